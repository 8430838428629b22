/*
 * Shows one bound device's details, found by the "deviceMac" extra, and lets the user rename it,
 * move it to another class or unbind it. If the device manager finds no device, onCreate fills
 * nothing in and sets no listener. refreshView fills name, mac, firmware and type and builds
 * fullname, which initActionBar then uses as the title, so both run in that order after each
 * change. Rename and class results come back under requests 110 and 111; unbinding passes through
 * a confirm dialog held in the shared dialog field, then removeDevice and RemoveDeviceCallback.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceSmartLinkVersion;
import com.talderel.www.uHomeHaierGoodAir.DeviceClassInfoRecord;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.manager.AppContext;
import com.talderel.www.uHomeHaierGoodAir.manager.DeviceManagerHolder;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;

/**
 * 设备详情介绍页面，通过设备mac获取设备参数
 */

public class ControlDevicesInformationActivity extends BaseActivity implements OnClickListener {

    /**
     * --------->>设备的mac地址
     */
    String deviceMac;

    /**
     * --------->>要操作的设备
     */
    UpDevice device;

    /**
     * 控制是从那边进入的
     */
    private int enterType;
    /**
     * Built by refreshView as name, a dash and model, e.g. "Bedroom-X1"; when no device class
     * matches, the model part is empty and the title ends with "-".
     */
    private String fullname;
    /**
     * Taken from the application-wide services in onCreate and used for both the lookup by mac and
     * the unbind call.
     */
    private DeviceManager deviceManager;

    /**
     * Set by refreshView to a type label and sent to the rename screen; it stays null if the
     * device matches none of the five classes.
     */
    private String deviceTypeName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so a cancelled rename or class choice leaves the screen as it is.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            if (device == null) {
                return;
            }
            // The new name is set on the cloud device object in memory, then the details and the
            // title are both redrawn, since the title embeds the name.
            String newName = data.getStringExtra("device_name");
            device.getCloudDevice().setName(newName);
            refreshView();
            initActionBar();
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            if (null != device) {
                // 返回的设备所处的分类信息
                ClassInfo newClassInfo = (ClassInfo) data
                        .getSerializableExtra("new_class_info");
                // 更新设备的分类信息
                bindClassInfo(device, newClassInfo);
                // Redrawn after the class change so the details and the title match the updated
                // device.
                refreshView();
                initActionBar();
            }
        }
    }

    private void bindClassInfo(UpDevice device, ClassInfo newClazz) {
        // Returns without change when either the class or the device is missing.
        if (newClazz == null || device == null) {
            return;
        }
        // 把新的分类信息更新
        ((AirDevice) device).setClassInfo(newClazz);
    }


    /**
     * 把设备的分类信息保存到本地数据库
     *
     * @param newClazz      分类信息
     * @param currentUserId 用户id
     */
    private void saveClassInfo(ClassInfo newClazz, String currentUserId) {
        // Returns without writing when the class or the user id is missing.
        if (newClazz == null) {
            return;
        }
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }

        DeviceClassInfoRecord dr = new DeviceClassInfoRecord();
        dr.setClassId(newClazz.getId());
        dr.setUserId(currentUserId);
        // Every record is given id 0 before insertOrReplace.
        dr.setId(0l);

        DeviceManagerHolder.getInstance(this)
                .getDaoSession()
                .getDeviceClassInfoDao()
                .insertOrReplace(dr);
    }


    @Override
    public void onClick(View v) {

        // Dispatches by view id; the title back button shares this handler and simply finishes.
        switch (v.getId()) {
            case R.id.name_for_devices_btn:
                // 先保存下名字，在修改设备资料的时候使用
                Intent intent = new Intent(
                        ControlDevicesInformationActivity.this,
                        ChangeDeviceNameActivity.class);
                // Relies on device being non-null, which holds because onCreate attaches this
                // listener only when a device was found.
                intent.putExtra("deviceId", device.getCloudDevice().getId());
                intent.putExtra("oldName", device.getCloudDevice().getName());
                intent.putExtra("deviceTypeName", deviceTypeName);
                // 此处记录，返回该页面时，修正显示的设备名称
                startActivityForResult(intent, 110);
                break;
            case R.id.set_room_for_device_btn:
                Intent roomIntent = new Intent(
                        ControlDevicesInformationActivity.this,
                        AddDevicesBindingSuccessActivity.class);
                // The class screen receives only the mac and answers under request 111 with a
                // "new_class_info" extra.
                roomIntent.putExtra("device_mac", device.getCloudDevice().getMac());
                startActivityForResult(roomIntent, 111);
                break;

            case R.id.delete_one_devices_button:
                // Unbinding starts only after the user confirms in the dialog.
                showRemoveDialog();
                break;
            case R.id.button_back: //点击header中的返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_set_devices);
        // A missing "enter_type" defaults to 1, the mode in which name and class cannot be edited:
        // their listeners are not set and refreshView hides their arrows.
        enterType = this.getIntent().getIntExtra("enter_type", 1);
        deviceMac = this.getIntent().getStringExtra("deviceMac");
        deviceManager = AppContext.getInstance(this).getServices().deviceManager;
        // A mac unknown to the manager gives null, and the screen then stays unfilled.
        device = deviceManager.getDeviceByMac(deviceMac);

        if (null != device) {
            refreshView();
            initActionBar();
            // 删除设备
            findViewById(R.id.delete_one_devices_button).setOnClickListener(this);
            if (enterType != 1) {
                findViewById(R.id.name_for_devices_btn).setOnClickListener(this); //修改名称
                findViewById(R.id.set_room_for_device_btn)
                        .setOnClickListener(this);
            }
        }
    }

    // 更新显示刷新View
    private void refreshView() {
        // 设备名称
        String deviceName = device.getCloudDevice().getName();
        TextView tv = (TextView) findViewById(R.id.devicesName);
        tv.setText(deviceName);

        // 设备品牌--mac地址
        tv = (TextView) findViewById(R.id.brand_text);
        if (null != deviceMac) {
            // Shown upper-cased, e.g. "ac:12" becomes "AC:12"; with no mac the layout's default
            // text stays.
            tv.setText(deviceMac.toUpperCase());
        }
        if (1 == enterType) {
            findViewById(R.id.name_for_devices_arrow).setVisibility(
                    View.INVISIBLE);
            findViewById(R.id.set_room_for_device_arrow).setVisibility(
                    View.INVISIBLE);
        }

        // 固件版本
        tv = (TextView) findViewById(R.id.version_text);
        UpCloudDeviceSmartLinkVersion smartLink = device.getCloudDevice().getVersion().getSmartlink();
        // The firmware text is hardware, a slash, then software, e.g. "1.0/2.3".
        tv.setText(smartLink.getHardware() + "/"
                + smartLink.getSoftware());

        // 设备类型
        tv = (TextView) findViewById(R.id.devicesNameForChild);
        ImageView iv = (ImageView) findViewById(R.id.devices_icon);
        String nameTip = "";
        // The first matching instanceof wins, so the order of these checks decides the branch for
        // a device that is an instance of more than one class.
        if (device instanceof AirConditioner) {
            iv.setBackgroundResource(R.drawable.tip_kt);
            nameTip = ((AirConditioner) device).getCloudDevice().getProductModel();
            tv.setText(nameTip);
            deviceTypeName = "空调";
        } else if (device instanceof AmcDevice) {
            iv.setBackgroundResource(R.drawable.tip_mf);
            nameTip = ((AmcDevice) device).getCloudDevice().getProductModel();
            tv.setText(nameTip);
            deviceTypeName = "空气魔方";
        } else if (device instanceof DapDevice) {
            iv.setBackgroundResource(R.drawable.tip_tai);
            nameTip = ((DapDevice) device).getCloudDevice().getProductModel();
            tv.setText(nameTip);
            deviceTypeName = "桌面净化器";
        } else if (device instanceof ApDevice) {
            iv.setBackgroundResource(R.drawable.tip_jhq);
            nameTip = ((ApDevice) device).getCloudDevice().getProductModel();
            tv.setText(nameTip);//空气净化器
            deviceTypeName = "空气净化器";
        } else if (device instanceof AmpDevice) {
            iv.setBackgroundResource(R.drawable.tip_jhm);
            nameTip = ((AmpDevice) device).getCloudDevice().getProductModel();
            tv.setText(nameTip);
            deviceTypeName = "净化魔方";
        }

        // Must be set before initActionBar, which reads it as the title.
        fullname = deviceName + "-" + nameTip;
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        // Without an action bar the title and back button are not set up at all.
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_layout, null);
        TextView titleTV = (TextView) v.findViewById(R.id.title_TV);
        View backBtn = v.findViewById(R.id.button_back);
        // The back button goes to this activity's onClick, which finishes the screen.
        backBtn.setOnClickListener(this);
        View settingBtn = v.findViewById(R.id.button_setting);
        // INVISIBLE keeps the settings button's space in the layout, so the title stays in place.
        settingBtn.setVisibility(View.INVISIBLE);
        titleTV.setText(fullname);
        actionBar.setCustomView(v);
    }

    /**
     * 显示删除设备的提醒
     */
    void showRemoveDialog() {
        DialogFactory builder = new DialogFactory(this);

        // Any dialog still open is dismissed first, so only one remove dialog exists; both
        // listeners later clear this same field.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = builder.createTwoButtonDialog(R.string.remove_device_title, R.string.remove_device_content,
                R.string.confirm, R.string.cancel, new ConfirmClickListener(this), new CancelClickListener(this));
        // Only its two buttons close it; touching outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shared with ConfirmClickListener and CancelClickListener, which dismiss and clear it.
     */
    Dialog dialog;

    /**
     * 确定执行删除设备的操作
     */
    final void removeDevice() {
        // This local shadows the dialog field; it is handed to the callback, which dismisses it on
        // success and on failure.
        final ProgressHUD dialog = ProgressHUD.create(this, "", true, false, null);
        // The unbind request needs the session's user key and the device's cloud id.
        String userKey = UserSession.getInstance(this).getUserKey();
        String deviceId = device.getCloudDevice().getId();
        deviceManager.unbindDevice(userKey, deviceId, new RemoveDeviceCallback(this, dialog));
    }

    /** Confirm in the remove dialog: the dialog closes and the device is unbound. */
    static class ConfirmClickListener extends CancelClickListener {

        ConfirmClickListener(ControlDevicesInformationActivity activity) {
            super(activity);
        }

        @Override
        public void onClick(View v) {
            // The parent call closes the confirm dialog before the unbind request starts.
            super.onClick(v);
            activity.removeDevice();
        }
    }

    /** Cancel in the remove dialog: the dialog closes, the screen stays. */
    static class CancelClickListener implements OnClickListener {
        final ControlDevicesInformationActivity activity;

        CancelClickListener(ControlDevicesInformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Clearing the field after dismissing lets showRemoveDialog see that no dialog is
            // open.
            if (activity.dialog != null) {
                activity.dialog.dismiss();
                activity.dialog = null;
            }
        }
    }

    /**
     * The unbind answer: the loading dialog closes; on "00000" the device lists are told (device
     * changed, unbound with its mac) and the screen closes, otherwise the error is shown.
     */
    static class RemoveDeviceCallback implements IUiCallback<BaseBResult> {
        private final ControlDevicesInformationActivity activity;
        private final Dialog loading;

        RemoveDeviceCallback(ControlDevicesInformationActivity activity, Dialog loading) {
            this.activity = activity;
            this.loading = loading;
        }

        @Override
        public void onSuccess(BaseBResult result) {
            // The loading dialog closes first on every path, so it never outlives the answer.
            loading.dismiss();
            // The code is compared as a string, so a null return code falls to the error toast.
            if ("00000".equals(result.getRetCode())) {
                // Two broadcasts go out before the screen closes: a general device-changed one,
                // then an unbind one carrying the mac under "mac".
                activity.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
                Intent intent = new Intent("com.haieruhom.ACTION.unbind_device_success");
                intent.putExtra("mac", activity.deviceMac);
                activity.sendBroadcast(intent);
                activity.finish();
            } else {
                // The screen stays open on a refused unbind, showing the text ManagerError gives
                // for the return code.
                Toast.makeText(activity, ManagerError.getErrorInfo(activity, result.getRetCode()), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(BaseException e) {
            loading.dismiss();
            // A failed request is reported from the exception's code the same way, and the screen
            // stays open.
            Toast.makeText(activity, ManagerError.getErrorInfo(activity, e.getCode()), Toast.LENGTH_SHORT).show();
        }
    }
}
