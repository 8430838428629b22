/*
 * Binds one device page of the home screen to a DeviceSettings bean and keeps its views in step
 * with device reports and taps. initViewToViewHolder must run first to cache the views.
 * onUsdkDeviceRefreshViews then fills the sensor labels and centre value, sets the wind text, and
 * routes the status code to openDevice, closeDevice or offline, which toggle controls, colours and
 * the settings icon row. Commands go out only when isNeedSendCmd is true, and under the
 * "group_contral" command type they fan out to the device's group by device type. Mode changes
 * also reach the DevicesPageListener, and currentShowingMode keeps the chosen centre reading.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetAPFunlistResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.AnimationFactory;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.CircularSeekBar;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DevicesPageListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 净化器page 的viewholder
 */
public class JinghuaqiNewPageViewHolder extends HomeBaseViewHolder implements IHomePagerViewHolder {
    private final String TAG = JinghuaqiNewPageViewHolder.class.getSimpleName();

    /**
     * Owning activity. Resource lookups, preference reads, toasts and device commands all go
     * through it, and several methods skip their work when it is null.
     */
    private HomeActivity homeActivity;

    // 外观
    public RelativeLayout relativeLayout_home_airConditionPageViewNew_all;
    /**
     * 设置显示信息
     */
    public LinearLayout linearLayout_home_airConditionPageViewNew_settingsInfoView;
    /**
     * 语音按钮
     */
    public ImageButton imageButton_home_airConditionPageViewNew_voice;
    /***
     * 分享
     */
    public ImageButton imageButton_home_jinghuaqiOfDeskPageView_share;
    public Button button_home_airConditionPageViewNew_pmFlag;
    /**
     * 新的pageview的图片
     */
    public ImageView imageView_home_airConditionPageViewNew_pmFlag;
    /**
     * Large centre text that shows whichever reading currentShowingMode selects.
     * refreshShowingValue resets its size on each pass and queryShowingInfoTextSize may shrink it.
     */
    public TextView textview_home_airConditionPageViewNew_temperature;
    public TextView textView_home_airConditionPageViewNew_mode;
    public TextView textView_home_airConditionPageViewNew_wind;
    /**
     * offline() and unOffline() swap this layout with the temperature root below. The offline
     * layout is visible while the temperature root is gone, and the reverse once the device is
     * reachable again.
     */
    public LinearLayout linearLayout_home_airConditionPageViewNew_offline;
    public RelativeLayout relativeLayout_home_airConditionPageViewNew_temperatureRootView;

    /**
     * The four corner labels show humidity (leftTop), temperature (leftBottom), formaldehyde
     * (rightTop) and PM (rightBottom). Tapping one picks the centre reading through
     * onShowingModeClickListener.
     */
    public TextView textview_home_airConditionPageViewNew_leftTopInfo;
    public TextView textview_home_airConditionPageViewNew_leftBottomInfo;
    public TextView textview_home_airConditionPageViewNew_rightTopInfo;
    public TextView textview_home_airConditionPageViewNew_rightBottomInfo;
    /**
     * Caption under the centre value; refreshShowingValue sets it to the label of the selected
     * reading.
     */
    public TextView textview_home_airConditionPageViewNew_roomTemperatureInfo;
    /**
     * Air-quality line that refreshAirLevel fills with a level text, a colour and a left icon.
     */
    public TextView textview_home_airConditionPageViewNew_xiaoquTemperatureInfo;
    /**
     * Ids of the icons currently in the settings row. refreshSettingsShowInfoViews rebuilds it and
     * isContainsInSettingsShowInfoIds reads it. It is static, so all instances of this holder
     * share one list, and the holder that refreshed last decides its contents.
     */
    private static List<Integer> settingsShowInfoIdsList = new ArrayList<>();
    /**
     * Only enabled or disabled in this class, through refreshSwitchViews.
     */
    public CircularSeekBar seekbar_home_airConditionPageViewNew_temperature;
    // 模式
    public View layout_home_airConditionPageViewNew_mode;
    /**
     * Mode option views. Their parent's children are addressed by index in selectedModeItem, so
     * each child's index decides which icon pair getModeBoundsDrawable gives it.
     */
    public TextView textview_home_jinghuaqiNew_mode_shuimian;
    public TextView textview_home_jinghuaqiNew_mode_wind_high;
    public TextView textview_home_jinghuaqiNew_mode_none;
    public TextView textview_home_jinghuaqiNew_mode_auto;
    /**
     * Every child must be a TextView because selectedModeItem casts each one.
     */
    public LinearLayout linearLayout_home_airConditionNew_modeItems_rootView;
    // 风速
    public View layout_home_airConditionPageViewNew_wind;
    /**
     * Wind option views. showWindItems maps wind codes 11, 12, 13 and 16 to child positions 0, 1,
     * 2 and 3 of the wind items root.
     */
    public TextView textview_home_airConditionNew_wind_high;
    public TextView textview_home_airConditionNew_wind_mid;
    public TextView textview_home_airConditionNew_wind_low;
    public TextView textview_home_airConditionNew_wind_auto;
    /**
     * Unit icon beside the centre value; refreshShowingValue swaps it for each reading.
     */
    public ImageView imageView_home_airConditonNew_unit;
    /**
     * Every child must be a TextView because selectedWindItem casts each one.
     */
    public LinearLayout linearLayout_home_airCondition_windItemsNew_rootView;
    // DATA
    private DeviceSettings jinghuaqiBean;
    /**
     * Receives mode changes through onModeChanged; while it is null those notifications are
     * dropped.
     */
    private DevicesPageListener pageListener;

    /**
     * Stores the activity and the bean, and loads the air-quality text array used by
     * refreshAirLevel. With a null activity, airStrings stays null. No view is bound until
     * initViewToViewHolder runs.
     */
    public JinghuaqiNewPageViewHolder(HomeActivity homeActivity, DeviceSettings deviceSettings) {
        super(homeActivity);
        this.homeActivity = homeActivity;
        this.jinghuaqiBean = deviceSettings;
        if (homeActivity != null) {
            airStrings = homeActivity.getResources().getStringArray(R.array.stringArray_airQuality3);
        }
    }

    /**
     * 新建的净化器 模拟甲醛
     */
    private final int SHOWING_MODE_Formaldehyde = 101;
    /**
     * One of the four codes for the centre reading. refreshShowingValue switches on these codes
     * and onShowingModeClickListener sets them, one per corner label. Any other value leaves the
     * centre untouched.
     */
    private final int SHOWING_MODE_HUMIDY = 104;
    /**
     * 新建的净化器 模拟温度
     */
    private final int SHOWING_MODE_TEMPERATURE = 102;
    /**
     * 新建的净化器 模拟PM
     */
    private final int SHOWING_MODE_PM = 103;

    /**
     * 当前pageview的浓度显示模式，模拟温度、模拟pm
     */
    private int currentShowingMode = SHOWING_MODE_PM;

    /**
     * 空气质量等级文字
     */
    private String[] airStrings = null;

    /**
     * When the current mode code is 39, stores the current wind code as a string under "wind" plus
     * the device mac, so each device keeps its own entry. It runs on each device refresh before
     * setWind, so the saved value follows the latest report while that mode lasts. The bean's
     * device must be non-null to build the key.
     */
    private void saveWindForNoneModel() {
        if (jinghuaqiBean.getCurrentMode(homeActivity) == 39) {
            int wind = jinghuaqiBean.getCurrentWind(homeActivity);
            Log.e(TAG, "saveWindForNoneModel mac=" + jinghuaqiBean.device.mac + ", wind=" + wind);
            SharedPreferencesUtil.getinstance(homeActivity).setString("wind" + jinghuaqiBean.device.mac, "" + wind);
        }
    }

    /**
     * Reads the value saved by saveWindForNoneModel. When nothing is stored, the default "12"
     * gives 12. A stored string that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int getWindForNoneModel() {
        int result = 12;
        String values = SharedPreferencesUtil.getinstance(homeActivity).getString("wind" + jinghuaqiBean.device.mac, "12");
        if (values != null) {
            result = Integer.valueOf(values);
        }
        return result;
    }

    /**
     * Full repaint from the bean on each device report. The order matters: sensor values first,
     * then the wind text, then the status branch, and the settings icon row last, so the row is
     * rebuilt after open or close has changed its visibility. Nothing here sends a command,
     * because each call passes isNeedSendCmd as false.
     */
    @Override
    public void onUsdkDeviceRefreshViews(Message message) {
        if (jinghuaqiBean != null && homeActivity != null) {
            refreshShowingValue();

            // 设置 风速、模式、关闭、打开
            saveWindForNoneModel();
            // The wind label follows the reported code without sending anything back to the
            // device.
            setWind(jinghuaqiBean.getCurrentWind(homeActivity), false);
            int mode = jinghuaqiBean.getCurrentMode(homeActivity);
            // Status 200 takes the closed path, 201 the offline path and 400 the open path. Any
            // other code skips the branch, so the status cached on the bean keeps its last value.
            switch (jinghuaqiBean.getCurrentStatus(homeActivity)) {
                case 200:
                    unOffline();
                    // Mode 200 has no case in setMode, so the mode label keeps its old icon and
                    // text. The listener is still told onModeChanged(200, false) in both login
                    // states.
                    setMode(200, true, false);
                    closeDevice(false);
                    // For a logged-in user, a "yes" flag is written under this key the first time
                    // the closed status is seen. Later reports find the flag already set and skip
                    // the write.
                    if (HaierApplication.getIntenst().isRealLogin()) {
                        String bindFirstString = SharedPreferencesUtil.getinstance(homeActivity).getString("have_close_jinghuaqi_already");
                        if (!"yes".equals(bindFirstString)) {
                            SharedPreferencesUtil.getinstance(homeActivity).setString("have_close_jinghuaqi_already", "yes");
                        }
                    }
                    // The handled status is cached on the bean; 200, 201 and 400 are the only
                    // values written here.
                    jinghuaqiBean.currentStatus = 200;
                    break;
                case 201:
                    offline();
                    // setMode also forwards 201 to the listener, but finds no icon or text for it.
                    setMode(201, true, false);
                    jinghuaqiBean.currentStatus = 201;
                    break;
                case 400:
                    unOffline();
                    // The reported mode is applied before openDevice, so the mode label is current
                    // when openDevice recolours the labels.
                    setMode(mode, true, false);
                    openDevice(false);
                    if (HaierApplication.getIntenst().isRealLogin()) {
                        String bindFirstString = SharedPreferencesUtil.getinstance(homeActivity).getString("have_open_jinghuaqi_already");
                        if (!"yes".equals(bindFirstString)) {
                            SharedPreferencesUtil.getinstance(homeActivity).setString("have_open_jinghuaqi_already", "yes");
                        }
                    }
                    jinghuaqiBean.currentStatus = 400;
                    break;
                default:
                    break;
            }

            // Rebuilt last so the icon row matches this report's settings and the new children
            // pick up mOnClickListener.
            refreshSettingsShowInfoViews();
        }
    }

    /**
     * Looks up and caches every view of the inflated page. The other methods rely on these fields,
     * and the settings-row selectors dereference the row without a null check, so this must run
     * first. A null view leaves every field null.
     */
    @Override
    public void initViewToViewHolder(View view, int mode, int wind) {
        if (view != null) {
            relativeLayout_home_airConditionPageViewNew_all = (RelativeLayout) view.findViewById(R.id.relativeLayout_home_airConditionPageViewNew_all);
            imageView_home_airConditionPageViewNew_pmFlag = (ImageView) view.findViewById(R.id.imageView_home_airConditionPageViewNew_pmFlag);
            imageView_home_airConditonNew_unit = (ImageView) view.findViewById(R.id.imageView_home_airConditonNew_unit);
            button_home_airConditionPageViewNew_pmFlag = (Button) view.findViewById(R.id.button_home_airConditionPageViewNew_pmFlag);
            // The temperature-settings flag is hidden on this page.
            view.findViewById(R.id.imageView_home_airConditionPageViewNew_temperatureSettingsFlag).setVisibility(View.INVISIBLE);
            textview_home_airConditionPageViewNew_temperature = (TextView) view
                    .findViewById(R.id.textview_home_airConditionPageViewNew_temperature);
            linearLayout_home_airConditionPageViewNew_offline = (LinearLayout) view
                    .findViewById(R.id.linearLayout_home_airConditionPageViewNew_offline);
            relativeLayout_home_airConditionPageViewNew_temperatureRootView = (RelativeLayout) view
                    .findViewById(R.id.relativeLayout_home_airConditionPageViewNew_temperatureRootView);
            textView_home_airConditionPageViewNew_mode = (TextView) view.findViewById(R.id.textView_home_airConditionPageViewNew_mode);
            // 新模式 修改
            textview_home_jinghuaqiNew_mode_shuimian = (TextView) view.findViewById(R.id.textview_home_jinghuaqiNew_mode_shuimian);
            textview_home_jinghuaqiNew_mode_wind_high = (TextView) view.findViewById(R.id.textview_home_jinghuaqiNew_mode_wind_high);
            textview_home_jinghuaqiNew_mode_none = (TextView) view.findViewById(R.id.textview_home_jinghuaqiNew_mode_none);

            textView_home_airConditionPageViewNew_wind = (TextView) view.findViewById(R.id.textView_home_airConditionPageViewNew_wind);
            // 新 风速 修改
            textview_home_airConditionNew_wind_high = (TextView) view.findViewById(R.id.textview_home_airConditionNew_wind_high);
            textview_home_airConditionNew_wind_low = (TextView) view.findViewById(R.id.textview_home_airConditionNew_wind_low);
            textview_home_airConditionNew_wind_mid = (TextView) view.findViewById(R.id.textview_home_airConditionNew_wind_mid);
            textview_home_airConditionNew_wind_auto = (TextView) view.findViewById(R.id.textview_home_airConditionNew_wind_auto);
            textview_home_jinghuaqiNew_mode_auto = (TextView) view.findViewById(R.id.textview_home_jinghuaqiNew_mode_auto);

            textview_home_airConditionPageViewNew_roomTemperatureInfo = (TextView) view
                    .findViewById(R.id.textview_home_airConditionPageViewNew_roomTemperatureInfo);
            textview_home_airConditionPageViewNew_leftTopInfo = (TextView) view.findViewById(R.id.textview_home_airConditionPageViewNew_leftTopInfo);
            textview_home_airConditionPageViewNew_leftBottomInfo = (TextView) view
                    .findViewById(R.id.textview_home_airConditionPageViewNew_leftBottomInfo);
            textview_home_airConditionPageViewNew_rightTopInfo = (TextView) view.findViewById(R.id.textview_home_airConditionPageViewNew_rightTopInfo);
            textview_home_airConditionPageViewNew_rightBottomInfo = (TextView) view
                    .findViewById(R.id.textview_home_airConditionPageViewNew_rightBottomInfo);
            textview_home_airConditionPageViewNew_xiaoquTemperatureInfo = (TextView) view
                    .findViewById(R.id.textview_home_airConditionPageViewNew_xiaoquTemperatureInfo);

            // The companion text of the air-quality line is taken out of the layout; only the info
            // view filled by refreshAirLevel stays.
            view.findViewById(R.id.textview_home_airConditionPageViewNew_xiaoquTemperature).setVisibility(View.GONE);
            seekbar_home_airConditionPageViewNew_temperature = (CircularSeekBar) view
                    .findViewById(R.id.seekbar_home_airConditionPageViewNew_temperature);
            layout_home_airConditionPageViewNew_mode = view.findViewById(R.id.layout_home_airConditionPageViewNew_mode);
            layout_home_airConditionPageViewNew_wind = view.findViewById(R.id.layout_home_airConditionPageViewNew_wind);
            linearLayout_home_airConditionNew_modeItems_rootView = (LinearLayout) view
                    .findViewById(R.id.linearLayout_home_airConditionNew_modeItems_rootView);
            linearLayout_home_airCondition_windItemsNew_rootView = (LinearLayout) view
                    .findViewById(R.id.linearLayout_home_airCondition_windItemsNew_rootView);
            imageButton_home_airConditionPageViewNew_voice = (ImageButton) view
                    .findViewById(R.id.imageButton_home_airConditionPageViewNew_voice);
            linearLayout_home_airConditionPageViewNew_settingsInfoView = (LinearLayout) view
                    .findViewById(R.id.linearLayout_home_airConditionPageViewNew_settingsInfoView);
            imageButton_home_jinghuaqiOfDeskPageView_share = (ImageButton) view.findViewById(R.id.imageButton_home_airConditionPagerView_share_new);
            // Share taps go to the activity's homeViewHolder, which is passed an empty string.
            imageButton_home_jinghuaqiOfDeskPageView_share.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    homeActivity.homeViewHolder.shareInfo("");
                }
            });
            // 此处没有语音
            imageButton_home_airConditionPageViewNew_voice.setVisibility(View.INVISIBLE);
            // The button is disabled and unclickable as well as invisible. Both openDevice and
            // closeDevice later call setEnabled(true) on it.
            imageButton_home_airConditionPageViewNew_voice.setEnabled(false);
            imageButton_home_airConditionPageViewNew_voice.setClickable(false);
            // These four labels keep onShowingModeClickListener, because setOnClickListener never
            // reassigns them, so tapping a corner only changes the centre reading.
            textview_home_airConditionPageViewNew_leftTopInfo.setOnClickListener(onShowingModeClickListener);
            textview_home_airConditionPageViewNew_leftBottomInfo.setOnClickListener(onShowingModeClickListener);
            textview_home_airConditionPageViewNew_rightTopInfo.setOnClickListener(onShowingModeClickListener);
            textview_home_airConditionPageViewNew_rightBottomInfo.setOnClickListener(onShowingModeClickListener);
        }
    }

    /**
     * Swaps the bean without repainting; the next refresh, open or close call reads the new one.
     */
    @Override
    public void setDeviceSettings(DeviceSettings devicesSettings) {
        this.jinghuaqiBean = devicesSettings;
    }

    @Override
    public DeviceSettings getDeviceSettings() {
        return jinghuaqiBean;
    }

    /**
     * Puts the page into its on state: the settings row is visible, controls are enabled, icons
     * are selected and labels are active white. With isNeedSendCmd false a toast may report the
     * state; with true the open command goes out, group-wide under "group_contral".
     */
    @Override
    public void openDevice(boolean isNeedSendCmd) {
        if (linearLayout_home_airConditionPageViewNew_settingsInfoView != null) {
            linearLayout_home_airConditionPageViewNew_settingsInfoView.setVisibility(View.VISIBLE);
            linearLayout_home_airConditionPageViewNew_settingsInfoView.setEnabled(true);
        }

        if (jinghuaqiBean != null) {
            if (!HaierApplication.getIntenst().isRealLogin()) {
                // Without a real login, the listener is told the current mode with isNeedSendCmd
                // false.
                onModeChanged(jinghuaqiBean.getCurrentMode(homeActivity), false);
            }
            refreshSwitchViews(true);

            if (imageButton_home_airConditionPageViewNew_voice != null) {
                imageButton_home_airConditionPageViewNew_voice.setEnabled(true);
            }
            selectAllSettingShowInfoView();

            // Passing true makes setTextColor pick the active wind icon; unOffline passes false.
            setTextColor(homeActivity.getResources().getColor(R.color.color_general_white), true);

            // The toast is shown only for state reports, not for user commands, and only while
            // RunningDataUtil.isNeedShowOptionInfo is set.
            if (!isNeedSendCmd) {
                if (RunningDataUtil.isNeedShowOptionInfo) {
                    ToastAlone.showToast(homeActivity, R.string.string_toast_device_on, Toast.LENGTH_SHORT);
                }
            }
            if (isNeedSendCmd) {
                // Under group control, the open command goes to each group member of device type
                // 113 or 121. Members of other types, null entries and a missing group are
                // skipped.
                if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
                    // The group is looked up by this device's mac, so the bean's device must be
                    // set.
                    LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(jinghuaqiBean.device.mac);
                    if (localGroupBean != null && localGroupBean.deviceSettings != null) {
                        for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
                            if (deviceSettings != null && deviceSettings.device != null) {
                                switch (deviceSettings.device.getCurrentDevice()) {
                                    case 113:
                                    case 121:
                                        deviceSettings.openDevice(homeActivity);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // 群控时不需要再次发送
                } else {
                    // Outside group control, only this device is opened.
                    jinghuaqiBean.openDevice(homeActivity);
                }
            }
        }
    }

    /**
     * Counterpart of openDevice for the off state: hides the settings row and the option panels,
     * unselects the icons and dims the labels with the translucent colour. Both the bean and its
     * device must be non-null for any of this past the row to run.
     */
    @Override
    public void closeDevice(boolean isNeedSendCmd) {
        if (linearLayout_home_airConditionPageViewNew_settingsInfoView != null) {
            linearLayout_home_airConditionPageViewNew_settingsInfoView.setVisibility(View.INVISIBLE);
            linearLayout_home_airConditionPageViewNew_settingsInfoView.setEnabled(false);
        }
        if (jinghuaqiBean != null && jinghuaqiBean.device != null) {
            if (!HaierApplication.getIntenst().isRealLogin()) {
                // Without a real login, the listener is told mode 200 with isNeedSendCmd false.
                onModeChanged(200, false);
            }
            refreshSwitchViews(false);

            if (imageButton_home_airConditionPageViewNew_voice != null) {
                imageButton_home_airConditionPageViewNew_voice.setEnabled(true);
            }

            // Option panels collapse back to their single-line labels, so none stays open while
            // the device is off.
            hideModeItems();
            hideWindItems();
            unSelectAllSettingShowInfoView();
            setTextColor(homeActivity.getResources().getColor(R.color.color_general_white_tran), false);

            if (RunningDataUtil.isNeedShowOptionInfo) {
                if (!isNeedSendCmd) {
                    ToastAlone.showToast(homeActivity, R.string.string_toast_device_off, Toast.LENGTH_SHORT);
                }
            }
            // Same group fan-out as openDevice, but sending close.
            if (isNeedSendCmd) {
                if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
                    LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(jinghuaqiBean.device.mac);
                    if (localGroupBean != null && localGroupBean.deviceSettings != null) {
                        for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
                            if (deviceSettings != null && deviceSettings.device != null) {
                                switch (deviceSettings.device.getCurrentDevice()) {
                                    case 113:
                                    case 121:
                                        deviceSettings.closeDevice(homeActivity);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // 群控时不需要再次发送
                } else {
                    jinghuaqiBean.closeDevice(homeActivity);
                }
            }
        }
    }

    /**
     * Marks the page as unreachable: the settings row is hidden, controls and the voice button are
     * disabled, and icons are unselected. The offline layout replaces the temperature area. Panels
     * and label colours are reset only when both of those views exist. No command is sent.
     */
    @Override
    public void offline() {
        if (linearLayout_home_airConditionPageViewNew_settingsInfoView != null) {
            linearLayout_home_airConditionPageViewNew_settingsInfoView.setVisibility(View.INVISIBLE);
            linearLayout_home_airConditionPageViewNew_settingsInfoView.setEnabled(false);
        }
        if (jinghuaqiBean != null) {
            refreshSwitchViews(false);

            if (imageButton_home_airConditionPageViewNew_voice != null) {
                imageButton_home_airConditionPageViewNew_voice.setEnabled(false);
            }
            unSelectAllSettingShowInfoView();
            if (linearLayout_home_airConditionPageViewNew_offline != null
                    && relativeLayout_home_airConditionPageViewNew_temperatureRootView != null) {
                linearLayout_home_airConditionPageViewNew_offline.setVisibility(View.VISIBLE);
                relativeLayout_home_airConditionPageViewNew_temperatureRootView.setVisibility(View.GONE);

                hideModeItems();
                hideWindItems();
                setTextColor(homeActivity.getResources().getColor(R.color.color_general_white_tran), false);
            }
        }
    }

    /**
     * Rebuilds the settings icon row from the bean's SparseIntArray, which maps a view id to a
     * config value. SparseIntArray keeps its keys sorted, so icons are added in ascending id
     * order. Afterwards each child gets mOnClickListener and the shared id list is refilled. If
     * mOnClickListener is still null, the new icons have no click handler until setOnClickListener
     * runs.
     */
    @Override
    public void refreshSettingsShowInfoViews() {
        if (jinghuaqiBean != null) {
            SparseIntArray showDefaults = jinghuaqiBean.getSettings(homeActivity);
            // 设置显示View
            if (linearLayout_home_airConditionPageViewNew_settingsInfoView != null) {
                // Removing all children also drops the click listeners set on them, which is why
                // the loop below attaches mOnClickListener again.
                linearLayout_home_airConditionPageViewNew_settingsInfoView.removeAllViews();
                if (showDefaults != null) {
                    // 执行周定时的设备显示定时图标
                    if (jinghuaqiBean.device != null
                            && RunningDataUtil.isContainDeviceMac(homeActivity, jinghuaqiBean.device.mac,
                            "macs_of_execute_weektimer")) {
                        // A device whose mac is stored under "macs_of_execute_weektimer" gets a
                        // timer entry with value 900. It is written into the array returned by
                        // getSettings before the row is built.
                        showDefaults.put(R.id.id_home_settingsShowInfoViews_timer, 900);
                    }
                    final int size = showDefaults.size();
                    // One LayoutParams object and one padding value are shared by every icon added
                    // in this pass.
                    LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    int padding = homeActivity.getResources().getDimensionPixelSize(
                            R.dimen.dimen_home_airConditionPageview_padding_settingInfo);
                    for (int i = 0; i < size; i++) {
                        // Each key is a view id and each value its config value; the same padding
                        // goes on all four sides.
                        addSettingsShowInfoView(showDefaults.keyAt(i), showDefaults.valueAt(i), imageLP, padding, padding, padding, padding);
                    }
                }
                int mChildCount = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildCount();
                // Cleared before refilling so the list holds only the ids of this rebuild. A null
                // settings array leaves both the row and the list empty.
                settingsShowInfoIdsList.clear();
                for (int i = 0; i < mChildCount; i++) {
                    View childView = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildAt(i);
                    childView.setOnClickListener(mOnClickListener);
                    settingsShowInfoIdsList.add(childView.getId());
                }
            }
        }
    }

    /**
     * Adds one ImageView for a setting when its id and config value call for an icon. Only the
     * jianKang, suoDing and lvwang ids with value 900 produce a non-zero drawable; any other id or
     * value leaves resID at 0 and adds nothing. The view takes the setting id as its own id, which
     * is how the selection methods and isContainsInSettingsShowInfoIds find it later.
     */
    private void addSettingsShowInfoView(int _id_, int configValue, LinearLayout.LayoutParams imageLP, int paddingLeft, int paddingTop,
                                         int paddingRight, int paddingBottom) {
        if (linearLayout_home_airConditionPageViewNew_settingsInfoView == null
                || linearLayout_home_airConditionPageViewNew_settingsInfoView == null) {
            return;
        }
        // 需要图标的控件均由此部分显示
        int resID = 0;
        // The listed ids break with resID still 0, and the default case does the same for unknown
        // ids.
        switch (_id_) {
            case R.id.id_home_settingsShowInfoViews_timer:
            case R.id.id_home_settingsShowInfoViews_sleepTimer:
            case R.id.mySwitchButton_additionFunction_huanXinFeng:
            case R.id.mySwitchButton_additionFunction_jiaRe:
            case R.id.mySwitchButton_additionFunction_ziQingJie:
            case R.id.mySwitchButton_additionFunction_ganRen:
            case R.id.mySwitchButton_additionFunction_jiaShi:
            case R.id.mySwitchButton_additionFunction_baiFeng_upDown:
            case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:
                break;
            case R.id.mySwitchButton_additionFunction_jianKang:
                // 900 is the only config value for which these three settings get an icon.
                if (configValue == 900) {
                    resID = R.drawable.add_funcation_fulizi;
                }
                break;
            case R.id.mySwitchButton_additionFunction_suoDing:
                if (configValue == 900) {
                    resID = R.drawable.icon_home_settinginfo_suoding_rentou;
                }
                break;
            case R.id.mySwitchButton_additionFunction_lvwang:
                if (configValue == 900) {
                    resID = R.drawable.icon_home_jinghuaqi_lvwang;
                }
                break;
            default:
                break;
        }
        if (resID != 0) {
            ImageView iv_item = new ImageView(homeActivity);
            iv_item.setLayoutParams(imageLP);
            iv_item.setImageResource(resID);
            // This id lets setSettingsInfoViewImage choose the view's images later.
            iv_item.setId(_id_);
            iv_item.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            linearLayout_home_airConditionPageViewNew_settingsInfoView.addView(iv_item);
        }
    }

    /**
     * 判断该机器是否拥有百风，此处如果未登陆则默认有百风，如果已登录根据APFunlist返回的列表决定是否有百风
     */
    public boolean isContainBaifeng() {
        // Each level of apFunlistResult.get_fun_result.extrastList.extrasInfo is null-checked, and
        // null entries in the list are skipped. A null anywhere in that chain, or no entry with
        // code "221006", gives false. The first match returns true at once.
        if (HaierApplication.getIntenst().isRealLogin()) {
            if (jinghuaqiBean != null && jinghuaqiBean.apFunlistResult != null && jinghuaqiBean.apFunlistResult.get_fun_result != null) {
                GetAPFunlistResult.ExtrasFunctionList extrastList = jinghuaqiBean.apFunlistResult.get_fun_result.extrastList;
                if (extrastList != null && extrastList.extrasInfo != null) {
                    for (GetAPFunlistResult.ExtrasFunctionInfo info : extrastList.extrasInfo) {
                        if (info != null) {
                            // 判断键值是否为百风
                            if ("221006".equals(info.code)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Collapses the mode options back to the single mode label, but only when both views exist.
     */
    @Override
    public void hideModeItems() {
        if (layout_home_airConditionPageViewNew_mode != null && textView_home_airConditionPageViewNew_mode != null) {
            layout_home_airConditionPageViewNew_mode.setVisibility(View.GONE);
            textView_home_airConditionPageViewNew_mode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as hideModeItems, for the wind options and the wind label.
     */
    @Override
    public void hideWindItems() {
        if (layout_home_airConditionPageViewNew_wind != null && textView_home_airConditionPageViewNew_wind != null) {
            layout_home_airConditionPageViewNew_wind.setVisibility(View.GONE);
            textView_home_airConditionPageViewNew_wind.setVisibility(View.VISIBLE);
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
     * Gives the child whose id equals viewID its selected image and every other child its
     * unselected one. An id that is not in the row unselects every icon. The row is not
     * null-checked, so initViewToViewHolder must have run.
     */
    @Override
    public void selectSettingShowInfoView(int viewID) {
        int mChildCount = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildCount();
        View childView;
        for (int i = 0; i < mChildCount; i++) {
            childView = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildAt(i);
            // Children are matched by view id, which addSettingsShowInfoView set to the setting
            // id.
            if (viewID == childView.getId()) {
                setSettingsInfoViewImage(childView, true);
            } else {
                setSettingsInfoViewImage(childView, false);
            }
        }
    }

    /**
     * Shows the selected image on every icon in the row; openDevice calls this.
     */
    @Override
    public void selectAllSettingShowInfoView() {
        int mChildCount = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildCount();
        View childView;

        for (int i = 0; i < mChildCount; i++) {
            childView = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildAt(i);
            setSettingsInfoViewImage(childView, true);

        }
    }

    /**
     * Shows the unselected image on every icon; closeDevice and offline call this.
     */
    @Override
    public void unSelectAllSettingShowInfoView() {
        int mChildCount = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildCount();
        View childView;

        for (int i = 0; i < mChildCount; i++) {
            childView = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildAt(i);
            setSettingsInfoViewImage(childView, false);
        }
    }

    /**
     * 根据净化器的当前状态，设置正中间的显示值
     */
    private void refreshShowingValue() {
        // Reads humidity, temperature, PM and formaldehyde from the bean, writes them into the
        // four corner labels, and shows the one picked by currentShowingMode in the centre. Empty
        // readings fall back to fixed strings: 27 for temperature, 36 for humidity and PM, and
        // 0.00 for formaldehyde.
        if (jinghuaqiBean != null && homeActivity != null) {
            String temperatureString = jinghuaqiBean.getAPNewEnvironmentTemperature(homeActivity);
            if (TextUtils.isEmpty(temperatureString)) {
                temperatureString = String.valueOf(27);
            }

            String humid = jinghuaqiBean.getApNewEnvironmentHumidity(homeActivity);
            if (TextUtils.isEmpty(humid)) {
                humid = String.valueOf(36);
            }

            String pmValueString = jinghuaqiBean.getApNewPM(homeActivity);
            if (TextUtils.isEmpty(pmValueString)) {
                pmValueString = String.valueOf(36);
            }

            String FormaldehydeString = jinghuaqiBean.getFormaldehydeInRoom(homeActivity);// ug/m3
            if (TextUtils.isEmpty(FormaldehydeString)) {
                FormaldehydeString = "0.00";
            }
            DecimalFormat fnum = new DecimalFormat("##0.00");

            // Formaldehyde is divided by 1000 and kept to two decimals for the mg/m³ label. For
            // example, "50" becomes 0.05 and shows as "0.05", and the fallback "0.00" shows
            // "0.00". A non-numeric string makes Float.valueOf throw NumberFormatException.
            String Formaldehyde = fnum.format(Float.valueOf(FormaldehydeString) / 1000);

            textview_home_airConditionPageViewNew_leftTopInfo
                    .setText(homeActivity.getString(R.string.string_home_humidityInfo) + " " + humid + "%");
            textview_home_airConditionPageViewNew_leftBottomInfo
                    .setText(homeActivity.getString(R.string.string_home_temperature) + " " + temperatureString + "\u2103");
            textview_home_airConditionPageViewNew_rightTopInfo
                    .setText(homeActivity.getString(R.string.string_roompmFormaldehyde) + " " + Formaldehyde + "mg/m³");
            textview_home_airConditionPageViewNew_rightBottomInfo.setText(homeActivity.getString(R.string.string_home_pm25) + " " + pmValueString);

            // The air-quality line is refreshed along with every value update.
            refreshAirLevel();

            // All four highlight backgrounds are cleared first, so only the label chosen below
            // carries icon_textview_bg.
            textview_home_airConditionPageViewNew_leftTopInfo.setBackgroundResource(0);
            textview_home_airConditionPageViewNew_leftBottomInfo.setBackgroundResource(0);
            textview_home_airConditionPageViewNew_rightBottomInfo.setBackgroundResource(0);
            textview_home_airConditionPageViewNew_rightTopInfo.setBackgroundResource(0);
            // The centre text is reset to the normal large size each time. A short value that
            // follows a long one therefore grows back before queryShowingInfoTextSize may shrink
            // it again.
            textview_home_airConditionPageViewNew_temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity.getResources()
                    .getDimensionPixelSize(R.dimen.dimen_home_circleSeekBar_textsize_bigTemperature));

            // The sensor checks only hide labels; the centre value and its highlight are still set
            // for a reading whose sensor is missing.
            if (jinghuaqiBean.isHumiSensorExist(homeActivity)) {
                textview_home_airConditionPageViewNew_leftTopInfo.setVisibility(View.VISIBLE);
            } else {
                textview_home_airConditionPageViewNew_leftTopInfo.setVisibility(View.GONE);
            }

            if (jinghuaqiBean.isPMiSensorExist(homeActivity)) {
                textview_home_airConditionPageViewNew_rightBottomInfo.setVisibility(View.VISIBLE);
            } else {
                textview_home_airConditionPageViewNew_rightBottomInfo.setVisibility(View.GONE);
            }

            if (jinghuaqiBean.isFormaSensorExist(homeActivity)) {
                textview_home_airConditionPageViewNew_rightTopInfo.setVisibility(View.VISIBLE);
            } else {
                textview_home_airConditionPageViewNew_rightTopInfo.setVisibility(View.GONE);
            }

            if (jinghuaqiBean.isTempSensorExist(homeActivity)) {
                textview_home_airConditionPageViewNew_leftBottomInfo.setVisibility(View.VISIBLE);
            } else {
                textview_home_airConditionPageViewNew_leftBottomInfo.setVisibility(View.GONE);
            }

            // Each case sets the caption, the centre text and the unit icon, and highlights its
            // own corner label. An unknown mode leaves the centre as it was.
            switch (currentShowingMode) {
                case SHOWING_MODE_Formaldehyde:
                    // 模拟甲醛
                    textview_home_airConditionPageViewNew_roomTemperatureInfo.setText(R.string.string_home_roompmFormaldehyde);
                    // The two-decimal pattern always yields at least four characters, such as
                    // "0.00", so formaldehyde always takes the smaller text size.
                    queryShowingInfoTextSize(Formaldehyde);
                    textview_home_airConditionPageViewNew_temperature.setText(Formaldehyde);
                    textview_home_airConditionPageViewNew_rightTopInfo.setBackgroundResource(R.drawable.icon_textview_bg);

                    imageView_home_airConditonNew_unit.setImageResource(R.drawable.icon_home_big_formaldehyde);
                    break;
                case SHOWING_MODE_TEMPERATURE:
                    // 模拟温度
                    textview_home_airConditionPageViewNew_roomTemperatureInfo.setText(R.string.string_home_roomTemperature);
                    queryShowingInfoTextSize(temperatureString);
                    textview_home_airConditionPageViewNew_temperature.setText(temperatureString);
                    textview_home_airConditionPageViewNew_leftBottomInfo.setBackgroundResource(R.drawable.icon_textview_bg);

                    imageView_home_airConditonNew_unit.setImageResource(R.drawable.icon_home_big_temperatrue);
                    break;
                case SHOWING_MODE_PM:
                    // 模拟PM值
                    queryShowingInfoTextSize(pmValueString);
                    textview_home_airConditionPageViewNew_roomTemperatureInfo.setText(R.string.string_home_roompmInfo);
                    textview_home_airConditionPageViewNew_temperature.setText(pmValueString);
                    textview_home_airConditionPageViewNew_rightBottomInfo.setBackgroundResource(R.drawable.icon_textview_bg);

                    imageView_home_airConditonNew_unit.setImageResource(R.drawable.icon_home_big_pm25);
                    break;
                case SHOWING_MODE_HUMIDY:
                    // 湿度
                    textview_home_airConditionPageViewNew_roomTemperatureInfo.setText(R.string.string_home_roomHumidity);
                    queryShowingInfoTextSize(humid);
                    textview_home_airConditionPageViewNew_temperature.setText(humid);
                    textview_home_airConditionPageViewNew_leftTopInfo.setBackgroundResource(R.drawable.icon_textview_bg);

                    imageView_home_airConditonNew_unit.setImageResource(R.drawable.icon_home_big_humidity);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当数字过大时设置字体大小
     */
    private void queryShowingInfoTextSize(String value) {
        // Switches the centre text to the smaller bigTemperature2 size when the value has more
        // than two characters. "36" keeps the size set earlier, while "125" or "0.05" shrinks.
        // Empty or null values change nothing.
        if (!TextUtils.isEmpty(value) && value.length() > 2) {
            textview_home_airConditionPageViewNew_temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity.getResources().getDimensionPixelSize(
                    R.dimen.dimen_home_circleSeekBar_textsize_bigTemperature2));
        }
    }

    /**
     * 刷新室内空气空气质量
     */
    private void refreshAirLevel() {
        // Maps the bean's air-quality level to a text from airStrings, a colour and an icon.
        // Levels 0 and 1 use entry 0 with the level1 colour and icon, 2 uses entry 1 with level3,
        // and 3 to 5 use entry 3 with level4. A level inside the array but above 5 keeps the entry
        // 1 defaults set before the switch.
        if (jinghuaqiBean != null && homeActivity != null) {
            String airLevel;
            int airLevelColorResId;
            int airLevelDrawableResId;
            int level = jinghuaqiBean.getApNewAirQuality(homeActivity);
            // The log line prints the whole array through the toString helper below.
            Log.e(TAG, "Level=" + level + ", airStrings" + toString(airStrings));
            airLevel = airStrings[1];
            airLevelColorResId = R.color.color_sanheyi_air_3;
            airLevelDrawableResId = R.drawable.icon_home_sanheyi_pageview_airlevel3;

            // The range check guards the array indexing. A negative level, or one at or past
            // airStrings.length, falls to the branch that formats an empty level text.
            if (airStrings != null && level < airStrings.length && level >= 0) {
                switch (level) {
                    case 0:
                    case 1:
                        airLevel = airStrings[0];
                        airLevelColorResId = R.color.color_sanheyi_air_1;
                        airLevelDrawableResId = R.drawable.icon_home_sanheyi_pageview_airlevel1;
                        break;
                    case 2:
                        airLevel = airStrings[1];
                        airLevelColorResId = R.color.color_sanheyi_air_3;
                        airLevelDrawableResId = R.drawable.icon_home_sanheyi_pageview_airlevel3;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        airLevel = airStrings[3];
                        airLevelColorResId = R.color.color_sanheyi_air_4;
                        airLevelDrawableResId = R.drawable.icon_home_sanheyi_pageview_airlevel4;
                        break;
                }

                textview_home_airConditionPageViewNew_xiaoquTemperatureInfo.setCompoundDrawables(DrawableUtil.getBoundsDrawable(homeActivity,
                        airLevelDrawableResId), null, null, null);
                textview_home_airConditionPageViewNew_xiaoquTemperatureInfo.setText(String.format(homeActivity.getString(R.string.string_home_airQualityInfo),
                        airLevel));
                textview_home_airConditionPageViewNew_xiaoquTemperatureInfo.setTextColor(homeActivity.getResources().getColor(airLevelColorResId));
            } else {
                textview_home_airConditionPageViewNew_xiaoquTemperatureInfo.setText(String.format(
                        homeActivity.getString(R.string.string_home_airQualityInfo), ""));
            }
        }
    }

    /**
     * Joins the entries with ", " and wraps them in brackets for logging. For {"a", "b"}, the loop
     * builds "a, b, ", the last two characters are dropped, and "[a, b]" is returned. A null or
     * empty array returns "[]", and null entries print as "null".
     */
    private final String toString(String[] strings) {
        String result = "";
        if (strings != null && strings.length > 0) {
            for (String tmp : strings) {
                result += tmp + ", ";
            }
            // Drops the trailing ", " left by the loop.
            result = result.substring(0, result.length() - 2);
        }
        return "[" + result + "]";
    }

    /**
     * 设置设置显示条目的图片
     */
    private void setSettingsInfoViewImage(View settingsShowInfoView, boolean isCurrentSelected) {
        // Chooses the selected or unselected drawable for a settings icon by its id. The outer
        // switch screens the ids that have an image pair, and the inner switch picks the pair. Ids
        // outside the list, such as lvwang, keep the image they were created with.
        if (linearLayout_home_airConditionPageViewNew_settingsInfoView == null || settingsShowInfoView == null) {
            return;
        }

        int resID = 0;
        int viewID = settingsShowInfoView.getId();
        switch (viewID) {
            // 设置选中与取消选中图片
            case R.id.id_home_settingsShowInfoViews_timer:
            case R.id.id_home_settingsShowInfoViews_sleepTimer:
            case R.id.mySwitchButton_additionFunction_baiFeng_upDown:
            case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:
            case R.id.mySwitchButton_additionFunction_huanXinFeng:
            case R.id.mySwitchButton_additionFunction_jiaRe:
            case R.id.mySwitchButton_additionFunction_ziQingJie:
            case R.id.mySwitchButton_additionFunction_ganRen:
            case R.id.mySwitchButton_additionFunction_jiaShi:
            case R.id.mySwitchButton_additionFunction_jianKang:
            case R.id.mySwitchButton_additionFunction_suoDing:
                // The selected image is used when isCurrentSelected is true, and the resource
                // ending in 2 otherwise.
                switch (viewID) {
                    case R.id.id_home_settingsShowInfoViews_timer:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_dingshi;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_dingshi2;
                        }
                        break;
                    case R.id.id_home_settingsShowInfoViews_sleepTimer:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_shuimian;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_shuimian2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_jianKang:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_jiankang;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_jiankang2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_huanXinFeng:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_huanxinfeng;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_huanxinfeng2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_jiaRe:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_jiare;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_jiare2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_suoDing:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_suoding_lock;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_suoding_lock2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_baiFeng_upDown:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_baifeng_updown;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_baifeng_updown2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_baifeng_leftright;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_baifeng_leftright2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_ziQingJie:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_ziqingjie;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_ziqingjie2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_ganRen:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_ganren;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_ganren2;
                        }
                        break;
                    case R.id.mySwitchButton_additionFunction_jiaShi:
                        if (isCurrentSelected) {
                            resID = R.drawable.icon_home_settinginfo_jiashi;
                        } else {
                            resID = R.drawable.icon_home_settinginfo_jiashi2;
                        }
                        break;
                }
                if (resID != 0) {
                    // ImageViews get the image as their source; any other view gets it as its
                    // background.
                    if (settingsShowInfoView instanceof ImageView) {
                        ((ImageView) settingsShowInfoView).setImageResource(resID);
                    } else {
                        settingsShowInfoView.setBackgroundResource(resID);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept so refreshSettingsShowInfoViews can attach it to the icons it recreates; it is null
     * until setOnClickListener is called.
     */
    private OnClickListener mOnClickListener;
    /**
     * Picks the centre reading from the tapped corner label and repaints at once: leftTop gives
     * humidity, leftBottom temperature, rightTop formaldehyde and rightBottom PM. The choice stays
     * in currentShowingMode, so later device refreshes keep showing it.
     */
    private View.OnClickListener onShowingModeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textview_home_airConditionPageViewNew_leftTopInfo:
                    currentShowingMode = SHOWING_MODE_HUMIDY;
                    refreshShowingValue();
                    break;
                case R.id.textview_home_airConditionPageViewNew_leftBottomInfo:
                    currentShowingMode = SHOWING_MODE_TEMPERATURE;
                    refreshShowingValue();
                    break;
                case R.id.textview_home_airConditionPageViewNew_rightTopInfo:
                    currentShowingMode = SHOWING_MODE_Formaldehyde;
                    refreshShowingValue();
                    break;
                case R.id.textview_home_airConditionPageViewNew_rightBottomInfo:
                    currentShowingMode = SHOWING_MODE_PM;
                    refreshShowingValue();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Stores the listener and attaches it to the voice button, the mode and wind labels and
     * panels, every mode and wind option, the centre value and the current settings icons. Views
     * not yet bound are skipped, so calling this before initViewToViewHolder only stores the
     * listener. Icons added later get it through refreshSettingsShowInfoViews, and the four corner
     * labels keep onShowingModeClickListener.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        if (imageButton_home_airConditionPageViewNew_voice != null) {
            imageButton_home_airConditionPageViewNew_voice.setOnClickListener(onClickListener);
        }
        if (textView_home_airConditionPageViewNew_mode != null) {
            textView_home_airConditionPageViewNew_mode.setOnClickListener(onClickListener);
        }
        if (textView_home_airConditionPageViewNew_wind != null) {
            textView_home_airConditionPageViewNew_wind.setOnClickListener(onClickListener);
        }

        // 新模式 修改
        if (layout_home_airConditionPageViewNew_mode != null) {
            layout_home_airConditionPageViewNew_mode.setOnClickListener(onClickListener);
        }

        if (textview_home_jinghuaqiNew_mode_shuimian != null) {
            textview_home_jinghuaqiNew_mode_shuimian.setOnClickListener(onClickListener);
        }
        if (textview_home_jinghuaqiNew_mode_wind_high != null) {
            textview_home_jinghuaqiNew_mode_wind_high.setOnClickListener(onClickListener);
        }
        if (textview_home_jinghuaqiNew_mode_none != null) {
            textview_home_jinghuaqiNew_mode_none.setOnClickListener(onClickListener);
        }
        if (layout_home_airConditionPageViewNew_wind != null) {
            layout_home_airConditionPageViewNew_wind.setOnClickListener(onClickListener);
        }

        if (textview_home_airConditionNew_wind_high != null) {
            textview_home_airConditionNew_wind_high.setOnClickListener(onClickListener);
        }
        if (textview_home_airConditionNew_wind_mid != null) {
            textview_home_airConditionNew_wind_mid.setOnClickListener(onClickListener);
        }
        if (textview_home_airConditionNew_wind_low != null) {
            textview_home_airConditionNew_wind_low.setOnClickListener(onClickListener);
        }
        if (textview_home_airConditionNew_wind_auto != null) {
            textview_home_airConditionNew_wind_auto.setOnClickListener(onClickListener);
        }

        if (textview_home_jinghuaqiNew_mode_auto != null) {
            textview_home_jinghuaqiNew_mode_auto.setOnClickListener(onClickListener);
        }

        if (textview_home_airConditionPageViewNew_temperature != null) {
            textview_home_airConditionPageViewNew_temperature.setOnClickListener(onClickListener);
        }

        if (linearLayout_home_airConditionPageViewNew_settingsInfoView != null) {
            int mChildCount = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildCount();
            View chiledView;
            for (int i = 0; i < mChildCount; i++) {
                chiledView = linearLayout_home_airConditionPageViewNew_settingsInfoView.getChildAt(i);
                chiledView.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 新的模式支持：选中指定位置的模式条目
     */
    private void selectedModeItem(int position) {
        // Highlights the option at the given position in white with its selected icon. Every other
        // option gets the translucent colour and its unselected icon, each chosen by its own index
        // through getModeBoundsDrawable. A position outside the children unselects all of them,
        // and an index above 3 gets no top icon.
        if (linearLayout_home_airConditionNew_modeItems_rootView != null) {
            int mChildCount = linearLayout_home_airConditionNew_modeItems_rootView.getChildCount();
            TextView tv_item;
            for (int i = 0; i < mChildCount; i++) {
                // The cast throws ClassCastException if a child is not a TextView.
                tv_item = (TextView) linearLayout_home_airConditionNew_modeItems_rootView.getChildAt(i);
                if (i == position) {
                    tv_item.setTextColor(Color.WHITE);
                    tv_item.setCompoundDrawables(null, getModeBoundsDrawable(homeActivity, position, true), null, null);
                } else {
                    tv_item.setTextColor(homeActivity.getResources().getColor(R.color.selector_general_text_white_tran));
                    tv_item.setCompoundDrawables(null, getModeBoundsDrawable(homeActivity, i, false), null, null);
                }
            }
        }
    }

    /**
     * Works like selectedModeItem for the wind options, but marks the choice by text size instead
     * of an icon. The chosen option is white at the windSelected size; the rest use the
     * translucent colour at the normal wind size.
     */
    private void selectedWindItem(int position) {
        if (linearLayout_home_airCondition_windItemsNew_rootView != null) {
            int mChildCount = linearLayout_home_airCondition_windItemsNew_rootView.getChildCount();
            TextView tv_item;
            for (int i = 0; i < mChildCount; i++) {
                tv_item = (TextView) linearLayout_home_airCondition_windItemsNew_rootView.getChildAt(i);
                if (i == position) {
                    tv_item.setTextColor(Color.WHITE);
                    tv_item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            homeActivity.getResources().getDimensionPixelSize(R.dimen.dimen_home_textsize_windSelected));
                } else {
                    tv_item.setTextColor(homeActivity.getResources().getColor(R.color.selector_general_text_white_tran));
                    tv_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeActivity.getResources().getDimensionPixelSize(R.dimen.dimen_home_textsize_wind));
                }
            }
        }
    }

    /**
     * Recolours the mode and wind labels and swaps their icons between active and inactive forms.
     * The mode icon changes only for mode codes 51 and 52; for other modes the icon set by setMode
     * is kept. jinghuaqiBean is read without a null check, so the bean must be set.
     */
    private void setTextColor(int color, boolean isActiveColor) {
        if (homeActivity != null) {
            if (textView_home_airConditionPageViewNew_mode != null) {
                textView_home_airConditionPageViewNew_mode.setTextColor(color);
                Drawable boundsDrawable = null;
                switch (jinghuaqiBean.getCurrentMode(homeActivity)) {
                    case 51:
                        boundsDrawable = DrawableUtil.getBoundsDrawable(homeActivity,
                                isActiveColor ? R.drawable.icon_home_mode_songfeng_selected : R.drawable.icon_home_mode_songfeng_unselected);
                        break;
                    case 52:
                        boundsDrawable = DrawableUtil.getBoundsDrawable(homeActivity,
                                isActiveColor ? R.drawable.icon_home_mode_zhileng_selected : R.drawable.icon_home_mode_zhileng_unselected);
                        break;
                }
                if (boundsDrawable != null) {
                    textView_home_airConditionPageViewNew_mode.setCompoundDrawables(boundsDrawable, null, null, null);
                }
            }
            if (textView_home_airConditionPageViewNew_wind != null) {
                textView_home_airConditionPageViewNew_wind.setTextColor(color);
                textView_home_airConditionPageViewNew_wind.setCompoundDrawables(DrawableUtil.getBoundsDrawable(homeActivity,
                        isActiveColor ? R.drawable.icon_home_wind : R.drawable.icon_home_wind_unselected), null, null, null);
            }

        }
    }

    /**
     * Optionally sends the wind code, then sets the wind label text. Under "group_contral", type
     * 113 members get setApWind and type 121 members get setApNewWind, and nothing is sent when
     * the bean has no device. The label text is updated whether or not a command was sent.
     */
    public void setWind(int wind, boolean isNeedSendCmd) {
        if (jinghuaqiBean != null && homeActivity != null) {
            if (isNeedSendCmd) {
                if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
                    if (jinghuaqiBean.device != null) {
                        LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(jinghuaqiBean.device.mac);
                        if (localGroupBean != null && localGroupBean.deviceSettings != null) {
                            for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
                                if (deviceSettings != null && deviceSettings.device != null) {
                                    switch (deviceSettings.device.getCurrentDevice()) {
                                        case 113:
                                            deviceSettings.setApWind(homeActivity, wind);
                                            break;
                                        case 121:
                                            deviceSettings.setApNewWind(homeActivity, wind);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        // 群控时不需要再次发送
                    }
                } else {
                    // Outside group control, only this device gets the command, always through
                    // setApNewWind whatever its device type.
                    jinghuaqiBean.setApNewWind(homeActivity, wind);
                }
            }
            // Codes 11, 12, 13, 15 and 16 each pick a label string, and any other code leaves the
            // previous text. showWindItems has no position for 15, so that code highlights no
            // option.
            switch (wind) {
                case 11:
                    textView_home_airConditionPageViewNew_wind.setText(R.string.string_home_wind_high);
                    break;
                case 12:
                    textView_home_airConditionPageViewNew_wind.setText(R.string.string_home_wind_mid);
                    break;
                case 13:
                    textView_home_airConditionPageViewNew_wind.setText(R.string.string_home_wind_low);
                    break;
                case 15:
                    textView_home_airConditionPageViewNew_wind.setText(R.string.string_home_wind_jingyin);
                    break;
                case 16:
                    textView_home_airConditionPageViewNew_wind.setText(R.string.string_home_wind_auto);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Notifies the listener, optionally sends the mode, then updates the mode label. When logged
     * in, the listener is told only if isNeedNotifyUI is true, and it receives isNeedSendCmd. When
     * not logged in, it is always told, with false.
     */
    public void setMode(int mode, boolean isNeedNotifyUI, boolean isNeedSendCmd) {
        if (jinghuaqiBean != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                if (isNeedNotifyUI) {
                    onModeChanged(mode, isNeedSendCmd);
                }
            } else {
                onModeChanged(mode, false);
            }
            // The command follows the same group rule as setWind, using setApMode for type 113 and
            // setApNewMode for type 121 and for this device alone.
            if (isNeedSendCmd) {
                if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
                    if (jinghuaqiBean.device != null) {
                        LocalGroupBean localGroupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(jinghuaqiBean.device.mac);
                        if (localGroupBean != null && localGroupBean.deviceSettings != null) {
                            for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
                                if (deviceSettings != null && deviceSettings.device != null) {
                                    switch (deviceSettings.device.getCurrentDevice()) {
                                        case 113:
                                            deviceSettings.setApMode(homeActivity, mode);
                                            break;
                                        case 121:
                                            deviceSettings.setApNewMode(homeActivity, mode);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        // 群控时不需要再次发送
                    }
                } else {
                    jinghuaqiBean.setApNewMode(homeActivity, mode);
                }
            }

            Drawable boundsDrawable = null;
            String showTextString = null;
            // Only codes 31, 33, 39 and 53 have an icon and text. Any other code leaves both null,
            // so refreshModeShowTextView keeps the previous label.
            switch (mode) {
                case 31:
                    boundsDrawable = DrawableUtil.getBoundsDrawable(homeActivity, R.drawable.icon_home_jinghuaqi_zhineng_selected);
                    showTextString = homeActivity.getString(R.string.string_home_auto_mode);
                    break;
                case 33:
                    boundsDrawable = DrawableUtil.getBoundsDrawable(homeActivity, R.drawable.icon_home_jinghuaqi_shuimian_selected);
                    showTextString = homeActivity.getString(R.string.string_home_shuimian_mode);
                    break;
                case 39:
                    boundsDrawable = DrawableUtil.getBoundsDrawable(homeActivity, R.drawable.icon_home_mode_songfeng_selected);
                    showTextString = homeActivity.getString(R.string.string_home_sample_mode);
                    break;
                case 53:
                    boundsDrawable = DrawableUtil.getBoundsDrawable(homeActivity, R.drawable.icon_home_mode_fast_selected);
                    showTextString = homeActivity.getString(R.string.string_home_fast_clear);
                    break;
                default:
                    break;
            }
            refreshModeShowTextView(boundsDrawable, showTextString);
        }
    }

    /**
     * Reverses offline's view swap and restores white labels with inactive icons. The status
     * branch then calls openDevice or closeDevice, which set the final colours.
     */
    private void unOffline() {
        if (linearLayout_home_airConditionPageViewNew_offline != null && relativeLayout_home_airConditionPageViewNew_temperatureRootView != null) {
            linearLayout_home_airConditionPageViewNew_offline.setVisibility(View.GONE);
            relativeLayout_home_airConditionPageViewNew_temperatureRootView.setVisibility(View.VISIBLE);
            setTextColor(homeActivity.getResources().getColor(R.color.color_general_white), false);
        }
    }

    /**
     * Opens the mode panel with the show animation, hides the single label and highlights the
     * current mode: 31 at position 0, 53 at 1, 33 at 2 and 39 at 3. Other codes leave the
     * highlight from the last call.
     */
    public void showModeItems() {
        if (jinghuaqiBean != null && layout_home_airConditionPageViewNew_mode != null && textView_home_airConditionPageViewNew_mode != null) {
            layout_home_airConditionPageViewNew_mode.startAnimation(AnimationFactory.getShowAnimation());
            layout_home_airConditionPageViewNew_mode.setVisibility(View.VISIBLE);
            textView_home_airConditionPageViewNew_mode.setVisibility(View.GONE);
            switch (jinghuaqiBean.getCurrentMode(homeActivity)) {
                case 33:
                    selectedModeItem(2);
                    break;
                case 39:
                    selectedModeItem(3);
                    break;
                case 31:
                    selectedModeItem(0);
                    break;
                case 53:
                    selectedModeItem(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the wind panel the same way and highlights the current wind: 11 at position 0, 12 at
     * 1, 13 at 2 and 16 at 3. Code 15 and other codes leave the previous highlight.
     */
    public void showWindItems() {
        if (jinghuaqiBean != null && layout_home_airConditionPageViewNew_wind != null && textView_home_airConditionPageViewNew_wind != null) {
            layout_home_airConditionPageViewNew_wind.startAnimation(AnimationFactory.getShowAnimation());
            layout_home_airConditionPageViewNew_wind.setVisibility(View.VISIBLE);
            textView_home_airConditionPageViewNew_wind.setVisibility(View.GONE);

            switch (jinghuaqiBean.getCurrentWind(homeActivity)) {
                case 16:
                    selectedWindItem(3);
                    break;
                case 11:
                    selectedWindItem(0);
                    break;
                case 13:
                    selectedWindItem(2);
                    break;
                case 12:
                    selectedWindItem(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports whether an id is in the shared list from the last refreshSettingsShowInfoViews of
     * any instance. The list holds only the ids of icons that were actually added.
     */
    public boolean isContainsInSettingsShowInfoIds(int _id_) {
        if (settingsShowInfoIdsList != null) {
            return settingsShowInfoIdsList.contains(_id_);
        }
        return false;
    }

    private void refreshModeShowTextView(Drawable boundsDrawable, String showTextString) {
        // The label changes only when a drawable was found, so a null drawable keeps both the old
        // icon and the old text.
        if (textView_home_airConditionPageViewNew_mode != null && boundsDrawable != null) {
            textView_home_airConditionPageViewNew_mode.setCompoundDrawables(boundsDrawable, null, null, null);
            textView_home_airConditionPageViewNew_mode.setText(showTextString);
        }
    }

    /**
     * Positions 0 to 3 map to the same icon pairs that setMode uses for codes 31, 53, 33 and 39;
     * any other position returns null.
     */
    private Drawable getModeBoundsDrawable(Context context, int modePostion, boolean isSelected) {
        Drawable boundsDrawable = null;
        switch (modePostion) {
            case 0:
                boundsDrawable = DrawableUtil.getBoundsDrawable(context,
                        isSelected ? R.drawable.icon_home_jinghuaqi_zhineng_selected : R.drawable.icon_home_jinghuaqi_zhineng);
                break;
            case 1:
                boundsDrawable = DrawableUtil.getBoundsDrawable(context, isSelected ? R.drawable.icon_home_mode_fast_selected
                        : R.drawable.icon_home_mode_fast);
                break;
            case 2:
                boundsDrawable = DrawableUtil.getBoundsDrawable(context,
                        isSelected ? R.drawable.icon_home_jinghuaqi_shuimian_selected : R.drawable.icon_home_jinghuaqi_shuimian);
                break;
            case 3:
                boundsDrawable = DrawableUtil.getBoundsDrawable(context,
                        isSelected ? R.drawable.icon_home_mode_songfeng_selected : R.drawable.icon_home_mode_songfeng_unselected);
                break;
        }
        return boundsDrawable;
    }

    /**
     * 一次性刷新多个switch
     */
    private void refreshSwitchViews(boolean enable) {
        // 温度
        if (seekbar_home_airConditionPageViewNew_temperature != null) {
            // The seek bar, the centre value, and the mode and wind labels and panels are enabled
            // or disabled together, and any view not yet bound is skipped. Visibility is left to
            // the callers.
            seekbar_home_airConditionPageViewNew_temperature.setEnabled(enable);
        }
        if (textview_home_airConditionPageViewNew_temperature != null) {
            textview_home_airConditionPageViewNew_temperature.setEnabled(enable);
        }
        // 模式
        if (layout_home_airConditionPageViewNew_mode != null) {
            layout_home_airConditionPageViewNew_mode.setEnabled(enable);
        }
        if (textView_home_airConditionPageViewNew_mode != null) {
            textView_home_airConditionPageViewNew_mode.setEnabled(enable);
        }

        // 风速
        if (textView_home_airConditionPageViewNew_wind != null) {
            textView_home_airConditionPageViewNew_wind.setEnabled(enable);
        }
        if (layout_home_airConditionPageViewNew_wind != null) {
            layout_home_airConditionPageViewNew_wind.setEnabled(enable);
        }
    }

    /**
     * Forwards to the page listener and does not touch any view. With no listener, the change is
     * dropped.
     */
    private void onModeChanged(int mode, boolean isNeedSendCmd) {
        if (pageListener != null) {
            pageListener.onModeChanged(mode, isNeedSendCmd);
        }
    }
}
