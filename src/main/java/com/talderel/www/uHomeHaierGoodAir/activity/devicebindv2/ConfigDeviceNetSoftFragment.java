/*
 * Runs hotspot (softap) configuration and shows its progress as a percentage. onCreate reads
 * bindType (default "softap"), the DeviceTypeInfo and the Wi-Fi name and password. onCreateView
 * keeps the screen on and takes the current user's DeviceManager. Each time the fragment is shown,
 * trackVisibility calls bindViews, which resets the counters and starts a 65-second run. That
 * run's ConfigCallback drives the screen: onProgress converts remaining seconds to a percentage
 * and watches the network. onSuccess saves the credentials and moves to step 5 after 500 ms.
 * onFailure, or progress reaching zero, moves to step 6. The Wi-Fi listener callbacks share
 * wifiDisconnected and wifiCheckCount with onProgress to decide when the connect-home-Wi-Fi dialog
 * appears. exitConfig stops the run silently and finishes the host.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebind.WifiChangedListener;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebind.WifiDisConnectedListener;
import com.talderel.www.uHomeHaierGoodAir.callback.ConfigCallback;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.CheckSoftApUtil;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**检测引导 正在配网
 * 配网界面
 */
public class ConfigDeviceNetSoftFragment extends Fragment implements View.OnClickListener, WifiChangedListener, WifiDisConnectedListener {

    public final static String TAG = "ConfigDeviceNetSoftFragment";

    private TextView timeText;

    private TextView timeUnitText;

    /**
     * Must be set before trackVisibility(false) runs in createContentView, because that call
     * starts configuration through bindViews.
     */
    private DeviceManager deviceManager;

    private View contentView;
    /**
     * Falls back to "softap" when the bundle has no value; it stays null if there were no
     * arguments at all.
     */
    private String bindType;
    private DeviceTypeInfo deviceTypeInfo;

    private String wifiName;
    private String wifiPassword;
    /**
     * Counts progress ticks spent off Wi-Fi after a disconnect. It is reset to 0 when it reaches
     * 5, on every Wi-Fi change or disconnect, and at each new run.
     */
    private int wifiCheckCount = 0;
    /**
     * Set by onWifiDisConnected and cleared by onWifiChanged and bindViews; it chooses which
     * branch onProgress takes on each tick.
     */
    private boolean wifiDisconnected = false;

    /**
     * Created on first need and reused. It is dismissed on success, failure, timeout, exit and
     * when the current SSID is an expected one.
     */
    private Dialog wifiDialog = null;

    public static ConfigDeviceNetSoftFragment newInstance(Bundle arguments) {
        ConfigDeviceNetSoftFragment fragment = new ConfigDeviceNetSoftFragment();
        if (arguments != null) { fragment.setArguments(arguments); }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is used only when it has "device_type_item"; otherwise the arguments are
        // read.
        if (savedInstanceState != null && savedInstanceState.containsKey("device_type_item")) {
            bindType = savedInstanceState.getString("bindType", "softap");
            deviceTypeInfo = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
            wifiName = savedInstanceState.getString("wifi_name");
            wifiPassword = savedInstanceState.getString("wifi_pwd");
        }
        else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bindType = bundle.getString("bindType", "softap");
                deviceTypeInfo = (DeviceTypeInfo) bundle.getSerializable("device_type_item");
                wifiName = bundle.getString("wifi_name");
                wifiPassword = bundle.getString("wifi_pwd");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fetched before the content view is created, since creating it already starts a run.
        deviceManager = getDeviceManager();
        return createContentView(inflater, container, savedInstanceState);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_bind2_device_net_config, container, false);
        // The first display counts as "shown" and starts a run immediately, because
        // onHiddenChanged does not fire on the first add.
        trackVisibility(false);
        return contentView;
    }


    /**
     * Every show resets the text to "0" with a percent unit and clears both Wi-Fi counters, then
     * starts a new run. Hiding and showing again therefore starts configuration over.
     */
    private void bindViews(View rootView) {
        if (getActivity() == null) { return; }

        timeText = (TextView) rootView.findViewById(R.id.time);
        timeUnitText = (TextView) rootView.findViewById(R.id.time_unit);
        timeText.setText("0");
        timeUnitText.setText(R.string.percentage_mark);
        wifiDisconnected = false;
        wifiCheckCount = 0;
        startConfigDevice();
    }


    private void startConfigDevice() {
        if (this.getActivity() == null) { return; }
        // The selected type's id list is handed to the manager before the run starts.
        deviceManager.setTypeIds(deviceTypeInfo.getTypeIdList());

        LogUtil.logErrorDetail("bind_softap", "wifiname="+wifiName);

        // 65 seconds is both the run's timeout and the denominator of the percentage in
        // onProgress.
        final int time_out = 65;
        deviceManager.startSoftApConfig(null, wifiName, wifiPassword, time_out,
                new ConfigCallback() {
                    Intent intent = new Intent();

                    @Override
                    public void onSuccess(final List<uSDKDevice> devices) {
                        final Activity activity = getActivity();
                        if (activity == null || devices == null) return;
                        if ((activity instanceof  BindDeviceActivity) && ((BindDeviceActivity) activity).getCurrentStep() == 4) {
                            //保存当前连接的WiFi信息
                            AppPreferences.getInstance(activity).setWifiRightSsid(wifiName);
                            AppPreferences.getInstance(activity).setWifiRightPass(wifiPassword);
                            //显示100%后延时跳转
                            timeText.setText("100");
                            // The step is checked again inside the delayed task, because the host
                            // may have moved on during the 500 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity == null || devices == null) return;
                                    if ((activity instanceof  BindDeviceActivity) && ((BindDeviceActivity) activity).getCurrentStep() == 4) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bindType", bindType);
                                        bundle.putSerializable("device_type_item", deviceTypeInfo);
                                        // An empty device list adds no "key_config_devices" key to
                                        // the bundle.
                                        if(devices.size() > 0)
                                        {
                                            List<String> deviceIds = new ArrayList<String>();
                                            for( uSDKDevice device: devices) {
                                                deviceIds.add(device.getDeviceId());
                                            }
                                            bundle.putSerializable("key_config_devices", (Serializable) deviceIds);
                                        }

                                        bundle.putString("enter_type", "config");
                                        //配网成功中关闭对话框
                                        if (wifiDialog != null && wifiDialog.isShowing()) {
                                            wifiDialog.dismiss();
                                        }
                                        //配网成功，不强制刷新列表。
                                        ((BindDeviceActivity) activity).setForceRefresh(false);
                                        ((BindDeviceActivity) activity).showStep(5, bundle, true);
                                    }
                                }
                            }, 500);

                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                        final Activity activity = getActivity();
                        if (activity == null) { return; }

                        if ((activity instanceof BindDeviceActivity) && ((BindDeviceActivity)activity).getCurrentStep() == 4) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bindType", bindType);
                            bundle.putSerializable("device_type_item", deviceTypeInfo);
                            // Progress counts remaining seconds down, and integer division rounds
                            // down: progress 52 gives (65-52)*100/65 = 20, 65 gives 0, and 0 gives
                            // 100.
                            int newProgress = ((time_out - progress) * 100) / time_out;
                            timeText.setText("" + newProgress);
                            // After a disconnect, each tick without Wi-Fi adds one. On the fifth
                            // the dialog is shown if the preference allows it and the count
                            // restarts, so the dialog comes back at most every 5 ticks.
                            if (wifiDisconnected) {
                                String netDesc = NetworkUtils.getNetworkType(getActivity());
                                if (!("TYPE_WIFI".equals(netDesc))) {
                                    wifiCheckCount++;
                                    if (wifiCheckCount == 5) {
                                        if (AppPreferences.getInstance(getActivity()).isNoticeNetChange()) {
                                            showWifiChangeDialog(activity);
                                        }
                                        wifiCheckCount = 0;
                                    }
                                }
                            } else {
                                // While not marked disconnected, each tick checks the SSID again
                                // through onWifiChanged. That path shows the dialog on a mismatch
                                // without the preference check.
                                onWifiChanged();
                            }
                            // Reaching zero is treated as a timeout: step 6 with no error_reason.
                            if(progress == 0) {
                                if (wifiDialog != null && wifiDialog.isShowing()) {
                                    wifiDialog.dismiss();
                                }
                                ((BindDeviceActivity) activity).showStep(6, bundle, true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(UpDeviceResult error) {
                        // The dialog is dismissed whenever the fragment is attached, even if the
                        // host is no longer on step 4.
                        final Activity activity = getActivity();
                        if (activity != null) {
                            if (wifiDialog != null && wifiDialog.isShowing()) {
                                wifiDialog.dismiss();
                            }
                            if((activity instanceof BindDeviceActivity) && ((BindDeviceActivity)activity).getCurrentStep() == 4) {
                                LogUtil.logErrorDetail("bind_softap", "已跳转到失败页");
                                Bundle bundle = new Bundle();
                                bundle.putString("bindType", bindType);
                                bundle.putSerializable("device_type_item", deviceTypeInfo);
                                // Reason 2 for LOWPOWER, replaced by 1 when the host's Wi-Fi flag
                                // is false, because putInt overwrites the same key.
                                if (error != null) {
                                    switch (error.getError()) {
                                        case LOWPOWER:
                                            bundle.putInt("error_reason", 2);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                //wifi标识异常时，失败原因记为1。
                                if(!((BindDeviceActivity) activity).isWifiFlag()){
                                    bundle.putInt("error_reason", 1);
                                }

                                ((BindDeviceActivity) activity).showStep(6, bundle, true);
                                // Ends the hotspot timed event here as well as when the fragment
                                // is hidden.
                                EventReporter.endEvent(getActivity(), "4001011402", ConfigDeviceNetSoftFragment.TAG);
                            }
                        }
                    }
                });
    }

    private void openWifiSettings() {
        // Opens the system Wi-Fi settings screen so the user can rejoin the home network.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    /**
     * Showing starts a new configuration run through bindViews and reports a show event. The timed
     * event starts only for "smartlink", while hiding ends either the "smartlink" or the hotspot
     * event.
     */
    private void trackVisibility(boolean hidden) {
        if (!hidden) {
            bindViews(contentView);
            //埋点统计
            EventReporter.reportClick(getActivity(), "3003000701");
            if(bindType.equals("smartlink")){
                //智能联网
                EventReporter.reportClick(getActivity(), "3001011301");
                EventReporter.startEvent(getActivity(), "3001011302", ConfigDeviceNetSoftFragment.TAG);
            }
        }
        else  {
            ToastUtils.cancel();
            if(bindType.equals("smartlink")){
                EventReporter.endEvent(getActivity(), "3001011302", ConfigDeviceNetSoftFragment.TAG);
            }else{
                EventReporter.endEvent(getActivity(), "4001011402", ConfigDeviceNetSoftFragment.TAG);
            }
        }
    }

    private DeviceManager getDeviceManager() {
        // Takes the deviceManager field of the user from UserManager for the current activity.
        return UserManager.getInstance(getActivity()).getUser().deviceManager;
    }

    /**
     * An SSID equal to the target network, or one CheckSoftApUtil recognises as a device hotspot,
     * counts as expected and dismisses the dialog. Any other SSID shows the dialog. Both cases
     * then clear the disconnect state.
     */
    @Override
    public void onWifiChanged() {
        final Activity activity = getActivity();
        if (activity == null || !(activity instanceof  BindDeviceActivity) ) { return; }

        String currentSsid =  ((BindDeviceActivity) activity).getCurrentSsid();

        if(currentSsid.equals(wifiName) || CheckSoftApUtil.isSoftApSsid(currentSsid)){
            if (wifiDialog != null && wifiDialog.isShowing()) {
                wifiDialog.dismiss();
            }
        }
        else {
            showWifiChangeDialog(activity);
        }

        wifiDisconnected = false;
        wifiCheckCount = 0;
    }

    /**
     * Shows the dialog only while the host is a BindDeviceActivity on step 4; otherwise an open
     * dialog is dismissed. The dialog is built once, with wifiName, and its button reports a click
     * and opens Wi-Fi settings.
     */
    private void showWifiChangeDialog(Context context) {
        //断开wifi，网络改变显示弹框
        final Activity activity = getActivity();
        if (activity == null)
            return;
        if (!(activity instanceof BindDeviceActivity) || ((BindDeviceActivity) activity).getCurrentStep() != 4) {
            if (wifiDialog != null && wifiDialog.isShowing()) {
                wifiDialog.dismiss();
            }
            return;
        }

        if (wifiDialog == null) {
            wifiDialog = new DialogFactory(getActivity()).createConnectHomeWifiDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportClick(getActivity(), "3003000702");
                    openWifiSettings();
                }
            }, wifiName);
        }
        if(!wifiDialog.isShowing()) {
            wifiDialog.show();
        }
    }


    @Override
    public void onWifiDisConnected() {
        wifiDisconnected = true;
        wifiCheckCount = 0;
    }

    /**
     * Returns false when detached. Otherwise it reports the exit, stops configuration silently,
     * dismisses the dialog and finishes the host at once, without waiting for a callback.
     */
    boolean exitConfig(){

        final Activity activity = getActivity();

        if(activity == null)
            return false ;

        EventReporter.reportClick(getActivity(), "3003000703");
        if(deviceManager != null)
            deviceManager.stopConfigSilently();

        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
        activity.finish();

        return true ;

    }
}
