package com.prinetra.reader;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.reader.data.BeanConverter;
import com.prinetra.reader.data.BookDao;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Fresh information for a stored book: updates it (keeping its reading state and shelf flag),
 * saves it and loads the reader. A failure goes to the reader's onResult.
 */
class BookInfoCallback implements NetCallback {
    private final QG_Reader reader;

    BookInfoCallback(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (!bean.isSucess() || !(bean instanceof ListBean.BookResult)) {
            reader.onResult(bean);
            return;
        }
        Nomal_Book old = reader.nomalBook;
        reader.book = ((ListBean.BookResult) bean).getResult();
        Nomal_Book fresh = BeanConverter.toNomalBook(reader.book);
        fresh.setRead_tid(old.getRead_tid());
        fresh.setRead_position(old.getRead_position());
        fresh.setBook_self(old.getBook_self());
        fresh.setBook_history(old.getBook_history());
        fresh.setCreatetime(old.getCreatetime());
        reader.nomalBook = fresh;
        BookDao.saveBook(fresh);
        reader.loadReader();
    }
}
