package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.TestSupport;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.fragment.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.BroadcastActions;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home device tab (fragment/DeviceFragment) on the home screen after a password login:
 * the user's devices by room, then today's advert and the smart-run hint; each row opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // the family's rooms and the advert below them fit on the screen
public class OldDeviceFragmentTest {

    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";

    @Before
    public void setUp() {
        StandInServer.start();
        ApplianceHub.install().add(SimulatedAppliance.airConditioner(AC_MAC, AC_TYPE));
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken("");
        preferences.setUserId("0");
    }

    @After
    public void tearDown() {
        ApplianceHub.uninstall();
    }

    @Test
    public void theOlderTabListsRoomsAdvertAndSmartRunAndEachRowOpensItsPage() throws Exception {
        final HomeMainActivity home = loginAndOpenHome();
        // the guide picture was seen before, and the app is in front (the tab repaints only then)
        HaierPreference.getInstance(home).setAlreadyDisplayOperatingGuide();
        TestSupport.showOnTop(home);
        // today's home-list advert, as the start screen stores it
        AdvertPicInfo advert = new AdvertPicInfo();
        advert.setId("sale2");
        advert.setName("Spring sale");
        advert.setLinkUrl("http://127.0.0.1/sale");
        advert.setType(2);
        advert.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        DatabaseManager.getInstance(home).insertAdvertPicInfo(advert);

        home.getSupportFragmentManager().beginTransaction().add(R.id.home_content, new DeviceFragment()).commitNow();

        waitFor(() -> findText(home.getWindow().getDecorView(), R.id.room_devices, "Living room AC") != null);
        View room = (View) findText(home.getWindow().getDecorView(), R.id.room_devices, "Living room AC").getParent();
        String roomName = ((TextView) room.findViewById(R.id.room_name)).getText().toString();
        Intent page = open(home, room);
        assertEquals("com.talderel.www.uHomeHaierGoodAir.ui.activity.ClassInfoActivity", page.getComponent().getClassName());
        assertNotNull(page.getStringExtra("city_id"));
        // the row is named "city-room"; the page gets the room's class
        assertTrue(roomName.endsWith("-" + ((ClassInfo) page.getSerializableExtra("class_info")).getName()));

        page = open(home, (View) findText(home.getWindow().getDecorView(), R.id.room_name, "Spring sale").getParent());
        assertEquals("com.talderel.www.uHomeHaierGoodAir.activity.WebActivity", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/sale", page.getStringExtra("url"));

        // the user has an air conditioner, so the smart-run row is there, last in the list
        ListView list = (ListView) room.getParent();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page = open(home, (View) findText(home.getWindow().getDecorView(), R.id.room_name, home.getString(R.string.lb_smart_run)).getParent());
        assertEquals("com.talderel.www.uHomeHaierGoodAir.activity.SmartRunConfigActivity", page.getComponent().getClassName());
    }

    /** The tab's 3-second repaint timer ends with the tab. */
    @Test
    public void theRepaintTimerEndsWhenTheTabIsDestroyed() throws Exception {
        final HomeMainActivity home = loginAndOpenHome();
        HaierPreference.getInstance(home).setAlreadyDisplayOperatingGuide();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        DeviceFragment tab = new DeviceFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_content, tab).commitNow();
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        home.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        Thread timer = timers.iterator().next();
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    /**
     * A refresh empties the rows while the new list is built in the background; the list view is
     * told at once (a list view that still counts the old rows fails on its next layout or scroll).
     */
    @Test
    public void aRefreshEmptiesTheShownRowsUntilTheNewListIsBuilt() throws Exception {
        HomeMainActivity home = showOlderTab();
        ListView list = (ListView) findText(home.getWindow().getDecorView(), R.id.room_devices, "Living room AC").getParent().getParent();
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        home.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount());
        assertEquals(list.getAdapter().getCount(), list.getCount());
        background.runAll();
        waitFor(() -> findText(home.getWindow().getDecorView(), R.id.room_devices, "Living room AC") != null);
    }

    /** Logging out empties the shown rows, and the list view is told. */
    @Test
    public void logoutEmptiesTheShownRows() throws Exception {
        HomeMainActivity home = showOlderTab();
        ListView list = (ListView) findText(home.getWindow().getDecorView(), R.id.room_devices, "Living room AC").getParent().getParent();
        home.sendBroadcast(new Intent(BroadcastActions.ACTION_LOGOUT));
        idle();
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    /** The older tab in Home, its rooms listed. */
    private HomeMainActivity showOlderTab() throws Exception {
        HomeMainActivity home = loginAndOpenHome();
        HaierPreference.getInstance(home).setAlreadyDisplayOperatingGuide();
        TestSupport.showOnTop(home);
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_content, new DeviceFragment()).commitNow();
        waitFor(() -> findText(home.getWindow().getDecorView(), R.id.room_devices, "Living room AC") != null);
        return home;
    }

    /** Taps a row of the list and answers the screen it starts. */
    private static Intent open(HomeMainActivity home, View row) {
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private HomeMainActivity loginAndOpenHome() throws Exception {
        Intent next = shadowOf(TestSupport.logIn()).getNextStartedActivity();
        return Robolectric.buildActivity(HomeMainActivity.class, next).setup().get();
    }

    private static TextView findText(View root, int id, String text) {
        if (root instanceof TextView && root.getId() == id && root.isShown()
                && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
