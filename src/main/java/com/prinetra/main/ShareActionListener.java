/*
 * Turns the share SDK's three outcomes, done, failed and cancelled, into a short toast on the
 * hosting activity, each with its own string.
 */
package com.prinetra.main;

import android.widget.Toast;

import com.lanvora.app.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** Tells the user how a share from a hosted screen ended. */
class ShareActionListener implements PlatformActionListener {
    private final QG_NomalActivity activity;

    ShareActionListener(QG_NomalActivity activity) {
        this.activity = activity;
    }

    /**
     * The text is a string resource id, final so the runnable can capture it.
     */
    private void toast(final int text) {
        // The share callbacks may arrive off the UI thread, so the toast is posted there through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        toast(R.string.main_share_done);
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        toast(R.string.main_share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast(R.string.main_share_cancel);
    }
}
