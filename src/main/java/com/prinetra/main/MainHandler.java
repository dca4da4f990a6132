package com.prinetra.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvora.app.activity.WebActivity;
import com.lanvora.app.util.HistroyUtil;

/**
 * Main-thread work for the main screen's background parts: SYNC sends the local reading history
 * to the server (signed-in users only), OPEN_LINK opens the deferred app link kept in
 * pendingUrl/pendingTitle.
 */
class MainHandler extends Handler {
    static final int SYNC = 1;
    static final int OPEN_LINK = 2;
    private final QG_MainActivity activity;

    MainHandler(QG_MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SYNC) {
            HistroyUtil.getInstance().syncHistory();
        } else if (msg.what == OPEN_LINK && activity.pendingUrl != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, WebActivity.class)
                    .putExtra("url", activity.pendingUrl).putExtra("title", activity.pendingTitle));
            activity.pendingUrl = null;
        }
    }
}
