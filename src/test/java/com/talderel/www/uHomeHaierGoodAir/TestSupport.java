package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallbackTwo;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.paho.android.service.MqttService;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waits on the main looper, and the seeded family signed in with its devices loaded. */
public final class TestSupport {
    /** The seeded account's family (stubs/standin/seed/devices.json). */
    public static final String FAMILY = "100001";
    /** The seeded account (stubs/standin/seed/start.json). */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "goodair123";

    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds; the servers answer on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 30000);
    }

    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static void waitForFinish(Activity activity) throws Exception {
        waitFor(activity::isFinishing);
    }

    /** The application copies the bundled city table into its database when it starts. */
    public static void waitForCityTable() throws Exception {
        waitFor(() -> DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
                .getDaoSession().getTCityDao().count() > 0);
    }

    /** Logged in as the seeded family, its devices loaded, as Home has them. */
    public static DeviceManager loadFamilyDevices() throws Exception {
        return loadFamilyDevices("demo-token", FAMILY);
    }

    /** Logs in with a token of the family and loads its devices, as Home does. */
    public static DeviceManager loadFamilyDevices(String token, String family) throws Exception {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken(token);
        preferences.setUserId(family);
        HttpManager.updateAccessToken(token);
        DeviceManager devices = UserManager.getInstance(RuntimeEnvironment.getApplication()).getUser().deviceManager;
        final AtomicReference<Object> loaded = new AtomicReference<>();
        devices.loadDevices(family, new IUiCallbackTwo<List<UpDevice>, List<SceneData>, String>() {
            @Override
            public void onSuccess(List<UpDevice> list, List<SceneData> scenes, String unsigned) {
                loaded.set(list);
            }

            @Override
            public void onFailure(BaseException e) {
                loaded.set(e);
            }
        });
        waitFor(() -> loaded.get() != null);
        assertTrue("devices not loaded: " + loaded.get(), loaded.get() instanceof List);
        return devices;
    }

    /** Signs in as the seeded account on the login screen; returns the screen, finished. */
    public static LoginActivity logIn() throws Exception {
        bindMqttService(); // Home connects to the NB devices' broker once the user is in
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        waitForFinish(login);
        return login;
    }

    /** The screen is the top of the running task, as on a phone (the app's toasts check it). */
    public static void showOnTop(Activity activity) {
        showOnTop(activity, activity.getClass());
    }

    public static void showOnTop(Context context, Class<? extends Activity> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, screen);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** A waiting appliance's hotspot as the phone's scan shows it, with its BSSID (the appliance's MAC). */
    public static ScanResult hotspot(appliance.SimulatedAppliance appliance) {
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = appliance.getHotspot();
        hotspot.BSSID = appliance.getDeviceId().toLowerCase().replaceAll("(..)(?!$)", "$1:");
        hotspot.capabilities = "[ESS]";
        hotspot.frequency = 2437;
        hotspot.level = -45;
        return hotspot;
    }

    /** The phone is on the given Wi-Fi network (with the BSSID its scan shows for it). */
    public static void joinWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        List<ScanResult> scan = manager.getScanResults(); // none until a scan is set
        for (ScanResult seen : scan == null ? Collections.<ScanResult>emptyList() : scan) {
            if (ssid.equals(seen.SSID)) {
                shadowOf(info).setBSSID(seen.BSSID); // the access point's, as the phone's scan shows it
            }
        }
        shadowOf(manager).setConnectionInfo(info);
    }

    /** Starts the MQTT broker that the setting nbsdk.mqtt.url names, on this machine. */
    public static Server startBroker() throws Exception {
        String url = System.getProperty("nbsdk.mqtt.url");
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", url.substring(url.lastIndexOf(':') + 1));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("allow_zero_byte_client_id", "true");
        p.setProperty("persistence_enabled", "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(p));
        return broker;
    }

    /** The topics that the broker's clients subscribe to, as they come. */
    public static Set<String> subscriptions(Server broker) {
        Set<String> topics = ConcurrentHashMap.newKeySet();
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "test";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                topics.add(msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        return topics;
    }

    /** The system binds the MQTT client's service for the app; Robolectric is told which one. */
    public static void bindMqttService() {
        Context app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    /** The device the stand-in server holds bound to the family, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> boundDevice(StandInServer server, String family, String mac) {
        Object list = server.<Map<String, Object>>table("device_families").get(family);
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                Map<String, Object> d = (Map<String, Object>) o;
                if (mac.equalsIgnoreCase(String.valueOf(d.get("mac")))) {
                    return d;
                }
            }
        }
        return null;
    }
}
