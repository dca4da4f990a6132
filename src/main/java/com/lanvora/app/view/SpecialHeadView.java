/*
 * Vertical section header with a title and a "more" label, inflated from special_top_layout;
 * callers set the title text and the listener for the more label. Every constructor funnels into
 * the three-argument one, so initView runs once per instance.
 */
package com.lanvora.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvora.app.R;

public class SpecialHeadView extends LinearLayout {

    private View lineView;
    private TextView moreView;
    private TextView titelView;

    public SpecialHeadView(Context context) {
        this(context, null);
    }

    public SpecialHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout must contain item_title and item_more, because the setters below dereference them
     * without checks.
     */
    private void initView() {
        super.setOrientation(VERTICAL);
        inflate(getContext(), R.layout.special_top_layout, this);
        lineView = findViewById(R.id.item_line);
        titelView = (TextView) findViewById(R.id.item_title);
        moreView = (TextView) findViewById(R.id.item_more);
    }

    public void setMoreClickListener(OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }

    public void setMoreText(CharSequence text) {
        moreView.setText(text);
    }

    public void setTitle(CharSequence text) {
        titelView.setText(text);
    }


}
