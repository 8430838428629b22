package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.fragment.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home device tab (fragment/DeviceFragment) on the home screen after a password login:
 * the user's devices by room, a room opening its class page.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDeviceFragmentTest {

    /** The account in seed/start.json; its devices are in seed/devices.json. */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "goodair123";
    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";

    @Before
    public void setUp() {
        StandInServer.start();
        ApplianceHub.install().add(SimulatedAppliance.airConditioner(AC_MAC, AC_TYPE));
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken("");
        preferences.setUserId("0");
    }

    @After
    public void tearDown() {
        ApplianceHub.uninstall();
    }

    @Test
    public void theOlderTabListsTheDevicesByRoomAndARoomOpensItsPage() throws Exception {
        final HomeMainActivity home = loginAndOpenHome();
        // the guide picture was seen before, and the app is in front (the tab repaints only then)
        HaierPreference.getInstance(home).setAlreadyDisplayOperatingGuide();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = home.getComponentName();
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        home.getSupportFragmentManager().beginTransaction().add(R.id.home_content, new DeviceFragment()).commitNow();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findDevicesText(home.getWindow().getDecorView(), "Living room AC") != null;
            }
        });
        View row = (View) findDevicesText(home.getWindow().getDecorView(), "Living room AC").getParent();
        String room = ((TextView) row.findViewById(R.id.room_name)).getText().toString();

        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("com.talderel.www.uHomeHaierGoodAir.ui.activity.ClassInfoActivity", page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("city_id"));
        // the row is named "city-room"; the page gets the room's class
        assertTrue(room.endsWith("-" + ((ClassInfo) page.getSerializableExtra("class_info")).getName()));
    }

    private HomeMainActivity loginAndOpenHome() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(HomeMainActivity.class, next).setup().get();
    }

    private static TextView findDevicesText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)
                && root.getId() == R.id.room_devices) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findDevicesText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper run until the condition holds; servers and appliances answer on other threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
