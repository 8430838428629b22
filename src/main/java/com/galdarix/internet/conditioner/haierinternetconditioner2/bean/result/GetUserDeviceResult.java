/*
 * Models a device list grouped by class in four nested levels. The outer result holds a
 * GetUserDeviceResultDataBean, whose class_dev_list holds GetUserDeviceResultClassDevInfo entries,
 * each with a name, an id and a device_list that wraps an ArrayList of Device. Only the outer
 * result and the data bean extend the shared base bean; the three holders between them are plain
 * Serializable classes. All nested classes are static, so a tree can be built bottom-up and passed
 * to the one-argument constructor. A null at any level leaves everything below it absent.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class GetUserDeviceResult extends HaierBaseBean<GetUserDeviceResult>{

	/**
	 * Stores the given data bean as is; null gives the same state as the no-argument constructor.
	 */
	public GetUserDeviceResult(GetUserDeviceResultDataBean getUserDeviceResultDataBean){
		get_devlist_result = getUserDeviceResultDataBean;
	}
	
	public GetUserDeviceResult(){}
	
	private static final long serialVersionUID = -886790201246989874L;

	public GetUserDeviceResultDataBean get_devlist_result;
	
	/**
	 * One class group in the list, for example an entry with its own id and name plus a
	 * device_list holding two Device objects.
	 */
	public static class GetUserDeviceResultClassDevInfo implements Serializable {

		private static final long serialVersionUID = -604541722378613663L;

		public String name;
		
		public String id;
		
		public GetUserDeviceResultDeviceList device_list;
		
	}
	
	public static class GetUserDeviceResultClassDevList implements Serializable {

		private static final long serialVersionUID = 126765029125706415L;
		
		/**
		 * Each entry here carries its own device_list, so a Device is reached as
		 * class_dev_info.get(i).device_list.device_info.get(j).
		 */
		public ArrayList<GetUserDeviceResultClassDevInfo> class_dev_info;
		
	}
	
	public static class GetUserDeviceResultDeviceList implements Serializable {

		private static final long serialVersionUID = 7142708680084164281L;
		
		/**
		 * Each Device must be serializable when the whole result is serialized.
		 */
		public ArrayList<Device> device_info;
		
	}
	
	public static class GetUserDeviceResultDataBean extends HaierBaseBean<GetUserDeviceResultDataBean> {
		
		public GetUserDeviceResultDataBean() {
		}

		private static final long serialVersionUID = 8248661684523473349L;
		
		public GetUserDeviceResultClassDevList class_dev_list;

		@Override
		public GetUserDeviceResultDataBean parseJSON(JSONObject jsonObject) {
			return null;
		}

		@Override
		public GetUserDeviceResultDataBean cursorToBean(Cursor cursor) {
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

	@Override
	public GetUserDeviceResult parseJSON(JSONObject jsonObject) {
		return null;
	}

	@Override
	public GetUserDeviceResult cursorToBean(Cursor cursor) {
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
