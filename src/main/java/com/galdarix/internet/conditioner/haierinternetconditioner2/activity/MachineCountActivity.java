/*
 * Lets the user choose among locally stored devices whose current-device code is 111, 112, 116,
 * 117, 118 or 119, then returns the choice to the calling screen. initData collects matching
 * DeviceSettings from every group in HaierApplication, keeping group and device order, and feeds
 * them with the "device_mac" extra into a MachineCountAdapter shown in the list. Row taps go
 * straight to the adapter's clickItem. A back key press or the title back button calls
 * returnResult, which turns the adapter's two string lists into comma-joined extras and finishes.
 * initView has to set the list view before initData and setListener run.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.MachineCountAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要应用的设备
 */
public class MachineCountActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Assigned in initView; initData and setListener both dereference it.
     */
    private ListView listView_machineList;


    /**
     * 适配器
     */
    private MachineCountAdapter machineListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_count);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Acts on the down event of the back key only, so the whole press triggers returnResult
        // once; true tells the framework the key was handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回键不进入后台
            returnResult();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null when initData found no group list, in which case the tap does nothing.
        if (null != machineListAdapter) {
            machineListAdapter.clickItem(position);
        }
    }
    protected void onResume() {
        super.onResume();
        // The same label is passed to pageEnd in onPause so start and end are reported as one
        // page.
        UmengUtils.pageStart(this, "设备数量");
    }

    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "设备数量");
    }
    @Override
    protected void initView() {

        TextView textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
        textView_backTitle_centerText.setText(R.string.string_settings_timer_apply2);
        listView_machineList = (ListView) findViewById(R.id.listView_machineList);
    }

    @Override
    protected void initData() {
        Intent getDataIntent = getIntent();
        // Null if the starting Intent carried no "device_mac" extra.
        String macString = getDataIntent.getStringExtra("device_mac");
        //本地设备组列表
        ArrayList<LocalGroupBean> group = ((HaierApplication) getApplication())
                .getDeviceGroupArrayList();
        // Returning here leaves the adapter unset, so the list stays blank and the result Intent
        // carries no extras.
        if (null == group) {
            return;
        }
        List<DeviceSettings> deviceSettings = new ArrayList<>();
        for (LocalGroupBean localGroupBean : group) {
            // Groups, device lists, entries or device objects that are null are skipped rather
            // than failing.
            if (null != localGroupBean && null != localGroupBean.deviceSettings) {
                //本地设备列表
                for (DeviceSettings temp : localGroupBean.deviceSettings) {
                    if (null != temp && null != temp.device) {
                        int currentDevice = temp.device.getCurrentDevice();
                        // Six codes qualify; any other value, such as 114, keeps the device out of
                        // this list.
                        if(112==currentDevice
                                ||111==currentDevice
                                ||116==currentDevice
                                ||117==currentDevice
                                ||118==currentDevice
                                ||119==currentDevice){
                            deviceSettings.add(temp);
                        }
                    }
                }
            }
        }


        machineListAdapter = new MachineCountAdapter(
                MachineCountActivity.this);
        machineListAdapter.addListBottom(deviceSettings);
        // Set after the rows are added, on the adapter that will be attached to the list.
        machineListAdapter.setSelectMacsString(macString);

        listView_machineList.setAdapter(machineListAdapter);

    }

    @Override
    protected void setListener() {
        listView_machineList.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                returnResult();
                break;
        }
    }

    /**
     * Shared by the key and button paths; the result code is RESULT_OK whether or not devices were
     * loaded.
     */
    void returnResult() {
        Intent data = new Intent();
        if (null != machineListAdapter) {
            data.putExtra("_machine_select",
                    getSelectInfoString(machineListAdapter.getSelectedDevicesMac()));
            data.putExtra("_machines",
                    getSelectInfoString(machineListAdapter.getSelectInfoString()));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Joins the entries with commas only between them, e.g. ["X", "Y"] becomes "X,Y"; null or an
     * empty list yields "".
     */
    public String getSelectInfoString(List<String> macs) {
        StringBuffer stringBuffer = new StringBuffer();
        if (null == macs) {
            return stringBuffer.toString();
        }
        int size = macs.size();
        for (int i = 0; i < size; i++) {
            stringBuffer.append(macs.get(i));
            if (i < size - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }
}
