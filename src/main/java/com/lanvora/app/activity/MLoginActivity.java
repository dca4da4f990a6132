/*
 * Phone sign-in with a texted code. Tapping tv_code with a non-empty number starts a 60-second
 * countdown that blocks repeat requests, and asks the server to send a code. The login button
 * sends the number and the code typed into etPasswd. A successful login stores the returned
 * AppUser in BaseApplication, posts "110" on EventBus and closes the screen. A rejected one toasts
 * the server's "info" text and the screen stays open.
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

import com.google.gson.Gson;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.LogUtils;
import com.lanvora.app.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MLoginActivity extends Activity implements View.OnClickListener {

    /**
     * True from the countdown's first tick until onFinish; while it is set, tv_code taps are
     * ignored.
     */
    private boolean runningTag = false;
    boolean isBind = false;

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
     * Runs for 60000 ms in 1000 ms steps. The label shows whole seconds left by integer division,
     * so 59400 ms remaining reads 59.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            runningTag = true;
            tvCode.setTextColor(Color.parseColor("#AAAAAA"));
            tvCode.setText(String.format("重新发送 %dS", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Clearing the flag here is what allows a new code request.
            runningTag = false;
            tvCode.setTextColor(Color.parseColor("#414141"));
            tvCode.setText("发送验证码");
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        // Focuses the number field and asks for the keyboard as soon as the screen opens.
        showSoftInputFromWindow(MLoginActivity.this, etMobile);

    }

    //输入框获取焦点并弹出键盘
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field must be focusable in touch mode for requestFocus to take effect on a touch
        // screen.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE makes the window show the keyboard when it gains focus.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @OnClick({R.id.close_login, R.id.button_login, R.id.acount, R.id.tv_code})
    @Override
    public void onClick(View v) {
        // Read and trimmed once for every branch, including close.
        String username = etMobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.close_login:
                finish();
                break;
            case R.id.tv_code:
                // An empty number or a running countdown makes the tap do nothing, with no
                // message.
                if (StringUtils.isEmpty(username) || runningTag) {
                    return;
                }

                // The countdown starts before the request and is not stopped on failure, so a
                // failed send still makes the user wait out the 60 seconds.
                downTimer.start();
                getCode(username);

                break;

            case R.id.button_login:
                String passwd = etPasswd.getText().toString().trim();
                // Both fields must be non-empty after trimming.
                if (StringUtils.isEmpty(username) || StringUtils.isEmpty(passwd)) {
                    AppUtil.showToast(this, "手机号和验证码不能为空");
                    return;
                }
                goLogin(username, passwd);

                break;
        }
    }

    private void getCode(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("u", username);
        OkClient.getInstance().get(this, Constant.URL_CODE, params, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String res) {
                Log.e("DEV", "onFailure, statusCode: " + statusCode + "," + res);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("DEV", " onSuccess res: " + response.toString());

                // Only a true status shows a toast. A false or missing status, or a network
                // failure, leaves the user with no message.
                boolean status = response.optBoolean("status", false);
                if (status) {
                    AppUtil.showXToast(MLoginActivity.this, "已发送验证码");
                }
            }
        });
    }


    private void goLogin(String u, String c) {
        Map<String, String> params = new HashMap<>();
        params.put("u", u);
        params.put("c", c);

        OkClient.getInstance().get(this, Constant.URL_LOGIN, params, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String res) {
                Log.e("DEV", "onFailure, statusCode: " + statusCode + "," + res);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("DEV", " onSuccess res: " + response.toString());

                try {
                    // getBoolean throws when "status" is missing, and a missing "data" or "user"
                    // object also throws. The catch only prints the trace and the screen stays
                    // open.
                    boolean status = response.getBoolean("status");
                    if (status) {
                        JSONObject data = response.optJSONObject("data");
                        JSONObject jsonObject = data.optJSONObject("user");
                        Gson gson = new Gson();
                        AppUser account = gson.fromJson(jsonObject.toString(), AppUser.class);
                        if (AppUtil.isEmpty(account.nickname)) {
                            account.setNickname(account.name);
                        }
                        BaseApplication.setUser(account);
                        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post("110");
                        // Closes only after a successful login, so after a wrong code the user can
                        // try again.
                        finish();

                    } else {
                        String info = response.optString("info");
                        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

}
