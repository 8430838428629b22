/*
 * Declares the view and presenter sides of the screen shown after configuration succeeds, where
 * devices are bound with a ClassInfo taken from the room data. The presenter supplies rooms,
 * devices and bind type. The view is told of room changes, location, progress and the outcome
 * through bindSuccess or bindFailed.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.content.Context;
import android.content.Intent;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.base.BasePresenter;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;

import java.util.List;

public interface ConfigSuccessContract {
    interface View {
        Context context();

        void onRoomDataChanged(List<ClassInfo> lst_Room, int position);

        void showProgressDialog(String message);

        void bindSuccess();

        void bindFailed(String errorCode, String errorMsg);

        void stopProgressDialog();

        void showToast(String msg);

        void onLocation(WeatherPointRecord weatherPoint);
    }

    interface Presenter extends BasePresenter {
        void initData();

        DeviceTypeInfo getDeviceType();

        String getBindType();

        List<ClassInfo> getRoomData();

        List<uSDKDevice> getDeviceList();

        void bindDevice(ClassInfo classInfo);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
