/*
 * Drives the home-screen page for one device from a list of device settings. initViewToViewHolder
 * picks a concrete page holder from the device's numeric type code, shows the matching layout and
 * wires click listeners that turn taps into mode and wind calls on that holder. The voice path
 * runs in this order: doSpeech opens the speech recogniser (the first time only after a spoken
 * prompt), the recognised text is sent to a server, the returned XML is parsed on a worker thread,
 * and handleResult maps keywords to power, mode, wind and temperature changes. startFitCloud runs
 * AutoSetTask, which on success opens a ten-second window in which doFitCloudAction shows the
 * life-service dialog once. currentViewHolder, deviceBeans, currentDeviceIndex and rootView are
 * shared by all these paths and must be set before any of them acts.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AirAutoSetRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirAutoSetResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.exception.AppException;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.RequestInterface;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.RequestSender;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstGroup;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.JsonParser;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.FirstUserVoiceDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DevicesPageListener;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 设备实例的pagerviewholder
 * @ClassName: DevicePageViewHolder
 */
public class DevicePageViewHolder extends HomeBaseViewHolder {
	/**
	 * Log tag used by the speech result and handleResult log lines.
	 */
	private final String TAG = DevicePageViewHolder.class.getSimpleName();
	/**
	 * Holder for the device now shown. It is rebuilt by every initViewToViewHolder call and stays
	 * null until the first call, or when the type code has no mapping in getHolder.
	 */
	private IHomePagerViewHolder currentViewHolder;
	/**
	 * Devices the pager can show; currentDeviceIndex selects one. Both must be set through their
	 * setters before initViewToViewHolder, which otherwise returns without doing anything.
	 */
	private ArrayList<DeviceSettings> deviceBeans;
	private int currentDeviceIndex;
	/**
	 * Seek bar maximum for the three pages built by initToAirConditoin, initToJingHuaQiNew and
	 * initToAirConditoinOfDesktop.
	 */
	private final int MAX_PROGRESS_SEEKBAR_AIRCONDITIOIN = 14;
	/**
	 * Seek bar maximum used only by the sanheyi page.
	 */
	private final int MAX_PROGRESS_SEEKBAR_SANHEYI = 10;
	private String groupNameString;
	/**
	 * Root view from the last initViewToViewHolder call, kept so changeDevice can rebuild the page
	 * without being given the view again.
	 */
	private View rootView;
	/**
	 * Receives sleep-timer and timer settings-info clicks from the listeners built below. Every
	 * use is null-checked, so it may be left unset.
	 */
	private DevicesPageListener pageListener;

	/**
	 * Creates the speech synthesiser, the recogniser dialog and a recogniser set for dictation in
	 * Mandarin. All of them share the empty mInitListener, so initialisation errors are not
	 * reported.
	 */
	public DevicePageViewHolder(HomeActivity homeActivity) {
		super(homeActivity);
		mTts = SpeechSynthesizer.createSynthesizer(homeActivity, mInitListener);
		recognizerDialog = new RecognizerDialog(homeActivity, mInitListener);
		speechRecognizer = SpeechRecognizer.createRecognizer(homeActivity, null);
		speechRecognizer.setParameter("domain", "iat");
		speechRecognizer.setParameter("language", Const.CHINSES_LANGUAGE);
		speechRecognizer.setParameter("accent", "mandarin ");
	}
	
	/**
	 * Closes the first-use voice dialog if it is on screen. Called when the spoken prompt
	 * finishes, so the recogniser dialog that opens next is not hidden behind it.
	 */
	protected void dismissFirstDoSpeechDialog() {
	if(	speechAlertDialog != null && speechAlertDialog.isShowing()) {
		speechAlertDialog.dismiss();
	}
	}

	/**
	 * 根据deviceBean的种类，获取对应的pageviewholder
	 * @param deviceBean
	 * @return
	 */
	private IHomePagerViewHolder getHolder(DeviceSettings deviceBean) {
		// Returns null for a null bean, a null device or any type code not listed. Callers treat
		// null as "nothing to show". Codes 111, 112 and 116–119 share the air-condition holder,
		// and 114, 122 and 123 share the sanheyi holder.
		IHomePagerViewHolder _viewHolder = null;
		if (deviceBean == null || deviceBean.device == null) {
			return _viewHolder;
		}
		int currentDevice = deviceBean.device.getCurrentDevice();
		switch (currentDevice) {
		case 111:
		case 112:
		case 116:
		case 117:
		case 118:
		case 119:
			_viewHolder = new AirConditionPageViewHolder(homeActivity, deviceBean);
			break;
		case 113:
			_viewHolder = new JinghuaqiPageViewHolder(homeActivity, deviceBean);
			break;
		case 114:
		case 122:
		case 123:
			_viewHolder = new SanheyiPageViewHolder(homeActivity, deviceBean);
			break;
		case 115:
			_viewHolder = new JinghuaqiOfDesktopPageViewHolder(homeActivity, deviceBean);
			break;
		case 121:
			_viewHolder = new JinghuaqiNewPageViewHolder(homeActivity, deviceBean);
			break;

		default:
			break;
		}
		return _viewHolder;
	}
	
	/**
	 * Builds the page for deviceBeans[currentDeviceIndex] inside view. It makes a new holder, lets
	 * the holder bind its own views, then shows exactly one of the four sub-layouts and installs
	 * the click listener for that holder type. It returns early, with nothing shown, when the
	 * list, index, bean or holder is missing.
	 */
	public void initViewToViewHolder(View view, int mode, int wind) {
		rootView = view;
		if (deviceBeans == null || currentDeviceIndex >= deviceBeans.size()) {
			return;
		}
		DeviceSettings deviceBean = deviceBeans.get(currentDeviceIndex);
		if (deviceBean == null || deviceBean.device == null) {
			return;
		}
		// A fresh holder is built on every call, so any state held by the previous holder is
		// dropped here.
		currentViewHolder = getHolder(deviceBean);
		if (currentViewHolder == null) {
			return;
		}
		// The holder binds its own views first; the initTo... methods below read those bound
		// fields, such as the temperature text and seek bar.
		currentViewHolder.initViewToViewHolder(view, mode, wind);
		
		// 获取当前device
		int currentDevice = deviceBean.device.getCurrentDevice();
		// The visibility switch repeats getHolder's mapping. For example, code 115 shows the
		// air-condition layout while initToAirConditoinOfDesktop drives it through a
		// JinghuaqiOfDesktopPageViewHolder.
		switch (currentDevice) {
		case 111:
		case 112:
		case 116:
		
		case 117:
		case 118:
		case 119:
			view.findViewById(R.id.layout_home_jinghuaqi_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_sanheyi_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_air_condition_pageview).setVisibility(View.VISIBLE);
			view.findViewById(R.id.layout_home_jinghuaqi_new_pageview).setVisibility(View.GONE);
			initToAirConditoin();
			break;
		case 113:
			view.findViewById(R.id.layout_home_jinghuaqi_new_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_air_condition_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_sanheyi_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_jinghuaqi_pageview).setVisibility(View.VISIBLE);
			initToJinghuaqi();
			break;
		case 114:
		case 122:
		case 123:
			// Analytics event counted each time a 114, 122 or 123 page is initialised, including
			// each changeDevice rebuild.
			MobclickAgent.onEvent(homeActivity, "magicCube_pv_count");
			view.findViewById(R.id.layout_home_air_condition_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_jinghuaqi_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_jinghuaqi_new_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_sanheyi_pageview).setVisibility(View.VISIBLE);
			initToSanheyi();
			break;
		case 115:
			view.findViewById(R.id.layout_home_jinghuaqi_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_sanheyi_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_jinghuaqi_new_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_air_condition_pageview).setVisibility(View.VISIBLE);
			initToAirConditoinOfDesktop();
			break;
		case 121:
			view.findViewById(R.id.layout_home_air_condition_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_sanheyi_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_jinghuaqi_pageview).setVisibility(View.GONE);
			view.findViewById(R.id.layout_home_jinghuaqi_new_pageview).setVisibility(View.VISIBLE);
			initToJingHuaQiNew();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 将相应的点击事件设置给jinghuaqiPageViewHolder
	 */
	private void initToJinghuaqi(){
		// The cast holds because this method is reached only from the 113 branch, where getHolder
		// built a JinghuaqiPageViewHolder.
		final JinghuaqiPageViewHolder jinghuaqiHolder = (JinghuaqiPageViewHolder) currentViewHolder;
		// One listener serves every clickable view of the page. Settings-info views are checked
		// first, and every other id is handled by the switch below.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Settings-info views: the sleep timer and timer ids go to pageListener, and any
				// other id in that set opens the addition screen.
				if(jinghuaqiHolder.isContainsInSettingsShowInfoIds(v.getId())){
					if(v.getId() == R.id.id_home_settingsShowInfoViews_sleepTimer){
						if(pageListener != null){
							pageListener.onSleepTimerSettingsInfoViewClick(v);
						}
					}else if(v.getId() == R.id.id_home_settingsShowInfoViews_timer){
						if(pageListener != null){
							pageListener.onTimerSettingsInfoViewClick();
						}
					}else {
						if(homeActivity != null){
							homeActivity.openAdditionActivity();
						}
					}
					
				}else {
					switch (v.getId()) {
					// 模式操作
					case R.id.textview_home_jinghuaqi_mode_zhineng:
						// Each mode option first closes the mode list, then passes its mode code
						// to the holder unchanged. Codes 31 to 39 belong to this page type.
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(31, false, true);
						break;
						
					case R.id.textview_home_jinghuaqi_mode_shajun:
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(32, false, true);
						break;
						
					case R.id.textview_home_jinghuaqi_mode_shuimian:
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(33, false, true);
						break;
						
					case R.id.textview_home_jinghuaqi_mode_qingxin:
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(34, false, true);
						break;
						
					case R.id.textview_home_jinghuaqi_mode_jiashiQingjin:
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(35, false, true);
						break;
						
					case R.id.textview_home_jinghuaqi_mode_kongqiQingjin:
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(36, false, true);
						break;
						
					case R.id.textview_home_jinghuaqi_mode_zidongShajun:
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(37, false, true);
						break;
						
					case R.id.textview_home_jinghuaqi_mode_shuimianShajun:
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(38, false, true);
						break;
						
					case R.id.textview_home_jinghuaqi_mode_none:
						jinghuaqiHolder.hideModeItems();
						jinghuaqiHolder.setMode(39, false, true);
						break;
					
					// 风速操作
					case R.id.textView_home_jinghuaqi_pageview_mode:
						// Opening one list closes the other, so at most one of the mode and wind
						// lists is showing.
						jinghuaqiHolder.showModeItems();
						jinghuaqiHolder.hideWindItems();
						break;
					case R.id.textView_home_jinghuaqi_pageview_wind:
						jinghuaqiHolder.showWindItems();
						jinghuaqiHolder.hideModeItems();
						break;
						
					// Tapping the wind list's own container closes it without changing the wind.
					case R.id.layout_home_jinghuaqi_pageview_wind:
						jinghuaqiHolder.hideWindItems();
						break;
					case R.id.textview_home_jinghuaqi_wind_high:
						jinghuaqiHolder.hideWindItems();
						jinghuaqiHolder.setWind(11, true);
						break;
					case R.id.textview_home_jinghuaqi_wind_mid:
						jinghuaqiHolder.hideWindItems();
						jinghuaqiHolder.setWind(12, true);
						break;
					case R.id.textview_home_jinghuaqi_wind_low:
						jinghuaqiHolder.hideWindItems();
						jinghuaqiHolder.setWind(13, true);
						break;
					case R.id.textview_home_jinghuaqi_wind_jingyin:
						jinghuaqiHolder.hideWindItems();
						jinghuaqiHolder.setWind(15, true);
						break;
					case R.id.textview_home_jinghuaqi_wind_auto:
						jinghuaqiHolder.hideWindItems();
						jinghuaqiHolder.setWind(16, true);
						break;
						
					default:
						break;
					}
				}
			}
		};
		// The air-level image gets the same listener separately; the other views receive it
		// through the holder's setOnClickListener.
		jinghuaqiHolder.setOnClickListener(onClickListener);
		jinghuaqiHolder.imageView_home_jinghuaqi_pageview_airLevel.setOnClickListener(onClickListener);
	}

	/**
	 * Sets up the air-condition page: it loads the temperature font, shows a starting value, fixes
	 * the seek bar range and installs the listener. It returns quietly if the current holder is
	 * some other type.
	 */
	private void initToAirConditoin() {
		if (currentViewHolder == null || !(currentViewHolder instanceof AirConditionPageViewHolder)) {
			return;
		}
		final AirConditionPageViewHolder airViewHolder = (AirConditionPageViewHolder) currentViewHolder;
		// The font is loaded from assets again on every call, including each device switch.
		Typeface type = Typeface.createFromAsset(homeActivity.getAssets(), "font/font_home_temperature.ttf");
		airViewHolder.textview_home_airConditionPageView_temperature.setTypeface(type);
		// Placeholder text shown until the holder puts in the device's real temperature.
		airViewHolder.textview_home_airConditionPageView_temperature.setText("27");
		airViewHolder.textview_home_airConditionPageView_xiaoquTemperature.setTypeface(type);
		airViewHolder.seekbar_home_airConditionPageView_temperature.setMaxProgress(MAX_PROGRESS_SEEKBAR_AIRCONDITIOIN);
		// The temperature seek bar cannot be dragged; the temperature text starts the edit through
		// editTemperature instead.
		airViewHolder.seekbar_home_airConditionPageView_temperature.setTouchToEdit(false);
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(airViewHolder.isContainsInSettingsShowInfoIds(v.getId())){
					if(v.getId() == R.id.id_home_settingsShowInfoViews_sleepTimer){
						if(pageListener != null){
							pageListener.onSleepTimerSettingsInfoViewClick(v);
						}
					}else if(v.getId() == R.id.id_home_settingsShowInfoViews_timer){
						if(pageListener != null){
							pageListener.onTimerSettingsInfoViewClick();
						}
					}else {
						if(homeActivity != null){
							homeActivity.openAdditionActivity();
						}
					}
					
				}else {
					switch (v.getId()) {
					// 模式操作
					case R.id.textview_home_mode_fitCloud:
						airViewHolder.hideModeItems();
						// A logged-in user starts the server-side auto setting through
						// startFitCloud. Otherwise mode 21 is set locally, with the second
						// argument true, unlike the other modes on this page.
						if (HaierApplication.getIntenst().isRealLogin()) {
							startFitCloud();
						} else {
							airViewHolder.setMode(21, true, true);
						}
						break;
					case R.id.textview_home_mode_chuShi:
						airViewHolder.hideModeItems();
						airViewHolder.setMode(22, false, true);
						break;
					case R.id.textview_home_mode_zhiLeng:
						airViewHolder.hideModeItems();
						airViewHolder.setMode(23, false, true);
						break;
					case R.id.textview_home_mode_zhiRe:
						airViewHolder.hideModeItems();
						airViewHolder.setMode(24, false, true);
						break;
					case R.id.textview_home_mode_songFeng:
						airViewHolder.hideModeItems();
						airViewHolder.setMode(25, false, true);
						break;
					case R.id.textview_home_airConditionPageView_temperature:
						airViewHolder.editTemperature();
						break;
						
					//语音识别功能
					case R.id.imageButton_home_airConditionPageView_voice:
						// The voice button runs doSpeech, which may refuse, ask to cancel a sleep
						// timer, or open the recogniser.
						doSpeech();
						break;
					case R.id.layout_home_airConditionPageView_mode:
						airViewHolder.hideModeItems();
						break;
					case R.id.textView_home_airConditionPageView_mode:
						airViewHolder.showModeItems();
						break;
					case R.id.textView_home_airConditionPageView_wind:
						airViewHolder.showWindItems();
						break;
					case R.id.layout_home_airConditionPageView_wind:
						airViewHolder.hideWindItems();
						break;
					case R.id.textview_home_airCondition_wind_high:
						airViewHolder.hideWindItems();
						airViewHolder.setWind(11, true);
						break;
					case R.id.textview_home_airCondition_wind_mid:
						airViewHolder.hideWindItems();
						airViewHolder.setWind(12, true);
						break;
					case R.id.textview_home_airCondition_wind_low:
						airViewHolder.hideWindItems();
						airViewHolder.setWind(13, true);
						break;
					// Auto wind is code 14 on this page; the purifier pages use 16 or 15 for their
					// auto and silent options.
					case R.id.textview_home_airCondition_wind_auto:
						airViewHolder.hideWindItems();
						airViewHolder.setWind(14, true);
						break;
	
					default:
						break;
					}
				}
			}
		};
		// refreshTemperatureOfXiaoqu runs after the listener is installed, so it may replace the
		// xiaoqu temperature text set up above.
		airViewHolder.setOnClickListener(onClickListener);
		airViewHolder.refreshTemperatureOfXiaoqu();
	}

	/**
	 * Sets up the new-purifier page. Unlike the other pages, every settings-info id here opens the
	 * addition screen and pageListener is never called.
	 */
	private void initToJingHuaQiNew() {
		if (currentViewHolder == null || !(currentViewHolder instanceof JinghuaqiNewPageViewHolder)) {
			return;
		}
		final JinghuaqiNewPageViewHolder airViewHolder = (JinghuaqiNewPageViewHolder) currentViewHolder;
		Typeface type = Typeface.createFromAsset(homeActivity.getAssets(), "font/font_home_temperature.ttf");
		airViewHolder.textview_home_airConditionPageViewNew_temperature.setTypeface(type);
		airViewHolder.textview_home_airConditionPageViewNew_temperature.setText("27");
		airViewHolder.seekbar_home_airConditionPageViewNew_temperature.setMaxProgress(MAX_PROGRESS_SEEKBAR_AIRCONDITIOIN);
		airViewHolder.seekbar_home_airConditionPageViewNew_temperature.setTouchToEdit(false);
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(airViewHolder.isContainsInSettingsShowInfoIds(v.getId())){
					// homeActivity is used here without the null check the other pages make.
					homeActivity.openAdditionActivity();
				}else {
					switch (v.getId()) {
					// 模式操作
					case R.id.textview_home_jinghuaqiNew_mode_auto:
						airViewHolder.hideModeItems();
						airViewHolder.setMode(31, false, true);
						break;
					case R.id.textview_home_jinghuaqiNew_mode_wind_high:
						airViewHolder.hideModeItems();
						// The high-wind option on this page is a mode (code 53), not a wind
						// setting.
						airViewHolder.setMode(53, false, true);
						break;
					case R.id.textview_home_jinghuaqiNew_mode_shuimian:
						airViewHolder.hideModeItems();
						airViewHolder.setMode(33, false, true);
						break;
					case R.id.textview_home_jinghuaqiNew_mode_none:
						airViewHolder.hideModeItems();
						airViewHolder.setMode(39, false, true);
						break;
	
					// 语音操作
					case R.id.imageButton_home_airConditionPageViewNew_voice:
						doSpeech();
						break;
					case R.id.layout_home_airConditionPageViewNew_mode:
						airViewHolder.hideModeItems();
						break;
					case R.id.textView_home_airConditionPageViewNew_mode:
						airViewHolder.hideWindItems();
						airViewHolder.showModeItems();
						break;
					case R.id.textView_home_airConditionPageViewNew_wind:
						airViewHolder.hideModeItems();
						airViewHolder.showWindItems();
						break;
					case R.id.layout_home_airConditionPageViewNew_wind:
						airViewHolder.hideWindItems();
						break;
					case R.id.textview_home_airConditionNew_wind_high:
						airViewHolder.hideWindItems();
						airViewHolder.setWind(11, true);
						break;
					case R.id.textview_home_airConditionNew_wind_mid:
						airViewHolder.hideWindItems();
						airViewHolder.setWind(12, true);
						break;
					case R.id.textview_home_airConditionNew_wind_low:
						airViewHolder.hideWindItems();
						airViewHolder.setWind(13, true);
						break;

					case R.id.textview_home_airConditionNew_wind_auto:
						airViewHolder.hideWindItems();
						// Auto wind on this page sends 16.
						airViewHolder.setWind(16, true);
						break;
					default:
						break;
					}
				}
			}
		};
		airViewHolder.setOnClickListener(onClickListener);

	}

	/**
	 * Sets up the desktop-unit page, which reuses the air-condition layout ids. Its listener has
	 * no settings-info branch and offers only two modes (52 and 51) and two winds (11 and 13).
	 */
	private void initToAirConditoinOfDesktop() {
		if (currentViewHolder == null || !(currentViewHolder instanceof JinghuaqiOfDesktopPageViewHolder)) {
			return;
		}
		final JinghuaqiOfDesktopPageViewHolder airViewHolder = (JinghuaqiOfDesktopPageViewHolder) currentViewHolder;
		Typeface type = Typeface.createFromAsset(homeActivity.getAssets(), "font/font_home_temperature.ttf");
		airViewHolder.textview_home_airConditionPageView_temperature.setTypeface(type);
		airViewHolder.textview_home_airConditionPageView_temperature.setText("27");
		airViewHolder.seekbar_home_airConditionPageView_temperature.setMaxProgress(MAX_PROGRESS_SEEKBAR_AIRCONDITIOIN);
		airViewHolder.seekbar_home_airConditionPageView_temperature.setTouchToEdit(false);
		
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// 模式操作
				case R.id.textview_home_mode_zhiLeng:
					airViewHolder.hideModeItems();
					airViewHolder.setMode(52, false, true);
					break;
				case R.id.textview_home_mode_songFeng:
					airViewHolder.hideModeItems();
					airViewHolder.setMode(51, false, true);
					break;

				// 语音操作
				case R.id.imageButton_home_airConditionPageView_voice:
					doSpeech();
					break;
				case R.id.layout_home_airConditionPageView_mode:
					airViewHolder.hideModeItems();
					break;
				case R.id.textView_home_airConditionPageView_mode:
					airViewHolder.showModeItems();
					break;
				case R.id.textView_home_airConditionPageView_wind:
					airViewHolder.showWindItems();
					break;
				case R.id.layout_home_airConditionPageView_wind:
					airViewHolder.hideWindItems();
					break;
				case R.id.textview_home_airCondition_wind_high:
					airViewHolder.hideWindItems();
					airViewHolder.setWind(11, true);
					break;
				case R.id.textview_home_airCondition_wind_low:
					airViewHolder.hideWindItems();
					airViewHolder.setWind(13, true);
					break;

				default:
					break;
				}
			}
		};
		airViewHolder.setOnClickListener(onClickListener);

	}

	/**
	 * Sets up the sanheyi page. Its temperature range is set by MAX_PROGRESS_SEEKBAR_SANHEYI, and
	 * it uses its own mode codes 41–47 and wind codes 11–13 and 17–19.
	 */
	private void initToSanheyi() {
		if (currentViewHolder == null || !(currentViewHolder instanceof SanheyiPageViewHolder)) {
			return;
		}
		final SanheyiPageViewHolder sanheyiViewHolder = (SanheyiPageViewHolder) currentViewHolder;
		Typeface type = Typeface.createFromAsset(homeActivity.getAssets(), "font/font_home_temperature.ttf");
		sanheyiViewHolder.textview_home_sanheyiPageView_temperature.setTypeface(type);
		sanheyiViewHolder.seekbar_home_sanheyiPageView_temperature.setMaxProgress(MAX_PROGRESS_SEEKBAR_SANHEYI);
		sanheyiViewHolder.seekbar_home_sanheyiPageView_temperature.setTouchToEdit(false);

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(sanheyiViewHolder.isContainsInSettingsShowInfoIds(v.getId())){
					if(v.getId() == R.id.id_home_settingsShowInfoViews_sleepTimer){
						if(pageListener != null){
							pageListener.onSleepTimerSettingsInfoViewClick(v);
						}
					}else if(v.getId() == R.id.id_home_settingsShowInfoViews_timer){
						if(pageListener != null){
							pageListener.onTimerSettingsInfoViewClick();
						}
					}else {
						if(homeActivity != null){
							homeActivity.openAdditionActivity();
						}
					}
				}else {
				switch (v.getId()) {
				
				// 模式select
				case R.id.textview_sanheyi_zhineng://智能模式
					sanheyiViewHolder.hideModeItems();
					// On this page only the smart mode passes true as the second argument to
					// setMode.
					sanheyiViewHolder.setMode(41, true, true);
					break;
				case R.id.textview_home_sanheyi_jinghua://净化
					sanheyiViewHolder.hideModeItems();
					sanheyiViewHolder.setMode(42, false, true);
					break;
				case R.id.textview_home_sanheyi_jiashi://加湿
					sanheyiViewHolder.hideModeItems();
					sanheyiViewHolder.setMode(43, false, true);
					break;
				case R.id.textview_home_sanheyi_chushi://除湿
					sanheyiViewHolder.hideModeItems();
					sanheyiViewHolder.setMode(44, false, true);
					break;
				case R.id.textview_home_sanheyi_jinghua_jiashi://净化+加湿
					sanheyiViewHolder.hideModeItems();
					sanheyiViewHolder.setMode(45, false, true);
					break;
				case R.id.textview_home_sanheyi_jinghua_chushi://净化+除湿
					sanheyiViewHolder.hideModeItems();
					sanheyiViewHolder.setMode(46, false, true);
					break;
				case R.id.textview_home_sanheyi_songfeng://送风
					sanheyiViewHolder.hideModeItems();
					sanheyiViewHolder.setMode(47, false, true);
					break;

				case R.id.textview_home_sanheyiPageView_temperature:
					sanheyiViewHolder.editTemperature();
					break;
				case R.id.layout_home_sanheyiPageView_mode:
					sanheyiViewHolder.hideModeItems();
					break;
				case R.id.textView_home_sanheyiPageView_mode:
				// The mode label, the mode summary row and the two combined-mode rows all open the
				// mode list.
				case R.id.linearLayout_home_sanheyiPageView_showMode:
				case R.id.linearlayout_text_jinghua_jiashi:
				case R.id.linearlayout_text_jinghua_chushi:
					sanheyiViewHolder.showModeItems();
					break;
				case R.id.textView_home_sanheyiPageView_wind:
					sanheyiViewHolder.showWindItems();
					break;
				case R.id.layout_home_sanheyiPageView_wind:
					sanheyiViewHolder.hideWindItems();
					break;
				// 风速操作
				case R.id.textview_home_sanheyi_wind_qiangjing://强静风
					sanheyiViewHolder.hideWindItems();
					sanheyiViewHolder.setWind(18, true);
					break;
				case R.id.textview_home_sanheyi_wind_high://高风
					sanheyiViewHolder.hideWindItems();
					sanheyiViewHolder.setWind(11, true);
					break;
				case R.id.textview_home_sanheyi_wind_mid://中风
					sanheyiViewHolder.hideWindItems();
					sanheyiViewHolder.setWind(12, true);
					break;
				case R.id.textview_home_sanheyi_wind_low://低风
					// For low, near-silent and auto wind the wind is set before the list is
					// hidden; the two orders are not shown to differ in effect.
					sanheyiViewHolder.setWind(13, true);
					sanheyiViewHolder.hideWindItems();
					break;
					case R.id.textview_home_sanheyi_wind_jingyin://近似静风
						sanheyiViewHolder.setWind(17, true);
						sanheyiViewHolder.hideWindItems();
						break;
				case R.id.textview_home_sanheyi_wind_auto:
					sanheyiViewHolder.setWind(19, true);
					sanheyiViewHolder.hideWindItems();
					break;
				default:
					break;
					}
				}
			}
		};
		sanheyiViewHolder.setOnClickListener(onClickListener);
	}

	public IHomePagerViewHolder getCurrentViewHolder() {
		return currentViewHolder;
	}

	public ArrayList<DeviceSettings> getDeviceBeans() {
		return deviceBeans;
	}

	public void setDeviceBeans(ArrayList<DeviceSettings> deviceBeans) {
		this.deviceBeans = deviceBeans;
	}
	public int getCurrentDeviceIndex() {
		return currentDeviceIndex;
	}

	public void setCurrentDeviceIndex(int currentDeviceIndex) {
		this.currentDeviceIndex = currentDeviceIndex;
	}
	public DevicesPageListener getPageListener() {
		return pageListener;
	}

	/**
	 * Passes the listener to the current holder, if there is one, and keeps it for the click
	 * handlers built in this class.
	 */
	public void setPageListener(DevicesPageListener pageListener) {
		if(currentViewHolder != null){
			currentViewHolder.setPageListener(pageListener);
		}
		this.pageListener = pageListener;
	}

	public String getGroupNameString() {
		return groupNameString;
	}

	public void setGroupNameString(String groupNameString) {
		this.groupNameString = groupNameString;
	}

	// 语音设置
	private SpeechRecognizer speechRecognizer;
	/**
	 * Dialog form of the recogniser; its result listener is attached each time right before
	 * show().
	 */
	private RecognizerDialog recognizerDialog;
	/**
	 * Shared init callback for the synthesiser and the recogniser dialog; it ignores the init
	 * code.
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
		}
	};
	// 语音合成
	private SpeechSynthesizer mTts;
	/**
	 * Speaker name passed to the synthesiser by setParam.
	 */
	private String voicer = "xiaoyan";
	/**
	 * True only during the ten seconds after a successful AutoSetTask; doFitCloudAction acts only
	 * while it is set.
	 */
	private boolean isAirAutoSetWaitting = false;
	/**
	 * Result and device MAC saved by AutoSetTask for doFitCloudAction, which clears both after
	 * use.
	 */
	private AirAutoSetResult.AirAutoSetResultDataBean airAutoSetResultDataBean;
	private String airAutoSetMacString;
	/**
	 * First-use prompt dialog, created only on the first doSpeech call.
	 */
	private FirstUserVoiceDialog speechAlertDialog;
	/**
	 * Sends non-empty recognised text to the server, together with a fixed device id string.
	 * Parsing the reply runs off the calling thread, and the command is then handled on mHandler's
	 * thread. Request errors are ignored, so the user gets no feedback when the server call fails.
	 */
	protected void doSpeechResult(String string) {
		if(!TextUtils.isEmpty(string)){
			RequestSender.sendTtyAsr(homeActivity, "YOUR_DEVICE_ID", string.toString(), new RequestInterface() {
				
				@Override
				public void onReqSuccess(final InputStream in) {
					
					// XML parsing runs on a new thread, and handleResult is posted back through
					// mHandler because it changes views.
					new Thread(new Runnable() {
						String cmd;
						@Override
						public void run() {
							try {
								cmd = parseVoiceCommand(in);
							} catch (AppException e) {
								e.printStackTrace();
							}
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									handleResult(cmd);
								}
							});
						}
					}).start();
				}
				
				@Override
				public void onReqError(AppException error) {
					
				}
			});
		}
	}
	
	/**
	 * Joins the text of every asr_text element in document order. For example, two elements
	 * holding "制冷" and "26度" give "制冷26度". A malformed document or a read error is wrapped in
	 * AppException, so the caller gets no partial text.
	 */
	public static String parseVoiceCommand(InputStream in) throws AppException {
		StringBuilder sb = new StringBuilder();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(in, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && parser.getName().equals("asr_text")) {
					String text = parser.nextText();
					sb.append(text);
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			throw AppException.xml(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.io(e);
		}
		return sb.toString();
	}

	/**
	 * String version of the parser. Empty input gives "", and a parse or read error is only
	 * logged, so the text gathered before the error is returned.
	 */
	public static String parseVoiceCommand(String in) {
		if (TextUtils.isEmpty(in)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		XmlPullParser parser = Xml.newPullParser();
		try {
			ByteArrayInputStream in2 = new ByteArrayInputStream(in.getBytes());
			parser.setInput(in2, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && parser.getName().equals("asr_text")) {
					String text = parser.nextText();
					sb.append(text);
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Collects partial dictation results until the last one arrives, then sends the whole sentence
	 * on.
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		private StringBuffer resultBuffer = new StringBuffer();
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {

			/*
			 * 获取结果
			 */
			String text = JsonParser.parseIatResult(results.getResultString());
			// Each partial result is JSON; JsonParser pulls its words out before they are
			// appended.
			resultBuffer.append(text);
			if (isLast == true) {
				String command = resultBuffer.toString();
				Log.e(TAG, "DevicePageViewHolder listener onResult # " + command);
				doSpeechResult(command);
				// A new buffer is made for the next session so its text does not follow on from
				// this one.
				resultBuffer = new StringBuffer();
			}
		}

		/*
		 * 语音识别发生异常时回调
		 */
		@Override
		public void onError(SpeechError error) {
			Log.d(TAG, String.valueOf(error));
		}
	};

	/**
	 * Handler bound to the Looper of the thread that constructed this holder; the parse thread
	 * uses it to run handleResult.
	 */
	Handler mHandler = new Handler();

	/**
	 * Turns one recognised sentence into device actions on the current holder. Power and mode go
	 * through the holder methods, wind through setWind, and temperature as one group command. A
	 * single sentence may trigger several of these, for example "开机制冷高风26度". It returns at once
	 * for a null command, a missing holder, missing settings or a missing device.
	 */
	private void handleResult(String cmd) {
		Log.e(TAG, "DevicePageViewHolder handleResult # " + cmd);
		IHomePagerViewHolder homePagerViewHolder = getCurrentViewHolder();

		if (cmd == null || homePagerViewHolder == null || homePagerViewHolder.getDeviceSettings() == null || homePagerViewHolder.getDeviceSettings().device == null) {
			return;
		}

		DeviceSettings deviceSettings = homePagerViewHolder.getDeviceSettings();
		String macString = deviceSettings.device.mac;
		
		// A status question changes nothing and sends nothing.
		if (cmd.contains("空调状态")) {
			return;
		}
		
		// Only the temperature attribute built below is ever added to this list.
		ArrayList<uSDKDeviceAttribute> uSDKDeviceAttributes = new ArrayList<uSDKDeviceAttribute>();
		// "开机" is checked first, so a sentence containing both power words only switches the
		// device on.
		if (cmd.contains("开机")) {
			homePagerViewHolder.openDevice(true);
		} else if (cmd.contains("关机")) {
			homePagerViewHolder.closeDevice(true);
		}
		
		// "自动" and "云模式" must match the whole sentence, while "云适应" may appear anywhere in it. For
		// example, "自动风" does not choose a mode here; it is caught by the wind check below.
		if (cmd.contains("云适应") || "自动".equals(cmd) || "云模式".equals(cmd)) {
			if (homePagerViewHolder instanceof AirConditionPageViewHolder) {
				AirConditionPageViewHolder airConditionPageViewHolder = (AirConditionPageViewHolder) homePagerViewHolder;
				airConditionPageViewHolder.setMode(21, false, true);
			} else if (homePagerViewHolder instanceof JinghuaqiPageViewHolder) {
				JinghuaqiPageViewHolder jinghuaqiPageViewHolder = (JinghuaqiPageViewHolder) homePagerViewHolder;
				jinghuaqiPageViewHolder.setMode(31, false, true);
			}
		} else {
			// Mode words other than the cloud mode act only on the air-condition holder; other
			// page types ignore them.
			if (cmd.contains("制冷")) {
				if (homePagerViewHolder instanceof AirConditionPageViewHolder) {
					AirConditionPageViewHolder airConditionPageViewHolder = (AirConditionPageViewHolder) homePagerViewHolder;
					airConditionPageViewHolder.setMode(23, false, true);
				}
			} else if (cmd.contains("制热")) {
				if (homePagerViewHolder instanceof AirConditionPageViewHolder) {
					AirConditionPageViewHolder airConditionPageViewHolder = (AirConditionPageViewHolder) homePagerViewHolder;
					airConditionPageViewHolder.setMode(24, false, true);
				}
			} else if (cmd.contains("除湿")) {
				if (homePagerViewHolder instanceof AirConditionPageViewHolder) {
					AirConditionPageViewHolder airConditionPageViewHolder = (AirConditionPageViewHolder) homePagerViewHolder;
					airConditionPageViewHolder.setMode(22, false, true);
				}
			} else if (cmd.contains("送风")) {
				if (homePagerViewHolder instanceof AirConditionPageViewHolder) {
					AirConditionPageViewHolder airConditionPageViewHolder = (AirConditionPageViewHolder) homePagerViewHolder;
					airConditionPageViewHolder.setMode(25, false, true);
				}
			}
		}

		// -1 means no wind word was found. Auto wind needs the exact sentence "自动风".
		int wind = -1;
		if (cmd.contains("高风")) {
			wind = 11;
		} else if (cmd.contains("中风")) {
			wind = 12;
		} else if (cmd.contains("低风")) {
			wind = 13;
		} else if ("自动风".equals(cmd)) {
			wind = 14;
		}
		if (wind != -1) {
			if (homePagerViewHolder instanceof AirConditionPageViewHolder) {
				AirConditionPageViewHolder airConditionPageViewHolder = (AirConditionPageViewHolder) homePagerViewHolder;
				airConditionPageViewHolder.setWind(wind, true);
			} else if (homePagerViewHolder instanceof JinghuaqiPageViewHolder) {
				JinghuaqiPageViewHolder jinghuaqiPageViewHolder = (JinghuaqiPageViewHolder) homePagerViewHolder;
				// The purifier uses 15 where the air conditioner uses 14. For example, "自动风" sends
				// 14 to an air-condition holder and 15 to a purifier holder.
				if (wind == 14) {
					wind = 15;
				}
				jinghuaqiPageViewHolder.setWind(wind, true);
			}
		}
		
		
		// 温度属性的key为"20200E"，有效范围16~30度
		uSDKDeviceAttribute temperature = null;
		// Relative changes read the device's current temperature and keep the result only if it is
		// 16–30. For example, 27 with "有点冷" gives 28, while 30 with "+1" gives 31, which is
		// dropped. A value that is not a number is caught below and gives no attribute. "+1" is
		// checked before "-1", so a sentence with both only raises the temperature.
		try {
			if (cmd.contains("+1") || cmd.contains("有点冷")) {
				String string = ACConstMethod.getAcDeviceTemperature((Activity)homeActivity, macString);
				int temp = Integer.parseInt(string);
				temp += 1;
				if (temp >= 16 && temp <= 30) {
					temperature = new uSDKDeviceAttribute("20200E", String.valueOf(temp));
				}
			} else if (cmd.contains("-1") || cmd.contains("有点热")) {
				String string = ACConstMethod.getAcDeviceTemperature((Activity)homeActivity, macString);
				int temp = Integer.parseInt(string);
				temp -= 1;
				if (temp >= 16 && temp <= 30) {
					temperature = new uSDKDeviceAttribute("20200E", String.valueOf(temp));
				}
			} else if (cmd.contains("+3")) {
				String string = ACConstMethod.getAcDeviceTemperature((Activity)homeActivity, macString);
				int temp = Integer.parseInt(string);
				temp += 3;
				if (temp >= 16 && temp <= 30) {
					temperature = new uSDKDeviceAttribute("20200E", String.valueOf(temp));
				}
			} else if (cmd.contains("-3")) {
				String string = ACConstMethod.getAcDeviceTemperature((Activity)homeActivity, macString);
				int temp = Integer.parseInt(string);
				temp -= 3;
				if (temp >= 16 && temp <= 30) {
					temperature = new uSDKDeviceAttribute("20200E", String.valueOf(temp));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// An absolute degree value is checked from 16 up to 30 and the last match wins. It also
		// overrides any relative result: "有点冷24度" with the device at 27 sends 24, not 28.
		int intTemp = -1;
		if (cmd.contains("16度")) {
			intTemp = 16;
		}
		if (cmd.contains("17度")) {
			intTemp = 17;
		}
		if (cmd.contains("18度")) {
			intTemp = 18;
		}
		if (cmd.contains("19度")) {
			intTemp = 19;
		}
		if (cmd.contains("20度")) {
			intTemp = 20;
		}
		if (cmd.contains("21度")) {
			intTemp = 21;
		}
		if (cmd.contains("22度")) {
			intTemp = 22;
		}
		if (cmd.contains("23度")) {
			intTemp = 23;
		}
		if (cmd.contains("24度")) {
			intTemp = 24;
		}
		if (cmd.contains("25度")) {
			intTemp = 25;
		}
		if (cmd.contains("26度")) {
			intTemp = 26;
		}
		if (cmd.contains("27度")) {
			intTemp = 27;
		}
		if (cmd.contains("28度")) {
			intTemp = 28;
		}
		if (cmd.contains("29度")) {
			intTemp = 29;
		}
		if (cmd.contains("30度")) {
			intTemp = 30;
		}

		if (intTemp >= 16 && intTemp <= 30) {
			temperature = new uSDKDeviceAttribute("20200E", String.valueOf(intTemp));
		}
		
		if (temperature != null) {
			uSDKDeviceAttributes.add(temperature);
		}
		// A command is sent only when a temperature attribute exists. ACConstGroup expands it into
		// the group of attributes for that MAC before sending.
		if (uSDKDeviceAttributes.size() > 0) {
			ACConstGroup constGroup = new ACConstGroup();
			ArrayList<uSDKDeviceAttribute> group = constGroup.getGroupAttributes(macString, uSDKDeviceAttributes);
			ACConstMethod.sendGroupCmd((Activity)homeActivity, macString, group);
		}
		
	}

	/**
	 * 语音识别
	 */
	private void doSpeech() {
		// Speech is blocked while the device is in cloud mode. An air conditioner running a sleep
		// timer gets the cancel-timer dialog instead of the recogniser.
		if (currentViewHolder != null) {
			DeviceSettings deviceSettings = currentViewHolder.getDeviceSettings();
			if (deviceSettings.isFitCloud(homeActivity)) {
				ToastAlone.showToast(homeActivity, R.string.string_toast_notAllowedSpeech_fitCloud, 0);
				return;
			}

			if (deviceSettings.device != null && RunningDataUtil.isContainDeviceMac(homeActivity, deviceSettings.device.mac,
					"macs_of_execute_sleeptimer")
					&& currentViewHolder instanceof AirConditionPageViewHolder) {
				AirConditionPageViewHolder homeAcPagerViewHolder = (AirConditionPageViewHolder) currentViewHolder;
				homeAcPagerViewHolder.showQueryCancelSleepTimerDialog();
				return;
			}
		}

		// 首次使用时先播放语音提示
		if (SharedPreferencesUtil.getinstance(homeActivity).getBoolean("have_doSpeech")) {
			// Later uses open the recogniser straight away, with no prompt.
			recognizerDialog.setListener(recognizerDialogListener);
			recognizerDialog.show();
		}
		else {
			// The flag is saved before the prompt plays, so the prompt appears only once even if
			// the user leaves mid-prompt.
			SharedPreferencesUtil.getinstance(homeActivity).setBoolean("have_doSpeech", true);
			String text = homeActivity.getString(R.string.string_dialog_firstDoSpeech);
			setParam();
			mTts.startSpeaking(text, mTtsListener);
			
			// The recogniser opens either when the user presses the dialog button, which also
			// stops the speech, or when the prompt finishes in mTtsListener.onCompleted.
			speechAlertDialog = new FirstUserVoiceDialog(homeActivity);
			speechAlertDialog.setOnCickeListener(new FirstUserVoiceDialog.OnCickeListener() {
				@Override
				public void onButtonClicked() {
					recognizerDialog.setListener(recognizerDialogListener);
					recognizerDialog.show();
					
					try {
						mTts.stopSpeaking();
					} catch (Exception e) {
						
					}
				}
			});
			speechAlertDialog.show();
		}
	}

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		// Runs when the prompt ends, including with an error. It closes the prompt dialog and
		// opens the recogniser.
		@Override
		public void onCompleted(SpeechError error) {
			dismissFirstDoSpeechDialog();
			
			recognizerDialog.setListener(recognizerDialogListener);
			recognizerDialog.show();
		}
	};

	private void setParam() {
		// Sets the cloud engine, the voice, middle speed, pitch and volume, and audio stream type
		// 3; it is called before each prompt is spoken.
		mTts.setParameter("engine_type", "cloud");
		// 设置在线合成发音人
		mTts.setParameter("voice_name", voicer);
		// 设置合成语速
		mTts.setParameter("speed", "50");
		// 设置合成音调
		mTts.setParameter("pitch", "50");
		// 设置合成音量
		mTts.setParameter("volume", "50");

		// 设置播放器音频流类型
		mTts.setParameter("stream_type", "3");
	}

	/**
	 * @param currentDeviceIndex
	 *            deviceBeans中要切换到的position
	 */
	public void changeDevice(int currentDeviceIndex) {
		// The index is stored before any check, so a later initViewToViewHolder uses it even if
		// this call returns early.
		this.currentDeviceIndex = currentDeviceIndex;

		// Needs a page already built by initViewToViewHolder, since rootView comes from that call.
		if (currentViewHolder == null) {
			return;
		}

		if (deviceBeans == null || currentDeviceIndex < 0 || currentDeviceIndex >= deviceBeans.size()) {
			return;
		}

		DeviceSettings deviceBean = deviceBeans.get(currentDeviceIndex);
		if(deviceBean == null){
			return;
		}

		// 改变当前的deviceBeansettings
		currentViewHolder.setDeviceSettings(deviceBean);
		initViewToViewHolder(rootView, deviceBean.getCurrentMode(homeActivity), deviceBean.getCurrentWind(homeActivity));

	}
	
	/**
	 * 开始进入fitcloud
	 */
	public void startFitCloud() {
		// Asks the server to start auto setting for the current device, unless that device is
		// already in cloud mode, in which case a toast is shown.
		if (currentViewHolder == null) {
			return;
		}
		DeviceSettings deviceSettings = currentViewHolder.getDeviceSettings();
		if(deviceSettings == null || deviceSettings.device == null){
			return;
		}
		if (!deviceSettings.isFitCloud(homeActivity)) {
			AirAutoSetRequest request = new AirAutoSetRequest();
			// The request carries only the device MAC; its first field is left null.
			AirAutoSetRequest.AirAutoSetDataBean dataBean = new AirAutoSetRequest.AirAutoSetDataBean(null, deviceSettings.device.mac);
			request.air_auto_setting = dataBean;
			new AutoSetTask(homeActivity, deviceSettings).execute(request);
		}
		else {
			ToastAlone.showToast(homeActivity, R.string.string_toast_isIn_fitCloud, 0);
		}
	}
	
	/**
	 * Background request for auto setting. On success it stores cloud mode (21) on the device
	 * settings and opens the ten-second doFitCloudAction window.
	 */
	protected class AutoSetTask extends HaierAirAsyncTask<AirAutoSetRequest, String, AirAutoSetResult> {
		private DeviceSettings settings;
		public AutoSetTask(Activity ctx, DeviceSettings deviceSettings) {
			super(ctx);
			this.settings = deviceSettings;
		}

		private AirAutoSetRequest request;

		@Override
		protected AirAutoSetResult doInBackground(AirAutoSetRequest... params) {
			// A missing activity or an empty parameter list gives a null result, which
			// onPostExecute ignores.
			if (homeActivity == null || params == null || params.length <= 0) {
				return null;
			}
			this.request = params[0];

			AirAutoSetResult autoSetResult = null;
			try {
				HaierAirNetLib httpServer = HaierAirNetLib.getInstance(homeActivity.getApplicationContext());
				autoSetResult = httpServer.autoSet(request, HaierApplication.getIntenst().getUserId_2());
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				// Network errors are shown through the activity; HTTP and JSON errors are only
				// logged. In every failure case the result stays null.
				homeActivity.showNetErrorMessage(e);
			}

			return autoSetResult;
		}

		@Override
		protected void onPostExecute(AirAutoSetResult result) {
			super.onPostExecute(result);
			// Success requires weather_info with error equal to "ERROR_OK"; anything else leaves
			// all state unchanged.
			if (result == null || result.weather_info == null) {
				return;
			}
			if (!"ERROR_OK".equals(result.weather_info.error)) {
				return;
			}

			if (homeActivity == null) {
				return;
			}

			if (settings != null) {
				// The mode is stored before the request is checked, so it is recorded even when no
				// waiting window follows.
				settings.setAcMode(homeActivity, 21);
			}
			
			if(request == null || request.air_auto_setting == null){
				return;
			}
			airAutoSetResultDataBean = result.weather_info;
			airAutoSetMacString = request.air_auto_setting.mac;
			isAirAutoSetWaitting = true;
			// 10 * 1000 ms gives a ten-second window, after which the flag is cleared on the
			// activity's uiHandler.
			homeActivity.uiHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					isAirAutoSetWaitting = false;
				}
			}, 10 * 1000);
		}
	}

	/**
	 * 自动设置成功后的等待期内，弹出生活服务对话框并记录该设备
	 */
	public void doFitCloudAction() {
		// Acts once per successful auto setting, and only within its ten-second window and with
		// both saved values present. It shows the life-service dialog, records the MAC, clears the
		// saved state and confirms with a toast.
		if (!isAirAutoSetWaitting) {
			return;
		}

		if (airAutoSetResultDataBean == null) {
			return;
		}
		if (TextUtils.isEmpty(airAutoSetMacString)) {
			return;
		}

		homeActivity.showLifeServerDailog(airAutoSetResultDataBean);
		// Records the MAC in the "macs_of_execute_fitcloud" list kept by RunningDataUtil.
		RunningDataUtil.saveDeviceMac(homeActivity, airAutoSetMacString, "macs_of_execute_fitcloud",
				false);

		// Clearing all three values makes a second call in the same window do nothing.
		airAutoSetResultDataBean = null;
		airAutoSetMacString = null;
		isAirAutoSetWaitting = false;
		
		ToastAlone.showToast(homeActivity, R.string.string_toast_sleepLine_autoSetSuccess, 0);
	}

}
