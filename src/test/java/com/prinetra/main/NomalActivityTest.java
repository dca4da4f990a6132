package com.prinetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.galtano.app.Zz_Application;
import com.galtano.app.config.ApiInterceptor;
import com.lanvora.app.R;
import com.lanvora.app.fragment.FeedFragment;
import com.prinetra.fragment.helper.FragmentFactory;
import com.prinetra.http.HttpClientHolder;
import com.lanvora.app.http.StandIn;

import org.elrivex.mini.utils.ActivityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/** QG_NomalActivity hosts the screen its type names; the mine page's messages type is FeedFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Zz_Application.class)
public class NomalActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        // Runs posted work while the server is still up, and only then stops it.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Builds an explicit intent for host that carries the given type.
     */
    private static Intent typed(Class<?> host, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
        ActivityUtils.putType(intent, type);
        return intent;
    }

    /** Signs the phone in through the client; returns the session cookie the server set. */
    private String signIn(OkHttpClient client, String phone) throws Exception {
        // The send call must come first so that lastCode has a code for this phone. close releases
        // the unused response.
        client.newCall(new Request.Builder().url(server.baseUrl() + "/auth/sendCode?u=" + phone).build()).execute().close();
        // try-with-resources closes the login response after its header is read.
        try (Response r = client.newCall(new Request.Builder().url(server.baseUrl() + "/auth/login?u=" + phone
                + "&c=" + server.lastCode(phone)).build()).execute()) {
            // Returns the raw Set-Cookie header, attributes included; callers cut out the part
            // they need.
            return r.header("Set-Cookie");
        }
    }

    @Test
    public void theMessagesTypeShowsTheNoticesInThreeTabs() throws Exception {
        // u1 replies to and likes u3's comment 1; u3 then opens the messages
        OkHttpClient other = new OkHttpClient();
        // split(";")[0] keeps only the name=value pair from the header and drops attributes such
        // as Path.
        String cookie = signIn(other, "13800000001").split(";")[0];
        // Posts u1's reply to comment 1; its text is the first expected notice below.
        other.newCall(new Request.Builder().url(server.baseUrl() + "/user/comment/1/addcomment").header("Cookie", cookie)
                .post(new FormBody.Builder().add("c", "我也被吓到了").build()).build()).execute().close();
        other.newCall(new Request.Builder().url(server.baseUrl() + "/user/comment/1/addlike").header("Cookie", cookie)
                .build()).execute().close();
        // The interceptor is added to the shared client before that client signs in as the reader.
        HttpClientHolder.addInterceptor(new ApiInterceptor());
        // The returned cookie is not used here.
        signIn(HttpClientHolder.get(), "13800000003");

        final QG_NomalActivity host = Robolectric.buildActivity(QG_NomalActivity.class,
                typed(QG_NomalActivity.class, FragmentFactory.TYPE_MESSAGES)).setup().get();
        // The messages type must be hosted as a FeedFragment.
        assertTrue(host.contentFragment instanceof FeedFragment);
        TabLayout tabs = (TabLayout) host.findViewById(R.id.tl_tab);
        assertEquals(3, tabs.getTabCount());
        ViewPager pages = (ViewPager) host.findViewById(R.id.vp_content);
        // One expected text per tab, in tab order: u1's reply, the like notice, and the seed's
        // notice.
        String[] expected = {"我也被吓到了", "赞了你的评论", "欢迎来到这里"};
        for (int i = 0; i < 3; i++) {
            // Switches to tab i and then waits until the activity's screen text contains that
            // tab's expected text.
            pages.setCurrentItem(i);
            final String text = expected[i];
            StartTest.waitFor(text, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return StartTest.screen(host).contains(text);
                }
            });
        }

        // Back on this host finishes it rather than leaving another screen behind.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void theMessagesFromTheMinePageOpenOnTheFirstUnreadTabAndBadgeTheLaterOnes() throws Exception {
        // u1 likes u3's comment 1; the seed's notice is unread; no reply is waiting
        StandIn.signIn(server, "13800000001");
        StandIn.get("/user/comment/1/addlike", null);
        StandIn.signIn(server, "13800000003");
        QG_MainActivity main = Robolectric.buildActivity(QG_MainActivity.class).setup().get();
        // Opens the me page and idles so its views are ready before messages is tapped.
        main.findViewById(R.id.aa_main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.me_messages).performClick();

        // The intent the main activity started is the one the host is built from, so its type and
        // extras are the real ones.
        QG_NomalActivity host = Robolectric.buildActivity(QG_NomalActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ViewPager pages = (ViewPager) host.findViewById(R.id.vp_content);
        // With no reply waiting, the host must settle on index 1, the likes tab.
        StartTest.waitFor("the likes tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getCurrentItem() == 1;
            }
        });
        TabLayout tabs = (TabLayout) host.findViewById(R.id.tl_tab);
        // The later notices tab, index 2, shows its unread circle.
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.mc_circle).getVisibility());

        // 通知 opened and listed: on the next visit nothing is unread, so 消息 opens on 评论 unbadged
        pages.setCurrentItem(2);
        // Waits until the notices tab's list holds its single seeded notice, so the listing has
        // really happened before the next visit.
        final ListView notices = (ListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(2)
                .getView().findViewById(R.id.deal_list);
        StartTest.waitFor("the notices", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notices.getAdapter() != null && notices.getAdapter().getCount() == 1;
            }
        });
        // Finishes the first host, taps messages again, and waits until no request is running so
        // the new host's answers are all handled.
        host.finish();
        main.findViewById(R.id.me_messages).performClick();
        host = Robolectric.buildActivity(QG_NomalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.untilAnswered();
        // Nothing is unread this time, so the host opens on index 0.
        assertEquals(0, ((ViewPager) host.findViewById(R.id.vp_content)).getCurrentItem());
        tabs = (TabLayout) host.findViewById(R.id.tl_tab);
        // Checks tabs 1 and 2; neither shows its circle.
        for (int i = 1; i < 3; i++) {
            assertEquals(View.GONE, tabs.getTabAt(i).getCustomView().findViewById(R.id.mc_circle).getVisibility());
        }
    }

    @Test
    public void anUnknownTypeClosesTheHost() {
        // 99 is not a known type, so each host finishes during setup.
        QG_NomalActivity host = Robolectric.buildActivity(QG_NomalActivity.class, typed(QG_NomalActivity.class, 99)).setup().get();
        assertTrue(host.isFinishing());
        Zz_NomalActivity other = Robolectric.buildActivity(Zz_NomalActivity.class, typed(Zz_NomalActivity.class, 99)).setup().get();
        assertTrue(other.isFinishing());
    }
}
