/*
 * Binds the comment screen's views into CommentActivity's fields and clears them again. bind
 * creates an InnerUnbinder. Its constructor looks up each view by resource id in source through
 * the Finder and stores it in the matching activity field. unbind later sets every one of those
 * fields back to null. The unbinder keeps the activity reference between the two calls, so each
 * bind allows exactly one unbind.
 */
package com.lanvora.app.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  /**
   * All lookups happen right away in the constructor, and the returned Unbinder is the only handle
   * for releasing them.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is a required one, and the quoted field description names the field in the
     * failure if an id is absent. So the layout must contain all thirteen ids.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.avatar_view = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", SimpleDraweeView.class);
      target.name_view = finder.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
      target.send_time_view = finder.findRequiredViewAsType(source, R.id.send_time_view, "field 'send_time_view'", TextView.class);
      target.text_view = finder.findRequiredViewAsType(source, R.id.text_view, "field 'text_view'", TextView.class);
      target.like_count_view = finder.findRequiredViewAsType(source, R.id.like_count_view, "field 'like_count_view'", TextView.class);
      target.like_view = finder.findRequiredViewAsType(source, R.id.like_view, "field 'like_view'", ImageView.class);
      target.like_layout = finder.findRequiredViewAsType(source, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
      target.ll_footer_view = finder.findRequiredViewAsType(source, R.id.ll_footer_view, "field 'll_footer_view'", LinearLayout.class);
      // bottom_spot uses the untyped lookup because its field is declared as a plain View.
      target.bottom_spot = finder.findRequiredView(source, R.id.bottom_spot, "field 'bottom_spot'");
      target.image_writer_view = finder.findRequiredViewAsType(source, R.id.image_writer_view, "field 'image_writer_view'", ImageView.class);
      target.llayPlayer = finder.findRequiredViewAsType(source, R.id.llay_player, "field 'llayPlayer'", LinearLayout.class);
      target.imgAnim = finder.findRequiredViewAsType(source, R.id.img_animation, "field 'imgAnim'", ImageView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.text_view_time, "field 'tvTime'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call throws, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.avatar_view = null;
      target.name_view = null;
      target.send_time_view = null;
      target.text_view = null;
      target.like_count_view = null;
      target.like_view = null;
      target.like_layout = null;
      target.ll_footer_view = null;
      target.bottom_spot = null;
      target.image_writer_view = null;
      target.llayPlayer = null;
      target.imgAnim = null;
      target.tvTime = null;

      // Dropping the reference releases the activity and marks this unbinder as used.
      this.target = null;
    }
  }
}
