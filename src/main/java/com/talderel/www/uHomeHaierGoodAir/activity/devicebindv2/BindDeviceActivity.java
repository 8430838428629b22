package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebind.WifiChangedListener;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebind.WifiDisConnectedListener;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.CheckSoftApUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备(第二版): 按步骤切换配网流程的各个页面。
 * 1 选择设备类型, 2 配网提示, 3 选择Wi-Fi, 4 配网中(smartlink/softap), 5 配网成功, 6 配网失败,
 * 7 未连接Wi-Fi, 8 单个设备类型的提示, 9 连接设备热点的提示, 10 保存失败, 11 手动选择空调类型,
 * 12 已发现设备列表, 13 快速绑定已发现的设备, 14 扫描设备
 */
public class BindDeviceActivity extends BaseActivity {

    public static final String EXTRA_CURRENT_STEP = "current_step";
    public static final String EXTRA_FOUND_DEVICES = "bind_has_found_device_data";
    public static final String EXTRA_BIND_TYPE = "bindType";

    /** 发现设备的超时时间 */
    private static final long SCAN_TIMEOUT_MS = 60 * 1000L;

    private int currentStep = 0;
    private Fragment currentFragment;
    private boolean forceRefresh = false;
    private boolean wifiFlag = false;
    private long lastTimestamp;
    private DevOptInfo selectedDevice;
    private boolean scanTimeout = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            scanTimeout = true;
        }
    };

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                // 发现设备页: 附近等待配网的设备热点
                if (currentFragment instanceof ScanDeviceFragment) {
                    ((ScanDeviceFragment) currentFragment).filterAndShowDevices(findSoftApDevices());
                }
                return;
            }
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }
            if (info.isConnected()) {
                if (currentFragment instanceof WifiChangedListener) {
                    ((WifiChangedListener) currentFragment).onWifiChanged();
                }
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                if (currentFragment instanceof WifiDisConnectedListener) {
                    ((WifiDisConnectedListener) currentFragment).onWifiDisConnected();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_device_binding_main);

        Intent intent = getIntent();
        int step = intent.getIntExtra(EXTRA_CURRENT_STEP, 1);
        Bundle data = new Bundle();
        String bindType = intent.getStringExtra(EXTRA_BIND_TYPE);
        data.putString(EXTRA_BIND_TYPE, bindType == null ? "softap" : bindType);
        Serializable found = intent.getSerializableExtra(EXTRA_FOUND_DEVICES);
        if (found != null) {
            data.putSerializable(EXTRA_FOUND_DEVICES, found);
        }
        if (intent.getExtras() != null) {
            data.putAll(intent.getExtras());
        }
        showStep(step, data);
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(scanTimeoutTask);
        try {
            unregisterReceiver(wifiReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        super.onDestroy();
    }

    public void showStep(int step, Bundle data) {
        showStep(step, data, false);
    }

    /**
     * 切换到指定步骤。
     *
     * @param newFlow true 表示开始新的一轮(配网结束后), 之前的页面不再保留
     */
    public void showStep(int step, Bundle data, boolean newFlow) {
        Fragment fragment = createStepFragment(step, data == null ? new Bundle() : data);
        if (fragment == null) {
            return;
        }
        if (newFlow) {
            selectedDevice = null;
        }
        FragmentManager fm = getFragmentManager();
        Fragment previous = currentFragment;
        if (previous != null && previous.isAdded()) {
            // hide first, so the page stops its timers through onHiddenChanged
            fm.beginTransaction().hide(previous).commitAllowingStateLoss();
            fm.executePendingTransactions();
            fm.beginTransaction().remove(previous).commitAllowingStateLoss();
        }
        currentStep = step;
        currentFragment = fragment;
        updateTitle(step);
        fm.beginTransaction().add(R.id.bind_main, fragment).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    private Fragment createStepFragment(int step, Bundle data) {
        switch (step) {
            case 1:
                return SelectDeviceTypeFragment.newInstance(data);
            case 2:
                return ConfigTipsFragment.newInstance(data);
            case 3:
                return SelectWiFiFragment.newInstance(data);
            case 4:
                if ("softap".equals(data.getString(EXTRA_BIND_TYPE, "softap"))) {
                    return ConfigDeviceNetSoftFragment.newInstance(data);
                }
                return ConfigDeviceFragment.newInstance(data);
            case 5:
                return ConfigSuccessFragment.newInstance(data);
            case 6:
                return ConfigFailedFragment.newInstance(data);
            case 7:
                return NoWIFIConnectFragment.newInstance(data);
            case 8:
                return ConfigOneTipFragment.newInstance(data);
            case 9:
                return ConfigTipsOldFragment.newInstance(data);
            case 10:
                return SaveFailedFragment.newInstance(data);
            case 11:
                return ManualSelectDeviceFragment.newInstance(data);
            case 12:
                return AddDeviceFragment.newInstance(data);
            case 13:
                return HasFoundDeviceFragment.newInstance(data);
            case 14:
                return ScanDeviceFragment.newInstance(data);
            default:
                return null;
        }
    }

    private void updateTitle(int step) {
        if (actionTitle == null) {
            return;
        }
        switch (step) {
            case 1:
            case 12:
            case 13:
            case 14:
                actionTitle.setText(R.string.add_devices_title_1);
                break;
            case 2:
            case 3:
            case 7:
            case 8:
            case 9:
            case 11:
                actionTitle.setText(R.string.add_devices_title_2);
                break;
            case 4:
                actionTitle.setText(R.string.add_devices_title_3);
                break;
            default:
                actionTitle.setText(R.string.add_devices_title_5);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Fragment f = currentFragment;
        boolean handled = false;
        if (f instanceof AddDeviceFragment) {
            handled = ((AddDeviceFragment) f).finishHostActivity();
        } else if (f instanceof ConfigDeviceFragment) {
            handled = ((ConfigDeviceFragment) f).stopConfigAndFinish();
        } else if (f instanceof ConfigDeviceNetSoftFragment) {
            handled = ((ConfigDeviceNetSoftFragment) f).exitConfig();
        } else if (f instanceof ConfigFailedFragment) {
            handled = ((ConfigFailedFragment) f).restartBinding();
        } else if (f instanceof ConfigOneTipFragment) {
            handled = ((ConfigOneTipFragment) f).startBindFlow();
        } else if (f instanceof ConfigSuccessFragment) {
            handled = ((ConfigSuccessFragment) f).handleBack();
        } else if (f instanceof ConfigTipsFragment) {
            handled = ((ConfigTipsFragment) f).onBackPressed();
        } else if (f instanceof ConfigTipsOldFragment) {
            handled = ((ConfigTipsOldFragment) f).backToSelectStep();
        } else if (f instanceof HasFoundDeviceFragment) {
            handled = ((HasFoundDeviceFragment) f).backToSelectStep();
        } else if (f instanceof ManualSelectDeviceFragment) {
            handled = ((ManualSelectDeviceFragment) f).backToFoundDevices();
        } else if (f instanceof NoWIFIConnectFragment) {
            handled = ((NoWIFIConnectFragment) f).navigateByDeviceType();
        } else if (f instanceof SaveFailedFragment) {
            handled = ((SaveFailedFragment) f).backToSelectStep();
        } else if (f instanceof ScanDeviceFragment) {
            handled = ((ScanDeviceFragment) f).goToSelectStep();
        } else if (f instanceof SelectWiFiFragment) {
            Bundle data = new Bundle();
            data.putString(EXTRA_BIND_TYPE, "softap");
            showStep(1, data);
            handled = true;
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }


    public void setSelectedDevice(DevOptInfo selectedDevice) {
        this.selectedDevice = selectedDevice;
    }


    /** 重新开始发现设备的超时计时 */
    public void restartScanTimer() {
        handler.removeCallbacks(scanTimeoutTask);
        scanTimeout = false;
        handler.postDelayed(scanTimeoutTask, SCAN_TIMEOUT_MS);
        ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).startScan();
    }

    /** 扫描结果中的设备热点: 名称为热点名, 类型为热点的类型 */
    private List<DevOptInfo> findSoftApDevices() {
        List<DevOptInfo> devices = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (ScanResult result : wifiManager.getScanResults()) {
            if (CheckSoftApUtil.isSoftApResult(result)) {
                DevOptInfo device = new DevOptInfo();
                device.setDeviceName(result.SSID);
                device.setDeviceType(String.valueOf(CheckSoftApUtil.getSoftApType(result.SSID)));
                devices.add(device);
            }
        }
        return devices;
    }

    public void stopScanTimer() {
        handler.removeCallbacks(scanTimeoutTask);
    }


    public boolean isWifiFlag() {
        return wifiFlag;
    }

    public void setWifiFlag(boolean wifiFlag) {
        this.wifiFlag = wifiFlag;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }


    /** 手机当前连接的Wi-Fi名称, 未连接时为空串 */
    public String getCurrentSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
