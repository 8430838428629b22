/*
 * Holds the warnings gathered for one device group: the device type, group id and name, device
 * name, and a list of warning entries. Each entry carries a warning code, text, time, device MAC
 * and a device count. Both classes implement Serializable with fixed version ids, so a changed
 * field type stops previously serialized copies from being read back.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 描述：存储设备告警内容
 */
public class DeviceWarnContentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // （1）设备类型
    public int device;

    // （2）ID
    public String groupId;

    // （3）群组名称
    public String groupName;

    // （4）设备名称
    public String deviceName;

    // （5）告警信息
    public ArrayList<DeviceWarnContentItemBean> warnContentItemBeans;

    public static class DeviceWarnContentItemBean implements Serializable {

        private static final long serialVersionUID = 4292677999304628984L;

        // （1）告警编码
        public String warnCode;

        // （2）告警信息字符串
        public String warnString;

        // （3）告警时间
        public String warnTime;

        // （4）设备Mac
        public String deviceMac;

        // （5）设备台数
        public int currentDevice;

        /**
         * The parameters put the warning text before the code, the reverse of the field order, so
         * callers must pass the text first.
         */
        public DeviceWarnContentItemBean(String warnString, String warnCode, String warnTime,
                String deviceMac, int currentDevice) {
            this.warnString = warnString;
            this.warnCode = warnCode;
            this.warnTime = warnTime;
            this.deviceMac = deviceMac;
            this.currentDevice = currentDevice;
        }

        public DeviceWarnContentItemBean() {
            super();
        }
    }
}
