/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints, each answered from the
 * state in Store and the request. Field names are the single-letter ones of the app's request and response beans.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

final class Api {
    private final Store store;
    private final Map<String, BiFunction<JsonObject, Store.User, JsonObject>> endpoints = new HashMap<>();

    Api(Store store) {
        this.store = store;
        endpoints.put("requestConfig", this::requestConfig);
        endpoints.put("appInit", (req, me) -> ok(new JsonObject()));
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
        endpoints.put("switchConfig", this::switchConfig);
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

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static long num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    /** The API domain the app is to use: this server. */
    private JsonObject requestConfig(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        d.addProperty("a", 0);
        d.addProperty("b", store.baseUrl.replaceAll("/+$", ""));
        d.addProperty("g", 0);
        return ok(d);
    }

    /** a = 0: the app is the latest version (1 and 2 ask to update). */
    private JsonObject versionCheck(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        String latest = store.seed.getAsJsonObject("version").get("code").getAsString();
        d.addProperty("a", 0);
        d.addProperty("b", latest);
        return ok(d);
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
            if (u == null || u.id != num(req, "a")) return fail(3, "登录已失效，请重新登录");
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
        d.addProperty("c", "sig-" + u.id);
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
        if (u == null) return fail(3, "登录已失效，请重新登录");
        JsonObject d = new JsonObject();
        d.addProperty("a", u.nick);
        d.addProperty("b", u.sex);
        d.addProperty("l", u.avatar);
        d.addProperty("phoneNum", u.phone);
        d.addProperty("vip", u.vip);
        return ok(d);
    }

    /** Registration: a user id, b phone, c nickname, d sex, e birthday, f signature. */
    private JsonObject completeBaseInfo(JsonObject req, Store.User me) {
        Store.User u = store.users.get(num(req, "a"));
        if (u == null || me == null || me.id != u.id) return fail(3, "登录已失效，请重新登录");
        if (str(req, "c").isEmpty()) return fail(5, "请填写昵称");
        u.nick = str(req, "c");
        u.sex = (int) num(req, "d");
        u.birthday = str(req, "e");
        u.sign = str(req, "f");
        u.registerStatus = 5;
        JsonObject d = new JsonObject();
        d.addProperty("authTag", 0);
        return ok(d);
    }

    /**
     * Home feature switches (HomeInit): a love-story section, b topic entrance, c quick-hello icon, d online-notify
     * entry, e floating-window guide, f video tab, i energy tab. Everything a signed-in user can use is on; the
     * floating-window guide only for women (sex 2), the energy tab is not run by this server.
     */
    private JsonObject switchConfig(JsonObject req, Store.User me) {
        if (me == null) return fail(3, "登录已失效，请重新登录");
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
}
