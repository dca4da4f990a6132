/*
 * Drives an AudioRecordButton with hand-built touch events and the Robolectric main-looper clock,
 * and records what its finish listener reports. setUp gives the button fixed bounds so a touch can
 * land inside or above it. Each test presses, advances looper time with hold, releases, and then
 * checks the reported length and the path the button's mAudioManager keeps. The three tests cover
 * a normal take, a press that is too short or dragged off, and the length cap.
 */
package com.lanvora.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Hold to record: the comment panel's voice comments come from this button. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordButtonTest {
    private AudioRecordButton button;
    /**
     * Holds the lengths in seconds from each onFinished call, in call order; files keeps the
     * matching path at the same index.
     */
    private final List<Float> finished = new ArrayList<>();
    private final List<String> files = new ArrayList<>();
    private int started;

    @Before
    public void setUp() {
        button = new AudioRecordButton(RuntimeEnvironment.getApplication(), null);
        // Gives the button 300 by 100 bounds, so y = 10 falls inside it and y = -200 falls above
        // it.
        button.layout(0, 0, 300, 100);
        button.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                finished.add(seconds);
                files.add(filePath);
            }

            @Override
            public void onStart() {
                started++;
            }
        });
    }

    private void touch(int action, float x, float y) {
        // Calls onTouchEvent directly rather than dispatching. Both timestamps are 0, so the
        // events carry no elapsed time; only hold makes time pass.
        button.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void hold(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due in that time, without
        // real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void holdingRecordsAFileAndReportsItsLength() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        hold(2050);
        touch(MotionEvent.ACTION_UP, 10, 10);

        assertEquals(1, started);
        assertEquals(1, finished.size());
        // A 2050 ms hold must report about 2.0 s; the 0.15 s tolerance covers the 0.05 s gap and
        // any rounding.
        assertEquals(2.0f, finished.get(0), 0.15f);
        // The path is the failure message, so a mismatch shows the path it actually got.
        assertTrue(files.get(0), files.get(0).contains("/record/") && files.get(0).endsWith(".amr"));
        assertEquals(files.get(0), button.mAudioManager.getCurrentFilePath());
    }

    @Test
    public void shortPressAndDragOffDiscardTheTake() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // A 300 ms press is too short, so no current file path remains afterwards.
        hold(300);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertNull(button.mAudioManager.getCurrentFilePath());

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        hold(1500);
        // Moving to y = -200 leaves the 100-high bounds. Releasing there drops the take even after
        // 1.5 s.
        touch(MotionEvent.ACTION_MOVE, 10, -200);
        touch(MotionEvent.ACTION_UP, 10, -200);
        assertNull(button.mAudioManager.getCurrentFilePath());

        assertEquals(0, finished.size());
    }

    @Test
    public void recordingStopsByItselfAtTheTimeLimit() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The 25 s hold runs past the cap, so the single finish reports about 20 s and the later
        // release adds none.
        hold(25000);
        touch(MotionEvent.ACTION_UP, 10, 10);

        assertEquals(1, finished.size());
        assertEquals(20.0f, finished.get(0), 0.2f);
    }
}
