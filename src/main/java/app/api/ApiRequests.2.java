package app.api;

import android.app.Activity;
import com.jaltavel.baselibrary.bean.BannerRequest;
import com.jaltavel.baselibrary.bean.FamilyAuditRequest;
import com.jaltavel.baselibrary.bean.FamilyBlackReq;
import com.jaltavel.baselibrary.bean.FamilyCreateRequest;
import com.jaltavel.baselibrary.bean.FamilyDelRequest;
import com.jaltavel.baselibrary.bean.FamilyExitRequest;
import com.jaltavel.baselibrary.bean.H5menuResult;
import com.jaltavel.baselibrary.bean.HomeFollow;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.InteractReq;
import com.jaltavel.baselibrary.bean.MedalInviteRequest;
import com.jaltavel.baselibrary.bean.MediaListRequest;
import com.jaltavel.baselibrary.bean.PageRequest2;
import com.jaltavel.baselibrary.bean.RefreshHello;
import com.jaltavel.baselibrary.bean.RequestUserInfo;
import com.jaltavel.baselibrary.bean.SendGift;
import com.jaltavel.baselibrary.bean.SendImMessageRequest;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.UploadVideoCoverRequest;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.WishListRequest;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserConfig;
import loading.LoadingManager;
import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * Static entry points for server calls, never instantiated. Methods that return void subscribe
 * with RetryWithDelay and deliver on the main thread. Methods that return a p9.b_2 have no retry,
 * and their result is handed to the caller to keep.
 */
public abstract class ApiRequests {

    /**
     * Public pass-through so outside code can reach the private handler. Arguments are passed on
     * unchanged.
     */
    public static void forwardHandleErrorWithRetry(final String tag, final ApiCallback callback, final Object retryData, final int retryCount, final Throwable e) {
        handleErrorWithRetry(tag, callback, retryData, retryCount, e);
    }

    /**
     * No retryWhen here, so the first failure goes straight to the error lambda.
     */
    public static p9.b_2 submitFamilyAudit(final FamilyAuditRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyAuditApply(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardFamilyAuditSuccess(callback, result), throwable -> forwardFamilyAuditError(callback, throwable));
    }

    /**
     * The bean holds the user id and the auth code, and both are logged through bean.toString().
     * The error handler runs only once RetryWithDelay stops retrying.
     */
    public static void requestWeiChat2(final Activity activity, final long userId, final String code, final Object retryData, final ApiCallback callback) {
        BannerRequest bean = new BannerRequest(userId, code);
        LogUtil.print("获取微信授权信息" + bean.toString());
        RetrofitHelper.INSTANCE.service().getwechatAuthorTwo(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardWechatAuthSuccess("获取微信授权信息", activity, callback, retryData, result), throwable -> forwardWechatAuthError(activity, callback, "获取微信授权信息", retryData, throwable));
    }

    /**
     * A non-zero code shows a toast and is still dispatched, so the callback sees failed results
     * too. originResult must be non-null.
     */
    private static void handleResultWithErrorToast(final String tag, final ApiCallback callback, final HttpResult originResult) {
        LogUtil.log(tag + "返回结果：" + originResult.toString());
        // Code 0 is treated as success and gets no toast.
        if (originResult.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(originResult.getCode(), ActivityCache.getCurrentActivity(), originResult.getMsg());
        }
        ResultDispatcher.dispatch(originResult, callback, tag, null, null);
    }

    /**
     * A null throwable dispatches nothing and shows no toast. Otherwise the callback runs before
     * the toast is shown.
     */
    private static void handleErrorWithToast(final ApiCallback callback, final Throwable e) {
        if (e != null) {
            ResultDispatcher.dispatch(null, callback, "", e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    /**
     * Routes through dispatchForActivity, which receives the activity captured when the request
     * was made.
     */
    private static void handleTaskReward(final String tag, final Activity activity, final ApiCallback callback, final HttpResult originResult) {
        LogUtil.print(tag + "任务奖励--请求结果= " + originResult);
        ResultDispatcher.dispatchForActivity(activity, originResult, callback, tag, null, null);
    }

    /**
     * The loading indicator is dismissed before dispatch, so it closes even if the callback
     * throws.
     */
    private static void dismissLoadingAndDispatchError(final ApiCallback callback, final String errorTag, final Object retryData, final Throwable e) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatch(null, callback, errorTag, e, retryData);
    }

    private static void handleErrorSilently(final ApiCallback callback, final String errorTag, final Throwable e) {
        ResultDispatcher.dispatch(null, callback, errorTag, e, null);
    }

    /**
     * retryData and retryCount are carried to both handlers so the callback can tell which attempt
     * answered.
     */
    public static void reportGift(final SendGift bean, final Object retryData, final int retryCount, final ApiCallback callback) {
        LogUtil.log("上报礼物信息" + bean.toString());
        RetrofitHelper.INSTANCE.service().sendGift(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardGiftResult("上报礼物信息", callback, retryData, retryCount, result), throwable -> forwardGiftError(callback, "上报礼物信息", retryData, retryCount, throwable));
    }

    /**
     * With no valid user id (zero or negative) nothing is sent and the callback is never called.
     */
    public static void reportDailySign(final ApiCallback callback) {
        H5menuResult bean = new H5menuResult(UserConfig.INSTANCE.getMUserId2());
        if (bean.getA() <= 0L) {
            return;
        }
        LogUtil.log("上报每日签到" + bean.toString());
        RetrofitHelper.INSTANCE.service().requestDaySign(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardDaySignResult("上报每日签到", callback, result), throwable -> forwardDaySignError("上报每日签到", callback, throwable));
    }

    public static void forwardHandleRequestFailure(final String tag, final ApiCallback callback, final Throwable e) {
        handleRequestFailure(tag, callback, e);
    }

    public static void forwardDispatchFailure(final ApiCallback callback, final Throwable e) {
        dispatchFailure(callback, e);
    }

    public static void forwardNotifyRefreshResult(final CallbackIntString callback, final RefreshHello response) {
        notifyRefreshResult(callback, response);
    }

    public static void forwardLogException(final String tag, final ApiCallback callback, final Throwable throwable) {
        logException(tag, callback, throwable);
    }

    public static void forwardHandleTaggedResult(final String tag, final ApiCallback callback, final HttpResult originResult) {
        handleTaggedResult(tag, callback, originResult);
    }

    /**
     * Same shape as submitFamilyAudit: no retry, and the subscription is returned.
     */
    public static p9.b_2 createFamily(final FamilyCreateRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyCreate(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardFamilyCreateSuccess(callback, result), throwable -> forwardFamilyCreateError(callback, throwable));
    }

    /**
     * Returns null when the user id is not positive, so callers must null-check before disposing.
     * The callback is not called in that case.
     */
    public static p9.b_2 fetchMyVideoCovers(final ApiCallback callback) {
        Test bean = new Test(UserConfig.INSTANCE.getMUserId2());
        if (bean.getA() <= 0L) {
            return null;
        }
        return RetrofitHelper.INSTANCE.service().getmyVideoCoverList(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardVideoCoverListResult("获取我的视频封面", callback, result), throwable -> forwardVideoCoverListError("获取我的视频封面", callback, throwable));
    }

    /**
     * Same effect as handleErrorSilently: no toast, no log, only a dispatch with no retry data.
     */
    private static void handleErrorQuiet(final ApiCallback callback, final String errorTag, final Throwable e) {
        ResultDispatcher.dispatch(null, callback, errorTag, e, null);
    }

    /**
     * Always dispatches with index 0, whatever the result code.
     */
    private static void handleResultWithLog(final String tag, final ApiCallback callback, final HttpResult originResult) {
        LogUtil.log(tag + "结果：" + originResult.toString());
        ResultDispatcher.dispatchWithIndex(originResult, callback, tag, null, null, 0);
    }

    private static void handleActivityError(final Activity activity, final ApiCallback callback, final String errorTag, final Throwable e) {
        ResultDispatcher.dispatchForActivity(activity, null, callback, errorTag, e, null);
    }

    /**
     * Logs only the data part of the result, then dispatches the whole result.
     */
    private static void handleSuccessData(final String tag, final ApiCallback callback, final HttpResult originResult) {
        LogUtil.log(tag + "--成功结果= " + originResult.getData());
        ResultDispatcher.dispatch(originResult, callback, tag, null, null);
    }

    /**
     * A null result is dropped without calling back. callback must be non-null.
     */
    private static void notifyCallback(final CallbackIntString callback, final RefreshHello result) {
        if (result != null) {
            callback.onCallback(result.getCode(), result.getMsg());
        }
    }

    /**
     * Uses the V2 send endpoint. retryData and retryCount go to both result and error handlers.
     */
    public static void sendImMessage(final SendImMessageRequest bean, final Object retryData, final int retryCount, final ApiCallback callback) {
        LogUtil.log("发送消息--sendImMessageV2" + bean.toString());
        RetrofitHelper.INSTANCE.service().sendImMessageV2(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardImMessageResult("发送消息--sendImMessageV2", callback, retryData, retryCount, result), throwable -> forwardImMessageError("发送消息--sendImMessageV2", callback, retryData, retryCount, throwable));
    }

    /**
     * Reports through CallbackIntString, not ApiCallback.
     */
    public static p9.b_2 uploadVideoCover2(final UploadVideoCoverRequest bean, final CallbackIntString callback) {
        return RetrofitHelper.INSTANCE.service().uploadVideoCover(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(response -> forwardUploadCoverResult(callback, response), throwable -> forwardUploadCoverError(callback, throwable));
    }

    public static void forwardHandleTaggedError(final String tag, final ApiCallback callback, final Throwable e) {
        handleTaggedError(tag, callback, e);
    }

    public static void forwardHandleLoggedResult(final String tag, final ApiCallback callback, final HttpResult originResult) {
        handleLoggedResult(tag, callback, originResult);
    }

    public static void forwardHandleActivityFailure(final Activity activity, final ApiCallback callback, final String tag, final Object retryData, final Throwable e) {
        handleActivityFailure(activity, callback, tag, retryData, e);
    }

    public static void forwardHandleErrorWithAction(final Runnable action, final ApiCallback callback, final String dataType, final Throwable e) {
        handleErrorWithAction(action, callback, dataType, e);
    }

    public static void forwardIgnoreResult(final HttpResult originResult) {
        ignoreResult(originResult);
    }

    public static void forwardDispatchPayloadResult(final ApiCallback callback, final String dataType, final Object retryData, final HttpResult originResult) {
        dispatchPayloadResult(callback, dataType, retryData, originResult);
    }

    public static p9.b_2 prepareFamilyCreate(final UserIdReq bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyCreatePre(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardFamilyPrecheckResult(callback, result), throwable -> forwardFamilyPrecheckError(callback, throwable));
    }

    /**
     * All response handling is left to subscribeRequest.
     */
    public static p9.b_2 sendInteract(final InteractReq bean, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().interact(bean), callback);
    }

    /**
     * On a non-zero code the message is shown and the method returns, so the callback hears
     * nothing about the failure. Only code 0 reaches dispatchWithIndex.
     */
    private static void handleResultMessage(final String tag, final ApiCallback callback, final Object retryData, final int retryCount, final HttpResult originResult) {
        LogUtil.log(tag + "结果：" + originResult.toString());
        if (originResult.getCode() != 0) {
            ErrorToast.showError(originResult.getMsg());
            return;
        }
        ResultDispatcher.dispatchWithIndex(originResult, callback, tag, null, retryData, retryCount);
    }

    /**
     * e must be non-null. The index sent is always 0 and retry data is dropped.
     */
    private static void handleErrorMessage(final String tag, final ApiCallback callback, final Throwable e) {
        LogUtil.log(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, null, 0);
    }

    private static void handleResultDetail(final String tag, final ApiCallback callback, final Object retryData, final int retryCount, final HttpResult originResult) {
        LogUtil.log(tag + "结果：" + originResult.toString());
        ResultDispatcher.dispatchWithIndex(originResult, callback, tag, null, retryData, retryCount);
    }

    /**
     * throwable must be non-null, or getMessage() throws before dispatch.
     */
    private static void logException(final String tag, final ApiCallback callback, final Throwable throwable) {
        LogUtil.print(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    /**
     * Every failure is reported as code -1 with the exception message, which may be null. A null
     * throwable calls nothing.
     */
    private static void notifyError(final CallbackIntString callback, final Throwable e) {
        if (e != null) {
            callback.onCallback(-1, e.getMessage());
        }
    }

    /**
     * Uses the stored user id with the given page. No id check is made before sending.
     */
    public static p9.b_2 fetchCallRecords(final int page, final ApiCallback callback) {
        long userId = UserConfig.INSTANCE.getMUserId2();
        HomeFollow bean = new HomeFollow(userId, page);
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getCallRecordList(bean), callback);
    }

    /**
     * Same pattern as uploadVideoCover2. Results and errors both go to the CallbackIntString.
     */
    public static p9.b_2 useVideoCover2(final RequestUserInfo bean, final CallbackIntString callback) {
        return RetrofitHelper.INSTANCE.service().useVideoCover(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(response -> forwardUseCoverResult(callback, response), throwable -> forwardUseCoverError(callback, throwable));
    }

    public static void forwardHandleErrorDetail(final String tag, final ApiCallback callback, final Object retryData, final int retryCount, final Throwable e) {
        handleErrorDetail(tag, callback, retryData, retryCount, e);
    }

    public static void forwardHandleReturnedResult(final String tag, final ApiCallback callback, final HttpResult originResult) {
        handleReturnedResult(tag, callback, originResult);
    }

    public static void forwardHandleReturnedError(final String tag, final ApiCallback callback, final Throwable e) {
        handleReturnedError(tag, callback, e);
    }

    public static void forwardIgnoreError(final Throwable e) {
        ignoreError(e);
    }

    public static void forwardDispatchResultOnly(final ApiCallback callback, final HttpResult originResult) {
        dispatchResultOnly(callback, originResult);
    }

    public static void forwardNotifyCallbackWithResult(final CallbackInt callback, final HttpResult2 result) {
        notifyCallbackWithResult(callback, result);
    }

    public static p9.b_2 deleteFamily(final FamilyDelRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyDel(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardFamilyDelResult(callback, result), throwable -> forwardFamilyDelError(callback, throwable));
    }

    /**
     * The same tag string is passed to both the result and the error path.
     */
    public static p9.b_2 fetchIntimacyMedal(final WishListRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().intimacyMedal(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardHandleResultIfNotNull(callback, "纪念墙数据", result), throwable -> forwardMedalWallError(callback, "纪念墙数据", throwable));
    }

    /**
     * Keeps retryData and retryCount on the error path, unlike handleErrorMessage.
     */
    private static void handleErrorWithLog(final String tag, final ApiCallback callback, final Object retryData, final int retryCount, final Throwable e) {
        LogUtil.log(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, retryData, retryCount);
    }

    /**
     * A null result is ignored. The tag passed on is empty.
     */
    private static void handleNullableResult(final ApiCallback callback, final HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    /**
     * Same behavior as handleErrorWithLog.
     */
    private static void handleErrorDetail(final String tag, final ApiCallback callback, final Object retryData, final int retryCount, final Throwable e) {
        LogUtil.log(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, retryData, retryCount);
    }

    /**
     * Passes retryData through as the last dispatch argument, with no error.
     */
    private static void handleResultWithPayload(final ApiCallback callback, final String dataType, final Object retryData, final HttpResult originResult) {
        ResultDispatcher.dispatch(originResult, callback, dataType, null, retryData);
    }

    /**
     * Same body as handleResultWithPayload.
     */
    private static void handleResultWithPayloadRetry(final ApiCallback callback, final String dataType, final Object retryData, final HttpResult originResult) {
        ResultDispatcher.dispatch(originResult, callback, dataType, null, retryData);
    }

    /**
     * The request pairs the current user's id with targetUserId. Failures reach the handler only
     * after RetryWithDelay gives up.
     */
    public static void requestIntimacy3(final long targetUserId, final Object retryData, final int retryCount, final ApiCallback callback) {
        RequestUserInfo bean = new RequestUserInfo(UserConfig.INSTANCE.getMUserId2(), targetUserId);
        LogUtil.log("获取亲密度_" + bean.toString());
        RetrofitHelper.INSTANCE.service().requestIntimacy(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardIntimacyResult("获取亲密度", callback, retryData, retryCount, result), throwable -> forwardIntimacyError("获取亲密度", callback, retryData, retryCount, throwable));
    }

    public static p9.b_2 fetchUserMedals(final MediaListRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().userMediaList(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardMedalListResult(callback, "用户勋章列表", result), throwable -> forwardMedalListError(callback, "用户勋章列表", throwable));
    }

    public static void forwardHandleResultWithCode(final String tag, final ApiCallback callback, final int requestCode, final HttpResult originResult) {
        handleResultWithCode(tag, callback, requestCode, originResult);
    }

    public static void forwardSkipError(final Throwable e) {
        skipError(e);
    }

    public static void forwardHandleResultOnly(final String tag, final ApiCallback callback, final HttpResult originResult) {
        handleResultOnly(tag, callback, originResult);
    }

    public static void forwardDispatchResultWithData(final ApiCallback callback, final String tag, final Object retryData, final HttpResult originResult) {
        dispatchResultWithData(callback, tag, retryData, originResult);
    }

    public static void forwardHandleRequestError(final String tag, final ApiCallback callback, final Throwable e) {
        handleRequestError(tag, callback, e);
    }

    public static void forwardHandleActivitySuccess(final Activity activity, final ApiCallback callback, final String tag, final HttpResult originResult) {
        handleActivitySuccess(activity, callback, tag, originResult);
    }

    /**
     * bean and flag are handed to the result handler, which needs them after the response arrives.
     * The error path does not receive them.
     */
    public static p9.b_2 exitFamily(final FamilyExitRequest bean, final boolean flag, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyExit(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardFamilyExitResult(callback, bean, flag, result), throwable -> forwardFamilyExitError(callback, throwable));
    }

    /**
     * Errors go to forwardIgnoreError, so the CallbackInt is only ever called on a response.
     */
    public static p9.b_2 inviteIntimacyMedal(final MedalInviteRequest bean, final CallbackInt callback) {
        return RetrofitHelper.INSTANCE.service().intimacyMedalInvite(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardMedalInviteResult(callback, result), throwable -> forwardIgnoreError(throwable));
    }

    /**
     * Same behavior as handleNullableResult.
     */
    private static void handleOptionalResult(final ApiCallback callback, final HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    /**
     * Same as handleErrorToast: dispatch first, then the toast, and nothing at all for a null
     * throwable.
     */
    private static void handleErrorToast3(final ApiCallback callback, final Throwable e) {
        if (e != null) {
            ResultDispatcher.dispatch(null, callback, "", e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    /**
     * Like handleResultWithErrorToast, but requestCode is sent as the dispatch index so one
     * callback can tell requests apart.
     */
    private static void handleResultWithCode(final String tag, final ApiCallback callback, final int requestCode, final HttpResult originResult) {
        LogUtil.log(tag + "返回结果：" + originResult.toString());
        if (originResult.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(originResult.getCode(), ActivityCache.getCurrentActivity(), originResult.getMsg());
        }
        ResultDispatcher.dispatchWithIndex(originResult, callback, tag, null, null, requestCode);
    }

    /**
     * extra takes the retry-data position in the dispatch.
     */
    private static void handleFailureWithExtra(final ApiCallback callback, final String errorTag, final Object extra, final Throwable e) {
        ResultDispatcher.dispatch(null, callback, errorTag, e, extra);
    }

    /**
     * Same body as handleFailureWithExtra.
     */
    private static void handleFailureWithExtraRetry(final ApiCallback callback, final String errorTag, final Object extra, final Throwable e) {
        ResultDispatcher.dispatch(null, callback, errorTag, e, extra);
    }

    /**
     * The bean is built from the cached server time, not from the user id. No id check is made.
     */
    public static p9.b_2 fetchDailyMatchList(final Object retryData, final ApiCallback callback) {
        Test bean = new Test(AppHelper.getCachedServerTime());
        LogUtil.log("获取每日缘分" + bean.toString());
        return RetrofitHelper.INSTANCE.service().getchatuplist(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardDailyMatchResult(callback, "获取每日缘分", retryData, result), throwable -> forwardDailyMatchError(callback, "获取每日缘分", retryData, throwable));
    }

    public static p9.b_2 fetchPropLog(final int page, final ApiCallback callback) {
        // Page size is fixed at 20. Only the page number comes from the caller.
        PageRequest2 bean = new PageRequest2(UserConfig.INSTANCE.getMUserId2(), page, 20);
        return RetrofitHelper.INSTANCE.service().userPropLog(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardPropLogResult("道具流水", callback, result), throwable -> forwardPropLogError("道具流水", callback, throwable));
    }

    public static void forwardDismissOnError(final Activity activity, final ApiCallback callback, final String tag, final Throwable e) {
        dismissOnError(activity, callback, tag, e);
    }

    public static void forwardHandleFailureCallback(final ApiCallback callback, final String errorTag, final Throwable e) {
        handleFailureCallback(callback, errorTag, e);
    }

    public static void forwardHandleFailureQuietly(final ApiCallback callback, final String errorTag, final Throwable e) {
        handleFailureQuietly(callback, errorTag, e);
    }

    public static void forwardHandleResultIfNotNull(final ApiCallback callback, final String tag, final HttpResult result) {
        handleResultIfNotNull(callback, tag, result);
    }

    public static void forwardHandleErrorMessage(final String tag, final ApiCallback callback, final Throwable e) {
        handleErrorMessage(tag, callback, e);
    }

    public static void forwardOnResultWithToast(final Activity activity, final ApiCallback callback, final String tag, final int requestCode, final HttpResult originResult) {
        onResultWithToast(activity, callback, tag, requestCode, originResult);
    }

    /**
     * Handled by subscribeRequest, like sendInteract.
     */
    public static p9.b_2 forbidFamilyMember(final FamilyBlackReq bean, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().familyForbid(bean), callback);
    }

    /**
     * A user id that is not positive returns null with no call and no callback.
     */
    public static p9.b_2 checkIntroduce(final ApiCallback callback) {
        UserId bean = new UserId(UserConfig.INSTANCE.getMUserId2());
        if (bean.getA() <= 0L) {
            return null;
        }
        LogUtil.log("个人介绍状态预检" + bean);
        return RetrofitHelper.INSTANCE.service().introduceCheck(bean)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> forwardIntroduceCheckResult("个人介绍状态预检", callback, result), throwable -> forwardIntroduceCheckError("个人介绍状态预检", callback, throwable));
    }
} // ApiRequests
