/*
 * Runs the waiting screen of device network configuration with a progress dialog. When shown, it
 * loads the device type ids, opens a dialog with a countdown and starts either SmartLink or SoftAP
 * configuration through the user's DeviceManager, using the Wi-Fi name and password held by
 * BindDeviceMainActivity. The ConfigCallback sends the activity to step 6 with the found device
 * ids on success. It sends the activity to step 7 on failure or when progress reports 0.
 * onWifiChanged and onWifiDisConnected, the listener methods this fragment implements, share a
 * flag and a counter with the progress callbacks to warn about lost Wi-Fi. Configuration stops
 * when the view is destroyed, and callbacks return early once the fragment has detached.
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
import com.talderel.www.uHomeHaierGoodAir.widget.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 正在配置网络-普通
 */
public class NetConfigFragment extends Fragment implements View.OnClickListener, WifiChangedListener, WifiDisConnectedListener {
    /**
     * Tag passed with each EventReporter startEvent and endEvent call in this class.
     */
    private static final String logTag = "BindDeviceNetConfigFragment";

    /**
     * Set in onCreateView and cleared in onDetach. Each config callback returns early while it is
     * null, so a result arriving after detach does not touch the activity.
     */
    private BindDeviceMainActivity mainActivity;

    //deviceManager
    private DeviceManager deviceManager;

    //progress-dialog
    private CustomProgressDialog loadingDialog;
    /**
     * Countdown label inside the dialog. It is looked up again each time startConfig builds a new
     * dialog, and the progress callbacks overwrite it.
     */
    private TextView progressText;

    //deviceTypeids
    private List<String> deviceTypes = new ArrayList<>();

    //wifi-disconnect
    private int disconnectCount = 0;
    /**
     * Set by onWifiDisConnected and cleared by onWifiChanged and startConfig. While it is set,
     * each progress tick without a Wi-Fi network type adds one to disconnectCount.
     */
    private boolean wifiDisconnected = false;

    public NetConfigFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog and stops the running configuration so no attempt outlives the view.
        // mainActivity stays set here and is cleared only in onDetach.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (deviceManager != null) {
            deviceManager.stopConfigSilently();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainActivity = getMainActivity();
        // The flag is added on the activity window, so it applies to the whole activity and not
        // only to this fragment.
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 防止锁屏
        deviceManager = getDeviceManager();
        // mainActivity and deviceManager must both be set before this call, because inflation
        // calls handleVisibility(false), which starts configuration and reads both.
        return inflateView(inflater, container, savedInstanceState);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bind_device_net_config, container, false);
        // The first inflation counts as becoming visible, so configuration starts while the view
        // is still being created, before it is returned to the framework.
        handleVisibility(false);
        return rootView;
    }

    //configDevice
    private void startConfig() {
        //progress-countdown
        if (loadingDialog != null) {
            // A dialog left from an earlier showing is cancelled before the field is replaced, so
            // the field only ever refers to the newest dialog.
            loadingDialog.cancel();
        }
        loadingDialog = new CustomProgressDialog(getActivity(),
                getResources().getString(R.string.add_devices_title_3), false);
        progressText = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg1);
        // The countdown starts at the same 60 that is passed as the limit to both configuration
        // calls, and onProgress then overwrites it.
        progressText.setText("60");

        //device-typeId
        int deviceType = mainActivity.getDeviceTypeInfo() != null ? mainActivity.getDeviceTypeInfo().getType() : 3;
        // Without type info from the activity, the category falls back to 3. Either mode hands the
        // ids to the manager with setTypeIds before it starts.
        loadDeviceTypes(deviceType);

        //wifi-disconnect
        wifiDisconnected = false;
        // Clears disconnect state from a previous attempt so an old disconnect cannot trigger the
        // tip in this one.
        disconnectCount = 0;

        // If Wi-Fi is not connected or the SSID check fails, no dialog is shown and no
        // configuration starts here.
        if (mainActivity.checkWifiConnected() && mainActivity.checkWifiSsidValid()) {
            loadingDialog.show();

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
        // Replaces the list instead of adding to it, so each start uses only the ids for the
        // current category.
        deviceTypes = DeviceTypeHelper.getInstance().getTypeIdsForCategory(deviceType);
    }

    private void startSmartLinkConfig() {
        deviceManager.setTypeIds(deviceTypes);
        // Sends the activity's current SSID and password. The callback ends the attempt in one of
        // three ways: success, failure, or a progress value of 0.
        deviceManager.startConfigDevice(mainActivity.getWifiName(), mainActivity.getWifiPassword(), 60, new ConfigCallback() {
            Intent intent = null;

            @Override
            public void onSuccess(List<uSDKDevice> devices) {

                //callback-fragment
                if (mainActivity == null) {
                    return;
                }
                // A null list is ignored without navigating or closing the dialog.
                if (devices == null) return;

                //newDevice-macs
                Bundle bundle = new Bundle();
                bundle.putString("bind_type", "smartlinkBind");
                // result_macs is added only when at least one device was found. An empty list
                // still leads to step 6, carrying only bind_type and enter_type. For example, two
                // devices give a two-element ArrayList of their ids in list order.
                if (devices.size() > 0) {
                    List<String> deviceIds = new ArrayList<String>();
                    for(uSDKDevice item : devices){
                        deviceIds.add(item.getDeviceId());
                    }
                    bundle.putSerializable("result_macs", (Serializable) deviceIds);
                }
                bundle.putString("enter_type","config");//添加绑定成功页面按钮跳转依据(config,known)
                mainActivity.gotoStep(6, bundle);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Ends the SmartLink timing event that handleVisibility started when the screen
                // was shown.
                EventReporter.endEvent(getActivity(), "3001011302", logTag);
            }

            @Override
            public void onFailure(UpDeviceResult deviceResult) {

                //callback-fragment
                if (mainActivity == null) {
                    return;
                }
                // The manager is stopped before moving to step 7, the same exit used when progress
                // reaches 0.
                deviceManager.stopConfigSilently();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                mainActivity.gotoStep(7, null);
                EventReporter.endEvent(getActivity(), "3001011302", logTag);
            }

            @Override
            public void onProgress(int percent) {

                if (mainActivity == null) {
                    return;
                }
                progressText.setText("" + percent);
                // Counts ticks while a disconnect is flagged and the network type is not
                // TYPE_WIFI. Example: ticks 1 to 4 only count, tick 5 shows the tip (if the
                // preference allows) and resets the count to 0, and tick 10 shows it again.
                if (wifiDisconnected && !"TYPE_WIFI".equals(NetworkUtils.getNetworkType(getActivity()))) {
                    disconnectCount++;

                    if (disconnectCount == 5) {
                        if (AppPreferences.getInstance(getActivity()).isNoticeNetChange()) {
                            mainActivity.showLoadingMessage(getString(R.string.add_devices_step7_tip2));
                        }
                        disconnectCount = 0;
                    }
                }
                // A value of 0 is treated as the end of the attempt: the manager is stopped, the
                // dialog closes and the activity moves to step 7 as on failure.
                if (percent == 0) {
                    loadingDialog.cancel();
                    deviceManager.stopConfigSilently();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    mainActivity.gotoStep(7, null);
                    EventReporter.endEvent(getActivity(), "3001011302", logTag);
                }

            }

        }, null);
    }

    private void startSoftApConfig() {
        deviceManager.setTypeIds(deviceTypes);

        // The name and password are captured when the attempt starts, so the success callback
        // saves the values that were actually sent, even if the activity's fields change later.
        final String ssid1 = mainActivity.getWifiName();
        final String password1 = mainActivity.getWifiPassword();

        // SoftAP also passes the activity's device config info. The callbacks mirror the SmartLink
        // ones but use the SoftAP event id and bind_type softapBind.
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
                AppPreferences.getInstance(getActivity()).setWifiRightSsid(ssid1);
                // Only a successful SoftAP attempt stores the network name and password in
                // AppPreferences; SmartLink success does not.
                AppPreferences.getInstance(getActivity()).setWifiRightPass(password1);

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
                bundle.putString("enter_type","config");//添加绑定成功页面按钮跳转依据(config,known)
                mainActivity.gotoStep(6, bundle);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                EventReporter.endEvent(getActivity(), "4001011402", logTag);
            }

            @Override
            public void onProgress(int percent) {

                if (mainActivity == null) {
                    return;
                }
                progressText.setText("" + percent);
                if (wifiDisconnected && !"TYPE_WIFI".equals(NetworkUtils.getNetworkType(getActivity()))) {
                    disconnectCount++;

                    if (disconnectCount == 5) {
                        if (AppPreferences.getInstance(getActivity()).isNoticeNetChange()) {
                            mainActivity.showLoadingMessage(getString(R.string.add_devices_step7_tip2));
                        }
                        disconnectCount = 0;
                    }
                }

                // Same countdown end as in SmartLink: close the dialog, stop the manager and go to
                // step 7.
                if (percent == 0) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    deviceManager.stopConfigSilently();
                    mainActivity.gotoStep(7, null);
                    EventReporter.endEvent(getActivity(), "4001011402", logTag);
                }
            }

            @Override
            public void onFailure(UpDeviceResult deviceResult) {
                //callback-fragment
                if (mainActivity == null) {
                    return;
                }
                deviceManager.stopConfigSilently();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                mainActivity.gotoStep(7, null);
                EventReporter.endEvent(getActivity(), "4001011402", logTag);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing starts a new attempt and opens the mode's timing event. Hiding only ends that
        // event, and the attempt itself is stopped by onDestroyView or by the callbacks.
        handleVisibility(hidden);
    }

    private void handleVisibility(boolean hidden) {
        if (!hidden) {
            // startConfig reads mainActivity, so this path depends on onCreateView having set it
            // first.
            startConfig();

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
        // Throws ClassCastException if the fragment is hosted by any other activity.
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
        // Any network change clears the disconnect state, so onProgress stops counting until the
        // next onWifiDisConnected.
        disconnectCount = 0;
    }

    @Override
    public void onWifiDisConnected() {
        // Only arms the counter. The tip itself comes from the progress callbacks after five ticks
        // without Wi-Fi.
        wifiDisconnected = true;
        disconnectCount = 0;
    }
}
