/*
 * Assigns HomeBannerHolder's pager and indicator fields from the inflated item view by id, using
 * ButterKnife's required, type-checked lookups, which fail when a view is missing or has another
 * type. unbind nulls both fields and then the target.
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

public class HomeBannerHolder_ViewBinding<T extends HomeBannerHolder> implements Unbinder {

    protected T target;

    @UiThread
    public HomeBannerHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_vp, "field 'bannerViewPager'", ViewPager.class);
        target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_lpi, "field 'bannerIndicator'", LinePageIndicator.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target marks a live binding; because it is cleared last, a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bannerViewPager = null;
        target.bannerIndicator = null;

        this.target = null;
    }
}
