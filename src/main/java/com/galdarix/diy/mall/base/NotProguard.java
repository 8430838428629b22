package com.galdarix.diy.mall.base;

/**
 * 接口或类，Proguard 会忽略
 */
public interface NotProguard {

}
