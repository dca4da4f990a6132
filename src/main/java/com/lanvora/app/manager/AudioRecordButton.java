/*
 * Runs a hold-to-record button entirely on the main thread. ACTION_DOWN sets mReady and calls
 * prepareAudio, which calls wellPrepared synchronously. wellPrepared posts mPrepared, which marks
 * the take as recording and starts mTick every 100 ms. ACTION_UP or ACTION_CANCEL then keeps or
 * discards the file, and reset clears all take state and pending runnables.
 */
package com.lanvora.app.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.lanvora.app.utils.FileUtils;

/**
 * Hold to record, the same state machine as RecordeDialog: pressing starts a recording, dragging
 * more than DISTANCE_Y_CANCEL px off the button marks it for cancel, releasing keeps it (onFinished
 * with its length in seconds and its file) or discards it. Takes under 0.8 s are discarded; at
 * mMaxRecordTime seconds the take ends by itself.
 */
public class AudioRecordButton extends Button implements AudioManager.AudioStageListener {
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private static final int DISTANCE_Y_CANCEL = 50;

    public AudioManager mAudioManager;
    private AudioFinishRecorderListener mListener;
    /**
     * Changed only through changeState, which also sets the text. On release, the keep-or-discard
     * check reads it.
     */
    private int mCurrentState = STATE_NORMAL;
    private boolean isRecording;
    /**
     * True from a permitted press until reset. mPrepared checks it, so a take released before the
     * recorder was ready never starts ticking.
     */
    private boolean mReady;
    private boolean mHasRecordPromission = true;
    /**
     * Elapsed seconds of the current take, advanced 0.1 per tick. It is not read from a clock.
     */
    private float mTime;
    private int mMaxRecordTime = 20;
    /**
     * The countdown text appears once fewer than this many whole seconds remain.
     */
    private int mRemainedTime = 10;
    private CharSequence mNormalText;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);

        void onStart();
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the shared AudioManager, so the record directory is whichever one its first caller
        // passed.
        mAudioManager = AudioManager.getInstance(FileUtils.getAppRecordDir(context).toString());
        if (getText().length() == 0) {
            setText("长按配音");
        }
        // Saved so that returning to STATE_NORMAL restores the caller's own text.
        mNormalText = getText();
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        mHasRecordPromission = hasRecordPromission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    // Counts the take's length in 0.1 s steps and ends it at the time limit.
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) {
                return;
            }
            mTime += 0.1f;
            // Reaching the limit keeps the take, even when the finger is in the cancel area.
            if (mTime > mMaxRecordTime) {
                mAudioManager.release();
                if (mListener != null) {
                    mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());
                }
                reset();
                return;
            }
            // The remainder is truncated to whole seconds. With mTime at 10.5, (int)(20 - 10.5) =
            // 9, which is below 10, so the text becomes "还可以说9秒".
            int remained = (int) (mMaxRecordTime - mTime);
            if (remained < mRemainedTime) {
                setText("还可以说" + remained + "秒");
            }
            mHandler.postDelayed(this, 100);
        }
    };

    private final Runnable mPrepared = new Runnable() {
        @Override
        public void run() {
            // A release that came before the recorder was ready has already discarded the take.
            if (!mReady) {
                return;
            }
            // isRecording is set only here, so moves and time counting begin only after the
            // recorder has started.
            isRecording = true;
            if (mListener != null) {
                mListener.onStart();
            }
            mHandler.postDelayed(mTick, 100);
        }
    };

    @Override
    public void wellPrepared() {
        // Runs mPrepared on a later turn of the main loop. reset removes it if the press ends
        // first, and mPrepared rechecks mReady.
        mHandler.post(mPrepared);
    }

    @Override
    public void resultFail() {
        Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
        // resultFail is called inside prepareAudio during ACTION_DOWN. reset clears mReady there,
        // so the following ACTION_UP takes the plain reset path.
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without permission the press does nothing. The release then finds mReady false
                // and only resets.
                if (mHasRecordPromission) {
                    mReady = true;
                    changeState(STATE_RECORDING);
                    // The listener is set again before every take, because the shared AudioManager
                    // keeps only the most recent one.
                    mAudioManager.setOnAudioStageListener(this);
                    mAudioManager.prepareAudio();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mReady) {
                    reset();
                    break;
                }
                // A take that never started, or that is shorter than 0.8 s, is discarded and its
                // file deleted.
                if (!isRecording || mTime < 0.8f) {
                    Toast.makeText(getContext(), "录音太短!!!", Toast.LENGTH_SHORT).show();
                    mAudioManager.cancel();
                } else if (mCurrentState == STATE_RECORDING && event.getAction() == MotionEvent.ACTION_UP) {
                    mAudioManager.release();
                    if (mListener != null) {
                        mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());
                    }
                } else {
                    mAudioManager.cancel();
                }
                reset();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, makes the view receive the rest of
        // the gesture that this state machine depends on.
        return true;
    }

    private boolean wantToCancel(int x, int y) {
        // Coordinates are relative to the button. There is no horizontal margin, but there is a 50
        // px vertical one. For example, with a height of 100, y = 160 means cancel while y = -40
        // does not.
        return x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    private void changeState(int state) {
        if (mCurrentState != state) {
            mCurrentState = state;
            setText(state == STATE_RECORDING ? "松开结束" : state == STATE_WANT_TO_CANCEL ? "松开取消" : mNormalText);
        }
    }

    private void reset() {
        // Pending runnables are removed so that a stale tick or prepared callback cannot act on
        // the next take.
        mHandler.removeCallbacks(mTick);
        mHandler.removeCallbacks(mPrepared);
        isRecording = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);
    }
}
