/*
 * Lets the user pick the Wi-Fi network a device should join during binding, using the access
 * points reported by a soft-AP config scan. Creating the view starts a scan. The scan callback
 * stores the config info on the host activity, keeps the access point list in apList, rebuilds
 * wifiItems and installs a fresh WifiListAdapter. Row clicks and the adapter share selectedIndex,
 * which drives the checkmark and decides which SSID the add button saves before moving the host to
 * step 4. Showing and hiding the fragment start and end a timed analytics event, and the host can
 * ask for a rescan through WifiListRefreshListener.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定设备时选择网络的Fragment
 *
 */
public class BindDeviceChooseNetFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, WifiListRefreshListener {
    public static final String fragmentTag = "BindDeviceChooseNetFragment";


    private ListView wifiListView;
    private View titleView; // 选择网络
    private View wifiImageView;

    public WifiListAdapter wifiAdapter;


    /**
     * Index into wifiItems shared by onItemClick, the adapter and onClick. It starts at the first
     * row and is reset to 0 when a rescan returns fewer rows.
     */
    private int selectedIndex = 0; // 第一行

    /**
     * Holds one map per access point, with the SSID under "tvSSID" and the unchecked and checked
     * icon ids under "ncheck" and "scheck".
     */
    private List<Map<String, Object>> wifiItems = new ArrayList<Map<String, Object>>();

    private BindDeviceMainActivity mainActivity;

    /**
     * Index 0 is the unchecked icon and index 1 the checked one, as buildWifiItems stores them.
     */
    private int checkImages[] = new int[] {R.drawable.checkbox_disable, R.drawable.checkbox_enable};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BindDeviceMainActivity. The cast happens before the view is built
        // because trackVisibility and the scan both use mainActivity.
        mainActivity = getMainActivity();
        return createChooseView(inflater, container, savedInstanceState);
    }

    private View createChooseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_choose_net, container, false);

        wifiListView = (ListView) view.findViewById(R.id.wifi_list_list);
        wifiListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        wifiListView.setOnItemClickListener(this);

        addButton = (Button) view.findViewById(R.id.btn_adddevice);
        addButton.setOnClickListener(this);
        titleView = view.findViewById(R.id.wifi_list_title);
        wifiImageView = view.findViewById(R.id.wifi_list_img);

        // Treats the first display as becoming visible, since onHiddenChanged is only called on
        // later show or hide changes.
        trackVisibility(false);
        refreshWifiList();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    private void trackVisibility(boolean hidden) {
        if (!hidden) {
            // Without device type info, type 3 is assumed, which shows the Wi-Fi image instead of
            // the title.
            showTitleForType(mainActivity.getDeviceTypeInfo() != null ? mainActivity.getDeviceTypeInfo().getType() : 3);
            EventReporter.reportClick(getActivity(), "4001011201");
            EventReporter.startEvent(getActivity(), "4001011202", fragmentTag);
        } else {
            EventReporter.endEvent(getActivity(), "4001011202", fragmentTag);
        }
    }

    // 根据设备类型来显示不同布局
    private void showTitleForType(int type) {
        // Types 1, 2, 3 and 8 show the image and hide the title; every other type does the
        // opposite.
        if (type == 1 || type == 2 || type == 3 || type == 8) {
            titleView.setVisibility(View.GONE);
            wifiImageView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            wifiImageView.setVisibility(View.GONE);
        }
    }

    private Button addButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_adddevice:
                EventReporter.reportClick(getActivity(), "4001011203");
                // With no networks listed, only a tip is shown.
                if (wifiItems == null || wifiItems.size() == 0) {
                    mainActivity.showLoadingMessage(getString(R.string.add_devices_step3_tip));
                    break;
                }
                if (selectedIndex < wifiItems.size()) {
                    mainActivity.setSavedWifiName(wifiItems.get(selectedIndex).get("tvSSID").toString());

                    // An empty SSID stops here, so isValidSsid below never receives an empty
                    // string from this path.
                    if (TextUtils.isEmpty(mainActivity.getSavedWifiName())) {
                        mainActivity.showLoadingMessage(getString(R.string.add_devices_step2_tip));
                        break;
                    }

                    // Because of short-circuit order, the SSID length is checked, and its tip
                    // shown, only when the phone reports a Wi-Fi connection. Both checks must pass
                    // to reach step 4.
                    if (mainActivity.checkWifiConnected() && isValidSsid(mainActivity.getSavedWifiName())) {
                        mainActivity.gotoStep(4, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateWifiList(List<uSDKDeviceConfigInfoAP> apList) {
        // Builds from the apList field, which the scan callback assigns just before calling here,
        // so it is the same list as the argument.
        wifiItems = buildWifiItems(this.apList);
        // Keeps the selection in range after a rescan; e.g. index 5 with only 3 new networks falls
        // back to 0.
        if (selectedIndex >= wifiItems.size()) {
            selectedIndex = 0;
        }
        // A new adapter is created per scan. It reads wifiItems and selectedIndex directly rather
        // than holding copies.
        wifiAdapter = new WifiListAdapter(getActivity());
        wifiListView.setAdapter(wifiAdapter);
    }

    public boolean isValidSsid(String ssid)	{
        // Accepts lengths 2 to 31 inclusive, so "ab" passes, while a 1-character or 32-character
        // name fails and shows a tip as a side effect.
        if(ssid.length() > 31 || ssid.length() < 2) {
            mainActivity.showLoadingMessage(getString(R.string.add_devices_step5_tip));
            return false;
        } else {
            return true;
        }
    }

    // 选择网络
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        wifiAdapter.setSelectedIndex(selectedIndex);
        // Invalidating redraws every row, so the old row loses its checkmark and the new one gains
        // it.
        wifiAdapter.notifyDataSetInvalidated();
    }

    private BindDeviceMainActivity getMainActivity() {
        return (BindDeviceMainActivity) getActivity();
    }

    private DeviceManager getDeviceManager() {
        return UserManager.getInstance(getActivity()).getUser().deviceManager;
    }

    @Override
    public void onWifiListRefresh() {
        refreshWifiList();
    }

    private void refreshWifiList() {
        mainActivity.showProgressDialog();
        // The callback only logs the error. A null info leaves the current list untouched, and the
        // progress dialog is stopped in either case.
        getDeviceManager().scanSoftApConfig(new IuSDKSoftApDeviceConfigInfoCallback() {

            @Override
            public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst error, uSDKDeviceConfigInfo info) {
                LogUtil.logErrorDetail(BindDeviceChooseNetFragment.fragmentTag, "网络刷新结果：" + error);
                if (info != null) {
                    mainActivity.setDeviceConfigInfo(info);
                    apList = info.getAplist();
                    updateWifiList(apList);
                }
                mainActivity.stopProgressDialog();
            }
        });
    }

    // 构建wifi列表数据
    public List<Map<String, Object>> buildWifiItems(List<uSDKDeviceConfigInfoAP> apList) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        if (apList != null) {
            for (int i = 0; i < apList.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                // The loop is bounded by the parameter's size but reads the apList field; the only
                // call passes that same field.
                map.put("tvSSID", this.apList.get(i).getSsid());
                map.put("ncheck", checkImages[0]);
                map.put("scheck", checkImages[1]);
                items.add(map);
            }
        }
        return items;
    }

    // 适配器
    public class WifiListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        private WifiListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return wifiItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row's map.
            return position;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        public void setSelectedIndex(int index) {
            // Writes the fragment's selectedIndex, the same field onClick uses to pick the SSID.
            selectedIndex = index;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        // 获得展示的视图
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views looked up once; when the list recycles the row,
            // they are reused through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // 把item项布局搬到holder中
                convertView = inflater.inflate(R.layout.item_wifi_list, null);
                holder.ssidText = (TextView) convertView
                        .findViewById(R.id.wifi_list_item_text);
                holder.checkImage = (ImageView) convertView
                        .findViewById(R.id.wifi_list_item_check);

                // 设置holder的tag
                convertView.setTag(holder);
            } else {
                // 拿出已经定义好的holder
                holder = (ViewHolder) convertView.getTag();
            }

            if (selectedIndex == position) {
                // 显示某一行的标签
                holder.ssidText.setText(wifiItems.get(position).get("tvSSID").toString());
                // Icon ids are taken from row 0. Every map holds the same ids, so this matches the
                // row's own entries.
                holder.checkImage.setBackgroundResource((Integer) wifiItems.get(0).get("scheck"));
            } else {
                // 显示标签
                holder.ssidText.setText(wifiItems.get(position).get("tvSSID").toString());
                holder.checkImage.setBackgroundResource((Integer) wifiItems.get(0).get("ncheck"));
            }

            return convertView;
        }
    }


    static class ViewHolder {
        public TextView ssidText;
        public ImageView checkImage;
    }

    /**
     * Latest access point list from a scan, written by the scan callback and read by
     * buildWifiItems.
     */
    List<uSDKDeviceConfigInfoAP> apList;
}
