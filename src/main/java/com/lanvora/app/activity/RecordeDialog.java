/*
 * Records a voice clip while the user holds a button, then offers playback, discard or send. Touch
 * events on the record button drive a small state machine (normal, recording, want-to-cancel,
 * finish) that sets the hint text and picks between the record layout and the playback layout.
 * AudioManager reports readiness through wellPrepared, which posts to mStateHandler on the main
 * thread. The handler then starts the animation and a worker loop that adds 0.1 s to mTime per
 * tick and posts back to update the remaining-time hint or stop at the limit. Releasing the finger
 * ends the take by state: a short or cancelled take is dropped, and a normal one is reported to
 * the listener with duration and path. Flags such as isRecording, mTime and canRecord are read and
 * written from both the UI thread and worker threads.
 */
package com.lanvora.app.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvora.app.R;
import com.lanvora.app.history.DBManager;
import com.lanvora.app.manager.AudioManager;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives wellPrepared and resultFail from the AudioManager singleton because initRecord
 * registers this activity as its stage listener.
 */
public class RecordeDialog extends AppCompatActivity implements AudioManager.AudioStageListener {

    /**
     * mCurrentState starts in STATE_NORMAL, and changeState only acts when the new state differs
     * from the current one.
     */
    private static final int STATE_NORMAL   =   1 ;

    private static final int STATE_RECORDING    =   2 ;

    private static final int STATE_WANT_TO_CANCEL   =   3 ;

    private static final int STATE_FINISH = 4;

    /**
     * Vertical slack in pixels above and below the record button before a move counts as cancel;
     * there is no horizontal slack.
     */
    private static final int DISTANCE_Y_CANCEL  =   50 ;

    /**
     * What codes mStateHandler handles; MSG_VOICE_STOP is posted by the timer loop once mTime
     * passes mMaxRecordTime.
     */
    private static final int MSG_AUDIO_PREPARED =   0x110 ;

    private static final int MSG_VOICE_CHANGE   =   0x111 ;

    private static final int MSG_DIALOG_DIMISS  =   0x112;

    private static final int MSG_VOICE_STOP = 0x04;

    private int                                 mCurrentState      = STATE_NORMAL ;

    /**
     * Set true only when the prepared message starts a take; the timer loop runs while it stays
     * true, so reset and stopReset end the loop by clearing it.
     */
    private boolean                             isRecording         =   false ;

    private AudioFinishRecorderListener         mListener ;

    private AudioManager                        mAudioManager ;

    /**
     * Seconds elapsed in the current take, advanced by 0.1 per 100 ms tick on the worker thread
     * and set back to 0 by reset and stopReset.
     */
    private float                               mTime = 0;

    /**
     * Set by MSG_VOICE_STOP and kept by stopReset, so the ACTION_UP after a time-out leaves the
     * playback layout in place; only reset clears it.
     */
    private boolean                             isOverTime =   false ;   //  是否超时了

    private int                                 mMaxRecordTime =   20;  //  最大录音时间,单位秒

    /**
     * showRemainedTime writes the countdown hint only once fewer than this many whole seconds
     * remain.
     */
    private int                                 mRemainedTime   =   10 ; //  剩余多少时间之后开始提示

    Context mContext = this;
    private DBManager mgr;
    /**
     * ACTION_DOWN prepares audio only while this is true; it starts true and only the public
     * setter changes it.
     */
    private boolean mHasRecordPromission    =   true ;

    ImageView imgAnimation;
    ImageButton mImagebutton;
    ImageButton mImagebuttonPlayer;
    TextView tvCancle,tvSend,tvHint,tvPass;
    /**
     * Debounce: ACTION_DOWN clears it and a worker thread restores it 1.2 s later, so a new press
     * inside that window does not prepare another take.
     */
    private boolean canRecord = true;
    /**
     * True once this press has asked AudioManager to prepare; ACTION_UP uses it to tell a real
     * take from a press that started nothing.
     */
    private boolean mReady;

    /**
     * Set as the background of imgAnimation and used both while recording and while playing back.
     */
    AnimationDrawable animationDrawable;
    /**
     * Every drawable that resetAnim has seen, so all of them are stopped and rewound before one
     * starts.
     */
    List<AnimationDrawable> mAnimationDrawables = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorde_dialog);
        // initView wires listeners that call mAudioManager only when they fire, so initRecord
        // needs to run before the first touch, not before initView.
        initView();
        initRecord();
    }


    private void initView(){
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_video);
        mgr = new DBManager(this);
        imgAnimation = (ImageView) findViewById(R.id.img_animation);
        mImagebutton = (ImageButton) findViewById(R.id.mImageButton);
        mImagebuttonPlayer = (ImageButton) findViewById(R.id.mImageButton_palyer);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvPass = (TextView) findViewById(R.id.tv_pass);
        imgAnimation.setBackgroundDrawable(animationDrawable);
        // Closes the activity without using any take.
        tvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Drops the playback layout and goes back to the record layout, clearing the play flag.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnima();
                cancleFinish();
                isPlaying = false;
            }
        });
        // The take was already handed to the listener on release, so this only restores the record
        // layout.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = mAudioManager.getCurrentFilePath();
                if ( filePath != null) {
                    if ("".equals(filePath)) {
                    }
                }
                cancleFinish();
            }
        });

        // Toggles playback of the current file. With no recorded path it only shows a toast. While
        // playing, a click stops the animation, restores the icon and releases the player.
        // Otherwise it starts playback, and the completion callback restores the same state.
        mImagebuttonPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.query();
                String filePath = mAudioManager.getCurrentFilePath();
                if ( filePath != null&&!filePath.isEmpty()) {
                    if (isPlaying) {
                        isPlaying = false;
                        stopAnima();
                        mImagebuttonPlayer.setBackgroundResource(R.drawable.voice_play);
                        // Releasing before return is what stops audio that is still playing when
                        // the user taps stop.
                        MediaManager.release();
                        return;
                    } else {
                        isPlaying = true;
                        mImagebuttonPlayer.setBackgroundResource(R.drawable.voice_play_stop);
                    }

                    startAnima();
                    MediaManager.release();
                    MediaManager.playSound(mAudioManager.getCurrentFilePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isPlaying = false;
                            stopAnima();
                            mImagebuttonPlayer.setBackgroundResource(R.drawable.voice_play);
                        }
                    }, new MediaPlayer.OnBufferingUpdateListener() {
                        // Only logs buffering progress; a value of 100 is logged with a marker.
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            if (percent == 100) {
                                Log.e("percent", percent + "**");
                            } else {
                                Log.e("percent", percent + "");
                            }
                        }
                    });
                }else {
                    Toast.makeText(RecordeDialog.this, "暂无播放内容", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Returns false so the button's own touch handling still runs; a clickable ImageButton
        // consumes the down, so move and up still reach this listener.
        mImagebutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action  =   event.getAction() ;
                int x   =   (int)event.getX() ;
                int y   =   (int)event.getY() ;
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        // Both guards must pass to start a take; if either fails, mReady stays
                        // false and the hint still changes, and the later ACTION_UP just resets.
                        if (isHasRecordPromission() && isCanRecord()){
                            setCanRecord(false);
                            mReady  =   true ;
                            mAudioManager.prepareAudio();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    setCanRecord(true);
                                }
                            }).start();
                        }
                        changeState(STATE_RECORDING,true);
                        break;
                    // Moves matter only after the prepared message set isRecording. Leaving the
                    // area switches to want-to-cancel, and coming back restores recording unless
                    // the time limit already ended the take.
                    case MotionEvent.ACTION_MOVE:
                        if (isRecording){
                            if (wantToCancel(x,y)){

                                changeState(STATE_WANT_TO_CANCEL,true);
                            }else {
                                if (!isOverTime){
                                    changeState(STATE_RECORDING,true);
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // mReady is false when this press never started a take, so the screen just
                        // resets; after a time-out the playback layout stays.
                        if (!mReady){
                            if (!isOverTime) cancleFinish();
                            reset();
                            return   false;
                        }
                        // Covers a release before the recorder reported ready, or after less than
                        // 0.8 s: for example, a release after 5 ticks (0.5 s) cancels the take.
                        // Then MSG_DIALOG_DIMISS resets everything 1.3 s later.
                        if (!isRecording || mTime < 0.8f){
                            mReady  =   false ;
                            Toast.makeText(RecordeDialog.this, "录音太短!!!", Toast.LENGTH_SHORT).show();
                            mAudioManager.cancel();
                            mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS,1300);//short show
                            changeState(STATE_FINISH,false);
                        }else if (mCurrentState   ==  STATE_RECORDING){
                            if (isOverTime){
                                return   false ;
                            }
                            // Releases the recorder before reporting, then hands over the elapsed
                            // seconds and the file path and switches to the playback layout.
                            mAudioManager.release();
                            if (mListener!=null){
                                mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());
                            }
                            changeState(STATE_FINISH,true);

                        }else if (mCurrentState ==  STATE_WANT_TO_CANCEL){
                            mAudioManager.cancel();
                            changeState(STATE_FINISH,false);
                        }
                        // Clearing isRecording here also ends the worker timer loop on its next
                        // check.
                        reset();
                        break;
                    // The flag makes the next prepared message drop the take instead of starting
                    // it.
                    case MotionEvent.ACTION_CANCEL:
                        isError = true;
                        break;
                }
                return   false;
            }
        }) ;
    }

    /**
     * Playback layout: record button and skip hidden, play, cancel and send shown.
     */
    private void normalFinish(){
        tvPass.setVisibility(View.GONE);
        tvCancle.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.VISIBLE);
        mImagebutton.setVisibility(View.GONE);
        mImagebuttonPlayer.setVisibility(View.VISIBLE);
        tvHint.setText("点击播放");
    }

    /**
     * Record layout, the inverse of normalFinish.
     */
    private void cancleFinish(){
        tvPass.setVisibility(View.VISIBLE);
        tvCancle.setVisibility(View.GONE);
        tvSend.setVisibility(View.GONE);
        mImagebutton.setVisibility(View.VISIBLE);
        mImagebuttonPlayer.setVisibility(View.GONE);
        tvHint.setText("长按配音");
    }

    public boolean isHasRecordPromission() {
        return mHasRecordPromission;
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.mHasRecordPromission = hasRecordPromission;
    }

    private void initRecord(){
        // Takes the shared AudioManager for the app's recording directory; registering this
        // activity is what routes wellPrepared and resultFail here.
        mAudioManager   =   AudioManager.getInstance(FileUtils.getAppRecordDir(mContext).toString()) ;

        mAudioManager.setOnAudioStageListener(this) ;
    }
    public  void setAudioFinishRecorderListener(AudioFinishRecorderListener listener){
        mListener=   listener ;
    }

    /**
     * seconds is the mTime value when the take ended, from either a normal release or the time-out
     * in mStateHandler.
     */
    public  interface   AudioFinishRecorderListener{
        void    onFinished(float seconds, String filePath) ;
    }
    /**
     * Runs on a fresh worker thread for each prepared message. It checks the limit before
     * sleeping, so with a limit of 20 it stops about one tick after mTime passes 20. Each tick
     * posts MSG_VOICE_CHANGE. An interrupt is logged and the loop continues.
     */
    private Runnable                            mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording)
            {
                try
                {
                    if (mTime>mMaxRecordTime){
                        mStateHandler.sendEmptyMessage(MSG_VOICE_STOP);
                        break ;
                    }
                    Thread.sleep(100);
                    mTime   +=  0.1f ;
                    mStateHandler.sendEmptyMessage(MSG_VOICE_CHANGE) ;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * True while the current file is playing; the play button uses it to choose between start and
     * stop.
     */
    private boolean isPlaying;
    /**
     * Rewinds to frame 0 after stopping, so the idle image shows the first frame.
     */
    private void stopAnima(){
        if (animationDrawable!=null){
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }
    /**
     * Set by ACTION_CANCEL and consumed by the next MSG_AUDIO_PREPARED, which then drops the take
     * instead of starting it.
     */
    private boolean isError;
    private void startAnima(){
        if (animationDrawable!=null){
            resetAnim(animationDrawable);
            animationDrawable.selectDrawable(0);
            animationDrawable.start();
        }
    }

    /**
     * Adds the drawable to mAnimationDrawables if new, then stops and rewinds each tracked
     * drawable.
     */
    private void resetAnim(AnimationDrawable animationDrawable){
        if (!mAnimationDrawables.contains(animationDrawable)){
            mAnimationDrawables.add(animationDrawable);
        }
        for (AnimationDrawable animation:mAnimationDrawables) {
            animation.selectDrawable(0);
            animation.stop();
        }
    }

    /**
     *  剩余录音时间提醒
     */
    private void showRemainedTime(){
        // Truncates toward zero: with mTime at 12.3 and a limit of 20, 7.7 becomes 7, which is
        // below 10, so the hint shows 7; at mTime 10.0 the result is 10 and no hint appears.
        int   remainedSeconds = (int) (mMaxRecordTime - mTime) ;
        if (remainedSeconds<mRemainedTime){
            tvHint.setText("还可以说"+remainedSeconds+"秒  ");
        }
    }

    private Vibrator vibrator;
    private void doShock() {
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator pattern: the first value is the delay before the first buzz, then off and on
        // times alternate; -1 plays it once without repeating.
        long [] pattern={100,400,100,400};   //停止 开启 停止 开启
        vibrator.vibrate(pattern,-1);
    }

    /**
     * Created on the main thread during field setup, so its looper is the main one and posts from
     * worker threads run where views can be touched.
     */
    private   Handler mStateHandler = new Handler(){
          @Override
          public   void handleMessage(Message msg) {
              switch (msg.what){
                  case MSG_AUDIO_PREPARED:
                      // A touch cancelled before preparation finished is treated like a too-short
                      // take: it is cancelled, shows the record layout and is reset 1.3 s later.
                      if (isError) {
                          isError = false;
                          mReady = false;
                          Toast.makeText(RecordeDialog.this, "录音太短!!!", Toast.LENGTH_SHORT).show();
                          mAudioManager.cancel();
                          mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS,1300);//short show
                          changeState(STATE_FINISH,false);
                      }else {
                          startAnima();
                          isRecording = true;
                          new Thread(mGetVoiceLevelRunnable).start();
                      }
                      break;
                  case MSG_VOICE_CHANGE:
                      showRemainedTime();
                      break;

                  case MSG_DIALOG_DIMISS:
                      reset();
                      cancleFinish();
                      break;
                  // Time limit reached with the finger still down: the take is released and
                  // reported here, and stopReset switches to playback while keeping isOverTime
                  // set.
                  case MSG_VOICE_STOP:
                      isOverTime = true ;
                      mAudioManager.release();
                      if (mListener!=null){
                          mListener.onFinished(mTime,mAudioManager.getCurrentFilePath());
                      }
                      stopReset();
                  default:
                      break;
              }
          }
    };

    /**
     * Posts instead of acting directly, so the view and state changes run on the main thread
     * whatever thread AudioManager calls from.
     */
    @Override
    public void wellPrepared() {
        mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED) ;
    }

    @Override
    public void resultFail() {
        stopAnima();
        cancleFinish();
        mReady  =   false ;
        Toast.makeText(RecordeDialog.this, "录音太短!!!!!!", Toast.LENGTH_SHORT).show();
        mAudioManager.cancel();
        mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS,1300);//short show
    }

    /**
     * Same as reset, but also switches to the playback layout and keeps isOverTime for the release.
     */
    private void stopReset(){
        stopAnima();
        isRecording = false ;
        mReady  =   false ;
        mTime   =   0 ;
        normalFinish();
    }
    /**
     * Unlike stopReset, also clears isOverTime and leaves the layout unchanged.
     */
    private  void  reset(){
        stopAnima();
        isRecording =  false ;
        mReady  =   false ;
        mTime   =   0 ;
        isOverTime  =   false ;
    }
    /**
     * Coordinates are relative to the record button. With width 120 and height 120, x = -3
     * cancels, y = -40 stays inside, and y = -60 or 175 cancels.
     */
    private boolean wantToCancel(int x,int y){
        if (x < 0 || x > mImagebutton.getWidth()){
            return  true ;
        }
        if (y < -DISTANCE_Y_CANCEL || y > mImagebutton.getHeight()+ DISTANCE_Y_CANCEL){
            return  true ;
        }
        return   false ;
    }

    /**
     * Does nothing if the state is unchanged, so repeated moves do not rewrite the hint.
     * STATE_FINISH stops the animation and picks the playback layout when normal is true,
     * otherwise the record layout.
     */
    private void changeState(int state,boolean normal){
        if (mCurrentState != state){
            mCurrentState   =   state ;
            switch (mCurrentState){
                case STATE_NORMAL:
                    tvHint.setText("长按配音");
                    break;
                case STATE_RECORDING:
                    tvHint.setText("松开结束");
                    break;
                case STATE_WANT_TO_CANCEL:
                    tvHint.setText("松开取消");
                    break;
                case STATE_FINISH:

                    stopAnima();
                    if (normal){
                        normalFinish();
                    }else{
                        cancleFinish();
                    }

                    break;
            }
        }
    }

    public boolean isCanRecord() {
        return canRecord;
    }

    /**
     * Written both from the UI thread on ACTION_DOWN and from the debounce worker thread.
     */
    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public  int getMaxRecordTime() {
        return mMaxRecordTime;
    }

    /**
     * The timer loop and showRemainedTime read this on each tick, so a change takes effect during
     * a take.
     */
    public  void setMaxRecordTime(int maxRecordTime) {
        this.mMaxRecordTime = maxRecordTime;
    }

    public boolean isInEditMode() {
        return true;
    }

    public boolean onPreDraw() {
        return false;
    }
}
