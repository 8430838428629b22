/*
 * Shows the districts of the city passed in the "city" extra. When one is tapped, it returns that
 * district and the city to its caller with RESULT_OK and finishes. The callers in this package are
 * ChooseCityActivity, and ChooseProvinceActivity for hot cities, both with request code 65533. As
 * on the city screen, the list is re-queried from DatabaseManager on every resume into
 * mDistrictListData, which the adapter wraps. Back navigation reports RESULT_CANCELED.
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
 * description:选择区域界面(区)提供的界面
 */
public class ChooseDistrictActivity extends BaseActivity {

	private static final String KEY = "district_name";

	private ActionBar mActionBar;
	/**
	 * Shared by reference with mAdapter, so it is only cleared and appended to, never replaced.
	 */
	private List<String> mDistrictListData = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private ListView mListView;
	private String mCity;
	private static final String TAG = "ChooseDistrictActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_district_layout);
		initActionBar();
		initListView();
		// Read after the adapter exists but before onResume, which needs it as the query key.
		mCity = getIntent().getStringExtra("city");
	}

	@Override
	protected void onResume() {
		super.onResume();
		initListData();
	}

	/*
	 * 选中区域监听
	 */
	private void initListView() {
		mListView = (ListView) findViewById(R.id.district_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/*
			 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
			 * android.view.View, int, long)
			 */
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				// getItem reads from mDistrictListData, and with no header views position matches
				// the list index.
				intent.putExtra("district", mAdapter.getItem(position));
				// The city is echoed back so a caller that did not keep it can still report both
				// values.
				intent.putExtra("city", mCity);
				setResult(RESULT_OK, intent);
				// Finishing returns control to the caller's onActivityResult with this intent as
				// data.
				finish();
			}
		});

		mAdapter = new ArrayAdapter<String>(this,
				R.layout.city_list_item_layout, mDistrictListData);
		mListView.setAdapter(mAdapter);
	}

	/*
	 * 自定义actionBar
	 */
	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The custom action bar view replaces the title. Its left icon goes through onBackPressed,
		// so both back paths report a cancel.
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
		// The right icon is cleared because this screen gives it no action.
		right.setImageDrawable(null);
		title.setText(R.string.choose_district_title);
		mActionBar.setCustomView(v);

	}

	/*
	 * 获取区信息
	 */
	private void initListData() {
		// Emptying and notifying first keeps stale districts off screen while the asynchronous
		// query runs.
		mDistrictListData.clear();
		mAdapter.notifyDataSetChanged();
		DatabaseManager dataManager = DatabaseManager
				.getInstance(ChooseDistrictActivity.this);
		dataManager
				.getDistrictsAsync(mCity,
						new IUiCallback<ArrayList<AreaInfo>>() {

							@Override
							public void onSuccess(ArrayList<AreaInfo> result) {
								// With an empty result nothing is added, and the list stays blank.
								if (!result.isEmpty()) {
									for (AreaInfo info : result) {
										mDistrictListData
												.add(info.getAreaName());
									}
									if (mDistrictListData.size() > 0) {
										mAdapter.notifyDataSetChanged();
									}
								}
							}

							@Override
							public void onFailure(BaseException error) {
								// Failures are only logged, and the list remains empty until the
								// next resume.
								HaierDebug.log(TAG,
										"error = " + error.getMessage());
							}
						});
	}

	/*
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so the caller gets
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		super.onBackPressed();

	}

}
