/*
 * Exposes a scanned device as read-only attributes, each getter delegating to the wrapped
 * ScanDevice; only getDeviceType converts, turning the scanned type into the SDK type constant.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.search.model.ScanDevice;

/**
    * 可配置设备的辅助类
    *
    */
public class ConfigurableDevice {

    private ScanDevice scanDevice;

    /**
     * Protected, so only this package or subclasses construct it; a null scanDevice makes every
     * getter throw NullPointerException.
     */
    protected ConfigurableDevice(ScanDevice scanDevice) {
        this.scanDevice = scanDevice;
    }

    /**
     * 获取设备制造商
     * @return 制造商
     */
    public String getManufacturer() {
        return scanDevice.getManufacturer();
    }

    public String getDevIdSuffix() {
        return scanDevice.getDevIdSuffix();
    }

    /**
     * 获取设备tag
     * @return                  设备tag
     */
    public String getTag() {
        return scanDevice.getTag();
    }

    /**
     * 获取设备版本号
     * @return                  设备版本号
     */
    public String getVersion() {
        return scanDevice.getVersion();
    }

    public boolean isSafe(){return scanDevice.isSafe();}

    public String getConfigType(){return scanDevice.getConfigType();}
    /**
     * 获取设备类型，参见：{@link uSDKDeviceTypeConst}
     * @return                  设备类型
     */
    public uSDKDeviceTypeConst getDeviceType() {
        // Looks up the SDK type by the string from the scanned type's name(), so a scanned FRIDGE
        // is passed to getInstance as "FRIDGE".
        return uSDKDeviceTypeConst.getInstance(scanDevice.getDeviceType().name());
    }

    /**
     * 获取设备id
     * @return                  设备id
     */
    public String getDevId() {
        return scanDevice.getDevId();
    }

    public boolean isSupportNoPwdConfig(){
        return scanDevice.isSupportNoPwdConfig();
    }


    @Override
    public String toString() {
        // Defers to Object.toString, printing class name and hash code rather than any device
        // attributes.
        return super.toString();
    }
}
