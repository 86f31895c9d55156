/*
 * Drives an inline comment bar. showCommentInput finds the bar, routes like and send clicks to
 * inputCallback, and can start an input session at once. startInputSession shows the keyboard and
 * registers a keyboard callback. Each callback passes a height to adjustInputHeight, which sizes a
 * spacer and then either shows the send layout (scheduling one list scroll) or resets the bar.
 * Resetting hides or collapses the bar, fires dismissCallback and replyCallback once and
 * unregisters the keyboard callback; the static scroll flag is shared by all instances.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.SoftKeyboardManager;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.callback.CallbackStringInt;

import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.LogUtil;

import zyxd.ycm.live.base.BasePage;

public class CommentInputManager {

    // 控制滚动任务只执行一次
    private static boolean scrollScheduled = false;

    // 发送点赞评论按钮监听
    private CallbackStringInt inputCallback;

    // 收起键盘后的回调监听
    private CallbackInt replyCallback;

    // 评论框收起监听
    private CallbackInt dismissCallback;

    /**
     * 显示评论输入
     *
     * @param showKeyboard ：是否直接弹出键盘
     */
    public void showCommentInput(Activity activity,
                                 View topView,
                                 RecyclerView recyclerView,
                                 View talkLayout,
                                 int dynamicId,
                                 int pos,
                                 String hint,
                                 String patnerUid,
                                 String patnerName,
                                 boolean showKeyboard, int showType) {
        // The flag is cleared so the first showInputBar of this session may schedule its scroll
        // again. inputCallback is nulled as well, so setInputCallback must be called after this
        // method or like and send clicks do nothing.
        scrollScheduled = false;
        // 评论回调监听重置
        inputCallback = null;

        View dynamicCommentInputParent;
        // A non-null topView limits the lookup to that view's tree; otherwise the activity's whole
        // content is searched.
        if (topView != null) {
            dynamicCommentInputParent = topView.findViewById(R.id.dynamicCommentInputParent);
        } else {
            dynamicCommentInputParent = activity.findViewById(R.id.dynamicCommentInputParent);
        }
        // If the bar is not in the searched layout, nothing is wired and no keyboard is shown.
        if (dynamicCommentInputParent == null) {
            return;
        }
        dynamicCommentInputParent.setVisibility(View.VISIBLE);

        // 点赞布局
        View dynamicCommentInputLikeParent = dynamicCommentInputParent.findViewById(R.id.dynamicCommentInputLikeParent);

        // 点赞
        ImageView imgLike = dynamicCommentInputLikeParent.findViewById(R.id.dynamicCommentInputLikeIcon);
        TextView tvLikeCount = dynamicCommentInputLikeParent.findViewById(R.id.dynamicCommentInputLikeText);

        // 评论布局
        View dynamicCommentInputSendParent = dynamicCommentInputParent.findViewById(R.id.dynamicCommentParent);

        // 评论
        TextView sendBtn = dynamicCommentInputSendParent.findViewById(R.id.dynamicCommentSend);
        if (activity instanceof BasePage) {
            ((BasePage) activity).inputHelper.addExcludeViews(sendBtn);
        }
        EditText commentEdit = dynamicCommentInputParent.findViewById(R.id.dynamicCommentInput);
        // 输入框
        if (!TextUtils.isEmpty(hint)) {
            // An empty or null hint keeps whatever hint the layout already has.
            commentEdit.setHint(hint);
        }
        // Only pos 1 starts with the like layout visible and the send layout hidden; other pos
        // values keep the layout's own visibility until the keyboard callback changes it.
        if (pos == 1) {
            // 评论布局
            dynamicCommentInputSendParent.setVisibility(View.GONE);
            // 点赞布局
            dynamicCommentInputLikeParent.setVisibility(View.VISIBLE);
        }
        // 编辑布局触摸监听
        commentEdit.setOnTouchListener(new InputTouchListener(this,
                activity,
                topView,
                recyclerView,
                dynamicCommentInputParent,
                talkLayout,
                commentEdit,
                dynamicCommentInputSendParent,
                dynamicCommentInputLikeParent,
                sendBtn,
                tvLikeCount,
                imgLike,
                dynamicId, pos, showType
        ));
        // With showKeyboard false, no keyboard callback is registered here, and the session waits
        // for another call to startInputSession, such as through dispatchInputTouch.
        if (showKeyboard) {
            startInputSession(activity, topView, recyclerView, dynamicCommentInputParent,
                    talkLayout,
                    commentEdit,
                    dynamicCommentInputSendParent,
                    dynamicCommentInputLikeParent,
                    sendBtn,
                    tvLikeCount,
                    imgLike, dynamicId, pos, showType);
        }
        // 点赞监听
        dynamicCommentInputLikeParent.setOnClickListener(v -> onLikeClick(v));

        // 发送评论监听
        dynamicCommentInputSendParent.setOnClickListener(v -> onSendClick(commentEdit, v));

    }

    /**
     * 处理触摸事件
     */
    public static boolean dispatchInputTouch(CommentInputManager commentInputManager, Activity baseActivity,
                                             View topView,
                                             RecyclerView recyclerView,
                                             View dynamicCommentInputParent,
                                             View tvLike,
                                             EditText edit,
                                             View dynamicCommentInputSendParent,
                                             View dynamicCommentInputLikeParent,
                                             TextView sendBtn,
                                             TextView tvLikeCount,
                                             ImageView imgLike,
                                             int dynamicId,
                                             int pos,
                                             int showType, View v, MotionEvent event) {
        // While a keyboard show is already requested, no second session is started, but the touch
        // still counts as handled.
        if (SoftKeyboardManager.isShowRequested()) {
            return true;
        }
        commentInputManager.startInputSession(baseActivity, topView, recyclerView, dynamicCommentInputParent, tvLike,
                edit,
                dynamicCommentInputSendParent,
                dynamicCommentInputLikeParent,
                sendBtn, tvLikeCount,
                imgLike, dynamicId, pos, showType);
        // Both paths return true, so the event is always reported as consumed.
        return true;
    }

    /**
     * 开始输入会话
     */
    private void startInputSession(Activity baseActivity,
                                   View topView,
                                   RecyclerView
                                           recyclerView,
                                   View dynamicCommentInputParent,
                                   View tvLike,
                                   EditText edit,
                                   View dynamicCommentInputSendParent,
                                   View dynamicCommentInputLikeParent,
                                   TextView sendBtn,
                                   TextView tvLikeCount,
                                   ImageView imgLike,
                                   int dynamicId,
                                   int pos,
                                   int showType) {
        // Re-armed on every session so each one can scroll the list once.
        scrollScheduled = false;
        SoftKeyboardManager.showKeyboard(baseActivity, edit);
        // This replaces any earlier keyboard callback; every later size report goes to
        // onLayoutChanged with the same views, and p is passed on as the keyboard height.
        SoftKeyboardManager.setKeyboardCallback(p -> onLayoutChanged(baseActivity, sendBtn, edit,
                topView, recyclerView,
                dynamicCommentInputParent,
                tvLike, dynamicCommentInputSendParent,
                dynamicCommentInputLikeParent, tvLikeCount, imgLike, dynamicId, pos, showType, p));
    }

    /**
     * 布局变化回调
     */
    private void onLayoutChanged(Activity baseActivity, TextView sendBtn,
                                 EditText edit,
                                 View topView,
                                 RecyclerView
                                         recyclerView,
                                 View dynamicCommentInputParent,
                                 View tvLike,
                                 View dynamicCommentInputSendParent,
                                 View dynamicCommentInputLikeParent,
                                 TextView tvLikeCount,
                                 ImageView imgLike,
                                 int dynamicId,
                                 int pos,
                                 int showType,
                                 int p) {
        // If the activity is no longer valid, the call stops here and the views of a finished page
        // are left untouched.
        if (AppHelper.isActivityInvalid(baseActivity)) return;
        updateSendAlpha(sendBtn, edit);
        adjustInputHeight(baseActivity, topView, recyclerView, dynamicCommentInputParent, tvLike, edit, dynamicCommentInputSendParent,
                dynamicCommentInputLikeParent, tvLikeCount, imgLike, dynamicId, p, pos, showType);
    }

    /**
     * 更新发送按钮透明度
     */
    private void updateSendAlpha(TextView sendBtn, EditText edit) {
        // The send button is dimmed to 0.3 while the edit is empty and set fully opaque once it
        // has text; this runs on each keyboard callback.
        if (TextUtils.isEmpty(AppHelper.getEditTextString(edit))) {

            sendBtn.setAlpha(0.3f);
        } else {

            sendBtn.setAlpha(1f);
        }
    }

    /**
     * 调整输入框高度
     */
    private void adjustInputHeight(Activity baseActivity, View topView
            , RecyclerView recyclerView
            , View dynamicCommentInputParent, View tvLike, EditText edit, View dynamicCommentInputSendParent, View dynamicCommentInputLikeParent,
                                   TextView tvLikeCount,
                                   ImageView imgLike,
                                   int dynamicId, int height, int pos, int showType) {
        // showType 6 leaves the spacer alone and keeps the raw height. Every other type sets the
        // spacer to the adjusted height, which then also decides below whether the bar is shown or
        // reset.
        if (showType != 6) {
            View dynamicCommentInputMargin = dynamicCommentInputParent.findViewById(R.id.dynamicCommentInputMargin);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dynamicCommentInputMargin.getLayoutParams();

            if (height > 0) {
                // On devices passing the brand check, only types 1 and 2 subtract 48 dp; elsewhere
                // types 1, 2 and 4 do. Example: height 900 px, type 4, brand check false, 48 dp
                // converting to 144 px gives 756; a height of 100 gives -44, which is clamped to
                // 0.
                if (AppHelper.isGoogleBrand(baseActivity)) {
                    if (showType == 1 || showType == 2) {
                        int viewH = AppHelper.dpToPxFromApp(48.0f);
                        height -= viewH;
                    }
                } else if ((showType == 1 || showType == 2 || showType == 4)) {
                    int viewH = AppHelper.dpToPxFromApp(48.0f);
                    height -= viewH;
                }
                height = Math.max(height, 0);
            } else {
                // A zero or negative report collapses the spacer and leads to a reset.
                height = 0;
            }
            layoutParams.height = height;
            dynamicCommentInputMargin.setLayoutParams(layoutParams);
            LogUtil.log("当前的虚拟键盘是否展示,是否可见:" + edit.hasFocus());
        }
        // A height that the subtraction brings to 0 or below also counts as the keyboard being
        // closed.
        if (height == 0) {
            resetInputBar(baseActivity, topView, recyclerView, dynamicCommentInputParent, edit, dynamicCommentInputSendParent,
                    dynamicCommentInputLikeParent, pos, showType);
        } else {
            // Any positive height, including showType 6's raw value, shows the send layout.
            showInputBar(baseActivity, topView, recyclerView, dynamicCommentInputParent, edit, tvLike,
                    dynamicCommentInputSendParent, dynamicCommentInputLikeParent, dynamicId, pos, showType);
        }

    }

    /**
     * 重置输入栏
     */
    private void resetInputBar(Activity baseActivity,
                               View topView,
                               RecyclerView recyclerView,
                               View dynamicCommentInputParent, EditText edit,
                               View dynamicCommentInputSendParent, View dynamicCommentInputLikeParent, int pos,
                               int showType) {
        // Type 5 keeps the bar on screen and switches it back to the like state; every other type
        // hides the whole bar.
        if (showType == 5) {
            // 点赞布局
            dynamicCommentInputLikeParent.setVisibility(View.VISIBLE);
            // 评论布局
            dynamicCommentInputSendParent.setVisibility(View.GONE);
        } else {
            dynamicCommentInputParent.setVisibility(View.GONE);
        }
        LogUtil.log("CommentInputManager_评论弹框设置底部间距 收键盘");
        // Restores the 20 dp bottom margin, undoing the 60 dp that showInputBar set while typing.
        if (showType == 6 && recyclerView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (layoutParams != null) {
                LogUtil.log("CommentInputManager_评论弹框设置底部间距 收评论弹框");
                layoutParams.bottomMargin = AppHelper.dpToPxFromApp(20.0f);
                recyclerView.setLayoutParams(layoutParams);
            }
        }
        // Fires at most once with 3 and is then cleared, so later resets stay silent until
        // setDismissCallback is called again.
        if (dismissCallback != null) {
            // 退出评论弹窗回调
            dismissCallback.onBack(3);
            dismissCallback = null;
        }
        // 键盘移除监听
        if (SoftKeyboardManager.getKeyboardCallback() != null) {

            // This block runs only while a keyboard callback is registered. Unregistering it first
            // means a repeated reset, such as from a list touch after the keyboard closed, neither
            // hides the keyboard again nor calls replyCallback a second time.
            SoftKeyboardManager.setKeyboardCallback(null);
            SoftKeyboardManager.hideKeyboard(baseActivity, edit);
            if (replyCallback != null) {
                replyCallback.onBack(1);
                replyCallback = null;
            }
        }
    }

    /**
     * 显示输入栏
     */
    private void showInputBar(Activity baseActivity, View topView, RecyclerView recyclerView, View dynamicCommentInputParent,
                              EditText edit, View tvLike, View dynamicCommentInputSendParent, View dynamicCommentInputLikeParent, int dynamicId, int pos, int showType) {
        // Input mode always shows the send layout and hides the like layout, whatever pos was.
        dynamicCommentInputSendParent.setVisibility(View.VISIBLE);
        dynamicCommentInputLikeParent.setVisibility(View.GONE);

        // 设置评论列表底部间距
        LogUtil.log("CommentInputManager_评论弹框设置底部间距:" + showType);
        if (recyclerView == null) {
            LogUtil.log("CommentInputManager_评论弹框设置底部间距 recyclerView==null");
        }
        if (showType == 6 && recyclerView != null) {
            LogUtil.log("CommentInputManager_评论弹框设置底部间距");
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            if (layoutParams != null) {
                // Lifts the list by 60 dp while typing; resetInputBar drops it back to 20 dp.
                layoutParams.bottomMargin = AppHelper.dpToPxFromApp(60.0f);
                recyclerView.setLayoutParams(layoutParams);
            }
        }
        if (recyclerView != null) {
            // Installed on every keyboard report; the first touch on the list removes it, resets
            // the bar and consumes the event, so tapping the list closes input.
            recyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(recyclerView,
                    baseActivity, topView, dynamicCommentInputParent, edit, dynamicCommentInputSendParent,
                    dynamicCommentInputLikeParent, pos, showType, v, event));
        }

        // Without a list or an anchor view there is nothing to align, so no scroll is scheduled.
        if (recyclerView == null || tvLike == null) return;

        // The keyboard callback can fire many times per session; the flag allows only one delayed
        // scroll until startInputSession or showCommentInput clears it.
        if (scrollScheduled) return;

        scrollScheduled = true;
        // The scroll runs 100 ms later on the main handler, after the visibility and margin
        // changes above have been applied.
        ActivityCache.mainHandler.postDelayed(() -> scrollToInput(baseActivity, tvLike, dynamicCommentInputParent, recyclerView), 100L);
    }

    /**
     * 列表触摸处理
     */
    private boolean onRecyclerTouch(RecyclerView recyclerView,
                                    Activity baseActivity,
                                    View topView,
                                    View dynamicCommentInputParent,
                                    EditText edit,
                                    View dynamicCommentInputSendParent,
                                    View dynamicCommentInputLikeParent,
                                    int pos,
                                    int showType, View v, MotionEvent event) {
        LogUtil.log("CommentInputManager_点击滑动页面测试");
        // The listener is removed before resetting, so further events of the same gesture do not
        // repeat the reset.
        recyclerView.setOnTouchListener(null);
        // 重置输入栏
        resetInputBar(baseActivity, topView, recyclerView, dynamicCommentInputParent, edit, dynamicCommentInputSendParent,
                dynamicCommentInputLikeParent, pos, showType);
        return true;
    }

    /**
     * 滚动到输入位置
     */
    private void scrollToInput(Activity baseActivity, View tvLike, View dynamicCommentInputParent, RecyclerView recyclerView) {
        int topViewY = getScreenY(baseActivity, tvLike); // 分割线的位置
        int inputViewY = getScreenY(baseActivity, dynamicCommentInputParent); // 输入框的位置

        int scrollSize = 0;
        // The two checks add up to anchor Y minus bar Y. Example: anchor 1200, bar 900 gives +300;
        // anchor 500, bar 900 gives -400; equal positions give 0 and no movement.
        if (topViewY > inputViewY) {
            scrollSize = topViewY - inputViewY;
        }
        if (topViewY < inputViewY) {
            scrollSize = -(inputViewY - topViewY);
        }

        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, scrollSize);
        }
        LogUtil.log("CommentInputManager_分割线的位置topViewY：" + topViewY
                + "_输入框的位置inputViewY：" + inputViewY
                + "_滚动距离scrollSize：" + scrollSize
                + "_RecycleView高度：" + recyclerView.getHeight()
                + "_视图高度：" + dynamicCommentInputParent.getHeight());

    }

    /**
     * 获取屏幕Y坐标
     */
    private int getScreenY(Activity baseActivity, View view) {
        // A missing view counts as being at screen Y 0.
        if (view == null) return 0;

        int[] pos = new int[2];
        // Index 1 holds the view's top edge in screen coordinates.
        view.getLocationOnScreen(pos);
        return pos[1];
    }

    /**
     * 处理点赞点击
     */
    private void onLikeClick(View v) {
        // A like sends an empty string with code 2, and only when the interval check passes and a
        // callback is set.
        if (AppHelper.passedIntervalI(1000)) {

            if (inputCallback != null) {
                //like
                inputCallback.onBack("", 2);
            }
        }
    }

    /**
     * 处理发送点击
     */
    private void onSendClick(EditText editText, View v) {
        // Send reports the text with code 1. An empty edit reports nothing, and the edit is not
        // cleared here.
        if (AppHelper.passedIntervalI(1000) && inputCallback != null) {
            // 获取评论内容
            String editText02 = AppHelper.getEditTextString(editText);
            if (!TextUtils.isEmpty(editText02)) {
                inputCallback.onBack(editText02, 1);
            }
        }
    }

    /**
     * 重置评论管理器
     */
    public void reset() {
        // Only the three callbacks are cleared; scrollScheduled and any registered keyboard
        // callback are left as they are.
        inputCallback = null;
        replyCallback = null;
        dismissCallback = null;

    }

    /**
     * 添加评论监听
     */
    public void setInputCallback(CallbackStringInt callback) {
        // Must come after showCommentInput, which sets this field back to null.
        inputCallback = callback;
    }

    /**
     * 添加关闭弹窗监听
     */
    public void setDismissCallback(CallbackInt callback) {
        this.dismissCallback = callback;
    }


}
