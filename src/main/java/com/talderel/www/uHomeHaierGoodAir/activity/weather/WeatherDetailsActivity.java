package com.talderel.www.uHomeHaierGoodAir.activity.weather;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseFragment;
import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherIndex;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.WeatherdataRes;
import com.talderel.www.uHomeHaierGoodAir.presenter.WeatherPresenter;
import com.talderel.www.uHomeHaierGoodAir.ui.view.WeatherDetailsView;
import com.talderel.www.uHomeHaierGoodAir.utils.WeatherIcon;

import java.util.List;

/**
 * 天气详情页: one page of {@link WeatherDetailsListActivity}, the weather of one city (today, the
 * next days and the life suggestions), loaded through {@link WeatherPresenter}.
 */
public class WeatherDetailsActivity extends BaseFragment implements WeatherDetailsView {

    private static final String ARG_CITY_CODE = "cityCode";
    private static final String ARG_CITY_NAME = "cityName";
    private static final String NO_DATA_STRING = "--";

    /** 页面顶部视图, read by the list activity to fade its title bar. */
    public RelativeLayout topViewGroup;

    private String cityCode;
    private String cityName;
    private WeatherPresenter presenter;

    private TextView cityNameView;
    private TextView temperatureView;
    private TextView weatherTypeView;
    private ImageView weatherImage;
    private TextView humidityView;
    private TextView windView;
    private TextView windDirectionView;
    private TextView aqiView;
    private TextView pollutionView;
    private LinearLayout daysPart;
    private LinearLayout suggestionPart;

    public static WeatherDetailsActivity newInstance(String cityCode, String cityName) {
        WeatherDetailsActivity fragment = new WeatherDetailsActivity();
        Bundle args = new Bundle();
        args.putString(ARG_CITY_CODE, cityCode);
        args.putString(ARG_CITY_NAME, cityName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cityCode = args.getString(ARG_CITY_CODE);
            cityName = args.getString(ARG_CITY_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_weather_details, container, false);
        topViewGroup = (RelativeLayout) root.findViewById(R.id.weather_content);
        cityNameView = (TextView) root.findViewById(R.id.city_name);
        temperatureView = (TextView) root.findViewById(R.id.temperature);
        weatherTypeView = (TextView) root.findViewById(R.id.weather_type);
        weatherImage = (ImageView) root.findViewById(R.id.weather_image);
        humidityView = (TextView) root.findViewById(R.id.humidity);
        windView = (TextView) root.findViewById(R.id.wind);
        windDirectionView = (TextView) root.findViewById(R.id.wind_direction);
        aqiView = (TextView) root.findViewById(R.id.aqi);
        pollutionView = (TextView) root.findViewById(R.id.pollution_level);
        daysPart = (LinearLayout) root.findViewById(R.id.weather_part);
        suggestionPart = (LinearLayout) root.findViewById(R.id.suggestion_part);
        cityNameView.setText(cityName);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new WeatherPresenter(this);
        presenter.updateCity(cityName, cityCode);
    }

    @Override
    public void onWeatherSuccess(List<WeatherdataRes> weatherList, CityWeather cityWeather) {
        if (getView() == null) {
            return;
        }
        if (cityWeather != null) {
            temperatureView.setText(TextUtils.isEmpty(cityWeather.getTemperature()) ? NO_DATA_STRING
                    : cityWeather.getTemperature() + getString(R.string.temperature_mark));
            String weatherType = cityWeather.getWeatherCondition();
            weatherTypeView.setText(TextUtils.isEmpty(weatherType) ? NO_DATA_STRING : weatherType);
            if (!TextUtils.isEmpty(weatherType)) {
                weatherImage.setImageBitmap(WeatherIcon.getPic(getActivity(), weatherType));
            }
            humidityView.setText(TextUtils.isEmpty(cityWeather.getHumidity()) ? NO_DATA_STRING : cityWeather.getHumidity() + "%");
            windView.setText(TextUtils.isEmpty(cityWeather.getWind()) ? NO_DATA_STRING : cityWeather.getWind());
            windDirectionView.setText(TextUtils.isEmpty(cityWeather.getWindDirection()) ? NO_DATA_STRING : cityWeather.getWindDirection());
            aqiView.setText(TextUtils.isEmpty(cityWeather.getPm()) ? NO_DATA_STRING : cityWeather.getPm());
            pollutionView.setText(TextUtils.isEmpty(cityWeather.getAirGrade()) ? NO_DATA_STRING : cityWeather.getAirGrade());
        }
        daysPart.removeAllViews();
        if (weatherList != null) {
            for (WeatherdataRes day : weatherList) {
                TextView line = new TextView(getActivity());
                line.setText(day.getDate() + " " + day.getWeek() + " " + day.getDayWeather() + " "
                        + day.getMinTemp() + "~" + day.getMaxTemp() + getString(R.string.temperature_mark));
                daysPart.addView(line);
            }
        }
    }

    @Override
    public void onWeatherFailure(String msg) {
        if (getView() != null) {
            weatherTypeView.setText(msg);
        }
    }

    @Override
    public void onHoursWeatherForecastSuccess(List<WeatherPoint> pm25PredictResultsList) {
    }

    @Override
    public void onHoursWeatherForecastFailed(String error) {
    }

    @Override
    public void onLifeSuggestionSuccess(List<WeatherIndex> weatherIndexList) {
        if (getView() == null) {
            return;
        }
        suggestionPart.removeAllViews();
        if (weatherIndexList != null) {
            for (WeatherIndex index : weatherIndexList) {
                TextView line = new TextView(getActivity());
                line.setText(index.getName() + ": " + index.getContent());
                suggestionPart.addView(line);
            }
        }
    }

    @Override
    public void onLifeSuggestionFailure(String error) {
    }

    @Override
    public void onPtrFrameRefreshComplete() {
    }

    @Override
    public void onUpdateBackground(String uri) {
    }

    @Override
    public void updateCityName(String name) {
        if (getView() != null && !TextUtils.isEmpty(name)) {
            cityNameView.setText(name);
        }
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void showProgressDialog(String title) {
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable) {
    }

    @Override
    public void showProgressDialog(String msg, DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
    }

    @Override
    public void stopProgressDialog() {
    }

    @Override
    public void showBlueProgressDialog() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
    }
}
