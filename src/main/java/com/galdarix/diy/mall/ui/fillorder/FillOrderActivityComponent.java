package com.galdarix.diy.mall.ui.fillorder;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class, modules = FillOrderModule.class)
public interface FillOrderActivityComponent {
    @ActivityContext
    Context getContext();

    void inject(FillOrderActivity activity);
}
