/*
 * Part of the stand-in for the app's backend server (see BackendServer): the video quick match (视频速配) of the home
 * page's entry and the quick match page (MatchPresenter), answered from the state kept here and in Store. A started
 * match picks a signed-in user of the other sex whom the asker has not blocked and who has not blocked the asker, for
 * a man one verified as a real person as the app's call route wants (the one the IM exchange heard from last); a few
 * seconds later the IM exchange brings the asker the custom message QUICK_MATCH_PUSH with that user (VideoMatchBean
 * userId), and the match is over. A cancelled match sends nothing.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class MatchApi {
    /** How long a started match takes to find its user. */
    private static final long MATCH_MILLIS = 5000;
    private final Store store;
    /** The matches running now: the asker to the delivery of the user found. */
    private final Map<Long, ScheduledFuture<?>> running = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "quick-match");
        t.setDaemon(true);
        return t;
    });

    MatchApi(Api api, Store store) {
        this.store = store;
        store.match = this;
        api.on("startQuickMatch", this::startQuickMatch);
        api.on("cancelQuickMatch", this::cancelQuickMatch);
        api.on("getDatingStatus", this::getDatingStatus);
    }

    /** Whether the user's match runs (getQuickMatchCfg matching). */
    boolean matching(long userId) {
        return running.containsKey(userId);
    }

    /**
     * Starts the asker's match (StartMatchRequest a the asker; StartMatch, no fields): refused with a message when no
     * signed-in user of the other sex fits (for a man, no verified woman); a match running already starts again.
     */
    private JsonObject startQuickMatch(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        List<Store.User> fit = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.id == me.id || HomeApi.sameSex(u, me) || u.token == null || u.registerStatus != 5) continue;
                if (store.blacklist(me.id).contains(u.id) || store.blacklist(u.id).contains(me.id)) continue;
                if (me.sex == 1 && !store.calls.verified(u.id)) continue;
                fit.add(u);
            }
        }
        if (fit.isEmpty()) return Api.fail(1, "暂时没有匹配到有缘人，请稍后再试");
        Store.User found = fit.get(0);
        for (Store.User u : fit) if (store.im.lastSeen(u.id) > store.im.lastSeen(found.id)) found = u;
        long partner = found.id;
        ScheduledFuture<?> old = running.put(me.id, timer.schedule(() -> deliver(me.id, partner), MATCH_MILLIS, TimeUnit.MILLISECONDS));
        if (old != null) old.cancel(false);
        BackendServer.log("quick match of " + me.id + " found " + partner);
        return Api.ok(new JsonObject());
    }

    /** The match found its user: the asker gets QUICK_MATCH_PUSH from that user through the IM exchange. */
    private void deliver(long userId, long partner) {
        running.remove(userId);
        JsonObject data = new JsonObject();
        data.addProperty("type", "QUICK_MATCH_PUSH");
        data.addProperty("userId", partner);
        store.imSendCustom(String.valueOf(partner), String.valueOf(userId), data.toString(), false);
    }

    /** Cancels the asker's match (Test a the asker; RefreshHello): nothing is delivered. */
    private JsonObject cancelQuickMatch(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        ScheduledFuture<?> m = running.remove(me.id);
        if (m != null) m.cancel(false);
        return Api.ok(null);
    }

    /** The status the home page asks after a match ended (Test a the asker): matching while one runs. */
    private JsonObject getDatingStatus(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonObject d = new JsonObject();
        d.addProperty("matching", matching(me.id));
        return Api.ok(d);
    }
}
