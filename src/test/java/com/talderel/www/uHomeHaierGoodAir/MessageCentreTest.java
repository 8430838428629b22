package com.talderel.www.uHomeHaierGoodAir;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageDetailsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.showOnTop;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A business message of the cloud reaches the message centre: after the user's remote login the
 * cloud announces the message's id, the app fetches it from the server, and the user finds it
 * from the me tab.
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
        TestSupport.logIn();
        final HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        showOnTop(home);
        home.findViewById(R.id.main_tab_me).performClick();
        // Home's control tab starts the device SDK and logs the user in to the cloud with the
        // family's devices; the cloud then announces the user's message by its id.
        waitFor(() -> {
            TextView badge = (TextView) home.findViewById(R.id.message_num);
            return badge != null && badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString());
        });

        home.findViewById(R.id.rl_message_center).performClick();
        Intent toCentre = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), toCentre.getComponent().getClassName());
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, toCentre).setup().get();
        final ListView list = (ListView) centre.findViewById(R.id.sys_msg_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("Time to change the filter", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("The filter of your purifier has run 2000 hours; change it for clean air.",
                ((TextView) details.findViewById(R.id.content)).getText().toString());
    }
}
