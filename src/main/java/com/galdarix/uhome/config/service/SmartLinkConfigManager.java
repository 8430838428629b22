/*
 * Runs one smart-link configuration at a time. configDeviceWithSecurity checks the 30 to 120
 * second timeout, claims the status under the instance lock, and builds a SmartLinkConfigReq with
 * ssid, password, devId and security. It hands that request to RequestSender, with
 * SmartLinkNativeService as the native sender. The response callback resets status, maps the
 * server error number, checks the returned devId against the requested one and posts the result
 * through TaskDispatcher. stopConfig calls the native stop only while a run is active, and resets
 * status only if that stop returns 0.
 */
package com.galdarix.uhome.config.service;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.TaskDispatcher;
import com.galdarix.uhome.base.api.ConfigListener;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.service.RequestSender;
import com.galdarix.uhome.config.callback.ConfigCallback;
import com.galdarix.uhome.config.json.ConfigProtocol;
import com.galdarix.uhome.config.json.req.SmartLinkConfigReq;
import com.galdarix.uhome.config.json.resp.SmartLinkConfigResp;

public class SmartLinkConfigManager {

    public static SmartLinkConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /*记录当前的smartlink配网工作状态*/
    private volatile SmartLinkStatus status;

    /**
     * The same singleton sends the config request and performs the native stop in stopConfig.
     */
    private SmartLinkNativeService nativeService = SmartLinkNativeService.getInstance();

    private SmartLinkConfigManager() {
        ConfigProtocol.registerSmartlink();
        setStatus(SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED);
    }

    /**
     * Both accessors take the instance lock, the same one the claim block in
     * configDeviceWithSecurity holds.
     */
    private synchronized SmartLinkStatus getStatus() {
        return status;
    }

    private synchronized void setStatus(SmartLinkStatus status) {
        this.status = status;
    }

    public void configDevice(final String ssid, final String password, final String devId, final int timeout, final ConfigCallback callback, ConfigListener listener) {
        // This entry point always requests security 0.
        configDeviceWithSecurity(ssid, password, devId, timeout, false, callback, listener);
    }

    public void configDeviceWithSecurity(final String ssid, final String password, final String devId, final int timeout, boolean isSecure, final ConfigCallback callback, ConfigListener listener) {

        // Only the timeout is checked here; ssid, password and devId are handled while building
        // the request.
        final ErrorConst checkResult = checkParams(timeout);
        if (checkResult != ErrorConst.RET_USDK_OK) {//校验接口参数是否合法;如果非法不调用native方法;直接回调结果
            TaskDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null){
                        callback.onResult(null,checkResult);
                    }else{
                        Logger.warn("configDeviceBySmartLink callback is null,so give up callback");
                    }
                }
            });

            return;
        }

        // Check and claim under one lock, so two concurrent callers cannot both start a run.
        synchronized (this) {
            if (getStatus() != SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED) { //如果当前状态不是未开始则返回失败;这里使用的是直接回调
                Logger.error("SmartLink error, error id is <%d>", ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS.getErrorId());
                TaskDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null){
                            callback.onResult(null,ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS);
                        }else{
                            Logger.warn("configDeviceBySmartLink callback is null,so give up callback");
                        }
                    }
                });

                return;
            }
            setStatus(SmartLinkStatus.SMART_LINK_STATUS_REQUEST_SERVER);  //设置当前设备配网状态
        }

        Logger.info("configDeviceBySmartLink begin......");

        SmartLinkConfigReq request = new SmartLinkConfigReq();/*初始化数据结构，发送信息*/
        try {
            request.setNativeSender(nativeService);
            // A null ssid throws NullPointerException here; the catch below resets status and
            // reports invalid param.
            request.setApSsid(ssid.trim());
            request.setApPassword(password == null ? "" : password);
            request.setDevId(devId == null ? "" : devId);
            // The native side gets two seconds less than RequestSender waits; for example, timeout
            // 60 sends 58 and waits 60.
            request.setTimeout(timeout - 2);
            request.setSecurity(!isSecure ? 0 : 1);
        } catch (Exception e) {
            Logger.error("configDeviceBySmartLink Error" + e.getMessage());
            // Status is reset before the callback is posted, so a retry from that callback is
            // accepted.
            setStatus(SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED); //设置变量值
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

        if (listener != null){
            listener.onConfigStart();
        }

        // The full timeout is used as the wait, unlike the request's own timeout set above.
        RequestSender.getInstance().send(request,timeout,new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                // Status is reset first, before the devId checks, so it ends not-started whatever
                // the response says.
                setStatus(SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED);
                SmartLinkConfigResp smartLinkConfigResp = (SmartLinkConfigResp) resp;

                ErrorConst ec = ErrorConst.getErrorConstById(smartLinkConfigResp.getErrNo());
				Logger.debug("smartlink config .server errNo is %d", smartLinkConfigResp.getErrNo());

                if (listener != null){
                    // The listener gets the raw server error number and devId before any devId
                    // check rewrites the result.
                    listener.onConfigEnd(smartLinkConfigResp.getErrNo(), smartLinkConfigResp.getDevId());
                }

                // Only these three results are examined; any other value passes through unchanged.
                switch (ec) {
                    case RET_USDK_OK:		/*ok验证一下是否与发送的正确吧*/
                        // An empty returned devId becomes custom code -1. Otherwise, when a devId
                        // was requested, the returned one must end with it: requested AB12 accepts
                        // 00AB12 but not AB120, and a mismatch becomes code -2.
                        if (TextUtils.isEmpty(smartLinkConfigResp.getDevId())) {//返回的devId为空
                            Logger.error("smartlink config result is ok,but devId is empty");
                            ec = ErrorConst.getCustomInternalErrorConst(-1);
                        } else if(!TextUtils.isEmpty(devId)&&!smartLinkConfigResp.getDevId().endsWith(devId)){
                        	 /*检测是不是同一个devid,如果不相同的话*/
                        	  Logger.error("smartlink config result is ok,but received devid not match");
                        	  ec = ErrorConst.getCustomInternalErrorConst(-2);
                        }

                        break;
                    case ERR_INTERNAL:
                        if(ec.getErrorId()!=-21103){/*-21103不打印错误日志*/
                            Logger.error("smartlink config failed.errNo is %d", smartLinkConfigResp.getErrNo());
                        }
                    // Also reached by fall-through from ERR_INTERNAL; both cases only log and
                    // leave ec unchanged.
                    case ERR_USDK_TIMEOUT:  /*配网超时*/
                        if (TextUtils.isEmpty(devId)) {
                            Logger.error("smartlink config timeout,and devId to be matched is empty,so return timeout");
                        }
                        break;
                }

                // ec is reassigned above, so it is copied into a final local for the posted task
                // to capture.
                final ErrorConst ec2 = ec;
                TaskDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null){
                            // The devId returned is the one the device reported, even when ec was
                            // rewritten to an error.
                            callback.onResult(smartLinkConfigResp.getDevId(), ec2);
                        }else{
                            Logger.warn("configDeviceBySmartLink callback is null,so give up callback");
                        }
                    }
                });
            }
        });
    }

    private enum SmartLinkStatus {
        SMART_LINK_STATUS_NOT_STARTED,
        SMART_LINK_STATUS_REQUEST_SERVER,
    }

    /**
     * Example: 29 and 121 are rejected, while 30 and 120 are accepted.
     */
    private ErrorConst checkParams(int timeout) {
        /*一次配网过程时长在30~120秒之间*/
        if (timeout < 30 || timeout > 120) {
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }

        return ErrorConst.RET_USDK_OK;
    }

    private static class SingletonHolder {
        private static SmartLinkConfigManager instance = new SmartLinkConfigManager();
    }

    public void stopConfig(final ErrorCallback callback, final ConfigListener listener) {
        Logger.info("stop device config begin!");
        Logger.debug("current smart link config state is:" + getStatus());

        // When already stopped, success is posted here and the native stop below is skipped.
        if (getStatus() == SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED) {/*代表已经停止*/

            TaskDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null){
                        callback.onResult(ErrorConst.RET_USDK_OK);/*返回成功*/
                    }else{
                        Logger.warn("stopSmartLinkConfig callback is null,so give up callback");
                    }
                }
            });
            return;
        }

        if (listener != null){
            listener.onConfigStart();
        }
        // Calls the native stop directly rather than through send with a stop request.
        final int ret = nativeService.stopConfig();

        // On a nonzero stop result status stays claimed, so configDevice keeps answering
        // in-progress until a later stop succeeds or the running request responds.
        if (ret == 0) {/*如果成功，则设置状态为未开始*/
            setStatus(SmartLinkStatus.SMART_LINK_STATUS_NOT_STARTED);
        }

        if (listener != null){
            // Called synchronously here with the raw stop code; only the user callback is posted.
            listener.onConfigEnd(ret, null);
        }


        TaskDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(ErrorConst.getErrorConstById(ret));
                } else {
                    Logger.warn("stopSmartLinkConfig callback is null,so give up callback");
                }
            }
        });
    }

}
