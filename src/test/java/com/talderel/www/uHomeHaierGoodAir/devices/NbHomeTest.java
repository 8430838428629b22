package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.TestSupport;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionNBDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceActivityHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.MqttManager;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.Set;

import io.moquette.broker.Server;

import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.logIn;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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

        ControlAirConditionNBDevicesActivity screen =
                Robolectric.buildActivity(ControlAirConditionNBDevicesActivity.class, screenIntent()).setup().get();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.rl_frame_control1).performClick();
        Map<String, Object> device = (Map<String, Object>) server.<Map<String, Object>>table("nb_devices").get(NB_ID);
        waitFor(() -> "true".equals(String.valueOf(((Map<String, Object>) device.get("data")).get("onOffStatus"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void afterAPullDownOnHomeEachSettingOfTheNbAirConditionerStays() throws Exception {
        StandInServer server = StandInServer.start();
        Server broker = TestSupport.startBroker();
        Set<String> topics = TestSupport.subscriptions(broker);
        try {
            HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
            // logged in, Home loads the devices again and the app connects to the broker
            logIn();
            waitFor(() -> MqttManager.getClient(home).isConnected());
            // what a pull-down runs (PtrFrameLayout's handler): weather and devices are reloaded
            home.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
            waitFor(() -> topics.contains("app/device/03/" + NB_ID + "/dataChange"));

            ControlAirConditionNBDevicesActivity screen =
                    Robolectric.buildActivity(ControlAirConditionNBDevicesActivity.class, screenIntent()).setup().get();
            screen.findViewById(R.id.rl_frame_control1).performClick();
            Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) server
                    .<Map<String, Object>>table("nb_devices").get(NB_ID)).get("data");
            NbAirConditioner ac = DeviceListManager.getInstance().getDevice(NB_ID);
            waitFor(() -> "true".equals(ac.getData().get("onOffStatus")));

            screen.findViewById(R.id.rl_frame_control3).performClick();
            ViewGroup modes = (ViewGroup) screen.findViewById(R.id.horizontal_lay8);
            for (int i = 0; i < modes.getChildCount(); i++) {
                ViewGroup mode = (ViewGroup) modes.getChildAt(i);
                if ("Heat".equals(((TextView) mode.getChildAt(1)).getText().toString())) {
                    mode.performClick();
                }
            }
            waitFor(() -> "4".equals(data.get("operationMode")));
            assertEquals("true", data.get("onOffStatus"));
        } finally {
            broker.stopServer();
        }
    }

    /** The NB air conditioner in PMV, its pmvStatus listed ahead of operationMode, loads as PMV. */
    @Test
    @SuppressWarnings("unchecked")
    public void theNbAirConditionerInPmvLoadsAsPmv() throws Exception {
        StandInServer server = StandInServer.start();
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) server
                .<Map<String, Object>>table("nb_devices").get(NB_ID)).get("data");
        data.remove("operationMode");
        data.put("pmvStatus", "true");
        data.put("operationMode", "0");
        Intent next = shadowOf(logIn()).getNextStartedActivity();
        Robolectric.buildActivity(HomeMainActivity.class, next).setup();
        waitFor(() -> DeviceListManager.getInstance().getDevice(NB_ID) != null);
        NbAirConditioner ac = DeviceListManager.getInstance().getDevice(NB_ID);
        waitFor(() -> ac.getData() != null && "0".equals(ac.getData().get("operationMode")));
        assertEquals(AcMode.PMV, ac.getMode());
    }

    /** The screen that the NB device's tile opens, as Home builds its item. */
    private static Intent screenIntent() {
        DeviceItem tile = new DeviceItem();
        tile.setMac(NB_ID);
        tile.setId(NB_ID);
        tile.setDeviceType(DeviceItem.DeviceType.NbDevice);
        return DeviceActivityHelper.getDeviceIntent(Robolectric.buildActivity(HomeMainActivity.class).get(), tile);
    }
}
