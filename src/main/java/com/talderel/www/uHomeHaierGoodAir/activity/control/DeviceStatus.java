package com.talderel.www.uHomeHaierGoodAir.activity.control;

/**
 * Plain holder for a title resource, an icon resource and a show-message flag; the setters apply
 * no range or consistency checks.
 */
public class DeviceStatus {
    int titleResId;
    int iconResId;
    boolean showMessage;

    public DeviceStatus(int titleResId, int iconResId, boolean showMessage) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.showMessage = showMessage;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    /** The first constructor value: the tile's title string resource. */
    public int getTitleRes() {
        return titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /** The third constructor value: the tile shows its message badge. */
    public boolean isShowMessage() {
        return showMessage;
    }

    /** The second constructor value: the tile's icon drawable resource. */
    public int getIconResId() {
        return iconResId;
    }
}
