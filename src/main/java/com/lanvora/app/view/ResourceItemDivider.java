/*
 * Draws a drawable strip beneath each visible RecyclerView item. getItemOffsets reserves the
 * drawable's intrinsic height under every item, and onDrawOver paints the drawable into that gap
 * across the padded width.
 */
package com.lanvora.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ResourceItemDivider extends RecyclerView.ItemDecoration {
    private Drawable mDrawable;

    public ResourceItemDivider(Context context, int drawableId) {
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();

        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // For a child whose bottom is at 300, with a bottom margin of 8 and a 2px drawable,
            // the strip spans 308 to 310.
            int top = child.getBottom()
                    + params.bottomMargin;

            int bottom = top + mDrawable.getIntrinsicHeight();


            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only the bottom offset is set, so the last item also gets a gap below it.
        outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
    }
}
