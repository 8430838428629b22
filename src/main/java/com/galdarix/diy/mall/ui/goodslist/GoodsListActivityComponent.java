package com.galdarix.diy.mall.ui.goodslist;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class, modules = GoodsListModule.class)
public interface GoodsListActivityComponent {
    @ActivityContext
    Context getContext();

    void inject(GoodsListActivity activity);
}
