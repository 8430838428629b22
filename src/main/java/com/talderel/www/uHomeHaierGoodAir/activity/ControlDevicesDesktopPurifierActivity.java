/*
 * Shows one desktop air purifier, chosen by the "MAC" intent extra, with its room readings and its
 * power, alarm, mode and wind controls, and sends the user's choices to the device as commands.
 * onCreate finds the device, subscribes to its change notifications, copies its attributes into
 * fields with initBaseData and then draws the screen with initViews. Each later change or alarm
 * notification repeats that read-then-draw pair and rebuilds the action bar. Button taps go
 * through onClick, which either toggles the mode/wind selection panel or runs a BasicCommand on
 * the device, with a progress HUD in mProgressDialog that the result callback dismisses. Helper
 * methods turn hourly records into a line chart of indoor and outdoor temperature and a 24-bar
 * power chart, and onDestroy removes the subscription made at creation.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.BasicCommand;
import com.talderel.www.uHomeHaierGoodAir.devices.DesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.fragment.EnergyConsumptionFragment;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener: onClick tells the tapped view apart by comparing it to
 * the stored button fields, and onItemClick handles taps in the grid backed by OtherAdapter.
 */
public class ControlDevicesDesktopPurifierActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private MyBarChart mBarChart;

	public IconAdapter iconAdapter;
	public OtherAdapter otherAdapter;

	private ImageView mUntouchWind;
	private ImageView mButtonWind;
	private ImageView mButtonMode;
	private ImageView mUntouchMode;
	private ImageView mImageViewMode;
	private ImageView mImageViewTemper;
	private ImageView mImageViewWind;
	private LinearLayout modeView;
	private RelativeLayout mRoomLayout;
	private RelativeLayout mDevicesLayout;
	private RelativeLayout mImageViewBar;

	private TimedProgressHUD mProgressDialog;

	private View mSpaceLayout;
	private ImageView pmImageView;
	private ImageView mOnlineView;
	private Button mPowerBtn;
	private Button mAlarmBtn;
	private RelativeLayout mInvisibleLayout;
	private TextView mInvisibleText;
	ImageView mControlFrameImageView;

	private String mDeviceName;
	private String mRoomCode;
	private String mRoomName;
	private String mTemperature;
	private String mHumidity;
	private int mPM;
	private int mPmLevel;
	private String mMAC;
	private String alarmName;
	private String alarmCode;
	private String alarmDesc;
	private String alarmTime;
	private String mUserId;
	private ImageView mRoomImageView;
	private TextView mRoomNameTextView;
	private TextView temprTextView;
	private TextView humidityTextView;
	private TextView pmTextView;
	private LinearLayout mControlLayout;

	/**
	 * Holds six room backgrounds indexed like mControlBg and mRoomIco. initRoomView uses index 0
	 * to 4 for the five room names it knows and index 5 for any other name.
	 */
	private int[] mRoomBg = { R.drawable.con_bg_livingroom,
			R.drawable.con_bg_bedroom, R.drawable.con_bg_second_bedroom,
			R.drawable.con_bg_bookroom, R.drawable.con_bg_eatroom,
			R.drawable.con_bg_usersetting };
	private int[] mControlBg = { R.drawable.con_menu_bg_livingroom,
			R.drawable.con_menu_bg_bedroom,
			R.drawable.con_menu_bg_secondbedroom,
			R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom,
			R.drawable.con_menu_bg_usersetting };
	private int[] mRoomIco = { R.drawable.con_room_kt, R.drawable.con_room_ws,
			R.drawable.con_room_cw, R.drawable.con_room_sf,
			R.drawable.con_room_ct, R.drawable.con_room_custom };
	/**
	 * Holds five frame masks; initControlBarView always sets entry 3.
	 */
	private int[] mControlframe = { R.drawable.con_menu_bg_mask_blue,
			R.drawable.con_menu_bg_mask_gray, R.drawable.con_menu_bg_mask_green,
			R.drawable.con_menu_bg_mask_orange,
			R.drawable.con_menu_bg_mask_purple };

	private LinearLayout linearNengHaoLayout;
	private LinearLayout lineChatLayout;

	private ActionBar mActionBar;

	/**
	 * Holds the temperature setting; nothing shown in this class reads it.
	 */
	private ArrayList<Integer> mControlTemperature = new ArrayList<Integer>();
	/**
	 * Records which selection panel chanceModeView last built: 0 before any tap, 1 for mode, 3 for
	 * wind. A tap on the same button only shows or hides the panel, while a tap on the other
	 * button rebuilds its button row.
	 */
	private int visFlag = 0;

	private DeviceManager mDeviceManager;
	private AirBusinessManager mAirBusinessManager;

	private List<UpDevice> mDeviceList = new ArrayList<UpDevice>();
	/**
	 * Set only in initDeviceData. It stays null when the user is not logged in or the device is
	 * not a DesktopPurifierDevice, and onResume checks for that null.
	 */
	private DesktopPurifierDevice mDevice = null;

	/**
	 * Holds the panel code that onClick passes to chanceModeView (1 for mode, 3 for wind).
	 */
	private int mControlType = 0;

	private List<Map<String, Object>> data = null;
	private int onSelectItem = 0;
	private List<Map<String, Object>> datas = null;

	/**
	 * Gets the device MAC in initDeviceData. It is in the list form that initWeather passes to
	 * gerAirDetailData.
	 */
	private List<String> macList = new ArrayList<String>();
	private List<AirConditionDetail> airDetails;
	private List<ACHourData> airAcHourDatas;

	private ArrayList<String[]> temprArrayList = new ArrayList<String[]>();
	private LineView temprLineView;
	/**
	 * Holds outdoor (listOut) and indoor (listIn) temperature points, one per hourly record, which
	 * initWeatherView hands to LineView.
	 */
	private List<ChartPoint> listOut = new ArrayList<ChartPoint>();
	private List<ChartPoint> listIn = new ArrayList<ChartPoint>();
	List<AirDeviceAlarmInfo> alarmList = new ArrayList<AirDeviceAlarmInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_devices_desktop_purifier);

		// When the user isn't logged in nothing is set up and mDevice stays null, so onResume
		// skips the views that need it.
		if (((AirDeviceApplication) getApplication()).isLogin()) {
			// getDeviceManager and getAirbusinessManager also assign these fields themselves, so
			// these assignments only repeat what the methods already set.
			mDeviceManager = getDeviceManager();
			mAirBusinessManager = getAirbusinessManager();
			mDeviceList = mDeviceManager.getDeviceList();

			System.out.println("&&&&&&&&&&& mDeviceList.size  "
					+ mDeviceList.size());

			mMAC = getIntent().getStringExtra("MAC");
			// Returns whatever the manager holds for this MAC. The instanceof test below rejects a
			// null result as well as any other device type.
			UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);

			if (mTempDevice instanceof DesktopPurifierDevice) {
				// The order matters: initDeviceData sets mDevice and subscribes, so the device
				// must be in place before the attribute query and the reads in initBaseData use
				// it.
				initDeviceData(mTempDevice, mMAC);
				// Asks the device for fresh attributes. The views drawn on the next lines use the
				// values held now, and the notification callback redraws them when new values
				// arrive.
				mDevice.queryDeviceAttributes();
				initBaseData();
				initViews();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers both early exits in onCreate (not logged in, or wrong device type), where mDevice
		// was never set.
		if (mDevice == null) {
			return;
		}
		initActionBar();
		// Runs on every resume so the room banner and the action bar title show the current room
		// class name, even if it was changed on another screen.
		initRoomView(mDevice.getClassInfo().getName());
	}

	private UpDeviceChangeNotificationCallBack notification;

	/**
	 * Keeps the typed device, registers one change callback on it, and records the MAC. The
	 * callback object is held in a field because onDestroy needs the same instance to unsubscribe.
	 */
	private void initDeviceData(UpDevice device, String mac) {
		// For any other device type finish() only schedules the close, so the method returns
		// without subscribing.
		if (device instanceof DesktopPurifierDevice) {
			DesktopPurifierDevice temp = (DesktopPurifierDevice) device;
			mDevice = temp;
			System.out.println("是 空气净化器 设备！");
		} else {
			finish();
			System.out.println("不是 空气净化器 设备！");
			return;
		}

		notification = new UpDeviceChangeNotificationCallBack() {

			// Both callbacks run the same steps: drop any pending command HUD, copy the device
			// state into fields again, redraw the views, and rebuild the action bar title.
			@Override
			public void onDeviceChange(UpDevice device) {
				ControlDevicesDesktopPurifierActivity.this.dismissDialog();
				initBaseData();
				initViews();
				initActionBar();
			}

			@Override
			public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList,
					UpDevice device) {
				ControlDevicesDesktopPurifierActivity.this.dismissDialog();
				initBaseData();
				initViews();
				initActionBar();

			}

		};

		mDevice.subscribeDeviceChangeNotification(notification);

		macList.add(mac);
	}

	/**
	 * Fetches air detail records for the given MACs. On success only the first detail's hourly
	 * data is used, to fill and draw the temperature chart. An empty or null result list and any
	 * failure leave the chart unchanged.
	 */
	private void initWeather(List<String> mlist) {
		mAirBusinessManager.gerAirDetailData(this.getApplicationContext(),
				mlist, new IUiCallback<ACDetailDataResult>() {

					@Override
					public void onSuccess(ACDetailDataResult result) {
						if (result.getAirDetails() == null
								|| result.getAirDetails().size() == 0) {
							// no weather data
						} else {
							airDetails = result.getAirDetails();
							if (airDetails.get(0) != null) {
								airAcHourDatas = airDetails.get(0)
										.getHourDatas();
								initWeatherData();
								initWeatherView();
							}

						}

					}

					@Override
					public void onFailure(BaseException error) {

					}
				});
	}

	/**
	 * Copies the device state into the fields that initRoomView reads. Temperature and humidity
	 * are turned into strings here, so initRoomView only adds the unit suffix.
	 */
	private void initBaseData() {
		mDeviceName = mDevice.getCloudDevice().getName();
		mDevice.getPowerSwitch();

		mRoomCode = mDevice.getClassInfo().getId();
		mRoomName = mDevice.getClassInfo().getName();
		mTemperature = mDevice.getIndoorTemperature() + "";
		mHumidity = mDevice.getIndoorHumidity() + "";
		mPM = mDevice.getPM25Value();
		mPmLevel = mDevice.getPM25Level();
	}

	/**
	 * initControlBarView must run before initOpenAlarm, because the OFFLINE, STANDBY and
	 * powered-off ALARM branches use mButtonMode, mButtonWind, modeView, mSpaceLayout and
	 * mImageViewBar, which it looks up.
	 */
	private void initViews() {
		initRoomView(mRoomName);
		initControlBarView(mDevice.getMode(), mTemperature, mDevice.getWind());

		initControlListBar();
		initOpenAlarm();

	}

	/**
	 * Sets the overlay, power, online and alarm views from the device status. OFFLINE and STANDBY,
	 * and ALARM while power is OFF, cover the controls with a warning text, make mode and wind
	 * unclickable, and close the selection panel. RUNNING leaves the controls open.
	 */
	private void initOpenAlarm() {
		mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
		mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
		mPowerBtn = (Button) findViewById(R.id.control_btn_power);
		mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
		mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);
		switch (mDevice.getDeviceStatus()) {
		case ALARM:

			mInvisibleLayout.setVisibility(View.INVISIBLE);
			mOnlineView.setVisibility(View.INVISIBLE);
			mPowerBtn.setVisibility(View.VISIBLE);
			mAlarmBtn.setVisibility(View.VISIBLE);
			getAlarmList();
			// The power button shows ON or OFF artwork. A switch value other than ON or OFF keeps
			// whatever background it had before.
			if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
				mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);

			} else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
				mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
				mInvisibleLayout.setVisibility(View.VISIBLE);
				mInvisibleText
						.setText(R.string.control_devices_warning_text_3);
				mButtonMode.setClickable(false);
				mButtonWind.setClickable(false);
				modeView.setVisibility(View.GONE);
				mSpaceLayout.setVisibility(View.VISIBLE);
				mImageViewBar.setVisibility(View.GONE);
			}
			mPowerBtn.setOnClickListener(this);

			break;
		case OFFLINE:
			mInvisibleLayout.setVisibility(View.VISIBLE);
			mInvisibleText.setText(R.string.control_devices_warning_text_2);
			mOnlineView.setVisibility(View.VISIBLE);
			// The power and alarm buttons are hidden here but keep any listener set earlier, so
			// they only stop reacting because they are invisible.
			mPowerBtn.setVisibility(View.INVISIBLE);
			mAlarmBtn.setVisibility(View.INVISIBLE);
			mButtonMode.setClickable(false);
			mButtonWind.setClickable(false);
			modeView.setVisibility(View.GONE);
			mSpaceLayout.setVisibility(View.VISIBLE);
			mImageViewBar.setVisibility(View.GONE);

			break;
		case RUNNING:
			mInvisibleLayout.setVisibility(View.INVISIBLE);
			mOnlineView.setVisibility(View.INVISIBLE);
			mPowerBtn.setVisibility(View.VISIBLE);
			mAlarmBtn.setVisibility(View.INVISIBLE);
			if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
				mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);

			} else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
				mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
			}
			mPowerBtn.setOnClickListener(this);
			break;
		case STANDBY:
			mInvisibleLayout.setVisibility(View.VISIBLE);
			mInvisibleText.setText(R.string.control_devices_warning_text_3);
			mOnlineView.setVisibility(View.INVISIBLE);
			mPowerBtn.setVisibility(View.VISIBLE);
			mAlarmBtn.setVisibility(View.INVISIBLE);
			mButtonMode.setClickable(false);
			mButtonWind.setClickable(false);
			modeView.setVisibility(View.GONE);
			mSpaceLayout.setVisibility(View.VISIBLE);
			mImageViewBar.setVisibility(View.GONE);
			if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
				mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);

			} else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
				mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
			}
			mPowerBtn.setOnClickListener(this);
			break;

		}
	}

	/**
	 * Reads the device's alarm list and uses its last entry as the current alarm. That entry's
	 * name, description and time are stored for the MessageCenterActivity intent in onClick. Alarm
	 * code 502000 hides the alarm button and removes its listener; any other code shows the
	 * warning button. A null or empty list leaves the button and the stored alarm fields as they
	 * were.
	 */
	private void getAlarmList() {

		alarmList = mDevice.getAirDeviceAlarmList();

		if (alarmList != null && alarmList.size() > 0) {

			alarmCode = alarmList.get(alarmList.size() - 1).getAlarmCode();
			alarmName = alarmList.get(alarmList.size() - 1).getAlarmName();
			alarmDesc = alarmList.get(alarmList.size() - 1).getAlarmDesc();
			alarmTime = alarmList.get(alarmList.size() - 1).getAlarmTime();
			if ("502000".equals(alarmCode)) {
				mAlarmBtn.setVisibility(View.INVISIBLE);
				mAlarmBtn.setOnClickListener(null);
			} else {
				mAlarmBtn.setBackgroundResource(R.drawable.con_bg_warning_01);
				mAlarmBtn.setVisibility(View.VISIBLE);
				mAlarmBtn.setOnClickListener(this);
			}

		}

	}

	/**
	 * Picks the banner background, control background and room icon from the parallel arrays by
	 * matching the room name against five fixed names (indexes 0 to 4). Any other name, including
	 * null, uses index 5. It then fills the temperature, humidity and PM2.5 readings from the
	 * fields set by initBaseData.
	 */
	private void initRoomView(String roomName) {
		mRoomLayout = (RelativeLayout) findViewById(R.id.room_state_bar);
		mDevicesLayout = (RelativeLayout) findViewById(R.id.device_control_bar);
		mRoomNameTextView = (TextView) findViewById(R.id.frame_state_room_text);
		mRoomImageView = (ImageView) findViewById(R.id.frame_state_room_pic);
		if (("客厅").equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[0]);
			mDevicesLayout.setBackgroundResource(mControlBg[0]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[0]);
		} else if (("主卧").equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[1]);
			mDevicesLayout.setBackgroundResource(mControlBg[1]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[1]);
		} else if (("次卧").equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[2]);
			mDevicesLayout.setBackgroundResource(mControlBg[2]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[2]);
		} else if (("书房").equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[3]);
			mDevicesLayout.setBackgroundResource(mControlBg[3]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[3]);
		} else if (("餐厅").equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[4]);
			mDevicesLayout.setBackgroundResource(mControlBg[4]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[4]);
		} else {
			mRoomLayout.setBackgroundResource(mRoomBg[5]);
			mDevicesLayout.setBackgroundResource(mControlBg[5]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[5]);
		}
		temprTextView = (TextView) findViewById(R.id.frame_state_heat_text);
		humidityTextView = (TextView) findViewById(R.id.frame_state_humidity_text);
		pmTextView = (TextView) findViewById(R.id.frame_state_pm_text);
		pmImageView = (ImageView) findViewById(R.id.frame_state_pm_pic);
		temprTextView.setText(mTemperature + "°C");
		humidityTextView.setText(mHumidity + "%");
		pmTextView.setText(mPM + "");
		// Selects the PM2.5 colour by range: 0–35, 36–90, 91–199, 200–299, and 300 or more. For
		// example mPM = 120 falls in 91–199 and gets the second yellow. A negative value matches
		// no range, so the previous background stays.
		if (mPM >= 0 && mPM <= 35) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bg_green);
		}
		if (mPM >= 36 && mPM <= 90) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow);
		}
		if (mPM >= 91 && mPM <= 199) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow2);
		}
		if (mPM >= 200 && mPM <= 299) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange);
		}
		if (mPM >= 300) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange2);
		}

	}

	/**
	 * The mode and wind buttons react to taps only when the device reports at least one supported
	 * value. Otherwise their listener is removed and an overlay image marks them as disabled.
	 */
	private void initControlBarView(DAPModeEnum mMode, String mTemperature,
			DAPWindEnum mWind) {
		mButtonMode = (ImageView) findViewById(R.id.frame_control1);
		mUntouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
		// Any mode except REFRIGERATE and BLOWING shows the smart-mode icon (see getModePic).
		mButtonMode.setImageResource(getModePic(mMode));
		if (mDevice.getSupportedMode().size() > 0) {
			mButtonMode.setOnClickListener(this);
			mUntouchMode.setVisibility(View.INVISIBLE);
		} else {
			mButtonMode.setOnClickListener(null);
			mUntouchMode.setVisibility(View.VISIBLE);
		}

		mButtonWind = (ImageView) findViewById(R.id.frame_control3);
		mUntouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);
		mButtonWind.setImageResource(getWindPic(mWind));
		if (mDevice.getSupportedWind().size() > 0) {
			mButtonWind.setOnClickListener(this);
			mUntouchWind.setVisibility(View.INVISIBLE);
		} else {
			mButtonWind.setOnClickListener(null);
			mUntouchWind.setVisibility(View.VISIBLE);
		}

		mImageViewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
		mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
		mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
		modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
		mSpaceLayout = findViewById(R.id.frame_space_line1);
		mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
		mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);
		mControlFrameImageView.setBackgroundResource(mControlframe[3]);
	}

	private void initControlListBar() {
		mControlLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
	}

	private void initOtherControlView() {
	}

	/**
	 * Turns each hourly record into an outdoor point and an indoor point that share the same
	 * position. The position is the date string read as an int and taken modulo 100, so a value
	 * ending in "14" goes to position 14. Temperatures are parsed as floats and truncated toward
	 * zero: "23.7" gives 23 and "-1.5" gives -1. Points are appended to listOut and listIn; this
	 * method does not clear them.
	 */
	private void initWeatherData() {
		if (airAcHourDatas != null && airAcHourDatas.size() > 0) {

			for (int j = 0; j < airAcHourDatas.size(); j++) {
				int temp = Integer
						.parseInt(airAcHourDatas.get(j).getDateH()) % 100;
				ChartPoint tempOut = new ChartPoint();
				tempOut.setPosition(temp);
				tempOut.setValue((int) Float.parseFloat(airAcHourDatas.get(j)
						.getOutDoorTemp()));
				listOut.add(tempOut);
				ChartPoint tempIn = new ChartPoint();
				tempIn.setPosition(temp);
				tempIn.setValue((int) Float.parseFloat(airAcHourDatas.get(j)
						.getInDoorTemp()));
				listIn.add(tempIn);

			}

		}
	}

	private void initWeatherView() {
		lineChatLayout = (LinearLayout) findViewById(R.id.linear_chart1);
		temprLineView = new LineView(getApplicationContext(), listOut, listIn,
				getString(R.string.chart_unit_temp),
				getString(R.string.chart_temp_out),
				getString(R.string.chart_temp_in),
				R.drawable.con_point_yellow, R.drawable.con_point_blue);

		// Removes the old chart before adding the new one, so a second weather result replaces the
		// chart instead of stacking a second LineView under it.
		lineChatLayout.removeAllViews();
		lineChatLayout.addView(temprLineView);

	}

	private void changeFramePic() {

	}

	/**
	 * Inflates a new custom action bar view on each call and sets its title to "device name-room
	 * name". Back runs onBackPressed, and the settings icon opens
	 * ControlDevicesInformationActivity with this MAC under the "deviceMac" extra.
	 */
	private void initActionBar() {

		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar_layout, null);
		TextView title = (TextView) v.findViewById(R.id.action_title);
		title.setText(mDevice.getCloudDevice().getName() + "-"
				+ mDevice.getClassInfo().getName());
		ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ControlDevicesDesktopPurifierActivity.this.onBackPressed();
			}

		});
		ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
		right.setImageResource(R.drawable.usercenter_icon_setting);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ControlDevicesDesktopPurifierActivity.this, ControlDevicesInformationActivity.class);
				intent.putExtra("deviceMac", mMAC);
				startActivity(intent);
			}
		});
		mActionBar.setCustomView(v);
	}

	@Override
	public void onClick(View v) {
		if (v == mButtonMode) {
			mControlType = 1;
			// The head markers move only when chanceModeView left both the panel and the marker
			// bar visible. A tap that hides the panel leaves the markers as they were.
			chanceModeView(mControlType);
			if (mImageViewBar.getVisibility() == View.VISIBLE
					&& modeView.getVisibility() == View.VISIBLE) {
				mImageViewMode.setVisibility(View.VISIBLE);
				mImageViewTemper.setVisibility(View.INVISIBLE);
				mImageViewWind.setVisibility(View.INVISIBLE);
			}
		}
		if (v == mButtonWind) {
			mControlType = 3;
			chanceModeView(mControlType);
			if (mImageViewBar.getVisibility() == View.VISIBLE
					&& modeView.getVisibility() == View.VISIBLE) {
				mImageViewMode.setVisibility(View.INVISIBLE);
				mImageViewTemper.setVisibility(View.INVISIBLE);
				mImageViewWind.setVisibility(View.VISIBLE);
			}
		}
		if (v == mBarChart) {
			Intent intent = new Intent(this, EnergyConsumptionFragment.class);
			intent.putExtra("mMAC", mMAC);
			startActivity(intent);
		}
		if (v == mPowerBtn) {
			// Sends the opposite of the current switch state. If the state is neither ON nor OFF,
			// no command is sent.
			if (mDevice.getPowerSwitch() == DeviceSwitchEnum.ON) {
				changerPowerStatus(DeviceSwitchEnum.OFF);
			} else if (mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF) {
				changerPowerStatus(DeviceSwitchEnum.ON);
			}

		}
		if (v == mAlarmBtn) {
			// Opens the message centre with type 1 and the alarm name, description and time that
			// getAlarmList stored.
			Intent intent = new Intent(this, MessageCenterActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("title", alarmName);
			intent.putExtra("content", alarmDesc);
			intent.putExtra("time", alarmTime);
			startActivity(intent);
		}
	}

	/**
	 * Sends a POWER command whose value is the enum name, for example "OFF". The HUD is stored in
	 * mProgressDialog so that the result callback or a device notification can dismiss it. The
	 * callback shows an error dialog only for FAIL, TIMEOUT and INVALID. On other results the
	 * screen is redrawn by the change notification callback set in initDeviceData, not here.
	 */
	private void changerPowerStatus(DeviceSwitchEnum key) {
		BasicCommand basicCommand = new BasicCommand(DAPCommandEnum.POWER.name(), key.name());
		mProgressDialog = TimedProgressHUD.create(ControlDevicesDesktopPurifierActivity.this,
				getString(R.string.show_wait), true, false, null);
		mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult result) {
				dismissDialog();
				if (result.getError() == UpDeviceError.FAIL) {
					new MessageDialog(ControlDevicesDesktopPurifierActivity.this, getString(R.string.control_result2)).show();
				} else if (result.getError() == UpDeviceError.TIMEOUT) {
					new MessageDialog(ControlDevicesDesktopPurifierActivity.this, getString(R.string.control_result3)).show();
				} else if (result.getError() == UpDeviceError.INVALID) {
					new MessageDialog(ControlDevicesDesktopPurifierActivity.this, getString(R.string.control_result4)).show();
				}
			}
		});
	}

	/**
	 * Shows the selection panel for a new type and rebuilds mControlLayout with that type's
	 * buttons. When the type is the same as last time it only swaps the panel between VISIBLE and
	 * GONE, with the spacer and marker bar flipped to match. Type 1 builds the mode buttons and
	 * type 3 the wind buttons; any other type opens the panel without rebuilding it.
	 */
	private void chanceModeView(int type) {
		if (type != visFlag) {
			visFlag = type;
			modeView.setVisibility(View.VISIBLE);
			mSpaceLayout.setVisibility(View.GONE);
			mImageViewBar.setVisibility(View.VISIBLE);
			switch (type) {
			case 1:
				if (mDevice.getSupportedMode().size() > 0) {
					initModeBtnList(mControlLayout, mDevice.getSupportedMode());
				}
				break;
			case 3:
				if (mDevice.getSupportedWind().size() > 0) {
					initWindBtnList(mControlLayout, mDevice.getSupportedWind());
				}
				break;
			default:
				break;
			}
		} else if (type == visFlag) {
			if (modeView.getVisibility() == View.VISIBLE) {
				modeView.setVisibility(View.GONE);
				mSpaceLayout.setVisibility(View.VISIBLE);
				mImageViewBar.setVisibility(View.GONE);
			} else if (modeView.getVisibility() == View.GONE) {
				modeView.setVisibility(View.VISIBLE);
				mSpaceLayout.setVisibility(View.GONE);
				mImageViewBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Rebuilds the row with one image button per supported mode. Each cell gets screenWidth /
	 * min(count, 5) pixels: on a 1080 px screen 3 modes give 360 px each, and 7 modes give 216 px
	 * each, so only five fit across the screen width. The loop body does not run for an empty
	 * list, so the division is never reached with a zero count. Each tap sends a MODE command with
	 * the chosen enum's name.
	 */
	private void initModeBtnList(LinearLayout horizontalLay,
			final List<DAPModeEnum> list) {
		horizontalLay.removeAllViews();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		int numLay = list.size();
		if (list.size() >= 5) {
			numLay = 5;
		}

		for (int i = 0; i < list.size(); i++) {

			// A final copy of the index lets the click listener, which runs later, pick the entry
			// for this button.
			final int positon = i;
			LinearLayout subLayout = new LinearLayout(this);
			subLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);

			subLayout.setOrientation(LinearLayout.VERTICAL);
			horizontalLay.addView(subLayout, lp1);
			ImageButton imgBtn = new ImageButton(this);

			LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imgBtn.setBackgroundResource(getModeListPic(list.get(i)));
			imgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BasicCommand basicCommand = new BasicCommand(DAPCommandEnum.MODE.name(), list.get(positon).name());
					mProgressDialog = TimedProgressHUD.create(ControlDevicesDesktopPurifierActivity.this,
							getString(R.string.show_wait), true, false, null);
					mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
						@Override
						public void onResult(UpDeviceResult result) {
							dismissDialog();
							if (result.getError() == UpDeviceError.FAIL) {
								new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
										getString(R.string.control_result2)).show();
							} else if (result.getError() == UpDeviceError.TIMEOUT) {
								new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
										getString(R.string.control_result3)).show();
							} else if (result.getError() == UpDeviceError.INVALID) {
								new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
										getString(R.string.control_result4)).show();
							}
						}
					});
				}
			});
			subLayout.addView(imgBtn, tp);
		}
	}

	/**
	 * Works like initModeBtnList, but the buttons come from the supported wind speeds and send
	 * WIND commands.
	 */
	private void initWindBtnList(LinearLayout horizontalLay,
			final List<DAPWindEnum> list) {
		horizontalLay.removeAllViews();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		int numLay = list.size();
		if (list.size() >= 5) {
			numLay = 5;
		}
		for (int i = 0; i < list.size(); i++) {

			final int positon = i;
			LinearLayout subLayout = new LinearLayout(this);
			subLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);

			subLayout.setOrientation(LinearLayout.VERTICAL);
			horizontalLay.addView(subLayout, lp1);
			ImageButton imgBtn = new ImageButton(this);

			LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imgBtn.setBackgroundResource(getWindListPic(list.get(i)));
			imgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BasicCommand basicCommand = new BasicCommand(DAPCommandEnum.WIND.name(), list.get(positon).name());
					mProgressDialog = TimedProgressHUD.create(ControlDevicesDesktopPurifierActivity.this,
							getString(R.string.show_wait), true, false, null);
					mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
						@Override
						public void onResult(UpDeviceResult result) {
							dismissDialog();
							if (result.getError() == UpDeviceError.FAIL) {
								new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
										getString(R.string.control_result2)).show();
							} else if (result.getError() == UpDeviceError.TIMEOUT) {
								new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
										getString(R.string.control_result3)).show();
							} else if (result.getError() == UpDeviceError.INVALID) {
								new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
										getString(R.string.control_result4)).show();
							}
						}
					});
				}
			});
			subLayout.addView(imgBtn, tp);
		}
	}

	/**
	 * Supplies icon cells for a grid from the maps in the data field, using each map's "img" entry
	 * as a drawable id. getItem returns the position, not the map.
	 */
	public class IconAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private IconAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a cell only when there is no view to reuse, and keeps its ImageView in a
			// tag so that recycled cells skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_other_control_icon, null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.item_other_control_list_item_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.img.setBackgroundResource((Integer) data.get(position).get(
					"img"));

			return convertView;
		}
	}

	/**
	 * Supplies cells that show each map's "pic" drawable and "text" label from the datas field.
	 * The selection index it sets is the activity's own onSelectItem field, so onItemClick and the
	 * adapter share one value.
	 */
	public class OtherAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private OtherAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setOnSelectItem(int selectItem) {
			onSelectItem = selectItem;
		}

		public int getOnSelectItem() {
			return onSelectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders holder = null;
			if (convertView == null) {
				holder = new ViewHolders();

				convertView = mInflater.inflate(
						R.layout.item_other_control_btn_gird, null);
				holder.pic = (ImageView) convertView
						.findViewById(R.id.item_other_control_btn_gird_tvImage);
				holder.text = (TextView) convertView
						.findViewById(R.id.item_other_control_btn_gird_tvName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}

			holder.pic.setBackgroundResource((Integer) datas.get(position).get(
					"pic"));
			holder.text.setText(datas.get(position).get("text").toString());

			return convertView;
		}
	}

	/**
	 * Toggles the tapped entry: a "status" of "ON" sends "OFF" and "OFF" sends "ON" under that
	 * entry's "name" command. Any other status sends an empty value. The grid is invalidated first
	 * so it redraws with the new selection.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.onSelectItem = position;
		System.out.println("onSelectItem   " + onSelectItem + "  position"
				+ position);
		otherAdapter.setOnSelectItem(this.onSelectItem);
		otherAdapter.notifyDataSetInvalidated();

		String tempsString = "";
		if ("ON".equals(datas.get(onSelectItem).get("status"))) {
			tempsString = "OFF";
		} else if ("OFF".equals(datas.get(onSelectItem).get("status"))) {
			tempsString = "ON";
		}

		BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem)
				.get("name").toString(), tempsString);
		mProgressDialog = TimedProgressHUD.create(ControlDevicesDesktopPurifierActivity.this,
				getString(R.string.show_wait), true, false, null);
		mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult result) {
				dismissDialog();
				if (result.getError() == UpDeviceError.FAIL) {
					new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
							getString(R.string.control_result2)).show();
				} else if (result.getError() == UpDeviceError.TIMEOUT) {
					new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
							getString(R.string.control_result3)).show();
				} else if (result.getError() == UpDeviceError.INVALID) {
					new MessageDialog(ControlDevicesDesktopPurifierActivity.this,
							getString(R.string.control_result4)).show();
				}
			}
		});

	}

	/**
	 * Holds the looked-up icon view of one recycled IconAdapter cell.
	 */
	static class ViewHolder {
		public ImageView img;
	}

	static class ViewHolders {
		public ImageView pic;
		public TextView text;
	}

	/**
	 * Takes the device manager from the current user held by the UserManager singleton and also
	 * stores it in mDeviceManager.
	 */
	private DeviceManager getDeviceManager() {
		mDeviceManager = UserManager.getInstance(getApplicationContext())
				.getAirUser().deviceManager;
		return mDeviceManager;
	}

	/**
	 * Creates a new AirBusinessManager on each call and stores it in the field.
	 */
	private AirBusinessManager getAirbusinessManager() {
		mAirBusinessManager = new AirBusinessManager();
		return mAirBusinessManager;
	}

	/**
	 * Reads the user id from HaierPreference and keeps it in mUserId.
	 */
	private String loadUserId() {
		mUserId = HaierPreference.getInstance(ControlDevicesDesktopPurifierActivity.this).getUserId();
		return mUserId;
	}

	/**
	 * Chooses the dark icon for the control bar button. REFRIGERATE and BLOWING have their own
	 * icons, and every other mode falls back to the smart-mode icon.
	 */
	private int getModePic(DAPModeEnum mMode) {
		int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
		switch (mMode) {
		case REFRIGERATE:
			picId = R.drawable.con_icon_air_cool_black_nor;
			break;
		case BLOWING:
			picId = R.drawable.con_icon_air_wind_black_pre;
			break;
		default:
			break;
		}
		return picId;
	}

	/**
	 * Works like getModePic, but returns the lighter icons used for the buttons in the selection
	 * row.
	 */
	private int getModeListPic(DAPModeEnum mMode) {
		int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
		switch (mMode) {
		case REFRIGERATE:
			picId = R.drawable.con_icon_air_cool_nor;
			break;
		case BLOWING:
			picId = R.drawable.con_icon_air_wind_nor;
			break;
		default:
			break;
		}
		return picId;
	}

	/**
	 * Any wind value other than LOW shows the high-speed icon, because the default is the same
	 * icon as HIGH.
	 */
	private int getWindPic(DAPWindEnum mWind) {
		int picId = R.drawable.con_icon_air_highspeed_black_pre;
		switch (mWind) {
		case HIGH:
			picId = R.drawable.con_icon_air_highspeed_black_pre;
			break;
		case LOW:
			picId = R.drawable.con_icon_air_lowspeed_black_pre;
			break;
		default:
			break;
		}
		return picId;
	}

	private int getWindListPic(DAPWindEnum mWind) {
		int picId = R.drawable.con_icon_air_highspeed_nor;
		switch (mWind) {
		case HIGH:
			picId = R.drawable.con_icon_air_highspeed_nor;
			break;
		case LOW:
			picId = R.drawable.con_icon_air_lowspeed_nor;
			break;
		default:
			break;
		}
		return picId;
	}

	/**
	 * Builds 24 bars, one per hour of the day with x index 0 to 23, all starting at zero. Each
	 * record whose date string parses with yyyyMMddHH sets the bar for its hour to its parsed
	 * power consumption. Records that fail to parse are skipped, and a later record for the same
	 * hour replaces the earlier value.
	 */
	private List<BarEntry> initPowerData(List<ACHourData> hourDataList) {
		List<BarEntry> barEntries = new ArrayList<BarEntry>();
		if (data == null || data.size() == 0) {
			return barEntries;
		}

		for (int i = 0; i < 24; i++) {
			barEntries.add(new BarEntry(0, i));
		}

		if (hourDataList != null && hourDataList.size() > 0) {
			Calendar c = Calendar.getInstance();
			for (ACHourData data : hourDataList) {
				Date date = DateUtil.getDateFromString(data.getDateH(),
						"yyyyMMddHH");
				if (date != null) {
					c.setTime(date);
					int idx = c.get(Calendar.HOUR_OF_DAY);
					float powerConsumption = Float.parseFloat(data
							.getPowerConsumption());
					barEntries.get(idx).setVal(powerConsumption);
				}
			}
		}

		return barEntries;
	}

	/**
	 * Sets up the bar chart style with no legend and no right axis. It scales the left axis to a
	 * rounded maximum taken from the bars, then installs the data and plays a 1000 ms vertical
	 * animation.
	 */
	private void initPowerDataChart(List<ACHourData> hourDataList) {
		List<BarEntry> barEntries = initPowerData(hourDataList);

		mBarChart.setDrawBarShadow(false);
		mBarChart.setDrawValueAboveBar(false);

		mBarChart.setDescription("");

		mBarChart.setNoDataText("");
		mBarChart.setDrawGridBackground(false);

		mBarChart.setTouchEnabled(true);

		Legend l = mBarChart.getLegend();
		l.setEnabled(false);

		MyXAxis xAxis = (MyXAxis) mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(1);
		xAxis.setUnit("(时)");

		float maxVal = 0.0f;
		for (Entry entry : barEntries) {
			if (maxVal < entry.getVal()) {
				maxVal = entry.getVal();
			}
		}
		// round the axis maximum up to a tidy value
		if (maxVal <= 0.5) {
			maxVal = 0.5f;
		} else if (maxVal <= 1) {
			maxVal = 1;
		} else if (maxVal <= 2) {
			maxVal = 2;
		} else if (maxVal <= 25) {
			float step = ((int) maxVal) / 5 + 1;
			if ((int) maxVal % 5 == 0) {
				step -= 1;
			}
			maxVal = step * 5;
		} else {
			float step = ((int) maxVal) / 50 * 10 + 10;
			if ((int) maxVal % 50 == 0) {
				step -= 10;
			}
			maxVal = step * 5;
		}

		// The formatter is an anonymous class and needs a final copy of maxVal. Above 2 the labels
		// are whole numbers; at 2 or below they keep the fraction, so a 0.5 top shows steps such
		// as 0.1.
		final float finalMaxVal = maxVal;

		MyYAxis leftAxis = (MyYAxis) mBarChart.getAxisLeft();
		// Six labels over a top that is a multiple of 5 or 50 give even steps: a top of 10 gives
		// labels 0, 2, 4 and so on up to 10.
		leftAxis.setLabelCount(6);
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisMaxValue(maxVal);
		leftAxis.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float v) {
				if (finalMaxVal > 2) {
					return (int) v + "";
				} else {
					return v + "";
				}
			}
		});

		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setUnit("(KW/H)");

		mBarChart.getAxisRight().setEnabled(false);

		// x轴
		ArrayList<String> xVals = new ArrayList<String>();
		// The x labels are hour numbers as strings, 0 through 24 inclusive.
		for (int i = 0; i <= 24; i++) {
			xVals.add("" + i);
		}

		int color = Color.rgb(98, 213, 9);
		BarDataSet set = new BarDataSet(barEntries, "");
		set.setColor(color);
		set.setBarSpacePercent(35f);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set);

		BarData data = new BarData(xVals, dataSets);

		data.setDrawValues(false);
		data.setHighlightEnabled(false);

		mBarChart.setData(data);

		mBarChart.animateY(1000);

	}

	/**
	 * Dismisses the HUD of the most recent command if it is still showing. A later command
	 * replaces mProgressDialog, so an earlier HUD that is still open is no longer reached from
	 * here.
	 */
	private void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// notification is set only after initDeviceData has assigned mDevice, so this check also
		// protects the mDevice call. It unsubscribes the same callback instance that was
		// subscribed.
		if (notification != null) {
			mDevice.unsubscribeDeviceChangeNotification(notification);
		}
		super.onDestroy();
	}

}
