package com.galdarix.diy.mall.data;

import com.galdarix.diy.base.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 数据交互组件类
 *
 */
@Singleton
@Component(modules = {
        ApplicationModule.class,
        DataModule.class
})
public interface DataManagerComponent {
    /**
     * 获取数据处理类
     */
    DataManager getDataManager();
}
