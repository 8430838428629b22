package com.galdarix.internet.conditioner.haierinternetconditioner2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AddDevicesPromptACActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AdditionFunctionAirConditionActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AdditionFunctionJinghuaqiActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AdditionFunctionJinghuaqiNewActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AdditionFunctionSanheyiActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingConiditionEarlyWarningActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AddDevicesSetDevicesActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AddDevicesSetFinishActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AddDevicesSetWifiActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AirChartActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.AirPKActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.ConditionTimerSettingActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.ConsumptiveMaterialActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.RepairsContactActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.RepairsGoodActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.RegisterActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.RepairsTimeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SetNickNameActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.UserCenterActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HaierWeatherActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.DevicesGroupListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.GoOutHomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.InputTextActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.LifeServiceActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.LifeSeverActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.LoginActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.NengHaoActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.PurifierTimerSettingActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingConditionListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingPuriferListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SelectCityActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingsActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingsManageDeviceDetailActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SettingsManageDeviceListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SleepTimerEditActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SleepTimerListActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SplashActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.WelcomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.BrokenLineBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.LayoutView;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceLocation;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.CheckUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeviceMacBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetDeviceGradeListRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetDeviceGradeListRequest2;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetDeviceGradeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUairconSleepCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetUserDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnbindDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.CheckUserInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeviceMacGrade;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUserDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APNewConst;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import appliance.ApplianceHub;
import com.talderel.www.uHomeHaierGoodAir.AppRunner;
import com.talderel.www.uHomeHaierGoodAir.TestSupport;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import appliance.SimulatedAppliance;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.WheelViewItotem;
import android.widget.ListView;
import com.talderel.www.uHomeBBS.activity.BBSAddBlogActivity;
import com.talderel.www.uHomeBBS.activity.BBSHomeListActivity;
import com.talderel.www.uHomeBBS.bean.BBSSubject;
import com.talderel.www.uHomeHaierGoodAir.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older air-conditioner app as its own launcher entry starts it (SplashActivity), against the
 * stand-in servers of Conditioner2Routes (seed: account 13800000001 with an air conditioner, a
 * purifier, a desktop PM2.5 unit and a new purifier, weather of area 101120201).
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
    public void aVolumeKeyLeavesTheWeatherPageOpen() throws Exception {
        HaierWeatherActivity weather = Robolectric.buildActivity(HaierWeatherActivity.class).setup().get();
        weather.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(weather.isFinishing());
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
        assertEquals(5, groups.get(0).deviceSettings.size());
        assertEquals("C8934601AC01", HaierApplication.getIntenst().getHomeDeviceMac());
        assertTrue(home.homeViewHolder.devicesPagerAdapter.getCount() > 0);
    }

    @Test
    public void theAirConditionerAndThePurifierAreSwitchedOnAndOffThroughTheSdk() throws Exception {
        SimulatedAppliance ac = SimulatedAppliance.airConditionerV10("C8934601AC01", "00000000000000008080000000041410");
        SimulatedAppliance purifier = new SimulatedAppliance("C8934601AP01", "01c12002400081084040000000000000", "127.0.0.1", 56801);
        purifier.put(APNewConst.CmdName.CLOSE_DEVICE, APNewConst.CmdValue.CLOSE_DEVICE);
        ApplianceHub.install().add(ac);
        ApplianceHub.get().add(purifier);
        try {
            signIn();
            RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_LOGIN_USER;
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> ready("C8934601AC01") && ready("C8934601AP01"));

            ACConstMethod.openDevice(home, "C8934601AC01");
            waitFor(() -> "202002".equals(ac.get("202002")));
            ACConstMethod.closeDevice(home, "C8934601AC01"); // the appliance's on code is cleared, as the app reads it
            waitFor(() -> ACConstMethod.isCloseDeviceStatus(home, "C8934601AC01") && !ACConstMethod.isOpenDeviceStatus(home, "C8934601AC01"));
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
    public void aSleepCurveSwitchedOnInTheListRunsOnTheAirConditioner() throws Exception {
        signIn();
        Intent intent = new Intent(HaierApplication.getIntenst(), SleepTimerListActivity.class);
        intent.putExtra("device_mac", "C8934601AC01");
        SleepTimerListActivity list = Robolectric.buildActivity(SleepTimerListActivity.class, intent).setup().get();
        ListView view = list.findViewById(R.id.listView_sleepTimerList_devicesList);
        waitFor(() -> view.getAdapter().getCount() > 1);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            names.add(item instanceof Curve ? ((Curve) item).name : null);
        }
        int deep = names.indexOf("Deep sleep");
        assertTrue(names.toString(), deep >= 0);
        assertTrue(HaierApplication.getIntenst().getSysCurves().size() >= 2);
        ((ToggleButton) view.getAdapter().getView(deep, null, view).findViewById(R.id.toggleButton_sleepTimer_listViewItem_switch)).performClick();

        // Opened again, the list shows the curve running on the device, as the server keeps it.
        SleepTimerListActivity again = Robolectric.buildActivity(SleepTimerListActivity.class, intent).setup().get();
        ListView shown = again.findViewById(R.id.listView_sleepTimerList_devicesList);
        waitFor(() -> curveToggle(shown, "Deep sleep") != null && curveToggle(shown, "Deep sleep").isChecked());
    }

    /** In group control (My Home) a curve runs on the group's air conditioner; the list opened again shows it on. */
    @Test
    public void aSleepCurveSwitchedOnInGroupControlIsKeptForTheGroup() throws Exception {
        homeWithDevices();
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.linearlayout_settings_group_control).performClick();
        Intent intent = new Intent(HaierApplication.getIntenst(), SleepTimerListActivity.class)
                .putExtra("devices_groupId", "My Home").putExtra("device_mac", "C8934601AC01");
        ListView list = Robolectric.buildActivity(SleepTimerListActivity.class, intent).setup().get().findViewById(R.id.listView_sleepTimerList_devicesList);
        waitFor(() -> curveToggle(list, "Light sleep") != null);
        curveToggle(list, "Light sleep").performClick();
        waitFor(() -> "Sleep curve started".equals(ShadowToast.getTextOfLatestToast()));

        ListView again = Robolectric.buildActivity(SleepTimerListActivity.class, intent).setup().get().findViewById(R.id.listView_sleepTimerList_devicesList);
        waitFor(() -> curveToggle(again, "Light sleep") != null && curveToggle(again, "Light sleep").isChecked());
        curveToggle(again, "Light sleep").performClick();
        waitFor(() -> "Sleep curve stopped".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWeekTimerAddedOnTheTimerPageIsSavedAndListed() throws Exception {
        ApplianceHub.install().add(SimulatedAppliance.airConditionerV10("C8934601AC01", "00000000000000008080000000041410"));
        try {
            homeWithDevices();
            waitFor(() -> uSDKDeviceManager.getSingleInstance().getDeviceByMac("C8934601AC01") != null);
            SettingConditionListActivity list = Robolectric.buildActivity(SettingConditionListActivity.class).setup().get();
            list.findViewById(R.id.button_sleepTimerList_addTimer).performClick();
            Intent toEditor = shadowOf(list).getNextStartedActivity();
            assertEquals("C8934601AC01", toEditor.getStringExtra("DefaultMac"));
            ConditionTimerSettingActivity editor = Robolectric.buildActivity(ConditionTimerSettingActivity.class, toEditor).setup().get();
            // Saved with the air-conditioner settings off: a timer that switches the device off.
            View row = savedTimerRow(editor, SettingConditionListActivity.class);
            assertEquals(View.VISIBLE, row.findViewById(R.id.textview_OFF).getVisibility());
            assertTrue(((TextView) row.findViewById(R.id.textview_condition_timer_apply_to)).getText().toString().contains("Bedroom air conditioner"));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    /** Add a timer applies it to every purifier: one timer for both, listed with both. */
    @Test
    public void aPurifierTimerForBothPurifiersIsSavedAndListedWithBoth() throws Exception {
        homeWithDevices();
        SettingPuriferListActivity list = Robolectric.buildActivity(SettingPuriferListActivity.class).setup().get();
        list.findViewById(R.id.button_sleepTimerList_addTimer).performClick();
        PurifierTimerSettingActivity editor = started(list, PurifierTimerSettingActivity.class);
        assertEquals("Living room purifier,Study purifier", text(editor, R.id.textview_settings_timer_apply_get));
        View row = savedTimerRow(editor, SettingPuriferListActivity.class);
        assertEquals("Living room purifier,Study purifier", ((TextView) row.findViewById(R.id.textview_condition_timer_apply_to)).getText().toString());
    }

    /** A saved timer's switch turns it on, as the timer page reads it again; Delete in its editor takes it off the list. */
    @Test
    public void aSavedTimerIsTurnedOnFromItsRowAndDeletedInItsEditor() throws Exception {
        homeWithDevices();
        SettingPuriferListActivity list = Robolectric.buildActivity(SettingPuriferListActivity.class).setup().get();
        list.findViewById(R.id.button_sleepTimerList_addTimer).performClick();
        ToggleButton onOff = savedTimerRow(started(list, PurifierTimerSettingActivity.class), SettingPuriferListActivity.class)
                .findViewById(R.id.toggleButton_condition_timer_state_time);
        assertFalse(onOff.isChecked());
        onOff.performClick();
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());

        SettingPuriferListActivity again = Robolectric.buildActivity(SettingPuriferListActivity.class).setup().get();
        ListView timers = timerList(again);
        int last = timers.getAdapter().getCount() - timers.getFooterViewsCount() - 1;
        View row = timers.getAdapter().getView(last, null, timers);
        assertTrue(((ToggleButton) row.findViewById(R.id.toggleButton_condition_timer_state_time)).isChecked());
        timers.performItemClick(row, last, timers.getAdapter().getItemId(last));
        PurifierTimerSettingActivity editor = started(again, PurifierTimerSettingActivity.class);
        editor.findViewById(R.id.textView_backTitle_rightText).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(editor::isFinishing);
        ListView left = timerList(Robolectric.buildActivity(SettingPuriferListActivity.class).setup().get());
        assertEquals(last, left.getAdapter().getCount() - left.getFooterViewsCount());
    }

    /** A timer switched on from its row, once the server has taken it, is still on when its list redraws the row. */
    @Test
    public void aTimerSwitchedOnStaysOnWhenItsListRedraws() throws Exception {
        homeWithDevices();
        SettingPuriferListActivity list = Robolectric.buildActivity(SettingPuriferListActivity.class).setup().get();
        list.findViewById(R.id.button_sleepTimerList_addTimer).performClick();
        savedTimerRow(started(list, PurifierTimerSettingActivity.class), SettingPuriferListActivity.class);
        ListView timers = timerList(Robolectric.buildActivity(SettingPuriferListActivity.class).setup().get());
        int last = timers.getAdapter().getCount() - timers.getFooterViewsCount() - 1;
        timers.getAdapter().getView(last, null, timers).findViewById(R.id.toggleButton_condition_timer_state_time).performClick();
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        assertTrue(((ToggleButton) timers.getAdapter().getView(last, null, timers).findViewById(R.id.toggleButton_condition_timer_state_time)).isChecked());
    }

    @Test
    public void thePurifiersPageLoadsItsFunctionsAndItsExtraFunctionsShowThem() throws Exception {
        // the purifier carries the guide plate and lock commands, not humidifying
        SimulatedAppliance purifier = ApplianceHub.install().add(SimulatedAppliance.ofType("C8934601AP01", "01c12002400081084040000000000000"));
        try {
            HomeActivity home = homeWithDevices();
            home.homeViewHolder.setShowingDevice(1);
            waitFor(() -> home.homeViewHolder.devicesPagerAdapter.getCurrentDeviceSettings().apFunlistResult != null);
            home.openAdditionActivity();
            AdditionFunctionJinghuaqiActivity screen = Robolectric.buildActivity(AdditionFunctionJinghuaqiActivity.class).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.mySwitchButton_additionFunction_baiFeng).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.mySwitchButton_additionFunction_jiaShi).getVisibility());
            View lock = screen.findViewById(R.id.mySwitchButton_additionFunction_suoDing);
            assertEquals("Lock", ((TextView) lock.findViewById(R.id.textView_additionFunction_item_leftText)).getText().toString());
            lock.findViewById(R.id.toggleButton_additionFunction_item_switch).performClick();
            waitFor(() -> APNewConst.CmdValue.LOCK_HAVE.equals(purifier.get("221009")));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    @Test
    public void theAirConditionersExtraFunctionsAreItsOwnAndASwitchReachesIt() throws Exception {
        SimulatedAppliance ac = SimulatedAppliance.airConditionerV10("C8934601AC01", "00000000000000008080000000041410");
        ApplianceHub.install().add(ac);
        try {
            HomeActivity home = homeWithDevices();
            waitFor(() -> ready("C8934601AC01"));
            home.openAdditionActivity();
            AdditionFunctionAirConditionActivity screen = Robolectric.buildActivity(AdditionFunctionAirConditionActivity.class).setup().get();
            ListView list = screen.findViewById(R.id.listView_additionFunction);
            // six of the nine functions, health first
            waitFor(() -> list.getAdapter().getCount() == 6);
            list.getAdapter().getView(0, null, list).findViewById(R.id.toggleButton_additionFunction_item_switch).performClick();
            waitFor(() -> "202006".equals(ac.get("202006")));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    @Test
    public void energyUseAddsUpTheDaysOfThisMonth() throws Exception {
        signIn();
        RunningDataUtil.configDeviceBean = device("C8934601AC01", "101120201");
        NengHaoActivity screen = Robolectric.buildActivity(NengHaoActivity.class).setup().get();
        waitFor(() -> text(screen, R.id.textView_nenghao_monthUsed).matches("[0-9.]+"));
        double month = Double.parseDouble(text(screen, R.id.textView_nenghao_monthUsed));
        double today = Double.parseDouble(text(screen, R.id.textView_nenghao_todayUsed));
        assertTrue(today > 0);
        assertTrue(month >= today);
    }

    @Test
    public void energyOpensFromItsLabelInTheMenuWithTheShownDevicesUse() throws Exception {
        RuntimeEnvironment.setQualifiers("zh"); // the menu offers energy in Chinese only
        RunningDataUtil.configDeviceBean = null;
        HomeActivity home = homeWithDevices();
        show(home, "Bedroom air conditioner");
        home.findViewById(R.id.imageButton_homeTitle_menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu slides in
        tap(home.homeViewHolder.leftMenuViewHolder.textView_home_leftMenu_nengHao);
        NengHaoActivity screen = Robolectric.buildActivity(NengHaoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> text(screen, R.id.textView_nenghao_monthUsed).matches("[0-9.]+"));
    }

    @Test
    public void theAirConditionersPageShowsOnlyItsControlsAndACommandLeavesNoSpinner() throws Exception {
        SimulatedAppliance ac = SimulatedAppliance.airConditionerV10("C8934601AC01", "00000000000000008080000000041410");
        ApplianceHub.install().add(ac);
        try {
            HomeActivity home = homeWithDevices();
            waitFor(() -> ready("C8934601AC01"));
            show(home, "Bedroom air conditioner");
            assertTrue(home.findViewById(R.id.textView_home_airConditionPageView_mode).isShown());
            assertTrue(!home.findViewById(R.id.textview_home_sanheyi_jinghua_chushi).isShown());
            assertTrue(!home.findViewById(R.id.textview_home_jinghuaqiNew_mode_auto).isShown());
            home.findViewById(R.id.imageButton_homeTitle_centerButton).performClick();
            android.app.Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner instanceof android.app.ProgressDialog && spinner.isShowing());
            waitFor(() -> "202002".equals(ac.get("202002")));
            waitFor(() -> !spinner.isShowing());
        } finally {
            ApplianceHub.uninstall();
        }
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

    @Test
    public void theUserCentreShowsTheNicknameAndSavesANewOne() throws Exception {
        HomeActivity home = homeWithDevices();
        home.findViewById(R.id.linearLayout_home_leftMenu_userName).performClick();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> "Demo".equals(SharedPreferencesUtil.getinstance(centre).getString("nickName_30001")));
        centre.findViewById(R.id.imageButton_userinfo_set_nickname).performClick();
        Intent toEdit = shadowOf(centre).getNextStartedActivityForResult().intent;
        SetNickNameActivity edit = Robolectric.buildActivity(SetNickNameActivity.class, toEdit).setup().get();
        assertEquals("Demo", text(edit, R.id.editText_nickname_nickname));
        ((EditText) edit.findViewById(R.id.editText_nickname_nickname)).setText("Sunny");
        edit.findViewById(R.id.textView_backTitle_rightText).performClick();
        waitFor(edit::isFinishing);
        shadowOf(centre).receiveResult(toEdit, Activity.RESULT_OK, new Intent());
        assertEquals("Sunny", text(centre, R.id.textView_userinfo_nickname));

        // The server keeps it: a new visit of the user centre reads it back.
        SharedPreferencesUtil.getinstance(centre).setString("nickName_30001", "");
        UserCenterActivity again = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        waitFor(() -> "Sunny".equals(SharedPreferencesUtil.getinstance(again).getString("nickName_30001")));

        // A new forum post of the account carries the new name.
        HaierWeatherActivity weather = Robolectric.buildActivity(HaierWeatherActivity.class).setup().get();
        weather.findViewById(R.id.imageButton_weather_bbs).performClick();
        BBSHomeListActivity forum = Robolectric.buildActivity(BBSHomeListActivity.class, shadowOf(weather).getNextStartedActivity()).setup().get();
        ListView posts = forum.findViewById(R.id.listview_bbs);
        Callable<Object> first = () -> posts.getAdapter() == null ? null : posts.getAdapter().getItem(posts.getHeaderViewsCount());
        waitFor(() -> first.call() instanceof BBSSubject);
        forum.findViewById(R.id.imageButton_bbs_backTitle_right).performClick();
        Intent toAdd = shadowOf(forum).getNextStartedActivity();
        BBSAddBlogActivity add = Robolectric.buildActivity(BBSAddBlogActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.editText_bbs_addBlogContent)).setText("Sunny days here");
        add.findViewById(R.id.textView_bbs_backTitle_rightText).performClick();
        waitFor(add::isFinishing);
        shadowOf(forum).receiveResult(toAdd, Activity.RESULT_OK, null);
        waitFor(() -> "Sunny days here".equals(((BBSSubject) first.call()).content));
        View row = posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts);
        assertEquals("Sunny", ((TextView) row.findViewById(R.id.textView_bbs_name)).getText().toString());
    }

    @Test
    public void aRepairIsBookedThroughTheProductContactAndTimePages() throws Exception {
        HomeActivity home = homeWithDevices();
        home.findViewById(R.id.linearLayout_home_leftMenu_repaires).performClick();
        RepairsGoodActivity good = Robolectric.buildActivity(RepairsGoodActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        good.findViewById(R.id.imageView_repairs_good_select_Type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_repairs_good_airCondition).performClick();
        type(good, R.id.editText_repairs_good_modleNumber, "KFR-35GW");
        type(good, R.id.editText_repairs_good_number, "1");
        type(good, R.id.editText_repairs_good_telephoneNumber, "13800000001");
        good.findViewById(R.id.button_repairs_good_next).performClick();

        RepairsContactActivity contact = Robolectric.buildActivity(RepairsContactActivity.class, shadowOf(good).getNextStartedActivity()).setup().get();
        type(contact, R.id.editText_repairs_contact_name, "Li Lei");
        type(contact, R.id.editText_repairs_contact_telephoneNumber, "13800000001");
        type(contact, R.id.editText_repairs_contact_address, "1 Hai Road");
        contact.findViewById(R.id.TextView_repairs_contact_select_provience).performClick();
        android.app.Dialog provinces = ShadowDialog.getLatestDialog();
        // the provinces load on a background task
        waitFor(() -> ((WheelViewItotem) provinces.findViewById(R.id.wheelView_view1)).getViewAdapter() != null);
        provinces.findViewById(R.id.wheel_button_ok).performClick();
        assertEquals("北京", text(contact, R.id.TextView_repairs_contact_select_provience));
        contact.findViewById(R.id.button_repairs_contact_next).performClick();

        Intent toTime = shadowOf(contact).getNextStartedActivity();
        assertEquals("KFR-35GW", toTime.getStringExtra("modleNumber"));
        RepairsTimeActivity time = Robolectric.buildActivity(RepairsTimeActivity.class, toTime).setup().get();
        time.findViewById(R.id.textView_repairs_time_select_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_button_ok).performClick();
        time.findViewById(R.id.textView_repairs_time_select_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_button_ok).performClick();
        type(time, R.id.editText_repairs_time_consult, "The fan is noisy");
        time.findViewById(R.id.button_repairs_time_submit).performClick();
        waitFor(() -> posted("send_repairs_result").stream().anyMatch(body -> "The fan is noisy".equals(((java.util.Map<?, ?>) body).get("content"))));
        assertTrue(good.isFinishing() && contact.isFinishing() && time.isFinishing());
    }

    @Test
    public void aNewAirConditionerIsJoinedBySmartConfigAndBound() throws Exception {
        SimulatedAppliance fresh = SimulatedAppliance.airConditionerV10("C8934601AC09", "00000000000000008080000000041410")
                .waitingForConfiguration();
        ApplianceHub.install().add(fresh);
        BDLocation fix = new BDLocation();
        fix.setCity("青岛市");
        fix.setLatitude(36.07);
        fix.setLongitude(120.38);
        LocationClient.setTestLocation(fix);
        try {
            // On the home network; the new air conditioner waits for the network's name and password.
            onWifi("home-wifi", "02:00:00:00:00:99");
            HomeActivity home = homeWithDevices();
            home.onAddDevice(null);
            ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_addDevices_airCondition).performClick();
            AddDevicesPromptACActivity prompt = Robolectric.buildActivity(AddDevicesPromptACActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            prompt.findViewById(R.id.button_addDevices_info_nextStep).performClick();
            AddDevicesSetWifiActivity wifi = Robolectric.buildActivity(AddDevicesSetWifiActivity.class,
                    shadowOf(prompt).getNextStartedActivity()).setup().get();
            type(wifi, R.id.editText_addDevices_setWifi_inputPassword, "wifi-pass");
            wifi.findViewById(R.id.button_addDevices_setWifi_nextStep).performClick();

            // The appliance joins; the screen hands the device it found on to the naming page.
            waitFor(() -> shadowOf(wifi).peekNextStartedActivity() != null);
            assertTrue(fresh.isConfigured());
            Intent toDevice = shadowOf(wifi).getNextStartedActivity();
            assertEquals(AddDevicesSetDevicesActivity.class.getName(), toDevice.getComponent().getClassName());
            AddDevicesSetDevicesActivity device = Robolectric.buildActivity(AddDevicesSetDevicesActivity.class, toDevice).setup().get();
            waitFor(() -> "qingdao".equals(text(device, R.id.textView_addDevices_setDevices_city)));
            device.findViewById(R.id.button_addDevices_setDevices_nextStep).performClick();
            waitFor(() -> shadowOf(device).peekNextStartedActivity() != null);
            assertEquals(AddDevicesSetFinishActivity.class.getName(),
                    shadowOf(device).getNextStartedActivity().getComponent().getClassName());
            GetUserDeviceResult bound = HaierAirNetLib.getInstance(home).getUserDevice(new GetUserDeviceRequest(), "30001");
            assertTrue(new com.google.gson.Gson().toJson(bound).contains("C8934601AC09"));
            // The account is left as the other tests expect it.
            HaierAirNetLib.getInstance(home).unbindDevice(new UnbindDeviceRequest(
                    new UnbindDeviceRequest.UnbindDeviceRequestDataBean(null, "C8934601AC09")), "30001");
        } finally {
            LocationClient.setTestLocation(null);
            ApplianceHub.uninstall();
        }
    }

    @Test
    public void aWindowAirConditionerIsBoundAsAnAirConditionerWithItsName() throws Exception {
        ApplianceHub.install().add(SimulatedAppliance.airConditionerV10("C8934601AC08", "00000000000000008080000000041410")
                .waitingForConfiguration());
        BDLocation fix = new BDLocation();
        fix.setCity("青岛市");
        LocationClient.setTestLocation(fix);
        try {
            onWifi("home-wifi", "02:00:00:00:00:99");
            HomeActivity home = homeWithDevices();
            // Add device, a window air conditioner (116), joined by smart config.
            home.onAddDevicesSelectDeviceChanged(116, null);
            AddDevicesPromptACActivity prompt = started(home, AddDevicesPromptACActivity.class);
            prompt.findViewById(R.id.button_addDevices_info_nextStep).performClick();
            AddDevicesSetWifiActivity wifi = started(prompt, AddDevicesSetWifiActivity.class);
            type(wifi, R.id.editText_addDevices_setWifi_inputPassword, "wifi-pass");
            wifi.findViewById(R.id.button_addDevices_setWifi_nextStep).performClick();
            waitFor(() -> shadowOf(wifi).peekNextStartedActivity() != null);
            AddDevicesSetDevicesActivity device = started(wifi, AddDevicesSetDevicesActivity.class);
            waitFor(() -> "qingdao".equals(text(device, R.id.textView_addDevices_setDevices_city)));
            device.findViewById(R.id.button_addDevices_setDevices_nextStep).performClick();
            waitFor(() -> shadowOf(device).peekNextStartedActivity() != null);
            Device bound = null;
            for (GetUserDeviceResult.GetUserDeviceResultClassDevInfo group : HaierAirNetLib.getInstance(home)
                    .getUserDevice(new GetUserDeviceRequest(), "30001").get_devlist_result.class_dev_list.class_dev_info) {
                for (Device d : group.device_list.device_info) {
                    bound = "C8934601AC08".equals(d.mac) ? d : bound;
                }
            }
            HaierAirNetLib.getInstance(home).unbindDevice(new UnbindDeviceRequest(
                    new UnbindDeviceRequest.UnbindDeviceRequestDataBean(null, "C8934601AC08")), "30001");
            assertEquals("Air conditioner", bound.name);
            assertEquals("2", bound.type.type);
            assertEquals(116, bound.getCurrentDevice());
        } finally {
            LocationClient.setTestLocation(null);
            ApplianceHub.uninstall();
        }
    }

    /** Smart config left with OK while it waits (scans 3 s apart, as on a phone); a hotspot that comes up afterwards opens no hints. */
    @Test
    @org.robolectric.annotation.Config(shadows = AppRunner.PhoneSleep.class)
    public void aHotspotSeenAfterTheUserLeftSmartConfigOpensNothing() throws Exception {
        onWifi("home-wifi", "02:00:00:00:00:99");
        HomeActivity home = homeWithDevices();
        home.onAddDevicesSelectDeviceChanged(116, null);
        AddDevicesPromptACActivity prompt = started(home, AddDevicesPromptACActivity.class);
        prompt.findViewById(R.id.button_addDevices_info_nextStep).performClick();
        ActivityController<AddDevicesSetWifiActivity> shown = Robolectric.buildActivity(AddDevicesSetWifiActivity.class,
                shadowOf(prompt).getNextStartedActivity()).setup();
        AddDevicesSetWifiActivity wifi = shown.get();
        type(wifi, R.id.editText_addDevices_setWifi_inputPassword, "wifi-pass");
        wifi.findViewById(R.id.button_addDevices_setWifi_nextStep).performClick();
        wifi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shown.pause().stop().destroy();

        onWifi("home-wifi", "02:00:00:00:00:99", TestSupport.hotspot(SimulatedAppliance.airConditionerV10("C8934601AC09", "00000000000000008080000000041410")));
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(wifi).getNextStartedActivity());
    }

    /** "Turn off when I leave" switched off once the account's devices are gone: the no-device warning shows. */
    @Test
    public void aComingAndGoingSwitchTurnedOffWithNoDeviceLeftSaysSo() throws Exception {
        homeWithDevices();
        GoOutHomeActivity page = Robolectric.buildActivity(GoOutHomeActivity.class).setup().get();
        ToggleButton leave = page.findViewById(R.id.toggleButton_setting_out_close);
        leave.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        HaierApplication.getIntenst().setDeviceGroupArrayList(new ArrayList<LocalGroupBean>());
        leave.performClick();
        waitFor(() -> ShadowToast.showedToast(page.getString(R.string.string_nodevice_warning)));
    }

    @Test
    public void theAirChartOpensFromLifeServicesWithTheDaysReport() throws Exception {
        HomeActivity home = homeWithDevices();
        home.findViewById(R.id.linearLayout_home_leftMenu_lifeService).performClick();
        LifeServiceActivity life = Robolectric.buildActivity(LifeServiceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        life.findViewById(R.id.textView_home_leftMenu_lifeService_airChart).performClick();
        AirChartActivity chart = Robolectric.buildActivity(AirChartActivity.class, shadowOf(life).getNextStartedActivity()).setup().get();
        // Comfort of the bedroom (21 degrees, 45 %, PM2.5 30) is ranked 77.
        waitFor(() -> "77".equals(text(chart, R.id.textView_airChart_top_ranking)));
        assertTrue(text(chart, R.id.textView_airChart_top_power), Double.parseDouble(text(chart, R.id.textView_airChart_top_power)) > 0);
    }

    @Test
    public void theAirChartsDayLineIsLaidOutAcrossItsHours() throws Exception {
        HomeActivity home = homeWithDevices();
        home.findViewById(R.id.linearLayout_home_leftMenu_lifeService).performClick();
        LifeServiceActivity life = Robolectric.buildActivity(LifeServiceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        life.findViewById(R.id.textView_home_leftMenu_lifeService_airChart).performClick();
        AirChartActivity chart = Robolectric.buildActivity(AirChartActivity.class, shadowOf(life).getNextStartedActivity()).setup().get();
        View line = chart.findViewById(R.id.linearLayout_airChart_rootView_temperature).findViewById(R.id.chartView);
        // the line takes the width of its labels, so it is drawn and not left at none
        waitFor(() -> line.getWidth() > 0);
    }

    /** The prediction chart, a SurfaceView, given three points paints its grey x axis line. */
    @Test
    public void thePredictionChartPaintsItsAxisLine() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutView chart = new LayoutView(screen, null);
        screen.setContentView(chart);
        BrokenLineBean points = new BrokenLineBean();
        points.labels = new String[] {"1", "2", "3"};
        points.data = new float[] {1f, 2f, 3f};
        chart.setData(points, 1);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        chart.draw(new android.graphics.Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == 0xFF898989));
    }

    /** The booking's date wheels at March the 31st; a tap on the month above picks February: the date is February's last day. */
    @Test
    public void aMonthPickedOnTheDateWheelCutsTheDaysToThatMonth() throws Exception {
        RepairsTimeActivity time = Robolectric.buildActivity(RepairsTimeActivity.class).setup().get();
        time.findViewById(R.id.textView_repairs_time_select_date).performClick();
        android.app.Dialog date = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        WheelViewItotem month = date.findViewById(R.id.wheelView_view2);
        month.setCurrentItem(2);
        ((WheelViewItotem) date.findViewById(R.id.wheelView_view3)).setCurrentItem(30);
        // a finger's tap on the row above the middle one: February
        float x = month.getWidth() / 2f, y = month.getHeight() / 6f;
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        date.findViewById(R.id.wheel_button_ok).performClick();
        assertEquals("2014Year02Month28Day", text(time, R.id.textView_repairs_time_select_date));
    }

    @Test
    public void theRepairPagesKeepTheUserOnAWrongPhoneOrAMissingTime() throws Exception {
        // Neither a mobile number nor a landline: the field is emptied and the page stays.
        RepairsGoodActivity good = repairProductPageSent("12345");
        assertEquals("", text(good, R.id.editText_repairs_good_telephoneNumber));
        assertEquals(null, shadowOf(good).getNextStartedActivity());

        // Submitted without a date and time: nothing is sent and the page stays.
        Intent booking = new Intent(good, RepairsTimeActivity.class);
        booking.putExtra("modleNumber", "KFR-35GW");
        RepairsTimeActivity time = Robolectric.buildActivity(RepairsTimeActivity.class, booking).setup().get();
        int before = posted("send_repairs_result").size();
        time.findViewById(R.id.button_repairs_time_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!time.isFinishing());
        assertEquals(before, posted("send_repairs_result").size());
    }

    @Test
    public void aRepairTakesAMobileNumberOfAnyCurrentPrefix() throws Exception {
        RepairsGoodActivity good = repairProductPageSent("17712345678");
        assertEquals("17712345678", text(good, R.id.editText_repairs_good_telephoneNumber));
        assertEquals(RepairsContactActivity.class.getName(), shadowOf(good).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed in, the repair product page filled in for an air conditioner with this phone, and Next tapped. */
    private RepairsGoodActivity repairProductPageSent(String phone) {
        signIn();
        RepairsGoodActivity good = Robolectric.buildActivity(RepairsGoodActivity.class).setup().get();
        good.findViewById(R.id.imageView_repairs_good_select_Type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_repairs_good_airCondition).performClick();
        type(good, R.id.editText_repairs_good_modleNumber, "KFR-35GW");
        type(good, R.id.editText_repairs_good_number, "1");
        type(good, R.id.editText_repairs_good_telephoneNumber, phone);
        good.findViewById(R.id.button_repairs_good_next).performClick();
        return good;
    }

    @Test
    public void airPkOfADeviceTheServerDoesNotKnowOffersARetry() throws Exception {
        signIn();
        RunningDataUtil.configDeviceBean = device("C8934601FF99", "101120201");
        AirPKActivity pk = Robolectric.buildActivity(AirPKActivity.class).setup().get();
        waitFor(() -> pk.findViewById(R.id.air_pk_linearlayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pk.findViewById(R.id.air_pk_tablelayout).getVisibility());
    }

    @Test
    public void aNicknameThatIsTooShortOrHasSymbolsIsNotSent() throws Exception {
        signIn();
        SetNickNameActivity edit = Robolectric.buildActivity(SetNickNameActivity.class).setup().get();
        for (String name : new String[] {"ab", "sun-ny"}) {
            ((EditText) edit.findViewById(R.id.editText_nickname_nickname)).setText(name);
            edit.findViewById(R.id.textView_backTitle_rightText).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(name, !edit.isFinishing());
        }
        CheckUserInfoResult info = HaierAirNetLib.getInstance(edit).getCheckUserInfoResult(new CheckUserInfoRequest("0", "0"), "30001");
        assertEquals("Demo", info.user.userProfile.nickName);
    }

    @Test
    public void withPushMessagesSwitchedOffAPushIsNotStored() throws Exception {
        HomeActivity home = homeWithDevices();
        HaierApplication.getIntenst().setInformationSwitch("not_get_information");
        assertTrue(!HaierApplication.getIntenst().isReceivePushMessage());
        uSDKBusinessMessage push = new uSDKBusinessMessage();
        push.setMessageContent("{\"msgtype\":\"1\",\"msg\":\"m1\"}".getBytes("UTF-8"));
        home.uiHandler.obtainMessage(uSDKNotificationCenter.BUSINESS_MESSAGE_NOFIFY, push).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, HaierAirDBUtil.getInformations(home).size());
    }

    @Test
    public void addingADeviceStopsWithoutWifiOrWithANetworkNameTooLongForTheDevice() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDevicesPromptACActivity.class).putExtra("device_type", 112);
        AddDevicesPromptACActivity offline = Robolectric.buildActivity(AddDevicesPromptACActivity.class, intent).setup().get();
        offline.findViewById(R.id.button_addDevices_info_nextStep).performClick();
        assertEquals(null, shadowOf(offline).getNextStartedActivity());

        onWifi("home-wifi-with-a-name-of-32-chars", "02:00:00:00:00:99");
        AddDevicesPromptACActivity longName = Robolectric.buildActivity(AddDevicesPromptACActivity.class, intent).setup().get();
        longName.findViewById(R.id.button_addDevices_info_nextStep).performClick();
        assertEquals(null, shadowOf(longName).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aDeviceIsMovedToANewGroupFromDeviceManagement() throws Exception {
        HomeActivity home = homeWithDevices();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.linerlayout_settings_device_manager).performClick();
        SettingsManageDeviceListActivity devices = Robolectric.buildActivity(SettingsManageDeviceListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = devices.findViewById(R.id.listView_settings_manageDevices_devicesList);
        shadowOf(list).performItemClick(bedroomAirConditioner(list));
        SettingsManageDeviceDetailActivity detail = Robolectric.buildActivity(SettingsManageDeviceDetailActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup().get();

        // A new group "Study" is made from the group picker's "Add a group" row and chosen.
        detail.findViewById(R.id.linearLayout_settings_manageDevice_selectGroup).performClick();
        Intent toPicker = shadowOf(detail).getNextStartedActivityForResult().intent;
        DevicesGroupListActivity picker = Robolectric.buildActivity(DevicesGroupListActivity.class, toPicker).setup().get();
        ListView groups = picker.findViewById(R.id.listView_devicesGroup_groups);
        ArrayList<View> addGroup = new ArrayList<>();
        groups.findViewsWithText(addGroup, "Add a group", View.FIND_VIEWS_WITH_TEXT);
        shadowOf(groups).performItemClick(groups.getPositionForView(addGroup.get(0)));
        Intent toName = shadowOf(picker).getNextStartedActivityForResult().intent;
        InputTextActivity name = Robolectric.buildActivity(InputTextActivity.class, toName).setup().get();
        type(name, R.id.editText_inputText_content, "Study");
        name.findViewById(R.id.textView_backTitle_rightText).performClick();
        shadowOf(picker).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        shadowOf(groups).performItemClick(groups.getAdapter().getCount() - 2);
        picker.findViewById(R.id.textView_backTitle_rightText).performClick();
        shadowOf(detail).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        waitFor(() -> new com.google.gson.Gson().toJson(HaierAirNetLib.getInstance(home)
                .getUserDevice(new GetUserDeviceRequest(), "30001")).matches(".*\"name\":\"Study\".*C8934601AC01.*"));
        // The account is left as the other tests expect it.
        HaierAirNetLib.getInstance(home).changeClass(new ChangeClassRequest(
                new ChangeClassRequest.ChangeClassDataBean("C8934601AC01", null, "My Home", null)), "30001");
        for (GetUserDeviceResult.GetUserDeviceResultClassDevInfo group : HaierAirNetLib.getInstance(home)
                .getUserDevice(new GetUserDeviceRequest(), "30001").get_devlist_result.class_dev_list.class_dev_info) {
            if ("Study".equals(group.name)) {
                HaierAirNetLib.getInstance(home).deleteClass(new DeleteClassRequest(new DeleteClassRequest.DeleteClassDataBean(group.id)), "30001");
            }
        }
    }

    @Test
    public void aDevicesCityChosenInDeviceManagementIsKeptAndReadBack() throws Exception {
        HomeActivity home = homeWithDevices();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.linerlayout_settings_device_manager).performClick();
        ActivityController<SettingsManageDeviceListActivity> shown =
                Robolectric.buildActivity(SettingsManageDeviceListActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        ListView list = shown.get().findViewById(R.id.listView_settings_manageDevices_devicesList);
        Callable<Integer> ac = () -> bedroomAirConditioner(list);
        shadowOf(list).performItemClick(ac.call());
        SettingsManageDeviceDetailActivity detail = Robolectric.buildActivity(SettingsManageDeviceDetailActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).setup().get();

        // City: china, shandong, qingdao, laoshan.
        detail.findViewById(R.id.linearLayout_settings_manageDevice_selectCity).performClick();
        Intent toCity = shadowOf(detail).getNextStartedActivityForResult().intent;
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, toCity).setup().get();
        ListView cities = city.findViewById(R.id.listview_province);
        for (String name : new String[] {"china", "shandong", "qingdao", "laoshan"}) {
            Callable<Integer> row = () -> {
                for (int i = 0; i < cities.getAdapter().getCount(); i++) {
                    if (name.equals(cities.getAdapter().getItem(i))) {
                        return i;
                    }
                }
                return -1;
            };
            waitFor(() -> row.call() >= 0);
            shadowOf(cities).performItemClick(row.call());
        }
        waitFor(city::isFinishing);
        int toasts = ShadowToast.shownToastCount();
        shadowOf(detail).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Device set", ShadowToast.getTextOfLatestToast());

        // The list, reloaded from the server when shown again, opens the device with its new city.
        Object before = list.getAdapter().getItem(ac.call());
        detail.finish();
        shown.pause().stop().restart().start().resume();
        waitFor(() -> ac.call() >= 0 && list.getAdapter().getItem(ac.call()) != before);
        shadowOf(list).performItemClick(ac.call());
        SettingsManageDeviceDetailActivity again = Robolectric.buildActivity(SettingsManageDeviceDetailActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> "laoshan".equals(text(again, R.id.textView_settings_manageDevice_city)));
        // The account is left as the other tests expect it.
        HaierAirNetLib.getInstance(home).updateDevice(new UpdateDeviceRequest(new UpdateDeviceRequest.UpdateDeviceDataBean(
                "C8934601AC01", null, null, new DeviceLocation("120.38", "36.07", "101120201"))), "30001");
    }

    @Test
    public void theFooterRowOfDeviceManagementOpensNoDeviceOnReturn() throws Exception {
        homeWithDevices();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.linerlayout_settings_device_manager).performClick();
        ActivityController<SettingsManageDeviceListActivity> shown =
                Robolectric.buildActivity(SettingsManageDeviceListActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        shown.pause().stop().restart().start().resume();
        ListView list = shown.get().findViewById(R.id.listView_settings_manageDevices_devicesList);
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        assertEquals(null, shadowOf(shown.get()).getNextStartedActivity());
    }

    @Test
    public void feedbacksStarsAreKeptAsTheDevicesGrades() throws Exception {
        RuntimeEnvironment.setQualifiers("zh"); // the menu offers feedback in Chinese only
        HomeActivity home = homeWithDevices();
        home.findViewById(R.id.imageButton_homeTitle_menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu slides in
        tap(home.homeViewHolder.leftMenuViewHolder.linearLayout_home_leftMenu_liuyan);
        android.app.Dialog feedback = ShadowDialog.getLatestDialog();
        ListView rows = feedback.findViewById(R.id.lv_evaluation);
        View acRow = null;
        for (int i = 0; i < rows.getCount(); i++) { // the rows follow the account's groups, which other tests move
            View row = rows.getAdapter().getView(i, null, rows); // as the list scrolled to it shows it
            acRow = "C8934601AC01".equals(((TextView) row.findViewById(R.id.tv_model)).getText().toString()) ? row : acRow;
        }
        ((RatingBar) acRow.findViewById(R.id.rb_ratingbar)).setRating(2);
        feedback.findViewById(R.id.button_feedbackDialog_submit).performClick();
        waitFor(() -> !feedback.isShowing());
        assertEquals("Level updated", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ArrayList<DeviceMacBean> macs = new ArrayList<>();
        macs.add(new DeviceMacBean("C8934601AC01"));
        macs.add(new DeviceMacBean("C8934601AP01"));
        java.util.List<DeviceMacGrade> grades = HaierAirNetLib.getInstance(home).getDeviceGradeResult(new GetDeviceGradeRequest(
                new GetDeviceGradeListRequest(new GetDeviceGradeListRequest2(macs), "30001")), "30001")
                .device_grade_list_info.deviceGradeList.device_grade_info;
        assertEquals("40", grades.get(0).grade); // two stars of five
        assertEquals("100", grades.get(1).grade); // the purifier's stars left as they were
    }

    @Test
    public void switchAccountAsksWhetherToLogOutOfThisAccount() throws Exception {
        signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.button_settings_change_account).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("account"));
    }

    @Test
    public void theRegisterPageHidesBothTypedPasswords() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textview_regist_now).performClick();
        Activity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        for (int id : new int[] {R.id.edittext_regist_login_password, R.id.edittext_register_sure_password}) {
            type(register, id, "breeze456");
            assertTrue(((EditText) register.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    @Test
    public void registeringAPhoneNumberOnAnEnglishPhoneAsksForAnEmailAddress() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edittext_register_user_name, "13900000088");
        type(register, R.id.edittext_regist_login_password, "breeze456");
        type(register, R.id.edittext_register_sure_password, "breeze456");
        register.findViewById(R.id.checkbox_read_protocol).performClick();
        register.findViewById(R.id.button_register).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("e-mail"));
    }

    @Test
    public void aSleepCurveAddedFromTheListIsSavedWithTheEditorsTimesAndDays() throws Exception {
        signIn();
        Intent intent = new Intent(HaierApplication.getIntenst(), SleepTimerListActivity.class).putExtra("device_mac", "C8934601AC01");
        SleepTimerListActivity list = Robolectric.buildActivity(SleepTimerListActivity.class, intent).setup().get();
        list.findViewById(R.id.button_sleepTimerList_addTimer).performClick();
        SleepTimerEditActivity editor = Robolectric.buildActivity(SleepTimerEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        type(editor, R.id.editText_sleepTimerDetail_name, "Cool night");
        editor.findViewById(R.id.button_sleepTimerDetail_save).performClick();
        waitFor(editor::isFinishing);

        Curve added = null;
        for (Curve curve : HaierAirNetLib.getInstance(editor).getSleepLine(new GetUairconSleepCurveRequest(), "30001")
                .get_uaircon_sleep_curve_result.custom_sleep_curve_list.curve) {
            added = "Cool night".equals(curve.name) ? curve : added;
        }
        HaierAirNetLib.getInstance(editor).deleteSleepLine(new DeleteSleepLineRequest(new DeleteSleepLineRequest.DeleteSleepLineDataBean(added.id)), "30001");
        assertTrue(added.data, added.data.startsWith("22:00,") && added.data.contains(",06:00,"));
        assertEquals("1,2,3,4,5,6,7", added.week);
    }

    @Test
    public void theDesktopPm25UnitsPageShowsItsReadingsAndSwitchesItOn() throws Exception {
        SimulatedAppliance unit = ApplianceHub.install().add(SimulatedAppliance.ofType("C8934601DP01", "01c1200240008100c100000000000000"));
        try {
            HomeActivity home = homeWithDevices();
            waitFor(() -> ready("C8934601DP01"));
            show(home, "Desk PM2.5 unit");
            waitFor(() -> text(home, R.id.textview_home_airConditionPageView_rightTopInfo).endsWith(" 42"));
            assertEquals("23", text(home, R.id.textview_home_airConditionPageView_temperature));
            assertTrue(text(home, R.id.textview_home_airConditionPageView_leftTopInfo).endsWith(" 48%"));
            home.findViewById(R.id.imageButton_homeTitle_centerButton).performClick();
            waitFor(() -> "202002".equals(unit.get("202002")));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    @Test
    public void theNewPurifiersPageShowsItsReadingsAndSwitchesItOn() throws Exception {
        SimulatedAppliance purifier = ApplianceHub.install().add(SimulatedAppliance.ofType("C8934601AN01", AppRunner.NEW_PURIFIER_TYPE));
        try {
            HomeActivity home = homeWithDevices();
            waitFor(() -> ready("C8934601AN01"));
            show(home, "Study purifier");
            waitFor(() -> "28".equals(text(home, R.id.textview_home_airConditionPageViewNew_temperature)));
            assertTrue(text(home, R.id.textview_home_airConditionPageViewNew_leftTopInfo).endsWith(" 46%"));
            assertTrue(text(home, R.id.textview_home_airConditionPageViewNew_rightTopInfo).contains(" 0.04"));
            home.findViewById(R.id.imageButton_homeTitle_centerButton).performClick();
            waitFor(() -> APNewConst.CmdValue.OPEN_DEVICE.equals(purifier.get(APNewConst.CmdName.OPEN_DEVICE)));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    @Test
    public void theNewPurifiersMoreFunctionsNameTheirRowsAndTheLockReachesIt() throws Exception {
        SimulatedAppliance purifier = ApplianceHub.install().add(SimulatedAppliance.ofType("C8934601AN01", AppRunner.NEW_PURIFIER_TYPE));
        try {
            HomeActivity home = homeWithDevices();
            waitFor(() -> ready("C8934601AN01"));
            show(home, "Study purifier");
            home.findViewById(R.id.linearLayout_home_leftMenu_fuJiaGongNeng).performClick();
            AdditionFunctionJinghuaqiNewActivity screen = started(home, AdditionFunctionJinghuaqiNewActivity.class);
            ArrayList<String> names = new ArrayList<>();
            for (int id : new int[] {R.id.mySwitchButton_additionFunction_jianKang, R.id.mySwitchButton_additionFunction_lvwang,
                    R.id.mySwitchButton_additionFunction_suoDing}) {
                names.add(((TextView) screen.findViewById(id).findViewById(R.id.textView_additionFunction_item_leftText)).getText().toString());
            }
            assertEquals("[Health, Filter, Lock]", names.toString());
            screen.findViewById(R.id.mySwitchButton_additionFunction_suoDing).findViewById(R.id.toggleButton_additionFunction_item_switch).performClick();
            waitFor(() -> APNewConst.CmdValue.LOCK_HAVE.equals(purifier.get(APNewConst.CmdName.LOCK)));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    private static final String THREE_IN_ONE_TYPE = "111c120024000810330200118999990000000000000000000000000000000000";

    @Test
    public void theThreeInOnesPageShowsItsReadingsAndItsPowerReachesIt() throws Exception {
        SimulatedAppliance unit = ApplianceHub.install().add(SimulatedAppliance.ofType("C8934601AT01", THREE_IN_ONE_TYPE));
        try {
            HomeActivity home = homeWithDevices();
            waitFor(() -> ready("C8934601AT01"));
            show(home, "Study three-in-one");
            waitFor(() -> text(home, R.id.textview_home_sanheyiPageView_leftTopInfo2).contains("23"));
            assertTrue(home.findViewById(R.id.textview_home_sanheyiPageView_rightTopInfo).isShown());
            assertEquals("PM2.5 25", text(home, R.id.textview_home_sanheyiPageView_rightTopInfo));
            home.findViewById(R.id.imageButton_homeTitle_centerButton).performClick();
            waitFor(() -> "221001".equals(unit.get("221001")));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    @Test
    public void consumablesOpenFromTheThreeInOnesMenuWithTheHoursLeftOfItsFilters() throws Exception {
        HomeActivity home = threeInOneMenu();
        tap(home.homeViewHolder.leftMenuViewHolder.linearLayout_home_leftMenu_consumptiveMaterial);
        ConsumptiveMaterialActivity screen = started(home, ConsumptiveMaterialActivity.class);
        // The unit has run 520 hours of its 2000-hour purifying and 1000-hour humidifying filters.
        waitFor(() -> text(screen, R.id.textView_consumptiveMaterial_left1).contains("1480"));
        assertTrue(text(screen, R.id.textView_consumptiveMaterial_left2).contains("480"));
    }

    @Test
    public void airPkOpensFromTheThreeInOnesMenuAndSetsItsRoomAgainstOutdoors() throws Exception {
        HomeActivity home = threeInOneMenu();
        tap(home.homeViewHolder.leftMenuViewHolder.linearLayout_home_leftMenu_airPK);
        AirPKActivity pk = started(home, AirPKActivity.class);
        // The unit reads 25 PM2.5 and 23 degrees indoors, the city 48 and 8 outdoors.
        waitFor(() -> "25".equals(text(pk, R.id.textView_airpk_line1_data3)));
        assertEquals("48", text(pk, R.id.textView_airpk_line1_data2));
        assertEquals("-23.0", text(pk, R.id.button_airpk_line1_data4));
        assertEquals("+15.0℃", text(pk, R.id.button_airpk_line2_data4));
    }

    @Test
    public void earlyWarningsOpenFromTheThreeInOnesMenuAndSilenceThemForGood() throws Exception {
        HomeActivity home = threeInOneMenu();
        tap(home.homeViewHolder.leftMenuViewHolder.linearLayout_home_leftMenu_earlyWarning);
        SettingConiditionEarlyWarningActivity screen = started(home, SettingConiditionEarlyWarningActivity.class);
        screen.findViewById(R.id.toggleButton_setting_earlyWarning_long_close).performClick();
        assertEquals("1", SharedPreferencesUtil.getinstance(screen).getString("longclose", "0"));
    }

    @Test
    public void aMoreFunctionsSwitchOfTheThreeInOneIsNamedAndReachesIt() throws Exception {
        SimulatedAppliance unit = ApplianceHub.install().add(SimulatedAppliance.ofType("C8934601AT01", THREE_IN_ONE_TYPE));
        try {
            HomeActivity home = threeInOneMenu();
            waitFor(() -> ready("C8934601AT01"));
            tap(home.homeViewHolder.leftMenuViewHolder.linearLayout_home_leftMenu_fuJiaGongNeng);
            AdditionFunctionSanheyiActivity screen = started(home, AdditionFunctionSanheyiActivity.class);
            View lock = screen.findViewById(R.id.mySwitchButton_additionFunction_tongSuo);
            assertEquals("Child lock", ((TextView) lock.findViewById(R.id.textView_additionFunction_item_leftText)).getText().toString());
            lock.findViewById(R.id.toggleButton_additionFunction_item_switch).performClick();
            waitFor(() -> "321001".equals(unit.get("221009")));
        } finally {
            ApplianceHub.uninstall();
        }
    }

    /** Home with the three-in-one unit shown and the side menu open. */
    private static HomeActivity threeInOneMenu() throws Exception {
        HomeActivity home = homeWithDevices();
        show(home, "Study three-in-one");
        home.findViewById(R.id.imageButton_homeTitle_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The screen the activity started, which must be of that class, as the phone opens it. */
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks the editor's time and saves; the timer page, opened again, lists the timer last: its row. */
    private static View savedTimerRow(Activity editor, Class<? extends Activity> timerPage) throws Exception {
        editor.findViewById(R.id.textview_settings_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_button_ok).performClick();
        editor.findViewById(R.id.button_timer_save).performClick();
        waitFor(editor::isFinishing);
        ListView timers = timerList(Robolectric.buildActivity(timerPage).setup().get());
        return timers.getAdapter().getView(timers.getAdapter().getCount() - timers.getFooterViewsCount() - 1, null, timers);
    }

    /** The timer page's list, once its timers are loaded (the stand-in keeps earlier tests' timers). */
    private static ListView timerList(Activity timerPage) throws Exception {
        ListView timers = timerPage.findViewById(R.id.listview_timer);
        waitFor(() -> timers.getAdapter() != null);
        return timers;
    }

    /** The position of the Bedroom air conditioner (C8934601AC01) in device management's list, or -1. */
    private static int bedroomAirConditioner(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DeviceSettings && "C8934601AC01".equals(((DeviceSettings) item).device.mac)) {
                return i;
            }
        }
        return -1;
    }

    /** The on/off switch of the listed sleep curve of that name, once the list shows it. */
    private static ToggleButton curveToggle(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Curve && name.equals(((Curve) item).name)) {
                return list.getAdapter().getView(i, null, list).findViewById(R.id.toggleButton_sleepTimer_listViewItem_switch);
            }
        }
        return null;
    }

    private static void signIn() {
        HaierApplication.getIntenst().setUserId("30001");
        HaierApplication.getIntenst().setAccessToken("token-1");
        HaierApplication.getIntenst().setVirtalExperience("true_experience");
    }

    /** Home of the signed-in demo account, once its devices are downloaded. */
    private static HomeActivity homeWithDevices() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.homeViewHolder.devicesPagerAdapter != null
                && home.homeViewHolder.devicesPagerAdapter.getCurrentDeviceSettings() != null);
        return home;
    }

    /** The phone is joined to a Wi-Fi network and sees the given networks in range. */
    private static void onWifi(String ssid, String bssid, android.net.wifi.ScanResult... inRange) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setMacAddress("02:00:00:00:00:01");
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(new ArrayList<>(java.util.Arrays.asList(inRange)));
    }

    /** The device of that name is picked in Home's bottom menu. */
    private static void show(HomeActivity home, String name) {
        android.view.ViewGroup devices = home.homeViewHolder.linearLayout_activity_home_bottomMenu;
        for (int i = 0; i < devices.getChildCount(); i++) {
            TextView device = (TextView) ((android.view.ViewGroup) devices.getChildAt(i)).getChildAt(1);
            if (name.contentEquals(device.getText())) {
                device.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of the view, given to its window as the phone does. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** What the stand-in server was sent on its write-only endpoints, by result name. */
    private static java.util.List<?> posted(String result) {
        Object list = StandInServer.start().<java.util.Map<String, Object>>table("conditioner2.posted").get(result);
        return list == null ? new ArrayList<>() : new ArrayList<>((java.util.List<?>) list);
    }

    private static DeviceSettings device(String mac, String cityId) {
        Device device = new Device();
        device.mac = mac;
        device.id = mac;
        device.cityId = cityId;
        return new DeviceSettings(device);
    }

    private static boolean ready(String mac) {
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
        return device != null && device.getStatus() == uSDKDeviceStatusConst.STATUS_READY;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Runs the main looper until the condition holds (background requests post their results). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    @Test
    public void aNewNumberRegistersOnAChinesePhoneWithTheCodeItIsTextedAndLogsIn() throws Exception {
        RuntimeEnvironment.setQualifiers("zh"); // a Chinese phone registers a number
        Activity register = Robolectric.buildActivity(com.galdarix.internet.conditioner.haierinternetconditioner2.activity.RegisterActivity.class).setup().get();
        type(register, R.id.edittext_register_user_name, "13900000088");
        type(register, R.id.edittext_regist_login_password, "breeze456");
        type(register, R.id.edittext_register_sure_password, "breeze456");
        register.findViewById(R.id.checkbox_read_protocol).performClick();
        register.findViewById(R.id.button_register).performClick();
        waitFor(register::isFinishing);
        String code = null;
        for (String[] sms : StandInServer.start().sms()) {
            code = "13900000088".equals(sms[0]) ? sms[1].replaceAll("\\D", "") : code;
        }
        Activity activation = Robolectric.buildActivity(com.galdarix.internet.conditioner.haierinternetconditioner2.activity.RegistInputActivationActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();

        // A wrong code is refused and the screen stays; the texted one leads to the login page.
        type(activation, R.id.edittext_input_activation_code, "111111".equals(code) ? "222222" : "111111");
        activation.findViewById(R.id.button_get_activation_succes).performClick();
        waitFor(() -> activation.getString(R.string.string_activition_test).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!activation.isFinishing());
        type(activation, R.id.edittext_input_activation_code, code);
        activation.findViewById(R.id.button_get_activation_succes).performClick();
        waitFor(activation::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activation).getNextStartedActivity()).setup().get();
        type(login, R.id.edittext_login_user, "13900000088");
        type(login, R.id.edittext_login_pass, "breeze456");
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Binding through the appliance's hotspot, from Home's add device: two new air conditioners wait
     * with their hotspots up, a heat pump (of a type this app does not bind) and one this app binds;
     * the phone joins the second's hotspot and that one is bound and shown on Home.
     */
    @Test
    public void aNewAirConditionerIsBoundThroughItsHotspotAndShownOnHome() throws Exception {
        // the app's Wi-Fi helper is made once a process: here, of this test's application
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.galdarix.internet.conditioner.haierinternetconditioner2.wifi.WifiAdmin.class, "instance", null);
        ApplianceHub hub = ApplianceHub.install();
        SimulatedAppliance heatPump = hub.add(SimulatedAppliance.ofType("0007A8C0AC02",
                "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40").waitingForConfiguration());
        SimulatedAppliance fresh = hub.add(SimulatedAppliance.ofType("C8934601AC03", "00000000000000008080000000041410")
                .waitingForConfiguration());
        android.net.wifi.ScanResult[] inRange = {TestSupport.hotspot(fresh), TestSupport.hotspot(heatPump)};
        BDLocation fix = new BDLocation();
        fix.setCity("青岛市");
        fix.setLatitude(36.07);
        fix.setLongitude(120.38);
        LocationClient.setTestLocation(fix);
        try {
            onWifi("home-wifi", "02:00:00:00:00:99", inRange);
            signIn();
            org.robolectric.android.controller.ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = shown.get();
            waitFor(() -> home.homeViewHolder.devicesPagerAdapter != null
                    && home.homeViewHolder.devicesPagerAdapter.getCurrentDeviceSettings() != null);
            home.onAddDevice(null);
            ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_addDevices_airCondition).performClick();
            shown.pause().stop();
            AddDevicesPromptACActivity prompt = Robolectric.buildActivity(AddDevicesPromptACActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            prompt.findViewById(R.id.button_addDevices_info_nextStep).performClick();
            AddDevicesSetWifiActivity wifi = Robolectric.buildActivity(AddDevicesSetWifiActivity.class,
                    shadowOf(prompt).getNextStartedActivity()).setup().get();
            type(wifi, R.id.editText_addDevices_setWifi_inputPassword, "wifi-pass");
            wifi.findViewById(R.id.button_addDevices_setWifi_nextStep).performClick();

            // A hotspot is in range: the hints for it follow; the user joins it and goes on.
            waitFor(() -> shadowOf(wifi).peekNextStartedActivity() != null);
            AddDevicesPromptACActivity hints = Robolectric.buildActivity(AddDevicesPromptACActivity.class,
                    shadowOf(wifi).getNextStartedActivity()).setup().get();
            onWifi(fresh.getHotspot(), inRange[0].BSSID, inRange);
            hints.findViewById(R.id.button_addDevices_info_nextStep).performClick();
            com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SoftApDeviceListActivity networks =
                    Robolectric.buildActivity(com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SoftApDeviceListActivity.class,
                            shadowOf(hints).getNextStartedActivity()).setup().get();
            // The networks the appliance sees (after the list's header): the home network is picked.
            ListView list = networks.findViewById(R.id.listView_wifiList);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
            list.performItemClick(null, 1, 1);
            AddDevicesSetWifiActivity homeWifi = Robolectric.buildActivity(AddDevicesSetWifiActivity.class,
                    shadowOf(networks).getNextStartedActivity()).setup().get();
            assertEquals("wifi-pass", text(homeWifi, R.id.editText_addDevices_setWifi_inputPassword));
            homeWifi.findViewById(R.id.button_addDevices_setWifi_nextStep).performClick();

            // The appliance whose hotspot the phone is on joins; it is named, placed and bound.
            waitFor(() -> shadowOf(homeWifi).peekNextStartedActivity() != null);
            assertTrue(fresh.isConfigured());
            Intent toDevice = shadowOf(homeWifi).getNextStartedActivity();
            assertEquals(AddDevicesSetDevicesActivity.class.getName(), toDevice.getComponent().getClassName());
            AddDevicesSetDevicesActivity device = Robolectric.buildActivity(AddDevicesSetDevicesActivity.class, toDevice).setup().get();
            waitFor(() -> "qingdao".equals(text(device, R.id.textView_addDevices_setDevices_city)));
            String name = text(device, R.id.textView_addDevices_setDevices_deviceName);
            device.findViewById(R.id.button_addDevices_setDevices_nextStep).performClick();
            waitFor(() -> shadowOf(device).peekNextStartedActivity() != null);
            AddDevicesSetFinishActivity done = Robolectric.buildActivity(AddDevicesSetFinishActivity.class,
                    shadowOf(device).getNextStartedActivity()).setup().get();
            done.findViewById(R.id.button_addDevices_finish).performClick();

            // Back on Home, the new air conditioner is among the shown group's devices.
            shown.restart().resume();
            android.view.ViewGroup menu = home.homeViewHolder.linearLayout_activity_home_bottomMenu;
            waitFor(() -> {
                for (int i = 0; i < menu.getChildCount(); i++) {
                    if (name.contentEquals(((TextView) ((android.view.ViewGroup) menu.getChildAt(i)).getChildAt(1)).getText())) {
                        return true;
                    }
                }
                return false;
            });
            // The account is left as the other tests expect it.
            HaierAirNetLib.getInstance(home).unbindDevice(new UnbindDeviceRequest(
                    new UnbindDeviceRequest.UnbindDeviceRequestDataBean(null, "C8934601AC03")), "30001");
        } finally {
            LocationClient.setTestLocation(null);
            ApplianceHub.uninstall();
        }
    }
}
