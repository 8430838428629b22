package com.talderel.www.uHomeHaierGoodAir.activity.control;

/**
 * Plain holder for a count, a level and an enabled flag; the setters apply no range or consistency
 * checks.
 */
public class DeviceStatus {
    int count;
    int level;
    boolean enabled;

    public DeviceStatus(int count, int level, boolean enabled) {
        this.count = count;
        this.level = level;
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The first constructor value: the tile's title string resource. */
    public int getTitleRes() {
        return count;
    }

    public int getTitleResId() {
        return count;
    }

    /** The third constructor value: the tile shows its message badge. */
    public boolean isShowMessage() {
        return enabled;
    }

    /** The second constructor value: the tile's icon drawable resource. */
    public int getIconResId() {
        return level;
    }
}
