package de;

import android.app.Activity;
import com.jaltavel.baselibrary.bean.AccostRequest;
import com.jaltavel.baselibrary.bean.BindInvite;
import com.jaltavel.baselibrary.bean.CancelFollow;
import com.jaltavel.baselibrary.bean.FindPicOrVideo;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.LongLongRequest;
import com.jaltavel.baselibrary.bean.LoveNotPassRequest;
import com.jaltavel.baselibrary.bean.LoveStoryEnterInfoRequest;
import com.jaltavel.baselibrary.bean.MyPropBean;
import com.jaltavel.baselibrary.bean.MyPropBeanInfo;
import com.jaltavel.baselibrary.bean.PersonaInfoProgressRequest;
import com.jaltavel.baselibrary.bean.RefreshHello;
import com.jaltavel.baselibrary.bean.RequestDataOne;
import com.jaltavel.baselibrary.bean.ResetAccountRequest;
import com.jaltavel.baselibrary.bean.SendChatUpHttpResultV2;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.UserSecretPaperTipsReq;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import app.util.LogUtil;
import app.util.ActivityCache;
import app.util.ErrorToast;
import common.AppUserHolder;
import app.util.AppHelper;
import java.util.List;

import app.api.ListCallback;
import app.chat.ChannelFeatures;
import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * Static request helpers over RetrofitHelper's service; each request method subscribes once and
 * sends its result or error to the handlers below, tagged with a Chinese label that also prefixes
 * the log lines.
 */
public abstract class NetRequest2 {

    // 用于标记是否正在等待处理
    private static boolean commentPending = false;



    // 处理请求成功的回调
    private static void handleSuccess(String tag, ApiCallback callback, HttpResult result) {
        // 打印成功
        LogUtil.info(tag + "--" + "成功结果= " + result.getData());
        // result must not be null, since getData() is read for the log line before dispatch.
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }


    public static p9.b_2 getSecretPaperTips(UserSecretPaperTipsReq req,ApiCallback callback) {
        // subscribeRequest does the threading and dispatch shared by the short request methods;
        // what it returns is passed back to the caller.
        return subscribeRequest(RetrofitHelper.INSTANCE.service().secretPaperGetTips( req),callback);
    }

    /**
     * The relay methods below are public forwarders to private handlers, so that the request
     * lambdas and other classes share one entry point; each passes its arguments through
     * unchanged.
     */
    public static void relayLogAndDispatchErrorCoded(String tag, ApiCallback callback, Object obj, int i, Throwable th) {
        logAndDispatchErrorCoded(tag, callback, obj, i, th);
    }

    public static void relayDeliverResultWithData(ApiCallback callback, String msg, Object obj, HttpResult httpResult) {
        deliverResultWithData(callback, msg, obj, httpResult);
    }

    public static void relayLoveStoryEntrySuccess(String str, ApiCallback callback, HttpResult httpResult) {
        logAndDispatchSuccess(str, callback, httpResult);
    }

    public static void relayDispatchNonNull(ApiCallback callback, HttpResult httpResult) {
        dispatchNonNullResult(callback, httpResult);
    }

    public static void relayLogException(String str, ApiCallback callback, Throwable th) {
        logExceptionWithMessage(str, callback, th);
    }

    public static void relayNullableResult(ApiCallback callback, HttpResult httpResult) {
        handleNullableResult(callback, httpResult);
    }

    public static void relayActivityResult(Activity activity, ApiCallback callback, String msg, HttpResult httpResult) {
        handleActivityResult(activity, callback, msg, httpResult);
    }

    public static void relayDeliverResult2(ApiCallback callback, HttpResult2 httpResult) {
        deliverResult2(callback, httpResult);
    }

    public static void relayGiftStatus(String str, ApiCallback callback, Object obj, int i, HttpResult httpResult) {
        reportGiftStatus(str, callback, obj, i, httpResult);
    }

    public static void relayOnlineUsers(String str, ApiCallback callback, HttpResult httpResult) {
        handleOnlineUsers(str, callback, httpResult);
    }

    public static void relaySuccessWithObject(String str, ApiCallback callback, Object obj, HttpResult httpResult) {
        handleSuccessWithObject(str, callback, obj, httpResult);
    }

    public static void relayHandleError(String str, ApiCallback callback, Throwable th) {
        handleError(str, callback, th);
    }

    public static void relayHelloCallback(CallbackIntString callbackIntString, RefreshHello refreshHello) {
        dispatchHelloCallback(callbackIntString, refreshHello);
    }

    public static void relayErrorMessage(String str, ApiCallback callback, Throwable th) {
        logErrorMessage(str, callback, th);
    }

    public static void relayActivityFailure(Activity activity, ApiCallback callback, String str, Object obj, Throwable th) {
        handleActivityFailureWithObject(activity, callback, str, obj, th);
    }

    public static void relayFailureAndHide(ApiCallback callback, String msg, Object obj, Throwable th) {
        handleFailureAndHide(callback, msg, obj, th);
    }

    public static void relayTimedSuccess(long j, ApiCallback callback, String msg, Object obj, HttpResult httpResult) {
        onTimedSuccess(j, callback, msg, obj, httpResult);
    }

    public static void relayErrorWithIndex(ApiCallback callback, String msg, Object obj, int i, Throwable th) {
        dispatchErrorWithIndex(callback, msg, obj, i, th);
    }

    public static void relayNotifyError(CallbackIntString callbackIntString, Throwable th) {
        notifyError(callbackIntString, th);
    }

    public static void relayErrorWithLog(String str, ApiCallback callback, Object obj, int i, Throwable th) {
        handleErrorWithLog(str, callback, obj, i, th);
    }

    public static void relayErrorWithContext(ApiCallback callback, String msg, Object obj, Throwable th) {
        deliverErrorWithContext(callback, msg, obj, th);
    }

    public static void relayWithIndex(String str, ApiCallback callback, Object obj, int i, HttpResult httpResult) {
        dispatchWithIndex(str, callback, obj, i, httpResult);
    }

    public static void relayNullErrorToast(ApiCallback callback, Throwable th) {
        showNullErrorToast(callback, th);
    }

    public static void relayErrorToast(ApiCallback callback, Throwable th) {
        handleErrorToast(callback, th);
    }

    public static void relayAlbumSuccess(ApiCallback callback, String msg, Object obj, HttpResult httpResult) {
        dispatchResultWithTag(callback, msg, obj, httpResult);
    }

    public static void relayIgnoreResult(HttpResult2 httpResult) {
        ignoreResult(httpResult);
    }

    public static void relayReportSuccess(String str, ApiCallback callback, HttpResult httpResult) {
        reportSuccessLog(str, callback, httpResult);
    }

    public static void relayErrorWithData(ApiCallback callback, String msg, Object obj, Throwable th) {
        onErrorWithData(callback, msg, obj, th);
    }

    public static void relayErrorData(ApiCallback callback, String msg, Object obj, Throwable th) {
        handleErrorData(callback, msg, obj, th);
    }

    public static p9.b_2 loadAppRes(ApiCallback callback) {
        // Unlike the compose/retryWhen requests, this one has no retry, so the first failure goes
        // straight to the error handler.
        return RetrofitHelper.INSTANCE.service().appResLoad()
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(data -> {
                    relayAppResSuccess("APP资源下载", callback, data);
                },throwble->{
                    relayAppResError("APP资源下载",callback,throwble);
                });
    }

    public static void loadAlbum(long j, long j2, Object obj, ApiCallback callback) {
        FindPicOrVideo findPicOrVideo = new FindPicOrVideo(j, j2, 1);
        // retryWhen sees every failure first, so the error lambda runs only once RetryWithDelay
        // gives up; the success lambda may follow several attempts.
        RetrofitHelper.INSTANCE.service()
                .getImageList(findPicOrVideo)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(data -> {
                    relayAlbumSuccess(callback, "获取相册", obj, data);
                }, throwble -> {
                    relayAlbumError(callback, "获取相册", obj, throwble);
                });
    }

    /**
     * Runs from the main handler when no reply came in time; it clears the pending flag so a later
     * comment is not blocked forever.
     */
    private static void onCommentTimeout() {
        commentPending = false;
        ErrorToast.showError("评论超时");
    }


    private static void deliverResultIfPresent(ApiCallback callback, HttpResult result) {
        // A null result is dropped and the callback is not called at all.
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    private static void deliverError(ApiCallback callback, String tag, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }


    private static void deliverResultWithIndex(String tag, ApiCallback callback, Object data, int i, HttpResult result) {
        LogUtil.trace("点击亲密度图标5");
        // result.toString() throws if result is null, before dispatchCoded can run.
        LogUtil.debug(tag + "结果：" + result.toString());
        // The index i goes through to dispatchCoded unchanged, so the callback can match the reply
        // to the item that started it.
        ResultDispatcher.dispatchCoded(result, callback, tag, null, data, i);
    }

    private static void deliverErrorWithData(ApiCallback callback, String tag, Object data, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, data);
    }

    private static void handleError(String tag, ApiCallback callback, Throwable error) {
        // 打印异常
        LogUtil.info(tag + "--" + "异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }


    public static p9.b_2 getSecretPaperMain(ApiCallback callback) {
        // The user id is read when the call is made, not when the request is sent.
        return subscribeRequest(RetrofitHelper.INSTANCE.service().secretPaperMain(new UserIdReq(AppUserHolder.INSTANCE.getMUserId2())), callback);
    }

    // 处理注销申请
    public static void applyAccountLogout(Activity activity, ResetAccountRequest request, ApiCallback apiCallback) {
        // The whole request is logged through its toString().
        LogUtil.info("申请注销：", "请求参数：" + request);
        RetrofitHelper.INSTANCE.service().applyLogout(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(data -> {
                    // Both outcomes get the activity, so failures can be shown on the screen that
                    // asked.
                    relayApplyLogoutSuccess(activity, apiCallback, "申请注销：", data);
                },throwable -> {
                    relayApplyLogoutError(activity, apiCallback, "申请注销：",throwable);
                });
    }

    /**
     * 获取爱情故事入口数据
     */
    public static void loadLoveStoryEntry(ApiCallback callback) {
        // Request built from the cached server time; the time is checked below before anything is
        // sent.
        LoveStoryEnterInfoRequest it = new LoveStoryEnterInfoRequest(AppHelper.getCachedServerTime(), 1, 2);
        // A cached server time of zero or below skips the request silently, so the callback is
        // never called in that case.
        if (it.getA() <= 0) {
            return;
        }
        LogUtil.debug("爱情入口数据--" + "成功结果= " + it);
        LogUtil.debug("爱情入口数据" + it.toString());
        RetrofitHelper.INSTANCE.service().getLoveStoryEnterInfo(it)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())


                .subscribe(data -> {
                    relayLoveStoryEntrySuccess("爱情入口数据", callback, data);
                }, throwable -> {
                    relayLoveStoryEntryError("爱情入口数据", callback, throwable);
                });
    }

    // 处理请求结果
    private static void handleRequestResult(String tag, Runnable onTimeout, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag+"返回结果："+result.toString());
        // Cleared before the callback runs so that the callback may start another comment right
        // away.
        commentPending=false;
        // 移除超时任务
        ActivityCache.mainHandler.removeCallbacks(onTimeout);
        // 处理错误请求
        if(result.getCode()!=0){
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getMainActivity(),result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }


    private static void handleErrorToast2(ApiCallback callback, Throwable error) {
        // A null error is dropped; otherwise the error is dispatched first and then shown as a
        // toast.
        if (error != null) {
            ResultDispatcher.dispatch(null, callback, "", error, null);
            AppUtil.showToast(error.getMessage());
        }
    }

    // 处理电视墙展示信息
    private static void deliverTvShowInfo(ApiCallback callback, HttpResult result) {
        LogUtil.info("获取电视墙展示信息:" + result.getCode() + " " + result.toString());
        // This calls the callback directly rather than through ResultDispatcher, with 0 as the
        // last argument; result must not be null.
        callback.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
    }

    private static void handleErrorWithIndex(String tag, ApiCallback callback, Object data, int i, Throwable error) {
        LogUtil.trace("点击亲密度图标6");
        // error.getMessage() may be null, which logs "null" but still dispatches.
        LogUtil.debug(tag + "结果：" + error.getMessage());
        ResultDispatcher.dispatchCoded(null, callback, tag, error, data, i);
    }

    private static void discardResult(HttpResult2 httpResult2) {
    }

    private static void handleListSuccess(String tag, ListCallback listCallback, HttpResult result) {
        // result must not be null; getData() is logged before the list callback runs.
        LogUtil.info(tag + "--" + "成功结果= " + result.getData());
        // Unchecked cast: data that is not a List throws ClassCastException here instead of
        // reaching onFail.
        listCallback.onSuccess((List) result.getData());
    }

    public static void sendAutoGreeting(SendChatUpHttpResultV2 data, Object user2, int tipsPos, ApiCallback callback) {
        LogUtil.debug("发送自动打招呼信息"+data.toString());
        // The user and tip position are not sent; they are only carried to the handlers so the
        // reply can be matched to the item on screen.
        RetrofitHelper.INSTANCE.service().sendAutoHelloInfo(data)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    relaySendAutoHelloSuccess(callback, "发送自动打招呼信息", user2, tipsPos, result);
                },throwable -> {
                    relaySendAutoHelloError(callback, "发送自动打招呼信息", user2, tipsPos,throwable);
                });
    }

    public static p9.b_2 requestQuickMatch(LongLongRequest request, CallbackInt callback) {
        // No retry; the caller gets what subscribe returns and can use it to end the wait early.
        return RetrofitHelper.INSTANCE.service().backgroundWaitQuickMatch(request)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(value->{
                    relayQuickMatchSuccess(callback,value);
                },throwable -> {
                    relayQuickMatchError(callback,throwable);
                });
    }
    public static void loadLoveStoryNotPass(long j, ApiCallback callback) {
        // The request uses the current user id together with the given j.
        LoveNotPassRequest mRequest = new LoveNotPassRequest(AppUserHolder.INSTANCE.getMUserId2(), j);
        LogUtil.debug("获取未通过投稿信息_" + mRequest);
        RetrofitHelper.INSTANCE.service().getLoveStoryNotPassInfo(mRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    relayLoveNotPassSuccess("获取未通过投稿信息_", callback, result);
                }, throwble -> {
                    relayLoveNotPassError("获取未通过投稿信息_", callback, throwble);
                });
    }

    private static void handleTimeoutError(Runnable runnable, ApiCallback callback, String tag, Throwable error) {
        // The failure path does the same cleanup as handleRequestResult: clear the flag and cancel
        // the timeout before dispatching, or the timeout toast would follow the error.
        commentPending=false;
        ActivityCache.mainHandler.removeCallbacks(runnable);
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }


    private static void deliverResult2(ApiCallback callback, HttpResult2 result) {
        if (result != null) {
            ErrorReporter.report(result, callback, "", null);
        }
    }

    private static void failWithMessage(ApiCallback callback, String msg, Throwable th) {
        // Fixed code -1; msg is joined to the message with no separator, and a null message adds
        // the text "null".
        callback.onFail(msg+th.getMessage(), -1, 0);
    }

    private static void deliverResultWithData(ApiCallback callback, String msg, Object data, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, msg, null, data);
    }

    private static void ignoreError2(Throwable th) {
    }

    private static void failListError(String tag, ListCallback listCallback, Throwable error) {
        // The list callback gets only the message text, which may be null.
        LogUtil.info(tag + "--" + "异常= " + error.getMessage());
        listCallback.onFail(error.getMessage());
    }


    public static void sendHuaWeiAuthorization(int a, Object product, ApiCallback callback) {
        // On a special channel the status sent is always 1, whatever value was passed in.
        int authorStatus = (ChannelFeatures.isSpecialChannel())?1:a;
        RequestDataOne mRequest=new RequestDataOne(AppUserHolder.INSTANCE.getMUserId2(),authorStatus);
        LogUtil.debug("发送华为授权华为授权状态请求数据："+mRequest.toString());
        LogUtil.debug("发送华为授权"+mRequest.toString());
        RetrofitHelper.INSTANCE.service().sendHuaWeiAuthor(mRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    relaySendHuaWeiSuccess(callback, "发送华为授权", product, result);
                },throwble -> {
                    relaySendHuaWeiError(callback, "发送华为授权", product, throwble);
                });
    }

    /**
     * Binds the invite code to the user id that is current when the call is made; no retry.
     */
    public static p9.b_2 bindInviteAfterRegister(String code, ApiCallback callback) {
        BindInvite request = new BindInvite(AppUserHolder.INSTANCE.getMUserId2(), code);
        return RetrofitHelper.INSTANCE.service().bindInvite(request)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> {
                    relayBindInviteSuccess("注册后绑定邀请关系", callback, result);
                },throwable -> {
                    relayBindInviteError("注册后绑定邀请关系", callback, throwable);
                });
    }


    public static p9.b_2 loadPerfectInfoBar(ApiCallback callback) {
        UserId request = new UserId(AppUserHolder.INSTANCE.getMUserId2());
        // Returns null, not a subscription, when the user id is zero or below; callers must check
        // for null before using the result.
        if (request.getA() <= 0) {
            return null;
        }
        return RetrofitHelper.INSTANCE.service().getPerfectInfoBar(request)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result->{
                    relayPerfectInfoSuccess("获取完善资料", callback, result);
                },throwable -> {
                    relayPerfectInfoError("获取完善资料", callback, throwable);
                });
    }


    private static void handleSuccessResponse(String tag, ApiCallback callback, HttpResult result) {
        // 打印成功
        LogUtil.info(tag + "--" + "成功结果= " + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleNullableError(ApiCallback callback, Throwable error) {
        if (error != null) {
            ErrorReporter.report(null, callback, "", error);
        }
    }

    private static void handlePropList(String tag, ListCallback listCallback, HttpResult result) {
        // 打印成功
        LogUtil.info(tag + "--" + "成功结果= " + result.getData());
        // A null body and a null list inside it both end in onFail with the same text, so the
        // caller cannot tell them apart.
        MyPropBean myPropBean = (MyPropBean) result.getData();
        if (myPropBean != null) {
            List<MyPropBeanInfo> auth_list = myPropBean.getA();
            if (auth_list != null) {
                listCallback.onSuccess(auth_list);
            } else listCallback.onFail("暂无数据");
        } else listCallback.onFail("暂无数据");
    }

    private static void handleErrorWithData2(ApiCallback callback, String tag, Object data, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, data);
    }

    private static void handleErrorWithActivity(Activity activity, ApiCallback callback, String tag, HttpResult result) {
        // 处理错误请求
        if(result!=null){
            int code = result.getCode();
            if(code != 0){
                SettingUtil.INSTANCE.dealError(result.getCode(), activity,result.getMsg());
            }
        }
        // The activity goes through with the result so that dispatch can act on that screen rather
        // than the main one.
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, null);
    }

    private static void handleSuccessLog(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "--" + "成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }


    public static p9.b_2 sendMissedCallMessage(LongLongRequest req) {

        // There is no callback; success and failure only reach the relay methods.
        return RetrofitHelper.INSTANCE.service().sendMissedCallSysMsg(req)
                .subscribeOn(ka.a_2.b())
                .observeOn(o9.a_2.a())
                .subscribe(result -> {
                    relayMissedCallSuccess(result);
                }, throwble -> {
                    relayMissedCallError(throwble);
                });
    }


    public static p9.b_2 purchaseStar(ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().buyStar(new UserIdReq(AppUserHolder.INSTANCE.getMUserId2())), callback);
    }

    public static p9.b_2 loadPersonaInfoProgress(PersonaInfoProgressRequest req,ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getPersonaInfoProgress(req),callback);
    }

    private static void handleErrorLog(String tag, ApiCallback callback, Throwable error) {
        // 打印异常
        LogUtil.info(tag + "--" + "异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    private static void handleSuccessOnly(String tag, ApiCallback callback, HttpResult result) {
        // 打印成功
        LogUtil.info(tag + "--" + "成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void failWithError(String tag, ListCallback listCallback, Throwable error) {
        // 打印异常
        LogUtil.info(tag + "--" + "异常= " + error.getMessage());
        listCallback.onFail(error.getMessage());
    }

    private static void deliverReturnResult(String tag, ApiCallback callback, HttpResult result) {
        //打印返回结果
        LogUtil.debug(tag+"返回结果："+result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void deliverErrorWithActivity(Activity activity, ApiCallback callback, String tag, Throwable error) {
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, error, null);
    }


    private static void handleErrorDeliver(String tag, ApiCallback callback, Throwable error) {
        // 打印异常
        LogUtil.info(tag + "--" + "异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }


    public static void sendInteract(Activity activity, AccostRequest request, ApiCallback callback) {
        RetrofitHelper.INSTANCE.service().interact(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(data -> {
                    // The activity is passed to the handlers on both paths.
                    relayInteractSuccess(activity, callback, "搭讪或拍一拍", data);
                },throwable -> {
                    relayInteractError(activity, callback, "搭讪或拍一拍", throwable);
                });
    }

    public static void unfollowUser(Activity activity, CancelFollow req, int pos, ApiCallback apiCallback) {
        RetrofitHelper.INSTANCE.service().cancelFollow(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(data -> {
                    // pos travels with both outcomes so the caller knows which row the unfollow
                    // was for.
                    relayCancelFollowSuccess(activity, apiCallback, "取消关注", pos, data);
                },throwable -> {
                    relayCancelFollowError(apiCallback, "取消关注", pos, throwable);
                });
    }

}
