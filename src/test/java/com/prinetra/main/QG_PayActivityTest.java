package com.prinetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.billing.PayHelper;
import com.galtano.app.Zz_Application;
import com.galtano.app.config.AppConfig;
import com.galtano.app.config.RequestInterceptor;
import com.lanvora.app.R;
import com.prinetra.http.HttpClientHolder;
import com.lanvora.app.http.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Zz_Application.class)
public class QG_PayActivityTest {
    private StubServer server;
    private ActivityController<QG_PayActivity> controller;
    private QG_PayActivity activity;

    @Before
    public void setUp() throws Exception {
        // Also points AppConfig's host at the new server.
        server = StandIn.start();
        // Zz_Application registers it only in the process named after the package, which a test
        // process is not.
        HttpClientHolder.addInterceptor(new RequestInterceptor());
    }

    /** Opens the screen and waits until the pay list has been answered. */
    private void open() throws InterruptedException {
        // setup runs the activity through create, start and resume, which starts the list request.
        controller = Robolectric.buildActivity(QG_PayActivity.class).setup();
        activity = controller.get();
        waitForList();
    }

    private void waitForList() throws InterruptedException {
        // Polls while the loading view is visible, for at most 500 rounds, about 5 s of sleep. A
        // timeout does not fail here; the asserts that follow do.
        for (int i = 0; i < 500 && activity.loadingContent.getVisibility() == View.VISIBLE; i++) {
            idle();
        }
    }

    @After
    public void tearDown() throws Exception {
        // paid is static, so it is reset first; otherwise a paid test would leak into the next
        // one.
        setPaid(false);
        // controller stays null if a test failed before open.
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The billing stand-in answers unpaid; only a test switches it, here. */
    private static void setPaid(boolean paid) throws Exception {
        // getDeclaredField finds the field whatever its access, and setAccessible permits the
        // write. The null receiver works because the field is static.
        Field f = PayHelper.class.getDeclaredField("paid");
        f.setAccessible(true);
        f.setBoolean(null, paid);
    }

    private void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Measures the decor view exactly at 720 by 5000 and lays it out by hand. RecyclerView
        // creates rows only in layout, and the height leaves room for every row.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 5000);
    }

    private View row(RecyclerView list, int position) throws InterruptedException {
        idle();
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out,
        // which would fail here; the idle before it lays rows out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(RecyclerView list, int position) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(R.id.pay_item_title)).getText().toString();
    }

    private String waitForToast() throws InterruptedException {
        // Polls up to 500 rounds until some toast exists, then returns its text, or null on
        // timeout.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsTheEnabledChannelsAndTheSelectedOnesAmounts() throws Exception {
        open();
        // Exactly two channels are listed, in the order the next two asserts check.
        assertEquals(2, activity.payTypeList.getAdapter().getItemCount());
        assertEquals("应用商店支付", title(activity.payTypeList, 0));
        assertEquals("在线支付", title(activity.payTypeList, 1));
        // The amounts shown are those of the selected channel, which is index 0 when the screen
        // opens.
        assertEquals(3, activity.payList.getAdapter().getItemCount());
        assertEquals("6 元", title(activity.payList, 0));
        assertEquals("首充双倍", title(activity.activityList, 0));
    }

    @Test
    public void unpaidPurchaseEndsInTheFailureMessage() throws Exception {
        open();
        // Selecting channel 1 replaces the amount list, so its first row changes to that channel's
        // smallest amount.
        row(activity.payTypeList, 1).performClick();
        assertEquals("10 元", title(activity.payList, 0));
        row(activity.payList, 0).performClick();
        activity.findViewById(R.id.pay_commit).performClick();
        // With billing unpaid, the commit ends in the failure string's toast, and the result
        // dialog stays hidden.
        assertEquals(activity.getString(R.string.pay_zhifu_shibai), waitForToast());
        assertFalse(activity.resultDialog.isShowing());
    }

    @Test
    public void payingWithoutAnAmountIsRefused() throws Exception {
        open();
        // Nothing is selected on opening, so the commit is refused at once with no request to wait
        // for.
        activity.findViewById(R.id.pay_commit).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseShowsTheSuccessDialogWithItsPoints() throws Exception {
        // Set before open so the purchase the test makes is answered as paid.
        setPaid(true);
        open();
        row(activity.payList, 1).performClick();
        activity.findViewById(R.id.pay_commit).performClick();
        // Polls up to 500 rounds for the result dialog.
        for (int i = 0; i < 500 && !activity.resultDialog.isShowing(); i++) {
            idle();
        }
        assertTrue(activity.resultDialog.isShowing());
        TextView points = (TextView) activity.resultDialog.findViewById(R.id.pay_result_point);
        // Amount row 1 yields 5500 points, as shown in the dialog.
        assertEquals("获得 5500 阅点", points.getText().toString());
        // The order id the activity kept must start with P.
        assertTrue(activity.orderId.startsWith("P"));
    }

    @Test
    public void theOfferCreditsThePointsItShows() throws Exception {
        // Signs in a separate seeded phone so that its points can be read back from the server.
        StandIn.signIn(server, "13900000043");
        setPaid(true);
        open();
        row(activity.activityList, 0).performClick();
        activity.findViewById(R.id.pay_commit).performClick();
        for (int i = 0; i < 500 && !activity.resultDialog.isShowing(); i++) {
            idle();
        }
        TextView points = (TextView) activity.resultDialog.findViewById(R.id.pay_result_point);
        assertEquals("获得 6000 阅点", points.getText().toString());
        // The credit can reach the server after the dialog appears, so this waits until the
        // phone's points are above zero.
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.points("13900000043") > 0;
            }
        });
        // The server credited exactly the 6000 the dialog showed.
        assertEquals(6000, server.points("13900000043"));
    }

    @Test
    public void failedListShowsTheErrorAndATapRetries() throws Exception {
        // Starting and then stopping a server gives a base URL with nothing listening, so the list
        // request fails.
        StubServer gone = StubServer.start(0);
        gone.stop();
        AppConfig.setHost(gone.baseUrl());
        open();
        assertEquals(View.VISIBLE, activity.noResultView.getVisibility());
        // The failed load shows the no-result view with the load-error string.
        assertEquals(activity.getString(R.string.normal_load_error), activity.noResultText.getText().toString());

        // Points the host back at the live server before the tap, so the retry succeeds.
        AppConfig.setHost(server.baseUrl());
        activity.noResultView.performClick();
        waitForList();
        // After the retry the error view is gone and both channels are listed.
        assertEquals(View.GONE, activity.noResultView.getVisibility());
        assertEquals(2, activity.payTypeList.getAdapter().getItemCount());
    }
}
