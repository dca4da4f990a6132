/*
 * A click listener that starts the search screen from its hosting activity on every click; the
 * intent carries no extras.
 */
package com.prinetra.main;

import android.content.Intent;
import android.view.View;

import com.lanvora.app.activity.SearchActivity;

/** The host's search action. */
class RightClickListener implements View.OnClickListener {
    private final QG_NomalActivity activity;

    RightClickListener(QG_NomalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
}
