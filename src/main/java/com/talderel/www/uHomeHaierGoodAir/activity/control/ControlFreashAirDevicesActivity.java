/*
 * Runs the control screen for one fresh-air device, found by the MAC passed in the launching
 * intent. onCreate binds the device, subscribes to its change notifications and draws it once.
 * Each later notification runs the same steps: loadDeviceInfo reads the readings and the
 * extra-function list, refreshInfoViews applies the status layout, room strip and filter bars, and
 * the action bar is rebuilt. The lower bar switches between mode 1 (the device's extra functions)
 * and mode 3 (the wind-speed buttons), and a Timer brings it back to mode 1 after a delay.
 * Commands go through the device object, show a waiting HUD and report failures as toasts, and a
 * child-lock flag rebuilt with the function list blocks most of them.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cicue.toast.ActivityJumper;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseNewActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamWind;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.GifView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * class:新风机控制页面
 */
public class ControlFreashAirDevicesActivity extends BaseActivity implements OnClickListener, DeviceChangeModelAnimation.ChangeMode {
	
	// 调风量、设模式,左控制框部分
	private RelativeLayout controlFrame;// 整个框体
	/**
	 * Made visible in onCreate only when the device type id is a variant id reported by
	 * DeviceTypeHelper, and hidden otherwise.
	 */
	private RelativeLayout typeSupportLayout;//机型支持
	private TextView roomNameText, heatText, humidityText, pmText;//设备名、温度(℃)、湿度(%)、PM2.5
	private ImageView heatIcon,humidityIcon,pmIcon;//温度、湿度、PM2.5的小图标
	private ImageView vocIcon, co2Icon;
	private TextView vocText, co2Text;
	private RelativeLayout windLayout, powerLayout;// 风量、电源按钮
	private ImageView windIcon;//风
	private TextView windText, powerText;// 风量模式文字,电源文字
	//运行图
	DutyView dutyView;
	GifView gifView1,gifView2,gifView3;
	TextView progressTitle1,progressTitle2,progressTitle3;
	ProgressBar progressBar1,progressBar2,progressBar3;
	// 关机遮挡
	private LinearLayout offlineMaskLayout;
	private TextView offlineReasonText;
	// 功能列表滑动框体
	private MyHorizontalScrollView funcScrollView;
	private ImageView deviceFrame;
	private LinearLayout funcListLayout;


	private TimedProgressHUD waitingDialog;
	private ActionBar actionBar;

	private RelativeLayout roomStateBar;// 设备状态栏
	/**
	 * Zero means no PM2.5 reading: updateRoomInfo hides the PM text and icon whenever this is 0.
	 */
	private int pmValue;//PM2.5
	/**
	 * Readings shown in the room strip; updateRoomInfo hides temperature, humidity, VOC and CO2
	 * whenever the string is empty or the literal "NONE".
	 */
	private String spareText1, spareText2, spareText3, spareText4, temperature, humidity, vocValue, co2Value;
	private int spareInt;
	private float energyValue;
	private String cloudDeviceName;
	private String deviceName;//房间名
	VibrateHelper vibrateHelper;

	private Timer modeTimer;
	private TimerTask modeTimerTask;
	private FunctionGridAdapter gridAdapter;

	private final static String TAG = "ControlFreashAirDevicesActivity";
	private String deviceId;
	/**
	 * newCityName and cityName are filled only by locationReceiver; once either is non-empty,
	 * updateRoomInfo stops writing the room title and the receiver's city-plus-room text stays.
	 */
	private String deviceMac, spareText5, newCityName, cityName = "";
	private MyGridView productServiceGrid;
	/**
	 * Indexed by room name in updateRoomInfo: 0 for 客厅, 1 for 主卧, 2 for 次卧, 3 for 书房, 4 for 餐厅,
	 * and 5 for every other name.
	 */
	private int[] roomPicIds = { R.drawable.pic_equipment_scenephotos_experienceroom, R.drawable.pic_equipment_scenephotos_bedroom, R.drawable.pic_equipment_scenephotos_secondlie, R.drawable.pic_equipment_scenephotos_study, R.drawable.pic_equipment_scenephotos_restaurant,
			R.drawable.pic_equipment_scenephotos_sittingroom };
	private int[] menuBgIds = { R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom, R.drawable.con_menu_bg_secondbedroom, R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom, R.drawable.con_menu_bg_usersetting };
	private int[] roomIconIds = { R.drawable.con_room_kt, R.drawable.con_room_ws, R.drawable.con_room_cw, R.drawable.con_room_sf, R.drawable.con_room_ct, R.drawable.con_room_custom };
	/**
	 * bindWind uses index 3 of this array as the device frame background.
	 */
	private int[] maskBgIds = { R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray, R.drawable.con_menu_bg_mask_green, R.drawable.con_menu_bg_mask_orange, R.drawable.con_menu_bg_mask_purple };
	private LinearLayout modeBar;// 下方功能栏
	/**
	 * Lower-bar mode: 1 shows the extra-function buttons and 3 shows the wind buttons. setOffState
	 * and the mode timer set it back to 1, and a tap on the wind box sets it to 3.
	 */
	private int currentMode = 1;
	private List<UpDevice> deviceList = new ArrayList<UpDevice>();
	private DeviceManager deviceManager;
	private AirDeviceManager businessManager;
	/**
	 * Stays null until bindDevice accepts a FamDevice. When the user is not logged in it stays
	 * null for the life of the screen, so onResume checks for null before using it.
	 */
	private FamDevice famDevice = null;

	private UpDeviceChangeNotificationCallBack deviceChangeCallback;
	/**
	 * Rebuilt by buildExtraFuncList on every loadDeviceInfo. Each entry is a map with the keys
	 * "name", "status", "text", "offpic" and "pic", which showExtraFuncs reads by those exact
	 * keys.
	 */
	private List<Map<String, Object>> funcList = null;
	private List<String> macList = new ArrayList<String>();
	/**
	 * Refreshed as a side effect of buildExtraFuncList. checkChildLock reads it to decide whether
	 * a command is blocked.
	 */
	private Boolean childLockEnabled = false;
	/**
	 * Starts true and is rewritten by each branch of updateByStatus. updateFilterProgress reads
	 * it, so the status must be applied before the filter bars are drawn.
	 */
	private boolean isOffline = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_devices_fresh_air);
		//find all views by id
		initViews();
		// build info list
		initFuncList();
		// if was login
		if (((AirDeviceApplication)getApplication()).isLoggedIn()) {
			// The managers and the location receiver are set up only for a logged-in user.
			// onDestroy treats a non-null deviceManager as proof that the receiver was registered.
			deviceManager = getDeviceManager();
			businessManager = getBusinessManager();
			deviceList = deviceManager.getAllDevices();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.haieruhom.ACTION.change_location");
			registerReceiver(locationReceiver, filter);
			// The MAC under "MAC" is the key for every lookup in this screen: the device, the
			// group readings in loadDeviceInfo and the group title in the location receiver.
			deviceMac = getIntent().getStringExtra("MAC");
			UpDevice device = deviceManager.findDeviceByMac(deviceMac);
			// A missing device finishes the activity and skips the code below that uses famDevice.
			if (device != null) {
				//bind 'famdevice' to current view
				bindDevice(device, deviceMac);
				// bindDevice calls finish() for a device that is not a FamDevice, but finish()
				// does not leave onCreate. Without this return, the code below would dereference a
				// null famDevice.
				if (famDevice == null) {
					return;
				}
				//get all status of device
				famDevice.queryDeviceAttributes();
				// update views with famdevice'data
				dutyView.setTempLabel(getResources().getString(R.string.air_quality_level));
				// loadDeviceInfo must run before refreshInfoViews and switchMode because it fills
				// funcList, which both of them read through showExtraFuncs.
				loadDeviceInfo();
				refreshInfoViews();
				switchMode(currentMode);
			} else {
				finish();
				return;
			}
			// Runs only when a FamDevice was bound, because every other path above has already
			// returned.
			dutyView.setFreshAirDevice(true);
			//decide visibility of the support layout by type id
			if (DeviceTypeHelper.getInstance().isFamVariantId(famDevice.getTypeId())) {
				// Shows the extra support panel only for the variant type ids.
				typeSupportLayout.setVisibility(View.VISIBLE);//show support-layout
			} else {
				typeSupportLayout.setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The action bar is first built here, after onCreate, and is rebuilt on each resume so the
		// title follows the device's current cloud name.
		updateActionBar();
		if (famDevice != null) {
			updateRoomInfo(famDevice.getClassInfo().getName());
		}
	}

	private void initViews() {
		// Registers this activity as the ChangeMode listener of the shared animation helper, which
		// holds it as the target whose changeModeType is called for mode changes.
		DeviceChangeModelAnimation.getInstance().setChangeMode(this);

		vibrateHelper = new VibrateHelper(this);
		// 关机遮挡层
		offlineMaskLayout = (LinearLayout) findViewById(R.id.frame_control_invisible);
		// 关机原因文本
		offlineReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);

		// 设备状态栏
		roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
		// 机型支持
		typeSupportLayout = (RelativeLayout) findViewById(R.id.rl_mprogressBar2);
		// 房间名
		roomNameText = (TextView) findViewById(R.id.frame_state_room_text);
		productServiceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);// 产品服务按钮列表
		heatIcon = (ImageView)findViewById(R.id.frame_state_heat_pic);
		heatText = (TextView) findViewById(R.id.frame_state_heat_text);
		humidityIcon=(ImageView)findViewById(R.id.frame_state_humidity_pic);
		humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
		pmText = (TextView) findViewById(R.id.frame_state_pm_text);
		pmIcon=(ImageView)findViewById(R.id.frame_state_pm_pic);
		vocIcon=(ImageView) findViewById(R.id.frame_state_voc_pic);
		vocText = (TextView) findViewById(R.id.frame_state_jq_text);
		co2Icon=(ImageView)findViewById(R.id.frame_state_co2_pic);
		co2Text = (TextView) findViewById(R.id.frame_state_co2_text);

		pmIcon=(ImageView)findViewById(R.id.frame_state_pm_pic);
		powerLayout = (RelativeLayout) findViewById(R.id.rl_frame_control1);
		windLayout = (RelativeLayout) findViewById(R.id.rl_frame_control3);

		controlFrame = (RelativeLayout) findViewById(R.id.frame_control);

		windIcon = (ImageView) findViewById(R.id.frame_control3);
		windText = (TextView) findViewById(R.id.frame_control3_text);
		powerText = (TextView) findViewById(R.id.frame_control1_text);

		// 模式栏
		modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
		//运行图
		dutyView = (DutyView) findViewById(R.id.dutyView);
		//运行图状态---gif
		gifView1=(GifView)findViewById(R.id.device_gif);
		gifView2=(GifView)findViewById(R.id.device_gif2);
		gifView3=(GifView)findViewById(R.id.device_gif3);
		gifView1.setGifResId(R.drawable.three_point);
		gifView2.setGifResId(R.drawable.three_point);
		gifView3.setGifResId(R.drawable.three_point);
		//backgroupImage
		deviceFrame = (ImageView) findViewById(R.id.device_control_frame);
		funcListLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
		
		// 滑动停止后在风量模式下定时切回,滑动中取消定时
		funcScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
		// Keeps the wind list from timing out in the middle of a scroll: any non-idle scroll state
		// cancels the mode timer, and an idle state restarts it only while mode 3 is shown.
		funcScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
			
			@Override
			public void onScrollChanged(MyHorizontalScrollView.ScrollType scrollType) {
				if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
					if (currentMode == 3) {
						scheduleModeTimer(ControlAirConditionDevicesActivity.controlDelay);
					}
				} else {
					cancelModeTimer();
				}
			}
		});
		initProgressViews();
	}

	/**
	*  初始化滤网进度显示
	*/
	private void initProgressViews() {
		progressTitle1 = (TextView)findViewById(R.id.mprogressBar1_title1);
		progressTitle2= (TextView)findViewById(R.id.mprogressBar2_title1);
		progressTitle3 = (TextView)findViewById(R.id.mprogressBar3_title1);

		progressBar1 = (ProgressBar)findViewById(R.id.mprogressBar1);
		progressBar2 = (ProgressBar)findViewById(R.id.mprogressBar2);
		progressBar3 = (ProgressBar)findViewById(R.id.mprogressBar3);
		// Sets placeholder "加载中" titles at 10sp and empty bars until updateFilterProgress has real
		// filter values.
		progressTitle1.setTextColor(getResources().getColor(R.color.air_pk_other_count));
		progressTitle1.setTextSize(10);
		progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
		progressTitle2.setTextSize(10);
		progressTitle3.setTextColor(getResources().getColor(R.color.air_pk_other_count));
		progressTitle3.setTextSize(10);
		progressTitle1.setText("加载中");
		progressTitle2.setText("加载中");
		progressTitle3.setText("加载中");
		progressBar1.setProgress(0);
		progressBar2.setProgress(0);
		progressBar3.setProgress(0);
	}

	private void bindDevice(UpDevice device, String mac) {
		// Only a FamDevice can be controlled here. Any other device type closes the screen, and no
		// callback is registered for it.
		if (device instanceof FamDevice) {// 是新风
			famDevice = (FamDevice) device;
			System.out.println("是新风机！");

		} else {// 不再此类中操作
			finish();
			System.out.println("不是新风机！");
			return;
		}

		// Both callbacks dismiss any pending waiting HUD, so a status push also ends the spinner
		// left by a command. They then reload the data and redraw the screen.
		deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
			@Override
			public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarms, UpDevice upDevice) {
				dismissWaiting();
				loadDeviceInfo();
				refreshInfoViews();
				updateActionBar();
			}

			@Override
			public void onDeviceChange(UpDevice changedDevice) {
				dismissWaiting();
				loadDeviceInfo();
				refreshInfoViews();
				updateActionBar();
				// Only the change callback redraws the lower bar for the current mode, so the
				// selected wind button follows the device's new wind setting.
				switchMode(currentMode);
			}
		};
		famDevice.subscribeDeviceChangeNotification(deviceChangeCallback);

		macList.add(mac);

	}

	private void loadDeviceInfo() {
		// Fills funcList and the child-lock flag first. It then looks for readings in the device
		// group list held by DeviceFragment, and uses the device's own sensors only when that list
		// is null or empty.
		funcList = buildExtraFuncList();
		cloudDeviceName = famDevice.getCloudDevice().getName();
		deviceId = famDevice.getClassInfo().getId();
		deviceName = famDevice.getClassInfo().getName();
		List<DeviceGroup> dataList = DeviceFragment.getDeviceList();
		if(dataList!=null&&dataList.size()>0){
			int index=-1;
			for(int i=0;i<dataList.size();i++){
				List<DeviceItem> itemList=dataList.get(i).getItems();
				if(itemList!=null&&itemList.size()>0){
					for(int j=0;j<itemList.size();j++){
						// The inner break leaves only the item loop; the index check below then
						// stops the outer loop at the first group that contains this MAC.
						if(deviceMac.equals(itemList.get(j).getMac())){
							index=i;
							break;
						}
					}
				}
				// If no group contains the MAC, index stays -1 on every pass and the reading
				// fields keep their earlier values, with no fallback to the device sensors.
				if(index!=-1){
					try{
						temperature=dataList.get(index).getTemperature();
						humidity=dataList.get(index).getHumidity();
						// parseInt throws on an empty or non-numeric PM value. Fields set before
						// the throw keep their new values, and those after it keep their old ones.
						pmValue= Integer.parseInt(dataList.get(index).getPm25Value());
						vocValue=dataList.get(index).getUnit();
						co2Value=dataList.get(index).getCo2();
						// The VOC text comes from the group's unit field first, and from
						// getVocValue only when the unit is empty or "NONE".
						if(TextUtils.isEmpty(vocValue)||"NONE".equals((vocValue))){
							vocValue=dataList.get(index).getVocValue();
						}
					}catch (Exception e){
						// 数据不完整时保留已读取的值
					}
					break;
				}
			}
		}else{
			loadFallbackInfo();
		}
	}

	private void loadFallbackInfo() {
		// Integer.MAX_VALUE from the device means no reading. It is shown as "0", and for PM2.5 it
		// becomes 0, which hides the PM view.
		int fineTemp = (int) famDevice.getIndoorTemperature();
		temperature = "" + (fineTemp == Integer.MAX_VALUE ? "0" : fineTemp);
		int fineHumidity = famDevice.getIndoorHumidity();
		humidity = "" + (fineHumidity == Integer.MAX_VALUE ? "0" : fineHumidity);
		int tempPm = famDevice.getIndoorPm2p5Value();
		pmValue = (tempPm == Integer.MAX_VALUE ? 0 : tempPm);
		// The device's invalid-temperature reading is stored here.
		energyValue = famDevice.getInvalidTemperature();
		co2Value = "" + famDevice.getCo2Value();
	}
	
	private void refreshInfoViews() {
		// The order matters: updateByStatus sets isOffline before updateRoomInfo reaches
		// updateFilterProgress, which reads that flag to decide whether to show the " --"
		// placeholders.
		FamWind wind = famDevice.getWindMode();
		bindWind(wind);
		updateByStatus();
		updateRoomInfo(deviceName);
	}

	/**
	 * 根据状态判断布局及设置
	 */
	private void updateByStatus() {
		// Picks one of four layouts from the device status. Other status values leave the controls
		// exactly as they were.
		switch (famDevice.getDeviceStatus()) {
		case ALARM:
			List<AirDeviceAlarmInfo> alarmList = famDevice.getAlarmInfos();
			int count = alarmList == null ? 0 : alarmList.size();

			if (count > 0) {
				// Only the most recent alarm counts. An "alarmCancel" code means the device
				// behaves as running or standby, depending on its power state.
				AirDeviceAlarmInfo alarm = alarmList.get(count - 1);

				String alarmCode = alarm.getAlarmCode();

				//获取电源状态
				boolean isPowerOn = famDevice.isRunning();
				// The alarm has been cancelled and power is on, so the screen is drawn like
				// RUNNING: active colours, full alpha and live extra functions.
				if( "alarmCancel".equals(alarmCode) && isPowerOn){//当前警报码为"alarmCancel"并且电源为开启状态
					powerLayout.setClickable(true);
					windLayout.setClickable(true);
					offlineMaskLayout.setVisibility(View.INVISIBLE);
					if (funcList.size() > 0) {
						showExtraFuncs(funcListLayout);
					}
					powerText.setTextColor(getResources().getColor(R.color.energy_blue));
					windIcon.setImageResource(getWindIconOn(famDevice.getWindMode()));
					windText.setTextColor(getResources().getColor(R.color.energy_blue));
					powerText.setAlpha(1.0f);
					windText.setAlpha(1.0f);
					updateAirQuality();
				}
				else if("alarmCancel".equals(alarmCode) && !isPowerOn){//当前警报码为"alarmCancel"并且电源为关闭状态
					// The alarm has been cancelled and power is off, so the screen is drawn like
					// STANDBY. The power button stays usable so the device can be switched on.
					powerLayout.setClickable(true);
					offlineMaskLayout.setVisibility(View.INVISIBLE);
					setOffState();
					// setOffState disables the wind box, so it is made clickable again here, after
					// that call.
					windLayout.setClickable(true);//设置调风框
				}
				else {
					// An active alarm code covers the controls with the mask and the first warning
					// text, and disables the power button.
					offlineMaskLayout.setVisibility(View.VISIBLE);
					offlineReasonText.setText(R.string.control_devices_warning_text_1);
					powerLayout.setClickable(false);
					setOffState();
				}
			} else {
				// An ALARM status with no alarm entries is drawn the same way as an active alarm.
				offlineMaskLayout.setVisibility(View.VISIBLE);
				offlineReasonText.setText(R.string.control_devices_warning_text_1);
				powerLayout.setClickable(false);
				setOffState();
			}
			// Alarm states still count as online, so the filter bars show real percentages.
			isOffline = false;
			break;
		// Offline uses the second warning text and is the only branch that sets isOffline, which
		// makes the filter titles show " --".
		case OFFLINE://设置离线状态布局
			offlineMaskLayout.setVisibility(View.VISIBLE);
			offlineReasonText.setText(R.string.control_devices_warning_text_2);
			powerLayout.setClickable(false);
			setOffState();
			isOffline = true;
			break;
		// Running enables both boxes and colours them blue. It also redraws the extra-function
		// buttons so they become clickable.
		case RUNNING://设置运行状态布局
			windLayout.setClickable(true);
			offlineMaskLayout.setVisibility(View.INVISIBLE);
			powerLayout.setClickable(true);
			windIcon.setAlpha(1.0f);
			windText.setAlpha(1.0f);
			powerText.setAlpha(1.0f);
			windIcon.setImageResource(getWindIconOn(famDevice.getWindMode()));
			powerText.setTextColor(getResources().getColor(R.color.energy_blue));
			windText.setTextColor(getResources().getColor(R.color.energy_blue));
			if (funcList.size() > 0) {
				showExtraFuncs(funcListLayout);
			}
			updateAirQuality();
			isOffline = false;
			break;
		// In standby the wind box stays clickable, but onClick answers a tap with the "turn the
		// device on" toast and does not open the wind list.
		case STANDBY://设置状态为待机布局
			powerLayout.setClickable(true);
			setOffState();
			windLayout.setClickable(true);
			isOffline = false;
			break;
		}
	}

	private void setOffState() {
		// Greys the power and wind boxes, cancels any pending return to mode 1 and forces mode 1
		// immediately, so the wind list is never left open while the device is off.
		windIcon.setImageResource(getWindIconOff(famDevice.getWindMode()));
		powerText.setTextColor(getResources().getColor(R.color.energy_gray));
		windText.setTextColor(getResources().getColor(R.color.energy_gray));
		windIcon.setAlpha(0.5f);
		windText.setAlpha(0.5f);
		powerText.setAlpha(0.5f);
		windLayout.setClickable(false);
		cancelModeTimer();
		currentMode = 1;
		changeModeType(currentMode);
		updateAirQuality();
	}

	/**
	 * 更新空气质量档位及圆环颜色
	 */
	private void updateAirQuality() {
		// Takes the worse of the PM2.5 and CO2 levels, and level 0 counts as missing. For example,
		// pm 1 and co2 3 give 3; pm 2 and co2 0 give 0; pm 4 and co2 0 give 3; pm 0 and co2 2 give
		// 2.
		int pm2p5Level = famDevice.getIndoorPm2p5Level();
		int co2Level = famDevice.getCo2Level();
		int indoorAirQuality = 0;
		if (pm2p5Level == 0 || co2Level == 0) {
			// When CO2 is missing, a PM level above 3 is capped to 3 and any lower PM level gives
			// 0. When only PM is missing, the CO2 level is used as it is.
			indoorAirQuality = co2Level == 0 ? (pm2p5Level > 3 ? 3 : 0) : co2Level;
		} else {
			indoorAirQuality = pm2p5Level >= co2Level ? pm2p5Level : co2Level;
		}
		dutyView.setAirQuality(indoorAirQuality);//空气质量档位

		// Levels 1 to 3 each have their own ring colour, 0 uses the fourth colour, and any other
		// value keeps the previous shadow.
		if (indoorAirQuality == 1) {
			dutyView.setCircleShadow(getResources().getColor(R.color.airquality_first_level));
		} else if (indoorAirQuality == 2) {
			dutyView.setCircleShadow(getResources().getColor(R.color.airquality_second_level));
		} else if (indoorAirQuality==3) {
			dutyView.setCircleShadow(getResources().getColor(R.color.airquality_third_level));
		} else if (indoorAirQuality == 0) {
			dutyView.setCircleShadow(getResources().getColor(R.color.airquality_fourth_level));
		}
	}


	/**
	 * 构造产品服务功能
	 */
	private List<DeviceStatus> buildFuncList() {
		// The product-service grid holds one item, the timer entry, which the click handler
		// matches by its title resource id.
		List<DeviceStatus> list = new ArrayList<DeviceStatus>();
		list.add(new DeviceStatus(R.string.ac_control_timer, R.drawable.icon_advancedfeatures_timing, false));
		return list;
	}

	/**
	 * 商品服务，产品属性列表适配器
	 */
	private void initFuncList() {

		List<DeviceStatus> gridList = buildFuncList();

		gridAdapter = new FunctionGridAdapter(this, gridList);
		productServiceGrid.setAdapter(gridAdapter);
		productServiceGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DeviceStatus item = (DeviceStatus) gridAdapter.getItem(position);
				int resId = item.getTitleResId();
				Bundle bundle = null;
				boolean canUse = false;
				// The timer screen opens in every listed online state, including ALARM and
				// STANDBY. OFFLINE, and any status not listed, show the not-online toast instead.
				switch (famDevice.getDeviceStatus()) {
				case OFFLINE:
					canUse = false;
					break;
				case ALARM:
				case RUNNING:
				case STANDBY:
					canUse = true;
					break;
				}
				switch (resId) {
				case R.string.ac_control_timer:
					if (canUse) {
						// checkChildLock shows the lock dialog itself when the lock is on, so the
						// tap then does nothing more.
						if (!checkChildLock()) {
							bundle = new Bundle();
							// The timer screen receives the MAC under "mMac" and the device type
							// "1".
							bundle.putString("mMac", deviceMac);
							bundle.putString("deviceType", "1");
							ActivityJumper.start(getContext(), TimeOpenCloseNewActivity.class, bundle);
						}
					} else {
						ToastUtils.show(ControlFreashAirDevicesActivity.this, R.string.fresh_air_device_not_online_can_not_set_time);
					}
				break;
				}
			}

		});
	}

	private void updateRoomInfo(String deviceName) {
		// Builds "point name.room name" when the city code matches a stored weather point, and the
		// bare room name otherwise. The parameter and the local cityName hide the fields with the
		// same names.
		String cityCode = famDevice.getCityCode3();
		WeatherPointRecord weatherRecord = DatabaseManager.getInstance(this).findCityByCode(cityCode);
		String cityName = "";
		if (weatherRecord != null) {
			cityName = weatherRecord.getPointName() + "." + deviceName;
		} else {
			cityName = deviceName;
		}
		// The title is written only while the location broadcast has set neither city field. After
		// that, locationReceiver owns the text.
		if (TextUtils.isEmpty(newCityName) && TextUtils.isEmpty(this.cityName)) {
			roomNameText.setText(cityName);
		}

		// The room name chooses the strip background. Any name other than the five fixed ones uses
		// the sixth picture.
		if ("客厅".equals(deviceName)) {
			roomStateBar.setBackgroundResource(roomPicIds[0]);
		} else if ("主卧".equals(deviceName)) {
			roomStateBar.setBackgroundResource(roomPicIds[1]);
		} else if ("次卧".equals(deviceName)) {
			roomStateBar.setBackgroundResource(roomPicIds[2]);
		} else if ("书房".equals(deviceName)) {
			roomStateBar.setBackgroundResource(roomPicIds[3]);
		} else if ("餐厅".equals(deviceName)) {
			roomStateBar.setBackgroundResource(roomPicIds[4]);
		} else {
			roomStateBar.setBackgroundResource(roomPicIds[5]);
		}
		// Each reading and its icon are shown or hidden together, so the strip never shows an icon
		// without its value.
		if (!TextUtils.isEmpty(temperature) && !"NONE".equals(temperature)) {
			heatText.setVisibility(View.VISIBLE);
			heatIcon.setVisibility(View.VISIBLE);
			heatText.setText(temperature + "°");
		} else {
			heatText.setVisibility(View.GONE);
			heatIcon.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(humidity) && !"NONE".equals(humidity)) {
			humidityText.setVisibility(View.VISIBLE);
			humidityIcon.setVisibility(View.VISIBLE);
			humidityText.setText(humidity + "%");
		} else {
			humidityText.setVisibility(View.GONE);
			humidityIcon.setVisibility(View.GONE);
		}
		// Unlike the string readings, PM2.5 is hidden on the number 0, which also covers a missing
		// sensor value in loadFallbackInfo.
		if (pmValue != 0) {
			pmText.setText(pmValue + "");
			pmText.setVisibility(View.VISIBLE);
			pmIcon.setVisibility(View.VISIBLE);
		} else {
			pmText.setVisibility(View.GONE);
			pmIcon.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(vocValue) && !"NONE".equals(vocValue)) {
			vocIcon.setVisibility(View.VISIBLE);
			vocText.setVisibility(View.VISIBLE);
			vocText.setText(vocValue);
		} else {
			vocText.setVisibility(View.GONE);
			vocIcon.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(co2Value) && !"NONE".equals(co2Value)) {
			co2Icon.setVisibility(View.VISIBLE);
			co2Text.setVisibility(View.VISIBLE);
			co2Text.setText(co2Value);
		} else {
			co2Text.setVisibility(View.GONE);
			co2Icon.setVisibility(View.GONE);
		}

		int tempPm = famDevice.getIndoorPm2p5Value();
		tempPm = (tempPm == Integer.MAX_VALUE ? 0 : tempPm);
		if (tempPm == 0) {
			int currentPm = pmValue;
		}
		updateFilterProgress();
	}

	/**
	 * 方法描述：用来更新各滤网状态
	 * @return Void
	 */
	private void updateFilterProgress() {
		gifView1.setVisibility(View.GONE);
		gifView2.setVisibility(View.GONE);
		gifView3.setVisibility(View.GONE);
		// Each bar shows its filter time as a percentage of a fixed full value, clamped to 0..100.
		// A result of exactly 0 turns the title into the larger clean-the-filter prompt.
		int fineFilterTime = this.famDevice.getFineFilterCleanTime();
		int rawFilterTime = this.famDevice.getRawFilterCleanTime();
		int esdFilterTime = this.famDevice.getEsdFilterCleanTime();
		int progress1 = 100;
		int progress2 = 100;
		int progress3 = 100;
		// Example: a fine-filter time of 2160 gives round(2160 * 100 / 4320) = 50, so the title
		// reads "剩余50％". A time of 5000 gives 116, which is clamped to 100.
		progress1 = Math.round(fineFilterTime * (float) 100 / (float) 4320);
		if (progress1 > 100) {
			progress1 = 100;
		}
		if (progress1 < 0) {
			progress1 = 0;
		}
		//剩余为0时显示清洗提示,否则显示百分比
		if (progress1!=0) {
			progressTitle1.setText("剩余"+progress1+"％");
			progressTitle1.setTextColor(getResources().getColor(R.color.air_pk_other_count));
			progressTitle1.setTextSize(10);
			progressBar1.setProgress(progress1);
		} else {
			progressTitle1.setTextColor(getResources().getColor(R.color.clean_device_ontime));
			progressTitle1.setTextSize(12);
			progressTitle1.setText(getString(R.string.clean_strainer_ontime));
			progressBar1.setProgress(0);
		}
		// The raw-filter time is measured against 1440 and drawn in the third bar: 720 gives 50.
		// The ESD value below uses the same scale and is drawn in the second bar.
		progress2 = Math.round(rawFilterTime * (float) 100 / (float) 1440);
		if (progress2 > 100) {
			progress2 = 100;
		}
		if (progress2 < 0) {
			progress2 = 0;
		}
		if (progress2 != 0) {
			progressTitle3.setText("剩余"+progress2+"％");
			progressTitle3.setTextColor(getResources().getColor(R.color.air_pk_other_count));
			progressTitle3.setTextSize(10);
			progressBar3.setProgress(progress2);
		} else {
			progressTitle3.setTextColor(getResources().getColor(R.color.clean_device_ontime));
			progressTitle3.setTextSize(12);
			progressTitle3.setText(getString(R.string.clean_strainer_ontime));
			progressBar3.setProgress(0);
		}
		progress3 = Math.round(esdFilterTime * (float) 100 / (float) 1440);
		if (progress3 > 100) {
			progress3 = 100;
		}
		if (progress3 < 0) {
			progress3 = 0;
		}
		if (progress3 != 0) {
			progressTitle2.setText("剩余"+progress3+"％");
			progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
			progressTitle2.setTextSize(10);
			progressBar2.setProgress(progress3);
		} else {
			progressTitle2.setTextColor(getResources().getColor(R.color.clean_device_ontime));
			progressTitle2.setTextSize(12);
			progressTitle2.setText(getString(R.string.clean_strainer_ontime));
			progressBar2.setProgress(0);
		}
		//不在线时显示 --
		if (isOffline) {
			// When offline, all three titles show "剩余 --" in normal style, but each bar keeps the
			// percentage worked out above.
			progressTitle1.setText("剩余"+" --");
			progressTitle1.setTextColor(getResources().getColor(R.color.air_pk_other_count));
			progressTitle1.setTextSize(10);
			progressBar1.setProgress(progress1);
			progressTitle2.setText("剩余"+" --");
			progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
			progressTitle2.setTextSize(10);
			progressBar2.setProgress(progress3);
			progressTitle3.setText("剩余"+" --");
			progressTitle3.setTextColor(getResources().getColor(R.color.air_pk_other_count));
			progressTitle3.setTextSize(10);
			progressBar3.setProgress(progress2);
		}
	}
	
	/**
	 * 设置电源与风量按钮及当前风量显示
	 */
	private void bindWind(FamWind wind) {
		// The power and wind boxes are handled by this activity's onClick, which tells them apart
		// by view identity.
		powerLayout.setOnClickListener(this);
		windLayout.setOnClickListener(this);
		windIcon.setImageResource(getWindIconOn(wind));
		windText.setText(getWindText(wind));
		deviceFrame.setBackgroundResource(maskBgIds[3]);
	}
	
	/**修改上方actionbar信息
	 * 
	 */
	private void updateActionBar() {
		// Inflates a new custom view on every call, which happens on each resume and each device
		// notification, so listeners and the title are set again each time.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customActionBarView = inflator.inflate(R.layout.actionbar_layout, null);
		TextView title = (TextView) customActionBarView.findViewById(R.id.action_title);
		if (famDevice != null && famDevice.getCloudDevice() != null) {
			title.setText(famDevice.getCloudDevice().getName());
		}
		ImageButton leftBackImge = (ImageButton) customActionBarView.findViewById(R.id.left_icon);
		leftBackImge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ImageButton rightImge = (ImageButton) customActionBarView.findViewById(R.id.right_icon);
		rightImge.setImageResource(R.drawable.usercenter_icon_setting);
		rightImge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ControlFreashAirDevicesActivity.this, ControlDevicesInformationActivity.class);
				// The settings screen receives the MAC under the key "deviceMac".
				intent.putExtra("deviceMac", deviceMac);
				startActivity(intent);
			}
		});
		actionBar.setCustomView(customActionBarView);
	}

	@Override
	public void onClick(View v) {
		// Vibrates before checking the device, so a tap gives feedback even when nothing can be
		// sent.
		if (v == powerLayout) {// 电源展开点击
			vibrateHelper.vibrate();
			if (famDevice == null) {
				return;
			}
			if (famDevice.isRunning()) {// 点击电源相当于关闭
				// Only switching off is blocked by the child lock; switching on is sent without
				// any lock check.
				if (checkChildLock())
					return;
				sendPowerCommand(false);
			} else {
				sendPowerCommand(true);
			}
		}
		if (v == windLayout) {// 风量点击
			// A tap while the wind list is open does nothing. The list closes through a wind
			// button's timer, the scroll timer or setOffState.
			if (currentMode == 3) {
				return;
			}
			if (famDevice.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
				ToastUtils.show(this, R.string.open_device);
				return;
			}
			// Starts the return-to-mode-1 timer before animating, so an unused wind list closes by
			// itself. currentMode is set to 3 only after the animation call, which lets
			// switchModeAnimated still see mode 1.
			scheduleModeTimer(ControlAirConditionDevicesActivity.controlDelay);
			switchModeAnimated(3, true);
			currentMode = 3;
		}
	}
	
	/**
	 * 发送电源命令
	 */
	private void sendPowerCommand(boolean toSwitchOn) {
		// The HUD is stored in waitingDialog so dismissWaiting can close it either from this
		// result or from the next device notification.
		waitingDialog = TimedProgressHUD.create(this, this.getString(R.string.show_wait), true, false, null);
		famDevice.setPower(toSwitchOn, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult result) {
				dismissWaiting();
				// A successful result shows no toast. The screen itself is updated by the device
				// change callback, not by this one.
				if (result.getError() == UpDeviceError.FAIL) {
					new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result2)).show();
				} else if (result.getError() == UpDeviceError.TIMEOUT) {
					new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result3)).show();
				} else if (result.getError() == UpDeviceError.INVALID) {
					new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result4)).show();
				}
			}
		});
	}
	
	/**
	 * 切换模式
	 */
	private void switchMode(int toMode) {
		// Redraws the lower bar for the given mode without animation. Any mode other than 1 or 3
		// leaves it as it is, and empty lists leave the old buttons in place.
		switch (toMode) {
		case 1:
			if (funcList.size() > 0) {
				showExtraFuncs(funcListLayout);
			}
			break;
		case 3:
			if (famDevice.getWindModes().size() > 0) {
				showWindButtons(funcListLayout, famDevice.getWindModes(), famDevice.getWindMode());
			}
			break;
		}
	}

	private void switchModeAnimated(int toMode, boolean isSwitch) {
		boolean isTopAnim = false;
		funcListLayout.clearAnimation();
		// The top animation is used only when moving between two modes that are both not 1. Going
		// from 1 to 3 or from 3 to 1 uses the other animation.
		if (toMode != 1 && currentMode != 1) {
			isTopAnim = true;
		}
		DeviceChangeModelAnimation.getInstance().animateModeChange(this, toMode, 1, isTopAnim, isSwitch, funcListLayout);
	}
	
	/**
	 * 回调切换模式
	* @see com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation.ChangeMode#changeModeType(int)
	 */
	@Override
	public void changeModeType(int toMode) {
		// Makes the mode bar visible, then fills it the same way switchMode does. setOffState
		// calls it directly to force mode 1.
		modeBar.setVisibility(View.VISIBLE);
		switch (toMode) {
		case 1:
			if (funcList.size() > 0) {
				showExtraFuncs(funcListLayout);
			}
			break;
		case 3:
			if (famDevice.getWindModes().size() > 0) {
				showWindButtons(funcListLayout, famDevice.getWindModes(), famDevice.getWindMode());
			}
			break;
		}
	}
	
	/**
	 * 显示控制菜单
	 */
	private void showExtraFuncs(LinearLayout parentView) {
		// Rebuilds every function button from funcList. Buttons are live only when the device is
		// running, or in ALARM with the last code "alarmCancel" and power on.
		controlFrame.setBackgroundResource(R.drawable.pic_equipment_bg);
		boolean isActive = false;
		switch (famDevice.getDeviceStatus()) {
		case ALARM:
			List<AirDeviceAlarmInfo> alarmList = famDevice.getAlarmInfos();
			int count = alarmList == null ? 0 : alarmList.size();
			if( count > 0){
				AirDeviceAlarmInfo alarm = alarmList.get(count - 1);
				String alarmCode = alarm.getAlarmCode();
				boolean isPowerOn = famDevice.isRunning();
				boolean isAcitve = "alarmCancel".equals(alarmCode) && isPowerOn;
				isActive = isAcitve;
			}
			break;
		case OFFLINE:
			isActive = false;
			break;
		// STANDBY keeps isActive false, so in standby the functions are drawn greyed and cannot be
		// tapped.
		case STANDBY:
			break;
		case RUNNING:
			isActive = true;
			break;
		default:
			isActive = false;
			break;
		}

		boolean isShowState = isActive ? false : true;
		// Removes the previous buttons first, so repeated redraws never stack up duplicates.
		parentView.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		for (int i = 0; i < funcList.size(); i++) {
			LinearLayout layout = new LinearLayout(this);
			layout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				// Margins are raw pixels: 150 before the first button and 108 before each one
				// after it.
				vParams.setMargins(150, 0, 0, 0);
			} else {
				vParams.setMargins(108, 0, 0, 0);
			}
			layout.setOrientation(LinearLayout.VERTICAL);
			parentView.addView(layout, vParams);
			final ImageButton button = new ImageButton(this);
			LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			bParams.setMargins(10, 10, 10, 0);
			// "pic" holds the on icon or the normal icon, chosen by the function's current status.
			// The greyed branch below replaces it with "offpic".
			button.setBackgroundResource((Integer) funcList.get(i).get("pic"));

			TextView textView = new TextView(this);
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			pa.setMargins(0, 8, 0, 0);
			textView.setLayoutParams(pa);
			textView.setTextSize(12);
			textView.setText(funcList.get(i).get("text").toString());
			textView.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
			
			// The label alpha shows whether the function is on (1.0) or off (0.5). When the screen
			// is inactive, the label is set to 0.5 anyway.
			if ((Boolean) funcList.get(i).get("status")) {//根据不同状态设置透明度
				textView.setAlpha(1.0f);
			} else {
				textView.setAlpha(0.5f);
			}
			if (isShowState) {
				button.setAlpha(0.5f);
				button.setClickable(false);
				textView.setAlpha(0.5f);
				button.setBackgroundResource((Integer) funcList.get(i).get("offpic"));
				textView.setTextColor(getResources().getColor(R.color.energy_gray));
			} else {
				button.setAlpha(1.0f);
				button.setClickable(true);
				textView.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
			}

			final int p = i;
			// Copied into finals so each click listener keeps its own index and the active state
			// of this particular redraw.
			final boolean isShow = isShowState;
			// 设置左下角显示功能的点击事件
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					// The child-lock button skips the lock check so the lock can always be turned
					// off. This works only when the device_adh_child_lock resource text equals the
					// label stored under "text". Every other function is blocked while the lock is
					// on.
					if (!isShow && (((Map) funcList.get(p)).get("text").toString().equals(getString(R.string.device_adh_child_lock)) || !checkChildLock())) {
						cancelModeTimer();
						vibrateHelper.vibrate();
						button.startAnimation(AnimationUtils.loadAnimation(ControlFreashAirDevicesActivity.this, R.anim.anim_scale));
						// A tap sends the opposite of the stored status: a function that is on
						// gets false, and one that is off gets true.
						boolean isSwitchOn = !(Boolean) funcList.get(p).get("status");
						// The FamExtraFunc stored under "name" is used directly as the Command to
						// send.
						Command func = (Command) funcList.get(p).get("name");

						waitingDialog = TimedProgressHUD.create(ControlFreashAirDevicesActivity.this, getString(R.string.show_wait), true, false, null);
						// Failures are reported as toasts, as in sendPowerCommand. The new on or
						// off state appears only when a later notification rebuilds funcList.
						famDevice.execCommandWithParam(func, isSwitchOn, new UpExecOperationResultCallBack() {
							@Override
							public void onResult(UpDeviceResult result) {
								if (result.getError() == UpDeviceError.OK) {
									LogUtil.logInfo(TAG, "exec change MagicPurifier  model success   ");
								} else {
									LogUtil.logInfo(TAG, "exec change MagicPurifier model failed   ");
								}
								dismissWaiting();
								if (result.getError() == UpDeviceError.FAIL) {
									new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result2)).show();
								} else if (result.getError() == UpDeviceError.TIMEOUT) {
									new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result3)).show();
								} else if (result.getError() == UpDeviceError.INVALID) {
									new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result4)).show();
								}
							}
						});
					}
				}
			});
			layout.addView(button, bParams);
			layout.addView(textView, pa);
			// A tap anywhere on the button's column, label included, is passed on to the button's
			// own click handler.
			layout.setOnClickListener(v -> button.performClick()); // the word under the icon is a tap on it too
		}
		
	}

	private void scheduleModeTimer(int delay) {
		// Cancelling first always leaves both fields null, so a new Timer and task are created
		// each time. A cancelled java.util.Timer cannot schedule again, and a TimerTask can be
		// scheduled only once.
		cancelModeTimer();
		if (modeTimer == null) {
			modeTimer = new Timer();
		}
		if (modeTimerTask == null) {
			modeTimerTask = new TimerTask() {
				@Override
				public void run() {
					// The TimerTask runs on the Timer's own thread, so the mode switch is posted
					// to uiHandler to touch views on the main thread.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							currentMode = 1;
							switchModeAnimated(currentMode, false);
							cancelModeTimer();
						}
					});
				}
			};
		}
		// The delay is in milliseconds and runs once. After it, the lower bar animates back to
		// mode 1.
		modeTimer.schedule(modeTimerTask, delay);
	}

	private void cancelModeTimer() {
		// Safe to call at any time: each field is cancelled only when set, then cleared so
		// scheduleModeTimer builds new ones.
		if (modeTimer != null) {
			modeTimer.cancel();
			modeTimer = null;
		}
		if (modeTimerTask != null) {
			modeTimerTask.cancel();
			modeTimerTask = null;
		}
	}


	/**
	 * 显示风量控制菜单
	 */
	private void showWindButtons(LinearLayout parentView, final List<FamWind> stages, FamWind currentStage) {
		// Each wind cell is a fifth of the screen width, and the first is shifted by a tenth. On a
		// 1080-pixel screen that gives 216-pixel cells after a 108-pixel margin.
		controlFrame.setBackgroundResource(R.drawable.pic_jinghuamofang_statusbar_2);
		parentView.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		for (int i = 0; i < stages.size(); i++) {
			LinearLayout layout = new LinearLayout(this);
			layout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(screenWidth / 5, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				vParams.setMargins(screenWidth / 10, 0, 0, 0);
			}
			layout.setOrientation(LinearLayout.VERTICAL);
			parentView.addView(layout, vParams);
			final ImageButton button = new ImageButton(this);
            
			LinearLayout.LayoutParams bParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            
			TextView textView = new TextView(this);
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			pa.setMargins(0, 8, 0, 0);
			textView.setLayoutParams(pa);
			textView.setTextSize(12);
			textView.setText(getWindText(stages.get(i)));
			textView.setTextColor(getResources().getColor(R.color.energy_blue));
			final int position = i;
			// The current wind is matched by identity against each stage. The match gets the
			// active icon and full alpha, and the others get the normal icon at 0.5.
			if (currentStage == stages.get(i)) {
				textView.setAlpha(1.0f);
				button.setBackgroundResource(getWindIconActive(stages.get(i)));
			} else {
				textView.setAlpha(0.5f);
				button.setBackgroundResource(getWindIconNormal(stages.get(i)));
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					if (!checkChildLock()) {
						cancelModeTimer();
						button.startAnimation(AnimationUtils.loadAnimation(ControlFreashAirDevicesActivity.this, R.anim.anim_scale));
						vibrateHelper.vibrate();
						// Each wind stage is sent directly as the Command that selects that wind
						// speed.
						Command func = (Command) stages.get(position);
						waitingDialog = TimedProgressHUD.create(ControlFreashAirDevicesActivity.this, getString(R.string.show_wait), true, false, null);
						famDevice.execCommand(func, new UpExecOperationResultCallBack() {
							@Override
							public void onResult(UpDeviceResult result) {
								dismissWaiting();
								if (result.getError() == UpDeviceError.OK) {
									LogUtil.logInfo(TAG, "exec change MagicPurifier  wind success   ");
								} else {
									LogUtil.logInfo(TAG, "exec change MagicPurifier  wind failed   ");
								}
								if (result.getError() == UpDeviceError.FAIL) {
									new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result2)).show();
								} else if (result.getError() == UpDeviceError.TIMEOUT) {
									new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result3)).show();
								} else if (result.getError() == UpDeviceError.INVALID) {
									new ToastHelper(ControlFreashAirDevicesActivity.this, getString(R.string.control_result4)).show();
								}
								// Every result, success or failure, restarts the timer with
								// refreshDelay, so the list closes again after a choice.
								scheduleModeTimer(ControlAirConditionDevicesActivity.refreshDelay);
							}
						});
					}
				}
			});
			layout.addView(button, bParams);
			layout.addView(textView, pa);
			layout.setOnClickListener(v -> button.performClick()); // the word under the icon is a tap on it too
		}

	}
	
	private DeviceManager getDeviceManager() {
		// Reads the manager from the current user in UserManager and caches it in the field. The
		// location receiver calls it again on each broadcast.
		UserManager manager = UserManager.getInstance(getContext());
		this.deviceManager = manager.getUser().deviceManager;
		return this.deviceManager;
	}

	private AirDeviceManager getBusinessManager() {
		UserManager manager = UserManager.getInstance(getContext());
		this.businessManager = manager.getUser().airBusinessManager;
		return this.businessManager;
	}

	private int getWindIconOn(FamWind wind) {
		// Maps a wind setting to its active icon, and uses the smart icon for any value that is
		// not listed. The three methods below follow the same pattern for the grey, normal and
		// clicked sets.
		int windPicId = R.drawable.icon_equipment_smart_click;
		switch (wind) {
		case SMART:
			windPicId = R.drawable.icon_equipment_smart_click;
			break;
		case HIGH:
			windPicId = R.drawable.icon_equipment_strongwind_click;
			break;
		case MEDIUM:
			windPicId = R.drawable.icon_equipment_mediumspeedwind_click;
			break;
		case MUTED:
			windPicId = R.drawable.icon_equipment_fresh_sleep_click;
			break;
		default:
			break;
		}
		return windPicId;
	}

	private int getWindIconOff(FamWind wind) {
		int windPicId = R.drawable.icon_equipment_smart_gray;
		switch (wind) {
		case SMART:
			windPicId = R.drawable.icon_equipment_smart_gray;
			break;
		case HIGH:
			windPicId = R.drawable.icon_equipment_strongwind_gray;
			break;
		case MEDIUM:
			windPicId = R.drawable.icon_equipment_mediumspeedwind_gray;
			break;
		case MUTED:
			windPicId = R.drawable.icon_equipment_fresh_sleep_gray;
			break;
		default:
			break;
		}
		return windPicId;
	}

	private int getWindIconNormal(FamWind wind) {
		int windPicId = R.drawable.icon_equipment_smart_normal;
		switch (wind) {
		case SMART:
			windPicId = R.drawable.icon_equipment_smart_normal;
			break;
		case HIGH:
			windPicId = R.drawable.icon_equipment_strongwind_normal;
			break;
		case MEDIUM:
			windPicId = R.drawable.icon_equipment_mediumspeedwind_normal;
			break;
		case MUTED:
			windPicId = R.drawable.icon_equipment_fresh_sleep_normal;
			break;
		default:
			break;
		}
		return windPicId;
	}

	private int getWindIconActive(FamWind wind) {
		int windPicId = R.drawable.icon_equipment_smart_click;
		switch (wind) {
		case SMART:
			windPicId = R.drawable.icon_equipment_smart_click;
			break;
		case HIGH:
			windPicId = R.drawable.icon_equipment_strongwind_click;
			break;
		case MEDIUM:
			windPicId = R.drawable.icon_equipment_mediumspeedwind_click;
			break;
		case MUTED:
			windPicId = R.drawable.icon_equipment_fresh_sleep_click;
			break;
		default:
			break;
		}
		return windPicId;
	}

	//风量枚举对应的显示文字
	private String getWindText(FamWind wind) {
		// Values that are not listed keep the smart-mode text set before the switch.
		String windStr = getResources().getString(R.string.device_smart);
		switch (wind) {
		case SMART:
			windStr = getResources().getString(R.string.device_smart);
			break;
		case HIGH:
			windStr = getResources().getString(R.string.very_heigh_wind);
			break;
		case MEDIUM:
			windStr = getResources().getString(R.string.middle_wind);
			break;
		case MUTED:
			windStr = getResources().getString(R.string.sleep);
			break;
		}
		return windStr;
	}

	private int getExtraOffIcon(FamExtraFunc extra) {
		// Functions other than child lock and panel light return 0. Given to
		// setBackgroundResource, 0 clears the background instead of setting an icon.
		int windPicId = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			windPicId = R.drawable.icon_equipment_fresh_childlock_gray;
			break;
		case EXTRA_OPT_PANEL_LIGHT_STATUS:
			windPicId = R.drawable.icon_screendisplay_gray;
			break;
		}
		return windPicId;
	}

	private int getExtraOnIcon(FamExtraFunc extra) {
		int windPicId = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			windPicId = R.drawable.icon_equipment_fresh_childlock_click;
			break;
		case EXTRA_OPT_PANEL_LIGHT_STATUS:
			windPicId = R.drawable.icon_screendisplay_click;
			break;
		}
		return windPicId;
	}

	private int getExtraNormalIcon(FamExtraFunc extra) {
		int windPicId = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			windPicId = R.drawable.icon_equipment_fresh_childlock_normal;
			break;
		case EXTRA_OPT_PANEL_LIGHT_STATUS:
			windPicId = R.drawable.icon_screendisplay_normal;
			break;
		}
		return windPicId;
	}

	private String getExtraText(FamExtraFunc extra) {
		// Any function other than these two gets an empty label.
		String str = "";
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			str = "童锁";
			break;
		case EXTRA_OPT_PANEL_LIGHT_STATUS:
			str = "屏显";
			break;
		}
		return str;
	}

	/**
	 * 用于构建指定设备额外的产品服务功能属性
	 */
	public List<Map<String, Object>> buildExtraFuncList() {
		// Makes one map per entry of the device's extra-function map, in that map's iteration
		// order. This order decides the left-to-right order of the buttons.
		List<Map<String, Object>> funcList = new ArrayList<Map<String, Object>>();
		Map<FamExtraFunc, Boolean> extraFuncs = famDevice.getExtraFuncs();
		Set<Entry<FamExtraFunc, Boolean>> entrySet = extraFuncs.entrySet();
		Iterator<Entry<FamExtraFunc, Boolean>> iterator = entrySet.iterator();
		Map<String, Object> func;
		Entry<FamExtraFunc, Boolean> entry;
		FamExtraFunc name;
		while (iterator.hasNext()) {
			func = new HashMap<String, Object>();
			entry = iterator.next();
			name = entry.getKey();
			func.put("name", name);
			func.put("status", entry.getValue());
			func.put("text", getExtraText(name));
			func.put("offpic", getExtraOffIcon(name));
			// "pic" follows the current status: on uses the clicked icon and off uses the normal
			// one. "offpic" is always the grey icon, for the inactive screen.
			if (entry.getValue()) {
				func.put("pic", getExtraOnIcon(name));
			} else {
				func.put("pic", getExtraNormalIcon(name));
			}
			funcList.add(func);
			// The child-lock flag is refreshed here, so every loadDeviceInfo also updates whether
			// commands are blocked. If the device reports no child-lock entry, the old value
			// stays.
			if (name == FamExtraFunc.EXTRA_OPT_CHILD_LOCK) {
				childLockEnabled = entry.getValue();
			}
		}
		return funcList;
	}
	
	private void dismissWaiting() {
		// Called from many command results and notifications, so it checks for a HUD that is
		// missing or already closed.
		if (this.waitingDialog != null && this.waitingDialog.isShowing()) {
			this.waitingDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		// deviceChangeCallback is set only after famDevice is assigned, so this check also keeps
		// famDevice from being null here.
		if (deviceChangeCallback != null) {
			famDevice.unsubscribeDeviceChangeNotification(deviceChangeCallback);
		}
		vibrateHelper.release();
		// The receiver is registered only in the logged-in branch, which also sets deviceManager,
		// so this skips unregistering a receiver that was never registered.
		if (deviceManager != null)
			unregisterReceiver(locationReceiver);
		cancelModeTimer();
		super.onDestroy();

	}
	
	private Boolean checkChildLock() {
		// Returns the lock state and, when the lock is on, shows the msg_fam_lock dialog as a side
		// effect. Callers go ahead only when it returns false.
		if (childLockEnabled) {
			DialogFactory dialogFactory = new DialogFactory(this);
			String title=getString(R.string.msg_fam_lock);
			dialogFactory.createTopAnimDialog("1",title,"").show();
		}
		return childLockEnabled;
	}

	private Boolean showChildLockTip(){
		// Same check as checkChildLock, but the dialog uses the msg_fam_lock2 text.
		if (childLockEnabled) {
			DialogFactory dialogFactory = new DialogFactory(this);
			String title=getString(R.string.msg_fam_lock2);
			dialogFactory.createTopAnimDialog("1",title,"").show();
		}
		return childLockEnabled;
	}
	
	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only non-empty extras replace the stored city fields, so a broadcast that omits one
			// of them keeps the earlier value.
			if (intent != null) {
				String newCityName = intent.getStringExtra("new_city");
				String cityName = intent.getStringExtra("cityName");
				if (!TextUtils.isEmpty(newCityName)) {
					ControlFreashAirDevicesActivity.this.newCityName = newCityName;
				}
				if (!TextUtils.isEmpty(cityName)) {
					ControlFreashAirDevicesActivity.this.cityName = cityName;
				}
				// The room name comes from the device's group title. Everything up to and
				// including the first '-' is removed, so "A-B" becomes "B".
				DeviceGroup group = getDeviceManager().findDeviceItemGroup(deviceMac);
				if (group != null) {
					try{
						deviceName = group.getTitle();
						if (deviceName.contains("-")) {
							deviceName = deviceName.substring(deviceName.indexOf("-") + 1);
						}
					}catch (IndexOutOfBoundsException ee){
						deviceName=famDevice.getClassInfo().getName();
					}
				}
				// Shows "city.room" once a city name is known, and the bare room name otherwise.
				// The stored cityName is used, not the incoming newCityName.
				if (TextUtils.isEmpty(ControlFreashAirDevicesActivity.this.cityName)) {
					roomNameText.setText(deviceName);
				} else {
					roomNameText.setText(ControlFreashAirDevicesActivity.this.cityName + "." + deviceName);
				}
			}
		}
	};

	/**
	 * Created when the activity is constructed on the main thread, so it is bound to the main
	 * looper and can carry the timer's mode switch back onto it.
	 */
	private Handler uiHandler = new Handler() {
	};

	public static Boolean isChildLockOn(FamDevice famDevice) {
		// Static check of the child-lock state for any FamDevice: it returns that entry's value,
		// or false when the device reports no child-lock function.
		Boolean enabled = false;
		List<Map<String, Object>> funcList = new ArrayList<Map<String, Object>>();
		Map<FamExtraFunc, Boolean> extraFuncs = famDevice.getExtraFuncs();
		Set<Entry<FamExtraFunc, Boolean>> entrySet = extraFuncs.entrySet();
		Iterator<Entry<FamExtraFunc, Boolean>> iterator = entrySet.iterator();
		Map<String, Object> func;
		Entry<FamExtraFunc, Boolean> entry;
		FamExtraFunc name;
		while (iterator.hasNext()) {
			func = new HashMap<String, Object>();
			entry = iterator.next();
			name = entry.getKey();
			func.put("name", name);
			func.put("status", entry.getValue());
			funcList.add(func);
			if (name == FamExtraFunc.EXTRA_OPT_CHILD_LOCK) {
				enabled = entry.getValue();
			}
		}
		return enabled;
	}
}
