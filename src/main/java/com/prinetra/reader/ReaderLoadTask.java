package com.prinetra.reader;

import com.prinetra.reader.cache.ChapterStore;
import com.prinetra.reader.cache.ReaderCache;
import com.prinetra.reader.model.ChapterData;

import org.elrivex.mini.utils.JsonUtils;

/**
 * Off the UI thread: reads the book's current chapter (read_tid) from the disk cache and cuts it
 * into pages at the book's read position, then has ReaderUiTask show it.
 */
class ReaderLoadTask implements Runnable {
    private final QG_Reader reader;

    ReaderLoadTask(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ChapterData chapter = JsonUtils.fromJson(ChapterStore.readChapter(reader.bookId, reader.nomalBook.getRead_tid()),
                ChapterData.class);
        if (chapter == null) {
            reader.postLoadingState(false);
            return;
        }
        ReaderCache.getInstance().open(reader.pageView, chapter, reader.nomalBook.getRead_position());
        reader.postReaderTask();
    }
}
