/*
 * Runs an in-process HTTP backend whose whole state lives in static fields. start() binds a free
 * port and records base, then loads data.json through absolute(), which needs base to be set
 * first; it also clears the per-run maps and lists and reloads feedback. Each request goes through
 * handle(), which collapses repeated slashes and answers /media/ and /source/ directly. Any other
 * request has its parameters gathered, then api() runs while holding the class lock, the same
 * monitor the synchronized test methods use. api() matches the exact path and returns null for an
 * unknown one, which handle() sends as 404; a thrown exception becomes a 500 carrying its text.
 * The listing endpoints share page(), and the audio search compares the uploaded WAV's estimated
 * pitch with each song's pitch field.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend API (not served): an HTTP server on 127.0.0.1 over the data in
 * stubs/stub/backend/data.json (read from the working directory). Replies use the app's envelope
 * {"code":"0","msg","data","rows","total"}; a refused request gets another code and a msg (code
 * "401" for an unknown token). Parameter names are matched without case or underscores, so
 * "page_index" and "pageIndex" are one name; the token comes from the "token" header or parameter.
 * Relative links in the data ("/media/...", "/source/...") are served here, so nothing leaves the
 * machine. start() sets the system property "okhttputils.host" that points the OkHttpUtils
 * stand-in here. A static method marked "test" below is for tests only.
 */
public class ApiServer {

    private static HttpServer server;
    private static String base;
    private static JsonObject db;
    private static final Map<String, JsonObject> users = new HashMap<>(); // token -> user
    private static final Map<String, JsonObject> functions = new HashMap<>(); // token -> "cube" function
    private static final Map<String, Integer> devices = new HashMap<>(); // device number -> registrations
    private static final List<JsonObject> orders = new ArrayList<>();
    private static final List<JsonElement> feedback = new ArrayList<>(); // newest first
    private static int seq;

    /** Returns a handle only for callers that keep one; every member is static. */
    public static synchronized ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        db = absolute(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/stub/backend/data.json")), UTF_8))).getAsJsonObject();
        users.clear();
        functions.clear();
        devices.clear();
        orders.clear();
        feedback.clear();
        db.getAsJsonArray("feedback").forEach(feedback::add);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.setProperty("okhttputils.host", base);
        return new ApiServer();
    }

    /** Requests still go to this machine, where nothing answers until start() runs again. */
    public static synchronized void stop() {
        server.stop(0);
    }

    /** test: configures an ad for an adsense code, shown through the given platform. */
    public static synchronized void setAd(String adsenseCode, String platform) {
        JsonObject ad = new JsonObject();
        ad.addProperty("adPlatform", platform);
        ad.addProperty("adAppId", "stub-app");
        ad.addProperty("adCodeId", adsenseCode);
        ad.addProperty("adPosition", "1");
        db.getAsJsonObject("ads").add(adsenseCode, ad);
    }

    /** test: the only way a user becomes a member, for 30 days. */
    public static synchronized void makeMember(String token) {
        users.get(token).addProperty("userType", "1");
        users.get(token).addProperty("endDate", time(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
    }

    /** test: the only way an order becomes paid. */
    public static synchronized void markPaid(String outTradeNo) {
        for (JsonObject o : orders) {
            if (o.get("outTradeNo").getAsString().equals(outTradeNo)) {
                o.addProperty("paid", true);
                o.addProperty("payTime", time(System.currentTimeMillis()));
            }
        }
    }

    /** test: how many devices registered. */
    public static synchronized int deviceCount() {
        return devices.size();
    }

    /** test: whether the token belongs to a user. */
    public static synchronized boolean knows(String token) {
        return users.containsKey(token);
    }

    /** test: how often the token's user used the "cube" function. */
    public static synchronized int used(String token) {
        return functions.containsKey(token) ? functions.get(token).get("useNum").getAsInt() : 0;
    }

    /** test: the newest order's trade number, or null. */
    public static synchronized String lastOrder() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).get("outTradeNo").getAsString();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // the raw form: a path starting "//" would otherwise be read as a host
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
            if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/source/")) { // a song's source link: redirects to its audio
                String id = path.substring(8);
                if (find(songs(), r -> str(r, "videoId").equals(id)) == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    ex.getResponseHeaders().set("Location", base + "/media/" + id + ".wav");
                    send(ex, 302, "text/plain", new byte[0]);
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            params(ex, p, files);
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) token = p.getOrDefault("token", "");
            JsonObject reply;
            synchronized (ApiServer.class) {
                reply = api(path, p, files, token);
            }
            send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8", String.valueOf(reply).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static JsonObject api(String path, Map<String, String> p, Map<String, byte[]> files, String token) {
        JsonObject user = users.get(token);
        switch (path) {
            case "/api/config/list": { // the first row for the keyword
                JsonArray rows = new JsonArray();
                JsonElement row = find(db.getAsJsonArray("config"), r -> str(r, "keyword").equals(p.get("keyword")));
                if (row != null) rows.add(row);
                return ok("data", rows);
            }
            case "/api/ad/platform":
                return ok("data", db.getAsJsonObject("ads").get(p.getOrDefault("adsensecode", "")));
            case "/api/device/add": {
                String device = p.getOrDefault("deviceno", "");
                devices.merge(device, 1, Integer::sum);
                return ok("data", obj("deviceNo", device, "count", devices.get(device)));
            }
            case "/api/login": { // a new user, not a member
                String newToken = UUID.randomUUID().toString().replace("-", "");
                users.put(newToken, obj("userName", "用户" + (1000 + ++seq), "avatar", "", "userType", "0", "endDate", ""));
                return ok("data", obj("token", newToken));
            }
            case "/api/user/get":
                return user == null ? refused() : ok("data", user);
            case "/api/user/logoff":
                if (user == null) return refused();
                users.remove(token);
                functions.remove(token);
                return ok("data", null);
            case "/api/user/function/get":
                if (user == null) return refused();
                if (!"cube".equals(p.get("productcode"))) return fail("无此功能");
                return ok("data", functions.computeIfAbsent(token,
                        t -> obj("id", ++seq, "maxNum", db.get("trialCount").getAsInt(), "useNum", 0)));
            case "/api/user/function/edit": {
                if (user == null) return refused();
                JsonObject f = functions.get(token);
                if (f == null || !f.get("id").getAsString().equals(p.get("funcid"))) return fail("无此功能");
                f.addProperty("useNum", f.get("useNum").getAsInt() + Integer.parseInt(p.getOrDefault("usenum", "1")));
                return ok("data", f);
            }
            case "/api/video/list": {
                JsonArray all = new JsonArray();
                all.addAll(songs());
                all.addAll(db.getAsJsonArray("videos"));
                return page(all, r -> str(r, "categoryId").equals(p.get("categoryid")), p);
            }
            case "/api/music/search": {
                String key = p.getOrDefault("keyword", "");
                return page(songs(), r -> str(r, "title").contains(key) || str(r, "keywords").contains(key), p);
            }
            case "/api/music/musicanlysis":
                return files.containsKey("file") ? analyse(pitch(files.get("file"))) : fail("请上传音频文件");
            case "/api/ad/codeList":
                return ok("data", db.getAsJsonObject("adCodes").get(p.getOrDefault("code", "")));
            case "/api/product/list":
                return ok("data", db.getAsJsonArray("products"));
            case "/api/order/add": { // kept unpaid
                if (user == null) return refused();
                JsonElement product = find(db.getAsJsonArray("products"), r -> str(r, "productId").equals(p.get("productid")));
                if (product == null) return fail("商品不存在");
                seq++;
                JsonObject order = obj("outTradeNo", "T" + System.currentTimeMillis() + seq, "prepayid", "P" + seq,
                        "productName", str(product, "name"), "userName", user.get("userName").getAsString(), "paid", false);
                orders.add(order);
                return ok("data", order);
            }
            case "/api/order/succList": {
                JsonArray paid = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) paid.add(orders.get(i));
                return page(paid, r -> r.getAsJsonObject().get("paid").getAsBoolean(), p);
            }
            case "/api/order/notify": { // answers the paid state, marks nothing
                JsonElement order = find(gsonArray(orders), r -> str(r, "prepayid").equals(p.get("prepayid")));
                return order == null ? fail("订单不存在") : ok("data", order);
            }
            case "/api/feedback/add": {
                String opinion = p.getOrDefault("opinion", "").trim();
                if (opinion.isEmpty()) return fail("请输入您的意见");
                feedback.add(0, obj("phone", p.getOrDefault("phone", ""), "opinion", opinion, "reply", "",
                        "createTime", time(System.currentTimeMillis())));
                return ok("data", null);
            }
            case "/api/feedback/get":
                return page(gsonArray(feedback), r -> true, p);
            default:
                return null;
        }
    }

    /** Rows {song, singer} of the songs within 5% of the pitch, nearest first. */
    private static JsonObject analyse(double hz) {
        List<JsonElement> near = new ArrayList<>();
        songs().forEach(s -> {
            if (Math.abs(num(s, "pitch") - hz) <= 0.05 * num(s, "pitch")) near.add(s);
        });
        near.sort(Comparator.comparingDouble(s -> Math.abs(num(s, "pitch") - hz)));
        JsonArray rows = new JsonArray();
        for (JsonElement s : near) rows.add(obj("song", str(s, "title"), "singer", str(s, "keywords")));
        return ok("rows", rows);
    }

    /**
     * The dominant pitch (Hz) of a 16-bit PCM WAV, by autocorrelation of up to 16384 samples of the
     * first channel taken from the middle; 0 for silence or a sound with no period.
     */
    static double pitch(byte[] wav) {
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = 16000, channels = 1, pos = 12, start = 0, count = 0;
        while (pos + 8 <= wav.length) {
            String id = new String(wav, pos, 4, ISO_8859_1);
            int size = b.getInt(pos + 4), rest = wav.length - pos - 8;
            if (id.equals("fmt ")) {
                channels = b.getShort(pos + 10);
                rate = b.getInt(pos + 12);
            } else if (id.equals("data")) { // a size the recorder never filled in means "to the end"
                start = pos + 8;
                count = (size <= 0 || size > rest ? rest : size) / (2 * channels);
                break;
            }
            pos += 8 + size + (size & 1);
        }
        int n = Math.min(count, 16384), from = start + (count - n) / 2 * 2 * channels;
        double[] x = new double[n];
        for (int i = 0; i < n; i++) x[i] = b.getShort(from + i * 2 * channels);
        int minLag = Math.max(2, rate / 2000), maxLag = Math.min(rate / 50, n / 2);
        double[] r = new double[maxLag + 2];
        double best = 0;
        for (int lag = 0; lag <= maxLag + 1 && lag < n; lag++) {
            for (int i = 0; i + lag < n; i++) r[lag] += x[i] * x[i + lag];
            r[lag] /= n - lag;
            if (lag >= minLag && lag <= maxLag) best = Math.max(best, r[lag]);
        }
        if (n == 0 || r[0] < 100 || best < 0.3 * r[0]) return 0;
        for (int lag = minLag; lag <= maxLag; lag++) { // the first peak near the best one
            if (r[lag] >= 0.9 * best && r[lag] > r[lag - 1] && r[lag] >= r[lag + 1]) {
                double shift = 0.5 * (r[lag - 1] - r[lag + 1]) / (r[lag - 1] - 2 * r[lag] + r[lag + 1]);
                return rate / (lag + shift);
            }
        }
        return 0;
    }

    /** /media/{song id}.wav: a second of the song's pitch; *.png: a cover; pages from the data. */
    private static void media(HttpExchange ex, String name) throws IOException {
        String id = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        JsonElement song = find(songs(), r -> str(r, "videoId").equals(id));
        if (name.endsWith(".wav") && song != null) {
            send(ex, 200, "audio/wav", wav(num(song, "pitch"), 16000, 16000));
        } else if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int[] colour = new int[64 * 64];
            Arrays.fill(colour, name.hashCode() & 0xFFFFFF);
            img.setRGB(0, 0, 64, 64, colour, 0, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (db.getAsJsonObject("pages").has(name)) {
            send(ex, 200, "text/html; charset=utf-8", db.getAsJsonObject("pages").get(name).getAsString().getBytes(UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** A mono 16-bit PCM WAV of a sine tone. */
    static byte[] wav(double hz, int rate, int samples) {
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(ISO_8859_1)).putInt(2 * samples);
        for (int i = 0; i < samples; i++) b.putShort((short) (12000 * Math.sin(2 * Math.PI * hz * i / rate)));
        return b.array();
    }

    /** Query, form and multipart parameters (names lower-cased, without "_"); uploaded files by name. */
    private static void params(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), p);
        if (!type.startsWith("multipart/form-data")) {
            form(new String(body, UTF_8), p);
            return;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) files.put(name.group(1), value);
            else p.put(key(name.group(1)), new String(value, UTF_8));
        }
    }

    private static void form(String s, Map<String, String> p) {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(key(URLDecoder.decode(kv.substring(0, i), UTF_8)), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static String key(String name) {
        return name.replace("_", "").toLowerCase();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The rows that pass, paged by pageIndex (from 1) and pageSize, with their total. */
    private static JsonObject page(JsonArray all, Predicate<JsonElement> keep, Map<String, String> p) {
        List<JsonElement> rows = new ArrayList<>();
        all.forEach(r -> {
            if (keep.test(r)) rows.add(r);
        });
        int size = Integer.parseInt(p.getOrDefault("pagesize", "10"));
        int from = Math.min(rows.size(), (Integer.parseInt(p.getOrDefault("pageindex", "1")) - 1) * size);
        JsonObject reply = ok("rows", gsonArray(rows.subList(from, Math.min(rows.size(), from + size))));
        reply.addProperty("total", String.valueOf(rows.size()));
        return reply;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject reply = obj("code", "0", "msg", "操作成功");
        reply.add(key, value == null ? JsonNull.INSTANCE : value);
        return reply;
    }

    private static JsonObject fail(String msg) {
        return obj("code", "1", "msg", msg);
    }

    private static JsonObject refused() {
        return obj("code", "401", "msg", "登录已失效，请重新登录");
    }

    /** An object from name, value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray gsonArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonArray songs() {
        return db.getAsJsonArray("songs");
    }

    private static JsonElement find(JsonArray rows, Predicate<JsonElement> test) {
        for (JsonElement r : rows) if (test.test(r)) return r;
        return null;
    }

    private static String str(JsonElement row, String name) {
        JsonElement v = row.getAsJsonObject().get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static double num(JsonElement row, String name) {
        return row.getAsJsonObject().get(name).getAsDouble();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Makes the data's relative links ("/...") point at this server. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absolute(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }
}
