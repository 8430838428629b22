/*
 * Shows the purifying-filter screen for one air conditioner, chosen by the MAC address in the
 * "mMAC" intent extra, and lets the user send the clean-time-status command to it. onCreate builds
 * the custom action bar, then finds the two status layouts and the clean button, then looks up the
 * device and wires the button. The button opens a confirm dialog. Confirming sends
 * EXTRA_OPT_CLEAN_TIME_STATUS under a progress dialog. An OK result swaps the first status layout
 * for the second, and FAIL, TIMEOUT or INVALID each show their own toast.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;

/**
 * 净化滤网界面
 */
public class PurifyingfilterActivity extends BaseActivity {

    private String macAddress = "";
    /**
     * Looked up by macAddress in initData; when it is null, confirming the dialog sends no
     * command.
     */
    private AirConditioner acDevice;
    private DeviceManager deviceManager;
    private Button cleanButton;
    private RelativeLayout firstStatusLayout;
    private RelativeLayout secondStatusLayout;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its child views.
        setContentView(R.layout.activity_purify_filter);
        initActionBar();
        initViews();
        // initData runs after initViews because it sets the listener on cleanButton, which is null
        // until initViews finds it.
        initData();
    }

    /**
     * 初始化控制栏
     */
    private void initActionBar() {
        actionBar = getActionBar();
        // The default home icon and title are hidden so that only the custom view set at the end
        // of this method is shown.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; setCustomView below attaches it to the action bar.
        View view = inflater.inflate(R.layout.actionbar_title_layout, null);
        ((TextView) view.findViewById(R.id.action_title)).setText(R.string.ac_control_purify);
        ((TextView) view.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left icon acts as the back button and also reports a click event.
                onBackPressed();
                EventReporter.reportClick(PurifyingfilterActivity.this, "1001006203");
            }
        });
        // INVISIBLE rather than GONE keeps the right icon's space in the layout.
        view.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
        actionBar.setCustomView(view);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        firstStatusLayout = (RelativeLayout) findViewById(R.id.layout_first_status);
        secondStatusLayout = (RelativeLayout) findViewById(R.id.layout_second_status);
        cleanButton = (Button) findViewById(R.id.purify_clean_btn);
        // Starts in the first status; the second status is shown only after the device answers the
        // command with OK.
        firstStatusLayout.setVisibility(View.VISIBLE);
        secondStatusLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        deviceManager = initDeviceManager();
        // getStringExtra returns null when the extra is missing, and that null replaces the empty
        // default.
        macAddress = getIntent().getStringExtra("mMAC");
        // The cast throws ClassCastException if the found device is not an AirConditioner.
        acDevice = (AirConditioner) deviceManager.findDeviceByMac(macAddress);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCleanDialog();
                EventReporter.reportClick(PurifyingfilterActivity.this, "1001006201");
            }
        });
    }

    /**
     * 显示清洗的对话框提示
     */
    private void showCleanDialog() {
        // A new dialog is built on every click of the clean button.
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        View cleanView = getLayoutInflater().inflate(R.layout.dialog_clean_purify_filter, null);
        dialog.setContentView(cleanView);
        cleanView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cleanView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the command is sent, so only the progress dialog stays
                // on screen while waiting.
                dialog.dismiss();
                EventReporter.reportClick(PurifyingfilterActivity.this, "1001006202");
                // Without a device, confirming only dismisses the dialog and reports the click; no
                // progress is shown.
                if (acDevice != null) {
                    showProgressDialog();
                    AcExtraFunc func = AcExtraFunc.EXTRA_OPT_CLEAN_TIME_STATUS;
                    acDevice.execCommand(func, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            // The progress dialog is stopped for every result, success or error.
                            stopProgressDialog();
                            // Only OK switches the layouts; every other result leaves the first
                            // status visible.
                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                firstStatusLayout.setVisibility(View.GONE);
                                secondStatusLayout.setVisibility(View.VISIBLE);
                            }
                            // Any error other than OK, FAIL, TIMEOUT or INVALID gives neither a
                            // layout change nor a toast.
                            if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                ToastHelper helper = new ToastHelper(PurifyingfilterActivity.this, getString(R.string.control_result2));
                                helper.show();
                            } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                ToastHelper helper = new ToastHelper(PurifyingfilterActivity.this, getString(R.string.control_result3));
                                helper.show();
                            } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                ToastHelper helper = new ToastHelper(PurifyingfilterActivity.this, getString(R.string.control_result4));
                                helper.show();
                            }
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * 获取设备管理器
     */
    private DeviceManager initDeviceManager() {
        // Reads the current user's device manager, sets the field and also returns it.
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }


}
