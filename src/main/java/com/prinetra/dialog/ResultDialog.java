/*
 * A title-less dialog built from pay_result_dialog. The caller sets the outcome, the points and
 * the button text before showing it. The button goes through onButtonClick, which subclasses
 * override.
 */
package com.prinetra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvora.app.R;

/**
 * Outcome of a recharge: success or failure, the points credited and one button.
 */
public class ResultDialog extends Dialog {
    private final TextView title;
    private final TextView point;
    private final Button button;

    public ResultDialog(Context context) {
        super(context);
        // This must run before setContentView, since window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_result_dialog);
        title = (TextView) findViewById(R.id.pay_result_title);
        point = (TextView) findViewById(R.id.pay_result_point);
        button = (Button) findViewById(R.id.pay_result_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes through an overridable method, so a subclass that overrides it
                // without calling super leaves the dialog open.
                onButtonClick();
            }
        });
    }

    /** The button closes the dialog; subclasses add what follows. */
    protected void onButtonClick() {
        dismiss();
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setPoint(String points) {
        // The points go into the pay_result_point format string as given.
        point.setText(getContext().getString(R.string.pay_result_point, points));
    }

    public void setSuccess(boolean success) {
        title.setText(success ? R.string.pay_result_ok : R.string.pay_result_fail);
        // A failure also hides the points line, so a stale points value is never shown.
        point.setVisibility(success ? View.VISIBLE : View.GONE);
    }
}
