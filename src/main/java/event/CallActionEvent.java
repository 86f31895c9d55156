package event;

/**
 * Call state change for a user: action 0 = accepted, 5 = closed.
 */
public class CallActionEvent {
    private final String userId;
    private final int action;

    public CallActionEvent(String userId, int action) {
        this.userId = userId;
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public int getAction() {
        return action;
    }
}
