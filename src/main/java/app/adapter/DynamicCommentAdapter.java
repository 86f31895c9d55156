/*
 * Drives a RecyclerView for a post's detail page with three kinds of row. Position 0 hosts a
 * nested DynamicTabAdapter for the post itself, each middle position shows one comment with a
 * preview of its replies, and the last position is an empty spacer whose height this adapter
 * changes. Taps and long presses on a comment open a reply input through CommentInputManager, a
 * submitted reply goes out with ApiRequests.commitComment2, and DynamicDetailPageData then
 * reloads. A reply-count label opens a CommentDetailDialog backed by popupList, and later binds
 * refill that list while the dialog stays open. dynamicList must hold a PersonaDynamicRespond at
 * index 0, because the reply, dialog and child-list paths all read its getA() value.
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
import com.jaltavel.baselibrary.bean.DynamicDetailCommentInfo;
import com.jaltavel.baselibrary.bean.DynamicDetailCommentSecondInfo;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.callback.Callback;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.cache.SoftKeyboardManager;
import app.chat.CommentInputManager;
import app.schedule.UserSession;
import app.ui.ext.ImageLoader;
import app.util.AppHelper;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zyxd.ycm.live.ui.activity.DynamicDetailPageData;
import zyxd.ycm.live.ui.view.CommentDeleteDialog;
import zyxd.ycm.live.ui.view.CommentDetailDialog;
import zyxd.ycm.live.utils.MFGT;

public class DynamicCommentAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private RecyclerView recyclerView;
    private List dynamicList;
    /**
     * Maximum number of replies shown inline under each comment; the rest can only be reached
     * through the reply dialog.
     */
    private int previewCount;
    private CallbackInt replyCallback;
    private CallbackInt backCallback;
    private final boolean replyEnabled;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: 0 for the
     * post row, 1 for comment rows, 2 for the trailing spacer.
     */
    private final int commentType = 1;
    private final int contentType = 0;
    private final int bottomType = 2;
    /**
     * Dialog listing all replies of one comment, or null when none is open; the dismiss callback
     * in showCommentPopup sets it back to null.
     */
    private CommentDetailDialog popupView;
    /**
     * Item view of the trailing spacer row, captured when that row is bound; setBottomHeight does
     * nothing until then.
     */
    private View bottomView;
    private List comments;
    /**
     * Reply list shared with the open CommentDetailDialog; rebinding a matching comment clears and
     * refills it in place so the dialog sees the new data.
     */
    private List popupList;
    private String popupCommentId;
    /**
     * Last total from getItemCount, kept so getItemViewType can find the final position; it is
     * only correct once getItemCount has run.
     */
    private int itemCount;
    private final CommentInputManager popupHelper;
    private DynamicTabAdapter contentAdapter;
    /**
     * Holds only the child adapter made by the most recent bindReplyList call, and that is the one
     * release() tears down.
     */
    DynamicChildCommentAdapter replyAdapter;

    public DynamicCommentAdapter(Activity activity, RecyclerView recyclerView, List list, List dynamicList, int previewCount, boolean replyEnabled, CallbackInt backCallback) {
        popupHelper = new CommentInputManager();

        this.activity = activity;
        this.recyclerView = recyclerView;
        this.comments = list;
        this.dynamicList = dynamicList;
        this.previewCount = previewCount;
        this.backCallback = backCallback;
        this.replyEnabled = replyEnabled;

    }

    /**
     * Resizes the trailing spacer row, and the cast requires the spacer's layout params to be
     * MarginLayoutParams. It is called with the screen height when a reply input opens and with 0
     * when the input closes.
     */
    private void setBottomHeight(int height) {
        if (bottomView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
        layoutParams.height = height;
        bottomView.setLayoutParams(layoutParams);
    }

    /**
     * Maps adapter positions to data. With three comments, position 0 binds the post, positions 1
     * to 3 bind comments at index 0 to 2, and position 4 gives index 3, which fails the size check
     * and is therefore taken as the spacer row.
     */
    public void bindViewHolder(final CommentViewHolder commentViewHolder, final int position) {
        LogUtil.log("CommentAdapter_onBindViewHolder");

        if (position == 0) {
            bindContentList(commentViewHolder);
        } else {
            final int index = position - 1;
            if (comments != null && index < comments.size()) {
                final DynamicDetailCommentInfo commentRespond = (DynamicDetailCommentInfo) comments.get(index);

                LogUtil.log("CommentAdapter_评论大小集合：" + comments.size());

                bindUserIcon(commentViewHolder, commentRespond);

                TextView commentTitle = (TextView) commentViewHolder.findChildView(R.id.dynamicDetailCommentUserName);
                TextView commentAuthorTag = (TextView) commentViewHolder.findChildView(R.id.dynamicDetailCommentTime);
                TextView commentContent = (TextView) commentViewHolder.findChildView(R.id.dynamicDetailCommentContent);

                commentTitle.setText(commentRespond.getD());
                commentAuthorTag.setText(commentRespond.getE());
                commentContent.setText(commentRespond.getC());

                TextView commentAllReply = (TextView) commentViewHolder.findChildView(R.id.dynamicDetailCommentReplyCount);
                // Hidden first so that a recycled row does not keep the label from an earlier
                // comment that had many replies.
                commentAllReply.setVisibility(View.GONE);

                List secondList = new ArrayList();
                List sonList = commentRespond.getF();
                int secondSize = sonList != null ? sonList.size() : 0;
                // Copies only the first previewCount replies for the inline list; with
                // previewCount 2 and five replies, two rows appear inline.
                if (secondSize > 0) {
                    // 移除超过数量的数据
                    for (int i = 0; i < secondSize; i++) {
                        if (i < previewCount) {
                            secondList.add((DynamicDetailCommentSecondInfo) sonList.get(i));
                        }
                    }
                }

                // 如果悬浮窗还在显示中，动态更新数据
                if (popupView != null && TextUtils.equals(commentRespond.getB(), popupView.getReplyTag())) {
                    // 清除列表，更新数据
                    if (popupList != null) {
                        popupList.clear();
                        if (sonList != null && sonList.size() > 0) {
                            LogUtil.log("刷新评论弹窗: 数据回调刷新");
                            popupList.addAll(sonList);
                        }
                        popupView.refreshCount(popupList.size());
                    }
                }

                // The label and the dialog only appear when replies exceed the preview; with five
                // replies and previewCount 2 the label reads 共5条回复 and a tap opens all five.
                if (secondSize > previewCount) {
                    commentAllReply.setVisibility(View.VISIBLE);
                    commentAllReply.setText("共" + secondSize + "条回复");

                    // Same in-place refresh, but matched against the id recorded in
                    // showCommentPopup instead of the dialog's tag.
                    if (popupView != null && TextUtils.equals(commentRespond.getB(), popupCommentId)) {
                        if (sonList != null) {
                            // 清除列表，更新数据
                            if (popupList != null) {
                                popupList.clear();
                                popupList.addAll(sonList);
                                popupView.refreshCount(popupList.size());
                            }
                        }
                    }

                    commentAllReply.setOnClickListener(view -> showCommentPopup(sonList, commentRespond, view));
                }

                bindAuthorTag(commentViewHolder, commentRespond);
                bindClick(commentViewHolder, commentRespond);
                bindReplyList(commentViewHolder, secondList);
                bindLongClick(commentViewHolder, commentRespond);
                LogUtil.log("当前的二级评论信息：" + sonList);
            } else {
                bottomView = commentViewHolder.itemView;
            }
        }
    }

    /**
     * Only one reply dialog exists at a time: any open one is reset and dropped before a new one
     * is shown. popupList is reused or created and filled with every reply, and the comment's
     * getB() value goes into popupCommentId so later binds can find this dialog.
     */
    private void showCommentPopup(List sonList, DynamicDetailCommentInfo commentRespond, View view) {
        if (popupView != null) {
            popupView.reset();
            popupView = null;
        }

        if (popupList == null) {
            popupList = new ArrayList();
        } else {
            popupList.clear();
        }

        if (sonList != null && sonList.size() > 0) {
            popupList.addAll(sonList);
        }
        popupCommentId = commentRespond.getB();

        // On dismissal the dialog and its list are cleared, which stops the refresh blocks in
        // bindViewHolder from updating a closed dialog.
        Callback cl = () -> {
            popupView = null;
            popupList.clear();
            popupList = null;
            LogUtil.log("刷新评论弹窗: 消失回调");
        };

        PersonaDynamicRespond personaDynamicRespond = (PersonaDynamicRespond) dynamicList.get(0);
        popupView = new CommentDetailDialog();
        popupView.show(activity, commentRespond, popupList, personaDynamicRespond.getA(), backCallback, replyEnabled, cl);
    }

    private void bindLongClick(final CommentViewHolder commentViewHolder, final DynamicDetailCommentInfo commentRespond) {
        View commentRoot = commentViewHolder.findChildView(R.id.dynamicDetailCommentClickParent);
        commentRoot.setOnLongClickListener(view -> onLongClick(commentRespond, commentViewHolder, view));
    }

    /**
     * Returns true so the long press is consumed and the row's click listener does not also fire.
     * The delete dialog reports its result through onReplyAction.
     */
    private boolean onLongClick(DynamicDetailCommentInfo commentRespond, CommentViewHolder commentViewHolder, View v) {
        CommentDeleteDialog c = new CommentDeleteDialog();
        c.show(activity,
                DynamicDetailPageData.getInstance().getDynamicId(),
                commentRespond.getB(),
                commentRespond.isSelfComment(),
                replyEnabled, true, result -> {
                    onReplyAction(commentViewHolder, commentRespond, result);
                });
        return true;
    }

    /**
     * Only result 2 does anything, opening the reply input for this comment; all other results are
     * ignored here.
     */
    private void onReplyAction(CommentViewHolder commentViewHolder, DynamicDetailCommentInfo commentRespond, int result) {
        if (result == 2) {
            // 显示回复
            showReplyPopup(commentViewHolder, commentRespond);
            return;
        }
    }

    /**
     * Receives results from the child reply lists: 4 stretches the spacer to screen height, and
     * any other value notifies backCallback with 1 and collapses the spacer to 0.
     */
    private void onContentAction(int result) {
        if (result == 4) {
            setBottomHeight(AppHelper.getScreenHeight(activity));
        } else {
            if (backCallback != null) {
                backCallback.onBack(1);
            }
            setBottomHeight(0);
        }
    }

    /**
     * item 点击
     */
    private void onItemClick(CommentViewHolder commentViewHolder, DynamicDetailCommentInfo commentRespond, View v) {
        showReplyPopup(commentViewHolder, commentRespond);
    }

    /**
     * Stretches the spacer so the list has room to scroll past the last comment, then opens the
     * input and registers two callbacks: text arriving with tag 1 is submitted as a reply, and
     * dismissal type 3 restores the spacer. The hint is 回复 followed by the commenter's getD()
     * value.
     */
    private void showReplyPopup(CommentViewHolder commentViewHolder, DynamicDetailCommentInfo commentRespond) {
        View v = commentViewHolder.findChildView(R.id.dynamicDetailCommentClickParent);
        setBottomHeight(AppHelper.getScreenHeight(activity));

        LogUtil.log("当前点击回复");
        PersonaDynamicRespond personaDynamicRespond = (PersonaDynamicRespond) dynamicList.get(0);

        View commentLine = commentViewHolder.findChildView(R.id.dynamicCommentDetailLine);

        String hintStr = "回复 " + commentRespond.getD() + ":";
        // Offset handed to the input helper: status bar height, plus 54dp in pixels, plus twice
        // the tapped row's height. With a 60px status bar, 162px for 54dp and a 200px row, the
        // result is 622px.
        int commentParentHeight = AppHelper.getStatusBarHeight() + AppHelper.dpToPxFromApp(54.0F) + v.getHeight() * 2;
        popupHelper.showCommentInput(activity, null, recyclerView, commentLine, commentParentHeight, 0,
                hintStr, personaDynamicRespond.getA(), commentRespond.getB(), true,
                5);

        popupHelper.setInputCallback((dat, tag) -> onPopupResult(commentRespond, personaDynamicRespond, dat, tag));

        popupHelper.setDismissCallback(this::onPopupAction);
    }

    private void onPopupResult(DynamicDetailCommentInfo commentRespond, PersonaDynamicRespond personaDynamicRespond, String dat, int tag) {
        LogUtil.log("当前点击回复：dat:" + dat);
        // Only tag 1 submits; any other tag from the input is ignored.
        if (tag == 1) {
            submitComment(commentRespond, personaDynamicRespond, dat);
        }
    }

    /**
     * Only type 3 notifies backCallback with 1 and collapses the spacer; any other dismissal type
     * leaves the spacer stretched.
     */
    private void onPopupAction(int type) {
        if (type == 3) {
            if (backCallback != null) {
                backCallback.onBack(1);
            }
            setBottomHeight(0);
        }
    }

    // 提交评论
    private void submitComment(DynamicDetailCommentInfo commentRespond, PersonaDynamicRespond personaDynamicRespond, String dat) {
        // The request carries the cached user id, the post's getA() value, the replied comment's
        // getB() value and the entered text.
        DynamicCommentRequest req = new DynamicCommentRequest(AppHelper.getCachedUserId(), personaDynamicRespond.getA(), commentRespond.getB(), dat);
        ApiRequests.commitComment2(req, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String errMsg, int errCode, int totalCount) {
                super.onSuccess(data, errMsg, errCode, totalCount);
                LogUtil.log("评论提交成功");
                // Success reloads the whole page's data rather than inserting the reply locally,
                // so the new reply appears only after that load updates the list.
                DynamicDetailPageData.getInstance().load(AppHelper.getCachedUserId(), personaDynamicRespond.getA());

                // Keyboard teardown and the back notification run only while a keyboard callback
                // is still registered; clearing it afterwards keeps a second success from
                // repeating them.
                if (SoftKeyboardManager.getKeyboardCallback() != null) {
                    SoftKeyboardManager.hideKeyboard(activity, null);
                    SoftKeyboardManager.setKeyboardCallback(null);
                    backCallback.onBack(1);
                }
            }
        });
    }

    /**
     * Hides the tag first so recycled rows reset, then shows it when the commenter's getA() value
     * equals the page's user id.
     */
    private void bindAuthorTag(CommentViewHolder commentViewHolder, DynamicDetailCommentInfo commentRespond) {
        TextView commentAuthorTag = (TextView) commentViewHolder.findChildView(R.id.dynamicDetailCommentUserNameAuthor);
        commentAuthorTag.setVisibility(View.GONE);
        if (commentRespond.getA() == DynamicDetailPageData.getInstance().getUserId()) {
            commentAuthorTag.setVisibility(View.VISIBLE);
        }
    }

    private void bindClick(final CommentViewHolder commentViewHolder, final DynamicDetailCommentInfo commentRespond) {
        View commentRoot = commentViewHolder.findChildView(R.id.dynamicDetailCommentClickParent);
        commentRoot.setOnClickListener(view -> onItemClick(commentViewHolder, commentRespond, view));
    }

    /**
     * A null or empty reply list just hides the nested list. Otherwise every bind builds a new
     * child adapter, and all of them share one lazily made replyCallback that passes child results
     * to onContentAction.
     */
    private void bindReplyList(final CommentViewHolder commentViewHolder, List list) {
        RecyclerView replyRecycler = (RecyclerView) commentViewHolder.findChildView(R.id.dynamicDetailCommentReplayRecycle);
        if (list == null || list.size() == 0) {
            replyRecycler.setVisibility(View.GONE);
        } else {
            if (replyCallback == null) {
                replyCallback = result -> {
                    onContentAction(result);
                };
            }
            replyRecycler.setVisibility(View.VISIBLE);

            PersonaDynamicRespond personaDynamicRespond = (PersonaDynamicRespond) dynamicList.get(0);

            View topLine = commentViewHolder.findChildView(R.id.dynamicCommentDetailLine);

            View parent = commentViewHolder.findChildView(R.id.dynamicDetailCommentClickParent);

            replyRecycler.setVisibility(View.VISIBLE);
            replyAdapter = new DynamicChildCommentAdapter(activity,
                    recyclerView, topLine, parent, list, personaDynamicRespond.getA(), backCallback, replyEnabled, replyCallback);

            AppHelper.setupRecyclerView(activity, replyRecycler);
            replyRecycler.setNestedScrollingEnabled(false);
            replyRecycler.setAdapter(replyAdapter);
            replyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the post list only once; later binds of position 0 return early and keep the first
     * DynamicTabAdapter, which refreshContent updates instead.
     */
    private void bindContentList(CommentViewHolder commentViewHolder) {
        if (contentAdapter != null) {
            return;
        }
        RecyclerView contentRecycler = (RecyclerView) commentViewHolder.findChildView(R.id.dynamicDetailContentRecycle);
        contentAdapter = new DynamicTabAdapter(activity, commentViewHolder.itemView,
                contentRecycler, dynamicList, 5);
        AppHelper.setupRecyclerView(activity, contentRecycler);
        contentRecycler.setNestedScrollingEnabled(false);
        contentRecycler.setAdapter(contentAdapter);
        contentAdapter.notifyDataSetChanged();
    }

    private void bindUserIcon(final CommentViewHolder commentViewHolder, final DynamicDetailCommentInfo commentRespond) {
        ImageView commentIcon = (ImageView) commentViewHolder.findChildView(R.id.dynamicDetailCommentUserIcon);
        ImageLoader.loadAvatar(commentIcon, commentRespond.getG(),
                UserSession.isCurrentUser(commentRespond.getA()),
                8.0f, 0, true);
        commentIcon.setOnClickListener(view -> onUserIconClick(commentRespond, view));
    }

    /**
     * Tapping an avatar opens that commenter's profile, looked up by getA(). Nothing happens when
     * getH() matches the cached user id or when the activity is no longer valid.
     */
    private void onUserIconClick(DynamicDetailCommentInfo commentRespond, View view) {
        if (commentRespond.getH() == AppHelper.getCachedUserId()) {
            // This is current user's comment
            return;
        }
        if (!AppHelper.isActivityInvalid(activity)) {
            MFGT.INSTANCE.gotoUserInfoActivity(activity, commentRespond.getA());
        }
    }

    /**
     * Inflates by the view type from getItemViewType: the post layout, the empty spacer layout, or
     * the comment layout for any other type.
     */
    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LogUtil.log("CommentAdapter_onCreateViewHolder");
        View view;
        if (i == contentType) {
            view = LayoutInflater.from(activity).inflate(R.layout.ydd_dynamic_detail_content_item, viewGroup, false);
        } else if (i == bottomType) {
            view = LayoutInflater.from(activity).inflate(R.layout.ydd_dynamic_tab_item_view_bottom_empty, viewGroup, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.ydd_dynamic_detail_comment_item_parent, viewGroup, false);
        }
        return new CommentViewHolder(view);
    }

    /**
     * Call this when the page closes: it resets the input helper, destroys the post adapter,
     * releases the latest reply adapter and drops any open reply dialog.
     */
    public void release() {
        popupHelper.reset();
        if (contentAdapter != null) {
            contentAdapter.onDestroyPage();
        }

        if (replyAdapter != null) {
            replyAdapter.release();
        }

        if (popupView != null) {
            popupView.reset();
            popupView = null;
        }
    }

    /**
     * Sets the post adapter's skip flag before notifying, so DynamicTabAdapter sees that flag
     * during this redraw. It does nothing before position 0 has been bound.
     */
    public void refreshContent() {
        if (contentAdapter != null) {
            contentAdapter.setSkipContentRefresh(true);
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the comments plus one post row and one spacer row, and also stores the total in
        // itemCount for getItemViewType; an empty comment list gives 2.
        return itemCount = comments.size() + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        LogUtil.log("CommentAdapter_getItemViewType");
        if (position == 0) {
            return contentType;
        }
        // 底部空布局
        if (position == itemCount - 1) {
            return bottomType;
        }
        return commentType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CommentViewHolder) viewHolder, i);
    }

    /**
     * Wraps an inflated row and looks up child views by id on every call instead of caching them,
     * so one holder type serves all three row layouts.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        private View itemView;

        public View findChildView(int childId) {
            return itemView.findViewById(childId);
        }

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
