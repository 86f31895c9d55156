package listener;

import java.util.List;

/**
 * Receives the ids of the topics chosen in the topic dialog.
 */
public interface TopicSelectListener {
    void onUpdate(List<Long> select);
}
