/*
 * Reads single attribute values from a uSDK device and relays handler messages to the caller's
 * Handler. The constructor stores that Handler in the inherited mHandler, which BaseControl's
 * command methods also post their results to. mSubHandler copies each message it receives into a
 * new Message before resending it, because the original is still being dispatched. When mHandler
 * is null, the message is dropped.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.service.BaseControl;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

public class ItemControlManager extends BaseControl {
    private final String TAG = ItemControlManager.class.getSimpleName();

    @SuppressLint("HandlerLeak")
    private Handler mSubHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (mHandler != null) {
                Message obtainMessage = new Message();
                obtainMessage.copyFrom(msg);
                mHandler.sendMessage(obtainMessage);
            }
        }

        ;
    };

    public ItemControlManager(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Returns null when the device is null, when the key has no attribute, or when reading the
     * attribute map throws; otherwise it returns that attribute's value string.
     */
    public String getDeviceAttrvalue(uSDKDevice mDevice, String deviceKey) {
        if (mDevice != null) {
            try {
                Log.e(TAG, "Mac:" + mDevice.getDeviceMac() + ", AttributeMap:" + mDevice.getAttributeMap().get(deviceKey));
                return mDevice.getAttributeMap().get(deviceKey) == null ? null : mDevice.getAttributeMap().get(deviceKey).getAttrvalue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
