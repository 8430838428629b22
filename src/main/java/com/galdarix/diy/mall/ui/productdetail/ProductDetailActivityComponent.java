package com.galdarix.diy.mall.ui.productdetail;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class, modules = ProductDetailModule.class)
public interface ProductDetailActivityComponent {
    @ActivityContext
    Context getContext();

    void inject(ProductDetailActivity activity);
}
