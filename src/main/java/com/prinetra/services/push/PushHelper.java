package com.prinetra.services.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.activity.WebActivity;

/**
 * Opens what a push message points at. The payload carries the same action as a system notice
 * (MsgNotice): "action_type" "1" = a web page at "action_uuid", "2" = the book "action_uuid".
 * Other extras are ignored.
 */
public class PushHelper {

    public static void handle(Activity activity, Bundle extras) {
        String target = extras.getString("action_uuid");
        if (target == null || target.isEmpty()) {
            return;
        }
        String type = extras.getString("action_type");
        if ("1".equals(type)) {
            activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", target));
        } else if ("2".equals(type)) {
            activity.startActivity(new Intent(activity, PhoneticsActivity.class).putExtra("book_id", target));
        }
    }
}
