package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status;

/**
 * 设备状态的显示信息: 图标与文字资源
 */
public class DeviceStatusInfo {
    private int iconResId;
    private int textResId;

    public DeviceStatusInfo(int iconResId, int textResId) {
        this.iconResId = iconResId;
        this.textResId = textResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public void setText(int textResId) {
        this.textResId = textResId;
    }
}
