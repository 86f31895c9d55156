/*
 * Lets one comment bar's input field hand its touches to CommentInputManager. The listener is
 * built per bar, with that bar's views and the item's dynamic id, position and show type, and it
 * keeps them fixed. On each touch it passes all of them, plus the touched view and the event, to
 * the static dispatcher, so the manager never has to look the bar up again.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener of the comment input field: holds the views of one comment bar and hands every
 * touch to {@link CommentInputManager#dispatchInputTouch}, which starts the input session.
 */
public class InputTouchListener implements View.OnTouchListener {
    /**
     * The manager instance is passed to the static dispatcher as a plain argument, not called on
     * directly.
     */
    private final CommentInputManager commentInputManager;
    private final Activity baseActivity;
    private final View topView;
    private final RecyclerView recyclerView;
    private final View dynamicCommentInputParent;
    private final View tvLike;
    private final EditText edit;
    private final View dynamicCommentInputSendParent;
    private final View dynamicCommentInputLikeParent;
    private final TextView sendBtn;
    private final TextView tvLikeCount;
    private final ImageView imgLike;
    /**
     * Item data captured at construction. If the bar is rebound to another item, a new listener is
     * needed, or these values go stale.
     */
    private final int dynamicId;
    private final int pos;
    private final int showType;

    /**
     * Every argument is stored as given, with no null checks. Whatever is null here reaches
     * dispatchInputTouch as null.
     */
    public InputTouchListener(CommentInputManager commentInputManager, Activity baseActivity, View topView,
                              RecyclerView recyclerView, View dynamicCommentInputParent, View tvLike, EditText edit,
                              View dynamicCommentInputSendParent, View dynamicCommentInputLikeParent,
                              TextView sendBtn, TextView tvLikeCount, ImageView imgLike,
                              int dynamicId, int pos, int showType) {
        this.commentInputManager = commentInputManager;
        this.baseActivity = baseActivity;
        this.topView = topView;
        this.recyclerView = recyclerView;
        this.dynamicCommentInputParent = dynamicCommentInputParent;
        this.tvLike = tvLike;
        this.edit = edit;
        this.dynamicCommentInputSendParent = dynamicCommentInputSendParent;
        this.dynamicCommentInputLikeParent = dynamicCommentInputLikeParent;
        this.sendBtn = sendBtn;
        this.tvLikeCount = tvLikeCount;
        this.imgLike = imgLike;
        this.dynamicId = dynamicId;
        this.pos = pos;
        this.showType = showType;
    }

    /**
     * The listener handles touches without calling performClick itself, hence the suppressed
     * accessibility lint.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The dispatcher's return value is returned unchanged, so it alone decides whether the
        // touch is consumed.
        return CommentInputManager.dispatchInputTouch(commentInputManager, baseActivity, topView, recyclerView,
                dynamicCommentInputParent, tvLike, edit, dynamicCommentInputSendParent, dynamicCommentInputLikeParent,
                sendBtn, tvLikeCount, imgLike, dynamicId, pos, showType, v, event);
    }
}
