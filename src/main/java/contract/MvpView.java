package contract;

/**
 * Base of the MVP view contracts: what every presenter may call on the view it is attached to.
 * showError gets the server code, its message code and the message; request errors without a
 * server answer arrive as code 0, 0 (99, 99 for the video call check).
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void showError(int code, int msgCode, String msg);
}
