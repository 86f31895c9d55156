// Stand-in for the one-key carrier login SDK (com.shlogin, not served by Maven Central): auth page action listener (type, code, message).
package com.shlogin.sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
