/*
 * Stand-in (not the product's code) for the NB-IoT platform the device SDK (nbsdk) talks to:
 * https://iot-platform.example/iotPlatform/. Devices live in the stand-in server's memory, in
 * "nb_devices" (device id -> {baseInfo, data, online}), seeded from stubs/standin/seed/sdk.json.
 * Bind, unbind, rename, list, get, single and multiple commands, online status and the MQTT user
 * info are answered from that table; commands change the device's data. Every answer has the
 * platform's frame {retCode, retInfo, data}, retCode "00000" meaning success.
 * Like the platform, it pushes a device's changes over MQTT to the broker named by the setting
 * nbsdk.mqtt.url (tests run one on loopback): after a command the device's data on
 * app/device/03/{id}/dataChange, and on setOnline its state on app/device/03/{id}/onlineStatus.
 * Without a broker nothing is pushed.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class SdkRoutes implements StandInServer.Routes {

    private static final String OK = "00000";
    private static final String NOT_FOUND = "40004";
    private static final String API = ".*/iotPlatform/rest/restOpenApi/device/";
    private static final String TOPIC = "app/device/03/";

    private static MqttClient broker;

    /** Listeners told about every command applied (the MQTT bridge of a test hooks in here). */
    public interface CommandListener {
        void onCommand(String deviceId, Map<String, Object> changed);
    }

    private static final List<CommandListener> LISTENERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addCommandListener(CommandListener l) {
        LISTENERS.add(l);
    }

    public static void removeCommandListener(CommandListener l) {
        LISTENERS.remove(l);
    }

    @Override
    public void register(StandInServer s) {
        s.on("POST", API + "deviceUserBind", r -> bind(s, r));
        s.on("POST", API + "unbind", r -> unbind(s, r));
        s.on("POST", API + "changeDeviceName", r -> rename(s, r));
        s.on("POST", API + "deviceList", r -> list(s));
        s.on("GET", API + "([^/]+)/getDeviceById", r -> get(s, r.group(1)));
        s.on("POST", API + "([^/]+)/doCommond", r -> command(s, r));
        s.on("POST", API + "([^/]+)/doMultCommond", r -> multiCommand(s, r));
        s.on("GET", API + "([^/]+)/onLineStatus", r -> online(s, r.group(1)));
        s.on("POST", ".*/iotPlatform/rest/user/mqtt/getMqttUserInfo", r -> mqttUser(s, r));
    }

    private static Map<String, Object> devices(StandInServer s) {
        return s.table("nb_devices");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> device(StandInServer s, String id) {
        return (Map<String, Object>) devices(s).get(id);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> m, String key) {
        return (Map<String, Object>) m.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
    }

    private static StandInServer.Response frame(StandInServer s, String code, String info, Object data,
                                                Map<String, Object> extra) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("retCode", code);
        body.put("retInfo", info);
        body.put("data", data == null ? "" : data);
        if (extra != null) {
            body.putAll(extra);
        }
        return s.json(body);
    }

    private static StandInServer.Response missing(StandInServer s, String id) {
        return frame(s, NOT_FOUND, "device " + id + " not found", null, null);
    }

    private static StandInServer.Response bind(StandInServer s, StandInServer.Request r) {
        Map<String, Object> req = r.json();
        String imei = String.valueOf(req.get("IMEI"));
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("id", imei);
        base.put("mac", imei);
        base.put("deviceName", req.get("deviceName"));
        base.put("userId", req.get("userId"));
        Map<String, Object> dev = new LinkedHashMap<>();
        dev.put("baseInfo", base);
        dev.put("data", new LinkedHashMap<String, Object>());
        dev.put("online", true);
        devices(s).put(imei, dev);
        return frame(s, OK, "ok", base, null);
    }

    private static StandInServer.Response unbind(StandInServer s, StandInServer.Request r) {
        String id = String.valueOf(r.json().get("deviceId"));
        return devices(s).remove(id) == null ? missing(s, id) : frame(s, OK, "ok", null, null);
    }

    private static StandInServer.Response rename(StandInServer s, StandInServer.Request r) {
        Map<String, Object> req = r.json();
        String id = String.valueOf(req.get("deviceId"));
        Map<String, Object> dev = device(s, id);
        if (dev == null) {
            return missing(s, id);
        }
        map(dev, "baseInfo").put("deviceName", req.get("deviceName"));
        return frame(s, OK, "ok", null, null);
    }

    private static Map<String, Object> describe(Map<String, Object> dev) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("retCode", OK);
        d.put("baseInfo", dev.get("baseInfo"));
        d.put("data", dev.get("data"));
        return d;
    }

    @SuppressWarnings("unchecked")
    private static StandInServer.Response list(StandInServer s) {
        List<Object> all = new ArrayList<>();
        for (Object dev : devices(s).values()) {
            all.add(describe((Map<String, Object>) dev));
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("deviceList", all);
        return frame(s, OK, "ok", null, extra);
    }

    private static StandInServer.Response get(StandInServer s, String id) {
        Map<String, Object> dev = device(s, id);
        if (dev == null) {
            return missing(s, id);
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("baseInfo", dev.get("baseInfo"));
        return frame(s, OK, "ok", dev.get("data"), extra);
    }

    private static StandInServer.Response apply(StandInServer s, String id, Map<String, Object> changed) {
        Map<String, Object> dev = device(s, id);
        if (dev == null) {
            return missing(s, id);
        }
        map(dev, "data").putAll(changed);
        for (CommandListener l : LISTENERS) {
            l.onCommand(id, changed);
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("deviceId", id);
        report.put("data", dev.get("data"));
        publish(s, TOPIC + id + "/dataChange", report);
        return frame(s, OK, "ok", null, null);
    }

    private static StandInServer.Response command(StandInServer s, StandInServer.Request r) {
        Map<String, Object> req = r.json();
        Map<String, Object> changed = new LinkedHashMap<>();
        changed.put(String.valueOf(req.get("name")), req.get("value"));
        return apply(s, r.group(1), changed);
    }

    @SuppressWarnings("unchecked")
    private static StandInServer.Response multiCommand(StandInServer s, StandInServer.Request r) {
        Map<String, Object> changed = new LinkedHashMap<>();
        Object commands = r.json().get("commands");
        if (commands instanceof List) {
            for (Object c : (List<Object>) commands) {
                Map<String, Object> cmd = (Map<String, Object>) c;
                changed.put(String.valueOf(cmd.get("name")), cmd.get("value"));
            }
        }
        return apply(s, r.group(1), changed);
    }

    private static StandInServer.Response online(StandInServer s, String id) {
        Map<String, Object> dev = device(s, id);
        if (dev == null) {
            return missing(s, id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("onlineStatus", Boolean.TRUE.equals(dev.get("online")) ? "1" : "0");
        return frame(s, OK, "ok", data, null);
    }

    /** A device joins or leaves the network: the platform records it and pushes the new state. */
    public static boolean setOnline(StandInServer s, String id, boolean online) {
        Map<String, Object> dev = device(s, id);
        if (dev == null) {
            return false;
        }
        dev.put("online", online);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("onlineStatus", String.valueOf(online));
        publish(s, TOPIC + id + "/onlineStatus", state);
        return true;
    }

    private static synchronized void publish(StandInServer s, String topic, Object payload) {
        String url = System.getProperty("nbsdk.mqtt.url");
        if (url == null) {
            return;
        }
        try {
            if (broker == null || !broker.isConnected()) {
                broker = new MqttClient(url, "standin-iot-platform", new MemoryPersistence());
                broker.connect();
            }
            broker.publish(topic, s.gson.toJson(payload).getBytes("UTF-8"), 1, false);
        } catch (MqttException | java.io.UnsupportedEncodingException e) {
            System.err.println("stand-in: no MQTT broker at " + url + " (" + e.getMessage() + ")");
            broker = null;
        }
    }

    /** The broker password the app keeps for its MQTT login; one per third-party user. */
    private static StandInServer.Response mqttUser(StandInServer s, StandInServer.Request r) {
        Map<String, Object> users = s.table("nb_mqtt_users");
        String user = String.valueOf(r.json().get("thirdPartyId"));
        Object pass = users.computeIfAbsent(user, k -> "pass-" + Math.abs(k.hashCode()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("brokerPass", pass);
        return frame(s, OK, "ok", data, null);
    }
}
