package com.galdarix.diy.mall.ui.shoppingcart;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ShoppingCartModule {
    private final ShoppingCartActivity activity;

    public ShoppingCartModule(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @ActivityContext
    @PerActivity
    @Provides
    Context provideContext() {
        return activity;
    }

    @Provides
    ShoppingCartContract.ContainerView provideContainerView() {
        return activity;
    }
}
