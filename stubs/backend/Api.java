/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints, each answered from the
 * state in Store and the request. Field names are the single-letter ones of the app's request and response beans.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

final class Api {
    private final Store store;
    private final Map<String, BiFunction<JsonObject, Store.User, JsonObject>> endpoints = new HashMap<>();

    Api(Store store) {
        this.store = store;
        endpoints.put("requestConfig", this::requestConfig);
        endpoints.put("appInit", this::appInit);
        endpoints.put("versionCheck", this::versionCheck);
        endpoints.put("getTelCode", this::getTelCode);
        endpoints.put("newlogin", this::newlogin);
        endpoints.put("getUserInfo", this::getUserInfo);
        endpoints.put("getSyncUserStartApp", (req, me) -> {
            JsonObject d = new JsonObject();
            d.addProperty("a", me != null);
            return ok(d);
        });
        endpoints.put("completeBaseInfo", this::completeBaseInfo);
        endpoints.put("randomNickName", this::randomNickName);
        endpoints.put("switchConfig", this::switchConfig);
        endpoints.put("getHomeTableList", this::getHomeTableList);
        endpoints.put("onlineUserList", this::onlineUserList);
        endpoints.put("getBannerList", this::getBannerList);
        endpoints.put("sendImMessageV2", this::sendImMessageV2);
        endpoints.put("getImSig", this::getImSig);
        // each area of the app keeps its endpoints in its own part
        new HomeApi(this, store);
        new DynamicApi(this, store);
        new ChatApi(this, store);
        new CardApi(this, store);
        new ShopApi(this, store);
        new FamilyApi(this, store);
        new CallApi(this, store);
        new ProfileApi(this, store);
        new SettingsApi(this, store);
    }

    /** Adds an endpoint; a name can be answered by one part only. */
    void on(String name, BiFunction<JsonObject, Store.User, JsonObject> handler) {
        if (endpoints.putIfAbsent(name, handler) != null) throw new IllegalStateException("endpoint twice: " + name);
    }

    JsonObject call(String name, JsonObject req, String token) {
        BiFunction<JsonObject, Store.User, JsonObject> h = endpoints.get(name);
        if (h == null) return fail(404, "没有这个接口：" + name);
        return h.apply(req, store.byToken(token));
    }

    static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("msg", "");
        r.add("data", data);
        return r;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    /** The answer to a request whose token names no signed-in user (or another user than the request). */
    static JsonObject signedOut() {
        return fail(3, "登录已失效，请重新登录");
    }

    /** The IM signature of a user: the login answer and getImSig carry the same one. */
    static String imSig(Store.User u) {
        return "sig-" + u.id;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static long num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    /**
     * The splash config (SplashManager): a = 0 the release server, b the API domain the app is to use (this
     * server), g = 0 one app for both sexes; d/e/f/h agreement pages and i/j/k the splash ad, none of which
     * this server has ("").
     */
    private JsonObject requestConfig(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        d.addProperty("a", 0);
        d.addProperty("b", store.baseUrl.replaceAll("/+$", ""));
        d.addProperty("g", 0);
        for (String k : new String[] {"d", "e", "f", "h", "i", "j", "k"}) d.addProperty(k, "");
        return ok(d);
    }

    /**
     * Start config (AppInit): a = registering needs an invite code (not here), m = length of the SMS codes
     * this server sends (Store.newSmsCode makes 6 digits), o = this is the store-review server (no).
     */
    private JsonObject appInit(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        d.addProperty("a", false);
        d.addProperty("m", 6);
        d.addProperty("o", false);
        return ok(d);
    }

    /**
     * The app's version (b) against the latest one this server offers: a = 0 up to date, 1 an update is
     * offered, with b its notes, c its download address and d its version.
     */
    private JsonObject versionCheck(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        String latest = store.seed.getAsJsonObject("version").get("code").getAsString();
        if (compareVersions(str(req, "b"), latest) >= 0) {
            d.addProperty("a", 0);
            return ok(d);
        }
        d.addProperty("a", 1);
        d.addProperty("b", "新版本 " + latest);
        d.addProperty("c", store.baseUrl + "oss/get?bucket=app&key=ydd-" + latest + ".apk");
        d.addProperty("d", latest);
        return ok(d);
    }

    /** Compares dotted version numbers part by part ("3.9.3" > "3.9.0"); a missing part counts as 0. */
    static int compareVersions(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int p = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int q = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Sends an SMS code to the phone: here the gateway's log. */
    private JsonObject getTelCode(JsonObject req, Store.User me) {
        String phone = str(req, "a");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式错误");
        String code = store.newSmsCode(phone);
        BackendServer.log("SMS to " + phone + ": 验证码 " + code);
        JsonObject d = new JsonObject();
        d.addProperty("idCode", "0");
        return ok(d);
    }

    /**
     * b = login type: 1 phone + SMS code (c phone, e code), 0 quick re-login of the cached account
     * (a user id, k its token). A phone seen for the first time gets a new account that still has to register.
     */
    private JsonObject newlogin(JsonObject req, Store.User me) {
        long type = num(req, "b");
        Store.User u;
        if (type == 1) {
            String phone = str(req, "c");
            String code = str(req, "e");
            String sent = store.smsCodes.get(phone);
            if (sent == null || !sent.equals(code)) return fail(2, "验证码错误");
            store.smsCodes.remove(phone);
            u = store.byPhone(phone);
            if (u == null) u = store.create(phone);
        } else if (type == 0) {
            u = store.byToken(str(req, "k"));
            if (u == null || u.id != num(req, "a")) return signedOut();
        } else {
            return fail(4, "不支持的登录方式");
        }
        store.newToken(u);
        return ok(loginData(u));
    }

    private JsonObject loginData(Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("a", u.id);
        d.addProperty("b", u.token);
        d.addProperty("c", imSig(u));
        d.addProperty("c1", u.phone);
        d.addProperty("d", u.nick);
        d.addProperty("e", u.avatar);
        d.addProperty("f", u.sex);
        d.addProperty("h", 1);
        d.addProperty("i", 0);
        d.addProperty("j", "oss/" + u.id + "/");
        d.addProperty("n", "");
        d.addProperty("o", "");
        d.addProperty("d1", u.registerStatus);
        d.addProperty("serverAPI", store.baseUrl);
        return d;
    }

    private JsonObject getUserInfo(JsonObject req, Store.User me) {
        Store.User u = store.users.get(num(req, "a"));
        if (u == null) u = me;
        if (u == null) return signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("a", u.nick);
        d.addProperty("b", u.sex);
        d.addProperty("l", u.avatar);
        d.addProperty("phoneNum", u.phone);
        d.addProperty("vip", u.vip);
        return ok(d);
    }

    /**
     * Registration (PerfectNew): a user id, b avatar address (uploaded to OSS; "" keeps the default), c nickname,
     * d sex (1 man, 0 woman), e birthday "y-m-d", f invite code, h anti-cheat token, i device id.
     */
    private JsonObject completeBaseInfo(JsonObject req, Store.User me) {
        Store.User u = store.users.get(num(req, "a"));
        if (u == null || me == null || me.id != u.id) return signedOut();
        if (str(req, "c").isEmpty()) return fail(5, "请填写昵称");
        String birthday = str(req, "e");
        if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return fail(5, "请填写生日");
        u.nick = str(req, "c");
        u.sex = (int) num(req, "d");
        u.birthday = birthday;
        u.age = Period.between(LocalDate.parse(birthday, DateTimeFormatter.ofPattern("y-M-d")), LocalDate.now()).getYears();
        if (!str(req, "b").isEmpty()) u.avatar = str(req, "b");
        u.inviteCode = str(req, "f");
        u.registerStatus = 5;
        JsonObject d = new JsonObject();
        d.addProperty("authTag", 0);
        return ok(d);
    }

    /**
     * A nickname offer for registration: a user id, b sex (1 man, else woman). Answers a = a name from the seed's
     * list for that sex that no user has taken yet, with a number added once they are all taken.
     */
    private JsonObject randomNickName(JsonObject req, Store.User me) {
        JsonArray names = store.seed.getAsJsonObject("nicknames").getAsJsonArray(num(req, "b") == 1 ? "man" : "woman");
        List<String> free = new ArrayList<>();
        synchronized (store) {
            Set<String> taken = new HashSet<>();
            for (Store.User u : store.users.values()) taken.add(u.nick);
            for (int n = 0; free.isEmpty(); n++) {
                for (JsonElement e : names) {
                    String name = e.getAsString() + (n == 0 ? "" : String.valueOf(n));
                    if (!taken.contains(name)) free.add(name);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("a", free.get(store.random.nextInt(free.size())));
        return ok(d);
    }

    /**
     * Home feature switches (HomeInit): a love-story section, b topic entrance, c quick-hello icon, d online-notify
     * entry, e floating-window guide, f video tab, i energy tab. Everything a signed-in user can use is on; the
     * floating-window guide only for women (sex 2), the energy tab is not run by this server.
     */
    private JsonObject switchConfig(JsonObject req, Store.User me) {
        if (me == null) return signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("a", true);
        d.addProperty("b", true);
        d.addProperty("c", true);
        d.addProperty("d", true);
        d.addProperty("e", me.sex == 2);
        d.addProperty("f", true);
        d.addProperty("i", false);
        return ok(d);
    }

    /** A new IM signature (ImSig a) for the signed-in user, the same one the login answer carries (c). */
    private JsonObject getImSig(JsonObject req, Store.User me) {
        if (me == null || me.id != num(req, "a")) return signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("a", imSig(me));
        return ok(d);
    }

    /** Messages each pair of users exchanged through sendImMessageV2 ("<low id>-<high id>"), their intimacy. */
    private final Map<String, Long> intimacy = new HashMap<>();

    /**
     * The server's gate for a one-to-one chat message, before the app hands it to IM: a sender (the signed-in
     * user), b receiver, c the message's uuid, d its text, e its type. The answer (LiveAct) carries e = the
     * pair's intimacy after this message; t = false: the text goes out as written.
     */
    private synchronized JsonObject sendImMessageV2(JsonObject req, Store.User me) {
        if (me == null || me.id != num(req, "a")) return signedOut();
        Store.User to = store.users.get(num(req, "b"));
        if (to == null) return fail(6, "对方账号不存在");
        String pair = Math.min(me.id, to.id) + "-" + Math.max(me.id, to.id);
        JsonObject d = new JsonObject();
        d.addProperty("e", intimacy.merge(pair, 1L, Long::sum));
        d.addProperty("t", false);
        return ok(d);
    }

    /**
     * The home page's tabs (HomeTopIndexData): a = the tabs this server runs (seed.json homeTabs: a page id,
     * b title, c = 1 opens first, d pull-to-refresh), b = the ages the age filter offers, those of its users.
     */
    private JsonObject getHomeTableList(JsonObject req, Store.User me) {
        if (me == null) return signedOut();
        JsonObject d = new JsonObject();
        d.add("a", store.seedArray("homeTabs"));
        JsonArray ages = new JsonArray();
        store.users.values().stream().mapToInt(u -> u.age).filter(a -> a > 0).distinct().sorted().forEach(a -> {
            JsonObject o = new JsonObject();
            o.addProperty("a", a);
            ages.add(o);
        });
        d.add("b", ages);
        return ok(d);
    }

    /**
     * A page of the home list (MainItemFragment): a asker, b the tab's page id (2 = nearby: the asker's city),
     * c the page, d the ages to keep when e is set. Lists the other sex (same-sex users can't interact), 20 a page;
     * answers a users (a id, b nickname, c avatar, d age, accost), c this page, d the page count.
     */
    private JsonObject onlineUserList(JsonObject req, Store.User me) {
        if (me == null) return signedOut();
        Set<Integer> ages = new HashSet<>();
        if (req.has("d") && req.get("d").isJsonArray()) req.getAsJsonArray("d").forEach(a -> ages.add(a.getAsInt()));
        boolean byAge = req.has("e") && req.get("e").getAsBoolean() && !ages.isEmpty();
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.id == me.id || u.sex == me.sex || u.registerStatus != 5) continue;
            if (num(req, "b") == 2 && !u.city.equals(me.city)) continue;
            if (byAge && !ages.contains(u.age)) continue;
            found.add(u);
        }
        int size = 20, page = (int) Math.max(1, num(req, "c"));
        JsonArray list = new JsonArray();
        for (Store.User u : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            JsonObject o = new JsonObject();
            o.addProperty("a", u.id);
            o.addProperty("b", u.nick);
            o.addProperty("c", u.avatar);
            o.addProperty("d", u.age);
            o.addProperty("accost", false);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", list);
        d.addProperty("c", page);
        d.addProperty("d", Math.max(1, (found.size() + size - 1) / size));
        return ok(d);
    }

    /**
     * The banners of each place in the app (BannerInitData: a, c, d ... one list per place), as seed.json's banners
     * lists them; a place with none gets an empty list.
     */
    private JsonObject getBannerList(JsonObject req, Store.User me) {
        if (me == null) return signedOut();
        JsonObject seeded = store.seed.has("banners") ? store.seed.getAsJsonObject("banners") : new JsonObject();
        JsonObject d = new JsonObject();
        for (String place : new String[] {"a", "c", "d", "e", "f", "g", "i", "j", "k", "l", "homeBanner", "taskBanner"}) {
            d.add(place, seeded.has(place) ? seeded.get(place) : new JsonArray());
        }
        return ok(d);
    }
}
