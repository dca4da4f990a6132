/*
 * A click listener that keeps the hosting activity and starts the VIP screen from it on each
 * click, passing no extras.
 */
package com.prinetra.main;

import android.content.Intent;
import android.view.View;

import com.lanvora.app.activity.VipActivity;

/** The host's membership action: the VIP screen. */
class MemberClickListener implements View.OnClickListener {
    private final QG_NomalActivity activity;

    MemberClickListener(QG_NomalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VipActivity.class));
    }
}
