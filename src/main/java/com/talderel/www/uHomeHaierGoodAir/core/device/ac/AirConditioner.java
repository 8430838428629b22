/*
 * Models an air conditioner on top of AirDevice. At construction it builds the supported modes,
 * fan speeds, temperatures and extra functions from the device type and product model, and
 * restores a per-device cloud-adaptive flag from AppPreferences. Each attribute-change callback
 * re-parses the protocol's full attribute map into mode, wind, temperatures, humidity, PM2.5 and
 * extra-function states, then rebuilds the wind and temperature lists from the new mode. Control
 * strings come from buildCommand and buildControlCode. execCommand intercepts mode commands to
 * open or close the cloud-adaptive service through CloudApiService before or instead of forwarding
 * to the base implementation. The constructor must call initFunctions before prefs is assigned,
 * because initFunctions is what creates netProvider.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AutoCancelResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AutoSetResultResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AirConditioner extends AirDevice {
    private static final String TAG = "haier";

    // 最低温度
    public static final int MIN_TEMP = 16;
    // 最高温度
    public static final int MAX_TEMP = 30;

    // 默认温度
    public static final int DEFAULT_TEMP = 26;
    /**
     * Bounds for the heating list returned by getHeatTemps: 23 through 29 inclusive, giving seven
     * values.
     */
    public static final int HEAT_MIN_TEMP = 23;
    public static final int HEAT_MAX_TEMP = 29;
    public static final int MIN_TEMP_OFFSET = -3;
    public static final int TEMP_STEP = 3;

    /**
     * Defaults used until the first attribute report arrives; mode also decides what updateWinds
     * and updateTemps put into the winds and temps lists.
     */
    protected AcMode mode = AcMode.SMART;
    protected AcWind wind = AcWind.AUTOMATIC;
    protected AcUpDownWind upDownWind = AcUpDownWind.WINDRIGIDITY;
    // 目标温度
    protected int targetTemp = DEFAULT_TEMP;
    // 支持的模式
    protected List<AcMode> modes = new LinkedList<>();
    // 支持的风速
    protected List<AcWind> winds = new ArrayList<>();
    // 支持的温度列表
    protected List<Integer> temps = new ArrayList<>();
    // 支持的附加功能列表
    protected LinkedHashMap<AcExtraFunc, Boolean> extraFuncs = new LinkedHashMap<>();
    /**
     * Holds only the self-clean entry, kept alongside extraFuncs; updateExtraFuncs and
     * setExtraFuncs update both maps, each only where the key is already present.
     */
    protected LinkedHashMap<AcExtraFunc, Boolean> cleanExtraFuncs = new LinkedHashMap<>();

    // 室温
    protected int indoorTemp;
    // 室外温度
    protected int outdoorTemp;
    // 湿度
    protected int humidity;

    // PM2.5
    protected int pm25 = Integer.MAX_VALUE;

    // 灰尘等级
    protected int dustLevel = 0;
    // 空气质量 这里只是默认值，PM2.5有效时根据PM2.5值确定空气质量
    protected AirQuality airQuality = AirQuality.LEVEL1;
    // 是否云适应打开着
    protected boolean cloudAutoOn = false;
    /**
     * Assigned in the constructor only after initFunctions returns, so it is still null while
     * initFunctions runs.
     */
    private AppPreferences prefs;

    // 云适应接口
    private CloudApiService netProvider;

    // 故障信息映射
    private static final Map<String, Integer> alarmDescMap = new HashMap<>();

    static {
        // Filled once when the class loads; getAlarmDesc is the only reader, turning an alarm code
        // into a string resource id.
        alarmDescMap.put("", R.string.ac_alarm_desc_502000);
        alarmDescMap.put("", R.string.ac_alarm_desc_502001);
        alarmDescMap.put("", R.string.ac_alarm_desc_502002);
        alarmDescMap.put("", R.string.ac_alarm_desc_502003);
        alarmDescMap.put("", R.string.ac_alarm_desc_502004);
        alarmDescMap.put("", R.string.ac_alarm_desc_502005);
        alarmDescMap.put("", R.string.ac_alarm_desc_502006);
        alarmDescMap.put("", R.string.ac_alarm_desc_502007);
        alarmDescMap.put("", R.string.ac_alarm_desc_502008);
        alarmDescMap.put("", R.string.ac_alarm_desc_502009);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200a);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200b);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200c);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200d);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200e);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200f);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200g);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200h);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200i);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200j);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200k);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200l);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200m);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200n);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200o);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200p);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200q);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200r);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200s);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200t);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200u);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200v);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200w);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200x);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200y);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200z);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200A);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200B);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200C);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200D);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200E);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200F);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200G);

        alarmDescMap.put("", R.string.ac_alarm_desc_50200I);
        alarmDescMap.put("", R.string.ac_alarm_desc_50200J);
    }

    /**
     * Depends on the base constructor having stored the device info, because initFunctions
     * immediately reads getMac, getTypeId and getCloudDevice.
     */
    public AirConditioner(UpSdkProtocol sdkProtocol, UpCloudDevice deviceInfo, Context context) {
        super(sdkProtocol, deviceInfo, context);

        // Runs before prefs is set, so neither initFunctions nor an override may touch prefs. It
        // also creates netProvider, which openCloudAdaptive and closeCloudAdaptive need.
        initFunctions();

        prefs = AppPreferences.getInstance(context);
        // Restores the cloud-adaptive flag stored under this device's MAC by setCloudAutoOn, so
        // the flag survives recreating the object.
        cloudAutoOn = prefs.getBooleanByKey(getMac());
    }

    /**
     * 初始化空调的各个功能
     */
    protected void initFunctions() {
        // This list includes PMV. getAllModes returns a separate fresh list that has SMART in that
        // slot instead.
        modes.add(AcMode.REFRIGERATE);
        modes.add(AcMode.HEATING);
        modes.add(AcMode.DEHUMIDIFY);
        modes.add(AcMode.BLOWING);
        modes.add(AcMode.PMV);

        // Initial order is HIGH, MEDIUM, LOW, AUTOMATIC; updateWinds replaces this content on the
        // first attribute change.
        winds.add(AcWind.HIGH);
        winds.add(AcWind.MEDIUM);
        winds.add(AcWind.LOW);
        winds.add(AcWind.AUTOMATIC);

        // Fills 16 through 30 inclusive, which is 15 entries; updateTemps rebuilds the same range
        // later unless the mode is BLOWING.
        for (int i = MIN_TEMP; i <= MAX_TEMP; i++) {
            temps.add(i);
        }

        // Every entry starts false, and the LinkedHashMap keeps insertion order. updateExtraFuncs
        // only changes functions already present as keys, so a function left out here cannot be
        // turned on by attribute reports.
        extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN, false);
        if (!isWindSwingModel()) {
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT, false);
        }
        // The sleep function is added only when the MAC string is not exactly 15 characters long.
        if (getMac().length() != 15) {
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_SLEEP, false);
        }

        extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING, false);

        // Health is added when the type is neither a humidifier nor a wind-swing model, and again
        // below for special health models. A second put of the same key with false changes
        // nothing.
        if (!isHumidifierType() && !isWindSwingModel()) {
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH, false);
        }
        if (isHealthModel()) {
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH, false);
        }

        if (!isWindSwingModel()) {
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK, false);
        }

        // Purify is offered only for humidifier types that are neither humidifier-with-model nor
        // air-purifier models. Auto purify additionally requires that the model is not a cloud
        // model.
        if (isHumidifierType() && !isHumidifierWithModel() && !isPurifyModel()) {
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_PURIFY, false);
            if (!isPurifyAutoModel()) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO, false);
            }
        }
        // Self-clean goes only into cleanExtraFuncs here. extraFuncs has no clean key unless
        // setExtraFuncs adds one, so until then updateExtraFuncs updates only cleanExtraFuncs for
        // clean.
        cleanExtraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, false);

        // 带有屏显开关的空调显示屏显开关
        if (isScreenType() && !isDisplayType()) {
            // Added for supported screen types, except when isDisplayType matches the type id.
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY, false);
        }

        // The cloud-adaptive calls in openCloudAdaptive and closeCloudAdaptive use this instance.
        netProvider = new CloudApiService();
    }

    /**
     * These predicates return false when the type id, cloud device or product model is missing, so
     * a device without cloud details falls back to the branches taken for a false result in
     * initFunctions.
     */
    private boolean isHumidifierType() {
        return getTypeId() != null && DeviceTypeHelper.getInstance().isHumidifierId(getTypeId());
    }

    private boolean isScreenType() {
        return getTypeId() != null && DeviceTypeHelper.getInstance().isSupportedAcId(getTypeId());
    }

    private boolean isPurifyAutoModel() {
        return getCloudDevice() != null && getCloudDevice().getProductModel() != null && DeviceTypeHelper.getInstance().isCloudModelId(getCloudDevice().getProductModel());
    }

    /**
     * Checks only that the cloud device exists, then matches the type id rather than the product
     * model.
     */
    private boolean isDisplayType() {
        return getCloudDevice() != null && DeviceTypeHelper.getInstance().isBathHeaterId(getTypeId());
    }

    private boolean isPurifyModel() {
        return getCloudDevice() != null && getCloudDevice().getProductModel() != null && DeviceTypeHelper.getInstance().isAirPurifierModel(getCloudDevice().getProductModel());
    }

    private boolean isHealthModel() {
        return getCloudDevice() != null && getCloudDevice().getProductModel() != null && DeviceTypeHelper.getInstance().isSpecialModel(getCloudDevice().getProductModel());
    }

    /**
     * True when the product model is on either excluded list. Such models lose left-right swing
     * and electronic lock, and lose health unless isHealthModel also matches.
     */
    private boolean isWindSwingModel() {
        return getCloudDevice() != null && getCloudDevice().getProductModel() != null && (DeviceTypeHelper.getInstance().isFirstExcludedModel(getCloudDevice().getProductModel()) || DeviceTypeHelper.getInstance().isSecondExcludedModel(getCloudDevice().getProductModel()));
    }

    /**
     * Passes both the type id and the product model to the helper, so the match can depend on the
     * pair.
     */
    private boolean isHumidifierWithModel() {
        return getCloudDevice() != null && getCloudDevice().getProductModel() != null && DeviceTypeHelper.getInstance().isHumidifierWithModel(getTypeId(), getCloudDevice().getProductModel());
    }

    /**
     * Mode setters and getters only change the cached field; nothing is sent to the device and the
     * wind and temperature lists are not rebuilt.
     */
    public AcMode getMode() {
        return mode;
    }

    public void setMode(AcMode mode) {
        this.mode = mode;
    }

    public AcUpDownWind getUpDownWind() {
        return upDownWind;
    }

    public void setUpDownWind(AcUpDownWind upDownWind) {
        this.upDownWind = upDownWind;
    }

    public AcWind getWind() {
        return wind;
    }

    public void setWind(AcWind wind) {
        this.wind = wind;
    }

    public int getTargetTemp() {
        return targetTemp;
    }

    /**
     * No range check here; only values parsed from attributes are clamped to MIN_TEMP..MAX_TEMP.
     */
    public void setTargetTemp(int targetTemp) {
        this.targetTemp = targetTemp;
    }

    /**
     * The list getters return the internal lists themselves, so callers see later clears and
     * refills by updateWinds, updateTemps and the cloud-adaptive path.
     */
    public List<AcMode> getModes() {
        return modes;
    }

    public List<AcWind> getWinds() {
        return winds;
    }

    public List<Integer> getTemps() {
        return temps;
    }

    /**
     * Returns the live map, whose keys and values change with updateExtraFuncs and setExtraFuncs.
     */
    public LinkedHashMap<AcExtraFunc, Boolean> getExtraFuncs() {
        return extraFuncs;
    }

    public LinkedHashMap<AcExtraFunc, Boolean> getCleanExtraFuncs() {
        return cleanExtraFuncs;
    }

    /**
     * 获取空调的最高设置温度
     */
    public int getMaxTemp() {
        // Returns the class constant whatever the current mode, unlike temps, which is empty in
        // BLOWING mode.
        return MAX_TEMP;
    }

    /**
     * 获取空调的最低设置温度
     */
    public int getMinTemp() {
        return MIN_TEMP;
    }

    public int getIndoorTemp() {
        return indoorTemp;
    }

    public int getOutdoorTemp() {
        return outdoorTemp;
    }

    public int getPm25() {
        return pm25;
    }

    public int getDustLevel() {
        return dustLevel;
    }

    public int getHumidity() {
        return humidity;
    }

    /**
     * Builds a new list on every call, with SMART where initFunctions uses PMV; changes to it do
     * not affect modes.
     */
    public List<AcMode> getAllModes() {
        List<AcMode> modes = new ArrayList<>();
        modes.add(AcMode.REFRIGERATE);
        modes.add(AcMode.HEATING);
        modes.add(AcMode.DEHUMIDIFY);
        modes.add(AcMode.BLOWING);
        modes.add(AcMode.SMART);
        return modes;
    }

    /**
     * Always 16 through 30, independent of mode or cloud-adaptive state; getTemps, by contrast,
     * can be empty.
     */
    public List<Integer> getAllTemps() {
        List<Integer> temps = new ArrayList<>();
        for (int i = AirConditioner.MIN_TEMP; i <= AirConditioner.MAX_TEMP; i++) {
            temps.add(i);
        }
        return temps;
    }

    /**
     * 23 through 29 inclusive, for example seven entries starting at 23.
     */
    public List<Integer> getHeatTemps() {
        List<Integer> temps = new ArrayList<>();
        for (int i = AirConditioner.HEAT_MIN_TEMP; i <= AirConditioner.HEAT_MAX_TEMP; i++) {
            temps.add(i);
        }
        return temps;
    }

    public List<AcWind> getAllWinds() {
        List<AcWind> winds = new ArrayList<>();
        winds.add(AcWind.HIGH);
        winds.add(AcWind.MEDIUM);
        winds.add(AcWind.LOW);
        winds.add(AcWind.AUTOMATIC);
        return winds;
    }

    @Override
    public AirQuality getAirQuality() {
        // Integer.MAX_VALUE marks "no valid PM2.5 reading". A real reading is mapped through
        // toAirQuality; otherwise the level parsed from the air-quality attribute, or its LEVEL1
        // default, is returned.
        int pm25 = getPm25();
        if (pm25 != Integer.MAX_VALUE) {
            return toAirQuality(pm25);
        }
        return airQuality;
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
        String alarmMessage = alarms == null ? "null" : alarms.toString();
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", alarm is : " + alarmMessage);
        if (alarms != null && alarms.size() > 0) {
            // For a non-empty report the flag is set and the info list rebuilt from scratch. An
            // entry whose message equals the literal compared below sets the flag back to false,
            // but that entry is still added to alarmInfos.
            alarm = true;
            alarmInfos.clear();
            for (UpSdkDeviceAlarm upSdkDeviceAlarm : alarms) {
                String message = upSdkDeviceAlarm.getMessage();
                if ("".equals(message)) {
                    alarm = false;
                }
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(upSdkDeviceAlarm.getMessage());
                // Both the description and the name come from getAlarmDesc, so both are empty
                // strings when the code has no mapping or context is null.
                alarmInfo.setAlarmDesc(getAlarmDesc(context, message));
                alarmInfo.setAlarmName(getAlarmDesc(context, message));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());
                alarmInfo.setAlarmTime(upSdkDeviceAlarm.getTimestamp());
                alarmInfos.add(alarmInfo);
            }
        }

    }

    @Override
    public void setPower(boolean open, UpExecOperationResultCallBack operationResultCallBack) {
        // Builds a single-entry parameter map chosen by the power flag and hands it to execParams.
        // The callback receives whatever execParams reports.
        LogUtil.logVerbose(TAG, "openDevice:" + open);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (open) {
            params.put("", "");
        } else {
            params.put("", "");
        }
        execParams(params, operationResultCallBack);
    }

    @Override
    public void syncPowerWith(AirDevice airConditioner, boolean open, UpExecOperationResultCallBack operationResultCallBack) {
        LogUtil.logVerbose(TAG, "openDevice:" + open);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (open) {
            params.put("", "");
        } else {
            params.put("", "");
        }
        execParams(params, operationResultCallBack);
    }

    /**
     * Not an override; it builds the same request as setPower through the same execParams call.
     */
    public void setPowerLocal(boolean open, UpExecOperationResultCallBack operationResultCallBack) {
        LogUtil.logVerbose(TAG, "openDevice:" + open);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (open) {
            params.put("", "");
        } else {
            params.put("", "");
        }
        execParams(params, operationResultCallBack);
    }

    @Override
    public String getCommandName() {
        return "";
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributes) {
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + attributes.toString());

        Map<String, UpSdkDeviceAttribute> _attributes;
        // 协议接口返回的数据
        Map<String, UpSdkDeviceAttribute> protocolAttributes = getAttributeMap();
        _attributes = protocolAttributes;
        // 运行
        UpSdkDeviceAttribute operationMode1 = _attributes.get("");
        // Two separate attributes drive running. When neither matches, running keeps its previous
        // value; when both match, the second check runs later and leaves it false.
        if (operationMode1 != null && "".equals(operationMode1.getValue())) {
            running = true;
        }
        UpSdkDeviceAttribute operationMode2 = _attributes.get("");
        // 未运行
        if (operationMode2 != null && "".equals(operationMode2.getValue())) {
            running = false;
        }
        // 模式
        UpSdkDeviceAttribute acMode = _attributes.get("");
        // Values are compared in order and the first match wins. A value that matches none leaves
        // mode unchanged from the previous report.
        if (acMode != null) {
            if ("".equals(acMode.getValue())) {
                mode = AcMode.REFRIGERATE;
            } else if ("".equals(acMode.getValue())) {
                mode = AcMode.DEHUMIDIFY;
            } else if ("".equals(acMode.getValue())) {
                mode = AcMode.HEATING;
            } else if ("".equals(acMode.getValue())) {
                mode = AcMode.BLOWING;
            } else if ("".equals(acMode.getValue())) {
                mode = AcMode.SMART;
            }
        }
        // 获取风速
        UpSdkDeviceAttribute windSpeed = _attributes.get("");
        // As with mode, an unrecognised wind value keeps the previous wind.
        if (windSpeed != null) {
            if ("".equals(windSpeed.getValue())) {
                wind = AcWind.HIGH;
            } else if ("".equals(windSpeed.getValue())) {
                wind = AcWind.MEDIUM;
            } else if ("".equals(windSpeed.getValue())) {
                wind = AcWind.LOW;
            } else if ("".equals(windSpeed.getValue())) {
                wind = AcWind.AUTOMATIC;
            }
        }
        // 获取目标温度
        UpSdkDeviceAttribute targetTemperature = _attributes.get("");
        if (targetTemperature != null) {
            try {
                // Parsed as float, then truncated toward zero and clamped to 16..30. For example
                // "25.5" gives 25, "12" gives 16 and "35" gives 30; an unparsable number gives 16.
                targetTemp = (int) Float.parseFloat(targetTemperature.getValue());
                if (targetTemp < MIN_TEMP) {
                    targetTemp = MIN_TEMP;
                } else if (targetTemp > MAX_TEMP) {//错误的温度值
                    targetTemp = MAX_TEMP;
                }
            } catch (NumberFormatException e) {
                LogUtil.logVerbose(TAG, e.getMessage());
                targetTemp = MIN_TEMP;
            }
        }
        // 附加功能
        updateExtraFuncs(_attributes);
        // 空气质量
        UpSdkDeviceAttribute airQualityCtm = _attributes.get("");
        if (airQualityCtm != null) {
            // Unlike mode and wind, any unrecognised value resets air quality to LEVEL1 rather
            // than keeping the old level.
            if ("".equals(airQualityCtm.getValue())) {    // 优
                airQuality = AirQuality.LEVEL1;
            } else if ("".equals(airQualityCtm.getValue())) {    // 良
                airQuality = AirQuality.LEVEL2;
            } else if ("".equals(airQualityCtm.getValue())) {    // 中
                airQuality = AirQuality.LEVEL3;
            } else if ("".equals(airQualityCtm.getValue())) {
                airQuality = AirQuality.LEVEL5;
            } else {
                airQuality = AirQuality.LEVEL1;
            }
        }

        // 获取室内温度
        UpSdkDeviceAttribute indoorTemperature = _attributes.get("");
        if (indoorTemperature != null) {
            try {
                // Truncated and clamped to 0..55: "-4" gives 0 and "60.7" gives 55, and an
                // unparsable value also gives 0.
                indoorTemp = (int) Float.parseFloat(indoorTemperature.getValue());
                if (indoorTemp < 0) {
                    indoorTemp = 0;
                } else if (indoorTemp > 55) {
                    indoorTemp = 55;
                }
            } catch (NumberFormatException e) {
                LogUtil.logVerbose(TAG, e.getMessage());
                indoorTemp = 0;
            }
        }

        // 获取室外温度
        UpSdkDeviceAttribute outdoorTemperature = _attributes.get("");
        if (outdoorTemperature != null) {
            try {
                // Clamped to -30..60, but an unparsable value gives 0, which is inside the range
                // rather than at a bound.
                outdoorTemp = (int) Float.parseFloat(outdoorTemperature.getValue());

                if (outdoorTemp < -30) {
                    outdoorTemp = -30;
                } else if (outdoorTemp > 60) {
                    outdoorTemp = 60;
                }
            } catch (NumberFormatException e) {
                LogUtil.logVerbose(TAG, e.getMessage());
                outdoorTemp = 0;
            }
        }

        // 获取室内湿度
        UpSdkDeviceAttribute indoorHumidity = _attributes.get("");
        if (indoorHumidity != null) {
            try {
                // Zero, negative and the special value compared below become Integer.MAX_VALUE as
                // "no reading". Other values above 100 are capped, so "45.9" gives 45 and "150"
                // gives 100.
                humidity = (int) Float.parseFloat(indoorHumidity.getValue());
                // 无效的值都赋给Integer.MAX_VALUE
                if (humidity > 0 && humidity != 0x00ee) {
                    if (humidity > 100) {    //错误的值.
                        humidity = 100;
                    }
                } else {
                    humidity = Integer.MAX_VALUE;
                }
            } catch (NumberFormatException e) {
                LogUtil.logVerbose(TAG, e.getMessage());
                humidity = Integer.MAX_VALUE;
            }
        }
        // 获取PM2.5
        UpSdkDeviceAttribute pm25 = _attributes.get("");
        if (pm25 != null) {
            try {
                // Same pattern as humidity, with a cap of 4095: "5000" gives 4095, and "0" gives
                // Integer.MAX_VALUE, which makes getAirQuality fall back to the parsed air-quality
                // level.
                this.pm25 = (int) Float.parseFloat(pm25.getValue());
                if (this.pm25 > 0 && this.pm25 != 0xeeee) {
                    if (this.pm25 > 4095) {    //错误的值
                        this.pm25 = 4095;
                    }
                } else {
                    this.pm25 = Integer.MAX_VALUE;
                }
            } catch (NumberFormatException e) {
                LogUtil.logVerbose(TAG, e.getMessage());
                this.pm25 = Integer.MAX_VALUE;
            }
        }
        // Must run after mode is parsed, because both lists depend on it. When cloud adaptive is
        // on, both are then emptied, so no wind or temperature choices are offered while the cloud
        // controls the unit.
        updateWinds();
        updateTemps();
        if (cloudAutoOn) {
            this.temps.clear();
            this.winds.clear();
        }
    }

    /**
     * 更新附加功能的操作
     */
    protected void updateExtraFuncs(Map<String, UpSdkDeviceAttribute> attributes) {
        //上下扫风
        UpSdkDeviceAttribute windUpDown = attributes.get("");
        // Each function is updated only when extraFuncs already has its key. With a single
        // two-valued attribute, a value matching neither literal writes the old value back
        // unchanged.
        if (windUpDown != null) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN);
            if (fValue != null) {
                if ("".equals(windUpDown.getValue())) {
                    fValue = false;
                } else if ("".equals(windUpDown.getValue())) {
                    fValue = true;
                }
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN, fValue);
            }
        }
        //左右扫风
        UpSdkDeviceAttribute windLeftRight = attributes.get("");
        if (windLeftRight != null) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT);
            if (fValue != null) {
                if ("".equals(windLeftRight.getValue())) {
                    fValue = false;
                } else if ("".equals(windLeftRight.getValue())) {
                    fValue = true;
                }
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT, fValue);
            }
        }
        //辅助电加热
        UpSdkDeviceAttribute electricHeatingOn = attributes.get("");
        // Heating uses separate on and off attributes. The off check runs second, so it wins if
        // both match in one report.
        if (electricHeatingOn != null && "".equals(electricHeatingOn.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEATING);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING, true);
            }
        }
        UpSdkDeviceAttribute electricHeatingOff = attributes.get("");
        if (electricHeatingOff != null && "".equals(electricHeatingOff.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEATING);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING, false);
            }
        }
        //健康
        UpSdkDeviceAttribute healthOn = attributes.get("");
        if (healthOn != null && "".equals(healthOn.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEALTH);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH, true);
            }
        }
        UpSdkDeviceAttribute healthOff = attributes.get("");
        if (healthOff != null && "".equals(healthOff.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEALTH);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH, false);
            }
        }
        // Electronic lock follows the same on/off pattern; isElockOn reads the result.
        UpSdkDeviceAttribute elockOn = attributes.get("");
        if (elockOn != null && "".equals(elockOn.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_ELOCK);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK, true);
            }
        }
        UpSdkDeviceAttribute elockOff = attributes.get("");
        if (elockOff != null && "".equals(elockOff.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_ELOCK);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK, false);
            }
        }
        // 吹拂模式
        UpSdkDeviceAttribute moving = attributes.get("");
        // The moving key exists only when setExtraFuncs added it from configuration, so without
        // that config this block never writes.
        if (moving != null) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_MOVING);
            if (fValue != null) {
                if ("".equals(moving.getValue())) {
                    fValue = false;
                } else if ("".equals(moving.getValue())) {
                    fValue = true;
                }
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_MOVING, fValue);
            }
        }
        //自清洁
        UpSdkDeviceAttribute cleanOn = attributes.get("");
        // The two maps are checked independently: the cleanExtraFuncs entry set up in
        // initFunctions is updated even when extraFuncs has no clean key.
        if (cleanOn != null && "".equals(cleanOn.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, true);
            }
            //自清洁
            Boolean cfValue = cleanExtraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);
            if (cfValue != null) {
                cleanExtraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, true);
            }
        }
        UpSdkDeviceAttribute cleanOff = attributes.get("");
        if (cleanOff != null && "".equals(cleanOff.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, false);
            }
            //自清洁
            Boolean cfValue = cleanExtraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);
            if (cfValue != null) {
                cleanExtraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, false);
            }
        }
        //加湿
        UpSdkDeviceAttribute humidifyOn = attributes.get("");
        // Humidify and new-wind keys, like moving, can only be present after setExtraFuncs,
        // because initFunctions never adds them.
        if (humidifyOn != null && "".equals(humidifyOn.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HUMIDIFY);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HUMIDIFY, true);
            }
        }
        UpSdkDeviceAttribute humidifyOff = attributes.get("");
        if (humidifyOff != null && "".equals(humidifyOff.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HUMIDIFY);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HUMIDIFY, false);
            }
        }
        //新风
        UpSdkDeviceAttribute newWindOn = attributes.get("");
        if (newWindOn != null && "".equals(newWindOn.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_NEW_WIND);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_NEW_WIND, true);
            }
        }
        UpSdkDeviceAttribute newWindOff = attributes.get("");
        if (newWindOff != null && "".equals(newWindOff.getValue())) {
            Boolean fValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_NEW_WIND);
            if (fValue != null) {
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_NEW_WIND, false);
            }
        }
    }


    /**
     * 根据配置信息的功能设置状态
     */
    public void setExtraFuncs(List<ExtrasFunctionInfo> cfgFuncs) {
        // A null or empty list keeps the defaults from initFunctions. Otherwise both maps are
        // wiped and rebuilt from the config, every listed function starting false until the next
        // attribute report. Unknown codes are skipped, a repeated code keeps a single key, and
        // cleanExtraFuncs stays empty unless a clean code is listed.
        if (cfgFuncs != null && cfgFuncs.size() > 0) {
            extraFuncs.clear();
            cleanExtraFuncs.clear();
            for (ExtrasFunctionInfo fi : cfgFuncs) {
                if ("".equals(fi.getCode())) {//上下扫风
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN, false);
                } else if ("".equals(fi.getCode())) {//左右扫风
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT, false);
                } else if ("".equals(fi.getCode())) {//自清洁
                    // Clean is written to both maps so that updateExtraFuncs keeps them in step.
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, false);
                    //自清洁
                    cleanExtraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, false);
                } else if ("".equals(fi.getCode())) {//辅助电热
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING, false);
                } else if ("".equals(fi.getCode())) {//健康
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH, false);
                } else if ("".equals(fi.getCode())) {//新风
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_NEW_WIND, false);
                } else if ("".equals(fi.getCode())) {//加湿
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_HUMIDIFY, false);
                } else if ("".equals(fi.getCode())) {
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK, false);
                } else if ("".equals(fi.getCode())) {//吹拂模式
                    extraFuncs.put(AcExtraFunc.EXTRA_OPT_MOVING, false);
                }
            }
        }

    }

    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        // Returns an empty map when the protocol has no attributes yet. Otherwise each attribute
        // looked up below must be present, because its getValue is called directly on the lookup
        // result.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Map<String, UpSdkDeviceAttribute> attrs = getAttributeMap();
        if (attrs == null || attrs.size() == 0)
            return params;

        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        // The only entry taken from a fixed value instead of the device's current attributes.
        params.put("", "");
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());
        params.put("", attrs.get("").getValue());

        return params;
    }

    /**
     * 构建控制命令
     *
     * @param wind 风速，可以为null，如：只设置温度，不用设置风速
     * @return 控制命令
     */
    public String buildCommand(boolean open, AcMode mode, AcWind wind,
                               AcTemperatureCommand tempCommand) {
        // A null mode or wind leaves its code null, and buildControlCode then substitutes the
        // current attribute value because TextUtils.isEmpty treats null as empty.
        String _mode = null;            //模式
        if (mode != null) {
            _mode = mode.getCode(getVersion());
        }
        String _wind = null;            //风速
        if (wind != null) {
            _wind = wind.getCode(getVersion());
        }
        // With no temperature command this stays empty and is likewise filled from the current
        // attribute when powering on.
        String _temperature = "";     //温度
        if (tempCommand != null) {
            if ("2.18".equals(getVersion())) {
                // Version "2.18" sends the offset from 16, so a target of 26 becomes "10". One
                // other branch sends the offset only for heat-pump type ids and otherwise leaves
                // the value empty; the remaining branches send the absolute temperature.
                _temperature = "" + (tempCommand.getTemperature() - 16);
            } else if ("".equals(getVersion())) {
                if (DeviceTypeHelper.getInstance().isHeatPumpId(getTypeId())) {
                    _temperature = "" + (tempCommand.getTemperature() - 16);
                }
            } else if ("".equals(getVersion())) {
                _temperature = "" + tempCommand.getTemperature();
            } else {
                _temperature = "" + tempCommand.getTemperature();
            }
        }
        return buildControlCode(open, _mode, _wind, _temperature);
    }

    /**
     * 构建控制命令
     *
     * @param open         是否打开空调电源
     * @param modeCode     运行模式，为空时取当前属性值
     * @param windCode     风速，为空时取当前属性值
     * @param temperature  温度值，为空时取当前属性值
     * @return 以##隔开的控制命令
     */
    public String buildControlCode(boolean open, String modeCode, String windCode,
                                   String temperature) {
        // The result starts with the type id, then segments separated by "##": a power digit
        // followed either by name|value pairs joined with commas for mode, wind and temperature,
        // or by a fixed tail when turning off.
        StringBuilder sb = new StringBuilder();
        sb.append(getTypeId())//类型
                .append("##");
        if (open) {//如果是开机
            if (TextUtils.isEmpty(modeCode)) {
                // Empty arguments fall back to getAttributeOrDefault, so a caller can change one
                // setting and still send the device's current values for the others.
                modeCode = getAttributeOrDefault("", "");
            }
            if (TextUtils.isEmpty(windCode)) {
                windCode = getAttributeOrDefault("", "");
            }
            if (TextUtils.isEmpty(temperature)) {
                temperature = getAttributeOrDefault("", "");
            }
            sb.append("1")
                    .append("##")
                    .append("")
                    .append("|")
                    .append(modeCode)//模式值
                    .append(",")
                    .append("")
                    .append("|")
                    .append(windCode)//风速值
                    .append(",")
                    .append("")
                    .append("|")
                    .append(temperature);//目标温度
        } else {//如果是关机
            // The power-off string ignores the mode, wind and temperature arguments entirely.
            sb.append("0")
                    .append("##");
            sb.append("00000");
        }
        return sb.toString();
    }

    /**
     * 根据当前模式更新支持的风速，送风模式下无自动风
     */
    protected void updateWinds() {
        // Clears before refilling so that repeated attribute reports never duplicate entries.
        // BLOWING leaves out AUTOMATIC, giving three speeds instead of four.
        winds.clear();
        if (mode == AcMode.BLOWING) {
            winds.add(AcWind.HIGH);
            winds.add(AcWind.MEDIUM);
            winds.add(AcWind.LOW);
        } else {
            winds.add(AcWind.HIGH);
            winds.add(AcWind.MEDIUM);
            winds.add(AcWind.LOW);
            winds.add(AcWind.AUTOMATIC);
        }
    }

    /**
     * 根据当前模式更新支持的温度，送风模式下不可调温度
     */
    protected void updateTemps() {
        // In BLOWING mode the list stays empty; otherwise it holds the 15 values from 16 to 30.
        temps.clear();
        if (mode != AcMode.BLOWING) {
            for (int i = MIN_TEMP; i <= MAX_TEMP; i++) {
                temps.add(i);
            }
        }
    }

    @Override
    public void execCommand(@NonNull Command command, UpExecOperationResultCallBack callBack) {
        // Only AcMode commands get cloud-adaptive handling; every other command goes straight to
        // the base implementation at the end.
        if (command instanceof AcMode) {
            AcMode acMode = (AcMode) command;
            // The stored temperature is looked up under the MAC followed by the mode's string form
            // and set on the command object itself before it is sent.
            String key = getMac() + acMode.toString();
            acMode.setModeTemp(prefs.getModeTemp(key));
            // Any mode other than SMART and PMV first closes cloud adaptive if it is on. The
            // command is sent after the close callback whatever its result, and the flag is
            // cleared and saved as off even when closing failed.
            if (acMode != AcMode.SMART && acMode != AcMode.PMV) {
                // 切换到非智能模式时先关闭云适应
                if (cloudAutoOn) {
                    closeCloudAdaptive(context, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            setCloudAutoOn(false);
                            execCommandDirectly(command, callBack);
                        }
                    });
                } else {
                    execCommandDirectly(command, callBack);
                }
            } else if (!"2.18".equals(getVersion()) && !"".equals(getVersion()) && !"".equals(getVersion())) {
                // 智能模式先尝试打开云适应，失败时直接下发命令
                openCloudAdaptive(context, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        // On success the flag is saved on, the lists are emptied to match the rule
                        // applied after attribute changes, and the caller receives the cloud
                        // result. The mode command itself is not sent to the device on this path.
                        if (result.getError() == UpDeviceError.OK) {
                            setCloudAutoOn(true);
                            temps.clear();
                            winds.clear();
                            callBack.onResult(result);
                        } else {
                            // On failure the command falls back to a normal device send with the
                            // flag saved off.
                            setCloudAutoOn(false);
                            execCommandDirectly(command, callBack);
                        }
                    }
                });
            } else {
                execCommandDirectly(command, callBack);
            }
        } else {
            execCommandDirectly(command, callBack);
        }
    }

    /**
     * Lets the anonymous callbacks forward to the base implementation without going back through
     * this override's cloud-adaptive branching.
     */
    private void execCommandDirectly(Command command, UpExecOperationResultCallBack callBack) {
        super.execCommand(command, callBack);
    }

    /**
     * 打开云适应
     */
    public void openCloudAdaptive(Context context, UpExecOperationResultCallBack callBack) {
        // When the stored user id is "0" no request is made and the callback gets FAIL at once;
        // the flag is not changed here.
        String userId = AppPreferences.getInstance(context).getUserId();
        if (!"0".equals(userId)) {
            netProvider.setAirAutoSetting(context, userId, getMac(), new IUiCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The response object is cast to AutoSetResultResult, so the service must
                    // deliver that type for this request.
                    handleResult((AutoSetResultResult) o);
                }

                public void handleResult(AutoSetResultResult result) {
                    // Success requires a non-null result, a return code that is empty or "00000",
                    // and an inner error of "ERROR_OK". Every other outcome, including a network
                    // failure, reports FAIL with a fixed message, and a null callback is tolerated
                    // on every path.
                    if (result != null
                            && (TextUtils.isEmpty(result.getRetCode()) || "00000".equals(result.getRetCode()))) {
                        if ("ERROR_OK".equals(result.getWeatherInfo().getError())) {
                            LogUtil.logDebug(TAG, "\u4e91\u9002\u5e94\u5f00\u542f\u6210\u529f");
                            if (callBack != null) {
                                UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.OK,
                                        "\u4e91\u9002\u5e94\u5f00\u542f\u6210\u529f");
                                callBack.onResult(deviceResult);
                            }
                        } else {
                            LogUtil.logDebug(TAG, result.getWeatherInfo().toString());
                            if (callBack != null) {
                                UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL,
                                        "\u4e91\u9002\u5e94\u5f00\u542f\u5931\u8d25");
                                callBack.onResult(deviceResult);
                            }
                        }
                    } else {
                        LogUtil.logDebug(TAG, result == null ? "result is null" : result.toString());
                        if (callBack != null) {
                            UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL,
                                    "\u4e91\u9002\u5e94\u5f00\u542f\u5931\u8d25");
                            callBack.onResult(deviceResult);
                        }
                    }
                }

                @Override
                public void onFailure(BaseException e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                    if (callBack != null) {
                        UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL,
                                "\u4e91\u9002\u5e94\u5f00\u542f\u5931\u8d25");
                        callBack.onResult(deviceResult);
                    }
                }
            });
        } else if (callBack != null) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.FAIL, "\u4e91\u9002\u5e94\u5f00\u542f\u5931\u8d25"));
        }
    }

    /**
     * 关闭云适应
     */
    public void closeCloudAdaptive(Context context, UpExecOperationResultCallBack callBack) {
        // Mirrors openCloudAdaptive against the cancel endpoint; here the FAIL results carry an
        // empty message.
        String userId = AppPreferences.getInstance(context).getUserId();
        if (!"0".equals(userId)) {
            netProvider.cancelAirAutoSetting(context, userId, getMac(), new IUiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((AutoCancelResult) o);
                }

                public void handleResult(AutoCancelResult result) {
                    if (result != null
                            && (TextUtils.isEmpty(result.getRetCode()) || "00000".equals(result.getRetCode()))) {
                        // The inner result object is read only after the outer return code has
                        // passed the same check used when opening.
                        if ("ERROR_OK".equals(result.getAirAutoCancelResult().getError())) {
                            if (callBack != null) {
                                UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.OK,
                                        "\u4e91\u9002\u5e94\u5173\u95ed\u6210\u529f");
                                callBack.onResult(deviceResult);
                            }
                        } else {
                            LogUtil.logDebug(TAG, result.getAirAutoCancelResult().toString());
                            if (callBack != null) {
                                UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL, "");
                                callBack.onResult(deviceResult);
                            }
                        }
                    } else {
                        LogUtil.logVerbose(TAG, result == null ? "result is null" : result.toString());
                        if (callBack != null) {
                            UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL, "");
                            callBack.onResult(deviceResult);
                        }
                    }
                }

                @Override
                public void onFailure(BaseException e) {
                    LogUtil.logVerbose(TAG, e.getMessage());
                    if (callBack != null) {
                        UpDeviceResult deviceResult = new UpDeviceResult(UpDeviceError.FAIL, "");
                        callBack.onResult(deviceResult);
                    }
                }
            });
        } else if (callBack != null) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.FAIL, ""));
        }
    }

    /**
     * Keeps the field and the stored preference in step, so the constructor restores the same
     * state next time.
     */
    private void setCloudAutoOn(boolean on) {
        cloudAutoOn = on;
        prefs.saveBoolean(getMac(), on);
    }

    public boolean isElockOn() {
        boolean on;
        try {
            // When ELOCK is not a key, get returns null and unboxing throws; the catch turns that
            // into false, as it does for a key present but off.
            on = extraFuncs.get(AcExtraFunc.EXTRA_OPT_ELOCK).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            on = false;
        }
        return on;
    }

    public String getAlarmDesc(Context context, String code) {
        // Returns an empty string when the code has no mapping, context is null, or the resource
        // id is not positive; otherwise it returns the localized string.
        if (alarmDescMap.get(code) != null) {
            int resId = alarmDescMap.get(code).intValue();
            if (context != null && resId > 0) {
                return context.getResources().getString(resId);
            }
        }
        return "";
    }
}
