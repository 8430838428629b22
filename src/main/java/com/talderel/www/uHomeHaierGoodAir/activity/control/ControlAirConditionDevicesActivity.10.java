package com.talderel.www.uHomeHaierGoodAir.activity.control;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlAirConditionDevicesActivity extends BaseActivity implements
        View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {

    private Context context;

    private RelativeLayout contentLayout;
    private ImageView deviceIcon;
    private TextView windText;
    private TextView airQualityValue;
    private TextView airQualityLevel;
    private TextView cityRankingText;
    private TextView nationalRankingText;
    private TextView frameControl1Text;

    private TimedProgressHUD loadingDialog;
    private String deviceName;
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;

    private AirConditioner acDevice = null;

    VibrateHelper animationHelper;

    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();

    /**
     * This is the sleep state shown to the user. It overrides the sleep status the device reports
     * when the function grid is built.
     */
    private boolean sleepOn = false;//空调睡眠功能的显示状态,覆盖设备上报的sleep状态

    String cleanStartTime = "";

    /**
     * Maps a fan speed to its display label. Models for which isExcludedModel() is true get the
     * "speed" strings and all others get the "wind" strings. Any value not listed keeps the
     * default high-wind label, so a new AcWind constant shows as high wind until a case is added
     * here.
     */
    private String windSpeedText(AcWind windSpeed) {
        String windText = getResources().getString(R.string.heigh_wind);
        switch (windSpeed) {
            case HIGH:
                windText = isExcludedModel() ? getResources().getString(R.string.heigh_speed) : getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                windText = isExcludedModel() ? getResources().getString(R.string.middle_speed) : getResources().getString(R.string.middle_wind);
                break;
            case LOW:
                windText = isExcludedModel() ? getResources().getString(R.string.low_speed) : getResources().getString(R.string.low_wind);
                break;
            case AUTOMATIC:
                // This branch reads resources through the context field rather than the activity
                // itself, so context must be set before an AUTOMATIC speed is rendered.
                windText = isExcludedModel() ? context.getResources().getString(R.string.auto_wind_speed) : context.getResources().getString(R.string.auto_wind_wind);
                break;
        }
        return windText;
    }

    /**
     * Returns the gray icon for a function that cannot be used. A function without a case here
     * returns 0, and setting 0 as an image resource shows nothing.
     */
    private int getGrayIcon(AcExtraFunc extraFunc) {
        int grayIcon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                grayIcon = R.drawable.icon_equipment_setupanddowmwind_gray;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                grayIcon = R.drawable.icon_equipment_sidewind_gray;
                break;
            case EXTRA_OPT_HEATING:
                grayIcon = R.drawable.icon_equipment_electricheating_gray;
                break;
            case EXTRA_OPT_HEALTH:
                grayIcon = R.drawable.icon_equipment_health_gray;
                break;
            case EXTRA_OPT_ELOCK:
                grayIcon = R.drawable.icon_equipment_loc_gray;
                break;
            case EXTRA_OPT_MOVING:
                grayIcon = R.drawable.icon_equipment_humidificationpurification_gray;
                break;
            case EXTRA_OPT_CLEAN:
                grayIcon = R.drawable.icon_equipment_automatic_gray;
                break;
            case EXTRA_OPT_HUMIDIFY:
                grayIcon = R.drawable.icon_equipment_humidification_gray;
                break;
            case EXTRA_OPT_NEW_WIND:
                grayIcon = R.drawable.icon_equipment_rapid_gray;
                break;
            case EXTRA_OPT_SLEEP:
                grayIcon = R.drawable.icon_equipment_sleep_gray;
                break;
            case EXTRA_OPT_PURIFY:
                grayIcon = R.drawable.icon_equipment_purification_gray2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                grayIcon = R.drawable.icon_equipment_selfpurification_gray;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                grayIcon = R.drawable.icon_equipment_screendisplay_gray;
                break;
        }
        return grayIcon;
    }

    /**
     * Returns the highlighted icon for a function that is on. The icons match getSelectedIcon one
     * for one, so a change to one mapping must be made in both.
     */
    private int getClickIcon(AcExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                icon = R.drawable.icon_equipment_setupanddowmwind_click;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                icon = R.drawable.icon_equipment_sidewind_click;
                break;
            case EXTRA_OPT_HEATING:
                icon = R.drawable.icon_equipment_electricheating_click;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_health_click;
                break;
            case EXTRA_OPT_ELOCK:
                icon = R.drawable.icon_equipment_loc_click;
                break;
            case EXTRA_OPT_MOVING:
                icon = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case EXTRA_OPT_CLEAN:
                icon = R.drawable.icon_equipment_automatic_click;
                break;
            case EXTRA_OPT_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_click;
                break;
            case EXTRA_OPT_NEW_WIND:
                icon = R.drawable.icon_equipment_rapid_click;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_click;
                break;
            case EXTRA_OPT_PURIFY:
                icon = R.drawable.icon_equipment_purification_click2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                icon = R.drawable.icon_equipment_selfpurging_click;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                icon = R.drawable.icon_equipment_screendisplay_click;
                break;
        }
        return icon;
    }


    /**
     * Returns the plain icon for a function that is off. The icons match getUnselectedIcon one for
     * one, so the two mappings must be kept in step.
     */
    private int getNormalIcon(AcExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                icon = R.drawable.icon_equipment_setupanddowmwind_normal;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                icon = R.drawable.icon_equipment_sidewind_normal;
                break;
            case EXTRA_OPT_HEATING:
                icon = R.drawable.icon_equipment_electricheating_normal;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_health_normal;
                break;
            case EXTRA_OPT_ELOCK:
                icon = R.drawable.icon_equipment_loc_normal;
                break;
            case EXTRA_OPT_MOVING:
                icon = R.drawable.icon_equipment_humidificationpurification_normal;
                break;
            case EXTRA_OPT_CLEAN:
                icon = R.drawable.icon_equipment_automatic_normal;
                break;
            case EXTRA_OPT_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_normal;
                break;
            case EXTRA_OPT_NEW_WIND:
                icon = R.drawable.icon_equipment_rapid_normal;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_normal;
                break;
            case EXTRA_OPT_PURIFY:
                icon = R.drawable.icon_equipment_purification_normal2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                icon = R.drawable.icon_equipment_selfpurification_normal;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                icon = R.drawable.icon_equipment_screendisplay_normal;
                break;
        }
        return icon;
    }

    /**
     * Returns the icon for a selected function. A function without a case returns 0.
     */
    private int getSelectedIcon(AcExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                icon = R.drawable.icon_equipment_setupanddowmwind_click;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                icon = R.drawable.icon_equipment_sidewind_click;
                break;
            case EXTRA_OPT_HEATING:
                icon = R.drawable.icon_equipment_electricheating_click;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_health_click;
                break;
            case EXTRA_OPT_ELOCK:
                icon = R.drawable.icon_equipment_loc_click;
                break;
            case EXTRA_OPT_MOVING:
                icon = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case EXTRA_OPT_CLEAN:
                icon = R.drawable.icon_equipment_automatic_click;
                break;
            case EXTRA_OPT_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_click;
                break;
            case EXTRA_OPT_NEW_WIND:
                icon = R.drawable.icon_equipment_rapid_click;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_click;
                break;
            case EXTRA_OPT_PURIFY:
                icon = R.drawable.icon_equipment_purification_click2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                icon = R.drawable.icon_equipment_selfpurging_click;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                icon = R.drawable.icon_equipment_screendisplay_click;
                break;
        }
        return icon;
    }

    /**
     * Returns the icon for an unselected function. A function without a case returns 0.
     */
    private int getUnselectedIcon(AcExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                icon = R.drawable.icon_equipment_setupanddowmwind_normal;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                icon = R.drawable.icon_equipment_sidewind_normal;
                break;
            case EXTRA_OPT_HEATING:
                icon = R.drawable.icon_equipment_electricheating_normal;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_health_normal;
                break;
            case EXTRA_OPT_ELOCK:
                icon = R.drawable.icon_equipment_loc_normal;
                break;
            case EXTRA_OPT_MOVING:
                icon = R.drawable.icon_equipment_humidificationpurification_normal;
                break;
            case EXTRA_OPT_CLEAN:
                icon = R.drawable.icon_equipment_automatic_normal;
                break;
            case EXTRA_OPT_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_normal;
                break;
            case EXTRA_OPT_NEW_WIND:
                icon = R.drawable.icon_equipment_rapid_normal;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_normal;
                break;
            case EXTRA_OPT_PURIFY:
                icon = R.drawable.icon_equipment_purification_normal2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                icon = R.drawable.icon_equipment_selfpurification_normal;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                icon = R.drawable.icon_equipment_screendisplay_normal;
                break;
        }
        return icon;
    }

    //获取额外功能标签
    private String getExtraFuncLabel(AcExtraFunc extraFunc) {
        // A function without a case gets an empty label.
        String label = "";
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                label = getString(R.string.wind_up_down);
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                label = getString(R.string.wind_left_right);
                break;
            case EXTRA_OPT_HEATING:
                label = getString(R.string.heating);
                break;
            case EXTRA_OPT_HEALTH:
                label = getString(R.string.health);
                break;
            case EXTRA_OPT_ELOCK:
                label = getString(R.string.lock);
                break;
            case EXTRA_OPT_MOVING:
                label = getString(R.string.moving);
                break;
            case EXTRA_OPT_CLEAN:
                label = getString(R.string.air_control_autoclean);
                break;
            case EXTRA_OPT_HUMIDIFY:
                label = getString(R.string.humidify);
                break;
            case EXTRA_OPT_NEW_WIND:
                label = getString(R.string.new_wind);
                break;
            case EXTRA_OPT_SLEEP:
                label = getString(R.string.sleep);
                break;
            case EXTRA_OPT_PURIFY:
                label = getString(R.string.purify);
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                label = getString(R.string.purify_auto);
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                label = getString(R.string.screen_display);
                break;
        }
        return label;
    }


    //使已打开的额外功能项呈现选中状态
    public List<Map<String, Object>> getExtraFuncItems() {
        List<Map<String, Object>> items = new ArrayList<>();

        for (Map.Entry<AcExtraFunc, Boolean> entry : acDevice.getExtraFuncStatus().entrySet()) {
            Map<String, Object> map = new HashMap<>();

            AcExtraFunc extraFuncWithProp = entry.getKey();
            String extraFuncText = getExtraFuncLabel(extraFuncWithProp);
            map.put("text", extraFuncText);
            // The value is unboxed, so a null status in the device map throws a
            // NullPointerException.
            if (entry.getValue()) {
                map.put("img", getClickIcon(extraFuncWithProp));
            } else {
                map.put("img", getNormalIcon(extraFuncWithProp));
            }
            items.add(map);
        }
        return items;
    }

    // 返回ac额外功能属性名的map List
    public List<Map<String, Object>> getExtraFuncItemsWithStatus() {
        List<Map<String, Object>> items = new ArrayList<>();

        for (Map.Entry<AcExtraFunc, Boolean> entry : acDevice.getExtraFuncStatus().entrySet()) {
            Map<String, Object> map = new HashMap<>();

            AcExtraFunc extraFuncWithProp = entry.getKey();
            map.put("name", extraFuncWithProp);
            String extraFuncText = getExtraFuncLabel(extraFuncWithProp);
            map.put("text", extraFuncText);

            // The value is unboxed, so a null status in the device map throws a
            // NullPointerException.
            boolean status = entry.getValue();
            // For sleep, the local sleepOn flag replaces the status the device reports, so the
            // grid shows what this screen last set. The same rule is stated where sleepOn is
            // declared.
            if (extraFuncWithProp == AcExtraFunc.EXTRA_OPT_SLEEP) {
                status = sleepOn;
            }
            map.put("status", status);
            map.put("offpic",getGrayIcon(extraFuncWithProp));
            if (status) {
                map.put("pic", getSelectedIcon(extraFuncWithProp));
            } else {
                map.put("pic", getUnselectedIcon(extraFuncWithProp));
            }
            items.add(map);
        }
        return items;
    }


    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        // This checks both null and isShowing, so it is a no-op when no dialog was ever created or
        // it is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing needs acDevice to be non-null whenever a callback was registered.
        // Otherwise this throws before the remaining cleanup runs.
        if (this.deviceChangeCallback != null) {
            this.acDevice.unsubscribeDeviceChangeNotification(this.deviceChangeCallback);
        }
        // Failures while unregistering the receiver are swallowed so that the teardown below still
        // runs, for example when the receiver was never registered.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
        releaseHue();
        cancelReset();
        // animationHelper must have been created by now, or this throws a NullPointerException and
        // super.onDestroy() is never reached.
        animationHelper.release();
        // Clears the clean start time so that no stale value is left behind after the screen is
        // destroyed.
        cleanStartTime = "";
        // The superclass teardown runs last, after the device subscription, the receiver and the
        // helpers have been released.
        super.onDestroy();
    }

    /**
     * Binds the air quality views and the click listener for the air quality panel. The views must
     * be looked up before showAirQuality runs, because it writes to them.
     */
    private void initViews(){
        findViewById(R.id.air_quality_layout).setOnClickListener(this);

        airQualityValue = (TextView) findViewById(R.id.tv_air_quality_score);
        airQualityLevel = (TextView) findViewById(R.id.tv_air_quality_level);
        cityRankingText = (TextView) findViewById(R.id.tv_city_ranking);
        nationalRankingText = (TextView) findViewById(R.id.tv_national_ranking);
        // Passing null, cast to pick the AirQualityDto overload, shows the panel's empty state
        // until real data arrives.
        showAirQuality((AirQualityDto) null);
    }

}
