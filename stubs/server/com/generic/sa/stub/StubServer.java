package com.generic.sa.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A stand-in for the app's back end: the market API (download control and CPS link per channel)
 * and the account, game, card, coupon and topic API.
 * Everything lives in memory (users, tokens, SMS codes, points, coupon and card claims); the
 * catalogue is read from stubs/server/data.json at start. It is meant for tests and local runs.
 * The SMS service is not rebuilt: the code it "sends" is printed on its console
 * (and can be read back with {@link #lastCode(String)}).
 */
public final class StubServer {
    static final String DATA_FILE = "stubs/server/data.json";
    static final int NEW_USER_POINTS = 100;
    static final int APK_SIZE = 65536;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Thrown by handlers to answer {"code":400,"msg":...}. */
    @SuppressWarnings("serial")
    private static final class Refused extends RuntimeException {
        Refused(String msg) { super(msg, null, false, false); }
    }

    private static final class User {
        String username, password, nickname, mobile, icon = "", realName = "", idcard = "";
        int integral;
    }

    private final HttpServer http;
    private final ExecutorService executor;

    // catalogue (read-only after start)
    private final JsonObject data;
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> details = new HashMap<>();
    private final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();

    // live state
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // token -> username
    private final Map<String, String> codes = new HashMap<>();           // mobile -> last code
    private final Map<String, Integer> couponTaken = new HashMap<>();    // couponId -> getCount
    private final Map<String, Integer> cardStock = new HashMap<>();      // cardid -> cardkucun
    private final Set<String> claims = new HashSet<>();                  // "coupon|id|user", "card|id|user"

    private StubServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("games")) games.put(e.getAsJsonObject().get("gameid").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("details")) details.put(e.getAsJsonObject().get("gameid").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            String id = c.get("couponId").getAsString();
            coupons.put(id, c);
            couponTaken.put(id, c.get("getCount").getAsInt());
        }
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            String id = c.get("cardid").getAsString();
            cards.put(id, c);
            cardStock.put(id, c.get("cardkucun").getAsInt());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with data from stubs/server/data.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, Path.of(System.getProperty("stub.data", DATA_FILE)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); executor.shutdownNow(); }

    /** The last SMS code "sent" to this mobile, or null. */
    public synchronized String lastCode(String mobile) { return codes.get(mobile); }

    public static void main(String[] a) {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("[stub-server] listening on " + s.url());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            if (path.startsWith("/download/") && path.endsWith(".apk")) {
                download(ex, path.substring("/download/".length(), path.length() - ".apk".length()));
                return;
            }
            Map<String, String> p = params(ex);
            if (path.equals("/api/channel/api.php")) {
                market(ex, p);
                return;
            }
            try {
                JsonElement out = switch (path) {
                    case "/user/sendCode" -> sendCode(p);
                    case "/user/register" -> register(p);
                    case "/user/login" -> login(p);
                    case "/user/info" -> userInfo(user(p));
                    case "/user/modifyPassword" -> modifyPassword(p);
                    case "/user/realName" -> realName(p);
                    case "/user/delete" -> deleteUser(p);
                    case "/game/list" -> gameList(intParam(p, "type", 0));
                    case "/game/search" -> search(str(p, "keyword"));
                    case "/game/detail" -> detail(intParam(p, "gameid", -1));
                    case "/game/exchange" -> exchange(p);
                    case "/coupon/list" -> couponList(intParam(p, "gameid", -1));
                    case "/coupon/claim" -> claimCoupon(p);
                    case "/card/center" -> cardCenter();
                    case "/card/list" -> cardList(intParam(p, "gameid", -1));
                    case "/card/claim" -> claimCard(p);
                    case "/home/slider" -> data.get("sliders");
                    case "/topic/slider" -> data.get("gygSliders");
                    case "/topic/groups" -> groups(intParam(p, "category", 0));
                    default -> null;
                };
                if (out == null) {
                    text(ex, 404, "not found: " + path);
                    return;
                }
                String msg = switch (path) {
                    case "/game/exchange" -> "兑换成功";
                    case "/coupon/claim", "/card/claim" -> "领取成功";
                    default -> "成功";
                };
                json(ex, 200, msg, out);
            } catch (Refused r) {
                json(ex, 400, r.getMessage(), JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                e.printStackTrace();
                json(ex, 500, "服务器错误", JsonNull.INSTANCE);
            }
        }
    }

    // ---------------------------------------------------------------- account

    private synchronized JsonElement sendCode(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!mobile.matches("\\d{11}")) throw new Refused("手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(mobile, code);
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
        return JsonNull.INSTANCE;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new Refused("验证码错误");
    }

    private synchronized JsonElement register(Map<String, String> p) {
        String mobile = str(p, "mobile"), password = str(p, "password");
        if (!mobile.matches("\\d{11}")) throw new Refused("手机号格式不正确");
        if (password.isEmpty()) throw new Refused("请输入密码");
        checkCode(mobile, str(p, "code"));
        if (users.containsKey(mobile)) throw new Refused("该账号已注册");
        User u = new User();
        u.username = u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.integral = NEW_USER_POINTS;
        users.put(mobile, u);
        return account(u);
    }

    private synchronized JsonElement login(Map<String, String> p) {
        User u = users.get(str(p, "username"));
        if (u == null || !u.password.equals(str(p, "password"))) throw new Refused("用户名或密码错误");
        return account(u);
    }

    private JsonObject account(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.username);
        JsonObject o = new JsonObject();
        o.addProperty("username", u.username);
        o.addProperty("token", token);
        return o;
    }

    /** The user the request's token belongs to; refuses with "请先登录" otherwise. */
    private synchronized User user(Map<String, String> p) {
        String name = tokens.get(str(p, "token"));
        User u = name == null ? null : users.get(name);
        if (u == null) throw new Refused("请先登录");
        return u;
    }

    private synchronized JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("username", u.username);
        o.addProperty("user_nickname", u.nickname);
        o.addProperty("mobile", u.mobile);
        o.addProperty("integral", u.integral);
        o.addProperty("user_icon", u.icon);
        o.addProperty("real_name", u.realName);
        o.addProperty("idcard", u.idcard);
        return o;
    }

    private synchronized JsonElement modifyPassword(Map<String, String> p) {
        String mobile = str(p, "mobile"), password = str(p, "password");
        checkCode(mobile, str(p, "code"));
        User u = users.get(mobile);
        if (u == null) throw new Refused("该账号不存在");
        if (password.isEmpty()) throw new Refused("请输入密码");
        u.password = password;
        return JsonNull.INSTANCE;
    }

    private synchronized JsonElement realName(Map<String, String> p) {
        User u = user(p);
        String name = str(p, "real_name").trim(), idcard = str(p, "idcard").trim();
        if (name.isEmpty() || idcard.isEmpty()) throw new Refused("请填写姓名和身份证号");
        u.realName = name; u.idcard = idcard;
        return JsonNull.INSTANCE;
    }

    private synchronized JsonElement deleteUser(Map<String, String> p) {
        User u = user(p);
        if (!u.password.equals(str(p, "password"))) throw new Refused("密码错误");
        users.remove(u.username);
        tokens.values().removeIf(u.username::equals);
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- games

    private JsonArray gameList(int type) {
        JsonArray a = new JsonArray();
        for (JsonObject g : games.values()) if (type == 0 || g.get("typeId").getAsInt() == type) a.add(g);
        return a;
    }

    private JsonArray search(String keyword) {
        String k = keyword.trim().toLowerCase();
        JsonArray a = new JsonArray();
        for (JsonObject g : games.values()) if (g.get("gamename").getAsString().toLowerCase().contains(k)) a.add(g);
        return a;
    }

    private JsonObject detail(int gameid) {
        JsonObject d = details.get(gameid);
        if (d == null) throw new Refused("游戏不存在");
        return d;
    }

    private synchronized JsonElement exchange(Map<String, String> p) {
        User u = user(p);
        JsonObject g = games.get(intParam(p, "gameid", -1));
        if (g == null) throw new Refused("游戏不存在");
        int price = g.get("integral").getAsInt();
        if (u.integral < price) throw new Refused("积分不足");
        u.integral -= price;
        return userInfo(u);
    }

    // ---------------------------------------------------------------- coupons and cards

    private synchronized JsonArray couponList(int gameid) {
        JsonArray a = new JsonArray();
        for (JsonObject c : coupons.values()) {
            if (c.get("gameid").getAsInt() != gameid) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("getCount", String.valueOf(couponTaken.get(c.get("couponId").getAsString())));
            a.add(o);
        }
        return a;
    }

    private synchronized JsonElement claimCoupon(Map<String, String> p) {
        User u = user(p);
        String id = str(p, "couponId");
        JsonObject c = coupons.get(id);
        if (c == null) throw new Refused("优惠券不存在");
        if (claims.contains("coupon|" + id + "|" + u.username)) throw new Refused("已领取过该优惠券");
        if (couponTaken.get(id) >= c.get("totalCount").getAsInt()) throw new Refused("优惠券已领完");
        claims.add("coupon|" + id + "|" + u.username);
        couponTaken.merge(id, 1, Integer::sum);
        return JsonNull.INSTANCE;
    }

    private synchronized JsonObject cardCenter() {
        JsonObject src = data.getAsJsonObject("cardCenter"), out = new JsonObject();
        for (String list : new String[] {"newList", "hotList", "list"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : src.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                int gameid = o.get("gameid").getAsInt(), stock = 0, packs = 0;
                for (JsonObject c : cards.values())
                    if (c.get("gameid").getAsInt() == gameid) { stock += cardStock.get(c.get("cardid").getAsString()); packs++; }
                if (packs > 0) o.addProperty("cardkucun", stock); // live total of the game's packs
                a.add(o);
            }
            out.add(list, a);
        }
        return out;
    }

    private synchronized JsonArray cardList(int gameid) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cards.values()) {
            if (c.get("gameid").getAsInt() != gameid) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("cardkucun", cardStock.get(c.get("cardid").getAsString()));
            a.add(o);
        }
        return a;
    }

    private synchronized JsonElement claimCard(Map<String, String> p) {
        User u = user(p);
        String id = str(p, "cardid");
        JsonObject c = cards.get(id);
        if (c == null) throw new Refused("礼包不存在");
        if (claims.contains("card|" + id + "|" + u.username)) throw new Refused("已领取过该礼包");
        if (cardStock.get(id) <= 0) throw new Refused("礼包已领完");
        claims.add("card|" + id + "|" + u.username);
        int left = cardStock.merge(id, -1, Integer::sum);
        return GSON.toJsonTree("GIFT-" + id + "-" + (c.get("cardkucun").getAsInt() - left)); // n-th code handed out
    }

    // ---------------------------------------------------------------- topics, market, download

    private JsonArray groups(int category) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (category == 0 ? g.get("hot").getAsInt() == 1 : g.get("category").getAsInt() == category) a.add(g);
        }
        return a;
    }

    private void market(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject market = data.getAsJsonObject("market");
        String api = str(p, "api"), channel = str(p, "channel");
        JsonObject answers = market.has(channel) ? market.getAsJsonObject(channel) : market.getAsJsonObject("default");
        if (!answers.has(api)) answers = market.getAsJsonObject("default");
        if (!answers.has(api)) {
            text(ex, 400, "unknown api: " + api);
            return;
        }
        text(ex, 200, answers.get(api).getAsString());
    }

    private void download(HttpExchange ex, String id) throws IOException {
        int gameid = id.matches("\\d{1,9}") ? Integer.parseInt(id) : -1;
        if (!games.containsKey(gameid)) {
            text(ex, 404, "no such game");
            return;
        }
        send(ex, 200, "application/vnd.android.package-archive", apkBytes(gameid));
    }

    /** The deterministic body served for /download/&lt;gameid&gt;.apk. */
    static byte[] apkBytes(int gameid) {
        byte[] b = new byte[APK_SIZE];
        long x = 0x9E3779B97F4A7C15L ^ gameid;
        for (int i = 0; i < b.length; i++) {
            x = x * 6364136223846793005L + 1442695040888963407L;
            b[i] = (byte) (x >>> 56);
        }
        System.arraycopy(new byte[] {'P', 'K', 3, 4}, 0, b, 0, 4); // looks like a zip
        return b;
    }

    // ---------------------------------------------------------------- helpers

    /** Query string and urlencoded form body, UTF-8; body values win over query values. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = in.readAllBytes();
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded")))
                parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String str(Map<String, String> p, String name) { return p.getOrDefault(name, ""); }

    private static int intParam(Map<String, String> p, String name, int def) {
        String v = p.get(name);
        if (v == null || v.isBlank()) return def;
        if (!v.trim().matches("-?\\d{1,9}")) throw new Refused("参数错误: " + name);
        return Integer.parseInt(v.trim());
    }

    /** Writes the envelope {"code":..,"msg":..,"data":..} (always HTTP 200). */
    private static void json(HttpExchange ex, int code, String msg, JsonElement payload) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", payload == null ? JsonNull.INSTANCE : payload);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange ex, int status, String s) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
