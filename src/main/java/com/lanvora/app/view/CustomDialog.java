/*
 * A dialog collects its texts, image and button listeners through chained setters and only applies
 * them to the layout in onCreate, so every setter must run before the dialog is first shown. The
 * type chooses between a positive/negative button row and a single confirm button, and the unused
 * group is hidden. A click on any button forwards to that button's listener if one is set, then
 * dismisses the dialog.
 */
package com.lanvora.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.util.AppUtil;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {

	public Activity activity;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	private View.OnClickListener confirmListener;

	/**
	 * Values held until initLayout copies them into views; the sub-title is only made visible when
	 * it is non-empty.
	 */
	private String mMainTitle, mSubTitle, mImg, mTxt;
	private String stringPositive, stringNegative, stringConfirm;
	/**
	 * Defaults to two buttons; setType must be called before the first show, since the layout
	 * reads the type only once, in onCreate.
	 */
	private DIALOG_TYPE mType = DIALOG_TYPE.TWO_BUTTONS;
	
	public enum DIALOG_TYPE {
		TWO_BUTTONS, ONE_BUTTON
	}

	public CustomDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		// A transparent window background lets only the layout's own drawn background show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initLayout();
	}

	private void initLayout() {
		TextView mainTitle = (TextView) findViewById(R.id.main_title);
		mainTitle.setText(mMainTitle);
		TextView subTitle = (TextView) findViewById(R.id.sub_title);
		if (!TextUtils.isEmpty(mSubTitle)) {
			subTitle.setText(mSubTitle);
			subTitle.setVisibility(View.VISIBLE);
		}
		
		SimpleDraweeView authorHead = (SimpleDraweeView) findViewById(R.id.author_head);
		TextView authorName = (TextView) findViewById(R.id.author_name);
		// A URL is parsed only when one is given; otherwise the drawee keeps what its layout sets.
		if (!AppUtil.isEmpty(mImg)) {
			authorHead.setImageURI(Uri.parse(mImg));
		}
		authorName.setText(mTxt);
		setVisibility();

		// Only the buttons of the current type get text and a click listener; the others are gone
		// from view after setVisibility.
		if (mType == DIALOG_TYPE.TWO_BUTTONS) {
			Button positiveBtn = (Button) findViewById(R.id.ok);
			Button negativeBtn = (Button) findViewById(R.id.cancel);
			positiveBtn.setText(stringPositive);
			positiveBtn.setOnClickListener(this);
			
			negativeBtn.setText(stringNegative);
			negativeBtn.setOnClickListener(this);
		} else {
			Button confirmBtn = (Button) findViewById(R.id.confirm_button);
			confirmBtn.setText(stringConfirm);
			confirmBtn.setOnClickListener(this);
		}
	}
	
	private void setVisibility() {
		if (mType == DIALOG_TYPE.TWO_BUTTONS) {
			findViewById(R.id.confirm_button).setVisibility(View.GONE);
			findViewById(R.id.ok_cancel_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.confirm_button).setVisibility(View.VISIBLE);
			findViewById(R.id.ok_cancel_layout).setVisibility(View.GONE);
		}
	}
	
	public void setType(DIALOG_TYPE type) {
		mType = type;
	}
	
	/**
	 * Resource-id overloads resolve the string right away through the activity, so the id must
	 * exist.
	 */
	public CustomDialog setMainTitle(int mainTitle) {
		mMainTitle = activity.getString(mainTitle);
		return this;
	}
	
	public CustomDialog setMainTitle(String mainTitle) {
		mMainTitle = mainTitle;
		return this;
	}
	
	public CustomDialog setSubTitle(int subTitle) {
		mSubTitle = activity.getString(subTitle);
		return this;
	}
	
	public CustomDialog setSubTitle(String subTitle) {
		mSubTitle = subTitle;
		return this;
	}

	public CustomDialog setMidImg(String img) {
		mImg = img;
		return this;
	}
	
	public CustomDialog setMidTxt(String txt) {
		mTxt = txt;
		return this;
	}

	/**
	 * Label and listener are stored together; with a null listener a click still dismisses the
	 * dialog.
	 */
	public CustomDialog setPositiveListener(int positiveMsg, View.OnClickListener listener) {
		stringPositive = activity.getString(positiveMsg);
		positiveListener = listener;
		return this;
	}
	
	public CustomDialog setNegativeListener(int negativeMsg, View.OnClickListener listener) {
		stringNegative = activity.getString(negativeMsg);
		negativeListener = listener;
		return this;
	}
	
	public CustomDialog setPositiveListener(String positiveMsg, View.OnClickListener listener) {
		stringPositive = positiveMsg;
		positiveListener = listener;
		return this;
	}
	
	public CustomDialog setNegativeListener(String negativeMsg, View.OnClickListener listener) {
		stringNegative = negativeMsg;
		negativeListener = listener;
		return this;
	}
	
	/**
	 * The confirm button only has a resource-id overload and only shows in ONE_BUTTON mode.
	 */
	public CustomDialog setConfirmListener(int confirmMsg, View.OnClickListener listener) {
		stringConfirm = activity.getString(confirmMsg);
		confirmListener = listener;
		return this;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			if (positiveListener != null) {
				positiveListener.onClick(v);
			}
			break;
		case R.id.cancel:
			if (negativeListener != null) {
				negativeListener.onClick(v);
			}
			break;
		case R.id.confirm_button:
			if (confirmListener != null) {
				confirmListener.onClick(v);
			}
			break;
		default:
			break;
		}
		// Runs after the listener, so listeners never need to close the dialog themselves.
		dismiss();
	}
}
