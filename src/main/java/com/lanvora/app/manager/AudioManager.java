/*
 * A single recorder instance is shared by every caller. prepareAudio stops any recorder that is
 * still running, creates a new UUID-named AMR-NB file from the microphone, and calls the listener
 * synchronously on the caller's thread. After release the file and its path stay available through
 * getCurrentFilePath; after cancel the file is deleted and the path becomes null.
 */
package com.lanvora.app.manager;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.util.UUID;

/**
 * Voice recorder shared by the hold-to-record controls: prepareAudio starts a new .amr file in the
 * record directory and reports wellPrepared (or resultFail); release stops and keeps the file;
 * cancel stops and deletes it.
 */
public class AudioManager {
    private static AudioManager sInstance;

    private final String mDir;
    private MediaRecorder mRecorder;
    private String mCurrentFilePath;
    private AudioStageListener mListener;

    public interface AudioStageListener {
        void wellPrepared();

        void resultFail();
    }

    private AudioManager(String dir) {
        mDir = dir;
    }

    /**
     * dir only takes effect on the first call. Later callers get the existing instance with the
     * directory already chosen.
     */
    public static synchronized AudioManager getInstance(String dir) {
        if (sInstance == null) {
            sInstance = new AudioManager(dir);
        }
        return sInstance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        mListener = listener;
    }

    public void prepareAudio() {
        // Stops any recorder left running, so two recorders never hold the microphone at once. The
        // earlier take's file is kept.
        stop();
        try {
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID name keeps takes from overwriting one another in the shared directory.
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mCurrentFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e("AudioManager", "cannot record", e);
            stop();
            if (mListener != null) {
                mListener.resultFail();
            }
            return;
        }
        if (mListener != null) {
            mListener.wellPrepared();
        }
    }

    private void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded yet; the recorder is freed anyway.
                Log.e("AudioManager", "stop", e);
            }
            // The recorder is released whether or not stop threw. Nulling it makes a second stop
            // call do nothing.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * The file and mCurrentFilePath are left in place, so callers read the finished take's path
     * after this call.
     */
    public void release() {
        stop();
    }

    public void cancel() {
        stop();
        if (mCurrentFilePath != null) {
            // After the file is deleted the path is cleared, so getCurrentFilePath returns null
            // until the next prepareAudio.
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
