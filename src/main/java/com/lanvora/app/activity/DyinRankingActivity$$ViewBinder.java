/*
 * Connects DyinRankingActivity to its layout: bind stores the XListView mListview, the root
 * LinearLayout and the rely_back view in the activity's fields, and sends rely_back clicks to the
 * activity's onClick. InnerUnbinder keeps the target and the back view so unbind can null those
 * three fields and remove the click listener. After one unbind the target is null, and a second
 * call throws.
 */
package com.lanvora.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;
import com.lanvora.app.view.XListView;

public class DyinRankingActivity$$ViewBinder<T extends DyinRankingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DyinRankingActivity> implements Unbinder {
    protected T target;

    private View relyBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing or if the view is not of the given
      // class.
      target.mListview = finder.findRequiredViewAsType(source, R.id.mListview, "field 'mListview'", XListView.class);
      target.llayRoot = finder.findRequiredViewAsType(source, R.id.llay_root, "field 'llayRoot'", LinearLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.rely_back, "field 'relyBack' and method 'onClick'");
      target.relyBack = finder.castView(view, R.id.rely_back, "field 'relyBack'");
      relyBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListview = null;
      target.llayRoot = null;
      target.relyBack = null;

      // Removing the listener drops the view's reference to the activity, which the listener
      // captured.
      relyBackView.setOnClickListener(null);
      relyBackView = null;

      this.target = null;
    }
  }
}
