/*
 * Maps device state enums for several appliance families to Android UI resources. Most methods
 * turn an enum value into a localized label through the Context's resources, and two methods
 * return drawable IDs for icons. Every method follows one pattern: it assigns a fallback resource
 * first, then overwrites it in a switch, so an enum value without a case gets the fallback instead
 * of an error. The methods share no state, can be called in any order, and look up resources
 * afresh on each call. Only getAcDeviceWindText looks at device data beyond the enum, through the
 * private hasSpeedWind check.
 */
package com.talderel.www.uHomeHaierGoodAir.core.util;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDirection;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcWind;

/**
 * Device Labels
 * 
 */
public class DeviceLabels {


    /**
     * 湿衣机工作模式的图表
     * 
     * @param mode 模式
     * @return 图标资源ID
     */
    public static int getAdhModeIcon(AdhMode mode) {

        // Fallback icon, which AUTO and every other AdhMode without a case below keep, because the
        // default branch leaves it unchanged.
        int icon = R.drawable.icon_equipment_adh_automatic_click;
        // Switching on a null mode throws NullPointerException, so callers must pass a value; the
        // same holds for every enum switch in this class.
        switch (mode) {
            case ENERGY:
                icon = R.drawable.icon_eco_click;
                break;
            case DRYING:
                icon = R.drawable.icon_drycloth_click;
                break;
            case BLOWING:
                icon = R.drawable.icon_equipment_adh_airsupply_click;
                break;
            case DEHUMIDIFY:
                icon = R.drawable.icon_equipment_adh_dehumidification_click;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * 湿衣机工作模式的Label
     * 
     * @param context 上下文
     * @param mode 模式
     * @return 文本内容
     */
    public static String getAdhModeText(Context context, AdhMode mode) {

        // Fallback label is the same auto string as the AUTO case, so AUTO and any unlisted mode
        // give identical text and the explicit AUTO case changes nothing.
        String tips = context.getResources().getString(R.string.device_adh_auto);
        switch (mode) {
            case ENERGY:
                tips = context.getResources().getString(R.string.device_adh_energy);
                break;
            case DRYING:
                tips = context.getResources().getString(R.string.device_adh_drying);
                break;
            case AUTO:
                tips = context.getResources().getString(R.string.device_adh_auto);
                break;
            case BLOWING:
                tips = context.getResources().getString(R.string.device_adh_blowing);
                break;
            case DEHUMIDIFY:
                tips = context.getResources().getString(R.string.device_adh_dehumidify);
                break;
            default:
                break;
        }

        return tips;
    }

    /**
     * 湿衣机风向的Label
     * 
     * @param context 上下文
     * @param direction 风向
     * @return 文本内容
     */
    public static String getAdhDirectionText(Context context, AdhDirection direction) {
        // ZERODIRECTION maps to the same auto-wind string as this fallback, so it and any unlisted
        // direction read the same.
        String tips = context.getResources().getString(R.string.device_adh_auto_wind);
        switch (direction) {
            case ZERODIRECTION:
                tips = context.getResources().getString(R.string.device_adh_auto_wind);
                break;
            case ONEDIRECTION:
                tips = context.getResources().getString(R.string.device_adh_45_wind);
                break;
            case TWODIRECTION:
                tips = context.getResources().getString(R.string.device_adh_90_wind);
                break;
            default:
                break;
        }
        return tips;
    }

    /**
     * 湿衣机风速的Label
     * 
     * @param context 上下文
     * @param wind 风速
     * @return 文本内容
     */
    public static String getAdhWindText(Context context, AdhWind wind) {

        // Only HIGH and LOW have cases, so any other AdhWind falls back to the high-wind label.
        String windText = context.getResources().getString(R.string.heigh_wind);
        switch (wind) {
            case HIGH:
                windText = context.getResources().getString(R.string.heigh_wind);
                break;
            case LOW:
                windText = context.getResources().getString(R.string.low_wind);
                break;
        }

        return windText;
    }

    /**
     * 空调工作模式的Label
     * 
     * @param context 上下文
     * @param mode 模式
     * @return 文本内容
     */
    public static String getAcModeText(Context context, Boolean hasFixedMode, AcMode mode) {
        // Every AcMode without a case below keeps this pmv fallback.
        String workModeText = context.getResources().getString(R.string.pmv);
        // hasFixedMode is unboxed only inside the PMV/SMART branch, so a null Boolean throws there
        // but is ignored for the other modes.
        switch (mode) {
            case PMV:
            case SMART:
                // PMV and SMART share one branch: when hasFixedMode is true both read as the smart
                // label, otherwise both read as the pmv label; for example, SMART with false
                // yields the pmv string.
                workModeText = hasFixedMode ? context.getResources().getString(R.string.device_smart) : context.getResources().getString(R.string.pmv);
                break;
            case DEHUMIDIFY:
                workModeText = context.getResources().getString(R.string.remove_water);
                break;
            case REFRIGERATE:
                workModeText = context.getResources().getString(R.string.make_cool);
                break;
            case HEATING:
                workModeText = context.getResources().getString(R.string.make_hot);
                break;
            case BLOWING:
                workModeText = context.getResources().getString(R.string.send_wind);
                break;
            default:
                break;
        }

        return workModeText;
    }

    /**
     * 空调风速
     * 
     * @param context 上下文
     * @return 文本内容
     */
    public static String getAcDeviceWindText(Context context, AirConditioner airConditioner) {
        // airConditioner must be non-null here, because getWind() is called before the null check
        // inside hasSpeedWind runs.
        String windText = context.getResources().getString(R.string.heigh_wind);
        // Each case chooses between a speed-worded and a wind-worded string by calling
        // hasSpeedWind again. For example, MEDIUM on a model accepted by either DeviceTypeHelper
        // check gives middle_speed, otherwise middle_wind. Wind values without a case keep the
        // heigh_wind fallback whatever the model.
        switch (airConditioner.getWind()) {
            case HIGH:
                windText = hasSpeedWind(airConditioner) ? context.getResources().getString(R.string.heigh_speed) : context.getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                windText = hasSpeedWind(airConditioner) ? context.getResources().getString(R.string.middle_speed) : context.getResources().getString(R.string.middle_wind);
                break;
            case LOW:
                windText = hasSpeedWind(airConditioner) ? context.getResources().getString(R.string.low_speed) : context.getResources().getString(R.string.low_wind);
                break;
            case AUTOMATIC:
                // AUTOMATIC chooses auto_wind_speed or auto_wind_wind; getAcWindText also returns
                // auto_wind_wind.
                windText = hasSpeedWind(airConditioner) ? context.getResources().getString(R.string.auto_wind_speed) : context.getResources().getString(R.string.auto_wind_wind);
                break;
        }

        return windText;
    }

    /**
     * Returns true only when the device has a cloud device whose product model passes
     * isFirstExcludedModel or isSecondExcludedModel. A missing device or cloud device yields
     * false, and the model string is passed to DeviceTypeHelper as is.
     */
    private static boolean hasSpeedWind(AirConditioner airConditioner) {
        return airConditioner != null && airConditioner.getCloudDevice() != null && (DeviceTypeHelper.getInstance().isFirstExcludedModel(airConditioner.getCloudDevice().getProductModel()) ||
                DeviceTypeHelper.getInstance().isSecondExcludedModel(airConditioner.getCloudDevice().getProductModel()));
    }

    /**
     * 模块机工作模式的Label
     * 
     * @param context 上下文
     * @param mode 模式
     * @return 文本内容
     */
    public static String getAmcModeText(Context context, AmcMode mode) {

        // Fallback is the smart label, the same as the SMART case, so any AmcMode without a case
        // also reads as smart.
        String tips = context.getResources().getString(R.string.device_smart);

        switch (mode) {
            case SMART:
                tips = context.getResources().getString(R.string.device_smart);
                break;
            case DEHUMIDIFY:
                tips = context.getResources().getString(R.string.remove_water);
                break;
            case PURIFY:
                tips = context.getResources().getString(R.string.purify);
                break;
            case HUMIDIFY:
                tips = context.getResources().getString(R.string.humidify);
                break;
            case PURIFY_HUMIDIFY:
                tips = context.getResources().getString(R.string.purify_humidify);
                break;
            case PURIFY_DEHUMIDIFY:
                tips = context.getResources().getString(R.string.purify_dehumidify);
                break;
            case BLOWING:
                tips = context.getResources().getString(R.string.send_wind);
                break;
        }

        return tips;
    }

    /**
     * 魔法环工作模式的Label<BR>
     * 
     * @param context 上下文
     * @param mode 模式
     * @return 文本内容
     */
    public static String getAmpModeText(Context context, AmpMode mode) {

        // Fallback is the high-wind string, so an AmpMode other than SLEEP, SMART or FAST_PURIFY
        // shows a wind label instead of a mode label.
        String tips = context.getResources().getString(R.string.heigh_wind);

        switch (mode) {
            case SLEEP:
                tips = context.getResources().getString(R.string.sleep);
                break;
            case SMART:
                // SMART is shown with the auto-wind label, not a smart label.
                tips = context.getResources().getString(R.string.auto_wind);
                break;
            case FAST_PURIFY:
                tips = context.getResources().getString(R.string.fast_purify);
                break;
        }

        return tips;
    }

    /**
     * 魔法环风速的Label
     * 
     * @param context 上下文
     * @param wind 风速
     * @return 文本内容
     */
    public static String getAmpWindText(Context context, AmpWind wind) {
        String windText = context.getResources().getString(R.string.heigh_wind);
        // SLEEP and FAST_PURIFY reuse the strings from getAmpModeText, so mode and wind can show
        // the same text for those values.
        switch (wind) {
            case HIGH:
                windText = context.getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                windText = context.getResources().getString(R.string.middle_wind);
                break;
            case LOW:
                windText = context.getResources().getString(R.string.low_wind);
                break;
            case SLEEP:
                windText = context.getResources().getString(R.string.sleep);
                break;
            case AUTOMATIC:
                windText = context.getResources().getString(R.string.auto_wind);
                break;
            case FAST_PURIFY:
                windText = context.getResources().getString(R.string.fast_purify);
                break;
        }
        return windText;
    }

    /**
     * AmcMB风速的Label
     * 
     * @param context 上下文
     * @param wind 风速
     * @return 文本内容
     */
    public static String getAmcMbWindText(Context context, AmcMBWind wind) {

        // Fallback equals the WIND_ONE label, so unlisted AmcMBWind values read as level one.
        String windText = context.getResources().getString(R.string.wind_one);
        switch (wind) {
            case WIND_ONE:
                windText = context.getResources().getString(R.string.wind_one);
                break;
            case WIND_TWO:
                windText = context.getResources().getString(R.string.wind_two);
                break;
            case WIND_THREE:
                windText = context.getResources().getString(R.string.wind_three);
                break;
            case WIND_FOUR:
                windText = context.getResources().getString(R.string.wind_four);
                break;
        }

        return windText;
    }

    /**
     * Fam风速的Label
     * 
     * @param context 上下文
     * @param mode 风速
     * @return 文本内容
     */
    public static String getFamWindText(Context context, FamWind mode) {

        // Fallback is the wind_one label, which none of the cases use, so an unlisted FamWind
        // shows a level-one label instead of one of the four below.
        String tips = context.getResources().getString(R.string.wind_one);

        switch (mode) {
            case SMART:
                tips = context.getResources().getString(R.string.device_smart);
                break;
            case HIGH:
                // HIGH maps to very_heigh_wind, not the heigh_wind string the other wind methods
                // use.
                tips = context.getResources().getString(R.string.very_heigh_wind);
                break;
            case MEDIUM:
                tips = context.getResources().getString(R.string.middle_wind);
                break;
            case MUTED:
                // MUTED reuses the sleep label.
                tips = context.getResources().getString(R.string.sleep);
                break;
        }

        return tips;
    }

    /**
     * 新风风速的Label
     * 
     * @param context 上下文
     * @param mode 风速
     * @return 文本内容
     */
    public static String getThcWindText(Context context, ThcWind mode) {

        // Fallback is wind_one; HIGH and LOW map to speed-worded strings, and any other ThcWind
        // keeps the fallback.
        String tips = context.getResources().getString(R.string.wind_one);

        switch (mode) {
            case HIGH:
                tips = context.getResources().getString(R.string.heigh_speed);
                break;
            case LOW:
                tips = context.getResources().getString(R.string.low_speed);
                break;
        }

        return tips;
    }

    /**
     * Maps ThcMode to a label: HOT gives total_hot, BYPASS gives by_pass, and any other value gets
     * the wind_one fallback.
     */
    public static String getThcModeText(Context context, ThcMode mode) {

        String tips = context.getResources().getString(R.string.wind_one);

        switch (mode) {
            case HOT:
                tips = context.getResources().getString(R.string.total_hot);
                break;
            case BYPASS:
                tips = context.getResources().getString(R.string.by_pass);
                break;
        }

        return tips;
    }

    /**
     * Returns a drawable resource ID: only BYPASS switches to the tf icon, while HOT and every
     * other ThcMode keep the qr icon.
     */
    public static int getThcModeIcon(ThcMode mode) {

        int icon = R.drawable.icon_equipment_qr_click;
        switch (mode) {
            case BYPASS:
                icon = R.drawable.icon_equipment_tf_click;
                break;
        }
        return icon;
    }

    /**
     * 空调(nb)工作模式的Label
     * 
     * @param context 上下文
     * @param mode 模式
     * @return 文本内容
     */
    public static String getNbAcModeText(Context context, com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcMode mode) {
        // Takes the nb package's AcMode, written out in full because the core.device.ac AcMode is
        // imported under the same simple name. Unlike getAcModeText, there is no hasFixedMode
        // choice here: PMV and SMART both give the pmv label, and so do unlisted modes.
        String workModeText = context.getResources().getString(R.string.pmv);
        switch (mode) {
            case PMV:
                workModeText = context.getResources().getString(R.string.pmv);
                break;
            case SMART:
                workModeText = context.getResources().getString(R.string.pmv);
                break;
            case DEHUMIDIFY:
                workModeText = context.getResources().getString(R.string.remove_water);
                break;
            case REFRIGERATE:
                workModeText = context.getResources().getString(R.string.make_cool);
                break;
            case HEATING:
                workModeText = context.getResources().getString(R.string.make_hot);
                break;
            case BLOWING:
                workModeText = context.getResources().getString(R.string.send_wind);
                break;
        }

        return workModeText;
    }

    /**
     * 空调风速模式的Label
     * 
     * @param context 上下文
     * @param wind 风速
     * @return 文本内容
     */
    public static String getAcWindText(Context context, AcWind wind) {
        // Maps the nb AcWind enum; AUTOMATIC gives auto_wind_wind, the same wind-worded label
        // getAcDeviceWindText picks for models without speed wording, and unlisted values get
        // heigh_wind.
        String windText = context.getResources().getString(R.string.heigh_wind);
        switch (wind) {
            case HIGH:
                windText = context.getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                windText = context.getResources().getString(R.string.middle_wind);
                break;
            case LOW:
                windText = context.getResources().getString(R.string.low_wind);
                break;
            case AUTOMATIC:
                windText = context.getResources().getString(R.string.auto_wind_wind);
                break;
        }

        return windText;
    }

    /**
     * 空调扩展功能的Label
     *
     * @param context 上下文
     * @param func 扩展功能
     * @return 文本内容，未知功能时为空字符串
     */
    public static String getAcExtraFuncText(Context context, AcExtraFunc func) {
        // Starts empty, so an unlisted AcExtraFunc returns an empty string that callers can check
        // with isEmpty(). Context.getString below reads the same resources as
        // getResources().getString.
        String text = "";
        switch (func) {
            case EXTRA_OPT_WIND_UP_DOWN:
                text = context.getString(R.string.wind_up_down);
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                text = context.getString(R.string.wind_left_right);
                break;
            case EXTRA_OPT_HEATING:
                text = context.getString(R.string.heating);
                break;
            case EXTRA_OPT_HEALTH:
                text = context.getString(R.string.health);
                break;
            case EXTRA_OPT_ELOCK:
                text = context.getString(R.string.lock);
                break;
            case EXTRA_OPT_MOVING:
                text = context.getString(R.string.moving);
                break;
            // EXTRA_OPT_CLEAN uses the air_control_autoclean resource, not a clean-named string.
            case EXTRA_OPT_CLEAN:
                text = context.getString(R.string.air_control_autoclean);
                break;
            case EXTRA_OPT_HUMIDIFY:
                text = context.getString(R.string.humidify);
                break;
            case EXTRA_OPT_NEW_WIND:
                text = context.getString(R.string.new_wind);
                break;
            case EXTRA_OPT_PURIFY:
                text = context.getString(R.string.purify);
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                text = context.getString(R.string.purify_auto);
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                text = context.getString(R.string.screen_display);
                break;
        }
        return text;
    }

}
