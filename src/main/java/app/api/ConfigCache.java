package app.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory config cache of the signed-in user, emptied on logout (LogoutHelper.logout).
 */
public final class ConfigCache {

    private static final ConfigCache INSTANCE = new ConfigCache();

    private final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    private ConfigCache() {
    }

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        entries.clear();
    }
}
