/*
 * Turns IM call signalling into app call handling. parse reads the last element of a
 * conversation's last message, drops it if older than 30 seconds, decodes the custom payload as
 * JSON call info and dispatches an EventCallData. acceptCallEvent takes such data: action 1 opens
 * the answer screen through doCall, and other actions reach doAction only when they come from the
 * user stored in AppConstants.callingUserId. That field is set by doCall. Static once-flags, reset
 * by doCall, keep each end-of-call toast to one per call.
 */
package com.tencent.imsdk.conversation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.cache.EventCallDispatcher;
import app.cache.AppStateManager;
import app.cache.CallRingPlayer;

import com.google.gson.Gson;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.jaltavel.baselibrary.bean.CallBaseInfo;
import com.jaltavel.baselibrary.eventbus.EventCallData;
import com.jaltavel.baselibrary.eventbus.EventCalling;

import org.greenrobot.eventbus.EventBus;

import app.util.AppConstants;
import app.util.LogUtil;
import app.util.ErrorToast;
import app.util.UserState;

import java.util.List;

import event.CallActionEvent;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.AnswerActivity;

public class CallComing {

    /**
     * 判断呼叫是否已超时
     */
    public static boolean isOutCallTime(long userTime) {

        boolean isOutCallTime = false;
        long now = System.currentTimeMillis() / 1000;
        // A 10-digit stamp counts as seconds, any other as milliseconds and is scaled down to
        // seconds. The call counts as expired once the difference reaches 30 seconds.
        if (String.valueOf(userTime).length() != 10) {
            // Any length other than 10 is divided by 1000, so a 13-digit millisecond value loses
            // its last three digits, and a shorter value is scaled down as well.
            userTime = userTime / 1000;
        }
        if (now - userTime >= 30) {
            isOutCallTime = true;
        }
        return isOutCallTime;
    }

    /**
     * 展开解析
     */
    public static void parse(Conversation conversation, final int callTouXiangFlag) {

        // Each early return drops the conversation silently, with no event dispatched.
        if (conversation == null) {
            return;
        }

        final String userId = conversation.getC2cUserID();
        final String name = conversation.getC2cNickname();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(name)) {
            return;
        }
        Message msg = conversation.getLastMessage();
        if (msg == null) {
            return;
        }
        List<MessageBaseElement> elements = msg.getMessageBaseElements();
        if (elements == null) {
            return;
        }
        int size = elements.size();
        if (size <= 0) {
            return;
        }
        // Only the last element of the last message is inspected.
        size--;
        MessageBaseElement messageBaseElement = elements.get(size);
        if (messageBaseElement == null) {
            return;
        }
        if (messageBaseElement instanceof CustomElement) {
            CustomElement customElement = (CustomElement) messageBaseElement;
            byte[] data = customElement.getData();
            if (null == data) return;
            long timestamp = msg.getTimestamp();
            // Stale call messages are discarded before any decoding.
            if (isOutCallTime(timestamp)) return;

            // The bytes are decoded with the platform default charset.
            String content = new String(data);
            LogUtil.info("来电消息处理：" + "内容信息：" + content);
            LogUtil.info("来电消息处理：" + "内容信息标签电话：" + callTouXiangFlag);
            parseContent(conversation, content, timestamp, callTouXiangFlag);
        }
    }

    // 解析实际内容
    private static void parseContent(Conversation conversation, String content, long time, int callTouXiangFlag) {
        LogUtil.info(TAG + "内容：" + content);
        CallBaseInfo callInfo = null;
        try {
            // Malformed JSON is only logged, and leaves callInfo null for the check below.
            callInfo = new Gson().fromJson(content, CallBaseInfo.class);
        } catch (Exception e) {
            LogUtil.info(TAG + "异常解析");
            e.printStackTrace();
        }
        if (null == callInfo) {
            LogUtil.info(TAG + "电话类型：call info null");
            return;
        }
        int flag = callInfo.getImCallType();
        LogUtil.info(TAG + "flag电话类型：" + flag);
        // A value of -1 in either the call type or the action type means the payload is not
        // treated as a call.
        if (flag == -1) return;
        int flagType = callInfo.getImActionType();
        LogUtil.info(TAG + "flag电话操作类型：" + flagType);
        if (flagType == -1) return;
        // The flag is raised before the event is built, for every payload that passes both checks.
        AppConstants.hasCallMessage = true;
        LogUtil.info(TAG + "flag电话发送消息:" + callTouXiangFlag);
        EventCallData info = new EventCallData();
        info.setCallType(flag);
        info.setTimeStamp(time);
        info.setActionType(flagType);
        info.setId(conversation.getC2cUserID());

        info.setIcon(conversation.getC2cFaceUrl());
        info.setName(conversation.getC2cNickname());
        EventCallDispatcher.dispatch(info);
        LogUtil.warn(">>>>>>>>>>>>异常挂断TEST " + flag + ">>" + info.toString());
    }

    // 后台来电信息
    public static EventCallData backgroundCallInfo;

    private static final String TAG = "来电消息处理：";
    /**
     * Once-per-call guards: a toast sets its guard to 1 so repeated events of the same action
     * don't show it again, and doCall resets all four to 0.
     */
    private static int ouTimeState = 0;
    private static int refuseState = 0;
    private static int cancelState = 0;
    private static int callFinishState = 0;

    /**
     * 处理通话信息
     */
    public static void acceptCallEvent(Activity activity, EventCallData info) {
        LogUtil.info(TAG + "处理通话信息");
        if (null == info) {
            LogUtil.info(TAG + "info null");
            return;
        }

        String userId = info.getId();
        if (TextUtils.isEmpty(userId)) {
            LogUtil.info(TAG + "userId empty");
            return;
        }
        // Action 1 is an incoming ring, and its timestamp is checked again because the event may
        // be handled later than when parse ran.
        if (info.getActionType() == 1) {
            LogUtil.info(TAG + "来电了");
            boolean isOutCallTime = isOutCallTime(info.getTimeStamp());
            if (!isOutCallTime) {
                doCall(activity, info);
            } else {
                LogUtil.info(TAG + "来电已经超时");
            }
        } else {
            // Actions from anyone but the user in the current call are ignored, so a stray signal
            // cannot end that call.
            if (userId.equals(AppConstants.callingUserId)) {
                // 当前通话用户
                LogUtil.info(TAG + "处理电话操作");
                doAction(info);
            } else {
                LogUtil.info(TAG + "非电话中用户，不操作:" + AppConstants.callingUserId + "_" + userId);
            }
        }

    }

    private static void doAction(EventCallData info) {

        int actionType = info.getActionType();
        // Busy returns early, so unlike the other actions it posts no EventCalling.
        if (actionType == 7) {
            // 忙线中
            CallRingPlayer.getInstance().stop();
            LogUtil.info(TAG + "忙线中");
            UserState.INSTANCE.setNotifyCallingInfo("");
            return;
        }
        if (actionType == 2) {
            backgroundCallInfo = null;
            IMAgent.callingType = 0;
            // 挂断电话
            CallRingPlayer.getInstance().stop();
            UserState.INSTANCE.setNotifyCallingInfo("");
            LogUtil.info("已取消");
            // cancelFlag 1 shows the local cancel toast and moves to 2. Value 0 shows the
            // peer-cancel toast once per call through cancelState, and value 2 shows nothing.
            if (AppConstants.cancelFlag == 1) {
                AppConstants.cancelFlag = 2;
                ErrorToast.showError("已取消");
            }
            if (AppConstants.cancelFlag == 0 && cancelState == 0) {
                cancelState = 1;
                ErrorToast.showError("对方已取消");
            }
        }
        if (actionType == 3) {
            String id = info.getId();
            // Action 3 clears the incoming flag and posts a CallActionEvent with code 0, without a
            // toast or a callingType reset.
            AppConstants.incomingCall = false;
            CallRingPlayer.getInstance().stop();
            EventBus.getDefault().post(new CallActionEvent(id, 0));
        }

        if (actionType == 4) {
            // 拒绝接听
            IMAgent.callingType = 0;
            UserState.INSTANCE.setNotifyCallingInfo("");
            CallRingPlayer.getInstance().stop();
            LogUtil.info("已拒绝");
            // The same three-state pattern as cancel: 1 shows the local toast once, 0 shows the
            // busy toast once via refuseState, and 2 stays silent.
            if (AppConstants.refuseFlag == 1) {
                AppConstants.refuseFlag = 2;
                ErrorToast.showError("已拒绝");
            }
            if (AppConstants.refuseFlag == 0 && refuseState == 0) {
                refuseState = 1;
                ErrorToast.showError("对方正忙，请稍后再试");
            }
        }

        if (actionType == 5) {
            IMAgent.callingType = 0;
            backgroundCallInfo = null;
            // 通话超时，挂断电话
            UserState.INSTANCE.setNotifyCallingInfo("");
            CallRingPlayer.getInstance().stop();
            // The timeout toast is shown once per call, while state is reset on every action-5
            // event.
            if (ouTimeState == 0) {
                ouTimeState = 1;
                ErrorToast.showError("通话超时");
            }
        }
        if (actionType == 6) {
            LogUtil.info(TAG + "通话结束");
            // 挂断后，显示toast
            UserState.INSTANCE.setNotifyCallingInfo("");
            IMAgent.callingType = 0;
            CallRingPlayer.getInstance().stop();
            backgroundCallInfo = null;
            // callingType is reset on every end event, but the counters and toast are handled only
            // for the first one.
            if (callFinishState == 0) {
                callFinishState = 1;
                IMAgent.callingType = 0;
                AppConstants.callSeconds = 0;
                AppConstants.callConnected = false;
                ErrorToast.showError("通话结束");
            }
        }
        LogUtil.warn(">>>>>>>>>>>>异常挂断TEST EventCalling" + actionType);
        // Every action except 7 reaches this point, including values none of the branches above
        // handle, and subscribers receive the raw action type.
        EventCalling eb = new EventCalling();
        eb.setActionType(actionType);
        EventBus.getDefault().post(eb);
    }

    private static void doCall(Activity activity, EventCallData info) {
        // A new call during a call or while dialing is ignored, and the once-flags are then left
        // untouched.
        if (AppStateManager.isInCall() || AppConstants.isDialing) {
            LogUtil.info(TAG + "正在通话中");
            return;
        }

        // The flags are reset before the activity check, so they are cleared even when no screen
        // can be opened.
        ouTimeState = 0;
        refuseState = 0;
        cancelState = 0;
        callFinishState = 0;
        AppConstants.cancelFlag = 0;
        AppConstants.refuseFlag = 0;
        if (activity == null || activity.isFinishing()) {
            LogUtil.info(TAG + "启动通话界面:activity=null");
            return;
        }
        IMAgent.isCalling = true;
        AppConstants.incomingCall = true;
        // 正在通话
        LogUtil.info(TAG + "启动AnswerActivity call");
        Intent intent = new Intent(activity, AnswerActivity.class);
        intent.putExtra("user_avatar", info.getIcon());
        intent.putExtra("user_nick", info.getName()); // 昵称
        intent.putExtra("user_id", info.getId()); // 对方id
        intent.putExtra("video_type", info.getCallType()); // 视频语音
        intent.putExtra("enter_time", System.currentTimeMillis()); // 进入时间
        // gender is 1 when the cached sex is 0, and 0 otherwise.
        intent.putExtra("gender", CacheData.INSTANCE.getMSex() == 0 ? 1 : 0);
        try {
            boolean isForeground = AppStateManager.isAppForeground();
            // A call arriving in the background is kept in backgroundCallInfo, and a foreground
            // call clears it. Actions 2, 5 and 6 also clear it.
            if (!isForeground) {
                backgroundCallInfo = info;
                LogUtil.info(TAG + "启动通话界面:后台");
            } else {
                backgroundCallInfo = null;
            }
            LogUtil.info(TAG + "启动通话界面");

            // This is set before startActivity, so later actions from this peer pass the check in
            // acceptCallEvent even if the launch throws and is only printed.
            AppConstants.callingUserId = info.getId();
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
