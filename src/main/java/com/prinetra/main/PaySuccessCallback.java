package com.prinetra.main;

import com.prinetra.event.PaySuccess;
import com.prinetra.pay.PayEventManager;

/**
 * A payment the second pay channel reports finished: the pay screen shows its success.
 */
class PaySuccessCallback implements PayEventManager.PaySuccessListener {
    private final QG_PayActivity activity;

    PaySuccessCallback(QG_PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess() {
        activity.onEventMainThread(new PaySuccess());
    }
}
