package app.api;

/**
 * Result callback of the request façade {@link ApiRequests}. Both methods have empty bodies, so a
 * caller overrides only the outcome it cares about. {@code type} is the index or request type the
 * caller handed to the request (0 when it gave none); a failure caused by an exception carries
 * code -1.
 */
public abstract class ApiCallback {

    public void onSuccess(Object data, String msg, int code, int type) {
    }

    public void onFail(String msg, int code, int type) {
    }
}
