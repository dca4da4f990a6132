/*
 * Binds UserEditActivity's views and click handling, then undoes that binding. bind creates an
 * InnerUnbinder, and its constructor does all the work. It looks up each required view in source,
 * casts it into the target's fields and attaches a debouncing listener that forwards clicks to
 * target.onClick. It also keeps its own reference to each clickable view. unbind uses those
 * references to clear the fields and detach the listeners, and it may run only once.
 */
package com.lanvora.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;

public class UserEditActivity$$ViewBinder<T extends UserEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder has already finished every lookup, because the binding happens in its
    // constructor.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserEditActivity> implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * The five views are held here, apart from the target's fields. unbind nulls those fields
     * first and still needs these views to remove their listeners.
     */
    private View avatarView;

    private View genderView;

    private View birthdayView;

    private View deleteView;

    private View modifyAvatarView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails when the id is missing from source, and its error names the given
      // description string.
      target.tv_name = finder.findRequiredViewAsType(source, R.id.edit_profile_name, "field 'tv_name'", EditText.class);
      View view;
      // One lookup serves both the field and the click binding, so the view is fetched untyped and
      // then cast for the field.
      view = finder.findRequiredView(source, R.id.edit_profile_avatar, "field 'iv_avatar' and method 'onClick'");
      target.iv_avatar = (SimpleDraweeView) finder.castView(view, R.id.edit_profile_avatar, "field 'iv_avatar'");
      avatarView = view;
      // All five listeners call the same target.onClick, which tells the clicked views apart by
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.edit_profile_gender, "field 'tv_gender' and method 'onClick'");
      target.tv_gender = (TextView) finder.castView(view, R.id.edit_profile_gender, "field 'tv_gender'");
      genderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.edit_profile_birthday, "field 'tv_birthday' and method 'onClick'");
      target.tv_birthday = (TextView) finder.castView(view, R.id.edit_profile_birthday, "field 'tv_birthday'");
      birthdayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.edit_delete, "field 'edit_delete' and method 'onClick'");
      target.edit_delete = (ImageView) finder.castView(view, R.id.edit_delete, "field 'edit_delete'");
      deleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // tv_modify_avatar gets only a click binding and no field, so no cast is made.
      view = finder.findRequiredView(source, R.id.tv_modify_avatar, "method 'onClick'");
      modifyAvatarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields drops the activity's view references; the listeners are removed
      // below through the unbinder's own fields.
      target.tv_name = null;
      target.iv_avatar = null;
      target.tv_gender = null;
      target.tv_birthday = null;
      target.edit_delete = null;

      avatarView.setOnClickListener(null);
      avatarView = null;
      genderView.setOnClickListener(null);
      genderView = null;
      birthdayView.setOnClickListener(null);
      birthdayView = null;
      deleteView.setOnClickListener(null);
      deleteView = null;
      modifyAvatarView.setOnClickListener(null);
      modifyAvatarView = null;

      // This is cleared last, so the guard above trips on any later call.
      this.target = null;
    }
  }
}
