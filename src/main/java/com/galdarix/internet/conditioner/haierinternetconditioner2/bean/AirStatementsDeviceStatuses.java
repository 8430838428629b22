/*
 * Models a per-device statement report as a tree of public fields. The outer object holds a list
 * of device entries. Each entry pairs a MAC with a list of measurement periods. Each period
 * carries rankings, power and usage figures, plus a detail block of three time series. Every
 * nested type is a static class implementing Serializable, so the tree can go through Java
 * serialization as long as every value it reaches is serializable. No code here builds or parses
 * the data; the fields are public and are set directly.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AirStatementsDeviceStatuses implements Serializable{

	private static final long serialVersionUID = 6701755844992195438L;
	
	/**
	 * 遍历设备
	 * @param deviceMac
	 * @param measurementPeriodses
	 */
	public static class AirStatementsDeviceStatusesDataBean implements Serializable{
		public String deviceMac;	//MAC
		/**
		 * This inner holder implements Serializable, so the outer object can be serialized with
		 * a non-null deviceStatuses list.
		 */
		public ArrayList<AirStatementMeasurementPeriodses> measurementPeriodses;	//设备检测信息
	}
	
	// 设备检测信息
	public static class AirStatementMeasurementPeriodses implements Serializable{

		private static final long serialVersionUID = -2744090176978557899L;
		
		public String time;	//时间
		public int changePartTypeRank;	//本机不同排名
		/**
		 * The city-wide average is a String, while the per-unit average on the next line is a
		 * float, so comparing the two needs a conversion.
		 */
		public String sameCityAveragePowerConsumption;	//全市平均
		public float averagePowerConsumption;	//单机平均
		public String airConditionName;	//设备名称
		public int changeSameTypeRank;	//全市同类设备排名
		public float totalTime;	//使用总时长
		public float totalPowerConsumption;	//单机用电
		public int synthesisRank;	//本机同类排名排名
		public String airConditionType;	//	设备类型
		public int sameCitySameType;	//全市同类设备
		public int sameCityPartType;	//全市部分设备
		/**
		 * detail has no default and stays null until it is assigned; the three trend lists inside
		 * it also start null.
		 */
		public AirStatementDetail detail;	//详细数据
		/**
		 * The percent result is kept as text, separate from the integer synthesisRank.
		 */
		public String synthesisRankPercent;    //排名结果
		public int comfort;	//舒适度
		
	}
	
	public static class AirStatementDetail implements Serializable{

		private static final long serialVersionUID = 855996103863387085L;
		
		public ArrayList<AirStatementTemeratureTrend> temperatureTrends;	//体感温度趋势
		public ArrayList<AirStatementHumidityTrends> humidityTrends;	//湿度趋势
		public ArrayList<AirStatementAirQualityTrends> airQualityTrends;	//空气质量趋势
		
	}
	
	/**
	 * 体感温度趋势
	 * @param time
	 * @param temperature
	 */
	public static class AirStatementTemeratureTrend implements Serializable{

		private static final long serialVersionUID = 7526439532299549556L;
		
		/**
		 * Each trend point pairs a time label with a double reading; the three trend classes share
		 * this shape and differ only in the name of the reading.
		 */
		public String time;
		public double temperature;
		
		public AirStatementTemeratureTrend(String time, double temperature) {
			super();
			this.time = time;
			this.temperature = temperature;
		}
		public AirStatementTemeratureTrend() {
			super();
		}
		
	}
	
	/**
	 * 湿度趋势
	 * @param humidity
	 * @param time
	 */
	public static class AirStatementHumidityTrends implements Serializable{

		private static final long serialVersionUID = -8120219764116969951L;
		
		public String time;
		public double humidity;
		
		public AirStatementHumidityTrends(String time, double humidity) {
			super();
			this.time = time;
			this.humidity = humidity;
		}
		public AirStatementHumidityTrends() {
			super();
		}
		
	}
	
	
	/**
	 * 空气质量趋势
	 * @param airQuality
	 * @param time
	 */
	public static class AirStatementAirQualityTrends implements Serializable{

		private static final long serialVersionUID = -5697249503001861579L;
		
		public String time;
		public double airQuality;
		public AirStatementAirQualityTrends(String time, double airQuality) {
			super();
			this.time = time;
			this.airQuality = airQuality;
		}
		public AirStatementAirQualityTrends() {
			super();
		}
		
		
	}
	
	
	
	/**
	 * Starts null, so readers must check it before iterating.
	 */
	public ArrayList<AirStatementsDeviceStatusesDataBean> deviceStatuses;
}
