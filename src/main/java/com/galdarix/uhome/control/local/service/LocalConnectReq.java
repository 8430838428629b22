package com.galdarix.uhome.control.local.service;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

/**
 * Connects to (type 0), disconnects from (1) or asks the bind info of (2) a device on the LAN:
 * {"local_device_req": {sn, devId, type, ip, port, token}}.
 */
public class LocalConnectReq extends BasicDeviceReq {
    public static final int TYPE_CONNECT = 0;
    public static final int TYPE_DISCONNECT = 1;
    public static final int TYPE_BIND_INFO = 2;

    @JsonField(name = "type")
    private int type;

    @JsonField(name = "ip")
    private String ip;

    @JsonField(name = "port")
    private int port;

    @JsonField(name = "token")
    private String token;

    public LocalConnectReq(int type, String devId, String ip, int port, String token) {
        this.type = type;
        setDevId(devId);
        this.ip = ip;
        this.port = port;
        this.token = token;
    }

    @Override
    protected String protocolKey() {
        return "local_device_req";
    }
}
