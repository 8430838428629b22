package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlTotalHeatChangeDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceActivityHelper;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirConditionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirMotherBabyDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcMbDevice;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.UsdkHelper;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.loadFamilyDevices;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.showOnTop;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Control screens opened as Home's control tab opens them (DeviceActivityHelper's intent with the
 * extras DeviceFragment adds): an air conditioner driven through the appliance stand-in, and the
 * experience devices an account without devices gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlScreensTest {
    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";

    private StandInServer server;
    private SimulatedAppliance ac;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // heating at 26 degrees, off
        ac = ApplianceHub.install().add(SimulatedAppliance.ofType(AC_MAC, AC_TYPE).put("operationMode", "4"));
    }

    @After
    public void tearDown() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
        ApplianceHub.uninstall();
    }

    /** The intent Home's tile click starts for a device. */
    private static Intent tileIntent(String mac, String wifiType) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceItem item = new DeviceItem();
        item.setMac(mac);
        Intent intent = DeviceActivityHelper.getDeviceIntent(home, item);
        intent.putExtra("MAC", mac);
        intent.putExtra("wifiType", wifiType);
        intent.putExtra("fixedState", "");
        intent.putExtra("isSpecialCity", false);
        return intent;
    }

    /** The air conditioner's screen: switched on, put to sleep, set to cool and to 24 degrees, the appliance follows. */
    @Test
    public void airConditionerIsSetToCoolAt24() throws Exception {
        DeviceManager devices = loadFamilyDevices("demo-token", "100001");
        Intent intent = tileIntent(AC_MAC, AC_TYPE);
        assertEquals(ControlAirConditionDevicesActivity.class.getName(), intent.getComponent().getClassName());
        final ControlAirConditionDevicesActivity screen =
                Robolectric.buildActivity(ControlAirConditionDevicesActivity.class, intent).setup().get();
        showOnTop(screen);
        // the screen draws the device as soon as its query is answered
        waitFor(() -> screen.findViewById(R.id.rl_frame_control1).hasOnClickListeners());

        screen.findViewById(R.id.rl_frame_control1).performClick();
        waitFor(() -> "true".equals(ac.get("onOffStatus")));
        final AirConditioner device = (AirConditioner) devices.findDeviceByMac(AC_MAC);
        waitFor(device::isRunning);

        // sleep runs the server's sleep line, which puts the appliance to sleep
        buttonLabelled((ViewGroup) screen.findViewById(R.id.horizontal_lay8), screen.getString(R.string.sleep)).performClick();
        waitFor(() -> "true".equals(ac.get("silentSleepStatus")));

        // the mode panel, then its "cool" button
        screen.findViewById(R.id.rl_frame_control3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View cool = buttonLabelled((ViewGroup) screen.findViewById(R.id.horizontal_lay8), screen.getString(R.string.make_cool));
        cool.performClick();
        waitFor(() -> "1".equals(ac.get("operationMode")));
        // cooling's own set point, 29, as degrees above 16
        waitFor(() -> "13".equals(ac.get("targetTemperature")));

        // the dial dragged to 24
        DutyView dial = (DutyView) screen.findViewById(R.id.dutyView);
        drag(dial, 24);
        // the heat pump protocol carries the set point as degrees above 16
        waitFor(() -> "8".equals(ac.get("targetTemperature")));
        waitFor(() -> device.getTargetTemp() == 24);
    }

    /** With cloud adaptation on and the stored user id "0" (the preferences' default), a mode change still reaches the appliance. */
    @Test
    public void modeChangeWithCloudAdaptationAndNoUserIdIsSent() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.saveBoolean(AC_MAC, true);
        ac.put("onOffStatus", "true");
        loadFamilyDevices("demo-token", "100001");
        final ControlAirConditionDevicesActivity screen =
                Robolectric.buildActivity(ControlAirConditionDevicesActivity.class, tileIntent(AC_MAC, AC_TYPE)).setup().get();
        showOnTop(screen);
        waitFor(() -> screen.findViewById(R.id.rl_frame_control1).hasOnClickListeners());

        preferences.setUserId("0");
        screen.findViewById(R.id.rl_frame_control3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        buttonLabelled((ViewGroup) screen.findViewById(R.id.horizontal_lay8), screen.getString(R.string.make_cool)).performClick();
        waitFor(() -> "1".equals(ac.get("operationMode")));
    }

    /** The family's other appliances: each screen opens from its tile and its power button reaches the appliance. */
    @Test
    @SuppressWarnings("unchecked")
    public void otherScreensSwitchTheirAppliancesOn() throws Exception {
        String[][] devices = { // mac, type, the screen's power button, the attribute it switches
            {"0007A8C0BABE", "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740", "rl_frame_control1", "Switch"},
            {"0007A8C0FE5A", "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40", "rl_frame_control1", "onOffStatus"},
            {"0007A8C0D7E5", "200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40", "frame_control1", "onOffStatus"},
        };
        for (String[] d : devices) {
            ApplianceHub.get().add(SimulatedAppliance.ofType(d[0], d[1]));
        }
        loadFamilyDevices();
        for (final String[] d : devices) {
            Intent intent = tileIntent(d[0], d[1]);
            Activity screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            idle();
            screen.findViewById(screen.getResources().getIdentifier(d[2], "id", screen.getPackageName())).performClick();
            waitFor(() -> "true".equals(ApplianceHub.get().find(d[0]).get(d[3])));
        }
    }

    /** An account without devices gets the experience room; its devices open and follow the controls. */
    @Test
    public void anAccountWithoutDevicesOpensTheExperienceDevices() throws Exception {
        Map<String, Object> tokens = server.table("device_tokens");
        tokens.put("screens-empty-token", "100099");
        DeviceManager devices = loadFamilyDevices("screens-empty-token", "100099");
        assertTrue(devices.findDeviceByMac("VFFFFFFFFFFF") instanceof VirtualAcDevice);

        Intent intent = tileIntent("VFFFFFFFFFFF", "");
        assertEquals(VirtualAirConditionActivity.class.getName(), intent.getComponent().getClassName());
        VirtualAirConditionActivity ac = Robolectric.buildActivity(VirtualAirConditionActivity.class, intent).setup().get();
        idle();
        assertFalse(ac.isFinishing());

        // the experience purifier: its power button switches it off
        final VirtualAmcMbDevice purifier = (VirtualAmcMbDevice) devices.findDeviceByMac("VFFFFFFFFFFG");
        assertTrue(purifier.isRunning());
        intent = tileIntent("VFFFFFFFFFFG", "");
        assertEquals(VirtualAirMotherBabyDevicesActivity.class.getName(), intent.getComponent().getClassName());
        VirtualAirMotherBabyDevicesActivity screen =
                Robolectric.buildActivity(VirtualAirMotherBabyDevicesActivity.class, intent).setup().get();
        idle();
        screen.findViewById(R.id.rl_frame_control1).performClick();
        waitFor(() -> !purifier.isRunning());
        assertEquals("false", purifier.getAttributeMap().get("Switch").getValue());
    }

    /** A virtual device's screen opened with the MAC of the family's air conditioner closes without error. */
    @Test
    @SuppressWarnings("unchecked")
    public void virtualScreensOpenedForAnotherDeviceClose() throws Exception {
        loadFamilyDevices();
        String[] screens = {"VirtualAirConditionActivity", "VirtualAirMagicCubeActivity", "VirtualAirMotherBabyDevicesActivity",
            "VirtualAirPurifierActivity", "VirtualDesktopPurifierActivity", "VirtualMagicPurifierActivity"};
        for (String name : screens) {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                    VirtualAirConditionActivity.class.getPackage().getName() + "." + name);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("MAC", AC_MAC);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).create();
            idle();
            assertTrue(name, controller.get().isFinishing());
            controller.destroy();
        }
    }

    /** Opened before the user has logged in, each control screen stays open, empty, and closes without error. */
    @Test
    @SuppressWarnings("unchecked")
    public void controlScreensOpenedLoggedOutStayEmptyAndClose() throws Exception {
        // nobody is logged in (the preferences outlive one test)
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setToken("");
        String[] screens = {"ControlAirConditionDevicesActivity", "ControlAirConditionNBDevicesActivity",
            "ControlAirDetectorDevicesActivity", "ControlAirMagicCubeDevicesActivity", "ControlAirMotherBabyDevicesActivity",
            "ControlAirPurifierDevicesActivity", "ControlDehumidifierDevicesActivity", "ControlDesktopPurifierDevicesActivity",
            "ControlFreashAirDevicesActivity", "ControlTotalHeatChangeDevicesActivity"};
        for (String name : screens) {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                    ControlAirConditionDevicesActivity.class.getPackage().getName() + "." + name);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("MAC", AC_MAC);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            idle();
            assertFalse(name, controller.get().isFinishing());
            controller.pause().stop().destroy();
        }
    }

    /** A total heat exchanger with no Home list behind it: the room bar shows its own outdoor temperature and PM2.5. */
    @Test
    public void totalHeatExchangerShowsItsOwnTemperatureAndPm() throws Exception {
        String mac = "0007A8C0E7C8", type = "111c1200240008100d8101504018004500000000000000000000000000000000";
        List<Map<String, Object>> family = server.<Map<String, List<Map<String, Object>>>>table("device_families").get("100001");
        Map<String, Object> thc = new HashMap<>(family.get(0));
        thc.put("id", "4008");
        thc.put("mac", mac);
        thc.put("typeId", type);
        family.add(thc);
        try {
            // the device reads each value under the same name: 58 degrees outdoors, PM2.5 58 kept at 55, 58 minutes' delay
            ApplianceHub.get().add(SimulatedAppliance.ofType(mac, type).put("", "58"));
            // the SDK starts afresh, so its search finds the appliance added here
            UsdkHelper.stopSdk();
            loadFamilyDevices("demo-token", "100001");
            final ControlTotalHeatChangeDevicesActivity screen =
                    Robolectric.buildActivity(ControlTotalHeatChangeDevicesActivity.class, tileIntent(mac, type)).setup().get();
            final TextView pm = screen.findViewById(R.id.frame_state_pm_text);
            waitFor(() -> pm.getVisibility() == View.VISIBLE);
            assertEquals("58°", ((TextView) screen.findViewById(R.id.frame_state_heat_text)).getText().toString());
            assertEquals("55", pm.getText().toString());
        } finally {
            family.remove(thc);
        }
    }

    /** The column whose label reads the text: a tap on the word. */
    private static View buttonLabelled(ViewGroup panel, String label) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) panel.getChildAt(i);
            for (int j = 0; j < column.getChildCount(); j++) {
                View v = column.getChildAt(j);
                if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                    return column;
                }
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** A finger put on the dial at the angle of the value and lifted there. */
    private static void drag(DutyView dial, int value) {
        double degrees = DutyView.START_ANGLE + DutyView.SWEEP_ANGLE * (value - 16) / 14.0;
        float x = dial.getWidth() / 2f + (float) (100 * Math.cos(Math.toRadians(degrees)));
        float y = dial.getHeight() / 2f + (float) (100 * Math.sin(Math.toRadians(degrees)));
        long t = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
