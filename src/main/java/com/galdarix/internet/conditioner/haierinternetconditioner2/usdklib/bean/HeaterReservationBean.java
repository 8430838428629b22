/*
 * Serializable holder of three strings for a heater reservation: a start time, a stop time and an
 * operating temperature. Each is set by the constructor and read or changed through a getter and
 * setter pair.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.bean;

import java.io.Serializable;

public class HeaterReservationBean implements Serializable {

	/*"heater_start_time_key": "开启时间",*/
	private String heater_start_time_key;

	/* "heater_stop_time_key": "关闭时间",*/
	private String heater_stop_time_key;

	/*"heater_temper_key": "开启状态下的热水器操作温度",*/
	private String heater_temper_key;

	/**
	 * Arguments are stored as given, with no parsing or null checks, so the time and temperature
	 * formats are whatever the caller supplies.
	 */
	public HeaterReservationBean(String heater_start_time_key, String heater_stop_time_key, String heater_temper_key) {
		this.heater_start_time_key = heater_start_time_key;
		this.heater_stop_time_key = heater_stop_time_key;
		this.heater_temper_key = heater_temper_key;
	}

	public String getmStartTimeKey() {
		return heater_start_time_key;
	}

	public void setmStartTimeKey(String heater_start_time_key) {
		this.heater_start_time_key = heater_start_time_key;
	}

	public String getmStopTimeKey() {
		return heater_stop_time_key;
	}

	public void setmStopTimeKey(String heater_stop_time_key) {
		this.heater_stop_time_key = heater_stop_time_key;
	}

	public String getmHeaterTemperKey() {
		return heater_temper_key;
	}

	public void setmHeaterTemperKey(String heater_temper_key) {
		this.heater_temper_key = heater_temper_key;
	}
}
