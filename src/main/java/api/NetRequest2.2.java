package api;

import android.app.Activity;
import android.text.TextUtils;
import com.jaltavel.baselibrary.bean.AddHelloContentRequest;
import com.jaltavel.baselibrary.bean.AliSdkRequest;
import com.jaltavel.baselibrary.bean.AppInitRequest;
import com.jaltavel.baselibrary.bean.FamilyBlackReq;
import com.jaltavel.baselibrary.bean.FamilyInviteRequest;
import com.jaltavel.baselibrary.bean.GetGiftRequest;
import com.jaltavel.baselibrary.bean.Gold;
import com.jaltavel.baselibrary.bean.HelloData;
import com.jaltavel.baselibrary.bean.HomeMenuReq;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.IntimacyInfoRequest;
import com.jaltavel.baselibrary.bean.LiveAct;
import com.jaltavel.baselibrary.bean.LongLongRequest;
import com.jaltavel.baselibrary.bean.PersonaRequest;
import com.jaltavel.baselibrary.bean.RelationRequest;
import com.jaltavel.baselibrary.bean.SetFriendRemark;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserStartApp;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import dialog.HideDialogHelper;
import disposable.RequestHandle;
import java.util.List;
import listener.ErrorReporter;
import loading.LoadingHelper;
import mainthread.MainScheduler;
import schedulers.IoScheduler;
import trace.TraceLog;
import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserConfig;
import util.UserPrefs;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

// Static helpers that wrap API calls and hand their results and errors to the callbacks.
public abstract class NetRequest2 {

    /**
     * RetryWithDelay decides whether a failure is resubscribed. The error handler sees only a
     * failure that outlasts those retries. No handle is returned, so the caller cannot cancel this
     * request.
     */
    public static void getServerTime(Object extra, int index, ApiCallback callback) {
        String mg = "获取服务器时间";
        LogUtil.info(mg + "_");
        Test request = new Test(UserConfig.INSTANCE.getMUserId2());
        RetrofitHelper.INSTANCE.service().requestServerTime(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(o -> onServerTimeResult(mg, callback, extra, index, o),
                        o -> onServerTimeError(mg, callback, extra, index, o));
    }

    // Lambda targets that forward to the matching handlers.
    public static void callHandleSuccess2(String tag, ApiCallback callback, HttpResult result) {
        handleSuccess2(tag, callback, result);
    }

    public static void callOnRequestFailed(ApiCallback callback, String tag, Throwable e) {
        onRequestFailed(callback, tag, e);
    }

    public static void callShowResultToast(ApiCallback callback, HttpResult2 result) {
        showResultToast(callback, result);
    }

    public static void callDispatchFailWithIndex(ApiCallback callback, String tag, int index, Throwable e) {
        dispatchFailWithIndex(callback, tag, index, e);
    }

    public static void callDispatchErrorCallback(CallbackIntString callback, Throwable e) {
        dispatchErrorCallback(callback, e);
    }

    public static RequestHandle addFamilyBlack(FamilyBlackReq req, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().addFamilyBlack(req), callback);
    }

    /**
     * Unlike the retrying requests, this has no retryWhen, so the first failure goes straight to
     * the error handler. The returned handle lets the caller dispose it.
     */
    public static RequestHandle getFamilyInviteList(FamilyInviteRequest data, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyGroupInviteList(data)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(o -> onFamilyInviteListResult(callback, o), o -> onFamilyInviteListError(callback, o));
    }

    /**
     * e is dereferenced for logging, so it must be non-null. The tag is kept for the dispatched
     * error.
     */
    private static void logErrorAndDispatch(String tag, ApiCallback callback, Throwable e) {
        LogUtil.debug(tag + "--异常= " + e.getMessage());
        ResultHandler.handle(null, callback, tag, e, null);
    }

    /**
     * A null error is dropped entirely. The callback is not notified and no toast appears. A
     * non-null error is dispatched first, then its message is toasted.
     */
    private static void dispatchErrorAndToast(ApiCallback callback, Throwable e) {
        if (e != null) {
            ResultHandler.handle(null, callback, "", e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    /**
     * The result must be non-null. Whatever code the server sent, this calls onSuccess with that
     * code and index 0, so the callback must check the code itself.
     */
    private static void onFloatScreenInfo(ApiCallback callback, HttpResult result) {
        LogUtil.debug("获取飘屏展示信息:" + result.getCode() + " " + result.toString());
        callback.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
    }

    // Errors of this request are ignored.
    private static void ignoreError(Throwable e) {}

    /**
     * A null result is dropped without notifying the callback, so a caller waiting on it gets no
     * answer.
     */
    private static void dispatchNonNullResult(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultHandler.handle(result, callback, "", null, null);
        }
    }

    /**
     * Same as the untagged form, but the tag travels with the result. A null result is still
     * dropped silently.
     */
    private static void dispatchNonNullTaggedResult(ApiCallback callback, String tag, HttpResult result) {
        if (result != null) {
            ResultHandler.handle(result, callback, tag, null, null);
        }
    }

    public static void getHomeTabList(long userId, Object extra, ApiCallback callback) {
        String tag = "获取首页标签";
        UserId map = new UserId(userId);
        RetrofitHelper.INSTANCE.service().getHomeTableList(map).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(o -> onHomeTabListResult(callback, tag, extra, o),
                        o -> onHomeTabListError(callback, tag, extra, o));
    }

    public static void callHideLoadingAndDeliver(String tag, ApiCallback callback, HttpResult result) {
        hideLoadingAndDeliver(tag, callback, result);
    }

    public static void callHandleNaError(ApiCallback callback, Throwable e) {
        handleNaError(callback, e);
    }

    public static void callHandleOkResult(String tag, ApiCallback callback, Object extra, HttpResult result) {
        handleOkResult(tag, callback, extra, result);
    }

    public static void callHandleFailure2(ApiCallback callback, String tag, Throwable e) {
        handleFailure2(callback, tag, e);
    }

    public static void callReportErrorLog(String tag, ApiCallback callback, Throwable e) {
        reportErrorLog(tag, callback, e);
    }

    public static void saveCustomGreeting(AddHelloContentRequest map, ApiCallback callback) {
        LogUtil.info("自定义招呼保存_" + ("参数请求：" + map));
        RetrofitHelper.INSTANCE.service().getaddHelloContent(map)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(o -> onSaveGreetingResult("自定义招呼保存_", callback, o),
                        o -> onSaveGreetingError(callback, "自定义招呼保存_", o));
    }

    /**
     * The user id comes from UserPrefs here, not from UserConfig as in the other requests. Page
     * and pageSize are passed through unchecked.
     */
    public static RequestHandle getRelationList(int page, int pageSize, ApiCallback callback) {
        String tag = "获取好友信息";
        LogUtil.info(tag + "_");
        RelationRequest request = new RelationRequest(UserPrefs.getUserId(), page, pageSize);
        return RetrofitHelper.INSTANCE.service().getRelationList(request)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(o -> onRelationListResult(tag, callback, o), o -> onRelationListError(tag, callback, o));
    }

    /**
     * The toast needs a result, but dispatch does not. A null result is still passed on with its
     * index, so the callback decides how to report it.
     */
    private static void toastErrorAndDispatch(Activity activity, ApiCallback callback, String tag, int index,
            HttpResult result) {
        if (result != null) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), activity, result.getMsg());
        }
        ResultHandler.handleIndexed(result, callback, tag, null, null, index);
    }

    /**
     * Only a non-null result reaches the handler, and it is dispatched with an empty tag.
     */
    private static void dispatchResultOnly(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultHandler.handle(result, callback, "", null, null);
        }
    }

    /**
     * The error must be non-null. The tag and message are joined with no separator, and the code
     * is always -1. For example, tag "A" and message "timeout" become "Atimeout".
     */
    private static void failWithMessage(ApiCallback callback, String tag, Throwable e) {
        callback.onFail(tag + e.getMessage(), -1, 0);
    }

    /**
     * The result must be non-null, because it is read before any check. A non-zero code shows the
     * server message. Code 0 with a Gold payload whose getK() is non-empty opens the cancel-hide
     * dialog. Either way, the result is still dispatched with extra and index.
     */
    private static void onGiftStatusReported(String tag, ApiCallback callback, Object extra, int index,
            HttpResult result) {
        TraceLog.log("上报礼物状态：成功");
        LogUtil.info(tag + result.toString());
        if (result.getCode() != 0) {
            ErrorToast.show(result.getMsg());
        } else if (result.getData() != null && !TextUtils.isEmpty(((Gold) result.getData()).getK())) {
            LogUtil.debug(tag + "取消在线对他隐身弹框");
            new HideDialogHelper().showCancelHideDialog(ActivityCache.getCurrentActivity(),
                    ((Gold) result.getData()).getK());
        }
        ResultHandler.handleIndexed(result, callback, tag, null, extra, index);
    }

    private static void handleErrorWithToast(ApiCallback callback, Throwable e) {
        if (e != null) {
            ResultHandler.handle(null, callback, "", e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    private static void dispatchTaggedErrorAndToast(ApiCallback callback, String tag, Throwable e) {
        if (e != null) {
            ResultHandler.handle(null, callback, tag, e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    public static void getPersonaHome(long userId, Object extra, ApiCallback callback) {
        String tag = "获取用户信息";
        // Both ids are logged so the viewed user can be told apart from the viewer in the logs.
        long myId = UserConfig.INSTANCE.getMUserId2();
        LogUtil.info("个人主页请求的用户ID= " + userId + "我的id= " + myId);
        PersonaRequest request = new PersonaRequest(myId, userId);
        LogUtil.info(tag + request.toString());
        RetrofitHelper.INSTANCE.service().getPersonaHome(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(o -> onPersonaHomeResult(callback, tag, extra, o),
                        o -> onPersonaHomeError(callback, tag, extra, o));
    }

    public static void callLogSuccessDataWithTag(String tag, ApiCallback callback, HttpResult result) {
        logSuccessDataWithTag(tag, callback, result);
    }

    public static void callHandleListSuccess(String tag, ErrorReporter reporter, HttpResult result) {
        handleListSuccess(tag, reporter, result);
    }

    public static void callHandleCommonResult(String tag, ApiCallback callback, HttpResult result) {
        handleCommonResult(tag, callback, result);
    }

    public static void callDispatchIfNonNull(ApiCallback callback, HttpResult result) {
        dispatchIfNonNull(callback, result);
    }

    public static void callLogErrorWithTag(String tag, ApiCallback callback, Throwable e) {
        logErrorWithTag(tag, callback, e);
    }

    public static void addRemarkName(long friendId, String remarkName, ApiCallback callback) {
        String tag = "添加备注昵称";
        SetFriendRemark remark = new SetFriendRemark(UserConfig.INSTANCE.getMUserId2(), friendId, remarkName);
        // When remark.getA() is not positive, the method returns before any request, and the
        // callback is never invoked.
        if (remark.getA() <= 0L) {
            return;
        }
        LogUtil.info(tag + remark);
        RetrofitHelper.INSTANCE.service().addRemarkName(remark).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(o -> onAddRemarkResult(tag, callback, o), o -> onAddRemarkError(tag, callback, o));
    }

    public static RequestHandle getGift(long id, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().getGift(new GetGiftRequest(id))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(o -> onGetGiftResult(callback, o), o -> onGetGiftError(callback, o));
    }

    /**
     * The indexed form lets a caller with several parallel requests tell which one failed.
     */
    private static void dispatchFailWithIndex(ApiCallback callback, String tag, int index, Throwable e) {
        ResultHandler.handleIndexed(null, callback, tag, e, null, index);
    }

    private static void handleFailure(ApiCallback callback, Throwable e) {
        if (e != null) {
            ResultHandler.handle(null, callback, "", e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    /**
     * The result must be non-null. The callback is notified before the payload is read. This
     * handler only ever sets the report-log flag to true; it never clears it.
     */
    private static void onStartAppResult(String tag, ApiCallback callback, HttpResult2 result) {
        LogUtil.debug(tag + result.getCode() + " " + result.toString());
        Result2Handler.handle(result, callback, tag, null);
        UserStartApp data = (UserStartApp) result.getData();
        if (data != null && data.getA()) {
            CacheData.INSTANCE.setReportLogData(true);
        }
    }

    private static void dispatchIndexedError(ApiCallback callback, String tag, Object extra, int index,
            Throwable e) {
        ResultHandler.handleIndexed(null, callback, tag, e, extra, index);
    }

    /**
     * A null result skips both the error handling and the dialog, but it is still dispatched, so
     * the callback sees the null.
     */
    private static void onHelloDataResult(ApiCallback callback, String tag, Object extra, int index,
            HttpResult result) {
        if (result != null) {
            if (result.getCode() != 0) {
                SettingUtil.INSTANCE.dealError(result.getCode(), ActivityCache.getCurrentActivity(), result.getMsg());
            } else if (result.getData() != null && !TextUtils.isEmpty(((HelloData) result.getData()).getA())) {
                new HideDialogHelper().showCancelHideDialog(ActivityCache.getCurrentActivity(),
                        ((HelloData) result.getData()).getA());
            }
        }
        ResultHandler.handleIndexed(result, callback, tag, null, extra, index);
    }

    /**
     * The whole result is logged before dispatch. A null result is also dispatched, after logging
     * "null".
     */
    private static void logSuccessAndDispatch(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "--成功结果= " + result);
        ResultHandler.handle(result, callback, tag, null, null);
    }

    /**
     * The list is passed to the request as given. extra and index come back unchanged in the
     * handlers, so a caller can match a response to its call.
     */
    public static void requestUserRemarkNames(List userIds, Object extra, int index, ApiCallback callback) {
        String tag = "获取用户备注昵称";
        IntimacyInfoRequest request = new IntimacyInfoRequest(UserConfig.INSTANCE.getMUserId2(), userIds);
        LogUtil.info(tag + "_" + request);
        RetrofitHelper.INSTANCE.service().requestUserRemarkName(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(o -> onRemarkNamesResult(tag, callback, extra, index, o),
                        o -> onRemarkNamesError(tag, callback, extra, index, o));
    }

    public static void callDismissLoadingAndFail(ApiCallback callback, String tag, Object extra, Throwable e) {
        dismissLoadingAndFail(callback, tag, extra, e);
    }

    public static void callOnUserInfoResult(String tag, ApiCallback callback, Object extra, int index,
            HttpResult result) {
        onUserInfoResult(tag, callback, extra, index, result);
    }

    public static void callLogSuccessResult3(String tag, ApiCallback callback, HttpResult result) {
        logSuccessResult3(tag, callback, result);
    }

    public static void callDispatchError(ApiCallback callback, String tag, Throwable e) {
        dispatchError(callback, tag, e);
    }

    public static void callLogFailure(String tag, ApiCallback callback, Throwable e) {
        logFailure(tag, callback, e);
    }

    public static void submitAliYunAuth(AliSdkRequest map, ApiCallback callback) {
        // When map.getA() is not positive, nothing is sent and the callback is never called.
        // startTime is taken before subscribing, so elapsed time in the result handler includes
        // any retries.
        if (map.getA() <= 0L) return;
        long startTime = System.currentTimeMillis();
        String mg = "阿里云实名认证：";
        LogUtil.info(mg + "参数请求：" + map.toString());
        RetrofitHelper.INSTANCE.service().aliYunCSSubmitAuth(map)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(o -> onAliYunAuthResult(mg, startTime, callback, o), o -> onAliYunAuthError(callback, mg, o));
    }

    public static RequestHandle getHomeBanner2(HomeMenuReq map, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getHomeBanner(map), callback);
    }

    /**
     * Unlike the non-null variants, this forwards a null result to the handler too.
     */
    private static void logResultAndDispatch(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "请求结果= " + result);
        ResultHandler.handle(result, callback, tag, null, null);
    }

    private static void dispatchPresentResult(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultHandler.handle(result, callback, "", null, null);
        }
    }

    /**
     * This goes through Result2Handler, so it fits the requests that deliver HttpResult2 rather
     * than HttpResult.
     */
    private static void dispatchError(ApiCallback callback, String tag, Throwable e) {
        Result2Handler.handle(null, callback, tag, e);
    }

    /**
     * Codes 9 and 10 go to SettingUtil.dealError instead of a toast. Other non-zero codes toast
     * only when the message is non-empty. The result is dispatched with its index on every path,
     * including a null result.
     */
    private static void onLiveActResult(String tag, ApiCallback callback, Object extra, int index,
            HttpResult result) {
        LogUtil.verbose(tag + "成功:" + result);
        if (result != null && result.getCode() != 0) {
            if (result.getCode() != 9 && result.getCode() != 10) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    ErrorToast.show(result.getMsg());
                }
            } else {
                LogUtil.verbose(tag + "成功:error");
                SettingUtil.INSTANCE.dealError(result.getCode(), com.blankj.utilcode.util.a_2.b(), result.getMsg());
            }
        } else if (result != null && result.getData() != null) {
            LiveAct data = (LiveAct) result.getData();
            if (data.getK() > 0) {
                TextUtils.isEmpty(data.getL());
            }
            // A non-empty getV() opens the cancel-hide dialog over the current activity before the
            // callback is dispatched.
            if (!TextUtils.isEmpty(data.getV())) {
                new HideDialogHelper().showCancelHideDialog(ActivityCache.getCurrentActivity(), data.getV());
            }
        }
        ResultHandler.handleIndexed(result, callback, tag, null, extra, index);
    }

    private static void dispatchIndexedFailure(ApiCallback callback, String tag, Object extra, int index,
            Throwable e) {
        ResultHandler.handleIndexed(null, callback, tag, e, extra, index);
    }

    private static void logAndDispatchError(String tag, ApiCallback callback, Throwable e) {
        LogUtil.debug(tag + "--异常= " + e.getMessage());
        ResultHandler.handle(null, callback, tag, e, null);
    }

    public static RequestHandle robQuickMatchOrder(LongLongRequest request, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().robQuickMatchOrder(request)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(o -> onRobQuickMatchResult(callback, o), o -> onRobQuickMatchError(callback, o));
    }

    public static void callHandleErrorQuietly(ApiCallback callback, String tag, Throwable e) {
        handleErrorQuietly(callback, tag, e);
    }

    public static void callLogSuccessResult4(String tag, ApiCallback callback, HttpResult result) {
        logSuccessResult4(tag, callback, result);
    }

    public static void callDeliverTvShowInfo(ApiCallback callback, HttpResult result) {
        deliverTvShowInfo(callback, result);
    }

    public static void callDeliverReturnResult(String tag, ApiCallback callback, HttpResult result) {
        deliverReturnResult(tag, callback, result);
    }

    public static void callHandleResultWithPayloadRetry(ApiCallback callback, String tag, Object extra,
            HttpResult result) {
        handleResultWithPayloadRetry(callback, tag, extra, result);
    }

    public static void initApp(ApiCallback callback) {
        String mg = "应用启动初始化";
        // The id and both literal strings are sent unchanged with every init request. Only the
        // user id varies between calls.
        AppInitRequest map = new AppInitRequest(UserConfig.INSTANCE.getMUserId2(), "ui7_ydd_huawei", "3.9.3");
        LogUtil.info(mg + map.toString());
        RetrofitHelper.INSTANCE.service().appInit(map)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(o -> onAppInitResult(mg, callback, o), o -> onAppInitError(mg, callback, o));
    }

    /**
     * A non-positive userId returns a null handle without calling the callback, so callers must
     * null-check before disposing.
     */
    public static RequestHandle getHtmlUrl(Activity activity, long userId, ApiCallback callback) {
        if (userId <= 0L) {
            return null;
        }
        String tag = "获取H5链接";
        UserId id = new UserId(userId);
        LogUtil.debugTag(tag, "--请求参数--" + id);
        return RetrofitHelper.INSTANCE.service().getHtmlUrl(id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(o -> onHtmlUrlResult(tag, activity, callback, o),
                        o -> onHtmlUrlError(activity, callback, tag, o));
    }

    private static void dispatchTaggedError(ApiCallback callback, String tag, Throwable e) {
        ResultHandler.handle(null, callback, tag, e, null);
    }

    private static void showNullableErrorToast(ApiCallback callback, Throwable e) {
        if (e != null) {
            ResultHandler.handle(null, callback, "", e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    /**
     * Loading is hidden before anything else, on every path. A null result or null callback stops
     * after that. Code 0 with null data calls neither onSuccess nor onFail, so the caller hears
     * nothing. Any non-zero code goes to onFail with the server's message and code.
     */
    private static void hideLoadingAndDeliver(String tag, ApiCallback callback, HttpResult result) {
        LoadingHelper.getInstance().hide();
        LogUtil.info(tag + "_" + result);
        if (result != null && result.getCode() == 0 && callback != null) {
            Object data = result.getData();
            String msg = result.getMsg();
            int code = result.getCode();
            LogUtil.info(tag + "_" + data + "_" + msg + "_" + code);
            if (data != null) {
                callback.onSuccess(data, msg, code, 0);
            }
            return;
        }
        if (result != null && callback != null) {
            callback.onFail(result.getMsg(), result.getCode(), 0);
        }
    }

    /**
     * The failure is logged before dispatch, so it is recorded even if the callback throws.
     */
    private static void logFailureAndDispatchIndexed(String tag, ApiCallback callback, Object extra, int index,
            Throwable e) {
        LogUtil.info(tag + "_失败");
        ResultHandler.handleIndexed(null, callback, tag, e, extra, index);
    }

    /**
     * The result must be non-null for logging. extra is forwarded so the callback can tell which
     * call this was.
     */
    private static void onHuaweiAuthFailed(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info("h华为授权失败:" + result.toString());
        ResultHandler.handle(result, callback, tag, null, extra);
    }
}
