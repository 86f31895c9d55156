package app.api;

import android.app.Activity;
import com.jaltavel.baselibrary.bean.BannerRequest;
import com.jaltavel.baselibrary.bean.FamilyExitRequest;
import com.jaltavel.baselibrary.bean.FamilyMemberRequest;
import com.jaltavel.baselibrary.bean.Follow;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.IntimacyInfoRequest;
import com.jaltavel.baselibrary.bean.OrderRequest;
import com.jaltavel.baselibrary.bean.PersonaRequest;
import com.jaltavel.baselibrary.bean.RequestOnlineUserBean;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.UserInfoRequest;
import com.jaltavel.baselibrary.bean.VoiceReq;
import com.jaltavel.baselibrary.bean.WritePaperReq;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import app.util.ActivityCache;
import app.util.LogUtil;
import app.util.UserConfig;
import java.util.List;

import report.ErrorReporter;
import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * Static entry points that build a request, call the Retrofit service and route the outcome
 * through ResultDispatcher or Result2Handler. Each public relay method forwards its arguments
 * unchanged to a private handler of the same shape, so code outside this class can reach that
 * handler.
 */
public abstract class ApiRequests {

    /**
     * 周通话结算详情
     */
    public static void loadWeekCallDetail(final Activity activity, final BannerRequest request, final ApiCallback callback) {
        LogUtil.logTagged("周通话结算详情：", "请求参数：" + request);
        // The subscription returned by subscribe() is dropped, so the caller cannot cancel this
        // call. Because retryWhen sits after compose, a failed request is subscribed again under
        // RetryWithDelay. The error lambda runs only once RetryWithDelay stops retrying, so the
        // callback never sees the earlier attempts.
        RetrofitHelper.INSTANCE.service().weekCallDetail(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(httpResult -> relayWeekCallDetailResult(activity, callback, "周通话结算详情：", httpResult), throwable -> relayWeekCallDetailError(activity, callback, "周通话结算详情：", throwable));

    }

    public static void relayHandleResultMessage(String str, ApiCallback apiCallback, Object obj, int i, HttpResult httpResult) {
        handleResultMessage(str, apiCallback, obj, i, httpResult);
    }

    public static void relayNotifyErrorIfPresent(ApiCallback apiCallback, Throwable th) {
        notifyErrorIfPresent(apiCallback, th);
    }

    public static void relayLogAndDispatchError(String str, ApiCallback apiCallback, Throwable th) {
        logAndDispatchError(str, apiCallback, th);
    }

    public static void relayHandleErrorWithIndex2(String str, ApiCallback apiCallback, Object obj, int i, Throwable th) {
        handleErrorWithIndex2(str, apiCallback, obj, i, th);
    }

    public static void relayHandleTimeoutError2(Runnable runnable, ApiCallback apiCallback, String str, Throwable th) {
        handleTimeoutError2(runnable, apiCallback, str, th);
    }

    public static void relayHandleHttp2Result(CallbackInt callbackInt, HttpResult2 httpResult2) {
        handleHttp2Result(callbackInt, httpResult2);
    }



    /**
     * 请求下家族成员列表
     */
    public static p9.b_2 loadFamilyMembers(FamilyMemberRequest familyMemberRequest, int i, boolean isFamilyNick, final ApiCallback callback) {
        // isFamilyNick wins over i: when it is true the gift-member endpoint is used whatever i
        // holds. Otherwise i == 1 selects the visitor list and every other value, including 0 and
        // negatives, selects the member list. There is no retry, so one failure goes straight to
        // the error lambda. The returned handle lets the caller dispose the request.
        return (isFamilyNick ?
                RetrofitHelper.INSTANCE.service().getSendGiftFamilyMember(familyMemberRequest) :
                i == 1 ? RetrofitHelper.INSTANCE.service().familyMemberVisitorList(familyMemberRequest) :
                        RetrofitHelper.INSTANCE.service().familyMemberList(familyMemberRequest))
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(httpResult -> relayFamilyMemberResult(callback, httpResult), throwable -> relayFamilyMemberError(callback, throwable));
    }


    /**
     * th must be non-null because getMessage() is called on it. A null message is logged as the
     * text "null".
     */
    private static void handleRequestError(String str, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, str, th, null);
    }

    /**
     * A null throwable is ignored entirely, so the callback is not told anything. Otherwise the
     * callback is dispatched before the toast appears.
     */
    private static void showErrorToast2(ApiCallback callback, Throwable throwable) {
        if (throwable != null) {
            ResultDispatcher.dispatch(null, callback, "", throwable, null);
            AppUtil.showToast(throwable.getMessage());
        }
    }

    private static void handleRequestSuccess(String str, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.print(str + "--成功结果= " + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, str, null, null);
    }

    private static void logFailureMessage(String str, Throwable th) {
        LogUtil.print(str + "结果：" + th.getMessage());
    }

    private static void dispatchResult(ApiCallback callback, String tag, Object data, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, data);
    }

    /**
     * getData() may be null, and it is then logged as "null". The dispatch still carries the full
     * result together with obj.
     */
    private static void logSuccessAndDispatch(String str, ApiCallback apiCallback, Object obj, HttpResult httpResult) {
        LogUtil.log(str + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, str, null, obj);
    }

    /**
     * 获取用户亲密等级
     */
    public static void requestIntimacyInfo(List<Long> list, Object obj, int i, final ApiCallback callback) {
        // The current user id is read from UserConfig at call time, and the list is sent
        // unchanged.
        IntimacyInfoRequest intimacyInfoRequest = new IntimacyInfoRequest(UserConfig.INSTANCE.getMUserId2(), list);
        LogUtil.print("获取用户亲密等级_" + intimacyInfoRequest.toString());
        RetrofitHelper.INSTANCE.service().requestIntimacyInfoListV2(intimacyInfoRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(httpResult -> relayIntimacyInfoResult("获取用户亲密等级", callback, obj, i, httpResult), throwable -> relayIntimacyInfoError("获取用户亲密等级", callback, obj, i, throwable));

    }


    public static p9.b_2 writePaper2(WritePaperReq writePaperReq, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().writePaper(writePaperReq), callback);
    }

    public static void relayLogRequestError(String str, ApiCallback apiCallback, Throwable th) {
        logRequestError(str, apiCallback, th);
    }

    public static void relayShowErrorToastOnly(ApiCallback apiCallback, Throwable th) {
        showErrorToastOnly(apiCallback, th);
    }

    public static void relayOnStartAppResult(String str, ApiCallback apiCallback, HttpResult2 httpResult2) {
        onStartAppResult(str, apiCallback, httpResult2);
    }

    public static void relayOnFailureLogged(String str, ApiCallback apiCallback, Throwable th) {
        onFailureLogged(str, apiCallback, th);
    }

    public static void relayDeliverErrorWithData(ApiCallback apiCallback, String str, Object obj, Throwable th) {
        deliverErrorWithData(apiCallback, str, obj, th);
    }

    public static void relayNotifyFailWithObject(String str, ApiCallback apiCallback, Object obj, Throwable th) {
        notifyFailWithObject(str, apiCallback, obj, th);
    }

    /**
     * No retry: a single failure is delivered at once. The returned handle allows disposal.
     */
    public static p9.b_2 checkFamilySign(UserIdReq userIdReq, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familySign(userIdReq)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(httpResult2 -> relayFamilySignResult(callback, httpResult2), throwable -> relayFamilySignError(callback, throwable));
    }

    /**
     * j must be a System.currentTimeMillis() reading taken before the request. A start of 1000 and
     * a log at 1350 prints a difference of 350 ms. httpResult must be non-null because toString()
     * is called on it.
     */
    private static void logResponseTime(String str, long j, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.print(str + "返回结果：" + httpResult.toString() + "调用接口时间差= "
                + (System.currentTimeMillis() - j));
        ResultDispatcher.dispatch(httpResult, apiCallback, str, null, null);
    }

    /**
     * A null result is dropped without notifying the callback, and the tag passed on is always
     * empty.
     */
    private static void dispatchIfPresent(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    private static void logRequestError(String str, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, str, th, null);
    }

    private static void dispatchSuccess(ApiCallback callback, String tag, Object data, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, data);
    }

    private static void dispatchError(ApiCallback callback, String tag, Object data, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, tag, throwable, data);
    }

    private static void logAndDispatchErrorWithData(String str, ApiCallback apiCallback, Object obj, Throwable th) {
        LogUtil.log(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, str, th, obj);
    }

    /**
     * 在线用户列表
     */
    public static p9.b_2 requestOnlineUsers(RequestOnlineUserBean requestOnlineUserBean, int i, final ApiCallback callback) {
        // When getA() is zero or negative nothing is sent and the callback is never invoked. Null
        // is returned instead of a handle, so callers must null-check before disposing.
        if (requestOnlineUserBean.getA() <= 0) {
            return null;
        }
        // The index goes into the log tag so that separate list requests can be told apart. For
        // example, i = 2 gives the tag "获取在线用户2_".
        String str = "获取在线用户" + i + "_";
        LogUtil.print(str + ":" + requestOnlineUserBean.toString());
        return RetrofitHelper.INSTANCE.service().onlineUserList(requestOnlineUserBean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(httpResult -> relayOnlineUserResult(str, callback, httpResult), throwable -> relayOnlineUserError(callback, str, throwable));


    }

    public static void relayHandleErrorToast3(ApiCallback apiCallback, Throwable th) {
        handleErrorToast3(apiCallback, th);
    }

    public static void relayShowErrorToast2(ApiCallback apiCallback, Throwable th) {
        showErrorToast2(apiCallback, th);
    }

    public static void relayHandleErrorOnly(ApiCallback apiCallback, String str, Throwable th) {
        handleErrorOnly(apiCallback, str, th);
    }

    public static void relayLogResponse(String str, ApiCallback apiCallback, HttpResult httpResult) {
        logResponse(str, apiCallback, httpResult);
    }

    public static void relayFailListError(String str, ErrorReporter errorReporter, Throwable th) {
        failListError(str, errorReporter, th);
    }

    public static void relayShowErrorToast(Throwable th) {
        showErrorToast(th);
    }


    /**
     * 首充大礼包状态
     */
    public static void checkFirstPayGift(final ApiCallback callback) {
        UserId userId = new UserId(UserConfig.INSTANCE.getMUserId2());
        LogUtil.print("首充大礼包状态" + userId.toString());
        // Unlike requestUserPackage, there is no positive-id check here. The request carries
        // whatever id UserConfig holds at this moment.
        RetrofitHelper.INSTANCE.service().firstPayGiftCheck(userId)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(httpResult -> relayFirstPayGiftResult("首充大礼包状态", callback, httpResult),
                        throwable -> relayLogFailureResult("首充大礼包状态", callback, throwable));
    }

    private static void deliverError2(ApiCallback callback, String tag, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void showErrorMessage(ApiCallback callback, Throwable throwable) {
        if (throwable != null) {
            ResultDispatcher.dispatch(null, callback, "", throwable, null);
            AppUtil.showToast(throwable.getMessage());
        }
    }

    private static void logSuccessData(String str, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.log(str + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, str, null, null);
    }

    private static void deliverErrorWithData2(ApiCallback apiCallback, String str, Object obj, Throwable th) {
        ResultDispatcher.dispatch(null, apiCallback, str, th, obj);
    }

    /**
     * The activity is passed along so the dispatcher can act on it. The error slot and the payload
     * are both null.
     */
    private static void dispatchActivityResult(String str, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.logTagged(str, "--接口结果--" + httpResult);
        ResultDispatcher.dispatchForActivity(activity, httpResult, apiCallback, str, null, null);
    }

    private static void deliverSuccessWithData(ApiCallback callback, String tag, Object data, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, data);
    }

    /**
     * 请求自己的个人信息
     */
    public static p9.b_2 requestOwnUserInfo(final Object obj, final int i, final ApiCallback callback) {
        // The stored user id fills both id fields, and the middle field is fixed at 0.
        UserInfoRequest userInfoRequest = new UserInfoRequest(UserConfig.INSTANCE.getMUserId2(), 0L, UserConfig.INSTANCE.getMUserId2());
        // Same guard as the online-user list. When getA() is not positive the method returns null
        // and the callback is never called.
        if (userInfoRequest.getA() <= 0) {
            return null;
        }
        LogUtil.print("获取我的个人信息_" + userInfoRequest.toString());
        return RetrofitHelper.INSTANCE.service().getUserInfo(userInfoRequest)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(httpResult -> relayOwnUserInfoResult("获取我的个人信息", callback, obj, i, httpResult),
                        throwable -> relayOwnUserInfoError("获取我的个人信息", callback, obj, i, throwable));
    }

    public static void relayIgnoreError2(Throwable th) {
        ignoreError2(th);
    }

    public static void relayDeliverError2(ApiCallback apiCallback, String str, Throwable th) {
        deliverError2(apiCallback, str, th);
    }

    public static void relayDispatchErrorWithActivity(Activity activity, ApiCallback apiCallback, String str, Throwable th) {
        dispatchErrorWithActivity(activity, apiCallback, str, th);
    }

    public static void relayLogAndDispatchErrorPlain(String str, ApiCallback apiCallback, Throwable th) {
        logAndDispatchErrorPlain(str, apiCallback, th);
    }

    public static void relayHandleSuccessHideDialog(Activity activity, ApiCallback apiCallback, String str, HttpResult httpResult) {
        handleSuccessHideDialog(activity, apiCallback, str, httpResult);
    }

    /**
     * 关注
     */
    public static void followUser(Activity activity, Follow follow, int pos, final ApiCallback callback) {
        RetrofitHelper.INSTANCE.service().follow(follow)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(httpResult -> relayFollowResult("关注", callback, pos, httpResult), throwable -> relayFollowError(callback, "关注", pos, throwable));
    }

    private static void logSuccessDataOnly(String str, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.print(str + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, str, null, null);
    }

    /**
     * The toast is shown before the callback runs, which is the reverse of the throwable-based
     * toast helpers. A null result is skipped.
     */
    private static void showResultToast(ApiCallback callback, HttpResult2 result) {
        if (result != null) {
            AppUtil.showToast(result.getMsg());
            Result2Handler.dispatch(result, callback, "", null);
        }
    }

    private static void logErrorOnly(String str, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, str, th, null);
    }

    private static void dispatchIfNonNull(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    /**
     * Uses the activity-aware dispatch, with a null result and a null data payload.
     */
    private static void dispatchActivityError(Activity activity, ApiCallback callback, String tag, Throwable throwable) {
        ResultDispatcher.dispatchForActivity(activity, null, callback, tag, throwable, null);
    }

    private static void deliverErrorWithContext(ApiCallback callback, String tag, Object data, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, tag, throwable, data);
    }

    /**
     * 保存订单
     */
    public static void saveOrder(long adapterPos, int pos, int goodsId, long num, final Object obj, final ApiCallback callback) {
        // The resume hook is registered before the order request is built and sent.
        ActivityCache.resumeBack(activity -> releaseActivity(activity));
        OrderRequest orderRequest = new OrderRequest(adapterPos, pos, goodsId, num);
        LogUtil.print("获取订单信息--请求参数= " + orderRequest.toString());
        RetrofitHelper.INSTANCE.service().saveOrders(orderRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(httpResult -> relaySaveOrderResult("获取订单信息", callback, obj, httpResult), throwable -> relaySaveOrderError(callback, "获取订单信息", obj, throwable));
    }

    public static void relayHandleErrorWithData2(ApiCallback apiCallback, String str, Object obj, Throwable th) {
        handleErrorWithData2(apiCallback, str, obj, th);
    }

    public static void relayDispatchIfPresent(ApiCallback apiCallback, HttpResult httpResult) {
        dispatchIfPresent(apiCallback, httpResult);
    }

    public static void relayFailWithMessage(ApiCallback apiCallback, String str, Throwable th) {
        failWithMessage(apiCallback, str, th);
    }

    public static void relayIgnoreError3(Throwable th) {
        ignoreError3(th);
    }

    public static void relayHandleRequestSuccess(String str, ApiCallback apiCallback, HttpResult httpResult) {
        handleRequestSuccess(str, apiCallback, httpResult);
    }

    public static void relayDismissLoadingAndDispatchError(ApiCallback apiCallback, String str, Object obj, Throwable th) {
        dismissLoadingAndDispatchError(apiCallback, str, obj, th);
    }

    /**
     * 上线通知推荐列表（男号）
     */
    public static void loadQuickAccostMen(final Activity activity, final Test test, final ApiCallback callback) {
        // The resume hook is registered before the request goes out, so it is in place however
        // quickly the response returns.
        ActivityCache.resumeBack(activity1 -> hideLoading(activity1));
        RetrofitHelper.INSTANCE.service().getQuickAccostUserMan(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(httpResult -> relayHandleSuccessHideDialog(activity, callback, "上线通知推荐列表--男号：", httpResult), throwable -> relayQuickAccostError(activity, callback, "上线通知推荐列表--男号：", throwable));
    }

    private static void logErrorMessage3(String str, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, str, th, null);
    }

    /**
     * This error goes through Result2Handler rather than ResultDispatcher. A null throwable
     * produces no callback.
     */
    private static void notifyError(ApiCallback callback, Throwable throwable) {
        if (throwable != null) {
            Result2Handler.dispatch(null, callback, "", throwable);
        }
    }

    private static void logSuccessResult5(String str, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.print(str + "--成功结果= " + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, str, null, null);
    }

    /**
     * A null throwable produces no callback at all.
     */
    private static void notifyErrorIfPresent(ApiCallback callback, Throwable throwable) {
        if (throwable != null) {
            ResultDispatcher.dispatch(null, callback, "", throwable, null);
        }
    }

    /**
     * result must be non-null for the log line. index and data are passed through to
     * dispatchIndexed unchanged.
     */
    private static void dispatchWithIndex(String tag, ApiCallback callback, Object data, int index, HttpResult result) {
        LogUtil.print(tag + "结果：" + result.toString());
        ResultDispatcher.dispatchIndexed(result, callback, tag, null, data, index);
    }

    /**
     * The callback always runs first, even for a non-zero code. Only after it returns is a
     * non-zero code handed to SettingUtil.dealWithError with the main activity from ActivityCache,
     * so code 0 is the only value treated as plain success.
     */
    private static void handleBizResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithError(result.getCode(), result.getMsgCode(), ActivityCache.getMainActivity(), result.getMsg());
        }
    }

    /**
     * 个人主页
     */
    public static void requestPersonaHome(long userIdPars, final ApiCallback callback) {
        long userId = UserConfig.INSTANCE.getMUserId2();
        PersonaRequest personaRequest = new PersonaRequest(userId, userIdPars);
        // The request is built before the guard. A non-positive getA() returns silently and leaves
        // the callback uncalled.
        if (personaRequest.getA() <= 0) {
            return;
        }
        LogUtil.print("获取个人主页信息" + personaRequest.toString());

        RetrofitHelper.INSTANCE.service().getPersonaHome(personaRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(tBaseModel -> relayPersonaHomeResult("获取个人主页信息", callback, tBaseModel),
                        throwable -> relayPersonaHomeError("获取个人主页信息", callback, throwable));

    }

    public static void relayHandleResultWithPayload(ApiCallback apiCallback, String str, Object obj, HttpResult httpResult) {
        handleResultWithPayload(apiCallback, str, obj, httpResult);
    }

    public static void relayDispatchErrorActivityTag(Activity activity, ApiCallback apiCallback, String str, Object obj, Throwable th) {
        dispatchErrorActivityTag(activity, apiCallback, str, obj, th);
    }

    public static void relayLogFailureResult(String str, ApiCallback apiCallback, Throwable th) {
        logFailureResult(str, apiCallback, th);
    }

    public static void relayHandleErrorDeliver(String str, ApiCallback apiCallback, Throwable th) {
        handleErrorDeliver(str, apiCallback, th);
    }

    public static void relayShowNullableErrorToast(ApiCallback apiCallback, Throwable th) {
        showNullableErrorToast(apiCallback, th);
    }

    /**
     * 所有语音请求
     */
    public static p9.b_2 requestAllVoice(VoiceReq voiceReq, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getAllVoice(voiceReq), callback);
    }

    /**
     * 用户背包信息
     */
    public static void requestUserPackage(final Object obj, final ApiCallback callback) {
        long userId = UserConfig.INSTANCE.getMUserId2();
        // The stored id is checked before any request object is built. Zero or a negative id means
        // no request and no callback.
        if (userId <= 0) {
            return;
        }
        UserId userId2 = new UserId(userId);

        LogUtil.print("获取用户背包信息" + userId2.toString());

        RetrofitHelper.INSTANCE.service().getUserPackage(userId2)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(httpResult -> relayHandleResultWithPayload(callback, "获取用户背包信息", obj, httpResult),
                        throwable -> relayUserPackageError(callback, "获取用户背包信息", obj, throwable));
    }


    private static void logSuccessDataWithTag(String str, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.log(str + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, str, null, null);
    }

    /**
     * With a null result nothing happens: no callback, no call on the request, no toast. Otherwise
     * the callback runs before the request is passed on, and z == true suppresses only the toast.
     */
    private static void handleFamilyExit(ApiCallback callback, FamilyExitRequest familyExitRequest, boolean z, HttpResult2 result) {
        if (result != null) {
            Result2Handler.dispatch(result, callback, "", null);
            dc.c_2.c().l(familyExitRequest);
            if (!z) {
                AppUtil.showToast(result.getMsg());
            }
        }
    }

    private static void logErrorWithTag(String str, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, str, th, null);
    }

    /**
     * The response code reaches callbackInt before the toast is shown. A null result skips both,
     * and callbackInt itself must be non-null.
     */
    private static void notifyCallback(CallbackInt callbackInt, HttpResult2 httpResult2) {
        if (httpResult2 != null) {
            callbackInt.onBack(httpResult2.getCode());
            AppUtil.showToast(httpResult2.getMsg());
        }
    }

    /**
     * throwable must be non-null for the log line. The result slot is null, so the callback gets
     * the throwable together with data and index.
     */
    private static void dispatchErrorWithIndex(String tag, ApiCallback callback, Object data, int index, Throwable throwable) {
        LogUtil.print(tag + "结果：" + throwable.getMessage());
        ResultDispatcher.dispatchIndexed(null, callback, tag, throwable, data, index);
    }

    private static void logErrorAndDispatch(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.log(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

}
