package com.prinetra.dialog;

import android.content.Context;

import com.lanvora.app.R;

/**
 * Modal spinner with a message, shown while a payment or a chapter is on its way: the message
 * dialog of com.prinetra.main.MessageDialog with a spinner layout.
 */
public class LoadingDialog extends com.prinetra.main.MessageDialog {
    public LoadingDialog(Context context) {
        super(context, R.layout.pay_loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
