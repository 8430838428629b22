/*
 * Lists the voice command topics and opens the phrase screen for the one tapped. titleIds fixes
 * the order: onCreate turns each id into its text in titles, VoiceCommandAdapter draws one row per
 * entry of titles, and the click listener maps a row back to the id at the same index. That id
 * goes to ACVoiceContentActivity as the "title_id" extra, where it chooses the phrase array. The
 * list header takes position 0, so every topic row sits one position above its index.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ACVoiceListActivity extends BaseActivity {

    private ListView listView;
    private VoiceCommandAdapter adapter;
    private View headerView;
    private ActionBar actionBar;
    /**
     * Same length and order as titleIds, so index i of both describes the same topic; it is filled
     * before the adapter is attached.
     */
    private List<String> titles;
    /**
     * The order here is the order on screen; each id also needs a case in ACVoiceContentActivity's
     * switch, or that screen shows its title with no phrases.
     */
    private final Integer[] titleIds = {R.string.string_open_air_conditioning, R.string.string_close_air_conditioning,
            R.string.string_pmv_mode, R.string.string_refrigeration_mode, R.string.string_desiccant_mode, R.string.string_heating_mode,
            R.string.string_air_supply_mode, R.string.string_temperature_setting, R.string.string_wind_speed_setting, R.string.string_raise_the_temperature,
            R.string.string_lower_the_temperature, R.string.string_automatic_swing_wind, R.string.air_control_autoclean, R.string.string_healthy,
            R.string.string_air_uniform, R.string.string_scene_lighting, R.string.string_auxiliary_heat, R.string.string_sleep,
            R.string.string_locking, R.string.string_moving_uniform_wind};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_list_layout);
        // Titles must be built before setAdapter, because getCount and getView read them right
        // away.
        titles = new ArrayList<>();
        for (int titleId : titleIds) {
            titles.add(getString(titleId));
        }
        setupActionBar();
        headerView = LayoutInflater.from(this).inflate(R.layout.header_voice_list, null);
        headerView.setEnabled(false);
        listView = (ListView) findViewById(R.id.voice_listview);
        // The header goes in before setAdapter so that older ListView versions accept it.
        listView.addHeaderView(headerView);
        adapter = new VoiceCommandAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the header as 0; tapping the first topic gives position 1, index
                // 0, R.string.string_open_air_conditioning. A header tap gives -1 and the range
                // check skips it.
                int listIndex = position - 1;
                if (listIndex > -1 && listIndex < titleIds.length) {
                    Intent intent = new Intent(ACVoiceListActivity.this,ACVoiceContentActivity.class);
                    intent.putExtra("title_id",titleIds[listIndex]);
                    startActivity(intent);
                }
            }
        });
    }

    private void setupActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.activity_weather_detail_title_layout, null);
        View addView = v.findViewById(R.id.background);
        addView.setBackgroundResource(R.color.half_white2);
        v.findViewById(R.id.weather_add).setVisibility(View.GONE);
        TextView title_txt = (TextView) v.findViewById(R.id.action_title);
        title_txt.setText(R.string.voice_chat);
        title_txt.setTextColor(getResources().getColor(R.color.white));

        ImageButton rightIcon = (ImageButton) v.findViewById(R.id.right_icon);//菜单
        rightIcon.setImageDrawable(null);
        ImageButton leftIcon = (ImageButton) v.findViewById(R.id.left_icon);//返回
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(v);
    }

    /**
     * An inner class so it reads the activity's titles list directly; the list is fixed after
     * onCreate, so notifyDataSetChanged is never needed.
     */
    class VoiceCommandAdapter extends BaseAdapter {
        LayoutInflater inflater;

        @Override
        public int getCount() {
            // Reports 0 rows while titles is null, so the list stays empty instead of throwing.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no row to reuse, so one is inflated and its TextView stored
            // in the tag; a recycled row hands back that holder and skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getInflater().inflate(R.layout.item_voice_commands_list, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.voice_commands_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(titles.get(position));
            return convertView;
        }

        private LayoutInflater getInflater() {
            // The inflater is created on first use and kept for later rows.
            if (inflater == null) {
                inflater = LayoutInflater.from(ACVoiceListActivity.this);
            }
            return inflater;
        }

    }
    /**
     * Caches a row's TextView and lives in each row's tag.
     */
    static class ViewHolder {
        TextView titleView;
    }
}
