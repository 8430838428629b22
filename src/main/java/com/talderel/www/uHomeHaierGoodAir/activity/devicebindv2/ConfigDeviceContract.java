/*
 * Declares the view and presenter sides of the device configuration screen. The presenter runs a
 * configuration with a timeout and can stop it, and the view reports progress, failure with an
 * UpDeviceResult, or success with the devices found.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.content.Context;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.base.BasePresenter;

import java.util.List;

public interface ConfigDeviceContract {

    interface View {
        Context context();

        void showProgressDialog();

        void stopProgressDialog();

        void onProgress(int progress);

        void configFailed(UpDeviceResult failedResult);

        void showToast(String msg);

        void configSuccess(List<uSDKDevice> devices);
    }

    interface Presenter extends BasePresenter{
        void stopConfig();

        boolean isConfiguring();

        void configDevice(int timeout);

        DeviceTypeInfo getDeviceType();

        String getBindType();

        void stopConfig(IuSDKCallback callback);

    }
}
