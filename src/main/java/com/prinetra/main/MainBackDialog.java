/*
 * Confirms leaving the app: a MessageDialog subclass whose OK button dismisses the dialog and then
 * finishes the main activity it was given, while cancel only dismisses it.
 */
package com.prinetra.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanvora.app.R;

/** "Leave the app?": OK closes the main screen, cancel stays. */
class MainBackDialog extends MessageDialog {
    private final QG_MainActivity activity;

    MainBackDialog(Context context, QG_MainActivity activity) {
        super(context, R.layout.dialog_main_back);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Buttons are looked up after super.onCreate, since only then has the content view been
        // set from the layout.
        findViewById(R.id.main_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        });
        findViewById(R.id.main_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
