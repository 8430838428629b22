/*
 * Keeps the control state of one device and sends each read or write either to the real device or
 * to local fields. Almost every getter and setter first checks getIntenst().isRealLogin() on the
 * application class. When it is true, the call dispatches on device.getCurrentDevice() to one of
 * the ACConstMethod, APConstMethod, APNewConstMethod, ATConstMethod or DAPConstMethod helpers,
 * keyed by device.mac. When it is false, the call reads or writes this object's public fields, so
 * a session without a real login works on in-memory values. Sensor getters turn null or "0"
 * readings into empty strings or fixed fallbacks, and getCurrentStatus can start a delayed warning
 * query on a background thread.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetAPFunlistResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUairconSleepCurveResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APNewConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ATConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.DAPConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设置对象，用于保存当前设置状态
 */
public class DeviceSettings implements Serializable {
    /**
     * Fixed serialization id. Changing it makes previously serialized DeviceSettings instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -9085788193221730972L;

    /**
     * Log tag, used only by the warning-query log lines in getCurrentStatus.
     */
    private final String TAG = DeviceSettings.class.getSimpleName();
    /**
     * Local humidity, written by setAtHumidity and read by getAtHumidity only when there is no
     * real login. Its default 0 reads back as an empty string.
     */
    public int humidityOfRoom; // 湿度记录

    /**
     * Local map from switch-button view ids to values. getSettings fills it with defaults when
     * there is no real login, and it is returned as-is for type 115. setSettins replaces it.
     */
    private SparseIntArray settings;

    /**
     * Read and written only on the path without a real login. openDevice sets 400, closeDevice
     * sets 200, and getCurrentStatus returns the stored value.
     */
    public int currentStatus = 400;// 状态 开400 关200

    /**
     * Local mode for sessions without a real login. The default 23 also acts as an unset marker:
     * on first read, getCurrentMode replaces it with a type-specific default for every device type
     * except the 111/112/116-119 group.
     */
    public int currentMode = 23;// 模式
    /**
     * Local wind level for sessions without a real login. setWind and every set*Wind method write
     * it, and getCurrentWind returns it.
     */
    public int currentWind = 13; // 风力
    public Device device;
    /**
     * Local sleep flag, using the same coding as getCurrentSleepMode: 48 is on and 49 is off.
     * setATSleepMode stores whatever value it receives here.
     */
    public int currentSleepMode = 49;
    /**
     * Written by setAcTemperature and returned by getAcSettingsTemperature when there is no real
     * login. It stays null until set, and getAcRoomTemperature never reads it.
     */
    public String temperatureOfRoom;
    public String temperatureOfXiaoqu;

    public int ir_currentStatus = 400;// 开400 关200
    /**
     * Written only by setMode. It is a separate field from currentMode, which is the one
     * getCurrentMode and the set*Mode methods use.
     */
    public int ir_currentMode = 23;
    public int ir_currentSleepMode = 49;// 开48 关49

    /**
     * Source for getSleepCurveList. It may be null, in which case the list is empty.
     */
    public GetUairconSleepCurveResult sleepCurveResult;
    public String groupName;
    public String groupId;
    public boolean isHaveTiming;

    public GetAPFunlistResult apFunlistResult;

    /**
     * Leaves device null. Most methods then skip every helper call and return their fixed
     * defaults.
     */
    public DeviceSettings() {
    }

    /**
     * Binds this state to one device. Its mac and getCurrentDevice() type drive every later
     * dispatch.
     */
    public DeviceSettings(Device device) {
        this.device = device;
    }

    /**
     * Returns false when there is no device. Otherwise it asks RunningDataUtil whether device.mac
     * is stored under the "macs_of_execute_fitcloud" key.
     */
    public boolean isFitCloud(Context context) {
        boolean returnValue = false;
        if (device != null) {
            returnValue = RunningDataUtil.isContainDeviceMac(context, device.mac,
                    "macs_of_execute_fitcloud");
        }
        return returnValue;
    }

    //是否拥有净化器
    public boolean isHaveJinghuaqi(Context context) {
        // The default answer is true. ATConstMethod is asked only when both a device and a real
        // login exist, whatever the device type.
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                return ATConstMethod.isHaveJinghuaqi(context, device.mac);
            } else {
                return true;
            }
        }
        return true;
    }

    //是否拥有加湿器
    public boolean isHaveJiashiqi(Context context) {
        // Uses the same rule as isHaveJinghuaqi: true unless a device and a real login are both
        // present, in which case ATConstMethod decides.
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                return ATConstMethod.isHaveJiashiqi(context, device.mac);
            } else {
                return true;
            }
        }
        return true;
    }

    //是否拥有除湿器
    public boolean isHaveChushiqi(Context context) {
        // Uses the same rule again: true by default, and the ATConstMethod answer only with both a
        // device and a real login.
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                return ATConstMethod.isHaveChushiqi(context, device.mac);
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Replaces the local cache outright. getSettings adds defaults only while the cache is null,
     * so an array passed here is later returned unchanged.
     */
    public void setSettins(SparseIntArray settings) {
        this.settings = settings;
    }

    /**
     * Picks the settings source by device type. With a real login it returns the helper's array
     * for that type. Without one it returns the local cache, filling it with type-specific
     * defaults on first use. A null device returns the cache as it stands.
     */
    public SparseIntArray getSettings(Context context) {
        if (device != null) {
            switch (device.getCurrentDevice()) {
                case 111:
                case 112:
                case 116:
                case 117:
                case 118:
                case 119:
                    if (HaierApplication.getIntenst().isRealLogin()) {
                        // On a real login the helper's array is returned and the local cache is
                        // neither read nor changed.
                        return ACConstMethod.getAcDeviceSettings(context, device.mac);
                    } else {
                        // The defaults are built only once. Later calls return the same instance,
                        // so a caller that edits the returned array is editing this object's
                        // state. Every default here is 901, keyed by the view id of the matching
                        // switch button.
                        if (settings == null) {
                            settings = new SparseIntArray();
                            settings.put(R.id.mySwitchButton_additionFunction_jianKang, 901); // 健康
                            settings.put(R.id.mySwitchButton_additionFunction_ziQingJie, 901); // 自清洁
                            settings.put(R.id.mySwitchButton_additionFunction_suoDing, 901); // 锁定
                            settings.put(R.id.mySwitchButton_additionFunction_jiaShi, 901); // 加湿
                            settings.put(R.id.mySwitchButton_additionFunction_jiaRe, 901); // 辅热
                            settings.put(R.id.mySwitchButton_additionFunction_huanXinFeng, 901); // 换新风
                            settings.put(R.id.mySwitchButton_additionFunction_ganRen, 901); // 感人
                            settings.put(R.id.mySwitchButton_additionFunction_baiFeng_upDown, 901); // 上下摆风
                            settings.put(R.id.mySwitchButton_additionFunction_baiFeng_leftRight, 901); // 左右摆风
                        }
                        return settings;
                    }

                case 113:
                    if (HaierApplication.getIntenst().isRealLogin()) {
                        return APConstMethod.getApDeviceSettings(context, device.mac);
                    } else {
                        // Unlike the first device group, this group's defaults include baiFeng set
                        // to 912 instead of 901.
                        if (settings == null) {
                            settings = new SparseIntArray();
                            settings.put(R.id.mySwitchButton_additionFunction_suoDing, 901); // 锁定
                            settings.put(R.id.mySwitchButton_additionFunction_jiaShi, 901); // 加湿
                            settings.put(R.id.mySwitchButton_additionFunction_baiFeng, 912);
                        }
                        return settings;
                    }

                case 114:
                case 122:
                case 123:
                    if (HaierApplication.getIntenst().isRealLogin()) {
                        return ATConstMethod.getAtDeviceSettings(context, device.mac);
                    } else {
                        // This device group gets only two defaults, both 901.
                        if (settings == null) {
                            settings = new SparseIntArray();
                            settings.put(R.id.mySwitchButton_additionFunction_tongSuo, 901); // 童锁
                            settings.put(R.id.mySwitchButton_additionFunction_zhaoMing, 901); // 照明
                        }
                        return settings;
                    }

                case 115:
                    // No helper and no defaults for this type, so the result is null unless
                    // setSettins supplied an array.
                    return settings;

                case 121:
                    if (HaierApplication.getIntenst().isRealLogin()) {
                        return APNewConstMethod.getApDeviceSettings(context, device.mac);
                    } else {
                        // These defaults match the 113 group: suoDing and jiaShi are 901 and
                        // baiFeng is 912.
                        if (settings == null) {
                            settings = new SparseIntArray();
                            settings.put(R.id.mySwitchButton_additionFunction_suoDing, 901); // 锁定
                            settings.put(R.id.mySwitchButton_additionFunction_jiaShi, 901); // 加湿
                            settings.put(R.id.mySwitchButton_additionFunction_baiFeng, 912);
                        }
                        return settings;
                    }
            }
        }
        // Any device type not listed above also ends here, so the caller may receive null.
        return settings;
    }

    /**
     * Returns 201 when there is no device or the type is not listed. For example, with no real
     * login, type 114 and currentMode still 23, the code stores 41 and returns it, and every later
     * read returns 41. The 111/112/116-119 group returns 23 unchanged.
     */
    public int getCurrentMode(Context context) {
        int value = 201;
        if (HaierApplication.getIntenst().isRealLogin()) {
            if (device != null) {
                switch (device.getCurrentDevice()) {
                    case 111:
                    case 112:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                        // Each real-login branch returns the helper's mode directly; the local
                        // currentMode is neither read nor updated.
                        return ACConstMethod.getAcDeviceMode(context, device.mac);

                    case 113:
                        return APConstMethod.getApDeviceMode(context, device.mac);

                    case 114:
                    case 122:
                    case 123:
                        return ATConstMethod.getAtDeviceMode(context, device.mac);

                    case 115:
                        return DAPConstMethod.getDeviceMode(context, device.mac);

                    case 121:
                        return APNewConstMethod.getApDeviceMode(context, device.mac);

                }
            }
        } else if (device != null) {
            switch (device.getCurrentDevice()) {
                case 111:
                case 112:
                case 116:
                case 117:
                case 118:
                case 119:
                    return currentMode;

                case 113:
                case 121:
                    // The replacement is written back to currentMode, so the default is applied
                    // only once. A mode set later through a set*Mode method is not overwritten
                    // unless it is itself 23.
                    if (currentMode == 23) {
                        currentMode = 34;
                    }
                    return currentMode;

                case 114:
                case 122:
                case 123:
                    if (currentMode == 23) {
                        currentMode = 41;
                    }
                    return currentMode;

                case 115:
                    if (currentMode == 23) {
                        currentMode = 52;
                    }
                    return currentMode;
            }
        }
        return value;
    }

    /**
     * Without a real login it returns currentWind even when device is null. With a real login, a
     * null device or an unlisted type gives 12.
     */
    public int getCurrentWind(Context context) {
        int value = 12;
        if (HaierApplication.getIntenst().isRealLogin()) {
            if (device != null) {
                switch (device.getCurrentDevice()) {
                    case 111:
                    case 112:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                        return ACConstMethod.getAcDeviceWind(context, device.mac);

                    case 113:
                        return APConstMethod.getApDeviceWind(context, device.mac);

                    case 114:
                    case 122:
                    case 123:
                        return ATConstMethod.getAtDeviceWind(context, device.mac);

                    case 115:
                        return DAPConstMethod.getDeviceWind(context, device.mac);
                    case 121:
                        return APNewConstMethod.getApDeviceWind(context, device.mac);
                }
            }
        } else {
            value = currentWind;
        }
        return value;
    }

    /**
     * With a real login only types 114, 122 and 123 get an answer, 48 when ATConstMethod reports
     * sleep open and 49 otherwise. Every other case gives 201. Without a real login it returns
     * currentSleepMode even for a null device.
     */
    public int getCurrentSleepMode(Context context) {
        int value = 201;
        if (HaierApplication.getIntenst().isRealLogin()) {
            if (device != null) {
                switch (device.getCurrentDevice()) {

                    case 114:
                    case 122:
                    case 123:
                        if (ATConstMethod.isAtSleepModeOpened(context, device.mac)) {
                            return 48;
                        } else {
                            return 49;
                        }
                }
            }
        } else {
            value = currentSleepMode;
        }
        return value;
    }

    /**
     * A null device makes this a no-op. With a real login, 48 opens sleep mode and any other value
     * closes it, and only types 114/122/123 are sent anywhere. Without a real login the raw value
     * is stored, so a later getCurrentSleepMode can return a value other than 48 or 49.
     */
    public void setATSleepMode(Context context, int sleepMode) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                switch (device.getCurrentDevice()) {
                    case 114:
                    case 122:
                    case 123:
                        if (sleepMode == 48) {
                            ATConstMethod.setAtSleepMode(context, device.mac, true);
                        } else {
                            ATConstMethod.setAtSleepMode(context, device.mac, false);
                        }
                        break;
                }
            } else {
                currentSleepMode = sleepMode;
            }
        }
    }

    /**
     * This method does not check isRealLogin and always queries ACConstMethod. A reading of "55"
     * gives the string_home_humidityInfo text followed by "55%", while null or "0" gives "".
     */
    public String getAcEnvironmentHumidity(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            String tHumidity = ACConstMethod.getAcEnvironmentHumidity(mContext, device.mac);
            if (tHumidity != null && !"0".equals(tHumidity)) {
                str = mContext.getString(R.string.string_home_humidityInfo) + tHumidity + "%";
            }
        }
        return str;
    }

    /**
     * The defaults differ from the other humidity getters. An empty or null reading becomes "0",
     * and a missing context or device becomes "36". The value is returned bare, without a label or
     * percent sign.
     */
    public String getDAPEnvironmentHumidity(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            str = DAPConstMethod.getEnvironmentHumidity(mContext, device.mac);
            if (TextUtils.isEmpty(str)) {
                str = "0";
            }
        } else {
            str = String.valueOf(36);
        }
        return str;
    }

    /**
     * Formats the same way as getAcEnvironmentHumidity, but reads from APConstMethod.
     */
    public String getApEnvironmentHumidity(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            String tHumidity = APConstMethod.getApEnvironmentHumidity(mContext, device.mac);
            if (tHumidity != null && !"0".equals(tHumidity)) {
                str = mContext.getString(R.string.string_home_humidityInfo) + tHumidity + "%";
            }
        }
        return str;
    }

    //获取室内湿度
    public String getAtEnvironmentHumidity(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            // Returns the raw reading with no label. Null or "0" becomes "".
            str = ATConstMethod.getAtEnvironmentHumidity(mContext, device.mac);
            if (str == null || "0".equals(str)) {
                str = "";
            }
        }
        return str;
    }

    //获取室内温度
    public String getAtEnvironmentTemperature(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            String tTemperature = ATConstMethod.getAtEnvironmentTemperature(mContext, device.mac);
            if (tTemperature != null && !"0".equals(tTemperature)) {
                // Truncates toward zero, so "26.7" gives "26" and "-0.5" gives "0". A non-numeric
                // reading makes Float.parseFloat throw NumberFormatException, which is not caught
                // here.
                str = (int) Float.parseFloat(tTemperature) + "";
            }
        }
        return str;
    }

    public String getAPNewEnvironmentTemperature(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            String temperature = APNewConstMethod.getTempInRoom(mContext, device.mac);
            // TextUtils.isEmpty also rejects "", so only non-empty readings other than "0" are
            // parsed. The parse truncates the same way as getAtEnvironmentTemperature.
            if (!TextUtils.isEmpty(temperature) && !"0".equals(temperature)) {
                str = (int) Float.parseFloat(temperature) + "";
            }
        }
        return str;
    }

    public String getApNewEnvironmentHumidity(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            // Returns the raw APNew reading, turning null or "0" into "".
            str = APNewConstMethod.getApEnvironmentHumidity(mContext, device.mac);
            if (str == null || "0".equals(str)) {
                str = "";
            }
        }
        return str;
    }

    public String getApNewPM(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            // Returns the raw PM reading without the formatting that getApPM applies. Null or "0"
            // becomes "".
            str = APNewConstMethod.getApPM(mContext, device.mac);
            if (str == null || "0".equals(str)) {
                str = "";
            }
        }
        return str;
    }

    public String getFormaldehydeInRoom(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            // Null or "0" becomes "", so a true zero reading cannot be told apart from a missing
            // one.
            str = APNewConstMethod.getFormaldehydeInRoom(mContext, device.mac);
            if (str == null || "0".equals(str)) {
                str = "";
            }
        }
        return str;
    }

    /**
     * Returns false whenever the context or device is null, without calling the helper. The three
     * other sensor checks below follow the same rule.
     */
    public boolean isFormaSensorExist(Context mContext) {
        boolean returnValue = false;
        if (mContext != null && device != null) {
            returnValue = APNewConstMethod.isFormaSensorExist(mContext, device.mac);
        }
        return returnValue;
    }

    public boolean isTempSensorExist(Context mContext) {
        boolean returnValue = false;
        if (mContext != null && device != null) {
            returnValue = APNewConstMethod.isTempSensorExist(mContext, device.mac);
        }
        return returnValue;
    }

    public boolean isHumiSensorExist(Context mContext) {
        boolean returnValue = false;
        if (mContext != null && device != null) {
            returnValue = APNewConstMethod.isHumidySensorExist(mContext, device.mac);
        }
        return returnValue;
    }

    public boolean isPMiSensorExist(Context mContext) {
        boolean returnValue = false;
        if (mContext != null && device != null) {
            returnValue = APNewConstMethod.isPMSensorExist(mContext, device.mac);
        }
        return returnValue;
    }

    public String getApPM(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            String pmInfo = APConstMethod.getApPM(mContext, device.mac);
            if (pmInfo != null && !"0".equals(pmInfo)) {
                // Inserts the raw reading into the string_home_pmInfo format string. Null or "0"
                // leaves the result "".
                str = String.format(mContext.getString(R.string.string_home_pmInfo), pmInfo);
            }
        }
        return str;
    }

    //获取PM2.5
    public String getAtPMValue(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            // Returns the raw value, turning null or "0" into "".
            str = ATConstMethod.getAtPMValue(mContext, device.mac);
            if (str == null || "0".equals(str)) {
                str = "";
            }
        }
        return str;
    }

    //获取PM2.5
    public String getAtPMLevel(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            // The level comes back as the helper's string. Null or "0" becomes "".
            str = ATConstMethod.getAtPMLevel(mContext, device.mac);
            if (str == null || "0".equals(str)) {
                str = "";
            }
        }
        return str;
    }

    //获取VOC
    public String getAtVOCLevel(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            // Returns the raw VOC level string, with null or "0" turned into "".
            str = ATConstMethod.getAtVOCLevel(mContext, device.mac);
            if (str == null || "0".equals(str)) {
                str = "";
            }
        }
        return str;
    }

    /**
     * Maps codes "302000" to "302003" onto indexes 0 to 3 of stringArray_airQuality. For example,
     * "302002" selects tArr[2] and inserts it into string_home_airQualityInfo. Any other code,
     * including null, returns "". The resource array must have at least four entries.
     */
    public String getAcAirQuality(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            String tMode = ACConstMethod.getAcAirQuality(mContext, device.mac);
            String[] tArr = mContext.getResources().getStringArray(R.array.stringArray_airQuality);
            int childIndex = -1;
            if ("302000".equals(tMode)) {
                childIndex = 0;
            } else if ("302001".equals(tMode)) {
                childIndex = 1;
            } else if ("302002".equals(tMode)) {
                childIndex = 2;
            } else if ("302003".equals(tMode)) {
                childIndex = 3;
            }
            if (childIndex != -1) {
                str = String.format(mContext.getString(R.string.string_home_airQualityInfo), tArr[childIndex]);
            }
        }
        return str;
    }

    /**
     * Uses the same code-to-index table as getAcAirQuality but returns the index. Unknown codes,
     * and a missing context or device, all give 0, so a caller cannot tell them apart from
     * "302000".
     */
    public int getDAPAirQuality(Context mContext) {
        int childIndex = 0;
        if (mContext != null && device != null) {
            String tMode = DAPConstMethod.getAirQuality(mContext, device.mac);
            childIndex = -1;
            if ("302000".equals(tMode)) {
                childIndex = 0;
            } else if ("302001".equals(tMode)) {
                childIndex = 1;
            } else if ("302002".equals(tMode)) {
                childIndex = 2;
            } else if ("302003".equals(tMode)) {
                childIndex = 3;
            }
            // Folding -1 into 0 keeps the result usable as an index for every input.
            if (childIndex == -1) {
                childIndex = 0;
            }
        }
        return childIndex;
    }

    public String getDAPPMValue(Context mContext) {
        String str = "";
        if (mContext != null && device != null) {
            str = DAPConstMethod.getPMValue(mContext, device.mac);
            if (TextUtils.isEmpty(str)) {
                // An empty or null reading becomes "127". A missing context or device returns ""
                // instead.
                str = "127";
            }
        }
        return str;
    }

    /**
     * The mapping is one-based: "321000" to "321004" give 1 to 5, and anything else gives -1. For
     * example, "321002" gives 3 here but 2 in getApNewAirQuality.
     */
    public int getApAirQuality(Context mContext) {
        int childIndex = -1;
        if (mContext != null && device != null) {
            String tMode = APConstMethod.getApAirQuality(mContext, device.mac);
            if ("321000".equals(tMode)) {
                childIndex = 1;
            } else if ("321001".equals(tMode)) {
                childIndex = 2;
            } else if ("321002".equals(tMode)) {
                childIndex = 3;
            } else if ("321003".equals(tMode)) {
                childIndex = 4;
            } else if ("321004".equals(tMode)) {
                childIndex = 5;
            }
        }
        return childIndex;
    }

    /**
     * The mapping is zero-based: "321000" to "321005" give 0 to 5, and any other code or a missing
     * context or device gives -1.
     */
    public int getApNewAirQuality(Context mContext) {
        int childIndex = -1;
        if (mContext != null && device != null) {
            String tMode = APNewConstMethod.getApAirQuality(mContext, device.mac);
            if ("321000".equals(tMode)) {
                childIndex = 0;
            } else if ("321001".equals(tMode)) {
                childIndex = 1;
            } else if ("321002".equals(tMode)) {
                childIndex = 2;
            } else if ("321003".equals(tMode)) {
                childIndex = 3;
            } else if ("321004".equals(tMode)) {
                childIndex = 4;
            } else if ("321005".equals(tMode)) {
                childIndex = 5;
            }
        }
        return childIndex;
    }

    /**
     * Always returns a new, non-null list. System curves come first, then custom curves, and any
     * missing or empty part is skipped. The Curve objects are shared with sleepCurveResult, not
     * copied.
     */
    public ArrayList<Curve> getSleepCurveList() {
        ArrayList<Curve> list = new ArrayList<>();
        if (sleepCurveResult != null && sleepCurveResult.get_uaircon_sleep_curve_result != null) {
            GetUairconSleepCurveResult.GetUairconSleepCurveResultDataBean bean = sleepCurveResult.get_uaircon_sleep_curve_result;
            if (bean != null) {
                if (bean.system_sleep_curve_list != null && bean.system_sleep_curve_list.curve != null
                        && bean.system_sleep_curve_list.curve.size() > 0) {
                    list.addAll(bean.system_sleep_curve_list.curve);
                }

                if (bean.custom_sleep_curve_list != null && bean.custom_sleep_curve_list.curve != null
                        && bean.custom_sleep_curve_list.curve.size() > 0) {
                    list.addAll(bean.custom_sleep_curve_list.curve);
                }
            }
        }
        return list;
    }

    /**
     * The result is 400 for open, 200 for closed, or 201 when nothing matches. 201 covers a null
     * device or mac, an unlisted type, an offline device, or a device reporting neither open nor
     * closed. Without a real login it returns currentStatus whatever the device.
     */
    public int getCurrentStatus(Context context) {
        int value = 201;
        if (HaierApplication.getIntenst().isRealLogin()) {
            if (device != null) {
                final String mac = device.mac;
                if (mac != null) {
                    final int deviceType = device.getCurrentDevice();
                    switch (deviceType) {
                        case 111:
                        case 112:
                        case 116:
                        case 117:
                        case 118:
                        case 119:
                            if (ACConstMethod.isOnline(context, mac)) {
                                // The open check runs first; the closed check is reached only if
                                // the device is not open.
                                if (ACConstMethod.isOpenDeviceStatus(context, mac)) {
                                    value = 400;
                                } else if (ACConstMethod.isCloseDeviceStatus(context, mac)) {
                                    value = 200;
                                }
                                if (isCheckedWarn(deviceType)) {
                                    queryWarn(deviceType, context, mac);
                                    Log.e(TAG, "Query warn mac:" + mac + ", deviceType:" + deviceType);
                                }
                            }
                            break;

                        case 113:
                            if (APConstMethod.isOnline(context, mac)) {
                                if (APConstMethod.isOpenDeviceStatus(context, mac)) {
                                    value = 400;
                                } else if (APConstMethod.isCloseDeviceStatus(context, mac)) {
                                    value = 200;
                                }

                                if (isCheckedWarn(deviceType)) {
                                    queryWarn(deviceType, context, mac);
                                    Log.e(TAG, "Query warn mac:" + mac + ", deviceType:" + deviceType);
                                }
                            }
                            break;

                        case 114:
                        case 122:
                        case 123:
                            if (ATConstMethod.isOnline(context, mac)) {
                                if (ATConstMethod.isOpenDeviceStatus(context, mac)) {
                                    value = 400;
                                } else if (ATConstMethod.isCloseDeviceStatus(context, mac)) {
                                    value = 200;
                                }

                                // isCheckedWarn both tests and sets the static flag. Only the
                                // first status read of a 114/122/123 device while the flag is
                                // false schedules queryWarn; later reads skip it.
                                if (isCheckedWarn(deviceType)) {
                                    queryWarn(deviceType, context, mac);
                                    Log.e(TAG, "Query warn mac:" + mac + ", deviceType:" + deviceType);
                                }
                            }
                            break;

                        case 115:
                            if (DAPConstMethod.isOnline(context, mac)) {
                                if (DAPConstMethod.isOpenDeviceStatus(context, mac)) {
                                    value = 400;
                                } else if (DAPConstMethod.isCloseDeviceStatus(context, mac)) {
                                    value = 200;
                                }

                                if (isCheckedWarn(deviceType)) {
                                    queryWarn(deviceType, context, mac);
                                    Log.e(TAG, "Query warn mac:" + mac + ", deviceType:" + deviceType);
                                }
                            }
                            break;
                        case 121:
                            if (APNewConstMethod.isOnline(context, mac)) {
                                if (APNewConstMethod.isOpenDeviceStatus(context, mac)) {
                                    value = 400;
                                } else if (APNewConstMethod.isCloseDeviceStatus(context, mac)) {
                                    value = 200;
                                }

                                if (isCheckedWarn(deviceType)) {
                                    queryWarn(deviceType, context, mac);
                                    Log.e(TAG, "Query warn mac:" + mac + ", deviceType:" + deviceType);
                                }
                            }
                            // 随后还按 AP 的状态再判断一次
                            if (APConstMethod.isOnline(context, mac)) {
                                if (APConstMethod.isOpenDeviceStatus(context, mac)) {
                                    value = 400;
                                } else if (APConstMethod.isCloseDeviceStatus(context, mac)) {
                                    value = 200;
                                }
                            }
                            break;
                    }
                }
            }
        } else {
            value = currentStatus;
        }
        return value;
    }

    /**
     * Each call starts a new thread that waits 10000 ms (10 s) before sending the query for that
     * device type. If the wait is interrupted, the stack trace is printed and the query runs at
     * once. The thread keeps a reference to the context until it finishes.
     */
    private void queryWarn(final int deviceType, final Context context, final String mac) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Uses the same type grouping as getCurrentStatus, so each type reaches the same
                // helper for its warning query.
                switch (deviceType) {
                    case 111:
                    case 112:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                        ACConstMethod.queryWarn(context, mac);
                        break;

                    case 113:
                        APConstMethod.queryWarn(context, mac);
                        break;

                    case 114:
                    case 122:
                    case 123:
                        ATConstMethod.queryWarn(context, mac);
                        break;

                    case 115:
                        DAPConstMethod.queryWarn(context, mac);
                        break;
                    case 121:
                        APNewConstMethod.queryWarn(context, mac);
                        break;
                }
            }
        }.start();
    }

    /**
     * With a real login this sends the close command for the device's type group. Without one it
     * sets currentStatus to 200, which getCurrentStatus then returns. A null device makes both
     * paths a no-op.
     */
    public void closeDevice(Context context) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                switch (device.getCurrentDevice()) {
                    case 111:
                    case 112:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                        ACConstMethod.closeDevice(context, device.mac);
                        break;

                    case 113:
                        APConstMethod.closeDevice(context, device.mac);
                        break;

                    case 114:
                    case 122:
                    case 123:
                        ATConstMethod.closeDevice(context, device.mac);
                        break;

                    case 115:
                        DAPConstMethod.closeDevice(context, device.mac);
                        break;
                    case 121:
                        APNewConstMethod.closeDevice(context, device.mac);
                        break;
                }
            } else {
                currentStatus = 200;
            }
        }
    }

    /**
     * Mirrors closeDevice. Without a real login it stores 400, and an unlisted type with a real
     * login does nothing.
     */
    public void openDevice(Context context) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                switch (device.getCurrentDevice()) {
                    case 111:
                    case 112:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                        ACConstMethod.openDevice(context, device.mac);
                        break;

                    case 113:
                        APConstMethod.openDevice(context, device.mac);
                        break;

                    case 114:
                    case 122:
                    case 123:
                        ATConstMethod.openDevice(context, device.mac);
                        break;

                    case 115:
                        DAPConstMethod.openDevice(context, device.mac);
                        break;
                    case 121:
                        APNewConstMethod.openDevice(context, device.mac);
                        break;
                }
            } else {
                currentStatus = 400;
            }
        }
    }

    /**
     * This does not check the device type: with a real login it always calls ACConstMethod. All
     * the set*Mode variants share currentMode when there is no real login.
     */
    public void setAcMode(Context context, int mode) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                ACConstMethod.setAcMode(context, device.mac, mode);
            } else {
                currentMode = mode;
            }
        }
    }

    /**
     * Only ir_currentMode changes, so neither getCurrentMode nor the device sees this value.
     */
    public void setMode(int value) {
        this.ir_currentMode = value;
    }

    /**
     * With a real login it always goes to DAPConstMethod, whatever the device type.
     */
    public void setDAPMode(Context context, int mode) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                DAPConstMethod.setMode(context, device.mac, mode);
            } else {
                currentMode = mode;
            }
        }
    }

    /**
     * Sends the mode through APConstMethod with a real login; otherwise it stores the mode in
     * currentMode.
     */
    public void setApMode(Context context, int mode) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                APConstMethod.setApMode(context, device.mac, mode);
            } else {
                currentMode = mode;
            }
        }
    }

    /**
     * Sends the mode through APNewConstMethod with a real login; otherwise it stores the mode in
     * currentMode.
     */
    public void setApNewMode(Context context, int mode) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                APNewConstMethod.setApMode(context, device.mac, mode);
            } else {
                currentMode = mode;
            }
        }
    }

    /**
     * Sends the mode through ATConstMethod with a real login; otherwise it stores the mode in
     * currentMode.
     */
    public void setAtMode(Context context, int mode) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                ATConstMethod.setAtMode(context, device.mac, mode);
            } else {
                currentMode = mode;
            }
        }
    }

    /**
     * With a real login the mode and wind go to the device together. Without one only the mode is
     * stored, and currentWind is left unchanged.
     */
    public void setAtMode(Context context, int mode, int wind) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                ATConstMethod.setAtMode(context, device.mac, mode, wind);
            } else {
                currentMode = mode;
            }
        }
    }

    /**
     * Sends the wind to ACConstMethod with a real login; otherwise it stores the wind in
     * currentWind. A null device makes it a no-op.
     */
    public void setAcWind(Context context, int wind) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                ACConstMethod.setAcWind(context, device.mac, wind);
            } else {
                currentWind = wind;
            }
        }
    }

    /**
     * Unlike the set*Wind methods, this writes currentWind without checking the login or the
     * device, and it never reaches the device.
     */
    public void setWind(int value) {
        this.currentWind = value;
    }

    /**
     * Sends the wind to DAPConstMethod with a real login; otherwise it stores the wind in
     * currentWind.
     */
    public void setDAPWind(Context context, int wind) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                DAPConstMethod.setWind(context, device.mac, wind);
            } else {
                currentWind = wind;
            }
        }
    }

    /**
     * Sends the wind to APConstMethod with a real login; otherwise it stores the wind in
     * currentWind.
     */
    public void setApWind(Context context, int wind) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                APConstMethod.setApWind(context, device.mac, wind);
            } else {
                currentWind = wind;
            }
        }
    }

    /**
     * Sends the wind to APNewConstMethod with a real login; otherwise it stores the wind in
     * currentWind.
     */
    public void setApNewWind(Context context, int wind) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                APNewConstMethod.setApWind(context, device.mac, wind);
            } else {
                currentWind = wind;
            }
        }
    }

    /**
     * Sends the wind to ATConstMethod with a real login; otherwise it stores the wind in
     * currentWind.
     */
    public void setAtWind(Context context, int wind) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                ATConstMethod.setAtWind(context, device.mac, wind);
            } else {
                currentWind = wind;
            }
        }
    }

    /**
     * Without a real login the value is kept in humidityOfRoom for getAtHumidity to read back.
     */
    public void setAtHumidity(Context context, int humidity) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                ATConstMethod.setAtHumidity(context, device.mac, humidity);
            } else {
                humidityOfRoom = humidity;
            }
        }
    }

    /**
     * Both sources pass through the same filter. A stored humidityOfRoom of 0, which is its
     * default, and a null or "0" reading all become "".
     */
    public String getAtHumidity(Context mContext) {
        String humidity = "";
        if (mContext != null && device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                humidity = ATConstMethod.getAtHumidity(mContext, device.mac);
            } else {
                humidity = String.valueOf(humidityOfRoom);
            }

            if (humidity == null || "0".equals(humidity)) {
                humidity = "";
            }
        }
        return humidity;
    }

    public void openPMRemoved(Context context) {
        // This is gated on getVirtalExperience() equalling "true_experience" rather than on
        // isRealLogin. In every other case, and when device is null, nothing is sent.
        if (device != null && "true_experience".equals(HaierApplication.getIntenst().getVirtalExperience())) {
            ACConstMethod.openPMRemoved(context, device.mac);
        }
    }

    /**
     * Without a real login the value goes into temperatureOfRoom, which only
     * getAcSettingsTemperature reads.
     */
    public void setAcTemperature(Context context, String value) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                ACConstMethod.setAcTemperature(context, device.mac, value);
            } else {
                temperatureOfRoom = value;
            }
        }
    }

    /**
     * Returns the fixed "27" when there is no device or no real login. It does not read
     * temperatureOfRoom.
     */
    public String getAcRoomTemperature(Context context) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                return ACConstMethod.getAcDeviceRoomTemperature(context, device.mac);
            }
        }
        return String.valueOf(27);
    }

    /**
     * Uses the same fallback to "27" as getAcRoomTemperature, but reads from DAPConstMethod.
     */
    public String getDAPRoomTemperature(Context context) {
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                return DAPConstMethod.getDeviceRoomTemperature(context, device.mac);
            }
        }
        return String.valueOf(27);
    }

    /**
     * "16" is returned only when device is null. Without a real login it returns
     * temperatureOfRoom, which is null until setAcTemperature has run.
     */
    public String getAcSettingsTemperature(Context context) {
        String value = "16";
        if (device != null) {
            if (HaierApplication.getIntenst().isRealLogin()) {
                value = ACConstMethod.getAcDeviceTemperature(context, device.mac);
            } else {
                value = temperatureOfRoom;
            }
        }
        return value;
    }

    /**
     * A test-and-set on the static HaierApplication.isCheckedWarn flag. For types 114, 122 and 123
     * it returns true only while the flag is false and sets the flag at the same moment. Any other
     * type returns false and leaves the flag unchanged.
     */
    private boolean isCheckedWarn(int deviceType) {
        boolean returnValue = false;
        if (deviceType == 114 || deviceType == 122 || deviceType == 123) {
            returnValue = !HaierApplication.isCheckedWarn;
            if (returnValue) {
                HaierApplication.isCheckedWarn = true;
            }
        }
        return returnValue;
    }

}
