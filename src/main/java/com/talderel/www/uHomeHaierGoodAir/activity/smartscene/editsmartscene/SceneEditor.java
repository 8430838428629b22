package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;

import java.util.List;

/**
 * The edit-scene screen as its pages see it (the pages serve both generations of that screen): the
 * scene being edited, the devices ticked for it, and the way to its condition and device pages.
 */
public interface SceneEditor {

    SmartSceneItem getSceneItem();

    List<UpDevice> getSelectedDevices();

    DeviceManager getDeviceManager();

    void showConditionFragment();

    void showOperationFragment();
}
