package com.prinetra.reader.bean;

/**
 * The name Tr_ChapterBean extends; the same chapter model as com.prinetra.reader.model.ChapterData.
 */
public class ChapterData extends com.prinetra.reader.model.ChapterData {
    public ChapterData() {
    }

    public ChapterData(String tid, String title) {
        super(tid, title);
    }
}
