/*
 * Lists the access points the device manager scans for, lets the user pick one, and continues to
 * the password screen. A ScanTask fetches the list off the UI thread and then builds networkItems
 * and the adapter. Until the scan finishes, networkItems is empty and Next only shows a notice.
 * Next checks that Wi-Fi is connected or connecting and that the SSID is 2 to 31 characters long.
 * It then starts AddDevicesPsdInputActivity for request 101 and passes the returned "go_where" up
 * with result code 106.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.AppContext;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.widget.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDevicesChooseNetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 定义网络列表名称
     */
    List<Map<String, Object>> networkItems = new ArrayList<Map<String, Object>>();

    /**
     * 选择的SSID
     */
    private String selectedSsid;

    /**
     * 网络列表适配器
     */
    public NetworkAdapter networkAdapter;
    /**
     * 选中的位置
     */
    int selectedIndex = 0;
    /**
     * 设备管理器
     */
    DeviceManager deviceManager;
    /**
     * 标题栏
     */
    private ActionBar actionBar;
    /**
     * 配置信息
     */
    List<uSDKDeviceConfigInfoAP> configInfos;
    /**
     * 网络列表
     */
    private ListView networkListView;
    /**
     * 下一步按钮
     */
    private Button nextButton;
    /**
     * 网络图标
     ***/
    private int[] networkIcons = new int[]{
            R.drawable.bg_network_none,
            R.drawable.bg_network_sel_none
    };
    /**
     * 设备类型
     */
    private String deviceType = "";
    /**
     * 安全类型
     */
    private String[] securityTypes;
    /**
     * 传入的标记，为"1"时带有ssid和密码
     */
    private String fromFlag = "0";
    /**
     * 保存ssid
     */
    private String savedSsid;
    /**
     * 保存的密码
     */
    private String savedPsd;
    /**
     * 配网类型
     */
    private String bindType = "softap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_please_choose_net);
        securityTypes =
                new String[]{getResources().getString(R.string.page_addDevice_JSONArray_securty1)
                        , getResources().getString(R.string.page_addDevice_JSONArray_securty2)
                        , getResources().getString(R.string.page_addDevice_JSONArray_securty3)
                        , getResources().getString(R.string.page_addDevice_JSONArray_securty4)
                };
        initActionBar();
        // Without the extra, the default "0" stays and savedSsid and savedPsd remain null.
        if (getIntent().getStringExtra("fFlag") != null)
            fromFlag = getIntent().getStringExtra("fFlag");
        if ("1".equals(fromFlag)) {
            savedSsid = getIntent().getStringExtra("ssid");
            savedPsd = getIntent().getStringExtra("psd");
        }
        deviceType = getIntent().getStringExtra("devicetype");
        nextButton = (Button) findViewById(R.id.btn_add_device_please_choose_net_next);
        nextButton.setOnClickListener(this);
        deviceManager = AppContext.getInstance(getApplicationContext()).getManagers().deviceManager;
        // The scan runs once per creation; the list stays empty until it completes.
        ScanTask scanTask = new ScanTask(this);
        scanTask.execute("");

    }

    private void initActionBar() {
        actionBar = getActionBar();
        // getActionBar is used without a null check here, so the theme must provide an action bar.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View abView = inflater.inflate(R.layout.actionbar_common, null);
        TextView textView = (TextView) abView.findViewById(R.id.tv_custom_actionbar_common);
        textView.setText(R.string.titie_please_choose_device_net);
        ImageButton imageButton = (ImageButton) abView.findViewById(R.id.ib_back_actionbar_common);
        imageButton.setOnClickListener(new BackClickListener(this));
        ImageButton imageButtonHelp = (ImageButton) abView.findViewById(R.id.ib_help_actionbar_common);
        imageButtonHelp.setOnClickListener(new HelpClickListener(this));
        actionBar.setCustomView(abView);
    }


    /**
     * finish with go_where result
     *
     * @param goWhere 跳转目标
     */
    private void finishWithGoWhere(String goWhere) {
        Intent intent = new Intent();
        intent.putExtra("go_where", goWhere);
        // Result code 106 with the "go_where" target passes the next screen's choice up to this
        // screen's caller.
        setResult(106, intent);
        finish();
    }

    /**
     * setup list adapter
     */
    private void setupListAdapter(List<uSDKDeviceConfigInfoAP> list) {
        // networkItems must be assigned before the adapter is built, because the adapter
        // constructor takes that list reference. Assigning a new list to networkItems later would
        // not reach the adapter.
        networkItems = buildNetworkItems(configInfos);
        networkAdapter = new NetworkAdapter(this, this);
        networkListView = (ListView) findViewById(R.id.lv_add_device_please_choose_net);
        networkListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        networkListView.setOnItemClickListener(this);
        networkListView.setAdapter(networkAdapter);
    }

    /**
     * build network items
     */
    public List<Map<String, Object>> buildNetworkItems(List<uSDKDeviceConfigInfoAP> list) {
        List<Map<String, Object>> list1 = new ArrayList<Map<String, Object>>();
        // A null scan result gives an empty list. The loop is sized by list but reads configInfos,
        // so the two must be the same list, as they are when setupListAdapter calls it.
        if (list != null)
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("tvSSID", configInfos.get(i).getSsid());
                map.put("ncheck", networkIcons[0]);
                map.put("scheck", networkIcons[1]);
                list1.add(map);
            }
        return list1;
    }

    /**
     * check wifi whether connected
     */
    public boolean checkNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // CONNECTING also passes. Any other state shows the connect notice and returns false.
        NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            return true;
        } else {
            CommonDialog commonDialog = new CommonDialog(this, getString(R.string.network_connect_notice));
            commonDialog.show();
            return false;
        }
    }

    /**
     * check whether is too long or too small
     *
     * @param ssidStr ssid
     */
    public boolean checkSsidLength(String ssidStr) {
        // Length counts UTF-16 chars: "ab" passes, while a one-char or 32-char name fails and
        // shows the SSID notice.
        if (ssidStr.length() > 31 || ssidStr.length() < 2) {
            CommonDialog commonDialog = new CommonDialog(this, getString(R.string.network_ssid_notice));
            commonDialog.show();
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards for any result code as long as data came back. A return without data does
        // nothing here.
        if (requestCode == 101 && data != null) {
            finishWithGoWhere(data.getStringExtra("go_where"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the activity first; the event is still logged, because finish does not
        // stop this method.
        AnalyticsTracker.onEvent(this, "4001011204");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onEvent(this, "4001011201");
        // Flushing on both resume and pause sends queued events out at each visibility change.
        AnalyticsTracker.flush(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTracker.flush(this);
    }

    /**
     * 下一步：进入密码输入页面
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_add_device_please_choose_net_next:
                // Also covers a tap before the scan finishes and a scan that found nothing.
                if (networkItems == null || networkItems.size() == 0) {
                    CommonDialog commonDialog = new CommonDialog(this, getString(R.string.network_find_notice));
                    commonDialog.show();
                    break;
                }

                // There is no list header, so selectedIndex indexes networkItems directly.
                selectedSsid = networkItems.get(selectedIndex).get("tvSSID").toString();

                if (!TextUtils.isEmpty(selectedSsid)) {
                    // The connectivity check runs first. If it fails, only its dialog appears and
                    // the SSID length is not checked.
                    if (checkNetworkConnected() && checkSsidLength(selectedSsid)) {
                        Intent intent = new Intent(this, AddDevicesPsdInputActivity.class);
                        intent.putExtra("bindType", bindType);
                        intent.putExtra("ssidStr", selectedSsid);
                        if ("1".equals(fromFlag)) {
                            intent.putExtra("ssid", savedSsid);
                            intent.putExtra("psd", savedPsd);
                        }
                        intent.putExtra("devicetype", deviceType);
                        startActivityForResult(intent, 101);
                    }
                } else {
                    CommonDialog commonDialog = new CommonDialog(this, getString(R.string.network_unselect_notice));
                    commonDialog.show();

                }
                // Logged on every click that gets past the empty-list check, whether or not the
                // next screen opened.
                AnalyticsTracker.onEvent(this, "4001011203");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the networkItems index. Invalidating redraws every row, so only the
        // chosen row shows the selected icon.
        this.selectedIndex = position;
        networkAdapter.setSelectedPosition(this.selectedIndex);
        networkAdapter.notifyDataSetInvalidated();

    }

    /** 扫描设备热点: the access points found go into the network list */
    static class ScanTask extends AsyncTask<String, Void, List<uSDKDeviceConfigInfoAP>> {
        private final AddDevicesChooseNetActivity activity;

        ScanTask(AddDevicesChooseNetActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<uSDKDeviceConfigInfoAP> doInBackground(String... params) {
            // Runs on a worker thread. onPostExecute then runs on the UI thread, where the views
            // are set up.
            return activity.deviceManager.getAPList();
        }

        @Override
        protected void onPostExecute(List<uSDKDeviceConfigInfoAP> list) {
            activity.configInfos = list;
            activity.setupListAdapter(list);
        }
    }

    /** 返回按钮 */
    static class BackClickListener extends com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.BackClickListener {
        BackClickListener(AddDevicesChooseNetActivity activity) {
            super(activity);
        }
    }

    /** 帮助按钮: shows the help dialog */
    static class HelpClickListener implements View.OnClickListener {
        private final AddDevicesChooseNetActivity activity;

        HelpClickListener(AddDevicesChooseNetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Builds a new dialog on each tap; its cancel text only dismisses it.
            final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
            dialog.setContentView(R.layout.dialog_add_devices_show_help);
            dialog.findViewById(R.id.textView_dialog_addDevices_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /** 网络列表: SSID, the selected row shows the selected icon */
    public static class NetworkAdapter extends CheckListAdapter {
        public NetworkAdapter(Context context, AddDevicesChooseNetActivity activity) {
            super(context, R.layout.item_wifi_list, activity.networkItems);
        }

        public void setSelectedPosition(int selectedPosition) {
            // Stores the position in the inherited selected field. onItemClick invalidates the
            // list afterwards so the rows redraw.
            selected = selectedPosition;
        }

        @Override
        void bind(View row, Map<String, Object> item, int checkIcon) {
            TextView ssid = (TextView) row.findViewById(R.id.tv_ssid);
            ssid.setText(item.get("tvSSID").toString());
            // The icon passed in is drawn at the right end of the row, after the SSID text.
            ssid.setCompoundDrawablesWithIntrinsicBounds(0, 0, checkIcon, 0);
        }
    }
}
