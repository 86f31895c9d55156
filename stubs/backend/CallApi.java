/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of the video feed, calls and their billing, call records, beauty settings and the accost aide,
 * each answered from the state in Store and the request. Calls are recorded and billed from the call signals the IM
 * exchange (Im) carries: an invitation starts a call, an acceptance connects it, a hang-up ends it and the man of the
 * two pays the other's price per started minute; a cancel, rejection or timeout ends it unanswered.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class CallApi {
    /** One call as the server records it. */
    static final class Call {
        String inviteId = "";
        long from;
        long to;
        long time;
        /** When the callee accepted (0 while not answered). */
        long acceptedAt;
        long seconds;
        long cost;
        /** "" while going on, else hangup, cancel, reject or timeout. */
        String end = "";
    }

    private static final int PAGE_SIZE = 20;
    private final Store store;
    private final JsonObject seed;
    private final List<Call> calls = new ArrayList<>();
    /** Who favoured what (dataLike): "type:key" (the key, or the liked user when there is none) to the users. */
    private final java.util.Map<String, java.util.Set<Long>> favours = new java.util.HashMap<>();

    CallApi(Api api, Store store) {
        this.store = store;
        this.seed = store.seed("call");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : seed.has("calls") ? seed.getAsJsonArray("calls") : new JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Call c = new Call();
            c.from = Api.num(o, "from");
            c.to = Api.num(o, "to");
            try {
                c.time = f.parse(Api.str(o, "time")).getTime();
            } catch (ParseException x) {
                throw new IllegalArgumentException("seed-call.json: bad time " + o);
            }
            c.seconds = Api.num(o, "seconds");
            c.acceptedAt = c.seconds > 0 ? c.time : 0;
            c.end = c.seconds > 0 ? "hangup" : Api.str(o, "end");
            calls.add(c);
        }
        store.signalWatchers.add(this::onSignal);
        store.calls = this;
        api.on("getCallRecordList", this::getCallRecordList);
        api.on("getQuickAccostUserMan", this::getQuickAccostUserMan);
        api.on("videoPre", this::videoPre);
        api.on("videoShow", this::videoShow);
        api.on("dataLike", this::dataLike);
        api.on("requestServerTime", this::requestServerTime);
        api.on("disconnectCall", this::disconnectCall);
        api.on("videoComeReport", this::videoComeReport);
    }

    /** The price per minute of a video call to this user (coins). */
    long videoPrice(long userId) {
        Long set = store.videoPrices.get(userId);
        if (set != null) return set;
        JsonObject prices = seed.getAsJsonObject("videoPrices");
        return prices != null && prices.has(String.valueOf(userId)) ? prices.get(String.valueOf(userId)).getAsLong() : Api.num(seed, "videoPrice");
    }

    /** A signal message {from, to, type:"signal", payload:{action, inviteID, data}} passing through the IM exchange. */
    private synchronized void onSignal(JsonObject m) {
        JsonObject p = m.getAsJsonObject("payload");
        String action = Api.str(p, "action");
        long from = Long.parseLong(Api.str(m, "from"));
        long to = Long.parseLong(Api.str(m, "to"));
        long now = System.currentTimeMillis();
        if (action.equals("invite")) {
            String cmd = "";
            try {
                JsonObject data = JsonParser.parseString(Api.str(p, "data")).getAsJsonObject();
                cmd = JsonParser.parseString(Api.str(data, "data")).getAsJsonObject().get("cmd").getAsString();
            } catch (RuntimeException notACallSignal) {
                BackendServer.log("call signal without a command: " + p);
            }
            if (cmd.equals("hangup")) {
                Call c = ongoing(from, to);
                if (c != null && c.acceptedAt > 0) hangUp(c, now);
                return;
            }
            Call c = new Call();
            c.inviteId = Api.str(p, "inviteID");
            c.from = from;
            c.to = to;
            c.time = now;
            calls.add(c);
            return;
        }
        for (Call c : calls) {
            if (!c.inviteId.equals(Api.str(p, "inviteID")) || !c.end.isEmpty()) continue;
            if (action.equals("accept")) c.acceptedAt = now;
            else c.end = action;
        }
    }

    private Call ongoing(long a, long b) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call c = calls.get(i);
            if (c.end.isEmpty() && (c.from == a && c.to == b || c.from == b && c.to == a)) return c;
        }
        return null;
    }

    /**
     * Ends a connected call: its length by the server's clock; the man of the two (the caller when both are of one
     * sex) pays the other's price per started minute.
     */
    private void hangUp(Call c, long now) {
        c.end = "hangup";
        c.seconds = Math.max(1, (now - c.acceptedAt) / 1000);
        Store.User caller = store.users.get(c.from), callee = store.users.get(c.to);
        if (caller == null || callee == null) return;
        Store.User payer = payer(caller, callee);
        c.cost = (c.seconds + 59) / 60 * videoPrice(payer == caller ? callee.id : caller.id);
        payer.coins = Math.max(0, payer.coins - c.cost);
        BackendServer.log("call " + c.from + " -> " + c.to + " " + c.seconds + " s, cost " + c.cost);
    }

    /** Who pays a call: the man of the two, the caller when both are of one sex. */
    private static Store.User payer(Store.User caller, Store.User callee) {
        return caller.sex != callee.sex && callee.sex == 1 ? callee : caller;
    }

    /** Whether the user is verified as a real person (the seed's verified). */
    boolean verified(long userId) {
        return seed.has("verified") && seed.getAsJsonArray("verified").contains(new com.google.gson.JsonPrimitive(userId));
    }

    /**
     * The callee reports an incoming call (VideoComeReportRequest: a the callee, b the caller, c the call type): a the
     * tip the answer page shows before answering, a caller not verified as a real person ("" when there is none).
     */
    private JsonObject videoComeReport(JsonObject req, Store.User me) {
        if (me == null || Api.num(req, "a") != me.id) return Api.signedOut();
        Store.User caller = store.users.get(Api.num(req, "b"));
        if (caller == null) return Api.fail(1, "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("a", verified(caller.id) ? "" : caller.nick + "尚未通过真人认证，请谨慎接听");
        return Api.ok(d);
    }

    /**
     * The asker hangs up (VideoCall): the asker's connected call still going on ends now (the hang-up signal may come
     * later and then finds none); answers the asker's last connected call as ModifyUserInfoRes: a its length in
     * seconds, b its cost as the asker sees it (paid, or paid by the other).
     */
    private synchronized JsonObject disconnectCall(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        Call last = null;
        for (Call c : calls) if (c.acceptedAt > 0 && (c.from == me.id || c.to == me.id)) last = c;
        JsonObject d = new JsonObject();
        if (last == null) return Api.ok(d);
        if (last.end.isEmpty()) hangUp(last, System.currentTimeMillis());
        Store.User caller = store.users.get(last.from), callee = store.users.get(last.to);
        boolean paid = caller != null && callee != null && payer(caller, callee).id == me.id;
        d.addProperty("a", last.seconds);
        d.addProperty("b", (paid ? "消费" : "对方消费") + last.cost + "金币");
        return Api.ok(d);
    }

    /**
     * The user's calls (HomeFollow: a user id, b page), newest first: a the page's records, b the page, c the pages.
     * Status as the viewer sees it: 1 own call not answered, 2 a call to the user not answered, 3 an answered call to
     * the user, 4 an answered own call (3 and 4 with the duration in seconds).
     */
    private synchronized JsonObject getCallRecordList(JsonObject req, Store.User me) {
        if (me == null || Api.num(req, "a") != me.id) return Api.signedOut();
        List<Call> mine = new ArrayList<>();
        for (Call c : calls) if (c.from == me.id || c.to == me.id) mine.add(c);
        mine.sort((x, y) -> Long.compare(y.time, x.time));
        int page = (int) Math.max(1, Api.num(req, "b"));
        int pages = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray rows = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
        for (Call c : mine.subList(Math.min(mine.size(), (page - 1) * PAGE_SIZE), Math.min(mine.size(), page * PAGE_SIZE))) {
            boolean own = c.from == me.id;
            Store.User peer = store.users.get(own ? c.to : c.from);
            if (peer == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("userId", peer.id);
            r.addProperty("avatar", peer.avatar);
            r.addProperty("nick", peer.nick);
            r.addProperty("isOnline", peer.token != null);
            r.addProperty("vip", peer.vip);
            r.addProperty("status", c.acceptedAt > 0 ? (own ? 4 : 3) : (own ? 1 : 2));
            r.addProperty("duration", c.seconds);
            r.addProperty("date", f.format(new java.util.Date(c.time)));
            rows.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("a", rows);
        d.addProperty("b", page);
        d.addProperty("c", pages);
        return Api.ok(d);
    }

    /**
     * The accost aide of men (Test: a the asker): the users of the other sex signed in now (they hold a token), not
     * blocked by the asker, as c [{a id, b nickname, c avatar, d age}].
     */
    private JsonObject getQuickAccostUserMan(JsonObject req, Store.User me) {
        if (me == null || Api.num(req, "a") != me.id) return Api.signedOut();
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.id == me.id || u.sex == me.sex || u.token == null || store.blacklist(me.id).contains(u.id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("a", u.id);
                o.addProperty("b", u.nick);
                o.addProperty("c", u.avatar);
                o.addProperty("d", u.age);
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("c", list);
        return Api.ok(d);
    }

    /**
     * A page of the video feed (PageRequest: a page, b page size, c asker): the seeded videos of users of the other
     * sex, newest first, each with its owner (userId, name, icon, age, status = verified), its favours (like, canLike =
     * the asker hasn't favoured it), whether the asker follows the owner (isLike) and the owner's call price.
     */
    private synchronized JsonObject videoPre(JsonObject req, Store.User me) {
        if (me == null || Api.num(req, "c") != me.id) return Api.signedOut();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.has("videos") ? seed.getAsJsonArray("videos") : new JsonArray()) {
            JsonObject v = e.getAsJsonObject();
            Store.User u = store.users.get(Api.num(v, "userId"));
            if (u == null || u.sex == me.sex || store.blacklist(me.id).contains(u.id)) continue;
            java.util.Set<Long> by = favours.getOrDefault("5:" + Api.num(v, "id"), new java.util.HashSet<>());
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("videoId", Api.num(v, "id"));
            o.addProperty("icon", u.avatar);
            o.addProperty("thumb", store.baseUrl + Api.str(v, "thumb"));
            o.addProperty("video", store.baseUrl + Api.str(v, "video"));
            o.addProperty("name", u.nick);
            o.addProperty("age", u.age);
            o.addProperty("status", Api.num(v, "status"));
            o.addProperty("price", videoPrice(u.id));
            o.addProperty("isLike", store.follows(me.id).contains(u.id));
            o.addProperty("like", Api.num(v, "likes") + by.size());
            o.addProperty("canLike", !by.contains(me.id));
            found.add(o);
        }
        found.sort((x, y) -> Long.compare(Api.num(y, "videoId"), Api.num(x, "videoId")));
        int page = (int) Math.max(1, Api.num(req, "a")), size = (int) Math.max(1, Api.num(req, "b"));
        JsonArray list = new JsonArray();
        found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)).forEach(list::add);
        return Api.ok(list);
    }

    /** A favour (DataLikeRequest: a liker, b liked user, c where, d the liked item's key): kept once per liker. */
    private synchronized JsonObject dataLike(JsonObject req, Store.User me) {
        if (me == null || Api.num(req, "a") != me.id) return Api.signedOut();
        if (store.users.get(Api.num(req, "b")) == null) return Api.fail(1, "用户不存在");
        String key = Api.num(req, "c") + ":" + (Api.str(req, "d").isEmpty() ? String.valueOf(Api.num(req, "b")) : Api.str(req, "d"));
        favours.computeIfAbsent(key, k -> new java.util.HashSet<>()).add(me.id);
        JsonObject d = new JsonObject();
        d.addProperty("a", favours.get(key).size());
        return Api.ok(d);
    }


    /** The video show of user b as user a sees it (VideoShowRespond): videoUrl b's video in the feed, none when b has none. */
    private JsonObject videoShow(JsonObject req, Store.User me) {
        if (me == null || Api.num(req, "a") != me.id) return Api.signedOut();
        JsonObject d = new JsonObject();
        for (JsonElement e : seed.has("videos") ? seed.getAsJsonArray("videos") : new JsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if (Api.num(v, "userId") == Api.num(req, "b")) d.addProperty("videoUrl", store.baseUrl + Api.str(v, "video"));
        }
        return Api.ok(d);
    }

    /** Whether the user has a video in the feed (the main page's video-show guide is for women without one). */
    boolean hasVideo(long userId) {
        for (JsonElement e : seed.has("videos") ? seed.getAsJsonArray("videos") : new JsonArray()) {
            if (Api.num(e.getAsJsonObject(), "userId") == userId) return true;
        }
        return false;
    }

    /** The users who favoured this user's home page (dataLike c 1, no key). */
    synchronized java.util.Set<Long> homepageLikers(long userId) {
        return new java.util.HashSet<>(favours.getOrDefault("1:" + userId, java.util.Set.of()));
    }

    /** The server's clock in ms (a): the call checks compare it with the phone's and with an invitation's start. */
    private JsonObject requestServerTime(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("a", System.currentTimeMillis());
        return Api.ok(d);
    }

    /**
     * The call fields of a profile answer (PersonaRespond) of u as me sees it: m video / n voice / v6 discount price
     * per minute (one price per user here), v5 1 = takes discount calls, o "voice#video" 0 = can't answer now (u is in a call), payUserId the
     * man of the two (the caller when both are of one sex), k1 u / j1 me verified as a real person.
     */
    synchronized void personaCallFields(Store.User me, Store.User u, JsonObject d) {
        long price = videoPrice(u.id);
        d.addProperty("m", price);
        d.addProperty("n", price);
        d.addProperty("v5", 1);
        d.addProperty("v6", price);
        boolean busy = false;
        for (Call c : calls) busy |= c.end.isEmpty() && c.acceptedAt > 0 && (c.from == u.id || c.to == u.id);
        d.addProperty("o", busy ? "0#0" : "1#1");
        d.addProperty("payUserId", u.sex != me.sex && u.sex == 1 ? u.id : me.id);
        d.addProperty("k1", verified(u.id));
        d.addProperty("j1", verified(me.id));
        // u1 the verification the caller still needs before calling: 1 real person, for a woman not verified
        d.addProperty("u1", me.sex == 0 && !verified(me.id) ? 1 : 0);
    }
}
