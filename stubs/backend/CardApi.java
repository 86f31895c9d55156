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
        for (JsonElement e : seed.has("greetings") ? seed.getAsJsonArray("greetings") : new JsonArray()) {
            Greeting g = BackendServer.GSON.fromJson(e, Greeting.class);
            g.id = String.valueOf(nextGreetingId++);
            greetings(g.user).add(g);
        }
        api.on("myHelloContentListV3", this::myHelloContentListV3);
        api.on("myHelloContentCfg", this::myHelloContentCfg);
        api.on("getaddHelloContent", this::addHelloContent);
        api.on("getdelHelloContent", this::delHelloContent);
        api.on("updateInteractHelloId", this::updateInteractHelloId);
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
