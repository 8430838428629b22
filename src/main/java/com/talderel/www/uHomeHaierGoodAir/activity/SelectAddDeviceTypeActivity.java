/*
 * Lets the user choose how to add a device: the bind page, a QR scan, or smart configuration. The
 * first two options open their page and finish this activity. The third checks, in order, the
 * configured count against DeviceFragment.maxSceneCount, whether binding is required first, and
 * the device manager's connect state. Only state 16 opens SceneInfoActivity. Device data comes
 * from the current user's DeviceManager through the UserManager singleton, and the dialog field
 * holds at most one bind dialog.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.manager.AirUser;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.qrcode.QrCodeActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.util.List;

/**
 * 添加设备方式选择页面
 */
public class SelectAddDeviceTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the scan_from extra, so the QR page receives this page's tag as the source of the
     * scan.
     */
    public static String SELECT_ADD_DEVICE_TAG = "select_add_device";

    private ActionBar actionBar;
    private Dialog dialog;

    /**
     * These three fields are recomputed on every tap of the third option, so nothing carries over
     * between taps.
     */
    private int sceneCount = 0;
    private int maxSceneCount = 0;      /* 最多智能配置数量 */
    private boolean shouldBindFirst = false;    /* 需先绑定设备，再做智能配置 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_mode);
        initActionBar();
        bindClickListeners();
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.actionbar_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.action_title);
        tvTitle.setText(R.string.select_add_device_type);
        ImageButton rightIcon = (ImageButton) view.findViewById(R.id.right_icon);
        rightIcon.setImageDrawable(null);
        ImageButton leftIcon = (ImageButton) view.findViewById(R.id.left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(view);
    }

    private void bindClickListeners() {
        findViewById(R.id.select_linear01).setOnClickListener(this);
        findViewById(R.id.select_linear02).setOnClickListener(this);
        findViewById(R.id.select_linear03).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_linear01:
                EventReporter.reportClick(this, "1001100001");
                openBindDevice();
                break;
            case R.id.select_linear02:
                EventReporter.reportClick(this, "1001100003");
                openQrScan();
                break;
            case R.id.select_linear03:
                EventReporter.reportClick(this, "1001100002");
                // 1、已绑定状态 模式 2、是否超过限制
                sceneCount = getDeviceManager().getConfigStep();
                maxSceneCount = DeviceFragment.maxSceneCount;
                shouldBindFirst = hasNoBoundDevice();
                // The limit check comes first. With 3 configured and a limit of 3, the toast is
                // shown and neither the bind dialog nor the state switch is reached.
                if (sceneCount >= maxSceneCount) {
                    ToastUtils.show(SelectAddDeviceTypeActivity.this,
                            getString(R.string.string_max_scenes_added, getString(R.string.string_add)));
                } else if (!showBindDialogIfNeeded()){
                    switch (getDeviceManager().getConnectState()) {
                        case 16:
                            openSceneInfo();
                            break;
                        case 17: /* 设备不支持 */
                            ToastUtils.show(this, getString(R.string.string_nonsupport));
                            break;
                        case 18:
                            showBindDialog();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 打开绑定设备页
     */
    private void openBindDevice() {
        Intent intent = new Intent(this, BindDeviceActivity.class);
        startActivity(intent);
        // Finishing removes this page, so pressing back on the bind page does not return here.
        finish();
    }

    /**
     * 打开二维码扫描页
     */
    private void openQrScan() {
        Intent intent = new Intent(this, QrCodeActivity.class);
        intent.putExtra("scan_type", 16);
        intent.putExtra("scan_from", SELECT_ADD_DEVICE_TAG);
        startActivity(intent);
        finish();
    }

    /**
     * 打开智能配置页
     */
    private void openSceneInfo() {
        Intent intent = new Intent(this, SceneInfoActivity.class);
        // Unlike the other two options, this one leaves the page open, so pressing back returns
        // here.
        intent.putExtra("scene_type", "-1");
        startActivity(intent);
    }

    private DeviceManager getDeviceManager() {
        // Resolves through the UserManager singleton to the user it currently holds, so the device
        // manager follows that user.
        return getAirUser().deviceManager;
    }

    private UserManager getAirUserManager() {
        return UserManager.getInstance(this);
    }

    private AirUser getAirUser() {
        return getAirUserManager().getUser();
    }

    /**
     * Returns true exactly when the bind dialog was shown, which tells onClick to skip the
     * connect-state switch.
     */
    private boolean showBindDialogIfNeeded() {
        boolean result = false;
        if (shouldBindFirst) {
            result = true;
            showBindDialog();
        }
        return result;
    }

    private void showBindDialog() {
        DialogFactory dialogFactory  = new DialogFactory(this);
        // Dismisses any earlier dialog first, so repeated taps never stack two dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = dialogFactory.createSingleButtonDialog(getString(R.string.bind_device),
                getString(R.string.string_conform2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the bind page also finishes this activity, and the dialog is
                        // then dismissed and cleared.
                        openBindDevice();
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                });
        // A touch outside the dialog closes it without opening the bind page.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 没有设备，或第一台设备为指定型号时返回true
     */
    private boolean hasNoBoundDevice() {
        // Only the first device is examined. Returns true for a null or empty list, or when the
        // first device is an AirDevice whose getCityCode3 equals the fixed value. If the first
        // device is of another class, the cast throws ClassCastException, which is caught and
        // leaves the result false.
        List<UpDevice> devices = getDeviceManager().getAllDevices();
        boolean result = false;
        if (devices != null && devices.size() > 0) {
            UpDevice upDevice = devices.get(0);
            if (upDevice != null) {
                try {
                    String cityCode3 = ((AirDevice) upDevice).getCityCode3();
                    if ("V101010100".equals(cityCode3)) {
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            result = true;
        }

        return result;
    }
}
