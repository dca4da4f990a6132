package com.prinetra.reader;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Answer to the session check after a chapter came back with -200: a valid session retries the
 * pending chapter; otherwise the reader asks the user to sign in again.
 */
class LoginRetryCallback implements NetCallback {
    final QG_Reader reader;

    LoginRetryCallback(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess()) {
            retry();
        } else {
            reader.pendingRetry = true;
            if (!reader.loginDialog.isShowing()) {
                reader.loginDialog.show();
            }
        }
    }

    void retry() {
        reader.requestChapterByType(QG_Reader.TYPE_NORMAL, reader.pendingChapterId);
    }
}
