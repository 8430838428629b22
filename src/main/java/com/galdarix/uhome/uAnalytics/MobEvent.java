/*
 * Public entry point of the analytics library: each call wraps its arguments in a task object and
 * posts it to one handler on a dedicated background thread, so callers return at once and
 * AnalyticsManager does the work later, one task at a time, in call order. Every public method
 * goes through that queue except onKillProcess, which calls AnalyticsManager directly on the
 * caller's thread. The static initializer creates the handler before any method can run.
 */
package com.galdarix.uhome.uAnalytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.galdarix.uhome.uAnalytics.adid.AnalyticsManager;

import java.util.Map;

public class MobEvent 
{
	public static final String UANALYTICS_VERSION = "3.0.02_2016100816";
	
	/**
	 * Set once in the static initializer; every task is posted here and runs on the looper of the
	 * thread named "MobEvent".
	 */
	private static Handler handler;

	static
	{
		initUAnalyticsHandler();
	}
	
	private static void initUAnalyticsHandler()
	{
		HandlerThread handlerThread = new HandlerThread("MobEvent");
		// Starting first matters: getLooper returns null for a thread that is not alive, and
		// otherwise waits until the thread's looper is ready.
		handlerThread.start();
		
		handler = new Handler(handlerThread.getLooper());
	}
	
	public static void onResume(Context context)
	{
		OnResumeTask task = new OnResumeTask(context, handler, context);
		handler.post(task);
	}
	
	public static void onPause(Context context)
	{
		OnPauseTask task = new OnPauseTask(context, handler, context);
		handler.post(task);
	}
	
	/**
	 * The shorter overloads fill in defaults and all end in the four-argument form: no attributes
	 * means null, no count means 1.
	 */
	public static void onEvent(Context context, String eventId)
	{
		onEvent(context, eventId, 1);
	}
	
	public static void onEvent(Context context, String eventId, int num)
	{
		onEvent(context, eventId, null, num);
	}
	
	public static void onEvent(Context context, String eventId, Map attributes)
	{
		onEvent(context, eventId, attributes, 1);
	}
	
	public static void onEvent(Context context, String eventId, Map attributes, int num)
	{
		EventTask task = new EventTask(context, handler, context, eventId, attributes, num);
		handler.post(task);
	}
	
	/**
	 * The app started: an "app_start" event whose attributes are the uSDK version and the start
	 * time.
	 */
	public static void onAppStartEvent(Context context, String usdkVersion, String time)
	{
		Map<String, String> attributes = new java.util.HashMap<String, String>();
		attributes.put("usdkVersion", usdkVersion);
		attributes.put("time", time);
		// A null usdkVersion or time is kept as a null map value, since HashMap accepts nulls.
		onEvent(context, "app_start", attributes);
	}
	
	public static void onEventStart(Context context, String eventId, String label)
	{
		EventStartTask task = new EventStartTask(context, handler, context, eventId, label);
		handler.post(task);
	}
	
	public static void onEventEnd(Context context, String eventId, String label)
	{
		EventEndTask task = new EventEndTask(context, handler, context, eventId, label);
		handler.post(task);
	}
	
	public static void setExceptionCatchEnabled(Context context, Boolean enabled)
	{
		ExceptionCatchTask task = new ExceptionCatchTask(context, handler, context, enabled);
		handler.post(task);
	}
	
	public static void postException(Context context, Throwable throwable)
	{
		ThrowableTask task = new ThrowableTask(context, handler, context, throwable);
		handler.post(task);
	}
	
	public static void postException(Context context, String message)
	{
		ExceptionMessageTask task = new ExceptionMessageTask(context, handler, context, message);
		handler.post(task);
	}
	
	public static void setAutoLocation(Context context)
	{
		AutoLocationTask task = new AutoLocationTask(context, handler, context);
		handler.post(task);
	}
	
	/**
	 * 设置手动采集的位置
	 * @param context :上下文
	 * @param lat :纬度
	 * @param lnt :经度
	 */
	public static void setLocation(Context context, double lat, double lnt)
	{
		LocationTask task = new LocationTask(context, handler, context, lat, lnt);
		handler.post(task);
	}
	
	public static void bindUSDK(Context context, String usdkVersion)
	{
		BindAppKeyTask task = new BindAppKeyTask(context, handler, context, usdkVersion);
		handler.post(task);
	}
	
	public static void bindUserId(Context context, String userId)
	{
		BindUserIdTask task = new BindUserIdTask(context, handler, context, userId);
		handler.post(task);
	}
	
	/**
	 * Runs on the caller's thread rather than the queue, so it ends durations before any
	 * onEventStart or onResume task still waiting in the queue has run.
	 */
	public static void onKillProcess(Context context)
	{
		AnalyticsManager.endAllDurations(context);
	}
	
	public static String getVersion(Context context)
	{
		// The posted task does nothing; the constant is returned at once, whatever the queue still
		// holds.
		VersionTask task = new VersionTask(context, handler);
		handler.post(task);
		
		return UANALYTICS_VERSION;
	}

	public static void setChannel(Context context , String channel){
		ChannelTask task = new ChannelTask(context, handler, channel);
		handler.post(task);
	}
}
