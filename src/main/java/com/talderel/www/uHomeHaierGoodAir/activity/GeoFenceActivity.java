/*
 * Lets the user turn back-home and leave-home switching on or off for one air conditioner, using a
 * geofence service bound through AIDL. onCreate reads the device id, MAC, city id and coordinates
 * from the launching intent and binds the service. Views are wired up and initData runs only once
 * the binder connects. Marking or resetting the position starts a scan animation, posts a
 * ten-second timeout and asks the service for a location. onResult maps the reported city and
 * district to a city id and saves it to the cloud, and initData then redraws the page. Each toggle
 * registers or unregisters a geofence with the service and reports its new on/off state to the
 * server.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceAttribute;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceNetTypeConst;
import com.talderel.www.uHomeHaierGoodAir.GeoFenceDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.TCity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.IRemoteCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.utils.NetUtils;

public class GeoFenceActivity extends BaseActivity {

    private ToggleButton toggleButtonBack, toggleButtonLeave;
    /**
     * Device identity and location come from the launching intent. lat and lon stay strings and
     * are replaced only after a successful location save. initData treats null, empty or the text
     * "null" as no marked position.
     */
    private String deviceId, city, lat, lon, cityId, district,mac;
    private Button markPosition;
    private LinearLayout mResetLocLay;
    private TextView mResetPosition;
    private ImageView mlocationScan;
    private ImageView mlocationSuccess,mlocationCoordinate;
    private TextView markPotisionDesc, mDesc;
    private DeviceManager mDeviceManager;
    /**
     * True only when the device manager reports the device's net type as LOCAL, and only such
     * devices may start a new location fix.
     */
    private boolean isLocalDevice = false;

    /**
     * Null until onServiceConnected and again after a disconnect. The handler, toggles and worker
     * threads call it without a null check, so they depend on the connection being live.
     */
    private IRemoteGeoFence mService = null;
    private static final String TAG = GeoFenceActivity.class.getSimpleName();

    /**
     * Message codes handled on the main thread. LOC_RESET_TIMEOUT ends a failed reset of an
     * already marked position. LOC_TIMEOUT ends a failed first marking, an unmatched city or a
     * failed save, and it also unregisters the location listener.
     */
    private static final int LOC_RESET_TIMEOUT = 1110;
    private static final int LOC_TIMEOUT = 1111;
    /**
     * Created on the main thread along with the activity, so timeout runnables posted to it from
     * worker threads run on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case LOC_RESET_TIMEOUT:
                    Toast.makeText(GeoFenceActivity.this, "定位失败", Toast.LENGTH_LONG).show();
                    initData();
                    markPosition.setVisibility(View.INVISIBLE);
                    markPosition.setEnabled(true);
                    stopAnim();
                    break;
                case LOC_TIMEOUT:
                    Toast.makeText(GeoFenceActivity.this, "定位失败", Toast.LENGTH_LONG).show();
                    try {
                        // The class name is the key passed to registerLocation, so the same string
                        // must be used here to drop that listener.
                        mService.unRegisterLocation(GeoFenceActivity.this.getClass().getName());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // lat and lon are unchanged after a failure, so initData restores whichever
                    // layout, marked or unmarked, they already describe.
                    initData();
                    markPosition.setVisibility(View.VISIBLE);
                    markPosition.setEnabled(true);
                    stopAnim();
                    break;
            }
        };
    };

    ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // initViews runs here rather than in onCreate, so no listener can reach mService
            // before the binder exists. A reconnect runs it again and re-attaches the listeners.
            mService = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(service);
            initViews();
        }
    };

    /**
     * Binds by explicit action plus package so the intent resolves inside this app.
     * BIND_AUTO_CREATE starts the service if it is not running. Binding is skipped while a binder
     * is already held.
     */
    private void bindRemoteService() {
        if (mService == null) {
            Intent intentGeoFence = new Intent("haier.goodair.GeoFenceService");
            intentGeoFence.setPackage("com.talderel.www.uHomeHaierGoodAir");
            bindService(intentGeoFence, mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence);
        initActionBar();

        deviceId = getIntent().getStringExtra("device_id");
        mac = getIntent().getStringExtra("device_mac");
        // The device is looked up by MAC, not by device id. If the manager does not know it,
        // isLocalDevice stays false and marking stays disabled.
        UpDevice device = getDeviceManager().getDevice(mac);
        if(null != device){
            UpSdkDeviceNetTypeConst type = device.getNetType();
            if(type == UpSdkDeviceNetTypeConst.LOCAL){
                isLocalDevice = true;
            }
        }

        cityId = getIntent().getStringExtra("device_cityId");
        // Resolves the city id to the city and district names used in the description. With an
        // unknown id, both stay null.
        TCity tCity = DatabaseManager.getInstance(this).getCityByAreaId(cityId);
        if (tCity != null) {
            city = tCity.getNamecn();
            district = tCity.getDistrictcn();
        }
        lat = getIntent().getStringExtra("device_lat");
        lon = getIntent().getStringExtra("device_lon");

        bindRemoteService();
    }

    private void statAnim(){
        // Plays the scan animation on the locating image with a linear interpolator, so the
        // rotation speed stays constant.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.location_tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            mlocationScan.startAnimation(operatingAnim);
        }
    }

    private void stopAnim(){
        mlocationScan.clearAnimation();
    }

    private DeviceManager getDeviceManager() {
        // Reads the manager from the current user on each call and caches it in the field.
        mDeviceManager = UserManager.getInstance(getApplicationContext()).getAirUser().deviceManager;
        return mDeviceManager;
    }

    private void initActionBar() {
        // Replaces the stock action bar with a custom title view. Its left icon finishes the
        // activity and its right icon is cleared.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.actionbar_layout, null);
            TextView title = (TextView) v.findViewById(R.id.action_title);
            title.setText("回家离家开关机");
            ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });

            ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
            right.setImageDrawable(null);
            actionBar.setCustomView(v);
        }
    }

    private void initViews() {
        mDesc = (TextView) findViewById(R.id.desc);
        markPosition = (Button) findViewById(R.id.btn_mark);
        markPotisionDesc = (TextView) findViewById(R.id.mark_potision_desc);
        toggleButtonBack = (ToggleButton) findViewById(R.id.toggleButton_back_switch);
        toggleButtonLeave = (ToggleButton) findViewById(R.id.toggleButton_leave_switch);
        mlocationScan = (ImageView)findViewById(R.id.loc_scan);
        mlocationSuccess = (ImageView)findViewById(R.id.loc_success);
        mlocationCoordinate = (ImageView)findViewById(R.id.loc_coordinate);
        mResetPosition = (TextView)findViewById(R.id.reset_position);
        mResetLocLay = (LinearLayout)findViewById(R.id.reset_loc_lay);
        // This listener is attached before initData. So whenever the stored state differs, the
        // setChecked calls in updateButonStatus also fire it, registering the fence and reporting
        // the status just as a tap would.
        toggleButtonBack.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleButtonBack.setChecked(isChecked);
                String status = "";
                if(isChecked) {
                    registerGeoFence("_action_geofence_back");
                    status = "on";
                }else {
                    unRegisterGeoFence("_action_geofence_back");
                    status = "off";
                }
                // Reports the new switch state to the server, keyed by MAC. The result is only
                // logged.
                saveDeviceStatusNew("back", mac, status);
            }
        });

        toggleButtonLeave.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The leave fence needs coordinates. Without them the change is dropped, with a
                // toast showing the raw values.
                if(lat == null || lon == null || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)){
                    Toast.makeText(GeoFenceActivity.this, "lat = " + lat + "lon = " + lon, Toast.LENGTH_LONG).show();
                    return;
                }
                toggleButtonLeave.setChecked(isChecked);
                String status = "";
                if(isChecked) {
                    registerGeoFence("_action_geofence_leave");
                    status = "on";
                }else {
                    unRegisterGeoFence("_action_geofence_leave");
                    status = "off";
                }
                saveDeviceStatusNew("leave", mac, status);
            }
        });

        // Resetting the position follows the same locating path as first marking but times out
        // with LOC_RESET_TIMEOUT. A non-local device only gets the explanation text shown.
        mResetPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String netType = NetUtils.getNetConnect(GeoFenceActivity.this);
                // NetUtils reports "NO" when there is no connection, and the toast text comes from
                // error code 90008 in HttpException.
                if("NO".equals(netType)){
                    Toast.makeText(GeoFenceActivity.this, HttpException.buildException(null, 90008).getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                if(isLocalDevice){
                    markPosition.setVisibility(View.INVISIBLE);
                    markPosition.setEnabled(false);
                    statAnim();
                    mDesc.setText("正在定位中...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The timeout is posted before the three-second pause, so it fires
                                // ten seconds after the tap. That leaves about seven seconds for
                                // the service to answer after registerLocation, and onResult
                                // cancels it.
                                handler.postDelayed(locResetTimeOutRun, 10 * 1000);
                                Thread.sleep(3000);
                                mService.registerLocation(GeoFenceActivity.this.getClass().getName(), remoteCallback);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }else{
                    markPotisionDesc.setVisibility(View.VISIBLE);
                }
            }
        });
        initData();
    }

    private void initData() {
        updateButonStatus();
        // Missing, empty or literal "null" coordinates mean no position is marked, so the switches
        // are disabled.
        if (lat == null || lon == null || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || "null".equals(lat) || "null".equals(lon)) {
            noLatLon();
            return;
        }
        // An unknown cityId counts as "not marked". Coordinates equal to the city's
        // own centre count as "not marked", since they are the default location rather than a
        // user-chosen one.
        TCity tCity = DatabaseManager.getInstance(this).getCityByAreaId(cityId);
        if (tCity == null) {
            noLatLon();
            return;
        }
        // The comparison of doubles is exact. With a city centre of 39.9/116.4 and a device at
        // 39.9/116.4 the page shows unmarked, while any difference at all counts as marked.
        double tCityLat = Double.parseDouble(tCity.getLatitude());
        double tCityLon = Double.parseDouble(tCity.getLongitude());
        double  dLat= Double.parseDouble(lat);
        double  dLon= Double.parseDouble(lon);
        if(tCityLat == dLat && tCityLon == dLon){
            noLatLon();
        }else{
            // A marked position enables both switches and shows the success icon and the reset
            // link. The place is described as the city, or as city plus district when the two
            // differ.
            toggleButtonBack.setEnabled(true);
            toggleButtonLeave.setEnabled(true);
            mlocationSuccess.setVisibility(View.VISIBLE);
            mlocationCoordinate.setVisibility(View.INVISIBLE);
            markPosition.setVisibility(View.INVISIBLE);
            mResetLocLay.setVisibility(View.VISIBLE);
            if (city.equals(district)) {
                mDesc.setText(city);
            } else {
                mDesc.setText(city + "  " + district);
            }
        }
    }

    /**
     * In the unmarked layout the switches are disabled and the mark button is shown. The button is
     * clickable only for local devices, and other devices see the explanation text instead.
     */
    private void noLatLon(){
        toggleButtonBack.setEnabled(false);
        toggleButtonLeave.setEnabled(false);
        mlocationSuccess.setVisibility(View.INVISIBLE);
        mlocationCoordinate.setVisibility(View.VISIBLE);
        markPosition.setVisibility(View.VISIBLE);
        mResetLocLay.setVisibility(View.INVISIBLE);
        mDesc.setText("您当前还没有标记空调的位置");
        if(!isLocalDevice){
            markPosition.setEnabled(false);
            markPotisionDesc.setVisibility(View.VISIBLE);
        }else{
            markPosition.setEnabled(true);
            markPotisionDesc.setVisibility(View.GONE);
        }
        // Starts a first location fix. The flow ends in onResult, in locTimeOutRun after ten
        // seconds, or in the save callback.
        markPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String netType = NetUtils.getNetConnect(GeoFenceActivity.this);
                if("NO".equals(netType)){
                    Toast.makeText(GeoFenceActivity.this, HttpException.buildException(null, 90008).getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                markPosition.setVisibility(View.INVISIBLE);
                markPosition.setEnabled(false);
                statAnim();
                mDesc.setText("正在定位中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Uses locTimeOutRun. Its LOC_TIMEOUT path unregisters the listener
                            // and shows the mark button again, which the reset path does not do.
                            handler.postDelayed(locTimeOutRun, 10 * 1000);
                            Thread.sleep(3000);
                            mService.registerLocation(GeoFenceActivity.this.getClass().getName(), remoteCallback);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Sends the switch state for function "back" or "leave" to the server. Success and failure are
     * only logged.
     */
    private void saveDeviceStatusNew(String function, String mac, String status) {
        UserManager.getInstance(this).getAirUser().airBusinessManager
                .saveDeviceStatusNew(this, function, mac, status, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult result) {
                HaierDebug.log(TAG, "回家离家saveDeviceStatusNew onSuccess" + result.getRetCode() + result.getRetInfo());
            }

            @Override
            public void onFailure(BaseException error) {
                HaierDebug.log(TAG, "回家离家saveDeviceStatusNew onFailure" + (error == null ? "" : error.getCode()));
            }
        });
    }

    /**
     * Asks the service to watch the current lat/lon for this MAC. The flag names the fence, back
     * or leave, so unRegisterGeoFence must pass the same flag. Remote errors are only printed.
     */
    private void registerGeoFence(String flag) {
        try {
            mService.registerGeoFence(mac, lat, lon, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void unRegisterGeoFence(String flag) {
        try {
            mService.unRegisterGeoFence(mac, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the switches from the locally stored geofence row for this user and MAC. With no
     * row, they keep their current state.
     */
    private void updateButonStatus() {
        String userId = HaierPreference.getInstance(this).getUserId();
        GeoFenceDevice geoFenceDevice = DatabaseManager.getInstance(this).getGeoFenceDeviceByMac(userId, mac);
        if (geoFenceDevice != null) {
            toggleButtonBack.setChecked(geoFenceDevice.getIsNoteBack());
            toggleButtonLeave.setChecked(geoFenceDevice.getIsNoteLeave());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by the service, possibly off the main thread, so all view work is posted to a
     * main-looper handler below.
     */
    private IRemoteCallBack remoteCallback = new IRemoteCallBack.IRemoteCallBackStub() {

        @Override
        public void onResult(final double lat, final double lon, final String city, final String district, final String address) throws RemoteException {
            // Cancels both timeouts so the pending one does not also fire, then drops the location
            // listener so only one fix is handled.
            handler.removeMessages(LOC_TIMEOUT);
            handler.removeCallbacks(locTimeOutRun);
            handler.removeCallbacks(locResetTimeOutRun);
            try {
                mService.unRegisterLocation(GeoFenceActivity.this.getClass().getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            String mDistrict = "";
            String mCity = "";
            if (!TextUtils.isEmpty(district)) {
                // The district keeps only the text before its first 县 or 区, and the city the text
                // before its first 市, before the city-table lookup. For example, "AB区" becomes
                // "AB" and "A县B区" becomes "A".
                mDistrict = district.split("县|区")[0];
            }
            if (!TextUtils.isEmpty(city)) {
                mCity = city.split("市")[0];
            }
            // A null id means the names match no row, and that is handled as a failed fix through
            // LOC_TIMEOUT.
            final String cityId = getCityId(mCity, mDistrict);
            Log.d(TAG, "cityId=" + cityId + " lat=" + lat + " lon= " + lon);
            Handler mainHandler = new Handler(GeoFenceActivity.this.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(cityId != null)
                        changeDeviceLocation("" + lat, "" + lon, cityId, city, district);
                    else
                        handler.sendEmptyMessage(LOC_TIMEOUT);
                }
            });
        }
    };

    /**
     * Saves the new coordinates and city id to the cloud device record with empty attributes. Only
     * on result code "00000" are the fields updated, other screens notified by a global and a
     * local broadcast, and the page redrawn. Any other code or a failure is handled as
     * LOC_TIMEOUT.
     */
    private void changeDeviceLocation(final String lat, final String lon, final String cityId, final String city, final String mDistrict){
        UpCloudDeviceAttribute attr = new UpCloudDeviceAttribute("","");
        UpCloudDeviceLocation location = new UpCloudDeviceLocation(lon, lat, cityId);
        DeviceManager mDeviceManager = UserManager.getInstance(getApplicationContext()).getAirUser().deviceManager;
        String mUserID = HaierPreference.getInstance(this).getUserId();
        mDeviceManager.modifyDeviceInfo(mUserID, deviceId, attr, location, null, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult result) {
                // Runs for every result code, stopping the scan before the outcome is checked.
                markPosition.setEnabled(true);
                stopAnim();
                if(result.getRetCode().equals("00000")){
                    GeoFenceActivity.this.lat = "" + lat;
                    GeoFenceActivity.this.lon = "" + lon;
                    GeoFenceActivity.this.city = city;
                    GeoFenceActivity.this.district = mDistrict;
                    GeoFenceActivity.this.cityId = cityId;
                    sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
                    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(GeoFenceActivity.this);
                    Intent intent = new Intent("com.haieruhom.ACTION.change_location");
                    // Receivers get the district name, not the city, as new_city, plus the MAC to
                    // identify the device.
                    intent.putExtra("new_city", mDistrict);
                    intent.putExtra("mac", mac);
                    intent.putExtra("from", "GeoFenceActivity");
                    manager.sendBroadcast(intent);
                    initData();
                }else {
                    handler.sendEmptyMessage(LOC_TIMEOUT);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                handler.sendEmptyMessage(LOC_TIMEOUT);
            }
        });
    }

    /**
     * Wrapped as Runnables so worker threads can post them with a delay and onResult can cancel
     * them with removeCallbacks.
     */
    Runnable locTimeOutRun = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(LOC_TIMEOUT);
        }
    };

    Runnable locResetTimeOutRun = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(LOC_RESET_TIMEOUT);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mServiceConnection != null) {
            // Releases the binding made in onCreate.
            unbindService(mServiceConnection);
        }
    }

    /**
     * Looks up the city table by the trimmed city and district names and returns null when no row
     * matches.
     */
    private String getCityId(String city, String district) {
        DatabaseManager mDataBaseManager = DatabaseManager.getInstance(getApplicationContext());
        TCity tcity = mDataBaseManager.getCityByName(city, district);
        return tcity == null ? null : tcity.getAreaid();
    }
}
