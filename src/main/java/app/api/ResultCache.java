package app.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory result cache of the signed-in user, emptied on logout (LogoutHelper.logout).
 */
public final class ResultCache {

    private static final ResultCache INSTANCE = new ResultCache();

    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private ResultCache() {
    }

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        entries.clear();
    }
}
