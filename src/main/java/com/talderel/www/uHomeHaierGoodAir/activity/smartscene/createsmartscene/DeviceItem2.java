package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import com.galdarix.uhome.updevice.device.UpDevice;

/**
 * The device item of the devices list.
 */
public class DeviceItem2 {

    private UpDevice device; // The UpDevice of the device item.
    private String title; // Title of the device item.
    private String description; // Description of the device item.
    /**
     * Kept as a string; the list adapter treats only "true" as checked.
     */
    private String checked; // Selected or unselected state of the device item.

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public UpDevice getDevice() {
        return device;
    }

    public void setDevice(UpDevice device) {
        this.device = device;
    }
}
