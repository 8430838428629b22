/*
 * Drives one device page of a home-screen pager from a DeviceSettings bean and sends that page's
 * user actions back to the device. initViewToViewHolder must run first because it fills every view
 * field; when the session is really logged in it also loads the device's function list, from a
 * SharedPreferences JSON cache keyed by mac or else from the network on an AsyncTask, and uses it
 * to limit which mode and wind choices are shown. onUsdkDeviceRefreshViews is the redraw path: it
 * reads wind, PM, humidity, air quality, settings and status from the bean, then sends the status
 * code to the close, offline or open handling. setMode, setWind, openDevice and closeDevice update
 * the views and, when told to send a command, command either this bean alone or, under group
 * control, every bean of device type 113 in the device's group. Mode changes are passed on to the
 * DevicesPageListener, if one is set.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceStatus;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetAPFunlistRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetAPFunlistRequest.GetAPFunlistRequestDataBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetAPFunlistResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetAPFunlistResult.ExtrasFunctionInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetAPFunlistResult.ExtrasFunctionList;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetAPFunlistResult.GetAPFunlistResultDataBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.AnimationFactory;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DevicesPageListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Holds the views of one page together with the bean for one device at a time; setDeviceSettings
 * can swap the bean, and the view fields stay null until initViewToViewHolder is given a non-null
 * root.
 */
public class JinghuaqiPageViewHolder implements IHomePagerViewHolder {

	/**
	 * Used as the Context for preferences, resources, the network call and the one-time hint
	 * images, and as the source of the home view holder that handles sharing.
	 */
	private HomeActivity homeActivity;
	/**
	 * The offline layout and the air-level layout below it are swapped as a pair: offline() shows
	 * the first and hides the second, while unOffline() and openDevice() do the reverse, and each
	 * does so only when both fields are non-null.
	 */
	public LinearLayout linearLayout_home_jinghuaqiPageView_offline;
	public LinearLayout linearLayout_home_jinghuaqiPageView_airLevelRootView;
	/**
	 * Container for the small setting icons. refreshSettingsShowInfoViews empties and rebuilds it,
	 * and each child's id is the setting key it stands for, which is how the select and unselect
	 * methods find the child.
	 */
	public LinearLayout linearLayout_home_jinghuaqi_pageview_settingsInfoView;
	public HorizontalScrollView horizontalScrollView_home_jinghuaqi_pageview_settingsInfoView;
	public ImageView imageView_home_jinghuaqi_pageview_airLevel;
	public TextView textView_home_jinghuaqi_pageview_airLevel;
	public TextView textView_home_weather_temp;
	public TextView textview_home_jinghuaqi_pageview_leftTopInfo;
	/**
	 * Receives each mode change through onModeChanged; while it is null, mode changes reach only
	 * the views and the bean.
	 */
	private DevicesPageListener pageListener;
	/**
	 * Kept so that refreshSettingsShowInfoViews can attach it to setting icons created after
	 * setOnClickListener ran; while it is null, rebuilt icons get no click handler.
	 */
	private OnClickListener mOnClickListener;
	/**
	 * Source of all displayed state and target of every command. It also holds the function list
	 * that initFunViews stores, which isContainBaifeng reads later.
	 */
	private DeviceSettings jinghuaqiBean;
	/**
	 * Collapsed summary of the current mode. It is shown while the mode picker layout is hidden
	 * and hidden while the picker is open.
	 */
	public TextView textView_home_jinghuaqi_pageview_mode;
	public TextView textView_home_jinghuaqi_pageview_wind;
	public ImageView imageView_home_weather_pic;
	public RelativeLayout layout_home_jinghuaqi_weather;

	/**
	 * Ids of the icons built by the last refresh, cleared and refilled each time from the
	 * container's actual children, so a setting that produced no icon is not listed.
	 */
	private List<Integer> settingsShowInfoIdsList = new ArrayList<Integer>();

	/**
	 * These mode entries are shown or hidden by initFunViews. selectedModeItem and showModeItems
	 * address mode entries by child position in the mode container, so the container's child order
	 * must match the index table in getModeBoundsDrawable.
	 */
	public TextView textview_home_jinghuaqi_mode_qingxin;
	public TextView textview_home_jinghuaqi_mode_shajun;
	public TextView textview_home_jinghuaqi_mode_shuimian;
	public TextView textview_home_jinghuaqi_mode_zhineng;
	public TextView textview_home_jinghuaqi_mode_jiashiQingjin;
	public TextView textview_home_jinghuaqi_mode_kongqiQingjin;
	public TextView textview_home_jinghuaqi_mode_none;
	public TextView textview_home_jinghuaqi_mode_shuimianShajun;
	public TextView textview_home_jinghuaqi_mode_zidongShajun;

	/**
	 * Expanded mode and wind pickers. showModeItems and showWindItems open them with an animation,
	 * and hideModeItems and hideWindItems close them without one.
	 */
	public View layout_home_jinghuaqi_pageview_mode;
	public View layout_home_jinghuaqi_pageview_wind;
	public ImageButton imageButton_home_jinghuaqiPageView_share;

	/**
	 * Every child of these two containers is cast to TextView in selectedModeItem and
	 * selectedWindItem, so a child of any other type fails there.
	 */
	public LinearLayout layout_home_jinghuaqi_pageview_modeLinearLayout,
			layout_home_jinghuaqi_pageview_windLinearLayout;

	/**
	 * setWind, showWindItems and selectedWindItem map wind levels 11, 12, 13, 15 and 16 to child
	 * positions 0 to 4. The wind container must therefore hold high, mid, low, jingyin and auto in
	 * that order for the highlight to match the label.
	 */
	public TextView textview_home_jinghuaqi_wind_high;
	public TextView textview_home_jinghuaqi_wind_mid;
	public TextView textview_home_jinghuaqi_wind_low;
	public TextView textview_home_jinghuaqi_wind_jingyin;
	public TextView textview_home_jinghuaqi_wind_auto;

	/**
	 * Only stores the activity and bean; no view exists yet, so nothing that touches views may run
	 * before initViewToViewHolder.
	 */
	public JinghuaqiPageViewHolder(HomeActivity homeActivity,
			DeviceSettings deviceBean) {
		this.homeActivity = homeActivity;
		jinghuaqiBean = deviceBean;
	}

	@Override
	public void initViewToViewHolder(View rootView, int mode, int wind) {
		if (rootView != null) {

			linearLayout_home_jinghuaqiPageView_offline = (LinearLayout) rootView
					.findViewById(R.id.linearLayout_home_jinghuaqiPageView_offline);
			linearLayout_home_jinghuaqiPageView_airLevelRootView = (LinearLayout) rootView
					.findViewById(R.id.linearLayout_home_jinghuaqiPageView_airLevelRootView);
			imageView_home_jinghuaqi_pageview_airLevel = (ImageView) rootView
					.findViewById(R.id.imageView_home_jinghuaqi_pageview_airLevel);
			textView_home_jinghuaqi_pageview_airLevel = (TextView) rootView
					.findViewById(R.id.textView_home_jinghuaqi_pageview_airLevel);
			horizontalScrollView_home_jinghuaqi_pageview_settingsInfoView = (HorizontalScrollView) rootView
					.findViewById(R.id.horizontalScrollView_home_jinghuaqi_pageview_settingsInfoView);
			linearLayout_home_jinghuaqi_pageview_settingsInfoView = (LinearLayout) rootView
					.findViewById(R.id.linearLayout_home_jinghuaqi_pageview_settingsInfoView);

			textView_home_jinghuaqi_pageview_mode = (TextView) rootView
					.findViewById(R.id.textView_home_jinghuaqi_pageview_mode);

			// 自动
			textview_home_jinghuaqi_wind_auto= (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_wind_auto);
			// 清新
			textview_home_jinghuaqi_mode_qingxin = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_qingxin);
			// 无
			textview_home_jinghuaqi_mode_none = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_none);
			// 睡眠+防菌
			textview_home_jinghuaqi_mode_shuimianShajun = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_shuimianShajun);
			// 自动+防菌
			textview_home_jinghuaqi_mode_zidongShajun = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_zidongShajun);

			// 防菌
			textview_home_jinghuaqi_mode_shajun = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_shajun);
			// 睡眠
			textview_home_jinghuaqi_mode_shuimian = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_shuimian);
			// 空气轻净
			textview_home_jinghuaqi_mode_kongqiQingjin = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_kongqiQingjin);
			// 家氏轻净
			textview_home_jinghuaqi_mode_jiashiQingjin = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_jiashiQingjin);
			// 智能
			textview_home_jinghuaqi_mode_zhineng = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_mode_zhineng);

			// The collapsed wind label and the individual wind choices; setWind writes the label
			// text, and initFunViews controls which choices are visible.
			textView_home_jinghuaqi_pageview_wind = (TextView) rootView
					.findViewById(R.id.textView_home_jinghuaqi_pageview_wind);
			textview_home_jinghuaqi_wind_high = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_wind_high);
			textview_home_jinghuaqi_wind_mid = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_wind_mid);
			textview_home_jinghuaqi_wind_low = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_wind_low);
			textview_home_jinghuaqi_wind_jingyin = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_wind_jingyin);

			textview_home_jinghuaqi_pageview_leftTopInfo = (TextView) rootView
					.findViewById(R.id.textview_home_jinghuaqi_pageview_leftTopInfo);

			layout_home_jinghuaqi_pageview_mode = rootView
					.findViewById(R.id.layout_home_jinghuaqi_pageview_mode);
			layout_home_jinghuaqi_pageview_wind = rootView
					.findViewById(R.id.layout_home_jinghuaqi_pageview_wind);

			// These ids name the item containers inside the pickers, not the picker layouts bound
			// just above; their children are the individual mode and wind entries.
			layout_home_jinghuaqi_pageview_modeLinearLayout = (LinearLayout) rootView
					.findViewById(R.id.linearLayout_home_jinghuaqi_modeItems_rootView);
			layout_home_jinghuaqi_pageview_windLinearLayout = (LinearLayout) rootView
					.findViewById(R.id.linearLayout_home_jinghuaqi_windItems_rootView);
		
			// 显示天气
			imageView_home_weather_pic = (ImageView) rootView
					.findViewById(R.id.imageView_home_weather_pic);
			textView_home_weather_temp = (TextView) rootView
					.findViewById(R.id.textView_home_weather_temp);
			layout_home_jinghuaqi_weather = (RelativeLayout) rootView
					.findViewById(R.id.layout_home_jinghuaqi_weather);
			// The temperature comes from a value cached in preferences under a fixed key, and this
			// is the only place here that writes it to the view.
			textView_home_weather_temp.setText(SharedPreferencesUtil
					.getinstance(homeActivity).getString(
							"_weather_temp"));
			imageButton_home_jinghuaqiPageView_share = (ImageButton) rootView
					.findViewById(R.id.imageButton_home_jinghuaqiPageView_share);
			// The share button passes an empty string to the activity's home view holder, which
			// does the actual sharing.
			imageButton_home_jinghuaqiPageView_share
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							homeActivity.homeViewHolder
									.shareInfo("");
						}
					});
			// The function list is loaded only for a real login. Otherwise every mode and wind
			// entry keeps the visibility set in the layout, and isContainBaifeng answers true.
			if (HaierApplication.getIntenst().isRealLogin()) {
				// 请求功能列表
				loadFunList();
			}
		}
	}

	/**
	 * A cache hit applies the stored result at once, on the calling thread. A miss starts a
	 * network fetch whose result is cached only when it holds data, so a failed fetch is tried
	 * again on the next initViewToViewHolder. Nothing here expires or invalidates the cache.
	 */
	private void loadFunList() {
		// With no bean or no device there is no mac to key on, so the mode and wind entries stay
		// as the layout defines them.
		if (jinghuaqiBean != null && jinghuaqiBean.device != null) {
			String key = "haier_objJson_apFunResult|" + jinghuaqiBean.device.mac;
			String jsonString = SharedPreferencesUtil.getinstance(homeActivity)
					.getString(key);
			// A null or empty stored string counts as a cache miss and leads to the network
			// branch.
			if (!TextUtils.isEmpty(jsonString)) {
				GetAPFunlistResult result = new Gson().fromJson(jsonString,
						GetAPFunlistResult.class);
				initFunViews(result);
			} else {
				// doInBackground runs off the main thread and onPostExecute runs on it, so every
				// view change happens in onPostExecute by way of initFunViews.
				new AsyncTask<String, Integer, GetAPFunlistResult>() {

					@Override
					protected GetAPFunlistResult doInBackground(String... param) {
						GetAPFunlistResult result = null;
						// Every failure, whatever the exception type, is only printed. The result
						// then stays null, and onPostExecute changes nothing.
						try {
							// The bean field is read again on the worker thread, because
							// setDeviceSettings can change it after the task was started.
							if (jinghuaqiBean != null
									&& jinghuaqiBean.device != null) {
								result = HaierAirNetLib.getInstance(
										homeActivity)
										.getAPFunlist(
												new GetAPFunlistRequest(
														new GetAPFunlistRequestDataBean(
																jinghuaqiBean.device.mac)));
							}
						} catch (HttpRequestException e) {
							if (e != null) {
								e.printStackTrace();
							}
						} catch (JSONException e) {
							if (e != null) {
								e.printStackTrace();
							}
						} catch (HaierNetException e) {
							if (e != null) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							if (e != null) {
								e.printStackTrace();
							}
						}

						// Null when the bean or device is missing or when the request throws;
						// otherwise whatever the network library returned.
						return result;
					}

					@Override
					protected void onPostExecute(GetAPFunlistResult result) {
						super.onPostExecute(result);
						// Only a result carrying data is written to the cache and applied; a null
						// result or one without data leaves both the cache and the views
						// untouched.
						if (result != null && result.get_fun_result != null) {
							String key = "haier_objJson_apFunResult|"
									+ jinghuaqiBean.device.mac;
							// The result is stored as JSON under the mac-based key, so the next
							// load for this mac takes the cache branch and makes no request.
							SharedPreferencesUtil.getinstance(homeActivity)
									.setString(key, result.toJSON(new Gson()));
							initFunViews(result);
						}
					};

				}.execute();
			}
		}
	}

	/**
	 * The result is stored on the bean first, so isContainBaifeng can see it. Then each list that
	 * is present and non-empty hides all of its entries and shows back only those whose code it
	 * knows. A missing or empty list leaves its entries as they were, and an unknown code is
	 * ignored.
	 */
	protected void initFunViews(GetAPFunlistResult result) {
		if (jinghuaqiBean != null) {
			jinghuaqiBean.apFunlistResult = result;
		}
		if (result != null && result.get_fun_result != null) {
			GetAPFunlistResultDataBean data = result.get_fun_result;
			if (data != null && data.modeList != null
					&& data.modeList.modeInfo != null
					&& data.modeList.modeInfo.size() > 0) {
				// Hiding every entry before the loop means the list decides what is visible. An
				// entry whose code never appears stays hidden even if the layout shows it by
				// default.
				textview_home_jinghuaqi_mode_zhineng.setVisibility(View.GONE);
				textview_home_jinghuaqi_mode_shuimian.setVisibility(View.GONE);
				textview_home_jinghuaqi_mode_jiashiQingjin
						.setVisibility(View.GONE);
				textview_home_jinghuaqi_mode_kongqiQingjin
						.setVisibility(View.GONE);
				textview_home_jinghuaqi_mode_qingxin.setVisibility(View.GONE);
				textview_home_jinghuaqi_mode_shajun.setVisibility(View.GONE);
				textview_home_jinghuaqi_mode_none.setVisibility(View.GONE);
				textview_home_jinghuaqi_mode_shuimianShajun
						.setVisibility(View.GONE);
				textview_home_jinghuaqi_mode_zidongShajun
						.setVisibility(View.GONE);
				// For example, a list holding only the codes 321001 and 321002 leaves just zhineng
				// and shuimian visible, each labelled with the item's name from the server. If a
				// code appears twice, the later name wins.
				for (ExtrasFunctionInfo item : data.modeList.modeInfo) {
					if (item != null) {
						// <!-- 空气轻净 -->
						if ("321008".equals(item.code)) {
							textview_home_jinghuaqi_mode_kongqiQingjin
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_kongqiQingjin
									.setText(item.name);

							// <!-- 智能 -->
						} else if ("321001".equals(item.code)) {
							textview_home_jinghuaqi_mode_zhineng
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_zhineng
									.setText(item.name);

							// <!-- 自动+防菌 -->
						} else if ("321004".equals(item.code)) {
							textview_home_jinghuaqi_mode_zidongShajun
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_zidongShajun
									.setText(item.name);
							// <!-- 清新 -->
						} else if ("321006".equals(item.code)) {
							textview_home_jinghuaqi_mode_qingxin
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_qingxin
									.setText(item.name);

							// <!-- 家氏轻净 -->
						} else if ("321007"
								.equals(item.code)) {
							textview_home_jinghuaqi_mode_jiashiQingjin
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_jiashiQingjin
									.setText(item.name);

							// <!-- 无 -->
						} else if ("321000".equals(item.code)) {
							textview_home_jinghuaqi_mode_none
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_none
									.setText(item.name);

							// <!-- 睡眠 -->
						} else if ("321002".equals(item.code)) {
							textview_home_jinghuaqi_mode_shuimian
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_shuimian
									.setText(item.name);
							// <!-- 睡眠+防菌 -->
						} else if ("321005"
								.equals(item.code)) {
							textview_home_jinghuaqi_mode_shuimianShajun
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_shuimianShajun
									.setText(item.name);
							// <!-- 防菌 -->
						} else if ("321003".equals(item.code)) {
							textview_home_jinghuaqi_mode_shajun
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_mode_shajun
									.setText(item.name);
						}
					}
				}
			}

			// The wind list is handled separately, and the same code strings select different
			// views here. For instance, 321001 shows zhineng in the mode list but mid in the wind
			// list.
			if (data != null && data.windList != null
					&& data.windList.windInfo != null
					&& data.windList.windInfo.size() > 0) {
				textview_home_jinghuaqi_wind_high.setVisibility(View.GONE);
				textview_home_jinghuaqi_wind_mid.setVisibility(View.GONE);
				textview_home_jinghuaqi_wind_low.setVisibility(View.GONE);
				textview_home_jinghuaqi_wind_jingyin.setVisibility(View.GONE);
				textview_home_jinghuaqi_wind_auto.setVisibility(View.GONE);
				for (ExtrasFunctionInfo item : data.windList.windInfo) {
					if (item != null) {
						// <!-- 自动 -->
						if ("321004".equals(item.code)) {
							textview_home_jinghuaqi_wind_auto.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_wind_auto.setText(R.string.string_home_wind_auto);
							// <!-- 高 -->
						} else if ("321000".equals(item.code)) {
							textview_home_jinghuaqi_wind_high
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_wind_high
									.setText(R.string.string_home_wind_high);

							// <!-- 低 -->
						} else if ("321002".equals(item.code)) {
							textview_home_jinghuaqi_wind_low
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_wind_low
									.setText(R.string.string_home_wind_low);

							// <!-- 中 -->
						} else if ("321001".equals(item.code)) {
							textview_home_jinghuaqi_wind_mid
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_wind_mid
									.setText(R.string.string_home_wind_mid);

							// <!-- 静音 -->
						} else if ("321003".equals(item.code)) {
							textview_home_jinghuaqi_wind_jingyin
									.setVisibility(View.VISIBLE);
							textview_home_jinghuaqi_wind_jingyin
									.setText(R.string.string_home_wind_jingyin);
						}
					}
				}
			}
		}
	}

	@Override
	public void onUsdkDeviceRefreshViews(Message msg) {
		if (jinghuaqiBean != null && homeActivity != null) {
			int windLevel = jinghuaqiBean.getCurrentWind(homeActivity);
			// Passing false updates only the wind label; no command goes to the device during a
			// refresh.
			setWind(windLevel, false);

			String pm2d5 = jinghuaqiBean.getApPM(homeActivity);
			String humidity = jinghuaqiBean
					.getApEnvironmentHumidity(homeActivity);
			// PM and humidity are joined with a newline so they appear on two lines of the same
			// TextView.
			String leftTopInfoString = pm2d5 + "\n" + humidity;
			if (textview_home_jinghuaqi_pageview_leftTopInfo != null) {
				textview_home_jinghuaqi_pageview_leftTopInfo
						.setText(leftTopInfoString);
			}
			// Air level sets both the image alpha and the label. For example, level 3 gives alpha
			// 150 and label index 2. Levels 4 and 5 share label index 3 but get alpha 100 and 50.
			// Any value outside 1 to 5 is treated like level 1.
			int airLevel = jinghuaqiBean.getApAirQuality(homeActivity);
			Log.e("净化器","airLevel=" + airLevel);
			// The string array needs at least four entries, because index 3 is read for levels 4
			// and 5.
			String[] airLevelArray = homeActivity.getResources()
					.getStringArray(R.array.stringArray_airQuality);
			String airLevelString = airLevelArray[0];
			switch (airLevel) {
			case 1:
				imageView_home_jinghuaqi_pageview_airLevel.setAlpha(225);
				airLevelString = airLevelArray[0];
				break;
			case 2:
				imageView_home_jinghuaqi_pageview_airLevel.setAlpha(200);
				textView_home_jinghuaqi_pageview_airLevel
						.setText(airLevelArray[1]);
				airLevelString = airLevelArray[1];
				break;
			case 3:
				imageView_home_jinghuaqi_pageview_airLevel.setAlpha(150);
				textView_home_jinghuaqi_pageview_airLevel
						.setText(airLevelArray[2]);
				airLevelString = airLevelArray[2];
				break;
			case 4:
				imageView_home_jinghuaqi_pageview_airLevel.setAlpha(100);
				airLevelString = airLevelArray[3];
				break;
			case 5:
				imageView_home_jinghuaqi_pageview_airLevel.setAlpha(50);
				airLevelString = airLevelArray[3];
				break;
			default:
				imageView_home_jinghuaqi_pageview_airLevel.setAlpha(225);
				airLevelString = airLevelArray[0];
				break;

			}
			// This formatted text replaces anything set inside the switch, so the label always
			// ends up as the air-quality template filled with the chosen string.
			textView_home_jinghuaqi_pageview_airLevel.setText(String.format(
					homeActivity
							.getString(R.string.string_home_airQualityInfo),
					airLevelString));
			

			// The icons are rebuilt before the status switch runs, so that closeDevice and offline
			// act on the current set of icons.
			refreshSettingsShowInfoViews();

			// The mode is read here but used only in the 400 branch, where it restores the
			// device's current mode in the views.
			int modeLevel = jinghuaqiBean.getCurrentMode(homeActivity);
			int status = jinghuaqiBean.getCurrentStatus(homeActivity);
			// Any status other than 200, 201 or 400 leaves the power, online and mode views as
			// they already are.
			switch (status) {
			case 200:
				unOffline();
				// Mode 200 falls into the default branch of setMode, so the summary and wind lock
				// do not change. Its only effect is to tell the listener 200 when the session is a
				// real login, or when it is not.
				setMode(200, true, false);
				closeDevice(false);
				// The hint image is shown once per install: the flag is written to preferences
				// before the image is shown, so a later refresh, even after a restart, skips it.
				if (HaierApplication.getIntenst().isRealLogin()) {
					String string_have_show_finished = SharedPreferencesUtil
							.getinstance(homeActivity).getString(
									"have_close_jinghuaqi_already");
					if (!"yes"
							.equals(string_have_show_finished)) {
						SharedPreferencesUtil
								.getinstance(homeActivity)
								.setString(
										"have_close_jinghuaqi_already",
										"yes");
						homeActivity
								.showImage(R.drawable.icon_home_option_jinghuaqi_close);
					}
				}
				break;
			case 201:
				offline();
				setMode(201, true, false);
				break;
			case 400:
				unOffline();
				// Here the views are brought back to the bean's current mode without sending a
				// command, and openDevice(false) then shows the "on" toast when the option-info
				// flag is set.
				setMode(modeLevel, true, false);
				openDevice(false);

				// Same one-time pattern as the close hint, under its own preference flag, so each
				// hint can appear once independently.
				if (HaierApplication.getIntenst().isRealLogin()) {
					String string_have_show_finished = SharedPreferencesUtil
							.getinstance(homeActivity)
							.getString(
									"have_open_jinghuaqi_already");
					if (!"yes"
							.equals(string_have_show_finished)) {
						SharedPreferencesUtil
								.getinstance(homeActivity)
								.setString(
										"have_open_jinghuaqi_already",
										"yes");
						homeActivity
								.showImage(R.drawable.icon_home_option_jinghuaqi_open);
					}
				}
				break;
			}
		}
	}

	@Override
	public void selectAllSettingShowInfoView() {
		int count = linearLayout_home_jinghuaqi_pageview_settingsInfoView
				.getChildCount();
		for (int i = 0; i < count; i++) {
			View childAt = linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.getChildAt(i);
			setSettingsInfoViewImage(childAt, true);
		}
	}

	@Override
	public void unSelectAllSettingShowInfoView() {
		int count = linearLayout_home_jinghuaqi_pageview_settingsInfoView
				.getChildCount();
		for (int i = 0; i < count; i++) {
			View childAt = linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.getChildAt(i);
			setSettingsInfoViewImage(childAt, false);
		}
	}

	@Override
	public void selectSettingShowInfoView(int id) {
		int count = linearLayout_home_jinghuaqi_pageview_settingsInfoView
				.getChildCount();
		for (int i = 0; i < count; i++) {
			View childAt = linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.getChildAt(i);
			if (id == childAt.getId()) {
				setSettingsInfoViewImage(childAt, true);
			} else {
				setSettingsInfoViewImage(childAt, false);
			}
		}
	}

	@Override
	public void setDeviceSettings(DeviceSettings deviceBean) {
		jinghuaqiBean = deviceBean;
	}

	@Override
	public DeviceSettings getDeviceSettings() {
		return jinghuaqiBean;
	}

	@Override
	public void closeDevice(boolean sendCmd) {
		if (linearLayout_home_jinghuaqi_pageview_settingsInfoView != null) {
			linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.setVisibility(View.INVISIBLE);
			linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.setEnabled(false);
		}
		if (jinghuaqiBean != null && jinghuaqiBean.device != null) {
			refreshSwitchViews(false);
			hideModeItems();
			hideWindItems();
			unSelectAllSettingShowInfoView();
			setTextColor(
					homeActivity.getResources().getColor(
							R.color.color_general_white_tran), false);
			// The toast appears only for device-reported changes, and only while the global
			// option-info flag is set.
			if (RunningDataUtil.isNeedShowOptionInfo && !sendCmd) {
				ToastAlone.showToast(homeActivity,
						R.string.string_toast_device_off, Toast.LENGTH_SHORT);
			}
			// When the session is not a real login, the listener is told mode 200 with no command
			// request, whatever sendCmd is.
			if (!HaierApplication.getIntenst().isRealLogin()) {
				onModeChanged(200, false);
			}

			if (sendCmd) {
				// Under group control the command goes to every group member of type 113, which
				// includes this device when it is in its own group. A null group, or a group with
				// no settings, means no command is sent at all, not even to this bean.
				if ("group_contral".equals(HaierApplication
						.getIntenst().getCommandType())) {
					LocalGroupBean groupBean = HaierApplication.getIntenst()
							.getDeviceGroupByDeviceMac(
									jinghuaqiBean.device.mac);
					if (groupBean != null && groupBean.deviceSettings != null) {
						for (DeviceSettings bean : groupBean.deviceSettings) {
							if (bean != null && bean.device != null) {
								int currentDeviceType = bean.device
										.getCurrentDevice();
								switch (currentDeviceType) {
								case 113:
									bean.closeDevice(homeActivity);
									break;
								}
							}
						}
					}
				} else {
					jinghuaqiBean.closeDevice(homeActivity);
				}
			}
		}
	}

	@Override
	public void openDevice(boolean sendCmd) {
		if (linearLayout_home_jinghuaqi_pageview_settingsInfoView != null) {
			linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.setVisibility(View.VISIBLE);
			linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.setEnabled(true);
		}
		if (jinghuaqiBean != null) {
			// When the session is not a real login, the listener gets the bean's current mode with
			// the command flag set to true.
			if (!HaierApplication.getIntenst().isRealLogin()) {
				int mode = jinghuaqiBean.getCurrentMode(homeActivity);
				onModeChanged(mode, true);
			}
			refreshSwitchViews(true);
			selectAllSettingShowInfoView();
			setTextColor(
					homeActivity.getResources().getColor(
							R.color.color_general_white), true);

			if (!sendCmd && RunningDataUtil.isNeedShowOptionInfo) {
				ToastAlone.showToast(homeActivity,
						R.string.string_toast_device_on, Toast.LENGTH_SHORT);
			}
			if (linearLayout_home_jinghuaqiPageView_offline != null
					&& linearLayout_home_jinghuaqiPageView_airLevelRootView != null) {
				linearLayout_home_jinghuaqiPageView_airLevelRootView
						.setVisibility(View.VISIBLE);
				linearLayout_home_jinghuaqiPageView_offline
						.setVisibility(View.GONE);
			}

			if (sendCmd) {
				if ("group_contral".equals(HaierApplication
						.getIntenst().getCommandType())) {
					LocalGroupBean groupBean = HaierApplication.getIntenst()
							.getDeviceGroupByDeviceMac(
									jinghuaqiBean.device.mac);
					if (groupBean != null && groupBean.deviceSettings != null) {
						for (DeviceSettings bean : groupBean.deviceSettings) {
							if (bean != null && bean.device != null) {
								int currentDeviceType = bean.device
										.getCurrentDevice();
								switch (currentDeviceType) {
								case 113:
									bean.openDevice(homeActivity);
									break;
								}
							}
						}
					}
				} else {
					jinghuaqiBean.openDevice(homeActivity);
				}
			}
		}
	}

	@Override
	public void offline() {
		if (linearLayout_home_jinghuaqi_pageview_settingsInfoView != null) {
			linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.setVisibility(View.INVISIBLE);
			linearLayout_home_jinghuaqi_pageview_settingsInfoView
					.setEnabled(false);
		}
		if (jinghuaqiBean != null && jinghuaqiBean.device != null) {
			if (jinghuaqiBean.device.status != null) {
				jinghuaqiBean.device.status.isOnline = false;
			} else {
				jinghuaqiBean.device.status = new DeviceStatus(false);
			}
			refreshSwitchViews(false);
			unSelectAllSettingShowInfoView();
			// The layout swap, the picker collapse and the dim colour are applied together, and
			// only when both layouts were found.
			if (linearLayout_home_jinghuaqiPageView_offline != null
					&& linearLayout_home_jinghuaqiPageView_airLevelRootView != null) {
				linearLayout_home_jinghuaqiPageView_airLevelRootView
						.setVisibility(View.GONE);
				linearLayout_home_jinghuaqiPageView_offline
						.setVisibility(View.VISIBLE);
				hideModeItems();
				hideWindItems();
				setTextColor(homeActivity.getResources().getColor(
						R.color.color_general_white_tran), false);

			}
		}
	}

	@Override
	public void refreshSettingsShowInfoViews() {
		if (jinghuaqiBean != null) {
			SparseIntArray settings = jinghuaqiBean.getSettings(homeActivity);

			if (linearLayout_home_jinghuaqi_pageview_settingsInfoView != null) {
				linearLayout_home_jinghuaqi_pageview_settingsInfoView
						.removeAllViews();
				int size = 0;
				if (settings != null) {
					// A mac listed under the week-timer preference key forces the timer entry to
					// 900, replacing any value the bean reported for that key.
					if (jinghuaqiBean.device != null
							&& RunningDataUtil
									.isContainDeviceMac(
											homeActivity,
											jinghuaqiBean.device.mac,
											"macs_of_execute_weektimer")) {
						settings.put(R.id.id_home_settingsShowInfoViews_timer,
								900);
					}
					// The size is read after the put, so a forced timer entry is counted and
					// drawn.
					size = settings.size();
					// A single params object and one padding value are shared by every icon, so
					// all icons get the same size rules and spacing.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					int dimensionPixelSize = homeActivity
							.getResources()
							.getDimensionPixelSize(
									R.dimen.dimen_home_airConditionPageview_padding_settingInfo);
					for (int i = 0; i < size; i++) {
						// SparseIntArray keeps its keys in ascending order, so the icons appear in
						// order of their resource ids, not in the order the settings were stored.
						int key = settings.keyAt(i);
						int value = settings.valueAt(i);
						addSettingsShowInfoView(key, value, layoutParams,
								dimensionPixelSize, dimensionPixelSize,
								dimensionPixelSize, dimensionPixelSize);
					}
				}
				int count = linearLayout_home_jinghuaqi_pageview_settingsInfoView
						.getChildCount();
				settingsShowInfoIdsList.clear();
				for (int i = 0; i < count; i++) {
					View v = linearLayout_home_jinghuaqi_pageview_settingsInfoView
							.getChildAt(i);
					// Each rebuilt icon receives the stored listener; if setOnClickListener was
					// never called, this passes null and the icon has no click handler.
					v.setOnClickListener(mOnClickListener);
					settingsShowInfoIdsList.add(v.getId());
				}
			}
		}
	}

	@Override
	public void hideModeItems() {
		if (layout_home_jinghuaqi_pageview_mode != null
				&& textView_home_jinghuaqi_pageview_mode != null) {
			layout_home_jinghuaqi_pageview_mode.setVisibility(View.GONE);
			textView_home_jinghuaqi_pageview_mode.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideWindItems() {
		if (layout_home_jinghuaqi_pageview_wind != null
				&& textView_home_jinghuaqi_pageview_wind != null) {
			layout_home_jinghuaqi_pageview_wind.setVisibility(View.GONE);
			textView_home_jinghuaqi_pageview_wind.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true whenever the session is not a real login. Otherwise it returns true only if the
	 * stored function list has an extras entry with code 221007, so before the list arrives it
	 * returns false and the baiFeng icon is skipped until a refresh after the load.
	 */
	public boolean isContainBaifeng() {
		boolean isContainBaifeng = false;
		if (HaierApplication.getIntenst().isRealLogin()) {
			if (jinghuaqiBean != null) {
				if (jinghuaqiBean.apFunlistResult != null) {
					if (jinghuaqiBean.apFunlistResult.get_fun_result != null) {
						ExtrasFunctionList extrastList = jinghuaqiBean.apFunlistResult.get_fun_result.extrastList;
						if (extrastList != null
								&& extrastList.extrasInfo != null) {
							for (ExtrasFunctionInfo item : extrastList.extrasInfo) {
								if (item != null) {
									if ("221007".equals(item.code)) {
										isContainBaifeng = true;
										break;
									}
								}
							}
						}
					}
				}
			}
		} else {
			isContainBaifeng = true;
		}
		return isContainBaifeng;
	}

	/**
	 * Picks the lit or dim image for each of the five known setting ids; any other id is left
	 * alone. An ImageView gets its source image changed, and any other view gets its background
	 * changed.
	 */
	private void setSettingsInfoViewImage(View v, boolean isOpen) {
		if (linearLayout_home_jinghuaqi_pageview_settingsInfoView != null
				&& v != null) {
			int imageResourceId = 0;
			int viewId = v.getId();
			switch (viewId) {
			case R.id.id_home_settingsShowInfoViews_timer:
				if (isOpen) {
					imageResourceId = R.drawable.icon_home_settinginfo_dingshi;
				} else {
					imageResourceId = R.drawable.icon_home_settinginfo_dingshi2;
				}
				break;
			case R.id.id_home_settingsShowInfoViews_sleepTimer:
				if (isOpen) {
					imageResourceId = R.drawable.icon_home_settinginfo_shuimian;
				} else {
					imageResourceId = R.drawable.icon_home_settinginfo_shuimian2;
				}
				break;
			case R.id.mySwitchButton_additionFunction_suoDing:
				if (isOpen) {
					imageResourceId = R.drawable.icon_home_settinginfo_suoding_rentou;
				} else {
					imageResourceId = R.drawable.icon_home_settinginfo_suoding_rentou2;
				}
				break;
			case R.id.mySwitchButton_additionFunction_jiaShi:
				if (isOpen) {
					imageResourceId = R.drawable.icon_home_settinginfo_jiashi;
				} else {
					imageResourceId = R.drawable.icon_home_settinginfo_jiashi2;
				}
				break;
			case R.id.mySwitchButton_additionFunction_baiFeng:
				if (isOpen) {
					imageResourceId = R.drawable.icon_home_settinginfo_baifeng_leftright;
				} else {
					imageResourceId = R.drawable.icon_home_settinginfo_baifeng_leftright2;
				}
				break;
			}
			if (imageResourceId != 0) {
				if (v instanceof ImageView) {
					((ImageView) v).setImageResource(imageResourceId);
				} else {
					v.setBackgroundResource(imageResourceId);
				}
			}
		}
	}

	/**
	 * Timer and sleep-timer icons are added for any value. suoDing and jiaShi are added only for
	 * 900, and baiFeng only for 910, 911 or 912 when isContainBaifeng is true. For example, a
	 * baiFeng value of 913, or an unknown key, adds nothing.
	 */
	private void addSettingsShowInfoView(int showId, int showValue,
			LayoutParams layoutParams, int paddingLeft, int paddingTop,
			int paddingRight, int paddingBottom) {
		if (linearLayout_home_jinghuaqi_pageview_settingsInfoView != null
				&& linearLayout_home_jinghuaqi_pageview_settingsInfoView != null) {
			int imageResourceId = 0;
			switch (showId) {
			case R.id.id_home_settingsShowInfoViews_timer:
				imageResourceId = R.drawable.icon_home_settinginfo_dingshi;
				break;
			case R.id.id_home_settingsShowInfoViews_sleepTimer:
				imageResourceId = R.drawable.icon_home_settinginfo_shuimian;
				break;
			case R.id.mySwitchButton_additionFunction_suoDing:
				if (showValue == 900) {
					imageResourceId = R.drawable.icon_home_settinginfo_suoding_rentou;
				}
				break;
			case R.id.mySwitchButton_additionFunction_jiaShi:
				if (showValue == 900) {
					imageResourceId = R.drawable.icon_home_settinginfo_jiashi;
				}
				break;
			case R.id.mySwitchButton_additionFunction_baiFeng:
				if (isContainBaifeng()) {
					switch (showValue) {
					case 910:
					case 911:
					case 912:
						imageResourceId = R.drawable.icon_home_settinginfo_baifeng_leftright;
						break;
					}
				}

				break;
			}
			if (imageResourceId != 0) {
				ImageView imageView = new ImageView(homeActivity);
				imageView.setLayoutParams(layoutParams);
				imageView.setImageResource(imageResourceId);
				// The setting key becomes the view id, which is what the select methods,
				// setSettingsInfoViewImage and the id list use to recognise the icon.
				imageView.setId(showId);
				imageView.setPadding(paddingLeft, paddingTop, paddingRight,
						paddingBottom);
				linearLayout_home_jinghuaqi_pageview_settingsInfoView
						.addView(imageView);
			}
		}
	}

	/**
	 * Attaches the listener to every view found so far, so it must be called after
	 * initViewToViewHolder to reach them. Setting icons get it at their next rebuild, and passing
	 * null removes handlers from these views.
	 */
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
		if (textView_home_jinghuaqi_pageview_mode != null) {
			textView_home_jinghuaqi_pageview_mode.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_qingxin != null) {
			textview_home_jinghuaqi_mode_qingxin.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_shajun != null) {
			textview_home_jinghuaqi_mode_shajun.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_shuimian != null) {
			textview_home_jinghuaqi_mode_shuimian.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_zhineng != null) {
			textview_home_jinghuaqi_mode_zhineng.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_jiashiQingjin != null) {
			textview_home_jinghuaqi_mode_jiashiQingjin.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_kongqiQingjin != null) {
			textview_home_jinghuaqi_mode_kongqiQingjin.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_none != null) {
			textview_home_jinghuaqi_mode_none.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_shuimianShajun != null) {
			textview_home_jinghuaqi_mode_shuimianShajun.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_mode_zidongShajun != null) {
			textview_home_jinghuaqi_mode_zidongShajun.setOnClickListener(l);
		}

		if (textView_home_jinghuaqi_pageview_wind != null) {
			textView_home_jinghuaqi_pageview_wind.setOnClickListener(l);
		}
		if (layout_home_jinghuaqi_pageview_mode != null) {
			layout_home_jinghuaqi_pageview_mode.setOnClickListener(l);
		}
		if (layout_home_jinghuaqi_pageview_wind != null) {
			layout_home_jinghuaqi_pageview_wind.setOnClickListener(l);
		}

		if (textview_home_jinghuaqi_wind_high != null) {
			textview_home_jinghuaqi_wind_high.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_wind_mid != null) {
			textview_home_jinghuaqi_wind_mid.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_wind_low != null) {
			textview_home_jinghuaqi_wind_low.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_wind_jingyin != null) {
			textview_home_jinghuaqi_wind_jingyin.setOnClickListener(l);
		}
		if (textview_home_jinghuaqi_wind_auto != null) {
			textview_home_jinghuaqi_wind_auto.setOnClickListener(l);
		}
		
	}

	/**
	 * Opens the mode picker with an animation and highlights the entry at position mode minus 31.
	 * For example, mode 34 highlights position 3. A mode outside 31 to 39 leaves the previous
	 * highlight as it was.
	 */
	public void showModeItems() {
		if (jinghuaqiBean != null) {
			if (layout_home_jinghuaqi_pageview_mode != null
					&& textView_home_jinghuaqi_pageview_mode != null) {
				layout_home_jinghuaqi_pageview_mode
						.startAnimation(AnimationFactory.getShowAnimation());
				layout_home_jinghuaqi_pageview_mode.setVisibility(View.VISIBLE);
				textView_home_jinghuaqi_pageview_mode.setVisibility(View.GONE);

				int mode = jinghuaqiBean.getCurrentMode(homeActivity);
				switch (mode) {
				case 31:
					selectedModeItem(0);
					break;
				case 32:
					selectedModeItem(1);
					break;
				case 33:
					selectedModeItem(2);
					break;
				case 34:
					selectedModeItem(3);
					break;
				case 35:
					selectedModeItem(4);
					break;
				case 36:
					selectedModeItem(5);
					break;
				case 37:
					selectedModeItem(6);
					break;
				case 38:
					selectedModeItem(7);
					break;
				case 39:
					selectedModeItem(8);
					break;
				}
			}
		}
	}

	/**
	 * Set by setMode: false for modes 31, 33, 37 and 38, true for 32, 34, 35, 36 and 39, and
	 * unchanged for any other mode. While it is false, showWindItems does nothing.
	 */
	private boolean isCouldEditWind = true;

	/**
	 * Levels 11, 12, 13, 15 and 16 highlight positions 0 to 4. Level 14 and any other value open
	 * the picker but leave the highlight unchanged.
	 */
	public void showWindItems() {
		if (jinghuaqiBean != null) {
			if (isCouldEditWind) {
				if (layout_home_jinghuaqi_pageview_wind != null
						&& textView_home_jinghuaqi_pageview_wind != null) {
					layout_home_jinghuaqi_pageview_wind
							.startAnimation(AnimationFactory.getShowAnimation());
					layout_home_jinghuaqi_pageview_wind
							.setVisibility(View.VISIBLE);
					textView_home_jinghuaqi_pageview_wind
							.setVisibility(View.GONE);

					int wind = jinghuaqiBean.getCurrentWind(homeActivity);
					switch (wind) {
					case 11:
						selectedWindItem(0);
						break;
					case 12:
						selectedWindItem(1);
						break;
					case 13:
						selectedWindItem(2);
						break;
					case 15:
						selectedWindItem(3);
						break;
					case 16:
						selectedWindItem(4);
						break;
					}
				}
			}
		}

	}

	/**
	 * Applies one colour to both summaries and picks their left icons: for mode, by the bean's
	 * current mode, and for wind, only by isSelected. Modes 31, 37 and 39 share the zhineng icon
	 * and 33 and 38 share shuimian. A mode outside 31 to 39 gets a null icon, which removes it.
	 */
	private void setTextColor(int color, boolean isSelected) {
		if (homeActivity != null) {
			if (textView_home_jinghuaqi_pageview_mode != null) {
				textView_home_jinghuaqi_pageview_mode.setTextColor(color);
				Drawable boundsDrawable = null;
				int mode = jinghuaqiBean.getCurrentMode(homeActivity);
				switch (mode) {
				case 31:
				case 37:
				case 39:
					if (isSelected) {
						boundsDrawable = DrawableUtil
								.getBoundsDrawable(
										homeActivity,
										R.drawable.icon_home_jinghuaqi_zhineng_selected);
					} else {
						boundsDrawable = DrawableUtil.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_zhineng);
					}
					break;
				case 32:
					if (isSelected) {
						boundsDrawable = DrawableUtil
								.getBoundsDrawable(
										homeActivity,
										R.drawable.icon_home_jinghuaqi_shajun_selected);
					} else {
						boundsDrawable = DrawableUtil.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_shajun);
					}
					break;
				case 33:
				case 38:
					if (isSelected) {
						boundsDrawable = DrawableUtil
								.getBoundsDrawable(
										homeActivity,
										R.drawable.icon_home_jinghuaqi_shuimian_selected);
					} else {
						boundsDrawable = DrawableUtil.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_shuimian);
					}
					break;
				case 34:
					if (isSelected) {
						boundsDrawable = DrawableUtil
								.getBoundsDrawable(
										homeActivity,
										R.drawable.icon_home_jinghuaqi_qingxin_selected);
					} else {
						boundsDrawable = DrawableUtil.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_qingxin);
					}
					break;
				case 35:
					if (isSelected) {
						boundsDrawable = DrawableUtil
								.getBoundsDrawable(
										homeActivity,
										R.drawable.icon_home_jinghuaqi_chushi_selected);
					} else {
						boundsDrawable = DrawableUtil.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_chushi);
					}
					break;
				case 36:
					if (isSelected) {
						boundsDrawable = DrawableUtil
								.getBoundsDrawable(
										homeActivity,
										R.drawable.icon_home_jinghuaqi_kongqi_qingjing_selected);
					} else {
						boundsDrawable = DrawableUtil.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_kongqi_qingjing);
					}
					break;
				}
				// setCompoundDrawables does not set bounds itself, so the drawable passed must
				// already have them; a null drawable clears the left icon.
				textView_home_jinghuaqi_pageview_mode.setCompoundDrawables(
						boundsDrawable, null, null, null);
			}
			if (textView_home_jinghuaqi_pageview_wind != null) {
				textView_home_jinghuaqi_pageview_wind.setTextColor(color);
				int iconRes;
				if (isSelected) {
					iconRes = R.drawable.icon_home_wind;
				} else {
					iconRes = R.drawable.icon_home_wind_unselected;
				}
				Drawable boundsDrawable = DrawableUtil.getBoundsDrawable(
						homeActivity, iconRes);
				textView_home_jinghuaqi_pageview_wind.setCompoundDrawables(
						boundsDrawable, null, null, null);
			}
		}

	}

	/**
	 * The chosen position gets a white label and its selected top icon, and every other entry gets
	 * the semi-transparent colour and its plain icon. An index beyond the child count therefore
	 * leaves every entry unselected.
	 */
	private void selectedModeItem(int index) {
		if (layout_home_jinghuaqi_pageview_modeLinearLayout != null) {
			int count = layout_home_jinghuaqi_pageview_modeLinearLayout
					.getChildCount();
			TextView textView;
			for (int i = 0; i < count; i++) {
				textView = (TextView) layout_home_jinghuaqi_pageview_modeLinearLayout
						.getChildAt(i);
				if (i == index) {
					textView.setCompoundDrawables(null,
							getModeBoundsDrawable(homeActivity, i, true), null,
							null);
					textView.setTextColor(Color.WHITE);
				} else {
					textView.setCompoundDrawables(null,
							getModeBoundsDrawable(homeActivity, i, false),
							null, null);
					// Resources.getColor on a colour-state-list resource returns only its default
					// colour, so the entry receives one fixed colour rather than a state-dependent
					// one.
					textView.setTextColor(homeActivity.getResources()
							.getColor(R.color.selector_general_text_white_tran));
				}
			}
		}
	}

	/**
	 * Marks the selected wind entry by colour and a larger text size; every other entry is reset
	 * to the normal colour and size.
	 */
	private void selectedWindItem(int index) {
		if (layout_home_jinghuaqi_pageview_windLinearLayout != null) {
			int count = layout_home_jinghuaqi_pageview_windLinearLayout
					.getChildCount();
			TextView textView;
			for (int i = 0; i < count; i++) {
				textView = (TextView) layout_home_jinghuaqi_pageview_windLinearLayout
						.getChildAt(i);
				if (i == index) {
					textView.setTextColor(Color.WHITE);
					int dimensionPixelSize = homeActivity.getResources()
							.getDimensionPixelSize(
									R.dimen.dimen_home_textsize_windSelected);
					// getDimensionPixelSize already returns pixels, so the size is applied in
					// pixel units to avoid scaling it a second time.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							dimensionPixelSize);
				} else {
					textView.setTextColor(homeActivity.getResources()
							.getColor(R.color.selector_general_text_white_tran));
					int dimensionPixelSize = homeActivity.getResources()
							.getDimensionPixelSize(
									R.dimen.dimen_home_textsize_wind);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							dimensionPixelSize);
				}
			}
		}
	}

	/**
	 * Reflects the icons built by the most recent refreshSettingsShowInfoViews only.
	 */
	public boolean isContainsInSettingsShowInfoIds(int id) {
		return settingsShowInfoIdsList.contains(id);
	}

	/**
	 * The command, if requested, is sent before the label changes. For example, 12 sets the mid
	 * label. A level outside 11, 12, 13, 15 and 16 is still sent but leaves the label unchanged.
	 * The picker highlight and the wind lock are not touched.
	 */
	public void setWind(int windLevel, boolean isSendCmd) {
		if (jinghuaqiBean != null && homeActivity != null) {

			// Under group control a bean without a device sends nothing; otherwise every group
			// member of type 113 receives the wind level.
			if (isSendCmd) {
				if ("group_contral".equals(HaierApplication
						.getIntenst().getCommandType())) {
					if (jinghuaqiBean.device != null) {
						LocalGroupBean groupBean = HaierApplication
								.getIntenst().getDeviceGroupByDeviceMac(
										jinghuaqiBean.device.mac);
						if (groupBean != null
								&& groupBean.deviceSettings != null) {
							for (DeviceSettings bean : groupBean.deviceSettings) {
								if (bean != null && bean.device != null) {
									int currentDeviceType = bean.device
											.getCurrentDevice();
									switch (currentDeviceType) {
									case 113:
										bean.setApWind(homeActivity, windLevel);
										break;
									}
								}
							}
						}
					}
				} else {
					jinghuaqiBean.setApWind(homeActivity, windLevel);
				}
			}

			switch (windLevel) {
			case 11:
				textView_home_jinghuaqi_pageview_wind
						.setText(R.string.string_home_wind_high);
				break;
			case 12:
				textView_home_jinghuaqi_pageview_wind
						.setText(R.string.string_home_wind_mid);
				break;
			case 13:
				textView_home_jinghuaqi_pageview_wind
						.setText(R.string.string_home_wind_low);
				break;
			case 15:
				textView_home_jinghuaqi_pageview_wind
						.setText(R.string.string_home_wind_jingyin);
				break;
			case 16:
				textView_home_jinghuaqi_pageview_wind
						.setText(R.string.string_home_wind_auto);
				break;

			}
		}

	}

	/**
	 * The listener is told the mode only when isUpdateUI is true in a real login, and then with
	 * the caller's send flag; without a real login it is always told, with false. For example,
	 * setMode(33, true, true) in a real login notifies (33, true), sends 33, shows the shuimian
	 * summary and locks the wind picker.
	 */
	public void setMode(int modeLevel, boolean isUpdateUI, boolean isSendCmd) {
		if (jinghuaqiBean != null && homeActivity != null) {
			if (HaierApplication.getIntenst().isRealLogin()) {
				if (isUpdateUI) {
					onModeChanged(modeLevel, isSendCmd);
				}
			} else {
				onModeChanged(modeLevel, false);
			}

			// 发送指令
			if (isSendCmd) {
				if ("group_contral".equals(HaierApplication
						.getIntenst().getCommandType())) {
					if (jinghuaqiBean.device != null) {
						LocalGroupBean groupBean = HaierApplication
								.getIntenst().getDeviceGroupByDeviceMac(
										jinghuaqiBean.device.mac);
						if (groupBean != null
								&& groupBean.deviceSettings != null) {
							for (DeviceSettings bean : groupBean.deviceSettings) {
								if (bean != null && bean.device != null) {
									int currentDeviceType = bean.device
											.getCurrentDevice();
									switch (currentDeviceType) {
									case 113:
										bean.setApMode(homeActivity, modeLevel);
										break;
									}
								}
							}
						}
					}
				} else {
					jinghuaqiBean.setApMode(homeActivity, modeLevel);
				}
			}
			// 处理UI
			Drawable drawable = null;
			String modeString = null;
			switch (modeLevel) {
			case 31:
				// Only modes 31 and 32 close the mode picker here; any other mode leaves it as it
				// is.
				hideModeItems();
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_zhineng_selected);
				modeString = homeActivity
						.getString(R.string.string_home_zhineng_mode);
				isCouldEditWind = false;
				break;
			case 32:
				hideModeItems();
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_shajun_selected);
				modeString = homeActivity
						.getString(R.string.string_home_shajun_mode);
				isCouldEditWind = true;
				break;
			case 33:
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_shuimian_selected);
				modeString = homeActivity
						.getString(R.string.string_home_shuimian_mode);
				isCouldEditWind = false;
				break;
			case 34:
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_qingxin_selected);
				modeString = homeActivity
						.getString(R.string.string_home_qingxin_mode);
				isCouldEditWind = true;
				break;
			case 35:
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_chushi_selected);
				modeString = homeActivity
						.getString(R.string.string_home_jiashiQingjin_mode);
				isCouldEditWind = true;
				break;
			case 36:
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_kongqi_qingjing_selected);
				modeString = homeActivity
						.getString(R.string.string_home_kongqiQingjin_mode);
				isCouldEditWind = true;
				break;
			case 37:
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_shajun_selected);
				modeString = homeActivity
						.getString(R.string.string_home_zidongShajun_mode);
				isCouldEditWind = false;
				break;
			case 38:
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_jinghuaqi_shuimian_selected);
				modeString = homeActivity
						.getString(R.string.string_home_shuimianShajun_mode);
				isCouldEditWind = false;
				break;
			case 39:
				drawable = DrawableUtil
						.getBoundsDrawable(
								homeActivity,
								R.drawable.icon_home_mode_songfeng_selected);
				modeString = homeActivity
						.getString(R.string.string_home_none_mode);
				isCouldEditWind = true;
				break;
			// An unknown mode, such as the 200 and 201 used by the status handling, leaves the
			// drawable null. The summary then keeps its previous text and icon, and the wind lock
			// keeps its previous value.
			default:
				break;
			}

			refreshModeShowTextView(drawable, modeString);
		}
	}

	/**
	 * Lights the icons, then shows the air-level layout, closes both pickers and applies the white
	 * colour with the unselected icon variants. Status 400 then calls openDevice, which switches
	 * the summaries to the selected variants.
	 */
	private void unOffline() {
		selectAllSettingShowInfoView();
		if (linearLayout_home_jinghuaqiPageView_offline != null
				&& linearLayout_home_jinghuaqiPageView_airLevelRootView != null) {
			linearLayout_home_jinghuaqiPageView_airLevelRootView
					.setVisibility(View.VISIBLE);
			linearLayout_home_jinghuaqiPageView_offline
					.setVisibility(View.GONE);
			hideModeItems();
			hideWindItems();
			setTextColor(
					homeActivity.getResources().getColor(
							R.color.color_general_white), false);
		}
	}

	/**
	 * Nothing changes unless a drawable is given, so the mode text and its icon are always
	 * replaced together.
	 */
	private void refreshModeShowTextView(Drawable drawableTop, String modeString) {
		if (textView_home_jinghuaqi_pageview_mode != null
				&& drawableTop != null) {
			textView_home_jinghuaqi_pageview_mode.setCompoundDrawables(
					drawableTop, null, null, null);
			textView_home_jinghuaqi_pageview_mode.setText(modeString);
		}
	}

	/**
	 * Positions 0 to 8 follow the order mode minus 31 used by showModeItems. Position 6 reuses the
	 * zhineng images and position 7 the shuimian images, and any other position returns null,
	 * which removes the top icon in selectedModeItem.
	 */
	private Drawable getModeBoundsDrawable(Context context, int index,
			boolean isSelected) {
		Drawable drawable;
		int imageId;
		switch (index) {
		// <!-- 智能 -->
		case 0:
			int mode_zhineng_unselected = R.drawable.icon_home_jinghuaqi_zhineng;
			int mode_zhineng_selected = R.drawable.icon_home_jinghuaqi_zhineng_selected;
			if (isSelected) {
				imageId = mode_zhineng_selected;
			} else {
				imageId = mode_zhineng_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);
			break;
		// <!-- 防菌 -->
		case 1:
			int mode_shajun_unselected = R.drawable.icon_home_jinghuaqi_shajun;
			int mode_shajun_selected = R.drawable.icon_home_jinghuaqi_shajun_selected;
			if (isSelected) {
				imageId = mode_shajun_selected;
			} else {
				imageId = mode_shajun_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);
			break;
		// <!-- 睡眠 -->
		case 2:
			int mode_shuimian_unselected = R.drawable.icon_home_jinghuaqi_shuimian;
			int mode_shuimian_selected = R.drawable.icon_home_jinghuaqi_shuimian_selected;
			if (isSelected) {
				imageId = mode_shuimian_selected;
			} else {
				imageId = mode_shuimian_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);
			break;
		// <!-- 清新 -->
		case 3:
			int mode_qingxin_unselected = R.drawable.icon_home_jinghuaqi_qingxin;
			int mode_qingxin_selected = R.drawable.icon_home_jinghuaqi_qingxin_selected;
			if (isSelected) {
				imageId = mode_qingxin_selected;
			} else {
				imageId = mode_qingxin_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);
			break;
		// <!-- 家氏轻净 -->
		case 4:
			int mode_jiashiqingjin_unselected = R.drawable.icon_home_jinghuaqi_chushi;
			int mode_jiashiqingjin_selected = R.drawable.icon_home_jinghuaqi_chushi_selected;
			if (isSelected) {
				imageId = mode_jiashiqingjin_selected;
			} else {
				imageId = mode_jiashiqingjin_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);
			break;
		// <!-- 空气轻净 -->
		case 5:
			int mode_kongqiqingjing_unselected = R.drawable.icon_home_jinghuaqi_kongqi_qingjing;
			int mode_kongqiqingjing_selected = R.drawable.icon_home_jinghuaqi_kongqi_qingjing_selected;
			if (isSelected) {
				imageId = mode_kongqiqingjing_selected;
			} else {
				imageId = mode_kongqiqingjing_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);
			break;
		// <!-- 自动+杀菌 -->
		case 6:
			int mode_zidongshajun_unselected = R.drawable.icon_home_jinghuaqi_zhineng;
			int mode_zidongshajun_selected = R.drawable.icon_home_jinghuaqi_zhineng_selected;
			if (isSelected) {
				imageId = mode_zidongshajun_selected;
			} else {
				imageId = mode_zidongshajun_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);
			break;
		// <!-- 睡眠+杀菌 -->
		case 7:
			int mode_shuimianshajun_unselected = R.drawable.icon_home_jinghuaqi_shuimian;
			int mode_shuimianshajun_selected = R.drawable.icon_home_jinghuaqi_shuimian_selected;
			if (isSelected) {
				imageId = mode_shuimianshajun_selected;
			} else {
				imageId = mode_shuimianshajun_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);

			break;
		case 8:
			int mode_zidongsongfeng_unselected = R.drawable.icon_home_mode_songfeng_unselected;
			int mode_zidongsongfeng_selected = R.drawable.icon_home_mode_songfeng_selected;
			if (isSelected) {
				imageId = mode_zidongsongfeng_selected;
			} else {
				imageId = mode_zidongsongfeng_unselected;
			}
			drawable = DrawableUtil.getBoundsDrawable(context, imageId);
			break;
		default:
			drawable = null;
			break;

		}
		return drawable;
	}

	/**
	 * Changes only whether the pickers and summaries are enabled, not whether they are visible.
	 */
	private void refreshSwitchViews(boolean enable) {
		if (layout_home_jinghuaqi_pageview_mode != null) {
			layout_home_jinghuaqi_pageview_mode.setEnabled(enable);
		}
		if (textView_home_jinghuaqi_pageview_mode != null) {
			textView_home_jinghuaqi_pageview_mode.setEnabled(enable);
		}
		if (textView_home_jinghuaqi_pageview_wind != null) {
			textView_home_jinghuaqi_pageview_wind.setEnabled(enable);
		}
		if (layout_home_jinghuaqi_pageview_wind != null) {
			layout_home_jinghuaqi_pageview_wind.setEnabled(enable);
		}
	}

	@Override
	public DevicesPageListener getPageListener() {
		return pageListener;
	}

	@Override
	public void setPageListener(DevicesPageListener pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Does nothing when no page listener has been set.
	 */
	private void onModeChanged(int mode, boolean isSendCmd) {
		if (pageListener != null) {
			pageListener.onModeChanged(mode, isSendCmd);
		}
	}



}
