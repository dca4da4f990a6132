/*
 * Changes the user's bound phone number using an SMS code. Tapping the code button starts a
 * 60-second countdown and requests a code for the trimmed number. Tapping the confirm button sends
 * the number and code; on success it stores the new phone on the cached app user, posts the string
 * "137" on the default EventBus and closes. onCreate binds the views and registers with EventBus,
 * and onDestroy unregisters. runningTag is written only by the countdown and keeps the code button
 * from starting a second countdown while one is running.
 */
package com.lanvora.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMobileActivity extends Activity implements View.OnClickListener{
	@BindView(R.id.tv_head)
	TextView tvHead;
	@BindView(R.id.et_mobile)
	EditText etMobile;
	@BindView(R.id.tv_code)
	TextView tvCode;
	@BindView(R.id.et_passwd)
	EditText etPasswd;
	@BindView(R.id.button_login)
	Button btnLogin;
	@BindView(R.id.acount)
	TextView tvAcount;
	@BindView(R.id.layout_p)
	LinearLayout layoutP;
	@BindView(R.id.tip)
	TextView tvTip;

	/**
	 * True from the countdown's first tick until it finishes.
	 */
	private boolean runningTag = false;

	boolean isBind = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_mobile);
		ButterKnife.bind(this);

		// This EventBus requires the subscriber to have a public onEvent method, which the empty
		// onEvent below supplies.
		EventBus.getDefault().register(this);

		// Focuses the number field and keeps the keyboard shown as soon as the screen opens.
		showSoftInputFromWindow(this,etMobile);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public static void showSoftInputFromWindow(Activity activity, EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// Always-visible mode shows the keyboard when the window is entered; requesting focus
		// first sends the typing to the number field.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	@OnClick({ R.id.button_login, R.id.acount, R.id.tv_code, R.id.close_login })
	public void onClick(View v) {
		// The number is read and trimmed on every click, including a click on the close view.
		String mobile = etMobile.getText().toString().trim();
		switch (v.getId()) {

		case R.id.button_login:
			String code = etPasswd.getText().toString().trim();
			// If either field is empty after trimming, this stops with a toast and sends no
			// request.
			if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(code)) {
				AppUtil.showToast(this, "手机号和验证码不能为空");
			} else {
				goLogin(mobile,code);
			}
			break;

		case R.id.tv_code:
			// An empty number or a running countdown makes the tap do nothing.
			if (!StringUtils.isEmpty(mobile)) {
				if (!runningTag) {
					// The countdown starts before the request and runs whether or not the code is
					// actually sent.
					downTimer.start();
					// 发送验证码
					getCode(mobile);
				}
			}
			break;
		case R.id.close_login:
			finish();
			break;
		default:
			break;
		}
	}

	private void getCode(String u) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("u",  u);
		OkClient.getInstance().get(this, Constant.URL_CODE, params, false, new JsonResponseHandler() {

			@Override
			public void onFailure(int statusCode, String res) {
				Log.e("GAO", "onFailure, statusCode: " + statusCode +","+ res);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject res) {
				Log.e("验证码发送结果", " onSuccess res: " + res.toString());
				// Only a true status shows the sent toast; a failure is only logged.
				if (res.optBoolean("status",false)) {
					AppUtil.showXToast(UpdateMobileActivity.this, "已发送验证码");
				}
			}
		});
	}

	/**
	 * 倒计时
	 */
	private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			runningTag = true;
			tvCode.setTextColor(Color.parseColor("#AAAAAA"));
			// millisUntilFinished is divided down to whole seconds, so 59,400 ms remaining shows
			// "重新发送 59S".
			tvCode.setText(String.format("重新发送 %dS", millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			// Clearing the flag lets the next tap on the code button start a new countdown.
			runningTag = false;
			tvCode.setTextColor(Color.parseColor("#414141"));
			tvCode.setText("发送验证码");
		}
	};

	private void goLogin(final String mobile, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("u",  mobile);
		params.put("c",  code);
		OkClient.getInstance().get(this, Constant.URL_BANDPHONE, params,new JsonResponseHandler() {

			@Override
			public void onFailure(final int statusCode, final String res) {
				Log.e("GAO", "onFailure, statusCode: " + statusCode +","+ res);
			}

			@Override
			public void onSuccess(int statusCode, JSONObject res) {
                Log.e("绑定手机号结果", " onSuccess res: " + res.toString());
                try {
                    // getBoolean throws when "status" is missing; the catch below prints the error
                    // without closing the screen.
                    if(res.getBoolean("status")) {
                        AppUser user = BaseApplication.getAppUser();
                        // The phone is taken from the field's current text and stored back through
                        // setUser.
                        user.setPhone(etMobile.getText().toString());

                        BaseApplication.setUser(user);
                        
                        // This activity is itself registered for String events, so it also
                        // receives "137", through the empty onEvent.
                        EventBus.getDefault().post("137");
						Log.e("发送137","111");
                        finish();
                    }
                    else{
						String error =  res.optString("info");
						Toast toast = Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT);
						toast.show();
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});
	}

	/**
	 * Receives every String posted on the default bus while registered, including this screen's
	 * own "137", and does nothing with it.
	 */
	public void onEvent(String info) {

	}


}
