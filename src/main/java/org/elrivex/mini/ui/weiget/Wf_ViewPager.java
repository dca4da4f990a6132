/*
 * A ViewPager that answers, through PageControl, whether an outer container may take a horizontal
 * swipe: left only on the first page and right only on the last, each also gated by an optional
 * nested PageControl.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import org.elrivex.mini.widget.control.PageControl;
import org.elrivex.mini.widget.control.PageControlParent;

public class Wf_ViewPager extends ViewPager implements PageControl{
	
	PageControl pageControl;
	PageControlParent pageControlParent;
	
	public Wf_ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Wf_ViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean canSlideLeft() {
		boolean can = pageControl == null ? true : pageControl.canSlideLeft();
		can = can && (getCurrentItem() == 0);
		return can;
	}

	@Override
	public boolean canSlideRight() {
		boolean can = pageControl == null ? true	: pageControl.canSlideRight();
		// With 5 pages and current item 4, 5 - 4 == 1 allows it; a missing adapter allows it too.
		boolean scrollOut = getAdapter() == null || 
				getAdapter().getCount() - getCurrentItem() == 1;
		can = can && scrollOut;
		
		return can;
	}

	public void setPageControl(PageControl control) {
		pageControl = control;
	}

	public void setPageControlParent(PageControlParent parent) {
		pageControlParent = parent;
	}
	
	

}
