package com.prinetra.main;

import com.facebook.applinks.AppLinkData;

/** The deferred app link of a first launch: kept in pendingUrl and opened on the main thread. */
class FacebookLinkCallback implements AppLinkData.CompletionHandler {
    private final QG_MainActivity activity;

    FacebookLinkCallback(QG_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData data) {
        if (data == null || data.getTargetUri() == null) {
            return;
        }
        activity.pendingUrl = data.getTargetUri().toString();
        activity.handler.sendEmptyMessage(MainHandler.OPEN_LINK);
    }
}
