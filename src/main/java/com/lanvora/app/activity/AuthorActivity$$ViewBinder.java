/*
 * Fills AuthorActivity's nine view fields from the source by id when bound, and sets them back to
 * null on unbind. The InnerUnbinder keeps the target so that unbind can reach those fields. It
 * clears the target last, so a second unbind throws.
 */
package com.lanvora.app.activity;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;

public class AuthorActivity$$ViewBinder<T extends AuthorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuthorActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or the view is not of the given class,
      // and the quoted field name appears in that error. These direct assignments need the
      // target's fields to be visible from this package, so they cannot be private.
      target.listView = finder.findRequiredViewAsType(source, R.id.story_lsit_view, "field 'listView'", ListView.class);
      target.btnLeft = finder.findRequiredViewAsType(source, R.id.btn_header_left, "field 'btnLeft'", ImageButton.class);
      target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
      target.iv_avatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
      target.tv_fensi = finder.findRequiredViewAsType(source, R.id.tv_fensi, "field 'tv_fensi'", TextView.class);
      target.tv_nick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
      target.tv_intro = finder.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
      target.ll_gauss = finder.findRequiredViewAsType(source, R.id.ll_gauss, "field 'll_gauss'", LinearLayout.class);
      target.pullToRefreshLayout = finder.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
      // A cleared target marks bindings that were already released, so a repeated unbind stops
      // here rather than dereferencing null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listView = null;
      target.btnLeft = null;
      target.tvFollow = null;
      target.iv_avatar = null;
      target.tv_fensi = null;
      target.tv_nick = null;
      target.tv_intro = null;
      target.ll_gauss = null;
      target.pullToRefreshLayout = null;

      // Nulling target after the fields keeps the double-unbind check above working.
      this.target = null;
    }
  }
}
