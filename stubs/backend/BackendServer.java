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

    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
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

        /** An array value: JSON array, repeated form key, JSON text, or an object wrapping one array. */
        JsonArray arr(String k) {
            JsonElement e = q.get(k);
            if (e != null && e.isJsonObject())
                for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) if (m.getValue().isJsonArray()) e = m.getValue();
            if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("[")) e = JsonParser.parseString(e.getAsString());
            if (e != null && e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            if (e != null && !e.isJsonNull()) a.add(e);
            return a;
        }

        /** A list of ids ("a,b" text splits too). */
        List<String> l(String k) {
            List<String> r = new ArrayList<>();
            for (JsonElement x : arr(k))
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
        // The pictures that answers name (by file name in the seed) are served like uploads.
        java.io.File[] pictures = new java.io.File(new java.io.File(seedPath).getParentFile(), "pictures").listFiles();
        for (java.io.File f : pictures == null ? new java.io.File[0] : pictures) st.files.put(f.getName(), java.nio.file.Files.readAllBytes(f.toPath()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        account();
        shop();
        orders();
        wallet();
        owner();
        life();
        farm();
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
                String token = str(q, "token").isEmpty() ? ex.getRequestHeaders().getFirst("token") : str(q, "token");
                State.User u = st.byToken(token);
                Api a = apis.get(api);
                Req r = new Req(api, q, u);
                try {
                    if (a == null) {
                        http = 404;
                        throw new Fail(404, "未知接口 " + api);
                    }
                    if (u == null && !open.contains(api)) throw new Fail(110, "登录已过期，请重新登录");
                    Integer failure = st.failNext.remove(api);
                    if (failure != null && failure == 500) throw new IllegalStateException("server error");
                    if (failure != null) throw new Fail(failure, "服务器繁忙");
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

    /** Where this server serves a stored file. */
    String fileUrl(String file) {
        return "http://127.0.0.1:" + port() + "/files/" + file;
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
                    q.addProperty(name, fileUrl(file));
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

    static String pw(String p) {
        if (p.length() < 6 || p.length() > 16) throw fail("密码应为6-16位");
        return p;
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
        if (before + delta < -0.001) throw fail(MONEY[type] + "不足");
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

    // ---- account ----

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
            code(p, r.s("smsCode"));
            State.User u = st.addUser(p, pw(pw));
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
            // A WeChat code is "<user>.<nonce>" (the WeChat stand-in's): the user is the WeChat id's key.
            String wx = st.wxIds.computeIfAbsent(r.need("code", "微信授权失败").split("\\.")[0], c -> st.id());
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
            String pw = pw(r.s("password"));
            code(u.phone, r.any("smsCode", "code"));
            u.password = pw;
            r.msg = "密码已重置";
            return null;
        });
        on("ModifyPasswrod", r -> {
            if (!r.s("oldPassword").equals(r.u.password)) throw fail("原密码错误");
            r.u.password = pw(r.s("newPassword"));
            r.msg = "修改成功";
            return null;
        });
        on("ModifyPayPassword", r -> {
            String pw = pw(r.s("newPayPassword"));
            code(r.u.phone, r.s("smsCode"));
            r.u.payPassword = pw;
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
        on("GetFestivalImage", r -> {
            JsonObject f = st.list("festival").get(0).deepCopy();
            for (String k : f.keySet()) if (st.files.containsKey(str(f, k))) f.addProperty(k, fileUrl(str(f, k)));
            return f;
        });
    }

    // ---- home, goods, search ----

    /** The top class id of a class id (itself when it is a top class). */
    int top(int classId) {
        for (JsonObject c : st.list("classes"))
            for (JsonElement sub : c.getAsJsonArray("subClass"))
                if (sub.getAsJsonObject().get("classId").getAsInt() == classId) return c.get("classId").getAsInt();
        return classId;
    }

    String className(int classId) {
        for (JsonObject c : st.list("classes"))
            for (JsonElement sub : c.getAsJsonArray("subClass"))
                if (sub.getAsJsonObject().get("classId").getAsInt() == classId) return str(sub.getAsJsonObject(), "className");
        return "";
    }

    static double price(JsonObject g) {
        return num(g, g.has("specialPrice") ? "specialPrice" : "goods_price");
    }

    JsonObject goods(String id) {
        JsonObject g = st.find("goods", "goods_id", id);
        if (g == null) throw fail("商品不存在");
        return g;
    }

    /** A goods record as the screens read it: the model's keys plus the names the screens ask for. */
    JsonObject gv(JsonObject g, State.User u) {
        String p = str(g, "goods_price"), sp = m(price(g)), pic = str(g, "thumbnail"), name = str(st.find("shops", "shopId", str(g, "shop_id")), "shopName");
        int stock = g.get("stock").getAsInt(), like = u != null && u.likes.contains(str(g, "goods_id")) ? 1 : 0, special = g.has("specialPrice") ? 1 : 0;
        JsonArray imgs = g.getAsJsonArray("thumbnails").size() > 0 ? g.getAsJsonArray("thumbnails") : G.toJsonTree(List.of(pic)).getAsJsonArray();
        return put(g.deepCopy(), "goodsId", str(g, "goods_id"), "goodsName", str(g, "goods_name"), "goodsPrice", sp, "usdtPrice", p, "price", p,
                "specialPrice", sp, "priceType", special, "isDiscount", special, "discountPrice", sp, "normalPrice", p, "orderPrice", sp,
                "goods_pic", pic, "goodsImg", pic, "imageUrl", pic, "thumb", pic, "shop_name", name, "shopName", name,
                "className", className(g.get("classId").getAsInt()), "outOfStock", stock > 0 ? 0 : 1, "isOut", stock > 0 ? 0 : 1, "presellDays", g.get("presell").getAsInt(),
                "showImgList", imgs, "detailImgList", g.get("contentList"), "collected", like, "isLike", like, "shipTag", 0, "showPvPrice", 0,
                "pvPrice", p, "sales", g.get("sellCount"), "scount", stock, "thumbnails", imgs, "point", g.get("deduction"));
    }

    /** Sorts goods by orderBy: 1/2 by id up/down, 3/4 by sales down/up, 5/6 by price up/down. */
    List<JsonObject> sorted(List<JsonObject> l, String orderBy) {
        Comparator<JsonObject> c;
        switch (orderBy) {
            case "3": case "4": c = Comparator.comparingDouble(g -> -num(g, "sellCount")); break;
            case "5": case "6": c = Comparator.comparingDouble(BackendServer::price); break;
            default: c = Comparator.comparingInt(g -> Integer.parseInt(str(g, "goods_id")));
        }
        l.sort(orderBy.matches("[246]") ? c.reversed() : c);
        return l;
    }

    /** {goodsList: one page of the matching goods, sorted}. */
    JsonObject goodsPage(Req r, java.util.function.Predicate<JsonObject> keep, int page, int num) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : st.list("goods")) if (keep.test(g)) l.add(g);
        List<JsonObject> out = new ArrayList<>();
        String ob = r.s("orderBy");
        // a class's goods list (GetGoodsList) has the tabs 综合 1/2, 价格 3/4, 新品 5/6 (newest first)
        if (r.api.equals("GetGoodsList")) ob = ob.equals("3") ? "5" : ob.equals("4") ? "6" : ob.equals("5") ? "2" : ob.equals("6") ? "1" : ob;
        for (JsonObject g : page(sorted(l, ob), page, num)) out.add(gv(g, r.u));
        return o("goodsList", out);
    }

    /** A news or recommendation item with the reader's like state and the names the screens ask for. */
    JsonObject nv(JsonObject n, State.User u, String kind) {
        return put(n.deepCopy(), "like_status", u.likedNews.contains(kind + str(n, "id")) ? 1 : 0, "content", str(n, "contents"),
                "createTime", str(n, "publish_time"), "viewCount", str(n, "look_num"), "likeCount", str(n, "like_num"), "nid", str(n, "id"),
                "validType", 1, "endTime", str(n, "indate"));
    }

    /** Counts a view ({@code look}) or toggles the reader's like of a news/recommendation item. */
    JsonObject touch(Req r, String list, String id, String kind, boolean look) {
        JsonObject n = st.find(list, "id", id);
        if (n == null) throw fail("内容不存在");
        if (look) n.addProperty("look_num", "" + (n.get("look_num").getAsInt() + 1));
        else {
            boolean liked = !r.u.likedNews.remove(kind + id);
            if (liked) r.u.likedNews.add(kind + id);
            n.addProperty("like_num", "" + (n.get("like_num").getAsInt() + (liked ? 1 : -1)));
            r.msg = liked ? "点赞成功" : "已取消点赞";
        }
        return nv(n, r.u, kind);
    }

    JsonObject shopOf(String shopId) {
        JsonObject s = st.find("shops", "shopId", shopId);
        if (s == null) throw fail("店铺不存在");
        return s;
    }

    /** A shop as ShopBean with its communities and its distance from (x lng, y lat) when known. */
    JsonObject sv(JsonObject s, double x, double y) {
        List<JsonObject> coms = new ArrayList<>();
        for (JsonObject c : st.list("communities")) if (str(c, "shop_id").equals(str(s, "shopId"))) coms.add(c);
        double d = distance(s, x, y);
        return put(s.deepCopy(), "community_name", coms, "distance", d < 0 ? "" : m(d), "distanceString", d < 0 ? "定位失败" : m(d) + "km",
                "phone", str(s, "shopPhone"), "address", str(s, "shopProvince") + str(s, "shopCity") + str(s, "shopArea") + str(s, "shopAddress"));
    }

    static double distance(JsonObject s, double x, double y) {
        if (x == 0 && y == 0) return -1;
        double la = Math.toRadians(y), lb = Math.toRadians(num(s, "localY")), dl = Math.toRadians(num(s, "localX") - x);
        return 6371 * Math.acos(Math.min(1, Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(dl)));
    }

    void shop() {
        on("GetBannerList", r -> o("bannerList", st.list("banners")));
        on("notice", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : st.list("notices")) l.add(put(n.deepCopy(), "link", str(n, "link_url")));
            return o("notices", l);
        });
        on("GetHomeGoodsClass GetAllClassShop", r -> o("classList", st.list("classes")));
        on("GetHomeGoods GetGoodsList", r -> goodsPage(r, g -> (r.s("classId").isEmpty() || top(g.get("classId").getAsInt()) == r.i("classId")
                || g.get("classId").getAsInt() == r.i("classId")) && str(g, "goods_name").contains(r.s("searchContent")), r.i("offset"), 10));
        on("GetHome", r -> {
            JsonObject h = r.u.house;
            return o("is_binding", h == null ? 0 : 1, "shop_id", str(h, "shop_id"), "shop_name", str(h, "shop_name"), "community_name", str(h, "com_name"));
        });
        on("GetNextGoodsList", r -> goodsPage(r, g -> str(g, "shop_id").equals(r.s("shop_id")) && g.get("presell").getAsInt() > 0, 0, 100));
        on("GetRecommendList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : st.list("recommends")) l.add(nv(n, r.u, "r"));
            return o("news_list", l);
        });
        on("GetRecommendInfo", r -> o("news_info", touch(r, "recommends", r.s("rid"), "r", true)));
        on("RecommendDoLike", r -> touch(r, "recommends", r.s("rid"), "r", false));
        on("GetSearchHistroy", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String h : r.u.history) l.add(o("content", h, "keyword", h));
            return o("histroy", l);
        });
        on("GetSearchDiscovery", r -> {
            List<String> top = new ArrayList<>(st.searches.keySet());
            top.sort(Comparator.comparingInt(k -> -st.searches.get(k)));
            for (JsonObject d : st.list("discovery")) if (!top.contains(str(d, "content"))) top.add(str(d, "content"));
            List<JsonObject> l = new ArrayList<>();
            for (String k : page(top, 0, 10)) l.add(o("content", k, "keyword", k));
            return o("discovery", l);
        });
        on("ClearSearchHistroy", r -> {
            r.u.history.clear();
            r.msg = "已清除";
            return o("histroy", List.of());
        });
        on("SearchGoods", r -> {
            String k = r.s("searchContent");
            r.u.history.remove(k);
            if (!k.isEmpty()) r.u.history.add(0, k);
            if (!k.isEmpty()) st.searches.merge(k, 1, Integer::sum);
            return goodsPage(r, g -> str(g, "goods_name").contains(k) && (r.i("is_presell") != 1 || g.get("presell").getAsInt() > 0), r.i("offset"), 10);
        });
        on("GetGoodsInfo", r -> {
            JsonObject g = gv(goods(r.s("goodsId")), r.u);
            return o("goodsInfo", g, "goodsInfoList", List.of(g));
        });
        on("ReturnRule", r -> {
            double d = num(goods(r.any("good_id", "goodsId")), "deduction");
            List<JsonObject> l = new ArrayList<>();
            for (int i = 1; i <= 3; i++)
                l.add(o("id", "" + i, "month", "" + i, "day", LocalDate.now().plusMonths(i).toString(), "ratio", 1 / 3.0, "discount", m(d / 3), "reason", "抵扣券分期返还", "multiple", "1"));
            return o("list", l, "next_time", LocalDate.now().plusMonths(1).toString(), "next_money", m(d / 3));
        });
        on("AddGoodsLike RemoveGoodsLike RemoveGoodsLikeList", r -> {
            List<String> ids = r.api.equals("RemoveGoodsLikeList") ? r.l("goodsIdList") : List.of(goods(r.s("goodsId")).get("goods_id").getAsString());
            if (r.api.startsWith("Add")) r.u.likes.addAll(ids);
            else r.u.likes.removeAll(ids);
            r.msg = r.api.startsWith("Add") ? "收藏成功" : "已取消收藏";
            return null;
        });
        on("GetGoodsLikeList", r -> goodsPage(r, g -> r.u.likes.contains(str(g, "goods_id")), 0, 1000));
        on("GetServeList", r -> o("serve", st.list("serves")));
        on("GetServeCate", r -> o("serve_cate", st.list("serveCates")));
        on("GetServeCompany", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.list("serveCompanies"))
                if ((r.i("cate_id") == 0 || c.get("cate_id").getAsInt() == r.i("cate_id")) && (str(c, "name") + str(c, "label")).contains(r.s("label"))) l.add(c);
            return o("company", l, "serve_cate", st.list("serveCates"));
        });
        on("GetShoper", r -> o("shopList", r.u.house == null ? List.of() : List.of(sv(shopOf(str(r.u.house, "shop_id")), 0, 0))));
        on("GetShopGoodsList GetShoperGoodsList", r -> {
            String shop = shopOf(r.s("shopId")).get("shopId").getAsString();
            JsonObject all = goodsPage(r, g -> str(g, "shop_id").equals(shop), 0, 1000);
            if (r.api.equals("GetShoperGoodsList")) return all;
            Map<Integer, JsonObject> groups = new java.util.TreeMap<>();
            for (JsonElement g : all.getAsJsonArray("goodsList")) {
                int c = g.getAsJsonObject().get("classId").getAsInt();
                groups.computeIfAbsent(c, k -> o("class_id", k, "class_name", className(k), "goods", new JsonArray())).getAsJsonArray("goods").add(g);
            }
            return o("goodsList", groups.values());
        });
        // cart
        on("AddCart", r -> {
            JsonObject g = goods(r.s("goods_id")), line = cartLine(r.u, str(g, "goods_id"));
            int n = Math.max(1, r.i("goods_num")) + (line == null ? 0 : line.get("goods_num").getAsInt());
            if (n > g.get("stock").getAsInt()) throw fail("库存不足");
            if (line == null) r.u.cart.add(o("cart_id", st.id(), "goods_id", str(g, "goods_id"), "goods_num", n));
            else line.addProperty("goods_num", n);
            r.msg = "加入购物车成功";
            return cartCount(r.u);
        });
        on("GetCartCount", r -> cartCount(r.u));
        on("NewCartList", r -> {
            Map<Integer, JsonObject> groups = new java.util.TreeMap<>();
            for (JsonObject line : r.u.cart) {
                JsonObject g = gv(goods(str(line, "goods_id")), r.u);
                int day = g.get("presell").getAsInt();
                JsonObject grp = groups.computeIfAbsent(day, k -> o("day", k, "presellDays", k, "predate", str(g, "predate"), "groupInfo", str(g, "predate"),
                        "checked", true, "list", new JsonArray()));
                grp.getAsJsonArray("list").add(put(g, "cart_id", str(line, "cart_id"), "goods_num", line.get("goods_num"), "cartCount", line.get("goods_num"),
                        "buyCount", line.get("goods_num"), "checked", true, "total", m(price(g) * line.get("goods_num").getAsInt())));
            }
            for (JsonObject grp : groups.values()) grp.add("goodsList", grp.get("list"));
            JsonObject h = r.u.house;
            return o("shop_name", h != null ? str(h, "shop_name") : "", "com_name", h != null ? str(h, "com_name") : "", "cartInfo", groups.values());
        });
        on("ChangeCartGoods", r -> {
            JsonObject line = null;
            for (JsonObject l : r.u.cart) if (str(l, "cart_id").equals(r.s("cart_id"))) line = l;
            if (line == null) throw fail("购物车中没有该商品");
            if (r.i("goods_num") < 1) throw fail("数量不能小于1");
            if (r.i("goods_num") > goods(str(line, "goods_id")).get("stock").getAsInt()) throw fail("库存不足");
            line.addProperty("goods_num", r.i("goods_num"));
            return null;
        });
        on("DeleteCartGoods", r -> {
            List<String> ids = r.l("cart_ids");
            ids.addAll(r.l("cart_id"));
            if (!r.u.cart.removeIf(l -> ids.contains(str(l, "cart_id")))) throw fail("请选择商品");
            r.msg = "删除成功";
            return null;
        });
    }

    JsonObject cartLine(State.User u, String goodsId) {
        for (JsonObject l : u.cart) if (str(l, "goods_id").equals(goodsId)) return l;
        return null;
    }

    /** {cartCount, total, shipping_fee} of the user's cart (fee of the bound shop). */
    JsonObject cartCount(State.User u) {
        int n = 0;
        double total = 0;
        for (JsonObject l : u.cart) {
            n += l.get("goods_num").getAsInt();
            total += price(goods(str(l, "goods_id"))) * l.get("goods_num").getAsInt();
        }
        JsonObject s = u.house == null ? null : st.find("shops", "shopId", str(u.house, "shop_id"));
        return o("cartCount", "" + n, "total", m(total), "shipping_fee", m(s == null ? 0 : fee(s, total)));
    }

    static double fee(JsonObject shop, double goodsTotal) {
        return goodsTotal >= num(shop, "free_price") ? 0 : num(shop, "fee");
    }

    // ---- orders and payment ----

    /** The delivery address of an order: "-1" is the bound community house, else an address id. */
    JsonObject deliverTo(State.User u, String addressId) {
        if (addressId.equals("-1") || addressId.isEmpty()) {
            JsonObject h = u.house;
            if (h == null) throw fail("请先绑定社区");
            JsonObject s = shopOf(str(h, "shop_id"));
            return o("sname", str(h, "name"), "phone", u.phone, "province", str(s, "shopProvince"), "city", str(s, "shopCity"), "area", str(s, "shopArea"),
                    "address", str(h, "com_name") + str(h, "building_no") + str(h, "unit") + str(h, "house_number"));
        }
        for (JsonObject a : u.addresses) if (str(a, "id").equals(addressId)) return a;
        throw fail("收货地址不存在");
    }

    void setState(JsonObject order, int state) {
        put(order, "state", state, "status", state);
    }

    /** Creates one unpaid order per shop from goods lines ({goods, qty}); reserves the stock. */
    List<String> newOrders(Req r, List<Object[]> lines) {
        boolean pickup = r.s("shopFlag").equals("1");
        JsonObject to = pickup ? null : deliverTo(r.u, r.s("addressId"));
        Map<String, List<Object[]>> byShop = new java.util.LinkedHashMap<>();
        for (Object[] l : lines) {
            JsonObject g = (JsonObject) l[0];
            if ((int) l[1] < 1) throw fail("数量不能小于1");
            if ((int) l[1] > g.get("stock").getAsInt()) throw fail(str(g, "goods_name") + "库存不足");
            byShop.computeIfAbsent(str(g, "shop_id"), k -> new ArrayList<>()).add(l);
        }
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, List<Object[]>> e : byShop.entrySet()) {
            JsonObject shop = shopOf(e.getKey());
            if (to != null && !str(to, "city").equals(str(shop, "shopCity"))) throw new Fail(-1, "当前地址超出配送范围");
            if (pickup) to = o("sname", "上门自提", "phone", str(shop, "shopPhone"), "province", str(shop, "shopProvince"), "city", str(shop, "shopCity"),
                    "area", str(shop, "shopArea"), "address", str(shop, "shopAddress"));
            String id = LocalDate.now().toString().replace("-", "") + st.id();
            JsonArray items = new JsonArray();
            double total = 0;
            int count = 0;
            for (Object[] l : e.getValue()) {
                JsonObject g = (JsonObject) l[0];
                int n = (int) l[1];
                g.addProperty("stock", g.get("stock").getAsInt() - n);
                total += price(g) * n;
                count += n;
                items.add(put(gv(g, r.u), "goods_num", n, "buyCount", n, "cartCount", n, "subtotal", m(price(g) * n), "total", m(price(g) * n), "orderId", id));
            }
            double fee = pickup ? 0 : fee(shop, total);
            JsonObject first = items.get(0).getAsJsonObject(), order = o("orderId", id, "username", r.u.phone, "shop_id", shop.get("shopId").getAsInt(),
                    "shopId", shop.get("shopId").getAsInt(), "shopName", str(shop, "shopName"), "shop_name", str(shop, "shopName"),
                    "shopAddress", str(shop, "shopAddress"), "com_name", str(r.u.house, "com_name"), "subOrder", items, "goodsList", items,
                    "goods_num", count, "goodsCount", count, "goodsName", str(first, "goods_name"), "thumbnail", str(first, "thumbnail"),
                    "sellPrice", Math.round(total * 100) / 100.0, "powerNumber", 1, "remainUsdt", fee, "payUsdt", m(total + fee), "payPrice", m(total + fee),
                    "usdtPrice", m(total + fee), "ShopFlag", pickup ? 1 : 0, "isSelfGet", pickup ? "1" : "0", "buyType", pickup ? 1 : 0, "payMode", 0,
                    "orderTime", now(), "payTime", "", "sendName", "", "sendNO", "", "remark", r.s("remark"), "is_warehouse", 0,
                    "sellName", str(to, "sname"), "sellPhone", str(to, "phone"), "sellProvince", str(to, "province"), "sellCity", str(to, "city"),
                    "sellArea", str(to, "area"), "sellAddress", str(to, "address"), "addressId", pickup ? "-1" : r.s("addressId"), "shipping_fee", m(fee),
                    "com_address", r.u.house == null ? "" : str(deliverTo(r.u, "-1"), "address"));
            setState(order, 0);
            st.orders.add(0, order);
            ids.add(id);
        }
        r.msg = "订单创建成功";
        return ids;
    }

    JsonObject myOrder(Req r, String id) {
        JsonObject o = st.order(id);
        if (o == null || !str(o, "username").equals(r.u.phone)) throw fail("订单不存在");
        return o;
    }

    /** Marks unpaid orders paid: sales counted, the goods' coupon gift and the referrer's bonus paid. */
    void paid(State.User u, List<JsonObject> orders, int mode) {
        for (JsonObject o : orders) {
            if (o.get("state").getAsInt() != 0) continue;
            setState(o, 1);
            put(o, "payMode", mode, "payTime", now());
            double gift = 0;
            for (JsonElement e : o.getAsJsonArray("subOrder")) {
                JsonObject g = goods(str(e.getAsJsonObject(), "goods_id"));
                int n = e.getAsJsonObject().get("goods_num").getAsInt();
                g.addProperty("sellCount", g.get("sellCount").getAsInt() + n);
                gift += num(g, "deduction") * n;
            }
            if (gift > 0) move(u, 3, gift, "购物赠送抵扣券", 18);
            o.addProperty("gift", gift);
            State.User ref = u.referrer == null ? null : st.user(u.referrer);
            if (ref != null) {
                double b = Math.round(num(st.conf, "bonusRate") * o.get("sellPrice").getAsDouble() * 100) / 100.0;
                move(ref, 1, b, "分享奖励", 11);
                ref.bonuses.add(0, o("createTime", now(), "deep", "1", "fromUser", u.phone, "goodsName", str(o, "goodsName"), "orderId", str(o, "orderId"),
                        "usdt", m(b), "type", 1, "payMoney", str(o, "payUsdt")));
            }
        }
    }

    /** Pays from a balance (pay password checked) or hands the amount to WeChat/Alipay (settled by notifyPaid). */
    JsonObject pay(Req r, String mode, double amount, String remark, int stype, Runnable done) {
        if (mode.equals("1") || mode.equals("5")) {
            payPass(r.u, r.s("payPassword"));
            move(r.u, mode.equals("1") ? 1 : 9, -amount, remark, stype);
            done.run();
            r.msg = "支付成功";
            return o("newPrice", m(amount));
        }
        if (!mode.equals("2") && !mode.equals("3")) throw fail("请选择付款方式");
        String no = "P" + st.id();
        st.pending.put(no, done);
        r.msg = "请在" + (mode.equals("2") ? "微信" : "支付宝") + "中完成支付";
        // appid and mch_id here are fixed text, and nonce_str, prepay_id and sign all equal the
        // local payment number. In WeChat Pay, WeChat itself issues the prepay_id and the app
        // parameters carry a signature computed over the fields with the merchant key, so the
        // WeChat SDK would refuse these values.
        JsonObject wx = o("appid", "stand-in", "mch_id", "stand-in", "nonce_str", no, "prepay_id", no, "sign", no, "timeStamp", "" + System.currentTimeMillis() / 1000,
                "trade_type", "APP", "result_code", "SUCCESS", "return_code", "SUCCESS", "return_msg", "OK");
        // This order string holds only out_trade_no, total_amount and the raw, unencoded subject,
        // with no signature. An Alipay app payment string carries app_id, method, biz_content and
        // an RSA sign. For modes 2 and 3 this method never runs done itself: the Runnable waits in
        // st.pending under the same number until something takes it from there.
        String ali = "out_trade_no=" + no + "&total_amount=" + m(amount) + "&subject=" + remark;
        return o("pay_res", wx, "wechatParams", wx, "pay_info", ali, "alipayInfo", ali, "newPrice", m(amount), "payNo", no);
    }

    void orders() {
        on("GetShopList", r -> sv(shopOf(str(goods(r.s("goodsId")), "shop_id")), r.d("x"), r.d("y")));
        on("GetStartPrice", r -> {
            JsonObject s = shopOf(r.u.house != null && r.s("shop_id").isEmpty() ? str(r.u.house, "shop_id") : r.s("shop_id"));
            return o("start_price", m(num(s, "start_price")), "free_distance", str(s, "free_distance"), "amount_per", str(s, "amount_per"),
                    "the_farthest_distance", str(s, "the_farthest_distance"));
        });
        on("GetShippingFee", r -> {
            double total = 0;
            JsonObject shop = null;
            for (String id : r.l("goods_ids")) {
                JsonObject g = goods(id), line = cartLine(r.u, id);
                total += price(g) * (line == null ? 1 : line.get("goods_num").getAsInt());
                shop = shopOf(str(g, "shop_id"));
            }
            if (shop == null) throw fail("请选择商品");
            if (!str(deliverTo(r.u, r.s("address_id")), "city").equals(str(shop, "shopCity"))) throw new Fail(-1, "当前地址超出配送范围");
            return o("fee", m(fee(shop, total)));
        });
        on("CreateOrder", r -> {
            List<String> ids = newOrders(r, List.<Object[]>of(new Object[]{goods(r.s("goodsId")), Math.max(1, r.i("amount"))}));
            return o("order_id_list", ids, "orderIds", ids, "orderId", ids.get(0));
        });
        on("NewCreateOrder", r -> {
            List<Object[]> lines = new ArrayList<>();
            List<JsonObject> used = new ArrayList<>();
            for (JsonElement e : r.arr("cart")) {
                JsonObject c = e.getAsJsonObject();
                for (JsonObject l : r.u.cart)
                    if (str(l, "cart_id").equals(str(c, "cart_id"))) {
                        lines.add(new Object[]{goods(str(l, "goods_id")), c.has("goods_num") ? (int) num(c, "goods_num") : l.get("goods_num").getAsInt()});
                        used.add(l);
                    }
            }
            if (lines.isEmpty()) throw fail("请选择商品");
            List<String> ids = newOrders(r, lines);
            r.u.cart.removeAll(used);
            return o("order_id_list", ids, "orderIds", ids, "orderId", ids.get(0));
        });
        on("PayOrders", r -> {
            List<JsonObject> os = new ArrayList<>();
            double total = 0;
            for (String id : r.l("orderIds")) {
                JsonObject o = st.order(id);
                if (o != null && str(o, "username").equals(r.u.phone) && o.get("state").getAsInt() == 0 && !os.contains(o)) {
                    os.add(o);
                    total += num(o, "payUsdt");
                }
            }
            if (os.isEmpty()) throw fail("订单不存在或已支付");
            int mode = r.i("payMode");
            return pay(r, r.s("payMode"), total, "订单支付", 1, () -> paid(r.u, os, mode));
        });
        on("GetNewOrderList", r -> {
            String s = r.s("state");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st.orders(r.u.phone)) {
                int state = o.get("state").getAsInt();
                if (state != 8 && (s.isEmpty() || s.equals("-1") || s.equals("" + state) || s.equals("1") && state > 0 && state < 4
                        || s.equals("99") && o.get("is_warehouse").getAsInt() == 1)) l.add(o);
            }
            return o("orderItem", page(l, r.i("offset"), r.i("num")));
        });
        on("DeleteOrder", r -> {
            JsonObject o = myOrder(r, r.any("orderId", "order_id"));
            if (o.get("state").getAsInt() != 0) throw fail("只能取消未付款的订单");
            restock(o);
            setState(o, 8);
            r.msg = "订单已取消";
            return null;
        });
        on("Refund", r -> {
            JsonObject o = myOrder(r, r.any("order_id", "orderId"));
            int state = o.get("state").getAsInt(), mode = o.get("payMode").getAsInt();
            if (state < 1 || state > 3 && state != 7) throw fail("该订单不能退款");
            if (mode == 1 || mode == 5) move(r.u, mode == 1 ? 1 : 9, num(o, "payUsdt"), "订单退款", 6);
            if (num(o, "gift") > 0) move(r.u, 3, -Math.min(num(o, "gift"), r.u.coupon), "退款收回抵扣券", 6);
            restock(o);
            setState(o, 4);
            r.msg = "退款成功";
            return null;
        });
        on("PickUpList", r -> {
            JsonObject o = myOrder(r, r.any("order_id", "orderId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("subOrder"))
                l.add(o("goods_name", str(e.getAsJsonObject(), "goods_name"), "up_status", o.get("state").getAsInt() >= 2 ? 1 : 0, "up_time", str(o, "payTime")));
            return o("pick_up_list", l);
        });
    }

    void restock(JsonObject order) {
        for (JsonElement e : order.getAsJsonArray("subOrder")) {
            JsonObject g = goods(str(e.getAsJsonObject(), "goods_id"));
            g.addProperty("stock", g.get("stock").getAsInt() + e.getAsJsonObject().get("goods_num").getAsInt());
        }
    }

    // ---- wallet and addresses ----

    static JsonObject av(JsonObject a) {
        return put(a.deepCopy(), "region", str(a, "province") + str(a, "city"), "district", str(a, "area"), "detail", str(a, "address"),
                "label", str(a, "sname"), "contactName", str(a, "sname"), "contactPhone", str(a, "phone"));
    }

    JsonObject address(Req r) {
        for (JsonObject a : r.u.addresses) if (str(a, "id").equals(r.s("addressId"))) return a;
        throw fail("收货地址不存在");
    }

    /** Withdraws (moneyType 1/2/3) or sends USDT out: checks, debits and logs the transfer. */
    JsonObject transferOut(Req r, int type, double amount, double fee, String remark) {
        if (amount <= 0) throw fail("请输入金额");
        move(r.u, type, -(amount + fee), remark, 3);
        JsonObject t = o("id", st.id(), "amount", m(amount), "fee", m(fee), "state", "0", "stime", now(), "stype", "" + type, "remark", remark);
        r.u.transfers.add(0, t);
        r.msg = "提交成功，等待审核";
        return t;
    }

    void wallet() {
        on("GetAddress", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : r.u.addresses) l.add(av(a));
            return o("addressList", l);
        });
        on("AddAddress ModifyAddress", r -> {
            if (!phone(r.s("phone"))) throw fail("手机号格式不正确");
            if (r.s("sname").isEmpty() || r.s("province").isEmpty() || r.s("address").isEmpty()) throw fail("请填写完整");
            JsonObject a = r.api.equals("AddAddress") ? o("id", Integer.parseInt(st.id()), "memberId", r.u.memberId) : address(r);
            boolean def = r.s("isDefault").equals("1") || r.u.addresses.isEmpty() || r.u.addresses.size() == 1 && a == r.u.addresses.get(0);
            if (def) for (JsonObject x : r.u.addresses) x.addProperty("isDefault", "0");
            put(a, "sname", r.s("sname"), "phone", r.s("phone"), "province", r.s("province"), "city", r.s("city"), "area", r.s("area"),
                    "address", r.s("address"), "isDefault", def ? "1" : "0");
            if (!r.u.addresses.contains(a)) r.u.addresses.add(a);
            r.msg = "保存成功";
            return null;
        });
        on("DeleteAddress SetDefaultAddress", r -> {
            JsonObject a = address(r), def = a;
            if (r.api.equals("DeleteAddress") && r.u.addresses.remove(a))
                def = str(a, "isDefault").equals("1") && !r.u.addresses.isEmpty() ? r.u.addresses.get(0) : null;
            for (JsonObject x : r.u.addresses) if (def != null) x.addProperty("isDefault", x == def ? "1" : "0");
            r.msg = r.api.equals("DeleteAddress") ? "删除成功" : "设置成功";
            return null;
        });
        on("GetDefaultAddress", r -> {
            for (JsonObject a : r.u.addresses) if (str(a, "isDefault").equals("1")) return o("address", av(a), "defaultAddress", av(a));
            throw fail("请先添加收货地址");
        });
        on("GetFee", r -> o("username", r.u.phone, "usdt", r.u.usdt, "balance", r.u.usdt, "usdtFreezing", r.u.usdtFreezing, "point", r.u.point,
                "pointFreezing", 0, "coupon", r.u.coupon, "couponFreezing", 0, "storage", r.u.storage, "storageFreezing", 0,
                "fee", m(num(st.conf, "withdrawFee")), "between_fee", num(st.conf, "transferFeeRate"), "feeRate", num(st.conf, "transferFeeRate"),
                "minValue", m(num(st.conf, "withdrawMin")), "minAmount", m(num(st.conf, "withdrawMin"))));
        on("GetAccountFlow", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : r.u.flows)
                if (str(f, "moneyType").equals(r.s("moneyType")) && (r.s("sysType").isEmpty() || str(f, "stype").equals(r.s("sysType")))) l.add(f);
            return o("accountList", page(l, r.i("offset"), r.i("num")));
        });
        on("GetBonusList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : r.u.bonuses) if (b.get("type").getAsInt() == r.i("bonusType")) l.add(b);
            return o("bonusList", page(l, r.i("offset"), r.i("num")));
        });
        on("GetTransferLog", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : r.u.transfers)
                if ((r.i("state") < 0 || str(t, "state").equals(r.s("state"))) && (r.i("moneyType") == 0 || str(t, "stype").equals(r.s("moneyType")))) l.add(t);
            return o("list", page(l, r.i("offset"), 10));
        });
        on("MinAmount", r -> o("min_amount", m(num(st.conf, "minTopUp"))));
        on("TopUp", r -> {
            double a = r.d("amount");
            if (a < num(st.conf, "minTopUp")) throw fail("最小充值" + m(num(st.conf, "minTopUp")));
            if (!r.s("payMode").matches("[23]")) throw fail("请选择微信或支付宝");
            return pay(r, r.s("payMode"), a, "充值", 2, () -> move(r.u, 1, a, "充值", 2));
        });
        on("GetStorageCardList", r -> o("card_list", st.list("storageCards")));
        on("BuyCard", r -> {
            JsonObject c = st.find("storageCards", "id", r.s("cardId"));
            if (c == null) throw fail("仓储卡不存在");
            int n = Math.max(1, r.i("num"));
            double cost = num(c, "quota") * n, voucher = cost * num(c, "dedu_ratio");
            return pay(r, r.s("payMode"), cost, "购买仓储卡", 8, () -> {
                move(r.u, 9, cost, "购买仓储卡", 8);
                move(r.u, 3, voucher, "购物(仓储)赠送收益", 23);
            });
        });
        on("GetTransferOutFee", r -> o("trcFee", m(num(st.conf, "trcFee")), "ercFee", m(num(st.conf, "ercFee"))));
        on("TransferOut", r -> {
            r.need("address", "请输入地址");
            transferOut(r, 1, r.d("usdt"), num(st.conf, r.s("type").equals("1") ? "ercFee" : "trcFee"), "转出");
            return null;
        });
        on("TransferUsdtOut TransferPointOut TransferCouponOut", r -> {
            int type = r.api.contains("Usdt") ? 1 : r.api.contains("Point") ? 2 : 3;
            if (r.u.bank == null) throw fail("请先设置银行卡");
            if (r.d("amount") < num(st.conf, "withdrawMin") || r.d("amount") > r.u.balance(type)) throw fail("超出可提现范围");
            payPass(r.u, r.s("payPassword"));
            transferOut(r, type, r.d("amount") - num(st.conf, "withdrawFee"), num(st.conf, "withdrawFee"), "提现"); // the shown fee comes out of the amount
            return null;
        });
        on("TransferCouponToShoper", r -> {
            State.User to = st.user(r.any("username", "phone"));
            if (to == null || to == r.u || to.isShop != 1 && to.shop == null) throw fail("店家不存在");
            double a = r.d("amount"), fee = r.u.level == 2 ? 0 : a * num(st.conf, "transferFeeRate");
            if (a <= 0 || a > r.u.coupon) throw fail("超出可互转范围");
            payPass(r.u, r.s("payPassword"));
            move(r.u, 3, -a, "转给店家" + to.phone, 4);
            move(to, 3, a - fee, "来自" + r.u.phone + "的转账", 4);
            r.msg = "转账成功";
            return null;
        });
        on("GetBankInfo", r -> {
            if (r.u.bank == null) throw fail("未设置银行卡");
            return o("userInfo", r.u.bank);
        });
        on("ModifyBankInfo", r -> {
            String card = r.need("bankCard", "请输入卡号");
            if (!card.matches("\\d{12,19}")) throw fail("银行卡号校验不通过");
            String bank = r.need("bankName", "请输入银行名称"), area = r.need("bankArea", "请输入开户行"), name = r.need("name", "请输入姓名");
            payPass(r.u, r.s("payPassword"));
            r.u.bank = o("username", r.u.phone, "name", name, "userName", name, "bankName", bank, "bankArea", area, "bankCard", card, "cardNumber", card);
            r.msg = "保存成功";
            return null;
        });
        on("GetInterest", r -> {
            List<JsonObject> l = new ArrayList<>();
            double all = 0;
            for (JsonObject f : r.u.flows)
                if (str(f, "stype").equals("5")) {
                    all += num(f, "amount");
                    l.add(o("created_at", str(f, "stime"), "reality", str(f, "amount"), "reason", str(f, "remark"), "base_num", str(f, "beforeVaule")));
                }
            return o("all_interest", m(all), "all_surplus", (int) r.u.storage, "insterest", l);
        });
        on("ShowDeposit", r -> {
            if (r.u.deposit == null) throw fail("暂无保证金记录");
            return r.u.deposit;
        });
    }

    // ---- community binding, guardian, shop owner ----

    JsonObject saveShop(Req r, JsonObject s) {
        r.need("shopName", "请填写完整");
        JsonObject cls = st.find("shopClasses", "classId", r.s("shopClass"));
        return put(s, "shopName", r.s("shopName"), "shopPhone", r.any("phone", "shopPhone"), "Slogan", r.s("Slogan"), "shopClassId", r.s("shopClass"),
                "shopClass", cls == null ? r.s("shopClass") : str(cls, "className"), "shopProvince", r.s("province"), "shopCity", r.s("city"),
                "shopArea", r.s("area"), "shopAddress", r.s("address"), "permitUrl", r.s("permitUrl"), "certificateList", r.l("certificateList"),
                "thumbnails", r.l("thumbnailList"), "contents", r.l("contentsList"), "signature", r.s("signature"), "username", r.u.phone);
    }

    JsonObject newShop(State.User u) {
        JsonObject s = o("shopId", st.id(), "localX", "0", "localY", "0", "start_price", 0, "fee", 0, "free_price", 0, "start_time", "08:00", "end_time", "22:00",
                "Slogan", "", "shopClass", "");
        st.list("shops").add(s);
        return u.shop = s;
    }

    void owner() {
        on("GetBindingCom", r -> {
            JsonObject h = r.u.house == null ? o("com_name", "") : r.u.house.deepCopy();
            List<JsonObject> coms = new ArrayList<>();
            for (JsonObject c : st.list("communities")) if (str(c, "shop_id").equals(str(h, "shop_id"))) coms.add(c);
            return o("com_info", put(h, "com_list", coms));
        });
        on("BindingCom ModityCom", r -> {
            JsonObject s = st.find("shops", "shopId", r.s("shop_id")), c = st.find("communities", "community_id", r.s("com_id"));
            if (s == null) throw fail("请选择超市");
            if (c == null || !str(c, "shop_id").equals(str(s, "shopId"))) throw fail("请选择小区");
            if (r.api.equals("ModityCom") && r.u.house == null) throw fail("请先绑定社区");
            r.u.house = o("shop_id", str(s, "shopId"), "shop_name", str(s, "shopName"), "com_id", str(c, "community_id"), "com_name", str(c, "name"),
                    "building_no", r.s("building_no"), "unit", r.s("unit"), "level", r.s("level"), "house_number", r.s("house_number"), "name", r.s("name"));
            r.msg = "绑定成功";
            return o("is_binding", 1);
        });
        on("GetGuardianType", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.list("guardianTypes")) l.add(put(t.deepCopy(), "typeId", str(t, "type"), "typeName", str(t, "card_name")));
            return o("guardian_list", l, "list", l);
        });
        on("GetGuardian", r -> {
            List<JsonObject> l = r.u.guardianInfo == null ? List.of() : List.of(r.u.guardianInfo);
            return o("guardian_list", l, "list", l);
        });
        on("Guardian", r -> {
            if (r.u.guardian == 1) throw fail("请等待审核");
            if (r.u.guardian == 2) throw fail("已经是守护者，请勿重新提交");
            String name = r.need("name", "请填写姓名"), id = r.any("card_number", "idCard"), type = r.any("card_type", "typeId"),
                    front = r.any("cert_home", "frontImage"), back = r.any("cert_inner", "backImage");
            if (!id.matches("\\d{17}[\\dXx]|\\d{15}")) throw fail("身份证格式不正确");
            JsonObject t = st.find("guardianTypes", "type", type);
            if (t == null) throw fail("请选择证件类型");
            if (front.isEmpty() || back.isEmpty()) throw fail("请上传证件");
            r.u.guardianInfo = o("name", name, "card_number", id, "idCard", id, "type", type, "card_type", type, "typeId", type, "card_name", str(t, "card_name"),
                    "typeName", str(t, "card_name"), "cert_home", front, "card_pic_one", front, "frontUrl", front, "cert_inner", back, "card_pic_two", back, "backUrl", back);
            r.u.guardian = 1;
            r.msg = "提交成功，请等待审核";
            return null;
        });
        on("GetShoperList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : st.list("shops")) if (!r.s("is_com").equals("1") || st.find("communities", "shop_id", str(s, "shopId")) != null) l.add(sv(s, r.d("x"), r.d("y")));
            l.sort(Comparator.comparingDouble(s -> num(s, "distance")));
            return o("shopList", l);
        });
        on("GetShoperInfo", r -> r.u.shop == null ? o("shopId", "-1") : sv(r.u.shop, 0, 0));
        on("GetShopeClassList", r -> o("shopClassList", st.list("shopClasses")));
        on("RegisterShoper ModifyShoperInfo", r -> {
            if (r.api.equals("RegisterShoper") && r.u.shop != null) throw fail("您已开通店铺");
            if (r.api.equals("ModifyShoperInfo") && (r.u.shop == null || !str(r.u.shop, "shopId").equals(r.s("shopId")))) throw fail("店铺不存在");
            saveShop(r, r.u.shop == null ? newShop(r.u) : r.u.shop);
            r.msg = r.api.equals("RegisterShoper") ? "提交成功" : "修改成功";
            return null;
        });
        on("SetShopAddress", r -> {
            if (r.u.isShop != 1 && r.u.shop == null) throw fail("您还不是店家");
            JsonObject s = r.u.shop == null ? newShop(r.u) : r.u.shop;
            if (r.s("shopName").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) throw fail("请填写完整");
            put(s, "shopName", r.s("shopName"), "shopPhone", r.s("phone"), "shopProvince", r.s("province"), "shopCity", r.s("city"),
                    "shopArea", r.s("area"), "shopAddress", r.s("address"), "username", r.u.phone);
            r.msg = "保存成功";
            return null;
        });
        on("GetShopInfo", r -> o("deposit", m(num(st.conf, "deposit"))));
        on("SaveApply", r -> {
            r.need("name", "请输入姓名");
            if (!r.s("card_number").matches("\\d{17}[\\dXx]|\\d{15}")) throw fail("身份证格式不正确");
            r.need("address", "请输入地址");
            if (r.s("card_front").isEmpty() || r.s("card_back").isEmpty()) throw fail("请上传身份证照片");
            r.u.apply = put(r.q.deepCopy(), "apply_id", st.id(), "electronic_contract", "", "paid", 0);
            r.u.apply.remove("token");
            r.msg = "提交成功";
            return o("apply_id", str(r.u.apply, "apply_id"), "electronic_contract", "");
        });
        on("PayDeposit", r -> {
            JsonObject a = r.u.apply;
            if (a == null || !str(a, "apply_id").equals(r.s("apply_id"))) throw fail("请先提交申请");
            if (a.get("paid").getAsInt() == 1) throw fail("保证金已缴纳");
            double d = num(st.conf, "deposit");
            String mode = r.s("payMode").equals("1") ? "1" : r.s("payMode").equals("4") ? "3" : "2", way = r.s("payMode").equals("1") ? "余额" : "第三方支付";
            JsonObject res = pay(r, mode, d, "店家保证金", 9, () -> {
                a.addProperty("paid", 1);
                r.u.isShop = 1;
                r.u.level = 2;
                r.u.deposit = o("payMoney", m(d), "apply_way", way, "createdAt", now(), "expireTime", LocalDate.now().plusYears(1).toString(),
                        "nextReleaseTime", LocalDate.now().plusMonths(1).toString(), "nextReleaseMoney", m(d / 12), "shouldReturn", d, "released", 0);
            });
            if (!mode.equals("1")) throw new Fail(5, r.msg);
            r.msg = "注册店家成功";
            return res;
        });
    }

    // ---- life payments, sign-in, news ----

    JsonObject cate(String id) {
        JsonObject c = st.find("lifeCates", "cate_id", id);
        if (c == null) throw fail("缴费类型不存在");
        return c;
    }

    int streak(State.User u) {
        LocalDate d = LocalDate.now();
        if (!u.signDays.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        for (; u.signDays.contains(d.toString()); d = d.minusDays(1)) n++;
        return n;
    }

    void life() {
        on("GetLivingCate", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.list("lifeCates")) l.add(put(c.deepCopy(), "usable", m(r.u.coupon), "coupon", r.u.coupon + r.u.onlyFee));
            return o("living_list", l);
        });
        on("GetLivingCompany", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.list("lifeCompanies")) if (r.any("cate_id", "cateId", "type").isEmpty() || str(c, "cate_id").equals(r.any("cate_id", "cateId", "type"))) l.add(c);
            return o("com_list", l);
        });
        on("GetBindingLiving", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : r.u.lifeBinds) if (r.any("cate_id", "cateId", "type").isEmpty() || str(b, "cate_id").equals(r.any("cate_id", "cateId", "type"))) l.add(b);
            return o("com_list", l);
        });
        on("BindingLiving", r -> {
            JsonObject c = cate(r.any("cate_id", "cateId", "type")), com = st.find("lifeCompanies", "id", r.any("company_id", "companyId", "com_id"));
            String no = r.any("bind_number", "bindNumber", "door_no", "info_number"), name = r.any("bind_name", "bindName", "name");
            if (com == null || no.isEmpty() || name.isEmpty()) throw fail("请填写完整");
            JsonObject b = o("binding_id", st.id(), "cate_id", str(c, "cate_id"), "cate_icon", str(c, "cate_icon"), "cate_name", str(c, "cate_name"),
                    "company_id", str(com, "id"), "company_name", str(com, "com_name"), "door_no", no, "name", name);
            r.u.lifeBinds.add(b);
            r.msg = "绑定成功";
            return o("binding_id", str(b, "binding_id"));
        });
        on("LivingPayment", r -> {
            JsonObject b = null;
            for (JsonObject x : r.u.lifeBinds) if (str(x, "binding_id").equals(r.s("binding_id"))) b = x;
            JsonObject c = cate(b != null ? str(b, "cate_id") : r.any("cate_id", "cateId", "type"));
            double a = r.d("amount");
            if (a < num(c, "start_price")) throw fail("低于最低缴费金额");
            if (r.q.has("info_number") && !phone(r.s("info_number"))) throw fail("手机号格式不正确");
            payPass(r.u, r.any("payPassword", "password"));
            double only = str(c, "cate_name").contains("物业") ? Math.min(r.u.onlyFee, a) : 0;
            if (a > only) move(r.u, 3, only - a, str(c, "cate_name"), 16);
            r.u.onlyFee -= only;
            r.u.lifePays.add(0, o("amount", m(a), "cate_name", str(c, "cate_name"), "status", "2", "time", now(), "type", str(c, "cate_id"),
                    "info", b != null ? str(b, "door_no") : r.s("info_number")));
            r.msg = "缴费成功";
            return null;
        });
        on("GetLivingPayment", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : r.u.lifePays) if (r.s("status").matches("3|") || str(p, "status").equals(r.s("status"))) l.add(p);
            return o("living", page(l, r.i("offset"), 10));
        });
        on("GetSignIn", r -> {
            List<JsonObject> days = new ArrayList<>();
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1))
                days.add(o("day", d.toString(), "date", d.getDayOfMonth(), "status", r.u.signDays.contains(d.toString()) ? 1 : 0));
            int signed = r.u.signDays.contains(LocalDate.now().toString()) ? 1 : 0;
            return o("signIn", days, "is_sign", signed, "isSign", signed, "continue_day", streak(r.u), "continueDay", streak(r.u));
        });
        on("SignIn", r -> {
            if (!r.u.signDays.add(LocalDate.now().toString())) throw fail("今日已签到");
            move(r.u, 2, 1, "签到奖励", 7);
            r.msg = "签到成功";
            return o("continue_day", streak(r.u));
        });
        on("GetNewsList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : st.list("news")) l.add(nv(n, r.u, "n"));
            return o("date_look_num", r.u.views.getOrDefault(LocalDate.now().toString(), 0), "news_num", l.size(), "adver", r.u.adver, "news_list", l);
        });
        on("GetNewsInfo", r -> {
            JsonObject n = touch(r, "news", r.s("nid"), "n", true);
            r.u.views.merge(LocalDate.now().toString(), 1, Integer::sum);
            r.u.adver++;
            return o("news_info", n);
        });
        on("DoLike", r -> touch(r, "news", r.s("nid"), "n", false));
        on("GetConvertLog", r -> o("logs", r.u.convertLogs));
        on("Convert", r -> {
            int a = r.i("adver");
            if (a <= 0 || a > r.u.adver) throw fail("超出可兑换数量");
            double got = Math.round(a * (1 - num(st.conf, "convertFee")) * 100) / 100.0;
            r.u.adver -= a;
            r.u.onlyFee += got;
            r.u.convertLogs.add(0, o("amount", m(got), "remark", "兑换生活缴费抵扣券", "stime", now()));
            r.msg = "兑换成功";
            return null;
        });
    }

    // ---- the farm (host /farm/) ----

    /** Ripe lands of a farm that {@code me} may still take from (all ripe lands for the owner). */
    static List<State.Land> ripe(State.User p, State.User me) {
        List<State.Land> l = new ArrayList<>();
        for (State.Land x : p.lands) if (x.status == 1 && x.yield > 0 && (p == me || !x.stolenBy.contains(me.memberId))) l.add(x);
        return l;
    }

    static JsonObject fv(State.User p, State.User me) {
        List<JsonObject> lands = new ArrayList<>();
        int need = 0;
        for (State.Land x : p.lands) {
            lands.add(o("no", x.no, "status", x.status));
            // a tilled land needs water then fertiliser (1), a watered one only fertiliser (3)
            if (x.status == 2) need = 1;
            if (x.status == 3 && need == 0) need = 3;
        }
        return o("memberId", p.memberId, "username", p.phone, "icon", p.icon, "hasDog", p.hasDog, "dogHungry", p.dogHungry, "dogFoodCount", p.dogFood,
                "waterCount", p.water, "fertilizerCount", p.fertilizer, "rich", p.rich, "level", 1 + p.rich / 100, "statusData", o("status", need),
                "farmLands", lands, "isRipe", ripe(p, me).isEmpty() ? 0 : 1);
    }

    /** Moves every land in status {@code from} to {@code to} (one water or fertiliser a land); returns how many. */
    static int work(State.User u, int from, int to, String none) {
        int n = 0;
        for (State.Land x : u.lands) if (x.status == from) n++;
        if (n == 0) throw fail(none);
        if (from == 2 && u.water < n) throw fail("水不足");
        if (from == 3 && u.fertilizer < n) throw fail("肥料不足");
        for (State.Land x : u.lands)
            if (x.status == from) {
                x.status = to;
                x.yield = to == 1 ? 10 * (1 + u.rich / 100) : 0;
            }
        if (from == 2) u.water -= n;
        if (from == 3) u.fertilizer -= n;
        return n;
    }

    /** A player named by memberId or by username (the friend rows carry only the username). */
    State.User player(String id) {
        return st.byId(id) != null ? st.byId(id) : st.user(id);
    }

    void farm() {
        on("farm/GetMemberInfo", r -> fv(r.u, r.u));
        on("farm/GetFriendInfo", r -> {
            State.User f = player(r.s("memberId"));
            if (f == null) throw fail("好友不存在");
            if (f != r.u) {
                f.visitors.remove(r.u.memberId);
                f.visitors.addFirst(r.u.memberId);
            }
            return fv(f, r.u);
        });
        on("farm/CreateLand", r -> {
            int n = r.u.lands.size(), cost = n * 10;
            if (n >= 9) throw fail("土地已满");
            if (r.u.rich < cost) throw fail("财富不足，开垦需要" + cost);
            r.u.rich -= cost;
            r.u.lands.add(new State.Land(n + 1));
            r.msg = "开垦成功";
            return null;
        });
        on("farm/TillLand", r -> {
            r.msg = "翻地" + work(r.u, 0, 2, "没有需要翻的土地") + "块";
            return null;
        });
        on("farm/UseWater", r -> {
            r.msg = "浇水" + work(r.u, 2, 3, "没有需要浇水的土地") + "块";
            return null;
        });
        on("farm/UseFertilizer", r -> {
            r.msg = "施肥" + work(r.u, 3, 1, "没有需要施肥的土地") + "块，作物已成熟";
            return null;
        });
        on("farm/PickRich", r -> {
            State.User f = r.s("memberId").isEmpty() ? r.u : player(r.s("memberId"));
            if (f == null) throw fail("好友不存在");
            List<State.Land> l = ripe(f, r.u);
            if (f != r.u && f.hasDog == 1 && f.dogHungry == 0) throw fail("狗狗正在看守，偷取失败");
            if (l.isEmpty()) throw fail(f == r.u ? "没有可收获的作物" : "没有可偷的作物");
            int got = 0;
            for (State.Land x : l) {
                int take = f == r.u ? x.yield : Math.max(1, x.yield / 5);
                got += take;
                x.yield -= take;
                x.stolenBy.add(r.u.memberId);
                if (f == r.u) {
                    x.status = 0;
                    x.stolenBy.clear();
                    r.u.water++;
                    r.u.fertilizer++;
                }
            }
            r.u.rich += got;
            if (f == r.u && r.u.hasDog == 1) r.u.dogHungry = 1;
            r.msg = (f == r.u ? "收获" : "偷取") + got + "财富";
            return null;
        });
        on("farm/GetDog", r -> {
            if (r.u.hasDog == 1) throw fail("已经领取过狗狗了");
            r.u.hasDog = 1;
            r.u.dogHungry = 0;
            r.msg = "领取成功";
            return null;
        });
        on("farm/UseDogFood", r -> {
            if (r.u.hasDog != 1) throw fail("还没有狗狗");
            if (r.u.dogHungry == 0) throw fail("狗狗还不饿");
            if (r.u.dogFood < 1) throw fail("狗粮不足");
            r.u.dogFood--;
            r.u.dogHungry = 0;
            r.msg = "喂食成功";
            return null;
        });
        on("farm/GetFriendList farm/GetLikeFriendList farm/GetVisitorList", r -> {
            List<JsonObject> l = new ArrayList<>();
            List<State.User> who = new ArrayList<>();
            if (r.api.contains("Visitor")) for (String id : r.u.visitors) who.add(st.byId(id));
            else for (State.User f : st.users.values()) if (f != r.u && (r.api.contains("Friend") && !r.api.contains("Like") || r.u.friends.contains(f.memberId))) who.add(f);
            // farms with something to steal first: the app's tip reads the first row's hasFull
            if (!r.api.contains("Visitor")) who.sort(Comparator.comparingInt(f -> ripe(f, r.u).isEmpty() ? 1 : 0));
            for (State.User f : page(who, r.i("offset"), 10)) {
                int like = r.u.friends.contains(f.memberId) ? 1 : 0;
                l.add(o("memberId", f.memberId, "username", f.phone, "icon", f.icon, "level", 1 + f.rich / 100, "hasFull", ripe(f, r.u).isEmpty() ? 0 : 1,
                        "is_like", like, "linked", like, "showTip", 0));
            }
            return o("count", r.u.friends.size(), "friendList", l);
        });
        on("farm/LinkFriend", r -> {
            State.User f = player(r.s("memberId"));
            if (f == null || f == r.u) throw fail("好友不存在");
            if (r.i("linked") == 1) {
                if (r.u.friends.size() >= 200) throw fail("关注已达上限");
                r.u.friends.add(f.memberId);
            } else r.u.friends.remove(f.memberId);
            r.msg = r.i("linked") == 1 ? "关注成功" : "已取消关注";
            return null;
        });
    }
}
