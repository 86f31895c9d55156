package api;

import android.app.Activity;
import android.os.Build;

import app.api.ListCallback;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.jaltavel.baselibrary.bean.CommentDeleteReq;
import com.jaltavel.baselibrary.bean.DelHelloContentRequest;
import com.jaltavel.baselibrary.bean.Follow;
import com.jaltavel.baselibrary.bean.HelloCfgReq;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.LikeReq;
import com.jaltavel.baselibrary.bean.ModifySelfIntroductionReq;
import com.jaltavel.baselibrary.bean.ModifyUserInfo;
import com.jaltavel.baselibrary.bean.MyInfo;
import com.jaltavel.baselibrary.bean.PhoneCodeRequest;
import com.jaltavel.baselibrary.bean.RefreshHello;
import com.jaltavel.baselibrary.bean.RequestUserInfo;
import com.jaltavel.baselibrary.bean.SayHelloInfo;
import com.jaltavel.baselibrary.bean.StartAppReq;
import com.jaltavel.baselibrary.bean.TopicReq;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.VersionCheck;
import com.jaltavel.baselibrary.bean.VoiceReq;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;

import java.util.HashMap;

import loading.LoadingManager;
import app.ui.ext.ViewUtil;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.UserConfig;
import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;

// Request helpers that send calls to the server and pass the results to the callbacks.
public abstract class NetRequest2 {

    /**
     * Public entry to a private helper, with the same arguments in the same order.
     */
    public static void invokeHandleRequestResult(String str, Runnable runnable, ApiCallback callback, HttpResult result) {
        handleRequestResult(str, runnable, callback, result);
    }

    public static void invokeLogSuccessDataOnly(String str, ApiCallback callback, HttpResult result) {
        logSuccessDataOnly(str, callback, result);
    }

    public static void invokeHandleIndexedError(String str, ApiCallback callback, Object obj, int i6, Throwable th) {
        handleIndexedError(str, callback, obj, i6, th);
    }

    /**
     * The server call is built here, and subscribing plus callback handling is left to
     * subscribeRequest.
     */
    public static p9.b_2 dataVoiceLike(LikeReq likeReq, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().dataVoiceLike(likeReq), callback);
    }

    /**
     * Adds or overwrites the "userId" key in the caller's map, so the map must be non-null and
     * mutable, and any userId the caller put there is replaced.
     */
    public static p9.b_2 getSecretPaper(HashMap map, ApiCallback callback) {
        map.put("userId", UserConfig.INSTANCE.getMUserId2());
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getSecretPaper(map), callback);
    }

    /**
     * Nothing is reported when th is null. Otherwise the callback gets code -1 and the throwable's
     * message, which may itself be null.
     */
    private static void reportErrorMessage(CallbackIntString callbackIntString, Throwable th) {
        if (th != null) {
            callbackIntString.onCallback(-1, th.getMessage());
        }
    }

    /**
     * The loading view is dismissed before dispatching, so the callback runs with it already gone.
     * The result passed on is null because only the error is known.
     */
    private static void dismissLoadingOnError(Activity activity, ApiCallback callback, String str, Throwable th) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, null, callback, str, th, null);
    }

    /**
     * Logs th.getMessage() before dispatching, so th must be non-null here.
     */
    private static void logAndDispatchError(String str, ApiCallback callback, Throwable th) {
        LogUtil.debug(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, str, th, null);
    }

    private static void logAndDispatchActivityResult(String str, Activity activity, ApiCallback callback, HttpResult result) {
        LogUtil.debugTag(str, "--接口结果--" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, str, null, null);
    }

    /**
     * Same as logAndDispatchError, but obj is forwarded to the dispatcher with the error.
     */
    private static void logAndDispatchErrorWithExtra(String str, ApiCallback callback, Object obj, Throwable th) {
        LogUtil.debug(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, str, th, obj);
    }

    /**
     * The request is built first and then checked. When its getA() is zero or negative, nothing is
     * sent and null is returned, so callers must handle a null return.
     */
    public static p9.b_2 modifySelfIntroduction(String str, String str2, boolean z, ApiCallback callback) {
        ModifySelfIntroductionReq modifySelfIntroductionReq = new ModifySelfIntroductionReq(UserConfig.INSTANCE.getMUserId2(), str, str2, z);
        if (modifySelfIntroductionReq.getA() <= 0) {
            return null;
        }
        LogUtil.info("修改个人介绍" + modifySelfIntroductionReq);
        // Unlike the void requests, this one has no retryWhen, so the first error goes straight to
        // the error handler. The subscription result is returned to the caller.
        return RetrofitHelper.INSTANCE.service().modifySelfIntroduction(modifySelfIntroductionReq).subscribeOn(ka.a_2.b()).observeOn(o9.a_2.a()).subscribe(result -> invokeOnSuccessData("修改个人介绍", callback, result), th -> onModifySelfIntroductionError("修改个人介绍", callback, th));
    }

    /**
     * Sends nothing when the stored user id is 0 or below. The subscription is not returned, so
     * callers cannot hold on to it.
     */
    public static void requestTask(ApiCallback callback) {
        UserId userId = new UserId(UserConfig.INSTANCE.getMUserId2());
        if (userId.getA() <= 0) {
            return;
        }
        LogUtil.debug("获取任务信息请求:" + userId.toString());
        // Through retryWhen, an error reaches onRequestTaskError only once RetryWithDelay stops
        // re-subscribing. Until then the request is sent again.
        RetrofitHelper.INSTANCE.service().requestTask(userId).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onRequestTaskResult("获取任务信息", callback, result), th -> onRequestTaskError(callback, "获取任务信息", th));
    }

    public static void invokeLogErrorDetail(String str, ApiCallback callback, Throwable th) {
        logErrorDetail(str, callback, th);
    }

    public static void invokeHandleResult(String str, ApiCallback callback, HttpResult result) {
        handleResult(str, callback, result);
    }

    public static void invokeDispatchResultIfPresentOnce(ApiCallback callback, HttpResult result) {
        dispatchResultIfPresentOnce(callback, result);
    }

    public static void invokeDispatchErrorString(CallbackIntString callbackIntString, Throwable th) {
        dispatchErrorString(callbackIntString, th);
    }

    public static void invokeNotifyCallback(CallbackIntString callbackIntString, RefreshHello refreshHello) {
        notifyCallback(callbackIntString, refreshHello);
    }

    public static void deleteHelloContent(DelHelloContentRequest delHelloContentRequest, ApiCallback callback) {
        LogUtil.info("自定义招呼删除_参数请求：" + delHelloContentRequest);
        RetrofitHelper.INSTANCE.service().getdelHelloContent(delHelloContentRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onDelHelloContentResult("自定义招呼删除_", callback, result), th -> onDelHelloContentError(callback, "自定义招呼删除_", th));
    }

    public static p9.b_2 getSelfVoice(VoiceReq voiceReq, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getSelfVoice(voiceReq), callback);
    }

    // The result is not used.
    private static void ignoreResult(HttpResult result) {
    }

    /**
     * result must be non-null. Data, message and code are passed through unchanged, and the last
     * argument is always 0.
     */
    private static void logAndSucceed(String str, ApiCallback callback, HttpResult result) {
        LogUtil.debug(str + result.getCode() + " " + result.toString());
        callback.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
    }

    /**
     * Channel and version fields are fixed strings. Device id, model and OS release are read at
     * call time.
     */
    private static void checkVersion(ApiCallback callback) {
        VersionCheck versionCheck = new VersionCheck("ui7_ydd_huawei", "3.9.3", AppHelper.getDeviceId(), "com.talvevio.ydd", Build.MODEL, Build.VERSION.RELEASE, "3.9.0");
        LogUtil.info("版本校验" + versionCheck.toString());
        RetrofitHelper.INSTANCE.service().versionCheck(versionCheck).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> invokePostResult("版本校验", callback, result), th -> onVersionCheckError("版本校验", callback, th));
    }

    /**
     * Same dispatch as dismissLoadingOnError, but the loading view is left as it is.
     */
    private static void dispatchActivityError(Activity activity, ApiCallback callback, String str, Throwable th) {
        ResultDispatcher.dispatchWithActivity(activity, null, callback, str, th, null);
    }

    private static void logDataAndDispatch(String str, ApiCallback callback, HttpResult result) {
        LogUtil.debug(str + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, str, null, null);
    }

    /**
     * The activity is carried into both handlers so results can be dispatched with it.
     */
    public static void modifyUserInfo(Activity activity, ModifyUserInfo modifyUserInfo, ApiCallback callback) {
        LogUtil.debug("编辑用户信息请求信息:" + modifyUserInfo.toString());
        RetrofitHelper.INSTANCE.service().modifyUserInfo(modifyUserInfo).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onModifyUserInfoResult("编辑用户信息", activity, callback, result), th -> onModifyUserInfoError(activity, callback, "编辑用户信息", th));
    }

    /**
     * Gates on the stored user id before building the request. A value of 0 or below sends nothing
     * and returns null.
     */
    public static p9.b_2 getTopicList(int i6, ApiCallback callback) {
        UserConfig userConfig = UserConfig.INSTANCE;
        if (userConfig.getMUserId2() <= 0) {
            return null;
        }
        TopicReq topicReq = new TopicReq(userConfig.getMUserId2(), i6);
        LogUtil.info("话题广场列表：参数请求：" + topicReq.toString());
        return RetrofitHelper.INSTANCE.service().topicList(topicReq).subscribeOn(ka.a_2.b()).observeOn(o9.a_2.a()).subscribe(result -> invokeHandleResultWithAppToast("话题广场列表：", callback, result), th -> onTopicListError(callback, "话题广场列表：", th));
    }

    public static void invokeHandlePropList(String str, ListCallback listCallback, HttpResult result) {
        handlePropList(str, listCallback, result);
    }

    public static void invokeHandleResultWithLog(String str, ApiCallback callback, HttpResult result) {
        handleResultWithLog(str, callback, result);
    }

    public static void invokeNotifyError(ApiCallback callback, Throwable th) {
        notifyError(callback, th);
    }

    public static void invokeLogAndFailWithCode(String str, ApiCallback callback, int i6, Throwable th) {
        logAndFailWithCode(str, callback, i6, th);
    }

    public static void invokeOnSuccessData(String str, ApiCallback callback, HttpResult result) {
        onSuccessData(str, callback, result);
    }

    /**
     * The success value is passed to onDelVideoCoverResult as is. Only a CallbackIntString is
     * notified, not an ApiCallback.
     */
    public static p9.b_2 deleteVideoCover(RequestUserInfo requestUserInfo, CallbackIntString callbackIntString) {
        return RetrofitHelper.INSTANCE.service().delVideoCover(requestUserInfo).subscribeOn(ka.a_2.b()).observeOn(o9.a_2.a()).subscribe(hello -> onDelVideoCoverResult(callbackIntString, hello), th -> onDelVideoCoverError(callbackIntString, th));
    }

    public static p9.b_2 getStarConfig(ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getStarConfig(new UserIdReq(UserConfig.INSTANCE.getMUserId2())), callback);
    }

    // The error is not used.
    private static void ignoreError(Throwable th) {
    }

    /**
     * A null message from th is appended as the text "null" by string concatenation. The code is
     * always -1 and the last argument is 0.
     */
    private static void failWithMessage(ApiCallback callback, String str, Throwable th) {
        callback.onFail(str + th.getMessage(), -1, 0);
    }

    /**
     * result must be non-null because its code and text are logged before dispatch.
     */
    private static void logAndDispatchActivityResultWithExtra(String str, Activity activity, ApiCallback callback, Object obj, HttpResult result) {
        LogUtil.debug(str + result.getCode() + " " + result.toString());
        ResultDispatcher.dispatchWithActivity(activity, result, callback, str, null, obj);
    }

    private static void dispatchResultWithExtra(ApiCallback callback, String str, Object obj, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, str, null, obj);
    }

    private static void logErrorAndDispatch(String str, ApiCallback callback, Throwable th) {
        LogUtil.debug(str + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, str, th, null);
    }

    /**
     * obj and i6 are not part of the request. They are passed unchanged to both handlers so the
     * response can be matched to the caller's context.
     */
    public static void requestMyDressShow(Object obj, int i6, ApiCallback callback) {
        MyInfo myInfo = new MyInfo(UserConfig.INSTANCE.getMUserId2());
        LogUtil.info("获取我的装扮_" + myInfo.toString());
        RetrofitHelper.INSTANCE.service().requestMyDressShow(myInfo).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onMyDressShowResult("获取我的装扮", callback, obj, i6, result), th -> onMyDressShowError("获取我的装扮", callback, obj, i6, th));
    }

    /**
     * The same tag string is used for the log, the result handler and the error handler.
     */
    public static void updateChatV2(Follow follow, ApiCallback callback) {
        LogUtil.debugTag("上报上线通知按住录语音客户端发送--计费：", "请求参数：" + follow);
        RetrofitHelper.INSTANCE.service().updateChatV2(follow).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onUpdateChatResult("上报上线通知按住录语音客户端发送--计费：", callback, result), th -> onUpdateChatError("上报上线通知按住录语音客户端发送--计费：", callback, th));
    }

    public static void invokeDismissOnErrorAlt(Activity activity, ApiCallback callback, String str, Throwable th) {
        dismissOnErrorAlt(activity, callback, str, th);
    }

    public static void invokeLogErrorOnly(String str, ApiCallback callback, Throwable th) {
        logErrorOnly(str, callback, th);
    }

    public static void invokePostResult(String str, ApiCallback callback, HttpResult result) {
        postResult(str, callback, result);
    }

    public static void invokeOnSuccessResult(String str, ApiCallback callback, HttpResult result) {
        onSuccessResult(str, callback, result);
    }

    public static void invokeHandleIndexedResult(String str, ApiCallback callback, Object obj, int i6, HttpResult result) {
        handleIndexedResult(str, callback, obj, i6, result);
    }

    /**
     * No callback is taken; success and failure go only to onDelVisitorResult and
     * onDelVisitorError.
     */
    public static p9.b_2 deleteVisitor() {
        return RetrofitHelper.INSTANCE.service().delVisitor(new UserId(UserConfig.INSTANCE.getMUserId2())).subscribeOn(ka.a_2.b()).observeOn(o9.a_2.a()).subscribe(result -> onDelVisitorResult(result), th -> onDelVisitorError(th));
    }

    /**
     * Uses the userId argument rather than the stored user id. OAID and IMEI are read from the
     * device on every call.
     */
    public static void syncUserStartApp(long userId, Object obj, ApiCallback callback) {
        String oaid = DeviceConfig.getOaid(ViewUtil.getContext());
        String imei = DeviceConfig.getImei(ViewUtil.getContext());
        StartAppReq startAppReq = new StartAppReq(userId, imei, oaid, com.blankj.utilcode.util.e_2.a());
        LogUtil.debug("应用启动初始化" + startAppReq.toString());
        RetrofitHelper.INSTANCE.service().getSyncUserStartApp(startAppReq).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onStartAppResult("应用启动初始化", callback, result), th -> onStartAppError(callback, "应用启动初始化", th));
    }

    private static void logReturnAndDispatch(String str, ApiCallback callback, HttpResult result) {
        LogUtil.info(str + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, str, null, null);
    }

    /**
     * Identical to logAndSucceed.
     */
    private static void logCodeAndSucceed(String str, ApiCallback callback, HttpResult result) {
        LogUtil.debug(str + result.getCode() + " " + result.toString());
        callback.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
    }

    private static void dispatchActivityErrorWithExtra(Activity activity, ApiCallback callback, String str, Object obj, Throwable th) {
        ResultDispatcher.dispatchWithActivity(activity, null, callback, str, th, obj);
    }

    private static void dispatchErrorWithExtra(ApiCallback callback, String str, Object obj, Throwable th) {
        ResultDispatcher.dispatch(null, callback, str, th, obj);
    }

    private static void logRequestResultAndDispatch(String str, ApiCallback callback, HttpResult result) {
        LogUtil.debug(str + "请求结果= " + result);
        ResultDispatcher.dispatch(result, callback, str, null, null);
    }

    /**
     * Only i9 goes into the request; i6 is never sent and is only handed back to the result and
     * failure handlers unchanged.
     */
    public static p9.b_2 getMyHelloContentCfg(int i6, int i9, ApiCallback callback) {
        UserConfig userConfig = UserConfig.INSTANCE;
        if (userConfig.getMUserId2() <= 0) {
            return null;
        }
        HelloCfgReq helloCfgReq = new HelloCfgReq(userConfig.getMUserId2(), i9);
        LogUtil.info("自定义招呼列表(审核过的)请求_new_参数请求：" + helloCfgReq);
        return RetrofitHelper.INSTANCE.service().myHelloContentCfg(helloCfgReq).subscribeOn(ka.a_2.b()).observeOn(o9.a_2.a()).subscribe(result -> onHelloContentCfgResult("自定义招呼列表(审核过的)请求_new_", callback, i6, result), th -> invokeLogAndFailWithCode("自定义招呼列表(审核过的)请求_new_", callback, i6, th));
    }

    /**
     * Only the user id and i6 are filled in; every other SayHelloInfo field is passed as null. obj
     * is not sent and is only handed to the handlers.
     */
    public static void updateSayHello(int i6, Object obj, ApiCallback callback) {
        long mUserId2 = UserConfig.INSTANCE.getMUserId2();
        SayHelloInfo sayHelloInfo = new SayHelloInfo(mUserId2, null, null, null, null, Integer.valueOf(i6), null, null, null, null);
        LogUtil.info("更新勿扰信息" + sayHelloInfo.toString());
        RetrofitHelper.INSTANCE.service().updateSayHello(sayHelloInfo).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onUpdateSayHelloResult(callback, "更新勿扰信息", obj, result), th -> onUpdateSayHelloError(callback, "更新勿扰信息", obj, th));
    }

    public static void invokeHandleErrorWithIndex(String str, ApiCallback callback, Object obj, int i6, Throwable th) {
        handleErrorWithIndex(str, callback, obj, i6, th);
    }

    public static void invokeLogSuccessAndDispatch(String str, ApiCallback callback, Object obj, HttpResult result) {
        logSuccessAndDispatch(str, callback, obj, result);
    }

    public static void invokeHandleResultWithAppToast(String str, ApiCallback callback, HttpResult result) {
        handleResultWithAppToast(str, callback, result);
    }

    public static void invokeDispatchExtraResult(ApiCallback callback, String str, Object obj, HttpResult result) {
        dispatchExtraResult(callback, str, obj, result);
    }

    public static void invokeReportSuccess(String str, ApiCallback callback, HttpResult result) {
        reportSuccess(str, callback, result);
    }

    public static void deleteComment(CommentDeleteReq commentDeleteReq, ApiCallback callback) {
        LogUtil.info("删除评论：参数请求：" + commentDeleteReq.toString());
        RetrofitHelper.INSTANCE.service().deleteComment(commentDeleteReq).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onDeleteCommentResult("删除评论：", callback, result), th -> onDeleteCommentError(callback, "删除评论：", th));
    }

    /**
     * The loading view is shown over the main activity before the call is made. Nothing in this
     * method dismisses it, so every result and error path has to.
     */
    public static void getTelCode(PhoneCodeRequest phoneCodeRequest, ApiCallback callback) {
        LoadingManager.getInstance().show(ActivityCache.getMainActivity());
        LogUtil.info("获取验证码_" + phoneCodeRequest);
        RetrofitHelper.INSTANCE.service().getTelCode(phoneCodeRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onTelCodeResult("获取验证码", callback, result), th -> onTelCodeError(callback, "获取验证码", th));
    }

    /**
     * Same dispatch as dispatchFailure and logAndDispatchError, minus the log line.
     */
    private static void dispatchError(ApiCallback callback, String str, Throwable th) {
        ResultDispatcher.dispatch(null, callback, str, th, null);
    }

    /**
     * Same behaviour as failWithMessage: the prefix plus the throwable's message, code -1, last
     * argument 0.
     */
    private static void failWithErrorMessage(ApiCallback callback, String str, Throwable th) {
        callback.onFail(str + th.getMessage(), -1, 0);
    }

    private static void logSuccessDataAndDispatch(String str, ApiCallback callback, HttpResult result) {
        LogUtil.debug(str + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, str, null, null);
    }

    private static void dispatchExtraResult(ApiCallback callback, String str, Object obj, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, str, null, obj);
    }

    private static void dispatchFailure(ApiCallback callback, String str, Throwable th) {
        ResultDispatcher.dispatch(null, callback, str, th, null);
    }
}
