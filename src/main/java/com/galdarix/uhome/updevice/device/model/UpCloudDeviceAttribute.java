package com.galdarix.uhome.updevice.device.model;

/**
 * Attribute block of a cloud device: its product model and brand.
 */
public class UpCloudDeviceAttribute {
	private String model = "";
	private String brand = "";

	public UpCloudDeviceAttribute(final String model, final String brand) {
		this.model = model;
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(final String model) {
		this.model = model;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(final String brand) {
		this.brand = brand;
	}

	@Override
	public String toString() {
		return "UpCloudDeviceAttribute [ model = " + model + ", brand = " + brand + " ]";
	}
}
