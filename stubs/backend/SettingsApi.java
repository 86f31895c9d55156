/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of settings, account, web pages, verification, the splash ad and log upload,
 * each answered from the state in Store and the request. It also serves the small plain HTML pages the app's web pages
 * open (GET /page/<name>.html, from seed-settings.json); under Robolectric a WebView runs no script, so a test calls the
 * bridge ("android") as the page's script, shown in the page, would.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class SettingsApi {
    private final Store store;
    private final JsonObject seed;
    /** What this part keeps about each user (user id -> logoutReason: a pending account deletion ...). */
    private final Map<Long, JsonObject> accounts = new HashMap<>();
    /** The splash ad the operator runs (image address, expiry in epoch millis, link), or null when none runs. */
    private JsonObject splashAd;

    SettingsApi(Api api, Store store) {
        this.store = store;
        this.seed = store.seed("settings");
        api.on("getHtmlUrl", this::getHtmlUrl);
        api.on("getSettingInfo", this::getSettingInfo);
        api.on("bindPhone", this::bindPhone);
        api.on("applyLogout", this::applyLogout);
        api.on("recalledLogout", this::recalledLogout);
    }

    /** The address of one of this server's pages ("name" or "name?query"). */
    String pageUrl(String page) {
        int q = page.indexOf('?');
        return store.baseUrl + "page/" + (q < 0 ? page + ".html" : page.substring(0, q) + ".html" + page.substring(q));
    }

    /** A page as HTML (its title, text and the bridge calls its script makes), or null when there is none. */
    byte[] page(String file) {
        String name = file.replaceAll("\\.html$", "");
        JsonObject pages = seed.getAsJsonObject("pages");
        if (!pages.has(name)) return null;
        JsonObject p = pages.getAsJsonObject(name);
        String title = Api.str(p, "title");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1><p>").append(Api.str(p, "body")).append("</p>");
        if (p.has("script")) html.append("<script>").append(Api.str(p, "script")).append("</script>");
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Adds the addresses of the agreement pages a start answer ("requestConfig", "appInit") carries. */
    void agreementLinks(String answer, JsonObject d) {
        JsonObject links = seed.getAsJsonObject("agreements").getAsJsonObject(answer);
        for (String k : links.keySet()) d.addProperty(k, pageUrl(links.get(k).getAsString()));
    }

    /** The splash config's pages (d/e/f/h) and splash ad: i its image, j its expiry (epoch millis), k its link ("" when none runs). */
    synchronized void startConfig(JsonObject d) {
        agreementLinks("requestConfig", d);
        d.addProperty("i", splashAd == null ? "" : Api.str(splashAd, "image"));
        d.addProperty("j", splashAd == null ? "" : Api.str(splashAd, "expires"));
        d.addProperty("k", splashAd == null ? "" : Api.str(splashAd, "link"));
    }

    /** Whether this server answers as the store-review server (a test's setting; the release server otherwise). */
    private boolean reviewServer;

    synchronized boolean reviewServer() {
        return reviewServer;
    }

    synchronized void setReviewServer(boolean review) {
        reviewServer = review;
    }

    /** Runs a splash ad, or stops running one (image null). */
    synchronized void setSplashAd(String image, long expiresMillis, String link) {
        if (image == null) {
            splashAd = null;
            return;
        }
        splashAd = new JsonObject();
        splashAd.addProperty("image", image);
        splashAd.addProperty("expires", String.valueOf(expiresMillis));
        splashAd.addProperty("link", link);
    }

    synchronized JsonObject account(long userId) {
        return accounts.computeIfAbsent(userId, k -> new JsonObject());
    }

    /** The web pages' addresses (HtmlInfo): each field of seed-settings' htmlInfo names a page of this server. */
    private JsonObject getHtmlUrl(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject links = seed.getAsJsonObject("htmlInfo"), d = new JsonObject();
        for (String k : links.keySet()) d.addProperty(k, pageUrl(links.get(k).getAsString()));
        return Api.ok(d);
    }

    /** The account page (SettingInfo): a = 1 a phone is bound, f that phone. */
    private JsonObject getSettingInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        boolean bound = me.phone != null && !me.phone.isEmpty();
        d.addProperty("a", bound ? 1 : 0);
        d.addProperty("f", bound ? me.phone : "");
        return Api.ok(d);
    }

    /** Binds a phone to the signed-in account (PhoneCodeRequest: a the phone, b the SMS code getTelCode sent it). */
    private JsonObject bindPhone(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        String phone = Api.str(req, "a");
        if (!phone.matches("1\\d{10}")) return Api.fail(1, "手机号格式错误");
        String sent = store.smsCodes.get(phone);
        if (sent == null || !sent.equals(Api.str(req, "b"))) return Api.fail(2, "验证码错误");
        synchronized (store) {
            Store.User owner = store.byPhone(phone);
            if (owner != null && owner.id != me.id) return Api.fail(7, "该手机号已绑定其他账号");
            store.smsCodes.remove(phone);
            me.phone = phone;
        }
        return Api.ok(new JsonObject());
    }

    /** An account deletion application (ResetAccountRequest: a the user, b the reasons chosen), kept until recalled. */
    private synchronized JsonObject applyLogout(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (Api.str(req, "b").isEmpty()) return Api.fail(8, "请至少选择一个注销理由");
        account(me.id).addProperty("logoutReason", Api.str(req, "b"));
        return Api.ok(new JsonObject());
    }

    /** Recalls the user's account deletion application (Test: a the user). */
    private synchronized JsonObject recalledLogout(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (account(me.id).remove("logoutReason") == null) return Api.fail(9, "没有待撤回的注销申请");
        return Api.ok(new JsonObject());
    }
}
