/*
 * Binds an InputPopWindow to its inflated layout. The inner unbinder's constructor fills the
 * target's edit_view field and routes clicks on the done view to the target's onClick, and unbind
 * undoes both. Binding must come before unbind, and unbind may run only once.
 */
package com.lanvora.app.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class InputPopWindow$$ViewBinder<T extends InputPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }
  protected static class InnerUnbinder<T extends InputPopWindow> implements Unbinder {
    protected T target;

    private View doneView;
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.edit_view = finder.findRequiredViewAsType(source, R.id.edit_text_view, "field 'edit_view'", EditText.class);
      // Kept in a field so unbind can detach the listener from the same view.
      doneView = finder.findRequiredView(source, R.id.done, "method 'onClick'");
      doneView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      final T target;
      target = InnerUnbinder.this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.edit_view = null;
      doneView.setOnClickListener(null);
    doneView=null;
      this.target = null;
    }
  }
}
