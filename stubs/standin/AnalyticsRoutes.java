/*
 * Stand-in (not the product's code) for the analytics log server that uAnalytics uploads to:
 * http://logserver.example:6050/logserver/v3/usdklog. Each upload is stored as it arrives, in the
 * stand-in server's table "analytics_uploads" (sequence number -> {aid, cmd, secretKey, body}), the
 * body being the raw protobuf bytes; the answer is a small non-empty JSON acknowledgement.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AnalyticsRoutes implements StandInServer.Routes {

    public static final String TABLE = "analytics_uploads";

    @Override
    public void register(StandInServer s) {
        s.on(6050, "POST", "/logserver/v3/usdklog", r -> upload(s, r));
    }

    private static StandInServer.Response upload(StandInServer s, StandInServer.Request r) {
        Map<String, Object> uploads = s.table(TABLE);
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("aid", r.header("aid"));
        upload.put("cmd", r.header("cmd"));
        upload.put("secretKey", r.header("secretKey"));
        upload.put("body", r.body);
        String id;
        synchronized (uploads) {
            id = String.valueOf(uploads.size() + 1);
            uploads.put(id, upload);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("retCode", "00000");
        answer.put("id", id);
        answer.put("length", r.body == null ? 0 : r.body.length);
        return s.json(answer);
    }
}
