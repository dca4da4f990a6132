package com.mtoutiao.app.view.widgets.swipeback;

import android.view.MotionEvent;

import com.zhy.autolayout.SavedStateActivity;

/**
 * Stand-in for the swipe-back activity base (not served): an activity (with SavedStateActivity's
 * saved-state flag stateSaved / key stateSavedKey) that finishes when a swipe starting at the left
 * edge crosses a third of the screen.
 */
public class SwipeBackActivity extends SavedStateActivity {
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
