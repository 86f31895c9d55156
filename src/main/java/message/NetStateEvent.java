package message;

/**
 * Network state for the login page; flag false offers to switch the server address.
 */
public class NetStateEvent {
    private final boolean flag;

    public NetStateEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
