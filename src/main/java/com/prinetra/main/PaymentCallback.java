package com.prinetra.main;

import com.billing.PayHelper;
import com.billing.PayRequest;
import com.lanvora.app.R;
import com.prinetra.event.PaySuccess;

/**
 * End of consuming a paid purchase: the screen shows its success (and reports the order), or the
 * failure message.
 */
class PaymentCallback implements PayHelper.ConsumeListener {
    private final QG_PayActivity activity;

    PaymentCallback(QG_PayActivity activity, String mobileOrderId) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(boolean success, PayRequest purchase) {
        if (success) {
            activity.onEventMainThread(new PaySuccess());
        } else {
            activity.onPayFailure(activity.getString(R.string.pay_zhifu_shibai));
        }
    }
}
