/*
 * Command codes for the air purifier, as used by APConstGroup. CmdName holds attribute names:
 * status codes, alarm codes and control codes. CmdValue holds the values sent or read alongside
 * them.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

public class APConst {
	/**
	 * APConstGroup's group list contains only the control codes below, not these status codes or
	 * the alarm codes.
	 */
	public interface CmdName {
		/** 状态 **/
		// 当前累计使用时长
		String TOTAL_TIME_USED = "621001";
		// PM2.5
		String PM = "621002";
		// 工况
		String WORKING_CONDITION = "621003";
		// 滤网更换
		String STRAINER_CHANGE_WARN = "621004";
		// 当前室内环境湿度
		String HUMIDITY = "621005";
		// 当前室内空气质量
		String AIR_QUALITY = "621006";

		/** 告警指令 **/
		String QUERY_ALARM = "2000ZY";
		/**
		 * The three alarm codes are the same strings as in ACConst.CmdName, so both device types
		 * share them.
		 */
		String QUERY_ALARM_STATUS = "2000ZZ";
		String STOP_ALARM = "2000ZX";

		/** 控制指令 **/
		String OPEN_DEVICE = "221001";
		String CLOSE_DEVICE = "221002";
		String FRAGRANCE_KIND = "221003";
		String TIMING_CLOSE_DEVICE = "221004";
		String MODE = "221005";
		String WIND = "221006";
		String GUIDE_PLATE = "221007";
		String HUMIDIFICATION = "221008";
		String LOCK = "221009";
		String SETTING_HUMIDIFICATION = "22100a";

	}

	/**
	 * Value codes repeat across categories, so a value means something only together with its
	 * command name; for example 321000 is both FRAGRANCE_KIND_NONE and WIND_HIGH.
	 */
	public interface CmdValue {
		/** 空命令value **/
		String NULL = null;

		/** 控制指令 **/
		String OPEN_DEVICE = "221001";
		/**
		 * These two values are the command codes themselves; getTimerGroupAttributes sends the
		 * same strings as literals.
		 */
		String CLOSE_DEVICE = "221002";

		// 香味种类
		String FRAGRANCE_KIND_NONE = "321000";
		String FRAGRANCE_KIND_EUCALYPTUS = "321001";
		String FRAGRANCE_KIND_GREEN_TEA = "321002";
		String FRAGRANCE_KIND_GREEN_GRASS = "321003";
		String FRAGRANCE_KIND_LEMON = "321004";
		String FRAGRANCE_KIND_ROSE = "321005";
		String FRAGRANCE_KIND_SWEET_ORANGE = "321006";

		// 定时关机
		String TIMING_CLOSE_DEVICE_NONE = "321000";
		String TIMING_CLOSE_DEVICE_1_HOUR = "321001";
		String TIMING_CLOSE_DEVICE_2_HOUR = "321002";
		String TIMING_CLOSE_DEVICE_4_HOUR = "321003";
		String TIMING_CLOSE_DEVICE_8_HOUR = "321004";

		// 模式
		String MODE_NONE = "321000";
		String MODE_AUTO = "321001";
		String MODE_SLEEP = "321002";
		String MODE_STERILIZATION = "321003";
		String MODE_AUTO_STERILIZATION = "321004";
		String MODE_SLEEP_STERILIZATION = "321005";
		String MODE_FRESH = "321006";
		String MODE_HUMIDIFICATION_PEACE_QUIET = "321007";
		String MODE_AIR_PEACE_QUIET = "321008";

		// 风
		String WIND_HIGH = "321000";
		String WIND_MID = "321001";
		String WIND_LOW = "321002";
		String WIND_MUTE = "321003";
		String WIND_AUTO = "321004";

		// 导风板
		String GUIDE_PLATE_GENERAL = "321000";
		String GUIDE_PLATE_SWING = "321001";
		String GUIDE_PLATE_ARBITRARILY = "321002";

		// 加湿功能
		String HUMIDIFICATION_NONE = "321000";
		String HUMIDIFICATION_HAVE = "321001";

		// 门锁
		String LOCK_NONE = "321000";
		String LOCK_HAVE = "321001";

		// 加湿程度
		String SETTING_HUMIDIFICATION = "22100a";

		/** 空气质量 **/
		String AIR_QUALITY_1 = "321000";
		String AIR_QUALITY_2 = "321001";
		String AIR_QUALITY_3 = "321002";
		String AIR_QUALITY_4 = "321003";
		String AIR_QUALITY_5 = "321004";

		// 滤网更换提醒
		String STRAINER_CHANGE_WARN_NONE = "321000";
		String STRAINER_CHANGE_WARN_HAVE = "321001";

		// 工况
		String WORKING_CONDITION_NORMAL = "321000";
		String WORKING_CONDITION_CONFIG = "321001";

	}
}
