/*
 * Singleton that turns SDK calls into DeviceService requests and passes each outcome to an
 * NBSdkDeviceCallback. Most request methods check their arguments first and fail at once with
 * INVALIDPARAM. Otherwise they subscribe a CommonSubscriber whose onSuccess reports SUCCESS with
 * the response and whose onfailed passes the error on; getDevice handles the raw Rx events itself
 * instead. The manager also keeps an in-memory map of devices by id and a separate list filled by
 * setDeviceList. Its MQTT helper needs the context that NBSdkManager.init sets.
 */
package com.galdarix.uhome.nbsdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.uhome.nbsdk.api.model.DeviceBindInfo;
import com.galdarix.uhome.nbsdk.net.CommonSubscriber;
import com.galdarix.uhome.nbsdk.net.DeviceService;
import com.galdarix.uhome.nbsdk.result.NBSdkBaseResult;
import com.galdarix.uhome.nbsdk.result.NBSdkBindResult;
import com.galdarix.uhome.nbsdk.result.NBSdkDeviceListResult;
import com.galdarix.uhome.nbsdk.result.NBSdkDeviceResult;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.nbsdk.result.NBSdkMqttResult;
import com.galdarix.uhome.nbsdk.service.MqttService;
import com.galdarix.uhome.nbsdk.utils.NLog;
import com.galdarix.uhome.nbsdk.utils.SPUtil;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 功能描述：SDK设备控制中心
 */
public class NBSdkDeviceManager {
    public final static String TAG = NBSdkDeviceManager.class.getSimpleName();

    /**
     * Devices keyed by device id; null until phraseList builds it, and both getDeviceList and
     * getDevice(String) treat null as empty.
     */
    private ConcurrentHashMap<String, NBSdkDevice> mDeviceMap;
    private static NBSdkDeviceManager sNbSdkDeviceManager;
    private static DeviceService deviceService;
    private NBSdkDeviceManagerListener mListener;

    /**
     * 订阅设备变更后的存储列表
     */
    private static List<NBSdkSubscribeListener> subscribeListenerList;
    /**
     * Static list that only setDeviceList appends to and getTmpDeviceList returns as it is.
     */
    private static List<NBSdkDevice> deviceList;

    private NBSdkDeviceManager() {

    }

    /**
     * Creates the manager lazily and, on every call, fills in any missing static DeviceService or
     * list, so the later methods can use them without null checks.
     */
    public static NBSdkDeviceManager getInstance() {
        if (sNbSdkDeviceManager == null) {
            sNbSdkDeviceManager = new NBSdkDeviceManager();
        }
        if (deviceService == null) {
            deviceService = new DeviceService();
        }
        if (subscribeListenerList == null) {
            subscribeListenerList = new ArrayList<>();
        }
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        return sNbSdkDeviceManager;
    }

    /**
     * 绑定设备
     *
     * @param deviceBindInfo 设备绑定信息
     * @param callback       执行结果
     */
    public void bindDevice(DeviceBindInfo deviceBindInfo, final NBSdkDeviceCallback callback) {
        // The IMEI is required: a missing bind info or IMEI fails at once with INVALIDPARAM and
        // sends nothing. The callback must be non-null, since it is called without a check.
        if (deviceBindInfo == null || deviceBindInfo.getIMEI() == null) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }
        deviceService.bindDevice(deviceBindInfo).subscribe(new CommonSubscriber<NBSdkBindResult>() {

            @Override
            public void onSuccess(NBSdkBindResult data) {
                callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
            }

            @Override
            public void onfailed(NBSdkErrorConst sdkErrorConst) {
                callback.onFailure(sdkErrorConst);
            }
        });

    }


    /**
     * 解绑设备
     *
     * @param deviceId 设备id
     * @param callback 执行结果
     */
    public void unBindDevice(final String deviceId, final NBSdkDeviceCallback callback) {
        // TextUtils.isEmpty rejects both null and "", unlike the null-only checks in getDevice and
        // doCommand.
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }
        deviceService.unBindDevice(deviceId).subscribe(new CommonSubscriber<NBSdkBaseResult>() {
            @Override
            public void onSuccess(NBSdkBaseResult data) {
                callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
            }

            @Override
            public void onfailed(NBSdkErrorConst sdkErrorConst) {
                callback.onFailure(sdkErrorConst);
            }
        });

    }


    /**
     * 修改设备名
     *
     * @param deviceId 设备id
     * @param name     设备名
     * @param callback 执行结果
     */
    public void changeDeviceName(final String deviceId, final String name, final NBSdkDeviceCallback callback) {
        // Only the device id is checked; the new name is sent as given, null included.
        if (TextUtils.isEmpty(deviceId)) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }
        deviceService.changeDeviceName(deviceId, name).subscribe(new CommonSubscriber<NBSdkBaseResult>() {
            @Override
            public void onSuccess(NBSdkBaseResult data) {
                callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
            }

            @Override
            public void onfailed(NBSdkErrorConst sdkErrorConst) {
                callback.onFailure(sdkErrorConst);
            }
        });

    }

    /**
     * 获取设备列表
     *
     * @param page        当前页
     * @param size        当前页大小
     * @param accessToken 请求头token信息
     * @param callback    返回结果
     */
    public void getDeviceList(int page, int size, String accessToken, String userID, final NBSdkDeviceCallback callback) {
        // page and size are passed on unchecked; only the token and the user id must be non-null,
        // and empty strings pass.
        if (accessToken == null || userID == null) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }

        deviceService.getDeviceList(page, size, accessToken, userID).subscribe(new CommonSubscriber<NBSdkDeviceListResult>() {
            @Override
            public void onSuccess(NBSdkDeviceListResult data) {
                callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
            }

            @Override
            public void onfailed(NBSdkErrorConst sdkErrorConst) {
                callback.onFailure(sdkErrorConst);
            }
        });

    }


    /**
     * 获取设备详情
     *
     * @param deviceId 设备id
     * @param callback 返回结果
     */
    public void getDevice(String deviceId, final NBSdkDeviceCallback callback) {
        if (deviceId == null) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }
        // A plain Subscriber lets this method map transport errors and the response's retCode
        // itself.
        deviceService.getDevice(deviceId).subscribe(new Subscriber<NBSdkDeviceResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A null throwable returns without calling the callback, so the caller hears
                // neither success nor failure.
                if (e == null) {
                    return;
                }
                // An HTTP error becomes an error const looked up from the status code as text plus
                // the response message; for example, status 404 is looked up as "404".
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    String message = exception.response().message();
                    String errorCode = exception.response().code() + "";
                    NBSdkErrorConst error = NBSdkErrorConst.getErrorConstById(errorCode, message);
                    callback.onFailure(error);
                } else if (e instanceof ConnectException) {
                    callback.onFailure(NBSdkErrorConst.TIME_OUT);

                } else {
                    callback.onFailure(NBSdkErrorConst.THROWABLE_NULL);
                }

            }


            @Override
            public void onNext(NBSdkDeviceResult data) {
                // A missing body or retCode is reported as SERVER_NULL_ERROR before any code
                // comparison.
                if (data == null || data.getRetCode() == null) {
                    callback.onFailure(NBSdkErrorConst.SERVER_NULL_ERROR);
                    return;
                }
                // Success only when retCode equals SUCCESS's code string. Otherwise the code and
                // retInfo, or a fixed fallback message when retInfo is null, are mapped to an
                // error const.
                if (data.getRetCode().equals(NBSdkErrorConst.SUCCESS.getCode())) {
                    callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
                } else {
                    String s = "";
                    if (data.getRetInfo() == null) {
                        s = "服务器数据返回数据为空";
                    } else {
                        s = data.getRetInfo();
                    }
                    callback.onFailure(NBSdkErrorConst.getErrorConstById(data.getRetCode(), s));
                }

            }
        });
    }


    public void doCommand(String deviceId, String groupName, String command, final NBSdkDeviceCallback callback) {
        // All three arguments must be non-null; the command string is sent unchanged.
        if (deviceId == null || groupName == null || command == null) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }
        deviceService.doCommand(deviceId, groupName, command).subscribe(new CommonSubscriber<NBSdkBaseResult>() {
            @Override
            public void onSuccess(NBSdkBaseResult data) {
                callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
            }

            @Override
            public void onfailed(NBSdkErrorConst sdkErrorConst) {
                callback.onFailure(sdkErrorConst);
            }
        });
    }

    /**
     * Sends the whole map as one multi-command request; an empty map passes the null check.
     */
    public void doDultCommand(String deviceId, String groupName, Map<String, String> mapDate, final NBSdkDeviceCallback callback) {
        if (deviceId == null || groupName == null || mapDate == null) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }
        deviceService.doMultCommand(deviceId, groupName, mapDate).subscribe(new CommonSubscriber<NBSdkBaseResult>() {
            @Override
            public void onSuccess(NBSdkBaseResult data) {
                callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
            }

            @Override
            public void onfailed(NBSdkErrorConst sdkErrorConst) {
                callback.onFailure(sdkErrorConst);
            }
        });
    }

    /**
     * 获取设备当前状态
     *
     * @param deviceId 设备id
     * @param callback 状态返回结果
     */
    public void queryStatus(final String deviceId, final NBSdkDeviceCallback callback) {
        if (deviceId == null) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }
        deviceService.queryStatus(deviceId).subscribe(new CommonSubscriber<NBSdkBaseResult>() {
            @Override
            public void onSuccess(NBSdkBaseResult data) {
                callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
            }

            @Override
            public void onfailed(NBSdkErrorConst sdkErrorConst) {
                callback.onFailure(sdkErrorConst);
            }
        });

    }


    /**
     * First step of NBSdkManager.login. Without the context set by init, it fails with INITFAILED
     * before saving anything.
     */
    public void mqttCount(String accessToken, String appId, String userId, String token, String expiredTime, final NBSdkDeviceCallback<NBSdkMqttResult> callback) {
        Context context = NBSdkManager.getInstance().getSDKContext();
        if (context == null) {
            callback.onFailure(NBSdkErrorConst.INITFAILED);
            return;
        }
        // Saved before the token check, so the access token and user id stay stored even when the
        // call then fails with INVALIDPARAM.
        SPUtil.put(context, NBSdkContants.ACCESSTOKEN, accessToken);
        SPUtil.put(context, NBSdkContants.THIRD_USER_ID, userId);
        if (token == null) {
            callback.onFailure(NBSdkErrorConst.INVALIDPARAM);
            return;
        }
        deviceService.mqttCount(accessToken, appId, userId, token, expiredTime).subscribe(new CommonSubscriber<NBSdkMqttResult>() {
            @Override
            public void onSuccess(NBSdkMqttResult data) {
                callback.onSuccess(NBSdkErrorConst.SUCCESS, data);
            }


            @Override
            public void onfailed(NBSdkErrorConst sdkErrorConst) {
                    callback.onFailure(sdkErrorConst);
            }
        });

    }

    /**
     * 处理数据为本地使用数据
     *
     * @param dataList
     */
    private void phraseList(List<NBSdkDeviceResult> dataList) {
        // A null list discards the map, so getDeviceList then returns an empty list and
        // getDevice(String) returns null.
        if (dataList == null) {
            mDeviceMap = null;
            return;
        }
        // Rebuilds under the manager's lock: the previous map is cleared and replaced, never
        // merged, so devices missing from the new list disappear.
        synchronized (this) {
            if (mDeviceMap != null) {
                mDeviceMap.clear();
                mDeviceMap = null;
            }
            mDeviceMap = new ConcurrentHashMap<>();
            NBSdkDevice device;
            for (NBSdkDeviceResult data : dataList) {
                device = createDevice(data);
                // A later entry with the same device id overwrites the earlier one.
                mDeviceMap.put(device.getDeviceId(), device);
            }
        }
    }

    private NBSdkDevice createDevice(NBSdkDeviceResult data) {
        return null;
    }

    /**
     * Returns a snapshot copy, so callers can change it without touching the map; the order
     * follows the map, not the server list.
     */
    public List<NBSdkDevice> getDeviceList() {
        if (mDeviceMap == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(mDeviceMap.values());
        }
    }


    /**
     * Subscribes to the topic with QoS 1 through the shared MQTT client. Without a context nothing
     * happens, and an MqttException is only logged, so the caller gets no failure signal.
     */
    public void mqttSubscribe(String topic) {
        try {
            Context context = NBSdkManager.getInstance().getSDKContext();
            if (context != null) {
                MqttService.getClient(context).subscribe(topic, 1);
            }
        } catch (MqttException e) {
            NLog.e(TAG, "订阅设备失败:" + e.getMessage());
        }

    }

    /**
     * Local lookup only, with no request; null when the map was never built or the id is unknown.
     */
    public NBSdkDevice getDevice(String deviceId) {
        if (mDeviceMap == null) {
            return null;
        } else {
            return mDeviceMap.get(deviceId);
        }
    }


    /**
     * Appends rather than replaces, so calling twice keeps both batches, duplicates included; null
     * is ignored.
     */
    public void setDeviceList(List<NBSdkDevice> nbSdkDevices) {
        if (nbSdkDevices != null) {
            this.deviceList.addAll(nbSdkDevices);
        }
    }

    /**
     * Returns the live static list, not a copy.
     */
    public List<NBSdkDevice> getTmpDeviceList() {

        return deviceList;
    }


    /**
     * Holds a single listener; setting a new one replaces the old.
     */
    public void setDeviceManagerListener(NBSdkDeviceManagerListener listener) {
        mListener = listener;
    }

    public NBSdkDeviceManagerListener getNBSdkDeviceManagerListener() {
        return mListener;
    }

}
