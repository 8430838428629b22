/*
 * Builds flat display records from live air-appliance device objects, one record per device.
 * fromDevice tests the device against eleven types with instanceof and hands it to that type's
 * converter. Each converter copies identity data (name, class name, MAC, ClassInfo, room name,
 * location id) and the first alarm code. It then packs type-specific readings into the shared
 * setting, mode, speed and level slots, so what those numbers mean depends on the device type.
 * getLocationId and getClassInfo repeat the same type test to read one property without building a
 * record, and qualityIconRes and humidityValue turn enum values into an icon resource id or a
 * plain number.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcHumidity;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.utils.RoomOptimizeStatus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 设备item内容。
 */
public class DeviceItemInfo {

    /**
     * Debug使用的TAG
     */
    private static final String TAG = "DeviceItemInfo";

    /**
     * 无效的默认值
     */
    public static final int INVALID_VALUE = -1;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;

    /**
     * Icon的resId
     */
    public int iconResId = R.drawable.indoor_pm25_excellent;

    /**
     * 设备的ClassInfo，其名字用作房间名
     */
    public ClassInfo classInfo;

    /**
     * 上层业务设备
     */
    public DeviceItemInfo parent;

    /**
     * 设备名字
     */
    public String deviceName;

    /**
     * 设备类名
     */
    public String deviceClassName;

    /**
     * 设备所在区域
     */
    public String roomName;

    /**
     * 设备所在城市的名字 (城市行用它, 设备行为空)
     */
    public String cityName;

    /**
     * 设备的所在地
     */
    public String locationId;

    /**
     * mac地址。
     */
    public String mac;

    /**
     * Shared numeric slot whose meaning depends on the converter. It holds indoor temperature for
     * AirConditioner, NbAirConditioner, AmcDevice, AmcMBDevice, FamDevice and AdhDevice, a PM2.5
     * reading for AmpDevice, and getPmValue for ThcAirDevice. DapDevice, AdDevice and ApDevice
     * leave it at -1, so check the device type before reading it.
     */
    public int setting = -1;
    /**
     * Humidity slot. It comes from getHumidity for DapDevice, AmpDevice and AmcMBDevice, from
     * getIndoorHumidity for FamDevice and AdhDevice, and from humidityValue for AmcDevice. For
     * AmcDevice a -1 can mean HUMIDITY_AU rather than unset.
     */
    public int mode = -1;
    /**
     * Particulate or other reading, filled per type. It is indoor PM2.5 for NbAirConditioner and
     * AdhDevice, getPm for AdDevice, getPm25Value or getPm25 for DapDevice and AmcDevice, PM10 for
     * AmpDevice, getDustAirQuality for AmcMBDevice, getIndoorPm2p5Value for FamDevice and
     * getDelayTime for ThcAirDevice. AirConditioner and ApDevice leave it at -1.
     */
    public int speed = -1;

    /**
     * 设备状态信息
     */
    public int statusResId = R.string.device_status_offline;

    /**
     * Of the converters here, only fromAmpDevice sets this slot, from getInvalidPm25 cast to int.
     * Every other record keeps -1.
     */
    public int level = -1;

    /**
     * No converter in this class assigns this field, so a freshly converted record carries -1.
     * toString prints it.
     */
    public int mType = -1;

    public RoomOptimizeStatus roomOptimizeStatus;

    /**
     * 复制接口
     * @return 结果
     * @throws CloneNotSupportedException 异常
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String ip;

    /**
     * Every converter stores the source object here, so the record keeps a reference to the live
     * device. The numbers in the other fields are values read once at conversion and do not follow
     * later device changes.
     */
    public UpDevice device;

    /**
     * Set from getAirQualityLevel for NbAirConditioner and from getAirQuality for ApDevice,
     * AmcMBDevice, FamDevice, AdhDevice and ThcAirDevice. DapDevice and AmcDevice instead turn
     * their air quality into iconResId and leave this field null.
     */
    public AirQuality airQuality;

    /**
     * 首个报警码, 默认null
     */
    public String alarmCode;

    /**
     * 标志位，默认0
     */
    public int flag =0;

    /**
     * Maps a connection state to a Chinese label: offline, not connected, connecting, connected
     * and running. Any other constant also gets the offline label. Because this is a switch on an
     * enum, a null status throws NullPointerException.
     */
    @Deprecated
    public static String statusText(UpSdkDeviceStatusConst status) {
        switch (status) {
            case OFFLINE:
                return "离线中";
            case UNCONNECT:
                return "未连接";
            case CONNECTING:
                return "连接中";
            case CONNECTED:
                return "连接成功";
            case READY:
                return "运行中";
            default:
                return "离线中";
        }
    }

    /**
     * UpDevice转成DeviceItemInfo。
     * @param device UpDevice
     * @return DeviceItemInfo
     */
    public static DeviceItemInfo fromDevice(UpDevice device) {
        // Returns null for a null device or for a type outside the chain. The first matching
        // instanceof branch wins, so if one listed type extends another, this order decides which
        // converter runs; keep it in step with getLocationId and getClassInfo.
        DeviceItemInfo itemInfo = null;
        if (device != null) {
            if (device instanceof AirConditioner) {
                itemInfo = fromAirConditioner((AirConditioner) device);
            } else if (device instanceof DapDevice) {
                itemInfo = fromDapDevice((DapDevice) device);
            } else if (device instanceof AmcDevice) {
                itemInfo = fromAmcDevice((AmcDevice) device);
            } else if (device instanceof AmpDevice) {
                itemInfo = fromAmpDevice((AmpDevice) device);
            } else if (device instanceof ApDevice) {
                itemInfo = fromApDevice((ApDevice) device);
            } else if (device instanceof AmcMBDevice) {
                itemInfo = fromAmcMBDevice((AmcMBDevice) device);
            } else if (device instanceof FamDevice) {
                itemInfo = fromFamDevice((FamDevice) device);
            } else if (device instanceof AdhDevice) {
                itemInfo = fromAdhDevice((AdhDevice) device);
            } else if (device instanceof AdDevice) {
                itemInfo = fromAdDevice((AdDevice) device);
            } else if (device instanceof ThcAirDevice) {
                itemInfo = fromThcAirDevice((ThcAirDevice) device);
            } else if (device instanceof NbAirConditioner) {
                itemInfo = fromNbAirConditioner((NbAirConditioner) device);
            }

        }

        return itemInfo;
    }
    /**
     * NbAirConditioner转成DeviceItemInfo。
     * @param device NbAirConditioner
     * @return DeviceItemInfo.
     */
    public static DeviceItemInfo fromNbAirConditioner(NbAirConditioner device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        // Class.toString prefixes the kind, so this stores a string such as "class " followed by
        // the fully qualified name, not the simple name.
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.classInfo = device.getClassInfo();
        // A null device name becomes an empty string, so deviceName is never null on a converted
        // record.
        deviceItemInfo.deviceName = device.getName() == null
                ? (""): device.getName();
        deviceItemInfo.airQuality = device.getAirQualityLevel();
        // This type reads getCityCode, while every other converter and getLocationId read
        // getCityCode3; keep the two places in step.
        deviceItemInfo.locationId = device.getCityCode();
        // getClassInfo must return non-null here or this line throws NullPointerException. A null
        // name gives roomName "". roomName holds the name as it was now and does not follow later
        // changes to classInfo.
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        deviceItemInfo.mac = device.getMac();
        deviceItemInfo.setting = device.getIndoorTemperature();
        //室内PM25
        deviceItemInfo.speed = device.getIndoorPm25();
        return deviceItemInfo;

    }

    /**
     * Converts an AdDevice. Only speed is filled with a reading (getPm); setting and mode stay -1,
     * and airQuality is not copied.
     */
    public static DeviceItemInfo fromAdDevice(AdDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.classInfo = device.getClassInfo();
        deviceItemInfo.speed = device.getPm();
        deviceItemInfo.deviceName = device.getName() == null
                ? (""): device.getName();
        deviceItemInfo.mac = device.getMac();
        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();

        // The alarm list is read through a WeakReference. If get() or getAlarmInfos yields null,
        // the NullPointerException is caught and printed, and alarmCode stays null; the same block
        // appears in every converter except fromNbAirConditioner.
        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            // Only the first entry's code is kept, so with alarms A and B the record gets A's
            // code. An empty list leaves alarmCode null.
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return deviceItemInfo;
    }

    /**
     * Converts an AirConditioner. Besides identity and alarm code it records only indoor
     * temperature in setting; mode and speed stay -1.
     */
    public static DeviceItemInfo fromAirConditioner(AirConditioner device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.classInfo = device.getClassInfo();
        deviceItemInfo.deviceName = device.getName() == null
                ? (""): device.getName();
        deviceItemInfo.mac = device.getMac();

        deviceItemInfo.setting = device.getIndoorTemp();
        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();

        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return deviceItemInfo;
    }

    /**
     * Converts a DapDevice. Its air quality sets the icon rather than the airQuality field, and
     * humidity and PM2.5 go into mode and speed after the alarm lookup.
     */
    public static DeviceItemInfo fromDapDevice(DapDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.classInfo = device.getClassInfo();
        // qualityIconRes switches on the value, so a null air quality here throws
        // NullPointerException before the record is returned.
        deviceItemInfo.iconResId = qualityIconRes(device.getAirQuality());
        deviceItemInfo.deviceName = device.getName() == null
                ? (""): device.getName();

        deviceItemInfo.mac = device.getMac();

        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        deviceItemInfo.mode = device.getHumidity();
        deviceItemInfo.speed = device.getPm25Value();
        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        return deviceItemInfo;
    }

    /**
     * Converts an AmcDevice. Its humidity is an enum level turned into a number, and its
     * temperature is cast down to an int.
     */
    public static DeviceItemInfo fromAmcDevice(AmcDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.classInfo = device.getClassInfo();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.iconResId = qualityIconRes(device.getAirQuality());
        deviceItemInfo.deviceName = device.getName() == null
                ? ("") : device.getName();

        deviceItemInfo.mac = device.getMac();
        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Example: HUMIDITY_55 gives mode 55, HUMIDITY_AU gives -1 and HUMIDITY_CO gives -2.
        deviceItemInfo.mode = humidityValue(device.getHumidityLevel());
        // The int cast drops any fraction toward zero, so 23.7 is stored as 23 and -0.5 as 0.
        deviceItemInfo.setting = (int) device.getTemperature();
        deviceItemInfo.speed = device.getPm25();
        return deviceItemInfo;
    }

    /**
     * Converts an AmpDevice, the one type whose setting carries a particulate value instead of a
     * temperature. It is also the one type that fills level.
     */
    public static DeviceItemInfo fromAmpDevice(AmpDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.deviceName = device.getName() == null
                ? ("") : device.getName();
        deviceItemInfo.classInfo = device.getClassInfo();

        deviceItemInfo.speed = device.getPm10();
        deviceItemInfo.mode = device.getHumidity();
        // setting holds PM2.5 here while speed holds PM10. A consumer that reads setting as
        // temperature for every type would show PM2.5 for these devices.
        deviceItemInfo.setting = (int) device.getPm25();
        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        deviceItemInfo.mac = device.getMac();
        deviceItemInfo.level = (int) device.getInvalidPm25();
        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return deviceItemInfo;
    }

    /**
     * Converts an ApDevice. No numeric slot is filled; the record carries identity, airQuality and
     * the first alarm code, with setting, mode and speed at -1.
     */
    public static DeviceItemInfo fromApDevice(ApDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.deviceName = device.getName() == null
                ? ("") : device.getName();
        deviceItemInfo.classInfo = device.getClassInfo();

        deviceItemInfo.airQuality = device.getAirQuality();
        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        deviceItemInfo.mac = device.getMac();

        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return deviceItemInfo;
    }

    /**
     * Converts an AmcMBDevice. Humidity, temperature cast to int, and dust air quality fill mode,
     * setting and speed after the alarm lookup.
     */
    public static DeviceItemInfo fromAmcMBDevice(AmcMBDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.deviceName = device.getName() == null
                ? ("") : device.getName();
        deviceItemInfo.classInfo = device.getClassInfo();

        deviceItemInfo.airQuality = device.getAirQuality();
        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        deviceItemInfo.mac = device.getMac();

        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        deviceItemInfo.mode = device.getHumidity();
        deviceItemInfo.setting = (int) device.getTemp();
        deviceItemInfo.speed = device.getDustAirQuality();

        return deviceItemInfo;
    }

    /**
     * Converts a FamDevice, copying airQuality and indoor humidity, temperature and PM2.5 into
     * mode, setting and speed.
     */
    public static DeviceItemInfo fromFamDevice(FamDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.deviceName = device.getName() == null
                ? ("") : device.getName();
        deviceItemInfo.classInfo = device.getClassInfo();

        deviceItemInfo.airQuality = device.getAirQuality();

        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        deviceItemInfo.mac = device.getMac();

        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        deviceItemInfo.mode = device.getIndoorHumidity();
        deviceItemInfo.setting = (int) device.getIndoorTemperature();
        deviceItemInfo.speed = device.getIndoorPm2p5Value();
        return deviceItemInfo;
    }

    /**
     * Converts an AdhDevice in the same layout as fromFamDevice, reading indoor PM2.5 through
     * getIndoorPm25.
     */
    public static DeviceItemInfo fromAdhDevice(AdhDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.deviceName = device.getName() == null
                ? ("") : device.getName();
        deviceItemInfo.classInfo = device.getClassInfo();

        deviceItemInfo.airQuality = device.getAirQuality();

        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        deviceItemInfo.mac = device.getMac();

        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        deviceItemInfo.mode = device.getIndoorHumidity();
        deviceItemInfo.setting = (int) device.getIndoorTemperature();
        deviceItemInfo.speed = device.getIndoorPm25();
        return deviceItemInfo;
    }

    /**
     * Converts a ThcAirDevice. Here setting and speed hold getPmValue and getDelayTime rather than
     * temperature and particulates, and mode stays -1.
     */
    public static DeviceItemInfo fromThcAirDevice(ThcAirDevice device) {

        DeviceItemInfo deviceItemInfo = new DeviceItemInfo();
        deviceItemInfo.device = device;
        deviceItemInfo.deviceClassName = device.getClass().toString();
        deviceItemInfo.deviceName = device.getName() == null
                ? ("") : device.getName();
        deviceItemInfo.classInfo = device.getClassInfo();

        deviceItemInfo.airQuality = device.getAirQuality();

        deviceItemInfo.locationId = device.getCityCode3();
        deviceItemInfo.roomName = device.getClassInfo().getName() == null
                ? ("") : device.getClassInfo().getName();
        deviceItemInfo.mac = device.getMac();

        WeakReference<List<AirDeviceAlarmInfo>> alarmInfoListReference = new WeakReference<>(device.getAlarmInfos());
        try {
            if (alarmInfoListReference.get().size() > 0) {
                deviceItemInfo.alarmCode = alarmInfoListReference.get().get(0).getAlarmCode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        deviceItemInfo.setting = (int) device.getPmValue();
        deviceItemInfo.speed = device.getDelayTime();
        return deviceItemInfo;
    }

    /**
     * Picks an icon for LEVEL2 to LEVEL6. Any other constant falls to the excellent icon, which is
     * also iconResId's default, so a record that never had an icon set looks the same as a
     * top-level one. A null argument throws NullPointerException because this is an enum switch.
     */
    public static int qualityIconRes(AirQuality airQuality) {
        switch (airQuality) {
            case LEVEL2:
                return R.drawable.indoor_pm25_good;
            case LEVEL3:
                return R.drawable.indoor_pm25_light;
            case LEVEL4:
                return R.drawable.indoor_pm25_medium;
            case LEVEL5:
                return R.drawable.indoor_pm25_heavy;
            case LEVEL6:
                return R.drawable.indoor_pm25_servere;
            default:
                return R.drawable.indoor_pm25_excellent;
        }
    }

    /**
     * Compares with == rather than switching, so a null level does not throw and falls through to
     * -3, as any unlisted constant does. The numeric levels map to their own numbers, and
     * HUMIDITY_AU and HUMIDITY_CO map to -1 and -2. The -1 result equals INVALID_VALUE and the
     * default of mode.
     */
    private static int humidityValue(AmcHumidity humidityLevel) {
        return (humidityLevel == AmcHumidity.HUMIDITY_40) ? 40
                : (humidityLevel == AmcHumidity.HUMIDITY_45) ? 45
                : (humidityLevel == AmcHumidity.HUMIDITY_50) ? 50
                : (humidityLevel == AmcHumidity.HUMIDITY_55) ? 55
                : (humidityLevel == AmcHumidity.HUMIDITY_60) ? 60
                : (humidityLevel == AmcHumidity.HUMIDITY_65) ? 65
                : (humidityLevel == AmcHumidity.HUMIDITY_70) ? 70
                : (humidityLevel == AmcHumidity.HUMIDITY_75) ? 75
                : (humidityLevel == AmcHumidity.HUMIDITY_80) ? 80
                : (humidityLevel == AmcHumidity.HUMIDITY_AU) ? -1
                : (humidityLevel == AmcHumidity.HUMIDITY_CO) ? -2 : -3;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null". A fresh record gives "LocationId =
        // null , RoomName = null , MAC = null , DeviceName = null , mType = -1".
        String builder = "LocationId = " + locationId +
                " , RoomName = " + roomName +
                " , MAC = " + mac +
                " , DeviceName = " + deviceName +
                " , mType = " + mType;
        return builder;
    }

    /**
     * Returns null for a null device or a type not listed. NbAirConditioner reads getCityCode,
     * matching fromNbAirConditioner.
     */
    public static String getLocationId(UpDevice device) {
        // Uses the same branch order as fromDevice, so for the types listed it returns the same
        // value that the matching converter stores in locationId.
        String id = null;
        if (device != null) {
            if (device instanceof AirConditioner) {
                id = ((AirConditioner) device).getCityCode3();
            } else if (device instanceof DapDevice) {
                id = ((DapDevice) device).getCityCode3();
            } else if (device instanceof AmcDevice) {
                id = ((AmcDevice) device).getCityCode3();
            } else if (device instanceof AmpDevice) {
                id = ((AmpDevice) device).getCityCode3();
            } else if (device instanceof ApDevice) {
                id = ((ApDevice) device).getCityCode3();
            } else if (device instanceof AmcMBDevice) {
                id = ((AmcMBDevice) device).getCityCode3();
            } else if (device instanceof FamDevice) {
                id = ((FamDevice) device).getCityCode3();
            } else if (device instanceof AdhDevice) {
                id = ((AdhDevice) device).getCityCode3();
            } else if (device instanceof AdDevice) {
                id = ((AdDevice) device).getCityCode3();
            } else if (device instanceof ThcAirDevice) {
                id = ((ThcAirDevice) device).getCityCode3();
            } else if (device instanceof NbAirConditioner) {
                id = ((NbAirConditioner) device).getCityCode();
            }
        }
        return id;
    }

    /**
     * Checks ten types in the same order as fromDevice. NbAirConditioner has no branch here, so
     * for it, as for null or any unlisted device, the result is null.
     */
    public static ClassInfo getClassInfo(UpDevice device) {
        ClassInfo classInfo = null;
        if (device != null) {
            if (device instanceof AirConditioner) {
                classInfo = ((AirConditioner) device).getClassInfo();
            } else if (device instanceof DapDevice) {
                classInfo = ((DapDevice) device).getClassInfo();
            } else if (device instanceof AmcDevice) {
                classInfo = ((AmcDevice) device).getClassInfo();
            } else if (device instanceof AmpDevice) {
                classInfo = ((AmpDevice) device).getClassInfo();
            } else if (device instanceof ApDevice) {
                classInfo = ((ApDevice) device).getClassInfo();
            } else if (device instanceof AmcMBDevice) {
                classInfo = ((AmcMBDevice) device).getClassInfo();
            } else if (device instanceof FamDevice) {
                classInfo = ((FamDevice) device).getClassInfo();
            } else if (device instanceof AdhDevice) {
                classInfo = ((AdhDevice) device).getClassInfo();
            } else if (device instanceof AdDevice) {
                classInfo = ((AdDevice) device).getClassInfo();
            } else if (device instanceof ThcAirDevice) {
                classInfo = ((ThcAirDevice) device).getClassInfo();
            }

        }
        return classInfo;
    }
}
