/*
 * Drives the app through Robolectric against a StubServer that StandIn starts before each test and
 * stops after it. Most tests launch QG_SplashActivity, follow the intent it starts into
 * QG_MainActivity, and then assert on the tabs, dialogs and started activities. Server answers
 * arrive on other threads, but the paused main looper only runs when the test idles it, so waitFor
 * polls conditions, which usually search the text that screen gathers from the visible views.
 * fragment, specials and firstOf find fragments and views in the built hierarchy. Some tests
 * restart the server with other data, or change the host or the installed version, before
 * launching.
 */
package com.prinetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtano.app.Zz_Application;
import com.galtano.app.config.AppConfig;
import com.galtano.app.config.RequestInterceptor;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.adapter.HomeFloorAdapter;
import com.lanvora.app.entity.Card;
import com.lanvora.app.entity.History;
import com.lanvora.app.fragment.SpecialFragment;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.SpUtil;
import com.lanvora.app.view.HomeFloorView;
import com.lanvora.app.view.UpdateDialog;
import com.prinetra.fragment.BookShopFragment;
import com.prinetra.fragment.CateFragment;
import com.prinetra.fragment.MeFragment;
import com.prinetra.fragment.ShelfFragment;
import com.prinetra.http.HttpClientHolder;
import com.lanvora.app.http.StandIn;

import org.json.JSONObject;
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

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/**
 * The program as a user starts it, against the stand-in server: splash, main screen, its tabs,
 * the exit prompt and the update offer. Each screen's text is printed as the app moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Zz_Application.class)
public class StartTest {
    /**
     * Reassigned by tests that restart the server with other data; stopServer stops whichever
     * instance is current at the end.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts with a freshly started server.
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        // Runs main-thread work the test left queued before the server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Gives up to 200 rounds, each advancing the looper clock by 50 ms and then sleeping 50 ms
        // of real time. The sleep lets background requests finish, because idleFor moves only the
        // paused clock, not real time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after the first idle, so even an already true
            // condition costs one 50 ms step.
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Static, so it is shared by all calls and all tests in the JVM; a screen whose text equals
     * the last printed one, even from an earlier test, is not printed again.
     */
    private static String shown = "";

    /** The text of every shown TextView, one a line; printed under the screen's name when it changed. */
    static String screen(Activity activity) {
        // The header names the activity class, for example "== QG_MainActivity ==".
        StringBuilder text = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        // Starts from the activity window's decor view, so dialogs, which have their own windows,
        // add nothing here.
        collect(activity.getWindow().getDecorView(), text);
        if (!text.toString().equals(shown)) {
            shown = text.toString();
            System.out.println(shown);
        }
        // At this point shown equals the text just gathered, whether or not it was printed.
        return shown;
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible. Returning here prunes
        // the whole subtree, so the text of hidden tabs is left out.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped so they add no blank lines; subclasses such as buttons also
        // count as TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // Visits children depth first in child order, so the lines follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static Intent nextStarted(Activity activity) {
        // Peeking leaves the intent in the queue, so waitFor and the check after it see the same
        // intent; getNextStartedActivity would remove it.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Launches the splash and follows it to the main screen. */
    private QG_MainActivity launch() throws Exception {
        // setup takes the splash through create, start and resume before polling begins.
        final QG_SplashActivity splash = Robolectric.buildActivity(QG_SplashActivity.class).setup().get();
        screen(splash);
        waitFor("the main screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nextStarted(splash) != null;
            }
        });
        // The intent is read again after the wait because the Callable's result is only a boolean.
        Intent intent = nextStarted(splash);
        assertEquals(QG_MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds the main screen from the splash's own intent, so any extras it carries reach
        // QG_MainActivity.
        return Robolectric.buildActivity(QG_MainActivity.class, intent).setup().get();
    }

    @Test
    public void splashLeadsToTheBookshopTabWithTheServersBooks() throws Exception {
        final QG_MainActivity main = launch();
        // Right after launch the bookshop tab is the selected one.
        assertTrue(main.findViewById(R.id.aa_main_bookshop).isSelected());
        assertTrue(fragment(main, BookShopFragment.class).isVisible());
        // The book title comes from the server's data, so the test has to wait for the request to
        // finish.
        waitFor("the home floors", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen(main).contains("一封没有署名的信");
            }
        });
        assertTrue(screen(main).contains("悬疑"));
    }

    @Test
    public void eachTabShowsItsContent() throws Exception {
        // Stores a History record before launch, so the shelf's reading records contain one entry
        // whose book_uuid is "b3".
        History read = new History();
        read.book_uuid = "b3";
        read.name = "读过的书";
        read.chapter_id = "1";
        read.coordinate = "0";
        read.b_c_count = "0";
        read.update_time = "2026-12-12 10:00:00";
        BaseApplication.putHistroy("b3", read);
        final QG_MainActivity main = launch();

        // Each tab switch is a click followed by an idle, so the fragment transaction has run
        // before isVisible is checked.
        main.findViewById(R.id.aa_main_cate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, CateFragment.class).isVisible());
        waitFor("the specials", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen(main).contains("雨夜专题");
            }
        });
        GridView tiles = (GridView) specials(main).getView().findViewById(R.id.grid_view);
        // The first tile's card_title must be the first special's name.
        assertEquals("雨夜专题", ((TextView) tiles.getChildAt(0).findViewById(R.id.card_title)).getText().toString());

        main.findViewById(R.id.aa_main_bf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, ShelfFragment.class).isVisible());
        waitFor("the reading records", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen(main).contains("读过的书");
            }
        });
        ((ListView) fragment(main, ShelfFragment.class).getView().findViewById(R.id.deal_list)).performItemClick(null, 0, 0);
        // getNextStartedActivity removes this intent, so the later nextStarted call sees only the
        // activity that the messages entry starts.
        assertEquals("b3", shadowOf(main).getNextStartedActivity().getStringExtra("book_id"));

        main.findViewById(R.id.aa_main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, MeFragment.class).isVisible());
        waitFor("the mine page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = screen(main);
                // All three texts must show at the same time, which proves both the login prompt
                // and the history row have loaded.
                return text.contains("点击登录") && text.contains("读过的书") && text.contains("消息");
            }
        });
        main.findViewById(R.id.me_messages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent messages = nextStarted(main);
        assertEquals(QG_NomalActivity.class.getName(), messages.getComponent().getClassName());
    }

    /** With more specials than a page, pulling up past the last floor adds the second page's floors: each special once. */
    @Test
    public void loadingMoreSpecialsAddsOnlyTheNewFloors() throws Exception {
        // The default server is replaced by one seeded from specials-seed.json. The property is
        // set only while starting and is cleared in finally, so later starts use the default data
        // even if this start throws.
        server.stop();
        System.setProperty("stub.seed", "src/test/resources/specials-seed.json");
        try {
            server = StandIn.start();
        } finally {
            System.clearProperty("stub.seed");
        }
        final QG_MainActivity main = launch();
        main.findViewById(R.id.aa_main_cate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View page = specials(main).getView();
        final ViewGroup floors = (ViewGroup) page.findViewById(R.id.ll_floor);
        waitFor("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first page holds 15 floors, one child of ll_floor for each special.
                return floors.getChildCount() == 15;
            }
        });
        ((ViewGroup) page.findViewById(R.id.pull_layout)).getChildAt(0).scrollTo(0, 100000);
        // The pull-up gesture that asks for the next page.
        StandIn.drag(page, 600, 300, 20);
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen(main).contains("专题16");
            }
        });
        // 15 + 1 = 16: the second page added only its one new special and repeated none of the
        // first 15.
        assertEquals(16, floors.getChildCount());
    }

    /** With no categories 分类 shows its empty view; a 精选 refresh whose categories fail shows the error view. */
    @Test
    public void missingOrFailedCategoriesShowTheStatusViews() throws Exception {
        server.stop();
        // The restarted server has no categories to list.
        server = StandIn.startWith("\"cates\": [{", "\"none\": [{");
        final QG_MainActivity main = launch();
        main.findViewById(R.id.aa_main_cate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // find is the second child fragment of the category tab, the 分类 page; index 1 depends on
        // the order in which the tab added its pages.
        final View page = specials(main).getView(), find = specials(main).getParentFragment().getChildFragmentManager()
                .getFragments().get(1).getView();
        waitFor("the empty 分类 and the specials", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the empty notice and the loaded specials, so the refresh below
                // starts from a loaded 精选 page.
                return find.findViewById(R.id.error_notice) != null && screen(main).contains("雨夜专题");
            }
        });
        assertEquals(Constant.getEmptyString("find"), ((TextView) find.findViewById(R.id.error_notice)).getText().toString());

        // Points the app's host at a prefix that the server has no routes for, so the refresh's
        // requests fail.
        AppConfig.setHost(server.baseUrl() + "/gone");
        // A downward drag on the 精选 page, which refreshes it.
        StandIn.drag(page, 20, 300, 600);
        waitFor("the error view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.error_notice) != null;
            }
        });
    }

    @Test
    public void theFollowTabIsBadgedForEntriesSinceTheLastSeenUntilOpened() throws Exception {
        // u3 follows u1 (entry 12-10) and u2 (entry 12-12) and last saw the timeline on 12-11
        StandIn.signIn(server, "13800000003");
        StandIn.get("/fav/add/u1/2", null);
        StandIn.get("/fav/add/u2/2", null);
        // The last-seen time is kept in the "Set" preferences under "tm"; entries newer than it
        // badge the follow tab.
        SpUtil.getInstance(RuntimeEnvironment.getApplication(), "Set").putString("tm", "2026-12-11 00:00:00");
        QG_MainActivity main = launch();
        TabLayout tabs = (TabLayout) fragment(main, BookShopFragment.class).getView().findViewById(R.id.tl_tab);
        // The badge is the mc_circle view inside the custom view of the second tab (index 1).
        final View badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.mc_circle);
        waitFor("the follow tab's badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });

        // Opening the tab hides the badge once the main looper has run.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void backOnTheShelfAsksBeforeLeaving() throws Exception {
        QG_MainActivity main = launch();
        // The same ACTION_DOWN event is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back, pressed from the bookshop tab, switches to the shelf instead of leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.aa_main_bf).isSelected());
        assertFalse(main.isFinishing());

        // The second back, now on the shelf, shows MainBackDialog; cancel closes it and the
        // activity stays.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof MainBackDialog && ask.isShowing());
        ask.findViewById(R.id.main_dialog_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Clicks ok on the dialog fetched earlier, so this step relies on that same MainBackDialog
        // being shown again by the third back.
        ask.findViewById(R.id.main_dialog_ok).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOfferedUpdateShowsItsDialogBeforeTheMainScreen() throws Exception {
        // Sets the installed versionName that the splash reads before it starts; with "1.0.0" the
        // server's release is offered as an update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
        final QG_SplashActivity splash = Robolectric.buildActivity(QG_SplashActivity.class).setup().get();
        waitFor("the update dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("发现新版本", ((TextView) offer.findViewById(R.id.main_title)).getText().toString());
        // Waits in real time past the splash's SHOW_MILLIS plus a 200 ms margin: while the dialog
        // shows, the splash must not move on.
        Thread.sleep(SplashTask.SHOW_MILLIS + 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, nextStarted(splash));

        // Declining the update lets the splash continue to the main screen.
        offer.findViewById(R.id.cancel).performClick();
        waitFor("the main screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nextStarted(splash) != null;
            }
        });
        assertNotNull(nextStarted(splash));
    }

    @Test
    public void theMainScreenReportsItsTimeWhenLeft() throws Exception {
        // Zz_Application registers the interceptors only in the app's own process
        HttpClientHolder.addInterceptor(new RequestInterceptor());
        // Built directly, without going through the splash.
        ActivityController<QG_MainActivity> main = Robolectric.buildActivity(QG_MainActivity.class).setup();
        // Stays on the screen for over one second of real time, so the reported time is at least
        // 1.
        Thread.sleep(1100);
        // Leaving the screen, through pause and stop, sends the report.
        main.pause().stop();
        // A plain OkHttpClient with none of the app's interceptors asks the server directly.
        final OkHttpClient client = new OkHttpClient();
        final Request total = new Request.Builder().url(server.baseUrl() + "/novel/user/readtime")
                .post(new FormBody.Builder().add("time", "0").build()).build();
        // Polls the readtime total until result.readtotalonline is at least 1; try-with-resources
        // closes each response.
        waitFor("the report", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try (Response r = client.newCall(total).execute()) {
                    return new JSONObject(r.body().string()).getJSONObject("result").getInt("readtotalonline") >= 1;
                }
            }
        });
    }

    @Test
    public void aBookTappedOnTheHomeFloorsOpensInTheStoryReader() throws Exception {
        final QG_MainActivity main = launch();
        waitFor("the home floors", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen(main).contains("一封没有署名的信");
            }
        });
        // firstOf returns the first HomeFloorView found depth first; its grid_view lists Card
        // items.
        GridView books = (GridView) firstOf(main.getWindow().getDecorView(), HomeFloorView.class).findViewById(R.id.grid_view);
        // The uuid is read from the adapter before the click, so it can be compared with the extra
        // in the started intent.
        String uuid = ((Card) books.getAdapter().getItem(0)).uuid;
        books.performItemClick(null, 0, 0);
        Intent started = nextStarted(main);
        assertEquals(PhoneticsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(uuid, started.getStringExtra("book_id"));

        // Opens PhoneticsActivity with exactly the intent the click started.
        final PhoneticsActivity reader = Robolectric.buildActivity(PhoneticsActivity.class, started).setup().get();
        final RecyclerView rows = (RecyclerView) reader.findViewById(R.id.recycler_view);
        waitFor("the book's rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one row shows that the book's content has arrived.
                return rows.getAdapter().getItemCount() > 1;
            }
        });
    }

    /**
     * Builds a minimal card with a fixed cover URL and click count "1"; timing sets is_timing.
     */
    private static Card card(String name, boolean timing) {
        Card card = new Card();
        card.name = name;
        card.cover = "http://127.0.0.1/c.png";
        card.click_count = "1";
        card.is_timing = timing;
        return card;
    }

    /** A home floor row that showed a timing card is reused for a plain card in the plain style. */
    @Test
    public void aHomeFloorRowReusedForAPlainCardDropsTheTimingStyle() {
        // Position 0 holds a timing card and position 1 a plain one.
        HomeFloorAdapter<Card> floor = new HomeFloorAdapter<>(RuntimeEnvironment.getApplication(), Arrays.asList(card("夜班", true), card("来信", false)));
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // The plain card's author color on a fresh view is the reference.
        int plainColor = ((TextView) floor.getView(1, null, grid).findViewById(R.id.card_author)).getCurrentTextColor();
        // Builds a row for the timing card, then passes it as convertView for the plain card,
        // which is the recycling path a GridView takes.
        View row = floor.getView(0, null, grid);
        floor.getView(1, row, grid);
        TextView author = (TextView) row.findViewById(R.id.card_author);
        assertEquals(plainColor, author.getCurrentTextColor());
        // After reuse, neither author nor cate may keep a background set for the timing style.
        assertNull(author.getBackground());
        assertNull(row.findViewById(R.id.card_cate).getBackground());
    }

    /**
     * Depth first and pre-order: the view itself counts, and it returns null when nothing in the
     * tree matches.
     */
    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        // The ViewGroup test is part of the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The 精选 page of the category tab. */
    private static SpecialFragment specials(QG_MainActivity main) {
        // Searches CateFragment's child fragments for the first SpecialFragment.
        for (Fragment f : fragment(main, CateFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof SpecialFragment) {
                return (SpecialFragment) f;
            }
        }
        throw new AssertionError("no 精选 page");
    }

    /**
     * Looks only at the top-level fragments of the main screen's support manager and returns the
     * first instance of the type; nested fragments are not searched.
     */
    static <T> T fragment(QG_MainActivity main, Class<T> type) {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
