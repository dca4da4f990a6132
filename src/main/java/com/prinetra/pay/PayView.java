package com.prinetra.pay;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * The recharge screen as the pay list request and PayPresenter see it.
 */
public interface PayView {
    /** The pay list answer (ListBean$Pay_List; isSucess() false on failure). */
    void onPayListLoaded(Wf_BaseBean bean);

    void onPayFailure(String msg);

    /** The order the server created, as JSON of Bean_Pay_Paypal. */
    void onPaypalOrder(String response);
}
