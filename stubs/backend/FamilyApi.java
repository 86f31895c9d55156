/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of families: group chat membership, red packets, members and settings,
 * each answered from the state in Store and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Families live here, seeded from seed-family.json. A family's IM group id is its id as text; the IM exchange (Im)
 * delivers a group's messages to the users whose Store.User.families holds the family, so joining and leaving here
 * is joining and leaving the group chat.
 */
final class FamilyApi {
    /** Roles (the app's userIdentityType): 1 head, 2 vice head, 3 elder, 0 member. */
    static final class Member {
        long userId;
        int role;
    }

    static final class Apply {
        long userId;
        String content = "";
    }

    static final class Family {
        long id;
        String name = "";
        String icon = "";
        String notice = "";
        String publicize = "";
        String welcomeTip = "";
        long ownerId;
        /** Visitors may enter the chat; guests (non-members) may not speak while guestBan is on. */
        boolean openVisit;
        boolean guestBan;
        /** Applications are accepted at once; otherwise they wait for the head's audit. */
        boolean autoAccept;
        int redLowest;
        int redMin;
        int redMax;
        int pinnedPrice;
        int lev;
        List<Member> members = new ArrayList<>();
        List<Apply> applies = new ArrayList<>();
        List<Long> blacklist = new ArrayList<>();
        /** The users a member invited (sendFamilyInvite). */
        List<Long> invited = new ArrayList<>();
        /** New texts (name, publicize, notice) waiting for the platform's review; they show once approved. */
        Map<String, String> inReview = new LinkedHashMap<>();
        /** Who may apply (FamilySetJoinActivity): sex 0 any, 1 men, 2 women; the lowest wealth level. */
        int applySex;
        int applyWealthLev;
        /** Messages each user sent in the chat (counted at sendImMessageFamily): the speaking task's progress. */
        Map<Long, Integer> spoken = new LinkedHashMap<>();
        /** The challenge tiers (their places in seed "challenges") each member claimed (getFamilyTaskReward). */
        Map<Long, Set<Integer>> claimedTiers = new LinkedHashMap<>();
        /** The message pinned at the top of the chat (paid pinnedPrice), its sender and when; 0 none. */
        long pinnedUserId;
        String pinnedMsg = "";
        String pinnedUuId = "";
        long pinnedAt;
    }

    /** How long a paid message stays pinned. */
    static final int PIN_SECONDS = 600;

    /** A family task (seed "tasks"): kind "speak" counts the member's messages in the chat, "red" the packets sent. */
    static final class Task {
        String title;
        String kind;
        String taskIcon = "";
        String content = "";
        int limit;
        int score;
        boolean earlyBird;
    }

    /** A challenge tier (seed "challenges"): the prestige of finished tasks a member reaches for its coins. */
    static final class Challenge {
        String title;
        String taskIcon = "";
        int limitScore;
        int goldAward;
    }

    /** A red packet: its coins are split into shares when it is sent; grabs take them in order. */
    static final class RedPacket {
        String uuId;
        long familyId;
        long senderId;
        int coins;
        String content;
        List<Integer> shares = new ArrayList<>();
        Map<Long, Integer> grabbed = new LinkedHashMap<>();
    }

    private final Store store;
    private final Map<Long, Family> families = new LinkedHashMap<>();
    private final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    /** Users who opened a family's chat without being members (familyJoin), by family. */
    private final Map<Long, Set<Long>> visitors = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Challenge> challenges = new ArrayList<>();
    /** The family chat's banners by location (seed "banners"; 15 the task entrance). */
    private final JsonObject banners;

    FamilyApi(Api api, Store store) {
        this.store = store;
        JsonObject seed = store.seed("family");
        if (seed.has("families")) {
            for (JsonElement e : seed.getAsJsonArray("families")) {
                Family f = BackendServer.GSON.fromJson(e, Family.class);
                families.put(f.id, f);
                for (Member m : f.members) {
                    Store.User u = store.users.get(m.userId);
                    if (u != null && !u.families.contains(f.id)) u.families.add(f.id);
                }
            }
        }
        if (seed.has("tasks")) for (JsonElement e : seed.getAsJsonArray("tasks")) tasks.add(BackendServer.GSON.fromJson(e, Task.class));
        if (seed.has("challenges")) for (JsonElement e : seed.getAsJsonArray("challenges")) challenges.add(BackendServer.GSON.fromJson(e, Challenge.class));
        banners = seed.has("banners") ? seed.getAsJsonObject("banners") : new JsonObject();
        api.on("familyGroupGet", this::familyGroupGet);
        api.on("familyImPageInfo", this::familyImPageInfo);
        api.on("familyImPageConfig", this::familyImPageConfig);
        api.on("familyJoin", this::familyJoin);
        api.on("familyGroupAdd", this::familyGroupAdd);
        api.on("familyAddPre", this::familyAddPre);
        api.on("familyGroupAddList", this::familyGroupAddList);
        api.on("getFamilyOnlineUser", this::getFamilyOnlineUser);
        api.on("sendImMessageFamily", this::sendImMessageFamily);
        api.on("familySendRed", this::familySendRed);
        api.on("familyGetRed", this::familyGetRed);
        api.on("familyHistoryRedList", this::familyHistoryRedList);
        api.on("getFamilyRedListInfo", this::getFamilyRedListInfo);
        api.on("familyGroupSetting", this::familyGroupSetting);
        api.on("familyGroupSetUpdate", this::familyGroupSetUpdate);
        api.on("familyExit", this::familyExit);
        api.on("familyDel", this::familyDel);
        api.on("familyGroupInviteList", this::familyGroupInviteList);
        api.on("sendFamilyInvite", this::sendFamilyInvite);
        api.on("familyMemberList", this::familyMemberList);
        api.on("familyMemberVisitorList", this::familyMemberList);
        api.on("getSendGiftFamilyMember", this::getSendGiftFamilyMember);
        api.on("familyApplyList", this::familyApplyList);
        api.on("familyAuditApply", this::familyAuditApply);
        api.on("addFamilyBlack", this::addFamilyBlack);
        api.on("group-member-black-list", this::groupMemberBlackList);
        api.on("commonBannerList", this::commonBannerList);
        api.on("getFamilyTaskInfo", this::getFamilyTaskInfo);
        api.on("getFamilyTaskReward", this::getFamilyTaskReward);
        api.on("familyUserInfo", this::familyUserInfo);
    }

    synchronized JsonObject of(long id) {
        Family f = families.get(id);
        return f == null ? null : BackendServer.GSON.toJsonTree(f).getAsJsonObject();
    }

    private static Member member(Family f, long userId) {
        for (Member m : f.members) if (m.userId == userId) return m;
        return null;
    }

    private Family family(JsonObject req, String key) {
        return families.get(Api.num(req, key));
    }

    /** The family a user heads (the H5 pages name a family by its head), or null. */
    private Family headedBy(long userId) {
        return families.values().stream().filter(f -> f.ownerId == userId).findFirst().orElse(null);
    }

    /** Whether the user may apply to the family masterId heads (the H5 page's join: HashMap userId, masterId). */
    private synchronized JsonObject familyAddPre(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "userId")) return Api.signedOut();
        Family f = headedBy(Api.num(req, "masterId"));
        if (f == null) return Api.fail(1, "该用户还没有家族");
        if (!me.families.isEmpty()) return Api.fail(1, "你已加入家族");
        if (f.blacklist.contains(me.id)) return Api.fail(1, "你已被该家族拉黑，无法申请");
        return Api.ok(new JsonObject());
    }

    private static JsonObject okWith(JsonElement data, String msg) {
        JsonObject r = Api.ok(data);
        r.addProperty("msg", msg);
        return r;
    }

    private void addMember(Family f, long userId) {
        Member m = new Member();
        m.userId = userId;
        f.members.add(m);
        Store.User u = store.users.get(userId);
        if (u != null && !u.families.contains(f.id)) u.families.add(f.id);
        f.applies.removeIf(a -> a.userId == userId);
        Set<Long> v = visitors.get(f.id);
        if (v != null) v.remove(userId);
    }

    /**
     * A family's card (FamilySquareResponse), by family_group_id: its IM group id, name, slogan, head's avatar and
     * member count; applyButtonStatus 2 a member, 1 applied, 0 may apply.
     */
    private synchronized JsonObject familyGroupGet(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        Family f = family(req, "family_group_id");
        if (f == null) return Api.fail(1, "家族不存在");
        return Api.ok(square(f, me));
    }

    /**
     * The families user a (UserIdReq) may apply to, for the apply dialog (FamilySquareResponse each; msg its text):
     * none while the user is in a family; else those that have not blacklisted the user, hold no application of
     * theirs and whose join rules (sex, wealth level) the user meets.
     */
    private synchronized JsonObject familyGroupAddList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonArray list = new JsonArray();
        for (Family f : families.values()) {
            boolean sexOk = f.applySex == 0 || f.applySex == 1 && me.sex == 1 || f.applySex == 2 && me.sex == 0;
            if (me.families.isEmpty() && !f.blacklist.contains(me.id) && f.applies.stream().noneMatch(a -> a.userId == me.id)
                    && sexOk && wealthLev(me) >= f.applyWealthLev) list.add(square(f, me));
        }
        return okWith(list, list.size() == 0 ? "" : list.size() + "个家族正在招募新成员，一起加入吧");
    }

    private JsonObject square(Family f, Store.User me) {
        JsonObject d = new JsonObject();
        d.addProperty("id", f.id);
        d.addProperty("tx_group_id", String.valueOf(f.id));
        d.addProperty("icon", f.icon);
        d.addProperty("name", f.name);
        d.addProperty("publicize", f.publicize);
        d.addProperty("memberCount", f.members.size());
        Store.User head = store.users.get(f.ownerId);
        d.addProperty("familyHeadIcon", head == null ? "" : head.avatar);
        d.addProperty("applyButtonStatus", member(f, me.id) != null ? 2 : f.applies.stream().anyMatch(a -> a.userId == me.id) ? 1 : 0);
        d.addProperty("lev", f.lev);
        return d;
    }

    /**
     * The family chat's page info (FamilyIMPageInfo) for user a in family b: joined or not, role, notice (noticeNum
     * pop-ups), welcome text, the red packet limits and the price of pinning.
     */
    private synchronized JsonObject familyImPageInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        Member m = member(f, me.id);
        JsonObject d = new JsonObject();
        d.addProperty("reportUrl", "");
        d.addProperty("isAddFamily", m != null);
        d.addProperty("isOpenVisit", f.openVisit ? 1 : 0);
        d.addProperty("noticeNum", f.notice.isEmpty() ? 0 : 1);
        d.addProperty("familyNotice", f.notice);
        d.addProperty("userIdentityType", m == null ? 0 : m.role);
        d.addProperty("isCanBlack", m != null && manages(f, me));
        d.addProperty("welcomeTip", f.welcomeTip);
        d.addProperty("familyIcon", f.icon);
        d.addProperty("familyName", f.name);
        d.addProperty("qipao", store.profile.worn(me.id, "bubbleList"));
        d.addProperty("pinnedPrice", f.pinnedPrice);
        d.addProperty("redPacketLowestPrice", f.redLowest);
        d.addProperty("redMainNum", f.redMin);
        d.addProperty("redMaxNum", f.redMax);
        d.addProperty("isVip", me.vip);
        long left = f.pinnedUserId == 0 ? 0 : PIN_SECONDS - (System.currentTimeMillis() - f.pinnedAt) / 1000;
        Store.User pinner = store.users.get(f.pinnedUserId);
        if (left > 0 && pinner != null) {
            d.addProperty("pinnedUserId", pinner.id);
            d.addProperty("pinnedUserName", pinner.nick);
            d.addProperty("pinnedUserHeadImg", pinner.avatar);
            d.addProperty("pinnedMsg", f.pinnedMsg);
            d.addProperty("pinnedUuId", f.pinnedUuId);
            d.addProperty("pinnedLeftSec", left);
            d.addProperty("pinnedTimeStr", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(f.pinnedAt)));
        }
        return Api.ok(d);
    }

    /** The chat page's layout config (FamilyConfigData): the online list starts expanded while members are online. */
    private synchronized JsonObject familyImPageConfig(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        JsonObject d = new JsonObject();
        d.addProperty("onlineExpandStatus", online(f).size() > 0 ? 1 : 0);
        return Api.ok(d);
    }

    /** Members signed in to the server (they hold a token). */
    private List<Store.User> online(Family f) {
        List<Store.User> out = new ArrayList<>();
        for (Member m : f.members) {
            Store.User u = store.users.get(m.userId);
            if (u != null && u.token != null) out.add(u);
        }
        return out;
    }

    /** The family's members online (FamilyOnlineData: userIcon of each), refreshed every refreshTime seconds. */
    private synchronized JsonObject getFamilyOnlineUser(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        Family f = family(req, "familyId");
        if (f == null) return Api.fail(1, "家族不存在");
        JsonArray list = new JsonArray();
        for (Store.User u : online(f)) {
            JsonObject o = new JsonObject();
            o.addProperty("userIcon", u.avatar);
            o.addProperty("userId", u.id);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("refreshTime", 30);
        d.add("onlineUserInfoList", list);
        return Api.ok(d);
    }

    /**
     * Entering family b's chat (FamilyReq a user, b family): members are in already; others come in as visitors
     * where the family lets visitors in.
     */
    private synchronized JsonObject familyJoin(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        if (member(f, me.id) != null) {
            announceEntrance(f, me);
            return Api.ok(new JsonObject());
        }
        if (!f.openVisit) return Api.fail(1, "该家族暂不对访客开放");
        visitors.computeIfAbsent(f.id, k -> new LinkedHashSet<>()).add(me.id);
        return Api.ok(new JsonObject());
    }

    /** The stand-in keeps no spending, so a user's wealth level counts the thousands of coins they hold. */
    private static int wealthLev(Store.User u) {
        return (int) (u.coins / 1000);
    }

    /**
     * Tells the members online that a member entered the chat: the group notice FAMILY_DRESS (FamilyJoinBody wealthLev,
     * sex, userIcon, content), which the app shows as the entrance tip.
     */
    private void announceEntrance(Family f, Store.User u) {
        JsonObject body = new JsonObject();
        body.addProperty("wealthLev", wealthLev(u));
        body.addProperty("sex", u.sex);
        body.addProperty("userIcon", u.avatar);
        body.addProperty("content", "<font color='#FFB23F'>" + u.nick + "</font> 进入了家族");
        JsonObject data = new JsonObject();
        data.addProperty("type", "FAMILY_DRESS");
        data.add("body", body);
        store.imSendCustom(String.valueOf(u.id), "group:" + f.id, data.toString(), true);
    }

    /**
     * Applying to families (FamilyAddRequest userId, family_group_ids: families, or their heads from the H5 page,
     * content): one family per user; a family that accepts at once makes the user a member, the others keep the
     * application for the head's audit.
     */
    private synchronized JsonObject familyGroupAdd(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "userId")) return Api.signedOut();
        JsonArray ids = req.has("family_group_ids") ? req.getAsJsonArray("family_group_ids") : new JsonArray();
        if (ids.size() == 0) return Api.fail(1, "请选择家族");
        if (!me.families.isEmpty()) return Api.fail(1, "你已加入家族");
        String msg = "";
        for (JsonElement e : ids) {
            Family f = families.containsKey(e.getAsLong()) ? families.get(e.getAsLong()) : headedBy(e.getAsLong());
            if (f == null) return Api.fail(1, "家族不存在");
            if (f.blacklist.contains(me.id)) return Api.fail(1, "你已被该家族拉黑，无法申请");
            if (f.autoAccept) {
                addMember(f, me.id);
                return okWith(new JsonObject(), "已加入" + f.name);
            }
            if (f.applies.stream().noneMatch(a -> a.userId == me.id)) {
                Apply a = new Apply();
                a.userId = me.id;
                a.content = Api.str(req, "content");
                f.applies.add(a);
            }
            msg = "申请已提交，请等待审核";
        }
        return okWith(new JsonObject(), msg);
    }

    /**
     * The server's gate for each family chat message (SendFamilyMessageRequest: a user, b uuid, c content, e family,
     * f pinned): members may speak, visitors only while the family lets guests speak; 105 and 106 are the refusals
     * the app shows. A pinned message costs the family's pinnedPrice (5: not enough coins) and goes to the top.
     */
    private synchronized JsonObject sendImMessageFamily(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        Family f = family(req, "e");
        if (f == null) return Api.fail(106, "家族不存在");
        if (f.blacklist.contains(me.id)) return Api.fail(106, "你已被该家族拉黑");
        if (member(f, me.id) == null && f.guestBan) return Api.fail(105, "加入家族后才能发言");
        if (req.has("f") && req.get("f").getAsBoolean()) {
            if (me.coins < f.pinnedPrice) return Api.fail(5, "金币不足");
            me.coins -= f.pinnedPrice;
            f.pinnedUserId = me.id;
            f.pinnedMsg = Api.str(req, "c");
            f.pinnedUuId = Api.str(req, "b");
            f.pinnedAt = System.currentTimeMillis();
        }
        f.spoken.merge(me.id, 1, Integer::sum);
        return Api.ok(new JsonObject());
    }

    /**
     * Sends a red packet (SendRedRequest a user, b family, c coins, d count, e wish): members only, within the
     * family's limits and the sender's balance (code 5, the app's recharge prompt). The coins leave the sender at
     * once and are split into d random shares of at least one coin. Answers the packet's uuId.
     */
    private synchronized JsonObject familySendRed(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        if (member(f, me.id) == null) return Api.fail(1, "加入家族后才能发红包");
        int coins = (int) Api.num(req, "c");
        int count = (int) Api.num(req, "d");
        if (coins < f.redLowest) return Api.fail(1, "金币不能少于" + f.redLowest + "金币");
        if (count < f.redMin || count > f.redMax) return Api.fail(1, "红包个数需在" + f.redMin + "～" + f.redMax + "个之间");
        if (coins < count) return Api.fail(1, "每个红包至少1金币");
        if (me.coins < coins) return Api.fail(5, "金币不足");
        me.coins -= coins;
        RedPacket p = new RedPacket();
        p.uuId = UUID.randomUUID().toString().replace("-", "");
        p.familyId = f.id;
        p.senderId = me.id;
        p.coins = coins;
        p.content = Api.str(req, "e");
        // count - 1 cut points in 1..coins-1, distinct: shares of at least one coin that add up to coins
        Set<Integer> cuts = new java.util.TreeSet<>();
        while (cuts.size() < count - 1) cuts.add(1 + store.random.nextInt(coins - 1));
        int last = 0;
        for (int c : cuts) {
            p.shares.add(c - last);
            last = c;
        }
        p.shares.add(coins - last);
        redPackets.put(p.uuId, p);
        JsonObject d = new JsonObject();
        d.addProperty("uuId", p.uuId);
        return Api.ok(d);
    }

    /** Packet info for a user (RedPacketInfo): status 0 may grab, 1 has grabbed, 2 all gone. */
    private JsonObject redInfo(RedPacket p, Store.User me) {
        Store.User sender = store.users.get(p.senderId);
        Integer got = p.grabbed.get(me.id);
        JsonObject o = new JsonObject();
        o.addProperty("uuId", p.uuId);
        o.addProperty("status", got != null ? 1 : p.grabbed.size() >= p.shares.size() ? 2 : 0);
        o.addProperty("userId", p.senderId);
        o.addProperty("userName", sender == null ? "" : sender.nick);
        o.addProperty("userIcon", sender == null ? "" : sender.avatar);
        o.addProperty("redMsg", p.content);
        o.addProperty("msg", got != null ? "已领取" + got + "金币" : p.grabbed.size() >= p.shares.size() ? "红包已抢完" : "");
        return o;
    }

    /** The packet and who got what (GetRedDataResponse): sender, wish, coins, count and each grab in order. */
    private JsonObject redDetail(RedPacket p, Store.User me) {
        JsonObject d = redInfo(p, me);
        d.addProperty("coins", p.coins);
        d.addProperty("count", p.shares.size());
        Integer got = p.grabbed.get(me.id);
        d.addProperty("myCoins", got == null ? 0 : got);
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Integer> e : p.grabbed.entrySet()) {
            Store.User u = store.users.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("userId", e.getKey());
            o.addProperty("userName", u == null ? "" : u.nick);
            o.addProperty("userIcon", u == null ? "" : u.avatar);
            o.addProperty("coins", e.getValue());
            list.add(o);
        }
        d.add("grabList", list);
        return d;
    }

    /**
     * Grabs packet c in family b (GetRedRequest a user): members only, once each, while shares are left; the next
     * share goes to the user's coins. Refusals are code 1 with the text the app checks ("完", "非家族").
     */
    private synchronized JsonObject familyGetRed(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        RedPacket p = redPackets.get(Api.str(req, "c"));
        if (f == null || p == null || p.familyId != f.id) return Api.fail(1, "红包不存在");
        if (member(f, me.id) == null) return Api.fail(1, "非家族成员不能领取红包");
        if (p.grabbed.containsKey(me.id)) return Api.fail(1, "已领取" + p.grabbed.get(me.id) + "金币");
        if (p.grabbed.size() >= p.shares.size()) return Api.fail(1, "红包已抢完");
        int share = p.shares.get(p.grabbed.size());
        p.grabbed.put(me.id, share);
        me.coins += share;
        return okWith(redDetail(p, me), "抢到" + share + "金币");
    }

    /** The user opens family familyId's chat, as his own client's familyJoin does. */
    JsonObject enter(long familyId, Store.User me) {
        JsonObject req = new JsonObject();
        req.addProperty("a", me.id);
        req.addProperty("b", familyId);
        return familyJoin(req, me);
    }

    /** The user grabs family familyId's newest packet, as his own client's familyGetRed does. */
    synchronized JsonObject grabNewestRed(long familyId, Store.User me) {
        JsonObject req = new JsonObject();
        req.addProperty("a", me.id);
        req.addProperty("b", familyId);
        for (RedPacket p : redPackets.values()) if (p.familyId == familyId) req.addProperty("c", p.uuId);
        return familyGetRed(req, me);
    }

    /** Every packet of family b, newest last (FamilyReq a user). */
    private synchronized JsonObject familyHistoryRedList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonArray list = new JsonArray();
        for (RedPacket p : redPackets.values()) if (p.familyId == Api.num(req, "b")) list.add(redInfo(p, me));
        return Api.ok(list);
    }

    /** The packets named in c (RedIdList a user, b family). */
    private synchronized JsonObject getFamilyRedListInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonArray list = new JsonArray();
        if (req.has("c")) {
            for (JsonElement e : req.getAsJsonArray("c")) {
                RedPacket p = redPackets.get(e.getAsString());
                if (p != null && p.familyId == Api.num(req, "b")) list.add(redInfo(p, me));
            }
        }
        return Api.ok(list);
    }

    /** The family of a user: one at most (the first the user belongs to). */
    private Family familyOf(Store.User u) {
        for (long id : u.families) if (families.containsKey(id)) return families.get(id);
        return null;
    }

    /** A home page's family card (PersonaRespond.myFamilyGroup) of the family user u belongs to; null when none. */
    synchronized JsonObject myFamilyGroup(Store.User u) {
        Family f = familyOf(u);
        if (f == null) return null;
        JsonObject d = new JsonObject();
        d.addProperty("familyId", f.id);
        d.addProperty("name", f.name);
        d.addProperty("memberCount", f.members.size());
        d.addProperty("publicize", f.publicize);
        d.addProperty("icon", f.icon);
        d.addProperty("lev", f.lev);
        return d;
    }

    /**
     * The settings of the asker's family (FamilyGroupSetResponse, UserIdReq a): what the asker's role may change
     * (the head everything and dissolving, the vice head the audit, the rest nothing but leaving), the switches,
     * the review state of each text (1 approved: changes here apply at once), the family and its IM group, the join rules.
     */
    private synchronized JsonObject familyGroupSetting(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = familyOf(me);
        if (f == null) return Api.fail(1, "你还没有加入家族");
        Member m = member(f, me.id);
        boolean head = m.role == 1;
        boolean manager = head || m.role == 2;
        JsonObject d = new JsonObject();
        d.addProperty("applyNum", manager ? f.applies.size() : 0);
        d.addProperty("canAuditApply", manager);
        d.addProperty("canBanSpeak", head);
        d.addProperty("canChangeApplyRequire", head);
        d.addProperty("canChangeFamilyIcon", head);
        d.addProperty("canChangeFamilyName", head);
        d.addProperty("canChangeFamilyNotice", manager);
        d.addProperty("canChangeFamilyPublicize", head);
        d.addProperty("canDissolveFamily", head);
        d.addProperty("canOpenFamily", head);
        d.addProperty("canVisitorSpeak", !f.guestBan);
        d.addProperty("familyReportUrl", store.baseUrl + "page/report.html?a=" + me.id);
        d.addProperty("icon", f.icon);
        d.addProperty("isOpenVisit", f.openVisit);
        d.addProperty("lastIconApproveStatus", 1);
        d.addProperty("lastNameApproveStatus", f.inReview.containsKey("name") ? 0 : 1);
        d.addProperty("lastNoticeApproveStatus", f.inReview.containsKey("notice") ? 0 : 1);
        d.addProperty("lastPublicizeApproveStatus", f.inReview.containsKey("publicize") ? 0 : 1);
        d.addProperty("familyId", f.id);
        d.addProperty("txGroupId", String.valueOf(f.id));
        d.addProperty("applySex", f.applySex);
        d.addProperty("applyWealthLev", f.applyWealthLev);
        return Api.ok(d);
    }

    /**
     * Saves settings of family family_group_id (userId the asker, the head; vice heads the notice only): name,
     * publicize and notice go to review (one at a time each), icon, isOpenVisit 1/0, canVisitorSpeak 0 lets guests
     * speak and 1 bans them, applySex and applyWealthLev.
     */
    private synchronized JsonObject familyGroupSetUpdate(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "userId")) return Api.signedOut();
        Family f = family(req, "family_group_id");
        if (f == null) return Api.fail(1, "家族不存在");
        Member m = member(f, me.id);
        if (m == null || m.role != 1 && !(m.role == 2 && req.keySet().stream().allMatch(k -> k.equals("userId") || k.equals("family_group_id") || k.equals("notice")))) {
            return Api.fail(1, "没有权限修改家族设置");
        }
        String[][] texts = {{"name", "家族名称"}, {"publicize", "家族宣言"}, {"notice", "家族公告"}};
        for (String[] t : texts) {
            if (!req.has(t[0])) continue;
            if (Api.str(req, t[0]).trim().isEmpty()) return Api.fail(1, t[1] + "不能为空");
            if (f.inReview.containsKey(t[0])) return Api.fail(1, t[1] + "审核中...");
        }
        for (String[] t : texts) if (req.has(t[0])) f.inReview.put(t[0], Api.str(req, t[0]));
        if (req.has("applySex")) f.applySex = (int) Api.num(req, "applySex");
        if (req.has("applyWealthLev")) f.applyWealthLev = (int) Api.num(req, "applyWealthLev");
        if (req.has("icon")) f.icon = Api.str(req, "icon");
        if (req.has("isOpenVisit")) f.openVisit = Api.num(req, "isOpenVisit") == 1;
        if (req.has("canVisitorSpeak")) f.guestBan = Api.num(req, "canVisitorSpeak") == 1;
        return Api.ok(new JsonObject());
    }

    private void removeMember(Family f, long userId) {
        f.members.removeIf(x -> x.userId == userId);
        Store.User u = store.users.get(userId);
        if (u != null) u.families.remove(f.id);
    }

    /**
     * Leaving family c (FamilyExitRequest a the asker, b the one who leaves): a member leaves; the head, who
     * dissolves instead, can't; a head or vice head removes a lower member.
     */
    private synchronized JsonObject familyExit(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "c");
        if (f == null) return Api.fail(1, "家族不存在");
        Member asker = member(f, me.id);
        Member leaving = member(f, Api.num(req, "b"));
        if (asker == null || leaving == null) return Api.fail(1, "不是家族成员");
        if (leaving == asker) {
            if (asker.role == 1) return Api.fail(1, "族长不能退出家族，可以解散家族");
            removeMember(f, me.id);
            return okWith(new JsonObject(), "已退出家族");
        }
        boolean outranks = asker.role == 1 || asker.role == 2 && leaving.role != 1 && leaving.role != 2;
        if (!outranks) return Api.fail(1, "没有权限");
        removeMember(f, leaving.userId);
        return okWith(new JsonObject(), "已移出家族");
    }

    /** The users a member of family b (FamilyInviteRequest a the asker) may invite: his friends (following each other) in no family, not blocked. */
    private synchronized JsonObject familyGroupInviteList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null || member(f, me.id) == null) return Api.fail(1, "不是家族成员");
        JsonArray rows = new JsonArray();
        for (long id : store.follows(me.id)) {
            Store.User u = store.users.get(id);
            if (u == null || !u.families.isEmpty() || !store.follows(id).contains(me.id) || f.blacklist.contains(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("a", u.id);
            o.addProperty("b", u.nick);
            o.addProperty("c", u.avatar);
            rows.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", rows);
        return Api.ok(d);
    }

    /**
     * A member of family b invites users c (SendInviteRequest a the asker): each one in no family gets the invitation
     * card ("CustomGiveVip", its words from seed-family.json's inviteCard) from the asker, which opens the asker's home page.
     */
    private synchronized JsonObject sendFamilyInvite(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null || member(f, me.id) == null) return Api.fail(1, "你还没有加入任何家族哦~");
        JsonObject words = store.seed("family").getAsJsonObject("inviteCard");
        for (JsonElement e : req.has("c") ? req.getAsJsonArray("c") : new JsonArray()) {
            Store.User u = store.users.get(e.getAsLong());
            if (u == null || !u.families.isEmpty()) return Api.fail(1, "对方已加入家族");
            if (!f.invited.contains(u.id)) f.invited.add(u.id);
            store.card.giveVipCard(words, me, u, f.icon, s -> s.replace("{from}", me.nick).replace("{name}", f.name).replace("{publicize}", f.publicize));
        }
        return okWith(new JsonObject(), "邀请已发送");
    }

    /** Dissolving family b (FamilyDelRequest a the head): every member leaves, its packets and applications go. */
    private synchronized JsonObject familyDel(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        Member m = member(f, me.id);
        if (m == null || m.role != 1) return Api.fail(1, "只有族长可以解散家族");
        for (Member x : new ArrayList<>(f.members)) removeMember(f, x.userId);
        families.remove(f.id);
        redPackets.values().removeIf(p -> p.familyId == f.id);
        visitors.remove(f.id);
        return okWith(new JsonObject(), "家族已解散");
    }

    /** Rows of the member lists (FamilyMemberUser: userId, name, userHeadImg), page c of 20. */
    private JsonArray memberRows(List<Long> ids, long page) {
        JsonArray list = new JsonArray();
        for (int i = (int) Math.max(0, (page - 1) * 20); i < ids.size() && i < page * 20; i++) {
            Store.User u = store.users.get(ids.get(i));
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("name", u.nick);
            o.addProperty("userHeadImg", u.avatar);
            list.add(o);
        }
        return list;
    }

    /**
     * The member page's tabs (FamilyMemberRequest a user, b family, c page): familyMemberList the members, head
     * first; familyMemberVisitorList the visitors in the chat now (d 1).
     */
    private synchronized JsonObject familyMemberList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        List<Long> ids = new ArrayList<>();
        if (Api.num(req, "d") == 1) {
            ids.addAll(visitors.getOrDefault(f.id, new LinkedHashSet<>()));
        } else {
            for (int role : new int[] {1, 2, 3, 0}) for (Member m : f.members) if (m.role == role) ids.add(m.userId);
        }
        return Api.ok(memberRows(ids, Api.num(req, "c")));
    }

    /** Family b's blacklist as the head or vice head a sees it (FamilyReq; BlacklistRep rows), all at once. */
    private synchronized JsonObject groupMemberBlackList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        if (!manages(f, me)) return Api.fail(1, "没有权限");
        JsonArray rows = new JsonArray();
        for (long page = 1; (page - 1) * 20 < f.blacklist.size(); page++) rows.addAll(memberRows(f.blacklist, page));
        return Api.ok(rows);
    }

    /** Whom a member may give a gift to (d 0 the women, 1 the men): the other members. */
    private synchronized JsonObject getSendGiftFamilyMember(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        if (member(f, me.id) == null) return Api.fail(1, "加入家族后才能送礼");
        int sex = Api.num(req, "d") == 1 ? 1 : 0;
        List<Long> ids = new ArrayList<>();
        for (Member m : f.members) {
            Store.User u = store.users.get(m.userId);
            if (u != null && u.id != me.id && u.sex == sex) ids.add(u.id);
        }
        return Api.ok(memberRows(ids, Api.num(req, "c")));
    }

    /**
     * A member's card as user a sees it (FamilyUserInfo, LongLongRequest b the member): who b is, whether a follows or
     * blocks b, b's fans, b's gift wall (gifts received of those on sale), b's role in a's family and what a's role
     * may do to b there (the head everything, the vice head to elders and members).
     */
    private synchronized JsonObject familyUserInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User u = store.users.get(Api.num(req, "b"));
        if (u == null) return Api.fail(6, "对方账号不存在");
        JsonObject d = new JsonObject();
        d.addProperty("isFollow", store.follows(me.id).contains(u.id) ? 1 : 0);
        d.addProperty("tagUserName", u.nick);
        d.addProperty("tagUserHeadImg", u.avatar);
        d.addProperty("tagUserSex", u.sex);
        d.addProperty("tagUserAge", u.age);
        d.addProperty("tagUserIsVip", u.vip);
        d.addProperty("tagUserFansNum", store.follows.values().stream().filter(s -> s.contains(u.id)).count());
        d.addProperty("tagUserFansNumSwitch", true);
        List<JsonObject> gifts = store.shop.giftsReceived(u.id);
        d.addProperty("completeGift", String.valueOf(gifts.stream().filter(g -> g.get("received").getAsInt() > 0).count()));
        d.addProperty("giftTotal", String.valueOf(gifts.size()));
        d.addProperty("isBlack", store.blacklist(me.id).contains(u.id));
        Family f = familyOf(me);
        Member mine = f == null ? null : member(f, me.id), theirs = f == null ? null : member(f, u.id);
        if (theirs != null) {
            d.addProperty("tagUserFamilyRole", theirs.role);
            boolean over = mine != null && (mine.role == 1 || mine.role == 2 && (theirs.role == 3 || theirs.role == 0));
            d.addProperty("canChangeViceFamilyHead", mine != null && mine.role == 1);
            d.addProperty("canChangeFamilyElder", over);
            d.addProperty("canBlack", over);
            d.addProperty("canDeleteMember", over);
            d.addProperty("familyBlack", f.blacklist.contains(u.id));
        }
        return Api.ok(d);
    }

    private static boolean manages(Family f, Store.User u) {
        Member m = member(f, u.id);
        return m != null && (m.role == 1 || m.role == 2);
    }

    /** The join applications of family b (FamilyApplyListRequest a the head or vice head, c page). */
    private synchronized JsonObject familyApplyList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        if (!manages(f, me)) return Api.fail(1, "没有权限");
        List<Long> ids = new ArrayList<>();
        for (Apply a : f.applies) ids.add(a.userId);
        return Api.ok(memberRows(ids, Api.num(req, "c")));
    }

    /** Answers c's application to family b (FamilyAuditRequest a the head or vice head, d 1 agree, 2 refuse). */
    private synchronized JsonObject familyAuditApply(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        if (!manages(f, me)) return Api.fail(1, "没有权限");
        long applicant = Api.num(req, "c");
        if (f.applies.stream().noneMatch(a -> a.userId == applicant)) return Api.fail(1, "申请不存在");
        Store.User u = store.users.get(applicant);
        if (Api.num(req, "d") == 1) {
            if (u == null || familyOf(u) != null) {
                f.applies.removeIf(a -> a.userId == applicant);
                return Api.fail(1, "对方已加入其他家族");
            }
            addMember(f, applicant);
            return okWith(new JsonObject(), "已同意");
        }
        f.applies.removeIf(a -> a.userId == applicant);
        return okWith(new JsonObject(), "已拒绝");
    }

    /** Puts b on family c's blacklist (FamilyBlackReq a the head or vice head, d 0) or takes b off it (d 1). */
    private synchronized JsonObject addFamilyBlack(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "c");
        if (f == null) return Api.fail(1, "家族不存在");
        if (!manages(f, me)) return Api.fail(1, "没有权限");
        long user = Api.num(req, "b");
        if (Api.num(req, "d") == 1) {
            f.blacklist.remove(user);
            return okWith(new JsonObject(), "已移出黑名单");
        }
        if (user == me.id || user == f.ownerId) return Api.fail(1, "不能拉黑自己或族长");
        if (!f.blacklist.contains(user)) f.blacklist.add(user);
        if (member(f, user) != null) removeMember(f, user);
        return okWith(new JsonObject(), "已拉黑");
    }

    /** The banners at location a (BannerReq), as CommonBannerList: img and url on this server. */
    private JsonObject commonBannerList(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        String place = String.valueOf(Api.num(req, "a"));
        JsonArray list = new JsonArray();
        for (JsonElement e : banners.has(place) ? banners.getAsJsonArray(place) : new JsonArray()) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            for (String k : new String[] {"img", "url"}) if (!Api.str(b, k).isEmpty()) b.addProperty(k, store.baseUrl + Api.str(b, k));
            list.add(b);
        }
        JsonObject d = new JsonObject();
        d.add("banner", list);
        return Api.ok(d);
    }

    /**
     * The family tasks of member a in family b (FamilyTaskInfoRequest), each with the member's progress (taskList), and
     * the challenge tiers (challengeList) with the member's prestige from the finished tasks (completeScore) and their
     * status: 0 not reached, 1 to claim, 2 claimed.
     */
    private synchronized JsonObject getFamilyTaskInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        if (f == null) return Api.fail(1, "家族不存在");
        if (member(f, me.id) == null) return Api.fail(1, "加入家族后才能参与家族任务哦");
        JsonArray list = new JsonArray(), tiers = new JsonArray();
        for (Task t : tasks) {
            long done = done(f, me, t);
            JsonObject o = BackendServer.GSON.toJsonTree(t).getAsJsonObject();
            o.remove("kind");
            o.addProperty("completeLimit", Math.min(done, t.limit));
            o.addProperty("status", done >= t.limit ? 1 : 0);
            list.add(o);
        }
        int score = score(f, me);
        Set<Integer> claimed = f.claimedTiers.getOrDefault(me.id, Set.of());
        for (int i = 0; i < challenges.size(); i++) {
            JsonObject o = BackendServer.GSON.toJsonTree(challenges.get(i)).getAsJsonObject();
            o.addProperty("completeScore", score);
            o.addProperty("status", claimed.contains(i) ? 2 : score >= challenges.get(i).limitScore ? 1 : 0);
            tiers.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("taskList", list);
        d.add("challengeList", tiers);
        return Api.ok(d);
    }

    private long done(Family f, Store.User me, Task t) {
        return t.kind.equals("red")
                ? redPackets.values().stream().filter(p -> p.familyId == f.id && p.senderId == me.id).count()
                : f.spoken.getOrDefault(me.id, 0);
    }

    /** A member's prestige: the scores of the tasks they finished. */
    private int score(Family f, Store.User me) {
        int score = 0;
        for (Task t : tasks) if (done(f, me, t) >= t.limit) score += t.score;
        return score;
    }

    /** Member a claims the coins of challenge tier c in family b (FamilyTaskRewardRequest), once, when reached. */
    private synchronized JsonObject getFamilyTaskReward(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Family f = family(req, "b");
        int tier = (int) Api.num(req, "c");
        if (f == null || member(f, me.id) == null) return Api.fail(1, "加入家族后才能参与家族任务哦");
        if (tier < 0 || tier >= challenges.size()) return Api.fail(1, "挑战不存在");
        if (score(f, me) < challenges.get(tier).limitScore) return Api.fail(1, "还未达到挑战分数");
        if (!f.claimedTiers.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(tier)) return Api.fail(1, "奖励已领取");
        me.coins += challenges.get(tier).goldAward;
        return okWith(new JsonObject(), "领取成功，金币+" + challenges.get(tier).goldAward);
    }
}
