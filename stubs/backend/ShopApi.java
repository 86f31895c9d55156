/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of gifts, the backpack, coin recharge, VIP, guard and star purchases (orders stay unpaid unless a test's own call pays one),
 * each answered from the state in Store and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShopApi {
    /** An order of goods (a coin pack, a first-recharge pack, a VIP package): it stays unpaid until a pay channel confirms it. */
    static final class Order {
        long id;
        String number;
        long user;
        int goods;
        int channel;
        String price;
        /** "unpaid", "cancelled" or "paid". */
        String state;
        /** The user a VIP package is given to (the order's d, from the gift panel), 0 when the buyer keeps it. */
        long receiver;
    }

    private final Store store;
    private final JsonObject seed;
    /** Everything on sale by goods id: coin packs, first-recharge packs, VIP and SVIP packages (seed-shop.json). */
    private final Map<Integer, JsonObject> goods = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    /** VIP and SVIP expiry dates of each user ("level" vip or svip). */
    private final Map<Long, Map<String, String>> members = new HashMap<>();
    private long nextOrderId = 1;
    /** Guards: "<guardian>-<guarded>" to the day the guard ends, and to the day it began. */
    private final Map<String, java.time.LocalDate> guards = new HashMap<>();
    private final Map<String, java.time.LocalDate> guardsSince = new HashMap<>();
    /** Stars each user has bought (a star pays for one whispered message). */
    private final Map<Long, Long> stars = new HashMap<>();
    /** The gifts on sale by id (seed-shop.json: name, price in coins, tab hot/intimacy/guard, numbers offered). */
    private final Map<Long, JsonObject> gifts = new HashMap<>();
    /** The props a backpack can hold by id (name, the gift it gives when it is one, numbers offered). */
    private final Map<Long, JsonObject> props = new HashMap<>();
    /** Each user's backpack: prop id to count. */
    private final Map<Long, Map<Long, Integer>> backpacks = new HashMap<>();
    /** Coins' worth of gifts each user has received. */
    private final Map<Long, Long> income = new HashMap<>();
    /** The gifts each user has received: gift id to count. */
    private final Map<Long, Map<Long, Integer>> receivedGifts = new HashMap<>();
    /** Users the shop offers nothing at the moment: their coin packs, first-recharge packs and VIP packages come back empty. */
    private final java.util.Set<Long> offersWithdrawn = new java.util.HashSet<>();

    ShopApi(Api api, Store store) {
        this.store = store;
        this.seed = store.seed("shop");
        store.shop = this;
        for (String list : new String[] {"rechargePacks", "firstPacks", "vipPackages", "guardTiers"}) {
            for (JsonElement e : array(list)) goods.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : array("members")) {
            JsonObject m = e.getAsJsonObject();
            members.computeIfAbsent(m.get("user").getAsLong(), k -> new HashMap<>()).put(m.get("level").getAsString(), m.get("expire").getAsString());
        }
        for (JsonElement e : array("paidOrders")) {
            JsonObject o = e.getAsJsonObject();
            newOrder(o.get("user").getAsLong(), o.get("goods").getAsInt(), o.get("channel").getAsInt()).state = "paid";
        }
        for (JsonElement e : array("gifts")) gifts.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : array("props")) props.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : array("backpacks")) {
            JsonObject b = e.getAsJsonObject();
            backpack(b.get("user").getAsLong()).put(b.get("prop").getAsLong(), b.get("count").getAsInt());
        }
        api.on("requestGiftList", this::requestChatGiftList);
        api.on("giftList", this::requestGiftList);
        api.on("getUserPackage", this::getUserPackage);
        api.on("sendGift", this::sendGift);
        api.on("giveProp", this::giveProp);
        api.on("openGuard", this::openGuard);
        api.on("getStarConfig", this::getStarConfig);
        api.on("buyStar", this::buyStar);
        api.on("sendGiftFamily", this::sendGiftFamily);
        api.on("givePropFamily", this::givePropFamily);
        api.on("vipGet", this::vipGet);
        api.on("getRechargeInfo", this::getRechargeInfo);
        api.on("firstPayGiftCheck", this::firstPayGiftCheck);
        api.on("saveOrders", this::saveOrder);
        api.on("saveOrderGift", this::saveOrder);
        api.on("commonUseCancel", this::commonUseCancel);
    }

    private JsonArray array(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    /** The user with this phone in the shop: orders (oldest first), props (count by prop id), income, members (expiry by level). */
    synchronized JsonObject of(String phone) {
        Store.User u = store.byPhone(phone);
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        for (Order o : orders) if (u != null && o.user == u.id) list.add(BackendServer.GSON.toJsonTree(o));
        d.add("orders", list);
        d.add("props", BackendServer.GSON.toJsonTree(u == null ? new HashMap<>() : backpack(u.id)));
        d.addProperty("income", u == null ? 0 : income.getOrDefault(u.id, 0L));
        d.addProperty("stars", u == null ? 0 : stars.getOrDefault(u.id, 0L));
        JsonArray guarding = new JsonArray();
        for (String pair : guards.keySet()) if (u != null && pair.startsWith(u.id + "-")) guarding.add(Long.parseLong(pair.substring(pair.indexOf('-') + 1)));
        d.add("guarding", guarding);
        d.add("members", BackendServer.GSON.toJsonTree(u == null ? new HashMap<>() : members.getOrDefault(u.id, new HashMap<>())));
        return d;
    }

    private Order newOrder(long user, int goodsId, int channel) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.number = String.format("YDD%08d", o.id);
        o.user = user;
        o.goods = goodsId;
        o.channel = channel;
        o.price = goods.get(goodsId).get("price").getAsString();
        o.state = "unpaid";
        orders.add(o);
        return o;
    }

    private boolean hasPaid(long user) {
        for (Order o : orders) if (o.user == user && "paid".equals(o.state)) return true;
        return false;
    }

    /**
     * VIP info (VipBean) of user a: the icons of both levels, the user's expiry of each ("" when not a member) and the
     * packages of each level (VipPriceInfo: id the goods ordered, day, price, preferential the discount text).
     */
    private synchronized JsonObject vipGet(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Map<String, String> mine = members.getOrDefault(me.id, new HashMap<>());
        JsonObject icons = seed.getAsJsonObject("vipIcons");
        JsonObject d = new JsonObject();
        d.addProperty("vipIcon", Api.str(icons, "vip"));
        d.addProperty("sVipIcon", Api.str(icons, "svip"));
        d.addProperty("vipExpireTime", mine.getOrDefault("vip", ""));
        d.addProperty("sVipExpireTime", mine.getOrDefault("svip", ""));
        JsonArray vip = new JsonArray(), svip = new JsonArray();
        for (JsonElement e : offersWithdrawn.contains(me.id) ? new JsonArray() : array("vipPackages")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[] {"id", "day", "price", "preferential"}) o.add(k, p.get(k));
            ("svip".equals(Api.str(p, "level")) ? svip : vip).add(o);
        }
        d.add("vipPriceList", vip);
        d.add("sVipPriceList", svip);
        return ok(d);
    }

    /** Whether the user is a member of this level ("vip" or "svip") today. */
    synchronized boolean isMember(long user, String level) {
        String expire = members.getOrDefault(user, new HashMap<>()).get(level);
        return expire != null && !java.time.LocalDate.parse(expire).isBefore(java.time.LocalDate.now());
    }

    private static JsonObject ok(JsonObject d) {
        return Api.ok(d);
    }

    /**
     * The goods offered (RechargeInfo) to user a; b where the offer shows: 12 the first-recharge dialog, which lists
     * the first-recharge packs and their gift bag (h) while the user has paid no order yet; 4 and 5 the VIP and SVIP
     * packages (the member centre); anywhere else the coin packs. Each (GoodsInfo): value the goods id, c coins (days
     * for a VIP package), d price, selected and i = 1 the one picked first, n a first-recharge pack. e how many
     * failed WeChat payments lead to the web payment, f the pay channel picked first (11 WeChat).
     */
    private synchronized JsonObject getRechargeInfo(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        long where = Api.num(req, "b");
        boolean first = where == 12 && !hasPaid(me.id);
        JsonArray list = new JsonArray();
        for (JsonElement e : offersWithdrawn.contains(me.id) ? new JsonArray() : array(first ? "firstPacks" : where == 4 || where == 5 ? "vipPackages" : "rechargePacks")) {
            JsonObject p = e.getAsJsonObject();
            if (where == 4 && !"vip".equals(Api.str(p, "level")) || where == 5 && !"svip".equals(Api.str(p, "level"))) continue;
            JsonObject g = new JsonObject();
            g.add("value", p.get("id"));
            g.add("id", p.get("id"));
            g.add("c", p.has("coins") ? p.get("coins") : p.get("day"));
            g.add("d", p.get("price"));
            g.addProperty("selected", Api.num(p, "selected"));
            g.addProperty("i", Api.num(p, "selected"));
            g.addProperty("n", first);
            list.add(g);
        }
        JsonObject d = new JsonObject();
        d.add("a", list);
        d.addProperty("e", seed.get("webPayAfterFailures").getAsInt());
        d.addProperty("f", 11);
        if (first) d.add("h", seed.get("firstBag"));
        d.addProperty("hasFirstPay", first);
        return ok(d);
    }

    /** Whether user a may still buy the first-recharge pack (FirstPayGiftCheckRes): so while no order of theirs is paid. */
    private synchronized JsonObject firstPayGiftCheck(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("hasFirstPay", !hasPaid(me.id));
        return ok(d);
    }

    /**
     * A new order (OrderRequest): a the buyer, b the goods id, c the pay channel (11 WeChat, 15 Alipay). The answer
     * (OrderResponds): a the order id, b its number, c the order string handed to the pay channel, d the amount,
     * e = false (no purchase report). The order stays unpaid.
     */
    private synchronized JsonObject saveOrder(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        int goodsId = (int) Api.num(req, "b"), channel = (int) Api.num(req, "c");
        if (!goods.containsKey(goodsId)) return Api.fail(7, "商品不存在");
        if (channel != 11 && channel != 15) return Api.fail(7, "不支持的支付方式");
        Order o = newOrder(me.id, goodsId, channel);
        long receiver = Api.num(req, "d");
        if (goods.get(goodsId).has("level") && receiver != me.id && store.users.containsKey(receiver)) o.receiver = receiver;
        JsonObject d = new JsonObject();
        d.addProperty("a", o.id);
        d.addProperty("b", o.number);
        d.addProperty("c", "out_trade_no=" + o.number + "&total_amount=" + o.price + "&subject=" + goods.get(goodsId).get("name").getAsString());
        d.addProperty("d", Float.parseFloat(o.price));
        d.addProperty("e", false);
        return ok(d);
    }

    /**
     * The pay channel's notice that the unpaid order with this number is paid (only a test calls it): a guard tier
     * brings the buyer its coins; a VIP package makes its receiver (or the buyer) a member for its days more, and one
     * given to another user sends them the card.
     */
    void pay(String number) {
        Order o = null;
        String expire;
        synchronized (this) {
            for (Order each : orders) if (each.number.equals(number) && "unpaid".equals(each.state)) o = each;
            if (o == null) throw new IllegalStateException("no unpaid order " + number);
            o.state = "paid";
            // a guard tier bought with money (the guard's recharge offer) brings its coins, which the guard then takes
            if (goods.get(o.goods).has("gold")) store.users.get(o.user).coins += goods.get(o.goods).get("gold").getAsLong();
            if (!goods.get(o.goods).has("level")) return;
            String level = Api.str(goods.get(o.goods), "level");
            long to = o.receiver != 0 ? o.receiver : o.user;
            Map<String, String> levels = members.computeIfAbsent(to, k -> new HashMap<>());
            java.time.LocalDate from = isMember(to, level) ? java.time.LocalDate.parse(levels.get(level)) : java.time.LocalDate.now();
            expire = from.plusDays(Api.num(goods.get(o.goods), "day")).toString();
            levels.put(level, expire);
        }
        // the card goes through the IM exchange outside the shop's lock
        JsonObject p = goods.get(o.goods);
        if (o.receiver != 0) store.card.giveVip(store.users.get(o.user), store.users.get(o.receiver), p, expire, Api.str(seed.getAsJsonObject("vipIcons"), Api.str(p, "level")));
    }

    /** Cancels order a (its number) of the signed-in user, when it is still unpaid. */
    private synchronized JsonObject commonUseCancel(JsonObject req, Store.User me) {
        if (me == null) return Api.signedOut();
        for (Order o : orders) {
            if (o.user == me.id && o.number.equals(Api.str(req, "a"))) {
                if (!"unpaid".equals(o.state)) return Api.fail(7, "订单已完成");
                o.state = "cancelled";
                return Api.ok(new JsonObject());
            }
        }
        return Api.fail(7, "订单不存在");
    }

    /** Withdraws every offer from the user with this phone (true), or offers the goods again (false). */
    synchronized void withdrawOffers(String phone, boolean withdrawn) {
        long id = store.byPhone(phone).id;
        if (withdrawn) offersWithdrawn.add(id); else offersWithdrawn.remove(id);
    }

    private Map<Long, Integer> backpack(long user) {
        return backpacks.computeIfAbsent(user, k -> new java.util.TreeMap<>());
    }

    /**
     * The gift panel (GiftListInfo) of user a for a chat with b (a family for giftList): giftList the hot tab, c the
     * intimacy tab, d the guard tab (Gift: a id, b "price:1", c name, e animation type, f icon folder, g icon version,
     * sendGiftNumShift the numbers offered), h the user's backpack (GiftBackpacker: h prop id, b count, e name,
     * i numbers offered, giftId the gift the prop gives), propPackage the same backpack for a family.
     */
    private synchronized JsonObject requestGiftList(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        Map<String, JsonArray> tabs = new HashMap<>();
        for (JsonObject g : gifts.values()) {
            JsonObject o = new JsonObject();
            o.add("a", g.get("id"));
            o.addProperty("b", g.get("price").getAsLong() + ":1");
            o.add("c", g.get("name"));
            o.add("e", g.get("type"));
            o.addProperty("f", "oss/gifts/");
            o.addProperty("g", "1");
            o.add("sendGiftNumShift", g.get("numbers"));
            o.addProperty("intimacyDesc", "亲密度+" + g.get("price").getAsLong());
            tabs.computeIfAbsent(Api.str(g, "tab"), k -> new JsonArray()).add(o);
        }
        d.add("giftList", tabs.getOrDefault("hot", new JsonArray()));
        d.add("c", tabs.getOrDefault("intimacy", new JsonArray()));
        d.add("d", tabs.getOrDefault("guard", new JsonArray()));
        JsonArray bag = new JsonArray();
        for (Map.Entry<Long, Integer> e : backpack(me.id).entrySet()) {
            if (e.getValue() <= 0) continue;
            JsonObject p = props.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("h", e.getKey());
            o.addProperty("b", e.getValue());
            o.add("e", p.get("name"));
            o.add("i", p.get("numbers"));
            if (p.has("gift")) o.add("giftId", p.get("gift"));
            bag.add(o);
        }
        d.add("h", bag);
        d.add("propPackage", bag);
        return ok(d);
    }

    /**
     * The 1:1 chat's gift panel: the gifts as requestGiftList answers, and g the VIP packages one may give the partner
     * (GiftVip: b name, c price, d the goods id, f icon folder, g icon version, h what the receiver gets, i banner).
     */
    private synchronized JsonObject requestChatGiftList(JsonObject req, Store.User me) {
        JsonObject answer = requestGiftList(req, me);
        if (Api.num(answer, "code") != 0) return answer;
        JsonArray vip = new JsonArray();
        for (JsonElement e : offersWithdrawn.contains(me.id) ? new JsonArray() : array("vipPackages")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("b", p.get("name"));
            o.addProperty("c", "￥" + Api.str(p, "price"));
            o.add("d", p.get("id"));
            o.addProperty("f", "oss/shop/");
            o.addProperty("g", "1");
            o.addProperty("h", "TA将获得" + Api.num(p, "day") + "天" + Api.str(p, "level").toUpperCase());
            o.add("i", seed.getAsJsonObject("vipIcons").get(Api.str(p, "level")));
            vip.add(o);
        }
        answer.getAsJsonObject("data").add("g", vip);
        return answer;
    }

    /** The coin balance of user a (UserMoney: a and balance). */
    private synchronized JsonObject getUserPackage(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("a", me.coins);
        d.addProperty("balance", me.coins);
        return ok(d);
    }

    /**
     * Sends gifts (SendGift): a the sender, b "gift id:count" entries, c the receiver. Debits the sender's coins by
     * price times count and credits the receiver's income; code 5 when the balance can't pay. Answers (Gold) e the
     * count, f the pair's intimacy after it, m the gift's icon, income the receiver's income after it,
     * incomeOrExpendText the coins spent.
     */
    private synchronized JsonObject sendGift(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        if (!req.has("b") || req.getAsJsonArray("b").size() == 0) return Api.fail(7, "请选择礼物");
        String[] part = req.getAsJsonArray("b").get(0).getAsString().split(":");
        return give(me, Long.parseLong(part[0]), Integer.parseInt(part[1]), List.of(Api.num(req, "c")));
    }

    /** Sends gift c, d of it to each family member in e (SendGiftFamily; a the sender, b the family), as sendGift does. */
    private synchronized JsonObject sendGiftFamily(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        List<Long> to = new ArrayList<>();
        if (req.has("e")) req.getAsJsonArray("e").forEach(e -> to.add(e.getAsLong()));
        if (to.isEmpty()) return Api.fail(7, "请选择赠送对象");
        return give(me, Api.num(req, "c"), (int) Api.num(req, "d"), to);
    }

    private JsonObject give(Store.User me, long giftId, int count, List<Long> receivers) {
        JsonObject gift = gifts.get(giftId);
        if (gift == null) return Api.fail(7, "礼物不存在");
        if (count <= 0) return Api.fail(7, "数量不足");
        for (long id : receivers) if (!store.users.containsKey(id)) return Api.fail(6, "对方账号不存在");
        long each = gift.get("price").getAsLong() * count, cost = each * receivers.size();
        if (me.coins < cost) return Api.fail(5, "金币不足，请充值");
        me.coins -= cost;
        long intimacyAfter = 0, received = 0;
        JsonArray users = new JsonArray();
        for (long id : receivers) {
            received = income.merge(id, each, Long::sum);
            receivedGifts.computeIfAbsent(id, k -> new HashMap<>()).merge(giftId, count, Integer::sum);
            intimacyAfter = store.addIntimacy(me.id, id, each);
            users.add(id);
        }
        JsonObject d = new JsonObject();
        d.addProperty("e", count);
        d.addProperty("f", intimacyAfter);
        d.addProperty("m", "oss/gifts/" + giftId + ".png");
        d.addProperty("income", received);
        d.addProperty("incomeOrExpendText", "消耗" + cost + "金币");
        d.add("successUsers", users);
        return ok(d);
    }

    /**
     * Gives props from the backpack (GivePropRequest): a the giver, b the receiver, c the prop, d the count. Uses them
     * up ("数量不足" past the count); a prop that is a gift credits its worth to the receiver. Answers
     * (GivePropResponse) income, intimacy and the gift's id, type and icon folder.
     */
    private synchronized JsonObject giveProp(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        return giveProps(me, Api.num(req, "c"), (int) Api.num(req, "d"), List.of(Api.num(req, "b")));
    }

    /**
     * Gives from the backpack to family members (GivePropFamilyRequest): e the giver, b the gift the prop gives,
     * c the count for each member in d.
     */
    private synchronized JsonObject givePropFamily(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "e")) return Api.signedOut();
        List<Long> to = new ArrayList<>();
        if (req.has("d")) req.getAsJsonArray("d").forEach(e -> to.add(e.getAsLong()));
        if (to.isEmpty()) return Api.fail(7, "请选择赠送对象");
        long propId = 0;
        for (JsonObject p : props.values()) if (p.has("gift") && p.get("gift").getAsLong() == Api.num(req, "b")) propId = p.get("id").getAsLong();
        JsonObject answer = giveProps(me, propId, (int) Api.num(req, "c"), to);
        if (Api.num(answer, "code") != 0) return answer;
        JsonObject d = new JsonObject();
        d.add("givePropResultData", answer.get("data"));
        return ok(d);
    }

    private JsonObject giveProps(Store.User me, long propId, int count, List<Long> receivers) {
        for (long id : receivers) if (!store.users.containsKey(id)) return Api.fail(6, "对方账号不存在");
        Map<Long, Integer> bag = backpack(me.id);
        int used = count * receivers.size();
        if (count <= 0 || bag.getOrDefault(propId, 0) < used) return Api.fail(7, "数量不足");
        bag.put(propId, bag.get(propId) - used);
        JsonObject prop = props.get(propId);
        JsonObject gift = prop.has("gift") ? gifts.get(prop.get("gift").getAsLong()) : null;
        long each = gift == null ? 0 : gift.get("price").getAsLong() * count, received = 0, intimacyAfter = 0;
        for (long id : receivers) {
            received = income.merge(id, each, Long::sum);
            if (gift != null) receivedGifts.computeIfAbsent(id, k -> new HashMap<>()).merge(gift.get("id").getAsLong(), count, Integer::sum);
            intimacyAfter = store.addIntimacy(me.id, id, each);
        }
        JsonObject d = new JsonObject();
        d.addProperty("income", received);
        d.addProperty("intimacy", intimacyAfter);
        d.addProperty("incomeOrExpendText", "赠送" + prop.get("name").getAsString() + "x" + used);
        d.addProperty("giftId", gift == null ? propId : gift.get("id").getAsLong());
        d.addProperty("giftType", gift == null ? "" : gift.get("type").getAsString());
        d.addProperty("giftPath", "oss/gifts/");
        return ok(d);
    }

    /** Every gift on sale (id, name, price), by id, with the count of it this user has received ("received"). */
    synchronized List<JsonObject> giftsReceived(long user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : gifts.values()) {
            JsonObject o = g.deepCopy();
            o.addProperty("received", receivedGifts.getOrDefault(user, Map.of()).getOrDefault(g.get("id").getAsLong(), 0));
            list.add(o);
        }
        list.sort((x, y) -> Long.compare(x.get("id").getAsLong(), y.get("id").getAsLong()));
        return list;
    }

    /** The star pack on sale to user a: stars in it, its price in coins, the stars the user holds. */
    private synchronized JsonObject getStarConfig(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject pack = seed.getAsJsonObject("starPack");
        JsonObject d = new JsonObject();
        d.add("stars", pack.get("stars"));
        d.add("price", pack.get("price"));
        d.addProperty("owned", stars.getOrDefault(me.id, 0L));
        return ok(d);
    }

    /** Buys the star pack for user a with coins: code 5 when the balance can't pay. */
    private synchronized JsonObject buyStar(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject pack = seed.getAsJsonObject("starPack");
        long price = pack.get("price").getAsLong();
        if (me.coins < price) return Api.fail(5, "金币不足，请充值");
        me.coins -= price;
        JsonObject d = new JsonObject();
        d.addProperty("owned", stars.merge(me.id, pack.get("stars").getAsLong(), Long::sum));
        return ok(d);
    }

    /**
     * What user me's chat page needs to guard user target (GuardInfo): guardPayItem the tiers as
     * "goods id:name:days:coins:price", name and icon of the target, guard 1 to start a guard or 2 to extend one,
     * b whether me guards target already, a the days guarded so far.
     */
    synchronized JsonObject guardInfo(Store.User me, Store.User target) {
        java.time.LocalDate until = guards.get(me.id + "-" + target.id);
        JsonObject d = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement e : array("guardTiers")) {
            JsonObject t = e.getAsJsonObject();
            items.add(t.get("id").getAsInt() + ":" + Api.str(t, "name") + ":" + t.get("days").getAsInt() + ":" + t.get("gold").getAsLong() + ":" + Api.str(t, "price"));
        }
        d.add("guardPayItem", items);
        d.addProperty("name", target.nick);
        d.addProperty("icon", target.avatar);
        d.addProperty("payDesc", "守护" + target.nick + "，每天都在她身边");
        d.addProperty("guard", until == null ? 1 : 2);
        d.addProperty("b", until != null);
        d.addProperty("a", until == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(guardsSince.get(me.id + "-" + target.id), java.time.LocalDate.now()));
        return d;
    }

    /**
     * The guard fields of u's home page as me sees it (PersonaRespond): guardInfo (a man may guard a woman; guard 0
     * hides the entry otherwise), rechargeGold the coins me can pay with, guardDays and guardSurplusDays the days
     * me has guarded u and has left.
     */
    synchronized void personaGuardFields(Store.User me, Store.User u, JsonObject d) {
        JsonObject info = guardInfo(me, u);
        if (me.sex != 1 || u.sex == 1) info.addProperty("guard", 0);
        d.add("guardInfo", info);
        d.addProperty("rechargeGold", me.coins);
        java.time.LocalDate until = guards.get(me.id + "-" + u.id);
        d.addProperty("guardDays", info.get("a").getAsLong());
        d.addProperty("guardSurplusDays", until == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), until));
    }

    /** User a guards user b for c days, paid in coins by the tier of that length (code 5 when the balance can't pay). */
    private synchronized JsonObject openGuard(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Store.User target = store.users.get(Api.num(req, "b"));
        if (target == null) return Api.fail(6, "对方账号不存在");
        // a woman's guard from her chat page invites the man to guard her; he pays once he accepts the card
        if (me.sex == 0) return store.card.inviteGuard(me, target, Api.num(req, "c"));
        JsonObject tier = null;
        for (JsonElement e : array("guardTiers")) if (e.getAsJsonObject().get("days").getAsLong() == Api.num(req, "c")) tier = e.getAsJsonObject();
        if (tier == null) return Api.fail(7, "没有这个守护档位");
        long gold = tier.get("gold").getAsLong();
        if (me.coins < gold) return Api.fail(5, "金币不足，请充值");
        me.coins -= gold;
        java.time.LocalDate from = guards.getOrDefault(me.id + "-" + target.id, java.time.LocalDate.now());
        guards.put(me.id + "-" + target.id, from.plusDays(tier.get("days").getAsLong()));
        guardsSince.putIfAbsent(me.id + "-" + target.id, java.time.LocalDate.now());
        store.guards(target.id).add(me.id);
        return ok(guardInfo(me, target));
    }
}
