package com.prinetra.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinetra.reader.cache.ReaderCache;

/**
 * On the UI thread after ReaderLoadTask: puts the page view into the book container, shows the
 * page, hands chapter changes to the reader, ends the loading state and shows only the first-run
 * guide not yet seen (touch, then settings).
 */
class ReaderUiTask implements Runnable {
    private final QG_Reader reader;

    ReaderUiTask(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReaderCache cache = ReaderCache.getInstance();
        View page = cache.getView();
        if (page.getParent() == null) {
            reader.bookContainer.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        cache.setChapterListener(reader);
        cache.showPage();
        reader.hideLoading();
        reader.dismissLoading();
        boolean touchSeen = reader.userConfig.isTouchGuideShown();
        reader.guildTouchImage.setVisibility(touchSeen ? View.GONE : View.VISIBLE);
        reader.guildSetImage.setVisibility(touchSeen && !reader.userConfig.isSetGuideShown() ? View.VISIBLE : View.GONE);
    }
}
