/*
 * Checks Wf_PullListView's pull-to-refresh and its load-more footer by feeding it synthetic touch
 * events and footer clicks, counting the PullListViewListener calls in two fields.
 */
package org.elrivex.mini.ui.weiget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.lanvora.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Wf_PullListViewTest {
    private int refreshed;
    private int loaded;

    private static void drag(Wf_PullListView list, float dy) {
        // One gesture: down at y 0, a move to dy and up at dy, with event times 0, 10 and 20 ms.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, dy, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, dy, 0));
    }

    /** A pull past the header's height refreshes; a tap on the enabled footer loads more, once until stopped; the end shows. */
    @Test
    public void pullRefreshesAndFooterLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Wf_PullListView list = new Wf_PullListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setListViewPullListener(new PullListViewListener() {
            @Override
            public void onRefresh() {
                refreshed++;
            }

            @Override
            public void onLoadMore() {
                loaded++;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        drag(list, 90); // 90 px of finger is 50 px of header, under its 60 px content
        assertEquals(0, refreshed);
        // At the same ratio, 270 px of finger gives 150 px of header, past its 60 px, so onRefresh
        // fires once.
        drag(list, 270);
        assertEquals(1, refreshed);

        list.setPullLoadEnable(true);
        ListAdapter adapter = list.getAdapter();
        // Once load-more is enabled, the footer is the adapter's last row.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        footer.performClick();
        // A second click while loading is ignored, so loaded stays 1 until stopLoadMore.
        footer.performClick();
        assertEquals(1, loaded);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loaded);

        list.showFooterComplete(); // the "all loaded" text is a row of the list, above the footer
        View complete = adapter.getView(adapter.getCount() - 2, null, list).findViewById(R.id.xlistview_footer_loadcomp);
        assertEquals(View.VISIBLE, complete.getVisibility());
    }
}
