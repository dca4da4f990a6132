/*
 * Checks the reading-history screen, which lists history kept locally through BaseApplication and
 * needs no server. Entries are stored with BaseApplication.putHistroy both before the activity is
 * built and after its first load. A downward drag on the pull layout then reloads the list.
 * Advancing the main looper clock by 600 ms runs the delayed work the load needs before counts are
 * checked.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.History;
import com.lanvora.app.http.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HistoryActivityTest {

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives each entry an empty third argument and the same fixed update time, so the entries
     * differ only by book id and name.
     */
    private static History history(String bookUuid, String name) {
        History history = new History(bookUuid, name, "");
        history.update_time = "2020-01-02 10:00:00";
        return history;
    }

    /** The reading-history screen lists the local history; pulling the list down reloads it. */
    @Test
    public void pullingDownReloadsTheLocalHistory() {
        BaseApplication.putHistroy("b1", history("b1", "One"));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ListView list = (ListView) activity.findViewById(R.id.deal_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());

        BaseApplication.putHistroy("b2", history("b2", "Two"));
        // A drag from 20 down to 600 pulls the list down; entry b2 was stored after the first
        // load, so only a reload brings the count to 2.
        StandIn.drag(activity.findViewById(R.id.pull_layout), 20, 300, 600);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(2, list.getAdapter().getCount());
    }
}
