package stubs.server;

import static stubs.server.State.err;
import static stubs.server.State.n;
import static stubs.server.State.num;
import static stubs.server.State.obj;
import static stubs.server.State.put;
import static stubs.server.State.s;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import stubs.server.State.Fail;
import stubs.server.State.User;

/*
 * Stand-in for the app's backend, which cannot be had here: the trade API (form POSTs to /index.php/APP), the update
 * check and APK, the H5 pages, images and the live config of com.live.lib.LiveActivity. Loopback only, in-memory state
 * seeded from /backend-seed.json. Used by tests and by the start command (main).
 */
public class BackendServer {

    static final String SIGN_SECRET = "onegametrade-sign";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Every /img/ path is answered with these same bytes, whatever image name is asked for.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");

    private interface Handler {
        Object run(Req r);
    }

    private record Reply(String msg, JsonElement data) {
    }

    private final Map<String, Handler> api = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private State st;
    private byte[] apk;
    private String apkMd5;
    private final Map<String, Map<String, String>> last = new HashMap<>();

    public BackendServer() {
        account();
        tasks();
        lists();
        details();
        coupons();
    }

    // ---- lifecycle and test hooks ----

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        st = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        String file = System.getProperty("onegametrade.apk_file", "");
        // Unless the onegametrade.apk_file property names a readable file, the update package is
        // this short text. The update check still announces it with its MD5, but it cannot be
        // installed.
        apk = !file.isEmpty() && Files.isRegularFile(Path.of(file)) ? Files.readAllBytes(Path.of(file))
                : "onegametrade update package".getBytes(StandardCharsets.UTF_8);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return st.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone (the stand-in for SMS; it is also printed). */
    public synchronized String lastCode(String mobile) {
        return st.lastCodes.get(mobile);
    }

    public synchronized void setPoints(String username, int points) {
        st.find(username).integral = points;
    }

    public synchronized void setBalance(String username, String yuan) {
        st.find(username).cents = State.cents(yuan);
    }

    /** Moves the server clock on (daily sign-in, claim cool-down, presale times, code expiry). */
    public synchronized void advanceTime(long seconds) {
        st.clockOffset += seconds;
    }

    /** Makes the live config choose LiveActivity's H5 branch (off by default). */
    public synchronized void setLiveShow(boolean on) {
        st.liveShow = on;
    }

    /** Turns init's dakaitanchuang (the home coupon popup) on or off; the seed has it off. */
    public synchronized void setCouponPopup(boolean on) {
        st.obj("init").addProperty("dakaitanchuang", on ? 1 : 0);
    }

    /** Sets init's status, which picks the app's message list layout; the seed has "2". */
    public synchronized void setAppStatus(String status) {
        st.obj("init").addProperty("status", status);
    }

    /** Makes the update check announce this MD5 instead of the package's own (null: the real one again). */
    public synchronized void setApkMd5(String md5) {
        apkMd5 = md5;
    }

    /** The fields of the last request of this action, or null. */
    public synchronized Map<String, String> lastRequest(String action) {
        return last.get(action);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + server.baseUrl() + " (live config: " + server.baseUrl() + "live/config)");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/index.php/APP")) {
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject reply;
                synchronized (this) {
                    reply = call(form);
                }
                json(ex, reply);
            } else if (path.equals("/live/config")) {
                String show;
                synchronized (this) {
                    show = st.liveShow ? "1" : "0";
                }
                json(ex, obj("is_show", show, "web_url", st.base + "h5/live", "start_time", "00:00:00", "end_time", "23:59:59"));
            } else if (path.startsWith("/update")) {
                String sum;
                synchronized (this) {
                    sum = apkMd5 != null ? apkMd5 : md5(apk);
                }
                json(ex, envelope("ok", "ok", obj("apk_httpurl", st.base + "apk/onegametrade.apk", "apk_filemd5", sum)));
            } else if (path.startsWith("/apk/game")) {
                slowGame(ex);
            } else if (path.startsWith("/apk/")) {
                send(ex, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/img/")) {
                send(ex, "image/png", PNG);
            } else {
                // Every path not matched above, the H5 pages included, gets a placeholder page
                // whose title and heading are the path, with & and < escaped.
                String p = path.replace("&", "&amp;").replace("<", "&lt;");
                send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p
                        + "</title></head><body><h1>" + p + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** A game package: 256 KB in 16 KB steps over about three seconds, so a download shows progress and can be paused. */
    private static void slowGame(HttpExchange ex) throws IOException {
        // The body is all zero bytes, so the download's progress can be followed but the file is
        // no installable package.
        byte[] body = new byte[256 * 1024];
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < body.length; i += 16384) {
                out.write(body, i, 16384);
                out.flush();
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            f.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    /** IdUtils.getSignKey's rule: sorted k=v of the non-empty fields but "sign", joined by &, then &key=secret; MD5 hex. */
    static String sign(Map<String, String> f) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(f).entrySet()) {
            if (e.getKey().equals("sign") || e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb.append("&key=").append(SIGN_SECRET).toString().getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject call(Map<String, String> form) {
        try {
            last.put(form.getOrDefault("api", ""), form);
            if (!sign(form).equals(form.get("sign"))) throw err("sign error");
            Handler h = api.get(form.getOrDefault("api", ""));
            if (h == null) throw err("unknown api");
            Object out = h.run(new Req(form));
            return out instanceof Reply r ? envelope("ok", r.msg(), r.data()) : envelope("ok", "ok", (JsonElement) out);
        } catch (Fail e) {
            return envelope(e.state, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope("err", "server error: " + e, null);
        }
    }

    private static JsonObject envelope(String state, String msg, JsonElement data) {
        JsonObject o = obj("state", state, "msg", msg, "num", 0);
        o.add("data", data);
        return o;
    }

    private static Reply ok(String msg) {
        return new Reply(msg, null);
    }

    private final class Req {
        final Map<String, String> f;

        Req(Map<String, String> f) {
            this.f = f;
        }

        String f(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        /** True when the field is empty or equals v (an optional filter). */
        boolean any(String k, String v) {
            return f(k).isEmpty() || f(k).equals(v);
        }

        User optUser() {
            return st.session(f("uid"), f("token"));
        }

        User user() {
            User u = optUser();
            if (u == null) throw new Fail("no_login", "请先登录");
            return u;
        }

        /** The requested page (size "limit", default 10); the whole list when no page is sent. */
        JsonArray page(List<JsonObject> all) {
            int page = num(f("page")), limit = f("limit").isEmpty() ? 10 : Math.max(1, num(f("limit")));
            return array(page <= 0 ? all : all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)));
        }
    }

    private void on(String name, Handler h) {
        api.put(name, h);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    private static String need(Req r, String field, String msg) {
        String v = r.f(field);
        if (v.isEmpty()) throw err(msg);
        return v;
    }

    private static void password(String pass) {
        if (pass.length() < 6 || pass.length() > 20) throw err("密码需为6-20位");
    }

    // ---- account, profile, messages ----

    private JsonObject userInfo(User u) {
        String token = st.token();
        st.sessions.put(token, u.uid);
        return obj("uid", u.uid, "token", token, "username", u.username, "tgid", u.tgid, "auth", u.auth);
    }

    private User byMobile(String mobile) {
        for (User u : st.users.values()) if (!u.mobile.isEmpty() && u.mobile.equals(mobile)) return u;
        return null;
    }

    private static String mobile(Req r) {
        String m = need(r, "mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) throw err("手机号格式不正确");
        return m;
    }

    private JsonObject userCenter(User u) {
        long coupons = u.coupons.stream().filter(c -> num(s(c, "expiry_end")) >= st.now()).count();
        JsonObject o = obj("uid", u.uid, "username", u.username, "mobile", u.mobile, "integral", String.valueOf(u.integral),
                "pingtaibi", State.yuan(u.cents), "couponcount", String.valueOf(coupons), "cardfuli", u.cardfuli,
                "sign_status", st.day(st.now()).equals(u.signDay) ? 1 : 0, "sign_days", u.signDays,
                "integral_amount_arr", st.arr("sign_integral"), "user_integral_list", array(st.feed), "sign_center_banner", st.banners("activity"));
        if (!u.idcard.isEmpty()) o.add("cert_info", obj("real_name", u.realName, "idcard", u.idcard));
        return o;
    }

    private static boolean validIdcard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private void account() {
        on("market_init", r -> {
            JsonObject o = st.obj("market_init").deepCopy();
            for (String k : List.of("id", "tgid", "oldtgid", "status", "type")) o.add("_" + k, o.get(k));
            return o;
        });
        on("init", r -> st.obj("init"));
        on("kefu_info", r -> st.obj("kefu"));
        on("get_version", r -> put(st.obj("version").deepCopy(),
                "download_url", st.base + "update?appid=" + r.f("appid") + "&client_type=" + r.f("client_type")));
        on("auto_login", r -> {
            String auth = need(r, "auth", "登录已失效");
            for (User u : st.users.values()) if (auth.equals(u.auth)) return new JsonObject();
            throw err("登录已失效，请重新登录");
        });
        on("get_code", r -> {
            String m = mobile(r), check = r.f("is_check");
            if ("1".equals(check) && byMobile(m) != null) throw err("该手机号已注册或已绑定");
            if ("2".equals(check) && byMobile(m) == null) throw err("该手机号未注册");
            if ("3".equals(r.f("type")) && !m.equals(r.user().mobile)) throw err("与绑定的手机号不一致");
            st.sendCode(m, check);
            return ok("验证码已发送");
        });
        on("user_login", r -> {
            User u = st.find(need(r, "user", "请输入账号"));
            if (u == null || !u.password.equals(r.f("password"))) throw err("账号或密码错误");
            return userInfo(u);
        });
        on("onekey_login", r -> {
            // One-key login is never served here: every call ends in this error, so tests must log
            // in by password or by SMS code.
            throw err("一键登录暂不可用，请使用其他方式登录");
        });
        on("mobile_login", r -> {
            String m = mobile(r);
            st.checkCode(m, "", r.f("code"), true);
            User u = byMobile(m);
            // A first SMS login creates an account named "m" plus the number, whose password is
            // the first 12 characters of a new token.
            return userInfo(u != null ? u : st.create("m" + m, st.token().substring(0, 12), m, r.f("tgid")));
        });
        on("mobile_register", r -> {
            String m = mobile(r);
            if (byMobile(m) != null) throw err("该手机号已注册");
            st.checkCode(m, "1", r.f("code"), false);
            User u = st.create("m" + m, r.f("password"), m, r.f("tgid"));
            st.checkCode(m, "1", r.f("code"), true);
            return userInfo(u);
        });
        on("username_register", r -> {
            if (!r.f("username").matches("[A-Za-z0-9_]{4,16}")) throw err("用户名需为4-16位字母、数字或下划线");
            return userInfo(st.create(r.f("username"), r.f("password"), "", r.f("tgid")));
        });
        on("get_pwd", r -> {
            String m = mobile(r);
            User u = byMobile(m);
            if (u == null) throw err("该手机号未注册");
            password(r.f("password"));
            st.checkCode(m, "2", r.f("code"), true);
            u.password = r.f("password");
            return ok("密码已重置");
        });
        on("community_user_center", r -> userCenter(r.user()));
        on("bound_mobile", r -> {
            User u = r.user();
            String m = mobile(r);
            if (byMobile(m) != null) throw err("该手机号已绑定其他账号");
            st.checkCode(m, "1", r.f("code"), false);
            if (!u.mobile.isEmpty()) st.checkCode(u.mobile, "2", r.f("user_code"), true);
            st.checkCode(m, "1", r.f("code"), true);
            u.mobile = m;
            return ok("绑定成功");
        });
        on("change_password", r -> {
            User u = r.user();
            if (u.mobile.isEmpty()) throw err("请先绑定手机号码");
            password(r.f("password"));
            st.checkCode(u.mobile, "2", r.f("code"), true);
            u.password = r.f("password");
            st.drop(u);
            return ok("密码修改成功，请重新登录");
        });
        on("passwordedit", r -> {
            User u = r.user();
            password(r.f("password"));
            u.password = r.f("password");
            return ok("密码设置成功");
        });
        on("cert_add", r -> {
            User u = r.user();
            if (!u.idcard.isEmpty()) throw err("已完成实名认证");
            String name = need(r, "real_name", "请输入真实姓名"), id = need(r, "idcard", "请输入身份证号");
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) throw err("请输入正确的姓名");
            // Only the number's form and its check digit are tested; no register of names and ID
            // numbers is consulted.
            if (!validIdcard(id)) throw err("身份证号码不正确");
            u.realName = name;
            u.idcard = id.toUpperCase(Locale.ROOT);
            return ok("认证成功");
        });
        on("user_cancel_check", r -> {
            User u = r.user();
            if (u.mobile.isEmpty()) throw err("请先绑定手机号码");
            if (u.orders.stream().anyMatch(o -> "3".equals(s(o, "status")))) throw err("您有待处理的订单，暂不能注销");
            return ok("可以注销");
        });
        on("get_code_by_user", r -> {
            User u = r.user();
            if (u.mobile.isEmpty()) throw err("请先绑定手机号码");
            st.sendCode(u.mobile, "cancel");
            return ok("验证码已发送");
        });
        on("check_code", r -> {
            st.checkCode(r.user().mobile, "cancel", r.f("code"), false);
            return ok("验证成功");
        });
        on("user_cancel2", r -> {
            User u = r.user();
            st.checkCode(u.mobile, "cancel", r.f("code"), true);
            st.drop(u);
            st.users.remove(u.uid);
            return ok("账号已注销");
        });
        on("msg_kefumsg", r -> r.page(r.user().msgs));
    }

    // ---- points: sign-in and tasks ----

    private int taskStatus(User u, int tid) {
        if (u == null) return 0;
        if (u.rewarded.contains(String.valueOf(tid))) return 2;
        boolean done = switch (tid) {
            case 1 -> !u.idcard.isEmpty();
            case 2 -> u.accounts.stream().anyMatch(a -> "3".equals(s(a, "type")));
            case 5 -> u.coupons.stream().anyMatch(c -> "integral".equals(s(c, "kind")));
            case 6 -> !u.coupons.isEmpty();
            case 7 -> !u.accounts.isEmpty();
            case 8 -> u.coupons.stream().anyMatch(c -> "plat".equals(s(c, "kind")) || "free".equals(s(c, "kind")));
            case 9 -> !u.shareDay.isEmpty();
            default -> false;
        };
        return done ? 1 : 0;
    }

    private void tasks() {
        on("community_sign", r -> {
            User u = r.user();
            String today = st.day(st.now());
            if (today.equals(u.signDay)) throw err("今日已签到");
            u.signDays = st.day(st.now() - 86400).equals(u.signDay) ? u.signDays % 7 + 1 : 1;
            u.signDay = today;
            int add = st.arr("sign_integral").get(u.signDays - 1).getAsInt();
            st.points(u, add, "签到");
            st.feed.add(0, obj("username", u.username.substring(0, Math.min(2, u.username.length())) + "***", "remark", "签到", "amount", String.valueOf(add)));
            if (st.feed.size() > 10) st.feed.remove(10);
            return new Reply("签到成功", obj("integral", String.valueOf(add), "sign_days", u.signDays));
        });
        on("community_newbie_tasklist", r -> {
            User u = r.optUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.arr("tasks")) {
                JsonObject t = e.getAsJsonObject();
                list.add(put(t.deepCopy(), "task_icon", st.base + "img/task" + n(t, "tid") + ".png", "task_status", taskStatus(u, n(t, "tid")),
                        "amount", s(t, "reward_integral"), "remark", "奖励" + s(t, "reward_integral") + "积分", "username", u == null ? "" : u.username));
            }
            return array(list);
        });
        on("community_task_reward", r -> {
            User u = r.user();
            int tid = num(r.f("tid"));
            JsonObject task = null;
            for (JsonElement e : st.arr("tasks")) if (n(e.getAsJsonObject(), "tid") == tid) task = e.getAsJsonObject();
            if (task == null) throw err("任务不存在");
            int status = taskStatus(u, tid);
            if (status != 1) throw err(status == 2 ? "奖励已领取" : "任务未完成");
            u.rewarded.add(String.valueOf(tid));
            st.points(u, n(task, "reward_integral"), "任务奖励：" + s(task, "task_name"));
            return ok("领取成功");
        });
        on("task_share_success", r -> {
            User u = r.user();
            String today = st.day(st.now());
            if (today.equals(u.shareDay)) throw err("今日已分享");
            u.shareDay = today;
            return ok("分享成功");
        });
        on("community_integral_balance", r -> r.page(r.user().integralLog));
        on("gold_record", r -> r.page(r.user().goldLog));
    }

    // ---- games, goods and lists ----

    private JsonObject gameItem(JsonObject g) {
        String id = s(g, "gameid");
        return obj("gameid", id, "gamename", s(g, "gamename"), "gameicon", st.base + "img/g" + id + ".png", "genre", s(g, "genre"),
                "genre_id", s(g, "genre_id"), "genre_id2", "", "plat_id", s(g, "plat_id"), "plat_gameid", id, "platname", s(g, "platname"),
                "gameintro", s(g, "gameintro"), "client_type", "1", "cid", st.mainCid(id), "c_type", "", "u_type", "", "account_id", "");
    }

    private JsonObject productItem(JsonObject p) {
        JsonObject o = gameItem(st.game(s(p, "gameid")));
        String discount = s(p, "discount").isEmpty() ? "10.0" : s(p, "discount");
        return put(o, "cid", s(p, "cid"), "title", s(p, "title"), "c_type", s(p, "c_type"), "type", n(p, "c_type"), "discount", discount,
                "bili", discount, "coupontxt", s(p, "fldes"), "need_integral", "0", "free", 1, "account_icon", s(o, "gameicon"),
                "total", String.valueOf(p.getAsJsonArray("stock").size()));
    }

    private JsonObject accountItem(JsonObject a) {
        String unid = s(a, "unid");
        return put(gameItem(st.game(s(a, "gameid"))), "cid", "", "unid", unid, "account_id", unid, "u_type", "3", "type", 4,
                "title", s(a, "title"), "need_integral", s(a, "need_integral"), "free", n(a, "free"), "account_icon", st.base + "img/u" + unid + ".png",
                "paytotal", s(a, "paytotal"), "servername", s(a, "servername"), "status", s(a, "status"));
    }

    private JsonObject listingItem(JsonObject l) {
        return put(gameItem(st.game(s(l, "gameid"))), "scid", s(l, "scid"), "type", 2, "title", s(l, "title"), "price", s(l, "price"),
                "total", s(l, "total"), "paytotal", s(l, "total"), "need_integral", "0");
    }

    private static boolean inGenres(JsonObject g, String genreids) {
        return genreids.isEmpty() || Arrays.asList(genreids.split(",")).contains(s(g, "genre_id"));
    }

    /** True when every word of the query occurs in the game's name (or the query is its initial). */
    private static boolean matches(JsonObject g, String query) {
        String name = s(g, "gamename").toLowerCase(Locale.ROOT);
        if (query.isBlank() || query.equalsIgnoreCase(s(g, "initials"))) return true;
        return Arrays.stream(query.toLowerCase(Locale.ROOT).trim().split("\\s+")).allMatch(name::contains);
    }

    private List<JsonObject> products(String cType, Predicate<JsonObject> game) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.products.values())
            if ((cType.isEmpty() || cType.equals(s(p, "c_type"))) && game.test(st.game(s(p, "gameid")))) out.add(productItem(p));
        return out;
    }

    private List<JsonObject> openAccounts(Predicate<JsonObject> game) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.accounts.values())
            if (!"3".equals(s(a, "status")) && game.test(st.game(s(a, "gameid")))) out.add(accountItem(a));
        return out;
    }

    private List<JsonObject> openListings(Predicate<JsonObject> game) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.listings.values())
            if (!l.has("sold") && game.test(st.game(s(l, "gameid")))) out.add(listingItem(l));
        return out;
    }

    private List<JsonObject> games(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.games.values()) if (filter.test(g)) out.add(gameItem(g));
        return out;
    }

    private List<JsonObject> byNewest(List<JsonObject> games) {
        games.sort(Comparator.comparing((JsonObject g) -> s(st.game(s(g, "gameid")), "online_time")).reversed());
        return games;
    }

    private static boolean discountBelow(JsonObject p, String max, boolean inclusive) {
        int c = new BigDecimal(s(p, "discount")).compareTo(new BigDecimal(max));
        return inclusive ? c <= 0 : c < 0;
    }

    private JsonObject container(String id) {
        JsonObject c = st.containers.get(id);
        if (c == null) throw err("专区不存在");
        return c;
    }

    private JsonArray containerProducts(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement cid : c.getAsJsonArray("cids")) out.add(productItem(st.products.get(cid.getAsString())));
        return array(out);
    }

    private void lists() {
        on("game_genre", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.arr("genres")) if (r.any("type", s(e.getAsJsonObject(), "type"))) out.add(e.getAsJsonObject());
            return array(out);
        });
        on("game_list", r -> {
            List<JsonObject> list = games(g -> matches(g, r.f("game_name")));
            return obj("list", r.page("new".equals(r.f("sort")) ? byNewest(list) : list), "top_banner", new JsonArray());
        });
        on("game_new_list", r -> obj("list", r.page(byNewest(games(g -> true))), "top_banner", st.banners("list")));
        on("hot_search", r -> array(products("", g -> true).stream().filter(p -> n(st.products.get(s(p, "cid")), "hot") == 1).toList()));
        on("game_goods", r -> {
            String gameid = need(r, "gameid", "请选择游戏");
            List<JsonObject> list = products("", g -> s(g, "gameid").equals(gameid));
            list.addAll(openAccounts(g -> s(g, "gameid").equals(gameid)));
            return r.page(list);
        });
        on("goods_list", r -> {
            Predicate<JsonObject> game = g -> r.any("genre_id", s(g, "genre_id")) && (r.f("initials").isEmpty() || r.f("initials").equalsIgnoreCase(s(g, "initials")));
            String type = r.f("type");
            List<JsonObject> list = "4".equals(type) ? openAccounts(game) : products(type, game);
            if (type.isEmpty()) list.addAll(openAccounts(game));
            return r.page(list);
        });
        on("dc_gamelist", r -> r.page(games(g -> matches(g, r.f("kw")) && inGenres(g, r.f("genreids")) && r.any("genre_id", s(g, "genre_id")))));
        on("has_coupon_game_list", r -> r.page(games(g -> matches(g, r.f("kw")) && inGenres(g, r.f("genreids"))
                && st.coupons.values().stream().anyMatch(c -> "plat".equals(s(c, "kind")) && s(c, "gameid").equals(s(g, "gameid"))))));
        on("dc_gamelist2", r -> {
            String gameid = need(r, "gameid", "请选择游戏");
            Predicate<JsonObject> game = g -> s(g, "gameid").equals(gameid);
            List<JsonObject> list = products("", game);
            list.addAll(openAccounts(game));
            list.addAll(openListings(game));
            list.removeIf(o -> !r.any("type", s(o, "type")));
            if ("price".equals(r.f("orderby"))) list.sort(Comparator.comparing(o -> new BigDecimal(s(o, "price").isEmpty() ? "0" : s(o, "price"))));
            return r.page(list);
        });
        on("dc_gamelist3", r -> {
            JsonObject g = st.gameOfCid(r.f("cid"));
            if (g == null) throw err("游戏不存在");
            return r.page(openListings(x -> x == g));
        });
        on("index_more", r -> r.page(products("", g -> inGenres(g, r.f("genreids")))));
        on("index_more2", r -> {
            List<JsonObject> list = products("3", g -> inGenres(g, r.f("genreids")) && r.any("genreid", s(g, "genre_id")));
            if ("1".equals(r.f("tuijian"))) list.sort(Comparator.comparing(o -> -n(st.products.get(s(o, "cid")), "hot")));
            return r.page(list);
        });
        on("index_more3", r -> r.page(games(g -> inGenres(g, r.f("genreids")) && !openListings(x -> x == g).isEmpty())));
        on("index_more4", r -> r.page(products("5", g -> inGenres(g, r.f("genreids")) && r.any("genreid", s(g, "genre_id")))));
        on("hs_list", r -> {
            List<JsonObject> list = openAccounts(g -> true);
            switch (r.f("sort")) {
                case "price" -> list.sort(Comparator.comparing(o -> num(s(o, "need_integral"))));
                case "pay" -> list.sort(Comparator.comparing(o -> -num(s(o, "paytotal"))));
                default -> list.sort(Comparator.comparing(o -> n(st.accounts.get(s(o, "unid")), "sort")));
            }
            return obj("top_banner", st.banners("activity"), "list", r.page(list));
        });
        on("zk_index", r -> {
            List<JsonObject> zk = products("5", g -> true);
            return obj("top_banner", st.banners("activity"), "four_list", array(zk.stream().filter(p -> discountBelow(p, "5", false)).toList()),
                    "five_list", array(zk.stream().filter(p -> !discountBelow(p, "5", false) && discountBelow(p, "6", false)).toList()),
                    "custom_genre", st.arr("zk_menu"));
        });
        on("zk_list", r -> {
            List<JsonObject> list = products("5", g -> r.any("genre_id", s(g, "genre_id")));
            if (!r.f("discount").isEmpty()) list.removeIf(p -> !discountBelow(p, r.f("discount"), true));
            return obj("top_banner", st.banners("activity"), "list", r.page(list));
        });
        on("fl_index", r -> {
            List<JsonObject> nav = new ArrayList<>();
            for (JsonObject c : st.containers.values())
                nav.add(obj("name", s(c, "title"), "pic", s(c, "pic"), "container_id", s(c, "container_id"), "page_name", s(c, "title")));
            return obj("top_banner", st.banners("activity"), "nav_list", array(nav), "custom_genre", array(nav),
                    "hot_list", array(products("3", g -> true).stream().filter(p -> n(st.products.get(s(p, "cid")), "hot") == 1).toList()));
        });
        on("fl_list", r -> r.page(products("3", g -> r.any("genre_id", s(g, "genre_id")))));
        on("container_info", r -> {
            JsonObject c = container(r.f("container_id"));
            JsonArray top = new JsonArray();
            top.add(obj("pic", s(c, "pic"), "title", s(c, "title"), "page_type", "no_jump"));
            return obj("info", pick(c, "container_id", "title", "pic", "description"), "list", containerProducts(c), "top_banner", top);
        });
        on("game_container", r -> {
            JsonObject c = container(r.f("container_id"));
            return obj("title", s(c, "title"), "description", s(c, "description"), "gamelist", containerProducts(c));
        });
        on("index_page_bt", r -> {
            Predicate<JsonObject> pref = g -> inGenres(g, r.f("genreids"));
            List<JsonObject> recommend = openAccounts(pref);
            recommend.addAll(products("", pref));
            long deals = st.users.values().stream().mapToLong(u -> u.accounts.size()).sum();
            return obj("recommend", array(recommend.subList(0, Math.min(6, recommend.size()))), "navigation", st.banners("navigation"),
                    "hot_list", st.banners("hot"), "banner_one", st.banners("home"), "banner_two", st.banners("activity"),
                    "fl_list", array(products("3", pref)), "zk_list", array(products("5", pref)), "hs_list", array(openAccounts(pref)),
                    "jy_count", String.valueOf(deals));
        });
        on("index_page2103", r -> {
            Predicate<JsonObject> pref = g -> inGenres(g, r.f("genreids"));
            return obj("slider_list", st.banners("home"), "bplist", array(products("3", pref)), "bpzklist", array(products("5", pref)),
                    "sxlist", array(openAccounts(pref)), "genrelist", st.arr("genres"));
        });
    }

    // ---- details, claims, purchases, orders ----

    private JsonObject card(JsonObject c) {
        int left = c.getAsJsonArray("codes").size();
        JsonObject o = c.deepCopy();
        o.remove("codes");
        return put(o, "cid", st.mainCid(s(c, "gameid")), "cardkucun", String.valueOf(left), "libaokucun", String.valueOf(left),
                "cardcountall", String.valueOf(left + n(c, "given")), "begintime", "", "endtime", "");
    }

    private JsonArray gameCards(String gameid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.cards.values()) if (s(c, "gameid").equals(gameid)) out.add(card(c));
        return array(out);
    }

    private void details() {
        on("game_goods_info", r -> {
            User u = r.optUser();
            JsonObject d = new JsonObject(), g, info;
            String node;
            int type;
            List<JsonObject> more;
            if (!r.f("scid").isEmpty()) {
                JsonObject l = st.listings.get(r.f("scid"));
                if (l == null) throw err("商品不存在");
                g = st.game(s(l, "gameid"));
                type = 2;
                node = s(l, "scid");
                more = openListings(x -> true);
                put(d, "scinfo", put(pick(l, "scid", "title", "price", "total"), "cid", st.mainCid(s(g, "gameid")), "n_pay_discount", s(g, "n_pay_discount")),
                        "need_integral", "0", "free", 0);
                info = put(gameItem(g), "title", s(l, "title"));
            } else if (!r.f("unid").isEmpty()) {
                JsonObject a = st.accounts.get(r.f("unid"));
                if (a == null) throw err("商品不存在");
                g = st.game(s(a, "gameid"));
                type = 4;
                node = s(a, "unid");
                more = openAccounts(x -> true);
                put(d, "unkzinfo", put(pick(a, "unid", "cangettime", "servername", "title", "paytotal", "status"), "logtime", s(g, "online_time"),
                        "pics", strings(st.base + "img/u" + node + "_1.png")), "need_integral", s(a, "need_integral"), "free", n(a, "free"));
                info = put(gameItem(g), "title", s(a, "title"));
            } else {
                JsonObject p = st.products.get(r.f("cid"));
                if (p == null) throw err("商品不存在");
                g = st.game(s(p, "gameid"));
                type = n(p, "c_type");
                node = s(p, "cid");
                more = products(s(p, "c_type"), x -> true);
                put(d, "flinfo", pick(p, "cid", "fldes", "title"), "need_integral", "0", "free", 1,
                        "discount", s(p, "discount").isEmpty() ? "10.0" : s(p, "discount"));
                info = put(gameItem(g), "cid", node, "title", s(p, "title"));
            }
            more.removeIf(x -> node.equals(s(x, type == 2 ? "scid" : type == 4 ? "unid" : "cid")));
            String gameid = s(g, "gameid"), img = st.base + "img/g" + gameid;
            put(info, "gamepic", img + "_pic.png", "gameshort", s(g, "gameintro"), "gamedes", s(g, "gamedes"), "coupontxt", s(g, "gameintro"),
                    "download_url", st.base + "apk/game" + gameid + ".apk", "client_package_name", s(g, "client_package_name"),
                    "online_time", s(g, "online_time"), "video_url", s(g, "video_url"), "video_pic", s(g, "video_pic"), "xiazaitishi", "下载后使用平台发放的账号登录",
                    "linghaoliucheng", "领取后在“我的账号”中查看账号密码", "pics", strings(img + "_1.png", img + "_2.png"));
            return put(d, "type", type, "is_collection", u != null && u.collections.contains(type + ":" + node) ? 1 : 0, "gameinfo", info,
                    "list", array(more), "cardlist", gameCards(gameid));
        });
        on("dc_game_like", r -> {
            JsonObject l = st.listings.get(r.f("scid"));
            JsonObject g = l != null ? st.game(s(l, "gameid")) : st.gameOfCid(r.f("cid"));
            List<JsonObject> list = products("", x -> g == null || s(x, "genre_id").equals(s(g, "genre_id")));
            if (list.isEmpty()) list = products("", x -> true);
            list.addAll(openAccounts(x -> true));
            list.removeIf(x -> !r.f("cid").isEmpty() && s(x, "cid").equals(r.f("cid")));
            return array(list.subList(0, Math.min(6, list.size())));
        });
        on("collection", r -> {
            User u = r.user();
            String type = r.f("type"), node = r.f("node_id");
            boolean exists = switch (type) {
                case "3", "5" -> st.products.containsKey(node) && type.equals(s(st.products.get(node), "c_type"));
                case "4" -> st.accounts.containsKey(node);
                default -> false;
            };
            if (!exists) throw err("收藏的内容不存在");
            if (u.collections.remove(type + ":" + node)) return ok("取消收藏成功");
            u.collections.add(type + ":" + node);
            return ok("收藏成功");
        });
        on("user_collection", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String key : r.user().collections) {
                String[] k = key.split(":", 2);
                if (!r.any("type", k[0])) continue;
                JsonObject o = "4".equals(k[0]) ? accountItem(st.accounts.get(k[1])) : productItem(st.products.get(k[1]));
                list.add(put(o, "range", s(o, "gamename")));
            }
            return r.page(list);
        });
        on("usernumget", r -> {
            User u = r.user();
            JsonObject acc = r.f("unid").isEmpty() ? null : st.accounts.get(r.f("unid"));
            JsonObject p = acc != null ? null : st.products.get(r.f("cid"));
            if (acc == null && p == null) throw err("商品不存在");
            if (u.idcard.isEmpty()) throw new Fail("ok3", "请先完成实名认证");
            if (acc != null && num(s(acc, "cangettime")) > st.now()) throw err(st.date(num(s(acc, "cangettime"))) + "上架，请稍后再来");
            if (acc != null ? "3".equals(s(acc, "status")) : p.getAsJsonArray("stock").size() == 0) throw new Fail("ok1", "账号已被领完");
            if (p != null && u.accounts.stream().anyMatch(a -> s(a, "cid").equals(s(p, "cid")))) throw err("您已领取过该商品的账号");
            if (u.lastClaim + 600 > st.now()) throw new Fail("ok2", "领取太频繁，请10分钟后再试");
            int cost = acc != null && n(acc, "free") != 1 ? n(acc, "need_integral") : 0;
            if (cost > u.integral) throw new Fail("err1", "积分不足");
            if (cost > 0) st.points(u, -cost, "领取成品号");
            u.lastClaim = st.now();
            if (acc != null) {
                acc.addProperty("status", "3");
                return new Reply("领取成功", st.deliver(u, "4", s(acc, "unid"), s(acc, "gameid"), "", s(acc, "username"), s(acc, "password"), s(acc, "servername")));
            }
            JsonArray pair = p.getAsJsonArray("stock").remove(0).getAsJsonArray();
            return new Reply("领取成功", st.deliver(u, s(p, "c_type"), st.id(), s(p, "gameid"), s(p, "cid"), pair.get(0).getAsString(), pair.get(1).getAsString(), ""));
        });
        on("my_usernum", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : r.user().accounts) {
                JsonObject g = st.game(s(a, "gameid"));
                if (!r.any("type", s(a, "type")) || !r.any("plat_id", s(g, "plat_id"))) continue;
                JsonObject o = gameItem(g);
                a.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                list.add(put(o, "download_url", st.base + "apk/game" + s(g, "gameid") + ".apk"));
            }
            return new Reply(list.isEmpty() ? "ok1" : "ok", r.page(list));
        });
        on("byscnum", r -> {
            User u = r.user();
            JsonObject l = st.listings.get(r.f("scid"));
            if (l == null) throw err("商品不存在");
            if (l.has("sold")) throw err("该商品已售出");
            long price = State.cents(s(l, "price"));
            JsonObject o = put(order(st.game(s(l, "gameid")), s(l, "scid"), s(l, "title"), price, r.f("paytype"), r.f("remark")), "togame_amount", s(l, "total"));
            if (!"1".equals(r.f("paytype"))) return payReply(u, o);
            st.wallet(u, -price, "购买" + s(l, "title"));
            l.addProperty("sold", true);
            u.orders.add(0, put(o, "status", "10", "plat_username", s(l, "username"), "password", s(l, "password")));
            st.deliver(u, "2", st.id(), s(l, "gameid"), "", s(l, "username"), s(l, "password"), "");
            return ok("购买成功");
        });
        on("plat_username_check", r -> {
            r.user();
            JsonObject g = st.game(need(r, "gameid", "数据错误"));
            JsonObject a = delivered(s(g, "gameid"), need(r, "plat_username", "请输入账号"));
            return put(gameItem(g), "n_pay_discount", s(g, "n_pay_discount"), "plat_username", s(a, "username"), "servername", s(a, "servername"),
                    "qufu", s(a, "servername"), "juese", "");
        });
        on("plat_username_pay", r -> {
            User u = r.user();
            JsonObject g = st.gameOfCid(r.f("cid"));
            if (g == null) throw err("游戏不存在");
            delivered(s(g, "gameid"), need(r, "plat_username", "请输入账号"));
            long total = State.cents(need(r, "total", "请输入充值金额"));
            if (total < 1000) throw err("最小充值金额10元");
            need(r, "password", "请输入游戏密码");
            need(r, "qufu", "请输入游戏区服");
            need(r, "juese", "请输入角色名称");
            long deduct = State.cents(r.f("integral"));
            int points = (int) (deduct * 2);
            if (deduct < 0 || deduct >= total) throw err("积分抵扣金额不正确");
            if (points > u.integral) throw err("积分不足");
            long pay = BigDecimal.valueOf(total - deduct).multiply(new BigDecimal(s(g, "n_pay_discount")))
                    .divide(BigDecimal.TEN, 0, RoundingMode.HALF_UP).longValueExact();
            JsonObject o = put(order(g, "0", "首充号续充" + State.yuan(total) + "元", pay, r.f("paytype"), ""),
                    "plat_username", r.f("plat_username"), "password", r.f("password"), "qufu", r.f("qufu"), "juese", r.f("juese"),
                    "discount", s(g, "n_pay_discount"), "togame_amount", State.yuan(total), "integral", String.valueOf(points));
            if (!"1".equals(r.f("paytype"))) return payReply(u, o);
            if (u.cents < pay) throw err("余额不足");
            if (points > 0) st.points(u, -points, "首充号续充抵扣");
            st.wallet(u, -pay, "首充号续充");
            u.orders.add(0, put(o, "status", "10"));
            return ok("充值成功");
        });
        on("myorder", r -> {
            List<JsonObject> list = new ArrayList<>(r.user().orders);
            list.removeIf(o -> !r.any("status", s(o, "status")));
            return r.page(list);
        });
        on("orderinfo", r -> {
            for (JsonObject o : r.user().orders)
                if ((!r.f("payid").isEmpty() && r.f("payid").equals(s(o, "payid")))
                        || (!r.f("out_trade_no").isEmpty() && r.f("out_trade_no").equals(s(o, "out_trade_no")))) return o;
            throw err("订单不存在");
        });
    }

    private JsonObject delivered(String gameid, String username) {
        for (User u : st.users.values())
            for (JsonObject a : u.accounts) if (s(a, "gameid").equals(gameid) && s(a, "username").equals(username)) return a;
        throw err("该账号不是本平台账号");
    }

    private JsonObject order(JsonObject g, String scid, String title, long cents, String paytype, String remark) {
        if (!List.of("1", "2", "3").contains(paytype)) throw err("不支持的支付方式");
        String id = st.id();
        return put(gameItem(g), "payid", id, "out_trade_no", "T" + st.now() + id, "scid", scid, "title", title, "jiapingtaibi", State.yuan(cents),
                "paytype", paytype, "remark", remark, "logtime", String.valueOf(st.now()), "status", "3", "plat_username", "", "password", "",
                "qufu", "", "juese", "", "discount", "", "integral", "");
    }

    /** Alipay (2) and WeChat (3) orders are created unpaid; no provider can confirm them here. */
    private Reply payReply(User u, JsonObject o) {
        u.orders.add(0, o);
        String no = s(o, "out_trade_no"), nonce = st.token();
        // The Alipay pay_str and the WeChat fields are placeholders, with a fixed appid and
        // partnerid and a sign that is only the MD5 of the trade number and nonce. No payment SDK
        // can complete them, so such an order keeps status 3.
        return new Reply("订单已创建", "2".equals(s(o, "paytype"))
                ? obj("pay_str", "out_trade_no=" + no + "&total_amount=" + s(o, "jiapingtaibi") + "&subject=" + s(o, "title"), "out_trade_no", no, "version", "1.0")
                : obj("appid", "stub-wx-app", "partnerid", "stub-partner", "prepayid", "wx" + no, "package", "Sign=WXPay", "noncestr", nonce,
                "timestamp", String.valueOf(st.now()), "sign", md5((no + nonce).getBytes(StandardCharsets.UTF_8))));
    }

    // ---- cards and coupons ----

    private JsonObject couponTemplate(JsonObject c, User u) {
        JsonObject g = st.game(s(c, "gameid"));
        return put(c.deepCopy(), "id", s(c, "coupon_id"), "cid", st.mainCid(s(g, "gameid")), "gamename", s(g, "gamename"),
                "gameicon", st.base + "img/g" + s(g, "gameid") + ".png", "plat_id", s(g, "plat_id"), "plat_gameid", s(g, "gameid"), "c_type", "3",
                "game_type", "1", "title", s(c, "coupon_name"), "amount", n(c, "pft"), "use_cdt", "满" + s(c, "cdt") + "元可用", "range", s(g, "gamename"),
                "expiry", "领取后" + n(c, "days") + "天内有效", "endtime", st.date(st.now() + n(c, "days") * 86400L), "need_amount", n(c, "need_amount"),
                "kucun", String.valueOf(n(c, "kucun")), "get_count", String.valueOf(n(c, "get_count")),
                "hasget", u != null && taken(u, s(c, "coupon_id")) >= Math.max(1, n(c, "user_limit_count")) ? 1 : 0);
    }

    private long taken(User u, String couponId) {
        return u.coupons.stream().filter(x -> s(x, "coupon_id").equals(couponId)).count();
    }

    private List<JsonObject> templates(String kind, User u, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.coupons.values()) if (kind.equals(s(c, "kind")) && filter.test(c)) out.add(couponTemplate(c, u));
        return out;
    }

    /** Gives a coupon bound to one of the user's accounts, after the stock and per-user limit checks. */
    private JsonObject give(User u, JsonObject c, JsonObject account, int points) {
        if (taken(u, s(c, "coupon_id")) >= Math.max(1, n(c, "user_limit_count"))) throw err("您已领取过该代金券");
        if (n(c, "kucun") <= 0) throw err("代金券已领完");
        if (points > 0) st.points(u, -points, "兑换" + s(c, "coupon_name"));
        put(c, "kucun", n(c, "kucun") - 1, "get_count", n(c, "get_count") + 1);
        JsonObject g = st.game(s(c, "gameid"));
        long end = st.now() + n(c, "days") * 86400L;
        JsonObject o = obj("coupon_id", s(c, "coupon_id"), "kind", s(c, "kind"), "cid", st.mainCid(s(g, "gameid")), "coupon_name", s(c, "coupon_name"),
                "amount", n(c, "pft"), "use_cdt", "满" + s(c, "cdt") + "元可用", "range", s(g, "gamename"), "platname", s(g, "platname"),
                "username", s(account, "username"), "unid", s(account, "unid"), "expiry", st.date(end) + "到期", "expiry_end", String.valueOf(end),
                "is_used", "0", "jump_url", "");
        u.coupons.add(0, o);
        return o;
    }

    private JsonObject coupon(String id, String... kinds) {
        JsonObject c = st.coupons.get(id);
        if (c == null || !List.of(kinds).contains(s(c, "kind"))) throw err("代金券不存在");
        return c;
    }

    /** Checks the coupon is for the game of the chosen account. */
    private JsonObject accountFor(User u, Req r, JsonObject coupon) {
        JsonObject a = st.ownAccount(u, need(r, "unid", "请选择游戏账号"));
        if (!s(a, "gameid").equals(s(coupon, "gameid"))) throw err("该账号不适用于此代金券");
        return a;
    }

    private JsonArray cardGames() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.games.values()) {
            int cards = gameCards(s(g, "gameid")).size();
            if (cards > 0) out.add(put(gameItem(g), "card_count", String.valueOf(cards), "c_type", "3"));
        }
        return array(out);
    }

    private User mobileUser(Req r) {
        User u = r.user();
        if (u.mobile.isEmpty()) throw new Fail("no_bind_mobile", "请先绑定手机号");
        return u;
    }

    private String takeCard(User u, JsonObject c, String unid) {
        if (u.cards.stream().anyMatch(x -> s(x, "cardid").equals(s(c, "cardid")))) throw err("您已领取过该礼包");
        if (c.getAsJsonArray("codes").size() == 0) throw err("礼包已领完");
        if (n(c, "need_jifen") > 0) st.points(u, -n(c, "need_jifen"), "领取" + s(c, "cardname"));
        String code = c.getAsJsonArray("codes").remove(0).getAsString();
        c.addProperty("given", n(c, "given") + 1);
        JsonObject o = gameItem(st.game(s(c, "gameid")));
        u.cards.add(0, put(o, "cardid", s(c, "cardid"), "cardname", s(c, "cardname"), "cardcontent", s(c, "cardcontent"),
                "youxiaoqi", s(c, "youxiaoqi"), "card", code, "unid", unid));
        return code;
    }

    private void coupons() {
        on("game_card_list", r -> {
            JsonObject g = st.gameOfCid(r.f("cid"));
            if (g == null) throw err("游戏不存在");
            return gameCards(s(g, "gameid"));
        });
        on("getcard", r -> {
            User u = mobileUser(r);
            JsonObject c = st.cards.get(r.f("cardid"));
            if (c == null) throw err("礼包不存在");
            if (!r.f("unid").isEmpty()) st.ownAccount(u, r.f("unid"));
            return new Reply("领取成功", obj("card", takeCard(u, c, r.f("unid"))));
        });
        on("getcardyj", r -> {
            User u = mobileUser(r);
            JsonObject g = st.gameOfCid(r.f("cid"));
            if (g == null) throw err("游戏不存在");
            if (!r.f("unid").isEmpty()) st.ownAccount(u, r.f("unid"));
            int got = 0;
            for (JsonObject c : st.cards.values())
                if (s(c, "gameid").equals(s(g, "gameid")) && n(c, "need_jifen") == 0 && c.getAsJsonArray("codes").size() > 0
                        && u.cards.stream().noneMatch(x -> s(x, "cardid").equals(s(c, "cardid")))) {
                    takeCard(u, c, r.f("unid"));
                    got++;
                }
            if (got == 0) throw err("暂无可领取的礼包");
            return ok("领取成功");
        });
        on("user_card", r -> r.page(r.user().cards));
        on("coupon_hall", r -> obj("top_banner", st.banners("activity"), "card_list", cardGames()));
        on("cardlist", r -> {
            List<JsonObject> games = new ArrayList<>();
            cardGames().forEach(e -> games.add(e.getAsJsonObject()));
            return obj("top_banner", st.banners("activity"), "list", r.page(games));
        });
        on("free_coupon_list", r -> obj("top_banner", st.banners("activity"), "list", r.page(templates("free", r.optUser(), c -> true))));
        on("get_plat_coupon_list", r -> {
            JsonObject g = st.gameOfCid(r.f("cid"));
            if (g == null) throw err("游戏不存在");
            return array(templates("plat", r.optUser(), c -> s(c, "gameid").equals(s(g, "gameid"))));
        });
        on("coupon_list", r -> r.page(templates("integral", r.optUser(), c -> true)));
        on("get_plat_coupon", r -> {
            User u = r.user();
            JsonObject c = coupon(r.f("coupon_id"), "plat", "free");
            give(u, c, accountFor(u, r, c), 0);
            return ok("领取成功");
        });
        on("get_coupon_byintegral", r -> {
            User u = r.user();
            JsonObject c = coupon(r.f("coupon_id"), "integral");
            JsonObject a = accountFor(u, r, c);
            if (n(c, "need_amount") > u.integral) throw err("积分不足");
            give(u, c, a, n(c, "need_amount"));
            return ok("兑换成功");
        });
        on("get_plat_coupon_card", r -> {
            User u = r.user();
            if (u.cardfuli == 1) throw err("您已领取过福利卡");
            JsonObject a = st.ownAccount(u, need(r, "unid", "请选择游戏账号"));
            List<JsonObject> got = new ArrayList<>();
            for (JsonObject c : st.coupons.values())
                if ("card".equals(s(c, "kind")) && n(c, "kucun") > 0 && taken(u, s(c, "coupon_id")) == 0) got.add(give(u, c, a, 0));
            if (got.isEmpty()) throw err("福利卡已领完");
            u.cardfuli = 1;
            return new Reply("领取成功", array(got));
        });
        on("user_coupon", r -> {
            long now = st.now();
            List<JsonObject> list = new ArrayList<>(r.user().coupons);
            Predicate<JsonObject> keep = switch (r.f("list_type")) {
                case "used" -> c -> "1".equals(s(c, "is_used"));
                case "expired" -> c -> !"1".equals(s(c, "is_used")) && num(s(c, "expiry_end")) < now;
                default -> c -> !"1".equals(s(c, "is_used")) && num(s(c, "expiry_end")) >= now;
            };
            list.removeIf(keep.negate());
            return r.page(list);
        });
        on("set_coupon_msg", r -> {
            r.user().warns.add(need(r, "jump_url", "数据错误") + "|" + r.f("range"));
            return ok("设置成功");
        });
        on("conponwarn", r -> {
            User u = r.user();
            coupon(r.f("coupon_id"), "plat", "free", "integral");
            if (!u.warns.add(r.f("coupon_id"))) throw err("已设置提醒");
            return ok("设置成功，开抢前将提醒您");
        });
        on("select_coupon_plat", r -> {
            List<String> cids = r.f("cids").isEmpty() ? List.of() : Arrays.asList(r.f("cids").split(","));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : st.games.values()) {
                String id = s(g, "gameid");
                if (!r.any("gameid", id) || !r.any("genre_id", s(g, "genre_id")) || (!cids.isEmpty() && !cids.contains(st.mainCid(id)))) continue;
                List<JsonObject> cs = templates("plat", null, c -> s(c, "gameid").equals(id));
                if (cs.isEmpty()) continue;
                list.add(put(gameItem(g), "coupon_id", s(cs.get(0), "coupon_id"), "title", s(cs.get(0), "coupon_name"), "need_amount", 0,
                        "num", String.valueOf(cs.size()), "total", String.valueOf(cs.stream().mapToInt(c -> n(c, "pft")).sum())));
            }
            return r.page(list);
        });
        on("conponcenter", r -> {
            List<JsonObject> free = templates("free", r.optUser(), c -> true);
            for (JsonObject c : free) {
                int all = n(c, "kucun") + n(c, "get_count");
                put(c, "total_count", String.valueOf(all), "begintime", st.date(st.now()), "baifenbi", all == 0 ? 100 : n(c, "get_count") * 100 / all, "type", 1);
            }
            JsonArray genres = new JsonArray(), days = new JsonArray();
            genres.add(obj("title", "热门", "cids", String.join(",", st.products.keySet()), "remark", ""));
            days.add(obj("key", "今日", "status", 1, "list", array(free)));
            return obj("slider_list", st.banners("activity"), "customizegenre", genres, "daycouponlist", days);
        });
    }
}
