package api;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import background.IoSchedulerHolder;
import app.cache.BitmapUtils;
import com.jaltavel.baselibrary.bean.BindInvite;
import com.jaltavel.baselibrary.bean.DynamicNotifyReq;
import com.jaltavel.baselibrary.bean.HideRequest;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.bean.LikeDynamicRequest;
import com.jaltavel.baselibrary.bean.NoticeAuthRequest;
import com.jaltavel.baselibrary.bean.OrderStateRequest;
import com.jaltavel.baselibrary.bean.PageRequest2;
import com.jaltavel.baselibrary.bean.PersonaDynamicRequest;
import com.jaltavel.baselibrary.bean.PersonaRequest;
import com.jaltavel.baselibrary.bean.PublishDynamicRequest;
import com.jaltavel.baselibrary.bean.RequestVideoUpdate;
import com.jaltavel.baselibrary.bean.RespondOnlineUserList;
import com.jaltavel.baselibrary.bean.UserCoReportReq;
import com.jaltavel.baselibrary.bean.UserId;
import com.jaltavel.baselibrary.bean.UserSecretPaperReq;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import java.util.List;

import loading.LoadingManager;
import report.ErrorReporter;
import ui.MainSchedulerHolder;
import zyxd.ycm.live.http.RetrofitHelper;
import zyxd.ycm.live.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * Holds only static members, so it is never instantiated. The void requests retry through
 * RetryWithDelay and cannot be cancelled by the caller. The requests that return a Disposable skip
 * the retry and leave cancelling to the caller.
 */
public abstract class NetRequest2 {
    /**
     * Page size for every paged request built here. It is mutable and shared, so changing it
     * affects all later requests.
     */
    public static int pageSize = 20;

    public static void requestNoticeAuth(Long id, int type, ApiCallback callback) {
        String name = "提醒认证";
        LogUtil.print(name + "_");
        NoticeAuthRequest ctiy = new NoticeAuthRequest(UserConfig.INSTANCE.getMUserId2(), id, type);
        RetrofitHelper.INSTANCE.service().noticeAuth(ctiy)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onNoticeAuthResult(name, callback, result),
                        (throwable) -> onNoticeAuthError(name, throwable));
    }

    /**
     * Requests one page of the user's props, with pageSize entries per page.
     */
    public static void requestUserPropList(int page, ErrorReporter errorCb) {
        PageRequest2 request = new PageRequest2(UserConfig.INSTANCE.getMUserId2(), page, pageSize);
        String name = "获取用户道具列表";
        LogUtil.debug(name + "_" + request);
        RetrofitHelper.INSTANCE.service().getUserCommonPropList(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onPropListResult(name, errorCb, result),
                        (throwable) -> onPropListError(name, errorCb, throwable));
    }


    /**
     * Sends the request on the IO scheduler and delivers the result on the main scheduler, with no
     * retry. The raw Observable is cast to HttpResult in onNext. RxJava passes an exception thrown
     * there to the error lambda, so another emitted type ends in onRequestError.
     */
    public static Disposable subscribeRequest(Observable observable, ApiCallback callback) {
        return observable.subscribeOn(IoSchedulerHolder.get())
                .observeOn(MainSchedulerHolder.get())
                .subscribe((result) -> onRequestResult(callback, (HttpResult) result),
                        (throwable) -> onRequestError(callback, (Throwable) throwable));
    }

    public static Disposable deleteSecretPaper(UserSecretPaperReq request, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().deletePaper(request), callback);
    }

    public static Disposable getUserReport2(UserCoReportReq request, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getUserReport(request), callback);
    }

    /**
     * Skips the request when the built request's user id is not positive. The callback is then
     * never invoked, so callers must not wait on it.
     */
    public static void requestPersonaInfo(long userId, ApiCallback callback) {
        PersonaRequest request = new PersonaRequest(UserConfig.INSTANCE.getMUserId2(), userId);
        if (request.getUserId() <= 0) {
            return;
        }
        String name = "获取用户信息";
        LogUtil.debug(name + "请求:" + request.toString());
        // retryWhen sits after the scheduler hop, so each retry subscribes to the whole upstream
        // again and re-sends the request.
        RetrofitHelper.INSTANCE.service().getUserData(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onUserDataResult(name, callback, result),
                        (throwable) -> onUserDataError(name, callback, throwable));
    }

    public static Disposable updateVideoCover2(RequestVideoUpdate request, CallbackIntString callback) {
        return RetrofitHelper.INSTANCE.service().updateVideoCover(request).subscribeOn(IoSchedulerHolder.get())
                .observeOn(MainSchedulerHolder.get())
                .subscribe((result) -> onVideoCoverResult(callback, result),
                        (throwable) -> onVideoCoverError(callback, throwable));
    }

    /**
     * Uses the logged-in user's id and sends nothing while that id is not positive. No callback
     * fires in that case.
     */
    public static void requestPopupSwitchConfig(ApiCallback callback) {
        UserId userId = new UserId(UserConfig.INSTANCE.getMUserId2());
        if (userId.getUserId() <= 0) {
            return;
        }
        String name = "我的TAG，弹框开关配置";
        LogUtil.print(name + userId.toString());
        RetrofitHelper.INSTANCE.service().myTab(userId)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onTabConfigResult(name, callback, result),
                        (throwable) -> onTabConfigError(name, callback, throwable));
    }

    /**
     * Returns silently, with no callback, when the request carries no positive user id.
     */
    public static void updateStealth(HideRequest request, ApiCallback callback) {
        if (request.getUserId() <= 0) {
            return;
        }
        String name = "设置隐身：";
        LogUtil.print(name + "参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.service().updateStealth(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onStealthResult(name, callback, result),
                        (throwable) -> onStealthError(callback, name, throwable));
    }

    /**
     * Runs when the like request has not answered within the delay. It clears the lock so the user
     * can like again and reports the timeout.
     */
    private static void resetLikeLock() {
        busy = false;
        ErrorToast.showError("点赞超时");
    }

    /**
     * Guards against overlapping like requests. It is set in likeDynamic and cleared either by the
     * response handler or by the timeout runnable, whichever runs first.
     */
    private static boolean busy = false;

    public static void likeDynamic(LikeDynamicRequest request, ApiCallback callback) {
        // A like tapped while another is in flight is dropped without calling the callback.
        if (busy) {
            return;
        }
        busy = true;
        // releases the lock if no response arrives in time
        Runnable r1 = () -> resetLikeLock();
        // Times out after 3000 ms. Each call posts its own runnable, and the handler removes that
        // same instance, so a late timeout cannot clear a newer lock.
        ActivityCache.mainHandler.postDelayed(r1, 3000);
        String name = "动态点赞";
        LogUtil.print(name + "参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.service().getlikeDynamic(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onLikeResult(r1, name, callback, result),
                        (throwable) -> onLikeError(r1, callback, name, throwable));
    }

    /**
     * Clears the lock and cancels the pending timeout before dispatching. Without removeCallbacks
     * the timeout would still fire later and show the timeout error after a successful like.
     */
    private static void handleLikeResult(Runnable r1, String msgType, ApiCallback callback, HttpResult result) {
        busy = false;
        ActivityCache.mainHandler.removeCallbacks(r1);
        AppUtil.showToast(result.getMsg());
        LogUtil.print(msgType + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, msgType, null, null);
    }

    public static void requestUpdateInteractHello(BindInvite bindInvite, ApiCallback callback) {
        String msg = "自定义招呼列表请求_new_";
        LogUtil.print(msg + "参数请求：" + bindInvite);
        RetrofitHelper.INSTANCE.service().updateInteractHelloId(bindInvite)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onUpdateHelloResult(msg, callback, result),
                        (throwable) -> onUpdateHelloError(callback, msg, throwable));
    }

    public static void requestCustomHelloList(UserId userId, ApiCallback callback) {
        String msg = "自定义招呼列表请求_new_";
        LogUtil.print(msg + "参数请求：" + userId);
        RetrofitHelper.INSTANCE.service().myHelloContentListV3(userId)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onHelloListResult(msg, callback, result),
                        (throwable) -> onHelloListError(callback, msg, throwable));
    }

    /**
     * url may hold several image paths separated by ';'. Width and height start at 0 in the
     * request and are filled in only when there is exactly one image.
     */
    public static void sendDynamicImage(long userId, String userName, String url, Object obj, List reference_img, int pan_state, String insert, int pic_w, List reference_text, ApiCallback callback) {
        int pub_type = 2;
        PublishDynamicRequest ctiy = new PublishDynamicRequest(userId, pub_type, userName, url, "", "", 0, 0, reference_img, pan_state, insert, pic_w, reference_text);
        String name = "上传动态图片信息 ";
        // The escaped ';' is a literal semicolon in the regex. Trailing empty entries are dropped:
        // "a.jpg;b.jpg" gives 2 entries and no size lookup, while "a.jpg;" gives 1 entry, so its
        // size is looked up.
        String[] urls = url.split("\\;");
        if (urls.length == 1) {
            // The size is read from the image at the OSS path plus the single entry. When no
            // options come back, width and height stay at 0.
            BitmapFactory.Options imageInfo = BitmapUtils.getOnlineImageOptions(UserConfig.INSTANCE.getMOssPath2() + urls[0]);
            if (imageInfo != null) {
                ctiy.setWidth(imageInfo.outWidth);
                ctiy.setHeight(imageInfo.outHeight);
            }
        }
        LogUtil.print("动态图片上传  " + UserConfig.INSTANCE.getMOssPath2() + urls[0]);
        LogUtil.print(name + ctiy.toString());
        RetrofitHelper.INSTANCE.service().sendDynamicImg(ctiy).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onDynamicImageResult(callback, name, obj, result),
                        (throwable) -> onDynamicImageError(callback, name, obj, throwable));
    }

    /**
     * data is not sent to the server. It is passed back to the callback with the result or the
     * error.
     */
    public static void requestOrderState(String serialNo, Object data, ApiCallback callback) {
        OrderStateRequest ctiy = new OrderStateRequest(UserConfig.INSTANCE.getMUserId2(), serialNo);
        String name = "获取订单充值状态信息";
        LogUtil.print(name + ctiy.toString());
        RetrofitHelper.INSTANCE.service().orderState(ctiy)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onOrderStateResult(callback, name, data, result),
                        (throwable) -> onOrderStateError(callback, name, data, throwable));
    }

    /**
     * Returns null without subscribing when the user id is not positive, so callers must
     * null-check the Disposable before disposing it.
     */
    public static Disposable requestPersonaDynamic2(PersonaDynamicRequest request, ApiCallback callback) {
        String name = "用户动态";
        if (request.getUserId() <= 0) {
            return null;
        }
        LogUtil.print(name + "参数请求：" + request.toString());
        return RetrofitHelper.INSTANCE.service().requestPersonaDynamic(request)
                .subscribeOn(IoSchedulerHolder.get())
                .observeOn(MainSchedulerHolder.get())
                .subscribe((result) -> onPersonaDynamicResult(name, callback, result),
                        (throwable) -> onPersonaDynamicError(callback, name, throwable));
    }

    public static void requestInteractNotifyList(DynamicNotifyReq request, ApiCallback callback) {
        String name = "互动通知列表：";
        LogUtil.print(name + "参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.service().dynamicInteractNotify(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onInteractNotifyResult(name, callback, result),
                        (throwable) -> onInteractNotifyError(callback, name, throwable));
    }

    /**
     * Returns null while no positive user id is stored. Callers holding the Disposable must allow
     * for that.
     */
    public static Disposable requestTvNotifyContent(ApiCallback callback) {
        long userId = UserConfig.INSTANCE.getMUserId2();
        if (userId <= 0) {
            return null;
        }
        UserId userId2 = new UserId(userId);
        String msg = "获取电视墙展示信息";
        LogUtil.debug(msg + ":" + userId2.toString());
        return RetrofitHelper.INSTANCE.service().getTVNotifyContent(userId2).subscribeOn(IoSchedulerHolder.get())
                .observeOn(MainSchedulerHolder.get())
                .subscribe((result) -> onTvNotifyResult(callback, result),
                        (throwable) -> onTvNotifyError(callback, msg, throwable));
    }

    private static void handleResultOnly(String msgType, ApiCallback callback, HttpResult result) {
        LogUtil.print(msgType + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, msgType, null, null);
    }

    /**
     * Dispatches a null result together with obj and pan_state, so the callback can still tell
     * which item failed.
     */
    private static void handleIndexedError(String msgType, ApiCallback callback, Object obj, int pan_state, Throwable it) {
        LogUtil.print(msgType + "结果：" + it.getMessage());
        ResultDispatcher.dispatchIndexed(null, callback, msgType, null, obj, pan_state);
    }

    private static void handleIndexedResult(String msgType, ApiCallback callback, Object obj, int pan_state, HttpResult result) {
        LogUtil.print(msgType + "结果：" + result.toString());
        ResultDispatcher.dispatchIndexed(result, callback, msgType, null, obj, pan_state);
    }

    private static void handleErrorOnly(ApiCallback callback, String msgType, Throwable it) {
        ResultDispatcher.dispatch(null, callback, msgType, it, null);
    }

    private static void handleFailure(ApiCallback callback, String msgType, Throwable it) {
        ResultDispatcher.dispatch(null, callback, msgType, it, null);
    }

    /**
     * A null result is dropped, and the callback hears nothing.
     */
    private static void handleResultIfPresent(ApiCallback callback, String msgType, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, msgType, null, null);
        }
    }

    private static void handleSilentFailure(ApiCallback callback, String msgType, Throwable it) {
        ResultDispatcher.dispatch(null, callback, msgType, it, null);
    }

    private static void handleErrorQuietly(ApiCallback callback, String msgType, Throwable it) {
        ResultDispatcher.dispatch(null, callback, msgType, it, null);
    }

    /**
     * Dismisses the loading indicator before dispatching, so it closes even if the callback
     * throws.
     */
    private static void handleErrorDismiss(String msgType, ApiCallback callback, Throwable it) {
        LoadingManager.getInstance().dismiss();

        LogUtil.printWithTag(msgType, "异常结果：" + it.getMessage());
        ResultDispatcher.dispatch(null, callback, msgType, it, null);
    }

    /**
     * Reads result without a null check. Any non-zero code shows the error toast against the main
     * activity, and the result is dispatched either way, so callbacks see failures too.
     */
    private static void handleResultWithDismiss(String msgType, ApiCallback callback, HttpResult result) {
        LoadingManager.getInstance().dismiss();

        LogUtil.printWithTag(msgType, "成功结果：" + result + "--code= " + result.getCode() + "--msg= " + result.getMsg());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getMainActivity(), result.getMsg());
        }

        ResultDispatcher.dispatch(result, callback, msgType, null, null);
    }

    /**
     * The data is cast to RespondOnlineUserList, so any other payload type throws here. A null
     * result is still dispatched.
     */
    private static void handleOnlineUsers(String msgType, ApiCallback callback, HttpResult result) {
        if (result != null) {
            RespondOnlineUserList info = (RespondOnlineUserList) result.getData();
            LogUtil.print(msgType + result);
            if (info != null) {
                String data2 = info.getLineUserInfo();
                if (!TextUtils.isEmpty(data2)) {
                    LogUtil.print("requestFloatPermission requestLineUser:" + data2);
                }
            }
        }
        ResultDispatcher.dispatch(result, callback, msgType, null, null);
    }

    /**
     * Shows the server message and then always reports 0, whatever the result.
     */
    private static void handleHttp2Result(CallbackInt callback, HttpResult2 httpResult2) {
        String msg = httpResult2.getMsg();
        AppUtil.showToast(msg);
        callback.onBack(0);
    }

    /**
     * A non-zero code shows the error toast, and dispatch still happens afterwards.
     */
    private static void handleResultWithToast(String msgType, ApiCallback callback, HttpResult result) {
        LogUtil.print(msgType + "返回结果：" + result.toString());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getMainActivity(), result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, msgType, null, null);
    }

    /**
     * Same as handleResultWithToast, but the toast gets its context from a_2.b() instead of the
     * main activity.
     */
    private static void handleResultWithAppToast(String msgType, ApiCallback callback, HttpResult result) {
        LogUtil.print(msgType + "返回结果：" + result.toString());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), com.blankj.utilcode.util.a_2.b(),
                    result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, msgType, null, null);
    }

    /**
     * A null throwable dispatches nothing, so the callback is not told.
     */
    private static void handleErrorWithToast(ApiCallback callback, String msgType, Throwable it) {
        String msg;
        if (it != null) {
            ResultDispatcher.dispatch(null, callback, msgType, it, null);
            msg = it.getMessage();
            AppUtil.showToast(msg);
        }
    }

    /**
     * Hands the caller's data back with the failure, so the callback can match it to its request.
     */
    private static void handleErrorWithData(ApiCallback callback, String msgType, Object data, Throwable it) {
        ResultDispatcher.dispatch(null, callback, msgType, it, data);
    }

    private static void handleResult(String msgType, ApiCallback callback, HttpResult result) {
        LogUtil.print(msgType + "请求结果= " + result);
        ResultDispatcher.dispatch(result, callback, msgType, null, null);
    }

    private static void handleError(String msgType, ApiCallback callback, Throwable it) {
        LogUtil.debug(msgType + "--异常= " + it.getMessage());
        ResultDispatcher.dispatch(null, callback, msgType, it, null);
    }

    /**
     * The public on* methods below only forward their arguments unchanged. They exist so that the
     * subscribe lambdas have a method to reference.
     */
    public static void onExtraError(ApiCallback callback, String msgType, Object obj, Throwable it) {
        handleExtraError(callback, msgType, obj, it);
    }

    public static void onCallbackFailure(ApiCallback callback, String msgType, Throwable it) {
        handleCallbackFailure(callback, msgType, it);
    }

    public static void onPositionResult(String msgType, ApiCallback callback, Object obj, int index, HttpResult result) {
        handlePositionResult(msgType, callback, obj, index, result);
    }

    public static void onExtraFailure(ApiCallback callback, String msgType, Object obj, Throwable it) {
        handleExtraFailure(callback, msgType, obj, it);
    }

    public static void onScreenExtraResult(Activity activity, ApiCallback callback, String msgType, Object obj, HttpResult result) {
        handleScreenExtraResult(activity, callback, msgType, obj, result);
    }

    public static void onRequestFailure(ApiCallback callback, String msgType, Throwable it) {
        handleRequestFailure(callback, msgType, it);
    }

    public static void onCallFailure(ApiCallback callback, String msgType, Throwable it) {
        handleCallFailure(callback, msgType, it);
    }

    public static void onTaggedResult(String msgType, ApiCallback callback, HttpResult result) {
        handleTaggedResult(msgType, callback, result);
    }

    public static void onScreenFailure(Activity activity, ApiCallback callback, String msgType, Throwable it) {
        handleScreenFailure(activity, callback, msgType, it);
    }

    public static void onOrderStateResult(ApiCallback callback, String msgType, Object obj, HttpResult result) {
        handleOrderStateResult(callback, msgType, obj, result);
    }

    public static void onError(String msgType, ApiCallback callback, Throwable it) {
        handleError(msgType, callback, it);
    }

    public static void onExtraResult(ApiCallback callback, String msgType, Object obj, HttpResult result) {
        handleExtraResult(callback, msgType, obj, result);
    }

    public static void onObjectResult(ApiCallback callback, String msgType, Object obj, HttpResult result) {
        handleObjectResult(callback, msgType, obj, result);
    }

    public static void onPageExtraResult(Activity activity, ApiCallback callback, String msgType, Object obj, HttpResult result) {
        handlePageExtraResult(activity, callback, msgType, obj, result);
    }

    public static void onDataResult(ApiCallback callback, String msgType, Object obj, HttpResult result) {
        handleDataResult(callback, msgType, obj, result);
    }

    public static void onScreenResult(Activity activity, ApiCallback callback, String msgType, HttpResult result) {
        handleScreenResult(activity, callback, msgType, result);
    }

    public static void onCallResult(String msgType, ApiCallback callback, HttpResult result) {
        handleCallResult(msgType, callback, result);
    }

    public static void onPlainResult(ApiCallback callback, HttpResult result) {
        handlePlainResult(callback, result);
    }

    public static void onUpdateHelloResult(String msgType, ApiCallback callback, HttpResult result) {
        handleUpdateHelloResult(msgType, callback, result);
    }

    public static void onSlotResult(String msgType, ApiCallback callback, Object obj, int index, HttpResult result) {
        handleSlotResult(msgType, callback, obj, index, result);
    }

    public static void onServiceResult(String msgType, ApiCallback callback, HttpResult result) {
        handleServiceResult(msgType, callback, result);
    }

    public static void onServiceFailure(ApiCallback callback, String msgType, Throwable it) {
        handleServiceFailure(callback, msgType, it);
    }

    public static void onQueryFailure(ApiCallback callback, String msgType, Throwable it) {
        handleQueryFailure(callback, msgType, it);
    }

    public static void onQueryError(String msgType, ApiCallback callback, Throwable it) {
        handleQueryError(msgType, callback, it);
    }


}
