package zyxd.ycm.live.ui.view;

import android.app.Activity;

import com.jaltavel.baselibrary.bean.CommentDeleteReq;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.dialog.DialogHelper2;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;

import zyxd.ycm.live.ui.activity.DynamicDetailPageData;

/**
 * Asks once more before a comment is deleted from the comment sheet of a comment's detail
 * (CommentDeleteDialog with local delete). Confirming sends the delete; cancelling only closes the
 * dialog and the caller hears nothing.
 */
public class CommentDeleteConfirmDialog {

    /**
     * On success the detail page of the dynamic is reloaded and intCallback gets 1; on failure the
     * error is shown and the detail page reloaded, as the sheet's own delete does.
     */
    public void show(Activity activity, String dynamicId, String commentId, CallbackInt intCallback) {
        DialogHelper2.getInstance().showConfirmDialog(activity, "确定删除这条评论吗？", tag -> {
            if (tag != 1) return;
            long userId = DynamicDetailPageData.getInstance().getUserId();
            ApiRequests.deleteComment2(new CommentDeleteReq(AppHelper.getCachedUserId(), commentId), new ApiCallback() {
                @Override
                public void onFail(String error, int code, int type) {
                    super.onFail(error, code, type);
                    ErrorToast.showError(error);
                    LogUtil.log("删除评论：" + error);
                    DynamicDetailPageData.getInstance().load(userId, dynamicId);
                }

                @Override
                public void onSuccess(Object data, String msg, int code, int type) {
                    super.onSuccess(data, msg, code, type);
                    LogUtil.log("删除评论：成功" + msg);
                    ErrorToast.showError("删除成功");
                    DynamicDetailPageData.getInstance().load(userId, dynamicId);
                    if (intCallback != null) {
                        intCallback.onBack(1);
                    }
                }
            });
        });
    }
}
