/*
 * Dagger module that exposes the fill-order activity passed to its constructor under two types: as
 * the activity-scoped Context tagged @ActivityContext and as the FillOrderContract.ContainerView
 * the presenter talks to.
 */
package com.galdarix.diy.mall.ui.fillorder;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * 填写订单数据提供
 */
@Module
public class FillOrderModule {

    private static final String TAG = FillOrderModule.class.getSimpleName();
    private FillOrderActivity activity;

    public FillOrderModule(FillOrderActivity activity) {
        this.activity = activity;
    }

    @ActivityContext
    @PerActivity
    @Provides
    Context provideContext() {
        return activity;
    }

    /**
     * Not scoped, yet every call returns the same activity held by this module, so each injection
     * gets that one instance.
     */
    @Provides
    FillOrderContract.ContainerView provideContainerView() {
        return activity;
    }

}
