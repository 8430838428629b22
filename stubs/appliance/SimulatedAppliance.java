// Stand-in (not the product's code) for a real appliance on the LAN: see the class comment below.
package appliance;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a real appliance (not rebuilt): one simulated device on the LAN, with its ids, its
 * address and an attribute map that reads, writes and operations work on. Seeds follow the
 * attribute names and values the app's own device classes use.
 */
public class SimulatedAppliance {
    private final String deviceId;
    private final String uplusId;
    private final String ip;
    private final int port;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<String[]> alarms = new ArrayList<>();
    private boolean configured = true;

    public SimulatedAppliance(String deviceId, String uplusId, String ip, int port) {
        this.deviceId = deviceId.toUpperCase();
        this.uplusId = uplusId;
        this.ip = ip;
        this.port = port;
    }

    /**
     * An air conditioner of the "2.18new" protocol (named attributes, command group grSetDAC): off,
     * cooling at 26 degrees, automatic fan, with indoor and outdoor readings.
     */
    public static SimulatedAppliance airConditioner(String mac, String typeId) {
        SimulatedAppliance a = new SimulatedAppliance(mac, typeId, "127.0.0.1", 56800);
        a.put("onOffStatus", "false");
        a.put("operationMode", "1");
        a.put("targetTemperature", "26");
        a.put("windSpeed", "5");
        a.put("windDirectionVertical", "0");
        a.put("windDirectionHorizontal", "0");
        a.put("healthMode", "false");
        a.put("lockStatus", "false");
        a.put("screenDisplayStatus", "true");
        a.put("selfCleaningStatus", "false");
        a.put("electricHeatingStatus", "false");
        a.put("halfDegreeSettingStatus", "false");
        a.put("pmvStatus", "false");
        a.put("indoorTemperature", "27");
        a.put("outdoorTemperature", "31");
        a.put("indoorHumidity", "55");
        a.put("pm2p5Level", "1");
        return a;
    }

    /**
     * An air conditioner of the "1.0" protocol (six-character codes): power 202001 (off), mode
     * 20200D = 302001 (cool), target temperature 20200E = 26, fan 20200F = 302005 (auto), indoor
     * temperature 602001, humidity 602002, outdoor temperature 602003; its extra functions all off:
     * health 202005, electric heating 202007, lock 20200j, self-clean 20200l, swing 20200I and 20200J
     * = 302000.
     */
    public static SimulatedAppliance airConditionerV10(String mac, String typeId) {
        SimulatedAppliance a = new SimulatedAppliance(mac, typeId, "127.0.0.1", 56800);
        a.put("202001", "202001");
        a.put("20200D", "302001");
        a.put("20200E", "26");
        a.put("20200F", "302005");
        a.put("602001", "27");
        a.put("602002", "55");
        a.put("602003", "31");
        a.put("202005", "202005").put("202007", "202007").put("20200j", "20200j").put("20200l", "20200l");
        a.put("20200I", "302000").put("20200J", "302000");
        return a;
    }

    /**
     * The appliance of the type a seeded device names by its typeId: the older app's "1.0" air
     * conditioner, purifier and desktop PM2.5 unit, the present app's air conditioners ("2.18new"),
     * mother-baby and magic purifiers (the magic one is the older app's new purifier), fresh-air
     * unit, dehumidifier and detector; any other type starts with no attributes and keeps what the
     * app writes.
     */
    public static SimulatedAppliance ofType(String mac, String typeId) {
        switch (typeId) {
            case "00000000000000008080000000041410":
            case "0000000000000000C040000000041410":
                return airConditionerV10(mac, typeId);
            case "01c12002400081084040000000000000": // off, guide plate fixed, unlocked
                return plain(mac, typeId).put("221002", "221002").put("221007", "321000").put("221009", "321000");
            case "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740":
                return plain(mac, typeId)
                        .put("Switch", "false").put("Wind_Velocity", "1").put("temp", "24").put("humidity", "45");
            case "111c120024000810210100118999960000000000000000000000000000000000":
                return newPurifier(mac, typeId);
            case "01c1200240008100c100000000000000":
                return desktopPm25(mac, typeId);
            case "111c120024000810330200118999990000000000000000000000000000000000":
                return threeInOne(mac, typeId);
            case "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40": // fresh air
                return plain(mac, typeId).put("onOffStatus", "false")
                        .put("operationMode", "1").put("windSpeed", "1").put("childLockStatus", "false")
                        .put("panelLightStatus", "false").put("indoorInAirTemperature", "24").put("indoorHumidity", "45")
                        .put("indoorPM2p5Value", "35").put("co2Value", "600");
            case "200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40": // dehumidifier
                return plain(mac, typeId).put("onOffStatus", "false")
                        .put("operationMode", "1").put("windSpeed", "1").put("childLockStatus", "false")
                        .put("targetHumidity", "50").put("indoorHumidity", "65").put("indoorTemperature", "24");
            case "2024614424f04e082901091ae6d2d8e8550a0446538b6c8f91bd1eacea3815c0": // detector
                return plain(mac, typeId).put("PM", "35").put("OUT_PM", "80");
            default:
                return typeId.startsWith("201c12") || typeId.startsWith("111c12")
                        ? heatPump(mac, typeId) : plain(mac, typeId);
        }
    }

    /**
     * The magic purifier (the older app's new purifier, kind 121), in the codes of APNewConst: off
     * 221002, standby 221003 = 321000, low fan 221004 = 321002, lock 22100c and health 22100g off,
     * no filter warning 621001; its four sensors 621002..621005 present, 22 degrees 621008, 46 %
     * 621009, air quality 62100a = 321001, PM2.5 28 62100b, formaldehyde 40 ug/m3 62100c.
     */
    private static SimulatedAppliance newPurifier(String mac, String typeId) {
        SimulatedAppliance a = plain(mac, typeId).put("221002", "221002").put("221003", "321000").put("221004", "321002");
        a.put("22100c", "321000").put("22100g", "321000").put("621001", "321000");
        for (String sensor : new String[] {"621002", "621003", "621004", "621005"}) {
            a.put(sensor, "321001");
        }
        return a.put("621008", "22").put("621009", "46").put("62100a", "321001").put("62100b", "28").put("62100c", "40");
    }

    /**
     * The desktop PM2.5 unit (the older app's kind 115), in the codes of DAPConst: off 202001,
     * cooling 20200D = 302001, low fan 20200F = 302003, 23 degrees 602001, 48 % 602002, air quality
     * 602004 = 302001 (good), PM2.5 42 602008.
     */
    private static SimulatedAppliance desktopPm25(String mac, String typeId) {
        return plain(mac, typeId).put("202001", "202001").put("20200D", "302001").put("20200F", "302003")
                .put("602001", "23").put("602002", "48").put("602004", "302001").put("602008", "42");
    }

    /**
     * The older app's three-in-one unit (purifying, humidifying, dehumidifying; ATConst's codes): off
     * (221002), purifying (221003 = 321001) at middle fan (221004 = 321003), humidity step 50 %
     * (221005 = 321004), no timer, sleep, child lock or light and its tone on (221006, 221008-22100b =
     * 321000); it has all three parts (621004-621006 = 321001) and reads 23 degrees (621007), 40 %
     * (621008), PM2.5 25 (62100b) of level "good" (621009 = 321001) and low VOC (62100a = 321000).
     */
    private static SimulatedAppliance threeInOne(String mac, String typeId) {
        SimulatedAppliance a = plain(mac, typeId).put("221002", "221002");
        a.put("221003", "321001").put("221004", "321003").put("221005", "321004").put("221006", "321000");
        a.put("221008", "321000").put("221009", "321000").put("22100a", "321000").put("22100b", "321000");
        a.put("621004", "321001").put("621005", "321001").put("621006", "321001");
        a.put("621007", "23").put("621008", "40").put("62100b", "25").put("621009", "321001").put("62100a", "321000");
        return a;
    }

    private static SimulatedAppliance plain(String mac, String typeId) {
        return new SimulatedAppliance(mac, typeId, "127.0.0.1", 56800);
    }

    /**
     * A "2.18new" air conditioner (off, cooling at 26) with the whole status report that the app's
     * AcDevice builds its commands from.
     */
    private static SimulatedAppliance heatPump(String mac, String typeId) {
        SimulatedAppliance a = airConditioner(mac, typeId);
        for (String off : new String[] {"10degreeHeatingStatus", "echoStatus", "silentSleepStatus", "muteStatus",
                "rapidMode", "humanSensingStatus", "energySavingStatus", "lightStatus", "ch2oCleaningStatus",
                "pm2p5CleaningStatus", "humidificationStatus", "freshAirStatus", "intelligenceStatus",
                "cleaningTimeStatus"}) {
            a.put(off, "false");
        }
        a.put("specialMode", "0");
        a.put("tempUnit", "1");
        a.put("targetHumidity", "50");
        // the heat pump protocol carries the set point as degrees above 16 (26), the indoor
        // temperature in half degrees (27) and the outdoor one as degrees above -64 (31)
        a.put("targetTemperature", "10");
        a.put("indoorTemperature", "54");
        a.put("outdoorTemperature", "95");
        return a;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /** An appliance that waits for Wi-Fi configuration is not on the LAN yet. */
    public boolean isConfigured() {
        return configured;
    }

    /** The access point it opens while it waits for a network: "U-AC-" and the last four digits of its MAC. */
    public String getHotspot() {
        return "U-AC-" + deviceId.substring(8);
    }

    public SimulatedAppliance waitingForConfiguration() {
        configured = false;
        return this;
    }

    void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public synchronized SimulatedAppliance put(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    public synchronized String get(String name) {
        return attributes.get(name);
    }

    public synchronized Map<String, String> snapshot() {
        return new LinkedHashMap<>(attributes);
    }

    public synchronized void raiseAlarm(String name, String value) {
        alarms.add(new String[]{name, value});
    }

    synchronized List<String[]> alarms() {
        return new ArrayList<>(alarms);
    }
}
