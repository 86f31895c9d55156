/*
 * Shows a second-level reply list like DynamicChildCommentAdapter, but with its own row layout and
 * avatars loaded through ImageLoader2. A tap on a row, or option 2 in the long-press dialog, opens
 * the shared input bar. Option 1 removes the reply from the list and animates its row out. Input
 * result 1 posts the reply. Success reloads DynamicDetailPageData and closes the keyboard when a
 * keyboard callback is registered. There is no close callback, and no dismiss handler is set on
 * the bar.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.DynamicCommentRequest;
import com.jaltavel.baselibrary.bean.DynamicDetailCommentSecondInfo;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.cache.SoftKeyboardManager;
import app.chat.CommentInputManager;
import app.util.AppHelper;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.List;

import zyxd.ycm.live.ui.activity.DynamicDetailPageData;
import zyxd.ycm.live.ui.view.CommentDeleteDialog;
import zyxd.ycm.live.utils.MFGT;

// 动态里一级评论回复的二级评论
public class DynamicReplyAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private RecyclerView recyclerView;
    private View anchorView;
    private CallbackInt replyCallback;
    /**
     * The same list instance the caller passed in. A removal from the long-press menu therefore
     * also shrinks the caller's list.
     */
    private List replies;
    private String dynamicId;
    private boolean allowReply;
    /**
     * Shared by all rows. Each showReplyInput call replaces its input callback.
     */
    private final CommentInputManager inputBar = new CommentInputManager();

    public DynamicReplyAdapter(Activity activity,
                               RecyclerView recyclerView,
                               View anchorView,
                               List replies,
                               String dynamicId,
                               boolean allowReply,
                               CallbackInt replyCallback) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.anchorView = anchorView;
        this.replies = replies;
        this.dynamicId = dynamicId;
        this.replyCallback = replyCallback;
        this.allowReply = allowReply;
    }

    private void showReplyInput(DynamicDetailCommentSecondInfo item) {
        String hint = "回复 " + item.getD() + ":";
        // Compared with DynamicChildCommentAdapter, anchorView moves to the second argument and
        // the fourth is null. The margin is zero and the last argument is 6.
        inputBar.showCommentInput(
                activity,
                anchorView,
                recyclerView,
                null,
                0,
                0,
                hint,
                dynamicId,
                item.getB(),
                true,
                6
        );
        // Only the input callback is set, so dismiss types from the bar are not forwarded
        // anywhere.
        inputBar.setInputCallback((text, type) -> onInputResult(item, text, type));
    }

    private void bindReplyClick(ReplyViewHolder holder, DynamicDetailCommentSecondInfo item) {
        holder.findView(R.id.dynamicDetailCommentReply2Parent).setOnClickListener(clickView -> onReplyClick(item, clickView));
    }

    private void bindUserIcon(ReplyViewHolder holder, DynamicDetailCommentSecondInfo item) {
        ImageView iconView = (ImageView) holder.findView(R.id.dynamicDetailCommentReplyUserIcon);
        ImageLoader2.loadImage(iconView, item.getG());
        iconView.setOnClickListener(clickView -> onUserIconClick(item, clickView));
    }

    private void onReplyClick(DynamicDetailCommentSecondInfo item, View clickView) {
        showReplyInput(item);
    }

    private void onInputResult(DynamicDetailCommentSecondInfo item, String text, int selectPosition) {
        // Only result 1 posts the text; other results are dropped.
        if (selectPosition == 1) {
            sendReply(item, text);
        }
    }

    private void onUserIconClick(DynamicDetailCommentSecondInfo item, View clickView) {
        // Tapping the current user's own avatar does nothing. Other profiles open only while the
        // activity is valid.
        if (item.getH() == AppHelper.getCachedUserId()) {
            return;
        }
        if (!AppHelper.isActivityInvalid(activity)) {
            MFGT.INSTANCE.gotoUserInfoActivity(activity, item.getA());
        }
    }

    private void onReplyMenuResult(DynamicDetailCommentSecondInfo item, ReplyViewHolder holder, int position) {
        if (position == 2) {
            showReplyInput(item);
        } else if (position == 1) {
            if (replies != null) {
                replies.remove(item);
                notifyItemRemoved(holder.getAdapterPosition());
            }
        }
    }

    private boolean onReplyLongClick(DynamicDetailCommentSecondInfo item, ReplyViewHolder holder, View clickView) {
        new CommentDeleteDialog().show(
                activity,
                DynamicDetailPageData.getInstance().getDynamicId(),
                item.getB(),
                item.isSelfComment(),
                allowReply,
                false,
                position -> onReplyMenuResult(item, holder, position)
        );
        // Consumes the long press so the row's click listener does not also run.
        return true;
    }

    private void bindAuthorFlag(ReplyViewHolder holder, DynamicDetailCommentSecondInfo item) {
        TextView authorView = (TextView) holder.findView(R.id.dynamicDetailCommentReplyAuthor);
        // Reset to hidden first because a recycled row may still show an earlier author's badge.
        authorView.setVisibility(View.GONE);
        if (item.getA() == DynamicDetailPageData.getInstance().getUserId().longValue()) {
            authorView.setVisibility(View.VISIBLE);
        }
    }

    private void bindContent(ReplyViewHolder holder, DynamicDetailCommentSecondInfo item) {
        String content = item.getC();
        String targetUserName = item.getF();
        TextView contentView = (TextView) holder.findView(R.id.dynamicDetailCommentReply2Content);
        // With a target name, the shown text is 回复 name：content and only "name：" is tinted.
        // Otherwise only the content is shown.
        if (!TextUtils.isEmpty(targetUserName)) {
            targetUserName = targetUserName + "：";
            String targetUserNameText = "回复 " + targetUserName;
            targetUserNameText = targetUserNameText + content;
            contentView.setText(targetUserNameText);
            AppHelper.setHighlightText(contentView, targetUserNameText, targetUserName, "#8E8E93");
        } else {
            contentView.setText(content);
        }
    }

    private void bindLongClick(ReplyViewHolder holder, DynamicDetailCommentSecondInfo item) {
        holder.findView(R.id.dynamicDetailCommentReply2Parent).setOnLongClickListener(clickView -> onReplyLongClick(item, holder, clickView));
    }

    private void sendReply(DynamicDetailCommentSecondInfo item, String text) {
        // The request is sent as the cached user, with dynamicId and the replied item's getB.
        ApiRequests.commitComment2(
                new DynamicCommentRequest(AppHelper.getCachedUserId(), dynamicId, item.getB(), text),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data, String errMsg, int code, int actionCode) {
                        super.onSuccess(data, errMsg, code, actionCode);
                        LogUtil.log("评论提交成功");
                        //调用刷新接口
                        DynamicDetailPageData.getInstance().load(AppHelper.getCachedUserId(), dynamicId);
                        // The keyboard is hidden and replyCallback gets 1 only if a keyboard
                        // callback exists. Clearing it stops a repeat on a later success.
                        if (SoftKeyboardManager.getKeyboardCallback() != null) {
                            SoftKeyboardManager.hideKeyboard(activity, null);
                            SoftKeyboardManager.setKeyboardCallback(null);
                            replyCallback.onBack(1);
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bindItem never runs on it.
        if (replies != null) {
            LogUtil.log("当前的二级评论信息 size:" + replies.size());
            return replies.size();
        }
        return 0;
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ydd_dynamic_detail_comment_item_child2, parent, false);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
        bindItem(replyHolder, position);
    }

    public void bindItem(ReplyViewHolder holder, int position) {
        // Assumes every entry is a DynamicDetailCommentSecondInfo.
        DynamicDetailCommentSecondInfo replyInfo = (DynamicDetailCommentSecondInfo) replies.get(position);
        ImageView iconView = (ImageView) holder.findView(R.id.dynamicDetailCommentReplyUserIcon);
        ImageLoader2.loadImage(iconView, replyInfo.getG());
        TextView nameView = (TextView) holder.findView(R.id.dynamicDetailCommentReplyUserName);
        nameView.setText(replyInfo.getD());
        TextView timeView = (TextView) holder.findView(R.id.dynamicDetailCommentReplyTime);
        timeView.setText(replyInfo.getE());
        // Sets the avatar's click handler and loads the avatar image again.
        bindUserIcon(holder, replyInfo);
        bindAuthorFlag(holder, replyInfo);
        bindContent(holder, replyInfo);
        LogUtil.log("当前的二级评论信息,内容：" + replyInfo.getC());
        // Click and long-press listeners are rebound on each bind so a recycled row targets its
        // current item.
        bindReplyClick(holder, replyInfo);
        bindLongClick(holder, replyInfo);
    }

    public void release() {
        // Clears the state the shared input bar kept across replies.
        inputBar.reset();
    }

    /**
     * Looks up children by id on each findView call instead of caching them.
     */
    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        public ReplyViewHolder(View v) {
            super(v);
            rootView = v;
        }

        public View findView(int id) {
            return rootView.findViewById(id);
        }
    }
}
