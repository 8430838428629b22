package com.talderel.www.uHomeHaierGoodAir;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.SdkListenerDispatcher;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageDetailsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A business message of the cloud reaches the message centre: the device SDK announces the
 * message's id, the app fetches it from the server, and the user finds it from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Before
    public void setUp() {
        StandInServer.start();
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken("");
        preferences.setUserId("0");
    }

    @Test
    public void aBusinessMessageOfTheCloudIsListedInTheMessageCentre() throws Exception {
        // The seed user of seed/start.json, who has the message "m1" on the server.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("goodair123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        final HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        showOnTop(home);
        home.findViewById(R.id.main_tab_me).performClick();
        // Home's control tab starts the device SDK, through which the cloud's messages come.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uSDKManager.getSingleInstance().isStarted();
            }
        });

        // The cloud announces a new message by its id (type 1), hex-coded as the SDK hands it on.
        StringBuilder hex = new StringBuilder();
        for (byte b : "{\"msgtype\":\"1\",\"msg\":\"m1\"}".getBytes("UTF-8")) {
            hex.append(String.format("%02X", b));
        }
        SdkListenerDispatcher.getInstance().notifyBusinessMessage(hex.toString());
        final TextView badge = (TextView) home.findViewById(R.id.message_num);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString());
            }
        });

        home.findViewById(R.id.rl_message_center).performClick();
        Intent toCentre = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), toCentre.getComponent().getClassName());
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, toCentre).setup().get();
        final ListView list = (ListView) centre.findViewById(R.id.sys_msg_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        list.performItemClick(null, 0, 0);
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("Time to change the filter", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("The filter of your purifier has run 2000 hours; change it for clean air.",
                ((TextView) details.findViewById(R.id.content)).getText().toString());
    }

    /** The screen is the top of the running task, as on a phone. */
    private static void showOnTop(Context context) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, context.getClass());
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Lets the main looper run until the condition holds; the server answers on other threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
