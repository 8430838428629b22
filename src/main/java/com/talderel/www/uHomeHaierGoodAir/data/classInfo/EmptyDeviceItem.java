/*
 * Item without a device: refreshing does nothing, the icon id is 0, and both status ids stay 0.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

public class EmptyDeviceItem extends BaseDeviceItem {
    EmptyDeviceItem() {
    }

    @Override
    public void refreshStatus() {

    }

    @Override
    public int getIconResId() {
        return 0;
    }
}
