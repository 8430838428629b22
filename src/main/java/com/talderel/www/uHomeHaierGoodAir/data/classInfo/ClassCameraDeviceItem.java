/*
 * Camera list entry whose status update does nothing, which stores no device and gives 0 as its
 * icon id.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

public class ClassCameraDeviceItem extends ClassDeviceItemImp{
    ClassCameraDeviceItem() {
        super();
    }
    @Override
    public void updateDeviceStatus() {
        // 摄像头不加状态描述
    }

    @Override
    public int getIconResId() {
        return 0;
    }
}
