/*
 * Lets the user rename one device and hands the new name back to the caller. onCreate reads the
 * device id, current name, type label and an NB flag from the launching intent, prefills the edit
 * box and checks the input when save is tapped. changeDeviceName then takes one of two paths: NB
 * devices are renamed through the NB SDK manager, the others through the user's DeviceManager,
 * which also reloads the device list after a successful rename. A success on either path shows a
 * toast, broadcasts a device-changed intent, returns RESULT_OK with the name under "device_name"
 * and finishes; reported failures show a message from ManagerError and keep the screen open.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceManager;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallbackTwo;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditTextChange;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 修改设备名称
 */
public class ChangeDeviceNameActivity extends BaseActivity {

    /** 设备重命名名称最大容错值. */
    private final int maxNameLength = 10;
    /**
     * Id of the device being renamed, read from the "deviceId" intent extra; both rename paths
     * receive it, and the NB path also uses it to look up the cached device for a refresh.
     */
    private String deviceId;
    /**
     * Device service of the current user, taken once in onCreate; only the non-NB path uses it,
     * for the rename request and for the follow-up device reload.
     */
    private DeviceManager deviceService;

    /**
     * Chooses the rename path; it stays false unless the launching intent sets the "isNbDevice"
     * extra to true.
     */
    private boolean isNbDevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_change_name_layout);
        initActionBar();
        deviceService = UserManager.getInstance(this).getUser().deviceManager;
        deviceId = getIntent().getStringExtra("deviceId");
        String oldName = getIntent().getStringExtra("oldName");
        String deviceTypeName = getIntent().getStringExtra("deviceTypeName");
        isNbDevice = getIntent().getBooleanExtra("isNbDevice", false);
        final ImageEditTextChange nameEdit = (ImageEditTextChange) this.findViewById(R.id.name);
        // The hint is a format string with the device type name substituted in.
        nameEdit.setHint(String.format(getString(R.string.input_device_name_hint), deviceTypeName));
        nameEdit.setText(oldName);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only leading and trailing whitespace is trimmed, so inner spaces reach the
                // character check below and are rejected there.
                String name = nameEdit.getText().toString().trim();
                if (name.length() < 1) {
                    showToast(getString(R.string.input_device_name));
                } else if (name.length() > maxNameLength) {
                    showToast(String.format(getString(R.string.error_character_input01),maxNameLength));
                }else if (Pattern.compile("[^a-zA-Z0-9\u4e00-\u9fa5]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(name).find()) {
                    showToast(String.format(getString(R.string.error_character_input01),maxNameLength));
                }else {
                    // Reached only for 1 to 10 characters, all of them allowed ones.
                    changeDeviceName(deviceId, name);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View ab = inflater.inflate(R.layout.actionbar_layout, null);
            TextView title = (TextView) ab.findViewById(R.id.action_title);
            title.setText(R.string.change_device_name_title);
            ab.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
            ImageButton backButton = (ImageButton) ab.findViewById(R.id.left_icon);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            actionBar.setCustomView(ab);
        }
    }

    /**
     * Sends the rename and, on success, returns the new name to the caller; the deviceId parameter
     * shadows the field but carries the same value from the click handler.
     */
    private void changeDeviceName(final String deviceId, final String newName) {
        // The callbacks below hold this progress indicator and dismiss it before they show a toast
        // or finish.
        final ProgressHUD hud = ProgressHUD.create(this, "", true, false, null);

        if (isNbDevice) {
            NBSdkDeviceManager.getInstance().changeDeviceName(deviceId, newName, new NBSdkDeviceCallback() {
                @Override
                public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                    // The rename counts as done only when the SDK reports SUCCESS.
                    if (nbSdkErrorConst == NBSdkErrorConst.SUCCESS) {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        showToast("设备重命名成功！");
                        // Same broadcast action as the non-NB path, sent before the result is set.
                        ChangeDeviceNameActivity.this.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
                        Intent intent = new Intent();
                        intent.putExtra("device_name", newName);
                        ChangeDeviceNameActivity.this.setResult(Activity.RESULT_OK, intent);
                        // finish() only schedules the close, so the refresh below still runs after
                        // it.
                        ChangeDeviceNameActivity.this.finish();

                        // Looks up the cached NB device by id; if it is not cached, no refresh is
                        // requested.
                        NbAirConditioner nbAirConditioner = DeviceListManager.getInstance().getDevice(deviceId);
                        if (nbAirConditioner != null) {
                            nbAirConditioner.refreshDevice2(new NBSdkDeviceCallback() {
                                @Override
                                public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {

                                }

                                @Override
                                public void onFailure(NBSdkErrorConst nbSdkErrorConst) {

                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    // ManagerError maps the SDK error code to the text shown to the user.
                    String info = ManagerError.getErrorInfo(ChangeDeviceNameActivity.this, nbSdkErrorConst.getCode());
                    showToast(info);
                }
            });
        } else {
            // The stored user id is read once and reused for both the rename and the device
            // reload.
            final String userId = AppPreferences.getInstance(this).getUserId();
            deviceService.updateDeviceName(userId, deviceId, newName, new IUiCallback() {
                @Override
                public void onSuccess(Object o1) {
                    // The result is cast to BaseBResult, and its return code decides the outcome
                    // below.
                    handleResult((BaseBResult) o1);
                }

                @Override
                public void onFailure(BaseException exception) {
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
                    String info = ManagerError.getErrorInfo(ChangeDeviceNameActivity.this, exception.getCode());
                    showToast(info);
                }

                private void handleResult(BaseBResult result) {
                    // Return code "00000" is treated as success; only then is the device list
                    // reloaded, and the screen closes after that reload succeeds rather than right
                    // after the rename.
                    if ("00000".equals(result.getRetCode())) {
                        deviceService.loadDevices(userId, new IUiCallbackTwo() {
                            @Override
                            public void onSuccess(Object o1, Object o2, Object o3) {
                                onDevicesLoaded((List<UpDevice>) o1, (List<SceneData>) o2, (String) o3);
                            }

                            @Override
                            public void onFailure(BaseException exception) {
                                // A failed reload shows an error and keeps the screen open even
                                // though the rename request itself returned success.
                                if (hud != null && hud.isShowing()) {
                                    hud.dismiss();
                                }
                                String info = ManagerError.getErrorInfo(ChangeDeviceNameActivity.this, exception.getCode());
                                showToast(info);
                            }

                            // Final success step of the non-NB path; it ignores the loaded lists
                            // and the timestamp and repeats the NB success steps.
                            public void onDevicesLoaded(List<UpDevice> mDevices, List<SceneData> mScenes, String time) {
                                if (hud != null && hud.isShowing()) {
                                    hud.dismiss();
                                }
                                showToast("设备重命名成功！");
                                ChangeDeviceNameActivity.this.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
                                Intent intent = new Intent();
                                intent.putExtra("device_name", newName);
                                ChangeDeviceNameActivity.this.setResult(Activity.RESULT_OK, intent);
                                ChangeDeviceNameActivity.this.finish();
                            }
                        });
                    } else {
                        if (hud != null && hud.isShowing()) {
                            hud.dismiss();
                        }
                        // Return codes other than success are mapped to text through the same
                        // ManagerError lookup that exception codes use.
                        String info = ManagerError.getErrorInfo(ChangeDeviceNameActivity.this, result.getRetCode());
                        showToast(info);
                    }
                }
            });
        }
    }

    /**
     * Shows the text through ToastUtils with this activity as context; both the validation checks
     * and the callbacks use it.
     */
    public void showToast(String info) {
        ToastUtils.show(this, info);
    }
}
