package com.talderel.www.uHomeHaierGoodAir.devices;

import android.os.Looper;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallbackTwo;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Scratch (to be removed): the device list and power path without the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreScratchTest {
    @Test
    public void scratch() throws Exception {
        StandInServer.start();
        SimulatedAppliance ac = ApplianceHub.install().add(SimulatedAppliance.airConditioner("0007A8C0FFEE",
                "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40"));
        HttpManager.updateAccessToken("demo-token");
        DeviceManager dm = UserManager.getInstance(RuntimeEnvironment.getApplication()).getUser().deviceManager;
        final AtomicReference<Object> got = new AtomicReference<>();
        dm.loadDevices("100001", new IUiCallbackTwo<List<UpDevice>, List<SceneData>, String>() {
            public void onSuccess(List<UpDevice> d, List<SceneData> s, String x) { got.set(d); }
            public void onFailure(BaseException e) { got.set(e); }
        });
        long end = System.currentTimeMillis() + 15000;
        while (got.get() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("SCRATCH result " + got.get());
        System.out.println("SCRATCH classes " + dm.getClassDevices());
        for (UpDevice d : dm.getAllDevices()) System.out.println("SCRATCH dev " + d.getClass() + " " + d.getDeviceStatus());
        UpDevice d = dm.findDeviceByMac("0007A8C0FFEE");
        final AtomicReference<UpDeviceResult> r = new AtomicReference<>();
        ((AirDevice) d).syncPowerWith((AirDevice) d, true, new UpExecOperationResultCallBack() {
            public void onResult(UpDeviceResult res) { r.set(res); }
        });
        end = System.currentTimeMillis() + 15000;
        while (r.get() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("SCRATCH power " + (r.get() == null ? null : r.get().getError()) + " ac=" + ac.get("onOffStatus"));
    }
}
