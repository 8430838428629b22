package com.galdarix.uhome.search.model;

import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.base.protocol.ProtocolParser;

/**
 * A device found on the LAN, as the discovery reports it: ids, address, state flags and
 * versions.
 */
public class UhomeDevice {
    /** devOpType of a device that left the LAN. */
    public static final String OP_DELETE = "del";

    private final String deviceId;
    private final String uplusId;
    private final String ip;
    private final int port;
    private String ip6;
    private int sharedPort;
    private String softwareType;
    private String devOpType;
    private boolean busy;
    private int security;
    private boolean readyToBind;
    private String protocolVersion;
    private String devFileVersion;
    private String hardwareVersion;
    private String softwareVersion;
    private String eppVersion;
    private int bindMode;

    public UhomeDevice(String deviceId, String uplusId, String ip, int port) {
        this.deviceId = deviceId == null ? null : deviceId.toUpperCase();
        this.uplusId = uplusId;
        this.ip = ip;
        this.port = port;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getIp6() {
        return ip6;
    }

    public void setIp6(String ip6) {
        this.ip6 = ip6;
    }

    public int getSharedPort() {
        return sharedPort;
    }

    public void setSharedPort(int sharedPort) {
        this.sharedPort = sharedPort;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public void setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
    }

    public String getDevOpType() {
        return devOpType;
    }

    public void setDevOpType(String devOpType) {
        this.devOpType = devOpType;
    }

    public boolean isDeleted() {
        return OP_DELETE.equalsIgnoreCase(devOpType);
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public int getSecurityVersion() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public boolean isReadyToBind() {
        return readyToBind;
    }

    public void setReadyToBind(boolean readyToBind) {
        this.readyToBind = readyToBind;
    }

    /** The device's E++ protocol version as it reports it. */
    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getEProtocolVersion() {
        return eppVersion;
    }

    public void setEppVersion(String eppVersion) {
        this.eppVersion = eppVersion;
    }

    public String getDevfileVersion() {
        return devFileVersion;
    }

    public void setDevFileVersion(String devFileVersion) {
        this.devFileVersion = devFileVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /** The Wi-Fi module's software is the middleware the device runs. */
    public String getMiddlewareVersion() {
        return softwareVersion;
    }

    public String getSmartLinkVersion() {
        return softwareVersion;
    }

    public int getBindMode() {
        return bindMode;
    }

    public void setBindMode(int bindMode) {
        this.bindMode = bindMode;
    }

    public DeviceProtocol getProtocol() {
        ProtocolParser.ProtocolDescriptor d = ProtocolParser.parse(uplusId);
        return d == null ? DeviceProtocol.DEV_PROT_STD : d.protocol;
    }

    public DeviceProtocol getProtocolType() {
        return getProtocol();
    }

    @Override
    public String toString() {
        return "UhomeDevice{" + deviceId + ", " + uplusId + ", " + ip + ":" + port + ", op=" + devOpType + "}";
    }
}
