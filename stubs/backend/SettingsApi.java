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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
        api.on("realNameVerify", this::realNameVerify);
        api.on("aliYunCSSubmitAuth", this::aliYunCSSubmitAuth);
        api.on("getSyncUserStartApp", this::getSyncUserStartApp);
        api.on("uploadUserAuthData", this::uploadUserAuthData);
        api.on("getcertifiInfo", this::getcertifiInfo);
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("loveStories")) loveStories.put(Api.num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        api.on("getLoveStoryNotPassInfo", this::getLoveStoryNotPassInfo);
        api.on("uploadLoveStoryInfo", this::uploadLoveStoryInfo);
        api.on("inviteVerify", this::inviteVerify);
        api.on("getVideoConfig", this::getVideoConfig);
        api.on("setVideoConfig", this::setVideoConfig);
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

    /**
     * A real-name application (RealNameVerifyRequest: a the user, b the name, c the 18-character ID number, d and e the
     * names of the ID card's two sides as uploaded to the OSS bucket), kept for review (realNameState 2).
     */
    private synchronized JsonObject realNameVerify(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (Api.str(req, "b").isEmpty() || Api.str(req, "c").length() != 18) return Api.fail(10, "姓名或身份证号码有误");
        if (Api.str(req, "d").isEmpty() || Api.str(req, "e").isEmpty()) return Api.fail(11, "请上传身份证正反面");
        JsonObject account = account(me.id);
        account.addProperty("realName", Api.str(req, "b"));
        account.addProperty("idNumber", Api.str(req, "c"));
        account.addProperty("idCardFront", Api.str(req, "d"));
        account.addProperty("idCardBack", Api.str(req, "e"));
        account.addProperty("realNameState", 2);
        JsonObject answer = Api.ok(new JsonObject());
        answer.addProperty("msg", "实名认证已提交，请等待审核");
        return answer;
    }

    /** How the women's real-name page verifies (the login answer's e1): 3 face verification with the ID card photos. */
    int authTag() {
        return seed.get("authTag").getAsInt();
    }

    /**
     * The women's real-name application (AliSdkRequest: a the user, b the face SDK's device meta info, c 1 face
     * verification / 2 ID card check only, d the name, e the ID number, f and g the ID card sides' names in the OSS
     * bucket). It is kept (realNameState 2); for face verification the answer (MapLocation) carries in a the certify id
     * the face SDK verifies.
     */
    private synchronized JsonObject aliYunCSSubmitAuth(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (Api.str(req, "d").isEmpty() || Api.str(req, "e").length() < 15) return Api.fail(10, "姓名或身份证号码有误");
        if (Api.num(req, "c") == 1 && Api.str(req, "b").isEmpty()) return Api.fail(12, "缺少设备信息");
        JsonObject account = account(me.id);
        account.addProperty("realName", Api.str(req, "d"));
        account.addProperty("idNumber", Api.str(req, "e"));
        account.addProperty("idCardFront", Api.str(req, "f"));
        account.addProperty("idCardBack", Api.str(req, "g"));
        account.addProperty("realNameState", 2);
        JsonObject d = new JsonObject();
        if (Api.num(req, "c") == 1) d.addProperty("a", "certify-" + me.id + "-" + Integer.toHexString(Api.str(req, "b").hashCode()));
        return Api.ok(d);
    }

    /**
     * A real-person application (UploadUserAuthData: a the user, b the key of the photo taken for it in the OSS bucket,
     * c the address of the avatar uploaded with it, "" for the user's avatar as it stands), kept for the face compare
     * (realPersonState 2). The answer (RefreshHello2) carries no reward.
     */
    private synchronized JsonObject uploadUserAuthData(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        String avatar = Api.str(req, "c").isEmpty() ? me.avatar : Api.str(req, "c");
        if (Api.str(req, "b").isEmpty()) return Api.fail(13, "请上传认证照片");
        if (avatar == null || avatar.isEmpty()) return Api.fail(14, "当前头像未检测到人脸，请更换头像");
        JsonObject account = account(me.id);
        account.addProperty("realPersonPhoto", Api.str(req, "b"));
        account.addProperty("realPersonAvatar", avatar);
        account.addProperty("realPersonState", 2);
        return Api.ok(new JsonObject());
    }

    /** The verification centre's states (H5menuResult: a the user): a real name, b real person; 2 under review, 0 not applied. */
    private synchronized JsonObject getcertifiInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject account = account(me.id), d = new JsonObject();
        d.addProperty("a", account.has("realNameState") ? account.get("realNameState").getAsInt() : 0);
        d.addProperty("b", account.has("realPersonState") ? account.get("realPersonState").getAsInt() : 0);
        return Api.ok(d);
    }

    /** The love stories the web pages show (seed: id, user, type, text, state 1 passed / 2 not passed / 0 in review, reason), by id. */
    final Map<Long, JsonObject> loveStories = new HashMap<>();

    /** A story of mine that failed review (LoveNotPassRequest: a the user, b the story): a the user, b the story, c its type, d its text, e why. */
    private synchronized JsonObject getLoveStoryNotPassInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject story = loveStories.get(Api.num(req, "b"));
        if (story == null || Api.num(story, "user") != me.id || Api.num(story, "state") != 2) return Api.fail(1, "没有未通过的投稿");
        JsonObject d = new JsonObject();
        d.addProperty("a", me.id);
        d.addProperty("b", Api.num(story, "id"));
        d.addProperty("c", Api.num(story, "type"));
        d.addProperty("d", Api.str(story, "text"));
        d.addProperty("e", Api.str(story, "reason"));
        return Api.ok(d);
    }

    /** A love story sent in (LoveStoryRequest: a the user, b the story, 0 for a new one, c its type, d its text), kept for review. */
    private synchronized JsonObject uploadLoveStoryInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (Api.str(req, "d").trim().isEmpty()) return Api.fail(1, "请输入故事内容");
        JsonObject story = loveStories.get(Api.num(req, "b"));
        if (story == null || Api.num(story, "user") != me.id) {
            story = new JsonObject();
            story.addProperty("id", loveStories.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1);
            story.addProperty("user", me.id);
            loveStories.put(Api.num(story, "id"), story);
        }
        story.addProperty("type", Api.num(req, "c"));
        story.addProperty("text", Api.str(req, "d").trim());
        story.addProperty("state", 0);
        JsonObject answer = Api.ok(new JsonObject());
        answer.addProperty("msg", "投稿成功，等待审核");
        return answer;
    }

    /** An invitation to verify (InviteVerifyRequest: a the inviter, b the user invited, c the verification asked for), kept with the invited user's account. */
    private synchronized JsonObject inviteVerify(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (!store.users.containsKey(Api.num(req, "b"))) return Api.fail(1, "用户不存在");
        JsonObject invite = new JsonObject();
        invite.addProperty("from", me.id);
        invite.addProperty("type", Api.num(req, "c"));
        JsonObject account = account(Api.num(req, "b"));
        if (!account.has("verifyInvites")) account.add("verifyInvites", new com.google.gson.JsonArray());
        account.getAsJsonArray("verifyInvites").add(invite);
        return Api.ok(new JsonObject());
    }

    /** The user's call price (User: a the user; VideoConfigInfo: a the video call price per minute, as calls are billed). */
    private JsonObject getVideoConfig(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("a", store.calls.videoPrice(me.id));
        return Api.ok(d);
    }

    /** Sets the user's video call price (VideoConfig: a the user, b coins per minute, from seed-settings' videoPriceLowest to videoPriceHighest). */
    private JsonObject setVideoConfig(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        long price = Api.num(req, "b"), low = Api.num(seed, "videoPriceLowest"), high = Api.num(seed, "videoPriceHighest");
        if (price < low || price > high) return Api.fail(15, "通话价格需在" + low + "-" + high + "金币/分钟之间");
        store.videoPrices.put(me.id, price);
        JsonObject answer = Api.ok(new JsonObject());
        answer.addProperty("msg", "设置成功");
        return answer;
    }

    /**
     * The anti-fraud fields of a profile answer (PersonaRespond) of u: q1 the address of the anti-fraud quiz page, r1
     * whether u has earned the anti-fraud star (seed-settings' antiFraudStars).
     */
    void personaAntiFraudFields(Store.User u, JsonObject d) {
        d.addProperty("q1", pageUrl("anti-fraud"));
        boolean earned = false;
        for (com.google.gson.JsonElement id : seed.getAsJsonArray("antiFraudStars")) earned |= id.getAsLong() == u.id;
        d.addProperty("r1", earned);
    }

    /** The users whose log the operator asked for; each is asked once, at the user's next start sync. */
    private final Set<Long> logWanted = new HashSet<>();

    synchronized void askForLog(long userId) {
        logWanted.add(userId);
    }

    /** The start sync (StartAppReq: a the user; UserStartApp: a true asks the app to upload today's log). */
    private synchronized JsonObject getSyncUserStartApp(JsonObject req, Store.User me) {
        JsonObject d = new JsonObject();
        d.addProperty("a", me != null && me.id == Api.num(req, "a") && logWanted.remove(me.id));
        return Api.ok(d);
    }

    /** Recalls the user's account deletion application (Test: a the user). */
    private synchronized JsonObject recalledLogout(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (account(me.id).remove("logoutReason") == null) return Api.fail(9, "没有待撤回的注销申请");
        return Api.ok(new JsonObject());
    }
}
