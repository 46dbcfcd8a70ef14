package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Memory of the shop backend stand-in: the seed lists read from seed.json (goods, classes, shops,
 * communities, notices, ...) and everything the requests change (users, tokens, SMS codes, orders,
 * payments waiting for a third party). The public lookups are for tests.
 */
public class State {

    /** The version the server offers to {@code updateVersion}; a test may raise {@code inVersion}. */
    public final JsonObject version;
    /** Settings: fees, minimum amounts, deposit. */
    public final JsonObject conf;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> sms = new HashMap<>();
    /** WeChat ids, by the WeChat user that a login code names. */
    public final Map<String, String> wxIds = new HashMap<>();
    public final List<JsonObject> orders = new ArrayList<>();
    /** Payments handed to WeChat/Alipay, by pay number; {@link #notifyPaid} settles one. */
    public final Map<String, Runnable> pending = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, Integer> searches = new HashMap<>();
    /** A failure a test asks of the next call of an api: a refusal code, or 500 for a server error. */
    public final Map<String, Integer> failNext = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private int seq = 1000;

    public State(String seedPath) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        version = seed.getAsJsonObject("version");
        conf = seed.getAsJsonObject("conf");
        for (JsonObject u : list("users")) {
            User user = addUser(u.get("phone").getAsString(), u.get("password").getAsString());
            user.payPassword = u.has("payPassword") ? u.get("payPassword").getAsString() : null;
            user.level = u.has("level") ? u.get("level").getAsInt() : 1;
            user.isShop = u.has("isShop") ? u.get("isShop").getAsInt() : 0;
            user.usdt = u.has("usdt") ? u.get("usdt").getAsDouble() : 0;
            user.coupon = u.has("coupon") ? u.get("coupon").getAsDouble() : 0;
            user.shop = find("shops", "username", user.phone);
        }
    }

    /** A seed list (goods, classes, shops, communities, notices, banners, recommends, news, ...). */
    public List<JsonObject> list(String key) {
        return lists.computeIfAbsent(key, k -> {
            List<JsonObject> l = new ArrayList<>();
            JsonArray a = seed.getAsJsonArray(k);
            if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
            return l;
        });
    }

    /** The first seed entry whose {@code key} equals {@code value}, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonObject o : list(list)) if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        return null;
    }

    public String id() {
        return String.valueOf(++seq);
    }

    public User addUser(String phone, String password) {
        User u = new User(phone, id());
        u.password = password;
        users.put(phone, u);
        return u;
    }

    public User user(String phone) {
        return users.get(phone);
    }

    public User byId(String memberId) {
        for (User u : users.values()) if (u.memberId.equals(memberId)) return u;
        return null;
    }

    /** The last SMS code issued for a phone (also printed to the log). */
    public String lastSms(String phone) {
        return sms.get(phone);
    }

    public User byToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : users.get(phone);
    }

    public List<JsonObject> orders(String phone) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : orders) if (o.get("username").getAsString().equals(phone)) l.add(o);
        return l;
    }

    public JsonObject order(String orderId) {
        for (JsonObject o : orders) if (o.get("orderId").getAsString().equals(orderId)) return o;
        return null;
    }

    /** Reports a WeChat/Alipay payment as done (a test's own call); false if none waits. */
    public synchronized boolean notifyPaid(String payNo) {
        Runnable r = pending.remove(payNo);
        if (r != null) r.run();
        return r != null;
    }

    /** One account: login, balances (by moneyType 1 余额, 2 积分, 3 抵扣券, 9 仓储券) and its own lists. */
    public static class User {
        public final String phone, memberId;
        public String password, payPassword, icon = "", wxId, referrer;
        public double usdt, usdtFreezing, point, coupon, storage, onlyFee;
        public int level = 1, isShop, guardian, adver;
        public JsonObject house, bank, guardianInfo, apply, deposit, shop;
        public final List<JsonObject> addresses = new ArrayList<>(), cart = new ArrayList<>(), flows = new LinkedList<>(),
                transfers = new LinkedList<>(), lifeBinds = new ArrayList<>(), lifePays = new LinkedList<>(),
                convertLogs = new LinkedList<>(), bonuses = new LinkedList<>();
        public final Set<String> likes = new LinkedHashSet<>(), likedNews = new HashSet<>(), signDays = new HashSet<>(),
                friends = new LinkedHashSet<>();
        public final LinkedList<String> history = new LinkedList<>(), visitors = new LinkedList<>();
        public final Map<String, Integer> views = new HashMap<>();
        // the farm
        public int hasDog, dogHungry, dogFood = 3, water = 5, fertilizer = 5, rich;
        public final List<Land> lands = new ArrayList<>();

        User(String phone, String memberId) {
            this.phone = phone;
            this.memberId = memberId;
        }

        public double balance(int moneyType) {
            return moneyType == 2 ? point : moneyType == 3 ? coupon : moneyType == 9 ? storage : usdt;
        }

        void setBalance(int moneyType, double v) {
            v = Math.round(v * 100) / 100.0;
            if (moneyType == 2) point = v;
            else if (moneyType == 3) coupon = v;
            else if (moneyType == 9) storage = v;
            else usdt = v;
        }
    }

    /** A farm plot: status 0 bare, 2 tilled (needs water), 3 watered (needs fertiliser), 1 ripe. */
    public static class Land {
        public final int no;
        public int status, yield;
        public final Set<String> stolenBy = new HashSet<>();

        public Land(int no) {
            this.no = no;
        }
    }
}
