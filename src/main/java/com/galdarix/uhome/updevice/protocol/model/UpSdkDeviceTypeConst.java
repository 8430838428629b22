/*
 * Lists the device categories this layer knows, each paired with a Chinese display label and the
 * SDK device-type constant of the same identifier. The label is read through getName and the SDK
 * value through convert2uSDKDeviceTypeConst; both are set once when the enum class initializes and
 * never change. Conversion runs only from this enum to the SDK, since the enum declares no reverse
 * lookup. Besides the appliance categories the list holds ALL_TYPE, RESERVE and UNKNOWN, all kept
 * in a fixed declared order.
 */
package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;

public enum UpSdkDeviceTypeConst {

	/**
	 * ALL_TYPE is declared first, so its ordinal() is 0; values() returns the constants in this
	 * declared order, and inserting an entry anywhere shifts the ordinal of every entry after it.
	 */
	ALL_TYPE("所有",uSDKDeviceTypeConst.ALL_TYPE),         //所有
	/**
	 * Each entry passes the label first and the SDK constant second; the trailing comment only
	 * repeats the label and has no effect on any value.
	 */
	FRIDGE("冰箱",uSDKDeviceTypeConst.FRIDGE),    //冰箱
    SPLIT_AIRCONDITION("分体空调", uSDKDeviceTypeConst.SPLIT_AIRCONDITION), //分体空调
    PACKAGE_AIRCONDITION("柜机空调", uSDKDeviceTypeConst.PACKAGE_AIRCONDITION), //柜机空调
    PULSATOR_WASHING_MACHINE("波轮洗衣机", uSDKDeviceTypeConst.PULSATOR_WASHING_MACHINE),         //波轮洗衣机
    DRUM_WASHING_MACHINE("滚筒洗衣机", uSDKDeviceTypeConst.DRUM_WASHING_MACHINE),           //滚筒洗衣机
    WATER_HEATER("电热水器", uSDKDeviceTypeConst.WATER_HEATER),        //电热水器
    MICRO_WAVE_OVEN("微波炉", uSDKDeviceTypeConst.MICRO_WAVE_OVEN),                                                                                                                                                                                                                        //微波炉
    WINE_CABINET("酒柜", uSDKDeviceTypeConst.WINE_CABINET),                                                                                                                                                                                                                                  //酒柜
    RANGE_HOOD("油烟机", uSDKDeviceTypeConst.RANGE_HOOD),                                                                                                                                                                                                                                    //油烟机
    DISH_WASHING_MACHINE("洗碗机", uSDKDeviceTypeConst.DISH_WASHING_MACHINE),                                                                                                                                                                                                              //洗碗机
    DISINFECTION_CABINET("消毒柜", uSDKDeviceTypeConst.DISINFECTION_CABINET),                                                                                                                                                                                                               //消毒柜
    /**
     * RESERVE is an ordinary entry like the others: it has its own label and SDK constant and is
     * returned by values() and by valueOf("RESERVE").
     */
    RESERVE("保留",uSDKDeviceTypeConst.RESERVE),                                                                                                                                                                                                                                                   //保留
    COMMERCIAL_AIRCONDITION("商用空调", uSDKDeviceTypeConst.COMMERCIAL_AIRCONDITION),                                                                                                                                                                                                           //商用空调
    TV("电视", uSDKDeviceTypeConst.TV),                                                                                                                                                                                                                                                      //电视
    HOME_ENTERTAINMENT_EQUIPMENT("娱乐设备", uSDKDeviceTypeConst.HOME_ENTERTAINMENT_EQUIPMENT),                                                                           //娱乐设备
    LIGHTING("灯光照明", uSDKDeviceTypeConst.LIGHTING),                                                                                                                                                                                                                                      //灯光照明
    SECURITY_EQUIPMENT("安全防范", uSDKDeviceTypeConst.SECURITY_EQUIPMENT),                                                                                                                                                                                                                 //安全防范
    VIDEO_SURVEILLANCE("视频监控", uSDKDeviceTypeConst.VIDEO_SURVEILLANCE),                                                                                                                                                                                                                 //视频监控
    SENSOR("传感器", uSDKDeviceTypeConst.SENSOR),                                                                                                                                                                                                                                                   //传感器
    SMART_HOME("智能家居", uSDKDeviceTypeConst.SMART_HOME),                                                                                                                                                                                                                                   //智能家居
    MEDICAL_CARE("医疗保健", uSDKDeviceTypeConst.MEDICAL_CARE),                                                                                                                                                                                                                        //医疗保健
    /**
     * Every entry names the SDK constant with exactly its own identifier, for example
     * REFRIDGERATOR maps to uSDKDeviceTypeConst.REFRIDGERATOR; keeping that pattern lets the two
     * enums be matched by name when reading or adding entries.
     */
    REFRIDGERATOR("冷柜", uSDKDeviceTypeConst.REFRIDGERATOR),                                                                                                                                                                                                                                    //冷柜
    MEDICAL_CABINET("医用柜", uSDKDeviceTypeConst.MEDICAL_CABINET),                                                                                                                                                                                                        //医用柜
    GAS_WATER_HEATER("燃气热水器", uSDKDeviceTypeConst.GAS_WATER_HEATER),                                                                                                          //燃气热水器
    HEATING_FURNACE("采暖炉", uSDKDeviceTypeConst.HEATING_FURNACE),                                                                                                                                                                                                                                 //采暖炉
    STEAM_BOX("蒸箱", uSDKDeviceTypeConst.STEAM_BOX),                                                                                                                                                                                                                                          //蒸箱
    COFFEE_MAKER("咖啡机", uSDKDeviceTypeConst.COFFEE_MAKER),                                                                                                                                                                                                                                    //咖啡机
    WATER_MACHINE("饮水机", uSDKDeviceTypeConst.WATER_MACHINE),                                                                                                                                                                                                                                //饮水机
    COOKING("灶具", uSDKDeviceTypeConst.COOKING),                                                                                                                                                                                                                                                    //灶具
    OVEN("烤箱", uSDKDeviceTypeConst.OVEN),                                                                                                                                                                                                                                                          //烤箱
    ROUTING_MODULE("路由模块", uSDKDeviceTypeConst.ROUTING_MODULE),                                                                                                                                                                                        //路由模块
    CONTROL_TERMINAL("控制终端", uSDKDeviceTypeConst.CONTROL_TERMINAL),                                                                                                                                                                                 //控制终端
	/**
	 * From here down the entries carry no trailing comment; their labels still come only from the
	 * first constructor argument.
	 */
	WATER_PURIFIER("净水机", uSDKDeviceTypeConst.WATER_PURIFIER),
	SOLAR_WATER_HEATER("太阳能热水器",uSDKDeviceTypeConst.SOLAR_WATER_HEATER),
    HEAT_PUMP("热泵", uSDKDeviceTypeConst.HEAT_PUMP),
    SMART_ROUTER("智能路由器", uSDKDeviceTypeConst.SMART_ROUTER),
    AIR_PURIFIER("空气净化器", uSDKDeviceTypeConst.AIR_PURIFIER),
	/**
	 * AIR_CUBE is the last appliance entry; the blank line after it separates UNKNOWN visually
	 * only.
	 */
	AIR_CUBE("空气魔方", uSDKDeviceTypeConst.AIR_CUBE),

    /**
     * The semicolon after UNKNOWN ends the constant list; a new type added above it needs both a
     * label and an SDK constant, because the single constructor takes exactly those two.
     */
    UNKNOWN("未知", uSDKDeviceTypeConst.UNKNOWN);

	/**
	 * Display label returned by getName, unlike the built-in name(), which yields the identifier
	 * such as FRIDGE and is what valueOf expects.
	 */
	private final String name;
	/**
	 * SDK constant stored per entry, so conversion is a plain field read with no lookup.
	 */
	private final uSDKDeviceTypeConst uSdkEnum;
	/**
	 * Enum constructors are implicitly private, so only the constant list above creates instances,
	 * once each at class initialization.
	 */
	UpSdkDeviceTypeConst(String name,uSDKDeviceTypeConst uSdkEnum){
		this.name = name;
		this.uSdkEnum = uSdkEnum;
	}

	/**
	 * For FRIDGE this returns the Chinese label given in its declaration, not the string FRIDGE.
	 */
	public String getName(){
		return this.name;
	}
	
	/**
	 * Returns the stored SDK constant, e.g. WATER_HEATER gives uSDKDeviceTypeConst.WATER_HEATER;
	 * the same object comes back on every call.
	 */
	public uSDKDeviceTypeConst convert2uSDKDeviceTypeConst(){
		return uSdkEnum;
	}
}
