package com.prinetra.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The splash's steps: when SplashTask is done the config is asked for; once the config has
 * answered and the update check is settled (no update, or an optional one declined) the main
 * screen opens with the launch extras (a push payload) and the splash closes.
 */
class SplashHandler extends Handler {
    static final int TASK_DONE = 1;
    static final int CONFIG_DONE = 2;
    static final int UPDATE_DONE = 3;
    private final QG_SplashActivity activity;
    private boolean configDone;
    private boolean updateDone;

    SplashHandler(QG_SplashActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TASK_DONE) {
            activity.requestConfig();
        } else if (msg.what == CONFIG_DONE) {
            configDone = true;
        } else if (msg.what == UPDATE_DONE) {
            updateDone = true;
        }
        if (configDone && updateDone && !activity.isFinishing()) {
            Intent intent = new Intent(activity, QG_MainActivity.class);
            if (activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
