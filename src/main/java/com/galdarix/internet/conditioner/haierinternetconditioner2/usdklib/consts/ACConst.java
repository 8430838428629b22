package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

/**
 * Command names and values for the air conditioner. Many values repeat across commands, so a value
 * only has meaning together with its command name.
 */
public class ACConst {
	public interface CmdName {
		/**
		 * 2000ZY 查询告警信息 20200l 关闭自扫风 20200n 响警示提示音
		 * 20200m 打开自扫风
		 **/
		String STOP_ALARM = "2000ZX";
		String QUERY_ALARM = "2000ZY";
		String FORCE_DELETE = "6020ZV";
		String QUERY_ALARM_STATUS = "2000ZZ";

		/**
		 * Each open and close pair uses two separate command names rather than one name with two
		 * values.
		 */
		String RING_HUMMER = "20200n";
		String OPEN_AUTO_SWEEP = "20200m";
		String CLOSE_AUTO_SWEEP = "20200l";

		String OPEN_DEVICE = "202002";
		String CLOSE_DEVICE = "202001";
		/** 602001当前室内环境温度 602002当前室内环境湿度 602003当前室外环境温度 **/
		String INDOOR_ENVIRONMENT_TEMPERATURE = "602001";
		String INDOOR_ENVIRONMENT_HUMIDITY = "602002";
		String OUTDOOR_ENVIRONMENT_TEMPERATURE = "602003";
		/** 602004 空气质量 **/
		String AIR_QUALITY = "602004";
		/**
		 * 202008 打开电辅热 202006 打开健康负离子 202003 关闭新风 202004 打开新风
		 **/
		String OPEN_ELECTRICAL_HEATING = "202008";
		String CLOSE_ELECTRICAL_HEATING = "202007";
		String OPEN_HEALTH_ANION = "202006";
		String CLOSE_HEALTH_ANION = "202005";
		String OPEN_NEW_TREND = "202004";
		String CLOSE_NEW_TREND = "202003";
		/** 20200k 打开电子锁 20200a 开启加湿 202009 关闭加湿 **/
		String OPEN_ELECTRONIC_LOCK = "20200k";
		String CLOSE_ELECTRONIC_LOCK = "20200j";
		String OPEN_HUMIDIFICATION = "20200a";
		String CLOSE_HUMIDIFICATION = "202009";
		/**
		 * 20200E 温度设置（总） 20200F 风速设置（总） 20200D 模式设置（总） 20200G 湿度设置
		 **/
		String SETTING_TEMPERATURE = "20200E";
		String SETTING_WIND_SPEED = "20200F";
		String SETTING_MODE = "20200D";
		String SETTING_HUMIDITY = "20200G";
		/** 602007 电量 **/
		String POWER = "602007";
		/**
		 * 20200H 触摸控制设置 20200I 出风方向上下设置 20200J 出风方向左右设置
		 **/
		String SETTING_TOUCHING = "20200H";
		String SETTING_PLACE_WIND_UP_DOWN = "20200I";
		String SETTING_PLACE_WIND_LEFT_RIGHT = "20200J";
		/** 20200o 睡眠曲线 **/
		String SLEEP_CURVE = "20200o";
	}

	/**
	 * The 3020xx codes overlap between groups; for example 302000 stands for auto mode, excellent
	 * air quality, closed touch control and an invalid sleep curve.
	 */
	public interface CmdValue {
		/** 空命令value **/
		String NULL = null;
		/**
		 * 20200n 响警示提示音 20200m 打开自扫风 20200l 关闭自扫风
		 **/
		String FORCE_DELETE_HAVE = "302001";
		String FORCE_DELETE_NONE = "302000";

		String RING_HUMMER_DO = "302000";
		String RING_HUMMER_UNDO = "302001";
		/**
		 * Several switch values equal their command names, so the name is sent as its own value.
		 */
		String OPEN_AUTO_SWEEP = "20200m";
		String CLOSE_AUTO_SWEEP = "20200l";

		String OPEN_DEVICE = "202002";
		String CLOSE_DEVICE = "202001";
		/** 602004 空气质量 **/
		String AIR_QUALITY_EXCELLENT = "302000";
		String AIR_QUALITY_GOOD = "302001";
		String AIR_QUALITY_CENTRE = "302002";
		String AIR_QUALITY_BAD = "302003";
		/**
		 * 202008 打开电辅热 202006 打开健康负离子 202003 关闭新风 202004 打开新风
		 **/
		String OPEN_ELECTRICAL_HEATING = "202008";
		String CLOSE_ELECTRICAL_HEATING = "202007";
		String OPEN_HEALTH_ANION = "202006";
		String CLOSE_HEALTH_ANION = "202005";
		String OPEN_NEW_TREND = "202004";
		String CLOSE_NEW_TREND = "202003";
		/** 20200k 电子锁 20200a 加湿 **/
		String OPEN_ELECTRONIC_LOCK = "20200k";
		String CLOSE_ELECTRONIC_LOCK = "20200j";
		String OPEN_HUMIDIFICATION = "20200a";
		String CLOSE_HUMIDIFICATION = "202009";
		/**
		 * 20200E 温度设置（总） 20200F 风速设置（总） 20200D 模式设置（总） 20200G 湿度设置
		 **/
		String SETTING_MODE_AUTO = "302000";
		String SETTING_MODE_REFRIGERATION = "302001";
		String SETTING_MODE_DEHUMIDIFICATION = "302002";
		String SETTING_MODE_HOT = "302004";
		String SETTING_MODE_BLOWING_IN = "302006";

		String SETTING_WIND_SPEED_AUTO = "302005";
		String SETTING_WIND_SPEED_HIGH = "302001";
		String SETTING_WIND_SPEED_MIDDLE = "302002";
		String SETTING_WIND_SPEED_LOW = "302003";
		/** 602007 电量 没有具体的value **/
		/**
		 * 20200H 触摸控制设置 20200I 出风方向上下设置 20200J 出风方向左右设置
		 **/
		String SETTING_TOUCHING_CLOSE = "302000";
		String SETTING_TOUCHING_OPEN = "302003";
		String SETTING_PLACE_WIND_UP_DOWN_RIGIDITY = "302000";
		String SETTING_PLACE_WIND_LEFT_RIGHT_AUTO = "302007";
		String SETTING_PLACE_WIND_UP_DOWN_AUTO = "302008";
		String SETTING_PLACE_WIND_LEFT_RIGHT_RIGIDITY = "302000";
		/** 20200o 睡眠曲线 **/
		String SLEEP_CURVE_INVALID = "302000";
		String SLEEP_CURVE_VALID = "302001";
	}
}
