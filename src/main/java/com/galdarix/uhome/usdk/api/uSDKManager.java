package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.os.Build;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.library.common.thread.ThreadHelper;
import com.galdarix.library.common.util.ClientIdUtil;
import com.galdarix.uhome.base.service.SdkRuntime;
import com.galdarix.uhome.search.core.SearchManager;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKManagerListener;

/**
 * The SDK's lifecycle: start (hooks the event listeners to the dispatcher and starts LAN
 * discovery and device management), stop, log level and version info.
 */
public class uSDKManager {
    private volatile boolean started;
    private IuSDKManagerListener managerListener;
    private SdkEventForwarder forwarder;

    private static class InstanceHolder {
        private static final uSDKManager INSTANCE = new uSDKManager();
    }

    public static uSDKManager getSingleInstance() {
        return InstanceHolder.INSTANCE;
    }

    private uSDKManager() {
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts the SDK off the caller's thread and reports the result on the callback thread. */
    public void startSDK(final IuSDKCallback callback) {
        ThreadHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final uSDKErrorConst result = startSDK(SdkRuntime.getInstance().getContext());
                if (callback != null) {
                    CallbackExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallback(result);
                        }
                    });
                }
            }
        });
    }

    public synchronized uSDKErrorConst startSDK(Context context) {
        if (started) {
            return uSDKErrorConst.RET_USDK_OK;
        }
        if (context == null) {
            Logger.error("startSDK without a context");
            return uSDKErrorConst.ERR_USDK_START_FAILED;
        }
        SdkRuntime.getInstance().init(context);
        forwarder = new SdkEventForwarder();
        SdkListenerDispatcher.getInstance().addListener(forwarder);
        SdkListenerDispatcher.getInstance().addListener(uSDKNotificationCenter.defaultCenter().getBusinessNotifier());
        uSDKDeviceManager.getSingleInstance().registerSmartListener();
        SearchManager.getInstance().start();
        started = true;
        Logger.info("uSDK %s started", getuSDKVersion());
        return uSDKErrorConst.RET_USDK_OK;
    }

    public synchronized uSDKErrorConst stopSDK() {
        if (!started) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        SearchManager.getInstance().stop();
        uSDKDeviceManager.getSingleInstance().destroyManager();
        SdkListenerDispatcher.getInstance().release();
        started = false;
        forwarder = null;
        return uSDKErrorConst.RET_USDK_OK;
    }

    public uSDKErrorConst initLog(uSDKLogLevelConst level, boolean writeToFile) {
        if (level == null) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        Logger.setLevel(level.getLevel());
        Logger.setSdkVersion(getuSDKVersion());
        return uSDKErrorConst.RET_USDK_OK;
    }

    public void initLog(uSDKLogLevelConst level, boolean writeToFile, final IuSDKCallback callback) {
        final uSDKErrorConst result = initLog(level, writeToFile);
        if (callback != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(result);
                }
            });
        }
    }

    public String getuSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public String getClientId(Context context) {
        return ClientIdUtil.getClientId(context);
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public IuSDKManagerListener getManagerListener() {
        return managerListener;
    }

    public void setManagerListener(IuSDKManagerListener listener) {
        this.managerListener = listener;
    }
}
