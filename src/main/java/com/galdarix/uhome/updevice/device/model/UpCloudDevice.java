/*
 * A data holder for one device record as the cloud sends it, read and written with Gson. JSON keys
 * are mapped onto fields by @SerializedName ("id" to cloudId, "attrs" to attribute,
 * "product_model", "product_code"), and every other field uses its Java name. Nested parts start
 * as objects with empty strings, so an instance built by the no-arg constructor or by Gson has
 * them even when the JSON leaves them out. The two full constructors fill most fields directly.
 * convertToJsonForServer turns an instance back into JSON, and TaskIdsBean holds the entries of
 * the task id list.
 */
package com.galdarix.uhome.updevice.device.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpCloudDevice {
	/**
	 * Read and written under the JSON key "id"; getId and setId are the only accessors for it.
	 */
	@SerializedName("id")
	private String cloudId = "";

	private String mac = "";
	private String name = "";
	/**
	 * Gson builds this class through its no-arg constructor, so these initial values stay in place
	 * for any key missing from the JSON. Both full constructors overwrite them with whatever is
	 * passed, including null.
	 */
	private UpCloudDeviceStatus status = new UpCloudDeviceStatus(false);
	private UpCloudDeviceLocation location = new UpCloudDeviceLocation("", "", "");
	@SerializedName("attrs")
	private UpCloudDeviceAttribute attribute = new UpCloudDeviceAttribute("", "");
	private UpCloudDeviceType type = new UpCloudDeviceType("", "", "", "");
	/**
	 * Has no initial value, so it is null until setVersion, a constructor or the JSON fills it,
	 * and toString then prints "null".
	 */
	private UpCloudDeviceVersion version;
	private UpCloudDeviceBaseboardVersion baseboard = new UpCloudDeviceBaseboardVersion("", "");
	private String data;

	public String getFixedState() {
		return fixedState;
	}
	public void setFixedState(String fixedState) {
		this.fixedState = fixedState;
	}

	private String fixedState;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Serialized under its own underscore name, unlike productModel and productCode below, which
	 * start as null and are renamed by their annotations.
	 */
	private String product_type = "";

	@SerializedName("product_model")
	private String productModel = null;

	@SerializedName("product_code")
	private String productCode = null;

	private String firstCleanDevice;

	/**
	 * Has no setter, so it is set only by the two full constructors or by Gson.
	 */
	private String bindTime = null;

	@Override
	public String toString() {
		return "UpCloudDevice [ id = " + cloudId +
				", mac = " + mac +
				", status = " + status +
				", location = " + location +
				", attribute = " + attribute +
				", type = " + type +
				", version = " + version +
				", baseboard = " + baseboard +
				", data = " + data +
				" ]";
	}

	public UpCloudDevice() {
	}

	/**
	 * Sets data but leaves firstCleanDevice null, while the constructor below does the opposite.
	 * Neither constructor touches productCode, product_type, fixedState or taskIds.
	 */
	public UpCloudDevice(final String id, final String mac, final String productModel, final String bindTime, final String name, final UpCloudDeviceStatus status, final UpCloudDeviceLocation location,
												final UpCloudDeviceAttribute attribute, final UpCloudDeviceType type, final UpCloudDeviceVersion version,
												final UpCloudDeviceBaseboardVersion baseboard, final String data) {
		this.cloudId = id;
		this.mac = mac;
		this.productModel = productModel;
		this.bindTime = bindTime;
		this.name = name;
		this.status = status;
		this.location = location;
		this.attribute = attribute;
		this.type = type;
		this.version = version;
		this.baseboard = baseboard;
		this.data = data;
	}

	public UpCloudDevice(final String id, final String mac,final String productModel, final String bindTime, final String firstCleanDevice,final String name, final UpCloudDeviceStatus status, final UpCloudDeviceLocation location,
						 final UpCloudDeviceAttribute attribute, final UpCloudDeviceType type, final UpCloudDeviceVersion version,
						 final UpCloudDeviceBaseboardVersion baseboard) {
		this.cloudId = id;
		this.mac = mac;
		this.productModel = productModel;
		this.bindTime = bindTime;
		this.firstCleanDevice = firstCleanDevice;
		this.name = name;
		this.status = status;
		this.location = location;
		this.attribute = attribute;
		this.type = type;
		this.version = version;
		this.baseboard = baseboard;
	}

	public String getId() {
		return cloudId;
	}

	public void setId(final String id) {
		this.cloudId = id;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(final String mac) {
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public UpCloudDeviceLocation getLocation() {
		return location;
	}

	public void setLocation(final UpCloudDeviceLocation location) {
		this.location = location;
	}

	public UpCloudDeviceAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(final UpCloudDeviceAttribute attribute) {
		this.attribute = attribute;
	}

	public UpCloudDeviceType getType() {
		return type;
	}

	public void setType(final UpCloudDeviceType type) {
		this.type = type;
	}

	public UpCloudDeviceVersion getVersion() {
		return version;
	}

	public void setVersion(final UpCloudDeviceVersion version) {
		this.version = version;
	}

	public UpCloudDeviceBaseboardVersion getBaseboard() {
		return baseboard;
	}

	public void setBaseboard(final UpCloudDeviceBaseboardVersion baseboard) {
		this.baseboard = baseboard;
	}

	public String getProductModel() {
		return productModel;
	}

	public void setProductModel(final String productModel) {
		this.productModel = productModel;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(final String productCode) {
		this.productCode = productCode;
	}

	public String getFirstCleanDevice() {
		return firstCleanDevice;
	}

	public void setFirstCleanDevice(final String firstCleanDevice) {
		this.firstCleanDevice = firstCleanDevice;
	}

	public String getBindTime() {
		return bindTime;
	}

	public UpCloudDeviceStatus getStatus() {
		return status;
	}

	public void setStatus(final UpCloudDeviceStatus status) {
		this.status = status;
	}

	public static String convertToJsonForServer(UpCloudDevice device) {
		Gson gson = new Gson();
		return gson.toJson(device);
	}

	private List<TaskIdsBean> taskIds;

	public List<TaskIdsBean> getTaskIds() {
		return taskIds;
	}

	public void setTaskIds(List<TaskIdsBean> taskIds) {
		this.taskIds = taskIds;
	}


	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	/**
	 * One entry of the taskIds list: JSON "status" and "id" land in statusX and idX, and "time"
	 * keeps its own name.
	 */
	public static class TaskIdsBean {

		@SerializedName("status")
		private String statusX;
		@SerializedName("id")
		private String idX;
		private String time;

		public String getStatusX() {
			return statusX;
		}

		public void setStatusX(String statusX) {
			this.statusX = statusX;
		}

		public String getIdX() {
			return idX;
		}

		public void setIdX(String idX) {
			this.idX = idX;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}


}
