/*
 * Shows a half-screen sheet for one comment with its list of replies, and lets the user reply to
 * it or open delete actions. Tapping the comment opens CommentInputManager with a "回复 name:" hint;
 * submitting text with action 1 posts it through commitComment2. Long-pressing opens
 * CommentDeleteDialog, whose result codes either reopen the reply input or close this sheet. The
 * countView, adapter and replyTag fields are filled by show and cleared by reset; onDismissed
 * clears countView and adapter. refreshCount therefore only has an effect between show and
 * dismissal.
 */
package zyxd.ycm.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.SoftKeyboardManager;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.DynamicCommentRequest;
import com.jaltavel.baselibrary.bean.DynamicDetailCommentInfo;
import com.jaltavel.baselibrary.callback.Callback;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppHelper;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.List;

import app.adapter.DynamicReplyAdapter;

import dialog.CommonDialog;

import app.chat.CommentInputManager;

import zyxd.ycm.live.ui.activity.DynamicDetailPageData;
import zyxd.ycm.live.utils.MFGT;

public class CommentDetailDialog {
    /**
     * Count label of the open sheet; null before show and after dismissal or reset, which turns
     * refreshCount's label update into a no-op.
     */
    private TextView countView;
    private DynamicReplyAdapter adapter;
    private final CommentInputManager commentInput = new CommentInputManager();
    /**
     * Tag given to show; passed to the input manager and used as the request tag and the reload
     * key after a reply is submitted.
     */
    private String replyTag;

    /**
     * Hides any open keyboard before showing the input, then sets the input callback so a
     * submitted reply returns through onReplyChosen.
     */
    private void showReplyInput(Activity activity, RecyclerView recyclerView, DynamicDetailCommentInfo commentInfo, View parent, CallbackInt intCallback) {
        SoftKeyboardManager.hideKeyboard(activity, null);
        LogUtil.log("评论弹框设置底部间距 点击评论");
        String hint = "回复 " + commentInfo.getD() + ":";
        commentInput.showCommentInput(activity, parent, recyclerView, null, 0, 0, hint, replyTag, commentInfo.getB(), true, 6);
        commentInput.setInputCallback((msg, type) -> onReplyChosen(activity, commentInfo, intCallback, msg, type));
    }

    private void bindContentClick(Activity activity, RecyclerView recyclerView, DynamicDetailCommentInfo commentInfo, View parent, String tag, CallbackInt intCallback) {
        parent.findViewById(R.id.dynamicDetailCommentClickParent).setOnClickListener(v -> onContentClicked(activity, recyclerView, commentInfo, parent, intCallback, v));
    }

    private void bindUserIcon(Activity activity, View parent, DynamicDetailCommentInfo commentInfo) {
        ImageView iconView = parent.findViewById(R.id.dynamicDetailCommentUserIcon);
        ImageLoader2.loadImage(iconView, commentInfo.getG());
        iconView.setOnClickListener(v -> onUserIconClicked(commentInfo, activity, v));
    }

    private void onContentClicked(Activity activity, RecyclerView recyclerView, DynamicDetailCommentInfo commentInfo, View parent, CallbackInt intCallback, View v) {
        showReplyInput(activity, recyclerView, commentInfo, parent, intCallback);
    }

    /**
     * Only action 1 submits the text; any other action is just logged.
     */
    private void onReplyChosen(Activity activity, DynamicDetailCommentInfo commentInfo, CallbackInt intCallback, String inputText, int action) {
        LogUtil.log("当前点击回复：dat:" + inputText);
        if (action == 1) {
            submitComment(activity, commentInfo, replyTag, inputText, intCallback);
        }
    }

    /**
     * Taps on the current user's own comment do nothing (getH matched against the cached user id);
     * otherwise the profile opens with getA, if the activity is still valid.
     */
    private static void onUserIconClicked(DynamicDetailCommentInfo commentInfo, Activity activity, View v) {
        if (commentInfo.getH() == AppHelper.getCachedUserId()) {
            return;
        }
        if (!AppHelper.isActivityInvalid(activity)) {
            MFGT.INSTANCE.gotoUserInfoActivity(activity, commentInfo.getA());
        }
    }

    /**
     * Handles codes from CommentDeleteDialog: 2 (reply chosen) reopens the reply input, and any
     * other code, such as 1 after a delete, dismisses this sheet and calls reset.
     */
    private void onInputResult(Activity activity, RecyclerView recyclerView, DynamicDetailCommentInfo commentInfo, View parent, CallbackInt intCallback, Dialog dialog, int action) {
        if (action == 2) {
            showReplyInput(activity, recyclerView, commentInfo, parent, intCallback);
        } else {
            dialog.dismiss();
            reset();
        }
    }

    /**
     * Local delete is always requested here, so the delete button opens the confirm dialog.
     * Returning true consumes the long press so no normal click follows it.
     */
    private boolean onLongClicked(Activity activity, DynamicDetailCommentInfo commentInfo, boolean canDelete, RecyclerView recyclerView, View parent, CallbackInt intCallback, Dialog dialog, View v) {
        CommentDeleteDialog deleteDialog = new CommentDeleteDialog();
        String dynamicId = DynamicDetailPageData.getInstance().getDynamicId();
        deleteDialog.show(activity, dynamicId, commentInfo.getB(), commentInfo.isSelfComment(), canDelete, true, action -> onInputResult(activity, recyclerView, commentInfo, parent, intCallback, dialog, action));
        return true;
    }

    /**
     * Clears only the view references; adapter.release runs in reset, not here. The caller's
     * callback runs last.
     */
    private void onDismissed(Callback callback, DialogInterface dialogInterface) {
        countView = null;
        adapter = null;
        if (callback != null) {
            callback.callback();
        }
    }

    private void bindLongClick(Activity activity, RecyclerView recyclerView, View parent, Dialog dialog, DynamicDetailCommentInfo commentInfo, boolean canDelete, CallbackInt intCallback) {
        parent.findViewById(R.id.dynamicDetailCommentClickParent).setOnLongClickListener(view -> onLongClicked(activity, commentInfo, canDelete, recyclerView, parent, intCallback, dialog, view));
    }

    /**
     * The request holds the cached user id, the tag, the comment's getB id and the text. There is
     * no onFail override, so failures get only ApiCallback's default handling.
     */
    private void submitComment(Activity activity, DynamicDetailCommentInfo commentInfo, String tag, String content, CallbackInt intCallback) {
        DynamicCommentRequest request = new DynamicCommentRequest(AppHelper.getCachedUserId(), tag, commentInfo.getB(), content);
        ApiRequests.commitComment2(request, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int subcode) {
                super.onSuccess(data, msg, code, subcode);
                LogUtil.log("评论提交成功");
                DynamicDetailPageData instance = DynamicDetailPageData.getInstance();
                // The reload key is the cached user id with the reply tag, whatever the local
                // names say.
                long cachedServerTime = AppHelper.getCachedUserId();
                String commentTag = tag;
                instance.load(cachedServerTime, commentTag);
                // The keyboard is hidden, its callback cleared and code 1 reported only while a
                // keyboard callback is registered.
                if (SoftKeyboardManager.getKeyboardCallback() != null) {
                    SoftKeyboardManager.hideKeyboard(activity, null);
                    SoftKeyboardManager.setKeyboardCallback(null);
                    intCallback.onBack(1);
                }
            }
        });
    }

    public String getReplyTag() {
        return replyTag;
    }

    /**
     * Releases the adapter and resets the input manager before dropping the references, so a later
     * show starts from empty state.
     */
    public void reset() {
        DynamicReplyAdapter dynamicReplyAdapter = adapter;
        if (dynamicReplyAdapter != null) {
            dynamicReplyAdapter.release();
        }
        commentInput.reset();
        adapter = null;
        countView = null;
        replyTag = null;
    }

    /**
     * Returns without a dialog or any callback when commentInfo is null or the reply list is null
     * or empty.
     */
    public void show(Activity activity, DynamicDetailCommentInfo commentInfo, List list, String replyTag, CallbackInt intCallback, boolean canDelete, Callback callback) {
        if (commentInfo == null) {
            return;
        }

        if (list == null || list.size() == 0) {
            return;
        }
        int size = list.size();
        this.replyTag = replyTag;
        final Dialog commentDialog = new CommonDialog.DialogBuilder(activity).layout(R.layout.ydd_comment_detail_dialog_view).cancelable(true).fullWidth().outsideCancelable(true).withAnimation().build();
        View parent = commentDialog.findViewById(R.id.commentDialogParent);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
        // Height is half the screen height (integer division) plus the status bar height. For
        // example, a 2340 px screen with an 80 px status bar gives 1170 + 80 = 1250 px; the double
        // cast and + 0.0 do not change the value.
        layoutParams.height = ((int) (((double) (AppHelper.getScreenHeight(activity) / 2)) + 0.0d)) + AppHelper.getStatusBarHeight();
        parent.setLayoutParams(layoutParams);
        this.countView = commentDialog.findViewById(R.id.commentDialogCount);
        TextView userNameView = commentDialog.findViewById(R.id.dynamicDetailCommentUserName);
        TextView timeView = commentDialog.findViewById(R.id.dynamicDetailCommentTime);
        TextView contentView = commentDialog.findViewById(R.id.dynamicDetailCommentContent);
        // The label starts from the list size at show time; refreshCount rewrites it later with a
        // size the caller supplies.
        this.countView.setText("全部回复（" + size + ")");
        userNameView.setText(commentInfo.getD());
        contentView.setText(commentInfo.getC());
        timeView.setText(commentInfo.getE());
        bindUserIcon(activity, parent, commentInfo);
        RecyclerView recyclerView = commentDialog.findViewById(R.id.commentDialogRecycleView);
        // The adapter gets the same list object, so refreshCount's notifyDataSetChanged shows any
        // changes made to that list.
        this.adapter = new DynamicReplyAdapter(activity, recyclerView, parent, list, replyTag, canDelete, intCallback);
        AppHelper.setupRecyclerView(activity, recyclerView);
        // Nested scrolling is turned off for the reply list inside the fixed-height sheet.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        bindContentClick(activity, recyclerView, commentInfo, parent, replyTag, intCallback);
        bindLongClick(activity, recyclerView, parent, commentDialog, commentInfo, canDelete, intCallback);
        commentDialog.show();
        // The dismiss listener is attached after show; dismissing through onInputResult runs both
        // reset and onDismissed.
        commentDialog.setOnDismissListener(dialogInterface -> onDismissed(callback, dialogInterface));
    }

    /**
     * The size argument only changes the label; the rows come from the adapter's list.
     */
    public void refreshCount(int size) {
        LogUtil.log("刷新评论弹窗 size:" + size);
        if (this.adapter != null) {
            LogUtil.log("刷新评论弹窗");
            this.adapter.notifyDataSetChanged();
        }
        TextView textView = this.countView;
        if (textView != null) {
            textView.setText("全部回复(" + size + ")");
        }
    }
}
