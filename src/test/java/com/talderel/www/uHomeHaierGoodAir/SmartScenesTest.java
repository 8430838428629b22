package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.CreateSmartSceneActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.CreateSmartSceneEditNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.SmartSceneListActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist.SmartSceneListItem;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.service2.GeoFenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import appliance.ApplianceHub;
import appliance.SimulatedAppliance;
import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.loadFamilyDevices;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Smart scenes (the older scene API), through both generations of their screens: a scene made
 * through the create wizard shows in the smart scene list, its switch turns it off at the server,
 * and its editor renames it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartScenesTest {
    private static final String FAMILY = "100001";
    private static final String AC_MAC = "0007A8C0FFEE";
    private static final String AC_TYPE = "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40";

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ApplianceHub.install().add(SimulatedAppliance.airConditioner(AC_MAC, AC_TYPE));
        loadFamilyDevices();
        // The list reads the back/leave status from the geo-fence service it binds.
        Intent bind = new Intent("haier.goodair.GeoFenceService").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("userId", FAMILY).putExtra("token", "demo-token");
        GeoFenceService service = Robolectric.buildService(GeoFenceService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), GeoFenceService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).release();
        ApplianceHub.uninstall();
    }

    @Test
    public void createASceneSeeItListedAndSwitchIt() throws Exception {
        SmartSceneListActivity list = Robolectric.buildActivity(SmartSceneListActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.list);
        waitForScene(rows, "离家");

        // Add: room, condition, devices, name, save.
        list.findViewById(R.id.action_part).performClick();
        ShadowActivity.IntentForResult toCreate = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CreateSmartSceneActivity.class.getName(), toCreate.intent.getComponent().getClassName());
        CreateSmartSceneActivity create = Robolectric.buildActivity(CreateSmartSceneActivity.class, toCreate.intent).setup().get();
        createThroughWizard(create, R.id.right_icon, "晚归");

        // Back on the list, which reloads: the new scene is there, on, and its switch turns it off.
        shadowOf(list).receiveResult(toCreate.intent, Activity.RESULT_OK, null);
        final int row = waitForScene(rows, "晚归");
        final SmartSceneListItem item = (SmartSceneListItem) rows.getAdapter().getItem(row);
        assertEquals("1", item.getGeoFenceStatus());
        ToggleButton toggle = (ToggleButton) rows.getAdapter().getView(row, null, rows).findViewById(R.id.enable);
        toggle.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(item.getGeoFenceStatus());
            }
        });
        Map<String, Object> scene = StandInServer.start().<Map<String, Map<String, Object>>>table("scenes.scenes").get(item.getSceneId());
        assertEquals("0", scene.get("state"));
        assertEquals(AC_MAC, ((Map<?, ?>) ((List<?>) scene.get("devOptList")).get(0)).get("mac"));
    }

    /**
     * The older screens: a scene made through the older create screen shows in the older list; its
     * editor renames it and the list shows the new name.
     */
    @Test
    public void olderScreensCreateAndRenameAScene() throws Exception {
        com.talderel.www.uHomeHaierGoodAir.activity.smartscenelist.SmartSceneListActivity list = Robolectric.buildActivity(
                com.talderel.www.uHomeHaierGoodAir.activity.smartscenelist.SmartSceneListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.sceneList);
        waitForScene(rows, "离家");
        list.findViewById(R.id.addSceneLayout).performClick();
        ShadowActivity.IntentForResult toCreate = shadowOf(list).getNextStartedActivityForResult();
        Activity create = Robolectric.buildActivity(
                com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.CreateSmartSceneActivity.class, toCreate.intent).setup().get();
        createThroughWizard(create, R.id.confirm_button, "晨起");

        shadowOf(list).receiveResult(toCreate.intent, Activity.RESULT_OK, null);
        int row = waitForScene(rows, "晨起");
        rows.performItemClick(null, row, row);
        ShadowActivity.IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        Activity edit = Robolectric.buildActivity(
                com.talderel.www.uHomeHaierGoodAir.activity.editsmartscene.EditSmartSceneActivity.class, toEdit.intent).setup().get();
        idle();
        assertEquals("晨起", ((TextView) edit.findViewById(R.id.scene_name)).getText().toString());
        name(edit, "早起");
        next(edit, R.id.rightTextView);
        waitForFinish(edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        shadowOf(list).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
        waitForScene(rows, "早起");
    }

    /** Room, condition, devices, name, save: the create wizard, as both create screens run it. */
    private static void createThroughWizard(Activity create, int nextId, String sceneName) throws Exception {
        idle();
        RecyclerView rooms = (RecyclerView) create.findViewById(R.id.rooms);
        clickChildWithText(rooms, "Living room");
        ListView conditions = (ListView) create.findViewById(R.id.conditions);
        conditions.getAdapter().getView(0, null, conditions).findViewById(R.id.select).performClick();
        next(create, nextId);
        ListView devices = (ListView) create.findViewById(R.id.devices);
        int ac = rowWithText(devices, "Living room AC");
        devices.getAdapter().getView(ac, null, devices).findViewById(R.id.select).performClick();
        next(create, nextId);
        name(create, sceneName);
        next(create, nextId);
        waitForFinish(create);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    /** The name row opens the name screen; the name typed there comes back to the row. */
    private static void name(Activity screen, String sceneName) {
        screen.findViewById(R.id.scene_name).performClick();
        ShadowActivity.IntentForResult toName = shadowOf(screen).getNextStartedActivityForResult();
        CreateSmartSceneEditNameActivity name = Robolectric.buildActivity(CreateSmartSceneEditNameActivity.class, toName.intent).setup().get();
        ((EditText) name.findViewById(R.id.name)).setText(sceneName);
        name.getActionBar().getCustomView().findViewById(R.id.right_icon).performClick();
        assertTrue(name.isFinishing());
        shadowOf(screen).receiveResult(toName.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        idle();
        assertEquals(sceneName, ((TextView) screen.findViewById(R.id.scene_name)).getText().toString());
    }

    private static void next(Activity activity, int buttonId) {
        activity.getActionBar().getCustomView().findViewById(buttonId).performClick();
        idle();
    }

    private static int waitForScene(final ListView rows, final String name) throws Exception {
        final int[] row = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = rows.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (name.equals(((SmartSceneListItem) adapter.getItem(i)).getName())) {
                        row[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    private static int rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            if (text.equals(title.getText().toString())) {
                return i;
            }
        }
        assertNotNull("no row " + text, null);
        return -1;
    }

    private static void clickChildWithText(RecyclerView grid, String text) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.room_name);
            if (text.equals(name.getText().toString())) {
                grid.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        assertNotNull("no room " + text, null);
    }
}
