/*
 * Lets the user assign one of three device categories by hand. onCreate takes bindType, the
 * found-device list and the selected device from saved state or arguments, and onSaveInstanceState
 * writes back only the ones that are non-null. Tapping a row builds a DeviceTypeInfo for category
 * 3, 12 or 14 and moves to step 3 with bindType fixed to "rapid_bind", carrying the selected
 * device and the list along. backToFoundDevices returns to step 12 with the stored bindType and
 * the list.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManualSelectDeviceFragment extends Fragment{
    public static final String TAG = "ManualSelectDeviceFragment";

    /**
     * Read only by the back path and by saving state; openDeviceType always sends "rapid_bind"
     * instead.
     */
    private String bindType;
    private List<DevOptInfo> hasFoundDevices;
    /**
     * Passed through to step 3 as-is, and may be null if no source carried it.
     */
    private DevOptInfo selectedDevice;

    public static ManualSelectDeviceFragment newInstance(Bundle args) {
        ManualSelectDeviceFragment f = new ManualSelectDeviceFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            bindType = savedInstanceState.getString("bindType", "smartlink");
            hasFoundDevices = (List<DevOptInfo>) savedInstanceState.getSerializable("bind_has_found_device_data");
            selectedDevice = (DevOptInfo) savedInstanceState.getSerializable("bind_select_data");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                bindType = args.getString("bindType", "smartlink");
                hasFoundDevices = (List<DevOptInfo>) args.getSerializable("bind_has_found_device_data");
                selectedDevice = (DevOptInfo) args.getSerializable("bind_select_data");
            }
        }
        // Fills bindType when the fragment was created with no arguments, where neither branch
        // above assigned it.
        if (bindType == null) {
            bindType = "smartlink";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current bindType so a restored fragment reads the same value.
        outState.putString("bindType", bindType);
        // Null values are simply not written. onCreate reads a missing key as null, so the
        // restored state is the same.
        if (hasFoundDevices != null) {
            outState.putSerializable("bind_has_found_device_data", (Serializable) hasFoundDevices);
        }
        if (selectedDevice != null) {
            outState.putSerializable("bind_select_data",selectedDevice);
        }
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_select_device, container, false);
        // The three rows map in order to openDeviceType(1), (2) and (3).
        final View kongtiao =  view.findViewById(R.id.manual_select_linear01);
        final View chuhujiChuanjian =  view.findViewById(R.id.manual_select_linear02);
        final View fengguanji =  view.findViewById(R.id.manual_select_linear03);
        kongtiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceType(1);
            }
        });
        chuhujiChuanjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceType(2);
            }
        });
        fengguanji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceType(3);
            }
        });
        // The initial add does not fire onHiddenChanged, so the first showing is reported from
        // here.
        trackVisibility(false);
        return view;
    }

    /**
     * Choice 1 maps to category 3, choice 2 to 12, and choice 3 to 14. Only choice 1 reports a
     * click event. Any other value leaves deviceTypeInfo null, and the null is still sent.
     */
    private void openDeviceType(int type) {
        Bundle args = new Bundle();
        DeviceTypeInfo deviceTypeInfo=null;
        ArrayList<String> typeIdList=null;
        switch (type) {
            case 1:
                EventReporter.reportClick(getActivity(),"3003000012");
                deviceTypeInfo=new DeviceTypeInfo();
                typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(3);
                deviceTypeInfo.setType(3);
                deviceTypeInfo.setName(getString(R.string.air_conditioner));
                deviceTypeInfo.setIconRes(R.drawable.icon_find_device_ac_on);
                deviceTypeInfo.setTypeIdList(typeIdList);
                break;
            case 2:
                deviceTypeInfo=new DeviceTypeInfo();
                typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(12);
                deviceTypeInfo.setType(12);
                deviceTypeInfo.setName(getString(R.string.unit_machine));
                deviceTypeInfo.setIconRes(R.drawable.icon_dyj_on);
                deviceTypeInfo.setTypeIdList(typeIdList);
                break;
            case 3:
                deviceTypeInfo=new DeviceTypeInfo();
                typeIdList = DeviceTypeHelper.getInstance().getTypeIdsForCategory(14);
                deviceTypeInfo.setType(14);
                deviceTypeInfo.setName(getString(R.string.wind_pipe_machine));
                deviceTypeInfo.setIconRes(R.drawable.icon_dyj_on);
                deviceTypeInfo.setTypeIdList(typeIdList);
                break;
        }

        args.putSerializable("device_type_item", deviceTypeInfo);
        // Overrides the fragment's bindType, so step 3 always receives "rapid_bind" from this
        // screen.
        args.putString("bindType", "rapid_bind");
        args.putSerializable("bind_select_data",selectedDevice);
        // The list is added only when present, so step 3 can pass it on for a later return to the
        // found-devices step.
        if (hasFoundDevices != null) {
            args.putSerializable("bind_has_found_device_data", (Serializable) hasFoundDevices);
        }
        // Requires the host to be a BindDeviceActivity and the fragment to be attached, since
        // getBindActivity casts without checks.
        getBindActivity().showStep(3,args);
    }

    private BindDeviceActivity getBindActivity(){
        return (BindDeviceActivity) getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }
    /**
     * Hiding cancels any toast, and showing reports the screen's click event.
     */
    private void trackVisibility(boolean hidden) {
        if (hidden) {
            ToastUtils.cancel();
        } else {
            EventReporter.reportClick(getActivity(), "3003000011");
        }
    }

    /**
     * Returns false when detached. Otherwise it goes to step 12 with bindType and the list when
     * the host is a BindDeviceActivity, and returns true even when it is not.
     */
    boolean backToFoundDevices() {
        Activity a = getActivity();
        if (a == null) {
            return false;
        }

        Bundle args = new Bundle();
        args.putString("bindType", bindType);
        if (hasFoundDevices != null) {
            args.putSerializable("bind_has_found_device_data", (Serializable) hasFoundDevices);

        }
        if (a instanceof BindDeviceActivity) {
            BindDeviceActivity bind = ((BindDeviceActivity) a);
            bind.showStep(12, args);
        }
        return true;
    }

}
