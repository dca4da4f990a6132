package com.prinetra.reader.model;

/**
 * One chapter as the disk cache (ChapterStore) keeps it and the page view shows it: its id, title,
 * text and the id of the chapter before it. An entry of the cached chapter list carries id, title
 * and the VIP flag only.
 */
public class ChapterData {
    String chapter_id = "";
    String title = "";
    String content;
    String prev_id;
    int isvip;

    public ChapterData() {
    }

    public ChapterData(String tid, String title) {
        this.chapter_id = tid;
        this.title = title;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrev_id() {
        return prev_id;
    }

    public void setPrev_id(String prev_id) {
        this.prev_id = prev_id;
    }

    public boolean isVip() {
        return isvip == 1;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }
}
