/*
 * Pairs a view and a presenter for choosing a device type: the view shows the type list and
 * toasts, and the presenter handles a clicked index and reports the bind type.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.base.BasePresenter;

import java.util.List;

/**
 * 选择设备类型
 */
public interface SelectDeviceTypeContract {

    interface View {

        void showToast(String msg);

        Context context();

        void showDeviceTypeList(List<DeviceTypeInfo> list);
    }

    interface Presenter extends BasePresenter {

        void itemClicked(int index);

        String getBindType();
    }
}
