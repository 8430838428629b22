package com.galdarix.uhome.updevice.device.model;

/**
 * Where a cloud device is installed: longitude, latitude and the city code of its weather area.
 */
public class UpCloudDeviceLocation implements java.io.Serializable {
	private String longitude = "";
	private String latitude = "";
	private String cityCode = "";

	public UpCloudDeviceLocation(final String longitude, final String latitude, final String cityCode) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.cityCode = cityCode;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(final String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(final String latitude) {
		this.latitude = latitude;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(final String cityCode) {
		this.cityCode = cityCode;
	}

	@Override
	public String toString() {
		return "UpCloudDeviceLocation [ longitude = " + longitude + ", latitude = " + latitude
				+ ", cityCode = " + cityCode + " ]";
	}
}
