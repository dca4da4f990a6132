package com.prinetra.request;

import com.prinetra.commont.bean.ListBean$Pay_List;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Asks the pay list again, for the activities of the pay channels (QG_PayActivity.requestActivities).
 */
public class ErrorRetryRequest extends Wf_ClientBean<ListBean$Pay_List> {
    public ErrorRetryRequest(NetCallback callback) {
        super(callback);
        url = PayListRequest.URL;
        cls = ListBean$Pay_List.class;
    }
}
