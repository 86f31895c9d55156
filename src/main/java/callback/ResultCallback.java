package callback;

/**
 * Hands back one int result (a position, a code or a choice).
 */
public interface ResultCallback {
    void onResult(int result);
}
