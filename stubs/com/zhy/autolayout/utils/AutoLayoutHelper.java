package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

/**
 * Stand-in for the zhy AutoLayout helper (not served): children whose layout params carry an
 * AutoLayoutInfo get their px sizes scaled from the design size to the screen (AutoLayoutConifg).
 */
public class AutoLayoutHelper {
    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            Object lp = child.getLayoutParams();
            if (lp instanceof AutoLayoutParams && ((AutoLayoutParams) lp).getAutoLayoutInfo() != null) {
                ((AutoLayoutParams) lp).getAutoLayoutInfo().fillAttrs(child);
            }
        }
    }

    /** The layout_width / layout_height given in px in the layout, as design sizes. */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        String ns = "http://schemas.android.com/apk/res/android";
        return new AutoLayoutInfo(px(attrs.getAttributeValue(ns, "layout_width")), px(attrs.getAttributeValue(ns, "layout_height")));
    }

    private static int px(String value) {
        if (value == null || !value.endsWith("px")) return -1;
        try {
            return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
