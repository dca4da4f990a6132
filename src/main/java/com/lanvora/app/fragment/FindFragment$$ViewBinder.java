/*
 * Binds FindFragment's two sort-type TextViews. The constructor looks up each required view,
 * stores it in the target's field and sends its clicks through a debouncing listener to the
 * target's onClick. unbind later reverses all of this.
 */
package com.lanvora.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps its own references to the clicked views, so unbind can still remove their listeners
   * after the target's fields have been set to null.
   */
  protected static class InnerUnbinder<T extends FindFragment> implements Unbinder {
    protected T target;

    private View tvTypeHotView;

    private View tvTypeNewView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tv_type_hot, "field 'tv_type_hot' and method 'onClick'");
      target.tv_type_hot = finder.castView(view, R.id.tv_type_hot, "field 'tv_type_hot'");
      tvTypeHotView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_type_new, "field 'tv_type_new' and method 'onClick'");
      target.tv_type_new = finder.castView(view, R.id.tv_type_new, "field 'tv_type_new'");
      tvTypeNewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_type_hot = null;
      target.tv_type_new = null;

      tvTypeHotView.setOnClickListener(null);
      tvTypeHotView = null;
      tvTypeNewView.setOnClickListener(null);
      tvTypeNewView = null;

      this.target = null;
    }
  }
}
