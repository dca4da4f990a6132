/*
 * Wires click handling for the share popup: bind creates an InnerUnbinder whose constructor looks
 * up five share buttons by id in the given source and forwards each click to the target's onClick.
 * The unbinder keeps every button it touched, so that unbind can detach the listeners and drop
 * both the views and the target. Unbinding works once per bind.
 */
package com.lanvora.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class SharePopWindow$$ViewBinder<T extends SharePopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound popup and its five views between bind and unbind; a null target marks an
   * unbinder that has already been cleared.
   */
  protected static class InnerUnbinder<T extends SharePopWindow> implements Unbinder {
    protected T target;

    private View shareQqView;

    private View shareQzoneView;

    private View shareWeixinView;

    private View shareWeixinLineView;

    private View shareWeiboView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with an error carrying the given description when the id is not in
      // the source, so the popup's content view must contain all five ids.
      view = finder.findRequiredView(source, R.id.share_qq_view, "method 'onClick'");
      shareQqView = view;
      // The debouncing listener collapses rapid repeat taps into a single onClick call on the
      // target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.share_qzone_view, "method 'onClick'");
      shareQzoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.share_weixin_view, "method 'onClick'");
      shareWeixinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.share_weixin_line_view, "method 'onClick'");
      shareWeixinLineView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.share_weibo_view, "method 'onClick'");
      shareWeiboView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call fails instead of working on
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      shareQqView.setOnClickListener(null);
      shareQqView = null;
      shareQzoneView.setOnClickListener(null);
      shareQzoneView = null;
      shareWeixinView.setOnClickListener(null);
      shareWeixinView = null;
      shareWeixinLineView.setOnClickListener(null);
      shareWeixinLineView = null;
      shareWeiboView.setOnClickListener(null);
      shareWeiboView = null;

      // Dropping the target releases the popup and makes any later unbind call fail at the check
      // above.
      target = null;
    }
  }
}
