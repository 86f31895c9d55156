/*
 * Holds one shared PersonaCentreHelper bubble: setBubble stores it, getBubble returns it, and
 * dismissBubble releases and forgets it.
 */
package app.page;

import app.util.CommonUtil;

public class LikeBubbleManager {

    private static LikeBubbleManager instance;

    public static LikeBubbleManager getInstance() {
        if (instance == null) {
            synchronized (LikeBubbleManager.class) {
                instance = new LikeBubbleManager();
            }
        }
        return instance;
    }

    public PersonaCentreHelper getBubble() {
        return bubble;
    }

    private PersonaCentreHelper bubble;
    /**
     * Gap sizes are converted from dp to pixels once, when the instance is built.
     */
    private int gapSmall = CommonUtil.dp2px(9.0F);
    private int gapLarge = CommonUtil.dp2px(80.0F);
    private int gapMedium = CommonUtil.dp2px(30.0F);
    public Boolean isShowing = false;

    private LikeBubbleManager() {
    }

    /**
     * Nulling after release makes a second call do nothing.
     */
    public void dismissBubble() {
        if (bubble != null) {
            bubble.release();
            bubble = null;
        }
    }

    public void setBubble(PersonaCentreHelper bubble){
        this.bubble = bubble;
    }
}
