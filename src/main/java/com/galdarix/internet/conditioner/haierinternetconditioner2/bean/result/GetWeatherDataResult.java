/*
 * Holds multi-day weather as an ArrayList of static Weather entries, each with day and night
 * values, plus one LifeData record of current readings, limits and advice texts. LifeData is a
 * non-static inner class, so it is created as outer.new LifeData() and keeps a reference to its
 * GetWeatherDataResult. All values are strings, so parsing and units are left to the reader.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class GetWeatherDataResult extends HaierBaseBean<GetWeatherDataResult>{
	
	private static final long serialVersionUID = -8755048851913944199L;
	
	/**
	 * Weather implements Serializable, so this bean serializes with a non-empty list.
	 */
	public ArrayList<Weather> weatherdata ;
	public LifeData lifedata;
	
	/**
	 * Serializing a LifeData on its own also writes the enclosing result, including the
	 * weatherdata list.
	 */
	public class LifeData implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		public String areaId;
		public String date;
		public String cityName;
		public String city;
		public String week;
		public String temperature;
		public String humidity;
		public String pm;
		public String airQualityGrade;
		public String windSpeed;
		public String windDirection;
		public String weatherCondition;
		public String tripSuggestions;
		public String bootSuggestions;
		/**
		 * maxTemp and minTemp are independent strings, so nothing checks that the maximum is at
		 * least the minimum.
		 */
		public String maxTemp;
		public String minTemp;
		public String dressSuggestions;
		
	}
	
	/**
	 * A static serializable class, holding one day's day and night values.
	 */
	public static class Weather implements Serializable {
		
		/**
		 * With no declared serialVersionUID, the UID is computed from the class structure, so
		 * adding or removing a field changes it.
		 */
		public String areaId;
		public String date;
		public String cityName;
		public String week;
		public String dayWeather;
		public String nightWeather;
		public String dayWindDirection;
		public String nightWindDirection;
		public String dayWind;
		public String nightWind;
		/**
		 * Temperatures are strings, so compare them only after parsing; as text, "9" sorts after
		 * "12".
		 */
		public String dayTemp;
		public String nightTemp;
	}

	@Override
	public GetWeatherDataResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetWeatherDataResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

}
