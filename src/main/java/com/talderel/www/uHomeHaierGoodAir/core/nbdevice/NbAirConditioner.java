/*
 * Models an air conditioner controlled through the NB device SDK. It keeps the last attribute map
 * received for the device, parses it into typed state (power, mode, wind, temperatures, air
 * readings and extra-function flags), and sends commands back as attribute maps. State comes in
 * through applyDeviceResult, after refreshDevice2 or refreshDeviceWithCallback fetch the device,
 * or through updateData. Both store the raw map in data, run applyStatus, then call the
 * view-update notification if one is set. Outgoing commands go through sendMapCommand, and
 * setPower starts from buildCommandMap so unchanged attributes are resent with their last known
 * values. applyStatus also rebuilds the wind and temperature option lists from the parsed mode,
 * and one static listener list is shared by all instances.
 */
package com.talderel.www.uHomeHaierGoodAir.core.nbdevice;

import android.content.Context;

import com.galdarix.uhome.nbsdk.api.NBDeviceUpdateNotification;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceManager;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceStatus;
import com.galdarix.uhome.nbsdk.api.NBSdkSubscribeListener;
import com.galdarix.uhome.nbsdk.result.NBSdkDeviceResult;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcUpDownWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.Command;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 空调
 */
public class NbAirConditioner extends AirDevice {
    /**
     * Maps the alarm keys "1" to "51" to string resource ids. It is filled once in the static
     * block, read only by getAlarmDescription, and shared by every instance because it is static.
     */
    private static Map<String, Integer> ALARM_DESCRIPTIONS = new HashMap<String, Integer>();

    private static final String TAG = "NBDevice";

    /**
     * Marks a reading that is absent or was rejected: indoorPm25 starts at this value, and
     * applyStatus stores it for rejected humidity and PM2.5 values. Because it equals
     * Integer.MAX_VALUE, airQualityOf would place it in the top band, which is why
     * getAirQualityLevel checks for it first.
     */
    public static final int INVALID_INT = Integer.MAX_VALUE;
    public static final int UNKNOWN_INT = Integer.MAX_VALUE-1;

    /**
     * Inclusive target range: 16 to 30 gives 15 options. applyStatus clamps reported targets into
     * this range and falls back to DEFAULT_TEMPERATURE when the value cannot be parsed.
     */
    public static final int MIN_TEMPERATURE = 16;
    public static final int MAX_TEMPERATURE = 30;
    public static final int DEFAULT_TEMPERATURE = 26;

    /**
     * Inclusive range used only by getEcoTemperatures, which gives the seven values 23 to 29.
     */
    public static final int HEAT_MIN_TEMPERATURE = 23;
    public static final int HEAT_MAX_TEMPERATURE = 29;

    /**
     * Inclusive range of seven values, -3 to 3, that updateTemperatureOptions offers in place of
     * the normal range while the mode is PMV.
     */
    public static final int PMV_MIN_TEMPERATURE = -3;
    public static final int PMV_MAX_TEMPERATURE = 3;

    /**
     * Filled from the cloud device in the constructor and overwritten from baseInfo on every
     * applyDeviceResult.
     */
    protected String mac;
    private String name;

    // 设备状态
    private NBSdkDeviceStatus status;
    // 设备开关状态
    protected boolean powerOn = false;
    // 设备关联城市的code值
    private String cityCode;
    // 设备ID
    protected String id;
    // 设备TypeId
    private String typeId;
    /**
     * Starts as SMART, which is not in the modes list built by initDefaults. applyStatus replaces
     * it once an operationMode attribute with a known code arrives.
     */
    protected AcMode mode = AcMode.SMART;
    protected AcWind wind = AcWind.AUTOMATIC;
    // 上下风向枚举变量
    protected AcUpDownWind upDownWind = AcUpDownWind.WINDRIGIDITY;
    // 目标设备温度
    protected int targetTemperature = DEFAULT_TEMPERATURE;
    // 租户下的设备返回值
    private Map<String, Object> baseInfo;
    // 数据仓库
    private Map<String, Object> data;
    protected ClassInfo classInfo;
    // 手动刷新
    private NBDeviceUpdateNotification updateNotification;
    // 对设备状态的订阅
    private static List<NBSdkSubscribeListener> SUBSCRIBE_LISTENERS;

    /**
     * Built by initDefaults and not changed afterwards in this class. It lists PMV but not SMART,
     * whereas getAvailableModes lists SMART but not PMV.
     */
    protected List<AcMode> modes = new LinkedList<AcMode>();
    /**
     * Live option list: initDefaults fills it, and updateWindOptions clears and refills the same
     * object on every applyStatus. A reference obtained through getWinds therefore changes its
     * contents after each update.
     */
    protected List<AcWind> winds = new ArrayList<AcWind>();
    /**
     * Live option list like winds: updateTemperatureOptions clears and refills this same object,
     * and it can be left empty in BLOWING mode.
     */
    protected List<Integer> temperatures = new ArrayList<Integer>();
    // 额外功能状态（左右上下风向，电加热等）
    protected LinkedHashMap<AcExtraFunc, Boolean> extraFuncs = new LinkedHashMap<AcExtraFunc, Boolean>();
    protected LinkedHashMap<AcExtraFunc, Boolean> supportedExtraFuncs = new LinkedHashMap<AcExtraFunc, Boolean>();
    // 故障内容
    protected String errorCode;
    protected String coverageLevel;
    // 室内温度
    protected int indoorTemperature;
    // 室外温度
    protected int outdoorTemperature;
    // 室内湿度
    protected int indoorHumidity;
    // 室内pm2.5
    protected int indoorPm25 = INVALID_INT;

    protected int extraValue = 0;

    /**
     * Coarse level parsed from the device's airQuality attribute. getAirQualityLevel returns it
     * only while indoorPm25 holds INVALID_INT.
     */
    protected AirQuality airQuality = AirQuality.LEVEL1;

    static {
        // Keys are the alarm numbers written as decimal strings, and lookups match them exactly,
        // so "01" does not find the entry for "1".
        ALARM_DESCRIPTIONS.put("1", R.string.ac_218_alarm_desc_502001);
        ALARM_DESCRIPTIONS.put("2", R.string.ac_218_alarm_desc_502002);
        ALARM_DESCRIPTIONS.put("3", R.string.ac_218_alarm_desc_502003);
        ALARM_DESCRIPTIONS.put("4", R.string.ac_218_alarm_desc_502004);
        ALARM_DESCRIPTIONS.put("5", R.string.ac_218_alarm_desc_502005);
        ALARM_DESCRIPTIONS.put("6", R.string.ac_218_alarm_desc_502006);
        ALARM_DESCRIPTIONS.put("7", R.string.ac_218_alarm_desc_502007);
        ALARM_DESCRIPTIONS.put("8", R.string.ac_218_alarm_desc_502008);
        ALARM_DESCRIPTIONS.put("9", R.string.ac_218_alarm_desc_502009);
        ALARM_DESCRIPTIONS.put("10", R.string.ac_218_alarm_desc_50200a);
        ALARM_DESCRIPTIONS.put("11", R.string.ac_218_alarm_desc_50200b);
        ALARM_DESCRIPTIONS.put("12", R.string.ac_218_alarm_desc_50200c);
        ALARM_DESCRIPTIONS.put("13", R.string.ac_218_alarm_desc_50200d);
        ALARM_DESCRIPTIONS.put("14", R.string.ac_218_alarm_desc_50200e);
        ALARM_DESCRIPTIONS.put("15", R.string.ac_218_alarm_desc_50200f);
        ALARM_DESCRIPTIONS.put("16", R.string.ac_218_alarm_desc_50200g);
        ALARM_DESCRIPTIONS.put("17", R.string.ac_218_alarm_desc_50200h);
        ALARM_DESCRIPTIONS.put("18", R.string.ac_218_alarm_desc_50200i);
        ALARM_DESCRIPTIONS.put("19", R.string.ac_218_alarm_desc_50200j);
        ALARM_DESCRIPTIONS.put("20", R.string.ac_218_alarm_desc_50200k);
        ALARM_DESCRIPTIONS.put("21", R.string.ac_218_alarm_desc_50200l);
        ALARM_DESCRIPTIONS.put("22", R.string.ac_218_alarm_desc_50200m);
        ALARM_DESCRIPTIONS.put("23", R.string.ac_218_alarm_desc_50200n);
        ALARM_DESCRIPTIONS.put("24", R.string.ac_218_alarm_desc_50200o);
        ALARM_DESCRIPTIONS.put("25", R.string.ac_218_alarm_desc_50200p);
        ALARM_DESCRIPTIONS.put("26", R.string.ac_218_alarm_desc_50200q);
        ALARM_DESCRIPTIONS.put("27", R.string.ac_218_alarm_desc_50200r);
        ALARM_DESCRIPTIONS.put("28", R.string.ac_218_alarm_desc_50200s);
        ALARM_DESCRIPTIONS.put("29", R.string.ac_218_alarm_desc_50200t);
        ALARM_DESCRIPTIONS.put("30", R.string.ac_218_alarm_desc_50200u);
        ALARM_DESCRIPTIONS.put("31", R.string.ac_218_alarm_desc_50200v);
        ALARM_DESCRIPTIONS.put("32", R.string.ac_218_alarm_desc_50200w);
        ALARM_DESCRIPTIONS.put("33", R.string.ac_218_alarm_desc_50200x);
        ALARM_DESCRIPTIONS.put("34", R.string.ac_218_alarm_desc_50200y);
        ALARM_DESCRIPTIONS.put("35", R.string.ac_218_alarm_desc_50200z);
        ALARM_DESCRIPTIONS.put("36", R.string.ac_218_alarm_desc_50200A);
        ALARM_DESCRIPTIONS.put("37", R.string.ac_218_alarm_desc_50200B);
        ALARM_DESCRIPTIONS.put("38", R.string.ac_218_alarm_desc_50200C);
        ALARM_DESCRIPTIONS.put("39", R.string.ac_218_alarm_desc_50200D);
        ALARM_DESCRIPTIONS.put("40", R.string.ac_218_alarm_desc_50200E);
        ALARM_DESCRIPTIONS.put("41", R.string.ac_218_alarm_desc_50200F);
        ALARM_DESCRIPTIONS.put("42", R.string.ac_218_alarm_desc_50200G);
        ALARM_DESCRIPTIONS.put("43", R.string.ac_218_alarm_desc_50200H);
        ALARM_DESCRIPTIONS.put("44", R.string.ac_218_alarm_desc_50200I);
        ALARM_DESCRIPTIONS.put("45", R.string.ac_218_alarm_desc_50200J);
        ALARM_DESCRIPTIONS.put("46", R.string.ac_218_alarm_desc_50200K);
        ALARM_DESCRIPTIONS.put("47", R.string.ac_218_alarm_desc_50200L);
        ALARM_DESCRIPTIONS.put("48", R.string.ac_218_alarm_desc_ch2oSensorErr);
        ALARM_DESCRIPTIONS.put("49", R.string.ac_218_alarm_desc_vocSensorErr);
        ALARM_DESCRIPTIONS.put("50", R.string.ac_218_alarm_desc_co2SensorErr);
        ALARM_DESCRIPTIONS.put("51", R.string.ac_218_alarm_desc_firewallErr);
        // The shared listener list is created here, so it already exists before any instance calls
        // addSubscribeListener.
        SUBSCRIBE_LISTENERS = new ArrayList<NBSdkSubscribeListener>();
    }

    /**
     * Returns the localized text for an alarm key. It returns an empty string when the key is not
     * in the table, the context is null, or the stored id is not positive, so "52" or a null key
     * both give "".
     */
    public String getAlarmDescription(Context context, String key) {

        if (ALARM_DESCRIPTIONS.get(key) != null) {
            int resid = ALARM_DESCRIPTIONS.get(key);
            if (context != null && resid > 0) {
                return context.getResources().getString(resid);
            }

        }

        return "";
    }

    /**
     * initDefaults runs before any field is copied from the cloud device. An override of
     * initDefaults in a subclass runs before that subclass's own field initializers, because Java
     * runs those only after this constructor returns. Status starts as OFFLINE and changes only
     * through setStatus.
     */
    public NbAirConditioner(UpSdkProtocol protocol, UpCloudDevice upCloudDevice, Context context) {
        super(protocol, upCloudDevice, context);
        initDefaults();
        this.mac = upCloudDevice.getMac();
        this.status = NBSdkDeviceStatus.OFFLINE;
        this.name = upCloudDevice.getName();
        this.id = upCloudDevice.getId();
        this.cityCode = upCloudDevice.getLocation().getCityCode();
    }

    /**
     * Seeds the option lists and the extraFuncs map. Each extra-function branch in applyStatus
     * skips a key whose current value in extraFuncs is null. So only the four functions put here
     * are updated, unless an override adds more keys.
     */
    protected void initDefaults() {

        modes.add(AcMode.REFRIGERATE);
        modes.add(AcMode.HEATING);
        modes.add(AcMode.DEHUMIDIFY);
        modes.add(AcMode.BLOWING);
        modes.add(AcMode.PMV);

        winds.add(AcWind.HIGH);
        winds.add(AcWind.MEDIUM);
        winds.add(AcWind.LOW);
        winds.add(AcWind.AUTOMATIC);
        // Fills 16 to 30 inclusive, the same 15 values that updateTemperatureOptions produces for
        // every mode except BLOWING and PMV.
        for (int i = MIN_TEMPERATURE; i <= MAX_TEMPERATURE; i++) {
            temperatures.add(i);
        }

        extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN, false);
        extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT, false);
        extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING, false);
        extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK, false);
}

    public AcMode getMode() {
        return mode;
    }

    /**
     * Changes only the local field and sends nothing to the device. The wind and temperature
     * option lists stay as they are until the next applyStatus rebuilds them.
     */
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

    public int getTargetTemperature() {
        return targetTemperature;
    }

    /**
     * Stores the value without the 16 to 30 clamping that applyStatus applies, and sends nothing.
     * The next applyStatus carrying a targetTemperature key overwrites it.
     */
    public void setTargetTemperature(int targetTemperature) {
        this.targetTemperature = targetTemperature;
    }
    public List<AcMode> getModes() {
        return modes;
    }

    public List<AcWind> getWinds() {
        return winds;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public String getCoverageLevel() {
        return coverageLevel;
    }
    public List<Integer> getTemperatures() {
        return temperatures;
    }

    /**
     * 获取额外功能列表
     */
    public LinkedHashMap<AcExtraFunc, Boolean> getExtraFuncs() {
        return extraFuncs;
    }
    /**
     * 获取支持的额外功能列表
     */
    public LinkedHashMap<AcExtraFunc, Boolean> getSupportedExtraFuncs() {
        return supportedExtraFuncs;
    }

    /**
     * Returns the fixed constant whatever the mode; the mode-dependent range is in
     * getTemperatures.
     */
    public int getMaxTemperature() {
        return MAX_TEMPERATURE;
    }

    public int getMinTemperature() {
        return MIN_TEMPERATURE;
    }

    public int getIndoorTemperature() {
        return indoorTemperature;
    }

    public void setIndoorTemperature(int indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    public int getOutdoorTemperature() {
        return outdoorTemperature;
    }

    public int getIndoorPm25() {
        return indoorPm25;
    }

    public int getExtraValue() {
        return extraValue;
    }

    public int getIndoorHumidity() {
        return indoorHumidity;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. Unlike the modes field, it
     * includes SMART and leaves out PMV.
     */
    public List<AcMode> getAvailableModes() {
        List<AcMode> list =  new ArrayList<AcMode>();
        list.add(AcMode.REFRIGERATE);
        list.add(AcMode.HEATING);
        list.add(AcMode.DEHUMIDIFY);
        list.add(AcMode.BLOWING);
        list.add(AcMode.SMART);
        return list;
    }


    public List<Integer> getAvailableTemperatures() {
        List<Integer> list = new ArrayList<Integer>();
        for(int i = MIN_TEMPERATURE; i <= MAX_TEMPERATURE; i ++)
            list.add(i);
        return list;
    }

    /**
     * Always returns the seven values 23 to 29, independent of the current mode.
     */
    public List<Integer> getEcoTemperatures() {
        List<Integer> list = new ArrayList<Integer>();
        for(int i = HEAT_MIN_TEMPERATURE; i <= HEAT_MAX_TEMPERATURE; i ++)
            list.add(i);
        return list;
    }

    /**
     * Returns a new list on every call with all four speeds, including AUTOMATIC even in BLOWING
     * mode, where getWinds leaves it out.
     */
    public List<AcWind> getAvailableWinds() {
        List<AcWind> list =  new ArrayList<AcWind>();
        list.add(AcWind.HIGH);
        list.add(AcWind.MEDIUM);
        list.add(AcWind.LOW);
        list.add(AcWind.AUTOMATIC);
        return list;
    }

    /**
     * A real PM2.5 reading takes priority over the coarse airQuality level the device reports.
     * Until a PM2.5 value arrives indoorPm25 is INVALID_INT, so the airQuality field is used.
     */
    public AirQuality getAirQualityLevel() {
        // For example, indoorPm25 = 120 gives LEVEL3 through airQualityOf, even if the device's
        // airQuality code was "0".
        int pm25 = getIndoorPm25();
        if (pm25 != INVALID_INT)
            return airQualityOf(pm25);
        return airQuality;
    }

    /**
     * Maps a PM2.5 value to five levels by inclusive integer bands: 1-35, 36-90, 91-199, 200-299
     * and 300 upward. Zero and negative values reach the final else and give LEVEL1, the same as
     * the lowest band. For example, 0 gives LEVEL1, 90 gives LEVEL2 and 91 gives LEVEL3.
     */
    public static AirQuality airQualityOf(int pm25){
        if (pm25 > 0 && pm25 <= 35){
            return AirQuality.LEVEL1;
        } else if (pm25 >= 36 && pm25 <= 90){
            return AirQuality.LEVEL2;
        } else if (pm25 >= 91 && pm25 <= 199){
            return AirQuality.LEVEL3;
        } else if (pm25 >= 200 && pm25 <= 299){
            return AirQuality.LEVEL4;
        } else if (pm25 >= 300){
            return AirQuality.LEVEL5;
        } else {
            return AirQuality.LEVEL1;
        }
    }

    /**
     * Command name sent with every map command. getCommandName returns this method's result, so an
     * override here changes both.
     */
    public String getSetCommand() {
        return "grSetDAC";
    }

    /**
     * Sends the whole map as one command, addressed to the id currently held. NBSdkDeviceManager
     * reports the outcome through callback.
     */
    public void sendMapCommand(Map<String, String> commandMap, NBSdkDeviceCallback callback) {
        NBSdkDeviceManager.getInstance().doDultCommand(id, getSetCommand(), commandMap, callback);
    }

    /**
     * Starts from buildCommandMap so every other attribute is resent with its last known value and
     * only the power flag changes. Turning off also forces silentSleepStatus to false. If data is
     * still null or empty, the map carries only these one or two keys. powerOn is not changed
     * here; it follows the next status update.
     */
    public void setPower(boolean power, NBSdkDeviceCallback nbSdkDeviceCallback) {
        LogUtil.logVerbose(TAG, "openDevice:" + power);
        Map<String, String> commandMap = buildCommandMap();
        if (power) {
            commandMap.put("onOffStatus", "true");
        } else {
            commandMap.put("onOffStatus", "false");
            commandMap.put("silentSleepStatus", "false");
        }
        sendMapCommand(commandMap, nbSdkDeviceCallback);
    }


    //设备的其他操作
    public void sendCommand(String command, String value, NBSdkDeviceCallback callback) {
        // Sends a single attribute name and value through doCommand, instead of the full map that
        // sendMapCommand sends under getSetCommand.
        NBSdkDeviceManager.getInstance().doCommand(id, command, value, callback);
    }

    public void executeCommand(Command cmd, NBSdkDeviceCallback callback) {
        // The Command builds the attribute map from this device, here with a null argument. The
        // result is copied into a new LinkedHashMap before it is sent.
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>(cmd.parseCommand(this, null));
        sendMapCommand(cmdMap, callback);
    }

    public void executeCommand(Command cmd, Object arg, NBSdkDeviceCallback callback) {
        // Same as the form without an argument, except that arg is handed to parseCommand when the
        // map is built.
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>(cmd.parseCommand(this, arg));
        sendMapCommand(cmdMap, callback);
    }


    /**
     * Parses one attribute map into the typed fields, handling one key per loop pass. An
     * unrecognized key is ignored, and a field whose key is absent keeps its old value. After the
     * loop, even for a null or empty map, the wind and temperature options are rebuilt from the
     * resulting mode.
     */
    public void applyStatus(Map<String, Object> attriStatus) {//update device status
        if (attriStatus != null && attriStatus.size() > 0) {
        for (Map.Entry<String, Object> entry : attriStatus.entrySet()) {
            String key = entry.getKey();
            // Only the exact strings "true" and "false" change powerOn. A Boolean object or any
            // other value leaves it as it was, because the comparison is String.equals.
            if ("onOffStatus".equals(key)) {
                if ("true".equals(entry.getValue())) {
                    this.powerOn = true;
                } else if ("false".equals(entry.getValue())) {
                    this.powerOn = false;
                }
                continue;
            }
            // Stored through setTypeId, which overrides the base-class setter with this class's
            // own field.
            if ("uPlusID".equals(key)) {
                this.setTypeId(entry.getValue().toString());
                continue;
            }

            // Codes 1, 2, 4 and 6 map to REFRIGERATE, DEHUMIDIFY, HEATING and BLOWING. Code 0
            // becomes PMV when the same map has pmvStatus "true", and SMART otherwise. Any other
            // code, such as 3 or 5, keeps the previous mode.
            if ("operationMode".equals(key)) {
                if ("1".equals(entry.getValue())) {
                    mode = AcMode.REFRIGERATE;
                } else if ("2".equals(entry.getValue())) {
                    mode = AcMode.DEHUMIDIFY;
                } else if ("4".equals(entry.getValue())) {
                    mode = AcMode.HEATING;
                } else if ("6".equals(entry.getValue())) {
                    mode = AcMode.BLOWING;
                } else if ("0".equals(entry.getValue())) {
                    mode = "true".equals(attriStatus.get("pmvStatus")) ? AcMode.PMV : AcMode.SMART;
                }
                continue;
            }
            // Codes 1, 2, 3 and 5 map to HIGH, MEDIUM, LOW and AUTOMATIC. Code 4 or any other
            // value keeps the previous wind.
            if ("windSpeed".equals(key)) {
                if ("1".equals(entry.getValue())) {
                    wind = AcWind.HIGH;
                } else if ("2".equals(entry.getValue())) {
                    wind = AcWind.MEDIUM;
                } else if ("3".equals(entry.getValue())) {
                    wind = AcWind.LOW;
                } else if ("5".equals(entry.getValue())) {
                    wind = AcWind.AUTOMATIC;
                }
                continue;
            }

            // PMV only replaces SMART. The operationMode branch also checks pmvStatus, so the
            // outcome does not depend on the map's iteration order. A "false" value never switches
            // the mode back.
            if ("pmvStatus".equals(key)) {
                if ("true".equals(entry.getValue())){
                    if(mode == AcMode.SMART){
                        mode = AcMode.PMV;
                    }
                }
                continue;
            }

            // Parsed as a float, truncated, then clamped to 16-30. For example, "25.5" gives 25,
            // "12" gives 16 and "35" gives 30, while text that does not parse resets the target to
            // 26.
            if ("targetTemperature".equals(key)) {
                try {
                    int temperature = (int) Float.parseFloat(entry.getValue().toString());
                    if(temperature < MIN_TEMPERATURE)
                        temperature = MIN_TEMPERATURE;
                    else if(temperature > MAX_TEMPERATURE)
                        temperature = MAX_TEMPERATURE;
                    targetTemperature = temperature;
                } catch(NumberFormatException e){
                    targetTemperature = DEFAULT_TEMPERATURE;
                }
                continue;
            }

            // Codes 0, 1 and 2 map to LEVEL1 to LEVEL3, and code 3 maps to LEVEL5, so this path
            // never yields LEVEL4. Any other value resets the level to LEVEL1.
            if ("airQuality".equals(key)) {
                if ("0".equals(entry.getValue())){
                    airQuality = AirQuality.LEVEL1;
                } else if ("1".equals(entry.getValue())){
                    airQuality = AirQuality.LEVEL2;
                } else if ("2".equals(entry.getValue())){
                    airQuality = AirQuality.LEVEL3;
                } else if ("3".equals(entry.getValue())){
                    airQuality = AirQuality.LEVEL5;
                } else {
                    airQuality = AirQuality.LEVEL1;
                }
                continue;
            }

            // Clamped to 0-55 as a float before truncation. For example, "23.7" gives 23, "-4"
            // gives 0 and "60" gives 55, while unparsable text gives 0.
            if ("indoorTemperature".equals(key)) {
                try {
                    float temperature = Float.parseFloat(entry.getValue().toString());
                    if(temperature < 0.0f)
                        temperature = 0.0f;
                    else if(temperature > 55.0f)
                        temperature = 55.0f;
                    indoorTemperature = (int) temperature;
                } catch(NumberFormatException e){
                    indoorTemperature = 0;
                }
                continue;
            }
            // Kept as the raw text without any parsing.
            if ("errCode".equals(key)) {
                try {
                    errorCode = entry.getValue().toString();
                } catch(NumberFormatException e){
                    errorCode = "0";
                }
                continue;
            }
            if ("coverageLevel".equals(key)) {
                try {
                    coverageLevel = entry.getValue().toString();
                } catch(NumberFormatException e){
                    coverageLevel = "0";
                }
                continue;
            }
            // Truncated, then clamped to -64..191. For example, "12.9" gives 12 and "-70" gives
            // -64, while unparsable text gives 0.
            if ("outdoorTemperature".equals(key)) {
                try {
                    int temperature = (int) Float.parseFloat(entry.getValue().toString());
                    if(temperature < -64)
                        temperature = -64;
                    else if(temperature > 191)
                        temperature = 191;
                    outdoorTemperature = temperature;
                } catch(NumberFormatException e){
                    outdoorTemperature = 0;
                }
                continue;
            }
            // Zero, negative values and exactly 238 count as no reading and become INVALID_INT,
            // and values above 100 are capped at 100. For example, "45.6" gives 45 and "238" gives
            // INVALID_INT. Until this key first arrives, indoorHumidity holds 0 rather than
            // INVALID_INT.
            if ("indoorHumidity".equals(key)) {
                try {
                    indoorHumidity = (int) Float.parseFloat(entry.getValue().toString());
                    if(indoorHumidity <= 0 || indoorHumidity == 238)
                        indoorHumidity = INVALID_INT;
                    else if(indoorHumidity > 100)
                        indoorHumidity = 100;
                } catch(NumberFormatException e){
                    indoorHumidity = INVALID_INT;
                }
                continue;
            }
            // Negative values and exactly 61166 become INVALID_INT, values over 4095 are capped at
            // 4095, and 0 is kept. Any stored value other than INVALID_INT makes
            // getAirQualityLevel use airQualityOf instead of the airQuality field.
            if ("indoorPM2p5Value".equals(key)) {
                try {
                    indoorPm25 = (int) Float.parseFloat(entry.getValue().toString());
                    if(indoorPm25 < 0 || indoorPm25 == 61166)
                        indoorPm25 = INVALID_INT;
                    else if(indoorPm25 > 4095)
                        indoorPm25 = 4095;
                } catch(NumberFormatException e){
                    indoorPm25 = INVALID_INT;
                }
                continue;
            }
            // The up-down flag is true only for code 8, which also selects WINDAUTO, and false for
            // every other code. A code outside 0-8 still clears the flag but leaves upDownWind
            // unchanged. The branch is skipped entirely when extraFuncs has no up-down entry.
            if ("windDirectionVertical".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean v = "8".equals(entry.getValue()) ?true : false;

                extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN,v);
                if ("0".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDRIGIDITY;
                } else if ("1".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDUP;
                } else if ("2".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDONE;
                } else if ("3".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDDOWN;
                } else if ("4".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDTWO;
                } else if ("5".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDTHREE;
                } else if ("6".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDFOUR;
                } else if ("7".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDFIVE;
                } else if ("8".equals(entry.getValue())) {
                    upDownWind = AcUpDownWind.WINDAUTO;
                }
                continue;
            }
            // Only code 0, which sets the left-right flag false, and code 7, which sets it true,
            // change the flag; other codes keep its previous value. No separate direction field is
            // kept for this axis.
            if ("windDirectionHorizontal".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean v = currentSpeedboolean;
                if ("0".equals(entry.getValue())) {
                    v = false;
                } else if ("7".equals(entry.getValue())) {
                    v = true;
                }
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT,v);
                continue;
            }
            // This branch and the other plain switch branches below set the flag true only for the
            // exact string "true"; any other value sets it false. Each one is skipped when
            // extraFuncs lacks its key. With the defaults from initDefaults, that leaves health,
            // self-cleaning, humidification, fresh air, PM2.5 cleaning and screen display
            // unparsed.
            if ("electricHeatingStatus".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEATING);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean boolValue = "true".equals(entry.getValue()) ;
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING,boolValue);
                continue;
            }
            if ("healthMode".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEALTH);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean boolValue = "true".equals(entry.getValue()) ;
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH,boolValue);
                continue;
            }
            if ("lockStatus".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_ELOCK);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean boolValue = "true".equals(entry.getValue()) ;
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK,boolValue);
                continue;
            }
            // As with the horizontal wind, only codes 0 and 3 change the flag, and other codes
            // keep it. EXTRA_OPT_MOVING is not seeded by initDefaults, so this branch runs only if
            // an override adds it.
            if ("humanSensingStatus".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_MOVING);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean v = currentSpeedboolean;
                if ("0".equals(entry.getValue())) {
                    v = false;
                } else if ("3".equals(entry.getValue())) {
                    v = true;
                }
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_MOVING,v);
                continue;
            }
            if ("selfCleaningStatus".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean boolValue = "true".equals(entry.getValue()) ;
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN,boolValue);
                continue;
            }
            if ("humidificationStatus".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HUMIDIFY);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean boolValue = "true".equals(entry.getValue()) ;
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HUMIDIFY,boolValue);
                continue;
            }
            if ("freshAirStatus".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_NEW_WIND);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean boolValue = "true".equals(entry.getValue()) ;
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_NEW_WIND,boolValue);
                continue;
            }
            if ("pm2p5CleaningStatus".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_PURIFY);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean boolValue = "true".equals(entry.getValue()) ;
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_PURIFY,boolValue);
                continue;
            }
            if ("screenDisplayStatus".equals(key)) {
                Boolean currentSpeedboolean = extraFuncs.get(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY);
                if(entry == null || currentSpeedboolean == null)
                    continue;
                Boolean boolValue = "true".equals(entry.getValue()) ;
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY,boolValue);
                continue;
            }
        }
        }

        // Both lists are rebuilt after the loop rather than inside the operationMode branch, so
        // they reflect the final mode even when pmvStatus turns SMART into PMV later in the same
        // pass.
        updateWindOptions();

        updateTemperatureOptions();
    }

    /**
     * BLOWING offers three speeds and drops AUTOMATIC, while every other mode offers all four. The
     * list object is reused, so references held from getWinds see the new contents.
     */
    protected void updateWindOptions() {
        this.winds.clear();
        if (mode == AcMode.BLOWING) {
            this.winds.add(AcWind.HIGH);
            this.winds.add(AcWind.MEDIUM);
            this.winds.add(AcWind.LOW);
        } else {
            this.winds.add(AcWind.HIGH);
            this.winds.add(AcWind.MEDIUM);
            this.winds.add(AcWind.LOW);
            this.winds.add(AcWind.AUTOMATIC);
        }
    }

    /**
     * BLOWING leaves the list empty, PMV fills -3 to 3 (seven values), and every other mode fills
     * 16 to 30 (fifteen values). Code reading getTemperatures must handle the empty list, for
     * example before indexing into it.
     */
    protected void updateTemperatureOptions() {
        this.temperatures.clear();
        if (mode == AcMode.BLOWING) {
            LogUtil.logVerbose(TAG, "送风模式温度不可调节，不添加温度");
        } else if (mode == AcMode.PMV) {
            LogUtil.logVerbose(TAG, "pmv模式下温度为"+PMV_MIN_TEMPERATURE+"至"+PMV_MAX_TEMPERATURE);
            for (int i = PMV_MIN_TEMPERATURE; i <= PMV_MAX_TEMPERATURE; i++) {
                this.temperatures.add(i);
            }
        } else {
            for (int i = MIN_TEMPERATURE; i <= MAX_TEMPERATURE; i++) {
                this.temperatures.add(i);
            }
        }
    }

    /**
     * Copies each listed attribute from data as a string, so a command can resend the whole state
     * with one or two keys changed. A missing attribute becomes "", and cloudFilterChangeFlag and
     * cleaningTimeStatus are always sent as "false" whatever data holds. A null or empty data map
     * gives an empty result, and the LinkedHashMap keeps the keys in the order written here.
     */
    public LinkedHashMap<String, String> buildCommandMap() {
        LinkedHashMap<String, String> commandMap = new LinkedHashMap<String, String>();
        Map<String, Object> attriStatus = this.getData();
        if (attriStatus == null || attriStatus.size() == 0)
            return commandMap;

        commandMap.put("targetTemperature", toStringOrEmpty(attriStatus.get("targetTemperature")));
        commandMap.put("windDirectionVertical", toStringOrEmpty(attriStatus.get("windDirectionVertical")));
        commandMap.put("operationMode", toStringOrEmpty(attriStatus.get("operationMode")));
        commandMap.put("specialMode", toStringOrEmpty(attriStatus.get("specialMode")));
        commandMap.put("windSpeed", toStringOrEmpty(attriStatus.get("windSpeed")));
        commandMap.put("tempUnit", toStringOrEmpty(attriStatus.get("tempUnit")));
        commandMap.put("pmvStatus", toStringOrEmpty(attriStatus.get("pmvStatus")));
        commandMap.put("intelligenceStatus", toStringOrEmpty(attriStatus.get("intelligenceStatus")));
        commandMap.put("halfDegreeSettingStatus", toStringOrEmpty(attriStatus.get("halfDegreeSettingStatus")));
        commandMap.put("screenDisplayStatus", toStringOrEmpty(attriStatus.get("screenDisplayStatus")));
        commandMap.put("10degreeHeatingStatus", toStringOrEmpty(attriStatus.get("10degreeHeatingStatus")));
        commandMap.put("echoStatus", toStringOrEmpty(attriStatus.get("echoStatus")));
        commandMap.put("lockStatus", toStringOrEmpty(attriStatus.get("lockStatus")));
        commandMap.put("silentSleepStatus", toStringOrEmpty(attriStatus.get("silentSleepStatus")));
        commandMap.put("muteStatus", toStringOrEmpty(attriStatus.get("muteStatus")));
        commandMap.put("rapidMode", toStringOrEmpty(attriStatus.get("rapidMode")));
        commandMap.put("electricHeatingStatus", toStringOrEmpty(attriStatus.get("electricHeatingStatus")));
        commandMap.put("healthMode", toStringOrEmpty(attriStatus.get("healthMode")));
        commandMap.put("onOffStatus", toStringOrEmpty(attriStatus.get("onOffStatus")));
        commandMap.put("targetHumidity", toStringOrEmpty(attriStatus.get("targetHumidity")));
        commandMap.put("humanSensingStatus", toStringOrEmpty(attriStatus.get("humanSensingStatus")));
        commandMap.put("windDirectionHorizontal", toStringOrEmpty(attriStatus.get("windDirectionHorizontal")));
        commandMap.put("cloudFilterChangeFlag", "false");
        commandMap.put("cleaningTimeStatus", "false");
        commandMap.put("energySavingStatus", toStringOrEmpty(attriStatus.get("energySavingStatus")));
        commandMap.put("lightStatus", toStringOrEmpty(attriStatus.get("lightStatus")));
        commandMap.put("selfCleaningStatus", toStringOrEmpty(attriStatus.get("selfCleaningStatus")));
        commandMap.put("ch2oCleaningStatus", toStringOrEmpty(attriStatus.get("ch2oCleaningStatus")));
        commandMap.put("pm2p5CleaningStatus", toStringOrEmpty(attriStatus.get("pm2p5CleaningStatus")));
        commandMap.put("humidificationStatus", toStringOrEmpty(attriStatus.get("humidificationStatus")));
        commandMap.put("freshAirStatus", toStringOrEmpty(attriStatus.get("freshAirStatus")));

        return commandMap;
    }

    private String toStringOrEmpty(Object obj) {
        return obj == null ? "" : obj.toString();
    }
    @Override
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    @Override
    public String getTypeId() {
        return this.typeId;
    }

    /**
     * Optional: when it is null, applyDeviceResult and updateData update the fields without
     * notifying anyone. Only one notifier is held, and setting another replaces it.
     */
    public void setUpdateNotification(NBDeviceUpdateNotification updateNotification) {
        this.updateNotification = updateNotification;
    }
    /**
     * Returns the stored map itself. applyDeviceResult clears that map before replacing it, so a
     * reference kept from an earlier call is emptied on the next refresh.
     */
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Fetches the device by id, applies the result, and only then forwards it, so callback sees
     * the updated fields. callback is called without a null check, and the success object is cast
     * to NBSdkDeviceResult. refreshDeviceWithCallback performs the same steps.
     */
    public void refreshDevice2(final NBSdkDeviceCallback callback) {
        NBSdkDeviceManager.getInstance().getDevice(this.id, new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst errorConst, Object obj) {
                NBSdkDeviceResult result = (NBSdkDeviceResult)obj;
                applyDeviceResult(result);
                callback.onSuccess(errorConst, obj);
            }

            @Override
            public void onFailure(NBSdkErrorConst failure) {
                callback.onFailure(failure);
            }
        });
    }

    /**
     * Clears the previous baseInfo and data maps before taking the new ones, so anyone still
     * holding the old maps finds them empty. baseInfo must contain "id" and "mac", since both are
     * read with toString, and later SDK calls use the new id. The view is notified only after
     * applyStatus has updated the fields.
     */
    private void applyDeviceResult(NBSdkDeviceResult result){
        if(this.baseInfo != null)
            this.baseInfo.clear();
        if(this.data != null)
            this.data.clear();
        this.baseInfo = result.getBaseInfo();
        this.data = result.getData();
        this.id = baseInfo.get("id").toString();
        this.mac = baseInfo.get("mac").toString();
        applyStatus(result.getData());

        if (updateNotification != null) {
            updateNotification.viewUpdate();
        }
    }

    public String getMac2() {
        return mac;
    }

    public void setMac2(String mac) {
        this.mac = mac;
    }

    public NBSdkDeviceStatus getStatus() {
        return status;
    }

    public void setStatus(NBSdkDeviceStatus status) {
        this.status = status;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public void setPowerOn(boolean powerOn) {
        this.powerOn = powerOn;
    }

    public Map<String, Object> getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(Map<String, Object> baseInfo) {
        this.baseInfo = baseInfo;
    }

    @Override
    public String getName() {
        return name;
    }
    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getId2() {
        return id;
    }

    /**
     * Every SDK call in this class targets id, so changing it redirects later commands and
     * refreshes until applyDeviceResult overwrites it from baseInfo.
     */
    public void setId2(String id) {
        this.id = id;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * This hook and the four below do nothing here. This class takes device state only through
     * applyStatus, reached from updateData and applyDeviceResult.
     */
    @Override
    public void disarmTheAlarm() {
    }

    @Override
    public void queryDeviceAttributes() {
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attribute) {
    }

    @Override
    protected void analysisDeviceStatus() {
    }

    /**
     * Adds to the list shared by every instance, ignoring null and listeners already present. The
     * list is created here only if the static field is null. Locking on the list object keeps add
     * and remove from interleaving.
     */
    public void addSubscribeListener(NBSdkSubscribeListener listener){
        if(SUBSCRIBE_LISTENERS == null)
            SUBSCRIBE_LISTENERS = new ArrayList<>();
        synchronized (SUBSCRIBE_LISTENERS){
            if(listener != null && !SUBSCRIBE_LISTENERS.contains(listener))
                SUBSCRIBE_LISTENERS.add(listener);
        }
    }

    /**
     * Removes under the same lock as addSubscribeListener; removing a listener that is not present
     * changes nothing.
     */
    public void removeSubscribeListener(NBSdkSubscribeListener listener){
        synchronized (SUBSCRIBE_LISTENERS) {
            SUBSCRIBE_LISTENERS.remove(listener);
        }
    }

    /**
     * Returns the shared list itself rather than a copy, and a new empty list only when the static
     * field is null. Changes made through the returned list affect every instance.
     */
    public static List<NBSdkSubscribeListener> getSubscribeListeners() {
        List<NBSdkSubscribeListener> result = SUBSCRIBE_LISTENERS == null ?
                new ArrayList<NBSdkSubscribeListener>() : SUBSCRIBE_LISTENERS;
        return result;
    }

    /**
     * Path for pushed status maps. Unlike applyDeviceResult, it leaves baseInfo, id and mac
     * untouched and does not clear the previous data map; it only replaces the reference. The new
     * map is then parsed and the view notified.
     */
    public void updateData(Map<String, Object> data){
        this.data = data;
        this.applyStatus(data);
        if (updateNotification != null) {
            updateNotification.viewUpdate();
        }
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void queryStatus() {
        NBSdkDeviceManager.getInstance().queryStatus(this.id, new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst success, Object result) {

            }

            @Override
            public void onFailure(NBSdkErrorConst failure) {

            }
        });
    }

    /**
     * Fetches the device by id, applies the result through applyDeviceResult, and only then calls
     * callback, which must not be null.
     */
    public void refreshDeviceWithCallback(final NBSdkDeviceCallback callback) {
        NBSdkDeviceManager.getInstance().getDevice(this.id, new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst errorConst, Object obj) {
                NBSdkDeviceResult result = (NBSdkDeviceResult)obj;
                applyDeviceResult(result);
                callback.onSuccess(errorConst, obj);
            }

            @Override
            public void onFailure(NBSdkErrorConst failure) {
                callback.onFailure(failure);
            }
        });
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    @Override
    public String getCommandName() {
        return getSetCommand();
    }

    /**
     * Delegates to getAirQualityLevel, so a valid PM2.5 reading takes precedence over the coarse
     * level.
     */
    @Override
    public AirQuality getAirQuality() {
        return getAirQualityLevel();
    }

    /**
     * Returns the same full-state map as buildCommandMap, so it is empty until data has been set.
     */
    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        return buildCommandMap();
    }

    /** Power goes to the NB platform through setPower(boolean, NBSdkDeviceCallback). */
    @Override
    public void setPower(boolean flag, UpExecOperationResultCallBack callBack) {
    }

    /**
     * Does nothing with device or flag, and callBack is never invoked.
     */
    @Override
    public void syncPowerWith(AirDevice device, boolean flag, UpExecOperationResultCallBack callBack) {
    }
}
