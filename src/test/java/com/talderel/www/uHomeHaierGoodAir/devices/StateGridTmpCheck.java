package com.talderel.www.uHomeHaierGoodAir.devices;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.stategrid.StateGridRegisterActivity;
import com.talderel.www.uHomeHaierGoodAir.stategrid.StateGridSuccessActivity;
import com.talderel.www.uHomeHaierGoodAir.stategrid.StateGridUserInfoActivity;
import com.talderel.www.uHomeHaierGoodAir.stategrid.StateGridUserUnregisterActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StateGridTmpCheck {
    private static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    @Test
    public void registerShowUnregister() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        final AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setToken("tok-sg-1");
        prefs.setUserId("user-sg-1");
        HttpManager.updateAccessToken("tok-sg-1");
        final StateGridRegisterActivity reg = Robolectric.buildActivity(StateGridRegisterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_uhome_haier_state_grid_register_userInfo_name)).setText("Wang");
        ((EditText) reg.findViewById(R.id.et_uhome_haier_state_grid_register_userInfo_phone)).setText("13800000001");
        ((EditText) reg.findViewById(R.id.et_uhome_haier_state_grid_register_userInfo_address)).setText("JS NJ XW");
        ((EditText) reg.findViewById(R.id.et_uhome_haier_state_grid_register_userInfo_secondary_address)).setText("Road 1");
        ((EditText) reg.findViewById(R.id.et_uhome_haier_state_grid_register_userInfo_number)).setText("1234567890");
        java.lang.reflect.Field f;
        f = StateGridRegisterActivity.class.getDeclaredField("mProvinceBean"); f.setAccessible(true);
        f.set(reg, new com.talderel.www.uHomeHaierGoodAir.stategrid.bean.ProvinceBean("Jiangsu", "320000"));
        f = StateGridRegisterActivity.class.getDeclaredField("mCityBean"); f.setAccessible(true);
        f.set(reg, new com.talderel.www.uHomeHaierGoodAir.stategrid.bean.CityBean("Nanjing", "320100", "320000"));
        f = StateGridRegisterActivity.class.getDeclaredField("mDistrictBean"); f.setAccessible(true);
        f.set(reg, new com.talderel.www.uHomeHaierGoodAir.stategrid.bean.DistrictBean("Xuanwu", "320102", "320100"));
        reg.findViewById(R.id.btn_uhome_haier_state_grid_register_userInfo_save).performClick();
        waitFor(() -> reg.isFinishing());
        assertTrue(reg.isFinishing());
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(StateGridSuccessActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> prefs.isStateGridUserBound());
        assertTrue(prefs.isStateGridUserBound());
        StateGridUserInfoActivity info = Robolectric.buildActivity(StateGridUserInfoActivity.class).setup().get();
        assertEquals("Wang", ((TextView) info.findViewById(R.id.et_uhome_haier_state_grid_register_userInfo_name)).getText().toString());
        assertEquals("1234567890", ((TextView) info.findViewById(R.id.et_uhome_haier_state_grid_register_userInfo_number)).getText().toString());
        assertEquals("JiangsuNanjingXuanwu", ((TextView) info.findViewById(R.id.et_uhome_haier_state_grid_register_userInfo_address)).getText().toString());
        final StateGridUserUnregisterActivity un = Robolectric.buildActivity(StateGridUserUnregisterActivity.class).setup().get();
        un.unRegisterStateUser(null);
        waitFor(() -> un.isFinishing());
        assertFalse(prefs.isStateGridUserBound());
        Robolectric.buildActivity(StateGridSuccessActivity.class).setup();
    }
}
