/*
 * Butter Knife binder for LoginDialog. bind builds an InnerUnbinder, whose constructor looks up
 * the more_text field and five clickable views in the source. It routes each of those clicks
 * through a debouncing listener to LoginDialog.onClick. unbind undoes this by detaching every
 * listener and dropping the view and target references, and it may run only once.
 */
package com.lanvora.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class LoginDialog$$ViewBinder<T extends com.lanvora.app.activity.LoginDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lanvora.app.activity.LoginDialog> implements Unbinder {
    protected T target;

    /**
     * Each of these fields keeps one clicked view so unbind can remove its listener later.
     */
    private View view2131296934;

    private View view2131296697;

    private View view2131296647;

    private View view2131296473;

    private View view2131296649;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description goes into the IllegalStateException Butter Knife throws when the id
      // is missing from the layout or the view has another type.
      target.more_text = finder.findRequiredViewAsType(source, R.id.more_text, "field 'more_text'", TextView.class);
      view = finder.findRequiredView(source, R.id.weixin_login, "method 'onClick'");
      view2131296934 = view;
      // The debouncing listener drops further clicks until a reset it posts to the main thread has
      // run, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.qq_login, "method 'onClick'");
      view2131296697 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mobile_login, "method 'onClick'");
      view2131296647 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.img_close, "method 'onClick'");
      view2131296473 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.more_login, "method 'onClick'");
      view2131296649 = view;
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
      // A second call throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the field and all listeners lets the activity and its views be released without
      // this binder holding them.
      target.more_text = null;

      view2131296934.setOnClickListener(null);
      view2131296934 = null;
      view2131296697.setOnClickListener(null);
      view2131296697 = null;
      view2131296647.setOnClickListener(null);
      view2131296647 = null;
      view2131296473.setOnClickListener(null);
      view2131296473 = null;
      view2131296649.setOnClickListener(null);
      view2131296649 = null;

      this.target = null;
    }
  }
}
