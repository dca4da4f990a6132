package com.lanvora.app.fragment;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

/**
 * Binds mGridview by id. findRequiredViewAsType fails if the view is missing or is not a GridView.
 */
public class DyinGzFragment$$ViewBinder<T extends DyinGzFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DyinGzFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mGridview = finder.findRequiredViewAsType(source, R.id.mGridview, "field 'mGridview'", GridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind may run only once. It clears the field and the target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGridview = null;

      this.target = null;
    }
  }
}
