/*
 * Places a call to another user through a chain of asynchronous checks; each step continues only
 * from the previous step's success callback. The call type (1, 2 or 5) runs through the whole
 * chain: in-call guard, camera and microphone permission, device clock against server time, the
 * callee's profile, then checks for ban, logout, call state, discount switch and phone line. After
 * that comes a balance check for the paying side only, real-person verification, intimacy, an
 * optional cost confirmation, and finally the call screen. A failure shows a toast or dialog and
 * ends the chain.
 */
package app.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.cache.CallPageManager;
import app.cache.CallRingPlayer;
import app.cache.VideoCallChecker;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.CacheHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.PermissionHelper;
import app.util.UserConfig;

import com.jaltavel.baselibrary.bean.IntimacyInfo;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.bean.ServerTimeRes;
import com.jaltavel.baselibrary.bean.UserMoney;
import com.jaltavel.baselibrary.callback.Callback;
import com.jaltavel.baselibrary.callback.CallbackInt;

import dialog.CommonDialog;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.view.VerifyDialogManager;
import zyxd.ycm.live.utils.DialogHelper;
import zyxd.ycm.live.utils.DialogUtil;
import zyxd.ycm.live.utils.MFGT;

public class VideoCallHelper {


    /**
     * Uses call type 2, which later selects the getM price and the second part of the callee's
     * call state.
     */
    public void startVoiceCall(FragmentActivity activity, long isUserId) {
        //视频通话
        requestCallPermissions(activity, isUserId, 2);
    }

    /**
     * A null activity returns silently. Only a cached sex value of 1 may place this type 5 call;
     * any other value gets a toast.
     */
    public void startSameSexCall(FragmentActivity activity, long matchUserId) {
        //特惠同性通话
        if (activity == null) {
            return;
        }
        if (UserConfig.INSTANCE.getMSex() != 1) {
            ErrorToast.showError("暂不支持拨打同性");
            return;
        }
        requestCallPermissions(activity, matchUserId, 5);
    }

    /**
     * AppConstants.inCall blocks a new call before any permission prompt appears.
     */
    private void requestCallPermissions(FragmentActivity activity, long ktaId, int type) {
        if (AppConstants.inCall) {
            ErrorToast.showError("正在通话中，请稍后重试");
            return;
        }
        PermissionHelper.requestPermissions(activity,
                granted -> onPermissionGranted(activity, ktaId, type, granted),
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    private void onPermissionGranted(FragmentActivity activity,
                                     long ktaId, int type, int r) {
        // Only a result of 1 continues; any other value ends the flow with no message.
        if (r == 1) {
            checkServerTime(activity, ktaId, type);
        }
    }

    //校验服务器时间与手机时间差距
    //如果差的间隔较大，提示用户打开【自动设置时间】再重新发起语音/视频通话。
    private void checkServerTime(FragmentActivity activity, long ktaId, int type) {
        ApiRequests.getServerTime(null, 0, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int t) {
                super.onFail(msg, code, t);
                ErrorToast.showError(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int t) {
                super.onSuccess(data, msg, code, t);
                // A non-zero code shows the server message. Code 0 with data that is not a
                // ServerTimeRes ends the flow silently.
                if (code == 0) {
                    if (data instanceof ServerTimeRes) {
                        long serverTime = ((ServerTimeRes) data).getA();
                        // A server time of zero or less skips the clock comparison and proceeds.
                        if (serverTime > 0) {
                            long time = System.currentTimeMillis();
                            // The server value is treated as milliseconds, and the difference is
                            // truncated to whole seconds before the absolute value. E.g. phone
                            // 1000045000 and server 1000000000 give 45, which is 30 or more, so
                            // the call is blocked; a gap of 29999 ms gives 29 and passes.
                            long differentVal = Math.abs((time - serverTime) / 1000);
                            if (differentVal >= 30) {
                                CommonDialog commonDialog = new CommonDialog();
                                commonDialog.showDialog(activity,
                                        "通话提醒",
                                        "由于您当前手机时间不是正确的北京时间，" +
                                                "暂时无法拨打视频。请打开“自动设置时间”开关后再试",
                                        "去设置",
                                        new CallbackInt() {
                                            @Override
                                            public void onBack(int choice) {
                                                // Opens the system date settings; the call is not
                                                // retried from here.
                                                openDateSettings(activity, choice);
                                            }
                                        });
                            } else {
                                //时间差正常，继续发起通话
                                fetchPersonaInfo(activity, ktaId, type);
                            }
                        } else {
                            fetchPersonaInfo(activity, ktaId, type);
                        }
                    }
                } else {
                    ErrorToast.showError(msg);
                }
            }
        });
    }

    //打开系统日期设置
    private static void openDateSettings(FragmentActivity activity, int choice) {
        try {
            // startActivity can throw, e.g. if no activity handles the intent; it is caught and
            // printed so the dialog callback does not crash.
            activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    //获取对方的个人信息
    private void fetchPersonaInfo(FragmentActivity activity, long ktaId, int type) {
        // The response data is cast directly to PersonaRespond and passed into the validation
        // chain.
        ApiRequests.getPersonaHome2(ktaId, null, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int t) {
                super.onSuccess(data, msg, code, t);
                LogUtil.info("用户个人主页信息：" + data);
                PersonaRespond persona = (PersonaRespond) data;
                validateAndCall(activity, persona, ktaId, type);
            }
        });
    }

    //一系列校验
    private void validateAndCall(FragmentActivity activity, PersonaRespond persona, long ktaId, int type) {
        //封禁
        if (persona.getBan() == 1) {
            // Checks run in fixed order and the first failure ends the flow: ban value 1, logout
            // value 2, call state, discount switch for type 5, phone line. Only the last three
            // also reset CallRingPlayer ringing.
            new DialogHelper().showForbidView(activity, "对方违反平台相关规定，已被封号。谨防受骗！");
            return;
        }
        //注销
        if (persona.getLogout() == 2) {
            new DialogHelper().showForbidView(activity, "对方已注销账号。");
            return;
        }
        //通话状态
        if (!isCallStatusOk(persona, type)) {
            ErrorToast.showError("对方暂时不方便接听视频电话");
            CallRingPlayer.getInstance().resetRinging();
            return;
        }
        //特惠通话开关
        if (persona.getV5() == 0 && type == 5) {
            ErrorToast.showError("对方暂时不支持特惠视频");
            CallRingPlayer.getInstance().resetRinging();
            return;
        }
        //手机线路通话状态
        if (!isStatusFree(persona)) {
            ErrorToast.showError("对方正在手机电话中，请稍后再试");
            CallRingPlayer.getInstance().resetRinging();
            return;
        }
        long payUserId = persona.getPayUserId();
        CacheData data = CacheData.INSTANCE;
        LogUtil.debug("开始打视频--付费用户ID= " + payUserId + "--当前用户 ID= " + data.getMUserId());
        // The payer path applies when the cached user id equals getPayUserId: balance comes first,
        // then verification and intimacy carry the balance callback value. Otherwise verification
        // and intimacy run with startResult 0.
        if (data.getMUserId() == persona.getPayUserId()) {
            //付费方：余额检测后再做认证检测
            checkCoins(activity, persona, type, checkType -> checkAuthAndIntimacy(persona, activity, ktaId, type, checkType));
            return;
        }
        LogUtil.info("拨打视频--校验认证状况-非付费--性别= " + data.getMSex()
                + "--自己=" + persona.getJ1() + "--他人= " + persona.getK1());
        checkRealPerson(activity, persona, ktaId, () -> checkIntimacyForNonPayer(activity, persona, ktaId, type));
    }

    private void checkCoins(Activity activity, PersonaRespond persona, int type, CallbackInt callback) {
        ApiRequests.requestUserPackage(null, new ApiCallback() {
            @Override
            public void onSuccess(Object o, String msg, int code, int t) {
                super.onSuccess(o, msg, code, t);
                handleBalance(activity, persona, (UserMoney) o, type, callback);
            }
        });
    }

    private void handleBalance(Activity activity, PersonaRespond persona, UserMoney userMoney,
                               int callType, CallbackInt callback) {
        // Usable coins are getA plus getE, e.g. 80 + 30 = 110, cached as usable call coins. The
        // price is getN for type 1, getM for type 2 and getV6 for type 5; any other type needs 0.
        long coins = userMoney.getA();
        CacheHelper.setCoins(coins);
        int icons = userMoney.getE();
        int zsCoins = userMoney.getD();
        long usable = coins + icons;
        CacheData.INSTANCE.setUsefulCallCoins(usable);
        int needCoins = 0;
        switch (callType) {
            case 1:
                needCoins = persona.getN();
                break;
            case 2:
                needCoins = persona.getM();
                break;
            case 5:
                needCoins = persona.getV6();
                break;
        }
        // The checks run in this order, and the first match continues the flow: a positive getP
        // (passed on as startResult to the call screen), then getF1 equal to the cached user id,
        // then enough usable coins. The last two pass 0.
        int isFree = userMoney.getP();
        if (isFree > 0) {
            callback.onBack(isFree);
            return;
        }
        if (persona.getF1() == AppHelper.getCachedUserId()) {
            callback.onBack(0);
            return;
        }
        // E.g. 110 usable against a price of 100 continues; against 120 the flow falls through to
        // the recharge dialog and stops.
        if (usable >= needCoins) {
            callback.onBack(0);
            return;
        }
        String tips;
        // If getD is below the price, the tip says only that coins are short. Otherwise the tip
        // says gifted coins cannot pay for the call, labelled video for types 2 and 5 and voice
        // for any other. E.g. type 2, price 120, getD 150 gives the video message.
        if (zsCoins < needCoins) {
            tips = "您的金币不足哦";
        } else {
            String str;
            if (callType != 2 && callType != 5) {
                str = "语音";
            } else {
                str = "视频";
            }
            tips = "赠送金币无法使用" + str + "通话\n充值金币可无限制使用";
        }
        DialogUtil.showRechargeDialogByAcceptPhone(activity, tips);
    }

    //付费方：真人认证检测，通过后校验亲密度
    private void checkAuthAndIntimacy(
            PersonaRespond persona,
            FragmentActivity activity,
            long ktaId,
            int type,
            int startResult
    ) {
        LogUtil.info("拨打视频--校验认证状况--性别= " + CacheData.INSTANCE.getMSex()
                + "--自己=" + persona.getJ1() + "--他人= " + persona.getK1());
        checkRealPerson(activity, persona, ktaId, () -> checkIntimacy(activity, persona, ktaId, type, startResult));
    }

    //真人认证检测，通过后继续回调
    private void checkRealPerson(Activity activity, PersonaRespond persona, long ktaId, Callback callback) {
        // A getU1 of 1 or 2 shows the three-step verify dialog with that value and stops. The
        // callback runs only when neither holds and either the sex value is not 1 or getK1 is
        // true; a sex value of 1 with getK1 false shows the invite dialog instead.
        if (persona.getU1() == 1 || persona.getU1() == 2) {
            LogUtil.info("拨打视频--校验女号自己--没有真人认证");
            new VerifyDialogManager().showThreeVerifyDialog(activity, persona.getU1(), null);
        } else {
            //男号拨打时对方未认证，弹出认证弹窗
            if (CacheData.INSTANCE.getMSex() == 1 && !persona.getK1()) {
                LogUtil.info("拨打视频--校验男号对方--没有真人认证");
                new VerifyDialogManager().showInviteDialog(activity, ktaId, null);
            } else {
                LogUtil.info("拨打视频--校验真人认证通过");
                callback.callback();
            }
        }
    }

    //扣费方：亲密度检测
    private void checkIntimacy(FragmentActivity activity, PersonaRespond info, long isUserId, int type, int a) {
        // This and checkIntimacyForNonPayer both feed loadIntimacy; they differ only in the log
        // line, and the non-payer version always passes 0.
        LogUtil.info("校验亲密度");
        loadIntimacy(activity, info, isUserId, type, a);
    }

    //非付费方：亲密度检测
    private void checkIntimacyForNonPayer(FragmentActivity activity, PersonaRespond info, long isUserId, int type) {
        LogUtil.info("校验亲密度--非付费方");
        loadIntimacy(activity, info, isUserId, type, 0);
    }

    //查询亲密度
    private void loadIntimacy(FragmentActivity activity, PersonaRespond infoRes,
                              long isUserId, int type, int a) {
        // The response data is cast directly to IntimacyInfo and handled along with the carried
        // profile, type and start value.
        ApiRequests.requestIntimacy2(isUserId, null, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int t) {
                super.onSuccess(data, msg, code, t);
                handleIntimacy(activity, infoRes, (IntimacyInfo) data, isUserId, type, a);
            }
        });
    }

    private void handleIntimacy(
            FragmentActivity activity,
            PersonaRespond infoRes,
            IntimacyInfo rel,
            long isUserId,
            int type,
            int a
    ) {
        long verify = rel.getA();
        long limit = rel.getB();
        LogUtil.info("当前亲密度：" + verify + " " + limit);
        // Calling unlocks only when getA is at least getB. E.g. 40 against 50 shows a dialog
        // naming 50 and stops.
        if (verify < limit) {
            //亲密度不足，显示提示弹窗
            String content = "亲密度达" + limit + "解锁语音视频通话功能哦\n，快去和ta聊天或送礼物增加亲密度吧";
            new DialogHelper().showintimacySoundVideoDialog(activity, content);
            return;
        }
        if (infoRes == null) {
            gotoCall(activity, infoRes, isUserId, type, a);
            return;
        }
        // When getC1 is true, VideoCallChecker checks the cost using these profile fields, and
        // only a result of 1 proceeds. Any other result ends the flow silently.
        if (infoRes.getC1()) {
            VideoCallChecker.getInstance().checkVideoCallCost(activity,
                    infoRes.getE1(),
                    infoRes.getM(),
                    infoRes.getF1(),
                    infoRes.getB1(),
                    infoRes.getD1(),
                    result -> {
                        if (result == 1) {
                            gotoCall(activity, infoRes, isUserId, type, a);
                        }
                    });
        } else {
            gotoCall(activity, infoRes, isUserId, type, a);
        }
    }


    /**
     * Same type-to-price mapping as handleBalance; an unknown type gives a price of 0.
     */
    private int getCallPriceByType(PersonaRespond info, int type) {
        switch (type) {
            case 1:
                return info.getN();  // 语音通话价格
            case 2:
                return info.getM();  // 视频通话价格
            case 5:
                return info.getV6();  // 特惠视频通话价格
        }
        return 0;
    }

    private void gotoCall(FragmentActivity activity, PersonaRespond info,
                          long ktaId, int type, int a) {
        int callPrice = getCallPriceByType(info, type);
        long cachedUserId = CacheData.INSTANCE.getMUserId();
        //自己给自己拨打
        if (ktaId == cachedUserId) {
            // Calling one's own id returns before any call page is touched.
            return;
        }
        // The current call page is replaced before MFGT opens the call screen. The screen gets the
        // price, an empty string and the value a, which is the free-call value or 0.
        CallPageManager.replaceActivity(activity);
        MFGT.INSTANCE.gotoCallActivity(
                activity,
                info.getL(),
                info.getA(),
                ktaId,
                type,
                callPrice,
                info.getB(),
                "",
                a
        );
    }

    /*
     * 对方通话状态，格式为 语音#视频，对应值为 "0" 时不可接听
     * @return true:可以拨打
     */
    private boolean isCallStatusOk(PersonaRespond persona, int type) {
        LogUtil.debug("打视频检测--用户通话状态= " + persona.getO() + "--个人主页信息= " + persona);
        String callStates = persona.getO();
        if (TextUtils.isEmpty(callStates)) {
            return true;
        }
        // getO has the form "voice#video". E.g. for "1#0", type 1 reads "1" and may call, while
        // types 2 and 5 read "0" and are refused. An empty value, or one that does not split into
        // exactly two parts, counts as available; other types compare "" and also pass.
        String[] split = callStates.split("#");
        if (split.length != 2) {
            return true;
        }
        String state = "";
        if (type == 1) {
            state = split[0];
        }
        String videoState = split[1];
        if (type == 2 ||
                type == 5) {
            //视频类型 取 videoState
            state = videoState;
        }
        return !"0".equals(state);
    }

    /*
     * 对方当前手机线路的状态
     * @param info
     * @return true:手机线路空闲
     */
    private boolean isStatusFree(PersonaRespond info) {
        // A sta of 1 or 3 counts as busy on a phone line and blocks the call; any other value
        // counts as free.
        int sta = info.getSta();
        return !(sta == 1 || sta == 3);
    }


}
