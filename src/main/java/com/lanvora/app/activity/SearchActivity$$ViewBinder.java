/*
 * Binds the search screen's annotated view fields to views found in a source by resource id, and
 * clears them again on unbind. bind only creates an InnerUnbinder, whose constructor does every
 * lookup and holds the target until unbind. Each lookup is required, so a missing view or one of
 * another type makes binding fail at once instead of leaving a null field.
 */
package com.lanvora.app.activity;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.flexbox.FlexboxLayout;
import com.lanvora.app.R;

public class SearchActivity$$ViewBinder<T extends com.lanvora.app.activity.SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lanvora.app.activity.SearchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.fl_hot = finder.findRequiredViewAsType(source, R.id.fl_hot, "field 'fl_hot'", FlexboxLayout.class);
      target.fl_history = finder.findRequiredViewAsType(source, R.id.fl_history, "field 'fl_history'", FlexboxLayout.class);
      target.word_view = finder.findRequiredViewAsType(source, R.id.word_view, "field 'word_view'", EditText.class);
      // btnBack is looked up by the header's left-button id, not by an id matching the field name.
      target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_header_left, "field 'btnBack'", ImageButton.class);
      target.del_view = finder.findRequiredViewAsType(source, R.id.del_view, "field 'del_view'", TextView.class);
      // tv_clear is bound as an ImageView, so the layout view with this id must be an ImageView.
      target.tv_clear = finder.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", ImageView.class);
      target.cancel_view = finder.findRequiredViewAsType(source, R.id.cancel_view, "field 'cancel_view'", TextView.class);
      target.key_layout = finder.findRequiredViewAsType(source, R.id.key_layout, "field 'key_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.fl_hot = null;
      target.fl_history = null;
      target.word_view = null;
      target.btnBack = null;
      target.del_view = null;
      target.tv_clear = null;
      target.cancel_view = null;
      target.key_layout = null;

      // Dropping the target last lets the check above catch a repeated unbind.
      this.target = null;
    }
  }
}
