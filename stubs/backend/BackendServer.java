/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server (JDK HttpServer) on
 * 127.0.0.1 that speaks the app's own encoding and answers each endpoint from state it keeps in memory, seeded
 * from stubs/backend/seed.json.
 *
 * Requests: POST /<endpoint> with the body {"data":"<Base64 of the XOR frame of the JSON request>"} that
 * RequestEncryptInterceptor writes (an empty body for endpoints without arguments); GET with ?data=<same>.
 * Answers: the Base64 text of the XOR frame of {"code":0,"msg":"...","data":...}, which ResponseDecryptInterceptor
 * reads. The frame is 0x73, each byte XOR the key byte at i % key length (a zero result keeps the byte), 0x65.
 * Also: the IM exchange of the IM stand-in (POST /im/send, GET /im/poll) and the OSS stand-in (POST /oss/put,
 * GET /oss/get), in plain JSON / bytes, and the web pages the app opens (GET /page/<name>.html). An SMS code is written to the log, as a gateway would send it.
 * usage: java backend.BackendServer [PORT]  (or BackendServer.start(0) from a test: a free port)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {
    static final String KEY = "YOUR_SECRET_KEY";
    static final Gson GSON = new Gson();

    private final HttpServer http;
    final Store store;
    final Api api;
    final Im im;
    private final Map<String, byte[]> files = new HashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.api = new Api(store);
        this.im = new Im(store);
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer s = new BackendServer(http, Store.load(System.getProperty("backend.seed", "stubs/backend/seed.json")));
        http.createContext("/", s::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        s.store.baseUrl = s.baseUrl();
        log("listening on " + s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to a phone, as the gateway log shows it. */
    public String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** What the server keeps about the user with this phone (null when there is none). */
    public JsonObject user(String phone) {
        Store.User u = store.byPhone(phone);
        return u == null ? null : GSON.toJsonTree(u).getAsJsonObject();
    }

    /**
     * What the shop keeps about the user with this phone: orders (number, goods, channel, price, state: unpaid,
     * cancelled or paid), props (backpack counts by prop id), income (coins' worth of gifts received).
     */
    public JsonObject shop(String phone) {
        return api.shop.of(phone);
    }

    /** The account with this phone loses its number, as one signed up without a phone (WeChat) has none. */
    public void dropPhone(String phone) {
        synchronized (store) {
            store.byPhone(phone).phone = "";
        }
    }

    /** The pay channel tells the shop the unpaid order with this number is paid (a test's own call; nothing else pays). */
    public void payOrder(String number) {
        api.shop.pay(number);
    }

    /** The shop withdraws every offer (coin packs, VIP packages) from the user with this phone (true), or offers them again. */
    public void withdrawOffers(String phone, boolean withdrawn) {
        api.shop.withdrawOffers(phone, withdrawn);
    }

    /** What the server keeps about a family (members, applies, blacklist, switches, texts in review); null when none. */
    public JsonObject family(long id) {
        return api.family.of(id);
    }

    /** The user with this phone grabs the family's newest red packet, as his own client does (familyGetRed); the answer's msg. */
    public String grabRed(String phone, long familyId) {
        return Api.str(api.family.grabNewestRed(familyId, store.byPhone(phone)), "msg");
    }

    /** The user with this phone opens the family's chat, as his own client does (familyJoin); the answer's code. */
    public long enterFamily(String phone, long familyId) {
        return Api.num(api.family.enter(familyId, store.byPhone(phone)), "code");
    }

    /** The posts of the dynamics feed, newest first, as the server keeps them. */
    public com.google.gson.JsonArray posts() {
        synchronized (api.dynamic) {
            return GSON.toJsonTree(api.dynamic.posts).getAsJsonArray();
        }
    }

    /** What the server keeps about a post of the dynamics feed (null when there is none). */
    public JsonObject post(long id) {
        synchronized (api.dynamic) {
            DynamicApi.Post p = api.dynamic.post(id);
            return p == null ? null : GSON.toJsonTree(p).getAsJsonObject();
        }
    }

    /** Whether the user with one phone liked/accosted the user with the other (the home list's heart). */
    public boolean accosted(String fromPhone, String toPhone) {
        return api.home.accosted(store.byPhone(fromPhone).id, store.byPhone(toPhone).id);
    }

    /** Whether the quick match of the user with this phone runs. */
    public boolean matching(String phone) {
        return store.match.matching(store.byPhone(phone).id);
    }

    /** The hello and do-not-disturb settings the user with this phone sent (SayHelloInfo fields; f do-not-disturb). */
    public JsonObject sayHello(String phone) {
        return api.chat.sayHello(store.byPhone(phone).id);
    }

    /** The intimacy of two users. */
    public long intimacy(long a, long b) {
        return store.intimacy(a, b);
    }

    /** The user clocks in in the sweet space with the partner, as his own client does (intimacySign); the answer's msg. */
    public String clockIn(long user, long partner) {
        JsonObject req = new JsonObject();
        req.addProperty("a", user);
        req.addProperty("b", partner);
        return Api.str(api.card.intimacySign(req, store.users.get(user)), "msg");
    }

    /** Whether the user has clocked in today in the sweet space with the partner. */
    public boolean clockedIn(long user, long partner) {
        return api.card.clockedIn(user, partner);
    }

    /** The GIFs the user with this phone added to his emotes. */
    public java.util.Set<String> collectedEmotes(String phone) {
        return api.chat.collected.getOrDefault(store.byPhone(phone).id, java.util.Collections.emptySet());
    }

    /** What the profile part keeps about the user with this phone (photos, love declaration, base info, income ...). */
    public JsonObject profile(String phone) {
        return GSON.toJsonTree(api.profile.profile(store.byPhone(phone).id)).getAsJsonObject();
    }

    /** The ids a user's relation set holds ("follows", "blacklist" or "guards"), as text. */
    public java.util.List<String> relations(String phone, String kind) {
        Store.User u = store.byPhone(phone);
        Map<Long, java.util.Set<Long>> all = kind.equals("follows") ? store.follows : kind.equals("blacklist") ? store.blacklist : store.guards;
        java.util.List<String> r = new java.util.ArrayList<>();
        for (long id : all.getOrDefault(u.id, java.util.Set.of())) r.add(String.valueOf(id));
        return r;
    }

    /** The text or OSS key of the greeting of this type the user with this phone has chosen, or null. */
    public String chosenGreeting(String phone, int type) {
        for (CardApi.Greeting g : api.card.greetings(store.byPhone(phone).id).toArray(new CardApi.Greeting[0])) if (g.type == type && g.chosen) return g.content;
        return null;
    }

    /** The greetings the user with this phone keeps, of one type (1 voice, 2 text, 3 photo): their text or OSS key. */
    public java.util.List<String> greetings(String phone, int type) {
        java.util.List<String> r = new java.util.ArrayList<>();
        for (CardApi.Greeting g : api.card.greetings(store.byPhone(phone).id).toArray(new CardApi.Greeting[0])) if (g.type == type) r.add(g.content);
        return r;
    }

    /** Whether the user with this id invited that one to the personality test (CardApi). */
    public boolean personalityInvited(long from, long to) {
        return api.card.personalityInvites.contains(from + "-" + to);
    }

    /** Offers this version as the latest one (versionCheck); forced: the app has to update. */
    public void setLatestVersion(String code, boolean forced) {
        JsonObject v = store.seed.getAsJsonObject("version");
        v.addProperty("code", code);
        v.addProperty("force", forced);
    }

    /** Runs a splash ad (the start config carries it): its image address, expiry (epoch millis) and link; image null stops it. */
    public void setSplashAd(String image, long expiresMillis, String link) {
        api.settings.setSplashAd(image, expiresMillis, link);
    }

    /** Runs a home pop-up ad (banners of place e): its picture and page, relative to this server; picture null stops it. */
    public void setHomeAd(String picture, String page) {
        api.home.setHomeAd(picture, page);
    }

    /** Makes this server answer as the store-review server (true) or the release server (false). */
    public void setReviewServer(boolean review) {
        api.settings.setReviewServer(review);
    }

    /** Asks the user with this phone for the app's log: the next start sync tells the app to upload it. */
    public void askForLog(String phone) {
        api.settings.askForLog(store.byPhone(phone).id);
    }

    /** A love story (id, user, type, text, state 0 in review / 1 passed / 2 not passed). */
    public JsonObject loveStory(long id) {
        synchronized (api.settings) {
            return api.settings.loveStories.get(id).deepCopy();
        }
    }

    /** What the settings part keeps about the user with this phone (logoutReason ...). */
    public JsonObject account(String phone) {
        JsonObject a = api.settings.account(store.byPhone(phone).id);
        synchronized (api.settings) {
            return a.deepCopy();
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private byte[] stored(String key) {
        synchronized (files) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) if (f.getKey().endsWith("/" + key)) return f.getValue();
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            byte[] file;
            if (path.startsWith("im/")) {
                send(ex, 200, "application/json", GSON.toJson(im.handle(path.substring(3), query, body)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("oss/put")) {
                String key = query.get("bucket") + "/" + query.get("key");
                synchronized (files) {
                    files.put(key, body);
                }
                JsonObject r = new JsonObject();
                r.addProperty("url", baseUrl() + "oss/get?bucket=" + query.get("bucket") + "&key=" + query.get("key"));
                send(ex, 200, "application/json", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("oss/get")) {
                byte[] f;
                synchronized (files) {
                    f = files.get(query.get("bucket") + "/" + query.get("key"));
                }
                if (f == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/octet-stream", f);
            } else if (path.startsWith("page/")) {
                byte[] html = api.settings.page(path.substring(5));
                if (html == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "text/html; charset=utf-8", html);
            } else if (ex.getRequestMethod().equals("GET") && (file = stored(path)) != null) {
                // an uploaded file at its key, as the app's relative addresses (AppHelper.getFullUrl) ask for it
                send(ex, 200, "application/octet-stream", file);
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                JsonObject req = decodeRequest(body, query.get("data"));
                JsonObject res = api.call(name, req, ex.getRequestHeaders().getFirst("token"));
                log(name + " " + req + " -> " + res);
                send(ex, 200, "application/json; charset=utf-8", encode(GSON.toJson(res).getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            log("error: " + e);
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject decodeRequest(byte[] body, String queryData) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String framed = null;
        if (!text.isEmpty()) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject() && e.getAsJsonObject().has("data") && e.getAsJsonObject().get("data").isJsonPrimitive()) {
                framed = e.getAsJsonObject().get("data").getAsString();
            } else {
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
        } else if (queryData != null) {
            framed = queryData;
        }
        if (framed == null) return new JsonObject();
        String json = new String(decode(framed), StandardCharsets.UTF_8);
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Base64 text of the frame around data. */
    static byte[] encode(byte[] data) {
        byte[] key = KEY.getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[data.length + 2];
        frame[0] = 0x73;
        for (int i = 0; i < data.length; i++) {
            byte b = (byte) (data[i] ^ key[i % key.length]);
            frame[i + 1] = b != 0 ? b : data[i];
        }
        frame[frame.length - 1] = 0x65;
        return Base64.getEncoder().encode(frame);
    }

    static byte[] decode(String base64) {
        // A GET's ?data= is not URL-escaped, so query decoding turned its '+' into ' ' (Base64 has no spaces).
        byte[] frame = Base64.getMimeDecoder().decode(base64.replace(' ', '+').replaceAll("\\s", ""));
        if (frame.length < 2 || frame[0] != 0x73 || frame[frame.length - 1] != 0x65) {
            throw new IllegalArgumentException("not a request frame");
        }
        byte[] key = KEY.getBytes(StandardCharsets.US_ASCII);
        byte[] data = new byte[frame.length - 2];
        for (int i = 0; i < data.length; i++) {
            byte b = (byte) (frame[i + 1] ^ key[i % key.length]);
            data[i] = b != 0 ? b : frame[i + 1];
        }
        return data;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        }
        ex.close();
    }
}
