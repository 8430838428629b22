/*
 * Lists device types in a three-column grid and hands the chosen type to
 * SelectDeviceTypePresenter. The presenter fills the list through showDeviceTypeList and reaches
 * the context and toasts through this view. The bind type starts as "smartlink", is overridden
 * from saved state or arguments, and is saved back from the presenter, so a value the presenter
 * holds survives recreation. On Android 6.0 and later, most types need coarse location permission
 * before a selection reaches the presenter; without it, a dialog points the user to the system
 * settings.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppSettingsIntents;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网流程：选择设备类型
 */

public class SelectDeviceTypeFragment extends Fragment implements SelectDeviceTypeContract.View {

    public static final String TAG = "SelectDeviceTypeFragment";

    private DeviceTypeAdapter adapter;
    private final List<DeviceTypeInfo> deviceTypes = new ArrayList<>();
    private SelectDeviceTypeContract.Presenter presenter;
    // 配网方式
    private String bindType;
    private Dialog locationDialog;

    public static SelectDeviceTypeFragment newInstance(Bundle extras) {
        SelectDeviceTypeFragment selectDeviceTypeStep = new SelectDeviceTypeFragment();
        if (extras != null) {
            selectDeviceTypeStep.setArguments(extras);
        }
        return selectDeviceTypeStep;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default for when neither bundle exists or the key is missing from it.
        bindType = "smartlink";
        if (savedInstanceState != null) {
            bindType = savedInstanceState.getString("bindType", "smartlink");
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                bindType = arguments.getString("bindType", "smartlink");
            }
        }
        presenter = new SelectDeviceTypePresenter(bindType, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("bindType", presenter.getBindType());
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_select_device_type, container, false);

        // The adapter keeps this same list instance, which showDeviceTypeList refills in place.
        adapter = new DeviceTypeAdapter(getActivity(), deviceTypes);
        adapter.setItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int type, DeviceTypeInfo deviceTypeInfo) {
                // 部分设备类型无需定位权限
                if (deviceTypeInfo != null) {
                    // Types 4 to 8 and 13 skip the check, as does a null item. For other types on
                    // API 23 and later without the permission, the click stops at the dialog, so
                    // neither the scan timer nor the presenter is touched.
                    switch (deviceTypeInfo.getType()) {
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 13:
                            break;
                        default:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // 如果没有获取定位权限
                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // 提示开启定位权限
                                    showLocationPermissionDialog();
                                    return;
                                }
                            }
                            break;
                    }
                }
                ((BindDeviceActivity) activity).restartScanTimer(); // 重置发现超时功能
                // The activity's scan timer has just been restarted; the presenter then acts on
                // the grid's type value.
                presenter.itemClicked(type);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.device_type_grid_view1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Runs the visible branch once for the first display.
        updateVisibility(false);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null && activity instanceof BindDeviceActivity) {
            // Resumes the presenter only while step 1 is the activity's current step, because
            // hidden fragments also receive onResume along with the activity.
            if (((BindDeviceActivity) activity).getCurrentStep() == 1) {
                presenter.resume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(hidden);
    }

    /**
     * When visible, it reports this step's event. When hidden, it cancels toasts and stops the
     * activity's scan timer.
     */
    private void updateVisibility(boolean hidden) {
        Activity activity = getActivity();
        if (!hidden) {
            EventReporter.reportClick(getActivity(), "3003000201");
        } else {
            ToastUtils.cancel();
            if (activity != null && activity instanceof BindDeviceActivity) {
                ((BindDeviceActivity) activity).stopScanTimer();
            }
        }
    }

    @Override
    public void showDeviceTypeList(List<DeviceTypeInfo> deviceTypeList) {
        // Clears and refills the list rather than replacing the field, because the adapter holds a
        // reference to this list.
        deviceTypes.clear();
        deviceTypes.addAll(deviceTypeList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context context() {
        return getActivity();
    }

    /**
     * Toasts are shown only when the host is a BaseActivity; otherwise the message is dropped.
     */
    @Override
    public void showToast(String msg) {
        if (getActivity() == null) return;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(msg);
        }
    }

    /**
     * 弹出对话框请允许该应用开启定位权限
     */
    private void showLocationPermissionDialog() {
        Activity activity = getActivity();
        if (activity == null) return;
        // Any previous dialog is dismissed so repeated clicks do not stack dialogs. The cancel
        // button has no listener, and outside taps are ignored.
        if (locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        DialogFactory dialogFactory = new DialogFactory(activity);
        locationDialog = dialogFactory.createTopTwoButtonLayout2Dialog(
                getString(R.string.please_open_location_perm_scan_wifi_device),
                getString(R.string.to_set_up),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = AppSettingsIntents.createSettingsIntent();
                        startActivity(intent);
                    }
                },
                getString(R.string.string_cancel),
                null);
        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.show();
    }
}
