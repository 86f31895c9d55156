/*
 * Builds and shows the settings sheet for a one-to-one chat from an ImPageInfo and a user id.
 * showMenu inflates a CommonDialog, runs one bind method per row to set its label from current
 * state and attach a click handler, then forces the pin, profile, like and hide rows visible and
 * shows the sheet. Handlers navigate, post an EventBus event or call ApiRequests. Success
 * callbacks update the shared ImPageInfo and AppConstants fields, some rebind their row, and they
 * dismiss through DialogManager. Blacklist and remark target AppConstants.chatUserIdStr, while the
 * other rows use the userId argument.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.cache.DialogManager;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserConfig;

import com.tencent.imsdk.conversation.ConversationAppHelper;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.CancelFollow;
import com.jaltavel.baselibrary.bean.Follow;
import com.jaltavel.baselibrary.bean.HideRequest;
import com.jaltavel.baselibrary.bean.ImPageInfo;

import org.greenrobot.eventbus.EventBus;

import event.ChatListRefreshEvent;
import event.PinnedChangeEvent;

import java.util.ArrayList;
import java.util.List;

import dialog.CommonDialog;

import app.chat.family.ChatLauncher;

import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DialogHelper;
import zyxd.ycm.live.utils.LiveRoomListener;
import zyxd.ycm.live.utils.MFGT;

/**
 * IM私聊设置弹窗
 */
public abstract class ChatMenu {

    /**
     * Returns silently when activity or impageInfo is null, so no sheet appears. A userId of zero
     * leaves the pin row unbound. A negative userId also leaves the profile, like and hide rows
     * unbound.
     */
    public static void showMenu(final Activity activity, final ImPageInfo impageInfo, final long userId) {
        if (activity == null || impageInfo == null) {
            return;
        }
        final CommonDialog commonDialog = new CommonDialog.DialogBuilder(activity)
                .layout(R.layout.ydd_dialog_report)
                .cancelable(true)
                .setFullWidth()
                .setNoTitle()
                .canceledOnTouchOutside(true)
                .build();

        // Binding runs before show so the rows have their labels and listeners. Each bind reads
        // impageInfo at this moment, so a later change to it reaches a row only if that row is
        // explicitly rebound.
        bindCancelButton(commonDialog);
        bindRemarkButton(activity, commonDialog, impageInfo);
        bindReportButton(activity, commonDialog, impageInfo);
        bindBlacklistButton(activity, commonDialog, impageInfo);
        bindPersonalButton(activity, commonDialog, userId);
        bindPinButton(activity, commonDialog, userId);
        bindLikeButton(activity, commonDialog, impageInfo, userId);
        bindHideButton(activity, commonDialog, impageInfo, userId);

        // 默认显示全部条目
        View topLayoutSection = commonDialog.findView(R.id.topLayout);
        // Visibility is set after binding whether or not a bind method returned early, so a row
        // can be visible without a click handler.
        topLayoutSection.setVisibility(View.VISIBLE);
        commonDialog.findView(R.id.btn_personal).setVisibility(View.VISIBLE);
        commonDialog.findView(R.id.btn_like).setVisibility(View.VISIBLE);
        commonDialog.findView(R.id.btn_hide).setVisibility(View.VISIBLE);

        commonDialog.show();
    }

    private static void bindCancelButton(final CommonDialog dialog) {
        RelativeLayout cancelButton = dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> onCancelClick(dialog, v));
    }

    private static void bindBlacklistButton(final Activity activity, final CommonDialog dialog, final ImPageInfo impageInfo) {
        // The label follows getQ(): true shows the remove-from-blacklist text, false shows the add
        // text.
        String blacklistText = impageInfo.getQ() ? "解除黑名单" : "加入黑名单";
        TextView blacklistState = dialog.findView(R.id.tv_black_status);
        blacklistState.setText(blacklistText);
        RelativeLayout blacklistButton = dialog.findView(R.id.btn_blacklist);
        blacklistButton.setOnClickListener(v -> onBlacklistClick(impageInfo, activity, dialog, v));
    }

    /**
     * Dismissal goes through DialogManager and is wrapped so that an exception from it is printed
     * instead of thrown.
     */
    private static void onCancelClick(CommonDialog dialog, View v) {
        try {
            DialogManager.getInstance().dismissDialog(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When getQ() is true the request is sent at once with no confirmation; otherwise a
     * confirmation dialog asks first. Either way the sheet is dismissed right after, so the
     * confirmation and the request callback outlive it.
     */
    private static void onBlacklistClick(ImPageInfo impageInfo, Activity activity, CommonDialog dialog, View v) {
        if (impageInfo.getQ()) {
            toggleBlacklist(activity, dialog, impageInfo);
        } else {
            showBlacklistConfirm(activity, dialog, impageInfo);
        }
        DialogManager.getInstance().dismissDialog(dialog);
    }

    private static void showBlacklistConfirm(final Activity activity, final CommonDialog dialog, final ImPageInfo impageInfo) {
        DialogHelper dialogHelper = new DialogHelper();
        // Only exitLiveRoom sends the request; openLiveRed does nothing, so that path closes the
        // confirmation without a call.
        dialogHelper.showCloseDialog(activity, "拉黑后ta将无法给你发消息 确认把ta拉黑吗？"
                , "取消", "确定", new LiveRoomListener() {
                    @Override
                    public void exitLiveRoom() {
                        toggleBlacklist(activity, dialog, impageInfo);
                    }

                    @Override
                    public void openLiveRed() {

                    }
                });
    }

    private static void toggleBlacklist(final Activity activity, final CommonDialog dialog, final ImPageInfo impageInfo) {
        // The same call serves both directions. The target id is AppConstants.chatUserIdStr parsed
        // with parseLongSafely, not showMenu's userId. On failure only the base class runs, so
        // getQ() and blacklistFlag stay as they were.
        ApiRequests.addToBlacklist(activity, AppHelper.getCachedUserId(), AppHelper.parseLongSafely(AppConstants.chatUserIdStr), null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                // getQ() is flipped from its value at response time. True becomes false with the
                // removal toast and tracking event, and false becomes true with the add toast and
                // event.
                if (impageInfo.getQ()) {
                    impageInfo.setQ(false); // 切换拉黑状态
                    ErrorToast.showError("已解除黑名单");
                    AppUtil.trackEvent(activity, "click_RemoveBlacklist_InMsgPage");
                } else {
                    impageInfo.setQ(true);
                    ErrorToast.showError("已成功加入黑名单");
                    AppUtil.trackEvent(activity, "click_AddToBlacklist_InMsgPage");
                }
                // blacklistFlag toggles on each success independently of getQ(). A value of 1
                // becomes 0, and any other value, for example an initial 0, becomes 1.
                if (AppConstants.blacklistFlag == 1) {
                    AppConstants.blacklistFlag = 0;
                } else {
                    AppConstants.blacklistFlag = 1;
                }
            }
        });
    }

    private static void bindPinButton(final Activity activity, final CommonDialog dialog, final long userId) {
        // Unlike the profile, like and hide rows, a userId of 0 also skips binding here, leaving
        // the pin row with the layout's text and no handler.
        if (activity == null || userId <= 0) {
            return;
        }
        String pinnedText = ConversationAppHelper.checkPinnedStatus(userId) ? "取消置顶" : "置顶消息";
        dialog.setText(R.id.pinnedTv, pinnedText);
        // The handler goes on topLayout, the whole section, rather than on the pinnedTv label.
        dialog.setOnClick(R.id.topLayout, v -> togglePinned(userId, dialog, v));
    }


    private static void bindRemarkButton(final Activity activity, final CommonDialog dialog, final ImPageInfo impageInfo) {
        RelativeLayout remarkButton = dialog.findView(R.id.btn_remark);
        remarkButton.setOnClickListener(v -> onRemarkClick(dialog, activity, impageInfo, v));
    }

    private static void onRemarkClick(CommonDialog dialog, final Activity activity, final ImPageInfo impageInfo, View v) {
        // The sheet is dismissed before the remark lookup starts, so gotoRemarkPage runs after it
        // is gone.
        DialogManager.getInstance().dismissDialog(dialog);
        // The remark target comes from chatUserIdStr, not from the userId parameter.
        final long userId = AppHelper.parseLongSafely(AppConstants.chatUserIdStr); // 被备注用户ID
        AppUtil.trackEvent(activity, "click_RemarkNickname_InMsgPage");
        ChatLauncher.getFriendRemark(userId, impageInfo.getTName(), remark -> gotoRemarkPage(activity, impageInfo, remark));
    }

    private static void gotoRemarkPage(Activity activity, ImPageInfo impageInfo, String remark) {
        // A null or empty remark becomes an empty string, so the remark page always receives a
        // non-null value.
        String remarkName = TextUtils.isEmpty(remark) ? "" : remark;
        // The page receives chatUserIdStr as the raw string, not the parsed id used for the
        // lookup.
        MFGT.INSTANCE.gotoRemarkActivity(activity, AppConstants.chatUserIdStr, impageInfo.getTName(), remarkName, "0");
    }

    private static void bindReportButton(final Activity activity, final CommonDialog dialog, final ImPageInfo impageInfo) {
        RelativeLayout reportButton = dialog.findView(R.id.btn_report);
        reportButton.setOnClickListener(v -> onReportClick(dialog, impageInfo, activity, v));
    }

    private static void onReportClick(CommonDialog dialog, ImPageInfo impageInfo, Activity activity, View v) {
        DialogManager.getInstance().dismissDialog(dialog);
        // The sheet is already dismissed when the URL is checked, so an empty getReportH5() ends
        // with only an error toast and no navigation.
        if (TextUtils.isEmpty(impageInfo.getReportH5())) {
            ErrorToast.showError("举报异常，退出页面重新进入试试");
            return;
        }
        MFGT.INSTANCE.gotoReportWebView(activity, impageInfo.getReportH5(), "举报");
    }

    /**
     * Pin state is not changed here. A PinnedChangeEvent carrying userId goes to EventBus.getDefault().post.
     */
    private static void togglePinned(long userId, CommonDialog dialog, View v) {
        EventBus.getDefault().post(new PinnedChangeEvent(userId));
        DialogManager.getInstance().dismissDialog(dialog);
    }

    /**
     * 绑定喜欢功能
     */
    static void bindLikeButton(final Activity activity, final CommonDialog dialog, final ImPageInfo impageInfo, final long userId) {
        // Runs when the menu is built and again from LikeCallback or UnlikeCallback after success,
        // re-reading getI1() and replacing the row's listener each time. It logs and returns if
        // any reference is null or userId is negative.
        if (activity == null || dialog == null || impageInfo == null || userId < 0) {
            LogUtil.debug("详情页--喜欢参数有null");
            return;
        }
        LogUtil.debug("详情页--喜欢参数= " + impageInfo.getI1() + "--喜欢的用户ID= " + userId);
        RelativeLayout likeRootView = dialog.findView(R.id.btn_like);
        TextView likeTextView = dialog.findView(R.id.txt_like);
        // A getI1() of 0 offers like; any other value, not just 1, offers unlike.
        if (impageInfo.getI1() == 0) {
            likeTextView.setText(R.string.chat_like_ta);
            likeRootView.setOnClickListener(v -> likeUser(userId, activity, impageInfo, dialog, v));
        } else {
            likeTextView.setText(R.string.chat_unlike_ta);
            likeRootView.setOnClickListener(v -> unlikeUser(userId, activity, impageInfo, dialog, v));
        }
    }

    private static void likeUser(final long userId, final Activity activity, final ImPageInfo impageInfo, final CommonDialog dialog, View v) {
        List<Long> list = new ArrayList<>();
        // followUser takes a list of target ids, so a one-element list holding userId is built.
        // The caller id comes from UserConfig.
        list.add(userId);
        ApiRequests.followUser(activity, new Follow(UserConfig.INSTANCE.getMUserId(), list, ""), 0, new LikeCallback(impageInfo, activity, dialog, userId));
    }

    private static void unlikeUser(final long userId, final Activity activity, final ImPageInfo impageInfo, final CommonDialog dialog, View v) {
        // Unfollow sends a single caller and target pair instead of a list.
        ApiRequests.unfollowUser(activity, new CancelFollow(UserConfig.INSTANCE.getMUserId(), userId), 0, new UnlikeCallback(impageInfo, activity, dialog, userId));
    }

    private static void bindPersonalButton(final Activity activity, final CommonDialog dialog, final long userId) {
        if (activity == null || userId < 0) {
            return;
        }
        // A userId of 0 is accepted here, unlike in the pin row.
        dialog.setOnClick(R.id.btn_personal, v -> openPersonalPage(userId, activity, dialog, v));
    }

    private static void openPersonalPage(long userId, Activity activity, CommonDialog dialog, View v) {
        LogUtil.debug("详情页--跳转个人主页id= " + userId);
        // Navigation starts before the sheet is dismissed.
        MFGT.INSTANCE.gotoUserInfoActivity(activity, userId);
        DialogManager.getInstance().dismissDialog(dialog);
    }

    /**
     * 绑定隐身功能
     */
    private static void bindHideButton(final Activity activity, final CommonDialog dialog, final ImPageInfo impageInfo, final long userId) {
        if (activity == null || dialog == null || impageInfo == null || userId < 0) {
            LogUtil.debug("详情页--设置隐身参数有null");
            return;
        }
        // tempHideState is shared app-wide, and handleHideClick sets it to -1 once a hide request
        // is sent.
        int tempHide = AppConstants.tempHideState;
        LogUtil.debug("详情页--设置隐身参数= " + impageInfo.getT1() + "--设置隐身的用户ID= " + userId + "_临时隐身状态= " + tempHide);
        RelativeLayout hideButton = dialog.findView(R.id.btn_hide);
        TextView hideTextView = dialog.findView(R.id.txt_hide);
        // Hide is offered whenever getT1() is 0 or tempHideState is 0, so getT1()==1 with
        // tempHideState==0 still shows hide. Unhide is offered only for getT1()==1 with a nonzero
        // tempHideState. Any other combination leaves the text, icon and listener unchanged.
        if (impageInfo.getT1() == 0 || tempHide == 0) {
            hideTextView.setText(R.string.chat_hide_ta);
            // 设置图标
            hideTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getDrawable(R.mipmap.ydd_lib_vip_small_icon), null);
            hideButton.setOnClickListener(v -> handleHideClick(impageInfo, activity, dialog, userId, v));
        } else if (impageInfo.getT1() == 1) {
            hideTextView.setText(R.string.chat_unhide_ta);
            // The icon is cleared so that a row rebound from the hide state does not keep the VIP
            // drawable.
            hideTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,  null);
            hideButton.setOnClickListener(v -> handleUnhideClick(activity, dialog, impageInfo, userId, v));
        }
    }

    private static void handleHideClick(ImPageInfo impageInfo, Activity activity, CommonDialog dialog, long userId, View v) {
        // Either isSvipA() or getVipA() being true allows the request. Otherwise the VIP prompt is
        // shown, and the sheet is dismissed only through that prompt's callback.
        if (impageInfo.isSvipA() || impageInfo.getVipA()) {
            requestHide(activity, dialog, impageInfo, userId, 1);
            // tempHideState is set to -1 as soon as the request is sent, not on success, so a
            // later bind no longer enters the hide branch because of tempHideState alone.
            AppConstants.tempHideState = -1;
        } else {
            // 【设置隐身】弹出开通VIP弹框
            LogUtil.info("设置隐身--弹出开通VIP弹框--是否svip--" + impageInfo.isSvipA() + "--是否vip= " + impageInfo.getVipA());
            VipDialogHelper hideDialogHelper = new VipDialogHelper();
            hideDialogHelper.showOpenHideDialog(activity, code -> dismissDialog(dialog, code));// 开通VIP弹框
        }
    }

    /**
     * The code from the VIP prompt is ignored; every callback dismisses the sheet.
     */
    private static void dismissDialog(CommonDialog dialog, int code) {
        DialogManager.getInstance().dismissDialog(dialog);
    }

    private static void handleUnhideClick(Activity activity, CommonDialog dialog, ImPageInfo impageInfo, long userId, View v) {
        // Type 2 requests unhide, while handleHideClick sends 1.
        requestHide(activity, dialog, impageInfo, userId, 2);
    }

    private static void requestHide(final Activity activity, final CommonDialog dialog, final ImPageInfo impageInfo, final long userId, final int type) {
        // Only onSuccess is overridden, so a failed request leaves getT1() unchanged and the sheet
        // open.
        ApiRequests.setStealthMode(new HideRequest(UserConfig.INSTANCE.getMUserId(), userId, type), new ApiCallback() {
            @Override
            public void onSuccess(Object o, String resp, int code, int t) {
                // Type 2 sets getT1() to 0, and any other type sets it to 1.
                if (type == 2) {
                    impageInfo.setT1(0); // 解除隐身
                } else {
                    impageInfo.setT1(1); // 设置隐身
                }
                // The row is rebound before dismissal, then a ChatListRefreshEvent goes to
                // EventBus.getDefault().post.
                bindHideButton(activity, dialog, impageInfo, userId);
                EventBus.getDefault().post(new ChatListRefreshEvent());
                DialogManager.getInstance().dismissDialog(dialog);
            }
        });
    }

}
