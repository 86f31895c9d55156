/*
 * Shows a bottom sheet of comment actions (cancel, reply, delete) and reports the chosen outcome
 * through a CallbackInt. Reply reports code 2, 300 ms after the sheet is dismissed. Delete either
 * closes the sheet and passes the same ids and callback to CommentDeleteConfirmDialog, or sends
 * deleteComment2 itself. A successful request reports code 1. Both the success and failure
 * handlers reload DynamicDetailPageData for the dynamic id.
 */
package zyxd.ycm.live.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.CommentDeleteReq;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.schedule.RxTasks;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.ViewHelper;

import dialog.CommonDialog;

import kotlin.Unit;

import zyxd.ycm.live.ui.activity.DynamicDetailPageData;

public class CommentDeleteDialog {

    /**
     * Dismissal is skipped when the activity is null, destroyed or finishing, since its window may
     * already be gone. Any exception from dismiss is printed and swallowed.
     */
    final void dismissSafely(Activity activity, CommonDialog dialog) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onCancelClicked(Activity activity, CommonDialog dialog, View v) {
        dismissSafely(activity, dialog);
    }

    /**
     * Sends code 2 (reply) to the callback; the null return stands in for the Kotlin Unit that the
     * delayed-task lambda must yield.
     */
    private static Unit notifyCancel(CallbackInt intCallback) {
        intCallback.onBack(2);
        return null;
    }

    private void onReplyClicked(Activity activity, CommonDialog dialog, CallbackInt intCallback, View v) {
        dismissSafely(activity, dialog);
        if (intCallback != null) {
            // The callback fires 300 ms after dismissal, not at once. With a null callback, reply
            // only closes the sheet.
            RxTasks.INSTANCE.delayTask(300L, () -> notifyCancel(intCallback));
        }
    }

    public void show(Activity activity, final String dynamicId, String commentId, boolean isSelfComment, boolean canDelete, boolean useLocalDelete, final CallbackInt intCallback) {
        // If either id is null or empty, nothing is built or shown and the callback is never
        // invoked.
        if (!TextUtils.isEmpty(dynamicId) && !TextUtils.isEmpty(commentId)) {
            final CommonDialog dialog = new CommonDialog.DialogBuilder(activity).layout(R.layout.ydd_comment_delete_dialog_view).cancelable(false).fullWidth().outsideCancelable(true).withAnimation().build();
            dialog.findViewById(R.id.dialogCancel).setOnClickListener(view -> onCancelClicked(activity, dialog, view));
            View viewObj = dialog.findViewById(R.id.dialogReply);
            // Visibility rules: reply is hidden on the user's own comment, and delete shows for
            // the user's own comment or when canDelete is set. Example: isSelfComment=false,
            // canDelete=true shows both buttons.
            ViewHelper.INSTANCE.setVisible(viewObj, !isSelfComment);
            viewObj.setOnClickListener(view -> onReplyClicked(activity, dialog, intCallback, view));
            View viewObj2 = dialog.findViewById(R.id.dialogDelete);
            ViewHelper.INSTANCE.setVisible(viewObj2, isSelfComment || canDelete);
            // The listener keeps every argument, so the delete path needs no fields on this
            // object.
            viewObj2.setOnClickListener(new CommentDeleteClickListener(this, useLocalDelete, activity, dialog, dynamicId, commentId, intCallback));
            dialog.show();
        }
    }

    class CommentDeleteClickListener implements View.OnClickListener {
        final CommentDeleteDialog owner;
        final boolean useLocalDelete;
        final Activity activity;
        final CommonDialog dialog;
        final String dynamicId;
        final String commentId;
        final CallbackInt intCallback;

        CommentDeleteClickListener(CommentDeleteDialog owner, boolean useLocalDelete, Activity activity, CommonDialog dialog, String dynamicId, String commentId, CallbackInt intCallback) {
            this.owner = owner;
            this.useLocalDelete = useLocalDelete;
            this.activity = activity;
            this.dialog = dialog;
            this.dynamicId = dynamicId;
            this.commentId = commentId;
            this.intCallback = intCallback;
        }

        @Override
        public void onClick(View view) {
            long userId = DynamicDetailPageData.getInstance().getUserId();
            // A page user id of 0 stops the delete. The sheet stays open and the callback is not
            // called.
            if (userId == 0) {
                LogUtil.log("删除评论：userId=0");
                return;
            }
            // With local delete, the sheet closes and CommentDeleteConfirmDialog.show gets the same ids and
            // callback. No request is sent from here.
            if (useLocalDelete) {
                owner.dismissSafely(activity, dialog);
                new CommentDeleteConfirmDialog().show(activity, dynamicId, commentId, intCallback);
                return;
            }
            // The request carries AppHelper's cached user id. The page's userId is kept only for
            // the reload after the response.
            ApiRequests.deleteComment2(new CommentDeleteReq(AppHelper.getCachedUserId(), commentId), new DeleteCommentCallback(this, userId));
        }

        class DeleteCommentCallback extends ApiCallback {
            final CommentDeleteClickListener listener;
            final long userId;

            DeleteCommentCallback(CommentDeleteClickListener listener, long userId) {
                this.listener = listener;
                this.userId = userId;
            }

            @Override
            public void onFail(String error, int code, int subCode) {
                super.onFail(error, code, subCode);
                ErrorToast.showError(error);
                LogUtil.log("删除评论：" + error);
                DynamicDetailPageData.getInstance().load(userId, listener.dynamicId);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int subCode) {
                super.onSuccess(data, msg, code, subCode);
                LogUtil.log("删除评论：成功" + msg);
                ErrorToast.showError("删除成功");
                listener.owner.dismissSafely(listener.activity, listener.dialog);
                DynamicDetailPageData.getInstance().load(userId, listener.dynamicId);
                CallbackInt intCallback = listener.intCallback;
                if (intCallback != null) {
                    intCallback.onBack(1);
                }
            }
        }
    }
}
