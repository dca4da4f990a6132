/*
 * Binds and clears HintDialog's two TextView fields. bind returns an InnerUnbinder whose
 * constructor looks up R.id.sure and R.id.cancle in source and assigns them to the target. Its
 * unbind sets the fields back to null.
 */
package com.lanvora.app.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class HintDialog$$ViewBinder<T extends HintDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HintDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup fails if the view is absent or of another type; the description string names
      // the field in that error.
      target.tvSure = finder.findRequiredViewAsType(source, R.id.sure, "field 'tvSure'", TextView.class);
      target.tvCancle = finder.findRequiredViewAsType(source, R.id.cancle, "field 'tvCancle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call cleared target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSure = null;
      target.tvCancle = null;

      this.target = null;
    }
  }
}
