/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of the main page, home discovery, home pop-ups, daily rewards and tasks,
 * each answered from the state in Store and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class HomeApi {
    /** One like/accost: who, to whom, on which day. */
    static final class Accost {
        final long from, to;
        final LocalDate day;

        Accost(long from, long to) {
            this.from = from;
            this.to = to;
            this.day = LocalDate.now();
        }
    }

    /** A user's daily sign-in: the last day signed and the days signed in a row up to it. */
    static final class Signs {
        LocalDate last;
        int streak;
    }

    private final Store store;
    /** seed-home.json: tabs, menus, banners, sign-in rewards, tasks, the pop-up texts. */
    private final JsonObject seed;
    final List<Accost> accosts = new CopyOnWriteArrayList<>();
    final Map<Long, Signs> signs = new ConcurrentHashMap<>();
    /** The tasks each user has claimed, as "task id@day" (daily tasks) or "task id" (once-only tasks). */
    final Map<Long, Set<String>> claimed = new ConcurrentHashMap<>();

    HomeApi(Api api, Store store) {
        this.store = store;
        this.seed = store.seed("home");
        api.on("getHomeTableList", this::getHomeTableList);
        api.on("onlineUserList", this::onlineUserList);
        api.on("getBannerList", this::getBannerList);
        api.on("interact", this::interact);
        api.on("getHomeBanner", this::getHomeBanner);
        api.on("getPerfectInfoBar", this::getPerfectInfoBar);
        api.on("getQuickMatchCfg", this::getQuickMatchCfg);
        api.on("getQuickAccostUser", this::getQuickAccostUser);
        api.on("getTVNotifyContent", this::getTVNotifyContent);
        api.on("getTencentConfig", this::getTencentConfig);
        api.on("myTab", this::myTab);
        api.on("requestTask", this::requestTask);
        api.on("requestDaySign", this::requestDaySign);
        api.on("receiveTaskReward", this::receiveTaskReward);
        api.on("getQuickAccostUserManV2", this::getQuickAccostUserManV2);
        api.on("quickAccostToUserByMan", this::quickAccostToUserByMan);
        api.on("getReportInfo", this::getReportInfo);
    }

    /** The asker must be the signed-in user (a). */
    private static boolean asks(JsonObject req, Store.User me, String field) {
        return me != null && me.id == Api.num(req, field);
    }

    /** Men have sex 1, women 0 (as registration stores them). */
    static boolean sameSex(Store.User x, Store.User y) {
        return (x.sex == 1) == (y.sex == 1);
    }

    boolean accosted(long from, long to) {
        for (Accost a : accosts) if (a.from == from && a.to == to) return true;
        return false;
    }

    /**
     * The home page's tabs (HomeTopIndexData): a = the tabs this server runs (seed-home.json tabs: a page id,
     * b title, c = 1 opens first, d pull-to-refresh), b = the ages the age filter offers, those of its users.
     */
    private JsonObject getHomeTableList(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.add("a", seed.getAsJsonArray("tabs"));
        JsonArray ages = new JsonArray();
        synchronized (store) {
            store.users.values().stream().mapToInt(u -> u.age).filter(a -> a > 0).distinct().sorted().forEach(a -> {
                JsonObject o = new JsonObject();
                o.addProperty("a", a);
                ages.add(o);
            });
        }
        d.add("b", ages);
        return Api.ok(d);
    }

    /**
     * A page of the home list (MainItemFragment): a asker, b the tab's page id (1 recommended: all,
     * 2 nearby: the asker's city, 3 newcomers: the newest accounts first), c the page, d the ages
     * to keep when e is set. Lists the other sex (same-sex users can't interact), 20 a page; answers a users
     * (a id, b nickname, c avatar, d age, accost = not yet liked by the asker), c this page, d the page count.
     */
    private JsonObject onlineUserList(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        Set<Integer> ages = new HashSet<>();
        if (req.has("d") && req.get("d").isJsonArray()) req.getAsJsonArray("d").forEach(a -> ages.add(a.getAsInt()));
        boolean byAge = req.has("e") && req.get("e").getAsBoolean() && !ages.isEmpty();
        long tab = Api.num(req, "b");
        List<Store.User> found = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.id == me.id || sameSex(u, me) || u.registerStatus != 5) continue;
                if (store.blacklist(me.id).contains(u.id)) continue;
                if (tab == 2 && !u.city.equals(me.city)) continue;
                if (byAge && !ages.contains(u.age)) continue;
                found.add(u);
            }
        }
        if (tab == 3) found.sort((x, y) -> Long.compare(y.id, x.id));
        int size = 20, page = (int) Math.max(1, Api.num(req, "c"));
        JsonArray list = new JsonArray();
        for (Store.User u : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            JsonObject o = new JsonObject();
            o.addProperty("a", u.id);
            o.addProperty("b", u.nick);
            o.addProperty("c", u.avatar);
            o.addProperty("d", u.age);
            o.addProperty("accost", !accosted(me.id, u.id));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", list);
        d.addProperty("c", page);
        d.addProperty("d", Math.max(1, (found.size() + size - 1) / size));
        return Api.ok(d);
    }

    /**
     * The banners of each place in the app (BannerList: a, c, d ... one list per place): seed-home.json's banners,
     * else seed.json's; a place with none gets an empty list. Pictures and pages are kept relative to this server.
     */
    private JsonObject getBannerList(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        JsonObject home = seed.getAsJsonObject("banners");
        JsonObject shared = store.seed.has("banners") ? store.seed.getAsJsonObject("banners") : new JsonObject();
        JsonObject d = new JsonObject();
        for (String place : new String[] {"a", "c", "d", "e", "f", "g", "i", "j", "k", "l", "homeBanner", "taskBanner"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : home.has(place) ? home.getAsJsonArray(place) : shared.has(place) ? shared.getAsJsonArray(place) : new JsonArray()) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                for (String k : new String[] {"img", "url"}) if (!Api.str(b, k).isEmpty()) b.addProperty(k, store.baseUrl + Api.str(b, k));
                list.add(b);
            }
            d.add(place, list);
        }
        return Api.ok(d);
    }

    synchronized void setHomeAd(String picture, String page) {
        JsonArray ads = new JsonArray();
        if (picture != null) {
            JsonObject ad = new JsonObject();
            ad.addProperty("img", picture);
            ad.addProperty("url", page);
            ads.add(ad);
        }
        seed.getAsJsonObject("banners").add("e", ads);
    }

    /**
     * Like/accost (AccostRequest a the asker, b the user liked, c where from): refused for oneself, the same sex and
     * a user already liked; stored otherwise. Answers PaiResult a = the likes the asker gave today.
     */
    private JsonObject interact(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        Store.User to = store.users.get(Api.num(req, "b"));
        if (to == null || to.id == me.id) return Api.fail(6, "对方账号不存在");
        if (sameSex(to, me)) return Api.fail(8, "暂不支持同性搭讪");
        if (accosted(me.id, to.id)) return Api.fail(9, "你已经搭讪过TA了");
        accosts.add(new Accost(me.id, to.id));
        JsonObject d = new JsonObject();
        d.addProperty("a", accostsToday(me.id));
        d.addProperty("b", to.nick);
        d.addProperty("e", "");
        d.addProperty("f", "");
        JsonObject r = Api.ok(d);
        r.addProperty("msg", "已向" + to.nick + "打招呼");
        return r;
    }

    private long accostsToday(long id) {
        return accosts.stream().filter(a -> a.from == id && a.day.equals(LocalDate.now())).count();
    }

    /** The home menu entries (HomeMenuRes: configType, name, content, param), seed-home.json menus. */
    private JsonObject getHomeBanner(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "b")) return Api.signedOut();
        return Api.ok(seed.getAsJsonArray("menus"));
    }

    /** The profile items a user can fill in: avatar, signature, city, birthday. */
    private static int filled(Store.User u) {
        int n = 0;
        for (String s : new String[] {u.avatar, u.sign, u.city, u.birthday}) if (!s.isEmpty()) n++;
        return n;
    }

    /**
     * The "complete your profile" bar (CompleteInfoBar): detailProgress in percent of the filled items, text
     * "" once complete, giveGoldNumText the coins it gives (shown in bold within the text), tag 0 (the profile page).
     */
    private JsonObject getPerfectInfoBar(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        int progress = filled(me) * 100 / 4;
        String reward = "领" + seed.get("profileReward").getAsInt() + "金币";
        JsonObject d = new JsonObject();
        d.addProperty("detailProgress", progress);
        d.addProperty("text", progress == 100 ? "" : "资料完成度" + progress + "%，完善资料" + reward);
        d.addProperty("giveGoldNumText", reward);
        d.addProperty("tag", 0);
        return Api.ok(d);
    }

    /**
     * Video quick match (QuickMatchCfg): matching while the asker's match runs (MatchApi), timeLimitFree for VIP
     * users, otherHeadImg the avatars of the other sex.
     */
    private JsonObject getQuickMatchCfg(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        JsonArray heads = new JsonArray();
        synchronized (store) {
            for (Store.User u : store.users.values()) if (!sameSex(u, me) && !u.avatar.isEmpty()) heads.add(u.avatar);
        }
        JsonObject d = new JsonObject();
        d.addProperty("matching", store.match.matching(me.id));
        d.addProperty("timeLimitFree", me.vip);
        d.add("otherHeadImg", heads);
        return Api.ok(d);
    }

    /**
     * The accost notice (QuickAccostUserResult): c = who liked the asker and has not been liked back, e their
     * nicknames, d = the seconds between two looks (seed-home.json accostNoticeSeconds).
     */
    private JsonObject getQuickAccostUser(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        JsonArray ids = new JsonArray(), nicks = new JsonArray();
        for (Accost a : accosts) {
            if (a.to == me.id && !accosted(me.id, a.from)) {
                ids.add(a.from);
                nicks.add(store.users.containsKey(a.from) ? store.users.get(a.from).nick : "");
            }
        }
        JsonObject d = new JsonObject();
        d.add("c", ids);
        d.add("e", nicks);
        d.addProperty("d", seed.get("accostNoticeSeconds").getAsInt());
        return Api.ok(d);
    }

    /** The TV wall (TvResInfo a): the latest likes, newest first, each shown ttl seconds. */
    private JsonObject getTVNotifyContent(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        JsonArray items = new JsonArray();
        for (int i = accosts.size() - 1; i >= 0 && items.size() < 10; i--) {
            Accost a = accosts.get(i);
            Store.User from = store.users.get(a.from), to = store.users.get(a.to);
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("s1", from.nick);
            o.addProperty("s2", "搭讪了");
            o.addProperty("s3", to.nick);
            o.addProperty("icon1", from.avatar);
            o.addProperty("icon2", to.avatar);
            o.addProperty("ttl", 5);
            items.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", items);
        return Api.ok(d);
    }

    /** The beauty settings the call page offers (BeautyConfigBean), seed-home.json beauty. */
    private JsonObject getTencentConfig(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        return Api.ok(seed.getAsJsonObject("beauty"));
    }

    /**
     * The main page's pop-up switches (MyTabRes): a = the video-show guide (for women with no video in the feed
     * yet), b = the avatar upload hint (anyone without an avatar), c its text.
     */
    private JsonObject myTab(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("a", me.sex == 0 && !store.calls.hasVideo(me.id));
        d.addProperty("b", me.avatar.isEmpty());
        d.addProperty("c", seed.get("avatarHint").getAsString());
        return Api.ok(d);
    }

    /**
     * Today's fate (ChatUpUserList2), the chat-up pop-up of the main page: a = up to chatUpUsers users of the other
     * sex the asker has not liked yet (a id, b nickname, c avatar, d city, e 0 = picked), b = free greetings left
     * today, c the text once they are used up, d = times the pop-up may still show today (b = 1: this request
     * is a showing, counted).
     */
    private synchronized JsonObject getQuickAccostUserManV2(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        String key = me.id + "@" + LocalDate.now();
        int shown = chatUpShown.getOrDefault(key, 0);
        int left = Math.max(0, seed.get("chatUpShowsPerDay").getAsInt() - shown);
        if (Api.num(req, "b") == 1 && left > 0) chatUpShown.put(key, shown + 1);
        JsonArray users = new JsonArray();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (users.size() >= seed.get("chatUpUsers").getAsInt()) break;
                if (sameSex(u, me) || u.registerStatus != 5 || accosted(me.id, u.id) || store.blacklist(me.id).contains(u.id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("a", u.id);
                o.addProperty("b", u.nick);
                o.addProperty("c", u.avatar);
                o.addProperty("d", u.city);
                o.addProperty("e", 0);
                users.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("a", users);
        d.addProperty("b", Math.max(0, seed.get("freeGreetings").getAsInt() - accostsToday(me.id)));
        d.addProperty("c", "今日免费搭讪已用完");
        d.addProperty("d", left);
        return Api.ok(d);
    }

    /** Times each user's chat-up pop-up showed, by "user id@day". */
    private final Map<String, Integer> chatUpShown = new ConcurrentHashMap<>();

    /**
     * The chat-up's greetings (SendChatUpUser2 a the asker, b the users picked): each user of the other sex not
     * yet liked is liked now; answers a = how many were greeted.
     */
    private JsonObject quickAccostToUserByMan(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        int sent = 0;
        if (req.has("b") && req.get("b").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("b")) {
                Store.User to = store.users.get(e.getAsLong());
                if (to == null || sameSex(to, me) || accosted(me.id, to.id)) continue;
                accosts.add(new Accost(me.id, to.id));
                sent++;
            }
        }
        if (sent == 0) return Api.fail(14, "请选择打招呼对象");
        JsonObject d = new JsonObject();
        d.addProperty("a", sent);
        return Api.ok(d);
    }

    /**
     * The report centre (ReportRequest a the asker, b 1 = the reports the asker made, 2 = the handled reports
     * against the asker, c the page), newest first, 10 a page, from seed-home.json reports. Answers ReportResult
     * a the page's reports, b the page count, c this page. A report the asker made (ReportDetail): b its reason,
     * c 1 handled (0 in progress), d what came of it, e its time (also its id), f its pictures joined by "#",
     * g who was reported; one against the asker: d the notice, e its time (highlighted within d).
     */
    private JsonObject getReportInfo(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        boolean mine = Api.num(req, "b") == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (mine ? Api.num(r, "from") == me.id : Api.num(r, "against") == me.id && r.get("handled").getAsBoolean()) found.add(r);
        }
        found.sort((x, y) -> Api.str(y, "time").compareTo(Api.str(x, "time")));
        int size = 10, page = (int) Math.max(1, Api.num(req, "c"));
        JsonArray list = new JsonArray();
        for (JsonObject r : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            boolean handled = r.get("handled").getAsBoolean();
            JsonObject o = new JsonObject();
            o.addProperty("e", Api.str(r, "time"));
            if (mine) {
                Store.User against = store.users.get(Api.num(r, "against"));
                o.addProperty("b", Api.str(r, "reason"));
                o.addProperty("c", handled ? 1 : 0);
                o.addProperty("d", handled ? " 已被警告处理，感谢你的举报" : " 正在核实中");
                o.addProperty("f", Api.str(r, "images"));
                o.addProperty("g", against == null ? "" : against.nick);
            } else {
                o.addProperty("d", Api.str(r, "time") + " 你因「" + Api.str(r, "reason") + "」被举报，已被警告");
            }
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", list);
        d.addProperty("b", Math.max(1, (found.size() + size - 1) / size));
        d.addProperty("c", page);
        return Api.ok(d);
    }

    // ---------------------------------- daily sign-in and tasks ----------------------------------

    private int[] signRewards() {
        JsonArray a = seed.getAsJsonArray("signRewards");
        int[] r = new int[a.size()];
        for (int i = 0; i < r.length; i++) r[i] = a.get(i).getAsInt();
        return r;
    }

    /** Days signed in a row counting today's sign-in, if made now (the cycle starts again after its last day). */
    private int nextStreak(Signs s) {
        LocalDate today = LocalDate.now();
        if (s == null || s.last == null || s.last.isBefore(today.minusDays(1))) return 1;
        if (s.last.equals(today)) return s.streak;
        return s.streak % signRewards().length + 1;
    }

    /** How far a user has got with a task (its goal, seed-home.json tasks), against its count. */
    private long progress(Store.User u, JsonObject task) {
        switch (Api.str(task, "goal")) {
            case "accost": return accostsToday(u.id);
            case "sign": return signedToday(u) ? 1 : 0;
            case "avatar": return u.avatar.isEmpty() ? 0 : 1;
            case "signature": return u.sign.isEmpty() ? 0 : 1;
            default: throw new IllegalStateException("unknown task goal " + task);
        }
    }

    private boolean signedToday(Store.User u) {
        Signs s = signs.get(u.id);
        return s != null && LocalDate.now().equals(s.last);
    }

    private String claimKey(JsonObject task) {
        return Api.num(task, "a") + ("c".equals(Api.str(task, "section")) ? "@" + LocalDate.now() : "");
    }

    /** 0 to do, 1 done and not claimed, 2 claimed. */
    private int status(Store.User u, JsonObject task) {
        if (claimed.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet()).contains(claimKey(task))) return 2;
        return progress(u, task) >= Api.num(task, "count") ? 1 : 0;
    }

    /**
     * Sign-in and tasks (TaskResponds): b the sign-in (a offered, b "day:coins" of the cycle, c days signed in a
     * row, d signed today, e today's reward, f the button), c the daily tasks, e the newcomer tasks (each TaskInfo:
     * a id, b title, c progress, d reward "1:coins", g status, j/k where "go" leads, m button), h VIP, n the sections' order.
     */
    private JsonObject requestTask(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        int[] rewards = signRewards();
        Signs s = signs.get(me.id);
        boolean today = signedToday(me);
        int streak = today ? s.streak : nextStreak(s) - 1;
        int reward = rewards[(today ? s.streak : nextStreak(s)) - 1];
        JsonObject sign = new JsonObject();
        sign.addProperty("a", true);
        JsonArray days = new JsonArray();
        for (int i = 0; i < rewards.length; i++) days.add((i + 1) + ":" + rewards[i]);
        sign.add("b", days);
        sign.addProperty("c", streak);
        sign.addProperty("d", today);
        sign.addProperty("e", "+" + reward + "金币");
        sign.addProperty("f", "签到领" + reward + "金币");
        JsonObject d = new JsonObject();
        d.add("b", sign);
        for (String section : new String[] {"c", "e"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!section.equals(Api.str(t, "section"))) continue;
                JsonObject o = new JsonObject();
                o.add("a", t.get("a"));
                o.add("b", t.get("b"));
                o.addProperty("c", "进度 " + Math.min(progress(me, t), Api.num(t, "count")) + "/" + Api.num(t, "count"));
                o.addProperty("d", "1:" + Api.num(t, "coins"));
                int status = status(me, t);
                o.addProperty("g", status);
                o.addProperty("m", status == 0 ? "去完成" : "领取");
                o.add("j", t.get("j"));
                o.addProperty("k", Api.str(t, "k"));
                list.add(o);
            }
            JsonObject group = new JsonObject();
            group.add("b", list);
            d.add(section, group);
        }
        d.addProperty("h", me.vip);
        d.addProperty("i", false);
        d.addProperty("j", false);
        d.add("n", seed.getAsJsonArray("order"));
        return Api.ok(d);
    }

    /** Today's sign-in (H5menuResult a): once a day; adds the day's coins to the user's. */
    private synchronized JsonObject requestDaySign(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        if (signedToday(me)) return Api.fail(10, "今天已经签到过了");
        Signs s = signs.computeIfAbsent(me.id, k -> new Signs());
        s.streak = nextStreak(s);
        s.last = LocalDate.now();
        int reward = signRewards()[s.streak - 1];
        me.coins += reward;
        JsonObject d = new JsonObject();
        d.addProperty("a", reward);
        d.addProperty("b", s.streak);
        return Api.ok(d);
    }

    /**
     * Claims a finished task's reward (TaskInfoRequest a user, b task id): refused when not finished or already
     * claimed; adds its coins to the user's and answers TaskInfoResponds b = the reward (b unit, c amount).
     */
    /**
     * The server's reward pop-up to a user online (IM GlobalPopupWindow from "administrator": GlobalPopupWindowMessageBody
     * title, subTitle, itemNum), which the app shows as its 任务中心红包奖励 dialog.
     */
    private void popUp(Store.User me, String what, long coins) {
        JsonObject body = new JsonObject();
        body.addProperty("title", "恭喜获得");
        body.addProperty("subTitle", what);
        body.addProperty("itemNum", String.valueOf(coins));
        JsonObject data = new JsonObject();
        data.addProperty("type", "GlobalPopupWindow");
        data.add("body", body);
        store.imSendCustom("administrator", String.valueOf(me.id), data.toString(), true);
    }

    private synchronized JsonObject receiveTaskReward(JsonObject req, Store.User me) {
        if (!asks(req, me, "a")) return Api.signedOut();
        JsonObject task = null;
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            if (Api.num(e.getAsJsonObject(), "a") == Api.num(req, "b")) task = e.getAsJsonObject();
        }
        if (task == null) return Api.fail(11, "任务不存在");
        int status = status(me, task);
        if (status == 2) return Api.fail(12, "奖励已领取");
        if (status == 0) return Api.fail(13, "任务还未完成");
        claimed.get(me.id).add(claimKey(task));
        me.coins += Api.num(task, "coins");
        JsonObject reward = new JsonObject();
        reward.addProperty("b", "金币");
        reward.addProperty("c", Api.num(task, "coins"));
        popUp(me, Api.str(task, "b"), Api.num(task, "coins"));
        JsonObject d = new JsonObject();
        d.add("b", reward);
        return Api.ok(d);
    }
}
