/*
 * Shows the Wi-Fi network the phone is on, takes its password, and then moves the bind flow to a
 * step of the host activity. onCreate restores bind type, device type, found devices and selected
 * device from saved state or from the arguments. onCreateView picks one of two layouts, binds the
 * views, fills in the SSID and any saved password, and registers a receiver that keeps both fields
 * current as Wi-Fi connects or drops. onNext and startNextStep pack these fields into a Bundle and
 * call showStep on the host. They choose the step from network state, the live SSID and the device
 * type. The static currentSsid is shared by the fragment and its receiver.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.CheckSoftApUtil;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.NetWorkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.WifiHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectWiFiFragment extends Fragment {

    public static final String TAG = "SelectWiFiFragment";
    @BindView(R.id.wifi_name)
    protected TextView wifiName;
    @BindView(R.id.wifi_pwd)
    protected EditText wifiPwd;
    /**
     * Captured in onCreateView and used later by the log callback and by readCurrentSsid, so both
     * depend on onCreateView having run.
     */
    private Activity hostActivity; // fragment 所在的容器
    private List<DevOptInfo> foundDevices; //已找到的设备列表
    private DevOptInfo selectedDevice;//已选择的设备信息
    private String bindType;
    /**
     * Its getType value chooses the layout, whether onResume relinks, and the next step; when it
     * is null, bindType decides instead.
     */
    private DeviceTypeInfo deviceTypeInfo;
    private Unbinder unbinder;
    /**
     * Set only in loadSelectedDevice; onResume relinks to this network name, and it stays null
     * when no device name is found.
     */
    private String deviceName = null;
    private WifiHelper wifiHelper;
    private WifiStateReceiver wifiStateReceiver;
    /**
     * Static, so it outlives any single fragment instance; it is only ever replaced by a non-empty
     * SSID, so it keeps the last known network after a disconnect.
     */
    private static String currentSsid = "";
    /**
     * Keeps the focus listener to one log request in flight; both callbacks reset it.
     */
    private boolean isRequesting = false;
    /**
     * Created lazily the first time the password field gains focus.
     */
    private CloudApiService netRequester;


    /**
     * With null data no arguments are set, so onCreate leaves every field null and bindType null,
     * which the layout choice treats as smartlink.
     */
    public static SelectWiFiFragment newInstance(Bundle data) {
        SelectWiFiFragment fragment = new SelectWiFiFragment();
        if (data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data;
        // Saved state takes precedence over the arguments, so values written in
        // onSaveInstanceState win after recreation; the keys must match those used there and in
        // onNext.
        if (savedInstanceState != null) {
            data = savedInstanceState;
            // "smartlink" is the default when the key is absent.
            bindType = data.getString("bindType", "smartlink");
            deviceTypeInfo = (DeviceTypeInfo) data.getSerializable("device_type_item");
            foundDevices = (List<DevOptInfo>) data.getSerializable("bind_has_found_device_data");
            selectedDevice = (DevOptInfo) data.getSerializable("bind_select_data");
            loadSelectedDevice();
        } else {
            data= getArguments();
            if (data != null) {
                bindType = data.getString("bindType", "smartlink");
                foundDevices = (List<DevOptInfo>) data.getSerializable("bind_has_found_device_data");
                selectedDevice = (DevOptInfo) data.getSerializable("bind_select_data");
                deviceTypeInfo = (DeviceTypeInfo) data.getSerializable("device_type_item");
                loadSelectedDevice();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys mirror the ones onCreate reads back.
        outState.putString("bindType",bindType);
        outState.putSerializable("device_type_item", deviceTypeInfo);
        // The cast needs a Serializable list implementation, or it throws ClassCastException.
        if (foundDevices != null) {
            outState.putSerializable("bind_has_found_device_data", (Serializable) foundDevices);
        }
        // Null values are skipped, so onCreate reads them back as null.
        if (selectedDevice != null) {
            outState.putSerializable("bind_select_data", selectedDevice);
        }
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        hostActivity = getActivity();

        View rootView = null;

        // Types 1, 2, 3 and 8 to 14 use fragment_select_wifi, and every other type uses
        // fragment_select_wifi2; for example, type 5 gets the second layout.
        if (deviceTypeInfo != null) {
            switch (deviceTypeInfo.getType()) {
                case 1:
                case 2:
                case 3:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14: {
                    rootView = inflater.inflate(R.layout.fragment_select_wifi, container, false);
                }
                break;

                default: {
                    rootView = inflater.inflate(R.layout.fragment_select_wifi2, container, false);

                }
                break;
            }
        } else {
			/* 没有选择具体设备分两种wifi状态：
            1. wifi直连界面 R.layout.fragment_select_wifi
            2. smartlink界面 R.layout.fragment_select_wifi2
            */
            if (bindType == null || bindType.equals("smartlink")) {
                rootView = inflater.inflate(R.layout.fragment_select_wifi2, container, false);
            } else {
                rootView = inflater.inflate(R.layout.fragment_select_wifi, container, false);
            }
        }

        // Must run before wifiName and wifiPwd are touched; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // readCurrentSsid returns "" for an unknown network or a device hotspot; in that case the
        // previous static value is kept, so the field still shows the last real network.
        String ssid = readCurrentSsid();
        if (!TextUtils.isEmpty(ssid)) {
            currentSsid = ssid;
        }

        fillWifiInfo(wifiName, wifiPwd ,currentSsid);

        // Opens the system Wi-Fi settings; once the user switches networks there, the receiver
        // refreshes the name and password.
        wifiName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWifiSettings();
            }
        });


        //输入密码，点击wifi，上报埋点信息
        wifiPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    //埋点
                    if(bindType != null && bindType.equals("smartlink")){
                        EventReporter.reportClick(getActivity(), "3001011203");
                    }else{
                        EventReporter.reportClick(getActivity(), "3003000502");
                    }

                    // The first focus creates the service instance, and later focus events reuse
                    // it.
                    if(netRequester == null){
                        netRequester = new CloudApiService();
                    }
                    // While a request is pending, further focus changes send nothing.
                    if(!isRequesting) {
                        isRequesting = true;
                        // The outcome only sets the host's Wi-Fi flag: true on success and false
                        // on failure. This happens only when the host is a BindDeviceActivity.
                        netRequester.sendSimpleLog(hostActivity, "", "", "", "", "", "",
                                new IUiCallback() {
                                    @Override
                                    public void onSuccess(Object baseBResult) {
                                        handleResult((BaseBResult) baseBResult);

                                    }

                                    // A plain helper, not an IUiCallback override; it clears the
                                    // in-flight flag before touching the host.
                                    public void handleResult(BaseBResult baseBResult) {
                                        isRequesting = false;
                                        if(hostActivity instanceof BindDeviceActivity){
                                            ((BindDeviceActivity)hostActivity).setWifiFlag(true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(BaseException e) {
                                        isRequesting = false;
                                        if(hostActivity instanceof BindDeviceActivity){
                                            ((BindDeviceActivity)hostActivity).setWifiFlag(false);
                                        }

                                    }
                                });
                    }
                }
            }
        });
        wifiPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Send, Done and an Enter key-down all count as submit.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        ((null != event) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                                && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    if (validatePassword()) {
                        // 密码输入正确，隐藏键盘
                        SelectWiFiFragment.this.toggleKeyboard(false);
                    }
                    // The action is reported as handled even when validation fails, so the
                    // keyboard stays open while the toast explains the error.
                    handled = true;
                }
                return handled;
            }
        });

        // 注册广播接收器
        updateReceiverState(false);

        return rootView;
    }

    // 密码栏填充wifi的名称和密码
    private void fillWifiInfo(TextView wifiSsidView, TextView wifiPwdView, String ssid) {

        // Does nothing once the fragment is detached.
        if (getActivity() == null) {
            return;
        }

        if (!TextUtils.isEmpty(ssid)) {
            wifiSsidView.setText(ssid);
            AppPreferences appPreferences = AppPreferences.getInstance(getActivity());

            // A saved SSID equal to the current one restores the saved password; for example,
            // saved "HomeNet" and current "HomeNet" fills it in, while "Office" clears the field.
            if (appPreferences.getWifiRightSsid().equals(ssid)) {
                // 已连接 ssid 合法，填充上最近输入的密码
                wifiPwdView.setText(appPreferences.getWifiRightPass());
            } else {
                wifiPwdView.setText("");
            }
        } else {
            // 无连接的 WiFi hint
            wifiSsidView.setText(R.string.not_connect_to_wifi3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Activity hostActivity = this.getActivity();
        if (hostActivity == null) {
            return;
        }
        // Relinks only at host step 3 with a device name, a known SSID and type 1, 2, 3, 9 to 12
        // or 14; types 8 and 13 use the first layout but are not relinked.
        if ((hostActivity instanceof BindDeviceActivity) && ((BindDeviceActivity) hostActivity).getCurrentStep() == 3) {
            if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(currentSsid) && deviceTypeInfo != null) {
                switch (deviceTypeInfo.getType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14: {
                        relinkWifi();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 加载已选择的设备信息
     *
     */
    private void loadSelectedDevice() {
        DevOptInfo device = null;
        // An explicitly selected device takes precedence over the list of found devices.
        if (selectedDevice != null) {
            device = selectedDevice;
        } else if (foundDevices != null && foundDevices.size() > 0) {
            for (int i = 0; i < foundDevices.size(); i++) {
                DevOptInfo info = foundDevices.get(i);

                int deviceType = -1;
                try {
                    // A non-numeric or null type leaves -1, which matches none of the cases below.
                    deviceType = Integer.parseInt(info.getDeviceType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (deviceTypeInfo != null) {
                    switch (deviceTypeInfo.getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 12:
                        case 14:
                            if (deviceType == 1 || deviceType == 2) {
                                return;
                            }
                            break;
                        case 9:
                            if (deviceType == 5) {
                                return;
                            }
                            break;
                        case 10:
                            if (deviceType == 3) {
                                return;
                            }
                            break;
                        case 11:
                            if (deviceType == 4) {
                                return;
                            }
                            break;
                    }
                }
            }
        }

        // When no name is found, deviceName keeps its previous value.
        if (device != null && device.getDeviceName() != null) {
            deviceName = device.getDeviceName();
        }
    }

    // 设备链接wifi
    private void relinkWifi() {
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }

        // Created lazily; the same helper is shared with readCurrentSsid and onNext.
        if (wifiHelper == null) {
            wifiHelper = new WifiHelper(getActivity());
        }
        // Builds a configuration for the device's network name and adds and saves it through the
        // helper.
        WifiConfiguration config = wifiHelper.createConfiguration(deviceName, null, 1);
        wifiHelper.addAndSaveNetwork(config);
        LogUtil.logVerbose("ssid_bind","resume链接" + deviceName);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding unregisters the receiver; showing registers a fresh one and reports the view
        // event again.
        updateReceiverState(hidden);
    }

    private void updateReceiverState(boolean isHidden) {
        final Activity hostActivity = this.getActivity();
        if (hostActivity == null) {
            return;
        }

        if (isHidden) {
            // 取消Toast，避免隐藏后仍然显示Toast
            ToastUtils.cancel();
            // 隐藏后, 关闭广播接收器
            unregisterWifiReceiver();
        } else {
            //埋点
            if(bindType != null && bindType.equals("smartlink")){
                EventReporter.startEvent(hostActivity, "3001011202", TAG);
            }else{
                EventReporter.reportClick(hostActivity, "3003000501");
            }
            // 显示时, 注册接收器
            registerWifiReceiver();
        }
    }

    public BindDeviceActivity getBindActivity() {
        // Unchecked cast: it throws ClassCastException if the host is any other activity.
        return (BindDeviceActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered first, and then unbind nulls the view fields it referenced;
        // unbind throws if it is called a second time.
        unregisterWifiReceiver();
        unbinder.unbind();
    }

    /**
     * 密码合法性验证：2-31位，只能包含字母和数字
     */
    private boolean validatePassword() {
        // The password is trimmed first, so leading and trailing spaces are ignored, but inner
        // spaces fail the character check.
        final String pwd = wifiPwd.getText().toString().trim();
        // The length check shows its own toast, so the character check below runs only on a length
        // from 2 to 31.
        if (!isValidPwdLength(pwd)) {
            return false;
        }
        // Any character outside ASCII letters and digits fails; for example, "ab_12" fails on the
        // underscore and "ab12" passes.
        final Pattern pattern = Pattern.compile("[^a-zA-Z0-9]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        final Matcher matcher = pattern.matcher(pwd);
        if (matcher.find()) {
            showToast(getString(R.string.add_devices_step603_tip));
            return false;
        }

        return true;
    }

    /**
     * 切换键盘显示状态
     *
     * @param shouldShow true:打开；false: 隐藏
     */
    private void toggleKeyboard(boolean shouldShow) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // isActive is read first so the hide branch only runs while an input method is active
            // for this window.
            boolean isopen = imm.isActive();
            if (shouldShow) {
                // 强制打开键盘
                imm.showSoftInput(wifiPwd,
                        InputMethodManager.SHOW_FORCED);
            } else if (isopen) {
                // 关闭软键盘
                imm.hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus().getWindowToken(),
                        0);
            }
        }
    }

    @OnClick(R.id.btn_next)
    protected void onNext() {
        final Activity hostActivity = this.getActivity();
        if (hostActivity == null) {
            return;
        }
        //埋点
        if(bindType == null || !bindType.equals("smartlink")){
            EventReporter.reportClick(hostActivity, "3003000503");
        }

        hideKeyboard(hostActivity, wifiPwd);

        final Bundle data = new Bundle();
        data.putString("bindType",bindType);
        data.putSerializable("device_type_item", deviceTypeInfo);
        // The name may be the "not connected" hint text instead of a real SSID, which the branch
        // below detects.
        final String wifiName2 = wifiName.getText().toString().trim();
        final String wifiPwd2 = wifiPwd.getText().toString().trim();
        data.putSerializable("wifi_name", wifiName2);
        data.putSerializable("wifi_pwd", wifiPwd2);
        if (foundDevices != null) {
            data.putSerializable("bind_has_found_device_data", (Serializable) foundDevices);
        }
        if (selectedDevice != null) {
            data.putSerializable("bind_select_data", selectedDevice);
        }
        // 判断联网状态
        final int netState = NetWorkUtils.getNetworkState(hostActivity);
        if (netState != 0) {
            ((BindDeviceActivity) hostActivity).showStep(9, data);
        } else if ((wifiName2 != null && wifiName2.equals(getString(R.string.not_connect_to_wifi3))) || NetWorkUtils.isWifiUnavailable(hostActivity)) {
            ((BindDeviceActivity) hostActivity).showStep(3, data);
        } else {
            if (validatePassword()) {
                if (wifiHelper == null) {
                    wifiHelper = new WifiHelper(hostActivity);
                }

                // Unlike readCurrentSsid, unknown-SSID markers and hotspot names are not blanked
                // here, so the soft-AP checks below can see a device hotspot.
                WifiInfo connectionInfo = wifiHelper.refreshConnectionInfo();
                String ssid = connectionInfo != null ? connectionInfo.getSSID() : "";
                // Removes the surrounding quotes the platform adds; for example, "\"Home\""
                // becomes "Home".
                if (ssid.startsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }

                if (TextUtils.isEmpty(ssid)) {
                    ((BindDeviceActivity) hostActivity).showStep(9, data);
                } else {
                    if (deviceTypeInfo != null) {
                        // Step 4 is shown when getSoftApType matches the type's group, and step 9
                        // otherwise. Types 1, 2, 3, 12 and 14 need 1 or 2; type 9 needs 5; type 10
                        // needs 3; type 11 needs 4. For example, type 10 on an SSID of soft-AP
                        // type 3 goes to step 4.
                        switch (deviceTypeInfo.getType()) {
                            case 1:
                            case 2:
                            case 3:
                            case 12:
                            case 14: {
                                if (CheckSoftApUtil.getSoftApType(ssid) == 1
                                        || CheckSoftApUtil.getSoftApType(ssid) == 2) {
                                    ((BindDeviceActivity) hostActivity).showStep(4, data);
                                } else {
                                    ((BindDeviceActivity) hostActivity).showStep(9, data);
                                }
                            }
                            break;
                            case 9: {
                                if (CheckSoftApUtil.getSoftApType(ssid) == 5) {
                                    ((BindDeviceActivity) hostActivity).showStep(4, data);
                                } else {
                                    ((BindDeviceActivity) hostActivity).showStep(9, data);
                                }
                            }
                            break;
                            case 10: {
                                if (CheckSoftApUtil.getSoftApType(ssid) == 3) {
                                    ((BindDeviceActivity) hostActivity).showStep(4, data);
                                } else {
                                    ((BindDeviceActivity) hostActivity).showStep(9, data);
                                }
                            }
                            break;
                            case 11: {
                                if (CheckSoftApUtil.getSoftApType(ssid) == 4) {
                                    ((BindDeviceActivity) hostActivity).showStep(4, data);
                                } else {
                                    ((BindDeviceActivity) hostActivity).showStep(9, data);
                                }
                            }
                            break;

                            default: {
                                // Any other device type goes to step 4 whatever the SSID.
                                this.getBindActivity().showStep(4, data);
                            }
                            break;
                        }
                    } else {
                        ((BindDeviceActivity) hostActivity).showStep(1, data);
                    }
                }
            }
        }
    }

    /**
     * 跳过WiFi账号页面，进入下一步
     */
    boolean startNextStep( ) {
        // Returns false only when detached; otherwise it returns true even if the host is not a
        // BindDeviceActivity and no step is shown.
        if (getActivity() == null) {
            return false;
        }

        //埋点
        if("smartlink".equals(bindType)){
            EventReporter.reportClick(getActivity(), "3001011204");
        }else{
            EventReporter.reportClick(getActivity(), "4001011204");
        }

        hideKeyboard(getActivity(), wifiPwd);

        // 准备数据
        final Bundle data = new Bundle();
        data.putString("bindType",bindType);
        data.putSerializable("device_type_item", deviceTypeInfo);

        if (foundDevices != null) {
            data.putSerializable("bind_has_found_device_data", (Serializable) foundDevices);
        }
        // Unlike onNext, this is stored even when null, and no Wi-Fi name or password is passed
        // on.
        data.putSerializable("bind_select_data", selectedDevice);

        final Activity currActivity = getActivity();
        if (currActivity instanceof BindDeviceActivity) {
            if (deviceTypeInfo != null) {
                // Types 4 to 8 and 13 go to step 2 with tips_step set to -1; all other types, or
                // no type, go to step 12.
                switch (deviceTypeInfo.getType()) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 13:
                        data.putInt("tips_step", -1);
                        ((BindDeviceActivity) currActivity).showStep(2, data);
                        break;
                    default:
                        ((BindDeviceActivity) currActivity).showStep(12, data);
                        break;
                }
            } else {
                ((BindDeviceActivity) currActivity).showStep(12, data);
            }
        }

        return true;
    }

    /**
     * 读取当前连接的wifi的名称，设备热点返回空
     */
    private String readCurrentSsid() {
        if (getActivity() == null) {
            return "";
        }
        if (wifiHelper == null) {
            // Uses the hostActivity field, so it depends on onCreateView having set it before this
            // call.
            wifiHelper = new WifiHelper(hostActivity);
        }
        WifiInfo connectionInfo = wifiHelper.refreshConnectionInfo();
        String ssid = connectionInfo != null ? connectionInfo.getSSID() : "";
        // Both markers mean no readable SSID and are treated as not connected.
        if ("<unknown ssid>".equals(ssid) || "0x".equals(ssid)) {
            return "";
        }
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // Any name getSoftApType recognizes (anything but -1) is blanked, so a device hotspot
        // never appears as the user's network.
        int i = CheckSoftApUtil.getSoftApType(ssid);
        if (i != -1) {
            ssid = "";
        }
        return ssid;
    }

    private void openWifiSettings() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * 判断wifi密码的长度是否合法
     */
    private boolean isValidPwdLength(String pwd) {

        // Both bounds are inclusive: lengths 2 and 31 pass, while 1, 32 and the empty string fail
        // with a toast.
        if (pwd.length() > 31
                || pwd.length() < 2) {
            // WiFi密码长度不合法
            showToast(getString(R.string.add_devices_step602_tip));
            return false;
        }
        return true;
    }

    private void showToast(String content) {
        ToastUtils.show(getActivity(), content);
    }

    /**
     * wifi状态变化广播接收器
     */
    private static class WifiStateReceiver extends BroadcastReceiver {

        //弱引用
        private final WeakReference<View> ssidViewRef;
        /**
         * Weak references let the registered receiver avoid keeping the fragment's views
         * reachable; ssidViewRef is checked on each broadcast.
         */
        private final WeakReference<View> pwdViewRef;

        private WifiStateReceiver(TextView ssidView, TextView pwdView) {
            ssidViewRef = new WeakReference<View>(ssidView);
            pwdViewRef = new WeakReference<View>(pwdView);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //通知变更事件（wifi接口状态，不是热点）
            if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
                    || ssidViewRef.get() == null) {
                // 不关注的状态
                return;
            }
            //网络连接状态发生改变事件
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssid = wifiInfo != null ? wifiInfo.getSSID() : "";

                // Applies the same filtering as readCurrentSsid: markers, quotes, then device
                // hotspots become "".
                if ("<unknown ssid>".equals(ssid) || "0x".equals(ssid)) {
                    ssid = "";
                }
                if (ssid.startsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                int i = CheckSoftApUtil.getSoftApType(ssid);
                if (i != -1) {
                    ssid = "";
                }

                if (networkInfo != null) {
                    // On connect with a real SSID, the static currentSsid and the name field are
                    // updated, and the password is filled or cleared as in fillWifiInfo. Joining a
                    // device hotspot yields "" and changes nothing.
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        // 连接上WiFi
                        if (!TextUtils.isEmpty(ssid)) {
                            currentSsid = ssid;
                            ((TextView) ssidViewRef.get()).setText(currentSsid);
                            // 填充上最近输入的密码
                            AppPreferences appPreferences = AppPreferences.getInstance(context);
                            if (appPreferences.getWifiRightSsid().equals(ssid)) {
                                // 已保存的ssid与当前一致，填充上最近输入的密码
                                String wifiRightPwd = appPreferences.getWifiRightPass();
                                if (pwdViewRef != null) {
                                    ((TextView) pwdViewRef.get()).setText(wifiRightPwd);
                                }

                            } else {
                                if (pwdViewRef != null) {
                                    ((TextView) pwdViewRef.get()).setText("");
                                }
                            }
                        }
                    } else if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        // 没有连接上WiFi
                        if (TextUtils.isEmpty(currentSsid)) {
                            ((TextView) ssidViewRef.get()).setText(R.string.not_connect_to_wifi3);
                        }
                    }
                }
            }
        }
    }

    private void registerWifiReceiver() {
        if (getActivity() == null) {
            return;
        }
        // Each call builds a new receiver over the currently bound views and replaces the field,
        // so the views must already be bound.
        wifiStateReceiver = new WifiStateReceiver(wifiName, wifiPwd);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        getActivity().registerReceiver(wifiStateReceiver, filter);
    }

    private void unregisterWifiReceiver() {
        if (getActivity() == null || wifiStateReceiver == null) {
            return;
        }
        getActivity().unregisterReceiver(wifiStateReceiver);
        // Clearing the field makes a repeated unregister a no-op.
        wifiStateReceiver = null;
    }

    private void hideKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The token comes from the given view, so this works even when no view in the window has
        // focus.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
