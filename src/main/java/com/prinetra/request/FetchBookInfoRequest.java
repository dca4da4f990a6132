package com.prinetra.request;

import android.net.Uri;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * The book's information (the reader's first request for a book it has not stored). Answer:
 * ListBean.BookResult {code, result: Bean_Book}.
 */
public class FetchBookInfoRequest extends Wf_ClientBean<ListBean.BookResult> {
    public FetchBookInfoRequest(NetCallback callback, String bookId) {
        super(callback);
        cls = ListBean.BookResult.class;
        url = String.format(Base_Bean.URL_HEADER, "book/info") + "?novelid=" + Uri.encode(bookId);
    }
}
