package com.talderel.www.uHomeHaierGoodAir.devices;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AppRunner;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.ConfigSuccessPresenter;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv3.BindDeviceNBActivity;
import com.talderel.www.uHomeHaierGoodAir.qrcode.QrCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeDeviceNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeDevicesCityActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment.DeviceManagementActivity;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.welcome.WelcomeActivity;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.UsdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.joinWifi;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.logIn;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.boundDevice;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.showOnTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a new appliance and managing the bound ones, as the app runs them, against the appliance
 * stand-in and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    private static final String FAMILY = "100001";
    private static final String HOME_WIFI = "home-wifi";

    /** Bound to the family in seed/devices.json. */
    private static final String SEEDED_PURIFIER_MAC = "0007A8C0BABE";
    private static final String SEEDED_AC_MAC = "0007A8C0FFEE";

    private static final String SPARE_PURIFIER_MAC = "0007A8B1C2F1";
    private static final String NB_DEVICE_ID = "866000000000002";
    private static final String PURIFIER_MAC = "0007A8B1C2F0";
    private static final String PURIFIER_TYPE = "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740";
    private static final String AIR_PURIFIER_MAC = "0007A8B1C2F2";
    private static final String AIR_PURIFIER_TYPE = "01c12002400081084040000000000000";

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ApplianceHub.install();
        joinWifi(HOME_WIFI);
        startApp();
        logIn();
    }

    /** The SDK keeps running between tests unless stopped; each test starts it again with its appliances. */
    @After
    public void tearDown() {
        UsdkHelper.stopSdk();
        ApplianceHub.uninstall();
    }

    /** Home's "add device": pick the purifier, follow the tips, give the Wi-Fi, configure, save. */
    @Test
    public void bindAPurifierBySoftApAndSeeItBound() throws Exception {
        ApplianceHub.get().add(new SimulatedAppliance(PURIFIER_MAC, PURIFIER_TYPE, "127.0.0.1", 56800).waitingForConfiguration());
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class,
                new Intent(app, BindDeviceActivity.class)).setup().get();
        showOnTop(bind);
        assertEquals(1, bind.getCurrentStep());

        // step 1: the purifier among the device types
        RecyclerView types = (RecyclerView) bind.findViewById(R.id.device_type_grid_view1);
        clickItemWithText(types, bind.getString(R.string.device_6));
        assertEquals(2, bind.getCurrentStep());

        // step 2: the soft-AP tips, the last one ticked
        View next = currentView(bind).findViewById(R.id.btn_next);
        next.performClick();
        idle();
        next.performClick();
        idle();
        ((CheckBox) currentView(bind).findViewById(R.id.config_device_check)).setChecked(true);
        next.performClick();
        idle();
        assertEquals(3, bind.getCurrentStep());

        // step 3: the home network is filled in; the user types its password
        View wifiPage = currentView(bind);
        assertEquals(HOME_WIFI, ((TextView) wifiPage.findViewById(R.id.wifi_name)).getText().toString());
        ((EditText) wifiPage.findViewById(R.id.wifi_pwd)).setText("secret123");
        wifiPage.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(4, bind.getCurrentStep());
        configureAndSave(bind);

        Map<String, Object> bound = boundDevice(server, FAMILY, PURIFIER_MAC);
        assertNotNull("the purifier is bound to the family", bound);
        // in the room the screen offered first, in the city the user picked
        assertEquals(ConfigSuccessPresenter.DEFAULT_ROOM_NAMES[0], bound.get("className"));
        assertEquals("101120202", bound.get("cityId"));
    }

    /** The air purifier joins by smart-link from its Wi-Fi page, which refuses an empty password first. */
    @Test
    public void bindAnAirPurifierBySmartLink() throws Exception {
        ApplianceHub.get().add(SimulatedAppliance.ofType(AIR_PURIFIER_MAC, AIR_PURIFIER_TYPE).waitingForConfiguration());
        BindDeviceActivity bind = wifiPageOf(R.string.device_3);
        View wifiPage = currentView(bind);
        ((EditText) wifiPage.findViewById(R.id.wifi_pwd)).setText("");
        wifiPage.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(bind.getString(R.string.add_devices_step602_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) wifiPage.findViewById(R.id.wifi_pwd)).setText("secret123");
        wifiPage.findViewById(R.id.btn_next).performClick();
        idle();
        configureAndSave(bind);
        assertNotNull("the air purifier is bound to the family", boundDevice(server, FAMILY, AIR_PURIFIER_MAC));
    }

    /** The runner's waiting purifier binds by its type's smart-link, and device management lists it. */
    @Test
    public void bindTheRunnersPurifierAndSeeItListed() throws Exception {
        ApplianceHub.get().add(SimulatedAppliance.ofType(AIR_PURIFIER_MAC, AppRunner.NEW_PURIFIER_TYPE).waitingForConfiguration());
        BindDeviceActivity bind = wifiPageOf(R.string.device_5);
        ((EditText) currentView(bind).findViewById(R.id.wifi_pwd)).setText("secret123");
        currentView(bind).findViewById(R.id.btn_next).performClick();
        idle();
        configureAndSave(bind);
        openInformation(AIR_PURIFIER_MAC);
    }

    /** The add-device screen on the Wi-Fi page of the type with that name, past its three tips. */
    private BindDeviceActivity wifiPageOf(int typeName) throws Exception {
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class,
                new Intent(app, BindDeviceActivity.class)).setup().get();
        showOnTop(bind);
        clickItemWithText((RecyclerView) bind.findViewById(R.id.device_type_grid_view1), bind.getString(typeName));
        for (int tip = 0; tip < 3; tip++) {
            currentView(bind).findViewById(R.id.btn_next).performClick();
            idle();
        }
        return bind;
    }

    /** Off Wi-Fi, the no-Wi-Fi step's view made again (detached, attached) still opens the Wi-Fi settings. */
    @Test
    public void noWifiStepWorksAfterItsViewIsMadeAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class,
                new Intent(app, BindDeviceActivity.class).putExtra(BindDeviceActivity.EXTRA_CURRENT_STEP, 7)).setup().get();
        Fragment step = bind.getFragmentManager().findFragmentById(R.id.bind_main);
        bind.getFragmentManager().beginTransaction().detach(step).commit();
        bind.getFragmentManager().executePendingTransactions();
        bind.getFragmentManager().beginTransaction().attach(step).commit();
        bind.getFragmentManager().executePendingTransactions();
        currentView(bind).findViewById(R.id.nowifi_connect_btn_next).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(bind).getNextStartedActivity().getAction());
    }

    /** Scan an NB air conditioner's QR code, pick its city, save: it is bound to the family. */
    @Test
    public void bindAnNbAirConditionerByItsQrCode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, new Intent(app, QrCodeActivity.class)
                .putExtra(QrCodeActivity.SCAN_TYPE_EXTRA, QrCodeActivity.SCAN_TYPE_BIND)).setup().get();
        showOnTop(scanner);
        // the decoder hands over what the camera saw
        scanner.onDecodeResult(new Result("https://device.vendor.example/qr?action=nb_iot_bind&device_id=" + NB_DEVICE_ID,
                null, null, BarcodeFormat.QR_CODE));
        ShadowActivity.IntentForResult toBind = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(BindDeviceNBActivity.class.getName(), toBind.intent.getComponent().getClassName());

        final BindDeviceNBActivity bind = Robolectric.buildActivity(BindDeviceNBActivity.class, toBind.intent).setup().get();
        showOnTop(bind);
        assertEquals(3, bind.getCurrentStep());
        Fragment place = bind.getFragmentManager().findFragmentById(R.id.bind_main);
        place.getView().findViewById(R.id.location_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        shadowOf(bind).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("city", "青岛").putExtra("district", "崂山"));
        idle();
        place.getView().findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bind.isFinishing();
            }
        }, 15000);

        assertEquals("finish_all", shadowOf(bind).getResultIntent().getStringExtra("action"));
        assertNotNull("the NB air conditioner is bound to the family", boundDevice(server, FAMILY, NB_DEVICE_ID));
    }

    /** Me, device management: open the purifier's information and give it a new name. */
    @Test
    public void renameADevice() throws Exception {
        ControlDevicesInformationActivity info = openInformation(SEEDED_PURIFIER_MAC);
        info.findViewById(R.id.device_name_layout).performClick();
        ShadowActivity.IntentForResult rename = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ChangeDeviceNameActivity.class.getName(), rename.intent.getComponent().getClassName());
        final ChangeDeviceNameActivity change = Robolectric.buildActivity(ChangeDeviceNameActivity.class, rename.intent).setup().get();
        showOnTop(change);
        assertEquals("Bedroom purifier", ((EditText) change.findViewById(R.id.name)).getText().toString());
        ((EditText) change.findViewById(R.id.name)).setText("书房净化器");
        change.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.isFinishing();
            }
        }, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("书房净化器", boundDevice(server, FAMILY, SEEDED_PURIFIER_MAC).get("name"));
    }

    /** Me, device management: open the purifier's information, unbind it and confirm. */
    @Test
    public void unbindADevice() throws Exception {
        addBoundDevice(SPARE_PURIFIER_MAC, "Hall purifier");
        ControlDevicesInformationActivity info = openInformation(SPARE_PURIFIER_MAC);
        info.findViewById(R.id.unbind_device_btn).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        clickText(confirm.getWindow().getDecorView(), info.getString(R.string.btn_str_ok));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return boundDevice(server, FAMILY, SPARE_PURIFIER_MAC) == null;
            }
        }, 15000);
        assertNotNull("the other devices stay bound", boundDevice(server, FAMILY, SEEDED_AC_MAC));
    }

    /** Me, device management: open the air conditioner's information and move it to the study. */
    @Test
    public void moveADeviceToAnotherRoom() throws Exception {
        ControlDevicesInformationActivity info = openInformation(SEEDED_AC_MAC);
        info.findViewById(R.id.device_class_layout).performClick();
        ShadowActivity.IntentForResult place = shadowOf(info).getNextStartedActivityForResult();
        final ChangeDevicesCityActivity change = Robolectric.buildActivity(ChangeDevicesCityActivity.class, place.intent).setup().get();
        showOnTop(change);
        idle();
        ListView rooms = (ListView) change.findViewById(R.id.room_list_view);
        clickRowWithText(rooms, "书房");
        clickText(change.getWindow().getDecorView(), "Save");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "书房".equals(boundDevice(server, FAMILY, SEEDED_AC_MAC).get("className"));
            }
        }, 15000);
    }

    // ---- helpers ----

    /** Step 4 configures the appliance; step 5 takes the city the user picks, and saves. */
    private static void configureAndSave(final BindDeviceActivity bind) throws Exception {
        waitFor(() -> bind.getCurrentStep() == 5 || bind.getCurrentStep() == 6, 40000);
        assertEquals("configured", 5, bind.getCurrentStep());
        Fragment success = bind.getFragmentManager().findFragmentById(R.id.bind_main);
        success.getView().findViewById(R.id.location_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        assertNotNull(pick);
        shadowOf(bind).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("city", "青岛").putExtra("district", "崂山"));
        idle();
        success.getView().findViewById(R.id.btn_save).performClick();
        waitFor(bind::isFinishing, 15000);
    }

    /** Device management lists the family's devices by room; a device's row opens its information. */
    private ControlDevicesInformationActivity openInformation(final String mac) throws Exception {
        DeviceManagementActivity manage = Robolectric.buildActivity(DeviceManagementActivity.class,
                new Intent(app, DeviceManagementActivity.class)).setup().get();
        final ListView list = (ListView) manage.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(list, mac) >= 0;
            }
        }, 40000);
        int row = rowOf(list, mac);
        list.performItemClick(null, row, row);
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(ControlDevicesInformationActivity.class.getName(), open.getComponent().getClassName());
        ControlDevicesInformationActivity info = Robolectric.buildActivity(ControlDevicesInformationActivity.class, open).setup().get();
        showOnTop(info);
        return info;
    }

    private static int rowOf(ListView list, String mac) {
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DeviceItemInfo && mac.equalsIgnoreCase(((DeviceItemInfo) item).mac)) {
                return i;
            }
        }
        return -1;
    }

    private static void clickRowWithText(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (hasText(child, text)) {
                    clickText(child, text);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    /** A purifier bound to the family on the server, next to the seeded devices. */
    @SuppressWarnings("unchecked")
    private void addBoundDevice(String mac, String name) {
        Map<String, Object> d = new java.util.LinkedHashMap<>();
        d.put("id", "9" + mac.substring(8));
        d.put("mac", mac);
        d.put("name", name);
        d.put("typeId", PURIFIER_TYPE);
        d.put("model", "");
        d.put("cityId", "101010100");
        d.put("classId", "C2");
        d.put("className", "Bedroom");
        List<Object> devices = (List<Object>) server.<Map<String, Object>>table("device_families").get(FAMILY);
        synchronized (devices) {
            devices.add(d);
        }
    }

    /** The launcher starts the device SDK, as when the app starts. */
    private void startApp() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, WelcomeActivity.class.getName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        waitFor(() -> UsdkHelper.sdkStarted, 15000);
    }

    private static View currentView(BindDeviceActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.bind_main).getView();
    }

    private static void clickItemWithText(RecyclerView list, String text) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (hasText(item, text)) {
                item.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " among " + list.getChildCount() + " of "
                + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
