/*
 * A bottom popup offers three tappable areas: one starts photo capture, one starts gallery picking
 * through PhotoUtil for the host activity, and one only closes the popup. The overridden
 * showAtLocation dims the host window to half opacity before showing. The dismiss listener set in
 * initView restores full opacity.
 */
package com.lanvora.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanvora.app.R;
import com.lanvora.app.util.PhotoUtil;

public class BottomChooseBoard extends PopupWindow implements
		View.OnClickListener {
	
	private Activity mActivity;
	
	/**
	 * The fragment must already be attached, because getActivity() is read once here and the
	 * resulting activity is kept for window dimming and PhotoUtil calls.
	 */
	public BottomChooseBoard(Fragment fragment) {
		mActivity = fragment.getActivity();
		initView(mActivity);
	}
	
	public BottomChooseBoard(Activity activity) {
		mActivity = activity;
		initView(mActivity);
	}
	
	/**
	 * Sets the alpha of the host activity's whole window, from 0 (transparent) to 1 (opaque).
	 * showAtLocation passes 0.5 and dismissal passes 1.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_photo_choose, null);

		view.findViewById(R.id.layout_photo).setOnClickListener(this);
		view.findViewById(R.id.layout_choose).setOnClickListener(this);
		view.findViewById(R.id.layout_cancel).setOnClickListener(this);

		/* 设置弹出窗口特征 */
		this.setContentView(view);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// A non-null background drawable is what lets a PopupWindow close on outside touches and
		// the back key on older platform versions.
		this.setBackgroundDrawable(new BitmapDrawable());
		// The host is dimmed each time the board is shown (showAtLocation below). Only the dismiss
		// listener below brings it back to full opacity.
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		backgroundAlpha(0.5f);
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_photo: {// 拍照
			PhotoUtil.fromCapture(mActivity);
			break;
		}
		case R.id.layout_choose: {// 本地相册
			PhotoUtil.fromPick(mActivity);
			break;
		}

		case R.id.layout_cancel:// 取消
			break;
		}
		// Every tap, cancel included, ends here, and dismissal fires the listener that undims the
		// host.
		dismiss();
	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
