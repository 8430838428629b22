/*
 * Shows a list of the devices from every locally stored group whose current-device code is one of
 * six values, lets the user toggle them, and hands the chosen MACs back to the caller. initData
 * builds the filtered list from the application's device groups and pre-selects each device whose
 * mac appears in the "device_mac" extra. Taps are passed to the adapter by position. Both the
 * title-bar back button and the hardware back key end in closeActivity, which returns the
 * adapter's selected MAC list.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.NenghaoSelectDeviceListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 选择设备列表
 */
public class NenghaoSelectDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Assigned in initView and dereferenced in initData and setListener, so initView has to run
     * before either of them.
     */
    private ListView listView_nenghao_devices;
    /**
     * Stays null when the application has no group list; onItemClick and closeActivity check for
     * that.
     */
    private NenghaoSelectDeviceListAdapter listAdapter;
    /**
     * Raw "device_mac" extra from the caller, read only while building the list to decide
     * pre-selection.
     */
    private String oldMacString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nenghao_select_device);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pageEnd in onPause under the same page label.
        UmengUtils.pageStart(this, "选择设备");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "选择设备");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepting back routes it through closeActivity, so a result is set before finishing
        // instead of the default cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            //返回
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions match the adapter's rows because the rows are added in the same order that
        // initData numbered them.
        if (listAdapter != null) {
            listAdapter.clickItem(position);
        }
    }

    @Override
    protected void initView() {
        TextView textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
        textView_backTitle_centerText.setText(R.string.string_nenghao_title_rightText);

        listView_nenghao_devices = (ListView) findViewById(R.id.listView_nenghao_devices);
    }

    @Override
    protected void initData() {
        // When this is null, no adapter is created and closing returns RESULT_OK without a
        // "device_mac_list" extra.
        ArrayList<LocalGroupBean> groupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();

        if (groupBeans != null) {
            List<DeviceSettings> deviceBeans = new ArrayList<DeviceSettings>();
            oldMacString = getIntent().getStringExtra("device_mac");
            // Counts only devices that pass the type filter, so it equals the row position.
            // Example: devices A(111), B(another code), C(116) give A=0 and C=1, with B skipped.
            // If the extra contains C's mac, the selected set is {1}.
            int index = 0;
            HashSet<Integer> selectedIndex = new HashSet<>();

            for (LocalGroupBean groupBean : groupBeans) {
                if (groupBean != null && groupBean.deviceSettings != null) {
                    for (DeviceSettings deviceBean : groupBean.deviceSettings) {

                        if (deviceBean != null && deviceBean.device != null) {
                            int currentDevice = deviceBean.device.getCurrentDevice();
                            //仅列出这些类型的设备
                            if (currentDevice == 112
                                    || currentDevice == 111
                                    || currentDevice == 116
                                    || currentDevice == 117
                                    || currentDevice == 118
                                    || currentDevice == 119) {
                                // Substring match, so the extra may hold several MACs in one
                                // string and each match pre-selects its row.
                                if (!TextUtils.isEmpty(oldMacString)
                                        && oldMacString.contains(deviceBean.device.mac)) {
                                    selectedIndex.add(index);
                                }

                                deviceBeans.add(deviceBean);
                                index++;
                            }
                        }
                    }
                }
            }

            listAdapter = new NenghaoSelectDeviceListAdapter(this);
            // The selection set is given before the rows are added, so the rows start out with
            // those marks.
            listAdapter.setSelectedIndex(selectedIndex);
            listAdapter.addListBottom(deviceBeans);
            listView_nenghao_devices.setAdapter(listAdapter);
        }
    }

    @Override
    protected void setListener() {
        listView_nenghao_devices.setOnItemClickListener(this);
    }

    /**
     * 关闭页面，返回结果
     */
    private void closeActivity() {
        Intent result = new Intent();

        if (listAdapter != null) {
            result.putExtra("device_mac_list", listAdapter.getSelectedDevicesMac());
        }

        // RESULT_OK is set even when nothing is selected; the caller learns the choice only from
        // the list extra.
        setResult(RESULT_OK, result);
        finish();
    }
}
