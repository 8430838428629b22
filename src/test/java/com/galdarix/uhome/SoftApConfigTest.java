package com.galdarix.uhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigModeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.talderel.www.uHomeHaierGoodAir.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Soft-AP configuration as the binding screens run it: the SDK reads the waiting appliance's info
 * and the networks it sees, hands it the router's network, and reports the appliance once it has
 * joined the LAN. Smart-link as the older app starts it: without waiting, then watching the devices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AppRunner.PhoneSleep.class)
public class SoftApConfigTest {
    private static final String MAC = "0007A8B1C2E4";
    private static final String TYPE_ID = "201c120000118674061b00418005440000000000000000000000000000000000";

    @Before
    public void setUp() {
        ApplianceHub.install().add(SimulatedAppliance.airConditioner(MAC, TYPE_ID).waitingForConfiguration());
        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKManager.getSingleInstance().startSDK(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        uSDKManager.getSingleInstance().stopSDK();
        ApplianceHub.uninstall();
    }

    private static <T> T take(BlockingQueue<T> q, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (q.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        T v = q.poll();
        if (v == null) {
            throw new AssertionError("timed out waiting for " + what);
        }
        return v;
    }

    @Test
    public void configuredApplianceJoinsTheDevices() throws Exception {
        final BlockingQueue<Object[]> info = new LinkedBlockingQueue<>();
        uSDKDeviceManager.getSingleInstance().getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {
            @Override
            public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst errorConst, uSDKDeviceConfigInfo configInfo) {
                info.add(new Object[]{errorConst, configInfo});
            }
        });
        Object[] got = take(info, "the appliance's soft-AP info");
        assertEquals(uSDKErrorConst.RET_USDK_OK, got[0]);
        uSDKDeviceConfigInfo config = (uSDKDeviceConfigInfo) got[1];
        assertEquals(MAC, config.getMac());
        assertEquals("home-wifi", config.getAplist().get(0).getSsid());
        assertEquals(null, uSDKDeviceManager.getSingleInstance().getDevice(MAC));

        config.setApSid("home-wifi");
        config.setApPassword("secret");
        final BlockingQueue<Object[]> result = new LinkedBlockingQueue<>();
        uSDKDeviceManager.getSingleInstance().configDeviceBySoftAp(config, false, 60, new IuSDKSoftApCallback() {
            @Override
            public void onSoftApConfigCallback(uSDKDevice device, uSDKErrorConst errorConst) {
                result.add(new Object[]{errorConst, device});
            }

            @Override
            public void sendConfigInfoSuccess() {
            }
        });
        Object[] done = take(result, "the configuration result");
        assertEquals(uSDKErrorConst.RET_USDK_OK, done[0]);
        assertNotNull(done[1]);
        assertEquals(MAC, ((uSDKDevice) done[1]).getDeviceId());
    }

    @Test
    public void smartLinkStartedWithoutWaitingReportsSuccessAndTheApplianceJoins() throws Exception {
        uSDKDeviceConfigInfo config = new uSDKDeviceConfigInfo();
        config.setApSid("home-wifi");
        config.setApPassword("secret");
        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKDeviceManager.getSingleInstance()
                .setDeviceConfigInfo(uSDKDeviceConfigModeConst.CONFIG_MODE_SMARTCONFIG, false, config));
        long end = System.currentTimeMillis() + 30000;
        while (uSDKDeviceManager.getSingleInstance().getDeviceByMac(MAC) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(uSDKDeviceManager.getSingleInstance().getDeviceByMac(MAC));
    }
}
