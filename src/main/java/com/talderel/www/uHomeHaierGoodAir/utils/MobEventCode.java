package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * mob统计事件的ID号
 */
public class MobEventCode {
	/**添加设备界面*/
	public static final String HOME_ADD_DEVICE = "1009000000";
	/**空调*/
	public static final String ADD_KONGTIAO = "1009001000";
	/**空气魔方*/
	public static final String ADD_KONGQIMOFANG = "1009002000";
	/**经化器*/
	public static final String ADD_JINGHUAQI = "1009003000";
	/**桌面经化器*/
	public static final String ADD_ZHUOMIANJINGHUAQI = "1009004000";
	/**经华魔方*/
	public static final String ADD_JINGHUAMOFANG = "1009005000";
	
	/**配置提示界面*/
	/**点击下一步*/
	public static final String BIND_TIP_NEXT = "1009021000";
	
	/**配置网络界面*/
	/**点击下一步*/
	public static final String NET_CONFIG_NEXT = "1009022000";
	/**选择一个不同的网络*/
	public static final String CHOOSE_NET = "1009023000";
	
	/**配置网络失败界面*/
	/**配网失败1*/
	public static final String CONFIG_FAILED = "1009024001";
	/**配网失败2*/
	public static final String CONFIG_RETRY = "1009024002";
	
	/**配网成功界面*/
	/**配网成功*/
	public static final String CONFIG_SUCCESS = "1009025000";
	/**选择城市*/
	public static final String CONFIG_SUCCESS_CHOOSE_CITY = "1009025001";
	/**客厅*/
	public static final String CONFIG_SUCCESS_KETING = "1009025002";
	/**次卧*/
	public static final String CONFIG_SUCCESS_CIWO = "1009025003";
	/**书房*/
	public static final String CONFIG_SUCCESS_SHUFANG = "1009025004";
	/**餐厅*/
	public static final String CONFIG_SUCCESS_CANTING = "1009025005";
	/**其它*/
	public static final String CONFIG_SUCCESS_QITA = "1009025006";
	/**配网成功后的-点击按钮*/
	public static final String CONFIG_SUCCESS_BUTTON = "1009025007";

}
