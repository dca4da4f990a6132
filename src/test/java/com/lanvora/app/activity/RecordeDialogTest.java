/*
 * Drives the dubbing recorder screen the way a user would, with real touch events on its record
 * button and real wall-clock time, then checks which button is visible, the hint text, toasts and
 * the take's file path reported by AudioManager. Each test gets a freshly set-up screen from
 * setUp. tearDown releases MediaManager and drains the main looper, so playback and posted work
 * from one test cannot reach the next.
 */
package com.lanvora.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvora.app.R;
import com.lanvora.app.manager.AudioManager;
import com.lanvora.app.manager.MediaManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The dubbing recorder screen: hold to record, play the take back, record again. */
@RunWith(RobolectricTestRunner.class)
public class RecordeDialogTest {
    /**
     * Fresh per test; record is the hold-to-record button, and player is the playback button that
     * replaces it once a take is kept.
     */
    private RecordeDialog screen;
    private View record, player;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(RecordeDialog.class).setup().get();
        record = screen.findViewById(R.id.mImageButton);
        player = screen.findViewById(R.id.mImageButton_palyer);
    }

    @After
    public void tearDown() {
        // Released first so a take still playing stops; idle() then runs anything the release or
        // the test left queued on the main looper.
        MediaManager.release();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action) {
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** Real time passes (the screen counts on a worker thread) while the main looper runs. */
    static void hold(long ms) throws InterruptedException {
        // Steps of 50 ms, so the hold rounds up to a multiple of 50: 1500 gives 30 sleeps and 300
        // gives 6. Idling after each sleep runs timer callbacks the worker posted while the button
        // is still down.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String hint() {
        return ((TextView) screen.findViewById(R.id.tv_hint)).getText().toString();
    }

    /**
     * Null means no take is kept, as after a too-short recording.
     */
    private static String take() {
        return AudioManager.getInstance("").getCurrentFilePath();
    }

    /**
     * Only works while the player's background is a ColorDrawable; raw colors are compared to tell
     * idle from playing.
     */
    private int playerColor() {
        return ((ColorDrawable) player.getBackground()).getColor();
    }

    @Test
    public void aHeldTakeIsPlayedBackAndCanBeRecordedAgain() throws Exception {
        assertEquals(View.GONE, player.getVisibility());
        touch(MotionEvent.ACTION_DOWN);
        hold(1500);
        touch(MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, record.getVisibility());
        assertEquals("点击播放", hint());
        String take = take();
        assertNotNull(take);

        // Registers the take's file with Robolectric's fake media player as 1000 ms long with no
        // preparation delay, so playback can start and then finish within looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take), new ShadowMediaPlayer.MediaInfo(1000, 0));
        int idle = playerColor();
        player.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int playing = ((ColorDrawable) screen.getResources().getDrawable(R.drawable.voice_play_stop)).getColor();
        assertEquals(playing, playerColor());
        // 200 + 1000 ms passes the 1000 ms length, so completion has run and the idle color is
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(idle, playerColor());
        player.performClick(); // the take has played to its end, so a tap plays it again
        assertEquals(playing, playerColor());

        screen.findViewById(R.id.tv_cancle).performClick();
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals("长按配音", hint());
        touch(MotionEvent.ACTION_DOWN);
        hold(1000);
        touch(MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertNotNull(take());
        // The second take gets a new path rather than reusing the first one.
        assertNotEquals(take, take());
    }

    @Test
    public void aTakeUnder0_8sIsDiscarded() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        // 300 ms is under the 0.8 s minimum, so release must discard the take.
        hold(300);
        touch(MotionEvent.ACTION_UP);
        assertEquals("录音太短!!!", ShadowToast.getTextOfLatestToast());
        assertNull(take());
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, player.getVisibility());
    }

    /** The limit (20 s, here set to 1 s) ends the take while the button is still held; releasing keeps it. */
    @Test
    public void theTimeLimitEndsTheTakeAndReleasingKeepsIt() throws Exception {
        // With a 1 s limit, the 2 s hold passes it, so the player must show before the button is
        // released.
        screen.setMaxRecordTime(1);
        touch(MotionEvent.ACTION_DOWN);
        hold(2000);
        assertEquals(View.VISIBLE, player.getVisibility());
        touch(MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("点击播放", hint());
        assertNotNull(take());
    }
}
