/*
 * Radio group child params that read the auto-layout attributes from XML when inflated and hand
 * them to AutoLayoutHelper through getAutoLayoutInfo.
 */
package com.zhy.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

/** AutoRadioGroup's child layout params: carry the auto-layout info that adjustChildren applies. */
public class AutoRadioGroupLayoutParams extends RadioGroup.LayoutParams
        implements AutoLayoutHelper.AutoLayoutParams {
    private final AutoLayoutInfo autoLayoutInfo;

    public AutoRadioGroupLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Worked out once, from the same attributes the base params read, and never changed
        // afterwards.
        autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(context, attrs);
    }

    @Override
    public AutoLayoutInfo getAutoLayoutInfo() {
        return autoLayoutInfo;
    }
}
