package com.prinetra.reader;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.reader.cache.ChapterStore;
import com.prinetra.reader.data.BeanConverter;

import org.elrivex.mini.utils.JsonUtils;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * The chapter list fetched because the chapter to open is not cached: saves the list, then asks
 * for that chapter, whose arrival reloads the reader (needReload).
 */
class ChapterListCallback implements NetCallback {
    private final QG_Reader reader;

    ChapterListCallback(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess() && bean instanceof ListBean.BookChapteList) {
            ListBean.BookChapteList list = (ListBean.BookChapteList) bean;
            if (list.getResult() != null && !list.getResult().isEmpty()
                    && ChapterStore.saveChapterList(reader.bookId, JsonUtils.toJson(BeanConverter.toChapterList(list.getResult())))) {
                reader.needReload = true;
                reader.requestChapterByType(QG_Reader.TYPE_NORMAL, reader.nomalBook.getRead_tid());
                return;
            }
        }
        reader.onResult(bean);
    }
}
