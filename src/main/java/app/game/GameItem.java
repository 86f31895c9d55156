package app.game;

/**
 * A gesture-game (rock/paper/scissors) row in the call chat list: item type 4, the user it belongs
 * to, the gesture index 0..2 (-1 while not chosen), whether it is the opponent's, and whether the
 * opponent's gesture animation has already played.
 */
public class GameItem {
    private int type;
    private String userId;
    private int gesture = -1;
    private boolean opponent;
    private boolean gestureShown;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGesture() {
        return gesture;
    }

    public void setGesture(int gesture) {
        this.gesture = gesture;
    }

    public boolean isOpponent() {
        return opponent;
    }

    public void setOpponent(boolean opponent) {
        this.opponent = opponent;
    }

    public boolean isGestureShown() {
        return gestureShown;
    }

    public void setGestureShown(boolean gestureShown) {
        this.gestureShown = gestureShown;
    }
}
