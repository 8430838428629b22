/*
 * Lists the districts of the city passed in the "city" extra, loaded from the database on every
 * resume. Tapping a district sets RESULT_OK with a result holding "district" (the tapped name) and
 * "city" (the city received) and closes the screen. Back returns RESULT_CANCELED.
 * ChooseCityActivity starts this screen for a result and passes this result back to its own
 * caller.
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

public class ChooseDistrictActivity extends BaseActivity {

    private static final String TAG                         = "ChooseDistrictActivity";

    private static final String DISTRICT_NAME_KEY = "district_name";

    private ActionBar           actionBar;

    private ListView districtListView;

    /**
     * Backs the adapter directly, so changes must be followed by notifyDataSetChanged.
     */
    private List<String>        districtList                    = new ArrayList<String>();

    private ArrayAdapter<String> districtAdapter;

    /**
     * Null if the extra is missing; it is passed to the query unchanged.
     */
    private String              city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_district_layout);

        initActionBar();
        initListView();

        // Read in onCreate before onResume calls loadDistricts, so the query sees the city.
        city = getIntent().getStringExtra("city");
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadDistricts();
    }

    private void initListView() {
        districtListView = (ListView) findViewById(R.id.district_list);
        //设置监听点击事件
        districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // The name is read from the adapter, which wraps districtList, so the position
                // matches the tapped row.
                ChooseDistrictActivity.this.setResult(Activity.RESULT_OK,new Intent().putExtra("district",districtAdapter.getItem(index))
                    .putExtra("city",city));

                // Finishing right away hands the result to ChooseCityActivity.onActivityResult.
                ChooseDistrictActivity.this.finish();
            }
        });

        //可以增加特殊业务代码实现定制的Adapter
        districtAdapter = new ArrayAdapter<String>(this, R.layout.city_list_item_layout, districtList);
        districtListView.setAdapter(districtAdapter);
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
                ChooseDistrictActivity.this.onBackPressed();
            }
        });
        // Clears the right icon, so the bar shows only the back button and title.
        rightButton.setImageDrawable(null);

        titleTextView.setText(R.string.choose_district_title);
        actionBar.setCustomView(view);
    }

	// 从数据库加载区域列表数据，并更新到listview上
    private void loadDistricts() {
        // Clearing before the async load stops repeated resumes from listing districts twice.
        districtList.clear();
        districtAdapter.notifyDataSetChanged();
        DatabaseManager.getInstance(this).getDistrictsAsync(city, new IUiCallback() {

            @Override
            public void onSuccess(Object data) {
                // The untyped callback value is cast to a list of AreaInfo.
                showDistricts((ArrayList<AreaInfo>) data);
            }

            @Override
            public void onFailure(BaseException error) {
                // On failure the error is only logged, and the list stays empty.
                LogUtil.logVerbose(TAG, "error = " + error.getMessage());
            }

            // if data load success, show it on district list
            public void showDistricts(ArrayList<AreaInfo> districts) {
                // An empty result leaves the list empty; otherwise the area names are added in the
                // order returned.
                if (!districts.isEmpty()) {
                    for (AreaInfo areaInfo : districts) {
                        districtList.add(areaInfo.getAreaName());
                    }
                    if(districtList.size()>0) {
                    districtAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so
        // ChooseCityActivity sees RESULT_CANCELED and stays open.
        ChooseDistrictActivity.this.setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
