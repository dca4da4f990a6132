package com.prinetra.reader;

import android.view.ViewTreeObserver;

/**
 * On the book container's first layout: gives its size to the page view and starts loading (the
 * storage permission first, then the launch intent).
 */
class BookLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final QG_Reader reader;

    BookLayoutListener(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onGlobalLayout() {
        reader.bookContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        reader.pageView.setPageSize(reader.bookContainer.getWidth(), reader.bookContainer.getHeight());
        reader.requestStoragePermission();
    }
}
