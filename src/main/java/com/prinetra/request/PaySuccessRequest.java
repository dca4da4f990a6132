package com.prinetra.request;

import android.net.Uri;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean$UserPayUserpoint;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Reports a paid order to the server, which credits its points; the answer holds the user's
 * points (BeanUserPoint).
 */
public class PaySuccessRequest extends Wf_ClientBean<ListBean$UserPayUserpoint> {
    public PaySuccessRequest(String orderId, NetCallback callback) {
        super(callback);
        httptype = POST;
        needCache = false;
        url = Base_Bean.URL_PRIVATE + "pay/success?orderid=" + Uri.encode(orderId);
        cls = ListBean$UserPayUserpoint.class;
    }
}
