package com.prinetra.main;

import com.billing.PayHelper;
import com.billing.PayRequest;
import com.lanvora.app.R;

import java.util.List;

/**
 * The billing service answered the inventory query: the server is asked for an order of the
 * chosen amount (orderText), which then goes to the purchase (onPaypalOrder).
 */
class PayOrderCallback implements PayHelper.QueryListener {
    private final QG_PayActivity activity;
    private final String orderText;

    PayOrderCallback(QG_PayActivity activity, String orderText) {
        this.activity = activity;
        this.orderText = orderText;
    }

    @Override
    public void onQueryFinished(boolean success, List<PayRequest> owned) {
        if (success) {
            activity.presenter.createOrder(Integer.parseInt(orderText));
        } else {
            activity.onPayFailure(activity.getString(R.string.pay_zhifu_shibai));
        }
    }
}
