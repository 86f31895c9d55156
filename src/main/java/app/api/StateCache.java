package app.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory state cache of the signed-in user, emptied on logout (LogoutHelper.logout).
 */
public final class StateCache {

    private static final StateCache INSTANCE = new StateCache();

    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private StateCache() {
    }

    public static StateCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        entries.clear();
    }
}
