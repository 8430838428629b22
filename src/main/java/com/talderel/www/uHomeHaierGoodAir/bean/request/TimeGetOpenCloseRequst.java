package com.talderel.www.uHomeHaierGoodAir.bean.request;

/**
 * 查询设备的定时开关机: {"get_duetime_setting":{"mac":...}}
 */
public class TimeGetOpenCloseRequst {
    private GetDuetimeSettingBean get_duetime_setting;

    public void setGet_duetime_setting(GetDuetimeSettingBean get_duetime_setting) {
        this.get_duetime_setting = get_duetime_setting;
    }

    public static class GetDuetimeSettingBean {
        private String mac;

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
