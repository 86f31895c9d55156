package app.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory request cache of the signed-in user, emptied on logout (LogoutHelper.logout).
 */
public final class RequestCache {

    private static final RequestCache INSTANCE = new RequestCache();

    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private RequestCache() {
    }

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        entries.clear();
    }
}
