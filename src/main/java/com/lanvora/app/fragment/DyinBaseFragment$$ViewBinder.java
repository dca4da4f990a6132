/*
 * Binds three views for DyinBaseFragment. bind returns an InnerUnbinder, whose constructor looks
 * up the header image, pager and indicator by id and stores them in the fragment's fields, and
 * whose unbind nulls those fields again. findRequiredViewAsType fails with a message naming the
 * field if an id is missing or the view has another type.
 */
package com.lanvora.app.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvora.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DyinBaseFragment$$ViewBinder<T extends DyinBaseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DyinBaseFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgYy = finder.findRequiredViewAsType(source, R.id.iv_header_right, "field 'imgYy'", ImageView.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPagerMdd, "field 'mViewPager'", ViewPager.class);
      target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.mIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is cleared by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.imgYy = null;
      target.mViewPager = null;
      target.mMagicIndicator = null;

      this.target = null;
    }
  }
}
