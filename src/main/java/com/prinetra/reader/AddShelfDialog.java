package com.prinetra.reader;

import android.content.Context;

import com.prinetra.dialog.ConfirmDialog;

import org.elrivex.mini.utils.ActivityUtils;

/** "Add this book to the shelf?" on leaving: confirm adds it; either answer closes the reader. */
class AddShelfDialog extends ConfirmDialog {
    private final QG_Reader reader;

    AddShelfDialog(Context context, QG_Reader reader) {
        super(context);
        this.reader = reader;
    }

    @Override
    protected void onConfirm() {
        reader.updateBookSelf(1);
        onCancel();
    }

    @Override
    protected void onCancel() {
        reader.finish();
        ActivityUtils.exitAnim(reader);
    }
}
