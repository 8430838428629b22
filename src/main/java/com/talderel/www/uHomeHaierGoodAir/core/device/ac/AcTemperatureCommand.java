/*
 * Turns a requested air-conditioner temperature into the parameter map sent to the device. The
 * map's keys and encoding depend on the device's protocol version string. The factory create
 * builds an instance whose value is capped at 30. parseCommand then starts from the device's
 * default parameters and adds the temperature entries for that version.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;

import java.util.Map;

/**
 * {@link AcDevice} 温度命令
 */

public final class AcTemperatureCommand implements Command {

    private int temperature;

    private AcTemperatureCommand(int temperature){

        //最大值处理
        this.temperature = temperature;
        // Values above 30 are stored as 30, so create(35) keeps 30; lower values are kept exactly
        // as given.
        if (this.temperature > 30){
            this.temperature = 30;
        }
    }

    public static AcTemperatureCommand create(int temperature){
        return new AcTemperatureCommand(temperature);
    }

    @Override
    public Map<String, String> parseCommand(@NonNull AirDevice airDevice, @Nullable Object object) {

        Map<String, String> params;
        if ("2.18".equals(airDevice.getVersion())) {
            params = airDevice.getDefaultParams();
            // Version 2.18 sends the offset from 16, so 26 is sent as "10", together with a fixed
            // second entry.
            params.put("202003", (this.temperature - 16) + "");
            params.put("20200h", "302000");
        } else if ("2.18new".equals(airDevice.getVersion())) {
            params = airDevice.getDefaultParams();
            // For 2.18new the offset from 16 is sent only when the type id is a heat pump; any
            // other type sends "0".
            String targetTemperature = DeviceTypeHelper.getInstance().isHeatPumpId(airDevice.getTypeId()) ?
                    (this.temperature - 16) + "" : 0 + "";
            params.put("targetTemperature", targetTemperature);
            params.put("halfDegreeSettingStatus", "false");

        } else if ("2.18snew".equals(airDevice.getVersion())) {
            params = airDevice.getDefaultParams();
            // For 2.18snew the raw value, not an offset, is sent only for a humidifier type id;
            // any other type sends "0".
            String targetTemperature = DeviceTypeHelper.getInstance().isHumidifierId(airDevice.getTypeId()) ?
                    this.temperature + "" : 0 + "";
            params.put("targetTemperature", targetTemperature);
            params.put("halfDegreeSettingStatus", "false");

        } else {
            params = airDevice.getDefaultParams();
            // Any other version string, including null, sends the raw stored temperature under
            // this key.
            params.put("20200E", temperature + "");
        }
        return params;
    }

    public int getTemperature() {
        return temperature;
    }
}
