/*
 * Attaches the phone-change screen's views to its fields and routes four of them to the activity's
 * onClick. The constructor looks up each view by id. The code button, confirm button, account text
 * and close view each get a click listener that forwards to target.onClick. The binder keeps its
 * own reference to each of these four views so unbind can remove its listener. unbind clears the
 * fields, detaches those four listeners and drops the target, and it may run only once per
 * binding.
 */
package com.lanvora.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class UpdateMobileActivity$$ViewBinder<T extends UpdateMobileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UpdateMobileActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listeners, including the one on the close view, which has no
     * field on the activity.
     */
    private View viewTvCode;
    private View viewButtonLogin;
    private View viewAcount;
    private View viewCloseLogin;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvHead = finder.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
      target.etMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
      View view;
      // findRequiredView followed by castView both finds the view and casts it to the field's
      // type. The description names both the field and the method for the error raised when the
      // view is missing.
      view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
      target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
      viewTvCode = view;
      // The debouncing listener ignores clicks that arrive before its posted re-enable runs on the
      // main thread, so a quick double tap reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.etPasswd = finder.findRequiredViewAsType(source, R.id.et_passwd, "field 'etPasswd'", EditText.class);
      view = finder.findRequiredView(source, R.id.button_login, "field 'btnLogin' and method 'onClick'");
      target.btnLogin = finder.castView(view, R.id.button_login, "field 'btnLogin'");
      viewButtonLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.acount, "field 'tvAcount' and method 'onClick'");
      target.tvAcount = finder.castView(view, R.id.acount, "field 'tvAcount'");
      viewAcount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.layoutP = finder.findRequiredViewAsType(source, R.id.layout_p, "field 'layoutP'", LinearLayout.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
      // The close view is bound only for its click; the activity has no field for it.
      view = finder.findRequiredView(source, R.id.close_login, "method 'onClick'");
      viewCloseLogin = view;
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
      // A second unbind on the same binding fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvHead = null;
      target.etMobile = null;
      target.tvCode = null;
      target.etPasswd = null;
      target.btnLogin = null;
      target.tvAcount = null;
      target.layoutP = null;
      target.tvTip = null;

      // Removing each listener stops the views from holding the anonymous listener, which refers
      // to target.
      viewTvCode.setOnClickListener(null);
      viewTvCode = null;
      viewButtonLogin.setOnClickListener(null);
      viewButtonLogin = null;
      viewAcount.setOnClickListener(null);
      viewAcount = null;
      viewCloseLogin.setOnClickListener(null);
      viewCloseLogin = null;

      this.target = null;
    }
  }
}
