/*
 * Shows one ViewPager page per city, either built here from a list of WeatherInfo or, in the older
 * form, taken from views the caller built. In the WeatherInfo form, destroyItem caches removed
 * pages and instantiateItem reuses them through the ViewHolder kept as the root view's tag. Taps
 * on a page or its title go to HandleHomeCityWeatherInterface, with the city ID, name and located
 * flag read from view tags. setCityWeathers swaps the list, and since getItemPosition returns
 * POSITION_NONE, the pager then rebuilds every page.
 */
package com.talderel.www.uHomeHaierGoodAir.data.cityweather;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces.HandleHomeCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.utils.AirQualityLevel;
import com.talderel.www.uHomeHaierGoodAir.utils.WeatherIcon;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.RangeChecker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CityWeatherPagerAdapter extends PagerAdapter {
    private static final String TAG = "CityWeatherPagerAdapter";
    /**
     * An entry with dayIndex 0 is shown as the located city.
     */
    private List<WeatherInfo> cityWeathers;
    /**
     * Root views removed in the WeatherInfo form; they are reused first-in first-out before any
     * new view is inflated.
     */
    private LinkedList<View> cachedViews = new LinkedList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private HandleHomeCityWeatherInterface handleCallback;

    /**
     * A null list becomes an empty one. A non-null list is kept by reference, so changes to it
     * show after notifyDataSetChanged.
     */
    public CityWeatherPagerAdapter(List<WeatherInfo> list, Activity activity, HandleHomeCityWeatherInterface handleCallback) {
        if (list == null) {
            cityWeathers = new ArrayList<>();
        } else {
            cityWeathers = list;
        }
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.handleCallback = handleCallback;
    }

    /** Older form (fragment/DeviceFragment): the caller builds the pages and this shows them. */
    private List<View> pages;

    /**
     * Passes a null list and a null handleCallback. This form never reaches the click listeners,
     * because instantiateItem returns early when pages is set.
     */
    public CityWeatherPagerAdapter(List<View> pages, Context context) {
        this(null, (Activity) context, null);
        this.pages = pages;
    }

    /** The page at a position in the older form, or null. */
    public View getView(int position) {
        // Out-of-range positions, and any position in the WeatherInfo form, give null.
        return pages != null && position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged destroys and recreates all of them
        // and sends their views back through the cache.
        return POSITION_NONE;
    }

    @Nullable
    public String getCityNameAt(int position) {
        // Returns the entry's warning text field, not getCityName. An out-of-range position throws
        // as List.get does.
        WeatherInfo info = cityWeathers.get(position);
        return info == null ? null : info.getWarningText();
    }

    @Override
    public int getCount() {
        if (pages != null) {
            return pages.size();
        }
        // pages takes priority; a null list set through setCityWeathers counts as zero pages.
        return cityWeathers == null ? 0 : cityWeathers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The caller's view is added as is and serves as its own key.
        if (pages != null) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
        View rootView;
        ViewHolder viewHolder;
        // A view taken from the cache keeps the tags of its last city; tags whose new
        // value is empty are not reset below.
        if (cachedViews.size() == 0) {
            rootView = inflater.inflate(R.layout.activity_home_city_weather_layout, null, false);
            viewHolder = new ViewHolder();
            viewHolder.aqiView = (TextView) rootView.findViewById(R.id.aqi);
            viewHolder.pollutionLevelView = (TextView) rootView.findViewById(R.id.pollution_level);
            viewHolder.pmPartView = (LinearLayout) rootView.findViewById(R.id.pm_part);
            viewHolder.humidityView = (TextView) rootView.findViewById(R.id.humidity);
            viewHolder.temperatureView = (TextView) rootView.findViewById(R.id.temperature);
            viewHolder.windView = (TextView) rootView.findViewById(R.id.wind);
            viewHolder.windDirectionView = (TextView) rootView.findViewById(R.id.wind_direction);
            viewHolder.weatherTypeView = (TextView) rootView.findViewById(R.id.weather_type);
            viewHolder.weatherImageView = (ImageView) rootView.findViewById(R.id.weather_image);
            LinearLayout titleView = (LinearLayout) rootView.findViewById(R.id.city_weather_title);
            TextView titleContent = (TextView) titleView.findViewById(R.id.action_title);
            viewHolder.titleView = titleContent;
            rootView.setTag(viewHolder);
        } else {
            rootView = cachedViews.removeFirst();
            viewHolder = (ViewHolder) rootView.getTag();
        }

        // Listeners are set on every bind so that a reused view does not keep the old handler. The
        // root listener reads the city from the tags at click time.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCallback.onHomeCityNameClicked();
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cityId = (String) view.getTag(R.string.tag_city_id);
                String cityName = (String) view.getTag(R.string.tag_city_name);
                String gpsStr = (String) view.getTag(R.string.tag_gps_city);
                if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
                    LogUtil.logVerbose(TAG, "cityId is " + cityId + ", cityName is " + cityName);
                    return;
                }
                // Only the exact text "true" counts as the located city.
                boolean isGpsCity = TextUtils.isEmpty(gpsStr) ? false : "true".equals(gpsStr);
                handleCallback.onHomeCityWeatherClicked(cityId, cityName, isGpsCity);
            }
        });

        WeatherInfo info = null;
        // The list can be empty while the pager still asks for a page; every field below is then
        // cleared.
        if (cityWeathers != null && cityWeathers.size() > 0) {
            info = cityWeathers.get(position);
        }
        String humidity = null;
        String temperature = null;
        String wind = null;
        String windDirection = null;
        String weather = null;
        String aqi = null;
        String airQuality = null;
        String cityName = null;
        if (info != null) {
            humidity = info.getPm25();
            temperature = info.getHighTemp();
            wind = info.getWindLevel();
            windDirection = info.getWindDirection();
            weather = info.getWeather();
            aqi = info.getWindSpeed();
            airQuality = info.getAirQuality();
            cityName = info.getCityName();
        }
        // With no name, the title text and its icons stay as the reused view had them.
        if (!TextUtils.isEmpty(cityName)) {
            viewHolder.titleView.setText(cityName);

            if (cityWeathers != null) {
                // dayIndex 0 adds the location icon to the left of the title; every named page
                // gets the add icon on the right.
                if (info.getDayIndex() == 0) {
                    //定位城市
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.city_gps_small, 0, R.drawable.home_city_add, 0);
                    rootView.setTag(R.string.tag_gps_city, "true");
                } else {
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_city_add, 0);
                    rootView.setTag(R.string.tag_gps_city, "false");
                }
            } else {
                if (info.getDayIndex() == 0) {
                    //无需处理
                } else {
                    //备选城市
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_city_add, 0);
                    rootView.setTag(R.string.tag_gps_city, "false");
                }
            }
            rootView.setTag(R.string.tag_city_name, cityName);
            rootView.setTag(R.string.tag_city_id, info.getCityCode());

        }

        if (!TextUtils.isEmpty(humidity)) {
            // A value rejected by the range check shows "--" with the unit still appended, for
            // example "--" followed by the percentage mark.
            if(!RangeChecker.isPositiveString(humidity))humidity="--";
            viewHolder.humidityView.setText(humidity + activity.getString(R.string.percentage_mark));
        } else {
            viewHolder.humidityView.setText("");
        }
        if (!TextUtils.isEmpty(temperature)) {
           if(!RangeChecker.isTemperatureString(temperature))temperature="--";
           viewHolder.temperatureView.setText(temperature + activity.getString(R.string.temperature_mark));
        } else {
            viewHolder.temperatureView.setText("");
        }
        if (!TextUtils.isEmpty(weather)) {
            viewHolder.weatherTypeView.setText(weather);
            // The icon is picked from the weather text; with no text the image is removed.
            viewHolder.weatherImageView.setImageBitmap(WeatherIcon.getPic(activity, weather));
        } else {
            viewHolder.weatherTypeView.setText("");
            viewHolder.weatherImageView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(aqi)) {
            if(!RangeChecker.isNotNegativeString(aqi))aqi="--";
            viewHolder.aqiView.setText(aqi);
        } else {
            viewHolder.aqiView.setText("");
        }
        if (!TextUtils.isEmpty(wind)) {
            if(!RangeChecker.isNonNegativeString(wind)) wind="--";
            viewHolder.windView.setText(wind + activity.getString(R.string.string_degree));
        } else {
            viewHolder.windView.setText("");
        }
        if (!TextUtils.isEmpty(windDirection)) {
            viewHolder.windDirectionView.setText(windDirection);
        } else {
            viewHolder.windDirectionView.setText("");
        }
        if (!TextUtils.isEmpty(airQuality)) {
            viewHolder.pollutionLevelView.setText(airQuality);
            // The background follows the air quality text, and resource 0 removes it.
            viewHolder.pmPartView.setBackgroundResource(AirQualityLevel.getDrawableByQuality(airQuality));
        } else {
            viewHolder.pollutionLevelView.setText("");
            viewHolder.pmPartView.setBackgroundResource(0);
        }
        container.addView(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return rootView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // In the older form the view is not cached, since the caller's pages list holds it.
        container.removeView(view);
        if (pages != null) {
            return;
        }
        cachedViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view itself as the key.
        return view == object;
    }

    public void setCityWeathers(List<WeatherInfo> weatherLists) {
        // There is no null check here; getCount and instantiateItem both accept a null list.
        this.cityWeathers = weatherLists;
        notifyDataSetChanged();
    }

    /**
     * Holds the lookups made once per inflated view and is kept as its tag, so reused views skip
     * findViewById.
     */
    static class ViewHolder {
        TextView aqiView;
        TextView pollutionLevelView;
        LinearLayout pmPartView;
        TextView humidityView;
        TextView temperatureView;
        TextView windView;
        TextView windDirectionView;
        TextView weatherTypeView;
        ImageView weatherImageView;
        TextView titleView;
    }
}
