package app.api;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import app.chat.VipDialogHelper;
import com.jaltavel.baselibrary.bean.DynamicCommentRequest;
import com.jaltavel.baselibrary.bean.FollowResult;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.LoginRequest;
import com.jaltavel.baselibrary.bean.OrderId;
import com.jaltavel.baselibrary.bean.PerfectNew;
import com.jaltavel.baselibrary.bean.RandomNameRequest;
import com.jaltavel.baselibrary.bean.RefreshHello;
import com.jaltavel.baselibrary.bean.ReportRequest;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.TrueWordRequest;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.VersionCheck;
import com.jaltavel.baselibrary.bean.VideoConfig;
import com.jaltavel.baselibrary.bean.VoiceOptReq;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import loading.LoadingManager;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserConfig;
import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * Static request helpers, not meant to be instantiated. Most public methods build a request body,
 * log it, run the call on io with results on the main thread, retry through RetryWithDelay and
 * hand the outcome to ResultDispatcher.
 */
public abstract class ApiRequests {

    /**
     * Guards commitComment2 across calls; it is static and not volatile, so it is only reliable
     * when commitComment2 is called from one thread, normally the main thread.
     */
    private static boolean commentPending = false;

    public static void requestQuickAccost(final ApiCallback callback) {
        final Test obj = new Test(AppHelper.getCachedServerTime());
        // The request is skipped when getA() of the body built from the cached server time is not
        // positive. Nothing is logged and callback is never called in that case.
        if (obj.getA() <= 0) {
            return;
        }
        String c = "上线通知，搭讪助手女号_";
        LogUtil.info(c + "--成功结果= " + obj);
        LogUtil.info(c + obj.toString());
        // Because retryWhen sits after compose, each retry resubscribes on the io scheduler. The
        // error lambda only runs once RetryWithDelay stops retrying, so its delay adds to the time
        // before the failure reaches the callback.
        RetrofitHelper.INSTANCE.service().getQuickAccostUser(obj)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.onQuickAccostSuccess(c,
                                                callback, (HttpResult) result),
                        error -> ApiRequests.onQuickAccostError(c, callback, (Throwable) error)
                );
    }

    /**
     * Returns the disposable from subscribeRequest so the caller can cancel the login.
     */
    public static p9.b_2 newLogin(LoginRequest request, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service()
                        .newlogin(request),
                callback);
    }

    /**
     * The index is passed to the dispatcher unchanged so the caller can tell which item of a list
     * failed.
     */
    private static void notifyFailureWithIndex(String tag, final ApiCallback callback, Object extra, int i, Throwable e) {
        LogUtil.info(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, i);
    }

    private static void handleResultWithIndex(String c, final ApiCallback callback, Object extra, int i, HttpResult t) {
        LogUtil.info(c + "结果：" + t.toString());
        ResultDispatcher.dispatchWithIndex(t, callback, c, null, extra, i);
    }

    private static void logResultWithIndex(String c, final ApiCallback callback, Object extra, int i, HttpResult t) {
        LogUtil.info(c + "结果：" + t.toString());
        ResultDispatcher.dispatchWithIndex(t, callback, c, null, extra, i);
    }

    public static void checkVersion(final ApiCallback callback) {
        final String c = "版本信息校验：";
        // Apart from the user id, device model and OS release, every field is a fixed literal.
        // Those literals must be changed together with a new build.
        VersionCheck m = new VersionCheck("ui7_ydd_huawei",
                "3.9.3", UserConfig.INSTANCE.getMUserId2()
                , "com.talvevio.ydd", Build.MODEL,
                Build.VERSION.RELEASE,
                "3.9.0");
        LogUtil.debug(c + m.toString());
        RetrofitHelper.INSTANCE.service().versionCheck(m)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.onVersionCheckSuccess(c, callback,
                                                (HttpResult) t),
                        e -> ApiRequests.onVersionCheckError(callback, c, (Throwable) e)
                );
    }

    public static void getReportInfo2(final Activity activity, int nickId, int type, final ApiCallback callback) {
        final String c = "获取举报信息：";
        ReportRequest m = new ReportRequest(UserConfig.INSTANCE.getMUserId2(), nickId,type);
        LogUtil.info(c + "参数请求：" + m.toString());
        RetrofitHelper.INSTANCE.service().getReportInfo(m)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.invokeDispatchActivityResult(c, activity, callback,
                                                (HttpResult) t),
                        error -> invokeDispatchActivityError(
                                activity, callback,
                                c, (Throwable) error
                        )
                );

    }
    private static void logSuccessWithData(String c, ApiCallback callback, HttpResult result) {
        LogUtil.debug(c + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, c, null, null);
    }

    public static void commitComment2(
            DynamicCommentRequest request, final ApiCallback callback
    ) {
        // Ignores repeated submissions until the delayed runnable clears the flag
        if (commentPending) {
            return;
        }
        // The flag is set before the request is built, so a second tap in the same frame returns
        // early even if the request never reaches the server.
        commentPending = true;
        Runnable timeoutRunnable = () -> onCommentTimeout();
        // After 3000 ms onCommentTimeout runs on the main thread whether or not the request has
        // finished. The same runnable instance goes to both result handlers, so
        // Handler.removeCallbacks can match this exact posted object.
        ActivityCache.mainHandler.postDelayed(timeoutRunnable, 3000);
        final String c = "提交评论";
        LogUtil.info(c + "参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.service().commitComment(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.onCommentSuccess(c, timeoutRunnable, callback,
                                                (HttpResult) t),
                        e -> ApiRequests.onCommentError(timeoutRunnable, callback, c, (Throwable) e)
                );
    }

    public static void completeRegistration(PerfectNew perfectNew, final ApiCallback callback) {
        LogUtil.verbose("我是神明 Number2 start");
        final String c = "上传用户资料，一步注册--";
        LogUtil.info(c + perfectNew.toString());
        RetrofitHelper.INSTANCE.service()
                .completeBaseInfo(perfectNew)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.onCompleteInfoSuccess(c, callback,
                                                (HttpResult) result),
                        error -> ApiRequests.onCompleteInfoError(c, callback, (Throwable) error)
                );
    }

    private static void handleFailureWithObject(String c, final ApiCallback callback, Object extra, Throwable e) {
        LogUtil.info(c + "fail");
        ResultDispatcher.dispatch(null, callback, c, e, extra);
    }

    private static void logSuccessResult3(String tag, final ApiCallback callback, HttpResult t) {
        LogUtil.verbose("我是神明 Number2 end");
        LogUtil.debug(tag + "--成功结果= " + t.getData());
        ResultDispatcher.dispatch(t, callback, tag, null, null);
    }

    public static void sendTrueWord2(TrueWordRequest request, final Object extra, int i, final ApiCallback callback) {
        String c = "真心话";
        LogUtil.debug(c + request.toString());
        RetrofitHelper.INSTANCE.service()
                .sendTrueWord(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.invokeHandleResultWithIndex(c, callback, extra, i, (HttpResult) result),
                        throwable -> ApiRequests.onTrueWordError(c, callback, extra, i, throwable)
                );
    }

    private static void postResult(String c, final ApiCallback callback, HttpResult t) {
        Handler mainHandler = ActivityCache.mainHandler;
        // The result reaches the callback on a later main-thread loop turn, never synchronously
        // inside this call.
        mainHandler.post(new PostResultTask(c, t, callback));
    }

    private static void handleSuccessWithToast(final Activity activity, final ApiCallback callback, String tag, HttpResult t) {
        // Loading is dismissed before dispatch so the callback runs with no overlay. A non-empty
        // server message is toasted after the callback has run.
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, t, callback, tag, null, null);
        if (!TextUtils.isEmpty(t.getMsg())) {
            ErrorToast.showError(t.getMsg());
        }
        LogUtil.debugWithTag(tag, "成功结果：" + t + "--code= " + t.getCode() + "--msg= " + t.getMsg());
    }

    private static void dismissAndLogResult(final Activity activity, final ApiCallback callback, String tag, HttpResult t) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, t, callback, tag, null, null);
        LogUtil.debugWithTag(tag, "成功结果：" + t + "--code= " + t.getCode() + "--msg= " + t.getMsg());
    }

    private static void logExceptionOnly(String c, final ApiCallback callback, Throwable e) {
        LogUtil.debug(c + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, c, e, null);
    }

    public static void getBarrageInfo(final Activity activity, long userIdValue, Object extra, final ApiCallback callback) {
        String c = "获取飘屏展示信息";
        // No positivity check on the id here, unlike switchConfig2 and switchImTab2; zero or
        // negative ids are sent to the server.
        UserId userId = new UserId(userIdValue);
        LogUtil.debug(c + ":" + userId.toString());
        RetrofitHelper.INSTANCE.service().getBarrageNotifyContent(userId)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.onBarrageSuccess(callback,
                                                (HttpResult) t),
                        e -> ApiRequests.onBarrageError(callback, c, (Throwable) e)
                );
    }

    public static void requestRandomNickName(int sex, final ApiCallback callback) {
        // -1 is mapped to 1 before the request; any other value, including 0, is sent as given.
        if (sex == -1) {
            sex = 1;
        }
        RandomNameRequest m = new RandomNameRequest(UserConfig.INSTANCE.getMUserId2(), sex);
        LogUtil.info("随机获取昵称" + m.toString());
        RetrofitHelper.INSTANCE.service().randomNickName(m)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.onRandomNameSuccess("随机获取昵称", callback, (HttpResult) result),
                        t -> ApiRequests.onRandomNameError(
                                "随机获取昵称", callback, (Throwable) t
                        )
                );
    }

    private static void handleFollowResult(String c, final ApiCallback callback, int i, final HttpResult t) {
        LogUtil.info(c + "返回结果= " + t.toString());
        // The server code and message are passed on for every code, including 0. The VIP dialog
        // below is shown before the callback runs.
        SettingUtil.INSTANCE.dealWithErrorReqToast(t.getCode(),
                ActivityCache.getMainActivity(), t.getMsg());
        // getData() is cast to FollowResult only for code 0 with non-null data. Any other data
        // type for this call would throw ClassCastException before the callback is dispatched.
        if (t.getCode() == 0 && t.getData() != null) {
            FollowResult o = (FollowResult) t.getData();
            if (o.getA() > 0) {
                TextUtils.isEmpty(o.getB());
            }
            String dialogText = o.getC();
            if (!TextUtils.isEmpty(dialogText)) {
                VipDialogHelper vipDialogHelper = new VipDialogHelper();
                vipDialogHelper.showCancelHideDialog(ActivityCache.getMainActivity(), dialogText);
            }
        }
        ResultDispatcher.dispatchWithIndex(t, callback, c, null, null, i);
    }

    private static void logRequestException(String c, final ApiCallback callback, Throwable e) {
        LogUtil.debug(c + "请求结果异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, c, e, null);
    }

    private static void handleSuccessLogger(String c, final ApiCallback callback, HttpResult t) {
        LogUtil.debug(c + t.getCode() + " " + t.toString());
        int sendTime = 0;
        // This bypasses ResultDispatcher and calls callback.onSuccess directly, so callback must
        // not be null and the send time is always 0.
        callback.onSuccess(t.getData(), t.getMsg(), t.getCode(), sendTime);
    }

    /**
     * Unlike most requests here, this one has no RetryWithDelay, so the first network error goes
     * straight to onCancelOrderError. The disposable is returned so the caller can cancel it.
     */
    public static p9.b_2 cancelOrder(String s, final ApiCallback callback) {
        String c = "取消订单";
        return RetrofitHelper.INSTANCE.service().commonUseCancel(new OrderId(s))
                .subscribeOn(ka.a_2.b()).observeOn(o9.a_2.a())
                .subscribe(
                        result -> ApiRequests.invokeHandleSuccessResponse(c, callback,
                                                (HttpResult) result),
                        throwable -> ApiRequests.onCancelOrderError(c, callback, throwable)
                );
    }

    private static void logRequestException1(String c, final ApiCallback callback, HttpResult result) {
        LogUtil.debug(c + "请求结果= " + result);
        // Codes 0, 2 and 7 are not toasted, and neither is a null result. Every result, including
        // null, is still dispatched afterwards.
        if (result != null && result.getCode() != 0 && result.getCode() != 2 && result.getCode() != 7) {
            ErrorToast.showError(result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, c, null, null);
    }

    public static p9.b_2 setVoiceSign2(VoiceOptReq voiceOptReq, final ApiCallback apiCallback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().setVoiceSign(voiceOptReq),
                apiCallback);
    }

    public static void requestRandomNickNameByGender(final ApiCallback callback) {
        // Unlike requestRandomNickName, the stored sex is sent as is, with no substitution for -1.
        int sex = UserConfig.INSTANCE.getMSex2();
        RandomNameRequest m = new RandomNameRequest(UserConfig.INSTANCE.getMUserId2(), sex);
        LogUtil.info("随机获取昵称" + m.toString());
        RetrofitHelper.INSTANCE.service().randomNickName(m)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.onRandomNameByGenderSuccess("随机获取昵称", callback, (HttpResult) result),
                        throwable -> ApiRequests.onRandomNameByGenderError("随机获取昵称", callback, throwable)
                );
    }

    private static void logFailureResult(String c, final ApiCallback callback, Throwable e) {
        LogUtil.debug(c + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, c, e, null);
    }

    private static void logRequestFailure(String c, final ApiCallback callback, Throwable e) {
        LogUtil.debug(c + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, c, e, null);
    }

    public static void setVideoConfig2(final Activity activity, VideoConfig videoConfig, final ApiCallback apiCallback) {
        String c = "设置价格：";
        LogUtil.debugWithTag(c, "请求参数：" + videoConfig);
        RetrofitHelper.INSTANCE.service()
                .setVideoConfig(videoConfig)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.onVideoConfigSuccess(activity, apiCallback, c, (HttpResult) t),
                        e -> ApiRequests.onVideoConfigError(activity, apiCallback, c, (Throwable) e)
                );
    }

    /**
     * Hides the loading view for this activity only, whereas the dismiss() calls elsewhere use no
     * activity argument.
     */
    private static void hideLoading(Activity activity) {
        LoadingManager.getInstance().hide(activity);
    }

    private static void dismissAndDispatch(Activity activity, final ApiCallback callback, String c, HttpResult result) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, result, callback, c, null, null);
    }

    public static p9.b_2 switchConfig2(final Object extra, final ApiCallback callback) {
        String c = "功能入口开关配置";
        UserId u = new UserId(UserConfig.INSTANCE.getMUserId2());
        // A user id of zero or less returns null instead of a disposable, and the callback is
        // never called. Callers must null-check the return value before disposing it.
        if (u.getA() <= 0) {
            return null;
        }
        LogUtil.info(c + u.toString());
        // No retry here either; one failure reaches onSwitchConfigError at once.
        return RetrofitHelper.INSTANCE.service().switchConfig(u)
                .subscribeOn(ka.a_2.b()).observeOn(o9.a_2.a())
                .subscribe(
                        result -> ApiRequests.onSwitchConfigSuccess(c, callback, extra, (HttpResult) result),
                        error -> ApiRequests.onSwitchConfigError(c, callback, extra, (Throwable) error)
                );
    }

    private static void handleRefreshHello(CallbackIntString callbackIntString, RefreshHello refreshHello) {
        // A null response is dropped and the callback is not invoked.
        if (refreshHello != null) {
            callbackIntString.onCallback(refreshHello.getCode(), refreshHello.getMsg());
        }
    }

    private static void notifyFailure(final ApiCallback callback, String c, Throwable e) {
        ResultDispatcher.dispatch(null, callback, c, e, null);
    }

    private static void notifyFailureNoData(final ApiCallback callback, String c, Throwable e) {
        ResultDispatcher.dispatch(null, callback, c, e, null);
    }

    private static void handleErrorWithIndex2(String tag, final ApiCallback callback, Object data, int index, Throwable e) {
        LogUtil.info(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, data, index);
    }

    private static void handleCommonResult(String tag, final ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "返回结果：" + result.toString());
        // Only non-zero codes get the error toast; every result is dispatched either way.
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(
                    result.getCode(), ActivityCache.getMainActivity(), result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void dismissOnErrorAlt(final Activity activity, ApiCallback callback, String c, Throwable th) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, null, callback, c, th, null);
        LogUtil.debugWithTag(c, "异常结果：" + th.getMessage());
    }

    private static void notifyFailureWithCode(final ApiCallback callback, String tag, int code, Throwable e) {
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, null, code);
    }

    private static void dismissOnError(Activity activity, final ApiCallback callback, String c, Throwable e) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, null, callback, c, e, null);
        LogUtil.debugWithTag(c, "异常结果：" + e.getMessage());
    }

    private static void notifyFail(final ApiCallback callback, String tag, Throwable e) {
        // Reports code -1. If the exception message is null, string concatenation turns it into
        // the text "null" after the tag.
        callback.onFail(tag + e.getMessage(), -1, 0);
    }


    private static void handleOkResult(String probation, final ApiCallback callback, Object extra, HttpResult r) {
        LogUtil.info(probation + "ok");
        ResultDispatcher.dispatch(r, callback, probation, null, extra);
    }

    private static void logSuccessWithObject(String c, final ApiCallback callback, Object extra, HttpResult result) {
        LogUtil.debug(c + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, c, null, extra);
    }

    public static void switchImTab2(final ApiCallback callback) {
        final String c = "切换消息列表接口";
        UserId u = new UserId(UserConfig.INSTANCE.getMUserId2());
        // A missing user id (zero or less) ends the call silently; callback never hears back, so
        // any loading state the caller shows must be cleared elsewhere.
        if (u.getA() <= 0) {
            return;
        }
        RetrofitHelper.INSTANCE.service()
                .switchImTab(u)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.onSwitchImTabSuccess(c, callback, (HttpResult) result),
                        error -> ApiRequests.onSwitchImTabError(c, callback, (Throwable) error)
                );
    }

    /**
     * The invoke* methods are public pass-throughs to private handlers; each forwards its
     * arguments unchanged and adds no logic.
     */
    public static void invokeOnErrorNotified(ApiCallback callback, String s, Throwable e) {
        onErrorNotified(callback, s, e);
    }

    public static void invokeLogActivityResult(String s, Activity activity, ApiCallback callback, HttpResult result) {
        logActivityResult(s, activity, callback, result);
    }

    public static void invokeReportActivityError(Activity activity, ApiCallback callback, String s, Throwable e) {
        reportActivityError(activity, callback, s, e);
    }

    public static void invokeShowErrorMessage(ApiCallback callback, Throwable e) {
        showErrorMessage(callback, e);
    }

    public static void invokeNotifyFailure(ApiCallback callback, String s, Throwable e) {
        notifyFailure(callback, s, e);
    }

    public static void invokeDispatchActivityResult(String s, Activity activity, ApiCallback callback, HttpResult result) {
        dispatchActivityResult(s, activity, callback, result);
    }

    public static void invokeDeliverResult(ApiCallback callback, HttpResult result) {
        deliverResult(callback, result);
    }

    public static void invokeReportCallbackError(CallbackIntString string, Throwable e) {
        reportCallbackError(string, e);
    }

    public static void invokeHandleSuccessResponse(String s, ApiCallback callback, HttpResult result) {
        handleSuccessResponse(s, callback, result);
    }

    public static void invokeOnResultIfPresent(ApiCallback callback, HttpResult result) {
        onResultIfPresent(callback, result);
    }

    public static void invokeReportFailure(ApiCallback callback, String s, Throwable e) {
        reportFailure(callback, s, e);
    }

    public static void invokeOnSuccessLogged(String s, ApiCallback callback, HttpResult result) {
        onSuccessLogged(s, callback, result);
    }

    public static void invokePostNotifyCallback(String s, ApiCallback callback, HttpResult result) {
        postNotifyCallback(s, callback, result);
    }

    public static void invokeHandleHttp2Result(ApiCallback callback, HttpResult2 result) {
        handleHttp2Result(callback, result);
    }

    public static void invokeDispatchActivityError(Activity activity, ApiCallback callback, String s, Throwable e) {
        dispatchActivityError(activity, callback, s, e);
    }

    public static void invokeReportIntCallbackError(CallbackInt ci, Throwable e) {
        reportIntCallbackError(ci, e);
    }

    public static void invokeDispatchCallbackError(CallBackObj obj, Throwable e) {
        dispatchCallbackError(obj, e);
    }

    public static void invokeNotifyFailWithObject(ApiCallback callback, String s, Object o, Throwable e) {
        notifyFailWithObject(callback, s, o, e);
    }

    public static void invokeOnErrorNotify(ApiCallback callback, String s, Throwable e) {
        onErrorNotify(callback, s, e);
    }

    public static void invokeToastLoadError(ApiCallback callback, Throwable e) {
        toastLoadError(callback, e);
    }

    public static void invokeHandleResultWithIndex(String s, ApiCallback callback, Object o, int i, HttpResult result) {
        handleResultWithIndex(s, callback, o, i, result);
    }

    public static void invokeOnErrorWithIndex(ApiCallback callback, String s, Object o, int i, Throwable e) {
        onErrorWithIndex(callback, s, o, i, e);
    }
}
