/*
 * Declares the injection graph for MallFragment: it depends on DataManagerComponent, uses
 * MallModule, exposes an activity-qualified Context and fills a fragment's injected fields.
 */
package com.galdarix.diy.mall.ui.mall;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;
import com.galdarix.diy.mall.data.DataManagerComponent;

import dagger.Component;

@PerActivity
@Component(
        dependencies = DataManagerComponent.class,
        modules = MallModule.class
)
public interface MallFragmentComponent {
    @ActivityContext
    Context getContext();

    void inject(MallFragment fragment);

}
