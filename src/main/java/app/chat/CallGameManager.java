/*
 * Runs an in-call hand-gesture mini game whose moves appear as rows in a chat list. showGameEntry
 * makes the entry view clickable. A click checks the peer version set through setRemoteVersion,
 * logs an analytics event and appends an own game row, while addOpponentGameMessage appends a row
 * carrying the peer's gesture. When a row is bound, renderGameResult either plays a GIF for a
 * newly chosen or newly received gesture or shows the still icon. Gestures are indices 0 to 2 into
 * two parallel resource arrays, and -1 stands for one not chosen yet.
 */
package app.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.widget.MaxHeightRecyclerView;

import app.chat.message.MessageAdapter;
import app.game.GameItem;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.ImageUtils;
import app.util.LogUtil;
import app.util.VersionUtils;

import java.util.List;
import java.util.Random;

import zyxd.ycm.live.App;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUtil;

public class CallGameManager {

    private CallGameManager() {
    }

    private static CallGameManager instance;
    private Random random;
    /**
     * Last list size after an append; used only to scroll to the new last row.
     */
    private int messageCount = 0;
    /**
     * Peer app version; while null or empty the version check in onGameInviteClicked is skipped.
     */
    private String remoteVersion;
    /**
     * GIFs for gestures 0, 1 and 2, in the same index order as gestureIconRes below, so one
     * gesture value picks both the animation and its resting icon.
     */
    private final int[] gestureImageRes = {R.drawable.ydd_game_cut, R.drawable.ydd_game_hand, R.drawable.ydd_game_clothes};
    private final int[] gestureIconRes = {R.mipmap.ydd_app_game_cut_icon, R.mipmap.ydd_app_game_hand_icon, R.mipmap.ydd_app_game_close_icon};

    public static CallGameManager getInstance() {
        if (instance == null) {
            synchronized (CallGameManager.class) {
                instance = new CallGameManager();
            }
        }
        return instance;
    }

    /**
     * 重置
     *
     * @param gImg 图片
     * @param gesture 哪个手势
     */
    private void resetGestureIcon(ImageView gImg, int gesture) {
        // Runs 1500 ms after a GIF starts and swaps it for the still icon of the same gesture;
        // gesture must be 0 to 2.
        gImg.setImageResource(gestureIconRes[gesture]);
    }

    /**
     * Turns -1 into a random gesture 0, 1 or 2 (nextInt(3) never returns 3); any other value
     * passes through unchanged. The Random is created on first use.
     */
    private synchronized int resolveGesture(int gesture) {
        if (gesture == -1) {
            if (random == null) random = new Random();
            gesture = random.nextInt(3);
        }
        return gesture;
    }

    /**
     * 设置图标
     *
     * @param gestureItem 消息
     * @param gImg 图片
     * @param gesture 那个手势
     */
    private synchronized void setGestureIcon(GameItem gestureItem, ImageView gImg, int gesture) {
        // Values 0 to 2 show the still icon directly; -1 means the row has no gesture yet, so the
        // animation path picks one and records it on the item. Any other value leaves the image as
        // it is.
        switch (gesture) {
            case 0:
                gImg.setImageResource(R.mipmap.ydd_app_game_cut_icon);
                break;
            case 1:
                gImg.setImageResource(R.mipmap.ydd_app_game_hand_icon);
                break;
            case 2:
                gImg.setImageResource(R.mipmap.ydd_app_game_close_icon);
                break;
            case -1:
                playGestureAnimation(ActivityCache.getMainActivity(), gImg, gestureItem, gesture);
                break;
        }
    }

    /**
     * 播放手势动画
     *
     * @param activity 界面
     * @param gImg 动画控件
     * @param gestureItem 消息
     * @param gesture 哪个手势
     */
    private synchronized void playGestureAnimation(Activity activity, ImageView gImg, GameItem gestureItem, int gesture) {
        if (activity == null || activity.isFinishing() || gImg == null) return;
        // Example: gesture -1 with a random draw of 1 plays gestureImageRes[1], stores 1 on the
        // item, sends 1 for an own row, and 1500 ms later shows gestureIconRes[1].
        int finalGesture = resolveGesture(gesture);
        int gifResId = gestureImageRes[finalGesture];
        // Storing the resolved value means a later rebind of this row sees 0 to 2 and shows the
        // still icon instead of drawing again.
        gestureItem.setGesture(finalGesture);
        // Clears the old image so the previous icon does not show while the GIF loads.
        gImg.setImageDrawable(null);
        ImageUtils.loadGif(activity, gImg, gifResId, 1);
        // Only the local player's choice goes to the call manager; a received opponent gesture is
        // just displayed.
        if (!gestureItem.isOpponent()) {
            App.Companion.getCallManager().sendGesture(gestureItem.getUserId(), finalGesture);
        }
        ActivityCache.mainHandler.postDelayed(() -> resetGestureIcon(gImg, finalGesture), 1500);
    }

    /**
     * 添加消息
     *
     * @param adapter 消息适配器
     * @param chatList 聊天列表
     * @param recView 展示控件
     * @param currentUserId 用户id
     */
    private synchronized void addGameMessage(MessageAdapter adapter, List chatList, MaxHeightRecyclerView recView, long currentUserId) {
        // Drops the click when AppHelper.passedIntervalI(2000) returns false, so fast repeated
        // taps do not add several rows.
        if (!AppHelper.passedIntervalI(2000)) return;
        GameItem gestureMessage = new GameItem();
        gestureMessage.setType(4);
        // Own row: with isOpponent false, playGestureAnimation sends the chosen gesture to the
        // peer.
        gestureMessage.setOpponent(false);
        gestureMessage.setUserId("" + currentUserId);
        if (chatList == null) return;
        chatList.add(gestureMessage);
        messageCount = chatList.size();
        // Full refresh, then scroll to the appended row; scrollToPosition needs the last index,
        // size - 1.
        if (adapter != null) adapter.notifyDataSetChanged();
        if (messageCount > 0 && recView != null) recView.scrollToPosition(messageCount - 1);
    }

    /**
     * 处理点击事件
     *
     * @param adapter 适配器
     * @param chatList 聊天列表
     * @param rView 展示控件
     * @param currentUserId 用户id
     * @param view 点击的view
     */
    private void onGameInviteClicked(MessageAdapter adapter, List chatList, MaxHeightRecyclerView rView, long currentUserId, View view) {
        // The check runs only when a peer version is known; an unknown version lets the game
        // start.
        if (!TextUtils.isEmpty(remoteVersion)) {
            // A negative result is taken as the peer being older than 1.8.30, so an error toast is
            // shown and no row is added.
            int result = VersionUtils.compareVersion(remoteVersion, "1.8.30");
            if (result < 0) {
                ErrorToast.showError("对方版本过低，无法参与");
                return;
            }
        }
        trackGameClick();
        addGameMessage(adapter, chatList, rView, currentUserId);
    }

    /**
     * 统计游戏按钮点击
     */
    private void trackGameClick() {
        // A stored sex of 0 logs the female event name; any other value logs the male one.
        int mSex = CacheData.INSTANCE.getMSex();
        if (mSex == 0) {
            AppUtil.trackEvent(ActivityCache.getMainActivity(), "click_GameBT_Female_InVedioCall");
        } else {
            AppUtil.trackEvent(ActivityCache.getMainActivity(), "click_GameBT_Male_InVedioCall");
        }
    }

    /**
     * 显示游戏图标, 点击后能开启游戏
     *
     * @param viewGame 控件
     * @param adapter 适配器
     * @param chatList 聊天列表
     * @param rView 显示控件
     * @param currentUserId 用户id
     */
    public synchronized void showGameEntry(View viewGame, MessageAdapter adapter, List chatList, MaxHeightRecyclerView rView, long currentUserId) {
        // Calling again replaces the click listener with one bound to the new list, adapter and
        // user id.
        if (viewGame == null) return;
        LogUtil.info("设置游戏视图可见");
        viewGame.setVisibility(View.VISIBLE);
        viewGame.setOnClickListener(view -> onGameInviteClicked(adapter, chatList, rView, currentUserId, view));
    }

    /**
     * 渲染游戏结果
     *
     * @param gview 布局
     * @param gesItem 消息
     */
    public synchronized void renderGameResult(View gview, GameItem gesItem) {
        // Called for each game row; a missing view or item leaves the row untouched.
        if (gview == null || gesItem == null) return;
        ImageView glImg = gview.findViewById(R.id.callGameGif);
        TextView gName = gview.findViewById(R.id.callGameUserName);
        int gesture = gesItem.getGesture();
        //背景半透明
        gview.getBackground().setAlpha(40);
        gview.setVisibility(View.VISIBLE);
        boolean opponent = gesItem.isOpponent();
        // Peer rows are labelled in orange, own rows in white.
        if (opponent) {
            gName.setText("对方：");
            gName.setTextColor(Color.parseColor("#FFB56C"));
        } else {
            gName.setText("我方：");
            gName.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // A known peer gesture not shown yet plays its GIF once, and the shown flag stops it
        // replaying on rebind. Everything else goes to setGestureIcon, which animates only -1.
        if (opponent && gesture != -1 && !gesItem.isGestureShown()) {
            gesItem.setGestureShown(true);
            playGestureAnimation(ActivityCache.getMainActivity(), glImg, gesItem, gesture);
        } else {
            setGestureIcon(gesItem, glImg, gesture);
        }
    }

    /**
     * Appends a row for the peer's gesture. The row is marked as opponent, so renderGameResult
     * plays it once and nothing is sent back.
     */
    public synchronized void addOpponentGameMessage(MessageAdapter adapter, List chatList, MaxHeightRecyclerView recyclerView, int gesture, long currentUserId) {
        GameItem gestureItem = new GameItem();
        gestureItem.setType(4);
        gestureItem.setUserId("" + currentUserId);
        gestureItem.setGesture(gesture);
        gestureItem.setOpponent(true);
        if (chatList == null) return;
        chatList.add(gestureItem);
        messageCount = chatList.size();
        if (adapter != null) adapter.notifyDataSetChanged();
        if (messageCount > 0 && recyclerView != null) recyclerView.scrollToPosition(messageCount - 1);
    }

    public void setRemoteVersion(String remoteVersion) {
        this.remoteVersion = remoteVersion;
    }
}
