/*
 * Runs one no-password device configuration at a time. configDevice validates devId and a 30 to
 * 120 second timeout, claims the shared status under the instance lock, asks HiWifiService to add
 * the device, then sends an rx-ack request through RequestSender with the time left. Once claimed,
 * status returns to not-started on each completion path shown, and until then a second call is
 * refused as in progress. stopConfig raises the cancelled flag, which the addDevices callback
 * checks, and calls the native stopRxAck through the same NoPasswordNativeService singleton.
 * Results reach the caller's ConfigCallback, mostly through tasks posted to TaskDispatcher.
 */
package com.galdarix.uhome.config.service;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.TaskDispatcher;
import com.galdarix.uhome.base.api.ConfigListener;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.hiwifi.HiWifiService;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.service.RequestSender;
import com.galdarix.uhome.config.callback.ConfigCallback;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.req.NoPasswordRxAckReq;
import com.galdarix.uhome.config.json.resp.NoPasswordRxAckResp;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NoPasswordConfigManager {

    /**
     * The holder class is initialized on the first call, so the constructor and its protocol
     * registration run once, lazily.
     */
    public static NoPasswordConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Written only through the synchronized setStatus; read without the lock by getStatus.
     */
    private volatile NoPasswordStatus status;

    /**
     * The same singleton is the native sender for the rx-ack request and the target of stopRxAck
     * in stopConfig.
     */
    private NoPasswordNativeService nativeService = NoPasswordNativeService.getInstance();

    private NoPasswordConfigManager() {
        ConfigProtocol.registerNoPassword();
        setStatus(NoPasswordStatus.STATUS_NOT_STARTED);
        // cancelled has no initializer where it is declared, so it must be created here before
        // configDevice or stopConfig use it.
        cancelled = new AtomicBoolean(false);
    }

    private NoPasswordStatus getStatus() {
        return status;
    }

    private synchronized void setStatus(NoPasswordStatus status) {
        this.status = status;
    }

    private ErrorConst checkParams(String devId,int timeout) {
        // Timeout is checked first, so an out-of-range timeout with an empty devId logs nothing;
        // for example 29 and 121 fail, while 30 and 120 pass.
        if (timeout < 30 || timeout > 120) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        if (TextUtils.isEmpty(devId)) {
            Logger.error("configDeviceByNoPassword while devId is empty or null");
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        return ErrorConst.RET_USDK_OK;
    }

    /**
     * 配置设备入网
     *
     * @param devId    设备ID
     * @param timeout  配置超时时间
     * @param callback 回调函数
     * @param listener 内部使用接口,入参可以为null
     */
    public void configDevice(final String devId, final int timeout, final ConfigCallback callback, final ConfigListener listener) {
        // The start time drives both the overall deadline check and the remaining-time budget for
        // the rx-ack request.
        final long currentTimeMillis = System.currentTimeMillis();					/*记录开始的时间*/

        final ErrorConst checkResult = checkParams(devId,timeout);																/*检验参数合法性*/
        // Status is not touched on this path, so a rejected call does not block the next one.
        if (checkResult != ErrorConst.RET_USDK_OK) {							/*如果参数不合法，直接回调*/
            TaskDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null){
                        callback.onResult(null,checkResult);
                    }else{
                        Logger.warn("configDeviceByNoPassword callback is null,so give up callback");
                    }
                }
            });

            return;
        }

        // Check and claim under one lock, so two callers cannot both see not-started and both
        // proceed.
        synchronized (this) {
            if (getStatus() != NoPasswordStatus.STATUS_NOT_STARTED) {						/*如果当前状态不是未开始，直接回调*/
                Logger.error("configDeviceByNoPassword error, error id is <%d>", ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS.getErrorId());
                TaskDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null){
                            callback.onResult(null,ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS);
                        }else{
                            Logger.warn("configDeviceByNoPassword callback is null,so give up callback");
                        }
                    }
                });

                return;
            }

            setStatus(NoPasswordStatus.STATUS_REQUEST_SERVER);	/*设置当前的配置状态*/
        }


        Logger.info("configDeviceByNoPassword begin......");
        // Cleared for this run only after the claim; a later stopConfig sets it again.
        cancelled.set(false);

        ArrayList<String> devs = new ArrayList<String>(1);							/*组成列表*/
        devs.add(devId);

        // All further steps run inside this callback, tested in order: deadline passed, cancelled,
        // then the addDevices result.
        HiWifiService.getInstance().addDevices(devs, new ErrorCallback() {
            @Override
            public void onResult(ErrorConst ec) {
                // timeout is in seconds, so 60 gives a 60000 ms deadline from the call start; at
                // most 120 * 1000, the int product cannot overflow.
                if (System.currentTimeMillis() - currentTimeMillis > timeout * 1000) {  /*已超过配置超时时间*/
                    TaskDispatcher.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            setStatus(NoPasswordStatus.STATUS_NOT_STARTED);
                            if (callback != null){
                                callback.onResult(null,ErrorConst.ERR_USDK_TIMEOUT);
                            }else{
                                Logger.warn("configDeviceByNoPassword callback is null,so give up callback");
                            }
                        }
                    });

                } else if (cancelled.get()) {        /*如果用户执行了停止动作*/
                    // A cancelled run reports whatever error addDevices returned, not a dedicated
                    // cancel code.
                    TaskDispatcher.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            setStatus(NoPasswordStatus.STATUS_NOT_STARTED);
                            if (callback != null){
                                callback.onResult(null,ec);
                            }else{
                                Logger.warn("configDeviceByNoPassword callback is null,so give up callback");
                            }
                        }
                    });

                } else {

                    // Example: timeout 60 with 7.9 s spent in addDevices truncates to 7 elapsed
                    // seconds, leaving 53; the native timeout becomes 51 and RequestSender waits
                    // 53.
                    int reserved_time = (int) ((System.currentTimeMillis() - currentTimeMillis) / 1000);  /*记录时间*/
                    reserved_time = timeout - reserved_time;								/*计算剩下的时间*/

                    if (ErrorConst.RET_USDK_OK == ec) {																/*如果成功，则组包发送请求*/
                        NoPasswordRxAckReq req = new NoPasswordRxAckReq();

                        try {
                            req.setNativeSender(nativeService);
                            req.setDevId(devId == null ? "" : devId);
                            // The native side gets two seconds less than the wait passed to
                            // RequestSender below.
                            req.setTimeout(reserved_time - 2);
                        } catch (Exception e) {
                            Logger.error("configDeviceByNoPassword Error" + e.getMessage());
                            // Status is reset at once, before the callback is posted, unlike the
                            // other failure paths, which reset inside the posted task.
                            setStatus(NoPasswordStatus.STATUS_NOT_STARTED);
                            TaskDispatcher.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onResult(null, ErrorConst.ERR_USDK_INVALID_PARAM);
                                    }else{
                                        Logger.warn("configDeviceBySmartLink callback is null,so give up callback");
                                    }
                                }
                            });

                            return;
                        }

                        // The listener hears of the start only once the request is built and about
                        // to be sent.
                        if (listener != null){
                            listener.onConfigStart();
                        }
                        RequestSender.getInstance().send(req,reserved_time,new ResponseCallback() {
                            @Override
                            public void onResponse(BasicResp resp) {
                                // The cast relies on this request's response arriving as a
                                // NoPasswordRxAckResp.
                                NoPasswordRxAckResp rxAckResp = (NoPasswordRxAckResp) resp;

                                ErrorConst ec = ErrorConst.getErrorConstById(rxAckResp.getErrNo());
                                Logger.debug("rx ack  config .server ret is <%s>", rxAckResp);

                                if (listener != null){
                                    listener.onConfigEnd(rxAckResp.getErrNo(), null);
                                }

                                // Runs directly in the response callback, not posted; status is
                                // reset before the user callback, so that callback may start a new
                                // configuration.
                                setStatus(NoPasswordStatus.STATUS_NOT_STARTED);
                                if (callback != null){
                                    // devId is returned whatever the mapped result, success or
                                    // error.
                                    callback.onResult(devId,ec);
                                }else{
                                    Logger.warn("configDeviceByNoPassword callback is null,so give up callback");
                                }

                            }
                        });
                    } else {
                        // A non-OK addDevices result is passed through unchanged.
                        TaskDispatcher.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                setStatus(NoPasswordStatus.STATUS_NOT_STARTED);
                                if (callback != null){
                                    callback.onResult(null,ec);
                                }else{
                                    Logger.warn("configDeviceByNoPassword callback is null,so give up callback");
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Only STATUS_NOT_STARTED lets configDevice claim a new run.
     */
    private enum NoPasswordStatus {
        STATUS_NOT_STARTED,
        STATUS_REQUEST_SERVER,
        STATUS_LOOP
    }

    private static class SingletonHolder {
        private static NoPasswordConfigManager instance = new NoPasswordConfigManager();
    }

    /**
     * Atomic, so a set from stopConfig is seen by the addDevices callback whatever thread each
     * runs on.
     */
    private AtomicBoolean cancelled;

    /**
     * This method never resets status itself; a run in progress resets it through its own
     * completion path in configDevice.
     */
    public void stopConfig(final ErrorCallback callback, final ConfigListener listener) {
        Logger.info("stop device config begin!");
        Logger.debug("current smart link config state is:" + getStatus());

        cancelled.set(true);

        if (getStatus() == NoPasswordStatus.STATUS_LOOP) {
            TaskDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null){
                        callback.onResult(ErrorConst.RET_USDK_OK);
                    }else{
                        Logger.warn("stopNoPasswordConfig callback is null,so give up callback");
                    }
                }
            });
        }

        // The listener gets onConfigStart before the native stop and onConfigEnd with 0
        // afterwards, whatever the stop returned.
        if (listener != null){
            listener.onConfigStart();
        }
        // Called in every state, even when nothing is running; its code is mapped through
        // ErrorConst for the callback.
        final int ret = nativeService.stopRxAck();
        TaskDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onConfigEnd(0, null);
                }
                if (callback != null){
                    callback.onResult(ErrorConst.getErrorConstById(ret));
                }else{
                    Logger.warn("stopNoPasswordConfig callback is null,so give up callback");
                }
            }
        });

    }
}
