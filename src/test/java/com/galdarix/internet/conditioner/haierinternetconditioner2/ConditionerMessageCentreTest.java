package com.galdarix.internet.conditioner.haierinternetconditioner2;

import android.content.Intent;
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
}
