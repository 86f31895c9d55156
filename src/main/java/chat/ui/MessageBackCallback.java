package chat.ui;

import java.util.List;

import zyxd.fish.chat.data.bean.MsgBean;

/**
 * A loaded page of messages (null when the load failed).
 */
public interface MessageBackCallback {
    void onMessageBack(List<MsgBean> data);
}
