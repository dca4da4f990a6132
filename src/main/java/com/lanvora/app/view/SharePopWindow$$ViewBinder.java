package com.lanvora.app.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

/**
 * ButterKnife binder that routes the click of each of the five share buttons to
 * SharePopWindow.onClick.
 */
public class SharePopWindow$$ViewBinder<T extends SharePopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SharePopWindow> implements Unbinder {
    protected T target;

    private View view2131296757;

    private View view2131296758;

    private View view2131296763;

    private View view2131296762;

    private View view2131296761;

    /**
     * findRequiredView throws if any of the five ids is absent from the inflated layout. The
     * "method 'onClick'" text is used in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.share_qq_view, "method 'onClick'");
      view2131296757 = view;
      // DebouncingOnClickListener ignores further clicks on any bound view until the next frame,
      // so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.share_qzone_view, "method 'onClick'");
      view2131296758 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.share_weixin_view, "method 'onClick'");
      view2131296763 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.share_weixin_line_view, "method 'onClick'");
      view2131296762 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.share_weibo_view, "method 'onClick'");
      view2131296761 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    /**
     * Can run only once: a second call throws because target is already null. Clearing each
     * listener stops the views from referencing the popup.
     */
    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131296757.setOnClickListener(null);
      view2131296757 = null;
      view2131296758.setOnClickListener(null);
      view2131296758 = null;
      view2131296763.setOnClickListener(null);
      view2131296763 = null;
      view2131296762.setOnClickListener(null);
      view2131296762 = null;
      view2131296761.setOnClickListener(null);
      view2131296761 = null;

      target = null;
    }
  }
}
