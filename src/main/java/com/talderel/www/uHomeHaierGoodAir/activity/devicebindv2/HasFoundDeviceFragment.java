/*
 * Lists devices already discovered so one can be bound quickly. The list, bindType and
 * deviceTypeItem come from saved state or arguments, and all three are saved back. Tapping a row
 * turns that device's type and Wi-Fi type strings into a freshly built DeviceTypeInfo category,
 * then passes it with the device to BindDeviceActivity.showStep(3). The underlined "no device"
 * text goes to step 2 with the fragment's own type item, and backToSelectStep goes to step 1.
 * Showing the fragment reports a click event, and hiding it cancels toasts.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FindDeviceInfoAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快速绑定已发现的设备
 */
public class HasFoundDeviceFragment extends Fragment {
    public static final String TAG = "HasFoundDeviceFragment";
    private TextView noDeviceText;
    private ListView listView;

    /**
     * Built over the same list instance the click handler indexes, so adapter positions map
     * directly onto hasFoundDevices.
     */
    private FindDeviceInfoAdapter deviceAdapter;
    private String bindType;
    private DeviceTypeInfo deviceTypeItem;
    /**
     * Null when neither saved state nor arguments carry it. Saving casts it to Serializable, so
     * the list passed in must be a serializable implementation such as ArrayList.
     */
    private List<DevOptInfo> hasFoundDevices;

    public static HasFoundDeviceFragment newInstance(Bundle args) {
        HasFoundDeviceFragment f = new HasFoundDeviceFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Devices come from saved state only if it holds them; onSaveInstanceState here stores
        // bindType, the type item and the found-device list.
        if (savedInstanceState != null) {
            bindType = savedInstanceState.getString("bindType","smartlink");
            deviceTypeItem = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
            hasFoundDevices = (List<DevOptInfo>) savedInstanceState.getSerializable("bind_has_found_device_data");

        } else {
            Bundle args = getArguments();
            if (args != null) {
                bindType = args.getString("bindType","smartlink");
                deviceTypeItem = (DeviceTypeInfo) args.getSerializable("device_type_item");
                hasFoundDevices = (List<DevOptInfo>) args.getSerializable("bind_has_found_device_data");
            }
        }
        // Covers a fragment created with no arguments, where neither branch above assigned
        // bindType.
        if (bindType == null) {
            bindType = "smartlink";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("bindType", bindType);
        outState.putSerializable("device_type_item", deviceTypeItem);
        // The cast throws if the list class is not Serializable; the saved value is read back in
        // onCreate.
        outState.putSerializable("bind_has_found_device_data", (Serializable) hasFoundDevices);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured once when the view is created. Both click listeners use this reference rather
        // than calling getActivity() again.
        final Activity activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_has_found_device, container, false);
        listView=(ListView)view.findViewById(R.id.found_listview);
        noDeviceText=(TextView)view.findViewById(R.id.found_no_device_tv) ;
        // Underlines the text so it reads as a link to the no-device path.
        noDeviceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noDeviceText.setText(R.string.no_device_need);
        deviceAdapter = new FindDeviceInfoAdapter(getActivity(), hasFoundDevices);
        listView.setAdapter(deviceAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
                // Positions outside 0..size-1 are ignored, so a click never indexes past the list.
                if (location > (hasFoundDevices.size()-1) || location <  0) {
                    return;
                }
                DevOptInfo device = hasFoundDevices.get(location);
                // The device type is stored as a string. A non-numeric value makes parseInt throw
                // NumberFormatException.
                int devType = Integer.parseInt(device.getDeviceType());
                String deviceWifiTypeStr = device.getWifiType();
                // A missing or "-1" Wi-Fi type counts as 3. For example, devType "1" with a null
                // Wi-Fi type lands in inner case 3 and yields category 3 with the air-conditioner
                // name.
                int deviceWifiType = (deviceWifiTypeStr== null || deviceWifiTypeStr.equals("-1")) ? 3 : Integer.parseInt(deviceWifiTypeStr);
                Bundle args = new Bundle();
                args.putSerializable("bind_select_data",device);
                DeviceTypeInfo deviceTypeInfo1 = null;
                ArrayList<String> typeIdList = null;
                // Device types -1, 1 and 2 are split by Wi-Fi type: 1, 2 and 3 map to category 3,
                // 12 to 12, and 14 to 14. Device type 3 maps to category 10, 4 to 11, and 5 to 9.
                // Any other combination leaves deviceTypeInfo1 null, and the null is still passed
                // on.
                switch (devType) {
                    case -1:
                    case 1:
                    case 2: {

                        switch (deviceWifiType) {
                            case 1:
                            case 2:
                            case 3:
                                deviceTypeInfo1= new DeviceTypeInfo();
                                typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(3);
                                deviceTypeInfo1.setType(3);
                                deviceTypeInfo1.setName(getString(R.string.air_conditioner));
                                deviceTypeInfo1.setIconRes(R.drawable.icon_find_device_ac_on);
                                deviceTypeInfo1.setTypeIdList(typeIdList);
                                break;
                            case 12:
                                deviceTypeInfo1= new DeviceTypeInfo();
                                typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(12);
                                deviceTypeInfo1.setType(12);
                                deviceTypeInfo1.setName(getString(R.string.unit_machine));
                                deviceTypeInfo1.setIconRes(R.drawable.icon_dyj_on);
                                deviceTypeInfo1.setTypeIdList(typeIdList);
                                break;
                            case 14://风管机
                                deviceTypeInfo1= new DeviceTypeInfo();
                                typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(14);
                                deviceTypeInfo1.setType(14);
                                deviceTypeInfo1.setName(getString(R.string.wind_pipe_machine));
                                deviceTypeInfo1.setIconRes(R.drawable.icon_dyj_on);
                                deviceTypeInfo1.setTypeIdList(typeIdList);
                                break;
                        }

                    }
                    // Ends the -1/1/2 group after the inner switch, so those types never fall into
                    // case 3.
                    break;
                    case 3: {
                        deviceTypeInfo1= new DeviceTypeInfo();
                        typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(10);
                        deviceTypeInfo1.setType(10);
                        deviceTypeInfo1.setName(getString(R.string.string_air_dehumidifier));
                        deviceTypeInfo1.setIconRes(R.drawable.icon_chushiji);
                        deviceTypeInfo1.setTypeIdList(typeIdList);
                    }
                        break;
                    case 4:{
                        deviceTypeInfo1= new DeviceTypeInfo();
                        typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(11);
                        deviceTypeInfo1.setType(11);
                        deviceTypeInfo1.setName(getString(R.string.string_air_detector));
                        deviceTypeInfo1.setIconRes(R.drawable.icon_jcy);
                        deviceTypeInfo1.setTypeIdList(typeIdList);
                    }
                        break;
                    case 5:{
                        deviceTypeInfo1= new DeviceTypeInfo();
                        typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(9);
                        deviceTypeInfo1.setType(9);
                        deviceTypeInfo1.setName(getString(R.string.string_fresh_air_machine));
                        deviceTypeInfo1.setIconRes(R.drawable.icon_xinfengji);
                        deviceTypeInfo1.setTypeIdList(typeIdList);
                    }
                        break;
                }

                // The newly built item replaces the fragment's deviceTypeItem for step 3; bindType
                // is forwarded as it is.
                args.putSerializable("device_type_item",deviceTypeInfo1);
                args.putString("bindType",bindType);
                // The captured activity may be null after detachment, so navigation is skipped
                // rather than cast.
                if (activity!=null && activity instanceof BindDeviceActivity) {
                    BindDeviceActivity a = (BindDeviceActivity) activity;
                    a.showStep(3, args);
                }

            }
        });

        noDeviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the fragment's own type item rather than one built from a row. Unlike the
                // row path, it casts the activity without a check.
                Bundle args = new Bundle();
                args.putString("bindType",bindType);
                args.putSerializable("device_type_item", deviceTypeItem);
                BindDeviceActivity a = (BindDeviceActivity) activity;
                a.showStep(2,args);
            }
        });
        trackVisibility(false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    /**
     * Works only while attached. Showing reports a click, and hiding cancels any toast.
     */
    private void trackVisibility(boolean hidden) {
        Activity a = getActivity();
        if (a != null) {
            if (hidden) {
                ToastUtils.cancel();
            } else {
                EventReporter.reportClick(a, "3003000311");
            }
        }
    }

    /**
     * Returns false when detached so the caller can handle back itself. Otherwise it returns to
     * step 1 with bindType and the type item, but not the found-device list.
     */
    boolean backToSelectStep() {
        Activity a = getActivity();
        if (a == null) {
            return false;
        }
        Bundle args = new Bundle();
        args.putString("bindType",bindType);
        args.putSerializable("device_type_item",deviceTypeItem);
        ((BindDeviceActivity) a).showStep(1, args);
        return true;
    }
}
