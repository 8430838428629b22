/*
 * Collects the Wi-Fi password for a device binding and hands it on to AddDevicesNetConfigActivity.
 * onCreate reads the device type, bind mode and any saved credentials from the intent. It works
 * out which SSID to show, gives the device manager the type's command list and keeps a receiver
 * listening for Wi-Fi changes for the page's whole lifetime. The next button checks the password,
 * Wi-Fi state and SSID length before starting the configuration page with request 102. When that
 * page returns, its go_where flag is passed up to this page's caller.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.AppContext;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class AddDevicesPsdInputActivity extends BaseActivity implements View.OnClickListener {
    TextView ssidText;
    String ssid;
    private ActionBar actionBar;
    private EditText psdEdit;
    private Button nextButton;
    private PsdInputWifiReceiver wifiReceiver;
    private String psd;
    private String savedSsid;
    private String savedPsd;
    private String deviceType = "";
    /**
     * Same per-type command table as the configuration page; here the list is handed to the device
     * manager as soon as it is built.
     */
    private List<String> commands = new ArrayList<String>();
    String bindType = "";
    private String defaultMode = "1";
    private DeviceManager deviceManager;
    private CommonDialog toast;
    int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_devices_psd_input);
        toast = new CommonDialog(AddDevicesPsdInputActivity.this, "");
        deviceType = getIntent().getStringExtra("devicetype");
        savedSsid = getIntent().getStringExtra("ssid");
        savedPsd = getIntent().getStringExtra("psd");
        bindType = getIntent().getStringExtra("bindType");
        // Runs after bindType is read, because the SSID source depends on it.
        loadSsid(bindType);
        AppContext appContext = AppContext.getInstance(this.getApplicationContext());
        // deviceManager must be assigned before initCommands, which calls setCommands on it.
        deviceManager = appContext.getSession().deviceManager;
        initCommands();
        initActionBar();
        initViews();
        // Registered for the page's whole lifetime and released in onDestroy.
        wifiReceiver = new PsdInputWifiReceiver(this);
        registerWifiReceiver();
    }

    /**
     * In smart-link mode the SSID is the phone's current network, read again on each Wi-Fi
     * broadcast. In soft-AP mode it comes from the ssidStr extra and is not refreshed.
     */
    private void loadSsid(String bindType) {
        if ("smartlink".equals(bindType)) {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            int wifiState = wifiManager.getWifiState();
            WifiInfo info = wifiManager.getConnectionInfo();
            ssid = null;
            if (info != null) {
                ssid = info.getSSID();
            }
            // Strips the quotes the system may add, for example "Home" becomes Home. A null SSID
            // stays null.
            if (ssid != null && ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        } else if ("softap".equals(bindType)) {
            ssid = getIntent().getStringExtra("ssidStr");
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
        backButton.setOnClickListener(new PsdInputBackClickListener(this));
        ImageButton helpButton = (ImageButton) view.findViewById(R.id.ib_actionbar_help);
        helpButton.setImageDrawable(null);
        actionBar.setCustomView(view);
    }

    /**
     * Passes the configuration page's go_where flag up with result code 101 and closes this page.
     */
    private void finishWithResult(String whereFlag) {
        Intent intent = new Intent();
        intent.putExtra("go_where", whereFlag);
        setResult(101, intent);
        finish();
    }

    private void initCommands() {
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
        // Unlike the configuration page, this hands the list over straight away; the configuration
        // page builds and sets its own list again before binding.
        deviceManager.setCommands(commands);
    }

    public void showToast(String str) {
        if (toast != null) {
            toast.setMessage(str).show();
        }
    }

    /**
     * Must run after loadSsid, since the label text is built from ssid.
     */
    private void initViews() {
        ssidText = (TextView) findViewById(R.id.textView_ssid_info);
        ssidText.setText(getResources().getText(R.string.aboutwifi_motify_part1) + ssid +
                getResources().getText(R.string.aboutwifi_motify_part2));
        psdEdit = (EditText) findViewById(R.id.editText_add_devices_psd);
        // Prefills the password only when the saved SSID matches the one shown. Example: saved
        // Home/pw123 with current Home fills pw123; current Cafe leaves the field empty.
        if (!TextUtils.isEmpty(savedSsid) && savedSsid.equals(ssid)) {
            psdEdit.setText(savedPsd);
        }
        nextButton = (Button) findViewById(R.id.button_add_devices_psd_input);
        nextButton.setOnClickListener(this);
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWifiReceiver();
    }

    /**
     * Password rules: an empty password or one over 31 characters shows a toast and stops.
     * Otherwise the network and SSID checks must both pass before the configuration page starts.
     */
    public void onClick(View v) {
        if (v == nextButton) {
            psd = psdEdit.getText().toString();
            if ("".equals(psd)) {
                if (toast != null) {
                    showToast(getString(R.string.add_devices_psdEmpty));
                }
            } else if (psd.length() > 31) {
                if (toast != null) {
                    showToast(getString(R.string.add_devices_psdTooLong));
                }
            } else {
                if (isNetworkConnected() && isSsidLengthValid()) {
                    Intent intent = new Intent(this, AddDevicesNetConfigActivity.class);
                    intent.putExtra("devicetype", deviceType);
                    intent.putExtra("bindType", bindType);
                    // Sends the SSID shown on this page, not the saved one from the intent.
                    intent.putExtra("mSsidStr", ssid);
                    intent.putExtra("mPsdStr", psd);
                    startActivityForResult(intent, 102);
                }
                // This event fires once the password passes, even when a network or SSID check
                // below fails and no page is started.
                if (bindType != null && "smartlink".equals(bindType)) {
                    AnalyticsTracker.onEvent(this, "3001011205");
                } else if (bindType != null && "softap".equals(bindType)) {
                    AnalyticsTracker.onEvent(this, "4001011305");
                }
            }
        }
    }

    /**
     * Each visible stretch of the page gets one timed event, started here and ended in onPause,
     * with a separate event pair per bind mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bindType != null && "smartlink".equals(bindType)) {
            AnalyticsTracker.onEvent(this, "3001011201");
            AnalyticsTracker.onEventStart(this, "3001011202", "AddDevicesPsdInputActivity");
        } else if (bindType != null && "softap".equals(bindType)) {
            AnalyticsTracker.onEvent(this, "4001011301");
            AnalyticsTracker.onEventStart(this, "4001011302", "AddDevicesPsdInputActivity");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bindType != null && "smartlink".equals(bindType)) {
            AnalyticsTracker.onEventEnd(this, "3001011202", "AddDevicesPsdInputActivity");
        } else if (bindType != null && "softap".equals(bindType)) {
            AnalyticsTracker.onEventEnd(this, "4001011302", "AddDevicesPsdInputActivity");
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the page is already finishing when the back event is logged.
        super.onBackPressed();
        if (bindType != null && "smartlink".equals(bindType)) {
            AnalyticsTracker.onEvent(this, "3001011204");
        } else if (bindType != null && "softap".equals(bindType)) {
            AnalyticsTracker.onEvent(this, "4001011304");
        }
    }

    /**
     * CONNECTING counts as up; any other Wi-Fi state shows the network dialog and returns false.
     * Unlike the configuration page, no state fields are touched.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiInfo.getState();
        if (!(wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
            CommonDialog dialog = new CommonDialog(AddDevicesPsdInputActivity.this, getString(R.string.add_devices_network_info));
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * Accepts 2 to 31 characters after quote stripping; anything else shows the SSID error dialog
     * and returns false.
     */
    public boolean isSsidLengthValid() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        WifiInfo info = wifiManager.getConnectionInfo();
        String str = null;
        if (info != null) {
            str = info.getSSID();
        }
        if (str.startsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }
        if ((str.length() > 31) || (str.length() < 2)) {
            CommonDialog dialog = new CommonDialog(AddDevicesPsdInputActivity.this, getString(R.string.add_devices_ssid_wrong));
            dialog.show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the configuration page's result (request 102) is forwarded; a result without data
        // leaves this page open.
        if (requestCode == 102) {
            if (data != null) {
                finishWithResult(data.getStringExtra("go_where"));
            }
        }
    }

    /** 标题栏返回按钮 */
    static class PsdInputBackClickListener extends com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.BackClickListener {
        PsdInputBackClickListener(AddDevicesPsdInputActivity activity) {
            super(activity);
        }
    }

    /** Wi-Fi changes: the SSID shown follows the network the phone is on (smart-link). */
    static class PsdInputWifiReceiver extends BroadcastReceiver {
        private final AddDevicesPsdInputActivity activity;

        PsdInputWifiReceiver(AddDevicesPsdInputActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only smart-link mode shows the live network name. Every broadcast re-reads the SSID
            // and rewrites the label.
            if ("smartlink".equals(activity.bindType) && activity.ssidText != null) {
                activity.loadSsid(activity.bindType);
                activity.ssidText.setText(activity.getResources().getText(R.string.aboutwifi_motify_part1) + activity.ssid +
                        activity.getResources().getText(R.string.aboutwifi_motify_part2));
            }
        }
    }
}
