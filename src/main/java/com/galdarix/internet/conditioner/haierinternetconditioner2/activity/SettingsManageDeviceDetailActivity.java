/*
 * Shows one device's settings (its nickname, group and city) and lets the user edit them or unbind
 * the device. initData reads the device from the static RunningDataUtil.configDeviceBean and uses
 * its type code to pick which device rows and icons are visible. Each edit opens a child screen
 * with startActivityForResult. onActivityResult sends the returned extras, by request code, to a
 * rename, group-change or device-update request that runs on an inner async task. On success these
 * tasks patch the shared deviceBean and the labels, while cacheHashMap keeps per-group move counts
 * so the last-device warning also counts moves made on this screen.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceAttribute;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceLocation;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.NoDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.RenameDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnbindDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ChangeClassResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UnbindDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 设置界面->管理设备界面->单个设备详情界面
 */
public class SettingsManageDeviceDetailActivity extends BaseActivity{

	/**
	 * Seeded from the bean in initData, given to InputTextActivity as the default text by
	 * editName, and overwritten with the returned text in onActivityResult before the rename is
	 * sent.
	 */
	private String deviceNameString;//设备昵称
	/**
	 * The same object as RunningDataUtil.configDeviceBean, since initData assigns the reference
	 * directly; the tasks change its name, group and location in place.
	 */
	private DeviceSettings deviceBean;//当前设备实体对象
	private TextView textView_settings_manageDevice_deviceName;//当前设备名称
	private TextView textView_settings_manageDevice_city;//切换城市时使用的控件。当用户选择设备所在城市，需要做的更新地理位置、区划编号等操作
	private TextView textView_settings_manageDevice_group;//当前设备所在分组名
	
	/**
	 * Set from the city picker's result and read later by UpdateDeviceTask.onPostExecute; it is
	 * null when the picker returned no Intent.
	 */
	private TCity city;//保存用户到设备详情页面时候选择的城市，如果没有选择城市则置为null
	
	private LinearLayout linearLayout_settings_manageDevice_listItem_airCondtion;
	private LinearLayout linearLayout_settings_manageDevice_listItem_jinghuaqi;
	private ImageView imageView_settings_manageDevice_listItem_jinghuaqi;
	private LinearLayout linearLayout_settings_manageDevice_listItem_airCondtion_desktop;
	private LinearLayout linearLayout_settings_manageDevice_listItem_sanheyi;
	private ImageView imageView_settings_manageDevice_listItem_sanheyi;
	private TextView textView_settings_manageDevice_cityLeftInfo;
	private ImageView imageView_settings_manageDevice_listItem_airCondition_lishi;
	private ImageView imageView_settings_manageDevice_listItem_airCondition_diaoluoji;
	private ImageView imageView_settings_manageDevice_listItem_airCondition_chuangZhiShi;
	private ImageView imageView_settings_manageDevice_listItem_airCondition_fengguanji;
	private ImageView imageView_settings_manageDevice_listItem_airCondition_qianruji;
	private ImageView imageView_settings_manageDevice_listItem_airCondition_guashi;
	
	private LinearLayout linearLayout_settings_manageDevice_listItem_guashi;//挂式/柜机
	private LinearLayout linearLayout_settings_manageDevice_listItem_lishi;//立式
	private LinearLayout linearLayout_settings_manageDevice_listItem_chuangZhiShi;//窗置式
	private LinearLayout linearLayout_settings_manageDevice_listItem_diaoluoji;//吊顶机
	private LinearLayout linearLayout_settings_manageDevice_listItem_fengguanji;//风管机
	private LinearLayout linearLayout_settings_manageDevice_listItem_qianruji;//嵌入式
	/**
	 * Type code from device.getCurrentDevice(); initData and selectDevice use it to choose the
	 * visible rows and icons.
	 */
	private int deviceType;
	/**
	 * Maps a group id to how many devices were moved into it on this screen. ChangeClassTask adds
	 * 1 for the new group and subtracts 1, floored at 0, for the before_id group.
	 * handleSelectGroupResult adds this to the locally stored member count.
	 */
	private HashMap<String, Integer> cacheHashMap = new HashMap<String, Integer>();
	
	/**
	 * 请求码：编辑设备名字
	 */
	private final static int REQUEST_CODE_EDIT_DEVICENAME = 304;
	/**
	 * 请求码，分组切换
	 */
	private final static int REQUEST_CODE_GROUP_CHANGE = 303;
	/**
	 * 请求码：选择设备所在城市
	 */
	private final static int REQUEST_CODE_SELECT_CITY = 302;
	
	/**
	 * Only RESULT_OK results are handled, so a cancelled child screen changes nothing; the request
	 * code picks the action, and each action reads its own extra key.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_CODE_EDIT_DEVICENAME://重命名
				// A missing Intent becomes an empty name, which requestRenameDevice rejects with a
				// toast instead of sending a request.
				deviceNameString = data == null?"":data.getStringExtra("input_text");
				requestRenameDevice(deviceNameString);
				break;

			case REQUEST_CODE_GROUP_CHANGE://分组切换
				handleSelectGroupResult(data);
				break;
				
			case REQUEST_CODE_SELECT_CITY://设备所在城市
				// Stored in the field rather than a local, because UpdateDeviceTask.onPostExecute
				// reads it to update the label and the bean once the server accepts.
				city = data == null?null:(TCity)data.getSerializableExtra("_city");
				//上传
				if(city != null && deviceBean != null && deviceBean.device != null){
					// The device's current brand and model are sent back unchanged together with
					// the new location; when attrs is null the fixed fallback attribute is sent
					// instead.
					DeviceAttribute attribute = null;
					if(deviceBean.device.attrs != null){
						attribute = new DeviceAttribute(deviceBean.device.attrs.brand, deviceBean.device.attrs.model);
					}else{
						attribute = new DeviceAttribute("", "02");
					}
					// The update carries the device id, the sctx (app id, app version, client id),
					// the attribute and the city's longitude, latitude and area id; with no city
					// or no device nothing is sent.
					new UpdateDeviceTask(this).execute(
							new UpdateDeviceRequest(
									new UpdateDeviceRequest.UpdateDeviceDataBean(
										deviceBean.device.id, 
										new DeviceSctx(
												Const.APP_ID, 
												Const.APP_VERSION, 
												HaierApplication.getIntenst().getClientId()
										), 
										attribute,
										new DeviceLocation(
												city.longitude, 
												city.latitude, 
												city.areaid
										)
								)
							)
					);
				}
				break;
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; views are bound in initView and filled in initData.
		setContentView(R.layout.activity_settings_manage_devices_device_detail);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Starts page tracking; onPause passes the same page name string to pageEnd so the two
		// calls pair up.
		UmengUtils.pageStart(this, "\u4fee\u6539\u8bbe\u5907");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "\u4fee\u6539\u8bbe\u5907");
	}
	@Override
	protected void onDestroy() {
		// Drops groups that no longer hold devices, which moving this device out of its group can
		// leave behind; it runs before super.onDestroy.
		HaierApplication.getIntenst().removeEmptyGroup();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// Several ids lead to each action, so a tap on a row or on either of its labels behaves
		// the same way.
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back://标题栏返回按钮
			finish();
			break;
			
		case R.id.linearLayout_settings_manageDevice_editName://修改设备昵称
		case R.id.textView_settings_manageDevice_deviceName:
			editName();
			break;
			
		case R.id.linearLayout_settings_manageDevice_selectGroup://选择分组
		case R.id.textView_settings_manageDevice_selectGroup:
		case R.id.textView_settings_manageDevice_group:
			selectDevicesGroup();
			break;
			
		case R.id.linearLayout_settings_manageDevice_selectCity://重新选择城市
		case R.id.textView_settings_manageDevice_cityLeftInfo:
		case R.id.textView_settings_manageDevice_city:
			// Records a tap on the city row as an analytics event before the picker opens.
			MobclickAgent.onEvent(this, "machine_address_count");
			selectCity();
			break;
			
		case R.id.button_settings_manageDevice_delete://删除设备
			deleteCurrentDevice();
			break;
		}
	}

	/**
	 * Binds every view field; initData dereferences these fields, so it depends on this having run
	 * first.
	 */
	@Override
	protected void initView() {
		((TextView)findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_settings_manageDevices_title);
		linearLayout_settings_manageDevice_listItem_airCondtion = (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_airCondtion);
		linearLayout_settings_manageDevice_listItem_jinghuaqi = (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_jinghuaqi);
		imageView_settings_manageDevice_listItem_jinghuaqi = (ImageView)findViewById(R.id.imageView_settings_manageDevice_listItem_jinghuaqi);
		linearLayout_settings_manageDevice_listItem_airCondtion_desktop = (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_airCondtion_desktop);
		linearLayout_settings_manageDevice_listItem_sanheyi = (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_sanheyi);
		imageView_settings_manageDevice_listItem_sanheyi= (ImageView)findViewById(R.id.imageView_settings_manageDevice_listItem_sanheyi);
		imageView_settings_manageDevice_listItem_airCondition_lishi = (ImageView)findViewById(R.id.imageView_settings_manageDevice_listItem_airCondition_lishi);
		imageView_settings_manageDevice_listItem_airCondition_diaoluoji = (ImageView)findViewById(R.id.imageView_settings_manageDevice_listItem_airCondition_diaoluoji);
		imageView_settings_manageDevice_listItem_airCondition_chuangZhiShi = (ImageView)findViewById(R.id.imageView_settings_manageDevice_listItem_airCondition_chuangZhiShi);
		imageView_settings_manageDevice_listItem_airCondition_fengguanji = (ImageView)findViewById(R.id.imageView_settings_manageDevice_listItem_airCondition_fengguanji);
		imageView_settings_manageDevice_listItem_airCondition_qianruji = (ImageView)findViewById(R.id.imageView_settings_manageDevice_listItem_airCondition_qianruji);
		imageView_settings_manageDevice_listItem_airCondition_guashi = (ImageView)findViewById(R.id.imageView_settings_manageDevice_listItem_airCondition_guashi);
		textView_settings_manageDevice_deviceName = (TextView)findViewById(R.id.textView_settings_manageDevice_deviceName);
		textView_settings_manageDevice_city = (TextView)findViewById(R.id.textView_settings_manageDevice_city);
		textView_settings_manageDevice_cityLeftInfo = (TextView)findViewById(R.id.textView_settings_manageDevice_cityLeftInfo);
		textView_settings_manageDevice_group = (TextView)findViewById(R.id.textView_settings_manageDevice_group);
		linearLayout_settings_manageDevice_listItem_guashi = (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_guashi);
		linearLayout_settings_manageDevice_listItem_lishi= (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_lishi);
		linearLayout_settings_manageDevice_listItem_chuangZhiShi= (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_chuangZhiShi);
		linearLayout_settings_manageDevice_listItem_diaoluoji= (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_diaoluoji);
		linearLayout_settings_manageDevice_listItem_fengguanji= (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_fengguanji);
		linearLayout_settings_manageDevice_listItem_qianruji= (LinearLayout)findViewById(R.id.linearLayout_settings_manageDevice_listItem_qianruji);
	}

	/**
	 * 初始化页面信息
	 */
	@Override
	protected void initData() {
		// With no bean or no device, none of the labels or rows below are filled and the layout
		// defaults stay.
		deviceBean = RunningDataUtil.configDeviceBean;
		if(deviceBean != null && deviceBean.device != null){
			deviceType = deviceBean.device.getCurrentDevice();
			deviceNameString = deviceBean.device.name;
			
			// Codes 113 and 121 show the jinghuaqi row, 115 the desktop row, 114, 122 and 123 the
			// sanheyi row, and any other code the air-conditioner row; each branch also sets its
			// own hint text for the city line.
			if(deviceType == 113 || deviceType == 121){//净化器
				this.textView_settings_manageDevice_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_jinghuaqi);
				linearLayout_settings_manageDevice_listItem_jinghuaqi.setVisibility(View.VISIBLE);
				linearLayout_settings_manageDevice_listItem_airCondtion.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_sanheyi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_airCondtion_desktop.setVisibility(View.GONE);
			}
			else if(deviceType == 115){
				this.textView_settings_manageDevice_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_airCondition_desktop);
				linearLayout_settings_manageDevice_listItem_jinghuaqi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_airCondtion.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_sanheyi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_airCondtion_desktop.setVisibility(View.VISIBLE);
			}
			else if(deviceType == 114 || deviceType == 122 || deviceType == 123){//三合一
				this.textView_settings_manageDevice_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_sanheyi);
				linearLayout_settings_manageDevice_listItem_jinghuaqi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_airCondtion.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_sanheyi.setVisibility(View.VISIBLE);
				linearLayout_settings_manageDevice_listItem_airCondtion_desktop.setVisibility(View.GONE);
			}else{
				linearLayout_settings_manageDevice_listItem_jinghuaqi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_sanheyi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_airCondtion.setVisibility(View.VISIBLE);
				linearLayout_settings_manageDevice_listItem_airCondtion_desktop.setVisibility(View.GONE);
				this.textView_settings_manageDevice_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_airCondition);
			}

			//显示昵称
			textView_settings_manageDevice_deviceName.setText(deviceNameString);
			// Inside the visible block, selectDevice then picks the icon and, for air
			// conditioners, the sub-row.
			selectDevice(deviceType);
			//获取城市名称
			String cityIdString = null;
			// cityId takes priority over location.cityCode; UpdateDeviceTask writes both, so they
			// agree after a city change made here.
			if(deviceBean.device.cityId != null){
				cityIdString = deviceBean.device.cityId;
			}else if(deviceBean.device.location != null){
				cityIdString = deviceBean.device.location.cityCode;
			}
			
			if(!TextUtils.isEmpty(cityIdString)){
				final String cityId = cityIdString;
				// The database lookup is posted to uiHandler, so it runs after initData returns;
				// if the area id is not found, the label keeps its layout text.
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						TCity city = HaierAirDBUtil.getCityByAreaId(getApplicationContext(), cityId);
						if(city != null){
							// The Chinese language setting shows namecn; every other language
							// shows nameen.
							if(Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())){
								textView_settings_manageDevice_city.setText(city.namecn);
							}else{
								textView_settings_manageDevice_city.setText(city.nameen);
							}
						}
					}
				});
			}
			//分组名称
			if("My Home".equals(deviceBean.groupName)){
				this.textView_settings_manageDevice_group.setText(R.string.string_general_sys_group_name);
			}else{
				this.textView_settings_manageDevice_group.setText(deviceBean.groupName);
			}
		}

	}

	@Override
	protected void setListener() {
		
	}
	
	/**
	 * 处理分组切换回调
	 * @param data
	 */
	private void handleSelectGroupResult(Intent data){
		// Missing data gives an empty id and name, and these still count as different from a
		// non-empty current group.
		String groupNameString = data == null?"":data.getStringExtra("devices_groupName");
		String groupIdString = data == null?"":data.getStringExtra("devices_groupId");
		if(deviceBean != null){
			final String oldGroupIdString = deviceBean.groupId;
			final String oldGroupNameString = deviceBean.groupName;
			final String finalGroupIdString = groupIdString;
			final String finalGroupNameString = groupNameString;
			// The move is requested only when both the id and the name differ from the current
			// group, or the current values are null; choosing the current group again does
			// nothing.
			if((oldGroupIdString == null || !oldGroupIdString.equals(groupIdString)) && (oldGroupNameString == null || !oldGroupNameString.equals(groupNameString))){//不一样，那么需要发起修改上传
				int count = 0;
				//已在本页面移入该组的设备数
				if(!TextUtils.isEmpty(oldGroupIdString)){
					if(cacheHashMap.get(oldGroupIdString) == null){
						count = 0;
					}else{
						count = cacheHashMap.get(oldGroupIdString);
					}
				}
				if(!TextUtils.isEmpty(oldGroupIdString)){
					LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupById(oldGroupIdString);
					if(localGroupBean != null){
						if(localGroupBean.deviceSettings != null){
							for(DeviceSettings deviceSettings:localGroupBean.deviceSettings){
								if(deviceSettings != null && deviceSettings.device != null){
									count++;
								}
							}
						}
					}
				}
				// At one device or fewer, the move would leave the old group empty, so the user
				// confirms first; Cancel leaves everything unchanged.
				if(count > 1){
					requestChangeClass(oldGroupIdString,finalGroupIdString,finalGroupNameString);
				}else{//只有一台设备在组，那么给用户提示。提示删除该组
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle(R.string.string_settingDeviceDetail_deleteLastDeviceWarn_title).setMessage(R.string.string_settingDeviceDetail_deleteLastDeviceWarn_info)
					.setPositiveButton(R.string.string_general_query, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestChangeClass(oldGroupIdString,finalGroupIdString,finalGroupNameString);
						}
					}).setNegativeButton(R.string.string_general_cancel, null).show();
				}
			}
		}
	}
	
	/**
	 * 删除当前设备
	 */
	private void deleteCurrentDevice(){
		// Only a device with a bean can be unbound; the dialog is not cancelable, so one of its
		// two buttons must be pressed.
		if(deviceBean != null && deviceBean.device != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.string_dialog_deleteDevice_info);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.string_general_query, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The request holds the sctx and the device id; the task's result decides
					// whether this screen closes.
					new UnbindDeviceTask(SettingsManageDeviceDetailActivity.this).execute(
							new UnbindDeviceRequest(
									new UnbindDeviceRequest.UnbindDeviceRequestDataBean(
										new DeviceSctx(
												Const.APP_ID, 
												Const.APP_VERSION, 
												((HaierApplication)getApplication()).getClientId()
										), 
										deviceBean.device.id
									)
							)
					);
				}
			});
			builder.setNegativeButton(R.string.string_general_cancel, null);
			// A custom title view replaces the default dialog title, giving centered, padded,
			// larger text in the given color.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			TextView textView = new TextView(this);
			textView.setPadding(30, 30, 30, 30);
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(lp);
			textView.setTextSize(25);
			textView.setTextColor(Color.parseColor("#33B5E5"));
			textView.setText(R.string.string_dialog_deleteDevice_title);
			AlertDialog alertDialog = builder.create();
			alertDialog.setCustomTitle(textView);
			alertDialog.show();
		}
	} 
	
	/**
	 * 编辑昵称
	 */
	private void editName(){
		// The input screen gets the current nickname as its default text and returns the edited
		// text under input_text, which onActivityResult handles under
		// REQUEST_CODE_EDIT_DEVICENAME.
		Intent intent = new Intent(this,InputTextActivity.class);
		intent.putExtra("hint_info", getString(R.string.string_inputText_hintInputFiveMax));
		intent.putExtra("default_content_info", deviceNameString);
		intent.putExtra("left_info", getString(R.string.string_inputText_titleDevice));
		intent.putExtra("title", getString(R.string.string_inputText_titleDevice));
		intent.putExtra("title_right_text", getString(R.string.string_inputText_query));
		startActivityForResult(intent, REQUEST_CODE_EDIT_DEVICENAME);
	}
	
	/**
	 * 根据devicetype选择设备
	 * @param devicetype
	 */
	private void selectDevice(int devicetype){
		// The jinghuaqi and sanheyi branches hide the guashi and lishi icons and show their own.
		// Codes 111, 112 and 116 to 119 each show a single sub-row plus its icon. Any other code
		// only hides the jinghuaqi and sanheyi icons and leaves the sub-rows as the layout sets
		// them.
		if(devicetype == 113 || devicetype == 121){
			imageView_settings_manageDevice_listItem_airCondition_guashi.setVisibility(View.GONE);
			imageView_settings_manageDevice_listItem_airCondition_lishi.setVisibility(View.GONE);
			imageView_settings_manageDevice_listItem_sanheyi.setVisibility(View.GONE);
			imageView_settings_manageDevice_listItem_jinghuaqi.setVisibility(View.VISIBLE);
		}else if(devicetype == 122 || devicetype == 114 || devicetype == 123){//温控器
			imageView_settings_manageDevice_listItem_airCondition_guashi.setVisibility(View.GONE);
			imageView_settings_manageDevice_listItem_airCondition_lishi.setVisibility(View.GONE);
			imageView_settings_manageDevice_listItem_jinghuaqi.setVisibility(View.GONE);
			imageView_settings_manageDevice_listItem_sanheyi.setVisibility(View.VISIBLE);
		}else{
			imageView_settings_manageDevice_listItem_jinghuaqi.setVisibility(View.GONE);
			imageView_settings_manageDevice_listItem_sanheyi.setVisibility(View.GONE);
			if (devicetype == 112) {
				linearLayout_settings_manageDevice_listItem_guashi.setVisibility(View.VISIBLE);//挂式/柜机
				linearLayout_settings_manageDevice_listItem_lishi.setVisibility(View.GONE);//立式
				linearLayout_settings_manageDevice_listItem_chuangZhiShi.setVisibility(View.GONE);//窗置式
				linearLayout_settings_manageDevice_listItem_diaoluoji.setVisibility(View.GONE);//吊顶机
				linearLayout_settings_manageDevice_listItem_fengguanji.setVisibility(View.GONE);//风管机
				linearLayout_settings_manageDevice_listItem_qianruji.setVisibility(View.GONE);//嵌入式
				imageView_settings_manageDevice_listItem_airCondition_guashi.setVisibility(View.VISIBLE);
			}else if(devicetype == 111){
				linearLayout_settings_manageDevice_listItem_guashi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_lishi.setVisibility(View.VISIBLE);
				linearLayout_settings_manageDevice_listItem_chuangZhiShi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_diaoluoji.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_fengguanji.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_qianruji.setVisibility(View.GONE);
				imageView_settings_manageDevice_listItem_airCondition_lishi.setVisibility(View.VISIBLE);
			}else if(devicetype == 116){
				linearLayout_settings_manageDevice_listItem_guashi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_lishi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_chuangZhiShi.setVisibility(View.VISIBLE);
				linearLayout_settings_manageDevice_listItem_diaoluoji.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_fengguanji.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_qianruji.setVisibility(View.GONE);
				imageView_settings_manageDevice_listItem_airCondition_chuangZhiShi.setVisibility(View.VISIBLE);
			}else if(devicetype == 117){
				linearLayout_settings_manageDevice_listItem_guashi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_lishi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_chuangZhiShi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_diaoluoji.setVisibility(View.VISIBLE);
				linearLayout_settings_manageDevice_listItem_fengguanji.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_qianruji.setVisibility(View.GONE);
				imageView_settings_manageDevice_listItem_airCondition_diaoluoji.setVisibility(View.VISIBLE);
			}else if(devicetype == 118){
				linearLayout_settings_manageDevice_listItem_guashi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_lishi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_chuangZhiShi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_diaoluoji.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_fengguanji.setVisibility(View.VISIBLE);
				linearLayout_settings_manageDevice_listItem_qianruji.setVisibility(View.GONE);
				imageView_settings_manageDevice_listItem_airCondition_fengguanji.setVisibility(View.VISIBLE);
			}else if(devicetype == 119){
				linearLayout_settings_manageDevice_listItem_guashi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_lishi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_chuangZhiShi.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_diaoluoji.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_fengguanji.setVisibility(View.GONE);
				linearLayout_settings_manageDevice_listItem_qianruji.setVisibility(View.VISIBLE);
				imageView_settings_manageDevice_listItem_airCondition_qianruji.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 选择设备分组
	 */
	private void selectDevicesGroup(){
		// Passes the current device and group names; the picker's result returns as
		// devices_groupName and devices_groupId to handleSelectGroupResult.
		Intent intent = new Intent(this, DevicesGroupListActivity.class);
		if(deviceBean != null && deviceBean.device != null){
			//设备名和分组名
			intent.putExtra("device_name", deviceBean.device.name);
			intent.putExtra("group_name", deviceBean.groupName);
		}
		startActivityForResult(intent, REQUEST_CODE_GROUP_CHANGE);
	}
	
	/**
	 * 选择设备所在城市
	 */
	private void selectCity(){
		// The picker's result carries a TCity under _city, which onActivityResult reads.
		Intent intent = new Intent(this,SelectCityActivity.class);
		startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
	}
	
	/**
	 * ChangeClassTask
	 * @param afterId
	 * @param groupIdString
	 * @param groupNameString
	 */
	private void requestChangeClass(String afterId,String groupIdString,String groupNameString){
		// afterId receives the old group id and ends up as before_id, while groupIdString and
		// groupNameString describe the target. The checks below clear fields depending on whether
		// either side is the "My Home" default group. They run in order, so a before id cleared
		// early also stops the later checks that require it.
		if(deviceBean != null && deviceBean.device != null){
			// Keeps the target name before it may be cleared, so ChangeClassTask can still display
			// it.
			String tempString = groupNameString;
			ChangeClassRequest.ChangeClassDataBean changeClassDataBean = new ChangeClassRequest.ChangeClassDataBean();
			// Moving from the default group to a target that has a name but no id sends no
			// before_id, only after_name.
			if("My Home".equals(afterId) && TextUtils.isEmpty(groupIdString) && !TextUtils.isEmpty(groupNameString)){
				afterId = null;
			}
			////中s -> 修改到系统默认分组名
			if("My Home".equals(afterId) && !TextUtils.isEmpty(groupIdString)){
				// Moving from the default group to an existing group sends only after_id. Example:
				// old "My Home" with target id g7 and name Work gives after_id g7, after_name
				// null, before_id null.
				afterId = null;
				groupNameString = null;
			}
			//中s ->有
			if(!"My Home".equals(afterId) && !"My Home".equals(groupIdString) && TextUtils.isEmpty(groupIdString) && !TextUtils.isEmpty(groupNameString)){
				
			}
			//中s ->then
			if(!"My Home".equals(afterId) && !"My Home".equals(groupIdString) && !TextUtils.isEmpty(groupIdString)	&&!TextUtils.isEmpty(afterId)){
				// Moving between two non-default groups that both have ids sends ids only.
				// Example: g3 to g7 gives before_id g3, after_id g7, after_name null.
				groupNameString = null;
			}
			//中s ->中s
			if("My Home".equals(groupIdString) && !TextUtils.isEmpty(afterId)){
				// Moving into the default group clears the target id and name, so only before_id
				// is sent. Example: g3 to "My Home" gives before_id g3 and no after fields.
				groupIdString = null;
				groupNameString = null;
			}
			changeClassDataBean.after_id = groupIdString;
			changeClassDataBean.after_name = groupNameString;
			changeClassDataBean.before_id = afterId;
			// This request identifies the device by its mac, not by its id.
			changeClassDataBean.mac = deviceBean.device.mac;
			ChangeClassRequest changeClassRequest = new ChangeClassRequest(changeClassDataBean);
			new ChangeClassTask(SettingsManageDeviceDetailActivity.this, tempString).execute(changeClassRequest);
		}
	}
	
	/**
	 * 请求重命名
	 * @param newName
	 */
	private void requestRenameDevice(String newName){
		// A null or empty name is rejected locally with a toast, and no request is made.
		if(TextUtils.isEmpty(newName)){
			ToastAlone.showToast(SettingsManageDeviceDetailActivity.this, R.string.string_toast_notAllowedEmpty, Toast.LENGTH_SHORT);
		}else{
			if(deviceBean != null && deviceBean.device != null){
				// The device id is fixed when the task is created; the request carries the new
				// name and a sequence id.
				new RenameDeviceTask(SettingsManageDeviceDetailActivity.this, deviceBean.device.id).execute(
						new RenameDeviceRequest(newName, HaierApplication.getSequenceId()));
			}
		}
	}
	
	/**
	 * 修改设备分组task
	 *
	 */
	class ChangeClassTask extends HaierAirAsyncTask<ChangeClassRequest, String, ChangeClassResult>{
		
		/**
		 * Kept from doInBackground so onPostExecute can read before_id when updating the move
		 * counts.
		 */
		private ChangeClassRequest request;
		private String groupNameString;
		
		/**
		 * The name given here, not the request's after_name (which may be null), is what the label
		 * shows on success.
		 */
		public ChangeClassTask(Activity activity,String groupNameString) {
			super(activity);
			this.groupNameString = groupNameString;
		}

		@Override
		protected ChangeClassResult doInBackground(ChangeClassRequest... params) {
			ChangeClassResult result = null;
			// HTTP and JSON failures are printed and leave result null, and HaierNetException goes
			// to showNetErrorMessage; a null result shows the failure toast in onPostExecute.
			if(params != null && params.length > 0){
				try {
					request = params[0];
					result = HaierAirNetLib.getInstance(getApplicationContext()).changeClass(request,HaierApplication.getIntenst().getUserId_2());
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				}
			}
			return result;
		}
		@Override
		protected void onPostExecute(ChangeClassResult result) {
			super.onPostExecute(result);
			// Success is judged only by a non-null change_class_result; on success the static
			// refresh flags of RunningDataUtil and SettingsManageDeviceListActivity are set.
			if(result != null && result.change_class_result != null){//分组切换成功
				RunningDataUtil.isNeedRefreshPagerViews = true;
				SettingsManageDeviceListActivity.isNeedReloadGroup = true;
				textView_settings_manageDevice_group.setText(this.groupNameString);
				if("My Home".equals(this.groupNameString)){
					textView_settings_manageDevice_group.setText(R.string.string_general_sys_group_name);
				}else{
					textView_settings_manageDevice_group.setText(this.groupNameString);
				}
				if(deviceBean != null){
					// An empty classid means the device now sits in the default group; it is
					// stored as "My Home" so that initData and handleSelectGroupResult recognise
					// it.
					if(TextUtils.isEmpty(result.change_class_result.classid)){
						deviceBean.groupId = "My Home";
					}else{
						deviceBean.groupId = result.change_class_result.classid;
					}
					deviceBean.groupName = groupNameString;
				}
				if(request != null && request.change_class != null){
					// Reads the group id stored just above, so a move into the default group is
					// counted under "My Home".
					String afterString = deviceBean.groupId;
					if(!TextUtils.isEmpty(afterString)){
						int count  = 0;
						if(cacheHashMap.get(afterString) == null){
							count = 0;
						}else{
							count = cacheHashMap.get(afterString);
						}
						// Example: a move from g3 to g7 with an empty cache leaves g7 at 1 and g3
						// at max(0, -1) = 0.
						cacheHashMap.put(afterString,count+1);
					}
					// before_id is null for moves out of the default group, so that group's count
					// is not lowered.
					String beforeString = request.change_class.before_id;
					if(!TextUtils.isEmpty(beforeString)){
						int count = 0;
						if(cacheHashMap.get(beforeString) == null){
							count = 0;
						}else{
							count = cacheHashMap.get(beforeString);
						}
						cacheHashMap.put(beforeString,Math.max(0, count - 1));
					}
				}
				ToastAlone.showToast(SettingsManageDeviceDetailActivity.this, R.string.string_toast_settings_manageDevice_changeClassSuccess, Toast.LENGTH_SHORT);
			}else{
				ToastAlone.showToast(SettingsManageDeviceDetailActivity.this, R.string.string_toast_settings_manageDevice_changeClassFail, Toast.LENGTH_SHORT);
			}
		}
	}
	
	/**
	 * 设置，设备重命名task
	 *
	 */
	class RenameDeviceTask extends HaierAirAsyncTask<RenameDeviceRequest, String, NoDataResult>{

		/**
		 * Fixed per task; the new name comes from the request in doInBackground.
		 */
		private String deviceIdString;
		/**
		 * Shadows the activity's deviceNameString; it is taken from the request, so onPostExecute
		 * shows exactly the name that was sent.
		 */
		private String deviceNameString;
		
		public RenameDeviceTask(Activity activity,String deviceId) {
			super(activity);
			this.deviceIdString = deviceId;
		}

		@Override
		protected NoDataResult doInBackground(RenameDeviceRequest... params) {
			NoDataResult result = null;
			if(params != null && params.length > 0){
				try {
					deviceNameString = params[0].name;
					result = HaierAirNetLib.getInstance(getApplicationContext()).renameDevice(params[0],HaierApplication.getIntenst().getUserId_2(), deviceIdString);
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				}
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(NoDataResult result) {
			super.onPostExecute(result);
			// The rename counts as done only when retCode is "00000"; any other code, or a null
			// result, shows the failure toast and leaves the label and bean unchanged.
			if(result != null && "00000".equals(result.retCode)){
				ToastAlone.showToast(SettingsManageDeviceDetailActivity.this, R.string.string_toast_settings_manageDevice_renameSuccess, Toast.LENGTH_SHORT);
				//更新设备名称显示
				textView_settings_manageDevice_deviceName.setText(deviceNameString);
				//更新设备bean名字
				if(deviceBean != null && deviceBean.device != null){
					// Writes into the shared bean so its name matches the label, then sets the
					// static refresh flags.
					deviceBean.device.name = deviceNameString;
					RunningDataUtil.isNeedRefreshPagerViews = true;
					SettingsManageDeviceListActivity.isNeedReloadGroup = true;
				}
			}else{
				ToastAlone.showToast(SettingsManageDeviceDetailActivity.this, R.string.string_toast_settings_manageDevice_renameFail, Toast.LENGTH_SHORT);
			}
		}
	}
	
	/**
	 * 用户删除设备
	 *
	 */
	class UnbindDeviceTask extends HaierAirAsyncTask<UnbindDeviceRequest, String, UnbindDeviceResult>{
		
		public UnbindDeviceTask(Activity activity) {
			super(activity);
		}

		@Override
		protected UnbindDeviceResult doInBackground(UnbindDeviceRequest... params) {
			UnbindDeviceResult result = null;
			if(params != null && params.length > 0){			
				try {
					// Besides the three library exceptions, any other Exception is also caught and
					// printed here, leaving result null.
					result =  HaierAirNetLib.getInstance(getApplicationContext()).unbindDevice(params[0],HaierApplication.getIntenst().getUserId_2());
				} catch (HttpRequestException e) {
					if(e!=null)
					e.printStackTrace();
				} catch (JSONException e) {
					if(e!=null)
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				} catch (Exception e){
					if(e!=null)
						e.printStackTrace();
				}
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(UnbindDeviceResult result) {
			super.onPostExecute(result);
			// Only an ERROR_OK result is acted on; any other result shows no toast and leaves the
			// screen open.
			if(result != null && result.dev_unbind_result != null && "ERROR_OK".equals(result.dev_unbind_result.error)){
				ToastAlone.showToast(SettingsManageDeviceDetailActivity.this, R.string.string_toast_addDevcies_unbindSuccess, Toast.LENGTH_SHORT);
				RunningDataUtil.isNeedRefreshPagerViews = true;
				SettingsManageDeviceListActivity.isNeedReloadGroup = true;
				//删除本地数据库
				((HaierApplication)getApplication()).deleteLocalUserDevice(deviceBean);
				finish();
			}
		}
	}
	/**
	 * UpdateDevice
	 *
	 */
	class UpdateDeviceTask  extends HaierAirAsyncTask<UpdateDeviceRequest, String, UpdateDeviceResult>{

		public UpdateDeviceTask(Activity activity) {
			super(activity);
		}
		@Override
		protected UpdateDeviceResult doInBackground(UpdateDeviceRequest... params) {
			UpdateDeviceResult result = null;
			if(params != null && params.length > 0){
				try {			
					// Same error handling as the other tasks: a printed exception or a network
					// error gives a null result, which shows the failure toast.
					result =  HaierAirNetLib.getInstance(getApplicationContext()).updateDevice(params[0], HaierApplication.getIntenst().getUserId_2());
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				}
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(UpdateDeviceResult result) {
			super.onPostExecute(result);
			// Success requires upd_devinfo_result.error to be ERROR_OK; both outcome toasts here
			// use LENGTH_LONG.
			if(result != null && result.upd_devinfo_result != null && "ERROR_OK".equals(result.upd_devinfo_result.error)){
				ToastAlone.showToast(SettingsManageDeviceDetailActivity.this, R.string.string_toast_addDevcies_setDeviceSuccess, Toast.LENGTH_LONG);
				RunningDataUtil.isNeedRefreshPagerViews = true;
				SettingsManageDeviceListActivity.isNeedReloadGroup = true;
				//更新city
				if(city != null){
					if(Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())){
						textView_settings_manageDevice_city.setText(city.namecn);
					}else{
						textView_settings_manageDevice_city.setText(city.nameen);
					}
					//更新DeviceSettings
					if(deviceBean != null && deviceBean.device != null){
						// Creates a location when none exists, so that both the cityCode and the
						// cityId that initData reads hold the new area id.
						if(deviceBean.device.location == null){
							deviceBean.device.location = new DeviceLocation();
						}
						deviceBean.device.location.cityCode = city.areaid;
						deviceBean.device.cityId = city.areaid;
					}
				}
			}else{
				ToastAlone.showToast(SettingsManageDeviceDetailActivity.this, R.string.string_toast_addDevcies_setDeviceFail, Toast.LENGTH_LONG);
			}
		}
	}
}
