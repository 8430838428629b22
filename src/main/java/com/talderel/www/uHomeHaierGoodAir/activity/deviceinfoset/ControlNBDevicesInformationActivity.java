/*
 * Shows and edits the settings of one NB air-conditioner device. onCreate reads deviceId and
 * deviceMac from the launching Intent, looks the device up in DeviceListManager and fills the
 * screen through refreshDeviceInfo, which also sets the title that updateActionBar uses. A rename
 * comes back through onActivityResult, while city changes arrive through cityChangeReceiver, which
 * shares newCity and cityName with refreshDeviceInfo. Unbinding runs in a fixed order:
 * confirmation dialog, then an extra command to the device, then the server unbind whatever that
 * command returned, then broadcasts and navigation.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceSmartLinkVersion;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeDeviceNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeDevicesCityActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;

/**
 * NB设备信息设置页面
 */
public class ControlNBDevicesInformationActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "ControlDevicesInformationActivity";

    /**
     * Intent extra key holding ENTER_TYPE_LIST or ENTER_TYPE_HOME; it decides where the user goes
     * after a successful unbind.
     */
    public static final String     ENTER_TYPE_KEY                 = "enter_type";
    public static final int        ENTER_TYPE_LIST                = 0;
    public static final int        ENTER_TYPE_HOME                = 1;

    /**
     * onCreate overwrites this with the Intent extra, and when the extra is absent the fallback is
     * ENTER_TYPE_HOME, not this initial value.
     */
    private int                    enterType                      = ENTER_TYPE_LIST;

    private Dialog                 unbindDialog;
    /**
     * newCity and cityName hold the last values received by cityChangeReceiver; while either is
     * non-empty, refreshDeviceInfo leaves the city text as the receiver set it and then clears
     * both.
     */
    private String                 newCity;
    private String                 cityName                       = "";
    /**
     * deviceMac is shown on screen and sent to the server unbind call; deviceId is the key for
     * DeviceListManager and is passed to the editor screens.
     */
    private String                 deviceMac;
    private String                 deviceId;
    private String                 actionBarTitle;
    /**
     * Set only in refreshDeviceInfo and forwarded to the rename screen; it stays null until a
     * refresh has run.
     */
    private String                 deviceTypeName;

    private DeviceManager          deviceManager;

    /**
     * Progress HUD created in sendExtraFunc and dismissed by whichever command or unbind callback
     * runs next.
     */
    private Dialog                 loadingDialog;

    /**
     * Assigned in refreshDeviceInfo and rewritten by cityChangeReceiver.
     */
    TextView                       cityView;

    /**
     * Looked up once in onCreate by deviceId and updated in place when a rename result returns.
     */
    private NbAirConditioner       device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_information);
        enterType = getIntent().getIntExtra(ENTER_TYPE_KEY, ENTER_TYPE_HOME);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.haieruhom.ACTION.change_location");
        // Registering here, before the possible early return below, keeps onDestroy's
        // unregisterReceiver matched by a registration in every case.
        registerReceiver(cityChangeReceiver, intentFilter);

        deviceMac = getIntent().getStringExtra("deviceMac");
        deviceId = getIntent().getStringExtra("deviceId");

        // The current user's device manager performs the server-side unbind later in unbindDevice.
        deviceManager = UserManager.getInstance(this).getUser().deviceManager;

        device = DeviceListManager.getInstance().getDevice(deviceId);

        // When DeviceListManager has no entry for deviceId, onCreate stops here before any view is
        // filled or any listener is attached.
        if (device == null) {
            return;
        }
        // refreshDeviceInfo must run before updateActionBar, because it sets actionBarTitle from
        // the device name.
        refreshDeviceInfo();

        updateActionBar();

        // Listeners are attached only after a device was found, so the click cases use device
        // without a null check.
        findViewById(R.id.unbind_device_btn).setOnClickListener(this);
        findViewById(R.id.device_name_layout).setOnClickListener(this);
        findViewById(R.id.device_city_layout).setOnClickListener(this);
        findViewById(R.id.device_class_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventReporter.reportClick(this, "1004004101");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cityChangeReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_icon lives in the custom action-bar view; updateActionBar points its click at
            // this listener, so the back button is handled here.
            case R.id.left_icon:
                finish();
                EventReporter.reportClick(this, "1004004107");
                break;
            case R.id.unbind_device_btn:
                showUnbindDialog();
                break;
            case R.id.device_name_layout:
                Intent intentNameChange = new Intent(this, ChangeDeviceNameActivity.class);
                intentNameChange.putExtra("deviceId", this.deviceId);
                // toSafeString turns a missing name into an empty string, so the editor never
                // receives null as the old name.
                intentNameChange.putExtra("oldName", toSafeString(device.getBaseInfo().get("deviceName")));
                intentNameChange.putExtra("deviceTypeName", deviceTypeName);
                intentNameChange.putExtra("isNbDevice", true);
                // Request code 110 is the only one onActivityResult handles; the new name comes
                // back under device_name.
                startActivityForResult(intentNameChange, 110);
                EventReporter.reportClick(this, "1004004102");
                break;
            case R.id.device_city_layout:
                Intent intentCityChange = new Intent(this, ChangeDevicesCityActivity.class);
                // The city editor receives deviceId under the key device_mac.
                intentCityChange.putExtra("device_mac", deviceId);
                intentCityChange.putExtra("isNbDevice", true);
                startActivityForResult(intentCityChange, 111);

                EventReporter.reportClick(this, "1004004104");
                break;
            // This row opens the same city editor with the same extras, request code and event id
            // as the city row.
            case R.id.device_class_layout:
                Intent intentModelChange = new Intent(this, ChangeDevicesCityActivity.class);
                intentModelChange.putExtra("device_mac", deviceId);
                intentModelChange.putExtra("isNbDevice", true);
                startActivityForResult(intentModelChange, 111);

                EventReporter.reportClick(this, "1004004104");
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress HUD, sends AcExtraFunc.EXTRA_OPT_ELOCK through the device, and calls
     * unbindDevice from both callbacks, so the server unbind follows the command whatever its
     * outcome.
     */
    private void sendExtraFunc(){
        //发送随从指令，失败不影响后续解绑操作。
        loadingDialog = ProgressHUD.create(this, "", true, false, null);
        AcExtraFunc func = AcExtraFunc.EXTRA_OPT_ELOCK;
        device.executeCommand(func, new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                // After this dismiss, the isShowing check in unbindDevice's callbacks finds the
                // same HUD hidden and skips a second dismiss.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                unbindDevice();
            }

            @Override
            public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                unbindDevice();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful rename is handled: the new name is written into the device's base-info
        // map, then the screen and title are rebuilt from it.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            if (device != null) {
                String deviceName = data.getStringExtra("device_name");
                device.getBaseInfo().put("deviceName", deviceName);

                refreshDeviceInfo();
                updateActionBar();
            }
        }
    }

    /**
     * Inflates a fresh actionbar_layout on each call with actionBarTitle and a hidden right icon;
     * nothing happens if the activity has no action bar.
     */
    private void updateActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.actionbar_layout, null);
            TextView title = (TextView) customView.findViewById(R.id.action_title);
            title.setText(actionBarTitle);
            customView.findViewById(R.id.left_icon).setOnClickListener(this);
            customView.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
            actionBar.setCustomView(customView);
        }
    }

    /**
     * 刷新设备信息
     */
    private void refreshDeviceInfo() {
        String deviceName = toSafeString(device.getBaseInfo().get("deviceName"));
        TextView deviceNameTV = (TextView) findViewById(R.id.device_name_tv);
        deviceNameTV.setText(deviceName);

        TextView mac_view = (TextView) findViewById(R.id.device_mac_tv);
        // The MAC row keeps its layout text when no deviceMac extra was passed; otherwise it is
        // shown upper-cased, so "a0b1" becomes "A0B1".
        if (deviceMac != null) {
            mac_view.setText(deviceMac.toUpperCase());
        }

        TextView device_version_tv = (TextView) findViewById(R.id.device_version_tv);
        UpCloudDeviceSmartLinkVersion smartLinkVersion = device.getCloudDevice().getVersion().getSmartlink();
        // Shown as hardware/software, so hardware 1.0 and software 2.3 display as "1.0/2.3".
        device_version_tv.setText(smartLinkVersion.getHardware() + "/" + smartLinkVersion.getSoftware());

        String cityCode = device.getCityCode();
        // The device's stored city code is resolved to a weather-point record in the local
        // database.
        WeatherPointRecord weatherPointRecord = DatabaseManager.getInstance(this).findCityByCode(cityCode);

        cityView = (TextView) findViewById(R.id.device_city_tv);
        // The text placed before the city name is the record's getLongitude value, held here as
        // province.
        String province = weatherPointRecord.getLongitude();
        String city = weatherPointRecord.getPointName();
        // A pending receiver update wins: if newCity or cityName is non-empty the label is left as
        // the receiver wrote it and both are cleared, so the next refresh shows the database value
        // again; with both empty, values A and B display as "A  B" with two spaces.
        if (TextUtils.isEmpty(newCity) && TextUtils.isEmpty(cityName)) {
            cityView.setText(province + "  " + city);
        }
        else {
            newCity = "";
            cityName = "";
        }

        String deviceType = device.getCloudDevice().getProductModel();
        ((TextView)findViewById(R.id.device_type_tv)).setText(deviceType);

        TextView device_class_tv = (TextView) findViewById(R.id.device_class_tv);
        // device is declared as NbAirConditioner and was already dereferenced above, so this test
        // passes whenever this line is reached.
        if (device instanceof NbAirConditioner) {
            device_class_tv.setText(device.getClassInfo().getName());
            deviceTypeName = "空调";
        }
        // updateActionBar reads this title, which is why it is called after each refresh.
        this.actionBarTitle = deviceName;
    }

    /**
     * Handles change_location broadcasts: each non-empty extra replaces its field, and the label
     * is rewritten only if at least one extra was non-empty, pairing the new value with whatever
     * the other field already held; only new_city=X with cityName empty shows "X  ".
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String city = intent.getStringExtra("new_city");
                String cityName = intent.getStringExtra("cityName");

                if (!TextUtils.isEmpty(city)) {
                    newCity = city;
                }
                if (!TextUtils.isEmpty(cityName)) {
                    ControlNBDevicesInformationActivity.this.cityName = cityName;
                }
                if (!TextUtils.isEmpty(city) || !TextUtils.isEmpty(cityName)) {
                    cityView.setText(newCity + "  " + ControlNBDevicesInformationActivity.this.cityName);
                }
            }
        }
    };

    /**
     * Asks the user's device manager to unbind deviceMac for the stored user id; both callbacks
     * dismiss loadingDialog and report the outcome by toast.
     */
    private void unbindDevice() {
        String userId = AppPreferences.getInstance(this).getUserId();
        deviceManager.unbindDevice(userId, this.deviceMac, new IUiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUnbindResult((BaseBResult) result);
            }

            public void handleUnbindResult(BaseBResult result) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Only retCode "00000" counts as success; any other code is turned into a message
                // by ManagerError.
                if ("00000".equals(result.getRetCode())) {

                    Toast.makeText(ControlNBDevicesInformationActivity.this, "设备解除绑定成功！", Toast.LENGTH_SHORT).show();

                    // Two broadcasts follow a success: a general device_changed and
                    // unbind_device_success carrying the MAC.
                    Intent intent = new Intent("com.haieruhom.ACTION.device_changed");
                    sendBroadcast(intent);
                    Intent intentSuccess = new Intent("com.haieruhom.ACTION.unbind_device_success");
                    intentSuccess.putExtra("mac", ControlNBDevicesInformationActivity.this.deviceMac);
                    sendBroadcast(intentSuccess);

                    // When opened from home the user is sent to HomeMainActivity; when opened from
                    // the list this page closes.
                    if (enterType == ENTER_TYPE_HOME) {
                        startActivity(new Intent(ControlNBDevicesInformationActivity.this, HomeMainActivity.class));
                    }
                    else {
                        finish();
                    }
                }
                else {
                    String errorInfo = ManagerError.getErrorInfo(ControlNBDevicesInformationActivity.this, result.getRetCode());
                    Toast.makeText(ControlNBDevicesInformationActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Here the message comes from the exception's code rather than a result's retCode.
                String errorInfo = ManagerError.getErrorInfo(ControlNBDevicesInformationActivity.this, exception.getCode());
                Toast.makeText(ControlNBDevicesInformationActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the click, dismisses any earlier dialog so unbindDialog refers to one dialog at a
     * time, and shows a confirmation whose OK starts sendExtraFunc and whose cancel only closes
     * it.
     */
    void showUnbindDialog() {
        EventReporter.reportClick(ControlNBDevicesInformationActivity.this, "1001005114");
        DialogFactory dialogFactory = new DialogFactory(ControlNBDevicesInformationActivity.this);
        if (unbindDialog != null) {
            unbindDialog.dismiss();
            unbindDialog = null;
        }
        unbindDialog = dialogFactory.createTwoButtonDialog(R.string.hint_str, R.string.unbind_hint_str,
                R.string.btn_str_ok, R.string.btn_str_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unbindDialog != null) {
                            unbindDialog.dismiss();
                            unbindDialog = null;
                        }
                        sendExtraFunc();
                        EventReporter.reportClick(ControlNBDevicesInformationActivity.this, "1004004106");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unbindDialog != null) {
                            unbindDialog.dismiss();
                            unbindDialog = null;
                        }
                    }
                }
        );
        // Touches outside the dialog do not cancel it.
        unbindDialog.setCanceledOnTouchOutside(false);
        unbindDialog.show();
    }

    /**
     * Returns an empty string for null and obj.toString() otherwise.
     */
    private String toSafeString(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }
}
