/*
 * Looks up the four views that ChapterCommentActivity uses by their ids through the Finder, stores
 * them in the activity's package-visible fields, and sets those fields back to null on unbind.
 * findRequiredViewAsType throws if a view is missing or has a different type, so the layout must
 * contain all four ids.
 */
package com.lanvora.app.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

public class ChapterCommentActivity$$ViewBinder<T extends ChapterCommentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChapterCommentActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The target is kept so that unbind can later clear the same fields.
      this.target = target;

      target.title_view = finder.findRequiredViewAsType(source, R.id.story_title_view, "field 'title_view'", TextView.class);
      target.collection_view = finder.findRequiredViewAsType(source, R.id.story_collection_view, "field 'collection_view'", TextView.class);
      target.edit_text_view = finder.findRequiredViewAsType(source, R.id.edit_text_view, "field 'edit_text_view'", TextView.class);
      target.rl_to_comment = finder.findRequiredViewAsType(source, R.id.rl_to_comment, "field 'rl_to_comment'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind throws, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title_view = null;
      target.collection_view = null;
      target.edit_text_view = null;
      target.rl_to_comment = null;

      this.target = null;
    }
  }
}
