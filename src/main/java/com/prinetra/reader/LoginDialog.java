package com.prinetra.reader;

import android.content.Context;

import com.lanvora.app.util.AppUtil;
import com.prinetra.dialog.ConfirmDialog;

/**
 * "Sign in to read this chapter?": confirm opens the app's sign-in screen; the reader retries the
 * chapter when it resumes.
 */
class LoginDialog extends ConfirmDialog {
    private final QG_Reader reader;

    LoginDialog(Context context, QG_Reader reader) {
        super(context);
        this.reader = reader;
    }

    @Override
    protected void onConfirm() {
        AppUtil.checkLogin(reader);
    }
}
