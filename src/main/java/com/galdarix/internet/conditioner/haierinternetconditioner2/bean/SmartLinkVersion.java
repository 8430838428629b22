/*
 * Describes the versions of a smart-link module: software, hardware and device-file versions plus
 * a platform level, as the field comments note. An instance is either made empty and filled by
 * parseJSON, or built directly with all four strings. parseJSON copies four keys with the same
 * names from a JSON object into the fields and returns the instance itself.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SmartLinkVersion extends HaierBaseBean<SmartLinkVersion> {

	private static final long serialVersionUID = 2834345857760563452L;
	/**智联软件版本号 */
	public String smartLinkSoftwareVersion;
	/**智联硬件版本号 */
	public String smartLinkHardwareVersion;
	/**智联设备文件版本号 */
	public String smartLinkDevfileVersion;
	/**智联级别1：UART的智联模块  级别2：Wifi的Echip平台智联模块 级别3：Wifi的MTK平台智联模块  */
	public String smartLinkPlatform;
	public SmartLinkVersion() {
		super();
	}
	/**
	 * Arguments are stored in the order software, hardware, device file, platform, matching the
	 * field order above.
	 */
	public SmartLinkVersion(String smartLinkSoftwareVersion, String smartLinkHardwareVersion, String smartLinkDevfileVersion, String smartLinkPlatform) {
		super();
		this.smartLinkSoftwareVersion = smartLinkSoftwareVersion;
		this.smartLinkHardwareVersion = smartLinkHardwareVersion;
		this.smartLinkDevfileVersion = smartLinkDevfileVersion;
		this.smartLinkPlatform = smartLinkPlatform;
	}
	
	@Override
	public SmartLinkVersion parseJSON(JSONObject jsonObj) {
		// Each optString call gives an empty string for an absent key, so after parsing a non-null
		// object no field is left null.
		if (jsonObj != null) {
			this.smartLinkSoftwareVersion = jsonObj.optString("smartLinkSoftwareVersion");
			this.smartLinkHardwareVersion = jsonObj.optString("smartLinkHardwareVersion");
			this.smartLinkDevfileVersion = jsonObj.optString("smartLinkDevfileVersion");
			this.smartLinkPlatform = jsonObj.optString("smartLinkPlatform");
		}
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public SmartLinkVersion cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
