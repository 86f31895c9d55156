package event;

/**
 * Profile refresh message: type 0 = refresh data, 1 = profile text edited; reset clears the animation guard.
 */
public class EventMessage {
    private final int type;
    private final boolean reset;

    public EventMessage(int type, boolean reset) {
        this.type = type;
        this.reset = reset;
    }

    public int getType() {
        return type;
    }

    public boolean isReset() {
        return reset;
    }
}
