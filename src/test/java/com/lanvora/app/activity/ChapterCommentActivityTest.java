package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanvora.app.R;
import com.lanvora.app.entity.TComment;
import com.lanvora.app.http.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChapterCommentActivityTest {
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
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        };
    }

    @Test
    public void postedCommentIsListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterCommentActivity.class)
                .putExtra("charpterVo", "{\"book_id\":\"5viPN8GtCfcZQhtYqizWYm\",\"book_name\":\"雨夜来信\","
                        + "\"chapter_id\":\"1\",\"story_count\":2,\"comment_count\":1}");
        ChapterCommentActivity activity = Robolectric.buildActivity(ChapterCommentActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.deal_list);
        StandIn.until(rows(list, 1));
        assertEquals(1, list.getAdapter().getCount());

        activity.findViewById(R.id.edit_text_view).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.edit_text_view)).setText("灯塔为什么会亮？");
        input.getContentView().findViewById(R.id.done).performClick();
        StandIn.until(rows(list, 2));

        TComment newest = (TComment) list.getAdapter().getItem(0);
        assertEquals("灯塔为什么会亮？", newest.content);
        assertEquals("用户0004", newest.user_name);
    }
}
