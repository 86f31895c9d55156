/*
 * Shows the second-level replies under a comment on a dynamic post, one inflated row per list
 * entry. bindItem fills in the avatar, name, time, content and author badge, and attaches the tap,
 * long-press and avatar handlers. A tap on a row, or option 2 from the long-press
 * CommentDeleteDialog, opens the shared CommentInputManager with a reply hint. When the bar
 * reports 1, the text is posted through ApiRequests.commitComment2. On success the detail data is
 * reloaded and the keyboard is closed. closeCallback receives the bar's dismiss types, and release
 * resets the bar.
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
import app.ui.ext.ImageLoader;
import app.util.AppHelper;
import app.util.LogUtil;
import app.schedule.UserSession;

import java.util.List;

import zyxd.ycm.live.ui.activity.DynamicDetailPageData;
import zyxd.ycm.live.ui.view.CommentDeleteDialog;
import zyxd.ycm.live.utils.MFGT;

//首页动态的二级评论适配器
public class DynamicChildCommentAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private RecyclerView recyclerView;
    private View anchorView;
    private View headerView;
    /**
     * Called with 1 after a reply posts successfully, but only while a keyboard callback is
     * registered.
     */
    private CallbackInt replyCallback;
    /**
     * Receives 3 and then 4 before the input bar opens, and afterwards every type the bar passes
     * to its dismiss callback.
     */
    private CallbackInt closeCallback;
    /**
     * Entries are cast to DynamicDetailCommentSecondInfo. The list is the caller's own instance,
     * so the caller's changes appear on the next bind.
     */
    private List comments;
    private String dynamicId;
    private boolean allowReply;

    /**
     * One input bar serves every reply. Its input and dismiss callbacks are replaced each time
     * showReplyInput runs.
     */
    private final CommentInputManager inputBar = new CommentInputManager();

    public DynamicChildCommentAdapter(Activity activity,
                                      RecyclerView recyclerView,
                                      View anchorView,
                                      View headerView,
                                      List comments,
                                      String dynamicId,
                                      CallbackInt replyCallback,
                                      boolean allowReply,
                                      CallbackInt closeCallback) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.anchorView = anchorView;
        this.headerView = headerView;
        this.comments = comments;
        this.dynamicId = dynamicId;
        this.replyCallback = replyCallback;
        this.allowReply = allowReply;
        this.closeCallback = closeCallback;
    }

    private void showReplyInput(DynamicDetailCommentSecondInfo item) {
        if (item == null) {
            return;
        }
        // The owner is told 3 and then 4, in that order, before the bar is shown.
        if (closeCallback != null) {
            closeCallback.onBack(3);
            closeCallback.onBack(4);
        }
        String hint = "回复 " + item.getD() + ":";
        // Worked example at density 3 with a 24 px status bar and a 100 px header: 24 + 162 + 200
        // gives a top margin of 386 px.
        int marginTop = AppHelper.getStatusBarHeight() + AppHelper.dpToPxFromApp(54.0F) + headerView.getHeight() * 2;
        // The second argument is null and anchorView goes in the fourth. item.getB() is the same
        // value sendReply later puts into the DynamicCommentRequest.
        inputBar.showCommentInput(
                activity,
                null,
                recyclerView,
                anchorView,
                marginTop,
                0,
                hint,
                dynamicId,
                item.getB(),
                true,
                5
        );
        // The callbacks are set after the bar is shown and capture this item. A later result
        // therefore applies to the most recently opened item.
        inputBar.setInputCallback((text, selectPosition) -> onInputResult(item, text, selectPosition));
        inputBar.setDismissCallback(this::onInputBack);
    }

    private void bindSubLayoutClick(ChildCommentViewHolder holder, DynamicDetailCommentSecondInfo item) {
        holder.findView(R.id.subCommonLayout).setOnClickListener(clickView -> onReplyClick(item, clickView));
    }

    private void bindUserIcon(ChildCommentViewHolder holder, DynamicDetailCommentSecondInfo item) {
        ImageView iconView = (ImageView) holder.findView(R.id.dynamicDetailCommentReplyUserIcon);
        ImageLoader.loadAvatar(
                iconView,
                item.getG(),
                UserSession.isCurrentUser(item.getA()),
                8F,
                0,
                true
        );
        iconView.setOnClickListener(clickView -> onUserIconClick(item, clickView));
    }

    private void onReplyClick(DynamicDetailCommentSecondInfo item, View clickView) {
        showReplyInput(item);
    }

    private void onInputResult(DynamicDetailCommentSecondInfo item, String text, int selectPosition) {
        // Only selectPosition 1 sends the text; every other value is ignored.
        if (selectPosition == 1) {
            sendReply(item, text);
        }
    }

    private void onInputBack(int type) {
        if (closeCallback != null) {
            closeCallback.onBack(type);
        }
    }

    private void onUserIconClick(DynamicDetailCommentSecondInfo item, View clickView) {
        // Tapping an avatar whose getH equals the cached user id does nothing. Otherwise the
        // profile for getA opens, but only while the activity is still valid.
        if (item.getH() == AppHelper.getCachedUserId()) {
            return;
        }
        if (!AppHelper.isActivityInvalid(activity)) {
            MFGT.INSTANCE.gotoUserInfoActivity(activity, item.getA());
        }
    }

    private void onReplyMenuResult(DynamicDetailCommentSecondInfo item, int position) {
        // Only menu result 2 opens the reply input; other results do nothing here.
        if (position == 2) {
            showReplyInput(item);
        }
    }

    private boolean onLongClick(DynamicDetailCommentSecondInfo item, View clickView) {
        // The dynamic id comes from DynamicDetailPageData, not from this adapter's dynamicId
        // field. allowReply is forwarded unchanged, and the sixth argument is fixed at false.
        new CommentDeleteDialog().show(
                activity,
                DynamicDetailPageData.getInstance().getDynamicId(),
                item.getB(),
                item.isSelfComment(),
                allowReply,
                false,
                position -> onReplyMenuResult(item, position)
        );
        // Returning true consumes the long press, so the row's click listener does not also open
        // the input.
        return true;
    }

    private void bindAuthor(ChildCommentViewHolder holder, DynamicDetailCommentSecondInfo item) {
        //默认隐藏作者的标签
        TextView authorView = (TextView) holder.findView(R.id.dynamicDetailCommentReplyAuthor);
        // Rows are recycled, so without this reset a badge from an earlier item would stay
        // visible.
        authorView.setVisibility(View.GONE);
        //再判断是不是动态的作者，是的话，则显示作者标签
        LogUtil.log("当前数据的用户id:" + item.getA() + "_" + DynamicDetailPageData.getInstance().getUserId());
        // Requires DynamicDetailPageData to already hold a user id, because the boxed value is
        // unboxed with longValue.
        if (item.getA() == DynamicDetailPageData.getInstance().getUserId().longValue()) {
            authorView.setVisibility(View.VISIBLE);
        }
    }

    private void bindContent(ChildCommentViewHolder holder, DynamicDetailCommentSecondInfo item) {
        String content = item.getC();
        //设置评论内容
        String targetUserName = item.getF();
        TextView contentView = (TextView) holder.findView(R.id.dynamicDetailCommentReply2Content);
        // With a target name Bob and content hi, the view shows 回复 Bob：hi and only "Bob：" is
        // tinted #8E8E93. Without a target name, the plain content is shown.
        if (!TextUtils.isEmpty(targetUserName)) {
            targetUserName = targetUserName + "：";
            String targetUserNameText = "回复 " + targetUserName;
            targetUserNameText = targetUserNameText + content;
            contentView.setText(targetUserNameText);
            //高亮评论的用户名称
            AppHelper.setHighlightText(contentView, targetUserNameText, targetUserName, "#8E8E93");
        } else {
            contentView.setText(content);
        }
    }

    private void bindLongClick(ChildCommentViewHolder holder, DynamicDetailCommentSecondInfo item) {
        //绑定长按的点击事件
        holder.findView(R.id.subCommonLayout)
                .setOnLongClickListener(clickView -> onLongClick(item, clickView));
    }

    /**
     * The request is sent as the cached user, together with this adapter's dynamicId and the
     * replied item's getB.
     */
    private void sendReply(DynamicDetailCommentSecondInfo item, String text) {
        ApiRequests.commitComment2(
                new DynamicCommentRequest(AppHelper.getCachedUserId(), dynamicId, item.getB(), text),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data, String errMsg, int code, int actionCode) {
                        super.onSuccess(data, errMsg, code, actionCode);
                        LogUtil.log("评论提交成功");
                        //调用刷新接口
                        DynamicDetailPageData.getInstance().load(AppHelper.getCachedUserId(), dynamicId);
                        // Hiding the keyboard and notifying replyCallback both depend on a
                        // registered keyboard callback. Clearing that callback means a second
                        // success will not repeat them.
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
        // A null list counts as empty, so bindItem is never reached through the RecyclerView.
        if (comments != null) {
            LogUtil.log("当前的二级评论信息 size:" + comments.size());
            return comments.size();
        }
        return 0;
    }

    @Override
    public ChildCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ydd_dynamic_detail_comment_item_child, parent, false);
        return new ChildCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChildCommentViewHolder) holder, position);
    }

    public void bindItem(ChildCommentViewHolder holder, int position) {
        // Assumes every entry is a DynamicDetailCommentSecondInfo; any other type throws
        // ClassCastException.
        DynamicDetailCommentSecondInfo secondInfo = (DynamicDetailCommentSecondInfo) comments.get(position);
        bindUserIcon(holder, secondInfo);
        TextView nameView = (TextView) holder.findView(R.id.dynamicDetailCommentReplyUserName);
        nameView.setText(secondInfo.getD());
        TextView timeView = (TextView) holder.findView(R.id.dynamicDetailCommentReplyTime);
        timeView.setText(secondInfo.getE());
        bindContent(holder, secondInfo);
        LogUtil.log("当前的二级评论信息,内容：" + secondInfo.getC());
        bindAuthor(holder, secondInfo);
        // Listeners are rebound on every bind so that a recycled row acts on its current item.
        bindSubLayoutClick(holder, secondInfo);
        bindLongClick(holder, secondInfo);
    }

    public void release() {
        // Clears the state the shared input bar kept across replies.
        inputBar.reset();
    }

    /**
     * Keeps the row's root view and looks up each child by id on every findView call, without
     * caching the result.
     */
    public static class ChildCommentViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        public ChildCommentViewHolder(View v) {
            super(v);
            rootView = v;
        }

        public View findView(int id) {
            return rootView.findViewById(id);
        }
    }
}
