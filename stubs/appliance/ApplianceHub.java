// Stand-in (not the product's code) for the appliances on the LAN and the SDK's native library that talks to them.
package appliance;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galdarix.uhome.base.service.SdkRuntime;
import com.galdarix.uhome.config.service.ConfigNative;
import com.galdarix.uhome.control.local.service.LocalControlNative;
import com.galdarix.uhome.search.service.SearchNative;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the appliances on the local network and for the part of the SDK's native library
 * that talks to them (LAN discovery, LAN control, Wi-Fi configuration). It is installed as the
 * backend of the SDK's native bridges and answers their JSON packages from the simulated
 * appliances' attribute maps; a write changes the map and is reported back as an attribute
 * notification. Tests and the runner add appliances with add().
 */
public final class ApplianceHub implements LocalControlNative.Backend, SearchNative.Backend, ConfigNative.Backend {
    private static final int OK = 0;
    private static final int ERR_NOT_FOUND = -14028;
    private static final int ERR_NOT_CONNECTED = -14003;
    private static final int ERR_INVALID_PARAM = -10001;
    private static final long SOFT_AP_HANDLE = 1L;

    private static final ApplianceHub INSTANCE = new ApplianceHub();

    private final Map<String, SimulatedAppliance> appliances = new ConcurrentHashMap<>();
    private final Map<String, Boolean> connected = new ConcurrentHashMap<>();
    private final ExecutorService wire = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "appliance-lan");
        t.setDaemon(true);
        return t;
    });
    private volatile SearchNative search;
    /** The appliance that soft-AP reaches when the phone is on no waiting appliance's hotspot (the first waiting one). */
    private volatile SimulatedAppliance softApTarget;

    private ApplianceHub() {
    }

    /** Installs the hub as the SDK's native backend (idempotent) and returns it. */
    public static ApplianceHub install() {
        LocalControlNative.setBackend(INSTANCE);
        SearchNative.setBackend(INSTANCE);
        ConfigNative.setBackend(INSTANCE);
        return INSTANCE;
    }

    /** Removes the backends and forgets all appliances. */
    public static void uninstall() {
        LocalControlNative.setBackend(null);
        SearchNative.setBackend(null);
        ConfigNative.setBackend(null);
        INSTANCE.appliances.clear();
        INSTANCE.connected.clear();
        INSTANCE.search = null;
        INSTANCE.softApTarget = null;
    }

    public static ApplianceHub get() {
        return INSTANCE;
    }

    /** Adds an appliance; a configured one is announced to a running search. */
    public SimulatedAppliance add(SimulatedAppliance appliance) {
        appliances.put(appliance.getDeviceId(), appliance);
        if (appliance.isConfigured()) {
            announce(appliance, "add");
        } else if (softApTarget == null) {
            softApTarget = appliance;
        }
        return appliance;
    }

    public SimulatedAppliance find(String deviceId) {
        return deviceId == null ? null : appliances.get(deviceId.toUpperCase());
    }

    /** Changes an attribute on the appliance side (as a user at the appliance would). */
    public void change(String deviceId, String name, String value) {
        SimulatedAppliance a = find(deviceId);
        if (a != null) {
            a.put(name, value);
            if (Boolean.TRUE.equals(connected.get(a.getDeviceId()))) {
                JSONObject attrs = new JSONObject();
                put(attrs, name, value);
                notifyAttrs(LocalControlNative.getInstance(), a, attrs);
            }
        }
    }

    // ---- JSON helpers ----

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject wrap(String key, JSONObject body) {
        JSONObject o = new JSONObject();
        put(o, key, body);
        return o;
    }

    private static JSONObject resp(int sn, int errNo, String devId) {
        JSONObject b = new JSONObject();
        put(b, "sn", sn);
        put(b, "errNo", errNo);
        if (devId != null) {
            put(b, "devId", devId);
        }
        put(b, "subDev", new JSONArray());
        return b;
    }

    private void deliver(final com.galdarix.uhome.base.service.BaseNative bridge, final JSONObject pkg) {
        wire.execute(() -> bridge.callback(pkg.toString()));
    }

    private void notifyState(LocalControlNative bridge, SimulatedAppliance a, String state) {
        JSONObject b = new JSONObject();
        put(b, "devId", a.getDeviceId());
        put(b, "state", state);
        put(b, "errNo", OK);
        put(b, "subDev", new JSONArray());
        deliver(bridge, wrap("device_state_notify", b));
    }

    private void notifyAttrs(LocalControlNative bridge, SimulatedAppliance a, JSONObject changed) {
        JSONArray list = new JSONArray();
        Iterator<String> keys = changed.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            JSONObject item = new JSONObject();
            put(item, "name", k);
            put(item, "value", changed.optString(k));
            list.put(item);
        }
        JSONObject b = new JSONObject();
        put(b, "devId", a.getDeviceId());
        put(b, "attrs", list);
        put(b, "subDev", new JSONArray());
        deliver(bridge, wrap("device_attr_notify", b));
    }

    private void notifyAlarms(LocalControlNative bridge, SimulatedAppliance a) {
        JSONArray list = new JSONArray();
        for (String[] alarm : a.alarms()) {
            JSONObject item = new JSONObject();
            put(item, "name", alarm[0]);
            put(item, "value", alarm[1]);
            list.put(item);
        }
        JSONObject b = new JSONObject();
        put(b, "devId", a.getDeviceId());
        put(b, "alarms", list);
        put(b, "subDev", new JSONArray());
        deliver(bridge, wrap("device_alarm_notify", b));
    }

    private void announce(SimulatedAppliance a, String op) {
        SearchNative s = search;
        if (s == null) {
            return;
        }
        JSONObject b = new JSONObject();
        put(b, "dev_id", a.getDeviceId());
        put(b, "uplusId", a.getUplusId());
        put(b, "ip4hostaddress", a.getIp());
        put(b, "port", a.getPort());
        put(b, "dev_op_type", op);
        put(b, "ready_to_bind", 1);
        put(b, "busy", 0);
        put(b, "security", 0);
        put(b, "softwareType", "SIMULATED");
        put(b, "smartLinkSoftwareVersion", "e_1.0.00");
        put(b, "smartLinkHardwareVersion", "sim");
        put(b, "smartLinkDevfileVersion", "1");
        put(b, "eProtocolVersion", "2.18");
        deliver(s, wrap("device_update_notify", b));
    }

    // ---- LAN control ----

    @Override
    public int send(LocalControlNative bridge, String json) {
        JSONObject root;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            return ERR_INVALID_PARAM;
        }
        String key = root.keys().next();
        JSONObject req = root.optJSONObject(key);
        int sn = req.optInt("sn");
        SimulatedAppliance a = find(req.optString("devId", null));
        String respKey = key.replace("_req", "_resp");
        if (a == null || !a.isConfigured()) {
            deliver(bridge, wrap(respKey, resp(sn, ERR_NOT_FOUND, req.optString("devId", null))));
            return OK;
        }
        boolean isConnected = Boolean.TRUE.equals(connected.get(a.getDeviceId()));
        switch (key) {
            case "local_device_req":
                handleConnection(bridge, a, req, sn);
                break;
            case "device_attr_read_req": {
                JSONObject b = resp(sn, isConnected ? OK : ERR_NOT_CONNECTED, a.getDeviceId());
                put(b, "name", req.optString("name"));
                put(b, "value", a.get(req.optString("name")));
                deliver(bridge, wrap(respKey, b));
                break;
            }
            case "device_attr_write_req": {
                if (!isConnected) {
                    deliver(bridge, wrap(respKey, resp(sn, ERR_NOT_CONNECTED, a.getDeviceId())));
                    break;
                }
                if ("2000ZY".equals(req.optString("name")) || "2000ZX".equals(req.optString("name"))) {
                    // the "1.0" appliances' alarm query (answered with the alarms) and stop: no attributes
                    deliver(bridge, wrap(respKey, resp(sn, OK, a.getDeviceId())));
                    if ("2000ZY".equals(req.optString("name"))) {
                        notifyAlarms(bridge, a);
                    }
                    break;
                }
                JSONObject changed = new JSONObject();
                write(a, req.optString("name"), req.optString("value"), changed);
                deliver(bridge, wrap(respKey, resp(sn, OK, a.getDeviceId())));
                notifyAttrs(bridge, a, changed);
                break;
            }
            case "device_oper_req":
                handleOperation(bridge, a, req, sn, isConnected, respKey);
                break;
            default:
                deliver(bridge, wrap(respKey, resp(sn, ERR_INVALID_PARAM, a.getDeviceId())));
                break;
        }
        return OK;
    }

    private void handleConnection(LocalControlNative bridge, SimulatedAppliance a, JSONObject req, int sn) {
        int type = req.optInt("type");
        JSONObject b = resp(sn, OK, a.getDeviceId());
        if (type == 0) {
            connected.put(a.getDeviceId(), true);
            deliver(bridge, wrap("local_device_resp", b));
            notifyState(bridge, a, "CONNECTED");
            // an appliance with a fault reports it to the phone that connects
            if (!a.alarms().isEmpty()) {
                notifyAlarms(bridge, a);
            }
        } else if (type == 1) {
            connected.remove(a.getDeviceId());
            deliver(bridge, wrap("local_device_resp", b));
        } else {
            put(b, "bindInfo", "bind:" + a.getDeviceId() + ":" + req.optString("token"));
            deliver(bridge, wrap("local_device_resp", b));
        }
    }

    /**
     * getAllProperty and getAllAlarm report the whole map or the alarms; any other operation is a
     * command group whose arguments are attribute writes.
     */
    private void handleOperation(LocalControlNative bridge, SimulatedAppliance a, JSONObject req, int sn,
                                 boolean isConnected, String respKey) {
        if (!isConnected) {
            deliver(bridge, wrap(respKey, resp(sn, ERR_NOT_CONNECTED, a.getDeviceId())));
            return;
        }
        String op = req.optString("op");
        deliver(bridge, wrap(respKey, resp(sn, OK, a.getDeviceId())));
        if ("getAllProperty".equals(op)) {
            notifyAttrs(bridge, a, new JSONObject(a.snapshot()));
        } else if ("getAllAlarm".equals(op)) {
            notifyAlarms(bridge, a);
        } else {
            JSONArray args = req.optJSONArray("args");
            JSONObject changed = new JSONObject();
            for (int i = 0; args != null && i < args.length(); i++) {
                JSONObject arg = args.optJSONObject(i);
                if (arg.isNull("value")) { // a group's attributes the app knows no value of: left as they are
                    continue;
                }
                write(a, arg.optString("name"), arg.optString("value"), changed);
            }
            notifyAttrs(bridge, a, changed);
        }
    }

    /**
     * Writes an attribute. A "1.0" appliance's switches are pairs of codes set to themselves (off
     * ...1 and on ...2, as 202001 and 202002, or ...j and ...k): setting one clears the other.
     */
    private static void write(SimulatedAppliance a, String name, String value, JSONObject changed) {
        a.put(name, value);
        put(changed, name, value);
        int last = name.isEmpty() ? 0 : Character.digit(name.charAt(name.length() - 1), 36);
        if (name.equals(value) && last > 0) {
            String pair = name.substring(0, name.length() - 1) + Character.forDigit(last % 2 == 1 ? last + 1 : last - 1, 36);
            if (pair.equals(a.get(pair))) {
                a.put(pair, "");
                put(changed, pair, "");
            }
        }
    }

    // ---- LAN discovery ----

    @Override
    public int searchStart(SearchNative bridge) {
        search = bridge;
        for (SimulatedAppliance a : appliances.values()) {
            if (a.isConfigured()) {
                announce(a, "add");
            }
        }
        return OK;
    }

    @Override
    public int searchStop(SearchNative bridge) {
        search = null;
        return OK;
    }

    @Override
    public int searchNetworkChange(SearchNative bridge, String json) {
        return OK;
    }

    // ---- Wi-Fi configuration ----

    /** The waiting appliance with that id (or any waiting one for an empty id) joins the network. */
    private SimulatedAppliance join(String devId) {
        for (SimulatedAppliance a : appliances.values()) {
            if (!a.isConfigured() && (devId == null || devId.isEmpty() || a.getDeviceId().equalsIgnoreCase(devId))) {
                a.setConfigured(true);
                if (a == softApTarget) {
                    softApTarget = null;
                }
                announce(a, "add");
                return a;
            }
        }
        return null;
    }

    @Override
    public int startConfig(ConfigNative bridge, int sn, String ssid, String password, String devId, String reserveSsid,
                           int security, int timeout) {
        SimulatedAppliance a = join(devId);
        JSONObject b = resp(sn, a == null ? -13008 : OK, a == null ? null : a.getDeviceId());
        deliver(bridge, wrap("smartlink_config_resp", b));
        return OK;
    }

    @Override
    public int stopConfig(ConfigNative bridge) {
        return OK;
    }

    @Override
    public int startRxAck(ConfigNative bridge, int sn, String devId, int timeout) {
        SimulatedAppliance a = join(devId);
        deliver(bridge, wrap("nopassword_rxack_resp", resp(sn, a == null ? -13008 : OK, a == null ? null : a.getDeviceId())));
        return OK;
    }

    @Override
    public int stopRxAck(ConfigNative bridge) {
        return OK;
    }

    @Override
    public long sAInit(ConfigNative bridge) {
        return SOFT_AP_HANDLE;
    }

    @Override
    public int sAUninit(ConfigNative bridge, long handle) {
        return OK;
    }

    /** Soft-AP packages go to the appliance whose access point the phone joined. */
    @Override
    public int sAConfig(ConfigNative bridge, long handle, String cfgJson) {
        JSONObject root;
        try {
            root = new JSONObject(cfgJson);
        } catch (JSONException e) {
            return ERR_INVALID_PARAM;
        }
        String key = root.keys().next();
        JSONObject req = root.optJSONObject(key);
        int sn = req.optInt("sn");
        SimulatedAppliance target = softApTarget;
        // the phone talks to the appliance whose hotspot it is joined to
        Context phone = SdkRuntime.getInstance().getContext();
        WifiInfo wifi = phone == null ? null : ((WifiManager) phone.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String joined = wifi == null ? "" : String.valueOf(wifi.getSSID()).replace("\"", "");
        for (SimulatedAppliance a : appliances.values()) {
            if (!a.isConfigured() && joined.equals(a.getHotspot())) {
                target = a;
            }
        }
        switch (key) {
            case "softap_aplist_get_req": {
                JSONObject b = resp(sn, target == null ? ERR_NOT_FOUND : OK, null);
                if (target != null) {
                    put(b, "mac", target.getDeviceId());
                    put(b, "typeId", target.getUplusId());
                    put(b, "ip", "192.168.1.1");
                    put(b, "eProtocolVer", "2.18");
                    put(b, "roomName", "");
                    JSONArray aps = new JSONArray();
                    JSONObject ap = new JSONObject();
                    put(ap, "ssid", "home-wifi");
                    put(ap, "power", 80);
                    put(ap, "encryptionType", 2);
                    aps.put(ap);
                    put(b, "apList", aps);
                }
                deliver(bridge, wrap("softap_aplist_get_resp", b));
                break;
            }
            case "softap_config_req":
                deliver(bridge, wrap("softap_config_resp", resp(sn, target == null ? ERR_NOT_FOUND : OK, null)));
                if (target != null) {
                    join(target.getDeviceId());
                }
                break;
            case "smartlink_errinfo_get_req": {
                JSONObject b = resp(sn, OK, null);
                put(b, "smartlinkErrNo", 0);
                deliver(bridge, wrap("smartlink_errinfo_get_resp", b));
                break;
            }
            default:
                return ERR_INVALID_PARAM;
        }
        return OK;
    }
}
