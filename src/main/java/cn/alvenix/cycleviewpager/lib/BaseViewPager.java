/*
 * A ViewPager whose page swiping can be switched off at runtime. While the scrollable flag is
 * false, both touch interception and touch handling return false before any ViewPager logic runs.
 * setScrollable can flip the flag at any time.
 */
package cn.alvenix.cycleviewpager.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

    private boolean scrollable = true;


    public BaseViewPager(Context context) {
        super(context);

    }


    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture with the child views, so a drag can never start
        // a page change.
        return !scrollable ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off a touch that no child consumed doesn't move the pages either.
        return !scrollable ? false : super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable ){
        this.scrollable=scrollable;
    }



}
