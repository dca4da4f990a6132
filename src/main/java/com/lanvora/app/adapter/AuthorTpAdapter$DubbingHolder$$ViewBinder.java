/*
 * Looks up each of the eighteen view fields of an AuthorTpAdapter.DubbingHolder by resource id
 * when bind is called, and sets them all back to null when the returned Unbinder is released. bind
 * only creates an InnerUnbinder. That object's constructor does every lookup, and the same object
 * is the handle that later undoes them, so unbind must come after bind and only once.
 */
package com.lanvora.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;

/**
 * ButterKnife binder for AuthorTpAdapter.DubbingHolder. It assigns each view field from its id
 * and clears the fields on unbind.
 */
public class AuthorTpAdapter$DubbingHolder$$ViewBinder<T extends AuthorTpAdapter.DubbingHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned object is both the result of binding and the only way to clear the fields
    // again, so a caller that wants to unbind must keep it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuthorTpAdapter.DubbingHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; null afterwards is how a repeated unbind is
     * detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes the field name in its description string, so a view missing from the
      // item layout, or of the wrong type, is reported by field name. The assignments are
      // independent of each other, so their order does not matter.
      target.relyLeftRoot = finder.findRequiredViewAsType(source, R.id.rely_left_root, "field 'relyLeftRoot'", RelativeLayout.class);
      target.ivLeftHead = finder.findRequiredViewAsType(source, R.id.avatar_view_left, "field 'ivLeftHead'", SimpleDraweeView.class);
      target.tvLeftName = finder.findRequiredViewAsType(source, R.id.name_view_left, "field 'tvLeftName'", TextView.class);
      target.tvContentLeft = finder.findRequiredViewAsType(source, R.id.text_view_left, "field 'tvContentLeft'", TextView.class);
      target.ivLeftContent = finder.findRequiredViewAsType(source, R.id.image_view_left, "field 'ivLeftContent'", ImageView.class);
      target.relyRightRoot = finder.findRequiredViewAsType(source, R.id.rely_right_root, "field 'relyRightRoot'", RelativeLayout.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.img_right, "field 'ivRight'", SimpleDraweeView.class);
      target.tvRightName = finder.findRequiredViewAsType(source, R.id.name_view_right, "field 'tvRightName'", TextView.class);
      target.tvContentRight = finder.findRequiredViewAsType(source, R.id.text_view_right, "field 'tvContentRight'", TextView.class);
      target.ivRightContent = finder.findRequiredViewAsType(source, R.id.image_view_right, "field 'ivRightContent'", ImageView.class);
      target.llayPlayer = finder.findRequiredViewAsType(source, R.id.llay_player, "field 'llayPlayer'", LinearLayout.class);
      target.tvAudioTime = finder.findRequiredViewAsType(source, R.id.text_view_time, "field 'tvAudioTime'", TextView.class);
      target.ivAnim = finder.findRequiredViewAsType(source, R.id.img_animation, "field 'ivAnim'", ImageView.class);
      target.ivLikeView = finder.findRequiredViewAsType(source, R.id.like_view, "field 'ivLikeView'", ImageView.class);
      target.tvLikeNum = finder.findRequiredViewAsType(source, R.id.like_count_view, "field 'tvLikeNum'", TextView.class);
      target.tv_image = finder.findRequiredViewAsType(source, R.id.avatar_view, "field 'tv_image'", SimpleDraweeView.class);
      target.tvSendname = finder.findRequiredViewAsType(source, R.id.send_name_view, "field 'tvSendname'", TextView.class);
      target.tvSendTime = finder.findRequiredViewAsType(source, R.id.send_time_view, "field 'tvSendTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null, because the first call cleared it at its end, and
      // fails loudly instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every field assigned in the constructor, so the holder keeps no views after
      // unbinding.
      target.relyLeftRoot = null;
      target.ivLeftHead = null;
      target.tvLeftName = null;
      target.tvContentLeft = null;
      target.ivLeftContent = null;
      target.relyRightRoot = null;
      target.ivRight = null;
      target.tvRightName = null;
      target.tvContentRight = null;
      target.ivRightContent = null;
      target.llayPlayer = null;
      target.tvAudioTime = null;
      target.ivAnim = null;
      target.ivLikeView = null;
      target.tvLikeNum = null;
      target.tv_image = null;
      target.tvSendname = null;
      target.tvSendTime = null;

      // Dropping the reference releases the holder and arms the check at the top of this method.
      this.target = null;
    }
  }
}
