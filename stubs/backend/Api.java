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
    /** The home part: tests read its likes. */
    final HomeApi home;
    /** The dynamics part: tests read its posts. */
    final DynamicApi dynamic;
    /** The chat cards' and greetings' part: tests read the greetings it keeps. */
    final CardApi card;
    /** The chat part: getUserInfo carries its fields (SVIP, do-not-disturb). */
    final ChatApi chat;
    /** The shop's part: tests read its orders. */
    final ShopApi shop;
    /** The families' part: tests read a family's state. */
    final FamilyApi family;
    /** The profile part: getUserInfo carries its fields (relation counts, income, frame, invite). */
    ProfileApi profile;
    /** The settings part: the start config asks it for the agreement pages and the splash ad; it serves the web pages. */
    final SettingsApi settings;
    private final Map<String, BiFunction<JsonObject, Store.User, JsonObject>> endpoints = new HashMap<>();

    Api(Store store) {
        this.store = store;
        endpoints.put("requestConfig", this::requestConfig);
        endpoints.put("appInit", this::appInit);
        endpoints.put("versionCheck", this::versionCheck);
        endpoints.put("getTelCode", this::getTelCode);
        endpoints.put("newlogin", this::newlogin);
        endpoints.put("getUserInfo", this::getUserInfo);
        endpoints.put("completeBaseInfo", this::completeBaseInfo);
        endpoints.put("randomNickName", this::randomNickName);
        endpoints.put("switchConfig", this::switchConfig);
        endpoints.put("sendImMessageV2", this::sendImMessageV2);
        endpoints.put("getImSig", this::getImSig);
        endpoints.put("userHeart", this::userHeart);
        // each area of the app keeps its endpoints in its own part
        home = new HomeApi(this, store);
        dynamic = new DynamicApi(this, store);
        chat = new ChatApi(this, store);
        card = new CardApi(this, store);
        shop = new ShopApi(this, store);
        family = new FamilyApi(this, store);
        new CallApi(this, store);
        new MatchApi(this, store);
        profile = new ProfileApi(this, store);
        settings = new SettingsApi(this, store);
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
     * The splash config (SplashManager): a = 0 the release server (1 the store-review one), b the API domain the app is to use (this
     * server), g = 0 one app for both sexes; d/e/f/h agreement pages and i/j/k the splash ad, which the
     * settings part computes (SettingsApi.startConfig).
     */
    private JsonObject requestConfig(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        d.addProperty("a", settings.reviewServer() ? 1 : 0);
        d.addProperty("b", store.baseUrl.replaceAll("/+$", ""));
        d.addProperty("g", 0);
        settings.startConfig(d);
        return ok(d);
    }

    /**
     * Start config (AppInit): a = registering needs an invite code (not here), m = length of the SMS codes
     * this server sends (Store.newSmsCode makes 6 digits), o = this is the store-review server (no), i/j the
     * privacy and user agreement pages (the settings part).
     */
    private JsonObject appInit(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        d.addProperty("a", false);
        d.addProperty("m", 6);
        d.addProperty("o", false);
        // k: the avatar a new woman shows until her own one is reviewed
        d.addProperty("k", store.baseUrl + "oss/get?bucket=avatar&key=default-girl.png");
        settings.agreementLinks("appInit", d);
        return ok(d);
    }

    /**
     * The app's version (b) against the latest one this server offers: a = 0 up to date, 1 an update is
     * offered (2 when it is forced), with b its notes, c its download address and d its version.
     */
    private JsonObject versionCheck(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        String latest = store.seed.getAsJsonObject("version").get("code").getAsString();
        if (compareVersions(str(req, "b"), latest) >= 0) {
            // up to date: no notes and no download, the version is the latest one (the settings page passes all on)
            d.addProperty("a", 0);
            d.addProperty("b", "");
            d.addProperty("c", "");
            d.addProperty("d", latest);
            return ok(d);
        }
        JsonElement forced = store.seed.getAsJsonObject("version").get("force");
        d.addProperty("a", forced != null && forced.getAsBoolean() ? 2 : 1);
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
        d.addProperty("e1", settings.authTag());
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
        profile.userInfo(d, u);
        chat.userInfo(d, u);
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
     * floating-window guide only for women (sex 0), the energy tab is not run by this server.
     */
    private JsonObject switchConfig(JsonObject req, Store.User me) {
        if (me == null) return signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("a", true);
        d.addProperty("b", true);
        d.addProperty("c", true);
        d.addProperty("d", true);
        d.addProperty("e", me.sex == 0);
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

    /**
     * The app's heartbeat (Heart a the user): records when the user last beat; the answer (HeartTime a) is the number of
     * the app's one-second ticks until the next beat (seed.json heartbeatTicks).
     */
    private JsonObject userHeart(JsonObject req, Store.User me) {
        if (me == null || me.id != num(req, "a")) return signedOut();
        me.lastHeart = System.currentTimeMillis();
        JsonObject d = new JsonObject();
        d.addProperty("a", store.seed.get("heartbeatTicks").getAsInt());
        return ok(d);
    }

    /**
     * The server's gate for a one-to-one chat message, before the app hands it to IM: a sender (the signed-in
     * user), b receiver, c the message's uuid, d its text, e its type. The answer (LiveAct) carries e = the
     * pair's intimacy after this message; q and r the Q&A card and silk bag offered to the sender (CardApi); t = false: the text goes out as written; v the notice that the sender's stealth toward the receiver ended (ChatApi). A receiver who blocked the
     * sender refuses it, and the app then keeps the message on the sender's side only, marked as failed.
     */
    private synchronized JsonObject sendImMessageV2(JsonObject req, Store.User me) {
        if (me == null || me.id != num(req, "a")) return signedOut();
        Store.User to = store.users.get(num(req, "b"));
        if (to == null) return fail(6, "对方账号不存在");
        if (store.blacklist(to.id).contains(me.id)) return fail(1, "对方已将你拉黑，消息发送失败");
        JsonObject d = new JsonObject();
        d.addProperty("e", store.addIntimacy(me.id, to.id, 1));
        card.offers(d, me.id, to.id);
        d.addProperty("t", false);
        d.addProperty("v", chat.endStealth(me.id, to.id));
        return ok(d);
    }
}
