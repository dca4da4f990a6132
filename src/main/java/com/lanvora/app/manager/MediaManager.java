package com.lanvora.app.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * One shared player for comment and story audio: playSound streams a URL or plays a local file,
 * starting once prepared; release stops it and frees the player.
 */
public class MediaManager {
    private static MediaPlayer sPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion,
                                 MediaPlayer.OnBufferingUpdateListener onBuffering) {
        if (sPlayer == null) {
            sPlayer = new MediaPlayer();
        } else {
            sPlayer.reset();
        }
        final MediaPlayer player = sPlayer;
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.reset();
                return false;
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(onCompletion);
        player.setOnBufferingUpdateListener(onBuffering);
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaManager", "cannot play " + path, e);
            player.reset();
            // Lets the caller stop its playing state, as a finished sound would.
            if (onCompletion != null) {
                onCompletion.onCompletion(player);
            }
        }
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}
