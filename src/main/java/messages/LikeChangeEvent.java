package messages;

/**
 * Posted when the current user follows (likes) or unfollows a user. likeState is 0 for unfollow
 * and 1 for follow, the value stored as the persona's follow state.
 */
public class LikeChangeEvent {
    private final int likeState;
    private final long userId;

    public LikeChangeEvent(int likeState, long userId) {
        this.likeState = likeState;
        this.userId = userId;
    }

    public int getLikeState() {
        return likeState;
    }

    public long getUserId() {
        return userId;
    }
}
