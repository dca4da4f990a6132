package com.lanvora.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvora.app.entity.FavBean;
import com.lanvora.app.http.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FavUtilTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, "13900000008");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What FavUtil hands over: the list, or "blank" when the server has no favourite. */
    private Object load() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        FavUtil.getInstance().loadData(false, new FavUtil.FavInterface() {
            @Override
            public void onFetch(List<FavBean> favs) {
                // Keeps only the first list if onFetch fires more than once; onBlank still
                // overwrites whatever is there.
                if (result.get() == null) {
                    result.set(favs);
                }
            }

            @Override
            public void onBlank() {
                result.set("blank");
            }
        });
        // Runs the main looper until either callback has set a result, for at most 10 s. A null
        // return means neither callback came.
        StandIn.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        return result.get();
    }

    @Test
    public void favouriteIsKeptAndCancelled() throws Exception {
        // status true in the answer is the server's success flag for the add.
        assertTrue(StandIn.post("/fav/add/b2/1", new HashMap<String, String>()).getBoolean("status"));
        List<?> favs = (List<?>) load();
        assertEquals(1, favs.size());
        assertEquals("同桌的你", ((FavBean) favs.get(0)).name);

        assertTrue(StandIn.post("/fav/cancel/b2/1", new HashMap<String, String>()).getBoolean("status"));
        // Once the favourite is cancelled, the load must end in onBlank rather than an empty list.
        assertEquals("blank", load());
    }
}
