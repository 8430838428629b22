/*
 * Declares callbacks through which item views pass user actions on devices, scenes, clocks,
 * weather and editing to one implementer, which decides what each action does.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces;

import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;

public interface HandleItemClickListener {
     void onDeviceClicked(DeviceItem deviceItem);

     void onClockClicked(String senceId,String itemId);

     void autoExcute(View view, SceneData sceneData);

     void deviceOpenClose(DeviceItem deviceItem, Boolean IsChecked);

     void weatherDetail();

     void edit(View view);
}
