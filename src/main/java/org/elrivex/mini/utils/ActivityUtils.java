package org.elrivex.mini.utils;

import android.app.Activity;
import android.content.Intent;

/** Puts and reads the fragment type of the fragment hosts' intents, and the screen transitions. */
public class ActivityUtils {
    public static final String EXTRA_TYPE = "type";

    public static void putType(Intent intent, int type) {
        intent.putExtra(EXTRA_TYPE, type);
    }

    /** -1 when the intent names no type. */
    public static int getFragmentType(Intent intent) {
        return intent == null ? -1 : intent.getIntExtra(EXTRA_TYPE, -1);
    }

    public static void enterAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void exitAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
