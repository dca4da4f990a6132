package org.elrivex.mini.widget.control;

import android.view.MotionEvent;
import android.view.View;

/** Sees every touch event Wf_SlidingMenuCover gets, before it handles it. */
public interface OwnTouchListener {
    void onOwnTouch(View view, MotionEvent event);
}
