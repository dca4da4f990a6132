/*
 * Shows a RecordeVideoDialog over a bare Activity with the recorder layout inflated, and drives
 * its record button with touch events. Presses alternate real sleeps with looper idles, so both
 * wall-clock time and posted work move forward. Finished takes come in through the listener. The
 * tests check the short-take toast, the visibility of the record and playback buttons, a cancelled
 * touch, and the length limit. tearDown releases MediaManager's player and drains the looper so
 * nothing carries into the next test.
 */
package com.lanvora.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lanvora.app.R;
import com.lanvora.app.activity.RecordeDialog;
import com.lanvora.app.manager.MediaManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The bottom recorder dialog: a short press is discarded, a held take is reported and shown for playback. */
@RunWith(RobolectricTestRunner.class)
public class RecordeVideoDialogTest {
    private RecordeVideoDialog dialog;
    private View record, player;
    private final List<Float> seconds = new ArrayList<>();
    private final List<String> files = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The inflated recorder layout is the dialog's content. The ids looked up after show come
        // from it.
        dialog = new RecordeVideoDialog(activity, View.inflate(activity, R.layout.activity_recorde_dialog, null), true, true);
        dialog.setAudioFinishRecorderListener(new RecordeDialog.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float s, String filePath) {
                seconds.add(s);
                files.add(filePath);
            }
        });
        dialog.show();
        record = dialog.findViewById(R.id.mImageButton);
        player = dialog.findViewById(R.id.mImageButton_palyer);
    }

    @After
    public void tearDown() {
        MediaManager.release();
        // Runs whatever the release posted before the next test builds a new activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down event, then covers ms in 50 ms steps of real sleep plus a looper idle; 300
     * gives six steps. It does not release, so callers choose between an up and a cancel.
     */
    private void press(long ms) throws InterruptedException {
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void release() {
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aShortPressIsDiscardedAndAHeldTakeIsKeptForPlayback() throws Exception {
        press(300);
        release();
        // A 300 ms press must produce this toast and keep the playback button hidden.
        assertEquals("录音太短!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.getVisibility());
        // Lets 1.3 s pass in real time and on the looper before the next press, so anything the
        // short take posted has run.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));

        press(1500);
        release();
        assertEquals(1, seconds.size());
        // A 1.5 s press is reported as about 1.4 s, within 0.3 s.
        assertEquals(1.4f, seconds.get(0), 0.3f);
        assertTrue(files.get(0).endsWith(".amr"));
        assertEquals(View.VISIBLE, player.getVisibility());

        // tv_cancle brings back the record button, and tv_pass closes the dialog.
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertEquals(View.VISIBLE, record.getVisibility());
        dialog.findViewById(R.id.tv_pass).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A touch the system cancels while recording drops that take; the next take is kept. */
    @Test
    public void aCancelledTouchDropsTheTakeAndTheNextIsKept() throws Exception {
        press(500);
        // A system cancel arrives in place of an up; the record button must remain visible
        // afterwards.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertEquals(View.VISIBLE, record.getVisibility());
        // Waits out the same 1.3 s as the short-press test before the next take.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();

        press(1500);
        release();
        // Only the second take is reported; the cancelled one adds nothing to seconds.
        assertEquals(1, seconds.size());
        assertEquals(View.VISIBLE, player.getVisibility());
    }

    /** The limit (20 s, here 1 s) ends the take while held: reported once, and releasing keeps playback. */
    @Test
    public void theTimeLimitReportsTheTakeOnce() throws Exception {
        // A limit of 1 means the 2000 ms press outlasts it while still held.
        dialog.setMaxRecordTime(1);
        press(2000);
        release();
        // Both the limit and the later release end the take, yet it must be reported only once.
        assertEquals(1, seconds.size());
        assertEquals(View.VISIBLE, player.getVisibility());
    }
}
