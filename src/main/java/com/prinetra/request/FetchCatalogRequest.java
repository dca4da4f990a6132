package com.prinetra.request;

import android.net.Uri;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * The book's chapter list (its table of contents). Answer: ListBean.BookChapteList {code,
 * result: [Bean_Chapter without text]}.
 */
public class FetchCatalogRequest extends Wf_ClientBean<ListBean.BookChapteList> {
    static final String PATH = "book/chapters";

    public FetchCatalogRequest(NetCallback callback, String bookId) {
        super(callback);
        cls = ListBean.BookChapteList.class;
        url = String.format(Base_Bean.URL_HEADER, PATH) + "?novelid=" + Uri.encode(bookId);
    }
}
