/*
 * Fills a profile home page and its own-profile edit preview from one PersonaRespond. The public
 * show* methods look views up by id in the Activity they are given, set text, visibility and click
 * listeners, and most return early when the activity or response is null. The int fromType picks
 * the mode: 1 takes the own-profile editing path (edit hints, edit pages, record entries) and
 * other values take the path for viewing a profile. Many branches also compare userId with
 * CacheData's current user id. Taps lead to verification pages, web pages, chat, video calls,
 * follow and like requests, and next/previous profile navigation. Instance state links the calls:
 * targetUserId feeds the family view, the personality-test invite and the voice like popup;
 * voicePlaying and voicePopup tie the voice player to that popup; dynamicInfoMap keeps the last
 * moments map so like events can update it; release() resets the navigation and voice parts.
 */
package app.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.to.aboomy.pager2banner.Banner;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.CancelFollow;
import com.jaltavel.baselibrary.bean.ColorData;
import com.jaltavel.baselibrary.bean.DynamicInfo;
import com.jaltavel.baselibrary.bean.EditInfoOne;
import com.jaltavel.baselibrary.bean.EditUserBaseInfo;
import com.jaltavel.baselibrary.bean.EditUserDetailInfo;
import com.jaltavel.baselibrary.bean.EditUserDetailRequest;
import com.jaltavel.baselibrary.bean.Follow;
import com.jaltavel.baselibrary.bean.MedalBean;
import com.jaltavel.baselibrary.bean.NextUserList;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.bean.UserCoReportReq;
import com.jaltavel.baselibrary.bean.UserCoReportRes;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.RequestManagerNew;
import com.jaltavel.baselibrary.view.ObservableScrollView;
import com.jaltavel.baselibrary.widget.VoicePlayView;
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiCallback;
import app.api.ApiRequests;

import config.AppSettings;

import app.util.AppConstants;
import app.util.ViewHelper;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.AnalyticsHelper;
import app.util.CornerType;
import app.util.ImageLoader2;
import app.util.LikeRepository;
import app.util.SvgaCallbackAdapter;

import app.cache.LayoutManagers;
import app.dialog2.LikeDialog;
import app.adapter.MedalAdapter;
import app.adapter.PersonaBannerAdapter;
import app.adapter.PersonalBasicAdapter;
import app.chat.PersonaHelper;
import app.chat.PageJumpHelper;
import app.chat.PersonaInfoManager;
import app.chat.ChannelFeatures;
import app.chat.VideoCallHelper;
import app.chat.PickerDialogHelper;
import app.chat.EditInfoManager;
import app.chat.family.VoiceAudioPlayer;
import app.chat.family.WebNavigator;
import app.chat.family.ChatNavigator;
import app.chat.family.ChatLauncher;
import app.ui.ext.ViewUtil;
import app.schedule.UserSession;
import app.widget.RoundStyleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import callback.ResultCallback;

import app.message.DynamicOpenEvent;
import event.LikeEvent;

import messages.LikeChangeEvent;
import app.event.StrikeStateEvent;

import zyxd.fish.chat.widget.LevelView;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.ActivitySignTrueLove;
import zyxd.ycm.live.ui.activity.AlbumActivity;
import zyxd.ycm.live.ui.activity.AlbumOwnActivity;
import zyxd.ycm.live.ui.activity.DynamicOtherActivity;
import zyxd.ycm.live.ui.activity.DynamicSelfActivity;
import zyxd.ycm.live.ui.activity.PersonaHomePageData;
import zyxd.ycm.live.ui.activity.VerifyCentreActivity;
import zyxd.ycm.live.ui.medal.MedalListActivity;
import zyxd.ycm.live.ui.view.FamilyGiftWallPanel;
import zyxd.ycm.live.ui.view.IntroduceView;
import zyxd.ycm.live.ui.view.MyIndicatorView;
import zyxd.ycm.live.ui.view.MyLoveCharacterView;
import zyxd.ycm.live.ui.view.PersonFamilyView;
import zyxd.ycm.live.utils.AppLaunchHelper;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.utils.SoundPoolUtils;
import browser.IntentKeys;
import zyxd.ycm.live.web.MyWebPageTransparent;

/**
 * Apart from voiceAnchor and voicePopup, no views are kept between calls: each method looks up the
 * views it needs from the Activity it receives. One helper can therefore serve whichever layout
 * getLayoutId returned, as long as that layout contains the ids used here.
 */
public class PersonaCentreHelper {

    /**
     * Read by showFamily, requestPersonalityTest and the voice like popup instead of their own
     * user id arguments, so setTargetUserId has to be called before any of those paths run; it
     * stays 0 until then.
     */
    private long targetUserId = 0L; // 详情的用户id


    /**
     * These three pixel sizes are converted from dp once, when the helper is constructed. At a
     * display density of 3, 9dp becomes 27px and 60dp becomes 180px. The moments cells and the
     * album thumbnails share them, so both strips get the same cell size and spacing.
     */
    private final int cellMargin = AppHelper.dp2px(9.0f); // 单个单元格 右边边距
    private final int cellSize = AppHelper.dp2px(60.0f); // 单个单元格 大小
    /**
     * Used only in buildDynamicCell, as the side length of the square overlay centred on a video
     * cell; at density 3 that is 90px on a 180px cell.
     */
    private final int cellSpacing = AppHelper.dp2px(30.0f); // 视频标识大小


    public void setTargetUserId(long userId) {
        targetUserId = userId;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    /**
     * 页面布局
     */
    public int getLayoutId() {
        // The UI7 flag and its alternate are checked first, so either one wins even when the UI8
        // flag is also set. UI8 is used only when neither UI7 flag is on, and the default layout
        // is returned when none of the three flags is set.
        if (!AppSettings.isUi7Style() && !AppSettings.isUi7AltStyle()) {
            if (AppSettings.isUi8Style()) {
                return R.layout.ydd_persona_home_layout_ui8;
            }
            return R.layout.ydd_persona_home_layout;
        }
        return R.layout.ydd_persona_home_layout_ui7;
    }

    /**
     * 释放页面状态
     */
    public void release() {
        // Clears the navigation id, the playing flag and the animating flag, stops the shared
        // audio player, closes any like popup and tears down PersonaHomePageData. The voicePopup
        // object itself is kept, so a later showVoiceScroll reuses it instead of creating a new
        // dialog.
        nextUserId = 0L;
        voicePlaying = false;
        animating = Boolean.FALSE;
        VoiceAudioPlayer.Companion.getInstance().stop();
        dismissVoicePopup();
        PersonaHomePageData.getInstance().onDestroy();
    }

    //获取地址
    private void showLocation(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        // In edit mode (fromType 1) the method returns before touching the location row, which
        // keeps whatever visibility the layout gives it. In other modes an empty getI() hides the
        // row and any other value is written into it.
        if (fromType == 1) {
            return;
        }
        String userLocation = mPersonaRespond.getI();
        LogUtil.log("用户的地理位置：" + userLocation);

        LinearLayout locationLl = mActivity.findViewById(R.id.personaLocationBg);
        if (TextUtils.isEmpty(userLocation)) {
            locationLl.setVisibility(View.GONE);
        } else {
            locationLl.setVisibility(View.VISIBLE);
            TextView locationTv = mActivity.findViewById(R.id.personaLocation);
            locationTv.setText(userLocation);
        }
    }

    /**
     * 显示Id
     */
    private void showUserId(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        TextView mPersonalIdTv = mActivity.findViewById(R.id.personalId);

        // The text shown and the text copied both come from the userId argument, not from a field
        // of the response, so the caller must pass the id of the profile being shown.
        mPersonalIdTv.setText("ID:" + userId);

        // Copying uses the bare number without the "ID:" prefix, so pasting 12345 gives "12345"
        // rather than "ID:12345".
        mPersonalIdTv.setOnClickListener(v -> {
            LogUtil.log("PersonaCentreHelper_复制昵称");
            AppUtil.copyData(mActivity, String.valueOf(userId), "已复制");
        });

    }

    /**
     * 用户简介
     */
    public void showIntroduce(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        // The response is dereferenced without a null check, so callers must pass one. The intro
        // view is optional in the layout; it receives fromType == 1 as its last argument.
        if (mActivity == null) {
            return;
        }
        IntroduceView mIntroduceView = mActivity.findViewById(R.id.mIntroduceView);
        if (mIntroduceView != null) {
            mIntroduceView.setIntroduce(mPersonaRespond.getIc(), mPersonaRespond.getIm(), false, fromType == 1);
        }
        // The two modes get their tag data differently: edit mode first asks the server for the
        // editable data and draws the tags in the response callback, while view mode draws them at
        // once from the response's base info.
        if (fromType == 1) {
            //编辑资料
            loadEditInfo(mActivity, mPersonaRespond);
        } else {
            //查看其他人资料
            showCharacterHobby(mActivity, mPersonaRespond);
        }
    }

    /**
     * 标签（普通）
     * 显示标签
     */
    public void showTags(Activity mActivity, String labelDes, FlexboxLayout F,
                         LinearLayout D, String mColor11, String mColor22) {
        LogUtil.log("PersonaCentreHelper_标签--参数= " + labelDes);

        // Old chips are removed before any check, so a repeated call replaces the previous tags
        // instead of appending to them, and an empty label also clears them.
        F.removeAllViews();

        // Both the chip container F and its parent row D are hidden when there is no activity or
        // when the label text is empty.
        if ((mActivity != null && !TextUtils.isEmpty(labelDes))) {
            F.setVisibility(View.VISIBLE);

            D.setVisibility(View.VISIBLE);

            List<ColorData> colorData = buildColorList(mColor11, mColor22);

            List<String> tagList = new ArrayList<>();
            // Labels arrive as one #-separated string: "a#b#c" becomes three chips and "a" with no
            // # becomes a single chip. splitString runs only when a # is present, and an empty
            // split result draws nothing while still leaving the rows visible.
            if (!labelDes.contains("#")) {
                tagList.add(labelDes);
            } else {
                String[] s = AppHelper.splitString(labelDes, "#");
                if (s.length > 0) {
                    tagList.addAll(Arrays.asList(s));
                }
            }

            // Only index 0 of the color list is read. The first color goes to the rounded chip
            // background and the second is parsed with Color.parseColor for the text, which throws
            // IllegalArgumentException on a string it cannot parse.
            String mColor1 = colorData.get(0).getColor1();
            String mColor2 = colorData.get(0).getColor2();
            if (tagList.size() > 0) {
                for (String itemS : tagList) {
                    View view = View.inflate(mActivity, R.layout.ydd_tag_view, null);
                    TextView tagTv = view.findViewById(R.id.tagTv);
                    tagTv.setText(itemS);
                    tagTv.setTextColor(Color.parseColor(mColor2));
                    int cornerRadius = AppUtil.dip2px(mActivity, 10);
                    AppHelper.setRoundBackground(tagTv, mColor1, mColor1, cornerRadius);
                    F.addView(view);
                }
            }
        } else {
            F.setVisibility(View.GONE);
            D.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the two colors in a one-element list of ColorData; the tag methods read only element
     * 0.
     */
    public List<ColorData> buildColorList(String mColor1, String mColor2) {
        List<ColorData> list = new ArrayList<>();
        ColorData colorData;


        colorData = new ColorData(mColor1, mColor2);
        list.add(colorData);

        return list;
    }

    /**
     * 显示标签,加了编辑两个字
     */
    public void showTagsWithEdit(Activity mActivity, String labelDes, FlexboxLayout F,
                                 LinearLayout D, TextView G, EditUserDetailInfo editUserDetailInfo,
                                 int temp, String mColor11, String mColor22) {
        LogUtil.log("PersonaCentreHelper_标签--参数= " + labelDes);

        F.removeAllViews();

        List<EditInfoOne> list = null;

        // The temp argument picks the source list from the edit info: exactly 1 reads getG(), and
        // every other value reads getF().
        if (temp == 1) {
            //兴趣爱好
            list = editUserDetailInfo.getG();
        } else {
            //性格的标签
            list = editUserDetailInfo.getF();
        }

        // Unlike showTags, both rows are always made visible here. In edit mode an empty tag group
        // still has to show the completion hint in G and stay tappable.
        F.setVisibility(View.VISIBLE);
        D.setVisibility(View.VISIBLE);

        List<ColorData> colorData = buildColorList(mColor11, mColor22);

        List<String> tagList = new ArrayList<>();
        // An empty label also goes through the split branch. Every empty piece the split returns
        // is skipped, so no blank chips are drawn, and an input that yields no pieces ends with an
        // empty tag list.
        if (TextUtils.isEmpty(labelDes) || labelDes.contains("#")) {
            List<String> temp2 = Arrays.asList(AppHelper.splitString(labelDes, "#"));
            if (temp2 != null && temp2.size() > 0) {
                LogUtil.log("得到的标签个数= 添加前2= 标签_data为空_" + temp2 + "_List_" + temp2.size());

                for (int i = 0; i < temp2.size(); i++) {
                    if (!TextUtils.isEmpty(temp2.get(i))) {
                        tagList.add(temp2.get(i));
                    }
                }
            }
        } else {
            tagList.add(labelDes);
        }
        LogUtil.log("PersonaCentreHelper_得到的标签个数= " + tagList.size() + "--列表= " + tagList);

        List<String> mList = new ArrayList<>(9);

        EditInfoManager.getInstance().extractNonEmptyValues(list);

        String mColor1 = colorData.get(0).getColor1();
        String mColor2 = colorData.get(0).getColor2();
        // When at least one tag survives, the hint in G is cleared and a chip is drawn for each
        // tag. When none survive, G shows the personal_complete string instead.
        if (tagList.size() > 0) {
            G.setText("");
            for (String itemS : tagList) {
                mList.add(itemS);
                View view = View.inflate(mActivity, R.layout.ydd_tag_view, null);
                TextView tagTv = view.findViewById(R.id.tagTv);
                tagTv.setText(itemS);
                tagTv.setTextColor(Color.parseColor(mColor2));
                int cornerRadius = AppUtil.dip2px(mActivity, 10);
                AppHelper.setRoundBackground(tagTv, mColor1, mColor1, cornerRadius);
                F.addView(view);
            }
        } else {
            G.setText(mActivity.getString(R.string.personal_complete));
        }

        // Tapping the whole parent row opens the label editor, whether or not any chips are shown.
        D.setOnClickListener(v -> onLabelClick(v));
    }


    /**
     * Kept static because it needs only the view's context to launch the label editor.
     */
    private static void onLabelClick(View v) {
        LogUtil.log("PersonaCentreHelper_标签--点击--弹出");
        AppLaunchHelper.launchEditLabelActivity(v.getContext());
    }

    /**
     * 认证区：手机、真人、实名
     */
    public void showCertify(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        // The three badges are drawn first; showCertifyEdit runs last and decides whether the row
        // also works as an entry to the verification centre.
        showPhone(mActivity, mPersonaRespond, userId);
        showRealHuman(mActivity, mPersonaRespond, userId);
        showRealName(mActivity, mPersonaRespond, userId);
        showCertifyEdit(mActivity, mPersonaRespond, userId);
    }

    /**
     * 认证区编辑入口，仅自己可见
     */
    public void showCertifyEdit(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null) {
            return;
        }
        FrameLayout certifyEditLl = mActivity.findViewById(R.id.personaCertifyEditLl);
        ImageView certifyEditImg = mActivity.findViewById(R.id.personaCertifyEdit);
        // Only the current user's own page gets the edit arrow and a clickable row. For other
        // users the row is made unclickable and the method returns before any listener is set.
        if (CacheData.INSTANCE.getMUserId() != userId) {
            certifyEditLl.setClickable(false);
            certifyEditImg.setVisibility(View.GONE);
            return;
        }
        certifyEditLl.setClickable(true);
        certifyEditImg.setVisibility(View.VISIBLE);
        certifyEditLl.setOnClickListener(v -> onCertifyCentreClick(mActivity, v));
    }

    private static void onCertifyCentreClick(Activity mActivity, View v) {
        LogUtil.log("PersonaCentreHelper_跳转认证中心");
        AppHelper.startPage(mActivity, VerifyCentreActivity.class, false);
    }

    /**
     * 显示真人认证样式
     *
     * @param mPersonaRespond 实体
     * @param userId          用户id
     */
    public void showRealHuman(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        TextView realHumanTv = mActivity.findViewById(R.id.personalRealMan);
        Drawable realHumanImg;
        // getL1() equal to 1 selects the filled icon and the confirmed text. Every other value, 0
        // included, shows the plain icon with the invite text.
        if (mPersonaRespond.getL1() == 1) {
            realHumanImg = mActivity.getResources().getDrawable(R.mipmap.ydd_lib_personal_real_man);
            realHumanTv.setText(R.string.personal_certify_man_true);
        } else {
            realHumanImg = mActivity.getResources().getDrawable(R.mipmap.ydd_lib_personal_real_man_normal);
            realHumanTv.setText(R.string.personal_certify_man);
        }
        // The icon is placed at the start of the text. The tap goes through inviteHumanVerify with
        // the same response object, so it acts on the state shown when the row was bound.
        realHumanTv.setCompoundDrawablesWithIntrinsicBounds(realHumanImg, null, null, null);
        realHumanTv.setOnClickListener(v -> onRealHumanClick(mPersonaRespond, mActivity, userId, v));
    }

    private void onRealHumanClick(PersonaRespond mPersonaRespond, Activity mActivity, long userId, View v) {
        LogUtil.log("真人认证点击事件--" + mPersonaRespond.getL1());
        inviteHumanVerify(mActivity, mPersonaRespond, userId);
    }

    /**
     * Four outcomes. Verified self: nothing happens. Verified other user: a reassurance toast.
     * Unverified self: a verification page, page type 15 when CacheData's verify type is 1 and 3
     * otherwise. Unverified other user: an invite of type 1.
     */
    private void inviteHumanVerify(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        if (mPersonaRespond.getL1() == 1) {//1已认证
            if (CacheData.INSTANCE.getMUserId() == userId) {
                return;
            }
            ErrorToast.showError("对方已通过真人认证，请放心交友");
        } else {
            if (CacheData.INSTANCE.getMUserId() == userId) {
                //邀请真人认证
                if (CacheData.INSTANCE.getVerifyType() == 1) {
                    //真人视频认真
                    PageJumpHelper.openVerifyPage(mActivity, 15, false);
                } else {
                    //真人拍照认证
                    PageJumpHelper.openVerifyPage(mActivity, 3, false);
                }

            } else {
                // The invite types are 1 here, 2 for phone and 3 for real name. sendInvite shows
                // this text only when the server answers with code 0.
                sendInvite(userId, 1, "已成功邀请ta去真人认证");
            }
        }
    }

    /**
     * 手机认证
     *
     * @param mPersonaRespond 实体
     * @param userId          用户id
     */
    public void showPhone(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        TextView phoneTv = mActivity.findViewById(R.id.personalPhone);

        // The phone row is hidden only when both the channel check and CacheData's server check
        // hold. In every other case it is made visible below, which undoes an earlier hide.
        if (ChannelFeatures.isReviewChannel()) {
            // 审核服时不展示手机认证
            if (CacheData.INSTANCE.isCheckServer()) {
                phoneTv.setVisibility(View.GONE);
                return;
            }
        }

        phoneTv.setVisibility(View.VISIBLE);
        Drawable phoneImg;
        // getI1() equal to 1 gives the filled phone icon and confirmed text; any other value gives
        // the plain icon and the invite text.
        if (mPersonaRespond.getI1() == 1) {
            phoneImg = mActivity.getResources().getDrawable(R.mipmap.ydd_lib_personal_phone);
            phoneTv.setText(R.string.personal_certify_phone_true);
        } else {
            phoneImg = mActivity.getResources().getDrawable(R.mipmap.ydd_lib_personal_phone_normal);
            phoneTv.setText(R.string.personal_certify_phone);
        }
        phoneTv.setCompoundDrawablesWithIntrinsicBounds(phoneImg, null, null, null);
        phoneTv.setOnClickListener(v -> onPhoneVerifyClick(mPersonaRespond, mActivity, userId, v));
    }

    private void onPhoneVerifyClick(PersonaRespond mPersonaRespond, Activity mActivity, long userId, View v) {
        LogUtil.log("手机认证点击事件--" + mPersonaRespond.getI1());
        inviteMobileVerify(mActivity, mPersonaRespond, userId);
    }


    /**
     * Same four-way branching as inviteHumanVerify, except that an unverified self opens page type
     * 1 whatever the verify type is, and other users receive invite type 2.
     */
    private void inviteMobileVerify(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        if (mPersonaRespond.getI1() == 1) {//1已认证
            if (CacheData.INSTANCE.getMUserId() == userId) {
                return;
            }
            ErrorToast.showError("对方已通过手机认证，请放心交友");
        } else {
            if (CacheData.INSTANCE.getMUserId() == userId) {
                PageJumpHelper.openVerifyPage(mActivity, 1, false);
            } else {
                sendInvite(userId, 2, "已成功邀请ta去手机认证");
            }
        }
    }

    //----------------------编辑认证结束------------------------------------


    /**
     * 显示真人实名样式
     *
     * @param mPersonaRespond 实体
     * @param userId          用户id
     */
    public void showRealName(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        TextView realNameTv = mActivity.findViewById(R.id.personalRealName);
        Drawable realNameImg;
        if (mPersonaRespond.getM1() == 1) {
            realNameImg = mActivity.getResources().getDrawable(R.mipmap.ydd_lib_personal_real_name);
            realNameTv.setText(R.string.personal_certify_name_true);
        } else {
            realNameImg = mActivity.getResources().getDrawable(R.mipmap.ydd_lib_personal_real_name_normal);
            realNameTv.setText(R.string.personal_certify_name);
        }
        realNameTv.setCompoundDrawablesWithIntrinsicBounds(realNameImg, null, null, null);
        realNameTv.setOnClickListener(v -> onRealNameVerifyTap(mPersonaRespond, mActivity, userId, v));

    }

    private void onRealNameVerifyTap(PersonaRespond mPersonaRespond, Activity mActivity, long userId, View v) {
        LogUtil.log("实名认证点击事件--" + mPersonaRespond.getM1());
        inviteRealNameVerify(mActivity, mPersonaRespond, userId);
    }

    /**
     * Same pattern again. For an unverified self, verify type 1 starts the real-name flow through
     * AppUtil with "VerifyCentreActivity" as its source argument; any other verify type opens page
     * type 2. Other users receive invite type 3.
     */
    private void inviteRealNameVerify(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        if (mPersonaRespond.getM1() == 1) {//1已认证
            if (CacheData.INSTANCE.getMUserId() == userId) {
                return;
            }
            ErrorToast.showError("对方已通过实名认证，请放心交友");
        } else {
            if (CacheData.INSTANCE.getMUserId() == userId) {

                if (CacheData.INSTANCE.getVerifyType() == 1) {
                    AppUtil.goToRealNameVerifyWoman(mActivity, "VerifyCentreActivity");
                } else {
                    PageJumpHelper.openVerifyPage(mActivity, 2, false);
                }

            } else {
                sendInvite(userId, 3, "已成功邀请ta去实名认证");
            }
        }
    }

    /**
     * 邀请对方认证
     */
    public void sendInvite(long userId, int apiType, String des) {
        // Only onSuccess is overridden. A nonzero code shows the server's msg and code 0 shows the
        // caller's des, so a rejected invite never shows the success text. Failures fall through
        // to ApiCallback's own onFail.
        ApiRequests.inviteVerify(userId, apiType, new ApiCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int type) {
                if (code != 0) {
                    ErrorToast.showError(msg);
                } else {
                    ErrorToast.showError(des);
                }
            }
        });
    }

    /**
     * 用户基本信息
     */
    public void showUserInfo(Activity mActivity, PersonaRespond mPersonaRespond,
                             long userId, int fromType) {
        // Runs the top block in a fixed order: the nickname (which also sets the VIP icon), then
        // the online, new-user, verification, level and anti-fraud badges, then gender, age, star
        // sign, location and id.
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        LogUtil.log("个人主页信息用户ID：" + userId + "--myid--" + CacheData.INSTANCE.getMUserId() + "--用户信息--" + mPersonaRespond);
        // 设置昵称
        showNickName(mActivity, mPersonaRespond, userId, fromType);
        // 设置认证、在线状态等
        showStatus(mActivity, mPersonaRespond, userId, fromType);
        // 性别、年龄、星座等
        showGenderAgeStar(mActivity, mPersonaRespond, userId, fromType);
    }

    /********************设置页面刷新的数据****************************************/

    /**
     * 设置昵称
     */
    public void showNickName(Activity mActivity, PersonaRespond mPersonaRespond,
                             long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        TextView personaNickNameTv = mActivity.findViewById(R.id.personaNickName);
        TextView personaNickNameRemark = mActivity.findViewById(R.id.personaNickName_remark);

        //ip地址
        TextView ipAddressTv = mActivity.findViewById(R.id.ipAddressTv);
        // The "IP属地:" prefix is written before the visibility check, so an empty location still
        // leaves the prefixed text in a view that is then hidden.
        ipAddressTv.setText("IP属地:" + mPersonaRespond.getIpLocation());
        ViewHelper.INSTANCE.setVisibleOrGone(ipAddressTv, !TextUtils.isEmpty(mPersonaRespond.getIpLocation()));

        // The remark lookup runs only outside edit mode and only for another user.
        // AppUtil.getRemarkName answers through a callback, and the nickname view is written
        // inside that callback rather than before this method returns.
        if (fromType != 1 && CacheData.INSTANCE.getMUserId() != userId) {
            AppUtil.getRemarkName(userId, mPersonaRespond.getA(), remarkName -> applyRemarkName(userId, mPersonaRespond, personaNickNameTv, personaNickNameRemark, remarkName));
        } else {
            personaNickNameRemark.setVisibility(View.GONE);
            AppUtil.setNickName(mPersonaRespond.getA(), personaNickNameTv, mPersonaRespond.isVip(), mPersonaRespond.isSvip());
        }

        showVipIcon(mActivity, mPersonaRespond);
    }

    /**
     * Picks the display name. The response's getRemark() wins, then the looked-up remark; when
     * both are empty the plain nickname shows and the bracket line hides. With a remark, the
     * remark becomes the main name and the real nickname goes in brackets: remark "Amy" for
     * nickname "Bob" shows Amy with (Bob) beside it.
     */
    private static void applyRemarkName(long userId, PersonaRespond mPersonaRespond, TextView personaNickNameTv, TextView personaNickNameRemark, Object remarkName) {
        // For the current user's own id the looked-up remark is replaced by the user's own
        // nickname before the remark choice below.
        if (userId == CacheData.INSTANCE.getMUserId()) {
            remarkName = mPersonaRespond.getA();
        }
        String remark = mPersonaRespond.getRemark();
        if (TextUtils.isEmpty(remark) && remarkName != null) {
            remark = remarkName.toString();
        }
        if (TextUtils.isEmpty(remark)) {
            LogUtil.logTag("个人主页无备注昵称--昵称= ", mPersonaRespond.getA());
            AppUtil.setNickName(mPersonaRespond.getA(), personaNickNameTv, mPersonaRespond.isVip(), mPersonaRespond.isSvip());
            personaNickNameRemark.setVisibility(View.GONE);
        } else {
            personaNickNameRemark.setVisibility(View.VISIBLE);
            personaNickNameRemark.setText("(" + mPersonaRespond.getA() + ")");
            LogUtil.logTag("个人主页有备注昵称--昵称= ", mPersonaRespond.getA() + "--备注昵称= " + remark);
            // The extra style argument 7 is passed only on the remark path, and only when the user
            // is both SVIP and VIP or is a super user; every other combination uses the
            // four-argument call.
            if ((mPersonaRespond.isSvip() && mPersonaRespond.isVip()) || mPersonaRespond.isSuperUser()) {
                AppUtil.setNickName(remark, personaNickNameTv, mPersonaRespond.isVip(), mPersonaRespond.isSvip(), 7);
            } else {
                AppUtil.setNickName(remark, personaNickNameTv, mPersonaRespond.isVip(), mPersonaRespond.isSvip());
            }
        }
    }

    /**
     * 显示认证和在线状态
     */
    public void showStatus(Activity mActivity, PersonaRespond mPersonaRespond,
                           long userId, int fromType) {
        String status = mPersonaRespond.getF();
        LinearLayout onlineBg = mActivity.findViewById(R.id.personaOnlineBg);
        TextView onlineDesc = mActivity.findViewById(R.id.personaOnlineDesc);
        // Only the exact status text 在线 shows the online badge. Any other value, including null or
        // an empty string, hides it.
        if (!TextUtils.isEmpty(status) && "在线".equals(status)) {
            onlineBg.setVisibility(View.VISIBLE);
            onlineBg.setBackgroundResource(R.drawable.ydd_bg_personal_online);
            onlineDesc.setText(mActivity.getString(R.string.personal_online));
        } else {
            onlineBg.setVisibility(View.GONE);
        }
        //新人标识，0否，1是
        ImageView newPersonIcon = mActivity.findViewById(R.id.personaNewPersonIcon);
        if (mPersonaRespond.getNewTag() == 1) {
            newPersonIcon.setVisibility(View.VISIBLE);
            newPersonIcon.setImageResource(R.mipmap.ydd_app_new_person_icon);
        } else {
            newPersonIcon.setVisibility(View.GONE);
        }


        showVerifyIcon(mActivity, mPersonaRespond, userId, fromType);

        showLevels(mActivity, mPersonaRespond, userId, fromType);
        showAntiFraudIcon(mActivity, mPersonaRespond, userId, fromType);


        // The guard and intimacy badges are evaluated only on other users' pages. On the own page
        // they keep whatever state the layout or an earlier call gave them.
        if (CacheData.INSTANCE.getMUserId() != userId) {

            showGuard(mActivity, mPersonaRespond);
            // 新增亲密度信息显示
            showIntimacy(mActivity, mPersonaRespond);
        }
    }

    /**
     * 真人认证图标
     */
    public void showVerifyIcon(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        ImageView verifyIcon = mActivity.findViewById(R.id.personaVerifyIcon);
        if (mPersonaRespond.getL1() == 1) {
            verifyIcon.setVisibility(View.VISIBLE);
            verifyIcon.setImageResource(R.mipmap.ydd_my_icon_true);
        } else {
            verifyIcon.setVisibility(View.GONE);
        }
        // The icon opens the verification centre only in edit mode; view mode binds no listener
        // here.
        if (fromType == 1) {
            verifyIcon.setOnClickListener(v -> onVerifyIconClick(mActivity, v));
        }
    }

    private static void onVerifyIconClick(Activity mActivity, View v) {
        LogUtil.log("个人主页--认证图标点击事件--跳转我要认证页面");
        AppHelper.startPage(mActivity, VerifyCentreActivity.class, false);
    }

    public void showGuard(Activity activity, PersonaRespond respond) {
        // Makes the guard medal visible when getGuardNum() is above zero; for zero or below this
        // method changes nothing.
        if (respond.getGuardNum() > 0) {
            ImageView payIcon = activity.findViewById(R.id.personaMedalIconGuard);
            payIcon.setVisibility(View.VISIBLE);
        }
    }

    public void showIntimacy(Activity activity, PersonaRespond respond) {
        // A level icon id of 0 is read as no icon, and the intimacy view is left as it is; any
        // other id becomes its background.
        int iconId = ChatLauncher.getLevelIcon(respond.getIntimacyLev());
        if (iconId != 0) {
            ImageView intimacyIcon = activity.findViewById(R.id.personaMedalIconIntimacy);
            intimacyIcon.setVisibility(View.VISIBLE);
            intimacyIcon.setBackgroundResource(iconId);
        }
    }

    /**
     * 显示财富、魅力等级
     */
    public void showLevels(Activity mActivity, PersonaRespond mPersonaRespond,
                           long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        // getHideLev() equal to 0 shows both level views. Any other value hides both and skips
        // setting levels, but the edit-mode clicks below are still bound.
        int isHide = mPersonaRespond.getHideLev();
        LevelView treasureView = mActivity.findViewById(R.id.treasureView);
        LevelView charmView = mActivity.findViewById(R.id.charmView);
        if (isHide == 0) {
            treasureView.setVisibility(View.VISIBLE);
            charmView.setVisibility(View.VISIBLE);

            boolean isMale = mPersonaRespond.getB() == 1;
            // On the own page a level of 0 or less still shows. On other pages such a level hides
            // that view: another user with wealth 0 and charm 3 shows only the charm view.
            boolean isMyself = (userId == CacheData.INSTANCE.getMUserId());
            int treasureLevel = mPersonaRespond.getV();
            // Both views get the same flags; the second argument is 0 for the wealth view and 1
            // for the charm view.
            treasureView.setLevel(treasureLevel, 0, isMyself, isMale, false);

            if (!isMyself && treasureLevel <= 0) {
                treasureView.setVisibility(View.GONE);
            }

            int charmLevel = mPersonaRespond.getCharmLev();
            charmView.setLevel(charmLevel, 1, isMyself, isMale, false);

            if (!isMyself && charmLevel <= 0) {
                charmView.setVisibility(View.GONE);
            }
        } else {
            treasureView.setVisibility(View.GONE);
            charmView.setVisibility(View.GONE);
        }
        // The level pages can be opened only in edit mode; viewing another profile leaves the
        // level views without listeners.
        if (fromType == 1) {
            bindLevelClicks(mActivity, mPersonaRespond);
        }
    }

    private void bindLevelClicks(Activity mActivity, PersonaRespond mPersonaRespond) {
        mActivity.findViewById(R.id.treasureView).setOnClickListener(v -> onWealthLevelClick(mPersonaRespond, mActivity, v));
        mActivity.findViewById(R.id.charmView).setOnClickListener(v -> onCharmLevelClick(mPersonaRespond, mActivity, v));
    }

    /**
     * Opens getO1() as a web page titled 财富等级. An empty link only writes a log line and opens
     * nothing.
     */
    private static void onWealthLevelClick(PersonaRespond mPersonaRespond, Activity mActivity, View v) {
        if (TextUtils.isEmpty(mPersonaRespond.getO1())) {
            LogUtil.log("个人主页--财富等级下发跳转的链接为空");
        } else {
            LogUtil.log("个人主页--财富等级点击事件");
            AppUtil.jumpToMyWebPage(mActivity, mPersonaRespond.getO1(), "财富等级", false);
        }
    }

    private static void onCharmLevelClick(PersonaRespond mPersonaRespond, Activity mActivity, View v) {
        if (TextUtils.isEmpty(mPersonaRespond.getP1())) {
            LogUtil.log("个人主页--魅力等级下发跳转的链接为空");
        } else {
            LogUtil.log("个人主页--魅力等级点击事件");
            AppUtil.jumpToMyWebPage(mActivity, mPersonaRespond.getP1(), "魅力等级", false);
        }
    }

    //---------------------防诈之星开始---------------------------------------------------------

    /**
     * 防诈之星
     */
    public void showAntiFraudIcon(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        ImageView antiFraudImg = mActivity.findViewById(R.id.personalAntiFraudImg);
        if (fromType == 1) {
            antiFraudImg.setVisibility(View.VISIBLE);
            // 查看自己的主页，未获得防诈之星时可点击
            if (!mPersonaRespond.getR1()) {
                LogUtil.log("个人主页--防诈骗之星--自己--显示");
                antiFraudImg.setImageResource(R.mipmap.ydd_lib_person_antifraud_icon_normal);
                antiFraudImg.setClickable(true);
                bindAntiFraudClick(mActivity, mPersonaRespond, antiFraudImg);
            } else {
                antiFraudImg.setImageResource(R.mipmap.ydd_lib_person_antifraud_icon);
                // Once the icon is earned, the full icon is shown and setClickable(false) stops
                // taps from reaching a listener bound by an earlier call.
                antiFraudImg.setClickable(false);
            }
        } else {
            // 查看他人的主页，已获得时才显示icon
            antiFraudImg.setClickable(false);
            if (mPersonaRespond.getR1()) {
                LogUtil.log("个人主页--防诈骗之星--他人--显示");
                antiFraudImg.setVisibility(View.VISIBLE);
                antiFraudImg.setImageResource(R.mipmap.ydd_lib_person_antifraud_icon);
            } else {
                antiFraudImg.setVisibility(View.GONE);
            }
        }
    }

    private void bindAntiFraudClick(Activity mActivity, PersonaRespond mPersonaRespond, ImageView antiFraudImg) {
        antiFraudImg.setOnClickListener(v -> onAntiFraudClick(mPersonaRespond, antiFraudImg, mActivity, v));
    }

    private static void onAntiFraudClick(PersonaRespond mPersonaRespond, ImageView antiFraudImg, Activity mActivity, View v) {
        LogUtil.log("个人主页--防诈之星点击跳转H5" + mPersonaRespond.getQ1());
        // Repeated taps on the icon are blocked for 1000 ms before the transparent web page opens
        // with getQ1(). The tracking event is sent even when there is no URL and no page opens.
        AppHelper.preventRepeatClick(antiFraudImg, 1000);
        if (mActivity != null && !TextUtils.isEmpty(mPersonaRespond.getQ1())) {
            Intent intent = new Intent(mActivity, MyWebPageTransparent.class);
            intent.putExtra(IntentKeys.KEY_URL, mPersonaRespond.getQ1());
            mActivity.startActivity(intent);
        }
        //这里上埋点
        AppHelper.trackEvent(mActivity, "click_TheAntifraudStar_InMainStateHP");
    }

    //------------------防诈之星结束------------------------------------------------------------

    /**
     * 显示上下一个按钮
     */
    public void showNextPrev(Activity activity, long userId, int fromType) {
        if (activity == null) {
            return;
        }
        TextView up = activity.findViewById(R.id.up_user);
        TextView next = activity.findViewById(R.id.next_user);
        CacheData data = CacheData.INSTANCE;
        // The buttons are hidden on the own page and whenever the current user's CacheData sex is
        // 0. Otherwise useranim_num is the position and useranim_page the list size. With 5
        // profiles: position 0 hides Up, position 4 hides Next because 4 >= 5 - 1, and positions 1
        // to 3 show both.
        if (data.getMUserId() == userId || data.getMSex() == 0) {
            up.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
        } else {
            up.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            LogUtil.log("PersonaCentreHelper_显示" + data.getUseranim_num());
            if (data.getUseranim_num() < 1) {
                up.setVisibility(View.GONE);
            } else {
                up.setVisibility(View.VISIBLE);
            }
            if (data.getUseranim_num() >= data.getUseranim_page() - 1) {
                next.setVisibility(View.GONE);
            } else {
                next.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 绑定上一个/下一个的点击事件
     */
    public void bindNextPrev(Activity activity, long userId, int fromType) {
        if (activity == null) {
            return;
        }
        // Only binds the taps. The buttons' visibility comes from showNextPrev, so both methods
        // are needed for a working navigation pair.
        activity.findViewById(R.id.next_user).setOnClickListener(v -> onNextUserClick(activity, v));
        activity.findViewById(R.id.up_user).setOnClickListener(v -> onPreviousUserClick(activity, v));
    }

    /**
     * Taps within 1000 ms of the last one do nothing but the tracking below. Otherwise the like
     * bubble and page data are cleared, the stored position goes up by one, the JSON list in
     * useranim_msg is parsed, and the id at the stored index is opened.
     */
    private void onNextUserClick(Activity activity, View v) {
        if (AppHelper.checkClickInterval(1000)) {
            LikeBubbleManager.getInstance().dismissBubble();
            PersonaHomePageData.getInstance().onDestroy();
            animating = Boolean.FALSE;

            CacheData data = CacheData.INSTANCE;

            // 获取下一个用户id
            data.setUseranim_num(data.getUseranim_num() + 1);

            // The cached JSON is parsed on every tap. If parsing yields null no page opens, but
            // the position change made above stays.
            NextUserList nextUserList = new Gson().fromJson(data.getUseranim_msg(), NextUserList.class);
            if (nextUserList != null) {
                // The index is read from the useranim_num preference, not from CacheData. It must
                // be a valid index into getA(), or get throws.
                nextUserId = nextUserList.getA().get(getUserAnimNum(activity));

                LogUtil.logTag("PersonaCentreHelper_cacacac", "" + data.getUseranim_num());
                // The current page is finished before the next profile opens. The push_up
                // animation pair slides the new page in vertically.
                activity.finish();

                // 跳转到下一个页面
                MFGT.INSTANCE.gotoUserInfoActivity(activity, nextUserId);

                activity.finish();
                activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        }
        //这里上埋点
        AppUtil.trackEvent(activity, "click_NextBT_InHP");
    }

    /**
     * Holds the last profile id chosen by next/previous navigation; release() resets it to 0.
     */
    private long nextUserId;
    /**
     * A boxed Boolean, reset to FALSE by navigation and by release; code reading it has to unbox
     * it or use equals.
     */
    public Boolean animating = Boolean.FALSE;

    /**
     * Reads the list position from the private preferences file kotlin_demo_file, returning 0 when
     * the key is missing.
     */
    private int getUserAnimNum(Activity activity) {
        return activity.getSharedPreferences("kotlin_demo_file", 0).getInt("useranim_num", 0);
    }

    /**
     * Mirror of onNextUserClick: it lowers the position by one and uses the
     * push_up_in2/push_up_out2 animation pair. The log line and the tracking event run even when
     * the tap is throttled.
     */
    private void onPreviousUserClick(Activity activity, View v) {
        if (AppHelper.checkClickInterval(1000)) {
            LikeBubbleManager.getInstance().dismissBubble();
            PersonaHomePageData.getInstance().onDestroy();
            // 上一个
            animating = Boolean.FALSE;
            CacheData data = CacheData.INSTANCE;
            data.setUseranim_num(data.getUseranim_num() - 1);

            NextUserList nextUserList = new Gson().fromJson(data.getUseranim_msg(), NextUserList.class);

            if (nextUserList != null) {
                nextUserId = nextUserList.getA().get(getUserAnimNum(activity));

                activity.finish();

                MFGT.INSTANCE.gotoUserInfoActivity(activity, nextUserId);

                activity.finish();
                activity.overridePendingTransition(R.anim.push_up_in2, R.anim.push_up_out2);
            }
        }

        LogUtil.logTag("PersonaCentreHelper_cacacac", "" + CacheData.INSTANCE.getUseranim_num());
        //这里上埋点
        AppUtil.trackEvent(activity, "click_PreviousBT_InHP");
    }

    /**
     * 显示性别 星座
     */
    public void showGenderAgeStar(Activity mActivity, PersonaRespond mPersonaRespond,
                                  long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        TextView genderTv = mActivity.findViewById(R.id.personaGender);
        // getB() equal to 0 shows 女. Every other value, including unexpected ones, shows 男.
        if (mPersonaRespond.getB() == 0) {
            genderTv.setText("女");
        } else {
            genderTv.setText("男");
        }
        TextView age = mActivity.findViewById(R.id.personaAge);
        // A negative getC() hides the age. Zero and above are shown with the 岁 suffix, so 25
        // becomes "25岁".
        if (mPersonaRespond.getC() < 0) {
            age.setVisibility(View.GONE);
        } else {
            age.setVisibility(View.VISIBLE);
            age.setText(mPersonaRespond.getC() + "岁");
        }
        // getBase() has to be non-null at this point. An empty star sign hides its row, and any
        // other value is written into it.
        String star = mPersonaRespond.getBase().getH();
        LinearLayout starBg = mActivity.findViewById(R.id.personaStarBg);
        if (TextUtils.isEmpty(star)) {
            starBg.setVisibility(View.GONE);
        } else {
            starBg.setVisibility(View.VISIBLE);
            TextView personaStar = mActivity.findViewById(R.id.personaStar);
            personaStar.setText(star);
        }
        // 显示所在地区
        showLocation(mActivity, mPersonaRespond, userId, fromType);
        // The id row is always bound here. The location row is skipped in edit mode, as
        // showLocation decides.
        showUserId(mActivity, mPersonaRespond, userId);
    }

    /**
     * 关注
     *
     * @param userId userid
     */
    public void toggleFollow(Activity mActivity, long userId, PersonaRespond mPersonaRespond) {
        // Reads getZ(): 1 or 2 sends an unfollow, 0 sends a follow, and any other value sends
        // nothing. The response and the button change only after the server reports success, so a
        // failed request leaves the button unchanged and only logs.
        if (mActivity == null) {
            return;
        }
        LogUtil.log("关注状态,之前:" + mPersonaRespond.getZ());
        int like = mPersonaRespond.getZ();
        if (like == 1 || like == 2) {
            // CancelFollow pairs the current user id with the target. Follow takes a list, so the
            // single target is wrapped in a one-element list with an empty third argument.
            ApiRequests.unfollowUser(mActivity, new CancelFollow(CacheData.INSTANCE.getMUserId(), userId), 0,
                    new ApiCallback() {
                        @Override
                        public void onFail(String msg, int code, int type) {
                            super.onFail(msg, code, type);
                            LogUtil.log("关注状态,之前 onFail:" + msg + code + type);
                        }

                        @Override
                        public void onSuccess(Object object, String msg, int code, int type) {
                            super.onSuccess(object, msg, code, type);
                            LogUtil.log("关注状态,之前 onSuccess:" + msg + code + type + object);
                            // After an unfollow the state is 0 whether it was 1 or 2 before.
                            mPersonaRespond.setZ(0); // 0取消，1关注，2互相关
                            updateLikeButton(mActivity, userId, mPersonaRespond);
                            // Posts the new state and the target id to EventBus subscribers; the
                            // value is 0 here and 1 after a follow.
                            EventBus.getDefault().post(new LikeChangeEvent(0, userId));
                        }
                    });
        }
        if (like == 0) {
            List<Long> listBeans = new ArrayList<>();
            listBeans.add(userId);
            ApiRequests.followUser(mActivity, new Follow(CacheData.INSTANCE.getMUserId(), listBeans, ""), 0,
                    new ApiCallback() {
                        @Override
                        public void onFail(String msg, int code, int type) {
                            super.onFail(msg, code, type);
                            LogUtil.log("关注状态,之前 onFail1:" + msg + code + type);
                        }

                        @Override
                        public void onSuccess(Object object, String msg, int code, int type) {
                            super.onSuccess(object, msg, code, type);

                            LogUtil.log("关注状态,之前 onSuccess1:" + msg + code + type + object);
                            // After a follow the state is 1. Nothing in this class sets the value
                            // 2.
                            mPersonaRespond.setZ(1);
                            updateLikeButton(mActivity, userId, mPersonaRespond);
                            EventBus.getDefault().post(new LikeChangeEvent(1, userId));
                        }
                    });
        }
    }

    /**
     * 更新关注按钮状态
     */
    public void updateLikeButton(Activity mActivity, long userId, PersonaRespond mPersonaRespond) {
        // States 1 and 2 both render as followed. The icon sits above the text through the top
        // compound drawable.
        int mLike = mPersonaRespond.getZ();
        TextView mLikeButtonTv = mActivity.findViewById(R.id.personaLikeButton);
        if (mLike == 1 || mLike == 2) {
            Drawable likeImg = mActivity.getDrawable(R.mipmap.ydd_personal_button_liked);
            mLikeButtonTv.setCompoundDrawablesWithIntrinsicBounds(null, likeImg, null, null);
            mLikeButtonTv.setText(R.string.personal_btn_liked);

            mLikeButtonTv.setTextColor(mActivity.getColor(R.color.dynamic_main_color));
        } else {
            Drawable likeImg = mActivity.getDrawable(R.mipmap.ydd_lib_personal_button_like);
            mLikeButtonTv.setCompoundDrawablesWithIntrinsicBounds(null, likeImg, null, null);
            mLikeButtonTv.setText(R.string.personal_btn_like);
            mLikeButtonTv.setTextColor(mActivity.getColor(R.color.color_4A4A4D));
        }
        // 给关注按钮添加点击事件 关注 取消关注
        FrameLayout likeBgFl = mActivity.findViewById(R.id.personaLikeBg);
        // The listener is bound again on every refresh. It holds the same response object, so the
        // next tap reads the getZ() value that the last success stored.
        likeBgFl.setOnClickListener(v -> onLikeBgClick(mPersonaRespond, likeBgFl, mActivity, userId, v));
    }

    private void onLikeBgClick(PersonaRespond mPersonaRespond, FrameLayout likeBgFl, Activity mActivity, long userId, View v) {
        // When UserSession.hasGender(getB()) is true, a toast is shown and no request is sent.
        // Otherwise repeat taps are blocked for 1000 ms before the follow toggles.
        if (UserSession.hasGender(mPersonaRespond.getB())) {
            AppUtil.showToast("暂不支持对同性别用户操作");
            return;
        }
        AppHelper.preventRepeatClick(likeBgFl, 1000);
        toggleFollow(mActivity, userId, mPersonaRespond);
    }

    /**
     * 主页点赞
     */
    public void showLike(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null) {
            return;
        }
        // On other users' pages (fromType 0) the like section is left untouched when hasGender
        // holds. Edit mode skips this check and always sets the section up.
        if (fromType == 0 && UserSession.hasGender(mPersonaRespond.getB())) {
            return;
        }
        View personLike = mActivity.findViewById(R.id.personLike);
        TextView likeRewardTv = mActivity.findViewById(R.id.rtv_like_diamond);
        Group likeBgGroup = mActivity.findViewById(R.id.group_like_bg);
        TextView likeCountTv = mActivity.findViewById(R.id.rtv_like_count);
        // INVISIBLE rather than GONE keeps the space of the reward group. It shows only when
        // liking is allowed and a reward text exists.
        likeBgGroup.setVisibility(mPersonaRespond.getHomepageCanLike() && !TextUtils.isEmpty(mPersonaRespond.getLikeReward()) ? View.VISIBLE : View.INVISIBLE);
        // The unit word is removed according to the current user's sex. Sex 0 removes 钻石 and uses
        // the diamond icon; any other value removes 金币 and uses the coin icon. So "5钻石" for sex 0
        // becomes "+5".
        if (CacheData.INSTANCE.getMSex() == 0) {
            likeRewardTv.setText("+" + mPersonaRespond.getLikeReward().replaceAll("钻石", ""));
            ViewHelper.INSTANCE.setTextDrawable(likeRewardTv, R.mipmap.ydd_app_ic_like_diamond, 1);
        } else {
            likeRewardTv.setText("+" + mPersonaRespond.getLikeReward().replaceAll("金币", ""));
            ViewHelper.INSTANCE.setTextDrawable(likeRewardTv, R.mipmap.ydd_app_ic_like_coin, 1);
        }
        likeCountTv.setText(mPersonaRespond.getLikeCount());
        // The count is marked selected when the homepage cannot be liked, so the view's selected
        // state reflects a like that cannot be added.
        likeCountTv.setSelected(!mPersonaRespond.getHomepageCanLike());
        SVGAImageView likeSvg = mActivity.findViewById(R.id.like_svg);
        // When the like animation ends, the animation view hides and the reward group's visibility
        // is worked out again from the response's current values.
        likeSvg.setCallback(new SvgaCallbackAdapter() {
            @Override
            public void onFinished() {
                likeSvg.setVisibility(View.INVISIBLE);
                likeBgGroup.setVisibility(mPersonaRespond.getHomepageCanLike() && !TextUtils.isEmpty(mPersonaRespond.getLikeReward()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        personLike.setVisibility(View.VISIBLE);
        personLike.setOnClickListener(v -> onLikeClick(fromType, userId, mPersonaRespond, likeCountTv, likeSvg, v));
    }

    /**
     * Likes are sent only from fromType 0 and at most one per 1000 ms. LikeRequestCallback
     * receives this helper, the response, the count view and the animation view to handle the
     * result.
     */
    private void onLikeClick(int fromType, long userId, PersonaRespond mPersonaRespond, TextView likeCountTv, SVGAImageView likeSvg, View v) {
        if (fromType == 0 && AppHelper.checkClickInterval(1000)) {
            LikeRepository.INSTANCE.like(CacheData.INSTANCE.getMUserId(), userId, 1, null,
                    new LikeRequestCallback(this, mPersonaRespond, likeCountTv, likeSvg));
        }
    }

    /**
     * 最底部发起聊天
     *
     * @param mPersonaRespond 实体信息类
     * @param userId          用户id
     */
    private void bindChatClick(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        View personaChatButton = mActivity.findViewById(R.id.personaChatButton);
        // The tap is checked by onSingleChatClick, which gives the hasGender toast or opens the
        // chat.
        personaChatButton.setOnClickListener(v -> onSingleChatClick(mPersonaRespond, userId, v));
    }

    private static void onSingleChatClick(PersonaRespond mPersonaRespond, long userId, View v) {
        if (UserSession.hasGender(mPersonaRespond.getB())) {
            AppUtil.showToast("暂不支持对同性别用户操作");
            return;
        }
        // The id goes through a string and back through AppUtil.toLong before ChatNavigator opens
        // the chat, together with getL().
        String uid = String.valueOf(userId);
        ChatNavigator.openChat(AppUtil.toLong(uid), mPersonaRespond.getL());
        AnalyticsHelper.trackEvent("click_SingleChatBT_InPersonaHome");
    }

    /**
     * 底部视频通话
     */
    private void bindVideoClick(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null) {
            return;
        }
        FrameLayout personaVideoButton = mActivity.findViewById(R.id.personaVideoButton);
        personaVideoButton.setOnClickListener(v -> onVideoClick(mPersonaRespond, mActivity, userId, v));
    }

    private void onVideoClick(PersonaRespond mPersonaRespond, Activity mActivity, long userId, View v) {
        // Same hasGender guard as the other bottom buttons; otherwise the call goes to
        // openVideoPage, which adds its own throttle.
        if (UserSession.hasGender(mPersonaRespond.getB())) {
            AppUtil.showToast("暂不支持对同性别用户操作");
            return;
        }
        openVideoPage(mActivity, userId);
    }

    /**
     * 女用户展示拍一拍，男用户展示搭讪
     */
    public void showChatButtons(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        View personChatView = mActivity.findViewById(R.id.personChatView);
        CacheData data = CacheData.INSTANCE;
        // On the own page the whole bottom bar is hidden and no listener is bound.
        if (data.getMUserId() == userId) {
            personChatView.setVisibility(View.GONE);
            LogUtil.logInfo("PersonaCentreHelper_当前用户为自己，不显示底部按钮View");
            return;
        }
        bindVideoClick(mActivity, mPersonaRespond, userId);
        bindChatClick(mActivity, mPersonaRespond, userId);

        // A current-user sex of 0 binds the pat action, and any other value binds the greeting
        // action. Both use the same personaStrikeButton, so only the last bound listener stays.
        if (data.getMSex() == 0) {
            bindPatClick(mActivity, mPersonaRespond, userId);
        } else {
            bindStrikeClick(mActivity, mPersonaRespond, userId);
        }

        personChatView.setVisibility(View.VISIBLE);
        TextView personaStrikeTxt = mActivity.findViewById(R.id.personaStrikeTxt);
        ImageView personaPaiImg = mActivity.findViewById(R.id.personaPaiImg);
        ImageView personaDanSvg = mActivity.findViewById(R.id.personaDanSvg);
        if (data.getMSex() == 0) {
            personaStrikeTxt.setText(R.string.personal_btn_pai);
            personaPaiImg.setVisibility(View.VISIBLE);
            personaDanSvg.setVisibility(View.GONE);
        } else {
            personaStrikeTxt.setText(R.string.personal_btn_dasan);
            personaPaiImg.setVisibility(View.GONE);
            personaDanSvg.setVisibility(View.VISIBLE);
            // For a nonzero sex the counter row is hidden first; the getH1() check below can show
            // it again.
            mActivity.findViewById(R.id.personaStrikeLl).setVisibility(View.GONE);
        }
        // 是否拍一拍
        if (mPersonaRespond.getH1() > 0) {
            // 不为0展示
            View personaStrikeLl = mActivity.findViewById(R.id.personaStrikeLl);
            personaStrikeLl.setVisibility(View.VISIBLE);
            // For a positive getH1() the count is copied into AppConstants.strikeNum, so the
            // result handlers and updateStrikeDisplay read the same number. Here 3 shows "x3".
            TextView personaStrikeNum = mActivity.findViewById(R.id.personaStrikeNum);
            // 次数保存
            AppConstants.strikeNum = mPersonaRespond.getH1();
            personaStrikeNum.setText("x" + mPersonaRespond.getH1());
        }
    }

    /**
     * 底部搭讪
     */
    private void bindStrikeClick(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        View personaStrikeButton = mActivity.findViewById(R.id.personaStrikeButton);
        personaStrikeButton.setOnClickListener(v -> onSayHiClick(mPersonaRespond, mActivity, userId, v));
    }

    /**
     * After the hasGender guard and tracking, sendAccost is called with 1 and 6 and reports a cmd
     * value to onStrikeResult.
     */
    private static void onSayHiClick(PersonaRespond mPersonaRespond, Activity mActivity, long userId, View v) {
        if (UserSession.hasGender(mPersonaRespond.getB())) {
            AppUtil.showToast("暂不支持对同性别用户操作");
            return;
        }
        AppUtil.trackEvent(mActivity, "click_SayHiBT_InHP_Male");
        new PersonaHelper().sendAccost(mActivity, userId, 1, 6, cmd -> onStrikeResult(mActivity, cmd));
    }

    /**
     * Runs after a greeting attempt. canStrike is cleared whatever cmd is, the counters reset only
     * when cmd is 1, the home callback gets 0, the counter shows AppConstants.strikeNum and hides
     * at 0 or below, and a StrikeStateEvent(0, false) is posted.
     */
    private static void onStrikeResult(Activity mActivity, int cmd) {
        // 主动聊天 隐藏按钮
        AppConstants.canStrike = false;
        if (cmd == 1) {
            AppConstants.strikeCount = 0;
            AppConstants.strikeRound = 0;
        }
        CallbackInt homeCallback = PersonaHomePageData.getInstance().getHomeCallback();
        if (homeCallback != null) {
            homeCallback.onBack(0);
        }
        // 更新个人资料次数显示
        long hi_num = AppConstants.strikeNum;

        TextView personaStrikeNum = mActivity.findViewById(R.id.personaStrikeNum);
        if (personaStrikeNum != null) {
            personaStrikeNum.setText("x" + hi_num);
        }
        if (hi_num <= 0L) {
            View personaStrikeLl = mActivity.findViewById(R.id.personaStrikeLl);
            if (personaStrikeLl != null) {
                personaStrikeLl.setVisibility(View.GONE);
            }
        }
        EventBus.getDefault().post(new StrikeStateEvent(0, false));
    }

    /**
     * 视频通话
     */
    public void openVideoPage(Activity mActivity, long userId) {
        // Uses a strict 1000 ms throttle. The activity must be an AppCompatActivity, or the cast
        // throws ClassCastException. videoCallFrom is set to 2 before the call starts.
        if (AppHelper.checkClickIntervalStrict(1000) && mActivity != null) {
            AppConstants.videoCallFrom = 2;
            new VideoCallHelper().startVoiceCall((AppCompatActivity) mActivity, userId);
        }
    }

    /**
     * 顶部容器 更多
     *
     * @param mPersonaRespond 实体信息类
     * @param userId          用户id
     */
    public void showTopActions(Activity mActivity, PersonaRespond mPersonaRespond,
                               long userId, int fromType) {
        if (mActivity == null) {
            return;
        }
        ImageView personaMoreImg = mActivity.findViewById(R.id.personaMore);
        ImageView personaEditImg = mActivity.findViewById(R.id.personaEdit);
        // 昵称设置
        TextView personaName = mActivity.findViewById(R.id.personaName);

        // The top-bar name gets getA(). updateTopBar shows it only after scrolling past the
        // threshold.
        personaName.setText(mPersonaRespond.getA());
        // Edit mode shows only the edit icon, which opens the edit page with tracking source 0.
        // Other modes show only the more icon, which opens the blacklist dialog.
        if (fromType == 1) {
            personaMoreImg.setVisibility(View.GONE);
            personaEditImg.setVisibility(View.VISIBLE);
            // 编辑资料
            personaEditImg.setOnClickListener(v -> onEditProfileClick(mActivity, v));
        } else {
            personaMoreImg.setVisibility(View.VISIBLE);
            personaEditImg.setVisibility(View.GONE);
            // 更多，拉黑
            personaMoreImg.setOnClickListener(v -> onBlacklistClick(mPersonaRespond, mActivity, userId, v));
        }
    }

    private void onEditProfileClick(Activity mActivity, View v) {
        openEditProfile(mActivity, 0);
    }

    /**
     * When getY() is 0 the add-to-blacklist event is tracked, otherwise the remove event. In both
     * cases PersonaHelper opens the same blacklist dialog.
     */
    private static void onBlacklistClick(PersonaRespond mPersonaRespond, Activity mActivity, long userId, View v) {
        // 拉黑
        if (mPersonaRespond.getY() == 0) {
            AppUtil.trackEvent(mActivity, "click_AddToBlacklist_InMsgPage");
        } else {
            AppUtil.trackEvent(mActivity, "click_RemoveBlacklist_InPersonalHomepage");
        }
        new PersonaHelper().showBlacklistDialog(mActivity, userId, mPersonaRespond);
    }

    /**
     * 顶部栏随滑动变化
     *
     * @param alpha 背景透明度
     */
    public void updateTopBar(Activity mActivity, int alpha) {
        if (mActivity == null) {
            return;
        }
        LinearLayout topView = mActivity.findViewById(R.id.personaTopView);
        ImageView backImg = mActivity.findViewById(R.id.personaBackImg);
        TextView nameTv = mActivity.findViewById(R.id.personaName);
        ImageView moreImg = mActivity.findViewById(R.id.personaMore);
        ImageView editImg = mActivity.findViewById(R.id.personaEdit);
        // Above 100 the bar turns white, switches to the _black icon set and shows the name. At
        // 100 or less it uses the ydd_bg_personal_top drawable with the plain icons and hides the
        // name. Alpha 150 gives the white bar at 150 of 255.
        if (alpha > 100) {
            topView.setBackgroundResource(R.color.white);
            backImg.setBackgroundResource(R.mipmap.ydd_lib_persona_home_back_black);
            moreImg.setBackgroundResource(R.mipmap.ydd_lib_persona_home_more_black);
            editImg.setBackgroundResource(R.mipmap.ydd_lib_person_home_edit_black);
            nameTv.setVisibility(View.VISIBLE);
        } else {
            topView.setBackgroundResource(R.drawable.ydd_bg_personal_top);
            backImg.setBackgroundResource(R.mipmap.ydd_lib_persona_home_back);
            moreImg.setBackgroundResource(R.mipmap.ydd_lib_persona_home_more);
            editImg.setBackgroundResource(R.mipmap.ydd_lib_person_home_edit);
            nameTv.setVisibility(View.GONE);
        }
        LogUtil.logInfo("个人主页ScrollView滑动 透明度：" + alpha);
        // The alpha goes onto the background set just above, because setBackgroundResource
        // replaces the drawable. Drawable alpha runs from 0 to 255.
        topView.getBackground().setAlpha(alpha);
    }

    /**
     * title后面的S和V级别
     */
    public void showVipIcon(Activity mActivity, PersonaRespond mPersonaRespond) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        ImageView mIcon = mActivity.findViewById(R.id.personaVipIcon);
        // SVIP is checked first and wins over VIP. A user with neither flag gets the icon hidden.
        if (mPersonaRespond.isSvip()) {
            LogUtil.log("PersonaCentreHelper_主页我是-isSvip--" + mPersonaRespond.isSvip());
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.mipmap.ydd_lib_svip_small_icon);
        } else if (mPersonaRespond.isVip()) {
            LogUtil.log("主页我是--isVip--" + mPersonaRespond.isVip());
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.mipmap.ydd_lib_vip_small_icon);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 官方提示文案
     */
    public void showOfficialTip(Activity mActivity, PersonaRespond mPersonaRespond,
                                long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        TextView officialTip = mActivity.findViewById(R.id.officialTip);
        if (officialTip == null) {
            return;
        }
        LogUtil.logInfo("个人主页官方提示文案= " + mPersonaRespond.getN1());
        // The official tip shows only outside edit mode and only with a non-empty getN1();
        // otherwise the view is hidden.
        if (fromType != 1 && !TextUtils.isEmpty(mPersonaRespond.getN1())) {
            if (!TextUtils.isEmpty(mPersonaRespond.getN1())) {
                officialTip.setVisibility(View.VISIBLE);
                officialTip.setText(mPersonaRespond.getN1());
            }
        } else {
            officialTip.setVisibility(View.GONE);
        }
    }

    /*********************下面是一堆View的实现***********************************/

    // ===================== 搭讪/拍一拍次数 =====================
    /**
     * 显示剩余搭讪/拍一拍次数
     */
    public void updateStrikeDisplay(Activity mActivity) {
        // Both views are optional in the layout. The row shows only while strikeNum is above 0: 3
        // shows "x3", and 0 hides the row after writing "x0".
        if (mActivity == null) {
            return;
        }
        View ll = mActivity.findViewById(R.id.personaStrikeLl);
        TextView tv = mActivity.findViewById(R.id.personaStrikeNum);
        if (ll != null && tv != null) {
            boolean visible = AppConstants.strikeNum > 0L;
            ViewHelper.INSTANCE.setVisibleOrGone(ll, visible);
            tv.setText("x" + AppConstants.strikeNum);
        }
    }

    /**
     * The pat counterpart of onStrikeResult. It clears canPat, vibrates only when cmd is 1, tells
     * the home callback 0 and refreshes the shared counter. It neither resets the counters nor
     * posts an event.
     */
    private static void onPatResult(Activity mActivity, int cmd) {
        // 主动聊天 隐藏按钮
        AppConstants.canPat = false;
        if (cmd == 1) {
            SoundPoolUtils.getInstance(mActivity, false, true).startVibratorWave();
        }
        CallbackInt homeCallback = PersonaHomePageData.getInstance().getHomeCallback();
        if (homeCallback != null) {
            homeCallback.onBack(0);
        }
        // 更新个人资料次数显示
        long hi_num = AppConstants.strikeNum;

        TextView personaStrikeNum = mActivity.findViewById(R.id.personaStrikeNum);
        if (personaStrikeNum != null) {
            personaStrikeNum.setText("x" + hi_num);
        }
        if (hi_num <= 0L) {
            View personaStrikeLl = mActivity.findViewById(R.id.personaStrikeLl);
            if (personaStrikeLl != null) {
                personaStrikeLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the pat action to the button that bindStrikeClick also uses; showChatButtons calls
     * only one of the two.
     */
    private void bindPatClick(Activity mActivity, PersonaRespond mPersonaRespond, long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        // 点击拍一拍
        View strikeBtn = mActivity.findViewById(R.id.personaStrikeButton);
        strikeBtn.setOnClickListener(v -> onPatClick(mPersonaRespond, mActivity, userId, v));
    }

    /**
     * The same hasGender guard as the greeting. It tracks the female pat event and passes
     * sendAccost's cmd to onPatResult.
     */
    private static void onPatClick(PersonaRespond mPersonaRespond, Activity mActivity, long userId, View v) {
        if (UserSession.hasGender(mPersonaRespond.getB())) {
            AppUtil.showToast("暂不支持对同性别用户操作");
            return;
        }
        AppUtil.trackEvent(mActivity, "click_PatBT_InHP_Female");
        new PersonaHelper().sendAccost(mActivity, userId, 1, 6, cmd -> onPatResult(mActivity, cmd));
    }

    // ===================== 语音区 =====================
    /**
     * 显示语音区
     */
    public void showVoiceSection(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        // There are two layouts for the voice signature. The bubble style uses personVoceBg with
        // showVoice; the other uses VoicePlayView. In both, an empty voice URL hides the player,
        // and only edit mode shows the record entry.
        boolean isLikeVoice = AppSettings.isVoiceBubbleStyle();
        if (isLikeVoice) {
            LinearLayout personVoceBg = mActivity.findViewById(R.id.personVoceBg);
            LinearLayout personRecordVoiceView = mActivity.findViewById(R.id.personRecordVoiceView);
            //语音个性签名
            String voiceSign = mPersonaRespond.getVoiceSign();
            if (TextUtils.isEmpty(voiceSign)) {
                personVoceBg.setVisibility(View.GONE);
                if (fromType == 1) {
                    //编辑资料只有自己有录制的入口
                    personRecordVoiceView.setVisibility(View.VISIBLE);
                    personRecordVoiceView.setOnClickListener(v -> onRecordVoiceClick(mActivity, v));
                }
            } else {
                personVoceBg.setVisibility(View.VISIBLE);
                personRecordVoiceView.setVisibility(View.GONE);
                showVoice(mActivity, mPersonaRespond);
            }
        } else {
            String voiceUrl = mPersonaRespond.getVoiceSign();//语音播放地址
            int voiceTime = mPersonaRespond.getVoiceTime();//语音播放时长
            VoicePlayView voicePlayView = mActivity.findViewById(R.id.voicePlayView);
            // The view is reset and given its duration on every call, so a re-render does not keep
            // an earlier playing state.
            voicePlayView.resetState();
            voicePlayView.setDuration(voiceTime, 0);
            RoundLinearLayout personRecordVoiceView = mActivity.findViewById(R.id.personRecordVoiceView);
            if (TextUtils.isEmpty(voiceUrl)) {
                voicePlayView.setVisibility(View.GONE);
                if (fromType == 1) {
                    //编辑资料只有自己有录制的入口
                    personRecordVoiceView.setVisibility(View.VISIBLE);
                    personRecordVoiceView.setOnClickListener(v -> onRecordVoiceSignatureTap(mActivity, v));
                }
            } else {
                voicePlayView.setVisibility(View.VISIBLE);
                personRecordVoiceView.setVisibility(View.GONE);
                voicePlayView.setOnPlayClickListener(shouldScroll -> onVoicePlayClick(mActivity, mPersonaRespond, voiceUrl, voicePlayView, shouldScroll));
                // getVoicePlay() equal to 1 starts playback at once and shows the like popup;
                // other values wait for a tap.
                if (mPersonaRespond.getVoicePlay() == 1) {
                    voicePlayView.startPlaying();
                    playVoice(voiceUrl, voicePlayView);
                    showVoiceScroll(mActivity, mPersonaRespond);
                }
            }
        }
    }

    /**
     * This handler and onRecordVoiceSignatureTap do the same thing: open the recorder with true
     * and send the same tracking event.
     */
    private static void onRecordVoiceClick(Activity mActivity, View v) {
        WebNavigator.openVoiceRecord(true);
        AppUtil.trackEvent(mActivity, "click_RecordVoiceSignatureBT_InMainStateHP");
    }

    private static void onRecordVoiceSignatureTap(Activity mActivity, View v) {
        WebNavigator.openVoiceRecord(true);
        AppUtil.trackEvent(mActivity, "click_RecordVoiceSignatureBT_InMainStateHP");
    }

    /**
     * True from the start of playback until the player's completion callback or a stop.
     * toggleVoicePlay reads it to choose between starting and stopping, and showVoice's autoplay
     * sets it through setVoiceState.
     */
    private boolean voicePlaying;

    /**
     * shouldScroll comes from VoicePlayView. When it is true, the like popup is set up before
     * playback starts.
     */
    private void onVoicePlayClick(Activity mActivity, PersonaRespond mPersonaRespond, String voiceUrl, VoicePlayView voicePlayView, boolean showScrollView) {
        // 处理语音播放逻辑
        if (showScrollView) {
            showVoiceScroll(mActivity, mPersonaRespond);
        }
        playVoice(voiceUrl, voicePlayView);
    }

    /**
     * The flag is set before the player call, so the player always receives true. The URL is first
     * turned into a path by AppUtil.getUrlPath.
     */
    private void playVoice(String voiceUrl, VoicePlayView voicePlayView) {
        voicePlaying = true;
        String audioPath = AppUtil.getUrlPath(voiceUrl);
        VoiceAudioPlayer.Companion.play(audioPath, voicePlaying, isPlaying -> onVoicePlayComplete(voicePlayView, isPlaying));
    }

    /**
     * The completion callback clears the flag and stops the view's playing state. The isPlaying
     * value is not read.
     */
    private void onVoicePlayComplete(VoicePlayView voicePlayView, boolean isPlaying) {
        voicePlaying = false;
        voicePlayView.stopPlaying();
    }

    /**
     * Writes the duration with two apostrophes, so 12 seconds shows as 12''. The pause image
     * starts as the idle state. VoiceClickListener receives this helper and every view and value
     * the toggle needs.
     */
    public void showVoice(Activity mActivity, PersonaRespond mPersonaRespond) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        LinearLayout mVoiceBg = mActivity.findViewById(R.id.personVoceBg);
        int voiceTime = mPersonaRespond.getVoiceTime();
        String voice = mPersonaRespond.getVoiceSign();//语音播放地址

        ImageView voicePauseImg = mActivity.findViewById(R.id.personaVoicePause);
        ImageView voicePlayImg = mActivity.findViewById(R.id.personaVoicePlay);
        TextView voiceTimeLengthTv = mActivity.findViewById(R.id.personaVoiceLength);
        voiceTimeLengthTv.setText(voiceTime + "''");
        voicePauseImg.setVisibility(View.VISIBLE);
        mVoiceBg.setOnClickListener(new VoiceClickListener(this, mActivity, mPersonaRespond, voicePlayImg, voicePauseImg, voiceTimeLengthTv, voiceTime, voice));

        // The autoplay path does the same as a tap on a silent voice: it sets the flag, swaps to
        // the play image and starts the GIF-backed playback, and its end callback clears the flag.
        if (mPersonaRespond.getVoicePlay() == 1) {
            setVoiceState(mActivity, mPersonaRespond, true);
            voicePlayImg.setVisibility(View.VISIBLE);
            voicePauseImg.setVisibility(View.GONE);
            PickerDialogHelper.getInstance().startVoicePlayback(mActivity, voiceTimeLengthTv, voiceTime, voicePlayImg, voicePauseImg, voice, R.drawable.ydd_persona_voice_gif, () -> onVoiceFinished(mActivity, mPersonaRespond));
        }
    }

    /**
     * A static entry point that forwards to the private toggleVoicePlay of the given helper
     * instance, so code holding only a helper reference can trigger the toggle.
     */
    public static void dispatchVoiceClick(PersonaCentreHelper helper, Activity mActivity, PersonaRespond mPersonaRespond, ImageView voicePlayImg, ImageView voicePauseImg, TextView timeTv, int voiceTime, String voice, View view) {
        helper.toggleVoicePlay(mActivity, mPersonaRespond, voicePlayImg, voicePauseImg, timeTv, voiceTime, voice, view);
    }

    private void toggleVoicePlay(Activity mActivity, PersonaRespond mPersonaRespond, ImageView voicePlayImg, ImageView voicePauseImg, TextView timeTv, int voiceTime, String voice, View view) {
        String flag;
        // When nothing is playing: show the like popup, set the flag, show the animated image and
        // start playback through PickerDialogHelper. When playing: clear the flag, restore the
        // pause image and stop playback. The flag strings are only logged.
        if (!voicePlaying) {
            flag = "这里是回收的动图的资源 播放语音";
            showVoiceScroll(mActivity, mPersonaRespond);
            setVoiceState(mActivity, mPersonaRespond, true);

            // 更新语音控件UI
            voicePlayImg.setVisibility(View.VISIBLE);
            voicePauseImg.setVisibility(View.GONE);

            AppUtil.trackEvent(mActivity, "click_VoiceSignature_InPH");

            LogUtil.logInfo(flag);

            PickerDialogHelper.getInstance().startVoicePlayback(mActivity, timeTv, voiceTime, voicePlayImg, voicePauseImg, voice, R.drawable.ydd_persona_voice_gif, () -> resumeVoice(mActivity, mPersonaRespond));
        } else {
            flag = "这里是回收的动图的资源 停止播放语音";
            setVoiceState(mActivity, mPersonaRespond, false);
            LogUtil.logInfo(flag);

            // 更新语音控件UI
            voicePlayImg.setVisibility(View.GONE);
            voicePauseImg.setVisibility(View.VISIBLE);

            AppUtil.trackEvent(mActivity, "click_VoiceSignature_InPH_stop");

            PickerDialogHelper.getInstance().stopVoicePlayback(timeTv, voiceTime, voicePlayImg);
        }
    }

    /**
     * This handler and resumeVoice both just clear voicePlaying when playback ends, without
     * showing the popup.
     */
    private void onVoiceFinished(Activity mActivity, PersonaRespond mPersonaRespond) {
        setVoiceState(mActivity, mPersonaRespond, false);
    }

    private void resumeVoice(Activity mActivity, PersonaRespond mPersonaRespond) {
        setVoiceState(mActivity, mPersonaRespond, false);
    }

    /**
     * Only a start (isPlay true) with a live activity shows the like popup; the flag is stored in
     * both cases.
     */
    private void setVoiceState(Activity mActivity, PersonaRespond mPersonaRespond, boolean isPlay) {
        if (mActivity != null && isPlay) {
            // 开始播放时显示点赞提示
            showVoiceScroll(mActivity, mPersonaRespond);
        }
        voicePlaying = isPlay;
    }


    // ===================== 个人编辑资料页——基础资料区 =====================
    /**
     * 基础资料区
     */
    public void showBasicInfo(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        LinearLayout basicInfoLayout = mActivity.findViewById(R.id.personaBasicLl);
        TextView basicInfoTitleTextView = mActivity.findViewById(R.id.personaBasicTitle);
        RecyclerView recyclerView = mActivity.findViewById(R.id.personaBasicRl);

        // A non-empty getS1() shows the basic-info grid. Otherwise view mode hides the whole
        // section, while edit mode keeps the section and hides only the grid.
        if (mPersonaRespond.getS1() != null && mPersonaRespond.getS1().size() > 0) {
            // On another user's page where hasGender holds, the personality report view is hidden
            // as well.
            if (UserSession.hasGender(mPersonaRespond.getB()) && !UserSession.isCurrentUser(userId)) {
                MyLoveCharacterView viewById = mActivity.findViewById(R.id.myLoveCharacterView);
                ViewHelper.INSTANCE.setGone(viewById);
            }
            basicInfoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            basicInfoTitleTextView.setText(R.string.personal_info_title);
            // FlexboxLayoutManager wraps the items into rows instead of a single column.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);
            PersonalBasicAdapter personalBasicAdapter = new PersonalBasicAdapter(mPersonaRespond.getS1());
            recyclerView.setAdapter(personalBasicAdapter);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            bindBasicClicks(mActivity, userId, personalBasicAdapter);
            View personaMedalLl = mActivity.findViewById(R.id.personaMedalLl);
            RecyclerView rlMedal = mActivity.findViewById(R.id.personaMedalRl);
            TextView medalCountTv = mActivity.findViewById(R.id.medalCountTv);
            // The title and each medal item share one bundle holding key_user_id, so both open the
            // medal list of this user.
            Bundle bundle = new Bundle();
            bundle.putLong("key_user_id", userId);
            medalCountTv.setOnClickListener(v -> onMedalTitleClick(bundle, v));
            MedalAdapter medalAdapter = new MedalAdapter();
            rlMedal.setLayoutManager(LayoutManagers.createHorizontalLinearLayoutManager(mActivity));
            rlMedal.setAdapter(medalAdapter);
            medalAdapter.setOnItemClickListener((adapter, view, position) -> onMedalItemClick(bundle, adapter, view, position));
            List<MedalBean> list = mPersonaRespond.getMedalList();
            if (list != null) {
                // At most 8 medals are shown, but the count text counts every medal whose status
                // is 1. For 10 medals with 6 active, the first 8 appear and the text reads "6枚".
                if (list.size() > 8) {
                    medalAdapter.setList(list.subList(0, 8));
                } else {
                    medalAdapter.setList(list);
                }
                medalCountTv.setText(list.stream().filter(PersonaCentreHelper::isMedalActive).count() + "枚");
            }
            // In view mode the medal row hides when the adapter holds no items, which includes a
            // null medal list. Edit mode leaves the row as laid out.
            if (fromType == 0) {
                ViewHelper.INSTANCE.setVisibleOrGone(personaMedalLl, !medalAdapter.getData().isEmpty());
            }
        } else {
            if (fromType == 0) {
                basicInfoLayout.setVisibility(View.GONE);
            } else {
                basicInfoLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the owner gets the arrow and the edit taps. Both the section tap and an item tap open
     * the edit page with tracking source 1. For other users the arrow is hidden and no listener is
     * set.
     */
    private void bindBasicClicks(Activity mActivity, long userId, PersonalBasicAdapter personalBasicAdapter) {
        if (mActivity == null || personalBasicAdapter == null) {
            return;
        }
        if (CacheData.INSTANCE.getMUserId() != userId) {
            //别人的主页
            View mView = mActivity.findViewById(R.id.personaBasicRight);
            mView.setVisibility(View.GONE);
            return;
        }
        View mView = mActivity.findViewById(R.id.personaBasicRight);
        mView.setVisibility(View.VISIBLE);
        View basicInfoParent = mActivity.findViewById(R.id.personaBasicLl);
        basicInfoParent.setOnClickListener(view -> onBasicInfoClick(mActivity, view));
        personalBasicAdapter.setOnItemClickListener((adapter, view, position) -> onBasicItemClick(mActivity, adapter, view, position));
    }

    private static void onMedalTitleClick(Bundle bundle, View v) {
        ActivityUtils.startActivity(bundle, MedalListActivity.class);

    }

    private static void onMedalItemClick(Bundle bundle, BaseQuickAdapter adapter, View view, int position) {
        ActivityUtils.startActivity(bundle, MedalListActivity.class);
    }

    /**
     * A medal counts as active only when its status is exactly 1.
     */
    private static boolean isMedalActive(MedalBean medalBean) {
        return medalBean.getStatus() == 1;
    }

    private void onBasicInfoClick(Activity mActivity, View view) {
        LogUtil.log("PersonaCentreHelper_基本资料跳转编辑资料页--定位到指定位置");
        // 更多资料//跳编辑基础页
        openEditProfile(mActivity, 1);
    }

    private void onBasicItemClick(Activity mActivity, BaseQuickAdapter adapter, View view, int itemPosition) {
        LogUtil.log("PersonaCentreHelper_基本资料跳转编辑资料页--定位到指定位置");
        //跳到编辑资料
        openEditProfile(mActivity, 1);
    }

    // ===================== 拍摄视频区 =====================
    /**
     * 拍摄视频区
     */
    public void showVideoPhoto(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        View videoLl = mActivity.findViewById(R.id.personVideoPhotoView);

        // 按配置设置入口的圆角背景样式
        if (videoLl instanceof RoundStyleView) {
            RoundStyleView bg = (RoundStyleView) videoLl;
            bg.getDelegate().setBackgroundStyle(AppSettings.getRoundStyle());
        }

        // The video cover entry appears only in edit mode and only when the current user's sex is
        // 0; in all other cases it is hidden.
        if (fromType == 1 && CacheData.INSTANCE.getMSex() == 0) {
            videoLl.setVisibility(View.VISIBLE);
            videoLl.setOnClickListener(v -> onVideoCoverJump(mActivity, v));
        } else {
            videoLl.setVisibility(View.GONE);
        }
    }

    private static void onVideoCoverJump(Activity mActivity, View v) {
        AppUtil.jumpToVideoCoverPage(mActivity);
    }

    // ===================== 个人主页——轮播图区 =====================
    /**
     * 组装轮播图数据：视频封面、头像、相册（最多5张）
     */
    public void showBannerData(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        // Builds two parallel lists: full images for the pager and thumbnails for the strip below.
        // The order is the video cover (thumbnail from getVideoCoverThumb), then getL(), then up
        // to 5 album pictures, so there are at most 7 entries.
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        ImageView coverMedalIv = mActivity.findViewById(R.id.coverMedalIv);
        ImageLoader2.loadImage(coverMedalIv, mPersonaRespond.getUserCoverIcon());
        ViewHelper.INSTANCE.setVisibleOrGone(coverMedalIv, !TextUtils.isEmpty(mPersonaRespond.getUserCoverIcon()));
        List<String> bannerList = new ArrayList<>();
        List<String> thumbList = new ArrayList<>();
        boolean noVideo = TextUtils.isEmpty(mPersonaRespond.getVideoCover());
        int count = 0;
        boolean hasVideo;
        if (!noVideo) {
            bannerList.add(mPersonaRespond.getVideoCover());
            String thumb = AppHelper.getThumbUrl(mPersonaRespond.getVideoCoverThumb());
            LogUtil.logInfo("个人主页视频封面：" + thumb);
            thumbList.add(thumb);
            hasVideo = true;
        } else {
            hasVideo = false;
        }
        if (!TextUtils.isEmpty(mPersonaRespond.getL())) {
            bannerList.add(mPersonaRespond.getL());
            thumbList.add(mPersonaRespond.getL());
        }
        // getP() must not be null here. Its URLs are resolved through AppUtil.getUrlPath and used
        // for both the page and its thumbnail.
        if (mPersonaRespond.getP().size() > 0) {
            for (String picture : mPersonaRespond.getP()) {
                // The pre-increment stops the loop at the sixth picture: count reaches 6 and
                // breaks, so an album of 8 pictures gives 5 pages.
                if (++count > 5) {
                    break;
                }
                String url = AppUtil.getUrlPath(mActivity, picture);
                bannerList.add(url);
                thumbList.add(url);
            }
        }
        showBanner(mActivity, mPersonaRespond, hasVideo, bannerList, thumbList);
    }

    /**
     * 轮播图及底部小图
     */
    public void showBanner(Activity mActivity, PersonaRespond mPersonaRespond, boolean hasVideo, List bannerList, List thumbList) {
        if (mActivity == null) {
            return;
        }
        // The thumbnail strip shows only with two or more entries. With a single entry, the pager
        // alone shows it.
        if (thumbList.size() <= 1) {
            mActivity.findViewById(R.id.personalSmallLl).setVisibility(View.GONE);
        } else {
            mActivity.findViewById(R.id.personalSmallLl).setVisibility(View.VISIBLE);
        }
        int size = bannerList.size();
        List<View> selectedBgList = new ArrayList<>(size);
        List<FrameLayout> thumbParentList = new ArrayList<>(size);
        List<ImageView> thumbImageList = new ArrayList<>(size);
        LinearLayout smallBannerParent = mActivity.findViewById(R.id.smallBannerParent);
        Banner banner = mActivity.findViewById(R.id.personaBanner);
        // Views are looked up by name with suffixes 1 to size and stored at list index 0 to size -
        // 1. For size 3 this reads smallBannerBg1 to smallBannerBg3. The layout has to define
        // every such id.
        int end = size + 1;
        for (int i = 1; i < end; i++) {
            selectedBgList.add(smallBannerParent.findViewById(AppUtil.getResourceId(mActivity, "smallBannerBg" + i)));
            thumbParentList.add((FrameLayout) smallBannerParent.findViewById(AppUtil.getResourceId(mActivity, "smallBannerParent" + i)));
            thumbImageList.add((ImageView) smallBannerParent.findViewById(AppUtil.getResourceId(mActivity, "smallBannerPic" + i)));
        }
        // Tapping a thumbnail builds a new banner adapter that starts at that page, then moves the
        // highlight. The position is read from the tag that updateSmallBanners stored on the
        // tapped parent.
        View.OnClickListener thumbClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                PersonaBannerAdapter adapter = new PersonaBannerAdapter(R.layout.ydd_persona_home_banner_view, bannerList, hasVideo,
                        CacheData.INSTANCE.getMSex(), PersonaCentreHelper.this, mPersonaRespond);
                banner.setAdapter(adapter, position);
                PersonaCentreHelper.this.updateSmallBanners(selectedBgList, thumbParentList, thumbImageList, hasVideo, thumbList, position, this, false);
            }
        };
        // Page changes reported by the indicator move only the highlight. They pass false, so the
        // thumbnails are not reloaded.
        ResultCallback indicatorCallback = position -> onIndicatorSelected(selectedBgList, thumbParentList, thumbImageList, hasVideo, thumbList, thumbClickListener, position);
        // Both indicator colors are 0, which is fully transparent.
        MyIndicatorView indicatorView = (MyIndicatorView) new MyIndicatorView(mActivity, indicatorCallback).setIndicatorColor(0)
                .setIndicatorSelectorColor(0);
        // When the first page is a video cover, auto-turning is turned off; otherwise the pages
        // turn every 3000 ms.
        if (hasVideo) {
            banner.setAutoPlay(false);
        } else {
            banner.setAutoPlay(true);
            banner.setAutoTurningTime(3000L);
        }
        banner.setIndicator(indicatorView);
        banner.setAdapter(new PersonaBannerAdapter(R.layout.ydd_persona_home_banner_view, bannerList, hasVideo, CacheData.INSTANCE.getMSex(), this, mPersonaRespond), 0);
        // The first pass uses bindThumbs true to load the images, set the tags and listeners and
        // highlight index 0.
        updateSmallBanners(selectedBgList, thumbParentList, thumbImageList, hasVideo, thumbList, 0, thumbClickListener, true);
    }

    private void onIndicatorSelected(List selectedBgList, List thumbParentList, List thumbImageList, boolean hasVideo, List thumbList,
                                     View.OnClickListener thumbClickListener, int position) {
        updateSmallBanners(selectedBgList, thumbParentList, thumbImageList, hasVideo, thumbList, position, thumbClickListener, false);
    }

    /**
     * 更新底部小图选中状态，bindThumbs 为 true 时同时加载小图并绑定点击
     */
    public void updateSmallBanners(List selectedBgList, List thumbParentList, List thumbImageList, boolean hasVideo, List thumbList,
                                   int selectedIndex, View.OnClickListener thumbClickListener, boolean bindThumbs) {
        // Loops over thumbList, whose size equals bannerList's, so the three view lists line up by
        // index. Only the selected index's background shows, and INVISIBLE keeps the spacing of
        // the others.
        for (int i = 0; i < thumbList.size(); i++) {
            if (selectedIndex == i) {
                ((View) selectedBgList.get(i)).setVisibility(View.VISIBLE);
            } else {
                ((View) selectedBgList.get(i)).setVisibility(View.INVISIBLE);
            }
            if (bindThumbs) {
                String url = (String) thumbList.get(i);
                FrameLayout thumbParent = (FrameLayout) thumbParentList.get(i);
                // The index is boxed into the tag, and the shared click listener reads it back as
                // the banner position.
                thumbParent.setTag(Integer.valueOf(i));
                thumbParent.setVisibility(View.VISIBLE);
                thumbParent.setOnClickListener(thumbClickListener);
                LogUtil.logInfo("加载的小图标：" + url);
                ImageLoader2.loadCornerImage((ImageView) thumbImageList.get(i), url, CornerType.ALL, 4);
                // Index 0 is the video cover when hasVideo is true, so only that thumbnail gets
                // the video mark.
                if (i == 0 && hasVideo) {
                    thumbParent.findViewById(R.id.smallVideo).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // ===================== 个人编辑资料页——性格与兴趣区 =====================
    /**
     * 性格和兴趣
     */
    public void showCharacterHobby(Activity mActivity, PersonaRespond mPersonaRespond) {
        if (mActivity == null) {
            return;
        }
        mActivity.findViewById(R.id.personaCharacterEdit).setVisibility(View.GONE);
        mActivity.findViewById(R.id.personaInterestEdit).setVisibility(View.GONE);

        EditUserBaseInfo baseInfo = mPersonaRespond.getBase();
        // 查看他人资料
        LinearLayout parentD = mActivity.findViewById(R.id.personaCharacterParent);
        FlexboxLayout mContainerF = mActivity.findViewById(R.id.personaCharacterContainer);
        // Characters use getF() and hobbies getG() of getBase(). In each call the first color is
        // the chip background and the second the text color.
        showTags(mActivity, baseInfo.getF(), mContainerF, parentD, "#FFE5EF", "#FF5596");

        parentD = mActivity.findViewById(R.id.personaHobbyParent);
        mContainerF = mActivity.findViewById(R.id.personaHobbyContainer);
        showTags(mActivity, baseInfo.getG(), mContainerF, parentD, "#E9E4FF", "#7A60FF");
    }

    /**
     * 编辑页的性格和兴趣，请求编辑资料后显示
     */
    public void loadEditInfo(Activity mActivity, PersonaRespond mPersonaRespond) {
        if (mActivity == null) {
            return;
        }
        TextView characterEdit = mActivity.findViewById(R.id.personaCharacterEdit);
        TextView interestEdit = mActivity.findViewById(R.id.personaInterestEdit);
        characterEdit.setVisibility(View.VISIBLE);
        interestEdit.setVisibility(View.VISIBLE);
        // Always asks for the current user's edit data. Only a result of type EditUserDetailInfo
        // draws the tags, so other results or failures leave the containers as they were.
        ApiRequests.getEditUserDetail(new EditUserDetailRequest(CacheData.INSTANCE.getMUserId()), null, new ApiCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int type) {
                super.onSuccess(object, msg, code, type);
                LogUtil.log("编辑资料接口获取成功--object= " + object + "--code= " + code);
                if (object instanceof EditUserDetailInfo) {
                    EditUserDetailInfo editUserDetailInfo = (EditUserDetailInfo) object;
                    EditUserBaseInfo baseInfo = mPersonaRespond.getBase();
                    LinearLayout parentD = mActivity.findViewById(R.id.personaCharacterParent);
                    TextView editG = mActivity.findViewById(R.id.personaCharacterEdit);
                    FlexboxLayout mContainerF = mActivity.findViewById(R.id.personaCharacterContainer);
                    // temp 0 reads the character list from the edit info and temp 1 the hobby
                    // list. The label strings themselves still come from the response's base info.
                    showTagsWithEdit(mActivity, baseInfo.getF(), mContainerF, parentD, editG, editUserDetailInfo, 0, "#FFE5EF", "#FF5596");
                    LinearLayout hobbyParent = mActivity.findViewById(R.id.personaHobbyParent);
                    TextView hobbyEdit = mActivity.findViewById(R.id.personaInterestEdit);
                    FlexboxLayout hobbyContainer = mActivity.findViewById(R.id.personaHobbyContainer);
                    showTagsWithEdit(mActivity, baseInfo.getG(), hobbyContainer, hobbyParent, hobbyEdit, editUserDetailInfo, 1, "#E9E4FF", "#7A60FF");
                }
            }
        });
    }

    // ===================== 个人编辑资料页——真爱宣言区 =====================
    public void showLove(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        // Edit mode shows the editable declaration block; other modes show the read-only one.
        if (fromType == 1) {
            showLoveEdit(mActivity, mPersonaRespond);
            return;
        }
        showLoveSign(mActivity, mPersonaRespond);
    }

    /**
     * 查看他人的真爱宣言
     */
    public void showLoveSign(Activity mActivity, PersonaRespond mPersonaRespond) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        LinearLayout loveLl = mActivity.findViewById(R.id.personaLoveLl);
        TextView loveEditTv = mActivity.findViewById(R.id.personaLoveEdit);
        TextView loveTv = mActivity.findViewById(R.id.personaLoveTxt);
        loveEditTv.setVisibility(View.GONE);
        // The read-only view hides the edit hint and shows the row only when getT1() has text.
        if (!TextUtils.isEmpty(mPersonaRespond.getT1())) {
            loveLl.setVisibility(View.VISIBLE);
            loveTv.setText(mPersonaRespond.getT1());
        } else {
            loveLl.setVisibility(View.GONE);
        }
    }

    /**
     * 编辑页的真爱宣言
     */
    public void showLoveEdit(Activity mActivity, PersonaRespond mPersonaRespond) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        LinearLayout loveLl = mActivity.findViewById(R.id.personaLoveLl);
        TextView loveEditTv = mActivity.findViewById(R.id.personaLoveEdit);
        TextView loveTv = mActivity.findViewById(R.id.personaLoveTxt);
        loveLl.setVisibility(View.VISIBLE);
        loveEditTv.setVisibility(View.VISIBLE);
        // With a declaration, the text shows and the hint is cleared. Without one, the text hides
        // and the hint shows personal_complete. Both the row and its frame open the editor.
        if (!TextUtils.isEmpty(mPersonaRespond.getT1())) {
            loveTv.setVisibility(View.VISIBLE);
            loveTv.setText(mPersonaRespond.getT1());
            loveEditTv.setText("");
        } else {
            loveTv.setVisibility(View.GONE);
            loveEditTv.setText(mActivity.getString(R.string.personal_complete));
        }
        loveLl.setOnClickListener(v -> onLoveEditClick(mActivity, mPersonaRespond, v));
        mActivity.findViewById(R.id.personaLoveFl).setOnClickListener(v -> onLoveFrameClick(mActivity, mPersonaRespond, v));
    }

    private void onLoveEditClick(Activity mActivity, PersonaRespond mPersonaRespond, View v) {
        LogUtil.log("PersonaCentreHelper_真爱编辑点击事件");
        openSignEdit(mActivity, mPersonaRespond);
    }

    private void onLoveFrameClick(Activity mActivity, PersonaRespond mPersonaRespond, View v) {
        openSignEdit(mActivity, mPersonaRespond);
    }

    // ===================== 个人编辑资料页——性格报告区 =====================
    /**
     * 显示性格报告
     */
    public void showCharacter(Activity mActivity, UserCoReportRes userCoRes) {
        // Binds the report and routes the view's test-invite callback to requestPersonalityTest.
        MyLoveCharacterView loveCharacterView = mActivity.findViewById(R.id.myLoveCharacterView);

        loveCharacterView.bind(userCoRes);
        loveCharacterView.setOnTestInviteListener(userId -> requestPersonalityTest(mActivity, userId));
    }

    private void requestPersonalityTest(Activity mActivity, String userId) {
        // The request uses targetUserId, not the userId string from the view; that string goes
        // only to SendMessageCallback2.
        UserCoReportReq userCoReportReq = new UserCoReportReq(CacheData.INSTANCE.getMUserId(), targetUserId);
        RequestManagerNew.personalityTestInvite(userCoReportReq, new SendMessageCallback2(this, mActivity, userId));
    }

    // ===================== 家族与礼物墙 =====================
    public void showFamily(Activity mActivity, PersonaRespond mPersonaRespond) {
        PersonFamilyView familyView = mActivity.findViewById(R.id.familyLayout);
        if (familyView != null) {
            // The family view is optional. It receives targetUserId together with
            // getMyFamilyGroup(), so setTargetUserId has to be called first.
            familyView.updateFamilyInfo(targetUserId, mPersonaRespond.getMyFamilyGroup());
        }
    }

    /**
     * The result of findViewById is cast and used directly, so the layout must contain
     * giftWallPanel as a FamilyGiftWallPanel.
     */
    public void showGiftWall(Activity mActivity, long userId, String name, List giftList) {
        ((FamilyGiftWallPanel) mActivity.findViewById(R.id.giftWallPanel)).setGiftData(giftList, userId, name);
    }


    // ===================== 个人编辑资料页——动态区 =====================
    public void showDynamic(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        // Edit mode shows the own moments block with an add button; other modes show the other
        // user's moments.
        if (fromType == 1) {
            showDynamicLayout(mActivity, mPersonaRespond, userId, fromType);
            return;
        }
        showDynamicNew(mActivity, mPersonaRespond, userId, fromType);
    }

    /**
     * 编辑展示动态
     */
    public void showDynamicLayout(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        // The map is stored in the field so that updateDynamicInfo can later apply like events to
        // the same entries.
        dynamicInfoMap = mPersonaRespond.getDynamicInfo();
        LinearLayout personaDynamicContainer = mActivity.findViewById(R.id.personaDynamicContainer);
        LinearLayout picContainer = mActivity.findViewById(R.id.dynamicPicContainer);
        ImageView ivAdd = mActivity.findViewById(R.id.dynamicPicAdd);
        TextView tvTitle = mActivity.findViewById(R.id.personaDynamicTitle);
        FrameLayout my = mActivity.findViewById(R.id.personaDynamicMy);

        personaDynamicContainer.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(View.VISIBLE);

        // The title shows getV1() in brackets only when the map has entries. The add button stays
        // visible in edit mode either way.
        if (dynamicInfoMap != null && dynamicInfoMap.size() > 0) {
            tvTitle.setText("最新动态(" + mPersonaRespond.getV1() + ")");
            picContainer.setVisibility(View.VISIBLE);
            showDynamicPics(mActivity, userId, mPersonaRespond, dynamicInfoMap);
        } else {
            tvTitle.setText("最新动态");
            picContainer.setVisibility(View.GONE);
        }

        // All three entry points open the own moments page with type 0, which also sends the
        // add-moment tracking event.
        personaDynamicContainer.setOnClickListener(v -> onMomentsClick(mActivity, v));

        my.setOnClickListener(v -> onDynamicMyClick(v));

        ivAdd.setOnClickListener(v -> onDynamicAddClick(v));
    }

    /**
     * Shared by both moments renderers and updateDynamicInfo, and replaced on each render. It
     * stays null until the first render.
     */
    private LinkedHashMap dynamicInfoMap;

    private void onMomentsClick(Activity mActivity, View v) {
        openDynamicSelf(0);
        AppUtil.trackEvent(mActivity, "click_Moments_InPersonalHomepage");
    }

    private void onDynamicMyClick(View v) {
        openDynamicSelf(0);
    }

    private void onDynamicAddClick(View v) {
        openDynamicSelf(0);
    }

    /**
     * 显示动态图片列表
     */
    public void showDynamicPics(Activity mActivity, long userId, PersonaRespond mPersonaRespond, HashMap dynamicMap) {
        // Makes two passes over the map. The first collects every PersonaDynamicRespond so that
        // each cell's tap carries the full list; the second adds one cell per entry in the map's
        // iteration order.
        LinearLayout picContainer = mActivity.findViewById(R.id.dynamicPicContainer);
        picContainer.removeAllViews();
        ArrayList<PersonaDynamicRespond> dynamicRespondList = new ArrayList<>();
        // The map is raw, so the BiConsumer cast sets the entry types: keys must be DynamicInfo
        // and values PersonaDynamicRespond.
        dynamicMap.forEach((BiConsumer<DynamicInfo, PersonaDynamicRespond>) (itemDI, itemRespond) -> addDynamicRespond(dynamicRespondList, itemDI, itemRespond));
        dynamicMap.forEach((BiConsumer<DynamicInfo, PersonaDynamicRespond>) (itemDI, itemRespond) ->
                addDynamicPicCell(mActivity, userId, mPersonaRespond, picContainer, dynamicRespondList, itemDI, itemRespond));
    }

    private static void addDynamicRespond(ArrayList<PersonaDynamicRespond> dynamicRespondList, DynamicInfo itemDI, PersonaDynamicRespond itemRespond) {
        dynamicRespondList.add(itemRespond);
    }

    private void addDynamicPicCell(Activity mActivity, long userId, PersonaRespond mPersonaRespond, LinearLayout picContainer,
                                   ArrayList<PersonaDynamicRespond> dynamicRespondList, DynamicInfo itemDI,
                                   PersonaDynamicRespond itemRespond) {
        buildDynamicCell(mActivity, userId, mPersonaRespond, picContainer, itemDI, cellMargin, cellSize, cellSpacing, dynamicRespondList, itemRespond);
    }

    /**
     * 显示主页-动态列表
     */
    public void showDynamicNew(Activity mActivity, PersonaRespond mPersonaRespond,
                               long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        dynamicInfoMap = mPersonaRespond.getDynamicInfo();
        LinearLayout personaDynamicContainer = mActivity.findViewById(R.id.personaDynamicContainer);
        TextView tvTitle = mActivity.findViewById(R.id.personaDynamicTitle);
        ImageView ivAdd = mActivity.findViewById(R.id.dynamicPicAdd);

        ivAdd.setVisibility(View.GONE);
        // getDynamicInfo() must return a map on this path. An empty map hides the whole section.
        if (dynamicInfoMap.size() == 0) {
            personaDynamicContainer.setVisibility(View.GONE);
        } else {
            personaDynamicContainer.setVisibility(View.VISIBLE);
            tvTitle.setText("最新动态(" + mPersonaRespond.getV1() + ")");

            LinearLayout picContainer = mActivity.findViewById(R.id.dynamicPicContainer);

            picContainer.removeAllViews();

            ArrayList<PersonaDynamicRespond> dynamicRespondList = new ArrayList<>();
            dynamicInfoMap.forEach((BiConsumer<DynamicInfo, PersonaDynamicRespond>) (itemDI, itemRespond) -> addDynamicItem(dynamicRespondList, itemDI, itemRespond));

            dynamicInfoMap.forEach((BiConsumer<DynamicInfo, PersonaDynamicRespond>) (itemDI, itemRespond) ->
                    addDynamicCell(mActivity, userId, mPersonaRespond, picContainer, dynamicRespondList, itemDI, itemRespond)
            );
            // 朋友圈
            personaDynamicContainer.setOnClickListener(v -> onDynamicContainerClick(mPersonaRespond, userId, v));

            // 查看更多动态
            picContainer.setOnClickListener(v -> onDynamicPicClick(mPersonaRespond, userId, v));
        }
    }

    private static void addDynamicItem(ArrayList<PersonaDynamicRespond> dynamicRespondList, DynamicInfo itemDI, PersonaDynamicRespond itemRespond) {
        dynamicRespondList.add(itemRespond);
    }

    private void addDynamicCell(Activity mActivity, long userId, PersonaRespond mPersonaRespond, LinearLayout picContainer,
                                ArrayList<PersonaDynamicRespond> dynamicRespondList, DynamicInfo itemDI,
                                PersonaDynamicRespond itemRespond) {
        buildDynamicCell(mActivity, userId, mPersonaRespond, picContainer, itemDI, cellMargin, cellSize, cellSpacing, dynamicRespondList, itemRespond);
    }

    private void onDynamicContainerClick(PersonaRespond mPersonaRespond, long userId, View v) {
        openDynamicOther(mPersonaRespond, userId);
    }

    private void onDynamicPicClick(PersonaRespond mPersonaRespond, long userId, View v) {
        openDynamicOther(mPersonaRespond, userId);
    }

    /**
     * Each cell is a square FrameLayout, cellSize on each side, with cellMargin on its right. The
     * round image inside is resized to the same square. At density 3 that gives 180px cells 27px
     * apart.
     */
    private void buildDynamicCell(Activity mActivity, long userId, PersonaRespond mPersonaRespond, LinearLayout picContainer, DynamicInfo itemDI, int cellMargin, int cellSize, int cellSpacing, ArrayList<PersonaDynamicRespond> dynamicRespondList, PersonaDynamicRespond itemRespond) {
        FrameLayout cellLayout = new FrameLayout(mActivity);
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
        cellParams.rightMargin = cellMargin;
        cellLayout.setLayoutParams(cellParams);
        picContainer.addView(cellLayout);

        View cellView = mActivity.getLayoutInflater().inflate(R.layout.ydd_round_image_view, null, false);
        ImageView iv = cellView.findViewById(R.id.roundImageView);
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        ivParams.width = ivParams.height = cellSize;
        iv.setLayoutParams(ivParams);
        cellLayout.addView(cellView);

        cellView.setOnClickListener(v -> onDynamicCellClick(mPersonaRespond, userId, dynamicRespondList, itemRespond, v));

        String url = AppUtil.getUrlPath(mActivity, itemDI.getB());
        // Image load mode 1 uses loadTopHomeImage; any other mode uses loadCornerImage. Both round
        // all corners with radius 5.
        if (AppHelper.getImageLoadMode() == 1) {
            ImageLoader2.loadTopHomeImage(iv, url, CornerType.ALL, 5);
        } else {
            ImageLoader2.loadCornerImage(iv, url, CornerType.ALL, 5);
        }

        // 视频动态显示播放标识
        if (itemDI.getA() == 3) {
            ImageView videoIndicator = new ImageView(mActivity);
            videoIndicator.setImageResource(R.mipmap.ydd_app_ic_video_pause);
            // The overlay is a square of side cellSpacing, centred in the cell. It is added after
            // the image, so it draws on top.
            FrameLayout.LayoutParams vParams = new FrameLayout.LayoutParams(cellSpacing, cellSpacing);
            vParams.gravity = Gravity.CENTER;
            videoIndicator.setLayoutParams(vParams);
            cellLayout.addView(videoIndicator);
        }
    }

    private static void onDynamicCellClick(PersonaRespond mPersonaRespond, long userId, ArrayList<PersonaDynamicRespond> dynamicRespondList, PersonaDynamicRespond itemRespond, View v) {
        // Blocked with a toast when hasGender holds, unless userId is the current user. Otherwise
        // the details page opens with the full list and the tapped entry.
        if (UserSession.hasGender(mPersonaRespond.getB()) && !UserSession.isCurrentUser(userId)) {
            AppUtil.showToast("暂不支持对同性别用户操作");
            return;
        }
        AppLaunchHelper.launchDynamicDetails(dynamicRespondList, itemRespond, userId, 0, false);
    }

    /**
     * Does nothing before the first moments render, while the field is still null.
     */
    public void updateDynamicInfo(LikeEvent value) {
        if (dynamicInfoMap != null) {
            dynamicInfoMap.forEach((BiConsumer<DynamicInfo, PersonaDynamicRespond>) (info, respond) -> updateDynamicRespond(value, info, respond));
        }
    }

    /**
     * Matches entries by id string, and entries with an empty id are skipped. Only the matching
     * entry gets the event's like count, written as a string through setH, and the liked flag
     * through setN.
     */
    private static void updateDynamicRespond(LikeEvent value, DynamicInfo dynamicInfo, PersonaDynamicRespond respond) {
        String dynamicId = respond.getA();
        if (!TextUtils.isEmpty(dynamicId)) {
            if (dynamicId.equals(value.getDynamicId())) {
                boolean isLiked = value.isLiked();
                respond.setH(String.valueOf(value.getLikeCount()));
                respond.setN(isLiked);
            }
        }
    }

    // ===================== 个人编辑资料页——相册区 =====================
    public void showAlbumSection(Activity mActivity, PersonaRespond mPersonaRespond, long userId, int fromType) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        // Edit mode shows the editable album preview; other modes show the read-only album.
        if (fromType == 1) {
            showAlbumPreview(mActivity, mPersonaRespond);
            return;
        }
        showAlbum(mActivity, mPersonaRespond, userId);
    }

    /**
     * 展示相册
     */
    public void showAlbum(Activity mActivity, PersonaRespond mPersonaRespond,
                          long userId) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        LinearLayout personaAlbumContainer = mActivity.findViewById(R.id.personaAlbumContainer);
        ImageView ivAdd = mActivity.findViewById(R.id.dynamicAlbumAdd);
        ivAdd.setVisibility(View.GONE);

        // A null or empty album hides the section. The title counts every entry, including empty
        // strings that showAlbumImages skips.
        List<String> albumList = mPersonaRespond.getP();
        if (albumList != null && albumList.size() > 0) {
            personaAlbumContainer.setVisibility(View.VISIBLE);
            LogUtil.log("相册图片：" + albumList.size());
            TextView personaAlbumTitle = mActivity.findViewById(R.id.personaAlbumTitle);
            personaAlbumTitle.setText("个人相册(" + albumList.size() + ")");

            showAlbumImages(mActivity, albumList);

            // Both the section and the picture strip open the album page with the user id and
            // getB().
            personaAlbumContainer.setOnClickListener(v -> onAlbumClick(userId, mPersonaRespond, v));

            View personaAlbum = mActivity.findViewById(R.id.dynamicAlbumContainer);
            personaAlbum.setOnClickListener(v -> onAlbumContainerClick(userId, mPersonaRespond, v));
        } else {
            personaAlbumContainer.setVisibility(View.GONE);
        }
    }

    private void onAlbumClick(long userId, PersonaRespond mPersonaRespond, View v) {
        openAlbum(userId, mPersonaRespond.getB());
    }

    private void onAlbumContainerClick(long userId, PersonaRespond mPersonaRespond, View v) {
        openAlbum(userId, mPersonaRespond.getB());
    }

    public void showAlbumPreview(Activity mActivity, PersonaRespond mPersonaRespond) {
        if (mActivity == null || mPersonaRespond == null) {
            return;
        }
        LogUtil.log("个人预览相册数据：" + mPersonaRespond.getP());
        List<String> albumList = mPersonaRespond.getP();
        LinearLayout personaAlbumContainer = mActivity.findViewById(R.id.personaAlbumContainer);
        ImageView ivAdd = mActivity.findViewById(R.id.dynamicAlbumAdd);
        LinearLayout picContainer = mActivity.findViewById(R.id.dynamicAlbumContainer);
        TextView tvTitle = mActivity.findViewById(R.id.personaAlbumTitle);
        personaAlbumContainer.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(View.VISIBLE);
        // The add button and the section stay visible even with no pictures; only the strip and
        // the count in the title depend on the list.
        if (albumList != null && albumList.size() > 0) {
            LogUtil.log("相册图片：" + albumList.size());
            tvTitle.setText("个人相册(" + albumList.size() + ")");
            picContainer.setVisibility(View.VISIBLE);
            showAlbumImages(mActivity, albumList);
        } else {
            tvTitle.setText("个人相册");
            picContainer.setVisibility(View.GONE);
        }
        // In edit mode the section, the add button and the strip all open the own album editor.
        personaAlbumContainer.setOnClickListener(v -> onAlbumViewTap(v));

        ivAdd.setOnClickListener(v -> onAlbumAddTap(v));

        picContainer.setOnClickListener(v -> onAlbumListTap(v));
    }

    private void onAlbumViewTap(View v) {
        openAlbumEdit();
    }

    private void onAlbumAddTap(View v) {
        openAlbumEdit();
    }

    private void onAlbumListTap(View v) {
        openAlbumEdit();
    }

    /**
     * 展示相册图片
     */
    public void showAlbumImages(Activity mActivity, List<String> list) {
        LinearLayout personaAlbum = mActivity.findViewById(R.id.dynamicAlbumContainer);
        // Images are added only while the strip is empty. Once it is filled, later calls return at
        // once and keep the first images, even if the list has changed.
        if (personaAlbum.getChildCount() > 0) {
            return;
        }
        personaAlbum.removeAllViews();
        int rounding = 6;
        // Empty entries are skipped, so the strip can hold fewer images than the list size shown
        // in the title.
        for (String picture : list) {
            if (TextUtils.isEmpty(picture)) {
                continue;
            }
            //列表布局
            View albumView = mActivity.getLayoutInflater().inflate(R.layout.ydd_round_image_view, null, false);
            ImageView ivAlbum = albumView.findViewById(R.id.roundImageView);
            String url = AppUtil.getUrlPath(mActivity, picture);

            // The margin and size go on the image's own LinearLayout params from the inflated
            // layout, which must be LinearLayout.LayoutParams for this cast to work.
            LinearLayout.LayoutParams mivAlbumLp = (LinearLayout.LayoutParams) ivAlbum.getLayoutParams();
            mivAlbumLp.rightMargin = cellMargin;
            mivAlbumLp.width = mivAlbumLp.height = cellSize;
            ivAlbum.setLayoutParams(mivAlbumLp);
            personaAlbum.addView(albumView);

            LogUtil.log("相册的url：" + url);
            // Load mode 1 uses loadTopHomeImage and any other mode loadCornerImage, both with
            // radius 6.
            if (AppHelper.getImageLoadMode() == 1) {
                ImageLoader2.loadTopHomeImage(ivAlbum, url, CornerType.ALL, rounding);
            } else {
                ImageLoader2.loadCornerImage(ivAlbum, url, CornerType.ALL, rounding);
            }
        }
    }

    /**
     * Starts the page from the cached main activity, not the current one. Only type 0 sends the
     * add-moment tracking event.
     */
    public void openDynamicSelf(int type) {
        LogUtil.log("个人预览页动态--跳转我的动态页");
        AppHelper.startPage(ActivityCache.getMainActivity(), DynamicSelfActivity.class, false);
        if (type == 0) {
            AppUtil.trackEvent(ActivityCache.getMainActivity(), "click_AddMonmentBT_InMainStateHP");
        }
    }

    /**
     * After the hasGender guard, posts a DynamicOpenEvent, then opens the other user's moments
     * page with the id and nickname from the main activity.
     */
    public void openDynamicOther(PersonaRespond mPersonaRespond, long userId) {
        if (UserSession.hasGender(mPersonaRespond.getB())) {
            AppUtil.showToast("暂不支持对同性别用户操作");
            return;
        }
        EventBus.getDefault().post(new DynamicOpenEvent());
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", mPersonaRespond.getA());
        AppHelper.startPageWithParams(ActivityCache.getMainActivity(), DynamicOtherActivity.class, params, false);
    }

    /**
     * Passes the user id and the sex value to the album page, launched from the cached main
     * activity.
     */
    public void openAlbum(long userId, int sex) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sex", sex);
        AppHelper.startPageWithParams(ActivityCache.getMainActivity(), AlbumActivity.class, params, false);
    }

    public void openAlbumEdit() {
        LogUtil.log("编辑页面跳转编辑相册页面--");
        AppHelper.startPage(ActivityCache.getMainActivity(), AlbumOwnActivity.class, false);
    }

    /**
     * 展开编辑资料
     *
     * @param fromType 埋点来源：0编辑按钮 1更多资料 2添加相册
     */
    public void openEditProfile(Activity mActivity, int fromType) {
        // Clears PersonaInfoManager's cache before opening the edit page. The source value only
        // picks the tracking event; values other than 0 to 2 send none.
        if (mActivity == null) {
            return;
        }
        LogUtil.logTag("个人预览", "跳转编辑资料页面");
        PersonaInfoManager.getInstance().clearCache();
        MFGT.INSTANCE.gotoEditActivity(mActivity, false);

        if (fromType == 0) {
            AppUtil.trackEvent(mActivity, "click_EditBT_InMainStateHP");
        } else if (fromType == 1) {
            AppUtil.trackEvent(mActivity, "click_MoreInfoBT_InMainStateHP");
        } else if (fromType == 2) {
            AppUtil.trackEvent(mActivity, "click_AddPhotoAlbumBT_InMainStateHP");
        }
    }

    /**
     * A missing declaration is passed as an empty string, so the editor always receives an
     * editSign entry.
     */
    public void openSignEdit(Activity mActivity, PersonaRespond mPersonaRespond) {
        String text;
        if (!TextUtils.isEmpty(mPersonaRespond.getT1())) {
            text = mPersonaRespond.getT1();
        } else {
            text = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("editSign", text);
        LogUtil.log("PersonaCentreHelper_跳转签名编辑页");
        AppHelper.startPageWithParams(mActivity, ActivitySignTrueLove.class, params, false);
    }

    /**
     * Compares the rect from getGlobalVisibleRect with the scroll view's screen band, shifted down
     * by 20dp plus the status bar. Example: scroll view at y 0, status bar 72px and 20dp = 60px
     * give a band starting at 132; with height 1800 it ends at 1932, so a view from 500 to 620
     * counts as fully visible.
     */
    private boolean isViewFullyVisible(View view, ScrollView scrollView) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        int[] location = new int[2];
        scrollView.getLocationOnScreen(location);

        // 在这里计算偏移量
        int offset = ViewUtil.dpToPx(20) + AppHelper.getStatusBarHeight();
        int top = location[1] + offset;
        int bottom = top + scrollView.getHeight();
        return rect.top >= top && rect.bottom <= bottom;
    }

    /**
     * Created lazily by showVoiceScroll and reused after that. It is set back to null when the
     * voice cannot be liked.
     */
    public LikeDialog voicePopup;

    public void showVoiceScroll(Activity mActivity, PersonaRespond mPersonaRespond) {
        // When getVoiceCanLike() is false, any shown popup closes and the reference is dropped, so
        // the scroll listener and the delayed show find nothing to act on.
        if (!mPersonaRespond.getVoiceCanLike()) {
            dismissVoicePopup();
            voicePopup = null;
            return;
        }
        ObservableScrollView scrollView = mActivity.findViewById(R.id.personalSv);

        // The anchor is the player view when it exists, otherwise the bubble background. With
        // neither, the method returns before binding the scroll listener.
        voiceAnchor = mActivity.findViewById(R.id.voicePlayView);

        if (voiceAnchor == null) {
            // 没有播放控件时使用语音背景
            voiceAnchor = mActivity.findViewById(R.id.personVoceBg);
        }

        if (voiceAnchor == null) {
            return;
        }

        // 监听滚动事件
        scrollView.setOnScrollStateChangedListener(new ObservableScrollView.OnScrollStateChangedListener() {

            @Override
            public void onScrollStart() {

            }

            // While scrolling, the popup closes once the anchor is no longer fully inside the
            // band, provided the activity is alive and the popup is showing.
            @Override
            public void onScrollChanged() {
                if (voicePopup == null) return;
                if (voiceAnchor == null) return;

                if (!isViewFullyVisible(voiceAnchor, scrollView)) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed() && voicePopup.isShowing()) {
                        voicePopup.dismiss();
                    }
                }
            }

            // When scrolling stops with the anchor fully visible again, the popup is bound to the
            // response and targetUserId again and shown at the anchor.
            @Override
            public void onScrollStop() {
                if (voicePopup == null) return;
                if (voiceAnchor == null) return;
                if (isViewFullyVisible(voiceAnchor, scrollView)) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed() && !voicePopup.isShowing()) {
                        voicePopup.bindLike(mPersonaRespond, targetUserId);
                        voicePopup.showPopup(voiceAnchor, 0.0f, 1.0f);
                    }
                }
            }
        });

        // Nothing is created or shown while the activity is finishing or destroyed.
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (voicePopup == null) {
                voicePopup = new LikeDialog(mActivity);
            }
            // The response and targetUserId are bound again even when the popup already exists.
            // Showing is posted 100 ms later on the anchor, and showVoicePopup checks the state
            // again at that time.
            voicePopup.bindLike(mPersonaRespond, targetUserId);

            if (voiceAnchor == null) {
                return;
            }
            // 延迟显示点赞弹窗
            voiceAnchor.postDelayed(() -> showVoicePopup(mActivity), 100L);
        }
    }


    private void dismissVoicePopup() {
        if ((voicePopup != null && voicePopup.isShowing())) {
            voicePopup.dismiss();
        }
    }

    /**
     * The last anchor chosen by showVoiceScroll, read by the scroll listener and by the delayed
     * show.
     */
    private View voiceAnchor;

    /**
     * The delayed show does nothing if the activity has gone, the popup is already up or the
     * anchor is null.
     */
    private void showVoicePopup(Activity mActivity) {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) return;

        // 已显示则不再显示
        if (voicePopup.isShowing()) return;

        // 确保 voiceAnchor 不为空
        if (voiceAnchor != null) {
            voicePopup.showPopup(voiceAnchor, 0.0f, 1.0f);
        }
    }
}
