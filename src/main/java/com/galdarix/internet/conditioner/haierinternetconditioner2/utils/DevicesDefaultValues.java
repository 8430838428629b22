package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

/**
 * 一些默认的设备值
 */
public interface DevicesDefaultValues {

	/**
	 * 空调默认运行模式
	 */
	public int MODE_AIR_CONDITION = 23;
	
	/**
	 * 空调默认风速
	 */
	public int WIND_AIR_CONDITION = 13;
	
	/**
	 * 净化器默认风速
	 */
	public int WIND_JINGHUAQI = 13;
	
	/**
	 * 净化器默认模式
	 */
	public int MODE_JINGHUAQI = 31;
	
	
}
