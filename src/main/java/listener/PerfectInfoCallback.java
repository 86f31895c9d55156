package listener;

/**
 * Outcome of a profile submit: the server code and message.
 */
public interface PerfectInfoCallback {
    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
