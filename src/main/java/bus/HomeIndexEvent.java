package bus;

/**
 * Asks the main page to select the bottom tab at index.
 */
public class HomeIndexEvent {
    private final int index;

    public HomeIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
