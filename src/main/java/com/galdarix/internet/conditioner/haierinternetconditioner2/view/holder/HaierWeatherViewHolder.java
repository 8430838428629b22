/*
 * Drives a weather screen: it inflates the content of a pull-to-refresh scroll view, fills its
 * labels and an up-to-five-day trend chart from a weather result, and caches that result as JSON
 * in shared preferences. The constructor wires the views and then renders the cached JSON, or
 * placeholders when nothing is cached. A pull-down starts GetWeatherDataTask, whose onPostExecute
 * ends the refresh, saves the fetch time, restores the background and calls refreshData.
 * refreshData stores the result in a field before refreshLoadTime reads it, so the time label
 * reflects the forecast dates or, failing those checks, the time since the last fetch.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HaierWeatherActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.SelectCityActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetWeatherDataRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetWeatherDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.WeatherPic;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.TrendView;
import com.talderel.www.uHomeBBS.view.ToastAlone;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.pulltorefresh.PullToRefreshBase;
import com.iss.view.pulltorefresh.PullToRefreshBase.Mode;
import com.iss.view.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.iss.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.iss.view.pulltorefresh.PullToRefreshBase.State;
import com.iss.view.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * 天气的viewholder
 *
 */
public class HaierWeatherViewHolder implements OnRefreshListener<ScrollView>, OnPullEventListener<ScrollView> {

    public HaierWeatherActivity haierWeatherActivity;
    public PullToRefreshScrollView pullToRefreshScrollView;
    public LinearLayout layout_scrollView_weather,
            layout_layout_weather_first_data, layout_layout_weather_nodata;

    public TextView textView_weather_pm_number, textView_weather_pm_lv,
            textView_weather_city, textView_weather_direction,
            textView_weather_dress_suggest_content,
            textView_weather_go_suggest_content,
            textView_weather_open_suggest_content, textView_weather_speed,
            textView_weather_temp, textView_weather_time,
            textView_weather_weather, textView_weather_data, textView_weather_header_date;
    public ImageButton imageButton_weather_bbs;

    private static final String NO_DATA_STRING = "— —  — —";// 没有数据时显示的字符串
    private static final String NO_DATA_STRING_SHORT = "— —";// 没有数据时显示的字符串
    private FrameLayout layout_weather_first;
    private TrendView trendView_weather;
    /**
     * Last value given to refreshData and read by refreshLoadTime; null when nothing is cached or
     * a fetch returned nothing.
     */
    private GetWeatherDataResult result;
    private View rootView_weather;
    /**
     * lasttime is the saved fetch time read from preferences; refreshtime is the current time
     * produced by getRefreshTime, both refreshed on every refreshLoadTime call.
     */
    public String lasttime, refreshtime;

    /***
     * 顶部状态栏的高度
     ***/
    public static int getStatusBarHeight() {
        // The status bar height is looked up by name in the "android" package at run time rather
        // than through a compiled resource constant.
        return Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height",
                "dimen", "android"));
    }


    /**
     * The activity's layout must already be set, because initView finds rootView_weather and
     * scrollView_weather_info in the activity itself.
     */
    public HaierWeatherViewHolder(HaierWeatherActivity haierWeatherActivity) {
        this.haierWeatherActivity = haierWeatherActivity;
        initView();
    }

    public void initView() {

        layout_scrollView_weather = (LinearLayout) LayoutInflater.from(haierWeatherActivity).inflate(
                R.layout.layout_app_weather, null);
        // The first panel is sized to the screen height minus the status bar and 50 dp, e.g. a
        // 1920 px screen with a 72 px status bar and px50dip of 150 gives 1698 px.
        int px50dip = Const.dip2px(haierWeatherActivity, 50);
        int height = this.getScreenHW(haierWeatherActivity) - getStatusBarHeight() - px50dip;
        rootView_weather = haierWeatherActivity.findViewById(R.id.rootView_weather);
        layout_weather_first = (FrameLayout) layout_scrollView_weather
                .findViewById(R.id.layout_weather_first);
        trendView_weather = (TrendView) layout_scrollView_weather.findViewById(R.id.trendView_weather);

        // The cast relies on layout_weather_first sitting in a LinearLayout in the inflated
        // layout; the params are modified and set back so the new height takes effect.
        LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) layout_weather_first.getLayoutParams();
        ps.height = height;
        layout_weather_first.setLayoutParams(ps);


        layout_layout_weather_first_data = (LinearLayout) layout_scrollView_weather
                .findViewById(R.id.layout_weather_first_data);
        layout_layout_weather_nodata = (LinearLayout) layout_scrollView_weather
                .findViewById(R.id.layout_weather_nodata);

        textView_weather_pm_number = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_pm_number);
        // The custom font from assets is applied only to the PM number.
        Typeface type = Typeface.createFromAsset(haierWeatherActivity.getAssets(), "font/font_home_temperature.ttf");
        textView_weather_pm_number.setTypeface(type);

        textView_weather_pm_lv = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_pm_lv);
        textView_weather_city = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_city);
        textView_weather_direction = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_direction);
        textView_weather_dress_suggest_content = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_dress_suggest_content);
        textView_weather_go_suggest_content = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_go_suggest_content);
        textView_weather_open_suggest_content = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_open_suggest_content);
        textView_weather_speed = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_speed);
        textView_weather_temp = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_temp);
        textView_weather_time = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_time);
        textView_weather_weather = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_weather);
        textView_weather_data = (TextView) layout_scrollView_weather
                .findViewById(R.id.textView_weather_data);
        imageButton_weather_bbs = (ImageButton) layout_scrollView_weather
                .findViewById(R.id.imageButton_weather_bbs);

        pullToRefreshScrollView = (PullToRefreshScrollView) haierWeatherActivity
                .findViewById(R.id.scrollView_weather_info);
        // Must run after imageButton_weather_bbs is assigned above, since refreshBBSButton sets
        // its icon and visibility.
        this.refreshBBSButton();
        ScrollView scrollView = this.pullToRefreshScrollView
                .getRefreshableView();

        // The refreshable view is emptied before the inflated content is added, because a
        // ScrollView holds a single child.
        scrollView.removeAllViews();
        scrollView.addView(layout_scrollView_weather);
        // This object is both the refresh listener and the pull-event listener, so onRefresh and
        // onPullEvent below receive the callbacks.
        this.pullToRefreshScrollView.setOnRefreshListener(this);
        this.pullToRefreshScrollView.setOnPullEventListener(this);

        // 添加事件
        textView_weather_city.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // An analytics event is recorded before the city picker opens.
                MobclickAgent.onEvent(
                        haierWeatherActivity.getBaseContext(),
                        "weather_address_count");
                Intent intent_city = new Intent(haierWeatherActivity, SelectCityActivity.class);
                // The picker is launched for a result with request code 1000, so the chosen city
                // comes back through the activity's result callback.
                haierWeatherActivity.startActivityForResult(intent_city, 1000);

            }
        });

        // Cached JSON from the last saved result lets the screen show data at once without a
        // network call.
        String jsonString = SharedPreferencesUtil.getinstance(haierWeatherActivity).getString("_weather_json");
        if (!TextUtils.isEmpty(jsonString)) {
            refreshData(new GetWeatherDataResult().parseJSON(new Gson(), jsonString));
        } else {
            // With no cache, placeholders are shown and refreshData(null) still runs
            // refreshLoadTime for the time label before returning.
            this.clearUIData();
            refreshData(null);
            // The city label falls back to "青岛" when no city name is stored, padded with a space
            // on each side.
            textView_weather_city.setText(" " + SharedPreferencesUtil.getinstance(haierWeatherActivity).getString(
                    "_weather_cityName", "青岛") + " ");
        }

        int displayWidth = haierWeatherActivity.getWindowManager().getDefaultDisplay()
                .getWidth();
        int chartHeight = haierWeatherActivity.getResources().getDimensionPixelOffset(R.dimen.dimen_weather_chartHeight);
        // The chart spans the full display width with a fixed height from a dimension resource.
        trendView_weather.setWidthHeight(displayWidth, chartHeight);


        // 刷新时禁止滚动
        this.pullToRefreshScrollView.setScrollingWhileRefreshingEnabled(false);


    }


    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Each pull starts a new fetch task; the background switches to the refresh image until
        // onPostExecute restores it.
        new GetWeatherDataTask().execute();
        this.changeBg(true);
        MobclickAgent.onEvent(haierWeatherActivity.getBaseContext(), "weather_pullDownAction_count");
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ScrollView> refreshView,
                            State state, Mode direction) {

        // Only PULL_TO_REFRESH and RESET change the background; other states leave it as it is.
        if (State.PULL_TO_REFRESH == state) {

            this.changeBg(true);
        } else if (State.RESET == state) {

            this.changeBg(false);
        }

    }

    /**
     * 刷新数据
     */
    public void refreshData(GetWeatherDataResult result) {
        // The field must be set before refreshLoadTime, which reads this.result; a null result
        // still updates the time label and then returns, leaving the other labels untouched.
        this.result = result;
        refreshLoadTime();
        if (null == result)
            return;
        String todayString = null;
        // Each lifedata field shows NO_DATA_STRING_SHORT when empty, while the three suggestion
        // texts further down use the longer NO_DATA_STRING.
        if (null != result.lifedata) {
            textView_weather_city.setText(" " + SharedPreferencesUtil.getinstance(haierWeatherActivity).getString(
                    "_weather_cityName", "青岛") + " ");
            this.textView_weather_pm_number.setText(TextUtils
                    .isEmpty(result.lifedata.pm) ? NO_DATA_STRING_SHORT : result.lifedata.pm);

            // 风向
            this.textView_weather_direction.setText(TextUtils
                    .isEmpty(result.lifedata.windDirection) ? NO_DATA_STRING_SHORT : result.lifedata.windDirection);
            // 风速
            this.textView_weather_speed.setText(TextUtils
                    .isEmpty(result.lifedata.windSpeed) ? NO_DATA_STRING_SHORT : result.lifedata.windSpeed + "级");
            // 气温
            this.textView_weather_temp.setText(TextUtils
                    .isEmpty(result.lifedata.temperature) ? NO_DATA_STRING_SHORT : " " + result.lifedata.temperature + "℃");
            // 天气
            this.textView_weather_weather.setText(TextUtils
                    .isEmpty(result.lifedata.weatherCondition) ? NO_DATA_STRING_SHORT
                    : result.lifedata.weatherCondition);
            // 日期
            todayString = result.lifedata.date;
            // Date and week are joined with no separator, and either part that is empty is
            // replaced by the short placeholder, e.g. an empty week yields the date followed by "—
            // —".
            this.textView_weather_data.setText(new StringBuilder(TextUtils
                    .isEmpty(result.lifedata.date) ? NO_DATA_STRING_SHORT : result.lifedata.date)
                    .append(TextUtils
                            .isEmpty(result.lifedata.week) ? NO_DATA_STRING_SHORT : result.lifedata.week)
                    .toString());
            // 空气质量等级
            this.textView_weather_pm_lv.setText(TextUtils
                    .isEmpty(result.lifedata.airQualityGrade) ? NO_DATA_STRING_SHORT : result.lifedata.airQualityGrade);
            // Grade backgrounds and the weather icon are applied only when the app language equals
            // Const.CHINSES_LANGUAGE, since the grades are matched against Chinese strings; a
            // grade matching none of them keeps the background set earlier.
            if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
                // 按空气质量等级设置背景
                if ("优".equals(result.lifedata.airQualityGrade)) {
                    this.textView_weather_pm_lv.setBackgroundResource(R.drawable.shape_weather_bg_weather_airlv1);
                } else if ("良".equals(result.lifedata.airQualityGrade)) {
                    this.textView_weather_pm_lv.setBackgroundResource(R.drawable.shape_weather_bg_weather_airlv2);
                } else if ("轻度污染".equals(result.lifedata.airQualityGrade)) {
                    this.textView_weather_pm_lv.setBackgroundResource(R.drawable.shape_weather_bg_weather_airlv3);
                } else if ("中度污染".equals(result.lifedata.airQualityGrade)) {
                    this.textView_weather_pm_lv.setBackgroundResource(R.drawable.shape_weather_bg_weather_airlv4);
                } else if ("重度污染".equals(result.lifedata.airQualityGrade)) {
                    this.textView_weather_pm_lv.setBackgroundResource(R.drawable.shape_weather_bg_weather_airlv5);
                } else if ("严重污染".equals(result.lifedata.airQualityGrade)) {
                    this.textView_weather_pm_lv.setBackgroundResource(R.drawable.shape_weather_bg_weather_airlv6);
                }
                // The icon is chosen from the text already placed in the weather label, so the
                // placeholder is passed to WeatherPic when the condition is empty; a null bitmap
                // leaves the previous drawable in place.
                Bitmap b = WeatherPic.getPic(haierWeatherActivity, this.textView_weather_weather.getText().toString());
                if (null != b) {
                    Drawable drawable = new BitmapDrawable(b);
                    // setCompoundDrawables draws only within the bounds set here, so the bounds
                    // come from the bitmap's minimum size converted through Const.dip2px.
                    drawable.setBounds(0, 0, Const.dip2px(haierWeatherActivity, drawable.getMinimumWidth()), Const.dip2px(haierWeatherActivity, drawable.getMinimumHeight()));
                    this.textView_weather_temp.setCompoundDrawables(drawable, null, null, null);
                }
            }

            // 开机建议
            this.textView_weather_open_suggest_content.setText(TextUtils
                    .isEmpty(result.lifedata.bootSuggestions) ? NO_DATA_STRING : result.lifedata.bootSuggestions);
            // 出行建议
            this.textView_weather_go_suggest_content.setText(TextUtils
                    .isEmpty(result.lifedata.tripSuggestions) ? NO_DATA_STRING : result.lifedata.tripSuggestions);
            // 穿衣建议
            this.textView_weather_dress_suggest_content.setText(TextUtils
                    .isEmpty(result.lifedata.dressSuggestions) ? NO_DATA_STRING : result.lifedata.dressSuggestions);

        }


        // A result with lifedata but no weatherdata is shown but not cached, because the save to
        // preferences happens only inside this block.
        if (null != result.weatherdata) {
            ArrayList<String> list_pic_1 = new ArrayList<String>();
            ArrayList<String> list_temp_max_1 = new ArrayList<String>();
            ArrayList<String> list_temp_min_1 = new ArrayList<String>();
            ArrayList<String> list_time_1 = new ArrayList<String>();
            ArrayList<String> list_date_1 = new ArrayList<String>();
            int todayIndex = 0;
            // At most the first five entries are charted, and null entries are skipped, so the
            // lists can hold fewer than five items.
            for (int i = 0, max = Math.min(result.weatherdata.size(), 5); i < max; i++) {
                GetWeatherDataResult.Weather weather = result.weatherdata.get(i);
                if (null == weather) continue;
                // Empty temperatures become "10000" and are written back into the weather object,
                // so the cached JSON carries that value; a non-numeric temperature makes
                // Integer.parseInt throw NumberFormatException, which nothing here catches.
                if (TextUtils.isEmpty(weather.dayTemp)) {
                    weather.dayTemp = "10000";
                }
                if (TextUtils.isEmpty(weather.nightTemp)) {
                    weather.nightTemp = "10000";
                }
                // The larger of day and night goes to the max list, e.g. day "28" and night "19"
                // give max 28 and min 19; a "10000" day value always lands in the max list.
                if (Integer.parseInt(weather.dayTemp) > Integer.parseInt(weather.nightTemp)) {
                    list_temp_max_1.add(weather.dayTemp);
                    list_temp_min_1.add(weather.nightTemp);
                } else {
                    list_temp_max_1.add(weather.nightTemp);
                    list_temp_min_1.add(weather.dayTemp);
                }
                list_pic_1.add(weather.dayWeather);
                list_time_1.add(weather.week);
                // Only dates longer than six characters are kept, minus their first five
                // characters, so a "yyyy-MM-dd" value keeps "MM-dd"; the date list can therefore
                // be shorter than the others.
                if (!TextUtils.isEmpty(weather.date) && weather.date.length() > 6) {
                    list_date_1.add(weather.date.substring(5));
                    // todayIndex ends as the last loop index whose date equals lifedata.date, and
                    // stays 0 if none matches or lifedata was null.
                    if (weather.date.equals(todayString)) {
                        todayIndex = i;
                    }
                }

            }
            trendView_weather.setBitmap(list_pic_1);
            trendView_weather.setTime(list_time_1, list_date_1);
            trendView_weather.setTodayIndex(todayIndex);
            trendView_weather.setTemperature(list_temp_max_1, list_temp_min_1);
            SharedPreferencesUtil.getinstance(haierWeatherActivity)
                    .setString("_weather_json", new Gson().toJson(result));
        }
    }


    /**
     * Resets every label to a placeholder, keeping the speed and temperature units, and gives the
     * chart empty lists; the grade background and temperature icon are left as they were.
     */
    public void clearUIData() {
        // 城市
        textView_weather_city.setText(" " + SharedPreferencesUtil.getinstance(haierWeatherActivity).getString(
                "_weather_cityName", "青岛") + " ");
        this.textView_weather_pm_number.setText(NO_DATA_STRING_SHORT);
        // 风向
        this.textView_weather_direction.setText(NO_DATA_STRING_SHORT);
        // 风速
        this.textView_weather_speed.setText(NO_DATA_STRING_SHORT + "级");
        // 气温
        this.textView_weather_temp.setText(NO_DATA_STRING_SHORT + "℃");
        // 天气
        this.textView_weather_weather.setText(NO_DATA_STRING_SHORT);
        // 日期
        this.textView_weather_data.setText(NO_DATA_STRING_SHORT);
        // 空气质量等级
        this.textView_weather_pm_lv.setText(NO_DATA_STRING_SHORT);
        // 开机建议
        this.textView_weather_open_suggest_content
                .setText(NO_DATA_STRING);
        // 出行建议
        this.textView_weather_go_suggest_content.setText(NO_DATA_STRING);
        // 穿衣建议
        this.textView_weather_dress_suggest_content
                .setText(NO_DATA_STRING);
        ArrayList<String> list_pic_1 = new ArrayList<String>();
        ArrayList<String> list_temp_max_1 = new ArrayList<String>();
        ArrayList<String> list_temp_min_1 = new ArrayList<String>();
        ArrayList<String> list_time_1 = new ArrayList<String>();
        ArrayList<String> list_date_1 = new ArrayList<String>();
        int todayIndex = 0;

        this.trendView_weather.setBitmap(list_pic_1);
        this.trendView_weather.setTime(list_time_1, list_date_1);
        this.trendView_weather.setTodayIndex(todayIndex);
        this.trendView_weather.setTemperature(list_temp_max_1, list_temp_min_1);
    }

    /**
     * 刷新上下啦时间
     */
    public void refreshLoadTime() {

        // Reads the fetch time saved by onPostExecute; it is empty until a fetch has returned a
        // result.
        lasttime = SharedPreferencesUtil.getinstance(this.haierWeatherActivity)
                .getString("_weather_time");
        refreshtime = this.getRefreshTime();

        // The forecast-range checks run first and return early, so the elapsed-time text below
        // appears only when both pass or cannot be parsed.
        if (null != result && null != result.weatherdata && result.weatherdata.size() > 0) {
            if (null != result.weatherdata.get(0)
                    && null != result.weatherdata.get(Math.max(result.weatherdata.size() - 1, 0))) {
                String leftTimeString = result.weatherdata.get(0).date;// 第一天的日期
                String rightTimeString = result.weatherdata.get(Math.max(result.weatherdata.size() - 1, 0)).date;// 最后一天的日期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date();
                if (!TextUtils.isEmpty(leftTimeString)) {
                    try {
                        Date leftDate = sdf.parse(leftTimeString);
                        // Dates parse to local midnight; when today is before the first forecast
                        // day the label turns red with a day count capped by Math.min at -1, e.g.
                        // half a day ahead truncates to 0 and shows "-1天前发布", 2.5 days ahead shows
                        // -2.
                        if (curDate.before(leftDate)) {
                            textView_weather_time.setTextColor(Color.RED);
                            textView_weather_time.setText(Math.min((curDate.getTime() - leftDate.getTime()) / 1000 / 60 / 60 / 24, -1) + "天前发布");
                            return;
                        }
                    } catch (ParseException e) {
                        // Parse and other failures are only logged, and the code moves on to the
                        // last-day check.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(rightTimeString)) {
                    try {
                        Date rightDate = sdf.parse(rightTimeString);
                        // Moving now back by 24 hours before comparing with the last day's
                        // midnight marks data "无效数据" from the start of the day after the last
                        // forecast day onward.
                        curDate.setTime(curDate.getTime() - 1000 * 60 * 60 * 24);
                        if (curDate.after(rightDate)) {
                            textView_weather_time.setTextColor(Color.RED);
                            textView_weather_time.setText("无效数据");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // An empty lasttime leaves the label unchanged; otherwise both strings are parsed with
        // "yyyy-MM-dd HH:mm:ss", so the resource format used by getRefreshTime must match it, and
        // a ParseException also leaves the label unchanged.
        if (!TextUtils.isEmpty(lasttime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date lastdate = sdf.parse(lasttime);
                Date nowdate = sdf.parse(refreshtime);
                this.textView_weather_time.setTextColor(Color.WHITE);
                this.textView_weather_time.setText(this
                        .twoDateDistance(lastdate, nowdate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Returns the default display's height in pixels, measured through the activity's window
     * manager.
     */
    public int getScreenHW(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        haierWeatherActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm.heightPixels;
    }

    public void refreshBBSButton() {

        // A stored new-posts flag selects the highlighted icon; the button is then shown only when
        // the app language is Const.CHINSES_LANGUAGE and set to GONE otherwise.
        if (SharedPreferencesUtil.getinstance(haierWeatherActivity).getBoolean(
                "haier_isHaveNewBlog")) {

            this.imageButton_weather_bbs
                    .setImageResource(R.drawable.icon_weather_bbs_have);
        } else {

            this.imageButton_weather_bbs
                    .setImageResource(R.drawable.icon_weather_bbs);
        }
        if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage()))
            imageButton_weather_bbs.setVisibility(View.VISIBLE);
        else
            imageButton_weather_bbs.setVisibility(View.GONE);
    }

    /**
     * Fetches weather off the main thread and hands the result to onPostExecute, which runs on the
     * UI thread.
     */
    public class GetWeatherDataTask extends
            AsyncTask<GetWeatherDataRequest, String, GetWeatherDataResult> {
        @Override
        protected GetWeatherDataResult doInBackground(
                GetWeatherDataRequest... params) {
            GetWeatherDataResult result = null;
            // The city code comes from preferences with a built-in default, and the request always
            // uses Const.CHINSES_LANGUAGE whatever the app language.
            String cityIdString = SharedPreferencesUtil.getinstance(
                    haierWeatherActivity).getString("_weather_cityCode",
                    "101120201");
            GetWeatherDataRequest getWeatherDataRequest = new GetWeatherDataRequest(
                    cityIdString, Const.CHINSES_LANGUAGE);
            // The three checked network and parse exceptions are logged and yield a null result;
            // unchecked exceptions are not caught here.
            try {
                result = HaierAirNetLib.getInstance(haierWeatherActivity)
                        .getWeatherData(getWeatherDataRequest);

            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(GetWeatherDataResult result) {
            super.onPostExecute(result);

            // A toast appears when any part is missing, but rendering still proceeds: a partial
            // result fills what it has and a null one only updates the time label.
            if (null == result || null == result.lifedata || null == result.weatherdata)
                ToastAlone.showToast(haierWeatherActivity, haierWeatherActivity.getResources().getString(R.string.string_toast_weather_getweatherfail),
                        0);

            if (null != pullToRefreshScrollView) {
                pullToRefreshScrollView.onRefreshComplete();
                // The fetch time is saved only when a result came back, so "分钟前发布" keeps
                // counting from the last data received.
                if (null != result)
                    SharedPreferencesUtil.getinstance(haierWeatherActivity).setString("_weather_time", getRefreshTime());
            }
            // The background is restored before rendering, whether or not the fetch succeeded.
            changeBg(false);
            refreshData(result);
        }

    }

    /**
     * Picks a coarse unit for the gap: under a minute "刚刚发布", then minutes, hours, days under a
     * week, weeks under 400 weeks, else the start date in GMT+08:00. For example 5,400,000 ms is
     * 90 minutes and gives "1小时前发布"; a negative gap falls in the first case; a null date returns
     * null.
     */
    public String twoDateDistance(Date startDate, Date endDate) {

        if (startDate == null || endDate == null) {
            return null;
        }
        long timeLong = endDate.getTime() - startDate.getTime();
        String s;
        if (timeLong < 60 * 1000) {
            s = "刚刚发布";
        } else if (timeLong < 60 * 60 * 1000) {
            timeLong = timeLong / 1000 / 60;
            s = timeLong + "分钟前发布";
        } else if (timeLong < 60 * 60 * 24 * 1000) {
            timeLong = timeLong / 60 / 60 / 1000;
            s = timeLong + "小时前发布";
        } else if (timeLong < 60 * 60 * 24 * 1000 * 7) {
            timeLong = timeLong / 1000 / 60 / 60 / 24;
            s = timeLong + "天前发布";
        } else if (timeLong < 60L * 60 * 24 * 1000 * 7 * 400) {
            timeLong = timeLong / 1000 / 60 / 60 / 24 / 7;
            s = timeLong + "周前发布";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00")); // 北京时区
            s = sdf.format(startDate);
        }
        return s;
    }

    /**
     * Formats the current time with the pattern from string_date_timeFormat in the device's
     * default time zone; the same string is saved as the fetch time and compared in
     * refreshLoadTime.
     */
    public String getRefreshTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(haierWeatherActivity.getResources()
                .getString(R.string.string_date_timeFormat));
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * True shows the refresh background used while pulling or fetching; false restores the normal
     * one.
     */
    private void changeBg(boolean isPulling) {
        if (isPulling)
            rootView_weather.setBackgroundResource(R.drawable.icon_weather_bg_refresh);
        else
            rootView_weather.setBackgroundResource(R.drawable.icon_weather_bg);

    }

}
