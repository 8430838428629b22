package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.app.Activity;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.AirConditionDetecterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.NotOnLineActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanAnimActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking.EnergyConsumptionRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassHueDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.fragment.ClassInfoFragment;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.ChangeClassNameActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.ClassInfoActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.ClassInfoSettingActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.hue.PHHomeActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.loadFamilyDevices;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The air conditioner's self-clean, diagnosis and no-network pages, opened with the extras the
 * air conditioner screen's tiles give them, and a room's page with its settings (rename, Hue
 * bridge), against the appliance stand-in, the Hue stand-in and the stand-in server. The account
 * is the seeded family 100001 (stubs/standin/seed/devices.json), whose living room C1 holds the
 * air conditioner.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePagesTest {
    private static final String FAMILY = "100001";
    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";

    private StandInServer server;
    private SimulatedAppliance ac;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        ac = ApplianceHub.install().add(SimulatedAppliance.ofType(AC_MAC, AC_TYPE).put("onOffStatus", "true"));
        // the indoor fan has failed (the app reads the alarm's code from its value)
        ac.raiseAlarm("indoorFanErr", "indoorFanErr");
        loadFamilyDevices();
    }

    @After
    public void tearDown() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
        ApplianceHub.uninstall();
    }

    /** The clean tile (auto clean on): starting the self-clean switches it on in the appliance. */
    @Test
    public void selfCleanStartsOnTheAppliance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirConditionSelfCleanActivity.class)
                .putExtra("mMAC", AC_MAC).putExtra("cleanDuration", "300").putExtra("from", "218")
                .putExtra("firstCleanDevice", "false");
        AirConditionSelfCleanActivity screen = Robolectric.buildActivity(AirConditionSelfCleanActivity.class, intent).setup().get();
        idle();
        assertEquals("300", ((TextView) screen.findViewById(R.id.self_clean_duration)).getText().toString());
        screen.findViewById(R.id.self_clean_btn).performClick();
        waitFor(() -> "true".equals(ac.get("selfCleaningStatus")));
        waitFor(screen::isFinishing);
        Intent anim = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AirConditionSelfCleanAnimActivity.class.getName(), anim.getComponent().getClassName());
        assertEquals(AC_MAC, anim.getStringExtra("mMAC"));
    }

    /** The health tile: the diagnosis lists the appliance's fault. */
    @Test
    public void diagnosisShowsTheAppliancesFault() throws Exception {
        // the check is opened once the appliance's alarm and its ready status (which the check's
        // results need, and which the SDK passes on apart from the alarm) have reached the app's device
        final AirConditioner device = (AirConditioner) UserManager.getInstance(RuntimeEnvironment.getApplication())
                .getUser().deviceManager.findDeviceByMac(AC_MAC);
        waitFor(() -> device.getAlarmInfos().size() > 0 && device.getNetStatus() == UpSdkDeviceStatusConst.READY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirConditionDetecterActivity.class)
                .putExtra("mMAC", AC_MAC).putExtra("state", "1");
        final AirConditionDetecterActivity screen = Robolectric.buildActivity(AirConditionDetecterActivity.class, intent).setup().get();
        idle();
        screen.findViewById(R.id.air_condition_detect_button).performClick();
        final TextView faults = (TextView) screen.findViewById(R.id.text_fault);
        // the check's steps run on a thread in real time; the results show 6 s (of the main looper's
        // clock) after each step, so each pass moves that clock 6 s, whatever the machine's speed
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            return faults.isShown();
        });
        assertEquals("1" + screen.getString(R.string.string_air_condition_fault_text), faults.getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.air_condition_fault_listview);
        AirDeviceAlarmInfo fault = (AirDeviceAlarmInfo) list.getAdapter().getItem(0);
        assertEquals(screen.getString(R.string.ac_218_alarm_desc_50200f), fault.getAlarmDesc());
    }

    /** The energy ranking tile without network: the page waits, and its refresh opens the ranking once the network is back. */
    @Test
    public void noNetworkPageOpensTheRankingWhenTheNetworkIsBack() throws Exception {
        setMobileNetwork(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotOnLineActivity.class)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.string_energy_comsumption_rank));
        NotOnLineActivity screen = Robolectric.buildActivity(NotOnLineActivity.class, intent).setup().get();
        screen.findViewById(R.id.not_online_refresh).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        setMobileNetwork(true);
        screen.findViewById(R.id.not_online_refresh).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnergyConsumptionRankingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * A room's page (as the older home's room tile opens it) lists its devices, which open their
     * control screens; its settings rename the room.
     */
    @Test
    public void roomIsRenamedFromItsPage() throws Exception {
        ClassInfoActivity room = openRoom();
        ClassDeviceItem item = (ClassDeviceItem) roomList(room).getItem(1);
        assertEquals(AC_MAC, item.getMac());
        ListView rows = (ListView) room.findViewById(R.id.device_list);
        rows.performItemClick(null, 1, 1);
        Intent control = shadowOf(room).getNextStartedActivity();
        assertEquals(ControlAirConditionDevicesActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(AC_MAC, control.getStringExtra("MAC"));

        room.getActionBar().getCustomView().findViewById(R.id.title_right_btn).performClick();
        ClassInfoSettingActivity settings = Robolectric.buildActivity(ClassInfoSettingActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.position_btn).performClick();
        Intent rename = shadowOf(settings).getNextStartedActivityForResult().intent;
        final ChangeClassNameActivity renaming = Robolectric.buildActivity(ChangeClassNameActivity.class, rename).setup().get();
        ((EditText) renaming.findViewById(R.id.et_name_input)).setText("客厅");
        renaming.getActionBar().getCustomView().findViewById(R.id.title_right_btn).performClick();
        waitFor(renaming::isFinishing);

        Map<String, List<Map<String, Object>>> families = server.table("device_families");
        assertEquals("客厅", families.get(FAMILY).get(0).get("className"));
        // the room's page takes the new name from the rename's broadcast
        assertEquals("客厅", ((TextView) room.getActionBar().getCustomView().findViewById(R.id.title_text_view)).getText().toString());
        shadowOf(settings).receiveResult(rename, Activity.RESULT_OK, shadowOf(renaming).getResultIntent());
        assertEquals("客厅", ((TextView) settings.findViewById(R.id.class_name_text)).getText().toString());
    }

    /** With Hue on, the room's settings link a Hue bridge; the room's page then lists the light, connected. */
    @Test
    public void hueBridgeIsLinkedToTheRoom() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setOpenHuiduFunction(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoSettingActivity.class)
                .putExtra("class_info", new ClassInfo("C1", "Living room"));
        ClassInfoSettingActivity settings = Robolectric.buildActivity(ClassInfoSettingActivity.class, intent).setup().get();
        settings.findViewById(R.id.game_btn).performClick();
        final PHHomeActivity link = Robolectric.buildActivity(PHHomeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) link.findViewById(R.id.hue_bridge_ip)).setText("192.0.2.7");
        link.findViewById(R.id.hue_link_btn).performClick();
        waitFor(link::isFinishing);

        ClassInfoActivity room = openRoom();
        HeaderViewListAdapter list = roomList(room);
        assertEquals(4, list.getCount());
        ClassHueDeviceItem hue = (ClassHueDeviceItem) list.getItem(2);
        assertEquals("192.0.2.7", hue.getMac());
        waitFor(() -> {
            hue.updateDeviceStatus();
            return hue.getStatusNameResId() == R.string.device_status_on;
        });
    }

    /** The room's page loaded again for a room with no devices keeps none of the living room's. */
    @Test
    public void roomLoadedAgainWithoutDevicesListsNone() throws Exception {
        ClassInfoActivity room = openRoom();
        assertEquals(AC_MAC, ((ClassDeviceItem) roomList(room).getItem(1)).getMac());
        ClassInfoFragment page = (ClassInfoFragment) room.getSupportFragmentManager().findFragmentByTag("ClassInfoFragment");
        page.initData("101010100", new ClassInfo("C9", "Study"));
        idle();
        // only the header and the advert footer are left
        assertEquals(2, roomList(room).getCount());
    }

    /** The room page of the seeded living room, opened with the extras the older home's room tile gives. */
    private static ClassInfoActivity openRoom() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class)
                .putExtra("city_id", "101010100").putExtra("class_info", new ClassInfo("C1", "Living room"));
        ClassInfoActivity room = Robolectric.buildActivity(ClassInfoActivity.class, intent).setup().get();
        idle();
        return room;
    }

    /** The room page's list: its header, the device rows, its advert footer. */
    private static HeaderViewListAdapter roomList(ClassInfoActivity room) {
        return (HeaderViewListAdapter) ((ListView) room.findViewById(R.id.device_list)).getAdapter();
    }

    private static void setMobileNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
