package com.galdarix.uhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpCommonDevice;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceFactory;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceAttribute;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceBaseboardVersion;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceSmartLinkVersion;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceStatus;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceType;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceVersion;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.UpUSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * One appliance on the (simulated) LAN, driven as the app drives it: the SDK finds it, the device
 * layer subscribes to it, a written attribute comes back through the listener with its new value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplianceControlTest {
    private static final String MAC = "0007A8B1C2D3";
    private static final String TYPE_ID = "201c120000118674061b00418005440000000000000000000000000000000000";

    private Context context;
    private SimulatedAppliance ac;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ac = ApplianceHub.install().add(SimulatedAppliance.airConditioner(MAC, TYPE_ID));
        assertEquals(uSDKErrorConst.RET_USDK_OK, uSDKManager.getSingleInstance().startSDK(context));
    }

    @After
    public void tearDown() {
        uSDKManager.getSingleInstance().stopSDK();
        ApplianceHub.uninstall();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static UpCloudDevice cloudDevice() {
        return new UpCloudDevice("cloud-1", MAC, "KFR-35GW", "", "living room", new UpCloudDeviceStatus(true),
                new UpCloudDeviceLocation("", "", ""), new UpCloudDeviceAttribute("KFR-35GW", ""),
                new UpCloudDeviceType("", "", "", TYPE_ID),
                new UpCloudDeviceVersion(new UpCloudDeviceSmartLinkVersion("", "", "", ""), ""),
                new UpCloudDeviceBaseboardVersion("", ""), null);
    }

    @Test
    public void writtenAttributeComesBackThroughTheListener() throws Exception {
        waitFor("LAN discovery", () -> uSDKDeviceManager.getSingleInstance().getDevice(MAC) != null);
        uSDKDevice sdkDevice = uSDKDeviceManager.getSingleInstance().getDevice(MAC);
        assertEquals(TYPE_ID, sdkDevice.getUplusId());

        UpDeviceFactory factory = new UpDeviceFactory() {
            @Override
            protected UpDevice generate(Context ctx, UpSdkProtocol protocol, UpCloudDevice cloud, String phoneId) {
                return new UpCommonDevice(protocol, cloud, ctx);
            }
        };
        final UpDevice device = factory.createDevice(context, UpUSdkProtocol.getInstance(context), cloudDevice(), "phone");
        assertNotNull(device);

        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        device.subscribeDeviceChangeNotification(new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice d) {
                if (d.getAttributeByName("targetTemperature") != null) {
                    seen.add(d.getAttributeByName("targetTemperature").getValue());
                }
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice d) {
            }
        });
        // The connection loads the appliance's attributes: the seed value shows up first.
        waitFor("the attributes of the connected device", () -> seen.contains("26"));

        final BlockingQueue<UpDeviceResult> results = new LinkedBlockingQueue<>();
        LinkedHashMap<String, String> command = new LinkedHashMap<>();
        command.put("targetTemperature", "20");
        device.execDeviceOperation(command, "", new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                results.add(result);
            }
        }, null);

        waitFor("the result of the write", () -> !results.isEmpty());
        UpDeviceResult result = results.poll();
        assertNotNull("no result for the write", result);
        assertEquals(UpDeviceError.OK, result.getError());
        waitFor("the new value through the listener", () -> seen.contains("20"));
        assertEquals("20", device.getAttributeByName("targetTemperature").getValue());
        assertEquals("20", sdkDevice.getAttributeMap().get("targetTemperature").getAttrValue());
        assertEquals("20", ac.get("targetTemperature"));
    }
}
