/*
 * Looks up the banner pager and its line indicator by id for ProductImagesHolder, failing with an
 * exception naming the field if either is missing or of the wrong type; unbind clears both fields
 * and the target and throws on a second call.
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

public class ProductImagesHolder_ViewBinding<T extends ProductImagesHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductImagesHolder_ViewBinding(T target, View source) {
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

    // Nulling target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
