/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer, both driven by its
 * own touch handling. onTouchEvent turns finger movement into header height or footer bottom
 * margin, and one Scroller animates either back, with scrollMode telling computeScroll which to
 * update. A refresh starts on release past headerContentHeight and ends when the owner calls
 * stopRefresh; loading more starts with the last row visible and ends with stopLoadMore. The list
 * listens to its own scrolling to track totalItemCount and forwards events to any listener set
 * through setOnScrollListener.
 */
package org.elrivex.mini.ui.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lanvora.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class Wf_PullListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Holds -1 while no gesture is tracked, so the first event of a gesture that arrives without
	 * ACTION_DOWN gives a delta of zero instead of a jump.
	 */
	private float lastY = -1; // save event y

	// header scroll mode: scroll dismiss header
	private final static int SCROLLBACK_HEADER = 0;
	// footer scroll mode scroll show footer
	private final static int SCROLLBACK_FOOTER = 1;
	// scroll back duration
	final static int SCROLL_DURATION = 400;
	// auto refresh delay
	private final static int PULL_LOAD_MORE_DELAY = 1000;
	// footer threshold
	private static int bottomMarginThreshold = 50;
	/**
	 * Static, so every instance shares this one formatter; only updateHeaderTime uses it.
	 */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	/**
	 * 滚动时的监听，onScrollStateChanged onscroll
	 */
	private OnScrollListener scrollListener;

	/**
	 * 此处的接口 为了回掉其他页面 刷新 停止刷新 等相关操作
	 */
	private PullListViewListener pullListener;

	
	/**
	 * 顶部布局
	 */
	private PullHeaderView headerView;
	/*
	 * 顶部内容主布局
	 */
	RelativeLayout headerContent;
	/*
	 * 顶部布局 下拉刷新时间
	 */
	private TextView headerTime;
	/*
	 * 顶部布局 刷新状态文本
	 */
	private TextView headerHint;
	
	/*
	 * 底部布局
	 */
	private PullFooterView footerView;

	
	
	int headerContentHeight;
	
	View footerLayout;
	

	private TextView footerCompleteText;
	//总条数  滑动到底部时 判断可见的最后的位置 与总数是否相等 
	private int totalItemCount;

	Scroller scroller;
	/**
	 * Header and footer share one Scroller, so whichever animation started last decides what
	 * computeScroll updates.
	 */
	private int scrollMode;

	// for footer loading more
	private boolean loadingMore = false;

	private boolean footerAdded = false;

	public Wf_PullListView(Context context) {
		super(context);
		init(context);
	}

	public Wf_PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Wf_PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Grows the header by delta pixels, but drops the whole move when the new height would pass
	 * 300. The value given to setScala is the new height over 168; for height 40 and delta 20 that
	 * is 60/168 ≈ 0.36, and results at or below 0.1 skip the call.
	 */
	private void updateHeaderHeight(float delta) {

		
		if(headerView.getVisiableHeight() + (int) delta > 300) return ;
		if((headerView.getVisiableHeight() + delta)/168f > 0.1f ){
			headerView.setScala((headerView.getVisiableHeight() + delta)/168f);
		}
		
	
		headerView.setVisiableHeight( (int) delta + headerView.getVisiableHeight());
		
		// 刷新状态   当头布局Padding大于foot布局高度时候由 刷新中 变成（松开可以刷新）
		if (pullRefreshEnabled && !refreshing) {
			
			// Past headerContentHeight the header shows state 1, otherwise state 0. This is skipped while
			// refreshing so state 2 is kept.
			if (headerView.getVisiableHeight() > headerContentHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
		// Pins the list at its first row while the header grows, so the pull shows as header
		// height rather than list scroll.
		setSelection(0); // scroll to top each time
	}

	// 初始化
	private void init(Context context)
	{
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registered through super because the overridden setOnScrollListener only stores a
		// forwarding target; the list must stay the real listener so onScroll can record
		// totalItemCount.
		super.setOnScrollListener(this);
		// 加载更过 距离底部一段距离（在底部距离大于该值时会加载）
		bottomMarginThreshold = getResources().getDimensionPixelSize(R.dimen.pulldown_foot_marg);
		//----设置顶部下拉刷新布局--------
		
		headerView = new PullHeaderView(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		
		headerTime = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		headerHint = (TextView) headerView
				.findViewById(R.id.xlistview_header_hint_textview);
		
		// Added as a list header, so the header is row 0, which the getFirstVisiblePosition() == 0
		// check in onTouchEvent relies on.
		addHeaderView(headerView);

		//----设置底部加载更多布局--------
		
		footerView = new PullFooterView(context);

		// 布局完成监听到视图最终大小而不是开始大小时回调
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new PullLayoutListener(this));
	}

	/**
	 * During a drag the caller passes -deltaY/1.8, so an upward move of 18 pixels adds 10 to the
	 * margin. The state becomes 1 past bottomMarginThreshold, unless loading is already under way.
	 */
	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;

		if (pullLoadEnabled && !loadingMore) {
			if (height > bottomMarginThreshold) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(height);
	}

	private void notifyScroll() {
		if (scrollListener instanceof PullScrollListener) {
			((PullScrollListener) scrollListener).onPullScrolling(this);
		}
	}

	/**
	 * Returns early when the header is already hidden, or when it is refreshing and already at or
	 * below its resting height of headerContentHeight.
	 */
	private void resetHeader() {
		int visiableHeight = headerView.getVisiableHeight();
		if (visiableHeight == 0){
			return;
		}else{
			if (refreshing && visiableHeight <= headerContentHeight){
				return;
			}
		}
		
	
		int finalHeight = 0;
		
		if (refreshing && visiableHeight > headerContentHeight) {
			finalHeight = headerContentHeight;
		}
		scrollMode = SCROLLBACK_HEADER;
		
		// A header taller than headerContentHeight waits 1000 ms before shrinking so the result hint
		// stays readable. A shorter one animates at once over 400 ms.
		if(visiableHeight>headerContentHeight){
			headerView.postDelayed(new DelayedScrollTask(this,visiableHeight,finalHeight), PULL_LOAD_MORE_DELAY);
		}else{
			// Moves y from visiableHeight by finalHeight - visiableHeight; from 120 down to 0 that
			// is -120, applied frame by frame in computeScroll.
			scroller.startScroll(0, visiableHeight, 0, finalHeight - visiableHeight,SCROLL_DURATION);
			invalidate();
		}
		
	}

	/**
	 * Animates a positive bottom margin back to 0 over SCROLL_DURATION; a margin of 0 or less is
	 * left as it is.
	 */
	private void resetFooter() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollMode = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * loadingMore blocks repeat calls from computeScroll and onTouchEvent until stopLoadMore
	 * clears it. State 2 is set even without a listener, but hideFooterComplete and onLoadMore run
	 * only when one is set.
	 */
	final void startLoadMore() {
		if (!loadingMore) {
			loadingMore = true;
			footerView.setState(2);
			if (pullListener != null) {
				hideFooterComplete();
				pullListener.onLoadMore();
			}
		}
	}

	/**
	 * stop loading more
	 */
	public void stopLoadMore()
	{
		if (loadingMore)
		{
			loadingMore = false;
			footerView.setState(0);
		}
	}

	/**
	 * Does nothing unless a refresh is active. Clearing refreshing before resetHeader matters:
	 * with it false, resetHeader collapses the header to 0 instead of holding it at
	 * headerContentHeight.
	 */
	public void stopRefresh(Wf_BaseBean result)
	{
		if (refreshing)
		{
			refreshing = false;
			if (result.isSucess())
			{
				headerHint.setText("刷新成功");
			}
			else
			{
				// A failure with code -403 shows the result's own message; any other failure shows
				// the fixed failure text.
				if(result.getWf_code() == -403){
					headerHint.setText(result.getWf_message());
					
				}else{
					headerHint.setText("刷新失败");
				}
			}
			updateHeaderTime();	
			resetHeader();
		}
	}

	public void updateHeaderTime()
    {
		headerTime.setText( dateFormat.format(new Date(System.currentTimeMillis())));
	}
	
	
	public void showFooterComplete() {
		footerCompleteText.setVisibility(View.VISIBLE);
	}
	
	public void hideFooterComplete() {
		footerCompleteText.setVisibility(View.GONE);
	}
	
	/**
	 * Each frame of a running animation writes the Scroller's y into header height or footer
	 * margin and asks for another frame. With no animation, load-more enabled and the last row
	 * visible, it calls startLoadMore, whose loadingMore guard stops repeats.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollMode == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScroll();
		} else if (pullLoadEnabled && getLastVisiblePosition() ==  totalItemCount -1 ) {
			startLoadMore();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,// 第一个可见的位置
			int visibleItemCount, int totalItemCount) {//visibleItemCount 当前一屏幕可以看到的条数，当前已经加载了totalItemCount条 

		// The count includes header and footer rows, the same positions getLastVisiblePosition
		// uses, so totalItemCount - 1 means the last footer row is visible.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		// A release past headerContentHeight starts a refresh and leaves the header at its pulled
		// height in state 2 until stopRefresh; any other release animates it back through
		// resetHeader.
		case MotionEvent.ACTION_UP:
			lastY = -1; // reset
			if ( pullRefreshEnabled && !refreshing && headerView.getVisiableHeight() > headerContentHeight){
				refreshing = true;
				headerView.setState(2);
				if(pullListener != null){
					pullListener.onRefresh();
				}
				break;
			}
			resetHeader();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			
			
			//当第一个可见的时候 headerView 判断其大小
			
			if (getFirstVisiblePosition() == 0  && (headerView.getVisiableHeight() > 0 || deltaY > 0) ) {
				// A 36-pixel finger move adds only 20 pixels of header height.
				updateHeaderHeight(deltaY/1.8f);		//下拉时候的阻力
			}else if (getLastVisiblePosition() == totalItemCount - 1 // 滑动到底部
					&& (footerView.getBottomMargin() >= 0 || deltaY <= 0)) {
				updateFooterHeight(-deltaY/1.8f);
				//　ｆｏｏｔｅｒＭａｒｇｉｎ　大于０　说朗已经滑动到底部 加载　如果还有滑动　则重新归位
				if (pullLoadEnabled && footerView.getBottomMargin() > 0
						&& !loadingMore ) {
					startLoadMore();
				}
				resetFooter();		//当滑动距离为正时，说朗是加载过程中的， 底部归位
			}
			break;
		default:
			lastY = -1; // reset
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			footerLayout = LayoutInflater.from(getContext()).inflate(
					R.layout.wf_loading_more, null);
			footerCompleteText = (TextView) footerLayout.findViewById(R.id.xlistview_footer_loadcomp);
			addFooterView(footerLayout);
			// footerLayout goes first, so footerView becomes the last list row.
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * set list view pulllistener 主要用于跟换对应的页面，刷新获取更多时候的回掉
	 * 
	 * @param l
	 */
	public void setListViewPullListener(PullListViewListener l) {
		this.pullListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	private boolean pullLoadEnabled = false;
	private boolean pullRefreshEnabled = true;
	
	/**
	 * Enabling resets loadingMore, shows the footer in state 0 and routes clicks to
	 * PullFooterClickListener; disabling hides it and drops the click handler.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!pullLoadEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			loadingMore = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new PullFooterClickListener(this));
		}
	}

	/**
	 * INVISIBLE keeps the content's space; pulls still change header height, but the flag blocks
	 * state changes and refresh starts.
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		headerContent.setVisibility( pullRefreshEnabled ? View.VISIBLE : View.INVISIBLE);
	}

	
	private boolean refreshing = false;

}
