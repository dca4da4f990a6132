package com.prinetra.reader.listener;

import com.prinetra.reader.model.ChapterData;

/** The page view's chapter changes, handed to QG_Reader. */
public interface ChapterClickListener {
    /** Open the given chapter (the previous one, when paging back past a chapter's first page). */
    void onChapterClick(ChapterData chapterData);

    /** Paged forward past the given chapter's last page: open the next one. */
    void onChapterSwipe(ChapterData chapterData);
}
