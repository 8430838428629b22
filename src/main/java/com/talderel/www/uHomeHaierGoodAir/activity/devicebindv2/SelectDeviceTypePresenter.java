package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.content.Context;
import android.os.Bundle;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备类型: 列出可绑定的设备类型, 选中后进入该类型的配网提示
 */
public class SelectDeviceTypePresenter implements SelectDeviceTypeContract.Presenter {

    /** 类型编号与名称、图标 */
    private static final int[][] TYPES = {
            {1, R.string.device_1, R.drawable.icon_find},
            {12, R.string.unit_machine, R.drawable.icon_dyj},
            {5, R.string.device_2, R.drawable.icon_bindingequipment},
            {4, R.string.device_3, R.drawable.icon_bindingequipment},
            {6, R.string.device_4, R.drawable.icon_bindingequipment},
            {7, R.string.device_5, R.drawable.icon_bindingequipment},
            {8, R.string.device_6, R.drawable.icon_bindingequipment},
            {9, R.string.device_7, R.drawable.icon_xinfengji},
            {10, R.string.device_8, R.drawable.icon_chushiji},
            {11, R.string.device_9, R.drawable.icon_jcy},
            {13, R.string.device_10, R.drawable.icon_bindingequipment},
    };

    private final String bindType;
    private final SelectDeviceTypeContract.View view;
    private final List<DeviceTypeInfo> deviceTypes = new ArrayList<>();

    public SelectDeviceTypePresenter(String bindType, SelectDeviceTypeContract.View view) {
        this.bindType = bindType;
        this.view = view;
    }

    private void loadDeviceTypes() {
        Context context = view.context();
        if (context == null) {
            return;
        }
        deviceTypes.clear();
        for (int[] type : TYPES) {
            DeviceTypeInfo info = new DeviceTypeInfo();
            info.setType(type[0]);
            info.setName(context.getString(type[1]));
            info.setIconRes(type[2]);
            info.setTypeIdList(DeviceTypeHelper.getInstance().getTypeIdsForCategory(type[0]));
            deviceTypes.add(info);
        }
        view.showDeviceTypeList(new ArrayList<>(deviceTypes));
    }

    @Override
    public void itemClicked(int index) {
        if (index < 0 || index >= deviceTypes.size()) {
            return;
        }
        Context context = view.context();
        if (!(context instanceof BindDeviceActivity)) {
            return;
        }
        DeviceTypeInfo info = deviceTypes.get(index);
        Bundle data = new Bundle();
        // 净化器类(4-7)的提示和 Wi-Fi 页都是 smartlink 的, 不连设备热点; 其余类型按传入的方式
        boolean purifier = info.getType() >= 4 && info.getType() <= 7;
        data.putString("bindType", purifier ? "smartlink" : bindType);
        data.putSerializable("device_type_item", info);
        // 净化器、新风等类型先看配网提示(步骤2), 空调类先看复位提示并扫描附近设备(步骤8)
        switch (info.getType()) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 13:
                ((BindDeviceActivity) context).showStep(2, data);
                break;
            default:
                ((BindDeviceActivity) context).showStep(8, data);
                break;
        }
    }

    @Override
    public String getBindType() {
        return bindType;
    }

    @Override
    public void resume() {
        loadDeviceTypes();
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
