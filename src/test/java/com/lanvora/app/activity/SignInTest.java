/*
 * Drives the sign-in screens under Robolectric against a StubServer that each test starts in setUp
 * and tearDown stops. The login chooser's buttons are clicked to start the terms page, phone
 * sign-in, QQ and WeChat. WeChat's replies are handed straight to WXEntryActivity, and the test
 * then checks the toasts, the login state and the user the server sees. bindScreen creates a
 * WeChat account on the server, goes through the hint dialog into UpdateMobileActivity and
 * requests a code, so the three binding tests differ only in what code, if any, is entered. Server
 * replies arrive asynchronously, so checks wait through StandIn.until before asserting.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.http.StandIn;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StubServer;

/** Signing in from the login chooser, WeChat's answers, and binding a phone from the hint. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Started anew in setUp for each test and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        // Runs the main-looper tasks the test left queued while the server is still up, and only
        // then stops it.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calling equals on the expected text means a missing toast (null) just makes the
                // condition false instead of throwing.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void theChooserOpensPhoneSignInAndTheTerms() {
        LoginDialog chooser = Robolectric.buildActivity(LoginDialog.class).setup().get();
        chooser.findViewById(R.id.more_text).performClick();
        // The first started intent is the terms page, which loads a bundled asset named in its url
        // extra.
        Intent terms = shadowOf(chooser).getNextStartedActivity();
        assertEquals("file:///android_asset/3.html", terms.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.mobile_login).performClick();
        // getNextStartedActivity takes intents off the queue in order, so with the terms intent
        // already taken this one is the phone sign-in screen.
        assertEquals(MLoginActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    /** The QQ stand-in has no service: its error is shown and nobody is signed in. */
    @Test
    public void qqSignInThroughItsStandInReportsTheError() {
        LoginDialog chooser = Robolectric.buildActivity(LoginDialog.class).setup().get();
        chooser.findViewById(R.id.qq_login).performClick();
        // Only the prefix is fixed; the rest of the toast may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录出错"));
        assertTrue(chooser.isFinishing());
        assertFalse(AppUtil.isLogin());
    }

    /** WeChat's answer, handed to the app's entry activity as the SDK does once it has checked the intent. */
    private static WXEntryActivity answer(BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void weChatSignInSendsItsCodeAndSignsIn() throws Exception {
        LoginDialog chooser = Robolectric.buildActivity(LoginDialog.class).setup().get();
        // The chooser closes at once; the sign-in itself is driven by the answer built below.
        chooser.findViewById(R.id.weixin_login).performClick();
        assertTrue(chooser.isFinishing());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        // This code is what the app sends to the server to finish the WeChat sign-in.
        auth.code = "wxcode1";
        WXEntryActivity entry = answer(auth);
        assertTrue(entry.isFinishing());
        // Sign-in completes only after the server answers, so the success toast is awaited before
        // the state is checked.
        StandIn.until(toast("登录成功"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtil.isLogin());
        AppUser user = BaseApplication.getAppUser();
        // The stored user matches the account the server now treats as signed in.
        assertEquals(user.uuid, StandIn.get("/user/getUserInfo", null).getJSONObject("data").getString("uuid"));
        // After a WeChat sign-in the app user's name and nickname must agree.
        assertEquals(user.name, user.nickname);
    }

    @Test
    public void weChatShareAndCancelAnswersAreShown() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        // A share answer shows its toast at once, with no server round trip, so no wait is needed.
        answer(share);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled auth answer still finishes the entry activity and leaves nobody signed in.
        assertTrue(answer(cancelled).isFinishing());
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isLogin());
    }

    /**
     * Builds the bind screen up to a pending code request and leaves the code field to the caller.
     * It throws if the server's JSON lacks data.user.
     */
    private UpdateMobileActivity bindScreen(String phone) throws Exception {
        // The phone number goes in as c. The account starts with no phone bound, as the last check
        // in aWrongCodeBindsNothing shows.
        JSONObject user = StandIn.get("/auth/oauthback?t=wechat&c=" + phone, null).getJSONObject("data").getJSONObject("user");
        // Sets the user directly instead of going through the WeChat flow.
        BaseApplication.setUser(new Gson().fromJson(user.toString(), AppUser.class));
        HintDialog hint = Robolectric.buildActivity(HintDialog.class).setup().get();
        hint.findViewById(R.id.sure).performClick();
        Intent started = shadowOf(hint).getNextStartedActivity();
        assertTrue(hint.isFinishing());
        // Built from the hint's own intent, so any extras the hint passed reach the bind screen.
        final UpdateMobileActivity bind = Robolectric.buildActivity(UpdateMobileActivity.class, started).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText(phone);
        // Asks the server to send a code for the typed number; the reply comes back
        // asynchronously.
        bind.findViewById(R.id.tv_code).performClick();
        return bind;
    }

    @Test
    public void theHintLeadsToBindingAPhoneWithItsCode() throws Exception {
        final String phone = "13900000031";
        final UpdateMobileActivity bind = bindScreen(phone);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server records the code it issues for each number, which is how the test
                // learns the right one.
                return server.lastCode(phone) != null;
            }
        });
        // Lets the code request's reply run on the main thread before the form is filled in and
        // submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bind.findViewById(R.id.et_passwd)).setText(server.lastCode(phone));
        bind.findViewById(R.id.button_login).performClick();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bind.isFinishing();
            }
        });
        assertTrue(bind.isFinishing());
        assertEquals(phone, BaseApplication.getAppUser().phone);
        // Checked on the server as well, not just in the local user.
        assertEquals(phone, StandIn.get("/user/getUserInfo", null).getJSONObject("data").getString("phone"));
    }

    @Test
    public void aPhoneWithoutACodeIsNotSent() throws Exception {
        UpdateMobileActivity bind = bindScreen("13900000033");
        // Settles the code request's reply before submitting with the code field left empty.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.button_login).performClick();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast searches every toast shown, not only the latest, so a later toast
                // from the code request can't hide this one.
                return ShadowToast.showedToast("手机号和验证码不能为空");
            }
        });
        assertTrue(ShadowToast.showedToast("手机号和验证码不能为空"));
        // The empty-field check stops the submit, so the screen stays open.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        final String phone = "13900000032";
        UpdateMobileActivity bind = bindScreen(phone);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(phone) != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bind.findViewById(R.id.et_passwd)).setText("x");
        bind.findViewById(R.id.button_login).performClick();
        StandIn.until(toast("验证码错误"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // optString gives an empty string whether phone is missing or empty, so either way no
        // phone was bound.
        assertEquals("", StandIn.get("/user/getUserInfo", null).getJSONObject("data").optString("phone"));
    }
}
