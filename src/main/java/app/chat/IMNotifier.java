package app.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.jaltavel.baselibrary.bean.ImMsgInfo;
import com.talvevio.ydd.R;

import app.util.AppGlobals;
import app.util.LogUtil;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.SplashActivity;

/**
 * Local notifications for IM: a notification per pushed message (NotifyManager hands them over through
 * ImMsgDispatcher), and the call alert shown when a call ends while it was ringing.
 * A tap opens SplashActivity with "fromPage"="notify", "myselfId" and "userId", which it reads to go straight to the home page.
 */
public class IMNotifier {
    private static final String CHANNEL_ID = "im_message";
    private static final int CALL_NOTIFY_ID = 1001;

    private static IMNotifier instance;

    /** The last pushed call message (msgType 2) still shown as a notification. */
    private ImMsgInfo pendingCall;

    private IMNotifier() {
    }

    public static IMNotifier getInstance() {
        if (instance == null) {
            synchronized (IMNotifier.class) {
                if (instance == null) {
                    instance = new IMNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Posts a notification for a pushed IM message: 1 text, 2 call, 3 system (its url rides along).
     */
    public void handlePushMessage(Context context, ImMsgInfo info) {
        if (info == null) {
            return;
        }
        LogUtil.log("IMNotifier 推送消息：" + info.getUserId() + " " + info.getMsgType());
        String title = TextUtils.isEmpty(info.getSenderName()) ? context.getString(R.string.app_name) : info.getSenderName();
        int notifyId;
        if (info.getMsgType() == 2) {
            pendingCall = info;
            notifyId = CALL_NOTIFY_ID;
            title = context.getString(R.string.app_name);
        } else {
            notifyId = info.getUserId() == null ? 0 : info.getUserId().hashCode();
        }
        notify(context, notifyId, title, info.getMsg(), info.getUserId(), info.getUrl());
    }

    /**
     * Back on a page: a call notification left from the background is no longer needed.
     */
    public void verifyAndStartCall() {
        if (pendingCall != null) {
            pendingCall = null;
            cancel(CALL_NOTIFY_ID);
        }
    }

    /**
     * A call with userId has ended: tells the user through a notification.
     */
    public void showCallAlert(int userId) {
        if (userId == 0) {
            return;
        }
        Context context = AppGlobals.INSTANCE.getContext();
        notify(context, CALL_NOTIFY_ID, context.getString(R.string.app_name), "通话已结束", String.valueOf(userId), null);
    }

    /**
     * Removes the call alert.
     */
    public void stopCallAlert() {
        pendingCall = null;
        cancel(CALL_NOTIFY_ID);
    }

    private void notify(Context context, int notifyId, String title, String content, String userId, String url) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromPage", "notify");
        intent.putExtra("myselfId", CacheData.INSTANCE.getMUserId());
        intent.putExtra("userId", userId);
        if (url != null) {
            intent.putExtra("url", url);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notifyId, builder.build());
    }

    private void cancel(int notifyId) {
        NotificationManager manager = (NotificationManager) AppGlobals.INSTANCE.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }
}
