/*
 * Stand-in (not the product's code) for the device endpoints of the app's servers: the user's device
 * list by city and room, bind, unbind, rename, city and room changes, online status and the on/off
 * timers. State lives in the stand-in server's memory: "device_families" maps a family (user) id to
 * its bound devices, "device_tokens" maps an access token to its family, "device_timers" holds the
 * timers by device mac, "device_scene" the filter and self-clean reset times and the auto-purify
 * switch by device mac, "device_sleep" the sleep line state of an air conditioner by device mac
 * (running it sets the simulated appliance's silentSleepStatus), "device_person_auto" the smart run
 * (person auto) switch by device mac ("1" on, "0" off); the consumption of smart run's air
 * conditioners is summed from the energy records ("screens_power"). Seeded from
 * stubs/standin/seed/devices.json. The device list is answered for the family of the
 * request's accessToken header (a token the account stand-in issued names its user, whose id is the
 * family id); a bind records that token for the family. The list's scenes are the user's scenes that
 * ScenesRoutes keeps. The Filter page (:8470 acbizCms) shows the filter's state from "device_scene".
 */
package standin;

import static standin.StandInServer.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class DevicesRoutes implements StandInServer.Routes {

    private static final String OK = "00000";
    private static final String ACBIZ = ".*/uhome/acbiz/";
    private final AtomicLong ids = new AtomicLong(5000);

    @Override
    public void register(StandInServer s) {
        s.on("POST", ACBIZ + "device/get_cityDevlist", r -> deviceList(s, r));
        s.on("POST", ACBIZ + "([^/]+)/device/bind2", r -> bind(s, r));
        s.on("POST", ACBIZ + "([^/]+)/device/unbind", r -> unbind(s, r));
        s.on("POST", ACBIZ + "([^/]+)/device/upd_devinfo2?", r -> updateInfo(s, r));
        s.on("POST", ACBIZ + "([^/]+)/device/change_class_room", r -> changeRoom(s, r));
        s.on("POST", ACBIZ + "([^/]+)/device/change_classname", r -> renameRoom(s, r));
        s.on("POST", ACBIZ + "([^/]+)/device/del_class", r -> deleteRoom(s, r));
        s.on("POST", ACBIZ + "([^/]+)/queryOnlineStatus", r -> onlineStatus(s, r));
        s.on("*", ".*/commonapp/users/([^/]+)/devices/([^/]+)/name/?", r -> renameDevice(s, r));
        s.on("POST", ACBIZ + "get_duetime_setting", r -> getTimers(s, r));
        s.on("POST", ACBIZ + "set_duetime_setting", r -> setTimers(s, r));
        s.on("POST", ACBIZ + "del_duetime_setting", r -> deleteTimers(s, r));
        s.on("POST", ".*/acquisitionData/device/scene/getDeviceFilterState", r -> filterState(s, r, "filter"));
        s.on("POST", ".*/acquisitionData/device/scene/getDeviceSelfCleaningState", r -> filterState(s, r, "clean"));
        s.on("POST", ".*/acquisitionData/device/scene/initDeviceFilterState", r -> resetState(s, r, "filter"));
        s.on("GET", ".*/acbizCms/airfilternew/getDeviceFilterState.do", r -> filterPage(s, r));
        s.on("POST", ".*/acquisitionData/device/scene/initDeviceSelfCleaningState", r -> resetState(s, r, "clean"));
        s.on("POST", ".*/acquisitionData/device/scene/getSelfCleanTime/([^/]+)", r -> selfCleanTime(s, r));
        s.on("POST", ".*/acquisitionData/device/scene/getProductService", r -> productService(s, r));
        s.on("POST", ".*/acquisitionData/autoDistil/queryAutoDistilStatus", r -> autoPurify(s, r, false));
        s.on("POST", ".*/acquisitionData/autoDistil/updateAutoDistilStatus", r -> autoPurify(s, r, true));
        s.on("POST", ".*/acquisitionData/device/airDetailData", r -> airDetails(s, r));
        s.on("POST", ACBIZ + "sleepline/sleep_exec_state_by_user", r -> sleepState(s, r));
        s.on("POST", ACBIZ + "sleepline/exec_double_sleep_new", r -> sleepExec(s, r, true));
        s.on("POST", ACBIZ + "sleepline/unexec_double_sleep_new", r -> sleepExec(s, r, false));
        s.on("POST", ACBIZ + "sleepline/sleepline_point_edit", r -> sleepPointEdit(s, r));
        s.on("POST", ACBIZ + "lb_getDevStatus", r -> devStatus(s, r));
        s.on("POST", ".*/acquisitionData/aircircle/personConsumption", r -> personConsumption(s, r));
        s.on("POST", ".*/acquisitionData/personAir/personAutoSet", r -> personAuto(s, r, true));
        s.on("POST", ".*/acquisitionData/personAir/personAutoCancel", r -> personAuto(s, r, false));
    }

    // ---- state ----

    private static Map<String, Object> families(StandInServer s) {
        return s.table("device_families");
    }

    private static Map<String, Object> tokens(StandInServer s) {
        return s.table("device_tokens");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> devicesOf(StandInServer s, String family) {
        Map<String, Object> all = families(s);
        synchronized (all) {
            Object list = all.get(family);
            if (!(list instanceof List)) {
                list = new ArrayList<Map<String, Object>>();
                all.put(family, list);
            }
            return (List<Map<String, Object>>) list;
        }
    }

    private static String familyOf(StandInServer s, StandInServer.Request r) {
        String token = r.header("accessToken");
        if (token == null || token.isEmpty()) {
            return null;
        }
        Object family = tokens(s).get(token);
        if (family == null) {
            // a token the account stand-in issued at login names its user, whose family this is; the
            // app sends the home token (uhome_access_token) to these servers
            Map<String, Object> issued = s.table("start.tokens");
            family = issued.get("uhome:" + token);
            if (family == null) {
                family = issued.get("access:" + token);
            }
        }
        return family == null ? null : family.toString();
    }

    private static void remember(StandInServer s, StandInServer.Request r, String family) {
        String token = r.header("accessToken");
        if (token != null && !token.isEmpty()) {
            tokens(s).put(token, family);
        }
    }

    private static Map<String, Object> inner(String error, String info) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("error", error);
        out.put("errorInfo", info);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.floor((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o.toString();
    }

    private static Map<String, Object> findByMacOrId(List<Map<String, Object>> devices, String key) {
        for (Map<String, Object> d : devices) {
            if (key.equalsIgnoreCase(str(d.get("mac"))) || key.equals(str(d.get("id")))) {
                return d;
            }
        }
        return null;
    }

    // ---- device list ----

    private StandInServer.Response deviceList(StandInServer s, StandInServer.Request r) {
        String family = familyOf(s, r);
        Map<String, Object> out = result(OK, "");
        // city -> class id -> class entry
        Map<String, Map<String, Map<String, Object>>> cities = new LinkedHashMap<>();
        if (family != null) {
            List<Map<String, Object>> devices = devicesOf(s, family);
            synchronized (devices) {
                for (Map<String, Object> d : devices) {
                    String city = str(d.get("cityId"));
                    Map<String, Map<String, Object>> classes = cities.computeIfAbsent(city, k -> new LinkedHashMap<>());
                    String classId = str(d.get("classId"));
                    Map<String, Object> cls = classes.get(classId);
                    if (cls == null) {
                        cls = new LinkedHashMap<>();
                        cls.put("id", classId);
                        cls.put("name", str(d.get("className")));
                        cls.put("classType", d.get("classType") == null ? 1 : ((Number) d.get("classType")).intValue());
                        cls.put("deviceList", new ArrayList<Map<String, Object>>());
                        classes.put(classId, cls);
                    }
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> list = (List<Map<String, Object>>) cls.get("deviceList");
                    list.add(cloudDevice(d));
                }
            }
        }
        List<Map<String, Object>> cityList = new ArrayList<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> e : cities.entrySet()) {
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("cityId", e.getKey());
            city.put("classList", new ArrayList<>(e.getValue().values()));
            cityList.add(city);
        }
        out.put("cityList", cityList);
        out.put("sceneData", family == null ? new ArrayList<>() : ScenesRoutes.ownScenes(s, family));
        out.put("unSignMac", "");
        return s.json(out);
    }

    /** A stored device in the form of the app's cloud device. */
    private static Map<String, Object> cloudDevice(Map<String, Object> d) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", str(d.get("id")));
        c.put("mac", str(d.get("mac")));
        c.put("name", str(d.get("name")));
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("online", !Boolean.FALSE.equals(d.get("online")));
        c.put("status", status);
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("longitude", str(d.get("longitude")));
        location.put("latitude", str(d.get("latitude")));
        location.put("cityCode", str(d.get("cityId")));
        c.put("location", location);
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("model", str(d.get("model")));
        attrs.put("brand", str(d.get("brand")));
        c.put("attrs", attrs);
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("typeId", str(d.get("typeId")));
        type.put("middleType", str(d.get("middleType")));
        type.put("specialCode", str(d.get("specialCode")));
        type.put("typeIdentifier", str(d.get("typeId")));
        c.put("type", type);
        c.put("product_model", str(d.get("model")));
        c.put("product_code", str(d.get("productCode")));
        c.put("bindTime", str(d.get("bindTime")));
        if (d.get("fixedState") != null) {
            c.put("fixedState", str(d.get("fixedState")));
        }
        return c;
    }

    // ---- bind / unbind ----

    private StandInServer.Response bind(StandInServer s, StandInServer.Request r) {
        String family = r.group(1);
        remember(s, r, family);
        Map<String, Object> info = obj(r.json().get("dev_bind_info"));
        Map<String, Object> classInfo = obj(info.get("classinfo"));
        Object list = obj(info.get("devices")).get("device_info");
        if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
            Map<String, Object> out = result(OK, "");
            out.put("dev_bind_result", inner("ERROR_PARAM", "no device"));
            return s.json(out);
        }
        List<Map<String, Object>> devices = devicesOf(s, family);
        String className = str(classInfo.get("name"));
        synchronized (devices) {
            String classId = classIdFor(devices, className);
            for (Object o : (List<?>) list) {
                Map<String, Object> in = obj(o);
                String mac = str(in.get("mac"));
                Map<String, Object> d = findByMacOrId(devices, mac);
                if (d == null) {
                    d = new LinkedHashMap<>();
                    d.put("id", String.valueOf(ids.incrementAndGet()));
                    devices.add(d);
                }
                d.put("mac", mac);
                d.put("name", str(in.get("name")));
                Map<String, Object> type = obj(in.get("type"));
                d.put("typeId", str(type.get(type.get("typeIdentifier") != null ? "typeIdentifier" : "typeId")));
                d.put("middleType", str(type.get("middleType")));
                d.put("specialCode", str(type.get("specialCode")));
                Map<String, Object> attrs = obj(in.get("attrs"));
                d.put("model", str(in.get("product_model")).isEmpty() ? str(attrs.get("model")) : str(in.get("product_model")));
                d.put("brand", str(attrs.get("brand")));
                d.put("productCode", str(in.get("product_code")));
                Map<String, Object> location = obj(in.get("location"));
                String city = str(in.get("cityId"));
                d.put("cityId", city.isEmpty() ? str(location.get("cityCode")) : city);
                d.put("longitude", str(location.get("longitude")));
                d.put("latitude", str(location.get("latitude")));
                d.put("classId", classId);
                d.put("className", className);
                d.put("classType", classInfo.get("classType") == null ? 1 : ((Number) classInfo.get("classType")).intValue());
                d.put("online", true);
                d.put("bindTime", String.valueOf(System.currentTimeMillis()));
            }
        }
        Map<String, Object> out = result(OK, "");
        out.put("dev_bind_result", inner("ERROR_OK", ""));
        return s.json(out);
    }

    /** The id of the family's room with this name, or a new id. */
    private String classIdFor(List<Map<String, Object>> devices, String className) {
        for (Map<String, Object> d : devices) {
            if (className.equals(str(d.get("className")))) {
                return str(d.get("classId"));
            }
        }
        return "C" + ids.incrementAndGet();
    }

    private StandInServer.Response unbind(StandInServer s, StandInServer.Request r) {
        String family = r.group(1);
        String deviceId = str(obj(r.json().get("dev_unbind_info")).get("deviceId"));
        List<Map<String, Object>> devices = devicesOf(s, family);
        boolean removed;
        synchronized (devices) {
            Map<String, Object> d = findByMacOrId(devices, deviceId);
            removed = d != null && devices.remove(d);
        }
        Map<String, Object> out = result(OK, "");
        out.put("dev_unbind_result", removed ? inner("ERROR_OK", "") : inner("ERROR_DEVICE_NOT_BOUND", "device not bound"));
        return s.json(out);
    }

    // ---- device information ----

    private StandInServer.Response updateInfo(StandInServer s, StandInServer.Request r) {
        String family = r.group(1);
        Map<String, Object> info = obj(r.json().get("upd_devinfo_info"));
        String deviceId = str(info.get("deviceId"));
        List<Map<String, Object>> devices = devicesOf(s, family);
        Map<String, Object> out = result(OK, "");
        synchronized (devices) {
            Map<String, Object> d = findByMacOrId(devices, deviceId);
            if (d == null) {
                out.put("upd_devinfo_result", inner("ERROR_DEVICE_NOT_BOUND", "device not bound"));
                return s.json(out);
            }
            Map<String, Object> location = obj(info.get("location"));
            if (!str(location.get("cityCode")).isEmpty()) {
                d.put("cityId", str(location.get("cityCode")));
                d.put("longitude", str(location.get("longitude")));
                d.put("latitude", str(location.get("latitude")));
            }
            Map<String, Object> attr = obj(info.get("attr"));
            if (!str(attr.get("model")).isEmpty()) {
                d.put("model", str(attr.get("model")));
            }
            Map<String, Object> newClass = obj(info.get("newClassinfo"));
            String room = str(newClass.get("after_name"));
            if (!room.isEmpty()) {
                d.put("classId", classIdFor(devices, room));
                d.put("className", room);
            }
        }
        out.put("upd_devinfo_result", inner("ERROR_OK", ""));
        return s.json(out);
    }

    private StandInServer.Response changeRoom(StandInServer s, StandInServer.Request r) {
        String family = r.group(1);
        Map<String, Object> change = obj(r.json().get("change_class"));
        String mac = str(change.get("mac"));
        String room = str(change.get("after_name"));
        List<Map<String, Object>> devices = devicesOf(s, family);
        synchronized (devices) {
            Map<String, Object> d = findByMacOrId(devices, mac);
            if (d == null || room.isEmpty()) {
                return s.json(result("D00002", "device or room missing"));
            }
            String classId = classIdFor(devices, room);
            d.put("classId", classId);
            d.put("className", room);
            Map<String, Object> out = result(OK, "");
            Map<String, Object> changed = new LinkedHashMap<>();
            changed.put("classId", classId);
            changed.put("className", room);
            out.put("change_class_result", changed);
            return s.json(out);
        }
    }

    private StandInServer.Response renameRoom(StandInServer s, StandInServer.Request r) {
        String family = r.group(1);
        Map<String, Object> classInfo = obj(obj(r.json().get("change_classname")).get("classinfo"));
        String classId = str(classInfo.get("id"));
        String name = str(classInfo.get("name"));
        List<Map<String, Object>> devices = devicesOf(s, family);
        int changed = 0;
        synchronized (devices) {
            for (Map<String, Object> d : devices) {
                if (classId.equals(str(d.get("classId")))) {
                    d.put("className", name);
                    if (classInfo.get("classType") != null) {
                        d.put("classType", ((Number) classInfo.get("classType")).intValue());
                    }
                    changed++;
                }
            }
        }
        Map<String, Object> out = result(OK, "");
        out.put("change_classname_result", changed > 0 ? inner("ERROR_OK", "") : inner("ERROR_CLASS_NOT_FOUND", "no such room"));
        return s.json(out);
    }

    private StandInServer.Response deleteRoom(StandInServer s, StandInServer.Request r) {
        String family = r.group(1);
        String classId = str(obj(r.json().get("del_class")).get("classid"));
        List<Map<String, Object>> devices = devicesOf(s, family);
        synchronized (devices) {
            for (Map<String, Object> d : devices) {
                if (classId.equals(str(d.get("classId")))) {
                    return s.json(result("D00003", "the room still holds devices"));
                }
            }
        }
        return s.json(result(OK, ""));
    }

    /** The path names a device mac; answers whether any family holds it online. */
    private StandInServer.Response onlineStatus(StandInServer s, StandInServer.Request r) {
        String mac = r.group(1);
        for (Object family : new ArrayList<>(families(s).keySet())) {
            List<Map<String, Object>> devices = devicesOf(s, family.toString());
            synchronized (devices) {
                Map<String, Object> d = findByMacOrId(devices, mac);
                if (d != null) {
                    boolean online = !Boolean.FALSE.equals(d.get("online"));
                    return s.json(result(OK, online ? "online" : "offline"));
                }
            }
        }
        return s.json(result("D00002", "device not bound"));
    }

    private StandInServer.Response renameDevice(StandInServer s, StandInServer.Request r) {
        String user = r.group(1);
        String deviceId = r.group(2);
        String name = r.field("name");
        if (name == null || name.trim().isEmpty()) {
            return s.json(result("D00004", "name missing"));
        }
        List<Map<String, Object>> devices = devicesOf(s, user);
        synchronized (devices) {
            Map<String, Object> d = findByMacOrId(devices, deviceId);
            if (d == null) {
                return s.json(result("D00002", "device not bound"));
            }
            d.put("name", name);
        }
        return s.json(result(OK, ""));
    }

    // ---- on/off timers ----

    private static Map<String, Object> timers(StandInServer s) {
        return s.table("device_timers");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> timersOf(StandInServer s, String mac) {
        return (List<Map<String, Object>>) timers(s).computeIfAbsent(mac, k -> new ArrayList<Map<String, Object>>());
    }

    private StandInServer.Response getTimers(StandInServer s, StandInServer.Request r) {
        String mac = str(obj(r.json().get("get_duetime_setting")).get("mac"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> tasks = timersOf(s, mac);
        synchronized (tasks) {
            tasks.removeIf(t -> ((Number) t.get("due")).longValue() <= now);
            for (Map<String, Object> t : tasks) {
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("taskId", t.get("id"));
                task.put("status", t.get("status"));
                task.put("time", String.valueOf((((Number) t.get("due")).longValue() - now) / 1000));
                list.add(task);
            }
        }
        Map<String, Object> out = result(OK, "");
        out.put("taskList", list);
        return s.json(out);
    }

    private StandInServer.Response setTimers(StandInServer s, StandInServer.Request r) {
        Object list = obj(obj(r.json().get("set_duetime")).get("tasks")).get("task");
        if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
            return s.json(result("D00005", "no task"));
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> created = new ArrayList<>();
        for (Object o : (List<?>) list) {
            Map<String, Object> in = obj(o);
            String mac = str(in.get("mac"));
            String command = str(in.get("command"));
            long seconds;
            try {
                seconds = Long.parseLong(str(in.get("time")));
            } catch (NumberFormatException e) {
                return s.json(result("D00005", "bad time"));
            }
            // the command is "typeId##1|0##attribute|value": 1 switches on, 0 off
            String[] parts = command.split("##");
            String status = parts.length > 1 && "1".equals(parts[1]) ? "ON" : "OFF";
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", "T" + ids.incrementAndGet());
            t.put("status", status);
            t.put("command", command);
            t.put("due", now + seconds * 1000);
            List<Map<String, Object>> tasks = timersOf(s, mac);
            synchronized (tasks) {
                // one timer of each kind a device: a new one replaces the old
                tasks.removeIf(old -> status.equals(old.get("status")));
                tasks.add(t);
            }
            Map<String, Object> id = new LinkedHashMap<>();
            id.put("id", t.get("id"));
            id.put("status", status);
            created.add(id);
        }
        Map<String, Object> out = result(OK, "");
        out.put("taskIds", created);
        return s.json(out);
    }

    private StandInServer.Response deleteTimers(StandInServer s, StandInServer.Request r) {
        Object list = obj(obj(r.json().get("del_duetime")).get("taskIds")).get("string");
        int removed = 0;
        if (list instanceof List) {
            for (Object mac : new ArrayList<>(timers(s).keySet())) {
                List<Map<String, Object>> tasks = timersOf(s, mac.toString());
                synchronized (tasks) {
                    for (Object id : (List<?>) list) {
                        if (tasks.removeIf(t -> str(id).equals(str(t.get("id"))))) {
                            removed++;
                        }
                    }
                }
            }
        }
        return s.json(removed > 0 || (list instanceof List && ((List<?>) list).isEmpty())
                ? result(OK, "") : result("D00006", "no such task"));
    }

    // ---- filter, self-clean, product service, auto purify, hourly details ----

    /** Per device mac: when the filter and the self-clean were last reset, auto purify on or off. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> sceneOf(StandInServer s, String mac) {
        Map<String, Object> all = s.table("device_scene");
        return (Map<String, Object>) all.computeIfAbsent(mac, k -> {
            Map<String, Object> m = new java.util.concurrent.ConcurrentHashMap<>();
            long now = System.currentTimeMillis();
            m.put("filter", now);
            m.put("clean", now);
            m.put("autoPurify", "0");
            return m;
        });
    }

    private static boolean isBound(StandInServer s, String mac) {
        return boundDevice(s, mac) != null;
    }

    /** Hours since the last reset give the level: under 120 h "1", under 240 h "2", else "3". */
    private StandInServer.Response filterState(StandInServer s, StandInServer.Request r, String kind) {
        String mac = str(r.json().get("mac"));
        if (!isBound(s, mac)) {
            return s.json(result("D00002", "device not bound"));
        }
        long since = ((Number) sceneOf(s, mac).get(kind)).longValue();
        long hours = (System.currentTimeMillis() - since) / 3600000L;
        Map<String, Object> out = result(OK, "");
        out.put("state", hours < 120 ? "1" : hours < 240 ? "2" : "3");
        out.put("ts", String.valueOf(hours));
        out.put("desc", "");
        return s.json(out);
    }

    /** The Filter page: A is the Base64 of "mac=..##timestamp=.."; the filter's state as filterState gives it. */
    private StandInServer.Response filterPage(StandInServer s, StandInServer.Request r) {
        Map<String, String> fields = r.hashFields("A");
        if (fields == null || !isBound(s, fields.get("mac"))) {
            return new StandInServer.Response(404, "<html><body>No such device</body></html>").type("text/html;charset=UTF-8");
        }
        long hours = (System.currentTimeMillis() - ((Number) sceneOf(s, fields.get("mac")).get("filter")).longValue()) / 3600000L;
        return new StandInServer.Response(200, "<html><body><h3>Filter</h3><p>"
                + (hours < 120 ? "Clean" : hours < 240 ? "Clean soon" : "Clean now") + "</p><p>" + hours
                + " hours since the filter was cleaned, " + Math.max(0, 100 - hours * 100 / 240) + "% left</p></body></html>")
                .type("text/html;charset=UTF-8");
    }

    private StandInServer.Response resetState(StandInServer s, StandInServer.Request r, String kind) {
        String mac = str(r.json().get("mac"));
        if (!isBound(s, mac)) {
            return s.json(result("D00002", "device not bound"));
        }
        sceneOf(s, mac).put(kind, System.currentTimeMillis());
        return s.json(result(OK, ""));
    }

    private StandInServer.Response selfCleanTime(StandInServer s, StandInServer.Request r) {
        String mac = r.group(1);
        if (!isBound(s, mac)) {
            return s.json(result("D00002", "device not bound"));
        }
        Map<String, Object> out = result(OK, "");
        out.put("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .format(new java.util.Date(((Number) sceneOf(s, mac).get("clean")).longValue())));
        return s.json(out);
    }

    private StandInServer.Response productService(StandInServer s, StandInServer.Request r) {
        String mac = str(r.json().get("mac"));
        return s.json(isBound(s, mac) ? result(OK, "") : result("D00002", "device not bound"));
    }

    private StandInServer.Response autoPurify(StandInServer s, StandInServer.Request r, boolean update) {
        Map<String, Object> in = r.json();
        String mac = str(in.get("mac"));
        if (!isBound(s, mac)) {
            return s.json(result("D00002", "device not bound"));
        }
        Map<String, Object> scene = sceneOf(s, mac);
        if (update) {
            scene.put("autoPurify", "1".equals(str(in.get("status"))) ? "1" : "0");
        }
        Map<String, Object> out = result(OK, "");
        out.put("status", scene.get("autoPurify"));
        return s.json(out);
    }

    // ---- sleep line on an air conditioner ("device_sleep": mac -> state "1" running / "0", mode, edited points) ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sleepOf(StandInServer s, String mac) {
        Map<String, Object> all = s.table("device_sleep");
        return (Map<String, Object>) all.computeIfAbsent(mac, k -> {
            Map<String, Object> m = new java.util.concurrent.ConcurrentHashMap<>();
            m.put("execState", "0");
            m.put("points", new java.util.concurrent.ConcurrentHashMap<String, Object>());
            return m;
        });
    }

    private StandInServer.Response sleepState(StandInServer s, StandInServer.Request r) {
        String mac = str(r.json().get("mac"));
        if (!isBound(s, mac)) {
            return s.json(result("D00002", "device not bound"));
        }
        Map<String, Object> out = result(OK, "");
        out.put("execState", sleepOf(s, mac).get("execState"));
        return s.json(out);
    }

    private StandInServer.Response sleepExec(StandInServer s, StandInServer.Request r, boolean run) {
        Map<String, Object> in = r.json();
        String mac = str(in.get("mac"));
        if (!isBound(s, mac)) {
            return s.json(result("D00002", "device not bound"));
        }
        Map<String, Object> sleep = sleepOf(s, mac);
        sleep.put("execState", run ? "1" : "0");
        if (run) {
            sleep.put("mode", str(in.get("mode")));
        }
        // as the cloud does, the sleep line sets the appliance's sleep state
        appliance.ApplianceHub.get().change(mac, "silentSleepStatus", String.valueOf(run));
        return s.json(result(OK, ""));
    }

    @SuppressWarnings("unchecked")
    private StandInServer.Response sleepPointEdit(StandInServer s, StandInServer.Request r) {
        Map<String, Object> in = r.json();
        String mac = str(in.get("mac"));
        if (!isBound(s, mac)) {
            return s.json(result("D00002", "device not bound"));
        }
        ((Map<String, Object>) sleepOf(s, mac).get("points")).put(str(in.get("editTime")), str(in.get("tempTo")));
        return s.json(result(OK, ""));
    }

    /** One entry a bound device; the hourly readings are those posted for it, none so far. */
    private StandInServer.Response airDetails(StandInServer s, StandInServer.Request r) {
        Object macs = r.json().get("deviceMacs");
        List<Map<String, Object>> details = new ArrayList<>();
        if (macs instanceof List) {
            for (Object mac : (List<?>) macs) {
                if (isBound(s, str(mac))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("mac", str(mac));
                    d.put("hourDatas", new ArrayList<>());
                    details.add(d);
                }
            }
        }
        Map<String, Object> out = result(OK, "");
        out.put("airDetails", details);
        return s.json(out);
    }

    // ---- smart run: online status, consumption, the person auto switch (macs come comma separated) ----

    private static String[] macsOf(Map<String, Object> in) {
        String macs = str(in.get("macs"));
        return macs.isEmpty() ? new String[0] : macs.split(",");
    }

    /** The bound device with this mac, in any family. */
    private static Map<String, Object> boundDevice(StandInServer s, String mac) {
        for (Object family : new ArrayList<>(families(s).keySet())) {
            List<Map<String, Object>> devices = devicesOf(s, family.toString());
            synchronized (devices) {
                Map<String, Object> d = findByMacOrId(devices, mac);
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }

    /** One entry a bound device: status "1" online, "0" offline. */
    private StandInServer.Response devStatus(StandInServer s, StandInServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String mac : macsOf(obj(r.json().get("getDevStatus")))) {
            Map<String, Object> d = boundDevice(s, mac);
            if (d != null) {
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("mac", mac);
                status.put("status", Boolean.FALSE.equals(d.get("online")) ? "0" : "1");
                list.add(status);
            }
        }
        Map<String, Object> out = result(OK, "");
        out.put("devStatusList", list);
        return s.json(out);
    }

    /** The kWh recorded for the asked devices, summed. */
    private StandInServer.Response personConsumption(StandInServer s, StandInServer.Request r) {
        Map<String, Object> power = s.table("screens_power");
        double kwh = 0;
        for (String mac : macsOf(r.json())) {
            for (Map.Entry<String, Object> e : power.entrySet()) {
                if (e.getKey().equalsIgnoreCase(mac) && e.getValue() instanceof List) {
                    for (Object day : (List<?>) e.getValue()) {
                        Object used = obj(day).get("kwh");
                        kwh += used instanceof Number ? ((Number) used).doubleValue() : 0;
                    }
                }
            }
        }
        Map<String, Object> out = result(OK, "");
        out.put("consumption", String.format(java.util.Locale.US, "%.1f", kwh));
        return s.json(out);
    }

    /** Switches smart run on or off for the bound devices asked; none bound is refused. */
    private StandInServer.Response personAuto(StandInServer s, StandInServer.Request r, boolean on) {
        Map<String, Object> held = s.table("device_person_auto");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String mac : macsOf(r.json())) {
            if (boundDevice(s, mac) != null) {
                held.put(mac, on ? "1" : "0");
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("mac", mac);
                status.put("openStatus", held.get(mac));
                list.add(status);
            }
        }
        if (list.isEmpty()) {
            return s.json(result("D00002", "device not bound"));
        }
        Map<String, Object> out = result(OK, "");
        if (on) {
            out.put("list", list);
        }
        return s.json(out);
    }
}
