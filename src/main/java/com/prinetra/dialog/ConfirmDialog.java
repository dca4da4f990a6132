package com.prinetra.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanvora.app.R;
import com.lanvora.app.view.CustomDialog;

/**
 * The app's two-button CustomDialog under the reader's name: a question (setTitleText) with a
 * confirm and a cancel button; subclasses say what each does (both close the dialog).
 */
public class ConfirmDialog extends CustomDialog {

    public ConfirmDialog(Context context) {
        super((Activity) context);
        setPositiveListener(R.string.dialog_confirm_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        setNegativeListener(R.string.dialog_confirm_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }

    public void setTitleText(String text) {
        setMainTitle(text);
    }

    protected void onConfirm() {
    }

    protected void onCancel() {
    }
}
