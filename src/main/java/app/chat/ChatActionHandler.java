/*
 * Turns chat-page ImEvents into actions by their numeric type: API requests, page jumps, dialogs
 * and IM read marks. Most request cases pass the event type as the request code. Local results go
 * back through postResultEvent with a matching type, so the listener can pair a reply with its
 * request. The top activity is read once per event and handed to the UI cases. A few fields carry
 * state between events: the message sender built by events 65 or 71 and used by 72, the gift user
 * picked in 64, and the web dialog opened by 52. disposeRequest clears all three.
 */
package app.chat;

import chat.ui.ListCallback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.message.IMMessageUtil;
import com.jaltavel.baselibrary.base.BaseDialogFragment;
import com.jaltavel.baselibrary.base.BaseSimpleActivity;
import com.jaltavel.baselibrary.bean.FamilyBlackReq;
import com.jaltavel.baselibrary.bean.FamilyGiftUser;
import com.jaltavel.baselibrary.bean.GiftMsg;
import com.jaltavel.baselibrary.bean.GiftWallVOList;
import com.jaltavel.baselibrary.bean.ImPageInfo;
import com.jaltavel.baselibrary.bean.ImQuestionRequest;
import com.jaltavel.baselibrary.bean.MyHelloContentCfg;
import com.jaltavel.baselibrary.bean.SendGift;
import com.jaltavel.baselibrary.bean.SendImMessageRequest;
import com.jaltavel.baselibrary.bean.TrueWordRequest;
import com.jaltavel.baselibrary.bean.WishListRequest;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppHelper;
import app.util.LogUtil;

import app.changenet.ChatMessageSender;

import family.GiftUserDialog;

import java.io.File;
import java.util.List;

import event.ImEvent;

import zyxd.fish.chat.base.BaseChatActivity;
import zyxd.fish.chat.data.bean.GiftVipSendRequest;
import zyxd.fish.chat.data.bean.MedalInviteData;
import zyxd.fish.chat.data.bean.MessageReadBean;
import zyxd.ycm.live.data.BannerInitData;
import zyxd.ycm.live.data.BannerLocation;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.data.MemorialWall;
import zyxd.ycm.live.ui.memorial.MemorialWallActivity;
import zyxd.ycm.live.ui.vip.VipActivity;
import zyxd.ycm.live.utils.AppLaunchHelper;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.BusinessHelper;
import zyxd.ycm.live.utils.DialogHelper;
import zyxd.ycm.live.utils.DialogUtil;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.web.WebDialog;

/**
 * 聊天页面的事件处理逻辑实现类
 */
public class ChatActionHandler extends BaseChatPresenter {

    /**
     * Replaced by each 65 or 71 event when the top activity is a ListCallback. Event 72 reads it,
     * and does nothing while it is still null.
     */
    private ChatMessageSender imSender;

    // 家族送礼时选中的用户
    private FamilyGiftUser selectedGiftUser = null;

    /**
     * Opened by event 52 and kept so that dismissWebDialog and disposeRequest can close it later.
     */
    private WebDialog webDialog;

    /**
     * Dismisses any open web dialog before clearing the reference, because once the field is null,
     * dismissWebDialog can no longer reach it. The gift user chosen by event 64 is cleared as
     * well.
     */
    @Override
    public void disposeRequest() {
        super.disposeRequest();
        dismissWebDialog();
        selectedGiftUser = null;
        webDialog = null;
    }

    public void dismissWebDialog() {
        if (webDialog != null) {
            webDialog.dismissDialog();
        }
    }

    /**
     * eventType is the requesting event type. Posting it back as the result type lets the listener
     * match the result, e.g. event 4 posts result type 4.
     */
    private void sendImageFile(String message, int eventType, File file) {
        postResultEvent(file, message, eventType, 0);
    }

    /**
     * Posts result type 15 only for a non-empty list, so a null or empty banner reply produces no
     * event.
     */
    private void sendBannerList(List bannerList) {
        if (bannerList != null && !bannerList.isEmpty()) {
            postResultEvent(bannerList, "", 15, 0);
        }
    }

    /**
     * Same as sendBannerList, but for the family banner request, posting result type 69.
     */
    private void sendFamilyBannerList(List bannerList) {
        if (bannerList != null && !bannerList.isEmpty()) {
            postResultEvent(bannerList, "", 69, 0);
        }
    }

    /**
     * Posts a result that carries only the type, with null data and an empty message.
     */
    private void sendTypeOnly(int messageResultType) {
        postResultEvent(null, "", messageResultType, 0);
    }

    /**
     * Receives CallRouter's result for event 60 and discards it.
     */
    private static void ignoreResult(int data) {

    }

    /**
     * 处理聊天页面的事件请求
     */
    public void handleEvent(ImEvent event) {
        int eventType = event.getType();
        int eventArg = event.getArg();
        String message = event.getMessage();
        Object eventData = event.getData();
        // Cases that show UI use this activity, most of them after checking it with
        // AppHelper.isActivityInvalid.
        Activity activity = ActivityUtils.getTopActivity();
        // Request cases pass eventType as the request code. For example, event 41 requests
        // intimacy with code 41 and event 54 refreshes user info with code 54.
        switch (eventType) {
            case 1: {
                long uid;
                // The uid comes from the data only when it is a Long, and any other data gives 0.
                // The message is parsed on its own as the other id passed to requestGiftList2.
                if (eventData instanceof Long) {
                    uid = (long) eventData;
                } else {
                    uid = 0;
                }
                ApiRequests.requestGiftList2(AppHelper.parseLongSafely(event.getMessage()), null, eventType, uid,
                        createDefaultCallback());
                break;
            }
            case 2://发送礼物
                // Data that is not a SendGift is ignored, and no report is sent.
                if (eventData instanceof SendGift) {
                    ApiRequests.reportGift((SendGift) eventData, null, eventType,
                            createDefaultCallback());
                }
                break;
            case 3://发送消息
                ApiRequests.sendImMessage((SendImMessageRequest) eventData, null, eventType, createDefaultCallback());
                break;
            case 4://压缩图片后回传
                if (!AppHelper.isActivityInvalid(activity)) {
                    // Compression runs asynchronously. When it finishes, the lambda posts the
                    // compressed file back with type 4 and the original message.
                    AppUtil.compressImage(activity, message, file -> sendImageFile(message, eventType, file));
                }
                break;
            case 7:
                if (!AppHelper.isActivityInvalid(activity)) {
                    MFGT.INSTANCE.gotoUserInfoActivity(activity, AppHelper.parseLongSafely(message));
                }
                break;
            case 8:
                openGuardDialog((ImPageInfo) eventData, message);
                break;
            case 9:
                handleGuardMessage(eventData);
                break;
            case 10://弹出充值对话框
                DialogUtil.showRechargeDialog();
                break;
            case 11:
                openChat(eventData, message);
                break;
            case 12://显示风险提示页面
                if (!AppHelper.isActivityInvalid(activity)) {
                    AppUtil.jumpToMyWebPage(activity, message, "风险提示", false);
                }
                break;
            case 14:
                if (!AppHelper.isActivityInvalid(activity)) {
                    AppCompatActivity imActivity = (AppCompatActivity) activity;
                    VideoCallHelper callHelper = new VideoCallHelper();
                    callHelper.startVoiceCall(imActivity, AppUtil.toLong(event.getMessage()));
                }
                break;
            case 15:
                // The banner lookup answers through a lambda. sendBannerList posts type 15 only
                // when banners came back.
                BannerInitData.getInstance().getBannerInfo(BannerLocation.CHAT_PAGE_AD,bannerList -> sendBannerList(bannerList));
                break;
            case 16:
                requestData(eventType);
                break;
            case 17:
                openAddQuickMessage();
                break;
            case 18:
                sendQuickMessage((MyHelloContentCfg) eventData,message,eventType);
                break;
            case 19:
                markConversationRead(message);
                break;
            case 20:
                if (!AppHelper.isActivityInvalid(activity)) {
                    AppUtil.showRefuseDialog(activity, message);
                }
                break;
            case 21:
                if (!AppHelper.isActivityInvalid(activity)) {
                    showSendPictureWarning(activity,message,eventType);
                }
                break;
            case 22:
                requestGiftPrice(message, eventType, createDefaultCallback());
                break;
            case 23:
                if (!AppHelper.isActivityInvalid(activity)) {
                    new DialogHelper().showForbidView(activity, message);
                }
                break;
            case 28:
                // Result type 28 is posted only from the dialog's callback, not when the dialog
                // opens.
                ForbidGiftDialog.showForbidGiftDialog(() -> {
                    sendTypeOnly(eventType);
                });
                break;
            case 29:
                if (!AppHelper.isActivityInvalid(activity)) {
                    AppHelper.startPage(activity, VipActivity.class, false);
                }
                break;
            case 32:
                showIntimacyTips(message, eventType, createDefaultCallback());
                break;
            case 33:
                ImBootstrap.initImSession();
                break;
            case 34:
                if (!AppHelper.isActivityInvalid(activity)) {
                    showWarningDialog(activity, message);
                }
                break;
            case 35://轮播横幅开关：eventArg为0停止，否则开始滚动
                if (eventArg == 0) {
                    ScreenBannerScroller.resetScrolling();
                } else {
                    if (!AppHelper.isActivityInvalid(activity)) {
                        // For a non-zero eventArg, eventData is expected to be the
                        // HorizontalScrollView to scroll.
                        ScreenBannerScroller.startBanner(activity, (HorizontalScrollView) eventData, false);
                    }
                }
                break;
            case 40:
                if (!AppHelper.isActivityInvalid(activity)) {
                    AppUtil.jumpToMyWebPage(activity, message, "防骗指南", false);
                }
                break;
            case 41://亲密度详情请求
                LogUtil.trace("点击亲密度图标4");
                ApiRequests.requestIntimacy3(AppHelper.parseLongSafely(message), null, eventType,
                        createDefaultCallback());
                break;
            case 42:
                if (!AppHelper.isActivityInvalid(activity)) {
                    AppUtil.jumpToMyWebPageUserId(activity, message, "亲密度规则", false);
                }
                break;
            case 43:
                ApiRequests.requestTask2(null, eventType,
                        createDefaultCallback());
                break;
            case 45:
                if (eventData instanceof ImQuestionRequest) {
                    ImQuestionRequest questionRequest = (ImQuestionRequest) eventData;
                    ApiRequests.requestQuestion2(questionRequest, null, eventType,
                            createDefaultCallback());
                }
                break;
            case 46:
                findNextUser(message, eventType);
                break;
            case 48:
                if (eventArg > 0) {
                    TextUtils.isEmpty(message);
                }
                break;
            case 49:
                showCancelHideDialog2(message);
                break;
            case 51:
                if (!AppHelper.isActivityInvalid(activity)) {
                    AppUtil.jumpToMyWebPageUserId(activity, message, "", false);
                }
                break;
            case 52:
                // A BaseChatActivity is required because the dialog callback calls its
                // adaptDensity.
                if (!AppHelper.isActivityInvalid(activity) && activity instanceof BaseChatActivity) {
                    webDialog = new WebDialog();
                    webDialog.setUrl(message);
                    // Null data leaves the dialog's own default style. Data that is not an Integer
                    // fails the cast and falls back to style 0 through the catch.
                    if (eventData!=null){
                        try {
                            webDialog.setDialogStyle((Integer)eventData);
                        } catch (Exception e) {
                            webDialog.setDialogStyle(0);
                        }
                    }
                    webDialog.setDialogCallback(new BaseDialogFragment.OnDialogCallback() {
                        @Override
                        public void onCallback() {
                            //重新调整适配
                            ((BaseChatActivity)activity).adaptDensity();
                        }
                    });
                    // Shown through the activity's support fragment manager and kept in webDialog
                    // for later dismissal.
                    webDialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager());
                }
                break;
            case 54:
                refreshUserInfo(eventType, createDefaultCallback());
                break;
            case 55:
                ApiRequests.sendTrueWord2(((TrueWordRequest) eventData), null, eventType,
                        createDefaultCallback());
                break;
            case 56:
                checkVersion();
                break;
            case 57:
                AppUtil.startCustomerWeb(activity);
                break;
            case 58:
                AppLaunchHelper.launchRealAuth(activity);
                break;
            case 59:
                AppLaunchHelper.launchRealNameAuth(activity);
                break;
            case 60:
                if (eventData instanceof GiftVipSendRequest) {
                    GiftVipSendRequest request = (GiftVipSendRequest) eventData;
                    // Only GiftVipSendRequest data starts a call. Its id, type and target user are
                    // routed through CallRouter, and the result is dropped.
                    CallRouter.dispatchCall(activity, request.getId(), request.getType(), request.getTargetUser(), i -> ignoreResult(i));
                }
                break;
            case 61:
                MFGT.INSTANCE.gotoWebAgentActivity(activity, 8);
                break;
            case 62: {
                Bundle bundle = new Bundle();
                // eventData is expected to be the Long user id that the memorial wall page
                // receives under key_user_id.
                bundle.putLong("key_user_id", (Long) eventData);
                ActivityUtils.startActivity(bundle, MemorialWallActivity.class);
                break;
            }
            case 63: {
                MedalInviteData inviteData = (MedalInviteData) eventData;
                // Requests the medal for the cached user and the invited user. The detail page
                // opens only when the reply is a MemorialWall.
                ApiRequests.fetchIntimacyMedal(new WishListRequest(CacheData.INSTANCE.getMUserId(), inviteData.getUserId()), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, int code, int requestCode) {
                        super.onSuccess(data, msg, code, requestCode);
                        if (data instanceof MemorialWall) {
                            AppLaunchHelper.launchMedalDetails(inviteData, (MemorialWall) data);
                        }
                    }
                });
                break;
            }
            case 64: {
                // The target id comes from the message and is captured for the async gift reply.
                final int uid = AppUtil.toInt(message);
                GiftMsg giftMsg = (GiftMsg) eventData;
                List<FamilyGiftUser> list = giftMsg.getSendGiftUserList();
                // Only the first sender in the list is kept. A null or empty list keeps the
                // previous selection. The callback reads this field when the reply arrives, so a
                // disposeRequest in between makes it pass null.
                if (list != null && !list.isEmpty()) {
                    selectedGiftUser = list.get(0);
                }
                ApiRequests.getGift2(giftMsg.getGiftId(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, int code, int requestCode) {
                        super.onSuccess(data, msg, code, requestCode);
                        if (data instanceof GiftWallVOList) {
                            GiftWallVOList giftWallVOList = (GiftWallVOList) data;
                            // A gift id of 0 in the reply shows no dialog.
                            if (giftWallVOList.getGiftId() != 0) {
                                BusinessHelper.INSTANCE.showMemorialGiftSendDialog(giftWallVOList, selectedGiftUser, null, uid);
                            }
                        }
                    }
                });
                break;
            }
            case 65:
                if (activity instanceof ListCallback) {
                    // Each 65 event builds a fresh sender that is tied to the current activity,
                    // and then asks it for input for the user parsed from the message.
                    this.imSender = new ChatMessageSender(activity, (ListCallback) activity, createDefaultCallback());
                    imSender.requestInput(AppHelper.parseLongSafely(message), eventType, false);
                }
                break;
            case 66:
                if (eventData instanceof MessageReadBean) {
                    // With a MessageReadBean, its seq is passed along with the group id. Otherwise
                    // the single-argument overload is used.
                    IMMessageUtil.setReadGroup(message, ((MessageReadBean) eventData).getSeq());
                    break;
                }
                IMMessageUtil.setReadGroup(message);
                break;
            case 67:
                // eventData is expected to be a Boolean, and the message is parsed as the target
                // user id.
                BusinessHelper.INSTANCE.userLike(activity, (Boolean) eventData, AppHelper.parseLongSafely(message), createDefaultCallback(), eventType);
                break;
            case 68:
                updateBlacklist(AppHelper.parseLongSafely(message), (Boolean) eventData);
                break;
            case 69:
                BannerInitData.getInstance().getBannerInfo(BannerLocation.CHAT_PAGE_AD_FAMILY,bannerList -> sendFamilyBannerList(bannerList));
                break;
            case 70:
                if (!AppHelper.isActivityInvalid(activity)) {
                    MFGT.INSTANCE.gotoReportWebView(activity, message, "举报");
                }
                break;
            case 71:
                if (activity instanceof ListCallback) {
                    // Replaces any sender from an earlier 65 or 71 event, then has it run
                    // initMessage.
                    this.imSender = new ChatMessageSender(activity,(ListCallback) activity, createDefaultCallback());
                    imSender.initMessage();
                }
                break;
            case 72: {
                // Read once into a local variable so the null check and the send use the same
                // sender.
                ChatMessageSender sender = this.imSender;
                if (sender != null && eventData instanceof List) {
                    sender.sendMessageList((List) eventData, "", null);
                }
                break;
            }
            case 73: {
                BaseSimpleActivity baseSimpleActivity = (BaseSimpleActivity) activity;
                GiftUserDialog giftUserDialog = new GiftUserDialog(baseSimpleActivity, (FamilyGiftUser) eventData);
                giftUserDialog.show();
                // The shown dialog is handed to the activity through addDialog.
                baseSimpleActivity.addDialog(giftUserDialog);
                break;
            }
            case 74:
                updateFamilyBlack((FamilyBlackReq) eventData);
                break;
            case 75:
                addFamilyBlack((FamilyBlackReq) eventData);
                break;
            // Types without a case, such as 5, 6 or 13, are ignored.
            default:
                break;
        }
    }

}
