/*
 * Runs a sticky background service that keeps one circular geofence around the current user's
 * saved home and, on enter or exit alerts, opens a dialog carrying the scene stored for arriving
 * or leaving. onCreate registers the broadcast receiver and gets the location proxy;
 * onStartCommand or a login broadcast sets userId and token and calls initGeoFence, which restarts
 * location updates, drops any old fence and re-adds it from the home record through
 * applyHomeGeoFence. Bound clients use the binder to receive location fixes, save the home
 * position, switch the back and leave reminders, and register one device scene per direction.
 * Fence alerts return as BROADCAST_ACTION to the same receiver, which may skip the first alert of
 * each fence and passes the rest to handleFenceAlert, which allows at most one dialog per
 * direction every half hour. userId, geoFencePendingIntent, noteCountMap and locationRequesting
 * are shared by all of these paths.
 */
package com.talderel.www.uHomeHaierGoodAir.service2;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.talderel.www.uHomeHaierGoodAir.AccountRecord;
import com.talderel.www.uHomeHaierGoodAir.GeoFenceRecord;
import com.talderel.www.uHomeHaierGoodAir.IGeofenceStatusCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.HandleGeoFenceDialog;
import com.talderel.www.uHomeHaierGoodAir.manager.GeoFenceManager;
import com.talderel.www.uHomeHaierGoodAir.utils.BroadcastActions;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GeoFenceService extends Service implements AMapLocationListener {
  private static final String TAG = GeoFenceService.class.getSimpleName();
  /**
   * Radius handed to addGeoFenceAlert for the home fence.
   */
  private static final int GEOFENCE_RADIUS = 1500;
  /**
   * Action of the fence PendingIntent; the receiver registered in initialize listens for it, so
   * fence alerts come back into this service.
   */
  public static final String BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

  /**
   * Static and package-visible; onDestroy treats a value starting with "appkillservice" as a
   * request for full teardown, anything else as a reason to restart itself.
   */
  static String logMessage = "";

  private static void setLogMessage(String msg){
    logMessage = msg;
  }
  private static String getLogMessage(){
    return logMessage;
  }

  /**
   * The one live fence alert; null means no fence is registered, and addHomeGeoFence only adds a
   * fence while it is null.
   */
  private PendingIntent geoFencePendingIntent;
  /**
   * Raised after each new fence so each fence PendingIntent gets its own request code rather than
   * updating an earlier one.
   */
  private int requestCodeCounter = 0;

  /**
   * Alerts seen per user since the fence was added; addHomeGeoFence sets it to 0 and
   * removeAllGeoFences clears it.
   */
  private HashMap<String,Integer> noteCountMap = new HashMap<>();

  private LocationManagerProxy locationManager;

  /**
   * -1 marks "no fix yet"; registerLocation replays the cached position only when both values
   * differ from -1.
   */
  private double latitude = -1;
  private double longitude= -1;

  private String city;
  private String district;
  private String address;

  /**
   * Remote listeners keyed by the client's tag; registering an existing tag replaces the earlier
   * callback.
   */
  private HashMap<String,IRemoteCallBack> callbacks = new HashMap<>();

  private static final String ACTION_START = TAG + ".START";
  private static final String ACTION_STOP = TAG + ".STOP";

  private String userId = "";
  private String token = "";

  /**
   * requestLocation does nothing while this is set, so callers run stopLocation first whenever
   * they need a different interval.
   */
  private volatile boolean locationRequesting = false;

  /**
   * Set only when the running request uses 2000 ms; onLocationChanged uses it to switch to 10000
   * ms after the first fix.
   */
  private volatile boolean longIntervalLocation = true;

  /**
   * When true, the first alert after a fence is added only bumps the counter and shows no dialog.
   */
  private volatile boolean firstNoteEnabled = true;

  private GeoFenceManager dataBaseGeoFenceManager;

  /**
   * When true, handleFenceAlert skips its half-hour gap check in both directions.
   */
  private volatile boolean ignoreNoteInterval = false;

  @Override
  public void onCreate() {
    super.onCreate();
    log("onCreate");
    initialize();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(geoFenceReceiver);

    log("onDestroy logMessage =" + getLogMessage());

    if (!getLogMessage().startsWith("appkillservice")) {

      // Unless the destroy was marked with "appkillservice", updates are stopped and the service
      // starts itself again with the same user and token, so fencing resumes in a new instance.
      log("onDestroy restart Service");
      stopLocation();

      // 确保自动启动service
      Intent localIntent = new Intent("haier.goodair.GeoFenceService");
      localIntent.setPackage("com.talderel.www.uHomeHaierGoodAir");
      localIntent.putExtra("userId", userId);
      localIntent.putExtra("token", token);
      startService(localIntent);

      setLogMessage("");
    }else {
      // Marked teardown: the fence is removed, the location proxy is stopped and destroyed, all
      // per-user state is cleared and the foreground state is dropped.
      removeAllGeoFences();
      stopLocation();
      locationManager.destroy();
      geoFencePendingIntent = null;
      noteCountMap.clear();
      callbacks.clear();
      stopForegroundNotification();
    }

  }

  private void stopLocation() {
    log("stopLocatin 停止定位"+this);
    locationManager.removeUpdates(this);
    locationRequesting = false;
  }

  private void removeAllGeoFences(){
    log("删除家的围栏  removeAllGeoFenceAlert");
    // Safe to call with no fence: with either value null nothing happens, so callers use it freely
    // before adding a fence.
    if(locationManager!=null && geoFencePendingIntent!=null){
      locationManager.removeGeoFenceAlert(geoFencePendingIntent);

      geoFencePendingIntent = null;
      noteCountMap.clear();
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    log("onStartCommand");
    // Captured before the intent overwrites userId, so a change of user forces initGeoFence even
    // when fencing is already set up.
    String lastUserId = userId;
    // A null intent is a sticky restart; the previous userId and token then stay in place.
    if (intent != null) {
      userId = intent.getStringExtra("userId");
      token = intent.getStringExtra("token");
    }
    log("userId="+userId+" token="+token);
    if(!geoFenceInitialized || !TextUtils.equals(lastUserId, userId)) {
      initGeoFence();
    }
    return START_STICKY;
  }

  private void  showForegroundNotification(){
    List<GeoFenceRecord> deviceList = GeoFenceManager.getInstance(this).listDevices(userId);

    // Foreground only while the user has at least one registered fence device; otherwise the
    // service leaves the foreground.
    if(deviceList!=null && deviceList.size()>0) {
      Notification noDetail = new Notification(R.drawable.wuran, "智能家居",
              System.currentTimeMillis());
      Intent localIntent = new Intent("haier.goodair.GeoFenceService");
      localIntent.setPackage("com.talderel.www.uHomeHaierGoodAir");
      PendingIntent localPendingIntent = PendingIntent.getActivity(this, 0, localIntent, 0);
      startForeground(1001, noDetail);
    }else{
      stopForegroundNotification();
    }
  }

  private void stopForegroundNotification(){
    stopForeground(true);
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  private void initialize() {
    dataBaseGeoFenceManager  = GeoFenceManager.getInstance(getBaseContext());
    // The receiver takes connectivity changes, fence alerts, login, logout and device
    // unbind/refresh; registering with BroadcastActions.PERMISSION limits delivery to senders
    // holding that permission.
    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    intentFilter.addAction(BROADCAST_ACTION);
    intentFilter.addAction("com.talderel.ACTION.login");
    intentFilter.addAction("com.talderel.ACTION.logout");
    intentFilter.addAction("com.haieruhom.ACTION.unbind_device_success");
    intentFilter.addAction("com.haieruhom.ACTION.refresh_device_success");
    registerReceiver(geoFenceReceiver,intentFilter, BroadcastActions.PERMISSION, null);
    locationManager = LocationManagerProxy.getInstance(this);
  }

  private boolean geoFenceInitialized = false;

  private void initGeoFence() {
    // Set first, so later onStartCommand calls for the same user skip re-initialising.
    geoFenceInitialized  = true;

    // Stopped before requesting because requestLocation ignores calls while a request is active;
    // this forces a fresh 2000 ms request.
    stopLocation();
    requestLocation(2000);

    // Cleared so applyHomeGeoFence can add a fence from the stored home; addHomeGeoFence refuses
    // while one exists.
    removeAllGeoFences();

    AccountRecord geoFenceHome = dataBaseGeoFenceManager.findHome(userId);

    log("初始化围栏 " + new Gson().toJson(geoFenceHome));

    applyHomeGeoFence(geoFenceHome);
  }

  private void applyHomeGeoFence(AccountRecord geoFenceHome) {
    if(geoFenceHome != null){
      // The home record carries the back reminder in loggedIn and the leave reminder in
      // notifyEnabled; with both off the fence is dropped, and with a null record nothing changes.
      if(!geoFenceHome.getLoggedIn() && !geoFenceHome.getNotifyEnabled()){
        removeAllGeoFences();
        stopForegroundNotification();
      }else {
        removeAllGeoFences();
        // setHomeGeoFence stores the latitude string in avatarUrl and the longitude string in
        // token, so these two fields are the fence centre.
        addHomeGeoFence(geoFenceHome.getAvatarUrl(), geoFenceHome.getToken());
        showForegroundNotification();
      }
    }
  }

  private void requestLocation( int interval) {
    if(!locationRequesting) {
      locationManager.requestLocationData("lbs", interval, 15, this);
      locationRequesting = true;
      // Only exactly 2000 sets longIntervalLocation; a call with 10000 clears it.
      if(interval == 2000){
        longIntervalLocation = true;
      }else{
        longIntervalLocation = false;
      }
    }
  }

  private List<GeoFenceRecord> getDeviceList(){
    log("userId = "+userId);
    return dataBaseGeoFenceManager.listDevices(userId);
  }

  private void addHomeGeoFence(String latitude,String longitude) {
    // Has no effect when updates are already running, since requestLocation returns early.
    requestLocation(10000);

    // With a fence already present nothing is added; callers remove the old fence first to move
    // it.
    if (geoFencePendingIntent == null) {
      log("添加家的围栏  latitude=" + latitude + " longitude=" + longitude);
      Intent intent = new Intent(BROADCAST_ACTION);
      geoFencePendingIntent = PendingIntent.getBroadcast(getBaseContext(),requestCodeCounter,intent,PendingIntent.FLAG_UPDATE_CURRENT );
      requestCodeCounter++;
      // The coordinate strings are parsed here, so a non-numeric latitude or longitude throws
      // NumberFormatException.
      locationManager.addGeoFenceAlert(Double.parseDouble(latitude),Double.parseDouble(longitude),GEOFENCE_RADIUS,-1,geoFencePendingIntent);
      // Resets the count so the first alert of this new fence can be skipped by the receiver.
      noteCountMap.put(userId, 0);
    }
  }

  /**
   * Record fields are reused: fenceAddress holds the device mac, radius holds the kind (1 leave, 2
   * back), fenceName the user id and fenceType the scene id.
   */
  private void saveGeoFenceDevice(String deviceMac,int radiu,String type){
    log("数据库添加围栏设备  mac="+deviceMac);
    GeoFenceRecord mGeoFenceDevice = new GeoFenceRecord();

    mGeoFenceDevice.setFenceAddress(deviceMac);
    mGeoFenceDevice.setRadius(radiu);
    mGeoFenceDevice.setFenceName(userId);
    mGeoFenceDevice.setFenceType(type);

    insertDevice(mGeoFenceDevice);
  }

  private void insertDevice(GeoFenceRecord device){
    dataBaseGeoFenceManager.insertDevice(device);
  }

  private void updateDevice(GeoFenceRecord device){
    log("  dataBaseGeoFenceManager.hashCode()="+dataBaseGeoFenceManager.hashCode());
    dataBaseGeoFenceManager.updateDevice(device);
  }

  private void deleteDevice(GeoFenceRecord device){
    dataBaseGeoFenceManager.deleteDevice(device);
  }

  private void deleteDevicesByMac(String mac){
    // Deletes every record of this user with that mac, whatever its kind.
    List<GeoFenceRecord> mergedGeoFences = dataBaseGeoFenceManager.findDevices(userId, mac);

    if(mergedGeoFences!=null){
      for(GeoFenceRecord record:mergedGeoFences){
        dataBaseGeoFenceManager.deleteDevice(record);
      }
    }
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    // Only fixes with error code 0 update the cached position and reach clients.
    if (aMapLocation != null &&
            aMapLocation.getAMapException().getErrorCode() == 0) {
              /* 位置变化的回调方法 */
      latitude = aMapLocation.getLatitude();
      longitude = aMapLocation.getLongitude();
      city = aMapLocation.getCity();
      district = aMapLocation.getDistrict();
      address = aMapLocation.getAddress();

      String message = "" + "Latitude=" + aMapLocation.getLatitude() + " "
              + "Longitude=" + aMapLocation.getLongitude();
      log("onLocationChanged " + message);
      //发送消息去界面显示
      Iterator<Map.Entry<String, IRemoteCallBack>> iterator = callbacks.entrySet().iterator();
      while (iterator.hasNext()){
        Map.Entry<String, IRemoteCallBack> next = iterator.next();
        IRemoteCallBack callBack = next.getValue();
        // A RemoteException, for example from a dead client, is printed and the loop continues;
        // that callback stays in the map.
        try {
          log("回调位置监听  callBack="+callBack+" lat="+latitude+" lon="+longitude+" city="+city+" district="+district);
          callBack.onResult(latitude,longitude,city,district,address);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }

      // Example: the first fix after initGeoFence (2000 ms) with the back reminder on runs
      // stopLocation and requestLocation(10000), which clears longIntervalLocation, so later fixes
      // leave the request alone; with no home or both reminders off, updates stop.
      AccountRecord geoFenceHomeCache = GeoFenceManager.getInstance(this).findHome(userId);

      if(geoFenceHomeCache!=null && (geoFenceHomeCache.getLoggedIn() || geoFenceHomeCache.getNotifyEnabled())){
        if(longIntervalLocation){
          stopLocation();
          requestLocation( 10000);
        }
      }else{
        stopLocation();
      }
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    if (location != null) {
              /* 位置变化的回调方法 */
      latitude = location.getLatitude();
      longitude = location.getLongitude();

      String message = "" + "location=" + location.getLatitude() + " "
              + "location=" + location.getLongitude();
      log(message);
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onProviderDisabled(String provider) {

  }

  private BroadcastReceiver geoFenceReceiver = new  BroadcastReceiver(){
    @Override
    public void onReceive(Context context, Intent intent) {
      // Fence alert; status 0 means outside the region (leaving home), any other value inside
      // (arriving).
      if(BROADCAST_ACTION.equals(intent.getAction())){
        int status = intent.getExtras().getInt("status");

        if (status == 0){
          log("不在区域--离家");
        } else {
          log("在区域内--回家");
        }

        // The count exists only after addHomeGeoFence has run for the current userId.
        int messageCount = noteCountMap.get(userId);
        log(userId + "第" + messageCount + "次提醒");

           // Example: a new fence has count 0; its first alert sets 1 and returns without a
           // dialog; the second and later alerts reach handleFenceAlert with the count left at 1.
           if(messageCount == 0 && firstNoteEnabled) {
             noteCountMap.put(userId, messageCount + 1);
             return;
           }else {
             handleFenceAlert(context, status);
           }
      }
      if(intent.getAction().equals("com.talderel.ACTION.logout")){
        log("用户退出  loginOut");
        // Clearing userId makes later lookups use the empty id until the next login.
        userId = "";
        removeAllGeoFences();
        stopLocation();
        stopForegroundNotification();
      }

      if(intent.getAction().equals("com.talderel.ACTION.login")){
        log("用户登录  login");
        userId = intent.getStringExtra("userId");
        token = intent.getStringExtra("token");
        // Re-initialises for the new user whether or not fencing was set up before.
        initGeoFence();
      }

      if(intent.getAction().equals("com.haieruhom.ACTION.unbind_device_success")){
        String macAddress = intent.getStringExtra("mac");
        log("用户解绑设备删除数据库围栏设备 "+macAddress);
        // Deletes using the service's current userId, not one from the intent.
        deleteDevicesByMac(macAddress);
      }

      if(intent.getAction().equals("com.haieruhom.ACTION.refresh_device_success")){
        String macs = intent.getStringExtra("macs");
        // The refresh path uses the account id from the intent, which may differ from the
        // service's userId.
        String accountId = intent.getStringExtra("userId");
        List<GeoFenceRecord> listGeoFence = dataBaseGeoFenceManager.listDevices(accountId);
        // Example: macs "A,B" with stored records A and C deletes C; a missing or empty macs
        // string deletes every record of that account.
        if(macs!=null && !"".equals(macs)){
          log("获取设备列表 macs="+macs);
          String[] macsArray = macs.split(",");
          for(GeoFenceRecord dataBaseDevice:listGeoFence){
            boolean contains = false;
            for(String mac:macsArray){
              if(dataBaseDevice.getFenceAddress().equals(mac)){
                contains = true;
              }
            }
            if(!contains){
              log("获取设备列表，同步删除围栏设备"+ dataBaseDevice.getFenceAddress());
              dataBaseGeoFenceManager.deleteDevice(dataBaseDevice);
            }
          }
        }
        else{
            log("获取设备列表为空，清空数据库围栏设备");
            for(GeoFenceRecord dataBaseDevice:listGeoFence){
              dataBaseGeoFenceManager.deleteDevice(dataBaseDevice);
            }

        }


      }




    }
  };

  private void handleFenceAlert(Context context, int status) {
    log("  dataBaseGeoFenceManager.hashCode()=" + dataBaseGeoFenceManager.hashCode());
    AccountRecord geoFenceHome = dataBaseGeoFenceManager.findHome(userId);
    long nowTime = new Date().getTime();

    // Leaving needs the leave flag, at least one kind-1 record and more than 1,800,000 ms (30
    // minutes) since createdTime, which acts as the last leave alert time; a new home has 0 there,
    // so its first leave alert passes.
    if(status == 0){
      if(!geoFenceHome.getNotifyEnabled()){
        log("离家提醒未开启");
        return;
      }else{
        List<GeoFenceRecord> leaveDeviceList = dataBaseGeoFenceManager.listDevicesOfType(userId,1);

        if(leaveDeviceList!=null && leaveDeviceList.size()!=0) {
          GeoFenceRecord mOpenLeaveDevice = leaveDeviceList.get(0);

          //离家提醒
          if(nowTime -geoFenceHome.getCreatedTime() > 1800000L || ignoreNoteInterval) {
            log("时间大于半小时提醒 geoFenceHome.getIsNoteLeave()=" + geoFenceHome.getNotifyEnabled() + " nowTime = " + nowTime + " geoFenceHome.getLastNoteLeaveTime()=" + geoFenceHome.getCreatedTime());
            if (geoFenceHome.getNotifyEnabled()) {
              // The time is saved before the dialog opens, so a second leave alert within 30
              // minutes is suppressed.
              geoFenceHome.setCreatedTime(new Date().getTime());
              dataBaseGeoFenceManager.saveHome(geoFenceHome);
              openHandleDialog("0", mOpenLeaveDevice.getFenceType());
            }
          }else{
            log("时间小于半小时不提醒");
          }
        }else {
          log("无离家提醒设备");
        }
      }
    }else{
      // Arriving mirrors the leave case with the loggedIn flag, kind-2 records and lastSyncTime as
      // the last back alert time; its dialog gets status "1".
      if(!geoFenceHome.getLoggedIn()){
        log("回家提醒未开启");
        return;
      }else{
        List<GeoFenceRecord> backDeviceList = dataBaseGeoFenceManager.listDevicesOfType(userId,2);

        if(backDeviceList!=null && backDeviceList.size()!=0) {
          GeoFenceRecord mOpenBackDevice = backDeviceList.get(0);

          //回家提醒
          if(nowTime -1800000L >  geoFenceHome.getLastSyncTime()|| ignoreNoteInterval) {
            log("时间大于半小时提醒 mGeoFenceDevice.getIsNoteBack()" + geoFenceHome.getLoggedIn() + " nowTime = " + nowTime + " mGeoFenceDevice.getLastNoteLeaveTime()=" + geoFenceHome.getCreatedTime());
            if (geoFenceHome.getLoggedIn()) {
              geoFenceHome.setLastSyncTime(new Date().getTime());
              dataBaseGeoFenceManager.saveHome(geoFenceHome);
              openHandleDialog("1", mOpenBackDevice.getFenceType());
            }
          }else{
            log("时间小于半小时不提醒");
          }
        }else{
          log("无回家提醒设备");
        }
      }

    }
  }


  private void openHandleDialog(String status,String sceneId){
    log("openDialog  status="+status+" sceneId="+sceneId);
    Intent dialogIntent = new Intent(this, HandleGeoFenceDialog.class);
    dialogIntent.putExtra(HandleGeoFenceDialog.EXTRA_STATUS, status);
    dialogIntent.putExtra(HandleGeoFenceDialog.EXTRA_SCENE_ID, sceneId);
    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(dialogIntent);
  }

  public boolean isAppForeground(Context context){
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Reads the single top task; an empty list counts as foreground, otherwise the top activity's
    // package is compared with this app's.
    List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
    if (task.isEmpty()) {
      return true;
    }

    return task.get(0).topActivity.getPackageName().equals(context.getPackageName());
  }

  private final IRemoteGeoFence.IRemoteGeoFenceStub binder = new IRemoteGeoFence.IRemoteGeoFenceStub(){

    @Override
    public void  registerLocation(String tag,IRemoteCallBack liberarcallback) throws RemoteException {
      log("注册位置监听 "+liberarcallback.toString());
      callbacks.put(tag,liberarcallback);

      // With no request running, a 2000 ms request starts and the client gets the next fix through
      // onLocationChanged; otherwise the cached fix is sent at once if one exists.
      if(!locationRequesting) {
        requestLocation( 2000);
      }else{
        if(latitude!=-1 && longitude!=-1  ){
          liberarcallback.onResult(latitude, longitude, city, district,address);
        }
      }
    }

    @Override
    public void unRegisterLocation(String tag) throws RemoteException {
      log("取消注册位置监听 "+tag.toString());
      callbacks.remove(tag);
    }

    @Override
    public void setHomeGeoFence(String address, String lat, String lon) {
      log("保存家的位置 "+address);
      AccountRecord geoFenceHomeCache = dataBaseGeoFenceManager.findHome(userId);
      // A new record is built each time: address in nickName, latitude in avatarUrl, longitude in
      // token, userId in userName; flags and alert times are copied from any existing home.
      AccountRecord saveGeoFenceHome = new AccountRecord();
      saveGeoFenceHome.setNickName(address);
      saveGeoFenceHome.setAvatarUrl(lat);
      saveGeoFenceHome.setToken(lon);
      saveGeoFenceHome.setLoggedIn(false);
      saveGeoFenceHome.setNotifyEnabled(false);
      saveGeoFenceHome.setUserName(userId);

      if(geoFenceHomeCache!=null){
        saveGeoFenceHome.setLoggedIn(geoFenceHomeCache.getLoggedIn());
        saveGeoFenceHome.setNotifyEnabled(geoFenceHomeCache.getNotifyEnabled());
        saveGeoFenceHome.setLastSyncTime(geoFenceHomeCache.getLastSyncTime());
        saveGeoFenceHome.setCreatedTime(geoFenceHomeCache.getCreatedTime());
        // Compared as strings, so "31.2" and "31.20" count as a move; the fence moves only if a
        // reminder is on.
        if(!geoFenceHomeCache.getAvatarUrl().equals(lat) || !geoFenceHomeCache.getToken().equals(lon)) {
          // 如果已经打开家的围栏  在用户修改地址后  同步修改围栏中的家
          if(geoFenceHomeCache.getLoggedIn() || geoFenceHomeCache.getNotifyEnabled()) {
            log("家位置经纬度发生变化,重新开启围栏 address="+address);
            removeAllGeoFences();
            addHomeGeoFence(lat,lon);
          }
        }else{
          log("家位置经纬度未发生变化 address="+address);
        }
      }else{
        // A first home gets alert times of 0, so neither direction is throttled at first.
        saveGeoFenceHome.setLastSyncTime(0l);
        saveGeoFenceHome.setCreatedTime(0l);
      }

      dataBaseGeoFenceManager.saveHome(saveGeoFenceHome);
    }

    @Override
    public void registerGeoFenceLeave(String mac, String type) {
      // type is the scene to run on leaving home; one leave scene a user (NOTE_BACK_LEAVE_TYPE 1)
      dataBaseGeoFenceManager.deleteDeviceOfType(userId, 1);
      saveGeoFenceDevice(mac, 1, type);
    }

    @Override
    public void registerGeoFenceBack(String mac, String type) {
      // type is the scene to run on arriving home; one back scene a user (NOTE_BACK_LEAVE_TYPE 2)
      dataBaseGeoFenceManager.deleteDeviceOfType(userId, 2);
      saveGeoFenceDevice(mac, 2, type);
    }

    @Override
    public void registerGeoFence(String mac, String lat, String lon, String flag) {
      // older form: the switch carries no scene, and the fence is the home's
      if (flag.endsWith("back")) {
        registerGeoFenceBack(mac, "");
      } else {
        registerGeoFenceLeave(mac, "");
      }
    }

    @Override
    public void unRegisterGeoFence(String mac, String flag) {
      // The kind is matched against the radius field, where saveGeoFenceDevice stored 1 or 2.
      int kind = flag.endsWith("back") ? 2 : 1;
      List<GeoFenceRecord> records = dataBaseGeoFenceManager.findDevices(userId, mac);
      if (records != null) {
        for (GeoFenceRecord record : records) {
          if (Integer.valueOf(kind).equals(record.getRadius())) {
            deleteDevice(record);
          }
        }
      }
    }

    @Override
    public void setNoteBackStatus(boolean isNoteBack) {
      log("设置回家提醒状态 "+address);
      AccountRecord geoFenceHomeCache = dataBaseGeoFenceManager.findHome(userId);

      if(geoFenceHomeCache != null) {
        // Saved before applyHomeGeoFence, which then adds or removes the fence and foreground
        // state from the updated flags.
        geoFenceHomeCache.setLoggedIn(isNoteBack);
        dataBaseGeoFenceManager.saveHome(geoFenceHomeCache);
        applyHomeGeoFence(geoFenceHomeCache);
      }else{
        log("暂无家的位置 geoFenceHomeCache = null");
      }
    }

    @Override
    public void setNoteLeaveStatus(boolean isNoteLeave) {
      log("设置离家提醒状态 "+address);
      AccountRecord geoFenceHomeCache = dataBaseGeoFenceManager.findHome(userId);

      if(geoFenceHomeCache != null) {
        geoFenceHomeCache.setNotifyEnabled(isNoteLeave);
        dataBaseGeoFenceManager.saveHome(geoFenceHomeCache);
        applyHomeGeoFence(geoFenceHomeCache);
      } else {
        log("暂无家的位置 geoFenceHomeCache = null");
      }
    }

    @Override
    public void getNoteBackLeaveStatus(IGeofenceStatusCallBack callBack) throws RemoteException {
      AccountRecord geoFenceHomeCache = dataBaseGeoFenceManager.findHome(userId);

      if(geoFenceHomeCache != null) {
        // Reports (back, leave); with no home record both are false.
        callBack.onResult(geoFenceHomeCache.getLoggedIn(), geoFenceHomeCache.getNotifyEnabled());
      } else {
        callBack.onResult(false, false);
      }
    }
  };

  // 日志输出已关闭
  private void log(String tag){
  }

  public String getAppId() {
    // Reads from the application meta-data in the manifest through readMetaData.
    return readMetaData("APP_ID");
  }

  public String getAppKey() {
    return readMetaData("APP_KEY");
  }

  public String getVersionName() {
    // Stays empty when the package lookup fails.
    String versionName = "";
    PackageManager pm = getPackageManager();
    try {
      PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
      versionName = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  private String readMetaData(String key) {
    String metaData = "";
    ApplicationInfo appInfo;
    try {
      appInfo = getPackageManager().getApplicationInfo(
              getPackageName(), PackageManager.GET_META_DATA);
      // Returns "" when the app has no meta-data bundle; a key missing from an existing bundle
      // gives null from getString.
      if (appInfo.metaData != null) {
        metaData = appInfo.metaData.getString(key);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return metaData;
  }
}
