/*
 * Backs the conversation-management screen: loads the chat list off the main thread, tracks
 * entries ticked for deletion, keeps the select-all icon, empty view and delete button in step,
 * and deletes chosen conversations after a confirm dialog. loadAsync starts a worker that filters
 * and refreshes the IM SDK's cached conversations and posts them to the main thread. A worker that
 * is no longer loadThread drops its result, so only the latest uncancelled load is delivered.
 * updateDeleteView counts ticks on a background thread, then binds a delete listener whose
 * snapshot of ticked items is what confirmDelete and deleteConversations act on.
 */
package app.page;

import loading.LoadingManager;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.FriendConversationAdapter;
import app.chat.family.ChatNavigator;
import app.chat.family.WebNavigator;
import app.util.ActivityCache;
import app.util.CacheHelper;
import app.util.CommonUtil;
import app.util.ErrorToast;
import app.util.LogUtil;

import com.tencent.imsdk.conversation.IMAgentManager;
import com.tencent.imsdk.conversation.ConversationUtil;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.talvevio.ydd.R;

import app.dialog.DialogHelper2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import app.callback.ConversationCallback;

import zyxd.ycm.live.page.ConversationManagerPage;
import zyxd.ycm.live.utils.AppUtil;

/**
 * 会话管理
 */
public class ConversationManager2 {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ConversationManager2 instance;
    private final String tag = "ConversationManager_";
    /**
     * Set by cancelLoad; cleared by loadAsync before a new worker starts, and by a worker that
     * stops on seeing it.
     */
    private volatile boolean loadCancelled = false; // 提供取消标志
    /**
     * The worker whose result is still wanted; workers compare themselves with it before posting,
     * and cancelLoad nulls it so no running worker matches.
     */
    private volatile Thread loadThread;
    private boolean refreshing = false;
    /**
     * Snapshot of conversations ticked for deletion, refilled by setSelectedList and compared
     * against in updateAllCheckIcon.
     */
    private final List selectedList = new ArrayList();

    private ConversationManager2() {
    }

    /**
     * Lazily creates the instance on first use and returns the stored one afterwards.
     */
    public static ConversationManager2 getInstance() {
        if (instance == null) {
            synchronized (ConversationManager2.class) {
                instance = new ConversationManager2();
            }
        }
        return instance;
    }

    /**
     * 展示空页面
     */
    public void showNullPage(Activity activity) {
        // Returns without touching views when the activity is null, finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Fills the shared empty-state views: chat icon, tip text, and a visible button whose
        // click bindNullButton attaches.
        ImageView nullIv = activity.findViewById(R.id.nullIcon);
        nullIv.setImageResource(R.mipmap.ydd_lib_icon_null_chat_close);

        TextView nullTip = activity.findViewById(R.id.nullTip);
        nullTip.setText(R.string.chat_null);

        TextView nullBt = activity.findViewById(R.id.nullBtn);
        nullBt.setVisibility(View.VISIBLE);
        nullBt.setText(R.string.flirt_btn);
    }

    /**
     * 取消加载消息
     */
    public void cancelLoad() {
        // Nulling loadThread makes every running worker fail its thread check, whether in the
        // loop, before posting, or inside a task already posted, so a cancelled load never reaches
        // its callback.
        loadCancelled = true;
        loadThread = null;
        refreshing = false;
    }

    /**
     * 更新“全选”按钮图标状态
     */
    public void updateAllCheckIcon(ConversationManagerPage activity, List conversationList) {
        // AtomicBoolean stands in for a local flag the lambdas below can set. Here "all checked"
        // means the ticked rows match selectedList exactly by user ID, not that every row is
        // ticked.
        AtomicBoolean allChecked = new AtomicBoolean(true);
        List list = new ArrayList();
        conversationList.forEach((Consumer<IMConversation>) item -> {
            collectChecked(list, item);
        });
        // A count mismatch settles the answer without the per-item scan: for example, 3 ticked
        // rows against 2 stored selections show unchecked. With equal counts, each ticked row must
        // find a stored entry with its user ID.
        if (list.size() != selectedList.size()) {
            allChecked.set(false);
        } else {
            list.forEach((Consumer<IMConversation>) item -> {
                updateAllChecked(allChecked, item);
            });
        }
        ImageView ivAllCheck = activity.findViewById(R.id.conversationManagerAllCheck);
        // The checked image also needs at least one ticked row, so an empty list shows unchecked.
        if (allChecked.get() && !list.isEmpty()) {
            ivAllCheck.setImageResource(R.mipmap.ydd_app_conversation_manager_icon_check);
        } else {
            ivAllCheck.setImageResource(R.mipmap.ydd_app_conversation_manager_icon_un_check);
        }
        ivAllCheck.setSelected(allChecked.get());
    }

    private static void collectChecked(List list, IMConversation item) {
        if (item.isCheckDelete()) {
            list.add(item);
        }
    }

    /**
     * Scans all of selectedList for the ticked row and clears allChecked if no entry shares its
     * C2C user ID.
     */
    private void updateAllChecked(AtomicBoolean allChecked, IMConversation item) {
        AtomicBoolean isCurrentChecked = new AtomicBoolean(false);
        selectedList.forEach((Consumer<IMConversation>) sItem -> {
            matchUser(item, isCurrentChecked, sItem);
        });
        if (!isCurrentChecked.get()) {
            allChecked.set(false);
        }
    }

    private static void matchUser(IMConversation item, AtomicBoolean isCurrentChecked, IMConversation sItem) {
        // Objects.equals makes two null user IDs count as a match.
        if (Objects.equals(item.getC2cUserID(), sItem.getC2cUserID())) {
            isCurrentChecked.set(true);
        }
    }

    /**
     * 更新空页面展示
     */
    public void updateEmptyView(Activity activity, List conversationList) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LinearLayout mEmptyLl = activity.findViewById(R.id.conversationManagerEmptyParent);
        // A null or empty list shows the empty page inside its container; any entries hide the
        // container.
        if (conversationList == null || conversationList.size() <= 0) {
            showNullPage(activity);
            mEmptyLl.setVisibility(View.VISIBLE);
        } else {
            mEmptyLl.setVisibility(View.GONE);
        }
    }

    /**
     * 将选中对象暂存起来
     */
    public void setSelectedList(List dataList) {
        // Replaces the whole snapshot. Each element is cast to IMConversation, so any other type
        // throws ClassCastException partway through, after the clear.
        selectedList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            IMConversation tEntity = (IMConversation) dataList.get(i);
            if (tEntity.isCheckDelete()) {
                selectedList.add(tEntity);
            }
        }
    }

    /**
     * 异步获取会话列表，完成后通过回调接口通知调用者
     */
    public void loadAsync(ConversationCallback callback) {
        // Resets the flag first so an earlier cancelLoad does not stop this load, and stores
        // loadThread before start so the worker's first check finds itself. Any older worker still
        // running now fails that check and drops its result.
        loadCancelled = false;
        Thread thread = new Thread(() -> loadConversations(callback));
        loadThread = thread;
        thread.start();
    }

    private void loadConversations(ConversationCallback callback) {
        // Works on a copy of the SDK cache, filled only when the cache has entries; dataList2
        // gathers the entries that pass the filter.
        List orgList = new ArrayList<>();

        List dataList = NewConversationTask.getInstance().getConversationList();//调用IMSDK的会话缓存
        List dataList2 = new ArrayList();
        if (dataList.size() > 0) {
            orgList.addAll(dataList);
        }
        if (orgList.size() > 0) {
            for (IMConversation item : (List<IMConversation>) orgList) {
                // 检查是否请求取消
                if (loadCancelled || Thread.currentThread() != loadThread) {
                    // Clears the flag on the way out so the next load is not stopped by it; no
                    // callback is posted.
                    loadCancelled = false;
                    return;
                }
                // Entries whose C2C user ID gives 0 from CommonUtil.parseLong are left out of the
                // result.
                long userId = CommonUtil.parseLong(item.getC2cUserID());
                if (userId != 0) {
                    LogUtil.info(tag + "添加的用户信息：" + item.getC2cNickname());
                    // Every kept entry starts unticked, so a fresh load begins with nothing
                    // selected for deletion.
                    item.setCheckDelete(false);
                    // The intimacy and profile the chat list's entries get (requestIntimacyInfoListV2).
                    ConversationUtil.updateConversation(item);
                    dataList2.add(item);
                }
            }
        }
        // 检查是否请求取消
        if (loadCancelled || Thread.currentThread() != loadThread) {
            // This second check also covers a cancel after the last item, and an empty cache where
            // the loop never ran.
            loadCancelled = false;
            return;
        }
        // 将结果回调到主线程
        if (callback != null) {
            // The posted task checks again on the main thread, since cancelLoad or a newer
            // loadAsync can run between posting and running it.
            Thread loader = Thread.currentThread();
            ActivityCache.mainHandler.post(() -> {
                if (loader == loadThread) {
                    callback.onCallback(dataList2);
                }
            });
        }
    }

    /**
     * 绑定空页面按钮点击事件
     */
    public void bindNullButton(ConversationManagerPage activity) {
        // The click navigates through WebNavigator with the arguments as given, then recycles the
        // page. If navigation throws, the exception is printed and recycle is skipped.
        LogUtil.info(tag + "点击去聊天 1");
        View nullBt = activity.findViewById(R.id.nullBtn);
        nullBt.setOnClickListener(v -> {
            LogUtil.debug(tag + "点击去聊天3");
            try {
                WebNavigator.navigate(17, null, null, 0, null, null);
                activity.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 绑定列表项点击事件
     */
    public void bindItemClick(Activity activity, FriendConversationAdapter.FriendViewHolder holder, IMConversation item) {
        // A tap on the row's right container opens the chat for the row's user ID, converted by
        // AppUtil.toLong, with its face URL. Nothing is bound while the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        holder.rightContainer.setOnClickListener(v -> {
            if (item != null) {
                ChatNavigator.openChat(AppUtil.toLong(item.getC2cUserID()), item.getC2cFaceUrl());
            }
        });
    }

    /**
     * 更新删除按钮展示
     */
    public void updateDeleteView(ConversationManagerPage activity, List conversationList) {
        TextView mTvDelete = activity.findViewById(R.id.conversationManagerDelete);
        // A null or empty list greys the button and returns before any background work; the label
        // and listener stay as they were.
        if (conversationList == null || conversationList.size() == 0) {
            mTvDelete.setTextColor(Color.parseColor("#999999"));
            mTvDelete.setBackgroundResource(R.drawable.ydd_conversation_delete_un_check_bg);
            return;
        }
        // Counting runs on a new thread; updateDeleteButton posts the UI changes back.
        new Thread(() -> updateDeleteButton(conversationList, activity, mTvDelete)).start();
    }

    /**
     * 更新删除按钮文案与状态
     */
    private void updateDeleteButton(List conversationList, ConversationManagerPage activity, TextView mTvDelete) {
        // 在子线程中计算勾选数量
        int newCount = 0;
        // tempList is the snapshot the click listener keeps and is exactly the set deleted on
        // confirm, so ticks changed later take effect only after the next updateDeleteView.
        List tempList = new ArrayList();
        for (IMConversation item : (List<IMConversation>) conversationList) {
            if (item.isCheckDelete()) {
                tempList.add(item);
            }
        }
        newCount = tempList.size();
        // Copies the count into an effectively final local so the posted lambdas can capture it.
        int finalNewCount = newCount;

        // 在主线程中更新UI
        activity.runOnUiThread(() -> updateDeleteText(finalNewCount, mTvDelete));

        // 在主线程中更新点击监听器
        ActivityCache.mainHandler.post(() -> bindDeleteButton(tempList, mTvDelete, activity, finalNewCount, conversationList));
    }

    /**
     * 更新删除按钮文本
     */
    private static void updateDeleteText(int count, TextView mTvDelete) {
        // For example, 3 ticked rows give "删除(3)"; 0 gives the plain label.
        if (count > 0) {
            mTvDelete.setText("删除(" + count + ")");
        } else {
            mTvDelete.setText("删除");
        }
    }

    /**
     * 绑定删除按钮事件
     */
    private void bindDeleteButton(List list, TextView delete, ConversationManagerPage activity, int count, List conversationList) {
        // An empty snapshot disables and dims the button; otherwise a new listener replaces the
        // old one, bound to this snapshot and count.
        if (list.isEmpty()) {
            delete.setClickable(false);
            delete.setAlpha(0.5f);
        } else {
            delete.setClickable(true);
            delete.setAlpha(1.0f);
            delete.setOnClickListener(v -> confirmDelete(list, activity, count, conversationList, delete, v));
        }
    }

    /**
     * 格式化删除提示文案
     */
    public String getDeleteHint(int conversationType, int selectedCount) {
        // Type 1 builds its text from cached settings: with check days 7, limit 10 and 4 selected
        // it reads "7天前亲密度不足10的4个对话". Types 2 and 3 ask about zero-intimacy and all conversations;
        // any other type gets a generic question.
        if (conversationType == 1) {
            return CacheHelper.getIntimacyCheckDays() + "天前亲密度不足" + CacheHelper.getIntimacyLimit() + "的" + selectedCount + "个对话";
        } else if (conversationType == 2) {
            return "确定删除亲密度为0的" + selectedCount + "个对话？";
        } else if (conversationType == 3) {
            return "确定删除全部的" + selectedCount + "个对话？";
        }
        return "确认删除会话吗？";
    }

    /**
     * 确认删除
     */
    private void confirmDelete(List list, ConversationManagerPage activity, int selectedCount, List conversationList, TextView delete, View v) {
        // Guards against a snapshot emptied by an earlier confirmed delete. The dialog title comes
        // from the page's conversationType and the selected count.
        if (list.isEmpty()) {
            return;
        }
        String conversationTypeName = getDeleteHint(activity.conversationType, selectedCount);
        DialogHelper2.getInstance().showConfirmDialog(activity, conversationTypeName, "删除对话将永久删除聊天记录", "取消", "确认删除", (value) -> {
            deleteConversations(activity, list, conversationList, delete, value);
        });
    }

    /**
     * 执行删除会话
     */
    private void deleteConversations(ConversationManagerPage activity, List list, List conversationList,
                                     TextView delete, int value) {
        // Only a dialog result of 1 deletes; any other value leaves lists and views unchanged.
        if (value == 1) {
            LoadingManager.getInstance().show(activity);
            for (IMConversation item : (List<IMConversation>) list) {

                // Each item is deleted through the SDK helper, then removed from the page's list
                // by equality.
                IMAgentManager.deleteConversation(item);//删除会话
                conversationList.remove(item);
            }
            LoadingManager.getInstance().dismiss();
            ErrorToast.showError("列表删除成功");
            delete.setText("删除");
            // The label reset, reload and icon refresh run after the loop, so the UI reflects the
            // shortened list.
            activity.reloadConversations();
            updateAllCheckIcon(activity, conversationList);
            // The list is cleared after posting, so the listener still holding it sees an empty
            // snapshot and confirmDelete returns early until updateDeleteView binds a new one.
            EventBus.getDefault().post(list);
            list.clear();
        }
    }
}
