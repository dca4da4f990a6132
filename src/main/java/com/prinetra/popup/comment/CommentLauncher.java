package com.prinetra.popup.comment;

import android.app.Activity;
import android.content.Intent;

import com.lanvora.app.activity.ChapterCommentActivity;
import com.lanvora.app.entity.CharpterVo;
import com.prinetra.commont.bean.Bean_Book;

import org.elrivex.mini.utils.JsonUtils;

/**
 * Opens the comments of the chapter being read in the app's chapter comment screen (extra
 * "charpterVo": the book, its open chapter and its chapter count).
 */
public class CommentLauncher {
    public static void open(Activity activity, String bookId, String bookJson, String title) {
        Bean_Book book = JsonUtils.fromJson(bookJson, Bean_Book.class);
        CharpterVo vo = new CharpterVo();
        vo.book_id = bookId;
        vo.book_name = book == null ? title : book.getBookname();
        vo.chapter_id = book == null ? "" : book.getChapterid();
        vo.story_count = book == null ? 0 : book.getChaptercount();
        activity.startActivity(new Intent(activity, ChapterCommentActivity.class).putExtra("charpterVo", JsonUtils.toJson(vo)));
    }
}
