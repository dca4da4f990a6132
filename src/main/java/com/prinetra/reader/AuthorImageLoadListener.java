package com.prinetra.reader;

import android.graphics.Bitmap;

import com.common.lib.image.ImageFetcher;

/** The author's avatar for the reader; a blank one when it can't be loaded. */
class AuthorImageLoadListener implements ImageFetcher.LoadListener {
    private final QG_Reader reader;

    AuthorImageLoadListener(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        reader.authorBitmap = CoverLoadListener.orBlank(bitmap);
        reader.loadReader();
    }
}
