/*
 * Connects an AirHomeBannerHolder to its views: the constructor looks up the pager and indicator
 * by id in the source view and assigns them to the holder, failing if either is missing or has the
 * wrong type. unbind nulls both fields and drops the target, so a second call throws.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.LinePageIndicator;

public class AirHomeBannerHolder_ViewBinding<T extends AirHomeBannerHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AirHomeBannerHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_vp, "field 'bannerViewPager'", ViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_lpi, "field 'bannerIndicator'", LinePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerViewPager = null;
    target.bannerIndicator = null;

    this.target = null;
  }
}
