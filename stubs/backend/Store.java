/*
 * Part of the stand-in for the app's backend server (see BackendServer): the server's state, kept in memory and
 * seeded from a data file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    /** A user of the app, as the server knows them. */
    static final class User {
        long id;
        String phone;
        String nick = "";
        String avatar = "";
        String birthday = "";
        String city = "";
        String sign = "";
        /** The invite code given at registration ("" when none). */
        String inviteCode = "";
        int sex;
        int age;
        long coins;
        boolean vip;
        /** 5 once the profile is complete; a new account starts at 1 and goes through registration. */
        int registerStatus = 1;
        String token;
        /** When the app last sent the user's heartbeat (0 never). */
        long lastHeart;
        List<Long> families = new ArrayList<>();
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** Told of each call signal (invite, accept, reject, cancel, timeout) the IM exchange carries (CallApi records and bills calls). */
    final List<java.util.function.Consumer<JsonObject>> signalWatchers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The calls part: a profile answer carries its call fields (prices, who pays, busy). */
    CallApi calls;
    /** The quick match part: the home's quick match config tells whether the user's match runs. */
    MatchApi match;
    /** The shop part: a profile answer carries its guard fields (guard tiers, the viewer's coins). */
    ShopApi shop;
    /** The IM exchange: the parts post the server's messages through it (imSend). */
    Im im;
    /** The chat cards' part: a woman's guard from her chat page is an invitation (CardApi.inviteGuard). */
    CardApi card;
    /** The profile part: a family chat page carries the asker's worn chat bubble. */
    ProfileApi profile;
    /** Relations between users, shared by the parts that show or change them: whom each user follows and blocks. */
    final Map<Long, java.util.Set<Long>> follows = new ConcurrentHashMap<>();
    final Map<Long, java.util.Set<Long>> blacklist = new ConcurrentHashMap<>();
    /** Who guards each user (user id -> the guards' ids). */
    final Map<Long, java.util.Set<Long>> guards = new ConcurrentHashMap<>();
    /** The remark names users give others ("me-them" -> remark), shown in place of the nickname. */
    final Map<String, String> remarks = new ConcurrentHashMap<>();
    /** The video call prices users set themselves (user id -> coins per minute, SettingsApi), over the seeded ones. */
    final Map<Long, Long> videoPrices = new ConcurrentHashMap<>();

    java.util.Set<Long> follows(long userId) {
        return follows.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    java.util.Set<Long> blacklist(long userId) {
        return blacklist.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    java.util.Set<Long> guards(long userId) {
        return guards.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }
    final JsonObject seed;
    /** The folder of the seed file: each area's own seed data lies beside it as seed-<area>.json. */
    private String seedDir = ".";
    final SecureRandom random = new SecureRandom();
    long nextUserId = 100100;
    String baseUrl;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = BackendServer.GSON.fromJson(e, User.class);
            users.put(u.id, u);
            if (u.token != null) tokens.put(u.token, u.id);
        }
    }

    static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Store s = new Store(JsonParser.parseString(text).getAsJsonObject());
        s.seedDir = Paths.get(path).toAbsolutePath().getParent().toString();
        return s;
    }

    /** An area's seed data (seed-<area>.json beside seed.json), or an empty object when it has none. */
    JsonObject seed(String area) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedDir, "seed-" + area + ".json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.nio.file.NoSuchFileException e) {
            return new JsonObject();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    synchronized User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    synchronized User create(String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        users.put(u.id, u);
        return u;
    }

    synchronized User byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        if (u.token != null) tokens.remove(u.token);
        u.token = s.toString();
        tokens.put(u.token, u.id);
        return u.token;
    }

    /** The intimacy of each pair of users ("<low id>-<high id>"): chat messages and gifts add to it. */
    final Map<String, Long> intimacy = new ConcurrentHashMap<>();

    long intimacy(long a, long b) {
        return intimacy.getOrDefault(Math.min(a, b) + "-" + Math.max(a, b), 0L);
    }

    long addIntimacy(long a, long b, long value) {
        return intimacy.merge(Math.min(a, b) + "-" + Math.max(a, b), value, Long::sum);
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    JsonArray seedArray(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    /** Sends one message ({from, to, type, payload}) through the IM exchange, as a client's POST /im/send does. */
    void imSend(JsonObject m) {
        im.handle("send", java.util.Collections.emptyMap(), m.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends a custom message (its data) from a user or "administrator" to a user or a family group ("group:<id>"),
     * to those online only when onlineOnly.
     */
    void imSendCustom(String from, String to, String data, boolean onlineOnly) {
        JsonObject payload = new JsonObject();
        payload.addProperty("msgID", "custom-" + from + "-" + to + "-" + System.nanoTime());
        payload.addProperty("data", data);
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("type", "custom");
        if (onlineOnly) m.addProperty("onlineOnly", true);
        m.add("payload", payload);
        imSend(m);
    }
}
