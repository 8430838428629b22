/*
 * Pairs a time string with a temperature value for one real-time sample.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

/**
 * 实时温度
 */
public class Temperature {
	public String time;
	/**
	 * A boxed Integer, so null is allowed, and toString then prints it as null.
	 */
	public Integer temperature;
	public Temperature(String time, Integer temperature) {
		super();
		this.time = time;
		this.temperature = temperature;
	}
	@Override
	public String toString() {
		return "Temperature [time=" + time + ", temperature=" + temperature +
				"]";
	}
	
}
