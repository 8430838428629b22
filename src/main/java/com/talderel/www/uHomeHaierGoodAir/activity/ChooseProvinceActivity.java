/*
 * Starts the province, city and district picker. It loads the provinces under the China string
 * asynchronously from DatabaseManager into an AlphaAdapter list, with a letter bar for jumping and
 * a header of sixteen hot-city buttons. Tapping a province opens ChooseCityActivity with code
 * 65534. Tapping a hot city either returns it at once, when the caller passed KEY with the value
 * "city_weather", or opens ChooseDistrictActivity with code 65533. A RESULT_OK from either child
 * is forwarded to this screen's caller with a "province" extra, and then this screen finishes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AreaInfo;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.ProvinceInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.ViewUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.AlphaAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.view.LetterBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * description:选择省界面
 */
public class ChooseProvinceActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Used both as the extra name and as the value compared with it, so mType equals KEY only when
	 * the caller put "city_weather" under "city_weather".
	 */
	public static final String KEY = "city_weather";
	private static final String TAG = "ChooseProvinceActivity";

	private ActionBar mActionBar;
	private ListView mListView;
	/**
	 * Filled by the asynchronous province query and wrapped by mAdapter.
	 */
	private List<ProvinceInfo> mProvinceData = new ArrayList<ProvinceInfo>();
	/**
	 * Rebuilt by each initListView call, and null-checked in the letter listener.
	 */
	private AlphaAdapter<ProvinceInfo> mAdapter;
	private String mProvince;
	private String mCity;
	private String mDistrict;
	private LinearLayout mHotCitylayout;
	private String mType;
	/**
	 * Maps each hot-city button's view id to its city name. It is filled in initHotCities and read
	 * in onClick.
	 */
	private HashMap<Integer, String> mHotCityMaps = new HashMap<Integer, String>();
	private DatabaseManager mDataManager;

	/*
	 * 自定义actionBar,初始化view,添加拼音过滤
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_province_layout);
		// Must be read before initViews, because initHotCities branches on it.
		mType = getIntent().getStringExtra(KEY);
		initActionBar();
		// initViews creates mListView and adds the hot-city header, which initListView needs
		// before it sets an adapter on that list.
		initViews();
		initListView();
		// The list is first shown with no provinces. The query callback calls initListView again
		// once data arrives.
		initListViewData();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * 表明父Activity处理的是否成功
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK finishes this screen after forwarding the child's intent. A cancelled
		// child leaves the picker open.
		if (resultCode == RESULT_OK) {
			if (requestCode == 65534) {
				// On the 65534 path, data comes from ChooseCityActivity and already carries
				// "district" and "city". The province tapped earlier is added.
				data.putExtra("province", mProvince);
				setResult(RESULT_OK, data);
			} else if (requestCode == 65533) {
				// On the 65533 path, a hot city was chosen without a province, so "province" is
				// sent empty.
				data.putExtra("province", "");
				setResult(RESULT_OK, data);
			}
			finish();
		}
	}

	/*
	 * 获取全部省数据
	 */
	private void initListViewData() {
		mDataManager = DatabaseManager
				.getInstance(this);
		// Provinces are queried as children of the localized China string.
		mDataManager.getProvincesAsync(
				getString(R.string.string_china),
				new IUiCallback<ArrayList<AreaInfo>>() {

					@Override
					public void onSuccess(ArrayList<AreaInfo> result) {
						if (!result.isEmpty()) {
							for (AreaInfo info : result) {
								ProvinceInfo item = new ProvinceInfo(info);
								mProvinceData.add(item);
							}
							// A new adapter is built over the now-filled mProvinceData, and the
							// item click listener is set again, rather than notifying the old
							// adapter.
							initListView();
						}
					}

					@Override
					public void onFailure(BaseException error) {
						// A failure is only logged, leaving just the hot-city header on screen.
						Log.d(TAG, "error = " + error.getMessage());
					}
				});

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
		right.setImageDrawable(null);
		title.setText(R.string.choose_province_title);
		mActionBar.setCustomView(v);

	}

	/*
	 * 添加热门城市
	 */
	private void initViews() {
		initHotCities();
		mListView = (ListView) findViewById(R.id.list);
		// The header is added as not selectable. It occupies list position 0, which shifts every
		// province row down by one.
		mListView.addHeaderView(mHotCitylayout, null, false);
		LetterBarView letterBarView = (LetterBarView) findViewById(R.id.letter_bar);
		letterBarView
				.setOnLetterSelectListener(new LetterBarView.OnLetterSelectListener() {
					@Override
					public void onLetterSelect(String s) {
						// Letter jumps do nothing until at least one province has loaded.
						if (mProvinceData == null || mProvinceData.size() > 0) {
							if ("#".equalsIgnoreCase(s)) {
								// "#" scrolls to position 0, which is the hot-city header.
								mListView.setSelection(0);
							} else if (mAdapter != null
									&& mAdapter.hasLetter(s)) {
								// The +1 skips the header. For example, a letter whose first
								// province is at adapter position 3 scrolls to list row 4.
								mListView
										.setSelection(mAdapter
												.getLetterPosition(s) + 1);
							}
						}
					}
				});

	}

	/*
	 * 初始化热门城市按钮,已存在的城市置灰且不可点击
	 */
	@SuppressLint("InflateParams")
	private void initHotCities() {
		mHotCitylayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.hot_city_layout, null);
		// Order matters: entry i belongs to button city_(i+1) and is matched against the two-digit
		// code i, from "00" for Beijing to "15" for Dalian.
		List<String> hotCities = new ArrayList<String>();
		hotCities.add(getString(R.string.string_beijing));
		hotCities.add(getString(R.string.string_shanghai));
		hotCities.add(getString(R.string.string_guangzhou));
		hotCities.add(getString(R.string.string_shenzhen));
		hotCities.add(getString(R.string.string_haerbin));
		hotCities.add(getString(R.string.string_shenyang));
		hotCities.add(getString(R.string.string_nanjing));
		hotCities.add(getString(R.string.string_chongqing));
		hotCities.add(getString(R.string.string_xianggang));
		hotCities.add(getString(R.string.string_huhehaote));
		hotCities.add(getString(R.string.string_changsha));
		hotCities.add(getString(R.string.string_hangzhou));
		hotCities.add(getString(R.string.string_dali));
		hotCities.add(getString(R.string.string_aomen));
		hotCities.add(getString(R.string.string_zhegnzhou));
		hotCities.add(getString(R.string.string_dalian));
		DatabaseManager dataBaseManager = DatabaseManager
				.getInstance(getApplicationContext());
		List<String> temp = null;
		// Only in "city_weather" mode are the hot cities checked against DatabaseManager.
		// Otherwise temp is empty, so every button stays clickable.
		if (KEY.equals(mType)) {
			temp = dataBaseManager.getMatchingIndexes(hotCities);
		} else {
			temp = new ArrayList<String>();
		}

		// Each of the sixteen blocks below maps the button id to its city, then either dims the
		// button or registers this activity as its click listener, depending on whether temp holds
		// that button's index.
		TextView button1 = (TextView) mHotCitylayout.findViewById(R.id.city_1);
		mHotCityMaps.put(R.id.city_1, hotCities.get(0));
		if (temp.contains("00")) {
			// A dimmed button gets no click listener, so tapping it does nothing, though its city
			// is still in mHotCityMaps.
			button1.setAlpha((float) 0.5);
		} else {
			button1.setOnClickListener(this);
		}

		TextView button2 = (TextView) mHotCitylayout.findViewById(R.id.city_2);
		mHotCityMaps.put(R.id.city_2, hotCities.get(1));
		if (temp.contains("01")) {
			button2.setAlpha((float) 0.5);
		} else {
			button2.setOnClickListener(this);
		}

		TextView button3 = (TextView) mHotCitylayout.findViewById(R.id.city_3);
		mHotCityMaps.put(R.id.city_3, hotCities.get(2));
		if (temp.contains("02")) {
			button3.setAlpha((float) 0.5);
		} else {
			button3.setOnClickListener(this);
		}

		TextView button4 = (TextView) mHotCitylayout.findViewById(R.id.city_4);
		mHotCityMaps.put(R.id.city_4, hotCities.get(3));
		if (temp.contains("03")) {
			button4.setAlpha((float) 0.5);
		} else {
			button4.setOnClickListener(this);
		}
		TextView button5 = (TextView) mHotCitylayout.findViewById(R.id.city_5);
		mHotCityMaps.put(R.id.city_5, hotCities.get(4));
		if (temp.contains("04")) {
			button5.setAlpha((float) 0.5);
		} else {
			button5.setOnClickListener(this);
		}

		TextView button6 = (TextView) mHotCitylayout.findViewById(R.id.city_6);
		mHotCityMaps.put(R.id.city_6, hotCities.get(5));
		if (temp.contains("05")) {
			button6.setAlpha((float) 0.5);
		} else {
			button6.setOnClickListener(this);
		}
		TextView button7 = (TextView) mHotCitylayout.findViewById(R.id.city_7);
		mHotCityMaps.put(R.id.city_7, hotCities.get(6));
		if (temp.contains("06")) {
			button7.setAlpha((float) 0.5);
		} else {
			button7.setOnClickListener(this);
		}
		TextView button8 = (TextView) mHotCitylayout.findViewById(R.id.city_8);
		mHotCityMaps.put(R.id.city_8, hotCities.get(7));
		if (temp.contains("07")) {
			button8.setAlpha((float) 0.5);
		} else {
			button8.setOnClickListener(this);
		}
		TextView button9 = (TextView) mHotCitylayout.findViewById(R.id.city_9);
		mHotCityMaps.put(R.id.city_9, hotCities.get(8));
		if (temp.contains("08")) {
			button9.setAlpha((float) 0.5);
		} else {
			button9.setOnClickListener(this);
		}
		// From the tenth button on, the index codes are "09" through "15", still one less than the
		// button number.
		TextView button10 = (TextView) mHotCitylayout
				.findViewById(R.id.city_10);
		mHotCityMaps.put(R.id.city_10, hotCities.get(9));
		if (temp.contains("09")) {
			button10.setAlpha((float) 0.5);
		} else {
			button10.setOnClickListener(this);
		}
		TextView button11 = (TextView) mHotCitylayout
				.findViewById(R.id.city_11);
		mHotCityMaps.put(R.id.city_11, hotCities.get(10));
		if (temp.contains("10")) {
			button11.setAlpha((float) 0.5);
		} else {
			button11.setOnClickListener(this);
		}
		TextView button12 = (TextView) mHotCitylayout
				.findViewById(R.id.city_12);
		mHotCityMaps.put(R.id.city_12, hotCities.get(11));
		if (temp.contains("11")) {
			button12.setAlpha((float) 0.5);
		} else {
			button12.setOnClickListener(this);
		}
		TextView button13 = (TextView) mHotCitylayout
				.findViewById(R.id.city_13);
		mHotCityMaps.put(R.id.city_13, hotCities.get(12));
		if (temp.contains("12")) {
			button13.setAlpha((float) 0.5);
		} else {
			button13.setOnClickListener(this);
		}
		TextView button14 = (TextView) mHotCitylayout
				.findViewById(R.id.city_14);
		mHotCityMaps.put(R.id.city_14, hotCities.get(13));
		if (temp.contains("13")) {
			button14.setAlpha((float) 0.5);
		} else {
			button14.setOnClickListener(this);
		}
		TextView button15 = (TextView) mHotCitylayout
				.findViewById(R.id.city_15);
		mHotCityMaps.put(R.id.city_15, hotCities.get(14));
		if (temp.contains("14")) {
			button15.setAlpha((float) 0.5);
		} else {
			button15.setOnClickListener(this);
		}
		TextView button16 = (TextView) mHotCitylayout
				.findViewById(R.id.city_16);
		mHotCityMaps.put(R.id.city_16, hotCities.get(15));
		if (temp.contains("15")) {
			button16.setAlpha((float) 0.5);
		} else {
			button16.setOnClickListener(this);
		}

	}

	/*
	 * 跳转到下一个选择市界面
	 */
	private void initListView() {
		// The adapter is built over mProvinceData itself, so it shows whatever the list holds when
		// this runs.
		mAdapter = new AlphaAdapter<ProvinceInfo>(getContext(), mProvinceData) {
			@Override
			public void bindItemView(int position, View convertView,
					ProvinceInfo itemData) {
				TextView titleText = ViewUtils.getView(convertView,
						R.id.news_title);
				// Each row shows the province's area name in the R.id.news_title view.
				titleText.setText(itemData.getAreaInfo().getAreaName());
			}
		};
		mListView.setAdapter(mAdapter);
		mListView
				.setOnItemClickListener(new AlphaAdapter.AlphaItemClickListener<ProvinceInfo>() {
					@Override
					public void onAlphaItemSelected(ProvinceInfo itemData) {
						Intent intent = new Intent(
								ChooseProvinceActivity.this,
								ChooseCityActivity.class);
						// Kept so onActivityResult can add the province to the result that
						// ChooseCityActivity returns.
						mProvince = itemData.getAreaInfo().getAreaName();
						intent.putExtra("province", itemData.getAreaInfo()
								.getAreaName());
						startActivityForResult(intent,
								65534);
					}
				});

	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// In "city_weather" mode the hot city is returned at once as both "district" and "city",
		// with no province extra.
		if (KEY.equals(mType)) {
			Intent intent = new Intent();
			intent.putExtra("district", mHotCityMaps.get(view.getId()));
			intent.putExtra("city", mHotCityMaps.get(view.getId()));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// Otherwise the user still picks a district of the hot city. Its RESULT_OK returns
			// through onActivityResult on request code 65533.
			Intent intent = new Intent(this, ChooseDistrictActivity.class);
			intent.putExtra("city", mHotCityMaps.get(view.getId()));
			startActivityForResult(intent, 65533);
		}
	}

	/*
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, so the caller sees
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

}
