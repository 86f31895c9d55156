package event;

/**
 * IM conversation event: type 0 = conversations cleared, 1 = one conversation deleted (data is it), 2 = all read.
 */
public class BusEvent {
    private final int type;
    private final Object data;

    public BusEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
