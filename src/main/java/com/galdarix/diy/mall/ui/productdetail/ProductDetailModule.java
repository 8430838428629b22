/*
 * Dagger module that hands out the single activity given to its constructor under three types: an
 * activity-scoped Context, the container view, and a plain Activity.
 */
package com.galdarix.diy.mall.ui.productdetail;

import android.app.Activity;
import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductDetailModule {
    private static final String TAG = ProductDetailModule.class.getSimpleName();

    private ProductDetailActivity activity;

    public ProductDetailModule(ProductDetailActivity pActivity) {
        activity = pActivity;
    }

    @Provides
    @PerActivity
    @ActivityContext
    Context provideContext() {
        return activity;
    }

    @Provides
    ProductDetailContract.ContainerView provideContainerView() {
        return activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }
}
