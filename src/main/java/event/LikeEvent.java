package event;

/**
 * Like state of one dynamic: id, liked and the new like count.
 */
public class LikeEvent {
    private final String dynamicId;
    private final boolean liked;
    private final int likeCount;

    public LikeEvent(String dynamicId, boolean liked, int likeCount) {
        this.dynamicId = dynamicId;
        this.liked = liked;
        this.likeCount = likeCount;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
