package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchStartSmokeTest {
    @Test
    public void screensStart() throws Exception {
        StandInServer.start();
        String[] names = {"activity.AboutUsActivity", "activity.HelpCenterActivity", "activity.MessageCenterActivity",
                "activity.ShareThirdPartsListActivity", "activity.SimpleContentActivity", "activity.SimpleDialogActivity",
                "activity.HandleMessagePushDialog", "activity.RotatableWebActivity", "activity.WebActivity",
                "activity.ResetPasswordActivity", "activity.login.AccountTransferActivity", "activity.login.LoginWelcomeActivity",
                "activity.uploadlog.UploadLogActivity", "activity.message.SmartSceneMessageDialogActivity",
                "ui.activity.RegisterActivity", "activity.WelcomeActivity", "activity.home.bbs.BBsActivity",
                "activity.WebViewYouZanActivity", "activity.UpdateVersionActivity", "activity.ProtocolActivity"};
        StringBuilder failures = new StringBuilder();
        for (String n : names) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.talderel.www.uHomeHaierGoodAir." + n);
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("url", "http://portal.example:8470/x")
                    .putExtra("title", "T").putExtra("task", "city_air_quality").putExtra("content", "c")
                    .putExtra("aciton_status", "uHomeHaierGoodAir.downloadApk.checking").putExtra("isBind", "true");
            try {
                Robolectric.buildActivity(c, i).setup();
                System.out.println("SMOKE OK " + n);
            } catch (Throwable t) {
                failures.append(n).append(": ").append(t).append("\n");
                t.printStackTrace(System.out);
            }
        }
        System.out.println("SMOKE FAILURES\n" + failures);
    }
}
