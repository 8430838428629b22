/*
 * Drives the home page for one device held in a DeviceSettings object: it binds the views of an
 * inflated layout, redraws them from the device's reported state, and turns taps and seek-bar
 * drags into device commands. onUsdkDeviceRefreshViews is the main refresh path: it updates the
 * wind label, the large centre reading, the top info texts, the air level, the warnings and the
 * settings icons, then uses the status code to pick the open, closed or offline layout. Each
 * command (humidity, mode, wind, power) goes either to this device alone or, when the
 * application's command type is "group_contral", to each group member whose device type is 114,
 * 122 or 123. initViewToViewHolder has to run before setOnClickListener and the refresh methods,
 * because they dereference the bound views. currentShowMode, isHumidityCanBeEdit, windMap and
 * isNeedRefreshWarn carry state from one call to the next.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.AnimationFactory;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.AutoResizeTextView;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.CircularSeekBar;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DevicesPageListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the circular seek bar's listener, which commits humidity edits. Taps on the top
 * info texts, the sleep button, the share button and the warning views are handled by the private
 * onClickListener field rather than by the onClick override.
 */
public class SanheyiPageViewHolder extends HomeBaseViewHolder implements
		IHomePagerViewHolder, CircularSeekBar.OnSeekChangeListener, View.OnClickListener {
	private HomeActivity homeActivity;
	private DeviceSettings sanheyiConditionBean;
	
	/**
	 * Codes for the reading shown in the large centre text. The current one is stored in
	 * currentShowMode and replayed by onRefreshTemperatureOfRoom on each device refresh.
	 */
	private static final int HUMIDITY_MODE_SHOW = 0;
	private static final int TEMPERATURE_MODE_SHOW = 1;
	private static final int PM25_MODE_SHOW = 2;
	private static final int FORMALDEHYDE_MODE_SHOW = 3;
	
	/**
	 * Ids of the icons now in the settings strip, in child order. Each
	 * refreshSettingsShowInfoViews rebuilds the list, and isContainsInSettingsShowInfoIds reads
	 * it.
	 */
	private List<Integer> settingsShowInfoIdsList = new ArrayList<Integer>();
	private DevicesPageListener pageListener;
	/**
	 * setMode writes this flag: true for modes 43 to 46, false for 41, 42 and 47. editTemperature
	 * opens the seek bar only while it is true.
	 */
	private boolean isHumidityCanBeEdit = true;
	/**
	 * Starts on the humidity reading, so a new holder shows humidity until one of the top info
	 * texts is tapped.
	 */
	private int currentShowMode = HUMIDITY_MODE_SHOW;
	/**
	 * Maps a mode code to the last wind code seen while that mode was active. setMode fills it
	 * before each switch and reads it back, so a mode you return to is sent with its previous
	 * wind.
	 */
	private Map<Integer, Integer> windMap = new HashMap<Integer, Integer>();
	public TextView textView_jinghua_chushi_chushi;
	public TextView textView_jinghua_chushi_jiahao;
	public TextView textView_jinghua_chushi_jinghua;
	public TextView textView_jinghua_jiashi_jiahao;
	public TextView textView_jinghua_jiashi_jiashi;
	public TextView textView_jinghua_jiashi_jinghua;
	/**
	 * Display labels for the five air levels, loaded once in the constructor. refreshAirLevel and
	 * the show-mode setters index it from 0 to 4, so the resource array needs at least five
	 * entries.
	 */
	private String[] airLV;
	/**
	 * Set by offline() and consumed once by unOffline(), so a single refresh broadcast goes out
	 * when the device comes back from offline.
	 */
	private boolean isNeedRefreshWarn = false;
	
	/**
	 * Temperature,Pm25,Formaldehyde
	 */
	public TextView textview_home_sanheyiPageView_leftTopInfo;
	public TextView textview_home_sanheyiPageView_leftTopInfo2;
	public TextView textview_home_sanheyiPageView_rightTopInfo;
	public TextView textview_home_sanheyiPageView_rightTopInfo2;
	public TextView textview_home_sanheyiPageView_roomTemperatureInfo;
	public AutoResizeTextView textview_home_sanheyiPageView_temperature;
	public LinearLayout linearLayout_home_sanheyiPageView_offline;
	public RelativeLayout relativeLayout_home_sanheyiPageView_temperatureRootView;
	public LinearLayout linearLayout_home_sanheyiPageView_showMode;
	public TextView textView_home_sanheyiPageView_mode;
	public LinearLayout linearlayout_text_jinghua_chushi;
	public LinearLayout linearlayout_text_jinghua_jiashi;
	private TextView textView_chushi_warning;
	private TextView textView_jiashi_warning;
	private TextView textView_jinghua_warning;
	public ImageView imageView_home_sanheyiPageView_temperatureSettingsFlag;
	public TextView textView_home_sanheyiPageView_wind;
	public CircularSeekBar seekbar_home_sanheyiPageView_temperature;
	public View layout_home_sanheyiPageView_mode;
	public View layout_home_sanheyiPageView_wind;
	public LinearLayout linearLayout_home_sanheyi_modeItems_rootView;
	public TextView textview_sanheyi_zhineng;
	public TextView textview_home_sanheyi_jinghua;
	public TextView textview_home_sanheyi_jiashi;
	public TextView textview_home_sanheyi_chushi;
	public TextView textview_home_sanheyi_jinghua_jiashi;
	public TextView textview_home_sanheyi_jinghua_chushi;
	
	public TextView textview_home_sanheyi_songfeng;
	public TextView textview_home_sanheyi_wind_qiangjing;
	public TextView textview_home_sanheyi_wind_high;
	public TextView textview_home_sanheyi_wind_mid;
	public TextView textview_home_sanheyi_wind_low;
	public TextView textview_home_sanheyi_wind_auto;
	public ImageView imageView_unit;
	public TextView textview_home_sanheyi_wind_jingyin;
	public LinearLayout linearLayout_home_sanheyi_windItems_rootView;
	public LinearLayout linearLayout_home_sanheyiPageView_settingsInfoView;
	public LinearLayout linearLayout_home_sanheyiPageView_waringInfoView;
	public ImageButton imageButton_home_less_water;
	public TextView textView_home_less_water;
	public LinearLayout layout_home_less_water;
	public ImageButton imageButton_home_sleep;
	public ImageButton imageButton_home_sanheyiPageView_share;
	/**
	 * External listener passed to setOnClickListener. It is kept because
	 * refreshSettingsShowInfoViews recreates the settings ImageViews and has to attach it again to
	 * each new icon.
	 */
	private View.OnClickListener mOnClickListener;
	/**
	 * Warning record for this device's MAC, fetched from RunningDataUtil.deviceWarnHashMap on each
	 * non-offline refreshWarningViews.
	 */
	private DeviceWarnContentBean deviceWarnContentBean;
	public TextView textView_home_sanheyi_pageview_airLevel;
	public ImageView imageView_home_sanheyi_pageview_airLeve;
	
	/**
	 * Stores the activity and the device only. Every view field stays null until
	 * initViewToViewHolder binds the layout.
	 */
	public SanheyiPageViewHolder(HomeActivity mHomeActivity,
			DeviceSettings currentDevice) {
		super(mHomeActivity);
		this.homeActivity = mHomeActivity;
		this.sanheyiConditionBean = currentDevice;
		airLV = homeActivity.getResources().getStringArray(R.array.string_sanheyi_air_level_show);
	}

	/**
	 * Internal tap handler. Every tap first resets the seek bar to 0 and leaves edit mode, so a
	 * humidity value that is being chosen but not yet committed is dropped whenever one of these
	 * views is pressed.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			seekbar_home_sanheyiPageView_temperature.setProgress(0);
			seekbar_home_sanheyiPageView_temperature.unEdit();
			switch (v.getId()) {
			// The pairing crosses over: leftTopInfo selects humidity, leftTopInfo2 temperature,
			// rightTopInfo PM2.5 and rightTopInfo2 formaldehyde. The show-mode setters highlight
			// the same views.
			case R.id.textview_home_sanheyiPageView_leftTopInfo:
				setHumidityMode();
				break;
			case R.id.textview_home_sanheyiPageView_leftTopInfo2:
				setTemperatureMode();
				break;
			case R.id.textview_home_sanheyiPageView_rightTopInfo2:
				setFormaldehydeMode();
				break;
			case R.id.textview_home_sanheyiPageView_rightTopInfo:
				setPM25Mode();
				break;
			case R.id.imageButton_home_sleep:
				changeSleepMode();
			break;
			case R.id.imageButton_home_sanheyiPageView_share://分享的方法
				homeActivity.homeViewHolder.shareInfo("");
			break;
			// The less-water row and the three filter warning texts all open the same
			// early-warning screen.
			case R.id.layout_home_less_water:
			case R.id.textView_jinghua_warning:
			case R.id.textView_jiashi_warning:
			case R.id.textView_chushi_warning:
				homeActivity.startEarlyWaringActivty();
				break;
			}
		}
	};

	/**
	 * Updates the centre label live while the ring is dragged; it sends nothing. Modes 44 and 46
	 * use the chushi level strings and modes 43 and 45 the jiashi ones. In any other mode the
	 * array stays null and the label does not change. The array must have exactly 11 entries, and
	 * progress is used directly as the index.
	 */
	@Override
	public void onProgressChange(CircularSeekBar view, int newProgress) {
		String[] shiduLevel = null;
		int mode = sanheyiConditionBean.getCurrentMode(homeActivity);
		if (44 == mode || 46 == mode) {
			shiduLevel = homeActivity.getResources().getStringArray(R.array.string_sanheyi_shidu_chushi_level);
		}else if(43 == mode || 45 == mode){
			shiduLevel = homeActivity.getResources().getStringArray(R.array.string_sanheyi_shidu_jiashi_level);
		}
		
			// Example: a progress of 5 shows shiduLevel[5] with the humidity unit icon. Progress 0
			// or 1 takes the branch below, which hides the unit icon.
			if(shiduLevel != null && shiduLevel.length == 11){
			if(newProgress < shiduLevel.length){
				String tempString = shiduLevel[newProgress];
				//设置拖动的显示的湿度字数。
				if (newProgress < 2) {
					imageView_unit.setVisibility(View.INVISIBLE);
					textview_home_sanheyiPageView_temperature.setAutoResize(false);
					textview_home_sanheyiPageView_temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity.getResources()
							.getDimensionPixelSize(R.dimen.dimen_home_sanheyi_textview_font_size));
				}else{
					textview_home_sanheyiPageView_temperature.setAutoResize(true);
					imageView_unit.setVisibility(View.VISIBLE);
					imageView_unit.setImageResource(R.drawable.icon_home_big_humidity);
				}
				textview_home_sanheyiPageView_temperature
				.setText(tempString);
				textview_home_sanheyiPageView_temperature.setAutoResize(true);
			}

		}
	}

	/**
	 * Commit callback from the seek bar. It sends progress + 1 as the target humidity, the inverse
	 * of the minus 1 applied in editTemperature; for example, progress 4 sends 5. An exception
	 * during the send is printed and swallowed, so the UI does not change.
	 */
	@Override
	public void onSetValues(int progress) {
		if (null != sanheyiConditionBean && null !=sanheyiConditionBean.device) {
			try {
				//add for group cmd
				if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
					//get group from deviceGroupMap
					LocalGroupBean deviceGroup = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(sanheyiConditionBean.device.mac);
					//for circle send group cmd
					if (null != deviceGroup && null != deviceGroup.deviceSettings) {
						for (DeviceSettings deviceSettings : deviceGroup.deviceSettings) {
							//need judge if device
							if (null != deviceSettings && null != deviceSettings.device) {
								// Only members of type 114, 122 or 123 take the command. Other
								// members, and members whose device is null, are skipped without
								// error.
								switch (deviceSettings.device.getCurrentDevice()) {
								case 114:
								case 122:
								case 123:
									deviceSettings.setAtHumidity(homeActivity, progress+1);
									break;
								}
							}
						}
					}
				}else {
					sanheyiConditionBean.setAtHumidity(homeActivity, progress+1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
	}

	/**
	 * Replays the chosen centre reading, but only when the seek bar is not in edit mode, so a
	 * device refresh cannot overwrite a humidity value the user is choosing. It also needs
	 * roomTemperatureInfo bound before a show-mode setter can run.
	 */
	@Override
	public void onRefreshTemperatureOfRoom() {
		if (null != sanheyiConditionBean
				&& null != textview_home_sanheyiPageView_temperature
				&& null != seekbar_home_sanheyiPageView_temperature
				&& !seekbar_home_sanheyiPageView_temperature.isEditable()) {
			seekbar_home_sanheyiPageView_temperature.setProgress(0);
			if (null != textview_home_sanheyiPageView_roomTemperatureInfo) {
				switch (currentShowMode) {
				case HUMIDITY_MODE_SHOW:
					setHumidityMode();
					break;
				case TEMPERATURE_MODE_SHOW:
					setTemperatureMode();
					break;
				case PM25_MODE_SHOW:
					setPM25Mode();
					break;
				case FORMALDEHYDE_MODE_SHOW:
					setFormaldehydeMode();
					break;
				}
			}

			if (sanheyiConditionBean.currentStatus == 201) {
				seekbar_home_sanheyiPageView_temperature.setProgress(0);
			}
		}
	}

	/**
	 * Full refresh from a device message. The order matters: refreshWarningViews sets visibility
	 * before refreshWarningShowInfoViews starts the flashing, because flashAnimation skips views
	 * that are not visible. refreshTextView runs after onRefreshTemperatureOfRoom, so its centre
	 * text is the one that stays.
	 */
	@Override
	public void onUsdkDeviceRefreshViews(Message msg) {
		if (null == sanheyiConditionBean || null == homeActivity) {
			return;
		}

		// Passes false so only the label and analytics change and no wind command goes back to the
		// device.
		setWind(sanheyiConditionBean.getCurrentWind(homeActivity), false);
		onRefreshTemperatureOfRoom();
		refreshTextView();
		refreshAirLevel();
		refreshWarningViews();
		refreshSettingsShowInfoViews();
		refreshWarningShowInfoViews();
		// The mode is read once here and used only by the 400 branch.
		int mode = sanheyiConditionBean.getCurrentMode(homeActivity);
		// Status 200 takes the closed layout, 201 the offline layout and 400 the open layout. Any
		// other code leaves the layout and the cached currentStatus unchanged.
		switch (sanheyiConditionBean.getCurrentStatus(homeActivity)) {
		case 200:
			
			unOffline();
			// The status code is passed as a mode. No mode case matches 200 or 201, so setMode
			// only updates windMap and, for a real login, tells the page listener; no command is
			// sent.
			setMode(200, true, false);
			closeDevice(false);
			
			// The one-time hint is shown only for a real login. The preference flag
			// "have_close_sanheyi_already" is set before showImage, so the image appears once per
			// stored preferences, not on every refresh.
			if (HaierApplication.getIntenst().isRealLogin()) {
			
				String bindFirstString1 = SharedPreferencesUtil.getinstance(
						homeActivity).getString("have_close_sanheyi_already");
				if (!"yes".equals(bindFirstString1)) {

					SharedPreferencesUtil.getinstance(homeActivity).setString(
							"have_close_sanheyi_already", "yes");
					homeActivity.showImage(R.drawable.icon_home_option_sanheyi_t);
				}
			}
			// Caches the status on the bean; onRefreshTemperatureOfRoom reads currentStatus to
			// handle 201.
			sanheyiConditionBean.currentStatus = 200;
			break;
		case 201:
			offline();
			setMode(201,true,false);
			sanheyiConditionBean.currentStatus = 201;
			break;
		case 400:
			unOffline();
			setMode(mode, true, false);
			// false means this reflects device state: the open-device toast may show, but no
			// command is sent.
			openDevice(false);
			// Same one-time hint scheme as the closed branch, with a separate preference key, so
			// the two hints are tracked on their own.
			if (HaierApplication.getIntenst().isRealLogin()) {
				String bindFirstString = SharedPreferencesUtil.getinstance(
						homeActivity).getString("have_open_sanheyi_already");
				if (!"yes".equals(bindFirstString)) {

					SharedPreferencesUtil.getinstance(homeActivity).setString(
							"have_open_sanheyi_already", "yes");
					homeActivity.showImage(R.drawable.icon_home_option_sanheyi_s);
				}
			}

			sanheyiConditionBean.currentStatus = 400;
			// Passes the sleep-mode code to the listener after the open layout is in place, so the
			// listener sees the current sleep state.
			onModeChanged(sanheyiConditionBean.getCurrentSleepMode(homeActivity), false);
			break;
		}

	}

	/**
	 * Shows a mode-picker item only when the device reports the matching component. A combined
	 * item needs both of its components. The zhineng and songfeng items are not touched here and
	 * keep their layout visibility.
	 */
	public void refreshModes() {
		boolean ishaveJinghuaqi = sanheyiConditionBean
				.isHaveJinghuaqi(homeActivity);
		boolean isHaveJiashiqi = sanheyiConditionBean
				.isHaveJiashiqi(homeActivity);
		boolean isHaveChushiqi = sanheyiConditionBean
				.isHaveChushiqi(homeActivity);

		if (ishaveJinghuaqi) {
			textview_home_sanheyi_jinghua.setVisibility(View.VISIBLE);
		} else {
			textview_home_sanheyi_jinghua.setVisibility(View.GONE);
		}
		if (isHaveJiashiqi) {
			textview_home_sanheyi_jiashi.setVisibility(View.VISIBLE);
		} else {
			textview_home_sanheyi_jiashi.setVisibility(View.GONE);
		}
		if (isHaveChushiqi) {
			textview_home_sanheyi_chushi.setVisibility(View.VISIBLE);
		} else {
			textview_home_sanheyi_chushi.setVisibility(View.GONE);
		}

		if (ishaveJinghuaqi && isHaveJiashiqi) {
			textview_home_sanheyi_jinghua_jiashi.setVisibility(View.VISIBLE);
		} else {
			textview_home_sanheyi_jinghua_jiashi.setVisibility(View.GONE);
		}

		if (ishaveJinghuaqi && isHaveChushiqi) {
			textview_home_sanheyi_jinghua_chushi.setVisibility(View.VISIBLE);
		} else {
			textview_home_sanheyi_jinghua_chushi.setVisibility(View.GONE);
		}
	}

	/**
	 * Flashing is turned off when the "longclose" preference is "1" or when
	 * HaierApplication.isEarlyWarning_temporary_close is set. A missing preference defaults to
	 * "0", so flashing stays on.
	 */
	public void refreshWarningShowInfoViews()
	{
		String isClose = SharedPreferencesUtil.getinstance(homeActivity).getString("longclose","0");
		boolean close = HaierApplication.isEarlyWarning_temporary_close;
		if(isClose.equals("1") || close)
		{
			setAnimationOff();
		}else
		{
			setAnimationOn();
		}
	}
	
	/**
	 * Fills the three top info texts, each with a label prefix, and the centre text for
	 * currentShowMode. For example, a humidity of "45" shows as string_home_humidityInfo + "45%".
	 * The centre text changes only while the seek bar is not editing.
	 */
	private void refreshTextView() {
		if (HaierApplication.getIntenst().isRealLogin()) {

			// 刷新相关湿度显示
			String humidityString = sanheyiConditionBean.getAtEnvironmentHumidity(homeActivity);
			String humidityString2 = homeActivity.getString(R.string.string_home_humidityInfo)+humidityString+"%";
			if (null != textview_home_sanheyiPageView_leftTopInfo) {
				textview_home_sanheyiPageView_leftTopInfo
						.setText(humidityString2);
			}
			
			// 刷新相关室温显示
			String temperatureString = sanheyiConditionBean.getAtEnvironmentTemperature(homeActivity);
			String temperatureString2 = homeActivity.getString(R.string.string_home_temperature)+temperatureString+"℃";
			if (null != textview_home_sanheyiPageView_leftTopInfo2) {
				textview_home_sanheyiPageView_leftTopInfo2
						.setText(temperatureString2);
			}
			
			// 刷新PM2.5显示
			String PM25String = sanheyiConditionBean.getAtPMValue(homeActivity);
			String PM25String2 = homeActivity.getString(R.string.string_home_pm25)+" "+PM25String;
			if (null != textview_home_sanheyiPageView_rightTopInfo) {
				textview_home_sanheyiPageView_rightTopInfo.setText(PM25String2);
			}
			
			//刷新主页面显示数据。
			if(!seekbar_home_sanheyiPageView_temperature.isEditable()){
				switch (currentShowMode) {
				case HUMIDITY_MODE_SHOW:
					textview_home_sanheyiPageView_temperature.setText(humidityString);
					break;
				case TEMPERATURE_MODE_SHOW:
					textview_home_sanheyiPageView_temperature.setText(temperatureString);
					break;
				case PM25_MODE_SHOW:
					textview_home_sanheyiPageView_temperature.setText(PM25String);
					break;
				case FORMALDEHYDE_MODE_SHOW:
					textview_home_sanheyiPageView_temperature.setText("");
					
					break;
				}
			}
		}else {
			// Without a real login, the texts use fixed values (27, 27 and 29), and each refresh
			// records an analytics page-view event.
			MobclickAgent.onEvent(homeActivity, "virtualMagicCube_pv_count");
			String humidityString = "27";
			String humidityString2 = homeActivity.getString(R.string.string_home_humidityInfo)+humidityString+"%";
			if (null != textview_home_sanheyiPageView_leftTopInfo) {
				textview_home_sanheyiPageView_leftTopInfo
						.setText(humidityString2);
			}
			
			// 刷新相关室温显示
			String temperatureString = "27";
			String temperatureString2 = homeActivity.getString(R.string.string_home_temperature)+temperatureString+"℃";
			if (null != textview_home_sanheyiPageView_leftTopInfo2) {
				textview_home_sanheyiPageView_leftTopInfo2
						.setText(temperatureString2);
			}
			
			// 刷新PM2.5显示
			String PM25String = "29";
			String PM25String2 = homeActivity.getString(R.string.string_home_pm25)+" "+PM25String;
			if (null != textview_home_sanheyiPageView_rightTopInfo) {
				textview_home_sanheyiPageView_rightTopInfo.setText(PM25String2);
			}
			
			//刷新主页面显示数据。
			if(!seekbar_home_sanheyiPageView_temperature.isEditable()){
				switch (currentShowMode) {
				case HUMIDITY_MODE_SHOW:
					textview_home_sanheyiPageView_temperature.setText(humidityString);
					break;
				case TEMPERATURE_MODE_SHOW:
					textview_home_sanheyiPageView_temperature.setText(temperatureString);
					break;
				case PM25_MODE_SHOW:
					textview_home_sanheyiPageView_temperature.setText(PM25String);
					break;
				case FORMALDEHYDE_MODE_SHOW:
					textview_home_sanheyiPageView_temperature.setText("");
					
					break;
				}
			}
		
		}

	}

	/**
	 * Matches the device's PM level text against the five entries of string_sanheyi_air_level
	 * using contains, and the first match wins. A match at index i selects the airlevel(i+1) icon,
	 * airLV[i] and color_sanheyi_air_(i+1). An empty level, or an array not five long, returns and
	 * leaves the previous display.
	 */
	private void refreshAirLevel() {
		if (sanheyiConditionBean == null || homeActivity == null) {
			return;
		}
		String airLevel = sanheyiConditionBean.getAtPMLevel(homeActivity);
		String[] levelStrings = homeActivity.getResources().getStringArray(R.array.string_sanheyi_air_level);
		if (levelStrings == null) {
			return;
		}
		if (TextUtils.isEmpty(airLevel) || levelStrings.length != 5) {
			return;
		}
		// Because contains is used and the checks run in order, an entry that is a substring of a
		// later entry takes priority over it. Reordering the resource array changes which level is
		// shown.
		if (airLevel.contains(levelStrings[0])) {
			imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel1);
			textView_home_sanheyi_pageview_airLevel.setText(airLV[0]);
			textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_1));
		}else if (airLevel.contains(levelStrings[1])) {
			imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel2);
			textView_home_sanheyi_pageview_airLevel.setText(airLV[1]);
			textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_2));
		}else if (airLevel.contains(levelStrings[2])) {
			imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel3);
			textView_home_sanheyi_pageview_airLevel.setText(airLV[2]);
			textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_3));
		}else if (airLevel.contains(levelStrings[3])) {
			imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel4);
			textView_home_sanheyi_pageview_airLevel.setText(airLV[3]);
			textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_4));
		}else if (airLevel.contains(levelStrings[4])) {
			imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel5);
			textView_home_sanheyi_pageview_airLevel.setText(airLV[4]);
			textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_5));
		}
	}
	
	/**
	 * Binds every view field from the inflated page. A null view returns without binding anything,
	 * and any later call that uses the fields would then fail. The seek-bar listener is attached
	 * last.
	 */
	@Override
	public void initViewToViewHolder(View view, int mode, int wind) {
		if (null == view) {
			return;
		}
		imageButton_home_sanheyiPageView_share = (ImageButton)view.findViewById(R.id.imageButton_home_sanheyiPageView_share);
		imageView_home_sanheyiPageView_temperatureSettingsFlag = (ImageView) view
				.findViewById(R.id.imageView_home_sanheyiPageView_temperatureSettingsFlag);
		imageView_unit = (ImageView) view
				.findViewById(R.id.imageView_unit);
		textView_home_sanheyi_pageview_airLevel = (TextView)view.findViewById(R.id.textView_home_sanheyi_pageview_airLevel);
		textView_jinghua_warning = (TextView)view.findViewById(R.id.textView_jinghua_warning);
		textView_jiashi_warning = (TextView)view.findViewById(R.id.textView_jiashi_warning);
		textView_chushi_warning = (TextView)view.findViewById(R.id.textView_chushi_warning);
		textView_jinghua_warning = (TextView)view.findViewById(R.id.textView_jinghua_warning);
		textview_home_sanheyiPageView_temperature = (AutoResizeTextView) view
				.findViewById(R.id.textview_home_sanheyiPageView_temperature);
		linearLayout_home_sanheyiPageView_offline = (LinearLayout) view
				.findViewById(R.id.linearLayout_home_sanheyiPageView_offline);
		relativeLayout_home_sanheyiPageView_temperatureRootView = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_home_sanheyiPageView_temperatureRootView);
		linearLayout_home_sanheyiPageView_showMode = (LinearLayout) view
				.findViewById(R.id.linearLayout_home_sanheyiPageView_showMode);
		textView_home_sanheyiPageView_mode = (TextView) view.findViewById(R.id.textView_home_sanheyiPageView_mode);
		linearlayout_text_jinghua_chushi = (LinearLayout)view.findViewById(R.id.linearlayout_text_jinghua_chushi);
		linearlayout_text_jinghua_jiashi = (LinearLayout)view.findViewById(R.id.linearlayout_text_jinghua_jiashi);
		textview_sanheyi_zhineng = (TextView) view.findViewById(R.id.textview_sanheyi_zhineng);
		textview_home_sanheyi_jinghua = (TextView) view.findViewById(R.id.textview_home_sanheyi_jinghua);
		textview_home_sanheyi_jiashi = (TextView) view.findViewById(R.id.textview_home_sanheyi_jiashi);
		textview_home_sanheyi_chushi = (TextView) view.findViewById(R.id.textview_home_sanheyi_chushi);
		textview_home_sanheyi_jinghua_jiashi = (TextView) view.findViewById(R.id.textview_home_sanheyi_jinghua_jiashi);
		textview_home_sanheyi_jinghua_chushi = (TextView) view.findViewById(R.id.textview_home_sanheyi_jinghua_chushi);
		
		textView_jinghua_chushi_jinghua = (TextView)view.findViewById(R.id.textView_jinghua_chushi_jinghua);
		textView_jinghua_chushi_jiahao = (TextView)view.findViewById(R.id.textView_jinghua_chushi_jiahao);
		textView_jinghua_chushi_chushi = (TextView)view.findViewById(R.id.textView_jinghua_chushi_chushi);

		textView_jinghua_jiashi_jinghua = (TextView)view.findViewById(R.id.textView_jinghua_jiashi_jinghua);
		textView_jinghua_jiashi_jiahao = (TextView)view.findViewById(R.id.textView_jinghua_jiashi_jiahao);
		textView_jinghua_jiashi_jiashi = (TextView)view.findViewById(R.id.textView_jinghua_jiashi_jiashi);
		
		
		
		textview_home_sanheyi_songfeng = (TextView) view.findViewById(R.id.textview_home_sanheyi_songfeng);
		textView_home_sanheyiPageView_wind = (TextView) view.findViewById(R.id.textView_home_sanheyiPageView_wind);
		textview_home_sanheyi_wind_qiangjing = (TextView) view.findViewById(R.id.textview_home_sanheyi_wind_qiangjing);
		textview_home_sanheyi_wind_high = (TextView) view.findViewById(R.id.textview_home_sanheyi_wind_high);
		textview_home_sanheyi_wind_mid = (TextView) view.findViewById(R.id.textview_home_sanheyi_wind_mid);
		textview_home_sanheyi_wind_low = (TextView) view.findViewById(R.id.textview_home_sanheyi_wind_low);
		textview_home_sanheyi_wind_jingyin = (TextView) view.findViewById(R.id.textview_home_sanheyi_wind_jingyin);
		textview_home_sanheyi_wind_auto = (TextView) view.findViewById(R.id.textview_home_sanheyi_wind_auto);
		
		textview_home_sanheyiPageView_roomTemperatureInfo = (TextView) view
				.findViewById(R.id.textview_home_sanheyiPageView_roomTemperatureInfo);
		textview_home_sanheyiPageView_leftTopInfo = (TextView) view
				.findViewById(R.id.textview_home_sanheyiPageView_leftTopInfo);
		textview_home_sanheyiPageView_leftTopInfo2 = (TextView) view
				.findViewById(R.id.textview_home_sanheyiPageView_leftTopInfo2);
		textview_home_sanheyiPageView_rightTopInfo = (TextView) view
				.findViewById(R.id.textview_home_sanheyiPageView_rightTopInfo);
		textview_home_sanheyiPageView_rightTopInfo2= (TextView) view.findViewById(R.id.textview_home_sanheyiPageView_rightTopInfo2);
		imageView_home_sanheyi_pageview_airLeve = (ImageView) view.findViewById(R.id.imageView_home_sanheyi_pageview_airLevel);
		seekbar_home_sanheyiPageView_temperature = (CircularSeekBar) view
				.findViewById(R.id.seekbar_home_sanheyiPageView_temperature);

		layout_home_sanheyiPageView_mode = view
				.findViewById(R.id.layout_home_sanheyiPageView_mode);
		layout_home_sanheyiPageView_wind = view
				.findViewById(R.id.layout_home_sanheyiPageView_wind);
		linearLayout_home_sanheyi_modeItems_rootView = (LinearLayout) view
				.findViewById(R.id.linearLayout_home_sanheyi_modeItems_rootView);

		linearLayout_home_sanheyi_windItems_rootView = (LinearLayout) view
				.findViewById(R.id.linearLayout_home_sanheyi_windItems_rootView);
		linearLayout_home_sanheyiPageView_settingsInfoView = (LinearLayout) view
				.findViewById(R.id.linearLayout_home_sanheyiPageView_settingsInfoView);
		
		linearLayout_home_sanheyiPageView_waringInfoView = (LinearLayout) view
				.findViewById(R.id.linearLayout_home_sanheyiPageView_waringInfoView);
		imageButton_home_less_water = (ImageButton) view
				.findViewById(R.id.imageButton_home_less_water);
		textView_home_less_water = (TextView) view
				.findViewById(R.id.textView_home_less_water);
		layout_home_less_water = (LinearLayout) view
				.findViewById(R.id.layout_home_less_water);
		imageButton_home_sleep = (ImageButton) view
				.findViewById(R.id.imageButton_home_sleep);

		// From now on, drags call onProgressChange and commits call onSetValues on this holder.
		seekbar_home_sanheyiPageView_temperature.setSeekBarChangeListener(this);
	}
	/**
	 * 打开警告动画
	 */
	public void setAnimationOn()
	{
		flashAnimation(500,layout_home_less_water);
		flashAnimation(500,textView_jiashi_warning);
		flashAnimation(500,textView_jinghua_warning);
		flashAnimation(500,textView_chushi_warning);
	}
	/**
	 * 关闭警告动画 长关闭
	 */
	public void setAnimationOff()
	{
		closeAnimation(layout_home_less_water);
		closeAnimation(textView_jiashi_warning);
		closeAnimation(textView_jinghua_warning);
		closeAnimation(textView_chushi_warning);
	}
	/**
	 * Swaps the device without redrawing; the views keep the old state until the next
	 * onUsdkDeviceRefreshViews.
	 */
	@Override
	public void setDeviceSettings(DeviceSettings deviceBean) {
		this.sanheyiConditionBean = deviceBean;
	}

	@Override
	public DeviceSettings getDeviceSettings() {
		return sanheyiConditionBean;
	}

	/**
	 * Moves the page to the open layout and, when isNeedCMD is true, sends the power-on command.
	 * Calls from a device refresh pass false and may show a toast instead. The block after the
	 * settings-strip check assumes all the views bound with it are non-null.
	 */
	@Override
	public void openDevice(boolean isNeedCMD) {
		if (null != linearLayout_home_sanheyiPageView_settingsInfoView) {
			linearLayout_home_sanheyiPageView_waringInfoView
					.setVisibility(View.VISIBLE);
			linearLayout_home_sanheyiPageView_settingsInfoView
					.setVisibility(View.VISIBLE);
			linearLayout_home_sanheyiPageView_settingsInfoView.setEnabled(true);
			imageButton_home_sleep.setEnabled(true);
			textview_home_sanheyiPageView_leftTopInfo.setVisibility(View.VISIBLE);
			textview_home_sanheyiPageView_leftTopInfo2.setVisibility(View.VISIBLE);
			textview_home_sanheyiPageView_rightTopInfo.setVisibility(View.VISIBLE);
			int mode = sanheyiConditionBean.getCurrentSleepMode(homeActivity);
			onModeChanged(mode, false);
			// Sleep mode 48 gives the blue sleep icon; any other code gives light green. Without a
			// real login, light green is forced below.
			if (mode == 48) {
				imageButton_home_sleep.setImageResource(R.drawable.icon_home_bg_sleep_blue);
			} else {
				imageButton_home_sleep.setImageResource(R.drawable.icon_home_bg_sleep_lightgreen);
			}
		}
		if (null != sanheyiConditionBean) {
			if (!HaierApplication.getIntenst().isRealLogin()) {
				imageButton_home_sleep.setImageResource(R.drawable.icon_home_bg_sleep_lightgreen);
				MobclickAgent.onEvent(homeActivity, "virtualMagicCube_onoff_count");
			}else {
			MobclickAgent.onEvent(homeActivity, "magicCube_onoff_count");
			}
			// Enables the seek bar, centre text and mode and wind controls, marks every settings
			// icon as selected, and draws the labels in white with selected icons.
			refreshSwitchViews(true);
			selectAllSettingShowInfoView();
			setTextColor(homeActivity.getResources().getColor(
					R.color.color_general_white), true);
			if (!isNeedCMD) {

				// The "device on" toast appears only for state-driven calls, and only while
				// RunningDataUtil.isNeedShowOptionInfo is set.
				if (RunningDataUtil.isNeedShowOptionInfo) {

					ToastAlone.showToast(homeActivity,
							R.string.string_toast_device_on, Toast.LENGTH_SHORT);
				}
			}
			// User-driven open: the power-on command is sent to this device alone, or to each
			// qualifying group member in group mode.
			if (isNeedCMD) {
				if (null != sanheyiConditionBean
						&& null != sanheyiConditionBean.device) {
					//add for group cmd
					if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
						//get group from deviceGroupMap
						LocalGroupBean deviceGroup = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(sanheyiConditionBean.device.mac);
						//for circle send group cmd
						if (null != deviceGroup && null != deviceGroup.deviceSettings) {
							for (DeviceSettings deviceSettings : deviceGroup.deviceSettings) {
								//need judge if device
								if (null != deviceSettings && null != deviceSettings.device) {
									switch (deviceSettings.device.getCurrentDevice()) {
									case 114:
									case 122:
									case 123:
										deviceSettings.openDevice(homeActivity);
										break;
									}
								}
							}
						}
					}else {
						sanheyiConditionBean.openDevice(homeActivity);
					}
				}
			}

		}

	}

	/**
	 * Moves the page to the closed layout. Unlike offline(), it keeps the top info texts visible.
	 * The second block needs a non-null device; without one, no controls are disabled and no
	 * command is sent.
	 */
	@Override
	public void closeDevice(boolean isNeedCMD) {
		if (null != linearLayout_home_sanheyiPageView_settingsInfoView) {
			linearLayout_home_sanheyiPageView_waringInfoView
					.setVisibility(View.INVISIBLE);
			linearLayout_home_sanheyiPageView_settingsInfoView
					.setVisibility(View.INVISIBLE);
			linearLayout_home_sanheyiPageView_settingsInfoView
					.setEnabled(false);
			
			imageButton_home_sleep.setEnabled(false);
			imageButton_home_sleep.setImageResource(R.drawable.icon_home_bg_sleep_lightgary);
			
			textview_home_sanheyiPageView_leftTopInfo.setVisibility(View.VISIBLE);
			textview_home_sanheyiPageView_leftTopInfo2.setVisibility(View.VISIBLE);
			textview_home_sanheyiPageView_rightTopInfo.setVisibility(View.VISIBLE);
			
		}
		if (null != sanheyiConditionBean && null != sanheyiConditionBean.device ) {
			if (!HaierApplication.getIntenst().isRealLogin()) {
				// Without a real login, the listener is given 200 so the demo page follows the
				// closed state without a device report.
				onModeChanged(200, false);
				MobclickAgent.onEvent(homeActivity, "virtualMagicCube_onoff_count");
			}else {
			MobclickAgent.onEvent(homeActivity, "magicCube_onoff_count");
			}
			// Disables the controls, collapses both pickers, marks the settings icons unselected
			// and switches the labels to the translucent color with unselected icons.
			refreshSwitchViews(false);
			hideModeItems();
			hideWindItems();
			unSelectAllSettingShowInfoView();
			setTextColor(homeActivity.getResources().getColor(
					R.color.color_general_white_tran), false);

			if (RunningDataUtil.isNeedShowOptionInfo && !isNeedCMD) {

				ToastAlone.showToast(homeActivity,
						R.string.string_toast_device_off, Toast.LENGTH_SHORT);

			}

			// User-driven close: the power-off command is sent with the same single-device or
			// group routing as openDevice.
			if (isNeedCMD) {
				//add for group cmd
				if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
					//get group from deviceGroupMap
					LocalGroupBean deviceGroup = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(sanheyiConditionBean.device.mac);
					//for circle send group cmd
					if (null != deviceGroup && null != deviceGroup.deviceSettings) {
						for (DeviceSettings deviceSettings : deviceGroup.deviceSettings) {
							//need judge if device
							if (null != deviceSettings && null != deviceSettings.device) {
								switch (deviceSettings.device.getCurrentDevice()) {
								case 114:
								case 122:
								case 123:
									deviceSettings.closeDevice(homeActivity);
									break;
								}
							}
						}
					}
				}else {
					sanheyiConditionBean.closeDevice(homeActivity);
				}
			}
		}
	}

	/**
	 * Switches to the offline layout. The top info texts are hidden too, any humidity edit is
	 * left, and the temperature area is replaced by the offline panel. The flag set first makes
	 * the next unOffline broadcast a refresh.
	 */
	@Override
	public void offline() {
		isNeedRefreshWarn = true;
		if (null != linearLayout_home_sanheyiPageView_settingsInfoView) {
			linearLayout_home_sanheyiPageView_waringInfoView
					.setVisibility(View.INVISIBLE);
			linearLayout_home_sanheyiPageView_settingsInfoView
					.setVisibility(View.INVISIBLE);
			linearLayout_home_sanheyiPageView_settingsInfoView
					.setEnabled(false);
			imageButton_home_sleep.setEnabled(false);
			imageButton_home_sleep.setImageResource(R.drawable.icon_home_bg_sleep_lightgary);
			textview_home_sanheyiPageView_leftTopInfo.setVisibility(View.INVISIBLE);
			textview_home_sanheyiPageView_leftTopInfo2.setVisibility(View.INVISIBLE);
			textview_home_sanheyiPageView_rightTopInfo.setVisibility(View.INVISIBLE);
			
		}
		if (null != seekbar_home_sanheyiPageView_temperature) {
			seekbar_home_sanheyiPageView_temperature.unEdit();
		}
		if (null != sanheyiConditionBean) {
			refreshSwitchViews(false);
			unSelectAllSettingShowInfoView();
			if (null != linearLayout_home_sanheyiPageView_offline
					&& null != relativeLayout_home_sanheyiPageView_temperatureRootView) {
				linearLayout_home_sanheyiPageView_offline
						.setVisibility(View.VISIBLE);
				relativeLayout_home_sanheyiPageView_temperatureRootView
						.setVisibility(View.GONE);
				hideModeItems();
				hideWindItems();
				setTextColor(homeActivity.getResources().getColor(
						R.color.color_general_white_tran), false);
			}

		}

	}

	/**
	 * Rebuilds the settings icon strip from scratch. getSettings gives view-id keys with values.
	 * Timer entries are then added when this device's MAC is stored under
	 * "macs_of_execute_sleeptimer_selected" or "macs_of_execute_weektimer". For example, a MAC in
	 * the week-timer list adds the timer id with value 900.
	 */
	@Override
	public void refreshSettingsShowInfoViews() {
		if (null == sanheyiConditionBean) {
			return;
		}
		SparseIntArray sparseIntArray = sanheyiConditionBean.getSettings(homeActivity);
		if (null == sparseIntArray || null == linearLayout_home_sanheyiPageView_settingsInfoView) {
			return;
		}
		// Old icons are removed first, so repeated refreshes do not stack duplicates.
		linearLayout_home_sanheyiPageView_settingsInfoView.removeAllViews();
		int padding = homeActivity
				.getResources()
				.getDimensionPixelSize(
						R.dimen.dimen_home_sanheyiPageview_padding_settingInfo);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		if (null != sanheyiConditionBean.device) {
			
			if (RunningDataUtil.isContainDeviceMac(homeActivity, sanheyiConditionBean.device.mac, "macs_of_execute_sleeptimer_selected")) {
				sparseIntArray.put(R.id.id_home_settingsShowInfoViews_sleepTimer, 900);
			}
			if (RunningDataUtil.isContainDeviceMac(homeActivity, sanheyiConditionBean.device.mac, "macs_of_execute_weektimer")) {
				sparseIntArray.put(R.id.id_home_settingsShowInfoViews_timer, 900);
			}
		}

		
		// Entries for which addSettingsShowInfoView finds no icon add nothing, so the strip can
		// hold fewer children than the array has entries.
		for (int i = 0, n = sparseIntArray.size(); i < n; i++) {
			addSettingsShowInfoView(sparseIntArray.keyAt(i),
					sparseIntArray.valueAt(i), layoutParams, padding, padding,
					padding, padding);
		}
		// The id list and click listeners come from the children actually added, not from the
		// array, so the two stay consistent.
		settingsShowInfoIdsList.clear();
		for (int i = 0, n = linearLayout_home_sanheyiPageView_settingsInfoView
				.getChildCount(); i < n; i++) {
			View view = linearLayout_home_sanheyiPageView_settingsInfoView
					.getChildAt(i);
			view.setOnClickListener(mOnClickListener);
			settingsShowInfoIdsList.add(view.getId());
		}

	}

	/**
	 * Collapses the mode picker and shows the one-line mode summary in its place; does nothing
	 * unless both views are bound.
	 */
	@Override
	public void hideModeItems() {
		if (null != layout_home_sanheyiPageView_mode
				&& null != linearLayout_home_sanheyiPageView_showMode) {
			layout_home_sanheyiPageView_mode.setVisibility(View.GONE);
			linearLayout_home_sanheyiPageView_showMode
					.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Collapses the wind picker and shows the wind label again; does nothing unless both views are
	 * bound.
	 */
	@Override
	public void hideWindItems() {
		if (null != layout_home_sanheyiPageView_wind
				&& null != textView_home_sanheyiPageView_wind) {
			layout_home_sanheyiPageView_wind.setVisibility(View.GONE);
			textView_home_sanheyiPageView_wind.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {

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
	 * 添加闪动动画
	 * @param duration 闪动时间
	 */
	private void flashAnimation(int duration ,View iv) {
		if(iv.getVisibility() == View.VISIBLE)
		{
	    AlphaAnimation alphaAnimation = new AlphaAnimation(
	        0.1f, 1f);
	
	    alphaAnimation.setDuration(duration);
	    alphaAnimation.setRepeatCount(Animation.INFINITE);
	    alphaAnimation.setRepeatMode(Animation.REVERSE);
	
	    iv.setAnimation(alphaAnimation);
	    alphaAnimation.start();
		}
	}

	/**关闭主页温度旁的动画
	 * 
	 */
	private void closeAnimation(View iv) {
		iv.clearAnimation();
	}

	/**
	 * Redraws the warning views for this device. Offline (201) hides all four. Otherwise all four
	 * are hidden with flashing stopped, then shown again from the warn codes in the stored record.
	 * If no record exists for the MAC, everything stays hidden.
	 */
	public void refreshWarningViews()
	{
		if (null == sanheyiConditionBean || null == sanheyiConditionBean.device) {
			return;

		}
		if(201 == sanheyiConditionBean.getCurrentStatus(homeActivity))
		{
			layout_home_less_water.setVisibility(View.GONE);
			textView_jinghua_warning.setVisibility(View.GONE);
			textView_jiashi_warning.setVisibility(View.GONE);
			textView_chushi_warning.setVisibility(View.GONE);
			setAnimationOff();
		}else
		{
			// The record is keyed by MAC, so a device without a MAC entry has no warnings shown.
			deviceWarnContentBean = RunningDataUtil.deviceWarnHashMap.get(sanheyiConditionBean.device.mac);

			//需要先kill最上部的警告info。
			setAnimationOff();
			layout_home_less_water.setVisibility(View.GONE);
			textView_jinghua_warning.setVisibility(View.GONE);
			textView_jiashi_warning.setVisibility(View.GONE);
			textView_chushi_warning.setVisibility(View.GONE);
			if(null != deviceWarnContentBean)
			{
				int currentMode = sanheyiConditionBean.getCurrentMode(homeActivity);
				ArrayList<DeviceWarnContentBean.DeviceWarnContentItemBean> warnContentItemBean = deviceWarnContentBean.warnContentItemBeans;//每个模式的warn下的warncode和warnlevel
				for (DeviceWarnContentBean.DeviceWarnContentItemBean deviceWarnContentItemBean : warnContentItemBean) {
					// "521006" shows the row with the water-full icon and text, but only in modes
					// 44 or 46. "521007" shows the water-less icon and text, but only in modes 43
					// or 45. The matching in the mode check uses the mode read once before the
					// loop.
					if("521006".equals(deviceWarnContentItemBean.warnCode))
					{
						if(44==currentMode
								||46==currentMode)
						{
							layout_home_less_water.setVisibility(View.VISIBLE);
							imageButton_home_less_water.setImageResource(R.drawable.icon_home_water_full_now);	
							textView_home_less_water.setText(R.string.string_earlyWarning_water_full);
						}
					}else if("521007".equals(deviceWarnContentItemBean.warnCode)){
						if(43==currentMode
								||45==currentMode)
						{
							layout_home_less_water.setVisibility(View.VISIBLE);
							imageButton_home_less_water.setImageResource(R.drawable.icon_home_water_less_now);	
							textView_home_less_water.setText(R.string.string_earlyWarning_water_less);
						}
							
					}else if("521008".equals(deviceWarnContentItemBean.warnCode))
					{
						textView_jinghua_warning.setVisibility(View.VISIBLE);
					}else if("521009".equals(deviceWarnContentItemBean.warnCode))
					{
						textView_jiashi_warning.setVisibility(View.VISIBLE);
					}else if("52100a".equals(deviceWarnContentItemBean.warnCode))
					{
						textView_chushi_warning.setVisibility(View.VISIBLE);
					}
				}
				// Restarts flashing after the loop, because views made visible above were skipped
				// by the earlier setAnimationOff and would otherwise stay still.
				refreshWarningShowInfoViews();
			}
		}
	}
	/**
	 * Opens humidity editing on the ring, but only when isHumidityCanBeEdit is true; otherwise it
	 * records analytics and returns. The seek bar is preset from the device's humidity minus 1,
	 * matching the plus 1 that onSetValues adds on commit.
	 */
	public void editTemperature() {
		boolean isNeedEdit = false;
		if (isHumidityCanBeEdit) {
			isNeedEdit = true;
		}
		if (HaierApplication.getIntenst().isRealLogin()) {
			MobclickAgent.onEvent(homeActivity, "magicCube_centerRing_count");

			if (null!= homeActivity) {
			}
		}else {
			MobclickAgent.onEvent(homeActivity, "virtualMagicCube_centerRing_count");
		}


		if (isNeedEdit) {
			if (HaierApplication.getIntenst().isRealLogin()) {
			MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_setHumidity_count");
			}else {
				MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_setHumidity_count");
			}
			if (null != textview_home_sanheyiPageView_roomTemperatureInfo) {
				textview_home_sanheyiPageView_roomTemperatureInfo
						.setText(R.string.string_home_roomHumidity_set);
			}
			if (null != seekbar_home_sanheyiPageView_temperature) {
				MobclickAgent.onEvent(homeActivity, "magicCube_setHumidity_count");//记录编辑湿度
				String deviceHumidityString = "0";
				if (null != sanheyiConditionBean) {
					deviceHumidityString = sanheyiConditionBean.getAtHumidity(homeActivity);
				}
				if (!TextUtils.isEmpty(deviceHumidityString)) {
					try {
						// Example: a device humidity of "6" gives progress 5, which sets the ring
						// and shows shiduLevel[5]. If the bean is null, the default "0" gives -1,
						// which fails the range check and leaves the ring where it is.
						int progress = Integer.parseInt(deviceHumidityString)-1;//显示的湿度值-编辑界面的索引值
						if(progress >= 0 && progress <= 11){
						seekbar_home_sanheyiPageView_temperature.setProgress(progress);
						
						String[] shiduLevel = null;
						// Label selection repeats onProgressChange: chushi strings for modes 44
						// and 46, jiashi strings for 43 and 45, and no label change in other
						// modes.
						int mode = sanheyiConditionBean.getCurrentMode(homeActivity);
						if (44 == mode || 46 == mode) {
							shiduLevel = homeActivity.getResources().getStringArray(R.array.string_sanheyi_shidu_chushi_level);
						}else if(43 == mode || 45 == mode){
							shiduLevel = homeActivity.getResources().getStringArray(R.array.string_sanheyi_shidu_jiashi_level);
						}
						
						if(shiduLevel != null && shiduLevel.length == 11){
						if(progress < shiduLevel.length){
							String tempString = shiduLevel[progress];
							//设置拖动的显示的湿度字数。
							if (progress < 2) {
								imageView_unit.setVisibility(View.INVISIBLE);
								textview_home_sanheyiPageView_temperature.setAutoResize(false);
								textview_home_sanheyiPageView_temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity.getResources()
										.getDimensionPixelSize(R.dimen.dimen_home_sanheyi_textview_font_size));
							}else{
								imageView_unit.setVisibility(View.VISIBLE);
								imageView_unit.setImageResource(R.drawable.icon_home_big_humidity);
								textview_home_sanheyiPageView_temperature.setAutoResize(true);
							}
							textview_home_sanheyiPageView_temperature
							.setText(tempString);
							textview_home_sanheyiPageView_temperature.setAutoResize(true);
						}
					}
						}
						
					} catch (Exception e) {
						// A humidity string that does not parse is printed and ignored. edit()
						// below still runs, so editing opens at the current ring position.
						e.printStackTrace();
					}
				}
				seekbar_home_sanheyiPageView_temperature.edit();
			}
		}
	}
	
	
	/**
	 * Asks the server to stop the sleep curve running on this device. The request carries the MAC,
	 * the curve id stored for that MAC by RunningDataUtil, and a context of app id, app version
	 * and client id. UnExecuteSleepLineByMacTask runs it. Nothing happens without an activity or a
	 * device.
	 */
	protected void unExecuteSleepTimer() {
		
		if (null != homeActivity) {
			
			if (null != sanheyiConditionBean
					&& null != sanheyiConditionBean.device) {
				
				String mac = sanheyiConditionBean.device.mac;
				String linId = RunningDataUtil.getCurveIdByMac(homeActivity, mac);
				UnExecuteSleepLineByMacRequest unExecuteSleepLineByMacRequest = new UnExecuteSleepLineByMacRequest(
						new UnExecuteSleepLineByMacRequest.UnExecuteSleepLineByMacDataBean(mac, 
								linId, 
								new DeviceSctx(Const.APP_ID, Const.APP_VERSION, HaierApplication.getIntenst().getClientId())));
				new UnExecuteSleepLineByMacTask(homeActivity).execute(unExecuteSleepLineByMacRequest);
			}

		}
	
	}
	

	/**
	 * Marks the icon whose id matches as selected and every other icon in the strip as unselected.
	 */
	@Override
	public void selectSettingShowInfoView(int id) {
		for (int i = 0, n = linearLayout_home_sanheyiPageView_settingsInfoView
				.getChildCount(); i < n; i++) {
			View view = linearLayout_home_sanheyiPageView_settingsInfoView
					.getChildAt(i);
			if (id == view.getId()) {
				setSettingsInfoViewImage(view, true);
			} else {
				setSettingsInfoViewImage(view, false);
			}
		}

	}

	@Override
	public void selectAllSettingShowInfoView() {
		for (int i = 0, n = linearLayout_home_sanheyiPageView_settingsInfoView
				.getChildCount(); i < n; i++) {
			View view = linearLayout_home_sanheyiPageView_settingsInfoView
					.getChildAt(i);
			setSettingsInfoViewImage(view, true);
		}

	}

	@Override
	public void unSelectAllSettingShowInfoView() {
		for (int i = 0, n = linearLayout_home_sanheyiPageView_settingsInfoView
				.getChildCount(); i < n; i++) {
			View view = linearLayout_home_sanheyiPageView_settingsInfoView
					.getChildAt(i);
			setSettingsInfoViewImage(view, false);
		}

	}

	/**
	 * Maps a settings id to its pair of drawables: isDown true uses the base drawable and false
	 * uses the variant ending in 2. ImageViews get the image itself and other views get it as a
	 * background. Ids with no case here keep whatever image they already have.
	 */
	private void setSettingsInfoViewImage(View view, boolean isDown) {
		if (null == linearLayout_home_sanheyiPageView_settingsInfoView
				|| null == view) {
			return;
		}
		int key = view.getId();
		int settingImageResId = 0;
		switch (key) {
		case R.id.id_home_settingsShowInfoViews_timer:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_dingshi;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_dingshi2;
			}
			break;
		case R.id.id_home_settingsShowInfoViews_sleepTimer:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_shuimian;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_shuimian2;

			}
			break;
		case R.id.mySwitchButton_additionFunction_jianKang:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_jiankang;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_jiankang2;

			}
			break;
		case R.id.mySwitchButton_additionFunction_huanXinFeng:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_huanxinfeng;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_huanxinfeng2;

			}
			break;
		case R.id.mySwitchButton_additionFunction_jiaRe:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_jiare;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_jiare2;

			}
			break;
		case R.id.mySwitchButton_additionFunction_suoDing:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_suoding_lock;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_suoding_lock2;

			}
			break;
		case R.id.mySwitchButton_additionFunction_baiFeng_upDown:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_baifeng_updown;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_baifeng_updown2;

			}
			break;
		case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_baifeng_leftright;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_baifeng_leftright2;

			}
			break;
		case R.id.mySwitchButton_additionFunction_ziQingJie:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_ziqingjie;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_ziqingjie2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_ganRen:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_ganren;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_ganren2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_jiaShi:
			if (isDown) {
				settingImageResId = R.drawable.icon_home_settinginfo_jiashi;
			} else {
				settingImageResId = R.drawable.icon_home_settinginfo_jiashi2;
			}
			break;

		}
		if (0 != settingImageResId) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(settingImageResId);
			} else {
				view.setBackgroundResource(settingImageResId);
			}

		}
	}

	/**
	 * Adds one settings icon. The timer and sleep-timer ids always get an icon. Every other known
	 * id gets one only when its value is 900, and unknown ids get none. The icon's view id is set
	 * to the key, so selectSettingShowInfoView and setSettingsInfoViewImage can find it by id
	 * later.
	 */
	private void addSettingsShowInfoView(int key, int value,
			LinearLayout.LayoutParams layoutParams, int paddingLeft,
			int paddingTop, int paddingRgiht, int paddingBottom) {
		if (null == linearLayout_home_sanheyiPageView_settingsInfoView) {
			return;
		}
		int settingImageResId = 0;
		switch (key) {
		case R.id.id_home_settingsShowInfoViews_timer:
			settingImageResId = R.drawable.icon_home_settinginfo_dingshi;
			break;
		case R.id.id_home_settingsShowInfoViews_sleepTimer:
			settingImageResId = R.drawable.icon_home_settinginfo_shuimian;
			break;
		case R.id.mySwitchButton_additionFunction_jianKang:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_jiankang;
			}
			break;
		case R.id.mySwitchButton_additionFunction_huanXinFeng:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_huanxinfeng;
			}
			break;
		case R.id.mySwitchButton_additionFunction_jiaRe:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_jiare;
			}
			break;
		case R.id.mySwitchButton_additionFunction_suoDing:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_suoding_lock;
			}
			break;
		case R.id.mySwitchButton_additionFunction_baiFeng_upDown:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_baifeng_updown;
			}
			break;
		case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_baifeng_leftright;
			}
			break;
		case R.id.mySwitchButton_additionFunction_ziQingJie:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_ziqingjie;
			}
			break;
		case R.id.mySwitchButton_additionFunction_ganRen:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_ganren;
			}
			break;
		case R.id.mySwitchButton_additionFunction_jiaShi:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_jiashi;
			}
			break;
		case R.id.mySwitchButton_additionFunction_tongSuo:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_suoding_rentou;
			}
			break;
		case R.id.mySwitchButton_additionFunction_zhaoMing:
			if (value == 900) {
				settingImageResId = R.drawable.icon_home_settinginfo_zhaoming2;
			}
			break;

		default:
			break;
		}
		if (0 != settingImageResId) {
			ImageView imageView = new ImageView(homeActivity);
			// The same LayoutParams object is shared by every icon in one rebuild. The margins are
			// rewritten on each call with the same padding, so all icons end up with equal
			// spacing.
			layoutParams.leftMargin = paddingLeft;
			layoutParams.rightMargin = paddingRgiht;
			layoutParams.topMargin = paddingTop;
			layoutParams.bottomMargin = paddingBottom;
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(settingImageResId);
			imageView.setId(key);
			imageView.setFocusable(false);
			imageView.setFocusableInTouchMode(false);
			linearLayout_home_sanheyiPageView_settingsInfoView
					.addView(imageView);
		}
	}

	/**
	 * Wires two listeners. The external one, also stored in mOnClickListener, covers the mode and
	 * wind pickers, the centre text and the settings icons. The internal onClickListener field
	 * covers the top info texts, share, sleep and warnings. The views given the internal listener
	 * are not null-checked, so this must run after initViewToViewHolder.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
		if (null != linearLayout_home_sanheyiPageView_showMode) {
			linearLayout_home_sanheyiPageView_showMode
					.setOnClickListener(onClickListener);
		}
		if (null != textView_home_sanheyiPageView_wind) {
			textView_home_sanheyiPageView_wind.setOnClickListener(onClickListener);
		}

		if (null != layout_home_sanheyiPageView_mode) {
			layout_home_sanheyiPageView_mode.setOnClickListener(onClickListener);
		}
		if (null != textview_sanheyi_zhineng) {
			textview_sanheyi_zhineng.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_jinghua) {
			textview_home_sanheyi_jinghua.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_jiashi) {
			textview_home_sanheyi_jiashi.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_chushi) {
			textview_home_sanheyi_chushi.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_jinghua_jiashi) {
			textview_home_sanheyi_jinghua_jiashi
					.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_jinghua_chushi) {
			textview_home_sanheyi_jinghua_chushi
					.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_songfeng) {
			textview_home_sanheyi_songfeng.setOnClickListener(onClickListener);
		}
		if (null != layout_home_sanheyiPageView_wind) {
			layout_home_sanheyiPageView_wind.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_wind_qiangjing) {
			textview_home_sanheyi_wind_qiangjing
					.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_wind_high) {
			textview_home_sanheyi_wind_high.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_wind_mid) {
			textview_home_sanheyi_wind_mid.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_wind_low) {
			textview_home_sanheyi_wind_low.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_wind_auto) {
			textview_home_sanheyi_wind_auto.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyi_wind_jingyin) {
			textview_home_sanheyi_wind_jingyin.setOnClickListener(onClickListener);
		}
		if (null != textview_home_sanheyiPageView_temperature) {
			textview_home_sanheyiPageView_temperature
					.setOnClickListener(onClickListener);
		}
		if (null != linearLayout_home_sanheyiPageView_settingsInfoView) {
			for (int i = 0, n = linearLayout_home_sanheyiPageView_settingsInfoView
					.getChildCount(); i < n; i++) {
				View view = linearLayout_home_sanheyiPageView_settingsInfoView
						.getChildAt(i);
				view.setOnClickListener(onClickListener);
			}
		}
		imageButton_home_sanheyiPageView_share.setOnClickListener(this.onClickListener);
		textview_home_sanheyiPageView_leftTopInfo.setOnClickListener(this.onClickListener);
		textview_home_sanheyiPageView_leftTopInfo2.setOnClickListener(this.onClickListener);
		textview_home_sanheyiPageView_rightTopInfo.setOnClickListener(this.onClickListener);
		textview_home_sanheyiPageView_rightTopInfo2.setOnClickListener(this.onClickListener);
		imageButton_home_sleep.setOnClickListener(this.onClickListener);
		
		layout_home_less_water.setOnClickListener(this.onClickListener);
		textView_jinghua_warning.setOnClickListener(this.onClickListener);
		textView_jiashi_warning.setOnClickListener(this.onClickListener);
		textView_chushi_warning.setOnClickListener(this.onClickListener);
	}

	/**
	 * Highlights the mode-picker child at the given position with a white label and selected icon;
	 * the others get translucent text and unselected icons. Children must be TextViews in the
	 * order getModeBoundsDrawable expects, from 0 to 6.
	 */
	private void selectedModeItem(int index) {
		if (null != linearLayout_home_sanheyi_modeItems_rootView) {
			for (int i = 0, n = linearLayout_home_sanheyi_modeItems_rootView
					.getChildCount(); i < n; i++) {
				TextView textView = (TextView) linearLayout_home_sanheyi_modeItems_rootView
						.getChildAt(i);
				if (i == index) {
					textView.setCompoundDrawables(
							null,
							getModeBoundsDrawable(homeActivity, i, true),
							null, null);
					textView.setTextColor(Color.WHITE);

				} else {
					textView.setCompoundDrawables(
							null,
							getModeBoundsDrawable(homeActivity, i, false),
							null, null);
					textView.setTextColor(homeActivity.getResources()
							.getColor(R.color.selector_general_text_white_tran));
				}
			}
		}

	}

	/**
	 * Highlights the wind-picker child at the given position with white text at the selected size;
	 * the others get translucent text at the normal size. Child order follows showWindItems: 18,
	 * 11, 12, 13, 17, then 19.
	 */
	private void selectedWindItem(int index) {
		if (null != linearLayout_home_sanheyi_windItems_rootView) {
			for (int i = 0, n = linearLayout_home_sanheyi_windItems_rootView
					.getChildCount(); i < n; i++) {
				TextView textView = (TextView) linearLayout_home_sanheyi_windItems_rootView
						.getChildAt(i);
				if (i == index) {
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,homeActivity
							.getResources()
							.getDimensionPixelSize(
									R.dimen.dimen_home_textsize_windSelected));
				} else {
					textView.setTextColor(homeActivity.getResources()
							.getColor(R.color.selector_general_text_white_tran));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,homeActivity
							.getResources().getDimensionPixelSize(
									R.dimen.dimen_home_textsize_wind));
				}
			}
		}
	}

	/**
	 * Applies one color to the mode summary, the two combined-mode rows and the wind label, and
	 * picks the icons from the device's current mode, selected or unselected by
	 * isDrawableSelected. An unknown mode clears the summary icon. Only the summary text is
	 * null-checked; the combined-row views are assumed bound alongside it.
	 */
	private void setTextColor(int color, boolean isDrawableSelected) {
		if (homeActivity == null) {
			return;
		}
		if(null != textView_home_sanheyiPageView_mode)
		{
			textView_home_sanheyiPageView_mode.setTextColor(color);
			textView_jinghua_jiashi_jinghua.setTextColor(color);
			textView_jinghua_jiashi_jiahao.setTextColor(color);
			textView_jinghua_jiashi_jiashi.setTextColor(color);
			textView_jinghua_chushi_jinghua.setTextColor(color);
			textView_jinghua_chushi_jiahao.setTextColor(color);
			textView_jinghua_chushi_chushi.setTextColor(color);
			Drawable drawable = null;
			switch (sanheyiConditionBean.getCurrentMode(homeActivity)) {
			case 41:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_sanheyi_zhineng_selected : R.drawable.icon_home_sanheyi_zhineng_unselected);
				break;
			case 42:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_sanheyi_jinghua_selected : R.drawable.icon_home_sanheyi_jinghua_unselected);
				break;
			case 43:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_sanheyi_jiashi_selected : R.drawable.icon_home_sanheyi_jiashi_unselected);
				break;
			case 44:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						 isDrawableSelected ? R.drawable.icon_home_sanheyi_chushi_selected : R.drawable.icon_home_sanheyi_chushi_unselected);
				break;
			// Modes 45 and 46 hide the single summary text and show a two-part row, with an icon
			// on each half, in place of one label.
			case 45:
				textView_home_sanheyiPageView_mode.setVisibility(View.GONE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				textView_jinghua_jiashi_jinghua.setCompoundDrawables(DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_sanheyi_jinghua_selected : R.drawable.icon_home_sanheyi_jinghua_unselected), null, null, null);
				textView_jinghua_jiashi_jiashi.setCompoundDrawables(DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_sanheyi_jiashi_selected : R.drawable.icon_home_sanheyi_jiashi_unselected), null, null, null);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						 isDrawableSelected ? R.drawable.icon_home_sanheyi_jinghua_jiashi_selected2 : R.drawable.icon_home_sanheyi_jinghua_jiashi_tran);
				break;
			case 46:
				textView_home_sanheyiPageView_mode.setVisibility(View.GONE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.VISIBLE);
				textView_jinghua_chushi_jinghua.setCompoundDrawables(DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_sanheyi_jinghua_selected : R.drawable.icon_home_sanheyi_jinghua_unselected), null, null, null);
				textView_jinghua_chushi_chushi.setCompoundDrawables(DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_sanheyi_chushi_selected : R.drawable.icon_home_sanheyi_chushi_unselected), null, null, null);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_sanheyi_jinghua_chushi_selected2: R.drawable.icon_home_sanheyi_jinghua_chushi_tran);
				break;
			case 47:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						isDrawableSelected ? R.drawable.icon_home_mode_songfeng_selected : R.drawable.icon_home_mode_songfeng_unselected);
				break;
			default:
				drawable = null;
				break;
			}
			textView_home_sanheyiPageView_mode.setCompoundDrawables(drawable,
					null, null, null);
		}
		if(null != textView_home_sanheyiPageView_wind)
		{
			textView_home_sanheyiPageView_wind.setTextColor(color);
			textView_home_sanheyiPageView_wind.setCompoundDrawables(
					DrawableUtil
					.getBoundsDrawable(
							homeActivity,
							isDrawableSelected ? R.drawable.icon_home_wind : R.drawable.icon_home_wind_unselected),
					null, null, null);
		}
	}

	/**
	 * Optionally sends the wind code, then updates the label and records analytics. Codes 11, 12,
	 * 13, 17 and 18 set a label and an event and call combinationStatistics. 19 sets only the
	 * label. Any other code changes nothing on screen; for example, setWind(15, false) from
	 * changeSleepMode neither sends nor relabels.
	 */
	public void setWind(int wind, boolean isNeedSendCommand) {
		if (null == sanheyiConditionBean) {
			return;
		}
		// Sending uses the same routing as the other commands. In group mode a null device MAC
		// means nothing is sent at all.
		if (isNeedSendCommand) {
			//add for group cmd
			if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
				//get group from deviceGroupMap
				if (sanheyiConditionBean.device != null) {
					LocalGroupBean deviceGroup = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(sanheyiConditionBean.device.mac);
					//for circle send group cmd
					if (null != deviceGroup && null != deviceGroup.deviceSettings) {
						for (DeviceSettings deviceSettings : deviceGroup.deviceSettings) {
							//need judge if device
							if (null != deviceSettings && null != deviceSettings.device) {
								switch (deviceSettings.device.getCurrentDevice()) {
								case 114:
								case 122:
								case 123:
									deviceSettings.setAtWind(homeActivity, wind);
									break;
								}
							}
						}
					}
				}
			}else {
				sanheyiConditionBean.setAtWind(homeActivity, wind);
			}
		}
		
		switch (wind) {
		case 11:
			textView_home_sanheyiPageView_wind
					.setText(R.string.string_home_wind_high);
				if (HaierApplication.getIntenst().isRealLogin()) {
			MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_highWind_count");
				}else {
					MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_highWind_count");
				}
			combinationStatistics();
			break;
		case 12:
			textView_home_sanheyiPageView_wind
					.setText(R.string.string_home_wind_mid);
				if (HaierApplication.getIntenst().isRealLogin()) {
			MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_middleWind_count");
				}else {
					MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_middleWind_count");
				}
			combinationStatistics();
			combinationStatistics();
			break;
		case 13:
			textView_home_sanheyiPageView_wind
					.setText(R.string.string_home_wind_low);
				if (HaierApplication.getIntenst().isRealLogin()) {
			MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_lowWind_count");
				}else {
					MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_lowWind_count");
				}
			combinationStatistics();
			combinationStatistics();
			break;
		case 17:
			textView_home_sanheyiPageView_wind
					.setText(R.string.string_home_wind_jingyin);
				if (HaierApplication.getIntenst().isRealLogin()) {
			MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_silence_count");
				}else {
					MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_silence_count");
				}
			combinationStatistics();
			combinationStatistics();
			break;
		case 18:
			textView_home_sanheyiPageView_wind
					.setText(R.string.string_home_wind_qiangjing);
				if (HaierApplication.getIntenst().isRealLogin()) {
			MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_strongWind_count");
				}else {
					MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_strongWind_count");
				}
			combinationStatistics();
			break;
		case 19:
			textView_home_sanheyiPageView_wind
					.setText(R.string.string_home_wind_auto);
			break;
		}

	}

	/**
	 * Switches the mode. windMap is updated first, then the wind to send with the new mode is
	 * chosen. The page listener is told, the command is sent if asked, and the summary row and
	 * edit flags are redrawn. Status codes passed as modes (200, 201) match no case below, so only
	 * the map and the listener are affected.
	 */
	public void setMode(int mode, boolean isNeedSetUI, boolean isNeedSendCommand) {
		if (null == sanheyiConditionBean) {
			return;
		}
		//每次记录模式值时，也记录风速值。
		windMap.put(sanheyiConditionBean.getCurrentMode(homeActivity), sanheyiConditionBean.getCurrentWind(homeActivity));
		//当执行模式切换时，获取该模式上一次的风速。
		int prewind;
		if (windMap.get(mode) == null) {
			prewind = 12;
		}else {
			prewind = windMap.get(mode);
		}
			// For a real login the listener is told only when isNeedSetUI is set. Without one it
			// is always told, but with no send flag, so the demo page follows the mode locally.
			if (HaierApplication.getIntenst().isRealLogin()) {
				if (isNeedSetUI) {
					onModeChanged(mode, isNeedSendCommand);
				}
			}else {
				onModeChanged(mode, false);
			}
			if(isNeedSendCommand){
				//add for group cmd
				if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
					//get group from deviceGroupMap
					if (sanheyiConditionBean.device != null) {
						LocalGroupBean deviceGroup = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(sanheyiConditionBean.device.mac);
						//for circle send group cmd
						if (null != deviceGroup && null != deviceGroup.deviceSettings) {
							for (DeviceSettings deviceSettings : deviceGroup.deviceSettings) {
								//need judge if device
								if (null != deviceSettings && null != deviceSettings.device) {
									switch (deviceSettings.device.getCurrentDevice()) {
									case 114:
									case 122:
									case 123:
										deviceSettings.setAtMode(homeActivity, mode, prewind);
										break;
									}
								}
							}
						}
					}
				}else {
					sanheyiConditionBean.setAtMode(homeActivity, mode, prewind);
				}
			}
			Drawable drawable = null;
			String showTextString = null;
			switch (mode) {
			case 41:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						R.drawable.icon_home_sanheyi_zhineng_selected);
				showTextString = homeActivity
						.getString(R.string.string_home_sanheyi_zhineng);
				textview_home_sanheyi_wind_auto.setVisibility(View.VISIBLE);
				// Modes 41, 42 and 47 disable humidity editing and hide the settings flag; modes
				// 43 to 46 enable it.
				isHumidityCanBeEdit = false;
					// Without a real login, choosing mode 41 also sets wind 19 with the send flag
					// on, so the demo shows the matching wind label.
					if (!HaierApplication.getIntenst().isRealLogin()) {
				setWind(19, true);
				MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_smartMode_count");	
					}else {
						MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_smartMode_count");
						combinationStatistics();
					}
				imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.INVISIBLE);
				break;
			case 42:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						R.drawable.icon_home_sanheyi_jinghua_selected);
				showTextString = homeActivity
						.getString(R.string.string_home_sanheyi_jinghua);
				textview_home_sanheyi_wind_auto.setVisibility(View.GONE);
				isHumidityCanBeEdit = false;
				imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.INVISIBLE);
									if (!HaierApplication.getIntenst().isRealLogin()) {
						MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_purificationMode_count");
									} else {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_purificationMode_count");
										combinationStatistics();
									}
				break;
			case 43:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						R.drawable.icon_home_sanheyi_jiashi_selected);
				showTextString = homeActivity
						.getString(R.string.string_home_sanheyi_jiashi);
				textview_home_sanheyi_wind_auto.setVisibility(View.GONE);
				isHumidityCanBeEdit = true;
				// The settings flag is shown only while humidity is the centre reading. Its icon
				// is up for 43 and 45 and down for 44 and 46. The icon is set even when the flag
				// stays hidden, so it is right once humidity is shown.
				if (currentShowMode == HUMIDITY_MODE_SHOW) {
					imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.VISIBLE);
				}
				imageView_home_sanheyiPageView_temperatureSettingsFlag
				.setImageResource(R.drawable.icon_home_up);
									if (!HaierApplication.getIntenst().isRealLogin()) {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_humidificationMode_count");
									} else {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_humidificationMode_count");
										combinationStatistics();
									}
				break;
			case 44:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						R.drawable.icon_home_sanheyi_chushi_selected);
				showTextString = homeActivity
						.getString(R.string.string_home_sanheyi_chushi);
				textview_home_sanheyi_wind_auto.setVisibility(View.GONE);
				isHumidityCanBeEdit = true;
				if (currentShowMode == HUMIDITY_MODE_SHOW) {
					imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.VISIBLE);
				}
				imageView_home_sanheyiPageView_temperatureSettingsFlag
				.setImageResource(R.drawable.icon_home_down);
									if (!HaierApplication.getIntenst().isRealLogin()) {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_dehumidificationMode_count");
									} else {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_dehumidificationMode_count");
										combinationStatistics();
									}
				break;
			case 45:
				textView_home_sanheyiPageView_mode.setVisibility(View.GONE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						R.drawable.icon_home_sanheyi_jinghua_jiashi_selected2);
				// The empty text makes the check at the end skip the summary refresh, leaving the
				// two-part row visible instead.
				showTextString = "";
				textview_home_sanheyi_wind_auto.setVisibility(View.GONE);
				isHumidityCanBeEdit = true;
				if (currentShowMode == HUMIDITY_MODE_SHOW) {
					imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.VISIBLE);
				}
				imageView_home_sanheyiPageView_temperatureSettingsFlag
				.setImageResource(R.drawable.icon_home_up);
									if (!HaierApplication.getIntenst().isRealLogin()) {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_purAndHumMode_count");
									} else {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_purAndHumMode_count");
										combinationStatistics();
									}
				break;
			case 46:
				textView_home_sanheyiPageView_mode.setVisibility(View.GONE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.VISIBLE);
				
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						R.drawable.icon_home_sanheyi_jinghua_chushi_selected2);
				showTextString = "";
				textview_home_sanheyi_wind_auto.setVisibility(View.GONE);
				isHumidityCanBeEdit = true;
				if (currentShowMode == HUMIDITY_MODE_SHOW) {
					imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.VISIBLE);
				}
				imageView_home_sanheyiPageView_temperatureSettingsFlag
				.setImageResource(R.drawable.icon_home_down);
									if (!HaierApplication.getIntenst().isRealLogin()) {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_purAndDehumMode_count");
									} else {
								MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_purAndDehumMode_count");
										
										combinationStatistics();
									}
				break;
			case 47:
				textView_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearlayout_text_jinghua_jiashi.setVisibility(View.GONE);
				linearlayout_text_jinghua_chushi.setVisibility(View.GONE);
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,
						R.drawable.icon_home_mode_songfeng_selected);
				showTextString = homeActivity
						.getString(R.string.string_home_sanheyi_songfeng);
				textview_home_sanheyi_wind_auto.setVisibility(View.GONE);
				isHumidityCanBeEdit = false;
				imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.INVISIBLE);
									if (!HaierApplication.getIntenst().isRealLogin()) {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "virtualMagicCube_windAction_count");
									} else {
										MobclickAgent.onEvent(homeActivity.getBaseContext(), "magicCube_windAction_count");
										combinationStatistics();
									}
				break;
			}
			// The summary text and icon change only when both were set, so codes with no case
			// leave the old summary in place.
			if (!TextUtils.isEmpty(showTextString) && null != drawable) {
				refreshModeShowTextView(drawable, showTextString);
			}
		
	}

	/**
	 * Leaves the offline layout. If offline() ran since the last call, a broadcast with action
	 * "com.galdarix.action.pushmessage" and push_type 400 is sent once to request fresh warnings.
	 * The labels are then reset to white with unselected icons; openDevice repaints them as
	 * selected afterwards.
	 */
	private void unOffline() {
		if (isNeedRefreshWarn) {
			isNeedRefreshWarn = false;
			Intent refreshWarnView = new Intent("com.galdarix.action.pushmessage");
			refreshWarnView.putExtra("push_type", 400);
			homeActivity.sendBroadcast(refreshWarnView);
		}
		if (null != linearLayout_home_sanheyiPageView_offline
				&& null != relativeLayout_home_sanheyiPageView_temperatureRootView) {
			linearLayout_home_sanheyiPageView_offline
					.setVisibility(View.GONE);
			relativeLayout_home_sanheyiPageView_temperatureRootView
					.setVisibility(View.VISIBLE);
			setTextColor(homeActivity.getResources().getColor(
					R.color.color_general_white), false);

		}
	}

	/**
	 * Opens the mode picker unless this device's MAC is stored under "macs_of_execute_sleeptimer".
	 * In that case a dialog offers to cancel the running sleep timer instead. Mode codes 41 to 47
	 * map in order to picker children 0 to 6; any other code leaves no item highlighted.
	 */
	public void showModeItems() {

		if (null != sanheyiConditionBean) {
			
			if (RunningDataUtil.isContainDeviceMac(homeActivity, sanheyiConditionBean.device.mac, "macs_of_execute_sleeptimer")) {
				showQueryCancelSleepTimerDialog();
			}else if (null != layout_home_sanheyiPageView_mode
					&& null != linearLayout_home_sanheyiPageView_showMode) {
				refreshModes();
				layout_home_sanheyiPageView_mode
						.startAnimation(AnimationFactory.getShowAnimation());
				layout_home_sanheyiPageView_mode.setVisibility(View.VISIBLE);
				linearLayout_home_sanheyiPageView_showMode
						.setVisibility(View.GONE);

				switch (sanheyiConditionBean.getCurrentMode(homeActivity)) {
				case 41:
					selectedModeItem(0);
					break;
				case 42:
					selectedModeItem(1);
					break;
				case 43:
					selectedModeItem(2);
					break;
				case 44:
					selectedModeItem(3);
					break;
				case 45:
					selectedModeItem(4);
					break;
				case 46:
					selectedModeItem(5);
					break;
				case 47:
					selectedModeItem(6);
					break;

				}
			}

		}
	}
	
	/**
	 * The positive button cancels the sleep timer through unExecuteSleepTimer. The negative button
	 * has no listener and only closes the dialog. The picker is not opened in either case.
	 */
	public void showQueryCancelSleepTimerDialog() {
		
		new AlertDialog.Builder(homeActivity).setTitle(R.string.string_dialog_notAllowedEditTemp_sleepTimer_title)
		.setMessage(R.string.string_dialog_notAllowedEditTemp_sleepTimer_info)
		.setPositiveButton(R.string.string_general_query, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				unExecuteSleepTimer();
			}
		}).setNegativeButton(R.string.string_general_cancel, null)
		.show();
		
	}

	/**
	 * Opens the wind picker unless the device's MAC is running a sleep timer, which brings up the
	 * cancel dialog, or sleep mode 48 is active, which shows a toast. The current wind code then
	 * picks the highlighted child; an unlisted code highlights none.
	 */
	public void showWindItems() {
		boolean isNeedEdit = false;
		if (null != sanheyiConditionBean) {
			if (RunningDataUtil.isContainDeviceMac(homeActivity, sanheyiConditionBean.device.mac, "macs_of_execute_sleeptimer")) {
				showQueryCancelSleepTimerDialog();
			}else if(48 == sanheyiConditionBean.getCurrentSleepMode(homeActivity)){
				
				ToastAlone.showToast(homeActivity,
								R.string.string_homeControlSanheyi_cantChangeWindInSleepMode, Toast.LENGTH_SHORT);
				
			}else
			{
				isNeedEdit = true;
			}
			if (isNeedEdit) {
				if (null != layout_home_sanheyiPageView_wind
						&& null != textView_home_sanheyiPageView_wind) {
					layout_home_sanheyiPageView_wind
							.startAnimation(AnimationFactory.getShowAnimation());
					layout_home_sanheyiPageView_wind.setVisibility(View.VISIBLE);
					textView_home_sanheyiPageView_wind
							.setVisibility(View.GONE);
					switch (sanheyiConditionBean.getCurrentWind(homeActivity)) {
					case 11:
						selectedWindItem(1);
						break;
					case 12:
						selectedWindItem(2);
						break;
					case 13:
						selectedWindItem(3);
						break;
					case 17:
						selectedWindItem(4);
						break;
					case 18:
						selectedWindItem(0);
						break;
					case 19:
						selectedWindItem(5);
						break;

					}
				}
			}
		}

	}

	/**
	 * The answer reflects the strip as of the last refreshSettingsShowInfoViews; icons added or
	 * removed after that are not counted.
	 */
	public boolean isContainsInSettingsShowInfoIds(int id) {
		return null != settingsShowInfoIdsList ? settingsShowInfoIdsList
				.contains(id) : false;
	}

	/**
	 * Replaces the summary's left icon and text; does nothing when the text view is unbound or no
	 * icon is given.
	 */
	private void refreshModeShowTextView(Drawable drawable, String showTextString) {

		if (null != textView_home_sanheyiPageView_mode && null != drawable) {
			textView_home_sanheyiPageView_mode.setCompoundDrawables(drawable,
					null, null, null);
			textView_home_sanheyiPageView_mode.setText(showTextString);
		}
	}

	/**
	 * Picker index 0 to 6 maps to the zhineng, jinghua, jiashi, chushi, jinghua_jiashi,
	 * jinghua_chushi and songfeng icons, in the same order as mode codes 41 to 47. Any other index
	 * returns null, which clears the child's top icon.
	 */
	private Drawable getModeBoundsDrawable(Context context, int index,
			boolean isSelected) {
		Drawable selectedDrawable = null;
		switch (index) {
		case 0:
			selectedDrawable = DrawableUtil.getBoundsDrawable(context,
					isSelected ? R.drawable.icon_home_sanheyi_zhineng_selected : R.drawable.icon_home_sanheyi_zhineng_unselected);
			break;
		case 1:
			selectedDrawable = DrawableUtil.getBoundsDrawable(context,
					isSelected ? R.drawable.icon_home_sanheyi_jinghua_selected : R.drawable.icon_home_sanheyi_jinghua_unselected);
			break;
		case 2:
			selectedDrawable = DrawableUtil.getBoundsDrawable(context,
					isSelected ? R.drawable.icon_home_sanheyi_jiashi_selected : R.drawable.icon_home_sanheyi_jiashi_unselected);

			break;
		case 3:
			selectedDrawable = DrawableUtil.getBoundsDrawable(context,
					isSelected ? R.drawable.icon_home_sanheyi_chushi_selected : R.drawable.icon_home_sanheyi_chushi_unselected);
			break;
		case 4:
			selectedDrawable = DrawableUtil.getBoundsDrawable(context,
					isSelected ? R.drawable.icon_home_sanheyi_jinghua_jiashi_selected : R.drawable.icon_home_sanheyi_jinghua_jiashi_unselected);

			break;
		case 5:
			selectedDrawable = DrawableUtil.getBoundsDrawable(context,
					isSelected ? R.drawable.icon_home_sanheyi_jinghua_chushi_selected : R.drawable.icon_home_sanheyi_jinghua_chushi_unselected);

			break;
		case 6:
			selectedDrawable = DrawableUtil.getBoundsDrawable(context,
					isSelected ? R.drawable.icon_home_mode_songfeng_selected : R.drawable.icon_home_mode_songfeng_unselected);

			break;
		}
		return selectedDrawable;
	}

	private void refreshSwitchViews(boolean enable) {
		if (null != seekbar_home_sanheyiPageView_temperature) {
			seekbar_home_sanheyiPageView_temperature.setEnabled(enable);
		}
		if (null != textview_home_sanheyiPageView_temperature) {
			textview_home_sanheyiPageView_temperature.setEnabled(enable);
		}
		if (null != layout_home_sanheyiPageView_mode) {
			layout_home_sanheyiPageView_mode.setEnabled(enable);
		}
		if (null != linearLayout_home_sanheyiPageView_showMode) {
			linearLayout_home_sanheyiPageView_showMode.setEnabled(enable);
		}
		if (null != textView_home_sanheyiPageView_wind) {
			textView_home_sanheyiPageView_wind.setEnabled(enable);
		}
		if (null != layout_home_sanheyiPageView_wind) {
			layout_home_sanheyiPageView_wind.setEnabled(enable);
		}
	}

	/**
	 * Forwards to the page listener when one is set; without a listener, mode changes update this
	 * page only.
	 */
	private void onModeChanged(int mode, boolean isNeedSendCommand) {
		if (null != pageListener) {
			pageListener.onModeChanged(mode, isNeedSendCommand);
		}
	}

	/**
	 * Sends one combined mode-and-wind event, with both values read from the bean at call time.
	 * Within each mode the wind checks are separate ifs on distinct codes, so at most one matches.
	 * If no pair matches, such as wind 19, onEvent keeps its initial value and is still passed to
	 * MobclickAgent.
	 */
	public void combinationStatistics() {
		int sanheyimode = sanheyiConditionBean.getCurrentMode(homeActivity);
		 int wind=sanheyiConditionBean.getCurrentWind(homeActivity);
		 String onEvent="";
		 if (sanheyimode==44) {
		 
			 if (wind==18) {
				 onEvent="magicCube_dehumAndStrongWind_count";//中央除湿+强劲模式（次数）
			}if (wind==17) {
				onEvent="magicCube_dehumAndSilence_count";//中央除湿+静音模式（次数）
			}if (wind==11) {
				onEvent="magicCube_dehumAndHighWind_count";//中央除湿+高档（次数）
			}if (wind==12) {
				onEvent="magicCube_dehumAndMiddleWind_count";//中央除湿+中档（次数）
			}if (wind==13) {
				onEvent="magicCube_dehumAndLowWind_count";//中央除湿+低档（次数）
			}}
		
			if (sanheyimode==43) {
			if (wind==18) {
				onEvent="magicCube_HumAndStrongWind_count";//中央加湿+强劲模式（次数）
			}if (wind==17) {
				onEvent="magicCube_HumAndSilence_count";//中央加湿+静音模式（次数）
			}if (wind==11) {
				onEvent="magicCube_HumAndHighWind_count";//中央加湿+高档（次数）
			}if (wind==12) {
				onEvent="magicCube_HumAndMiddleWind_count";//中央加湿+中档（次数）
			}if (wind==13) {
				onEvent="magicCube_HumAndLowWind_count";//中央加湿+低档（次数）
			}}
			
			if (sanheyimode==42) {
				if (wind==18) {
					onEvent="magicCube_PurAndStrongWind_count";//中央净化+强劲模式（次数）
				}if (wind==17) {
					onEvent="magicCube_PurAndSilence_count";//中央净化+静音模式（次数）
				}if (wind==11) {
					onEvent="magicCube_PurAndHighWind_count";//中央净化+高档（次数）
				}if (wind==12) {
					onEvent="magicCube_PurAndMiddleWind_count";//中央净化+中档（次数）
				}if (wind==13) {
					onEvent="magicCube_PurAndLowWind_count";//中央净化+低档（次数）
				}}
			
			if (sanheyimode==46) {
				if (wind==18) {
					onEvent="magicCube_purAndDehumAndStrongWind_count";//净化除湿+强劲模式（次数）
				}if (wind==17) {
					onEvent="magicCube_purAndDehumAndSilence_count";//净化除湿+静音模式（次数）
				}if (wind==11) {
					onEvent="magicCube_purAndDehumAndHighWind_count";//净化除湿+高档（次数）
				}if (wind==12) {
					onEvent="magicCube_purAndDehumAndMiddleWind_count";//净化除湿+中档（次数）
				}if (wind==13) {
					onEvent="magicCube_purAndDehumAndLowWind_count";//净化除湿+低档（次数）
				}}
			
			if (sanheyimode==45) {
				if (wind==18) {
					onEvent="magicCube_purAndHumAndStrongWind_count";//净化加湿+强劲模式（次数）
				}if (wind==17) {
					onEvent="magicCube_purAndHumAndSilence_count";//净化加湿+静音模式（次数）
				}if (wind==11) {
					onEvent="magicCube_purAndHumAndHighWind_count";//净化加湿+高档（次数）
				}if (wind==12) {
					onEvent="magicCube_purAndHumAndMiddleWind_count";//净化加湿+中档（次数）
				}if (wind==13) {
					onEvent="magicCube_purAndHumAndLowWind_count";//净化加湿+低档（次数）
				}}
			
			if (sanheyimode==41) {
				if (wind==18) {
					onEvent="magicCube_smartAndStrongWind_count";//全域智能+强劲模式（次数）
				}if (wind==17) {
					onEvent="magicCube_smartAndSilence_coun";//全域智能+静音模式（次数）
				}if (wind==11) {
					onEvent="magicCube_smartAndHighWind_count";//全域智能+高档（次数）
				}if (wind==12) {
					onEvent="magicCube_smartAndMiddleWind_count";//全域智能+中档（次数）
				}if (wind==13) {
					onEvent="magicCube_smartAndLowWind_count";//全域智能+低档（次数）
				}}
			
			if (sanheyimode==47) {
				
				if (wind==18) {
					onEvent="magicCube_windAndStrongWind_count";//送风模式+强劲模式（次数）
				}if (wind==17) {
					onEvent="magicCube_windAndSilence_count";//送风模式+静音模式（次数）
				}if (wind==11) {
					onEvent="magicCube_windAndHighWind_count";//送风模式+高档（次数）
				}if (wind==12) {
					onEvent="magicCube_windAndMiddleWind_count";//送风模式+中档（次数）
				}if (wind==13) {
					onEvent="magicCube_windAndLowWind_count";//送风模式+低档（次数）
				}}
		
		MobclickAgent.onEvent(homeActivity, onEvent);
		}
	
	/**
	 * Toggles sleep. Only a current code of 49 switches to 48 (blue icon); any other code,
	 * including unknown ones, switches to 49 (light green icon). The wind picker is collapsed
	 * either way. Without a real login, the listener is told directly, because no device report
	 * will follow.
	 */
	private void changeSleepMode()
	{
		int sleepMode = sanheyiConditionBean.getCurrentSleepMode(homeActivity);
		boolean isLogin = HaierApplication.getIntenst().isRealLogin();
		if(49==sleepMode)
		{
			// Wind 15 has no case in setWind and false sends nothing, so this call leaves the wind
			// label and the device unchanged.
			setWind(15, false);
			
			hideWindItems();
			imageButton_home_sleep.setImageResource(R.drawable.icon_home_bg_sleep_blue);
			sanheyiConditionBean.setATSleepMode(homeActivity, 48);
			if (!isLogin) {
					onModeChanged(48, false);
				MobclickAgent.onEvent(homeActivity, "virtualMagicCube_sleepMode_count");
			}else {

				MobclickAgent.onEvent(homeActivity, "magicCube_sleepMode_count");
			}

			ToastAlone.showBigToast(homeActivity, 17, R.string.string_home_sanheyi_sleep_mode_on, 0);
		}else {
			hideWindItems();
			imageButton_home_sleep.setImageResource(R.drawable.icon_home_bg_sleep_lightgreen);
			sanheyiConditionBean.setATSleepMode(homeActivity, 49);
			if (!isLogin) {
				onModeChanged(49,false);
			}else {

			MobclickAgent.onEvent(homeActivity, "magicCube_sleepMode_count");
			}

			ToastAlone.showBigToast(homeActivity, 17, R.string.string_home_sanheyi_sleep_mode_off, 0);
		}
		
	}
	
	/**
	 * Shows formaldehyde in the centre. It highlights rightTopInfo2 and sets a fixed text of
	 * "0.02" with air level index 2, whatever the login state, and records no analytics. The next
	 * device refresh clears this text in refreshTextView.
	 */
	private void setFormaldehydeMode() {
		
		textview_home_sanheyiPageView_leftTopInfo.setBackgroundResource(0);
		textview_home_sanheyiPageView_leftTopInfo2.setBackgroundResource(0);
		textview_home_sanheyiPageView_rightTopInfo.setBackgroundResource(0);
		textview_home_sanheyiPageView_rightTopInfo2.setBackgroundResource(R.drawable.icon_textview_bg);
		textview_home_sanheyiPageView_roomTemperatureInfo
		.setText(R.string.string_home_roompmFormaldehyde);
		imageView_unit.setVisibility(View.VISIBLE);
		imageView_unit.setImageResource(R.drawable.icon_home_big_formaldehyde);
		imageView_home_sanheyiPageView_temperatureSettingsFlag.setVisibility(View.INVISIBLE);
		//记录模式的值。
		currentShowMode = FORMALDEHYDE_MODE_SHOW;
		textview_home_sanheyiPageView_temperature.setText("0.02");
		imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel3);
		textView_home_sanheyi_pageview_airLevel.setText(airLV[2]);
		textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_3));
	}
	
	/**
	 * Shows PM2.5 in the centre and highlights rightTopInfo. A real login shows the device's PM
	 * value; otherwise "29" with air level index 1 is shown. Each call records a PM2.5 analytics
	 * event.
	 */
	private void setPM25Mode(){
		textview_home_sanheyiPageView_leftTopInfo.setBackgroundResource(0);
		textview_home_sanheyiPageView_leftTopInfo2.setBackgroundResource(0);
		textview_home_sanheyiPageView_rightTopInfo.setBackgroundResource(R.drawable.icon_textview_bg);
		textview_home_sanheyiPageView_rightTopInfo2.setBackgroundResource(0);
		textview_home_sanheyiPageView_roomTemperatureInfo
		.setText(R.string.string_home_roompmInfo);
		//图片重新规整大小
		((android.widget.LinearLayout.LayoutParams) imageView_unit.getLayoutParams()).height = 64;
		imageView_unit.setVisibility(View.VISIBLE);
		imageView_unit.setImageResource(R.drawable.icon_home_big_pm25);
				imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.INVISIBLE);
				//记录模式的值。
				currentShowMode = PM25_MODE_SHOW;
				if (!HaierApplication.getIntenst().isRealLogin()){
					textview_home_sanheyiPageView_temperature.setText("29");
					imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel2);
					textView_home_sanheyi_pageview_airLevel.setText(airLV[1]);
					textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_2));
					MobclickAgent.onEvent(homeActivity, "virtualMagicCube_pm25_count");
				}else {
				textview_home_sanheyiPageView_temperature
				.setText(sanheyiConditionBean.getAtPMValue(homeActivity));
				MobclickAgent.onEvent(homeActivity, "magicCube_pm25_count");
			}
	}
	
	/**
	 * Shows room temperature in the centre and highlights leftTopInfo2. A real login reads the
	 * device's environment temperature; otherwise "27" with air level index 1 is shown. Each call
	 * records a temperature analytics event and hides the settings flag.
	 */
	private void setTemperatureMode(){
		textview_home_sanheyiPageView_leftTopInfo.setBackgroundResource(0);
		textview_home_sanheyiPageView_leftTopInfo2.setBackgroundResource(R.drawable.icon_textview_bg);
		textview_home_sanheyiPageView_rightTopInfo.setBackgroundResource(0);
		textview_home_sanheyiPageView_rightTopInfo2.setBackgroundResource(0);
		textview_home_sanheyiPageView_roomTemperatureInfo
		.setText(R.string.string_home_roomTemperature);
		imageView_unit.setVisibility(View.VISIBLE);
		imageView_unit.setImageResource(R.drawable.icon_home_big_temperatrue);
				imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.INVISIBLE);
				//记录模式的值。
				currentShowMode = TEMPERATURE_MODE_SHOW;
				if (!HaierApplication.getIntenst().isRealLogin()) {
					textview_home_sanheyiPageView_temperature.setText("27");
					imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel2);
					textView_home_sanheyi_pageview_airLevel.setText(airLV[1]);
					textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_2));
					MobclickAgent.onEvent(homeActivity, "virtualMagicCube_temperature_count");
				} else {
				
				textview_home_sanheyiPageView_temperature
				.setText(sanheyiConditionBean.getAtEnvironmentTemperature(homeActivity));
				MobclickAgent.onEvent(homeActivity, "magicCube_temperature_count");
			}
	}
	
	/**
	 * Shows room humidity in the centre and highlights leftTopInfo. The settings flag appears only
	 * in modes 43 to 46, and a null bean leaves it unchanged. The centre value comes from the
	 * device for a real login, otherwise "27". Each call records a humidity analytics event.
	 */
	private void setHumidityMode(){
		textview_home_sanheyiPageView_leftTopInfo.setBackgroundResource(R.drawable.icon_textview_bg);
		textview_home_sanheyiPageView_leftTopInfo2.setBackgroundResource(0);
		textview_home_sanheyiPageView_rightTopInfo.setBackgroundResource(0);
		textview_home_sanheyiPageView_rightTopInfo2.setBackgroundResource(0);
		textview_home_sanheyiPageView_roomTemperatureInfo
		.setText(R.string.string_home_roomHumidity);
		imageView_unit.setVisibility(View.VISIBLE);
		imageView_unit.setImageResource(R.drawable.icon_home_big_humidity);
				if (sanheyiConditionBean != null) {
					switch (sanheyiConditionBean.getCurrentMode(homeActivity)) {
					case 43:
					case 44:
					case 45:
					case 46:
						imageView_home_sanheyiPageView_temperatureSettingsFlag
							.setVisibility(View.VISIBLE);
						break;

					default:
						imageView_home_sanheyiPageView_temperatureSettingsFlag
						.setVisibility(View.INVISIBLE);
						break;
					}
				}
				//记录模式的值。
				currentShowMode = HUMIDITY_MODE_SHOW;
				if (!HaierApplication.getIntenst().isRealLogin()) {
					textview_home_sanheyiPageView_temperature.setText("27");
					imageView_home_sanheyi_pageview_airLeve.setImageResource(R.drawable.icon_home_sanheyi_pageview_airlevel2);
					textView_home_sanheyi_pageview_airLevel.setText(airLV[1]);
					textView_home_sanheyi_pageview_airLevel.setTextColor(homeActivity.getResources().getColor(R.color.color_sanheyi_air_2));
					MobclickAgent.onEvent(homeActivity, "virtualMagicCube_humidity_count");
				} else {

				textview_home_sanheyiPageView_temperature
				.setText(sanheyiConditionBean.getAtEnvironmentHumidity(homeActivity));
				MobclickAgent.onEvent(homeActivity, "magicCube_humidity_count");
			}
	}
}
