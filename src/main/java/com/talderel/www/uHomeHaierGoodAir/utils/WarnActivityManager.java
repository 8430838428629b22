/*
 * Keeps one shared registry, created in the static initializer, that maps each UpDevice to the
 * alarm-popup Activity shown for it, plus one shared WarnHolder for staging a device, its content
 * text and an Activity. Callers fill the holder with setKey and set its activity field directly.
 * They then call addHolder, which moves the device and activity into the map and empties the
 * holder.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.app.Activity;

import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存报警弹窗界面的activity
 *
 */

public class WarnActivityManager {

    private static WarnActivityManager mManager;
    private static Map<UpDevice, Activity> mWarnActivities;
    /**
     * setKey and clearHolder on any WarnHolder instance write this one static holder.
     */
    public static WarnHolder mHolder;

    static {
        mManager = new WarnActivityManager();
        mWarnActivities = new HashMap<>();
        mHolder = new WarnHolder();
    }

    public static class WarnHolder{
        public UpDevice device;
        public String content;
        public Activity activity;

        public void setKey(UpDevice key, String value) {
            mHolder.device = key;
            mHolder.content = value;
        }

        public void clearHolder() {
            mHolder.device = null;
            mHolder.activity = null;
            mHolder.content = null;
        }
    }

    /**
     * 获取管理类单例对象
     *
     * @return
     */
    public static WarnActivityManager getInstance() {
        return mManager;
    }

    /**
     * 添加报警弹框activity
     * @param device
     * @param activity
     * @return
     */
    public boolean add(UpDevice device, Activity activity) {
        // Adding the same device again replaces its Activity; the result is always true.
        mWarnActivities.put(device, activity);
        return true;
    }

    /**
     * 是否包含报警弹框
     * @param device
     * @return
     */
    public boolean contains(UpDevice device) {
        return mWarnActivities.containsKey(device);
    }

    /**
     * 获取大小
     * @return
     */
    public int size() {
        return mWarnActivities.size();
    }

    /**
     * 删除报警弹框
     * @param device
     */
    public void remove(UpDevice device) {
        mWarnActivities.remove(device);
    }

    /**
     * 获取activity
     * @param device
     * @return
     */
    public Activity getActivity(UpDevice device) {
        return mWarnActivities.get(device);
    }

    public void addHolder() {
        // If setKey was not called the device is null, which HashMap accepts as a key.
        add(mHolder.device, mHolder.activity);
        mHolder.clearHolder();
    }

    /**
     * 清除所有报警窗口对象
     */
    public void clearWarnDialog(){
        mWarnActivities.clear();
    }
}
