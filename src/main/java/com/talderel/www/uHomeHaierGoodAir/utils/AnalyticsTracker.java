package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计埋点(旧版页面使用的名字): 点击和计时事件交给 EventReporter, 页面和会话交给 MobclickAgent。
 */
public class AnalyticsTracker {

    public static void onEvent(Context context, String eventCode) {
        EventReporter.reportClick(context, eventCode);
    }

    public static void trackEvent(Context context, String eventCode) {
        EventReporter.reportClick(context, eventCode);
    }

    public static void onEventStart(Context context, String eventCode, String label) {
        EventReporter.startEvent(context, eventCode, label);
    }

    public static void onEventEnd(Context context, String eventCode, String label) {
        EventReporter.endEvent(context, eventCode, label);
    }

    public static void onPageStart(Context context, String eventCode, String pageName) {
        MobclickAgent.onPageStart(pageName);
        EventReporter.startEvent(context, eventCode, pageName);
    }

    public static void onPageEnd(Context context, String eventCode, String pageName) {
        MobclickAgent.onPageEnd(pageName);
        EventReporter.endEvent(context, eventCode, pageName);
    }

    public static void onPageResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPagePause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /** 会话数据由 MobclickAgent 在 onPause 时提交, 这里没有单独要提交的内容 */
    public static void flush(Context context) {
    }
}
