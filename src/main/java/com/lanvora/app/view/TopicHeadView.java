/*
 * Section header like SpecialHeadView but inflated from topic_top_layout, with extra styling: an
 * arrow on the "more" label, a border line that can be hidden, and a centered title variant.
 * Orientation is locked to vertical. The no-op setOrientation override also swallows an
 * orientation given in XML, since the LinearLayout constructor applies that attribute through
 * setOrientation.
 */
package com.lanvora.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvora.app.R;

public class TopicHeadView extends LinearLayout {

    private View lineView;
    private TextView moreView;
    private TextView titelView;

    public TopicHeadView(Context context) {
        this(context, null);
    }

    public TopicHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Calls super because this class's own setOrientation ignores every request.
     */
    private void initView() {
        super.setOrientation(VERTICAL);
        inflate(getContext(), R.layout.topic_top_layout, this);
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

    public void setExMoreText(CharSequence text) {
        moreView.setText(text);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first; the arrow goes to the right end.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.arrow_right_light);
        rightDrawable
                .setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        moreView.setCompoundDrawables(null, null, rightDrawable, null);
    }

    public void showBoderLine(boolean show) {
        // GONE also removes the line's space from the layout, unlike INVISIBLE.
        lineView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence text) {
        titelView.setText(text);
    }

    public void setExTitle(CharSequence text) {
        titelView.setText(text);
        titelView.setGravity(Gravity.CENTER);
        // Clears any drawables the layout put on the title, so an icon does not offset the
        // centered text.
        titelView.setCompoundDrawables(null, null, null, null);
    }

    //不允许修改
    @Override
    public void setOrientation(int orientation) {
    }
}
