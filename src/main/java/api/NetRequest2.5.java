package api;

import android.app.Activity;
import com.jaltavel.baselibrary.bean.DynamicMineRequest;
import com.jaltavel.baselibrary.bean.EditHelloContentRequest;
import com.jaltavel.baselibrary.bean.FamilyApplyListRequest;
import com.jaltavel.baselibrary.bean.FamilyExitRequest;
import com.jaltavel.baselibrary.bean.H5menuResult;
import com.jaltavel.baselibrary.bean.Heart;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.IntimacyBlackRequest;
import com.jaltavel.baselibrary.bean.LoveStoryRequest;
import com.jaltavel.baselibrary.bean.MapLocationReq;
import com.jaltavel.baselibrary.bean.MyDressEditRequest;
import com.jaltavel.baselibrary.bean.PublishVoiceReq;
import com.jaltavel.baselibrary.bean.PushButtonRequest;
import com.jaltavel.baselibrary.bean.PushNoticeRequest;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.UploadPersonImage;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.UserInfo;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;

import app.chat.family.ChatNavigator;
import loading.LoadingManager;
import report.ErrorReporter;
import app.util.AppConfig;
import util.AppHolder;
import app.util.CacheStore;
import app.util.LogUtil;
import app.util.UserConfig;
import app.util.UserSession;

import java.util.HashMap;
import java.util.List;

import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * Static holder for network calls; it is abstract and has no instance members. Most calls switch
 * threads with ioToMain, retry through RetryWithDelay, then send both outcomes to ResultDispatcher
 * with a label string used in the logs.
 */
public abstract class NetRequest2 {

    /**
     * Cleared only in onTimedRequestError here. Any path that sets it must clear it again on
     * success as well, or it stays true for the rest of the process.
     */
    private static boolean busy;

    public static void sendHeartbeat(long userid, final Object obj, final ApiCallback callback) { //发送心跳
        boolean isTeenMode = ChatNavigator.isTeenMode();
        // The version string is a fixed literal, not read at runtime. Teen mode is read again on
        // every beat, so a mode change shows up on the next call.
        Heart heart = new Heart(userid, 0L, 0, "", "3.9.3", AppConfig.channel, isTeenMode);
        // Failures go through RetryWithDelay first, so the error handler only sees errors that
        // outlast the retries. obj is handed back unchanged on both paths.
        RetrofitHelper.INSTANCE.service().userHeart(heart)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onResultWithTag(callback, "获取心跳信息", obj, it),
                        it -> forwardErrorWithObject(callback, "获取心跳信息", obj, it));
    }

    /**
     * These public forward methods only delegate to their handler and add no logic of their own.
     */
    public static void forwardResult(ApiCallback callback, HttpResult result) {
        handleResult(callback, result);
    }

    public static void forwardPlainError(ApiCallback callback, Throwable e) {
        handlePlainError(callback, e);
    }

    public static void forwardNamedResponse(String s, ApiCallback callback, HttpResult result) {
        handleNamedResponse(s, callback, result);
    }

    public static void forwardResponse(ApiCallback callback, HttpResult result) {
        handleResponse(callback, result);
    }

    public static void forwardSilentResult(HttpResult2 result) {
        handleSilentResult(result);
    }

    public static void forwardNamedResult(String s, ApiCallback callback, HttpResult result) {
        handleNamedResult(s, callback, result);
    }

    public static void requestDynamicMine(final DynamicMineRequest request, final ApiCallback callback) {
        // A zero or negative id ends the call here with no request and no callback, so a caller
        // waiting on the callback gets nothing.
        if (request.getA() <= 0L) {
            return;
        }
        LogUtil.info("我的动态参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.service().requestDynamicMine(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onNamedReply("我的动态", callback, it),
                        it -> onNamedError(callback, "我的动态", it));
    }

    public static p9.b_2 getUserSecretPaper(final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service()
                .getUserSecretPaper(new UserIdReq(UserConfig.INSTANCE.getMUserId2())), callback);
    }

    // Clears the busy flag and cancels the pending runnable before reporting the error.
    private static void onTimedRequestError(Runnable runnable, ApiCallback callback, String s, Throwable e) {
        // Order matters: the flag and the pending runnable are reset before the error is
        // dispatched. The callback then sees the state already cleared, and the runnable can no
        // longer fire after the failure has been reported.
        busy = false;
        AppHolder.handler.removeCallbacks(runnable);
        ResultDispatcher.dispatch(null, callback, s, e, null);
    }

    /**
     * In the dispatch calls shown, exactly one of result and error is non-null. The label goes
     * along with both so the two outcomes can be told apart.
     */
    private static void logAndDispatchResult(String s, ApiCallback callback, HttpResult result) {
        LogUtil.info(s + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, s, null, null);
    }

    private static void showErrorToast(Throwable e) {
        AppUtil.showToast(e.getMessage());
    }

    private static void dispatchError(ApiCallback callback, String s, Throwable e) {
        ResultDispatcher.dispatch(null, callback, s, e, null);
    }

    private static void dispatchResultWithObject(ApiCallback callback, String s, Object obj, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, s, null, obj);
    }

    public static p9.b_2 publishVoice(final PublishVoiceReq req, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().publishVoice(req), callback);
    }

    /**
     * The activity and key reach both the success and the error handler unchanged.
     */
    public static void uploadImageForActivity(final Activity obj, final UploadPersonImage uploadPersonImage,
                                              final int position, final Object key, final ApiCallback callback) {
        RetrofitHelper.INSTANCE.service().uploadImg(uploadPersonImage)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onActivityUploadResult(obj, callback, "上传图片", key, it),
                        it -> onActivityUploadError(obj, callback, "上传图片", key, it));
    }

    public static void forwardFailure(ApiCallback callback, Throwable e) {
        handleFailure(callback, e);
    }

    public static void forwardFamilyExitResult(ApiCallback callback, FamilyExitRequest request, boolean z,
                                               HttpResult2 result) {
        handleFamilyExitResult(callback, request, z, result);
    }

    public static void forwardNamedError(ApiCallback callback, String s, Throwable e) {
        handleNamedError(callback, s, e);
    }

    public static void forwardErrorWithTag(ApiCallback callback, String s, Object obj, Throwable e) {
        handleErrorWithTag(callback, s, obj, e);
    }

    public static void forwardIndexedError(String s, ApiCallback callback, Object obj, int i, Throwable e) {
        handleIndexedError(s, callback, obj, i, e);
    }

    public static void forwardTaggedError(ApiCallback callback, String s, Object obj, Throwable e) {
        handleTaggedError(callback, s, obj, e);
    }

    public static void editHelloContent(EditHelloContentRequest request, final ApiCallback callback) {
        LogUtil.info("自定义招呼编辑_参数请求：" + request);
        RetrofitHelper.INSTANCE.service().geteditHelloContent(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> forwardNamedReturn("自定义招呼编辑_", callback, it),
                        it -> onNamedFailure(callback, "自定义招呼编辑_", it));
    }

    public static p9.b_2 getUserAuthInfo(final ApiCallback callback) {
        // The request body holds only the current user id, read at the time of the call.
        H5menuResult result = new H5menuResult(UserConfig.INSTANCE.getMUserId2());
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getUserAuthInfo(result), callback);
    }

    private static void logAndDeliverResult(String s, ApiCallback callback, HttpResult result) {
        LogUtil.info(s + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, s, null, null);
    }

    private static void deliverError(ApiCallback callback, String s, Throwable e) {
        ResultDispatcher.dispatch(null, callback, s, e, null);
    }

    private static void logSuccessData(String s, ApiCallback callback, HttpResult result) {
        LogUtil.debug(s + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, s, null, null);
    }

    /**
     * The cache and teen mode are updated only when the code is 0 and data is non-null. With code
     * 0 the data must be a UserInfo, or the cast throws.
     */
    private static void handleUserInfoResult(String s, ApiCallback callback, Object obj, int i, HttpResult result) {
        LogUtil.info(s + "结果：" + result.toString());
        if (result.getCode() == 0) {
            UserInfo data = (UserInfo) result.getData();
            if (data != null) {
                CacheStore cache = CacheStore.INSTANCE;
                cache.put("key_first_login_time", data.getM1());
                cache.putBoolean("key_is_review_user", data.isReviewUser());
                UserSession.INSTANCE.setTeenModel(data.getTeenModel());
            }
        }
        // Dispatch runs for every code, failures included. Because it runs after the cache writes,
        // the callback reads the new values.
        ResultDispatcher.dispatchWithIndex(result, callback, s, null, obj, i);
    }

    private static void dispatchErrorWithObject(ApiCallback callback, String s, Object obj, Throwable e) {
        ResultDispatcher.dispatch(null, callback, s, e, obj);
    }

    /**
     * This call has no retry. On error callbackInt is never invoked, because onSilentError does
     * not receive it.
     */
    public static p9.b_2 pushButton(PushButtonRequest request, CallbackInt callbackInt) {
        return RetrofitHelper.INSTANCE.service().pushButton(request)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(it -> onIntCallbackResult(callbackInt, it),
                        it -> onSilentError(it));
    }

    public static void uploadImage(UploadPersonImage uploadPersonImage, final ApiCallback callback) {
        LogUtil.info("上传图片_" + uploadPersonImage);
        RetrofitHelper.INSTANCE.service().uploadImg(uploadPersonImage)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onNamedReturn("上传图片", callback, it),
                        it -> forwardNamedCallbackError(callback, "上传图片", it));
    }

    public static void forwardLoadingResult(String s, ApiCallback callback, Object obj, HttpResult result) {
        dismissLoadingAndDispatch(s, callback, obj, result);
    }

    public static void forwardObjectFailure(ApiCallback callback, String s, Object obj, Throwable e) {
        notifyErrorWithObject(callback, s, obj, e);
    }

    public static void forwardReporterError(String s, ErrorReporter reporter, Throwable e) {
        handleReporterError(s, reporter, e);
    }

    public static void forwardPlainResult(ApiCallback callback, HttpResult result) {
        handlePlainResult(callback, result);
    }

    public static void forwardActivityResult(Activity activity, ApiCallback callback, String s, HttpResult result) {
        handleActivityResult(activity, callback, s, result);
    }

    public static void forwardIntCallbackResult(CallbackInt callbackInt, HttpResult2 result) {
        handleIntCallbackResult(callbackInt, result);
    }

    /**
     * obj and the index i are handed back unchanged on both success and failure.
     */
    public static void editMyDressShow(String s, String s1, Object obj, int i, final ApiCallback callback) {
        MyDressEditRequest request = new MyDressEditRequest(UserConfig.INSTANCE.getMUserId2(), s, s1);
        LogUtil.info("编辑我的装扮_" + request.toString());
        RetrofitHelper.INSTANCE.service().editMyDressShow(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onIndexedResult("编辑我的装扮", callback, obj, i, it),
                        it -> onIndexedError("编辑我的装扮", callback, obj, i, it));
    }

    public static void getCertifiInfo(final ApiCallback callback) {
        H5menuResult result = new H5menuResult(UserConfig.INSTANCE.getMUserId2());
        LogUtil.debug("认证信息" + result.toString());
        RetrofitHelper.INSTANCE.service().getcertifiInfo(result)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onNamedResponse("认证信息", callback, it),
                        it -> onNamedThrowable(callback, "认证信息", it));
    }

    private static void notifyError(ApiCallback callback, String s, Throwable e) {
        ResultDispatcher.dispatch(null, callback, s, e, null);
    }

    /**
     * Elapsed time is now minus startTime. A start of 1000 and a finish of 1350 logs 350.
     */
    private static void logElapsedAndDispatch(long startTime, ApiCallback callback, String s, Object obj,
                                              HttpResult result) {
        LogUtil.debug("请求耗时0：" + (System.currentTimeMillis() - startTime));
        ResultDispatcher.dispatch(result, callback, s, null, obj);
    }

    private static void logExceptionAndDispatch(String s, ApiCallback callback, Throwable e) {
        LogUtil.debug(s + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, s, e, null);
    }

    private static void logIndexedError(String s, ApiCallback callback, Object obj, int i, Throwable e) {
        LogUtil.info(s + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, s, e, obj, i);
    }

    /**
     * Only a non-zero code is passed to the toast handler. The toast step runs before the
     * dispatch.
     */
    private static void logResultAndToastError(String s, ApiCallback callback, HttpResult result) {
        LogUtil.info(s + "返回结果：" + result.toString());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), AppHolder.getContext(), result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, s, null, null);
    }

    /**
     * This call has no retry. Both outcomes go to callBackObj.
     */
    public static p9.b_2 pushNotice(PushNoticeRequest request, CallBackObj callBackObj) {
        return RetrofitHelper.INSTANCE.service().pushNotice(request)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(it -> onObjCallbackResult(callBackObj, it),
                        it -> onObjCallbackError(callBackObj, it));
    }

    /**
     * The list is sent as given. The user id is read when the request is built.
     */
    public static void removeIntimacyFriends(List list, Object obj, final ApiCallback callback) {
        IntimacyBlackRequest request = new IntimacyBlackRequest(UserConfig.INSTANCE.getMUserId2(), 1, list);
        LogUtil.info("删除亲密好友" + request.toString());
        RetrofitHelper.INSTANCE.service().uploadIntimacyBlacklist(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onTaggedResult("删除亲密好友", callback, obj, it),
                        it -> forwardTaggedFailure("删除亲密好友", callback, obj, it));
    }

    public static void forwardTaggedIndexedResult(ApiCallback callback, String s, Object obj, int i,
                                                  HttpResult result) {
        handleTaggedIndexedResult(callback, s, obj, i, result);
    }

    public static void forwardNamedFailure(String s, ApiCallback callback, Throwable e) {
        handleNamedFailure(s, callback, e);
    }

    public static void forwardThrowable(ApiCallback callback, Throwable e) {
        handleThrowable(callback, e);
    }

    public static void forwardError(ApiCallback callback, Throwable e) {
        handleError(callback, e);
    }

    public static void forwardIndexedResult(String s, ApiCallback callback, Object obj, int i, HttpResult result) {
        handleIndexedResult(s, callback, obj, i, result);
    }

    public static void forwardIndexedException(String s, ApiCallback callback, Object obj, int i, Throwable e) {
        handleIndexedException(s, callback, obj, i, e);
    }

    /**
     * This is a single attempt: there is no retryWhen, unlike the ioToMain calls.
     */
    public static p9.b_2 familyAddPre(HashMap map, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyAddPre(map)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(it -> onResult(callback, it),
                        it -> onError(callback, it));
    }

    /**
     * Every call starts a fresh thread, and nothing here limits how many run at once.
     */
    public static void runInBackground(final ApiCallback callback) {
        new Thread(() -> runBackgroundRequest(callback)).start();
    }

    private static void logAndNotifyResult(String s, ApiCallback callback, HttpResult result) {
        LogUtil.info(s + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, s, null, null);
    }

    private static void notifyErrorWithObject(ApiCallback callback, String s, Object obj, Throwable e) {
        ResultDispatcher.dispatch(null, callback, s, e, obj);
    }

    private static void logSuccessDataAndNotify(String s, ApiCallback callback, HttpResult result) {
        LogUtil.debug(s + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, s, null, null);
    }

    private static void showLoading(Activity activity) {
        LoadingManager.getInstance().show(activity);
    }

    private static void reportError(ApiCallback callback, String s, Throwable e) {
        ResultDispatcher.dispatch(null, callback, s, e, null);
    }

    /**
     * A null activity ends the call with no request and no callback.
     */
    public static void recalledLogout(Activity ctx, final Test req, final ApiCallback callback) {
        if (ctx == null)
            return;
        LogUtil.logWithTag("撤回注销：", "请求参数：" + req);
        RetrofitHelper.INSTANCE.service().recalledLogout(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onActivityResponse(ctx, callback, "撤回注销：", it),
                        it -> onActivityError(ctx, callback, "撤回注销：", it));
    }

    public static void uploadLocation(MapLocationReq req, Object obj, final ApiCallback callback) {
        LogUtil.info("上传地理位置信息" + req.toString());
        RetrofitHelper.INSTANCE.service().uploadLocation(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onResultWithObject(callback, "上传地理位置信息", obj, it),
                        it -> onErrorWithObject(callback, "上传地理位置信息", obj, it));
    }

    public static void forwardNamedCallbackError(ApiCallback callback, String s, Throwable e) {
        handleNamedCallbackError(callback, s, e);
    }

    public static void forwardTaggedFailure(String s, ApiCallback callback, Object obj, Throwable e) {
        handleTaggedFailure(s, callback, obj, e);
    }

    public static void forwardActivityResponse(Activity activity, ApiCallback callback, String s,
                                               HttpResult result) {
        handleActivityResponse(activity, callback, s, result);
    }

    public static void forwardNamedReply(String s, ApiCallback callback, HttpResult result) {
        handleNamedReply(s, callback, result);
    }

    public static void forwardNamedReturn(String s, ApiCallback callback, HttpResult result) {
        handleNamedReturn(s, callback, result);
    }

    public static void forwardObjectError(ApiCallback callback, String s, Object obj, Throwable e) {
        handleObjectError(callback, s, obj, e);
    }

    /**
     * This is a single attempt with no retry. Errors go through forwardFailure.
     */
    public static p9.b_2 familyApplyList(FamilyApplyListRequest request, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyApplyList(request)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(it -> onPlainResult(callback, it),
                        it -> forwardFailure(callback, it));
    }

    public static p9.b_2 getVoiceConfig(final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service()
                .getVoiceConfig(new UserIdReq(UserConfig.INSTANCE.getMUserId2())), callback);
    }

    private static void passError(ApiCallback callback, String s, Throwable e) {
        ResultDispatcher.dispatch(null, callback, s, e, null);
    }

    /**
     * A null result is dropped with no callback. A non-null one is dispatched with an empty label.
     */
    private static void dispatchNonNullResult(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    private static void logExceptionAndNotify(String s, ApiCallback callback, Throwable e) {
        LogUtil.debug(s + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, s, e, null);
    }

    /**
     * The loading indicator is dismissed before dispatch. A loading view that the callback shows
     * again is therefore not closed by this method.
     */
    private static void dismissLoadingAndDispatch(String s, ApiCallback callback, Object obj, HttpResult result) {
        LoadingManager.getInstance().dismiss();
        LogUtil.info(s + "--结果= " + result);
        ResultDispatcher.dispatch(result, callback, s, null, obj);
    }

    /**
     * The toast handler runs for every code, including 0, and only after the callback has been
     * dispatched. This differs from logResultAndToastError, which skips code 0.
     */
    private static void logDispatchAndToast(String s, ApiCallback callback, HttpResult result) {
        LogUtil.info(s + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, s, null, null);
        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), AppHolder.getContext(), result.getMsg());
    }

    /**
     * No caller callback is involved here: the result and the error are both consumed internally,
     * and nothing is retried.
     */
    public static p9.b_2 rejectQuickMatch(UserId id) {
        return RetrofitHelper.INSTANCE.service().rejectQuickMatch(id)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(it -> onSilentResult(it),
                        it -> onIgnoredError(it));
    }

    public static void uploadLoveStoryInfo(LoveStoryRequest request, final ApiCallback callback) {
        RetrofitHelper.INSTANCE.service().uploadLoveStoryInfo(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onNamedResult("上传投稿_爱情故事投稿", callback, it),
                        it -> onNamedException("上传投稿_爱情故事投稿", callback, it));
    }

    public static void forwardLoggedIndexedError(String s, ApiCallback callback, Object obj, int i, Throwable e) {
        logIndexedError(s, callback, obj, i, e);
    }

    public static void forwardNamedThrowable(ApiCallback callback, String s, Throwable e) {
        handleNamedThrowable(callback, s, e);
    }

    public static void forwardLoggedException(String s, ApiCallback callback, Throwable e) {
        logExceptionAndNotify(s, callback, e);
    }

    public static void forwardIndexedFailure(String s, ApiCallback callback, Object obj, int i, Throwable e) {
        handleIndexedFailure(s, callback, obj, i, e);
    }

    public static void forwardErrorWithObject(ApiCallback callback, String s, Object obj, Throwable e) {
        handleErrorWithObject(callback, s, obj, e);
    }
}
