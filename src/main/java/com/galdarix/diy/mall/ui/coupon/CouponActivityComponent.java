package com.galdarix.diy.mall.ui.coupon;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class, modules = CouponModule.class)
public interface CouponActivityComponent {
    @ActivityContext
    Context getContext();

    void inject(CouponActivity activity);
}
