/*
 * Binds one home-screen device page to a DeviceSettings bean. initViewToViewHolder caches the
 * page's views, and most other methods rely on those fields. Device state comes in through
 * onUsdkDeviceRefreshViews, which reads readings, wind, mode and status from the bean and routes
 * to openDevice, closeDevice or offline. User actions go out through setMode, setWind, openDevice
 * and closeDevice with send true. These write to this device or, under the group_contral command
 * type, to every member of its local group whose getCurrentDevice() is 115. Mode changes are also
 * reported to the DevicesPageListener, and a caller-supplied listener handles control clicks.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.HomeActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.AnimationFactory;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.CircularSeekBar;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DevicesPageListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the IHomePagerViewHolder callbacks for this page. Every method shares the activity
 * and bean passed to the constructor, and setDeviceSettings can swap the bean later.
 */
public class JinghuaqiOfDesktopPageViewHolder extends HomeBaseViewHolder implements IHomePagerViewHolder {

	// 切换显示信息需要的常量
	private final int SHOWING_MODE_HUMIDITY = 101;
	/**
	 * Codes held in currentShowingMode. refreshShowingValue switches on them to choose which
	 * reading fills the centre text, which caption and unit image go with it, and which corner
	 * view gets the highlight background.
	 */
	private final int SHOWING_MODE_TEMPERATURE = 102;
	private final int SHOWING_MODE_PM = 103;

	/********************************* about ui ************************************************/

	public RelativeLayout relativeLayout_home_airConditionPageView_all;

	/**
	 * Supplies resources, preferences and the context for every bean call. Several methods, such
	 * as openDevice and unOffline, use it without a null check.
	 */
	private HomeActivity homeActivity;

	// 空调相关信息bean
	private DeviceSettings airConditionBean;

	/**
	 * offline and unOffline toggle this view against the offline layout so that one of the two is
	 * shown at a time. They do this only when both views were bound.
	 */
	public RelativeLayout relativeLayout_home_airConditionPageView_temperatureRootView;

	public CircularSeekBar seekbar_home_airConditionPageView_temperature;
	public TextView textview_home_airConditionPageView_temperature;

	public Button button_home_airConditionPageView_pmFlag;

	public ImageView imageView_home_airConditionPageView_pmFlag;
	public ImageView imageView_home_airConditon_unit;

	public LinearLayout linearLayout_home_airConditionPageView_offline;

	public TextView textview_home_airConditionPageView_leftTopInfo;
	public TextView textview_home_airConditionPageView_leftBottomInfo;
	public TextView textview_home_airConditionPageView_rightTopInfo;
	public TextView textview_home_airConditionPageView_rightBottomInfo;

	public TextView textview_home_airConditionPageView_xiaoquTemperatureInfo;
	public TextView textview_home_airConditionPageView_roomTemperatureInfo;

	public ImageButton imageButton_home_jinghuaqiOfDeskPageView_share;
	// ---- 模式选择条
	public View layout_home_airConditionPageView_mode;
	public TextView textView_home_airConditionPageView_mode;
	public LinearLayout linearLayout_home_airCondition_modeItems_rootView;
	public TextView textview_home_mode_zhiLeng;
	public TextView textview_home_mode_songFeng;
	// ---- 风速选择条
	public View layout_home_airConditionPageView_wind;
	public TextView textView_home_airConditionPageView_wind;
	public LinearLayout linearLayout_home_airCondition_windItems_rootView;
	public TextView textview_home_airCondition_wind_low;
	public TextView textview_home_airCondition_wind_high;

	public ImageButton imageButton_home_airConditionPageView_voice;

	/**
	 * Row of setting indicators. The select and unselect helpers walk its children by index,
	 * setSettingsInfoViewImage picks each child's icon from the child's view id, and
	 * setOnClickListener gives each child the shared listener.
	 */
	public LinearLayout linearLayout_home_airConditionPageView_settingsInfoView;

	// 当前显示的信息（101 湿度，102 温度，103 PM）
	private int currentShowingMode = SHOWING_MODE_TEMPERATURE;

	// 设置显示信息的ID列表
	private List<Integer> settingsShowInfoIdsList = new ArrayList<Integer>();
	/**
	 * Labels from the stringArray_airQuality resource, indexed directly by the bean's air-quality
	 * value. The field stays null if the constructor got a null activity, and refreshAirLevel then
	 * changes nothing.
	 */
	private String[] airStrings = null;
	/**
	 * Receives every mode change routed through onModeChanged. While this field is null, those
	 * notifications are dropped.
	 */
	private DevicesPageListener pageListener;

	/**
	 * Stores the activity and bean only. No views are bound here, so initViewToViewHolder must run
	 * before anything touches the view fields.
	 */
	public JinghuaqiOfDesktopPageViewHolder(HomeActivity homeActivity, DeviceSettings airConditionBean) {
		super(homeActivity);

		this.homeActivity = homeActivity;
		this.airConditionBean = airConditionBean;

		if (homeActivity != null) {
			airStrings = homeActivity.getResources().getStringArray(R.array.stringArray_airQuality);
		}
	}

	/**
	 * Pulls the whole current state from the bean and does not read msg, so repeated calls redraw
	 * the same state apart from the toasts and first-time images below. Readings and the wind
	 * label are refreshed first, and then the status picks one of three paths. Any other status
	 * leaves the switch, mode and offline views as they were.
	 */
	@Override
	public void onUsdkDeviceRefreshViews(Message msg) {
		if (airConditionBean != null && homeActivity != null) {
			// 刷新显示的湿度，温度，pm
			refreshShowingValue();
			// send is false, so only the wind label is updated and nothing is written back to the
			// device.
			int currentWind = airConditionBean.getCurrentWind(homeActivity);
			setWind(currentWind, false);

			int mode;
			mode = airConditionBean.getCurrentMode(homeActivity);
			// Each recognized status is also written into the bean's currentStatus after the views
			// are updated.
			switch (airConditionBean.getCurrentStatus(homeActivity)) {
			// Status 200 clears the offline layout and passes 200 to setMode so the listener hears
			// it. It then runs closeDevice without sending. setMode leaves the mode label
			// unchanged here because 200 has no label case.
			case 200:
				unOffline();
				setMode(200, true, false);
				closeDevice(false);
				// With a real login, icon_home_option_desk_s is shown only once. The preference
				// flag is read, and if it is not yes it is set before the image is shown, so later
				// refreshes skip the image.
				if (HaierApplication.getIntenst().isRealLogin()) {
					String bindFirstString = SharedPreferencesUtil.getinstance(homeActivity).getString(
							"have_close_airCondition_already");
					if (!"yes".equals(bindFirstString)) {
						SharedPreferencesUtil.getinstance(homeActivity).setString(
								"have_close_airCondition_already", "yes");
						homeActivity.showImage(R.drawable.icon_home_option_desk_s);
					}
				}
				airConditionBean.currentStatus = 200;
				break;
			// Status 400 applies the bean's current mode and runs openDevice without sending. Its
			// first-time image uses a separate preference key, so the 200 hint and the 400 hint
			// are each shown once on their own.
			case 400:
				unOffline();
				setMode(mode, true, false);
				openDevice(false);
				if (HaierApplication.getIntenst().isRealLogin()) {
					String bindFirstString = SharedPreferencesUtil.getinstance(homeActivity).getString(
							"have_open_airConditionOfDesktop_already");
					if (!"yes".equals(bindFirstString)) {
						SharedPreferencesUtil.getinstance(homeActivity).setString(
								"have_open_airConditionOfDesktop_already", "yes");
						homeActivity.showImage(R.drawable.icon_home_option_desk_o);
					}
				}
				airConditionBean.currentStatus = 400;
				break;
			// Status 201 switches to the offline layout. setMode only notifies the listener here,
			// since 201 has no label case.
			case 201:
				offline();
				setMode(201, true, false);
				airConditionBean.currentStatus = 201;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Caches every view this holder uses from the inflated page and hides the controls this page
	 * does not use. A null page leaves every field null, so afterwards only the methods that check
	 * their fields do anything.
	 */
	@Override
	public void initViewToViewHolder(View airConditionPageView, int mode, int wind) {
		if (airConditionPageView != null) {
			relativeLayout_home_airConditionPageView_all = (RelativeLayout) airConditionPageView
					.findViewById(R.id.relativeLayout_home_airConditionPageView_all);
			imageView_home_airConditionPageView_pmFlag = (ImageView) airConditionPageView
					.findViewById(R.id.imageView_home_airConditionPageView_pmFlag);
			imageView_home_airConditon_unit = (ImageView) airConditionPageView
					.findViewById(R.id.imageView_home_airConditon_unit);

			button_home_airConditionPageView_pmFlag = (Button) airConditionPageView
					.findViewById(R.id.button_home_airConditionPageView_pmFlag);

			// The temperature-settings flag is made INVISIBLE rather than GONE, so it still takes
			// its space in the layout.
			airConditionPageView.findViewById(R.id.imageView_home_airConditionPageView_temperatureSettingsFlag)
					.setVisibility(View.INVISIBLE);
			textview_home_airConditionPageView_temperature = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airConditionPageView_temperature);

			linearLayout_home_airConditionPageView_offline = (LinearLayout) airConditionPageView
					.findViewById(R.id.linearLayout_home_airConditionPageView_offline);
			relativeLayout_home_airConditionPageView_temperatureRootView = (RelativeLayout) airConditionPageView
					.findViewById(R.id.relativeLayout_home_airConditionPageView_temperatureRootView);
			textView_home_airConditionPageView_mode = (TextView) airConditionPageView
					.findViewById(R.id.textView_home_airConditionPageView_mode);
			// These three mode items are set GONE but remain children of the mode row. They
			// therefore keep their places in the child positions that showModeItems and
			// selectedModeItem count.
			airConditionPageView.findViewById(R.id.textview_home_mode_fitCloud).setVisibility(View.GONE);
			airConditionPageView.findViewById(R.id.textview_home_mode_chuShi).setVisibility(View.GONE);
			airConditionPageView.findViewById(R.id.textview_home_mode_zhiRe).setVisibility(View.GONE);
			textview_home_mode_zhiLeng = (TextView) airConditionPageView.findViewById(R.id.textview_home_mode_zhiLeng);
			textview_home_mode_songFeng = (TextView) airConditionPageView.findViewById(R.id.textview_home_mode_songFeng);
			textView_home_airConditionPageView_wind = (TextView) airConditionPageView
					.findViewById(R.id.textView_home_airConditionPageView_wind);

			textview_home_airCondition_wind_high = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airCondition_wind_high);
			textview_home_airCondition_wind_low = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airCondition_wind_low);
			// As with the mode row, the hidden mid and auto items stay children of the wind row
			// and still count in its positions.
			airConditionPageView.findViewById(R.id.textview_home_airCondition_wind_mid).setVisibility(View.GONE);
			airConditionPageView.findViewById(R.id.textview_home_airCondition_wind_auto).setVisibility(View.GONE);
			textview_home_airConditionPageView_roomTemperatureInfo = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airConditionPageView_roomTemperatureInfo);
			textview_home_airConditionPageView_leftTopInfo = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airConditionPageView_leftTopInfo);
			textview_home_airConditionPageView_leftBottomInfo = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airConditionPageView_leftBottomInfo);
			textview_home_airConditionPageView_rightTopInfo = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airConditionPageView_rightTopInfo);
			textview_home_airConditionPageView_rightBottomInfo = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airConditionPageView_rightBottomInfo);
			textview_home_airConditionPageView_xiaoquTemperatureInfo = (TextView) airConditionPageView
					.findViewById(R.id.textview_home_airConditionPageView_xiaoquTemperatureInfo);
			airConditionPageView.findViewById(R.id.textview_home_airConditionPageView_xiaoquTemperature).setVisibility(
					View.GONE);
			seekbar_home_airConditionPageView_temperature = (CircularSeekBar) airConditionPageView
					.findViewById(R.id.seekbar_home_airConditionPageView_temperature);

			layout_home_airConditionPageView_mode = airConditionPageView
					.findViewById(R.id.layout_home_airConditionPageView_mode);
			layout_home_airConditionPageView_wind = airConditionPageView
					.findViewById(R.id.layout_home_airConditionPageView_wind);
			linearLayout_home_airCondition_modeItems_rootView = (LinearLayout) airConditionPageView
					.findViewById(R.id.linearLayout_home_airCondition_modeItems_rootView);
			linearLayout_home_airCondition_windItems_rootView = (LinearLayout) airConditionPageView
					.findViewById(R.id.linearLayout_home_airCondition_windItems_rootView);
			imageButton_home_airConditionPageView_voice = (ImageButton) airConditionPageView
					.findViewById(R.id.imageButton_home_airConditionPageView_voice);
			linearLayout_home_airConditionPageView_settingsInfoView = (LinearLayout) airConditionPageView
					.findViewById(R.id.linearLayout_home_airConditionPageView_settingsInfoView);
			imageButton_home_jinghuaqiOfDeskPageView_share = (ImageButton) airConditionPageView
					.findViewById(R.id.imageButton_home_airConditionPagerView_share);
			// The share button hands off to the activity's homeViewHolder. This holder passes no
			// content of its own.
			imageButton_home_jinghuaqiOfDeskPageView_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					homeActivity.homeViewHolder.shareInfo("");
				}
			});

			// The voice button is hidden and disabled here. Later calls in this class change only
			// its enabled flag, never its visibility.
			imageButton_home_airConditionPageView_voice.setVisibility(View.INVISIBLE);
			imageButton_home_airConditionPageView_voice.setEnabled(false);
			imageButton_home_airConditionPageView_voice.setClickable(false);

			// All four corner views share one listener, but only three of their ids change the
			// centre readout.
			textview_home_airConditionPageView_leftTopInfo.setOnClickListener(onShowingModeClickListener);
			textview_home_airConditionPageView_leftBottomInfo.setOnClickListener(onShowingModeClickListener);
			textview_home_airConditionPageView_rightTopInfo.setOnClickListener(onShowingModeClickListener);
			textview_home_airConditionPageView_rightBottomInfo.setOnClickListener(onShowingModeClickListener);
		}
	}

	/**
	 * Stores the chosen reading in currentShowingMode and redraws at once. The choice persists, so
	 * later device refreshes keep showing the same reading. A click on the right-bottom view, or
	 * on any other id, falls to default and changes nothing.
	 */
	private android.view.View.OnClickListener onShowingModeClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textview_home_airConditionPageView_leftTopInfo:
				currentShowingMode = SHOWING_MODE_HUMIDITY;
				refreshShowingValue();
				break;
			case R.id.textview_home_airConditionPageView_leftBottomInfo:
				currentShowingMode = SHOWING_MODE_TEMPERATURE;
				refreshShowingValue();
				break;
			case R.id.textview_home_airConditionPageView_rightTopInfo:
				currentShowingMode = SHOWING_MODE_PM;
				refreshShowingValue();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Replaces the bean without redrawing. The new state appears on the next
	 * onUsdkDeviceRefreshViews or other explicit refresh.
	 */
	@Override
	public void setDeviceSettings(DeviceSettings deviceBean) {
		airConditionBean = deviceBean;
	}

	@Override
	public DeviceSettings getDeviceSettings() {
		return airConditionBean;
	}

	/**
	 * Gives the page its switched-on look and, when send is true, also issues the open command.
	 * onUsdkDeviceRefreshViews calls this with send false. In that case a toast is shown when
	 * RunningDataUtil.isNeedShowOptionInfo is set, and nothing is written.
	 */
	@Override
	public void openDevice(boolean send) {
		// The settings row is shown even when the bean is null, but every later step needs the
		// bean.
		if (linearLayout_home_airConditionPageView_settingsInfoView != null) {
			linearLayout_home_airConditionPageView_settingsInfoView.setVisibility(View.VISIBLE);
			linearLayout_home_airConditionPageView_settingsInfoView.setEnabled(true);
		}
		if (airConditionBean != null) {
			// Without a real login, the listener is told the bean's current mode, with send false.
			if (!HaierApplication.getIntenst().isRealLogin()) {
				onModeChanged(airConditionBean.getCurrentMode(homeActivity), false);
			}
			refreshSwitchViews(true);
			if (imageButton_home_airConditionPageView_voice != null) {
				imageButton_home_airConditionPageView_voice.setEnabled(true);
			}
			// selectAllSettingShowInfoView reads the settings row without a null check, so the
			// views must already be bound.
			selectAllSettingShowInfoView();
			setTextColor(homeActivity.getResources().getColor(R.color.color_general_white), true);

			if (!send && RunningDataUtil.isNeedShowOptionInfo) {
				ToastAlone.showToast(homeActivity, R.string.string_toast_device_on, Toast.LENGTH_SHORT);
			}
			if (send) {
				if (airConditionBean != null && airConditionBean.device != null) {
					// Under group_contral, the open command goes to each member of this device's
					// local group whose getCurrentDevice() is 115, including this device if it is
					// listed. Null members are skipped. A missing group or member list ends the
					// method with nothing sent. Otherwise only this bean is opened.
					if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
						LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(
								airConditionBean.device.mac);
						if (localGroupBean == null || localGroupBean.deviceSettings == null) {
							return;
						}
						for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
							if (deviceSettings == null || deviceSettings.device == null) {
								continue;
							}
							switch (deviceSettings.device.getCurrentDevice()) {
							case 115:
								deviceSettings.openDevice(homeActivity);
								break;
							default:
								break;
							}
						}
					} else {
						airConditionBean.openDevice(homeActivity);
					}
				}
			}
		}
	}

	/**
	 * Switched-off counterpart of openDevice, with two differences. The UI steps also need the
	 * bean's device to be non-null, and the mode and wind choosers are collapsed.
	 */
	@Override
	public void closeDevice(boolean send) {
		if (linearLayout_home_airConditionPageView_settingsInfoView != null) {
			linearLayout_home_airConditionPageView_settingsInfoView.setVisibility(View.INVISIBLE);
			linearLayout_home_airConditionPageView_settingsInfoView.setEnabled(false);
		}
		if (airConditionBean != null && airConditionBean.device != null) {
			// Without a real login, the listener is told 200, the same value
			// onUsdkDeviceRefreshViews passes for this state.
			if (!HaierApplication.getIntenst().isRealLogin()) {
				onModeChanged(200, false);
			}
			refreshSwitchViews(false);
			if (imageButton_home_airConditionPageView_voice != null) {
				imageButton_home_airConditionPageView_voice.setEnabled(true);
			}
			hideModeItems();
			hideWindItems();
			unSelectAllSettingShowInfoView();
			// The mode and wind labels get the color_general_white_tran color and their unselected
			// icons.
			setTextColor(homeActivity.getResources().getColor(R.color.color_general_white_tran), false);

			if (RunningDataUtil.isNeedShowOptionInfo && !send) {
				ToastAlone.showToast(homeActivity, R.string.string_toast_device_off, Toast.LENGTH_SHORT);
			}
			if (send) {
				// Group handling matches openDevice: members whose getCurrentDevice() is 115
				// receive closeDevice, and a missing group or member list ends the method.
				if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
					LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(
							airConditionBean.device.mac);
					if (localGroupBean == null || localGroupBean.deviceSettings == null) {
						return;
					}
					for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
						if (deviceSettings == null || deviceSettings.device == null) {
							continue;
						}
						switch (deviceSettings.device.getCurrentDevice()) {
						case 115:
							deviceSettings.closeDevice(homeActivity);
							break;
						default:
							break;
						}
					}
				} else {
					airConditionBean.closeDevice(homeActivity);
				}
			}
		}
	}

	/**
	 * Disables the controls and swaps the temperature block for the offline layout. Nothing is
	 * sent and no listener is told; onUsdkDeviceRefreshViews does that through setMode with 201.
	 */
	@Override
	public void offline() {
		if (linearLayout_home_airConditionPageView_settingsInfoView != null) {
			linearLayout_home_airConditionPageView_settingsInfoView.setVisibility(View.INVISIBLE);
			linearLayout_home_airConditionPageView_settingsInfoView.setEnabled(false);
		}
		if (airConditionBean != null) {
			refreshSwitchViews(false);
			if (imageButton_home_airConditionPageView_voice != null) {
				imageButton_home_airConditionPageView_voice.setEnabled(false);
			}
			unSelectAllSettingShowInfoView();
			// The choosers are collapsed and the labels dimmed only when both the offline layout
			// and the temperature root were bound.
			if (linearLayout_home_airConditionPageView_offline != null
					&& relativeLayout_home_airConditionPageView_temperatureRootView != null) {
				linearLayout_home_airConditionPageView_offline.setVisibility(View.VISIBLE);
				relativeLayout_home_airConditionPageView_temperatureRootView.setVisibility(View.GONE);
				hideModeItems();
				hideWindItems();
				setTextColor(homeActivity.getResources().getColor(R.color.color_general_white_tran), false);
			}
		}
	}

	@Override
	public void refreshSettingsShowInfoViews() {
	}

	/**
	 * Func Desc: 收起模式选择条
	 */
	@Override
	public void hideModeItems() {
		// Both views must be bound, or nothing changes. The collapsed label takes the place of the
		// chooser, the reverse of showModeItems.
		if (layout_home_airConditionPageView_mode != null && textView_home_airConditionPageView_mode != null) {
			layout_home_airConditionPageView_mode.setVisibility(View.GONE);
			textView_home_airConditionPageView_mode.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Func Desc: 收起风速选择条
	 */
	@Override
	public void hideWindItems() {
		// Same rule as hideModeItems, applied to the wind chooser and its label.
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
	 * Func Desc: 选中左下角的某个条目
	 * 
	 * @param id
	 *            需要选中的条目所对应的ID
	 */
	@Override
	public void selectSettingShowInfoView(int id) {
		// Only the child whose id equals id gets its selected icon, and every other child gets its
		// unselected one. An id that matches no child therefore unselects the whole row. The row
		// is read without a null check, so it must be bound.
		int childCount = linearLayout_home_airConditionPageView_settingsInfoView.getChildCount();
		View childView;
		for (int i = 0; i < childCount; i++) {
			childView = linearLayout_home_airConditionPageView_settingsInfoView.getChildAt(i);
			if (id == childView.getId()) {
				setSettingsInfoViewImage(childView, true);
			} else {
				setSettingsInfoViewImage(childView, false);
			}
		}
	}

	/**
	 * Func Desc: 选中左下角的所有条目
	 */
	@Override
	public void selectAllSettingShowInfoView() {
		// openDevice calls this to show every indicator with its selected icon.
		int childCount = linearLayout_home_airConditionPageView_settingsInfoView.getChildCount();
		View childView;
		for (int i = 0; i < childCount; i++) {
			childView = linearLayout_home_airConditionPageView_settingsInfoView.getChildAt(i);
			setSettingsInfoViewImage(childView, true);
		}
	}

	/**
	 * Func Desc: 反选中左下角的所有条目
	 */
	@Override
	public void unSelectAllSettingShowInfoView() {
		// closeDevice and offline call this to show every indicator with its unselected icon.
		int childCount = linearLayout_home_airConditionPageView_settingsInfoView.getChildCount();
		View childView;
		for (int i = 0; i < childCount; i++) {
			childView = linearLayout_home_airConditionPageView_settingsInfoView.getChildAt(i);
			setSettingsInfoViewImage(childView, false);
		}
	}

	/**
	 * Rebuilds all corner texts and the centre readout from the bean on every call. Empty
	 * temperature or humidity strings fall back to 27 and 36. For example, an empty temperature
	 * shows the string_home_temperature label followed by 27℃, and 27 in the centre in temperature
	 * mode. The PM string has no fallback and is shown as returned.
	 */
	private void refreshShowingValue() {
		if (airConditionBean != null && homeActivity != null) {
			String temperatureString = airConditionBean.getDAPRoomTemperature(homeActivity);
			if (TextUtils.isEmpty(temperatureString)) {
				temperatureString = String.valueOf(27);
			}
			textview_home_airConditionPageView_leftBottomInfo.setText(homeActivity
					.getString(R.string.string_home_temperature) + " " + temperatureString + "℃");
			String humid = airConditionBean.getDAPEnvironmentHumidity(homeActivity);
			if (TextUtils.isEmpty(humid)) {
				humid = String.valueOf(36);
			}
			textview_home_airConditionPageView_leftTopInfo.setText(homeActivity
					.getString(R.string.string_home_humidityInfo) + " " + humid + "%");
			refreshAirLevel();
			String pmValueString = airConditionBean.getDAPPMValue(homeActivity);
			textview_home_airConditionPageView_rightTopInfo.setText(homeActivity.getString(R.string.string_home_pm25)
					+ " " + pmValueString);
			// All corner backgrounds are cleared before the switch puts icon_textview_bg back on
			// the corner for currentShowingMode, so only that corner ends up highlighted.
			textview_home_airConditionPageView_leftTopInfo.setBackgroundResource(0);
			textview_home_airConditionPageView_leftBottomInfo.setBackgroundResource(0);
			textview_home_airConditionPageView_rightBottomInfo.setBackgroundResource(0);
			textview_home_airConditionPageView_rightTopInfo.setBackgroundResource(0);
			// The large text size is restored before queryShowingInfoTextSize may shrink it.
			// Without this reset, one long value would leave the small size in place for every
			// later short value.
			textview_home_airConditionPageView_temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity
					.getResources().getDimensionPixelSize(R.dimen.dimen_home_circleSeekBar_textsize_bigTemperature));
			// Each case sets the caption, sizes and fills the centre text, highlights its corner,
			// and swaps the unit image to match the reading.
			switch (currentShowingMode) {
			case SHOWING_MODE_HUMIDITY:
				textview_home_airConditionPageView_roomTemperatureInfo.setText(R.string.string_home_roomHumidity);
				queryShowingInfoTextSize(humid);
				textview_home_airConditionPageView_temperature.setText(humid);
				textview_home_airConditionPageView_leftTopInfo.setBackgroundResource(R.drawable.icon_textview_bg);
				imageView_home_airConditon_unit.setImageResource(R.drawable.icon_home_big_humidity);
				break;

			case SHOWING_MODE_TEMPERATURE:
				textview_home_airConditionPageView_roomTemperatureInfo.setText(R.string.string_home_roomTemperature);
				queryShowingInfoTextSize(temperatureString);
				textview_home_airConditionPageView_temperature.setText(temperatureString);
				textview_home_airConditionPageView_leftBottomInfo.setBackgroundResource(R.drawable.icon_textview_bg);
				imageView_home_airConditon_unit.setImageResource(R.drawable.icon_home_big_temperatrue);
				break;

			case SHOWING_MODE_PM:
				queryShowingInfoTextSize(pmValueString);
				textview_home_airConditionPageView_roomTemperatureInfo
						.setText(R.string.string_home_roompmInfo);
				textview_home_airConditionPageView_temperature.setText(pmValueString);
				textview_home_airConditionPageView_rightTopInfo.setBackgroundResource(R.drawable.icon_textview_bg);

				imageView_home_airConditon_unit.setImageResource(R.drawable.icon_home_big_pm25);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 数字太大，进行文字缩小操作
	 * 
	 * @param pmValueString
	 */
	private void queryShowingInfoTextSize(String pmValueString) {
		// Only values longer than two characters switch to the bigTemperature2 size. For example,
		// 123 changes the size, while 45 or an empty string keeps whatever size the caller set.
		// This method never restores the large size itself, which is why refreshShowingValue
		// resets it first.
		if (!TextUtils.isEmpty(pmValueString)) {
			if (pmValueString.length() > 2) {
				textview_home_airConditionPageView_temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity
						.getResources().getDimensionPixelSize(R.dimen.dimen_home_circleSeekBar_textsize_bigTemperature2));
				return;
			}
		}
	}

	/**
	 * Turns the bean's air-quality value into a label from airStrings plus an icon and a text
	 * color. Values 0 and 1 share the level-1 look, 2 uses level 3 and 3 uses level 4. Any other
	 * value below the array length keeps the level-1 defaults. For example, 2 shows airStrings[2]
	 * formatted into string_home_airQualityInfo, colored color_sanheyi_air_3 with the airlevel3
	 * icon. A value at or above the array length leaves the view unchanged.
	 */
	private void refreshAirLevel() {
		if (airConditionBean != null && homeActivity != null) {
			int temperatureValue = airConditionBean.getDAPAirQuality(homeActivity);
			if (airStrings != null) {
				if (temperatureValue < airStrings.length) {
					String airLevel = airStrings[temperatureValue];
					int imageID = R.drawable.icon_home_sanheyi_pageview_airlevel1;
					int colorID = R.color.color_sanheyi_air_1;
					switch (temperatureValue) {
					case 0:
					case 1:
						colorID = R.color.color_sanheyi_air_1;
						imageID = R.drawable.icon_home_sanheyi_pageview_airlevel1;
						break;
					case 2:
						colorID = R.color.color_sanheyi_air_3;
						imageID = R.drawable.icon_home_sanheyi_pageview_airlevel3;
						break;
					case 3:
						colorID = R.color.color_sanheyi_air_4;
						imageID = R.drawable.icon_home_sanheyi_pageview_airlevel4;
						break;
					}
					textview_home_airConditionPageView_xiaoquTemperatureInfo.setCompoundDrawables(
							DrawableUtil.getBoundsDrawable(homeActivity, imageID), null, null, null);
					textview_home_airConditionPageView_xiaoquTemperatureInfo.setText(String.format(
							homeActivity.getString(R.string.string_home_airQualityInfo), airLevel));

					textview_home_airConditionPageView_xiaoquTemperatureInfo.setTextColor(homeActivity.getResources()
							.getColor(colorID));
				}
			}
		}
	}

	/**
	 * Chooses a settings-row child's icon from its view id. The first table holds the selected
	 * icons and the second holds the matching icons whose names end in 2. An id in neither table
	 * leaves backgroundResourceId at 0, and the child is then left untouched rather than cleared.
	 */
	private void setSettingsInfoViewImage(View childView, boolean select) {
		int backgroundResourceId = 0;
		if (linearLayout_home_airConditionPageView_settingsInfoView != null && childView != null) {
			int id = childView.getId();
			if (select) {
				switch (id) {
				case R.id.id_home_settingsShowInfoViews_timer:
					backgroundResourceId = R.drawable.icon_home_settinginfo_dingshi;
					break;
				case R.id.id_home_settingsShowInfoViews_sleepTimer:
					backgroundResourceId = R.drawable.icon_home_settinginfo_shuimian;
					break;
				case R.id.mySwitchButton_additionFunction_jianKang:
					backgroundResourceId = R.drawable.icon_home_settinginfo_jiankang;
					break;
				case R.id.mySwitchButton_additionFunction_huanXinFeng:
					backgroundResourceId = R.drawable.icon_home_settinginfo_huanxinfeng;
					break;
				case R.id.mySwitchButton_additionFunction_jiaRe:
					backgroundResourceId = R.drawable.icon_home_settinginfo_jiare;
					break;
				case R.id.mySwitchButton_additionFunction_suoDing:
					backgroundResourceId = R.drawable.icon_home_settinginfo_suoding_lock;
					break;
				case R.id.mySwitchButton_additionFunction_baiFeng_upDown:
					backgroundResourceId = R.drawable.icon_home_settinginfo_baifeng_updown;
					break;
				case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:
					backgroundResourceId = R.drawable.icon_home_settinginfo_baifeng_leftright;
					break;
				case R.id.mySwitchButton_additionFunction_ziQingJie:
					backgroundResourceId = R.drawable.icon_home_settinginfo_ziqingjie;
					break;
				case R.id.mySwitchButton_additionFunction_ganRen:
					backgroundResourceId = R.drawable.icon_home_settinginfo_ganren;
					break;
				case R.id.mySwitchButton_additionFunction_jiaShi:
					backgroundResourceId = R.drawable.icon_home_settinginfo_jiashi;
					break;
				default:
					break;
				}
			} else {
				switch (id) {
				case R.id.id_home_settingsShowInfoViews_timer:
					backgroundResourceId = R.drawable.icon_home_settinginfo_dingshi2;
					break;
				case R.id.id_home_settingsShowInfoViews_sleepTimer:
					backgroundResourceId = R.drawable.icon_home_settinginfo_shuimian2;
					break;
				case R.id.mySwitchButton_additionFunction_jianKang:
					backgroundResourceId = R.drawable.icon_home_settinginfo_jiankang2;
					break;
				case R.id.mySwitchButton_additionFunction_huanXinFeng:
					backgroundResourceId = R.drawable.icon_home_settinginfo_huanxinfeng2;
					break;
				case R.id.mySwitchButton_additionFunction_jiaRe:
					backgroundResourceId = R.drawable.icon_home_settinginfo_jiare2;
					break;
				case R.id.mySwitchButton_additionFunction_suoDing:
					backgroundResourceId = R.drawable.icon_home_settinginfo_suoding_lock2;
					break;
				case R.id.mySwitchButton_additionFunction_baiFeng_upDown:
					backgroundResourceId = R.drawable.icon_home_settinginfo_baifeng_updown2;
					break;
				case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:
					backgroundResourceId = R.drawable.icon_home_settinginfo_baifeng_leftright2;
					break;
				case R.id.mySwitchButton_additionFunction_ziQingJie:
					backgroundResourceId = R.drawable.icon_home_settinginfo_ziqingjie2;
					break;
				case R.id.mySwitchButton_additionFunction_ganRen:
					backgroundResourceId = R.drawable.icon_home_settinginfo_ganren2;
					break;
				case R.id.mySwitchButton_additionFunction_jiaShi:
					backgroundResourceId = R.drawable.icon_home_settinginfo_jiashi2;
					break;
				default:
					break;
				}
			}
			if (backgroundResourceId != 0) {
				// ImageViews receive the icon as their image; any other view receives it as its
				// background.
				if(childView instanceof ImageView){
					((ImageView)childView).setImageResource(backgroundResourceId);
				}else{
					childView.setBackgroundResource(backgroundResourceId);
				}
			}
		}
	}

	/**
	 * Attaches one listener to the voice button, the mode and wind labels and choosers, the mode
	 * and wind items this holder keeps, the centre text, and every child present in the settings
	 * row at call time. The listener must tell them apart by view id. Children added to the row
	 * later get no listener, and calling again replaces the listener on all of them.
	 */
	public void setOnClickListener(android.view.View.OnClickListener onClickListener) {
		if (imageButton_home_airConditionPageView_voice != null) {
			imageButton_home_airConditionPageView_voice.setOnClickListener(onClickListener);
		}
		if (textView_home_airConditionPageView_mode != null) {
			textView_home_airConditionPageView_mode.setOnClickListener(onClickListener);
		}
		if (textView_home_airConditionPageView_wind != null) {
			textView_home_airConditionPageView_wind.setOnClickListener(onClickListener);
		}
		if (layout_home_airConditionPageView_mode != null) {
			layout_home_airConditionPageView_mode.setOnClickListener(onClickListener);
		}
		if (textview_home_mode_zhiLeng != null) {
			textview_home_mode_zhiLeng.setOnClickListener(onClickListener);
		}
		if (textview_home_mode_songFeng != null) {
			textview_home_mode_songFeng.setOnClickListener(onClickListener);
		}
		if (layout_home_airConditionPageView_wind != null) {
			layout_home_airConditionPageView_wind.setOnClickListener(onClickListener);
		}
		if (textview_home_airCondition_wind_high != null) {
			textview_home_airCondition_wind_high.setOnClickListener(onClickListener);
		}
		if (textview_home_airCondition_wind_low != null) {
			textview_home_airCondition_wind_low.setOnClickListener(onClickListener);
		}
		if (textview_home_airConditionPageView_temperature != null) {
			textview_home_airConditionPageView_temperature.setOnClickListener(onClickListener);
		}
		if (linearLayout_home_airConditionPageView_settingsInfoView != null) {
			int childCount = linearLayout_home_airConditionPageView_settingsInfoView.getChildCount();
			View chiledView;
			for (int i = 0; i < childCount; i++) {
				chiledView = linearLayout_home_airConditionPageView_settingsInfoView.getChildAt(i);
				chiledView.setOnClickListener(onClickListener);
			}
		}
	}

	/**
	 * Func Desc: 为选中的模式选项设置指定的颜色（不管是否选中都得调此方法）
	 * 
	 * @param selectedItem
	 *            空调当前选中的模式
	 */
	private void selectedModeItem(int selectedItem) {
		// selectedItem is a child position, not a mode code; showModeItems converts codes to
		// positions. Each child is cast to TextView, and its position also picks its icon through
		// getModeBoundsDrawable. For example, position 2 gives child 2 the selected zhileng icon
		// and white text, while the other children get unselected icons and the
		// selector_general_text_white_tran color. A position that matches no child leaves every
		// item unselected.
		if (linearLayout_home_airCondition_modeItems_rootView != null) {
			int childCount = linearLayout_home_airCondition_modeItems_rootView.getChildCount();
			TextView childView;
			for (int i = 0; i < childCount; i++) {
				childView = (TextView) linearLayout_home_airCondition_modeItems_rootView.getChildAt(i);
				if (i == selectedItem) {
					childView.setCompoundDrawables(null,
							getModeBoundsDrawable(homeActivity, i, true), null, null);

					childView.setTextColor(Color.WHITE);
				} else {
					childView.setCompoundDrawables(null,
							getModeBoundsDrawable(homeActivity, i, false), null, null);
					childView.setTextColor(homeActivity.getResources().getColor(
							R.color.selector_general_text_white_tran));
				}
			}
		}
	}

	/**
	 * Func Desc: 为选中的风速选项设置指定的颜色（不管是否选中都得调此方法）
	 * 
	 * @param selectedItem
	 *            空调当前选中的风速
	 */
	private void selectedWindItem(int selectedItem) {
		// Same position-based pattern for the wind row, using text size instead of icons. The
		// chosen position gets white text at dimen_home_textsize_windSelected, and the rest get
		// the selector color at dimen_home_textsize_wind.
		if (linearLayout_home_airCondition_windItems_rootView != null) {
			int childCount = linearLayout_home_airCondition_windItems_rootView.getChildCount();
			TextView childView;
			for (int i = 0; i < childCount; i++) {
				childView = (TextView) linearLayout_home_airCondition_windItems_rootView.getChildAt(i);
				if (i == selectedItem) {
					childView.setTextColor(Color.WHITE);
					childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity.getResources()
							.getDimensionPixelSize(R.dimen.dimen_home_textsize_windSelected));
				} else {
					childView.setTextColor(homeActivity.getResources().getColor(
							R.color.selector_general_text_white_tran));
					childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity.getResources()
							.getDimensionPixelSize(R.dimen.dimen_home_textsize_wind));
				}
			}
		}
	}

	/**
	 * Func Desc: 设置模式和风速textview的颜色与图标
	 */
	private void setTextColor(int color, boolean onOrOff) {
		// Both the mode and wind labels take color, and onOrOff picks selected or unselected
		// icons. The mode icon follows the bean's current mode, so only modes 52 and 51 get a new
		// icon and any other mode keeps the previous one. airConditionBean must be non-null here.
		// The wind icon is replaced on every call.
		if (homeActivity != null) {
			if (textView_home_airConditionPageView_mode != null) {
				textView_home_airConditionPageView_mode.setTextColor(color);
				Drawable drawable = null;
				switch (airConditionBean.getCurrentMode(homeActivity)) {
				case 52:
					drawable = DrawableUtil.getBoundsDrawable(homeActivity,
							onOrOff ? R.drawable.icon_home_mode_zhileng_selected
									: R.drawable.icon_home_mode_zhileng_unselected);
					break;
				case 51:
					drawable = DrawableUtil.getBoundsDrawable(homeActivity,
							onOrOff ? R.drawable.icon_home_mode_songfeng_selected
									: R.drawable.icon_home_mode_songfeng_unselected);
					break;
				}
				if (drawable != null) {
					textView_home_airConditionPageView_mode.setCompoundDrawables(drawable, null, null, null);
				}
			}

			if (textView_home_airConditionPageView_wind != null) {
				textView_home_airConditionPageView_wind.setTextColor(color);
				textView_home_airConditionPageView_wind.setCompoundDrawables(
						DrawableUtil.getBoundsDrawable(homeActivity,
								onOrOff ? R.drawable.icon_home_wind : R.drawable.icon_home_wind_unselected), null,
						null, null);
			}
		}
	}

	/**
	 * When send is true, the value goes to this device or, under group_contral, to members whose
	 * getCurrentDevice() is 115. Unlike openDevice, a missing group just sends nothing and the
	 * label update still runs. The label is set for 11 and 13 only, and other values leave it as
	 * it was.
	 */
	public void setWind(int wind, boolean send) {
		if (airConditionBean != null) {
			if (send) {
				if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
					if (airConditionBean.device != null) {
						LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(
								airConditionBean.device.mac);
						if (localGroupBean != null && localGroupBean.deviceSettings != null) {
							for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
								if (deviceSettings == null || deviceSettings.device == null) {
									continue;
								}
								switch (deviceSettings.device.getCurrentDevice()) {
								case 115:
									deviceSettings.setDAPWind(homeActivity, wind);
									break;
								default:
									break;
								}
							}
						}
					}
				} else {
					airConditionBean.setDAPWind(homeActivity, wind);
				}
			}
			switch (wind) {
			case 11:
				textView_home_airConditionPageView_wind.setText(R.string.string_home_wind_high);
				break;
			case 13:
				textView_home_airConditionPageView_wind.setText(R.string.string_home_wind_low);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs three steps in order: notify the listener, optionally send, then relabel. With a real
	 * login, the listener hears the mode only when refresh is true and gets the caller's send
	 * flag. Otherwise it always hears the mode, with send false. Sending follows the same
	 * single-device or group rule as setWind.
	 */
	public void setMode(int mode, boolean refresh, boolean send) {
		if (airConditionBean != null) {
			if (HaierApplication.getIntenst().isRealLogin()) {
				if (refresh) {
					onModeChanged(mode, send);
				}
			} else {
				onModeChanged(mode, false);
			}
			if (send) {
				if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
					if (airConditionBean.device != null) {
						LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(
								airConditionBean.device.mac);
						if (localGroupBean != null && localGroupBean.deviceSettings != null) {
							for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
								if (deviceSettings == null || deviceSettings.device == null) {
									continue;
								}
								switch (deviceSettings.device.getCurrentDevice()) {
								case 115:
									deviceSettings.setDAPMode(homeActivity, mode);
									break;
								default:
									break;
								}
							}
						}
					}
				} else {
					airConditionBean.setDAPMode(homeActivity, mode);
				}
			}
			// Only 52 and 51 produce a drawable and text. For any other value,
			// refreshModeShowTextView receives null and keeps the old label, so setMode(200, true,
			// false) from the refresh path notifies the listener without relabelling.
			Drawable drawable = null;
			String showTextString = null;
			switch (mode) {
			case 52:
				drawable = DrawableUtil
						.getBoundsDrawable(homeActivity, R.drawable.icon_home_mode_zhileng_selected);
				showTextString = homeActivity.getString(R.string.string_home_zhiLeng);
				break;
			case 51:
				drawable = DrawableUtil
						.getBoundsDrawable(homeActivity, R.drawable.icon_home_mode_songfeng_selected);
				showTextString = homeActivity.getString(R.string.string_home_songFeng);
				break;
			}
			refreshModeShowTextView(drawable, showTextString);
		}
	}

	/**
	 * Reverses the offline swap, and only when both views were bound. The labels turn white but
	 * keep unselected icons; for status 400, the openDevice call that follows switches them to
	 * selected icons.
	 */
	private void unOffline() {
		if (linearLayout_home_airConditionPageView_offline != null
				&& relativeLayout_home_airConditionPageView_temperatureRootView != null) {
			linearLayout_home_airConditionPageView_offline.setVisibility(View.GONE);
			relativeLayout_home_airConditionPageView_temperatureRootView.setVisibility(View.VISIBLE);
			setTextColor(homeActivity.getResources().getColor((R.color.color_general_white)), false);
		}
	}

	/**
	 * Expands the mode chooser with the show animation and hides the collapsed label. It then
	 * highlights the item for the bean's current mode, mapping 21, 22, 52, 24 and 51 to positions
	 * 0 to 4. Any other mode skips the highlight, so the item styles stay as last drawn.
	 */
	public void showModeItems() {
		if (airConditionBean != null && layout_home_airConditionPageView_mode != null
				&& textView_home_airConditionPageView_mode != null) {
			layout_home_airConditionPageView_mode.startAnimation(AnimationFactory.getShowAnimation());
			layout_home_airConditionPageView_mode.setVisibility(View.VISIBLE);
			textView_home_airConditionPageView_mode.setVisibility(View.GONE);
			switch (airConditionBean.getCurrentMode(homeActivity)) {
			case 21:
				selectedModeItem(0);
				break;
			case 22:
				selectedModeItem(1);
				break;
			case 52:
				selectedModeItem(2);
				break;
			case 24:
				selectedModeItem(3);
				break;
			case 51:
				selectedModeItem(4);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same expansion for the wind chooser. Wind values 11, 12, 13 and 14 map to positions 0 to 3,
	 * which include the two items hidden at init. Other values skip the highlight.
	 */
	public void showWindItems() {
		if (airConditionBean != null && layout_home_airConditionPageView_wind != null
				&& textView_home_airConditionPageView_wind != null) {
			layout_home_airConditionPageView_wind.startAnimation(AnimationFactory.getShowAnimation());
			layout_home_airConditionPageView_wind.setVisibility(View.VISIBLE);
			textView_home_airConditionPageView_wind.setVisibility(View.GONE);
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

	/**
	 * The int is autoboxed, so contains compares Integer values; a null list yields false.
	 */
	public boolean isContainsInSettingsShowInfoIds(int id) {
		if (settingsShowInfoIdsList != null) {
			return settingsShowInfoIdsList.contains(id);
		}
		return false;
	}

	/**
	 * Sets the icon and text together and only when a drawable exists, so a mode without one keeps
	 * the previous label, text included.
	 */
	private void refreshModeShowTextView(Drawable drawable, String showTextString) {
		if (textView_home_airConditionPageView_mode != null && drawable != null) {
			textView_home_airConditionPageView_mode.setCompoundDrawables(drawable, null, null, null);
			textView_home_airConditionPageView_mode.setText(showTextString);
		}
	}

	/**
	 * Maps a mode-row position to its icon. Positions outside 0 to 4 return null, which clears
	 * that item's top drawable in selectedModeItem.
	 */
	private Drawable getModeBoundsDrawable(Context context, int position, boolean selected) {
		Drawable boundsDrawable;
		switch (position) {
		case 0:
			boundsDrawable = DrawableUtil
					.getBoundsDrawable(context,
							selected ? R.drawable.icon_home_mode_fitcloud_selected
									: R.drawable.icon_home_mode_fitcloud_unselected);
			break;
		case 1:
			boundsDrawable = DrawableUtil
					.getBoundsDrawable(context,
							selected ? R.drawable.icon_home_mode_chushi_selected
									: R.drawable.icon_home_mode_chushi_unselected);
			break;
		case 2:
			boundsDrawable = DrawableUtil
					.getBoundsDrawable(context,
							selected ? R.drawable.icon_home_mode_zhileng_selected
									: R.drawable.icon_home_mode_zhileng_unselected);
			break;
		case 3:
			boundsDrawable = DrawableUtil
					.getBoundsDrawable(context,
							selected ? R.drawable.icon_home_mode_zhire_selected
									: R.drawable.icon_home_mode_zhire_unselected);
			break;
		case 4:
			boundsDrawable = DrawableUtil
					.getBoundsDrawable(context,
							selected ? R.drawable.icon_home_mode_songfeng_selected
									: R.drawable.icon_home_mode_songfeng_unselected);
			break;
		default:
			boundsDrawable = null;
			break;
		}

		return boundsDrawable;
	}

	/**
	 * Enables or disables the seek bar, the centre text and both the mode and wind controls as one
	 * group. openDevice passes true, while closeDevice and offline pass false.
	 */
	private void refreshSwitchViews(boolean enabled) {
		if (seekbar_home_airConditionPageView_temperature != null) {
			seekbar_home_airConditionPageView_temperature.setEnabled(enabled);
		}
		if (textview_home_airConditionPageView_temperature != null) {
			textview_home_airConditionPageView_temperature.setEnabled(enabled);
		}
		if (layout_home_airConditionPageView_mode != null) {
			layout_home_airConditionPageView_mode.setEnabled(enabled);
		}
		if (textView_home_airConditionPageView_mode != null) {
			textView_home_airConditionPageView_mode.setEnabled(enabled);
		}
		if (textView_home_airConditionPageView_wind != null) {
			textView_home_airConditionPageView_wind.setEnabled(enabled);
		}
		if (layout_home_airConditionPageView_wind != null) {
			layout_home_airConditionPageView_wind.setEnabled(enabled);
		}
	}

	/**
	 * Every mode notification in this class passes through here; while pageListener is null, they
	 * are dropped.
	 */
	private void onModeChanged(int mode, boolean send) {
		if (pageListener != null) {
			pageListener.onModeChanged(mode, send);
		}
	}
}
