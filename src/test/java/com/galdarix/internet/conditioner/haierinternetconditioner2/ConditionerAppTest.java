package com.galdarix.internet.conditioner.haierinternetconditioner2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HaierWeatherActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.LoginActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SplashActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.WelcomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.talderel.www.uHomeBBS.activity.BBSHomeListActivity;
import com.talderel.www.uHomeHaierGoodAir.R;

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
