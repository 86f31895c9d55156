/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of profiles, profile editing, the mine tab, relations, income, dress-up and invites,
 * each answered from the state in Store and the request.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ProfileApi {
    private final Store store;
    /** The other parts a home page reads: the gifts received (shop) and the posts (dynamics). */
    private final Api api;
    /** The choices the profile edit offers (seed-profile.json "editOptions"). */
    private final JsonObject editOptions;
    /** The OSS bucket the app uploads album photos to (seed-profile.json "bucket"). */
    private final String bucket;
    /** What the server keeps about a user's profile beyond Store.User. */
    static final class Profile {
        /** The income (women's earnings from gifts and calls) in cents, which can be withdrawn. */
        long incomeCents;
        /** The album's photo names (uploaded to the OSS stand-in as client/album/img/<user id>_<name>). */
        java.util.List<String> photos = new java.util.ArrayList<>();
        /** The love declaration (交友宣言). */
        String love = "";
        /** An uploaded avatar waiting for review ("" when none): it shows to its owner, and no other may be uploaded meanwhile. */
        String avatarReview = "";
        String wechat = "";
        /** The WeChat authorisation code the income page's cash-out was granted with ("" when none). */
        String wechatAuthCode = "";
        /** The base info the profile lists (EditUserBaseInfo: a relationship, b height, c weight, ... f character labels, g hobbies, '#'-joined). */
        JsonObject base = new JsonObject();
        /** The users who opened this profile. */
        Set<Long> visitors = ConcurrentHashMap.newKeySet();
        /** The dress-up items the user owns (name -> expiry in ms, -1 for ever). */
        Map<String, Long> dresses = new ConcurrentHashMap<>();
        /** The items worn, by kind (bubbleList, avatarFrameList, effectList). */
        Map<String, String> worn = new ConcurrentHashMap<>();
    }

    /**
     * Which base info field (EditUserBaseInfo) each field of the profile edit (ModifyUserInfo) sets: g relationship, h height,
     * i weight, j income, k education, l character labels, m hobbies, n hometown, o job, p body type, q charm part, r dating,
     * s living, t children, u house, v car, w drinking, x smoking, y cooking, z other half, target the purpose.
     */
    private static final String[][] BASE_FIELDS = {{"g", "a"}, {"h", "b"}, {"i", "c"}, {"j", "d"}, {"k", "e"}, {"l", "f"},
            {"m", "g"}, {"q", "h"}, {"n", "i"}, {"o", "j"}, {"p", "k"}, {"r", "m"}, {"s", "n"}, {"t", "o"}, {"u", "p"}, {"v", "q"},
            {"w", "r"}, {"x", "s"}, {"y", "t"}, {"z", "u"}, {"target", "v"}};

    final Map<Long, Profile> profiles = new ConcurrentHashMap<>();
    /** Each user's own invite code (seed-profile.json "inviteCodes"): another user may bind it once. */
    final Map<Long, String> inviteCodes = new ConcurrentHashMap<>();

    ProfileApi(Api api, Store store) {
        this.store = store;
        this.api = api;
        store.profile = this;
        JsonObject seed = store.seed("profile");
        editOptions = seed.getAsJsonObject("editOptions");
        bucket = Api.str(seed, "bucket");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("inviteCodes").entrySet()) {
            inviteCodes.put(Long.parseLong(e.getKey()), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("profiles").entrySet()) {
            profiles.put(Long.parseLong(e.getKey()), BackendServer.GSON.fromJson(e.getValue(), Profile.class));
        }
        seedRelations(seed.getAsJsonObject("follows"), store.follows);
        seedRelations(seed.getAsJsonObject("blacklist"), store.blacklist);
        seedRelations(seed.getAsJsonObject("guards"), store.guards);
        api.on("bindInvite", this::bindInvite);
        api.on("follow", this::follow);
        api.on("cancelFollow", this::cancelFollow);
        api.on("addBlackList", this::addBlackList);
        api.on("getRelationList", this::getRelationList);
        api.on("getGuardList", this::getGuardList);
        api.on("getPersonaHome", this::getPersonaHome);
        api.on("getUserData", this::getPersonaHome);
        api.on("modifyUserInfo", this::modifyUserInfo);
        api.on("getEditDetailInfo", this::getEditDetailInfo);
        api.on("getPersonaInfoProgress", this::getPersonaInfoProgress);
        api.on("wechatCash", this::wechatCash);
        api.on("getwechatAuthorTwo", this::getwechatAuthorTwo);
        api.on("getImageList", this::getImageList);
        api.on("uploadImg", this::uploadImg);
        api.on("setContactDetails", this::setContactDetails);
        api.on("user-dress-info", this::userDressInfo);
        api.on("editMyDressShow", this::editMyDressShow);
        api.on("getNextUserList", this::getNextUserList);
        api.on("gift-wall", this::giftWall);
        api.on("requestMyDressShow", this::requestMyDressShow);
    }

    private static void seedRelations(JsonObject from, Map<Long, Set<Long>> to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            Set<Long> set = to.computeIfAbsent(Long.parseLong(e.getKey()), k -> ConcurrentHashMap.newKeySet());
            for (JsonElement id : e.getValue().getAsJsonArray()) set.add(id.getAsLong());
        }
    }

    private static JsonObject done(String msg) {
        JsonObject r = Api.ok(new JsonObject());
        r.addProperty("msg", msg);
        return r;
    }

    Profile profile(long id) {
        return profiles.computeIfAbsent(id, k -> new Profile());
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** The users who follow this one. */
    Set<Long> followers(long id) {
        Set<Long> r = new java.util.LinkedHashSet<>();
        for (Map.Entry<Long, Set<Long>> e : store.follows.entrySet()) if (e.getValue().contains(id)) r.add(e.getKey());
        return r;
    }

    /** The users this user has intimacy with (Store.intimacy), highest first. */
    Set<Long> intimates(long id) {
        Set<Long> r = new java.util.LinkedHashSet<>();
        store.intimacy.entrySet().stream().filter(e -> e.getValue() > 0).sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
            String[] pair = e.getKey().split("-");
            if (pair[0].equals(String.valueOf(id))) r.add(Long.parseLong(pair[1]));
            if (pair[1].equals(String.valueOf(id))) r.add(Long.parseLong(pair[0]));
        });
        return r;
    }

    /** Those this user follows who follow back. */
    Set<Long> friends(long id) {
        Set<Long> r = new java.util.LinkedHashSet<>(store.follows(id));
        r.retainAll(followers(id));
        return r;
    }

    /**
     * The mine tab's fields of getUserInfo (UserInfo): t friends, h users I like, g users who like me, guardNum,
     * j1/k1 the income and its unit (the page shows it as "<j1>元"), bindInviteSwitch while no invite code is bound, inviteTag/f1 the user's own code, wechatId, x the avatar under review, headbox the worn avatar frame.
     */
    void userInfo(JsonObject d, Store.User u) {
        d.addProperty("c", u.age);
        d.addProperty("t", friends(u.id).size());
        d.addProperty("h", store.follows(u.id).size());
        d.addProperty("g", followers(u.id).size());
        d.addProperty("guardNum", store.guards(u.id).size());
        d.addProperty("j1", yuan(profile(u.id).incomeCents));
        d.addProperty("k1", "元");
        d.addProperty("bindInviteSwitch", u.inviteCode.isEmpty());
        String own = inviteCodes.get(u.id);
        d.addProperty("inviteTag", own == null ? 0 : 1);
        d.addProperty("f1", own == null ? "" : "邀请码 " + own);
        d.addProperty("wechatId", profile(u.id).wechat);
        d.addProperty("x", profile(u.id).avatarReview);
        d.addProperty("headbox", profile(u.id).worn.getOrDefault("avatarFrameList", "default"));
    }

    /** A user as the relation lists show them: a id, b nickname, c avatar. */
    private JsonObject row(long id) {
        Store.User u = store.users.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("a", id);
        o.addProperty("b", u == null ? "" : u.nick);
        o.addProperty("c", u == null ? "" : u.avatar);
        return o;
    }

    /** Follows users (Follow: a me, b their ids); FollowResult a = 1 now followed. Nobody may follow themself or one who blocked them. */
    private JsonObject follow(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        for (JsonElement e : req.getAsJsonArray("b")) {
            long id = e.getAsLong();
            if (id == me.id || !store.users.containsKey(id)) return Api.fail(1, "关注失败");
            if (store.blacklist(id).contains(me.id)) return Api.fail(1, "对方已将你拉黑");
        }
        for (JsonElement e : req.getAsJsonArray("b")) store.follows(me.id).add(e.getAsLong());
        JsonObject d = new JsonObject();
        d.addProperty("a", 1);
        JsonObject r = Api.ok(d);
        r.addProperty("msg", "关注成功");
        return r;
    }

    /** Stops following a user (CancelFollow: a me, b them). */
    private JsonObject cancelFollow(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (!store.follows(me.id).remove(Api.num(req, "b"))) return Api.fail(1, "未关注该用户");
        return done("已取消关注");
    }

    /** Puts a user on my blacklist, or takes them off when they are on it (AddBlack: a me, b them); blocking also unfollows. */
    private JsonObject addBlackList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        long other = Api.num(req, "b");
        if (other == me.id || !store.users.containsKey(other)) return Api.fail(1, "操作失败");
        if (store.blacklist(me.id).remove(other)) return done("已解除黑名单");
        store.blacklist(me.id).add(other);
        store.follows(me.id).remove(other);
        return done("已加入黑名单");
    }

    /** One page (b from 1, c a page) of a relation list (RelationRequest: a me, d 0 intimacy, highest first, 1 friends, 2 I like, 3 like me, 4 blacklist). */
    private JsonObject getRelationList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        long type = Api.num(req, "d");
        Set<Long> ids = type == 0 ? intimates(me.id) : type == 1 ? friends(me.id) : type == 2 ? store.follows(me.id) : type == 3 ? followers(me.id)
                : type == 4 ? store.blacklist(me.id) : null;
        if (ids == null) return Api.fail(1, "没有这个列表");
        int size = (int) Math.max(1, Api.num(req, "c"));
        long page = Math.max(1, Api.num(req, "b"));
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        ids.stream().skip((page - 1) * size).limit(size).forEach(id -> rows.add(row(id)));
        JsonObject d = new JsonObject();
        d.add("a", rows);
        return Api.ok(d);
    }

    /**
     * One page (HomeFollow: a me, b page from 1, ten a page) of the guard tab: a woman's guards, the women a man
     * guards. GuardRecordList: a rows (userId, name, icon, age, city), b page, c page count.
     */
    private JsonObject getGuardList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        java.util.List<Long> ids = new java.util.ArrayList<>();
        if (me.sex == 1) {
            for (Map.Entry<Long, Set<Long>> e : store.guards.entrySet()) if (e.getValue().contains(me.id)) ids.add(e.getKey());
        } else {
            ids.addAll(store.guards(me.id));
        }
        long page = Math.max(1, Api.num(req, "b"));
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        ids.stream().skip((page - 1) * 10).limit(10).map(store.users::get).forEach(u -> {
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("name", u.nick);
            o.addProperty("icon", u.avatar);
            o.addProperty("age", u.age);
            o.addProperty("city", u.city);
            rows.add(o);
        });
        JsonObject d = new JsonObject();
        d.add("a", rows);
        d.addProperty("b", page);
        d.addProperty("c", (ids.size() + 9) / 10);
        return Api.ok(d);
    }

    /** The users a home page steps through with next/previous (Test: a me): those of the other sex the home list offers, not blocked. NextUserList a: their ids. */
    private JsonObject getNextUserList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        for (Store.User u : store.users.values().toArray(new Store.User[0])) {
            if (!HomeApi.sameSex(u, me) && u.registerStatus == 5 && !store.blacklist(me.id).contains(u.id) && ids.size() < 20) ids.add(u.id);
        }
        JsonObject d = new JsonObject();
        d.add("a", ids);
        return Api.ok(d);
    }

    /**
     * A user's home page (PersonaRequest: a me, b the user). PersonaRespond: a nickname, b sex (1 man, 0 woman), c age,
     * i city, l avatar, x the avatar under review (to its owner), p photos, t1 (and e, as the edit page reads it) love declaration, w birthday, base the base
     * info, z 0 not followed / 1 followed / 2 both follow, y 1 when I blocked them, vip, guardNum, myFamilyGroup the user's family, likeCount / homepageCanLike the home page's likes. Opening another's page
     * counts me as their visitor.
     */
    private JsonObject getPersonaHome(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User u = store.users.get(Api.num(req, "b"));
        if (u == null) return Api.fail(1, "用户不存在");
        Profile p = profile(u.id);
        if (u.id != me.id) p.visitors.add(me.id);
        JsonObject d = new JsonObject();
        d.addProperty("a", u.nick);
        d.addProperty("b", u.sex == 1 ? 1 : 0);
        d.addProperty("c", u.age);
        d.addProperty("i", u.city);
        d.addProperty("l", u.avatar);
        if (u.id == me.id) d.addProperty("x", p.avatarReview);
        com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
        for (String name : p.photos) photos.add(albumBase() + u.id + "_" + name);
        d.add("p", photos);
        d.addProperty("t1", p.love);
        d.addProperty("e", p.love);
        d.addProperty("w", u.birthday);
        d.add("base", p.base.deepCopy());
        boolean follows = store.follows(me.id).contains(u.id);
        d.addProperty("z", !follows ? 0 : store.follows(u.id).contains(me.id) ? 2 : 1);
        d.addProperty("y", store.blacklist(me.id).contains(u.id) ? 1 : 0);
        d.addProperty("vip", u.vip);
        d.addProperty("guardNum", store.guards(u.id).size());
        d.add("myFamilyGroup", api.family.myFamilyGroup(u));
        store.calls.personaCallFields(me, u, d);
        api.settings.personaAntiFraudFields(u, d);
        // the home page's likes (a like gives no reward here)
        Set<Long> likers = store.calls.homepageLikers(u.id);
        d.addProperty("likeCount", String.valueOf(likers.size()));
        d.addProperty("homepageCanLike", u.id != me.id && !likers.contains(me.id));
        d.addProperty("likeReward", "");
        store.shop.personaGuardFields(me, u, d);
        // the latest posts with a picture or video (dynamicInfo: [DynamicInfo a type, b the first media; the post]), v1 all posts
        java.util.List<JsonObject> posts = api.dynamic.postsOf(u.id, me);
        com.google.gson.JsonArray latest = new com.google.gson.JsonArray();
        for (JsonObject post : posts) {
            if (post.getAsJsonArray("d").size() == 0 || latest.size() == 4) continue;
            JsonObject info = new JsonObject();
            info.add("a", post.get("b"));
            info.add("b", post.getAsJsonArray("d").get(0));
            com.google.gson.JsonArray entry = new com.google.gson.JsonArray();
            entry.add(info);
            entry.add(post);
            latest.add(entry);
        }
        d.add("dynamicInfo", latest);
        d.addProperty("v1", posts.size());
        return Api.ok(d);
    }

    /** The gift wall of a user (UserIdReq a the user): every gift on sale (GiftWallVOList) with num the count the user received. */
    private JsonObject giftWall(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        if (!store.users.containsKey(Api.num(req, "a"))) return Api.fail(1, "用户不存在");
        com.google.gson.JsonArray wall = new com.google.gson.JsonArray();
        for (JsonObject g : api.shop.giftsReceived(Api.num(req, "a"))) {
            JsonObject o = new JsonObject();
            o.add("giftId", g.get("id"));
            o.addProperty("giftIcon", store.baseUrl + "oss/gifts/" + g.get("id").getAsLong() + ".png");
            o.add("giftName", g.get("name"));
            o.addProperty("price", g.get("price").getAsString());
            o.add("num", g.get("received"));
            o.addProperty("status", g.get("received").getAsInt() > 0 ? 1 : 0);
            wall.add(o);
        }
        return Api.ok(wall);
    }

    /**
     * The profile edit (ModifyUserInfo: a me; the one field being changed carries its value, the others "" or -1): b nickname,
     * c avatar (it waits for review), e birthday, f love declaration, the rest the base info (BASE_FIELDS). ModifyInfoRes:
     * a the field count changed, b a note for the page when the avatar went to review.
     */
    private JsonObject modifyUserInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Profile p = profile(me.id);
        String note = "";
        int changed = 0;
        if (!Api.str(req, "b").isEmpty()) {
            if (Api.str(req, "b").length() > 10) return Api.fail(1, "昵称最多10个字");
            me.nick = Api.str(req, "b");
            changed++;
        }
        if (!Api.str(req, "c").isEmpty()) {
            if (!p.avatarReview.isEmpty()) return Api.fail(1, "当前头像正在审核中，请耐心等待");
            p.avatarReview = Api.str(req, "c");
            note = "头像已提交审核";
            changed++;
        }
        if (!Api.str(req, "e").isEmpty()) {
            java.time.LocalDate birthday;
            try {
                birthday = java.time.LocalDate.parse(Api.str(req, "e"), java.time.format.DateTimeFormatter.ofPattern("y-M-d"));
            } catch (java.time.format.DateTimeParseException e) {
                return Api.fail(1, "生日格式错误");
            }
            me.birthday = Api.str(req, "e");
            me.age = java.time.Period.between(birthday, java.time.LocalDate.now()).getYears();
            changed++;
        }
        if (!Api.str(req, "f").isEmpty()) {
            // the app sends "0" for a cleared declaration
            String love = Api.str(req, "f").equals("0") ? "" : Api.str(req, "f");
            if (love.length() > 40) return Api.fail(1, "交友宣言最多40个字");
            p.love = love;
            changed++;
        }
        for (String[] f : BASE_FIELDS) {
            JsonElement v = req.get(f[0]);
            if (v == null || v.isJsonNull() || v.getAsString().isEmpty() || v.getAsString().equals("-1")) continue;
            // numbers (height, weight, dating, children) are stored as numbers, the app's "0" for cleared labels as ""
            if (v.getAsJsonPrimitive().isNumber()) p.base.addProperty(f[1], v.getAsInt());
            else p.base.addProperty(f[1], (f[0].equals("l") || f[0].equals("m")) && v.getAsString().equals("0") ? "" : v.getAsString());
            changed++;
        }
        if (changed == 0) return Api.fail(1, "没有修改的内容");
        JsonObject d = new JsonObject();
        d.addProperty("a", changed);
        d.addProperty("b", note);
        JsonObject r = Api.ok(d);
        r.addProperty("msg", "修改成功");
        return r;
    }

    /** A choice list ("#"-joined, EditInfoThree a) with the user's current pick (b). */
    private JsonObject choices(String options, JsonObject base, String field) {
        JsonObject o = new JsonObject();
        o.addProperty("a", editOptions.get(options).getAsString());
        o.addProperty("b", Api.str(base, field));
        return o;
    }

    /** A number range (EditInfoTwo: a from, b to, c step) with the current value (d). */
    private JsonObject range(String options, JsonObject base, String field) {
        JsonObject o = editOptions.getAsJsonObject(options).deepCopy();
        o.addProperty("d", Api.num(base, field));
        return o;
    }

    /** A label list (EditInfoOne: b the label, selected when the user's '#'-joined value holds it). */
    private com.google.gson.JsonArray labels(String options, JsonObject base, String field) {
        java.util.List<String> mine = java.util.Arrays.asList(Api.str(base, field).split("#"));
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (JsonElement e : editOptions.getAsJsonArray(options)) {
            JsonObject o = new JsonObject();
            o.addProperty("b", e.getAsString());
            o.addProperty("selected", mine.contains(e.getAsString()));
            a.add(o);
        }
        return a;
    }

    /**
     * The choices of the profile edit (EditUserDetailRequest: a me). EditUserDetailInfo: a relationship, d income,
     * e education, h body type, i charm part (choice lists), b height and c weight (ranges), f character and g hobby
     * labels; j..q reward notes (none here).
     */
    private JsonObject getEditDetailInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject base = profile(me.id).base;
        JsonObject d = new JsonObject();
        d.add("a", choices("relationship", base, "a"));
        d.add("b", range("height", base, "b"));
        d.add("c", range("weight", base, "c"));
        d.add("d", choices("income", base, "d"));
        d.add("e", choices("education", base, "e"));
        d.add("h", choices("bodyType", base, "k"));
        d.add("i", choices("charmPart", base, "h"));
        d.add("f", labels("characters", base, "f"));
        d.add("g", labels("hobbies", base, "g"));
        return Api.ok(d);
    }

    /** How complete the profile is (PersonInfoCompletion progress, in percent): avatar, love declaration, photos and the base info. */
    private JsonObject getPersonaInfoProgress(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Profile p = profile(me.id);
        int parts = 3 + BASE_FIELDS.length, done = 0;
        if (!me.avatar.isEmpty() || !p.avatarReview.isEmpty()) done++;
        if (!p.love.isEmpty()) done++;
        if (!p.photos.isEmpty()) done++;
        for (String[] f : BASE_FIELDS) if (!Api.str(p.base, f[1]).isEmpty()) done++;
        JsonObject d = new JsonObject();
        d.addProperty("progress", done * 100 / parts);
        return Api.ok(d);
    }

    /** WeChat's authorisation for cash-out (BannerRequest: a me, b WeChat's code): kept with the profile. */
    private JsonObject getwechatAuthorTwo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (Api.str(req, "b").isEmpty()) return Api.fail(1, "微信授权失败");
        profile(me.id).wechatAuthCode = Api.str(req, "b");
        return done("微信授权成功");
    }

    /** Withdraws income to WeChat (RecommendListRequest: a me, b the withdraw option of seed-profile.json "cashOptions"), within the balance. */
    private JsonObject wechatCash(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonElement cents = editOptions.getAsJsonObject("cashOptions").get(String.valueOf(Api.num(req, "b")));
        if (cents == null) return Api.fail(1, "提现金额不存在");
        Profile p = profile(me.id);
        synchronized (p) {
            if (p.incomeCents < cents.getAsLong()) return Api.fail(1, "余额不足");
            p.incomeCents -= cents.getAsLong();
        }
        return done("提现" + yuan(cents.getAsLong()) + "元已提交");
    }

    /** Where album photos are fetched: the address is this + user id + "_" + name. */
    private String albumBase() {
        return store.baseUrl + "oss/get?bucket=" + bucket + "&key=client/album/img/";
    }

    /** A user's album (FindPicOrVideo: a me, b the user, c 1 photos). PicOrVideoList: a the address base, b the photo names. */
    private JsonObject getImageList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User u = store.users.get(Api.num(req, "b"));
        if (u == null) return Api.fail(1, "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("a", albumBase());
        d.add("b", BackendServer.GSON.toJsonTree(profile(u.id).photos));
        d.add("c", new com.google.gson.JsonArray());
        return Api.ok(d);
    }

    /** Adds photos to my album or deletes them (UploadPersonImage: a me, b 0 add / 1 delete, c names or addresses "#"-joined). */
    private JsonObject uploadImg(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String name : Api.str(req, "c").split("#")) if (!name.isEmpty()) names.add(name.replaceFirst("^(.*[/=])?" + me.id + "_", ""));
        if (names.isEmpty()) return Api.fail(1, "请选择图片");
        java.util.List<String> photos = profile(me.id).photos;
        synchronized (photos) {
            if (Api.num(req, "b") == 1) {
                if (!photos.removeAll(names)) return Api.fail(1, "图片不存在");
            } else {
                for (String name : names) if (!photos.contains(name)) photos.add(name);
            }
        }
        return done(Api.num(req, "b") == 1 ? "图片删除成功" : "上传成功");
    }

    /** Sets the WeChat ID others may ask for (ChangeContactData: a me, b the ID, "" to clear it). */
    private JsonObject setContactDetails(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        String id = Api.str(req, "b");
        if (!id.isEmpty() && !id.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) return Api.fail(1, "微信号格式错误");
        profile(me.id).wechat = id;
        return done("保存成功");
    }

    /**
     * The user's dress-up (UserIdReq: a the user): each item of the catalog (seed-profile.json "dressCatalog": bubbles,
     * avatar frames, effects) with userStatus 2 worn / 1 owned / 0 not owned (getMode says how to get it) and its expiry.
     */
    private JsonObject userDressInfo(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        Profile p = profile(Api.num(req, "a"));
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> kind : editOptions.getAsJsonObject("dressCatalog").entrySet()) {
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String name = Api.str(item, "name");
                boolean worn = name.equals(p.worn.get(kind.getKey()));
                item.addProperty("userStatus", worn ? 2 : p.dresses.containsKey(name) ? 1 : 0);
                item.addProperty("selected", worn);
                item.addProperty("expireTimestamp", p.dresses.getOrDefault(name, 0L));
                items.add(item);
            }
            d.add(kind.getKey(), items);
        }
        return Api.ok(d);
    }

    /**
     * The older dress-up page's state (MyInfo a me). MyDressRespond: a the worn avatar frame ("default" for none), b the
     * worn chat bubble, c / d / e 1 when the user owns a VIP / SVIP / guard bubble (which unlocks those bubbles), f the
     * avatar frames (MyDressRespondItem a the frame, b its title image (none here), c the cell's background, d 1 owned).
     */
    private JsonObject requestMyDressShow(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Profile p = profile(me.id);
        JsonObject d = new JsonObject();
        d.addProperty("a", p.worn.getOrDefault("avatarFrameList", "default"));
        d.addProperty("b", worn(me.id, "bubbleList"));
        String[][] unlocks = {{"c", "vip_chatbox"}, {"d", "svip_chatbox"}, {"e", "guard_chatbox"}};
        for (String[] unlock : unlocks) {
            d.addProperty(unlock[0], p.dresses.keySet().stream().anyMatch(name -> name.startsWith(unlock[1])) ? 1 : 0);
        }
        com.google.gson.JsonArray frames = new com.google.gson.JsonArray();
        for (JsonElement e : editOptions.getAsJsonObject("dressCatalog").getAsJsonArray("avatarFrameList")) {
            String name = Api.str(e.getAsJsonObject(), "name");
            JsonObject o = new JsonObject();
            o.addProperty("a", name);
            o.addProperty("b", "");
            o.addProperty("c", "bg_default");
            o.addProperty("d", p.dresses.containsKey(name) ? 1 : 0);
            frames.add(o);
        }
        d.add("f", frames);
        return Api.ok(d);
    }

    /** The item of this kind (bubbleList, avatarFrameList, effectList) the user wears, "" when none. */
    String worn(long user, String kind) {
        return profile(user).worn.getOrDefault(kind, "");
    }

    /** Wears an avatar frame and a chat bubble the user owns (MyDressEditRequest: a me, b frame, c bubble; "" keeps one, "default" takes it off). */
    private JsonObject editMyDressShow(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Profile p = profile(me.id);
        String[][] wear = {{"avatarFrameList", Api.str(req, "b")}, {"bubbleList", Api.str(req, "c")}};
        for (String[] w : wear) {
            if (!w[1].isEmpty() && !w[1].equals("default") && !p.dresses.containsKey(w[1])) return Api.fail(1, "未拥有该装扮");
        }
        for (String[] w : wear) {
            if (w[1].equals("default")) p.worn.remove(w[0]);
            else if (!w[1].isEmpty()) p.worn.put(w[0], w[1]);
        }
        return done("装扮成功");
    }

    /** Binds the inviter's code (BindInvite: a user id, b code): a code the server gave another user, once per user. */
    private JsonObject bindInvite(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        String code = Api.str(req, "b").trim();
        Long inviter = null;
        for (Map.Entry<Long, String> e : inviteCodes.entrySet()) if (e.getValue().equalsIgnoreCase(code)) inviter = e.getKey();
        if (inviter == null) return Api.fail(1, "邀请码不存在");
        if (inviter == me.id) return Api.fail(1, "不能填写自己的邀请码");
        if (!me.inviteCode.isEmpty()) return Api.fail(1, "已绑定过邀请码");
        me.inviteCode = inviteCodes.get(inviter);
        return done("绑定成功");
    }
}
