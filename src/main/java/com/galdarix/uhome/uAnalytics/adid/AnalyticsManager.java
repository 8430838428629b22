/*
 * Tracks app sessions, activity use time, custom and duration events, location and crash
 * reporting, keeping all state in static fields shared by every caller. prepare should run first:
 * it sets the log level, loads the report policy from manifest meta-data, schedules the real-time
 * timer, and may install the crash handler. startActivity opens a session when the stored save
 * time is too old and records when the top activity began, and endActivity sends the use time and
 * refreshes that save time. Messages go to ReportSender, which uploads or caches them.
 * saveToDatabase writes the cached rows, and sendBatchData drains them one user at a time.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.StringUtil;
import com.galdarix.uhome.uAnalytics.PolicyConst;
import com.galdarix.uhome.uAnalytics.storage.EventCache;
import com.galdarix.uhome.uAnalytics.storage.EventRecord;
import com.galdarix.uhome.uAnalytics.util.CommonUtil;
import com.galdarix.uhome.uAnalytics.util.SharedStore;
import com.galdarix.uhome.uAnalytics.model.EventData;
import com.galdarix.uhome.uAnalytics.model.GlobalConfig;
import com.galdarix.uhome.uAnalytics.model.SessionRecord;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class  AnalyticsManager
{
    /**
     * Compared with the interval given to scheduleReport; an interval below it leaves
     * reportIntervalSeconds as it was.
     */
    public final static Long minReportInterval = 5000l;
    /**
     * setPolicy overwrites this only with the batch or real-time ordinal, and it stores the same
     * value under local_report_policy.
     */
    public static int reportPolicy = 1;
    /**
     * Bound at class initialization to the looper of whichever thread first loads this class; the
     * report timer and the crash-handler setup both run on that thread.
     */
    private static Handler handler = new Handler(Looper.myLooper());
    private static Long lastSendTime = 0l;
    /**
     * Handed to RealTimeSender after multiplying by 1000, so the default of 30 gives 30000.
     */
    private static int reportIntervalSeconds = 30;
    /**
     * The start and end timestamps of the open activity come from CommonUtil.getCurrentTimestamp
     * and feed the t_app_use record.
     */
    private static String activityStartTime = null;
    private static String activityEndTime = null;
    /**
     * Non-null while an activity is open; endActivity and endAllDurations use it to decide whether
     * there is use time to report.
     */
    private static String activityName = null;
    /**
     * Maps a duration event id to its start timestamp string; there is one pending start per id,
     * and a later start overwrites an earlier one.
     */
    private static Map durationStarts = new HashMap();
    /**
     * Attached to each cached row; setUserId may store null, which saveToDatabase writes as an
     * empty uid.
     */
    private static String userId = "";
    /**
     * getChannel fills this lazily from manifest meta-data unless setChannel supplied a non-blank
     * value.
     */
    private static String channel = null;
    /**
     * Current session id, the decimal text of the millisecond time when the session began; it
     * stays null until a session is created.
     */
    private static String sessionId = null;
    private static double latitude = 0.0;
    private static double longitude = 0.0;
    /**
     * At most one RealTimeSender is pending on handler, because scheduleReport removes the old one
     * before posting another.
     */
    private static RealTimeSender reportTimer = null;
    /**
     * Holds the posted crash-handler setup; handler only runs it as a Runnable and it is never
     * started as a thread. While it is non-null, startExceptionReportingIfEnabled does not post a
     * second one.
     */
    private static Thread exceptionThread = null;
    /**
     * collectLocation sets this and AutoLocationCallback clears it, so only one automatic location
     * lookup runs at a time.
     */
    static boolean locationInProgress = false;

    /**
     * Builds and sends the exception report at once; under the batch policy ReportSender caches it
     * instead.
     */
    public static void reportException(Context context, String exception, Throwable throwable)
    {
        ReportSender.sendException(context, exception, throwable);
    }

    /**
     * Rejects a blank id and the reserved start id, makes sure a session exists, then hands
     * ReportSender an EventData tagged with the session id. arg2 and arg3 go into EventData
     * unchanged, and ReportSender resets an invalid count to 0.
     */
    public static void reportEvent(Context context, String arg1, Map arg2, int arg3)
    {
        if (StringUtil.isBlank(arg1))
        {
            Logger.error("trying to deal with an illegal event");
            return;
        }
        // Only sendAppStart sends the start event, so callers may not send it themselves.
        if ("e_app_start".equals(arg1))
        {
            Logger.error("event id error, e_app_start don't need to be called by the app developer");
            return;
        }

        // Without this, an event reported before startActivity would carry a null session id, and
        // saveToDatabase would refuse to cache it.
        if (AnalyticsManager.sessionId == null)
        {
            try
            {
                AnalyticsManager.newSessionId(context);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        ReportSender.sendEvent(context,new EventData(arg1,arg2,AnalyticsManager.getSessionId(context),arg3, context));
        return;
    }

    /**
     * Sends the use time of the open activity as a t_app_use duration record with type 1003 and
     * closes it. A second call without a new startActivity does nothing, because activityName is
     * then null.
     */
    public static void endActivity(Context context)
    {
        if (AnalyticsManager.activityName != null)
        {
            AnalyticsManager.activityEndTime = CommonUtil.getCurrentTimestamp();
            SessionRecord sessionRecord = new SessionRecord("t_app_use", 1003, activityStartTime, activityEndTime, activityName, context);
            ReportSender.sendEventDuration(context,sessionRecord);
            // Refreshing session_save_time here makes isSessionExpired measure the gap from the
            // last activity end, so a quick return to the app keeps the same session.
            AnalyticsManager.saveSessionTime(context);
            AnalyticsManager.activityName = null;
        }
        return;
    }

    /**
     * Unlike endActivity, this always builds the record, even when activityName is null, and
     * writes it to the local cache instead of uploading it; activityName is left set.
     */
    public static void forceEndActivity(Context context)
    {
        AnalyticsManager.activityEndTime = CommonUtil.getCurrentTimestamp();
        SessionRecord sessionRecord = new SessionRecord("t_app_use", 1003, activityStartTime, activityEndTime, activityName, context);
        ReportSender.sendEventDurationOptional(context,sessionRecord,true);
        AnalyticsManager.saveSessionTime(context);
    }

    /**
     * Opens a new session and reports the app start only when isSessionExpired says so, then
     * records the top activity and its start time.
     */
    public static void startActivity(Context context)
    {
        if (AnalyticsManager.isSessionExpired(context))
        {
            AnalyticsManager.sendAppStart(context);
        }
        AnalyticsManager.activityName = CommonUtil.getTopActivityName(context);
        AnalyticsManager.recordActivityStart(context);
    }

    /**
     * Creates a session if none exists, catching any exception so that the start time is still
     * recorded.
     */
    public static void recordActivityStart(Context context)
    {
        try
        {
            if (AnalyticsManager.sessionId == null)
            {
                AnalyticsManager.newSessionId(context);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        AnalyticsManager.activityStartTime = CommonUtil.getCurrentTimestamp();
    }

    /**
     * Drains cached rows one user id at a time; each sendBatch call loops on its own until that
     * user's rows are sent or a send fails.
     */
    public static void sendBatchData(Context context)
    {
        Logger.debug("send Batch data!");
        ArrayList uids = EventCache.getInstance(context).getUids();
        for (int i = 0; i < uids.size(); i++)
        {
            // Stops at the first user whose batch did not upload; the rows of the remaining users
            // stay cached for a later call.
            if (!ReportSender.sendBatch(context,(String) uids.get(i)))
            {
                break;
            }
        }
        return;
    }

    /**
     * Records the start time for eventId; label is not used here, and only the label given at the
     * end is sent.
     */
    public static void startDurationEvent(Context context, String eventId, String label)
    {
        if (StringUtil.isBlank(eventId))
        {
            Logger.error("trying to deal with an illegal duration event");
            return;
        } else
        {
            String timeStamp = CommonUtil.getCurrentTimestamp();
            // Starting the same id twice replaces the first timestamp, so the reported duration
            // runs from the latest start.
            durationStarts.put(eventId, timeStamp);
            return;
        }

    }

    /**
     * Pairs the stored start with the current time in a duration record of type 1003 labelled with
     * label and sends it, then forgets the start so the id can be reused.
     */
    public static void endDurationEvent(Context context, String eventId, String label)
    {
        if (StringUtil.isBlank(eventId))
        {
            Logger.error("trying to deal with an illegal duration event");
            return;
        }
        String startTimestamp = (String) (durationStarts.get(eventId));
        if (null == startTimestamp)
        {
            Logger.error("try to deal with duration event end before event start");
            return;
        } else
        {
            String endTimestamp;
            endTimestamp = CommonUtil.getCurrentTimestamp();

            SessionRecord sessionRecord = new SessionRecord(eventId, 1003, startTimestamp, endTimestamp, label, context);
            ReportSender.sendEventDuration(context,sessionRecord);

            // The start is removed only after sending; an end without a matching start is logged
            // and ignored above.
            durationStarts.remove(eventId);
            return;
        }
    }

    /**
     * Writes a still-open duration to the cache with the current time as its end, without removing
     * its start, so a later endDurationEvent for the same id can still report it.
     */
    public static void flushDurationEvent(Context context, String eventId, String label)
    {
        String startTimestamp = (String) (durationStarts.get(eventId));
        if (null != startTimestamp)
        {
            String timeStamp = CommonUtil.getCurrentTimestamp();
            SessionRecord sessionRecord = new SessionRecord(eventId, 1003, startTimestamp, timeStamp, label, context);
            ReportSender.sendEventDurationOptional(context,sessionRecord,true);
        }
    }

    /**
     * Stores one encoded message as a cached row keyed by session and user. It is synchronized on
     * the class, the same monitor that isSessionExpired uses.
     */
    public static synchronized void saveToDatabase(Context context,String session_id,byte content[],int cmd)
    {
        // Nothing is cached before a session exists; the message is dropped with only a debug log.
        if (AnalyticsManager.getSessionId(context) != null)
        {
            EventRecord record = new EventRecord();
            // session_id must be decimal text; callers pass getSessionId, which newSessionId fills
            // with a millisecond time.
            record.setSession(Long.parseLong(session_id));
            record.setContentData(content);
            record.setCmd(cmd);
            String uid = AnalyticsManager.getUserId();
            if (uid == null)
            {
                record.setUid("");
            } else
            {
                record.setUid(uid);
            }
            EventCache.getInstance(context).insertEntry(record);
            Logger.debug((new StringBuilder()).append("saveDatabase:").append(record.getSession()).toString());
        } else
        {
            Logger.debug("saveDatabase:sessionid is null");
        }
    }

    /**
     * Closes everything at once: each pending duration and the open activity are cached instead of
     * uploaded.
     */
    public static void endAllDurations(Context context)
    {
        Iterator iterator = durationStarts.keySet().iterator();
        while (iterator.hasNext())
        {
            String eventId = (String) iterator.next();
            // flushDurationEvent does not remove entries from durationStarts, so the loop body
            // does not disturb this key-set iteration.
            flushDurationEvent(context,eventId, "");
        }

        if (AnalyticsManager.activityName != null)
        {
            AnalyticsManager.forceEndActivity(context);
        }
        return;
    }

    public static void setSdkVersion(Context context, String sdkVersion)
    {
        SharedStore.getInstance(context).putString("u_sdk_ver", sdkVersion);
    }

    public static void setUserId(Context context, String userId)
    {
        AnalyticsManager.userId = userId;
    }

    /**
     * The policy is applied first so that the timer decision in scheduleReport matches the stored
     * policy.
     */
    public static void setReportPolicy(Context context, int type, int interval)
    {
        Logger.debug((new StringBuilder()).append("reportType:").append(type).toString());
        AnalyticsManager.setPolicy(context, type);
        AnalyticsManager.scheduleReport(context, type, interval);
    }

    /**
     * Ignores any type other than the batch and real-time ordinals; such a value changes neither
     * the field nor the stored policy.
     */
    public static void setPolicy(Context context, int reportType)
    {
        if (reportType == PolicyConst.UANALYTICS_BATCH.ordinal() || reportType == PolicyConst.UANALYTICS_REALTIME.ordinal())
        {
            AnalyticsManager.reportPolicy = reportType;

            // Preference writes share GlobalConfig.sessionLock with the other stored settings in
            // this class.
            synchronized (GlobalConfig.sessionLock)
            {
                SharedStore.getInstance(context).putInt("local_report_policy", reportType);
            }
            return;
        }
    }

    /**
     * Replaces any pending report timer and, only under the real-time policy, posts a new
     * RealTimeSender; the batch policy leaves no timer.
     */
    public static void scheduleReport(Context context, int reportType, int interval_s)
    {
        // interval_s is compared with the unboxed minReportInterval. loadReportPolicy passes 30,
        // which is below 5000, so the previous interval stays.
        if (interval_s >= minReportInterval)
        {
            AnalyticsManager.reportIntervalSeconds = interval_s;
        }
        if (null != reportTimer)
        {
            handler.removeCallbacks(reportTimer);
            reportTimer = null;
        }

        if (reportType == PolicyConst.UANALYTICS_REALTIME.ordinal())
        {
            // RealTimeSender gets the period in milliseconds; for example, 30 seconds become
            // 30000.
            reportTimer = new RealTimeSender(context, handler, AnalyticsManager.reportIntervalSeconds * 1000L);
            handler.postDelayed(reportTimer, AnalyticsManager.reportIntervalSeconds);
        }
        return;
    }

    /**
     * Stores the choice. On enable, it posts the crash-handler setup to handler so that it runs on
     * that looper's thread.
     */
    public static void setExceptionReporting(Context context, Boolean enabled)
    {
        synchronized (GlobalConfig.sessionLock)
        {
            SharedStore.getInstance(context).putBoolean("local_set_exception", enabled.booleanValue());
        }
        if (enabled.booleanValue())
        {
            AnalyticsManager.exceptionThread = new Thread(new ExceptionHandlerSetup(context));
            // Each enabling call posts a new setup Runnable; startExceptionReportingIfEnabled
            // checks exceptionThread so that prepare does not post a duplicate.
            handler.post(exceptionThread);
        } else if (null != exceptionThread)
        {
            // removeCallbacks cancels the setup only if it has not run yet; a handler that
            // ExceptionHandlerSetup already installed stays the default.
            handler.removeCallbacks(exceptionThread);
            exceptionThread = null;
        }
        return;
    }

    /**
     * Starts one automatic location lookup; its result or failure reaches ReportSender through
     * AutoLocationCallback.
     */
    public static void collectLocation(Context context)
    {

        synchronized (GlobalConfig.cacheLock)
        {
            // The flag is tested and set under GlobalConfig.cacheLock, so two concurrent callers
            // cannot both start a lookup.
            if (locationInProgress)
            {
                Logger.warn("automatic location information process is being executed!");
                return;
            }
            locationInProgress = true;

            LocationCallback callback = new AutoLocationCallback(context);
            LocationFetcher locationFetcher = new LocationFetcher();
            locationFetcher.requestLocation(context, callback);
        }
        return;
    }

    /**
     * Begins a new session, sends rows cached earlier, then sends either the first-start report
     * (1001) or the start report (1002).
     */
    private static void sendAppStart(Context context)
    {
        Logger.debug("send appStart");
        try
        {
            newSessionId(context);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Cached rows go out before the start report of the new session.
        sendBatchData(context);
        // app_first_start defaults to true, so a fresh install sends the first-start report once,
        // and every later new session sends the plain start report.
        if (SharedStore.getInstance(context).getBoolean("app_first_start", true))
        {
            ReportSender.sendFirstStart(context);
            SharedStore.getInstance(context).putBoolean("app_first_start", false);
        } else
        {
            ReportSender.sendStart(context);
        }
    }

    /**
     * Installs crash reporting at prepare time only when no setup has been posted yet and the
     * stored setting allows it.
     */
    private static void startExceptionReportingIfEnabled(Context context)
    {
        if ((null == AnalyticsManager.exceptionThread) && CommonUtil.isExceptionReportEnabled(context))
        {
            AnalyticsManager.setExceptionReporting(context, Boolean.valueOf(true));
        }
    }

    /**
     * Sets Logger.sdkVersion to the part of the version string before its first underscore, and
     * fixes the log level at 2.
     */
    private static void printVersion()
    {
        String fullVersion = "3.0.02_2016100816";
        if (null != fullVersion)
        {
            int index =  fullVersion.indexOf("_");
            // index > 1 requires at least two characters before the underscore; with no
            // underscore, indexOf gives -1 and sdkVersion is left unchanged.
            if (index > 1 && index < fullVersion.length())
                Logger.sdkVersion =  fullVersion.substring(0, index);
        }

        Logger.level = 2;
        Logger.info("uAnalytics version is " +  fullVersion);
    }

    /**
     * Reads U_ANALYTICS_POLICY from manifest meta-data. send_restart, in any case and with
     * surrounding spaces, selects batch; a blank or any other value selects real-time.
     */
    private static void loadReportPolicy(Context context)
    {
        int setPolicy = PolicyConst.UANALYTICS_REALTIME.ordinal();
        String sendReportPolicy = CommonUtil.getMetaDataValue(context, "U_ANALYTICS_POLICY");
        if (!StringUtil.isBlank(sendReportPolicy))
        {
            sendReportPolicy = sendReportPolicy.toLowerCase().trim();
            if (sendReportPolicy.equals("send_restart"))
            {
                setPolicy = PolicyConst.UANALYTICS_BATCH.ordinal();
            }
        }
        setReportPolicy(context,setPolicy, 30);
    }

    /**
     * Logging is configured first so the later steps log at the chosen level, and the policy and
     * its timer are set before crash reporting is considered.
     */
    public static void prepare(Context context)
    {
        Logger.debug("prepare uAnalytics");
        printVersion();
        loadReportPolicy(context);

        startExceptionReportingIfEnabled(context);
    }

    public static void setChannel(String newChannel)
    {
        channel = newChannel;
    }

    /**
     * Returns the channel from setChannel if there is one; otherwise it reads U_ANALYTICS_CHANNEL
     * from manifest meta-data and keeps it. A blank result is looked up again on the next call.
     */
    public static String getChannel(Context context)
    {
        if (StringUtil.isBlank(channel))
        {
            channel = CommonUtil.getMetaDataValue(context, "U_ANALYTICS_CHANNEL");
        }
        return channel;
    }

    /**
     * The parameters shadow the static latitude and longitude fields, which stay untouched. A
     * coordinate of exactly 0 on either axis sends nothing.
     */
    public static void reportManualLocation(Context context, double latitude, double longitude)
    {
        if (latitude == 0 || longitude == 0)
            return;

        // Sent as latitude:longitude text; for example, 31.2 and 121.5 give 31.2:121.5.
        ReportSender.sendLocation(context, "manual", latitude + ":" + longitude);
    }

    // new session if last session has timeout
    protected static synchronized boolean isSessionExpired(Context context)
    {
        // Having no session yet always counts as expired, so the first startActivity sends a start
        // report.
        if (sessionId == null) return true;

        // A missing save time reads as 0, so the gap is the whole current epoch time and the
        // session is expired. If intervalMillis were 30000, a save 40000 ms ago would expire,
        // while one 20000 ms ago would not.
        Long time = System.currentTimeMillis() - SharedStore.getInstance(context).getLong("session_save_time", 0L);
        if (time > GlobalConfig.intervalMillis)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Uses the current millisecond time as the new id, stores it, and resets the save time; the
     * same value is returned as text.
     */
    public static String newSessionId(Context context) throws ParseException
    {
        Long timeMillis = System.currentTimeMillis();
        saveSessionId(context,timeMillis);
        saveSessionTime(context);
        return "" + timeMillis;
    }

    /**
     * isSessionExpired compares against the session_save_time stored here.
     */
    private static void saveSessionTime(Context context)
    {
        Long timeMillis = System.currentTimeMillis();
        SharedStore.getInstance(context).putLong("session_save_time", timeMillis);
    }

    /**
     * Keeps the last send time in two places: in preferences under send_message_time and in
     * lastSendTime.
     */
    public static void recordSendTime(Context context)
    {
        Long timeMillis = System.currentTimeMillis();
        SharedStore.getInstance(context).putLong("send_message_time", timeMillis);
        lastSendTime = timeMillis;
    }

    public static String getSessionId(Context context)
    {
        return sessionId;
    }

    /**
     * Writes the id to preferences before updating the field, so the stored id and the in-memory
     * id match after the call.
     */
    public static void saveSessionId(Context context,Long timeMillis)
    {
        SharedStore.getInstance(context).putString("session_id", "" + timeMillis);
        saveSessionTime(context);
        sessionId = "" + timeMillis;
    }

    public static String getUserId()
    {
        return userId;
    }
}
