package chat.ui;

/**
 * Adds no methods; implementers still supply both onSuccess and onFail.
 */
public interface FailResultCallback extends ResultCallback {

    abstract class FailDispatcher {
        public static void dispatchFail(
            final FailResultCallback mFailResultCallback,
            int code, final String errMsg) {
            // 默认不处理失败
        }
    }
}
