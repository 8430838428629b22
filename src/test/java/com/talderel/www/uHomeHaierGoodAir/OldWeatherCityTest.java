package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talderel.www.uHomeHaierGoodAir.activity.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.GeoFenceActivity;
import com.talderel.www.uHomeHaierGoodAir.city.ui.CityManagementActivity;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.GeoFenceManager;
import com.talderel.www.uHomeHaierGoodAir.service2.GeoFenceService;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.WeatherDetailsActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.TrendView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static com.talderel.www.uHomeHaierGoodAir.TestSupport.idle;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitFor;
import static com.talderel.www.uHomeHaierGoodAir.TestSupport.waitForCityTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older city, weather and geo-fence screens (those the older home tab opens): against the
 * bundled city table and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWeatherCityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        waitForCityTable();
    }

    /** The add tile opens the province picker; the city it hands back is stored and shown. */
    @Test
    public void addACityToTheList() throws Exception {
        CityManagementActivity cities = Robolectric.buildActivity(CityManagementActivity.class).setup().get();
        ViewGroup grid = (ViewGroup) cities.findViewById(R.id.vgv);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(cities).getNextStartedActivityForResult();
        assertEquals(ChooseProvinceActivity.class.getName(), picker.intent.getComponent().getClassName());

        Intent chosen = new Intent().putExtra("city", "苏州").putExtra("district", "常熟");
        shadowOf(cities).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        assertTrue(tileNames(grid).contains("常熟"));
        assertTrue(tileNames(grid).endsWith("常熟||"));
        boolean stored = false;
        for (HomeCityWeather city : DatabaseManager.getInstance(cities).getHomeCityWeatherList()) {
            stored |= "101190402".equals(city.getCityId());
        }
        assertTrue(stored);
    }

    /** Editing and then saving leaves the tiles as they were: one add tile, last. */
    @Test
    public void editThenSaveKeepsOneAddTile() throws Exception {
        CityManagementActivity cities = Robolectric.buildActivity(CityManagementActivity.class).setup().get();
        ViewGroup grid = (ViewGroup) cities.findViewById(R.id.vgv);
        String before = tileNames(grid);
        View edit = cities.getActionBar().getCustomView().findViewById(R.id.right_icon);
        edit.performClick();
        edit.performClick();
        assertEquals(before, tileNames(grid));
    }

    /** The details of 青岛: today's weather and the next 24 hours from the weather server. */
    @Test
    public void weatherDetailsShowTheCitysWeather() throws Exception {
        // The older home tab sets the image loader up (ImageLoaderTools) before it opens the details.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        // Not drawn: the page lays itself out again before every draw, and frames here follow
        // each other at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherDetailsActivity.class)
                .putExtra("cityId", "101120201").putExtra("city", "青岛");
        final WeatherDetailsActivity details = Robolectric.buildActivity(WeatherDetailsActivity.class, intent).create().start().resume().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.temperature)).getText().toString().startsWith("7");
            }
        });
        assertEquals("多云", ((TextView) details.findViewById(R.id.weather_type)).getText().toString());
        assertEquals("青岛", ((TextView) details.findViewById(R.id.action_title)).getText().toString());
        ViewGroup hours = (ViewGroup) ((ViewGroup) details.findViewById(R.id.horizontal_points)).getChildAt(0);
        assertEquals(24, hours.getChildCount());
    }

    /** A high of 100 (a day the chart skips) leaves the scale alone: the lines still fill the chart. */
    @Test
    public void fiveDayTrendIgnoresASkippedHighInItsScale() throws Exception {
        TrendView trend = new TrendView(RuntimeEnvironment.getApplication());
        trend.setWidthHeight(1000, 800);
        trend.setTodayIndex(1);
        trend.setTemperature(new ArrayList<>(Arrays.asList("20", "100", "30", "22", "21")),
                new ArrayList<>(Arrays.asList("10", "12", "15", "11", "10")));
        final List<Float> pointsY = new ArrayList<>();
        trend.draw(new Canvas(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                pointsY.add(cy);
            }
        });
        int chartHeight = trend.getResources().getDimensionPixelOffset(R.dimen.dimen_weather_chartCenterChartHeight);
        // From the high of 30 down to the low of 10: two thirds of the chart on a 0..30 scale.
        float span = Collections.max(pointsY) - Collections.min(pointsY);
        assertTrue("points span " + span + " px of a " + chartHeight + " px chart", span > chartHeight / 2);
    }

    /** Turning on the back-home switch of a placed device saves its fence and tells the server. */
    @Test
    public void backHomeSwitchSavesTheFence() throws Exception {
        final String mac = "0007A8B1C2F0";
        HaierPreference.getInstance(RuntimeEnvironment.getApplication()).setUserId("u-old-geo");
        Intent start = new Intent("haier.goodair.GeoFenceService").putExtra("userId", "u-old-geo").putExtra("token", "t");
        ServiceController<GeoFenceService> service = Robolectric.buildService(GeoFenceService.class, start).create().startCommand(0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GeoFenceService.class), service.get().onBind(start));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeoFenceActivity.class)
                .putExtra("device_id", mac).putExtra("device_mac", mac).putExtra("device_cityId", "101120205")
                .putExtra("device_lat", "36.300").putExtra("device_lon", "120.100");
        GeoFenceActivity screen = Robolectric.buildActivity(GeoFenceActivity.class, intent).setup().get();
        idle();
        assertEquals("胶州  青岛", ((TextView) screen.findViewById(R.id.desc)).getText().toString());
        ToggleButton back = (ToggleButton) screen.findViewById(R.id.toggleButton_back_switch);
        assertTrue(back.isEnabled());
        back.performClick();

        List<GeoFenceRecord> fences = GeoFenceManager.getInstance(screen).listDevicesOfType("u-old-geo", 2);
        assertEquals(1, fences.size());
        assertEquals(mac, fences.get(0).getFenceAddress());
        final Map<String, Map<String, Object>> saved = StandInServer.start().table("scenes.geofence");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved.get(mac + "/back") != null;
            }
        });
        assertEquals("on", saved.get(mac + "/back").get("status"));

        GeoFenceActivity again = Robolectric.buildActivity(GeoFenceActivity.class, intent).setup().get();
        idle();
        assertTrue(((ToggleButton) again.findViewById(R.id.toggleButton_back_switch)).isChecked());
    }

    // ---- helpers ----

    private static String tileNames(ViewGroup grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            names.append(((TextView) tile.findViewById(R.id.city_name)).getText()).append('|');
        }
        return names.toString();
    }
}
