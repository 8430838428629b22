package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Intent;
import android.os.Looper;

import com.talderel.www.uHomeHaierGoodAir.activity.devicebind.BindDeviceMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Scratch (removed before the report): the v1 host starts. */
@RunWith(RobolectricTestRunner.class)
public class BindingScratchTmp {
    @Test
    public void v1() {
        for (String t : new String[]{"smartlink", "softap"}) {
            BindDeviceMainActivity a = Robolectric.buildActivity(BindDeviceMainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BindDeviceMainActivity.class).putExtra("bindType", t)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("SCRATCH v1 " + t + " " + a.getFragmentManager().findFragmentById(com.talderel.www.uHomeHaierGoodAir.R.id.bind_main));
        }
    }
}
