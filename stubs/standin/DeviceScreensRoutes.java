/*
 * Stand-in (not the product's code) for the energy endpoint of the device data server: the power a
 * device used, by day, summed into the periods the energy screens ask for. State lives in the
 * stand-in server's memory: "screens_power" maps a device mac to its daily records
 * {"day": "yyyyMMdd", "kwh": used, "hours": running time}. Seeded from stubs/standin/seed/screens.json,
 * whose days are moved to end on the day the stand-in runs.
 * A week or a month is answered day by day up to the asked day, a year month by month; each period
 * also carries how the device ranks among all devices with a record for it (the share of them that
 * used more, in percent), their average use and their number.
 */
package standin;

import static standin.StandInServer.result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DeviceScreensRoutes implements StandInServer.Routes {

    private static final String OK = "00000";

    @Override
    public void register(StandInServer s) {
        s.on("POST", ".*/acquisitionData/device/airPowerDataNew", r -> powerData(s, r));
        redate(s);
    }

    /** The seed's days are moved as a whole so that its last day is the day the stand-in runs. */
    @SuppressWarnings("unchecked")
    private static void redate(StandInServer s) {
        List<Map<String, Object>> all = new ArrayList<>();
        LocalDate last = null;
        for (Object records : power(s).values()) {
            for (Object o : records instanceof List ? (List<?>) records : new ArrayList<>()) {
                Map<String, Object> rec = (Map<String, Object>) o;
                LocalDate day = LocalDate.parse(String.valueOf(rec.get("day")), DateTimeFormatter.BASIC_ISO_DATE);
                last = last == null || day.isAfter(last) ? day : last;
                all.add(rec);
            }
        }
        long shift = last == null ? 0 : ChronoUnit.DAYS.between(last, LocalDate.now());
        for (Map<String, Object> rec : all) {
            LocalDate day = LocalDate.parse(String.valueOf(rec.get("day")), DateTimeFormatter.BASIC_ISO_DATE);
            rec.put("day", day.plusDays(shift).format(DateTimeFormatter.BASIC_ISO_DATE));
        }
    }

    /** The daily records of every device, by mac. */
    private static Map<String, Object> power(StandInServer s) {
        return s.table("screens_power");
    }

    private static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The period key a day falls in: the day itself, or its month for a year. */
    private static String key(String day, boolean byMonth) {
        return byMonth ? day.substring(0, 6) : day;
    }

    /** kWh and hours of one device in each period key. */
    private static Map<String, double[]> sums(Object records, boolean byMonth) {
        Map<String, double[]> out = new LinkedHashMap<>();
        if (records instanceof List) {
            for (Object o : (List<?>) records) {
                if (!(o instanceof Map)) {
                    continue;
                }
                Map<?, ?> rec = (Map<?, ?>) o;
                String day = String.valueOf(rec.get("day"));
                if (!day.matches("\\d{8}")) {
                    continue;
                }
                double[] sum = out.computeIfAbsent(key(day, byMonth), k -> new double[2]);
                sum[0] += num(rec.get("kwh"));
                sum[1] += num(rec.get("hours"));
            }
        }
        return out;
    }

    private StandInServer.Response powerData(StandInServer s, StandInServer.Request r) {
        Map<String, Object> in = r.json();
        String period = String.valueOf(in.get("measurementPeriod"));
        Date end;
        try {
            end = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(String.valueOf(in.get("currentTime")));
        } catch (ParseException e) {
            return s.json(result("D00005", "bad currentTime"));
        }
        boolean byMonth = "year".equals(period);
        int count = "week".equals(period) ? 7 : "month".equals(period) ? 30 : byMonth ? 12 : -1;
        if (count < 0) {
            return s.json(result("D00005", "bad measurementPeriod"));
        }
        // the keys of the asked periods, oldest first
        List<String> keys = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(end);
        SimpleDateFormat format = new SimpleDateFormat(byMonth ? "yyyyMM" : "yyyyMMdd", Locale.US);
        for (int i = 0; i < count; i++) {
            keys.add(0, format.format(c.getTime()));
            c.add(byMonth ? Calendar.MONTH : Calendar.DAY_OF_MONTH, -1);
        }
        Map<String, Map<String, double[]>> all = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : power(s).entrySet()) {
            all.put(e.getKey().toUpperCase(Locale.US), sums(e.getValue(), byMonth));
        }
        List<Map<String, Object>> airPowers = new ArrayList<>();
        Object macs = in.get("deviceMacs");
        if (macs instanceof List) {
            for (Object m : (List<?>) macs) {
                String mac = String.valueOf(m);
                Map<String, double[]> mine = all.get(mac.toUpperCase(Locale.US));
                List<Map<String, Object>> periods = new ArrayList<>();
                for (String k : keys) {
                    double[] sum = mine == null ? null : mine.get(k);
                    if (sum == null) {
                        continue;
                    }
                    int others = 0;
                    int usedMore = 0;
                    double total = 0;
                    for (Map<String, double[]> device : all.values()) {
                        double[] d = device.get(k);
                        if (d != null) {
                            others++;
                            total += d[0];
                            if (d[0] > sum[0]) {
                                usedMore++;
                            }
                        }
                    }
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("time", k);
                    p.put("totalPowerConsumption", (float) sum[0]);
                    p.put("averagePowerConsumption", sum[1] > 0 ? (float) (sum[0] / sum[1]) : 0f);
                    p.put("totalTime", (float) sum[1]);
                    p.put("rank", String.valueOf(usedMore * 100 / others));
                    p.put("allAvePower", String.valueOf((float) (total / others)));
                    p.put("airAmount", String.valueOf(others));
                    periods.add(p);
                }
                Map<String, Object> device = new LinkedHashMap<>();
                device.put("deviceMac", mac);
                device.put("measurementPowerPeriods", periods);
                airPowers.add(device);
            }
        }
        Map<String, Object> out = result(OK, "");
        out.put("airPowers", airPowers);
        return s.json(out);
    }
}
