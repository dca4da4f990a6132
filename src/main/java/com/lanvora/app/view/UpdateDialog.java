/*
 * Two-button confirmation dialog. Callers set the titles, button labels and listeners through
 * chained setters. onCreate, which runs when the dialog is first shown, copies them into the
 * update_dialog layout, so values set after that point are not shown. Either button runs its
 * listener, if it has one, and then dismisses the dialog.
 */
package com.lanvora.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvora.app.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    private String mMainTitle;
    private String mSubTitle;
    private String stringPositive;
    private String stringNegative;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public UpdateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);
        // A transparent window background leaves only the layout's own shape visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initLayout();
    }

    private void initLayout() {
        ((TextView) findViewById(R.id.main_title)).setText(mMainTitle);
        TextView subTitle = (TextView) findViewById(R.id.sub_title);
        // An empty or null subtitle leaves the view with whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(mSubTitle)) {
            subTitle.setText(mSubTitle);
            subTitle.setVisibility(View.VISIBLE);
        }
        TextView ok = (TextView) findViewById(R.id.ok);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        ok.setText(stringPositive);
        ok.setOnClickListener(this);
        cancel.setText(stringNegative);
        cancel.setOnClickListener(this);
        // setFlags replaces the paint's flags with the underline flag alone rather than adding it
        // to them.
        cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public UpdateDialog setMainTitle(String mainTitle) {
        mMainTitle = mainTitle;
        return this;
    }

    public UpdateDialog setSubTitle(String subTitle) {
        mSubTitle = subTitle;
        return this;
    }

    public UpdateDialog setPositiveListener(String string, View.OnClickListener listener) {
        stringPositive = string;
        positiveListener = listener;
        return this;
    }

    public UpdateDialog setNegativeListener(String string, View.OnClickListener listener) {
        stringNegative = string;
        negativeListener = listener;
        return this;
    }

    /**
     * The clicked button is passed to the listener. Dismissal follows in every case, so listeners
     * need not close the dialog themselves.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                break;
            case R.id.ok:
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

}
