package com.prinetra.reader.cache;

import android.view.View;

import com.prinetra.reader.listener.ChapterClickListener;
import com.prinetra.reader.model.ChapterData;
import com.prinetra.reader.page.PageManager;

import java.util.List;

/**
 * The page engine's state: the page view, the open chapter, its pages and the current page.
 * clear() drops the cut pages only (they are cut again when next shown); the chapter and the
 * page index stay, so the page key (getCachePage) survives it.
 */
public class ReaderCache {
    private static ReaderCache instance;
    private PageManager view;
    private ChapterClickListener listener;
    private ChapterData chapter;
    private List<String> pages;
    private int index;

    public static synchronized ReaderCache getInstance() {
        if (instance == null) {
            instance = new ReaderCache();
        }
        return instance;
    }

    public void setChapterListener(ChapterClickListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    /** Opens the chapter on the view at page position (the last page when it has fewer). */
    public synchronized void open(PageManager view, ChapterData chapter, int position) {
        this.view = view;
        this.chapter = chapter;
        pages = null;
        index = Math.max(0, position);
        pages();
    }

    private List<String> pages() {
        if (pages == null) {
            pages = view.paginate(chapter.getTitle() + "\n\n" + chapter.getContent());
            index = Math.min(index, pages.size() - 1);
        }
        return pages;
    }

    public synchronized void clear() {
        pages = null;
    }

    public ChapterData getChapter() {
        return chapter;
    }

    /** "{chapterId}:{page}", "" when nothing is open. */
    public String getCachePage() {
        return chapter == null ? "" : chapter.getChapter_id() + ":" + index;
    }

    public void showPage() {
        if (chapter != null) {
            view.setText(pages().get(index));
        }
    }

    /** Next page, or past the last one the next chapter. */
    public void nextPage() {
        if (chapter == null) {
            return;
        }
        if (index + 1 < pages().size()) {
            index++;
            showPage();
        } else if (listener != null) {
            listener.onChapterSwipe(chapter);
        }
    }

    /** Previous page, or before the first one the previous chapter. */
    public void prevPage() {
        if (chapter == null) {
            return;
        }
        if (index > 0) {
            index--;
            showPage();
        } else if (listener != null && chapter.getPrev_id() != null) {
            listener.onChapterClick(new ChapterData(chapter.getPrev_id(), ""));
        }
    }
}
