package com.prinetra.main;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Answer to the paid-order report (PaySuccessRequest). The server credits the points when it gets
 * the report and the screen has shown them already, so the answer needs nothing more.
 */
class PaySuccessCallbackTwo implements NetCallback {
    PaySuccessCallbackTwo(QG_PayActivity activity) {
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
    }
}
