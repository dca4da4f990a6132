package com.prinetra.request;

import com.lanvora.app.util.Constant;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/** Fetches the app settings the server keeps for Android (raw answer in getWf_result()). */
public class ConfigRequest extends Wf_ClientBean<Wf_BaseBean> {

    public ConfigRequest(NetCallback callback) {
        super(callback);
        cls = Wf_BaseBean.class;
        url = Constant.URL_USER_SETTING;
    }
}
