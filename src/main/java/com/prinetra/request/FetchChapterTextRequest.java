package com.prinetra.request;

import android.net.Uri;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * One chapter with its text. Answer: ListBean.BookChapterRes {code, result: Bean_Chapter}; a paid
 * chapter the user has not bought comes with an empty chaptercontent.
 */
public class FetchChapterTextRequest extends Wf_ClientBean<ListBean.BookChapterRes> {
    static final String PATH = "book/chapter";

    public FetchChapterTextRequest(NetCallback callback, String bookId, String tid) {
        super(callback);
        cls = ListBean.BookChapterRes.class;
        url = String.format(Base_Bean.URL_HEADER, PATH) + "?novelid=" + Uri.encode(bookId) + "&chapterid=" + Uri.encode(tid);
    }
}
