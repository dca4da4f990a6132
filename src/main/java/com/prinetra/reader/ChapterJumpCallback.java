package com.prinetra.reader;

import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.reader.cache.ChapterStore;
import com.prinetra.reader.data.BeanConverter;
import com.prinetra.reader.data.BookDao;
import com.prinetra.reader.model.ChapterData;

import org.elrivex.mini.utils.JsonUtils;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * A chapter asked for by a chapter change (next/previous/menu): saves it and opens it at the
 * reader's pendingPosition. Anything else (a paid chapter without text, an error) goes to the
 * reader's own onResult.
 */
class ChapterJumpCallback implements NetCallback {
    private final QG_Reader reader;

    ChapterJumpCallback(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess() && bean instanceof ListBean.BookChapterRes) {
            Bean_Chapter chapter = ((ListBean.BookChapterRes) bean).getResult();
            if (chapter != null && chapter.getChaptercontent() != null && !chapter.getChaptercontent().isEmpty()) {
                ChapterData data = BeanConverter.toChapterData(chapter);
                if (ChapterStore.saveChapter(reader.bookId, data.getChapter_id(), JsonUtils.toJson(data))) {
                    reader.nomalBook.setRead_tid(data.getChapter_id());
                    reader.nomalBook.setRead_position(reader.pendingPosition);
                    BookDao.saveBook(reader.nomalBook);
                    reader.startReaderThread();
                    return;
                }
            }
        }
        reader.dismissLoading();
        reader.hideLoading();
        reader.onResult(bean);
    }
}
