/*
 * Builds protobuf analytics message builders for each record kind (first start, start, event,
 * event duration, exception, location) and combines stored records into one batch. Every
 * per-record builder gets a common-data section from buildCommonDataForUser, which takes device
 * and app identity from static fields loaded once and reads session, user, channel and advertising
 * ID on every call. Each method catches its own exceptions, logs them and returns the builder as
 * filled so far. buildBatchData decodes stored serialized records by command code, clears their
 * own common section and attaches one shared common section to the batch.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.ClientIdUtil;
import com.galdarix.uhome.uAnalytics.storage.EventRecord;
import com.galdarix.uhome.uAnalytics.util.CommonUtil;
import com.galdarix.uhome.uAnalytics.util.DeviceInfo;
import com.galdarix.uhome.uAnalytics.util.SharedStore;
import com.galdarix.uhome.uAnalytics.model.EventData;
import com.galdarix.uhome.uAnalytics.model.SessionRecord;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class MessageBuilder
{
    /**
     * Identity values loaded once by initStaticFields and then reused for the process; clientId
     * doubles as the loaded flag.
     */
    private static String clientId = null;
    private static String appKey = null;
    private static String agent = null;
    private static String extendId = null;
    private static String appVersion = null;

    public static MessageAnalytics.CommonData.Builder buildCommonData(Context context){
        return buildCommonDataForUser(context, null);
    }

    public static MessageAnalytics.CommonData.Builder buildCommonDataForUser(Context context,
                                                                             String userId) {
        MessageAnalytics.CommonData.Builder builder = MessageAnalytics.CommonData.newBuilder();

        try {
            // Only clientId is checked, so if ClientIdUtil returns null all fields are reloaded on
            // the next call.
            if (clientId == null)
                initStaticFields(context);

            builder.setAgent(agent);
            // Joins the stored IMEI value and the current MAC address with a dash; a null IMEI
            // becomes the text "null" through string concatenation.
            builder.setExtendid(extendId + "-" + DeviceInfo.getMacAddress(context));
            builder.setAppkey(appKey);
            builder.setClientid(clientId);
            builder.setAppversion(appVersion);
            // The session id is read fresh from the shared store on every call, "" when none is
            // stored.
            builder.setSession(SharedStore.getInstance(context)
                    .getString("session_id", ""));
            // An explicitly specified userId overrides the AnalyticsManager one
            if (userId != null) {
                builder.setUserid(userId);
            } else {
                // With no explicit user, the bound user id is used, or "" when it is null.
                builder.setUserid(
                        AnalyticsManager.getUserId() == null ? "" : AnalyticsManager.getUserId());
            }
            builder.setChannel(AnalyticsManager.getChannel(context));

            // AdIdProvider caches its first result, so the first call fixes the advertising ID for
            // the process; if that call runs on the main thread the fetch throws, getAdId catches
            // it and "" stays cached.
            builder.setAdid(AdIdProvider.getAdId(context));
            builder.setUanalyticsversion("3.0.02_2016100816");

            // The built message is discarded; build() runs only so a build failure is reported
            // through the catch below.
            builder.build();
        } catch (Exception e) {
            Logger.error("Build CommonData ProtoBuffer Error!");
            e.printStackTrace();
        }

        // The builder is returned even after an exception, possibly with only some fields set.
        return builder;
    }

    /**
     * Fills the cached identity fields; appVersion joins version name and version code with a
     * dash, e.g. "2.1.0-35".
     */
    private static void initStaticFields(Context context) {
        clientId = ClientIdUtil.getClientId(context);
        appKey = CommonUtil.getMetaDataValue(context, "U_ANALYTICS_APPKEY");
        agent = DeviceInfo.getDeviceBrand() + "|" + DeviceInfo.getDeviceModel();
        extendId = DeviceInfo.getImei(context);
        appVersion = CommonUtil.getVersionName(context, context.getPackageName())
                + "-" + CommonUtil.getVersionCode(context, context.getPackageName());
    }

    public static MessageAnalytics.ExceptionData.Builder buildExceptionData(Throwable ex, String msg, Context context)
    {
        // Returns null when context is null or when both ex and msg are null, so callers must
        // check for null.
        MessageAnalytics.ExceptionData.Builder builder = null;
        if (context==null)
            return builder;
        if (ex!=null || msg!=null){
            builder = MessageAnalytics.ExceptionData.newBuilder();
            try {
                builder.setCommon(buildCommonData(context));
                // When both are given the stack trace wins and msg is ignored; the error type
                // stays "" for a message-only report.
                builder.setErrorinfo(ex != null ? CommonUtil.getStackTrace(ex) : msg);
                builder.setErrortype(ex == null ? "" : ex.getClass().getName());
                String version = CommonUtil.getSdkVersion(context);
                builder.setUsdkversion(version == null ? "" : version);
                builder.setTime(CommonUtil.getCurrentTimestamp());
                builder.setNet(CommonUtil.getNetworkType(context));
                builder.build();
            } catch (Exception e) {
                Logger.error("Build ExceptionData ProtoBuffer Error!");
                e.printStackTrace();
            }
        }
        return builder;
    }

    public static MessageAnalytics.EventData.Builder buildEventData(EventData data, Context context)
    {
        MessageAnalytics.EventData.Builder builder = MessageAnalytics.EventData.newBuilder();
        try {
            builder.setCommon(buildCommonData(context));
            builder.setEid(data.getEventId());
            builder.setTime(CommonUtil.getCurrentTimestamp());
            builder.setCount(data.getCount());
            if (data.getParams() != null) {
                // One EventPa builder is reused for every key; each addEventPa call adds a copy of
                // its current state, so later keys do not overwrite earlier entries.
                MessageAnalytics.EventData.EventPa.Builder eventPaBuilder =
                        MessageAnalytics.EventData.EventPa.newBuilder();
                Set<String> keys = data.getParams().keySet();
                for (String key : keys) {
                    // For the e_dev_bind event the "uv" parameter's value is replaced by the SDK
                    // version, or "" when that is null; all other keys pass through.
                    if ("e_dev_bind".equals(data.getEventId()) && "uv".equals(key)) {
                        String version = CommonUtil.getSdkVersion(context);
                        eventPaBuilder.setEventKey("uv");
                        eventPaBuilder.setEventValue(version == null ? "" : version);
                    } else {
                        eventPaBuilder.setEventKey(key);
                        // The cast needs every parameter value to be a String; any other type
                        // throws ClassCastException, the catch logs it, and only the parameters
                        // added so far remain.
                        eventPaBuilder.setEventValue((String) data.getParams().get(key));
                    }
                    builder.addEventPa(eventPaBuilder);
                }
            }
            // The time is the moment of building, while the network type is the one captured when
            // the EventData was created.
            builder.setNet(data.getNetwork());
            builder.build();
        } catch (Exception e) {
            Logger.error("Build EventData ProtoBuffer Error!");
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Silences lint's newer-API check for this method, which covers the getRealSize call.
     */
    @SuppressLint("NewApi")
    public static MessageAnalytics.FirstStartData.Builder buildFirstStartData(Context context)
    {
        MessageAnalytics.FirstStartData.Builder builder = MessageAnalytics.FirstStartData.newBuilder();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // dm holds the metrics from getMetrics and feeds the pixel string; the diagonal below
            // uses the real size instead.
            wm.getDefaultDisplay().getMetrics(dm);
            String os = DeviceInfo.getOperatorName(context);

            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            // Diagonal in inches from pixel counts and per-axis dpi: 1080x1920 at 480 dpi gives
            // 2.25² + 4² = 21.06, whose square root 4.59 is formatted as "4.6".
            double x = Math.pow(point.x / displaymetrics.xdpi, 2);
            double y = Math.pow(point.y / displaymetrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);
            // The "#.0" pattern always prints one decimal and drops a leading zero, so 0.5 prints
            // as ".5".
            DecimalFormat df = new DecimalFormat("#.0");

            builder.setCommon(buildCommonData(context));
            builder.setOs(CommonUtil.getOsVersion(context));
            builder.setScreen(dm.widthPixels + "x" + dm.heightPixels);
            builder.setSim(os);
            builder.setScreensize(String.valueOf(df.format(screenInches)));
            builder.setTime(CommonUtil.getCurrentTimestamp());
            builder.setNet(CommonUtil.getNetworkType(context));
            builder.build();
        } catch (Exception e) {
            Logger.error("Build FirstStartData ProtoBuffer Error!");
            e.printStackTrace();
        }
        return builder;
    }

    public static MessageAnalytics.StartData.Builder buildStartData(Context context)
    {
        // The smallest record: common data, the current time and the network type.
        MessageAnalytics.StartData.Builder builder = MessageAnalytics.StartData.newBuilder();
        try {
            builder.setCommon(buildCommonData(context));
            builder.setTime(CommonUtil.getCurrentTimestamp());
            builder.setNet(CommonUtil.getNetworkType(context));
            builder.build();
        } catch (Exception e) {
            Logger.error("Build StartData ProtoBuffer Error!");
            e.printStackTrace();
        }
        return builder;
    }

    public static MessageAnalytics.LocationData.Builder buildLocationData(Context context, String source, String data)
    {
        MessageAnalytics.LocationData.Builder builder = MessageAnalytics.LocationData.newBuilder();
        try {
            builder.setCommon(buildCommonData(context));
            // Location text and source are copied unchanged from the arguments.
            builder.setLocation(data);
            builder.setSource(source);
            builder.setTime(CommonUtil.getCurrentTimestamp());
            builder.setNet(CommonUtil.getNetworkType(context));
            builder.build();
        } catch (Exception e) {
            Logger.error("Build LocationData ProtoBuffer Error!");
            e.printStackTrace();
        }
        return builder;
    }

    public static MessageAnalytics.EventDurationData.Builder buildEventDurationData(SessionRecord sessionRecord, Context context)
    {
        MessageAnalytics.EventDurationData.Builder builder = MessageAnalytics.EventDurationData.newBuilder();
        try {
            builder.setCommon(buildCommonData(context));
            // Start, end, event id and network come from the SessionRecord as stored; a null label
            // is sent as "".
            builder.setStarttime(sessionRecord.getStartTime());
            builder.setEndtime(sessionRecord.getEndTime());
            builder.setEventid(sessionRecord.getEventId());
            builder.setLabel(sessionRecord.getLabel() == null ? "" : sessionRecord.getLabel());
            builder.setNet(sessionRecord.getNetwork());
            builder.build();
        } catch (Exception e) {
            Logger.error("Build EventDurationData ProtoBuffer Error!");
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * sessionData maps session ids to stored records; every record is also appended to
     * batchDataForUpload, which the caller supplies and which collects the records this batch
     * covers.
     */
    public static MessageAnalytics.BatchData.Builder buildBatchData(Context context, Map<String, ArrayList<EventRecord>> sessionData,
                                                                     ArrayList<EventRecord> batchDataForUpload, String userId)
    {
        MessageAnalytics.BatchData.Builder batchDatabuilder = MessageAnalytics.BatchData.newBuilder();
        // Built outside the try, so the common section exists even if the loop below fails.
        MessageAnalytics.CommonData.Builder commonBuilder = buildCommonData(context);

        try {
            // The given userId replaces the one buildCommonData filled in; a null userId makes the
            // protobuf setter throw, and the catch then returns a batch with no common section and
            // no entries.
            commonBuilder.setUserid(userId);

            batchDatabuilder.setCommon(commonBuilder);
            Set<String> session = sessionData.keySet();
            for (String key : session) {
                ArrayList<EventRecord> list = sessionData.get(key);
                // Added before records are filtered or parsed, so skipped or unparsable records
                // still appear in batchDataForUpload.
                batchDataForUpload.addAll(list);
                for (int i = 0; i < list.size(); i++)
                {
                    // Records with no content or with the literal text "null" are skipped.
                    if ((list.get(i)).getContentData()!=null && !"null".equals((list.get(i)).getContentData()))
                    {
                        MessageAnalytics.BatchData.BatchPa.Builder batchPabuilder = MessageAnalytics.BatchData.BatchPa.newBuilder();
                        batchPabuilder.setSession(key);
                        // The command code is sent as decimal text, e.g. 1004 becomes "1004".
                        batchPabuilder.setCmd((list.get(i)).getCmd()+"");
                        // the shared common data is sent once on the batch, so each stored record drops its own copy
                        switch ((list.get(i)).getCmd())
                        {
                            case 1001:
                                MessageAnalytics.FirstStartData.Builder firstStartDataBuilder =
                                        MessageAnalytics.FirstStartData.parseFrom((list.get(i)).getContentData()).toBuilder();
                                firstStartDataBuilder.clearCommon();
                                batchPabuilder.setFirstStartData(firstStartDataBuilder);
                                break;
                            case 1002:
                                MessageAnalytics.StartData.Builder startDataBuilder =
                                        MessageAnalytics.StartData.parseFrom((list.get(i)).getContentData()).toBuilder();
                                startDataBuilder.clearCommon();
                                batchPabuilder.setStartData(startDataBuilder);
                                break;
                            case 1003:
                                MessageAnalytics.EventDurationData.Builder eventDurationDataBuilder =
                                        MessageAnalytics.EventDurationData.parseFrom((list.get(i)).getContentData()).toBuilder();
                                eventDurationDataBuilder.clearCommon();
                                batchPabuilder.setEventDurationData(eventDurationDataBuilder);
                                break;
                            case 1004:
                                MessageAnalytics.EventData.Builder eventDataBuilder =
                                        MessageAnalytics.EventData.parseFrom((list.get(i)).getContentData()).toBuilder();
                                eventDataBuilder.clearCommon();
                                batchPabuilder.setEventData(eventDataBuilder);
                                break;
                            case 1005:
                                MessageAnalytics.ExceptionData.Builder exceptionDataBuilder =
                                        MessageAnalytics.ExceptionData.parseFrom((list.get(i)).getContentData()).toBuilder();
                                exceptionDataBuilder.clearCommon();
                                batchPabuilder.setExceptionData(exceptionDataBuilder);
                                break;
                            case 1006:
                                MessageAnalytics.LocationData.Builder locationDataBuilder =
                                        MessageAnalytics.LocationData.parseFrom((list.get(i)).getContentData()).toBuilder();
                                locationDataBuilder.clearCommon();
                                batchPabuilder.setLocationData(locationDataBuilder);
                                break;
                            // Unknown codes still produce an entry that carries only session and
                            // cmd.
                            default:
                                break;
                        }
                        batchDatabuilder.addBatchPa(batchPabuilder);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure ends the loop for all remaining records and sessions; entries added
            // before it stay in the batch.
            e.printStackTrace();
        }
        return batchDatabuilder;
    }
}
