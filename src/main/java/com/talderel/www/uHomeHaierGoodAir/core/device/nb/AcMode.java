/*
 * Turns the selection of an air conditioner operation mode into a command map. Each constant holds
 * the operationMode code. parseCommand first clears the PMV and half-degree flags, then sets fan
 * speed, electric heating and target temperature for the chosen mode, and last writes the mode
 * code. The target temperature comes from modelTemp when it is non-empty and otherwise from the
 * AcConst defaults. modelTemp is cleared after each call.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.nb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;

import java.util.Map;

/**
 * 空调引出的模式,数据点属性值-“1”为制冷、“2”为除湿、“6”为送风、“4”为制热、“0”为智能
 */
public enum AcMode implements Command {

    /**
     * SMART and PMV share code "0"; because instance() returns the first match in declaration
     * order, instance("0") always returns SMART.
     */
    REFRIGERATE(AcConst.CmdValue.ONE),// 制冷
    HEATING(AcConst.CmdValue.FOUR),// 制热
    DEHUMIDIFY(AcConst.CmdValue.TWO),// 除湿
    BLOWING(AcConst.CmdValue.SIX),// 送风
    SMART(AcConst.CmdValue.ZERO),// 智能
    PMV(AcConst.CmdValue.ZERO);// pmv

    /**
     * An enum constant is a single shared instance, so this field is shared by every caller of the
     * same mode. parseCommand resets it to "" at the end, so a non-empty value affects only the
     * next command.
     */
    private String modelTemp = "";
    private String code;

    private AcMode(String code) {
        if (code != null) {
            this.code = code;
        } else {
            throw new java.lang.IllegalArgumentException("code may not be null");
        }
    }

    /**
     * Does a linear search over the codes; an unknown or null code throws
     * IllegalArgumentException, and the message lists all codes, including "0" twice.
     */
    public static AcMode instance(final String code) {
        AcMode instance;
        for (AcMode value : values()) {
            if (value.code.equals(code)) {
                instance = value;
                return instance;
            }
        }
        StringBuilder buf = new StringBuilder();
        buf.append(AcMode.class.getSimpleName() + "[");
        for (AcMode value : values()) {
            buf.append(value.code).append(",");
        }
        buf.deleteCharAt(buf.length() - 1);
        buf.append("]");

        throw new IllegalArgumentException(code + " is not a constant in " + buf.toString());
    }

    /**
     * Trace for HEATING with empty modelTemp: pmvStatus "false", halfDegree "false",
     * electricHeating "true", targetTemperature "22", operationMode "4".
     */
    @Override
    public Map<String, String> parseCommand(@NonNull NbAirConditioner nbAirConditioner, @Nullable Object data) {
        Map<String, String> dps = nbAirConditioner.buildCommandMap();
        dps.put(AcConst.CmdName.PMVSTATUS, AcConst.CmdValue.boolFalse);
        dps.put(AcConst.CmdName.HALFDEGREESETTINGSTATUS, AcConst.CmdValue.boolFalse);
        // BLOWING sets the fan to "3" (low) and a target temperature, and leaves electric heating
        // unchanged in the map.
        if (this == BLOWING) {
            // 送风模式设置风速为低风
            dps.put(AcConst.CmdName.WINDSPEED, AcConst.CmdValue.THREE);
            if (TextUtils.isEmpty(modelTemp)) {
                dps.put(AcConst.CmdName.TARGETTEMPERATURE, AcConst.CmdValue.SETTING_BLOWING_DEFALT_TEMPRETURE);
            } else {
                dps.put(AcConst.CmdName.TARGETTEMPERATURE, modelTemp);
            }

        } else if (this == HEATING || this == SMART || this == PMV) {
            // PMV and SMART write the same keys with the same values: fan "5" (auto), pmvStatus
            // "true" overriding the earlier "false", heating off and target 26 or modelTemp.
            if (this == PMV) {
                // 智能模式设置风速为自动风
                dps.put(AcConst.CmdName.WINDSPEED, AcConst.CmdValue.FIVE);
                dps.put(AcConst.CmdName.PMVSTATUS, AcConst.CmdValue.boolTrue);
                if (TextUtils.isEmpty(modelTemp)) {
                    dps.put(AcConst.CmdName.TARGETTEMPERATURE, AcConst.CmdValue.SETTING_PMV_DEFALT_TEMPRETURE);
                } else {
                    dps.put(AcConst.CmdName.TARGETTEMPERATURE, modelTemp);
                }
                // 关闭电加热
                dps.put(AcConst.CmdName.ELECTRICHEATINGSTATUS, AcConst.CmdValue.boolFalse);
            } else if (this == SMART) {
                // 智能模式设置风速为自动风
                dps.put(AcConst.CmdName.WINDSPEED, AcConst.CmdValue.FIVE);
                dps.put(AcConst.CmdName.PMVSTATUS, AcConst.CmdValue.boolTrue);
                // 关闭电加热
                dps.put(AcConst.CmdName.ELECTRICHEATINGSTATUS, AcConst.CmdValue.boolFalse);
                if (TextUtils.isEmpty(modelTemp)) {
                    dps.put(AcConst.CmdName.TARGETTEMPERATURE, AcConst.CmdValue.SETTING_PMV_DEFALT_TEMPRETURE);
                } else {
                    dps.put(AcConst.CmdName.TARGETTEMPERATURE, modelTemp);
                }
            } else if (this == HEATING) {
                // 开启电加热
                dps.put(AcConst.CmdName.ELECTRICHEATINGSTATUS, AcConst.CmdValue.boolTrue);
                if (TextUtils.isEmpty(modelTemp)) {
                    dps.put(AcConst.CmdName.TARGETTEMPERATURE, AcConst.CmdValue.SETTING_HEATING_DEFALT_TEMPRETURE);
                } else {
                    dps.put(AcConst.CmdName.TARGETTEMPERATURE, modelTemp);
                }
            }
        } else {
            // 关闭电加热
            dps.put(AcConst.CmdName.ELECTRICHEATINGSTATUS, AcConst.CmdValue.boolFalse);
        }

        // Only REFRIGERATE and DEHUMIDIFY reach here without a temperature; they came through the
        // else branch above, which turned heating off.
        if (this == REFRIGERATE) {
            if (TextUtils.isEmpty(modelTemp)) {
                dps.put(AcConst.CmdName.TARGETTEMPERATURE, AcConst.CmdValue.SETTING_REFRIGERATE_DEFALT_TEMPRETURE);
            } else {
                dps.put(AcConst.CmdName.TARGETTEMPERATURE, modelTemp);
            }

        } else if (this == DEHUMIDIFY) {
            if (TextUtils.isEmpty(modelTemp)) {
                dps.put(AcConst.CmdName.TARGETTEMPERATURE, AcConst.CmdValue.SETTING_DEHUMIDIFY_DEFALT_TEMPRETURE);
            } else {
                dps.put(AcConst.CmdName.TARGETTEMPERATURE, modelTemp);
            }
        }

        // The mode code is written last so that no branch above can replace it.
        dps.put(AcConst.CmdName.OPERATIONMODE, getCode());
        // Clears the one-shot temperature so the next call on this shared constant falls back to
        // the default.
        modelTemp = "";
        return dps;
    }

    public String getCode() {
        return code;
    }
}
