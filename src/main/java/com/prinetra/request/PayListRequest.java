/*
 * Fetches the pay channel list and passes every answer, whatever its result, to the screen's
 * onPayListLoaded.
 */
package com.prinetra.request;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean$Pay_List;
import com.prinetra.pay.PayView;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.ClientListener;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * The pay channels with their amounts and activities; the answer goes to the screen's
 * PayView.onPayListLoaded.
 */
public class PayListRequest extends Wf_ClientBean<ListBean$Pay_List> {
    /**
     * Package-visible so ErrorRetryRequest can ask the same endpoint.
     */
    static final String URL = Base_Bean.URL_PRIVATE + "pay/list";

    public PayListRequest(final ClientListener view) {
        // The view must be a PayView. The cast runs only when the answer arrives, so a wrong type
        // fails then, not here.
        super(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                ((PayView) view).onPayListLoaded(bean);
            }
        });
        url = URL;
        cls = ListBean$Pay_List.class;
    }
}
