package event;

/**
 * Posted with the comment count of a dynamic after its detail was loaded.
 */
public class CommentCountEvent {
    private final String dynamicId;
    private final int count;

    public CommentCountEvent(String dynamicId, int count) {
        this.dynamicId = dynamicId;
        this.count = count;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public int getCount() {
        return count;
    }
}
