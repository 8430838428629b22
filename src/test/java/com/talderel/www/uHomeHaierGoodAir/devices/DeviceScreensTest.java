package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ACVoiceContentActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ACVoiceListActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.AirConditionVoiceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.PurifyingfilterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirDetectorDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionPk.EnergyConsumptionPkActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.loadFamilyDevices;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device screens opened from Home's control tab, against the appliance stand-in and the
 * stand-in server: the on/off timer, the energy page, the filter page, voice control and the detector. The account is the seeded family 100001
 * (stubs/standin/seed/devices.json), whose devices include an air conditioner, a mother-baby purifier and a detector.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";
    private static final String PURIFIER_MAC = "0007A8C0BABE";
    private static final String PURIFIER_TYPE = "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740";
    private static final String DETECTOR_MAC = "0007A8C0DE7C";
    private static final String DETECTOR_TYPE = "2024614424f04e082901091ae6d2d8e8550a0446538b6c8f91bd1eacea3815c0";

    private StandInServer server;
    private SimulatedAppliance purifier;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        ApplianceHub hub = ApplianceHub.install();
        hub.add(SimulatedAppliance.ofType(AC_MAC, AC_TYPE));
        purifier = hub.add(new SimulatedAppliance(PURIFIER_MAC, PURIFIER_TYPE, "127.0.0.1", 56801)
                .put("Switch", "false").put("Wind_Velocity", "1").put("temp", "24").put("humidity", "45"));
        hub.add(SimulatedAppliance.ofType(DETECTOR_MAC, DETECTOR_TYPE).put("PM", "42"));
        // logged in as the family's user, as after the login screen
        loadFamilyDevices();
    }

    @After
    public void tearDown() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
        ApplianceHub.uninstall();
    }

    /** The tile's clock: a power-on timer set on the timer screen reaches the server; deleting it removes it. */
    @Test
    public void timerIsSetAndDeleted() throws Exception {
        // as DeviceFragment.onClockClicked starts it for a device that is neither fresh air nor dehumidifier
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeOpenCloseActivity.class)
                .putExtra("device_mac", PURIFIER_MAC).putExtra("wifiType", PURIFIER_TYPE);
        final TimeOpenCloseActivity screen = Robolectric.buildActivity(TimeOpenCloseActivity.class, intent).setup().get();
        idle();

        // the first pick of the power-on time offers ten minutes
        screen.findViewById(R.id.time_openclose_openlayout).performClick();
        idle();
        screen.findViewById(R.id.time_openclose_btn).performClick();
        final List<Map<String, Object>> timers = timersOf(PURIFIER_MAC);
        waitFor(() -> screen.getString(R.string.time_open_close_close)
                .equals(((TextView) screen.findViewById(R.id.time_openclose_btn)).getText().toString()));
        assertEquals(1, timers.size());
        assertEquals("ON", timers.get(0).get("status"));
        assertEquals(PURIFIER_TYPE + "##1##Switch|true", timers.get(0).get("command"));
        long left = ((Number) timers.get(0).get("due")).longValue() - System.currentTimeMillis();
        assertTrue("due in " + left + " ms", left > 590_000 && left <= 600_000);

        screen.findViewById(R.id.time_openclose_btn).performClick();
        waitFor(() -> timersOf(PURIFIER_MAC).isEmpty());
        waitFor(() -> screen.getString(R.string.time_open_close_open)
                .equals(((TextView) screen.findViewById(R.id.time_openclose_btn)).getText().toString()));
    }

    /** The air conditioner's energy page shows today's and yesterday's use from the data server, and its PK the ranking. */
    @Test
    public void energyPageShowsTheServersNumbers() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = day.format(c.getTime());
        List<Map<String, Object>> records = new ArrayList<>();
        records.add(record(yesterday, 6.4, 8));
        records.add(record(today, 1.5, 3));
        Map<String, Object> power = server.table("screens_power");
        power.put(AC_MAC, records);
        // another household's device used more yesterday
        List<Map<String, Object>> others = new ArrayList<>();
        others.add(record(yesterday, 9.0, 10));
        power.put(PURIFIER_MAC, others);

        // as the air conditioner screen's energy tile starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnergyConsumptionActivity.class)
                .putExtra("mMAC", AC_MAC);
        final EnergyConsumptionActivity screen = Robolectric.buildActivity(EnergyConsumptionActivity.class, intent).setup().get();
        final TextView todayUse = (TextView) screen.findViewById(R.id.energy_today_use);
        waitFor(() -> todayUse.getText().toString().startsWith("1.5"));
        assertEquals("3" + screen.getString(R.string.energy_hour),
                ((TextView) screen.findViewById(R.id.text_today_total)).getText().toString());
        assertEquals("6.4" + screen.getString(R.string.energy_unit),
                ((TextView) screen.findViewById(R.id.text_2)).getText().toString());
        assertEquals("8" + screen.getString(R.string.energy_hour),
                ((TextView) screen.findViewById(R.id.text_1)).getText().toString());

        // the PK button compares yesterday with the other device: one of two used more
        screen.findViewById(R.id.energy_pk).performClick();
        Intent pk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnergyConsumptionPkActivity.class.getName(), pk.getComponent().getClassName());
        assertEquals("50", pk.getStringExtra("rank"));
        assertEquals("2", pk.getStringExtra("allNum"));
        assertEquals("7.7", pk.getStringExtra("allAverage"));
        assertEquals("0.8", pk.getStringExtra("meAverage"));
        EnergyConsumptionPkActivity pkScreen = Robolectric.buildActivity(EnergyConsumptionPkActivity.class, pk).setup().get();
        assertTrue(((TextView) pkScreen.findViewById(R.id.pk_score)).getText().toString().startsWith("50"));
        assertTrue(((TextView) pkScreen.findViewById(R.id.pk_other_count)).getText().toString().contains("7.7"));
        // its share button saves the picture in the cache folder for the share list
        pkScreen.findViewById(R.id.right_icon).performClick();
        assertTrue(new File(pkScreen.getCacheDir(), "air_self_share_image").exists());
    }

    /** The air conditioner's filter page: confirming the cleaning resets the filter time on the appliance. */
    @Test
    public void filterCleaningIsConfirmedToTheAppliance() throws Exception {
        SimulatedAppliance ac = ApplianceHub.get().find(AC_MAC);
        // as the air conditioner screen's purify tile starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurifyingfilterActivity.class)
                .putExtra("mMAC", AC_MAC);
        final PurifyingfilterActivity screen = Robolectric.buildActivity(PurifyingfilterActivity.class, intent).setup().get();
        screen.findViewById(R.id.purify_clean_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "true".equals(ac.get("cleaningTimeStatus")));
        waitFor(() -> screen.findViewById(R.id.layout_second_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_first_status).getVisibility());
    }

    /** Home's voice button: with no recogniser on the phone, a press is answered that nothing was understood. */
    @Test
    public void voiceControlSaysNothingWasRecognised() throws Exception {
        // as DeviceFragment's voice button starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirConditionVoiceActivity.class);
        final AirConditionVoiceActivity screen = Robolectric.buildActivity(AirConditionVoiceActivity.class, intent).setup().get();
        View microphone = screen.findViewById(R.id.ac_voice_microphone);
        long t = SystemClock.uptimeMillis();
        microphone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        microphone.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertTrue(!microphone.isEnabled());
        final TextView answer = (TextView) screen.findViewById(R.id.ac_voice_recorder_tv);
        waitFor(() -> screen.getString(R.string.string_voice_null_msg).equals(answer.getText().toString()), 25000);
        assertTrue(microphone.isEnabled());
    }

    /** The voice help's last group, moving even airflow, lists its phrases under its title. */
    @Test
    public void lastVoiceCommandGroupListsItsPhrases() {
        ACVoiceListActivity groups = Robolectric.buildActivity(ACVoiceListActivity.class).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.voice_listview);
        int last = list.getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        ACVoiceContentActivity content = Robolectric.buildActivity(ACVoiceContentActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        ListView phrases = (ListView) content.findViewById(R.id.voice_listview);
        assertTrue(phrases.getCount() > phrases.getHeaderViewsCount());
    }

    /** The detector's screen: the room's PM2.5 that the appliance measures, named and in its unit. */
    @Test
    public void detectorShowsTheRoomsPm25() throws Exception {
        // as Home's detector tile starts it (DeviceActivityHelper)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlAirDetectorDevicesActivity.class)
                .putExtra("MAC", DETECTOR_MAC);
        final ControlAirDetectorDevicesActivity screen = Robolectric.buildActivity(ControlAirDetectorDevicesActivity.class, intent).setup().get();
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.device_control_bar);
        waitFor(() -> "42".equals(((TextView) bar.getChildAt(0)).getText().toString()));
        assertEquals("Indoor PM2.5", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals("μg/m³", ((TextView) bar.getChildAt(2)).getText().toString());
    }

    private static Map<String, Object> record(String day, double kwh, double hours) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("day", day);
        r.put("kwh", kwh);
        r.put("hours", hours);
        return r;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> timersOf(String mac) {
        Map<String, Object> all = server.table("device_timers");
        Object list = all.get(mac);
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<Map<String, Object>>();
    }
}
