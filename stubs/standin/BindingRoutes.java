/*
 * Stand-in (not the product's code) for the server calls of the binding and device-management
 * screens that the device routes do not answer: the binding screens' short log lines, the push tags
 * that tie a bound device to the phone's push registration. State lives in the stand-in server's
 * memory: "binding.logs" holds the log lines in order, "binding.device_tags" the push tags by
 * registration id (each a list of macs).
 */
package standin;

import static standin.StandInServer.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BindingRoutes implements StandInServer.Routes {

    private static final String OK = "00000";

    @Override
    public void register(StandInServer s) {
        s.on("POST", ".*/uhome/acbiz/data/sendSimpleLog", r -> simpleLog(s, r));
        s.on("POST", ".*/acquisitionData/Jpush/setDeviceTag", r -> deviceTag(s, r));
    }

    @SuppressWarnings("unchecked")
    private StandInServer.Response simpleLog(StandInServer s, StandInServer.Request r) {
        Map<String, Object> in = r.json();
        Map<String, Object> logs = s.table("binding.logs");
        List<Object> lines = (List<Object>) logs.computeIfAbsent("lines", k -> new ArrayList<Object>());
        Map<String, Object> line = new LinkedHashMap<>(in);
        line.put("received", String.valueOf(System.currentTimeMillis()));
        synchronized (lines) {
            lines.add(line);
        }
        return s.json(result(OK, ""));
    }

    /** operateType 1 adds the device's mac to the registration's tags, 0 removes it. */
    @SuppressWarnings("unchecked")
    private StandInServer.Response deviceTag(StandInServer s, StandInServer.Request r) {
        String registerId = r.field("registerId");
        String mac = r.field("mac");
        String operate = r.field("operateType");
        if (registerId.isEmpty() || mac.isEmpty() || !("1".equals(operate) || "0".equals(operate))) {
            return s.json(result("D00007", "registerId, mac and operateType are needed"));
        }
        Map<String, Object> tags = s.table("binding.device_tags");
        List<Object> macs = (List<Object>) tags.computeIfAbsent(registerId, k -> new ArrayList<Object>());
        synchronized (macs) {
            macs.remove(mac);
            if ("1".equals(operate)) {
                macs.add(mac);
            }
        }
        return s.json(result(OK, ""));
    }
}
