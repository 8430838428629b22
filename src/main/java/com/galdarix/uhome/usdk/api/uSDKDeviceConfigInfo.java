/*
 * Serializable public wrapper around one DeviceConfigInfo. Every getter and setter forwards to
 * that object, so this class holds no state of its own. The access point list and the device type
 * are turned into public uSDK types by mapping the internal values through the public enums'
 * getInstance methods.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter2;
import com.galdarix.uhome.config.model.ApEntry;
import com.galdarix.uhome.config.model.DeviceConfigInfo;

import java.io.Serializable;
import java.util.List;

public class uSDKDeviceConfigInfo implements Serializable {

    private static final long serialVersionUID = 9022068141696663847L;

    /**
     * Neither constructor leaves this null, so the forwarding methods never dereference a missing
     * object.
     */
    private DeviceConfigInfo mDeviceConfigInfo;

    public uSDKDeviceConfigInfo() {
        mDeviceConfigInfo = new DeviceConfigInfo();
    }

    /**
     * A null argument is replaced by a new empty DeviceConfigInfo rather than stored.
     */
    public uSDKDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        if (deviceConfigInfo != null) {
            mDeviceConfigInfo = deviceConfigInfo;
        } else {
            mDeviceConfigInfo = new DeviceConfigInfo();
        }
    }

    /**
     * 返回DeviceConfigInfo对象
     */
    protected DeviceConfigInfo getDeviceConfigInfo() {
        // The live wrapped object is returned, so any change made through it shows up in this
        // wrapper.
        return mDeviceConfigInfo;
    }

    /**
     * 获取主网关域名
     *
     * @return 主网关域名
     */
    public String getMainGatewayDomain() {
        return mDeviceConfigInfo.getMainGatewayDomain();
    }

    /**
     * 设置主网关域名
     *
     * @param mainGatewayDomain:主网关域名
     */
    public void setMainGatewayDomain(String mainGatewayDomain) {
        mDeviceConfigInfo.setMainGatewayDomain(mainGatewayDomain);
    }

    /**
     * 获取主网关端口
     *
     * @return 主网关端口号
     */
    public int getMainGatewayPort() {
        return mDeviceConfigInfo.getMainGatewayPort();
    }

    /**
     * 设置主网关端口号
     *
     * @param mainGatewayPort:主网关端口号
     */
    public void setMainGatewayPort(int mainGatewayPort) {
        mDeviceConfigInfo.setMainGatewayPort(mainGatewayPort);
    }

    /**
     * 获取接入网关域名
     *
     * @return 接入网关域名
     */
    public String getAccessGatewayDomain() {
        return mDeviceConfigInfo.getAccessGatewayDomain();
    }

    /**
     * 设置接入网关域名
     *
     * @param accessGatewayDomain:接入网关域名
     */
    public void setAccessGatewayDomain(String accessGatewayDomain) {
        mDeviceConfigInfo.setAccessGatewayDomain(accessGatewayDomain);
    }

    /**
     * 获取接入网关端口
     *
     * @return 接入网关端口号
     */
    public int getAccessGatewayPort() {
        return mDeviceConfigInfo.getAccessGatewayPort();
    }

    /**
     * 设置接入网关端口号
     *
     * @param accessGatewayPort:接入网关端口号
     */
    public void setAccessGatewayPort(int accessGatewayPort) {
        mDeviceConfigInfo.setAccessGatewayPort(accessGatewayPort);
    }

    /**
     * 获取协议版本
     *
     * @return 协议版本
     */
    public String getEProtocolVer() {
        return mDeviceConfigInfo.getEProtocolVer();
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public String getTypeIdentifier() {
        return mDeviceConfigInfo.getTypeIdentifier();
    }


    /**
     * 获取设备类型
     */
    public uSDKDeviceTypeConst getType() {
        // The internal device type's value string is passed to uSDKDeviceTypeConst.getInstance.
        // The result of getDeviceType() is dereferenced with no null check.
        return uSDKDeviceTypeConst.getInstance(mDeviceConfigInfo.getDeviceType().getValue());
    }


    /**
     * 获取设备的Mac地址信息
     *
     * @return 设备Mac地址
     */
    public String getMac() {
        return mDeviceConfigInfo.getMac();
    }


    /**
     * 获取设备的Mac地址信息
     *
     * @return 设备Mac地址
     */
    public String getDeviceMac() {
        // This is an alias of getMac.
        return getMac();
    }

    /**
     * 设置Mac地址
     *
     * @param mac:Mac地址
     */
    public void setMac(String mac) {
        mDeviceConfigInfo.setMac(mac);
    }

    /**
     * 获取设备的热点列表
     *
     * @return 设备的热点列表
     */
    public List<uSDKDeviceConfigInfoAP> getAplist() {
        // A new list is built on each call, so the caller does not get the internal AP list
        // itself.
        Converter2<ApEntry, uSDKDeviceConfigInfoAP> converter = new Converter2<ApEntry, uSDKDeviceConfigInfoAP>() {
            /**
             * 将item的类型A转化位结果集合List<B>的类型B
             *
             * @param item 列表的item
             * @return 返回转化后item
             */
            @Override
            public uSDKDeviceConfigInfoAP convert(ApEntry item) {
                // The encryption type is carried across by its enum constant name, so it only maps
                // directly when the internal name matches a uSDKApEncryptionTypeConst name.
                return new uSDKDeviceConfigInfoAP(item.getSsid(), item.getSignalStrength(), uSDKApEncryptionTypeConst.getInstance(item.getEncryptionType().name()));
            }
        };
        // convertList applies the converter to each entry of the internal AP list.
        return CollectionUtil.convertList(mDeviceConfigInfo.getApList(), converter);
    }


    /**
     * 设置热点名称
     *
     * @param apSid:热点名称
     */
    public void setApSid(String apSid) {
        // This stores the SSID that getApSsid returns.
        mDeviceConfigInfo.setApSsid(apSid);
    }

    /**
     * 获取Ap的SSid
     *
     * @return AP的SSid
     */
    public String getApSsid() {
        return mDeviceConfigInfo.getApSsid();
    }


    /**
     * 设置Ap的密码
     *
     * @param apPassword:AP密码
     */
    public void setApPassword(String apPassword) {
        mDeviceConfigInfo.setApPassword(apPassword);
    }

    /**
     * 获取Ap密码
     *
     * @return Ap密码
     */
    public String getApPassword() {
        return mDeviceConfigInfo.getApPassword();
    }

    /**
     * 设备时间
     */
    public int getServerSeconds() {
        // The server value is stored separately from the local seconds in getSeconds.
        return mDeviceConfigInfo.getServerSeconds();
    }

    /**
     * 设备时间
     */
    public void setServerSeconds(int serverSeconds) { mDeviceConfigInfo.setServerSeconds(serverSeconds);}

    /**
     * 本地时间
     */
    public int getSeconds() {
        return mDeviceConfigInfo.getSeconds();
    }

    /**
     * 本地时间
     */
    public void setSeconds(int seconds) { mDeviceConfigInfo.setSeconds(seconds);}

    /**
     * 地区
     */
    public String getCountry() {
        return mDeviceConfigInfo.getCountry();
    }

    /**
     * 地区
     * @param country
     */
    public void setCountry(String country) { mDeviceConfigInfo.setCountry(country);}

    @Override
    public String toString() {
        // The wrapped object's text is returned, so the output shows the internal type's fields.
        return mDeviceConfigInfo.toString();
    }

}
