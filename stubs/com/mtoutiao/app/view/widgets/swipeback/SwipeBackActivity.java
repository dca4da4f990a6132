package com.mtoutiao.app.view.widgets.swipeback;

import android.view.MotionEvent;

import com.zhy.autolayout.c_2;

/**
 * Stand-in for the swipe-back activity base (not served): an activity (with c_2's saved-state flag
 * V / key U) that finishes when a swipe starting at the left edge crosses a third of the screen.
 */
public class SwipeBackActivity extends c_2 {
    private float startX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float edge = 20 * getResources().getDisplayMetrics().density;
        int width = getResources().getDisplayMetrics().widthPixels;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (startX >= 0 && ev.getX() - startX > width / 3f) {
                    startX = -1;
                    finish();
                    return true;
                }
                startX = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
