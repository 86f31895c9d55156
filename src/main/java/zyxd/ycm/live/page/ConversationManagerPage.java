/*
 * Lets the user bulk-select conversations for clearing. onCreate binds the views and the filter
 * popup, then loadData saves the checked user IDs and loads the conversations asynchronously. When
 * the data arrives, the list is refilled in place and the saved checks are restored. The adapter
 * is built once and refreshed on the main thread. Filter choices set each conversation's
 * checkDelete flag, and the ConversationManager2 singleton gets the same list so it can update the
 * selection, the delete view, the all-check icon and the empty view. recycle drops the adapter,
 * empties the list and asks the manager to cancel the load.
 */
package zyxd.ycm.live.page;

import app.page.ConversationManager2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.conversation.IMConversation;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.manager.WrapContentLinearLayoutManager;

import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.CacheHelper;
import app.util.DateUtils;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.StatusBarHelper;
import app.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FriendConversationAdapter;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.dialog.PopConversationUserFiltrate;
import zyxd.ycm.live.utils.AppUtil;

public class ConversationManagerPage extends BasePage implements PopConversationUserFiltrate.OnFiltrateClickListener {
    /**
     * Filter type read by applyFilter. Type 1 selects inactive conversations with low intimacy, 2
     * selects zero intimacy, and 3 selects all. The value is also handed to the popup in onCreate.
     */
    public int conversationType = 3;
    private TextView filtrateTextView;
    private RecyclerView recyclerView;
    private FriendConversationAdapter adapter;
    private ImageView allCheckView;
    private View filtrateLayout;
    private PopConversationUserFiltrate filtratePopup;
    /**
     * Holds IMConversation items. It stays null until the first load, and after that it is cleared
     * and refilled rather than replaced, so the adapter and ConversationManager2 keep seeing the
     * same list object.
     */
    private List conversations;
    /**
     * User IDs checked before a reload. applyCheckState matches the new items against them.
     */
    private final List checkedUserIds = new ArrayList<>();

    /**
     * Detaches the adapter and drops the view reference, so the next initView looks the
     * RecyclerView up and configures it again.
     */
    private void clearRecyclerView() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    private void applyCheckStates() {
        if (conversations == null) return;
        conversations.forEach(data -> applyCheckState((IMConversation) data));
    }

    /**
     * The adapter is created only on the first call, and later calls keep the first list
     * reference. If recyclerView is null at that moment, the adapter is never attached.
     */
    private void setupAdapter(List data) {
        if (adapter == null) {
            adapter = new FriendConversationAdapter(data);
            adapter.setHasStableIds(true);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Rewrites every conversation's flag for types 1 to 3; any other type leaves the flags as they
     * were. Exceptions are caught and printed, so a failure here leaves the views unrefreshed
     * instead of crashing.
     */
    private void applyFilter() {
        try {
            if (conversationType == 1) {
                conversations.forEach(data -> selectInactiveConversation((IMConversation) data));
            } else if (conversationType == 2) {
                conversations.forEach(data -> selectNoIntimacy((IMConversation) data));
            } else if (conversationType == 3) {
                conversations.forEach(data -> checkConversation((IMConversation) data));
            }
            // The error toast is shown when no conversation ended up checked, but the manager
            // views below are still updated.
            if (!hasCheckedItem()) {
                ErrorToast.showError("暂无符合条件的对话");
            }
            // ConversationManager2 receives the new selection only once an adapter exists, so
            // before the first load finishes the flags change silently.
            if (adapter != null) {
                ConversationManager2.getInstance().setSelectedList(conversations);
                ConversationManager2.getInstance().updateDeleteView(ConversationManagerPage.this, conversations);
                ConversationManager2.getInstance().updateAllCheckIcon(ConversationManagerPage.this, conversations);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate, onConversationsLoaded and reloadConversations. The click listeners are
     * set again each time, but the RecyclerView is only set up while the reference is null. It
     * depends on filtrateLayout, which onCreate binds before the first call.
     */
    private void initView() {

        TextView userFiltrateTextView = findViewById(R.id.userFiltrateTv);
        userFiltrateTextView.setOnClickListener(v -> {
            toggleFiltrate(userFiltrateTextView, v);
        });

        filtrateLayout.setOnClickListener(v -> {
            onAllCheckClick(v);
        });

        if (recyclerView == null) {
            clearRecyclerView();
            recyclerView = findViewById(R.id.conversationManagerRecyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // Change animations are turned off and then the animator is removed entirely, so
            // notifyDataSetChanged redraws rows without item animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ActivityCache.getMainActivity(), RecyclerView.VERTICAL, false));
        }

    }

    /**
     * Rebuilds the saved IDs from the current checked flags. The set is cleared first, so with no
     * list yet it ends up empty.
     */
    private void collectCheckedUsers() {
        checkedUserIds.clear();
        if (conversations == null) return;
        conversations.forEach(data -> collectCheckedUser((IMConversation) data));
    }

    /**
     * Expects conversations to be non-null and stops at the first checked item.
     */
    private boolean hasCheckedItem() {
        for (int i = 0; i < conversations.size(); i++) {
            if (((IMConversation) conversations.get(i)).isCheckDelete()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every flag and resets the all-check icon, but unlike applyFilter it does not call
     * setSelectedList.
     */
    private void uncheckAll() {
        allCheckView.setImageResource(R.mipmap.ydd_app_conversation_manager_icon_un_check);
        conversations.forEach(data -> uncheckConversation((IMConversation) data));
        ConversationManager2.getInstance().updateDeleteView(ConversationManagerPage.this, conversations);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * setupAdapter must run on the main thread. refreshList posts to the same mainHandler
     * afterwards, so a posted setup runs before the posted refresh.
     */
    private void postAdapterSetup(List data) {
        if (AppHelper.isMainThread()) {
            setupAdapter(data);
        } else {
            ActivityCache.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setupAdapter(data);
                }
            });
        }
    }

    private void collectCheckedUser(IMConversation conversation) {
        if (conversation != null && conversation.isCheckDelete()) {
            String id = conversation.getC2cUserID();
            if (!TextUtils.isEmpty(id)) {
                checkedUserIds.add(id);
            }
        }
    }

    private static void uncheckConversation(IMConversation conversation) {
        conversation.setCheckDelete(false);
    }

    private void toggleFiltrate(TextView textView, View view) {
        if (filtratePopup.getVisibility() == View.VISIBLE) {
            ViewHelper.INSTANCE.hidePopup(filtratePopup);
            ViewHelper.INSTANCE.setArrowIcon(textView, R.mipmap.ydd_app_ic_conversation_more_right, 2);
        } else {
            ViewHelper.INSTANCE.showPopup(filtratePopup);
            ViewHelper.INSTANCE.setArrowIcon(textView, R.mipmap.ydd_app_ic_conversation_more_bottom, 2);
        }
    }

    /**
     * The selected state of the all-check view works as a toggle. When it is selected, everything
     * is unchecked. Otherwise the current filter is applied, which is not always "all": with
     * conversationType 2, only zero-intimacy conversations get checked.
     */
    private void onAllCheckClick(View view) {
        if (conversations == null) return;
        if (allCheckView.isSelected()) {
            allCheckView.setSelected(false);
            uncheckAll();
        } else {
            applyFilter();
            allCheckView.setSelected(true);
        }
    }

    /**
     * Load callback that works both on and off the main thread, because adapter setup and refresh
     * are each dispatched to it. The list is refilled in place so the adapter's reference stays
     * valid.
     */
    private void onConversationsLoaded(List data) {
        LogUtil.log("ConversationManagerPage_添加的用户信息:" + data.size());
        if (conversations == null) {
            conversations = new ArrayList<IMConversation>();
        } else {
            conversations.clear();
        }
        if (data.size() > 0) {
            conversations.addAll(data);
        }
        // Checks are restored from checkedUserIds after the list has been refilled and before it is shown.
        applyCheckStates();
        initView();
        postAdapterSetup(conversations);
        refreshList(conversations);

        LogUtil.log("ConversationManagerPage_设置全选: 入口");
        ConversationManager2.getInstance().updateDeleteView(ConversationManagerPage.this, conversations);
    }

    private void refreshAdapter(List data) {
        if (adapter != null) {
            LogUtil.log("ConversationManagerPage_设置全选 刷新2");
            adapter.notifyDataSetChanged();
            ConversationManager2.getInstance().updateEmptyView(ConversationManagerPage.this, data);
        }
    }

    /**
     * A conversation is checked only if its ID is non-empty and was saved; every other item is
     * unchecked, which drops any earlier check.
     */
    private void applyCheckState(IMConversation conversation) {
        if (conversation != null) {
            String id = conversation.getC2cUserID();
            if (!TextUtils.isEmpty(id) && checkedUserIds.contains(id)) {
                conversation.setCheckDelete(true);
            } else {
                conversation.setCheckDelete(false);
            }
        }
    }

    private static void checkConversation(IMConversation conversation) {
        conversation.setCheckDelete(true);
    }

    /**
     * Clears the check first, then selects the item only if its last time stamp is non-zero, has
     * expired against the configured number of days, and its intimacy is below the configured
     * limit. A zero time stamp is never selected.
     */
    private static void selectInactiveConversation(IMConversation conversation) {
        if (conversation != null) {
            conversation.setCheckDelete(false);
            long timeStamp = conversation.getLastTimeStamp();
            if (timeStamp != 0) {
                long intimacyNum = conversation.getIntimacyNum();
                // Last message time is in seconds
                if (DateUtils.isExpired(timeStamp * 1000L, CacheHelper.getIntimacyCheckDays()) && intimacyNum < CacheHelper.getIntimacyLimit()) {
                    conversation.setCheckDelete(true);
                }
            }
        }
    }

    /**
     * Checks exactly the zero-intimacy items and unchecks all others.
     */
    private static void selectNoIntimacy(IMConversation conversation) {
        if (conversation != null) {
            conversation.setCheckDelete(conversation.getIntimacyNum() == 0L);
        }
    }

    /**
     * On the main thread it refreshes directly and logs each flag. Off the main thread it posts
     * refreshAdapter, which does the same refresh without the per-item logs. Both skip the refresh
     * while the adapter is null.
     */
    private void refreshList(List data) {
        if (AppHelper.isMainThread()) {
            if (adapter != null) {
                LogUtil.log("ConversationManagerPage_设置全选 刷新 1");
                for (int i = 0; i < data.size(); i++) {
                    LogUtil.log("ConversationManagerPage_设置全选 刷新 isDelete:" + ((IMConversation) data.get(i)).isCheckDelete());
                }
                adapter.notifyDataSetChanged();
                ConversationManager2.getInstance().updateEmptyView(ConversationManagerPage.this, data);
            }
        } else {
            ActivityCache.mainHandler.post(() -> refreshAdapter(data));
        }
    }

    /**
     * Shows the current list again without loading or recomputing its checks.
     */
    public void reloadConversations() {
        initView();
        postAdapterSetup(conversations);
        refreshList(conversations);
        LogUtil.log("ConversationManagerPage_设置全选: 入口");
        ConversationManager2.getInstance().updateDeleteView(ConversationManagerPage.this, conversations);
    }

    /**
     * The type is stored even before the list loads, but the label and flags are updated only when
     * a list exists. The stored type is used later by the all-check button.
     */
    @Override
    public void onFiltrateClick(int type, String content) {
        conversationType = type;
        if (conversations == null) return;
        filtrateTextView.setText(content);
        ViewHelper.INSTANCE.setArrowIcon(filtrateTextView, R.mipmap.ydd_app_ic_conversation_more_right, 2);
        applyFilter();
    }

    /**
     * The first back press only closes an open filter popup; a back press with the popup closed
     * leaves the page and recycles it.
     */
    @Override
    public void onBackPressed() {
        if (filtratePopup.getVisibility() == View.VISIBLE) {
            ViewHelper.INSTANCE.hidePopup(filtratePopup);
            ViewHelper.INSTANCE.setArrowIcon(filtrateTextView, R.mipmap.ydd_app_ic_conversation_more_right, 2);
        } else {
            super.onBackPressed();
            recycle();
        }
    }

    @Override
    public void onCancel() {
        ViewHelper.INSTANCE.setArrowIcon(filtrateTextView, R.mipmap.ydd_app_ic_conversation_more_right, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("ConversationManagerPage_onCreate");
        clearRecyclerView();
        setContentView(R.layout.ydd_conversation_manager_layout);
        filtrateTextView = findViewById(R.id.userFiltrateTv);
        View stateBar = findViewById(R.id.stateBar);
        StatusBarHelper.fitStatusBar(stateBar);
        allCheckView = findViewById(R.id.conversationManagerAllCheck);
        filtrateLayout = findViewById(R.id.userFiltrateLayout);
        filtratePopup = findViewById(R.id.filtrateView);
        // The popup is given the starting type so its selection matches conversationType before
        // any click.
        filtratePopup.setFiltrateUserType(conversationType);
        filtratePopup.setOnFiltrateClickListener(this);
        ConversationManager2.getInstance().bindNullButton(this);
        initView();
        // Loading starts only after all views are bound, because the result calls initView and may
        // create the adapter.
        loadData();
        AppUtil.initBackView(this, "批量清理消息", 0, false, type -> {
            recycle();
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("ConversationManagerPage_onResume");
    }

    /**
     * Clearing the shared list also empties what the adapter and ConversationManager2 hold, since
     * they share the same object.
     */
    public void recycle() {
        clearRecyclerView();
        adapter = null;

        if (conversations != null) {
            conversations.clear();
        }
        ConversationManager2.getInstance().cancelLoad();
    }

    /**
     * The checked IDs are captured before the load starts, so onConversationsLoaded can restore
     * them onto the new items.
     */
    private void loadData() {
        collectCheckedUsers();
        ConversationManager2.getInstance().loadAsync(data -> onConversationsLoaded(data));
    }
}
