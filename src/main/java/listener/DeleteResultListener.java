package listener;

/**
 * Result of a request made for a page: onSuccess with the response data, message, code and the
 * request's type (or page), onFail with the error message, code and the same type.
 */
public interface DeleteResultListener {
    <T> void onSuccess(T data, String msg, int code, int type);

    void onFail(String msg, int code, int type);
}
