package com.galdarix.uhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceManager;
import com.galdarix.uhome.nbsdk.api.NBSdkManager;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.StandInServer;

/**
 * An NB-IoT device's command goes through the SDK's REST client to the platform (the stand-in
 * server) and changes the device there; a command for a device the platform does not know fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NbCommandTest {
    private static final String NB_DEVICE = "866000000000001";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        NBSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-id", "app-key", "client-1", "third-app");
    }

    private static NBSdkErrorConst run(String deviceId, String name, String value) throws InterruptedException {
        final BlockingQueue<NBSdkErrorConst> results = new LinkedBlockingQueue<>();
        NBSdkDeviceManager.getInstance().doCommand(deviceId, name, value, new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst errorConst, Object data) {
                results.add(errorConst);
            }

            @Override
            public void onFailure(NBSdkErrorConst errorConst) {
                results.add(errorConst);
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        NBSdkErrorConst result = results.poll();
        if (result == null) {
            throw new AssertionError("no answer from the platform");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void commandReachesThePlatform() throws Exception {
        assertEquals(NBSdkErrorConst.SUCCESS, run(NB_DEVICE, "targetTemperature", "20"));
        Map<String, Object> devices = server.table("nb_devices");
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) devices.get(NB_DEVICE)).get("data");
        assertEquals("20", data.get("targetTemperature"));
    }

    @Test
    public void commandForAnUnknownDeviceFails() throws Exception {
        NBSdkErrorConst result = run("866999999999999", "targetTemperature", "20");
        org.junit.Assert.assertNotEquals(NBSdkErrorConst.SUCCESS, result);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void renameWithTheUserIdReachesThePlatform() throws Exception {
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        new com.galdarix.uhome.nbsdk.net.DeviceService().changeDeviceName("10001", "Den", NB_DEVICE)
                .subscribe(results::add, results::add);
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Map<String, Object> devices = server.table("nb_devices");
        Map<String, Object> baseInfo = (Map<String, Object>) ((Map<String, Object>) devices.get(NB_DEVICE)).get("baseInfo");
        assertEquals("Den", baseInfo.get("deviceName"));
    }
}
