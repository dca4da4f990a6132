/*
 * Looks up the RecyclerView and the PullToRefreshLayout of CollectActivity by id through the
 * Finder and stores them in the activity's fields, then sets both back to null on unbind. Both
 * views are required, so a layout without either id fails when bind is called.
 */
package com.lanvora.app.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CollectActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.historyView = finder.findRequiredViewAsType(source, R.id.history_recyclerview, "field 'historyView'", RecyclerView.class);
      target.pullToRefreshLayout = finder.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.historyView = null;
      target.pullToRefreshLayout = null;

      // Clearing target makes any later call to unbind throw instead of clearing the fields twice.
      this.target = null;
    }
  }
}
