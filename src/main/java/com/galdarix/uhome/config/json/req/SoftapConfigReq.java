package com.galdarix.uhome.config.json.req;

import com.galdarix.library.json.JsonObject;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

/** {"softap_config_req": {sn, typeId, apSsid, apPassword, security, mainDomain, mainDomainPort, country, dhcpType, assistantDomain, assistantDomainPort, ip, mask, gateway, dns, password, roomName}}. */
public class SoftapConfigReq extends BasicReq {
    @JsonField(name = "typeId")
    private String typeId;

    @JsonField(name = "apSsid")
    private String apSsid;

    @JsonField(name = "apPassword")
    private String apPassword;

    @JsonField(name = "security")
    private int security;

    @JsonField(name = "mainDomain")
    private String mainDomain;

    @JsonField(name = "mainDomainPort")
    private int mainDomainPort;

    @JsonField(name = "country")
    private String country;

    @JsonField(name = "dhcpType")
    private String dhcpType;

    @JsonField(name = "assistantDomain")
    private String assistantDomain;

    @JsonField(name = "assistantDomainPort")
    private int assistantDomainPort;

    @JsonField(name = "ip")
    private String ip;

    @JsonField(name = "mask")
    private String mask;

    @JsonField(name = "gateway")
    private String gateway;

    @JsonField(name = "dns")
    private String dns;

    @JsonField(name = "password")
    private String password;

    @JsonField(name = "roomName")
    private String roomName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public String getMainDomain() {
        return mainDomain;
    }

    public void setMainDomain(String mainDomain) {
        this.mainDomain = mainDomain;
    }

    public int getMainDomainPort() {
        return mainDomainPort;
    }

    public void setMainDomainPort(int mainDomainPort) {
        this.mainDomainPort = mainDomainPort;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDhcpType() {
        return dhcpType;
    }

    public void setDhcpType(String dhcpType) {
        this.dhcpType = dhcpType;
    }

    public String getAssistantDomain() {
        return assistantDomain;
    }

    public void setAssistantDomain(String assistantDomain) {
        this.assistantDomain = assistantDomain;
    }

    public int getAssistantDomainPort() {
        return assistantDomainPort;
    }

    public void setAssistantDomainPort(int assistantDomainPort) {
        this.assistantDomainPort = assistantDomainPort;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String buildJson() {
        JsonObject json = new JsonObject();
        json.put("softap_config_req", JsonUtil.toJson(this));
        return json.toJsonString();
    }
}
