/*
 * Runs the final network-configuration step for a new device and blocks the page until the binding
 * reports a result. onCreate reads the device type, bind mode and Wi-Fi credentials from the
 * intent, then builds the type's command list. It checks that Wi-Fi is up and the SSID length is
 * acceptable, and only then shows the spinner, registers a Wi-Fi receiver and starts a smart-link
 * or soft-AP binding on the shared DeviceManager. The callback objects route each outcome to
 * showBindingSuccess or showBindingFail, which open a result screen. That screen's go_where flag
 * is passed back up to this page's caller.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.callback.ConfigCallback;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.AppContext;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.widget.CommonDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 配置网络*/
public class AddDevicesNetConfigActivity extends BaseActivity implements View.OnClickListener {
    String deviceType = "";
    DeviceManager deviceManager;
    /**
     * Credentials from the previous screen: binding sends these, and checkWifiSsid compares the
     * phone's current SSID against savedSsid.
     */
    String savedSsid;
    String savedPsd;
    TextView loadingText;
    LoadingDialog loadingDialog;
    CommonDialog toast;
    private ActionBar actionBar;
    /**
     * Hex command strings for the chosen device type, filled once in onCreate and handed to the
     * device manager right before either binding starts; empty when the type matches none of the
     * five known codes.
     */
    private List<String> commands = new ArrayList<String>();
    String bindType = "";
    String defaultMode = "1";
    private String ssid;
    private String psd;
    /**
     * Reset to 0 by onCreate, and by isNetworkConnected whenever Wi-Fi is down or fully connected.
     */
    int attempts = 0;
    /**
     * Set true by isNetworkConnected when Wi-Fi is neither connected nor connecting, false once it
     * is connected; a CONNECTING state leaves it unchanged.
     */
    boolean networkDown = false;
    private int counter = 0;

    /**
     * Created and registered only when a binding starts, so onDestroy's unregister is guarded by a
     * null check.
     */
    private WifiStateReceiver wifiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while this page is open, so the display does not sleep while binding
        // waits on its callbacks.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_add_devices_net_config);
        // One dialog is kept and reused by showToast, which only swaps its message.
        toast = new CommonDialog(AddDevicesNetConfigActivity.this, "", 1);
        deviceType = getIntent().getStringExtra("devicetype");
        bindType = getIntent().getStringExtra("bindType");
        ssid = getIntent().getStringExtra("mSsidStr");
        psd = getIntent().getStringExtra("mPsdStr");
        savedSsid = ssid;
        savedPsd = psd;
        AppContext appContext = AppContext.getInstance(this.getApplicationContext()) ;
        deviceManager = appContext.getSession().deviceManager;
        // Commands must be loaded before either start method runs, since both pass this list to
        // the device manager.
        loadCommands(deviceType);
        initActionBar();
        // The loading dialog must exist before the check below, which shows it as soon as binding
        // is allowed.
        initLoadingDialog();
        attempts = 0;
        counter = 0;
        // The && short-circuits: if Wi-Fi is down, only the network dialog shows and the SSID
        // check is skipped. If either check fails, no binding starts and the page stays open with
        // just that dialog.
        if (isNetworkConnected() && isSsidLengthValid()) {
            loadingDialog.show();
            if (wifiReceiver == null) {
                wifiReceiver = new WifiStateReceiver(this);
                registerWifiReceiver();
            }
            // Only these two bindType values start a binding; any other value leaves the spinner
            // showing with nothing running.
            if ("smartlink".equals(bindType)) {
                startSmartLinkConfig();
            } else if ("softap".equals(bindType)) {
                startSoftApConfig();
            }
        }
    }

    public void onClick(View v) {

    }

    /**
     * Appends rather than replaces, so a second call would add the same strings again. KT yields
     * four strings; each other known type yields one.
     */
    private void loadCommands(String deviceType) {

        if ("KT".equals(deviceType)) {
            commands.add("00000000000000008080000000041410");
            commands.add("0000000000000000C040000000041410");
            //空调command
            commands.add("111c120024000810030200118000010000000000000000000000000000000000");
            commands.add("111c120024000810020200118000010000000000000000000000000000000000");
        } else if ("MF".equals(deviceType)) {
            //空气魔方command
            commands.add("111c120024000810330200118999990000000000000000000000000000000000");
        } else if ("JHQ".equals(deviceType)) {
            //净化器
            commands.add("01c12002400081084040000000000000");
        } else if ("ZMJHQ".equals(deviceType)) {
            //桌面净化器
            commands.add("01c1200240008100c100000000000000");
        } else if ("JHMF".equals(deviceType)) {
            //净化魔方
            commands.add("111c120024000810210100118999960000000000000000000000000000000000");
        }

    }

    private void initActionBar() {
        //ActionBar切换
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false); //返回右边空白
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false); //标题
        actionBar.setDisplayShowCustomEnabled(true); //自定义标题
        //定义actionbar
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.actionbar_view, null);
        TextView title = (TextView) view.findViewById(R.id.tv_actionbar_title);
        title.setText(R.string.add_devices_load_title);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.ib_actionbar_back);
        backButton.setOnClickListener(new BackClickListener(this));
        ImageButton helpButton = (ImageButton) view.findViewById(R.id.ib_actionbar_help);
        helpButton.setImageDrawable(null);
        actionBar.setCustomView(view);
    }

    /**
     * Passes the go_where flag up to the caller with result code 102 and closes this page, so a
     * choice made on the success or fail screen travels back up the chain.
     */
    private void finishWithResult(String whereFlag) {
        Intent intent = new Intent();
        intent.putExtra("go_where", whereFlag);
        setResult(102, intent);
        finish();
    }

    private void initLoadingDialog() {
        // Cancels any earlier dialog before replacing it, so only one loading dialog is attached
        // to this page.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        loadingDialog = new LoadingDialog(AddDevicesNetConfigActivity.this, getResources().
                getString(R.string.add_devices_load_title), false);
        // The text view is looked up inside the dialog's own layout, not the activity's.
        loadingText = (TextView) loadingDialog.findViewById(R.id.loading_text);
    }

    public final void showToast(String str) {
        if (toast != null) {
            toast.setMessage(str).show();
        }
    }

    /**
     * Logs a one-off event and starts a timed event, which the smart-link listeners end on success
     * or failure. Success and failure come back on two separate callback objects.
     */
    private void startSmartLinkConfig() {
        AnalyticsTracker.onEvent(this, "3001011301");
        AnalyticsTracker.onEventStart(this, "3001011302", "AddDevicesNetConfigActivity");
        deviceManager.setCommands(commands);
        deviceManager.startSmartLinkBind(savedSsid, savedPsd, 99, new SmartLinkSuccessListener(this), new SmartLinkFailureListener(this));
    }

    /**
     * Same steps as the smart-link path, but a single listener handles both outcomes and ends this
     * mode's own timed event.
     */
    private void startSoftApConfig() {
        AnalyticsTracker.onEvent(this, "4001011401");
        AnalyticsTracker.onEventStart(this, "4001011402", "AddDevicesNetConfigActivity");
        deviceManager.setCommands(commands);
        deviceManager.startSoftApBind(savedSsid, savedPsd, 99, new SoftApBindListener(this));
    }

    /**
     * Runs on every network-state broadcast while binding. It only warns: binding is not stopped
     * here.
     */
    final void checkWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info.getSSID();
        // 去掉SSID两端的双引号
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // Example: with savedSsid Home, moving the phone to Cafe shows the warning. A network
        // whose name contains one of the three listed fragments, or equals Home once the quotes
        // are stripped, shows nothing.
        if (!(ssid.contains("Haier-uAC") || ssid.contains("U-AC")
                || ssid.contains("U-AIC") || ssid.equals(savedSsid))) {
            if (toast != null) {
                showToast(getString(R.string.add_devices_ssidInvalid));
            }
        }
    }

    /**
     * Both actions are registered, but the receiver only acts on the network-state one.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, filter);
    }

    private void unregisterWifiReceiver() {
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    /**
     * Treats CONNECTING as up, so a connection still being set up passes. Any other state shows
     * the network dialog and returns false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiInfo.getState();
        if (!(wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
            networkDown = true;
            attempts = 0;
            CommonDialog dialog = new CommonDialog(AddDevicesNetConfigActivity.this, getString(R.string.add_devices_network_info));
            dialog.show();
            return false;
        } else {
            if (wifiState == NetworkInfo.State.CONNECTED) {
                networkDown = false;
                attempts = 0;
            }
        }

        return true;
    }

    /**
     * Accepts 2 to 31 characters after the surrounding quotes are stripped. Example: "ab" becomes
     * ab, which has length 2 and passes; a 32-character name shows the SSID error dialog and
     * returns false.
     */
    public boolean isSsidLengthValid() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        WifiInfo info = wifiManager.getConnectionInfo();
        // 如果只调用info.getSSID(),有可能会在获取的SSID字符串两端自动添加上双引号,里面的字符不会改变
        String str = null;
        if (info != null) {
            str = info.getSSID();
        }
        if (str.startsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }
        if ((str.length() > 31) || (str.length() < 2)) {
            CommonDialog dialog = new CommonDialog(AddDevicesNetConfigActivity.this, getString(R.string.add_devices_ssid_wrong));
            dialog.show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so the default back handling is skipped while
        // configuring. Leaving goes through the action-bar back button, which stops configuration
        // first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the Wi-Fi receiver here, so no broadcast reaches this activity after it is
        // gone.
        unregisterWifiReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the success screen and 104 the fail screen. Both forward their go_where flag
        // upward; a result without data leaves this page open.
        if (requestCode == 103) {
            if (data != null) {
                finishWithResult(data.getStringExtra("go_where"));
            }
        }
        if (requestCode == 104) {
            if (data != null) {
                finishWithResult(data.getStringExtra("go_where"));
            }
        }
    }

    /** Configured: the success screen asks for the device's city and room. */
    final void showBindingSuccess(List<uSDKDevice> devices, String bindResultType) {
        // Dismisses the spinner before the success screen opens. Unlike the fail path,
        // configuration is not stopped here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent(this, AddDevicesBindingSuccessActivity.class);
        intent.putExtra("bing_type", bindResultType);
        intent.putExtra("result", (Serializable) devices);
        intent.putExtra("enter_type", "config");
        startActivityForResult(intent, 103);
    }

    /** Not configured (an error, or the countdown ran out). */
    final void showBindingFail(String bindResultType) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Stops the device manager's configuration before the fail screen opens; its result
        // returns as request 104.
        deviceManager.stopConfig(true);
        Intent intent = new Intent(this, AddDevicesBindingFailActivity.class);
        intent.putExtra("bind_type", bindResultType);
        intent.putExtra("deviceType", deviceType);
        startActivityForResult(intent, 104);
    }

    /** 标题栏返回: stops configuring and leaves */
    static class BackClickListener implements View.OnClickListener {
        private final AddDevicesNetConfigActivity activity;

        BackClickListener(AddDevicesNetConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Stops configuration before finishing, the same call the fail path makes.
            activity.deviceManager.stopConfig(true);
            activity.finish();
        }
    }

    /** Wi-Fi changes while configuring: the phone must stay on the network it configures with. */
    static class WifiStateReceiver extends BroadcastReceiver {
        private final AddDevicesNetConfigActivity activity;

        WifiStateReceiver(AddDevicesNetConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // WIFI_STATE_CHANGED broadcasts also arrive through the filter but are ignored.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                activity.checkWifiSsid(context);
            }
        }
    }

    /** 快连成功 */
    static class SmartLinkSuccessListener implements ConfigCallback {
        private final AddDevicesNetConfigActivity activity;

        SmartLinkSuccessListener(AddDevicesNetConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<uSDKDevice> devices) {
            // Ends the timed event started in startSmartLinkConfig, then hands the devices to the
            // success screen.
            AnalyticsTracker.onEventEnd(activity, "3001011302", "AddDevicesNetConfigActivity");
            activity.showBindingSuccess(devices, "smartlinkBind");
        }

        @Override
        public void onFailure(UpDeviceResult errCode) {
        }

        @Override
        public void onProgress(int progressValue) {
        }
    }

    /** 快连失败或超时 */
    static class SmartLinkFailureListener implements ConfigCallback {
        private final AddDevicesNetConfigActivity activity;

        SmartLinkFailureListener(AddDevicesNetConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<uSDKDevice> devices) {
        }

        @Override
        public void onFailure(UpDeviceResult errCode) {
            AnalyticsTracker.onEventEnd(activity, "3001011302", "AddDevicesNetConfigActivity");
            activity.showBindingFail("smartlinkBind");
        }

        @Override
        public void onProgress(int progressValue) {
            // A progress value of 0 is handled as a failure: onFailure(null) ends the timed event
            // and opens the fail screen, and showBindingFail never reads the error code.
            if (progressValue == 0) {
                onFailure(null);
            }
        }
    }

    /** 软AP配置结果 */
    static class SoftApBindListener implements ConfigCallback {
        private final AddDevicesNetConfigActivity activity;

        SoftApBindListener(AddDevicesNetConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<uSDKDevice> devices) {
            AnalyticsTracker.onEventEnd(activity, "4001011402", "AddDevicesNetConfigActivity");
            activity.showBindingSuccess(devices, "softapBind");
        }

        @Override
        public void onFailure(UpDeviceResult errCode) {
            AnalyticsTracker.onEventEnd(activity, "4001011402", "AddDevicesNetConfigActivity");
            activity.showBindingFail("softapBind");
        }

        @Override
        public void onProgress(int progressValue) {
            // As with smart-link, progress 0 ends the timed event and opens the fail screen
            // through onFailure(null).
            if (progressValue == 0) {
                onFailure(null);
            }
        }
    }
}
