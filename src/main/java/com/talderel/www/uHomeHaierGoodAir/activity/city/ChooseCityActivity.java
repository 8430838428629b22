/*
 * Lists the cities of the province passed in the "province" extra, loaded from the database each
 * time the screen resumes. Tapping a city opens ChooseDistrictActivity for that city with request
 * code 65533. When that screen returns RESULT_OK, its result intent gets the chosen city added and
 * is passed back as this screen's result before finishing. Back, from the action bar or the system
 * button, returns RESULT_CANCELED.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.city;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AreaInfo;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends BaseActivity {
    private static final String TAG                         = "ChooseCityActivity";

    private static final String CITY_NAME_KEY               = "city_name";

    private ActionBar           actionBar;

    private ListView            cityListView;

    /**
     * Backs the adapter directly, so each change must be followed by notifyDataSetChanged for the
     * list to redraw.
     */
    private List<String>        cityList                    = new ArrayList<String>();

    private ArrayAdapter<String> cityAdapter;

    private String              province;
    /**
     * Kept across the round trip to the district screen so it can be put into the returned result.
     */
    private String              selectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city_layout);

        initActionBar();
        initListView();
		
        // Read in onCreate, which always finishes before onResume calls loadCities, so the query
        // sees the province.
        province = getIntent().getStringExtra("province");
    }

    @Override
    protected void onResume() {
        super.onResume();
		
        // Reloads on every resume, including the return from the district screen.
        loadCities();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code used in onItemClick is handled; a cancelled district choice leaves
        // this screen open.
        if(requestCode==65533) {
            if(resultCode== Activity.RESULT_OK) {
                // The district screen already put "city" into data; this overwrites it with the
                // same selected name.
                data.putExtra("city",selectedCity);
                ChooseCityActivity.this.setResult(Activity.RESULT_OK,data);
                ChooseCityActivity.this.finish();
            }
        }
    }

	// 从数据库中加载城市，并显示在List中
    private void loadCities() {
        // Clearing first keeps repeated resumes from adding the cities twice and removes stale
        // rows before the async load finishes.
        cityList.clear();
        cityAdapter.notifyDataSetChanged();
        DatabaseManager.getInstance(this).getCitiesSortedAsync(province, new IUiCallback() {

            @Override
            public void onSuccess(Object data) {
                // The callback passes an untyped Object, which is cast here to a list of AreaInfo.
                showCities((ArrayList<AreaInfo>) data);
            }

            @Override
            public void onFailure(BaseException error) {
                // On failure the error is only logged and the list stays empty.
                LogUtil.logVerbose(TAG, "error = " + error.getMessage());
            }

            // if data load success, show it on city list
            public void showCities(ArrayList<AreaInfo> cities) {
                // An empty result leaves the list empty; otherwise each area name is added in the
                // order returned.
                if (!cities.isEmpty()) {
                    for (AreaInfo areaInfo : cities) {
                        cityList.add(areaInfo.getAreaName());
                    }
                    if(cityList.size()>0) {
                    cityAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initListView() {
        cityListView = (ListView) findViewById(R.id.list);
        //设置监听点击事件
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                Intent intent = new Intent(ChooseCityActivity.this,ChooseDistrictActivity.class);
                // The position matches cityList because the adapter wraps that same list.
                selectedCity = cityList.get(index);
                intent.putExtra("city",selectedCity);

                ChooseCityActivity.this.startActivityForResult(intent,65533);
            }
        });
        //可以增加特殊业务代码实现定制的Adapter
        cityAdapter = new ArrayAdapter<String>(this, R.layout.city_list_item_layout, cityList);
        cityListView.setAdapter(cityAdapter);
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false); // Hide the Up button in
                                                    // action bar
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.actionbar_layout, null);
        final TextView titleTextView = (TextView)view.findViewById(R.id.action_title);
        ImageButton leftButton = (ImageButton)view.findViewById(R.id.left_icon);
        ImageButton rightButton = (ImageButton)view.findViewById(R.id.right_icon);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCityActivity.this.onBackPressed();
            }
        });
        // Clears the right icon, so the bar shows only the back button and title.
        rightButton.setImageDrawable(null);

        titleTextView.setText(R.string.choose_city_title);
        actionBar.setCustomView(view);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_CANCELED.
        ChooseCityActivity.this.setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
