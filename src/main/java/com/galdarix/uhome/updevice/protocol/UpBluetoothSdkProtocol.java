/*
 * Implements the SDK protocol for Bluetooth without doing any work: every method that returns a
 * value returns null, and every void method has an empty body. No state is kept and nothing is
 * called on the SDK. The Handler, listener and callback arguments are never used, so anything
 * depending on them receives no messages or results.
 */
package com.galdarix.uhome.updevice.protocol;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceConfigModeConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceTypeConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkLogLevelConst;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙SDK协议的空实现
 */
public class UpBluetoothSdkProtocol implements UpSdkProtocol
{

    /**
     * Holds no fields, so construction has no effect beyond creating the object.
     */
    public UpBluetoothSdkProtocol()
    {
    }

    @Override
    public UpDeviceResult startSdk(Context context)
    {
        // Start and stop report null instead of an UpDeviceResult, so callers must test for null
        // before reading an error from them.
        return null;
    }

    @Override
    public UpDeviceResult stopSdk()
    {
        return null;
    }

    @Override
    public UpDeviceResult setDeviceConfigInfo(String ssid, String password, boolean zigbee, UpSdkDeviceConfigModeConst mode,
            uSDKDeviceConfigInfo configInfo, Context context)
    {
        return null;
    }

    @Override
    public UpDeviceResult remoteUserLogin(List<UpCloudDevice> devices, String host, int port, String token)
    {
        return null;
    }

    @Override
    public UpDeviceResult remoteUserLogout()
    {
        return null;
    }

    /**
     * Nothing is registered, so the given Handler never receives device-list messages, and
     * unsubscribing has nothing to undo.
     */
    @Override
    public void subscribeDeviceListChange(Handler hlr, UpSdkDeviceTypeConst type)
    {

    }

    @Override
    public void unsubscribeDeviceListChange()
    {

    }

    @Override
    public void subscribeDevice(Handler hlr, List<String> macs)
    {

    }

    @Override
    public void unsubscribeDevice(List<String> macs)
    {

    }

    @Override
    public void subscribeBusinessMessage(Handler hlr)
    {

    }

    @Override
    public void unsubscribeBusinessMessage()
    {

    }

    /**
     * Returns null, not an empty list, so callers iterating the result must check for null first.
     */
    @Override
    public List<uSDKDevice> getDeviceList()
    {
        return null;
    }

    @Override
    public Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap(String mac)
    {
        return null;
    }

    @Override
    public UpSdkDeviceStatusConst getDeviceStatus(String mac)
    {
        return null;
    }

    /**
     * Ignores the command map, group name and MAC and returns null rather than a failure result.
     */
    @Override
    public UpDeviceResult execDeviceOperation(LinkedHashMap<String, String> commandMap, String command, String mac)
    {
        return null;
    }

    @Override
    public List<UpSdkDeviceAlarm> getDeviceAlarmList(String mac)
    {
        return null;
    }

    @Override
    public UpDeviceResult setupLog(UpSdkLogLevelConst level, boolean isFileLog)
    {
        return null;
    }

    /**
     * The convert methods ignore the raw SDK data passed in and return null for alarms, attributes
     * and status alike.
     */
    @Override
    public List<UpSdkDeviceAlarm> convertDeviceAlarmData(Object deviceAlarmData)
    {
        return null;
    }

    @Override
    public Map<String, UpSdkDeviceAttribute> convertDeviceAttributeData(Object deviceAttributeData)
    {
        return null;
    }

    @Override
    public UpSdkDeviceStatusConst convertDeviceStatusData(Object deviceStatusData)
    {
        return null;
    }
    

    @Override
    public void subscribeDevice(String deviceID, IuSDKDeviceListener listener)
    {
    }

    /**
     * Neither execute method calls back, so a caller waiting on the IuSDKCallback gets no answer.
     */
    @Override
    public void execDeviceOperationNew(LinkedHashMap<String, String> cmdArgs, String devTypId, String deviceID,
            IuSDKCallback callback)
    {
    }

    @Override
    public void execDeviceOperationOneParams(LinkedHashMap<String, String> keyValueMap, String devTypId,
            boolean isOperation, String deviceID, IuSDKCallback callback)
    {
    }
}
