/*
 * Shows one feed post with its comments, lets the user comment on it or like it, and keeps the
 * post's like and comment figures in step with the screen that opened it. onCreate reads the post
 * id, the poster id and an optional post model from the Intent and stores them in the
 * DynamicDetailPageData singleton. Each onResume registers a callback and asks the singleton to
 * fetch the detail. When the fetch returns, initDynamicInfo rebuilds the post model, loadComment
 * refills the adapter's lists and the like icon, and a LikeEvent is posted. Sending a comment or a
 * like reloads the detail, which runs that same path again.
 */
package zyxd.ycm.live.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DynamicCommentAdapter;
import app.api.ApiCallback;
import app.api.ApiRequests;
import app.cache.SoftKeyboardManager;
import app.chat.CommentInputManager;
import app.schedule.UserSession;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.UserConfig;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.DynamicCommentRequest;
import com.jaltavel.baselibrary.bean.DynamicDetailCommentInfo;
import com.jaltavel.baselibrary.bean.DynamicDetailDynamicInfo;
import com.jaltavel.baselibrary.bean.DynamicDetailRespond;
import com.jaltavel.baselibrary.bean.DynamicDetailUserInfo;
import com.jaltavel.baselibrary.bean.LikeDynamicRequest;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.bean.TopicSquareData;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.manager.WrapContentLinearLayoutManager;
import com.jaltavel.baselibrary.utils.http.CallbackIntStringBoolean;

import config.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import event.CloseHomeEvent;
import event.LikeEvent;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.utils.AppUtil;

public class DynamicDetailActivity extends BasePage {
    private final String TAG = "DynamicSelfPage_";
    private PersonaDynamicRespond dynamicRespond;
    private EditText commentEditText;
    private RecyclerView recyclerView;
    private long userId;
    private String dynamicId;
    private List<DynamicDetailCommentInfo> mCommentList;
    /**
     * Single-entry list holding the current post. The comment adapter keeps this same instance, so
     * the list is cleared and refilled in place rather than replaced.
     */
    private final List<PersonaDynamicRespond> dynamicList = new ArrayList<>(1);
    //是否为自己的动态
    private boolean isSelfDynamic = false;
    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerViewComment;

    private DynamicCommentAdapter commentAdapter;

    // 统一的评论、点赞输入相关数据，回调处理
    private final CommentInputManager inputManager = new CommentInputManager();

    /**
     * Lets the system finish the page, then drops the adapter and the shared singleton state, so a
     * later detail page starts empty.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
        DynamicDetailPageData.getInstance().setLikeCommentBack(null);
    }

    /**
     * 点击评论按钮
     */
    private void clickDynamicComment() {
        // Registers with the singleton a callback that opens the input bar in its showing state;
        // the tag argument is ignored.
        CallbackInt backData = tag -> initInputView(true);
        DynamicDetailPageData.getInstance().setDynamicCommentCallback(backData);
    }

    private void initData() {
        // The three steps must keep this order. initDynamicInfo builds the model, then loadComment
        // writes the like count into H and the liked flag into N, and only then does the LikeEvent
        // read those fields.
        CallBackObj backObj = data -> {
            DynamicDetailRespond dynamicDetailRespond = (DynamicDetailRespond) data;
            //初始化个人动态信息，后面复用
            //初始化个人动态信息数据
            initDynamicInfo(dynamicDetailRespond);
            //初始化评论
            loadComment(dynamicDetailRespond, dynamicDetailRespond.getC(), dynamicDetailRespond.getD());
            //同步更新用户本地的信息
            org.greenrobot.eventbus.EventBus.getDefault().post(new LikeEvent(dynamicRespond.getA(), dynamicRespond.getN(),
                    AppHelper.parseIntSafely(dynamicRespond.getH())));
        };
        // The callback is stored before load, because the singleton drops any response that
        // arrives while no callback is set.
        DynamicDetailPageData.getInstance().setCallback(backObj);
        DynamicDetailPageData.getInstance().load(userId, dynamicId);
    }

    /**
     * Converts the server detail into the PersonaDynamicRespond model the comment adapter shows,
     * and records whether the post belongs to the signed-in user. If either the user part or the
     * post part is missing, it returns without changes and leaves any model from the Intent in
     * place.
     */
    private void initDynamicInfo(DynamicDetailRespond dynamicDetailRespond) {
        DynamicDetailUserInfo userInfo = dynamicDetailRespond.getA();
        DynamicDetailDynamicInfo dynamicInfo = dynamicDetailRespond.getB();

        if (userInfo == null || dynamicInfo == null) {
            return;
        }
        String avatar = dynamicInfo.getA();
        int isAuto = dynamicInfo.getI();
        String time = dynamicInfo.getJ();
        List<String> dpImgList = dynamicInfo.getL();
        String content = dynamicInfo.getB();
        int dpImgPass = 0;
        List<String> dpImgAuditList = dynamicInfo.getM();
        String userCity = dynamicInfo.getF();
        String userNickname = dynamicInfo.getE();
        int isVoiceDecoration1 = dynamicInfo.getG();
        String userNumber = userInfo.getC();
        String userPersonality = userInfo.getB();
        String lat = "";
        boolean isLike = dynamicInfo.getH();
        String dynamicId = dynamicInfo.getC();
        long userId = userInfo.getA();
        // Compared with the signed-in user id. The adapter receives this value only once, when
        // loadComment first creates it.
        isSelfDynamic = (userId == UserConfig.INSTANCE.getMUserId());
        boolean isUserVideoCert = userInfo.getG();
        boolean isUserSign = userInfo.getH();
        boolean isSvip = userInfo.getI();
        boolean isFamily = dynamicInfo.getR();
        boolean isVoiceDecoration2 = dynamicInfo.getQ();
        String coverUrl = dynamicInfo.getD();
        int dynamicServer = userInfo.getE();
        boolean userOnLine = userInfo.getF();
        String addressLat = "";
        int userLikeCount = dynamicInfo.getO();
        int userReportCount = dynamicInfo.getP();
        String dynamicLat = dynamicInfo.getK();
        List<TopicSquareData> dynamicTag = dynamicInfo.getN();
        String source = "";
        // The source value (A5) exists only on the model passed in through the Intent, so it is
        // read from the previous model before that model is replaced.
        if (dynamicRespond != null) {
            source = dynamicRespond.getA5();
        }
        dynamicRespond = null;
        int dynamicSex = userInfo.getD();
        //性别
        LogUtil.log("DynamicSelfPage_动态详情,性别：" + dynamicSex);
        // The location, address and source fields default to an empty string and the image audit
        // state to 0. The sex value fills two constructor slots.
        dynamicRespond = new PersonaDynamicRespond(avatar, isAuto, time, dpImgList, content,
                dpImgPass, dpImgAuditList, userCity, userNickname, isVoiceDecoration1,
                userNumber, userPersonality, lat, isLike, dynamicId,
                userId, false, isUserVideoCert, isUserSign, isSvip, isFamily,
                isVoiceDecoration2, coverUrl, dynamicServer, userOnLine, addressLat,
                userLikeCount, userReportCount, dynamicLat, dynamicTag, 0, source, userInfo.getUserCoverIcon(), dynamicSex, dynamicSex);
        // Keeps exactly one entry: the list the adapter holds is emptied and then given the new
        // model.
        if(dynamicList.size()>0) dynamicList.clear();
        dynamicList.add(dynamicRespond);
        DynamicDetailPageData.getInstance().setDynamicRespond(dynamicRespond);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initInputView(boolean isShowing) {
        View inputView = findViewById(R.id.dynamicCommentInputParent);
        commentEditText = inputView.findViewById(R.id.dynamicCommentInput);
        commentEditText.setHint("期待你的热评...");
        if (!isShowing) {
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(true);
        }
        inputManager.showCommentInput(this, null, null, null, 0,
                1, "",
                dynamicId, null, isShowing, 5);
        //统一的键盘事件回调
        inputManager.setInputCallback((data, position) -> {
            switch (position) {
                case 1:
                    //发送评论
                    sendComment(commentEditText);
                    break;
                case 2: {
                    //喜欢作品
                    LogUtil.log("DynamicSelfPage_当前正在点赞哟");
                    sendLike();
                }
                break;
            }
        });
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        // Must run before loadComment, which attaches the adapter only when this comment list view
        // has been found.
        recyclerViewComment = findViewById(R.id.dynamicDetailCommentRecycle);
        initRecycleView(recyclerViewComment);
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        SmartRefreshLayout layout = findViewById(R.id.dynamicDetailCommentRefresh);
        // Zero header and footer heights leave the pull-to-refresh container without visible
        // refresh or load-more areas.
        layout.setHeaderHeight(0);
        layout.setFooterHeight(0);
    }

    private void initTitle() {
        // The title bar's back action clears the listener, does the same teardown as the system
        // back key, then finishes the page.
        AppUtil.initBackView(this, "动态详情", 0, false, topViewAction -> {
            DynamicDetailPageData.getInstance().setLikeCommentBack(null);
            recycle();
            finish();
        });
    }

    /**
     * Refreshes the comments and the post's figures from one detail response. mCommentList is
     * cleared and refilled rather than reassigned, because the adapter created on the first call
     * holds this list. A null or empty comments list leaves it empty. The isLike argument is used
     * only when the adapter is created.
     */
    private void loadComment(DynamicDetailRespond dynamicDetailRespond, List<DynamicDetailCommentInfo> comments, int isLike) {
        if (mCommentList == null) {
            mCommentList = new ArrayList<>();
        } else {
            mCommentList.clear();
        }
        if (comments != null && comments.size() > 0) {
            mCommentList.addAll(comments);
        }
        if (commentAdapter == null) {
            // Tapping reply inside the list opens the input bar without forcing it into the
            // showing state.
            CallbackInt backData = tag -> initInputView(false);
            commentAdapter = new DynamicCommentAdapter(this, recyclerViewComment,
                    mCommentList, dynamicList, isLike, isSelfDynamic, backData);
            // If the comment list view was not found, the adapter is still created but stays
            // detached.
            if (recyclerViewComment != null) {
                recyclerViewComment.setAdapter(commentAdapter);
            }
        }
        List<PersonaDynamicRespond> dynamicItemList = new ArrayList<>(1);

        if (dynamicRespond != null) {
            DynamicDetailDynamicInfo dynamicD = dynamicDetailRespond.getB();
            if (dynamicD != null) {
                // Copies the fresh figures into the model: F becomes the like count (stored as a
                // string in H), G the comment count (J) and H the liked flag (N). updateLikeState
                // and the LikeEvent read these fields.
                dynamicRespond.setH("" + dynamicD.getF());
                dynamicRespond.setJ(dynamicD.getG());
                dynamicRespond.setN(dynamicD.getH());
                dynamicItemList.add(dynamicRespond);
                dynamicList.clear();
                dynamicList.addAll(dynamicItemList);
                LogUtil.log("DynamicSelfPage_刷新评论数据，点赞数：" + dynamicD.getF());
                LogUtil.log("DynamicSelfPage_刷新评论数据，评论数：" + dynamicD.getG());
                LogUtil.log("DynamicSelfPage_刷新评论数据,是否点赞：" + dynamicD.getH());
                //刷新主界面的数据
                CallbackIntStringBoolean listener = DynamicDetailPageData.getInstance().getLikeCommentBack();
                if (listener != null) {
                    LogUtil.log("DynamicSelfPage_刷新评论数据,回调刷新：" + dynamicD.getH());
                    listener.onCallback(dynamicD.getG(), dynamicD.getF(), dynamicD.getH());
                }
            }
        }
        LogUtil.log("DynamicSelfPage_刷新评论数据：" + mCommentList.size());
        // Runs each time fresh data arrives, so the like icon follows the server's answer after
        // every like or unlike.
        updateLikeState();
        commentAdapter.notifyDataSetChanged();
        commentAdapter.refreshContent();
    }

    /**
     * Detaches the adapter and wipes the singleton, including its response callback, so
     * DynamicDetailPageData.load drops a detail request still in flight after the page closes.
     * onCreate also calls it first, to clear state left by an earlier detail page before the new
     * values are stored.
     */
    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (commentAdapter != null) {
            commentAdapter.release();
        }
        userId = 0;
        recyclerView = null;
        refreshLayout = null;
        DynamicDetailPageData.getInstance().recycle();
        DynamicDetailPageData.getInstance().setCallback(null);
    }

    /**
     * Posts the typed text as a comment on the current post and reloads the detail on success, so
     * the new comment appears. If the viewed user is not the signed-in user and
     * UserSession.hasGender matches that user's sex value, a toast is shown and nothing is sent.
     */
    private void sendComment(EditText editText) {
        if (dynamicRespond == null) {
            return;
        }
        if (!UserSession.isCurrentUser(userId)) {
            if (UserSession.hasGender(dynamicRespond.getLocal1())) {
                AppUtil.showToast("暂不支持对同性别用户操作");
                return;
            }
        }
        String content = AppHelper.getEditTextString(editText);
        DynamicCommentRequest request = new DynamicCommentRequest(AppHelper.getCachedUserId(),
                dynamicRespond.getA(), null, content);
        ApiRequests.commitComment2(request, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                LogUtil.log("评论提交成功");
                //刷新数据
                DynamicDetailPageData.getInstance().load(AppHelper.getCachedUserId(),
                        dynamicRespond.getA());
                // This teardown runs only while a keyboard callback is registered. It hides the
                // keyboard, clears that callback and the text, returns the bar to its unfocused
                // state and scrolls to the first comment.
                if (SoftKeyboardManager.getKeyboardCallback() != null) {
                    SoftKeyboardManager.hideKeyboard(DynamicDetailActivity.this, editText);
                    SoftKeyboardManager.setKeyboardCallback(null);
                    editText.setText("");
                    initInputView(false);
                    recyclerViewComment.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * 喜欢朋友圈
     */
    private void sendLike() {
        if (dynamicRespond == null) {
            return;
        }
        // Request value 1 asks to like and 2 to remove the like, chosen from the current liked
        // flag N; a post that is already liked sends 2.
        int like = 1;
        if (dynamicRespond.getN()) {
            //当前喜欢，改为取消喜欢
            like = 2;
        }
        LikeDynamicRequest dynamicRequest = new LikeDynamicRequest(AppHelper.getCachedUserId(),
                dynamicRespond.getA(), like);
        ApiRequests.likeDynamic(dynamicRequest, new ApiCallback() {
            @Override
            public void onFail(String msg, int errType, int errCode) {
                super.onFail(msg, errType, errCode);
            }

            @Override
            public void onSuccess(Object group, String data, int errType, int errCode) {
                super.onSuccess(group, data, errType, errCode);
                //刷新数据
                DynamicDetailPageData.getInstance().load(AppHelper.getCachedUserId(), dynamicRespond.getA());
            }
        });
    }

    /**
     * Paints the like icon and label from the model's liked flag. A liked post gets the liked icon
     * and the pink or main theme colour; otherwise it gets the unliked icon and the default
     * colour. Expects dynamicRespond to be set.
     */
    private void updateLikeState() {
        View likeIconView = findViewById(R.id.dynamicCommentInputLikeIcon);
        ImageView likeIcon = (ImageView) likeIconView;

        TextView likeTextView = findViewById(R.id.dynamicCommentInputLikeText);

        if (dynamicRespond.getN()) {
            //当前喜欢
            LogUtil.log("DynamicSelfPage_当前正在点赞哟 1");
            likeIcon.setBackgroundResource(R.mipmap.ydd_like_dynamic_icon);
            if (AppSettings.isPinkTheme()) {
                likeTextView.setTextColor(getColor(R.color.color_FF5DBB));
            } else {
                likeTextView.setTextColor(getColor(R.color.main_color));
            }
        } else {
            LogUtil.log("DynamicSelfPage_当前正在点赞哟 2");
            likeIcon.setBackgroundResource(R.mipmap.ydd_lib_unlike_dynamic_icon);
            likeTextView.setTextColor(getColor(R.color.main_color_default));
        }
    }

    /**
     * EventBus handler run on the main thread: a CloseHomeEvent clears the shared state and closes
     * this page.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void closeHomeByNotify(CloseHomeEvent event) {
        recycle();
        finish();
    }

    public void initView() {
        initRecycleView();
        initRefreshLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recycle runs before the Intent is read, so the singleton starts empty. It also wipes the
        // comment callback, which is why clickDynamicComment comes later. The page finishes early
        // when there is no Intent, when dynamicUserId is missing or 0, or when dynamicId is empty.
        // Data is fetched in onResume, not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_dynamic_detail_layout2);
        recycle();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        dynamicId = intent.getStringExtra("dynamicId");
        userId = intent.getLongExtra("dynamicUserId", 0);
        // Optional model from the caller. initDynamicInfo keeps its source value when it builds
        // the model from the server response.
        dynamicRespond = intent.getParcelableExtra("dynamicUserInfo");
        if (dynamicRespond != null) {
            dynamicList.add(dynamicRespond);
            DynamicDetailPageData.getInstance().setDynamicRespond(dynamicRespond);
        }
        LogUtil.log("DynamicSelfPage_跳转过来的动态详情页用户id:" + userId + "_" + dynamicId);
        DynamicDetailPageData.getInstance().setUserId(userId);
        DynamicDetailPageData.getInstance().setDynamicId(dynamicId);

        if (userId == 0 || TextUtils.isEmpty(dynamicId)) {
            finish();
            return;
        }
        initTitle();
        initView();
        //拦截点击事件
        onTouchItem();
        //点击评论按钮
        clickDynamicComment();
        //初始化评论view
        boolean isShowInput = intent.getBooleanExtra("key_dynamic_show_input", false);
        initInputView(isShowInput);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the input manager's state when the page is destroyed.
        inputManager.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the detail on every resume, so returning to the page picks up likes and comments
        // made elsewhere. If the comment field still has focus, the keyboard is hidden and the
        // input bar is rebuilt in its showing state.
        initData();
        EditText editText = findViewById(R.id.dynamicCommentInput);
        if (editText.hasFocus()) {
            SoftKeyboardManager.hideKeyboard(this, editText);
            initInputView(true);
        }
        LogUtil.log("DynamicSelfPage_当前是否有焦点：" + editText.hasFocus() + "_" + editText.hasFocusable());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void onTouchItem() {
        EditText editText = findViewById(R.id.dynamicCommentInput);
        // A touch on the content area while the keyboard has been requested only hides the
        // keyboard, and the touch is consumed; otherwise the touch passes through to the content.
        findViewById(R.id.commentDetailContentParentView).setOnTouchListener((v, event) -> {
            if (SoftKeyboardManager.isShowRequested()) {
                SoftKeyboardManager.hideKeyboard(DynamicDetailActivity.this, editText);
                return true;
            }
            return false;
        });
    }

    /**
     * Sets a vertical wrap-content layout with nested scrolling and turns off change animations on
     * the current animator. It then removes the item animator, so notifyDataSetChanged redraws
     * rows without animation.
     */
    private void initRecycleView(RecyclerView recycle) {
        recycle.setNestedScrollingEnabled(true);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this,
                WrapContentLinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
        RecyclerView.ItemAnimator animator = recycle.getItemAnimator();
        if (animator != null) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recycle.setItemAnimator(null);
    }
}
