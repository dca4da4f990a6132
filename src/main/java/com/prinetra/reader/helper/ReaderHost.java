package com.prinetra.reader.helper;

import com.prinetra.commont.dbbean.Nomal_Chapter;

/** What the page view and the reading menu call back into (QG_Reader). */
public interface ReaderHost {
    void showMenu();

    void onChapterSelected(Nomal_Chapter chapter);
}
