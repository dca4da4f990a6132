/*
 * A RadioGroup that runs its AutoLayoutHelper over the children before each measure pass and gives
 * children AutoRadioGroupLayoutParams built from their XML attributes.
 */
package com.zhy.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoRadioGroup extends RadioGroup
{
    private AutoLayoutHelper layoutHelper = new AutoLayoutHelper(this);

    public AutoRadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoRadioGroup(Context context)
    {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	// isInEditMode is true inside the layout editor, so the child adjustment is skipped there
    	// and only the plain RadioGroup measurement runs.
    	if(!isInEditMode()){
    		layoutHelper.adjustChildren();
    	}
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public AutoRadioGroupLayoutParams generateLayoutParams(
            AttributeSet attrs) {
        return new AutoRadioGroupLayoutParams(getContext(), attrs);
    }
}
