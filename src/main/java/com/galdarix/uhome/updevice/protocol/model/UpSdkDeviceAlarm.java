/*
 * Holds one device alarm as its message and raw timestamp string, built either directly or from an
 * SDK uSDKDeviceAlarm, and converts the timestamp to epoch milliseconds only when asked, through
 * one shared formatter.
 */
package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UpSdkDeviceAlarm {
	private final String message;
	private final String timestamp;
	
	/**
	 * SimpleDateFormat is not thread-safe and this one instance is shared by every alarm, so
	 * getTimeInMillis synchronizes on it while parsing.
	 */
	public final static SimpleDateFormat ALARM_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	public UpSdkDeviceAlarm(String message, String timestamp) {
		this.message = message;
		this.timestamp = timestamp;
	}

	public UpSdkDeviceAlarm(uSDKDeviceAlarm usdkalarm){
		this(usdkalarm.getAlarmMessage(), usdkalarm.getAlarmTimestamp());
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Parses in the JVM default time zone; text that does not start with the yyyy-MM-dd
	 * HH:mm:ss.SSS pattern throws ParseException, while trailing characters after a match are
	 * ignored.
	 */
	public long getTimeInMillis() throws ParseException {
		synchronized (ALARM_TIMESTAMP_FORMAT) {
			return ALARM_TIMESTAMP_FORMAT.parse(timestamp).getTime();
		}
	}

	@Override
	public String toString() {
		return "UpDeviceAlarm [ message = " + message + ", timestamp = " + timestamp + " ]";
	}
	
}
