/*
 * A RelativeLayout that stacks full-screen sliding content, a translucent cover and a left panel,
 * and slides the panel in and out by scrolling it horizontally with a Scroller. toggleLeft starts
 * animations, and computeScroll applies them each frame and hides panel and cover when a close
 * ends. While the panel is open, touch handling follows horizontal drags and on release snaps it
 * open or closed by distance and speed. setLeftContent must come before setSlidingContent, which
 * wires the cover and stacking order only when a left panel exists.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.common.screen.util.ScreenUtil;
import com.lanvora.app.R;

import org.elrivex.mini.widget.control.OwnTouchListener;
import org.elrivex.mini.widget.control.PageControl;
import org.elrivex.mini.widget.control.PageControlParent;

public class Wf_SlidingMenuCover extends RelativeLayout implements View.OnClickListener,PageControlParent{
	
	private boolean canLeft = false;
	private boolean canRight = false;
	
	private boolean leftOpen = false;
	private boolean rightOpen = false;
	
	private View slidingView;
	private View leftView;
	private View rightView;
	private RelativeLayout coverLayout;
	
	private int screenWidth;
	private int screenHeight;
	private Scroller scroller;
	
	private int downX;
	private int deltaX;
	private int slopSize;
	
	private boolean dragging = false;
	private boolean touchStarted = false;
	private boolean scrolling  = false;
	
	private int backgroundSize = 20;
	/**
	 * Compared against velocity in pixels per 100 ms, the unit set by computeCurrentVelocity(100)
	 * in onTouchEvent.
	 */
	private int velocityThreshold = 50;
	VelocityTracker velocityTracker;
	
	private PageControl pageControl;
	OwnTouchListener touchListener;
	
	public Wf_SlidingMenuCover(Context context) {
		super(context);
		initViews();
	}

	public Wf_SlidingMenuCover(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public Wf_SlidingMenuCover(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}


	private void initViews() {

		scroller = new Scroller(getContext());
		coverLayout = new RelativeLayout(getContext());
		
		screenWidth = ScreenUtil.getScreenWidth();
		screenHeight = ScreenUtil.getScreenHeight();
		
		LayoutParams coverParams = new LayoutParams(screenWidth, screenHeight);
		coverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		coverLayout.setLayoutParams(coverParams);
		
		backgroundSize = getResources().getDimensionPixelSize(R.dimen.wf_slidmenu_bgsize);
		slopSize = getResources().getDimensionPixelSize(R.dimen.wf_slidmenu_slopsize);
	}

	private void resetTouchState() {
		dragging = false;
		touchStarted = false;
		scrolling = false;
	}
	
	/**
	 * A missing pageControl counts as allowing the slide; canLeft must also be set, which
	 * setLeftContent does.
	 */
	public boolean canScrollLeft() {
		boolean outer = pageControl != null ? pageControl.canSlideLeft() : true;

		return outer && canLeft;
	}

	public boolean canScrollRight() {
		boolean outer = pageControl != null ? pageControl.canSlideRight() : true;
		
		return outer && canRight;
	}

	public boolean isLeftOpen() {
		return leftOpen;
	}
	
	/**
	 * A panel scroll x of 0 means fully shown and getLeftViewWidht() means shifted out. When a
	 * close reaches that width, cover and panel go GONE so they stop drawing and taking touches.
	 */
	@Override
	public void computeScroll() {
		if(!scroller.isFinished()){
			if(scroller.computeScrollOffset()){
				int oldX = leftView.getScrollX();
				int oldY = leftView.getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				
				if (oldX != x || oldY != y) {	
					if(leftView != null){
						leftView.scrollTo(x, y);
					}
				}
				
				invalidate();
				
				if(!leftOpen){
					if(x == getLeftViewWidht()){
						coverLayout.setVisibility(View.GONE);
						leftView.setVisibility(View.GONE);
					}
				}
				
			}
		}
	
	}
	
	/**
	 * Ignored while an animation runs. Opening shows cover and panel first, then scrolls x from
	 * the width to 0 over 400 ms; closing scrolls from 0 to the width. leftOpen flips at once,
	 * before the animation ends.
	 */
	public void toggleLeft() {
		if(canLeft && scroller.isFinished()){
			if(leftOpen) {
		          
		        scroller.startScroll(0, 0, getLeftViewWidht(), 0);
		        invalidate();
		        leftOpen = false;	
			}else{
				coverLayout.setVisibility(View.VISIBLE);
				leftView.setVisibility(View.VISIBLE);
				scroller.startScroll(getLeftViewWidht(), 0, -getLeftViewWidht(), 0, 400);
				invalidate();
				leftOpen = true;
			}
		}
	}
	
	int getLeftViewWidht(){
		if(leftView == null){
			return 0;
		}
		return leftView.getWidth();
	}
	
	public PageControl getPageControl(){
		return pageControl;
	}

	
	int getRightViewWidth() {
		if(rightView == null){
			return 0;
		}
		return rightView.getWidth();
	}

	@Override
	public void onClick(View v) {
		if( v== coverLayout){
			toggleLeft();
		}
	}

	/**
	 * Intercepts only while the panel is open and no animation runs; otherwise the default
	 * handling decides.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		if(touchListener != null){
			touchListener.onOwnTouch(this, event);
		}
		
		if(!isLeftOpen()){
			return super.onInterceptTouchEvent(event);
		}
		
		if (!scroller.isFinished()) {
			return super.onInterceptTouchEvent(event);
		}
		
		
		
		int action = event.getAction();
		int x = (int) event.getX();
		
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			deltaX = x - downX;
			
			int xDiff = Math.abs(deltaX);		
			int touchSlopSize = slopSize;		
			
			boolean xMoved = xDiff > touchSlopSize; 

			// This point is reached only with leftOpen true, so the final term makes any
			// horizontal move past slopSize start a drag.
			if (xMoved && (deltaX > 0 && canScrollLeft() || rightOpen
					|| deltaX < 0 && canScrollRight() || leftOpen)) {
				dragging = true;
				return true;
			}
			break;
		}

		case MotionEvent.ACTION_DOWN:
			downX = x;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			resetTouchState();
			break;
		}
		
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(touchListener != null){
			touchListener.onOwnTouch(this, event);
		}
		
		if(!isLeftOpen()){
			return super.onTouchEvent(event);
		}
		
		 if (velocityTracker == null) {  
		        velocityTracker = VelocityTracker.obtain();  
		 }  
		 velocityTracker.addMovement(event);
		
		int action = event.getAction();
		int x = (int) event.getX();

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			deltaX = x - downX;
			
			if (dragging) {
				
				// Only leftward drags move the panel, by the drag distance up to its width; with
				// width 600, a drag of -700 is clamped to scrollTo(600, 0).
				if (deltaX <= 0 && leftOpen) {
		
					if (-deltaX > getLeftViewWidht()) {
						deltaX = -getLeftViewWidht();
					}
					leftView.scrollTo(-deltaX, 0);
				} 
				
			}
			
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			
			if(dragging){
				
				int leftWidth = getLeftViewWidht();
				
		        final VelocityTracker tracker = velocityTracker;   
		        tracker.computeCurrentVelocity(100);
		        float velocityx = tracker.getXVelocity();
		        
				// The panel closes if the leftward speed beats velocityThreshold or the drag
				// passed a third of its width. With width 600 and deltaX -250, 250 > 200 closes
				// it: startScroll(250, 0, 350, 0) ends at 600; otherwise startScroll(250, 0, -250,
				// 0) returns to 0.
				if(deltaX <= 0 ){
					if(leftOpen){
						
						if(-velocityx > velocityThreshold || Math.abs(deltaX) > leftWidth / 3.0f){
							//close
							scroller.startScroll(-deltaX,0,leftWidth + deltaX, 0);
							leftOpen = false;
						}else{
							//open
							scroller.startScroll(-deltaX,0,deltaX,0);
							leftOpen = true;
						}
						invalidate();
	
					}
				} 
				
			}
			resetTouchState();
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		
		return dragging;
	}
	
	public void setCanLeft(boolean canLeft) {
		this.canLeft = canLeft;
	}

	public void setCanRight(boolean canRight) {
		this.canRight = canRight;
	}
	
	public void setLeftContent(View content) {
		leftView = content;
		
		LayoutParams leftParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				addView(leftView, leftParams);
	
				canLeft = true;
				leftView.setVisibility(View.INVISIBLE);		//当是隐藏是不显示
	}
	
	public void setOnOwnTouchListener(OwnTouchListener listener){
		touchListener = listener;
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
	}
	
	public void setPageControlParent(PageControlParent parent) {
		
	}
	
	public void setRightContent(View content) {
		rightView = content;
		
		LayoutParams rightParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				addView(rightView, rightParams);
	
				canRight = true;
				rightView.setVisibility(View.INVISIBLE);
	}

	/**
	 * bringToFront calls set the stacking: content, then cover, then left panel on top. Clicks on
	 * the cover close the panel; the panel also gets this listener, which onClick ignores, so taps
	 * on it never reach the cover.
	 */
	public void setSlidingContent(View content) {
		slidingView = content;
		
		
		LayoutParams slidingParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		slidingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(slidingView, slidingParams);
		
		LayoutParams convParams = new LayoutParams(screenWidth, screenHeight);
		convParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		coverLayout.setBackgroundColor(0x66000000);
		addView(coverLayout, convParams);
		
		slidingView.bringToFront();
		coverLayout.setOnClickListener(this);
		if(leftView != null){
			coverLayout.bringToFront();
			coverLayout.scrollTo(screenWidth, 0);
			coverLayout.setVisibility(View.INVISIBLE);		//当关闭slide布局的时候隐藏coverLayout
			
			leftView.bringToFront();
			leftView.setOnClickListener(this);
		}
	}
	

}
