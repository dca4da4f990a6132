/*
 * Opens QG_NomalActivity with the dubbing type so it hosts DyinBaseFragment. The tests then drive
 * the channel's feed, its comment popup, its second page and its header against a StubServer
 * started for each test. openComments taps the first feed item's comment area and returns the
 * popup Robolectric last recorded; reply opens the input popup from the comment footer, types and
 * sends. Comments load asynchronously, so rows gives StandIn.until the condition that the list
 * holds the expected count. The tests change the server and the sign-in state to cover posting, an
 * unknown author, a refused reply and a rebuilt view.
 */
package com.lanvora.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvora.app.R;
import com.lanvora.app.activity.DyinArticleActivity;
import com.lanvora.app.activity.DyinRankingActivity;
import com.lanvora.app.entity.TCComment;
import com.lanvora.app.http.StandIn;
import com.prinetra.fragment.helper.FragmentFactory;
import com.prinetra.main.QG_NomalActivity;

import org.elrivex.mini.utils.ActivityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StubServer;

/** The dubbing channel, opened in the fragment host by its type; its feed's comment popup lists and posts. */
@RunWith(RobolectricTestRunner.class)
public class DyinBaseFragmentTest {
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

    private QG_NomalActivity openChannel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QG_NomalActivity.class);
        // The type stored on the intent picks which fragment the host shows.
        ActivityUtils.putType(intent, FragmentFactory.TYPE_DUBBING);
        QG_NomalActivity host = Robolectric.buildActivity(QG_NomalActivity.class, intent).setup().get();
        // Runs the main-thread work queued during setup so the fragment and its feed are in place
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Taps the first feed item's comment area; returns the popup's content. */
    private static View openComments(QG_NomalActivity host) {
        RecyclerView feed = (RecyclerView) host.findViewById(R.id.mRecyclerView);
        // The feed must already hold ten items when the comment area is tapped.
        assertEquals(10, feed.getAdapter().getItemCount());
        feed.getChildAt(0).findViewById(R.id.rly_pinglun).performClick();
        // The comment popup is the latest popup window the application recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter counts as not ready instead of throwing.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        };
    }

    /** Writes text in the popup's footer input and sends it; returns the input popup. */
    private static PopupWindow reply(View comments, String text) {
        comments.findViewById(R.id.ll_footer_view).performClick();
        // The footer tap opens a second popup for typing, which is now the latest one.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.edit_text_view)).setText(text);
        input.getContentView().findViewById(R.id.done).performClick();
        return input;
    }

    @Test
    public void theChannelShowsItsTabsAndTheCommentPopupListsAndPosts() throws Exception {
        // Signs in first, so the new comment is posted as this number's user.
        StandIn.signIn(server, "13900000012");
        QG_NomalActivity host = openChannel();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.wf_activity_fm) instanceof DyinBaseFragment);

        View comments = openComments(host);
        ListView list = (ListView) comments.findViewById(R.id.deal_list);
        StandIn.until(rows(list, 1));
        // The first feed item starts with one comment.
        assertEquals("后面更精彩", ((TCComment) list.getAdapter().getItem(0)).content);

        reply(comments, "配得真好");
        // The sent comment appears as a second row once the server accepts it.
        StandIn.until(rows(list, 2));
        TCComment mine = (TCComment) list.getAdapter().getItem(1);
        assertEquals("配得真好", mine.content);
        // The name ends with the signed-in number's last four digits.
        assertEquals("用户0012", mine.user_name);
        assertEquals("1条评论", ((TextView) comments.findViewById(R.id.tv_pinglun_num)).getText().toString());
        comments.findViewById(R.id.img_colse).performClick();
        ((RecyclerView) host.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.iv_anim).performClick();
        assertEquals(DyinRankingActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ViewPager pages = (ViewPager) host.findViewById(R.id.viewPagerMdd);
        // Page 1 of the pager holds the grid; idling lets it fill.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((GridView) host.findViewById(R.id.mGridview)).getAdapter().getCount());

        host.findViewById(R.id.iv_header_right).performClick();
        assertEquals(DyinArticleActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The channel's pages come back with its view, as when it is left and opened again. */
    @Test
    public void theChannelsPagesComeBackWithItsView() throws Exception {
        QG_NomalActivity host = openChannel();
        Fragment channel = host.getSupportFragmentManager().findFragmentById(R.id.wf_activity_fm);
        // Detaching and attaching again destroys and rebuilds the fragment's view while the same
        // fragment instance is kept.
        host.getSupportFragmentManager().beginTransaction().detach(channel).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(channel).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = (RecyclerView) host.findViewById(R.id.mRecyclerView);
        // The rebuilt view shows the feed again with its ten items.
        assertEquals(10, feed.getAdapter().getItemCount());
    }

    /** A reply whose author the server no longer knows is listed without a name. */
    @Test
    public void aReplyByAnUnknownAuthorIsListedWithoutAName() throws Exception {
        server.stop();
        // The new server lacks user u1, so the existing reply's author can't be looked up.
        server = StandIn.startWithout("u1");
        ListView list = (ListView) openComments(openChannel()).findViewById(R.id.deal_list);
        StandIn.until(rows(list, 1));
        // The row is still listed, with an empty name.
        assertEquals("", ((TCComment) list.getAdapter().getItem(0)).user_name);
    }

    @Test
    public void aRefusedReplyKeepsTheInputOpenAndTheListAsItWas() throws Exception {
        View comments = openComments(openChannel());
        ListView list = (ListView) comments.findViewById(R.id.deal_list);
        StandIn.until(rows(list, 1));

        // Sent without signing in; the reply is refused.
        PopupWindow input = reply(comments, "没登录也想说");
        StandIn.untilAnswered();
        // A refused reply leaves the input popup open, the list at one row and the count label
        // empty.
        assertTrue(input.isShowing());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("", ((TextView) comments.findViewById(R.id.tv_pinglun_num)).getText().toString());
    }
}
