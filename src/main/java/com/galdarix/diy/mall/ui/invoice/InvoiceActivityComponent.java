package com.galdarix.diy.mall.ui.invoice;

import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(dependencies = DataManagerComponent.class)
public interface InvoiceActivityComponent {
    void inject(InvoiceActivity activity);
}
