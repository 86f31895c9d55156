package event;

/**
 * Result of a chat page request: code is the request type, msg the tag or error text, position the flag.
 */
public class ChatPageEvent {
    private int code;
    private String msg;
    private Object data;
    private int position;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
