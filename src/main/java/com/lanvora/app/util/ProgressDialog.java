/*
 * A dialog with a transparent window background that shows the progress_view layout and one text
 * line. setMessage sets that text and returns the dialog for chaining, and touches outside it do
 * not dismiss it.
 */
package com.lanvora.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.lanvora.app.R;

public class ProgressDialog extends Dialog {

    private TextView tv_text;

	public ProgressDialog(Context context, String string) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.progress_view);
		tv_text = (TextView) findViewById(R.id.tv_text);
		setCanceledOnTouchOutside(false);


	}

	public ProgressDialog setMessage(String message){
	    tv_text.setText(message);
	    return this;
    }

}
