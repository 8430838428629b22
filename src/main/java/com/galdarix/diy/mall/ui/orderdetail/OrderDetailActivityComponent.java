package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class, modules = OrderDetailModule.class)
public interface OrderDetailActivityComponent {
    void inject(OrderDetailActivity activity);
}
