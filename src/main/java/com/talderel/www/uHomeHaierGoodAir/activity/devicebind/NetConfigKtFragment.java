/*
 * Runs the network configuration waiting screen with the countdown and a tip naming the target
 * Wi-Fi shown in its own layout, without a dialog. Each time the fragment becomes visible,
 * initViews fills the texts, loads the device type ids and starts SmartLink or SoftAP
 * configuration through the user's DeviceManager. The callbacks send the activity to step 6 with
 * the found device ids on success. They send it to step 7 on failure or when progress reports 0.
 * onWifiChanged and onWifiDisConnected share a flag and a counter with the progress callbacks to
 * warn after repeated ticks without Wi-Fi. onDestroyView stops configuration and clears
 * mainActivity, after which late callbacks return early.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.callback.ConfigCallback;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.CheckSoftApUtil;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 正在配置网络-空调
 */
public class NetConfigKtFragment extends Fragment implements View.OnClickListener, WifiChangedListener, WifiDisConnectedListener {
    private static final String logTag = "BindDeviceNetConfigKTFragment";

    /**
     * Set in onCreateView and cleared in onDestroyView. The callbacks return early while it is
     * null, so results arriving after the view is gone are dropped.
     */
    private BindDeviceMainActivity mainActivity;

    //deviceManager
    private DeviceManager deviceManager;

    //countdown-TextView
    private TextView wifiNameText;
    /**
     * Found in rootView by initViews on each showing; the progress callbacks write the reported
     * value to it.
     */
    private TextView countdownText;

    //deviceTypeids
    private List<String> deviceTypes = new ArrayList<>();

    //wifi-disconnect
    private int disconnectCount = 0;
    /**
     * Set by onWifiDisConnected and cleared by onWifiChanged and initViews. While it is set, ticks
     * without a Wi-Fi network type count toward the tip.
     */
    private boolean wifiDisconnected = false;

    /**
     * Kept as a field because handleVisibility, when called later from onHiddenChanged, passes it
     * to initViews to find the views again.
     */
    private View rootView;

    public NetConfigKtFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainActivity = getMainActivity();
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 防止锁屏
        deviceManager = getDeviceManager();

        // mainActivity and deviceManager must be set before this call, because inflateView calls
        // handleVisibility(false), which runs initViews and starts configuration.
        return inflateView(inflater, container, savedInstanceState);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before handleVisibility runs, since initViews looks up its
        // views in it.
        rootView = inflater.inflate(R.layout.fragment_bind_device_net_config_kt, container, false);
        handleVisibility(false);
        return rootView;
    }

    /**
     * Besides finding views, this resets disconnect state and starts a new attempt, so every call
     * from handleVisibility restarts configuration.
     */
    private void initViews(View rootView) {
        //wifi-text
        wifiNameText = (TextView) rootView.findViewById(R.id.bind_device_net_config_wifiname);
        // The format string receives the target Wi-Fi name from the activity as its only argument.
        String tip = String.format(getString(R.string.add_devices_tips_kt_softap_check_wifiname), mainActivity.getWifiName());
        wifiNameText.setText(tip);

        //countdown-TextView
        countdownText = (TextView) rootView.findViewById(R.id.id_tv_loadingmsg1);
        // Starts at 60, the same limit passed to both configuration calls. The callbacks overwrite
        // it with each reported value.
        countdownText.setText("60");

        //device-typeId
        int deviceType = mainActivity.getDeviceTypeInfo() != null ? mainActivity.getDeviceTypeInfo().getType() : 3;
        // Falls back to category 3 without type info. Either mode applies the ids with setTypeIds
        // before starting.
        loadDeviceTypes(deviceType);

        //wifi-disconnect
        wifiDisconnected = false;
        disconnectCount = 0;

        // When the Wi-Fi checks fail, no configuration starts, but the texts above have already
        // been set.
        if (mainActivity.checkWifiConnected() && mainActivity.checkWifiSsidValid()) {

            //开始配置网络
            if (mainActivity.isSmartLinkMode()) {
                //SmartLink配置
                startSmartLinkConfig();
            } else {
                //softAp配置
                startSoftApConfig();
            }
        }
    }

    private void loadDeviceTypes(int deviceType) {
        // Replaces the list, so each start uses only the ids for the current category.
        deviceTypes = DeviceTypeHelper.getInstance().getTypeIdsForCategory(deviceType);
    }

    private void startSmartLinkConfig() {

        deviceManager.setTypeIds(deviceTypes);
        // Success leads to step 6 with the device ids. Failure, or a progress value of 0, stops
        // the manager and leads to step 7.
        deviceManager.startConfigDevice(mainActivity.getWifiName(), mainActivity.getWifiPassword(), 60, new ConfigCallback() {
            Intent intent = null;

            @Override
            public void onSuccess(List<uSDKDevice> devices) {

                //callback-fragment
                if (mainActivity == null) {
                    return;
                }
                if (devices == null) return;

                //newDevice-macs
                Bundle bundle = new Bundle();
                bundle.putString("bind_type", "smartlinkBind");
                // result_macs is added only for a non-empty list. With two devices it holds their
                // two ids in list order.
                if (devices.size() > 0) {
                    List<String> deviceIds = new ArrayList<String>();
                    for(uSDKDevice item : devices){
                        deviceIds.add(item.getDeviceId());
                    }
                    bundle.putSerializable("result_macs", (Serializable) deviceIds);
                }
                bundle.putString("enter_type", "config");//添加绑定成功页面按钮跳转依据(config,known)
                mainActivity.gotoStep(6, bundle);
            }

            @Override
            public void onFailure(UpDeviceResult deviceResult) {

                //callback-fragment
                if (mainActivity == null) {
                    return;
                }
                deviceManager.stopConfigSilently();
                mainActivity.gotoStep(7, null);
            }

            @Override
            public void onProgress(int percent) {

                if (mainActivity == null) {
                    return;
                }
                countdownText.setText("" + percent);
                // Counts ticks while a disconnect is flagged and the network type is not
                // TYPE_WIFI. Every fifth counted tick shows the tip, if the preference allows, and
                // resets the count to 0.
                if (wifiDisconnected && !"TYPE_WIFI".equals(NetworkUtils.getNetworkType(getActivity()))) {
                    disconnectCount++;

                    if (disconnectCount == 5) {
                        if (AppPreferences.getInstance(getActivity()).isNoticeNetChange()) {
                            mainActivity.showLoadingMessage(getString(R.string.add_devices_step7_tip2));
                        }
                        disconnectCount = 0;
                    }
                }

                // Reaching 0 ends the attempt like onFailure, and also ends the SmartLink timing
                // event.
                if (percent == 0) {
                    deviceManager.stopConfigSilently();
                    mainActivity.gotoStep(7, null);
                    EventReporter.endEvent(getActivity(), "3001011302", logTag);
                }
            }

        }, null);
    }

    private void startSoftApConfig() {
        deviceManager.setTypeIds(deviceTypes);

        // Captured when the attempt starts, so success saves the values that were actually sent,
        // even if the activity's fields change later.
        final String ssid1 = mainActivity.getWifiName();
        final String password1 = mainActivity.getWifiPassword();

        deviceManager.startSoftApConfig(mainActivity.getDeviceConfigInfo(), ssid1, password1, 60, new ConfigCallback() {
            Intent intent = new Intent();

            @Override
            public void onSuccess(List<uSDKDevice> devices) {
                //callback-fragment
                if (mainActivity == null) {
                    return;
                }
                if (devices == null) return;

                //save-wifiName and pass
                AppPreferences.getInstance(mainActivity).setWifiRightSsid(ssid1);
                // Only a successful SoftAP attempt stores the name and password in AppPreferences.
                AppPreferences.getInstance(mainActivity).setWifiRightPass(password1);

                //newDevice-macs
                Bundle bundle = new Bundle();
                bundle.putString("bind_type", "softapBind");
                if (devices.size() > 0) {
                    List<String> deviceIds = new ArrayList<String>();
                    for(uSDKDevice item : devices){
                        deviceIds.add(item.getDeviceId());
                    }
                    bundle.putSerializable("result_macs", (Serializable) deviceIds);
                }
                bundle.putString("enter_type", "config");//添加绑定成功页面按钮跳转依据(config,known)
                mainActivity.gotoStep(6, bundle);
            }

            @Override
            public void onProgress(int percent) {

                if (mainActivity == null) {
                    return;
                }
                countdownText.setText("" + percent);
                if (wifiDisconnected && !"TYPE_WIFI".equals(NetworkUtils.getNetworkType(getActivity()))) {
                    disconnectCount++;

                    if (disconnectCount == 5) {
                        if (AppPreferences.getInstance(getActivity()).isNoticeNetChange()) {
                            mainActivity.showLoadingMessage(getString(R.string.add_devices_step7_tip2));
                        }
                        disconnectCount = 0;
                    }
                }

                // A value of 0 ends the attempt like a failure: stop the manager and go to step 7.
                if (percent == 0) {
                    deviceManager.stopConfigSilently();
                    mainActivity.gotoStep(7, null);
                }
            }

            @Override
            public void onFailure(UpDeviceResult deviceResult) {
                //callback-fragment
                if (mainActivity == null) {
                    return;
                }
                deviceManager.stopConfigSilently();
                mainActivity.gotoStep(7, null);
                EventReporter.endEvent(getActivity(), "4001011402", logTag);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // onCreateView starts configuration again when the view is recreated.
        deviceManager.stopConfigSilently();
        // Cleared here rather than in onDetach, so callbacks delivered after the view is destroyed
        // return early.
        mainActivity = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        handleVisibility(hidden);
    }

    private void handleVisibility(boolean hidden) {
        if (!hidden) {
            // Re-runs initViews with the stored rootView, so showing the fragment again restarts
            // configuration and resets the countdown to 60.
            initViews(rootView);

            if (mainActivity.isSmartLinkMode()) {
                EventReporter.reportClick(getActivity(), "3001011301");
                EventReporter.startEvent(getActivity(), "3001011302", logTag);
            } else {
                EventReporter.reportClick(getActivity(), "4001011401");
                EventReporter.startEvent(getActivity(), "4001011402", logTag);
            }
        } else {
            if (mainActivity.isSmartLinkMode()) {
                EventReporter.endEvent(getActivity(), "3001011302", logTag);
            } else {
                EventReporter.endEvent(getActivity(), "4001011402", logTag);
            }
        }
    }

    private BindDeviceMainActivity getMainActivity() {
        return (BindDeviceMainActivity) getActivity();
    }

    private DeviceManager getDeviceManager() {
        UserManager userManager = UserManager.getInstance(getActivity());
        // The manager belongs to the current user object from UserManager, not to this fragment.
        return userManager.getUser().deviceManager;
    }

    @Override
    public void onWifiChanged() {
        //<1>handleWifiname
        String currentSsid = mainActivity.getConnectedSsid();
        //不是选中的wifiname,也不是softApName
        if (!currentSsid.equals(mainActivity.getWifiName()) &&
                !CheckSoftApUtil.isSoftApSsid(currentSsid)) {
            mainActivity.showLoadingMessage(getString(R.string.add_devices_step7_tip1));
        }
        //<2>clear-wifiDisconnected
        wifiDisconnected = false;
        // Any network change clears the disconnect state, so the progress callbacks stop counting
        // until the next onWifiDisConnected.
        disconnectCount = 0;
    }

    @Override
    public void onWifiDisConnected() {
        // Only arms the counter; the tip comes from the progress callbacks after five ticks
        // without Wi-Fi.
        wifiDisconnected = true;
        disconnectCount = 0;
    }
}
