/*
 * A click listener bound to one hosting activity: each click starts the feedback screen from it
 * with a plain intent and no extras.
 */
package com.prinetra.main;

import android.content.Intent;
import android.view.View;

import com.lanvora.app.activity.FeedBackActivity;

/** The host's "客服" action: the feedback screen. */
class ServiceClickListener implements View.OnClickListener {
    private final QG_NomalActivity activity;

    ServiceClickListener(QG_NomalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }
}
