/*
 * Builds JSON acknowledgements and notifications about devices and hands them, Base64-encoded, to
 * a class looked up by name through reflection, but only for device ids currently in the connected
 * list. A connect request adds the id to that list, acknowledges it, reports CONNECTING then
 * CONNECTED, and pushes the device's full property and alarm snapshot. A disconnect request
 * acknowledges first and then removes the id, so the acknowledgement still goes out. Every payload
 * sits under one top-level key with devId and an empty subDev array, and all sends funnel through
 * sendJson or sendJsonToUsdkList. One shared instance is created by a holder class.
 */
package com.galdarix.uhome.smart.service;

import android.text.TextUtils;
import android.util.Base64;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.json.JsonArray;
import com.galdarix.library.json.JsonObject;
import com.galdarix.uhome.smart.device.AttrReadResult;
import com.galdarix.uhome.smart.device.Device;
import com.galdarix.uhome.smart.device.DeviceAttr;
import com.galdarix.uhome.smart.device.DeviceManager;
import com.galdarix.uhome.smart.device.FunctionItem;
import com.galdarix.uhome.smart.device.OperationResult;
import com.galdarix.uhome.smart.device.operator.DeviceOperator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AckService {

    /**
     * Values for the type argument of sendReqAck; any other value is only logged, since the switch
     * has no default branch.
     */
    public static final int TYPE_CONNECT = 0;

    public static final int TYPE_DISCONNECT = 1;

    /**
     * State strings placed in the state field of device_state_notify messages.
     */
    private static final String STATE_CONNECTING = "CONNECTING";

    private static final String STATE_CONNECTED = "CONNECTED";

    private static final String STATE_OFFLINE = "OFFLINE";

    /**
     * Ids of devices that sent a connect request and have not yet disconnected; sendJsonToUsdkList
     * drops messages for ids not in this list. Being a list, a repeated connect adds a second
     * entry, and one disconnect removes only the first occurrence.
     */
    private ArrayList<String> connects = new ArrayList<>();

    /**
     * Returns the single shared instance; the holder class is initialized, and the instance built,
     * on the first call.
     */
    public static AckService getInstance() {
        return AckServiceHolder.instance;
    }

    private static class AckServiceHolder {
        private static AckService instance = new AckService();
    }

    private AckService() {
    }

    /**
     * Handles a connect or disconnect request for a device and answers it with the request's sn.
     */
    public void sendReqAck(String deviceId, int sn, int type) {
        Logger.info("AckService sendReqAck devId = %s,sn = %d, type = %d", deviceId, sn, type);
        switch (type) {
            case TYPE_CONNECT:
                // The id must be added before any send, because sendJsonToUsdkList discards
                // messages for devices that are not in connects.
                connects.add(deviceId);
                sendDeviceResp(deviceId, sn);
                sendConnectState(deviceId);
                // If the device is known and has an operator, its current properties and alarms
                // are fetched through execute with sn 0 and pushed as notifications; otherwise
                // only the response and state messages go out.
                Device device = DeviceManager.getInstance().getDevice(deviceId);
                if (null != device) {
                    DeviceOperator deviceOperator = device.getOperator();
                    if (null != deviceOperator) {
                        OperationResult allPropertyResult = deviceOperator.execute(deviceId,
                                0, "getAllProperty", null);
                        sendAttrNotify(deviceId, (List<DeviceAttr>) allPropertyResult.getValue());
                        OperationResult allAlarmResult = deviceOperator.execute(deviceId,
                                0, "getAllAlarm", null);
                        sendAlarmNotify(deviceId, allAlarmResult.getValue());
                    }
                }
                // Returns here so the connect case ends without falling through into the
                // disconnect case.
                return;
            case TYPE_DISCONNECT:
                // Acknowledges before removing the id; in the reverse order the response would be
                // dropped as not connected.
                sendDeviceResp(deviceId, sn);
                connects.remove(deviceId);
                break;
        }
    }

    /**
     * Builds the noumenon_device_resp acknowledgement with errNo 0 and the request sn. For
     * example, devId d1 and sn 5 give a noumenon_device_resp object holding errNo 0, sn 5, devId
     * d1 and an empty subDev array.
     */
    private void sendDeviceResp(String deviceId, int sn) {
        JsonObject resp = new JsonObject();
        JsonObject _noumenon_device_resp = new JsonObject();
        _noumenon_device_resp.put("errNo", 0);
        _noumenon_device_resp.put("sn", sn);
        _noumenon_device_resp.put("devId", deviceId);
        _noumenon_device_resp.put("subDev", new JsonArray());
        resp.put("noumenon_device_resp", _noumenon_device_resp);
        sendJson(deviceId, resp.toJsonString());
    }

    /**
     * Sends CONNECTING and CONNECTED as one batch, so a single background task delivers them in
     * that order.
     */
    public void sendConnectState(String deviceId) {
        ArrayList<String> jsons = new ArrayList<>(2);
        jsons.add(buildStateNotify(deviceId, STATE_CONNECTING));
        jsons.add(buildStateNotify(deviceId, STATE_CONNECTED));
        sendJsonToUsdkList(deviceId, jsons);
    }

    /**
     * Builds one device_state_notify JSON string with errNo 0 for the given state.
     */
    private String buildStateNotify(String deviceId, String state) {
        JsonObject notify = new JsonObject();
        JsonObject _device_state_notify = new JsonObject();
        _device_state_notify.put("devId", deviceId);
        _device_state_notify.put("state", state);
        _device_state_notify.put("errNo", 0);
        _device_state_notify.put("subDev", new JsonArray());
        notify.put("device_state_notify", _device_state_notify);
        return notify.toJsonString();
    }

    /**
     * Answers an attribute read: sn, errNo and value come from the result, and the attribute name
     * comes from the caller.
     */
    public void sendAttrReadResp(String deviceId, String name, AttrReadResult result) {
        JsonObject resp = new JsonObject();
        JsonObject _noumenon_device_attr_read_resp = new JsonObject();
        _noumenon_device_attr_read_resp.put("sn", result.getSn());
        _noumenon_device_attr_read_resp.put("errNo", result.getErrNo());
        _noumenon_device_attr_read_resp.put("devId", deviceId);
        _noumenon_device_attr_read_resp.put("name", name);
        _noumenon_device_attr_read_resp.put("value", result.getValue());
        _noumenon_device_attr_read_resp.put("subDev", new JsonArray());
        resp.put("noumenon_device_attr_read_resp", _noumenon_device_attr_read_resp);

        sendJson(deviceId, resp.toJsonString());
    }

    /**
     * Answers an attribute write with the sn and errNo carried by the item; no value is included.
     */
    public void sendAttrWriteResp(String deviceId, FunctionItem item) {
        JsonObject resp = new JsonObject();
        JsonObject _noumenon_device_attr_write_resp = new JsonObject();
        _noumenon_device_attr_write_resp.put("sn", item.getSn());
        _noumenon_device_attr_write_resp.put("errNo", item.getErrNo());
        _noumenon_device_attr_write_resp.put("devId", deviceId);
        _noumenon_device_attr_write_resp.put("subDev", new JsonArray());
        resp.put("noumenon_device_attr_write_resp", _noumenon_device_attr_write_resp);
        sendJson(deviceId, resp.toJsonString());
    }


    /**
     * Answers an operation with its sn and errNo. For getAllProperty or getAllAlarm it also pushes
     * the result value as an attribute or alarm notification; other or empty method names get only
     * the response.
     */
    public void sendOperResp(String deviceId, String methodName, OperationResult result) {
        JsonObject resp = new JsonObject();
        JsonObject _noumenon_device_oper_resp = new JsonObject();
        _noumenon_device_oper_resp.put("sn", result.getSn());
        _noumenon_device_oper_resp.put("devId", deviceId);
        _noumenon_device_oper_resp.put("errNo", result.getErrNo());
        _noumenon_device_oper_resp.put("subDev", new JsonArray());
        resp.put("noumenon_device_oper_resp", _noumenon_device_oper_resp);
        sendJson(deviceId, resp.toJsonString());
        if (!TextUtils.isEmpty(methodName)) {
            if ("getAllProperty".equals(methodName)) {
                sendAttrNotify(deviceId, (List<DeviceAttr>) result.getValue());
            } else if ("getAllAlarm".equals(methodName)) {
                sendAlarmNotify(deviceId, result.getValue());
            }

        }
    }

    /**
     * Sends each attribute as a name/value object in the attrs array. An empty list yields an
     * empty array, and the loop requires a non-null list.
     */
    public void sendAttrNotify(String deviceId, List<DeviceAttr> value) {
        JsonObject notify = new JsonObject();
        JsonObject _device_attr_notify = new JsonObject();
        _device_attr_notify.put("devId", deviceId);
        JsonArray attrArray = new JsonArray();
        for (DeviceAttr attr : value) {
            JsonObject attrObject = new JsonObject();
            attrObject.put("name", attr.getName());
            attrObject.put("value", attr.getValue());
            attrArray.add(attrObject);
        }
        _device_attr_notify.put("attrs", attrArray);
        _device_attr_notify.put("subDev", new JsonArray());
        notify.put("device_attr_notify", _device_attr_notify);
        sendJson(deviceId, notify.toJsonString());
    }

    /**
     * Same layout as sendAttrNotify, but under device_alarm_notify with the entries in an alarms
     * array.
     */
    public void sendAlarmNotify(String deviceId, List<DeviceAttr> value) {
        JsonObject notify = new JsonObject();
        JsonObject _device_alarm_notify = new JsonObject();
        _device_alarm_notify.put("devId", deviceId);
        JsonArray alarmArray = new JsonArray();
        for (DeviceAttr attr : value) {
            JsonObject alarmObject = new JsonObject();
            alarmObject.put("name", attr.getName());
            alarmObject.put("value", attr.getValue());
            alarmArray.add(alarmObject);
        }
        _device_alarm_notify.put("alarms", alarmArray);
        _device_alarm_notify.put("subDev", new JsonArray());
        notify.put("device_alarm_notify", _device_alarm_notify);
        sendJson(deviceId, notify.toJsonString());
    }

    public void notifyDeviceEvent(String s, String jsonEvent, String productId) {
    }

    public void notifyDeviceList(String s, List<DeviceAttr> attrs) {
    }

    /**
     * Wraps a single message in a one-element batch so it takes the same delivery path as
     * multi-message sends.
     */
    private void sendJson(String deviceId, String json) {
        ArrayList<String> jsons = new ArrayList<>(1);
        jsons.add(json);
        sendJsonToUsdkList(deviceId, jsons);
    }

    /**
     * 发送原始数据到U+ 界面
     *
     * @param deviceId 设备ID
     * @param jsons    数据列表
     */
    private void sendJsonToUsdkList(String deviceId, final ArrayList<String> jsons) {
        // Messages for devices not in connects are logged and dropped without queuing any
        // background work.
        if (!connects.contains(deviceId)) {
            Logger.debug("sendJsonToUSDK <%s>Not Connected!!", deviceId);
            return;
        }
        // Delivery runs on a background task, so callers return before the messages are handed
        // over.
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The receiver class is resolved by name at run time, and the object returned
                    // by its static getInstance gets each message through callback(String). Any
                    // lookup or invoke failure lands in the outer catch and abandons the rest of
                    // the batch.
                    Class<?> cs = Class.forName("com.galdarix.uhome.control.noumenon.servicve.a");
                    Method mGetInstance = cs.getMethod("getInstance");
                    Object instance = mGetInstance.invoke(null);
                    Method mCallback = cs.getMethod("callback", String.class);
                    for (String str : jsons) {
                        String elem = null;
                        try {
                            // Each message is Base64-encoded without line breaks; for example, the
                            // bytes of {} become e30=.
                            elem = new String(Base64.encode(str.getBytes(), Base64.NO_WRAP));
                        } catch (Exception e) {
                            // elem stays null and the entry is skipped
                        }
                        // Only a non-empty encoding is passed on, so an encoding failure skips
                        // just that entry.
                        if (!TextUtils.isEmpty(elem)) {
                            mCallback.invoke(instance, elem);
                            Logger.debug("sendJsonToUSDK <%s> to <%s> success!", elem, deviceId);
                        }
                    }
                } catch (Exception e) {
                    // Failures are only logged at debug level; nothing reports them back to the
                    // caller.
                    Logger.debug("sendJsonToUSDK <%s>", e.getMessage());
                }
                return null;
            }

        }.execute();
    }
}
