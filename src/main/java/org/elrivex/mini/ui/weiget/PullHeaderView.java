/*
 * Builds a pull-to-refresh header entirely in code: an outer vertical layout holding a container
 * whose height the caller sets to the pulled distance. Inside sits a content block of fixed height
 * with a centred hint and a time line below it. Callers grow or shrink the container with
 * setVisiableHeight, scale the hint with setScala and switch its text with setState.
 * getVisiableHeight reads back the same layout-params height that setVisiableHeight writes.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvora.app.R;

/**
 * Wf_PullListView's pull-to-refresh header, built in code: a container whose height is the
 * pulled distance, holding the content (hint and last refresh time) at its bottom.
 */
public class PullHeaderView extends LinearLayout {
    private final LinearLayout container;
    private final TextView hint;

    public PullHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        container.setGravity(Gravity.BOTTOM);
        // The container starts at height 0, so the header is hidden until pulled; bottom gravity
        // reveals the content from its bottom edge upward as the height grows.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.xlistview_header_content);
        // 60 dp in pixels, e.g. 120 px at density 2.0; the content keeps this height while the
        // container around it changes.
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        hint = new TextView(context);
        hint.setId(R.id.xlistview_header_hint_textview);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(hint, hintParams);

        TextView time = new TextView(context);
        time.setId(R.id.xlistview_header_time);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // BELOW points at the hint's id, so the hint needs that id, set above, for the time line
        // to sit under it.
        timeParams.addRule(RelativeLayout.BELOW, R.id.xlistview_header_hint_textview);
        timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content.addView(time, timeParams);
        // Starts on the pull-down text.
        setState(0);
    }

    public int getVisiableHeight() {
        // Reads the layout-params height last set, not the measured height, so the value is
        // current even before a layout pass.
        return container.getLayoutParams().height;
    }

    public void setVisiableHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // Clamps to 0: a drag back past the top, e.g. -15, hides the header instead of storing a
        // negative height, which layout params read as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        params.height = Math.max(height, 0);
        // Setting the params again requests a new layout; changing the height field alone would
        // not.
        container.setLayoutParams(params);
    }

    /** Grows the hint with the pull, up to its full size. */
    public void setScala(float scale) {
        // Only the top is capped: 1.4 becomes 1, while values below 1 pass through unchanged.
        float s = Math.min(scale, 1f);
        hint.setScaleX(s);
        hint.setScaleY(s);
    }

    /** 0 pull down, 1 release to refresh, 2 refreshing. */
    public void setState(int state) {
        // Any value other than 1 or 2 shows the pull-down text.
        hint.setText(state == 2 ? "正在刷新..." : state == 1 ? "松开刷新" : "下拉刷新");
    }
}
