/*
 * Lets the reader's background work post loading and redraw requests to the UI thread; any message
 * code other than 0, 1 or 3 is ignored.
 */
package com.prinetra.reader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prinetra.reader.cache.ReaderCache;

/** The reader's UI-thread messages: 0 shows the loading view, 1 hides it, 3 redraws the page. */
class ReaderHandler extends Handler {
    private final QG_Reader reader;

    ReaderHandler(QG_Reader reader) {
        // The main looper makes handleMessage run on the UI thread, whichever thread creates the
        // handler.
        super(Looper.getMainLooper());
        this.reader = reader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            reader.showLoading();
        } else if (msg.what == 1) {
            reader.hideLoading();
        } else if (msg.what == 3) {
            ReaderCache.getInstance().showPage();
        }
    }
}
