package app.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory list cache of the signed-in user, emptied on logout (LogoutHelper.logout).
 */
public final class ListCache {

    private static final ListCache INSTANCE = new ListCache();

    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private ListCache() {
    }

    public static ListCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        entries.clear();
    }
}
