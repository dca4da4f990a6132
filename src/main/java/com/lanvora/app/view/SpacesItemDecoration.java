/*
 * Adds gaps to RecyclerView items: each item gets a bottom gap of top and a right gap of left, and
 * position 0 alone also gets them above and to its left.
 */
package com.lanvora.app.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int top,left;
    public SpacesItemDecoration(int t,int l){
        top=t;
        left=l;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = top;
        outRect.right=left;
        if (parent.getChildPosition(view)==0)   {
            outRect.top =top;
            outRect.left=left;

        }
    }
}
