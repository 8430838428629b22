package com.talderel.www.uHomeHaierGoodAir;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.diy.api.UserUtil;
import com.talderel.www.uHomeHaierGoodAir.activity.GuidanceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.welcome.WelcomeActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.PASSWORD;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.PHONE;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.logIn;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.showOnTop;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's tabs, and logging in with account and password against the stand-in account server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Nobody is logged in at the start (the preferences outlive one test).
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken("");
        preferences.setUserId("0");
    }

    @Test
    public void launcherLeadsThroughTheGuideToHomeOnItsControlTab() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));

        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuidanceActivity.class.getName(), guide.getComponent().getClassName());
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class, guide).setup().get();
        guidance.setUpHomeActivity(null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.main_tab_control_img).isSelected());
    }

    @Test
    public void homeOpensOnTheControlTabAndSwitchesTabs() {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();

        assertTrue(home.findViewById(R.id.main_tab_control_img).isSelected());
        assertFalse(home.findViewById(R.id.main_tab_me_img).isSelected());

        home.findViewById(R.id.main_tab_me).performClick();
        idle();
        assertTrue(home.findViewById(R.id.main_tab_me_img).isSelected());
        assertFalse(home.findViewById(R.id.main_tab_control_img).isSelected());

        home.findViewById(R.id.main_tab_control).performClick();
        idle();
        assertTrue(home.findViewById(R.id.main_tab_control_img).isSelected());
    }

    @Test
    public void loggingInFromMeListsTheUsersDevicesOnHome() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        home.findViewById(R.id.main_tab_me).performClick();
        idle();
        home.findViewById(R.id.user_header_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        logIn();
        home.findViewById(R.id.main_tab_control).performClick();
        waitFor(() -> hasText(home.findViewById(R.id.device_list), "Living room AC"));
    }

    @Test
    public void loginWithAccountAndPasswordOpensHome() throws Exception {
        LoginActivity login = logIn();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        AppPreferences preferences = AppPreferences.getInstance(login);
        assertEquals("100001", preferences.getUserId());
        Map<String, Object> tokens = server.table("start.tokens");
        assertEquals("100001", tokens.get("uhome:" + preferences.getToken()));
        assertTrue(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
        // the mall is handed the same login
        assertEquals(preferences.getUserToken(), UserUtil.getAccessToken());
        assertTrue(UserUtil.isUserLogin());
    }

    @Test
    public void wrongPasswordsAreRefusedThenAPictureCodeIsAskedFor() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        showOnTop(login);
        final View button = login.findViewById(R.id.login_button);
        type(login, R.id.login_account, PHONE);
        type(login, R.id.login_password, "wrong-password");

        for (int i = 0; i < 3; i++) {
            button.performClick();
            assertFalse(button.isEnabled());
            waitFor(button::isEnabled);
            assertFalse(login.isFinishing());
            assertEquals(login.getString(R.string.login_user_error), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, login.findViewById(R.id.login_captcha_layout).getVisibility());
        }

        // The fourth try, even with the right password, is answered with a picture code.
        type(login, R.id.login_password, PASSWORD);
        button.performClick();
        waitFor(() -> login.findViewById(R.id.login_captcha_layout).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) login.findViewById(R.id.login_captcha_image)).getDrawable());
        assertFalse(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());

        // With the code typed as shown, the right password logs in.
        Map<String, Object> captchas = server.table("start.captcha");
        type(login, R.id.login_captcha, (String) captchas.get(LoginActivity.captchaToken));
        button.performClick();
        waitForFinish(login);
        assertTrue(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
