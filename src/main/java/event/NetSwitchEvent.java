package event;

/**
 * Posted when the server address was switched; the change-net page closes.
 */
public class NetSwitchEvent {
    private final boolean success;

    public NetSwitchEvent(boolean success) {
        this.success = success;
    }
}
