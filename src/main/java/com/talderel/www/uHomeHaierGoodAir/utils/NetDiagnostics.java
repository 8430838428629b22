/*
 * Logs a diagnostic block when a device command fails. The block records the time elapsed since
 * the command was sent, the time taken by NetWorkUtils.pingBaidu, and two received-traffic
 * counters in KB, all under one tag between start and end markers. The class is a lazily created
 * singleton guarded by a class lock.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.net.TrafficStats;

/**
 * 记录网络诊断
 */
public class NetDiagnostics {

    private static String logTag = "EditCommondFailLog";
    static NetDiagnostics instance;

    public static NetDiagnostics getInstance() {
        if (instance == null)
            synchronized (NetDiagnostics.class) {
                if (instance == null)
                    instance = new NetDiagnostics();
            }
        return instance;
    }

    /**
     * 记录指令控制失败的同时，开启网络诊断
     *
     * @param cmdFailTime 指令发出的时间点
     */
    public void logCommandFailure(Context mContext, long cmdFailTime) {
        long currentTime = System.currentTimeMillis();
        // Milliseconds between sending and failure, e.g. a command sent at 1000 that fails at 3500
        // gives 2500.
        long failtime = currentTime - cmdFailTime;
        LogUtil.logInfo(logTag, "＝＝＝＝＝＝＝＝＝usdk指令控制失败 start＝＝＝＝＝＝＝＝＝＝＝");
        LogUtil.logInfo(logTag, "指令控制 失败时间 ＝ " + failtime);

        //加入百度ping的耗时
        long starttime = System.currentTimeMillis();
        // The timing wraps this call directly, so the ping runs on the caller's thread and its
        // duration adds to logCommandFailure's run time.
        NetWorkUtils.pingBaidu();
        long endtime = System.currentTimeMillis();
        LogUtil.logInfo(logTag, "ping百度所用时常 ＝ " + (endtime - starttime));
        LogUtil.logInfo(logTag, "ping百度所用时常 ＝  " + (endtime - starttime));

        LogUtil.logInfo(logTag, "当前整个手机的流量值" +getTotalRxKb(mContext));
        LogUtil.logInfo(logTag, "当前应用的流量值" + getAppRxKb(mContext));

        LogUtil.logInfo(logTag, "＝＝＝＝＝＝＝＝＝usdk指令控制失败 end＝＝＝＝＝＝＝＝＝＝＝");

    }

    /**
     * 获取整个手机的接收流量值
     *
     * @param mContext
     * @return
     */
    private long getTotalRxKb(Context mContext) {
        // The app's own uid counter is only tested for UNSUPPORTED, which returns 0. Otherwise the
        // device-wide total in bytes is divided by 1024 with truncation, e.g. 5000 bytes gives 4.
        long rx = TrafficStats.getUidRxBytes(mContext.getApplicationInfo().uid);
        return (rx == TrafficStats.UNSUPPORTED) ?
                0 : (TrafficStats.getTotalRxBytes() / 1024); // convert to KB
    }

    /**
     * 获取应用的流量值
     *
     * @param mContext
     * @return
     */
    private long getAppRxKb(Context mContext) {
        long rx = TrafficStats.getUidRxBytes(mContext.getApplicationInfo().uid);
        // Same UNSUPPORTED test, but this returns the app's own uid byte count in KB, again
        // truncated.
        return (rx == TrafficStats.UNSUPPORTED) ?
                0 : (TrafficStats.getUidRxBytes(mContext
                .getApplicationInfo().uid) / 1024); // convert to KB
    }


}
