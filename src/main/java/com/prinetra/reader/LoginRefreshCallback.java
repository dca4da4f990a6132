package com.prinetra.reader;

/** The same for -300: a valid session reloads the reader. */
class LoginRefreshCallback extends LoginRetryCallback {
    LoginRefreshCallback(QG_Reader reader) {
        super(reader);
    }

    @Override
    void retry() {
        reader.loadReader();
    }
}
