package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.activity.EditSleepLineNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SleepTimerEditActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SleepTimerListActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.airPk.AirPkAcitivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseCityActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseDistrictActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.weather.CityManagementActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.weather.WeatherDetailsListActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.CityWeatherListManager;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.cityweatherinterface.GetCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AreaItem;
import com.talderel.www.uHomeHaierGoodAir.widget.SleepTimerListAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.numberpicker.NumberPickerServier;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.lib.WheelView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.talderel.www.uHomeHaierGoodAir.activity.HandleGeoFenceDialog;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneAddSetActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneAppointmentActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneDeviceSetActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneIftttActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneIftttInfoActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneEditActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneInfoActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.timingfunction.TimingDetailsActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceInSceneListResult;
import com.talderel.www.uHomeHaierGoodAir.data.TimingSwitchItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.DevStateInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneSendData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SmartSceneListNewResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.service2.GeoFenceService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.loadFamilyDevices;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scene part's jobs as the home screen starts them: a city and its weather, a sleep line, a
 * scene with a device, a geo-fence event; against the stand-in server and the simulated appliances.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {
    private static final String AC_MAC = "0007A8B1C2E4";
    private static final String FAMILY_AC_MAC = "0007A8C0FFEE";
    private static final String FAMILY_AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";
    private static final String DETECTOR_MAC = "0007A8C0DE7C";
    private static final String AC_TYPE = "201c120000118674061b00418005440000000000000000000000000000000000";

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DatabaseManager.getInstance(RuntimeEnvironment.getApplication())
                        .getDaoSession().getTCityDao().count() > 0;
            }
        });
    }

    /**
     * The home header holds the default city with its weather; the city list adds 青岛 through the
     * pickers, shows its weather, and the weather detail page of 青岛 shows the day's weather.
     */
    @Test
    public void pickACityAndSeeItsWeather() throws Exception {
        CityManagementActivity first = Robolectric.buildActivity(CityManagementActivity.class).setup().get();
        final AtomicReference<List<WeatherInfo>> header = new AtomicReference<>();
        CityWeatherListManager.getInstance(first).refreshCityWeather(true, new GetCityWeatherInterface<WeatherInfo>() {
            @Override
            public void onSuccess(List<WeatherInfo> list) {
                header.set(list);
            }

            @Override
            public void onFailed(String message) {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header.get() != null;
            }
        });
        WeatherInfo home = findWeather(CityWeatherListManager.getInstance(first).getCityWeatherList(), "崂山");
        assertNotNull("the default city is stored", home);
        assertEquals("6", home.getHighTemp());
        assertEquals("晴", home.getWeather());

        // The city list opened from the header: its last tile adds a city.
        CityManagementActivity cities = Robolectric.buildActivity(CityManagementActivity.class).setup().get();
        GridView grid = (GridView) cities.findViewById(R.id.gv_city_manager);
        int addTile = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, addTile, addTile);
        ShadowActivity.IntentForResult toProvinces = shadowOf(cities).getNextStartedActivityForResult();
        Intent picked = pickCity(toProvinces.intent, "山东", "青岛", "青岛");
        shadowOf(cities).receiveResult(toProvinces.intent, Activity.RESULT_OK, picked);
        final GridView shown = (GridView) cities.findViewById(R.id.gv_city_manager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findWeather(adapterItems(shown.getAdapter()), "青岛") != null;
            }
        });
        WeatherInfo qingdao = findWeather(adapterItems(shown.getAdapter()), "青岛");
        assertEquals("101120201", qingdao.getCityCode());
        assertEquals("7", qingdao.getHighTemp());
        assertEquals("多云", qingdao.getWeather());

        // The weather detail of the city, as the header's weather click opens it.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), WeatherDetailsListActivity.class)
                .putExtra("cityId", "101120201").putExtra("city", "青岛");
        final WeatherDetailsListActivity details = Robolectric.buildActivity(WeatherDetailsListActivity.class, detail).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView temperature = (TextView) details.findViewById(R.id.temperature);
                return temperature != null && temperature.getText().toString().startsWith("7");
            }
        });
        assertEquals("多云", ((TextView) details.findViewById(R.id.weather_type)).getText().toString());
    }

    /** A sleep line is added for the air conditioner, renamed, and read back from the server. */
    @Test
    public void editASleepLineAndReadItBack() throws Exception {
        SleepTimerListActivity list = addSleepLine("午睡");
        int row = waitForLine(list, "午睡");
        ((ListView) list.findViewById(R.id.listView_sleepTimerList_devicesList)).performItemClick(null, row, row);
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        SleepTimerEditActivity edit = Robolectric.buildActivity(SleepTimerEditActivity.class, toEdit).setup().get();
        nameLine(edit, "晚睡");
        edit.getActionBar().getCustomView().findViewById(R.id.right_icon).performClick();
        waitForFinish(edit);

        list = openSleepLines();
        waitForLine(list, "晚睡");
        SleepTimerListAdapter lines = (SleepTimerListAdapter) ((ListView) list.findViewById(R.id.listView_sleepTimerList_devicesList)).getAdapter();
        for (int i = 0; i < lines.getCount(); i++) {
            assertTrue("the old name is gone", !"午睡".equals(lines.getSleepLine(i).getLine_name()));
        }
    }

    /** A sleep line deleted on its edit screen leaves the list that opened it. */
    @Test
    public void aDeletedSleepLineLeavesTheList() throws Exception {
        SleepTimerListActivity list = addSleepLine("夜睡");
        int row = waitForLine(list, "夜睡");
        ((ListView) list.findViewById(R.id.listView_sleepTimerList_devicesList)).performItemClick(null, row, row);
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        SleepTimerEditActivity edit = Robolectric.buildActivity(SleepTimerEditActivity.class, toEdit).setup().get();
        edit.findViewById(R.id.button_sleepTimerDetail_del).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.string_general_query)).performClick();
        waitForFinish(edit);
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        SleepTimerListAdapter lines = (SleepTimerListAdapter) ((ListView) list.findViewById(R.id.listView_sleepTimerList_devicesList)).getAdapter();
        for (int i = 0; i < lines.getCount(); i++) {
            assertTrue("the deleted line is gone", !"夜睡".equals(lines.getSleepLine(i).getLine_name()));
        }
    }

    /** A sleep line switched on in the list is still on when the list is read again. */
    @Test
    public void aSleepLineSwitchedOnStaysOn() throws Exception {
        SleepTimerListActivity list = addSleepLine("小睡");
        final int row = waitForLine(list, "小睡");
        ListView view = (ListView) list.findViewById(R.id.listView_sleepTimerList_devicesList);
        view.getAdapter().getView(row, null, view).findViewById(R.id.toggleButton_sleepTimer_listViewItem_switch).performClick();
        final SleepTimerListAdapter shown = (SleepTimerListAdapter) view.getAdapter();
        waitFor(() -> "OPEN".equals(shown.getSleepLine(row).getStatus()));

        list = openSleepLines();
        int again = waitForLine(list, "小睡");
        SleepTimerListAdapter reread = (SleepTimerListAdapter) ((ListView) list.findViewById(R.id.listView_sleepTimerList_devicesList)).getAdapter();
        assertEquals("OPEN", reread.getSleepLine(again).getStatus());
    }

    /** A new sleep line's length is picked in the time dialog and taken with its OK. */
    @Test
    public void aSleepLinesHoursArePickedWithOk() throws Exception {
        SleepTimerEditActivity edit = newLineWithSixHoursPicked();
        Dialog picker = ShadowDialog.getLatestDialog();
        findText(picker.getWindow().getDecorView(), "OK").performClick();
        assertTrue(!picker.isShowing());
        assertEquals("6" + edit.getString(R.string.string_sleep_time_hour),
                ((TextView) edit.findViewById(R.id.sleep_time)).getText().toString());
    }

    /**
     * Hours picked while a new sleep line's curve still grows: the curve's timer throws nothing (on
     * a phone the app's crash handler then closes the app).
     */
    @Test
    public void hoursPickedWhileTheCurveGrowsThrowNothing() throws Exception {
        SleepTimerEditActivity edit = newLineWithSixHoursPicked();
        Dialog picker = ShadowDialog.getLatestDialog();
        final List<Throwable> thrown = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown.add(error));
        try {
            // The curve starts growing on its first draw; OK comes while it still grows.
            edit.findViewById(R.id.moveLine_sleepTimerDetail_edit).draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
            findText(picker.getWindow().getDecorView(), "OK").performClick();
            Thread.sleep(200);
            assertTrue(thrown.toString(), thrown.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
    }

    /** A new sleep line's editor, its time dialog open with 6 hours picked and not yet taken. */
    private SleepTimerEditActivity newLineWithSixHoursPicked() {
        SleepTimerListActivity list = openSleepLines();
        list.findViewById(R.id.confirm_btn).performClick();
        SleepTimerEditActivity edit = Robolectric.buildActivity(SleepTimerEditActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        edit.findViewById(R.id.sleep_line_time_lay).performClick();
        ((NumberPickerServier) ShadowDialog.getLatestDialog().findViewById(R.id.hour_start)).setValue(6);
        return edit;
    }

    /**
     * Home's scene strip holds the user's scenes: "go home", not yet set up, offers its editor,
     * which adds the air conditioner; then a tap runs the scene and switches the appliance on.
     */
    @Test
    public void aSceneOnHomeIsSetUpAndRun() throws Exception {
        SimulatedAppliance ac = ApplianceHub.install().add(SimulatedAppliance.airConditioner(FAMILY_AC_MAC, FAMILY_AC_TYPE));
        try {
            final HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class,
                    shadowOf(TestSupport.logIn()).getNextStartedActivity()).setup().get();
            waitFor(() -> sceneImage(home, "回家") != null);
            sceneImage(home, "回家").performClick();
            idle();
            Dialog notSet = ShadowDialog.getLatestDialog();
            assertEquals(home.getString(R.string.home_device_scene_not_set),
                    ((TextView) notSet.findViewById(R.id.dialog_message)).getText().toString());
            notSet.findViewById(R.id.dialog_button0).performClick();
            Intent toInfo = shadowOf(home).getNextStartedActivity();
            SceneInfoActivity info = Robolectric.buildActivity(SceneInfoActivity.class, toInfo).setup().get();
            idleFor(1000);
            info.findViewById(R.id.sceneinfo_add).performClick();
            SceneAddSetActivity devices = Robolectric.buildActivity(SceneAddSetActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
            clickDevice((ListView) devices.findViewById(R.id.list), FAMILY_AC_MAC);
            Intent toSettings = shadowOf(devices).getNextStartedActivityForResult().intent;
            SceneDeviceSetActivity settings = Robolectric.buildActivity(SceneDeviceSetActivity.class, toSettings).setup().get();
            settings.getActionBar().getCustomView().findViewById(R.id.right_icon).performClick();
            waitForFinish(settings);
            // the detail, read again, lists the air conditioner at the degrees it was given
            final ListView rows = (ListView) info.findViewById(R.id.sceneinfo_listview);
            waitFor(() -> rows.getAdapter().getCount() == 2);
            assertEquals("26", ((DevOptInfo) rows.getAdapter().getItem(1)).getDevStateInfo().getTemperature());
            info.onBackPressed();

            // Home reloads its scenes; the scene, now set up, runs on a tap.
            final SimulatedAppliance appliance = ac;
            long end = System.currentTimeMillis() + 15000;
            while (!"true".equals(appliance.get("onOffStatus")) && System.currentTimeMillis() < end) {
                idleFor(1000);
                ShadowDialog.reset();
                sceneImage(home, "回家").performClick();
                idleFor(1500);
            }
            assertEquals("true", ac.get("onOffStatus"));
            assertEquals("26 degrees, as a heat pump takes it", "10", ac.get("targetTemperature"));
        } finally {
            UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
            ApplianceHub.uninstall();
        }
    }

    /** The scene list: a custom scene's edit button opens its menu, whose delete removes it from the server. */
    @Test
    public void aCustomSceneIsDeletedFromTheSceneList() throws Exception {
        loadFamilyDevices();
        final String sceneId = createSceneWithDevice("晨练", "24");
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class).setup().visible().get();
        final ListView rows = (ListView) edit.findViewById(R.id.sceneinfo_listview);
        waitFor(() -> findText(rows, "晨练") != null);
        edit.getActionBar().getCustomView().findViewById(R.id.right_icon).performClick();
        idle();
        View row = findText(rows, "晨练");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        row.findViewById(R.id.item_scene_edit_left).performClick();
        idle();
        ((View) findText(row, edit.getString(R.string.string_delete)).getParent()).performClick();
        waitFor(() -> !StandInServer.start().<Map<String, Object>>table("scenes.scenes").containsKey(sceneId));
        waitFor(() -> findText(rows, "晨练") == null);
        UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    /** Air PK of a room: the page the screen loads holds the room's readings and the scenic spot's. */
    @Test
    public void airPkShowsTheRoomAgainstAScenicSpot() throws Exception {
        ApplianceHub.install().add(SimulatedAppliance.airConditioner(FAMILY_AC_MAC, FAMILY_AC_TYPE)).put("indoorTemperature", "46"); // 23 degrees: the heat pump counts half degrees
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), AirPkAcitivity.class).putExtra(AirPkAcitivity.CLASS_ID_KEY, "C1");
            AirPkAcitivity pk = Robolectric.buildActivity(AirPkAcitivity.class, start).setup().get();
            String url = shadowOf((WebView) pk.findViewById(R.id.webView)).getLastLoadedUrl();
            String page;
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                page = new String(in.readAllBytes(), "UTF-8");
            }
            assertTrue(page, page.contains("Living room") && page.contains("<td>23</td>"));
            assertTrue(page, page.contains("青岛崂山风景区") && page.contains("<td>6</td>"));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    /**
     * A new scene from the scene list: the air conditioner of the family is added with its scene
     * settings (on, 26 degrees), the scene is saved, and running it from Home switches the
     * appliance on.
     */
    @Test
    public void createASceneWithADeviceAndRunIt() throws Exception {
        SimulatedAppliance ac = ApplianceHub.install().add(SimulatedAppliance.airConditioner(FAMILY_AC_MAC, FAMILY_AC_TYPE));
        try {
            loadFamilyDevices();
            Intent newScene = new Intent(RuntimeEnvironment.getApplication(), SceneInfoActivity.class).putExtra("scene_type", "-1");
            SceneInfoActivity info = Robolectric.buildActivity(SceneInfoActivity.class, newScene).setup().get();
            info.findViewById(R.id.sceneinfo_add).performClick();
            Intent toDevices = shadowOf(info).getNextStartedActivity();
            assertEquals(SceneAddSetActivity.class.getName(), toDevices.getComponent().getClassName());
            SceneAddSetActivity devices = Robolectric.buildActivity(SceneAddSetActivity.class, toDevices).setup().get();
            clickDevice((ListView) devices.findViewById(R.id.list), FAMILY_AC_MAC);
            Intent toSettings = shadowOf(devices).getNextStartedActivityForResult().intent;
            SceneDeviceSetActivity settings = Robolectric.buildActivity(SceneDeviceSetActivity.class, toSettings).setup().get();
            // set to Cool, the temperature row's picker opens at the row's 26 degrees
            ExpandableListView rows = (ExpandableListView) settings.findViewById(R.id.deviceset_listView);
            rows.expandGroup(0);
            rows.performItemClick(null, 1, 1);
            rows.performItemClick(null, rows.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
            WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_snum_piker_wheelview);
            assertEquals("26℃", settings.getResources().getStringArray(R.array.scene_kt_temperature_regulation)[wheel.getCurrentItem()]);
            settings.getActionBar().getCustomView().findViewById(R.id.right_icon).performClick();
            idle();
            assertTrue(settings.isFinishing());

            info.onBackPressed();
            waitForFinish(info);
            String sceneId = sceneNamed(info.getString(R.string.string_custom));
            assertEquals("false", ac.get("onOffStatus"));

            // The home strip's tap on the scene.
            new CloudApiService().doScene(RuntimeEnvironment.getApplication(), sceneId, new IUiCallback<DeviceInSceneListResult>() {
                @Override
                public void onSuccess(DeviceInSceneListResult result) {
                }

                @Override
                public void onFailure(BaseException e) {
                }
            });
            final SimulatedAppliance appliance = ac;
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "true".equals(appliance.get("onOffStatus"));
                }
            });
            assertEquals("26 degrees, as a heat pump takes it", "10", ac.get("targetTemperature"));
        } finally {
            UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
            ApplianceHub.uninstall();
        }
    }

    /**
     * A scene's air conditioner saved with the PMV function at its "Comfortable" entry opens again
     * for editing, and the temperature row's picker opens at that entry.
     */
    @Test
    public void aPmvSceneDeviceOpensAgainAtItsEntry() throws Exception {
        try {
            loadFamilyDevices();
            String[] pmv = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.scene_kt_temperature_regulation_pmv);
            DevStateInfo state = new DevStateInfo();
            state.setSwitchState("1");
            state.setProductFunction("5");
            state.setTemperature(pmv[3]);
            state.setWindSpeed("4");
            DevOptInfo saved = new DevOptInfo();
            saved.setMac(FAMILY_AC_MAC);
            saved.setDeviceType("1");
            saved.setDeviceSwitch("1");
            saved.setDevStateInfo(state);
            Intent edit = new Intent(RuntimeEnvironment.getApplication(), SceneDeviceSetActivity.class)
                    .putExtra("type", "update").putExtra("device_mac", FAMILY_AC_MAC).putExtra("mac_type", 0)
                    .putExtra("DevOptInfo", saved);
            SceneDeviceSetActivity settings = Robolectric.buildActivity(SceneDeviceSetActivity.class, edit).setup().get();
            ExpandableListView rows = (ExpandableListView) settings.findViewById(R.id.deviceset_listView);
            rows.performItemClick(null, rows.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
            WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_snum_piker_wheelview);
            assertEquals(pmv[3], pmv[wheel.getCurrentItem()]);
        } finally {
            UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
        }
    }

    /**
     * The weekly timing scene: a power-on timing for the air conditioner on Mondays and
     * Wednesdays, added through the device list and the timing screen, comes back from the server
     * into the scene's list.
     */
    @Test
    public void addAWeeklyTimingAndSeeItListed() throws Exception {
        ApplianceHub.install().add(SimulatedAppliance.airConditioner(FAMILY_AC_MAC, FAMILY_AC_TYPE));
        try {
            loadFamilyDevices();
            SceneData appointment = new SceneData();
            appointment.setSceneId("4");
            appointment.setScaType("4");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), SceneAppointmentActivity.class)
                    .putExtra("SceneData", appointment);
            final SceneAppointmentActivity scene = Robolectric.buildActivity(SceneAppointmentActivity.class, start).setup().get();
            idleFor(1000);
            scene.findViewById(R.id.sceneinfo_add).performClick();
            Intent toDevices = shadowOf(scene).getNextStartedActivity();
            assertNotNull("the device list opens", toDevices);
            SceneAddSetActivity devices = Robolectric.buildActivity(SceneAddSetActivity.class, toDevices).setup().get();
            clickDevice((ListView) devices.findViewById(R.id.list), FAMILY_AC_MAC);
            Intent toTiming = shadowOf(devices).getNextStartedActivityForResult().intent;
            assertEquals(TimingDetailsActivity.class.getName(), toTiming.getComponent().getClassName());
            TimingDetailsActivity timing = Robolectric.buildActivity(TimingDetailsActivity.class, toTiming).setup().get();
            ((CheckBox) timing.findViewById(R.id.timing_week1)).setChecked(true);
            ((CheckBox) timing.findViewById(R.id.timing_week3)).setChecked(true);
            ((CompoundButton) timing.findViewById(R.id.timing_power)).setChecked(true);
            timing.findViewById(R.id.timing_save).performClick();
            waitForFinish(timing);

            final ListView rows = (ListView) scene.findViewById(R.id.sceneinfo_listview);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return timingsOf(rows).size() == 1;
                }
            });
            TimingSwitchItem item = timingsOf(rows).get(0);
            assertEquals(FAMILY_AC_MAC, item.deviceMac);
            assertEquals("1,3", item.mPeriod);
            assertTrue(item.mTitle.startsWith(item.mTime));
            assertTrue("a power-on timing", item.mTitle.endsWith(scene.getString(R.string.device_power_on)));
        } finally {
            UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
            ApplianceHub.uninstall();
        }
    }

    /**
     * The IFTTT scenes of air conditioners: on first use the screen makes the user's family, has
     * the scene store's scenes copied into it and keeps each under its kind.
     */
    @Test
    public void iftttScenesAreSetUpForTheFamily() throws Exception {
        ApplianceHub.install().add(SimulatedAppliance.airConditioner(FAMILY_AC_MAC, FAMILY_AC_TYPE));
        try {
            loadFamilyDevices();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), SceneIftttInfoActivity.class)
                    .putExtra(SceneIftttActivity.IFTTT_TYPE_KEY, "1");
            Robolectric.buildActivity(SceneIftttInfoActivity.class, start).setup();
            final AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return preferences.getAcPackage218NewScene() != null;
                }
            });
            assertTrue("a family was made", !TextUtils.isEmpty(preferences.getFamilyId()));
            assertEquals("ifttt_ac_split10", preferences.getAcSplit10Scene().getSourceId());
            assertTrue("the family's own copy", !"ifttt_ac_split10".equals(preferences.getAcSplit10Scene().getId()));
        } finally {
            UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
            ApplianceHub.uninstall();
        }
    }

    /**
     * The air-quality rule runs on the user's scene engine: it takes the bedroom detector, lists
     * it, and its switch turned on is on when the rule is opened again.
     */
    @Test
    public void theAirQualityRuleTakesADetectorAndKeepsItsSwitch() throws Exception {
        try {
            loadFamilyDevices();
            SceneIftttInfoActivity rule = openAirQualityRule();
            idleFor(1000);
            rule.findViewById(R.id.sceneinfo_add).performClick();
            SceneAddSetActivity devices = Robolectric.buildActivity(SceneAddSetActivity.class, shadowOf(rule).getNextStartedActivity()).setup().get();
            TestSupport.showOnTop(devices);
            clickDevice((ListView) devices.findViewById(R.id.list), DETECTOR_MAC);
            devices.getActionBar().getCustomView().findViewById(R.id.right_icon).performClick();
            waitForFinish(devices);
            final ListView rows = (ListView) rule.findViewById(R.id.sceneinfo_listview);
            waitFor(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
            assertEquals(DETECTOR_MAC, ((DevOptInfo) rows.getAdapter().getItem(0)).getMac());
            rows.findViewById(R.id.item_scene_info_toggleButton).performClick();
            idleFor(1000);
            rule.onBackPressed();

            final ListView reopened = (ListView) openAirQualityRule().findViewById(R.id.sceneinfo_listview);
            waitFor(() -> reopened.getAdapter().getCount() == 1);
            assertEquals("the rule's switch is kept on", "1", ((DevOptInfo) reopened.getAdapter().getItem(0)).getDeviceSwitch());
        } finally {
            UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
        }
    }

    /**
     * Leaving home: the user's leave-home scene is registered with the geo-fence service; the
     * locator first reports the phone at home, then far away, the service asks whether to run the
     * scene, and running it switches the air conditioner on at the scene's temperature.
     */
    @Test
    public void aGeoFenceEventRunsItsScene() throws Exception {
        SimulatedAppliance ac = ApplianceHub.install().add(SimulatedAppliance.airConditioner(AC_MAC, AC_TYPE));
        try {
            String sceneId = createSceneWithDevice("外出", "22");
            Intent start = new Intent("haier.goodair.GeoFenceService").putExtra("userId", "u-geo").putExtra("token", "t");
            ServiceController<GeoFenceService> controller = Robolectric.buildService(GeoFenceService.class, start).create().startCommand(0, 1);
            IRemoteGeoFence fence = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(controller.get().onBind(start));
            fence.setHomeGeoFence("home", "36.107", "120.468");
            fence.registerGeoFenceLeave(AC_MAC, sceneId);
            fence.setNoteLeaveStatus(true);

            LocationManagerProxy.setTestLocation(fix(36.107, 120.468));
            idle();
            assertNull("no reminder while at home", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            LocationManagerProxy.setTestLocation(fix(36.300, 120.900));
            idle();
            Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the service asks whether to run the leave-home scene", ask);
            assertEquals(HandleGeoFenceDialog.class.getName(), ask.getComponent().getClassName());
            assertEquals(sceneId, ask.getStringExtra(HandleGeoFenceDialog.EXTRA_SCENE_ID));

            assertEquals("false", ac.get("onOffStatus"));
            HandleGeoFenceDialog dialog = Robolectric.buildActivity(HandleGeoFenceDialog.class, ask).setup().get();
            dialog.findViewById(R.id.ok).performClick();
            final SimulatedAppliance appliance = ac;
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "true".equals(appliance.get("onOffStatus"));
                }
            });
            assertEquals("22", ac.get("targetTemperature"));
        } finally {
            LocationManagerProxy.setTestLocation(null);
            ApplianceHub.uninstall();
        }
    }

    /**
     * Another app on the phone sends the account's logout and unbind actions: the geo-fence
     * service takes them only from this app, so leaving home still asks for the leave-home scene.
     */
    @Test
    public void anotherAppsLogoutKeepsTheGeoFence() throws Exception {
        try {
            Intent start = new Intent("haier.goodair.GeoFenceService").putExtra("userId", "u-geo-other").putExtra("token", "t");
            ServiceController<GeoFenceService> controller = Robolectric.buildService(GeoFenceService.class, start).create().startCommand(0, 1);
            IRemoteGeoFence fence = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(controller.get().onBind(start));
            fence.setHomeGeoFence("home", "36.107", "120.468");
            fence.registerGeoFenceLeave(AC_MAC, "leave-scene");
            fence.setNoteLeaveStatus(true);
            LocationManagerProxy.setTestLocation(fix(36.107, 120.468));
            idle();

            PackageInfo other = new PackageInfo();
            other.packageName = "com.example.other";
            other.applicationInfo = new ApplicationInfo();
            other.applicationInfo.packageName = other.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
            Context otherApp = RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0);
            otherApp.sendBroadcast(new Intent("com.talderel.ACTION.logout"));
            otherApp.sendBroadcast(new Intent("com.haieruhom.ACTION.unbind_device_success").putExtra("mac", AC_MAC));
            idle();

            LocationManagerProxy.setTestLocation(fix(36.300, 120.900));
            idle();
            Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("leaving home still asks", ask);
            assertEquals("leave-scene", ask.getStringExtra(HandleGeoFenceDialog.EXTRA_SCENE_ID));
        } finally {
            LocationManagerProxy.setTestLocation(null);
        }
    }

    /**
     * The geo-fence service is started again for another user after the first user's leave-home
     * fence was set: leaving home then neither crashes the app nor asks the new user for the
     * first user's scene.
     */
    @Test
    public void aStartForAnotherUserTakesTheGeoFenceOver() throws Exception {
        try {
            Intent start = new Intent("haier.goodair.GeoFenceService").putExtra("userId", "u-geo-first").putExtra("token", "t");
            ServiceController<GeoFenceService> controller = Robolectric.buildService(GeoFenceService.class, start).create().startCommand(0, 1);
            IRemoteGeoFence fence = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(controller.get().onBind(start));
            fence.setHomeGeoFence("home", "36.107", "120.468");
            fence.registerGeoFenceLeave(AC_MAC, "leave-scene");
            fence.setNoteLeaveStatus(true);
            controller.withIntent(new Intent(start).putExtra("userId", "u-geo-next")).startCommand(0, 2);

            LocationManagerProxy.setTestLocation(fix(36.107, 120.468));
            idle();
            LocationManagerProxy.setTestLocation(fix(36.300, 120.900));
            idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            LocationManagerProxy.setTestLocation(null);
        }
    }

    /** Once the geo-fence service is destroyed it takes no more positions and no more actions. */
    @Test
    public void aDestroyedGeoFenceServiceStopsLocatingAndListening() throws Exception {
        try {
            Intent bind = new Intent("haier.goodair.GeoFenceService");
            ServiceController<GeoFenceService> controller = Robolectric.buildService(GeoFenceService.class, bind).create();
            final List<Double> positions = new ArrayList<>();
            IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(controller.get().onBind(bind)).registerLocation("screen",
                    new IRemoteCallBack.IRemoteCallBackStub() {
                        @Override
                        public void onResult(double latitude, double longitude, String city, String district, String address) {
                            positions.add(latitude);
                        }
                    });
            controller.destroy();
            LocationManagerProxy.setTestLocation(fix(36.107, 120.468));
            idle();
            assertTrue("positions after destroy: " + positions, positions.isEmpty());
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(GeoFenceService.BROADCAST_ACTION)).isEmpty());
        } finally {
            LocationManagerProxy.setTestLocation(null);
        }
    }

    // ---- helpers ----

    private static List<TimingSwitchItem> timingsOf(ListView list) {
        List<TimingSwitchItem> items = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TimingSwitchItem) {
                items.add((TimingSwitchItem) list.getAdapter().getItem(i));
            }
        }
        return items;
    }

    /** Clicks the device's row in the scene device list. */
    private static void clickDevice(ListView list, String mac) {
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DeviceItemInfo && mac.equals(((DeviceItemInfo) item).mac)) {
                row = i;
            }
        }
        assertTrue("the device is offered", row >= 0);
        list.performItemClick(null, row, row);
    }

    private static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The id of the user's scene with that name, from the scene list the home strip loads. */
    private static String sceneNamed(String name) throws Exception {
        final AtomicReference<List<SceneData>> scenes = new AtomicReference<>();
        new CloudApiService().getSmartScenes(RuntimeEnvironment.getApplication(),
                AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserId(),
                new IUiCallback<SmartSceneListNewResult>() {
                    @Override
                    public void onSuccess(SmartSceneListNewResult result) {
                        scenes.set(result.getSceneList());
                    }

                    @Override
                    public void onFailure(BaseException e) {
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scenes.get() != null;
            }
        });
        for (SceneData data : scenes.get()) {
            if (name.equals(data.getSceneName())) {
                return data.getSceneId();
            }
        }
        throw new AssertionError("scene not listed: " + name);
    }

    /** A scene with the air conditioner switched on at the temperature, made through the app's scene API. */
    private static String createSceneWithDevice(final String name, String temperature) throws Exception {
        DevStateInfo state = new DevStateInfo();
        state.setSwitchState("1");
        state.setTemperature(temperature);
        DevOptInfo device = new DevOptInfo();
        device.setMac(AC_MAC);
        device.setDeviceType("1");
        device.setDeviceSwitch("1");
        device.setDevStateInfo(state);
        SceneSendData scene = new SceneSendData();
        scene.setUserId(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserId());
        scene.setSceneName(name);
        scene.setDevOptList(Collections.singletonList(device));
        final CloudApiService api = new CloudApiService();
        final AtomicReference<String> created = new AtomicReference<>();
        api.createScene(RuntimeEnvironment.getApplication(), scene, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult result) {
                created.set(result.getRetCode());
            }

            @Override
            public void onFailure(BaseException e) {
                created.set(e.getCode());
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return created.get() != null;
            }
        });
        assertEquals("00000", created.get());
        return sceneNamed(name);
    }

    /** The rule "空气质量超标时，消息推送提醒" (type 5), as the automation list opens it. */
    private static SceneIftttInfoActivity openAirQualityRule() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SceneIftttInfoActivity.class)
                .putExtra(SceneIftttActivity.IFTTT_TYPE_KEY, "5");
        return Robolectric.buildActivity(SceneIftttInfoActivity.class, start).setup().visible().get();
    }

    private static View sceneImage(HomeMainActivity home, String name) {
        TextView label = findText(home.getWindow().getDecorView(), name);
        return label == null ? null : ((View) label.getParent()).findViewById(R.id.home_automation_img);
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Adds a sleep line of that name through the list's add button and returns the list, read again. */
    private static SleepTimerListActivity addSleepLine(String name) throws Exception {
        SleepTimerListActivity list = openSleepLines();
        list.findViewById(R.id.confirm_btn).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;
        SleepTimerEditActivity add = Robolectric.buildActivity(SleepTimerEditActivity.class, toAdd).setup().get();
        nameLine(add, name);
        add.getActionBar().getCustomView().findViewById(R.id.right_icon).performClick();
        waitForFinish(add);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        return openSleepLines();
    }

    private static SleepTimerListActivity openSleepLines() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepTimerListActivity.class)
                .putExtra("device_mac", AC_MAC);
        return Robolectric.buildActivity(SleepTimerListActivity.class, intent).setup().get();
    }

    /** Types the name on the name screen the edit screen opens, and hands it back. */
    private static void nameLine(SleepTimerEditActivity edit, String name) {
        edit.findViewById(R.id.sleep_line_name_lay).performClick();
        ShadowActivity.IntentForResult toName = shadowOf(edit).getNextStartedActivityForResult();
        EditSleepLineNameActivity naming = Robolectric.buildActivity(EditSleepLineNameActivity.class, toName.intent).setup().get();
        EditText field = (EditText) naming.findViewById(R.id.line_name);
        field.setText(name);
        naming.getActionBar().getCustomView().findViewById(R.id.right_icon).performClick();
        assertTrue(naming.isFinishing());
        shadowOf(edit).receiveResult(toName.intent, shadowOf(naming).getResultCode(), shadowOf(naming).getResultIntent());
    }

    private static int waitForLine(SleepTimerListActivity list, final String name) throws Exception {
        final ListView view = (ListView) list.findViewById(R.id.listView_sleepTimerList_devicesList);
        final int[] row = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SleepTimerListAdapter adapter = (SleepTimerListAdapter) view.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    SleepLineInfo line = adapter.getSleepLine(i);
                    if (line != null && name.equals(line.getLine_name())) {
                        row[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    /** Province, city and district pickers, as the city list starts them; returns their answer. */
    private static Intent pickCity(Intent toProvinces, String province, String city, String district) throws Exception {
        ChooseProvinceActivity provinces = Robolectric.buildActivity(ChooseProvinceActivity.class, toProvinces).setup().get();
        clickRow((ListView) provinces.findViewById(R.id.list), province);
        ShadowActivity.IntentForResult toCities = shadowOf(provinces).getNextStartedActivityForResult();
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, toCities.intent).setup().get();
        clickRow((ListView) cities.findViewById(R.id.list), city);
        ShadowActivity.IntentForResult toDistricts = shadowOf(cities).getNextStartedActivityForResult();
        ChooseDistrictActivity districts = Robolectric.buildActivity(ChooseDistrictActivity.class, toDistricts.intent).setup().get();
        clickRow((ListView) districts.findViewById(R.id.district_list), district);
        shadowOf(cities).receiveResult(toDistricts.intent, Activity.RESULT_OK, shadowOf(districts).getResultIntent());
        shadowOf(provinces).receiveResult(toCities.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertTrue(provinces.isFinishing());
        return shadowOf(provinces).getResultIntent();
    }

    private static List<Object> adapterItems(ListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static WeatherInfo findWeather(List<?> items, String city) {
        for (Object item : items) {
            if (item instanceof WeatherInfo && city.equals(((WeatherInfo) item).getCityName())) {
                return (WeatherInfo) item;
            }
        }
        return null;
    }

    private static String rowText(ListAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof AreaItem) {
            return ((AreaItem) item).getAreaInfo().getAreaName();
        }
        return item == null ? null : item.toString();
    }

    private static void clickRow(final ListView list, final String text) throws Exception {
        final int[] position = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    if (text.equals(rowText(adapter, i))) {
                        position[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        assertTrue(list.performItemClick(null, position[0], position[0]));
        idle();
    }
}
