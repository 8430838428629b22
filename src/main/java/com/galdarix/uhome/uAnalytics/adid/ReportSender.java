/*
 * Encodes each analytics report as a protobuf message through MessageBuilder and tags it with a
 * numeric command code and a SHA-256 checksum of the payload. It then either uploads the report
 * with LogUploader or caches it through AnalyticsManager.saveToDatabase. Single reports pass
 * through sendWithChecksum to send, which decides by the real-time or batch policy; in real-time
 * mode a failed upload falls back to the cache. sendBatch later reads the cached rows for one user
 * id, packs them into batch messages with code 2001, and deletes rows only after a successful
 * upload. The send methods return whether an upload succeeded, so a cached report returns false.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.google.protobuf.ByteString;
import com.galdarix.uhome.uAnalytics.PolicyConst;
import com.galdarix.uhome.uAnalytics.storage.EventCache;
import com.galdarix.uhome.uAnalytics.util.CommonUtil;
import com.galdarix.uhome.uAnalytics.model.AppState;
import com.galdarix.uhome.uAnalytics.model.EventData;
import com.galdarix.uhome.uAnalytics.model.SessionRecord;
import com.galdarix.uhome.uAnalytics.model.UserInfo2;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics.BatchData;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics.EventDurationData;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics.ExceptionData;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics.FirstStartData;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics.LocationData;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics.StartData;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ReportSender
{
    /**
     * Command 1001; it logs the SIM field as UTF-8 text when the built message carries it.
     */
    public static boolean sendFirstStart(Context context)
    {
        FirstStartData.Builder firstStartData = MessageBuilder.buildFirstStartData(context);
        UserInfo2 userInfo = new UserInfo2();
        userInfo.setCmd(String.valueOf(1001));
        FirstStartData f = firstStartData.build();
        Logger.debug("http_content :\n" + f.toString());
        ByteString sims = f.getSimBytes();
        if (null != sims)
        {
            Logger.debug("http_content_sim: " + sims.toStringUtf8());
        }
        // send parses the command code back into an int, so it must stay numeric.
        return sendWithChecksum(context, f.toByteArray(), userInfo);
    }

    /**
     * Command 1002, the start report for every session after the first.
     */
    public static boolean sendStart(Context context)
    {
        StartData.Builder firstStartData = MessageBuilder.buildStartData(context);

        UserInfo2 userInfo = new UserInfo2();
        userInfo.setCmd(String.valueOf(1002));

        StartData f = firstStartData.build();
        Logger.debug("http_content :\n" + f.toString());

        return sendWithChecksum(context, f.toByteArray(), userInfo);

    }

    /**
     * Command 1006. The callers in AnalyticsManager and AutoLocationCallback pass auto or manual
     * as loc_type, and latitude:longitude text as loc.
     */
    public static boolean sendLocation(Context context, String loc_type, String loc)
    {
        LocationData.Builder locationData = MessageBuilder.buildLocationData(context, loc_type, loc);

        UserInfo2 userInfo = new UserInfo2();
        userInfo.setCmd(String.valueOf(1006));

        LocationData f = locationData.build();
        Logger.debug("http_content :\n" + f.toString());

        return sendWithChecksum(context, f.toByteArray(), userInfo);
    }

    /**
     * Command 1004.
     */
    public static boolean sendEvent(Context context, EventData eventData)
    {
        if (!eventData.isValid())
        {
            Logger.warn("Illegal value of acc in postEventInfo");
            // An invalid event is still sent, with its count forced to 0.
            eventData.setCount(0);
        }
        MessageAnalytics.EventData.Builder eventDataBuilder = MessageBuilder.buildEventData(eventData, context);

        UserInfo2 userInfo = new UserInfo2();
        userInfo.setCmd(String.valueOf(1004));

        MessageAnalytics.EventData f = eventDataBuilder.build();
        Logger.debug("http_content :\n" + f.toString());

        return sendWithChecksum(context, f.toByteArray(), userInfo);
    }

    public static boolean sendEventDuration(Context context, SessionRecord sessionRecord)
    {
        return sendEventDurationOptional(context, sessionRecord, false);
    }

    /**
     * With isLogOut, the record skips the network and is cached under the current session, with
     * the record's own type as its command; otherwise it is sent as command 1003.
     */
    public static boolean sendEventDurationOptional(Context context, SessionRecord sessionRecord,boolean isLogOut)
    {
        EventDurationData.Builder builder = MessageBuilder.buildEventDurationData(sessionRecord, context);

        if (isLogOut)
        {
            AnalyticsManager.saveToDatabase(context, AnalyticsManager.getSessionId(context), builder.build().toByteArray(),sessionRecord.getType());
            // A cached report counts as not sent.
            return false;
        } else
        {
            UserInfo2 userInfo = new UserInfo2();
            userInfo.setCmd(String.valueOf(1003));

            EventDurationData f = builder.build();
            Logger.debug("http_content :\n" + f.toString());

            return sendWithChecksum(context, f.toByteArray(), userInfo);
        }
    }

    /**
     * Command 1005; MessageBuilder encodes the throwable and the message together.
     */
    public static boolean sendException(Context context, String exception, Throwable throwable)
    {
        ExceptionData.Builder exceptionData = MessageBuilder.buildExceptionData(throwable, exception, context);

        UserInfo2 userInfo = new UserInfo2();
        userInfo.setCmd(String.valueOf(1005));

        ExceptionData f = exceptionData.build();
        Logger.debug("http_content :\n" + f.toString());

        return sendWithChecksum(context, f.toByteArray(), userInfo);
    }

    /**
     * Drains one user's cached rows. Each pass reads the rows for uid, packs them, uploads them as
     * command 2001 directly through LogUploader whatever the policy, and deletes the packed rows
     * on success.
     */
    public static Boolean sendBatch(Context context,String uid)
    {
        boolean flag = false;
        Logger.info("get batch data success and sendMessage!");
        Integer size = 0;

        while (true)
        {
            Map map = EventCache.getInstance(context).getEntriesByUid(uid);
            if (map.size() != 0)
            {
                // Collects the row keys that buildBatchData packed; only these are deleted after a
                // successful upload.
                ArrayList delUid = new ArrayList();
                try
                {
                    BatchData.Builder Data = MessageBuilder.buildBatchData(context, map,delUid, uid);
                    // A pass that packs nothing skips the upload and leaves flag unchanged.
                    if (Data.getBatchPaCount() != 0)
                    {
                        UserInfo2 userInfo = new UserInfo2();
                        userInfo.setCmd(String.valueOf(2001));
                        // The checksum is set here because this path calls LogUploader directly
                        // instead of going through sendWithChecksum.
                        userInfo.setSecretKey(sha256Hex(Data.build().toByteArray()));
                        BatchData f = Data.build();
                        Logger.debug((new StringBuilder()).append("http_content :\n").append(f.toString()).toString());
                        AppState appStats = LogUploader.sendLog(context, f.toByteArray(), userInfo);
                        if (appStats.isSuccess())
                        {
                            EventCache.getInstance(context).deleteEntries(delUid);
                            Logger.info("batch send success!");
                        }
                        // flag carries over between passes; a failed upload makes it false, which
                        // ends the loop below.
                        flag = appStats.isSuccess();
                    }
                } catch (Exception e)
                {
                    // An exception while packing or sending is only logged, and flag keeps its
                    // previous value.
                    e.printStackTrace();
                }
                // a full batch was sent, so more cached entries may be left
                if (Integer.valueOf(delUid.size()).intValue() >= Integer.valueOf("50").intValue() && flag)
                {
                    continue;
                }
            }
            // Reached when no rows remain, when fewer than 50 rows were packed, or when the upload
            // failed. For example, 50 rows packed and sent loop again, while 49 rows sent return
            // true.
            return Boolean.valueOf(flag);
        }
    }

    /**
     * The command code must be numeric; a non-numeric one throws NumberFormatException. A null
     * userInfo or a null code gives command 0.
     */
    public static boolean send(Context context, byte[] postData, UserInfo2 userInfo)
    {
        int cmd = 0;
        boolean flag = false;
        if (null != userInfo && userInfo.getCmd() != null)
        {
            cmd = Integer.parseInt(userInfo.getCmd());
        }
        // The policy returned by CommonUtil.getReportPolicy decides between uploading now and
        // caching.
        if (PolicyConst.UANALYTICS_REALTIME.ordinal() == CommonUtil.getReportPolicy(context))
        {
            AppState appStats = LogUploader.sendLog(context, postData, userInfo);
            if (!appStats.isSuccess())
            {
                // A failed real-time upload is cached with the parsed command code, where
                // sendBatch can later pick it up.
                AnalyticsManager.saveToDatabase(context, AnalyticsManager.getSessionId(context), postData, cmd);
            } else
            {
                flag = true;
            }
        } else
        {
            // Under the batch policy every report is cached, and the method returns false.
            AnalyticsManager.saveToDatabase(context, AnalyticsManager.getSessionId(context), postData, cmd);
        }
        return flag;
    }

    /**
     * Every single-report sender in this class ends here, and send then chooses between uploading
     * and caching.
     */
    public static boolean sendWithChecksum(Context context, byte[] postData, UserInfo2 userInfo)
    {
        // This overwrites any secret key already set. An empty or null payload yields an empty
        // checksum string.
        userInfo.setSecretKey(sha256Hex(postData));
        return send(context, postData, userInfo);
    }

    // SHA-256 of the data wrapped between a fixed prefix and suffix, as lowercase hex
    private static String sha256Hex(byte []protoBuffer)
    {
        String result = "";
        // Null or empty input returns the empty string without hashing.
        if (protoBuffer == null || protoBuffer.length == 0)
        {
            Logger.error("sha null protoBuffer data");
        } else
        {
            MessageDigest MD = null;
            try
            {
                MD = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException nsae)
            {
                Logger.error("sha2 error");
                nsae.printStackTrace();
            }
            try
            {
                // The payload is hashed between the fixed UTF-8 prefix and suffix bytes, not on
                // its own.
                protoBuffer = concatBytes("SALT_PREFIX_PLACEHOLDER".getBytes("UTF-8"), protoBuffer, "SALT_SUFFIX_PLACEHOLDER".getBytes("UTF-8"));
                MD.update(protoBuffer);
            } catch (UnsupportedEncodingException e)
            {
                Logger.error("sha2 error");
                e.printStackTrace();
            }
            // SHA-256 gives 32 bytes, so the result is 64 hex characters.
            byte byteData[] = MD.digest();
            //转换成16进制
            StringBuffer sb = new StringBuffer();
            // Each byte is masked to 0..255 and padded to two digits; for example, 10 gives 0a and
            // -1 gives ff.
            for (int i = 0; i < byteData.length; i++)
            {
                String temp = Integer.toHexString((0xFF & byteData[i]));
                if (temp.length() < 2)
                    sb.append(0);
                sb.append(temp);
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Joins b with each array in b2, in order, into one new array.
     */
    private static byte[] concatBytes(byte b[], byte[]... b2)
    {
        int length = b.length;
        for (byte []t : b2)
        {
            length += t.length;
        }
        // copyOf copies b and zero-fills the rest up to the total length. For example, lengths 2,
        // 3 and 1 give 6 bytes, with the second array at offset 2 and the third at offset 5.
        byte result[] = Arrays.copyOf(b, length);
        int offset = b.length;
        for (byte [] t : b2)
        {
            System.arraycopy(t, 0, result, offset, t.length);
            offset += t.length;
        }
        return result;
    }
}
