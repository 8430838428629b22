package com.galdarix.uhome.config.json.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.config.json.ApInfo;

import java.util.ArrayList;

/** {"softap_aplist_get_resp": {sn, errNo, apList, eProtocolVer, typeId, mac, ip, roomName}}. */
public class SoftapAplistGetResp extends BasicResp {
    @JsonField(name = "apList")
    private ArrayList<ApInfo> apList = new ArrayList<>();

    @JsonField(name = "eProtocolVer")
    private String eProtocolVer;

    @JsonField(name = "typeId")
    private String typeId;

    @JsonField(name = "mac")
    private String mac;

    @JsonField(name = "ip")
    private String ip;

    @JsonField(name = "roomName")
    private String roomName;

    public ArrayList<ApInfo> getApList() {
        return apList;
    }

    public String geteProtocolVer() {
        return eProtocolVer;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getRoomName() {
        return roomName;
    }

}
