package events;

/**
 * Posted after a guard purchase; type is the entry (0 = persona page, 1 = chat page).
 */
public class GuardRefreshEvent {
    private final int type;

    public GuardRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
