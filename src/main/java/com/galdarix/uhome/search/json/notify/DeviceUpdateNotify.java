/*
 * A JSON-mapped notification describing one device: its identity, IPv4 and IPv6 endpoints, ports,
 * type codes, flags and firmware version strings. JsonField annotations bind each wire key to a
 * field, and several keys differ from the Java names. getNotifyHandler routes each instance to the
 * DeviceUpdateHandler singleton, which reads the fields through the getters and builds a
 * UhomeDevice. The security, busy and readyToBind values arrive as integers and are turned into
 * booleans or copied by the handler, not here.
 */
package com.galdarix.uhome.search.json.notify;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.search.device.DeviceUpdateHandler;

/**
 * 功能描述：设备更新通知类
 */
public class DeviceUpdateNotify extends BasicNotify {

    /**
     * The wire key uses snake case while uplusId keeps camel case; each key must match the
     * sender's spelling exactly for the field to be filled.
     */
    @JsonField(name = "dev_id")
    private String devId;
    @JsonField(name = "uplusId")
    private String uplusId;
    /**
     * Filled from the key ip4hostaddress; the handler passes it to the UhomeDevice constructor
     * along with devId, uplusId and port.
     */
    @JsonField(name = "ip4hostaddress")
    private String ip4;
    /**
     * Filled from ip6hostaddress and copied to the model with a setter rather than through the
     * constructor.
     */
    @JsonField(name = "ip6hostaddress")
    private String ip6;
    @JsonField(name = "port")
    private int port;
    @JsonField(name = "shared_port")
    private int sharedPort;
    /**
     * Kept and printed by toString, but DeviceUpdateHandler does not copy it into the device
     * model.
     */
    @JsonField(name = "protocol")
    private String protocol;
    @JsonField(name = "softwareType")
    private String softwareType;
    @JsonField(name = "dev_op_type")
    private String devOpType;
    /**
     * This value, not protocol, is what the handler stores as the device's protocol version.
     */
    @JsonField(name = "protocol_vers")
    private String protocolVers;
    @JsonField(name = "security")
    private int security;
    /**
     * Integer on the wire; the handler treats 0 as not busy and any other value as busy.
     */
    @JsonField(name = "busy")
    private int busy;

    /**
     * The three smartLink-prefixed keys fill fields with shorter names; renaming a key here would
     * silently leave the field unset.
     */
    @JsonField(name = "smartLinkDevfileVersion")
    private String devFileVersion;
    @JsonField(name = "smartLinkHardwareVersion")
    private String hardwareVersion;
    @JsonField(name = "smartLinkSoftwareVersion")
    private String softwareVersion;
    /**
     * The key eProtocolVersion fills eppVersion, which the handler copies unchanged.
     */
    @JsonField(name = "eProtocolVersion")
    private String eppVersion;

    /**
     * Integer on the wire; the handler maps 0 to false and anything else to true.
     */
    @JsonField(name = "ready_to_bind")
    private int readyToBind;

    /**
     * This pairing is what lets DeviceUpdateHandler cast the notification it receives without
     * checking its type.
     */
    @Override
    protected NotifyHandler getNotifyHandler() {
        return DeviceUpdateHandler.getInstance();
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    public String getIp4() {
        return ip4;
    }

    public void setIp4(String ip4) {
        this.ip4 = ip4;
    }

    public String getIp6() {
        return ip6;
    }

    public void setIp6(String ip6) {
        this.ip6 = ip6;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getSharedPort() {
        return sharedPort;
    }

    public void setSharedPort(int sharedPort) {
        this.sharedPort = sharedPort;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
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

    public String getProtocolVers() {
        return protocolVers;
    }

    public void setProtocolVers(String protocolVers) {
        this.protocolVers = protocolVers;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getBusy() {
        return busy;
    }

    public void setBusy(int busy) {
        this.busy = busy;
    }

    public String getDevFileVersion() {
        return devFileVersion;
    }

    public int getReadyToBind() {
        return readyToBind;
    }

    public void setReadyToBind(int readyToBind) {
        this.readyToBind = readyToBind;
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

    public String getEppVersion() {
        return eppVersion;
    }

    public void setEppVersion(String eppVersion) {
        this.eppVersion = eppVersion;
    }

    @Override
    public String toString() {
        // Used by the handler's debug log after dispatch; it prints every field, including
        // protocol, which the model never receives.
        return "DeviceUpdateNotify{" +
                "devId=" + devId +
                ", uplusId=" + uplusId +
                ", ip4=" + ip4 +
                ", ip6=" + ip6 +
                ", port=" + port +
                ", sharedPort=" + sharedPort +
                ", protocol=" + protocol +
                ", softwareType=" + softwareType +
                ", devOpType=" + devOpType +
                ", protocolVers=" + protocolVers +
                ", security=" + security +
                ", busy=" + busy +
                ", devOpType=" + devOpType +
                ", readyToBind=" + readyToBind +
                ", devFileVersion=" + devFileVersion +
                ", softwareVersion=" + softwareVersion +
                ", hardwareVersion=" + hardwareVersion +
                ", eppVersion=" + eppVersion +
                "}";
    }
}
