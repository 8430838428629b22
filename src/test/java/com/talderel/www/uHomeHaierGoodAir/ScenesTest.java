package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseCityActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseDistrictActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AreaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitForCityTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cities, weather, scenes, sleep lines and geo-fences: each job as the app runs it, against the
 * bundled city table and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        waitForCityTable();
    }

    /** Province, then city, then district: the picker hands the chosen city and district back. */
    @Test
    public void pickCityThroughProvinceCityAndDistrict() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChooseProvinceActivity.class)
                .putExtra(ChooseProvinceActivity.CITY_WEATHER_FLAG, ChooseProvinceActivity.CITY_WEATHER_FLAG);
        ChooseProvinceActivity provinces = Robolectric.buildActivity(ChooseProvinceActivity.class, start).setup().get();
        ListView provinceList = (ListView) provinces.findViewById(R.id.list);
        clickRow(provinceList, "山东");
        ShadowActivity.IntentForResult toCities = shadowOf(provinces).getNextStartedActivityForResult();
        assertEquals("山东", toCities.intent.getStringExtra("province"));

        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, toCities.intent).setup().get();
        clickRow((ListView) cities.findViewById(R.id.list), "青岛");
        ShadowActivity.IntentForResult toDistricts = shadowOf(cities).getNextStartedActivityForResult();

        ChooseDistrictActivity districts = Robolectric.buildActivity(ChooseDistrictActivity.class, toDistricts.intent).setup().get();
        ListView districtList = (ListView) districts.findViewById(R.id.district_list);
        waitForRow(districtList, "胶州");
        clickRow(districtList, "崂山");
        assertTrue(districts.isFinishing());
        Intent chosen = shadowOf(districts).getResultIntent();

        shadowOf(cities).receiveResult(toDistricts.intent, Activity.RESULT_OK, chosen);
        assertTrue(cities.isFinishing());
        Intent back = shadowOf(cities).getResultIntent();
        shadowOf(provinces).receiveResult(toCities.intent, Activity.RESULT_OK, back);
        assertTrue(provinces.isFinishing());
        Intent result = shadowOf(provinces).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        assertEquals("青岛", result.getStringExtra("city"));
        assertEquals("崂山", result.getStringExtra("district"));
    }

    /** A province's capital (area id ..01..) leads its city list, whatever the pinyin order. */
    @Test
    public void cityListPutsTheCapitalFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class)
                .putExtra("province", "河北");
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.list);
        waitForRow(list, "保定");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("石家庄", list.getAdapter().getItem(0));
    }

    // ---- helpers ----

    private static String rowText(ListAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof AreaItem) {
            return ((AreaItem) item).getAreaInfo().getAreaName();
        }
        return item == null ? null : item.toString();
    }

    private static int findRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return -1;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(rowText(adapter, i))) {
                return i;
            }
        }
        return -1;
    }

    private static void waitForRow(final ListView list, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findRow(list, text) >= 0;
            }
        });
    }

    private static void clickRow(ListView list, String text) throws Exception {
        waitForRow(list, text);
        int position = findRow(list, text);
        assertTrue(list.performItemClick(null, position, position));
        idle();
    }
}
