package com.prinetra.guard;

import com.lanvora.app.util.AppUtil;
import com.prinetra.reader.QG_Reader;

/**
 * Gates the reader's ticket and gift actions: they need a signed-in user; otherwise the app's
 * sign-in screen opens and check() is false.
 */
public class ReaderGuard {
    private final QG_Reader reader;

    public ReaderGuard(QG_Reader reader) {
        this.reader = reader;
    }

    public boolean check() {
        return AppUtil.checkLogin(reader);
    }
}
