package com.galdarix.internet.conditioner.haierinternetconditioner2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.ConsumptiveMaterialActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HaierWeatherActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.LifeSeverActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.LoginActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.NengHaoActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingConditionListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingsActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SleepTimerListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SplashActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.WelcomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.CommandBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SettingTimingTaskRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.ValueBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.WeekTimingTaskSet;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SettingTimingRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSettingWeektimingResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APNewConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKManager;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import android.widget.ListView;
import com.talderel.www.uHomeBBS.activity.BBSHomeListActivity;
import com.talderel.www.uHomeHaierGoodAir.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older air-conditioner app as its own launcher entry starts it (SplashActivity), against the
 * stand-in servers of Conditioner2Routes (seed: account 13800000001 with an air conditioner and a
 * purifier, weather of area 101120201).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConditionerAppTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /** The SDK keeps running between tests unless stopped; each test starts from a stopped one. */
    @After
    public void tearDown() {
        uSDKManager.getSingleInstance().stopSDK();
    }

    @Test
    public void splashShowsTheIntroOnceThenTheWeatherPageWithTheCitysWeather() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toWeather = shadowOf(again).getNextStartedActivity();
        assertEquals(HaierWeatherActivity.class.getName(), toWeather.getComponent().getClassName());

        HaierWeatherActivity weather = Robolectric.buildActivity(HaierWeatherActivity.class, toWeather).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> text(weather, R.id.textView_weather_temp).contains("8"));
        assertTrue(text(weather, R.id.textView_weather_weather).contains("Cloudy"));
    }

    @Test
    public void theForumOpensFromTheWeatherPageWithTheSession() throws Exception {
        HaierApplication.getIntenst().setUserId("30001");
        HaierApplication.getIntenst().setAccessToken("token-1");
        HaierWeatherActivity weather = Robolectric.buildActivity(HaierWeatherActivity.class).setup().get();
        weather.findViewById(R.id.imageButton_weather_bbs).performClick();
        Intent forum = shadowOf(weather).getNextStartedActivity();
        assertEquals(BBSHomeListActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("30001", forum.getStringExtra("bbs_userIdString"));
        assertEquals("token-1", forum.getStringExtra("bbs_accessTokenString"));
    }

    @Test
    public void loggingInReachesHomeWithTheAccountsDevices() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_login_user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edittext_login_pass)).setText("123456");
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        Intent toHome = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertEquals("30001", HaierApplication.getIntenst().getUserId_2());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        waitFor(() -> !HaierApplication.getIntenst().getDeviceGroupArrayList().isEmpty());
        ArrayList<LocalGroupBean> groups = HaierApplication.getIntenst().getDeviceGroupArrayList();
        assertEquals(2, groups.get(0).deviceSettings.size());
        assertEquals("C8934601AC01", HaierApplication.getIntenst().getHomeDeviceMac());
        assertTrue(home.homeViewHolder.devicesPagerAdapter.getCount() > 0);
    }

    @Test
    public void theAirConditionerAndThePurifierAreSwitchedOnThroughTheSdk() throws Exception {
        SimulatedAppliance ac = SimulatedAppliance.airConditionerV10("C8934601AC01", "00000000000000008080000000041410");
        SimulatedAppliance purifier = new SimulatedAppliance("C8934601AP01", "01c12002400081084040000000000000", "127.0.0.1", 56801);
        purifier.put(APNewConst.CmdName.CLOSE_DEVICE, APNewConst.CmdValue.CLOSE_DEVICE);
        ApplianceHub.install().add(ac);
        ApplianceHub.get().add(purifier);
        try {
            signIn();
            RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_LOGIN_USER;
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> uSDKDeviceManager.getSingleInstance().getDeviceByMac("C8934601AC01") != null
                    && uSDKDeviceManager.getSingleInstance().getDeviceByMac("C8934601AP01") != null);

            ACConstMethod.openDevice(home, "C8934601AC01");
            waitFor(() -> "202002".equals(ac.get("202002")));
            APConstMethod.openDevice(home, "C8934601AP01");
            waitFor(() -> APNewConst.CmdValue.OPEN_DEVICE.equals(purifier.get(APNewConst.CmdName.OPEN_DEVICE)));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnTheLoginPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_login_user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edittext_login_pass)).setText("654321");
        login.findViewById(R.id.button_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theSleepCurveListShowsTheSystemCurvesAndTheUsersOwn() throws Exception {
        signIn();
        Intent intent = new Intent(HaierApplication.getIntenst(), SleepTimerListActivity.class);
        intent.putExtra("device_mac", "C8934601AC01");
        SleepTimerListActivity list = Robolectric.buildActivity(SleepTimerListActivity.class, intent).setup().get();
        ListView view = list.findViewById(R.id.listView_sleepTimerList_devicesList);
        waitFor(() -> view.getAdapter().getCount() > 1);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            if (item instanceof Curve) {
                names.add(((Curve) item).name);
            }
        }
        assertTrue(names.toString(), names.contains("Deep sleep"));
        assertTrue(HaierApplication.getIntenst().getSysCurves().size() >= 2);
    }

    @Test
    public void aWeekTimerSetForTheAirConditionerIsListedOnItsTimerPage() throws Exception {
        signIn();
        // Power on at 24 degrees, as the timer editor sends it.
        ArrayList<ValueBean> values = new ArrayList<>();
        values.add(new ValueBean("202002", "202002"));
        values.add(new ValueBean("20200E", "24"));
        GetSettingWeektimingResult set = HaierAirNetLib.getInstance(HaierApplication.getIntenst()).setTimingResult(
                new SettingTimingRequest(new SettingTimingTaskRequest(new WeekTimingTaskSet("C8934601AC01", "0730",
                        new CommandBean(values), "1,2,3,4,5", "WEEK", "START"))), "30001");
        assertEquals("ERROR_OK", set.set_weektiming_result.error);

        SettingConditionListActivity list = Robolectric.buildActivity(SettingConditionListActivity.class).setup().get();
        ListView timers = list.findViewById(R.id.listview_timer);
        waitFor(() -> timers.getAdapter() != null
                && timers.getAdapter().getCount() - timers.getHeaderViewsCount() - timers.getFooterViewsCount() == 1);
        View row = timers.getAdapter().getView(timers.getHeaderViewsCount(), null, timers);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linearlayout_condition_timer_state_item).getVisibility());
    }

    @Test
    public void consumablesShowTheHoursLeftOfTheShownDevice() throws Exception {
        signIn();
        RunningDataUtil.configDeviceBean = device("C8934601AP01", "101120201");
        ConsumptiveMaterialActivity screen = Robolectric.buildActivity(ConsumptiveMaterialActivity.class).setup().get();
        // The purifier has run 340 hours of a 2000-hour filter.
        waitFor(() -> text(screen, R.id.textView_consumptiveMaterial_left1).contains("1660"));
    }

    @Test
    public void energyUseAddsUpTheDaysOfThisMonth() throws Exception {
        signIn();
        RunningDataUtil.configDeviceBean = device("C8934601AC01", "101120201");
        NengHaoActivity screen = Robolectric.buildActivity(NengHaoActivity.class).setup().get();
        waitFor(() -> !text(screen, R.id.textView_nenghao_monthUsed).isEmpty());
        double month = Double.parseDouble(text(screen, R.id.textView_nenghao_monthUsed));
        double today = Double.parseDouble(text(screen, R.id.textView_nenghao_todayUsed));
        assertTrue(today > 0);
        assertTrue(month >= today);
    }

    @Test
    public void lifeServiceShowsTheWeatherOfTheDevicesCity() throws Exception {
        signIn();
        RunningDataUtil.configDeviceBean = device("C8934601AC01", "101120201");
        LifeSeverActivity screen = Robolectric.buildActivity(LifeSeverActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.textview_lifesever_temperatuer).contains("8"));
        assertEquals("48", text(screen, R.id.textview_pm_count));
    }

    @Test
    public void settingsTurnPushMessagesOffAndSwitchToGroupControl() throws Exception {
        signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(HaierApplication.getIntenst().isReceivePushMessage());
        settings.findViewById(R.id.toggleButton_receive_message).performClick();
        assertTrue(!HaierApplication.getIntenst().isReceivePushMessage());
        settings.findViewById(R.id.linearlayout_settings_group_control).performClick();
        assertEquals("group_contral", HaierApplication.getIntenst().getCommandType());
    }

    private static void signIn() {
        HaierApplication.getIntenst().setUserId("30001");
        HaierApplication.getIntenst().setAccessToken("token-1");
        HaierApplication.getIntenst().setVirtalExperience("true_experience");
    }

    private static DeviceSettings device(String mac, String cityId) {
        Device device = new Device();
        device.mac = mac;
        device.id = mac;
        device.cityId = cityId;
        return new DeviceSettings(device);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Runs the main looper until the condition holds (background requests post their results). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }
}
