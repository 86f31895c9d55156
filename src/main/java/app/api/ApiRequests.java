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
import com.jaltavel.baselibrary.utils.http.RetrofitHelper;
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils;
import zyxd.ycm.live.utils.SettingUtil;
import com.jaltavel.baselibrary.bean.BannerRequest;
import com.jaltavel.baselibrary.bean.FamilyAuditRequest;
import com.jaltavel.baselibrary.bean.FamilyBlackReq;
import com.jaltavel.baselibrary.bean.FamilyCreateRequest;
import com.jaltavel.baselibrary.bean.FamilyDelRequest;
import com.jaltavel.baselibrary.bean.FamilyExitRequest;
import com.jaltavel.baselibrary.bean.H5menuResult;
import com.jaltavel.baselibrary.bean.HomeFollow;
import com.jaltavel.baselibrary.bean.InteractReq;
import com.jaltavel.baselibrary.bean.MedalInviteRequest;
import com.jaltavel.baselibrary.bean.MediaListRequest;
import com.jaltavel.baselibrary.bean.PageRequest2;
import com.jaltavel.baselibrary.bean.RequestUserInfo;
import com.jaltavel.baselibrary.bean.SendGift;
import com.jaltavel.baselibrary.bean.SendImMessageRequest;
import com.jaltavel.baselibrary.bean.UploadVideoCoverRequest;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.WishListRequest;
import zyxd.ycm.live.utils.AppUtil;
import com.jaltavel.baselibrary.bean.FamilyMemberRequest;
import com.jaltavel.baselibrary.bean.Follow;
import com.jaltavel.baselibrary.bean.IntimacyInfoRequest;
import com.jaltavel.baselibrary.bean.OrderRequest;
import com.jaltavel.baselibrary.bean.PersonaRequest;
import com.jaltavel.baselibrary.bean.RequestOnlineUserBean;
import com.jaltavel.baselibrary.bean.UserInfoRequest;
import com.jaltavel.baselibrary.bean.VoiceReq;
import com.jaltavel.baselibrary.bean.WritePaperReq;
import java.util.List;
import com.jaltavel.baselibrary.bean.AddBlack;
import com.jaltavel.baselibrary.bean.CallFeeRequest;
import com.jaltavel.baselibrary.bean.DynamicFamilyRequest;
import com.jaltavel.baselibrary.bean.DynamicMineRequest;
import com.jaltavel.baselibrary.bean.EditUserDetailRequest;
import com.jaltavel.baselibrary.bean.ImQuestionRequest;
import com.jaltavel.baselibrary.bean.QuickAccostRequest;
import com.jaltavel.baselibrary.bean.RechargeData;
import com.jaltavel.baselibrary.bean.SendChatUpUser2;
import app.util.AppConstants;
import com.jaltavel.baselibrary.bean.AddHelloContentRequest;
import com.jaltavel.baselibrary.bean.AliSdkRequest;
import com.jaltavel.baselibrary.bean.AppInitRequest;
import com.jaltavel.baselibrary.bean.FamilyInviteRequest;
import com.jaltavel.baselibrary.bean.GetGiftRequest;
import com.jaltavel.baselibrary.bean.Gold;
import com.jaltavel.baselibrary.bean.HelloData;
import com.jaltavel.baselibrary.bean.HomeMenuReq;
import com.jaltavel.baselibrary.bean.LiveAct;
import com.jaltavel.baselibrary.bean.LongLongRequest;
import com.jaltavel.baselibrary.bean.RelationRequest;
import com.jaltavel.baselibrary.bean.SetFriendRemark;
import com.jaltavel.baselibrary.bean.UserStartApp;
import zyxd.ycm.live.data.CacheData;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.jaltavel.baselibrary.bean.CommentDeleteReq;
import com.jaltavel.baselibrary.bean.DelHelloContentRequest;
import com.jaltavel.baselibrary.bean.DeleteDynamicRequest;
import com.jaltavel.baselibrary.bean.HelloCfgReq;
import com.jaltavel.baselibrary.bean.LikeReq;
import com.jaltavel.baselibrary.bean.ModifySelfIntroductionReq;
import com.jaltavel.baselibrary.bean.ModifyUserInfo;
import com.jaltavel.baselibrary.bean.MyInfo;
import com.jaltavel.baselibrary.bean.PhoneCodeRequest;
import com.jaltavel.baselibrary.bean.SayHelloInfo;
import com.jaltavel.baselibrary.bean.StartAppReq;
import com.jaltavel.baselibrary.bean.TopicReq;
import java.util.HashMap;
import app.ui.ext.ViewUtil;
import android.graphics.BitmapFactory;
import app.cache.BitmapUtils;
import com.jaltavel.baselibrary.bean.BindInvite;
import com.jaltavel.baselibrary.bean.DynamicNotifyReq;
import com.jaltavel.baselibrary.bean.HideRequest;
import com.jaltavel.baselibrary.bean.LikeDynamicRequest;
import com.jaltavel.baselibrary.bean.NoticeAuthRequest;
import com.jaltavel.baselibrary.bean.OrderStateRequest;
import com.jaltavel.baselibrary.bean.PersonaDynamicRequest;
import com.jaltavel.baselibrary.bean.PublishDynamicRequest;
import com.jaltavel.baselibrary.bean.RequestVideoUpdate;
import com.jaltavel.baselibrary.bean.RespondOnlineUserList;
import com.jaltavel.baselibrary.bean.UserCoReportReq;
import com.jaltavel.baselibrary.bean.UserSecretPaperReq;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.jaltavel.baselibrary.bean.EditHelloContentRequest;
import com.jaltavel.baselibrary.bean.FamilyApplyListRequest;
import com.jaltavel.baselibrary.bean.Heart;
import com.jaltavel.baselibrary.bean.IntimacyBlackRequest;
import com.jaltavel.baselibrary.bean.LoveStoryRequest;
import com.jaltavel.baselibrary.bean.MapLocationReq;
import com.jaltavel.baselibrary.bean.MyDressEditRequest;
import com.jaltavel.baselibrary.bean.PublishVoiceReq;
import com.jaltavel.baselibrary.bean.PushButtonRequest;
import com.jaltavel.baselibrary.bean.PushNoticeRequest;
import com.jaltavel.baselibrary.bean.UploadPersonImage;
import com.jaltavel.baselibrary.bean.UserInfo;
import app.chat.family.ChatNavigator;
import app.util.AppConfig;
import app.util.CacheStore;
import app.schedule.UserSession;
import com.jaltavel.baselibrary.bean.DynamicDetailRequest;
import com.jaltavel.baselibrary.bean.FamilyAddRequest;
import com.jaltavel.baselibrary.bean.FamilyListRequest;
import com.jaltavel.baselibrary.bean.GiftRequest;
import com.jaltavel.baselibrary.bean.IntimacyRequest;
import com.jaltavel.baselibrary.bean.OpenGuardRequest;
import com.jaltavel.baselibrary.bean.PageRequest;
import com.jaltavel.baselibrary.bean.VideoComeReportRequest;
import zyxd.ycm.live.mvp.bean.User;
import com.jaltavel.baselibrary.bean.AccostRequest;
import com.jaltavel.baselibrary.bean.CancelFollow;
import com.jaltavel.baselibrary.bean.FindPicOrVideo;
import com.jaltavel.baselibrary.bean.LoveNotPassRequest;
import com.jaltavel.baselibrary.bean.LoveStoryEnterInfoRequest;
import com.jaltavel.baselibrary.bean.MyPropBean;
import com.jaltavel.baselibrary.bean.MyPropBeanInfo;
import com.jaltavel.baselibrary.bean.PersonaInfoProgressRequest;
import com.jaltavel.baselibrary.bean.RequestDataOne;
import com.jaltavel.baselibrary.bean.ResetAccountRequest;
import com.jaltavel.baselibrary.bean.SendChatUpHttpResultV2;
import com.jaltavel.baselibrary.bean.UserSecretPaperTipsReq;
import app.chat.ChannelFeatures;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import com.jaltavel.baselibrary.bean.InviteVerifyRequest;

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
        final Test request = new Test(AppHelper.getCachedUserId());
        // The request is skipped when getA() of the body built from the cached server time is not
        // positive. Nothing is logged and callback is never called in that case.
        if (request.getA() <= 0) {
            return;
        }
        String tag = "上线通知，搭讪助手女号_";
        LogUtil.info(tag + "--成功结果= " + request);
        LogUtil.info(tag + request.toString());
        // Because retryWhen sits after compose, each retry resubscribes on the io scheduler. The
        // error lambda only runs once RetryWithDelay stops retrying, so its delay adds to the time
        // before the failure reaches the callback.
        RetrofitHelper.INSTANCE.service().getQuickAccostUser(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.onQuickAccostSuccess(tag,
                                                callback, (HttpResult) result),
                        error -> ApiRequests.onQuickAccostError(tag, callback, (Throwable) error)
                );
    }

    /**
     * Returns the disposable from subscribeRequest so the caller can cancel the login.
     */
    public static Disposable newLogin(LoginRequest request, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service()
                        .newlogin(request),
                callback);
    }

    /**
     * The index is passed to the dispatcher unchanged so the caller can tell which item of a list
     * failed.
     */
    private static void notifyFailureWithIndex(String tag, final ApiCallback callback, Object extra, int index, Throwable e) {
        LogUtil.info(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    private static void handleResultWithIndex(String tag, final ApiCallback callback, Object extra, int index, HttpResult t) {
        LogUtil.info(tag + "结果：" + t.toString());
        ResultDispatcher.dispatchWithIndex(t, callback, tag, null, extra, index);
    }

    private static void logResultWithIndex(String tag, final ApiCallback callback, Object extra, int index, HttpResult t) {
        LogUtil.info(tag + "结果：" + t.toString());
        ResultDispatcher.dispatchWithIndex(t, callback, tag, null, extra, index);
    }

    public static void checkVersion(final ApiCallback callback) {
        final String tag = "版本信息校验：";
        // Apart from the user id, device model and OS release, every field is a fixed literal.
        // Those literals must be changed together with a new build.
        VersionCheck m = new VersionCheck("ui7_ydd_huawei",
                "3.9.3", UserConfig.INSTANCE.getMUserId()
                , "com.talvevio.ydd", Build.MODEL,
                Build.VERSION.RELEASE,
                "3.9.0");
        LogUtil.debug(tag + m.toString());
        RetrofitHelper.INSTANCE.service().versionCheck(m)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.onVersionCheckSuccess(tag, callback,
                                                (HttpResult) t),
                        e -> ApiRequests.onVersionCheckError(callback, tag, (Throwable) e)
                );
    }

    public static void getReportInfo2(final Activity activity, int nickId, int type, final ApiCallback callback) {
        final String tag = "获取举报信息：";
        ReportRequest m = new ReportRequest(UserConfig.INSTANCE.getMUserId(), nickId,type);
        LogUtil.info(tag + "参数请求：" + m.toString());
        RetrofitHelper.INSTANCE.service().getReportInfo(m)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.invokeDispatchActivityResult(tag, activity, callback,
                                                (HttpResult) t),
                        error -> invokeDispatchActivityError(
                                activity, callback,
                                tag, (Throwable) error
                        )
                );

    }
    private static void logSuccessWithData(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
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
        final String tag = "提交评论";
        LogUtil.info(tag + "参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.service().commitComment(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.onCommentSuccess(tag, timeoutRunnable, callback,
                                                (HttpResult) t),
                        e -> ApiRequests.onCommentError(timeoutRunnable, callback, tag, (Throwable) e)
                );
    }

    public static void completeRegistration(PerfectNew perfectNew, final ApiCallback callback) {
        LogUtil.verbose("我是神明 Number2 start");
        final String tag = "上传用户资料，一步注册--";
        LogUtil.info(tag + perfectNew.toString());
        RetrofitHelper.INSTANCE.service()
                .completeBaseInfo(perfectNew)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.onCompleteInfoSuccess(tag, callback,
                                                (HttpResult) result),
                        error -> ApiRequests.onCompleteInfoError(tag, callback, (Throwable) error)
                );
    }

    private static void handleFailureWithObject(String tag, final ApiCallback callback, Object extra, Throwable e) {
        LogUtil.info(tag + "fail");
        ResultDispatcher.dispatch(null, callback, tag, e, extra);
    }

    private static void logSuccessResult3(String tag, final ApiCallback callback, HttpResult t) {
        LogUtil.verbose("我是神明 Number2 end");
        LogUtil.debug(tag + "--成功结果= " + t.getData());
        ResultDispatcher.dispatch(t, callback, tag, null, null);
    }

    public static void sendTrueWord2(TrueWordRequest request, final Object extra, int index, final ApiCallback callback) {
        String tag = "真心话";
        LogUtil.debug(tag + request.toString());
        RetrofitHelper.INSTANCE.service()
                .sendTrueWord(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.invokeHandleResultWithIndex(tag, callback, extra, index, (HttpResult) result),
                        throwable -> ApiRequests.onTrueWordError(tag, callback, extra, index, throwable)
                );
    }

    private static void postResult(String tag, final ApiCallback callback, HttpResult t) {
        Handler mainHandler = ActivityCache.mainHandler;
        // The result reaches the callback on a later main-thread loop turn, never synchronously
        // inside this call.
        mainHandler.post(new PostResultTask(tag, t, callback));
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

    private static void logExceptionOnly(String tag, final ApiCallback callback, Throwable e) {
        LogUtil.debug(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    public static void getBarrageInfo(final Activity activity, long userIdValue, Object extra, final ApiCallback callback) {
        String tag = "获取飘屏展示信息";
        // No positivity check on the id here, unlike switchConfig2 and switchImTab2; zero or
        // negative ids are sent to the server.
        UserId userId = new UserId(userIdValue);
        LogUtil.debug(tag + ":" + userId.toString());
        RetrofitHelper.INSTANCE.service().getBarrageNotifyContent(userId)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.onBarrageSuccess(callback,
                                                (HttpResult) t),
                        e -> ApiRequests.onBarrageError(callback, tag, (Throwable) e)
                );
    }

    public static void requestRandomNickName(int sex, final ApiCallback callback) {
        // -1 is mapped to 1 before the request; any other value, including 0, is sent as given.
        if (sex == -1) {
            sex = 1;
        }
        RandomNameRequest m = new RandomNameRequest(UserConfig.INSTANCE.getMUserId(), sex);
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

    private static void handleFollowResult(String tag, final ApiCallback callback, int index, final HttpResult t) {
        LogUtil.info(tag + "返回结果= " + t.toString());
        // The server code and message are passed on for every code, including 0. The VIP dialog
        // below is shown before the callback runs.
        SettingUtil.INSTANCE.dealWithErrorReqToast(t.getCode(),
                ActivityCache.getMainActivity(), t.getMsg());
        // getData() is cast to FollowResult only for code 0 with non-null data. Any other data
        // type for this call would throw ClassCastException before the callback is dispatched.
        if (t.getCode() == 0 && t.getData() != null) {
            FollowResult followResult = (FollowResult) t.getData();
            if (followResult.getA() > 0) {
                TextUtils.isEmpty(followResult.getB());
            }
            String dialogText = followResult.getC();
            if (!TextUtils.isEmpty(dialogText)) {
                VipDialogHelper vipDialogHelper = new VipDialogHelper();
                vipDialogHelper.showCancelHideDialog(ActivityCache.getMainActivity(), dialogText);
            }
        }
        ResultDispatcher.dispatchWithIndex(t, callback, tag, null, null, index);
    }

    private static void logRequestException(String tag, final ApiCallback callback, Throwable e) {
        LogUtil.debug(tag + "请求结果异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void handleSuccessLogger(String tag, final ApiCallback callback, HttpResult t) {
        LogUtil.debug(tag + t.getCode() + " " + t.toString());
        int sendTime = 0;
        // This bypasses ResultDispatcher and calls callback.onSuccess directly, so callback must
        // not be null and the send time is always 0.
        callback.onSuccess(t.getData(), t.getMsg(), t.getCode(), sendTime);
    }

    /**
     * Unlike most requests here, this one has no RetryWithDelay, so the first network error goes
     * straight to onCancelOrderError. The disposable is returned so the caller can cancel it.
     */
    public static Disposable cancelOrder(String orderId, final ApiCallback callback) {
        String tag = "取消订单";
        return RetrofitHelper.INSTANCE.service().commonUseCancel(new OrderId(orderId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> ApiRequests.invokeHandleSuccessResponse(tag, callback,
                                                (HttpResult) result),
                        throwable -> ApiRequests.onCancelOrderError(tag, callback, throwable)
                );
    }

    private static void logRequestException1(String tag, final ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "请求结果= " + result);
        // Codes 0, 2 and 7 are not toasted, and neither is a null result. Every result, including
        // null, is still dispatched afterwards.
        if (result != null && result.getCode() != 0 && result.getCode() != 2 && result.getCode() != 7) {
            ErrorToast.showError(result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    public static Disposable setVoiceSign2(VoiceOptReq voiceOptReq, final ApiCallback apiCallback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().setVoiceSign(voiceOptReq),
                apiCallback);
    }

    public static void requestRandomNickNameByGender(final ApiCallback callback) {
        // Unlike requestRandomNickName, the stored sex is sent as is, with no substitution for -1.
        int sex = UserConfig.INSTANCE.getMSex();
        RandomNameRequest m = new RandomNameRequest(UserConfig.INSTANCE.getMUserId(), sex);
        LogUtil.info("随机获取昵称" + m.toString());
        RetrofitHelper.INSTANCE.service().randomNickName(m)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        result -> ApiRequests.onRandomNameByGenderSuccess("随机获取昵称", callback, (HttpResult) result),
                        throwable -> ApiRequests.onRandomNameByGenderError("随机获取昵称", callback, throwable)
                );
    }

    private static void logFailureResult(String tag, final ApiCallback callback, Throwable e) {
        LogUtil.debug(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void logRequestFailure(String tag, final ApiCallback callback, Throwable e) {
        LogUtil.debug(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    public static void setVideoConfig2(final Activity activity, VideoConfig videoConfig, final ApiCallback apiCallback) {
        String tag = "设置价格：";
        LogUtil.debugWithTag(tag, "请求参数：" + videoConfig);
        RetrofitHelper.INSTANCE.service()
                .setVideoConfig(videoConfig)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(
                        t -> ApiRequests.onVideoConfigSuccess(activity, apiCallback, tag, (HttpResult) t),
                        e -> ApiRequests.onVideoConfigError(activity, apiCallback, tag, (Throwable) e)
                );
    }

    /**
     * Hides the loading view for this activity only, whereas the dismiss() calls elsewhere use no
     * activity argument.
     */
    private static void hideLoading(Activity activity) {
        LoadingManager.getInstance().hide(activity);
    }

    private static void dismissAndDispatch(Activity activity, final ApiCallback callback, String tag, HttpResult result) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, null);
    }

    public static Disposable switchConfig2(final Object extra, final ApiCallback callback) {
        String tag = "功能入口开关配置";
        UserId u = new UserId(UserConfig.INSTANCE.getMUserId());
        // A user id of zero or less returns null instead of a disposable, and the callback is
        // never called. Callers must null-check the return value before disposing it.
        if (u.getA() <= 0) {
            return null;
        }
        LogUtil.info(tag + u.toString());
        // No retry here either; one failure reaches onSwitchConfigError at once.
        return RetrofitHelper.INSTANCE.service().switchConfig(u)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> ApiRequests.onSwitchConfigSuccess(tag, callback, extra, (HttpResult) result),
                        error -> ApiRequests.onSwitchConfigError(tag, callback, extra, (Throwable) error)
                );
    }

    private static void handleRefreshHello(CallbackIntString callbackIntString, RefreshHello refreshHello) {
        // A null response is dropped and the callback is not invoked.
        if (refreshHello != null) {
            callbackIntString.onCallback(refreshHello.getCode(), refreshHello.getMsg());
        }
    }

    private static void notifyFailure(final ApiCallback callback, String tag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void notifyFailureNoData(final ApiCallback callback, String tag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, null);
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

    private static void dismissOnErrorAlt(final Activity activity, ApiCallback callback, String tag, Throwable th) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, th, null);
        LogUtil.debugWithTag(tag, "异常结果：" + th.getMessage());
    }

    private static void notifyFailureWithCode(final ApiCallback callback, String tag, int code, Throwable e) {
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, null, code);
    }

    private static void dismissOnError(Activity activity, final ApiCallback callback, String tag, Throwable e) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, e, null);
        LogUtil.debugWithTag(tag, "异常结果：" + e.getMessage());
    }

    private static void notifyFail(final ApiCallback callback, String tag, Throwable e) {
        // Reports code -1. If the exception message is null, string concatenation turns it into
        // the text "null" after the tag.
        callback.onFail(tag + e.getMessage(), -1, 0);
    }


    private static void handleOkResult(String tag, final ApiCallback callback, Object extra, HttpResult r) {
        LogUtil.info(tag + "ok");
        ResultDispatcher.dispatch(r, callback, tag, null, extra);
    }

    private static void logSuccessWithObject(String tag, final ApiCallback callback, Object extra, HttpResult result) {
        LogUtil.debug(tag + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    public static void switchImTab2(final ApiCallback callback) {
        final String tag = "切换消息列表接口";
        UserId u = new UserId(UserConfig.INSTANCE.getMUserId());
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
                        result -> ApiRequests.onSwitchImTabSuccess(tag, callback, (HttpResult) result),
                        error -> ApiRequests.onSwitchImTabError(tag, callback, (Throwable) error)
                );
    }

    /**
     * The invoke* methods are public pass-throughs to private handlers; each forwards its
     * arguments unchanged and adds no logic.
     */
    public static void invokeOnErrorNotified(ApiCallback callback, String tag, Throwable e) {
        onErrorNotified(callback, tag, e);
    }

    public static void invokeLogActivityResult(String tag, Activity activity, ApiCallback callback, HttpResult result) {
        logActivityResult(tag, activity, callback, result);
    }

    public static void invokeReportActivityError(Activity activity, ApiCallback callback, String tag, Throwable e) {
        reportActivityError(activity, callback, tag, e);
    }

    public static void invokeShowErrorMessage(ApiCallback callback, Throwable e) {
        showErrorMessage(callback, e);
    }

    public static void invokeNotifyFailure(ApiCallback callback, String tag, Throwable e) {
        notifyFailure(callback, tag, e);
    }

    public static void invokeDispatchActivityResult(String tag, Activity activity, ApiCallback callback, HttpResult result) {
        dispatchActivityResult(tag, activity, callback, result);
    }

    public static void invokeDeliverResult(ApiCallback callback, HttpResult result) {
        deliverResult(callback, result);
    }

    public static void invokeReportCallbackError(CallbackIntString string, Throwable e) {
        reportCallbackError(string, e);
    }

    public static void invokeHandleSuccessResponse(String tag, ApiCallback callback, HttpResult result) {
        handleSuccessResponse(tag, callback, result);
    }

    public static void invokeOnResultIfPresent(ApiCallback callback, HttpResult result) {
        onResultIfPresent(callback, result);
    }

    public static void invokeReportFailure(ApiCallback callback, String tag, Throwable e) {
        reportFailure(callback, tag, e);
    }

    public static void invokeOnSuccessLogged(String tag, ApiCallback callback, HttpResult result) {
        onSuccessLogged(tag, callback, result);
    }

    public static void invokePostNotifyCallback(String tag, ApiCallback callback, HttpResult result) {
        postNotifyCallback(tag, callback, result);
    }

    public static void invokeHandleHttp2Result(ApiCallback callback, HttpResult2 result) {
        handleHttp2Result(callback, result);
    }

    public static void invokeDispatchActivityError(Activity activity, ApiCallback callback, String tag, Throwable e) {
        dispatchActivityError(activity, callback, tag, e);
    }

    public static void invokeReportIntCallbackError(CallbackInt ci, Throwable e) {
        reportIntCallbackError(ci, e);
    }

    public static void invokeDispatchCallbackError(CallBackObj obj, Throwable e) {
        dispatchCallbackError(obj, e);
    }

    public static void invokeNotifyFailWithObject(ApiCallback callback, String tag, Object extra, Throwable e) {
        notifyFailWithObject(callback, tag, extra, e);
    }

    public static void invokeOnErrorNotify(ApiCallback callback, String tag, Throwable e) {
        onErrorNotify(callback, tag, e);
    }

    public static void invokeToastLoadError(ApiCallback callback, Throwable e) {
        toastLoadError(callback, e);
    }

    public static void invokeHandleResultWithIndex(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        handleResultWithIndex(tag, callback, extra, index, result);
    }

    public static void invokeOnErrorWithIndex(ApiCallback callback, String tag, Object extra, int index, Throwable e) {
        onErrorWithIndex(callback, tag, extra, index, e);
    }


    /**
     * Public pass-through so outside code can reach the private handler. Arguments are passed on
     * unchanged.
     */
    public static void forwardHandleErrorWithRetry(final String tag, final ApiCallback callback, final Object extra, final int index, final Throwable e) {
        handleErrorWithRetry(tag, callback, extra, index, e);
    }

    /**
     * No retryWhen here, so the first failure goes straight to the error lambda.
     */
    public static Disposable submitFamilyAudit(final FamilyAuditRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyAuditApply(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardFamilyAuditSuccess(callback, result), throwable -> forwardFamilyAuditError(callback, throwable));
    }

    /**
     * The bean holds the user id and the auth code, and both are logged through bean.toString().
     * The error handler runs only once RetryWithDelay stops retrying.
     */
    public static void requestWeiChat2(final Activity activity, final long userId, final String code, final Object extra, final ApiCallback callback) {
        BannerRequest bean = new BannerRequest(userId, code);
        LogUtil.print("获取微信授权信息" + bean.toString());
        RetrofitHelper.INSTANCE.service().getwechatAuthorTwo(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardWechatAuthSuccess("获取微信授权信息", activity, callback, extra, result), throwable -> forwardWechatAuthError(activity, callback, "获取微信授权信息", extra, throwable));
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
        ResultDispatcher.dispatchWithActivity(activity, originResult, callback, tag, null, null);
    }

    /**
     * The loading indicator is dismissed before dispatch, so it closes even if the callback
     * throws.
     */
    private static void dismissLoadingAndDispatchError(final ApiCallback callback, final String errorTag, final Object extra, final Throwable e) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatch(null, callback, errorTag, e, extra);
    }

    private static void handleErrorSilently(final ApiCallback callback, final String errorTag, final Throwable e) {
        ResultDispatcher.dispatch(null, callback, errorTag, e, null);
    }

    /**
     * extra and index are carried to both handlers so the callback can tell which request
     * answered.
     */
    public static void reportGift(final SendGift bean, final Object extra, final int index, final ApiCallback callback) {
        LogUtil.log("上报礼物信息" + bean.toString());
        RetrofitHelper.INSTANCE.service().sendGift(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardGiftResult("上报礼物信息", callback, extra, index, result), throwable -> forwardGiftError(callback, "上报礼物信息", extra, index, throwable));
    }

    /**
     * With no valid user id (zero or negative) nothing is sent and the callback is never called.
     */
    public static void reportDailySign(final ApiCallback callback) {
        H5menuResult bean = new H5menuResult(UserConfig.INSTANCE.getMUserId());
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
    public static Disposable createFamily(final FamilyCreateRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyCreate(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardFamilyCreateSuccess(callback, result), throwable -> forwardFamilyCreateError(callback, throwable));
    }

    /**
     * Returns null when the user id is not positive, so callers must null-check before disposing.
     * The callback is not called in that case.
     */
    public static Disposable fetchMyVideoCovers(final ApiCallback callback) {
        Test bean = new Test(UserConfig.INSTANCE.getMUserId());
        if (bean.getA() <= 0L) {
            return null;
        }
        return RetrofitHelper.INSTANCE.service().getmyVideoCoverList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardVideoCoverListResult("获取我的视频封面", callback, result), throwable -> forwardVideoCoverListError("获取我的视频封面", callback, throwable));
    }

    /**
     * Same effect as handleErrorSilently: no toast, no log, only a dispatch with no extra.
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
     * Uses the V2 send endpoint. extra and index go to both result and error handlers.
     */
    public static void sendImMessage(final SendImMessageRequest bean, final Object extra, final int index, final ApiCallback callback) {
        LogUtil.log("发送消息--sendImMessageV2" + bean.toString());
        RetrofitHelper.INSTANCE.service().sendImMessageV2(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardImMessageResult("发送消息--sendImMessageV2", callback, extra, index, result), throwable -> forwardImMessageError("发送消息--sendImMessageV2", callback, extra, index, throwable));
    }

    /**
     * Reports through CallbackIntString, not ApiCallback.
     */
    public static Disposable uploadVideoCover2(final UploadVideoCoverRequest bean, final CallbackIntString callback) {
        return RetrofitHelper.INSTANCE.service().uploadVideoCover(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> forwardUploadCoverResult(callback, response), throwable -> forwardUploadCoverError(callback, throwable));
    }

    public static void forwardHandleTaggedError(final String tag, final ApiCallback callback, final Throwable e) {
        handleTaggedError(tag, callback, e);
    }

    public static void forwardHandleLoggedResult(final String tag, final ApiCallback callback, final HttpResult originResult) {
        handleLoggedResult(tag, callback, originResult);
    }

    public static void forwardHandleActivityFailure(final Activity activity, final ApiCallback callback, final String tag, final Object extra, final Throwable e) {
        handleActivityFailure(activity, callback, tag, extra, e);
    }

    public static void forwardHandleErrorWithAction(final Runnable action, final ApiCallback callback, final String tag, final Throwable e) {
        handleErrorWithAction(action, callback, tag, e);
    }

    public static void forwardIgnoreResult(final HttpResult originResult) {
        ignoreResult(originResult);
    }

    public static void forwardDispatchPayloadResult(final ApiCallback callback, final String tag, final Object extra, final HttpResult originResult) {
        dispatchPayloadResult(callback, tag, extra, originResult);
    }

    public static Disposable prepareFamilyCreate(final UserIdReq bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyCreatePre(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardFamilyPrecheckResult(callback, result), throwable -> forwardFamilyPrecheckError(callback, throwable));
    }

    /**
     * All response handling is left to subscribeRequest.
     */
    public static Disposable sendInteract(final InteractReq bean, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().interact(bean), callback);
    }

    /**
     * On a non-zero code the message is shown and the method returns, so the callback hears
     * nothing about the failure. Only code 0 reaches dispatchWithIndex.
     */
    private static void handleResultMessage(final String tag, final ApiCallback callback, final Object extra, final int index, final HttpResult originResult) {
        LogUtil.log(tag + "结果：" + originResult.toString());
        if (originResult.getCode() != 0) {
            ErrorToast.showError(originResult.getMsg());
            return;
        }
        ResultDispatcher.dispatchWithIndex(originResult, callback, tag, null, extra, index);
    }

    /**
     * e must be non-null. The index sent is always 0 and extra is dropped.
     */
    private static void handleErrorMessage(final String tag, final ApiCallback callback, final Throwable e) {
        LogUtil.log(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, null, 0);
    }

    private static void handleResultDetail(final String tag, final ApiCallback callback, final Object extra, final int index, final HttpResult originResult) {
        LogUtil.log(tag + "结果：" + originResult.toString());
        ResultDispatcher.dispatchWithIndex(originResult, callback, tag, null, extra, index);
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
    public static Disposable fetchCallRecords(final int page, final ApiCallback callback) {
        long userId = UserConfig.INSTANCE.getMUserId();
        HomeFollow bean = new HomeFollow(userId, page);
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getCallRecordList(bean), callback);
    }

    /**
     * Same pattern as uploadVideoCover2. Results and errors both go to the CallbackIntString.
     */
    public static Disposable useVideoCover2(final RequestUserInfo bean, final CallbackIntString callback) {
        return RetrofitHelper.INSTANCE.service().useVideoCover(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> forwardUseCoverResult(callback, response), throwable -> forwardUseCoverError(callback, throwable));
    }

    public static void forwardHandleErrorDetail(final String tag, final ApiCallback callback, final Object extra, final int index, final Throwable e) {
        handleErrorDetail(tag, callback, extra, index, e);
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

    public static Disposable deleteFamily(final FamilyDelRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyDel(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardFamilyDelResult(callback, result), throwable -> forwardFamilyDelError(callback, throwable));
    }

    /**
     * The same tag string is passed to both the result and the error path.
     */
    public static Disposable fetchIntimacyMedal(final WishListRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().intimacyMedal(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardHandleResultIfNotNull(callback, "纪念墙数据", result), throwable -> forwardMedalWallError(callback, "纪念墙数据", throwable));
    }

    /**
     * Keeps extra and index on the error path, unlike handleErrorMessage.
     */
    private static void handleErrorWithLog(final String tag, final ApiCallback callback, final Object extra, final int index, final Throwable e) {
        LogUtil.log(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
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
    private static void handleErrorDetail(final String tag, final ApiCallback callback, final Object extra, final int index, final Throwable e) {
        LogUtil.log(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    /**
     * Passes extra through as the last dispatch argument, with no error.
     */
    private static void handleResultWithPayload(final ApiCallback callback, final String tag, final Object extra, final HttpResult originResult) {
        ResultDispatcher.dispatch(originResult, callback, tag, null, extra);
    }

    /**
     * Same body as handleResultWithPayload.
     */
    private static void handleResultWithPayloadRetry(final ApiCallback callback, final String tag, final Object extra, final HttpResult originResult) {
        ResultDispatcher.dispatch(originResult, callback, tag, null, extra);
    }

    /**
     * The request pairs the current user's id with targetUserId. Failures reach the handler only
     * after RetryWithDelay gives up.
     */
    public static void requestIntimacy3(final long targetUserId, final Object extra, final int index, final ApiCallback callback) {
        RequestUserInfo bean = new RequestUserInfo(UserConfig.INSTANCE.getMUserId(), targetUserId);
        LogUtil.log("获取亲密度_" + bean.toString());
        RetrofitHelper.INSTANCE.service().requestIntimacy(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> forwardIntimacyResult("获取亲密度", callback, extra, index, result), throwable -> forwardIntimacyError("获取亲密度", callback, extra, index, throwable));
    }

    public static Disposable fetchUserMedals(final MediaListRequest bean, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().userMediaList(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    public static void forwardDispatchResultWithData(final ApiCallback callback, final String tag, final Object extra, final HttpResult originResult) {
        dispatchResultWithData(callback, tag, extra, originResult);
    }

    public static void forwardHandleRequestError(final String tag, final ApiCallback callback, final Throwable e) {
        handleRequestError(tag, callback, e);
    }

    public static void forwardHandleActivitySuccess(final Activity activity, final ApiCallback callback, final String tag, final HttpResult originResult) {
        handleActivitySuccess(activity, callback, tag, originResult);
    }

    /**
     * bean and hideToast are handed to the result handler, which needs them after the response arrives.
     * The error path does not receive them.
     */
    public static Disposable exitFamily(final FamilyExitRequest bean, final boolean hideToast, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyExit(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardFamilyExitResult(callback, bean, hideToast, result), throwable -> forwardFamilyExitError(callback, throwable));
    }

    /**
     * Errors go to forwardIgnoreError, so the CallbackInt is only ever called on a response.
     */
    public static Disposable inviteIntimacyMedal(final MedalInviteRequest bean, final CallbackInt callback) {
        return RetrofitHelper.INSTANCE.service().intimacyMedalInvite(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
    public static Disposable fetchDailyMatchList(final Object extra, final ApiCallback callback) {
        Test bean = new Test(AppHelper.getCachedUserId());
        LogUtil.log("获取每日缘分" + bean.toString());
        return RetrofitHelper.INSTANCE.service().getchatuplist(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardDailyMatchResult(callback, "获取每日缘分", extra, result), throwable -> forwardDailyMatchError(callback, "获取每日缘分", extra, throwable));
    }

    public static Disposable fetchPropLog(final int page, final ApiCallback callback) {
        // Page size is fixed at 20. Only the page number comes from the caller.
        PageRequest2 bean = new PageRequest2(UserConfig.INSTANCE.getMUserId(), page, 20);
        return RetrofitHelper.INSTANCE.service().userPropLog(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
    public static Disposable forbidFamilyMember(final FamilyBlackReq bean, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().familyForbid(bean), callback);
    }

    /**
     * A user id that is not positive returns null with no call and no callback.
     */
    public static Disposable checkIntroduce(final ApiCallback callback) {
        UserId bean = new UserId(UserConfig.INSTANCE.getMUserId());
        if (bean.getA() <= 0L) {
            return null;
        }
        LogUtil.log("个人介绍状态预检" + bean);
        return RetrofitHelper.INSTANCE.service().introduceCheck(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> forwardIntroduceCheckResult("个人介绍状态预检", callback, result), throwable -> forwardIntroduceCheckError("个人介绍状态预检", callback, throwable));
    }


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

    public static void relayHandleResultMessage(String tag, ApiCallback apiCallback, Object extra, int index, HttpResult httpResult) {
        handleResultMessage(tag, apiCallback, extra, index, httpResult);
    }

    public static void relayNotifyErrorIfPresent(ApiCallback apiCallback, Throwable th) {
        notifyErrorIfPresent(apiCallback, th);
    }

    public static void relayLogAndDispatchError(String tag, ApiCallback apiCallback, Throwable th) {
        logAndDispatchError(tag, apiCallback, th);
    }

    public static void relayHandleErrorWithIndex2(String tag, ApiCallback apiCallback, Object extra, int index, Throwable th) {
        handleErrorWithIndex2(tag, apiCallback, extra, index, th);
    }

    public static void relayHandleTimeoutError2(Runnable runnable, ApiCallback apiCallback, String tag, Throwable th) {
        handleTimeoutError2(runnable, apiCallback, tag, th);
    }

    public static void relayHandleHttp2Result(CallbackInt callbackInt, HttpResult2 httpResult2) {
        handleHttp2Result(callbackInt, httpResult2);
    }



    /**
     * 请求下家族成员列表
     */
    public static Disposable loadFamilyMembers(FamilyMemberRequest familyMemberRequest, int type, boolean isFamilyNick, final ApiCallback callback) {
        // isFamilyNick wins over type: when it is true the gift-member endpoint is used whatever type
        // holds. Otherwise type == 1 selects the visitor list and every other value, including 0 and
        // negatives, selects the member list. There is no retry, so one failure goes straight to
        // the error lambda. The returned handle lets the caller dispose the request.
        return (isFamilyNick ?
                RetrofitHelper.INSTANCE.service().getSendGiftFamilyMember(familyMemberRequest) :
                type == 1 ? RetrofitHelper.INSTANCE.service().familyMemberVisitorList(familyMemberRequest) :
                        RetrofitHelper.INSTANCE.service().familyMemberList(familyMemberRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResult -> relayFamilyMemberResult(callback, httpResult), throwable -> relayFamilyMemberError(callback, throwable));
    }


    /**
     * th must be non-null because getMessage() is called on it. A null message is logged as the
     * text "null".
     */
    private static void handleRequestError(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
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

    private static void handleRequestSuccess(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.print(tag + "--成功结果= " + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void logFailureMessage(String tag, Throwable th) {
        LogUtil.print(tag + "结果：" + th.getMessage());
    }

    private static void dispatchResult(ApiCallback callback, String tag, Object data, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, data);
    }

    /**
     * getData() may be null, and it is then logged as "null". The dispatch still carries the full
     * result together with extra.
     */
    private static void logSuccessAndDispatch(String tag, ApiCallback apiCallback, Object extra, HttpResult httpResult) {
        LogUtil.log(tag + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, extra);
    }

    /**
     * 获取用户亲密等级
     */
    public static void requestIntimacyInfo(List<String> list, Object extra, int index, final ApiCallback callback) {
        // The current user id is read from UserConfig at call time, and the list is sent
        // unchanged.
        IntimacyInfoRequest intimacyInfoRequest = new IntimacyInfoRequest(UserConfig.INSTANCE.getMUserId(), list);
        LogUtil.print("获取用户亲密等级_" + intimacyInfoRequest.toString());
        RetrofitHelper.INSTANCE.service().requestIntimacyInfoListV2(intimacyInfoRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(httpResult -> relayIntimacyInfoResult("获取用户亲密等级", callback, extra, index, httpResult), throwable -> relayIntimacyInfoError("获取用户亲密等级", callback, extra, index, throwable));

    }


    public static Disposable writePaper2(WritePaperReq writePaperReq, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().writePaper(writePaperReq), callback);
    }

    public static void relayLogRequestError(String tag, ApiCallback apiCallback, Throwable th) {
        logRequestError(tag, apiCallback, th);
    }

    public static void relayShowErrorToastOnly(ApiCallback apiCallback, Throwable th) {
        showErrorToastOnly(apiCallback, th);
    }

    public static void relayOnStartAppResult(String tag, ApiCallback apiCallback, HttpResult2 httpResult2) {
        onStartAppResult(tag, apiCallback, httpResult2);
    }

    public static void relayOnFailureLogged(String tag, ApiCallback apiCallback, Throwable th) {
        onFailureLogged(tag, apiCallback, th);
    }

    public static void relayDeliverErrorWithData(ApiCallback apiCallback, String tag, Object extra, Throwable th) {
        deliverErrorWithData(apiCallback, tag, extra, th);
    }

    public static void relayNotifyFailWithObject(String tag, ApiCallback apiCallback, Object extra, Throwable th) {
        notifyFailWithObject(tag, apiCallback, extra, th);
    }

    /**
     * No retry: a single failure is delivered at once. The returned handle allows disposal.
     */
    public static Disposable checkFamilySign(UserIdReq userIdReq, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familySign(userIdReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResult2 -> relayFamilySignResult(callback, httpResult2), throwable -> relayFamilySignError(callback, throwable));
    }

    /**
     * startTime must be a System.currentTimeMillis() reading taken before the request. A start of 1000 and
     * a log at 1350 prints a difference of 350 ms. httpResult must be non-null because toString()
     * is called on it.
     */
    private static void logResponseTime(String tag, long startTime, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.print(tag + "返回结果：" + httpResult.toString() + "调用接口时间差= "
                + (System.currentTimeMillis() - startTime));
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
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

    private static void logRequestError(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void dispatchSuccess(ApiCallback callback, String tag, Object data, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, data);
    }

    private static void dispatchError(ApiCallback callback, String tag, Object data, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, tag, throwable, data);
    }

    private static void logAndDispatchErrorWithData(String tag, ApiCallback apiCallback, Object extra, Throwable th) {
        LogUtil.log(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, extra);
    }

    /**
     * 在线用户列表
     */
    public static Disposable requestOnlineUsers(RequestOnlineUserBean requestOnlineUserBean, int i, final ApiCallback callback) {
        // When getA() is zero or negative nothing is sent and the callback is never invoked. Null
        // is returned instead of a handle, so callers must null-check before disposing.
        if (requestOnlineUserBean.getA() <= 0) {
            return null;
        }
        // The index goes into the log tag so that separate list requests can be told apart. For
        // example, i = 2 gives the tag "获取在线用户2_".
        String tag = "获取在线用户" + i + "_";
        LogUtil.print(tag + ":" + requestOnlineUserBean.toString());
        return RetrofitHelper.INSTANCE.service().onlineUserList(requestOnlineUserBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResult -> relayOnlineUserResult(tag, callback, httpResult), throwable -> relayOnlineUserError(callback, tag, throwable));


    }

    public static void relayHandleErrorToast3(ApiCallback apiCallback, Throwable th) {
        handleErrorToast3(apiCallback, th);
    }

    public static void relayShowErrorToast2(ApiCallback apiCallback, Throwable th) {
        showErrorToast2(apiCallback, th);
    }

    public static void relayHandleErrorOnly(ApiCallback apiCallback, String tag, Throwable th) {
        handleErrorOnly(apiCallback, tag, th);
    }

    public static void relayLogResponse(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        logResponse(tag, apiCallback, httpResult);
    }

    public static void relayFailListError(String tag, ListCallback errorReporter, Throwable th) {
        failListError(tag, errorReporter, th);
    }

    public static void relayShowErrorToast(Throwable th) {
        showErrorToast(th);
    }


    /**
     * 首充大礼包状态
     */
    public static void checkFirstPayGift(final ApiCallback callback) {
        UserId userId = new UserId(UserConfig.INSTANCE.getMUserId());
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

    private static void logSuccessData(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.log(tag + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void deliverErrorWithData2(ApiCallback apiCallback, String tag, Object extra, Throwable th) {
        ResultDispatcher.dispatch(null, apiCallback, tag, th, extra);
    }

    /**
     * The activity is passed along so the dispatcher can act on it. The error slot and the payload
     * are both null.
     */
    private static void dispatchActivityResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.logTagged(tag, "--接口结果--" + httpResult);
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, null);
    }

    private static void deliverSuccessWithData(ApiCallback callback, String tag, Object data, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, data);
    }

    /**
     * 请求自己的个人信息
     */
    public static Disposable requestOwnUserInfo(final Object extra, final int index, final ApiCallback callback) {
        // The stored user id fills both id fields, and the middle field is fixed at 0.
        UserInfoRequest userInfoRequest = new UserInfoRequest(UserConfig.INSTANCE.getMUserId(), 0L, UserConfig.INSTANCE.getMUserId());
        // Same guard as the online-user list. When getA() is not positive the method returns null
        // and the callback is never called.
        if (userInfoRequest.getA() <= 0) {
            return null;
        }
        LogUtil.print("获取我的个人信息_" + userInfoRequest.toString());
        return RetrofitHelper.INSTANCE.service().getUserInfo(userInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResult -> relayOwnUserInfoResult("获取我的个人信息", callback, extra, index, httpResult),
                        throwable -> relayOwnUserInfoError("获取我的个人信息", callback, extra, index, throwable));
    }

    public static void relayIgnoreError2(Throwable th) {
        ignoreError2(th);
    }

    public static void relayDeliverError2(ApiCallback apiCallback, String tag, Throwable th) {
        deliverError2(apiCallback, tag, th);
    }

    public static void relayDispatchErrorWithActivity(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        dispatchErrorWithActivity(activity, apiCallback, tag, th);
    }

    public static void relayLogAndDispatchErrorPlain(String tag, ApiCallback apiCallback, Throwable th) {
        logAndDispatchErrorPlain(tag, apiCallback, th);
    }

    public static void relayHandleSuccessHideDialog(Activity activity, ApiCallback apiCallback, String tag, HttpResult httpResult) {
        handleSuccessHideDialog(activity, apiCallback, tag, httpResult);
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

    private static void logSuccessDataOnly(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.print(tag + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    /**
     * The toast is shown before the callback runs, which is the reverse of the throwable-based
     * toast helpers. A null result is skipped.
     */
    private static void showResultToast(ApiCallback callback, HttpResult2 result) {
        if (result != null) {
            AppUtil.showToast(result.getMsg());
            ResultDispatcher.dispatch(result, callback, "", null);
        }
    }

    private static void logErrorOnly(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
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
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, null);
    }

    private static void deliverErrorWithContext(ApiCallback callback, String tag, Object data, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, tag, throwable, data);
    }

    /**
     * 保存订单
     */
    public static void saveOrder(long adapterPos, int pos, int goodsId, long num, final Object extra, final ApiCallback callback) {
        // The resume hook is registered before the order request is built and sent.
        ActivityCache.resumeBack(activity -> releaseActivity(activity));
        OrderRequest orderRequest = new OrderRequest(adapterPos, pos, goodsId, num);
        LogUtil.print("获取订单信息--请求参数= " + orderRequest.toString());
        RetrofitHelper.INSTANCE.service().saveOrders(orderRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).
                subscribe(httpResult -> relaySaveOrderResult("获取订单信息", callback, extra, httpResult), throwable -> relaySaveOrderError(callback, "获取订单信息", extra, throwable));
    }

    public static void relayHandleErrorWithData2(ApiCallback apiCallback, String tag, Object extra, Throwable th) {
        handleErrorWithData2(apiCallback, tag, extra, th);
    }

    public static void relayDispatchIfPresent(ApiCallback apiCallback, HttpResult httpResult) {
        dispatchIfPresent(apiCallback, httpResult);
    }

    public static void relayFailWithMessage(ApiCallback apiCallback, String tag, Throwable th) {
        failWithMessage(apiCallback, tag, th);
    }

    public static void relayIgnoreError3(Throwable th) {
        ignoreError3(th);
    }

    public static void relayHandleRequestSuccess(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        handleRequestSuccess(tag, apiCallback, httpResult);
    }

    public static void relayDismissLoadingAndDispatchError(ApiCallback apiCallback, String tag, Object extra, Throwable th) {
        dismissLoadingAndDispatchError(apiCallback, tag, extra, th);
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

    private static void logErrorMessage3(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    /**
     * This error goes through the HttpResult2 form of ResultDispatcher.dispatch. A null throwable
     * produces no callback.
     */
    private static void notifyError(ApiCallback callback, Throwable throwable) {
        if (throwable != null) {
            ResultDispatcher.dispatch(null, callback, "", throwable);
        }
    }

    private static void logSuccessResult5(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.print(tag + "--成功结果= " + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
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
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, data, index);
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
        long userId = UserConfig.INSTANCE.getMUserId();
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

    public static void relayHandleResultWithPayload(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        handleResultWithPayload(apiCallback, tag, extra, httpResult);
    }

    public static void relayDispatchErrorActivityTag(Activity activity, ApiCallback apiCallback, String tag, Object extra, Throwable th) {
        dispatchErrorActivityTag(activity, apiCallback, tag, extra, th);
    }

    public static void relayLogFailureResult(String tag, ApiCallback apiCallback, Throwable th) {
        logFailureResult(tag, apiCallback, th);
    }

    public static void relayHandleErrorDeliver(String tag, ApiCallback apiCallback, Throwable th) {
        handleErrorDeliver(tag, apiCallback, th);
    }

    public static void relayShowNullableErrorToast(ApiCallback apiCallback, Throwable th) {
        showNullableErrorToast(apiCallback, th);
    }

    /**
     * 所有语音请求
     */
    public static Disposable requestAllVoice(VoiceReq voiceReq, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getAllVoice(voiceReq), callback);
    }

    /**
     * 用户背包信息
     */
    public static void requestUserPackage(final Object extra, final ApiCallback callback) {
        long userId = UserConfig.INSTANCE.getMUserId();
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
                subscribe(httpResult -> relayHandleResultWithPayload(callback, "获取用户背包信息", extra, httpResult),
                        throwable -> relayUserPackageError(callback, "获取用户背包信息", extra, throwable));
    }


    private static void logSuccessDataWithTag(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.log(tag + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    /**
     * With a null result nothing happens: no callback, no call on the request, no toast. Otherwise
     * the callback runs first, the request is passed on only for code 0, and hideToast == true suppresses
     * only the toast.
     */
    private static void handleFamilyExit(ApiCallback callback, FamilyExitRequest familyExitRequest, boolean hideToast, HttpResult2 result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null);
            if (result.getCode() == 0) {
                EventBus.getDefault().post(familyExitRequest);
            }
            if (!hideToast) {
                AppUtil.showToast(result.getMsg());
            }
        }
    }

    private static void logErrorWithTag(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.log(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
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
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, data, index);
    }
    private static boolean isIsCommentPending = false;

    public static void onTaggedError(ApiCallback apiCallback, String tag, Throwable th) {
        handleTaggedError(apiCallback, tag, th);
    }

    public static void onModelResult(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        handleModelResult(apiCallback, tag, extra, httpResult);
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
        String tag = "获取横幅展示信息";
        LogUtil.debug(tag + bannerRequest.toString());
        // retryWhen sits after the scheduler switch, so each retry resubscribes the whole chain.
        // Errors reach the error lambda only once RetryWithDelay stops resubscribing.
        RetrofitHelper.INSTANCE.service().getBannerList(bannerRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onUserBannerResult(tag, apiCallback, r), throwable -> onUserBannerError(apiCallback, tag, throwable));
    }

    private static void reportError(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void reportThrowable(ApiCallback apiCallback, Throwable th) {
        if (th != null) {
            ResultDispatcher.dispatch(null, apiCallback, "", th);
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
     * The extra object passes through unchanged to the dispatcher alongside the result.
     */
    private static void handleResultWithData(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, extra);
    }

    private static void handleSuccessLog(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "--成功结果= " + httpResult.getData());
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    public static void requestQuestion2(ImQuestionRequest imQuestionRequest, Object extra, int index, ApiCallback apiCallback) {
        String tag = "问答信息";
        LogUtil.debug(tag + imQuestionRequest.toString());
        RetrofitHelper.INSTANCE.service().requestQuestion(imQuestionRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onQuestionResult(tag, apiCallback, extra, index, r), throwable -> onQuestionError(tag, apiCallback, extra, index, throwable));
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
        BannerRequest bannerRequest = new BannerRequest(AppHelper.getCachedUserId(), "com.talvevio.ydd");
        if (bannerRequest.getA() <= 0L) {
            return;
        }
        String tag = "获取banner列表";
        LogUtil.debug(tag + bannerRequest.toString());
        RetrofitHelper.INSTANCE.service().getBannerList(bannerRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onBannerListResult(tag, apiCallback, r), throwable -> onBannerListError(apiCallback, tag, throwable));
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
            ResultDispatcher.dispatch(httpResult2, apiCallback, "", null);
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

    private static void handleErrorWithData(ApiCallback apiCallback, String tag, Object extra, Throwable th) {
        ResultDispatcher.dispatch(null, apiCallback, tag, th, extra);
    }

    private static void logErrorMessage(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    public static void sendBatchAccostMessages(Object extra, SendChatUpUser2 sendChatUpUser2, final ApiCallback apiCallback) {
        String tag = "男号缘分搭讪-发送消息（批量）";
        LogUtil.info(tag + sendChatUpUser2.toString());
        // Each retry issues the batch send again, so a request that reached the server before
        // failing can be sent more than once.
        RetrofitHelper.INSTANCE.service().quickAccostToUserByMan(sendChatUpUser2)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onBatchAccostResult(apiCallback, tag, extra, r), throwable -> onBatchAccostError(apiCallback, tag, extra, throwable));
    }

    public static void onIndexedError(ApiCallback apiCallback, String tag, int index, Throwable th) {
        handleIndexedError(apiCallback, tag, index, th);
    }

    public static void onReportError(String tag, ApiCallback apiCallback, Throwable th) {
        reportError(tag, apiCallback, th);
    }

    public static void onBatchAccostResult(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        handleBatchAccostResult(apiCallback, tag, extra, httpResult);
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
        CallFeeRequest callFeeRequest = new CallFeeRequest(AppHelper.getCachedUserId(), AppConstants.RoomID);
        String tag = "获取房间信息：";
        LogUtil.debug(tag + callFeeRequest.toString());
        RetrofitHelper.INSTANCE.service().getCallFee(callFeeRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onCallFeeResult(tag, apiCallback, r), throwable -> onCallFeeError(apiCallback, tag, throwable));
    }

    private static void handleActivityError(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        LoadingManager.getInstance().hide();
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, th, null);
        LogUtil.logTagged(tag, "异常结果：" + th.getMessage());
    }

    private static void reportFailureIfAny(ApiCallback apiCallback, Throwable th) {
        if (th != null) {
            ResultDispatcher.dispatch(null, apiCallback, "", th);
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

    private static void handleResultData(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, extra);
    }

    private static void dispatchRefreshHello(CallbackIntString callback, RefreshHello refreshHello) {
        // A null response calls nothing, so the callback may never fire.
        if (refreshHello != null) {
            callback.onCallback(refreshHello.getCode(), refreshHello.getMsg());
        }
    }

    public static void fetchDailyAccostList(final int i, Object extra, final ApiCallback apiCallback) {
        // The tag embeds i, so logs and dispatched tags differ per value, for example "...--1"
        // versus "...--0".
        String tag = "男号获取每日缘分列表--是不是弹框--" + i;
        QuickAccostRequest quickAccostRequest = new QuickAccostRequest(AppHelper.getCachedUserId(), i);
        LogUtil.info(tag + quickAccostRequest.toString());
        RetrofitHelper.INSTANCE.service().getQuickAccostUserManV2(quickAccostRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onDailyAccostResult(apiCallback, tag, extra, r), throwable -> onDailyAccostError(apiCallback, tag, extra, throwable));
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
    public static Disposable fetchFamilyDynamic(DynamicFamilyRequest request, final ApiCallback apiCallback) {
        if (request.getFamilyId() > 0L && request.getUserId() > 0L) {
            String tag = "家族动态：";
            LogUtil.info(tag + "参数请求：" + request.toString());
            // Unlike the ioToMain requests, no retryWhen is applied, so the first failure goes
            // straight to the error handler.
            return RetrofitHelper.INSTANCE.service().familyGroupStoryList(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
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

    private static void handleErrorData(ApiCallback apiCallback, String tag, Object extra, Throwable th) {
        ResultDispatcher.dispatch(null, apiCallback, tag, th, extra);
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
    public static void fetchRechargeInfo(long id, Object extra, int i, final ApiCallback apiCallback) {
        RechargeData rechargeData = new RechargeData(id, i);
        String tag = "获取充值信息";
        RetrofitHelper.INSTANCE.service().getRechargeInfo(rechargeData)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onRechargeInfoResult(apiCallback, tag, extra, r), throwable -> onRechargeInfoError(apiCallback, tag, extra, throwable));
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

    public static Disposable fetchDynamicPlaza(DynamicMineRequest baseRequest, final ApiCallback apiCallback) {
        // A request with getA() zero or negative returns null and never invokes apiCallback.
        if (baseRequest.getA() <= 0L) {
            return null;
        }
        String tag = "动态广场：";
        LogUtil.info(tag + "参数请求：" + baseRequest.toString());
        // No retry is applied here either. The returned value is null only when the guard above
        // returns.
        return RetrofitHelper.INSTANCE.service().getdynamicPlaza(baseRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    private static void handleFormResult(String tag, ApiCallback apiCallback, Object extra, int code, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult.toString());
        ResultDispatcher.dispatchWithIndex(httpResult, apiCallback, tag, null, extra, code);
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

    public static void onActivityModelResult(String tag, Activity activity, ApiCallback apiCallback, Object extra, HttpResult httpResult) {
        handleActivityModelResult(tag, activity, apiCallback, extra, httpResult);
    }

    public static void onExtraResult(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        handleExtraResult(apiCallback, tag, extra, httpResult);
    }

    public static void onViewResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        handleViewResult(tag, activity, apiCallback, httpResult);
    }

    public static void onResultWithData(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        handleResultWithData(apiCallback, tag, extra, httpResult);
    }

    public static void addToBlacklist(Activity activity, long userId, long targetId, Object extra, final ApiCallback apiCallback) {
        // userId and targetId are passed in that order to AddBlack.
        AddBlack addBlack = new AddBlack(userId, targetId);
        String tag = "加入黑名单";
        RetrofitHelper.INSTANCE.service().addBlackList(addBlack)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onAddBlackResult(activity, apiCallback, tag, extra, r), throwable -> onAddBlackError(activity, apiCallback, tag, extra, throwable));
    }

    public static void fetchEditUserDetail(EditUserDetailRequest request, Object extra, final ApiCallback apiCallback) {
        // The timestamp is taken before subscribing, so the result handler gets the moment the
        // request was issued, before any retry delay.
        long currentTimeMillis = System.currentTimeMillis();
        String tag = "获取用户编辑信息";
        RetrofitHelper.INSTANCE.service().getEditDetailInfo(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(r -> onEditDetailResult(currentTimeMillis, apiCallback, tag, extra, r), throwable -> onEditDetailError(apiCallback, tag, extra, throwable));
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

    // the result is intentionally ignored
    private static void ignoreResult(HttpResult2 httpResult2) {
    }

    private static void handleFormError(String tag, ApiCallback apiCallback, Object extra, int code, Throwable th) {
        LogUtil.info(tag + "结果：" + th.getMessage());
        ResultDispatcher.dispatchWithIndex(null, apiCallback, tag, null, extra, code);
    }

    private static void dispatchErrorString(CallbackIntString callback, Throwable th) {
        if (th != null) {
            callback.onCallback(-1, th.getMessage());
        }
    }


    /**
     * RetryWithDelay decides whether a failure is resubscribed. The error handler sees only a
     * failure that outlasts those retries. No handle is returned, so the caller cannot cancel this
     * request.
     */
    public static void getServerTime(Object extra, int index, ApiCallback callback) {
        String mg = "获取服务器时间";
        LogUtil.info(mg + "_");
        Test request = new Test(UserConfig.INSTANCE.getMUserId());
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

    public static Disposable addFamilyBlack(FamilyBlackReq req, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().addFamilyBlack(req), callback);
    }

    /**
     * Unlike the retrying requests, this has no retryWhen, so the first failure goes straight to
     * the error handler. The returned handle lets the caller dispose it.
     */
    public static Disposable getFamilyInviteList(FamilyInviteRequest data, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyGroupInviteList(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onFamilyInviteListResult(callback, o), o -> onFamilyInviteListError(callback, o));
    }

    /**
     * A null error is dropped entirely. The callback is not notified and no toast appears. A
     * non-null error is dispatched first, then its message is toasted.
     */
    private static void dispatchErrorAndToast(ApiCallback callback, Throwable e) {
        if (e != null) {
            ResultDispatcher.dispatch(null, callback, "", e, null);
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
     * Same as the untagged form, but the tag travels with the result. A null result is still
     * dropped silently.
     */
    private static void dispatchNonNullTaggedResult(ApiCallback callback, String tag, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, tag, null, null);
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
     * and pageSize are passed through unchecked. The type picks the list (0 intimacy, 1 friends, 2 I like, 3 like me, 4 blacklist).
     */
    public static Disposable getRelationList(int type, int page, int pageSize, ApiCallback callback) {
        String tag = "获取好友信息";
        LogUtil.info(tag + "_");
        RelationRequest request = new RelationRequest(UserConfig.INSTANCE.getMUserId(), page, pageSize, type);
        return RetrofitHelper.INSTANCE.service().getRelationList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, null, index);
    }

    /**
     * Only a non-null result reaches the handler, and it is dispatched with an empty tag.
     */
    private static void dispatchResultOnly(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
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
        LogUtil.info("上报礼物状态：成功");
        LogUtil.info(tag + result.toString());
        if (result.getCode() != 0) {
            ErrorToast.showError(result.getMsg());
        } else if (result.getData() != null && !TextUtils.isEmpty(((Gold) result.getData()).getK())) {
            LogUtil.debug(tag + "取消在线对他隐身弹框");
            new VipDialogHelper().showCancelHideDialog(ActivityCache.getCurrentActivity(),
                    ((Gold) result.getData()).getK());
        }
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void dispatchTaggedErrorAndToast(ApiCallback callback, String tag, Throwable e) {
        if (e != null) {
            ResultDispatcher.dispatch(null, callback, tag, e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    public static void getPersonaHome(long userId, Object extra, ApiCallback callback) {
        String tag = "获取用户信息";
        // Both ids are logged so the viewed user can be told apart from the viewer in the logs.
        long myId = UserConfig.INSTANCE.getMUserId();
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

    public static void callHandleListSuccess(String tag, ListCallback reporter, HttpResult result) {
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
        SetFriendRemark remark = new SetFriendRemark(UserConfig.INSTANCE.getMUserId(), friendId, remarkName);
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

    public static Disposable getGift(long id, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().getGift(new GetGiftRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onGetGiftResult(callback, o), o -> onGetGiftError(callback, o));
    }

    /**
     * The indexed form lets a caller with several parallel requests tell which one failed.
     */
    private static void dispatchFailWithIndex(ApiCallback callback, String tag, int index, Throwable e) {
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, null, index);
    }

    private static void handleFailure(ApiCallback callback, Throwable e) {
        if (e != null) {
            ResultDispatcher.dispatch(null, callback, "", e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    /**
     * The result must be non-null. The callback is notified before the payload is read. This
     * handler only ever sets the report-log flag to true; it never clears it.
     */
    private static void onStartAppResult(String tag, ApiCallback callback, HttpResult2 result) {
        LogUtil.debug(tag + result.getCode() + " " + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null);
        UserStartApp data = (UserStartApp) result.getData();
        if (data != null && data.getA()) {
            CacheData.INSTANCE.setReportLogData(true);
        }
    }

    private static void dispatchIndexedError(ApiCallback callback, String tag, Object extra, int index,
            Throwable e) {
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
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
                new VipDialogHelper().showCancelHideDialog(ActivityCache.getCurrentActivity(),
                        ((HelloData) result.getData()).getA());
            }
        }
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    /**
     * The whole result is logged before dispatch. A null result is also dispatched, after logging
     * "null".
     */
    private static void logSuccessAndDispatch(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "--成功结果= " + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * The list is passed to the request as given. extra and index come back unchanged in the
     * handlers, so a caller can match a response to its call.
     */
    public static void requestUserRemarkNames(List userIds, Object extra, int index, ApiCallback callback) {
        String tag = "获取用户备注昵称";
        IntimacyInfoRequest request = new IntimacyInfoRequest(UserConfig.INSTANCE.getMUserId(), userIds);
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

    public static Disposable getHomeBanner2(HomeMenuReq map, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getHomeBanner(map), callback);
    }

    private static void dispatchPresentResult(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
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
                    ErrorToast.showError(result.getMsg());
                }
            } else {
                LogUtil.verbose(tag + "成功:error");
                SettingUtil.INSTANCE.dealError(result.getCode(), ActivityUtils.getTopActivity(), result.getMsg());
            }
        } else if (result != null && result.getData() != null) {
            LiveAct data = (LiveAct) result.getData();
            if (data.getK() > 0) {
                TextUtils.isEmpty(data.getL());
            }
            // A non-empty getV() opens the cancel-hide dialog over the current activity before the
            // callback is dispatched.
            if (!TextUtils.isEmpty(data.getV())) {
                new VipDialogHelper().showCancelHideDialog(ActivityCache.getCurrentActivity(), data.getV());
            }
        }
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void dispatchIndexedFailure(ApiCallback callback, String tag, Object extra, int index,
            Throwable e) {
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    public static Disposable robQuickMatchOrder(LongLongRequest request, ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().robQuickMatchOrder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
        AppInitRequest map = new AppInitRequest(UserConfig.INSTANCE.getMUserId(), "ui7_ydd_huawei", "3.9.3");
        LogUtil.info(mg + map.toString());
        RetrofitHelper.INSTANCE.service().appInit(map)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(o -> onAppInitResult(mg, callback, o), o -> onAppInitError(mg, callback, o));
    }

    /**
     * A non-positive userId returns a null handle without calling the callback, so callers must
     * null-check before disposing.
     */
    public static Disposable getHtmlUrl(Activity activity, long userId, ApiCallback callback) {
        if (userId <= 0L) {
            return null;
        }
        String tag = "获取H5链接";
        UserId id = new UserId(userId);
        LogUtil.debugTag(tag, "--请求参数--" + id);
        return RetrofitHelper.INSTANCE.service().getHtmlUrl(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onHtmlUrlResult(tag, activity, callback, o),
                        o -> onHtmlUrlError(activity, callback, tag, o));
    }

    private static void dispatchTaggedError(ApiCallback callback, String tag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void showNullableErrorToast(ApiCallback callback, Throwable e) {
        if (e != null) {
            ResultDispatcher.dispatch(null, callback, "", e, null);
            AppUtil.showToast(e.getMessage());
        }
    }

    /**
     * Loading is hidden before anything else, on every path. A null result or null callback stops
     * after that. Code 0 with null data calls neither onSuccess nor onFail, so the caller hears
     * nothing. Any non-zero code goes to onFail with the server's message and code.
     */
    private static void hideLoadingAndDeliver(String tag, ApiCallback callback, HttpResult result) {
        LoadingManager.getInstance().hide();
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
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    /**
     * The result must be non-null for logging. extra is forwarded so the callback can tell which
     * call this was.
     */
    private static void onHuaweiAuthFailed(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info("h华为授权失败:" + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }


    /**
     * Public entry to a private helper, with the same arguments in the same order.
     */
    public static void invokeHandleRequestResult(String tag, Runnable runnable, ApiCallback callback, HttpResult result) {
        handleRequestResult(tag, runnable, callback, result);
    }

    public static void invokeLogSuccessDataOnly(String tag, ApiCallback callback, HttpResult result) {
        logSuccessDataOnly(tag, callback, result);
    }

    public static void invokeHandleIndexedError(String tag, ApiCallback callback, Object extra, int index, Throwable th) {
        handleIndexedError(tag, callback, extra, index, th);
    }

    /**
     * The server call is built here, and subscribing plus callback handling is left to
     * subscribeRequest.
     */
    public static Disposable dataVoiceLike(LikeReq likeReq, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().dataVoiceLike(likeReq), callback);
    }

    /**
     * Adds or overwrites the "userId" key in the caller's map, so the map must be non-null and
     * mutable, and any userId the caller put there is replaced.
     */
    public static Disposable getSecretPaper(HashMap map, ApiCallback callback) {
        map.put("userId", UserConfig.INSTANCE.getMUserId());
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
    private static void dismissLoadingOnError(Activity activity, ApiCallback callback, String tag, Throwable th) {
        LoadingManager.getInstance().dismiss();
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, th, null);
    }

    /**
     * Logs th.getMessage() before dispatching, so th must be non-null here.
     */
    private static void logAndDispatchError(String tag, ApiCallback callback, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void logAndDispatchActivityResult(String tag, Activity activity, ApiCallback callback, HttpResult result) {
        LogUtil.debugTag(tag, "--接口结果--" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, null);
    }

    /**
     * Same as logAndDispatchError, but extra is forwarded to the dispatcher with the error.
     */
    private static void logAndDispatchErrorWithExtra(String tag, ApiCallback callback, Object extra, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, extra);
    }

    /**
     * The request is built first and then checked. When its getA() is zero or negative, nothing is
     * sent and null is returned, so callers must handle a null return.
     */
    public static Disposable modifySelfIntroduction(String str, String str2, boolean z, ApiCallback callback) {
        ModifySelfIntroductionReq modifySelfIntroductionReq = new ModifySelfIntroductionReq(UserConfig.INSTANCE.getMUserId(), str, str2, z);
        if (modifySelfIntroductionReq.getA() <= 0) {
            return null;
        }
        LogUtil.info("修改个人介绍" + modifySelfIntroductionReq);
        // Unlike the void requests, this one has no retryWhen, so the first error goes straight to
        // the error handler. The subscription result is returned to the caller.
        return RetrofitHelper.INSTANCE.service().modifySelfIntroduction(modifySelfIntroductionReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> invokeOnSuccessData("修改个人介绍", callback, result), th -> onModifySelfIntroductionError("修改个人介绍", callback, th));
    }

    /**
     * Sends nothing when the stored user id is 0 or below. The subscription is not returned, so
     * callers cannot hold on to it.
     */
    public static void requestTask(ApiCallback callback) {
        UserId userId = new UserId(UserConfig.INSTANCE.getMUserId());
        if (userId.getA() <= 0) {
            return;
        }
        LogUtil.debug("获取任务信息请求:" + userId.toString());
        // Through retryWhen, an error reaches onRequestTaskError only once RetryWithDelay stops
        // re-subscribing. Until then the request is sent again.
        RetrofitHelper.INSTANCE.service().requestTask(userId).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onRequestTaskResult("获取任务信息", callback, result), th -> onRequestTaskError(callback, "获取任务信息", th));
    }

    public static void invokeLogErrorDetail(String tag, ApiCallback callback, Throwable th) {
        logErrorDetail(tag, callback, th);
    }

    public static void invokeHandleResult(String tag, ApiCallback callback, HttpResult result) {
        handleResult(tag, callback, result);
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

    public static Disposable getSelfVoice(VoiceReq voiceReq, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getSelfVoice(voiceReq), callback);
    }

    // The result is not used.
    private static void ignoreResult(HttpResult result) {
    }

    /**
     * result must be non-null. Data, message and code are passed through unchanged, and the last
     * argument is always 0.
     */
    private static void logAndSucceed(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + result.getCode() + " " + result.toString());
        callback.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
    }

    private static void logDataAndDispatch(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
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
    public static Disposable getTopicList(int page, ApiCallback callback) {
        UserConfig userConfig = UserConfig.INSTANCE;
        if (userConfig.getMUserId() <= 0) {
            return null;
        }
        TopicReq topicReq = new TopicReq(userConfig.getMUserId(), page);
        LogUtil.info("话题广场列表：参数请求：" + topicReq.toString());
        return RetrofitHelper.INSTANCE.service().topicList(topicReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> invokeHandleResultWithAppToast("话题广场列表：", callback, result), th -> onTopicListError(callback, "话题广场列表：", th));
    }

    public static void invokeHandlePropList(String tag, ListCallback listCallback, HttpResult result) {
        handlePropList(tag, listCallback, result);
    }

    public static void invokeHandleResultWithLog(String tag, ApiCallback callback, HttpResult result) {
        handleResultWithLog(tag, callback, result);
    }

    public static void invokeNotifyError(ApiCallback callback, Throwable th) {
        notifyError(callback, th);
    }

    public static void invokeLogAndFailWithCode(String tag, ApiCallback callback, int index, Throwable th) {
        logAndFailWithCode(tag, callback, index, th);
    }

    public static void invokeOnSuccessData(String tag, ApiCallback callback, HttpResult result) {
        onSuccessData(tag, callback, result);
    }

    /**
     * The success value is passed to onDelVideoCoverResult as is. Only a CallbackIntString is
     * notified, not an ApiCallback.
     */
    public static Disposable deleteVideoCover(RequestUserInfo requestUserInfo, CallbackIntString callbackIntString) {
        return RetrofitHelper.INSTANCE.service().delVideoCover(requestUserInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(hello -> onDelVideoCoverResult(callbackIntString, hello), th -> onDelVideoCoverError(callbackIntString, th));
    }

    public static Disposable getStarConfig(ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getStarConfig(new UserIdReq(UserConfig.INSTANCE.getMUserId())), callback);
    }

    /**
     * result must be non-null because its code and text are logged before dispatch.
     */
    private static void logAndDispatchActivityResultWithExtra(String tag, Activity activity, ApiCallback callback, Object extra, HttpResult result) {
        LogUtil.debug(tag + result.getCode() + " " + result.toString());
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, extra);
    }

    private static void dispatchResultWithExtra(ApiCallback callback, String tag, Object extra, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void logErrorAndDispatch(String tag, ApiCallback callback, Throwable th) {
        LogUtil.debug(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    /**
     * extra and index are not part of the request. They are passed unchanged to both handlers so the
     * response can be matched to the caller's context.
     */
    public static void requestMyDressShow(Object extra, int index, ApiCallback callback) {
        MyInfo myInfo = new MyInfo(UserConfig.INSTANCE.getMUserId());
        LogUtil.info("获取我的装扮_" + myInfo.toString());
        RetrofitHelper.INSTANCE.service().requestMyDressShow(myInfo).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onMyDressShowResult("获取我的装扮", callback, extra, index, result), th -> onMyDressShowError("获取我的装扮", callback, extra, index, th));
    }

    /**
     * The same tag string is used for the log, the result handler and the error handler.
     */
    public static void updateChatV2(Follow follow, ApiCallback callback) {
        LogUtil.debugTag("上报上线通知按住录语音客户端发送--计费：", "请求参数：" + follow);
        RetrofitHelper.INSTANCE.service().updateChatV2(follow).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onUpdateChatResult("上报上线通知按住录语音客户端发送--计费：", callback, result), th -> onUpdateChatError("上报上线通知按住录语音客户端发送--计费：", callback, th));
    }

    public static void invokeDismissOnErrorAlt(Activity activity, ApiCallback callback, String tag, Throwable th) {
        dismissOnErrorAlt(activity, callback, tag, th);
    }

    public static void invokeLogErrorOnly(String tag, ApiCallback callback, Throwable th) {
        logErrorOnly(tag, callback, th);
    }

    public static void invokePostResult(String tag, ApiCallback callback, HttpResult result) {
        postResult(tag, callback, result);
    }

    public static void invokeOnSuccessResult(String tag, ApiCallback callback, HttpResult result) {
        onSuccessResult(tag, callback, result);
    }

    public static void invokeHandleIndexedResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        handleIndexedResult(tag, callback, extra, index, result);
    }

    /**
     * No callback is taken; success and failure go only to onDelVisitorResult and
     * onDelVisitorError.
     */
    public static Disposable deleteVisitor() {
        return RetrofitHelper.INSTANCE.service().delVisitor(new UserId(UserConfig.INSTANCE.getMUserId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onDelVisitorResult(result), th -> onDelVisitorError(th));
    }

    /**
     * Uses the userId argument rather than the stored user id. OAID and IMEI are read from the
     * device on every call.
     */
    public static void syncUserStartApp(long userId, Object obj, ApiCallback callback) {
        String oaid = DeviceConfig.getOaid(ViewUtil.getContext());
        String imei = DeviceConfig.getImei(ViewUtil.getContext());
        StartAppReq startAppReq = new StartAppReq(userId, imei, oaid, DeviceUtils.getAndroidID());
        LogUtil.debug("应用启动初始化" + startAppReq.toString());
        RetrofitHelper.INSTANCE.service().getSyncUserStartApp(startAppReq).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onStartAppResult("应用启动初始化", callback, result), th -> onStartAppError(callback, "应用启动初始化", th));
    }

    private static void logReturnAndDispatch(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * Identical to logAndSucceed.
     */
    private static void logCodeAndSucceed(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + result.getCode() + " " + result.toString());
        callback.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
    }

    private static void dispatchActivityErrorWithExtra(Activity activity, ApiCallback callback, String tag, Object extra, Throwable th) {
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, th, extra);
    }

    private static void dispatchErrorWithExtra(ApiCallback callback, String tag, Object extra, Throwable th) {
        ResultDispatcher.dispatch(null, callback, tag, th, extra);
    }

    private static void logRequestResultAndDispatch(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "请求结果= " + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * Only i9 goes into the request; index is never sent and is only handed back to the result and
     * failure handlers unchanged.
     */
    public static Disposable getMyHelloContentCfg(int index, int i9, ApiCallback callback) {
        UserConfig userConfig = UserConfig.INSTANCE;
        if (userConfig.getMUserId() <= 0) {
            return null;
        }
        HelloCfgReq helloCfgReq = new HelloCfgReq(userConfig.getMUserId(), i9);
        LogUtil.info("自定义招呼列表(审核过的)请求_new_参数请求：" + helloCfgReq);
        return RetrofitHelper.INSTANCE.service().myHelloContentCfg(helloCfgReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onHelloContentCfgResult("自定义招呼列表(审核过的)请求_new_", callback, index, result), th -> invokeLogAndFailWithCode("自定义招呼列表(审核过的)请求_new_", callback, index, th));
    }

    /**
     * Only the user id and status are filled in; every other SayHelloInfo field is passed as null. extra
     * is not sent and is only handed to the handlers.
     */
    public static void updateSayHello(int status, Object extra, ApiCallback callback) {
        long mUserId2 = UserConfig.INSTANCE.getMUserId();
        SayHelloInfo sayHelloInfo = new SayHelloInfo(mUserId2, null, null, null, null, Integer.valueOf(status), null, null, null, null);
        LogUtil.info("更新勿扰信息" + sayHelloInfo.toString());
        RetrofitHelper.INSTANCE.service().updateSayHello(sayHelloInfo).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).subscribe(result -> onUpdateSayHelloResult(callback, "更新勿扰信息", extra, result), th -> onUpdateSayHelloError(callback, "更新勿扰信息", extra, th));
    }

    public static void invokeHandleErrorWithIndex(String tag, ApiCallback callback, Object extra, int index, Throwable th) {
        handleErrorWithIndex(tag, callback, extra, index, th);
    }

    public static void invokeLogSuccessAndDispatch(String tag, ApiCallback callback, Object extra, HttpResult result) {
        logSuccessAndDispatch(tag, callback, extra, result);
    }

    public static void invokeHandleResultWithAppToast(String tag, ApiCallback callback, HttpResult result) {
        handleResultWithAppToast(tag, callback, result);
    }

    public static void invokeDispatchExtraResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        dispatchExtraResult(callback, tag, extra, result);
    }

    public static void invokeReportSuccess(String tag, ApiCallback callback, HttpResult result) {
        reportSuccess(tag, callback, result);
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
    private static void dispatchError(ApiCallback callback, String tag, Throwable th) {
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    /**
     * Same behaviour as failWithMessage: the prefix plus the throwable's message, code -1, last
     * argument 0.
     */
    private static void failWithErrorMessage(ApiCallback callback, String tag, Throwable th) {
        callback.onFail(tag + th.getMessage(), -1, 0);
    }

    private static void logSuccessDataAndDispatch(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void dispatchExtraResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void dispatchFailure(ApiCallback callback, String tag, Throwable th) {
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    /**
     * Page size for every paged request built here. It is mutable and shared, so changing it
     * affects all later requests.
     */
    public static int pageSize = 20;

    public static void requestNoticeAuth(Long id, int type, ApiCallback callback) {
        String name = "提醒认证";
        LogUtil.print(name + "_");
        NoticeAuthRequest ctiy = new NoticeAuthRequest(UserConfig.INSTANCE.getMUserId(), id, type);
        RetrofitHelper.INSTANCE.service().noticeAuth(ctiy)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onNoticeAuthResult(name, callback, result),
                        (throwable) -> onNoticeAuthError(name, throwable));
    }

    /**
     * Requests one page of the user's props, with pageSize entries per page.
     */
    public static void requestUserPropList(int page, ListCallback errorCb) {
        PageRequest2 request = new PageRequest2(UserConfig.INSTANCE.getMUserId(), page, pageSize);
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
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> onRequestResult(callback, (HttpResult) result),
                        (throwable) -> onRequestError(callback, (Throwable) throwable));
    }

    /**
     * Binds a new phone number to the account (ChangePhoneActivity): a = the number, b = the SMS code
     * sent to it by getTelCode.
     */
    public static Disposable bindPhone(PhoneCodeRequest request, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().bindPhone(request), callback);
    }

    /**
     * One page of the guard list (GuardActivity): who guards the user (women) or whom the user
     * guards (men); request = the user id and the page.
     */
    public static Disposable getGuardList(HomeFollow request, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getGuardList(request), callback);
    }

    public static Disposable deleteSecretPaper(UserSecretPaperReq request, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().deletePaper(request), callback);
    }

    /**
     * Deletes one of the user's own dynamics (DynamicTabAdapter, tab 3): a = the user id, b = the dynamic id.
     */
    public static Disposable deleteDynamic(DeleteDynamicRequest request, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().deleteDynamic(request), callback);
    }

    public static Disposable getUserReport2(UserCoReportReq request, ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getUserReport(request), callback);
    }

    /**
     * Skips the request when the built request's user id is not positive. The callback is then
     * never invoked, so callers must not wait on it.
     */
    public static void requestPersonaInfo(long userId, ApiCallback callback) {
        PersonaRequest request = new PersonaRequest(UserConfig.INSTANCE.getMUserId(), userId);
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
        return RetrofitHelper.INSTANCE.service().updateVideoCover(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> onVideoCoverResult(callback, result),
                        (throwable) -> onVideoCoverError(callback, throwable));
    }

    /**
     * Uses the logged-in user's id and sends nothing while that id is not positive. No callback
     * fires in that case.
     */
    public static void requestPopupSwitchConfig(ApiCallback callback) {
        UserId userId = new UserId(UserConfig.INSTANCE.getMUserId());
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

    /**
     * Timeout runnable of the most recent like request, used to tell its reply from older ones.
     */
    private static Runnable likeTimeout;

    public static void likeDynamic(LikeDynamicRequest request, ApiCallback callback) {
        // A like tapped while another is in flight is dropped without calling the callback.
        if (busy) {
            return;
        }
        busy = true;
        // releases the lock if no response arrives in time
        Runnable timeoutRunnable = () -> resetLikeLock();
        likeTimeout = timeoutRunnable;
        // Times out after 3000 ms. Each call posts its own runnable, and the handler removes that
        // same instance, so a late timeout cannot clear a newer lock.
        ActivityCache.mainHandler.postDelayed(timeoutRunnable, 3000);
        String tag = "动态点赞";
        LogUtil.print(tag + "参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.service().getlikeDynamic(request).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onLikeResult(timeoutRunnable, tag, callback, result),
                        (throwable) -> onLikeError(timeoutRunnable, callback, tag, throwable));
    }

    /**
     * Clears the lock, unless a newer like holds it, and cancels the pending timeout before
     * dispatching. Without removeCallbacks
     * the timeout would still fire later and show the timeout error after a successful like.
     */
    private static void handleLikeResult(Runnable timeoutRunnable, String tag, ApiCallback callback, HttpResult result) {
        if (likeTimeout == timeoutRunnable) {
            busy = false;
        }
        ActivityCache.mainHandler.removeCallbacks(timeoutRunnable);
        AppUtil.showToast(result.getMsg());
        LogUtil.print(tag + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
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
    public static void sendDynamicImage(long userId, String userName, String url, Object extra, List reference_img, int pan_state, String insert, int pic_w, List reference_text, ApiCallback callback) {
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
            BitmapFactory.Options imageInfo = BitmapUtils.getOnlineImageOptions(UserConfig.INSTANCE.getMOssPath() + urls[0]);
            if (imageInfo != null) {
                ctiy.setWidth(imageInfo.outWidth);
                ctiy.setHeight(imageInfo.outHeight);
            }
        }
        LogUtil.print("动态图片上传  " + UserConfig.INSTANCE.getMOssPath() + urls[0]);
        LogUtil.print(name + ctiy.toString());
        RetrofitHelper.INSTANCE.service().sendDynamicImg(ctiy).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe((result) -> onDynamicImageResult(callback, name, extra, result),
                        (throwable) -> onDynamicImageError(callback, name, extra, throwable));
    }

    /**
     * data is not sent to the server. It is passed back to the callback with the result or the
     * error.
     */
    public static void requestOrderState(String serialNo, Object data, ApiCallback callback) {
        OrderStateRequest ctiy = new OrderStateRequest(UserConfig.INSTANCE.getMUserId(), serialNo);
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
        long userId = UserConfig.INSTANCE.getMUserId();
        if (userId <= 0) {
            return null;
        }
        UserId userId2 = new UserId(userId);
        String msg = "获取电视墙展示信息";
        LogUtil.debug(msg + ":" + userId2.toString());
        return RetrofitHelper.INSTANCE.service().getTVNotifyContent(userId2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> onTvNotifyResult(callback, result),
                        (throwable) -> onTvNotifyError(callback, msg, throwable));
    }

    private static void handleResultOnly(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * Dispatches a null result together with extra and pan_state, so the callback can still tell
     * which item failed.
     */
    private static void handleIndexedError(String tag, ApiCallback callback, Object extra, int pan_state, Throwable it) {
        LogUtil.print(tag + "结果：" + it.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, it, extra, pan_state);
    }

    private static void handleIndexedResult(String tag, ApiCallback callback, Object extra, int pan_state, HttpResult result) {
        LogUtil.print(tag + "结果：" + result.toString());
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, pan_state);
    }

    private static void handleErrorOnly(ApiCallback callback, String tag, Throwable it) {
        ResultDispatcher.dispatch(null, callback, tag, it, null);
    }

    private static void handleFailure(ApiCallback callback, String tag, Throwable it) {
        ResultDispatcher.dispatch(null, callback, tag, it, null);
    }

    /**
     * A null result is dropped, and the callback hears nothing.
     */
    private static void handleResultIfPresent(ApiCallback callback, String tag, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, tag, null, null);
        }
    }

    private static void handleSilentFailure(ApiCallback callback, String tag, Throwable it) {
        ResultDispatcher.dispatch(null, callback, tag, it, null);
    }

    private static void handleErrorQuietly(ApiCallback callback, String tag, Throwable it) {
        ResultDispatcher.dispatch(null, callback, tag, it, null);
    }

    /**
     * Dismisses the loading indicator before dispatching, so it closes even if the callback
     * throws.
     */
    private static void handleErrorDismiss(String tag, ApiCallback callback, Throwable it) {
        LoadingManager.getInstance().dismiss();

        LogUtil.printWithTag(tag, "异常结果：" + it.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, it, null);
    }

    /**
     * Reads result without a null check. Any non-zero code shows the error toast against the main
     * activity, and the result is dispatched either way, so callbacks see failures too.
     */
    private static void handleResultWithDismiss(String tag, ApiCallback callback, HttpResult result) {
        LoadingManager.getInstance().dismiss();

        LogUtil.printWithTag(tag, "成功结果：" + result + "--code= " + result.getCode() + "--msg= " + result.getMsg());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getMainActivity(), result.getMsg());
        }

        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * The data is cast to RespondOnlineUserList, so any other payload type throws here. A null
     * result is still dispatched.
     */
    private static void handleOnlineUsers(String tag, ApiCallback callback, HttpResult result) {
        if (result != null) {
            RespondOnlineUserList info = (RespondOnlineUserList) result.getData();
            LogUtil.print(tag + result);
            if (info != null) {
                String data2 = info.getLineUserInfo();
                if (!TextUtils.isEmpty(data2)) {
                    LogUtil.print("requestFloatPermission requestLineUser:" + data2);
                }
            }
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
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
    private static void handleResultWithToast(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "返回结果：" + result.toString());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getMainActivity(), result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * Same as handleResultWithToast, but the toast gets its context from ActivityUtils.getTopActivity() instead of the
     * main activity.
     */
    private static void handleResultWithAppToast(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "返回结果：" + result.toString());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityUtils.getTopActivity(),
                    result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * A null throwable dispatches nothing, so the callback is not told.
     */
    private static void handleErrorWithToast(ApiCallback callback, String tag, Throwable it) {
        String msg;
        if (it != null) {
            ResultDispatcher.dispatch(null, callback, tag, it, null);
            msg = it.getMessage();
            AppUtil.showToast(msg);
        }
    }

    private static void handleResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.print(tag + "请求结果= " + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleError(String tag, ApiCallback callback, Throwable it) {
        LogUtil.debug(tag + "--异常= " + it.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, it, null);
    }

    /**
     * The public on* methods below only forward their arguments unchanged. They exist so that the
     * subscribe lambdas have a method to reference.
     */
    public static void onExtraError(ApiCallback callback, String tag, Object extra, Throwable it) {
        handleExtraError(callback, tag, extra, it);
    }

    public static void onCallbackFailure(ApiCallback callback, String tag, Throwable it) {
        handleCallbackFailure(callback, tag, it);
    }

    public static void onPositionResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        handlePositionResult(tag, callback, extra, index, result);
    }

    public static void onExtraFailure(ApiCallback callback, String tag, Object extra, Throwable it) {
        handleExtraFailure(callback, tag, extra, it);
    }

    public static void onScreenExtraResult(Activity activity, ApiCallback callback, String tag, Object extra, HttpResult result) {
        handleScreenExtraResult(activity, callback, tag, extra, result);
    }

    public static void onRequestFailure(ApiCallback callback, String tag, Throwable it) {
        handleRequestFailure(callback, tag, it);
    }

    public static void onCallFailure(ApiCallback callback, String tag, Throwable it) {
        handleCallFailure(callback, tag, it);
    }

    public static void onScreenFailure(Activity activity, ApiCallback callback, String tag, Throwable it) {
        handleScreenFailure(activity, callback, tag, it);
    }

    public static void onOrderStateResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        handleOrderStateResult(callback, tag, extra, result);
    }

    public static void onError(String tag, ApiCallback callback, Throwable it) {
        handleError(tag, callback, it);
    }

    public static void onObjectResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        handleObjectResult(callback, tag, extra, result);
    }

    public static void onPageExtraResult(Activity activity, ApiCallback callback, String tag, Object extra, HttpResult result) {
        handlePageExtraResult(activity, callback, tag, extra, result);
    }

    public static void onDataResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        handleDataResult(callback, tag, extra, result);
    }

    public static void onScreenResult(Activity activity, ApiCallback callback, String tag, HttpResult result) {
        handleScreenResult(activity, callback, tag, result);
    }

    public static void onUpdateHelloResult(String tag, ApiCallback callback, HttpResult result) {
        handleUpdateHelloResult(tag, callback, result);
    }

    public static void onSlotResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        handleSlotResult(tag, callback, extra, index, result);
    }

    public static void onServiceFailure(ApiCallback callback, String tag, Throwable it) {
        handleServiceFailure(callback, tag, it);
    }

    public static void onQueryFailure(ApiCallback callback, String tag, Throwable it) {
        handleQueryFailure(callback, tag, it);
    }

    public static void onQueryError(String tag, ApiCallback callback, Throwable it) {
        handleQueryError(tag, callback, it);
    }

    public static void sendHeartbeat(long userid, final Object extra, final ApiCallback callback) { //发送心跳
        boolean isTeenMode = ChatNavigator.isTeenMode();
        // The version string is a fixed literal, not read at runtime. Teen mode is read again on
        // every beat, so a mode change shows up on the next call.
        Heart heart = new Heart(userid, 0L, 0, "", "3.9.3", AppConfig.channel, isTeenMode);
        // Failures go through RetryWithDelay first, so the error handler only sees errors that
        // outlast the retries. extra is handed back unchanged on both paths.
        RetrofitHelper.INSTANCE.service().userHeart(heart)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onResultWithTag(callback, "获取心跳信息", extra, it),
                        it -> forwardErrorWithObject(callback, "获取心跳信息", extra, it));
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

    public static void forwardNamedResponse(String tag, ApiCallback callback, HttpResult result) {
        handleNamedResponse(tag, callback, result);
    }

    public static void forwardResponse(ApiCallback callback, HttpResult result) {
        handleResponse(callback, result);
    }

    public static void forwardSilentResult(HttpResult2 result) {
        handleSilentResult(result);
    }

    public static void forwardNamedResult(String tag, ApiCallback callback, HttpResult result) {
        handleNamedResult(tag, callback, result);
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

    public static Disposable getUserSecretPaper(final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service()
                .getUserSecretPaper(new UserIdReq(UserConfig.INSTANCE.getMUserId())), callback);
    }

    // Clears the busy flag, unless a newer like holds it, and cancels the pending runnable before
    // reporting the error.
    private static void onTimedRequestError(Runnable runnable, ApiCallback callback, String tag, Throwable e) {
        // Order matters: the flag and the pending runnable are reset before the error is
        // dispatched. The callback then sees the state already cleared, and the runnable can no
        // longer fire after the failure has been reported.
        if (likeTimeout == runnable) {
            busy = false;
        }
        ActivityCache.mainHandler.removeCallbacks(runnable);
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    /**
     * In the dispatch calls shown, exactly one of result and error is non-null. The label goes
     * along with both so the two outcomes can be told apart.
     */
    private static void logAndDispatchResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void dispatchResultWithObject(ApiCallback callback, String tag, Object extra, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    public static Disposable publishVoice(final PublishVoiceReq req, final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().publishVoice(req), callback);
    }

    /**
     * The activity and key reach both the success and the error handler unchanged.
     */
    public static void uploadImageForActivity(final Activity activity, final UploadPersonImage uploadPersonImage,
                                              final int position, final Object key, final ApiCallback callback) {
        RetrofitHelper.INSTANCE.service().uploadImg(uploadPersonImage)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onActivityUploadResult(activity, callback, "上传图片", key, it),
                        it -> onActivityUploadError(activity, callback, "上传图片", key, it));
    }

    public static void forwardFailure(ApiCallback callback, Throwable e) {
        handleFailure(callback, e);
    }

    public static void forwardFamilyExitResult(ApiCallback callback, FamilyExitRequest request, boolean hideToast,
                                               HttpResult2 result) {
        handleFamilyExitResult(callback, request, hideToast, result);
    }

    public static void forwardNamedError(ApiCallback callback, String tag, Throwable e) {
        handleNamedError(callback, tag, e);
    }

    public static void forwardErrorWithTag(ApiCallback callback, String tag, Object extra, Throwable e) {
        handleErrorWithTag(callback, tag, extra, e);
    }

    public static void forwardIndexedError(String tag, ApiCallback callback, Object extra, int index, Throwable e) {
        handleIndexedError(tag, callback, extra, index, e);
    }

    public static void forwardTaggedError(ApiCallback callback, String tag, Object extra, Throwable e) {
        handleTaggedError(callback, tag, extra, e);
    }

    public static void editHelloContent(EditHelloContentRequest request, final ApiCallback callback) {
        LogUtil.info("自定义招呼编辑_参数请求：" + request);
        RetrofitHelper.INSTANCE.service().geteditHelloContent(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> forwardNamedReturn("自定义招呼编辑_", callback, it),
                        it -> onNamedFailure(callback, "自定义招呼编辑_", it));
    }

    public static Disposable getUserAuthInfo(final ApiCallback callback) {
        // The request body holds only the current user id, read at the time of the call.
        H5menuResult result = new H5menuResult(UserConfig.INSTANCE.getMUserId());
        return subscribeRequest(RetrofitHelper.INSTANCE.service().getUserAuthInfo(result), callback);
    }

    private static void logAndDeliverResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void deliverError(ApiCallback callback, String tag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    /**
     * The cache and teen mode are updated only when the code is 0 and data is non-null. With code
     * 0 the data must be a UserInfo, or the cast throws.
     */
    private static void handleUserInfoResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result.toString());
        if (result.getCode() == 0) {
            UserInfo data = (UserInfo) result.getData();
            if (data != null) {
                CacheStore cache = CacheStore.INSTANCE;
                cache.putLong("key_first_login_time", data.getM1());
                cache.putBoolean("key_is_review_user", data.isReviewUser());
                UserSession.INSTANCE.setTeenModel(data.getTeenModel());
            }
        }
        // Dispatch runs for every code, failures included. Because it runs after the cache writes,
        // the callback reads the new values.
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void dispatchErrorWithObject(ApiCallback callback, String tag, Object extra, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, extra);
    }

    /**
     * This call has no retry. On error callbackInt is never invoked, because onSilentError does
     * not receive it.
     */
    public static Disposable pushButton(PushButtonRequest request, CallbackInt callbackInt) {
        return RetrofitHelper.INSTANCE.service().pushButton(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    public static void forwardLoadingResult(String tag, ApiCallback callback, Object extra, HttpResult result) {
        dismissLoadingAndDispatch(tag, callback, extra, result);
    }

    public static void forwardObjectFailure(ApiCallback callback, String tag, Object extra, Throwable e) {
        notifyErrorWithObject(callback, tag, extra, e);
    }

    public static void forwardReporterError(String tag, ListCallback reporter, Throwable e) {
        handleReporterError(tag, reporter, e);
    }

    public static void forwardPlainResult(ApiCallback callback, HttpResult result) {
        handlePlainResult(callback, result);
    }

    public static void forwardActivityResult(Activity activity, ApiCallback callback, String tag, HttpResult result) {
        handleActivityResult(activity, callback, tag, result);
    }

    public static void forwardIntCallbackResult(CallbackInt callbackInt, HttpResult2 result) {
        handleIntCallbackResult(callbackInt, result);
    }

    /**
     * extra and the index are handed back unchanged on both success and failure.
     */
    public static void editMyDressShow(String iconBgId, String msgBgId, Object extra, int index, final ApiCallback callback) {
        MyDressEditRequest request = new MyDressEditRequest(UserConfig.INSTANCE.getMUserId(), iconBgId, msgBgId);
        LogUtil.info("编辑我的装扮_" + request.toString());
        RetrofitHelper.INSTANCE.service().editMyDressShow(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onIndexedResult("编辑我的装扮", callback, extra, index, it),
                        it -> onIndexedError("编辑我的装扮", callback, extra, index, it));
    }

    public static void getCertifiInfo(final ApiCallback callback) {
        H5menuResult result = new H5menuResult(UserConfig.INSTANCE.getMUserId());
        LogUtil.debug("认证信息" + result.toString());
        RetrofitHelper.INSTANCE.service().getcertifiInfo(result)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onNamedResponse("认证信息", callback, it),
                        it -> onNamedThrowable(callback, "认证信息", it));
    }

    private static void notifyError(ApiCallback callback, String tag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    /**
     * Elapsed time is now minus startTime. A start of 1000 and a finish of 1350 logs 350.
     */
    private static void logElapsedAndDispatch(long startTime, ApiCallback callback, String tag, Object extra,
                                              HttpResult result) {
        LogUtil.debug("请求耗时0：" + (System.currentTimeMillis() - startTime));
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void logExceptionAndDispatch(String tag, ApiCallback callback, Throwable e) {
        LogUtil.debug(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void logIndexedError(String tag, ApiCallback callback, Object extra, int index, Throwable e) {
        LogUtil.info(tag + "结果：" + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    /**
     * Only a non-zero code is passed to the toast handler. The toast step runs before the
     * dispatch.
     */
    private static void logResultAndToastError(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "返回结果：" + result.toString());
        if (result.getCode() != 0) {
            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getCurrentActivity(), result.getMsg());
        }
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    /**
     * This call has no retry. Both outcomes go to callBackObj.
     */
    public static Disposable pushNotice(PushNoticeRequest request, CallBackObj callBackObj) {
        return RetrofitHelper.INSTANCE.service().pushNotice(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onObjCallbackResult(callBackObj, it),
                        it -> onObjCallbackError(callBackObj, it));
    }

    /**
     * The list is sent as given. The user id is read when the request is built.
     */
    public static void removeIntimacyFriends(List list, Object extra, final ApiCallback callback) {
        IntimacyBlackRequest request = new IntimacyBlackRequest(UserConfig.INSTANCE.getMUserId(), 1, list);
        LogUtil.info("删除亲密好友" + request.toString());
        RetrofitHelper.INSTANCE.service().uploadIntimacyBlacklist(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onTaggedResult("删除亲密好友", callback, extra, it),
                        it -> forwardTaggedFailure("删除亲密好友", callback, extra, it));
    }

    public static void forwardTaggedIndexedResult(ApiCallback callback, String tag, Object extra, int index,
                                                  HttpResult result) {
        handleTaggedIndexedResult(callback, tag, extra, index, result);
    }

    public static void forwardNamedFailure(String tag, ApiCallback callback, Throwable e) {
        handleNamedFailure(tag, callback, e);
    }

    public static void forwardThrowable(ApiCallback callback, Throwable e) {
        handleThrowable(callback, e);
    }

    public static void forwardError(ApiCallback callback, Throwable e) {
        handleError(callback, e);
    }

    public static void forwardIndexedResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        handleIndexedResult(tag, callback, extra, index, result);
    }

    public static void forwardIndexedException(String tag, ApiCallback callback, Object extra, int index, Throwable e) {
        handleIndexedException(tag, callback, extra, index, e);
    }

    /**
     * This is a single attempt: there is no retryWhen, unlike the ioToMain calls.
     */
    public static Disposable familyAddPre(HashMap map, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyAddPre(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onResult(callback, it),
                        it -> onError(callback, it));
    }

    /**
     * Every call starts a fresh thread, and nothing here limits how many run at once.
     */
    public static void runInBackground(final ApiCallback callback) {
        new Thread(() -> runBackgroundRequest(callback)).start();
    }

    private static void logAndNotifyResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void notifyErrorWithObject(ApiCallback callback, String tag, Object extra, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, extra);
    }

    private static void logSuccessDataAndNotify(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.debug(tag + "--成功结果= " + result.getData());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void showLoading(Activity activity) {
        LoadingManager.getInstance().show(activity);
    }

    private static void reportError(ApiCallback callback, String tag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, null);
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

    public static void uploadLocation(MapLocationReq req, Object extra, final ApiCallback callback) {
        LogUtil.info("上传地理位置信息" + req.toString());
        RetrofitHelper.INSTANCE.service().uploadLocation(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(it -> onResultWithObject(callback, "上传地理位置信息", extra, it),
                        it -> onErrorWithObject(callback, "上传地理位置信息", extra, it));
    }

    public static void forwardNamedCallbackError(ApiCallback callback, String tag, Throwable e) {
        handleNamedCallbackError(callback, tag, e);
    }

    public static void forwardTaggedFailure(String tag, ApiCallback callback, Object extra, Throwable e) {
        handleTaggedFailure(tag, callback, extra, e);
    }

    public static void forwardActivityResponse(Activity activity, ApiCallback callback, String tag,
                                               HttpResult result) {
        handleActivityResponse(activity, callback, tag, result);
    }

    public static void forwardNamedReply(String tag, ApiCallback callback, HttpResult result) {
        handleNamedReply(tag, callback, result);
    }

    public static void forwardNamedReturn(String tag, ApiCallback callback, HttpResult result) {
        handleNamedReturn(tag, callback, result);
    }

    public static void forwardObjectError(ApiCallback callback, String tag, Object extra, Throwable e) {
        handleObjectError(callback, tag, extra, e);
    }

    /**
     * This is a single attempt with no retry. Errors go through forwardFailure.
     */
    public static Disposable familyApplyList(FamilyApplyListRequest request, final ApiCallback callback) {
        return RetrofitHelper.INSTANCE.service().familyApplyList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onPlainResult(callback, it),
                        it -> forwardFailure(callback, it));
    }

    public static Disposable getVoiceConfig(final ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service()
                .getVoiceConfig(new UserIdReq(UserConfig.INSTANCE.getMUserId())), callback);
    }

    private static void passError(ApiCallback callback, String tag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    /**
     * A null result is dropped with no callback. A non-null one is dispatched with an empty label.
     */
    private static void dispatchNonNullResult(ApiCallback callback, HttpResult result) {
        if (result != null) {
            ResultDispatcher.dispatch(result, callback, "", null, null);
        }
    }

    private static void logExceptionAndNotify(String tag, ApiCallback callback, Throwable e) {
        LogUtil.debug(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    /**
     * The loading indicator is dismissed before dispatch. A loading view that the callback shows
     * again is therefore not closed by this method.
     */
    private static void dismissLoadingAndDispatch(String tag, ApiCallback callback, Object extra, HttpResult result) {
        LoadingManager.getInstance().dismiss();
        LogUtil.info(tag + "--结果= " + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    /**
     * The toast handler runs for every code, including 0, and only after the callback has been
     * dispatched. This differs from logResultAndToastError, which skips code 0.
     */
    private static void logDispatchAndToast(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "返回结果：" + result.toString());
        ResultDispatcher.dispatch(result, callback, tag, null, null);
        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ActivityCache.getCurrentActivity(), result.getMsg());
    }

    /**
     * No caller callback is involved here: the result and the error are both consumed internally,
     * and nothing is retried.
     */
    public static Disposable rejectQuickMatch(UserId id) {
        return RetrofitHelper.INSTANCE.service().rejectQuickMatch(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    public static void forwardLoggedIndexedError(String tag, ApiCallback callback, Object extra, int index, Throwable e) {
        logIndexedError(tag, callback, extra, index, e);
    }

    public static void forwardNamedThrowable(ApiCallback callback, String tag, Throwable e) {
        handleNamedThrowable(callback, tag, e);
    }

    public static void forwardLoggedException(String tag, ApiCallback callback, Throwable e) {
        logExceptionAndNotify(tag, callback, e);
    }

    public static void forwardIndexedFailure(String tag, ApiCallback callback, Object extra, int index, Throwable e) {
        handleIndexedFailure(tag, callback, extra, index, e);
    }

    public static void forwardErrorWithObject(ApiCallback callback, String tag, Object extra, Throwable e) {
        handleErrorWithObject(callback, tag, extra, e);
    }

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

    /**
     * The log line ends at "失败=" with no error details. The error itself goes only to the
     * dispatcher.
     */
    private static void logAndFailWithCode(String tag, ApiCallback callback, int index, Throwable error) {
        LogUtil.print(tag + "返回结果：失败=");
        ResultDispatcher.dispatchWithIndex(null, callback, tag, error, null, index);
    }

    /**
     * A null result throws at toString() before anything is dispatched.
     */
    private static void logAndDispatchCoded(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.print(tag + "结果：" + result.toString());
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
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
        VideoComeReportRequest request = new VideoComeReportRequest(UserConfig.INSTANCE.getMUserId(), userId, type);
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
    private static void logAndDispatchErrorCoded(String tag, ApiCallback callback, Object extra, int index, Throwable error) {
        LogUtil.print(tag + "结果：" + error.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, error, extra, index);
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
    public static void requestGiftList2(long userId, Object extra, int index, long targetId, ApiCallback callback) {
        Observable observable;
        // A non-zero target id asks for that target's gift list, otherwise the user's own
        if (targetId != 0) {
            GiftRequest request = new GiftRequest(UserConfig.INSTANCE.getMUserId(), targetId);
            observable = RetrofitHelper.INSTANCE.service().giftList(request)
                    .compose(SchedulerUtils.INSTANCE.ioToMain());
        } else {
            RequestUserInfo info = new RequestUserInfo(UserConfig.INSTANCE.getMUserId(), userId);
            observable = RetrofitHelper.INSTANCE.service().requestGiftList(info)
                    .compose(SchedulerUtils.INSTANCE.ioToMain());
        }
        observable.retryWhen(new RetryWithDelay())
                .subscribe(value -> onGiftListResult("获取礼物信息", callback, extra, index, (HttpResult) value),
                        throwable -> onGiftListError("获取礼物信息", callback, extra, index, (Throwable) throwable));
    }

    /**
     * Pages are requested with the current pageSize and the current user's id. Results go to an
     * ErrorReporter, not an ApiCallback.
     */
    public static Disposable requestPreVideoPage(int page, ListCallback reporter) {
        PageRequest request = new PageRequest(page, pageSize, UserConfig.INSTANCE.getMUserId());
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

    public static void forwardLiveActResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        onLiveActResult(tag, callback, extra, index, result);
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
        return RetrofitHelper.INSTANCE.service().familyGroupAddList(new UserIdReq(UserConfig.INSTANCE.getMUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    public static void forwardHandleResultDetail(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        handleResultDetail(tag, callback, extra, index, result);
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
        UserId id = new UserId(UserConfig.INSTANCE.getMUserId());
        if (id.getUserId() <= 0) {
            return null;
        }
        return RetrofitHelper.INSTANCE.service().vipGet(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    public static void forwardLogAndDispatchCoded(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        logAndDispatchCoded(tag, callback, extra, index, result);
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    private static void dispatchErrorActivityTag(Activity activity, ApiCallback callback, String tag, Object extra, Throwable error) {
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, error, extra);
    }

    /**
     * The current user's id is sent first and the target user's id second.
     */
    public static void requestIntimacy2(long userId, Object extra, ApiCallback callback) {
        long f0 = UserConfig.INSTANCE.getMUserId();
        IntimacyRequest request = new IntimacyRequest(f0, userId);
        LogUtil.print("获取用户亲密度信息" + request.toString());
        RetrofitHelper.INSTANCE.service().getIntimacy(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(value -> onIntimacyResult(callback, "获取用户亲密度信息", extra, value),
                        throwable -> onIntimacyError(callback, "获取用户亲密度信息", extra, throwable));
    }



    // 处理请求成功的回调
    private static void handleSuccess(String tag, ApiCallback callback, HttpResult result) {
        // 打印成功
        LogUtil.info(tag + "--" + "成功结果= " + result.getData());
        // result must not be null, since getData() is read for the log line before dispatch.
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }


    public static Disposable getSecretPaperTips(UserSecretPaperTipsReq req,ApiCallback callback) {
        // subscribeRequest does the threading and dispatch shared by the short request methods;
        // what it returns is passed back to the caller.
        return subscribeRequest(RetrofitHelper.INSTANCE.service().secretPaperGetTips( req),callback);
    }

    /**
     * The relay methods below are public forwarders to private handlers, so that the request
     * lambdas and other classes share one entry point; each passes its arguments through
     * unchanged.
     */
    public static void relayLogAndDispatchErrorCoded(String tag, ApiCallback callback, Object extra, int index, Throwable th) {
        logAndDispatchErrorCoded(tag, callback, extra, index, th);
    }

    public static void relayDeliverResultWithData(ApiCallback callback, String tag, Object extra, HttpResult httpResult) {
        deliverResultWithData(callback, tag, extra, httpResult);
    }

    public static void relayLoveStoryEntrySuccess(String tag, ApiCallback callback, HttpResult httpResult) {
        logAndDispatchSuccess(tag, callback, httpResult);
    }

    public static void relayDispatchNonNull(ApiCallback callback, HttpResult httpResult) {
        dispatchNonNullResult(callback, httpResult);
    }

    public static void relayLogException(String tag, ApiCallback callback, Throwable th) {
        logExceptionWithMessage(tag, callback, th);
    }

    public static void relayNullableResult(ApiCallback callback, HttpResult httpResult) {
        handleNullableResult(callback, httpResult);
    }

    public static void relayActivityResult(Activity activity, ApiCallback callback, String tag, HttpResult httpResult) {
        handleActivityResult(activity, callback, tag, httpResult);
    }

    public static void relayDeliverResult2(ApiCallback callback, HttpResult2 httpResult) {
        deliverResult2(callback, httpResult);
    }

    public static void relayGiftStatus(String tag, ApiCallback callback, Object extra, int index, HttpResult httpResult) {
        reportGiftStatus(tag, callback, extra, index, httpResult);
    }

    public static void relayOnlineUsers(String tag, ApiCallback callback, HttpResult httpResult) {
        handleOnlineUsers(tag, callback, httpResult);
    }

    public static void relaySuccessWithObject(String tag, ApiCallback callback, Object extra, HttpResult httpResult) {
        handleSuccessWithObject(tag, callback, extra, httpResult);
    }

    public static void relayHandleError(String tag, ApiCallback callback, Throwable th) {
        handleError(tag, callback, th);
    }

    public static void relayHelloCallback(CallbackIntString callbackIntString, RefreshHello refreshHello) {
        dispatchHelloCallback(callbackIntString, refreshHello);
    }

    public static void relayErrorMessage(String tag, ApiCallback callback, Throwable th) {
        logErrorMessage(tag, callback, th);
    }

    public static void relayActivityFailure(Activity activity, ApiCallback callback, String tag, Object extra, Throwable th) {
        handleActivityFailureWithObject(activity, callback, tag, extra, th);
    }

    public static void relayFailureAndHide(ApiCallback callback, String tag, Object extra, Throwable th) {
        handleFailureAndHide(callback, tag, extra, th);
    }

    public static void relayTimedSuccess(long startTime, ApiCallback callback, String tag, Object extra, HttpResult httpResult) {
        onTimedSuccess(startTime, callback, tag, extra, httpResult);
    }

    public static void relayErrorWithIndex(ApiCallback callback, String tag, Object extra, int index, Throwable th) {
        dispatchErrorWithIndex(callback, tag, extra, index, th);
    }

    public static void relayNotifyError(CallbackIntString callbackIntString, Throwable th) {
        notifyError(callbackIntString, th);
    }

    public static void relayErrorWithLog(String tag, ApiCallback callback, Object extra, int index, Throwable th) {
        handleErrorWithLog(tag, callback, extra, index, th);
    }

    public static void relayErrorWithContext(ApiCallback callback, String tag, Object extra, Throwable th) {
        deliverErrorWithContext(callback, tag, extra, th);
    }

    public static void relayWithIndex(String tag, ApiCallback callback, Object extra, int index, HttpResult httpResult) {
        dispatchWithIndex(tag, callback, extra, index, httpResult);
    }

    public static void relayNullErrorToast(ApiCallback callback, Throwable th) {
        showNullErrorToast(callback, th);
    }

    public static void relayErrorToast(ApiCallback callback, Throwable th) {
        handleErrorToast(callback, th);
    }

    public static void relayAlbumSuccess(ApiCallback callback, String tag, Object extra, HttpResult httpResult) {
        dispatchResultWithTag(callback, tag, extra, httpResult);
    }

    public static void relayIgnoreResult(HttpResult2 httpResult) {
        ignoreResult(httpResult);
    }

    public static void relayReportSuccess(String tag, ApiCallback callback, HttpResult httpResult) {
        reportSuccessLog(tag, callback, httpResult);
    }

    public static void relayErrorWithData(ApiCallback callback, String tag, Object extra, Throwable th) {
        onErrorWithData(callback, tag, extra, th);
    }

    public static void relayErrorData(ApiCallback callback, String tag, Object extra, Throwable th) {
        handleErrorData(callback, tag, extra, th);
    }

    public static Disposable loadAppRes(ApiCallback callback) {
        // Unlike the compose/retryWhen requests, this one has no retry, so the first failure goes
        // straight to the error handler.
        return RetrofitHelper.INSTANCE.service().appResLoad()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    relayAppResSuccess("APP资源下载", callback, data);
                },throwble->{
                    relayAppResError("APP资源下载",callback,throwble);
                });
    }

    public static void loadAlbum(long userId, long targetUserId, Object extra, ApiCallback callback) {
        FindPicOrVideo findPicOrVideo = new FindPicOrVideo(userId, targetUserId, 1);
        // retryWhen sees every failure first, so the error lambda runs only once RetryWithDelay
        // gives up; the success lambda may follow several attempts.
        RetrofitHelper.INSTANCE.service()
                .getImageList(findPicOrVideo)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(data -> {
                    relayAlbumSuccess(callback, "获取相册", extra, data);
                }, throwble -> {
                    relayAlbumError(callback, "获取相册", extra, throwble);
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


    private static void deliverResultWithIndex(String tag, ApiCallback callback, Object data, int index, HttpResult result) {
        LogUtil.trace("点击亲密度图标5");
        // result.toString() throws if result is null, before dispatchCoded can run.
        LogUtil.debug(tag + "结果：" + result.toString());
        // The index goes through to dispatchCoded unchanged, so the callback can match the reply
        // to the item that started it.
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, data, index);
    }

    private static void deliverErrorWithData(ApiCallback callback, String tag, Object data, Throwable error) {
        ResultDispatcher.dispatch(null, callback, tag, error, data);
    }


    public static Disposable getSecretPaperMain(ApiCallback callback) {
        // The user id is read when the call is made, not when the request is sent.
        return subscribeRequest(RetrofitHelper.INSTANCE.service().secretPaperMain(new UserIdReq(UserConfig.INSTANCE.getMUserId())), callback);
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
        LoveStoryEnterInfoRequest it = new LoveStoryEnterInfoRequest(AppHelper.getCachedUserId(), 1, 2);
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

    private static void handleErrorWithIndex(String tag, ApiCallback callback, Object data, int index, Throwable error) {
        LogUtil.trace("点击亲密度图标6");
        // error.getMessage() may be null, which logs "null" but still dispatches.
        LogUtil.debug(tag + "结果：" + error.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, error, data, index);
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

    public static Disposable requestQuickMatch(LongLongRequest request, CallbackInt callback) {
        // No retry; the caller gets what subscribe returns and can use it to end the wait early.
        return RetrofitHelper.INSTANCE.service().backgroundWaitQuickMatch(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value->{
                    relayQuickMatchSuccess(callback,value);
                },throwable -> {
                    relayQuickMatchError(callback,throwable);
                });
    }
    public static void loadLoveStoryNotPass(long storyId, ApiCallback callback) {
        // The request uses the current user id together with the given storyId.
        LoveNotPassRequest mRequest = new LoveNotPassRequest(UserConfig.INSTANCE.getMUserId(), storyId);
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
            ResultDispatcher.dispatch(result, callback, "", null);
        }
    }

    private static void deliverResultWithData(ApiCallback callback, String tag, Object data, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, tag, null, data);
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
        RequestDataOne mRequest=new RequestDataOne(UserConfig.INSTANCE.getMUserId(),authorStatus);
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
    public static Disposable bindInviteAfterRegister(String code, ApiCallback callback) {
        BindInvite request = new BindInvite(UserConfig.INSTANCE.getMUserId(), code);
        return RetrofitHelper.INSTANCE.service().bindInvite(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    relayBindInviteSuccess("注册后绑定邀请关系", callback, result);
                },throwable -> {
                    relayBindInviteError("注册后绑定邀请关系", callback, throwable);
                });
    }


    public static Disposable loadPerfectInfoBar(ApiCallback callback) {
        UserId request = new UserId(UserConfig.INSTANCE.getMUserId());
        // Returns null, not a subscription, when the user id is zero or below; callers must check
        // for null before using the result.
        if (request.getA() <= 0) {
            return null;
        }
        return RetrofitHelper.INSTANCE.service().getPerfectInfoBar(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
            ResultDispatcher.dispatch(null, callback, "", error);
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


    public static Disposable sendMissedCallMessage(LongLongRequest req) {

        // There is no callback; success and failure only reach the relay methods.
        return RetrofitHelper.INSTANCE.service().sendMissedCallSysMsg(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    relayMissedCallSuccess(result);
                }, throwble -> {
                    relayMissedCallError(throwble);
                });
    }


    public static Disposable purchaseStar(ApiCallback callback) {
        return subscribeRequest(RetrofitHelper.INSTANCE.service().buyStar(new UserIdReq(UserConfig.INSTANCE.getMUserId())), callback);
    }

    public static Disposable loadPersonaInfoProgress(PersonaInfoProgressRequest req,ApiCallback callback) {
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

    // Request methods the callers use under these names; each runs the request of the method it calls.

    public static Disposable addFamilyBlack2(FamilyBlackReq req, ApiCallback callback) {
        return addFamilyBlack(req, callback);
    }

    public static void deleteComment2(CommentDeleteReq commentDeleteReq, ApiCallback callback) {
        deleteComment(commentDeleteReq, callback);
    }

    public static void editMyDressShow2(String iconBgId, String msgBgId, Object extra, int index, ApiCallback callback) {
        editMyDressShow(iconBgId, msgBgId, extra, index, callback);
    }

    public static void getEditUserDetail(EditUserDetailRequest request, Object extra, ApiCallback callback) {
        fetchEditUserDetail(request, extra, callback);
    }

    public static Disposable getGift2(long id, ApiCallback callback) {
        return getGift(id, callback);
    }

    public static Disposable getH5Url(Activity activity, long userId, ApiCallback callback) {
        return getHtmlUrl(activity, userId, callback);
    }

    public static Disposable getHelloContentCfg(int index, int i9, ApiCallback callback) {
        return getMyHelloContentCfg(index, i9, callback);
    }

    public static void getMyDressShow(Object extra, int index, ApiCallback callback) {
        requestMyDressShow(extra, index, callback);
    }

    public static void getPersonaHome2(long userId, Object extra, ApiCallback callback) {
        getPersonaHome(userId, extra, callback);
    }

    public static Disposable getStarConfig2(ApiCallback callback) {
        return getStarConfig(callback);
    }

    public static void getTelCode2(PhoneCodeRequest phoneCodeRequest, ApiCallback callback) {
        getTelCode(phoneCodeRequest, callback);
    }

    /**
     * 邀请对方认证: asks the server to invite userId to the verification of the given type (3 is
     * real-name verification).
     */
    public static void inviteVerify(long userId, int type, ApiCallback callback) {
        String tag = "邀请对方认证";
        InviteVerifyRequest request = new InviteVerifyRequest(UserConfig.INSTANCE.getMUserId(), userId, type);
        LogUtil.info(tag + request);
        RetrofitHelper.INSTANCE.service().inviteVerify(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> logAndDispatchResult(tag, callback, result),
                        throwable -> logExceptionAndDispatch(tag, callback, throwable));
    }

    public static Disposable likeVoice(LikeReq likeReq, ApiCallback callback) {
        return dataVoiceLike(likeReq, callback);
    }

    public static void loadMyDynamic(DynamicMineRequest request, ApiCallback callback) {
        requestDynamicMine(request, callback);
    }

    public static void modifyUserInfo2(Activity activity, ModifyUserInfo modifyUserInfo, ApiCallback callback) {
        modifyUserInfo(activity, modifyUserInfo, callback);
    }

    public static void recallLogout(Activity ctx, Test req, ApiCallback callback) {
        recalledLogout(ctx, req, callback);
    }

    public static Disposable reportPushButton(PushButtonRequest request, CallbackInt callbackInt) {
        return pushButton(request, callbackInt);
    }

    public static void requestTask2(ApiCallback callback) {
        requestTask(callback);
    }

    /**
     * Same request as requestTask; extra and index come back with the result so the caller can
     * tell which event asked for it.
     */
    public static void requestTask2(Object extra, int index, ApiCallback callback) {
        UserId userId = new UserId(UserConfig.INSTANCE.getMUserId());
        if (userId.getA() <= 0) {
            return;
        }
        String tag = "获取任务信息";
        LogUtil.debug(tag + "请求:" + userId);
        RetrofitHelper.INSTANCE.service().requestTask(userId)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> handleResultWithIndex(tag, callback, extra, index, result),
                        throwable -> notifyFailureWithIndex(tag, callback, extra, index, throwable));
    }

    public static void requestTaskInfo(ApiCallback callback) {
        requestTask(callback);
    }

    public static void setFriendRemark(long friendId, String remarkName, ApiCallback callback) {
        addRemarkName(friendId, remarkName, callback);
    }

    public static void setStealthMode(HideRequest request, ApiCallback callback) {
        updateStealth(request, callback);
    }

    public static void startAppInit(long userId, Object obj, ApiCallback callback) {
        syncUserStartApp(userId, obj, callback);
    }

    public static void updateSayHello2(int status, Object extra, ApiCallback callback) {
        updateSayHello(status, extra, callback);
    }

    public static void uploadPersonImage(Activity activity, UploadPersonImage uploadPersonImage, int position,
                                         Object key, ApiCallback callback) {
        uploadImageForActivity(activity, uploadPersonImage, position, key, callback);
    }

    // Result and error handlers of the requests above.

    private static void deliverResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void dispatchFailure(ApiCallback callback, Throwable e) {
        handleFailure(callback, e);
    }

    private static void dispatchPayloadResult(ApiCallback callback, String tag, Object extra, HttpResult originResult) {
        LogUtil.info(tag + "结果：" + originResult);
        ResultDispatcher.dispatch(originResult, callback, tag, null, extra);
    }

    private static void dispatchResultWithData(ApiCallback callback, String tag, Object extra, HttpResult originResult) {
        handleResultWithData(callback, tag, extra, originResult);
    }

    private static void dispatchTaggedResult(ApiCallback callback, String tag, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void forwardDailyMatchError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void forwardDailyMatchResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void forwardDaySignError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void forwardDaySignResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void forwardFamilyAuditError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void forwardFamilyAuditSuccess(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void forwardFamilyCreateError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void forwardFamilyCreateSuccess(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void forwardFamilyDelError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void forwardFamilyDelResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void forwardFamilyExitError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void forwardFamilyPrecheckError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void forwardFamilyPrecheckResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void forwardGiftError(ApiCallback callback, String tag, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, extra, index);
    }

    private static void forwardGiftResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        onGiftStatusReported(tag, callback, extra, index, result);
    }

    private static void forwardImMessageError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, extra, index);
    }

    private static void forwardImMessageResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void forwardIntimacyError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, extra, index);
    }

    private static void forwardIntimacyResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void forwardIntroduceCheckError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void forwardIntroduceCheckResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void forwardMedalInviteResult(CallbackInt callback, HttpResult2 result) {
        callback.onBack(result.getCode());
    }

    private static void forwardMedalListError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void forwardMedalListResult(ApiCallback callback, String tag, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void forwardMedalWallError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void forwardPropLogError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void forwardPropLogResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void forwardUploadCoverError(CallbackIntString callback, Throwable throwable) {
        reportErrorMessage(callback, throwable);
    }

    private static void forwardUploadCoverResult(CallbackIntString callback, RefreshHello response) {
        handleRefreshHello(callback, response);
    }

    private static void forwardUseCoverError(CallbackIntString callback, Throwable throwable) {
        reportErrorMessage(callback, throwable);
    }

    private static void forwardUseCoverResult(CallbackIntString callback, RefreshHello response) {
        handleRefreshHello(callback, response);
    }

    private static void forwardVideoCoverListError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void forwardVideoCoverListResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void forwardWechatAuthError(Activity activity, ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, extra);
    }

    private static void forwardWechatAuthSuccess(String tag, Activity activity, ApiCallback callback, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, extra);
    }

    private static void handleActivityError3(Activity activity, ApiCallback callback, String tag, Throwable error) {
        LogUtil.info(tag + "--异常= " + error.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, error, null);
    }

    private static void handleActivityFailure(Activity activity, ApiCallback callback, String tag, Object extra, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, e, extra);
    }

    private static void handleActivityFailure2(Activity activity, ApiCallback callback, String tag, Throwable error) {
        LogUtil.info(tag + "--异常= " + error.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, error, null);
    }

    private static void handleActivityFailureWithObject(Activity activity, ApiCallback callback, String tag, Object extra, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, th, extra);
    }

    private static void handleActivityModelResult(String tag, Activity activity, ApiCallback apiCallback, Object extra, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, extra);
    }

    private static void handleActivityResult(Activity activity, ApiCallback callback, String tag, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, null);
    }

    private static void handleBatchAccostResult(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, extra);
    }

    private static void handleCallError(ApiCallback apiCallback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void handleCallFailure(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void handleCallResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void handleCallbackFailure(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void handleDataResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void handleDynamicPlazaError(ApiCallback apiCallback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void handleError(ApiCallback callback, Throwable e) {
        notifyError(callback, e);
    }

    private static void handleErrorWithAction(Runnable action, ApiCallback callback, String tag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, tag, e, null);
        action.run();
    }

    private static void handleErrorWithObject(ApiCallback callback, String tag, Object extra, Throwable e) {
        dispatchErrorWithObject(callback, tag, extra, e);
    }

    private static void handleErrorWithRetry(String tag, ApiCallback callback, Object extra, int index, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    private static void handleErrorWithTag(ApiCallback callback, String tag, Object extra, Throwable e) {
        dispatchErrorWithTag(callback, tag, extra, e);
    }

    private static void handleExtraError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void handleExtraFailure(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void handleExtraResult(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        dispatchExtraResult(apiCallback, tag, extra, httpResult);
    }

    private static void handleFailure2(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void handleFailureAndHide(ApiCallback callback, String tag, Object extra, Throwable th) {
        LoadingManager.getInstance().dismiss();
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, extra);
    }

    private static void handleFailureCallback(ApiCallback callback, String errorTag, Throwable e) {
        LogUtil.info(errorTag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, errorTag, e, null);
    }

    private static void handleFailureQuietly(ApiCallback callback, String errorTag, Throwable e) {
        ResultDispatcher.dispatch(null, callback, errorTag, e, null);
    }

    private static void handleFamilyExitResult(ApiCallback callback, FamilyExitRequest request, boolean hideToast, HttpResult2 result) {
        handleFamilyExit(callback, request, hideToast, result);
    }

    private static void handleIndexedError(ApiCallback apiCallback, String tag, int index, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatchWithIndex(null, apiCallback, tag, th, null, index);
    }

    private static void handleIndexedException(String tag, ApiCallback callback, Object extra, int index, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    private static void handleIndexedFailure(String tag, ApiCallback callback, Object extra, int index, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    private static void handleIndexedResult(String tag, ApiCallback apiCallback, int index, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithIndex(httpResult, apiCallback, tag, null, null, index);
    }

    private static void handleIntCallbackResult(CallbackInt callbackInt, HttpResult2 result) {
        callbackInt.onBack(result.getCode());
    }

    private static void handleLoadResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void handleLoggedResult(String tag, ApiCallback callback, HttpResult originResult) {
        LogUtil.info(tag + "结果：" + originResult);
        ResultDispatcher.dispatch(originResult, callback, tag, null, null);
    }

    private static void handleModelResult(ApiCallback apiCallback, String tag, Object extra, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, extra);
    }

    private static void handleNaError(ApiCallback callback, Throwable e) {
        ResultDispatcher.dispatch(null, callback, "", e, null);
    }

    private static void handleNamedCallbackError(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void handleNamedError(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void handleNamedFailure(String tag, ApiCallback callback, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void handleNamedReply(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleNamedResponse(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleNamedResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleNamedReturn(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleNamedThrowable(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void handleNetworkError(ApiCallback apiCallback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void handleNetworkResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void handleObjectError(ApiCallback callback, String tag, Object extra, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, extra);
    }

    private static void handleObjectResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void handleOrderStateResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void handlePageError(Activity activity, ApiCallback apiCallback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, th, null);
    }

    private static void handlePageExtraResult(Activity activity, ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, extra);
    }

    private static void handlePageResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, null);
    }

    private static void handlePlainError(ApiCallback callback, Throwable e) {
        ResultDispatcher.dispatch(null, callback, "", e, null);
    }

    private static void handlePlainResult(ApiCallback apiCallback, HttpResult httpResult) {
        ResultDispatcher.dispatch(httpResult, apiCallback, "", null, null);
    }

    private static void handlePositionResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void handleQueryError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void handleQueryFailure(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void handleQueryResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void handleReporterError(String tag, ListCallback reporter, Throwable e) {
        failWithError(tag, reporter, e);
    }

    private static void handleRequestFailure(String tag, ApiCallback callback, Throwable e) {
        logRequestFailure(tag, callback, e);
    }

    private static void handleRequestFailure(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void handleResponse(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void handleResponseError(ApiCallback apiCallback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void handleResponseResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void handleResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void handleResultIfNotNull(ApiCallback callback, String tag, HttpResult result) {
        if (result != null) {
            LogUtil.info(tag + "结果：" + result);
            ResultDispatcher.dispatch(result, callback, tag, null, null);
        }
    }

    private static void handleResultWithExtra(ApiCallback callback, String tag, Object extra, HttpResult result) {
        dispatchResultWithExtra(callback, tag, extra, result);
    }

    private static void handleReturnedError(String tag, ApiCallback callback, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void handleReturnedResult(String tag, ApiCallback callback, HttpResult originResult) {
        LogUtil.info(tag + "结果：" + originResult);
        ResultDispatcher.dispatch(originResult, callback, tag, null, null);
    }

    private static void handleRunnableResult(Runnable runnable, String tag, ApiCallback apiCallback, HttpResult httpResult) {
        commentPending = false;
        ActivityCache.mainHandler.removeCallbacks(runnable);
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void handleScreenExtraResult(Activity activity, ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, extra);
    }

    private static void handleScreenFailure(Activity activity, ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, null);
    }

    private static void handleScreenResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, null);
    }

    private static void handleScreenResult(Activity activity, ApiCallback callback, String tag, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, null);
    }

    private static void handleServiceError(ApiCallback apiCallback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void handleServiceFailure(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void handleServiceResult(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void handleSilentResult(HttpResult2 result) {
        discardResult(result);
    }

    private static void handleSlotResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void handleSuccess2(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleSuccessCode(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleSuccessHideDialog(Activity activity, ApiCallback apiCallback, String tag, HttpResult httpResult) {
        LoadingManager.getInstance().dismiss();
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, null);
    }

    private static void handleSuccessWithObject(String tag, ApiCallback callback, Object extra, HttpResult httpResult) {
        logSuccessWithObject(tag, callback, extra, httpResult);
    }

    private static void handleTaggedError(String tag, ApiCallback callback, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void handleTaggedError(ApiCallback apiCallback, String tag, Throwable th) {
        dispatchTaggedError(apiCallback, tag, th);
    }

    private static void handleTaggedError(ApiCallback callback, String tag, Object extra, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, extra);
    }

    private static void handleTaggedFailure(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void handleTaggedFailure(String tag, ApiCallback callback, Object extra, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, extra);
    }

    private static void handleTaggedIndexedResult(ApiCallback callback, String tag, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void handleTaggedResult(String tag, ApiCallback callback, HttpResult originResult) {
        LogUtil.info(tag + "结果：" + originResult);
        ResultDispatcher.dispatch(originResult, callback, tag, null, null);
    }

    private static void handleThrowable(ApiCallback callback, Throwable e) {
        reportThrowable(callback, e);
    }

    private static void handleTimeoutError2(Runnable runnable, ApiCallback apiCallback, String tag, Throwable th) {
        handleTimeoutError(runnable, apiCallback, tag, th);
    }

    private static void handleUpdateHelloResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void handleViewResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithActivity(activity, httpResult, apiCallback, tag, null, null);
    }

    private static void ignoreError3(Throwable th) {
    }

    private static void logActivityResult(String tag, Activity activity, ApiCallback callback, HttpResult result) {
        dispatchActivityResult(tag, activity, callback, result);
    }

    private static void logErrorDetail(String tag, ApiCallback callback, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void logExceptionWithMessage(String tag, ApiCallback callback, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void logFailure(String tag, ApiCallback callback, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void logFailureWithObject(String tag, ApiCallback callback, Object extra, Throwable error) {
        handleFailureWithObject(tag, callback, extra, error);
    }

    private static void logRequestResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void logResponse(String tag, ApiCallback apiCallback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, apiCallback, tag, null, null);
    }

    private static void logSuccessResult2(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void logSuccessResult4(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void notifyCallbackWithResult(CallbackInt callback, HttpResult2 result) {
        callback.onBack(result.getCode());
    }

    private static void notifyFailWithObject(ApiCallback callback, String tag, Object extra, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, extra);
    }

    private static void notifyFailWithObject(String tag, ApiCallback apiCallback, Object extra, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, extra);
    }

    private static void notifyRefreshResult(CallbackIntString callback, RefreshHello response) {
        handleRefreshHello(callback, response);
    }

    private static void onActivityResponse(Activity ctx, ApiCallback callback, String tag, HttpResult result) {
        handleActivityResponse(ctx, callback, tag, result);
    }

    private static void onActivityUploadError(Activity activity, ApiCallback callback, String tag, Object key, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, key);
    }

    private static void onActivityUploadResult(Activity activity, ApiCallback callback, String tag, Object key, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, key);
    }

    private static void onAddBlackError(Activity activity, ApiCallback apiCallback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, throwable, extra);
    }

    private static void onAddBlackResult(Activity activity, ApiCallback apiCallback, String tag, Object extra, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatchWithActivity(activity, r, apiCallback, tag, null, extra);
    }

    private static void onAddRemarkError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onAddRemarkResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onAliYunAuthError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onAliYunAuthResult(String tag, long startTime, ApiCallback callback, HttpResult result) {
        logResponseTime(tag, startTime, callback, result);
    }

    private static void onAppInitError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onAppInitResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onBannerListError(ApiCallback apiCallback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, throwable, null);
    }

    private static void onBannerListResult(String tag, ApiCallback apiCallback, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatch(r, apiCallback, tag, null, null);
    }

    private static void onBarrageError(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void onBarrageSuccess(ApiCallback callback, HttpResult t) {
        onFloatScreenInfo(callback, t);
    }

    private static void onBatchAccostError(ApiCallback apiCallback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, throwable, extra);
    }

    private static void onCallFeeError(ApiCallback apiCallback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, throwable, null);
    }

    private static void onCallFeeResult(String tag, ApiCallback apiCallback, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatch(r, apiCallback, tag, null, null);
    }

    private static void onCancelOrderError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onCommentError(Runnable timeoutRunnable, ApiCallback callback, String tag, Throwable e) {
        handleTimeoutError(timeoutRunnable, callback, tag, e);
    }

    private static void onCommentSuccess(String tag, Runnable timeoutRunnable, ApiCallback callback, HttpResult t) {
        handleRunnableResult(timeoutRunnable, tag, callback, t);
    }

    private static void onCompleteInfoError(String tag, ApiCallback callback, Throwable error) {
        LogUtil.info(tag + "--异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    private static void onCompleteInfoSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onDailyAccostError(ApiCallback apiCallback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, throwable, extra);
    }

    private static void onDailyAccostResult(ApiCallback apiCallback, String tag, Object extra, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatch(r, apiCallback, tag, null, extra);
    }

    private static void onDelHelloContentError(ApiCallback callback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void onDelHelloContentResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onDelVideoCoverError(CallbackIntString callbackIntString, Throwable th) {
        reportErrorMessage(callbackIntString, th);
    }

    private static void onDelVideoCoverResult(CallbackIntString callbackIntString, RefreshHello hello) {
        handleRefreshHello(callbackIntString, hello);
    }

    private static void onDelVisitorError(Throwable th) {
        LogUtil.info("删除访客--异常= " + th.getMessage());
    }

    private static void onDelVisitorResult(HttpResult result) {
        LogUtil.info("删除访客结果：" + result);
    }

    private static void onDeleteCommentError(ApiCallback callback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void onDeleteCommentResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onDynamicDetailError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onDynamicDetailResult(String tag, ApiCallback callback, HttpResult value) {
        LogUtil.info(tag + "结果：" + value);
        ResultDispatcher.dispatch(value, callback, tag, null, null);
    }

    private static void onDynamicImageError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    // sendDynamicImg replies with code and msg only: code 0 is success (no data), any other code a failure.
    private static void onDynamicImageResult(ApiCallback callback, String tag, Object obj, RefreshHello result) {
        LogUtil.info(tag + "结果：" + result);
        if (callback == null || result == null) {
            return;
        }
        if (result.getCode() == 0) {
            callback.onSuccess(null, result.getMsg(), result.getCode(), 0);
        } else {
            callback.onFail(result.getMsg(), result.getCode(), 0);
        }
    }

    private static void onDynamicPlazaResult(String tag, ApiCallback apiCallback, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatch(r, apiCallback, tag, null, null);
    }

    private static void onEditDetailError(ApiCallback apiCallback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, throwable, extra);
    }

    private static void onEditDetailResult(long currentTimeMillis, ApiCallback apiCallback, String tag, Object extra, HttpResult r) {
        logElapsedAndDispatch(currentTimeMillis, apiCallback, tag, extra, r);
    }

    private static void onError(ApiCallback callback, Throwable throwable) {
        notifyError(callback, throwable);
    }

    private static void onErrorNotified(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void onErrorNotify(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void onErrorWithData(ApiCallback callback, String tag, Object extra, Throwable th) {
        handleErrorWithData(callback, tag, extra, th);
    }

    private static void onErrorWithIndex(ApiCallback callback, String tag, Object extra, int index, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, e, extra, index);
    }

    private static void onErrorWithObject(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        dispatchErrorWithObject(callback, tag, extra, throwable);
    }

    private static void onFailureLogged(String tag, ApiCallback apiCallback, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, th, null);
    }

    private static void onFamilyDynamicError(ApiCallback apiCallback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, throwable, null);
    }

    private static void onFamilyDynamicResult(String tag, ApiCallback apiCallback, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatch(r, apiCallback, tag, null, null);
    }

    private static void onFamilyGroupAddError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onFamilyGroupAddListError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onFamilyGroupAddListResult(ApiCallback callback, HttpResult value) {
        ResultDispatcher.dispatch(value, callback, "", null, null);
    }

    private static void onFamilyGroupAddResult(ApiCallback callback, HttpResult value) {
        ResultDispatcher.dispatch(value, callback, "", null, null);
    }

    private static void onFamilyGroupError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onFamilyGroupResult(ApiCallback callback, HttpResult value) {
        ResultDispatcher.dispatch(value, callback, "", null, null);
    }

    private static void onFamilyGroupSetUpdateError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onFamilyGroupSetUpdateResult(ApiCallback callback, HttpResult value) {
        ResultDispatcher.dispatch(value, callback, "", null, null);
    }

    private static void onFamilyInviteListError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onFamilyInviteListResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void onFamilyListError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onFamilyListResult(ApiCallback callback, HttpResult value) {
        ResultDispatcher.dispatch(value, callback, "", null, null);
    }

    private static void onGetGiftError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onGetGiftResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void onGiftListError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, extra, index);
    }

    private static void onGiftListResult(String tag, ApiCallback callback, Object extra, int index, HttpResult value) {
        LogUtil.info(tag + "结果：" + value);
        ResultDispatcher.dispatchWithIndex(value, callback, tag, null, extra, index);
    }

    private static void onGiftOrderError(String tag, ApiCallback callback, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void onGiftOrderResult(String tag, ApiCallback callback, Object extra, HttpResult value) {
        LogUtil.info(tag + "结果：" + value);
        ResultDispatcher.dispatch(value, callback, tag, null, extra);
    }

    private static void onHelloContentCfgResult(String tag, ApiCallback callback, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, null, index);
    }

    private static void onHelloListError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onHelloListResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onHomeTabListError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void onHomeTabListResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void onHtmlUrlError(Activity activity, ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, null);
    }

    private static void onHtmlUrlResult(String tag, Activity activity, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, null);
    }

    private static void onIgnoredError(Throwable throwable) {
    }

    private static void onImSigError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void onImSigResult(ApiCallback callback, String tag, Object extra, HttpResult value) {
        LogUtil.info(tag + "结果：" + value);
        ResultDispatcher.dispatch(value, callback, tag, null, extra);
    }

    private static void onIndexedError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        handleIndexedError(tag, callback, extra, index, throwable);
    }

    private static void onIndexedResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        handleIndexedResult(tag, callback, extra, index, result);
    }

    private static void onIntCallbackResult(CallbackInt callbackInt, HttpResult2 result) {
        callbackInt.onBack(result.getCode());
    }

    private static void onInteractNotifyError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onInteractNotifyResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onIntimacyError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void onIntimacyResult(ApiCallback callback, String tag, Object extra, HttpResult value) {
        LogUtil.info(tag + "结果：" + value);
        ResultDispatcher.dispatch(value, callback, tag, null, extra);
    }

    private static void onLikeError(Runnable timeoutRunnable, ApiCallback callback, String tag, Throwable throwable) {
        onTimedRequestError(timeoutRunnable, callback, tag, throwable);
    }

    private static void onLikeResult(Runnable timeoutRunnable, String tag, ApiCallback callback, HttpResult result) {
        handleLikeResult(timeoutRunnable, tag, callback, result);
    }

    private static void onModifySelfIntroductionError(String tag, ApiCallback callback, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void onModifyUserInfoError(Activity activity, ApiCallback callback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, th, null);
    }

    private static void onModifyUserInfoResult(String tag, Activity activity, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithActivity(activity, result, callback, tag, null, null);
    }

    private static void onMyDressShowError(String tag, ApiCallback callback, Object extra, int index, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, th, extra, index);
    }

    private static void onMyDressShowResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void onNamedError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onNamedException(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onNamedFailure(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onNamedReply(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onNamedResponse(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onNamedResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onNamedReturn(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onNamedThrowable(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onNoticeAuthError(String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
    }

    private static void onNoticeAuthResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onObjCallbackError(CallBackObj callBackObj, Throwable throwable) {
        dispatchCallbackError(callBackObj, throwable);
    }

    private static void onObjCallbackResult(CallBackObj callBackObj, HttpResult result) {
        if (result != null) {
            callBackObj.onBack(result.getData());
        }
    }

    private static void onOpenGuardError(Activity activity, ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, null);
    }

    private static void onOpenGuardResult(String tag, Activity activity, ApiCallback callback, HttpResult value) {
        LogUtil.info(tag + "结果：" + value);
        ResultDispatcher.dispatchWithActivity(activity, value, callback, tag, null, null);
    }

    private static void onOrderStateError(ApiCallback callback, String tag, Object data, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, data);
    }

    private static void onPersonaDynamicError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onPersonaDynamicResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onPersonaHomeError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void onPersonaHomeResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void onPreVideoInfoError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onPreVideoInfoResult(String tag, ApiCallback callback, HttpResult value) {
        LogUtil.info(tag + "结果：" + value);
        ResultDispatcher.dispatch(value, callback, tag, null, null);
    }

    private static void onPreVideoPageError(String tag, ListCallback reporter, Throwable throwable) {
        failListError(tag, reporter, throwable);
    }

    private static void onPreVideoPageResult(String tag, ListCallback reporter, HttpResult value) {
        handleListSuccess(tag, reporter, value);
    }

    private static void onPropListError(String tag, ListCallback errorCb, Throwable throwable) {
        failWithError(tag, errorCb, throwable);
    }

    private static void onPropListResult(String tag, ListCallback errorCb, HttpResult result) {
        handlePropList(tag, errorCb, result);
    }

    private static void onQuestionError(String tag, ApiCallback apiCallback, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, apiCallback, tag, throwable, extra, index);
    }

    private static void onQuestionResult(String tag, ApiCallback apiCallback, Object extra, int index, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatchWithIndex(r, apiCallback, tag, null, extra, index);
    }

    private static void onQuickAccostError(String tag, ApiCallback callback, Throwable error) {
        LogUtil.info(tag + "--异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    private static void onQuickAccostSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onRandomNameByGenderError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onRandomNameByGenderSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onRandomNameError(String tag, ApiCallback callback, Throwable t) {
        LogUtil.info(tag + "--异常= " + t.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, t, null);
    }

    private static void onRandomNameSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onRechargeInfoError(ApiCallback apiCallback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, throwable, extra);
    }

    private static void onRechargeInfoResult(ApiCallback apiCallback, String tag, Object extra, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatch(r, apiCallback, tag, null, extra);
    }

    private static void onRejectGuardError(Activity activity, ApiCallback apiCallback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, throwable, null);
    }

    private static void onRejectGuardResult(String tag, Activity activity, ApiCallback apiCallback, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatchWithActivity(activity, r, apiCallback, tag, null, null);
    }

    private static void onRelationListError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onRelationListResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onRemarkNamesError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, extra, index);
    }

    private static void onRemarkNamesResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void onRequestError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onRequestFailed(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void onRequestResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void onRequestTaskError(ApiCallback callback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void onRequestTaskResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void onResultIfPresent(ApiCallback callback, HttpResult result) {
        dispatchResultIfPresent(callback, result);
    }

    private static void onResultWithObject(ApiCallback callback, String tag, Object extra, HttpResult result) {
        dispatchResultWithObject(callback, tag, extra, result);
    }

    private static void onResultWithTag(ApiCallback callback, String tag, Object extra, HttpResult result) {
        dispatchResultWithTag(callback, tag, extra, result);
    }

    private static void onResultWithToast(Activity activity, ApiCallback callback, String tag, int requestCode, HttpResult originResult) {
        toastErrorAndDispatch(activity, callback, tag, requestCode, originResult);
    }

    private static void onRobQuickMatchError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void onRobQuickMatchResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void onSaveGreetingError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onSaveGreetingResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onServerTimeError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, extra, index);
    }

    private static void onServerTimeResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatchWithIndex(result, callback, tag, null, extra, index);
    }

    private static void onSilentError(Throwable throwable) {
    }

    private static void onSilentResult(HttpResult result) {
    }

    private static void onStartAppError(ApiCallback callback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void onStealthError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onStealthResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onSuccessData(String tag, ApiCallback callback, HttpResult result) {
        logSuccessData(tag, callback, result);
    }

    private static void onSuccessLogged(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onSuccessResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onSwitchConfigError(String tag, ApiCallback callback, Object extra, Throwable error) {
        LogUtil.info(tag + "--异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, extra);
    }

    private static void onSwitchConfigSuccess(String tag, ApiCallback callback, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void onSwitchImTabError(String tag, ApiCallback callback, Throwable error) {
        LogUtil.info(tag + "--异常= " + error.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, error, null);
    }

    private static void onSwitchImTabSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onTabConfigError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onTabConfigResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onTaggedResult(String tag, ApiCallback callback, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void onTelCodeError(ApiCallback callback, String tag, Throwable th) {
        handleErrorDismiss(tag, callback, th);
    }

    private static void onTelCodeResult(String tag, ApiCallback callback, HttpResult result) {
        handleResultWithDismiss(tag, callback, result);
    }

    private static void onTimedSuccess(long startTime, ApiCallback callback, String tag, Object extra, HttpResult httpResult) {
        logElapsedAndDispatch(startTime, callback, tag, extra, httpResult);
    }

    private static void onTopicListError(ApiCallback callback, String tag, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void onTrueWordError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, extra, index);
    }

    private static void onTvNotifyError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onTvNotifyResult(ApiCallback callback, HttpResult result) {
        ResultDispatcher.dispatch(result, callback, "", null, null);
    }

    private static void onUpdateChatError(String tag, ApiCallback callback, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, null);
    }

    private static void onUpdateChatResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onUpdateHelloError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onUpdateSayHelloError(ApiCallback callback, String tag, Object extra, Throwable th) {
        LogUtil.info(tag + "--异常= " + th.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, th, extra);
    }

    private static void onUpdateSayHelloResult(ApiCallback callback, String tag, Object extra, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, extra);
    }

    private static void onUserBannerError(ApiCallback apiCallback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, apiCallback, tag, throwable, null);
    }

    private static void onUserBannerResult(String tag, ApiCallback apiCallback, HttpResult r) {
        LogUtil.info(tag + "结果：" + r);
        ResultDispatcher.dispatch(r, apiCallback, tag, null, null);
    }

    private static void onUserDataError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onUserDataResult(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void onUserInfoResult(String tag, ApiCallback callback, Object extra, int index, HttpResult result) {
        handleUserInfoResult(tag, callback, extra, index, result);
    }

    private static void onVersionCheckError(ApiCallback callback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, e, null);
    }

    private static void onVersionCheckSuccess(String tag, ApiCallback callback, HttpResult t) {
        LogUtil.info(tag + "结果：" + t);
        ResultDispatcher.dispatch(t, callback, tag, null, null);
    }

    private static void onVideoComeReportError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void onVideoComeReportResult(String tag, ApiCallback callback, HttpResult value) {
        LogUtil.info(tag + "结果：" + value);
        ResultDispatcher.dispatch(value, callback, tag, null, null);
    }

    private static void onVideoConfigError(Activity activity, ApiCallback apiCallback, String tag, Throwable e) {
        LogUtil.info(tag + "--异常= " + e.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, e, null);
    }

    private static void onVideoConfigSuccess(Activity activity, ApiCallback apiCallback, String tag, HttpResult t) {
        LogUtil.info(tag + "结果：" + t);
        ResultDispatcher.dispatchWithActivity(activity, t, apiCallback, tag, null, null);
    }

    private static void onVideoCoverError(CallbackIntString callback, Throwable throwable) {
        reportErrorMessage(callback, throwable);
    }

    private static void onVideoCoverResult(CallbackIntString callback, RefreshHello result) {
        handleRefreshHello(callback, result);
    }

    private static void onVipInfoError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void postNotifyCallback(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void relayAlbumError(ApiCallback callback, String tag, Object extra, Throwable throwble) {
        LogUtil.info(tag + "--异常= " + throwble.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwble, extra);
    }

    private static void relayAppResError(String tag, ApiCallback callback, Throwable throwble) {
        LogUtil.info(tag + "--异常= " + throwble.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwble, null);
    }

    private static void relayAppResSuccess(String tag, ApiCallback callback, HttpResult data) {
        LogUtil.info(tag + "结果：" + data);
        ResultDispatcher.dispatch(data, callback, tag, null, null);
    }

    private static void relayApplyLogoutError(Activity activity, ApiCallback apiCallback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, apiCallback, tag, throwable, null);
    }

    private static void relayApplyLogoutSuccess(Activity activity, ApiCallback apiCallback, String tag, HttpResult data) {
        LogUtil.info(tag + "结果：" + data);
        ResultDispatcher.dispatchWithActivity(activity, data, apiCallback, tag, null, null);
    }

    private static void relayBindInviteError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void relayBindInviteSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void relayCancelFollowError(ApiCallback apiCallback, String tag, int pos, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, apiCallback, tag, throwable, null, pos);
    }

    private static void relayCancelFollowSuccess(Activity activity, ApiCallback apiCallback, String tag, int pos, HttpResult data) {
        toastErrorAndDispatch(activity, apiCallback, tag, pos, data);
    }

    private static void relayFamilyMemberError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void relayFamilyMemberResult(ApiCallback callback, HttpResult httpResult) {
        ResultDispatcher.dispatch(httpResult, callback, "", null, null);
    }

    private static void relayFamilySignError(ApiCallback callback, Throwable throwable) {
        ResultDispatcher.dispatch(null, callback, "", throwable, null);
    }

    private static void relayFamilySignResult(ApiCallback callback, HttpResult httpResult) {
        ResultDispatcher.dispatch(httpResult, callback, "", null, null);
    }

    private static void relayFirstPayGiftResult(String tag, ApiCallback callback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, callback, tag, null, null);
    }

    private static void relayFollowError(ApiCallback callback, String tag, int pos, Throwable throwable) {
        notifyFailureWithCode(callback, tag, pos, throwable);
    }

    private static void relayFollowResult(String tag, ApiCallback callback, int pos, HttpResult httpResult) {
        handleFollowResult(tag, callback, pos, httpResult);
    }

    private static void relayInteractError(Activity activity, ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, null);
    }

    private static void relayInteractSuccess(Activity activity, ApiCallback callback, String tag, HttpResult data) {
        LogUtil.info(tag + "结果：" + data);
        ResultDispatcher.dispatchWithActivity(activity, data, callback, tag, null, null);
    }

    private static void relayIntimacyInfoError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithIndex(null, callback, tag, throwable, extra, index);
    }

    private static void relayIntimacyInfoResult(String tag, ApiCallback callback, Object extra, int index, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithIndex(httpResult, callback, tag, null, extra, index);
    }

    private static void relayLoveNotPassError(String tag, ApiCallback callback, Throwable throwble) {
        LogUtil.info(tag + "--异常= " + throwble.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwble, null);
    }

    private static void relayLoveNotPassSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void relayLoveStoryEntryError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void relayMissedCallError(Throwable throwble) {
        LogUtil.info("未接来电系统消息--异常= " + throwble.getMessage());
    }

    private static void relayMissedCallSuccess(HttpResult result) {
        LogUtil.info("未接来电系统消息结果：" + result);
    }

    private static void relayOnlineUserError(ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void relayOnlineUserResult(String tag, ApiCallback callback, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, callback, tag, null, null);
    }

    private static void relayOwnUserInfoError(String tag, ApiCallback callback, Object extra, int index, Throwable throwable) {
        notifyFailureWithIndex(tag, callback, extra, index, throwable);
    }

    private static void relayOwnUserInfoResult(String tag, ApiCallback callback, Object extra, int index, HttpResult httpResult) {
        handleUserInfoResult(tag, callback, extra, index, httpResult);
    }

    private static void relayPerfectInfoError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void relayPerfectInfoSuccess(String tag, ApiCallback callback, HttpResult result) {
        LogUtil.info(tag + "结果：" + result);
        ResultDispatcher.dispatch(result, callback, tag, null, null);
    }

    private static void relayPersonaHomeError(String tag, ApiCallback callback, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, null);
    }

    private static void relayPersonaHomeResult(String tag, ApiCallback callback, HttpResult tBaseModel) {
        LogUtil.info(tag + "结果：" + tBaseModel);
        ResultDispatcher.dispatch(tBaseModel, callback, tag, null, null);
    }

    private static void relayQuickAccostError(Activity activity, ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, null);
    }

    private static void relayQuickMatchError(CallbackInt callback, Throwable throwable) {
        dispatchIntError(callback, throwable);
    }

    private static void relayQuickMatchSuccess(CallbackInt callback, HttpResult2 value) {
        dispatchIntCallback(callback, value);
    }

    private static void relaySaveOrderError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void relaySaveOrderResult(String tag, ApiCallback callback, Object extra, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatch(httpResult, callback, tag, null, extra);
    }

    private static void relaySendAutoHelloError(ApiCallback callback, String tag, Object user2, int tipsPos, Throwable throwable) {
        dispatchIndexedError(callback, tag, user2, tipsPos, throwable);
    }

    private static void relaySendAutoHelloSuccess(ApiCallback callback, String tag, Object user2, int tipsPos, HttpResult result) {
        onHelloDataResult(callback, tag, user2, tipsPos, result);
    }

    private static void relaySendHuaWeiError(ApiCallback callback, String tag, Object product, Throwable throwble) {
        LogUtil.info(tag + "--异常= " + throwble.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwble, product);
    }

    private static void relaySendHuaWeiSuccess(ApiCallback callback, String tag, Object product, HttpResult result) {
        onHuaweiAuthFailed(callback, tag, product, result);
    }

    private static void relayUserPackageError(ApiCallback callback, String tag, Object extra, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatch(null, callback, tag, throwable, extra);
    }

    private static void relayWeekCallDetailError(Activity activity, ApiCallback callback, String tag, Throwable throwable) {
        LogUtil.info(tag + "--异常= " + throwable.getMessage());
        ResultDispatcher.dispatchWithActivity(activity, null, callback, tag, throwable, null);
    }

    private static void relayWeekCallDetailResult(Activity activity, ApiCallback callback, String tag, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithActivity(activity, httpResult, callback, tag, null, null);
    }

    private static void releaseActivity(Activity activity) {
        hideLoading(activity);
    }

    private static void reportActivityError(Activity activity, ApiCallback callback, String tag, Throwable e) {
        dispatchActivityError(activity, callback, tag, e);
    }

    private static void reportCallbackError(CallbackIntString string, Throwable e) {
        reportErrorMessage(string, e);
    }

    private static void reportGiftStatus(String tag, ApiCallback callback, Object extra, int index, HttpResult httpResult) {
        LogUtil.info(tag + "结果：" + httpResult);
        ResultDispatcher.dispatchWithIndex(httpResult, callback, tag, null, extra, index);
    }

    private static void reportIntCallbackError(CallbackInt ci, Throwable e) {
        dispatchIntError(ci, e);
    }

    private static void reportSuccessLog(String tag, ApiCallback callback, HttpResult httpResult) {
        handleSuccessLog(tag, callback, httpResult);
    }

    private static void runBackgroundRequest(ApiCallback callback) {
        checkVersion(callback);
    }

    private static void showErrorToastOnly(ApiCallback apiCallback, Throwable th) {
        ErrorToast.showError(th.getMessage());
    }

    private static void showNullErrorToast(ApiCallback callback, Throwable th) {
        showNullableErrorToast(callback, th);
    }

    private static void skipError(Throwable e) {
    }

    private static void reportFailure(ApiCallback callback, String tag, Throwable e) {
        reportFailure(tag, callback, e);
    }

    private static void dispatchErrorWithIndex(ApiCallback callback, String tag, Object data, int index, Throwable throwable) {
        dispatchErrorWithIndex(tag, callback, data, index, throwable);
    }

    /**
     * postResult's delivery: hands the result to the callback when the main handler runs it.
     */
    private static final class PostResultTask implements Runnable {
        private final String tag;
        private final HttpResult result;
        private final ApiCallback callback;

        PostResultTask(String tag, HttpResult result, ApiCallback callback) {
            this.tag = tag;
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void run() {
            LogUtil.info(tag + "结果：" + result);
            ResultDispatcher.dispatch(result, callback, tag, null, null);
        }
    }
}
