/*
 * Drives the list of saved cities, binding each WeatherInfo entry to a row with its weather text,
 * icon and temperatures. An entry whose name is "Vnull" becomes the add-city row. Binding also
 * writes to AppPreferences: it stores the GPS city (day index 0) and, when none is saved yet, an
 * initial remind city. In remind mode, tapping a row's tag button changes a pending remind choice,
 * which reaches preferences only when commitRemindCity is called. Deleting removes the entry from
 * the host CityManagementActivity's list and queues it there, so the context must be that
 * activity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.weather;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.WeatherIcon;

import java.util.List;

/**
 *城市列表adapter
 */
public class WeatherCityAdapter extends BaseAdapter {
    /**
     * Cast to CityManagementActivity for app params and deletion, and to Activity for the login
     * check, so any other context fails on bind or on delete.
     */
    private Context context;
    /**
     * 城市集合
     */
    private List<WeatherInfo> cities;
    /**
     * Preferences singleton holding the saved remind city; reads in bindView and writes in
     * commitRemindCity go through it.
     */
    private AppPreferences settings;
    /**
     * 删除模式标记
     */
    private boolean remindMode = false;
    /**
     * Pending remind choice for remind mode; empty means none chosen yet, and the next bind then
     * loads the saved city. commitRemindCity empties it again.
     */
    private String remindCity = "";
    private String remindCityId = "";

    /**
     * The list is kept as passed in, so row count and positions follow whatever that list holds at
     * each redraw.
     */
    public WeatherCityAdapter(Context context, List<WeatherInfo> weatherInfoList) {
        this.context = context;
        this.cities = weatherInfoList;
        settings = AppPreferences.getInstance(this.context);
    }

    /**
     * Only sets the flag; rows change on the next getView, so callers need notifyDataSetChanged
     * for it to show.
     */
    public void setRemindMode(boolean remindMode) {
        this.remindMode = remindMode;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are never asked for a position.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift down by one for every row after a deleted
        // city.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CityViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_layout, null);
            viewHolder = new CityViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
        }
        // Runs on recycled views too, so the holder's fields are looked up again and always point
        // into the current row.
        viewHolder.initViews(convertView);
        viewHolder.bindView(position, convertView);
        return convertView;
    }

    private class CityViewHolder {
        TextView cityName;
        TextView maxTemp;
        TextView minTemp;
        TextView weatherCondition;
        ImageView weatherIcon;
        RelativeLayout cityItemLayout;
        RelativeLayout removeLayout;
        RelativeLayout manageLayout;
        TextView tagButton;
        ImageView addIcon;

        /**
         * 初始化控件
         *
         * @param view
         */
        private void initViews(View view) {
            cityName = (TextView) view.findViewById(R.id.city_name);
            maxTemp = (TextView) view.findViewById(R.id.tv_maxtemp);
            minTemp = (TextView) view.findViewById(R.id.tv_mintemp);
            weatherCondition = (TextView) view.findViewById(R.id.tv_weather_condition);
            tagButton = (TextView) view.findViewById(R.id.tv_city_tagbtn);
            weatherIcon = (ImageView) view.findViewById(R.id.iv_weather_icon);
            cityItemLayout = (RelativeLayout) view.findViewById(R.id.rl_city_item);
            removeLayout = (RelativeLayout) view.findViewById(R.id.rl_remove);
            manageLayout = (RelativeLayout) view.findViewById(R.id.rl_city_manage);
            addIcon = (ImageView) view.findViewById(R.id.tv_city_add);
            //设置天气icon颜色
            weatherIcon.setColorFilter(context.getResources().getColor(R.color.city_weather_color));
        }

        /**
         * 绑定数据
         *
         * @param position 位置
         * @param rootView 条目视图
         */
        private void bindView(final int position, final View rootView) {

            // A null entry skips all binding, so a recycled row keeps whatever it showed before.
            final WeatherInfo weatherInfo = cities.get(position);
            if (weatherInfo != null) {
                final String cityname = weatherInfo.getCityName();
                final String cityId = weatherInfo.getCityCode();
                String minTempStr = weatherInfo.getLowTemp();
                String maxTempStr = weatherInfo.getHumidity();
                String weather = weatherInfo.getWeather();
                weatherInfo.getAirQuality();
                // 天气为空时显示暂无
                if (TextUtils.isEmpty(weather)) {
                    weather = "暂无";
                }

                // The icon is chosen from the weather text, including the placeholder used when
                // the text is empty.
                weatherIcon.setImageBitmap(WeatherIcon.getPic(context, weather));
                weatherCondition.setText(weather);

                // An empty value leaves the old text in place, so a recycled row can keep a
                // previous city's temperature.
                if (!TextUtils.isEmpty(minTempStr)) {
                    minTemp.setText(minTempStr + "°");
                }

                if (!TextUtils.isEmpty(maxTempStr)) {
                    maxTemp.setText(maxTempStr + "°");
                }

                // An empty name shows a fixed fallback name. Otherwise any name that "Vnull" ends
                // with, such as "Vnull" or "null", shows as empty text, and that empty label is
                // what the remind and delete logic below treats as the add row.
                if (TextUtils.isEmpty(cityname)) {
                    cityName.setText("崂山");
                } else {
                    if ("Vnull".endsWith(cityname)) {
                        cityName.setText("");
                    } else {
                        cityName.setText(cityname);
                    }
                }

                // With neither temperature, the icon gets fresh params centred in its parent,
                // replacing the layout's own rules; nothing restores them when the row is rebound.
                if (TextUtils.isEmpty(minTempStr) && TextUtils.isEmpty(maxTempStr)) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    weatherIcon.setLayoutParams(layoutParams);
                }
                // Visibility is reset first because a recycled row may have been hidden by an
                // earlier bind.
                rootView.setVisibility(View.VISIBLE);
                cityItemLayout.setVisibility(View.VISIBLE);
                manageLayout.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.GONE);
                // 添加城市条目
                if ("Vnull".equals(weatherInfo.getCityName())) {
                    // The add row shows only while the list holds at most nine entries, itself
                    // included. With nine cities plus the add row the size is 10, so the whole row
                    // is hidden.
                    if (cities.size() <= 9) {
                        cityItemLayout.setVisibility(View.GONE);
                        manageLayout.setVisibility(View.GONE);
                        addIcon.setVisibility(View.VISIBLE);
                    } else {
                        rootView.setVisibility(View.GONE);
                    }
                } else {//非定位城市，清除图标
                    // Non-located cities drop any leftover drawable from a recycled row; the
                    // default-city icon is added back just below if it applies.
                    if (weatherInfo.getDayIndex() != 0) {
                        cityName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                //给默认城市，设置图标
                String defaultCityName = AppPreferences.getInstance(context).getDefaultCityName();
                // The default city is matched by name, not by city code.
                if (!TextUtils.isEmpty(defaultCityName) && defaultCityName.equals(cityname)) {
                    cityName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_ic_default, 0, 0, 0);
                }
                //把定位的城市名称、城市id存入
                if (weatherInfo.getDayIndex() == 0) {//gps城市存入
                    // Written on every bind of the day-index-0 row, so the stored GPS city follows
                    // the list's located entry.
                    AppPreferences.getInstance(context).setGpsCityName(cityname);
                    AppPreferences.getInstance(context).setGpsCityId(cityId);
                }
                //设置提醒城市
                String remindCityInfo = settings.getRemindCityName();
                String savedRemindCityId = settings.getRemindCityId();
                // Seeding happens only while no remind city is saved. With non-empty app params
                // the GPS row becomes the remind city; otherwise only the row with the fixed code
                // does. Rows in the same pass still compare against the value read above.
                if (TextUtils.isEmpty(remindCityInfo)) {//表示还没有值 没有设置
                    AppPreferences.getInstance(context);
                    String[] appParams = ((CityManagementActivity) context).getAppParams();
                    if (appParams != null && appParams.length > 0) {
                        //gps获取到的城市
                        if (weatherInfo.getDayIndex() == 0) {//当前城市gps定位的设置为默认提醒城市
                            settings.setRemindCityName(cityname);
                            settings.setRemindCityId(cityId);
                        }
                    } else {
                        if ("101120202".equals(weatherInfo.getCityCode())) {//默认提醒城市ID
                            settings.setRemindCityName(cityname);
                            settings.setRemindCityId(cityId);
                        }
                    }
                }
                //删除按钮显示逻辑如下
                if (remindMode) {
                    //如果没有选中的提醒城市，使用已保存的提醒城市
                    if (TextUtils.isEmpty(remindCity)) {//没有选的提醒城市
                        // The first bind in remind mode copies the saved city into the pending
                        // fields; later binds keep the user's pending choice.
                        remindCity = remindCityInfo;
                        remindCityId = savedRemindCityId;
                    }
                    int textLength = cityName.getText().length();
                    tagButton.setBackgroundResource(R.drawable.weather_background_remind);
                    // An empty label marks the add row, which in remind mode is made invisible but
                    // still takes its space.
                    if (textLength > 0) {//城市不是添加城市
                        removeLayout.setVisibility(View.VISIBLE);
                        tagButton.setVisibility(View.VISIBLE);
                        // The pending city shows the remind label; other cities offer "set remind
                        // city", but that button is hidden when the user is not logged in.
                        if (remindCity.equals(cityname)) {
                            tagButton.setText(context.getString(R.string.remind_city));
                            tagButton.setTextColor(context.getResources().getColor(R.color.city_remind_text));
                            tagButton.setVisibility(View.VISIBLE);
                        } else {
                            tagButton.setText(context.getString(R.string.set_remind_city));
                            tagButton.setTextColor(context.getResources().getColor(R.color.white));
                            if (!((AirDeviceApplication) ((Activity) context).getApplication()).isLoggedIn()) {
                                tagButton.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        removeLayout.setVisibility(View.INVISIBLE);
                        rootView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tagButton.setBackgroundDrawable(null);
                    // Outside remind mode only the saved remind city, not a pending one, shows its
                    // label, and the delete area stays invisible.
                    if (cityName.getText().length() > 0) {
                        removeLayout.setVisibility(View.INVISIBLE);
                        if (remindCityInfo.equals(cityname)) {
                            tagButton.setVisibility(View.VISIBLE);
                            tagButton.setText(context.getString(R.string.remind_city));
                            tagButton.setTextColor(context.getResources().getColor(R.color.city_remind_text));
                        } else {
                            tagButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Same nine-entry limit as above for the add row outside remind mode.
                        if (cities.size() <= 9) {
                            rootView.setVisibility(View.VISIBLE);
                            removeLayout.setVisibility(View.GONE);
                        } else {
                            rootView.setVisibility(View.GONE);
                        }
                    }
                }
                // 删除城市
                removeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked in order: pending remind city, then located city, then default
                        // city; only a city that passes all three is removed. The position
                        // captured at bind time is the index removed from the activity's list.
                        if (remindCity.equals(cityname)) {
                            Toast.makeText(context, context.getString(R.string.do_not_delete_remind_city), Toast.LENGTH_SHORT).show();
                        } else if (weatherInfo.getDayIndex() == 0) {
                            Toast.makeText(context, context.getString(R.string.do_not_delete_location_city), Toast.LENGTH_SHORT).show();
                        } else {
                            String defaultCityName = AppPreferences.getInstance(context).getDefaultCityName();
                            if (!TextUtils.isEmpty(defaultCityName) && defaultCityName.equals(cityname)) {
                                Toast.makeText(context, context.getString(R.string.do_not_delete_default_city), Toast.LENGTH_SHORT).show();
                            } else {
                                // 列表中删除，加入待删除集合
                                ((CityManagementActivity) context).cities.remove(position);
                                ((CityManagementActivity) context).pendingDeletes.add(weatherInfo);
                                // Redraws so positions and the add row's visibility follow the
                                // shorter list.
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

                tagButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping only moves the pending choice and redraws; nothing is saved
                        // until commitRemindCity.
                        if (!remindCity.equals(cityname)) {
                            remindCity = cityname;
                            remindCityId = cityId;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Saves the pending choice and clears it, so the next remind session starts from preferences;
     * with no pending choice it does nothing.
     */
    public void commitRemindCity() {
        if (!TextUtils.isEmpty(remindCity)) {
            settings.setRemindCityName(remindCity);
            settings.setRemindCityId(remindCityId);
            remindCity = "";
            remindCityId = "";
        }
    }
}
