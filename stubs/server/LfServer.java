/*
 * Stand-in for the app's server, which cannot be had: a small HTTP server (JDK only) serving every endpoint
 * that LFApi calls (paths in network/Url), with the data kept in memory. Replies are
 * {"code":200,"msg":"ok","obj":...} in the shapes of the app's entity beans; other codes mean failure.
 * Verification codes are not mailed but printed as "code for <email>: 123456".
 *   Run:   java stubs/server/LfServer.java [port, default 8188] [dataFile]   (listens on 127.0.0.1; with a
 *          data file the data is loaded from it and saved to it after every request)
 *   Tests: LfServer.start(port) ... LfServer.stop(); the app is pointed at it by the system property
 *          lf.server.url=http://127.0.0.1:<port>, set before Url is loaded.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class LfServer {
    private static final String IMAGES = "/lefu/upload/image/";
    /** Tables keyed by e-mail, uid, infoId, "email|address" and image name; every row is a flat string map. */
    private static final String[] TABLES = {"accounts", "users", "records", "devices", "images"};
    /** Reply fields per bean: '#' integer, '.' number, else string. */
    private static final String USER = "uid,email,userName,#sex,.heightCm,.targetWeightKg,#age,createTime,"
            + "#createTimeStampMs,headImage,#userType";
    private static final String RECORD = "#age,#bodyAge,#bodyType,#bodyScore,.boneKg,.bmi,.fat,.height,#impedance,"
            + ".obsLevel,.protein,#sex,timeStamp,uid,.metabolize,.muscleKg,.visceralfat,.watercontent,.nofatWeightKg,"
            + ".subFat,.standardWeightKg,.weightKg,scaleType,infoId";
    private static final String DEVICE = "name,address,uid,scaleType,createTime,email";

    private static final Map<String, Map<String, Map<String, String>>> db = new HashMap<>();
    /** Pending verification code per e-mail. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer server;
    private static File dataFile;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8188);
        if (args.length > 1) {
            dataFile = new File(args[1]);
            if (dataFile.exists()) load();
        }
        System.out.println("LfServer on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts an empty server on 127.0.0.1:port. */
    public static synchronized void start(int port) throws IOException {
        for (String t : TABLES) db.put(t, new LinkedHashMap<>());
        codes.clear();
        dataFile = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LfServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (LfServer.class) {
                Map<String, String> image = path.startsWith(IMAGES) ? db.get("images").get(path.substring(IMAGES.length())) : null;
                if (image != null) {
                    type = image.get("type");
                    out = Base64.getDecoder().decode(image.get("data"));
                } else {
                    String reply = route(path, params(ex, body), "http://" + ex.getRequestHeaders().getFirst("Host"));
                    if (reply == null) {
                        status = 404;
                        reply = reply(404, "not found", null);
                    }
                    if (dataFile != null) save();
                    out = reply.getBytes(UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = reply(500, String.valueOf(e), null).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Does the work of one endpoint; null for an unknown path. */
    private static String route(String path, Map<String, String> p, String base) {
        Map<String, Map<String, String>> accounts = db.get("accounts"), users = db.get("users"),
                records = db.get("records"), devices = db.get("devices");
        String email = p.get("email"), uid = p.get("uid"), now = String.valueOf(System.currentTimeMillis());
        Map<String, String> account = email == null ? null : accounts.get(email);
        switch (path) {
            case "/lefu/user/sendEmail": {
                boolean reset = "1".equals(p.get("type"));
                if (!reset && account != null) return reply(4001, "email already registered", null);
                if (reset && account == null) return reply(4002, "email not registered", null);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(email, code);
                System.out.println("code for " + email + ": " + code);
                return ok(null);
            }
            case "/lefu/user/registerUser":
                if (account != null) return reply(4001, "email already registered", null);
                if (!useCode(email, p.get("code"))) return reply(4037, "wrong verification code", null);
                accounts.put(email, row("email", email, "password", p.get("password"), "uid", uid));
                users.putIfAbsent(uid, row("uid", uid, "email", email, "userType", "1", "createTime", now,
                        "createTimeStampMs", now));
                return ok(null);
            case "/lefu/user/forgetPassword":
                if (account == null) return reply(4002, "email not registered", null);
                if (p.get("password") == null || !p.get("password").equals(p.get("confirmPassword"))) {
                    return reply(4003, "passwords differ", null);
                }
                if (!useCode(email, p.get("code"))) return reply(4037, "wrong verification code", null);
                account.put("password", p.get("password"));
                return ok(null);
            case "/lefu/user/login": {
                if (account == null || !account.get("password").equals(p.get("password"))) {
                    return reply(4005, "wrong email or password", null);
                }
                String main = account.get("uid");
                List<Map<String, String>> sons = users.values().stream()
                        .filter(u -> email.equals(u.get("email")) && !main.equals(u.get("uid"))).collect(Collectors.toList());
                return ok("{\"father\":" + json(users.get(main), USER) + ",\"son\":" + array(sons, USER) + "}");
            }
            case "/lefu/user/uploadUserinfo":
                for (Map<String, String> u : rows(p.get("data"))) {
                    u.putIfAbsent("createTime", u.get("timeStamp"));  // addMainUser sends timeStamp
                    u.put("createTimeStampMs", u.get("createTime"));
                    merge(users, u.get("uid"), u);
                }
                return ok(null);
            case "/lefu/user/createSubAccount":
                p.put("userType", "0");
                p.put("createTime", now);
                p.put("createTimeStampMs", now);
                merge(users, uid, p);
                return ok(null);
            case "/lefu/user/editUser":
                if (!users.containsKey(uid)) return reply(4004, "no such user", null);
                merge(users, uid, p);
                return ok(null);
            case "/lefu/user/deleteSubAccount":
                users.remove(uid);
                records.values().removeIf(r -> uid.equals(r.get("uid")));
                return ok(null);
            case "/lefu/upload/uploadImage": {
                if (p.get("file") == null) return reply(4006, "no file", null);
                String name = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                db.get("images").put(name, row("type", p.get("file.type"),
                        "data", Base64.getEncoder().encodeToString(p.get("file").getBytes(ISO_8859_1))));
                return ok(str(base + IMAGES + name));
            }
            case "/lefu/dataManager/uploadWeight":
                for (Map<String, String> r : rows(p.get("data"))) merge(records, r.get("infoId"), r);
                return ok(null);
            case "/lefu/dataManager/getSomatometryRecord":
                return ok("{\"list\":" + array(byTime(records, uid), RECORD) + "}");
            case "/lefu/dataManager/getWeightHistory":
                return ok(history(byTime(records, uid), (int) num(p.get("dateType"))));
            case "/lefu/weight/delWeight":
                for (Object id : (List<?>) new Json(p.get("data")).value()) records.remove(id);
                return ok(null);
            case "/lefu/userBalance/insertUserBalance":
                for (Map<String, String> d : rows(p.get("data"))) merge(devices, d.get("email") + "|" + d.get("address"), d);
                return ok(null);
            case "/lefu/userBalance/selectUserBalances":
                return ok(array(devices.values().stream().filter(d -> email.equals(d.get("email")))
                        .collect(Collectors.toList()), DEVICE));
            case "/lefu/userBalance/deleteUserBalance":
                return devices.remove(email + "|" + p.get("address")) != null ? ok(null) : reply(4004, "no such device", null);
            default:
                return null;
        }
    }

    /**
     * Averages of weight, BMI, fat, water and muscle per day (0), week (1, Monday-based ISO week), month (2) or
     * year (3), oldest first. date is the day-of-month, week, month or year number; createTime is the first
     * measurement's local time "yyyy-MM-dd HH:mm:ss".
     */
    private static String history(List<Map<String, String>> list, int dateType) {
        String[] in = {"weightKg", "bmi", "fat", "watercontent", "muscleKg"}, out = {"weightKg", "bmi", "fat", "waterContent", "muscle"};
        int type = dateType >= 1 && dateType <= 3 ? dateType : 0;
        Map<String, double[]> groups = new LinkedHashMap<>();  // {first time, date, count, sums...}
        for (Map<String, String> r : list) {
            Calendar c = Calendar.getInstance();
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.setMinimalDaysInFirstWeek(4);
            c.setTimeInMillis((long) num(r.get("timeStamp")));
            int[] date = {c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.WEEK_OF_YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)};
            String key = (type == 1 ? c.getWeekYear() : c.get(Calendar.YEAR)) + "-"
                    + (type == 0 ? c.get(Calendar.DAY_OF_YEAR) : type == 3 ? 0 : date[type]);
            double[] g = groups.computeIfAbsent(key, k -> new double[]{c.getTimeInMillis(), date[type], 0, 0, 0, 0, 0, 0});
            g[2]++;
            for (int i = 0; i < in.length; i++) g[3 + i] += num(r.get(in[i]));
        }
        StringJoiner a = new StringJoiner(",", "[", "]");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (double[] g : groups.values()) {
            StringJoiner o = new StringJoiner(",", "{", "}");
            for (int i = 0; i < out.length; i++) o.add(str(out[i]) + ":" + g[3 + i] / g[2]);
            a.add(o.add("\"date\":" + (int) g[1]).add("\"createTime\":" + str(f.format(new Date((long) g[0])))).toString());
        }
        return a.toString();
    }

    private static List<Map<String, String>> byTime(Map<String, Map<String, String>> records, String uid) {
        return records.values().stream().filter(r -> r.get("uid") != null && r.get("uid").equals(uid))
                .sorted(Comparator.comparingDouble(r -> num(r.get("timeStamp")))).collect(Collectors.toList());
    }

    /** Takes the pending code of email if it equals code. */
    private static boolean useCode(String email, String code) {
        if (code == null || !code.equals(codes.get(email))) return false;
        codes.remove(email);
        return true;
    }

    /** Copies the non-null values of values into the row stored under key, creating it if needed. */
    private static void merge(Map<String, Map<String, String>> table, String key, Map<String, String> values) {
        Map<String, String> row = table.computeIfAbsent(key, k -> new LinkedHashMap<>());
        values.forEach((k, v) -> {
            if (v != null) row.put(k, v);
        });
    }

    private static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        return row;
    }

    /** The objects of a JSON array as flat string maps. */
    private static List<Map<String, String>> rows(String json) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Object o : (List<?>) new Json(json).value()) list.add(strings(o));
        return list;
    }

    private static Map<String, String> strings(Object object) {
        Map<String, String> row = new LinkedHashMap<>();
        ((Map<?, ?>) object).forEach((k, v) -> {
            if (v != null) row.put((String) k, v.toString());
        });
        return row;
    }

    /** Form fields of the query and the body (urlencoded or multipart; a file part gives name and name.type). */
    private static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String query = ex.getRequestURI().getRawQuery(), form = query == null ? "" : query + "&";
        if (type.startsWith("multipart/form-data")) {
            for (String part : new String(body, ISO_8859_1).split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), value = part.substring(h + 4, part.length() - 2);
                String name = between(head, "name=\"", "\"");
                if (head.contains("filename=")) {
                    String partType = between(head, "Content-Type: ", "\r\n");
                    p.put(name + ".type", partType != null ? partType : "application/octet-stream");
                    p.put(name, value);
                } else {
                    p.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else {
            form += new String(body, UTF_8);
        }
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) return null;
        int j = s.indexOf(to, i + from.length());
        return s.substring(i + from.length(), j < 0 ? s.length() : j);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String ok(String obj) {
        return reply(200, "ok", obj);
    }

    private static String reply(int code, String msg, String obj) {
        return "{\"code\":" + code + ",\"msg\":" + str(msg) + ",\"obj\":" + obj + "}";
    }

    private static String array(List<Map<String, String>> rows, String fields) {
        StringJoiner a = new StringJoiner(",", "[", "]");
        for (Map<String, String> row : rows) a.add(json(row, fields));
        return a.toString();
    }

    /** The row as a JSON object with the given fields (see USER); a missing number is 0. */
    private static String json(Map<String, String> row, String fields) {
        if (row == null) return "null";
        StringJoiner o = new StringJoiner(",", "{", "}");
        for (String f : fields.split(",")) {
            char t = f.charAt(0);
            String key = t == '#' || t == '.' ? f.substring(1) : f, v = row.get(key);
            o.add(str(key) + ":" + (t == '#' ? String.valueOf((long) num(v)) : t == '.' ? String.valueOf(num(v)) : str(v)));
        }
        return o.toString();
    }

    private static double num(String v) {
        try {
            double d = Double.parseDouble(v);
            return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** Saves every table as {"table":{"key":{row},...},...}. */
    private static void save() throws IOException {
        StringJoiner all = new StringJoiner(",", "{", "}");
        for (String t : TABLES) {
            StringJoiner table = new StringJoiner(",", "{", "}");
            db.get(t).forEach((key, row) -> {
                StringJoiner o = new StringJoiner(",", "{", "}");
                row.forEach((k, v) -> o.add(str(k) + ":" + str(v)));
                table.add(str(key) + ":" + o);
            });
            all.add(str(t) + ":" + table);
        }
        Files.write(dataFile.toPath(), all.toString().getBytes(UTF_8));
    }

    private static void load() throws IOException {
        Map<?, ?> all = (Map<?, ?>) new Json(new String(Files.readAllBytes(dataFile.toPath()), UTF_8)).value();
        for (String t : TABLES) {
            Map<?, ?> table = (Map<?, ?>) all.get(t);
            if (table != null) table.forEach((key, row) -> db.get(t).put((String) key, strings(row)));
        }
    }

    /** A small JSON reader: objects become maps, arrays lists, strings strings; numbers and true/false stay text. */
    private static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == (c == '{' ? '}' : ']')) {
                    i++;
                } else {
                    do {
                        if (c == '{') {
                            String key = (String) value();
                            skip();
                            i++;  // ':'
                            map.put(key, value());
                        } else {
                            list.add(value());
                        }
                        skip();
                    } while (s.charAt(i++) == ',');
                }
                return c == '{' ? map : list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                while ((c = s.charAt(++i)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(++i);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if ("bfnrt".indexOf(c) >= 0) {
                            c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                        }
                    }
                    b.append(c);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String literal = s.substring(start, i);
            return literal.equals("null") ? null : literal;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
