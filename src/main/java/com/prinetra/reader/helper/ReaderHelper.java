package com.prinetra.reader.helper;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.commont.dbbean.Tr_ChapterBean;
import com.prinetra.reader.cache.ChapterStore;
import com.prinetra.reader.model.ChapterData;

import org.elrivex.mini.utils.JsonUtils;

/**
 * Navigates a book's chapter list as ChapterStore caches it (a JSON array of Tr_ChapterBean). The
 * list is read from disk on each question, so a list saved later is seen at once.
 */
public class ReaderHelper {
    private Nomal_Book book;

    public ReaderHelper(Nomal_Book book) {
        this.book = book;
    }

    static String id(Nomal_Book book) {
        return String.valueOf(book.getBookid());
    }

    public static void resetChapterList(Nomal_Book book) {
        ChapterStore.deleteChapterList(id(book));
    }

    public static boolean hasChapterList(Nomal_Book book) {
        return ChapterStore.hasChapterList(id(book));
    }

    public static boolean hasChapter(Nomal_Book book, String tid) {
        return ChapterStore.hasChapter(id(book), tid);
    }

    /** The cached list, empty when there is none. */
    public Tr_ChapterBean[] getChapters() {
        Tr_ChapterBean[] list = book == null ? null
                : JsonUtils.fromJson(ChapterStore.readChapterList(id(book)), Tr_ChapterBean[].class);
        return list == null ? new Tr_ChapterBean[0] : list;
    }

    private int indexOf(Tr_ChapterBean[] list, String tid) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].getChapter_id().equals(tid)) {
                return i;
            }
        }
        return -1;
    }

    /** The list entry at index i as the chapter QG_Reader opens; null outside the list. */
    public Nomal_Chapter chapterAt(Tr_ChapterBean[] list, int i) {
        if (i < 0 || i >= list.length) {
            return null;
        }
        Nomal_Chapter c = new Nomal_Chapter();
        c.setBid(id(book));
        c.setTid(list[i].getChapter_id());
        c.setTitle(list[i].getTitle());
        c.setVip(list[i].isVip());
        c.setPreTid(i > 0 ? list[i - 1].getChapter_id() : null);
        c.setNextTid(i + 1 < list.length ? list[i + 1].getChapter_id() : null);
        return c;
    }

    public Nomal_Chapter resolveChapter(ChapterData data) {
        Tr_ChapterBean[] list = getChapters();
        return chapterAt(list, indexOf(list, data.getChapter_id()));
    }

    /** The chapter after the given one; null at the end of the list. */
    public Nomal_Chapter resolveNextChapter(ChapterData data) {
        Tr_ChapterBean[] list = getChapters();
        int i = indexOf(list, data.getChapter_id());
        return i < 0 ? null : chapterAt(list, i + 1);
    }

    public boolean isVipChapter(String tid) {
        Tr_ChapterBean[] list = getChapters();
        int i = indexOf(list, tid);
        return i >= 0 && list[i].isVip();
    }

    public Nomal_Book getBook() {
        return book;
    }

    public void release() {
        book = null;
    }

    /** "" when the list is empty. */
    public String getFirstChapterTid() {
        Tr_ChapterBean[] list = getChapters();
        return list.length == 0 ? "" : list[0].getChapter_id();
    }
}
