package com.prinetra.main;

import android.content.Context;

import com.prinetra.dialog.ResultDialog;

import org.elrivex.mini.utils.ActivityUtils;

/**
 * The pay screen's result dialog: its button also closes the pay screen, which returns to the
 * screen that opened it (the reader, when one is open).
 */
class PayResultDialog extends ResultDialog {
    private final QG_PayActivity activity;

    PayResultDialog(Context context, QG_PayActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onButtonClick() {
        super.onButtonClick();
        activity.finish();
        ActivityUtils.exitAnim(activity);
    }
}
