package com.galdarix.diy.mall.ui.goodsdetail;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class, modules = GoodsDetailModule.class)
public interface GoodsDetailActivityComponent {
    @ActivityContext
    Context getContext();

    void inject(GoodsDetailActivity activity);
}
