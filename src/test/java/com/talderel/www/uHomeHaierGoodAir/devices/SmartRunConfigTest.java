package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.SmartRunConfigActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallbackTwo;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Smart run: the screen the first generation's home list opens (its smart hint row and its guide
 * dialog start it with a plain intent) lists the family's air conditioners and switches smart run
 * on and off at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRunConfigTest {
    private static final String FAMILY = "100001";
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
        AppPreferences.getInstance(app).setToken("demo-token");
        AppPreferences.getInstance(app).setUserId(FAMILY);
        HttpManager.updateAccessToken("demo-token");
        final AtomicReference<Object> loaded = new AtomicReference<>();
        UserManager.getInstance(app).getUser().deviceManager.loadDevices(FAMILY,
                new IUiCallbackTwo<List<UpDevice>, List<SceneData>, String>() {
                    @Override
                    public void onSuccess(List<UpDevice> devices, List<SceneData> scenes, String unsigned) {
                        loaded.set(devices);
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        loaded.set(e);
                    }
                });
        waitFor(() -> loaded.get() != null);

        SmartRunConfigActivity screen = Robolectric.buildActivity(SmartRunConfigActivity.class,
                new Intent(app, SmartRunConfigActivity.class)).setup().get();
        // one row: the air conditioner, not the purifier; the tip counts the two online devices
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.device_list)).getChildCount());
        final TextView tip = (TextView) screen.findViewById(R.id.tip);
        waitFor(() -> tip.getText().toString().endsWith(" 2"));

        Map<String, Object> held = server.table("device_person_auto");
        screen.findViewById(R.id.sw_auto_run).performClick();
        waitFor(() -> "1".equals(held.get(AC_MAC)));
        waitFor(() -> UserSession.getInstance(app).isAutoRunEnabled());
        // the switch is on now, so a second tap switches smart run off
        screen.findViewById(R.id.sw_auto_run).performClick();
        waitFor(() -> "0".equals(held.get(AC_MAC)));
        waitFor(() -> !UserSession.getInstance(app).isAutoRunEnabled());
    }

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
