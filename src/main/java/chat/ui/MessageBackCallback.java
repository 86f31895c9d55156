package chat.ui;

import java.util.List;

/**
 * Raw List as in ListCallback; the element type is left to the caller.
 */
public interface MessageBackCallback {
    void onMessageBack(List data);
}
