/*
 * Keeps the state of a single video call in static fields and reacts to signaling callbacks.
 * initSignalingListener must run first. It records the first-init time, restores a cached
 * "peer_type" call and registers one listener. A new invitation first fetches server time. It is
 * then parsed with CallMessageParser and passed to handleNewInvitation, which either ends the
 * call, ignores it, or opens the answer page, with a one-second delay during the first three
 * seconds after init. The cancel, timeout and reject callbacks for the current invitation id clear
 * the cache and call endCall. onLogout removes the listener and resets the timers.
 */
package videocall;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.cache.CallRingPlayer;
import app.cache.MediaVoiceManager;
import app.cache.ObjectDispatcher;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;

import app.chat.IMNotifier;
import app.chat.VoiceFloatWindow;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.jaltavel.baselibrary.bean.LongLongRequest;
import com.jaltavel.baselibrary.bean.ServerTimeRes;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.eventbus.EventCalling;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.CallActionEvent;

import zyxd.ycm.live.App;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.ActivityCall;
import zyxd.ycm.live.ui.activity.AnswerActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.BusinessHelper;

public abstract class VideoCallManager {

    private static String logPrefix = "视频通话流程_IM初始化流程_";

    /**
     * Set from cached call info, from callInfoCallback or from an accepted invitation.
     * releaseCallResources resets it to 0.
     */
    private static int callType;

    private static boolean isCallingOut;           // 标记是否是呼叫方发起的通话

    /**
     * The other party of the current call; empty means no call. It is set by startOutgoingCall, by
     * restored cache or by an invitation, and onRemoteUserLeft compares against it.
     */
    private static String peerUserId;

    /**
     * 当前被邀请的ID
     */
    public static String invitedId;

    /**
     * Set when a cancel for the current id or a hangup arrives. dispatchInvitation consumes it
     * once so a deferred invitation does not open the answer page.
     */
    private static boolean skipNextCall;

    /**
     * Set true when an invitation is deferred by handleNewInvitation, and cleared by onLogout.
     */
    private static boolean pendingDelayedCall;

    /**
     * 首次初始化监听的时间戳，用于判断初始化后短时间内收到的邀请
     */
    private static long callStartTime = 0;

    /**
     * 是否被邀请者接听，不接听就是 false
     */
    private static boolean inviteeAccepted;

    /**
     * The single listener instance. Null means none is registered; onLogout sets it back to null
     * so the next init builds a new one.
     */
    private static V2TIMSignalingListener signalingListener;

    /**
     * 邀请的拨打时间与服务器时间相差 30 秒及以上时为 true
     */
    public static boolean isStaleInvitation;

    /**
     * Together with cancelledInviteId, this records the latest cancellation for any id. It is
     * cleared when a new invitation arrives, so only a cancel that lands during the server-time
     * request can suppress that same invitation.
     */
    private static boolean invitationCancelled;

    public static String cancelledInviteId;

    /**
     * Re-runs the listener setup, then adopts the id and type from callInfo if a peer is known but no
     * invitation id is set yet.
     */
    private static final CallBackObj callInfoCallback = new CallBackObj() {
        @Override
        public void onBack(Object callInfo) {
            LogUtil.logInfo(logPrefix + "来电信息");
            initSignalingListener();
            if (!TextUtils.isEmpty(peerUserId)) {
                if (TextUtils.isEmpty(invitedId)) {
                    // callInfo must be the id and the type joined by "_". Without the separator, value[1]
                    // is out of range.
                    String[] value = callInfo.toString().split("_");
                    // For example "789_2" gives invitedId "789" and callType 2, converted with
                    // AppUtil.toInt.
                    invitedId = value[0];
                    callType = AppUtil.toInt(value[1]);
                    LogUtil.logInfo("通话心跳:类型c:" + callType);
                    LogUtil.logInfo(logPrefix + "startCall,mInvitedId:" + invitedId);
                }
            }
        }
    };

    /**
     * Resets the ring player before starting the ring so it begins fresh. The page receives the
     * inviter id, call type, entry time and target gender. A failure to start the activity is only
     * printed.
     */
    private static void launchAnswerActivity(CallBean2 callBean2, String inviter) {
        CallRingPlayer.getInstance().resetRinging();
        MediaVoiceManager.getInstance().startRinging();
        LogUtil.logInfo(logPrefix + "启动AnswerActivity callAgent3:" + inviter);
        LogUtil.logInfo(logPrefix + "RECEIVER_MSG_启动AnswerActivity callAgent3:" + inviter);
        Intent mIntent = new Intent(Utils.getApp(), AnswerActivity.class);
        mIntent.putExtra("user_id", inviter);
        mIntent.putExtra("video_type", callBean2.getCallType());
        mIntent.putExtra("enter_time", System.currentTimeMillis());
        mIntent.putExtra("gender", getTargetGender());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            LogUtil.logDebug(logPrefix + "调起电话接听");
            ActivityUtils.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getTargetGender() {
        // Returns the opposite of the cached own sex: 0 gives 1, and any other value gives 0.
        return CacheData.INSTANCE.getMSex() == 0 ? 1 : 0;
    }


    public static void initSignalingListener() {
        // Stamped only on the first init after launch or after onLogout. Re-running init keeps the
        // original time, so the three-second windows below measure from the first registration.
        if (callStartTime == 0) {
            callStartTime = System.currentTimeMillis();
        }
        ObjectDispatcher.setCallback(callInfoCallback);
        String receiverId = CacheData.INSTANCE.getCallInfo();
        LogUtil.logInfo(logPrefix + "入口，receiverId：" + receiverId);
        if (!TextUtils.isEmpty(receiverId)) {
            String[] split = receiverId.split("_");
            // Cached info must be exactly "peer_type", for example "456_1" gives peer "456" and
            // type 1. A restored call reopens the answer page before any new signaling is handled.
            if (split.length == 2) {
                peerUserId = split[0];
                callType = AppHelper.parseIntOrZero(split[1]);
                relaunchAnswerActivity(peerUserId, callType);
            }
        }

        // An existing listener is removed and added again rather than replaced, so repeated init
        // calls reuse one instance.
        if (signalingListener != null) {
            LogUtil.logInfo(logPrefix + "已经初始化");
            V2TIMManager.getSignalingManager().removeSignalingListener(signalingListener);
            V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
        } else {
            LogUtil.logInfo(logPrefix + "初始化");
            V2TIMManager.getSignalingManager().removeSignalingListener(signalingListener);
            signalingListener = new V2TIMSignalingListener() {
                @Override
                public void onInvitationCancelled(String inviteID, String inviter, String data) {
                    super.onInvitationCancelled(inviteID, inviter, data);
                    // The cancel is recorded before checking the id. An invitation still waiting
                    // for server time can therefore see it in handleNewInvitation even when it is
                    // not the current one.
                    invitationCancelled = true;
                    cancelledInviteId = inviteID;
                    if (TextUtils.equals(invitedId, inviteID)) {
                        // A cancel for the current id marks the next deferred dispatch to be
                        // skipped. On the callee side the toast is suppressed within 3000 ms of
                        // first init. The cache and invitedId are then cleared, endCall runs, and
                        // the call handler is told.
                        skipNextCall = true;
                        LogUtil.logInfo(logPrefix + "onInvitationCancelled，2");
                        if (AppConstants.callTipsEnabled) {
                            if (isCallingOut) {
                                ErrorToast.showError("已取消");
                                MediaVoiceManager.getInstance().stopRinging();
                            } else {
                                if (System.currentTimeMillis() - callStartTime > 3000) {
                                    ErrorToast.showError("对方已取消");
                                }
                            }
                        }
                        MediaVoiceManager.getInstance().stopRinging();
                        CacheData.INSTANCE.setCallInfo("");
                        invitedId = "";
                        endCall();
                        LogUtil.logDebug(">>>>>>>>>>>>异常挂断TEST onInvitationCancelled");
                        App.serviceHub.getCallHandler().onInvitationCancelled(inviteID, inviter, data);
                    } else {
                        LogUtil.logInfo(logPrefix + "onInvitationCancelled，通话中:" + inviter + "_" + (busyCount++));
                    }
                }

                @Override
                public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
                    super.onInvitationTimeout(inviteID, inviteeList);
                    // Handled only for the current invitation id. The toast reads "call timed out"
                    // for the callee and "no answer" for the caller, and then the same cleanup as
                    // a cancel runs.
                    if (TextUtils.equals(invitedId, inviteID)) {
                        if (AppConstants.callTipsEnabled) {
                            if (!isCallingOut) {
                                ErrorToast.showError("通话超时");
                            } else {
                                ErrorToast.showError("对方未接听");
                            }
                        }
                        MediaVoiceManager.getInstance().stopRinging();
                        LogUtil.logInfo(logPrefix + "onInvitationTimeout，2");
                        CacheData.INSTANCE.setCallInfo("");
                        invitedId = "";
                        endCall();
                        LogUtil.logDebug(">>>>>>>>>>>>异常挂断TEST onInvitationTimeout");
                        App.serviceHub.getCallHandler().onInvitationTimeout(inviteID, inviteeList);
                    } else {
                        LogUtil.logInfo(logPrefix + "onInvitationTimeout，通话中");
                    }
                }

                @Override
                public void onInviteeAccepted(String inviteID, String inviter, String data) {
                    // There is no invitation id check here. Acceptance clears the cached call
                    // info, resets and stops the ring, forwards to the call handler and posts a
                    // CallActionEvent for the inviter.
                    super.onInviteeAccepted(inviteID, inviter, data);
                    LogUtil.logInfo(logPrefix + "onInviteeAccepted，inviteID：" + inviteID + "_inviter:" + inviter);
                    inviteeAccepted = true;
                    CacheData.INSTANCE.setCallInfo("");
                    LogUtil.logInfo(logPrefix + "onInviteeAccepted，inviteID hasInvite：" + inviteID + "_inviter:" + inviter);
                    CallRingPlayer.getInstance().resetRinging();
                    App.serviceHub.getCallHandler().onInviteeAccepted(inviteID, inviter, data);
                    EventBus.getDefault().post(new CallActionEvent(inviter, 0));
                    MediaVoiceManager.getInstance().stopRinging();
                }

                @Override
                public void onInviteeRejected(String inviteID, String inviter, String data) {
                    super.onInviteeRejected(inviteID, inviter, data);
                    // Unlike cancel and timeout, an empty invitedId also matches, so a rejection
                    // arriving with no current invitation still runs the cleanup. The callee's
                    // "rejected" toast is hidden while in video dating.
                    if (TextUtils.isEmpty(invitedId) || TextUtils.equals(invitedId, inviteID)) {
                        LogUtil.logInfo(logPrefix + "onInviteeRejected，2_" + AppConstants.callTipsEnabled);
                        if (AppConstants.callTipsEnabled) {
                            if (isCallingOut) {
                                ErrorToast.showError("对方正忙，请稍后再试");
                                MediaVoiceManager.getInstance().stopRinging();
                            } else {
                                if (!BusinessHelper.inVideoDating()) {
                                    ErrorToast.showError("已拒绝");
                                }
                                MediaVoiceManager.getInstance().stopRinging();
                            }
                        }

                        CacheData.INSTANCE.setCallInfo("");
                        invitedId = "";
                        endCall();
                        LogUtil.logDebug(">>>>>>>>>>>>异常挂断TEST onInviteeRejected");
                        App.serviceHub.getCallHandler().onInviteeRejected(inviteID, inviter, data);
                    } else {
                        LogUtil.logInfo(logPrefix + "onInviteeRejected，通话中");
                    }
                }

                @Override
                public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
                    super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
                    // The cancel flags are cleared before the asynchronous server-time request.
                    // Only a cancel arriving during that request can then block this invitation.
                    invitationCancelled = false;
                    cancelledInviteId = "";
                    LogUtil.logInfo(logPrefix + "onReceiveNewInvitation，inviteID：" + data);
                    ApiRequests.getServerTime(null, 0, new ApiCallback() {
                        @Override
                        public void onFail(String msg, int code, int type) {
                            // A failed server-time request does nothing further, so the invitation
                            // is not handled.
                            super.onFail(msg, code, type);
                        }

                        @Override
                        public void onSuccess(Object result, String msg, int code, int type) {
                            super.onSuccess(result, msg, code, type);
                            LogUtil.logInfo("通话信令电话邀请3");
                            // Checked again after the network round trip because another
                            // invitation or call may have started meanwhile.
                            if (TextUtils.isEmpty(invitedId) && !AppConstants.inCall) {
                                CallBean2 callBean2 = CallMessageParser.parse(data, inviter);
                                //当前是视频约会页面
                                if (BusinessHelper.inVideoDating()) {
                                    // On the video dating page, any invitation whose type is not 4
                                    // is refused with a missed-call message and cleared. Type 4,
                                    // and null beans, fall through to handleNewInvitation.
                                    if (callBean2 != null && callBean2.getCallType() != 4) {
                                        ApiRequests.sendMissedCallMessage(new LongLongRequest(CacheData.INSTANCE.getMUserId(), AppUtil.toLong(inviter)));
                                        App.serviceHub.getCallHandler().rejectInvitation(inviter, inviteID);
                                        App.serviceHub.getCallHandler().clearInvitation();
                                        return;
                                    }
                                }

                                if (result != null) {
                                    ServerTimeRes res = (ServerTimeRes) result;
                                    handleNewInvitation(inviteID, inviter, groupID, inviteeList, callBean2, data, res.getA());
                                } else {
                                    // A null result passes 0 as server time, which turns off the
                                    // staleness check in handleNewInvitation.
                                    handleNewInvitation(inviteID, inviter, groupID, inviteeList, callBean2, data, 0);
                                }
                            }
                        }
                    });
                }
            };
            V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
        }
    }

    /**
     * 延迟处理的来电邀请：若等待期间已收到取消或挂断，则跳过本次来电，否则唤起来电流程
     */
    private static void dispatchInvitation(CallBean2 callBean2, String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
        // The flag is reset as it is read, so one cancel or hangup suppresses exactly one deferred
        // invitation.
        if (skipNextCall) {
            // 已取消或已挂断时不唤起呼入界面
            skipNextCall = false;
        } else {
            launchIncomingCall(callBean2, inviteID, inviter, groupID, inviteeList, data);
        }
    }

    private static void handleNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, CallBean2 callBean2, String data, long nowTime) {
        LogUtil.logInfo(logPrefix + callBean2);
        if (callBean2 == null) {
            LogUtil.logInfo(logPrefix + "onReceiveNewInvitation，callBean == null");
            return;
        }
        LogUtil.logInfo("onReceiveNewInvitation，inviteID,serverTime：" + nowTime + "_" + callBean2.getStartCallTime());

        //标记过期邀请
        isStaleInvitation = false;
        // Both times are taken as milliseconds and the gap is cut to whole seconds. For example
        // server 1000045000 and start 1000000000 give 45 s, which is stale. A gap of 29999 ms
        // gives 29 s, which is not. The invitation is only marked stale here and is still handled
        // below.
        if (nowTime != 0 && callBean2.getStartCallTime() != 0) {
            //服务器时间与拨打电话时间相差30秒及以上
            long diff = Math.abs((nowTime - callBean2.getStartCallTime()) / 1000);
            LogUtil.logInfo("onReceiveNewInvitation，inviteID,通话时间差：" + diff);
            if (diff >= 30) {
                isStaleInvitation = true;
            }
        }
        // A hangup from either parser, or any positive call_end, ends the call and sets
        // skipNextCall so a deferred invitation already queued is dropped.
        if (callBean2.getCmd().equals("hangup") || callBean2.getCallEnd() > 0) {
            invitedId = "";
            skipNextCall = true;
            ErrorToast.showError("通话结束");
            LogUtil.logInfo(logPrefix + "onReceiveNewInvitation，手动挂断电话");
            LogUtil.logDebug(">>>>>>>>>>>>异常挂断TEST hangup");
            endCall();
        } else {
            // When a peer is known and the main cached activity is an answer or call page, the new
            // invitation is treated as busy and ignored.
            if (!TextUtils.isEmpty(peerUserId)) {
                Activity activity = ActivityCache.getMainActivity();
                if (activity != null) {
                    String acName = activity.getLocalClassName();
                    if (!TextUtils.isEmpty(acName)) {
                        if (acName.contains("AnswerActivity") || acName.contains("ActivityCall")) {
                            LogUtil.logInfo(logPrefix + "onReceiveNewInvitation，正在通话中");
                            return;
                        }
                    }
                }
            }

            // Drops the invitation when its own id was cancelled while server time was being
            // fetched.
            if (!invitationCancelled || !inviteID.equals(cancelledInviteId)) {
                // Only the "videoCall" command opens a call. Any other command value is ignored.
                if (TextUtils.equals("videoCall", callBean2.getCmd())) {
                    LogUtil.logInfo(logPrefix + "onReceiveNewInvitation，videoCall:" + callBean2.getUserId());
                    LogUtil.logInfo(logPrefix + "onReceiveNewInvitation，Receiver");
                    if (TextUtils.isEmpty(invitedId)) {
                        LogUtil.logInfo(logPrefix + "onReceiveNewInvitation，mInvitedId");
                        peerUserId = inviter;
                        invitedId = inviteID;
                        callType = callBean2.getCallType();
                        LogUtil.logInfo(logPrefix + "通话心跳:类型b：" + callType);
                        long diff = System.currentTimeMillis() - callStartTime;
                        // Invitations arriving within 3000 ms of first init wait 1000 ms, which
                        // gives a cancel or hangup time to set skipNextCall. For example, init at
                        // t and an invitation at t+2000 is deferred, while one at t+3500 opens
                        // immediately.
                        if (diff <= 3000) {
                            pendingDelayedCall = true;
                            ActivityCache.mainHandler.postDelayed(() -> {
                                dispatchInvitation(callBean2, inviteID, inviter, groupID, inviteeList, data);
                            }, 1000);
                        } else {
                            launchIncomingCall(callBean2, inviteID, inviter, groupID, inviteeList, data);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据缓存的来电信息重新打开接听页面
     */
    private static void relaunchAnswerActivity(String inviter, int type) {
        CallRingPlayer.getInstance().resetRinging();
        MediaVoiceManager.getInstance().startRinging();
        LogUtil.logInfo(logPrefix + "启动AnswerActivity callAgent2");
        Intent mIntent = new Intent(Utils.getApp(), AnswerActivity.class);
        mIntent.putExtra("user_id", inviter);
        mIntent.putExtra("video_type", type);
        mIntent.putExtra("enter_time", System.currentTimeMillis());
        mIntent.putExtra("gender", getTargetGender());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppConstants.inCall = true;
            inviteeAccepted = false;
            LogUtil.logDebug(logPrefix + "重启电话接听");
            ActivityUtils.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理当前通话的状态和缓存的来电信息
     */
    public static void releaseCallResources() {
        // Runs before peerUserId is cleared because the alert needs the peer id. invitedId is left
        // alone, so callers clear it themselves.
        IMNotifier.getInstance().showCallAlert(AppUtil.toInt(peerUserId));
        isCallingOut = false;
        callType = 0;
        peerUserId = "";
        LogUtil.logDebug(logPrefix + "回收资源");
        CacheData.INSTANCE.setCallInfo("");
    }

    public static void onLogout() {
        LogUtil.logInfo("视频通话流程_IM初始化流程_退出登录啊3");
        releaseCallResources();
        pendingDelayedCall = false;
        skipNextCall = false;
        // Resetting the start time lets the next initSignalingListener stamp a fresh window.
        callStartTime = 0;
        LogUtil.logInfo("视频通话流程_IM初始化流程_退出登录啊4");
        LogUtil.logDebug(logPrefix + "移除来电就监听回收");
        // After removal the field is nulled, so the next init builds and registers a new listener.
        if (signalingListener != null) {
            LogUtil.logDebug(logPrefix + "移除来电就监听");
            LogUtil.logInfo("视频通话流程_IM初始化流程_退出登录啊5");
            App.serviceHub.getCallHandler().release();
            V2TIMManager.getSignalingManager().removeSignalingListener(signalingListener);
            App.serviceHub.getCallHandler().release();
            signalingListener = null;
        }
    }

    /**
     * 重新打开通话页面：主叫打开通话页，被叫打开接听页
     */
    public static void resumeCallPage() {
        LogUtil.logDebug(logPrefix + "重启电话接听页面 开始：" + peerUserId + callType);
        // Opens the page without extras, and does nothing when no peer is known. The caller gets
        // the call page and the callee gets the answer page.
        if (!TextUtils.isEmpty(peerUserId)) {
            try {
                LogUtil.logDebug(logPrefix + "重启电话接听页面 调起");
                if (isCallingOut) {
                    Intent mIntent = new Intent(Utils.getApp(), ActivityCall.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startActivity(mIntent);
                } else {
                    LogUtil.logInfo(logPrefix + "启动AnswerActivity callAgent1");
                    Intent mIntent = new Intent(Utils.getApp(), AnswerActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startActivity(mIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only incremented inside the log line for cancels that do not match the current invitation.
     */
    private static int busyCount = 0;


    /**
     * Marks this side as the caller, so later toasts and resumeCallPage use caller behaviour until
     * releaseCallResources clears it.
     */
    public static void startOutgoingCall(String inviter) {
        isCallingOut = true;
        App.serviceHub.getCallHandler().onCallStart();
        peerUserId = inviter;
    }

    private static void launchIncomingCall(CallBean2 callBean2, String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
        // Order matters: the in-call flag and handler start come first, then the answer page
        // opens, and only then is the invitation forwarded to the call handler.
        AppConstants.inCall = true;
        inviteeAccepted = false;
        App.AppServiceHub serviceHub = App.serviceHub;
        serviceHub.getCallHandler().onCallStart();
        String key = (peerUserId + "_" + (callType));
        LogUtil.logDebug(logPrefix + "那个家伙又来电话啦" + key);
        launchAnswerActivity(callBean2, inviter);
        serviceHub.getCallHandler().onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
    }

    /**
     * 远端用户离开房间时挂断当前通话
     */
    public static void onRemoteUserLeft(String inviter) {
        // Ends the call only when the leaving user is the current peer.
        if (TextUtils.equals(inviter, peerUserId)) {
            LogUtil.logDebug(logPrefix + "IM初始化流程_onRemoteUserLeaveRoom");
            LogUtil.logDebug(">>>>>>>>>>>>异常挂断TEST stopCall");
            endCall();
        }
    }

    /**
     * 结束通话，清理状态并通知通话页面
     */
    public static void endCall() {
        // Clears the in-call flag, releases state, resets the ring and posts an EventCalling with
        // action type 6 for the open call pages.
        AppConstants.inCall = false;
        releaseCallResources();
        CallRingPlayer.getInstance().resetRinging();
        EventCalling eventCalling = new EventCalling();
        eventCalling.setActionType(6);
        EventBus.getDefault().post(eventCalling);
    }

    public static void onAppExit() {
        LogUtil.logInfo(logPrefix + "EXIST");
        // Unlike endCall, posts no event and also resets the voice float window and clears
        // invitedId.
        AppConstants.inCall = false;
        invitedId = "";
        VoiceFloatWindow.reset();
        releaseCallResources();
    }
}
