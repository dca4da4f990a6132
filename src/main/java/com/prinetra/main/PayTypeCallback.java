package com.prinetra.main;

import com.billing.PayHelper;
import com.prinetra.commont.bean.ActivitylistBean;

import java.util.ArrayList;

/**
 * End of the billing helper's setup: purchases may start once it succeeded.
 */
class PayTypeCallback implements PayHelper.SetupListener {
    private final QG_PayActivity activity;

    PayTypeCallback(QG_PayActivity activity, ArrayList<ActivitylistBean> dealList) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(boolean success, String message) {
        activity.googleInitialized = success;
    }
}
