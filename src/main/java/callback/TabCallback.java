package callback;

import com.jaltavel.baselibrary.bean.HomeTabObjectList;

/**
 * Receives the home tab list, from memory, the server or the cache.
 */
public interface TabCallback {
    void onResult(HomeTabObjectList list);
}
