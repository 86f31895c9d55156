package event;

import app.util.AppHelper;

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

    /**
     * For a like count held as text (PersonaDynamicRespond.getH()): it is read as AppHelper.parseIntSafely
     * does, so a count that is not a plain number ("1.2w") gives -1.
     */
    public LikeEvent(String dynamicId, boolean liked, String likeCount) {
        this(dynamicId, liked, AppHelper.parseIntSafely(likeCount));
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
