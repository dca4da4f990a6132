package com.prinetra.request;

import android.net.Uri;

import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * A VIP chapter for the signed-in user (openId, token). payMode "-1" only asks; "1" also buys the
 * chapter with the user's points when it is not bought yet. The answer is FetchChapterTextRequest's;
 * status -200 when the session is no longer valid.
 */
public class FetchChapterRequest extends Wf_ClientBean<ListBean.BookChapterRes> {
    public FetchChapterRequest(String bookId, String tid, String openId, String token, String type, String payMode,
                               NetCallback callback) {
        super(callback);
        cls = ListBean.BookChapterRes.class;
        url = new FetchChapterTextRequest(callback, bookId, tid).url + "&openid=" + Uri.encode(openId) + "&token="
                + Uri.encode(token) + "&type=" + type + "&paymode=" + payMode;
    }
}
