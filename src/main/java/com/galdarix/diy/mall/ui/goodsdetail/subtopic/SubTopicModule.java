package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the reply thread's activity as its Context and as the presenter's ContainerView.
 */
@Module
public class SubTopicModule {
    private SubTopicActivity activity;

    public SubTopicModule(SubTopicActivity activity) {
        this.activity = activity;
    }

    @ActivityContext
    @PerActivity
    @Provides
    Context provideContext() {
        return activity;
    }

    @Provides
    SubTopicContract.ContainerView provideContainerView() {
        return activity;
    }
}
