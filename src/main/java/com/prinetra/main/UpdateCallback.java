package com.prinetra.main;

import android.content.DialogInterface;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.util.AppUpdateUtil;
import com.prinetra.request.UpdateRequest;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * The update check's answer. An offered update shows AppUpdateUtil's dialog on the splash: a
 * forced one keeps the splash (exit or upgrade), an optional one lets it go on when closed.
 * No update, or a failed check, lets the splash go on at once.
 */
class UpdateCallback implements NetCallback {
    private final QG_SplashActivity activity;

    UpdateCallback(QG_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        UpdateRequest.Result result = bean instanceof UpdateRequest.Result ? (UpdateRequest.Result) bean : null;
        if (result != null && result.status && result.data != null && !activity.isFinishing()) {
            UpdateRequest.Update update = result.data;
            // AppUpdateUtil shows its dialog on the current activity, which only lanvora's
            // BaseActivity records: the splash is the screen on top.
            BaseApplication.getInstance().setCurrentActivity(activity);
            activity.updateDialog = AppUpdateUtil.showUpdateDialog(0, update.link, update.title, update.content, update.update);
            if (activity.updateDialog != null && !update.update) {
                activity.updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.handler.sendEmptyMessage(SplashHandler.UPDATE_DONE);
                    }
                });
            }
            if (activity.updateDialog != null) {
                return;
            }
        }
        activity.handler.sendEmptyMessage(SplashHandler.UPDATE_DONE);
    }
}
