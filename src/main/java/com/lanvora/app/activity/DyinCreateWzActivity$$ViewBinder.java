/*
 * Connects DyinCreateWzActivity to its layout: bind looks up tv_tools, tv_title, llay_root and
 * rely_back in the source, stores them in the activity's fields, and routes clicks on tv_tools and
 * rely_back to the activity's onClick. The returned InnerUnbinder keeps the target and both
 * clickable views so that unbind can null the fields and detach the listeners. It works once; a
 * second unbind throws.
 */
package com.lanvora.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class DyinCreateWzActivity$$ViewBinder<T extends DyinCreateWzActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity in target; a null target means the bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends DyinCreateWzActivity> implements Unbinder {
    protected T target;

    private View tvToolsView;

    private View relyBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if R.id.tv_tools is absent, with the description string in the
      // message; the view is also kept in tvToolsView so unbind can remove its listener.
      view = finder.findRequiredView(source, R.id.tv_tools, "field 'tvNext' and method 'onClick'");
      target.tvNext = finder.castView(view, R.id.tv_tools, "field 'tvNext'");
      tvToolsView = view;
      // The listener captures target, so the view keeps the activity reachable until unbind sets
      // the listener to null.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.llayRoot = finder.findRequiredViewAsType(source, R.id.llay_root, "field 'llayRoot'", LinearLayout.class);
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

      target.tvNext = null;
      target.tvTitle = null;
      target.llayRoot = null;
      target.relyBack = null;

      tvToolsView.setOnClickListener(null);
      tvToolsView = null;
      relyBackView.setOnClickListener(null);
      relyBackView = null;

      this.target = null;
    }
  }
}
