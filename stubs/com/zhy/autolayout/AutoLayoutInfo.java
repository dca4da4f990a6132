package com.zhy.autolayout;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

/** Stand-in for the zhy AutoLayout size info (not served): a view's design width/height in px (-1 = none). */
public class AutoLayoutInfo {
    private final int designWidth, designHeight;

    public AutoLayoutInfo(int designWidth, int designHeight) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;
    }

    public void fillAttrs(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (designWidth >= 0) lp.width = Math.round(designWidth * config.scaleX());
        if (designHeight >= 0) lp.height = Math.round(designHeight * config.scaleY());
    }
}
