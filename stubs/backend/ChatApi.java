/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of the conversation list and the 1:1 chat (text, emoji, images, voice, recall, quick replies),
 * each answered from the state in Store and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChatApi {
    private final Api api;
    private final Store store;
    /** seed-chat.json: imageIntimacy (the intimacy that unlocks sending images), intimacyLevels, quickReplies, emotes (GIFs by keyword). */
    private final JsonObject seed;

    /** The GIFs each user added to his emotes from a chat message, by user id. */
    final java.util.Map<Long, java.util.Set<String>> collected = new java.util.concurrent.ConcurrentHashMap<>();

    ChatApi(Api api, Store store) {
        this.api = api;
        this.store = store;
        this.seed = store.seed("chat");
        api.on("getImpageinfo", this::getImpageinfo);
        api.on("getIntimacy", this::getIntimacy);
        api.on("getemoteSearch", this::getemoteSearch);
        api.on("collectGifFace", this::collectGifFace);
        api.on("updateSayHello", this::updateSayHello);
        api.on("requestIntimacyInfoListV2", this::requestIntimacyInfoListV2);
    }

    /**
     * What the conversation list shows of each other user (IntimacyInfoRequest: a me, b their ids), as IntimacyLevelInfo
     * rows: a the id, b the pair's intimacy (the list's intimacy order), m online (signed in), o avatar, p nickname, k VIP,
     * l SVIP; unknown ids are left out.
     */
    private JsonObject requestIntimacyInfoListV2(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonArray rows = new JsonArray();
        if (req.has("b") && req.get("b").isJsonArray()) for (com.google.gson.JsonElement id : req.getAsJsonArray("b")) {
            Store.User u = id.getAsString().matches("\\d+") ? store.users.get(Long.parseLong(id.getAsString())) : null;
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("a", u.id);
            o.addProperty("b", store.intimacy(me.id, u.id));
            o.addProperty("m", u.token != null);
            o.addProperty("o", u.avatar);
            o.addProperty("p", u.nick);
            o.addProperty("k", u.vip || store.shop.isMember(u.id, "vip"));
            o.addProperty("l", store.shop.isMember(u.id, "svip"));
            rows.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", rows);
        return Api.ok(d);
    }

    /** Each user's hello and do-not-disturb settings as last sent (SayHelloInfo fields b..j; f the do-not-disturb mode). */
    private final java.util.Map<Long, JsonObject> sayHello = new java.util.HashMap<>();

    /** The settings a user sent so far (a copy; empty when none). */
    synchronized JsonObject sayHello(long user) {
        return sayHello.getOrDefault(user, new JsonObject()).deepCopy();
    }

    /** What getUserInfo carries from this part: svip (an SVIP membership today), quietModel (do-not-disturb, 1 on). */
    synchronized void userInfo(JsonObject d, Store.User u) {
        d.addProperty("svip", store.shop.isMember(u.id, "svip"));
        JsonObject mine = sayHello.get(u.id);
        d.addProperty("quietModel", mine != null && mine.has("f") ? mine.get("f").getAsInt() : 0);
    }

    /**
     * Updates the hello settings (SayHelloInfo: a me; each other field that is sent replaces the kept one; f the
     * do-not-disturb mode, 1 on, which only an SVIP member may turn on).
     */
    private synchronized JsonObject updateSayHello(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (req.has("f") && req.get("f").getAsInt() == 1 && !store.shop.isMember(me.id, "svip")) return Api.fail(5, "开通SVIP后可开启勿扰模式");
        JsonObject mine = sayHello.computeIfAbsent(me.id, k -> new JsonObject());
        for (String k : req.keySet()) if (!k.equals("a") && !req.get(k).isJsonNull()) mine.add(k, req.get(k));
        return Api.ok(new JsonObject());
    }

    /**
     * The 1:1 chat page's information about the other user (QuickTipsRequest: a me, b the other user), as ImPageInfo:
     * tName their nickname (or the asker's remark for them), i1 1 when the asker follows them, q true when the asker
     * blocked them, reportH5 the report page, z their avatar, vipA their VIP, r the pair's intimacy, u the intimacy that unlocks
     * sending images, quickReplyTextList the quick replies offered to the asker, j1 the Q&A card offered to the asker,
     * guardInfo a man's guard of the woman (ShopApi) or a woman's guard invitation to offer (CardApi), targetInfo the asker's coins.
     */
    private JsonObject getImpageinfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        JsonObject d = new JsonObject();
        d.addProperty("tName", store.remarks.getOrDefault(me.id + "-" + other.id, other.nick));
        d.addProperty("i1", store.follows(me.id).contains(other.id) ? 1 : 0);
        d.addProperty("q", store.blacklist(me.id).contains(other.id));
        d.addProperty("reportH5", store.baseUrl + "page/report.html?a=" + me.id + "&b=" + other.id);
        d.addProperty("z", other.avatar);
        d.addProperty("vipA", other.vip);
        d.addProperty("r", store.intimacy(me.id, other.id));
        d.addProperty("u", seed.get("imageIntimacy").getAsInt());
        d.add("quickReplyTextList", seed.getAsJsonArray("quickReplies"));
        d.add("j1", api.card.questionOffer(me.id, other.id));
        d.add("guardInfo", me.sex == 1 && other.sex == 0 ? store.shop.guardInfo(me, other) : api.card.guardInvite(me, other));
        d.addProperty("targetInfo", me.coins);
        return Api.ok(d);
    }

    /**
     * The intimacy with another user (LongLongRequest: a me, b the other user), as IntimacyBean: intimacy, its
     * level (how many of seed-chat.json's intimacyLevels it has reached) and nextIntimacy, the degrees still missing
     * to the next level (0 at the top, SweetSpaceDialog's 满级); as IntimacyInfo (what the service declares,
     * VideoCallHelper reads): a the intimacy, b the one that unlocks calls; the sweet space's fields (CardApi.sweetSpace).
     */
    private JsonObject getIntimacy(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        long value = store.intimacy(me.id, other.id);
        JsonArray levels = seed.getAsJsonArray("intimacyLevels");
        int level = 0;
        while (level < levels.size() && value >= levels.get(level).getAsLong()) level++;
        JsonObject d = new JsonObject();
        d.addProperty("a", value);
        d.addProperty("b", seed.get("callIntimacy").getAsLong());
        d.addProperty("intimacy", value);
        d.addProperty("intimacyLevel", level);
        d.addProperty("nextIntimacy", level < levels.size() ? levels.get(level).getAsLong() - value : 0);
        JsonObject tagUser = new JsonObject();
        tagUser.addProperty("icon", other.avatar);
        d.add("tagUser", tagUser);
        JsonObject user = new JsonObject();
        user.addProperty("icon", me.avatar);
        d.add("user", user);
        api.card.sweetSpace(d, me.id, other.id);
        return Api.ok(d);
    }

    /**
     * GIF search (EmoteSearchReq: a me, b the words, c the page from 1 (0 = the first), d its size), as a list of
     * EmoteHotImgData: the seeded emotes whose keyword holds the words or is held by them, type 1 (GIF), their url
     * under the stand-in's address and keyword.
     */
    private JsonObject getemoteSearch(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        String words = Api.str(req, "b").trim();
        int size = (int) Math.max(1, Api.num(req, "d"));
        int skip = (int) (Math.max(1, Api.num(req, "c")) - 1) * size;
        JsonArray found = new JsonArray();
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("emotes")) {
            String keyword = e.getAsJsonObject().get("keyword").getAsString();
            if (words.isEmpty() || !(keyword.contains(words) || words.contains(keyword))) continue;
            if (skip-- > 0) continue;
            if (found.size() == size) break;
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("url", store.baseUrl + "emote/" + e.getAsJsonObject().get("file").getAsString());
            o.addProperty("keyword", keyword);
            found.add(o);
        }
        return Api.ok(found);
    }

    /** Adds a GIF a chat message showed to the user's emotes (CollectRequest: a me, b its url). */
    private JsonObject collectGifFace(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        String url = Api.str(req, "b");
        if (url.isEmpty()) return Api.fail(6, "表情不存在");
        collected.computeIfAbsent(me.id, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(url);
        return Api.ok(new JsonObject());
    }

    /**
     * seed-chat.json stealth: the users each user is hidden from online (在线隐身). A message to one of them ends it,
     * and the send's answer tells the sender so (LiveAct v, stealthNotice); null when the sender was not hidden.
     */
    synchronized String endStealth(long from, long to) {
        JsonArray hidden = seed.getAsJsonObject("stealth").getAsJsonArray(String.valueOf(from));
        return hidden != null && hidden.remove(new com.google.gson.JsonPrimitive(to)) ? seed.get("stealthNotice").getAsString() : null;
    }
}
