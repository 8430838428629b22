package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.AddDevicesBindingSuccessActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.AddDevicesNetConfigActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.AddDevicesPsdInputActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.AddDevicesSetTypeActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.AddDevicesSmartLinkBindingTipsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.EnergyConsumptionNewActivity;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.joinWifi;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.boundDevice;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.loadFamilyDevices;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first generation's binding chain (type, smart-link tips, password, configuration, city and
 * room) and its energy screen, against the appliance stand-in and the stand-in server. Nothing in
 * the present app starts them; the tests start the first screen of each as its callers did.
 */
@RunWith(RobolectricTestRunner.class)
public class OldBindEnergyTest {
    private static final String FAMILY = "100001";
    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";
    private static final String NEW_AC_MAC = "0007A8B1C2A0";

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ApplianceHub.install();
        joinWifi("home-wifi");
        // logged in as the family's user, its devices loaded
        loadFamilyDevices();
    }

    @After
    public void tearDown() {
        UserManager.getInstance(app).release();
        ApplianceHub.uninstall();
    }

    /** Air conditioner by smart-link: type, tips, password, configuration, then city and room saved. */
    @Test
    public void smartLinkChainBindsTheAirConditioner() throws Exception {
        ApplianceHub.get().add(SimulatedAppliance.ofType(NEW_AC_MAC, AC_TYPE).waitingForConfiguration());
        AddDevicesSetTypeActivity type = Robolectric.buildActivity(AddDevicesSetTypeActivity.class,
                new Intent(app, AddDevicesSetTypeActivity.class).putExtra("bindType", "smartlink")).setup().get();
        // the air conditioner is the first type, chosen already
        type.findViewById(R.id.button_set_type_next).performClick();
        AddDevicesSmartLinkBindingTipsActivity tips = next(type, AddDevicesSmartLinkBindingTipsActivity.class);
        tips.findViewById(R.id.bind_next_button).performClick();
        AddDevicesPsdInputActivity password = next(tips, AddDevicesPsdInputActivity.class);
        ((EditText) password.findViewById(R.id.editText_add_devices_psd)).setText("secret123");
        password.findViewById(R.id.button_add_devices_psd_input).performClick();
        final AddDevicesNetConfigActivity config = next(password, AddDevicesNetConfigActivity.class);

        waitFor(() -> shadowOf(config).peekNextStartedActivityForResult() != null, 30000);
        ShadowActivity.IntentForResult configured = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(AddDevicesBindingSuccessActivity.class.getName(), configured.intent.getComponent().getClassName());
        final AddDevicesBindingSuccessActivity success = Robolectric.buildActivity(AddDevicesBindingSuccessActivity.class,
                configured.intent).setup().get();

        // the city row (after the list's header and the "city" title) opens the city choice
        ListView rooms = (ListView) success.findViewById(R.id.lv_room_classification);
        rooms.performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult pick = shadowOf(success).getNextStartedActivityForResult();
        shadowOf(success).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("city", "青岛").putExtra("district", "崂山"));
        idle();
        success.findViewById(R.id.btn_save_room_class_chosen).performClick();
        waitFor(success::isFinishing);
        assertEquals("bind_device_from", shadowOf(success).getResultIntent().getStringExtra("go_where"));

        Map<String, Object> bound = boundDevice(server, FAMILY, NEW_AC_MAC);
        assertNotNull("the air conditioner is bound to the family", bound);
        // in the room checked first (the first default room), in the city picked
        assertEquals("客厅", bound.get("className"));
        assertEquals("101120202", bound.get("cityId"));
    }

    /** The energy screen's record page shows today's use from the data server and lists the week. */
    @Test
    public void energyScreenShowsTodaysUse() throws Exception {
        EnergyConsumptionNewActivity screen = energyScreenWithTodaysUse();
        waitFor(() -> screen.findViewById(R.id.tv_power_on_time) != null
                && "今日开机时间3.0小时".equals(((TextView) screen.findViewById(R.id.tv_power_on_time)).getText().toString()));
        assertEquals("耗电1.5度", ((TextView) screen.findViewById(R.id.tv_total_consumption)).getText().toString());
        ListView week = (ListView) screen.findViewById(R.id.lv_energy_chart_data_list);
        // the chart header and today's row
        assertEquals(2, week.getAdapter().getCount());
    }

    /** The record page's view built again (the pager detaches and attaches it) lists the week once. */
    @Test
    public void energyRecordPageBuiltAgainListsTheWeekOnce() throws Exception {
        EnergyConsumptionNewActivity screen = energyScreenWithTodaysUse();
        waitFor(() -> screen.findViewById(R.id.lv_energy_chart_data_list) != null
                && ((ListView) screen.findViewById(R.id.lv_energy_chart_data_list)).getAdapter().getCount() == 2);
        FragmentManager fm = screen.getSupportFragmentManager();
        Fragment record = fm.getFragments().get(0);
        fm.beginTransaction().detach(record).commitNow();
        fm.beginTransaction().attach(record).commitNow();
        idle();
        // still the chart header and today's row
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_energy_chart_data_list)).getAdapter().getCount());
    }

    /** The energy screen of the air conditioner, with today's use (1.5 kWh in 3 hours) on the data server. */
    private EnergyConsumptionNewActivity energyScreenWithTodaysUse() {
        List<Map<String, Object>> records = new ArrayList<>();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("day", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        r.put("kwh", 1.5);
        r.put("hours", 3);
        records.add(r);
        server.<Map<String, Object>>table("screens_power").put(AC_MAC, records);

        EnergyConsumptionNewActivity screen = Robolectric.buildActivity(EnergyConsumptionNewActivity.class,
                new Intent(app, EnergyConsumptionNewActivity.class).putExtra("mMAC", AC_MAC)).setup().get();
        return screen;
    }

    /** The screen the activity started for a result, built as the system would start it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }
}
