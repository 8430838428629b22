/*
 * Connects the device-management view to DeviceManagementModelImpl. loadDeviceList starts a load
 * with the presenter as callback, and both outcomes close the progress dialog and end the refresh
 * on the view.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment;

import android.content.Context;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;

import java.util.List;

public class DeviceManagementPresenter implements IDeviceInfoListCallback<TreeNode<DeviceItemInfo>> {

    private IDeviceManagementModel model;
    private IDeviceManagementView view;

    private Context context;
    public DeviceManagementPresenter(Context context, IDeviceManagementView view, DeviceManager repository, DatabaseManager databaseManager) {
        this.context = context;
        this.view = view;
        model = new DeviceManagementModelImpl(context, repository, databaseManager);
    }

    /**
     * The loading text is not used; the model reads the user id from AppPreferences.
     */
    public void loadDeviceList(String loadingText) {
        model.getDeviceInfoList(this);
    }

    @Override
    public void onSuccess(List<TreeNode<DeviceItemInfo>> infoList) {
        // The list is set before the dialog closes; an empty list still arrives here as a success.
        view.updateDeviceItemInfoList(infoList);
        view.dismissProgressDialog();
        view.refreshComplete();
    }

    @Override
    public void onFailed(String msg) {
        view.dismissProgressDialog();
        view.refreshComplete();
        // Null or empty messages, as sent for load failures and a task with no device list, show
        // the string_device_list_null text instead.
        if (TextUtils.isEmpty(msg)) {
            view.showErrorMsg(context.getString(R.string.string_device_list_null));
        } else {
            view.showErrorMsg(msg);
        }
    }
}
