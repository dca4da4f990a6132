/*
 * Coordinator behavior that keeps a FrameLayout just above the view with id recycler_view as that
 * view moves.
 */
package com.lanvora.app.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvora.app.R;

public class DetailFragmentBehavior extends CoordinatorLayout.Behavior<FrameLayout>{


    /**
     * Attaching the behavior from XML through layout_behavior needs this two-argument constructor.
     */
    public DetailFragmentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return isRecyclerView(dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child, View dependency) {
        // Example: with the recycler top at y 600 and a child height of 400, translationY is 200,
        // so a child laid out at the top ends at 600, flush with the recycler. Returning true
        // reports that the child changed.
        child.setTranslationY(dependency.getY() - child.getHeight() );
        return true;
    }

    //判断依赖的布局是否为 recyclerview
    public final boolean isRecyclerView(View view){
        return view.getId() == R.id.recycler_view;
    }
}
