package app.api;

import java.util.List;

/**
 * List result of the request façade: the page's items, or the failure text (which may be null).
 */
public interface ListCallback<T> {

    void onSuccess(List<T> list);

    void onFail(String msg);
}
