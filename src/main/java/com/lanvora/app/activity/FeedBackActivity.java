/*
 * Feedback form. editText gets focus when the listeners are added, and the submit button posts the
 * trimmed text to the server if the user is logged in. A successful reply shows the server's info
 * message and closes the screen. A false status shows the message and keeps the form open, and a
 * network failure is only logged. Leaving with back also hides the soft keyboard.
 */
package com.lanvora.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvora.app.R;
import com.lanvora.app.base.BaseActivity;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @BindView(R.id.feedback_edit)
    EditText editText;

    @Override
    public void initUI() {
        setHeaderLeftBack();
        // editText is null until this call, so addListeners, which focuses it, needs initUI to
        // have run first.
        ButterKnife.bind(this);
        setTitle("意见反馈");
    }

    @Override
    public void initData() {
    }

    @Override
    public void addListeners() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first; the keyboard is hidden after it.
        super.onBackPressed();
        this.toggleSoftInput();
    }

    protected void toggleSoftInput() {
        // Uses the decor view's window token with flags 0, and does nothing if the input method
        // service is unavailable.
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @OnClick(R.id.feedback_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit:
                addFeedBack();
                break;
        }
    }

    private void addFeedBack() {
        // If AppUtil.checkLogin reports that the user is not logged in, nothing is sent.
        if (!AppUtil.checkLogin(this))
            return;
        // After trimming, input made only of spaces or newlines reaches AppUtil.isEmpty as a
        // zero-length string before any request is made.
        String feedback = editText.getText().toString().trim();
        if (AppUtil.isEmpty(feedback)) {
            AppUtil.showToast(this, "输入不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", feedback);
        OkClient.getInstance().post(this, Constant.URL_USER_FEEDBACK, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                LogUtils.d("GAO", "/user/addOpinion " + statusCode + " " + response);
                // The server's info text is shown in both branches, but only a true status closes
                // the screen.
                if (response.optBoolean("status")) {
                    AppUtil.showToast(FeedBackActivity.this, response.optString("info"));
                    FeedBackActivity.this.finish();
                } else {
                    AppUtil.showToast(FeedBackActivity.this, response.optString("info"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_message) {
                LogUtils.e("GAO", "/user/addOpinion " + statusCode + " " + error_message);
            }
        });
    }
}
