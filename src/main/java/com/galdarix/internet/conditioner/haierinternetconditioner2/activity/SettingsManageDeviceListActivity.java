/*
 * Lists every device from the locally stored groups in one flat list with an add-device footer,
 * and routes taps either to the add flow or to a detail screen. A tapped row is put into
 * RunningDataUtil.configDeviceBean before the detail screen starts, and onRestart clears it again.
 * When the static isNeedReloadGroup flag is set, returning to this screen reloads the user's
 * devices, and onReloadUserDevicesComplete rebuilds the list through loadData. Adding a device
 * picks a prompt screen from a device type code, which is either chosen in a dialog or fixed at
 * 112.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.SettingsManageDevicesListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.AddDevicesSelectDeviceDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AddDevicesSelectDeviceDialogListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：设备列表详情
 */
public class SettingsManageDeviceListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		AddDevicesSelectDeviceDialogListener {

	private SettingsManageDevicesListAdapter listAdapter; // 设备列表适配器
	private ListView listView_settings_manageDevices_devicesList; // 设备列表组件
    /**
     * Public and static, so it can be set outside this instance. onRestart reads it and resets it
     * to false before reloading, so one setting gives one reload.
     */
    public static boolean isNeedReloadGroup = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_manage_devices);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this,"设备管理");
		// 增加参数，点击设备列表的访问次数
		MobclickAgent.onEvent(this, "machine_pv_count");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this,"设备管理");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.imageButton_backTitle_back://返回按钮点击事件
			closeActivity();
			break;
		case R.id.button_settings_manageDevices_addDvice:
			addDevices();
			MobclickAgent.onEvent(this, "machine_add_count");
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		RunningDataUtil.configDeviceBean = null;
		// 需要时重新加载设备分组
		if(isNeedReloadGroup){
            isNeedReloadGroup = false;
            // The download type is set to normal before the reload starts.
            RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_NORMARL;
			reloadUserDevicesData();
		}
	}

	@Override
	public void onReloadUserDevicesComplete(
			ArrayList<LocalGroupBean> localGroupBeans) {
		super.onReloadUserDevicesComplete(localGroupBeans);
		// 设备列表更新完成,更新设备列表
		HaierApplication.getIntenst().dismissProgressDialog();
		dismissLoadingDialog();
		loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and returns true to consume the key; any other key goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			closeActivity();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row's position equals getCount(), so this guard skips it and no detail
		// screen opens for it.
		if (listAdapter != null && listAdapter.getCount() > position) {
			RunningDataUtil.configDeviceBean = listAdapter.getItem(position);

			Intent intent = new Intent(this, SettingsManageDeviceDetailActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_settings_manageDevices_title);

		listView_settings_manageDevices_devicesList = (ListView) findViewById(R.id.listView_settings_manageDevices_devicesList);

		// The footer inflated from the button layout is added once here and counts as an extra row
		// after the adapter's items.
		View footerView = getLayoutInflater().inflate(
				R.layout.item_settings_devices_listview_footer_button, null);
		listView_settings_manageDevices_devicesList.addFooterView(footerView);
	}

	@Override
	protected void initData() {
		loadData();
	}

	@Override
	protected void setListener() {
		listView_settings_manageDevices_devicesList.setOnItemClickListener(this);
	}


	public void addDevices(){
		// 判断是英文或者中文版的话 出现新版的单品类型,否则出现老版的
		String common = HaierApplication.getIntenst().getLanguage();
		// Only the language equal to Const.CHINSES_LANGUAGE or "en" gets the type-picking dialog.
		// Any other language, including null, goes straight to the prompt screen with type 112.
		if(Const.CHINSES_LANGUAGE.equals(common)||"en".equals(common)){
			//出现新版dialog
			AddDevicesSelectDeviceDialog addDeviceDialog = new AddDevicesSelectDeviceDialog(this, R.drawable.shape_background_round_corners_white);
			addDeviceDialog.setDialogListener(this);
			addDeviceDialog.show();

		}else{
			// getIntent() is the intent that started this screen, retargeted with setClass, so its
			// existing extras travel along with device_type and softAP.
			Intent intent =getIntent();
			intent.setClass(this, AddDevicesPromptACActivity.class);
			intent.putExtra("device_type", 112);
			intent.putExtra("softAP", false);
			startActivity(intent);

		}
	}

	@Override
	public void onAddDevicesSelectDeviceChanged(int device, ArrayList<DeviceSettings> currentDevice) {
		// Type codes map to four prompt screens: 111, 112 and 116 to 119 go to the AC one; 113 and
		// 121 to AP; 114, 122 and 123 to AT; 115 to DAC. Any other code opens nothing. For
		// example, 122 starts the AT prompt with device_type 122 and softAP false.
		if(device == 112||device == 111//设备类型
				||device == 116||device == 117
				||device == 118||device == 119) {
			Intent intent =getIntent();
			intent.setClass(this, AddDevicesPromptACActivity.class);
			intent.putExtra("device_type", device);
			intent.putExtra("softAP", false);
			startActivity(intent);
		}else if(device == 113||device == 121){//设备类型
			Intent intent = getIntent();
			intent.setClass(this,AddDevicesPromptAPActivity.class);
            intent.putExtra("device_type", device);
			intent.putExtra("softAP", false);
			startActivity(intent);
		}else if(device == 114||device == 122||device == 123){
			Intent intent = getIntent();
			intent.setClass(this, AddDevicesPromptATActivity.class);
            intent.putExtra("device_type", device);
			intent.putExtra("softAP", false);
			startActivity(intent);
		}else if(device == 115){
			Intent intent = getIntent();
			intent.setClass(this, AddDevicesPromptDACActivity.class);
            intent.putExtra("device_type", device);
			intent.putExtra("softAP", false);
			startActivity(intent);
		}
	}


	/**
	 * 加载设备
	 */
	private void loadData() {
		
		// The list is rebuilt from the locally stored groups on each call.
		ArrayList<LocalGroupBean> groupBeans = ((HaierApplication) getApplication()).loadLocalDevicesGroup();

		// The adapter is created and attached only on the first call; later calls reuse it.
		if (listAdapter == null) {
			listAdapter = new SettingsManageDevicesListAdapter(this);
			listView_settings_manageDevices_devicesList.setAdapter(listAdapter);
		}

		// Clearing first means a null group list leaves the list empty. Null groups and null
		// device lists are skipped, so two groups of 2 and 3 devices give 5 rows above the footer.
		listAdapter.clearList();
		if (groupBeans != null) {
			List<DeviceSettings> deviceBeans = new ArrayList<DeviceSettings>();

			for (LocalGroupBean groupBean : groupBeans) {
				if (groupBean != null && groupBean.deviceSettings!= null)
					deviceBeans.addAll(groupBean.deviceSettings);
			}

			listAdapter.addListBottom(deviceBeans);
		}
	}

	/**
	 * 退出页面
	 */
	private void closeActivity() {
		this.finish();
	}

}
