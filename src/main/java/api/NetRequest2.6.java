package api;

import android.app.Activity;
import android.text.TextUtils;
import com.jaltavel.baselibrary.bean.DynamicDetailRequest;
import com.jaltavel.baselibrary.bean.FamilyAddRequest;
import com.jaltavel.baselibrary.bean.FamilyListRequest;
import com.jaltavel.baselibrary.bean.GiftRequest;
import com.jaltavel.baselibrary.bean.HelloData;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.IntimacyRequest;
import com.jaltavel.baselibrary.bean.OpenGuardRequest;
import com.jaltavel.baselibrary.bean.OrderRequest;
import com.jaltavel.baselibrary.bean.PageRequest;
import com.jaltavel.baselibrary.bean.RequestUserInfo;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.VideoComeReportRequest;
import com.jaltavel.baselibrary.bean.VoiceOptReq;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import app.util.ActivityCache;
import app.util.LogUtil;
import app.util.UserConfig;
import loading.LoadingManager;
import listener.ErrorReporter;
import app.chat.VipDialogHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.mvp.bean.User;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * Static entry points that send requests through the RetrofitHelper service and route replies and
 * errors to ResultDispatcher or a callback. The public forward* methods only pass their arguments
 * on to a private handler, which makes those handlers reachable from outside this class.
 */
public abstract class NetRequest2 {

    /**
     * Shared and mutable: every later call to requestPreVideoPage uses whatever value this holds
     * at that moment.
     */
    public static int pageSize = 20;

    /**
     * A null error does nothing: there is no dispatch and no toast. Otherwise the error is
     * dispatched with an empty tag before its message is shown.
     */
    private static void toastLoadError(ApiCallback callback, Throwable error) {
        if (error != null) {
            ResultDispatcher.dispatch(null, callback, "", error, null);
            AppUtil.showToast(error.getMessage());
        }
    }

    private static void logAndDispatchWithActivity(String tag, Activity activity, ApiCallback callback, HttpResult result) {
        LogUtil.logWithTag(tag, "--接口结果--" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, null);
    }

    /**
     * The log line ends at "失败=" with no error details. The error itself goes only to the
     * dispatcher.
     */
    private static void logAndFailWithCode(String tag, ApiCallback callback, int num, Throwable error) {
        LogUtil.print(tag + "返回结果：失败=");
        ResultDispatcher.dispatchWithCode(null, callback, tag, error, null, num);
    }

    /**
     * A null result throws at toString() before anything is dispatched.
     */
    private static void logAndDispatchCoded(String tag, ApiCallback callback, Object extra, int num, HttpResult result) {
        LogUtil.print(tag + "结果：" + result.toString());
        ResultDispatcher.dispatchWithCode(result, callback, tag, null, extra, num);
    }

    private static void dispatchSuccessWithTag(ApiCallback callback, String tag, Object extra, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    /**
     * A non-positive dynamic id returns at once, with no request and no callback call, so the
     * caller never hears back. Failures pass through RetryWithDelay before the error handler runs.
     * The subscription is not returned, so it cannot be disposed.
     */
    public static void requestDynamicDetail(DynamicDetailRequest request, ApiCallback callback) {
        if (request.getDynamicId() <= 0) {
            return;
        }
        LogUtil.print("动态详情参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.service().dynamicDetailRequest(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onDynamicDetailResult("动态详情", callback, value),
                        throwable -> onDynamicDetailError(callback, "动态详情", throwable));
    }

    /**
     * Returns null, without any request, when the request's user id is not positive. Callers must
     * handle a null Disposable. The id checked is the one read back from the built request, not
     * the userId argument.
     */
    public static Disposable reportVideoComeCall(long userId, int type, ApiCallback callback) {
        VideoComeReportRequest request = new VideoComeReportRequest(UserConfig.INSTANCE.getMUserId2(), userId, type);
        if (request.getUserId() <= 0) {
            return null;
        }
        LogUtil.log("来电上报啊_" + request);
        return RetrofitHelper.INSTANCE.service().videoComeReport(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onVideoComeReportResult("来电上报啊", callback, value),
                        throwable -> onVideoComeReportError("来电上报啊", callback, throwable));
    }

    public static void forwardLogResponseTime(String tag, long userId, ApiCallback callback, HttpResult result) {
        logResponseTime(tag, userId, callback, result);
    }

    public static void forwardHandleNullableError(ApiCallback callback, Throwable error) {
        handleNullableError(callback, error);
    }

    public static void forwardHandleOptionalResult(ApiCallback callback, HttpResult result) {
        handleOptionalResult(callback, result);
    }

    public static void forwardLogRequestResult(String tag, ApiCallback callback, HttpResult result) {
        logRequestResult(tag, callback, result);
    }

    public static void forwardLogFailureWithObject(String tag, ApiCallback callback, Object extra, Throwable error) {
        logFailureWithObject(tag, callback, extra, error);
    }

    public static void forwardLogSuccessWithData(String tag, ApiCallback callback, HttpResult result) {
        logSuccessWithData(tag, callback, result);
    }

    /**
     * No retry here, unlike the ioToMain chains. A failure goes straight to the error handler.
     * Threads are set by the explicit subscribeOn/observeOn calls.
     */
    public static Disposable addFamilyGroup(FamilyAddRequest request, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyGroupAdd(request)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(value -> onFamilyGroupAddResult(callback, value),
                        throwable -> onFamilyGroupAddError(callback, throwable));
    }

    private static void dispatchResultWithActivity(Activity activity, ApiCallback callback, String tag, Object extra, HttpResult result) {
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, extra);
    }

    /**
     * A null result is dropped and the callback is never called.
     */
    private static void dispatchResultIfPresent(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    private static void dispatchErrorWithActivity(Activity activity, ApiCallback callback, String tag, Throwable error) {
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, error, null);
    }

    private static void logAndHandleResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "返回结果：" + result.toString());
        // result.toString() runs before any null check, so a null result throws here. A non-zero
        // code shows an error toast on the main activity, and the result is still dispatched, so
        // the callback also sees failure codes.
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getMainActivity(), result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * A null error throws at getMessage() before dispatch. A null message is logged as "null".
     */
    private static void logAndDispatchErrorCoded(String tag, ApiCallback callback, Object extra, int num, Throwable error) {
        LogUtil.print(tag + "结果：" + error.getMessage());
        ResultDispatcher.dispatchWithCode(null, callback, tag, error, extra, num);
    }

    private static void dispatchErrorWithTag(ApiCallback callback, String tag, Object extra, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, extra);
    }

    /**
     * When targetId is non-zero, userId is ignored and the current user's id is sent together with
     * targetId. When targetId is zero, userId is sent together with the current user's id. The
     * branches give a raw Observable, so the handlers cast value and throwable themselves. Nothing
     * is returned, so the request cannot be cancelled.
     */
    public static void requestGiftList2(long userId, Object extra, int num, long targetId, ApiCallback callback) {
        Observable observable;
        // A non-zero target id asks for that target's gift list, otherwise the user's own
        if (targetId != 0) {
            GiftRequest request = new GiftRequest(UserConfig.INSTANCE.getMUserId2(), targetId);
            observable = RetrofitHelper.INSTANCE.service().giftList(request)
                    .compose(SchedulerUtils.INSTANCE.ioToMain());
        } else {
            RequestUserInfo info = new RequestUserInfo(UserConfig.INSTANCE.getMUserId2(), userId);
            observable = RetrofitHelper.INSTANCE.service().requestGiftList(info)
                    .compose(SchedulerUtils.INSTANCE.ioToMain());
        }
        observable.retryWhen(new RetryWithDelay())
                .subscribe(value -> onGiftListResult("获取礼物信息", callback, extra, num, (HttpResult) value),
                        throwable -> onGiftListError("获取礼物信息", callback, extra, num, (Throwable) throwable));
    }

    /**
     * Pages are requested with the current pageSize and the current user's id. Results go to an
     * ErrorReporter, not an ApiCallback.
     */
    public static Disposable requestPreVideoPage(int page, ErrorReporter reporter) {
        PageRequest request = new PageRequest(page, pageSize, UserConfig.INSTANCE.getMUserId2());
        LogUtil.log("获取优惠视频列表_" + request);
        return RetrofitHelper.INSTANCE.service().videoPre(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onPreVideoPageResult("获取优惠视频列表", reporter, value),
                        throwable -> onPreVideoPageError("获取优惠视频列表", reporter, throwable));
    }

    public static void forwardLogErrorAndDispatch(String tag, ApiCallback callback, Throwable error) {
        logErrorAndDispatch(tag, callback, error);
    }

    public static void forwardLiveActResult(String tag, ApiCallback callback, Object extra, int num, HttpResult result) {
        onLiveActResult(tag, callback, extra, num, result);
    }

    public static void forwardResultWithExtra(ApiCallback callback, String tag, Object extra, HttpResult result) {
        handleResultWithExtra(callback, tag, extra, result);
    }

    public static void forwardToastLoadErrorOnce(ApiCallback callback, Throwable error) {
        toastLoadErrorOnce(callback, error);
    }

    public static void forwardDispatchErrorWithTagAgain(ApiCallback callback, String tag, Object extra, Throwable error) {
        dispatchErrorWithTagAgain(callback, tag, extra, error);
    }

    public static void forwardLogSuccessDetail(String tag, ApiCallback callback, HttpResult result) {
        logSuccessDetail(tag, callback, result);
    }

    /**
     * The list is requested for the current user's id only. Like the other family group calls, it
     * has no retry.
     */
    public static Disposable requestFamilyGroupAddList(ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyGroupAddList(new UserIdReq(UserConfig.INSTANCE.getMUserId2()))
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(value -> onFamilyGroupAddListResult(callback, value),
                        throwable -> onFamilyGroupAddListError(callback, throwable));
    }

    private static void dispatchErrorWithActivityTag(Activity activity, ApiCallback callback, String tag, Object extra, Throwable error) {
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, error, extra);
    }

    /**
     * Same behaviour as toastLoadError: a null error is ignored, and otherwise dispatch comes
     * before the toast.
     */
    private static void toastLoadErrorAgain(ApiCallback callback, Throwable error) {
        if (error != null) {
            ResultDispatcher.dispatch(null, callback, "", error, null);
            AppUtil.showToast(error.getMessage());
        }
    }

    private static void dispatchResultWithTag(ApiCallback callback, String tag, Object extra, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void dispatchErrorNoTag(ApiCallback callback, String tag, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    /**
     * Loading is dismissed first, whatever the outcome. A null result skips both the toast and the
     * dialog but is still dispatched. The data is cast to HelloData, so this handler only fits
     * replies whose data has that type.
     */
    private static void handleHelloResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LoadingManager.getInstance().dismiss();
        if (result != null) {
            if (result.getCode() != 0) {
                SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getMainActivity(), result.getMsg());
            } else if (result.getData() != null && !TextUtils.isEmpty(((HelloData) result.getData()).getContent())) {
                // A successful reply with content shows it in a dialog
                new VipDialogHelper().showCancelHideDialog(ActivityCache.getMainActivity(), ((HelloData) result.getData()).getContent());
            }
        }
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void logAndDispatchResult2(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "_" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * giftId is part of the tag, so log lines and dispatched results tell gift orders apart. The
     * last request field is always 0 from this path.
     */
    public static void saveGiftOrder(long userId, int count, int giftId, Object extra, ApiCallback callback) {
        String tag = "获取订单信息gift:" + giftId;
        OrderRequest request = new OrderRequest(userId, count, giftId, 0);
        LogUtil.print(tag + ":" + request.toString());
        RetrofitHelper.INSTANCE.service().saveOrderGift(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onGiftOrderResult(tag, callback, extra, value),
                        throwable -> onGiftOrderError(tag, callback, extra, throwable));
    }

    /**
     * Logs under the same text as requestPreVideoPage, so the two calls cannot be told apart in
     * the log.
     */
    public static Disposable requestPreVideoInfo(long userId, ApiCallback callback) {
        UserIdReq req = new UserIdReq(userId);
        LogUtil.log("获取优惠视频列表_" + req);
        return RetrofitHelper.INSTANCE.service().videoPreGet(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onPreVideoInfoResult("获取优惠视频列表", callback, value),
                        throwable -> onPreVideoInfoError("获取优惠视频列表", callback, throwable));
    }

    public static void forwardHandleResultWithToast(String tag, ApiCallback callback, HttpResult result) {
        handleResultWithToast(tag, callback, result);
    }

    public static void forwardLogAndHandleResultAgain(String tag, ApiCallback callback, HttpResult result) {
        logAndHandleResultAgain(tag, callback, result);
    }

    public static void forwardHandleFailure(ApiCallback callback, String tag, Throwable error) {
        handleFailure(callback, tag, error);
    }

    public static void forwardHandleResultDetail(String tag, ApiCallback callback, Object extra, int num, HttpResult result) {
        handleResultDetail(tag, callback, extra, num, result);
    }

    public static void forwardDispatchCallback(CallBackObj obj, HttpResult2 result) {
        dispatchCallback(obj, result);
    }

    public static void forwardLogSuccessResult2(String tag, ApiCallback callback, HttpResult result) {
        logSuccessResult2(tag, callback, result);
    }

    /**
     * The map is passed to the service unchanged. Its keys and values are whatever the caller put
     * in.
     */
    public static Disposable requestFamilyGroup(HashMap map, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyGroupGet(map)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(value -> onFamilyGroupResult(callback, value),
                        throwable -> onFamilyGroupError(callback, throwable));
    }

    /**
     * Same steps as logAndHandleResult: log, toast on a non-zero code, then dispatch. A null
     * result throws at the log line.
     */
    private static void logAndHandleResultAgain(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "返回结果：" + result.toString());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getMainActivity(), result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void dispatchResultIfPresentAgain(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    private static void dispatchErrorWithTagAgain(ApiCallback callback, String tag, Object extra, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, extra);
    }

    private static void logAndDispatchData(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.log(tag + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * Loading is dismissed before the error is dispatched, so it is hidden even if the callback
     * throws.
     */
    private static void dismissLoadingAndFail(ApiCallback callback, String tag, Object extra, Throwable error) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatch(null, callback, tag, error, extra);
    }

    private static void dispatchErrorPlain(ApiCallback callback, String tag, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    /**
     * days is logged next to the request so the requested length can be checked against what was
     * sent.
     */
    public static void openGuard2(Activity activity, long userId, long targetId, int days, ApiCallback callback) {
        OpenGuardRequest request = new OpenGuardRequest(userId, targetId, days);
        LogUtil.logWithTag("开通守护", "--开通天数--" + days + "--请求参数--" + request);
        RetrofitHelper.INSTANCE.service().openGuard(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onOpenGuardResult("开通守护", activity, callback, value),
                        throwable -> onOpenGuardError(activity, callback, "开通守护", throwable));
    }

    /**
     * With no positive current user id this returns null and sends nothing. A success goes through
     * forwardLogSuccessWithData, not a handler named for VIP.
     */
    public static Disposable requestVipInfo(ApiCallback callback) {
        UserId id = new UserId(UserConfig.INSTANCE.getMUserId2());
        if (id.getUserId() <= 0) {
            return null;
        }
        return RetrofitHelper.INSTANCE.service().vipGet(id)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(value -> forwardLogSuccessWithData("获取VIP信息", callback, value),
                        throwable -> onVipInfoError("获取VIP信息", callback, throwable));
    }

    public static void forwardHandleActivityFailure2(Activity activity, ApiCallback callback, String tag, Throwable error) {
        handleActivityFailure2(activity, callback, tag, error);
    }

    public static void forwardLogAndHandleResult(String tag, ApiCallback callback, HttpResult result) {
        logAndHandleResult(tag, callback, result);
    }

    public static void forwardHandleActivityError3(Activity activity, ApiCallback callback, String tag, Throwable error) {
        handleActivityError3(activity, callback, tag, error);
    }

    public static void forwardLogRequestException(String tag, ApiCallback callback, Throwable error) {
        logRequestException(tag, callback, error);
    }

    public static void forwardHandleSuccessOnly(String tag, ApiCallback callback, HttpResult result) {
        handleSuccessOnly(tag, callback, result);
    }

    public static void forwardDispatchTaggedResult(ApiCallback callback, String tag, HttpResult result) {
        dispatchTaggedResult(callback, tag, result);
    }

    public static Disposable requestFamilyList(FamilyListRequest request, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyGroupList(request)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(value -> onFamilyListResult(callback, value),
                        throwable -> onFamilyListError(callback, throwable));
    }

    private static void dispatchErrorPlainTag(ApiCallback callback, String tag, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    /**
     * Same behaviour as toastLoadError. Despite the name, nothing here limits how often the toast
     * appears.
     */
    private static void toastLoadErrorOnce(ApiCallback callback, Throwable error) {
        if (error != null) {
            ResultDispatcher.dispatch(null, callback, "", error, null);
            AppUtil.showToast(error.getMessage());
        }
    }

    private static void logAndDispatchSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "--成功结果= " + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * A null error throws at getMessage(). A null message is logged as "null".
     */
    private static void logAndDispatchError2(String tag, ApiCallback callback, Throwable error) {
        LogUtil.log(tag + "--异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    /**
     * Loading is dismissed before the result is dispatched, on success as well as failure paths.
     */
    private static void dismissLoadingAndDispatch(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void dispatchResultActivityTag(Activity activity, ApiCallback callback, String tag, Object extra, HttpResult result) {
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, extra);
    }

    /**
     * userId is boxed into a Long for the User constructor.
     */
    public static void requestImSig(long userId, Object extra, ApiCallback callback) {
        User user = new User(Long.valueOf(userId));
        RetrofitHelper.INSTANCE.service().getImSig(user)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onImSigResult(callback, "获取Im签名信息", extra, value),
                        throwable -> onImSigError(callback, "获取Im签名信息", extra, throwable));
    }

    /**
     * Subscription, threads and result routing are all left to subscribeRequest.
     */
    public static Disposable deleteVoice(VoiceOptReq req, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().voiceDelete(req), callback);
    }

    public static void forwardFailWithErrorMessage(ApiCallback callback, String tag, Throwable error) {
        failWithErrorMessage(callback, tag, error);
    }

    public static void forwardLogAndDispatchCoded(String tag, ApiCallback callback, Object extra, int num, HttpResult result) {
        logAndDispatchCoded(tag, callback, extra, num, result);
    }

    public static void forwardHandleSuccessCode(String tag, ApiCallback callback, HttpResult result) {
        handleSuccessCode(tag, callback, result);
    }

    public static void forwardHandleSuccessData(String tag, ApiCallback callback, HttpResult result) {
        handleSuccessData(tag, callback, result);
    }

    public static void forwardHandleFailureWithExtraRetry(ApiCallback callback, String tag, Object extra, Throwable error) {
        handleFailureWithExtraRetry(callback, tag, extra, error);
    }

    public static void forwardLogAndDispatchResult2(String tag, ApiCallback callback, HttpResult result) {
        logAndDispatchResult2(tag, callback, result);
    }

    public static Disposable updateFamilyGroupSet(HashMap map, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyGroupSetUpdate(map)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(value -> onFamilyGroupSetUpdateResult(callback, value),
                        throwable -> onFamilyGroupSetUpdateError(callback, throwable));
    }

    private static void logAndDispatchDataSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.log(tag + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void dispatchResultIfPresentOnce(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    private static void logAndDispatchErrorPlain(String tag, ApiCallback callback, Throwable error) {
        LogUtil.log(tag + "--异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    /**
     * Calls the callback directly instead of going through ResultDispatcher. It passes the result
     * code twice, and a null result or callback throws.
     */
    private static void logAndNotifySuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "结果：" + result.toString());
        callback.onSuccess(result, result.getMsg(), result.getCode(), result.getCode());
    }

    private static void dismissLoadingAndDispatchError(ApiCallback callback, String tag, Object extra, Throwable error) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatch(null, callback, tag, error, extra);
    }

    private static void dispatchErrorActivityTag(Activity activity, ApiCallback callback, String tag, Object extra, Throwable error) {
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, error, extra);
    }

    /**
     * The current user's id is sent first and the target user's id second.
     */
    public static void requestIntimacy2(long userId, Object extra, ApiCallback callback) {
        long f0 = UserConfig.INSTANCE.getMUserId2();
        IntimacyRequest request = new IntimacyRequest(f0, userId);
        LogUtil.print("获取用户亲密度信息" + request.toString());
        RetrofitHelper.INSTANCE.service().getIntimacy(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onIntimacyResult(callback, "获取用户亲密度信息", extra, value),
                        throwable -> onIntimacyError(callback, "获取用户亲密度信息", extra, throwable));
    }

}
