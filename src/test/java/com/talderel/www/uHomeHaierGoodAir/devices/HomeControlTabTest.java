package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.RangeChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.logIn;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's control tab after a password login: the user's devices by room from the stand-in's device
 * list, their state from the simulated appliances, power from a tile.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeControlTabTest {

    /** The seeded account's air conditioner (seed/devices.json); the account is in seed/start.json. */
    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";

    private SimulatedAppliance ac;

    @Before
    public void setUp() {
        StandInServer.start();
        ac = ApplianceHub.install().add(SimulatedAppliance.airConditioner(AC_MAC, AC_TYPE));
        // the rest of what a "2.18new" air conditioner reports, all of it sent back with each command
        ac.put("specialMode", "0").put("tempUnit", "0").put("targetHumidity", "50");
        for (String flag : new String[]{"intelligenceStatus", "10degreeHeatingStatus", "ch2oCleaningStatus",
                "echoStatus", "energySavingStatus", "freshAirStatus", "humanSensingStatus", "humidificationStatus",
                "lightStatus", "muteStatus", "pm2p5CleaningStatus", "rapidMode", "silentSleepStatus"}) {
            ac.put(flag, "false");
        }
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken("");
        preferences.setUserId("0");
    }

    @After
    public void tearDown() {
        ApplianceHub.uninstall();
    }

    @Test
    public void theTileOfAnAirConditionerSwitchesItOn() throws Exception {
        HomeMainActivity home = loginAndOpenHome();
        View tile = tileOf(waitForText(home, "Living room AC"));
        assertEquals("false", ac.get("onOffStatus"));

        tile.findViewById(R.id.home_device_openoff).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "true".equals(ac.get("onOffStatus"));
            }
        });
    }

    @Test
    public void aRefreshOfTheListKeepsTheRoomsReadings() throws Exception {
        HomeMainActivity home = loginAndOpenHome();
        waitForText(home, "Living room AC");
        waitFor(() -> RangeChecker.isTemperatureString(DeviceListManager.getInstance().getDeviceGroups().get(0).getTemperature()));
        String temperature = DeviceListManager.getInstance().getDeviceGroups().get(0).getTemperature();
        long built = rebuilds(home);

        // what Home's pull-to-refresh runs (DeviceFragment.refreshAll); the list is built anew
        home.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
        waitFor(() -> rebuilds(home) > built);
        assertEquals(temperature, DeviceListManager.getInstance().getDeviceGroups().get(0).getTemperature());
    }

    /** How often Home has shown a newly built device list (DeviceGroupTask). */
    private static long rebuilds(HomeMainActivity home) {
        return shadowOf(home).getBroadcastIntents().stream()
                .filter(sent -> "com.haieruhom.ACTION.change_location".equals(sent.getAction())).count();
    }

    @Test
    public void aTileOpensTheControlScreenOfItsDevice() throws Exception {
        HomeMainActivity home = loginAndOpenHome();
        View tile = tileOf(waitForText(home, "Living room AC"));

        tile.findViewById(R.id.home_device_status_layout).performClick();

        Intent control = shadowOf(home).getNextStartedActivity();
        assertEquals("com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity",
                control.getComponent().getClassName());
        assertEquals(AC_MAC, control.getStringExtra("MAC"));
    }

    @Test
    public void withoutDevicesHomeShowsVirtualOnesThatCanBeSwitched() throws Exception {
        Map<String, Object> families = StandInServer.start().table("device_families");
        Object own = families.remove("100001");
        try {
            final HomeMainActivity home = loginAndOpenHome();
            final String name = "母婴净化器";
            final String off = home.getString(R.string.device_power_off);
            final boolean wasOff = off.contentEquals(statusOf(waitForText(home, name)));

            tileOf(findText(home.getWindow().getDecorView(), name)).findViewById(R.id.home_device_openoff).performClick();
            // the list draws its rows again with the new state
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return off.contentEquals(statusOf(findText(home.getWindow().getDecorView(), name))) != wasOff;
                }
            });

            tileOf(findText(home.getWindow().getDecorView(), name)).findViewById(R.id.home_device_status_layout).performClick();
            Intent screen = shadowOf(home).getNextStartedActivity();
            assertEquals("com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirMotherBabyDevicesActivity",
                    screen.getComponent().getClassName());
        } finally {
            families.put("100001", own);
        }
    }

    private static TextView waitForText(final HomeMainActivity home, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(home.getWindow().getDecorView(), text) != null;
            }
        });
        return findText(home.getWindow().getDecorView(), text);
    }

    private HomeMainActivity loginAndOpenHome() throws Exception {
        LoginActivity login = logIn();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeMainActivity.class, next).setup().get();
    }

    private static CharSequence statusOf(TextView deviceName) {
        return ((TextView) tileOf(deviceName).findViewById(R.id.home_device_status)).getText();
    }

    /** The row of the device list that holds this view. */
    private static View tileOf(View view) {
        View v = view;
        while (v.findViewById(R.id.home_device_openoff) == null) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        return v;
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
