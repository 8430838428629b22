package com.galdarix.diy.mall.ui.shoppingcart;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class, modules = ShoppingCartModule.class)
public interface ShoppingCartActivityComponent {
    @ActivityContext
    Context getContext();

    void inject(ShoppingCartActivity activity);
}
