package event;

/**
 * Network request error (code and message) shown by pages based on BasePage.
 */
public class NetworkErrorEvent {
    private final int code;
    private final String msg;

    public NetworkErrorEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
