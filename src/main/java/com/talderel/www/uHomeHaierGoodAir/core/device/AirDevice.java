/*
 * Abstract base for the app's air devices, layered on UpDevice. It holds the on and alarm flags
 * plus class and home info, and turns the uSDK link state and those flags into an
 * UpDeviceStatusEnu. Operations come in as Command objects or raw maps: Command.parseCommand
 * builds the map, then execParams (callback) or observeParams (Rx Observable) forwards it to
 * execDeviceOperation, choosing the command name by map size. Attribute reads go straight to the
 * uSDKDeviceManager singleton by MAC and are converted through sdkProtocol on each call, so
 * nothing is cached here. Subclasses supply the command name, default parameters, power control
 * and air quality.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.HomeInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 所有设备的父类
 */

public abstract class AirDevice extends UpDevice {
    public static final String TAG = "AirDevice";

    /**
     * Sentinels at the very top of the int range, one apart, so they differ from each other and
     * from ordinary readings.
     */
    public static final int UNSET_VALUE = Integer.MAX_VALUE;
    public static final int ERROR_VALUE = Integer.MAX_VALUE - 1;

    /**
     * 设备 当前是否开机
     */
    protected boolean running = false;
    //是否报警中
    protected boolean alarm = false;
    //报警信息
    protected List<AirDeviceAlarmInfo> alarmInfos = new ArrayList<>();

    //设备 分类信息
    protected ClassInfo classInfo;
    //家庭信息
    protected HomeInfo homeInfo;

    public AirDevice(UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, Context activityContext) {
        super(sdkProtocol, cloudDevice, activityContext == null ? null : activityContext);

        // Home info is created only when the cloud device carries a location; otherwise homeInfo
        // is left null here, so getHomeInfo can return null.
        UpCloudDeviceLocation location = cloudDevice == null ? null : cloudDevice.getLocation();

        if (location != null) {
            homeInfo = new HomeInfo();

            homeInfo.setLocation(location);
        }
    }

    /**
     * 获取设备版本
     *
     * @return 设备版本信息
     */
    public String getVersion() {
        // Fixed for every device unless a subclass overrides it.
        return "1.0";
    }

    public boolean isRunning() {
        return running;
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    /**
     * Creates the ClassInfo on first use, so id and name can be set without an earlier
     * setClassInfo; an instance given to setClassInfo is changed in place, so whoever passed it
     * sees the new id and name.
     */
    public void setClassIdName(String classId, String className) {
        if (classInfo == null) {
            classInfo = new ClassInfo();
        }
        classInfo.setId(classId);
        classInfo.setName(className);
    }

    public String getCityCode3() {
        // Gives an empty string when no location is known, otherwise passes through whatever the
        // location's getCityCode returns.
        return getLocation() == null ? "" : getLocation().getCityCode();
    }

    @Nullable
    public UpCloudDeviceLocation getLocation() {
        // Read fresh from the cloud device on each call, unlike homeInfo, which wraps the location
        // seen at construction.
        return getCloudDevice() == null ? null : getCloudDevice().getLocation();
    }

    public List<AirDeviceAlarmInfo> getAlarmInfos() {
        // Hands out the field itself, so a caller that changes the list changes this device's
        // alarm list.
        return alarmInfos;
    }

    public boolean isAlarming() {
        return alarm;
    }

    @Override
    protected void analysisDeviceStatus() {
        // Looked up by MAC in the uSDK singleton; when no device is found only a log line is
        // written, and the previous status and net type are kept.
        uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(this.getMac());

        UpDeviceStatusEnu deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;

        if (uSDKDevice == null) {
            LogUtil.logVerbose("AirDevice", "device mac=" + this.getMac() + " is not find!");
        } else {
            switch (uSDKDevice.getStatus()) {
                case STATUS_OFFLINE:
                    deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;
                    break;
                case STATUS_CONNECTED:
                case STATUS_READY:
                    // Connected or ready: alarm outranks running, which outranks standby; e.g.
                    // alarm=true and running=true gives ALARM, while both false gives STANDBY.
                    if (this.alarm) {
                        deviceStatusEnu = UpDeviceStatusEnu.ALARM;
                    } else if (this.running) {
                        deviceStatusEnu = UpDeviceStatusEnu.RUNNING;
                    } else {
                        deviceStatusEnu = UpDeviceStatusEnu.STANDBY;
                    }
                    break;
                default:
                    deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;
                    break;
            }
            LogUtil.logVerbose("AirDevice", "mac=" + this.getMac() + ", now status is :" + deviceStatusEnu);

            this.setDeviceStatus(deviceStatusEnu);

            // Only LOCAL and REMOTE are mapped; any other net type leaves the earlier value in
            // place.
            if (uSDKDevice.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL) {
                this.setNetType(UpSdkDeviceNetTypeConst.LOCAL);
                LogUtil.logError("AirDevice", "" + this.getMac());
            } else if (uSDKDevice.getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE) {
                this.setNetType(UpSdkDeviceNetTypeConst.REMOTE);
                LogUtil.logError("AirDevice", "" + this.getMac());
            }
        }
    }

    @Override
    public void queryDeviceAttributes() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        boolean isGetAll;
        // Known type ids ask for every property with getAllProperty and isGetAll true; any other
        // type sends a one-entry map with empty key and value and isGetAll false.
        if (DeviceTypeHelper.getInstance().isAnyKnownId(this.getTypeId())) {
            params.put("getAllProperty", "");
            isGetAll = true;
        } else {
            params.put("", "");
            isGetAll = false;
        }

        this.execDeviceOperationOneParams(params, this.getCommandName(), isGetAll, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                if (result.getError() != UpDeviceError.OK) {
                    LogUtil.logVerbose(TAG, "mac=" + getMac() + ", queryDeviceAttributes result = " + result.getError() + ":" + result.getDescription());
                } else {
                    // the SDK passes on only changed values: the subscribers get the answer from its cache
                    refreshDevice();
                }
                // Runs for success and failure alike.
                LogUtil.logError("AirDevice", "" + result.getError() + " " + result.getDescription());
            }
        });
    }

    //关闭报警
    @Override
    public void disarmTheAlarm() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        boolean isGetAll;
        // Only heat-pump-with-key type ids get stopCurrentAlarm; the alarm flag and alarmInfos are
        // not touched here.
        if (DeviceTypeHelper.getInstance().isHeatPumpWithKeyId(this.getTypeId())) {
            params.put("stopCurrentAlarm", "");
            isGetAll = true;
        } else {
            params.put("", "");
            isGetAll = false;
        }

        this.execDeviceOperationOneParams(params, this.getCommandName(), isGetAll, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                // Failures are only logged; the caller of disarmTheAlarm gets no result back.
                if (result.getError() != UpDeviceError.OK) {
                    LogUtil.logVerbose("AirDevice", "mac=" + getMac() + ", disarmTheAlarm result = " + result.getError() + ":" + result.getDescription());
                }
            }
        });
    }

    public void execCommand(@NonNull Command command, UpExecOperationResultCallBack callback) {
        execCommandWithParam(command, null, callback);
    }

    public void execCommandWithParam(@NonNull Command command,
                                     @Nullable Object param,
                                     UpExecOperationResultCallBack callback) {
        // The Command builds the parameter map from this device and the optional param; a null
        // param is handed to it as is.
        Map<String, String> params = command.parseCommand(this, param);

        execParams(params, callback);
    }

    public void execParams(@NonNull Map<String, String> params,
                           UpExecOperationResultCallBack callback) {
        // More than one entry goes out under the subclass's command name, a single entry with a
        // null name; e.g. a two-key map uses getCommandName(). The raw cast needs the map to be a
        // LinkedHashMap at run time, or it throws ClassCastException.
        if (params.size() > 1) {
            execDeviceOperation((LinkedHashMap) params, this.getCommandName(), callback);
        } else {
            execDeviceOperation((LinkedHashMap) params, null, callback);
        }
    }

    public Observable<UpDeviceResult> observeCommand(@NonNull Command command) {
        return observeCommandWithParam(command, null);
    }

    public Observable<UpDeviceResult> observeCommandWithParam(@NonNull Command command,
                                                              @Nullable Object param) {

        Map<String, String> params = command.parseCommand(this, param);

        return observeParams(params);
    }

    public Observable<UpDeviceResult> observeParams(final Map<String, String> params) {

        // Cold Observable: nothing is sent until someone subscribes, and each new subscription
        // sends the operation again.
        Observable<UpDeviceResult> observable = Observable.create(new Observable.OnSubscribe<UpDeviceResult>() {
            @Override
            public void call(Subscriber<? super UpDeviceResult> subscriber) {

                UpExecOperationResultCallBack callBack = new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        // An OK result reaches a live subscriber as one onNext followed by
                        // onCompleted; a non-OK result, or an OK result that arrives after
                        // unsubscribe, becomes onError carrying an UpDeviceException.
                        if (!subscriber.isUnsubscribed() && result.getError() == UpDeviceError.OK) {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new UpDeviceException(result));
                        }
                    }
                };

                // Same size rule for the command name as in execParams.
                if (params.size() > 1) {
                    execDeviceOperation((LinkedHashMap) params, getCommandName(), callBack);
                } else {
                    execDeviceOperation((LinkedHashMap) params, null, callBack);
                }
            }
        });

        // Emissions are held back one second. If nothing comes within 16 seconds, a result with
        // ERR_USDK_TIMEOUT is emitted through onNext, not as an error, so subscribers must check
        // getError. For example, a reply after 3 s arrives at about 4 s. Results are delivered on
        // the Android main thread.
        return observable.delay(1, TimeUnit.SECONDS)
                .timeout(16, TimeUnit.SECONDS, Observable.just(new UpDeviceResult(uSDKErrorConst.ERR_USDK_TIMEOUT)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据key获取设备状态value
     *
     * @param key 属性名
     * @return 属性值，没有时为 null
     */
    public String getAttribute(String key) {
        // Null means either that the attribute is absent or that no device was found by MAC.
        return getAttributeOrDefault(key, null);
    }

    public String getAttributeOrDefault(String key, String defaultValue) {
        UpSdkDeviceAttribute attr = getAttributeObject(key);
        return attr != null ? attr.getValue() : defaultValue;
    }

    /**
     * 获取 key 对应的设备状态
     *
     * @param key 属性名
     */
    public UpSdkDeviceAttribute getAttributeObject(String key) {
        Map<String, UpSdkDeviceAttribute> map = getAttributeMap();
        return map != null ? map.get(key) : null;
    }

    @Override
    public Map<String, UpSdkDeviceAttribute> getAttributeMap() {
        // Rebuilt on every call: the uSDK device is looked up by MAC and its raw attributes are
        // converted by sdkProtocol, so reading several keys converts several times. The result is
        // null when the device is not found.
        Map<String, UpSdkDeviceAttribute> convertMap = null;
        uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(this.getMac());
        if (uSDKDevice != null) {
            HashMap<String, uSDKDeviceAttribute> attributeMap = uSDKDevice.getAttributeMap();
            convertMap = sdkProtocol.convertDeviceAttributeData(attributeMap);
        }
        return convertMap;
    }

    /**
     * 根据 macAddress 获取引擎设备
     *
     * @return uSDKDevice
     */
    public uSDKDevice getUsdkDevice() {
        // Uses getDeviceByMac, a different manager lookup from the getDevice used elsewhere in
        // this class.
        return uSDKDeviceManager.getSingleInstance().getDeviceByMac(this.getMac());
    }

    /**
     * 根据数值转换成空气质量等级
     */
    public static AirQuality toAirQuality(int value) {
        // Integer bands: 1–35 LEVEL1, 36–90 LEVEL2, 91–199 LEVEL3, 200–299 LEVEL4, 300 and up
        // LEVEL5. Zero and negative values fall to the final else and also give LEVEL1. LEVEL6 and
        // NONE are never returned; e.g. 150 gives LEVEL3.
        if (value > 0 && value <= 35) {
            return AirQuality.LEVEL1;
        } else if (value >= 36 && value <= 90) {
            return AirQuality.LEVEL2;
        } else if (value >= 91 && value <= 199) {
            return AirQuality.LEVEL3;
        } else if (value >= 200 && value <= 299) {
            return AirQuality.LEVEL4;
        } else if (value >= 300) {
            return AirQuality.LEVEL5;
        } else {
            return AirQuality.LEVEL1;
        }
    }

    /**
     * 获取该设备执行操作时使用的服务端接口名称
     */
    public abstract String getCommandName();

    /**
     * 获取该设备的空气质量
     */
    public abstract AirQuality getAirQuality();

    /**
     * 获取该设备默认情况下使用的参数
     */
    public abstract LinkedHashMap<String, String> getDefaultParams();

    /**
     * 开关机
     */
    public abstract void setPower(boolean flag, UpExecOperationResultCallBack callBack);

    /**
     * 同步功能,开关机同步至其它设备
     */
    public abstract void syncPowerWith(AirDevice device, boolean flag,
                                       UpExecOperationResultCallBack callBack);
}
