package com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;

import java.util.ArrayList;

/**
 * 选择绑定设备对话框回调
 */
public interface AddDevicesSelectDeviceDialogListener {
    //设备位置改变后回调，参数为当前设备位置，和整个设备列表
    public void onAddDevicesSelectDeviceChanged(int position, ArrayList<DeviceSettings> devices);
}
