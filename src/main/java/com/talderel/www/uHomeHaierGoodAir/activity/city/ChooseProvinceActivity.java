/*
 * Lets the user pick a location from a list of provinces loaded asynchronously from
 * DatabaseManager, headed by a fixed grid of sixteen hot cities. onCreate reads the mode extra
 * before building the header, because setupHotCities reads cityMode. It also builds the list view
 * before the adapter, because setupAdapter attaches to provinceList. Tapping a province opens
 * ChooseCityActivity; tapping a hot city either returns it at once in weather mode or opens
 * ChooseDistrictActivity. onActivityResult passes either child's OK result back to the caller with
 * a province extra and then finishes. The letter bar scrolls the list to the first province under
 * a letter.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.city;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talderel.www.uHomeHaierGoodAir.utils.AreaItem;
import com.talderel.www.uHomeHaierGoodAir.utils.ViewUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.AlphaAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.view.LetterBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseProvinceActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Serves both as the intent extra key and as the value that turns on weather mode: when the
	 * extra equals this string, hot cities may be disabled and a hot-city tap returns at once.
	 */
	public static final String CITY_WEATHER_FLAG = "city_weather";

	private static final String TAG = "ChooseProvinceActivity";

	private ActionBar actionBar;

	private String selectedProvince;

	private String selectedCity;

	private String selectedDistrict;

	private ListView provinceList;

	private LinearLayout hotCityHeader;

	private AlphaAdapter<AreaItem> adapter;

	private String cityMode;

	private DatabaseManager areaManager;

	/**
	 * Province rows shared by the adapter and the load callback; it starts empty, so the first
	 * adapter shows nothing until loading appends to it.
	 */
	private List<AreaItem> areas = new ArrayList<>();

	/**
	 * Maps each hot-city TextView id to its display name; setupHotCities fills it and onClick
	 * reads it to build the result extras.
	 */
	private HashMap<Integer, String> cityNameById = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_province_layout);

		// Real weather flag
		cityMode = getIntent().getStringExtra(CITY_WEATHER_FLAG);

		setupActionBar();

		setupListView();

		setupAdapter();

		// Runs last so that the callback rebuilds its adapter on a list view that already exists.
		loadProvinces();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// -1 equals Activity.RESULT_OK; a cancelled child leaves this screen open so the user can
		// choose again.
		if (resultCode == -1)
		{
			// 65534 is the request code used for a province row, so the province is added to the
			// child's data before it is passed upward.
			if (requestCode == 65534)
			{
				data.putExtra("province", selectedProvince);

				setResult(-1, data);
			}
			else if (requestCode == 65533)
			{
				// 65533 comes from a hot city, which carries no province, so an empty province is
				// sent.
				data.putExtra("province", "");

				setResult(-1, data);
			}

			// Any OK result closes this screen, even for another request code; in that case no
			// result is set here.
			finish();
		}
	}

	private void loadProvinces()
	{
		areaManager = DatabaseManager.getInstance(this);

		areaManager.getProvincesAsync(getString(R.string.string_china), new IUiCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				@SuppressWarnings("unchecked")
				ArrayList<AreaInfo> areaInfoes = (ArrayList<AreaInfo>) result;

				addAreas(areaInfoes);
			}

			@Override
			public void onFailure(BaseException error)
			{

			}

			public void addAreas(ArrayList<AreaInfo> areaInfoes)
			{
				// Appends rather than replaces, then builds a fresh adapter over the same list; an
				// empty result leaves both the list and the adapter untouched.
				if (!areaInfoes.isEmpty())
				{
					for (AreaInfo areaInfo : areaInfoes)
					{
						AreaItem areaItem = new AreaItem(areaInfo);

						areas.add(areaItem);
					}

					setupAdapter();
				}
			}
		});
	}

	private void setupActionBar()
	{
		actionBar = getActionBar();

		actionBar.setDisplayHomeAsUpEnabled(false);

		actionBar.setHomeButtonEnabled(true);

		actionBar.setDisplayShowHomeEnabled(false);

		actionBar.setDisplayShowTitleEnabled(false);

		// The default home icon and title are hidden so that only the inflated custom layout
		// shows.
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		@SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.actionbar_layout, null);

		TextView titleTV = (TextView) customView.findViewById(R.id.action_title);

		ImageButton leftImageBtn = (ImageButton) customView.findViewById(R.id.left_icon);

		leftImageBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				onBackPressed();
			}
		});

		ImageButton rightImageBtn = (ImageButton) customView.findViewById(R.id.right_icon);

		// Clearing the drawable leaves the right button blank on this screen.
		rightImageBtn.setImageDrawable(null);

		titleTV.setText(R.string.choose_province_title);

		actionBar.setCustomView(customView);
	}

	private void setupListView()
	{
		setupHotCities();

		provinceList = (ListView) findViewById(R.id.list);

		// Added as a non-selectable header, so it occupies list position 0 and shifts every
		// province row down by one.
		provinceList.addHeaderView(hotCityHeader, null, false);

		LetterBarView letterBar = (LetterBarView) findViewById(R.id.letter_bar);

		letterBar.setOnLetterSelectListener(new LetterBarView.OnLetterSelectListener()
		{
			@Override
			public void onLetterSelect(String letter)
			{
				// Letter taps are ignored while the province list is still empty.
				if (areas == null || areas.size() > 0)
				{
					if ("#".equalsIgnoreCase(letter))
					{
						// "#" scrolls to the hot-city header at the top.
						provinceList.setSelection(0);
					}
					else if (adapter != null && adapter.hasLetter(letter))
					{
						int position = adapter.getLetterPosition(letter);
						// Adds one for the header: a letter whose first province is at adapter
						// position 3 scrolls the list to position 4.
						provinceList.setSelection(position + 1);
					}
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	private void setupHotCities()
	{
	    hotCityHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hot_city_layout, null);

		List<String> cities = new ArrayList<>();

		cities.add(getString(R.string.string_beijing)); // Beijing
		cities.add(getString(R.string.string_shanghai)); // Shanghai
		cities.add(getString(R.string.string_guangzhou)); // Guangzhou
		cities.add(getString(R.string.string_shenzhen)); // Shenzhen
		cities.add(getString(R.string.string_haerbin));  // Harbin
		cities.add(getString(R.string.string_shenyang)); // Shenyang
		cities.add(getString(R.string.string_nanjing)); // Nanjing
		cities.add(getString(R.string.string_chongqing)); // Chongqing
		cities.add(getString(R.string.string_xianggang)); // Xiang Gang
		cities.add(getString(R.string.string_huhehaote)); // Huhehaote
		cities.add(getString(R.string.string_changsha)); // Changsha
		cities.add(getString(R.string.string_hangzhou)); // Hangzhou
		cities.add(getString(R.string.string_dali)); // Dali
		cities.add(getString(R.string.string_aomen)); // Macao
		cities.add(getString(R.string.string_zhegnzhou)); // Zhengzhou
		cities.add(getString(R.string.string_dalian)); // Dalian

		// 是否是实时天气比较的
		List<String> unableIds;

		DatabaseManager databaseManager = DatabaseManager.getInstance(this);

		// In weather mode the database reports which of these names to disable, as index strings;
		// otherwise nothing is disabled.
		if (CITY_WEATHER_FLAG.equals(cityMode))
		{
			unableIds = databaseManager.getMatchingIndexes(cities);
		}
		else
		{
			unableIds = new ArrayList<>();
		}

		TextView city1 = (TextView) hotCityHeader.findViewById(R.id.city_1);

		cityNameById.put(R.id.city_1, cities.get(0));

		// Indexes are compared as two-digit strings, so "00" matches the first name and "15" the
		// sixteenth. A disabled city is dimmed to half opacity and gets no click listener, so
		// onClick never fires for it.
		if (unableIds.contains("00"))	city1.setAlpha(0.5f);
		else
			city1.setOnClickListener(this);

		TextView city2 = (TextView) hotCityHeader.findViewById(R.id.city_2);

		cityNameById.put(R.id.city_2, cities.get(1));

		if (unableIds.contains("01"))	city2.setAlpha(0.5f);
		else
			city2.setOnClickListener(this);

		TextView city3 = (TextView) hotCityHeader.findViewById(R.id.city_3);

		cityNameById.put(R.id.city_3, cities.get(2));

		if (unableIds.contains("02"))	city3.setAlpha(0.5f);
		else
			city3.setOnClickListener(this);

		TextView city4 = (TextView) hotCityHeader.findViewById(R.id.city_4);

		cityNameById.put(R.id.city_4, cities.get(3));

		if (unableIds.contains("03"))	city4.setAlpha(0.5f);
		else
			city4.setOnClickListener(this);

		TextView city5 = (TextView) hotCityHeader.findViewById(R.id.city_5);

		cityNameById.put(R.id.city_5, cities.get(4));

		if (unableIds.contains("04"))	city5.setAlpha(0.5f);
		else
			city5.setOnClickListener(this);

		TextView city6 = (TextView) hotCityHeader.findViewById(R.id.city_6);

		cityNameById.put(R.id.city_6, cities.get(5));

		if (unableIds.contains("05"))	city6.setAlpha(0.5f);
		else
			city6.setOnClickListener(this);


		TextView city7 = (TextView) hotCityHeader.findViewById(R.id.city_7);

		cityNameById.put(R.id.city_7, cities.get(6));

		if (unableIds.contains("06"))	city7.setAlpha(0.5f);
		else
			city7.setOnClickListener(this);


		TextView city8 = (TextView) hotCityHeader.findViewById(R.id.city_8);

		cityNameById.put(R.id.city_8, cities.get(7));

		if (unableIds.contains("07"))	city8.setAlpha(0.5f);
		else
			city8.setOnClickListener(this);


		TextView city9 = (TextView) hotCityHeader.findViewById(R.id.city_9);

		cityNameById.put(R.id.city_9, cities.get(8));

		if (unableIds.contains("08"))	city9.setAlpha(0.5f);
		else
			city9.setOnClickListener(this);


		TextView city10 = (TextView) hotCityHeader.findViewById(R.id.city_10);

		cityNameById.put(R.id.city_10, cities.get(9));

		if (unableIds.contains("09"))	city10.setAlpha(0.5f);
		else
			city10.setOnClickListener(this);


		TextView city11 = (TextView) hotCityHeader.findViewById(R.id.city_11);

		cityNameById.put(R.id.city_11, cities.get(10));

		if (unableIds.contains("10"))	city11.setAlpha(0.5f);
		else
			city11.setOnClickListener(this);


		TextView city12 = (TextView) hotCityHeader.findViewById(R.id.city_12);

		cityNameById.put(R.id.city_12, cities.get(11));

		if (unableIds.contains("11"))	city12.setAlpha(0.5f);
		else
			city12.setOnClickListener(this);


		TextView city13 = (TextView) hotCityHeader.findViewById(R.id.city_13);

		cityNameById.put(R.id.city_13, cities.get(12));

		if (unableIds.contains("12"))	city13.setAlpha(0.5f);
		else
			city13.setOnClickListener(this);


		TextView city14 = (TextView) hotCityHeader.findViewById(R.id.city_14);

		cityNameById.put(R.id.city_14, cities.get(13));

		if (unableIds.contains("13"))	city14.setAlpha(0.5f);
		else
			city14.setOnClickListener(this);


		TextView city15 = (TextView) hotCityHeader.findViewById(R.id.city_15);

		cityNameById.put(R.id.city_15, cities.get(14));

		if (unableIds.contains("14"))	city15.setAlpha(0.5f);
		else
			city15.setOnClickListener(this);


		TextView city16 = (TextView) hotCityHeader.findViewById(R.id.city_16);

		cityNameById.put(R.id.city_16, cities.get(15));

		if (unableIds.contains("15"))	city16.setAlpha(0.5f);
		else
			city16.setOnClickListener(this);
	}

	private void setupAdapter()
	{
		// Called once with the empty list during onCreate and again after each successful load;
		// each call replaces both the adapter and the item listener.
		adapter = new AlphaAdapter<AreaItem>(this.getContext(), areas)
		{
			@Override
			public void bindItemView(int pos, View convertView, AreaItem model)
			{
				TextView titleTV = (TextView) ViewUtils.findView(convertView, R.id.news_title);

				titleTV.setText(model.getAreaInfo().getAreaName());
			}
		};

		provinceList.setAdapter(adapter);

		provinceList.setOnItemClickListener(new AlphaAdapter.AlphaItemClickListener<AreaItem>()
		{
			@Override
			public void onAlphaItemSelected(AreaItem model)
			{
				Intent intent = new Intent(ChooseProvinceActivity.this, ChooseCityActivity.class);

				intent.putExtra("province", model.getAreaInfo().getAreaName());

				// The request code 65534 tells onActivityResult to attach this screen's province
				// to the returned data.
				startActivityForResult(intent, 65534);
			}
		});
	}

	@Override
	public void onClick(View view)
	{
		// In weather mode the hot city is final: its name goes out as both district and city, and
		// the screen closes without a further step.
		if (CITY_WEATHER_FLAG.equals(cityMode))
		{
			Intent intent = new Intent();

			intent.putExtra("district", cityNameById.get(view.getId()));

			intent.putExtra("city", cityNameById.get(view.getId()));

			setResult(RESULT_OK, intent);

			finish();
		}
		else
		{
			Intent intent = new Intent(this, ChooseDistrictActivity.class);

			intent.putExtra("city", cityNameById.get(view.getId()));

			// 65533 makes onActivityResult send an empty province along with the district result.
			startActivityForResult(intent, 65533);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Set before super so the caller sees a cancel when the screen closes through back or the
		// left action-bar button.
		setResult(RESULT_CANCELED);

		super.onBackPressed();
	}
}
