/*
 * Part of the stand-in for the app's backend server (see BackendServer): the message exchange of the IM stand-in
 * (stubs/com/tencent/imsdk/v2/ImStandInStore): POST /im/send {from,to,type,payload} -> {seq,time} (and for a 1:1 message toNickName/toFaceUrl, the receiver's profile);
 * GET /im/poll?user=ID&since=N -> {messages:[...]} with every message after seq N that the user sent, or that was
 * sent to the user or to a family group ("group:<id>") the user belongs to; a notice marked "onlineOnly" goes only to
 * the users online (polled in the last 5 s) when it was sent.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Im {
    private final Store store;
    private final List<JsonObject> messages = new ArrayList<>();
    /** When each user last polled, and who was online when each online-only notice was sent. */
    private final Map<String, Long> lastPoll = new java.util.HashMap<>();
    private final Map<JsonObject, java.util.Set<String>> onlineAtSend = new java.util.IdentityHashMap<>();

    Im(Store store) {
        this.store = store;
        store.im = this;
    }

    /** When the user's IM client last polled (0 never). */
    synchronized long lastSeen(long user) {
        return lastPoll.getOrDefault(String.valueOf(user), 0L);
    }

    synchronized JsonObject handle(String op, Map<String, String> query, byte[] body) {
        if (op.equals("send")) {
            JsonObject m = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            m.addProperty("seq", messages.size() + 1);
            m.addProperty("time", System.currentTimeMillis());
            // the server's own notices come from "administrator", no user
            Store.User from = m.get("from").getAsString().matches("\\d+") ? store.users.get(Long.parseLong(m.get("from").getAsString())) : null;
            if (from != null) {
                m.addProperty("nickName", from.nick);
                m.addProperty("faceUrl", from.avatar);
            }
            // a 1:1 message also carries the receiver's profile, which names the sender's conversation
            Store.User to = m.get("to").getAsString().startsWith("group:") ? null : store.users.get(Long.parseLong(m.get("to").getAsString()));
            if (to != null) {
                m.addProperty("toNickName", to.nick);
                m.addProperty("toFaceUrl", to.avatar);
            }
            messages.add(m);
            if (m.has("onlineOnly")) {
                java.util.Set<String> online = new java.util.HashSet<>();
                lastPoll.forEach((u, t) -> {
                    if (m.get("time").getAsLong() - t < 5000) online.add(u);
                });
                onlineAtSend.put(m, online);
            }
            if ("signal".equals(Api.str(m, "type"))) store.signalWatchers.forEach(w -> w.accept(m));
            JsonObject r = new JsonObject();
            r.add("seq", m.get("seq"));
            r.add("time", m.get("time"));
            if (to != null) {
                r.add("toNickName", m.get("toNickName"));
                r.add("toFaceUrl", m.get("toFaceUrl"));
            }
            return r;
        }
        String user = query.get("user");
        long since = Long.parseLong(query.getOrDefault("since", "0"));
        Store.User me = store.users.get(Long.parseLong(user));
        lastPoll.put(user, System.currentTimeMillis());
        JsonArray out = new JsonArray();
        for (JsonObject m : messages) {
            if (m.get("seq").getAsLong() <= since || onlineAtSend.containsKey(m) && !onlineAtSend.get(m).contains(user)) continue;
            String to = m.get("to").getAsString();
            boolean mine = user.equals(m.get("from").getAsString()) || user.equals(to)
                    || to.startsWith("group:") && me != null && me.families.contains(Long.parseLong(to.substring(6)));
            if (mine) out.add(m);
        }
        JsonObject r = new JsonObject();
        r.add("messages", out);
        return r;
    }
}
