package com.prinetra.main;

import com.billing.PayHelper;
import com.billing.PayRequest;
import com.lanvora.app.R;

/**
 * End of a purchase: a paid one carries the order's code, which becomes the screen's orderId, and
 * is consumed; an unpaid one ends in the failure message.
 */
class PayRequestCallback implements PayHelper.PurchaseListener {
    private final QG_PayActivity activity;

    PayRequestCallback(QG_PayActivity activity, String price) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(boolean success, PayRequest purchase) {
        if (success && purchase != null) {
            activity.orderId = purchase.getDeveloperPayload();
            activity.startPaymentWithPayment(purchase, true, null, activity.orderId);
        } else {
            activity.onPayFailure(activity.getString(R.string.pay_zhifu_shibai));
        }
    }
}
