package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.activity.ChangeNickNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ProfileActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.UpdateVersionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginMoveActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.SystemSettingsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.register.RegisterActivity;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs against the stand-in servers, each started from the screen the user comes from.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The account in seed/start.json. */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "goodair123";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken("");
        preferences.setUserId("0");
    }

    @Test
    public void registerANewNumberFromTheLoginScreenThenItIsLoggedIn() throws Exception {
        final String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        final String password = "fresh-pass1";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        final Map<String, Object> captchas = server.table("start.captcha");
        captchas.clear();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return captchas.size() == 1;
            }
        });
        type(register, R.id.account, phone);
        type(register, R.id.password, password);
        type(register, R.id.register_code, (String) captchas.values().iterator().next());
        register.findViewById(R.id.count_down).performClick();

        final Map<String, Object> sms = server.table("start.sms");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sms.containsKey("registration:" + phone);
            }
        });
        type(register, R.id.verifi_code, (String) sms.get("registration:" + phone));
        register.findViewById(R.id.btn_register).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.isFinishing();
            }
        });

        // The new account logs in with what was registered and Home opens.
        assertEquals(HomeMainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> user = server.<Map<String, Map<String, Object>>>table("start.users").get(phone);
        assertNotNull(user);
        assertEquals(user.get("userId"), AppPreferences.getInstance(register).getUserId());
        assertTrue(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void smsLoginWithAPictureCodeOpensHome() throws Exception {
        final Map<String, Object> captchas = server.table("start.captcha");
        captchas.clear();
        // Register hands the number it was given to the SMS login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMoveActivity.class)
                .putExtra(IntentKeys.THIRD_MOVE_KEY, PHONE);
        final LoginMoveActivity move = Robolectric.buildActivity(LoginMoveActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return captchas.size() == 1;
            }
        });
        type(move, R.id.login_move_code, (String) captchas.values().iterator().next());
        move.findViewById(R.id.login_move_sms_send).performClick();

        final Map<String, Object> sms = server.table("start.sms");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sms.containsKey("login:" + PHONE);
            }
        });
        type(move, R.id.login_move_sms, (String) sms.get("login:" + PHONE));
        move.findViewById(R.id.login_move_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return move.isFinishing();
            }
        });
        assertEquals(HomeMainActivity.class.getName(), shadowOf(move).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100001", AppPreferences.getInstance(move).getUserId());
        assertTrue(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void aWrongSmsCodeDoesNotLogIn() throws Exception {
        final Map<String, Object> captchas = server.table("start.captcha");
        captchas.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMoveActivity.class)
                .putExtra(IntentKeys.THIRD_MOVE_KEY, PHONE);
        final LoginMoveActivity move = Robolectric.buildActivity(LoginMoveActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return captchas.size() == 1;
            }
        });
        type(move, R.id.login_move_code, (String) captchas.values().iterator().next());
        move.findViewById(R.id.login_move_sms_send).performClick();
        final Map<String, Object> sms = server.table("start.sms");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sms.containsKey("login:" + PHONE);
            }
        });
        String code = (String) sms.get("login:" + PHONE);
        type(move, R.id.login_move_sms, code.equals("000000") ? "111111" : "000000");
        move.findViewById(R.id.login_move_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return move.getString(R.string.user_move_retry).equals(((TextView) move.findViewById(R.id.login_move_login)).getText().toString());
            }
        });
        assertFalse(move.isFinishing());
        assertFalse(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void changeTheNicknameOnTheProfileAndTheServerKeepsIt() throws Exception {
        logIn();
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        profile.findViewById(R.id.nickname_part).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangeNickNameActivity.class.getName(), next.getComponent().getClassName());

        final ChangeNickNameActivity change = Robolectric.buildActivity(ChangeNickNameActivity.class, next).setup().get();
        type(change, R.id.name, "Breeze42");
        change.findViewById(R.id.save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.isFinishing();
            }
        });
        controller.pause().resume();
        assertEquals("Breeze42", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());
        Map<String, Object> user = server.<Map<String, Map<String, Object>>>table("start.users").get(PHONE);
        assertEquals("Breeze42", user.get("nickname"));
    }

    @Test
    public void logOutFromTheSettingsOpensTheLoginScreen() throws Exception {
        logIn();
        final String token = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserToken();
        final SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        View logout = settings.findViewById(R.id.logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.isFinishing();
            }
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((AirDeviceApplication) RuntimeEnvironment.getApplication()).isLoggedIn());
        // The server no longer knows the token.
        assertFalse(server.<Map<String, Object>>table("start.tokens").containsKey("access:" + token));
    }

    @Test
    public void theSettingsFindANewerVersion() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        settings.findViewById(R.id.version_update).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.talderel.ACTION.update_version", next.getAction());
        assertEquals(UpdateVersionActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);

        final UpdateVersionActivity update = Robolectric.buildActivity(UpdateVersionActivity.class, next).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update.findViewById(R.id.update_version_feature).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("GoodAir 2.0.0", ((TextView) update.findViewById(R.id.feature_title)).getText().toString());
        assertTrue(SystemSettingsActivity.hasNewVersion);
    }

    /** Logs in with the seed account through the login screen. */
    private void logIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, PHONE);
        type(login, R.id.login_password, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds; the server answers on other threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
