package com.prinetra.reader;

import android.graphics.Bitmap;

import com.common.lib.image.ImageFetcher;

/** The book cover for the reader; a blank one when it can't be loaded, so loading goes on. */
class CoverLoadListener implements ImageFetcher.LoadListener {
    final QG_Reader reader;

    CoverLoadListener(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        reader.coverBitmap = orBlank(bitmap);
        reader.loadReader();
    }

    static Bitmap orBlank(Bitmap bitmap) {
        return bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
