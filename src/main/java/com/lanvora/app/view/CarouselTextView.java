/*
 * A TextView that always reports itself focused, so a marquee-ellipsized text keeps scrolling even
 * when the view never holds real focus.
 */
package com.lanvora.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CarouselTextView extends TextView {  
	  
    public CarouselTextView(Context context) {  
        super(context);  
    }  
  
    public CarouselTextView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public CarouselTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    @Override  
    public boolean isFocused() {  
        return true;  
    }  
}
