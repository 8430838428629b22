/*
 * Lists the saved weather cities in a grid that ends in an add tile, lets the user pick a new
 * city, and toggles an edit mode that saves removals and the reminder city. Picking a city returns
 * through onActivityResult, which starts a weather fetch answered by weatherCallback; its results
 * insert the city into the database and rebuild the grid. While edit mode is on, those results are
 * ignored. Saving from edit mode writes the list back, applies pending deletions and, when the
 * reminder city changed, registers it for push messages.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.weather;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetCityWeatherListResult;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.CityWeatherListManager;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.cityweatherinterface.GetCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.JpushApi;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.WeatherManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.CityUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CityManagementActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CityManagementActivity";
    private TextView editText;
    /**
     * Grid data source; after each load or rebuild its last entry is the add tile named "Vnull".
     */
    public List<WeatherInfo> cities;
    private Button button;
    private GridView gridView;
    private WeatherCityAdapter adapter;
    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * Cities marked for removal during edit mode; applied in exitEditMode, and discarded on back
     * press or when edit mode starts.
     */
    public List<WeatherInfo> pendingDeletes = new ArrayList<WeatherInfo>();
    private CityWeatherListManager weatherListManager;
    /**
     * 提醒城市id
     */
    private String remindCityId;
    /**
     * True between enterEditMode and exitEditMode; weatherCallback drops results while it is set.
     */
    private boolean editing = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remindCityId = "";
        // The inflater must exist before initActionBar, and initViews must find the grid before
        // loadCities sets its adapter.
        this.inflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_city_managment_layout);
        initMetrics();
        initViews();
        initActionBar();

        // Must be assigned before loadCities, which reads the stored list through it.
        weatherListManager = CityWeatherListManager.getInstance(this);
        loadCities();
        EventReporter.reportClick(this, "1001003001");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public String[] getAppParams() {
        AirDeviceApplication application = (AirDeviceApplication) getApplication();
        return application.getLocationParts();
    }

    /**
     * Reads the stored list, appends the add tile and binds a fresh adapter; only the add tile
     * reacts to clicks.
     */
    private void loadCities() {
        cities = weatherListManager.getCityWeatherList();
        // With no saved cities the list holds only the add tile.
        if (cities != null) {
            // The add tile is marked by dayIndex 3 and the name "Vnull", which the click listener
            // checks to tell it apart from real cities.
            WeatherInfo weather = new WeatherInfo();
            weather.setDayIndex(3);
            weather.setCityName("Vnull");
            cities.add(weather);
            adapter = new WeatherCityAdapter(this, cities);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("Vnull".equals(cities.get(position).getCityName())) {
                        Intent it = new Intent(CityManagementActivity.this, ChooseProvinceActivity.class);
                        it.putExtra("city_weather", "city_weather");
                        // Request code 0xFFFC is the one onActivityResult handles to add the
                        // chosen city.
                        startActivityForResult(it, 0xFFFC);
                        choosingCity = true;
                        EventReporter.reportClick(getContext(), "1001003003");
                    }
                }
            });
        }
    }

    private void initMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    /**
     * Placeholder built when a city is added while offline; onFailure stores it and then clears
     * it.
     */
    private WeatherInfo pendingCity;

    /**
     * Receives the weather fetch started in onActivityResult for a newly chosen city.
     */
    private IUiCallback<GetCityWeatherListResult> weatherCallback = new IUiCallback<GetCityWeatherListResult>() {

        @Override
        public void onSuccess(GetCityWeatherListResult result) {
            handleResult(result);
        }

        public void handleResult(GetCityWeatherListResult result) {

            // Results arriving mid-edit are dropped, so the list being edited is not swapped out
            // under the user.
            if (editing) {
                return;
            }
            // "00000" marks success; any other code leaves the grid untouched.
            if ("00000".equals(result.getRetCode())) {

                List<CityWeather> weathers = result.getCityList();
                cities = getCityManager().getHomeCityWeathers();

                if (weathers != null && weathers.size() > 0) {
                    // The fetched list replaces the in-memory one; entries lacking an id or a name
                    // are skipped.
                    cities.clear();
                    for (CityWeather tmp : weathers) {
                        String cityId = tmp.getCityId();

                        String city = tmp.getCityName();
                        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(city)) {
                            WeatherInfo weather = new WeatherInfo();
                            weather.setCityCode(cityId);
                            weather.setCityName(city);
                            weather.setPm25(tmp.getHumidity());
                            weather.setHighTemp(tmp.getTemperature());
                            weather.setHumidity(tmp.getMaxTemp());

                            weather.setLowTemp(tmp.getMinTemp());
                            weather.setAirQuality(tmp.getAirGradeByAqi());
                            weather.setWarningText(tmp.getImageUrl());
                            weather.setWindSpeed(tmp.getAqi());

                            weather.setWeather(tmp.getWeatherCondition());
                            weather.setWindLevel(tmp.getWind());
                            weather.setWindDirection(tmp.getWindDirection());
                            weather.setDayIndex(1);

                            // Each valid city is stored first, then the grid is rebuilt from the
                            // database with the add tile appended, so the display matches what was
                            // saved.
                            getCityManager().insertHomeCityWeather(weather);

                            cities.clear();
                            cities = getCityManager().getHomeCityWeathers();
                            WeatherInfo weatherInfo = new WeatherInfo();
                            weatherInfo.setDayIndex(3);
                            weatherInfo.setCityName("Vnull");
                            cities.add(weatherInfo);
                            adapter = new WeatherCityAdapter(CityManagementActivity.this, cities);
                            gridView.setAdapter(adapter);

                        }
                    }
                }
            }

        }

        @Override
        public void onFailure(BaseException exception) {
            if (cities != null && cities.size() == 0) {
            }

            callbackInterface.onFailed(exception.getCode());
            // pendingCity is only set when the network was down at pick time, so a failed fetch
            // still adds the city with blank fields and a placeholder condition; clearing it
            // afterwards keeps a later failure from adding it again.
            if (pendingCity != null) {
                getCityManager().insertHomeCityWeather(pendingCity);
                cities.clear();
                cities = getCityManager().getHomeCityWeathers();
                WeatherInfo weatherInfo = new WeatherInfo();
                weatherInfo.setDayIndex(3);
                weatherInfo.setCityName("Vnull");
                cities.add(weatherInfo);
                adapter = new WeatherCityAdapter(CityManagementActivity.this, cities);
                gridView.setAdapter(adapter);
                pendingCity = null;
            }
        }
    };

    GetCityWeatherInterface<CityWeather> callbackInterface = new GetCityWeatherInterface<CityWeather>() {

        @Override
        public void onSuccess(List<CityWeather> list) {

        }

        @Override
        public void onFailed(String message) {
            message.toString();

        }
    };

    private volatile boolean choosingCity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0xFFFC:
                    String district = data.getStringExtra("district");
                    String city = data.getStringExtra("city");
                    // Both names are required, and the duplicate check goes by district.
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                        if (weatherListManager.hasCityWeather(district)) {
                            showToast(R.string.city_exist);
                        } else {
                            // If no id is found for the city and district pair, nothing is added
                            // and no message is shown.
                            String cityId = CityUtils.findCityId(getCityManager(), city,
                                    district);
                            if (!TextUtils.isEmpty(cityId)) {
                                WeatherManager weatherManager = null;
                                if (weatherManager == null) {
                                    weatherManager = new WeatherManager();
                                }

                                // Offline, a placeholder is prepared for onFailure to store; the
                                // fetch is still issued so that the failure path runs.
                                if (!NetworkUtils.isNetworkAvailable(this)) {

                                    pendingCity = new WeatherInfo();
                                    pendingCity.setLowTemp("");
                                    pendingCity.setHumidity("");
                                    pendingCity.setCityName(city);
                                    pendingCity.setCityCode(cityId);
                                    pendingCity.setWeather("暂无");
                                    pendingCity.setDayIndex(1);
                                    pendingCity.setPm25("");
                                    pendingCity.setHighTemp("");
                                    pendingCity.setAirQuality("");
                                    pendingCity.setWarningText("");
                                    pendingCity.setWindSpeed("");
                                    pendingCity.setWindLevel("");
                                    pendingCity.setWindDirection("");

                                }
                                weatherManager.getCityList(this, cityId, weatherCallback);
                            }

                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved deletions are dropped; WeatherDetailsListActivity answers this return by
        // rebuilding its pages.
        EventReporter.reportClick(this, "1001003005");
        pendingDeletes.clear();
        setResult(RESULT_OK, null);
        super.onBackPressed();
    }

    private void initActionBar() {
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        View view = inflater.inflate(R.layout.actionbar_title_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.action_title);
        tvTitle.setText(R.string.string_city_management_title);
        // The right slot shows text instead of an icon; its label, Edit or Save, is what onClick
        // reads to choose the next mode.
        editText = (TextView) view.findViewById(R.id.right_icon);
        editText.setText(R.string.string_edit);
        editText.setTextColor(getResources().getColor(R.color.blue_text));
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        editText.setOnClickListener(this);

        TextView launchImg = (TextView) view.findViewById(R.id.left_icon);
        launchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(view);
    }

    private void initViews() {
        // 读取应用程序配置文件中的数据
        remindCityId = AppPreferences.getInstance(this).getRemindCityId();
        gridView = (GridView) findViewById(R.id.gv_city_manager);
    }

    // 进入编辑模式
    public void enterEditMode() {
        // Also switches the label to Save and puts the adapter in reminder mode; with no adapter
        // yet, pending deletions are not cleared.
        editing = true;
        EventReporter.reportClick(this, "1001003002");
        editText.setText(R.string.string_save);
        if (adapter != null) {
            adapter.setRemindMode(true);
            adapter.notifyDataSetChanged();
            pendingDeletes.clear();
        }
    }

    private void exitEditMode() {
        editing = false;
        EventReporter.reportClick(this, "1001003004");
        editText.setText(R.string.string_edit);
        if (adapter != null) {
            adapter.setRemindMode(false);
            // onClick reads the reminder id from preferences only after this call returns.
            adapter.commitRemindCity();
            adapter.notifyDataSetChanged();
            // Deletions go to the list manager in one batch, and the set is emptied whether or not
            // it held any.
            if (pendingDeletes != null && pendingDeletes.size() > 0) {
                weatherListManager.removeCityWeatherList(pendingDeletes);
            }
            if (pendingDeletes != null) {
                pendingDeletes.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.right_icon:
                // The mode is chosen by comparing the label text with the two string resources, so
                // the label and these checks must use the same resources.
                String text = editText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (text.equals(getString(R.string.string_save))) {
                        exitEditMode();

                        // 存储并注册提醒城市
                        weatherListManager.replaceCityWeatherList(cities);
                        String remindId = AppPreferences.getInstance(this).getRemindCityId();
                        // Push registration runs only when a non-empty reminder id differs from
                        // the one last seen; updating remindCityId keeps a second save from
                        // registering again.
                        if (!TextUtils.isEmpty(remindId) && !remindCityId.equals(remindId)) {
                            registerJPush(this, remindId);
                            remindCityId = remindId;
                        }
                    } else if (text.equals(getString(R.string.string_edit))) {
                        enterEditMode();
                    }
                }
                break;
        }
    }

    /**
     * Skipped entirely when the push SDK has no registration id yet; the server reply is only
     * logged, so a failed registration is not retried here.
     */
    private void registerJPush(Context context, final String cityId) {

        final String REGISTER_TAG = "registerJPush";
        final String jPushId = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(jPushId)) {
            new JpushApi().registerJpush(context, jPushId, AppPreferences.getInstance(context)
                    .getUserId(), cityId, new IUiCallback<BaseBResult>() {

                @Override
                public void onSuccess(BaseBResult result) {
                    if (result != null) {
                        if ("00000".equals(result.getRetCode())) {
                            LogUtil.logVerbose(TAG, REGISTER_TAG + " onSuccess city is " +
                                    cityId + " jPushId " + jPushId);
                        } else {
                            LogUtil.logVerbose(TAG, REGISTER_TAG + " onSuccess failed " +
                                    result.getRetInfo());
                        }
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    LogUtil.logVerbose(TAG, REGISTER_TAG + " onFailure " + exception.getMessage());
                }
            });
        }
    }

    private DatabaseManager managerHelper;

    /**
     * 获取城市管理
     */
    private DatabaseManager getCityManager() {
        // Fetched once and cached for later calls.
        if (managerHelper == null) {

            managerHelper = DatabaseManager.getInstance(this);
        }
        return managerHelper;
    }
}
