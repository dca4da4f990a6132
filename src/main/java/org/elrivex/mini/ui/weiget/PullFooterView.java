/*
 * A footer holding a single centred hint text. The list sets its state text, shows or hides it,
 * and changes the hint's bottom margin while the user pulls up.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Wf_PullListView's load-more footer, built in code; its bottom margin is the pulled distance. */
public class PullFooterView extends LinearLayout {
    private final TextView hint;

    public PullFooterView(Context context) {
        super(context);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        // 12 dp in pixels; at density 3.0 this is 36 px above and below.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        hint.setPadding(0, pad, 0, pad);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer starts in state 0 with its hint hidden until the list shows it.
        setState(0);
        hide();
    }

    public int getBottomMargin() {
        // The cast holds because the hint was added with LinearLayout params in the constructor.
        return ((LayoutParams) hint.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int margin) {
        // A negative margin is ignored and the previous margin stays, so a pull cannot shrink it
        // below zero.
        if (margin < 0) {
            return;
        }
        LayoutParams params = (LayoutParams) hint.getLayoutParams();
        params.bottomMargin = margin;
        hint.setLayoutParams(params);
    }

    /** 0 more, 1 release to load, 2 loading. */
    public void setState(int state) {
        hint.setText(state == 2 ? "正在加载..." : state == 1 ? "松开载入更多" : "查看更多");
    }

    public void hide() {
        // Only the hint is hidden; the layout itself keeps its own visibility.
        hint.setVisibility(GONE);
    }

    public void show() {
        hint.setVisibility(VISIBLE);
    }
}
