package com.galdarix.uhome.usdk.api;

/**
 * Appliance categories the SDK knows (a device's type, and the filter for interested types).
 */
public enum uSDKDeviceTypeConst {
    ALL_TYPE,
    FRIDGE,
    SPLIT_AIRCONDITION,
    PACKAGE_AIRCONDITION,
    PULSATOR_WASHING_MACHINE,
    DRUM_WASHING_MACHINE,
    WATER_HEATER,
    MICRO_WAVE_OVEN,
    WINE_CABINET,
    RANGE_HOOD,
    DISH_WASHING_MACHINE,
    DISINFECTION_CABINET,
    RESERVE,
    COMMERCIAL_AIRCONDITION,
    TV,
    HOME_ENTERTAINMENT_EQUIPMENT,
    LIGHTING,
    SECURITY_EQUIPMENT,
    VIDEO_SURVEILLANCE,
    SENSOR,
    SMART_HOME,
    MEDICAL_CARE,
    AIR_CUBE,
    AIR_PURIFIER,
    GAS_WATER_HEATER,
    HEAT_PUMP,
    HEATING_FURNACE,
    SOLAR_WATER_HEATER,
    STEAM_BOX,
    OVEN,
    COOKING,
    COFFEE_MAKER,
    REFRIDGERATOR,
    WATER_MACHINE,
    WATER_PURIFIER,
    MEDICAL_CABINET,
    CONTROL_TERMINAL,
    SMART_ROUTER,
    ROUTING_MODULE,
    UNKNOWN;

    public String getValue() {
        return name();
    }

    /** The constant of that name; UNKNOWN for a name the SDK does not list. */
    public static uSDKDeviceTypeConst getInstance(String name) {
        if (name != null) {
            for (uSDKDeviceTypeConst t : values()) {
                if (t.name().equalsIgnoreCase(name)) {
                    return t;
                }
            }
        }
        return UNKNOWN;
    }
}
