package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

/**
 * 设备分组的基类
 */
public abstract class DeviceGroupBase {
	
}
