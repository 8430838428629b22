/*
 * Shows detailed weather for one city: current conditions, a multi-day temperature chart, an
 * hourly forecast strip and a grid of life-index tips. onCreate builds the views, fills the hourly
 * strip from the database cache, then asks WeatherPresenter for fresh data. The presenter answers
 * through the WeatherDetailsView callbacks, which update the text views, the chart, the background
 * image and the tip map. Pull-to-refresh repeats the request, and the weather success and failure
 * callbacks end the refresh animation. The hourly strip reads one shared list object, which each
 * forecast clears, refills in place and writes back to the cache.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointCache;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherIndex;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherdataRes;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.presenter.WeatherPresenter;
import com.talderel.www.uHomeHaierGoodAir.ui.view.WeatherDetailsView;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.WeatherIcon;
import com.talderel.www.uHomeHaierGoodAir.widget.TrendView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.talderel.www.uHomeHaierGoodAir.widget.view.dialog.HintDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the view that WeatherPresenter reports into, and as the click listener for the back icon
 * only.
 */
public class WeatherDetailsActivity extends BaseActivity implements View.OnClickListener, WeatherDetailsView {
    private static final String TAG = "WeatherDetailsActivity";

    private DatabaseManager mDataBaseManager;

    /**
     * Fetches the DatabaseManager singleton on first use and reuses it after that.
     */
    private DatabaseManager getDataBaseManager() {
        if (mDataBaseManager == null) {
            mDataBaseManager = DatabaseManager.getInstance(getApplicationContext());
        }
        return mDataBaseManager;
    }

    /**
     * Appends one map per cached point, using the same time, icon and detail keys the adapter
     * binds. It does not clear the list first, so it relies on running once, on an empty list. The
     * cache holds the full forecast saved before the 24-hour slicing in
     * saveAndDisplayWeatherPointCache, so the strip shown from cache starts at the first stored
     * hour. A null or empty cache leaves the list empty and skips the notify.
     */
    private void initDataFromCache() {
        List<WeatherPointCache> caches = getDataBaseManager().getAllWeatherPointCache();
        if (caches != null && caches.size() > 0) {
            for (WeatherPointCache cache : caches) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("time", cache.getTimePoint());
                // Stores a drawable id here because WeatherPointAdapter.getView casts the "icon"
                // value to Integer.
                map.put("icon", WeatherIcon.getPicId(cache.getWeather()));
                map.put("detail", cache.getTemperature());
                mWeatherPointList.add(map);
            }
            mWeatherPointAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_details_layout);
        // initViews must run before initDataFromCache, because it creates mWeatherPointAdapter,
        // which initDataFromCache notifies.
        initViews();

        initDataFromCache();

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        // decode the background image at a reduced size to save memory
        bmpFactoryOptions.inSampleSize = 8;
        // With inSampleSize 8, each side is decoded at one eighth, so a 1080x1920 source becomes
        // about 135x240. The bundled background is shown when the URL is empty or the load fails.
        // resetViewBeforeLoading(false) keeps the current picture visible while a new one loads.
        // mOptions is built before the presenter exists, so it is ready when onUpdateBackground is
        // called.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.weather_details_bg)
                .showImageOnFail(R.drawable.weather_details_bg)
                .resetViewBeforeLoading(false)
                .decodingOptions(bmpFactoryOptions)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mPresenter = new WeatherPresenter(this);
        mPresenter.getWeatherDetail();

        // Shows the presenter's default bitmap at once, before any remote background arrives. The
        // activity keeps this reference so it can recycle the bitmap in onDestroy.
        mWeatherBgBmp = mPresenter.getDefaultBitmap();
        if (mWeatherBgBmp != null) {
            mWeatherBg.setImageBitmap(mWeatherBgBmp);
        }

        // Posting queues the scroll until the current layout work has run, so the reset to the top
        // happens after the views have been measured.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the default background bitmap and drops the reference, so a second call does
        // nothing.
        if (mWeatherBgBmp != null) {
            mWeatherBgBmp.recycle();
            mWeatherBgBmp = null;
        }
    }

    private void initViews() {

        mWeatherView = (TrendView) findViewById(R.id.weather_5_days);
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        // Gives the chart the full screen width and two fifths of the screen height, for example
        // 768 px on a 1920 px screen.
        mWeatherView.setWidthHeight(w, h * 2 / 5);

        // Draws the chart once with empty lists, before any data has arrived.
        updateFiveDaysWeather(null);
        mBackImage = (ImageView) findViewById(R.id.left_icon);
        mBackImage.setOnClickListener(this);

        mAQI = (TextView) findViewById(R.id.aqi);
        mHumidity = (TextView) findViewById(R.id.humidity);
        mTemperature = (TextView) findViewById(R.id.temperature);
        mWind = (TextView) findViewById(R.id.wind);
        mWeatherType = (TextView) findViewById(R.id.weather_type);
        mDirection = (TextView) findViewById(R.id.wind_direction);

        mPollutionPart = (RelativeLayout) findViewById(R.id.pm_part);

        mCityName = (TextView) findViewById(R.id.action_title);
        mWeatherImage = (ImageView) findViewById(R.id.weather_image);

        mPollutionTV = (TextView) findViewById(R.id.pollution_level);

        mWeatherBg = (ImageView) findViewById(R.id.weather_details_bg);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull issues the same request as onCreate. checkCanDoRefresh lets the pull start only
        // when the content cannot scroll further up.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getWeatherDetail();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mWeatherPart = (LinearLayout) findViewById(R.id.weather_part);
        mWeatherTitle = (RelativeLayout) findViewById(R.id.city_weather_title);
        mWeatherTop = (RelativeLayout) findViewById(R.id.weather_content);
        mCityWeather = (RelativeLayout) findViewById(R.id.city_weather);
        ViewTreeObserver vto = mCityWeather.getViewTreeObserver();
        // The listener is never removed, so this runs before every draw. It pushes the weather
        // section down, so that the title and city summary fill the first screen.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                // The top margin is the screen height minus 10 times the truncated scaledDensity,
                // minus the title height and the city summary height. For example, 1920 - 3*10 -
                // 150 - 400 = 1340. The cast truncates before multiplying, so a density of 2.625
                // counts as 2 and gives 20.
                layoutParams.setMargins(0, dm.heightPixels - (int) dm.scaledDensity * 10
                        - mWeatherTitle.getMeasuredHeight()
                        - mCityWeather.getMeasuredHeight(), 0, 0);
                mWeatherPart.setLayoutParams(layoutParams);
                return true;
            }
        });

        mGridView = (GridView) findViewById(R.id.grid_view);

        // Must run before the SimpleAdapter is built, because the adapter is handed mHintList
        // itself.
        initHintListData();
        final SimpleAdapter adapter = new SimpleAdapter(this,
                mHintList,
                R.layout.item_weather_details_grid_view_item_hint_layout,
                new String[]{"icon", "name"},
                new int[]{R.id.icon, R.id.name});

        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes mHintList in the order initHintListData built it, and
                // the entry's display name is the key into mHintMaps.
                String title = (String) mHintList.get(position).get("name");
                String hintContent = mHintMaps.get(title);
                // A missing or empty tip, for example before onLifeSuggestionSuccess has run,
                // shows a fixed placeholder text instead.
                if (TextUtils.isEmpty(hintContent)) {
                    hintContent = "暂无数据";
                }
                HintDialog dialog = new HintDialog(WeatherDetailsActivity.this,
                        R.style.hintDialog,
                        title,
                        hintContent);
                dialog.show();
            }
        });

        mWeatherPointListView = (HListView) findViewById(R.id.horizontal_points);
        // The adapter receives the mWeatherPointList object itself, so later in-place changes to
        // that list are what it displays.
        mWeatherPointAdapter = new WeatherPointAdapter(this,
                mWeatherPointList,
                R.layout.item_48_hours_weather_point_layout,
                new String[]{"time", "icon", "detail"},
                new int[]{R.id.time, R.id.icon, R.id.detail});
        mWeatherPointListView.setAdapter(mWeatherPointAdapter);

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    /**
     * mHintList feeds the tip grid. mHintMaps maps each grid title to the tip text from the last
     * life-suggestion result.
     */
    private List<Map<String, Object>> mHintList = new ArrayList<>();
    private Map<String, String> mHintMaps = new HashMap<>();

    /**
     * Clears first so that a repeated call does not duplicate entries. The nine maps are added in
     * the order the grid shows them, each holding a drawable id under "icon" and the resource text
     * under "name".
     */
    private void initHintListData() {
        mHintList.clear();

        Map<String, Object> map1 = new HashMap<>();
        map1.put("icon", R.drawable.kongtiaozhishu);
        map1.put("name", getString(R.string.kong_tiao_zhi_shu));
        mHintList.add(map1);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("icon", R.drawable.yusanzhishu);
        map2.put("name", getString(R.string.yu_san_zhi_shu));
        mHintList.add(map2);

        Map<String, Object> map3 = new HashMap<>();
        map3.put("icon", R.drawable.chuanyizhishu);
        map3.put("name", getString(R.string.chuan_yi_zhi_shu));
        mHintList.add(map3);

        Map<String, Object> map4 = new HashMap<>();
        map4.put("icon", R.drawable.kaichuangzhishu);
        map4.put("name", getString(R.string.kai_chuang_zhi_shu));
        mHintList.add(map4);

        Map<String, Object> map5 = new HashMap<>();
        map5.put("icon", R.drawable.yundongzhishu);
        map5.put("name", getString(R.string.yun_dong_zhi_shu));
        mHintList.add(map5);

        Map<String, Object> map6 = new HashMap<>();
        map6.put("icon", R.drawable.fangshaizhishu);
        map6.put("name", getString(R.string.fang_shai_zhi_shu));
        mHintList.add(map6);

        Map<String, Object> map7 = new HashMap<>();
        map7.put("icon", R.drawable.xichezhishu);
        map7.put("name", getString(R.string.xi_che_zhi_shu));
        mHintList.add(map7);

        Map<String, Object> map8 = new HashMap<>();
        map8.put("icon", R.drawable.kongqikuosanzhishu);
        map8.put("name", getString(R.string.kong_qi_kuo_san_zhi_shu));
        mHintList.add(map8);

        Map<String, Object> map9 = new HashMap<>();
        map9.put("icon", R.drawable.ganmaozhishu);
        map9.put("name", getString(R.string.gan_mao_zhi_shu));
        mHintList.add(map9);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon: {
                onBackPressed();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Maps the air-grade text to a background drawable. "优" and any unrecognised level keep the
     * default excellent icon. The caller passes only non-empty text, so the string switch never
     * receives null.
     */
    private int getPollutionIcon(String aqiLevel) {
        int icon = R.drawable.indoor_pm25_excellent;

        switch (aqiLevel) {
            case "优": {
                break;
            }
            case "良": {
                icon = R.drawable.indoor_pm25_good;
                break;
            }
            case "轻度污染": {
                icon = R.drawable.indoor_pm25_light;
                break;
            }
            case "中度污染": {
                icon = R.drawable.indoor_pm25_medium;
                break;
            }
            case "重度污染": {
                icon = R.drawable.indoor_pm25_heavy;
                break;
            }
            case "严重污染": {
                icon = R.drawable.indoor_pm25_servere;
                break;
            }
            default:
                break;
        }

        return icon;
    }

    private TextView mAQI;
    private TextView mHumidity;
    private TextView mTemperature;
    private TextView mWind;
    private TextView mWeatherType;

    private RelativeLayout mPollutionPart;

    private TextView mCityName;
    private ImageView mWeatherImage;

    private TextView mPollutionTV;

    private TextView mDirection;

    private ImageView mBackImage;

    private TrendView mWeatherView;

    /**
     * The single list shown by the hourly strip. It is always cleared and refilled in place, never
     * replaced, because WeatherPointAdapter and mData hold this same object.
     */
    private List<Map<String, Object>> mWeatherPointList = new ArrayList<>();

    private HListView mWeatherPointListView;
    private WeatherPointAdapter mWeatherPointAdapter;

    private WeatherPresenter mPresenter;

    private ImageView mWeatherBg;
    private DisplayImageOptions mOptions;

    private PtrClassicFrameLayout mPtrFrame;

    private Bitmap mWeatherBgBmp;

    private LinearLayout mWeatherPart;
    private RelativeLayout mWeatherTitle;
    private RelativeLayout mWeatherTop;
    private RelativeLayout mCityWeather;
    private GridView mGridView;
    private ScrollView mScrollView;

    /**
     * Updates the current conditions before the chart, then ends the pull-to-refresh header.
     * updateCurrentDayWeather dereferences cityWeather without a null check.
     */
    @Override
    public void onWeatherSuccess(List<WeatherdataRes> listDay, CityWeather cityWeather) {
        updateCurrentDayWeather(cityWeather);
        updateFiveDaysWeather(listDay);
        mPtrFrame.refreshComplete();
    }

    @Override
    public void onWeatherFailure(String error) {
        // Ends the refresh here as well, so a failed request does not leave the header spinning.
        // The error is only logged.
        mPtrFrame.refreshComplete();
        HaierDebug.log(TAG, "onWeatherFailure " + error);
    }

    @Override
    public void onPtrFrameRefreshComplete() {
        mPtrFrame.refreshComplete();
    }

    /**
     * Rebuilds the tip map from scratch, so tips from an earlier result do not survive. A null or
     * empty result leaves the map empty, and the dialogs then show the placeholder.
     */
    @Override
    public void onLifeSuggestionSuccess(List<WeatherIndex> result) {
        mHintMaps.clear();
        if (result != null && result.size() > 0) {
            for (WeatherIndex index : result) {
                String key = index.getName();
                switch (key) {
                    // Server index names are stored under the grid's display titles. Some are
                    // shortened, such as this one and the air-diffusion one. A tip is found on
                    // click only when the key here equals the grid title text from the string
                    // resources. Any other names are dropped.
                    case "空调开启指数": {
                        mHintMaps.put("空调指数", index.getContent());
                        break;
                    }
                    case "穿衣指数": {
                        mHintMaps.put("穿衣指数", index.getContent());
                        break;
                    }
                    case "防晒指数": {
                        mHintMaps.put("防晒指数", index.getContent());
                        break;
                    }
                    case "感冒指数": {
                        mHintMaps.put("感冒指数", index.getContent());
                        break;
                    }
                    case "空气污染扩散条件指数": {
                        mHintMaps.put("空气扩散指数", index.getContent());
                        break;
                    }
                    case "洗车指数": {
                        mHintMaps.put("洗车指数", index.getContent());
                        break;
                    }
                    case "运动指数": {
                        mHintMaps.put("运动指数", index.getContent());
                        break;
                    }
                    case "雨伞指数": {
                        mHintMaps.put("雨伞指数", index.getContent());
                        break;
                    }
                    case "开窗指数": {
                        mHintMaps.put("开窗指数", index.getContent());
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onLifeSuggestionFailure(String error) {
        showToast(error);
    }

    @Override
    public void updateCityName(String name) {
        mCityName.setText(name);
    }

    @Override
    public void onUpdateBackground(String url) {
        ImageLoader.getInstance().displayImage(url, mWeatherBg, mOptions);
    }

    @Override
    public void onHoursWeatherForecastSuccess(List<WeatherPoint> result) {
        saveAndDisplayWeatherPointCache(result);
    }

    @Override
    public void onHoursWeatherForecastFailed(String error) {

    }

    /**
     * Replaces both the on-screen list and the database cache with the new forecast, then keeps a
     * 24-entry window around the current hour. The window needs at least end + 1 entries. At 23:00
     * that means 46, because begin is 22 and end is 45.
     */
    private void saveAndDisplayWeatherPointCache(List<WeatherPoint> mListhour) {
        if (mListhour != null && mListhour.size() > 0) {
            mListhour.toString();
            mWeatherPointList.clear();
            DatabaseManager dataBaseManager = DatabaseManager.getInstance(getApplicationContext());
            dataBaseManager.clearAllWeatherPointCache();
            for (WeatherPoint weatherPoint : mListhour) {
                HashMap<String, Object> stringObjectHashMap = new HashMap<String, Object>();
                String timePoint = weatherPoint.getTime();
                // A null or empty time is stored unchanged. A non-empty time that does not match
                // becomes "00".
                if (!TextUtils.isEmpty(timePoint)) {
                    Matcher m = hourPattern.matcher(timePoint);
                    if (m.find()) {
                        // For a "yyyy-MM-dd HH:mm:ss" style time, the lookbehind skips the
                        // 10-character date and the group captures " HH". After trimming, this
                        // gives the hour digits followed by "时".
                        timePoint = m.group(1).trim() + "时";
                    } else {
                        timePoint = "00";
                    }
                }
                // The same display string is saved to the cache, so a cached reload shows
                // identical text.
                String temperature = weatherPoint.getTemperature() + getString(R.string.temperature_mark);
                stringObjectHashMap.put("time", timePoint);
                stringObjectHashMap.put("icon", WeatherIcon.getPicId(weatherPoint.getIcon()));
                stringObjectHashMap.put("detail", temperature);

                mWeatherPointList.add(stringObjectHashMap);

                WeatherPointCache cache = new WeatherPointCache();
                cache.setTemperature(temperature);
                cache.setTimePoint(timePoint);
                cache.setWeather(weatherPoint.getIcon());

                // Each point is inserted after the cache was cleared above, so the cache always
                // mirrors the latest full forecast, before trimming and slicing.
                dataBaseManager.insertWeatherPointCache(cache);
            }

            // Only a 49-entry forecast is cut, to 48, by dropping its last entry. Other sizes are
            // kept as they are.
            if (mWeatherPointList.size() == 49) {
                mWeatherPointList.remove(48);
            }

            // show 24 hours starting from the previous hour
            int begin = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.HOUR_OF_DAY);
            // The hour is read in GMT+8 whatever the device zone is. At 14:00, begin is 13 and end
            // is 36. At 00:00 and at 01:00, begin is 0 and end is 23.
            begin = Math.max(begin - 1, 0);
            int end = begin + 23;

            List<Map<String, Object>> temp = new ArrayList<>();
            // Copies entries begin to end inclusive, which is 24 maps, into a temporary list.
            for (int i = begin; i <= end; i++) {
                temp.add(mWeatherPointList.get(i));
            }

            // Refills the same list object rather than assigning temp, so the adapter's reference
            // keeps pointing at the data shown.
            mWeatherPointList.clear();
            for (Map<String, Object> map : temp) {
                mWeatherPointList.add(map);
            }

            temp.clear();
            mWeatherPointAdapter.notifyDataSetChanged();
        }
    }

    public void updateCurrentDayWeather(CityWeather cityWeather) {
        // cityWeather must be non-null, since every getter is called on it unconditionally.
        String humidity = cityWeather.getHumidity();
        String temperature = cityWeather.getTemperature();
        String wind = cityWeather.getWind();
        String weatherType = cityWeather.getWeatherCondition();
        String aqi = cityWeather.getPm();
        String aqiLevel = cityWeather.getAirGrade();
        String windDirection = cityWeather.getWindDirection();

        // Humidity, wind direction, wind, weather type and AQI show NO_DATA_STRING when empty.
        // Temperature and air grade instead keep their previous text.
        if (TextUtils.isEmpty(humidity)) {
            mHumidity.setText(NO_DATA_STRING);
        } else {
            mHumidity.setText(humidity + "%");
        }

        if (TextUtils.isEmpty(windDirection)) {
            mDirection.setText(NO_DATA_STRING);
        } else {
            mDirection.setText(windDirection);
        }

        if (!TextUtils.isEmpty(temperature)) {
            String mark = getString(R.string.temperature_mark);
            mTemperature.setText(temperature + mark);
        }

        if (TextUtils.isEmpty(wind)) {
            mWind.setText(NO_DATA_STRING);
        } else {
            mWind.setText(wind);
        }

        if (TextUtils.isEmpty(weatherType)) {
            mWeatherType.setText(NO_DATA_STRING);
        } else {
            mWeatherType.setText(weatherType);
            // The weather icon changes only when the weather type is present, so an empty type
            // leaves the last icon in place.
            mWeatherImage.setImageBitmap(WeatherIcon.getPic(this, weatherType));
        }

        if (TextUtils.isEmpty(aqi)) {
            mAQI.setText(NO_DATA_STRING);
        } else {
            mAQI.setText(aqi);
        }

        if (!TextUtils.isEmpty(aqiLevel)) {
            mPollutionPart.setBackgroundResource(getPollutionIcon(aqiLevel));
            mPollutionTV.setText(aqiLevel);
        }
    }

    /**
     * Splits the day records into five parallel lists, one entry per day in input order, and hands
     * them to the TrendView.
     */
    public void updateFiveDaysWeather(List<WeatherdataRes> listDay) {
        ArrayList<String> maxlist = new ArrayList<>();
        ArrayList<String> minlist = new ArrayList<>();
        ArrayList<String> topPic = new ArrayList<String>();
        ArrayList<String> timeWeak = new ArrayList<String>();
        ArrayList<String> timeDate = new ArrayList<String>();


        // A null or empty list clears the chart with empty lists and a today index of 0.
        if (listDay == null || listDay.size() == 0) {

            mWeatherView.setBitmap(topPic);
            mWeatherView.setTime(timeWeak, timeDate);
            mWeatherView.setTodayIndex(0);
            mWeatherView.setTemperature(maxlist, minlist);

        } else {
            for (WeatherdataRes weatherData : listDay) {
                maxlist.add(weatherData.getMaxTemp());
                minlist.add(weatherData.getMinTemp());
                topPic.add(weatherData.getDayWeather());
                timeWeak.add(weatherData.getWeek());
                timeDate.add(weatherData.getDate());

            }

            // With data, index 1 is passed as today's position in these lists.
            mWeatherView.setTodayIndex(1);

            mWeatherView.setBitmap(topPic);
            mWeatherView.setTime(timeWeak, timeDate);
            mWeatherView.setTemperature(maxlist, minlist);

        }

    }

    public void updateLifeSuggestion(List<WeatherIndex> lifeSuggestions) {
        lifeSuggestions.toString();
    }

    private static final String TIME_KEY = "time";
    private static final String ICON_KEY = "icon";
    private static final String DETAIL_KEY = "detail";

    private List<Map<String, Object>> mData;
    /**
     * Captures the 3 characters that follow 10 characters drawn from digits, '|' and '-', and that
     * are followed by 6 characters drawn from digits, '|' and ':'. CASE_INSENSITIVE and DOTALL let
     * the 3 captured characters include any character, such as the space before the hour.
     */
    private String pattern = "(?<=[0-9|-]{10})(.{3})(?=[0-9|:]{6})";
    private Pattern hourPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final String NO_DATA_STRING_SHORT = "— —";
    private static final String NO_DATA_STRING = "-/-";

    /**
     * Binds the hourly strip with a view holder, reading rows from the outer mData field, which
     * the constructor points at the list it is given.
     */
    class WeatherPointAdapter extends SimpleAdapter {
        private LayoutInflater mLayoutInflater;
        private int mScreenWidth;

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads from mData rather than the superclass's copy. This works while mData and
            // mWeatherPointList are the same object.
            Map<String, Object> item = mData.get(position);
            Holder holder;

            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_48_hours_weather_point_layout, null);
                holder = new Holder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.date = (TextView) convertView.findViewById(R.id.time);
                holder.weather = (TextView) convertView.findViewById(R.id.detail);
                convertView.setTag(holder);

                // Each new cell is a fifth of the screen wide and a third of it high, for example
                // 216x360 on a 1080 px screen, so five cells fit across. The sizes are set only
                // when a view is first inflated, and recycled views keep them.
                convertView.setLayoutParams(new AbsHListView.LayoutParams(mScreenWidth / 5, mScreenWidth / 3));
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.icon.setImageResource((Integer) item.get("icon"));
            holder.date.setText((String) item.get("time"));
            holder.weather.setText((String) item.get("detail"));

            return convertView;
        }

        /**
         * Reads the screen width once here, so getView does not have to query it again.
         */
        public WeatherPointAdapter(Activity context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mLayoutInflater = LayoutInflater.from(context);
            mData = data;
        }

        /**
         * Every row reports disabled, so no hour cell can be clicked or selected.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Points mData at a new list and redraws. The superclass still counts rows from the list
         * passed to the constructor.
         */
        public void updateDate(List<Map<String, Object>> data) {
            mData = data;
            WeatherPointAdapter.this.notifyDataSetChanged();
        }

        /**
         * Caches the three child views of a cell, so recycled cells skip findViewById.
         */
        class Holder {
            ImageView icon;
            TextView date;
            TextView weather;
        }
    }
}
