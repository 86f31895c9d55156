/*
 * Checks before a voice or video call whether the current user can pay for it, and reports the
 * outcome through a CallbackInt. The public entry points pass through check to startCheck, which
 * fetches the peer's persona data asynchronously. parse then decides whether the current user is
 * the payer. If so, checkRequestPkgInfo fetches the user's package, and parsePkgInfo compares the
 * balance with the call price. It then either calls back or shows a recharge dialog, in which case
 * the callback is never invoked.
 */
package com.tencent.imsdk.conversation;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.bean.UserMoney;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.CacheHelper;
import app.util.LogUtil;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.DialogUtil;

/**
 * 拨打语音/视频
 */
public class CallCheckPrice {

    /**
     * These match the type argument that callVideo (2) and callVoice (1) pass on, and parsePkgInfo
     * compares the type against them to pick the price.
     */
    private static final int VIDEO = 2;
    private static final int VOICE = 1;

    /**
     * 拨打视频
     */
    public static void callVideo(final AppCompatActivity activity, long id, final int type, final CallbackInt cb) {

        check(activity, id, 2, type, cb);
    }

    /**
     * 拨打语音
     */
    public static void callVoice(final AppCompatActivity activity, long id, final int type, final CallbackInt cb) {

        check(activity, id, 1, type, cb);
    }


    /**
     * 检查价格
     *
     * @param type     2视频  1语音
     * @param callType 拨打类型
     */
    private static void check(Activity activity, long id, int type, int callType, CallbackInt cb) {

        startCheck(activity, id, type, callType, cb);
    }

    private static void checkRequestPkgInfo(Activity activity, PersonaRespond info, int type, int callType, CallbackInt cb) {
        ApiRequests.requestUserPackage(null,
                new ApiCallback(){
                    @Override
                    public void onSuccess(Object obj, String des, int obj1, int obj2) {
                        super.onSuccess(obj, des, obj1, obj2);
                        // The cast assumes the package request delivers a UserMoney.
                        parsePkgInfo(activity, info, (UserMoney) obj, type, callType, cb);
                    }
                });
    }

    private static void parse(Activity activity, PersonaRespond info, int type, int callType, CallbackInt cb) {
        // The balance is checked only when the current user is the payer, otherwise the caller
        // gets 0 at once without any further request.
        if (CacheData.INSTANCE.getMUserId() == info.getPayUserId()) {
            checkRequestPkgInfo(activity, info, type, callType, cb);
            return;
        }
        cb.onBack(0);
    }

    private static void parsePkgInfo(Activity activity, PersonaRespond info, UserMoney userMoney, int type, int callType, CallbackInt cb) {
        long cb1 = userMoney.getA();  // 可用金币
        CacheHelper.setCoins(cb1);
        int callNeedPrice = 0;
        int usableGift = userMoney.getE();
        int hbImage = userMoney.getD();
        // Usable call coins are available coins plus getE, e.g. 50 + 20 = 70, while the cached
        // coins set just above stay at 50.
        cb1 = cb1 + usableGift;
        CacheData.INSTANCE.setUsefulCallCoins(cb1);
        if (type == VIDEO) {
            callNeedPrice = info.getM();
        }
        if (type == VOICE) {
            callNeedPrice = info.getN();
        }
        // 4：快速匹配
        if (callType == 4) {
            callNeedPrice = info.getQuickMatchPrice();
        }

        int freight = userMoney.getP();
        int matchFreight = userMoney.getQ();
        // For callType 4 the getQ value replaces getP as the value checked and passed to the
        // callback.
        if (callType == 4) {
            freight = matchFreight;
        }
        // A positive value skips the price comparison and is handed straight to the callback.
        if (freight > 0) {
            cb.onBack(freight);
        } else if (cb1 >= callNeedPrice) {
            // 大于等于需要的金币数
            cb.onBack(freight);
            LogUtil.debug("接听视频---付费用户ID= " + info.getPayUserId() + "--当前用户ID= " + CacheData.INSTANCE.getMUserId());
        } else {
            String tips = "您的金币不足哦";
            // With price 100, usable coins 70 and getD 120, the tip says gift coins cannot be
            // used, while getD below 100 keeps the generic tip. Either way only the dialog is
            // shown.
            if (hbImage < callNeedPrice) {

            } else {
                tips = "赠送金币无法使用" + (type == VIDEO ? "视频" : "语音") + "通话\n充值金币可无限制使用";
            }
            LogUtil.debug("接听视频---checkPrice 弹充值弹框--");
            DialogUtil.showRechargeDialogByAcceptPhone(activity, tips);
        }
    }

    /**
     * 拨打检测
     *
     * @param type     2 视频  1 语音
     * @param callType 拨打类型
     */
    private static void startCheck(Activity activity, long id, int type, int callType, CallbackInt cb) {

        // The result is cast to PersonaRespond in parse, so this request must deliver that type.
        ApiRequests.getPersonaHome2(id, null,
                new ApiCallback(){
                    @Override
                    public void onSuccess(Object obj, String des, int obj1, int obj2) {
                        super.onSuccess(obj, des, obj1, obj2);
                        parse(activity, (PersonaRespond) obj, type, callType, cb);
                    }
                });
    }

}
