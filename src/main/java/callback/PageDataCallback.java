package callback;

import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;

import java.util.List;

/**
 * Receives the whole paged list of dynamics after each change, and whether more pages follow.
 */
public interface PageDataCallback {
    void onDataChanged(List<PersonaDynamicRespond> list, boolean hasMore);
}
