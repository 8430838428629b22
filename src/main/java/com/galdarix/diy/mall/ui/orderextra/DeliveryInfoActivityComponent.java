package com.galdarix.diy.mall.ui.orderextra;

import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class)
public interface DeliveryInfoActivityComponent {
    void inject(DeliveryInfoActivity activity);
}
