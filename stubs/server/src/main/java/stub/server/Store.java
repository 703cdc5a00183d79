// Stand-in for the app's backend: the in-memory state (users, sessions, tracers, the stock of
// devices with their position histories, services, invoices) and the JSON shapes the app's model
// classes read. The trackers and the SMS gateway are plain stand-ins kept here too: a device only
// records the positions it is given and its settings, the gateway only records what it "sent".
package stub.server;

import calendar.persian.util.JalaliMath;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {
    // usage id = index + 1, the order of the app's usage spinner; the app switches on the name
    static final String[][] USAGES = {{"car"}, {"truck"}, {"bus"}, {"motorcycle"}, {"object"}, {"animal"}, {"personal"}};
    // type id = index + 1: {name, code}; the codes are the ones the alarm and command screens know
    static final String[][] TYPES = {{"GT400", "gt400"}, {"OB22", "ob22"}, {"OB22 V2", "ob22v2"}, {"GT800", "gt800"},
            {"GM031S", "GM031s"}, {"GM031L", "gm031l"}, {"GP027N", "gp027n"}, {"GP021N", "gp021n"},
            {"WG010E", "wg010e"}, {"ML1500", "ML1500"}};
    // service group id = index + 1: {name, group type id}; group type 1 counts kilometres, 2 days
    static final Object[][] GROUPS = {{"تعویض روغن", 1}, {"تعویض لاستیک", 1}, {"بیمه شخص ثالث", 2}, {"معاینه فنی", 2}};
    static final String[][] GROUP_TYPES = {{"کیلومتر", "distance", "مسافت"}, {"روز", "time", "زمان"}};

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter SPACED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    static final class User {
        int id; String name, mobile, password, mcode, email, role; long createdAt, lastLogin;
    }

    static final class Point {
        double lat, lng; int speed, course, acc, sat = 9; long at;
    }

    static final class Device {
        String imei, serial, starter; int typeId; long madeAt;
        final List<Point> history = new ArrayList<>();
        final Map<String, String> settings = new LinkedHashMap<>();
        Tracer tracer;
        Point last() { return history.isEmpty() ? null : history.get(history.size() - 1); }
    }

    static final class Tracer {
        int id, userId, usageId; String title, driverName, simNumber, fuelUsage; Device dev;
        long createdAt, updatedAt, expiresAt;
    }

    static final class Service {
        int id, userId, tracerId, groupId, duration; String title; long startedAt, createdAt, updatedAt; double firstDistance;
    }

    static final class Invoice {
        int id, userId, transactionCode; String code; long createdAt; Long paidAt;
        final Map<Integer, Integer> amounts = new LinkedHashMap<>(); // tracer id -> amount
    }

    /** A command sent to a device or a location report, answered after some polls. */
    static final class Job {
        String token, command, reply; int userId, tracerId, polls; long from, to;
    }

    static final class Sms {
        String to, text; long at;
    }

    final Random random = new Random();
    final List<User> users = new ArrayList<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<Integer, Tracer> tracers = new LinkedHashMap<>();
    final Map<Integer, Service> services = new LinkedHashMap<>();
    final List<Invoice> invoices = new ArrayList<>();
    final Map<String, Job> jobs = new HashMap<>();
    final Map<String, String> resetCodes = new HashMap<>();
    final List<Sms> sms = new ArrayList<>();
    String version = "1.1.3"; int force = 0;
    // /stub/settings: commands and reports that never leave "pending"; a path part whose successful replies come empty
    boolean pending; String empty = "";
    int nextId = 100, nextTracer = 1;

    Store() {
        long now = System.currentTimeMillis();
        User client = user("کاربر آزمایشی", "09120000000", "1234", "0012345678", "client@example.com", "client");
        user("مدیر سامانه", "09130000000", "1234", "0023456789", "admin@example.com", "admin");
        sessions.put("client-token-0000", client.id);
        // {imei, serial, starter, type id, usage id or 0 for stock, title, driver}
        String[][] seed = {
                {"864000000000001", "WG1001", "110001", "1", "1", "پژو ۲۰۶", "علی رضایی"},
                {"864000000000002", "WG1002", "110002", "8", "4", "موتور پیک", "رضا احمدی"},
                {"864000000000003", "WG1003", "110003", "4", "2", "کامیون بار", "حسن کریمی"},
                {"864000000000004", "WG1004", "110004", "2", "3", "اتوبوس سرویس", "مهدی موسوی"},
                {"864000000000005", "WG1005", "110005", "7", "6", "گله گوسفند", "چوپان"},
                {"864000000000006", "WG1006", "110006", "10", "7", "کیف مدرسه", "سارا"},
                {"864000000000007", "WG1007", "110007", "9", "5", "چمدان", "-"},
                {"864000000000008", "WG1008", "110008", "5", "1", "پراید", "محمد"},
                {"864000000000101", "WG2101", "220101", "1", "0", "", ""},
                {"864000000000102", "WG2102", "220102", "3", "0", "", ""},
                {"864000000000103", "WG2103", "220103", "6", "0", "", ""}};
        for (int i = 0; i < seed.length; i++) {
            String[] s = seed[i];
            Device d = new Device();
            d.imei = s[0]; d.serial = s[1]; d.starter = s[2]; d.typeId = Integer.parseInt(s[3]); d.madeAt = now - 400 * DAY;
            devices.put(d.imei, d);
            // a short trip in Tehran over the last hour: moving, then idling, then parked
            double lat = 35.70 + i * 0.01, lng = 51.38 + i * 0.01;
            for (int k = 0; k < 5; k++) {
                int speed = k < 3 ? 30 + 10 * k : 0;
                point(d, lat + k * 0.002, lng + k * 0.0015, speed, 35, k < 4 ? 1 : 0, now - (50 - 10 * k) * 60_000L);
            }
            int usage = Integer.parseInt(s[4]);
            if (usage > 0) {
                // the car is moving now, the motorcycle idles (acc on), the others are parked
                if (i == 0) point(d, lat + 0.01, lng + 0.008, 45, 40, 1, now - 60_000L);
                if (i == 1) point(d, lat + 0.008, lng + 0.006, 0, 40, 1, now - 60_000L);
                Tracer t = tracer(i == 7 ? 2 : client.id, d, usage, s[5], s[6], "0912" + s[0].substring(8), "8");
                t.createdAt = now - 300 * DAY;
                // the object tracker ran out a month ago
                t.expiresAt = i == 6 ? now - 30 * DAY : now + (65 + 30 * i) * DAY;
            }
        }
        service(client.id, 1, 1, "تعویض روغن موتور", now - 20 * DAY, 5000, 0);
        service(client.id, 1, 3, "بیمه شخص ثالث پژو", now - 100 * DAY, 365, 0);
        service(client.id, 3, 4, "معاینه فنی کامیون", now - 300 * DAY, 365, 0);
        invoice(client.id, now - 300 * DAY, now - 300 * DAY, new int[][]{{1, 1200000}, {2, 900000}, {3, 1500000}});
        invoice(client.id, now - 40 * DAY, null, new int[][]{{7, 750000}});
    }

    User user(String name, String mobile, String password, String mcode, String email, String role) {
        User u = new User();
        u.id = users.size() + 1; u.name = name; u.mobile = mobile; u.password = password; u.mcode = mcode;
        u.email = email; u.role = role; u.createdAt = System.currentTimeMillis() - 365 * DAY;
        users.add(u);
        return u;
    }

    Point point(Device d, double lat, double lng, int speed, int course, int acc, long at) {
        Point p = new Point();
        p.lat = Math.round(lat * 1e6) / 1e6; p.lng = Math.round(lng * 1e6) / 1e6; p.speed = speed; p.course = course; p.acc = acc; p.at = at;
        d.history.add(p);
        return p;
    }

    Tracer tracer(int userId, Device d, int usage, String title, String driver, String sim, String fuel) {
        Tracer t = new Tracer();
        t.id = nextTracer++;
        t.userId = userId; t.dev = d; t.usageId = usage; t.title = title; t.driverName = driver; t.simNumber = sim;
        t.fuelUsage = fuel; t.createdAt = t.updatedAt = System.currentTimeMillis(); t.expiresAt = t.createdAt + 365 * DAY;
        d.tracer = t;
        tracers.put(t.id, t);
        return t;
    }

    Service service(int userId, int tracerId, int groupId, String title, long startedAt, int duration, double firstDistance) {
        Service s = new Service();
        s.id = nextId++; s.userId = userId; s.tracerId = tracerId; s.groupId = groupId; s.title = title;
        s.startedAt = startedAt; s.duration = duration; s.firstDistance = firstDistance;
        s.createdAt = s.updatedAt = System.currentTimeMillis();
        services.put(s.id, s);
        return s;
    }

    void invoice(int userId, long created, Long paid, int[][] amounts) {
        Invoice v = new Invoice();
        v.id = invoices.size() + 1; v.userId = userId; v.code = "INV-" + (1000 + v.id); v.createdAt = created;
        v.paidAt = paid; v.transactionCode = paid == null ? 0 : 734000 + v.id;
        for (int[] a : amounts) v.amounts.put(a[0], a[1]);
        invoices.add(v);
    }

    String newToken(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, u.id);
        u.lastLogin = System.currentTimeMillis();
        return token;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id - 1);
    }

    User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** The SMS gateway: records and prints the message. */
    void sendSms(String to, String text) {
        Sms s = new Sms();
        s.to = to; s.text = text; s.at = System.currentTimeMillis();
        sms.add(s);
        System.out.println("[sms to " + to + "] " + text);
    }

    /** The device's answer to a command: a setting "NAME,ARGS#" is stored, a query "NAME#" is read back. */
    String deviceReply(Device d, String command) {
        String c = command.trim().replaceAll("#$", "");
        int comma = c.indexOf(',');
        String name = (comma < 0 ? c : c.substring(0, comma)).toUpperCase();
        Point p = d.last();
        if (comma >= 0) {
            d.settings.put(name, c.substring(comma + 1));
            return name + ":" + c.substring(comma + 1) + " OK";
        }
        switch (name) {
            case "URL": case "WHERE":
                return p == null ? "No GPS" : "http://maps.google.com/maps?q=" + p.lat + "," + p.lng;
            case "STATUS":
                return "Battery:100%,GPRS:Link Up,GSM Signal Level:Strong,GPS:" + (p == null ? "No fix" : "Fixed,Satellites:" + p.sat)
                        + ",ACC:" + (p != null && p.acc == 1 ? "ON" : "OFF") + (d.settings.isEmpty() ? "" : "," + d.settings);
            case "RESET":
                d.settings.clear();
                return "RESET OK";
            default:
                return d.settings.containsKey(name) ? name + ":" + d.settings.get(name) : name + " OK";
        }
    }

    // ---- JSON shapes (keys of the app's model classes) ----

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String iso(long t) { return ISO.format(Instant.ofEpochMilli(t)); }

    static String spaced(long t) { return SPACED.format(Instant.ofEpochMilli(t)); }

    static String color(Point p) {
        return p == null || (p.speed == 0 && p.acc == 0) ? "red" : p.speed > 0 ? "green" : "orange";
    }

    static Map<String, Object> kind(String[][] table, int id) {
        return o("id", id, "name", table[id - 1][0], "code", table[id - 1][table == USAGES ? 0 : 1],
                "created_at", "2019-01-01T00:00:00", "updated_at", "2019-01-01T00:00:00");
    }

    List<Object> typesJson() {
        List<Object> l = new ArrayList<>();
        for (int i = 1; i <= TYPES.length; i++) l.add(kind(TYPES, i));
        return l;
    }

    static Map<String, Object> userJson(User u) {
        return o("id", u.id, "name", u.name, "mcode", u.mcode, "email", u.email, "mobile", u.mobile, "status", 1, "photo", null,
                "created_at", spaced(u.createdAt), "updated_at", spaced(u.createdAt),
                "last_login", u.lastLogin == 0 ? null : spaced(u.lastLogin), "roles", List.of(o("slug", u.role)));
    }

    static Map<String, Object> profileJson(User u) {
        return o("name", u.name, "mcode", u.mcode, "mobile", u.mobile, "email", u.email, "photo", null);
    }

    Map<String, Object> tracerJson(Tracer t) {
        Device d = t.dev;
        Point p = d.last();
        return o("id", t.id, "imei", d.imei, "starter", d.starter, "serial", d.serial, "manufacturer", "Wigo",
                "user_id", t.userId, "type_id", d.typeId, "admin_id", 2, "usage_id", t.usageId, "title", t.title,
                "driver_name", t.driverName, "sim_number", t.simNumber, "fuel_usage", t.fuelUsage,
                "last_lng", p == null ? null : String.valueOf(p.lng), "last_lat", p == null ? null : String.valueOf(p.lat),
                "last_speed", p == null ? 0 : p.speed, "last_course", p == null ? 0 : p.course, "last_acc", p == null ? 0 : p.acc,
                "last_sat_count", p == null ? 0 : p.sat, "is_used", 1, "status", 1,
                "created_at", iso(t.createdAt), "updated_at", iso(t.updatedAt), "last_sent", p == null ? null : iso(p.at),
                "installed_at", iso(t.createdAt), "manufactured_at", iso(d.madeAt), "expires_at", iso(t.expiresAt),
                "data_color", color(p), "is_expired", t.expiresAt < System.currentTimeMillis() ? 1 : 0,
                "usage", kind(USAGES, t.usageId), "type", kind(TYPES, d.typeId));
    }

    /** One item of the socket's lastLocations. */
    static Map<String, Object> locationJson(Tracer t, Point p) {
        return o("id", t.id, "imei", t.dev.imei, "lat", String.valueOf(p.lat), "lng", String.valueOf(p.lng),
                "sent_at", iso(p.at), "speed", p.speed, "acc", p.acc, "course", p.course, "data_color", color(p));
    }

    static Map<String, Object> groupJson(int id) {
        int typeId = (Integer) GROUPS[id - 1][1];
        String[] type = GROUP_TYPES[typeId - 1];
        return o("id", id, "name", GROUPS[id - 1][0], "type_id", typeId, "created_at", "2019-01-01T00:00:00",
                "updated_at", "2019-01-01T00:00:00",
                "type", o("id", typeId, "name", type[0], "code", type[1], "value", type[0], "created_at", "2019-01-01T00:00:00",
                        "updated_at", "2019-01-01T00:00:00"),
                "unit", o("name", type[2], "symbol", type[0]));
    }

    Map<String, Object> serviceJson(Service s) {
        Tracer t = tracers.get(s.tracerId);
        double distance = distance(t.dev.history) / 1000; // km
        boolean byDistance = (Integer) GROUPS[s.groupId - 1][1] == 1;
        double left = byDistance ? s.duration - (distance - s.firstDistance)
                : s.duration - (System.currentTimeMillis() - s.startedAt) / (double) DAY;
        Map<String, Object> tracer = tracerJson(t);
        tracer.put("total_distance", distance);
        tracer.put("current_fuel", 0);
        tracer.put("summery_state", null);
        tracer.put("last_receiver_port", 0);
        return o("id", s.id, "user_id", s.userId, "tracer_id", s.tracerId, "group_id", s.groupId, "title", s.title,
                "started_at", iso(s.startedAt), "duration", String.valueOf(s.duration), "first_distance", s.firstDistance,
                "created_at", iso(s.createdAt), "updated_at", iso(s.updatedAt), "tracer", tracer,
                "group", groupJson(s.groupId), "left", Math.max(0, left));
    }

    Map<String, Object> invoiceJson(Invoice v) {
        User u = users.get(v.userId - 1);
        List<Object> items = new ArrayList<>();
        int total = 0;
        for (Map.Entry<Integer, Integer> e : v.amounts.entrySet()) {
            Tracer t = tracers.get(e.getKey());
            total += e.getValue();
            if (t == null) continue;
            LocalDateTime expires = LocalDateTime.ofEpochSecond(t.expiresAt / 1000, 0, ZoneOffset.UTC);
            int[] j = JalaliMath.toJalali(expires.getYear(), expires.getMonthValue(), expires.getDayOfMonth());
            items.add(o("id", t.id, "amount", e.getValue(), "expires_at", iso(t.expiresAt), "imei", t.dev.imei,
                    "installed_at", iso(t.createdAt), "jexpiresAt", j[0] + "/" + j[1] + "/" + j[2], "serial", t.dev.serial,
                    "title", t.title));
        }
        return o("id", v.id, "user_id", v.userId, "invoice_code", v.code, "is_paid", v.paidAt == null ? 0 : 1,
                "paid_at", v.paidAt == null ? null : spaced(v.paidAt), "transaction_code", v.transactionCode,
                "created_at", spaced(v.createdAt), "updated_at", spaced(v.paidAt == null ? v.createdAt : v.paidAt),
                "extra", o("total", total), "tracers", items,
                "user", o("id", u.id, "name", u.name, "mobile", u.mobile, "mcode", u.mcode, "email", u.email,
                        "created_at", spaced(u.createdAt)));
    }

    /** The points of a location report, with the trip's running figures. */
    static Map<String, Object> reportJson(List<Point> points) {
        List<Object> traces = new ArrayList<>();
        double total = distance(points), fromStart = 0;
        int max = 0, min = Integer.MAX_VALUE, stops = 0;
        long stopStart = 0, stopTotal = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i), prev = i == 0 ? null : points.get(i - 1);
            if (prev != null) fromStart += meters(prev, p);
            if (prev != null && prev.speed == 0) stopTotal += p.at - prev.at;
            if (p.speed == 0 && (prev == null || prev.speed > 0)) { stops++; stopStart = p.at; }
            max = Math.max(max, p.speed);
            min = Math.min(min, p.speed);
            traces.add(o("sent_at", iso(p.at), "lat", p.lat, "lng", p.lng, "acc", p.acc, "course", p.course,
                    "sat_count", p.sat, "speed", p.speed, "is_start", i == 0 ? 1 : 0, "is_end", i == points.size() - 1 ? 1 : 0,
                    "is_stopped", p.speed == 0 ? 1 : 0, "stop_count", stops,
                    "stop_duration", p.speed == 0 ? (int) ((p.at - stopStart) / 1000) : 0,
                    "total_stop_duration", (int) (stopTotal / 1000), "total_distance", (int) total,
                    "distance_from_start", (int) fromStart));
        }
        return o("max_speed", max, "min_speed", points.isEmpty() ? 0 : min, "traces", traces);
    }

    /** Metres along the points. */
    static double distance(List<Point> points) {
        double d = 0;
        for (int i = 1; i < points.size(); i++) d += meters(points.get(i - 1), points.get(i));
        return d;
    }

    static double meters(Point a, Point b) {
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- dates: "y-m-d h:m:s" in UTC, Jalali when asked (the app sends jalali_date=1) ----

    static long parseDate(String s, boolean jalali) {
        String[] f = s.trim().split("[-/ :T]+");
        int[] n = new int[6];
        for (int i = 0; i < Math.min(6, f.length); i++) n[i] = Integer.parseInt(f[i]);
        int[] g = jalali ? JalaliMath.toGregorian(n[0], n[1], n[2]) : new int[]{n[0], n[1], n[2]};
        return LocalDateTime.of(g[0], g[1], g[2], n[3], n[4], n[5]).toInstant(ZoneOffset.UTC).toEpochMilli();
    }
}
