package api;

import android.app.Activity;
import com.jaltavel.baselibrary.bean.AddBlack;
import com.jaltavel.baselibrary.bean.BannerRequest;
import com.jaltavel.baselibrary.bean.CallFeeRequest;
import com.jaltavel.baselibrary.bean.DynamicFamilyRequest;
import com.jaltavel.baselibrary.bean.DynamicMineRequest;
import com.jaltavel.baselibrary.bean.EditUserDetailRequest;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.ImQuestionRequest;
import com.jaltavel.baselibrary.bean.PersonaRequest;
import com.jaltavel.baselibrary.bean.QuickAccostRequest;
import com.jaltavel.baselibrary.bean.RechargeData;
import com.jaltavel.baselibrary.bean.RefreshHello;
import com.jaltavel.baselibrary.bean.SendChatUpUser2;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import loading.LoadingManager;
import util.AppConstants;
import app.util.AppHelper;
import app.util.LogUtil;
import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.AppUtil;

/**
 * Static request helpers. Each fetch method logs its request with a tag and subscribes. The public
 * on* methods only forward to same-named handle* helpers, so subscribers can refer to them from
 * outside.
 */
public abstract class NetRequest2 {

    /**
     * Public and mutable, so an assignment here is seen by every reader of NetRequest2.pageSize.
     */
    public static int pageSize = 20;
    private static boolean busy = false;
    private static boolean isIsCommentPending = false;

    public static void onTaggedError(ApiCallback apiCallback, String tag, Throwable th) {
        handleTaggedError(apiCallback, tag, th);
    }

    public static void onModelResult(ApiCallback apiCallback, String tag, Object model, HttpResult httpResult) {
        handleModelResult(apiCallback, tag, model, httpResult);
    }

    public static void onDynamicPlazaError(ApiCallback apiCallback, String tag, Throwable th) {
        handleDynamicPlazaError(apiCallback, tag, th);
    }

    public static void onResultOnly(ApiCallback apiCallback, HttpResult httpResult) {
        handleResultOnly(apiCallback, httpResult);
    }

    public static void onResponseError(ApiCallback apiCallback, String tag, Throwable th) {
        handleResponseError(apiCallback, tag, th);
    }

    public static void fetchUserBanner(final long id,
                                       Object model,
                                       final ApiCallback apiCallback) {
        BannerRequest bannerRequest = new BannerRequest(id, "com.talvevio.ydd");
        // If getA() is zero or negative, nothing is sent and apiCallback is never called. A caller
        // waiting on it gets no answer at all.
        if (bannerRequest.getA() <= 0L) {
            return;
        }
        String str = "获取横幅展示信息";
        LogUtil.debug(str + bannerRequest.toString());
        // retryWhen sits after the scheduler switch, so each retry resubscribes the whole chain.
        // Errors reach the error lambda only once RetryWithDelay stops resubscribing.
        RetrofitHelper.INSTANCE.service().getBannerList(bannerRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onUserBannerResult(str, apiCallback, r), throwable -> onUserBannerError(apiCallback, str, throwable));
    }

    private static void reportError(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void reportThrowable(ApiCallback apiCallback, Throwable th) {
        if (th != null) {
            ErrorReporter.report(null, apiCallback, "", th);
        }
    }

    private static void reportSuccess(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void showErrorToast(Throwable th) {
        if (th != null) {
            AppUtil.showToast(th.getMessage());
        }
    }

    /**
     * The model object passes through unchanged to the dispatcher alongside the result.
     */
    private static void handleResultWithData(ApiCallback apiCallback, String tag, Object model, HttpResult httpResult) {
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, model);
    }

    private static void handleSuccessLog(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    public static void requestQuestion2(ImQuestionRequest imQuestionRequest, Object obj, int i, ApiCallback apiCallback) {
        String str = "问答信息";
        LogUtil.debug(str + imQuestionRequest.toString());
        RetrofitHelper.INSTANCE.service().requestQuestion(imQuestionRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onQuestionResult(str, apiCallback, obj, i, r), throwable -> onQuestionError(str, apiCallback, obj, i, throwable));
    }

    public static void onServiceError(ApiCallback apiCallback, String tag, Throwable th) {
        handleServiceError(apiCallback, tag, th);
    }

    public static void onPlainResult(ApiCallback apiCallback, HttpResult httpResult) {
        handlePlainResult(apiCallback, httpResult);
    }

    public static void onQueryResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleQueryResult(tag, apiCallback, httpResult);
    }

    public static void onPageResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        handlePageResult(tag, activity, apiCallback, httpResult);
    }

    public static void onIndexedResult(String tag, ApiCallback apiCallback, int index, HttpResult httpResult) {
        handleIndexedResult(tag, apiCallback, index, httpResult);
    }

    public static void onScreenResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        handleScreenResult(tag, activity, apiCallback, httpResult);
    }

    public static void fetchBannerList(final ApiCallback apiCallback) {
        // The request is built from the cached server time. When getA() is not positive the call
        // returns silently without touching apiCallback.
        BannerRequest bannerRequest = new BannerRequest(AppHelper.getCachedServerTime(), "com.talvevio.ydd");
        if (bannerRequest.getA() <= 0L) {
            return;
        }
        String str = "获取banner列表";
        LogUtil.debug(str + bannerRequest.toString());
        RetrofitHelper.INSTANCE.service().getBannerList(bannerRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onBannerListResult(str, apiCallback, r), throwable -> onBannerListError(apiCallback, str, throwable));
    }

    private static void handleActivitySuccess(Activity activity, ApiCallback apiCallback, String tag, HttpResult httpResult) {
        // The loading indicator is hidden before dispatch, so it is gone even if the callback
        // throws.
        LoadingManager.getInstance().hide();
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, null);
        // The log runs after dispatch. A null httpResult would fail here only after the callback
        // has already been handed null.
        LogUtil.logTagged(tag, "成功结果：" + httpResult + "--code= " + httpResult.getCode() + "--msg= " + httpResult.getMsg());
    }

    private static void handleHttp2Result(ApiCallback apiCallback, HttpResult2 httpResult2) {
        if (httpResult2 != null) {
            ErrorReporter.report(httpResult2, apiCallback, "", null);
        }
    }

    private static void reportErrorLog(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void dispatchCallback(CallBackObj callBackObj, HttpResult2 httpResult2) {
        if (httpResult2 != null) {
            callBackObj.onBack(httpResult2.getData());
        }
    }

    private static void handleErrorWithData(ApiCallback apiCallback, String tag, Object model, Throwable th) {
        ResultDispatcher.dispatch(null, apiCallback, tag, th, model);
    }

    private static void logErrorMessage(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    public static void sendBatchAccostMessages(Object obj, SendChatUpUser2 sendChatUpUser2, final ApiCallback apiCallback) {
        String str = "男号缘分搭讪-发送消息（批量）";
        LogUtil.info(str + sendChatUpUser2.toString());
        // Each retry issues the batch send again, so a request that reached the server before
        // failing can be sent more than once.
        RetrofitHelper.INSTANCE.service().quickAccostToUserByMan(sendChatUpUser2)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onBatchAccostResult(apiCallback, str, obj, r), throwable -> onBatchAccostError(apiCallback, str, obj, throwable));
    }

    public static void onIndexedError(ApiCallback apiCallback, String tag, int index, Throwable th) {
        handleIndexedError(apiCallback, tag, index, th);
    }

    public static void onReportError(String tag, ApiCallback apiCallback, Throwable th) {
        reportError(tag, apiCallback, th);
    }

    public static void onBatchAccostResult(ApiCallback apiCallback, String tag, Object model, HttpResult httpResult) {
        handleBatchAccostResult(apiCallback, tag, model, httpResult);
    }

    public static void onTaggedResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleTaggedResult(tag, apiCallback, httpResult);
    }

    public static void onServiceResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleServiceResult(tag, apiCallback, httpResult);
    }

    public static void onRunnableResult(Runnable runnable, String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleRunnableResult(runnable, tag, apiCallback, httpResult);
    }

    public static void fetchRoomInfo(final ApiCallback apiCallback) {
        // AppConstants.RoomID is read when the method is called, not when the response arrives.
        CallFeeRequest callFeeRequest = new CallFeeRequest(AppHelper.getCachedServerTime(), AppConstants.RoomID);
        String str = "获取房间信息：";
        LogUtil.debug(str + callFeeRequest.toString());
        RetrofitHelper.INSTANCE.service().getCallFee(callFeeRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onCallFeeResult(str, apiCallback, r), throwable -> onCallFeeError(apiCallback, str, throwable));
    }

    private static void handleActivityError(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        LoadingManager.getInstance().hide();
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, th, null);
        LogUtil.logTagged(tag, "异常结果：" + th.getMessage());
    }

    private static void reportFailureIfAny(ApiCallback apiCallback, Throwable th) {
        if (th != null) {
            ErrorReporter.report(null, apiCallback, "", th);
        }
    }

    private static void logSuccessDetail(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void dispatchCallbackError(CallBackObj callBackObj, Throwable th) {
        if (th != null) {
            // A failure reaches the callback as onBack(null), the same shape as a success whose
            // data is null. A null throwable calls nothing.
            callBackObj.onBack(null);
        }
    }

    private static void handleResultData(ApiCallback apiCallback, String tag, Object model, HttpResult httpResult) {
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, model);
    }

    private static void dispatchRefreshHello(CallbackIntString callback, RefreshHello refreshHello) {
        // A null response calls nothing, so the callback may never fire.
        if (refreshHello != null) {
            callback.onCallback(refreshHello.getCode(), refreshHello.getMsg());
        }
    }

    public static void fetchDailyAccostList(final int i, Object obj, final ApiCallback apiCallback) {
        // The tag embeds i, so logs and dispatched tags differ per value, for example "...--1"
        // versus "...--0".
        String str = "男号获取每日缘分列表--是不是弹框--" + i;
        QuickAccostRequest quickAccostRequest = new QuickAccostRequest(AppHelper.getCachedServerTime(), i);
        LogUtil.info(str + quickAccostRequest.toString());
        RetrofitHelper.INSTANCE.service().getQuickAccostUserManV2(quickAccostRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onDailyAccostResult(apiCallback, str, obj, r), throwable -> onDailyAccostError(apiCallback, str, obj, throwable));
    }

    public static void onActivityError(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        handleActivityError(activity, apiCallback, tag, th);
    }

    public static void onFailureMessage(String tag, Throwable th) {
        logFailureMessage(tag, th);
    }

    public static void onNetworkResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleNetworkResult(tag, apiCallback, httpResult);
    }

    public static void onNetworkError(ApiCallback apiCallback, String tag, Throwable th) {
        handleNetworkError(apiCallback, tag, th);
    }

    public static void onResponseResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleResponseResult(tag, apiCallback, httpResult);
    }

    public static void onActivityFailure(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        handleActivityFailure(activity, apiCallback, tag, th);
    }

    /**
     * Returns the value of subscribe, or null when familyId or userId is not positive. Callers
     * must null-check it.
     */
    public static p9.b_2 fetchFamilyDynamic(DynamicFamilyRequest request, final ApiCallback apiCallback) {
        if (request.getFamilyId() > 0L && request.getUserId() > 0L) {
            String tag = "家族动态：";
            LogUtil.info(tag + "参数请求：" + request.toString());
            // Unlike the ioToMain requests, no retryWhen is applied, so the first failure goes
            // straight to the error handler.
            return RetrofitHelper.INSTANCE.service().familyGroupStoryList(request)
                    .subscribeOn(ka.a_2.b())
                    .observeOn(o9.a_2.a())
                    .subscribe(r -> onFamilyDynamicResult(tag, apiCallback, r), throwable -> onFamilyDynamicError(apiCallback, tag, throwable));
        }
        return null;
    }

    private static void dispatchIntCallback(CallbackInt callbackInt, HttpResult2 httpResult2) {
        // Only code 0 is forwarded, so the callback only ever receives 0. Non-zero codes and null
        // results are dropped.
        if (httpResult2 != null && httpResult2.getCode() == 0) {
            callbackInt.onBack(httpResult2.getCode());
        }
    }

    private static void handleResultOnly(ApiCallback apiCallback, HttpResult httpResult) {
        // A null result is dropped without calling apiCallback. Non-null results are dispatched
        // with an empty tag.
        if (httpResult != null) {
            ResultDispatcher.dispatch(httpResult, apiCallback, "", null, null);
        }
    }

    private static void reportFailure(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void handleActivityResponse(Activity activity, ApiCallback apiCallback, String tag, HttpResult httpResult) {
        LoadingManager.getInstance().hide();
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, null);
        LogUtil.logTagged(tag, "成功结果：" + httpResult + "--code= " + httpResult.getCode() + "--msg= " + httpResult.getMsg());
    }

    private static void handleErrorData(ApiCallback apiCallback, String tag, Object model, Throwable th) {
        ResultDispatcher.dispatch(null, apiCallback, tag, th, model);
    }

    private static void dispatchErrorCallback(CallbackIntString callback, Throwable th) {
        if (th != null) {
            // Failures are reported as code -1 with the throwable's message, which may itself be
            // null.
            callback.onCallback(-1, th.getMessage());
        }
    }

    /**
     * No request log is written here, unlike most other fetch methods.
     */
    public static void fetchRechargeInfo(long id, Object obj, int i, final ApiCallback apiCallback) {
        RechargeData rechargeData = new RechargeData(id, i);
        String tag = "获取充值信息";
        RetrofitHelper.INSTANCE.service().getRechargeInfo(rechargeData)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onRechargeInfoResult(apiCallback, tag, obj, r), throwable -> onRechargeInfoError(apiCallback, tag, obj, throwable));
    }

    public static void onCallResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleCallResult(tag, apiCallback, httpResult);
    }

    public static void onCallError(ApiCallback apiCallback, String tag, Throwable th) {
        handleCallError(apiCallback, tag, th);
    }

    public static void onPageError(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        handlePageError(activity, apiCallback, tag, th);
    }

    public static void onRefreshHello(CallbackIntString callback, RefreshHello refreshHello) {
        dispatchRefreshHello(callback, refreshHello);
    }

    public static void onTaggedFailure(String tag, ApiCallback apiCallback, Throwable th) {
        handleTaggedFailure(tag, apiCallback, th);
    }

    public static void onLoadResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleLoadResult(tag, apiCallback, httpResult);
    }

    public static p9.b_2 fetchDynamicPlaza(DynamicMineRequest baseRequest, final ApiCallback apiCallback) {
        // A request with getA() zero or negative returns null and never invokes apiCallback.
        if (baseRequest.getA() <= 0L) {
            return null;
        }
        String tag = "动态广场：";
        LogUtil.info(tag + "参数请求：" + baseRequest.toString());
        // No retry is applied here either. The returned value is null only when the guard above
        // returns.
        return RetrofitHelper.INSTANCE.service().getdynamicPlaza(baseRequest)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(r -> onDynamicPlazaResult(tag, apiCallback, r), throwable -> onDynamicPlazaError(apiCallback, tag, throwable));
    }

    private static void dispatchIntError(CallbackInt callbackInt, Throwable th) {
        // The throwable is not inspected. Every failure, including a null throwable, becomes -1.
        callbackInt.onBack(-1);
    }

    private static void handleErrorToast(ApiCallback apiCallback, Throwable th) {
        // The callback is dispatched before the toast is shown. A null throwable does neither.
        if (th != null) {
            ResultDispatcher.dispatch(null, apiCallback, "", th, null);
            AppUtil.showToast(th.getMessage());
        }
    }

    /**
     * toString() is called on httpResult before dispatch, so a null result throws before the
     * callback runs.
     */
    private static void logAndDispatchWithActivity(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "返回结果：" + httpResult.toString());
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, null);
    }

    private static void handleActivityFailure(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        LoadingManager.getInstance().hide();
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, th, null);
        LogUtil.logTagged(tag, "异常结果：" + th.getMessage());
    }

    private static void handleFormResult(String tag, ApiCallback apiCallback, Object model, int code, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult.toString());
        ResultDispatcher.dispatchWithIndex(httpResult, apiCallback, tag, null, model, code);
    }

    private static void dispatchHelloCallback(CallbackIntString callback, RefreshHello refreshHello) {
        if (refreshHello != null) {
            callback.onCallback(refreshHello.getCode(), refreshHello.getMsg());
        }
    }

    public static void rejectGuard2(Activity activity,
                                    long userId,
                                    long targetId,
                                    final ApiCallback apiCallback) {
        // userId and targetId are passed in that order to PersonaRequest.
        PersonaRequest personaRequest = new PersonaRequest(userId, targetId);
        String tag = "拒绝守护";
        LogUtil.logTagged(tag, "--请求参数--" + personaRequest);
        RetrofitHelper.INSTANCE.service().rejectGuard(personaRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onRejectGuardResult(tag, activity, apiCallback, r), throwable -> onRejectGuardError(activity, apiCallback, tag, throwable));
    }

    public static void onRequestFailure(String tag, ApiCallback apiCallback, Throwable th) {
        handleRequestFailure(tag, apiCallback, th);
    }

    public static void onActivityModelResult(String tag, Activity activity, ApiCallback apiCallback, Object model, HttpResult httpResult) {
        handleActivityModelResult(tag, activity, apiCallback, model, httpResult);
    }

    public static void onExtraResult(ApiCallback apiCallback, String tag, Object model, HttpResult httpResult) {
        handleExtraResult(apiCallback, tag, model, httpResult);
    }

    public static void onViewResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        handleViewResult(tag, activity, apiCallback, httpResult);
    }

    public static void onResultWithData(ApiCallback apiCallback, String tag, Object model, HttpResult httpResult) {
        handleResultWithData(apiCallback, tag, model, httpResult);
    }

    public static void addToBlacklist(Activity activity, long userId, long targetId, Object obj, final ApiCallback apiCallback) {
        // userId and targetId are passed in that order to AddBlack.
        AddBlack addBlack = new AddBlack(userId, targetId);
        String tag = "加入黑名单";
        RetrofitHelper.INSTANCE.service().addBlackList(addBlack)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onAddBlackResult(activity, apiCallback, tag, obj, r), throwable -> onAddBlackError(activity, apiCallback, tag, obj, throwable));
    }

    public static void fetchEditUserDetail(EditUserDetailRequest request, Object obj, final ApiCallback apiCallback) {
        // The timestamp is taken before subscribing, so the result handler gets the moment the
        // request was issued, before any retry delay.
        long currentTimeMillis = System.currentTimeMillis();
        String tag = "获取用户编辑信息";
        RetrofitHelper.INSTANCE.service().getEditDetailInfo(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onEditDetailResult(currentTimeMillis, apiCallback, tag, obj, r), throwable -> onEditDetailError(apiCallback, tag, obj, throwable));
    }

    private static void logResultAndDispatch(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.debug(tag + "--成功结果= " + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void handleResultNull(ApiCallback apiCallback, HttpResult httpResult) {
        if (httpResult != null) {
            ResultDispatcher.dispatch(httpResult, apiCallback, "", null, null);
        }
    }

    private static void dispatchActivityError(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, th, null);
    }

    // the result is intentionally ignored
    private static void ignoreResult(HttpResult2 httpResult2) {
    }

    private static void handleFormError(String tag, ApiCallback apiCallback, Object model, int code, Throwable th) {
        LogUtil.info(tag + "结果：" + th.getMessage());
        ResultDispatcher.dispatchWithIndex(null, apiCallback, tag, null, model, code);
    }

    private static void dispatchErrorString(CallbackIntString callback, Throwable th) {
        if (th != null) {
            callback.onCallback(-1, th.getMessage());
        }
    }
}
