package com.galdarix.uhome.config.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a Wi-Fi configuration needs and what a soft-AP appliance reports: the router's ssid and
 * password, the gateways the appliance should reach, the country and DHCP mode, and from the
 * appliance its mac, ip, type and visible networks.
 */
public class DeviceConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum DhcpType {
        DHCP,
        STATIC
    }

    private String apSsid = "";
    private String apPassword = "";
    private String mainGatewayDomain = "";
    private int mainGatewayPort;
    private String accessGatewayDomain = "";
    private int accessGatewayPort;
    private String assistantDomain = "";
    private int assistantDomainPort;
    private String country = "";
    private DhcpType dhcpType = DhcpType.DHCP;
    private int serverSeconds;
    private int seconds;
    private String eProtocolVer = "";
    private String typeId = "";
    private String mac = "";
    private String ip = "";
    private String roomName = "";
    private String traceInfo = "";
    private List<ApEntry> apList = new ArrayList<>();

    /** Fills in what the appliance reported in soft-AP mode. */
    public void setSoftApInfo(String eProtocolVer, String typeId, String mac, String ip, String roomName,
                              List<ApEntry> apList) {
        this.eProtocolVer = eProtocolVer;
        this.typeId = typeId;
        this.mac = mac;
        this.ip = ip;
        this.roomName = roomName;
        this.apList = apList == null ? new ArrayList<ApEntry>() : apList;
    }

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    /** The network the appliance is configured for (its ssid). */
    public String getSsid() {
        return apSsid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public String getMainGatewayDomain() {
        return mainGatewayDomain;
    }

    public void setMainGatewayDomain(String domain) {
        this.mainGatewayDomain = domain;
    }

    public int getMainGatewayPort() {
        return mainGatewayPort;
    }

    public void setMainGatewayPort(int port) {
        this.mainGatewayPort = port;
    }

    /** The main domain the appliance reaches is the main gateway. */
    public String getMainDomain() {
        return mainGatewayDomain;
    }

    public int getMainDomainPort() {
        return mainGatewayPort;
    }

    public String getAccessGatewayDomain() {
        return accessGatewayDomain;
    }

    public void setAccessGatewayDomain(String domain) {
        this.accessGatewayDomain = domain;
    }

    public int getAccessGatewayPort() {
        return accessGatewayPort;
    }

    public void setAccessGatewayPort(int port) {
        this.accessGatewayPort = port;
    }

    /** The assistant domain is the access gateway unless set apart. */
    public String getAssistantDomain() {
        return assistantDomain.isEmpty() ? accessGatewayDomain : assistantDomain;
    }

    public int getAssistantDomainPort() {
        return assistantDomainPort == 0 ? accessGatewayPort : assistantDomainPort;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public DhcpType getDhcpType() {
        return dhcpType;
    }

    public int getServerSeconds() {
        return serverSeconds;
    }

    public void setServerSeconds(int serverSeconds) {
        this.serverSeconds = serverSeconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getEProtocolVer() {
        return eProtocolVer;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeIdentifier() {
        return typeId;
    }

    public uSDKDeviceTypeConst getDeviceType() {
        return uSDKDeviceTypeConst.UNKNOWN;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public List<ApEntry> getApList() {
        return apList;
    }

    @Override
    public String toString() {
        return "DeviceConfigInfo{ssid=" + apSsid + ", mac=" + mac + ", typeId=" + typeId + ", aps=" + apList.size()
                + "}";
    }
}
