package com.galdarix.internet.conditioner.haierinternetconditioner2.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUserDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUserDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UsdkPushMessageUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.talderel.www.uHomeBBS.exception.AppExceptionConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Once the content view is set, initView, initData and setListener run
 * in turn. uiHandler runs on the main thread and hands uSDK messages to onUsdkDeviceRefreshViews
 * (pushes of the server to UsdkPushMessageUtil);
 * registerReceiver() reports network changes to onNetWorkChange; reloadUserDevicesData downloads
 * the user's device groups and reports them to onReloadUserDevicesComplete.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Context mContext;

    /** Wi-Fi networks the system keeps, read by the Wi-Fi binding screens. */
    protected int mNetworksKept;

    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == uSDKNotificationCenter.DEVICE_LIST_CHANGED_NOTIFY) {
                ArrayList<uSDKDevice> devices = new ArrayList<uSDKDevice>();
                if (msg.obj instanceof List) {
                    for (Object device : (List<?>) msg.obj) {
                        if (device instanceof uSDKDevice) {
                            devices.add((uSDKDevice) device);
                        }
                    }
                }
                onDeviceListChangeNotify(devices);
            } else if (msg.what == uSDKNotificationCenter.BUSINESS_MESSAGE_NOFIFY && msg.obj instanceof uSDKBusinessMessage) {
                // A push of the server while a screen is shown: told in a dialog of this screen.
                try {
                    UsdkPushMessageUtil.handleBusinessMessage(BaseActivity.this, (uSDKBusinessMessage) msg.obj, null,
                            UsdkPushMessageUtil.FROM_ACTIVITY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (msg.what == 90000) {
                    // The answer of a command that BaseControl sent with its progress dialog.
                    HaierApplication.getIntenst().dismissProgressDialog();
                }
                onUsdkDeviceRefreshViews(msg);
            }
        }
    };

    private BroadcastReceiver networkReceiver;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mNetworksKept = Settings.Secure.getInt(getContentResolver(), "wifi_num_open_networks_kept", 10);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
        setListener();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
        initData();
        setListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    /** A uSDK message for this screen (device state, command results). */
    protected void onUsdkDeviceRefreshViews(Message msg) {
    }

    /** The uSDK's list of devices changed (devices found, bound or gone). */
    protected void onDeviceListChangeNotify(ArrayList<uSDKDevice> deviceList) {
    }

    /**
     * The kind of an account name: "1" for an 11-character one (a phone number), "2" for one
     * with '@' (an e-mail address), "0" otherwise.
     */
    public String withcType(String name) {
        if (name == null) {
            return "0";
        }
        String trimmed = name.trim();
        if (trimmed.length() == 11) {
            return "1";
        }
        if (trimmed.contains("@")) {
            return "2";
        }
        return "0";
    }

    /** Shows the wait dialog. */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** The network connection changed. */
    public void onNetWorkChange() {
    }

    /** The user's device groups were downloaded again. */
    public void onReloadUserDevicesComplete(ArrayList<LocalGroupBean> localGroupBeans) {
    }

    /** Starts the uSDK and subscribes this screen to the user's devices. */
    public void startSdk() {
        ControlManager controlManager = HaierApplication.getIntenst().getControlManager();
        controlManager.setControlHandler(uiHandler);
        controlManager.beginSdk();
        controlManager.subscribeDevices();
    }

    public void registerReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onNetWorkChange();
                }
            };
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregisterReceiver() {
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            networkReceiver = null;
        }
    }

    /**
     * Shows the message for a server failure: the fixed text for no network ("haier_40000"), else
     * the text for the code, else the server's own text.
     */
    public void showNetErrorMessage(final HaierNetException netException) {
        if (netException == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String codeString = netException.getRetCode();
                if ("haier_40000".equals(codeString)) {
                    ToastAlone.showToast(BaseActivity.this, R.string.string_toast_network_not_connected, Toast.LENGTH_SHORT);
                } else {
                    String message = AppExceptionConst.ERROR_MAP.get(codeString);
                    if (TextUtils.isEmpty(message)) {
                        message = netException.getMessage();
                    }
                    if (!TextUtils.isEmpty(message)) {
                        ToastAlone.showToast(BaseActivity.this, message.trim(), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    /** Whether a network is up; when not and asked to, says so in a toast. */
    public boolean isNetWorkCanUsed(boolean isToastInfoIfCantUse) {
        if (ViewUtil.isNetworkAvailable(this)) {
            return true;
        }
        if (isToastInfoIfCantUse) {
            ToastAlone.showToast(this, R.string.string_toast_network_not_connected, Toast.LENGTH_SHORT);
        }
        return false;
    }

    /** Downloads the user's device groups, stores them and reports them to onReloadUserDevicesComplete. */
    public void reloadUserDevicesData() {
        if (!isNetWorkCanUsed(true)) {
            onReloadUserDevicesComplete(HaierApplication.getIntenst().loadLocalDevicesGroup());
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
        new AsyncTask<Void, Void, ArrayList<LocalGroupBean>>() {
            private HaierNetException netException;

            @Override
            protected ArrayList<LocalGroupBean> doInBackground(Void... params) {
                try {
                    String userId = HaierApplication.getIntenst().getUserId_2();
                    GetUserDeviceResult result = HaierAirNetLib.getInstance(getApplicationContext())
                            .getUserDevice(new GetUserDeviceRequest(), userId);
                    return toGroups(result);
                } catch (HaierNetException e) {
                    netException = e;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ArrayList<LocalGroupBean> groups) {
                HaierApplication app = HaierApplication.getIntenst();
                if (groups != null) {
                    app.setDeviceGroupArrayList(groups);
                } else {
                    showNetErrorMessage(netException);
                    groups = app.loadLocalDevicesGroup();
                }
                onReloadUserDevicesComplete(groups);
            }
        }.execute();
    }

    /** The groups of a device list download. */
    public static ArrayList<LocalGroupBean> toGroups(GetUserDeviceResult result) {
        ArrayList<LocalGroupBean> groups = new ArrayList<LocalGroupBean>();
        if (result != null && result.get_devlist_result != null
                && result.get_devlist_result.class_dev_list != null
                && result.get_devlist_result.class_dev_list.class_dev_info != null) {
            for (GetUserDeviceResult.GetUserDeviceResultClassDevInfo info
                    : result.get_devlist_result.class_dev_list.class_dev_info) {
                LocalGroupBean group = new LocalGroupBean();
                group.initValues(info);
                if (group.deviceSettings == null) {
                    group.deviceSettings = new ArrayList<>();
                }
                groups.add(group);
            }
        }
        return groups;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        unregisterReceiver();
        super.onDestroy();
    }
}
