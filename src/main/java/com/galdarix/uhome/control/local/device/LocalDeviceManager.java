package com.galdarix.uhome.control.local.device;

import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.control.local.service.LocalService;

/** Starts and stops the LAN control as a whole. */
public class LocalDeviceManager {
    private static final LocalDeviceManager INSTANCE = new LocalDeviceManager();

    public static LocalDeviceManager getInstance() {
        return INSTANCE;
    }

    public void stopService(final ErrorCallback callback) {
        LocalService.getInstance().release();
        if (callback != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(ErrorConst.RET_USDK_OK);
                }
            });
        }
    }
}
