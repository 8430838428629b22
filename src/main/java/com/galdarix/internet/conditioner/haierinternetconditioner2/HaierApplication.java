package com.galdarix.internet.conditioner.haierinternetconditioner2;

import android.app.ProgressDialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The air-conditioner app's Application: the logged-in session (user id, token, login kind), the
 * user's device groups as last downloaded (kept per user in the settings file), the sleep curves,
 * the uSDK control manager, the phone's location and the push-message switches.
 * It extends the main app's AirDeviceApplication and is the Application the manifest names, so one
 * Application object serves both apps and the casts to either class hold.
 */
public class HaierApplication extends AirDeviceApplication {

    public static HaierApplication app;

    /** A device alarm was already shown in this run. */
    public static boolean isCheckedWarn = false;
    /** The user closed the early-warning prompt for this run. */
    public static boolean isEarlyWarning_temporary_close = false;
    public static double currentLatitude;
    public static double currentLongitude;
    public static int screenWidth;

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private static final String DB_AUTHORITY = "com.galdarix.internet.conditioner.haierinternetconditioner2";
    private static final String KEY_USER_ID = "session_userId";
    private static final String KEY_ACCESS_TOKEN = "session_accessToken";
    private static final String KEY_LOCAL_LOGIN = "session_localLogin";
    private static final String KEY_LAST_LOGIN = "session_lastLogin";
    private static final String KEY_VIRTUAL = "session_virtalExperience";
    private static final String KEY_COMMAND_TYPE = "contral_mode";
    private static final String KEY_INFORMATION_SWITCH = "information_switch";
    private static final String KEY_PLAY_MUSIC = "information_playmusic";
    private static final String KEY_GROUPS = "local_devices_group|";
    private static final String KEY_HOME_DEVICE = "home_device_mac|";

    public LocationClient mLocationClient;
    private TCity currentCity;

    private ControlManager controlManager;
    private ArrayList<LocalGroupBean> deviceGroupArrayList = new ArrayList<LocalGroupBean>();
    private ArrayList<Curve> customCurves = new ArrayList<Curve>();
    private ArrayList<Curve> sysCurves = new ArrayList<Curve>();
    private ProgressDialog progressDialog;
    private final Gson gson = new Gson();

    public static HaierApplication getIntenst() {
        return app;
    }

    /** A new id for a request, unique in this run. */
    public static String getSequenceId() {
        return String.valueOf(SEQUENCE.incrementAndGet());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The database provider sets the authority that HaierAirDBUtil builds its URIs from; it is
        // made ready here, before any screen runs, where a host creates providers only on demand.
        ContentProviderClient provider = getContentResolver().acquireContentProviderClient(DB_AUTHORITY);
        if (provider != null) {
            provider.release();
        }
        loadCities();
        // The uSDK gateway of remote control: the code's fixed address is never called; the
        // setting c2_usdk_gateway_ip (this machine) is where remote login goes unless one is stored.
        if (TextUtils.isEmpty(prefs().getString("haier.usdk.login.ip"))) {
            prefs().setString("haier.usdk.login.ip", getString(R.string.c2_usdk_gateway_ip));
            prefs().setString("haier.usdk.login.port", getString(R.string.c2_usdk_gateway_port));
        }
    }

    /**
     * Fills the city table (cities of the weather, the devices and the repair address) from the
     * city list shipped in assets/databases/tcity.db, once, when the table is still empty.
     */
    private void loadCities() {
        if (!HaierAirDBUtil.getCitys(this).isEmpty()) {
            return;
        }
        File file = new File(getCacheDir(), "tcity.db");
        try {
            InputStream in = getAssets().open("databases/tcity.db");
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = db.rawQuery("SELECT AREAID, NAMEEN, NAMECN, DISTRICTEN, DISTRICTCN, PROVEN, PROVCN,"
                    + " NATIONEN, COUNTRY, LATITUDE, LONGITUDE FROM tcity ORDER BY _id", null);
            LinkedList<TCity> cities = new LinkedList<TCity>();
            while (cursor.moveToNext()) {
                TCity city = new TCity();
                city.areaid = cursor.getString(0);
                city.nameen = cursor.getString(1);
                city.namecn = cursor.getString(2);
                city.districten = cursor.getString(3);
                city.districtcn = cursor.getString(4);
                city.proven = cursor.getString(5);
                city.provcn = cursor.getString(6);
                city.counen = cursor.getString(7);
                city.country = cursor.getString(8);
                city.latitude = cursor.getString(9);
                city.longitude = cursor.getString(10);
                cities.add(city);
            }
            cursor.close();
            db.close();
            HaierAirDBUtil.addCityList(this, cities);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            file.delete();
        }
    }

    private SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getinstance(this);
    }

    /** Reads the stored session and the stored device groups of its user. */
    public void initLocalData(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        loadLocalDevicesGroup();
    }

    // ---- session ----

    public String getUserId_2() {
        return prefs().getString(KEY_USER_ID);
    }

    public void setUserId(String userId) {
        prefs().setString(KEY_USER_ID, userId == null ? "" : userId);
    }

    public String getAccessToken() {
        return prefs().getString(KEY_ACCESS_TOKEN);
    }

    public void setAccessToken(String accessToken) {
        prefs().setString(KEY_ACCESS_TOKEN, accessToken == null ? "" : accessToken);
    }

    /** "net_login" after a login through the server, "local_login" after an offline one. */
    public String getLoaclLogin() {
        return prefs().getString(KEY_LOCAL_LOGIN);
    }

    public void setLoaclLogin(String loaclLogin) {
        prefs().setString(KEY_LOCAL_LOGIN, loaclLogin);
    }

    /** "name,password,userId,token" of the last successful login. */
    public String getLastLogin() {
        return prefs().getString(KEY_LAST_LOGIN);
    }

    public void saveLastLogin(String lastLogin) {
        prefs().setString(KEY_LAST_LOGIN, lastLogin);
    }

    /** "virtual_experience" for the demo mode without an account, "true_experience" otherwise. */
    public String getVirtalExperience() {
        return prefs().getString(KEY_VIRTUAL);
    }

    public void setVirtalExperience(String virtalExperience) {
        prefs().setString(KEY_VIRTUAL, virtalExperience);
    }

    public boolean isRealLogin() {
        return !"virtual_experience".equals(getVirtalExperience());
    }

    /** The language of the current locale ("zh", "en", ...). */
    public String getLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        return locale == null ? "" : locale.getLanguage();
    }

    /** Identifies this installation to the server. */
    public String getClientId() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "" : id;
    }

    // ---- control ----

    public synchronized ControlManager getControlManager() {
        if (controlManager == null) {
            controlManager = new ControlManager(this);
        }
        return controlManager;
    }

    /** "single_contral" or "group_contral": whether a command goes to one device or its group. */
    public String getCommandType() {
        return prefs().getString(KEY_COMMAND_TYPE, "single_contral");
    }

    public void setCommandType(String commandType) {
        prefs().setString(KEY_COMMAND_TYPE, commandType);
    }

    /** Makes the device the one the leave-home and back-home settings apply to. */
    public void setHomeDevcieMac(String mac) {
        prefs().setString(KEY_HOME_DEVICE + getUserId_2(), mac == null ? "" : mac);
    }

    /**
     * The device the leave-home and back-home settings apply to: the one chosen, while the user
     * still has it, else the first of the user's devices.
     */
    public String getHomeDeviceMac() {
        String chosen = prefs().getString(KEY_HOME_DEVICE + getUserId_2());
        if (!TextUtils.isEmpty(chosen) && getDeviceGroupByDeviceMac(chosen) != null) {
            return chosen;
        }
        for (LocalGroupBean group : getDeviceGroupArrayList()) {
            if (group != null && group.deviceSettings != null) {
                for (DeviceSettings settings : group.deviceSettings) {
                    if (settings != null && settings.device != null && !TextUtils.isEmpty(settings.device.mac)) {
                        return settings.device.mac;
                    }
                }
            }
        }
        return "";
    }

    public void showProgressDialog(Context context) {
        dismissProgressDialog();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (RuntimeException e) {
            progressDialog = null;
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    // ---- device groups ----

    public ArrayList<LocalGroupBean> getDeviceGroupArrayList() {
        return deviceGroupArrayList;
    }

    /** Replaces the groups with a fresh download and stores them for the current user. */
    public void setDeviceGroupArrayList(ArrayList<LocalGroupBean> groups) {
        deviceGroupArrayList = groups == null ? new ArrayList<LocalGroupBean>() : groups;
        saveLocalDevicesGroup();
    }

    /** Reads the current user's stored groups into memory and returns them. */
    public ArrayList<LocalGroupBean> loadLocalDevicesGroup() {
        String json = prefs().getString(KEY_GROUPS + getUserId_2());
        ArrayList<LocalGroupBean> groups = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                groups = gson.fromJson(json, new TypeToken<ArrayList<LocalGroupBean>>() { }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        deviceGroupArrayList = groups == null ? new ArrayList<LocalGroupBean>() : groups;
        return deviceGroupArrayList;
    }

    private void saveLocalDevicesGroup() {
        prefs().setString(KEY_GROUPS + getUserId_2(), gson.toJson(deviceGroupArrayList));
    }

    public LocalGroupBean getDeviceGroupById(String groupId) {
        if (groupId != null) {
            for (LocalGroupBean group : deviceGroupArrayList) {
                if (group != null && groupId.equals(group.id)) {
                    return group;
                }
            }
        }
        return null;
    }

    public LocalGroupBean getDeviceGroupByDeviceMac(String mac) {
        if (mac != null) {
            for (LocalGroupBean group : deviceGroupArrayList) {
                if (group != null && group.deviceSettings != null) {
                    for (DeviceSettings settings : group.deviceSettings) {
                        if (settings != null && settings.device != null && mac.equals(settings.device.mac)) {
                            return group;
                        }
                    }
                }
            }
        }
        return null;
    }

    public DeviceSettings getDeviceSettingsByDeviceMac(String mac) {
        LocalGroupBean group = getDeviceGroupByDeviceMac(mac);
        if (group != null) {
            for (DeviceSettings settings : group.deviceSettings) {
                if (settings != null && settings.device != null && mac.equals(settings.device.mac)) {
                    return settings;
                }
            }
        }
        return null;
    }

    /** Drops groups that hold no device any more. */
    public void removeEmptyGroup() {
        Iterator<LocalGroupBean> it = deviceGroupArrayList.iterator();
        while (it.hasNext()) {
            LocalGroupBean group = it.next();
            if (group == null || group.deviceSettings == null || group.deviceSettings.isEmpty()) {
                it.remove();
            }
        }
        saveLocalDevicesGroup();
    }

    /** Removes an unbound device from its group and from the stored groups. */
    public void deleteLocalUserDevice(DeviceSettings deviceSettings) {
        if (deviceSettings == null || deviceSettings.device == null) {
            return;
        }
        String mac = deviceSettings.device.mac;
        for (LocalGroupBean group : deviceGroupArrayList) {
            if (group != null && group.deviceSettings != null) {
                Iterator<DeviceSettings> it = group.deviceSettings.iterator();
                while (it.hasNext()) {
                    DeviceSettings settings = it.next();
                    if (settings != null && settings.device != null && mac != null && mac.equals(settings.device.mac)) {
                        it.remove();
                    }
                }
            }
        }
        saveLocalDevicesGroup();
    }

    // ---- sleep curves ----

    public void setCustomCurves(ArrayList<Curve> curves) {
        customCurves = curves == null ? new ArrayList<Curve>() : curves;
    }

    public void setSysCurves(ArrayList<Curve> curves) {
        sysCurves = curves == null ? new ArrayList<Curve>() : curves;
    }

    public ArrayList<Curve> getCustomCurves() {
        return customCurves;
    }

    public ArrayList<Curve> getSysCurves() {
        return sysCurves;
    }

    /** System curves come with the server and may not be edited or deleted. */
    public boolean isSystemCurve(Curve curve) {
        return curve != null && sysCurves.contains(curve);
    }

    // ---- location ----

    /** Starts the location client; each fix updates the current position and city. */
    public void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (location == null) {
                        return;
                    }
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();
                    if (!TextUtils.isEmpty(location.getCity())) {
                        TCity city = new TCity();
                        city.namecn = location.getCity().replace("市", "");
                        city.latitude = String.valueOf(currentLatitude);
                        city.longitude = String.valueOf(currentLongitude);
                        currentCity = city;
                    }
                }
            });
        }
        mLocationClient.start();
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /** The city of the last location fix, or null before the first one. */
    public TCity getCurrentCity() {
        return currentCity;
    }

    // ---- push message settings ----

    public boolean isReceivePushMessage() {
        return !"not_get_information".equals(prefs().getString(KEY_INFORMATION_SWITCH));
    }

    public void setInformationSwitch(String value) {
        prefs().setString(KEY_INFORMATION_SWITCH, value);
    }

    public boolean isPlaymusci() {
        return !"not_get_playmusic".equals(prefs().getString(KEY_PLAY_MUSIC));
    }

    public void setInformationplaymusic(String value) {
        prefs().setString(KEY_PLAY_MUSIC, value);
    }
}
