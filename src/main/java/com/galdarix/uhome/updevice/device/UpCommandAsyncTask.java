/*
 * Runs one group of device commands through the device's SDK protocol on a background thread and
 * reports the outcome on the main thread. The constructor captures the device's protocol object
 * and cloud MAC. doInBackground sends the command map in one blocking call. If rollback was
 * requested and the call failed, it reloads the device's attributes and status. onPostExecute then
 * fires the device-change callback for that same failure case before handing the result to the
 * caller's callback.
 */
package com.galdarix.uhome.updevice.device;

import android.os.AsyncTask;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceLog;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个业务操作，在异步线程执行，避免阻塞主线程
 * 
 */
public class UpCommandAsyncTask extends AsyncTask<Void, Void, UpDeviceResult>
{

    private static final String TAG = UpCommandAsyncTask.class.getSimpleName();

    /** 设备对象 */
    private final UpDevice device;

    /** SDK协议对象 */
    private final UpSdkProtocol sdk;

    /** 设备的MAC地址 */
    private final String mac;

    /** 命令集合 */
    private final LinkedHashMap<String, String> commandMap;

    /** 命令组的名称 */
    private final String groupCommandName;

    /** 操作失败后是否回滚 */
    private final boolean isRollbackAfterFailed;

    /** 命令发送后的回调 */
    private final UpExecOperationResultCallBack callback;

    /**
     * 一个业务操作
     * 
     * @param device
     *            设备对象
     * @param commandMap
     *            命令集合
     * @param groupCommandName
     *            命令组的名称
     * @param isRollbackAfterFailed
     *            操作失败后是否回滚属性数据
     * @param callback
     *            命令发送后执行的回调
     */
    public UpCommandAsyncTask(UpDevice device, LinkedHashMap<String, String> commandMap, String groupCommandName,
            boolean isRollbackAfterFailed, UpExecOperationResultCallBack callback)
    {
        super();
        this.device = device;
        // The protocol and MAC are looked up once here, so every later step of this task uses the
        // values the device had at construction.
        this.sdk = this.device.getSdkProtocol();
        this.mac = this.device.getCloudDevice().getMac();
        this.commandMap = commandMap;
        this.groupCommandName = groupCommandName;
        this.isRollbackAfterFailed = isRollbackAfterFailed;
        this.callback = callback;
        UpDeviceLog.d(TAG, "init: mac = " + device.getMac() + " this = " + this);
    }

    @Override
    protected UpDeviceResult doInBackground(Void... params)
    {
        UpDeviceLog.d(TAG, "doInBackground: BEFORE sdk.execDeviceOperation ..." + "\n mac = " + device.getMac()
                + " isRollbackAfterFailed = " + isRollbackAfterFailed + "\n commandMap = " + commandMap
                + "\n groupCommandName = " + groupCommandName + "\n callback = " + callback + "\n this = " + this);

        // This call blocks, and its result must be non-null, since getError is called on it
        // directly below and again in onPostExecute.
        UpDeviceResult upDeviceResult = this.sdk.execDeviceOperation(commandMap, groupCommandName, mac);

        UpDeviceLog.d(TAG, "doInBackground: AFTER sdk.execDeviceOperation ..." + "\n mac = " + device.getMac()
                + "\n result = " + upDeviceResult + "\n this = " + this);

        // Rollback needs both the flag and a non-OK error. An OK result, or a failure with the
        // flag false, leaves the device's data untouched.
        if (this.isRollbackAfterFailed && upDeviceResult.getError() != UpDeviceError.OK)
        {
            // 若接口调用失败，将复位
            UpDeviceLog.d(TAG, "doInBackground: rollback attributes data ..." + "\n mac = " + device.getMac()
                    + "\n this = " + this);

            // The attribute map is refreshed first so that the following analysis works on the map
            // getAttributeMap returns after the refresh.
            this.device.refreshAttributeMap();

            // 改变设备属性值
            this.device.analysisDeviceAttributesChangeData(this.device.getAttributeMap());

            // 改变设备状态值
            this.device.analysisDeviceStatus();
        }

        return upDeviceResult;
    }

    /**
     * 提供对象的引用
     * 
     * @return 返回命令集合
     */
    public Map<String, String> getCommandMap()
    {
        // Returns the same map object passed to the constructor, not a new one.
        return this.commandMap;
    }

    /**
     * 提供对象的引用
     * 
     * @return 返回命令组的名称
     */
    public String getGroupCommandName()
    {
        return this.groupCommandName;
    }

    @Override
    protected void onPostExecute(UpDeviceResult result)
    {
        // Repeats the rollback test from doInBackground so that listeners are told of the restored
        // state here, on the main thread, after the background step changed it.
        if (this.isRollbackAfterFailed && result.getError() != UpDeviceError.OK)
        {
            // 如果操作失败，且需要回滚(回到原来的状态)
            this.device.invokeDeviceChangeCallback();
        }

        // The callback is optional; with null, the result is dropped after any rollback
        // notification.
        if (this.callback != null)
        {
            this.callback.onResult(result);
        }
    }

}
