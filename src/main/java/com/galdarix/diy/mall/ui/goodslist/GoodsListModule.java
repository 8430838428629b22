package com.galdarix.diy.mall.ui.goodslist;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@Module
public class GoodsListModule {
    private static final String TAG = GoodsListModule.class.getSimpleName();

    /**
     * The same activity serves as both Context and ContainerView, so it must implement
     * GoodsListContract.ContainerView.
     */
    private GoodsListActivity activity;

    public GoodsListModule(GoodsListActivity activity){
        this.activity = activity;
    }


    /**
     * Expose the activity to dependents in the graph.
     */
    @Provides
    @ActivityContext
    @PerActivity
    Context provideContext() {
        return activity;
    }

    /**
     * Unscoped, but it returns the same activity each time, so every consumer sees the one view.
     */
    @Provides
    GoodsListContract.ContainerView provideContainerView() {
        return activity;
    }

}
