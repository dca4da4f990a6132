package com.prinetra.main;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/** The config has answered (or failed): the splash may go on. */
class ConfigCallback implements NetCallback {
    private final QG_SplashActivity activity;

    ConfigCallback(QG_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        activity.handler.sendEmptyMessage(SplashHandler.CONFIG_DONE);
    }
}
