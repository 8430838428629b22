package com.galdarix.internet.conditioner.haierinternetconditioner2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.InformationActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.InformationDitalActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.LoginActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.InformationDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.services.PushService;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.uhome.usdk.api.SdkListenerDispatcher;
import com.talderel.www.uHomeHaierGoodAir.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

import standin.StandInServer;

import static com.galdarix.internet.conditioner.haierinternetconditioner2.ConditionerAppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's message centre: after login, home starts the push service, whose remote login
 * the cloud answers by announcing the account's messages (seed/conditioner2.json); the app fetches
 * them by id and the user reads them in the message centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConditionerMessageCentreTest {

    @Test
    public void theMessagesTheCloudAnnouncesAfterLoginAreReadInTheMessageCentre() throws Exception {
        StandInServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_login_user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edittext_login_pass)).setText("123456");
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> !HaierApplication.getIntenst().getDeviceGroupArrayList().isEmpty());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent push;
        do {
            push = app.getNextStartedService();
        } while (!PushService.class.getName().equals(push.getComponent().getClassName()));
        Robolectric.buildService(PushService.class, push).create();
        waitFor(() -> HaierAirDBUtil.getInformations(home).size() == 2);

        home.findViewById(R.id.textView_home_leftMenu_xinXi).performClick();
        InformationActivity centre = Robolectric.buildActivity(InformationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = centre.findViewById(R.id.listview_information);
        waitFor(() -> list.getAdapter().getCount() == 2);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(((InformationDBBean) list.getAdapter().getItem(i)).title);
        }
        int filter = titles.indexOf("Filter");
        assertTrue(titles.toString(), filter >= 0 && titles.contains("Welcome"));
        shadowOf(list).performItemClick(filter);
        InformationDitalActivity detail = Robolectric.buildActivity(InformationDitalActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("Clean the filter of the purifier this month.",
                ((TextView) detail.findViewById(R.id.textview_information_context_layout)).getText().toString());
    }

    @Test
    public void aPromptThePushServiceShowsInTheBackgroundIsNotReplacedByTheNextNotice() throws Exception {
        // The signed-in user's app was closed and its process started afresh by the push service
        // alone (no screen of the earlier test's app is kept).
        ACConstMethod.mControlManager = null;
        StandInServer.start();
        HaierApplication.getIntenst().setUserId("30001");
        HaierApplication.getIntenst().setAccessToken("token-1");
        Robolectric.buildService(PushService.class).create();
        push("000000001|notice", "Clean air", "The air of your home is clean again.");
        push("000100003|notice", "Service", "Your purifier is due for service.");
        ArrayList<CharSequence> shown = new ArrayList<>();
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notice : shadowOf(notices).getAllNotifications()) {
            shown.add(notice.tickerText);
        }
        assertTrue(shown.toString(), shown.contains("The air of your home is clean again.")
                && shown.contains("Your purifier is due for service."));
    }

    /** A short message of the cloud (type 0) with that category, as the SDK hands it over (hex). */
    private static void push(String category, String title, String text) throws Exception {
        String json = "{\"msgtype\":\"0\",\"msg\":{\"head\":{\"messageType\":\"remind\"},\"body\":{\"messageContent\":"
                + "{\"title\":{\"text\":\"" + title + "\"},\"content\":{\"type\":\"" + category + "\",\"text\":\"" + text + "\"}}}}}";
        StringBuilder hex = new StringBuilder();
        for (byte b : json.getBytes("UTF-8")) {
            hex.append(String.format("%02x", b));
        }
        SdkListenerDispatcher.getInstance().notifyBusinessMessage(hex.toString());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
