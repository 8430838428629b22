/*
 * Shows the bind-flow screen reached when saving configured devices to the cloud failed, with the
 * failure text and code, and lets the user retry or go back. The bind parameters arrive as
 * fragment arguments, or as saved state after recreation, under the same keys that
 * onSaveInstanceState writes back. A retry click, once the network is reachable, turns the saved
 * device ids into uSDK devices and passes them to the user's device manager. Success closes the
 * activity; failure rewrites the message and the button label, so a later click can return to step
 * 1 of BindDeviceActivity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetWorkUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配网流程：入云保存失败
 */

public class SaveFailedFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "SaveFailedFragment";

    private ImageView failedIcon;
    private TextView failedText;
    private TextView failedCodeText;
    private Button retryButton;

    private String bindType;
    private DeviceTypeInfo deviceType;
    private DeviceManager bindManager;
    private List<String> configDevices;
    private UpCloudDeviceLocation location;
    private String errorCode;
    private ClassInfo classInfo;

    /**
     * Arguments are attached only when non-null, so onCreate can tell a fresh instance without
     * extras from one that has them.
     */
    public static SaveFailedFragment newInstance(Bundle extras) {
        SaveFailedFragment saveFailedFragment = new SaveFailedFragment();
        if (extras != null) {
            saveFailedFragment.setArguments(extras);
        }
        return saveFailedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = null;
        // Saved state takes priority over arguments, because after recreation it holds this
        // instance's last values. Both use the same keys; bindType falls back to "smartlink" and
        // errorCode to an empty string when absent.
        if (savedInstanceState != null) {
            bindType = savedInstanceState.getString("bindType", "smartlink");
            deviceType = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
            configDevices = (List<String>) savedInstanceState.getSerializable("key_config_devices");
            location = (UpCloudDeviceLocation) savedInstanceState.getSerializable("location");
            classInfo = (ClassInfo) savedInstanceState.getSerializable("class_info");
            errorCode = savedInstanceState.getString("error_code", "");
        } else if ((arguments = getArguments()) != null) {
            bindType = arguments.getString("bindType", "smartlink");
            deviceType = (DeviceTypeInfo) arguments.getSerializable("device_type_item");
            configDevices = (List<String>) arguments.getSerializable("key_config_devices");
            location = (UpCloudDeviceLocation) arguments.getSerializable("location");
            classInfo = (ClassInfo) arguments.getSerializable("class_info");
            errorCode = arguments.getString("error_code", "");
        } else {
            // With neither bundle the fields stay null and bindManager is not fetched, so the
            // retry path depends on one of the bundles having been supplied.
            return;
        }
        bindManager = UserManager.getInstance(getActivity()).getUser().deviceManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View createView = inflater.inflate(R.layout.fragment_save_failed, container, false);
        initViews(createView);
        return createView;
    }

    private void initViews(View view) {
        retryButton = (Button) view.findViewById(R.id.btn_retry);
        failedText = (TextView) view.findViewById(R.id.save_failed_txt);
        failedCodeText = (TextView) view.findViewById(R.id.save_failed_code_txt);

        // errorCode is null only when no bundle was read. The readable message goes in the main
        // text and the raw code goes below it.
        if (errorCode != null) {
            failedText.setText(getErrorMessage(errorCode));
            failedCodeText.setText(errorCode);
        }

        failedIcon = (ImageView) view.findViewById(R.id.save_failed_icon);

        retryButton.setOnClickListener(this);
        // The fragment starts visible, so the visible branch runs once here; later changes come
        // through onHiddenChanged.
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(hidden);
    }

    /**
     * When visible, it reports a click event only for the softap and rapid_bind flows. When
     * hidden, it cancels any pending toast so the toast does not outlive the screen.
     */
    private void updateVisibility(boolean hidden) {
        if (!hidden) {
            if ("softap".equals(bindType) || "rapid_bind".equals(bindType)) {
                EventReporter.reportClick(getActivity(), "3003000921");
            }
        } else {
            ToastUtils.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        if (activity == null) return;
        switch (view.getId()) {
            case R.id.btn_retry:
                // The button label doubles as state. While it reads bind_retry, a click retries
                // the save; any other label, such as one a failed retry sets, sends the user back
                // to device type selection.
                String retryText = retryButton.getText().toString();
                if (retryText != null && retryText.equals(getString(R.string.bind_retry))) {
                    if (bindType.equals("softap") || bindType.equals("rapid_bind")) {
                        EventReporter.reportClick(getActivity(), "3003000922");
                    }
                    // Retrying without a network would only fail again, so the user gets a toast
                    // instead.
                    if (NetWorkUtils.isNetworkAvailable(activity)) {
                        retryBind();
                    } else {
                        ToastUtils.show(activity, R.string.net_no);
                    }
                } else {
                    returnToBindActivity();
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads; the list is cast because Bundle stores it as
        // Serializable.
        outState.putString("bindType", bindType);
        outState.putSerializable("device_type_item", deviceType);
        outState.putSerializable("key_config_devices", (Serializable) configDevices);
        outState.putSerializable("location", location);
        outState.putSerializable("class_info", classInfo);
        outState.putString("error_code", errorCode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Ids the uSDK device manager does not return a device for are skipped, so the call may carry
     * fewer devices than were configured, or none.
     */
    private void retryBind() {
        showProgress("");

        String userId = AppPreferences.getInstance(getActivity()).getUserId();
        List<uSDKDevice> devices = new ArrayList<>();
        for (String deviceId : configDevices) {
            uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
            if (device != null) {
                devices.add(device);
            }
        }
        // The callback updates views, so retryButton and failedText must still exist when it runs;
        // the progress dialog is closed on both the success and failure paths.
        bindManager.bindDevicesWithOptions(userId, classInfo, location, devices, new IUiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseBResult) o);
            }

            @Override
            public void onFailure(BaseException baseException) {
                hideProgress();
                retryButton.setText(R.string.string_retry_bind);
                failedText.setText(getErrorMessage(baseException.getCode()));
            }

            public void handleResult(BaseBResult information) {
                hideProgress();
                // "00000" is the return code treated as success; any other code is shown as a
                // failure, the same way an exception's code is.
                if ("00000".equals(information.getRetCode())) {
                    // 将发现设备弹框时间重置
                    Activity activity = getActivity();
                    if (activity != null) {
                        // Resets the stored time of the device-found dialog to 0, then broadcasts
                        // a device change and a navigation intent before this activity finishes.
                        AppPreferences.getInstance(activity).setSmartFindDeviceDialogTime(0l);
                        activity.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
                        activity.sendBroadcast(new Intent("com.haieruhom.ACTION.goto_intelligence"));
                        activity.finish();
                    }
                    // Set even when the activity is already gone.
                    HomeMainActivity.scanEnabled = false;
                } else {
                    retryButton.setText(R.string.string_retry_bind);
                    failedText.setText(getErrorMessage(information.getRetCode()));
                }
            }
        }, false, deviceType.getType(), null);
    }

    private void showProgress(String msg) {
        if (getActivity() == null) return;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showBlueProgressDialog();
        }
    }

    private void hideProgress() {
        if (getActivity() == null) return;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopProgressDialog();
        }
    }

    /**
     * Unlike backToSelectStep, this forces a refresh of step 1 and passes true as the third
     * showStep argument. The cast assumes the host is BindDeviceActivity.
     */
    private void returnToBindActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("bindType", bindType);
        bundle.putSerializable("device_type_item", deviceType);

        BindDeviceActivity activity = (BindDeviceActivity) getActivity();
        activity.setForceRefresh(true);
        activity.showStep(1, bundle, true);
    }

    /**
     * 获取配置错误
     *
     * @param errorCode 错误码
     * @return 错误信息
     */
    private String getErrorMessage(String errorCode) {

        // With no activity the result is an empty string, since getString requires an attached
        // fragment. Example: if ManagerError returned "Save failed [E12]" for code "E12", the code
        // and brackets are removed, leaving "Save failed ". A message containing request_error2,
        // or no message at all, becomes string_save_failed2.
        String msg;
        if (getActivity() == null) {
            return "";
        }
        msg = ManagerError.getErrorInfo(getActivity(), errorCode);
        if (msg != null) {
            if (msg.contains(errorCode)) {
                msg = msg.replaceAll(errorCode, "").replaceAll("\\[", "").replaceAll("\\]", "");
            }
            if (msg.contains(getString(R.string.request_error2))) {
                msg = getString(R.string.string_save_failed2);
            }
        } else {
            msg = getString(R.string.string_save_failed2);
        }
        return msg;
    }

    /**
     * Returns false only when detached. Otherwise it shows step 1 without a forced refresh, and it
     * still returns true when the host is not a BindDeviceActivity.
     */
    boolean backToSelectStep() {
        Activity activity = getActivity();
        if (activity == null) return false;
        Bundle bundle = new Bundle();
        bundle.putString("bindType", bindType);
        bundle.putSerializable("device_type_item", deviceType);
        if (activity instanceof BindDeviceActivity) {
            ((BindDeviceActivity) activity).showStep(1, bundle);
        }
        return true;
    }
}
