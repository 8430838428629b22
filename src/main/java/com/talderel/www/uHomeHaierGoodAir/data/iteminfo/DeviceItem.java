/*
 * Holds what the device list shows for one device: ids, names, product code, group and room, icon
 * URL, device type, status, timer tasks and a selection flag, plus fields used for NB devices.
 * Several accessors are aliases over the same fields. getMac, setMac and getProductId use
 * deviceId; setName writes deviceName; getDeviceType and setDeviceType use type. getDeviceStatus
 * returns the status, getTimerList returns the task list and getWifiType reads typeId. Changing a
 * value through one name therefore changes it under the other name as well.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceStatusInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceItem extends DeviceGroupBase {
    private String deviceId;
    private String deviceName;
    private String productCode;
    private String groupName;
    private DeviceType type;
    private String statusText = "";
    /**
     * Until setStatus is called, the item shows the offline icon and the offline text.
     */
    private DeviceStatusInfo status = new DeviceStatusInfo(R.drawable.device_offline, R.string.device_status_offline);
    /**
     * One list serves for the item's whole life. setTaskIds refills it in place, so lists already
     * obtained from getTaskIds or getTimerList see the new tasks. Passing null to setTaskIds
     * throws after the list has been cleared.
     */
    private List<UpCloudDevice.TaskIdsBean> taskList = new ArrayList<>();
    /**
     * Boxed and starting as false; setSelected accepts null, which getSelected then returns.
     */
    private Boolean selected = false;


    private String roomName;
    private String iconUrl;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public DeviceType getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceStatusInfo getStatus() {
        return status;
    }

    public void setStatus(DeviceStatusInfo status) {
        this.status = status;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<UpCloudDevice.TaskIdsBean> getTaskIds() {
        return taskList;
    }

    public void setTaskIds(List<UpCloudDevice.TaskIdsBean> taskList) {
        this.taskList.clear();
        this.taskList.addAll(taskList);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Each real device kind is paired with a Virtual counterpart of the same name.
     */
    // ---- names the device list uses for the same values ----

    private String nbDeviceId;
    private String cityCode;
    private String typeId;
    private String fixedState;
    private String pointId;
    /**
     * Stays false until setLoadTimedOut(true) is called.
     */
    private boolean loadTimedOut;

    /**
     * Uses the same field as getDeviceId, so a device's mac and its device id are always one value
     * in this class.
     */
    public String getMac() {
        return deviceId;
    }

    public void setMac(String mac) {
        this.deviceId = mac;
    }

    public void setName(String name) {
        this.deviceName = name;
    }

    public DeviceType getDeviceType() {
        return type;
    }

    public void setDeviceType(DeviceType type) {
        this.type = type;
    }

    /**
     * Returns the same object as getStatus.
     */
    public DeviceStatusInfo getDeviceStatus() {
        return status;
    }

    /** 设备在列表中的标识, 即 mac(findDeviceItemGroup 按它查找分组) */
    public String getProductId() {
        return deviceId;
    }

    public List<UpCloudDevice.TaskIdsBean> getTimerList() {
        return taskList;
    }

    /** NB 设备的云端 id */
    public void setId(String id) {
        this.nbDeviceId = id;
    }

    /**
     * Kept apart from deviceId: setId writes here and never touches the mac.
     */
    public String getNbDeviceId() {
        return nbDeviceId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** 设备的 typeId, 即打开控制页时的 wifiType */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getWifiType() {
        return typeId;
    }

    public String getFixedState() {
        return fixedState;
    }

    public void setFixedState(String fixedState) {
        this.fixedState = fixedState;
    }

    public String getPointId() {
        return pointId;
    }

    public boolean isLoadTimedOut() {
        return loadTimedOut;
    }

    public void setLoadTimedOut(boolean loadTimedOut) {
        this.loadTimedOut = loadTimedOut;
    }

    /**
     * The first ten constants list five real kinds and then their virtual forms in the same order.
     * From MotherBaby on, each real kind is followed directly by its virtual form.
     */
    public enum DeviceType {
        AirCondition,
        AirPurifier,
        MagicPurifier,
        AirMagicCube,
        DevicesDesktopPurifier,

        VirtualAirCondition,
        VirtualAirPurifier,
        VirtualMagicPurifier,
        VirtualAirMagicCube,
        VirtualDevicesDesktopPurifier,


        MotherBaby,
        VirtualMotherBaby,

        FamDevice,
        VirtualFamDevice,

        AdhDevice,
        VirtualAdhDevice,

        AdDevice,
        VirtualAdDevice,

        ThcDevice,
        VirtualThcDevice,

        NbDevice,
        VirtualNbDevice,
    }
}
