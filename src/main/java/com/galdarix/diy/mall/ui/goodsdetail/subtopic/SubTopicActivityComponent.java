package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class, modules = SubTopicModule.class)
public interface SubTopicActivityComponent {
    @ActivityContext
    Context getContext();

    void inject(SubTopicActivity activity);
}
