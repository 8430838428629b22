/*
 * Lists the cities of the province passed in the "province" extra and, when one is tapped, opens
 * ChooseDistrictActivity for that city with request code 65533. The list is reloaded from
 * DatabaseManager on every resume into mCityListData, which the ArrayAdapter wraps directly, so
 * onCreate must build the adapter before the first onResume runs a query. When the district screen
 * comes back with RESULT_OK, the chosen city is added to its result and passed up to this screen's
 * caller before finishing. Back navigation reports RESULT_CANCELED.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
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
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;

import java.util.ArrayList;
import java.util.List;

/***
 * description:选择区域界面(市)提供的界面
 */
public class ChooseCityActivity extends BaseActivity {

	private static final String KEY = "city_name";

	private ActionBar mActionBar;
	/**
	 * The adapter wraps this same list, so it is changed in place and never reassigned, and each
	 * change must be followed by notifyDataSetChanged.
	 */
	private List<String> mCityListData = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private ListView mListView;

	/**
	 * Read once in onCreate and used as the key for each city query.
	 */
	private String mProvince;
	/**
	 * Set when a row is tapped and read back in onActivityResult to tag the district result with
	 * its city.
	 */
	private String mCity;
	private static final String TAG = "ChooseCityActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city_layout);
		initActionBar();
		// Must run before onResume, because initListData calls notifyDataSetChanged on the adapter
		// created here.
		initListView();
		mProvince = getIntent().getStringExtra("province");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on every resume, including a return from a cancelled district
		// screen. initListData clears it first, so rows are not duplicated.
		initListData();
	}

	/*
	 * 表明父Activity处理的是否成功
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 65533 is the code onItemClick passes to startActivityForResult. A cancelled or
		// back-pressed district screen leaves this screen open.
		if (requestCode == 65533
				&& resultCode == RESULT_OK) {
			// Adds the city to the intent the district screen returned, which already holds
			// "district" and "city".
			data.putExtra("city", mCity);
			setResult(RESULT_OK, data);
			finish();
		}

	}

	/*
	 * 获取城市信息
	 */
	private void initListData() {
		// Clearing and notifying at once empties the visible list while the asynchronous query
		// runs.
		mCityListData.clear();
		mAdapter.notifyDataSetChanged();
		DatabaseManager dataManager = DatabaseManager
				.getInstance(ChooseCityActivity.this);
		dataManager
				.getCitiesSortedAsync(mProvince,
						new IUiCallback<ArrayList<AreaInfo>>() {

							@Override
							public void onSuccess(ArrayList<AreaInfo> result) {
								// An empty result leaves the list empty, with no notify needed.
								if (!result.isEmpty()) {
									for (AreaInfo info : result) {
										mCityListData.add(info.getAreaName());
									}
									if (mCityListData.size() > 0) {
										mAdapter.notifyDataSetChanged();
									}
								}
							}

							@Override
							public void onFailure(BaseException error) {
								// A failure is only logged, so the list stays empty until the next
								// resume retries.
								HaierDebug.log(TAG,
										"error = " + error.getMessage());
							}
						});
	}

	/*
	 * 当选中list中的数据是,跳转到选择区域界面
	 */
	private void initListView() {
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/*
			 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
			 * android.view.View, int, long)
			 */
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(ChooseCityActivity.this,
						ChooseDistrictActivity.class);
				// The list has no header views, so position indexes mCityListData directly.
				mCity = mCityListData.get(position);
				intent.putExtra("city", mCity);
				startActivityForResult(intent, 65533);
			}
		});

		mAdapter = new ArrayAdapter<String>(this,
				R.layout.city_list_item_layout, mCityListData);
		mListView.setAdapter(mAdapter);
	}

	/*
	 * 自定义actionBar
	 */
	private void initActionBar() {
		mActionBar = getActionBar();
		// The standard title and home views are hidden and replaced by the custom view below,
		// whose left icon routes to onBackPressed.
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.actionbar_layout, null);
		TextView title = (TextView) v.findViewById(R.id.action_title);
		ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}

		});
		ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
		// The right icon is blanked because this screen has no action for it.
		right.setImageDrawable(null);
		title.setText(R.string.choose_city_title);
		mActionBar.setCustomView(v);

	}

	/*
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller sees
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		super.onBackPressed();

	}

}
