/*
 * Drives a modal dialog that lists today's matched users and lets the current user send them a
 * greeting made of a chosen text, voice or photo item. requestChatUpList fetches the users, then
 * showHelloDialog builds the dialog, fills either a grid adapter or a fixed set of item slots
 * depending on style flags, and loads the greeting config, after which the three type rows become
 * clickable. Tapping a row opens a shared panel listing that type's saved greetings, and picking
 * an item stores its content in one of three static strings and restyles the rows. The send button
 * reads those strings plus the checked users and posts one request, and closing or finishing a
 * send clears the strings. All state is held in static fields, so close and list-binding code act
 * on the most recently built dialog.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChatUpGirlAdapter;
import app.adapter.HelloDialogHiAdapter;
import app.adapter.HelloDialogPhotoAdapter;
import app.api.ApiCallback;
import app.api.ApiRequests;
import app.cache.DialogManager;
import config.AppSettings;
import dialog.CommonDialog;
import loading.LoadingManager;
import app.mine.menu.ViewFactory;
import com.blankj.utilcode.util.ColorUtils;
import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.CornerType;
import app.util.ErrorToast;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.util.ViewHelper;
import app.widget.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.ChatUpUser;
import com.jaltavel.baselibrary.bean.ChatUpUserList;
import com.jaltavel.baselibrary.bean.MyHelloContentCfg;
import com.jaltavel.baselibrary.bean.SendChatUpHttpResultV2;
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3;

import java.util.ArrayList;
import java.util.List;

import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;

/**
 * 缘分招呼界面功能逻辑
 */
public abstract class FateHelloHelper {
    /**
     * Content of the chosen voice greeting, empty when none is picked. It is read by
     * updateTypeState, updateSendButton and both send paths, and cleared by resetSelection.
     */
    private static String voiceGreeting = ""; //语音招呼
    /**
     * Content of the chosen text greeting. Together with voiceGreeting it decides whether sending
     * is allowed.
     */
    private static String textGreeting = ""; //文字招呼
    /**
     * Content of the chosen photo greeting. It is sent with the request, but on its own it neither
     * enables the send button nor passes the send check.
     */
    private static String photoGreeting = "";
    private static String TAG = "FYuanFenGirlNew";
    /**
     * Assigned only on the grid layout path.
     */
    private static ChatUpGirlAdapter girlAdapter; //适配器
    /**
     * Subscription of the latest list fetch. It is disposed before another fetch starts.
     */
    private static io.reactivex.disposables.Disposable request;
    /**
     * Greeting config. It stays null until the load reports code 1, and setupChoseList does
     * nothing while it is null.
     */
    private static MyHelloContentCfg helloCfg;
    /**
     * Dialog currently shown. Each showHelloDialog call replaces it, and the list-binding and
     * close code read it.
     */
    private static CommonDialog dialog;

    /**
     * Restyles the row for type (0 text, 1 voice, 2 photo) and the two other rows. With selected
     * true the shared list panel is shown and tagged 1; with false it is hidden and tagged 0. The
     * other rows' labels are tagged 0, so a later tap on them reopens the panel. If content of
     * this type is already chosen, the label takes the highlight colour and the arrow takes the
     * chosen icon with tag "1", which keeps resetTypeState from overwriting that row later.
     */
    private static void updateTypeState(CommonDialog dialog, android.widget.TextView label, android.widget.ImageView arrow, Boolean selected, int type) {
        if (dialog == null) {
            return;
        }
        android.widget.ImageView iconSmall;
        android.widget.ImageView iconMedium;
        android.widget.TextView textSmall;
        android.widget.TextView textMedium;
        boolean hasSelection;


        // Each branch picks the two rows that are not type. For example, type 2 (photo) picks the
        // voice and text rows, and hasSelection checks photoGreeting.
        if (type == 0) {
            iconSmall = dialog.findViewById(R.id.yuanFenGirlVoiceImg);
            textSmall = dialog.findViewById(R.id.yuanFenGirlVoice);
            iconMedium = dialog.findViewById(R.id.yuanFenGirlPhotoImg);
            textMedium = dialog.findViewById(R.id.yuanFenGirlPhoto);
            hasSelection = !TextUtils.isEmpty(textGreeting);
        } else if (type == 2) {
            iconSmall = dialog.findViewById(R.id.yuanFenGirlVoiceImg);
            textSmall = dialog.findViewById(R.id.yuanFenGirlVoice);
            iconMedium = dialog.findViewById(R.id.yuanFenGirlTextImg);
            textMedium = dialog.findViewById(R.id.yuanFenGirlText);
            hasSelection = !TextUtils.isEmpty(photoGreeting);
        } else {
            iconSmall = dialog.findViewById(R.id.yuanFenGirlTextImg);
            textSmall = dialog.findViewById(R.id.yuanFenGirlText);
            iconMedium = dialog.findViewById(R.id.yuanFenGirlPhotoImg);
            textMedium = dialog.findViewById(R.id.yuanFenGirlPhoto);
            hasSelection = !TextUtils.isEmpty(voiceGreeting);
        }

        // Shared panel holding the greeting list for whichever row opened it. Its tag 1/0 records
        // open/closed for the row click handlers.
        android.widget.FrameLayout itemBg = dialog.findViewById(R.id.yuanFenChoseItemBg);
        // 已选择颜色
        int selectedColor = R.color.main_color;
        // 选中
        int choseIconRight = R.mipmap.ydd_icon_hello_up;
        // Open state: label tag 1 marks this row as the owner of the open panel.
        if (selected) {
            itemBg.setVisibility(View.VISIBLE);
            itemBg.setTag(1);
            arrow.setImageResource(R.mipmap.ydd_icon_hello_next);
            if (AppSettings.isLargeFont()) {
                label.setTextColor(ColorUtils.getColor(R.color.main_color));
                label.setTextSize(AppUtil.getFontSize(AppGlobals.INSTANCE.getApplication(), 18));
            } else {
                label.setTextColor(ColorUtils.getColor(R.color.main_color2));
            }
            label.setTag(1);
            setHelloIcons(type, label, R.mipmap.ydd_icon_hello_image_2, R.mipmap.ydd_icon_hello_text_2,
                    R.mipmap.ydd_icon_hello_voice_2);
        } else {
            itemBg.setVisibility(View.GONE);
            itemBg.setTag(0);
            arrow.setImageResource(R.mipmap.ydd_icon_hello_up);
            if (AppSettings.isLargeFont()) {
                label.setTextColor(ColorUtils.getColor(R.color.main_color));
                label.setTextSize(AppUtil.getFontSize(AppGlobals.INSTANCE.getApplication(), 16));
            } else {
                label.setTextColor(ColorUtils.getColor(R.color.color_9C9C9C));
            }
            setHelloIcons(type, label, R.mipmap.ydd_icon_hello_image_1, R.mipmap.ydd_icon_hello_text_1,
                    R.mipmap.ydd_icon_hello_voice_1);
            label.setTag(0);
        }
        // Marks both other rows as not owning the panel.
        textSmall.setTag(0);
        textMedium.setTag(0);
        // In large font mode the other rows only get their arrow and text size reset. Otherwise
        // their colour and leading icon are reset, unless their arrow tag is "1", meaning content
        // of that type is already chosen.
        if (AppSettings.isLargeFont()) {
            iconSmall.setImageResource(R.mipmap.ydd_icon_hello_up);
            iconMedium.setImageResource(R.mipmap.ydd_icon_hello_up);
            textSmall.setTextSize(AppUtil.getFontSize(AppGlobals.INSTANCE.getApplication(), 16));
            textMedium.setTextSize(AppUtil.getFontSize(AppGlobals.INSTANCE.getApplication(), 16));
        } else {
            if (iconSmall.getTag() != "1") {
                resetTypeState(type, iconSmall, textSmall, 1, 0, 1);
            }
            if (iconMedium.getTag() != "1") {
                resetTypeState(type, iconMedium, textMedium, 2, 2, 0);
            }
        }

        // Pink theme replaces the highlight colour used below when content is chosen.
        if (AppSettings.isPinkTheme()) {
            selectedColor = R.color.color_FF4382;
        }
        int iconImage;
        int iconText;
        int iconVoice;
        // Default styles use the "_3" icon set, with the ui9 arrow when that style is on. Plain,
        // glow and pink styles use the ui12 set.
        if (!AppSettings.isPlainStyle() && !AppSettings.isGlowStyle() && !AppSettings.isPinkTheme()) {
            boolean isUi9 = AppSettings.isUi9Style();
            iconImage = R.mipmap.ydd_icon_hello_image_3;
            iconText = R.mipmap.ydd_icon_hello_text_3;
            iconVoice = R.mipmap.ydd_icon_hello_voice_3;
            if (isUi9) {
                choseIconRight = R.mipmap.ydd_icon_hello_right_ui9;
            }
        } else {
            choseIconRight = R.mipmap.ydd_icon_hello_right_ui12;
            iconImage = R.mipmap.ydd_icon_hello_image_3_ui12;
            iconText = R.mipmap.ydd_icon_hello_text_3_ui12;
            iconVoice = R.mipmap.ydd_icon_hello_voice_3_ui12;
        }


        // This runs after the open/closed styling, so a row with chosen content keeps its
        // highlight colour and chosen arrow even while its panel is closed.
        if (hasSelection) {
            // 已选中
            label.setTextColor(ColorUtils.getColor(selectedColor));
            arrow.setImageResource(choseIconRight);
            arrow.setTag("1");
            // 选中显示 文字 语音 图片 图标
            setHelloIcons(type, label, iconImage, iconText, iconVoice);
        } else {
            arrow.setTag("0");
        }

    }

    // 恢复另一类招呼的未选中样式
    private static void resetTypeState(int type, android.widget.ImageView icon, android.widget.TextView text, int typeWhenText, int typeWhenVoice, int typeWhenPhoto) {
        icon.setImageResource(R.mipmap.ydd_icon_hello_up);
        text.setTextColor(ColorUtils.getColor(R.color.color_9C9C9C));
        // The three type arguments give the reset row's own type for each value of the caller's
        // type, so the icon matches the row being reset, not the open one. For example, from
        // updateTypeState with type 1 (voice), the first call passes typeWhenVoice 0 so the text
        // row gets the text icon, and the second passes 2 so the photo row gets the photo icon.
        if (type == 0) {
            setHelloIcons(typeWhenText, text, R.mipmap.ydd_icon_hello_image_1, R.mipmap.ydd_icon_hello_text_1,
                    R.mipmap.ydd_icon_hello_voice_1);
        } else if (type == 1) {
            setHelloIcons(typeWhenVoice, text, R.mipmap.ydd_icon_hello_image_1, R.mipmap.ydd_icon_hello_text_1,
                    R.mipmap.ydd_icon_hello_voice_1);
        } else {
            setHelloIcons(typeWhenPhoto, text, R.mipmap.ydd_icon_hello_image_1, R.mipmap.ydd_icon_hello_text_1,
                    R.mipmap.ydd_icon_hello_voice_1);
        }
    }

    // 按类型选图标：0 文字，1 语音，其他 相册
    private static void setHelloIcons(int type, android.widget.TextView label, int resId1, int resId2, int resId3) {
        // resId1 is the image icon and also the fallback for any type other than 0 and 1. resId2
        // is used for text (0) and resId3 for voice (1).
        int resId = resId1;
        if (type == 0) {
            resId = resId2;
        } else if (type == 1) {
            resId = resId3;
        }
        // In simple or compact mode the label keeps whatever leading icon it already has.
        if (!AppSettings.isSimpleMode() && !AppSettings.isCompactMode()) {
            ViewHelper.INSTANCE.setTextResource(label, resId, 0);
        }
    }

    /**
     * Opens the shared panel for type and fills it with that type's saved greetings from helloCfg,
     * returning unchanged until the config has loaded. An empty list shows an empty message and a
     * hint that opens the matching edit page. Otherwise a list adapter (text, voice) or a
     * three-column grid (photo) is attached, and its item clicks store the chosen content.
     */
    private static void setupChoseList(final Activity activity, final CommonDialog dialog, final android.widget.TextView label, final android.widget.ImageView arrow, final int type) {
        if (activity == null || dialog == null || helloCfg == null) {
            return;
        }
        final List<UserHelloContentVoV3> helloList = getHelloList(type);
        // Styles the row as open before filling the list. This also sets the tags that the click
        // handlers read on the next tap.
        updateTypeState(dialog, label, arrow, true, type);
        android.widget.TextView emptyTitle;
        RecyclerView recycler = dialog.findViewById(R.id.yuanFenChoseItemRl);
        View listContainer = dialog.findViewById(R.id.yuanFenChoseItemLayout);
        android.widget.TextView emptyHint = dialog.findViewById(R.id.yuanFenChoseNull);
        emptyTitle = dialog.findViewById(R.id.yuanFenChoseNullTv);
        android.widget.TextView headerTitle = dialog.findViewById(R.id.yuanFenTitleTv);
        if (headerTitle != null) {
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(getChoseTitle(type));
        }
        if (helloList == null || helloList.isEmpty()) {
            if (emptyTitle != null) {
                emptyTitle.setVisibility(View.VISIBLE);
                emptyTitle.setText(getEmptyText(type));
                // Small and pink themes also show a type-specific empty icon.
                if (AppSettings.isSmallTheme() || AppSettings.isPinkTheme()) {
                    ViewHelper.INSTANCE.setTextResource(emptyTitle, getEmptyIcon(type), 1);
                }

            }
            if (listContainer != null) {
                listContainer.setVisibility(View.GONE);
            }
            emptyHint.setVisibility(View.VISIBLE);
            emptyHint.setText(getEmptyHint(type));
            emptyHint.setOnClickListener(v -> {
                gotoEditHello(type, activity, v);
            });
        } else {
            if (listContainer != null) {
                listContainer.setVisibility(View.VISIBLE);
            }
            emptyHint.setVisibility(View.GONE);
            if (emptyTitle != null) {
                emptyTitle.setVisibility(View.GONE);
            }

            // The second adapter argument, 0 for text and 1 for voice, is the only difference
            // between the two list setups.
            if (type == 0) {
                HelloDialogHiAdapter adapter = new HelloDialogHiAdapter((List) helloList, 0);
                recycler.setAdapter(adapter);
                recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                adapter.setOnItemClickListener((baseAdapter, itemView, position) ->
                        onTextItemSelected(helloList, dialog, label, arrow, type, adapter, baseAdapter, itemView, position));
            } else if (type == 2) {
                // The photo grid hides the header title shown above.
                if (headerTitle != null) {
                    headerTitle.setVisibility(View.GONE);
                }
                HelloDialogPhotoAdapter adapter = new HelloDialogPhotoAdapter((List) helloList);
                recycler.setAdapter(adapter);
                recycler.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));
                adapter.setOnItemClickListener((baseAdapter, itemView, position) ->
                        onPhotoItemSelected(helloList, dialog, label, arrow, type, adapter, baseAdapter, itemView, position));
            } else {
                HelloDialogHiAdapter adapter = new HelloDialogHiAdapter((List) helloList, 1);
                recycler.setAdapter(adapter);
                recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                adapter.setOnItemClickListener((baseAdapter, itemView, position) ->
                        onVoiceItemSelected(helloList, dialog, label, arrow, type, adapter, baseAdapter, itemView, position));
            }
        }
    }


    /**
     * 0 maps to C1, 2 to B1, and any other value to A1, so an unexpected type falls back to the
     * voice list.
     */
    private static List<UserHelloContentVoV3> getHelloList(int type) {
        if (type == 0) {
            return helloCfg.getC1();
        }
        if (type != 2) {
            return helloCfg.getA1();
        }
        return helloCfg.getB1();
    }

    /**
     * The title, empty text, hint and icon helpers share one mapping: 0 text, 2 photo, any other
     * value voice.
     */
    private static String getChoseTitle(int type) {
        if (type == 0) {
            return "选择文字";
        }
        return type == 2 ? "选择相册" : "选择语音";
    }

    private static String getEmptyHint(int type) {
        if (type == 0) {
            return "点击添加文字招呼";
        }
        return type == 2 ? "点击去上传相册招呼" : "点击去录制语音招呼";
    }

    private static String getEmptyText(int type) {
        if (type == 0) {
            return "暂无文字招呼";
        }
        return type == 2 ? "暂无相册招呼" : "暂无语音招呼";
    }


    private static int getEmptyIcon(int type) {
        if (type == 0) {
            return R.mipmap.ydd_lib_icon_null_hello_hi;
        }
        return type == 2 ? R.mipmap.ydd_lib_icon_null_common_bdxy_photo : R.mipmap.ydd_lib_icon_null_hello_voice;
    }

    /* ==================== Click helpers ==================== */

    private static void onTextItemSelected(List<UserHelloContentVoV3> helloList, CommonDialog dialog, android.widget.TextView label, android.widget.ImageView arrow, int type, HelloDialogHiAdapter adapter, BaseQuickAdapter ignoredAdapter, View ignoredView, int position) {
        // Marks the tapped item as the only selected one and stores its content as the text
        // greeting. It then collapses the panel through updateTypeState with false, and because
        // textGreeting is now non-empty, that call gives the row its chosen style. Finally it
        // re-evaluates the send button and redraws the adapter to show the new mark.
        LogUtil.logInfo("今日缘分--文字招呼选中= " + position);
        clearSelection(helloList, position);
        textGreeting = helloList.get(position).getA();
        updateTypeState(dialog, label, arrow, false, type);
        updateSendButton(dialog, true);
        adapter.notifyDataSetChanged();
    }

    // 语音招呼点击
    private static void onVoiceItemSelected(List<UserHelloContentVoV3> helloList, CommonDialog dialog, android.widget.TextView label, android.widget.ImageView arrow, int type, HelloDialogHiAdapter adapter, BaseQuickAdapter ignoredAdapter, View ignoredView, int position) {
        // Same sequence as the text handler, storing the voice greeting.
        LogUtil.logInfo("今日缘分--语音招呼选中= " + position);
        clearSelection(helloList, position);
        voiceGreeting = helloList.get(position).getA();
        updateTypeState(dialog, label, arrow, false, type);
        updateSendButton(dialog, true);
        adapter.notifyDataSetChanged();
    }

    // 相册招呼点击
    private static void onPhotoItemSelected(List<UserHelloContentVoV3> helloList, CommonDialog dialog, android.widget.TextView label, android.widget.ImageView arrow, int type, HelloDialogPhotoAdapter adapter, BaseQuickAdapter ignoredAdapter, View ignoredView, int position) {
        // Same sequence, storing the photo greeting. updateSendButton does not make the button
        // opaque from a photo alone.
        LogUtil.logInfo("今日缘分--图片招呼选中= " + position);
        clearSelection(helloList, position);
        photoGreeting = helloList.get(position).getA();
        updateTypeState(dialog, label, arrow, false, type);
        updateSendButton(dialog, true);
        adapter.notifyDataSetChanged();
    }

    // 设置item选中状态
    private static void clearSelection(List<UserHelloContentVoV3> helloList, int position) {
        // A null list is ignored. position must lie within the list, or get throws.
        if (helloList == null) {
            return;
        }
        // Clears the D flag on every item first so exactly one item stays flagged. For example,
        // tapping item 2 after item 0 leaves only item 2 flagged.
        for (int i = 0; i < helloList.size(); i++) {
            helloList.get(i).setD(false);
        }
        helloList.get(position).setD(true);
    }

    // 有文字或语音招呼时发送按钮不透明
    private static void updateSendButton(CommonDialog dialog, boolean enabled) {
        android.widget.TextView sendView = dialog.findViewById(R.id.yuanFenGirlHello);
        // Opaque only when enabled is true and text or voice content exists. For example, with
        // only photoGreeting set the alpha stays 0.3, matching the send handlers' requirement of
        // text or voice.
        if (enabled && (!TextUtils.isEmpty(textGreeting) || !TextUtils.isEmpty(voiceGreeting))) {
            sendView.setAlpha(1f);
        } else {
            sendView.setAlpha(0.3f);
        }
    }

    /**
     * Binds the photo row container so a tap toggles the greeting panel for type 2. Label and
     * arrow are looked up once and captured by the listener.
     */
    private static void bindPhotoClick(Activity activity, CommonDialog dialog) {
        if (activity == null || dialog == null) {
            return;
        }
        android.widget.TextView label = dialog.findViewById(R.id.yuanFenGirlPhoto);
        android.widget.ImageView arrow = dialog.findViewById(R.id.yuanFenGirlPhotoImg);
        android.widget.LinearLayout container = dialog.findViewById(R.id.yuanFenPhotoLl);
        container.setOnClickListener(v -> onPhotoChoseClick(dialog, label, activity, arrow, v));
    }

    /**
     * Binds the text row container so a tap toggles the greeting panel for type 0.
     */
    private static void bindTextClick(Activity activity, CommonDialog dialog) {
        if (activity == null || dialog == null) {
            return;
        }
        android.widget.TextView label = dialog.findViewById(R.id.yuanFenGirlText);
        android.widget.ImageView arrow = dialog.findViewById(R.id.yuanFenGirlTextImg);
        android.widget.LinearLayout container = dialog.findViewById(R.id.yuanFenTextLl);
        container.setOnClickListener(v -> onTextChoseClick(dialog, label, activity, arrow, v));
    }
    private static void onPhotoChoseClick(CommonDialog dialog, android.widget.TextView label, Activity activity, android.widget.ImageView arrow, View ignoredView) {
        // Opens the type 2 list when the panel is closed (tag "0") or is owned by another row
        // (this label tagged "0"). Otherwise this row owns the open panel and the tap collapses
        // it. String.valueOf turns the Integer tags 0/1 into "0"/"1" for comparison.
        FrameLayout view = dialog.findViewById(R.id.yuanFenChoseItemBg);
        String tag = String.valueOf(view.getTag());
        String headerTag = String.valueOf(label.getTag());
        LogUtil.logInfo("缘分_相册招呼点击_tag= " + tag + "_tag1= " + headerTag);
        if (tag.equals("0")) {
            setupChoseList(activity, dialog, label, arrow, 2);
        } else if (headerTag.equals("0")) {
            setupChoseList(activity, dialog, label, arrow, 2);
        } else {
            updateTypeState(dialog, label, arrow, false, 2);
        }
    }

    private static void onVoiceChoseClick(CommonDialog dialog, android.widget.TextView label, Activity activity, android.widget.ImageView arrow, View ignoredView) {
        // Same toggle logic as the photo row, for type 1.
        FrameLayout view = dialog.findViewById(R.id.yuanFenChoseItemBg);
        String tag = String.valueOf(view.getTag());
        String headerTag = String.valueOf(label.getTag());
        LogUtil.logInfo("缘分_语音招呼点击_tag= " + tag + "_tag1= " + headerTag);
        if (tag.equals("0")) {
            setupChoseList(activity, dialog, label, arrow, 1);
        } else if (headerTag.equals("0")) {
            setupChoseList(activity, dialog, label, arrow, 1);
        } else {
            updateTypeState(dialog, label, arrow, false, 1);
        }
    }

    private static void onTextChoseClick(CommonDialog dialog, android.widget.TextView label, Activity activity, android.widget.ImageView arrow, View ignoredView) {
        // Same toggle logic as the photo row, for type 0.
        FrameLayout view = dialog.findViewById(R.id.yuanFenChoseItemBg);
        String tag = String.valueOf(view.getTag());
        String headerTag = String.valueOf(label.getTag());
        LogUtil.logInfo("缘分_文字招呼点击_tag= " + tag + "_tag1= " + headerTag);
        if (tag.equals("0")) {
            setupChoseList(activity, dialog, label, arrow, 0);
        } else if (headerTag.equals("0")) {
            setupChoseList(activity, dialog, label, arrow, 0);
        } else {
            updateTypeState(dialog, label, arrow, false, 0);
        }
    }

    /**
     * Binds the voice row container so a tap toggles the greeting panel for type 1.
     */
    private static void bindVoiceClick(Activity activity, CommonDialog dialog) {
        if (activity == null || dialog == null) {
            return;
        }
        android.widget.TextView label = dialog.findViewById(R.id.yuanFenGirlVoice);
        android.widget.ImageView arrow = dialog.findViewById(R.id.yuanFenGirlVoiceImg);
        android.widget.LinearLayout container = dialog.findViewById(R.id.yuanFenVoiceLl);
        container.setOnClickListener(v -> onVoiceChoseClick(dialog, label, activity, arrow, v));
    }

    /**
     * Opens the editor for a type that has no saved greetings, so one can be created: 0 text, 2
     * photo, any other value voice.
     */
    private static void gotoEditHello(int type, Activity activity, View view) {
        if (type == 0) {
            MFGT.INSTANCE.gotoEditHelloHiAt(activity, false, false);
        } else if (type == 2) {
            MFGT.INSTANCE.gotoEditHelloPhotoAt(activity);
        } else {
            LogUtil.logInfo("今日缘分--无语音招呼--点击跳转编辑页");
            MFGT.INSTANCE.gotoEditHelloVoiceAt(activity);
        }
    }

    /**
     * 请求今日缘分数据
     */
    public static void requestChatUpList(final Activity activity) {
        // Does nothing when the login status is 1.
        if (AppHelper.getLoginStatus() == 1) {
            return;
        }

        LoadingManager.getInstance().show(activity);
        // Cancels an unfinished fetch before starting a new one.
        if (request != null) {
            request.dispose();
        }
        // Both callbacks dismiss the loading indicator before showing a dialog or an error.
        request = ApiRequests.fetchDailyMatchList(null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                LoadingManager.getInstance().dismiss();

                ErrorToast.showError(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                LoadingManager.getInstance().dismiss();

                // Only a ChatUpUserList payload opens the dialog. Any other payload, including
                // null, shows the server message as an error.
                if (data != null && data instanceof ChatUpUserList) {
                    showHelloDialog(activity, (ChatUpUserList) data);
                } else {
                    ErrorToast.showError(msg);
                }
            }
        });
    }

    private static void showLinearItems(Activity activity, ChatUpUserList chatUpUserList) {
        // Fixed-slot layout: each child of yuanFenContent is a row whose children are user slots.
        // All slots are first set INVISIBLE so unused ones keep their space, then bindItems shows
        // one slot per user.
        List<ChatUpUser> chatUpUsers = chatUpUserList.getA();
        // With no users the empty tip replaces the content, and send is bound with null item
        // views. A send tap after choosing a greeting then reports that there are no users.
        if (chatUpUsers == null || chatUpUsers.size() == 0) {
            LogUtil.logWarn("每日缘分入口：缘分人数为 0");
            dialog.findViewById(R.id.fate_girl_null_tip).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.yuanFenContent).setVisibility(View.GONE);
            updateSendButton(dialog, false);
            bindSendButtonWithSelection(activity, dialog, chatUpUsers, null);
            return;
        }

        dialog.findViewById(R.id.fate_girl_null_tip).setVisibility(View.GONE);
        dialog.findViewById(R.id.yuanFenContent).setVisibility(View.VISIBLE);

        // Collects slots in row-major order, so slot i pairs with user i. sendChatUpSelected
        // relies on the same order.
        List<View> itemViews = new ArrayList<>();
        ViewGroup content = dialog.findViewById(R.id.yuanFenContent);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) content.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View itemView = row.getChildAt(j);
                itemView.setVisibility(View.INVISIBLE);
                itemViews.add(itemView);
            }
        }

        bindItems(activity, chatUpUsers, itemViews);
        bindSendButtonWithSelection(activity, dialog, chatUpUsers, itemViews);
    }

    private static void bindItems(Activity activity, List<ChatUpUser> chatUpUsers, List<View> itemViews) {
        // Binds users to slots by index and stops when slots run out, so users beyond the slot
        // count are neither shown nor sent. For example, 8 users and 6 slots binds users 0 to 5.
        int count = itemViews.size();
        for (int i = 0; i < chatUpUsers.size(); i++) {
            if (i >= count) {
                return;
            }
            ChatUpUser chatUpUser = chatUpUsers.get(i);
            View itemView = itemViews.get(i);
            itemView.setVisibility(View.VISIBLE);
            android.widget.TextView nameView = itemView.findViewById(R.id.yuanFenItemName);
            nameView.setText(chatUpUser.getB());
            android.widget.ImageView iconView = itemView.findViewById(R.id.yuanFenItemIcon);
            ImageLoader2.loadTopHomeImage(iconView, chatUpUser.getC(), CornerType.ALL, 3);
            // Each shown slot starts checked (tag 1). toggleItemCheck flips it and
            // sendChatUpSelected reads it.
            itemView.setTag(1);
            itemView.setOnClickListener(v -> toggleItemCheck(v));
        }
    }

    private static void bindSendButton(Activity activity, CommonDialog dialog, List<ChatUpUser> chatUpUsers) {
        // Grid layout send binding: selection is read from the users' D flags. The button starts
        // dimmed because no greeting is chosen yet.
        android.widget.TextView sendView = dialog.findViewById(R.id.yuanFenGirlHello);
        sendView.setOnClickListener(v -> onSendClickWithList(sendView, activity, dialog, chatUpUsers, v));
        updateSendButton(dialog, false);
    }

    private static void bindSendButtonWithSelection(Activity activity, CommonDialog dialog, List<ChatUpUser> chatUpUsers, List<View> itemViews) {
        // Fixed-slot send binding: the item views are captured so send reads each slot's check
        // tag.
        android.widget.TextView sendView = dialog.findViewById(R.id.yuanFenGirlHello);
        sendView.setOnClickListener(v -> onSendClickWithSelection(sendView, activity, dialog, chatUpUsers, itemViews, v));
        updateSendButton(dialog, false);
    }

    private static void onSendClickWithList(android.widget.TextView sendView, Activity activity, CommonDialog dialog, List<ChatUpUser> chatUpUsers, View ignoredView) {
        // Requires text or voice content, so a photo alone is rejected. The button then goes
        // through setClickableDelayed with 1000 before the request starts.
        if (TextUtils.isEmpty(voiceGreeting) && TextUtils.isEmpty(textGreeting)) {
            ErrorToast.showError("语音和文字至少选择一项哦~");
            return;
        }
        AppHelper.setClickableDelayed(sendView, 1000);
        sendChatUp(activity, dialog, chatUpUsers);
    }

    private static void onSendClickWithSelection(android.widget.TextView sendView, Activity activity, CommonDialog dialog, List<ChatUpUser> chatUpUsers, List<View> itemViews, View ignoredView) {
        // Same greeting check and click delay as the grid path, then sends to the checked slots.
        if (TextUtils.isEmpty(voiceGreeting) && TextUtils.isEmpty(textGreeting)) {
            ErrorToast.showError("语音和文字至少选择一项哦~");
            return;
        }
        AppHelper.setClickableDelayed(sendView, 1000);
        sendChatUpSelected(activity, dialog, chatUpUsers, itemViews);
    }

    private static void onCloseClick(View ignoredView) {
        // Closes the dialog held in the static field.
        dismissDialog(dialog);
    }

    private static void onChatUpItemClick(List<ChatUpUser> chatUpUsers, RecyclerView chatUpRcl, BaseQuickAdapter ignoredAdapter, View ignoredView, int position) {
        // A grid tap flips the user's D flag, where 0 means selected. A 0 becomes 1 with the
        // normal icon, and any other value becomes 0 with the chosen icon. The check image is
        // found through the layout manager's view at position.
        if (chatUpUsers.get(position).getD() == 0) {
            LogUtil.logDebug("chatUpGirlAdapter今日缘分--变未选中");
            android.widget.ImageView iconView = chatUpRcl.getLayoutManager().findViewByPosition(position).findViewById(R.id.chatup_xuan);
            iconView.setImageResource(R.mipmap.ydd_lib_fate_item_chose_normal_icon);
            chatUpUsers.get(position).setD(1);
        } else {
            LogUtil.logDebug("chatUpGirlAdapter今日缘分--变选中");
            android.widget.ImageView iconView = chatUpRcl.getLayoutManager().findViewByPosition(position).findViewById(R.id.chatup_xuan);
            iconView.setImageResource(R.mipmap.ydd_lib_fate_item_chose_icon);
            chatUpUsers.get(position).setD(0);
        }
    }

    private static void showGridItems(Activity activity, ChatUpUserList chatUpUserList) {
        // Grid layout path: shows users in a three-column ChatUpGirlAdapter and binds send to read
        // their D flags.
        List<ChatUpUser> chatUpUsers = chatUpUserList.getA();
        RecyclerView chatUpRcl = dialog.findViewById(R.id.chat_up_rcl);
        TextView nullTip = dialog.findViewById(R.id.fate_girl_null_tip);
        if (chatUpUsers == null || chatUpUsers.size() == 0) {
            LogUtil.logWarn("每日缘分入口：缘分人数为 0");
            nullTip.setVisibility(View.VISIBLE);
            chatUpRcl.setVisibility(View.GONE);
            updateSendButton(dialog, false);
            bindSendButton(activity, dialog, chatUpUsers);
            return;
        }

        nullTip.setVisibility(View.GONE);
        chatUpRcl.setVisibility(View.VISIBLE);
        girlAdapter = new ChatUpGirlAdapter(chatUpUsers);
        GridLayoutManager girlManager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        chatUpRcl.setNestedScrollingEnabled(true);
        chatUpRcl.setAdapter(girlAdapter);
        chatUpRcl.setLayoutManager(girlManager);
        chatUpRcl.setHasFixedSize(true);
        // The 10dp spacing decoration is added only when none is present, so binding the same
        // RecyclerView again does not add spacing twice.
        if (chatUpRcl.getItemDecorationCount() == 0) {
            int margin = zyxd.ycm.live.utils.AppUtil.dip2px(activity, 10);
            chatUpRcl.addItemDecoration(new GridSpacingItemDecoration(3, margin, false));
        }
        girlAdapter.setOnItemClickListener((adapter, view, position) -> onChatUpItemClick(chatUpUsers, chatUpRcl, adapter, view, position));
        bindSendButton(activity, dialog, chatUpUsers);
    }

    private static void onHelloCfgLoaded(EditHelloManager manager, Activity activity, int code) {
        // Only code 1 stores the config and gives the three type rows their listeners. On any
        // other code the rows stay without listeners.
        if (code == 1) {
            helloCfg = manager.getHelloContentCfg();
            bindVoiceClick(activity, dialog);
            bindTextClick(activity, dialog);
            bindPhotoClick(activity, dialog);
        }
    }

    private static void showHelloDialog(final Activity activity, ChatUpUserList chatUpUserList) {
        // The dialog is stored in the static field first because showGridItems, showLinearItems
        // and the config callback all read that field. It is built non-cancelable, so it closes
        // through the close button or a finished send.
        dialog = new CommonDialog.DialogBuilder(activity).setContentView(ViewFactory.create()).setCancelable(false).build();
        dialog.setClickListener(R.id.yuanFenClose, v -> onCloseClick(v));

        // Plain, glow, bold, small and pink styles use the grid adapter. Other styles use the
        // fixed slots.
        if (AppSettings.isPlainStyle() || AppSettings.isGlowStyle() || AppSettings.isBoldStyle() || AppSettings.isSmallTheme() || AppSettings.isPinkTheme()) {
            showGridItems(activity, chatUpUserList);
        } else {
            showLinearItems(activity, chatUpUserList);
        }

        android.widget.TextView voiceView = dialog.findViewById(R.id.yuanFenGirlVoice);
        android.widget.TextView textView = dialog.findViewById(R.id.yuanFenGirlText);
        android.widget.TextView photoView = dialog.findViewById(R.id.yuanFenGirlPhoto);
        // Small and pink themes use size 14 and others 16, passed through AppUtil.getFontSize.
        float titleSize = AppUtil.getFontSize(AppGlobals.INSTANCE.getApplication(), AppSettings.isSmallTheme() || AppSettings.isPinkTheme() ? 14 : 16);
        voiceView.setTextSize(titleSize);
        textView.setTextSize(titleSize);
        photoView.setTextSize(titleSize);

        EditHelloManager cfgManager = new EditHelloManager();
        // The type rows receive their click listeners only from this callback. Until it runs with
        // code 1, tapping them does nothing.
        cfgManager.myHelloContentCfg(code -> onHelloCfgLoaded(cfgManager, activity, code));

        // Exceptions from show are printed and not rethrown, and the static dialog stays assigned.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void toggleItemCheck(View itemView) {
        // Flips a slot between checked (tag 1, chosen icon) and unchecked (tag 0, normal icon).
        // The tag must be the Integer set by bindItems, since it is cast to int.
        int state = (int) itemView.getTag();
        android.widget.ImageView checkView = itemView.findViewById(R.id.yuanFenItemCheck);
        if (state == 1) {
            itemView.setTag(0);
            checkView.setImageResource(R.mipmap.ydd_lib_fate_item_chose_normal_icon);
        } else {
            itemView.setTag(1);
            checkView.setImageResource(R.mipmap.ydd_lib_fate_item_chose_icon);
        }
    }

    private static void showSendResult(String msg) {
        ErrorToast.showError(msg);
        if (!TextUtils.isEmpty(msg) && msg.contains("消息已过期")) {
            ErrorToast.showError(msg);
        }
    }

    private static ArrayList collectSelectedIds(List<ChatUpUser> chatUpUsers) {
        // Returns the ids (getA) of users whose D flag is 0, the selected value in the grid
        // layout. Null or empty input gives an empty list.
        ArrayList<Long> userIds = new ArrayList<>();
        if (chatUpUsers == null || chatUpUsers.size() == 0) {
            return userIds;
        }
        for (int i = 0; i < chatUpUsers.size(); i++) {
            if (chatUpUsers.get(i).getD() == 0) {
                userIds.add(chatUpUsers.get(i).getA());
                LogUtil.logDebug(TAG, "遍历获取选中的招呼列表ID_" + chatUpUsers.get(i).getA());
            }
        }
        return userIds;
    }



    private static void resetSelection() {
        // Clears all three chosen greetings so the next dialog starts with nothing chosen.
        textGreeting = "";
        voiceGreeting = "";
        photoGreeting = "";
    }


    private static void dismissDialog(CommonDialog dialog) {
        // Dismisses through DialogManager and then clears the greetings. If dismissal throws, the
        // greetings are left as they were.
        if (dialog != null) {
            try {
                DialogManager.getInstance().dismissDialog(dialog);
                resetSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void sendChatUp(final Activity activity, final CommonDialog dialog, List<ChatUpUser> chatUpUsers) {
        // Grid send path. A null or empty user list reports that there are no users; otherwise at
        // least one user with D 0 is required. The body carries the cached user id, the ids and
        // all three greeting strings, plus the literal 0 and true. Success and failure both hide
        // loading and close the dialog, which also clears the greetings.
        ArrayList<Long> uidList = new ArrayList<>();
        uidList.addAll(collectSelectedIds(chatUpUsers));
        if (chatUpUsers == null || chatUpUsers.isEmpty()) {
            ErrorToast.showError("没有可打招呼的用户哦~");
        } else if (uidList.isEmpty()) {
            ErrorToast.showError("至少选择一个用户进行打招呼哦~");
        } else {
            LogUtil.logVerbose("打招呼的用户ID列表= " + uidList);
            SendChatUpHttpResultV2 body = new SendChatUpHttpResultV2(AppHelper.getCachedUserId(), uidList, voiceGreeting, textGreeting, 0, true, photoGreeting);
            LoadingManager.getInstance().show(activity);
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(Object data, String msg, int code, int type) {
                    super.onSuccess(data, msg, code, type);
                    LoadingManager.getInstance().dismiss();
                    showSendResult(msg);
                    dismissDialog(dialog);
                }

                @Override
                public void onFail(String msg, int code, int type) {
                    super.onFail(msg, code, type);
                    LoadingManager.getInstance().dismiss();
                    ErrorToast.showError(msg);
                    dismissDialog(dialog);
                }
            };
            ApiRequests.sendAutoGreeting(body, null, 0, callback);
            LogUtil.logVerbose("选中的用户，招呼：文字招呼= " + textGreeting + "_语音招呼= " + voiceGreeting + "_图片招呼= " + photoGreeting);
        }
    }

    private static void sendChatUpSelected(final Activity activity, final CommonDialog dialog, List<ChatUpUser> chatUpUsers, List<View> itemViews) {
        // Fixed-slot send path. Null item views come from the empty layout and report that there
        // are no users.
        ArrayList<Long> uidList = new ArrayList<>();
        if (itemViews == null) {
            ErrorToast.showError("没有可打招呼的用户哦~");
            return;
        }
        // Pairs slot i with user i up to the smaller of the two sizes and collects users whose
        // slot tag is 1. For example, 5 users with slots 1 and 3 unchecked sends the ids of users
        // 0, 2 and 4.
        for (int i = 0; i < chatUpUsers.size(); i++) {
            if (i >= itemViews.size()) {
                break;
            }
            View itemView = itemViews.get(i);
            Object checked = itemView.getTag();
            if ((int) checked == 1) {
                ChatUpUser chatUpUser = chatUpUsers.get(i);
                uidList.add(chatUpUser.getA());
                LogUtil.logWarn("选中的用户：" + chatUpUser.getB());
            }
        }

        // Same request body and callbacks as sendChatUp. With no checked slot, a message asks for
        // at least one user.
        if (uidList.size() > 0) {
            LogUtil.logVerbose("打招呼的用户ID列表= " + uidList);
            SendChatUpHttpResultV2 body = new SendChatUpHttpResultV2(AppHelper.getCachedUserId(), uidList, voiceGreeting, textGreeting, 0, true, photoGreeting);
            LoadingManager.getInstance().show(activity);
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(Object data, String msg, int code, int type) {
                    super.onSuccess(data, msg, code, type);
                    LoadingManager.getInstance().dismiss();
                    showSendResult(msg);
                    dismissDialog(dialog);
                }

                @Override
                public void onFail(String msg, int code, int type) {
                    super.onFail(msg, code, type);
                    LoadingManager.getInstance().dismiss();
                    ErrorToast.showError(msg);
                    dismissDialog(dialog);
                }
            };
            ApiRequests.sendAutoGreeting(body, null, 0, callback);
            LogUtil.logVerbose("选中的用户，招呼：文字招呼= " + textGreeting + "_语音招呼= " + voiceGreeting + "_图片招呼= " + photoGreeting);
        } else {
            ErrorToast.showError("至少选择一个用户进行打招呼哦~");
        }
    }
}
