package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvora.app.R;

/**
 * Stand-in for the jwenfeng pull-to-refresh library's layout (not served), written from this app's
 * calls. Its first child is the list. Pulling down at the list's top calls refresh(), pulling up at
 * its end calls loadMore() (unless setCanLoadMore(false)); finishRefresh/finishLoadMore end the pull.
 * showView(0) shows the list; showView(n) shows a status view for state n (2 = empty, other = error)
 * built in code, whose TextView R.id.error_notice the app fills. One status view is attached at a time.
 */
public class PullToRefreshLayout extends FrameLayout {
    private BaseRefreshListener listener;
    private boolean canLoadMore = true;
    private boolean busy;
    private int dragDir; // 1 down (refresh), -1 up (load more), 0 none
    private float downY;
    private final int slop, trigger;
    private View content, statusView;
    private int status;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        settle();
    }

    public void finishLoadMore() {
        settle();
    }

    /** The view for a state: the list for 0, else that state's status view. */
    public View getView(int state) {
        if (state == 0) return content;
        if (statusView == null || status != state) {
            TextView notice = new TextView(getContext());
            notice.setId(R.id.error_notice);
            notice.setGravity(Gravity.CENTER);
            notice.setText(state == 2 ? "暂无内容" : "加载失败，点击重试");
            statusView = notice;
            status = state;
        }
        return statusView;
    }

    public void showView(int state) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != content) removeViewAt(i);
        }
        if (content != null) content.setVisibility(state == 0 ? VISIBLE : GONE);
        if (state != 0) addView(getView(state), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private View target() {
        return content != null && content.getVisibility() == VISIBLE ? content : statusView;
    }

    private boolean startDrag(float y) {
        View t = target();
        float dy = y - downY;
        if (busy || t == null || Math.abs(dy) < slop) return false;
        if (dy > 0 && !t.canScrollVertically(-1)) dragDir = 1;
        else if (dy < 0 && canLoadMore && t == content && !t.canScrollVertically(1)) dragDir = -1;
        return dragDir != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDir = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && (dragDir != 0 || startDrag(ev.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0 && !startDrag(ev.getY())) return true;
                float dy = (ev.getY() - downY) / 2;
                dy = dragDir > 0 ? Math.max(0, Math.min(dy, trigger * 1.5f)) : Math.min(0, Math.max(dy, -trigger * 1.5f));
                target().setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDir == 0) return true;
                View t = target();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(t.getTranslationY()) >= trigger) {
                    busy = true;
                    // The list is held one trigger distance (60dp) away from its rest position,
                    // with nothing drawn in the gap. The library shows its refresh or load-more
                    // indicator view there instead.
                    t.animate().translationY(dragDir * trigger).setDuration(150);
                    int dir = dragDir;
                    dragDir = 0;
                    if (listener != null) {
                        if (dir > 0) listener.refresh();
                        else listener.loadMore();
                    }
                } else {
                    dragDir = 0;
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settle() {
        busy = false;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).animate().translationY(0).setDuration(150);
    }
}
