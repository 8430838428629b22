/*
 * Holds the string constants for the AP device's command protocol, split into command names
 * (CmdName) and command values (CmdValue). Both groups are nested interfaces, so every field is
 * implicitly public, static and final and can be read without an instance. ApDevice uses
 * CmdValue.OPEN_DEVICE and CmdValue.CLOSE_DEVICE as the payload of its power commands.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ap;

public class ApConst {

	//命令名称
	public static interface CmdName {
		/**
		 * Power, mode, working-condition and status-query command names, used as keys for the
		 * parameters sent to the device.
		 */
		public static final String CLOSE_DEVICE = "";
		public static final String OPEN_DEVICE = "";
		public static final String MODE = "";
		public static final String WORKING_CONDITION = "";
		public static final String QUERY_STATUS = "";

		/**
		 * Names of the attributes the device reports or accepts. Each one pairs with a value group
		 * of the same prefix in CmdValue.
		 */
		public static final String WIND = "";
		public static final String GUIDE_PLATE = "";
		public static final String FRAGRANCE_KIND = "";
		public static final String TIMING_CLOSE_DEVICE = "";
		public static final String AIR_QUALITY = "";
		public static final String HUMIDIFICATION = "";
		public static final String SETTING_HUMIDIFICATION = "";
		public static final String HUMIDITY = "";
		public static final String STRAINER_CHANGE_WARN = "";
		public static final String PM25_VALUE = "";
		public static final String ALARM_STOPED = "";
		public static final String TOTAL_TIME_USED = "";
		public static final String LOCK = "";
		public static final String QUERY_ALARM ="";
		public static final String STOP_ALARM = "";
	}

	//命令值
	public static interface CmdValue {
		/**
		 * Power values, sent by ApDevice.setPower and syncPowerWith.
		 */
		public static final String CLOSE_DEVICE = "";
		public static final String OPEN_DEVICE = "";

		/**
		 * Fan speed values, one for each ApWind constant. WIND_AUTO is reported by the device but
		 * ApDevice ignores it.
		 */
		public static final String WIND_HIGH = "";
		public static final String WIND_MID = "";
		public static final String WIND_LOW = "";
		public static final String WIND_MUTE = "";
		public static final String WIND_AUTO = "";

		/**
		 * Mode values. ApDevice maps only smart, sleep, sterilization and fresh to an ApMode and
		 * only logs the others.
		 */
		public static final String MODE_SMART = "";
		public static final String MODE_SLEEP = "";
		public static final String MODE_STERILIZATION = "";
		public static final String MODE_AUTO_STERILIZATION = "";
		public static final String MODE_SLEEP_STERILIZATION = "";
		public static final String MODE_FRESH = "";
		public static final String MODE_HUMIDIFICATION_PEACE_QUIET = "";
		public static final String MODE_AIR_PEACE_QUIET = "";
		public static final String MODE_NONE = "";

		/**
		 * Timed shutdown choices: none, or 1, 2, 4 or 8 hours.
		 */
		public static final String TIMING_CLOSE_DEVICE_NONE = "";
		public static final String TIMING_CLOSE_DEVICE_1_HOUR = "";
		public static final String TIMING_CLOSE_DEVICE_2_HOUR = "";
		public static final String TIMING_CLOSE_DEVICE_4_HOUR = "";
		public static final String TIMING_CLOSE_DEVICE_8_HOUR = "";

		public static final String GUIDE_PLATE_GENERAL = "";
		public static final String GUIDE_PLATE_SWING = "";
		public static final String GUIDE_PLATE_ARBITRARILY = "";

		public static final String WORKING_CONDITION_NORMAL = "";
		public static final String WORKING_CONDITION_CONFIG = "";

		/**
		 * Air quality levels, read into AirQuality.LEVEL1 through LEVEL5.
		 */
		public static final String AIR_QUALITY_1 = "";
		public static final String AIR_QUALITY_2 = "";
		public static final String AIR_QUALITY_3 = "";
		public static final String AIR_QUALITY_4 = "";
		public static final String AIR_QUALITY_5 = "";

		/**
		 * Two-state flags follow a NONE/HAVE pattern, meaning off/on or absent/present.
		 */
		public static final String HUMIDIFICATION_NONE = "";
		public static final String HUMIDIFICATION_HAVE = "";

		public static final String SETTING_HUMIDIFICATION = "";

		public static final String STRAINER_CHANGE_WARN_NONE = "";
		public static final String STRAINER_CHANGE_WARN_HAVE = "";

		public static final String LOCK_NONE = "";
		public static final String LOCK_HAVE = "";

		/**
		 * Unlike every other constant here, this one holds null. Calling a method on it throws
		 * NullPointerException, so it can only be passed as an argument, for example to equals.
		 */
		public static final String NULL = null;

		/**
		 * Fragrance choices, with NONE meaning no fragrance.
		 */
		public static final String FRAGRANCE_KIND_NONE = "";
		public static final String FRAGRANCE_KIND_LEMON = "";
		public static final String FRAGRANCE_KIND_EUCALYPTUS = "";
		public static final String FRAGRANCE_KIND_SWEET_ORANGE = "";
		public static final String FRAGRANCE_KIND_GREEN_TEA = "";
		public static final String FRAGRANCE_KIND_GREEN_GRASS = "";
		public static final String FRAGRANCE_KIND_ROSE = "";
	}
}
