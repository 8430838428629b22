/*
 * Device management screen that lists the user's devices grouped by room, with loading handed off
 * to DeviceManagementPresenter. The activity implements IDeviceManagementView so it can be told to
 * show or hide progress, end the pull-to-refresh, show errors and swap in a new TreeNode list
 * through DeviceListAdapter.setItems. A reload starts in onCreate behind a loading dialog, on each
 * pull-down, and on each device-changed broadcast; the receiver is registered in onCreate and
 * unregistered in onDestroy. Tapping a device row opens one of two device information screens,
 * picked by whether the device is an NbAirConditioner, and the add-device row opens
 * BindDeviceActivity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlNBDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名功能描述 设备管理页面
 */

public class DeviceManagementActivity extends BaseActivity implements DialogInterface.OnCancelListener,IDeviceManagementView {

    private static final String TAG = "DeviceManagementActivity";

    private ActionBar actionBar;


    private DeviceManager deviceManager;
    private DatabaseManager databaseManager;

    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;

    private DeviceListAdapter adapter;

    /**
     * Starts empty and is handed to the adapter. The first setItems clears it and the adapter then
     * holds a different list, so afterwards this field does not show what is on screen.
     */
    private List<TreeNode<DeviceItemInfo>> deviceItemList = new ArrayList<TreeNode<DeviceItemInfo>>();

    private RelativeLayout addDeviceLayout;

    private DeviceManagementPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_managment_layout);

        // The presenter is built first because loadDeviceList, the pull-to-refresh handler and the
        // broadcast receiver all call into it.
        presenter = new DeviceManagementPresenter(this,this,getDeviceManager(),getDatabaseManager());

        initActionBar();
        initViews();
        // Registering before the first load means a device change broadcast during that load still
        // triggers a reload.
        registerDeviceChangedReceiver();

        //进页面之后，显示Loading，查询设备列表
        showMsgProgressDialog(getString(R.string.string_loading));
        loadDeviceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
         // Sends an analytics event each time the screen comes to the foreground.
         EventReporter.reportClick(this,"1004004001");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is an inner class holding this
        // activity, so it must not outlive it.
        unregisterReceiver(deviceChangedReceiver);

    }

    private void initViews() {
        listView = (ListView)findViewById(R.id.list);
        adapter = new DeviceListAdapter(this, deviceItemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);


        addDeviceLayout = (RelativeLayout)findViewById(R.id.add_device);
        addDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBindDevice();

                EventReporter.reportClick(DeviceManagementActivity.this,"1004004003");
            }
        });


        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // Ties the last-update time shown in the refresh header to this activity.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Keeps the pull gesture active even when the finger also moves sideways.
        refreshLayout.disableWhenHorizontalMove(false);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 更新数据

                loadDeviceList();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView)layout.findViewById(R.id.action_title);
        title.setText(R.string.string_devices_managment);

        ((ImageButton)layout.findViewById(R.id.right_icon)).setImageDrawable(null);

        ImageButton leftBtn = (ImageButton)layout.findViewById(R.id.left_icon);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(layout);
    }


    /**
     * Room headers are disabled in the adapter, so clicks reach here from device rows; a row with
     * no mac does nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The adapter's getItem gives back the DeviceItemInfo value, not the TreeNode.
            DeviceItemInfo item = (DeviceItemInfo)parent.getAdapter().getItem(position);

            if (item != null) {
                String mac = item.mac;
                if (mac != null) {
                    Intent intent = null;
                    if(item.device instanceof NbAirConditioner){
                        intent = new Intent(getContext(), ControlNBDevicesInformationActivity.class);
                        intent.putExtra("deviceMac", mac);
                        // NB air conditioners also pass the id from getId2 and go to their own
                        // information screen; every other device goes by mac alone.
                        intent.putExtra("deviceId", ((NbAirConditioner)item.device).getId2());
                    }else {
                        intent = new Intent(DeviceManagementActivity.this, ControlDevicesInformationActivity.class);
                        intent.putExtra("deviceMac", mac);
                    }
                    // Both targets get enter_type 0.
                    intent.putExtra("enter_type",0);
                    startActivity(intent);
                    EventReporter.reportClick(DeviceManagementActivity.this,"1004004004");
                }

            }


        }
    };


    /**
     * Reads the device manager from the current user on every call instead of caching it, and
     * stores the result in the field.
     */
    private DeviceManager getDeviceManager(){

        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }

    private DatabaseManager getDatabaseManager(){
        // Created lazily on first use and reused after that.
        if (databaseManager == null) {

            databaseManager = DatabaseManager.getInstance(this);
        }
        return databaseManager;
    }


    //******************************* 刷新相关回调处理 *********************************************
    @Override
    public void showMsgProgressDialog(String msg){
        super.showProgressDialog(msg);
    }

    @Override
    public void dismissProgressDialog() {
        // Any exception from stopping the dialog is caught and printed, so this callback never
        // throws to its caller.
        try {
            super.stopProgressDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refreshComplete(){
        // The null check allows a call before initViews has created the layout.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void showErrorMsg(String errorMsg){
        super.showToast(errorMsg);
        LogUtil.logVerbose(TAG, "showErrorMsg " + errorMsg );
    }

    @Override
    public void updateDeviceItemInfoList(List<TreeNode<DeviceItemInfo>> treeNode){
        // Ignored until initViews has made the adapter; otherwise the adapter's list is replaced
        // wholesale.
        if(adapter != null){
            adapter.setItems(treeNode);
        }
    }


    /**
     * 跳转绑定设备页面
     */
    private void startBindDevice(){
        Intent intent = new Intent(DeviceManagementActivity.this,BindDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * 获取设备列表
     */
    private void loadDeviceList() {
        // The loading text is passed along, and showing the dialog is left to the presenter
        // through the view callbacks.
        presenter.loadDeviceList(getString(R.string.string_loading));

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        stopProgressDialog();
    }

    /**
     * Created with the activity, so it already exists when registerDeviceChangedReceiver runs in
     * onCreate.
     */
    private DeviceChangedReceiver deviceChangedReceiver = new DeviceChangedReceiver();

    private void registerDeviceChangedReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.haieruhom.ACTION.device_changed");
        registerReceiver(deviceChangedReceiver, filter);
    }


    class DeviceChangedReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.logVerbose(TAG, "onReceive action=" + intent.getAction());
            // Any matching broadcast causes a full reload of the list, whatever the intent
            // carries.
            loadDeviceList();

        }
    }
}
