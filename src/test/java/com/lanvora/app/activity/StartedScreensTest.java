/*
 * Opens the author pages, the user's dubbing screen and a special with the intents their starters
 * would send, against a StubServer started for each test. Lists load asynchronously, so each test
 * waits through StandIn.until for rows before acting. Failure paths are made by pointing
 * AppConfig's host at a path the server answers badly or not at all, then restoring it.
 * server.asked then shows which page a later refresh or load-more requested. recycler, scrollToEnd
 * and pull find a fragment's RecyclerView and drive it by scrolling it or by dragging its pull
 * layout.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtano.app.config.AppConfig;
import com.google.gson.JsonObject;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.http.StandIn;
import com.lanvora.app.page.AuthorTpFragment;
import com.lanvora.app.page.AuthorYcFragment;
import com.lanvora.app.page.MyVideoFragment;
import com.lanvora.app.page.MyWorksFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/** The author page and a special, as their starters open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StartedScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Depth-first search of the view tree. It returns the first RecyclerView found, or null when
     * there is none or the view is not a group.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anAuthorOpensWithWorksAndDubbingTabsAndCanBeFollowed() throws Exception {
        // Signs in with this number before the page opens, so the follow request below goes out as
        // this user.
        StandIn.signIn(server, "13900000010");
        // The author's id, name and head as a starter passes them; an empty head is accepted.
        Intent intent = new Intent().putExtra("author_id", "u1").putExtra("userName", "林小满").putExtra("userHead", "");
        ActivityController<AuthorDetaileActivity> controller = Robolectric.buildActivity(AuthorDetaileActivity.class, intent).setup();
        final AuthorDetaileActivity author = controller.get();
        TabLayout tabs = (TabLayout) author.findViewById(R.id.tl_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("原创", tabs.getTabAt(0).getText().toString());
        assertEquals("配音", tabs.getTabAt(1).getText().toString());
        final TextView follow = (TextView) author.findViewById(R.id.tv_follow);
        // Waits until the nickname is shown and the works fragment's list has rows.
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment works = author.getSupportFragmentManager().getFragments().get(0);
                // Fragment 0 is expected to be the works page; if it isn't there yet, the
                // condition is just false.
                RecyclerView list = works instanceof AuthorYcFragment ? recycler(works.getView()) : null;
                return "林小满".contentEquals(((TextView) author.findViewById(R.id.tv_nick)).getText())
                        && list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // Before any click the author is not followed.
        assertEquals("关注", follow.getText().toString());
        boolean dubbingHosted = false;
        for (Fragment f : author.getSupportFragmentManager().getFragments()) {
            // |= keeps the flag set once any hosted fragment is the dubbing page.
            dubbingHosted |= f instanceof AuthorTpFragment;
        }
        assertTrue(dubbingHosted);

        follow.performClick();
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已关注".contentEquals(follow.getText());
            }
        });
        assertEquals("已关注", follow.getText().toString());
        // The server now reports the author as followed, so the click reached the server and did
        // not only change the label.
        assertTrue(StandIn.get("/book/getAuthorInfo/u1", null).getJSONObject("data").getBoolean("is_fav"));

        // Running the rest of the lifecycle checks that the destroyed activity removes itself from
        // the application's activity list.
        controller.pause().stop().destroy();
        assertFalse(((BaseApplication) author.getApplication()).activities.contains(author));
    }

    /** A refresh of the author's books whose answer can't be read keeps the books listed. */
    @Test
    public void anUnreadableRefreshKeepsTheAuthorsBooks() throws Exception {
        AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class, new Intent().putExtra("author_id", "u1")).setup().get();
        final ListView books = (ListView) author.findViewById(R.id.story_lsit_view);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The data this server starts with lists one book for u1.
                return books.getAdapter().getCount() == 1;
            }
        });
        // the stand-in's new-entry count answers every path under it, with data that holds no books
        AppConfig.setHost(server.baseUrl() + "/timeline/newCount");
        // Drags the pull layout downwards from y 20 through 300 to 600 to start a refresh.
        StandIn.drag(author.findViewById(R.id.pull_layout), 20, 300, 600);
        // Waits until the refresh's request has been answered.
        StandIn.untilAnswered();
        // The refresh asked for page 1 of 20 under the changed host, so it got the newCount
        // answer.
        assertTrue(server.asked("/timeline/newCount/book/author/u1/1/20"));
        // The unreadable answer leaves the one book in place.
        assertEquals(1, books.getAdapter().getCount());
    }

    /** Scrolls the list, laid out 10 px high, from its top to its end. */
    private static void scrollToEnd(RecyclerView list) {
        // Exactly 480 by 10 px, so the rows overflow the viewport and a scroll can reach the end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10);
        // Scrolling to the top first means the downward scroll starts from the top even when an
        // earlier call left the list at its end.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
    }

    /** A failed load-more keeps the author's works and dubbings listed, and the next one asks for the same page. */
    @Test
    public void aFailedLoadMoreOfAnAuthorsWorksOrDubbingsKeepsThemAndIsAskedAgain() throws Exception {
        JsonObject seed = StandIn.seed();
        JsonObject voice = seed.getAsJsonArray("comments").get(2).getAsJsonObject(); // made u1's one dubbing
        voice.addProperty("target", "audio");
        voice.addProperty("user_uuid", "u1");
        // The default server is stopped and replaced by one started from the edited seed.
        server.stop();
        server = StandIn.start(seed);
        Intent intent = new Intent().putExtra("author_id", "u1").putExtra("userName", "林小满").putExtra("userHead", "");
        AuthorDetaileActivity author = Robolectric.buildActivity(AuthorDetaileActivity.class, intent).setup().get();
        // Fragments 0 and 1 are expected to be the works and dubbing pages.
        final RecyclerView works = recycler(author.getSupportFragmentManager().getFragments().get(0).getView());
        final RecyclerView dubbings = recycler(author.getSupportFragmentManager().getFragments().get(1).getView());
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return works.getAdapter() != null && works.getAdapter().getItemCount() > 0
                        && dubbings.getAdapter() != null && dubbings.getAdapter().getItemCount() > 0;
            }
        });
        // Requests now go to a path that does not exist, so both load-mores fail.
        AppConfig.setHost(server.baseUrl() + "/gone");
        scrollToEnd(works);
        scrollToEnd(dubbings);
        StandIn.untilAnswered();
        // Both lists are still shown after the failed loads.
        assertTrue(works.isShown());
        assertTrue(dubbings.isShown());
        AppConfig.setHost(server.baseUrl());
        scrollToEnd(works);
        scrollToEnd(dubbings);
        StandIn.untilAnswered();
        // Page 2 of 15 works and page 2 of 10 dubbings: the retry asks for the page that failed,
        // not the one after it.
        assertTrue(server.asked("/book/author/u1/2/15"));
        assertTrue(server.asked("/getAudioList/u1/2/10"));
    }

    @Test
    public void myDubbingsEditActionSwitchesTheRecordsIntoDeleteMode() {
        MyDubbingActivity dubbing = Robolectric.buildActivity(MyDubbingActivity.class).setup().get();
        PhoneticsActivityTest.layout(dubbing);
        View deleteBar = null;
        for (Fragment f : dubbing.getSupportFragmentManager().getFragments()) {
            // The delete bar lives in MyVideoFragment's view; if no such fragment is hosted,
            // deleteBar stays null and the next line throws.
            if (f instanceof MyVideoFragment) deleteBar = f.getView().findViewById(R.id.ll_delete);
        }
        assertEquals(View.GONE, deleteBar.getVisibility());
        TextView edit = (TextView) dubbing.findViewById(R.id.tv_header_right);
        // The edit tap turns the header label into the cancel text and shows the bar; a second tap
        // hides the bar again.
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        edit.performClick();
        assertEquals(View.GONE, deleteBar.getVisibility());
    }

    /** Drags the works' pull layout through the y positions and waits until the list settles back. */
    private static void pull(View page, final RecyclerView works, float... ys) throws Exception {
        StandIn.drag(page, ys);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check advances the main looper by 50 ms so the list's return to rest can
                // progress.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                // A translation of zero means the list is back in its resting place.
                return works.getTranslationY() == 0;
            }
        });
    }

    /**
     * The user's one work stays listed through a refresh answered with status false, a failed load-more and
     * one past the last work; the failed load-more's page is asked for again.
     */
    @Test
    public void loadingMorePastTheLastWorkKeepsTheList() throws Exception {
        // A user with only a uuid is enough for the works page to ask for u1's works.
        AppUser author = new AppUser();
        author.uuid = "u1";
        BaseApplication.setUser(author);
        MyDubbingActivity dubbing = Robolectric.buildActivity(MyDubbingActivity.class).setup().get();
        View page = null;
        for (Fragment f : dubbing.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyWorksFragment) page = f.getView().findViewById(R.id.pull_layout);
        }
        final RecyclerView works = recycler(page);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return works.getAdapter() != null && works.getAdapter().getItemCount() == 1;
            }
        });
        AppConfig.setHost(server.baseUrl() + "/book/getAuthorInfo/gone?"); // asks for an author the stand-in refuses
        // A downward drag refreshes; the refused answer leaves the one work listed.
        pull(page, works, 20, 300, 600);
        assertEquals(1, works.getAdapter().getItemCount());
        // With a path that does not exist, the load-more from the upward drag fails.
        AppConfig.setHost(server.baseUrl() + "/gone");
        pull(page, works, 600, 300, 20);
        AppConfig.setHost(server.baseUrl());
        // The retry with the real host asks for page 2 again and finds nothing past the one work.
        pull(page, works, 600, 300, 20);
        // Page 2 of 20 shows that the failed page was asked for again.
        assertTrue(server.asked("/book/author/u1/2/20"));
        assertEquals(View.VISIBLE, works.getVisibility());
        assertEquals(1, works.getAdapter().getItemCount());
    }

    @Test
    public void aSpecialOpensItsBookList() throws Exception {
        Intent intent = new Intent().putExtra("special_id", "1").putExtra("title", "雨夜专题");
        SpecialActivity special = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
        final ListView list = (ListView) special.findViewById(R.id.list_view);
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // The title comes from the intent's title extra.
        assertEquals("雨夜专题", ((TextView) special.findViewById(R.id.tv_title)).getText().toString());
        // Clicking the first row opens the reader with that book's id.
        list.performItemClick(null, 0, 0);
        Intent reader = shadowOf(special).getNextStartedActivity();
        assertEquals(PhoneticsActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("5viPN8GtCfcZQhtYqizWYm", reader.getStringExtra("book_id"));
    }
}
