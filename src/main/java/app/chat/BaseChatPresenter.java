/*
 * Gives chat-page presenters shared actions: greeting-config and user-package requests, quick
 * greetings, blacklist and family-member calls, guard and gift dialogs, a version check and a
 * lookup of the next unread conversation. Many results go back to the page through
 * postResultEvent, which posts a ChatPageEvent on the default EventBus; its code and position
 * fields tell subscribers which action answered. Most methods that look up the top activity return
 * early when it is missing or invalid. The state held across calls is the pending greeting-config
 * request, which requestData replaces and disposeRequest ends, and one HelloDialog reused for
 * every quick greeting.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.conversation.ConversationAppHelper;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.FamilyBlackReq;
import com.jaltavel.baselibrary.bean.GuardInfo;
import com.jaltavel.baselibrary.bean.ImPageInfo;
import com.jaltavel.baselibrary.bean.MyHelloContentCfg;
import com.jaltavel.baselibrary.bean.SendChatUpHttpResultV2;
import com.jaltavel.baselibrary.bean.UserMoney;
import com.jaltavel.baselibrary.bean.VersionCheck;
import com.jaltavel.baselibrary.bean.VersionInfo;
import com.jaltavel.baselibrary.callback.CallBackObj;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppConstants;
import app.util.DateUtil;
import app.util.AppHelper;
import app.util.CacheHelper;
import app.util.LogUtil;
import app.util.ActivityCache;
import app.util.UserConfig;
import app.util.UserState;

import id.CallInfoParser;

import app.dialog.DialogHelper2;

import dialog.CommonDialog;

import event.ChatPageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

import zyxd.fish.chat.data.bean.TipsBean;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.FindPresenter;
import zyxd.ycm.live.ui.activity.ActivityAboutApp;
import zyxd.ycm.live.ui.view.HelloDialog;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.CustHelloListener;
import zyxd.ycm.live.utils.DialogHelper;
import zyxd.ycm.live.utils.MFGT;

public abstract class BaseChatPresenter {
    /**
     * The pending greeting-config request. requestData disposes it before starting a new one, so
     * only the latest request can still deliver. disposeRequest ends it but leaves the reference
     * set.
     */
    private Disposable request;
    /**
     * Shared by every quick-greeting call. sendQuickMessage checks this dialog, so a second tap
     * while it is showing opens nothing.
     */
    protected HelloDialog helloDialogView = new HelloDialog();

    /**
     * 释放资源
     */
    public void disposeRequest() {
        if (request != null) {
            request.dispose();
        }
  }

  /**
   * The reply reaches the page as a ChatPageEvent through createDefaultCallback, with the request
   * type as the event code and the server code as position.
   */
  protected void requestData(int type) {
    if (request != null) {
      request.dispose();
    }
    request = ApiRequests.getHelloContentCfg(type, 1, createDefaultCallback());
  }

  /**
   * Refreshes the cached balance, timestamps, chat and visitor flags, and free video time and gold
   * from one user-package reply, then reports success to the caller.
   */
  protected void refreshUserInfo(final int position,
      final ApiCallback callback) {
        ApiRequests.requestUserPackage(null, new ApiCallback() {
      @Override
      public void onSuccess(Object data, String msg, int code, int type) {
        super.onSuccess(data, msg, code, type);
                        // data must be a UserMoney; any other value makes this cast throw before
                        // any cache is updated.
                        data = (UserMoney) data;
                        UserMoneyManager.getInstance().setUserMoney((UserMoney) data);
                        CacheHelper.setCoins(((UserMoney) data).getBalance());
                        AppConstants.timestamp = ((UserMoney) data).getTimestamp();
                        UserState.INSTANCE.setTimestamp(((UserMoney) data).getTimestamp());
                        CacheData.INSTANCE.setIschattag(((UserMoney) data).getIschattag());
                        CacheData.INSTANCE.setWhoLookMeNum(((UserMoney) data).getWhoLookMeNum());
                        // 刷新免费时长
                        UserConfig.INSTANCE.setFreeVideoTime(((UserMoney) data).getFreeVideoTime());
                        UserConfig.INSTANCE.setFreeVideoGold(((UserMoney) data).getFreeVideoGold());
                        // The caller hears code 1 with its own position in the type slot. Only
                        // success is overridden, so a failed request never reaches callback from
                        // this code.
                        callback.onSuccess("success", "success", 1, position);
      }
    });
  }

  /**
   * The dialog opens with the image tag stored now, and the user's choice comes back to
   * onImgTagSelected together with the caller's position.
   */
  protected void showSendPictureWarning(Activity act, String message, int position) {
    new DialogHelper().showSendPictureWarring(act, message, CacheData.INSTANCE.getChat_img_tag(),
        result -> onImgTagSelected(position, result));
  }

  private void onImgTagSelected(int position, int statusCode) {
    // Status 0 answers the requesting event type, passed in as position, with position 2. Any
    // other status is stored as the chosen image tag.
    if (statusCode == 0) {
      postResultEvent("", "", position, 2);
    } else {
      CacheData.INSTANCE.setChat_img_tag(String.valueOf(statusCode));
    }
  }

  protected void markConversationRead(String conversationId) {
    IMAgent.setRead(conversationId, 0);
  }

  /**
   * Opens the quick-greeting dialog on the top activity. The greeting is sent only after the user
   * confirms inside that dialog.
   */
  protected void sendQuickMessage(final MyHelloContentCfg contentCfg,
      final String chatUserId, final int callbackCode) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing())
            return;
        // A call is dropped without a dialog when AppHelper.passedIntervalZ(500) returns false.
        if (!AppHelper.passedIntervalZ(500)) {
            return;
        }
    Dialog dialog = helloDialogView.getDialog();
    if (dialog != null && dialog.isShowing()) return;

    AppUtil.trackEvent(activity, "click_SendQuickMessageBT_InMsgPage");
    helloDialogView.show(activity, contentCfg, new CustHelloListener() {
      @Override
      public void SendMessage2(String smallGiftID, String numResult, String contentResult) {
        LogUtil.warn("发送自动打招呼信息--弹框回调");
        // The greeting goes to a single recipient, which is the chat user id parsed with
        // parseLongSafely.
        List<Long> list = new ArrayList<>();
        list.add(AppHelper.parseLongSafely(chatUserId));
        final SendChatUpHttpResultV2 upHttpResult =
            new SendChatUpHttpResultV2(AppHelper.getCachedUserId(), list, smallGiftID,
                numResult, 1, false, contentResult);
        LogUtil.warn("发送自动打招呼信息--参数= " + upHttpResult);
        // callbackCode is handed to sendAutoGreeting. On success the page gets an event with code
        // 2 and position 18, whatever callbackCode was.
        ApiRequests.sendAutoGreeting(upHttpResult, null, callbackCode, new ApiCallback() {
          @Override
          public void onSuccess(Object data, String msg, int code, int type) {
            super.onSuccess(data, msg, code, type);
            postResultEvent(data, msg, 2, 18);
          }
        });
      }
    });
  }

  /**
   * data must be an ImPageInfo, or the cast throws. Nothing opens while the top activity is
   * invalid.
   */
  protected void openChat(Object data, String chatUserId) {
    Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    if (AppHelper.isActivityInvalid(activity)) {
      return;
    }
    ChatMenu.showMenu(activity, (ImPageInfo) data,
        AppHelper.parseLongSafely(chatUserId));
  }

  public void showIntimacyTips(final String boxId, final int position,
      final ApiCallback callback) {
    Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    if (AppHelper.isActivityInvalid(activity)) return;
        new DialogHelper().showSendPictureIntimacyTips(activity, boxId, "送礼物", "去聊天", userState -> notifyCallback(callback, position, userState));
  }

  /**
   * The user's choice from the tips dialog is forwarded as code, with position in the type slot.
   * A null callback drops it.
   */
  private static void notifyCallback(ApiCallback callback, int position, int userState) {
    if (callback != null) {
      callback.onSuccess(null, null, userState, position);
    }
  }

  /**
   * The same addToBlacklist request is sent whether the user is being added or removed;
   * isCurrentBlacklist only picks the success toast. Any failure shows the retry toast.
   */
  public void updateBlacklist(final long chatUserId, final boolean isCurrentBlacklist) {
    ApiRequests.addToBlacklist(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), CacheData.INSTANCE.getMUserId(), chatUserId, null,
        new ApiCallback() {
      @Override
      public void onFail(String msg, int code, int type) {
        super.onFail(msg, code, type);
        AppUtil.showToast("操作失败，请重新尝试");
      }

      @Override
      public void onSuccess(Object data, String msg, int code, int type) {
        super.onSuccess(data, msg, code, type);
        if (isCurrentBlacklist) {
          AppUtil.showToast("已解除黑名单");
        } else {
          AppUtil.showToast("已成功加入黑名单");
        }
      }
    });
  }

  /**
   * Both outcomes show the server's message text.
   */
  public void addFamilyBlack(final FamilyBlackReq req) {
    ApiRequests.addFamilyBlack2(req, new ApiCallback() {
      @Override
      public void onFail(String msg, int code, int type) {
        super.onFail(msg, code, type);
        AppUtil.showToast(msg);
      }

      @Override
      public void onSuccess(Object data, String msg, int code, int type) {
        super.onSuccess(data, msg, code, type);
        AppUtil.showToast(msg);
      }
    });
  }

  /**
   * Success with server code 0 shows a fixed text. Any other code, and any failure, shows the
   * server message.
   */
  public void updateFamilyBlack(FamilyBlackReq req) {
    ApiRequests.forbidFamilyMember(req, new ApiCallback() {
      @Override
      public void onFail(String msg, int code, int type) {
        super.onFail(msg, code, type);
        AppUtil.showToast(msg);
      }

      @Override
      public void onSuccess(Object data, String msg, int code, int type) {
        super.onSuccess(data, msg, code, type);
        if (0 == code) {
          AppUtil.showToast("操作成功");
        } else {
          AppUtil.showToast(msg);
        }
      }
    });
  }

  protected void showCancelHideDialog2(String title) {
    Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    if (AppHelper.isActivityInvalid(activity)) return;
    new VipDialogHelper().showCancelHideDialog(activity, title);
  }

  /**
   * The click is tracked before the activity check, so it is counted even when no page opens.
   */
  protected void openAddQuickMessage() {
        AppHelper.trackEvent("click_AddQuickMessageBT_InMsgPage");
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (AppHelper.isActivityInvalid(activity)) {
            return;
        }
        MFGT.INSTANCE.gotoEditHelloAt(activity);
  }

  /**
   * requestData uses this callback. Any other caller gets the same swap of code and type into the
   * event.
   */
  protected ApiCallback createDefaultCallback() {
      return new ApiCallback() {
          @Override
          public void onFail(String msg, int code, int type) {
              super.onFail(msg, code, type);
              // Failures are posted with null data. The event's code is the request type, as
              // ImRequestCenter looks callbacks up by it; its position carries the server code.
              postResultEvent(null, msg, type, code);
          }

          @Override
          public void onSuccess(Object data, String msg, int code, int type) {
              super.onSuccess(data, msg, code, type);
              postResultEvent(data, msg, type, code);
            }
        };
    }

    /**
     * Page-bound results funnel through here, and subscribers tell them apart by code and
     * position. For example, a sent guard gift arrives as code 9 with position 2, and the
     * next-user lookup as code queryId with position 0.
     */
    protected void postResultEvent(Object data, String errMsg, int code, int position) {
        ChatPageEvent evtData = new ChatPageEvent();
        evtData.setMsg(errMsg);
        evtData.setCode(code);
        evtData.setData(data);
        evtData.setPosition(position);
        org.greenrobot.eventbus.EventBus.getDefault().post(evtData);
    }

  /**
   * Returns at once when there is no top activity. A VersionInfo reply opens ActivityAboutApp with
   * the version code, description, url and title as extras.
   */
  public void checkVersion() {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null) return;

        final String channel = DateUtil.getChannel(activity);
        FindPresenter mPresenter = new FindPresenter();
        // Fixed app identifiers are sent together with the install channel, the current user id,
        // and the device model and OS release.
        VersionCheck versionCheck = new VersionCheck("ui7_ydd_huawei", channel, CacheData.INSTANCE.getMUserId(), "com.talvevio.ydd", Build.MODEL, Build.VERSION.RELEASE, "3.9.0");
        mPresenter.checkVersion(activity, versionCheck, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                // A reply that is not a VersionInfo opens nothing.
                if (data instanceof VersionInfo) {
                    VersionInfo versionInfo = (VersionInfo) data;
                    HashMap map = new HashMap<>();
                    map.put("code", versionInfo.getCode());
                    map.put("desc", versionInfo.getDesc());
                    map.put("url", versionInfo.getUrl());
                    map.put("title", versionInfo.getTitle());
                    AppHelper.startActivityWithExtras(activity, ActivityAboutApp.class, map, false);
                }
            }
        });
    }

    /**
     * Stops without a dialog when the message or page info is null, the message yields no tips
     * bean, or the activity is invalid.
     */
    protected void openGiftDialog(V2TIMMessage message, ImPageInfo data, String chatUserId) {
        if (data == null || message == null) return;
        TipsBean tip = CallInfoParser.parseTipsBean(message);
        if (tip == null) return;
        // A chat user id that parses to 0 stops here.
        int targetId = AppHelper.parseIntOrZero(chatUserId);
        if (targetId == 0) return;
        // Tip action 20 maps to guard id 1. Any other action, say 5, maps to 2.
        int guardId = tip.action == 20 ? 1 : 2;
        CallBackObj callback = obj -> onGiftSent(obj);
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (AppHelper.isActivityInvalid(activity)) return;
        GuardManager tPresenter = new GuardManager();
        tPresenter.onInviteGuardReceived(activity, targetId, data.getTargetInfo(),
                tip.viewGold, String.valueOf(tip.viewPrice), tip.viewDays, tip.goodsId, guardId, message, callback);
    }

    private void onGiftSent(Object data) {
        if (data != null) {
            postResultEvent(data, "", 9, 2);
        }
    }

    /**
     * data must be a three-item list holding the message, the page info and the user id, in that
     * order. A list of any other size is ignored, and items of the wrong type make the casts
     * throw.
     */
    public void handleGuardMessage(Object data) {
        if (!(data instanceof List)) return;
        List list = (List) data;
        if (list.size() != 3) return;
        V2TIMMessage message = (V2TIMMessage) list.get(0);
        ImPageInfo imPageInfo = (ImPageInfo) list.get(1);
        String userId = (String) list.get(2);
        if (imPageInfo == null || TextUtils.isEmpty(userId)) return;
        GuardInfo guardInfo = imPageInfo.getGuardInfo();
        // A user who is already guarded and for whom isGuardShownToday is false is asked to
        // confirm first; 30 guard days gives a prompt quoting 30. Everyone else goes straight to
        // the gift dialog.
        if (guardInfo != null && !TextUtils.isEmpty(userId) && guardInfo.isGuarded()
                && !new GuardManager().isGuardShownToday(AppHelper.parseIntOrZero(userId))) {
            String msg = "您已守护她" + guardInfo.getGuardDays() + "天，确认要继续守护吗？";
            DialogHelper2.getInstance().showConfirmDialog(ActivityCache.getCurrentActivity(), msg,
                    result -> onGuardConfirmed(message, imPageInfo, userId, result));
        } else {
            openGiftDialog(message, imPageInfo, userId);
        }
    }

    /**
     * Only result 1 opens the gift dialog; any other answer drops the invitation.
     */
    private void onGuardConfirmed(V2TIMMessage message, ImPageInfo imPageInfo, String userId, int result) {
        if (result == 1) {
            openGiftDialog(message, imPageInfo, userId);
        }
    }

    /**
     * Binds the guard entrance only when the activity is valid, both arguments are present and the
     * page info carries guard info.
     */
    public void openGuardDialog(ImPageInfo pageInfo, String chatUserId) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (AppHelper.isActivityInvalid(activity)) return;
        if (pageInfo == null || TextUtils.isEmpty(chatUserId)) {
            return;
        }
        GuardInfo guardInfo = pageInfo.getGuardInfo();
        if (guardInfo == null) return;
        new GuardManager().bindChatGuardEntrance(activity, guardInfo,
                AppHelper.parseIntOrZero(chatUserId), pageInfo.getTargetInfo());
    }

    /**
     * Calls GuardManager.refuseGuard with the fixed value 24 and reports back only when it answers
     * 1.
     */
    protected void requestGiftPrice(String chatUserId, int queryId, ApiCallback callback) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (AppHelper.isActivityInvalid(activity)) return;
        GuardManager tPresenter = new GuardManager();
        tPresenter.refuseGuard(activity, AppHelper.parseIntOrZero(chatUserId), 24,
                result -> notifySuccess(callback, queryId, result));
    }

    /**
     * Result 1 becomes onSuccess with code 1 and queryId as type, and callback must be non-null
     * for it. Any other result is dropped.
     */
    private static void notifySuccess(ApiCallback callback, int queryId, int result) {
        if (result == 1) {
            callback.onSuccess("success", "success", 1, queryId);
        }
    }

    /**
     * An empty message, a dialog the builder could not build or a layout without a title view
     * shows nothing.
     */
    protected void showWarningDialog(Activity activity, String message) {
        if (TextUtils.isEmpty(message)) return;
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(activity);
        builder.setLayout(R.layout.ydd_dialog_close_live3);
        builder.setCancelable(true);
        final CommonDialog dialog = builder.build();
        if (dialog == null) return;
        final TextView tv_title = (TextView) dialog.findView(R.id.tv_title);
        if (tv_title == null) return;
        if (message.contains("单个")) {
            // 创建一个 SpannableString 对象
            SpannableString spannableString = new SpannableString(message);
            // 设置字体颜色为红色
            int start = message.indexOf("单个");
            // Only the first occurrence is colored. For "AB单个CD", indexOf returns 2, so characters
            // 2 and 3 turn red.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, start + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_title.setText(spannableString);
        } else {
            tv_title.setText(message);
        }

        // A failure to show the dialog or wire its cancel button is printed and otherwise ignored.
        try {
            dialog.show();
            dialog.setOnClick(R.id.btn_cancel, v -> dismissDialog(dialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissDialog(CommonDialog dialog, View view) {
    try {
        dialog.dismiss();
  } catch (Exception e) {
        e.printStackTrace();
  }
  }

    /**
     * Looks for another conversation with unread messages and answers on the main thread with
     * either that conversation or null.
     */
    public void findNextUser(String chatUserId, int queryId) {
        List<IMConversation> list = ConversationAppHelper.getCacheData();
        // An empty cache posts no event, so a subscriber waiting on queryId hears nothing in that
        // case.
        if (list.size() == 0) {
            LogUtil.info("获取下一个用户 null");
            return;
        }
        try {
            // The loop walks a copy, so the later removal in onNextConversation does not disturb
            // this iteration.
            ArrayList<IMConversation> copy = new ArrayList<>(list);
            for (IMConversation conv : copy) {
                if (!TextUtils.equals(conv.getC2cUserID(), chatUserId)) {
                    // The first other conversation with unread messages and an id that does not
                    // parse to 0 wins. Entries [current user, id 7 with 0 unread, id 42 with 2
                    // unread] pick 42.
                    if (conv.getUnreadCount() > 0 && AppHelper.parseLongSafely(conv.getC2cUserID()) != 0) {
                        // Posted to the main handler, so the event and the removal from the list
                        // run on that thread after this method has returned.
                        ActivityCache.mainHandler.post(() -> onNextConversation(conv, queryId, list));
                        return;
                    }
                }
            }
            ActivityCache.mainHandler.post(() -> onNoNextUser(queryId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event carries the conversation, with code queryId and position 0. The conversation is
     * then removed from the list that getCacheData returned.
     */
    private void onNextConversation(IMConversation conv, int queryId, List<IMConversation> list) {
        LogUtil.debug("获取下一个用户" + conv.getC2cNickname());
        postResultEvent(conv.getConversation(), "", queryId, 0);
        list.remove(conv);
    }

    private void onNoNextUser(int queryId) {
        LogUtil.debug("下一个用户 无");
        // A null payload with code queryId tells the page that no other unread conversation was
        // found.
        postResultEvent(null, "", queryId, 0);
    }
}
