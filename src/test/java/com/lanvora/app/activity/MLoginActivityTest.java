/*
 * Tests code-based sign-in on MLoginActivity against the stub server. setUp types the phone number
 * and taps the code button. It then waits until the server has recorded a code for that phone.
 * Each test reads the code from the server and submits it, either unchanged or altered. login
 * waits for any toast, because both success and failure end with one.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.http.StandIn;
import com.lanvora.app.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MLoginActivityTest {
    private static final String PHONE = "13900000006";
    private StubServer server;
    /**
     * Built anew in each setUp, so every test starts from a screen that has already requested a
     * code.
     */
    private MLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        activity = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(PHONE);
        activity.findViewById(R.id.tv_code).performClick();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // lastCode stays null until the server has handled the code request, which arrives
                // off the main thread.
                return server.lastCode(PHONE) != null;
            }
        });
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private void login(String code) throws Exception {
        ((EditText) activity.findViewById(R.id.et_passwd)).setText(code);
        activity.findViewById(R.id.button_login).performClick();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for any toast rather than a given text, so one helper serves both outcomes
                // and the tests compare the text afterwards.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    @Test
    public void signInWithTheSentCodeCountsAsSignedIn() throws Exception {
        login(server.lastCode(PHONE));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Success both finishes the screen and stores the signed-in user, whose phone is the one
        // typed.
        assertTrue(activity.isFinishing());
        assertTrue(AppUtil.isLogin());
        assertEquals(PHONE, BaseApplication.getAppUser().phone);
    }

    @Test
    public void wrongCodeShowsTheServersInfo() throws Exception {
        // Prefixing x makes the code wrong; the toast then shows the server's message, the screen
        // stays and no user is signed in.
        login("x" + server.lastCode(PHONE));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(AppUtil.isLogin());
    }
}
