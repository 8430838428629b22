/*
 * Stand-in (not the product's code) for the weather, scene, sleep-line, weekly-timing, geo-fence,
 * family and IFTTT-scene endpoints of the app's servers. State lives in the stand-in server's
 * memory, seeded from stubs/standin/seed/scenes.json (the weather of a few cities, each user's
 * default scenes, the scene engines and the scene store's IFTTT templates); scenes, their devices,
 * sleep lines, timings, families and their scenes are what the app posts. Running a scene sets the scene's devices to
 * their scene settings on the simulated appliances of stubs/appliance, as the cloud would.
 * Requests may come as form/query parameters or as a JSON body.
 */
package standin;

import static standin.StandInServer.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class ScenesRoutes implements StandInServer.Routes {

    private static final String OK = "00000";
    private static final String SCENE = "/uhome/acbiz/device/scene/";
    private static final String SLEEP = "/uhome/acbiz/sleepline/";
    /** The air conditioners whose set point goes as degrees above 16 (the "2.18new" heat pumps). */
    private static final java.util.Set<String> HEAT_PUMPS = new java.util.HashSet<>(java.util.Arrays.asList(
            "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40",
            "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940"));
    /** The app's air conditioners whose scene temperature the cloud answers in degrees above 16 (the app adds 16). */
    private static final java.util.Set<String> OFFSET_ACS = new java.util.HashSet<>(java.util.Arrays.asList(
            "111c120024000810020200118000010000000000000000000000000000000000",
            "111c120024000810030200118000010000000000000000000000000000000000",
            "201c120024000810021200000000000000000000010000000000000000000040",
            "201c120024000810031200000000000000000000020000000000000000000040"));
    private static final AtomicLong ids = new AtomicLong(1000);

    static {
        OFFSET_ACS.addAll(HEAT_PUMPS);
    }

    @Override
    public void register(StandInServer s) {
        // ---- weather ----
        s.on("*", ".*/acquisitionData/open/getWeatherListByCityIds", r -> cityList(s, r, "cityIds"));
        s.on("*", ".*/acquisitionData/open/getCityWeatherList", r -> cityList(s, r, "cityId"));
        s.on("*", ".*/acquisitionData/open/getCityWeather", r -> {
            Map<String, Object> w = weather(s, arg(r, "cityId"));
            return w == null ? fail(s, "D00001", "no weather for this city") : ok(s, "weather", current(w));
        });
        s.on("*", ".*/acquisitionData/open/getWeatherTotalData2?", r -> {
            Map<String, Object> w = weather(s, arg(r, "cityId"));
            if (w == null) {
                return fail(s, "D00001", "no weather for this city");
            }
            Map<String, Object> out = result(OK, "");
            out.put("currentDayWeatherData", current(w));
            out.put("fiveDaysWeatherDatas", w.get("days"));
            Map<String, Object> index = result(OK, "");
            index.put("weatherIndexDto", w.get("suggestions"));
            out.put("weatherIndex", index);
            Map<String, Object> points = result(OK, "");
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("weatherPoints", hourly(w));
            points.put("weatherPointsDto", dto);
            out.put("pointWeather", points);
            return s.json(out);
        });
        s.on("*", ".*/acquisitionData/open/getLifeSuggestion", r -> {
            Map<String, Object> w = weather(s, arg(r, "cityId"));
            return w == null ? fail(s, "D00001", "no weather for this city") : ok(s, "weatherIndexDto", w.get("suggestions"));
        });
        s.on("*", ".*/acquisitionData/Jpush/registerJpush", r -> {
            Map<String, Object> reg = new LinkedHashMap<>(params(r));
            s.<Map<String, Object>>table("scenes.jpush").put(String.valueOf(reg.get("registrationId")), reg);
            return s.json(result(OK, ""));
        });

        // ---- scenes, new API ----
        s.on("*", ".*" + SCENE + "getSmartSceneNew", r -> ok(s, "sceneList", ownScenes(s, arg(r, "userId"))));
        s.on("*", ".*" + SCENE + "createSceneNew", r -> {
            Map<String, Object> scene = new LinkedHashMap<>(params(r));
            String id = String.valueOf(ids.incrementAndGet());
            scene.put("sceneId", id);
            scene.putIfAbsent("scaType", "-1"); // the app's own scenes are custom ones
            scene.putIfAbsent("state", "1");
            scene.putIfAbsent("displayOrder", String.valueOf(scenes(s).size() + 1));
            Object devices = scene.remove("devOptList");
            scenes(s).put(id, scene);
            if (devices instanceof List) {
                for (Object o : (List<?>) devices) {
                    Map<String, Object> device = new LinkedHashMap<>(map(o));
                    String deviceId = String.valueOf(ids.incrementAndGet());
                    device.put("id", deviceId);
                    device.put("instanceId", id);
                    sceneDevices(s).put(deviceId, device);
                }
            }
            return ok(s, "sceneId", id);
        });
        s.on("*", ".*" + SCENE + "editSceneNew", r -> {
            Map<String, Object> scene = scenes(s).get(arg(r, "sceneId"));
            if (scene == null) {
                return fail(s, "C00002", "no such scene");
            }
            for (String key : new String[]{"sceneName", "sceneDesc"}) {
                if (arg(r, key) != null) {
                    scene.put(key, arg(r, key));
                }
            }
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SCENE + "deleteSceneNew", r -> deleteScenes(s, arg(r, "sceneIds")));
        s.on("*", ".*" + SCENE + "updateSceneDisplayOrderNew", r -> {
            Object body = s.gson.fromJson(r.text(), Object.class);
            if (body instanceof List) {
                int order = 1;
                for (Object o : (List<?>) body) {
                    Map<?, ?> item = (Map<?, ?>) o;
                    Map<String, Object> scene = scenes(s).get(String.valueOf(item.get("sceneId")));
                    if (scene != null) {
                        Object given = item.get("displayOrder");
                        scene.put("displayOrder", given == null ? String.valueOf(order) : str(given));
                    }
                    order++;
                }
            }
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SCENE + "getDeviceListBySmartScene", r -> ok(s, "devOptList", answered(devicesOf(s, arg(r, "sceneId")))));
        s.on("*", ".*" + SCENE + "addDeviceInSmartSceneNew", r -> {
            Map<String, Object> device = new LinkedHashMap<>(params(r));
            if (!scenes(s).containsKey(sceneOf(device))) {
                return fail(s, "C00002", "no such scene");
            }
            String id = String.valueOf(ids.incrementAndGet());
            device.put("id", id);
            sceneDevices(s).put(id, device);
            // a scene with a device is set up: Home runs it instead of offering its editor
            scenes(s).get(sceneOf(device)).put("state", "1");
            return ok(s, "id", id);
        });
        s.on("*", ".*" + SCENE + "updateDeviceInSmartSceneNew", r -> {
            Map<String, Object> posted = params(r);
            Map<String, Object> device = sceneDevices(s).get(str(posted.get("id")));
            if (device == null) {
                return fail(s, "C00003", "no such device in the scene");
            }
            device.putAll(posted);
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SCENE + "deleteDeviceInSmartSceneNew", r -> {
            Map<String, Object> device = sceneDevices(s).remove(arg(r, "id"));
            if (device == null) {
                return fail(s, "C00003", "no such device in the scene");
            }
            Map<String, Object> scene = scenes(s).get(sceneOf(device));
            if (scene != null && devicesOf(s, sceneOf(device)).isEmpty()) {
                scene.put("state", "0");
            }
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SCENE + "doSceneNew", r -> runScene(s, arg(r, "sceneId"), "devOptList"));

        // ---- scenes, older API ----
        s.on("*", ".*" + SCENE + "getSmartScene", r -> ok(s, "sceneList", smartScenesOf(s, arg(r, "userId"))));
        s.on("*", ".*" + SCENE + "createScene", r -> {
            Map<String, Object> scene = new LinkedHashMap<>(params(r));
            String id = String.valueOf(ids.incrementAndGet());
            scene.put("sceneId", id);
            scene.putIfAbsent("state", "1");
            scenes(s).put(id, scene);
            return ok(s, "sceneId", id);
        });
        s.on("*", ".*" + SCENE + "editScene", r -> {
            Map<String, Object> posted = params(r);
            Map<String, Object> scene = scenes(s).get(str(posted.get("sceneId")));
            if (scene == null) {
                return fail(s, "C00002", "no such scene");
            }
            scene.putAll(posted);
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SCENE + "(editSceneState|setSceneState)", r -> {
            String id = arg(r, "instanceId") != null ? arg(r, "instanceId") : arg(r, "sceneId");
            Map<String, Object> scene = scenes(s).get(id);
            if (scene == null) {
                return fail(s, "C00002", "no such scene");
            }
            Map<String, Object> posted = params(r);
            if (r.path.endsWith("editSceneState") && posted.get("sceneName") != null) {
                // a whole scene edited (the older editScene): the scene keeps its owner and state
                posted.remove("userId");
                posted.remove("instanceId");
                scene.putAll(posted);
            } else {
                scene.put("state", arg(r, "state"));
            }
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SCENE + "deleteScene", r -> deleteScenes(s, arg(r, "sceneIds")));
        s.on("*", ".*" + SCENE + "doScene", r -> runScene(s, arg(r, "sceneId"), "devOptList"));
        s.on("*", ".*" + SCENE + "saveUserHomeLocation", r -> {
            Map<String, Object> home = new LinkedHashMap<>(params(r));
            s.<Map<String, Object>>table("scenes.homeLocation").put(str(home.get("userId")), home);
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SCENE + "getUserHomeLocation", r -> {
            Object home = s.<Map<String, Object>>table("scenes.homeLocation").get(arg(r, "userId"));
            Map<String, Object> out = result(OK, "");
            if (home != null) {
                out.putAll(map(home));
            }
            return s.json(out);
        });

        // ---- Air PK: a room's air against a scenic spot's, as a web page ----
        s.on("*", ".*/acbizCms/aircirclenew/requestAirPK.do", r -> airPk(s, r));

        // ---- geo-fence: leaving / arriving home per device ----
        s.on("*", ".*/uhome/acbiz/lb_savestatus_new", r -> {
            Map<String, Object> status = new LinkedHashMap<>(params(r));
            if (status.get("savestatus_info") instanceof Map) {
                // the app posts {"savestatus_info": {function, mac, status}}
                status = new LinkedHashMap<>(map(status.get("savestatus_info")));
            }
            s.<Map<String, Object>>table("scenes.geofence").put(str(status.get("mac")) + "/" + status.get("function"), status);
            return s.json(result(OK, ""));
        });

        // ---- sleep lines ----
        s.on("*", ".*" + SLEEP + "double_sleep_select_news", r -> {
            String mac = arg(r, "mac");
            List<Object> user = new ArrayList<>();
            List<Object> system = new ArrayList<>();
            for (Map<String, Object> line : sleepLines(s).values()) {
                if ("system".equals(line.get("kind"))) {
                    system.add(line);
                } else if (mac == null || mac.equals(line.get("mac"))) {
                    user.add(line);
                }
            }
            Map<String, Object> out = result(OK, "");
            out.put("userlist", user);
            out.put("systemlist", system);
            return s.json(out);
        });
        s.on("*", ".*" + SLEEP + "add_double_sleep_new", r -> {
            Map<String, Object> line = new LinkedHashMap<>(params(r));
            String id = String.valueOf(ids.incrementAndGet());
            line.put("line_id", id);
            line.putIfAbsent("status", "CLOSE");
            sleepLines(s).put(id, line);
            return ok(s, "line_id", id);
        });
        s.on("*", ".*" + SLEEP + "update_double_sleep_new", r -> {
            Map<String, Object> posted = params(r);
            Map<String, Object> line = sleepLines(s).get(str(posted.get("line_id")));
            if (line == null) {
                return fail(s, "S00001", "no such sleep line");
            }
            line.putAll(posted);
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SLEEP + "del_double_sleep_new", r ->
                sleepLines(s).remove(arg(r, "line_id")) == null ? fail(s, "S00001", "no such sleep line") : s.json(result(OK, "")));
        s.on("*", ".*" + SLEEP + "updateSleeplinenewStatus", r -> {
            Map<String, Object> line = sleepLines(s).get(arg(r, "line_id"));
            if (line == null) {
                return fail(s, "S00001", "no such sleep line");
            }
            line.put("status", arg(r, "status"));
            return s.json(result(OK, ""));
        });
        s.on("*", ".*" + SLEEP + "change_sleep", r -> {
            Map<String, Object> after = sleepLines(s).get(arg(r, "line_id_after"));
            if (after == null) {
                return fail(s, "S00001", "no such sleep line");
            }
            // one line of a device is open: the one switched on (the app reads status "OPEN")
            for (Map<String, Object> line : sleepLines(s).values()) {
                if (line == after || str(line.get("line_id")).equals(arg(r, "line_id_before"))
                        || str(line.get("mac")).equals(arg(r, "mac"))) {
                    line.put("status", line == after ? "OPEN" : "CLOSE");
                }
            }
            return s.json(result(OK, ""));
        });

        // ---- weekly timing ("appointment"): the app posts {"<op>": {...}} and the answer holds only "<op>_result" ----
        s.on("*", ".*/uhome/acbiz/([^/]+)/get_weektiming", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : timings(s).values()) {
                if (r.group(1).equals(t.get("userId"))) {
                    Map<String, Object> task = new LinkedHashMap<>(t);
                    task.remove("userId");
                    list.add(task);
                }
            }
            Map<String, Object> tasks = new LinkedHashMap<>();
            tasks.put("task", list);
            Map<String, Object> inner = timingResult("ERROR_OK");
            inner.put("tasklist", tasks);
            return only(s, "get_weektiming_result", inner);
        });
        s.on("*", ".*/uhome/acbiz/([^/]+)/set_weektiming", r -> {
            Map<String, Object> posted = map(params(r).get("set_weektiming"));
            Map<String, Object> timing = new LinkedHashMap<>(map(posted.containsKey("task") ? posted.get("task") : posted));
            if (timing.get("mac") == null || timing.get("time") == null) {
                return only(s, "set_weektiming_result", timingResult("ERROR_PARAM"));
            }
            String id = timing.get("taskid") == null || str(timing.get("taskid")).isEmpty()
                    ? String.valueOf(ids.incrementAndGet()) : str(timing.get("taskid"));
            timing.put("taskid", id);
            timing.putIfAbsent("status", "START");
            if (!(timing.get("command") instanceof String)) {
                // The server keeps the device command as text, and hands it back so.
                timing.put("command", s.gson.toJson(timing.get("command")));
            }
            timing.put("userId", r.group(1));
            timings(s).put(id, timing);
            Map<String, Object> inner = timingResult("ERROR_OK");
            inner.put("taskid", id);
            return only(s, "set_weektiming_result", inner);
        });
        s.on("*", ".*/uhome/acbiz/([^/]+)/change_weektiming_status", r -> {
            Map<String, Object> posted = map(params(r).get("change_weektiming_status"));
            Map<String, Object> task = map(posted.get("task"));
            Map<String, Object> timing = timings(s).get(str(task.get("taskid")));
            if (timing == null || !r.group(1).equals(timing.get("userId"))) {
                return only(s, "change_weektiming_status_result", timingResult("ERROR_NOT_FOUND"));
            }
            timing.put("status", task.get("status"));
            return only(s, "change_weektiming_status_result", timingResult("ERROR_OK"));
        });
        s.on("*", ".*/uhome/acbiz/([^/]+)/del_weektiming", r -> {
            Map<String, Object> posted = map(params(r).get("del_weektiming"));
            Map<String, Object> timing = timings(s).get(str(posted.get("taskid")));
            if (timing == null || !r.group(1).equals(timing.get("userId"))) {
                return only(s, "del_weektiming_result", timingResult("ERROR_NOT_FOUND"));
            }
            timings(s).remove(str(posted.get("taskid")));
            return only(s, "del_weektiming_result", timingResult("ERROR_OK"));
        });

        // ---- families and IFTTT scenes (the scene store, a family's scenes, their rules' device settings) ----
        s.on("*", ".*/ufm/v1/protected/familyService/(families|createdFamilies)", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : families(s).values()) {
                if (str(f.get("owner")).equals(str(r.header("accessToken")))) {
                    list.add(f);
                }
            }
            return ok(s, "families", list);
        });
        s.on("*", ".*/ufm/v1/protected/familyService/family", r -> {
            Map<String, Object> family = new LinkedHashMap<>(map(params(r).get("familyInfo")));
            String id = String.valueOf(ids.incrementAndGet());
            family.put("familyId", id);
            family.put("owner", str(r.header("accessToken")));
            families(s).put(id, family);
            return ok(s, "familyInfo", family);
        });
        s.on("*", ".*/iftttscene/scene/store/list", r -> ok(s, "data", page(new ArrayList<Object>(storeScenes(s).values()))));
        s.on("*", ".*/iftttscene/scene/store/download", r -> {
            Map<String, Object> posted = params(r);
            String familyId = str(posted.get("familyId"));
            if (!families(s).containsKey(familyId)) {
                return fail(s, "F00001", "no such family");
            }
            List<Object> created = new ArrayList<>();
            for (Object storeId : list(posted.get("storeSceneIds"))) {
                Map<String, Object> template = storeScenes(s).get(str(storeId));
                if (template != null) {
                    Map<String, Object> scene = new LinkedHashMap<>(template);
                    String id = String.valueOf(ids.incrementAndGet());
                    scene.put("id", id);
                    scene.put("sourceId", str(storeId));
                    scene.put("familyId", familyId);
                    scene.put("isOpen", 0);
                    familyScenes(s).put(id, scene);
                    created.add(id);
                }
            }
            return ok(s, "data", created);
        });
        s.on("*", ".*/iftttscene/scene/listByFamily", r -> {
            String familyId = arg(r, "familyId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> scene : familyScenes(s).values()) {
                if (str(scene.get("familyId")).equals(familyId)) {
                    list.add(scene);
                }
            }
            return ok(s, "data", page(list));
        });
        s.on("*", ".*/iftttscene/scene/operation", r -> {
            Map<String, Object> scene = familyScenes(s).get(arg(r, "sceneId"));
            if (scene == null || !str(scene.get("familyId")).equals(arg(r, "familyId"))) {
                return fail(s, "F00002", "no such scene");
            }
            scene.put("isOpen", num(params(r).get("status")) == 1 ? 1 : 0);
            return s.json(result(OK, ""));
        });
        s.on("*", ".*/iftttscene/scene/rule/settings", r -> {
            List<Object> settings = new ArrayList<>();
            for (Object ruleId : list(params(r).get("ids"))) {
                Object setting = ruleSettings(s).get(arg(r, "familyId") + "/" + str(ruleId));
                if (setting != null) {
                    settings.add(setting);
                }
            }
            return ok(s, "data", settings);
        });
        s.on("*", ".*/iftttscene/scene/rule/updateSettings", r -> {
            String familyId = arg(r, "familyId");
            for (Object o : list(params(r).get("settings"))) {
                Map<String, Object> setting = map(o);
                ruleSettings(s).put(familyId + "/" + str(setting.get("id")), setting);
            }
            return s.json(result(OK, ""));
        });

        // ---- IFTTT scene engines: each user's engine of type 5 (air quality → push reminder), its macs
        // and status; the list is asked for by the user's id, a change of status turns it over ----
        s.on("*", ".*/uhome/acbiz/sceneEngine/([^/]+)/querySceneEngineList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : engines(s).values()) {
                if (r.group(1).equals(str(e.get("userId")))) {
                    list.add(e);
                }
            }
            return ok(s, "sceneEngineList", list);
        });
        s.on("*", ".*/uhome/acbiz/sceneEngine/([^/]+)/([^/]+)/changeEngineStatus", r -> {
            Map<String, Object> e = engines(s).get(r.group(1));
            if (e == null || !r.group(2).equals(str(e.get("userId")))) {
                return fail(s, "E00001", "no such scene engine");
            }
            e.put("status", num(e.get("status")) == 1 ? 0 : 1);
            return s.json(result(OK, ""));
        });
        s.on("*", ".*/uhome/acbiz/sceneEngine/saveDeviceList", r -> {
            Map<String, Object> posted = params(r);
            String userId = str(posted.get("userId"));
            Map<String, Object> e = posted.get("engineId") == null ? engineOf(s, userId) : engines(s).get(str(posted.get("engineId")));
            if (e == null || !userId.equals(str(e.get("userId")))) {
                return fail(s, "E00001", "no such scene engine");
            }
            e.put("macs", new ArrayList<>(list(posted.get("macs"))));
            return s.json(result(OK, ""));
        });
    }

    // ---- running a scene: as the cloud does, each device of the scene is set to the scene's settings
    // (on the simulated appliances of stubs/appliance), the run is recorded and the devices are answered ----
    private StandInServer.Response runScene(StandInServer s, String sceneId, String listKey) {
        Map<String, Object> scene = scenes(s).get(sceneId);
        if (scene == null) {
            return fail(s, "C00002", "no such scene");
        }
        List<Map<String, Object>> devices = devicesOf(s, sceneId);
        for (Map<String, Object> device : devices) {
            applyToAppliance(device);
        }
        scene.put("lastRun", String.valueOf(System.currentTimeMillis()));
        s.<Map<String, Object>>table("scenes.runs").put(sceneId, new ArrayList<>(devices));
        return ok(s, listKey, answered(devices));
    }

    /** The protocol's code for a scene's code 1 to n, the n codes given in order; any other code as it is. */
    private static String protocolCode(String sceneCode, String codes) {
        int i = sceneCode.length() == 1 ? sceneCode.charAt(0) - '1' : -1;
        return i >= 0 && i < codes.length() ? codes.substring(i, i + 1) : sceneCode;
    }

    /** The scene's devices as the cloud answers them: the temperature of OFFSET_ACS in degrees above 16. */
    private static List<Map<String, Object>> answered(List<Map<String, Object>> devices) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> device : devices) {
            Map<String, Object> answer = new LinkedHashMap<>(device);
            Map<String, Object> state = new LinkedHashMap<>(map(device.get("devStateInfo")));
            if (OFFSET_ACS.contains(str(device.get("wifiType"))) && num(state.get("temperature")) != Double.MAX_VALUE) {
                state.put("temperature", String.valueOf((int) num(state.get("temperature")) - 16));
                answer.put("devStateInfo", state);
            }
            list.add(answer);
        }
        return list;
    }

    /** The scene's settings of one device, written to the appliance with that MAC if there is one. */
    private static void applyToAppliance(Map<String, Object> device) {
        appliance.ApplianceHub hub = appliance.ApplianceHub.get();
        String mac = device.get("mac") == null ? null : str(device.get("mac"));
        if (hub.find(mac) == null) {
            return;
        }
        Map<String, Object> state = map(device.get("devStateInfo"));
        Object power = state.containsKey("switchState") ? state.get("switchState") : device.get("deviceSwitch");
        if (power != null) {
            hub.change(mac, "onOffStatus", String.valueOf("1".equals(str(power))));
        }
        if (num(state.get("temperature")) != Double.MAX_VALUE) {
            // the scene holds degrees (a comfort scene a word, which sets none); the heat pumps' protocol sets degrees above 16
            boolean heatPump = HEAT_PUMPS.contains(hub.find(mac).getUplusId());
            String degrees = str(state.get("temperature"));
            hub.change(mac, "targetTemperature", heatPump ? String.valueOf((int) num(degrees) - 16) : degrees);
        }
        boolean ac = "1".equals(str(device.get("deviceType")));
        if (state.get("windSpeed") != null) {
            // an air conditioner's scene fan speed 1 low, 2 medium, 3 high, 4 auto is the protocol's 3, 2, 1, 5
            String speed = str(state.get("windSpeed"));
            hub.change(mac, "windSpeed", ac ? protocolCode(speed, "3215") : speed);
        }
        if (ac && state.get("productFunction") != null) {
            // its scene mode 1 cool, 2 heat, 3 dry, 4 fan is the protocol's 1, 4, 2, 6; comfort (5) keeps the mode
            String mode = protocolCode(str(state.get("productFunction")), "1426");
            if (!"5".equals(mode)) {
                hub.change(mac, "operationMode", mode);
            }
        }
    }

    /**
     * The Air PK page: A is the Base64 of "classId=..##userName=..##timestamp=.."; the room's side
     * is read from the simulated appliances of that room's bound devices, the spot's side
     * (scenes.airPk) from its city weather.
     */
    private static StandInServer.Response airPk(StandInServer s, StandInServer.Request r) {
        Map<String, String> fields = r.hashFields("A");
        if (fields == null) {
            return new StandInServer.Response(400, "");
        }
        String room = fields.get("userName");
        String temperature = "-";
        String humidity = "-";
        String pm = "-";
        for (Object devices : s.<Map<String, Object>>table("device_families").values()) {
            for (Object o : list(devices)) {
                Map<String, Object> d = map(o);
                appliance.SimulatedAppliance a = appliance.ApplianceHub.get().find(str(d.get("mac")));
                if (a != null && str(d.get("classId")).equals(fields.get("classId"))) {
                    room = str(d.get("className"));
                    // each reading from a device of the room that has it, under its device class's name
                    String t = reading(a, null, "indoorTemperature", "indoorInAirTemperature", "temp");
                    if (t != null) {
                        // the heat pumps' protocol carries the indoor temperature in half degrees
                        temperature = HEAT_PUMPS.contains(a.getUplusId()) ? String.valueOf(num(t) / 2).replace(".0", "") : t;
                    }
                    humidity = reading(a, humidity, "indoorHumidity", "humidity");
                    pm = a.get("pm2p5Level") != null ? "level " + a.get("pm2p5Level")
                            : reading(a, pm, "indoorPM2p5Value", "PM", "Dust_Air_Quality");
                }
            }
        }
        Map<String, Object> spot = map(s.table("scenes.airPk"));
        Map<String, Object> w = weather(s, str(spot.get("cityId")));
        Map<String, Object> now = w == null ? new LinkedHashMap<>() : map(w.get("now"));
        String html = "<html><body><h3>Air PK</h3><table>"
                + "<tr><th></th><th>" + room + "</th><th>" + spot.get("name") + "</th></tr>"
                + "<tr><td>°C</td><td>" + temperature + "</td><td>" + now.get("temperature") + "</td></tr>"
                + "<tr><td>%</td><td>" + humidity + "</td><td>" + now.get("humidity") + "</td></tr>"
                + "<tr><td>PM2.5</td><td>" + pm + "</td><td>" + now.get("pm") + " " + now.get("airGrade") + "</td></tr>"
                + "</table></body></html>";
        return new StandInServer.Response(200, html).type("text/html;charset=UTF-8");
    }

    /** The appliance's value under the first of the names that it has, else the given value. */
    private static String reading(appliance.SimulatedAppliance a, String otherwise, String... names) {
        for (String name : names) {
            if (a.get(name) != null) {
                return a.get(name);
            }
        }
        return otherwise;
    }

    private StandInServer.Response deleteScenes(StandInServer s, String sceneIds) {
        if (sceneIds == null) {
            return fail(s, "C00001", "sceneIds missing");
        }
        for (String id : sceneIds.split(",")) {
            scenes(s).remove(id.trim());
            sceneDevices(s).values().removeIf(d -> id.trim().equals(sceneOf(d)));
        }
        return s.json(result(OK, ""));
    }

    private StandInServer.Response cityList(StandInServer s, StandInServer.Request r, String key) {
        String codes = arg(r, key);
        List<Object> list = new ArrayList<>();
        if (codes != null) {
            for (String code : codes.split(",")) {
                Map<String, Object> w = weather(s, code.trim());
                if (w != null) {
                    list.add(current(w));
                }
            }
        }
        return ok(s, "cityList", list);
    }

    private static Map<String, Object> current(Map<String, Object> w) {
        Map<String, Object> now = new LinkedHashMap<>(map(w.get("now")));
        now.put("cityId", w.get("cityId"));
        now.put("cityName", w.get("cityName"));
        return now;
    }

    /**
     * The forecast hours as the weather server gives them: 48 hourly points from midnight of today
     * (China time), "yyyy-MM-dd HH:mm:ss", each hour taking the seed's latest point ("HH:mm") at or
     * before that hour of the day.
     */
    private static List<Map<String, Object>> hourly(Map<String, Object> w) {
        List<Map<String, Object>> seed = new ArrayList<>();
        for (Object o : (List<?>) w.get("points")) {
            seed.add(map(o));
        }
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8"));
        List<Map<String, Object>> points = new ArrayList<>();
        for (int h = 0; h < 48 && !seed.isEmpty(); h++) {
            Map<String, Object> at = seed.get(0);
            for (Map<String, Object> p : seed) {
                if (Integer.parseInt(str(p.get("time")).substring(0, 2)) <= h % 24) {
                    at = p;
                }
            }
            Map<String, Object> point = new LinkedHashMap<>(at);
            point.put("time", String.format("%s %02d:00:00", today.plusDays(h / 24), h % 24));
            points.add(point);
        }
        return points;
    }

    private static Map<String, Object> weather(StandInServer s, String cityId) {
        Object w = cityId == null ? null : s.<Map<String, Object>>table("scenes.weather").get(cityId);
        return w == null ? null : map(w);
    }

    private static List<Map<String, Object>> scenesOf(StandInServer s, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> scene : scenes(s).values()) {
            if (userId == null || scene.get("userId") == null || userId.equals(str(scene.get("userId")))) {
                list.add(scene);
            }
        }
        Collections.sort(list, Comparator.comparingDouble(m -> num(m.get("displayOrder"))));
        return list;
    }

    /**
     * A user's scenes, new and older API alike, and Home's scene strip (the device list's
     * sceneData): each user has the scenes of scenes.sceneDefaults (back home, leave home, sleep,
     * appointment, care), made the first time the user's scenes are asked for.
     */
    static synchronized List<Map<String, Object>> ownScenes(StandInServer s, String userId) {
        boolean hasDefaults = false;
        for (Map<String, Object> scene : scenesOf(s, userId)) {
            hasDefaults |= userId != null && userId.equals(str(scene.get("userId"))) && "1".equals(str(scene.get("scaType")));
        }
        if (!hasDefaults && userId != null) {
            for (Map<String, Object> template : s.<Map<String, Map<String, Object>>>table("scenes.sceneDefaults").values()) {
                Map<String, Object> scene = new LinkedHashMap<>(template);
                String id = String.valueOf(ids.incrementAndGet());
                scene.put("sceneId", id);
                scene.put("userId", userId);
                scenes(s).put(id, scene);
            }
        }
        return scenesOf(s, userId);
    }

    /** The older scene list: a scene's type is answered as sceneType (it is posted as scaType). */
    private List<Map<String, Object>> smartScenesOf(StandInServer s, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> scene : ownScenes(s, userId)) {
            Map<String, Object> answer = new LinkedHashMap<>(scene);
            answer.putIfAbsent("sceneType", scene.get("scaType"));
            list.add(answer);
        }
        return list;
    }

    private static List<Map<String, Object>> devicesOf(StandInServer s, String sceneId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : sceneDevices(s).values()) {
            if (sceneId != null && sceneId.equals(sceneOf(d))) {
                list.add(d);
            }
        }
        return list;
    }

    /** The scene a device belongs to: the app names it instanceId (new API) or sceneId. */
    private static String sceneOf(Map<String, Object> device) {
        Object id = device.get("instanceId") != null ? device.get("instanceId") : device.get("sceneId");
        return id == null ? null : str(id);
    }

    private static Map<String, Map<String, Object>> scenes(StandInServer s) {
        return s.table("scenes.scenes");
    }

    private static Map<String, Map<String, Object>> sceneDevices(StandInServer s) {
        return s.table("scenes.sceneDevices");
    }

    private static Map<String, Map<String, Object>> sleepLines(StandInServer s) {
        return s.table("scenes.sleepLines");
    }

    private static Map<String, Map<String, Object>> timings(StandInServer s) {
        return s.table("scenes.weekTimings");
    }

    private static Map<String, Map<String, Object>> families(StandInServer s) {
        return s.table("scenes.families");
    }

    /** The scene store's templates, seeded; a family's scenes are downloaded copies of them. */
    private static Map<String, Map<String, Object>> storeScenes(StandInServer s) {
        return s.table("scenes.storeScenes");
    }

    private static Map<String, Map<String, Object>> familyScenes(StandInServer s) {
        return s.table("scenes.familyScenes");
    }

    private static Map<String, Object> ruleSettings(StandInServer s) {
        return s.table("scenes.ruleSettings");
    }

    private static Map<String, Object> page(List<Object> list) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("total", list.size());
        return page;
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<>();
    }

    private static Map<String, Map<String, Object>> engines(StandInServer s) {
        return s.table("scenes.sceneEngines");
    }

    /** The user's engine of type 5, made (with no macs, off) if the user has none yet. */
    private static synchronized Map<String, Object> engineOf(StandInServer s, String userId) {
        for (Map<String, Object> e : engines(s).values()) {
            if (userId.equals(str(e.get("userId"))) && "5".equals(str(e.get("sceneEngineType")))) {
                return e;
            }
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("sceneEngineId", String.valueOf(ids.incrementAndGet()));
        e.put("sceneEngineType", "5");
        e.put("userId", userId);
        e.put("macs", new ArrayList<>());
        e.put("status", 0);
        engines(s).put(str(e.get("sceneEngineId")), e);
        return e;
    }

    // ---- request and answer helpers ----
    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(StandInServer.Request r) {
        Map<String, Object> all = new LinkedHashMap<>(r.params);
        String text = r.text().trim();
        if (text.startsWith("{")) {
            all.putAll(r.json());
        }
        return all;
    }

    private static String arg(StandInServer.Request r, String name) {
        Object v = params(r).get(name);
        return v == null ? null : str(v);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private static String str(Object o) {
        if (o instanceof Double && ((Double) o) == Math.floor((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(str(o));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    private static Map<String, Object> timingResult(String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        return m;
    }

    private static StandInServer.Response ok(StandInServer s, String key, Object value) {
        Map<String, Object> m = result(OK, "");
        m.put(key, value);
        return s.json(m);
    }

    /** An answer of the device-timing kind: no retCode, only the operation's result object. */
    private static StandInServer.Response only(StandInServer s, String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return s.json(m);
    }

    private static StandInServer.Response fail(StandInServer s, String code, String info) {
        return s.json(result(code, info));
    }
}
