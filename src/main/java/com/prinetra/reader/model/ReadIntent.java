package com.prinetra.reader.model;

import android.content.Intent;

/**
 * The reader's launch intent: the book id and the chapter id (tid) to open; an empty tid opens the
 * book's first chapter.
 */
public class ReadIntent {
    public static final String EXTRA_BOOK_ID = "book_id";
    public static final String EXTRA_TID = "chapter_id";

    private String bookId = "";
    private String tid = "";

    public static ReadIntent fromIntent(Intent intent) {
        ReadIntent data = new ReadIntent();
        if (intent != null) {
            if (intent.getStringExtra(EXTRA_BOOK_ID) != null) {
                data.bookId = intent.getStringExtra(EXTRA_BOOK_ID);
            }
            if (intent.getStringExtra(EXTRA_TID) != null) {
                data.tid = intent.getStringExtra(EXTRA_TID);
            }
        }
        return data;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTid() {
        return tid;
    }
}
