/*
 * Turns a work-mode choice into a command map that also carries the matching wind speed and, for
 * some modes, the humidity. instance maps a code back to a mode. parseCommand reads the device's
 * sleep state, picks the wind, sets humidity to automatic for smart, purify and blowing, and puts
 * the mode code last.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.Map;

public enum  AmcMode implements Command {
    SMART(AmcConst.CmdValue.MODE_SMART),
    PURIFY(AmcConst.CmdValue.MODE_PURIFY),
    HUMIDIFY(AmcConst.CmdValue.MODE_HUMIDIFY),
    PURIFY_HUMIDIFY(AmcConst.CmdValue.MODE_PURIFY_HUMIDIFY),
    DEHUMIDIFY(AmcConst.CmdValue.MODE_DEHUMIDIFY),
    PURIFY_DEHUMIDIFY(AmcConst.CmdValue.MODE_PURIFY_DEHUMIDIFY),
    BLOWING(AmcConst.CmdValue.MODE_BLOWING);

    private String code;

    private AmcMode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }
        this.code = code;
    }

    /**
     * 根据code获取AmcMode实例.
     *
     * @param code code
     * @return AmcMode实例
     */
    public static AmcMode instance(String code) {
        for (AmcMode mode : AmcMode.values()) {
            if (mode.code.equals(code)) {
                return mode;
            }
        }

        StringBuilder codes = new StringBuilder();
        codes.append(AmcMode.class.getSimpleName()).append("[");
        for (AmcMode mode : values()) {
            codes.append(mode.code).append(",");
        }
        codes.deleteCharAt(codes.length() - 1);
        codes.append("]");
        throw new IllegalArgumentException(code + " is not a constant in " + codes.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object mode) {
        Map<String, String> cmd = device.getDefaultParams();
        // The sleep check below needs an AmcDevice. For any other device the default parameters
        // come back with no mode, wind or humidity added.
        if (!(device instanceof AmcDevice)) {
            LogUtil.logVerbose("AmcDevice#parseCommand", "device is not AmcDevice");
            return cmd;
        }
        AmcDevice aFoyerdevice = (AmcDevice) device;
        aFoyerdevice.getWindForMode(this);
		//风速
		//智能模式时风速是自动的
        if(this==AmcMode.SMART){
            cmd.put(AmcConst.CmdName.SETTING_WIND, AmcWind.AUTOMATIC.getCode());
        }
        else cmd.put(AmcConst.CmdName.SETTING_WIND, AmcConst.CmdValue.WIND_MEDIUM);
        //睡眠开启时风速为静音
        if(aFoyerdevice.isSleepOn()){
            cmd.put(AmcConst.CmdName.SETTING_WIND, AmcConst.CmdValue.WIND_MUTED);
        }

		/*
         * 智能、净化、送风模式下湿度设为自动.
		 */
        switch (this) {
            case SMART:
                cmd.put(AmcConst.CmdName.SETTING_HUMIDITY, AmcHumidity.HUMIDITY_AU.getCode());
                break;
            case PURIFY:
                cmd.put(AmcConst.CmdName.SETTING_HUMIDITY, AmcHumidity.HUMIDITY_AU.getCode());
                break;
            case BLOWING:
                cmd.put(AmcConst.CmdName.SETTING_HUMIDITY, AmcHumidity.HUMIDITY_AU.getCode());
                break;
            default:
                break;
        }
        cmd.put(AmcConst.CmdName.SETTING_MODE, code);
        return cmd;
    }


    public String getCode() {
        return code;
    }
}
