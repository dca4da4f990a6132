package com.prinetra.request;

import android.net.Uri;

import com.prinetra.commont.bean.Base_Bean;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * The signed-in user gives the book a monthly ticket (kind "ticket") or a gift paid with points
 * (kind "gift"). Answer: Base_Bean, its message says what happened.
 */
public class RewardRequest extends Wf_ClientBean<Base_Bean> {
    public RewardRequest(NetCallback callback, String kind, String novelId) {
        super(callback);
        cls = Base_Bean.class;
        httptype = POST;
        url = String.format(Base_Bean.URL_HEADER, "book/reward") + "?novelid=" + Uri.encode(novelId) + "&kind=" + kind;
    }
}
