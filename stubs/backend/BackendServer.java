package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend HTTP API server (main host, {@code /{ApiName}}) and the farm
 * game's server ({@code /farm/{ApiName}}), which cannot be had. Listens on 127.0.0.1, takes GET or
 * POST with a JSON body, query string, form or multipart (file part {@code File}), and answers
 * {@code {code, msg, data}} computed from its {@link State}: code 0 ok, 110 token missing or
 * expired, other codes a refusal with its message.
 */
public class BackendServer {

    static final Gson G = new GsonBuilder().serializeNulls().create();
    static final Random RND = new Random();
    static final String[] MONEY = {"", "余额", "积分", "抵扣券", "", "", "", "", "", "仓储券"};

    interface Api {
        Object run(Req r) throws Exception;
    }

    /** A refusal: answered as {@code {code, msg}}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** One call: its name, its merged parameters, the logged-in user (or null) and the answer's msg. */
    static class Req {
        final String api;
        final JsonObject q;
        final State.User u;
        String msg = "操作成功";

        Req(String api, JsonObject q, State.User u) {
            this.api = api;
            this.q = q;
            this.u = u;
        }

        String s(String k) {
            JsonElement e = q.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        /** The first non-empty of several names a value may come under. */
        String any(String... ks) {
            for (String k : ks) if (!s(k).isEmpty()) return s(k);
            return "";
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int i(String k) {
            return (int) d(k);
        }

        /** A list value: JSON array, repeated form key, "a,b" text, or a wrapped array object. */
        List<String> l(String k) {
            JsonElement e = q.get(k);
            if (e != null && e.isJsonObject())
                for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) if (m.getValue().isJsonArray()) e = m.getValue();
            if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("[")) e = JsonParser.parseString(e.getAsString());
            List<String> r = new ArrayList<>();
            if (e == null || e.isJsonNull()) return r;
            for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : G.toJsonTree(List.of(e.getAsString())).getAsJsonArray())
                for (String p : (x.isJsonPrimitive() ? x.getAsString() : x.toString()).split(",")) if (!p.isBlank()) r.add(p.trim());
            return r;
        }

        String need(String k, String msg) {
            if (s(k).isEmpty()) throw fail(msg);
            return s(k);
        }
    }

    final State st;
    final HttpServer http;
    final Map<String, Api> apis = new HashMap<>();
    final Set<String> open = new HashSet<>(Arrays.asList(("Login LoginSmsCode sendSMSCode Register forgetPassword LoginWX BindingWX "
            + "updateVersion GetFestivalImage notice GetBannerList GetHomeGoodsClass GetHomeGoods GetAllClassShop GetGoodsList "
            + "GetSearchDiscovery GetServeList GetServeCate GetServeCompany GetShopeClassList GetStorageCardList").split(" ")));

    BackendServer(int port, String seedPath) throws IOException {
        st = new State(seedPath);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        account();
    }

    public static BackendServer start(int port, String seedPath) throws IOException {
        BackendServer s = new BackendServer(port, seedPath);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public State state() {
        return st;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099, args.length > 1 ? args[1] : "stubs/backend/seed.json");
        System.out.println("[backend] listening on http://127.0.0.1:" + s.port() + "/ (farm: /farm/)");
    }

    /** Registers one handler under one or more space-separated api names. */
    void on(String names, Api a) {
        for (String n : names.split(" ")) apis.put(n, a);
    }

    void handle(HttpExchange ex) throws IOException {
        String api = ex.getRequestURI().getPath().substring(1);
        int http = 200;
        byte[] out;
        try {
            if (api.startsWith("files/") && st.files.containsKey(api.substring(6))) {
                send(ex, 200, "application/octet-stream", st.files.get(api.substring(6)));
                return;
            }
            JsonObject q = params(ex);
            JsonObject res = new JsonObject();
            synchronized (st) {
                String token = q.has("token") ? q.get("token").getAsString() : ex.getRequestHeaders().getFirst("token");
                State.User u = st.byToken(token);
                Api a = apis.get(api);
                Req r = new Req(api, q, u);
                try {
                    if (a == null) {
                        http = 404;
                        throw new Fail(404, "未知接口 " + api);
                    }
                    if (u == null && !open.contains(api)) throw new Fail(110, "登录已过期，请重新登录");
                    JsonElement data = G.toJsonTree(a.run(r));
                    res.addProperty("code", 0);
                    res.addProperty("msg", r.msg);
                    res.add("data", data);
                } catch (Fail f) {
                    res.addProperty("code", f.code);
                    res.addProperty("msg", f.getMessage());
                    res.add("data", null);
                }
            }
            System.out.println("[backend] " + api + " " + q + " -> " + res.get("code") + " " + res.get("msg"));
            out = G.toJson(res).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            http = 500;
            out = ("{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        send(ex, http, "application/json; charset=utf-8", out);
    }

    static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** Query string, then the body: JSON object, multipart (files stored, value = their URL) or form. */
    JsonObject params(HttpExchange ex) throws IOException {
        JsonObject q = new JsonObject();
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("multipart/")) {
            String raw = new String(body, StandardCharsets.ISO_8859_1), boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1"), value = part.substring(h + 4);
                byte[] bytes = value.substring(0, Math.max(0, value.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    String file = st.id() + head.replaceAll("(?s).*filename=\"[^\"]*?(\\.\\w+)?\".*", "$1");
                    st.files.put(file, bytes);
                    q.addProperty(name, "http://127.0.0.1:" + port() + "/files/" + file);
                } else q.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
            }
        } else if (text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) q.add(e.getKey(), e.getValue());
        } else form(q, text);
        return q;
    }

    static void form(JsonObject q, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8).replace("[]", ""),
                    v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            if (!q.has(k)) q.addProperty(k, v);
            else {
                JsonArray a = q.get(k).isJsonArray() ? q.getAsJsonArray(k) : new JsonArray();
                if (!q.get(k).isJsonArray()) a.add(q.get(k));
                a.add(v);
                q.add(k, a);
            }
        }
    }

    // ---- shared helpers ----

    /** Puts key/value pairs into a JSON object (values turned into JSON by Gson). */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String m(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static <T> List<T> page(List<T> all, int page, int num) {
        if (num <= 0) num = 10;
        int from = Math.min(all.size(), Math.max(0, page) * num);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    static boolean phone(String p) {
        return p.matches("1\\d{10}");
    }

    String token(State.User u) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(t, u.phone);
        return t;
    }

    /** Takes an issued SMS code for a phone; a wrong or missing one is refused. */
    void code(String phone, String code) {
        if (code.isEmpty() || !code.equals(st.sms.get(phone))) throw fail("验证码错误");
        st.sms.remove(phone);
    }

    void payPass(State.User u, String p) {
        if (u.payPassword == null) throw fail("请先设置支付密码");
        if (!u.payPassword.equals(p)) throw fail("支付密码错误");
    }

    /** Changes a balance and writes the account flow; refuses an overdraft. */
    void move(State.User u, int type, double delta, String remark, int stype) {
        double before = u.balance(type);
        if (before + delta < -0.001) throw fail(MONEY[type] + "余额不足");
        u.setBalance(type, before + delta);
        u.flows.add(0, o("afterValue", m(u.balance(type)), "amount", m(Math.abs(delta)), "beforeVaule", m(before), "moneyType", "" + type,
                "moneyTypeString", MONEY[type], "remark", remark, "sign", delta < 0 ? "-" : "+", "stime", now(), "stype", stype, "username", u.phone));
    }

    JsonObject login(State.User u) {
        return o("token", token(u), "username", u.phone, "is_binding", u.house == null ? 0 : 1, "is_binding_wx", 1,
                "wx_id", u.wxId == null ? 0 : Integer.parseInt(u.wxId));
    }

    JsonObject userInfo(State.User u) {
        return o("username", u.phone, "usdt", u.usdt, "balance", u.usdt, "level", u.level, "usdtFreezing", u.usdtFreezing, "isShop", u.isShop,
                "erc", "", "trc", "", "icon", u.icon, "shopLevel", u.isShop, "point", u.point, "coupon", u.coupon, "couponFreezing", 0,
                "pointFreezing", 0, "storage", u.storage, "storage_freezing", 0, "storageFreezing", 0, "interest", "0",
                "guardian", u.guardian, "only_fee", u.onlyFee, "memberId", u.memberId);
    }

    // ---- J03-J18: account ----

    void account() {
        on("sendSMSCode", r -> {
            String p = r.s("phone");
            if (!phone(p)) throw fail("手机号格式不正确");
            String c = String.format("%06d", RND.nextInt(1000000));
            st.sms.put(p, c);
            System.out.println("[backend] SMS code for " + p + ": " + c);
            r.msg = "验证码已发送";
            return null;
        });
        on("Register", r -> {
            String p = r.s("username"), pw = r.s("password");
            if (!phone(p)) throw fail("手机号格式不正确");
            if (st.user(p) != null) throw fail("该手机号已注册");
            if (pw.length() < 6 || pw.length() > 16) throw fail("密码应为6-16位");
            code(p, r.s("smsCode"));
            State.User u = st.addUser(p, pw);
            if (st.user(r.s("referenceName")) != null) u.referrer = r.s("referenceName");
            r.msg = "注册成功";
            return null;
        });
        on("Login LoginSmsCode", r -> {
            State.User u = st.user(r.s("username"));
            if (u == null) throw fail("账号不存在，请先注册");
            if (r.api.equals("Login") && !r.s("password").equals(u.password)) throw fail("密码错误");
            if (r.api.equals("LoginSmsCode")) code(u.phone, r.s("smsCode"));
            r.msg = "登录成功";
            return login(u);
        });
        on("LoginWX", r -> {
            String wx = st.wxIds.computeIfAbsent(r.need("code", "微信授权失败"), c -> st.id());
            for (State.User u : st.users.values()) if (wx.equals(u.wxId)) return login(u);
            return o("is_binding_wx", 0, "wx_id", Integer.parseInt(wx), "is_binding", 0);
        });
        on("BindingWX", r -> {
            String p = r.s("username"), wx = r.s("wx_id");
            if (!st.wxIds.containsValue(wx)) throw fail("微信授权已失效");
            code(p, r.s("smsCode"));
            State.User u = st.user(p) != null ? st.user(p) : st.addUser(p, null);
            u.wxId = wx;
            r.msg = "绑定成功";
            return login(u);
        });
        on("forgetPassword", r -> {
            State.User u = st.user(r.s("phone"));
            if (u == null) throw fail("账号不存在");
            if (r.s("password").length() < 6 || r.s("password").length() > 16) throw fail("密码应为6-16位");
            code(u.phone, r.any("smsCode", "code"));
            u.password = r.s("password");
            r.msg = "密码已重置";
            return null;
        });
        on("ModifyPasswrod", r -> {
            if (!r.s("oldPassword").equals(r.u.password)) throw fail("原密码错误");
            if (r.s("newPassword").length() < 6 || r.s("newPassword").length() > 16) throw fail("密码应为6-16位");
            r.u.password = r.s("newPassword");
            r.msg = "修改成功";
            return null;
        });
        on("ModifyPayPassword", r -> {
            if (r.s("newPayPassword").length() < 6 || r.s("newPayPassword").length() > 16) throw fail("密码应为6-16位");
            code(r.u.phone, r.s("smsCode"));
            r.u.payPassword = r.s("newPayPassword");
            r.msg = "支付密码设置成功";
            return null;
        });
        on("IsPayPasswrodSetting", r -> o("payPasswordState", r.u.payPassword == null ? 0 : 1));
        on("ModifyMemberIcon UploadImgFile", r -> {
            String url = r.need("File", "请选择文件");
            if (r.api.equals("ModifyMemberIcon")) r.u.icon = url;
            r.msg = "上传成功";
            return o("url", url, "file_name", url.substring(url.lastIndexOf('/') + 1), "fileName", url.substring(url.lastIndexOf('/') + 1));
        });
        on("Logout", r -> {
            st.tokens.values().removeIf(r.u.phone::equals);
            r.msg = "已退出登录";
            return null;
        });
        on("GetMemberInfo", r -> o("userInfo", userInfo(r.u)));
        on("updateVersion", r -> st.version);
        on("GetFestivalImage", r -> st.list("festival").get(0));
    }
}
