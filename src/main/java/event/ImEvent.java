package event;

/**
 * Request from a chat page to the main page: type of the request, an int argument, a text (usually a user id) and data.
 */
public class ImEvent {
    private int type;
    private int arg;
    private String message;
    private Object data;

    public int getType() {
        return type;
    }

    public int getArg() {
        return arg;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setArg(int arg) {
        this.arg = arg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
