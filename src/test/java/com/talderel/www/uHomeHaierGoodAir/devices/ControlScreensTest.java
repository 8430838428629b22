package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceActivityHelper;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirConditionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.virtual.VirtualAirMotherBabyDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAmcMbDevice;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallbackTwo;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import appliance.ApplianceHub;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Control screens opened as Home's control tab opens them (DeviceActivityHelper's intent with the
 * extras DeviceFragment adds): the experience devices an account without devices gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlScreensTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ApplianceHub.install();
    }

    @After
    public void tearDown() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
        ApplianceHub.uninstall();
    }

    /** Logs in with a token of the family and loads its devices, as Home does. */
    private DeviceManager loadFamily(String token, String family) throws Exception {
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

    /** An account without devices gets the experience room; its devices open and follow the controls. */
    @Test
    public void anAccountWithoutDevicesOpensTheExperienceDevices() throws Exception {
        Map<String, Object> tokens = server.table("device_tokens");
        tokens.put("screens-empty-token", "100099");
        DeviceManager devices = loadFamily("screens-empty-token", "100099");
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
