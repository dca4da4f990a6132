package com.prinetra.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lanvora.app.R;

/**
 * A dialog that shows a message; the subclass gives the layout, which holds the message in
 * R.id.main_dialog_message. The message may be set before the dialog is first shown.
 */
public class MessageDialog extends Dialog {
    private final int layoutId;
    private String message;
    private TextView messageView;

    protected MessageDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        messageView = (TextView) findViewById(R.id.main_dialog_message);
        setMessage(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
