/*
 * Attaches the story detail screen's views to its fields and later detaches them. bind returns an
 * InnerUnbinder. Its constructor looks up each view by id in source and stores it in the matching
 * field of the activity, so those fields hold views only between binding and unbind. unbind nulls
 * the same thirteen fields and the stored target, and it may run only once per binding.
 */
package com.lanvora.app.activity;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;

public class StoryDetailActivity$$ViewBinder<T extends StoryDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from binding until unbind; a null target means the bindings are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends StoryDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. If the id is absent or the view has another type, Butter Knife
      // raises an error whose text names the field given here, so a layout change breaks binding
      // at once instead of leaving a null field.
      target.title_view = finder.findRequiredViewAsType(source, R.id.story_title_view, "field 'title_view'", TextView.class);
      target.cover_view = finder.findRequiredViewAsType(source, R.id.cover_view, "field 'cover_view'", SimpleDraweeView.class);
      target.avatar_view = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", SimpleDraweeView.class);
      target.author_view = finder.findRequiredViewAsType(source, R.id.story_author_view, "field 'author_view'", TextView.class);
      target.cate_view = finder.findRequiredViewAsType(source, R.id.story_cate_view, "field 'cate_view'", TextView.class);
      target.like_view = finder.findRequiredViewAsType(source, R.id.story_like_view, "field 'like_view'", TextView.class);
      target.click_view = finder.findRequiredViewAsType(source, R.id.story_click_count_view, "field 'click_view'", TextView.class);
      target.desc_view = finder.findRequiredViewAsType(source, R.id.story_collection_description, "field 'desc_view'", TextView.class);
      target.story_count = finder.findRequiredViewAsType(source, R.id.story_count, "field 'story_count'", TextView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.story_collection_view, "field 'listView'", ListView.class);
      target.tv_chapter = finder.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tv_chapter'", TextView.class);
      target.tv_continue = finder.findRequiredViewAsType(source, R.id.tv_continue, "field 'tv_continue'", TextView.class);
      target.llayAvatar = finder.findRequiredViewAsType(source, R.id.avatar_layout, "field 'llayAvatar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binding fails here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title_view = null;
      target.cover_view = null;
      target.avatar_view = null;
      target.author_view = null;
      target.cate_view = null;
      target.like_view = null;
      target.click_view = null;
      target.desc_view = null;
      target.story_count = null;
      target.listView = null;
      target.tv_chapter = null;
      target.tv_continue = null;
      target.llayAvatar = null;

      // Dropping the reference lets the activity and its views be released, and any later unbind
      // call then hits the check above.
      this.target = null;
    }
  }
}
