// Stand-in for the app's backend: REST under /api/v1/ and /payment/api/ on port 80 of a loopback
// host, socket.io on port 3131 of the same host, all in memory (see Store). The trackers and the SMS
// gateway are plain stand-ins inside it, driven for runs and tests through the /stub/ endpoints
// (not part of the app's API). Start: main(host) or StubServer.start(host), default 127.0.0.2.
package stub.server;

import static stub.server.Store.o;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final int HTTP_PORT = 80, SOCKET_PORT = 3131;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final String host, base;
    private Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Map<SocketIOClient, Integer> sockets = new ConcurrentHashMap<>();
    private volatile long offlineUntil;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "127.0.0.2");
        Thread.currentThread().join();
    }

    /** Starts the server on the host. */
    public static StubServer start(String host) throws IOException {
        StubServer s = new StubServer(host);
        s.listen();
        return s;
    }

    private StubServer(String host) {
        this.host = host;
        this.base = "http://" + host;
        routes();
    }

    private void listen() throws IOException {
        // idle keep-alive connections stay open 10 min (the JDK's default is 30 s): longer than the
        // app's HTTP client keeps them pooled (5 min), so a pooled connection is never found closed
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        HttpServer http = HttpServer.create(new InetSocketAddress(host, HTTP_PORT), 0);
        http.createContext("/", this::handle);
        http.start();
        Configuration c = new Configuration();
        c.setHostname(host);
        c.setPort(SOCKET_PORT);
        SocketConfig sc = new SocketConfig();
        sc.setReuseAddress(true);
        c.setSocketConfig(sc);
        SocketIOServer io = new SocketIOServer(c);
        io.addEventListener("authenticate", Map.class, (client, data, ack) -> {
            Store.User u;
            synchronized (this) {
                u = store.userByToken(data == null || data.get("token") == null ? null : data.get("token").toString());
            }
            if (u != null) sockets.put(client, u.id);
            client.sendEvent("authenticate", o("status", u == null ? 0 : 1));
        });
        // the app echoes each heartbeat the server sends; the echo needs no answer
        io.addEventListener("heartbeat", Object.class, (client, data, ack) -> { });
        io.addDisconnectListener(sockets::remove);
        io.start();
        ScheduledExecutorService heartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-heartbeat");
            t.setDaemon(true);
            return t;
        });
        heartbeat.scheduleAtFixedRate(() -> {
            for (SocketIOClient client : sockets.keySet()) client.sendEvent("heartbeat", System.currentTimeMillis());
        }, 25, 25, TimeUnit.SECONDS);
        System.out.println("stub server: REST " + base + "/api/v1/ and " + base + "/payment/api/, socket.io " + base + ":" + SOCKET_PORT);
        System.out.println("  client login: mobile 09120000000, password 1234 (session token client-token-0000)");
        System.out.println("  non-client login: mobile 09130000000, password 1234 (role admin)");
        System.out.println("  client's tracers: 864000000000001..007 (car, motorcycle, truck, bus, animal, personal, object: expired)");
        System.out.println("  stock devices to add (imei / serial / starter): 864000000000101 / WG2101 / 220101, "
                + "864000000000102 / WG2102 / 220102, 864000000000103 / WG2103 / 220103");
    }

    // ---- HTTP ----

    interface Handler {
        Object handle(Req r);
    }

    /** auth: 'h' Bearer header, 'q' query "token", ' ' none. */
    record Route(String method, Pattern path, char auth, Handler handler) {}

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Req {
        Matcher path;
        Map<String, String> query, form;
        Store.User user;

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }

        String opt(String key) {
            String v = form.get(key);
            return v == null ? query.getOrDefault(key, "") : v;
        }

        String need(String key) {
            String v = opt(key).trim();
            if (v.isEmpty()) throw new Fail(422, "لطفا همه موارد را کامل وارد کنید");
            return v;
        }

        int num(String key) {
            try {
                return Integer.parseInt(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(422, "مقدار وارد شده معتبر نیست");
            }
        }
    }

    private void route(String method, String path, char auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), auth, h));
    }

    private void handle(HttpExchange ex) throws IOException {
        if (System.currentTimeMillis() < offlineUntil && !ex.getRequestURI().getPath().startsWith("/stub/")) {
            ex.close(); // the connection drops with no reply, as from a server that can't be reached
            return;
        }
        int code = 200;
        Object reply;
        try {
            Req r = new Req();
            r.query = params(ex.getRequestURI().getRawQuery());
            r.form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = null;
            String path = ex.getRequestURI().getPath();
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(ex.getRequestMethod())) continue;
                r.path = m;
                synchronized (this) {
                    if (route.auth != ' ') {
                        String auth = ex.getRequestHeaders().getFirst("Authorization");
                        String token = route.auth == 'q' ? r.query.get("token")
                                : auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                        r.user = store.userByToken(token);
                        if (r.user == null) throw new Fail(401, "نشست شما معتبر نیست، لطفا دوباره وارد شوید");
                    }
                    reply = route.handler.handle(r);
                }
                break;
            }
            if (reply == null) throw pathKnown ? new Fail(405, "این درخواست پشتیبانی نمی شود") : new Fail(404, "آدرس یافت نشد");
        } catch (Fail f) {
            code = f.code;
            reply = o("errors", List.of(o("message", f.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = o("errors", List.of(o("message", "خطای داخلی سرور")));
        }
        if (code == 200 && !store.empty.isEmpty() && ex.getRequestURI().getPath().contains(store.empty)) {
            ex.sendResponseHeaders(204, -1); // a success with no body
            ex.close();
            return;
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return o("status", 1, "message", message, "data", data);
    }

    private Store.Tracer ownTracer(Req r, int id) {
        Store.Tracer t = store.tracers.get(id);
        if (t == null || t.userId != r.user.id) throw new Fail(404, "ردیاب یافت نشد");
        return t;
    }

    private static String mobile(Req r) {
        String m = r.need("mobile");
        if (!m.matches("09\\d{9}")) throw new Fail(422, "شماره موبایل معتبر نیست");
        return m;
    }

    private static String password(Req r) {
        String p = r.need("password");
        if (p.length() < 4) throw new Fail(422, "رمز عبور باید حداقل ۴ کاراکتر باشد");
        return p;
    }

    private void routes() {
        String api = "/api/v1/", tracers = api + "clients/tracers";

        route("GET", api + "clients/init", ' ', r -> o("data", o(
                "android", o("URL", base + "/download/wigo.apk", "update_message",
                        "نسخه جدید برنامه منتشر شده است، لطفا برنامه را به روز کنید", "version", store.version, "force", store.force),
                "base_url", base, "iran_time_difference", 12600, "tracer_types", store.typesJson())));

        route("POST", api + "auth/login", ' ', r -> {
            Store.User u = store.userByMobile(r.need("mobile"));
            if (u == null || !u.password.equals(r.need("password"))) throw new Fail(422, "شماره موبایل یا رمز عبور اشتباه است");
            return o("status", 1, "message", "خوش آمدید", "token", store.newToken(u), "data", Store.userJson(u));
        });
        route("POST", api + "auth/register", ' ', r -> {
            String mobile = mobile(r), password = password(r), name = r.need("name");
            if (store.userByMobile(mobile) != null) throw new Fail(422, "این شماره موبایل قبلا ثبت شده است");
            Store.User u = store.user(name, mobile, password, r.opt("mcode"), r.opt("email"), "client");
            return o("status", 1, "message", "ثبت نام انجام شد", "token", store.newToken(u), "data", Store.userJson(u));
        });
        route("POST", api + "auth/password/forget", ' ', r -> {
            Store.User u = store.userByMobile(r.need("mobile"));
            if (u == null) throw new Fail(404, "کاربری با این شماره موبایل یافت نشد");
            String code = store.code(5);
            store.resetCodes.put(u.mobile, code);
            store.sendSms(u.mobile, "کد بازیابی رمز عبور شما: " + code);
            return o("status", 1, "message", "کد بازیابی پیامک شد");
        });
        route("POST", api + "auth/password/reset", ' ', r -> {
            Store.User u = store.userByMobile(r.need("mobile"));
            String code = u == null ? null : store.resetCodes.get(u.mobile);
            if (code == null || !code.equals(r.need("forget_token"))) throw new Fail(422, "کد بازیابی اشتباه است");
            u.password = password(r);
            store.resetCodes.remove(u.mobile);
            return o("status", 1, "message", "رمز عبور تغییر کرد");
        });

        route("GET", api + "profile", 'h', r -> ok("", Store.profileJson(r.user)));
        route("PUT", api + "profile", 'h', r -> {
            String mobile = mobile(r);
            Store.User other = store.userByMobile(mobile);
            if (other != null && other != r.user) throw new Fail(422, "این شماره موبایل قبلا ثبت شده است");
            r.user.name = r.need("name");
            r.user.mcode = r.opt("mcode");
            r.user.mobile = mobile;
            r.user.email = r.opt("email");
            return ok("اطلاعات حساب ذخیره شد", Store.profileJson(r.user));
        });
        route("POST", api + "profile/password", 'h', r -> {
            if (!r.user.password.equals(r.need("current_password"))) throw new Fail(422, "رمز عبور فعلی اشتباه است");
            r.user.password = password(r);
            return o("status", 1, "message", "رمز عبور تغییر کرد");
        });

        route("GET", tracers, 'h', r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Tracer t : store.tracers.values()) if (t.userId == r.user.id) list.add(store.tracerJson(t));
            return ok("", list);
        });
        route("GET", tracers + "/imei/([^/]+)", 'h', r -> {
            Store.Device d = store.devices.get(r.path.group(1).trim());
            if (d == null) throw new Fail(404, "ردیابی با این شماره IMEI یافت نشد");
            if (d.tracer != null) throw new Fail(422, "این ردیاب قبلا ثبت شده است");
            return ok("", o("imei", d.imei, "starter", d.starter, "serial", d.serial, "data_color", Store.color(d.last())));
        });
        route("POST", tracers, 'h', r -> {
            String serial = r.need("serial"), starter = r.need("starter");
            Store.Device d = null;
            for (Store.Device x : store.devices.values()) if (x.serial.equalsIgnoreCase(serial)) d = x;
            if (d == null || !d.starter.equals(starter)) throw new Fail(422, "سریال یا کد فعال سازی ردیاب اشتباه است");
            if (d.tracer != null) throw new Fail(422, "این ردیاب قبلا ثبت شده است");
            int usage = r.num("usage_id");
            if (usage < 1 || usage > Store.USAGES.length) throw new Fail(422, "نوع کاربری معتبر نیست");
            Store.Tracer t = store.tracer(r.user.id, d, usage, r.need("title"), r.opt("driver_name"), r.opt("sim_number"),
                    r.opt("fuel_usage"));
            return ok("ردیاب اضافه شد", store.tracerJson(t));
        });
        route("PATCH", tracers + "/(\\d+)", 'h', r -> {
            Store.Tracer t = ownTracer(r, r.id(1));
            int usage = r.num("usage_id");
            if (usage < 1 || usage > Store.USAGES.length) throw new Fail(422, "نوع کاربری معتبر نیست");
            t.title = r.need("title");
            t.driverName = r.opt("driver_name");
            t.simNumber = r.opt("sim_number");
            t.usageId = usage;
            t.fuelUsage = r.opt("fuel_usage");
            t.updatedAt = System.currentTimeMillis();
            return ok("ردیاب ویرایش شد", store.tracerJson(t));
        });
        route("DELETE", tracers + "/(\\d+)", 'h', r -> {
            Store.Tracer t = ownTracer(r, r.id(1));
            store.tracers.remove(t.id);
            store.services.values().removeIf(s -> s.tracerId == t.id);
            t.dev.tracer = null;
            return o("status", 1, "message", "ردیاب حذف شد");
        });

        route("POST", tracers + "/(\\d+)/commands/custom/send", 'h', r -> {
            Store.Tracer t = ownTracer(r, r.id(1));
            if (t.expiresAt < System.currentTimeMillis()) throw new Fail(403, "اعتبار ردیاب به پایان رسیده است");
            Store.Job j = job(r, t.id);
            j.command = r.need("command");
            return ok("دستور ارسال شد", o("token", j.token));
        });
        route("GET", tracers + "/(\\d+)/commands/check/([^/]+)", 'h', r -> {
            Store.Job j = store.jobs.get(r.path.group(2));
            if (j == null || j.command == null || j.userId != r.user.id || j.tracerId != r.id(1)) throw new Fail(404, "دستور یافت نشد");
            Store.Tracer t = ownTracer(r, j.tracerId);
            // the device takes the command on the second poll and answers on the third
            j.polls++;
            if (j.polls >= 3 && j.reply == null && !store.pending) j.reply = store.deviceReply(t.dev, j.command);
            int status = j.reply != null ? 3 : Math.min(j.polls, 2);
            return o("status", 1, "message", status == 3 ? "پاسخ دستگاه دریافت شد" : "در انتظار پاسخ دستگاه", "requestStatus", status,
                    "data", o("status", status, "serial", Integer.parseInt(t.dev.serial.replaceAll("\\D", "")), "command", j.command,
                            "response", j.reply, "imei", t.dev.imei, "token", j.token));
        });

        route("GET", api + "clients/reports/location/request", 'h', r -> {
            Store.Tracer t = ownTracer(r, r.num("id"));
            Store.Job j = job(r, t.id);
            boolean jalali = "1".equals(r.opt("jalali_date"));
            String from = r.need("start_date"), to = r.need("end_date");
            try {
                j.from = Store.parseDate(from, jalali);
                j.to = Store.parseDate(to, jalali);
            } catch (RuntimeException e) {
                throw new Fail(422, "بازه زمانی معتبر نیست");
            }
            if (j.from > j.to) throw new Fail(422, "بازه زمانی معتبر نیست");
            return ok("گزارش در حال آماده سازی است", o("id", j.token));
        });
        route("GET", api + "clients/reports/location/check/([^/]+)", 'h', r -> {
            Store.Job j = store.jobs.get(r.path.group(1));
            if (j == null || j.command != null || j.userId != r.user.id) throw new Fail(404, "گزارش یافت نشد");
            Store.Tracer t = ownTracer(r, j.tracerId);
            // pending on the first poll, ready from the second on
            if (++j.polls < 2 || store.pending) return o("status", 1, "message", "گزارش در حال آماده سازی است", "requestStatus", 1, "data", null);
            List<Store.Point> points = new ArrayList<>();
            for (Store.Point p : t.dev.history) if (p.at >= j.from && p.at <= j.to) points.add(p);
            return o("status", 1, "message", points.isEmpty() ? "موقعیتی در این بازه ثبت نشده است" : "", "requestStatus", 3,
                    "data", Store.reportJson(points));
        });

        route("GET", tracers + "/services", 'h', r -> {
            int limit = r.opt("limit").isEmpty() ? Integer.MAX_VALUE : r.num("limit");
            List<Object> list = new ArrayList<>();
            for (Store.Service s : store.services.values())
                if (s.userId == r.user.id && list.size() < limit) list.add(store.serviceJson(s));
            return ok("", list);
        });
        route("GET", tracers + "/services/groups", 'h', r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i <= Store.GROUPS.length; i++) list.add(Store.groupJson(i));
            return ok("", list);
        });
        route("POST", tracers + "/(\\d+)/services", 'h', r -> {
            Store.Tracer t = ownTracer(r, r.id(1));
            int group = r.num("group_id");
            if (group < 1 || group > Store.GROUPS.length) throw new Fail(422, "نوع سرویس معتبر نیست");
            String date = r.need("started_at");
            long started;
            try {
                started = Store.parseDate(date, false);
            } catch (RuntimeException e) {
                throw new Fail(422, "تاریخ شروع معتبر نیست");
            }
            Store.Service s = store.service(r.user.id, t.id, group, r.need("title"), started, duration(r),
                    Store.distance(t.dev.history) / 1000);
            return ok("سرویس ثبت شد", store.serviceJson(s));
        });
        route("PUT", tracers + "/(\\d+)/services/(\\d+)", 'h', r -> {
            Store.Service s = ownService(r);
            s.title = r.need("title");
            s.duration = duration(r);
            s.updatedAt = System.currentTimeMillis();
            return ok("سرویس ویرایش شد", store.serviceJson(s));
        });
        route("DELETE", tracers + "/(\\d+)/services/(\\d+)", 'h', r -> {
            store.services.remove(ownService(r).id);
            return o("status", 1, "message", "سرویس حذف شد");
        });

        route("GET", "/payment/api/user-invoices", 'q', r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Invoice v : store.invoices) if (v.userId == r.user.id) list.add(store.invoiceJson(v));
            return o("status", 1, "data", list);
        });

        // ---- stub control (not part of the app's API) ----
        route("POST", "/stub/devices/([^/]+)/position", ' ', r -> {
            Store.Device d = store.devices.get(r.path.group(1));
            if (d == null) throw new Fail(404, "ردیابی با این شماره IMEI یافت نشد");
            Store.Point last = d.last();
            Store.Point p;
            try {
                int speed = r.opt("speed").isEmpty() ? 0 : r.num("speed");
                p = store.point(d, Double.parseDouble(r.need("lat")), Double.parseDouble(r.need("lng")), speed,
                        r.opt("course").isEmpty() ? 0 : r.num("course"),
                        !r.opt("acc").isEmpty() ? r.num("acc") : speed > 0 ? 1 : last == null ? 0 : last.acc, System.currentTimeMillis());
            } catch (NumberFormatException e) {
                throw new Fail(422, "مقدار وارد شده معتبر نیست");
            }
            if (d.tracer == null) return o("status", 1, "data", null);
            // the socket carries the last position of each of the owner's tracers
            List<Object> locations = new ArrayList<>();
            for (Store.Tracer t : store.tracers.values())
                if (t.userId == d.tracer.userId) locations.add(Store.locationJson(t, t.dev.last()));
            for (Map.Entry<SocketIOClient, Integer> e : sockets.entrySet())
                if (e.getValue() == d.tracer.userId) e.getKey().sendEvent("lastLocations", locations);
            Map<String, Object> item = Store.locationJson(d.tracer, p);
            return o("status", 1, "data", item);
        });
        route("POST", "/stub/settings", ' ', r -> {
            if (!r.opt("version").isEmpty()) store.version = r.opt("version");
            if (!r.opt("force").isEmpty()) store.force = r.num("force");
            if (!r.opt("pending").isEmpty()) store.pending = r.num("pending") == 1;
            if (!r.opt("empty").isEmpty()) store.empty = r.opt("empty");
            return o("version", store.version, "force", store.force);
        });
        route("GET", "/stub/sms", ' ', r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Sms s : store.sms) list.add(o("to", s.to, "text", s.text, "sent_at", Store.iso(s.at)));
            return o("data", list, "last", list.isEmpty() ? null : list.get(list.size() - 1));
        });
        route("POST", "/stub/offline", ' ', r -> {
            offlineUntil = System.currentTimeMillis() + r.num("ms");
            return o("status", 1);
        });
        route("POST", "/stub/reset", ' ', r -> {
            offlineUntil = 0;
            store = new Store();
            sockets.clear();
            return o("status", 1);
        });
    }

    private Store.Job job(Req r, int tracerId) {
        Store.Job j = new Store.Job();
        j.token = String.valueOf(store.nextId++);
        j.userId = r.user.id;
        j.tracerId = tracerId;
        store.jobs.put(j.token, j);
        return j;
    }

    private Store.Service ownService(Req r) {
        Store.Service s = store.services.get(r.id(2));
        if (s == null || s.userId != r.user.id || s.tracerId != r.id(1)) throw new Fail(404, "سرویس یافت نشد");
        return s;
    }

    private static int duration(Req r) {
        int d = r.num("duration");
        if (d <= 0) throw new Fail(422, "کارکرد سرویس معتبر نیست");
        return d;
    }
}
