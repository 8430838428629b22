/*
 * Fills a RecyclerView whose rows are Pairs of a type tag and a payload: tag 0 carries a
 * WeatherInfo, tag 1 a list of SceneData and tag 2 a list of DeviceGroup. getItemViewType reads
 * the tag, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts
 * the payload and fills that holder. The edit button and the weather layout send clicks to this
 * adapter's onClick, which forwards them to the HandleItemClickListener, and each scene icon calls
 * autoExcute with its own scene. Each room holder owns a ViewPager with a number-and-dot page
 * indicator that is refreshed on bind and on page selection.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cicue.toast.DpUtil;
import com.cicue.toast.ViewFinder;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces.HandleHomeCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces.HandleItemClickListener;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.utils.WeatherIcon;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备适配器
 */
public class HomeDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	private static final String TAG = "HomeDeviceListAdapter";
	private Activity activity;
	private LayoutInflater inflater;
	private final static String NONE_VALUE = "NONE";
	private static final int DEFAULT_COUNT = 13;
	/**
	 * Each item's Pair.first must be one of these tags, because getItemViewType returns it
	 * unchanged and onCreateViewHolder returns a null holder for any other value.
	 */
	private static final int TYPE_WEATHER = 0;
	private static final int TYPE_AUTOMATION = 1;
	private static final int TYPE_ROOM = 2;

	private List<WeatherInfo> weatherList = new ArrayList<WeatherInfo>();
	/** 设备操作监听器 **/
	private HandleItemClickListener itemClickListener;
	private HandleHomeCityWeatherInterface weatherListener;
	/** 滑动时用 **/
	public static int currentPage = 0;
	private boolean isSmallScreen = false;

	/** 数据列表 **/
	private List<Pair<Integer, Object>> items = new ArrayList<Pair<Integer, Object>>();

	/**
	 * 构造
	 */
	public HomeDeviceListAdapter(Activity activity, List<Pair<Integer, Object>> iteminfo, HandleItemClickListener l, HandleHomeCityWeatherInterface listener) {
		super();
		// The caller's list is kept by reference, not copied, so positions and counts are read
		// from it on every call.
		this.items = iteminfo;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		this.itemClickListener = l;
		this.weatherListener = listener;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		if (screenW <= 1080) {
			isSmallScreen = true;
		}

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null when viewType matches none of the three tags.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case TYPE_WEATHER:
				View weatherView = inflater.inflate(R.layout.myhome_weather, parent, false);
				// The field keeps the most recently created weather holder.
				weatherHolder = new WeatherViewHolder(weatherView, activity);
				holder = weatherHolder;
			break;
			case TYPE_AUTOMATION:
				View view1 = inflater.inflate(R.layout.myhome_device_automation, parent, false);
				holder = new AutomationViewHolder(view1);
			break;
			case TYPE_ROOM:
				View view = inflater.inflate(R.layout.room_item_card_view_layout, parent, false);
				holder = new RoomViewHolder(view, activity);
			break;
			default:

			break;
		}
		return holder;
	}

	/**
	 * Each room holder has its own devices list and roomAdapter. Binding replaces the holder's
	 * list contents in place, so its pager shows the data of the bound room.
	 */
	private void bindRoomItem(RoomViewHolder holder, int position) {
		// The list is cleared before the null check, so a null device list leaves the holder's
		// list empty, and the pager is notified either way.
		holder.devices.clear();
		Pair<Integer, Object> pair = items.get(position);
		List<DeviceGroup> deviceGroups = (List<DeviceGroup>) pair.second;
		if (deviceGroups != null) {
			holder.devices.addAll(deviceGroups);
		}
		// Rebuilds the dots for the new count before the pager is notified; the pager's current
		// item picks the highlighted dot.
		holder.setIndicatorCount(holder.devices.size());
		holder.roomAdapter.notifyDataSetChanged();
	}

	private WeatherViewHolder weatherHolder;

	@Nullable
	private String getWarningText() {
		// The warning text of the first entry.
		if (weatherList != null && weatherList.size() > 0) {
			WeatherInfo inf = weatherList.get(0);
			if (inf != null) {
				return inf.getWarningText();
			}
		}
		return null;
	}

	private void bindWeatherItem(WeatherViewHolder holder, int position) {
		Pair<Integer, Object> pair = items.get(position);
		WeatherInfo inf = (WeatherInfo) pair.second;
		// A null payload leaves the recycled views exactly as the previous bind left them.
		if (inf != null) {
			// A null bitmap for the weather string falls back to the icon for the fixed string
			// "无".
			Bitmap weatherBitmap = WeatherIcon.getPic(activity, inf.getWeather());
			if (weatherBitmap != null) {
				holder.weatherImage.setImageBitmap(weatherBitmap);

			} else {
				Bitmap unknown = WeatherIcon.getPic(activity, "无");
				holder.weatherImage.setImageBitmap(unknown);

			}
			// val starts at 10 and returns to 10 when getWindSpeed is null or not an integer, so
			// such values land in the first band.
			int val = 10;
			try {
				if (inf != null) {
					val = Integer.parseInt(inf.getWindSpeed());
				}
			} catch (Exception e) {
				val = 10;
			}
			// Bands by val: below 50 level1, 50 to 99 level2, 100 to 149 level3, 150 to 199
			// level4, 200 to 299 level5, 300 and up level6. For example "120" gives
			// aqi_light_pollution on weather_level3.
			if (val < 50) {
				// Only the first band handles a null string, showing "10"; the other bands print
				// the raw getWindSpeed text before the label.
				if (inf.getWindSpeed() != null) {
					holder.pmText.setText(inf.getWindSpeed() + activity.getString(R.string.aqi_excellent));
				} else {
					holder.pmText.setText("10" + activity.getString(R.string.aqi_excellent));
				}

				holder.pmText.setBackgroundResource(R.drawable.weather_level1);
			} else if (val < 100) {
				holder.pmText.setText(inf.getWindSpeed() + activity.getString(R.string.aqi_good));
				holder.pmText.setBackgroundResource(R.drawable.weather_level2);
			} else if (val < 150) {
				holder.pmText.setText(inf.getWindSpeed() + activity.getString(R.string.aqi_light_pollution));
				holder.pmText.setBackgroundResource(R.drawable.weather_level3);
			} else if (val < 200) {
				holder.pmText.setText(inf.getWindSpeed() + activity.getString(R.string.aqi_medium_pollution));
				holder.pmText.setBackgroundResource(R.drawable.weather_level4);
			} else if (val < 300) {
				holder.pmText.setText(inf.getWindSpeed() + activity.getString(R.string.aqi_severe_pollution));
				holder.pmText.setBackgroundResource(R.drawable.weather_level5);
			} else {
				holder.pmText.setText(inf.getWindSpeed() + activity.getString(R.string.aqi_heavy_pollution));
				holder.pmText.setBackgroundResource(R.drawable.weather_level6);
			}
			// Strictly greater than 100, so val 100 shows the level3 style but keeps the
			// suggestion and padding hidden.
			if (val > 100) {
				// 可见
				holder.suggestText.setVisibility(View.VISIBLE);
				holder.topPadding.setVisibility(View.VISIBLE);
			} else {
				holder.suggestText.setVisibility(View.GONE);
				holder.topPadding.setVisibility(View.GONE);
			}
			// Shows getPm25 followed by a percent sign, or "-" when it is null.
			if (inf.getPm25() != null) {
				holder.humidityText.setText(inf.getPm25() + "%");
			} else {
				holder.humidityText.setText("-");
			}

			// Shows getHumidity, a slash, getLowTemp and a degree sign; when getLowTemp is null
			// the text from an earlier bind is left in place, and the city text works the same
			// way.
			if (inf.getLowTemp() != null) {
				holder.tmpText.setText(inf.getHumidity() + "/" + inf.getLowTemp() + "°");
			}
			if (inf.getCityName() != null) {
				holder.cityText.setText(inf.getCityName());
			}
		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The instanceof checks skip binding when the holder class does not match the tag at this
		// position.
		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
			case TYPE_WEATHER:
				if (holder instanceof WeatherViewHolder) {
					bindWeatherItem((WeatherViewHolder) holder, position);
				}
			break;
			case TYPE_AUTOMATION:
				if (holder instanceof AutomationViewHolder) {
					bindAutomationItem((AutomationViewHolder) holder, position);
				}
			break;
			case TYPE_ROOM:
				if (holder instanceof RoomViewHolder) {
					bindRoomItem((RoomViewHolder) holder, position);
				}
			break;
			default:

			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Unboxes the Integer tag, so a Pair with a null first throws here.
		return items.get(position).first;
	}

	/**
	 * 设置数据源
	 * 
	 * @param items
	 */
	public void setItems(List<Pair<Integer, Object>> items) {
		// Replaces the reference and redraws every row, with no per-item change events.
		this.items = items;
		notifyDataSetChanged();
	}

	private void bindAutomationItem(AutomationViewHolder holder, int position) {
		Pair<Integer, Object> pair = items.get(position);
		List<SceneData> scenes = (List<SceneData>) pair.second;

		// A null list leaves the scene views from an earlier bind untouched.
		if (scenes != null) {
			// Both rows are emptied first, so rebinding never adds duplicate scene views.
			holder.sceneLayout.removeAllViews();
			holder.sceneLayout2.removeAllViews();
			// More than five scenes go into sceneLayout; five or fewer go into sceneLayout2, and
			// the other row is hidden.
			if (scenes.size() > 5) {
				holder.sceneLayout2.setVisibility(View.GONE);
				holder.sceneLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < scenes.size(); i++) {
					SceneData sceneData = scenes.get(i);
					View sceneView = createSceneView(sceneData, scenes.size(), i);
					holder.sceneLayout.addView(sceneView);
				}
			} else {
				holder.sceneLayout2.setVisibility(View.VISIBLE);
				holder.sceneLayout.setVisibility(View.GONE);
				for (int i = 0; i < scenes.size(); i++) {
					SceneData sceneData = scenes.get(i);
					View sceneView = createSceneView(sceneData, scenes.size(), i);
					holder.sceneLayout2.addView(sceneView);
				}
			}
		}

	}

	/**
	 * 页面点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the edit button and the weather layout register this adapter as their listener, in
		// their holders' constructors; every other id falls through.
		switch (v.getId()) {
			// 编辑自动化的触发和执行
			case R.id.home_automation_edit:
				itemClickListener.edit(v);
				break;
			case R.id.myhome_weather_layout:
				itemClickListener.weatherDetail();
				break;
			default:
				break;
		}
	}

	// 自动化viewHolder
	class AutomationViewHolder extends RecyclerView.ViewHolder {
		ImageView editButton;
		LinearLayout sceneLayout, sceneLayout2;

		public AutomationViewHolder(View view) {
			super(view);
			editButton = (ImageView) ViewFinder.find(view, R.id.home_automation_edit);
			sceneLayout = (LinearLayout) ViewFinder.find(view, R.id.home_automation_linearlayout);
			sceneLayout2 = (LinearLayout) ViewFinder.find(view, R.id.home_automation_linearlayout2);
			// Clicks reach the outer adapter's onClick, which passes the button itself to edit.
			editButton.setOnClickListener(HomeDeviceListAdapter.this);
		}
	}

	private View createSceneView(final SceneData sceneData, int count, int i) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflated without a parent, so the params set here are the ones the receiving
		// LinearLayout uses.
		View automationView = inflater.inflate(R.layout.automation_layout, null);
		// For 3 scenes, indices 0 and 1 get an 18dp right margin and index 2 gets none; for 6
		// scenes every view gets the margin.
		if (count > 5 || i != count - 1) {
			// 滑动显示或不处于最后一个位置时，设置图片的右边距为18dp
			params.setMargins(0, 0, DpUtil.dpToPx(activity, 18), 0);
		}
		automationView.setLayoutParams(params);
		ImageView img = (ImageView) ViewFinder.find(automationView, R.id.home_automation_img);
		String scaType = sceneData.getScaType();
		// A switch on a String throws NullPointerException if getScaType returns null; codes not
		// listed leave the image's background unchanged.
		switch (scaType) {
			// 回家 "1", 离家"2", 晚安"3", 预约"4" ,爱我"5", 自定义"-1"
			case "1":
				img.setBackgroundResource(R.drawable.icon_smart_gohome_normal);
				break;
			case "2":
				img.setBackgroundResource(R.drawable.icon_smart_leavehome_normal);
				break;
			case "3":
				img.setBackgroundResource(R.drawable.icon_smart_goodnight_normal);
				break;
			case "4":
				img.setBackgroundResource(R.drawable.icon_smart_makeappointment_normal);
				break;
			case "5":
				img.setBackgroundResource(R.drawable.icon_smart_love_normal);
				break;
			case "-1":
				img.setBackgroundResource(R.drawable.icon_smart_custom_normal);
				break;

		}
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sceneData is final and captured, so each icon reports its own scene.
				itemClickListener.autoExcute(v, sceneData);
			}
		});
		TextView action = (TextView) ViewFinder.find(automationView, R.id.home_automation_text);
		action.setText(sceneData.getSceneName());
		return automationView;
	}

	// 天气viewHolder
	class WeatherViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout weatherLayout;
		TextView cityText, tmpText, humidityText, pmText, suggestText;
		ImageView weatherImage, humidityImage;
		View topPadding;

		public WeatherViewHolder(View itemView, Activity activity) {
			super(itemView);
			weatherLayout = (RelativeLayout) ViewFinder.find(itemView, R.id.myhome_weather_layout);
			cityText = (TextView) ViewFinder.find(itemView, R.id.myhome_weather_city);
			weatherImage = (ImageView) ViewFinder.find(itemView, R.id.myhome_weather_img);
			tmpText = (TextView) ViewFinder.find(itemView, R.id.myhome_weather_tmp);
			humidityImage = (ImageView) ViewFinder.find(itemView, R.id.myhome_weather_humity_img);
			humidityText = (TextView) ViewFinder.find(itemView, R.id.myhome_weather_humity_text);
			pmText = (TextView) ViewFinder.find(itemView, R.id.myhome_weather_pm);
			suggestText = (TextView) ViewFinder.find(itemView, R.id.myhome_weather_suggest);
			topPadding = ViewFinder.find(itemView, R.id.myhome_weather_top_padding);
			// A click anywhere on the weather layout reaches the adapter's onClick and then
			// weatherDetail.
			weatherLayout.setOnClickListener(HomeDeviceListAdapter.this);
		}

	}

	// 房间viewHolder
	class RoomViewHolder extends RecyclerView.ViewHolder {
		ViewPager viewPager;
		/**
		 * Created once per holder and refilled in place by bindRoomItem, so roomAdapter always
		 * sees the same list object.
		 */
		List<DeviceGroup> devices = new ArrayList<DeviceGroup>();
		RoomPagerAdapter roomAdapter;
		private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int pos) {
				// Sets the shared static page first, then moves only this holder's dots and
				// numbers.
				currentPage = pos;
				updateIndicator(currentPage);
			}

		};

		/**
		 * -1 means no dot is highlighted yet; updateIndicator then only selects and has nothing to
		 * clear.
		 */
		int selectedIndex = -1;
		// 指示器
		LinearLayout positionLayout;// 指示器 布局
		TextView indexText; // 当前位置指示器
		TextView totalText; // 总量指示器

		public RoomViewHolder(View itemView, Activity activity) {
			super(itemView);
			viewPager = (ViewPager) itemView.findViewById(R.id.myhome_viewpager);
			// 指示器初始化
			positionLayout = (LinearLayout) itemView.findViewById(R.id.myhome_room_position);// 指示器 布局
			indexText = (TextView) itemView.findViewById(R.id.myhome_room_indicator_num); // 当前位置指示器
			totalText = (TextView) itemView.findViewById(R.id.myhome_room_indicator_num_all);// 总量指示器
			// The adapter is built on this holder's devices list by reference and stored in this
			// holder; bindRoomItem notifies the adapter of the holder it binds.
			roomAdapter = new RoomPagerAdapter(devices, activity, itemClickListener);

			viewPager.setAdapter(roomAdapter);
			viewPager.addOnPageChangeListener(pageChangeListener);
			// devices is still empty here, so the indicator reads "1" and "/0" until the first
			// bind.
			setIndicatorCount(devices.size());
		}

		public void setIndicatorCount(int count) {
			// 清空指示器
			clearIndicators();
			// 索引恢复
			selectedIndex = -1;
			// Zero or one group adds no dots, and the text shows position 1.
			if (count <= 1) {
				// 如果没有数据，或是只有一个数据，都显示 1/1
				updateIndicator(0);
			} else {
				// 根据设备组数量调整指示器
				for (int i = 0; i < count; i++) {
					// Each dot is a new unselected ImageView with 3dp side margins, added in page
					// order so child index equals page index.
					ImageView imageView = new ImageView(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.leftMargin = (int) DensityUtil.dpToPx(activity, 3);
					params.rightMargin = (int) DensityUtil.dpToPx(activity, 3);
					// 设置默认未选中
					imageView.setImageResource(R.drawable.room_unselect);
					positionLayout.addView(imageView, params);
				}
				if (count == 1) {
					// 如果只有一个设备组
					updateIndicator(0);
				} else {
					// 如果有多个设备组，则显示当前位置
					updateIndicator(viewPager.getCurrentItem());
				}
			}
		}

		/**
		 * 清空指示器
		 */
		private void clearIndicators() {
			// Removing every dot is why setIndicatorCount also resets selectedIndex to -1, which
			// would otherwise point at a removed child.
			positionLayout.removeAllViews();
		}

		/**
		 * 更新指示器
		 * 
		 * @param pos
		 */
		private void updateIndicator(int pos) {
			indexText.setText((pos + 1) + "");
			// The total is the size of this holder's devices list, not the count passed to
			// setIndicatorCount.
			totalText.setText("/" + devices.size() + "");
			// Nothing changes when the same page is reported again, apart from the text set above.
			if (selectedIndex != pos) {
				// 位置变了，则先刷新当前
				if (selectedIndex == -1) {
					// getChildAt returns null for an index with no dot, as when the count is zero
					// or one, so the highlight is skipped.
					ImageView imageView = (ImageView) positionLayout.getChildAt(pos);
					if (imageView != null) {
						imageView.setImageResource(R.drawable.room_select);
					}
					selectedIndex = pos;
				} else {
					// 取消以前的选择项
					ImageView imageView = (ImageView) positionLayout.getChildAt(selectedIndex);
					if (imageView != null) {
						imageView.setImageResource(R.drawable.room_unselect);

					}
					// 选中当前的选择项
					ImageView imageView2 = (ImageView) positionLayout.getChildAt(pos);
					if (imageView2 != null) {
						imageView2.setImageResource(R.drawable.room_select);

					}
					selectedIndex = pos;
				}
			}
		}

	}

}
