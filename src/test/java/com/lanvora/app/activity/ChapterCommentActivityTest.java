/*
 * Drives ChapterCommentActivity in Robolectric against a stub server that each test starts and
 * signs into, so posted comments carry a user. Each test opens the screen with a chapter JSON
 * extra. It then polls with StandIn.until on a condition built by rows, because the list fills
 * only after server answers that arrive off the main thread. pull reproduces the pull-layout
 * gestures used for paging and refresh. tearDown drains the main looper before stopping the
 * server, so queued callbacks still run while it answers.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvora.app.R;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.entity.TComment;
import com.lanvora.app.http.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChapterCommentActivityTest {
    /**
     * Replaced in aCommentAndReplyByGoneUsersAreListed by a server started from an edited seed, so
     * tearDown stops whichever server is current.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, "13900000004");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks for a null adapter first, because the list has none until the first
                // answer is bound; the == compare waits for this exact count, not at least this
                // many.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        };
    }

    private static ChapterCommentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterCommentActivity.class)
                .putExtra("charpterVo", "{\"book_id\":\"5viPN8GtCfcZQhtYqizWYm\",\"book_name\":\"雨夜来信\","
                        + "\"chapter_id\":\"1\",\"story_count\":2,\"comment_count\":1}");
        // setup() takes the activity through create, start and resume; the chapter JSON goes in
        // the extra key charpterVo exactly as spelt here.
        return Robolectric.buildActivity(ChapterCommentActivity.class, intent).setup().get();
    }

    /** Drags through the y positions and lets go, then lets the list settle. */
    private static void pull(View view, float... ys) throws Exception {
        StandIn.drag(view, ys);
        // untilAnswered waits for the request the release starts; advancing the main looper clock
        // by 600 ms then runs delayed callbacks posted after it.
        StandIn.untilAnswered();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void postedCommentIsListed() throws Exception {
        ChapterCommentActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.deal_list);
        StandIn.until(rows(list, 1));
        assertEquals(1, list.getAdapter().getCount());

        activity.findViewById(R.id.edit_text_view).performClick();
        // The input box is a popup, so it is reached through the application shadow's latest popup
        // window, not the activity's views.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.edit_text_view)).setText("灯塔为什么会亮？");
        input.getContentView().findViewById(R.id.done).performClick();
        // Two rows means the seeded comment plus the new one; item 0 is then checked as the new
        // comment, so the list shows newest first.
        StandIn.until(rows(list, 2));

        TComment newest = (TComment) list.getAdapter().getItem(0);
        assertEquals("灯塔为什么会亮？", newest.content);
        assertEquals("用户0004", newest.user_name);
    }

    /** Pulling up past the last comment ends the list; a refresh after more comments lets it go on. */
    @Test
    public void aRefreshAfterTheLastPageLoadsMoreAgain() throws Exception {
        ChapterCommentActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.deal_list);
        View pull = activity.findViewById(R.id.pull_layout);
        StandIn.until(rows(list, 1));
        // An upward drag from 600 to 20 pulls up at the list's end; with one comment loaded this
        // reaches the last page.
        pull(pull, 600, 300, 20);
        Map<String, String> comment = new HashMap<>();
        comment.put("c", "再来一条");
        // Adds fifty comments straight through the server, giving 51 on the server and still 1 in
        // the list.
        for (int i = 0; i < 50; i++) {
            StandIn.post("/user/chapter/5viPN8GtCfcZQhtYqizWYm:1/addcomment", comment);
        }
        // A downward drag refreshes; the refresh yields 50 rows, so one comment of the 51 remains
        // for the next page.
        pull(pull, 20, 300, 600);
        assertEquals(50, list.getAdapter().getCount());
        // Selecting row 49 brings the last loaded row into view so the next pull up asks for more:
        // 50 + 1 = 51.
        list.setSelection(49);
        shadowOf(Looper.getMainLooper()).idle();
        pull(pull, 600, 300, 20);
        assertEquals(51, list.getAdapter().getCount());
    }

    /** A comment and a reply whose authors are no longer among the users are listed without a name. */
    @Test
    public void aCommentAndReplyByGoneUsersAreListed() throws Exception {
        JsonObject seed = StandIn.seed();
        // Points the first two seed comments at an unknown user uuid; the server is restarted from
        // this edited seed for it to apply.
        seed.getAsJsonArray("comments").get(0).getAsJsonObject().addProperty("user_uuid", "gone");
        seed.getAsJsonArray("comments").get(1).getAsJsonObject().addProperty("user_uuid", "gone");
        server.stop();
        server = StandIn.start(seed);
        ListView list = (ListView) open().findViewById(R.id.deal_list);
        StandIn.until(rows(list, 1));
        // An author missing from the users gives an empty user name rather than a failed load.
        assertEquals("", ((TComment) list.getAdapter().getItem(0)).user_name);

        // The reply screen takes the comment as JSON in the tcoment extra, serialised here
        // straight from the listed item.
        Intent intent = new Intent().putExtra("tcoment", new Gson().toJson(list.getAdapter().getItem(0)));
        ListView replies = (ListView) Robolectric.buildActivity(CommentActivity.class, intent).setup().get()
                .findViewById(R.id.deal_list);
        StandIn.until(rows(replies, 1));
        assertEquals("", ((TCComment) replies.getAdapter().getItem(0)).user_name);
    }
}
