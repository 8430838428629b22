package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.SmartRunConfigActivity;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.loadFamilyDevices;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Smart run: the screen the first generation's home list opens (its smart hint row and its guide
 * dialog start it with a plain intent) lists the family's air conditioners and switches smart run
 * on and off at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRunConfigTest {
    private static final String AC_MAC = "0007A8C0FFEE";

    private Application app;

    @After
    public void tearDown() {
        UserManager.getInstance(app).release();
    }

    @Test
    public void autoRunSwitchIsHeldByTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        loadFamilyDevices();

        SmartRunConfigActivity screen = Robolectric.buildActivity(SmartRunConfigActivity.class,
                new Intent(app, SmartRunConfigActivity.class)).setup().get();
        // a row an air conditioner (living room, kitchen), not the other appliances; the tip counts the seven online ones
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.device_list)).getChildCount());
        final TextView tip = (TextView) screen.findViewById(R.id.tip);
        waitFor(() -> tip.getText().toString().endsWith(" 7"));

        Map<String, Object> held = server.table("device_person_auto");
        screen.findViewById(R.id.sw_auto_run).performClick();
        waitFor(() -> "1".equals(held.get(AC_MAC)));
        waitFor(() -> UserSession.getInstance(app).isAutoRunEnabled());
        // the switch is on now, so a second tap switches smart run off
        screen.findViewById(R.id.sw_auto_run).performClick();
        waitFor(() -> "0".equals(held.get(AC_MAC)));
        waitFor(() -> !UserSession.getInstance(app).isAutoRunEnabled());
    }
}
