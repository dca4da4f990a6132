package com.prinetra.request;

import android.net.Uri;

import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * The chapter list as the user sees it (openId null when signed out); the same answer as
 * FetchCatalogRequest.
 */
public class FetchChapterListRequest extends Wf_ClientBean<ListBean.BookChapteList> {
    public FetchChapterListRequest(String bookId, String openId, NetCallback callback) {
        super(callback);
        cls = ListBean.BookChapteList.class;
        url = new FetchCatalogRequest(callback, bookId).url + (openId == null ? "" : "&openid=" + Uri.encode(openId));
    }
}
