/*
 * Connects FeedBackActivity to its layout: bind stores the feedback_edit EditText in editText and
 * sends clicks on feedback_submit to the activity's onClick. unbind nulls editText, removes the
 * click listener and clears the target, and a second call throws.
 */
package com.lanvora.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedBackActivity> implements Unbinder {
    protected T target;

    private View submitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.editText = finder.findRequiredViewAsType(source, R.id.feedback_edit, "field 'editText'", EditText.class);
      View view;
      // The activity has no field for the submit button, so the view is kept only in submitView;
      // unbind needs it there to detach the listener.
      view = finder.findRequiredView(source, R.id.feedback_submit, "method 'onClick'");
      submitView = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editText = null;

      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
