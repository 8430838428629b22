/*
 * Binds the home page's air conditioner controls to one DeviceSettings object and keeps them in
 * step with it. The views show its on, off or offline status, mode, wind, room or set temperature,
 * humidity and feature icons, and user changes are sent back to the device. initViewToViewHolder
 * must run first to look up the views, and setOnClickListener after it to wire clicks.
 * onUsdkDeviceRefreshViews is the main redraw path; the set* and open/close methods send commands
 * only when their notify flag is true. When the application's command type is "group_contral",
 * each command goes to every member of the device's group whose device type is 111, 112 or 116 to
 * 119, not only to this device. Seek bar progress p stands for p + 16 degrees.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HaierWeatherActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: AirConditionPageViewHolder
 * @Description: 主页空调控制页ViewHolder
 * 
 */
public class AirConditionPageViewHolder extends HomeBaseViewHolder implements
		IHomePagerViewHolder, CircularSeekBar.OnSeekChangeListener, View.OnClickListener {
	/**
	 * The device whose state this holder shows and controls. setDeviceSettings replaces it, and
	 * most methods return early while it is null.
	 */
	private DeviceSettings airConditionBean;// 空调信息对象
	/**
	 * Receives every mode change through onModeChanged. While it is null, mode changes only update
	 * this holder's own views.
	 */
	private DevicesPageListener pageListener;
	/**
	 * Serves as the Context for resources, toasts, dialogs and preferences, and is passed to every
	 * command sent through the device beans.
	 */
	private HomeActivity homeActivity;

	/**
	 * Each view field from here down stays null until initViewToViewHolder looks it up in the
	 * parent view. Many methods check for null so that they can run before that, but not all of
	 * them do.
	 */
	public LinearLayout linearLayout_home_airConditionPageView_offline;// 离线时显示
	public LinearLayout linearLayout_home_airConditionPageView_settingsInfoView;// 设置信息的图标放在这里面
	public RelativeLayout relativeLayout_home_airConditionPageView_temperatureRootView;
	public TextView textView_home_airConditionPageView_mode;
	public TextView textview_home_mode_fitCloud;
	public TextView textview_home_mode_chuShi;
	public TextView textview_home_mode_zhiLeng;
	public TextView textview_home_mode_zhiRe;
	public TextView textview_home_mode_songFeng;
	public TextView textView_home_airConditionPageView_wind;// 风选择项，当前无风设置
	public TextView textview_home_airCondition_wind_high;
	public TextView textview_home_airCondition_wind_mid;
	public TextView textview_home_airCondition_wind_low;
	public TextView textview_home_airCondition_wind_auto;// 无风设置
	public TextView textview_home_airConditionPageView_roomTemperatureInfo;
	public TextView textview_home_airConditionPageView_leftTopInfo;
	public TextView textview_home_airConditionPageView_rightTopInfo;
	public TextView textview_home_airConditionPageView_xiaoquTemperature; // 小区温度显示
	public TextView textview_home_airConditionPageView_xiaoquTemperatureInfo; // 小区温度标签
	public CircularSeekBar seekbar_home_airConditionPageView_temperature;
	public View layout_home_airConditionPageView_mode;
	public View layout_home_airConditionPageView_wind;
	/**
	 * selectedModeItem casts every child to TextView. The child order must match
	 * getModeBoundsDrawable's indexes 0 to 4 and the mode-to-index map in showModeItems.
	 */
	public LinearLayout linearLayout_home_airCondition_modeItems_rootView;// 5个模式待选根布局
	/**
	 * selectedWindItem casts every child to TextView. The child order must match the wind-to-index
	 * map in showWindItems, where wind 11 is index 0 and wind 14 is index 3.
	 */
	public LinearLayout linearLayout_home_airCondition_windItems_rootView;// 4个风选项的根布局
	public ImageButton imageButton_home_airConditionPageView_voice;
	public ImageView imageView_home_airConditionPageView_pmFlag;
	public Button button_home_airConditionPageView_pmFlag;
	/**
	 * Stored by setOnClickListener so that refreshSettingsShowInfoViews can attach it to the icon
	 * views it creates again on each refresh.
	 */
	private View.OnClickListener mOnClickListener;
	public ImageButton imageButton_home_airPageView_share;
	/**
	 * onProgressChange writes the chosen degrees here, and onSetValues reads this text back as the
	 * value to send. The text must therefore stay a plain integer string.
	 */
	public AutoResizeTextView textview_home_airConditionPageView_temperature;// 带省电标识了。
	public ImageView imageView_home_airConditionPageView_temperatureSettingsFlag; // 设置温度时显示的节能标识
	/**
	 * Holds the ids of the icons present after the last refreshSettingsShowInfoViews.
	 * isContainsInSettingsShowInfoIds answers from this list, not from the live layout.
	 */
	private List<Integer> settingsShowInfoIdsList = new ArrayList<Integer>();// 右上角设置项显示根布局的子view的id占用全局，做成全局变量，记录，在设置项刷新时刷新这个集合

	/**
	 * The seek bar offset: progress p stands for p + 16 degrees, so progress 0 is 16 and progress
	 * 11 is 27. The code in this holder clamps shown temperatures to 16 through 30.
	 */
	private final int MIN_TEMPERATURE_SEEKBAR = 16;

	/**
	 * 构造方法
	 * 
	 * @param homeActivity
	 */
	public AirConditionPageViewHolder(HomeActivity homeActivity,DeviceSettings device) {
		// The views are not bound yet; initViewToViewHolder must be called before the holder can
		// show anything.
		super(homeActivity);
		this.homeActivity = homeActivity;
		this.airConditionBean = device;
	}

	@Override
	public void onProgressChange(CircularSeekBar view, int newProgress) {
		// Only updates the shown number while the user drags; nothing is sent here. For example,
		// progress 10 becomes "26" because 10 + 16 = 26.
		String tempString = String.valueOf(newProgress + MIN_TEMPERATURE_SEEKBAR);
		if (!TextUtils.isEmpty(tempString)) {
			textview_home_airConditionPageView_temperature.setText(tempString);
		}
	}

	/**
	 * Called when the user finishes on the seek bar. The progress argument is not read; the value
	 * sent is the text onProgressChange last wrote, which keeps the sent value equal to what the
	 * user saw.
	 */
	@Override
	public void onSetValues(int progress) {
		if (airConditionBean == null || airConditionBean.device == null) {
			return;
		}
		String tempString = textview_home_airConditionPageView_temperature
				.getText().toString();
		if (!TextUtils.isEmpty(tempString)) {
			try {
				// In group mode, each group member whose device type falls in the listed cases
				// gets the temperature, and other members are skipped. Otherwise only this device
				// gets it.
				if("group_contral".equals(HaierApplication.getIntenst().getCommandType())){
					LocalGroupBean bean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(airConditionBean.device.mac);
					if(null != bean && null != bean.deviceSettings){
						for(DeviceSettings device : bean.deviceSettings){
							if(null != device && null != device.device){
								// The cases share one action and the switch has no default, so
								// members with any other device type receive nothing.
								switch (device.device.getCurrentDevice()) {
								case 111:
								case 112:
								case 116:
								case 117:
								case 118:
								case 119:
									device.setAcTemperature(homeActivity, tempString);
								}
							}
						}
					}
				}else{
					airConditionBean.setAcTemperature(homeActivity, tempString);
				}
				// The command is sent before the parse, so text that is not numeric is still sent
				// and only this flag update is lost to the catch below. The flag uses the mode the
				// bean reports, not a mode chosen here.
				changeSaveEnergyImg(Integer.parseInt(tempString), airConditionBean.getCurrentMode(homeActivity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 切换设置温度和房间温度
	 */
	@Override
	public void onRefreshTemperatureOfRoom() {
		// Shows the room temperature on the dial and the number, relabelling the area as room
		// temperature. It is called on every device refresh, so it must not disturb an edit in
		// progress.
		if (airConditionBean == null || textview_home_airConditionPageView_temperature == null 
				|| seekbar_home_airConditionPageView_temperature == null) {
			return;
		}
		// editTemperature puts the seek bar in edit mode; returning here keeps the device refresh
		// from overwriting the set temperature the user is choosing. offline() leaves edit mode so
		// that this method can run again.
		if(seekbar_home_airConditionPageView_temperature.isEditable()){
			return;
		}
		// 设置温度说明
		if (textview_home_airConditionPageView_roomTemperatureInfo != null) {
			textview_home_airConditionPageView_roomTemperatureInfo.setText(R.string.string_home_roomTemperature);
		}
		// onUsdkDeviceRefreshViews calls this before it writes the new status into currentStatus,
		// so this check sees the status stored by the previous refresh.
		if (airConditionBean.currentStatus == 201) {
			seekbar_home_airConditionPageView_temperature.setProgress(0); // 离线时显示房间温度，这个温度为16度，所以seekBar显示到0。
		} else {
			String tempString = airConditionBean.getAcRoomTemperature(homeActivity);
			if (!TextUtils.isEmpty(tempString)) {
				try {
					int tempInt = Integer.parseInt(tempString);
					// Readings from 0 to 55 are accepted and clamped onto the bar while the text
					// shows the raw reading. For example, 12 gives progress 0 with text "12", 24
					// gives progress 8, and 33 gives the maximum progress with text "33".
					if (tempInt >= 0 && tempInt <= 55) {
						if (tempInt < MIN_TEMPERATURE_SEEKBAR) {
							seekbar_home_airConditionPageView_temperature.setProgress(0);
						} else if (tempInt > 30) {
							seekbar_home_airConditionPageView_temperature.setProgress(seekbar_home_airConditionPageView_temperature.getMaxProgress());
						} else {
							seekbar_home_airConditionPageView_temperature.setProgress(tempInt - MIN_TEMPERATURE_SEEKBAR);
						}
						textview_home_airConditionPageView_temperature.setText(tempString);
						// Returning here skips the fallback below, which applies only when the
						// reading is missing, not numeric or outside 0 to 55.
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Fallback for an empty, non-numeric or out-of-range reading such as 60 or -3. It
			// shows 27 degrees, with progress 11 because 11 + 16 = 27.
			seekbar_home_airConditionPageView_temperature.setProgress(11);
			textview_home_airConditionPageView_temperature.setText(String.valueOf(27));
		}
	}

	/**
	 * 更新主页面显示
	 */
	@Override
	public void onUsdkDeviceRefreshViews(Message message) {
		// The Message argument is not read. The order is wind label, room temperature, humidity,
		// feature icons, energy flag and then the status branch, so the status branch sees icons
		// that have already been rebuilt.
		if (airConditionBean == null || homeActivity == null) {
			return;
		}
		// 刷新风
		setWind(airConditionBean.getCurrentWind(homeActivity), false);

		// 刷新显示房间温度
		onRefreshTemperatureOfRoom();
		// 刷新湿度
		String humidityString = airConditionBean.getAcEnvironmentHumidity(homeActivity);
		// An empty humidity reading leaves the previous text in place, not blank.
		if (!TextUtils.isEmpty(humidityString)) {
			if (textview_home_airConditionPageView_leftTopInfo != null) {
				textview_home_airConditionPageView_leftTopInfo.setText(humidityString);
			}
		}
		// 刷新设置项状态
		refreshSettingsShowInfoViews();
		// 节能模式
		int mode = airConditionBean.getCurrentMode(homeActivity);
		// The energy flag follows the device's set temperature, not the room temperature that the
		// dial shows.
		String acSettingsTemperature = airConditionBean.getAcSettingsTemperature(homeActivity);
		if(!TextUtils.isEmpty(acSettingsTemperature)){
			try {
				changeSaveEnergyImg(Integer.parseInt(acSettingsTemperature), mode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Each branch writes the status back into currentStatus, which onRefreshTemperatureOfRoom
		// reads. Any status other than 400, 200 or 201 leaves every view as it was.
		switch (airConditionBean.getCurrentStatus(homeActivity)) {
		case 400:// 开
			unOffline();
			refreshTemperatureOfXiaoqu();
			// notify is false, so setMode and openDevice only redraw and inform the listener; no
			// command goes to the device. openDevice(false) may still show the "device on" toast
			// when isNeedShowOptionInfo is set.
			setMode(mode, true, false);
			openDevice(false);
			// Under a real login, a one-time image is shown the first time an on status is seen.
			// The preference flag set to "yes" keeps it from showing again on later refreshes.
			if (HaierApplication.getIntenst().isRealLogin()) {
				String flagString = SharedPreferencesUtil.getinstance(homeActivity).getString("have_open_airCondition_already");
				if (!"yes".equals(flagString)) {
					SharedPreferencesUtil.getinstance(homeActivity).setString("have_open_airCondition_already", "yes");
					homeActivity.showImage(R.drawable.icon_splash_one);// 首次开机时显示图片
				}
			}
			airConditionBean.currentStatus = 400;
			break;
		case 200:// 关
			unOffline();
			// Mode 200 matches none of setMode's cases 21 to 25, so the drawable stays null and
			// the mode label keeps its previous text. Only the listener hears 200.
			setMode(200, true, false);
			closeDevice(false);
			if (HaierApplication.getIntenst().isRealLogin()) {
				String flagString = SharedPreferencesUtil.getinstance(homeActivity).getString("have_close_airCondition_already");
				if (!"yes".equals(flagString)) {
					SharedPreferencesUtil.getinstance(homeActivity).setString("have_close_airCondition_already", "yes");
					homeActivity.showImage(R.drawable.icon_splash_sec);// 首次关机时显示图片
				}
			}
			airConditionBean.currentStatus = 200;
			break;
		case 201:// 离线
			offline();
			// As with 200, mode 201 leaves the mode label unchanged and only informs the listener.
			setMode(201, true, false);
			airConditionBean.currentStatus = 201;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The weather area opens the weather activity and finishes the home activity. The PM
		// button calls openPMRemoved, which acts only while the device status is 200.
		switch (v.getId()) {
		case R.id.layout_home_air_weather: // 天气区域
			Intent in = new Intent(homeActivity,HaierWeatherActivity.class);
			homeActivity.startActivity(in);
			homeActivity.finish();
			break;
		// This click arrives only while showPMFlag(true) has attached this holder to the button;
		// showPMFlag(false) removes the listener again.
		case R.id.button_home_airConditionPageView_pmFlag:
			openPMRemoved();
			break;
		}
	}

	/**
	 * 初始化ViewHolder中的view
	 */
	@Override
	public void initViewToViewHolder(View parentView, int mode,
			int wind) {
		// Must run before the other methods, since it fills every view field by id from the parent
		// view. The mode and wind parameters are not read.
		if (parentView == null) {
			return;
		}
		imageView_home_airConditionPageView_pmFlag = (ImageView) parentView.findViewById(R.id.imageView_home_airConditionPageView_pmFlag);
		button_home_airConditionPageView_pmFlag = (Button) parentView.findViewById(R.id.button_home_airConditionPageView_pmFlag);
		imageView_home_airConditionPageView_temperatureSettingsFlag = (ImageView) parentView.findViewById(R.id.imageView_home_airConditionPageView_temperatureSettingsFlag);
		textview_home_airConditionPageView_temperature = (AutoResizeTextView) parentView.findViewById(R.id.textview_home_airConditionPageView_temperature);
		linearLayout_home_airConditionPageView_offline = (LinearLayout) parentView.findViewById(R.id.linearLayout_home_airConditionPageView_offline);
		relativeLayout_home_airConditionPageView_temperatureRootView = (RelativeLayout) parentView.findViewById(R.id.relativeLayout_home_airConditionPageView_temperatureRootView);
		textView_home_airConditionPageView_mode = (TextView) parentView.findViewById(R.id.textView_home_airConditionPageView_mode);
		textview_home_mode_fitCloud = (TextView) parentView.findViewById(R.id.textview_home_mode_fitCloud);
		textview_home_mode_chuShi = (TextView) parentView.findViewById(R.id.textview_home_mode_chuShi);
		textview_home_mode_zhiLeng = (TextView) parentView.findViewById(R.id.textview_home_mode_zhiLeng);
		textview_home_mode_zhiRe = (TextView) parentView.findViewById(R.id.textview_home_mode_zhiRe);
		textview_home_mode_songFeng = (TextView) parentView.findViewById(R.id.textview_home_mode_songFeng);
		textView_home_airConditionPageView_wind = (TextView) parentView.findViewById(R.id.textView_home_airConditionPageView_wind);
		textview_home_airCondition_wind_high = (TextView) parentView.findViewById(R.id.textview_home_airCondition_wind_high);
		textview_home_airCondition_wind_mid = (TextView) parentView.findViewById(R.id.textview_home_airCondition_wind_mid);
		textview_home_airCondition_wind_low = (TextView) parentView.findViewById(R.id.textview_home_airCondition_wind_low);
		textview_home_airCondition_wind_auto = (TextView) parentView.findViewById(R.id.textview_home_airCondition_wind_auto);
		textview_home_airConditionPageView_roomTemperatureInfo = (TextView) parentView.findViewById(R.id.textview_home_airConditionPageView_roomTemperatureInfo);
		textview_home_airConditionPageView_leftTopInfo = (TextView) parentView.findViewById(R.id.textview_home_airConditionPageView_leftTopInfo);
		textview_home_airConditionPageView_rightTopInfo = (TextView) parentView.findViewById(R.id.textview_home_airConditionPageView_rightTopInfo);
		textview_home_airConditionPageView_xiaoquTemperature = (TextView) parentView.findViewById(R.id.textview_home_airConditionPageView_xiaoquTemperature);
		textview_home_airConditionPageView_xiaoquTemperatureInfo = (TextView) parentView.findViewById(R.id.textview_home_airConditionPageView_xiaoquTemperatureInfo);
		seekbar_home_airConditionPageView_temperature = (CircularSeekBar) parentView.findViewById(R.id.seekbar_home_airConditionPageView_temperature);
		layout_home_airConditionPageView_mode = parentView.findViewById(R.id.layout_home_airConditionPageView_mode);
		layout_home_airConditionPageView_wind = parentView.findViewById(R.id.layout_home_airConditionPageView_wind);
		linearLayout_home_airCondition_modeItems_rootView = (LinearLayout) parentView.findViewById(R.id.linearLayout_home_airCondition_modeItems_rootView);
		linearLayout_home_airCondition_windItems_rootView = (LinearLayout) parentView.findViewById(R.id.linearLayout_home_airCondition_windItems_rootView);
		imageButton_home_airConditionPageView_voice = (ImageButton) parentView.findViewById(R.id.imageButton_home_airConditionPageView_voice);
		linearLayout_home_airConditionPageView_settingsInfoView = (LinearLayout) parentView.findViewById(R.id.linearLayout_home_airConditionPageView_settingsInfoView);
		imageButton_home_airPageView_share = (ImageButton) parentView.findViewById(R.id.imageButton_home_airConditionPagerView_share);
		// 分享事件
		imageButton_home_airPageView_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homeActivity.homeViewHolder.shareInfo("");
			}
		});
		// This holder is the seek bar's listener, so dragging calls onProgressChange and releasing
		// calls onSetValues.
		seekbar_home_airConditionPageView_temperature.setSeekBarChangeListener(this);
		button_home_airConditionPageView_pmFlag.setOnClickListener(this);
		// 当登录后voice按钮显示且可点击，否则不显示且不可点击
		if (HaierApplication.getIntenst().isRealLogin()) {
			imageButton_home_airConditionPageView_voice.setVisibility(View.VISIBLE);
			imageButton_home_airConditionPageView_voice.setEnabled(true);
			imageButton_home_airConditionPageView_voice.setClickable(true);
			if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
				imageButton_home_airConditionPageView_voice.setVisibility(View.VISIBLE);
			} else {
				imageButton_home_airConditionPageView_voice.setVisibility(View.INVISIBLE);
			}
		} else {
			imageButton_home_airConditionPageView_voice.setVisibility(View.INVISIBLE);
			imageButton_home_airConditionPageView_voice.setEnabled(false);
			imageButton_home_airConditionPageView_voice.setClickable(false);
		}

		// The PM image switches between two drawables by the same language check.
		if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
			imageView_home_airConditionPageView_pmFlag.setImageResource(R.drawable.icon_home_aircondition_pmflag);
		} else {
			imageView_home_airConditionPageView_pmFlag.setImageResource(R.drawable.icon_home_aircondition_pmflag_en);
		}
	}

	@Override
	public void setDeviceSettings(DeviceSettings deviceBean) {
		// Replaces the device only; the views keep showing the old device until the next
		// onUsdkDeviceRefreshViews.
		this.airConditionBean = deviceBean;
	}

	@Override
	public DeviceSettings getDeviceSettings() {
		return airConditionBean;
	}

	/**
	 * With notify false, as from a status refresh, this method only shows the on state and may
	 * toast. With notify true, as from a user action or openPMRemoved, it also lights every
	 * feature icon and sends the open command. Sending also needs the bean's device to be
	 * non-null.
	 */
	@Override
	public void openDevice(boolean notify) {
		// 使右上角图标可见
		if (linearLayout_home_airConditionPageView_settingsInfoView != null) {
			linearLayout_home_airConditionPageView_settingsInfoView.setVisibility(View.VISIBLE);
			linearLayout_home_airConditionPageView_settingsInfoView.setEnabled(true);
		}
		if (airConditionBean != null) {
			// Without a real login, the listener is told the current mode here, because no device
			// refresh would report it.
			if (!HaierApplication.getIntenst().isRealLogin()) {
				onModeChanged(airConditionBean.getCurrentMode(homeActivity),false);
			}
			refreshSwitchViews(true);
			if (imageButton_home_airConditionPageView_voice != null) {
				imageButton_home_airConditionPageView_voice.setEnabled(true);
			}
			// Restores the seek bar and humidity text, hides the PM image and detaches the PM
			// button's listener.
			showPMFlag(false);
			// Full white text together with the selected mode and wind icons marks the controls as
			// active.
			setTextColor(homeActivity.getResources().getColor(R.color.color_general_white), true);
			if (!notify && RunningDataUtil.isNeedShowOptionInfo) {
				ToastAlone.showToast(homeActivity,R.string.string_toast_device_on, 0);
			}
			if (notify && airConditionBean != null && airConditionBean.device != null) {
				selectAllSettingShowInfoView();
				// Group mode sends the open command to each group member with a listed device
				// type; otherwise it goes to this device alone.
				if("group_contral".equals(HaierApplication.getIntenst().getCommandType())){
					LocalGroupBean bean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(airConditionBean.device.mac);
					if(null != bean && null != bean.deviceSettings){
						for(DeviceSettings device : bean.deviceSettings){
							if(null != device && null != device.device){
								switch (device.device.getCurrentDevice()) {
								case 111:
								case 112:
								case 116:
								case 117:
								case 118:
								case 119:
									device.openDevice(homeActivity);
								}
							}
						}
					}
				}else{
					airConditionBean.openDevice(homeActivity);
				}
			}
		}
	}

	/**
	 * Mirrors openDevice for the off state, but it requires the bean's device to be non-null
	 * before it changes anything beyond the icon row. It closes both pickers, dims the icons and
	 * shows the PM flag in place of the seek bar and humidity text.
	 */
	@Override
	public void closeDevice(boolean notify) {
		if (linearLayout_home_airConditionPageView_settingsInfoView != null) {
			linearLayout_home_airConditionPageView_settingsInfoView.setVisibility(View.INVISIBLE);
			linearLayout_home_airConditionPageView_settingsInfoView.setEnabled(false);
		}
		if (airConditionBean != null && airConditionBean.device != null) {
			if (!HaierApplication.getIntenst().isRealLogin()) {
				// Without a real login, the listener is told mode 200, the same value the status
				// refresh passes for the off state.
				onModeChanged(200,false);
			}
			refreshSwitchViews(false);
			if (imageButton_home_airConditionPageView_voice != null) {
				// The voice button stays enabled while the device is off; only offline() disables
				// it.
				imageButton_home_airConditionPageView_voice.setEnabled(true);
			}
			hideModeItems();
			hideWindItems();
			unSelectAllSettingShowInfoView();
			showPMFlag(true);
			setTextColor(homeActivity.getResources().getColor(R.color.color_general_white_tran),false);
			// The toast appears only for status-driven calls (notify false), so user actions that
			// send the command do not also toast.
			if (RunningDataUtil.isNeedShowOptionInfo && !notify) {
				ToastAlone.showToast(homeActivity, R.string.string_toast_device_off, 0);
			}
			if (notify) {
				if("group_contral".equals(HaierApplication.getIntenst().getCommandType())){
					LocalGroupBean bean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(airConditionBean.device.mac);
					if(null != bean && null != bean.deviceSettings){
						for(DeviceSettings device : bean.deviceSettings){
							if(null != device && null != device.device){
								switch (device.device.getCurrentDevice()) {
								case 111:
								case 112:
								case 116:
								case 117:
								case 118:
								case 119:
									device.closeDevice(homeActivity);
								}
							}
						}
					}
				}else{
					airConditionBean.closeDevice(homeActivity);
				}
			}
		}
	}

	/**
	 * Shows the offline panel in place of the temperature area and disables input. unOffline
	 * reverses the panel swap when a later refresh reports status 400 or 200.
	 */
	@Override
	public void offline() {
		if (linearLayout_home_airConditionPageView_settingsInfoView != null) {
			linearLayout_home_airConditionPageView_settingsInfoView.setVisibility(View.INVISIBLE);
			linearLayout_home_airConditionPageView_settingsInfoView.setEnabled(false);
		}
		if(seekbar_home_airConditionPageView_temperature != null){
			// Leaving edit mode here lets onRefreshTemperatureOfRoom, which returns early while
			// the bar is editable, update the dial again.
			seekbar_home_airConditionPageView_temperature.unEdit();
		}
		if (airConditionBean != null) {
			// The PM flag is hidden offline, as it is in the on state; only closeDevice shows it.
			showPMFlag(false);
			refreshSwitchViews(false);
			if (imageButton_home_airConditionPageView_voice != null) {
				imageButton_home_airConditionPageView_voice.setEnabled(false);
			}
			unSelectAllSettingShowInfoView();
			// The panel swap, picker collapse and dimming run only when both panels are bound.
			if (linearLayout_home_airConditionPageView_offline != null && relativeLayout_home_airConditionPageView_temperatureRootView != null) {
				linearLayout_home_airConditionPageView_offline.setVisibility(View.VISIBLE);
				relativeLayout_home_airConditionPageView_temperatureRootView.setVisibility(View.GONE);
				hideModeItems();
				hideWindItems();
				setTextColor(homeActivity.getResources().getColor(R.color.color_general_white_tran), false);
			}
		}
	}

	/**
	 * Rebuilds the icon row from the bean's settings map, whose keys are view ids and whose values
	 * are states. It then records the shown ids and attaches the stored click listener to each
	 * icon.
	 */
	@Override
	public void refreshSettingsShowInfoViews() {
		if (airConditionBean != null) {
			SparseIntArray sparseIntArray = airConditionBean.getSettings(homeActivity);
			if (sparseIntArray == null || linearLayout_home_airConditionPageView_settingsInfoView == null) {
				return;
			}
			// Clearing first keeps repeated refreshes from stacking duplicate icons.
			linearLayout_home_airConditionPageView_settingsInfoView.removeAllViews();// 先移除所有组件
			int margin = homeActivity.getResources().getDimensionPixelSize(R.dimen.dimen_home_airConditionPageview_padding_settingInfo);
			// One LayoutParams object is shared by every icon added in this pass;
			// addSettingsShowInfoView writes the same margin into it each time.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(null != airConditionBean.device){
				// The timer and sleep entries come from running-data MAC lists, not from the
				// device map. Each is added with the value 900 when this device's MAC is listed
				// under the matching key.
				if(RunningDataUtil.isContainDeviceMac(homeActivity,airConditionBean.device.mac,"macs_of_execute_sleeptimer_selected")){
					sparseIntArray.put(R.id.id_home_settingsShowInfoViews_sleepTimer, 900);
				}
				if(RunningDataUtil.isContainDeviceMac(homeActivity,airConditionBean.device.mac,"macs_of_execute_weektimer")){
					sparseIntArray.put(R.id.id_home_settingsShowInfoViews_timer, 900);
				}
			}
			// SparseIntArray keeps its keys sorted, so the icons appear in ascending order of
			// their view id values, not in the order they were put.
			for (int i = 0, size = sparseIntArray.size(); i < size; i++) {
				addSettingsShowInfoView(sparseIntArray.keyAt(i),sparseIntArray.valueAt(i), layoutParams, margin, margin,margin, margin);
			}
			// The icons are new ImageViews, so the stored listener must be attached again. If
			// setOnClickListener has not been called yet, the listener is null and the icons do
			// not respond to clicks.
			int size = linearLayout_home_airConditionPageView_settingsInfoView.getChildCount();// 将现在显示的设置项放入全局集合中
			settingsShowInfoIdsList.clear();
			for (int i = 0; i < size; i++) {
				View childView = linearLayout_home_airConditionPageView_settingsInfoView.getChildAt(i);
				childView.setOnClickListener(mOnClickListener);
				settingsShowInfoIdsList.add(childView.getId());
			}
		}
	}

	@Override
	public void hideModeItems() {
		// Both views are needed: the picker collapses and the one-line mode summary takes its
		// place.
		if (layout_home_airConditionPageView_mode != null&& textView_home_airConditionPageView_mode != null) {
			layout_home_airConditionPageView_mode.setVisibility(View.GONE);
			textView_home_airConditionPageView_mode.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideWindItems() {
		// The same swap for the wind picker and its summary text.
		if (layout_home_airConditionPageView_wind != null && textView_home_airConditionPageView_wind != null) {
			layout_home_airConditionPageView_wind.setVisibility(View.GONE);
			textView_home_airConditionPageView_wind.setVisibility(View.VISIBLE);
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
	 * Under a real login the edit is refused, in this order, for fit-cloud mode (toast), a MAC on
	 * the "songfeng" list (toast) or a MAC on the "sleeptimer" list (cancel dialog). Without a
	 * real login the edit is always allowed.
	 */
	public void editTemperature() {
		boolean needEdit = true;
		if (HaierApplication.getIntenst().isRealLogin() && homeActivity != null && airConditionBean != null) {
			if (airConditionBean.isFitCloud(homeActivity)) {
				needEdit = false;
				ToastAlone.showToast(homeActivity,R.string.string_toast_notAllowedEditTemp_fitCloud, 0);// Fit模式下不允许设置温度
			} else {
				if(airConditionBean.device != null){
					if (RunningDataUtil.isContainDeviceMac(homeActivity,airConditionBean.device.mac,"macs_of_execute_songfeng")) {
						needEdit = false;
						ToastAlone.showToast(homeActivity,R.string.string_toast_notAllowedEditTemp_songFeng, 0);// 送风模式
					} else {
						if (RunningDataUtil.isContainDeviceMac(homeActivity,airConditionBean.device.mac,"macs_of_execute_sleeptimer")) {
							needEdit = false;
							showQueryCancelSleepTimerDialog();
						}
					}
				}
			}
		}
		// The label switches to set temperature and the dial jumps to the device's set value; for
		// example, "24" gives progress 8. A value outside 16 to 30, or text that is not numeric,
		// leaves the dial where it was.
		if (needEdit) {
			if (textview_home_airConditionPageView_roomTemperatureInfo != null) {
				textview_home_airConditionPageView_roomTemperatureInfo.setText(R.string.string_home_setTemperature);
			}
			if (seekbar_home_airConditionPageView_temperature != null) {
				// The default "16" is used only when there is no bean. A bean that returns an
				// empty value leaves the progress unchanged.
				String tempString = "16";
				if(airConditionBean != null){
					tempString = airConditionBean.getAcSettingsTemperature(homeActivity);
				}
				if (!TextUtils.isEmpty(tempString)) {
					try {
						int progress = Integer.parseInt(tempString);
						if (progress >= MIN_TEMPERATURE_SEEKBAR && progress <= 30) {
							seekbar_home_airConditionPageView_temperature.setProgress(progress - MIN_TEMPERATURE_SEEKBAR);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Edit mode is entered even when the value could not be applied; while the bar is
				// editable, onRefreshTemperatureOfRoom leaves the dial alone.
				seekbar_home_airConditionPageView_temperature.edit();
			}
		}
	}

	/**
	 * 发送取消执行当前睡眠曲线的请求
	 */
	protected void unExecuteSleepTimer() {
		// Called from the dialog's confirm button. It builds the request from this device's MAC,
		// the curve id stored for that MAC in running data, and the app id, app version and client
		// id, then runs it through the task's execute.
		if (homeActivity != null && airConditionBean != null && airConditionBean.device != null) {
			String macString = airConditionBean.device.mac;
			String curveId = RunningDataUtil.getCurveIdByMac(homeActivity, macString);
			new UnExecuteSleepLineByMacTask(homeActivity).execute(new UnExecuteSleepLineByMacRequest(new UnExecuteSleepLineByMacRequest.UnExecuteSleepLineByMacDataBean(macString,
							curveId, new DeviceSctx(Const.APP_ID,
									Const.APP_VERSION, HaierApplication.getIntenst().getClientId()))));
		}
	}

	@Override
	public void selectSettingShowInfoView(int viewId) {
		// Highlights the icon whose id matches and dims all the others. An id with no icon in the
		// row dims every icon.
		int size = linearLayout_home_airConditionPageView_settingsInfoView.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = linearLayout_home_airConditionPageView_settingsInfoView.getChildAt(i);
			if (viewId == view.getId()) {
				setSettingsInfoViewImage(view, true);
			} else {
				setSettingsInfoViewImage(view, false);
			}
		}
	}

	@Override
	public void selectAllSettingShowInfoView() {
		// Lights every icon; openDevice calls this only when it sends the open command.
		int size = linearLayout_home_airConditionPageView_settingsInfoView
				.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = linearLayout_home_airConditionPageView_settingsInfoView
					.getChildAt(i);
			setSettingsInfoViewImage(view, true);
		}
	}

	@Override
	public void unSelectAllSettingShowInfoView() {
		// Dims every icon, as closeDevice and offline do.
		int size = linearLayout_home_airConditionPageView_settingsInfoView
				.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = linearLayout_home_airConditionPageView_settingsInfoView
					.getChildAt(i);
			setSettingsInfoViewImage(view, false);
		}
	}

	/**
	 * 将settings显示区的空调曲线选中或不选中
	 * 
	 * @param view
	 * @param select
	 */
	private void setSettingsInfoViewImage(View view, boolean select) {
		// Each known id maps to a selected and an unselected drawable pair. An unknown id leaves
		// id at 0, so the view keeps its current image. addSettingsShowInfoView creates
		// ImageViews, so they take the image resource; any other view type gets the drawable as
		// its background.
		if (linearLayout_home_airConditionPageView_settingsInfoView == null || view == null) {
			return;
		}
		int id = 0;
		switch (view.getId()) {
		case R.id.id_home_settingsShowInfoViews_timer:// 定时
			if (select) {
				id = R.drawable.icon_home_settinginfo_dingshi;
			} else {
				id = R.drawable.icon_home_settinginfo_dingshi2;
			}
			break;
		case R.id.id_home_settingsShowInfoViews_sleepTimer:// 睡眠
			if (select) {
				id = R.drawable.icon_home_settinginfo_shuimian;
			} else {
				id = R.drawable.icon_home_settinginfo_shuimian2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_jianKang:// 健康
			if (select) {
				id = R.drawable.icon_home_settinginfo_jiankang;
			} else {
				id = R.drawable.icon_home_settinginfo_jiankang2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_huanXinFeng:// 换新风
			if (select) {
				id = R.drawable.icon_home_settinginfo_huanxinfeng;
			} else {
				id = R.drawable.icon_home_settinginfo_huanxinfeng2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_jiaRe:// 加热
			if (select) {
				id = R.drawable.icon_home_settinginfo_jiare;
			} else {
				id = R.drawable.icon_home_settinginfo_jiare2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_suoDing:// 锁定
			if (select) {
				id = R.drawable.icon_home_settinginfo_suoding_lock;
			} else {
				id = R.drawable.icon_home_settinginfo_suoding_lock2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_baiFeng_upDown:// 上下扫风
			if (select) {
				id = R.drawable.icon_home_settinginfo_baifeng_updown;
			} else {
				id = R.drawable.icon_home_settinginfo_baifeng_updown2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:// 左右扫风
			if (select) {
				id = R.drawable.icon_home_settinginfo_baifeng_leftright;
			} else {
				id = R.drawable.icon_home_settinginfo_baifeng_leftright2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_ziQingJie:// 自清洁
			if (select) {
				id = R.drawable.icon_home_settinginfo_ziqingjie;
			} else {
				id = R.drawable.icon_home_settinginfo_ziqingjie2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_ganRen:// 感人
			if (select) {
				id = R.drawable.icon_home_settinginfo_ganren;
			} else {
				id = R.drawable.icon_home_settinginfo_ganren2;
			}
			break;
		case R.id.mySwitchButton_additionFunction_jiaShi:// 加湿
			if (select) {
				id = R.drawable.icon_home_settinginfo_jiashi;
			} else {
				id = R.drawable.icon_home_settinginfo_jiashi2;
			}
			break;
		default:
			break;
		}
		if (id != 0) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(id);
			} else {
				view.setBackgroundResource(id);
			}
		}
	}

	/**
	 * 在设置项区域添加view
	 * 
	 * @param addedViewId
	 * @param value
	 * @param layoutParams
	 * @param leftMargin
	 * @param topMargin
	 * @param rightMargin
	 * @param bottomMargin
	 */
	private void addSettingsShowInfoView(int addedViewId, int value,LinearLayout.LayoutParams layoutParams, int leftMargin, int topMargin,
			int rightMargin, int bottomMargin) {
		// Timer and sleep ids always get an icon, whatever their value. The other feature ids get
		// an icon only when their value is 900, and any other value or unknown id adds no view.
		// The new view takes addedViewId as its id, which is how setSettingsInfoViewImage and
		// isContainsInSettingsShowInfoIds recognise it later.
		if (linearLayout_home_airConditionPageView_settingsInfoView == null) {
			return;
		}
		int id = 0;
		switch (addedViewId) {
		case R.id.id_home_settingsShowInfoViews_timer:// 定时
			id = R.drawable.icon_home_settinginfo_dingshi;
			break;
		case R.id.id_home_settingsShowInfoViews_sleepTimer:// 睡眠
			id = R.drawable.icon_home_settinginfo_shuimian;
			break;
		case R.id.mySwitchButton_additionFunction_jianKang:// 健康
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_jiankang;
			}
			break;
		case R.id.mySwitchButton_additionFunction_huanXinFeng:// 换新风
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_huanxinfeng;
			}
			break;
		case R.id.mySwitchButton_additionFunction_jiaRe:// 加热
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_jiare;
			}
			break;
		case R.id.mySwitchButton_additionFunction_suoDing:// 锁定
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_suoding_lock;
			}
			break;
		case R.id.mySwitchButton_additionFunction_baiFeng_upDown:// 上下扫风
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_baifeng_updown;
			}
			break;
		case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:// 左右扫风
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_baifeng_leftright;
			}
			break;
		case R.id.mySwitchButton_additionFunction_ziQingJie:// 自清洁
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_ziqingjie;
			}
			break;
		case R.id.mySwitchButton_additionFunction_ganRen:// 感人
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_ganren;
			}
			break;
		case R.id.mySwitchButton_additionFunction_jiaShi:// 加湿
			if (value == 900) {
				id = R.drawable.icon_home_settinginfo_jiashi;
			}
			break;
		default:
			break;
		}
		if (id != 0) {
			ImageView imageView = new ImageView(homeActivity);
			// The margins are written into the shared LayoutParams object, so every icon in the
			// row ends up with the last values written.
			layoutParams.leftMargin = leftMargin;
			layoutParams.rightMargin = rightMargin;
			layoutParams.topMargin = topMargin;
			layoutParams.bottomMargin = bottomMargin;
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(id);
			imageView.setId(addedViewId);
			// The icons are neither focusable nor focusable in touch mode.
			imageView.setFocusable(false);
			imageView.setFocusableInTouchMode(false);
			linearLayout_home_airConditionPageView_settingsInfoView.addView(imageView);
		}
	}

	/**
	 * 设置点击事件
	 * 
	 * @param l
	 */
	public void setOnClickListener(View.OnClickListener l) {
		// Must run after initViewToViewHolder, because views that are still null are skipped here.
		// The stored listener still reaches the icons that refreshSettingsShowInfoViews creates
		// later.
		mOnClickListener = l;// 将传递过来的事件保存为全局变量，设置信息时会用到。
		if (imageButton_home_airConditionPageView_voice != null) {
			imageButton_home_airConditionPageView_voice.setOnClickListener(l);
		}
		if (textView_home_airConditionPageView_mode != null) {
			textView_home_airConditionPageView_mode.setOnClickListener(l);
		}
		if (textView_home_airConditionPageView_wind != null) {
			textView_home_airConditionPageView_wind.setOnClickListener(l);
		}
		if (layout_home_airConditionPageView_mode != null) {
			layout_home_airConditionPageView_mode.setOnClickListener(l);
		}
		if (textview_home_mode_fitCloud != null) {
			textview_home_mode_fitCloud.setOnClickListener(l);
		}
		if (textview_home_mode_chuShi != null) {
			textview_home_mode_chuShi.setOnClickListener(l);
		}
		if (textview_home_mode_zhiLeng != null) {
			textview_home_mode_zhiLeng.setOnClickListener(l);
		}
		if (textview_home_mode_zhiRe != null) {
			textview_home_mode_zhiRe.setOnClickListener(l);
		}
		if (textview_home_mode_songFeng != null) {
			textview_home_mode_songFeng.setOnClickListener(l);
		}
		if (layout_home_airConditionPageView_wind != null) {
			layout_home_airConditionPageView_wind.setOnClickListener(l);
		}
		if (textview_home_airCondition_wind_high != null) {
			textview_home_airCondition_wind_high.setOnClickListener(l);
		}
		if (textview_home_airCondition_wind_mid != null) {
			textview_home_airCondition_wind_mid.setOnClickListener(l);
		}
		if (textview_home_airCondition_wind_low != null) {
			textview_home_airCondition_wind_low.setOnClickListener(l);
		}
		if (textview_home_airCondition_wind_auto != null) {
			textview_home_airCondition_wind_auto.setOnClickListener(l);
		}
		if (textview_home_airConditionPageView_temperature != null) {
			textview_home_airConditionPageView_temperature.setOnClickListener(l);
		}
		// This loop covers only the icons present now; icons created later get the listener
		// through mOnClickListener.
		if (linearLayout_home_airConditionPageView_settingsInfoView != null) {
			int size = linearLayout_home_airConditionPageView_settingsInfoView.getChildCount();
			for (int i = 0; i < size; i++) {
				View view = linearLayout_home_airConditionPageView_settingsInfoView.getChildAt(i);
				view.setOnClickListener(l);
			}
		}
	}

	/**
	 * 选中模式并显示到ImageView上面
	 * 
	 * @param index
	 */
	private void selectedModeItem(int index) {
		// Index 0 to 4 means fit-cloud, dehumidify, cool, heat and fan, as in
		// getModeBoundsDrawable. The chosen item gets the selected drawable and white text, and
		// every other item gets the unselected drawable and the translucent colour. An index
		// outside 0 to 4 dims every item.
		if (linearLayout_home_airCondition_modeItems_rootView == null) {
			return;
		}
		int count = linearLayout_home_airCondition_modeItems_rootView.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView view = (TextView) linearLayout_home_airCondition_modeItems_rootView.getChildAt(i);
			if (i == index) {
				view.setCompoundDrawables(null,getModeBoundsDrawable(homeActivity, i, true), null,null);
				view.setTextColor(Color.WHITE);
			} else {
				view.setCompoundDrawables(null,getModeBoundsDrawable(homeActivity, i, false), null,null);
				view.setTextColor(homeActivity.getResources().getColor(R.color.selector_general_text_white_tran));
			}
		}
	}

	/**
	 * 选中风选项，突出显示选中项
	 * 
	 * @param index
	 */
	private void selectedWindItem(int index) {
		// The chosen wind item gets white text at the larger selected size, and the others get the
		// translucent colour at the normal size. Sizes are read as pixels and applied with
		// COMPLEX_UNIT_PX, so they are not scaled a second time.
		if (linearLayout_home_airCondition_windItems_rootView == null) {
			return;
		}
		int count = linearLayout_home_airCondition_windItems_rootView.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView view = (TextView) linearLayout_home_airCondition_windItems_rootView.getChildAt(i);
			if (i == index) {
				view.setTextColor(Color.WHITE);
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX,homeActivity.getResources().getDimensionPixelSize(R.dimen.dimen_home_textsize_windSelected));
			} else {
				view.setTextColor(homeActivity.getResources().getColor(R.color.selector_general_text_white_tran));
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX,homeActivity.getResources().getDimensionPixelSize(R.dimen.dimen_home_textsize_wind));
			}
		}
	}

	/**
	 * 设置模式和风的字体颜色
	 * 
	 * @param color
	 * @param selected
	 */
	private void setTextColor(int color, boolean selected) {
		// The selected flag picks the bright or the dim variant of the current mode's icon and of
		// the wind icon. getBoundsDrawable is used because setCompoundDrawables draws a drawable
		// only when its bounds are set.
		if (homeActivity == null) {
			return;
		}
		if (textView_home_airConditionPageView_mode != null) {
			textView_home_airConditionPageView_mode.setTextColor(color);
			Drawable drawable = null;
			// A mode outside 21 to 25 leaves the drawable null, which clears the mode text's left
			// icon.
			switch (airConditionBean.getCurrentMode(homeActivity)) {
			case 21:// fit-cloud模式
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,selected ? R.drawable.icon_home_mode_fitcloud_selected: R.drawable.icon_home_mode_fitcloud_unselected);
				break;
			case 22:// 除湿
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,selected ? R.drawable.icon_home_mode_chushi_selected: R.drawable.icon_home_mode_chushi_unselected);
				break;
			case 23:// 制冷
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,selected ? R.drawable.icon_home_mode_zhileng_selected: R.drawable.icon_home_mode_zhileng_unselected);
				break;
			case 24:// 制热
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,selected ? R.drawable.icon_home_mode_zhire_selected: R.drawable.icon_home_mode_zhire_unselected);
				break;
			case 25:// 送风
				drawable = DrawableUtil.getBoundsDrawable(homeActivity,selected ? R.drawable.icon_home_mode_songfeng_selected: R.drawable.icon_home_mode_songfeng_unselected);
				break;
			}
			textView_home_airConditionPageView_mode.setCompoundDrawables(drawable, null, null, null);
		}
		if (textView_home_airConditionPageView_wind != null) {
			textView_home_airConditionPageView_wind.setTextColor(color);
			textView_home_airConditionPageView_wind.setCompoundDrawables(DrawableUtil.getBoundsDrawable(homeActivity,selected ? R.drawable.icon_home_wind: R.drawable.icon_home_wind_unselected), null, null, null);
		}
	}

	/**
	 * 隐藏或显示PM2.5标识，若显示PM2.5标识，则隐藏温度显示及调节温度区域，反之则反
	 * 
	 * @param show
	 */
	private void showPMFlag(boolean show) {
		// Showing the flag makes the PM image visible, makes the PM button clickable and hides the
		// humidity text and seek bar; hiding it reverses each step and detaches the button's
		// listener. If any of the four views is unbound, nothing changes.
		if (show) {
			if (seekbar_home_airConditionPageView_temperature == null
					|| imageView_home_airConditionPageView_pmFlag == null
					|| textview_home_airConditionPageView_leftTopInfo == null
					|| button_home_airConditionPageView_pmFlag == null) {
				return;
			}
			imageView_home_airConditionPageView_pmFlag.setVisibility(View.VISIBLE);
			button_home_airConditionPageView_pmFlag
					.setOnClickListener(this);
			textview_home_airConditionPageView_leftTopInfo
					.setVisibility(View.GONE);
			seekbar_home_airConditionPageView_temperature
					.setVisibility(View.GONE);
		} else {
			if (seekbar_home_airConditionPageView_temperature == null
					|| imageView_home_airConditionPageView_pmFlag == null
					|| textview_home_airConditionPageView_leftTopInfo == null
					|| button_home_airConditionPageView_pmFlag == null) {
				return;
			}
			button_home_airConditionPageView_pmFlag.setOnClickListener(null);
			imageView_home_airConditionPageView_pmFlag
					.setVisibility(View.INVISIBLE);
			textview_home_airConditionPageView_leftTopInfo
					.setVisibility(View.VISIBLE);
			seekbar_home_airConditionPageView_temperature
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 空调无风设置（含自动控制端显示的内容）
	 */
	public void setWind(int wind, boolean notify) {
		// With notify true the wind is sent first, to the group members or to this device, and
		// then the label is updated; with notify false only the label changes. In group mode a
		// bean without a device sends nothing.
		if (airConditionBean == null) {
			return;
		}
		if (notify) {
			if("group_contral".equals(HaierApplication.getIntenst().getCommandType())){
				if(null != airConditionBean.device){
					LocalGroupBean bean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(airConditionBean.device.mac);
					if(null != bean && null != bean.deviceSettings){
						for(DeviceSettings device : bean.deviceSettings){
							if(null != device && null != device.device){
								switch (device.device.getCurrentDevice()) {
								case 111:
								case 112:
								case 116:
								case 117:
								case 118:
								case 119:
									device.setAcWind(homeActivity, wind);
								}
							}
						}
					}
				}
			}else{
				airConditionBean.setAcWind(homeActivity, wind);
			}
		}
		// Only winds 11 to 14 have labels; any other value keeps the previous text.
		switch (wind) {
		case 11:// 无风-高
			textView_home_airConditionPageView_wind
					.setText(R.string.string_home_wind_high);
			break;
		case 12:// 无风-中
			textView_home_airConditionPageView_wind
					.setText(R.string.string_home_wind_mid);
			break;
		case 13:// 无风-低
			textView_home_airConditionPageView_wind
					.setText(R.string.string_home_wind_low);
			break;
		case 14:// 无风-自动
			textView_home_airConditionPageView_wind
					.setText(R.string.string_home_wind_auto);
			break;
		}
	}

	/**
	 * 空调模式设置（含自动控制端显示的内容）
	 * 
	 * @param mode 空调要设置的模式
	 * @param isNeedNotifyUI
	 *            登录时是否通知页面监听模式改变
	 * @param notify
	 *            是否将模式发送给设备
	 */
	public void setMode(int mode, boolean isNeedNotifyUI, boolean notify) {
		if (airConditionBean == null) {
			return;
		}
		// With a real login the listener is told only when isNeedNotifyUI is true, and it gets
		// the caller's notify. Without a login it is always told, with notify false.
		if (HaierApplication.getIntenst().isRealLogin()) {
			if (isNeedNotifyUI) {
				onModeChanged(mode, notify);
			}
		} else {
			onModeChanged(mode, false);
		}
		// Sending is separate from the listener call above, so a caller can redraw without sending
		// (notify false) or send and redraw together (notify true).
		if (notify) {
			if("group_contral".equals(HaierApplication.getIntenst().getCommandType())){
				if(null != airConditionBean.device){
					LocalGroupBean bean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(airConditionBean.device.mac);
					if(null != bean && null != bean.deviceSettings){
						for(DeviceSettings device : bean.deviceSettings){
							if(null != device && null != device.device){
								switch (device.device.getCurrentDevice()) {
								case 111:
								case 112:
								case 116:
								case 117:
								case 118:
								case 119:
									device.setAcMode(homeActivity, mode);
								}
							}
						}
					}
				}
			}else{
				airConditionBean.setAcMode(homeActivity, mode);
			}
		}
		Drawable drawable = null;
		String showTextString = null;
		// Modes 21 to 24 show the "auto" wind item, and fan mode 25 hides it. Any other value,
		// such as 200 or 201 from the status refresh, leaves the label, icon and the auto item's
		// visibility as they were.
		switch (mode) {
		case 21:// fit-cloud模式
			drawable = DrawableUtil.getBoundsDrawable(homeActivity,R.drawable.icon_home_mode_fitcloud_selected);
			showTextString = homeActivity.getString(R.string.string_home_fitCloud);
			textview_home_airCondition_wind_auto.setVisibility(View.VISIBLE);
			break;
		case 22:// 除湿
			drawable = DrawableUtil.getBoundsDrawable(homeActivity,R.drawable.icon_home_mode_chushi_selected);
			showTextString = homeActivity.getString(R.string.string_home_chuShi);
			textview_home_airCondition_wind_auto.setVisibility(View.VISIBLE);
			break;
		case 23:// 制冷
			drawable = DrawableUtil.getBoundsDrawable(homeActivity,R.drawable.icon_home_mode_zhileng_selected);
			showTextString = homeActivity.getString(R.string.string_home_zhiLeng);
			textview_home_airCondition_wind_auto.setVisibility(View.VISIBLE);
			break;
		case 24:// 制热
			drawable = DrawableUtil.getBoundsDrawable(homeActivity,R.drawable.icon_home_mode_zhire_selected);
			showTextString = homeActivity.getString(R.string.string_home_zhiRe);
			textview_home_airCondition_wind_auto.setVisibility(View.VISIBLE);
			break;
		case 25:// 送风
			drawable = DrawableUtil.getBoundsDrawable(homeActivity,R.drawable.icon_home_mode_songfeng_selected);
			showTextString = homeActivity.getString(R.string.string_home_songFeng);
			textview_home_airCondition_wind_auto.setVisibility(View.GONE);
			break;
		}
		refreshModeShowTextView(drawable, showTextString);
	}

	/**
	 * 移除PM2.5
	 */
	public void openPMRemoved() {
		// Acts only while the device status is 200. Under a real login it sends the PM command to
		// the group members or to this device. Without one it opens the device and sends mode 25
		// and wind 13, each with notify true.
		if (airConditionBean != null
				&& airConditionBean
						.getCurrentStatus(homeActivity) == 200) {
			if (HaierApplication.getIntenst().isRealLogin()) {
				if("group_contral".equals(HaierApplication.getIntenst().getCommandType())){
					if(null != airConditionBean.device){
						LocalGroupBean bean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(airConditionBean.device.mac);
						if(null != bean && null != bean.deviceSettings){
							for(DeviceSettings device : bean.deviceSettings){
								if(null != device && null != device.device){
									switch (device.device.getCurrentDevice()) {
									case 111:
									case 112:
									case 116:
									case 117:
									case 118:
									case 119:
										device.openPMRemoved(homeActivity);
									}
								}
							}
						}
					}
				}else{
					airConditionBean.openPMRemoved(homeActivity);
				}
			} else {
				// openDevice(true) comes first so that the icons are lit and the open command is
				// sent before the mode and wind commands.
				openDevice(true);
				setMode(25, true, true);
				setWind(13, true);
			}
		}
	}

	/**
	 * 退出离线显示，恢复温度区域
	 */
	private void unOffline() {
		// Shows the temperature area again with white text and the unselected icons. The status
		// branch that calls this then runs openDevice, which brightens the icons, or closeDevice,
		// which dims the colours.
		if (linearLayout_home_airConditionPageView_offline != null
				&& relativeLayout_home_airConditionPageView_temperatureRootView != null) {
			linearLayout_home_airConditionPageView_offline.setVisibility(View.GONE);
			relativeLayout_home_airConditionPageView_temperatureRootView.setVisibility(View.VISIBLE);
			setTextColor(homeActivity.getResources().getColor(R.color.color_general_white), false);
		}
	}

	/**
	 * 显示模式待选项
	 */
	public void showModeItems() {
		// A device on the "sleeptimer" list gets the cancel dialog instead of the picker.
		// Otherwise the mode picker animates in over the summary text and the current mode is
		// highlighted.
		if (airConditionBean == null) {
			return;
		}
		if (airConditionBean.device != null && RunningDataUtil.isContainDeviceMac(homeActivity,airConditionBean.device.mac,"macs_of_execute_sleeptimer")) {
			showQueryCancelSleepTimerDialog();
		} else {
			if (layout_home_airConditionPageView_mode == null || textView_home_airConditionPageView_mode == null) {
				return;
			}
			layout_home_airConditionPageView_mode.startAnimation(AnimationFactory.getShowAnimation());
			layout_home_airConditionPageView_mode.setVisibility(View.VISIBLE);
			textView_home_airConditionPageView_mode.setVisibility(View.GONE);
			// The mode codes 21 to 25 map to the item indexes 0 to 4. Any other mode leaves the
			// highlights from the last time the picker was shown.
			switch (airConditionBean.getCurrentMode(homeActivity)) {
			case 21:
				selectedModeItem(0);
				break;
			case 22:
				selectedModeItem(1);
				break;
			case 23:
				selectedModeItem(2);
				break;
			case 24:
				selectedModeItem(3);
				break;
			case 25:
				selectedModeItem(4);
				break;
			}
		}
	}

	/**
	 * 禁止操作时的提示框
	 */
	public void showQueryCancelSleepTimerDialog() {
		// Confirming sends the request that cancels the sleep curve; the negative button has no
		// listener, so it only closes the dialog.
		new AlertDialog.Builder(homeActivity)
				.setTitle(R.string.string_dialog_notAllowedEditTemp_sleepTimer_title)
				.setMessage(R.string.string_dialog_notAllowedEditTemp_sleepTimer_info)
				.setPositiveButton(R.string.string_general_query,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,	int which) {
								unExecuteSleepTimer();
							}
						})
				.setNegativeButton(R.string.string_general_cancel, null)
				.show();
	}

	/**
	 * 显示无风设置选项
	 */
	public void showWindItems() {
		// The sleep-timer check applies with or without a real login, but the fit-cloud refusal
		// applies only under a real login. This differs from editTemperature, which skips every
		// check without a login.
		if (airConditionBean == null) {
			return;
		}
		if (airConditionBean.device != null && RunningDataUtil.isContainDeviceMac(homeActivity,airConditionBean.device.mac,"macs_of_execute_sleeptimer")) {
			showQueryCancelSleepTimerDialog();
		} else {
			boolean needEdit = true;
			if (HaierApplication.getIntenst().isRealLogin() && homeActivity != null) {
				if (airConditionBean.isFitCloud(homeActivity)) {
					needEdit = false;
					ToastAlone.showToast(homeActivity,R.string.string_toast_notAllowedEditWind_fitCloud, 0);// Fit模式下不允许设置风
				}
			}
			if (needEdit) {
				if (layout_home_airConditionPageView_wind != null
						&& textView_home_airConditionPageView_wind != null) {
					layout_home_airConditionPageView_wind
							.startAnimation(AnimationFactory.getShowAnimation());
					layout_home_airConditionPageView_wind
							.setVisibility(View.VISIBLE);
					textView_home_airConditionPageView_wind
							.setVisibility(View.GONE);
					// Winds 11 to 14 map to the item indexes 0 to 3. Any other wind leaves the
					// highlights from the last time the picker was shown.
					switch (airConditionBean.getCurrentWind(homeActivity)) {
					case 11:
						selectedWindItem(0);
						break;
					case 12:
						selectedWindItem(1);
						break;
					case 13:
						selectedWindItem(2);
						break;
					case 14:
						selectedWindItem(3);
						break;
					}
				}
			}
		}
	}

	/** 判断是否包含id值 */
	public boolean isContainsInSettingsShowInfoIds(int id) {
		// Answers from the ids recorded at the last refresh. For example, after a refresh that
		// added the timer icon, the timer id returns true even if the layout has changed since.
		return settingsShowInfoIdsList != null ? settingsShowInfoIdsList.contains(id) : false;
	}

	/**
	 * 刷新小区温度信息
	 */
	public void refreshTemperatureOfXiaoqu() {
		// Under a real login with a bean, the work goes to reloadTemperatureXiaoqu. Without a real
		// login, both labels are shown with the "none" text.
		if (HaierApplication.getIntenst().isRealLogin()) {
			if (airConditionBean != null) {
				reloadTemperatureXiaoqu();
			}
		} else {
			if (textview_home_airConditionPageView_xiaoquTemperature != null) {
				textview_home_airConditionPageView_xiaoquTemperature
						.setVisibility(View.VISIBLE);
				textview_home_airConditionPageView_xiaoquTemperatureInfo
						.setVisibility(View.VISIBLE);
				textview_home_airConditionPageView_xiaoquTemperature
						.setText(R.string.string_home_tempNone);
			}
		}
	}

	/**
	 * A null drawable, which setMode produces for any mode outside 21 to 25, leaves both the icon
	 * and the text unchanged.
	 */
	private void refreshModeShowTextView(Drawable drawable, String string) {
		if (textView_home_airConditionPageView_mode != null
				&& drawable != null) {
			textView_home_airConditionPageView_mode.setCompoundDrawables(
					drawable, null, null, null);
			textView_home_airConditionPageView_mode.setText(string);
		}
	}

	/**
	 * Index order is fit-cloud, dehumidify, cool, heat and fan. Any other index returns null,
	 * which removes the item's top icon.
	 */
	private Drawable getModeBoundsDrawable(Context context, int index,
			boolean selected) {
		Drawable drawable = null;
		switch (index) {
		case 0:
			drawable = DrawableUtil.getBoundsDrawable(context,
					selected ? R.drawable.icon_home_mode_fitcloud_selected
							: R.drawable.icon_home_mode_fitcloud_unselected);
			break;
		case 1:
			drawable = DrawableUtil.getBoundsDrawable(context,
					selected ? R.drawable.icon_home_mode_chushi_selected
							: R.drawable.icon_home_mode_chushi_unselected);
			break;
		case 2:
			drawable = DrawableUtil.getBoundsDrawable(context,
					selected ? R.drawable.icon_home_mode_zhileng_selected
							: R.drawable.icon_home_mode_zhileng_unselected);
			break;
		case 3:
			drawable = DrawableUtil.getBoundsDrawable(context,
					selected ? R.drawable.icon_home_mode_zhire_selected
							: R.drawable.icon_home_mode_zhire_unselected);
			break;
		case 4:
			drawable = DrawableUtil.getBoundsDrawable(context,
					selected ? R.drawable.icon_home_mode_songfeng_selected
							: R.drawable.icon_home_mode_songfeng_unselected);
			break;
		}
		return drawable;
	}

	/**
	 * 刷新一些开关view
	 * 
	 * @param enable
	 */
	private void refreshSwitchViews(boolean enable) {
		// Changes only whether these views are enabled; visibility is handled by the open, close
		// and offline paths.
		if (seekbar_home_airConditionPageView_temperature != null) {
			seekbar_home_airConditionPageView_temperature.setEnabled(enable);
		}
		if (textview_home_airConditionPageView_temperature != null) {
			textview_home_airConditionPageView_temperature.setEnabled(enable);
		}
		if (layout_home_airConditionPageView_mode != null) {
			layout_home_airConditionPageView_mode.setEnabled(enable);
		}
		if (textView_home_airConditionPageView_mode != null) {
			textView_home_airConditionPageView_mode.setEnabled(enable);
		}
		if (textView_home_airConditionPageView_wind != null) {
			textView_home_airConditionPageView_wind.setEnabled(enable);
		}
		if (layout_home_airConditionPageView_wind != null) {
			layout_home_airConditionPageView_wind.setEnabled(enable);
		}
	}

	/**
	 * 模式改变了
	 */
	private void onModeChanged(int mode, boolean notify) {
		// notify is passed through unchanged, so the listener can tell a mode that was sent from a
		// mode that was only shown.
		if (pageListener != null) {
			pageListener.onModeChanged(mode, notify);
		}
	}

	/**
	 * 设置节能标识alpha
	 * 
	 * @param visibale
	 *            是否可见
	 * @param alpha
	 *            设置的透明度（0到255）
	 */
	private void setTemperatureFlagAlpha(boolean visibale, int alpha) {
		// Alpha runs from 0 to 255. Hiding ignores the alpha, so the flag keeps its last alpha
		// until it is shown again.
		if (visibale) {
			imageView_home_airConditionPageView_temperatureSettingsFlag
					.setVisibility(View.VISIBLE);
			imageView_home_airConditionPageView_temperatureSettingsFlag
					.setAlpha(alpha);
		} else {
			imageView_home_airConditionPageView_temperatureSettingsFlag
					.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * In cooling mode the flag grows more opaque as the set temperature rises: 26 gives alpha 50
	 * and 30 gives 255. For example, 28 gives 150, about 59 percent. In heating mode it runs the
	 * other way, from 255 at 16 down to 50 at 20. Any other temperature, or any other mode, hides
	 * the flag.
	 */
	private void changeSaveEnergyImg(int nowProgress, int workMode) {
		if (workMode == 23) {// 制冷模式
			switch (nowProgress) {
			case 26:
				setTemperatureFlagAlpha(true, 50);
				break;
			case 27:
				setTemperatureFlagAlpha(true, 100);
				break;
			case 28:
				setTemperatureFlagAlpha(true, 150);
				break;
			case 29:
				setTemperatureFlagAlpha(true, 200);
				break;
			case 30:
				setTemperatureFlagAlpha(true, 255);
				break;
			default:
				setTemperatureFlagAlpha(false, 255);
				break;
			}
		} else if (workMode == 24) {// 制热模式
			switch (nowProgress) {
			case 16:
				setTemperatureFlagAlpha(true, 255);
				break;
			case 17:
				setTemperatureFlagAlpha(true, 200);
				break;
			case 18:
				setTemperatureFlagAlpha(true, 150);
				break;
			case 19:
				setTemperatureFlagAlpha(true, 100);
				break;
			case 20:
				setTemperatureFlagAlpha(true, 50);
				break;
			default:
				setTemperatureFlagAlpha(false, 255);
				break;
			}
		} else {
			setTemperatureFlagAlpha(false, 255);
		}
	}
}
