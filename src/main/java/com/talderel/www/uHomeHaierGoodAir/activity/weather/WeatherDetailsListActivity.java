/*
 * Shows one swipeable weather page per saved city, with a row of dots and an action-bar title that
 * follow the selected page. setupPages builds the fragments and dots from the stored city list and
 * opens the page for a given city id; it runs at start and again whenever the city management
 * screen returns. The action bar's background fades in as the current page's top view moves up the
 * screen, computed in updateTitleAlpha.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.weather;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.CityWeatherListManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气详情列表activity
 */
public class WeatherDetailsListActivity extends BaseActivity {

    private ViewPager vp_pager;
    private static final int DEFAULT_DIMENSION = 2000;
    private ArrayList<Fragment> fragments;
    private LinearLayout point_view;
    public View titleView;
    private TextView title;
    /**
     * Parallel to fragments and the dots: index i of each describes the same city.
     */
    public List<WeatherInfo> weathers;
    private String cityId;
    private int anchorOffset = DEFAULT_DIMENSION;
    private String region;
    private int screen_height;

    public ActionBar actionBar;
    private CityWeatherListManager weatherManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail_list);
        // Extras must be read before the action bar uses cityId and cityName, and views must be
        // found before setupPages fills them.
        readIntentExtras();
        initActionBar(AppPreferences.getInstance(this).getGpsCityId().equals(cityId));
        initViews();
        setupPages(cityId);
    }

    private void initActionBar(boolean gpsCity) {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // 加载天气详情标题布局
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleView = inflater.inflate(R.layout.activity_weather_detail_title_layout, null);
        // The title background starts fully transparent; updateTitleAlpha raises it later.
        titleView.findViewById(R.id.background).setAlpha(0);
        title = (TextView) titleView.findViewById(R.id.action_title);

        // The location icon marks the page whose city id equals the stored GPS city id.
        if (gpsCity) {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.city_gps_small, 0, 0, 0);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        title.setText(cityName);
        title.setCompoundDrawablePadding(15);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        TextView tv = (TextView) titleView.findViewById(R.id.weather_add);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCityMgmt = new Intent(WeatherDetailsListActivity.this,
                        CityManagementActivity.class);
                // Whatever the result code, onActivityResult rebuilds the pages for request
                // 0xFFFC.
                startActivityForResult(intentCityMgmt, 0xFFFC);

                EventReporter.reportClick(WeatherDetailsListActivity.this, "1001003000");
            }
        });

        ImageButton right_icon = (ImageButton) titleView.findViewById(R.id.right_icon);
        right_icon.setImageDrawable(null);
        ImageButton launchImg = (ImageButton) titleView.findViewById(R.id.left_icon);
        launchImg.setImageResource(R.drawable.top_btn_back_white);
        launchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(titleView);
    }

    private String cityName = "";

    private void readIntentExtras() {

        screen_height = getResources().getDisplayMetrics().heightPixels;
        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("city");
    }

    private void initViews() {
        point_view = (LinearLayout) findViewById(R.id.point_view);
        vp_pager = (ViewPager) findViewById(R.id.weather_details_vPager);

        weatherManager = CityWeatherListManager.getInstance(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The dot row sits just below the action bar: an action bar size resolving to 168 px gives
        // a top margin of 178 px, and if the attribute does not resolve the margin is 10 px.
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    getResources().getDisplayMetrics());

        actionBarHeight = actionBarHeight + 10;

        params.setMargins(0, actionBarHeight, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        point_view.setLayoutParams(params);

    }

    // 刷新设置Pager数据源
    private void setupPages(String tempCityId) {
        // Fragments and dots are cleared first so a rebuild does not stack pages from an earlier
        // call.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }
        point_view.removeAllViews();
        weathers = weatherManager.getCityWeatherList();
        if (weathers != null && weathers.size() > 0) {
            for (int i = 0; i < weathers.size(); i++) {
                // 本城市天气
                WeatherDetailsActivity fg = WeatherDetailsActivity.newInstance(
                        weathers.get(i).getCityCode(), weathers.get(i).getCityName());
                fragments.add(fg);

                // 加命圆点

                ImageView bt = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                params.gravity = Gravity.NO_GRAVITY;
                // Every dot after the first gets a 6 px left gap.
                if (i != 0) {
                    params.setMargins(6, 0, 0, 0);
                }

                bt.setLayoutParams(params);

                point_view.addView(bt);
            }
        } else {
            // 不存在本城市时，显示默认崂山天气
            WeatherInfo w = new WeatherInfo();
            w.setCityCode("101120202");
            w.setCityName("崂山");
            // The fallback entry is also added to weathers so updateTitle and findCityPosition
            // find it at index 0.
            weathers.add(w);
            // 本城市天气
            WeatherDetailsActivity fg = WeatherDetailsActivity.newInstance("101120202", "崂山");
            fragments.add(fg);
            // 加命圆点
            ImageView bt = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.NO_GRAVITY;

            bt.setLayoutParams(params);

            point_view.addView(bt);
        }

        // A new adapter is set on each rebuild so the pager shows the new fragment list.
        vp_pager.setAdapter(new WeatherPagerAdapter(getSupportFragmentManager(), fragments));

        // An id that is not in the list opens the first page.
        int tempPosition = findCityPosition(tempCityId);

        vp_pager.setCurrentItem(tempPosition);// 设置当前显示标签页为地址列表中显示的城市天气
        updatePointIndicator(tempPosition);
        updateTitle(tempPosition);
        vp_pager.addOnPageChangeListener(new PageChangeListener());
        // The limit equals the page count, so every page stays created off screen;
        // updateTitleAlpha reads the current page's top view directly.
        vp_pager.setOffscreenPageLimit(fragments.size());

    }

    private void updatePointIndicator(int tempPosition) {
        if (point_view.getChildCount() == 0) {
            return;
        }
        // The dot at the selected index gets the highlighted drawable, and every other dot gets
        // the normal one.
        for (int i = 0; i < point_view.getChildCount(); i++) {

            if (tempPosition == i) {
                point_view.getChildAt(i).setBackgroundResource(R.drawable.icon_point_click);
            } else {
                point_view.getChildAt(i).setBackgroundResource(R.drawable.icon_point_normal);
            }
        }
    }

    /**
     * 跟新标题栏显示的数据（这个数据可能是定位的，也可能是保存的位置名称）
     */
    private void updateTitle(int position) {

        // position must be a valid index into weathers; it comes from findCityPosition or from the
        // pager.
        String cityCode = weathers.get(position).getCityCode();
        String cityName = weathers.get(position).getCityName();

        if (AppPreferences.getInstance(this).getGpsCityId().equals(cityCode)) {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.city_gps_small, 0, 0, 0);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        title.setText(cityName);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Run on focus gain, when the window is laid out and screen positions can be read.
        if (hasFocus) {
            updateTitleAlpha();
        }
    }

    private float mRatio;
    private RelativeLayout topView;

    public void updateTitleAlpha() {
        int[] location = new int[2];

        // Returns without change until the pager and its pages exist.
        if (vp_pager == null || fragments == null) {
            return;
        }
        if (fragments.size() == 0) {
            return;

        }
        // 根据当前页顶部视图在屏幕上的位置计算标题栏背景透明度
        topView = ((WeatherDetailsActivity) fragments.get(vp_pager.getCurrentItem()))
                .topViewGroup;
        if (topView != null) {
            topView.getLocationOnScreen(location);
        } else {
            return;
        }
        // Example: a screen height of 1920 and a top view at y 480 give (1920 - 480) / 1920 =
        // 0.75; a top view below the bottom edge gives a negative ratio, which is clamped to 0.
        mRatio = (screen_height - location[1] + 0f) / screen_height;
        if (mRatio < 0) {
            mRatio = 0;
        }
        // 这样透明度慢慢更改
        titleView.findViewById(R.id.background).setAlpha(mRatio);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private DatabaseManager managerHelper;

    /**
     * 获取城市管理
     */
    private DatabaseManager getCityManager() {
        if (managerHelper == null) {
            managerHelper = DatabaseManager.getInstance(this);
        }

        return managerHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0xFFFC:
                // 将天气提醒设置为刷新的数据源
                String tempCityId = AppPreferences.getInstance(this).getRemindCityId();
                // Runs for any result code, including a cancelled return, and lands on the
                // reminder city when it is in the list.
                setupPages(tempCityId);
                break;
            default:
                break;
        }
    }

    /**
     * 匹配城市位置
     */

    private int findCityPosition(String tempCityId) {
        // Linear search by city code; for codes A, B, C and the id B it returns 1, and for an
        // unmatched id it returns 0.
        for (int i = 0; i < weathers.size(); i++) {
            if (weathers.get(i).getCityCode().equals(tempCityId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Keeps the title and the dots in step with the page the user lands on; scroll progress is not
     * used.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            updateTitle(position);
            // 设置圆键点
            updatePointIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
