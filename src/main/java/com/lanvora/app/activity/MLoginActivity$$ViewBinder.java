/*
 * Butter Knife binder for MLoginActivity. The InnerUnbinder constructor fills eight view fields on
 * the activity. It also routes clicks from four views, one of which has no field, through
 * debouncing listeners to MLoginActivity.onClick. unbind nulls the fields, detaches every listener
 * and drops its own references, and it may run only once.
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

public class MLoginActivity$$ViewBinder<T extends com.lanvora.app.activity.MLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lanvora.app.activity.MLoginActivity> implements Unbinder {
    protected T target;

    /**
     * One kept view per click binding, so unbind can detach its listener.
     */
    private View view2131296861;

    private View view2131296320;

    private View view2131296258;

    private View view2131296353;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws with the quoted description if the layout has no such id or the view is of another
      // type.
      target.tvHead = finder.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
      target.etMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
      // tv_code is both a field and a click target. The view is looked up once, castView assigns
      // it to tvCode, and the same view gets the listener.
      view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
      target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
      view2131296861 = view;
      // Debounced: further clicks are dropped until a reset posted to the main thread runs, so a
      // double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.etPasswd = finder.findRequiredViewAsType(source, R.id.et_passwd, "field 'etPasswd'", EditText.class);
      view = finder.findRequiredView(source, R.id.button_login, "field 'btnLogin' and method 'onClick'");
      target.btnLogin = finder.castView(view, R.id.button_login, "field 'btnLogin'");
      view2131296320 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.acount, "field 'tvAcount' and method 'onClick'");
      target.tvAcount = finder.castView(view, R.id.acount, "field 'tvAcount'");
      view2131296258 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // layoutP and tvTip are fields only and get no listener.
      target.layoutP = finder.findRequiredViewAsType(source, R.id.layout_p, "field 'layoutP'", LinearLayout.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
      // close_login gets a listener but no field.
      view = finder.findRequiredView(source, R.id.close_login, "method 'onClick'");
      view2131296353 = view;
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
      // A second call throws because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field and listener lets the activity and its views be released without this
      // binder holding them.
      target.tvHead = null;
      target.etMobile = null;
      target.tvCode = null;
      target.etPasswd = null;
      target.btnLogin = null;
      target.tvAcount = null;
      target.layoutP = null;
      target.tvTip = null;

      view2131296861.setOnClickListener(null);
      view2131296861 = null;
      view2131296320.setOnClickListener(null);
      view2131296320 = null;
      view2131296258.setOnClickListener(null);
      view2131296258 = null;
      view2131296353.setOnClickListener(null);
      view2131296353 = null;

      this.target = null;
    }
  }
}
