/*
 * TextView subclass that holds a tag's corner radius, padding and uppercase flag. The one-argument
 * constructor passes null attributes and the two-argument one passes the tagViewStyle theme
 * attribute, both to the three-argument constructor. That constructor reads the values from styled
 * attributes, with density-scaled defaults of 8dp padding and 6dp radius.
 */
package pl.charmas.android.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanvora.app.R;

public class TagView extends TextView {
    private int tagCornerRadius;
    private int tagPadding;
    private boolean uppercaseTags = true;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tagViewStyle);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With null attrs, as from the one-argument constructor, neither the theme style nor
        // Widget_TagView is consulted: only the dp defaults apply, and uppercaseTags keeps its
        // field default of true.
        if (attrs != null) {
            // A value comes from the XML attributes first, then from the style named by
            // defStyleAttr in the theme, and last from Widget_TagView.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagView, defStyleAttr, R.style.Widget_TagView);

            // styleable indices: 0 = corner radius, 1 = padding, 2 = uppercase
            tagPadding        = a.getDimensionPixelSize(R.styleable.TagView_tagPadding, dpToPx(8));
            // On a screen with density 2.0, the 6dp default becomes 12px.
            tagCornerRadius   = a.getDimensionPixelSize(R.styleable.TagView_tagCornerRadius, dpToPx(6));
            uppercaseTags = a.getBoolean(R.styleable.TagView_tagUppercase, true);

            // Must come after every read from a: it hands the TypedArray back for reuse, so it
            // can't be read afterwards.
            a.recycle();
        } else {
            tagPadding = dpToPx(8);
            tagCornerRadius = dpToPx(6);
        }
    }

    /**
     * applyDimension multiplies dp by the display density, and the int cast drops the fraction:
     * 8dp at density 1.33 gives 10.64, returned as 10.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public int getTagCornerRadius() {
        return tagCornerRadius;
    }

    public int getTagPadding() {
        return tagPadding;
    }

    public void setTagCornerRadius(int tagCornerRadius) {
        this.tagCornerRadius = tagCornerRadius;
    }

    public void setTagPadding(int tagPadding) {
        this.tagPadding = tagPadding;
    }

    /**
     * Replaces whatever tagUppercase supplied at construction.
     */
    public void setUppercaseTags(boolean uppercaseTags) {
        this.uppercaseTags = uppercaseTags;
    }
}
