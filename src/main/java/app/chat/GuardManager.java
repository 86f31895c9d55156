/*
 * Drives the flow for opening a guard on another user. It binds guard entry views on the profile
 * and chat screens and shows a tier dialog. Depending on whether the balance covers the chosen
 * tier, it then shows a deduct-confirm dialog or a recharge dialog, and finally sends the
 * open-guard request. startGuard or onInviteGuardReceived stores the activity, target id, guard
 * info and entry type, and the dialog callbacks read that state later, so one of them must run
 * before any callback fires. Success ends in an EventBus post whose type depends on the entry
 * type.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.GuardInfo;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.callback.CallBackObj;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppHelper;
import app.util.DateUtil;
import app.util.ErrorToast;
import app.util.ActivityCache;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.schedule.UserSession;

import app.dialog.DialogHelper2;
import org.greenrobot.eventbus.EventBus;
import callback.ResultCallback;
import app.event.GuardSuccessEvent;
import events.GuardRefreshEvent;

import java.util.HashMap;
import java.util.List;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.view.GuardDialogManager;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

public class GuardManager {
    private String logTag = "守护功能-manager-";
    private Activity activity;
    private int inviteUserId; // 要守护对象ID
    private GuardInfo guardInfo;
    /**
     * Index into guardInfo.getGuardPayItem(); it is set only when a tier is confirmed in
     * onPayItemSelected, and every price getter reads it through parsePayItem.
     */
    private int selectedIndex; // 守护档位index
    private int entryType; // 入口来源 0个人详情页，1聊天页面，2聊天详情页邀请守护卡片
    private V2TIMMessage inviteMessage; // 邀请守护的那条消息
    /**
     * Holds whichever dialog was shown last; each show step replaces it, and the dismiss calls
     * assume it is non-null.
     */
    private GuardDialogManager dialog;
    /**
     * Set just before an open request and cleared in that request's success or failure callback,
     * or when the confirm dialog is declined; while it is set, further confirm taps only show a
     * toast.
     */
    private boolean isPaying = false; // 避免重复支付

    // 支付价格描述
    private String getPayDesc() {
        // Field 4 of the selected tier string; with no tier data it falls back to the text "0"
        // rather than null.
        String[] items = parsePayItem();
        if (items == null) return "0";
        return items[4];
    }

    private int getDeductDays() {
        String[] items = parsePayItem();
        if (items == null) return 0;

        int deductDays = AppHelper.parseIntOrZero(items[2]);
        return deductDays;
    }

    // 需要支付多少钻石
    private int getDeductGold() {
        String[] items = parsePayItem();
        if (items == null) return 0;

        int deductGold = AppHelper.parseIntOrZero(items[3]);
        return deductGold;
    }

    // 获取一共支付多少钱（价格）
    private int getGuardPrice() {
        String[] items = parsePayItem();
        if (items == null) return 0;

        int guardPrice = AppHelper.parseIntOrZero(items[0]);
        return guardPrice;
    }

    /**
     * Splits the selected tier string on ':'. The getters read fields 0, 2, 3 and 4, so a tier
     * string needs at least five fields; e.g. "60:1:30:600:d" gives price 60, deduct days 30, gold
     * 600 and description "d".
     */
    private String[] parsePayItem() {
        if (guardInfo == null) return null;

        List<String> list = guardInfo.getGuardPayItem();
        if (list == null) return null;

        // selectedIndex must lie inside the list, or get throws; it is 0 until a tier is picked.
        String item = list.get(selectedIndex);
        if (TextUtils.isEmpty(item)) return null;

        String[] strItems = AppHelper.splitString(item, ":");
        if (strItems == null) return null;

        return strItems;
    }

    // 守护成功展示
    private void onGuardSuccess() {
        // The invite-card path hands the original message to listeners without a toast; the
        // profile and chat paths get a toast and a refresh event carrying entryType.
        if (entryType == 2) {
            EventBus.getDefault().post(new GuardSuccessEvent(entryType, inviteMessage));
        } else {
            ErrorToast.showError("操作成功");
            EventBus.getDefault().post(new GuardRefreshEvent(entryType));
        }
    }

    private void onDeductCallback(Activity activity, CallBackObj callBackObj, V2TIMMessage v2TIMMessage, int code) {
        LogUtil.log(logTag, "--守护扣费成功回调--" + code);
        // requestOpenGuard only ever reports 1, so this runs on each successful open and then
        // passes the invite message to callBackObj.
        if (code == 1) {
            onGuardOpened(activity);
            if (callBackObj != null) {
                callBackObj.onBack(v2TIMMessage);
            }
        }
    }

    private void onBalanceEnoughDeduct(Activity activity, CallBackObj callBackObj, V2TIMMessage v2TIMMessage, int code, int balanceResult) {
        LogUtil.log(logTag, "余额充足扣费操作--" + balanceResult);

        // A second confirm tap while a request is pending stops here, so openGuard2 is not sent
        // twice.
        if (isPaying) {
            AppHelper.showToast("正在支付中...");
            return;
        }

        if (balanceResult == 1) {
            isPaying = true;
            // code is the guardType given to onInviteGuardReceived, and it becomes the payType
            // argument of openGuard2.
            requestOpenGuard(c -> onDeductCallback(activity, callBackObj, v2TIMMessage, c), code);
        } else {
            isPaying = false;
            dialog.dismissDialog();
        }
    }

    private void onInviteGuardPaid(Activity activity, int code) {
        if (code == 1) onGuardOpened(activity);
    }

    private void onExtendGuardPaid(Activity activity, int code) {
        if (code == 1) onGuardOpened(activity);
    }

    private void onPayTypeSelected(Activity activity, int payType, int guardType, String payDesc, int payItemType, int selectResult) {
        LogUtil.log(logTag, "支付类型--" + payItemType);
        if (selectResult != 1) return;

        // Type 11 goes through the check that dispatches with code 11, any other type through the
        // one using 15; both handlers end in onGuardOpened, so only the dispatch differs.
        if (payItemType == 11) {
            checkExtendPayOnActivity(r -> onInviteGuardPaid(activity, r), payType, guardType);
        } else {
            checkPayOnActivity(r -> onExtendGuardPaid(activity, r), payType, guardType);
        }
    }

    private void onInviteGuardClick(Activity activity, GuardInfo guardInfo, int otherId, Long meGold, View v) {
        LogUtil.info("点击守护入口1");
        // Both chat icons start the flow with entrance 1; only the tracked event differs, by icon
        // and by getGuard() value.
        handleGuardDisplay(activity, guardInfo, otherId, meGold, 1);

        if (guardInfo.getGuard() == 1) {
            AppUtil.trackEvent(activity, "click_InviteGuard_Female_InMsgPage");
        } else {
            AppUtil.trackEvent(activity, "click_InviteExtendGuard_Female_InMsgPage");
        }
    }

    private void onGuardHerClick(Activity activity, GuardInfo guardInfo, int otherId, Long meGold, View v) {
        LogUtil.info("点击守护入口2");
        handleGuardDisplay(activity, guardInfo, otherId, meGold, 1);

        if (guardInfo.getGuard() == 1) {
            AppUtil.trackEvent(activity, "click_GuardHer_Male_InMsgPage");
        } else {
            AppUtil.trackEvent(activity, "click_ExtendGuardHer_Male_InMsgPage");
        }
    }

    private void onPersonGuardClick(Activity activity, GuardInfo guardInfo, int otherId, PersonaRespond person, View v) {
        // The profile page passes the person's recharge gold as the balance, with entrance 0.
        handleGuardDisplay(activity, guardInfo, otherId, (long) person.getRechargeGold(), 0);
        AppUtil.trackEvent(activity, "click_GuardHer_Male_InHP");
    }

    private void onPersonGuardedClick(Activity activity, GuardInfo guardInfo, int otherId, PersonaRespond person, View v) {
        handleGuardDisplay(activity, guardInfo, otherId, (long) person.getRechargeGold(), 0);
        AppUtil.trackEvent(activity, "click_GuardedHer_Male_InHP");
    }

    private void onPayCheckDone(ResultCallback callback, int code, int result) {
        if (result == 1) {
            invokeCallback(callback, code);
        }
    }

    private void checkGuardPay(ResultCallback callback, int payType, int guardType, Activity a) {
        CallRouter.dispatchCallDefault(a, guardType, 15,
                r -> onPayCheckDone(callback, payType, r));
    }

    private void onExtendPayCheckDone(ResultCallback callback, int payType, int result) {
        if (result == 1) {
            invokeCallback(callback, payType);
        }
    }

    private void checkExtendGuardPay(ResultCallback callback, int payType, int guardType, Activity a) {
        CallRouter.dispatchCallDefault(a, guardType, 11,
                r -> onExtendPayCheckDone(callback, payType, r));
    }

    private void onGuardConfirm(Activity activity, int otherId, Long meGold, GuardInfo guardInfo, int entrance, int result) {
        if (result == 1) startGuard(activity, otherId, meGold, guardInfo, entrance);
    }

    /**
     * Checks and records in one step. The key joins the cached own user id and the guarded id with
     * "_", the value is today's date as yyyy-MM-dd, and all pairs are kept as one JSON map in
     * UserSession. For own id 100 and user 7, the first call today finds no entry for "100_7" with
     * today's date, stores it and returns false; later calls that day return true. An older date
     * is overwritten, so the map holds one entry per pair.
     */
    public boolean isGuardShownToday(long guardUserId) {
        String now = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd");
        String date = AppHelper.getCachedUserId() + "_" + guardUserId;

        String guardMapStr = UserSession.INSTANCE.getGuardShowRecord();
        if (TextUtils.isEmpty(guardMapStr)) {
            HashMap<String, String> map = new HashMap<>();
            map.put(date, now);
            String mapStr = new Gson().toJson(map);
            UserSession.INSTANCE.setGuardShowRecord(mapStr);
        } else {
            HashMap<String, String> map = new Gson().fromJson(guardMapStr, new TypeToken<HashMap<String, String>>() {}.getType());
            if (map.containsKey(date)) {
                // 今天是否已经展示过
                if (TextUtils.equals(now, map.get(date))) {
                    LogUtil.info("展示当前的守护存储信息 今天已经展示");
                    return true;
                }
            }
            map.put(date, now);
            String mapStr = new Gson().toJson(map);
            UserSession.INSTANCE.setGuardShowRecord(mapStr);
        }
        return false;
    }

    // 余额充足直接扣费
    private void onBalanceRechargeDone(int code) {
        LogUtil.log(logTag, "--余额充值扣费成功回调--" + code);
        if (code == 1) {
            onGuardOpened(activity);
        }
    }

    /**
     * Result of the deduct-confirm dialog: 1 opens the guard for the selected tier's deduct days,
     * and any other result closes the dialog. Tracking covers both outcomes but is skipped when
     * the pending-payment check returns early.
     */
    private void onBalanceDialogResult(int balanceResult) {
        LogUtil.log(logTag, "--余额充足扣费弹框情况--" + balanceResult);
        if (isPaying) {
            AppHelper.showToast("正在支付中...");
            return;
        }

        if (balanceResult == 1) {
            isPaying = true;
            // openGuard2 receives the tier's deduct-day field as payType, not its gold amount.
            requestOpenGuard(c -> onBalanceRechargeDone(c), getDeductDays());
        } else {
            isPaying = false;
            dialog.dismissDialog();
        }

        trackGuardBox(balanceResult);
    }

    private void onGuardOpenDone(int code) {
        onGuardOpened(activity);
    }

    private void onExtendOpenDone(int code) {
        onGuardOpened(activity);
    }

    /**
     * Recharge dialog result: index 11 selects the dispatch with code 11, and others use 15. Both
     * pass the tier price and deduct days, and both handlers call onGuardOpened whatever the code.
     * Recharge tracking runs only when payResult is 1.
     */
    private void onPayDialogResult(String payDesc, int index, int payResult) {
        LogUtil.log(logTag, "支付类型--" + index);
        if (payResult != 1) return;

        if (index == 11) {
            checkExtendPayOnActivity(c -> onGuardOpenDone(c), getGuardPrice(), getDeductDays());
        } else {
            checkPayOnActivity(c -> onExtendOpenDone(c), getGuardPrice(), getDeductDays());
        }

        trackRecharge();
    }

    private void onInviteAccepted(Activity activity, int code) {
        LogUtil.log(logTag, "--女号邀请守护成功回调--" + code);
        if (code == 1) {
            dialog.dismissDialog();
            onGuardSuccess();
            finishIfNeeded(activity);
        }
    }

    /**
     * Tier dialog result from startGuard. The profile entrance always goes to the balance check.
     * From other entrances, a user whose mSex is 0 opens the guard at once without any balance
     * check, and everyone else goes to the balance check.
     */
    private void onPayItemSelected(int entrance, Long myGold, Activity activity, String payDesc, int selectIndex, int selectResult) {
        LogUtil.log(logTag, "选中项--" + selectIndex + "--自己项--" + payDesc);
        if (selectResult != 1) return;

        this.selectedIndex = selectIndex;

        int myGender = CacheData.INSTANCE.getMSex();
        // 个人详情页入口
        if (entrance == 0) {
            chooseDeductPay(myGold);
            return;
        }

        if (myGender == 0) {
            requestOpenGuard(c -> onInviteAccepted(activity, c), getDeductDays());
        } else {
            chooseDeductPay(myGold);
        }
    }

    /**
     * Only entry types 0 and 1 are tracked; the invite-card path (2) records nothing here.
     */
    private void trackGuardBox(int balanceResult) {
        if (activity == null) return;
        if (entryType == 0) {
            if (balanceResult == 1) {
                AppUtil.trackEvent(activity, "click_SureAndGuard_Male_InHP");
            } else {
                AppUtil.trackEvent(activity, "click_Cancle_Male_OpenGuardBox_InHP");
            }
        } else if (entryType == 1) {
            if (balanceResult == 1) {
                AppUtil.trackEvent(activity, "click_SureAndGuard_Male_InMsgPage");
            } else {
                AppUtil.trackEvent(activity, "click_Cancle_Male_OpenGuardBox_InMsgPage");
            }
        }
    }

    /**
     * Shared success end of the paying paths: closes the current dialog, shows the toast, then
     * notifies listeners through onGuardSuccess.
     */
    private void onGuardOpened(Activity activity) {
        dialog.dismissDialog();
        AppUtil.showToast("恭喜！成功开通守护！");
        onGuardSuccess();
        LogUtil.info("聊天页面刷新 0");
    }

    private void invokeCallback(ResultCallback callback, int payType) {
        if (callback == null) return;
        requestOpenGuard(callback, payType);
    }

    private void trackRecharge() {
        if (activity == null) return;
        if (entryType == 0) {
            AppUtil.trackEvent(activity, "click_RechargeAndGuard_Male_InHP");
        } else if (entryType == 1) {
            AppUtil.trackEvent(activity, "click_RechargeAndGuard_Male_InMsgPage");
        }
    }

    private void finishIfNeeded(Activity a) {
        if (a != null && !a.isFinishing()) {
        }
    }

    /**
     * Sends the open request from the current user to inviteUserId, using the stored activity.
     * Nothing is sent when callback or activity is null. The callback only ever receives 1, on
     * success; a failure shows the server message and clears isPaying, and callers are not told.
     */
    private void requestOpenGuard(ResultCallback callback, int payType) {
        // 开通守护
        LogUtil.log(logTag, "开通请求接口");
        if (callback != null) {
            if (activity == null) {
                return;
            }
            ApiRequests.openGuard2(activity, CacheData.INSTANCE.getMUserId(), inviteUserId, payType, new ApiCallback() {
                @Override
                public void onFail(String msg, int code, int type) {
                    super.onFail(msg, code, type);
                    SettingUtil.INSTANCE.dealWithError(code, 0, activity, msg);
                    AppUtil.showToast(msg);
                    isPaying = false;
                    LogUtil.log(logTag, "开通请求接口" +msg);
                }

                @Override
                public void onSuccess(Object object, String msg, int code, int type) {
                    super.onSuccess(object, msg, code, type);
                    LogUtil.log(logTag, "开通请求接口成功--object--" + object + "--msg--" + msg + "--code--" + code);
                    isPaying = false;
                    callback.onResult(1);
                }
            });
        }
    }

    private void checkPayOnActivity(ResultCallback callback, int payType, int guardType) {
        // Waits for ActivityCache to supply an activity, then calls checkGuardPay with payType and
        // guardType in swapped positions, so the dispatch gets this method's payType and the later
        // open request gets guardType. From onPayDialogResult, this sends the tier price to
        // CallRouter and the deduct days to openGuard2.
        ActivityCache.resumeBack(a -> checkGuardPay(callback, guardType, payType, a));
    }

    private void checkExtendPayOnActivity(ResultCallback callback, int payType, int guardType) {
        // Same argument swap as checkPayOnActivity, ending in the dispatch with code 11.
        ActivityCache.resumeBack(a -> checkExtendGuardPay(callback, guardType, payType, a));
    }

    /**
     * When getB() is true, the confirm dialog is shown at most once per key per day, as
     * isGuardShownToday decides. Every path passes the given entrance on.
     */
    private void handleGuardDisplay(Activity activity, GuardInfo guardInfo, int otherId, Long meGold, int entrance) {
        if (guardInfo.getB()) {
            if (isGuardShownToday(otherId)) {
                // 展示过了，直接开通
                LogUtil.info("展示当前的守护存储信息 是否已经展示," + otherId + ":" + true);
                startGuard(activity, otherId, meGold, guardInfo, entrance);
            } else {
                // 未展示过，展示弹框
                LogUtil.info("展示当前的守护存储信息 是否已经展示," + otherId + ":" + false);
                String tips = "您已守护她" + guardInfo.getA() + "天，确认要继续守护吗？";
                DialogHelper2.getInstance().showConfirmDialog(activity, tips,
                        r -> onGuardConfirm(activity, otherId, meGold, guardInfo, entrance, r));
            }

            return;
        }

        startGuard(activity, otherId, meGold, guardInfo, entrance);
    }

    // 余额充足弹扣费确认框
    private void showDeductDialog(Long myGold) {
        LogUtil.log(logTag, "扣费弹框确认--");
        if (activity == null) {
            return;
        }
        // A fresh dialog replaces the field, so the later result handlers dismiss this one.
        dialog = new GuardDialogManager();
        dialog.showGuardPayDialog(activity, myGold, getDeductGold(), r -> onBalanceDialogResult(r));
    }

    // 余额不足弹充值框
    private void showRechargeDialog(Long myGold) {
        if (activity == null) {
            return;
        }
        dialog = new GuardDialogManager();
        dialog.showGuardRechargeDialog(activity, myGold, getDeductGold(), getPayDesc(),
                (s, i, r) -> onPayDialogResult(s, i, r));
    }

    /**
     * Dismisses the tier dialog from startGuard, so dialog must already be set. The balance is
     * compared with field 3 of the selected tier: balance 500 against cost 300 shows the deduct
     * dialog, balance 200 the recharge dialog, and equal values count as enough. myGold is
     * unboxed, so it must not be null.
     */
    private void chooseDeductPay(Long myGold) {
        dialog.dismissDialog();
        LogUtil.log(logTag, "--总金额--" + myGold + "--扣费金额--" + getDeductGold());
        if (myGold >= getDeductGold()) {
            showDeductDialog(myGold);
        } else {
            showRechargeDialog(myGold);
        }
    }

    /**
     * Profile-page entry, skipped for users whose mSex is 0. getGuard() 0 hides the block, 1 shows
     * the guard button, and 2 shows the guarded panel with the current user's nickname and avatar
     * plus the person's remaining and total guard days. Both clicks go to handleGuardDisplay with
     * entrance 0, and any other value leaves the views as they are.
     */
    public void updatePersonGuardEntrance(Activity activity, PersonaRespond person, int otherId) {
        LogUtil.log(logTag, "--otherid--" + otherId + "person--" + person);

        if (CacheData.INSTANCE.getMSex() == 0) {
            return;
        }

        if (activity == null || person == null) {
            return;
        }

        GuardInfo guardInfo = person.getGuardInfo();
        if (guardInfo == null) return;

        View personEntrance = activity.findViewById(R.id.personGuardEntrance);
        ImageView guardEntrance = activity.findViewById(R.id.guardEntranceClick);
        RelativeLayout guardedEntrance = activity.findViewById(R.id.guardEntranceExtendClick);

        int type = guardInfo.getGuard();
        if (type == 0) {
            if (personEntrance != null) {
                personEntrance.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            // 普通守护
            if (personEntrance != null && guardedEntrance != null && guardEntrance != null) {
                personEntrance.setVisibility(View.VISIBLE);
                guardEntrance.setVisibility(View.VISIBLE);
                guardedEntrance.setVisibility(View.GONE);
                guardEntrance.setOnClickListener(v -> onPersonGuardClick(activity, guardInfo, otherId, person, v));
            }
        } else if (type == 2) {
            if (personEntrance != null && guardedEntrance != null && guardEntrance != null) {
                personEntrance.setVisibility(View.VISIBLE);
                guardEntrance.setVisibility(View.GONE);
                guardedEntrance.setVisibility(View.VISIBLE);

                // These four lookups are not null-checked, so the layout must contain all of them
                // when type is 2.
                TextView personNick = activity.findViewById(R.id.guardPersonNick);
                TextView personDay = activity.findViewById(R.id.guardPersonDay);
                ImageView personHead = activity.findViewById(R.id.guardPersonHead);
                personNick.setText(CacheData.INSTANCE.getMNick());
                ImageLoader2.loadBoyCircleImage(personHead, CacheData.INSTANCE.getMAvatar());
                personDay.setText(String.format(activity.getResources().getString(R.string.guard_person_day), person.getGuardSurplusDays()));
                TextView time = activity.findViewById(R.id.guardTime);
                time.setText("已守护" + person.getGuardDays() + "天");
                guardedEntrance.setOnClickListener(v -> onPersonGuardedClick(activity, guardInfo, otherId, person, v));
            }
        }
    }

    /**
     * Sends the reject request for otherId; a null activity or a non-positive id sends nothing,
     * and the callback gets 1 only on success.
     */
    public void refuseGuard(Activity activity, int otherId, int entrance, ResultCallback callback) {
        if (activity == null) {
            return;
        }

        if (otherId <= 0) return;

        LogUtil.debug("拒绝守护请求--对方ID--" + otherId);

        ApiRequests.rejectGuard2(activity, CacheData.INSTANCE.getMUserId(), otherId, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                SettingUtil.INSTANCE.dealWithError(code, 0, activity, msg);
                AppUtil.showToast(msg);
                LogUtil.log(logTag, "拒绝请求接口失败" + msg);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int type) {
                super.onSuccess(object, msg, code, type);
                LogUtil.log(logTag, "拒绝请求接口成功--object--" + object + "--msg--" + msg + "--code--" + code);

                if (callback != null) {
                    callback.onResult(1);
                }
            }
        });

        // Tracking is recorded at once, before the reject response arrives, and only for entrances
        // 20 and 21.
        if (entrance == 20) {
            AppUtil.trackEvent(activity, "click_Refuse_Male_InviteBox_InMsgPage");
        } else if (entrance == 21) {
            AppUtil.trackEvent(activity, "click_Refuse_Male_InviteExtendBox_InMsgPage");
        }
    }

    /**
     * Stores activity, guard info, target and entry type for the dialog callbacks, then shows the
     * tier dialog; a null activity or guardInfo leaves the earlier state as it was.
     */
    public void startGuard(Activity activity, int otherId, Long meGold, GuardInfo guardInfo, int entrance) {
        LogUtil.log(logTag, "别的用户ID-" + otherId + "--总金额--" + meGold + "--type--" + entrance);
        LogUtil.log(logTag, "--守护信息--" + guardInfo);

        if (activity == null || guardInfo == null) {
            return;
        }

        this.activity = activity;
        this.guardInfo = guardInfo;
        this.inviteUserId = otherId;
        this.entryType = entrance;

        dialog = new GuardDialogManager();
        dialog.showGuardMoneyDialog(activity, guardInfo, entrance,
                (s, i, r) -> onPayItemSelected(entrance, meGold, activity, s, i, r));
    }

    // 男号点击邀请守护卡片确认
    public void onInviteGuardReceived(Activity a, int userId, Long meGold, int needGold, String payDesc, int guardType, int payType, int selectIndex,
                                      V2TIMMessage v2Message, CallBackObj callBackObj) {

        // Only users whose mSex is not 0 handle the card. The balance is compared with needGold
        // from the card, not with a stored tier, so parsePayItem is never used on this path.
        if (CacheData.INSTANCE.getMSex() == 0) return;

        if (a == null) return;
        activity = a;
        inviteUserId = userId;
        entryType = 2;
        inviteMessage = v2Message;

        LogUtil.log(logTag, "--聊天详情页男号收到邀请守护卡片确认点击--总金额--" + meGold + "--扣费金额--" + needGold + "--邀请ID--" + userId);
        if (meGold >= needGold) {
            LogUtil.log(logTag, "扣费弹框确认--");
            dialog = new GuardDialogManager();
            dialog.showGuardPayDialog(a, meGold, needGold, r -> onBalanceEnoughDeduct(a, callBackObj, v2Message, guardType, r));
        } else {
            dialog = new GuardDialogManager();
            dialog.showGuardRechargeDialog(a, meGold, needGold, payDesc, (s, i, r) -> onPayTypeSelected(a, payType, guardType, s, i, r));
        }

        // selectIndex here only picks the tracking event; it is not stored in selectedIndex.
        if (selectIndex == 1) {
            AppUtil.trackEvent(a, "click_GuardHer_Male_InviteBox_InMsgPage");
        } else {
            AppUtil.trackEvent(a, "click_GuardHer_Male_InviteExtendBox_InMsgPage");
        }
    }

    // 聊天页守护入口，男女号展示不同图标
    public void bindChatGuardEntrance(Activity activity, GuardInfo guardInfo, int otherId, Long meGold) {
        if (activity == null) return;
        if (guardInfo == null) return;

        ImageView chatGuardedEntrance = activity.findViewById(R.id.guardChatEntranceClick);
        ImageView chatGuardedWomanEntrance = activity.findViewById(R.id.guardChatEntranceWomanClick);

        if (chatGuardedEntrance == null || chatGuardedWomanEntrance == null) {
            return;
        }

        // Any getGuard value other than 1 or 2 hides both icons. Otherwise users whose mSex is 0
        // get the woman icon with the invite handler, and others get the other icon with the
        // guard-her handler; in both cases values 1 and 2 pick different images.
        if (guardInfo.getGuard() != 1 && guardInfo.getGuard() != 2) {
            chatGuardedEntrance.setVisibility(View.GONE);
            chatGuardedWomanEntrance.setVisibility(View.GONE);
        } else {
            if (CacheData.INSTANCE.getMSex() == 0) {
                chatGuardedEntrance.setVisibility(View.GONE);
                chatGuardedWomanEntrance.setVisibility(View.VISIBLE);
                if (guardInfo.getGuard() == 1) {
                    chatGuardedWomanEntrance.setImageResource(R.mipmap.ydd_lib_guard_chat_woman_icon1);
                } else {
                    chatGuardedWomanEntrance.setImageResource(R.mipmap.ydd_lib_guard_chat_woman_icon);
                }

                chatGuardedWomanEntrance.setOnClickListener(v -> onInviteGuardClick(activity, guardInfo, otherId, meGold, v));
            } else {
                chatGuardedWomanEntrance.setVisibility(View.GONE);
                chatGuardedEntrance.setVisibility(View.VISIBLE);
                if (guardInfo.getGuard() == 1) {
                    chatGuardedEntrance.setImageResource(R.mipmap.ydd_lib_guard_chat_icon);
                } else {
                    chatGuardedEntrance.setImageResource(R.mipmap.ydd_lib_guard_chat_extend_icon);
                }

                chatGuardedEntrance.setOnClickListener(v -> onGuardHerClick(activity, guardInfo, otherId, meGold, v));
            }
        }
    }
}
