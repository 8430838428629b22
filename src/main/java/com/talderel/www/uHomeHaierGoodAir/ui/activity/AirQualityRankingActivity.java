/*
 * Shows one air-quality result passed in by the launching intent: onCreate binds the text views,
 * reads the serialized AirQualityDto extra and hands it to showAirQuality. showAirQuality either
 * switches to the no-data panel or fills in the score, the rankings, the averages and a percent
 * sentence. updateLevel maps an integer score onto a level label and background drawable; it is
 * used for real scores and, with -1, for the no-data case. The action bar keeps the base layout,
 * replaces the title, clears the right icon and makes the left icon close the screen.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;

public class AirQualityRankingActivity extends BaseActivity {

    private TextView scoreView;

    private TextView levelView;

    private TextView cityRankingView;

    private TextView nationalRankingView;

    private TextView cityAvgView;

    private TextView nationalAvgView;

    private TextView percentView;

    private View contentView;

    private TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_quality_ranking);

        // initViews must run before showAirQuality, because showAirQuality writes to every field
        // bound here and would hit null views otherwise.
        initViews();

        Intent intent = getIntent();

        // getSerializableExtra yields null when the extra is missing, which sends showAirQuality
        // down its no-data branch.
        AirQualityDto airQualityDto = (AirQualityDto) intent.getSerializableExtra("air_quality_data");

        showAirQuality(airQualityDto);
    }

    @Override
    protected View buildActionBar(LayoutInflater inflater, ViewGroup viewGroup) {
        View actionBarView = super.buildActionBar(inflater, viewGroup);
        TextView actionTitle = (TextView) actionBarView.findViewById(R.id.action_title);
        actionTitle.setText(R.string.air_quality_ranking_title);

        ImageButton rightBtn = (ImageButton) actionBarView.findViewById(R.id.right_icon);
        // Clearing the drawable leaves the right-hand action button with no image on this screen.
        rightBtn.setImageDrawable(null);

        ImageButton leftBtn = (ImageButton) actionBarView.findViewById(R.id.left_icon);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AirQualityRankingActivity.this.finish();
            }
        });
        return actionBarView;
    }

    private void initViews() {
        scoreView = (TextView) findViewById(R.id.tv_air_quality_score);
        levelView = (TextView) findViewById(R.id.tv_air_quality_level);
        cityRankingView = (TextView) findViewById(R.id.tv_city_ranking);
        nationalRankingView = (TextView) findViewById(R.id.tv_national_ranking);
        cityAvgView = (TextView) findViewById(R.id.air_quality_city_avg);
        nationalAvgView = (TextView) findViewById(R.id.air_quality_national_avg);
        percentView = (TextView) findViewById(R.id.air_quality_percent);
        noDataView = (TextView) findViewById(R.id.tv_no_ranking_data);
        contentView = findViewById(R.id.ll_air_quality_ranking);
    }

    private void showAirQuality(AirQualityDto data) {
        if (data == null) {
            scoreView.setText(R.string.air_quality_no_data);
            // -1 falls into the score <= 0 branch of updateLevel, giving the no-data label and
            // background.
            updateLevel(-1);
            contentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            try {
                // The score string is parsed as a double and truncated toward zero, so "82.7"
                // becomes 82, which lands in the light-pollution band. A non-numeric string
                // throws, is logged, and leaves the score and level views as they were, while the
                // fields below are still filled.
                int score = (int) Double.parseDouble(data.getAirQuality());
                updateLevel(score);
                scoreView.setText(score + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String city = data.getCity();
            String cityRanking = data.getCityRanking();
            // Each ranking and average sentence comes from a format string resource, with the city
            // name and the value substituted as arguments.
            String cityRankingStr = getString(R.string.sting_ranking, city, cityRanking);
            cityRankingView.setText(cityRankingStr);
            String nationalRanking = data.getNationalRanking();
            String nationalRankingStr = getString(R.string.string_national_ranking, nationalRanking);
            nationalRankingView.setText(nationalRankingStr);

            String cityAirQuality = data.getCityAirQuality();
            String cityAirQualityStr = getString(R.string.air_quality_avg, city, cityAirQuality);
            cityAvgView.setText(cityAirQualityStr);

            String nationalAirQuality = data.getNationalAirQuality();
            String nationalAirQualityStr = getString(R.string.national_air_quality_avg, nationalAirQuality);
            nationalAvgView.setText(nationalAirQualityStr);

            String quality = data.getAirQualityavg();
            int quality_int = 0;
            // A missing or non-integer average makes Integer.parseInt throw, which leaves
            // quality_int at 0, so the down-percent sentence is chosen.
            try {
                quality_int = Integer.parseInt(quality);
            } catch (NumberFormatException e) {
            }
            String airQualityPercentStr;

            // A value above 70 selects the up-percent sentence and 70 or below the down-percent
            // one; both are formatted with 80.
            if (quality_int > 70) {
                airQualityPercentStr = getString(R.string.air_quality_up_percent, 80);
            } else {
                airQualityPercentStr = getString(R.string.air_quality_down_percent, 80);
            }
            percentView.setText(airQualityPercentStr);
        }
    }

    /**
     * Bands include their lower bound and exclude their upper one. For example, 34 is excellent,
     * 35 good, 74 good, 75 light pollution, 149 medium, 150 heavy, 249 heavy, and 250 or more
     * severe. Zero and negative scores show the no-data label.
     */
    private void updateLevel(int score) {
        if (score <= 0) {
            levelView.setText(R.string.air_quality_level_no_data);
            levelView.setBackgroundResource(R.drawable.con_weather_bg_none);
        } else if (score > 0 && score < 35) {
            levelView.setText(R.string.pm25_excellent);
            levelView.setBackgroundResource(R.drawable.indoor_pm25_excellent);
        } else if (score >= 35 && score < 75) {
            levelView.setText(R.string.pm25_good);
            levelView.setBackgroundResource(R.drawable.indoor_pm25_good);
        } else if (score >= 75 && score < 115) {
            levelView.setText(R.string.aqi_light_pollution);
            levelView.setBackgroundResource(R.drawable.indoor_pm25_light);
        } else if (score >= 115 && score < 150) {
            levelView.setText(R.string.aqi_medium_pollution);
            levelView.setBackgroundResource(R.drawable.indoor_pm25_medium);
        } else if (score >= 150 && score < 250) {
            levelView.setText(R.string.aqi_heavy_pollution);
            levelView.setBackgroundResource(R.drawable.indoor_pm25_heavy);
        } else if (score >= 250) {
            levelView.setText(R.string.aqi_severe_pollution);
            levelView.setBackgroundResource(R.drawable.indoor_pm25_servere);
        }
    }
}
