/*
 * A User subtype that stores the given id in its user base when constructed, and creates one
 * feedback, air-device, weather and device manager for that user. The managers are public fields
 * with plain getters and setters, so a caller can replace any of them later.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;

public class AirUser extends User {
	

	/**virtual user here**/
	public static final String VIRTUAL_USER_ID = "0";
	
	
	public FeedbackManager feedBackManager;
	public AirDeviceManager airBusinessManager;
	public WeatherManager weatherManager;
	public DeviceManager deviceManager;
	
	
	public AirUser(Context c, String userId) {
		getUserBase().setId(userId);
		getUserProfile();
		feedBackManager = new FeedbackManager();
		airBusinessManager = new AirDeviceManager();
		weatherManager = new WeatherManager();
		// Of the four managers, only DeviceManager receives the Context.
		deviceManager=new DeviceManager(c);
	}
	
	public boolean isVirtualUser() {
		// Returns false rather than throwing when the user base is null.
		return (getUserBase() != null && VIRTUAL_USER_ID.equals(getUserBase().getId()));
	}

	public FeedbackManager getFeedBackManager() {
		return feedBackManager;
	}

	public void setFeedBackManager(FeedbackManager feedBackManager) {
		this.feedBackManager = feedBackManager;
	}

	public AirDeviceManager getAirBusinessManager() {
		return airBusinessManager;
	}

	public void setAirBusinessManager(AirDeviceManager airBusinessManager) {
		this.airBusinessManager = airBusinessManager;
	}

	public WeatherManager getWeatherManager() {
		return weatherManager;
	}

	public void setWeatherManager(WeatherManager weatherManager) {
		this.weatherManager = weatherManager;
	}

	public DeviceManager getDeviceManager() {
		return deviceManager;
	}

	public void setDeviceManager(DeviceManager deviceManager) {
		this.deviceManager = deviceManager;
	}

}
