/*
 * Shows the spoken phrases for one voice command topic. The topic arrives as a string resource id
 * in the "title_id" extra, as sent by ACVoiceListActivity. loadContent writes that id's text into
 * the list header and maps the id to a string array of phrases, which an ArrayAdapter shows as
 * rows. onCreate must set up the action bar, list and header before calling loadContent, because
 * loadContent writes into the header and attaches the adapter.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class ACVoiceContentActivity extends BaseActivity {

    /**
     * Inflated in onCreate before loadContent runs, because loadContent looks up the title
     * TextView inside it.
     */
    private View headerView;
    private ListView listView;
    private Intent intent;
    private ArrayAdapter adapter;
    /**
     * Filled only by a matching switch case in loadContent; it stays null when the extra is
     * missing, is 0, or matches no case.
     */
    private String[] commands;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_list_layout);
        setupActionBar();
        listView = (ListView) findViewById(R.id.voice_listview);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_voice_content, null);
        headerView.setEnabled(false);
        // On older Android versions ListView only accepts headers added before setAdapter, so this
        // call must stay ahead of loadContent.
        listView.addHeaderView(headerView);

        loadContent();
    }

    private void setupActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // The custom view replaces the platform title, since showing the title and home icon is
        // turned off just above.
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.activity_weather_detail_title_layout, null);
        View addView = v.findViewById(R.id.background);
        addView.setBackgroundResource(R.color.half_white2);
        // The title layout is shared with another screen, so its add button is hidden here and its
        // background is recoloured.
        v.findViewById(R.id.weather_add).setVisibility(View.GONE);
        TextView title_txt = (TextView) v.findViewById(R.id.action_title);
        title_txt.setText(R.string.voice_chat);
        title_txt.setTextColor(getResources().getColor(R.color.white));

        ImageButton rightIcon = (ImageButton) v.findViewById(R.id.right_icon);//菜单
        // Clearing the drawable leaves the right button in the layout with no image and no
        // listener.
        rightIcon.setImageDrawable(null);
        ImageButton leftIcon = (ImageButton) v.findViewById(R.id.left_icon);//返回
        // The left button acts like the system back key and returns to the topic list.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(v);
    }

    private void loadContent() {
        intent = getIntent();
        // Without the extra nothing is set, so the header keeps its layout text and the list gets
        // no adapter.
        if (intent.hasExtra("title_id")) {
            TextView textView = (TextView) headerView.findViewById(R.id.voice_content_title);
            int titleId = intent.getIntExtra("title_id", 0);
            // 0 is the default of getIntExtra and is never a valid resource id, so the method
            // stops before setText would fail on it.
            if (titleId == 0) {
                return;
            }
            // setText(int) resolves the id to its string, so the header title equals the topic
            // label from the list screen.
            textView.setText(titleId);
            // An id with no case here leaves commands null, so the header shows the title but no
            // phrases are listed.
            switch (titleId) {

                // Each case pairs a topic string id with its phrase array; for example title_id
                // R.string.string_sleep loads R.array.sleep, and each array entry becomes one row.
                case R.string.string_open_air_conditioning:
                    commands = getResources().getStringArray(R.array.open_air_conditioning);
                    break;
                case R.string.string_close_air_conditioning:
                    commands = getResources().getStringArray(R.array.close_air_conditioning);
                    break;
                case R.string.string_pmv_mode:
                    commands = getResources().getStringArray(R.array.pmv_mode);
                    break;
                case R.string.string_refrigeration_mode:
                    commands = getResources().getStringArray(R.array.refrigeration_mode);
                    break;
                case R.string.string_heating_mode:
                    commands = getResources().getStringArray(R.array.heating_mode);
                    break;
                case R.string.string_desiccant_mode:
                    commands = getResources().getStringArray(R.array.desiccant_mode);
                    break;
                case R.string.string_air_supply_mode:
                    commands = getResources().getStringArray(R.array.air_supply_mode);
                    break;
                case R.string.string_wind_speed_setting:
                    commands = getResources().getStringArray(R.array.wind_speed_setting);
                    break;
                case R.string.string_temperature_setting:
                    commands = getResources().getStringArray(R.array.temperature_setting);
                    break;
                case R.string.string_raise_the_temperature:
                    commands = getResources().getStringArray(R.array.raise_the_temperature);
                    break;
                case R.string.string_lower_the_temperature:
                    commands = getResources().getStringArray(R.array.lower_the_temperature);
                    break;
                case R.string.string_automatic_swing_wind:
                    commands = getResources().getStringArray(R.array.automatic_swing_wind);
                    break;
                case R.string.air_control_autoclean:
                    commands = getResources().getStringArray(R.array.self_cleaning);
                    break;
                case R.string.string_healthy:
                    commands = getResources().getStringArray(R.array.healthy);
                    break;
                case R.string.string_air_uniform:
                    commands = getResources().getStringArray(R.array.air_uniform);
                    break;
                case R.string.string_scene_lighting:
                    commands = getResources().getStringArray(R.array.scene_lighting);
                    break;
                case R.string.string_auxiliary_heat:
                    commands = getResources().getStringArray(R.array.auxiliary_heat);
                    break;
                case R.string.string_sleep:
                    commands = getResources().getStringArray(R.array.sleep);
                    break;
                case R.string.string_locking:
                    commands = getResources().getStringArray(R.array.locking);
                    break;
                case R.string.string_moving_uniform_wind:
                    commands = getResources().getStringArray(R.array.moving_uniform_wind);
                    break;

            }
        }
        if (commands != null) {
            // With only a layout id, ArrayAdapter needs that layout's root to be a TextView and
            // fills it with each phrase's toString().
            adapter = new ArrayAdapter(this, R.layout.item_voice_commands_content, commands);
            listView.setAdapter(adapter);
        }
    }
}
