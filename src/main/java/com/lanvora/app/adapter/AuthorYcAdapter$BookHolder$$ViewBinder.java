/*
 * Looks up the five view fields of an AuthorYcAdapter.BookHolder by resource id when bind is
 * called, and nulls them again when the returned Unbinder is released. The InnerUnbinder
 * constructor does the lookups and also serves as the handle that undoes them.
 */
package com.lanvora.app.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;

/**
 * ButterKnife binder for AuthorYcAdapter.BookHolder, assigning each view field from its id
 * and clearing them on unbind.
 */
public class AuthorYcAdapter$BookHolder$$ViewBinder<T extends AuthorYcAdapter.BookHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookup work happens in the InnerUnbinder constructor; keep the returned object in order
    // to unbind later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuthorYcAdapter.BookHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The field name in each description string identifies which view is missing or of the wrong
      // type in the row layout.
      target.tv_title = finder.findRequiredViewAsType(source, R.id.topic_name, "field 'tv_title'", TextView.class);
      target.tv_author = finder.findRequiredViewAsType(source, R.id.topic_author, "field 'tv_author'", TextView.class);
      target.tv_image = finder.findRequiredViewAsType(source, R.id.topic_cover, "field 'tv_image'", SimpleDraweeView.class);
      target.tv_click_count = finder.findRequiredViewAsType(source, R.id.topic_like_count, "field 'tv_click_count'", TextView.class);
      target.tv_comment_count = finder.findRequiredViewAsType(source, R.id.topic_comment_count, "field 'tv_comment_count'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target becomes null at the end of the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_title = null;
      target.tv_author = null;
      target.tv_image = null;
      target.tv_click_count = null;
      target.tv_comment_count = null;

      // Dropping the reference releases the holder and makes any later unbind fail the check
      // above.
      this.target = null;
    }
  }
}
