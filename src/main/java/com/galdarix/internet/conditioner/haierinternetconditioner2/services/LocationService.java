/*
 * Runs as a started Android service that compares the phone's position, delivered periodically by
 * the Baidu LocationClient, with the saved coordinates of the home device, to detect when the user
 * leaves or returns. Each fix goes through openOrClose, which computes the great-circle distance
 * and calls doLeaveAction or doBackAction. Those methods keep persisted done-flags and static
 * in-memory flags that decide when to start a getOutGoInfo status query. A matching server status
 * then starts SendPushMessage, which resends every 30 seconds until a delayed runnable marks the
 * direction done. Separately, start/stop keep a persisted started flag and a repeating keep-alive
 * alarm.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.RemindInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.StatusInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OutGoHomeSendInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OutGoStatusRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OutGoHomeSendMessageResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OutGoInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class LocationService extends Service  {
	public static final String TAG = "LocationService";
	/**
	 * Prefix for every intent action below; setMqttClientId changes it at runtime.
	 */
	public static String MQTT_CLIENT_ID = "haier";

	/**
	 * onStart compares incoming actions with the current static values, so the sender and the
	 * service must see the same prefix.
	 */
	private static String ACTION_START = MQTT_CLIENT_ID + ".START";
	public static String ACTION_RESET_DEVICE_LOCATION = MQTT_CLIENT_ID
			+ ".resetDeviceLocation";
	private static String ACTION_STOP = MQTT_CLIENT_ID + ".STOP";
	private static String ACTION_KEEPALIVE = MQTT_CLIENT_ID + ".KEEP_ALIVE";
	private static String ACTION_RECONNECT = MQTT_CLIENT_ID + ".RECONNECT";
	/**
	 * haveQuerayStatueScucess is set when a status query returned ERROR_OK; isWaitQuerayStatues is
	 * true while a getOutGoInfo task is running; isHavePostReste is true once the delayed
	 * mark-done runnable is posted. haveDoLeave and haveDoBack reset the first and third.
	 */
	private static boolean haveQuerayStatueScucess = false;
	private static boolean isWaitQuerayStatues = false;
	private static boolean isHavePostReste = false;

	/**
	 * Earth radius in metres, used by gps2m.
	 */
	private static final double EARTH_RADIUS = 6378137.0;

	private LocationClient mLocationClient;
	private NotiftLocationListener listener;
	/**
	 * Home device coordinates loaded by getMacLocation; they stay 0 until valid data is found,
	 * which keeps gps2m returning 0.
	 */
	private double maclongtitude;
	private double maclatitude;
	/**
	 * Latest phone coordinates, written by NotiftLocationListener.
	 */
	private double longtitude;
	private double latitude;
	private DeviceSettings deviceSettings;
	/**
	 * Last distance computed in openOrClose; the async callbacks read it again to check the phone
	 * is still on the same side.
	 */
	private double dis;

	/**
	 * Threshold in metres: above it counts as leaving, below it as back, and exactly 500 triggers
	 * neither.
	 */
	private final int BACK_DIS = 500;
	private final int REFRESH_TIME = 1000 * 60 * 2;
	private static final long KEEP_ALIVE_INTERVAL = 30*1000;
	public static final String PREF_STARTED = "isStarted";
	public static final String PREF_DEVICE_ID = "deviceID";
	public static final String PREF_RETRY = "retryInterval";
	/**
	 * 当前是否运行状态
	 */
	private boolean mStarted;	
	private SharedPreferences mPrefs;
	/**
	 * Used both as the location scan interval and as the delay before a direction is marked done.
	 */
	private static final int RESET_TIME = 1000*60*2;
	/**
	 * Interval between repeated push sends in SendPushMessage.onPostExecute.
	 */
	private static final int REQUEST_TIME = 30*1000;

	/**
	 * 设置LocationService内部使用的ClientId
	 * 
	 * @param clientId
	 *            需要设置的clientId
	 */
	public static void setMqttClientId(String clientId) {
		// ACTION_RESET_DEVICE_LOCATION is not rebuilt here and keeps the prefix it got when the
		// class loaded; call this before actionStart so later intents use the new actions.
		LocationService.MQTT_CLIENT_ID = clientId;
		ACTION_START = MQTT_CLIENT_ID + ".START";
		ACTION_STOP = MQTT_CLIENT_ID + ".STOP";
		ACTION_KEEPALIVE = MQTT_CLIENT_ID + ".KEEP_ALIVE";
		ACTION_RECONNECT = MQTT_CLIENT_ID + ".RECONNECT";
	}

	/**
	 * 启动LocationService
	 * 
	 * @param ctx
	 */
	public static void actionStart(Context ctx) {
		Intent i = new Intent(ctx, LocationService.class);
		// ACTION_START leads to start(), which arms the keep-alive alarm and persists the started
		// flag.
		i.setAction(ACTION_START);
		ctx.startService(i);
	}
	
	public static void actionRestDeviceLocation(Context ctx) {
		Intent i = new Intent(ctx, LocationService.class);
		// A running service handles this action by reloading the device coordinates through
		// getMacLocation.
		i.setAction(ACTION_RESET_DEVICE_LOCATION);
		ctx.startService(i);
	}

	/**
	 * Starts the location client, registers the listener and sets the options, then loads the
	 * device coordinates for comparison.
	 */
	private void init(Context ctx) {
		listener = new NotiftLocationListener();

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.start();
		mLocationClient.registerLocationListener(listener);

		LocationClientOption option = new LocationClientOption();
		/*
		 * 设置定位模式Hight_Accuracy
		 * 高精度定Battery_Saving低功耗定位Device_Sensors仅使用设备(gps)定位 使用Device_Sensors需要停止轮询
		 */
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		// With a two-minute scan span the listener receives a fix about every two minutes, and
		// each fix runs openOrClose.
		option.setScanSpan(RESET_TIME);
		option.setIsNeedAddress(true);

		mLocationClient.setLocOption(option);
		
		getMacLocation();
	}

	/**
	 * Reads the home device's stored latitude and longitude strings. They are used only if both
	 * are present, contain no ASCII letters and parse to non-zero values; otherwise the previous
	 * coordinates are kept.
	 */
	public void getMacLocation() {
		String mac = HaierApplication.getIntenst().getHomeDeviceMac();
		if (!TextUtils.isEmpty(mac)) {
			deviceSettings = HaierApplication.getIntenst()
					.getDeviceSettingsByDeviceMac(mac);
			if (deviceSettings != null 
					&& deviceSettings.device != null 
					&& deviceSettings.device.location != null
					&& isLegitimateData(deviceSettings.device.location.latitude)
					&& isLegitimateData(deviceSettings.device.location.longitude)
					&& Double.parseDouble(deviceSettings.device.location.latitude) != 0 
					&& Double.parseDouble(deviceSettings.device.location.longitude) != 0) {
				maclatitude = Double.parseDouble(deviceSettings.device.location.latitude);
				maclongtitude = Double.parseDouble(deviceSettings.device.location.longitude);

			}
		}
	}
	
	/**
	 * Returns false for null, empty or any string containing an ASCII letter, and true otherwise.
	 */
	public boolean isLegitimateData(String data){
		boolean containSpecial = false;
		if (data == null || data.length() == 0) {
			return containSpecial;
		}
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m;
		// Each pass tests the character before i, and the last pass tests the final two together.
		// For "36.1" it checks "3", "6", then ".1". A one-character string skips the loop and
		// yields true.
		for (int i = 1; i < data.length(); i++) {
			if (i == data.length() - 1) {
				m = p.matcher(data.substring(i - 1));
			} else {
				m = p.matcher(data.subSequence(i-1, i));
			}
			if (m.find()) {
				return containSpecial;
			}
		}
		return true;
	}
	
	/**
	 * A null context reports true, meaning done, so callers take no action.
	 */
	public static synchronized boolean isHaveDoLeave(Context context){
		if (context != null) {
			return SharedPreferencesUtil.getinstance(context).getBoolean("boolean_isHaveDoLeave");
		}
		return true;
	}
	public static synchronized boolean isHaveDoBack(Context context){
		if (context != null) {
			return SharedPreferencesUtil.getinstance(context).getBoolean("boolean_isHaveDoBack");
		}
		return true;
	}
	/**
	 * Marks leaving as done, clears the back flag so a later return can fire, and resets the query
	 * and posted flags for the next cycle.
	 */
	public static void haveDoLeave(Context context){
		if (context != null) {
			SharedPreferencesUtil.getinstance(context).setBoolean("boolean_isHaveDoLeave", true);
			haveQuerayStatueScucess = false;
			isHavePostReste = false;
			SharedPreferencesUtil.getinstance(context).setBoolean("boolean_isHaveDoBack", false);
		}
	}
	public static void haveDoBack(Context context){
		if (context != null) {
			SharedPreferencesUtil.getinstance(context).setBoolean("boolean_isHaveDoBack", true);
			haveQuerayStatueScucess = false;
			isHavePostReste = false;
			SharedPreferencesUtil.getinstance(context).setBoolean("boolean_isHaveDoLeave", false);
		}
	}
	
	public static void actionStop(Context ctx) {
		Intent i = new Intent(ctx, LocationService.class);
		i.setAction(ACTION_STOP);
		ctx.startService(i);
	}

	public static void actionPing(Context ctx) {
		Intent i = new Intent(ctx, LocationService.class);
		i.setAction(ACTION_KEEPALIVE);
		ctx.startService(i);
	}
	
	/**
	 * Handles a fix inside the threshold. If back is already done, it only clears the leave flag.
	 * On the very first action it just records the state without any query. Otherwise it stores
	 * "back" as the current direction and starts the status query and the delayed mark-done, each
	 * at most once per cycle.
	 */
	private void doBackAction(){
		if (!isHaveDoBack(getApplicationContext())) {
			Log.e("LocationService", "doBackAction() !isHaveDoBack(getApplicationContext())");
			if("notTheFirst".equals(getFirstActionInfo())){
				Log.e("LocationService", "doBackAction() notTheFirst");
				SharedPreferencesUtil.getinstance(getApplicationContext()).setString("boolean_LeaveOrBackSwitch", "back");
				// After a successful query nothing more is started; pushes continue from the task
				// chain.
				if (!haveQuerayStatueScucess) {
					Log.e("LocationService", "doBackAction() !haveQuerayStatueScucess");
					if (!isWaitQuerayStatues) {
						Log.e("LocationService", "doBackAction() !isWaitQuerayStatues");
						isWaitQuerayStatues = true;
						// Only one query runs at a time; getOutGoInfo.onPostExecute clears
						// isWaitQuerayStatues so a later fix can retry after a failure.
						new getOutGoInfo().execute();
					}else {
						Log.e("LocationService", "doBackAction() isWaitQuerayStatues");
					}
					if (!isHavePostReste) {
						Log.e("LocationService", "doBackAction() !isHavePostReste");
						isHavePostReste = true;
						// After RESET_TIME (2 minutes) back is marked done, which stops the
						// SendPushMessage resend loop.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								if (!isHaveDoBack(getApplication())) {
									haveDoBack(getApplication());
								}
							}
						}, RESET_TIME);
					}else {
						Log.e("LocationService", "doBackAction() isHavePostReste");
					}
				}else {
					Log.e("LocationService", "doBackAction() haveQuerayStatueScucess");
				}
			} else {
				Log.e("LocationService", "doBackAction() TheFirst");
				// The first-ever fix sets the current side as done without sending anything.
				SharedPreferencesUtil.getinstance(getApplicationContext()).setString("isFirstDoAction_locationService", "notTheFirst");
				SharedPreferencesUtil.getinstance(getApplicationContext()).setBoolean("boolean_isHaveDoBack", true);
				
			}
			
		} else {
			Log.e("LocationService", "doBackAction() !isHaveDoBack(getApplicationContext())");
			// Clears the leave flag so crossing out past the threshold later triggers
			// doLeaveAction's work.
			SharedPreferencesUtil.getinstance(getApplicationContext()).setBoolean("boolean_isHaveDoLeave", false);
		}
	}
	/**
	 * Mirrors doBackAction for fixes beyond the threshold, using "leave" and the leave flag.
	 */
	private void doLeaveAction(){
		if (!isHaveDoLeave(getApplicationContext())) {
			Log.e("LocationService", "doLeaveAction() !isHaveDoLeave(getApplicationContext())");
			if("notTheFirst".equals(getFirstActionInfo())){
				Log.e("LocationService", "doLeaveAction() notTheFirst");
				SharedPreferencesUtil.getinstance(getApplicationContext()).setString("boolean_LeaveOrBackSwitch", "leave");
				if (!haveQuerayStatueScucess) {
					Log.e("LocationService", "doLeaveAction() !haveQuerayStatueScucess");
					if (!isWaitQuerayStatues) {
						Log.e("LocationService", "doLeaveAction() !isWaitQuerayStatues");
						isWaitQuerayStatues = true;
						new getOutGoInfo().execute();
					}else {
						Log.e("LocationService", "doLeaveAction() isWaitQuerayStatues");
					} 
					if (!isHavePostReste) {
						isHavePostReste = true;
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								if (!isHaveDoLeave(getApplication())) {
									haveDoLeave(getApplication());
								}
							}
						}, RESET_TIME);
					}
				}else {
					Log.e("LocationService", "doLeaveAction() haveQuerayStatueScucess");
				}
			}else{
				Log.e("LocationService", "doLeaveAction() !notTheFirst");
				SharedPreferencesUtil.getinstance(getApplicationContext()).setString("isFirstDoAction_locationService", "notTheFirst");
				SharedPreferencesUtil.getinstance(getApplicationContext()).setBoolean("boolean_isHaveDoLeave", true);
			}
		} else {
			Log.e("LocationService", "doLeaveAction() isHaveDoLeave(getApplicationContext())");
			SharedPreferencesUtil.getinstance(getApplicationContext()).setBoolean("boolean_isHaveDoBack", false);
		}
	}

	/**
	 * Holds "notTheFirst" once any leave or back action has run.
	 */
	private String getFirstActionInfo(){
		return SharedPreferencesUtil.getinstance(getApplicationContext()).getString("isFirstDoAction_locationService");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		log("Creating service");

		// init must run before mPrefs is assigned, and mPrefs before handleCrashedService, which
		// reads it.
		init(this);
		mPrefs = getSharedPreferences(TAG, MODE_PRIVATE);
		handleCrashedService();

	}
	
	@Override
	public void onDestroy() {
		log("..........................Service destroyed (started=" + mStarted + ")");
		// Stop the services, if it has been started
		if (mStarted == true) {
			// Cancels alarms and persists started=false only if this instance had started.
			stop();
		}
		// Detaches the listener and stops location updates so no fixes arrive after destruction.
		mLocationClient.unRegisterLocationListener(listener);
		mLocationClient.stop();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		log("Service started with intent=" + intent);
		if (intent != null) {

			// ACTION_STOP also stops the service itself; ACTION_KEEPALIVE only logs.
			if (intent.getAction().equals(ACTION_STOP) == true) {
				stop();
				stopSelf();
			} else if (intent.getAction().equals(ACTION_START) == true) {
				start();
			} else if (intent.getAction().equals(ACTION_KEEPALIVE) == true) {
				keepAlive();
			}else if (intent.getAction().equals(ACTION_RESET_DEVICE_LOCATION)) {
				getMacLocation();
			}
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Stores each fix's coordinates in the service fields and evaluates the distance immediately.
	 */
	public class NotiftLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			longtitude = location.getLongitude();
			latitude = location.getLatitude();

			Log.e("LocationService", "NotiftLocationListener onReceiveLocation longtitude="+longtitude+",latitude="+latitude);
			
			openOrClose();
		}

	}
	
	/**
	 * A distance of 0 means a position is unknown and is ignored.
	 */
	public void openOrClose() {
		dis = gps2m();
		Log.e("LocationService", "openOrClose dis="+dis);
		if (dis != 0) {
			if (dis > BACK_DIS) {
				doLeaveAction();
			}
			if (dis < BACK_DIS) {
				doBackAction();
			}
		}

	}

	/*返回手机与设备之间的距离（米），位置未知时返回0*/
	private double gps2m() {

		double lng, lat;
		double a, b;

		lat = latitude;
		lng = longtitude;
		a = maclatitude;
		b = maclongtitude;
		
		Log.e("LocationService", "gps2m() latitude="+latitude);
		Log.e("LocationService", "gps2m() longtitude="+longtitude);
		Log.e("LocationService", "gps2m() maclatitude="+maclatitude);
		Log.e("LocationService", "gps2m() maclongtitude="+maclongtitude);
		
		// Returns 0 when either position is unset (0) or is Double.MIN_VALUE.
		if (lat != Double.MIN_VALUE && a != Double.MIN_VALUE && lat != 0
				&& lng != 0 && a != 0 && b != 0) {
			double radLat1 = (lat * Math.PI / 180.0);
			double radLat2 = (a * Math.PI / 180.0);
			double difference = radLat1 - radLat2;
			double mdifference = (lng - b) * Math.PI / 180.0;

			// Haversine formula. For a phone 0.01 degrees north of the device at the same
			// longitude: 6378137 × 0.01 × π / 180 ≈ 1113.19 m, which is above 500, so this counts
			// as leaving.
			double distance = 2 * EARTH_RADIUS
					* Math.asin(Math.sqrt(Math.pow(Math.sin(difference / 2), 2)
							+ Math.cos(radLat1) * Math.cos(radLat2)
							* Math.pow(Math.sin(mdifference / 2), 2)));

			// Math.round returns a long and the division by 10000 is integer division, so the
			// result is whole metres: 1113.19 becomes 1113.0.
			distance = Math.round(distance * 10000) / 10000;

			return distance;
		}
		return 0;

	}

	/**
	 * 处理crash的Service
	 */
	private void handleCrashedService() {
		// The flag stays true in preferences if the service died without stop(); this clears any
		// leftover alarm and starts again. A fresh instance has mStarted false, so start()
		// proceeds.
		if (wasStarted() == true) {
			log("Handling crashed service...");

			stopKeepAlives();

			start();
		}
	}

	private void log(String message) {
		log(message, null);
	}

	private void log(String message, Throwable e) {
		if (e != null) {
			Log.e(TAG, message, e);

		} else {
			Log.i(TAG, message);
		}
	}

	private boolean wasStarted() {
		return mPrefs.getBoolean(PREF_STARTED, false);
	}

	private void setStarted(boolean started) {
		// commit writes synchronously, so the flag is saved before the method returns.
		mPrefs.edit().putBoolean(PREF_STARTED, started).commit();
		mStarted = started;
	}

	/**
	 * Ignores repeated starts so the alarm is not re-armed.
	 */
	private synchronized void start() {
		log("Starting service...");

		if (mStarted == true) {
			Log.w(TAG, "Attempt to start connection that is already active");
			return;
		}

		startKeepAlives();
		setStarted(true);
	}

	private synchronized void stop() {
		log("stop service");
		if (mStarted == false) {
			Log.w(TAG, "Attempt to stop connection not active.");
			return;
		}

		setStarted(false);
		stopKeepAlives();
		cancelReconnect();
	}

	/**
	 * The keep-alive alarm lands here, which only logs; it does not touch location.
	 */
	private synchronized void keepAlive() {
		log("keepAlive");
	}

	/**
	 * 启动心跳包
	 */
	private void startKeepAlives() {
		log("startKeepAlives");
		Intent i = new Intent();
		i.setClass(this, LocationService.class);
		i.setAction(ACTION_KEEPALIVE);
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP first fires 30 s from now and then every 30 s, waking the device.
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis()
				+ KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL, pi);
	}

	/**
	 * 取消心跳包
	 */
	private void stopKeepAlives() {
		log("stopKeepAlives");
		Intent i = new Intent();
		i.setClass(this, LocationService.class);
		i.setAction(ACTION_KEEPALIVE);
		// The same component, action and request code match the PendingIntent from
		// startKeepAlives, so cancel removes that alarm.
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}
	
	/**
	 * 取消重新连接
	 */
	public void cancelReconnect() {
		Intent i = new Intent();
		i.setClass(this, LocationService.class);
		i.setAction(ACTION_RECONNECT);
		// Cancels any alarm with the RECONNECT action; this class never sets one.
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}
	
	/**
	 * Sends a leave or back reminder for the given device MAC. Its result is not inspected: after
	 * each send, another is scheduled while the phone stays on the same side.
	 */
	class SendPushMessage extends AsyncTask<String, String, OutGoHomeSendMessageResult> {

		// 执行中
		@Override
		protected OutGoHomeSendMessageResult doInBackground(String... params) {

			OutGoHomeSendMessageResult nodateResult = null;

			// 如果参数为空，则返回空
			if (params == null || params.length <= 0) {
				// Missing or empty MAC produces a null result without any request.
				return nodateResult;
			}

			String mac = params[0];
			if (TextUtils.isEmpty(mac)) {
				return nodateResult;
			}

			try {
				
				DeviceSctx deviceSctx = new DeviceSctx(Const.APP_ID,Const.APP_VERSION,((HaierApplication)getApplication()).getClientId());
				// The direction sent is whatever doLeaveAction or doBackAction last stored.
				RemindInfo remindInfo  =new RemindInfo(deviceSctx, mac, SharedPreferencesUtil.getinstance(getApplicationContext()).getString("boolean_LeaveOrBackSwitch"));
				OutGoHomeSendInfoRequest infoRequest = new OutGoHomeSendInfoRequest(remindInfo);
				
				nodateResult = HaierAirNetLib
						.getInstance(getApplicationContext()).getSendMessage(
								infoRequest, HaierApplication.getIntenst()
										.getUserId_2());
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}

			// Null when a request exception was caught.
			return nodateResult;
		}

		// 执行完成
		@Override
		protected void onPostExecute(OutGoHomeSendMessageResult results) {
			super.onPostExecute(results);
			
			// Resend after 30 s if the phone is still on the same side and the direction is not
			// yet marked done. The mark-done runnable after 2 minutes ends this chain.
			if (dis != 0 && dis > BACK_DIS && "leave".equals(SharedPreferencesUtil.getinstance(getApplicationContext()).getString("boolean_LeaveOrBackSwitch"))) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (dis != 0 && dis > BACK_DIS && !isHaveDoLeave(getApplication())) {
							new SendPushMessage().execute(HaierApplication.getIntenst().getHomeDeviceMac());
						}
					}
				}, REQUEST_TIME);
			}else if (dis != 0 && dis < BACK_DIS && "back".equals(SharedPreferencesUtil.getinstance(getApplicationContext()).getString("boolean_LeaveOrBackSwitch"))) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (dis != 0 && dis < BACK_DIS && !isHaveDoBack(getApplication())) {
							new SendPushMessage().execute(HaierApplication.getIntenst().getHomeDeviceMac());
						}
					}
				}, REQUEST_TIME);
			}

		}

	}
	
	/**
	 * Queries the server's leave/back status for the home device and starts the first push when
	 * that status matches the current direction.
	 */
	class getOutGoInfo extends AsyncTask<String, String, OutGoInfoResult> {

		@Override
		protected OutGoInfoResult doInBackground(String... params) {
			
			OutGoInfoResult nodateResult = null;
			Log.e("LocationService", "getOutGoInfo doInBackground");
			try {
				String mac = HaierApplication.getIntenst().getHomeDeviceMac();
				if (!TextUtils.isEmpty(mac)) {
					StatusInfo statusInfo = new StatusInfo(mac);
					OutGoStatusRequest outGoStatusRequest = new OutGoStatusRequest(statusInfo);
					nodateResult = HaierAirNetLib
							.getInstance(getApplicationContext()).getOutGoInfoResult(outGoStatusRequest, HaierApplication.getIntenst().getUserId_2());
				}
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (HaierNetException e1) {
				e1.printStackTrace();
			} catch (HttpRequestException e1) {
				e1.printStackTrace();
			}

			return nodateResult;
		}

		// 执行完成
		@Override
		protected void onPostExecute(OutGoInfoResult results) {
			super.onPostExecute(results);
			// Cleared before the result is checked, so the next fix can start a new query even
			// after a failure.
			isWaitQuerayStatues = false;
			Log.e("LocationService", "getOutGoInfo onPostExecute");
			if (results != null && results.getstatus_result != null && results.getstatus_result.status != null
					&& "ERROR_OK".equals(results.getstatus_result.error)) {
				haveQuerayStatueScucess = true;
				List<String> listStatus = results.getstatus_result.status.string;
				if (listStatus != null) {
					// Sends at most one push: it returns at the first status entry that agrees
					// with both the distance side and the stored direction.
					for (int k = 0, size = listStatus.size(); k < size; k++) {
						String status = listStatus
								.get(k);
						if (dis != 0 && dis > BACK_DIS && "leave".equals(status) && "leave".equals(SharedPreferencesUtil.getinstance(getApplicationContext()).getString("boolean_LeaveOrBackSwitch"))) {
								new SendPushMessage().execute(HaierApplication.getIntenst().getHomeDeviceMac());
								return;
						} else if (dis != 0 && dis < BACK_DIS && "back".equals(status) && "back".equals(SharedPreferencesUtil.getinstance(getApplicationContext()).getString("boolean_LeaveOrBackSwitch"))) {
								new SendPushMessage().execute(HaierApplication.getIntenst().getHomeDeviceMac());
								return;
						} 
					}

				}
			}else {
				// A failed or non-OK query leaves the flag false, so the next fix queries again.
				haveQuerayStatueScucess = false;
			}

		}

	}

	
	
}
