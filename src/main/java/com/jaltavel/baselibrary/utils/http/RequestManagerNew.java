/*
 * Wraps calls from RetrofitHelper.INSTANCE.service() as static methods. Each builds a request body
 * from its arguments and, often, the current user id, subscribes, and returns the outcome on the
 * main thread. Some chains use subscribeOn(Schedulers.io()) with
 * observeOn(AndroidSchedulers.mainThread()) and make one attempt. Others compose
 * SchedulerUtils.INSTANCE.ioToMain() and add retryWhen(new RetryWithDelay()), so their error
 * handler runs only after retrying stops. Outcomes leave in one of three ways: through
 * ResultDispatcher.dispatch or dispatchWithIndex to an ApiCallback, through direct onCallback
 * calls, or as toasts and logs only. Two methods also write into the UserConfig singleton after a
 * successful reply.
 */
package com.jaltavel.baselibrary.utils.http;

import android.annotation.SuppressLint;

import app.api.ApiCallback;
import app.api.ResultDispatcher;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserConfig;

import com.blankj.utilcode.util.LogUtils;
import com.jaltavel.baselibrary.bean.CollectRequest;
import com.jaltavel.baselibrary.bean.DataLikeRequest;
import com.jaltavel.baselibrary.bean.EmoteSearchReq;
import com.jaltavel.baselibrary.bean.EventReportReq;
import com.jaltavel.baselibrary.bean.FamilyMsgFactoryReq;
import com.jaltavel.baselibrary.bean.FamilyReq;
import com.jaltavel.baselibrary.bean.FamilyTaskInfoRequest;
import com.jaltavel.baselibrary.bean.FamilyTaskRewardRequest;
import com.jaltavel.baselibrary.bean.ForceRecallRequest;
import com.jaltavel.baselibrary.bean.GetRedRequest;
import com.jaltavel.baselibrary.bean.GiftRequest;
import com.jaltavel.baselibrary.bean.GivePropFamilyRequest;
import com.jaltavel.baselibrary.bean.GivePropRequest;
import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.LongLongRequest;
import com.jaltavel.baselibrary.bean.MoreFunctionRequest;
import com.jaltavel.baselibrary.bean.PointUpload;
import com.jaltavel.baselibrary.bean.QuickTipsRequest;
import com.jaltavel.baselibrary.bean.RandomNameRequest;
import com.jaltavel.baselibrary.bean.RecallPinMessageRequest;
import com.jaltavel.baselibrary.bean.RedDotRequest;
import com.jaltavel.baselibrary.bean.RedIdList;
import com.jaltavel.baselibrary.bean.ReportBugRequest;
import com.jaltavel.baselibrary.bean.SendGift;
import com.jaltavel.baselibrary.bean.SendGiftFamily;
import com.jaltavel.baselibrary.bean.SendImMessageRequestYIDUN;
import com.jaltavel.baselibrary.bean.SendInviteRequest;
import com.jaltavel.baselibrary.bean.SendRedRequest;
import com.jaltavel.baselibrary.bean.SetFriendRemark;
import com.jaltavel.baselibrary.bean.Test;
import com.jaltavel.baselibrary.bean.TopicId;
import com.jaltavel.baselibrary.bean.UserCoReportReq;
import com.jaltavel.baselibrary.bean.UserIdReq;
import com.jaltavel.baselibrary.bean.UserSecretPaperReq;
import com.jaltavel.baselibrary.bean.WishAddRequest;
import com.jaltavel.baselibrary.bean.WishDeleteRequest;
import com.jaltavel.baselibrary.bean.WishListRequest;
import com.jaltavel.baselibrary.callback.Callback;
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay;
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * CheckResult is suppressed because several methods call subscribe and drop the Disposable it
 * returns. The other methods hand that Disposable to the caller, who then owns disposing it. The
 * class has no fields, so its methods share no state of their own; what they share is
 * RetrofitHelper, UserConfig and AppHelper's cached user id.
 */
@SuppressLint("CheckResult")
public class RequestManagerNew {
    /**
     * Forwards the caller's request unchanged. A reply goes to ResultDispatcher.dispatch with an
     * empty tag and no extra object. A failure is dispatched the same way and is then also toasted
     * with the throwable's message.
     */
    public static Disposable sendFamilyInvite(SendInviteRequest sendInviteRequest, ApiCallback requestBack) {
        return RetrofitHelper.INSTANCE.service().sendFamilyInvite(sendInviteRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        ResultDispatcher.dispatch(result, requestBack, "", null, null);
                    }
                }, throwable -> {
                    if (throwable != null) {
                        ResultDispatcher.dispatch(null, requestBack, "", throwable, null);
                        ErrorToast.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * callback receives (data, msg, code, 0) for a reply and (null, null, 0, 0) for a null result.
     * Any error gives (null, null, -1, 0), so a failed call shows up as code -1 with null data and
     * message. The last argument is 0 on every path.
     */
    public static Disposable collectGifFace(String url,boolean isCollect,CallbackObjectStrIntInt callback) {
        CollectRequest collectRequest = new CollectRequest(AppHelper.getCachedUserId(),url);
        LogUtil.info("收藏动态表情" + collectRequest);
        // true calls collectDelete and false calls collectGifFace. Both get the same request,
        // holding the cached user id and the url.
        return (isCollect ? RetrofitHelper.INSTANCE.service().collectDelete(collectRequest) : RetrofitHelper.INSTANCE.service().collectGifFace(collectRequest)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(),result.getMsg(),result.getCode(),0);
                    } else {
                        callback.onCallback(null,null,0,0);
                    }
                }, throwable -> {
                    
                    // The throwable itself is dropped here: only the code -1 reaches callback, and
                    // nothing is logged or toasted.
                    callback.onCallback(null,null,-1,0);
                });
    }

    /**
     * Pairs the cached user id with the target userId in one LongLongRequest. The reply follows
     * the same three-way callback mapping as collectGifFace, including -1 on error.
     */
    public static Disposable getIntimacy(long userId,CallbackObjectStrIntInt callback) {
        LongLongRequest longLongRequest = new LongLongRequest(AppHelper.getCachedUserId(),userId);
        LogUtil.info("获取亲密度" + longLongRequest);
        return RetrofitHelper.INSTANCE.service().getIntimacy(longLongRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(),result.getMsg(),result.getCode(),0);
                    } else {
                        callback.onCallback(null,null,0,0);
                    }
                }, throwable -> {
                    
                    callback.onCallback(null,null,-1,0);
                });
    }

    /**
     * callbackIntString fires only when the reply code is 0, always with 0 and the server message,
     * and a fixed success toast follows. A non-zero code toasts the server message without calling
     * back. An error only toasts the throwable message, so the callback never runs on failure.
     */
    public static Disposable intimacySign(long userId,CallbackIntString callbackIntString) {
        LongLongRequest longLongRequest = new LongLongRequest(AppHelper.getCachedUserId(),userId);
        LogUtil.info("打卡想你" + longLongRequest);
        return RetrofitHelper.INSTANCE.service().intimacySign(longLongRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        if (result.getCode() == 0) {
                            callbackIntString.onCallback(0,result.getMsg());
                            ErrorToast.showError("打卡成功");
                        } else {
                            ErrorToast.showError(result.getMsg());
                        }
                    }
                }, throwable -> {
                    
                    if (throwable != null) {
                        ErrorToast.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * The caller's WishListRequest is sent as built; nothing is added here. The outcome maps onto
     * callback as in collectGifFace: code from the reply, 0 for a null result, -1 for an error.
     */
    public static Disposable wishListGet(WishListRequest request, CallbackObjectStrIntInt callback) {
        return RetrofitHelper.INSTANCE.service().wishListGet(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(),result.getMsg(),result.getCode(),0);
                    } else {
                        callback.onCallback(null,null,0,0);
                    }
                }, throwable -> {
                    
                    callback.onCallback(null,null,-1,0);
                });
    }

    /**
     * Sends no body at all; the same data, message and code mapping applies to the reply.
     */
    public static Disposable wishGiftGet(CallbackObjectStrIntInt callback) {
        return RetrofitHelper.INSTANCE.service().wishGiftGet().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(),result.getMsg(),result.getCode(),0);
                    } else {
                        callback.onCallback(null,null,0,0);
                    }
                }, throwable -> {
                    
                    callback.onCallback(null,null,-1,0);
                });
    }

    /**
     * The request passes straight through, and no user id is added here, unlike getIntimacy.
     * Errors surface only as code -1 to callback.
     */
    public static Disposable wishGiftAdd(WishAddRequest request, CallbackObjectStrIntInt callback) {
        return RetrofitHelper.INSTANCE.service().wishGiftAdd(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(),result.getMsg(),result.getCode(),0);
                    } else {
                        callback.onCallback(null,null,0,0);
                    }
                }, throwable -> {
                    
                    callback.onCallback(null,null,-1,0);
                });
    }

    /**
     * Only the id string is wrapped, in a new WishDeleteRequest. A null id is passed on as given.
     */
    public static Disposable wishGiftDelete(String wishGiftId, CallbackObjectStrIntInt callback) {
        return RetrofitHelper.INSTANCE.service().wishGiftDelete(new WishDeleteRequest(wishGiftId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(),result.getMsg(),result.getCode(),0);
                    } else {
                        callback.onCallback(null,null,0,0);
                    }
                }, throwable -> {
                    
                    callback.onCallback(null,null,-1,0);
                });
    }

    /**
     * The family and single-user prop calls differ only in request type and endpoint. Both report
     * through callback with the reply's own code, or -1 when the call fails.
     */
    public static Disposable givePropFamily(GivePropFamilyRequest request, CallbackObjectStrIntInt callback) {
        return RetrofitHelper.INSTANCE.service().givePropFamily(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(),result.getMsg(),result.getCode(),0);
                    } else {
                        callback.onCallback(null,null,0,0);
                    }
                }, throwable -> {
                    
                    callback.onCallback(null,null,-1,0);
                });
    }

    /**
     * Same flow as givePropFamily, but for a GivePropRequest addressed through the single-user
     * endpoint.
     */
    public static Disposable giveProp(GivePropRequest request, CallbackObjectStrIntInt callback) {
        return RetrofitHelper.INSTANCE.service().giveProp(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(),result.getMsg(),result.getCode(),0);
                    } else {
                        callback.onCallback(null,null,0,0);
                    }
                }, throwable -> {
                    
                    callback.onCallback(null,null,-1,0);
                });
    }

    /**
     * Builds a plain map body with the keys familyId and userId, taking the user id from
     * UserConfig rather than from AppHelper's cache. Both paths use index 0. The extra object is
     * null on success and the boxed integer 0 on error.
     */
    public static Disposable getFamilyOnlineUser(long targetId,ApiCallback requestBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId",targetId);
        params.put("userId", UserConfig.INSTANCE.getMUserId());
        LogUtil.info("获取家族在线人数" + params);
        return RetrofitHelper.INSTANCE.service().getFamilyOnlineUser(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null){
                        ResultDispatcher.dispatchWithIndex(result,requestBack,"获取家族在线人数",null,null,0);
                    }
                }, throwable -> {
                    ResultDispatcher.dispatchWithIndex(null,requestBack,"获取家族在线人数",throwable,0,0);
                });
    }

    /**
     * targetId is sent as its decimal string, so 1024 becomes "1024", together with groupId and
     * the UserConfig user id. This chain does not retry, and the result is dispatched without a
     * null check.
     */
    public static Disposable getFamilyTaskReward(long targetId,int groupId,ApiCallback requestBack) {
        LogUtil.info("挑战任务领取");
        return RetrofitHelper.INSTANCE.service().getFamilyTaskReward(new FamilyTaskRewardRequest(UserConfig.INSTANCE.getMUserId(),String.valueOf(targetId),groupId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.info("挑战任务领取成功");
                    ResultDispatcher.dispatch(result, requestBack, "挑战任务领取",null,null);
                }, throwable -> {
                    LogUtil.info("发起获取页面请求消息 失败");
                    ResultDispatcher.dispatch(null, requestBack, "挑战任务领取", throwable, null);

                });
    }

    /**
     * targetType is never sent. It only comes back as the dispatch index, on success and error
     * alike, so one ApiCallback can tell apart the callers that share it.
     */
    public static Disposable getFamilyTask(long targetId,int targetType,ApiCallback requestBack) {
        LogUtil.info("家族任务列表");
        return RetrofitHelper.INSTANCE.service().getFamilyTaskInfo(new FamilyTaskInfoRequest(UserConfig.INSTANCE.getMUserId(),String.valueOf(targetId))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.info("获取家族任务列表成功");
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "家族任务列表",null,null,targetType);
                }, throwable -> {
                    LogUtil.info("发起获取页面请求消息 失败");
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "家族任务列表", throwable, null,targetType);

                });
    }

    /**
     * pointUploadRequest must be non-null, because its toString() runs before the call is built.
     * targetType is only echoed back as the dispatch index. Nothing is returned, so the report
     * cannot be cancelled once it starts.
     */
    public static void uploadPoint2(EventReportReq pointUploadRequest,int targetType,ApiCallback requestBack) {
        LogUtil.info("上报后端点位--new" + pointUploadRequest.toString());
        // compose runs before retryWhen, so each retry resubscribes to the whole composed chain
        // and the upload is sent again with the same object.
        RetrofitHelper.INSTANCE.service().uploadPoint2(pointUploadRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.info("上报后端点位--new" + "上报后端点位：成功= " + result.toString());
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "上报后端点位--new",null,null,targetType);
                }, throwable -> {
                    LogUtil.info("上报后端点位--new" + "抛异常= " + throwable.getMessage());
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "上报后端点位--new", throwable, null,targetType);

                });

    }

    public static void getemoteSearch(String key,int pageNo,ApiCallback requestBack) {
        // the first page loads fewer items than the following ones
        int pageSize = 10;
        // pageNo 0 gives a page size of 10, while pageNo 1 or 5 gives 20. A negative pageNo also
        // keeps 10, since only values above 0 switch to 20.
        if (pageNo > 0) {
            pageSize = 20;
        }
        EmoteSearchReq emoteSearchReq = new EmoteSearchReq(AppHelper.getCachedUserId(),key,pageNo,pageSize);
        LogUtil.info("闪萌_"+emoteSearchReq.toString());
        // The request object is built once above, so every retry resends the same key, page and
        // cached user id. The error handler runs only after RetryWithDelay stops retrying.
        RetrofitHelper.INSTANCE.service().getemoteSearch(emoteSearchReq).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.info("闪萌_"+result.toString());
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "闪萌_",null,null,0);
                },throwable -> {
                    LogUtil.info("发起获取页面请求消息 失败");
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "闪萌_", throwable, null,0);

                });
    }

    /**
     * The keyword is always empty and pageSize is fixed at 20. With isCollect false, the hot list
     * is requested with pageNo as given. The Disposable is returned and there is no retry.
     */
    public static Disposable getEmoJiGif(ApiCallback requestBack,boolean isCollect,int pageNo) {
        int pageSize = 20;
        EmoteSearchReq emoteSearchReq = new EmoteSearchReq(AppHelper.getCachedUserId(),"",pageNo,pageSize);
        LogUtil.info("动图_"+emoteSearchReq);
        // When isCollect is true, only the collected list is fetched, and its request carries just
        // the cached user id. pageNo and pageSize reach the log but not that request, so
        // paging does not change what is sent.
        return (isCollect ? RetrofitHelper.INSTANCE.service().collectList(new UserIdReq(AppHelper.getCachedUserId())) : RetrofitHelper.INSTANCE.service().getemoteHotImg(emoteSearchReq)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.info("动图_"+result.toString());
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "动图_",null,null,0);
                }, throwable -> {
                    LogUtil.info("动图_"+" 失败");
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "动图_", throwable, null,0);
                });
    }

    /**
     * topicType is the only value sent, with no user id. This call retries and reports through
     * dispatch, so unlike dispatchWithIndex callers it gets no index back.
     */
    public static void getTopic(int topicType,ApiCallback requestBack) {
        TopicId topicRequest = new TopicId(topicType);

        LogUtil.info("获取话题" + topicRequest);
        RetrofitHelper.INSTANCE.service().getTopic(topicRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    ResultDispatcher.dispatch(result, requestBack, "获取话题",null,null);
                }, throwable -> {
                    ResultDispatcher.dispatch(null, requestBack, "获取话题", throwable, null);
                });

    }

    /**
     * extra and targetType are not sent; both come back unchanged on success and on error, so one
     * ApiCallback can serve several pages. Retries resend the same quickTipsRequest.
     */
    public static void getChatPageBaseInfo(QuickTipsRequest quickTipsRequest,Object extra,int targetType,ApiCallback requestBack) {
        // quickTipsRequest must be non-null, since toString() is called on it for logging before
        // the request is issued.
        LogUtil.info("用户基本信息" + quickTipsRequest.toString());
        RetrofitHelper.INSTANCE.service().getImpageinfo(quickTipsRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.info("发起获取页面请求消息 成功");
                    LogUtils.i("用户基本信息xx："+result.toString());
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "用户基本信息",null,extra,targetType);

                    // This runs after requestBack has been called, so a callback that reads
                    // ImPageV1 from UserConfig still sees the value stored by the previous
                    // successful call. V1 is cached only for code 0 with data present.
                    if (result.getCode() == 0 && result.getData() != null) {
                        LogUtil.error("用户基本信息xx2："+result.getData().getV1());
                        UserConfig.INSTANCE.setImPageV1(result.getData().getV1());
                    }
                }, throwable -> {
                    LogUtil.info("发起获取页面请求消息 失败");
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "用户基本信息", throwable, extra,targetType);

                });
    }

    /**
     * Delegates to postData, so it makes one attempt and reports with an empty tag and no extra
     * object.
     */
    public static Disposable getOneUserSecretPaper(UserSecretPaperReq request,ApiCallback requestBack) {
        return RequestManagerNew.postData(RetrofitHelper.INSTANCE.service().getOneUserSecretPaper(request),requestBack);
    }

    /**
     * Sends no body; the reply follows postData's dispatch path.
     */
    public static Disposable getTencentConfig(ApiCallback requestBack) {
        return RequestManagerNew.postData(RetrofitHelper.INSTANCE.service().getTencentConfig(),requestBack);
    }

    /**
     * Sex and user id are read from UserConfig once, when the request is built. Retries resend
     * that same object even if either value changes in between.
     */
    public static void getRandomNickName(ApiCallback requestBack) {
        int sex = UserConfig.INSTANCE.getMSex();
        RandomNameRequest randomNameRequest = new RandomNameRequest(UserConfig.INSTANCE.getMUserId(), sex);
        LogUtil.info("随机获取昵称" + randomNameRequest.toString());
        RetrofitHelper.INSTANCE.service().randomNickName(randomNameRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.info("随机获取昵称--成功结果= " + result.getData());
                    ResultDispatcher.dispatch(result, requestBack, "随机获取昵称",null,null);
                }, throwable -> {
                    LogUtil.error("随机获取昵称--异常= " + throwable.getMessage());
                    ResultDispatcher.dispatch(null, requestBack, "随机获取昵称", throwable, null);

                });
    }

    /**
     * targetId is not sent; it returns only as the dispatch index. The body pairs the UserConfig
     * user id with userId. Unlike the void retrying calls, this one returns its Disposable, and
     * disposing it also stops any retry still waiting.
     */
    public static Disposable requestGiftListNew(int targetId, long userId,ApiCallback requestBack) {

        GiftRequest giftRequest = new GiftRequest(UserConfig.INSTANCE.getMUserId(), userId);

        return RetrofitHelper.INSTANCE.service().giftList(giftRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.info("获取礼物信息" + "结果：" + result.toString());
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "获取礼物信息",null,null,targetId);
                }, throwable -> {
                    LogUtil.info("获取礼物信息" + "结果：" + throwable.getMessage());
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "获取礼物信息", throwable, null,targetId);

                });
    }
    /**
     * Sends only the current user id. extra and targetType are returned unchanged on both the
     * success and error paths, and errors arrive only after retrying stops.
     */
    public static void requestServerTime(Object extra,int targetType,ApiCallback requestBack) {

        LogUtil.info("获取服务器时间" + "_");
        // The body is built once, so every retry sends the same user id, even if the value in
        // UserConfig changes during retrying.
        RetrofitHelper.INSTANCE.service().requestServerTime(new Test(UserConfig.INSTANCE.getMUserId())).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.info("获取服务器时间" + "结果：" + result.toString());
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "获取服务器时间",null,extra,targetType);
                }, throwable -> {
                    LogUtil.info("获取服务器时间" + "结果：" + throwable.getMessage());
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "获取服务器时间", throwable, extra,targetType);

                });
    }

    /**
     * Same one-shot flow as postData, with log lines and a fixed tag added. A null result or
     * throwable is skipped without dispatch.
     */
    public static Disposable requestLike(DataLikeRequest likeRequest,ApiCallback requestBack) {
        return RetrofitHelper.INSTANCE.service().dataLike(likeRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        LogUtil.info("点赞成功");
                        ResultDispatcher.dispatch(result, requestBack, "点赞",null,null);
                    }
                }, throwable -> {
                    if (throwable != null) {
                        LogUtil.info("点赞失败");
                        ResultDispatcher.dispatch(null, requestBack, "点赞",throwable,null);
                    }
                });
    }
    /**
     * Void and without retry: the Disposable is dropped, and neither the result nor the throwable
     * is null-checked before dispatch.
     */
    public static void requestVideoShow(long userId,ApiCallback requestBack) {
        LongLongRequest videoShowRequest = new LongLongRequest(AppHelper.getCachedUserId(),userId);
        LogUtil.debug("视频秀的视频地址：" + videoShowRequest);
        RetrofitHelper.INSTANCE.service().videoShow(videoShowRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.debug("视频秀的视频地址,结果：" + result);
                    ResultDispatcher.dispatch(result, requestBack, "视频秀",null,null);
                }, throwable -> {
                    LogUtil.debug("视频秀的视频地址：error");
                    ResultDispatcher.dispatch(null, requestBack, "视频秀",throwable,null);

                });
    }

    /**
     * Uses the same body shape as intimacySign, but the reply goes through dispatchWithIndex at
     * index 0 instead of a toast. The error path passes 0 as the extra object.
     */
    public static Disposable familyUserInfo(long userId,ApiCallback requestBack) {
        LongLongRequest longLongRequest = new LongLongRequest(AppHelper.getCachedUserId(),userId);
        LogUtil.info("打卡想你" + longLongRequest);
        return RetrofitHelper.INSTANCE.service().familyUserInfo(longLongRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null){
                        ResultDispatcher.dispatchWithIndex(result,requestBack,"打卡想你",null,null,0);
                    }
                }, throwable -> {
                    ResultDispatcher.dispatchWithIndex(null,requestBack,"打卡想你",throwable,0,0);
                });
    }

    /**
     * The request is logged and sent unchanged. Dispatch uses index 0, with a null extra on
     * success and 0 on error, the same as familySendRed below.
     */
    public static Disposable familyGetRed(GetRedRequest getRedRequest,ApiCallback requestBack) {
        LogUtil.info("打开红包" + getRedRequest);
        return RetrofitHelper.INSTANCE.service().familyGetRed(getRedRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null){
                        ResultDispatcher.dispatchWithIndex(result,requestBack,"打开红包",null,null,0);
                    }
                }, throwable -> {
                    ResultDispatcher.dispatchWithIndex(null,requestBack,"打开红包",throwable,0,0);
                });
    }

    /**
     * Same dispatch pattern as familyGetRed, for a SendRedRequest. No retry, so one failure is
     * reported at once.
     */
    public static Disposable familySendRed(SendRedRequest sendRedRequest,ApiCallback requestBack) {
        LogUtil.info("发送红包" + sendRedRequest);
        return RetrofitHelper.INSTANCE.service().familySendRed(sendRedRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null){
                        ResultDispatcher.dispatchWithIndex(result,requestBack,"发送红包",null,null,0);
                    }
                }, throwable -> {
                    ResultDispatcher.dispatchWithIndex(null,requestBack,"发送红包",throwable,0,0);
                });
    }

    /**
     * Takes a caller-built UserIdReq instead of reading a user id here. Null results and null
     * throwables are skipped.
     */
    public static Disposable familySign(UserIdReq userIdReq,ApiCallback requestBack) {
        return RetrofitHelper.INSTANCE.service().familySign(userIdReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        LogUtil.info("家族签到");
                        ResultDispatcher.dispatch(result, requestBack, "家族签到",null,null);
                    }
                }, throwable -> {
                    if (throwable != null) {
                        LogUtil.info("家族签到 失败");
                        ResultDispatcher.dispatch(null, requestBack, "家族签到",throwable,null);
                    }
                });
    }

    /**
     * Mirrors sendFamilyInvite: an empty tag, and an error is both dispatched and toasted.
     */
    public static Disposable familyGroupSetting(UserIdReq userIdReq,ApiCallback requestBack) {
        return RetrofitHelper.INSTANCE.service().familyGroupSetting(userIdReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        ResultDispatcher.dispatch(result, requestBack, "", null, null);
                    }
                }, throwable -> {
                    if (throwable != null) {
                        ResultDispatcher.dispatch(null, requestBack, "",throwable, null);
                        ErrorToast.showError(throwable.getMessage());
                    }
                });

    }

    /**
     * GiftRequest here carries the cached user id and familyId. Index 0 is used, and the extra
     * object is null on success and 0 on error.
     */
    public static Disposable familyImPageConfig(long familyId,ApiCallback requestBack) {
        GiftRequest giftRequest = new GiftRequest(AppHelper.getCachedUserId(),familyId);
        LogUtil.info("获取家族配置信息" + giftRequest);
        return RetrofitHelper.INSTANCE.service().familyImPageConfig(giftRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        ResultDispatcher.dispatchWithIndex(result, requestBack, "获取家族配置信息",null,null,0);
                    }
                }, throwable -> {
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "获取家族配置信息",throwable,0,0);
                });
    }

    /**
     * body is sent exactly as the caller filled it. callback may be null, in which case it is
     * skipped. The server message is toasted on every reply, whatever its code. On error, callback
     * first gets code -1, then the throwable message is toasted.
     */
    public static Disposable familyUpdateRole(HashMap<String,Object> body, CallbackObjectStrIntInt callback) {
        return RetrofitHelper.INSTANCE.service().familyUpdateRole(body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        if (callback != null) {
                            callback.onCallback(result.getData(), result.getMsg(), result.getCode(), 0);
                        }
                        ErrorToast.showError(result.getMsg());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onCallback(null, null, -1, 0);
                    }
                    if (throwable != null) {
                        ErrorToast.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Neither path has a null check. Success and error both go to dispatch under the same tag.
     */
    public static Disposable getFamilyRedListInfo(RedIdList redIdList,ApiCallback requestBack) {
        LogUtil.info("获取红包列表信息");
        return RetrofitHelper.INSTANCE.service().getFamilyRedListInfo(redIdList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.info("获取红包列表信息");
                    ResultDispatcher.dispatch(result, requestBack, "获取红包列表信息",null,null);
                }, throwable -> {
                    LogUtil.info("获取红包列表信息"+" 失败");
                    ResultDispatcher.dispatch(null, requestBack, "获取红包列表信息", throwable, null);

                });
    }

    /**
     * One-shot call that skips a null result or throwable, otherwise dispatching under a fixed
     * tag.
     */
    public static Disposable familyHistoryRedList(FamilyReq familyReq,ApiCallback requestBack) {
        return RetrofitHelper.INSTANCE.service().familyHistoryRedList(familyReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        ResultDispatcher.dispatch(result, requestBack, "家族历史红包",null,null);
                    }
                }, throwable -> {
                    if (throwable != null) {
                        ResultDispatcher.dispatch(null, requestBack, "家族历史红包",throwable,null);
                    }
                });
    }

    /**
     * Has no callback, so the only feedback is a toast of the server message or of the throwable
     * message. The returned Disposable can still cancel the call before it completes.
     */
    public static Disposable familyMsgFactory(String msg) {
        FamilyMsgFactoryReq familyMsgFactoryReq = new FamilyMsgFactoryReq(UserConfig.INSTANCE.getMUserId(), msg);
        return RetrofitHelper.INSTANCE.service().familyMsgFactory(familyMsgFactoryReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        ErrorToast.showError(result.getMsg());
                    }
                }, throwable -> {
                    if (throwable != null) {
                        ErrorToast.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Pairs the cached user id with familyId. A reply is dispatched at index 0, and an error
     * passes 0 as the extra object.
     */
    public static Disposable familyImPageInfo(long familyId,ApiCallback requestBack) {
        LongLongRequest longLongRequest = new LongLongRequest(AppHelper.getCachedUserId(),familyId);
        LogUtil.info("获取家族信息" + longLongRequest);
        return RetrofitHelper.INSTANCE.service().familyImPageInfo(longLongRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null){
                        ResultDispatcher.dispatchWithIndex(result,requestBack,"获取家族信息",null,null,0);
                    }
                }, throwable -> {
                    ResultDispatcher.dispatchWithIndex(null,requestBack,"获取家族信息",throwable,0,0);
                });
    }

    /**
     * Passes null as requestBack, so the reply reaches postData with no caller-side listener
     * attached.
     */
    public static Disposable familyJoin(FamilyReq familyReq) {
        return RequestManagerNew.postData(RetrofitHelper.INSTANCE.service().familyJoin(familyReq),null);
    }

    public static Disposable personalityTestInvite(UserCoReportReq request,ApiCallback requestBack) {
        return RequestManagerNew.postData(RetrofitHelper.INSTANCE.service().personalityTestInvite(request),requestBack);
    }

    /**
     * requestBack must not be null, because it is called without a check. Code 0 calls onSuccess
     * with null data. Any other code calls onFail with the server message. An error calls onFail
     * with a fixed message and code -1, and the last argument is always 0.
     */
    public static Disposable familyPinedMessageForceRecall(RecallPinMessageRequest request,ApiCallback requestBack) {
        return RetrofitHelper.INSTANCE.service().recallPinMessage(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                    if (res != null) {
                        if (res.getCode() == 0) {
                            requestBack.onSuccess(null, res.getMsg(), res.getCode(), 0);
                        } else {
                            requestBack.onFail(res.getMsg(), res.getCode(), 0);
                        }
                    }
                }, throwable -> {
                    requestBack.onFail("操作失败", -1, 0);
                });
    }

    /**
     * Same outcome mapping as familyPinedMessageForceRecall, but for a ForceRecallRequest sent to
     * the force-recall endpoint.
     */
    public static Disposable familyMessageForceRecall(ForceRecallRequest request,ApiCallback requestBack) {
        return RetrofitHelper.INSTANCE.service().forceRecall(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                    if (res != null) {
                        if (res.getCode() == 0) {
                            requestBack.onSuccess(null, res.getMsg(), res.getCode(), 0);
                        } else {
                            requestBack.onFail(res.getMsg(), res.getCode(), 0);
                        }
                    }
                }, throwable -> {
                    requestBack.onFail("操作失败", -1, 0);
                });
    }

    /**
     * Delegates to postData: one attempt, empty tag, and requestBack passed through unchanged.
     */
    public static Disposable onMoreFunction(MoreFunctionRequest request, ApiCallback requestBack) {
        return RequestManagerNew.postData(RetrofitHelper.INSTANCE.service().moreFunctionConfig(request),requestBack);
    }

    /**
     * id, packageId and kind go into RedDotRequest unchanged. kind is a boxed Long, so a null is
     * passed on as null. callback must be non-null and gets -1 on error.
     */
    public static Disposable cleanUserPackageRedDot(long id,long packageId,Long kind, CallbackObjectStrIntInt callback) {
        RedDotRequest redDotRequest = new RedDotRequest(id,packageId,kind);
        return RetrofitHelper.INSTANCE.service().cleanUserPackageRedDot(redDotRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callback.onCallback(result.getData(), result.getMsg(), result.getCode(), 0);
                    } else {
                        callback.onCallback(null, null, 0, 0);
                    }
                }, throwable -> {
                    callback.onCallback(null, null, -1, 0);
                });
    }

    /**
     * Shared path for plain calls. A non-null result, or a throwable, goes to
     * ResultDispatcher.dispatch with an empty tag and no extra object. No retry is applied, and
     * requestBack is passed through as given, null included.
     */
    public static <T> Disposable postData(Observable<HttpResult<T>> observable,ApiCallback requestBack) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        ResultDispatcher.dispatch(result, requestBack, "", null, null);
                    }
                }, throwable -> {
                    if (throwable != null) {
                        ResultDispatcher.dispatch(null, requestBack, "",throwable, null);
                    }
                });
    }

    /**
     * SetFriendRemark here carries the cached user id, familyId and msg. Any reply, whatever its
     * code, reaches callbackIntString with the server code and message and is then toasted. An
     * error is only toasted, so the callback never fires on failure.
     */
    public static Disposable sendMissedCallSysMsg(long familyId,String msg, CallbackIntString callbackIntString) {
        SetFriendRemark longLongRequest = new SetFriendRemark(AppHelper.getCachedUserId(), familyId,msg);
        return RetrofitHelper.INSTANCE.service().sendMissedCallSysMsg(longLongRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result != null) {
                        callbackIntString.onCallback(result.getCode(),result.getMsg());
                        ErrorToast.showError(result.getMsg());
                    }
                }, throwable -> {
                    if (throwable != null) {
                        ErrorToast.showError(throwable.getMessage());
                    }
                });
    }
    /**
     * Same retrying flow as uploadPoint2, but for the PointUpload body and endpoint. Each method
     * has its own log tag, so the two reports can be told apart in logs.
     */
    public static void uploadPoint(PointUpload pointUploadRequest,int targetType,ApiCallback requestBack) {
        LogUtil.info("上报后端点位--旧" + pointUploadRequest.toString());
        RetrofitHelper.INSTANCE.service().uploadPoint(pointUploadRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.info("上报后端点位--旧" + "上报后端点位：成功= " + result.toString());
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "上报后端点位--旧",null,null,targetType);
                }, throwable -> {
                    LogUtil.info("上报后端点位--旧" + "抛异常= " + throwable.getMessage());
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "上报后端点位--旧", throwable, null,targetType);

                });

    }

    /**
     * sendGiftFamily takes priority: when it is non-null, sendGift is ignored. sendGift may be
     * null only when sendGiftFamily is set. extra and targetType are not sent; they are handed back
     * with the result or error. Each retry resends the same gift object.
     */
    public static void reportGift(SendGift sendGift,SendGiftFamily sendGiftFamily,Object extra,int targetType,ApiCallback requestBack) {
        (sendGiftFamily != null ? RetrofitHelper.INSTANCE.service().sendGiftFamily(sendGiftFamily) : RetrofitHelper.INSTANCE.service().sendGift(sendGift))
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.info("上报礼物状态：成功");
                    LogUtil.info("上报礼物信息--new" + result.toString());
                    // extra and targetType come back here exactly as the caller passed them. Which
                    // of the two gift endpoints answered is not reported.
                    ResultDispatcher.dispatchWithIndex(result, requestBack, "上报礼物信息--new",null,extra,targetType);
                }, throwable -> {
                    ResultDispatcher.dispatchWithIndex(null, requestBack, "上报礼物信息--new", throwable, extra,targetType);
                });
    }

    /**
     * isFamily only picks the endpoint; the body is the same either way. Errors are logged after
     * retrying ends and never reach callback, which may be null.
     */
    public static void sendImMessageV2ByYiDun(SendImMessageRequestYIDUN requestYIDUN,boolean isFamily, Callback callback) {
        LogUtil.info("上报易盾信息_"+requestYIDUN.toString());
        (isFamily ? RetrofitHelper.INSTANCE.service().sendImMessageV2ByYiDunFamily(requestYIDUN) : RetrofitHelper.INSTANCE.service().sendImMessageV2ByYiDun(requestYIDUN)).compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay()).subscribe(result -> {
                    LogUtil.info("上报易盾信息_"+"成功:"+result);
                    LogUtil.debug("易盾获取耗时 上报服务器返回成功：" + result);
                    if (result != null) {
                        // Both checks must pass, code 0 and non-null data, before anything runs. A
                        // non-zero code leaves callback uncalled and UserConfig unchanged.
                        if (result.getCode() == 0 && result.getData() != null) {
                            if (callback != null) {
                                // callback runs before setYdTokenSwitch, so code it triggers still
                                // reads the previous switch value from UserConfig.
                                callback.callback();
                            }
                            // The value from getData().getA() is written only on this success
                            // branch, so a failed or rejected call leaves the earlier value in
                            // place.
                            UserConfig.INSTANCE.setYdTokenSwitch(result.getData().getA());
                        }
                    }
                }, throwable -> {
                    LogUtil.info("上报易盾信息_"+"_失败"+throwable.getMessage());
                });
    }

    /**
     * Has no callback and returns no Disposable. Both outcomes are only logged, after retrying
     * stops for an error.
     */
    public static void reportBug(String title,String content) {
        long userId = UserConfig.INSTANCE.getMUserId();
        // prefix the report with the logged-in user's id when there is one
        if (userId > 0) {
            // With userId 42 and content "crash", the text sent is "userId:42,crash". A user id of
            // 0 or below leaves content unchanged.
            content = "userId:" + userId + "," + content;
        }
        ReportBugRequest nickNameBackupRequest = new ReportBugRequest(title,content);
        LogUtil.info("添加备注昵称" + nickNameBackupRequest);
        RetrofitHelper.INSTANCE.service().reportBug(nickNameBackupRequest).compose(SchedulerUtils.INSTANCE.ioToMain()).
                retryWhen(new RetryWithDelay()).
                subscribe(result -> {
                    LogUtil.error("添加备注昵称--成功结果= " + result.getData());
                }, throwable -> {
                    LogUtil.error("添加备注昵称--异常= " + throwable.getMessage());
                });
    }
}
