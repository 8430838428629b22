/*
 * Stand-in for the servers of the older air-conditioner app (not the product's code):
 * climate-api.example, as HaierAirRequest calls it: the account service (https :7263 uhome/acbiz
 * login and register, :9080 logout), the operation service (:7260 uhome: the user's device groups,
 * binding, sleep curves, week timers, messages, user info, leave/back home, repairs, feedback,
 * consumables, the functions of a purifier and an air conditioner as their simulated appliances
 * carry them), the common service (:6000 commonapp: weather, life services, activation codes sent
 * by SMS through StartRoutes) and the data service
 * (:7250 acquisitionData: energy use, air charts, air PK), and the cloud gateway of remote login
 * (:56701, the setting c2_usdk_gateway_port), which announces the messages. Accounts, groups, curves, timers and
 * everything posted are kept in memory, seeded from seed/conditioner2.json (a demo account with an
 * air conditioner, a purifier, a desktop PM2.5 unit and a new purifier with their indoor readings,
 * the system sleep curves, weather by area, messages); what the write-only endpoints were sent is in the state table
 * "conditioner2.posted".
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Conditioner2Routes implements StandInServer.Routes {

    static final int ACCOUNT_PORT = 7263;
    static final int OPERATION_PORT = 7260;
    static final int LOGOUT_PORT = 9080;
    static final int COMMON_PORT = 6000;
    static final int DATA_PORT = 7250;
    static final int GATEWAY_PORT = 56701;
    static final String OK = "00000";
    /** The older app's activation codes, under this scenario in the account server's SMS codes. */
    static final String SMS_SCENARIO = "conditioner2";

    /**
     * loginId -> account (password, userId, accessToken, actived, nickName); kept in the state table
     * "conditioner2.accounts", where the forum reads its authors' names.
     */
    private Map<String, Map<String, Object>> accounts;
    /** userId -> device groups ({id, name, device_list: {device_info: [devices]}}). */
    private final Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
    /** userId -> custom sleep curves. */
    private final Map<String, List<Map<String, Object>>> customCurves = new LinkedHashMap<>();
    private final List<Map<String, Object>> systemCurves = new ArrayList<>();
    /** userId -> mac -> executing curve id. */
    private final Map<String, Map<String, String>> executing = new LinkedHashMap<>();
    /** userId -> week timer tasks. */
    private final Map<String, List<Map<String, Object>>> timers = new LinkedHashMap<>();
    /** areaId -> weather ({lifedata, weatherdata}). */
    private final Map<String, Map<String, Object>> weather = new LinkedHashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    /**
     * What was posted to the write-only endpoints (repairs, feedback, leave/back home, ...), by the
     * name of the result; kept in the server's state table "conditioner2.posted".
     */
    private Map<String, Object> posted;
    /** userId -> mac -> saved leave/back-home switches. */
    private final Map<String, Map<String, Object>> outGo = new LinkedHashMap<>();
    /** userId -> mac -> the grade (0-100) given in Feedback. */
    private final Map<String, Map<String, String>> grades = new LinkedHashMap<>();
    private long nextId = 1000;

    private StandInServer server;
    /** The account server, whose fixed-seed SMS codes the operator sends to the phone. */
    private final StartRoutes sms;

    Conditioner2Routes(StartRoutes sms) {
        this.sms = sms;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(StandInServer server) {
        this.server = server;
        this.posted = server.table("conditioner2.posted");
        this.accounts = server.table("conditioner2.accounts");
        Map<String, Object> seed = (Map<String, Object>) server.state.get("conditioner2");
        if (seed != null) {
            for (Object a : list(seed.get("accounts"))) {
                Map<String, Object> account = new LinkedHashMap<>((Map<String, Object>) a);
                accounts.put(str(account.get("loginId")), account);
                List<Map<String, Object>> userGroups = new ArrayList<>();
                for (Object g : list(account.remove("groups"))) {
                    userGroups.add((Map<String, Object>) g);
                }
                groups.put(str(account.get("userId")), userGroups);
            }
            for (Object c : list(seed.get("systemCurves"))) {
                systemCurves.add((Map<String, Object>) c);
            }
            Map<String, Object> w = (Map<String, Object>) seed.get("weather");
            if (w != null) {
                w.forEach((area, data) -> weather.put(area, (Map<String, Object>) data));
            }
            for (Object m : list(seed.get("messages"))) {
                messages.add((Map<String, Object>) m);
            }
        }

        server.on(ACCOUNT_PORT, "POST", "/uhome/acbiz/login", this::login);
        server.on(ACCOUNT_PORT, "POST", "/uhome/acbiz/register", this::registerAccount);
        server.on(LOGOUT_PORT, "POST", "/security/userlogout", req -> server.json(map("retCode", OK)));

        String users = "/uhome/users/([^/]+)";
        server.on(OPERATION_PORT, "GET", users + "/devices", this::devices);
        server.on(OPERATION_PORT, "POST", users + "/devices/bind", this::bind);
        server.on(OPERATION_PORT, "POST", users + "/devices/unbind", this::unbind);
        server.on(OPERATION_PORT, "POST", users + "/devices/([^/]+)/rename", this::rename);
        server.on(OPERATION_PORT, "POST", users + "/devices/update", this::updateDevice);
        server.on(OPERATION_PORT, "POST", users + "/classes/rename", this::renameGroup);
        server.on(OPERATION_PORT, "POST", users + "/classes/delete", this::deleteGroup);
        server.on(OPERATION_PORT, "POST", users + "/classes/change", this::moveToGroup);
        server.on(OPERATION_PORT, "POST", users + "/sleepCurves", this::curves);
        server.on(OPERATION_PORT, "POST", users + "/sleepCurves/add", this::addCurve);
        server.on(OPERATION_PORT, "POST", users + "/sleepCurves/update", this::updateCurve);
        server.on(OPERATION_PORT, "POST", users + "/sleepCurves/delete", this::deleteCurve);
        server.on(OPERATION_PORT, "POST", users + "/sleepCurves/(execute|executeByMac)", this::executeCurve);
        server.on(OPERATION_PORT, "POST", users + "/sleepCurves/(unexecute|unexecuteByMac)", this::unexecuteCurve);
        server.on(OPERATION_PORT, "POST", users + "/sleepCurves/(active|activeByMac|select)", this::activeCurves);
        server.on(OPERATION_PORT, "POST", users + "/weekTimings", this::weekTimings);
        server.on(OPERATION_PORT, "POST", users + "/weekTimings/set", this::setTiming);
        server.on(OPERATION_PORT, "POST", users + "/weekTimings/status", this::timingStatus);
        server.on(OPERATION_PORT, "POST", users + "/weekTimings/delete", this::deleteTiming);
        server.on(OPERATION_PORT, "POST", users + "/messages", this::messages);
        server.on(GATEWAY_PORT, "GET", "/messages", this::announceMessages);
        server.on(OPERATION_PORT, "POST", users + "/info", this::userInfo);
        server.on(OPERATION_PORT, "POST", users + "/info/update", this::updateUserInfo);
        server.on(OPERATION_PORT, "POST", users + "/outGo", this::outGoStatus);
        server.on(OPERATION_PORT, "POST", users + "/outGo/save", this::saveOutGo);
        server.on(OPERATION_PORT, "POST", users + "/outGo/remind", req -> store(req, "leave_remind_result"));
        server.on(OPERATION_PORT, "POST", users + "/outGo/operate", req -> store(req, "operate_device_result"));
        server.on(OPERATION_PORT, "POST", users + "/repairs", req -> store(req, "send_repairs_result"));
        server.on(OPERATION_PORT, "POST", users + "/suggestions", req -> store(req, "send_suggestion_result"));
        server.on(OPERATION_PORT, "POST", users + "/deviceGrade", this::deviceGrades);
        server.on(OPERATION_PORT, "POST", users + "/deviceGrade/update", this::updateDeviceGrades);
        server.on(OPERATION_PORT, "POST", users + "/airAuto/set", req -> store(req, "weather_info"));
        server.on(OPERATION_PORT, "POST", users + "/airAuto/cancel", req -> store(req, "air_auto_cancel_result"));
        server.on(OPERATION_PORT, "POST", users + "/electric/week", this::electricWeek);
        server.on(OPERATION_PORT, "POST", "/uhome/consumables/lifeTime", this::consumables);
        server.on(DATA_PORT, "POST", "/acquisitionData/users/([^/]+)/electric", this::electricByDay);
        server.on(DATA_PORT, "POST", "/acquisitionData/airQualityPK", this::airQualityPK);
        server.on(DATA_PORT, "POST", "/acquisitionData/airStatements(/sanheyi)?", this::airStatements);
        server.on(DATA_PORT, "POST", "/acquisitionData/airChart/(pageValue|feedback)", req -> store(req, "air_chart_" + req.group(1)));
        server.on(OPERATION_PORT, "POST", "/uhome/housing/temperature", this::housingTemperature);
        server.on(OPERATION_PORT, "POST", "/uhome/extrasFunctions", this::extrasFunctions);
        server.on(OPERATION_PORT, "POST", "/uhome/apFunctions", this::apFunctions);
        server.on(COMMON_PORT, "POST", "/commonapp/weather", this::weatherData);
        server.on(COMMON_PORT, "POST", "/commonapp/lifeService", this::lifeService);
        server.on(COMMON_PORT, "POST", "/commonapp/verification/apply", this::applyCode);
        server.on(COMMON_PORT, "POST", "/commonapp/verification/verify", this::verifyCode);
        server.on(OPERATION_PORT, "*", "/uhome/(findPassword|findPasswordOfOthers)\\.html", req ->
                new StandInServer.Response(200, "<html><body><p>Password recovery</p></body></html>")
                        .type("text/html;charset=UTF-8"));
    }

    // ---- accounts ----

    private synchronized StandInServer.Response login(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        Map<String, Object> account = accounts.get(str(body.get("loginId")));
        if (account == null || !str(account.get("password")).equals(str(body.get("password")))) {
            return server.json(map("retCode", "22102", "retInfo", "wrong user name or password"));
        }
        String token = UUID.randomUUID().toString();
        account.put("accessToken", token);
        return server.json(map("retCode", OK, "userId", account.get("userId"), "accessToken", token,
                "actived", str(account.getOrDefault("actived", "true"))));
    }

    /**
     * The register screen sends the number in "mobile" or the address in "email" (its "loginName"
     * empty). The account is not activated until the code sent to the number by SMS is verified
     * (an address is confirmed outside the app). Registered: 22105; not activated: 22115, and a
     * number is sent a new code.
     */
    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response registerAccount(StandInServer.Request req) {
        Map<String, Object> uacc = (Map<String, Object>) req.json().get("uacc");
        Map<String, Object> user = uacc == null ? null : (Map<String, Object>) uacc.get("user");
        Map<String, Object> base = user == null ? null : (Map<String, Object>) user.get("userBase");
        String mobile = base == null ? "" : str(base.get("mobile"));
        String loginId = base == null ? "" : !str(base.get("loginName")).isEmpty() ? str(base.get("loginName"))
                : !mobile.isEmpty() ? mobile : str(base.get("email"));
        if (loginId.isEmpty() || str(uacc.get("password")).isEmpty()) {
            return server.json(map("retCode", "00002", "retInfo", "invalid parameter"));
        }
        Map<String, Object> account = accounts.get(loginId);
        if (account != null && !"false".equals(str(account.get("actived")))) {
            return server.json(map("retCode", "22105", "retInfo", "the account exists"));
        }
        if (account == null) {
            String userId = String.valueOf(nextId++);
            accounts.put(loginId, map("loginId", loginId, "password", uacc.get("password"), "userId", userId,
                    "actived", "false", "email", str(base.get("email")), "mobile", mobile));
            groups.put(userId, new ArrayList<>());
        }
        if (!mobile.isEmpty()) {
            sms.sendSmsCode(SMS_SCENARIO, loginId, mobile);
        }
        return server.json(map("retCode", account == null ? OK : "22115"));
    }

    /** A new activation code for the account, sent by SMS to the number "sendTo" (22802: not a mobile number). */
    private synchronized StandInServer.Response applyCode(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String loginId = str(body.get("loginName"));
        if (!accounts.containsKey(loginId)) {
            return server.json(map("retCode", "00002", "retInfo", "invalid parameter"));
        }
        if (!str(body.get("sendTo")).matches("1[3-9]\\d{9}")) {
            return server.json(map("retCode", "22802", "retInfo", "not a mobile number"));
        }
        sms.sendSmsCode(SMS_SCENARIO, loginId, str(body.get("sendTo")));
        return server.json(map("retCode", OK, "transactionId", UUID.randomUUID().toString()));
    }

    /** The code (query "code") must be the last one sent for the account; it activates the account (22821: wrong code). */
    private synchronized StandInServer.Response verifyCode(StandInServer.Request req) {
        String loginId = str(req.json().get("loginName"));
        if (!accounts.containsKey(loginId) || !sms.useSmsCode(loginId, SMS_SCENARIO, req.params.getOrDefault("code", ""))) {
            return server.json(map("retCode", "22821", "retInfo", "wrong verification code"));
        }
        accounts.get(loginId).put("actived", "true");
        return server.json(map("retCode", OK));
    }

    private Map<String, Object> accountOf(String userId) {
        for (Map<String, Object> account : accounts.values()) {
            if (userId.equals(str(account.get("userId")))) {
                return account;
            }
        }
        return null;
    }

    // ---- devices ----

    private List<Map<String, Object>> groupsOf(String userId) {
        return groups.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> devicesIn(Map<String, Object> group) {
        Map<String, Object> list = (Map<String, Object>) group.computeIfAbsent("device_list",
                k -> map("device_info", new ArrayList<>()));
        return (List<Object>) list.computeIfAbsent("device_info", k -> new ArrayList<>());
    }

    private synchronized StandInServer.Response devices(StandInServer.Request req) {
        if (accountOf(req.group(1)) == null) {
            return server.json(map("retCode", OK, "get_devlist_result", map("error", "ERROR_USER_NOT_EXIST",
                    "error_info", "no such user")));
        }
        return server.json(map("retCode", OK, "get_devlist_result", map("error", "ERROR_OK",
                "class_dev_list", map("class_dev_info", groupsOf(req.group(1))))));
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response bind(StandInServer.Request req) {
        Map<String, Object> info = (Map<String, Object>) req.json().get("dev_bind_info");
        if (info == null || !(info.get("devices") instanceof Map)) {
            return server.json(map("retCode", OK, "dev_bind_result", map("error", "ERROR_PARAM", "error_info", "no devices")));
        }
        Map<String, Object> classInfo = info.get("classinfo") instanceof Map ? (Map<String, Object>) info.get("classinfo")
                : map("id", "My Home", "name", "My Home");
        String groupId = str(classInfo.get("id")).isEmpty() ? str(classInfo.get("name")) : str(classInfo.get("id"));
        if (groupId.isEmpty()) {
            groupId = "My Home"; // no group named (the app sends none for the system group): the system group
        }
        Map<String, Object> group = null;
        for (Map<String, Object> g : groupsOf(req.group(1))) {
            if (groupId.equals(str(g.get("id"))) || groupId.equals(str(g.get("name")))) {
                group = g;
            }
        }
        if (group == null) {
            group = map("id", groupId, "name", str(classInfo.get("name")).isEmpty() ? groupId : classInfo.get("name"));
            groupsOf(req.group(1)).add(group);
        }
        boolean already = false;
        for (Object d : list(((Map<String, Object>) info.get("devices")).get("device_info"))) {
            Map<String, Object> device = (Map<String, Object>) d;
            if (findDevice(req.group(1), str(device.get("mac"))) != null) {
                already = true;
                continue;
            }
            if (str(device.get("id")).isEmpty()) {
                device.put("id", device.get("mac"));
            }
            devicesIn(group).add(device);
        }
        return server.json(map("retCode", OK, "dev_bind_result", map("error", already ? "ERROR_BIND_AREADY" : "ERROR_OK")));
    }

    private Map<String, Object> groupById(String userId, String id) {
        for (Map<String, Object> g : groupsOf(userId)) {
            if (id.equals(str(g.get("id")))) {
                return g;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response renameGroup(StandInServer.Request req) {
        Object change = req.json().get("change_classname");
        Map<String, Object> info = change instanceof Map && ((Map<String, Object>) change).get("classinfo") instanceof Map
                ? (Map<String, Object>) ((Map<String, Object>) change).get("classinfo") : null;
        Map<String, Object> group = info == null ? null : groupById(req.group(1), str(info.get("id")));
        if (group == null || str(info.get("name")).isEmpty()) {
            return server.json(map("retCode", OK, "change_classname_result", map("error", "ERROR_CLASS_NOT_EXIST",
                    "error_info", "no such group")));
        }
        group.put("name", info.get("name"));
        return server.json(map("retCode", OK, "change_classname_result", map("error", "ERROR_OK")));
    }

    /** A deleted group's devices go back to the default group "My Home". */
    private synchronized StandInServer.Response deleteGroup(StandInServer.Request req) {
        String id = find(req.json(), "classid");
        Map<String, Object> group = groupById(req.group(1), id);
        if (group == null || "My Home".equals(id)) {
            return server.json(map("retCode", OK, "del_class_result", map("error", "ERROR_CLASS_NOT_EXIST",
                    "error_info", "no such group")));
        }
        groupsOf(req.group(1)).remove(group);
        Map<String, Object> home = groupById(req.group(1), "My Home");
        if (home == null) {
            home = map("id", "My Home", "name", "My Home");
            groupsOf(req.group(1)).add(0, home);
        }
        devicesIn(home).addAll(devicesIn(group));
        return server.json(map("retCode", OK, "del_class_result", map("error", "ERROR_OK")));
    }

    /**
     * Moves a device to another group (by id; a name alone makes a new group with a new id; neither
     * is the default group).
     */
    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response moveToGroup(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String mac = find(body, "mac");
        Map<String, Object> device = findDevice(req.group(1), mac);
        if (device == null) {
            return server.json(map("retCode", OK, "change_class_result", map("error", "ERROR_DEVICE_NOT_EXIST",
                    "error_info", "no such device")));
        }
        String afterId = find(body, "after_id");
        String name = find(body, "after_name");
        if (afterId.isEmpty() && name.isEmpty()) {
            // Neither an id nor a name: back to the default group.
            afterId = "My Home";
            name = "My Home";
        }
        Map<String, Object> target = afterId.isEmpty() ? null : groupById(req.group(1), afterId);
        if (target == null) {
            target = map("id", afterId.isEmpty() ? String.valueOf(nextId++) : afterId, "name", name.isEmpty() ? afterId : name);
            groupsOf(req.group(1)).add(target);
        }
        for (Map<String, Object> g : groupsOf(req.group(1))) {
            devicesIn(g).remove(device);
        }
        devicesIn(target).add(device);
        return server.json(map("retCode", OK, "change_class_result", map("error", "ERROR_OK", "classid", target.get("id"))));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findDevice(String userId, String idOrMac) {
        for (Map<String, Object> g : groupsOf(userId)) {
            for (Object d : devicesIn(g)) {
                Map<String, Object> device = (Map<String, Object>) d;
                if (idOrMac.equals(str(device.get("mac"))) || idOrMac.equals(str(device.get("id")))) {
                    return device;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response unbind(StandInServer.Request req) {
        Map<String, Object> info = (Map<String, Object>) req.json().get("dev_unbind_info");
        String deviceId = info == null ? "" : str(info.get("deviceId"));
        for (Map<String, Object> g : groupsOf(req.group(1))) {
            Iterator<Object> it = devicesIn(g).iterator();
            while (it.hasNext()) {
                Map<String, Object> device = (Map<String, Object>) it.next();
                if (deviceId.equals(str(device.get("id"))) || deviceId.equals(str(device.get("mac")))) {
                    it.remove();
                    return server.json(map("retCode", OK, "dev_unbind_result", map("error", "ERROR_OK")));
                }
            }
        }
        return server.json(map("retCode", OK, "dev_unbind_result", map("error", "ERROR_DEVICE_NOT_EXIST",
                "error_info", "no such device")));
    }

    private synchronized StandInServer.Response rename(StandInServer.Request req) {
        Map<String, Object> device = findDevice(req.group(1), req.group(2));
        if (device == null) {
            return server.json(map("retCode", "10004", "retInfo", "no such device"));
        }
        device.put("name", req.json().get("name"));
        return server.json(map("retCode", OK));
    }

    /**
     * The app's upd_devinfo_info: the user's device of that deviceId keeps the sent attributes and
     * location, and the location's city code as its city (a location sent with none keeps the city).
     */
    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response updateDevice(StandInServer.Request req) {
        Object info = req.json().get("upd_devinfo_info");
        Map<String, Object> change = info instanceof Map ? (Map<String, Object>) info : map();
        Map<String, Object> device = findDevice(req.group(1), str(change.get("deviceId")));
        if (device == null) {
            return server.json(map("retCode", OK, "upd_devinfo_result", map("error", "ERROR_DEVICE_NOT_EXIST",
                    "error_info", "no such device")));
        }
        if (change.get("attr") instanceof Map) {
            device.put("attrs", change.get("attr"));
        }
        if (change.get("location") instanceof Map) {
            device.put("location", change.get("location"));
            String cityCode = str(((Map<String, Object>) change.get("location")).get("cityCode"));
            if (!cityCode.isEmpty()) {
                device.put("cityId", cityCode);
            }
        }
        return server.json(map("retCode", OK, "upd_devinfo_result", map("error", "ERROR_OK")));
    }

    // ---- sleep curves ----

    private List<Map<String, Object>> curvesOf(String userId) {
        return customCurves.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private synchronized StandInServer.Response curves(StandInServer.Request req) {
        return server.json(map("retCode", OK, "get_uaircon_sleep_curve_result", map("error", "ERROR_OK",
                "system_sleep_curve_list", map("curve", systemCurves),
                "custom_sleep_curve_list", map("curve", curvesOf(req.group(1))))));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> curveIn(Map<String, Object> body, String wrapper) {
        Object w = body.get(wrapper);
        Object curve = w instanceof Map ? ((Map<String, Object>) w).get("curve") : null;
        return curve instanceof Map ? (Map<String, Object>) curve : null;
    }

    private synchronized StandInServer.Response addCurve(StandInServer.Request req) {
        Map<String, Object> curve = curveIn(req.json(), "add_uaircon_sleep_curve");
        if (curve == null || str(curve.get("data")).isEmpty()) {
            return server.json(map("retCode", OK, "add_uaircon_sleep_curve_result", map("error", "ERROR_PARAM")));
        }
        curve.put("id", String.valueOf(nextId++));
        curvesOf(req.group(1)).add(curve);
        return server.json(map("retCode", OK, "add_uaircon_sleep_curve_result", map("error", "ERROR_OK",
                "curve_id", curve.get("id"))));
    }

    private synchronized StandInServer.Response updateCurve(StandInServer.Request req) {
        Map<String, Object> curve = curveIn(req.json(), "update_uaircon_sleep_curve");
        if (curve != null) {
            for (Map<String, Object> c : curvesOf(req.group(1))) {
                if (str(c.get("id")).equals(str(curve.get("id")))) {
                    c.putAll(curve);
                    return server.json(map("retCode", OK, "update_uaircon_sleep_curve_result", map("error", "ERROR_OK")));
                }
            }
        }
        return server.json(map("retCode", OK, "update_uaircon_sleep_curve_result", map("error", "ERROR_CURVE_NOT_EXIST")));
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response deleteCurve(StandInServer.Request req) {
        Object w = req.json().get("delete_uaircon_sleep_curve");
        String id = w instanceof Map ? str(((Map<String, Object>) w).get("curve_id")) : "";
        boolean removed = curvesOf(req.group(1)).removeIf(c -> id.equals(str(c.get("id"))));
        return server.json(map("retCode", OK, "delete_uaircon_sleep_curve_result",
                map("error", removed ? "ERROR_OK" : "ERROR_CURVE_NOT_EXIST")));
    }

    /** The first value under a key anywhere in a posted structure. */
    @SuppressWarnings("unchecked")
    private static String find(Object node, String key) {
        if (node instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) node;
            if (m.get(key) != null && !(m.get(key) instanceof Map)) {
                return str(m.get(key));
            }
            for (Object v : m.values()) {
                String found = find(v, key);
                if (!found.isEmpty()) {
                    return found;
                }
            }
        } else if (node instanceof List) {
            for (Object v : (List<Object>) node) {
                String found = find(v, key);
                if (!found.isEmpty()) {
                    return found;
                }
            }
        }
        return "";
    }

    /**
     * The macs of the air conditioners (type "2" or "3", as the app binds them) in the group of that
     * id, comma separated; no id is the default group "My Home".
     */
    @SuppressWarnings("unchecked")
    private String groupAirConditioners(String userId, String classId) {
        Map<String, Object> group = groupById(userId, classId.isEmpty() ? "My Home" : classId);
        StringBuilder macs = new StringBuilder();
        for (Object d : group == null ? new ArrayList<>() : devicesIn(group)) {
            Map<String, Object> device = (Map<String, Object>) d;
            String type = device.get("type") instanceof Map ? str(((Map<String, Object>) device.get("type")).get("type")) : "";
            if ("2".equals(type) || "3".equals(type)) {
                macs.append(macs.length() == 0 ? "" : ",").append(str(device.get("mac")));
            }
        }
        return macs.toString();
    }

    /** Single control names the mac and the curve (curve_id); group control the group (classid) and the curve (sleepid). */
    private synchronized StandInServer.Response executeCurve(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        boolean group = "execute".equals(req.group(2));
        String id = find(body, group ? "sleepid" : "curve_id");
        String macs = group ? groupAirConditioners(req.group(1), find(body, "classid")) : find(body, "mac");
        Map<String, String> running = executing.computeIfAbsent(req.group(1), k -> new LinkedHashMap<>());
        for (String mac : macs.split(",")) {
            if (!mac.isEmpty() && !id.isEmpty()) {
                running.put(mac, id);
            }
        }
        String wrapper = group ? "execute_uaircon_sleep_curve_result" : "sleep_exec_by_mac_result";
        return server.json(map("retCode", OK, wrapper, map("error", macs.isEmpty() || id.isEmpty() ? "ERROR_PARAM" : "ERROR_OK")));
    }

    /** Group control stops the curve (sleepid) on the group's air conditioners that run it, and no other. */
    private synchronized StandInServer.Response unexecuteCurve(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        boolean group = "unexecute".equals(req.group(2));
        String macs = group ? groupAirConditioners(req.group(1), find(body, "classid")) : find(body, "mac");
        Map<String, String> running = executing.computeIfAbsent(req.group(1), k -> new LinkedHashMap<>());
        if (macs.isEmpty() && !group) {
            running.clear();
        }
        for (String mac : macs.split(",")) {
            if (!group || find(body, "sleepid").equals(running.get(mac))) {
                running.remove(mac);
            }
        }
        String wrapper = group ? "unexecute_uaircon_sleep_curve_result" : "sleep_unexec_by_mac_result";
        return server.json(map("retCode", OK, wrapper, map("error", "ERROR_OK")));
    }

    /** The curves running on the macs asked for (comma separated), or on every device when none is named. */
    private synchronized StandInServer.Response activeCurves(StandInServer.Request req) {
        Map<String, String> running = executing.computeIfAbsent(req.group(1), k -> new LinkedHashMap<>());
        List<String> asked = java.util.Arrays.asList(find(req.json(), "mac").split(","));
        List<Object> info = new ArrayList<>();
        for (Map.Entry<String, String> e : running.entrySet()) {
            if (!asked.contains("") && !asked.contains(e.getKey())) {
                continue;
            }
            Map<String, Object> curve = curveById(req.group(1), e.getValue());
            if ("select".equals(req.group(2))) {
                List<Object> curves = new ArrayList<>();
                if (curve != null) {
                    curves.add(curve);
                }
                info.add(map("mac", e.getKey(), "curve", curves));
            } else {
                info.add(map("mac", e.getKey(), "id", e.getValue(), "time", now("yyyyMMddHHmmss")));
            }
        }
        switch (req.group(2)) {
            case "select":
                return server.json(map("retCode", OK, "sleep_select_result", map("error", "ERROR_OK", "info", info)));
            case "activeByMac":
                return server.json(map("retCode", OK, "get_active_info_result", map("error", "ERROR_OK", "info", info)));
            default:
                return server.json(map("retCode", OK, "get_uaircon_sleep_curve_active_result", map("error", "ERROR_OK", "info", info)));
        }
    }

    private Map<String, Object> curveById(String userId, String id) {
        for (Map<String, Object> c : curvesOf(userId)) {
            if (id.equals(str(c.get("id")))) {
                return c;
            }
        }
        for (Map<String, Object> c : systemCurves) {
            if (id.equals(str(c.get("id")))) {
                return c;
            }
        }
        return null;
    }

    // ---- week timers ----

    private List<Map<String, Object>> timersOf(String userId) {
        return timers.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private synchronized StandInServer.Response weekTimings(StandInServer.Request req) {
        return server.json(map("retCode", OK, "get_weektiming_result", map("error", "ERROR_OK",
                "tasklist", map("task", timersOf(req.group(1))))));
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response setTiming(StandInServer.Request req) {
        Object w = req.json().get("set_weektiming");
        Object task = w instanceof Map ? ((Map<String, Object>) w).get("task") : null;
        if (!(task instanceof Map) || str(((Map<String, Object>) task).get("mac")).isEmpty()) {
            return server.json(map("retCode", OK, "set_weektiming_result", map("error", "ERROR_PARAM")));
        }
        Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) task);
        // One timer may serve several devices: their macs, comma separated, each the user's; the
        // timer keeps the list as sent (the timer lists read it back so) and the first one's type.
        Map<String, Object> device = null;
        for (String mac : str(t.get("mac")).split(",")) {
            Map<String, Object> d = findDevice(req.group(1), mac.trim());
            if (d == null) {
                return server.json(map("retCode", OK, "set_weektiming_result", map("error", "ERROR_DEVICE_NOT_EXIST")));
            }
            device = device == null ? d : device;
        }
        String taskId = str(t.get("taskid"));
        if (taskId.isEmpty()) {
            taskId = String.valueOf(nextId++);
            t.put("taskid", taskId);
        } else {
            final String id = taskId;
            timersOf(req.group(1)).removeIf(x -> id.equals(str(x.get("taskid"))));
        }
        if (t.get("command") instanceof Map) {
            t.put("command", commandString((Map<String, Object>) t.get("command")));
        }
        if (str(t.get("status")).isEmpty()) {
            t.put("status", "START");
        }
        if (device.get("type") instanceof Map) {
            t.put("type", str(((Map<String, Object>) device.get("type")).get("typeIdentifier")));
        }
        timersOf(req.group(1)).add(t);
        return server.json(map("retCode", OK, "set_weektiming_result", map("error", "ERROR_OK", "retCode", "ERROR_OK", "taskid", taskId)));
    }

    /** A timer's command as the timer lists read it: {'value':[{'name':'..','value':'..'},...]}. */
    @SuppressWarnings("unchecked")
    private static String commandString(Map<String, Object> command) {
        StringBuilder sb = new StringBuilder("{'value':[");
        boolean first = true;
        for (Object v : list(command.get("value"))) {
            Map<String, Object> pair = (Map<String, Object>) v;
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append("{'name':'").append(str(pair.get("name"))).append("','value':'").append(str(pair.get("value"))).append("'}");
        }
        return sb.append("]}").toString();
    }

    private synchronized StandInServer.Response timingStatus(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String taskId = find(body, "id"); // the app's {"change_weektiming_status":{"task":{"id":..,"status":..},..}}
        String status = find(body, "status");
        for (Map<String, Object> t : timersOf(req.group(1))) {
            if (taskId.equals(str(t.get("taskid")))) {
                t.put("status", status);
                return server.json(map("retCode", OK, "change_weektiming_status_result", map("error", "ERROR_OK")));
            }
        }
        return server.json(map("retCode", OK, "change_weektiming_status_result", map("error", "ERROR_TASK_NOT_EXIST")));
    }

    private synchronized StandInServer.Response deleteTiming(StandInServer.Request req) {
        String taskId = find(req.json(), "id"); // the app's {"del_weektiming":{"id":..,"sctx":..}}
        boolean removed = timersOf(req.group(1)).removeIf(t -> taskId.equals(str(t.get("taskid"))));
        return server.json(map("retCode", OK, "del_weektiming_result", map("error", removed ? "ERROR_OK" : "ERROR_TASK_NOT_EXIST")));
    }

    // ---- messages, user, leave/back home ----

    /** The messages asked for by id (comma separated), or a page of all of them. */
    private synchronized StandInServer.Response messages(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        int max = parse(str(body.get("max")), messages.size());
        int offset = parse(str(body.get("offest")), 0);
        List<String> ids = java.util.Arrays.asList(str(body.get("messageIds")).split("\\s*,\\s*"));
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < messages.size() && page.size() < max; i++) {
            if (str(body.get("messageIds")).isEmpty() || ids.contains(str(messages.get(i).get("id")))) {
                page.add(messages.get(i));
            }
        }
        return server.json(map("retCode", OK, "messages", page));
    }

    /** What the cloud gateway announces to a signed-in account: each message by its id (type 1). */
    private synchronized StandInServer.Response announceMessages(StandInServer.Request req) {
        String token = str(req.header("accessToken"));
        if (token.isEmpty() || accounts.values().stream().noneMatch(a -> token.equals(str(a.get("accessToken"))))) {
            return new StandInServer.Response(401, "");
        }
        List<String> announced = new ArrayList<>();
        for (Map<String, Object> m : messages) {
            announced.add(server.gson.toJson(map("msgtype", "1", "msg", m.get("id"))));
        }
        return server.json(map("messages", announced));
    }

    private synchronized StandInServer.Response userInfo(StandInServer.Request req) {
        Map<String, Object> account = accountOf(req.group(1));
        if (account == null) {
            return server.json(map("retCode", "00004", "retInfo", "no such user"));
        }
        return server.json(map("retCode", OK, "user", map(
                "userBase", map("id", account.get("userId"), "loginName", account.get("loginId"), "status", "1",
                        "email", str(account.get("email")), "mobile", str(account.get("mobile")), "accType", "0"),
                "userProfile", map("nickName", str(account.get("nickName")), "avatar", str(account.get("avatar"))))));
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response updateUserInfo(StandInServer.Request req) {
        Map<String, Object> account = accountOf(req.group(1));
        Object profile = req.json().get("userProfile");
        if (account == null || !(profile instanceof Map)) {
            return server.json(map("retCode", "00002", "retInfo", "invalid parameter"));
        }
        ((Map<String, Object>) profile).forEach((k, v) -> {
            if (v != null) {
                account.put(k, v);
            }
        });
        return server.json(map("retCode", OK, "retInfo", "success"));
    }

    private synchronized StandInServer.Response outGoStatus(StandInServer.Request req) {
        String mac = find(req.json(), "mac");
        Object saved = outGo.computeIfAbsent(req.group(1), k -> new LinkedHashMap<>()).get(mac);
        List<Object> on = new ArrayList<>();
        for (Object s : list(saved)) {
            Map<?, ?> sw = (Map<?, ?>) s;
            if ("on".equals(str(sw.get("status")))) {
                on.add(str(sw.get("function")));
            }
        }
        return server.json(map("retCode", OK, "getstatus_result", map("error", "ERROR_OK",
                "status", map("string", on))));
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response saveOutGo(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String mac = find(body, "mac");
        if (mac.isEmpty()) {
            return server.json(map("retCode", OK, "savestatus_result", map("error", "ERROR_PARAM")));
        }
        Map<String, Object> byMac = outGo.computeIfAbsent(req.group(1), k -> new LinkedHashMap<>());
        List<Object> switches = (List<Object>) byMac.computeIfAbsent(mac, k -> new ArrayList<>());
        String function = find(body, "function");
        switches.removeIf(s -> function.equals(str(((Map<String, Object>) s).get("function"))));
        switches.add(map("function", function, "status", find(body, "status")));
        return server.json(map("retCode", OK, "savestatus_result", map("error", "ERROR_OK")));
    }

    /** Keeps a posted body (repairs, feedback, reminders, ...) and acknowledges it. */
    private synchronized StandInServer.Response store(StandInServer.Request req, String wrapper) {
        list(posted.computeIfAbsent(wrapper, k -> new ArrayList<>())).add(req.json());
        return server.json(map("retCode", OK, wrapper, map("error", "ERROR_OK")));
    }

    /** The grades of the asked devices (device_grade_info: [{mac}]); one never graded has the app's 100. */
    private synchronized StandInServer.Response deviceGrades(StandInServer.Request req) {
        String userId = req.group(1);
        Map<String, String> byMac = grades.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        List<Object> info = new ArrayList<>();
        for (Object d : deviceGradeInfo(req.json())) {
            String mac = str(((Map<?, ?>) d).get("mac"));
            info.add(map("mac", mac, "grade", byMac.getOrDefault(mac, "100"), "userId", userId));
        }
        return server.json(map("retCode", OK, "device_grade_list_info", map("error", "ERROR_OK", "userId", userId,
                "deviceGradeList", map("device_grade_info", info))));
    }

    /** Keeps each device's grade (device_grade_info: [{mac, grade}]): the user's own devices, 0 to 100. */
    private synchronized StandInServer.Response updateDeviceGrades(StandInServer.Request req) {
        String userId = req.group(1);
        List<Object> info = deviceGradeInfo(req.json());
        for (Object d : info) {
            String mac = str(((Map<?, ?>) d).get("mac"));
            int grade = parse(str(((Map<?, ?>) d).get("grade")), -1);
            if (findDevice(userId, mac) == null || grade < 0 || grade > 100) {
                return server.json(map("retCode", OK, "device_grade_update_result", map("error", "ERROR_PARAM",
                        "error_info", "no such device or grade: " + mac)));
            }
        }
        Map<String, String> byMac = grades.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        for (Object d : info) {
            byMac.put(str(((Map<?, ?>) d).get("mac")), String.valueOf(parse(str(((Map<?, ?>) d).get("grade")), 0)));
        }
        return server.json(map("retCode", OK, "device_grade_update_result", map("error", "ERROR_OK")));
    }

    /** device_grade_list_info.deviceGradeList.device_grade_info of a grade request. */
    private static List<Object> deviceGradeInfo(Map<String, Object> body) {
        Object wrapper = body.get("device_grade_list_info");
        Object list = wrapper instanceof Map ? ((Map<?, ?>) wrapper).get("deviceGradeList") : null;
        return list(list instanceof Map ? ((Map<?, ?>) list).get("device_grade_info") : null);
    }

    // ---- weather and data ----

    private Map<String, Object> weatherOf(String areaId) {
        return weather.get(areaId);
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response weatherData(StandInServer.Request req) {
        String areaId = str(req.json().get("areaId"));
        Map<String, Object> w = weatherOf(areaId);
        if (w == null) {
            return server.json(map("code", "10001", "retCode", "10001", "retInfo", "no weather for " + areaId));
        }
        Map<String, Object> life = new LinkedHashMap<>((Map<String, Object>) w.get("lifedata"));
        life.put("areaId", areaId);
        life.put("date", now("yyyy-MM-dd"));
        List<Object> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (Object d : list(w.get("weatherdata"))) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) d);
            copy.put("areaId", areaId);
            copy.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
            days.add(copy);
        }
        return server.json(map("code", OK, "retCode", OK, "lifedata", life, "weatherdata", days));
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response lifeService(StandInServer.Request req) {
        Map<String, Object> w = weatherOf(str(req.json().get("areaId")));
        if (w == null) {
            return server.json(map("retCode", "10001", "retInfo", "no data for this area"));
        }
        Map<String, Object> life = (Map<String, Object>) w.get("lifedata");
        // pm is the index followed by one character of its grade (1 best .. 6 worst)
        int grade = Math.max(1, Math.min(6, parse(str(life.get("airQualityGrade")), 1)));
        return server.json(map("retCode", OK, "temperature", life.get("temperature"), "humidity", life.get("humidity"),
                "pm", str(life.get("pm")) + "优良轻中重严".charAt(grade - 1), "windSpeed", life.get("windSpeed"), "weatherCondition", life.get("weatherCondition"),
                "city", life.get("cityName"), "bootSuggestions", life.get("bootSuggestions"),
                "tripSuggestions", life.get("tripSuggestions"), "dressSuggestions", life.get("dressSuggestions")));
    }

    /** Energy use of a device for the seven days up to the given date (yyyyMMdd), from its power. */
    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response electricWeek(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String mac = find(body, "mac");
        Map<String, Object> device = findDevice(req.group(1), mac);
        if (device == null) {
            return server.json(map("retCode", OK, "get_electric_week_result", map("error", "ERROR_DEVICE_NOT_EXIST")));
        }
        double watts = parse(str(device.get("powerWatts")), 900);
        List<Object> items = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 6; i >= 0; i--) {
            Calendar d = (Calendar) day.clone();
            d.add(Calendar.DAY_OF_MONTH, -i);
            int hours = (d.get(Calendar.DAY_OF_YEAR) + mac.hashCode()) % 6 + 2;
            hours = Math.abs(hours);
            items.add(map("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(d.getTime()),
                    "value", Math.round(watts * hours / 100.0) / 10.0, "time", hours));
        }
        return server.json(map("retCode", OK, "get_electric_week_result", map("error", "ERROR_OK",
                "group", map("item", items))));
    }

    /**
     * Daily energy use of each requested device for the month of currentTime (yyyyMM01), one
     * period a day from the 1st to the day after the cursor (today): hours of use and kWh from
     * the device's power.
     */
    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response electricByDay(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String month = str(body.get("currentTime"));
        month = month.length() >= 6 ? month.substring(0, 6) : now("yyyyMM");
        int days = parse(str(body.get("cursor")), 0);
        List<Object> statuses = new ArrayList<>();
        for (Object m : list(body.get("deviceMacs"))) {
            String mac = str(((Map<String, Object>) m).get("mac"));
            Map<String, Object> device = findDevice(req.group(1), mac);
            if (device == null) {
                continue;
            }
            double watts = parse(str(device.get("powerWatts")), 900);
            List<Object> periods = new ArrayList<>();
            for (int day = 1; day <= days + 1; day++) {
                int hours = Math.abs((day + mac.hashCode()) % 6) + 2;
                periods.add(map("time", String.format(Locale.US, "%s%02d", month, day), "totalTime", hours,
                        "totalPowerConsumption", Math.round(watts * hours / 100.0) / 10.0, "airConditionName", device.get("name")));
            }
            statuses.add(map("deviceMac", mac, "measurementPeriodses", periods));
        }
        return server.json(map("retCode", OK, "airStatement", map("deviceStatuses", statuses)));
    }

    /**
     * Indoor air of each requested device (its last reported readings) against the outdoor air of
     * its city (the city's weather).
     */
    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response airQualityPK(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String userId = str(body.get("userId"));
        List<Object> qualities = new ArrayList<>();
        for (Object m : list(body.get("deviceMacs"))) {
            String mac = str(((Map<String, Object>) m).get("mac"));
            Map<String, Object> device = findDevice(userId, mac);
            if (device == null) {
                continue;
            }
            Map<String, Object> w = weatherOf(str(device.get("cityId")));
            Map<String, Object> life = w == null ? map() : (Map<String, Object>) w.get("lifedata");
            Map<String, Object> indoor = device.get("indoor") instanceof Map ? (Map<String, Object>) device.get("indoor") : map();
            qualities.add(map("deviceMac", mac, "areaId", device.get("cityId"), "cityName", life.get("cityName"),
                    "outDoorAirQuality", map("pm25", life.get("pm"), "temperature", life.get("temperature"), "humidy", life.get("humidity")),
                    "inDoorAirQuality", map("pm25", indoor.get("pm25"), "temperature", indoor.get("temperature"),
                            "humidy", indoor.get("humidity"))));
        }
        if (qualities.isEmpty()) {
            return server.json(map("retCode", "10004", "retInfo", "no such device"));
        }
        return server.json(map("retCode", OK, "airQuality", qualities));
    }

    /**
     * The air report of each requested device for the day, week or month (measurementPeriod) of
     * currentTime (yyyyMMdd): hours of use and kWh from the device's power (as the energy page
     * counts them), a comfort score from its indoor readings, and the hourly trend of those
     * readings.
     */
    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response airStatements(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String period = str(body.get("measurementPeriod"));
        String time = str(body.get("currentTime"));
        int day = time.length() >= 8 ? parse(time.substring(6, 8), 1) : 1;
        int from = "month".equals(period) ? 1 : "week".equals(period) ? Math.max(1, day - 6) : day;
        List<Object> statuses = new ArrayList<>();
        for (Object m : list(body.get("deviceMacs"))) {
            String mac = str(((Map<String, Object>) m).get("mac"));
            Map<String, Object> device = findDevice(str(body.get("userId")), mac);
            if (device == null) {
                continue;
            }
            double watts = parse(str(device.get("powerWatts")), 900);
            int hours = 0;
            for (int d = from; d <= day; d++) {
                hours += Math.abs((d + mac.hashCode()) % 6) + 2;
            }
            Map<String, Object> indoor = device.get("indoor") instanceof Map ? (Map<String, Object>) device.get("indoor") : map();
            int temperature = parse(str(indoor.get("temperature")), 24);
            int humidity = parse(str(indoor.get("humidity")), 50);
            int pm25 = parse(str(indoor.get("pm25")), 35);
            int comfort = Math.max(0, 100 - 5 * Math.abs(temperature - 24) - Math.abs(humidity - 50) / 2 - pm25 / 5);
            List<Object> temps = new ArrayList<>();
            List<Object> hums = new ArrayList<>();
            List<Object> airs = new ArrayList<>();
            for (int h = 0; h < 24; h += 3) {
                String at = String.format(Locale.US, "%s%02d00", time, h);
                temps.add(map("time", at, "temperature", temperature));
                hums.add(map("time", at, "humidity", humidity));
                airs.add(map("time", at, "airQuality", pm25));
            }
            statuses.add(map("deviceMac", mac, "measurementPeriodses", java.util.Collections.singletonList(map(
                    "time", time, "airConditionName", device.get("name"), "totalTime", hours,
                    "totalPowerConsumption", Math.round(watts * hours / 10.0) / 100.0,
                    "averagePowerConsumption", Math.round(watts / 10.0) / 100.0, "comfort", comfort,
                    "synthesisRank", comfort, "synthesisRankPercent", comfort + "%",
                    "detail", map("temperatureTrends", temps, "humidityTrends", hums, "airQualityTrends", airs)))));
        }
        return server.json(map("retCode", OK, "airStatement", map("deviceStatuses", statuses)));
    }

    /** Hours each consumable of a device has been used (the app counts down from its lifetime). */
    private synchronized StandInServer.Response consumables(StandInServer.Request req) {
        String mac = str(req.json().get("deviceMac"));
        Map<String, Object> device = null;
        for (String userId : groups.keySet()) {
            if (device == null) {
                device = findDevice(userId, mac);
            }
        }
        if (device == null) {
            return server.json(map("retCode", "10004", "retInfo", "no such device"));
        }
        String used = String.valueOf(parse(str(device.get("usedHours")), 0));
        return server.json(map("retCode", OK, "purifytime", used, "humidytime", used, "dehumidytime", used));
    }

    /**
     * A purifier's function list, read from the appliance on the LAN: its extra functions are the
     * guide plate (221007), humidifying (221008) and lock (221009) commands it carries.
     */
    private StandInServer.Response apFunctions(StandInServer.Request req) {
        appliance.SimulatedAppliance a = appliance.ApplianceHub.get().find(find(req.json(), "mac"));
        if (a == null) {
            return server.json(map("retCode", OK, "get_fun_result", map("error", "10004", "error_info", "no such device")));
        }
        List<Object> extras = new ArrayList<>();
        for (String code : new String[] {"221007", "221008", "221009"}) {
            if (a.get(code) != null) {
                extras.add(map("code", code));
            }
        }
        return server.json(map("retCode", OK, "get_fun_result", map("error", "ERROR_OK", "extrastList", map("extrasInfo", extras))));
    }

    /** An air conditioner's extra functions: code, name, and the attribute that carries it. */
    private static final String[][] AC_EXTRAS = {{"20e00c", "Health", "202005"}, {"20e00d", "Fresh air", "202003"},
            {"20e00b", "Electric heating", "202007"}, {"20e00o", "Lock", "20200j"}, {"20e005", "Up-down swing", "20200I"},
            {"20e006", "Left-right swing", "20200J"}, {"20e00a", "Self-clean", "20200l"},
            {"20e00q", "Human sensing", "20200H"}, {"20e00e", "Humidify", "202009"}};

    /** The extra functions that the air conditioner's simulated appliance carries. */
    private StandInServer.Response extrasFunctions(StandInServer.Request req) {
        appliance.SimulatedAppliance a = appliance.ApplianceHub.get().find(find(req.json(), "mac"));
        if (a == null) {
            return server.json(map("retCode", OK, "get_extrasfunlist_result", map("error", "10004", "error_info", "no such device")));
        }
        List<Object> functions = new ArrayList<>();
        for (String[] f : AC_EXTRAS) {
            if (a.get(f[2]) != null) { // the appliance carries it
                functions.add(map("name", f[1], "code", f[0], "type", ""));
            }
        }
        return server.json(map("retCode", OK, "get_extrasfunlist_result", map("error", "ERROR_OK",
                "extrasFunctionList", map("extrasFunctionInfo", functions))));
    }

    private synchronized StandInServer.Response housingTemperature(StandInServer.Request req) {
        String mac = find(req.json(), "mac");
        for (String userId : groups.keySet()) {
            Map<String, Object> device = findDevice(userId, mac);
            if (device != null) {
                Map<String, Object> w = weatherOf(str(device.get("cityId")));
                String temp = w == null ? "-100" : str(((Map<?, ?>) w.get("lifedata")).get("temperature"));
                return server.json(map("retCode", OK, "around_temp_result", map("error", "ERROR_OK", "temp", temp)));
            }
        }
        return server.json(map("retCode", OK, "around_temp_result", map("error", "ERROR_OK", "temp", "-100")));
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o) {
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }

    static int parse(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
