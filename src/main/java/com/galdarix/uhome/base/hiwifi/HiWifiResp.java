package com.galdarix.uhome.base.hiwifi;

import com.galdarix.library.json.annotation.JsonField;

/** The HiWifi router API's answer: a code (0 = success) and the app data as a JSON text. */
public class HiWifiResp {
    @JsonField(name = "code")
    private int code;

    @JsonField(name = "app_data")
    private String appData;

    @JsonField(name = "app_code")
    private int appCode;

    @JsonField(name = "msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getAppData() {
        return appData;
    }

    /** The router app's own result code inside app data. */
    public int getAppCode() {
        return appCode;
    }

    public String getMsg() {
        return msg;
    }
}
