/*
 * Binds SelectRoleDialog's list and confirm button to views found by id in a source, and releases
 * them on unbind. Both lookups are required, so a missing view or one of the wrong type fails
 * during binding. unbind nulls both fields and then the held target.
 */
package com.lanvora.app.activity;

import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class SelectRoleDialog$$ViewBinder<T extends com.lanvora.app.activity.SelectRoleDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lanvora.app.activity.SelectRoleDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListview = finder.findRequiredViewAsType(source, R.id.mListview, "field 'mListview'", ListView.class);
      target.btnSure = finder.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListview = null;
      target.btnSure = null;

      this.target = null;
    }
  }
}
