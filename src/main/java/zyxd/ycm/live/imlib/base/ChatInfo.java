package zyxd.ycm.live.imlib.base;

import java.io.Serializable;

/**
 * The chat a notification opens, passed to the home page as extra "chat_info": peer id, its name
 * and the chat type (1 = one-to-one).
 */
public class ChatInfo implements Serializable {
    private String id;
    private String chatName;
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
