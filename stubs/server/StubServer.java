// Stand-in for the TrackMee backend (gps-service.example, tracking.example) and Google Directions
// (maps.googleapis.com): HTTPS on 127.0.0.1:443, everything computed from data.txt. Run by stubs/start.
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final ZoneId Z = ZoneId.systemDefault();
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final Pattern TIME = Pattern.compile("\\s*(\\d+)-(\\d+)-(\\d+)[ T]+(\\d+):\\s*(\\d+)(?::\\s*(\\d+))?\\s*");
    static final Pattern HMS = Pattern.compile("\\s*(\\d+):\\s*(\\d+)(?::\\s*(\\d+))?\\s*");
    static final String PHOTO = "https://gps-service.example/photo/";
    static final String[] GPS_NAME = {"Invalid", "GPS fix", "Last fix", "Cell ID"};
    static final SecureRandom RND = new SecureRandom();
    static Path dir;
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, String[]> drivers = new HashMap<>(), routes = new HashMap<>();
    static final Map<String, List<String[]>> stops = new HashMap<>();
    static final Map<String, Bus> buses = new LinkedHashMap<>();
    static final List<Note> notes = new ArrayList<>();

    record Raw(String s) {}

    record Pt(long t, double lat, double lng, int speed, int head, int sats, int gsm) {}

    record Note(int id, String to, long t, String type, String title, String msg) {}

    static class Http extends RuntimeException {
        final int code;
        final Raw body;

        Http(int code, Raw body) {
            this.code = code;
            this.body = body;
        }
    }

    static class User {
        String id, name, pass, type, first, middle, last, gender, dob, addr, mobile, school, bus, r1, r2, stop, otp;
        final Set<String> keys = ConcurrentHashMap.newKeySet(); // every session key issued, one per login

        User(String[] f) {
            id = f[1]; name = f[2]; pass = f[3]; type = f[4]; first = f[5]; middle = f[6]; last = f[7]; gender = f[8];
            dob = f[9]; addr = f[10]; mobile = f[11]; school = f[12]; bus = f[13]; r1 = f[14]; r2 = f[15]; stop = f[16];
        }

        String full() {
            return Arrays.stream(new String[]{first, middle, last}).filter(s -> !s.isEmpty()).collect(Collectors.joining(" "));
        }
    }

    static class Bus {
        String id, no, dev, school, driver, move, gps, power, panic, busPanic;
        String[] routes;
        Pt[] pts;
        int[] moving;
        Pt park;

        Bus(String[] f) {
            id = f[1]; no = f[2]; dev = f[3]; school = f[4]; driver = f[5]; move = f[6]; gps = f[7]; power = f[8];
            panic = busPanic = f[9];
            routes = f[16].isEmpty() ? new String[0] : f[16].split(",");
            track(Double.parseDouble(f[10]), Double.parseDouble(f[11]), Double.parseDouble(f[12]),
                    Integer.parseInt(f[13]), Integer.parseInt(f[14]), Integer.parseInt(f[15]), Integer.parseInt(id) * 7);
        }

        // One point a minute: drive out along the heading, stop, drive the same way back, stop; repeated,
        // except that from 21:00 to 06:00 the bus stays at its start once back there.
        void track(double lat0, double lng0, double head, int drive, int stop, int max, int off) {
            int[] sp = new int[drive];
            double[] cum = new double[drive + 1];
            for (int i = 0; i < drive; i++) {
                sp[i] = (int) Math.round(max * (0.35 + 0.65 * Math.sin(Math.PI * (i + 0.5) / drive)));
                cum[i + 1] = cum[i] + sp[i] / 60.0;
            }
            long t0 = LocalDate.now(Z).minusDays(2).atStartOfDay(Z).toEpochSecond();
            int n = (int) ((now() - t0) / 60) + 1, cycle = 2 * (drive + stop);
            double r = Math.toRadians(head), kmLng = 111.32 * Math.cos(Math.toRadians(lat0));
            pts = new Pt[n];
            List<Integer> mv = new ArrayList<>();
            for (int m = 0, c = 0; m < n; m++) {
                int p = (c + off) % cycle, speed = 0;
                if (m / 60 % 24 >= 6 && m / 60 % 24 < 21 || p < 2 * drive + stop) c++;
                double d = 0, h = head + 180;
                if (p < drive) {
                    speed = sp[p]; d = cum[p + 1]; h = head;
                } else if (p < drive + stop) {
                    d = cum[drive]; h = head;
                } else if (p < 2 * drive + stop) {
                    speed = sp[p - drive - stop]; d = cum[drive] - cum[p - drive - stop + 1];
                }
                int sats = gps.equals("1") ? 5 + (m * 7 + off) % 8 : gps.equals("2") ? 3 : 0;
                pts[m] = new Pt(t0 + 60L * m, lat0 + d * Math.cos(r) / 111.32, lng0 + d * Math.sin(r) / kmLng,
                        speed, (int) h % 360, sats, 40 + (m * 13 + off) % 55);
                if (speed > 0) mv.add(m);
                else park = pts[m];
            }
            moving = mv.stream().mapToInt(Integer::intValue).toArray();
        }

        // Position now: a running bus replays its moving points by the clock, a stopped one stays parked.
        Pt live(long now) {
            return move.equals("B") && moving.length > 0 ? pts[moving[(int) (now / 5 % moving.length)]] : park;
        }
    }

    public static void main(String[] a) throws Exception {
        System.setProperty("java.awt.headless", "true");
        dir = Paths.get(a.length > 0 ? a[0] : "stubs/server");
        for (String line : Files.readAllLines(dir.resolve("data.txt"))) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user" -> users.put(f[1], new User(f));
                case "driver" -> {
                    if (f[8].isEmpty()) f[8] = null; // no mobile on record: left out of the answers
                    drivers.put(f[1], f);
                }
                case "route" -> routes.put(f[1], f);
                case "stop" -> stops.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f);
                case "bus" -> buses.put(f[1], new Bus(f));
                case "note" -> notes.add(new Note(Integer.parseInt(f[1]), f[2], LocalDate.now(Z).minusDays(Long.parseLong(f[3]))
                        .atTime(LocalTime.parse(f[4])).atZone(Z).toEpochSecond(), f[5], f[6], f[7]));
                default -> throw new IOException("bad line in data.txt: " + line);
            }
        }
        stops.values().forEach(l -> l.sort(Comparator.comparingInt(s -> Integer.parseInt(s[2]))));
        char[] pw = "trackmee".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("keystore.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println(fmt(now()) + " listening on 127.0.0.1:443 (" + users.size() + " users, " + buses.size() + " buses)");
    }

    static void handle(HttpExchange x) throws IOException {
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            Map<String, String> p = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), p);
            form(new String(x.getRequestBody().readAllBytes(), UTF_8), p);
            synchronized (StubServer.class) {
                if (host.equals("gps-service.example") && path.startsWith("/photo/")) {
                    out = photo(path.substring(7));
                    type = "image/png";
                } else {
                    out = route(host, path, p).s().getBytes(UTF_8);
                }
            }
        } catch (Http e) {
            code = e.code;
            out = e.body.s().getBytes(UTF_8);
        } catch (Exception e) {
            code = 500;
            out = o("status", "False", "message", String.valueOf(e)).s().getBytes(UTF_8);
            e.printStackTrace(System.out);
        }
        System.out.println(fmt(now()) + " " + x.getRequestMethod() + " " + host + x.getRequestURI() + " -> " + code);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static Raw route(String host, String path, Map<String, String> p) throws IOException {
        String ep = host.equals("gps-service.example") && path.startsWith("/api/") ? path.substring(5)
                : host.equals("tracking.example") && path.startsWith("/app/api/") ? path.substring(9)
                : host.equals("maps.googleapis.com") && path.equals("/maps/api/directions/json") ? "directions" : "";
        if (ep.equals("forget_password") && host.equals("tracking.example")) ep = "reset_password";
        return switch (ep) {
            case "trackmee_login" -> login(p);
            case "check_key" -> checkKey(p);
            case "get_devices" -> devices(p);
            case "get_user_bus_route_stop_info" -> parentInfo(p);
            case "get_driver_route" -> driverRoute(p);
            case "get_track_notifi" -> notifications(p);
            case "get_track_notifi_cnt" -> notificationCount(p);
            case "trackmee_change_password" -> changePassword(p);
            case "get_overspeeding_report" -> overspeed(p);
            case "get_distance_report" -> distance(p);
            case "get_history_report" -> history(p);
            case "get_stoppage_report" -> stoppage(p);
            case "get_location" -> location(p);
            case "post_journey_details" -> journey(p);
            case "panic" -> panic(p);
            case "forget_password", "resend_OTP" -> sendOtp(p);
            case "reset_password" -> resetPassword(p);
            case "directions" -> directions(p);
            default -> throw new Http(404, o("status", "False", "message", "No such endpoint: " + host + path));
        };
    }

    // ---- session ----

    static Raw login(Map<String, String> p) {
        User u = byName(p.get("username"));
        if (u == null || !u.pass.equals(p.get("password"))) return o("status", "False", "message", "Invalid username or password");
        byte[] k = new byte[16];
        RND.nextBytes(k);
        String key = HexFormat.of().formatHex(k);
        u.keys.add(key);
        Bus b = u.type.equals("4") ? buses.get(u.bus) : null;
        return o("status", "True", "message", "Login successful", "m_key", key, "user_type", u.type, "client_profile_id", u.id,
                "first_name", u.first, "middle_name", u.middle, "last_name", u.last, "gender", u.gender, "dob", u.dob,
                "address", u.addr, "photo", PHOTO + u.id + ".png", "bus_id", b == null ? null : b.id,
                "bus_device_id", b == null ? null : b.dev, "first_route_id", b == null ? null : u.r1,
                "second_route_id", b == null ? null : u.r2);
    }

    static Raw checkKey(Map<String, String> p) {
        User u = byKey(p.get("m_key"));
        if (u == null) return o("status", "False");
        Bus b = buses.get(u.bus);
        return o("status", "True", "device_id", b == null ? null : b.dev);
    }

    static Raw changePassword(Map<String, String> p) {
        User u = byKey(p.get("m_key"));
        String np = p.getOrDefault("new_password", "");
        if (u == null || !u.pass.equals(p.get("old_password")) || np.isEmpty()) return o("status", "False");
        u.pass = np;
        return o("status", "True");
    }

    // Forgot password step 1 and resend: a new one-time code, "sent" by SMS into outbox.txt.
    static Raw sendOtp(Map<String, String> p) throws IOException {
        User u = byName(p.get("username"));
        if (u == null) return o("status", "false", "message", "No user with this username");
        u.otp = String.format("%06d", RND.nextInt(1000000));
        Files.writeString(dir.resolve("outbox.txt"), u.mobile + "\tYour TrackMee OTP is " + u.otp + "\n",
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return o("status", "true", "message", "OTP sent to the mobile number ending in " + u.mobile.substring(Math.max(0, u.mobile.length() - 4)));
    }

    static Raw resetPassword(Map<String, String> p) {
        User u = byName(p.get("username"));
        String pw = p.getOrDefault("password", "");
        if (u == null || u.otp == null || !u.otp.equals(p.getOrDefault("OTP", "").trim())) return o("status", "false", "message", "Invalid OTP");
        if (pw.isEmpty()) return o("status", "false", "message", "Password is empty");
        u.pass = pw;
        u.otp = null;
        return o("status", "true", "message", "Password changed, please log in");
    }

    // ---- devices ----

    static Raw devices(Map<String, String> p) {
        User u = byKey(p.get("m_key"));
        long now = now();
        Map<String, List<Raw>> cat = new LinkedHashMap<>();
        for (String c : new String[]{"stop", "running", "GPS_lock", "cellid", "issue"}) cat.put(c, new ArrayList<>());
        List<Raw> all = new ArrayList<>();
        for (Bus b : buses.values()) {
            if (u == null || !sees(u, b)) continue;
            Pt q = b.live(now);
            String mv = q.speed() > 0 ? "B" : "A";
            User s = users.get(b.school);
            Raw row = o("client_profile_id", b.school, "client_name", s == null ? "" : s.full(), "bus_id", b.id, "bus_no", b.no,
                    "bus_device_id", b.dev, "on_day_time", fmt(now - 3), "gps_valid_data", b.gps, "vehicle_movement_status", mv,
                    "power_status", b.power, "gsm_signal_strength", q.gsm(), "panic_status", b.panic, "bus_panic_status", b.busPanic,
                    "speed", q.speed(), "ignition", mv.equals("B") ? "1" : "0");
            all.add(row);
            cat.get(switch (b.gps) {
                case "0" -> "issue";
                case "2" -> "GPS_lock";
                case "3" -> "cellid";
                default -> mv.equals("B") ? "running" : "stop";
            }).add(row);
        }
        List<Object> kv = new ArrayList<>(Arrays.asList("status", u == null ? "False" : "True",
                "message", u == null ? "Invalid key" : all.size() + " devices", "device_data", all));
        cat.forEach((c, rows) -> kv.addAll(Arrays.asList(c, rows.size(), c + "_array", rows)));
        return o(kv.toArray());
    }

    static Raw location(Map<String, String> p) {
        Bus b = bus(p.get("device_id"));
        if (b == null) return new Raw("[]");
        long now = now();
        Pt q = b.live(now);
        return arr(List.of(o("stop_id", b.dev, "speed", q.speed(), "stop_latitude", f6(q.lat()), "stop_longitude", f6(q.lng()),
                "heading_angle", q.head(), "on_day_time", fmt(now - 3), "total_satellites", q.sats(), "panic_status", b.panic,
                "power_status", b.power, "gps_quality", quality(q.sats()), "gps_valid_data", b.gps,
                "vehicle_movement_status", q.speed() > 0 ? "B" : "A", "gsm_signal_strength", q.gsm())));
    }

    static Raw panic(Map<String, String> p) {
        Bus b = buses.get(p.get("bus_id"));
        String st = p.get("status");
        if (b == null || !users.containsKey(p.get("user_id")) || !("0".equals(st) || "1".equals(st)))
            throw new Http(400, o("status", "False", "message", "Unknown user, bus or status"));
        b.panic = b.busPanic = st;
        if (st.equals("1")) {
            String to = users.values().stream().filter(u -> u.type.equals("2") || u.id.equals(b.school)).map(u -> u.id).collect(Collectors.joining(","));
            notes.add(new Note(notes.stream().mapToInt(Note::id).max().orElse(0) + 1, to, now(), "1", "Panic",
                    "Panic raised on bus " + b.no + " by " + users.get(p.get("user_id")).full()));
        }
        return o("status", "True", "message", st.equals("1") ? "Panic raised" : "Panic closed");
    }

    // ---- driver and routes ----

    static Raw parentInfo(Map<String, String> p) {
        User u = byKey(p.get("m_key"));
        Bus b = u == null || !u.type.equals("4") ? null : buses.get(u.bus);
        if (b == null) throw new Http(404, o("status", "False", "message", "Unknown key or no bus"));
        String[] d = drivers.get(b.driver), r1 = routes.get(u.r1), r2 = routes.get(u.r2);
        return o("bus_no", b.no, "device_id", b.dev, "route_no", r1[1], "route_name", r1[2],
                "employee_first_name", d[2], "employee_middle_name", d[3], "employee_last_name", d[4], "employee_gender", d[5],
                "employee_DOB", d[6], "employee_experiance", d[7], "employee_pri_mobile_name", d[8],
                "employee_photo", PHOTO + "d" + d[1] + ".png",
                "route_info", r2 == null ? List.of(routeInfo(u, r1, "1", r1[3], r1[4]))
                        : List.of(routeInfo(u, r1, "1", r1[3], r1[4]), routeInfo(u, r2, "2", r2[5], r2[6])));
    }

    static Raw routeInfo(User u, String[] r, String type, String start, String end) {
        String name = stops.getOrDefault(r[1], List.of()).stream().filter(s -> s[2].equals(u.stop)).map(s -> s[4]).findFirst().orElse("");
        return o("route_id", r[1], "route_type", type, "route_start_time", start, "route_end_time", end, "stop_index", u.stop, "stop_name", name);
    }

    static Raw driverRoute(Map<String, String> p) {
        User u = byKey(p.get("m_key"));
        Bus b = bus(p.get("device_id"));
        if (u == null || b == null || !sees(u, b)) return o("status", "False", "message", "Invalid key or device");
        String[] d = drivers.get(b.driver);
        return o("status", "True", "message", "OK", "employee_first_name", d[2], "employee_middle_name", d[3],
                "employee_last_name", d[4], "employee_gender", d[5], "employee_DOB", d[6], "employee_mobile_number", d[8],
                "employee_photo", PHOTO + "d" + d[1] + ".png", "route_info", Arrays.stream(b.routes).map(routes::get)
                        .map(r -> o("route_no", r[1], "route_name", r[2], "type1_st", r[3], "type1_et", r[4], "type2_st", r[5], "type2_et", r[6])).toList());
    }

    static Raw journey(Map<String, String> p) {
        List<String[]> l = byKey(p.get("m_key")) == null ? null : stops.get(p.get("route_id"));
        return arr(l == null ? List.of() : l.stream().map(s -> o("stop_id", s[3], "stop_lat", s[5], "stop_lng", s[6], "stop_name", s[4])).toList());
    }

    // ---- notifications ----

    static List<Note> notesOf(User u) {
        return notes.stream().filter(n -> n.to().equals("*") || Arrays.asList(n.to().split(",")).contains(u.id))
                .sorted(Comparator.comparingInt(Note::id)).toList();
    }

    // last_record_id "0" (or not a positive number): all of the user's notifications; N: the newest N. Oldest first.
    static Raw notifications(Map<String, String> p) {
        User u = byKey(p.get("m_key"));
        if (u == null) return o("status", "False", "message", "Invalid key");
        List<Note> l = notesOf(u);
        int n;
        try {
            n = Integer.parseInt(p.getOrDefault("last_record_id", "0").trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n > 0 && n < l.size()) l = l.subList(l.size() - n, l.size());
        return o("status", "True", "message", l.size() + " notifications", "notifi", l.stream().map(x -> o("notifi_id", x.id(),
                "notifi_user_profile_id", u.id, "notifi_datetime", fmt(x.t()), "notifi_title", x.title(), "notifi_msg", x.msg(),
                "notifi_type", x.type(), "notifi_client_profile_id", u.school.isEmpty() ? u.id : u.school)).toList());
    }

    static Raw notificationCount(Map<String, String> p) {
        User u = byKey(p.get("m_key"));
        if (u == null) return new Raw("[]");
        return arr(List.of(o("last_record_id", notesOf(u).stream().mapToInt(Note::id).max().orElse(0))));
    }

    // ---- reports (tracking.example) ----

    static Raw history(Map<String, String> p) {
        Bus b = need(p);
        return o("data", range(b, p).stream().map(q -> {
            String mv = q.speed() > 0 ? "B" : "A", gq = quality(q.sats());
            return o("on_day_time", fmt(q.t()), "stop_latitude", f6(q.lat()), "stop_longitude", f6(q.lng()), "speed", q.speed(),
                    "heading_angle", q.head(), "gps_valid_data", b.gps, "gps_valid_data_name", GPS_NAME[Integer.parseInt(b.gps)],
                    "total_satellites", q.sats(), "gsm_signal_strength", q.gsm(), "gps_quality", gq,
                    "gps_quality_name", Map.of("C", "Very poor", "D", "Poor", "E", "Average", "F", "Good").get(gq),
                    "power_status", b.power, "power_status_name", b.power.equals("1") ? "Mains" : "Battery",
                    "vehicle_movement_status", mv, "vehicle_movement_status_name", mv.equals("B") ? "Running" : "Stopped",
                    "address", address(q));
        }).toList());
    }

    static Raw overspeed(Map<String, String> p) {
        Bus b = need(p);
        double limit = number(p.get("speed"));
        return o("data", range(b, p).stream().filter(q -> q.speed() > limit)
                .map(q -> o("on_day_time", fmt(q.t()), "stop_latitude", f6(q.lat()), "stop_longitude", f6(q.lng()),
                        "speed", q.speed(), "address", address(q))).toList());
    }

    // Distance and stoppage answer a range without rows with no list, which their screens show as not found.
    static Raw distance(Map<String, String> p) {
        Bus b = need(p);
        List<Pt> l = range(b, p);
        Map<String, Double> days = new LinkedHashMap<>();
        for (int i = 0; i < l.size(); i++) {
            Pt q = l.get(i);
            days.merge(DAY.format(Instant.ofEpochSecond(q.t()).atZone(Z)), i == 0 ? 0 : km(l.get(i - 1).lat(), l.get(i - 1).lng(), q.lat(), q.lng()), Double::sum);
        }
        List<Raw> rows = new ArrayList<>();
        days.forEach((d, km) -> rows.add(o("device_id", b.dev, "date", d, "dist_diff", String.format(Locale.US, "%.2f", km))));
        return o("data", rows.isEmpty() ? null : rows);
    }

    // Runs of stopped points lasting at least min_minute (minutes, or "H: m: s" read as a duration).
    static Raw stoppage(Map<String, String> p) {
        Bus b = need(p);
        List<Pt> l = range(b, p);
        String ms = p.getOrDefault("min_minute", "");
        Matcher m = HMS.matcher(ms);
        double min = m.matches() ? Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))
                + (m.group(3) == null ? 0 : Integer.parseInt(m.group(3)) / 60.0) : number(ms);
        List<Raw> rows = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).speed() > 0) continue;
            int j = i;
            while (j + 1 < l.size() && l.get(j + 1).speed() == 0) j++;
            Pt s = l.get(i);
            long end = l.get(j + 1 < l.size() ? j + 1 : j).t(), dur = end - s.t();
            if (dur >= min * 60) rows.add(o("total_time", String.format("%02d:%02d:%02d", dur / 3600, dur / 60 % 60, dur % 60),
                    "start_time", fmt(s.t()), "end_time", fmt(end), "stop_latitude", f6(s.lat()), "stop_longitude", f6(s.lng()), "address", address(s)));
            i = j;
        }
        return o("data", rows.isEmpty() ? null : rows);
    }

    static Bus need(Map<String, String> p) {
        Bus b = bus(p.get("device_id"));
        if (b == null) throw new Http(200, o());
        return b;
    }

    static List<Pt> range(Bus b, Map<String, String> p) {
        long from = time(p.get("start_time")), to = time(p.get("end_time"));
        return Arrays.stream(b.pts).filter(q -> q.t() >= from && q.t() <= to).toList();
    }

    // Accepts "yyyy-MM-dd H:m:s", "yyyy-MM-dd H: m: s" (no padding) and the same with the date as d-M-yyyy.
    static long time(String s) {
        Matcher m = TIME.matcher(s == null ? "" : s);
        try {
            if (m.matches()) {
                int a = Integer.parseInt(m.group(1)), c = Integer.parseInt(m.group(3));
                return LocalDateTime.of(a > 31 ? a : c, Integer.parseInt(m.group(2)), a > 31 ? c : a, Integer.parseInt(m.group(4)),
                        Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6))).atZone(Z).toEpochSecond();
            }
        } catch (DateTimeException ignored) {
        }
        throw new Http(400, o("status", "false", "message", "Invalid date and time: " + s));
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            throw new Http(400, o("status", "false", "message", "Invalid number: " + s));
        }
    }

    static String address(Pt q) {
        String[] best = null;
        double bestKm = 0;
        for (List<String[]> l : stops.values())
            for (String[] s : l) {
                double k = km(q.lat(), q.lng(), Double.parseDouble(s[5]), Double.parseDouble(s[6]));
                if (best == null || k < bestKm) {
                    best = s;
                    bestKm = k;
                }
            }
        return best == null ? f6(q.lat()) + ", " + f6(q.lng()) : String.format(Locale.US, "%.1f km from %s, Bengaluru", bestKm, best[4]);
    }

    // ---- Google Directions ----

    static Raw directions(Map<String, String> p) {
        // Unlike the Google Directions API, origin and destination are read only as "lat,lng" (no
        // place names or addresses), and key, mode, waypoints and every other parameter are
        // ignored.
        double[] a = latLng(p.get("origin")), b = latLng(p.get("destination"));
        // The real API answers with a status such as NOT_FOUND or INVALID_REQUEST. Here an
        // unreadable point just gives an empty routes list, and no answer carries a status field
        // at all.
        if (a == null || b == null) return o("routes", List.of());
        StringBuilder line = new StringBuilder();
        long[] prev = {0, 0};
        for (double[] q : new double[][]{a, b})
            for (int i = 0; i < 2; i++) {
                long v = Math.round(q[i] * 1e5), dv = v - prev[i];
                prev[i] = v;
                for (dv = dv < 0 ? ~(dv << 1) : dv << 1; dv >= 0x20; dv >>= 5) line.append((char) ((0x20 | (dv & 0x1f)) + 63));
                line.append((char) (dv + 63));
            }
        // The single route holds one leg of one step, a straight line from origin to destination
        // that follows no roads. The real API also returns distances, durations, instructions and
        // an overview polyline.
        Raw step = o("polyline", o("points", line.toString()));
        return o("routes", List.of(o("legs", List.of(o("steps", List.of(step))))));
    }

    static double[] latLng(String s) {
        try {
            String[] f = s.split(",");
            return new double[]{Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    // A small generated avatar for user (<id>.png) and driver (d<id>.png) photos.
    static byte[] photo(String name) throws IOException {
        Matcher m = Pattern.compile("(d?)(\\w+)\\.png").matcher(name);
        if (!m.matches() || (m.group(1).isEmpty() ? !users.containsKey(m.group(2)) : !drivers.containsKey(m.group(2))))
            throw new Http(404, o("status", "False", "message", "No photo " + name));
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 255) / 255f, 0.45f, 0.8f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(30, 14, 36, 36);
        g.fillOval(14, 56, 68, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    static User byKey(String k) {
        return k == null ? null : users.values().stream().filter(u -> u.keys.contains(k)).findFirst().orElse(null);
    }

    static User byName(String n) {
        return n == null ? null : users.values().stream().filter(u -> u.name.equals(n.trim())).findFirst().orElse(null);
    }

    static Bus bus(String dev) {
        String d = dev == null ? "" : dev.replace("'", "").trim();
        return buses.values().stream().filter(b -> b.dev.equals(d)).findFirst().orElse(null);
    }

    static boolean sees(User u, Bus b) {
        return u.type.equals("2") || b.school.equals(u.id) || b.id.equals(u.bus);
    }

    static String quality(int sats) {
        return sats <= 3 ? "C" : sats <= 6 ? "D" : sats <= 9 ? "E" : "F";
    }

    static double km(double la1, double lo1, double la2, double lo2) {
        double dla = Math.toRadians(la2 - la1), dlo = Math.toRadians(lo2 - lo1);
        double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dlo / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String fmt(long t) {
        return DT.format(Instant.ofEpochSecond(t).atZone(Z));
    }

    static String f6(double v) {
        return String.format(Locale.US, "%.6f", v);
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    // JSON: o(key, value, ...) skips null values; Raw is inserted as is, lists become arrays, anything else a string.
    static Raw o(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] == null) continue;
            if (b.length() > 1) b.append(',');
            b.append(quote((String) kv[i])).append(':').append(json(kv[i + 1]));
        }
        return new Raw(b.append('}').toString());
    }

    static Raw arr(List<?> l) {
        return new Raw(json(l));
    }

    static String json(Object v) {
        if (v instanceof Raw r) return r.s();
        if (v instanceof List<?> l) return l.stream().map(StubServer::json).collect(Collectors.joining(",", "[", "]"));
        return quote(String.valueOf(v));
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 32) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
