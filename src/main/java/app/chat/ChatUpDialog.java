/*
 * Shows a dialog that fetches a daily user list, lays it out in a three-column grid, lets the user
 * toggle selections and sends a batch greeting to the selected ids. Control runs open →
 * startRequest → requestUsers → showWithCount → showDialog → renderList, and the greet button
 * leads through dismissAndSend to sendGreetings. The users list is the adapter's backing list, so
 * refreshes refill it in place. The flags showing and sending gate re-entry. In mode 2 a per-day
 * cache in UserSession decides whether to show, and endings report onBack(0) and release the
 * instance through ChatUpDialogHolder.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChatUpAdapter;
import app.api.ApiCallback;
import app.api.ApiRequests;
import app.schedule.UserSession;
import app.mine.menu.ViewFactory;
import app.util.ActivityCache;
import app.util.AnalyticsHelper;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.ChatUpUser2;
import com.jaltavel.baselibrary.bean.ChatUpUserList2;
import com.jaltavel.baselibrary.bean.SendChatUpUser2;
import com.jaltavel.baselibrary.callback.CallbackInt;

import loading.LoadingManager;
import config.AppSettings;
import com.blankj.utilcode.util.SizeUtils;
import dialog.CommonDialog;
import decoration.SpaceItemDecoration;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.utils.AppUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatUpDialog {
    /**
     * True from the start of a show until dismissDialog; startRequest and showWithCount return
     * early while it is set, so a second open cannot stack a second dialog.
     */
    private boolean showing;
    /**
     * Set for the lifetime of one batch-send request and cleared in both callbacks; it blocks a
     * second send and makes startRequest show a toast instead of fetching.
     */
    private boolean sending;
    private boolean shownToday;
    /**
     * Any other value skips the daily cache and shows at once; mode 2 also makes the first list
     * request pass 1 instead of 0.
     */
    private int mode;//模式，为2时按当日缓存判断是否展示
    private String logTag = "今日缘分弹框-manager-";
    private CommonDialog dialog;
    /**
     * Rebuilt from the users' selection flags right before each send and handed to
     * SendChatUpUser2.
     */
    private ArrayList selectedIds = new ArrayList();//选中的用户ID列表
    /**
     * The same list object is given to ChatUpAdapter, so refreshes clear and refill it in place
     * and then only notify the adapter.
     */
    private ArrayList users = new ArrayList();//展示的用户列表
    private Activity activity;
    private ChatUpAdapter adapter;
    private String freeChatText = "";
    /**
     * Receives onBack(0) on a close click, a mode-2 send success, a mode-2 count of zero or a
     * non-MainActivity host; most of these paths null it after firing.
     */
    private CallbackInt callback;

    /**
     * Selection lives on each user as getE(): 0 means selected, 1 not. Returns the getA() id of
     * each user whose flag is 0; e.g. flags [0,1,0] give the ids of the first and third users.
     */
    private ArrayList collectSelectedIds() {
        ArrayList tempList = new ArrayList();
        if (users.size() == 0) return tempList;
        for (int i = 0; i < users.size(); i++) {
            if (((ChatUpUser2) users.get(i)).getE() == 0) {
                tempList.add(((ChatUpUser2) users.get(i)).getA());
                LogUtil.debugTagged(logTag, "遍历获取选中的招呼列表ID_" + ((ChatUpUser2) users.get(i)).getA());
            }
        }
        return tempList;
    }

    /**
     * Binds users to the dialog's grid, or shows the empty tip instead. A new adapter is made on
     * each call, but the item decoration is added only once, so repeated calls don't stack
     * spacing.
     */
    private void renderList(final Activity activity, CommonDialog dialog) {
        if (dialog == null) return;
        if (activity == null) return;
        RecyclerView chatUpRcl = (RecyclerView) dialog.findView(R.id.chat_up_rcl);
        TextView listNullTip = (TextView) dialog.findView(R.id.fate_list_null_tip);
        if (users != null && users.size() != 0) {
            LogUtil.info(logTag + "列表有数据，加载UI");
            listNullTip.setVisibility(View.GONE);
            chatUpRcl.setVisibility(View.VISIBLE);
            adapter = new ChatUpAdapter(users);
            GridLayoutManager manager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
            chatUpRcl.setNestedScrollingEnabled(true);
            chatUpRcl.setAdapter(adapter);
            chatUpRcl.setLayoutManager(manager);
            chatUpRcl.setHasFixedSize(true);
            if (chatUpRcl.getItemDecorationCount() == 0) {
                chatUpRcl.addItemDecoration(new SpaceItemDecoration(AppUtil.dip2px(activity, 5), 0));
            }

            // When the setting is on, the height fits one row for up to 3 users (110dp) and is
            // capped at 200dp for more; e.g. 5 users gives 200dp.
            if (AppSettings.shouldLimitListHeight()) {
                View contentListView = dialog.findView(R.id.contentListView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentListView.getLayoutParams();
                if (users.size() <= 3) {
                    layoutParams.height = SizeUtils.dp2px(110);
                } else {
                    layoutParams.height = SizeUtils.dp2px(200);
                }
                contentListView.setLayoutParams(layoutParams);
            }

            // toggleItem updates the clicked cell's icon itself, so no adapter notify follows.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                toggleItem(activity, chatUpRcl, adapter, view, position);
            });
        } else {
            LogUtil.info(logTag + "列表为空，空页面");
            listNullTip.setVisibility(View.VISIBLE);
            chatUpRcl.setVisibility(View.GONE);
        }
    }

    //本地判断当日是否已经展示
    private boolean hasShownToday() {
        // The cache is JSON of key → (yyyy-MM-dd date → flag), with the key from
        // AppHelper.getCachedUserId(). This returns true only if today's entry under the current
        // key is true; an empty cache, a missing key or date, or a parse error all give false,
        // letting the dialog show.
        String cache = UserSession.INSTANCE.getCache();
        LogUtil.info(logTag + "今日缘分 获取缓存：" + cache);
        if (TextUtils.isEmpty(cache)) {
            return false;
        } else {
            long cachedServerTime = AppHelper.getCachedUserId();
            String timeFormat = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<Long, HashMap<String, Boolean>>>() {
                }.getType();
                HashMap<Long, HashMap<String, Boolean>> map = gson.fromJson(cache, type);
                if (map.containsKey(cachedServerTime)) {
                    HashMap<String, Boolean> smap = map.get(cachedServerTime);
                    if (smap != null && smap.containsKey(timeFormat)) {
                        Boolean s = smap.get(timeFormat);
                        if (s != null && s) {
                            LogUtil.info(logTag + "今日缘分 今日已经展示完成");
                            shownToday = false;
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }


    /**
     * 切换用户选中状态
     */
    private void toggleItem(Activity activity, RecyclerView rv, BaseQuickAdapter adapter, View view, int position) {
        AppUtil.trackEvent(activity, "click_SelectBT_InSalutationBox_InHomepage");
        // Flips getE() between 0 and 1 on the object the adapter shows, which is what
        // collectSelectedIds later reads, and swaps the check icon on the clicked view directly.
        if (((ChatUpUser2) users.get(position)).getE() == 0) {
            //0：选中
            LogUtil.debug(logTag + "今日缘分--变未选中");
            ImageView iv = view.findViewById(R.id.chatup_xuan);
            iv.setImageResource(R.mipmap.ydd_lib_fate_item_chose_normal_icon);

            ((ChatUpUser2) users.get(position)).setE(1);
        } else {
            //1：未选中
            LogUtil.debug(logTag + "今日缘分--变选中");
            ImageView iv = view.findViewById(R.id.chatup_xuan);
            iv.setImageResource(R.mipmap.ydd_lib_fate_item_chose_icon);
            ((ChatUpUser2) users.get(position)).setE(0);
        }
    }


    /**
     * 重置缘分弹框
     */
    public void reset() {
        // If the window is still up but its activity is destroyed, this returns at once and leaves
        // every field as it is; otherwise the window is dismissed and the activity and dialog
        // references are dropped.
        if (dialog != null) {
            if (dialog.isShowing()) {
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
            }
            activity = null;
            dialog = null;
        }

        // Clears the per-open state so a later open starts fresh; users and selectedIds are
        // cleared in place, keeping the list objects shared with any adapter.
        callback = null;
        shownToday = false;
        freeChatText = null;//重置文案
        mode = 0;
        sending = false;
        showing = false;
        adapter = null;
        if (users != null) users.clear();
        if (selectedIds != null) selectedIds.clear();
    }


    /**
     * Sends onBack(0) and nulls the callback so this path cannot fire it twice, then closes the
     * window and releases the holder's instance.
     */
    private void onCloseClick(View view) {
        shownToday = false;
        if (callback != null) {
            callback.onBack(0);
            callback = null;
        }
        AnalyticsHelper.trackEvent("click_home_fate_angel_close");
        dismissDialog(dialog);
        ChatUpDialogHolder.getInstance().dismiss();
    }

    /**
     * Passes the button to AppHelper.setClickableDelayed with 2000 ms before sending; the sending
     * flag is what rejects a second request while one is in flight.
     */
    private void onGreetClick(final Activity activity, View view) {
        View btn = dialog.findView(R.id.chatup_btn);
        if (btn != null) AppHelper.setClickableDelayed(btn, 2000);
        dismissAndSend(activity);
    }

    /**
     * Used by the mode-2 path after the daily count check; it marks the dialog as showing before
     * building it.
     */
    private void refreshUsers(final Activity activity, final ChatUpUserList2 data) {
        LogUtil.info(logTag + "今日缘分男 刷新");
        showing = true;
        showDialog(activity, data);
    }

    /**
     * Builds a non-cancelable dialog, so it closes only through the close button or code. Steps
     * run in order: show, fill the free-chat text, start the button animation, then bind the list,
     * each finding views through dialog.findView.
     */
    private void showDialog(final Activity activity, final ChatUpUserList2 data) {
        // Stored even when null, since dismissDialog and reset check it with isDestroyed.
        this.activity = activity;
        if (activity == null) {
            return;
        }
        LogUtil.info("今日缘分弹框信息 展示啊");
        dialog = new CommonDialog.DialogBuilder(activity)
                .setView(ViewFactory.createView())
                .setCancelable(false)
                .setOnClick(R.id.chat_up_close, this::onCloseClick)
                .setOnClick(R.id.chatup_btn, v -> onGreetClick(activity, v))
                .build();
        showDialogSafely(dialog);
        updateFreeChatText(data, dialog);
        playButtonAnimation(activity, dialog);
        renderList(activity, dialog);
    }

    /**
     * selectedIds must be empty on entry (dismissAndSend clears it), or ids from an earlier send
     * are appended again.
     */
    private void sendGreetings(final Activity activity) {
        if (sending) {
            LogUtil.info(logTag + "今日缘分 发送中");
            return;
        }
        selectedIds.addAll(collectSelectedIds());
        // With nothing selected a toast asks the user to choose, and neither the request nor the
        // sending flag is touched.
        if (selectedIds.size() == 0) {
            AppUtil.showToast("请选择打招呼对象");
            return;
        }
        HashMap map = AnalyticsHelper.createParams();
        map.put("peopleNum", selectedIds.size());
        AnalyticsHelper.trackEventWithParams("click_home_fate_angel_greeting", map);
        // Set before the request so taps during the network call are rejected at the top of this
        // method.
        sending = true;
        LogUtil.info(logTag + "今日缘分 开始发送");
        LoadingManager.getInstance().show(activity);
        AppUtil.trackEvent(activity, "click_SayHelloBT");
        ApiRequests.sendBatchAccostMessages(null, new SendChatUpUser2(CacheData.INSTANCE.getMUserId(), selectedIds), new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int tag) {
                sending = false;
                LoadingManager.getInstance().hide();
                LogUtil.info(logTag + "今日缘分 发送失败：" + msg + code + "_" + msg);
                AppUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int tag) {
                sending = false;
                LoadingManager.getInstance().hide();
                LogUtil.info(logTag + "今日缘分 发送完成" + msg + code + tag + "_object_" + object);
                if (code == 0) {
                    AppUtil.showToast("消息已发送");
                }

                // Mode 2 ends after one send. If the holder holds this instance, its reset has
                // already dismissed the window and nulled dialog, so dismissDialog then only
                // clears showing. Other modes keep the dialog open and reload the list in place.
                if (mode == 2) {
                    if (callback != null) {
                        callback.onBack(0);
                        callback = null;
                        ChatUpDialogHolder.getInstance().dismiss();
                    }
                    dismissDialog(dialog);
                } else {
                    clearSelected();
                    // refreshUI false: the list and texts update, but showWithCount does not run
                    // again.
                    requestUsers(activity, false);
                }
            }
        });
    }

    /**
     * e.g. getB() of 3 gives "剩余3次免费搭讪"; 0 or less uses the server-supplied getC() text as is.
     */
    private void updateFreeChatText(ChatUpUserList2 data, CommonDialog dialog) {
        if (data == null || dialog == null) {
            LogUtil.info("今日缘分弹框信息：重置剩余文案：null");
            return;
        }
        LogUtil.info(logTag + "剩余免费次数= " + data.getB());
        if (data.getB() > 0) {
            freeChatText = "剩余" + data.getB() + "次免费搭讪";
        } else {
            freeChatText = data.getC();
        }
        TextView textView = (TextView) dialog.findView(R.id.fate_over_times);
        if (textView != null) {
            LogUtil.info("今日缘分弹框信息：重置剩余文案：刷新");
            textView.setText(freeChatText);
        }
    }


    /**
     * Repeats renderList's empty/non-empty switch after a refresh and swaps the greet button
     * between its normal and unchosen backgrounds.
     */
    private void updateButtonState(ChatUpUserList2 data, CommonDialog dialog) {

        if (data == null || dialog == null) return;
        RecyclerView chatUpRcl = (RecyclerView) dialog.findView(R.id.chat_up_rcl);
        TextView listNullTip = (TextView) dialog.findView(R.id.fate_list_null_tip);
        View btn = dialog.findView(R.id.chatup_btn);
        btn.setVisibility(View.VISIBLE);
        if (data.getA() != null && data.getA().size() > 0) {
            LogUtil.info(logTag + "拿到的用户列表数据，数据页面");
            listNullTip.setVisibility(View.GONE);
            chatUpRcl.setVisibility(View.VISIBLE);
            btn.setBackgroundResource(R.drawable.ydd_login_button_bg_phone);
        } else {
            LogUtil.info(logTag + "拿到的用户列表数据为空，空页面");
            listNullTip.setVisibility(View.VISIBLE);
            chatUpRcl.setVisibility(View.GONE);
            btn.setBackgroundResource(R.drawable.ydd_btn_yuanfen_unchose);
        }

    }

    /**
     * In mode 2, getD() is the remaining show count. It is written to the daily cache first; a
     * positive count posts the show to the main handler, and zero or less ends through the
     * callback. Other modes show at once.
     */
    private void showWithCount(final Activity activity, final ChatUpUserList2 data) {
        if (showing) {
            LogUtil.info(logTag + "今日缘分 正在展示");
            return;
        }
        if (mode == 2) {
            LogUtil.info(logTag + "今日缘分 展示次数：" + data.getD());
            updateShownCache(data.getD());
            if (data.getD() > 0) {
                LogUtil.info(logTag + "今日缘分 展示--tag=2");
                // Posted with 0 delay, so the show runs on a later main-loop pass after
                // requestUsers' onSuccess has finished, and dialog is still null at that
                // callback's own dialog checks.
                ActivityCache.mainHandler.postDelayed(() -> refreshUsers(activity, data), 0);
            } else {
                LogUtil.info(logTag + "今日缘分 展示次数今日已经完成");
                if (callback != null) {
                    callback.onBack(0);
                    callback = null;
                    ChatUpDialogHolder.getInstance().dismiss();
                }
            }
        } else {
            LogUtil.info(logTag + "今日缘分 展示--tag=1");
            showing = true;
            showDialog(activity, data);
        }
    }

    /**
     * Starts the R.anim.today_button_scale animation on the greet button; dismissDialog clears it.
     */
    private void playButtonAnimation(Activity activity, CommonDialog dialog) {
        if (dialog == null) return;
        ScaleAnimation animation1 = (ScaleAnimation) AnimationUtils.loadAnimation(activity, R.anim.today_button_scale
        );
        View btn = dialog.findView(R.id.chatup_btn);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.startAnimation(animation1);
            LogUtil.debug(logTag + "开启动画");
        }
    }

    /**
     * Replaces the whole cache with a single entry, dropping other server times and days. A
     * positive rCount stores false; an rCount of 0 or less stores true.
     */
    private void saveShownCache(long cachedServerTime, String timeFormat, int rCount) {
        HashMap<String, Boolean> subMap = new HashMap<>();
        // e.g. rCount 2 stores false, so hasShownToday still allows a show; rCount 0 stores true,
        // blocking today's mode-2 opens.
        if (rCount > 0) {
            subMap.put(timeFormat, false);
        } else {
            subMap.put(timeFormat, true);
        }
        HashMap<Long, HashMap<String, Boolean>> map = new HashMap<>();
        map.put(cachedServerTime, subMap);
        String json = new Gson().toJson(map);
        LogUtil.info(logTag + "今日缘分 标记缓存：" + json);
        UserSession.INSTANCE.setCache(json);
    }

    /**
     * The first argument is 1 only for the initial mode-2 fetch. On success the users list is
     * replaced in place so an existing adapter picks it up after notifyAdapter. On failure the
     * error is shown and the holder's instance released without calling the callback.
     */
    private void requestUsers(final Activity activity, final boolean refreshUI) {

        ApiRequests.fetchDailyAccostList((refreshUI && mode == 2) ? 1 : 0, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int tag) {
                LogUtil.info(logTag + "今日缘分 失败：" + code + "_" + msg);

                shownToday = false;
                ErrorToast.showError(msg);
                ChatUpDialogHolder.getInstance().dismiss();
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int tag) {
                LogUtil.debugTagged(logTag, "今日缘分获取今日缘分用户列表信息成功:" + object.toString() + "_类型_" + tag);
                LogUtil.info("今日缘分弹框信息：" + object.toString());
                ChatUpUserList2 data = (ChatUpUserList2) object;
                LogUtil.info("今日缘分弹框信息：剩余：" + data.getD());

                if (data.getD() == 0) {
                    shownToday = false;
                }

                if (dialog != null) {
                    LogUtil.info("今日缘分弹框信息：重置剩余文案：" + data.getB());
                    updateFreeChatText(data, dialog);
                }
                clearSelected();
                clearUsers();
                // data.getA() is the user list; it replaces the earlier contents.
                users.addAll(data.getA());
                if (refreshUI)
                    showWithCount(activity, data);

                notifyAdapter();
                // For a first fetch outside mode 2, showWithCount has just built the dialog
                // synchronously, so this sets the button state for the fresh list; in mode 2 the
                // show is posted and dialog is still null here.
                if (dialog != null) {
                    updateFreeChatText(data, dialog);
                    updateButtonState(data, dialog);
                }
            }
        });
    }


    /**
     * Dialog.show can throw, for example when the activity's window is gone; the exception is
     * caught and showing reset so a later open is not blocked.
     */
    private void showDialogSafely(CommonDialog dialog) {
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
            showing = false;
            shownToday = false;
        }
    }


    /**
     * Overwrites today's flag and keeps the other entries only when both the current key and
     * today's date already exist. If either is missing, the cache is emptied and rebuilt with one
     * entry by saveShownCache, dropping entries for other keys and earlier days.
     */
    private void updateShownCache(int rCount) {
        UserSession instance = UserSession.INSTANCE;
        String cache = instance.getCache();
        long cachedServerTime = AppHelper.getCachedUserId();
        String timeFormat = AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (TextUtils.isEmpty(cache)) {
            LogUtil.info(logTag + "今日缘分 开始缓存1");
            saveShownCache(cachedServerTime, timeFormat, rCount);
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<Long, HashMap<String, Boolean>>>() {
            }.getType();
            HashMap<Long, HashMap<String, Boolean>> map = gson.fromJson(cache, type);
            if (map.containsKey(cachedServerTime)) {
                HashMap<String, Boolean> smap = map.get(cachedServerTime);
                if (smap != null && smap.containsKey(timeFormat)) {
                    // rCount 0 or less stores true (no shows left today); positive stores false.
                    if (rCount <= 0) {
                        smap.put(timeFormat, true);
                    } else {
                        smap.put(timeFormat, false);
                    }
                    map.put(cachedServerTime, smap);
                    LogUtil.info(logTag + "今日缘分 开始缓4");
                    String json = new Gson().toJson(map);
                    LogUtil.info(logTag + "今日缘分 更新缓存：" + json);
                    instance.setCache(json);
                } else {
                    LogUtil.info(logTag + "今日缘分 开始缓存3");
                    instance.setCache("");
                    saveShownCache(cachedServerTime, timeFormat, rCount);
                }
            } else {
                LogUtil.info(logTag + "今日缘分 开始缓存2");
                instance.setCache("");
                saveShownCache(cachedServerTime, timeFormat, rCount);
            }
        }
    }

    /**
     * Needed after requestUsers refills users, since the adapter holds that same list; with no
     * adapter yet, renderList later builds one from the filled list.
     */
    private void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Clears selectedIds so sendGreetings rebuilds it from the current flags; the dialog itself is
     * not dismissed here.
     */
    private void dismissAndSend(Activity activity) {
        clearSelected();
        sendGreetings(activity);
    }

    private void clearUsers() {
        if (users != null) {
            users.clear();
        }
    }

    private void clearSelected() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
    }

    /**
     * showing is cleared first so it is reset even on the early return. When the activity is
     * destroyed this stops after clearing the button animation, skipping both dismiss calls.
     */
    private void dismissDialog(CommonDialog dialog) {
        try {
            showing = false;
            if (dialog != null) {
                View btn = dialog.findView(R.id.chatup_btn);
                if (btn != null) btn.clearAnimation();
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
            }
            ChatUpDialogHolder.getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            showing = false;
            shownToday = false;
        }
    }

    /**
     * The callback is kept even when activity is null, and the holder then releases its instance;
     * mode must be set before startRequest, which reads it.
     */
    public void open(Activity activity, int mode, CallbackInt callback) {
        this.callback = callback;
        if (activity == null) {
            ChatUpDialogHolder.getInstance().dismiss();
            return;
        }
        LogUtil.info(logTag + "今日缘分 请求数据2");
        this.mode = mode;
        startRequest(activity);
    }

    //开始请求数据
    public void startRequest(Activity activity) {
        // Checks run in order: finishing activity, mode-2 daily cache, an open dialog, a send in
        // flight, then the host type. Only a MainActivity triggers the fetch; any other host gets
        // onBack(0) and the holder releases the instance.
        if (activity == null || activity.isFinishing()) {
            LogUtil.info(logTag + "今日缘分 activity已经销毁");
            ChatUpDialogHolder.getInstance().dismiss();
        } else {
            if (mode == 2 && hasShownToday()) {
                ChatUpDialogHolder.getInstance().dismiss();
                return;
            }
            if (showing) {
                LogUtil.info(logTag + "今日缘分 正在展示");
                return;
            }
            if (sending) {
                LogUtil.info(logTag + "今日缘分 正在发送中");
                ErrorToast.showError("正在发送中...");
                return;
            }
            if (activity instanceof MainActivity) {
                LogUtil.info(logTag + "今日缘分 开始请求数据");
                requestUsers(activity, true);
            } else {
                if (callback != null) {
                    callback.onBack(0);
                }
                LogUtil.info(logTag + "今日缘分 当前页面非HomePage");
                ChatUpDialogHolder.getInstance().dismiss();
            }
        }
    }

    public void setShownToday(boolean shown) {
        shownToday = shown;
    }

}
