package app.event;

/**
 * Posted after a say-hi (strike) result on the persona page: type and strike state.
 */
public class StrikeStateEvent {
    private final int type;
    private final boolean state;

    public StrikeStateEvent(int type, boolean state) {
        this.type = type;
        this.state = state;
    }
}
