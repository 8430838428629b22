/*
 * Collects the Wi-Fi password for a device and starts its network configuration, in SmartConfig
 * mode when the intent carries no SSID and in SoftAP mode when it does. The next-step button
 * starts the chosen flow; in SmartConfig mode a background thread also polls scan results for the
 * device's own hotspot and hands over to a prompt screen when it appears. Once configuration is
 * accepted, the activity subscribes to device-list changes and arms a recheck at 110 s and a
 * failure screen at 120 s. The volatile flags isConfigWatting, isBindError, isFinished and
 * softAPThreadBreak are shared by these paths, so a found device, a found hotspot, a timeout or a
 * confirmed exit each stop the others from acting.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.task.DeviceCallBack;
import com.galdarix.internet.conditioner.haierinternetconditioner2.task.DeviceControlTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.wifi.WifiAdmin;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备——设置热点
 */
public class AddDevicesSetWifiActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private TextView textView_addDevices_setWifi_inputPasswordInfo;
    private EditText editText_addDevices_setWifi_inputPassword;
    private CheckBox checkBox_addDevicesSetWifi_showPassword;

    //软AP配网
    private static final int CONFIG_TYPE_SOFTAP = 1;
    //SmartConfig配网
    private static final int CONFIG_TYPE_SMARTCONFIG = 2;

    private final static String TAG = "AddDevicesSetWifiActivity";

    /**接口实例**/
    uSDKDeviceManager mDeviceManager = uSDKDeviceManager.getSingleInstance();

    private WifiManager mWifiManager;

    private LoadingDialog loadingDialog;

    //配网任务
    private ConfigTask mConfigTask;
    /**
     * True while a configuration attempt waits for its device: set before the SmartConfig task
     * starts, or after SoftAP activation succeeds. Cleared when a device is handed on, when the
     * hotspot is found, or when the user confirms exit. The back key, the back button, both timers
     * and the list-change callback all check it; it is volatile because the polling thread also
     * writes it.
     */
    private volatile boolean isConfigWatting = false;
    /**
     * Set by bindError and reset on each next-step click; while set, toBindDevice stops waiting
     * but does not open the device screen.
     */
    private volatile boolean isBindError = false;
    // uSDKDeviceConfigInfo
    uSDKDeviceConfigInfo mCurrentConfig;

    /**
     * Device list captured in onCreate, before any configuration starts; compareNeedBindDevice
     * compares the later lists against this snapshot.
     */
    private ArrayList<uSDKDevice> oldDeviceList;

    /**
     * True from onDestroy until onRestart; stops the polling thread and keeps bindError and
     * toBindDevice from opening screens for a destroyed activity.
     */
    private volatile boolean isFinished = false;

    /**
     * Filled from the config info only after a successful SoftAP activation.
     */
    private String currentBindDeviceMacString; // 设备Mac
    /**
     * Defaults to SmartConfig; initData overrides it according to whether an SSID extra was passed
     * in.
     */
    private int currentConfigType = CONFIG_TYPE_SMARTCONFIG;

    private int devcieType; //绑定的设备类型

    /**
     * ssidString holds the target network name with its surrounding quotes removed. pwdString is
     * read only on the SmartConfig path and is later saved for the SoftAP handover.
     */
    private String ssidString, pwdString; // 开始配网时输入框内容

    /**
     * Used both as the sleep between polls and as the counter step, so the 120000 ms limit gives
     * at most 40 polls.
     */
    private static final int SEARTCH_TIME = 3 * 1000; // 搜索SoftAp的间隔时间,3s
    /**
     * Set to false on the first hotspot hit and never set back, so the handover block runs at most
     * once per activity instance.
     */
    private boolean outLoop = true; //跳出循环

    private DeviceControlTask mDeviceControlTask;

    /**
     * 120000 ms until the failure screen; the recheck message is scheduled 10 s earlier, at 110000
     * ms.
     */
    private static final int TIME_FOR_WAIT_CONFIG = 2 * 60 * 1000; // 配网时间
    private SharedPreferencesUtil spUtil;

    private boolean softAPThreadBreak = false;

    protected WifiAdmin mWifiAdmin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here as well as in onRestart, because the flag gates every screen launch.
        isFinished = false;
        mWifiAdmin = WifiAdmin.getInstance(getApplicationContext());
        setContentView(R.layout.activity_add_devices_set_wifi);
        // Must be taken before configuration begins, so that newly configured devices differ from
        // this snapshot.
        oldDeviceList = HaierApplication.getIntenst().getControlManager().getDeviceManager().getDeviceList();
        startSdk();
    }

    protected void onResume() {
        super.onResume();
        // Page timing for analytics; pageStart here is paired with pageEnd in onPause.
        UmengUtils.pageStart(this, "网络配置");
    }

    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "网络配置");
    }

    protected void onDestroy() {
        // Set first, so the polling thread and any late callback see the activity as finished
        // before teardown continues.
        isFinished = true;
        dismissWaitLoadingDialog();
        unregisterReceiver();
        // Stops list-change callbacks that either configuration path may have subscribed.
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_addDevicesSetWifi_showPassword:
                checkBox_addDevicesSetWifi_showPassword.performClick();
                break;
            case R.id.button_addDevices_setWifi_nextStep:
                // Clears a previous failure, so that a retry can still reach the device screen.
                isBindError = false;
                if (currentConfigType == CONFIG_TYPE_SMARTCONFIG) {
                    // The password is read here only for SmartConfig; bindBySoftAp reads the field
                    // itself.
                    pwdString = editText_addDevices_setWifi_inputPassword.getText().toString();
                    // Hotspot polling starts before the SmartConfig task, so both run side by
                    // side; the first to see the device decides the next screen.
                    searchSoftApType(); // 搜索SoftAP热点
                    bindBySmartConfig();
                } else {
                    bindBySoftAp();
                }
                break;
            case R.id.imageButton_backTitle_back:
                // While waiting, back asks for confirmation instead of leaving silently.
                if (isConfigWatting) {
                    showWarn();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the title-bar back button; returning true consumes the key so the activity
        // stays open.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isConfigWatting) {
                showWarn();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkBox_addDevicesSetWifi_showPassword:
                // S 显示或隐藏密码
                int index = editText_addDevices_setWifi_inputPassword.getSelectionStart();
                if (isChecked) {
                    editText_addDevices_setWifi_inputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editText_addDevices_setWifi_inputPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                editText_addDevices_setWifi_inputPassword.setSelection(index);
                // E 显示或隐藏密码
                break;
            default:
                break;
        }
    }

    protected void onRestart() {
        super.onRestart();
        isFinished = false;
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        // Only SmartConfig follows the phone's current network; in SoftAP mode the SSID came from
        // the intent and stays fixed.
        if (currentConfigType == CONFIG_TYPE_SMARTCONFIG) {
            if (mWifiManager != null) {
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                    ssidString = wifiInfo.getSSID();
                    Log.e(TAG, "onNetWorkChange ssidString=" + ssidString);
                    // Android reports SSIDs wrapped in quotes. For "HomeNet" with quotes,
                    // replaceFirst drops the leading quote, then substring cuts at the last quote,
                    // leaving HomeNet.
                    if (!TextUtils.isEmpty(ssidString) && ssidString.contains("\"")) {
                        ssidString = ssidString.replaceFirst("\"", "");
                        if (ssidString.contains("\"")) {
                            ssidString = ssidString.substring(0, ssidString.lastIndexOf("\""));
                        }
                    }
                    // The SSID is wrapped in a coloured font tag and inserted into the format
                    // string, then rendered as HTML.
                    textView_addDevices_setWifi_inputPasswordInfo.setText(Html.fromHtml(String.format(getString(R.string.string_addDevices_setWifi_inputPasswordInfo), "<font color='#74b6d1'>" + ssidString + "</font>")));
                }
            }
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setWifi_title);
        textView_addDevices_setWifi_inputPasswordInfo = (TextView) findViewById(R.id.textView_addDevices_setWifi_inputPasswordInfo);

        editText_addDevices_setWifi_inputPassword = (EditText) findViewById(R.id.editText_addDevices_setWifi_inputPassword);

        checkBox_addDevicesSetWifi_showPassword = (CheckBox) findViewById(R.id.checkBox_addDevicesSetWifi_showPassword);
        loadingDialog = new LoadingDialog(this);
        // Not cancellable, so the user cannot dismiss the progress dialog while a configuration
        // task runs.
        loadingDialog.setCancelable(false);
    }

    protected void initData() {
        MobclickAgent.onEvent(this, "internetConfig_pv_count");

        ssidString = getIntent().getStringExtra("haier.device.ssid");
        // -1 when absent; no case in isCurrentBindDevice matches -1, so no device would be
        // accepted, and the hotspot handover uses its default screen.
        devcieType = getIntent().getIntExtra("device_type", -1);
        mCurrentConfig = (uSDKDeviceConfigInfo)getIntent().getSerializableExtra("haier.device.mCurrentConfig");
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Configuration needs Wi-Fi, so it is switched on if it is off.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }

        Log.e(TAG, "initData ssidString=" + ssidString);
        Log.e(TAG, "initData mWifiAdmin.getCurrentWifiInfo().getSSID()=" + mWifiAdmin.getCurrentWifiInfo().getSSID());
        // The mode follows from the intent: no SSID means SmartConfig on the phone's current
        // network; a given SSID means SoftAP toward that network.
        if (TextUtils.isEmpty(ssidString)) {
            currentConfigType = CONFIG_TYPE_SMARTCONFIG;
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            // With no connection there is no SSID to show, so the method returns before the label,
            // the toast and the receiver setup.
            if (wifiInfo == null || wifiInfo.getMacAddress() == null) {
                return;
            }
            ssidString = wifiInfo.getSSID();
            Log.e(TAG, "initData wifiInfo.getSSID() ssidString=" + ssidString);
            // Same quote stripping as in onNetWorkChange.
            if (!TextUtils.isEmpty(ssidString) && ssidString.contains("\"")) {
                ssidString = ssidString.replaceFirst("\"", "");
                if (ssidString.contains("\"")) {
                    ssidString = ssidString.substring(0, ssidString.lastIndexOf("\""));
                }
            }
        } else {
            currentConfigType = CONFIG_TYPE_SOFTAP;

            // The bind_wifi keys are written by searchSoftApType just before its handover. The
            // password is filled in only when the saved SSID equals this one and the saved
            // password is not empty.
            SharedPreferencesUtil util = SharedPreferencesUtil.getinstance(getApplicationContext());
            String ssid = util.getString("bind_wifi_ssid");
            String psw = util.getString("bind_wifi_psw");
            if (!TextUtils.isEmpty(ssid) && ssid.equals(ssidString) && !TextUtils.isEmpty(psw)) {
                editText_addDevices_setWifi_inputPassword.setText(psw);
            }

        }
        // Still empty means the phone reports no usable network, so the user is asked to turn
        // Wi-Fi on.
        if (TextUtils.isEmpty(ssidString)) {
            ToastAlone.showToast(this, R.string.string_toast_addDevcies_openWifiInfo, Toast.LENGTH_SHORT);
        }
        Log.e(TAG, "initData updateUI ssidString=" + ssidString);
        textView_addDevices_setWifi_inputPasswordInfo.setText(Html.fromHtml(String.format(getString(R.string.string_addDevices_setWifi_inputPasswordInfo), "<font color='#74b6d1'>" + ssidString + "</font>")));
        registerReceiver();
    }

    @Override
    protected void setListener() {
        checkBox_addDevicesSetWifi_showPassword.setOnCheckedChangeListener(this);
        ViewUtil.ignorFace(editText_addDevices_setWifi_inputPassword);
    }

    @Override
    protected void onDeviceListChangeNotify(
            ArrayList<uSDKDevice> deviceList) {
        if (deviceList != null) {
            // List changes are ignored unless a configuration attempt is waiting. reBingd is false
            // here, so devices already known and online before configuration do not count.
            if (isConfigWatting) {
                ArrayList<uSDKDevice> needBindDevices = compareNeedBindDevice(deviceList, false);
                if (needBindDevices != null && needBindDevices.size() > 0) {
                    // Stops the hotspot polling thread before moving on to binding.
                    softAPThreadBreak = true;
                    toBindDevice(needBindDevices);
                } else {
                    Log.e(TAG, "the need bind device is null!");
                }
            }
        }
    }

    /**
     * 查找需要绑定的设备
     * 
     * @param deviceListNew
     * @param reBingd
     */
    private ArrayList<uSDKDevice> compareNeedBindDevice(
            ArrayList<uSDKDevice> deviceListNew, boolean reBingd) {
        // Never returns null; null or empty input gives an empty list.
        ArrayList<uSDKDevice> needBindDevices = new ArrayList<uSDKDevice>();
        if (deviceListNew != null && deviceListNew.size() > 0) {
            Log.e(TAG, "deviceListNew size=" + deviceListNew.size());
            for (uSDKDevice newDevice : deviceListNew) {
                Log.e(TAG, "deviceMacString="
                        + newDevice.getDeviceMac());
                Log.e(TAG, "getTypeIdentifier="
                        + newDevice.getTypeIdentifier());
                Log.e(TAG, "type name=" + newDevice.getType().name());
                Log.e(TAG, "uDevice.getStatus()=" + newDevice.getStatus());
                Log.e(TAG, "uDevice.getNetType()=" + newDevice.getNetType());
                Log.e(TAG, "---------------------------------------------------");
                // A candidate must have one of the type identifiers accepted for devcieType, be on
                // the local network, and be online or ready.
                if (isCurrentBindDevice(newDevice.getTypeIdentifier()) && (newDevice.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL) // 局域网
                        && (newDevice.getStatus() == uSDKDeviceStatusConst.STATUS_ONLINE || newDevice.getStatus() == uSDKDeviceStatusConst.STATUS_READY)) { // 只搜索可用的设备
                    // A device that already has stored settings is treated as bound and is never
                    // returned.
                    DeviceSettings deviceSettings = HaierApplication.getIntenst().getDeviceSettingsByDeviceMac(newDevice.getDeviceMac());
                    boolean containt = false;
                    if (oldDeviceList != null && oldDeviceList.size() > 0) {
                        for (uSDKDevice oldDevicde : oldDeviceList) {
                            if (oldDevicde.getDeviceMac().equals(newDevice.getDeviceMac())) {
                                containt = true;
                                // A MAC seen in the snapshot counts only if it was offline or
                                // unavailable then, or if reBingd is set. For example, a device
                                // online both before and now is skipped by the list callback but
                                // accepted by the 110 s recheck.
                                if ((oldDevicde.getStatus() == uSDKDeviceStatusConst.STATUS_OFFLINE
                                        || oldDevicde.getStatus() == uSDKDeviceStatusConst.STATUS_UNAVAILABLE || reBingd)
                                        && null == deviceSettings) {
                                    needBindDevices.add(newDevice);
                                }
                            }
                        }
                    }
                    // A MAC missing from the snapshot is new, so it is added when it has no stored
                    // settings.
                    if (!containt && null == deviceSettings) {
                        needBindDevices.add(newDevice);
                    }
                }
            }
            return needBindDevices;
        }
        return needBindDevices;
    }

    private void showWarn() {
        new AlertDialog.Builder(this).setTitle(R.string.string_toast_addDevcies_waitBindToExit)
                .setNegativeButton(getString(R.string.string_general_query), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag also makes the 120 s timeout runnable skip bindError
                        // when it fires later; the recheck message is removed outright.
                        isConfigWatting = false;
                        if (delayBindDeviceHandler.hasMessages(1)) {
                            delayBindDeviceHandler.removeMessages(1);
                        }
                        // The cancel button only closes the dialog, and waiting continues.
                        closeActivity();
                    }
                }).setNeutralButton(getString(R.string.string_general_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(true).show();
    }

    protected void closeActivity() {
        // Closes the activities tracked by RunningDataUtil, then this one.
        RunningDataUtil.closeAllOpendActivity();
        finish();
    }

    protected boolean isCurrentBindDevice(String deviceId) {
        boolean isCurrent = false;
        // Maps the device type chosen earlier to the type identifiers it accepts; any unlisted
        // type, including -1, returns false.
        switch (devcieType) {
            case 111:
            case 112:
            case 116:
            case 117:
            case 118:
            case 119:
                isCurrent = ("00000000000000008080000000041410".equals(deviceId) || "0000000000000000C040000000041410".equals(deviceId));
                break;
            case 113:
            case 121:
                isCurrent = ("01c12002400081084040000000000000".equals(deviceId) || "111c120024000810210100118999960000000000000000000000000000000000".equals(deviceId));
                break;
            case 114:
            case 122:
            case 123:
                isCurrent = "111c120024000810330200118999990000000000000000000000000000000000".equals(deviceId)
                        || "111c120024000810330200118999970000000000000000000000000000000000".equals(deviceId)
                        || "111c120024000810330200118999980000000000000000000000000000000000".equals(deviceId);
                break;
            case 115:
                isCurrent = "01c1200240008100c100000000000000".endsWith(deviceId);
                break;
        }
        return isCurrent;
    }

    private void toBindDevice(ArrayList<uSDKDevice> needBindDevices) {
        if (needBindDevices != null && needBindDevices.size() > 0) {
            Log.e(TAG, "toBindDevice size=" + needBindDevices.size());
            // Stops waiting and removes the recheck, so neither the 120 s timeout nor a second
            // discovery acts again.
            isConfigWatting = false;
            if (delayBindDeviceHandler.hasMessages(1)) {
                delayBindDeviceHandler.removeMessages(1);
            }
            // After a failure or destruction, the wait still ends but no navigation happens.
            if (!isBindError && !isFinished) {
                // Reuses the incoming intent, so its extras go on to the device screen along with
                // the list under device_obj.
                Intent intent = getIntent();
                intent.putExtra("device_obj", needBindDevices);
                intent.setClass(this, AddDevicesSetDevicesActivity.class);
                startActivity(intent);
                closeActivity();
            }
        }
    }

    private void bindBySoftAp() {
        String pwdString = editText_addDevices_setWifi_inputPassword.getText().toString();
        // A new task starts only if none exists or the last one has finished, so repeated clicks
        // cannot run two activations.
        if (null == mConfigTask || mConfigTask.getStatus() == AsyncTask.Status.FINISHED) {
            mConfigTask = new ConfigTask();
            loadingDialog.show();
            mConfigTask.execute(pwdString);
        }
    }

    private void bindBySmartConfig() {
        // The SSID must be 2 to 31 characters long. A 1-character or 32-character name opens the
        // notice dialog, and no task starts.
        if (TextUtils.isEmpty(ssidString) || ssidString.length() <= 1 || ssidString.length() >= 32) {
            new AlertDialog.Builder(this).setTitle(R.string.string_dialog_notice).setMessage(R.string.string_dialog_wifiLengthErrorInfo).setPositiveButton(R.string.string_general_query, null).show();
            return;
        }
        // An empty password is allowed; a non-empty one may have at most 31 characters.
        if (!TextUtils.isEmpty(pwdString)) {
            if (pwdString.length() > 31) {
                new AlertDialog.Builder(this).setTitle(R.string.string_dialog_notice).setMessage(R.string.string_dialog_wifiPasswordLengthErrorInfo).setPositiveButton(R.string.string_general_query, null).show();
                return;
            }
        }
        if (null == mDeviceControlTask || mDeviceControlTask.getStatus() == AsyncTask.Status.FINISHED) {
            boolean isWait = false;
            DeviceCallBack callBack = new DeviceCallBack() {
                @Override
                public void onTaskStart() {

                }

                @Override
                public void onTaskFinish(uSDKErrorConst errorCode,
                                         uSDKDeviceConfigInfo currentConfig) {
                    // On success, device discovery is left to the list-change subscription, the
                    // 110 s recheck and the 120 s failure runnable, as on the SoftAP path.
                    if (errorCode.equals(uSDKErrorConst.RET_USDK_OK)) {
                        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(uiHandler, uSDKDeviceTypeConst.ALL_TYPE);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isConfigWatting) {
                                    bindError();
                                }
                            }
                        }, TIME_FOR_WAIT_CONFIG);
                        delayBindDeviceHandler.sendEmptyMessageDelayed(1, TIME_FOR_WAIT_CONFIG - 10 * 1000);
                    } else {
                        dismissWaitLoadingDialog();
                        bindError();
                    }
                }
            };
            callBack.userName = ssidString;
            callBack.password = pwdString;
            callBack.isWait = isWait;
            // Set before the task runs, so back presses during the task show the exit warning.
            isConfigWatting = true;

            showLoaddingDialog();
            mDeviceControlTask = new DeviceControlTask(this, callBack, null);
            // 启动SmartConfig配网
            mDeviceControlTask.execute(DeviceControlTask.SMART_CONFIG_TASK);
        }
    }

    private void showLoaddingDialog() {
        // Any exception from showing the dialog is printed and ignored, so configuration still
        // starts without the dialog.
        try {
            loadingDialog.show(getString(R.string.string_toast_addDevcies_bindSuccessWait));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindError() {
        // Marks the attempt as failed, so a device that appears later does not open the device
        // screen.
        isBindError = true;
        RunningDataUtil.addOpendActivity(this);
        dismissWaitLoadingDialog();
        // The failure screen receives the same intent and extras; this activity is not finished
        // here.
        if (!isFinished) {
            Intent intent = getIntent();
            intent.setClass(this, AddDevicesFaildActivity.class);
            startActivity(intent);
        }
    }

    private void dismissWaitLoadingDialog() {
        // Dismisses only a dialog that is showing, so it can be called from several paths without
        // harm.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private class ConfigTask extends AsyncTask<String, Integer, uSDKErrorConst> {

        @Override
        protected uSDKErrorConst doInBackground(String... params) {
            uSDKErrorConst errorCode = null;
            // With an empty SSID nothing is sent and null is returned; onPostExecute treats null
            // as failure, since null is not RET_USDK_OK.
            if (!TextUtils.isEmpty(ssidString)) {
                // Uses the config passed in the intent when present, and asks the device manager
                // only otherwise.
                if (mCurrentConfig == null) {
                    mCurrentConfig = mDeviceManager.getDeviceConfigInfo();
                }

                if (mCurrentConfig != null) {
                    mCurrentConfig.setApSid(ssidString);
                    mCurrentConfig.setApPassword(params[0]);
                    mCurrentConfig.setMainGatewayPort(-1);
                }
                // Sends the network name and password to the device in SoftAP mode; the result
                // decides success in onPostExecute.
                errorCode = mDeviceManager.setDeviceConfigInfo(uSDKDeviceConfigModeConst.CONFIG_MODE_SOFTAP, false, mCurrentConfig);

                // 如果激活设置后，STA模式不会自动连接AP，还需要手动连接。
                ScanResult scanResult = getChooseAp(ssidString);
                if (scanResult != null) {
                    connectWifiAp(scanResult);
                }
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(uSDKErrorConst result) {
            super.onPostExecute(result);
            if (uSDKErrorConst.RET_USDK_OK == result) {
                // The wait starts only once activation is accepted, so back during the task does
                // not ask for confirmation.
                isConfigWatting = true;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isConfigWatting) {
                            bindError();
                        }
                    }
                }, TIME_FOR_WAIT_CONFIG);
                delayBindDeviceHandler.sendEmptyMessageDelayed(1, TIME_FOR_WAIT_CONFIG - 10 * 1000);
                currentBindDeviceMacString = mCurrentConfig.getDeviceMac();
                uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(uiHandler, uSDKDeviceTypeConst.ALL_TYPE);
            } else { // 配网激活失败
                bindError();
            }
        }
    }

    //delay to start bind device
    private Handler delayBindDeviceHandler = new Handler() {
        // Message 1 is the recheck scheduled 10 s before the timeout. It polls the current device
        // list with reBingd true, so devices from the snapshot also count even if they were online
        // before.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    if (isConfigWatting) {
                        ArrayList<uSDKDevice> localDevices = HaierApplication.getIntenst().getControlManager().getDeviceManager().getDeviceList();
                        ArrayList<uSDKDevice> needBindDevices = compareNeedBindDevice(localDevices, true);
                        if (needBindDevices != null && needBindDevices.size() > 0) {
                            Log.e(TAG, "delayBindDeviceHandler toBindDevice!");
                            softAPThreadBreak = true;
                            toBindDevice(needBindDevices);
                        } else {
                            Log.e(TAG, "delayBindDeviceHandler the need bind device is null!");
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * @return AP热点信息
     */
    private ScanResult getChooseAp(String wifiSSID) {
        // Returns the first scan result whose SSID exactly matches, with case counted; it returns
        // null for an empty or null list or when nothing matches.
        List<ScanResult> listResult = mWifiAdmin.getScanResult();
        if (listResult != null && listResult.size() > 0) {
            for (ScanResult scanResult : listResult) {
                if (scanResult.SSID.equals(wifiSSID)) {
                    return scanResult;
                }
            }
        }
        return null;
    }

    private boolean connectWifiAp(ScanResult scanResult) {
        boolean connectResult = false;
        WifiConfiguration wifiConfig = null;
        // A null scan result returns false without trying to connect.
        if (scanResult != null) {

            String configSec = WifiAdmin.ConfigSec.getScanResultSecurity(scanResult);

            // A saved configuration for this network is reused when it exists; otherwise a new
            // network entry is created from the scan result.
            wifiConfig = mWifiAdmin.getWifiConfiguration(scanResult, configSec);

            if (wifiConfig != null) {
                connectResult = mWifiAdmin.connectToConfiguredNetwork(wifiConfig, false);
            } else {
                connectResult = mWifiAdmin.connectToNewNetwork(scanResult, null, mNetworksKept);
            }

        }
        return connectResult;
    }

    /**
     * 是否有SoftApType
     *
     * @return
     */

    public boolean hasSoftApType() {
        // Reads the last cached scan results without starting a new scan. It returns true as soon
        // as one SSID equals the first device hotspot name or starts with the second prefix
        // checked below.
        boolean haveResult = false;
        WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        List<android.net.wifi.ScanResult> wifiList = new ArrayList<android.net.wifi.ScanResult>();
        wifiList = mWifiManager.getScanResults();
        Log.e(TAG, "hasSoftApType get wifiList size=" + wifiList.size());
        for (int i = 0; i < wifiList.size(); i++) {
            Log.e(TAG, "-----------------------------------");
            Log.e(TAG, "hasSoftApType wifi ssid=" + wifiList.get(i).SSID);
            if (wifiList.get(i).SSID.equals("Haier-uAC") || wifiList.get(i).SSID.startsWith("U-AC")) {
                haveResult = true;
                break;
            }
        }
        return haveResult;
    }

    public void searchSoftApType() {
        // Runs off the main thread, because it sleeps between polls.
        Thread mThread = new Thread(new Runnable() {
            int i = 0;

            @Override
            public void run() {
                Log.e(TAG, "searchSoftApType is running!");
                // i adds 3000 for each pass, so at most 40 checks run over about two minutes
                // unless a break flag stops it sooner.
                while (i < TIME_FOR_WAIT_CONFIG) {
                    // softAPThreadBreak is set when a device is found through the list-change
                    // callback or the delayed check, or when this thread itself hands over to the
                    // SoftAP prompt. Any of these ends the polling early, as does isFinished once
                    // the activity has been destroyed, so no prompt opens after the user left.
                    if (softAPThreadBreak || isFinished) {
                        break;
                    }
                    if (hasSoftApType()) {
                        // Handover: stop other paths, cancel SmartConfig, save the network
                        // details, open a prompt screen and finish this activity.
                        if (outLoop) {
                            softAPThreadBreak = true;
                            outLoop = false;
                            // Clearing the wait keeps the timers and the list callback from acting
                            // after the handover.
                            isConfigWatting = false;

                            // The task is cancelled only while it is running; a finished task is
                            // left as it is.
                            if ((mDeviceControlTask != null) && (mDeviceControlTask.getStatus() == AsyncTask.Status.RUNNING)) {
                                mDeviceControlTask.cancel(true);
                                mDeviceControlTask = null;
                            }

                            // Saved so that initData can prefill the password when the flow
                            // returns to this screen in SoftAP mode with the same SSID.
                            spUtil = SharedPreferencesUtil.getinstance(getApplicationContext());
                            spUtil.setString("bind_wifi_ssid", ssidString);
                            spUtil.setString("bind_wifi_psw", pwdString);

                            Intent intent = getIntent();
                            Bundle bundle = new Bundle();
                            //添加字段，以判断是从该页面过去的
                            intent.putExtra("hideTips", true);
                            // The prompt screen depends on the device type; every type not listed,
                            // including -1, goes to the default screen.
                            switch (devcieType) {
                                case 113:
                                case 121:
                                    intent.setClass(AddDevicesSetWifiActivity.this, AddDevicesPromptAPActivity.class);
                                    intent.putExtra("device_type", devcieType);
                                    intent.putExtra("softAP", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 115:
                                    intent.setClass(AddDevicesSetWifiActivity.this, AddDevicesPromptDACActivity.class);
                                    intent.putExtra("device_type", devcieType);
                                    intent.putExtra("softAP", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                case 114:
                                case 122:
                                case 123:
                                    intent.setClass(AddDevicesSetWifiActivity.this, AddDevicesPromptATActivity.class);
                                    intent.putExtra("device_type", devcieType);
                                    intent.putExtra("softAP", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                                default:
                                    intent.setClass(AddDevicesSetWifiActivity.this, AddDevicesPromptACActivity.class);
                                    intent.putExtra("device_type", devcieType);
                                    intent.putExtra("softAP", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    break;
                            }
                            // Only this activity is finished here; tracked activities are not
                            // closed as they are in closeActivity.
                            finish();
                        }
                    }
                    i = i + SEARTCH_TIME;
                    // Sleeps after each check, so the first check happens at once and the next one
                    // 3 s later.
                    SystemClock.sleep(SEARTCH_TIME);
                }
                Log.e(TAG, "searchSoftApType is finished!");
            }
        });
        mThread.start();
    }

}
