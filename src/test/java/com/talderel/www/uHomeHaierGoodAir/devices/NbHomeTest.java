package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Intent;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionNBDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceActivityHelper;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.logIn;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The seeded family's NB air conditioner (seed/devices.json, seed/sdk.json), from Home to its screen. */
@RunWith(RobolectricTestRunner.class)
public class NbHomeTest {
    private static final String NB_ID = "866000000000003";

    @Test
    @SuppressWarnings("unchecked")
    public void theNbAirConditionerOpensFromHomeAndIsSwitchedOn() throws Exception {
        StandInServer server = StandInServer.start();
        Intent next = shadowOf(logIn()).getNextStartedActivity();
        Robolectric.buildActivity(HomeMainActivity.class, next).setup();
        waitFor(() -> DeviceListManager.getInstance().getDevice(NB_ID) != null);

        // the tile's item as Home builds it for an NB device
        DeviceItem tile = new DeviceItem();
        tile.setMac(NB_ID);
        tile.setId(NB_ID);
        tile.setDeviceType(DeviceItem.DeviceType.NbDevice);
        Intent intent = DeviceActivityHelper.getDeviceIntent(Robolectric.buildActivity(HomeMainActivity.class).get(), tile);
        ControlAirConditionNBDevicesActivity screen =
                Robolectric.buildActivity(ControlAirConditionNBDevicesActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.rl_frame_control1).performClick();
        Map<String, Object> device = (Map<String, Object>) server.<Map<String, Object>>table("nb_devices").get(NB_ID);
        waitFor(() -> "true".equals(String.valueOf(((Map<String, Object>) device.get("data")).get("onOffStatus"))));
    }
}
