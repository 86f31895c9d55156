package app.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.MyDressRespond;
import com.jaltavel.baselibrary.bean.MyDressRespondItem;

import app.util.AppHelper;
import app.util.CornerType;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import topbar.TopViewAction;

import zyxd.ycm.live.utils.AppUtil;

/**
 * “我的装扮”页面中聊天气泡与头像框的展示逻辑。
 */
public class DressBubbleHelper {

    /**
     * 单例实例。
     */
    private static DressBubbleHelper instance;

    /**
     * 私有构造函数 — 防止外部实例化。
     */
    private DressBubbleHelper() {
    }

    /**
     * 获取 DressBubbleHelper 的单例实例。
     *
     * @return 全局唯一的 DressBubbleHelper 实例
     */
    public static DressBubbleHelper getInstance() {
        if (instance == null) {
            synchronized (DressBubbleHelper.class) {
                instance = new DressBubbleHelper();
            }
        }
        return instance;
    }

    /**
     * 配置页面的返回导航栏。
     *
     * @param activity 托管装扮气泡 UI 的 Activity
     */
    public void setupBackView(Activity activity) {
        AppUtil.initBackView(activity, "我的装扮", 0, false, topViewAction -> {
            finishActivity(activity, topViewAction);
        });
    }

    /**
     * Bind the back button click listener.
     * 绑定返回按钮的点击事件
     *
     * @param activity   Host Activity
     * @param topAction  Top view action
     */
    private static void finishActivity(Activity activity, TopViewAction topAction) {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bind the icon tab click listener.
     * 绑定 "头像" 选项卡标签的点击事件
     *
     * @param activity Host Activity
     */
    public void bindIconTab(Activity activity) {
        LinearLayout iconTab = activity.findViewById(R.id.dressShowTabIconUnCheck);
        iconTab.setOnClickListener(v -> showIconTab(activity, iconTab, v));
    }

    /**
     * Show the icon tab view (highlight icon tab, show icon container).
     * 显示头像标签视图（高亮头像标签，显示头像容器）
     *
     * @param activity  Host Activity
     * @param iconTab   Icon tab view
     * @param view      Clicked view
     */
    private static void showIconTab(Activity activity, LinearLayout iconTab, View view) {
        LinearLayout msgTab = activity.findViewById(R.id.dressShowTabMsgCheck);
        LinearLayout iconTabCheck = activity.findViewById(R.id.dressShowTabIconCheck);
        LinearLayout iconTabUnCheck = activity.findViewById(R.id.dressShowTabMsgUnCheck);
        LinearLayout messageContainer = activity.findViewById(R.id.dressShowMessageContainer);
        LinearLayout iconContainer = activity.findViewById(R.id.dressShowIconContainer);
        // The containers and tab states are swapped together, so exactly one container and one
        // highlighted tab are visible. Note that iconTabUnCheck holds the unchecked message tab.
        messageContainer.setVisibility(View.GONE);
        iconContainer.setVisibility(View.VISIBLE);
        iconTabUnCheck.setVisibility(View.VISIBLE);
        msgTab.setVisibility(View.GONE);
        iconTabCheck.setVisibility(View.VISIBLE);
        iconTab.setVisibility(View.GONE);
    }

    /**
     * Bind the message tab click listener.
     * 绑定消息标签的点击事件
     *
     * @param activity Host Activity
     */
    public void bindMessageTab(Activity activity) {
        LinearLayout tab = activity.findViewById(R.id.dressShowTabMsgUnCheck);
        tab.setOnClickListener(view -> showMessageTab(activity, tab, view));
    }

    /**
     * Show the message tab view (highlight message tab, show message container).
     * 显示消息标签视图（高亮消息标签，显示消息容器）
     *
     * @param activity  Host Activity
     * @param msgTab    Message tab view
     * @param view      Clicked view
     */
    private static void showMessageTab(Activity activity, LinearLayout msgTab, View view) {
        LinearLayout msgTabCheck = activity.findViewById(R.id.dressShowTabMsgCheck);
        LinearLayout iconTab = activity.findViewById(R.id.dressShowTabIconCheck);
        LinearLayout iconTabUnCheck = activity.findViewById(R.id.dressShowTabIconUnCheck);
        LinearLayout messageContainer = activity.findViewById(R.id.dressShowMessageContainer);
        LinearLayout iconContainer = activity.findViewById(R.id.dressShowIconContainer);
        // This mirrors showIconTab: the message container is shown and the icon container hidden.
        // The clicked unchecked message tab is replaced by its checked form.
        messageContainer.setVisibility(View.VISIBLE);
        iconContainer.setVisibility(View.GONE);
        msgTab.setVisibility(View.GONE);
        msgTabCheck.setVisibility(View.VISIBLE);
        iconTab.setVisibility(View.GONE);
        iconTabUnCheck.setVisibility(View.VISIBLE);
    }

    /**
     * Bind the "use" button click listener.
     * 绑定 "立即使用" 按钮的点击事件
     *
     * @param activity   Host Activity
     * @param myDress    User's dress data
     * @param button     The use button view
     */
    public void bindUseButtonClick(Activity activity, MyDressRespond myDress, TextView button) {
        button.setOnClickListener(view -> onUseClick(activity, view));
    }

    /**
     * Handle click on the "use" button.
     * 处理 "立即使用" 按钮的点击
     *
     * @param activity  Host Activity
     * @param view      Clicked button view
     */
    private static void onUseClick(Activity activity, View view) {
        LogUtil.log("气泡--装扮按钮点击事件--");
        AppHelper.trackEvent(activity, "click_UseImmediatelyBT_InMyDressUpPage");
        // The tag is the chatbox name stored by renderMessageBubbles. A button with no tag passes
        // a null name.
        Object tag = view.getTag();
        String dressName = tag != null ? tag.toString() : null;
        DressDecorationManager.getInstance().saveDress(activity, "", dressName);
    }

    /**
     * Collect icon views from the icon container and set their visibility.
     * 从 icon 容器收集 icon 视图并设置其可见性
     *
     * @param activity   Host Activity
     * @param iconList   Output list to store icon views
     * @param totalSize  Total number of items to collect
     */
    public void collectIconViews(Activity activity, List<LinearLayout> iconList, int totalSize) {
        int mod = totalSize % 3;
        int maxRow = 0;
        if (mod != 0) {
            if (mod == 1) {
                // With a remainder of 1 the next two cells pad the last group of three. For
                // example, totalSize 4 gives maxRow 5, so cells 4 and 5 are INVISIBLE and cells
                // from 6 up are GONE.
                maxRow = totalSize + 1;
            } else {
                // With a remainder of 2 one cell pads the group. For example, totalSize 5 gives
                // maxRow 5, so only cell 5 is INVISIBLE. With no remainder maxRow stays 0 and
                // every cell past the data is GONE.
                maxRow = totalSize;
            }
        }
        LinearLayout iconContainer = activity.findViewById(R.id.dressShowIconContainer);
        // Cells are counted row by row, left to right, so the index here matches the item index
        // used by bindIconItems.
        int index = -1;
        for (int row = 0; row < iconContainer.getChildCount(); row++) {
            LinearLayout rowLayout = (LinearLayout) iconContainer.getChildAt(row);
            for (int col = 0; col < rowLayout.getChildCount(); col++) {
                index++;
                LogUtil.info("我的装扮余数 加载第" + index + "个");
                LinearLayout iconLayout = (LinearLayout) rowLayout.getChildAt(col);
                // The first totalSize cells are added to iconList in order. If the layout has
                // fewer cells than totalSize, bindIconItems fails when it reads the missing cells.
                if (index < totalSize) {
                    iconList.add(iconLayout);
                    iconLayout.setVisibility(View.VISIBLE);
                } else if (index <= maxRow) {
                    iconLayout.setVisibility(View.INVISIBLE);
                } else {
                    iconLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Split dress items into name, icon, and bubble-bg lists.
     * 将装扮项目拆分为名称、头像和气泡背景列表
     *
     * @param items        Input list of MyDressRespondItem
     * @param nameList     Output list for dress names
     * @param iconList     Output list for icon URLs (empty string if default)
     * @param bubbleBgList Output list for bubble background info
     */
    public void splitDressItems(List<MyDressRespondItem> items, List<String> nameList,
                                List<String> iconList, List<String> bubbleBgList) {
        // The three output lists are filled in step with items, so index i refers to the same item
        // in every list.
        for (MyDressRespondItem item : items) {
            nameList.add(item.getB());
            bubbleBgList.add(item.getC());
            String url = item.getA();
            // Any frame URL containing "default" becomes an empty string, so bindIconItems hides
            // the frame overlay and onUseImmediately saves "default". A null URL is added as null
            // and is treated as empty by both.
            if (!TextUtils.isEmpty(url) && url.contains("default")) {
                iconList.add("");
            } else {
                iconList.add(url);
            }
        }
    }

    /**
     * Bind icon items: set icon frames, backgrounds, and "use" buttons.
     * 绑定图标项：设置图标框、背景和 "立即使用" 按钮
     *
     * @param activity       Host Activity
     * @param iconViewList   List of icon layout views
     * @param myDress        User's dress data
     * @param myDressItems   List of MyDressRespondItem
     * @param iconList       List of icon URLs
     * @param nameList       List of dress names
     * @param bubbleBgList   List of bubble background info
     * @param totalSize      Total number of items
     */
    public void bindIconItems(Activity activity, List<LinearLayout> iconViewList,
                              MyDressRespond myDress, List<MyDressRespondItem> myDressItems,
                              List<String> iconList, List<String> nameList,
                              List<String> bubbleBgList, int totalSize) {
        String avatarUrl = zyxd.ycm.live.data.CacheData.INSTANCE.getMAvatar();
        // Every list passed in must hold at least totalSize entries, and iconViewList must be
        // filled by collectIconViews first.
        for (int i = 0; i < totalSize; i++) {
            LinearLayout iconLayout = iconViewList.get(i);
            ImageView avatarIcon = iconLayout.findViewById(R.id.dressShowContentIcon);
            // The avatar placeholder depends on the cached sex, and the same user avatar is drawn
            // in every cell beneath its frame.
            int placeholderRes = zyxd.ycm.live.data.CacheData.INSTANCE.getMSex() == 0 ?
                    R.mipmap.ydd_lib_default_girl_icon : R.mipmap.ydd_lib_iv_bg_rect_boy;
            ImageLoader2.loadCornerImageWithSize(avatarIcon, avatarUrl, CornerType.ALL, 10, placeholderRes);
            String frameUrl = iconList.get(i);
            ImageView frameIcon = iconLayout.findViewById(R.id.dressShowContentCover);
            if (TextUtils.isEmpty(frameUrl)) {
                frameIcon.setVisibility(View.GONE);
            } else {
                frameIcon.setVisibility(View.VISIBLE);
                String framePath = AppHelper.getFrameFile(frameUrl);
                LogUtil.info("当前的装扮信息 加载头像框：" + framePath);
                loadBubbleImage(frameIcon, framePath);
            }
            String nameUrl = nameList.get(i);
            ImageView nameIcon = iconLayout.findViewById(R.id.dressShowTitle);
            if (TextUtils.isEmpty(nameUrl)) {
                nameIcon.setVisibility(View.GONE);
            } else {
                nameIcon.setVisibility(View.VISIBLE);
                String namePath = AppHelper.getWebpFilePath(nameUrl);
                loadBubbleImage(nameIcon, namePath);
            }
            String bgUrl = bubbleBgList.get(i);
            ImageView bgView = iconLayout.findViewById(R.id.dressShowBg);
            // An empty background leaves the view's existing image unchanged instead of clearing
            // it.
            if (!TextUtils.isEmpty(bgUrl)) {
                String bgPath = AppHelper.getWebpPath(bgUrl);
                LogUtil.info("当前的装扮信息 加载背景：" + bgPath);
                loadBubbleImage(bgView, bgPath);
            }
            MyDressRespondItem currentItem = myDressItems.get(i);
            TextView useBtn = iconLayout.findViewById(R.id.dressShowButton);
            // The item whose getA equals the dress in use is marked as in use and gets no
            // listener. The match is by value, and two nulls count as equal.
            if (TextUtils.equals(currentItem.getA(), myDress.getA())) {
                useBtn.setText("正在使用");
                useBtn.setTextColor(activity.getColor(R.color.main_color));
                useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_using);
            } else {
                // Only items with getD() == 1 get a click listener. The greyed button shows the
                // same text but gets no listener here.
                if (currentItem.getD() == 1) {
                    useBtn.setText("立即使用");
                    // The listener receives the frame URL after "default" entries were mapped to
                    // an empty string.
                    bindUseButton(activity, useBtn, frameUrl);
                    useBtn.setTextColor(activity.getColor(R.color.white));
                    useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_select);
                } else {
                    useBtn.setText("立即使用");
                    useBtn.setTextColor(activity.getColor(R.color.color_9C9C9C));
                    useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_unavaiable);
                }
            }
        }
    }

    /**
     * Bind the "use immediately" button click listener.
     * 绑定 "立即使用" 按钮的点击事件监听器
     *
     * @param activity  Host Activity
     * @param button    The use button view
     * @param iconUrl   Icon URL to apply
     */
    public void bindUseButton(Activity activity, TextView button, String iconUrl) {
        button.setOnClickListener(view -> onUseImmediately(activity, iconUrl, view));
    }

    /**
     * Handle click for "use immediately" button: save and apply the dress icon.
     * 处理 "立即使用" 按钮的点击：保存并应用装扮图标
     *
     * @param activity  Host Activity
     * @param iconUrl   Icon URL to apply
     * @param view      Clicked button view
     */
    private static void onUseImmediately(Activity activity, String iconUrl, View view) {
        AppHelper.trackEvent(activity, "click_UseImmediatelyBT_InMyDressUpPage");
        if (TextUtils.isEmpty(iconUrl)) {
            // An empty frame URL comes from a "default" entry in splitDressItems, so the literal
            // "default" is saved in its place.
            DressDecorationManager.getInstance().saveDress(activity, "default", "");
        } else {
            DressDecorationManager.getInstance().saveDress(activity, iconUrl, "");
        }
    }

    /**
     * Load a bubble image into an ImageView, using a drawable resource for default images.
     * 将气泡图片加载到 ImageView 中，默认图片使用 drawable 资源
     *
     * @param imageView The target ImageView
     * @param source    Image source path/URL
     */
    private void loadBubbleImage(ImageView imageView, String source) {
        // Sources containing "bg_default" use the bundled drawable instead of a loaded image. The
        // source must not be null.
        if (source.contains("bg_default")) {
            imageView.setImageResource(R.drawable.ydd_dress_show_message_bg_default);
        } else {
            ImageLoader2.loadImage(imageView, source);
        }
    }

    /**
     * Load and display dress data.
     * 加载并显示装扮数据
     *
     * @param activity Host Activity
     */
    public void loadDressData(Activity activity) {
        DressDecorationManager.getInstance().loadCurrentDress(result -> onDressLoaded(activity, result));
    }

    /**
     * Handle successful dress data loading.
     * 处理装扮数据加载成功
     *
     * @param activity Host Activity
     * @param result   Loaded dress data
     */
    private static void onDressLoaded(Activity activity, Object result) {
        // A null result leaves the page as laid out. A non-null result must be a MyDressRespond or
        // the cast throws.
        if (result != null) {
            DressBubbleHelper helper = DressBubbleHelper.getInstance();
            MyDressRespond myDress = (MyDressRespond) result;
            // Message bubbles are drawn first. The avatar-frame cells follow only after that call
            // returns normally.
            helper.renderMessageBubbles(activity, myDress);
            helper.showDressBubbles(activity, myDress);
        }
    }

    /**
     * Render all message bubble previews with their appropriate buttons.
     * 渲染所有消息气泡预览及相应按钮
     *
     * @param activity Host Activity
     * @param myDress  User's dress data
     */
    public void renderMessageBubbles(Activity activity, MyDressRespond myDress) {
        LogUtil.log("加载装扮气泡--数据= " + myDress);
        LinearLayout messageContainer = activity.findViewById(R.id.dressShowMessageContainer);
        List<LinearLayout> bubbleViews = new ArrayList<>(6);
        // All cells are collected in row-major order, and the position in this list is the index
        // passed to DressDecorationManager.
        for (int row = 0; row < messageContainer.getChildCount(); row++) {
            LinearLayout rowLayout = (LinearLayout) messageContainer.getChildAt(row);
            for (int col = 0; col < rowLayout.getChildCount(); col++) {
                LinearLayout bubbleLayout = (LinearLayout) rowLayout.getChildAt(col);
                bubbleViews.add(bubbleLayout);
            }
        }
        for (int index = 0; index < bubbleViews.size(); index++) {
            LinearLayout bubbleLayout = bubbleViews.get(index);
            ImageView contentIcon = bubbleLayout.findViewById(R.id.dressShowContentIcon);
            contentIcon.setBackgroundResource(DressDecorationManager.getInstance().getIconRes(index));
            TextView titleText = bubbleLayout.findViewById(R.id.dressShowTitle);
            titleText.setText(DressDecorationManager.getInstance().getLevelName(index));
            titleText.setBackgroundResource(DressDecorationManager.getInstance().getTitleRes(index));
            LinearLayout bgLayout = bubbleLayout.findViewById(R.id.dressShowBg);
            bgLayout.setBackgroundResource(DressDecorationManager.getInstance().getBgDrawable(index));
            String chatboxName = DressDecorationManager.getInstance().getChatboxName(index);
            TextView useBtn = bubbleLayout.findViewById(R.id.dressShowButton);
            useBtn.setText("立即使用");
            // The tag is set on every button, so onUseClick can read the chatbox name no matter
            // which branch binds the listener.
            useBtn.setTag(chatboxName);
            // A match takes precedence over every unlock rule. Index 0 is always selectable.
            // Indexes 1 and 2 depend on getC() == 1, indexes 3 and 4 on getD() == 1, and index 5
            // on getE() == 1.
            boolean isMatch = DressDecorationManager.getInstance().isDressMatch(myDress.getB(), index);
            if (isMatch) {
                useBtn.setText("正在使用");
                useBtn.setTextColor(activity.getColor(R.color.main_color));
                useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_using);
            } else if (index == 0) {
                useBtn.setTextColor(activity.getColor(R.color.white));
                bindUseButtonClick(activity, myDress, useBtn);
                useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_select);
            } else if ((index == 1 || index == 2) && myDress.getC() == 1) {
                useBtn.setTextColor(activity.getColor(R.color.white));
                bindUseButtonClick(activity, myDress, useBtn);
                useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_select);
            } else if ((index == 3 || index == 4) && myDress.getD() == 1) {
                useBtn.setTextColor(activity.getColor(R.color.white));
                bindUseButtonClick(activity, myDress, useBtn);
                useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_select);
            } else if (index == 5 && myDress.getE() == 1) {
                useBtn.setTextColor(activity.getColor(R.color.white));
                bindUseButtonClick(activity, myDress, useBtn);
                useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_select);
            } else {
                useBtn.setTextColor(activity.getColor(R.color.color_9C9C9C));
                useBtn.setBackgroundResource(R.drawable.ydd_dress_show_message_button_unavaiable);
            }
        }
    }

    /**
     * Iterate over dress items, load icons/backgrounds/titles, and bind use buttons.
     * 遍历装扮项目，加载图标/背景/标题并绑定使用按钮
     *
     * @param activity  Host Activity
     * @param myDress   User's dress data
     */
    public void showDressBubbles(Activity activity, MyDressRespond myDress) {
        List<MyDressRespondItem> dataList = myDress.getF();
        // With no items the icon cells keep their layout state, and no frame is bound.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        int totalSize = dataList.size();
        List<String> nameList = new ArrayList<>();
        List<String> iconList = new ArrayList<>();
        List<String> bubbleBgList = new ArrayList<>();
        List<LinearLayout> iconViewList = new ArrayList<>();
        // collectIconViews must run before bindIconItems because it fills iconViewList and sets
        // cell visibility.
        collectIconViews(activity, iconViewList, totalSize);
        splitDressItems(dataList, nameList, iconList, bubbleBgList);
        bindIconItems(activity, iconViewList, myDress, dataList, iconList, nameList, bubbleBgList, totalSize);
    }
}
