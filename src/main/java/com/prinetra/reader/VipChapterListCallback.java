package com.prinetra.reader;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.reader.cache.ChapterStore;
import com.prinetra.reader.data.BeanConverter;

import org.elrivex.mini.utils.JsonUtils;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * The chapter list fetched before a VIP chapter while the reader had no priceBook: saves the list,
 * sets priceBook (the book as the server described it) and asks for the chapter again.
 */
class VipChapterListCallback implements NetCallback {
    private final QG_Reader reader;
    private final String tid;

    VipChapterListCallback(QG_Reader reader, String tid) {
        this.reader = reader;
        this.tid = tid;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess() && bean instanceof ListBean.BookChapteList) {
            ListBean.BookChapteList list = (ListBean.BookChapteList) bean;
            if (list.getResult() != null && !list.getResult().isEmpty()
                    && ChapterStore.saveChapterList(reader.bookId, JsonUtils.toJson(BeanConverter.toChapterList(list.getResult())))) {
                reader.priceBook = reader.getBook() != null ? reader.getBook() : BeanConverter.toBeanBook(reader.nomalBook);
                reader.requestChapterForVip(tid, 0);
                return;
            }
        }
        reader.dismissLoading();
        reader.onResult(bean);
    }
}
