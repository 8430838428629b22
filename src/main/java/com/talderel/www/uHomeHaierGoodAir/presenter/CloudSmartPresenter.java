/*
 * Turns off the cloud-smart feature for one device. The presenter takes its device manager from
 * the current user, shows a progress dialog, makes the call and reports back to the view. Both
 * callback paths close the dialog before they report success or a failure message.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.CloudSmartView;

public class CloudSmartPresenter {

    private AirDeviceManager businessManager;

    private CloudSmartView view;

    public CloudSmartPresenter(CloudSmartView view) {
        this.view = view;
        businessManager = UserManager.getInstance(this.view.getContext()).getUser().airBusinessManager;
    }

    public void showProgress(String title) {
        view.showProgressDialog();
    }

    public void closeCloudSmart(String mac) {
        view.showProgressDialog();

        // The outcome arrives only through this callback, so closeCloudSmart returns before it is
        // known.
        businessManager.cancelPersonAuto(view.getContext(), mac, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult data) {
                view.stopProgressDialog();
                // Only the return code "00000" counts as success. Any other code is embedded in
                // the failure text, so a code E01 produces a message ending in (E01).
                if ("00000".equals(data.getRetCode())) {
                    view.onCloseCloudSmartSuccess();
                } else {
                    String message = "云智能关闭失败（" + data.getRetCode() +"）";
                    view.onCloseCloudSmartFailure(message);
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                view.stopProgressDialog();
                String message = ManagerError.getErrorInfo(view.getContext(), exception.getCode());
                view.onCloseCloudSmartFailure(message);
            }
        });
    }
}
