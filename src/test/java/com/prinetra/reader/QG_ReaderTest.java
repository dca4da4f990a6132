/*
 * Opens QG_Reader through Robolectric against a StubServer started for each test. The tests check
 * what the reader shows and stores: the chapter text, paging by taps, the saved read position,
 * moving on to the next chapter, the shelf prompt on leaving, the charge dialog for paid chapters
 * and the sign-in prompt for an expired session. setUp does the app's main-process start work by
 * hand and marks both guides as shown. The current page is read from ReaderCache's view, and await
 * idles the looper until a condition holds.
 */
package com.prinetra.reader;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.galtano.app.config.ApiInterceptor;
import com.galtano.app.config.RequestInterceptor;
import com.lanvora.app.R;
import com.lanvora.app.util.SpUtil;
import com.prinetra.config.UserConfig;
import com.prinetra.http.HttpClientHolder;
import com.prinetra.main.QG_PayActivity;
import com.prinetra.reader.cache.ChapterStore;
import com.prinetra.reader.cache.ReaderCache;
import com.prinetra.reader.data.BookDao;
import com.prinetra.reader.dialog.ChargeDialog;
import com.prinetra.reader.model.ChapterData;
import com.prinetra.reader.model.ReadIntent;
import com.lanvora.app.http.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.Request;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The novel reader against the stand-in server: reading, paging, leaving, a paid chapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galtano.app.Zz_Application.class)
public class QG_ReaderTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // what the platform and Zz_Application's main-process start do (its /proc check fails under Robolectric)
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.lanvora.app.FacebookInitProvider");
        HttpClientHolder.addInterceptor(new RequestInterceptor());
        HttpClientHolder.addInterceptor(new ApiInterceptor());
        Application app = RuntimeEnvironment.getApplication();
        // Grants external storage read and write before any reader starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserConfig.getInstance().setTouchGuideShown(true);
        UserConfig.getInstance().setSetGuideShown(true);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private QG_Reader open(String bookId, String tid) {
        return start(bookId, tid).get();
    }

    /**
     * The extras carry the book id and the tid to open; setup runs the reader up to resume.
     */
    private ActivityController<QG_Reader> start(String bookId, String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QG_Reader.class)
                .putExtra(ReadIntent.EXTRA_BOOK_ID, bookId).putExtra(ReadIntent.EXTRA_TID, tid);
        return Robolectric.buildActivity(QG_Reader.class, intent).setup();
    }

    private interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    private static void await(Condition c) throws InterruptedException {
        // A real-time deadline of 10 s; each round idles the looper, checks the condition, then
        // sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.met()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static String page() {
        View v = ReaderCache.getInstance().getView();
        // Returns "" when no page view exists yet, so conditions can call this before the first
        // page is shown.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static void tapRight() {
        View v = ReaderCache.getInstance().getView();
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at the last pixel column, half way down; t serves as both down time and
        // event time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() - 1, v.getHeight() / 2f, 0));
    }

    @Test
    public void showsTheChapterThenTheNextPageAndTheNextChapter() throws Exception {
        ActivityController<QG_Reader> controller = start("1", "1");
        final QG_Reader reader = controller.get();
        await(new Condition() {
            public boolean met() {
                return reader.bookContainer.getChildCount() > 0 && page().contains("阿遥：这么晚了，谁会寄信来？");
            }
        });
        assertTrue(page().startsWith("第1话 来信"));

        // Clearing the cache and showing the page again renders the chapter at the new size, so
        // the chapter spans several pages.
        reader.pageView.setPageSize(120, 120); // a few characters a page
        ReaderCache.getInstance().clear();
        ReaderCache.getInstance().showPage();
        final String first = page();
        tapRight();
        assertNotEquals(first, page());
        ChapterData chapter = ReaderCache.getInstance().getChapter();
        // The second page must equal page 1 of paginate applied to the title, a blank line and the
        // content, which is how the chapter's text is laid out.
        assertEquals(reader.pageView.paginate(chapter.getTitle() + "\n\n" + chapter.getContent()).get(1), page());
        controller.pause(); // leaving keeps the page read
        // Pausing writes read_position_ plus the book id into the "user_config" preferences; after
        // paging within chapter 1 it holds "1:1".
        assertEquals("1:1", reader.getSharedPreferences("user_config", 0).getString("read_position_1", ""));
        controller.resume();

        reader.pageView.setPageSize(0, 0); // the whole chapter on one page again: forward leaves it
        ReaderCache.getInstance().clear();
        tapRight();
        await(new Condition() {
            public boolean met() {
                return page().startsWith("第2话 灯塔");
            }
        });
        // Reaching the next chapter also records tid "2" as read in BookDao.
        assertEquals("2", BookDao.findBook("1").getRead_tid());
    }

    @Test
    public void leavingAsksToAddTheBookToTheShelfAndAddsIt() throws Exception {
        final QG_Reader reader = open("1", "1");
        await(new Condition() {
            public boolean met() {
                return reader.bookContainer.getChildCount() > 0;
            }
        });
        // A book_self of 0 before leaving and 1 after ok shows that the dialog's button put the
        // book on the shelf.
        assertEquals(0, BookDao.findBook("1").getBook_self());
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Advances 100 ms of looper time so the dialog shown after back is up.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddShelfDialog && dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(1, BookDao.findBook("1").getBook_self());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aPaidChapterShowsTheChargeDialogAndUnpaidStaysClosed() throws Exception {
        // A session is needed before the paid book "3" is requested.
        signIn("13800000001");
        ActivityController<QG_Reader> controller = start("3", "1");
        final QG_Reader reader = controller.get();
        Condition chargeShown = new Condition() {
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof ChargeDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        };
        await(chargeShown);
        Dialog charge = ShadowDialog.getLatestDialog();
        charge.findViewById(R.id.reader_charge_buy).performClick(); // no points: not bought
        assertFalse(charge.isShowing());
        // The dialog is shown again after the failed buy; nothing was stored for the chapter and
        // no page is shown.
        await(chargeShown);
        assertFalse(ChapterStore.hasChapter("3", "1"));
        assertEquals(0, reader.bookContainer.getChildCount()); // no page shown

        // Asks directly for chapter "2" with TYPE_NORMAL; the wait ends only when the shown dialog
        // carries that chapter's title.
        reader.requestChapterByType(QG_Reader.TYPE_NORMAL, "2"); // another paid chapter asked for: its own dialog
        await(new Condition() {
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && "第2话 航图".contentEquals(((TextView) d.findViewById(R.id.reader_charge_title)).getText());
            }
        });

        ShadowDialog.getLatestDialog().findViewById(R.id.reader_charge_recharge).performClick();
        // Recharge starts QG_PayActivity.
        assertEquals(QG_PayActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().resume(); // back from the recharge screen: the chapter is asked for again
        await(chargeShown);
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() throws Exception {
        // Stores a session cookie in the "SET" preferences that the server does not hold, so the
        // reader's requests carry an unknown session.
        SpUtil.getInstance(RuntimeEnvironment.getApplication(), "SET").putString("Cookie", "QSESSION=gone");
        open("3", "1");
        await(new Condition() {
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private void signIn(String phone) throws Exception {
        // Requests a code and then logs in with the code the server last issued for this phone;
        // each response is closed, and isLogin must be true afterwards.
        HttpClientHolder.get().newCall(new Request.Builder().url(server.baseUrl() + "/auth/sendCode")
                .post(new FormBody.Builder().add("u", phone).build()).build()).execute().close();
        HttpClientHolder.get().newCall(new Request.Builder().url(server.baseUrl() + "/auth/login")
                .post(new FormBody.Builder().add("u", phone).add("c", server.lastCode(phone)).build()).build()).execute().close();
        assertTrue(UserConfig.getInstance().isLogin());
    }
}
