/*
 * Binds SetVideoRoleDialog's two image views, name field, video name label and confirm button to
 * views found by id in a source. Each lookup is required, so a missing view or one of the wrong
 * type fails during binding. unbind nulls all five fields and then the held target, and a repeated
 * unbind throws.
 */
package com.lanvora.app.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;

public class SetVideoRoleDialog$$ViewBinder<T extends com.lanvora.app.activity.SetVideoRoleDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lanvora.app.activity.SetVideoRoleDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // mUserHead is read from the avatar_view id and mVideoHead from img_current; the ids do not
      // follow the field names.
      target.mUserHead = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'mUserHead'", SimpleDraweeView.class);
      target.etUserName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etUserName'", EditText.class);
      target.mVideoHead = finder.findRequiredViewAsType(source, R.id.img_current, "field 'mVideoHead'", SimpleDraweeView.class);
      target.tvVideoName = finder.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
      target.btnSure = finder.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mUserHead = null;
      target.etUserName = null;
      target.mVideoHead = null;
      target.tvVideoName = null;
      target.btnSure = null;

      this.target = null;
    }
  }
}
