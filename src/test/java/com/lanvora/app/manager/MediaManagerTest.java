/*
 * Plays sounds through MediaManager's static playSound against Robolectric's ShadowMediaPlayer,
 * which is given media info or an exception for each data source ahead of time. The onDone
 * listener counts completions. tearDown releases the shared player so one test's player does not
 * carry into the next.
 */
package com.lanvora.app.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** Comment and story audio: a sound is played to its end, and a sound that can't be played ends too. */
@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {
    private int completed;

    private final MediaPlayer.OnCompletionListener onDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            completed++;
        }
    };

    @After
    public void tearDown() {
        MediaManager.release();
    }

    @Test
    public void playsToTheEndAndReportsCompletion() {
        String url = "http://127.0.0.1/audio/1.amr";
        // Registers a 1000 ms sound with zero preparation delay under exactly this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));

        MediaManager.playSound(url, onDone, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After 200 ms of the 1000 ms sound, the sound is still playing.
        assertEquals(0, completed);
        // Another 1000 ms passes the sound's end, giving exactly one completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, completed);
    }

    @Test
    public void unplayableSourceEndsThePlayingState() {
        String path = "/no/such/file.amr";
        // Setting this source now throws IOException. The test expects the same completion
        // listener to fire once anyway.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("missing"));
        MediaManager.playSound(path, onDone, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed);
    }
}
