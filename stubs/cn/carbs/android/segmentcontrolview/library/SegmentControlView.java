package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the carbs segmented control (not served): one equal-width segment per text of the
 * layout's android:entries string array; tapping a segment selects it (its text turns red) and reports
 * its position to the listener.
 */
public class SegmentControlView extends LinearLayout {
    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    private OnSegmentChangedListener listener;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        CharSequence[] texts = entries == 0 ? new CharSequence[0] : getResources().getTextArray(entries);
        for (int i = 0; i < texts.length; i++) {
            TextView segment = new TextView(context);
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            // Both segment text colours are fixed here, whereas the library takes its colours from
            // layout attributes.
            segment.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFFE2C54, 0xFF666666}));
            final int position = i;
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) listener.onSegmentChanged(position);
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (texts.length > 0) select(0);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }
}
