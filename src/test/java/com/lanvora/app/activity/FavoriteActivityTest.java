/*
 * Checks the favourites screen's edit-and-delete flow against the stub server. setUp signs in and
 * adds two books as favourites through the server before the activity is built, so the first load
 * lists both. The test polls row counts with StandIn.until, since both loading and deletion finish
 * only after server answers.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvora.app.R;
import com.lanvora.app.entity.FavBean;
import com.lanvora.app.http.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.Callable;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.signIn(server, "13900000003");
        StandIn.post("/fav/add/b2/1", new HashMap<String, String>());
        StandIn.post("/fav/add/b3/1", new HashMap<String, String>());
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
                // No null check on the adapter, so the activity has to set one during setup or
                // this poll throws.
                return list.getAdapter().getCount() == count;
            }
        };
    }

    @Test
    public void selectedFavouriteIsCancelled() throws Exception {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.deal_list);
        StandIn.until(rows(list, 2));
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());

        // Enters edit mode before ticking row 0. The ticked box is on a fresh row view from
        // getView with no convert view, so the choice has to reach the adapter for delete to act
        // on it.
        activity.findViewById(R.id.tv_header_right).performClick();
        ((CheckBox) adapter.getView(0, null, list).findViewById(R.id.check_edit)).setChecked(true);
        activity.findViewById(R.id.ll_delete).performClick();
        StandIn.until(rows(list, 1));

        // The adapter captured before deletion shows the change, so deletion updates that same
        // adapter rather than installing a new one.
        assertEquals(1, adapter.getCount());
        assertEquals("同桌的你", ((FavBean) adapter.getItem(0)).name);
        TextView edit = (TextView) activity.findViewById(R.id.tv_header_right);
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
    }
}
