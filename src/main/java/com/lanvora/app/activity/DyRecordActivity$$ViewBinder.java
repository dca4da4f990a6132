/*
 * Looks up DyRecordActivity's segment control and back image by resource id and stores them in its
 * fields. unbind clears both fields and then its own target, so calling unbind a second time
 * throws.
 */
package com.lanvora.app.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.lanvora.app.R;

public class DyRecordActivity$$ViewBinder<T extends DyRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DyRecordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so the layout must define segmentcontrolview and img_back.
      target.mSegmentControlView = finder.findRequiredViewAsType(source, R.id.segmentcontrolview, "field 'mSegmentControlView'", SegmentControlView.class);
      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSegmentControlView = null;
      target.imgBack = null;

      this.target = null;
    }
  }
}
