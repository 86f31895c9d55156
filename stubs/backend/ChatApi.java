/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of the conversation list and the 1:1 chat (text, emoji, images, voice, recall, quick replies),
 * each answered from the state in Store and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChatApi {
    private final Store store;
    /** seed-chat.json: imageIntimacy (the intimacy that unlocks sending images), intimacyLevels, quickReplies. */
    private final JsonObject seed;

    ChatApi(Api api, Store store) {
        this.store = store;
        this.seed = store.seed("chat");
        api.on("getImpageinfo", this::getImpageinfo);
        api.on("getIntimacy", this::getIntimacy);
    }

    private long intimacy(long a, long b) {
        return store.intimacy.getOrDefault(Math.min(a, b) + "-" + Math.max(a, b), 0L);
    }

    /**
     * The 1:1 chat page's information about the other user (QuickTipsRequest: a me, b the other user), as ImPageInfo:
     * tName their nickname (or the asker's remark for them), i1 1 when the asker follows them, q true when the asker
     * blocked them, reportH5 the report page, z their avatar, vipA their VIP, r the pair's intimacy, u the intimacy that unlocks
     * sending images, quickReplyTextList the quick replies offered to the asker.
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
        d.addProperty("r", intimacy(me.id, other.id));
        d.addProperty("u", seed.get("imageIntimacy").getAsInt());
        d.add("quickReplyTextList", seed.getAsJsonArray("quickReplies"));
        return Api.ok(d);
    }

    /**
     * The intimacy with another user (LongLongRequest: a me, b the other user), as IntimacyBean: intimacy, its
     * level (how many of seed-chat.json's intimacyLevels it has reached) and nextIntimacy, the next level's start;
     * as IntimacyInfo (what the service declares, VideoCallHelper reads): a the intimacy, b the one that unlocks calls.
     */
    private JsonObject getIntimacy(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        long value = intimacy(me.id, other.id);
        JsonArray levels = seed.getAsJsonArray("intimacyLevels");
        int level = 0;
        while (level < levels.size() && value >= levels.get(level).getAsLong()) level++;
        JsonObject d = new JsonObject();
        d.addProperty("a", value);
        d.addProperty("b", seed.get("callIntimacy").getAsLong());
        d.addProperty("intimacy", value);
        d.addProperty("intimacyLevel", level);
        d.addProperty("nextIntimacy", level < levels.size() ? levels.get(level).getAsLong() : value);
        JsonObject tagUser = new JsonObject();
        tagUser.addProperty("icon", other.avatar);
        d.add("tagUser", tagUser);
        JsonObject user = new JsonObject();
        user.addProperty("icon", me.avatar);
        d.add("user", user);
        return Api.ok(d);
    }
}
