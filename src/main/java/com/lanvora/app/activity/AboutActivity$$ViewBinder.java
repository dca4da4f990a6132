/*
 * Connects the four clickable rows of AboutActivity to its onClick method, and can later detach
 * them. bind creates an InnerUnbinder, whose constructor looks up each view in the source, keeps
 * it in a field and attaches a listener that forwards the clicked view. unbind clears those
 * listeners and references, and it can run only once.
 */
package com.lanvora.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    protected T target;

    /**
     * There is one field per bound view, kept only so that unbind can remove its listener.
     */
    private View view2131296581;

    private View view2131296549;

    private View view2131296582;

    private View view2131296562;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the source has no view with this id, and names the method in
      // its error. The three rows below follow the same pattern.
      view = finder.findRequiredView(source, R.id.ll_xieyi, "method 'onClick'");
      view2131296581 = view;
      // The debouncing listener ignores a click that arrives before the previous one has been
      // handled. Otherwise it calls doClick, which passes the view to target.onClick so the
      // activity can switch on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_banquan, "method 'onClick'");
      view2131296549 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_yinsi, "method 'onClick'");
      view2131296582 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_kaiyuan, "method 'onClick'");
      view2131296562 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching
      // listeners that are already cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131296581.setOnClickListener(null);
      view2131296581 = null;
      view2131296549.setOnClickListener(null);
      view2131296549 = null;
      view2131296582.setOnClickListener(null);
      view2131296582 = null;
      view2131296562.setOnClickListener(null);
      view2131296562 = null;

      this.target = null;
    }
  }
}
