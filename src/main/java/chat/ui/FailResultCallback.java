package chat.ui;

/**
 * Implementers supply onSuccess; onFail defaults to FailDispatcher, which ignores failures.
 */
public interface FailResultCallback extends ResultCallback {

    @Override
    default void onFail(int code, String message) {
        FailDispatcher.dispatchFail(this, code, message);
    }

    abstract class FailDispatcher {
        public static void dispatchFail(
            final FailResultCallback mFailResultCallback,
            int code, final String errMsg) {
            // 默认不处理失败
        }
    }
}
