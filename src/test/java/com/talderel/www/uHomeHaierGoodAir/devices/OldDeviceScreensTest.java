package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceAttribute;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceBaseboardVersion;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceSmartLinkVersion;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceStatus;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceType;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceVersion;
import com.galdarix.uhome.updevice.protocol.UpUSdkProtocol;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ControlDevicesAirPurifierActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.DeviceManagmentActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.UsdkHelper;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.boundDevice;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.loadFamilyDevices;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first generation's control and device management screens. Nothing in the present app starts
 * them; the tests start them as their callers did (the room page with the "MAC" extra, the user
 * centre), logged in as the family's user with its devices loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDeviceScreensTest {
    private static final String FAMILY = "100001";
    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String PURIFIER_MAC = "0007A8C0D00D";
    private static final String PURIFIER_TYPE = "01c12002400081084040000000000000";

    private StandInServer server;
    private SimulatedAppliance purifier;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // an air purifier of the first generation's protocol, switched off, on the home network
        purifier = ApplianceHub.install().add(
                new SimulatedAppliance(PURIFIER_MAC, PURIFIER_TYPE, "127.0.0.1", 56800).put("221002", "221002"));
        // the SDK starts afresh with the user's devices, searching the home network
        if (UsdkHelper.sdkStarted) {
            UsdkHelper.stopSdk();
        }
        loadFamilyDevices();
    }

    @After
    public void tearDown() {
        UserManager.getInstance(app).release();
        ApplianceHub.uninstall();
    }

    /** The first generation's air purifier screen: its power button switches the appliance on. */
    @Test
    public void airPurifierScreenSwitchesThePurifierOn() throws Exception {
        waitFor(() -> com.galdarix.uhome.usdk.api.uSDKDeviceManager.getSingleInstance().getDevice(PURIFIER_MAC) != null);
        // the first generation's device factory makes the device, as its device list did
        UpCloudDevice cloud = new UpCloudDevice("4009", PURIFIER_MAC, "demo-purifier", "0", "Study purifier",
                new UpCloudDeviceStatus(true), new UpCloudDeviceLocation("116.40", "39.90", "101010100"),
                new UpCloudDeviceAttribute("demo-purifier", "demo"), new UpCloudDeviceType(PURIFIER_TYPE, "", "", ""),
                new UpCloudDeviceVersion(new UpCloudDeviceSmartLinkVersion("e_1.0.00", "sim", "1", ""), "2.18"),
                new UpCloudDeviceBaseboardVersion("", ""), "");
        final AirPurifierDevice device = (AirPurifierDevice) new AirDeviceFactory()
                .createDevice(app, UpUSdkProtocol.getInstance(app), cloud, PURIFIER_TYPE);
        device.setClassInfo(new ClassInfo("C9", "Study"));
        waitFor(() -> device.getPowerSwitch() == com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum.OFF
                && device.getAttributeMap().containsKey("221002"));

        ControlDevicesAirPurifierActivity screen = Robolectric.buildActivity(ControlDevicesAirPurifierActivity.class,
                new Intent(app, ControlDevicesAirPurifierActivity.class).putExtra("MAC", PURIFIER_MAC)).setup().get();
        idle();
        screen.findViewById(R.id.control_btn_power).performClick();
        waitFor(() -> "221001".equals(purifier.get("221001")));
    }

    /**
     * Device management lists the family's devices by room; a device opens its information screen,
     * whose remove button unbinds it from the family.
     */
    @Test
    public void deviceManagementRemovesADevice() throws Exception {
        final DeviceManagmentActivity manage = Robolectric.buildActivity(DeviceManagmentActivity.class,
                new Intent(app, DeviceManagmentActivity.class)).setup().get();
        final ListView list = (ListView) manage.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 1);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (AC_MAC.equals(((com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo) item).mac)) {
                row = i;
            }
        }
        assertTrue("the air conditioner is listed", row > 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent opened = shadowOf(manage).getNextStartedActivity();
        assertEquals(ControlDevicesInformationActivity.class.getName(), opened.getComponent().getClassName());

        final ControlDevicesInformationActivity info = Robolectric.buildActivity(ControlDevicesInformationActivity.class,
                opened).setup().get();
        assertEquals("Living room AC", ((TextView) info.findViewById(R.id.devicesName)).getText().toString());
        info.findViewById(R.id.delete_one_devices_button).performClick();
        // the dialog's confirm button
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button0).performClick();
        waitFor(info::isFinishing);
        assertNull("the air conditioner is unbound", boundDevice(server, FAMILY, AC_MAC));
        assertNotNull(boundDevice(server, FAMILY, "0007A8C0BABE"));
    }
}
