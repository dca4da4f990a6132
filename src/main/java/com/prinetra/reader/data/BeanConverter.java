/*
 * Converts between server beans and the reader's stored models. toNomalBook and toBeanBook cross
 * between a fetched book and its database row. toChapterList and toChapterData turn fetched
 * chapters into cache entries. toNomalBook sets no reading position, shelf or history fields, so
 * callers copy those over from the stored book.
 */
package com.prinetra.reader.data;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Tr_ChapterBean;
import com.prinetra.reader.model.ChapterData;

import org.elrivex.mini.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Maps the server's beans to the reader's stored models and back. A stored book keeps the author
 * id in its infos JSON.
 */
public class BeanConverter {
    public static Nomal_Book toNomalBook(Bean_Book b) {
        Nomal_Book n = new Nomal_Book();
        // A novel id that is not a number throws NumberFormatException here.
        n.setBookid(Long.parseLong(b.getNovelid()));
        n.setBookname(b.getBookname());
        n.setAuthor(b.getBookauthor());
        n.setDia(b.getBookintro());
        n.setSum(b.getChaptercount());
        n.setCate(b.getNovelclass());
        n.setBookimage(b.getBookimage());
        n.setHasupdata(b.isHasUpdate());
        // A one-entry map keyed authorid; toBeanBook reads the same key back.
        n.setInfos(JsonUtils.toJson(Collections.singletonMap("authorid", b.getAuthorid())));
        return n;
    }

    public static List<Tr_ChapterBean> toChapterList(List<Bean_Chapter> chapters) {
        List<Tr_ChapterBean> list = new ArrayList<>();
        for (Bean_Chapter c : chapters) {
            Tr_ChapterBean t = new Tr_ChapterBean(String.valueOf(c.getChapterid()), c.getTitle());
            t.setIsvip(c.getIsvip());
            list.add(t);
        }
        return list;
    }

    public static ChapterData toChapterData(Bean_Chapter c) {
        ChapterData d = new ChapterData(String.valueOf(c.getChapterid()), c.getTitle());
        d.setContent(c.getChaptercontent());
        d.setIsvip(c.getIsvip());
        // A previous id of 0 becomes null, which ReaderCache.prevPage takes as having no earlier
        // chapter.
        d.setPrev_id(c.getPrevchapterid() == 0 ? null : String.valueOf(c.getPrevchapterid()));
        return d;
    }

    public static Bean_Book toBeanBook(Nomal_Book n) {
        Bean_Book b = new Bean_Book();
        // When infos parses to no map or has no authorid, the author id stays unset.
        Map<?, ?> infos = JsonUtils.fromJson(n.getInfos(), Map.class);
        if (infos != null && infos.get("authorid") != null) {
            b.setAuthorid(infos.get("authorid").toString());
        }
        b.setNovelid(String.valueOf(n.getBookid()));
        b.setBookname(n.getBookname());
        b.setBookauthor(n.getAuthor());
        b.setBookintro(n.getDia());
        b.setBookimage(n.getBookimage());
        b.setChaptercount(n.getSum());
        b.setChapterid(n.getRead_tid());
        return b;
    }
}
