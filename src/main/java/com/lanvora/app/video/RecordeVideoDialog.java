/*
 * Runs a bottom-anchored dialog where the user holds a button to record audio, then can play the
 * take back, send it or go back to recording. A press asks AudioManager to prepare. Its
 * wellPrepared callback posts MSG_AUDIO_PREPARED to mStateHandler, which starts the animation,
 * sets isRecording and launches a timing thread that adds 0.1 to mTime every 100 ms. Releasing the
 * finger, a time-out message or a system cancel then either passes mTime and the file path to the
 * finish listener and shows the playback layout, or cancels the file and restores the record
 * layout. The touch handlers, the timing thread and the handler messages share the flags
 * isRecording, mReady, isOverTime, isError and mTime, and reset() clears them after each take.
 */
package com.lanvora.app.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvora.app.R;
import com.lanvora.app.activity.RecordeDialog;
import com.lanvora.app.history.DBManager;
import com.lanvora.app.manager.AudioManager;
import com.lanvora.app.manager.MediaManager;
import com.lanvora.app.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordeVideoDialog extends Dialog  implements AudioManager.AudioStageListener {

	/**
	 * Vertical slack in pixels, in MotionEvent coordinates, that a finger may move above or below
	 * the record button before the gesture counts as cancel.
	 */
	private static final int DISTANCE_Y_CANCEL = 50;
	
	Context mContext;
	private Vibrator vibrator;
	private boolean isError;  //标记录音出错
	private boolean isPlaying;  //标记录音播放
	private Context context;
	private View view;
	ImageView animationTopLeftView;
	ImageView animationTopRightView;
	AnimationDrawable animationDrawable;
	ImageView imgAnimation;
	Animation animToright;
	Animation animToLeft;
	Animation circle_anim;
	private boolean iscancelable; 
	ImageButton mImagebutton;
	ImageButton mImagebuttonPlayer;
	TextView tvCancle,tvSend,tvHint,tvPass;
	private DBManager mgr;

	private AudioManager mAudioManager;
	/**
	 * Only changed through changeState, which ignores repeats of the current state; reset() leaves
	 * it as it is.
	 */
	private int mCurrentState = STATE_NORMAL;
	/**
	 * Written on the handler side and read by the timing thread's loop, which stops once this
	 * turns false.
	 */
	private volatile boolean isRecording = false;
	
	/**
	 * What codes for mStateHandler. MSG_VOICE_STOP comes from the timing thread on time-out.
	 * MSG_DIALOG_DIMISS only restores the record layout and flags; it does not dismiss the dialog.
	 */
	private static final int MSG_AUDIO_PREPARED = 0x110;  
	private static final int MSG_VOICE_CHANGE = 0x111; 	
	private static final int MSG_VOICE_STOP = 0x4; 			
	private static final int MSG_DIALOG_DIMISS = 0x112; 	
	
	
	private static final int STATE_NORMAL = 1;
	private static final int STATE_RECORDING = 2;
	private static final int STATE_WANT_TO_CANCEL = 3;
	private static final int STATE_FINISH =4;
	
	List<AnimationDrawable> mAnimationDrawables = new ArrayList<AnimationDrawable>();  //图像数组
	
	/**
	 * Elapsed recording seconds, advanced in 0.1 steps by the timing thread and set back to 0 by
	 * reset and stopReset.
	 */
	private volatile float mTime = 0;
	private boolean isOverTime = false;
	/**
	 * Seconds before an automatic stop; mRemainedTime is the number of seconds below which the
	 * hint shows a countdown.
	 */
	private int mMaxRecordTime = 20;
	private int mRemainedTime = 10;
	private boolean mHasRecordPromission = true;
	/**
	 * Cleared on each prepare and set again 1.2 s later by a helper thread, so presses in between
	 * start no new recording.
	 */
	private boolean canRecord = true;
	private boolean mReady;   //是否触发了ready状态
	private boolean isBackCancelable;
	
	
	/**
	 * 录音计时线程，超过最长时间则停止
	 */
	private Runnable mGetVoiceLevelRunnable = new Runnable() {

		@Override
		public void run() {
			// The limit check comes before the sleep, so with the default 20 s limit the stop
			// message goes out on the first pass after mTime exceeds 20. An interrupt only logs,
			// and the loop goes on.
			while (isRecording) {
				try {
						if (mTime > mMaxRecordTime) {
							// The thread ends here without clearing isRecording; stopReset does
							// that when the handler gets the message.
							mStateHandler.sendEmptyMessage(MSG_VOICE_STOP);							
							return;
						}
						Thread.sleep(100);
						mTime +=0.1f;
						mStateHandler.sendEmptyMessage(MSG_VOICE_CHANGE);							
						
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	};
	
	/**
	 * 声音结束监听
	 */
	public  interface AudioFinishRecorderListener
	{
		/**
		 * Callback shape for a finished take: its length in seconds and the path of its file.
		 */
		void onFinished(float seconds, String filePath);
	}

	/**
	 * view becomes the whole content and must contain every id that initView looks up;
	 * iscancelable is applied through setCancelable in onCreate.
	 */
	public RecordeVideoDialog(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
		super(context,R.style.MyDialog);
		this.isBackCancelable = isBackCancelable;
		this.context = context;
		this.view = view;
		this.iscancelable = iscancelable;
	}
	
	/**
	 * Called with mTime and the current file path after AudioManager.release(), both on a normal
	 * release and on time-out; it may stay null.
	 */
	private RecordeDialog.AudioFinishRecorderListener mListener;
	
	
	/**
	 * 设置释放录音监听
	 * @param listener
	 */
	public void setAudioFinishRecorderListener(RecordeDialog.AudioFinishRecorderListener listener) 
	{
		mListener = listener;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before initView, so its findViewById calls resolve against this
		// view.
		setContentView(view);
		setCancelable(iscancelable);
		Window window = getWindow();
		// Anchors the dialog to the bottom edge at full width, with its height fitted to the
		// content.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		initView();
		initRecord();

	}
	
	private void initView() {
		animToright = AnimationUtils.loadAnimation(context,R.anim.anim_translate_100);
		animationTopRightView = (ImageView)findViewById(R.id.animation_top_right);
		animToLeft = AnimationUtils.loadAnimation(context,R.anim.anim_translate_0);
		animationTopLeftView = (ImageView)findViewById(R.id.animation_top_left);

		animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_video);
		mgr = new DBManager(context);
		imgAnimation = (ImageView) findViewById(R.id.img_animation);
		mImagebutton = (ImageButton) findViewById(R.id.mImageButton);
		mImagebuttonPlayer = (ImageButton) findViewById(R.id.mImageButton_palyer);
		tvCancle = (TextView) findViewById(R.id.tv_cancle);
		tvSend = (TextView) findViewById(R.id.tv_send);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		tvPass = (TextView) findViewById(R.id.tv_pass);
		circle_anim = AnimationUtils.loadAnimation(context,R.anim.anim_translate_100);
		
		
		// Pass closes the dialog without touching the recorder.
		tvPass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		// Returns to the record layout; this handler does nothing with the recorded file.
		tvCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				stopAnima();
				cancleFinish();
				isPlaying = false;
			}
		});
		// Send only logs a non-empty current path and then restores the record layout.
		tvSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String dir = mAudioManager.getCurrentFilePath();
				if(dir!=null && !"".equals(dir)) {
					Log.e("发送dir为", dir);
				}
				cancleFinish();
			}
		});
		
		
		mImagebuttonPlayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mgr.query();
				String aduioDir  = mAudioManager.getCurrentFilePath();
				if(aduioDir != null && !aduioDir.isEmpty()) {
					// Toggles playback. When playing, it stops the animation and the player;
					// otherwise it releases any earlier player before starting a new one on the
					// same file.
					if (isPlaying) {
						stopAnima();
						isPlaying = false;
						mImagebuttonPlayer.setBackgroundResource(R.drawable.voice_play);
						MediaManager.release();
					} else {
						isPlaying = true;
						mImagebuttonPlayer.setBackgroundResource(R.drawable.voice_play_stop);
 				Log.e("开启动画","10");
						startAnima();
						
						MediaManager.release();
					
						MediaManager.playSound(mAudioManager.getCurrentFilePath(), new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// At the end of playback the side animation and the play icon are
								// reset.
								stopAnima();
								mImagebuttonPlayer.setBackgroundResource(R.drawable.voice_play);
							}
						},new MediaPlayer.OnBufferingUpdateListener() {
							
							@Override
							public void onBufferingUpdate(MediaPlayer mp, int percent) {
								if (percent != 100) {
									Log.e("percent", percent+"");
								}
							}
						});
	

					}
				}else {
						Toast.makeText(context, "暂无播放内容", Toast.LENGTH_SHORT).show();	
					}



			}	
		});	
		
		mImagebutton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				int x = (int) event.getX();
				int y = (int) event.getY();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					Log.e("ACTION_DOWN", "按下");
					
					// Recording is prepared only with permission and outside the 1.2 s block;
					// either way the hint switches to the recording text below.
					if (isHasRecordPromission()) {
						if (isCanRecord()) {
							Log.e("准备", "11");
							setCanRecord(false);
							mReady = true;
							Log.e("准备", "221");
							// Recording does not start here: isRecording turns true only when
							// AudioManager calls wellPrepared and the handler gets
							// MSG_AUDIO_PREPARED.
							mAudioManager.prepareAudio();
							Log.e("准备", "22");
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
					}
					Log.e("准备", "33");
					changeState(STATE_RECORDING,true);
					Log.e("ACTION_DOWN", "按下2");
					break;

				case MotionEvent.ACTION_MOVE:
					 Log.e("ACTION_MOVE", "移动");
					// Moves only matter once recording has begun; sliding out of the zone and back
					// flips the hint between the cancel and recording texts.
					if (isRecording)
					{
						if (wantToCancel(x, y))
							{
							
							changeState(STATE_WANT_TO_CANCEL,true);
							}
						else if (!isOverTime)
							{
							changeState(STATE_RECORDING,true);
							}
					}
					break;
				case MotionEvent.ACTION_UP:
					Log.e("ACTION_UP", "抬起");
					// No recording was started by this press (no permission or within the 1.2 s
					// block), so only the record button is restored; after a time-out the playback
					// layout stays.
					if (!mReady) {
						if (!isOverTime) cancleFinish();
						reset();
						return false;
					}
					
					// A release before the prepare message arrives, or under 0.8 s, is discarded.
					// For example, letting go after 0.5 s cancels the file, shows the
					// short-recording toast and restores the record layout, and the handler
					// repeats the reset 1300 ms later.
					if (!isRecording||mTime<0.8f) 
					{
						mReady = false;
						Toast.makeText(context, "录音太短!!!", Toast.LENGTH_SHORT).show();
						mAudioManager.cancel();
						mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
						changeState(STATE_FINISH,false);
					} 
					else if (mCurrentState == STATE_RECORDING)
					{ 
						
						if(isOverTime) {
							return false;
						}
						// The file is released before the listener gets its path and length; then
						// the playback layout is shown.
						mAudioManager.release();
						if (mListener != null) 
						{
							mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());							
						}
							changeState(STATE_FINISH,true);
					} 
					else if (mCurrentState ==STATE_WANT_TO_CANCEL)
					{  
						// Released while the finger was in the cancel zone: the file is cancelled
						// and the record layout returns.
						mAudioManager.cancel();
						changeState(STATE_FINISH,false);

					}
					
					// Clears the flags in every branch that reaches here, which also ends the
					// timing thread's loop.
					reset(); 
					Log.e("ACTION_UP", "抬起2");
					break;
					
				// A running recording is cancelled at once; before it is prepared this is recorded
				// and handled on the next MSG_AUDIO_PREPARED, which discards that recording.
				case MotionEvent.ACTION_CANCEL://系统取消触摸
					if (isRecording) {
						mAudioManager.cancel();
						reset();
						cancleFinish();
						break;
					}
					isError = true;
					break;
				}
				return false;
			}

		});


	}
	
	public boolean isInEditMode() {
		return true;
	}

	public boolean onPreDraw() {
		return false;
	}
	
	/**
	 * 录音结束
	 * 
	 */
	private void normalFinish() {
		// Playback layout: cancel, send and the play button replace pass and the record button.
		tvPass.setVisibility(View.GONE);
		tvCancle.setVisibility(View.VISIBLE);
		tvSend.setVisibility(View.VISIBLE);
		mImagebutton.setVisibility(View.GONE);
		mImagebuttonPlayer.setVisibility(View.VISIBLE);
		tvHint.setText("点击播放");
	}
	
	/**
	 * 取消录音
	 */
	private void cancleFinish() {
		// Record layout, the inverse of normalFinish.
		tvPass.setVisibility(View.VISIBLE);
		tvCancle.setVisibility(View.GONE);
		tvSend.setVisibility(View.GONE);
		mImagebutton.setVisibility(View.VISIBLE);
		mImagebuttonPlayer.setVisibility(View.GONE);
		tvHint.setText("长按配音");
	}


	/**
	 * 判断是否有录音权限
	 * return true:有 , false:无
	 */
	public boolean isHasRecordPromission() {
		return mHasRecordPromission;
	}


	/**
	 * 设置是否有录音权限
	 * @param hasRecordPromission
	 */
	public void setHasRecordPromission(boolean hasRecordPromission) {
		mHasRecordPromission = hasRecordPromission;
	}

	/**
	 *初始化录音机
	 */
	private void initRecord() {
		// Recordings go under the app's record directory given by FileUtils.
		String dir = FileUtils.getAppRecordDir(context).toString();
		Log.e("dir:", dir);
		mAudioManager = AudioManager.getInstance(dir);
		// Registers this dialog as the stage listener, so wellPrepared and resultFail reach it.
		mAudioManager.setOnAudioStageListener(this);

	}

	private void stopAnima() {
		// Clears the view animations on both side images; used when a take or playback ends.
		animationTopLeftView.clearAnimation();
		animationTopRightView.clearAnimation();
	}
	
	
	
	LinearInterpolator lin = new LinearInterpolator();

	
	
	private void startAnima() {
		// Both side images run their translate animations at a constant rate.
		animToLeft.setInterpolator(lin);
		animationTopLeftView.startAnimation(animToLeft);
		animToright.setInterpolator(lin);
		animationTopRightView.startAnimation(animToright);
	}
	
	/**
	 * 重置图像到第一帧并且停止
	 * 
	 */
	private void resetAnim(AnimationDrawable animationDrawable) {
		// Each drawable is tracked once; then every tracked drawable is rewound to frame 0 and
		// stopped.
		if(!mAnimationDrawables.contains(animationDrawable)) {
			mAnimationDrawables.add(animationDrawable);
		}
		for(AnimationDrawable ad:mAnimationDrawables) {
			ad.selectDrawable(0);
			ad.stop();
		}
	}
	

	private void showRemainedTime() {
		// Truncates the seconds left: with a 20 s limit and mTime 12.3 it shows 7. Nothing changes
		// while 10 or more whole seconds remain.
		int time = (int) (mMaxRecordTime-mTime);
		if(time<mRemainedTime) {
			tvHint.setText("还可以说"+time+"秒  ");
		}
	}
	
	private void doShock() {
		vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		// Off and on times in milliseconds: wait 100, vibrate 400, wait 100, vibrate 400; -1 plays
		// the pattern once.
		long[] pattern = {100, 400, 100, 400};
		vibrator.vibrate(pattern, -1);
	}
	
	
	@Override
	public void wellPrepared() {
		// Posts a message instead of acting directly, so the start of recording runs on the
		// handler's thread.
		mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
		
	}

	@Override
	public void resultFail() {
		 // Failure from AudioManager: the file is cancelled, the record layout returns at once,
		 // and the delayed message resets the flags 1300 ms later.
		 Log.e("录音失败回调", "111");
		 stopAnima();
		 cancleFinish();
		mReady = false;
		Toast.makeText(context, "录音太短!!!!!!", Toast.LENGTH_SHORT).show();
		mAudioManager.cancel();
		mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS,1300);
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the dialog, and all UI changes from these messages run there.
	 */
	private Handler mStateHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUDIO_PREPARED:

				// isError is set by a system touch cancel that arrived before preparation; that
				// recording is dropped instead of started.
				if(isError) {
					isError = false;
					Log.e("handler", "取消");
					mReady = false;
					Toast.makeText(context, "录音太短!!!", Toast.LENGTH_SHORT).show();
					mAudioManager.cancel();
					mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS,1300);
					changeState(STATE_FINISH,false);
					return;
				}
				Log.e("开启动画","20");
				startAnima();
				// isRecording must be true before the timing thread starts, or its loop exits at
				// once.
				isRecording = true;

				//与录音同步
				new Thread(mGetVoiceLevelRunnable).start();
				break;
			case MSG_VOICE_CHANGE:
				showRemainedTime();
				break;
				
			case MSG_VOICE_STOP:
				// Time-out path: the file is released and reported as on a normal release, but the
				// playback layout comes from stopReset instead of changeState.
				isOverTime = true;
				mAudioManager.release();
				if (mListener != null) 
				{
					
					mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());						
					
				}
				stopReset();
				break;
				//延时后恢复初始界面
			case MSG_DIALOG_DIMISS:
					Log.e("停3","3");
					// Runs 1300 ms after a discarded take to clear the flags and show the record
					// layout.
					reset();
					cancleFinish();
				break;
			}

		};
	};
	
	/**
	 * Same as reset() but leaves the playback and send layout showing and keeps isOverTime for the
	 * release.
	 */
	private void stopReset() {
		stopAnima();
		isRecording = false;
		mReady = false;
		mTime = 0;
		normalFinish();
	}
	
	

	/**
	 * 恢复标志位
	 */
	private void reset() {
		// Leaves mCurrentState and the layout alone; callers choose the layout.
		stopAnima();
		isRecording = false;
		mReady = false;
		mTime = 0;
		isOverTime = false;
	}
	
	private boolean wantToCancel(int x, int y)
	{
		// Coordinates are relative to the button: x must stay within its width, and y within 50 px
		// above or below it. With a 100 px tall button, y = -60 or y = 151 means cancel, while y =
		// 140 does not.
		if (x < 0 || x > mImagebutton.getWidth())
		{
			return true;
		}
		if (y < -DISTANCE_Y_CANCEL
				|| y > mImagebutton.getHeight() + DISTANCE_Y_CANCEL)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 改变状态，并更新UI
	 * @param state
	 */
	private void changeState(int state,boolean normalMode)
	{
		// Repeated requests for the current state do nothing, so moves that keep the state leave
		// the hint text alone.
		if (mCurrentState != state)
		{
			mCurrentState = state;
			
			switch (mCurrentState)
			{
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
				Log.e("STATE_FINISH", "录制完成停止动画");
				stopAnima();
				// normalMode selects the playback layout; false selects the record layout, for
				// cancelled or too-short takes.
				if(normalMode) {
					normalFinish();
					Log.e("STATE_FINISH", "更新UI正常模式-播放模式");
				}else {
					cancleFinish();
					Log.e("STATE_FINISH", "更新UI取消模式");
				}
				break;

				
			}
		}
	}


	public boolean isCanRecord() {
		return canRecord;
	}


	/**
	 * Set both from the touch handler and from the helper thread started on ACTION_DOWN.
	 */
	public void setCanRecord(boolean canRecord) {
		this.canRecord = canRecord;
	}


	public int getMaxRecordTime() {
		return mMaxRecordTime;
	}


	/**
	 * Seconds; the timing thread compares mTime against this value on each pass.
	 */
	public void setMaxRecordTime(int mMaxRecordTime) {
		this.mMaxRecordTime = mMaxRecordTime;
	}

	
	
}
