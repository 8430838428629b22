/*
 * Dagger module that exposes the one CouponActivity it is constructed with under two bindings: an
 * @ActivityContext Context scoped per activity, and the CouponContract.ContainerView.
 */
package com.galdarix.diy.mall.ui.coupon;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the dependencies bound to {@link CouponActivity}.
 */
@Module
public class CouponModule {

    private final static String TAG = CouponModule.class.getSimpleName();

    private CouponActivity activity;

    public CouponModule(CouponActivity activity) {
        this.activity = activity;
    }

    @ActivityContext
    @Provides
    @PerActivity
    Context provideContext() {
        return activity;
    }

    @Provides
    CouponContract.ContainerView provideContainerView() {
        // Unscoped, but each call returns the same activity.
        return activity;
    }

}
