/*
 * Login chooser screen offering WeChat, QQ and phone sign-in, with a policy line that opens a
 * bundled web page. WeChat sends an auth request through the app-wide API and closes at once, and
 * phone opens MLoginActivity and closes. QQ either reuses a still-valid session or starts
 * Tencent's login, whose result returns through onActivityResult to QQLoginListener. Both QQ paths
 * end in goQQAuth. It sends the open id and token to the server, stores the returned AppUser in
 * BaseApplication and posts "110" and "66" on EventBus.
 */
package com.lanvora.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends Activity implements View.OnClickListener {

    /**
     * Created in onCreate with the QQ app id; goQQLogin and onActivityResult both rely on it.
     */
    Tencent mTencent;
    /**
     * Created in goQQLogin and handed to Tencent both for the login call and for the result passed
     * on in onActivityResult.
     */
    private LoginDialog.QQLoginListener myListener;

    @BindView(R.id.more_text)
    TextView more_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog);

        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, this);
        ButterKnife.bind(this);

        // The first %s is the policy string and the second is wrapped in a font tag, so
        // Html.fromHtml shows only that second part in the accent color.
        String text = String.format(" %s<font color=\"#0EC799\">%s</font>",
                getString(R.string.account_quick_login_policy), "用户协议");
        more_text.setText(Html.fromHtml(text));

        // The whole line is clickable, not only the colored part.
        more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage("3.html", "用户协议");
            }
        });

    }

    private void goPage(String assetsPageName, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "file:///android_asset/" + assetsPageName);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @OnClick({R.id.weixin_login, R.id.qq_login, R.id.mobile_login, R.id.img_close, R.id.more_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.weixin_login:
                goWXLogin();
                // The WeChat reply is not handled in this activity, so it closes right after
                // sending the request.
                finish();
                break;
            case R.id.qq_login:
                // No finish here, because the activity has to stay open to get the QQ result in
                // onActivityResult.
                goQQLogin();

                break;
            case R.id.mobile_login:
                Intent intent = new Intent(LoginDialog.this, MLoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    public static void goWXLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The state value is returned unchanged in WeChat's auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        BaseApplication.getWXApi().sendReq(req);  //需要装有微信的手机
    }

    public void goQQLogin() {
        myListener = new LoginDialog.QQLoginListener();
        //all表示获取所有权限
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", myListener);
        } else {
            // A QQ session from an earlier login is still valid: its token signs in at once.
            goQQAuth(mTencent.getOpenId(), mTencent.getAccessToken());
            finish();
        }
    }

    private class QQLoginListener implements IUiListener {
        @Override
        public void onCancel() {
            Toast.makeText(LoginDialog.this, "登录取消", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onComplete(Object response) {
            LogUtils.d("DEV", "-->QQ Result received");
            try {
                // optString gives "" for a missing token or open id, and that empty value is sent
                // on as is. A body that is not JSON leaves the dialog open.
                JSONObject jsonObject = new JSONObject(response.toString());
                String access_token = jsonObject.optString("access_token");
                String open_id = jsonObject.optString("openid");

                goQQAuth(open_id, access_token);

                finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginDialog.this, "登录出错:" + uiError.toString(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ login / appbar request codes
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Tencent turns the result into a call to onComplete, onError or onCancel on
            // myListener, and each of those also finishes the activity.
            Tencent.onActivityResultData(requestCode, resultCode, data, myListener);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Open id and token are joined onto URL_QQ_LOGIN without encoding. With open id "A" and token
     * "T", the request goes to URL_QQ_LOGIN + "A&token=T". The toasts use the application context
     * because the dialog has normally finished by the time the reply arrives.
     */
    private void goQQAuth(String open_id, String access_token) {
        final String url = Constant.URL_QQ_LOGIN + open_id + "&token=" + access_token;
        OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A network failure is only logged; the user sees no message.
                Log.e("DEV", "onFailure, statusCode: " + statusCode + "," + error_msg);

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("DEV", " onSuccess res: " + response.toString());

                try {
                    // getBoolean throws when "status" is missing, and the catch below only prints
                    // the trace.
                    boolean status = response.getBoolean("status");
                    if (status) {
                        JSONObject data = response.optJSONObject("data");
                        JSONObject jsonObject = data.optJSONObject("user");
                        Gson gson = new Gson();
                        AppUser account = gson.fromJson(jsonObject.toString(), AppUser.class);
                        // An account without a nickname takes its name instead, the same fallback
                        // LikeActivity uses for list rows.
                        if (AppUtil.isEmpty(account.nickname))
                            account.setNickname(account.name);

                        BaseApplication.setUser(account);
                        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();

                        // Both events are posted after setUser, so the stored user is in place
                        // before any subscriber is called.
                        EventBus.getDefault().post("110");
                        EventBus.getDefault().post("66");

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
