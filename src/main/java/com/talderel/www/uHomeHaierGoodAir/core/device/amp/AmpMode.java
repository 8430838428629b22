/*
 * Standby, smart, sleep and fast-purify modes of the device, each keyed by its mode value code.
 * instance maps a reported mode value to a constant, and parseCommand builds the command map for
 * switching to that mode, always pairing the mode entry with a matching wind speed entry.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;

import java.util.Map;

/**
 * 设备状态
 */
public enum AmpMode implements Command{
    /**
     * 待机
     */
    NONE(AmpConst.CmdValue.MODE_NONE),

    /**
     * 智能
     */
    SMART(AmpConst.CmdValue.MODE_AUTO),

    /**
     * 静谧
     */
    SLEEP(AmpConst.CmdValue.MODE_SLEEP),

    /**
     * 急速净化
     */
    FAST_PURIFY(AmpConst.CmdValue.MODE_FAST_PURIFY);
    /**
     * Mode value from AmpConst.CmdValue, e.g. 321001 for SMART; instance matches against it.
     */
    private String code;

    AmpMode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code may not be null");
        }

        this.code = code;
    }

    /**
     * Returns the first constant whose code equals the argument; otherwise throws with a message
     * listing all four codes, e.g. "AmpMode[321000,321001,321002,321009]".
     */
    public static AmpMode instance(String code) {
        for (AmpMode constant : AmpMode.values()) {
            if (constant.code.equals(code)) {
                return constant;
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(AmpMode.class.getSimpleName()).append("[");
        for (AmpMode kind : AmpMode.values()) {
            sb.append(kind.code).append(",");
        }

        sb.deleteCharAt(sb.length() - 1);   // 去掉最后一个逗号
        sb.append("]");

        throw new IllegalArgumentException(code + " is not a constant in " + sb.toString());
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice amp, @Nullable Object param) {
        Map<String, String> cmdMap = amp.getDefaultParams();

        // For any other AirDevice the default parameters come back without mode or wind entries.
        if (amp instanceof AmpDevice) {
            switch (this) {
                // Each of these modes fixes its wind: smart goes with automatic wind, sleep with
                // low, fast purify with high.
                case SMART: {
                    cmdMap.put(AmpConst.CmdName.MODE, AmpConst.CmdValue.MODE_AUTO);
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_AUTO);
                    break;
                }
                case SLEEP: {
                    cmdMap.put(AmpConst.CmdName.MODE, AmpConst.CmdValue.MODE_SLEEP);
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_LOW);
                    break;
                }
                case FAST_PURIFY: {
                    cmdMap.put(AmpConst.CmdName.MODE, AmpConst.CmdValue.MODE_FAST_PURIFY);
                    cmdMap.put(AmpConst.CmdName.WIND, AmpConst.CmdValue.WIND_HIGH);
                    break;
                }
                case NONE: {
                    cmdMap.put(AmpConst.CmdName.MODE, AmpConst.CmdValue.MODE_NONE);
                    // Standby has no fixed wind; it asks the device for its default wind and sends
                    // that constant's code, e.g. 321001 when that default is MEDIUM.
                    cmdMap.put(AmpConst.CmdName.WIND, ((AmpDevice) amp).getDefaultWind().getCode());
                    break;
                }
            }
        }

        return cmdMap;
    }

    public String getCode() {
        return code;
    }
}
