package com.prinetra.request;

import android.net.Uri;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.config.UserConfig;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Asks whether the signed-in user's session (UserConfig's openid and token) is still valid.
 * Answer: Base_Bean, code 1 when it is.
 */
public class RefreshLoginRequest extends Wf_ClientBean<Base_Bean> {
    public RefreshLoginRequest(NetCallback callback) {
        super(callback);
        cls = Base_Bean.class;
        UserConfig.ReaderUser user = UserConfig.getInstance().getUser();
        url = String.format(Base_Bean.URL_HEADER, "user/refresh") + "?openid=" + Uri.encode(user.getOpenid())
                + "&token=" + Uri.encode(user.getToken());
    }
}
