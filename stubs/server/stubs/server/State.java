/*
 * Holds the backend's data in memory, loaded from /backend-seed.json on the class path with every
 * {base} replaced by the given base. Seeded catalog lists are indexed by their id field, and
 * seeded users get a fresh random auth token and have their listed accounts delivered at once.
 * Refused actions throw Fail carrying a reply state, and points or wallet changes that would go
 * below zero are refused. SMS codes are stored under mobile|purpose for 600 seconds, a resend
 * within the first 60 seconds is refused, and codes are printed to standard output and kept in
 * lastCodes instead of being sent to the phone. now() is shifted by clockOffset.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/* Test stand-in for the app's backend data: the in-memory state of BackendServer, seeded from /backend-seed.json. */
final class State {

    /** A refused action: the reply state (err, no_login, ok1, ...) and its message. */
    static final class Fail extends RuntimeException {
        final String state;

        Fail(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    static Fail err(String msg) {
        return new Fail("err", msg);
    }

    static final class User {
        String uid, username, password, mobile = "", realName = "", idcard = "", auth, tgid = "0", signDay = "", shareDay = "";
        int integral, signDays, cardfuli;
        long cents, lastClaim;
        final List<JsonObject> accounts = new ArrayList<>(), coupons = new ArrayList<>(), cards = new ArrayList<>(),
                orders = new ArrayList<>(), msgs = new ArrayList<>(), integralLog = new ArrayList<>(), goldLog = new ArrayList<>();
        final Set<String> collections = new LinkedHashSet<>(), rewarded = new HashSet<>(), warns = new HashSet<>();
    }

    final String base;
    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, JsonObject> games, products, accounts, listings, cards, coupons, containers;
    final List<JsonObject> feed = new ArrayList<>();
    private final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    long clockOffset;
    boolean liveShow;
    private int nextId = 10000;

    State(String base) throws IOException {
        this.base = base;
        try (InputStream in = State.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) throw new IOException("backend-seed.json not on the class path");
            seed = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base), JsonObject.class);
        }
        games = index("games", "gameid");
        products = index("products", "cid");
        accounts = index("accounts", "unid");
        listings = index("listings", "scid");
        cards = index("cards", "cardid");
        coupons = index("coupons", "coupon_id");
        containers = index("containers", "container_id");
        for (JsonObject a : accounts.values()) {
            String t = s(a, "cangettime");
            if (t.startsWith("+")) a.addProperty("cangettime", String.valueOf(now() + Long.parseLong(t.substring(1))));
            a.addProperty("status", "1");
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = s(o, "uid");
            u.username = s(o, "username");
            u.password = s(o, "password");
            u.mobile = s(o, "mobile");
            u.integral = n(o, "integral");
            u.cents = cents(s(o, "pingtaibi"));
            u.realName = s(o, "real_name");
            u.idcard = s(o, "idcard");
            u.auth = token();
            users.put(u.uid, u);
            if (o.has("accounts")) {
                for (JsonElement a : o.getAsJsonArray("accounts")) {
                    JsonObject acc = a.getAsJsonObject();
                    JsonObject p = products.get(s(acc, "cid"));
                    deliver(u, s(p, "c_type"), id(), s(p, "gameid"), s(p, "cid"), s(acc, "username"), s(acc, "password"), s(acc, "servername"));
                }
            }
        }
    }

    private Map<String, JsonObject> index(String list, String key) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray(list)) m.put(s(e.getAsJsonObject(), key), e.getAsJsonObject());
        return m;
    }

    // ---- small helpers ----

    /** Puts key, value pairs (JsonElement, Number, Boolean or text) into o. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number x) o.addProperty(k, x);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int n(JsonObject o, String k) {
        return num(s(o, k));
    }

    static int num(String v) {
        try {
            return v.isEmpty() ? 0 : new BigDecimal(v).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long cents(String yuan) {
        try {
            return yuan.isEmpty() ? 0 : new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw err("金额格式不正确");
        }
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    String day(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(secs * 1000));
    }

    String date(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000));
    }

    String id() {
        return String.valueOf(++nextId);
    }

    String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    JsonObject obj(String key) {
        return seed.getAsJsonObject(key);
    }

    JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    JsonArray banners(String key) {
        return obj("banners").getAsJsonArray(key);
    }

    JsonObject game(String gameid) {
        JsonObject g = games.get(gameid);
        if (g == null) throw err("游戏不存在");
        return g;
    }

    /** The game a product id (cid) belongs to, or null. */
    JsonObject gameOfCid(String cid) {
        JsonObject p = products.get(cid);
        return p == null ? null : games.get(s(p, "gameid"));
    }

    /** The first product of a game: the cid its pages use. */
    String mainCid(String gameid) {
        for (JsonObject p : products.values()) if (s(p, "gameid").equals(gameid)) return s(p, "cid");
        return "";
    }

    // ---- users ----

    User find(String nameOrMobile) {
        for (User u : users.values())
            if (u.username.equals(nameOrMobile) || (!u.mobile.isEmpty() && u.mobile.equals(nameOrMobile))) return u;
        return null;
    }

    User session(String uid, String token) {
        return uid.equals(sessions.get(token)) ? users.get(uid) : null;
    }

    User create(String username, String password, String mobile, String tgid) {
        if (find(username) != null) throw err("用户名已存在");
        if (password.length() < 6 || password.length() > 20) throw err("密码需为6-20位");
        User u = new User();
        u.uid = id();
        u.username = username;
        u.password = password;
        u.mobile = mobile;
        u.auth = token();
        if (!tgid.isEmpty()) u.tgid = tgid;
        users.put(u.uid, u);
        return u;
    }

    void drop(User u) {
        sessions.values().removeIf(u.uid::equals);
    }

    /** Records an account handed to the user (my_usernum) and its delivery message (msg_kefumsg). */
    JsonObject deliver(User u, String type, String unid, String gameid, String cid, String username, String password, String servername) {
        JsonObject g = game(gameid);
        String now = String.valueOf(now());
        JsonObject a = obj("id", id(), "unid", unid, "type", type, "gameid", gameid, "cid", cid, "username", username, "password", password,
                "servername", servername.isEmpty() ? "全区全服" : servername, "xuhao", String.valueOf(u.accounts.size() + 1), "logtime", now);
        u.accounts.add(0, a);
        u.msgs.add(0, obj("id", id(), "uid", u.uid, "msgtitle", "账号发放通知", "msgcontent", "您获得的《" + s(g, "gamename") + "》账号已发放，请尽快登录修改密码。",
                "logtime", now, "page_type", "no_jump", "remark", obj("platname", s(g, "platname"), "gamename", s(g, "gamename"), "username", username, "password", password)));
        return a;
    }

    JsonObject ownAccount(User u, String unid) {
        for (JsonObject a : u.accounts) if (s(a, "unid").equals(unid)) return a;
        throw err("请选择您的游戏账号");
    }

    void points(User u, int delta, String remark) {
        if (u.integral + delta < 0) throw err("积分不足");
        u.integral += delta;
        u.integralLog.add(0, obj("add_time", String.valueOf(now()), "remark", remark, "amount", (delta > 0 ? "+" : "") + delta));
    }

    void wallet(User u, long deltaCents, String remark) {
        if (u.cents + deltaCents < 0) throw err("余额不足");
        u.cents += deltaCents;
        u.goldLog.add(0, obj("logtime", String.valueOf(now()), "remark", remark, "jiapingtaibi", yuan(deltaCents)));
    }

    // ---- SMS codes: kept per phone and purpose ----

    String sendCode(String mobile, String purpose) {
        String key = mobile + "|" + purpose;
        String[] old = codes.get(key);
        if (old != null && Long.parseLong(old[1]) - 540 > now()) throw err("验证码发送太频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, new String[]{code, String.valueOf(now() + 600)});
        lastCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " code " + code + " (" + purpose + ")");
        return code;
    }

    void checkCode(String mobile, String purpose, String code, boolean consume) {
        if (code.isEmpty()) throw err("请输入验证码");
        String[] c = codes.get(mobile + "|" + purpose);
        if (c == null || !c[0].equals(code)) throw err("验证码错误");
        if (Long.parseLong(c[1]) < now()) throw err("验证码已过期");
        if (consume) codes.remove(mobile + "|" + purpose);
    }
}
