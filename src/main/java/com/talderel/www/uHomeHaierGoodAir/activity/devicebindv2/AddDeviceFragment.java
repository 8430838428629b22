/*
 * Shows the devices a scan has found, or a "not found" text when there are none, and passes the
 * user's choice to the host BindDeviceActivity. onCreate reads bindType and the found-device list
 * from the arguments or saved state. onCreateView then builds the list adapter from that list and
 * wires two taps. A tap on the add layout goes to step 1. A tap on a device records it as the
 * host's selected device and picks the next step from its device type. That step gets a Bundle
 * holding the device, the whole found list, bindType and, for some types, a DeviceTypeInfo.
 * Showing and hiding the fragment restarts or stops the host's scan timer and reports analytics
 * events.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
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
 * 展示已发现设备列表的界面。
 *
 */
public class AddDeviceFragment extends Fragment{

    public final static String TAG = "AddDeviceFragment";
    private FindDeviceInfoAdapter deviceAdapter;
    private ListView listView;
    private TextView noDeviceText;
    /**
     * Found devices read from the "bind_has_found_device_data" key, or null when no bundle has it.
     * The adapter and the item-click handler share this one reference, so a list position is also
     * an index into this list.
     */
    private List<DevOptInfo> hasFoundDevices;

    /**
     * Bind mode passed on unchanged to the next step; it falls back to "smartlink" whenever no
     * value was read.
     */
    private String bindType;

    private final List<DeviceTypeInfo> deviceTypeInfos = new ArrayList<DeviceTypeInfo>();
    private View addDeviceLayout;

    /**
     * With null arguments the fragment has no arguments at all, so onCreate leaves hasFoundDevices
     * null and bindType at "smartlink".
     */
    public static AddDeviceFragment newInstance(Bundle arguments) {
        AddDeviceFragment fragment = new AddDeviceFragment();
        if (arguments != null) { fragment.setArguments(arguments); }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore bindType comes back from the saved state; hasFoundDevices is not saved in
        // onSaveInstanceState, so after recreation it is read again from the arguments.
        if (savedInstanceState != null) {
            bindType = savedInstanceState.getString("bindType", "smartlink");
            Bundle args = getArguments();
            if (args != null) {
                hasFoundDevices = (List<DevOptInfo>) args.getSerializable("bind_has_found_device_data");
            }
        }
        else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bindType = bundle.getString("bindType", "smartlink");
                hasFoundDevices = (List<DevOptInfo>) bundle.getSerializable("bind_has_found_device_data");
            }
        }

        // The getString defaults only apply when a bundle exists; this line covers a fragment
        // created without arguments.
        if (bindType == null) { bindType = "smartlink"; }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only bindType goes into the saved state; the device list is read back from the arguments
        // in onCreate.
        outState.putString("bindType", bindType);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final View resultView =  inflater.inflate(R.layout.fragment_add_device, container, false);
        listView = (ListView) resultView.findViewById(R.id.select_listview);
        noDeviceText = (TextView) resultView.findViewById(R.id.add_device_notfound_tv);
        addDeviceLayout = resultView.findViewById(R.id.add_device_reallayout);
        // The add-layout tap always goes to step 1 with an empty bundle; only the reported event
        // code depends on whether any device was found.
        addDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                if(activity!= null && activity instanceof BindDeviceActivity) {
                    if(hasFoundDevices != null && hasFoundDevices.size() != 0) {
                        EventReporter.reportClick(getActivity(), "3003000112");
                    } else {
                        EventReporter.reportClick(getActivity(), "3003000102");
                    }
                    ((BindDeviceActivity) activity).showStep(1, data);
                }
            }
        });
        // The adapter gets the same list object that the click handler indexes, so the rows and
        // the selected entries stay in the same order.
        deviceAdapter = new FindDeviceInfoAdapter(getActivity(), hasFoundDevices);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects positions outside the list, e.g. with 3 devices only positions 0 to 2
                // get through.
                if (position > (hasFoundDevices.size()-1) || position < 0) return;
                final DevOptInfo selectDev = hasFoundDevices.get(position);
                if(activity!= null && activity instanceof BindDeviceActivity) {
                    ((BindDeviceActivity) activity).setSelectedDevice(selectDev);
                }
                // The device type string is parsed as an int and chooses both the next step and
                // whether a type item is attached.
                int type = Integer.parseInt(selectDev.getDeviceType());
                Bundle data = new Bundle();
                // Step 3 is used for types 3, 4 and 5 (which also attach a type item) and for any
                // type not listed, e.g. 0 or 6.
                int toStep = 3;
                switch (type) {
                    // Types -1, 1 and 2 go to step 11 with no "device_type_item" in the bundle.
                    case -1:
                    case 1:
                    case 2:
                        toStep = 11;
                        break;
                    case 3:
                        // Type 3 maps to category 10, with its type ids from DeviceTypeHelper, the
                        // air dehumidifier name and its icon; cases 4 and 5 do the same for
                        // categories 11 and 9.
                        final DeviceTypeInfo chsType = new DeviceTypeInfo();
                        ArrayList<String> chsTypeIds = DeviceTypeHelper.getInstance().getTypeIdsForCategory(10);
                        chsType.setType(10);
                        chsType.setName(getString(R.string.string_air_dehumidifier));
                        chsType.setIconRes(R.drawable.icon_chushiji);
                        chsType.setTypeIdList(chsTypeIds);
                        data.putSerializable("device_type_item", chsType);
                        break;
                    case 4:
                        final DeviceTypeInfo detectorType = new DeviceTypeInfo();
                        ArrayList<String> detectiorTypeIds = DeviceTypeHelper.getInstance().getTypeIdsForCategory(11);
                        detectorType.setType(11);
                        detectorType.setName(getString(R.string.string_air_detector));
                        detectorType.setIconRes(R.drawable.icon_jcy);
                        detectorType.setTypeIdList(detectiorTypeIds);
                        data.putSerializable("device_type_item", detectorType);
                        break;
                    case 5:
                        final DeviceTypeInfo airType = new DeviceTypeInfo();
                        ArrayList<String> airTypeIds = DeviceTypeHelper.getInstance().getTypeIdsForCategory(9);
                        airType.setType(9);
                        airType.setName(getString(R.string.string_fresh_air_machine));
                        airType.setIconRes(R.drawable.icon_xinfengji);
                        airType.setTypeIdList(airTypeIds);
                        data.putSerializable("device_type_item", airType);
                        break;
                    default:
                        break;

                }
                data.putSerializable("bind_select_data", selectDev);
                // The whole found list travels with the selection; the cast needs the list to be a
                // Serializable implementation for the Bundle to accept it.
                data.putSerializable("bind_has_found_device_data", (Serializable) hasFoundDevices);
                data.putString("bindType", bindType);
                if(activity!= null && activity instanceof BindDeviceActivity) {
                    ((BindDeviceActivity) activity).showStep(toStep, data);
                }
            }
        });
        // The view starts with the correct visibility. The first display is treated as "shown"
        // here because onHiddenChanged is not called when the fragment is first added.
        updateListVisibility();
        trackVisibility(false);
        return resultView;
    }


    /**
     * Keeps exactly one of the list and the empty text visible; a null list and an empty list both
     * show the text.
     */
    private void updateListVisibility() {
        if (hasFoundDevices == null || hasFoundDevices.size() == 0) {
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
            }
            if (noDeviceText.getVisibility() == View.GONE) {
                noDeviceText.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
            }
            if (noDeviceText.getVisibility() == View.VISIBLE) {
                noDeviceText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called on show and hide transactions; hidden is true when the fragment is hidden.
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    /**
     * Hiding cancels any toast and stops the host's scan timer. Showing restarts the timer and
     * reports one of two event codes, depending on whether the list has entries.
     */
    private void trackVisibility(boolean hidden) {
        if (hidden) {
            ToastUtils.cancel();
            final Activity activity = getActivity();
            if(activity != null && activity instanceof BindDeviceActivity) {
                ((BindDeviceActivity) activity).stopScanTimer();
            }
        }
        else {
            final Activity activity = getActivity();
            if(activity != null && activity instanceof BindDeviceActivity) {
                ((BindDeviceActivity) activity).restartScanTimer();
            }
            if(hasFoundDevices!= null && hasFoundDevices.size() != 0) {
                EventReporter.reportClick(getActivity(), "3003000111");
            } else {
                EventReporter.reportClick(getActivity(), "3003000101");
            }
        }
    }

    /**
     * 关闭宿主页面。
     * @return 页面未关联时返回false
     */
    boolean finishHostActivity() {
        // Returns false when the fragment is detached; otherwise finishes the host at once.
        final Activity activity = getActivity();
        if (activity == null) { return false; }
        activity.finish();
        return true;
    }
}
