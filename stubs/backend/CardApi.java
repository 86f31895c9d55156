/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of chat cards, the chat menu and greetings,
 * each answered from the state in Store and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CardApi {
    CardApi(Api api, Store store) {
        this.store = store;
        JsonObject seed = store.seed("card");
        bucket = Api.str(seed, "bucket");
        maxHelloPhotos = (int) Api.num(seed, "maxHelloPhotos");
        maxFateUsers = (int) Api.num(seed, "maxFateUsers");
        for (JsonElement e : seed.has("greetings") ? seed.getAsJsonArray("greetings") : new JsonArray()) {
            Greeting g = BackendServer.GSON.fromJson(e, Greeting.class);
            g.id = String.valueOf(nextGreetingId++);
            greetings(g.user).add(g);
        }
        api.on("myHelloContentListV3", this::myHelloContentListV3);
        api.on("myHelloContentCfg", this::myHelloContentCfg);
        api.on("getaddHelloContent", this::addHelloContent);
        api.on("getdelHelloContent", this::delHelloContent);
        api.on("geteditHelloContent", this::editHelloContent);
        api.on("updateInteractHelloId", this::updateInteractHelloId);
        api.on("addRemarkName", this::addRemarkName);
        api.on("getchatuplist", this::chatUpList);
        api.on("sendAutoHelloInfo", this::sendAutoHelloInfo);
        moreFunctions = seed.getAsJsonArray("moreFunctions");
        questions = seed.getAsJsonArray("questions");
        silkBagEvery = Api.num(seed, "silkBagEvery");
        JsonObject tested = seed.getAsJsonObject("personalityTested");
        for (String id : tested.keySet()) personalityTested.put(Long.parseLong(id), tested.getAsJsonObject(id));
        characterTraits = seed.getAsJsonArray("characterTraits");
        api.on("getUserReport", this::getUserReport);
        api.on("moreFunctionConfig", this::moreFunctionConfig);
        api.on("personalityTestInvite", this::personalityTestInvite);
        api.on("requestQuestion", this::requestQuestion);
        truths = seed.getAsJsonArray("truths");
        api.on("sendTrueWord", this::sendTrueWord);
        store.card = this;
        guardInviteIntimacy = Api.num(seed, "guardInviteIntimacy");
        for (JsonElement e : seed.getAsJsonArray("intimacy")) {
            JsonObject pair = e.getAsJsonObject();
            store.addIntimacy(Api.num(pair, "a"), Api.num(pair, "b"), Api.num(pair, "value"));
        }
        intimacyLevels = store.seed("chat").getAsJsonArray("intimacyLevels");
        sweetSpaceLevel = (int) Api.num(seed, "sweetSpaceLevel");
        sweetSpaceGuide = Api.str(seed, "sweetSpaceGuide");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("wishes").entrySet()) wishes.put(Long.parseLong(e.getKey()), e.getValue().getAsJsonArray());
        api.on("intimacySign", this::intimacySign);
        api.on("wishListGet", this::wishListGet);
        memorials = seed.getAsJsonArray("memorials");
        api.on("intimacyMedal", this::intimacyMedal);
        sweetTasks = seed.getAsJsonArray("sweetTasks");
        api.on("sendMissedCallSysMsg", this::claimSweetTask);
    }

    // ---- the chat page's "more" panel and its cards

    /** The panel's entries (seed: name, icon, type 2 personality test / 3 family invite / other a page, jumpType, url page, intimacy to unlock, new). */
    private final JsonArray moreFunctions;
    /** The Q&A cards' questions (seed: question, options). */
    private final JsonArray questions;
    /** Who has taken the personality test, with the result (seed: type, brieflyDesc, levels: one per trait, 1 to 5). */
    private final Map<Long, JsonObject> personalityTested = new ConcurrentHashMap<>();
    /** The traits the test measures (seed: typeLeftStr, typeRightStr and the row's colours). */
    private final JsonArray characterTraits;
    /** Every this many degrees of a pair's intimacy, the message that reaches it brings a silk bag. */
    private final long silkBagEvery;
    /** Personality test invitations ("<from>-<to>"). */
    final java.util.Set<String> personalityInvites = ConcurrentHashMap.newKeySet();

    /** A Q&A card one user sent another: the question's index and, once given, the receiver's answer. */
    static final class Question {
        int index;
        String answer;
    }

    /** The Q&A cards of each ordered pair ("<asker>-<receiver>"), oldest first. */
    final Map<String, List<Question>> asked = new ConcurrentHashMap<>();

    private List<Question> asked(long from, long to) {
        return asked.computeIfAbsent(from + "-" + to, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** MoreFunctionRequest (a me, b the chat partner): the entries, each usable once the pair's intimacy reaches its level. */
    private JsonObject moreFunctionConfig(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        long partner = Api.num(req, "b");
        JsonArray list = new JsonArray();
        for (JsonElement e : moreFunctions) {
            JsonObject f = e.getAsJsonObject();
            long level = Api.num(f, "intimacy");
            boolean use = store.intimacy(me.id, partner) >= level;
            JsonObject o = new JsonObject();
            o.addProperty("icon", Api.str(f, "icon"));
            o.addProperty("name", Api.str(f, "name"));
            o.addProperty("use", use);
            o.addProperty("type", Api.num(f, "type"));
            o.addProperty("new", use && f.get("new").getAsBoolean());
            o.addProperty("cacheKey", "more_function_" + me.id + "_" + Api.str(f, "name"));
            o.addProperty("show", true);
            o.addProperty("toast", use ? "" : "亲密度达到" + level + "°C解锁");
            o.addProperty("url", Api.str(f, "url").isEmpty() ? "" : store.baseUrl + "page/" + Api.str(f, "url") + ".html");
            o.addProperty("jumpType", Api.num(f, "jumpType"));
            list.add(o);
        }
        return Api.ok(list);
    }

    /** UserCoReportReq (a me, b the partner): invites the partner to the personality test; code 1 asks me to take it first. */
    private JsonObject personalityTestInvite(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        if (!personalityTested.containsKey(me.id)) return Api.fail(1, "你还没有完成性格测试，先去测一测吧");
        personalityInvites.add(me.id + "-" + other.id);
        JsonObject r = Api.ok(new JsonObject());
        r.addProperty("msg", "已邀请" + other.nick + "做性格测试");
        return r;
    }

    /**
     * The love-character card of a profile (UserCoReportReq a me, b the user shown). UserCoReportRes: userStatus and
     * tagUserStatus 1 when me / the user took the personality test, coStatus 1 when both did, avgScore then the pair's
     * match (the mean over the traits of 100 less 25 for each level apart), h5Url the test page, h5Url1 the pair's match
     * page, the avatars, and userCharacterReport the shown user's result (its traits and type) once taken.
     */
    private JsonObject getUserReport(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User shown = store.users.get(Api.num(req, "b"));
        if (shown == null) return Api.fail(6, "对方账号不存在");
        JsonObject mine = personalityTested.get(me.id);
        JsonObject theirs = personalityTested.get(shown.id);
        JsonObject d = new JsonObject();
        d.addProperty("tagUserId", shown.id);
        d.addProperty("userStatus", mine == null ? 0 : 1);
        d.addProperty("tagUserStatus", theirs == null ? 0 : 1);
        d.addProperty("coStatus", mine != null && theirs != null ? 1 : 0);
        if (mine != null && theirs != null) {
            JsonArray a = mine.getAsJsonArray("levels");
            JsonArray b = theirs.getAsJsonArray("levels");
            long sum = 0;
            for (int i = 0; i < characterTraits.size(); i++) sum += 100 - 25L * Math.abs(a.get(i).getAsInt() - b.get(i).getAsInt());
            d.addProperty("avgScore", String.valueOf(Math.round((double) sum / characterTraits.size())));
        }
        d.addProperty("h5Url", store.baseUrl + "page/personality-test.html");
        d.addProperty("h5Url1", store.baseUrl + "page/personality-match.html?a=" + me.id + "&b=" + shown.id);
        d.addProperty("tagUserIcon", shown.avatar);
        d.addProperty("userIcon", me.avatar);
        if (theirs != null) {
            JsonArray rows = new JsonArray();
            for (int i = 0; i < characterTraits.size(); i++) {
                JsonObject row = characterTraits.get(i).getAsJsonObject().deepCopy();
                row.addProperty("level", theirs.getAsJsonArray("levels").get(i).getAsInt());
                rows.add(row);
            }
            JsonObject top = new JsonObject();
            top.addProperty("url", "");
            top.addProperty("type", Api.str(theirs, "type"));
            top.addProperty("brieflyDesc", Api.str(theirs, "brieflyDesc"));
            JsonObject report = new JsonObject();
            report.add("characterInfoList", rows);
            report.add("characterTop", top);
            d.add("userCharacterReport", report);
        }
        return Api.ok(d);
    }

    /**
     * What goes with a chat message's answer (LiveAct): q the Q&A offer, and r a warming silk bag holding the same
     * question each time the message brings the pair's intimacy to a multiple of silkBagEvery; opening the bag sends it.
     */
    void offers(JsonObject liveAct, long from, long to) {
        JsonObject q = questionOffer(from, to);
        liveAct.add("q", q);
        JsonObject r = q.deepCopy();
        r.addProperty("a", q.get("a").getAsBoolean() && store.intimacy(from, to) % silkBagEvery == 0);
        liveAct.add("r", r);
    }

    /**
     * The Q&A offer (J1: a offered, b the question, c its kind, d its index): the next question the sender has not
     * yet asked the receiver, while no earlier one waits for an answer.
     */
    JsonObject questionOffer(long from, long to) {
        List<Question> mine = asked(from, to);
        JsonObject j1 = new JsonObject();
        synchronized (mine) {
            boolean waiting = !mine.isEmpty() && mine.get(mine.size() - 1).answer == null;
            j1.addProperty("a", !waiting && mine.size() < questions.size());
            if (j1.get("a").getAsBoolean()) {
                j1.addProperty("b", Api.str(questions.get(mine.size()).getAsJsonObject(), "question"));
                j1.addProperty("c", 1);
                j1.addProperty("d", mine.size());
            }
        }
        return j1;
    }

    /**
     * ImQuestionRequest (a me, b the partner, c kind, d the question, e my answer, f its index). Without an answer it
     * sends the offered question to the partner as a Q&A card; with one it answers the card the partner sent me and
     * sends the answered card back. Both go through the IM exchange as the pair's messages.
     */
    private JsonObject requestQuestion(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        int index = (int) Api.num(req, "f");
        if (index < 0 || index >= questions.size()) return Api.fail(1, "问题不存在");
        JsonObject q = questions.get(index).getAsJsonObject();
        String answer = Api.str(req, "e");
        JsonObject body = new JsonObject();
        body.addProperty("question", Api.str(q, "question"));
        body.addProperty("funnyType", Api.num(req, "c"));
        body.addProperty("questionType", index);
        if (answer.isEmpty()) {
            List<Question> mine = asked(me.id, other.id);
            synchronized (mine) {
                if (!questionOffer(me.id, other.id).get("a").getAsBoolean() || mine.size() != index) return Api.fail(1, "暂时不能提问");
                Question added = new Question();
                added.index = index;
                mine.add(added);
            }
            body.add("answerOption", q.get("options"));
            body.addProperty("receiveUserTip", "回答后" + me.nick + "就能看到你的答案");
            imSend(me.id, other.id, "custom", "data", card(44, body), 0);
        } else {
            Question open = null;
            for (Question x : asked(other.id, me.id)) if (x.index == index && x.answer == null) open = x;
            if (open == null) return Api.fail(1, "问题已回答");
            boolean offered = false;
            for (JsonElement o : q.getAsJsonArray("options")) offered |= o.getAsString().equals(answer);
            if (!offered) return Api.fail(1, "请选择一个答案");
            open.answer = answer;
            body.addProperty("answer", answer);
            imSend(me.id, other.id, "custom", "data", card(44, body), 0);
        }
        return Api.ok(new JsonObject());
    }

    /** The truth questions (seed: question, options) and the truth cards of each ordered pair ("<asker>-<receiver>"). */
    private final JsonArray truths;
    final Map<String, List<Question>> truthsAsked = new ConcurrentHashMap<>();

    /**
     * TrueWordRequest (a me, b the partner, c 1 ask / 2 answer, d the question, e my answer). Asking sends the next
     * truth question I have not asked the partner as a truth card; answering answers the open card of that question
     * the partner sent me and sends the answered card back. Both go through the IM exchange as the pair's messages.
     */
    private JsonObject sendTrueWord(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        JsonObject body = new JsonObject();
        body.addProperty("funnyType", 2);
        if (Api.num(req, "c") == 1) {
            List<Question> mine = truthsAsked.computeIfAbsent(me.id + "-" + other.id, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
            JsonObject q;
            synchronized (mine) {
                if (mine.size() >= truths.size()) return Api.fail(1, "真心话已经问完啦");
                Question added = new Question();
                added.index = mine.size();
                mine.add(added);
                q = truths.get(added.index).getAsJsonObject();
                body.addProperty("questionType", added.index);
            }
            body.addProperty("question", Api.str(q, "question"));
            body.add("answerOption", q.get("options"));
            body.addProperty("receiveUserTip", "回答后" + me.nick + "就能看到你的真心话");
        } else {
            String question = Api.str(req, "d"), answer = Api.str(req, "e");
            Question open = null;
            for (Question x : truthsAsked.getOrDefault(other.id + "-" + me.id, List.of())) {
                if (x.answer == null && Api.str(truths.get(x.index).getAsJsonObject(), "question").equals(question)) open = x;
            }
            if (open == null) return Api.fail(1, "问题已回答");
            boolean offered = false;
            for (JsonElement o : truths.get(open.index).getAsJsonObject().getAsJsonArray("options")) offered |= o.getAsString().equals(answer);
            if (!offered) return Api.fail(1, "请选择一个答案");
            open.answer = answer;
            body.addProperty("question", question);
            body.addProperty("questionType", open.index);
            body.addProperty("answer", answer);
        }
        imSend(me.id, other.id, "custom", "data", card(56, body), 0);
        return Api.ok(new JsonObject());
    }

    // ---- guard invitations: a woman close to a man invites him to guard her; accepting the card pays the guard (ShopApi.openGuard)

    /** The intimacy from which a woman's chat page offers to invite the man to guard her. */
    private final long guardInviteIntimacy;
    /** The guard invitations sent ("<woman>-<man>") and the days each asks for. */
    final Map<String, Long> guardInvites = new ConcurrentHashMap<>();

    /**
     * What a woman's chat page with a man needs to invite him to guard her (GuardInfo: the tiers, his name and
     * avatar): once their intimacy reaches guardInviteIntimacy, while he does not guard her and no invitation of hers
     * to him is out; null otherwise.
     */
    JsonObject guardInvite(Store.User me, Store.User other) {
        if (me.sex != 0 || other.sex != 1 || store.intimacy(me.id, other.id) < guardInviteIntimacy
                || store.guards(me.id).contains(other.id) || guardInvites.containsKey(me.id + "-" + other.id)) return null;
        JsonObject info = store.shop.guardInfo(other, me);
        info.addProperty("name", other.nick);
        info.addProperty("icon", other.avatar);
        info.addProperty("payDesc", "邀请" + other.nick + "守护你");
        return info;
    }

    /**
     * A woman's guard request (OpenGuardRequest: c the days): sends the man a guard invitation card (TipsBean: action
     * 20, the tier's days, coins, price and goods id) through the IM exchange and keeps the invitation.
     */
    JsonObject inviteGuard(Store.User me, Store.User man, long days) {
        if (man.sex != 1) return Api.fail(1, "只能邀请男生守护");
        for (JsonElement e : store.shop.guardInfo(man, me).getAsJsonArray("guardPayItem")) {
            String[] tier = e.getAsString().split(":");
            if (Long.parseLong(tier[2]) != days) continue;
            JsonObject tip = new JsonObject();
            tip.addProperty("msgType", 28);
            tip.addProperty("action", 20);
            tip.addProperty("content", me.nick + "邀请你成为守护");
            tip.addProperty("viewDays", days);
            tip.addProperty("viewGold", Long.parseLong(tier[3]));
            tip.addProperty("viewPrice", Long.parseLong(tier[4]));
            tip.addProperty("goodsId", Long.parseLong(tier[0]));
            guardInvites.put(me.id + "-" + man.id, days);
            imSend(me.id, man.id, "custom", "data", tip.toString(), 0);
            return Api.ok(new JsonObject());
        }
        return Api.fail(7, "没有这个守护档位");
    }

    /**
     * A paid VIP package user from gave user to (ShopApi.pay): the "CustomGiveVip" card from the giver to the receiver,
     * its words from seed-card.json's giveVipCard filled with the names, the package and the new expiry, its page type
     * the VIP page.
     */
    void giveVip(Store.User from, Store.User to, JsonObject goods, String expire, String icon) {
        giveVipCard(store.seed("card").getAsJsonObject("giveVipCard"), from, to, icon, s -> s.replace("{from}", from.nick)
                .replace("{to}", to.nick).replace("{goods}", Api.str(goods, "name")).replace("{expire}", expire));
    }

    /**
     * The "CustomGiveVip" card from user from to user to: its title, subtitle and button from words (filled by fill),
     * whether it shows the button and its page type (also the family invitation, FamilyApi.sendFamilyInvite).
     */
    void giveVipCard(JsonObject words, Store.User from, Store.User to, String icon, java.util.function.UnaryOperator<String> fill) {
        JsonObject body = new JsonObject();
        for (String[] k : new String[][] {{"title", "title"}, {"subTitle", "subTitle"}, {"bottomButtonText", "button"}}) {
            body.addProperty(k[0], fill.apply(Api.str(words, k[1])));
        }
        body.addProperty("icon", icon);
        body.addProperty("isShowBottom", Api.num(words, "showBottom"));
        body.addProperty("userId", from.id);
        body.addProperty("tagUserId", to.id);
        body.addProperty("jumpType", Api.num(words, "jumpType"));
        JsonObject card = new JsonObject();
        card.addProperty("type", "CustomGiveVip");
        card.add("body", body);
        imSend(from.id, to.id, "custom", "data", card.toString(), 0);
    }

    /** A card's custom message data: the row type the app shows it with and its body. */
    private static String card(int msgType, JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("msgType", msgType);
        o.add("body", body);
        return o.toString();
    }

    // ---- fate hello: today's users to greet and the greeting sent to them

    /** Whom each user has greeted (user -> the greeted ids): they leave the asker's fate list. */
    private final Map<Long, java.util.Set<Long>> greeted = new ConcurrentHashMap<>();

    /** ChatUpUserList (Test: a me): a the registered users of the other sex not yet greeted and not blocked either way, at most maxFateUsers. */
    private JsonObject chatUpList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonArray list = new JsonArray();
        for (Store.User u : new ArrayList<>(store.users.values())) {
            if (list.size() >= maxFateUsers) break;
            if (u.sex == me.sex || u.registerStatus != 5 || greeted.getOrDefault(me.id, java.util.Set.of()).contains(u.id)
                    || store.blacklist(me.id).contains(u.id) || store.blacklist(u.id).contains(me.id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("a", u.id);
            o.addProperty("b", u.nick);
            o.addProperty("c", u.avatar);
            o.addProperty("d", 0);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", list);
        return Api.ok(d);
    }

    /**
     * SendChatUpHttpResultV2: a me, b the users, c my voice greeting's id, d my text greeting's id, g my photo greeting's id.
     * Each chosen greeting goes to each user as an IM message from me (through the IM exchange, as the server's IM
     * account does); a voice or a text is needed, and a user who blocked me gets nothing.
     */
    private JsonObject sendAutoHelloInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Greeting voice = greeting(me.id, Api.str(req, "c"), 1), text = greeting(me.id, Api.str(req, "d"), 2), photo = greeting(me.id, Api.str(req, "g"), 3);
        if (voice == null && text == null) return Api.fail(1, "语音和文字招呼至少选择一项");
        int sent = 0;
        for (JsonElement e : req.has("b") ? req.getAsJsonArray("b") : new JsonArray()) {
            Store.User to = store.users.get(e.getAsLong());
            if (to == null || to.id == me.id || store.blacklist(to.id).contains(me.id)) continue;
            if (text != null) imSend(me.id, to.id, "text", "text", text.content, 0);
            if (voice != null) imSend(me.id, to.id, "sound", "url", ossUrl(voice.content), voice.seconds);
            if (photo != null) imSend(me.id, to.id, "image", "url", ossUrl(photo.content), 0);
            greeted.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet()).add(to.id);
            sent++;
        }
        if (sent == 0) return Api.fail(1, "没有可打招呼的用户");
        JsonObject r = Api.ok(new JsonObject());
        r.addProperty("msg", "已向" + sent + "位用户打招呼");
        return r;
    }

    /** The user's own greeting of this type with this id, or null. */
    private Greeting greeting(long user, String id, int type) {
        synchronized (greetings(user)) {
            for (Greeting g : greetings(user)) if (g.id.equals(id) && g.type == type) return g;
        }
        return null;
    }

    private String ossUrl(String key) {
        return store.baseUrl + "oss/get?bucket=" + bucket + "&key=" + key;
    }

    /** Posts one message to the IM exchange, as the server's IM account sends for a user. */
    private void imSend(long from, long to, String type, String field, String value, int seconds) {
        JsonObject payload = new JsonObject();
        payload.addProperty("msgID", "hello-" + from + "-" + to + "-" + System.nanoTime());
        payload.addProperty(field, value);
        if (seconds > 0) payload.addProperty("duration", seconds);
        JsonObject m = new JsonObject();
        m.addProperty("from", String.valueOf(from));
        m.addProperty("to", String.valueOf(to));
        m.addProperty("type", type);
        m.add("payload", payload);
        store.imSend(m);
    }

    // ---- the sweet space (the pair's daily clock-in) and the wish list of the chat page's operation bar

    /** The intimacy each level starts at (seed-chat.json) and the level from which a pair's sweet space is open. */
    private final JsonArray intimacyLevels;
    private final int sweetSpaceLevel;
    /** The guide the sweet space shows on first entering it (seed-card.json). */
    private final String sweetSpaceGuide;
    /** The day each user last clocked in for a partner ("<user>-<partner>"). */
    private final Map<String, java.time.LocalDate> clockIns = new ConcurrentHashMap<>();
    /** The gifts each user wishes for (gift ids). */
    private final Map<Long, JsonArray> wishes = new ConcurrentHashMap<>();

    boolean clockedIn(long user, long partner) {
        return java.time.LocalDate.now().equals(clockIns.get(user + "-" + partner));
    }

    private int level(long a, long b) {
        int level = 0;
        while (level < intimacyLevels.size() && store.intimacy(a, b) >= intimacyLevels.get(level).getAsLong()) level++;
        return level;
    }

    /**
     * What getIntimacy (IntimacyBean) carries of the sweet space: status 1 once the pair's level opens it, its guide,
     * each side's clock-in today (user me, tagUser the partner; status 1 clocked in) and the levels
     * (intimacyConfigList: level, the intimacy it starts at).
     */
    void sweetSpace(JsonObject d, long me, long partner) {
        d.addProperty("status", level(me, partner) >= sweetSpaceLevel ? 1 : 0);
        d.addProperty("guideContent", sweetSpaceGuide);
        d.getAsJsonObject("user").addProperty("status", clockedIn(me, partner) ? 1 : 0);
        d.getAsJsonObject("tagUser").addProperty("status", clockedIn(partner, me) ? 1 : 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < intimacyLevels.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("level", i + 1);
            o.addProperty("intimacy", intimacyLevels.get(i).getAsLong());
            list.add(o);
        }
        d.add("intimacyConfigList", list);
        d.add("taskList", sweetTasks(me, partner));
    }

    /**
     * LongLongRequest (a me, b the partner): my clock-in of today in our sweet space, once a day, once the space is
     * open. The partner gets a card from me through the IM exchange (Custom_Intimacy): the sweet space card (row 59)
     * asking to clock in too or, when the partner has clocked in today, the clock-in card of both (row 60).
     */
    JsonObject intimacySign(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        if (level(me.id, other.id) < sweetSpaceLevel) return Api.fail(1, "亲密等级达到Lv." + sweetSpaceLevel + "开启甜蜜空间");
        if (clockedIn(me.id, other.id)) return Api.fail(1, "今天已经打过卡了");
        clockIns.put(me.id + "-" + other.id, java.time.LocalDate.now());
        boolean both = clockedIn(other.id, me.id);
        sweetSpaceCard(me, other, both ? 60 : 59, me.nick + (both ? "也打卡想你了" : "在甜蜜空间打卡想你了"),
                both ? "今天你们都在甜蜜空间打卡了" : "去甜蜜空间打卡，一起升温吧");
        return Api.ok(new JsonObject());
    }

    /** A sweet space card (Custom_Intimacy, row msgType 59 or 60) from me to the partner through the IM exchange. */
    private void sweetSpaceCard(Store.User me, Store.User other, int msgType, String title, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("subTitle", "[甜蜜空间]");
        body.addProperty("content", content);
        JsonObject data = new JsonObject();
        data.addProperty("msgType", msgType);
        data.addProperty("type", "Custom_Intimacy");
        data.add("body", body);
        imSend(me.id, other.id, "custom", "data", data.toString(), 0);
    }

    /** WishListRequest (a me, b the user): the gifts b wishes for (WishListResponse: a the gift id, f the gift images' path, g their version). */
    private JsonObject wishListGet(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonArray list = new JsonArray();
        for (JsonElement e : wishes.getOrDefault(Api.num(req, "b"), new JsonArray())) {
            JsonObject o = new JsonObject();
            o.addProperty("a", e.getAsString());
            o.addProperty("f", "oss/gifts/");
            o.addProperty("g", "1");
            list.add(o);
        }
        return Api.ok(list);
    }

    /** The memorial wall's memorials (seed: id, name, icon, desc, the pair's intimacy that lights it). */
    private final JsonArray memorials;

    /** WishListRequest (a me, b the partner): the pair's memorial wall (MemorialWall: a the memorials, GiftWallVOList, num 1 once lit). */
    private JsonObject intimacyMedal(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        long intimacy = store.intimacy(me.id, Api.num(req, "b"));
        JsonArray wall = new JsonArray();
        for (JsonElement e : memorials) {
            JsonObject m = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("giftId", Api.num(m, "id"));
            o.addProperty("giftName", Api.str(m, "name"));
            o.addProperty("giftIcon", store.baseUrl + Api.str(m, "icon"));
            o.addProperty("desc", "亲密度达到" + Api.num(m, "intimacy") + "℃点亮");
            o.addProperty("num", intimacy >= Api.num(m, "intimacy") ? 1 : 0);
            wall.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", wall);
        return Api.ok(d);
    }

    // ---- the sweet space's tasks: done by the pair's clock-ins of today, each award claimed once a day

    /** The tasks (seed: id, name, desc, type, the intimacy its award adds, needSpeed, jumpType, both: the partner's clock-in counts too). */
    private final JsonArray sweetTasks;
    /** The day each user last claimed a task's award with a partner ("<user>-<partner>-<task id>"). */
    private final Map<String, java.time.LocalDate> taskClaims = new ConcurrentHashMap<>();

    private int taskSpeed(JsonObject task, long me, long partner) {
        return (clockedIn(me, partner) ? 1 : 0) + (task.get("both").getAsBoolean() && clockedIn(partner, me) ? 1 : 0);
    }

    /** My tasks with the partner (IntimacyTask): status 1 claimed today, 2 done and to claim, 0 under way (speed of needSpeed). */
    private JsonArray sweetTasks(long me, long partner) {
        JsonArray list = new JsonArray();
        for (JsonElement e : sweetTasks) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "desc"}) o.addProperty(k, Api.str(t, k));
            for (String k : new String[]{"type", "needSpeed", "jumpType"}) o.addProperty(k, Api.num(t, k));
            o.addProperty("award", "亲密度+" + Api.num(t, "intimacy") + "℃");
            int speed = taskSpeed(t, me, partner);
            o.addProperty("speed", speed);
            boolean claimed = java.time.LocalDate.now().equals(taskClaims.get(me + "-" + partner + "-" + Api.str(t, "id")));
            o.addProperty("status", claimed ? 1 : speed >= Api.num(t, "needSpeed") ? 2 : 0);
            list.add(o);
        }
        return list;
    }

    /**
     * SetFriendRemark (a me, b the partner, c the task's id), as the sweet space's "领取" sends it: a done task's award,
     * once a day. The pair's intimacy grows by it and the partner gets the sweet space card (row 59) telling so.
     */
    private JsonObject claimSweetTask(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        JsonObject task = null;
        for (JsonElement e : sweetTasks) if (Api.str(e.getAsJsonObject(), "id").equals(Api.str(req, "c"))) task = e.getAsJsonObject();
        if (task == null) return Api.fail(1, "任务不存在");
        if (taskSpeed(task, me.id, other.id) < Api.num(task, "needSpeed")) return Api.fail(1, "任务还没完成");
        java.time.LocalDate today = java.time.LocalDate.now();
        if (today.equals(taskClaims.put(me.id + "-" + other.id + "-" + Api.str(task, "id"), today))) return Api.fail(1, "今天已经领取过了");
        long added = Api.num(task, "intimacy");
        store.addIntimacy(me.id, other.id, added);
        sweetSpaceCard(me, other, 59, me.nick + "完成了甜蜜任务", "完成【" + Api.str(task, "name") + "】，你们的亲密度+" + added + "℃");
        JsonObject r = Api.ok(new JsonObject());
        r.addProperty("msg", "领取成功，亲密度+" + added + "℃");
        return r;
    }

    // ---- the chat menu

    /** SetFriendRemark: a me, b the user, c the remark name (at most 10 characters); an empty one drops it. */
    private JsonObject addRemarkName(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User other = store.users.get(Api.num(req, "b"));
        if (other == null) return Api.fail(6, "对方账号不存在");
        String remark = Api.str(req, "c").trim();
        if (remark.length() > 10) return Api.fail(1, "备注名最多10个字");
        if (remark.isEmpty()) store.remarks.remove(me.id + "-" + other.id);
        else store.remarks.put(me.id + "-" + other.id, remark);
        return Api.ok(new JsonObject());
    }

    // ---- greetings (EditHelloManager: the text, voice and photo greetings a user prepares for new contacts)

    /** A greeting: type 1 voice (content an OSS key, seconds its length), 2 text, 3 photo (an OSS key); chosen = the one sent. */
    static final class Greeting {
        String id;
        long user;
        int type;
        String content = "";
        int seconds;
        int width;
        int height;
        boolean chosen;
    }

    private final Store store;
    /** The OSS bucket the app uploads greeting photos and voices to, and how many photos a user may keep. */
    private final String bucket;
    private final int maxHelloPhotos;
    /** How many users today's fate list offers. */
    private final int maxFateUsers;
    private final Map<Long, List<Greeting>> greetings = new ConcurrentHashMap<>();
    private long nextGreetingId = 1;

    List<Greeting> greetings(long user) {
        return greetings.computeIfAbsent(user, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** UserHelloContentVoV3: a id, b 1 = passed review (nothing reviews here), c the text or the file's address, d chosen, f the text shown. */
    private JsonArray greetingItems(long user, int type) {
        JsonArray list = new JsonArray();
        synchronized (greetings(user)) {
            for (Greeting g : greetings(user)) {
                if (g.type != type) continue;
                JsonObject o = new JsonObject();
                o.addProperty("a", g.id);
                o.addProperty("b", 1);
                o.addProperty("c", type == 2 ? g.content : store.baseUrl + "oss/get?bucket=" + bucket + "&key=" + g.content);
                o.addProperty("d", g.chosen);
                o.addProperty("f", type == 1 ? g.seconds + "\"" : g.content);
                list.add(o);
            }
        }
        return list;
    }

    /** The photo greetings (HelloContentListV3): b1 the photos, b2 how many a user may keep, b3 no own limit text. */
    private JsonObject myHelloContentListV3(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.add("b1", greetingItems(me.id, 3));
        d.addProperty("b2", maxHelloPhotos);
        d.addProperty("b3", "");
        return Api.ok(d);
    }

    /** All of a user's greetings (MyHelloContentCfg): a1 voices, b1 photos, c1 texts. */
    private JsonObject myHelloContentCfg(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.add("a1", greetingItems(me.id, 1));
        d.add("b1", greetingItems(me.id, 3));
        d.add("c1", greetingItems(me.id, 2));
        return Api.ok(d);
    }

    /** AddHelloContentRequest: a user, b type, c text or OSS key, d seconds of a voice, e/f a photo's size. A photo needs room. */
    private JsonObject addHelloContent(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Greeting g = new Greeting();
        g.user = me.id;
        g.type = (int) Api.num(req, "b");
        g.content = Api.str(req, "c").trim();
        g.seconds = (int) Api.num(req, "d");
        g.width = (int) Api.num(req, "e");
        g.height = (int) Api.num(req, "f");
        if (g.type < 1 || g.type > 3 || g.content.isEmpty()) return Api.fail(1, "招呼内容不能为空");
        synchronized (greetings(me.id)) {
            if (g.type == 3 && greetingItems(me.id, 3).size() >= maxHelloPhotos) return Api.fail(1, "最多只能上传" + maxHelloPhotos + "张");
            g.id = String.valueOf(nextGreetingId++);
            greetings(me.id).add(g);
        }
        return Api.ok(new JsonObject());
    }

    /** DelHelloContentRequest: a user, b the greeting's id. */
    private JsonObject delHelloContent(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        String id = Api.str(req, "b");
        if (!greetings(me.id).removeIf(g -> g.id.equals(id))) return Api.fail(1, "招呼不存在");
        return Api.ok(new JsonObject());
    }

    /** EditHelloContentRequest: a user, b the text greeting's id, c its new text; it keeps its id and place. */
    private JsonObject editHelloContent(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        String id = Api.str(req, "b"), text = Api.str(req, "c").trim();
        if (text.isEmpty()) return Api.fail(1, "招呼内容不能为空");
        synchronized (greetings(me.id)) {
            for (Greeting g : greetings(me.id)) {
                if (g.id.equals(id) && g.type == 2) {
                    g.content = text;
                    return Api.ok(new JsonObject());
                }
            }
        }
        return Api.fail(1, "招呼不存在");
    }

    /** BindInvite: a user, b the greeting to send from now on; it becomes the chosen one of its type. */
    private JsonObject updateInteractHelloId(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        String id = Api.str(req, "b");
        synchronized (greetings(me.id)) {
            Greeting picked = null;
            for (Greeting g : greetings(me.id)) if (g.id.equals(id)) picked = g;
            if (picked == null) return Api.fail(1, "招呼不存在");
            for (Greeting g : greetings(me.id)) if (g.type == picked.type) g.chosen = g == picked;
        }
        return Api.ok(new JsonObject());
    }
}
