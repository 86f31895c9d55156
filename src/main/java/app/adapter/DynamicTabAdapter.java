/*
 * Binds a RecyclerView feed of PersonaDynamicRespond posts for several tab modes chosen by
 * tabType. The list has an optional header row at position 0 (the combined topic section, the
 * love-story banner or the promo banner), then one row per post, then a trailing footer row.
 * getItemCount, getItemViewType and onBindItem ask the same shouldShow* checks in the same
 * priority order, so the header type and the position offset stay consistent. Each post row is
 * filled by a fixed sequence of bind* methods that set visibility, text and click listeners.
 * Clicks first hide the soft keyboard if one was requested; otherwise they start like, comment,
 * greeting or delete calls whose callbacks change the post object and rebind the affected views.
 */
package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.talvevio.ydd.R;
import com.youth.banner.Banner;
import com.jaltavel.baselibrary.bean.DynamicCommentRequest;
import com.jaltavel.baselibrary.bean.LikeDynamicRequest;
import com.jaltavel.baselibrary.bean.LoveStoryEnterInfoDetail;
import com.jaltavel.baselibrary.bean.LoveStoryEnterInfoRespond;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.bean.TopicSquareData;
import com.jaltavel.baselibrary.bean.TopicSquareList;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.youth.banner.indicator.DrawableIndicator;
import com.jaltavel.baselibrary.widget.AvatarView;
import com.jaltavel.baselibrary.widget.FixedTextureVideoView;
import com.jaltavel.baselibrary.widget.round.RoundTextView;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.api.DynamicRepository;

import org.greenrobot.eventbus.EventBus;

import config.AppSettings;

import app.chat.CommentInputManager;
import app.chat.PersonaHelper;

import event.LikeEvent;

import app.cache.SoftKeyboardManager;

import com.blankj.utilcode.util.ColorUtils;

import app.schedule.UserSession;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import ui.topic.TopicListAdapter;

import zyxd.ycm.live.data.BannerInitData;
import zyxd.ycm.live.data.BannerLocation;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.DynamicDetailPageData;
import zyxd.ycm.live.ui.activity.DynamicSelfPageData;
import zyxd.ycm.live.ui.activity.LoveStoryEnterData;
import zyxd.ycm.live.ui.activity.PersonaHomePageData;
import zyxd.ycm.live.utils.AppLaunchHelper;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DialogHelper;
import zyxd.ycm.live.utils.HomeInit;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.utils.SoundPoolUtils;

/**
 * Row layout: position 0 may be a header, then one row per element of items, then one footer row.
 * Tab modes 3, 4 and 5 suppress every header.
 */
public class DynamicTabAdapter extends RecyclerView.Adapter<DynamicTabAdapter.DynamicViewHolder> {
    /**
     * Pixel sizes computed once, lazily, in getImageSize from dp values; they are static and so
     * shared by every adapter instance.
     */
    private static int imageSizeSmall, imageSizeMedium, imageSizeLarge, imageSizeWide;
    private final Activity activity;
    private final View parentView;
    /**
     * Each element is cast to PersonaDynamicRespond on bind, so an element of another type fails
     * with ClassCastException. The adapter only reads this list.
     */
    private final List items;
    private final RecyclerView recyclerView;
    /**
     * Prefix put before every image and video path; onBindItem fills it from CacheData while it is
     * empty.
     */
    private String mediaBaseUrl;
    /**
     * DeleteCallback calls delete on this after a successful delete; when it is null a delete only
     * shows the toast.
     */
    DynamicSelfPageData selfPageData;
    /**
     * Compared against literals 1 to 5 throughout. Mode 3 enables the delete icon, review marker,
     * comment-permission label and the stricter read-count rule; mode 5 routes the like and
     * comment views to views outside the row.
     */
    private int tabType;
    /**
     * itemView of the row bound past the last post; setFooterHeight resizes it to make room for
     * the comment input.
     */
    private View footerView;
    private Banner loveStoryBanner;
    private LoveStoryBannerAdapter loveStoryAdapter;
    /**
     * Comment EditText found by the last openCommentInput call; it is used to hide the keyboard
     * and to read the submitted text, and stays null until the input has been opened once.
     */
    private EditText commentInput;
    /**
     * One-shot flag: the next bindContent call returns without touching the content views and
     * clears it.
     */
    private boolean skipContentRefresh;
    /**
     * Time in ms of the last topic list request; loadTopicAndStory uses it to allow one request
     * per 180 seconds.
     */
    private long lastTopicLoadTime = 0L;
    private final String logTag = "DynamicTabAdapter_";

    /**
     * Total set by the latest getItemCount call; getItemViewType uses it to mark the last position
     * as the footer.
     */
    private int itemCount = 0;
    /**
     * typeBottomEmpty (5) is also compared against tabType and a callback's apiType, so its value
     * matters beyond view types.
     */
    private final int typeNormal = 1;
    private final int typeBanner = 2;
    private final int typeLoveStoryEnter = 3;
    private final int typeTopicEnter = 4;
    private final int typeBottomEmpty = 5;

    public DynamicTabAdapter(Activity activity, View parentView, RecyclerView recyclerView, List items, int type) {
        this.activity = activity;
        this.parentView = parentView;
        this.recyclerView = recyclerView;
        this.items = items;
        this.tabType = type;
    }

    /**
     * Returns {width, height} in px for a single-image layout type: 1 gives 160x160 dp, 2 gives
     * 284 dp wide by 200 dp high, 3 gives 113 dp wide by 160 dp high. Any other type falls back to
     * 113x160 taken as raw pixels with no dp conversion.
     */
    private int[] getImageSize(int type) {
        // All four sizes are set together, so testing one for zero is enough to know none has been
        // computed.
        if (imageSizeLarge == 0) {
            imageSizeLarge = AppHelper.dpToPxFromApp(113);
            imageSizeMedium = AppHelper.dpToPxFromApp(160);
            imageSizeWide = AppHelper.dpToPxFromApp(200);
            imageSizeSmall = AppHelper.dpToPxFromApp(284);
        }
        int width = 0;
        int height = 0;
        switch (type) {
            case 1:
                height = width = imageSizeMedium;
                break;

            case 2:
                width = imageSizeSmall;
                height = imageSizeWide;
                break;

            case 3:
                width = imageSizeLarge;
                height = imageSizeMedium;
                break;

            default:
                width = 113;
                height = 160;
                break;
        }

        return new int[]{width, height};
    }

    @NonNull
    @Override
    public DynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.print("DynamicTabAdapter_onCreateViewHolder");
        DynamicViewHolder viewholder;
        if (viewType == typeBanner) {
            viewholder = new DynamicViewHolder(LayoutInflater.from(activity).inflate(R.layout.ydd_banner_dynamic, parent, false));
        } else if (viewType == typeLoveStoryEnter) {
            viewholder = new DynamicViewHolder(LayoutInflater.from(activity).inflate(R.layout.ydd_banner_love_story_enter, parent, false));
        } else if (viewType == typeTopicEnter) {
            viewholder = new DynamicViewHolder(LayoutInflater.from(activity).inflate(R.layout.ydd_banner_love_and_topic_enter, parent, false));
        } else if (viewType == typeBottomEmpty) {
            viewholder = new DynamicViewHolder(LayoutInflater.from(activity).inflate(R.layout.ydd_dynamic_tab_item_view_bottom_empty, parent, false));
        } else {
            viewholder = new DynamicViewHolder(LayoutInflater.from(activity).inflate(R.layout.ydd_dynamic_tab_item_view_parent, parent, false));
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DynamicViewHolder viewHolder, int position) {
        onBindItem(viewHolder, position);
    }

    /**
     * Public so callers can rebind a row directly. When a header check passes, position 0 is that
     * header and every later position is shifted down by one to index items; for example position
     * 3 reads items.get(2).
     */
    public void onBindItem(DynamicViewHolder viewHolder, int position) {
        LogUtil.print("DynamicTabAdapter_onBindViewHolder");
        if (shouldShowTopicEnter()) {
            if (position == 0) {
                bindHeaderSection(viewHolder);
                return;
            }
            position--;
        } else if (shouldShowLoveStory()) {
            if (position == 0) {
                loadLoveStory(viewHolder);
                return;
            }
            position--;
        } else if (shouldShowBanner()) {
            if (position == 0) {
                bindBanner(viewHolder);
                return;
            }
            position--;
        }
        // The media path is read from CacheData on each bind until that returns a non-empty value,
        // and is cached after that.
        if (TextUtils.isEmpty(mediaBaseUrl))
            mediaBaseUrl = CacheData.INSTANCE.getMOssPath();
        // A position past the posts is the footer row that getItemCount adds; its view is kept for
        // setFooterHeight. When items is null getItemCount adds no footer row.
        if (items == null || position >= items.size()) {
            footerView = viewHolder.itemView;
            return;
        }
        final PersonaDynamicRespond info = (PersonaDynamicRespond) items.get(position);
        // bindContent consumes skipContentRefresh, so only the first row bound after
        // setSkipContentRefresh(true) keeps its old text. bindLikeComment and bindCommentCount may
        // target views outside the row on tab 5.
        bindAvatar(viewHolder, info);
        bindOnlineIcon(viewHolder, info);
        bindNickName(viewHolder, info);
        bindRealPersonIcon(viewHolder, info);
        bindOfficialIcon(viewHolder, info);
        bindTopIcon(viewHolder, info);
        bindTopics(viewHolder, info);
        bindHelloButton(viewHolder, info);
        bindPublicTime(viewHolder, info);
        bindReadCount(viewHolder, info);
        bindAddress(viewHolder, info);
        bindContent(viewHolder, info);
        bindPictures(viewHolder, info);
        bindVideoContainer(viewHolder, info);
        bindParentTag(viewHolder, info);
        bindUserIcon(viewHolder, info);
        bindLikeComment(viewHolder, info);
        bindDeleteIcon(viewHolder, info);
        bindCommentPermission(viewHolder, info);
        bindCommentCount(viewHolder, info);
        bindLineVisibility(viewHolder);
        bindClickView(viewHolder, info);
        updateReviewVisibility(viewHolder, info);
    }

    public void bindParentTag(DynamicViewHolder viewHolder, PersonaDynamicRespond info) {
        // Puts the post on the row root so code holding that view can read it back; the cast
        // expects the root with this id to be a LinearLayout.
        final View parent = (LinearLayout) viewHolder.findView(R.id.dynamicTabViewParent);
        parent.setTag(info);
    }

    public void bindAvatar(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        AvatarView iv = (AvatarView) viewHolder.findView(R.id.dynamicTabUserIcon);
        iv.loadAvatar(info.getK(), info.getUserCoverIcon(), 8, AppSettings.getAvatarPlaceholder());
    }

    public void bindOnlineIcon(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final View onLine = viewHolder.findView(R.id.dynamicTabOnlineIcon);
        // The online marker needs an exact match between getM() and the literal; any other value,
        // including null, hides it.
        if (TextUtils.equals("在线", info.getM())) {
            onLine.setVisibility(View.VISIBLE);
        } else {
            onLine.setVisibility(View.GONE);
        }
    }

    public void bindNickName(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final TextView nickName = (TextView) viewHolder.findView(R.id.dynamicTabUserName);
        // The name is cut to 5 characters with an ellipsis before AppUtil styles it with getU()
        // and getR().
        AppUtil.setNickName(AppHelper.truncateWithEllipsis(info.getL(), 5), nickName, info.getU(), info.getR());
    }

    public void bindRealPersonIcon(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final ImageView realPerson = (ImageView) viewHolder.findView(R.id.dynamicTabRealPersonIcon);
        // With getT() or getS() set the real-person icon is hidden; otherwise it is shown only
        // when the role value is 1 and getX() is true.
        if (info.getT() || info.getS()) {
            realPerson.setVisibility(View.GONE);
        } else {
            realPerson.setVisibility(View.GONE);
            if (AppHelper.getRoleValue() == 1) {
                if (info.getX()) {
                    realPerson.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void bindOfficialIcon(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final ImageView official = (ImageView) viewHolder.findView(R.id.dynamicTabOfficialIcon);
        // Reset to GONE first because a recycled row keeps the visibility set for its previous
        // post.
        official.setVisibility(View.GONE);
        if (info.getS()) {
            official.setVisibility(View.VISIBLE);
        }
    }


    public void bindTopIcon(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final TextView onTop = (TextView) viewHolder.findView(R.id.dynamicTabOnTopIcon);
        onTop.setVisibility(View.GONE);
        if (info.getT()) {
            onTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the chips already inside the FlexboxLayout: chip i shows topic i, surplus chips are
     * hidden, and topics beyond the child count are not shown. No views are created here.
     */
    public void bindTopics(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final FlexboxLayout parent = (FlexboxLayout) viewHolder.findView(R.id.dynamicTabTopicContainer);
        List<TopicSquareData> topics = info.getA3();
        if (topics == null || topics.size() == 0) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setVisibility(View.GONE);
            if (i < topics.size()) {
                TopicSquareData topic = topics.get(i);
                String topicText = topic.getB();
                child.setVisibility(View.VISIBLE);
                final RoundTextView textViewBtn = child.findViewById(R.id.topicTv);

                AppSettings.applyTopicStyle(textViewBtn);
                textViewBtn.setText(topicText);

                final TopicSquareData finalTopic = topic;
                final String finalTopicText = topicText;
                textViewBtn.setOnClickListener(v -> onTopicClick(finalTopic, finalTopicText, v));
            }
        }
    }

    /**
     * Builds a new TopicSquareData from the clicked item's fields, with the displayed title, an
     * empty string and 0 as the last arguments, then opens topic details with it.
     */
    private void onTopicClick(final TopicSquareData item, String title, View v) {
        LogUtil.log("DynamicTabAdapter_跳转话题详情页");
        TopicSquareData topicData = new TopicSquareData(item.getA(), title, item.getC(), item.getD(), item.getE(),
                item.getF(), "", Integer.valueOf(0));
        MFGT.gotoTopicDetailsAt(activity, topicData);
    }

    public void bindPublicTime(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final TextView time = (TextView) viewHolder.findView(R.id.dynamicTabPublicTime);
        time.setText(info.getO());
    }

    public void bindReadCount(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final View readCountParent = viewHolder.findView(R.id.dynamicReadLl);
        final TextView readCount = (TextView) viewHolder.findView(R.id.dynamicTabReadCount);
        // On tab 3 a post whose getF() is 0 never shows a read count, whatever getI() holds; on
        // other tabs only an empty getI() hides it. The text is getI() followed by a fixed suffix.
        if (tabType == 3) {
            if (info.getF() == 0) {
                readCountParent.setVisibility(View.GONE);
                return;
            }

            if (TextUtils.isEmpty(info.getI())) {
                readCountParent.setVisibility(View.GONE);
            } else {
                LogUtil.log("DynamicTabAdapter_自己列表——阅读数= " + info.getI());
                readCountParent.setVisibility(View.VISIBLE);
                readCount.setText(info.getI() + "阅读");
            }
        } else {
            if (TextUtils.isEmpty(info.getI())) {
                readCountParent.setVisibility(View.GONE);
            } else {
                LogUtil.log("DynamicTabAdapter_其他列表——阅读数= " + info.getI());
                readCountParent.setVisibility(View.VISIBLE);
                readCount.setText(info.getI() + "阅读");
            }
        }
    }

    /**
     * 审核可见检测
     */
    public void updateReviewVisibility(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        // Only tab 3 sets the review marker, shown while getF() is 0; other tabs leave whatever
        // visibility the layout or an earlier bind gave it.
        if (tabType != 3) return;
        final View review = viewHolder.findView(R.id.dynamicReview);
        if (info.getF() == 0) {
            review.setVisibility(View.VISIBLE);
        } else {
            review.setVisibility(View.GONE);
        }
    }

    public void bindAddress(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final TextView address = (TextView) viewHolder.findView(R.id.dynamicTabAddress);
        if (!TextUtils.isEmpty(info.getV())) {
            address.setVisibility(View.VISIBLE);
            address.setText(info.getV());
        } else {
            address.setVisibility(View.GONE);
        }
    }

    public void bindContent(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        // Exactly one row is skipped per setSkipContentRefresh(true) call, because the flag is
        // cleared before returning.
        if (skipContentRefresh) {
            skipContentRefresh = false;
            return;
        }
        final TextView title = (TextView) viewHolder.findView(R.id.dynamicTabContent);
        final TextView more = (TextView) viewHolder.findView(R.id.dynamicTabContentMore);
        final View parent = viewHolder.findView(R.id.dynamicTabContentParent);
        // The expand link is hidden on every bind and shown again only if the text turns out to be
        // ellipsized after layout.
        more.setVisibility(View.GONE);
        String content = info.getC();
        String tag = info.getA2();
        // A non-empty getA2() is prepended with no separator; for example "#x" and "hi" show as
        // "#xhi".
        if (!TextUtils.isEmpty(tag)) {
            content = tag + content;
        }
        title.setText(content);
        if (TextUtils.isEmpty(content)) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        // The 200 ms delay gives the TextView time to lay out so its ellipsis can be measured; the
        // check runs on these view objects even if the row has been rebound meanwhile.
        title.postDelayed(() -> ensureExpandable(title, more), 200);
    }

    /**
     * Shows the toggle only when the last visible line is ellipsized; a null layout means the text
     * has not been measured yet, and the toggle stays hidden.
     */
    private void ensureExpandable(final TextView content, final TextView more) {
        final Layout layout = content.getLayout();
        if (layout == null) return;
        final int lines = content.getLineCount();
        if (layout.getEllipsisCount(lines - 1) > 0) {
            bindExpandToggle(content, more);
        }
    }

    public void bindExpandToggle(final TextView content, final TextView more) {
        // Tag 0 means collapsed; toggleExpandText switches the tag between 0 and 1.
        more.setTag(0);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(v -> toggleExpandText(more, content, v));
    }

    /**
     * If the keyboard was requested, the tap only hides it. Otherwise tag 0 expands to unlimited
     * lines and shows the collapse label, and tag 1 goes back to 5 lines and the full-text label.
     */
    private void toggleExpandText(final TextView more, final TextView content, View v) {
        if (SoftKeyboardManager.isShowRequested()) {
            SoftKeyboardManager.hideKeyboard(activity, commentInput);
            return;
        }
        boolean isAll = (int) v.getTag() == 0;
        if (isAll) {
            more.setTag(1);
            more.setText("收起>");
            content.setMaxLines(Integer.MAX_VALUE);
        } else {
            more.setTag(0);
            more.setText("<全文");
            content.setMaxLines(5);
        }
    }

    /**
     * Picks one of three containers by picture count: 1 uses the single-image layout, 2 and 4 the
     * second container, 3 and 5 to 9 the third. A count above 9 shows the outer container with all
     * three inner ones hidden. Posts with getB() == 3 are drawn by bindVideoContainer instead.
     */
    public void bindPictures(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final View parent = viewHolder.findView(R.id.dynamicTabPictureContainer);
        List<String> pictures = info.getD();
        if (info.getB() == 3 || pictures == null || pictures.size() == 0) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        final LinearLayout parent2 = (LinearLayout) viewHolder.findView(R.id.dynamicTabPictureContainer1);
        final LinearLayout parent4 = (LinearLayout) viewHolder.findView(R.id.dynamicTabPictureContainer2);
        final LinearLayout parent9 = (LinearLayout) viewHolder.findView(R.id.dynamicTabPictureContainer3);

        parent2.setTag(0);
        parent4.setTag(0);
        parent9.setTag(0);

        // All three start hidden so a recycled row never keeps the container of its previous post.
        parent2.setVisibility(View.GONE);
        parent4.setVisibility(View.GONE);
        parent9.setVisibility(View.GONE);
        final int size = pictures.size();
        switch (size) {
            case 1:
                bindSingleImageLayout(parent2, info);
                break;
            case 2:
            case 4:
                bindFourImages(parent4, pictures, info, size);
                parent4.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                bindGridImages(parent9, pictures, info, size);
                parent9.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * When getZ() or getA1() is 0 the stored size is unusable, so the first image is preloaded and
     * the layout type chosen from its decoded size in the callback. Otherwise getImageLayoutType
     * picks it at once. The parent is made visible right away in both cases.
     */
    private void bindSingleImageLayout(final LinearLayout parent, final PersonaDynamicRespond info) {
        List<String> images = info.getD();
        parent.setVisibility(View.GONE);
        if (info.getB() != 3 // 不是视频
                && images != null && images.size() != 0) {
            if (info.getZ() == 0 || info.getA1() == 0) {
                ImageLoader2.preloadAnimatedImage(mediaBaseUrl + images.get(0), (imageUrl, width, height) -> {
                    bindImagesWithSize(parent, info, images, imageUrl, width, height);
                });
            } else {
                int layoutType = getImageLayoutType(info);
                bindSingleImages(parent, info, layoutType, images);
            }
            parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the decoded width and height to a layout type through AppHelper.getGridColumns, then
     * binds as for a stored size.
     */
    private void bindImagesWithSize(LinearLayout parent, PersonaDynamicRespond info, List<String> images, String imageUrl, int width, int height) {
        bindSingleImages(parent, info, AppHelper.getGridColumns(width, height), images);
    }

    /**
     * Returns 1, 2 or 3 with w = getZ() and h = getA1(): w/h of at least 1.2 gives 2, h/w of at
     * least 1.2 keeps 3, anything closer to square gives 1. Examples: 300x200 (1.5) gives 2,
     * 200x300 gives 3, 200x210 gives 1. If either value is 0 the result is 3.
     */
    private int getImageLayoutType(PersonaDynamicRespond info) {
        int w = info.getZ(), h = info.getA1(), layoutType = 3;
        if (w != 0 && h != 0) {
            int ratioType = 1;
            if (w > h) {
                float r = (float) w / (float) h;
                LogUtil.print("DynamicTabAdapter_加载视频比例,宽：" + r);
                if (r >= 1.2) {
                    ratioType = 2;
                }
            }

            // 长图（高宽比不小于1.2）保持类型3
            if (h <= w || !((float) h / (float) w >= 1.2)) {
                layoutType = ratioType;
            }
        }
        LogUtil.print("DynamicTabAdapter_加载视频比例,宽：" + w + "_高：" + h + "_比例：" + layoutType + "_" + info.getL());
        return layoutType;
    }

    /**
     * The parent holds one child per layout type. Only child i where i + 1 equals layoutType is
     * shown and loaded with the first picture; the others are hidden so a reused row does not keep
     * an earlier type visible.
     */
    private void bindSingleImages(LinearLayout parent, final PersonaDynamicRespond info, final int layoutType, List<String> pictures) {
        LogUtil.print("DynamicTabAdapter_当前图片的比例类型：" + layoutType + "_" + info.getL());
        int[] imageSize = getImageSize(layoutType);
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View childView = parent.getChildAt(i);
            if (childView == null) continue;
            childView.setVisibility(View.GONE);
            final ImageView image = childView.findViewById(R.id.dynamicTabUserPicture);
            final int n = i + 1;
            if (n == layoutType) {
                image.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(image, mediaBaseUrl + pictures.get(0));
                LogUtil.print("DynamicTabAdapter_当前图片的比例类型：" + imageSize[0] + "_" + imageSize[1] + "_" + layoutType);
                childView.setVisibility(View.VISIBLE);
                setImageClick(image, 0, info);
            }
        }
    }

    /**
     * Uses the same one-child-per-layout-type scheme as bindSingleImages: the matching child gets
     * the cover loaded from the first path, the play icon and the video view. A non-matching child
     * whose video is still playing is paused and stopped so a rebound row does not keep playing.
     */
    private void bindVideos(LinearLayout parent, List<String> videos, int layoutType, PersonaDynamicRespond info) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View childView = parent.getChildAt(i);
            if (childView == null) continue;
            childView.setVisibility(View.GONE);
            final ImageView cover = childView.findViewById(R.id.dynamicTabVideoPage);
            final ImageView playIcon = childView.findViewById(R.id.dynamicTabVideoPlayIcon);
            final FixedTextureVideoView videoView = childView.findViewById(R.id.dynamicTabVideoView);
            // Each child's card gets a listener that opens details with index 0, whether or not
            // that child is shown.
            setImageClick(childView.findViewById(R.id.videoCard), 0, info);
            if (i + 1 == layoutType) {
                cover.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(cover, mediaBaseUrl + videos.get(0));
                childView.setVisibility(View.VISIBLE);
            } else if (videoView.isPlaying()) {
                videoView.pause();
                videoView.stopPlayback();
            }
        }
    }

    private void bindVideosWithSize(LinearLayout parent, List<String> videos, PersonaDynamicRespond info, String videoUrl, int width, int height) {
        bindVideos(parent, videos, AppHelper.getGridColumns(width, height), info);
    }

    /**
     * Shows the container only for posts with getB() == 3 and at least one path; bindPictures
     * hides its container in exactly that case, so at most one of the two shows. A known size
     * picks the layout now, and an unknown size waits for the preload callback.
     */
    public void bindVideoContainer(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final LinearLayout parent = (LinearLayout) viewHolder.findView(R.id.dynamicTabVideoContainer);
        List<String> videos = info.getD();
        parent.setVisibility(View.GONE);
        if (info.getB() == 3 && videos != null && videos.size() != 0) {
            if (info.getZ() != 0 && info.getA1() != 0) {
                bindVideos(parent, videos, getImageLayoutType(info), info);
            } else {
                ImageLoader2.preloadAnimatedImage(mediaBaseUrl + videos.get(0), (videoUrl, width, height) -> {
                    bindVideosWithSize(parent, videos, info, videoUrl, width, height);
                });
            }
            parent.setVisibility(View.VISIBLE);
        }
    }

    private void bindGridImages(LinearLayout parent, List<String> pictures, final PersonaDynamicRespond info, int size) {
        // Number of rows to show: 5 or 6 pictures give 2, 7 to 9 give 3, any other count (3 here)
        // gives 1. For example 6 pictures show rows 0 and 1 and hide the rest.
        int rowCount = size != 5 && size != 6 ? size != 7 && size != 8 && size != 9 ? 1 : 3 : 2;
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) parent.getChildAt(i);
            if (i < rowCount) {
                row.setVisibility(View.VISIBLE);
            } else {
                row.setVisibility(View.GONE);
            }
            for (int j = 0; j < row.getChildCount(); j++) {
                ImageView image = ((LinearLayout) row.getChildAt(j)).findViewById(R.id.dynamicTabUserPicture);
                // INVISIBLE keeps empty cells taking space, so the filled cells keep their grid
                // positions.
                image.setVisibility(View.INVISIBLE);
                imageViews.add(image);
            }
        }
        // Cells were collected row by row, so picture i goes to the i-th cell in reading order.
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView image = imageViews.get(i);
            if (i < pictures.size()) {
                image.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(image, mediaBaseUrl + pictures.get(i));
                setImageClick(image, i, info);
            }
        }
    }

    private void bindFourImages(LinearLayout parent, List<String> pictures, final PersonaDynamicRespond info, int size) {
        // Two pictures use one row and four use two. Cells start GONE instead of INVISIBLE, so
        // unfilled cells take no space.
        int rowCount = size == 4 ? 2 : 1;
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) parent.getChildAt(i);
            if (i < rowCount) {
                row.setVisibility(View.VISIBLE);
            } else {
                row.setVisibility(View.GONE);
            }
            for (int j = 0; j < row.getChildCount(); j++) {
                ImageView image = ((LinearLayout) row.getChildAt(j)).findViewById(R.id.dynamicTabUserPicture);
                image.setVisibility(View.GONE);
                imageViews.add(image);
            }
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView image = imageViews.get(i);
            if (i < pictures.size()) {
                image.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(image, mediaBaseUrl + pictures.get(i));
                setImageClick(image, i, info);
            }
        }
        LogUtil.print("当前动态图片大小：" + pictures.size() + "_view:" + imageViews.size() + "_" + info.getL());
    }

    /**
     * The button is locked for 1 second after each tap. Role value 0 always sends a pat. Otherwise
     * getAccost() chooses between a greeting and opening the private chat, and a successful
     * greeting clears that flag.
     */
    public void onHelloClick(final PersonaDynamicRespond info, RoundTextView helloButton) {
        if (SoftKeyboardManager.isShowRequested()) {
            SoftKeyboardManager.hideKeyboard(activity, commentInput);
            return;
        }
        AppHelper.setClickableDelayed(helloButton, 1000); // 设置点击间隔,防止点太快.一秒后才能点击
        if (AppHelper.getRoleValue() == 0) {
            onPatClick(info);
            return;
        }
        if (info.getAccost()) {
            onSayHiClick(info, helloButton);
        } else {
            onPrivateChatClick(info);
        }
    }

    /**
     * 拍一拍，震动
     */
    private void onPatClick(final PersonaDynamicRespond info) {
        AppUtil.trackEvent(activity, "click_PatBT_InMoment_Female");
        // Calls sendAccost with the fixed arguments 2 and 4; only a callback value of 1 triggers
        // the vibration.
        new PersonaHelper().sendAccost(activity, info.getP(), 2, 4, typeParent -> onPatVibrate(typeParent));
    }

    private void onPatVibrate(int typeParent) {
        if (typeParent == 1) {
            SoundPoolUtils.getInstance(activity, false, true).startVibratorWave();
        }
    }

    /**
     * 搭讪
     */
    private void onSayHiClick(final PersonaDynamicRespond info, RoundTextView helloButton) {
        AppUtil.trackEvent(activity, "click_SayHiBT_InMoment_Male");
        new PersonaHelper().sendAccost(activity, info.getP(), 2, 4, typeParent -> onSayHiResult(info, helloButton, typeParent));
    }

    /**
     * AppConstants.dynamicCommentFlag is cleared on every result. Only result 1 clears getAccost()
     * on the post and restyles the button as chat, so the next tap goes to onPrivateChatClick.
     */
    private void onSayHiResult(PersonaDynamicRespond info, RoundTextView helloButton, int typeParent) {
        AppConstants.dynamicCommentFlag = false;
        if (typeParent == 1) {
            info.setAccost(false);
            styleChatButton(helloButton);
        }
    }

    // 设置搭讪为已搭讪
    private void styleChatButton(RoundTextView tv) {
        ViewHelper.INSTANCE.setDrawableLeft(tv, R.mipmap.ydd_app_ic_heart_chat, 0);
        tv.setTextColor(ColorUtils.getColor(R.color.color_5A4AFF));
        tv.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.color_EBEFFF));
        tv.setText("私聊");
    }

    /**
     * 私聊
     */
    private void onPrivateChatClick(final PersonaDynamicRespond info) {
        AppUtil.trackEvent(activity, "click_PrivateChatBT_InMoment_Male");
        AppUtil.startChatActivity(info.getP(), info.getL(), info.getK());
    }

    /**
     * Hidden on tabs 3 and 4, and on tab 5 when the detail page's user id equals the cached user
     * id. Otherwise the label and colours follow the role value and the accost flag, and the
     * listener is set again on every bind.
     */
    public void bindHelloButton(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final RoundTextView helloButton = (RoundTextView) viewHolder.findView(R.id.dynamicTabHelloIcon);

        if (tabType == 3 || tabType == 4) {
            helloButton.setVisibility(View.GONE);
            return;
        } else if(tabType == typeBottomEmpty) {
            // Needs DynamicDetailPageData to hold a user id, because it is unboxed with
            // longValue().
            if (DynamicDetailPageData.getInstance().getUserId().longValue() == AppHelper.getCachedUserId()) {
                helloButton.setVisibility(View.GONE);
                return;
            }
        }

        if (AppHelper.getRoleValue() == 0) {
            ViewHelper.INSTANCE.setDrawableLeft(helloButton, R.mipmap.ydd_app_ic_heart_like, 0);
            helloButton.setTextColor(ColorUtils.getColor(R.color.color_FF5A8B));
            helloButton.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.color_FFEFF5));
            helloButton.setText("拍一拍");
        } else {
            if (info.getAccost()) {
                ViewHelper.INSTANCE.setDrawableLeft(helloButton, R.mipmap.ydd_app_ic_heart_like, 0);
                helloButton.setTextColor(ColorUtils.getColor(R.color.color_FF5A8B));
                helloButton.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.color_FFEFF5));
                helloButton.setText("搭讪");
            } else {
                styleChatButton(helloButton);
            }
        }
        helloButton.setOnClickListener(v -> onChatButtonClick(info, helloButton, v));
    }

    private void onChatButtonClick(PersonaDynamicRespond info, RoundTextView helloButton, View view) {
        if (info == null) {
            return;
        }
        onHelloClick(info, helloButton);
    }

    public void bindUserIcon(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        // On tab 3 the avatar gets no click listener from this bind.
        if (tabType == 3) return;
        viewHolder.findView(R.id.dynamicTabUserIcon).setOnClickListener(v -> onUserIconClick(info, viewHolder, v));
    }

    private void onUserIconClick(final PersonaDynamicRespond info, final DynamicViewHolder viewHolder, View v) {
        if (SoftKeyboardManager.isShowRequested()) {
            SoftKeyboardManager.hideKeyboard(activity, commentInput);
            return;
        }
        // Registers a callback on the shared PersonaHomePageData before navigating, so the
        // greeting button of this row is rebound when the profile screen reports back.
        PersonaHomePageData.getInstance().setHomeCallback(type -> onPersonaHomeReturn(info, viewHolder, type));
        AppUtil.trackEvent(activity, "click_UserInfo_InMomentsTab");
        // The current user's own posts open the own-profile screen; any other user opens the user
        // info screen.
        if(UserSession.isCurrentUser(info.getP())) {
            MFGT.INSTANCE.goToPersonaHomePage3Own(activity, info.getP());
        } else {
            MFGT.INSTANCE.gotoUserInfoActivity(activity, info.getP());
        }
    }

    /**
     * Whatever type is reported, the accost flag is cleared, the greeting button is rebound and
     * the shared page data is released.
     */
    private void onPersonaHomeReturn(PersonaDynamicRespond info, final DynamicViewHolder viewHolder, int type) {
        info.setAccost(false);
        bindHelloButton(viewHolder, info);
        PersonaHomePageData.getInstance().onDestroy();
    }

    /**
     * Only tab 3 shows the delete icon and sets its listener; on other tabs the icon keeps the
     * layout's visibility.
     */
    public void bindDeleteIcon(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        if (tabType != 3) return;
        final ImageView delete = (ImageView) viewHolder.findView(R.id.dynamicTabDeleteIv);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(v -> onDeleteClick(info, v));
    }

    private void onDeleteClick(final PersonaDynamicRespond info, View v) {
        if (SoftKeyboardManager.isShowRequested()) {
            SoftKeyboardManager.hideKeyboard(activity, commentInput);
            return;
        }
        showDeleteDialog(info);
        AppUtil.trackEvent(activity, "click_DeleteMoments_InMyMomentsList");
    }

    private void showDeleteDialog(final PersonaDynamicRespond info) {
        // The dialog callback receives 1 on confirm; only then does onDeleteConfirmed send the
        // delete request.
        new DialogHelper().deleteDynamic(activity, typeParent -> onDeleteConfirmed(info, typeParent));
    }

    private void onDeleteConfirmed(final PersonaDynamicRespond info, int typeParent) {
        if (typeParent != 1) return;
        // DeleteCallback gets this adapter so it can reach selfPageData when the request returns;
        // the adapter itself does not remove the row.
        DynamicRepository.getInstance().deleteDynamic(AppHelper.getCachedUserId(), info.getA(), new DeleteCallback(this, info));
    }

    /**
     * Setting this to true before a refresh keeps the next bound row's content views as they are;
     * see bindContent.
     */
    public void setSkipContentRefresh(boolean skipContentRefresh) {
        this.skipContentRefresh = skipContentRefresh;
    }

    public void setSelfPageData(DynamicSelfPageData dynamicSelfOper) {
        this.selfPageData = dynamicSelfOper;
    }

    /**
     * Tab 3 shows the comment visibility label: getA4() == 1 selects the private label, any other
     * value the public one.
     */
    public void bindCommentPermission(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        if (tabType != 3) return;
        final TextView permission = (TextView) viewHolder.findView(R.id.dynamicTabCommentPermissionTv);
        permission.setVisibility(View.VISIBLE);
        LogUtil.log("DynamicTabAdapter_评论状态= " + info.getA4());
        if (info.getA4() == 1) {
            permission.setText("私密评论");
            return;
        }
        permission.setText("公开评论");
    }

    /**
     * On tab 5 the like views are looked up in parentView, outside the row, and the row's own like
     * section is hidden; other tabs use the row's section. If either the icon or the count view is
     * missing, the bind stops before attaching a listener.
     */
    public void bindLikeComment(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final View parent = viewHolder.findView(R.id.dynamicTabLikeCommentParent);
        final ImageView likeIcon;
        TextView likeCount;
        View likeParent;
        if (tabType == 5) {
            likeIcon = parentView.findViewById(R.id.dynamicTabLikeIcon);
            likeCount = parentView.findViewById(R.id.dynamicTabLikeCount);
            likeParent = parentView.findViewById(R.id.dynamicTabLikeParent);
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            likeIcon = parent.findViewById(R.id.dynamicTabLikeIcon);
            likeCount = parent.findViewById(R.id.dynamicTabLikeCount);
            likeParent = parent.findViewById(R.id.dynamicTabLikeParent);
        }
        if (likeIcon == null || likeCount == null) {
            return;
        }
        updateLikeView(likeIcon, likeCount, info);

        LogUtil.print("DynamicTabAdapter_" + "点赞啊点赞啊啊啊，flag:" + tabType);
        // The listener captures the views resolved above, so the server response updates whichever
        // icon and count were chosen.
        likeParent.setOnClickListener(v -> onLikeClick(likeIcon, likeCount, info, v));
    }

    private void onLikeClick(ImageView likeIcon, TextView likeCount, final PersonaDynamicRespond info, View v) {
        LogUtil.log("DynamicTabAdapter_点赞--开始--1");
        if (SoftKeyboardManager.isShowRequested()) {
            SoftKeyboardManager.hideKeyboard(activity, commentInput);
            return;
        }
        LogUtil.log("DynamicTabAdapter_点赞--开始--2");
        toggleLike(likeIcon, likeCount, info);
    }

    /**
     * The count text is getH() as given. getN() picks the liked icon and, for liked posts, the
     * female or default accent colour; other posts get the default colour.
     */
    private void updateLikeView(ImageView iv, TextView likeCount, PersonaDynamicRespond info) {
        String likeText = info.getH();
        likeCount.setText(likeText);
        LogUtil.print("DynamicTabAdapter_"+info.getL()+"_点赞数："+info.getH()+"_"+info.getN());
        if (info.getN()) {
            iv.setBackgroundResource(R.mipmap.ydd_like_dynamic_icon);
            if (AppSettings.isFemaleUi()) {
                likeCount.setTextColor(ActivityCache.getApplication().getColor(R.color.color_FF5DBB));
            } else {
                likeCount.setTextColor(ActivityCache.getApplication().getColor(R.color.main_color));
            }
        } else {
            iv.setBackgroundResource(R.mipmap.ydd_lib_unlike_dynamic_icon);
            likeCount.setTextColor(ActivityCache.getApplication().getColor(R.color.main_color_default));
        }
    }

    /**
     * Sends state 2 when the post is currently liked and 1 when it is not. The local flag and
     * count change only after the server reports success, so a failed call leaves the row as it
     * was.
     */
    public void toggleLike(final ImageView likeIcon, final TextView likeCount, final PersonaDynamicRespond info) {
        AppUtil.trackEvent(activity, "click_Thumbs-upBT_InMomentsTab");
        int state = info.getN() ? 2 : 1;
        LogUtil.print("DynamicTabAdapter_点赞啊点赞啊啊啊,mFlag:" + tabType);
        // tabType is copied so the callback uses the mode current at click time.
        final int flag = tabType;
        ApiRequests.likeDynamic(new LikeDynamicRequest(AppHelper.getCachedUserId(), info.getA(), state), new ApiCallback() {
            @Override
            public void onFail(String error, int errorCode, int apiType) {
                super.onFail(error, errorCode, apiType);
                ErrorToast.showError(error);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int apiType) {
                super.onSuccess(object, msg, code, apiType);
                if (info.getN()) {
                    info.setN(false);
                } else {
                    info.setN(true);
                }
                String likeText = info.getH();
                // A result of -1 skips the count change; otherwise, for example, "12" becomes "13"
                // on like or "11" on unlike, and the views are redrawn.
                int count = AppHelper.parseIntSafely(likeText);
                if (count != -1) {
                    if (info.getN()) {
                        likeText = String.valueOf(count + 1);
                    } else {
                        likeText = String.valueOf(count - 1);
                    }
                    info.setH(likeText);
                    updateLikeView(likeIcon, likeCount, info);
                }
                // Text containing "w" is redrawn as well, so the icon and colour follow the new
                // flag even when the count text is left unchanged.
                if (!TextUtils.isEmpty(likeText) && likeText.contains("w")) {
                    updateLikeView(likeIcon, likeCount, info);
                }
                // Only a new like plays the 800 ms pulse that scales the icon to 1.3 and back.
                if (info.getN()) {
                    AnimatorSet animSet = new AnimatorSet();
                    ObjectAnimator animA = ObjectAnimator.ofFloat(likeIcon, "scaleX", 1f, 1.3f, 1f);
                    ObjectAnimator animB = ObjectAnimator.ofFloat(likeIcon, "scaleY", 1f, 1.3f, 1f);
                    animSet.play(animA).with(animB);
                    animSet.setDuration(800);
                    animSet.start();
                }
                LogUtil.print("DynamicTabAdapter_点赞啊点赞啊啊啊:" + flag);
                // On tab 5 the detail page data reloads the post so the detail screen matches the
                // new like state.
                if (flag == typeBottomEmpty) {
                    LogUtil.print("DynamicTabAdapter_点赞啊点赞啊啊啊 xxx");
                    DynamicDetailPageData.getInstance().load(AppHelper.getCachedUserId(), info.getA());
                }
                // Posts getA(), the new flag and the count text on EventBus so other screens
                // holding the same post can update.
                EventBus.getDefault().post(new LikeEvent(info.getA(), info.getN(), info.getH()));
            }
        });
    }

    /**
     * 绑定评论数量
     */
    public void bindCommentCount(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final int count = info.getJ();
        final TextView commentCount;
        final ImageView commentIcon;
        final View commentParent;
        if (tabType == 5) {
            commentCount = activity.findViewById(R.id.dynamicTabCommentCount);
            commentIcon = activity.findViewById(R.id.dynamicTabCommentIcon);
            commentParent = activity.findViewById(R.id.dynamicTabCommentParent);
        } else {
            commentCount = (TextView) viewHolder.findView(R.id.dynamicTabCommentCount);
            commentIcon = (ImageView) viewHolder.findView(R.id.dynamicTabCommentIcon);
            commentParent = viewHolder.findView(R.id.dynamicTabCommentParent);
        }
        if (commentIcon == null || commentCount == null) return;

        commentCount.setText(String.valueOf(count));

        commentParent.setOnClickListener(v -> onCommentClick(viewHolder, info, count, v));
    }

    private void onCommentClick(DynamicViewHolder viewHolder, PersonaDynamicRespond info, int count, View v) {
        LogUtil.trace("DynamicTabAdapter_点击评论");
        // Tab 5 hands the tap to the detail page's comment callback with 1 and opens no input
        // here.
        if (tabType == 5) {
            CallbackInt callback = DynamicDetailPageData.getInstance().getDynamicCommentCallback();
            if (callback != null) {
                callback.onBack(1);
            }
            return;
        }
        View tabLine = viewHolder.findView(R.id.dynamicTabLine);
        int[] location = new int[2];
        tabLine.getLocationOnScreen(location);
        int tabLineY = location[1];
        // The keyboard check comes after the divider is measured; while the keyboard was requested
        // the tap only hides it.
        if (SoftKeyboardManager.isShowRequested()) {
            SoftKeyboardManager.hideKeyboard(activity, commentInput);
            return;
        }
        openCommentInput(viewHolder, info, count, tabLineY);
    }

    public void openCommentInput(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info, int count, int tabLineY) {
        // Posts that already have comments open the detail screen instead of the inline input. The
        // registered callback copies like and comment changes back into this post when the detail
        // screen reports them.
        if (count > 0 && tabType != 5) {
            DynamicDetailPageData.getInstance().setLikeCommentBack((commentNum, likeText, liked) -> applyLikeComment(info, viewHolder, commentNum, likeText, liked));
            openDetail(info);
            return;
        }

        View inputParent = null;
        // Tabs 1 and 2 hold the input inside parentView and the other tabs in the activity; with
        // no input host nothing opens.
        if (tabType == 2 || tabType == 1) {
            inputParent = parentView.findViewById(R.id.dynamicCommentInputParent);
        } else {
            inputParent = activity.findViewById(R.id.dynamicCommentInputParent);
        }
        if (inputParent == null) return;

        // Grows the footer to a full screen height so any row, including the last, can scroll
        // above the input; onCommentInputClosed sets it back to 0 when the input reports type 3.
        int fh = AppHelper.getScreenHeight(activity);
        setFooterHeight(fh);

        inputParent.setVisibility(View.VISIBLE);
        commentInput = inputParent.findViewById(R.id.dynamicCommentInput);
        View tabLine = viewHolder.findView(R.id.dynamicTabLine);
        CommentInputManager commentInputManager = new CommentInputManager();
        commentInputManager.showCommentInput(activity, parentView, recyclerView, tabLine, 0, 0, "期待你的热评...", info.getA(), "", true, tabType);
        // Only callback type 1 submits, and the text is read from commentInput rather than from
        // the string passed in.
        commentInputManager.setInputCallback((s, type) -> onCommentCallback(viewHolder, info, s, type));
        commentInputManager.setDismissCallback(type -> onCommentInputClosed(type));
    }

    private void onCommentInputClosed(int type) {
        if (type == 3) {
            setFooterHeight(0);
        }
    }

    /**
     * Does nothing until the footer row has been bound. The cast works because RecyclerView row
     * params extend MarginLayoutParams.
     */
    private void setFooterHeight(int height) {
        if(footerView == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) footerView.getLayoutParams();
        params.height = height;
        footerView.setLayoutParams(params);
    }

    private void onCommentCallback(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info, String s, int type) {
        if (type == 1) {
            submitComment(viewHolder, activity, commentInput, info);
        }
    }

    /**
     * Sends the input text with null as the third request field. On success the local comment
     * count goes up by one, the row's count is rebound and the keyboard is hidden.
     */
    private void submitComment(final DynamicViewHolder viewHolder, final Activity activity, final EditText input, final PersonaDynamicRespond info) {
        final String comment = AppHelper.getEditTextString(input);
        ApiRequests.commitComment2(new DynamicCommentRequest(AppHelper.getCachedUserId(), info.getA(), null, comment), new ApiCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int apiType) {
                super.onSuccess(object, msg, code, apiType);
                LogUtil.print("评论提交成功");
                info.setJ(info.getJ() + 1);
                LogUtil.print("DynamicTabAdapter_notifyDataSetChanged：" + apiType + "_" + info.getJ());
                bindCommentCount(viewHolder, info);
                SoftKeyboardManager.hideKeyboard(activity, commentInput);
                // apiType is the value reported by the request callback and is compared with 5;
                // when they match the detail page reloads using getP() and getA().
                if (apiType == typeBottomEmpty) {
                    LogUtil.print("DynamicTabAdapter_刷新动态详情：" + Thread.currentThread().getName());
                    DynamicDetailPageData.getInstance().load(info.getP(), info.getA());
                }
            }
        });
    }

    // 点赞评论返回处理
    private void applyLikeComment(final PersonaDynamicRespond info, final DynamicViewHolder viewHolder, int commentNum, String likeText, Boolean liked) {
        info.setH(likeText);
        info.setJ(commentNum);
        info.setN(liked);
        bindLikeComment(viewHolder, info);
        bindCommentCount(viewHolder, info);
    }

    /**
     * Makes the same updates as applyLikeComment; it is registered from the blank-area click path.
     */
    private void applyLikeCommentBack(final PersonaDynamicRespond info, final DynamicViewHolder viewHolder, int commentNum, String likeText, Boolean liked) {
        info.setH(likeText);
        info.setJ(commentNum);
        info.setN(liked);
        bindLikeComment(viewHolder, info);
        bindCommentCount(viewHolder, info);
    }

    public void openDetail(PersonaDynamicRespond info) {
        AppLaunchHelper.toDynamicDetailActivity(activity, info, false);
    }

    public void bindLineVisibility(final DynamicViewHolder viewHolder) {
        final View line = viewHolder.findView(R.id.dynamicTabLine2);
        // The second divider is shown only on tab 5.
        if (tabType == 5) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * position is passed on to launchDynamicDetails together with the post when the view is
     * tapped.
     */
    public void setImageClick(View child, int position, final PersonaDynamicRespond info) {
        child.setOnClickListener(v -> onItemClick(info, position, v));
    }

    /**
     * Tabs 3 and 4 pass the whole items list to the detail launcher, other tabs only the tapped
     * post. A null items list on those tabs leaves the list empty and stops the launch.
     */
    private void onItemClick(final PersonaDynamicRespond item, int code, View view) {
        if (SoftKeyboardManager.isShowRequested()) {
            SoftKeyboardManager.hideKeyboard(activity, commentInput);
            return;
        }
        final ArrayList<PersonaDynamicRespond> list = new ArrayList<>();
        final boolean isLoveStory = tabType == 3 || tabType == 4;
        if (!isLoveStory) {
            list.add(item);
        } else {
            if (items != null) {
                list.addAll(items);
            }
        }
        if (list.isEmpty()) return;
        AppLaunchHelper.launchDynamicDetails(list, item, item.getP(), code, isLoveStory);
    }

    /**
     * Builds the banner once: after dynamicBannerAdapter exists, later binds leave the view as it
     * is. With no banner data nothing is set up, and exceptions during setup are only logged.
     */
    public void bindBanner(DynamicViewHolder viewHolder) {
        if (bannerList == null || bannerList.size() == 0) {
            LogUtil.print("DynamicTabAdapter_BannerBean no data");
            return;
        }
        LogUtil.print("DynamicTabAdapter_BannerBean load 1");
        try {
            LogUtil.print("DynamicTabAdapter_BannerBean load 2");
            if (dynamicBannerAdapter == null) {
                Banner homeBanner = (Banner) viewHolder.findView(R.id.bannerDynamic);
                dynamicBannerAdapter = new HomeBannerAdapter(bannerList, 3);
                int defaultColor = R.mipmap.ydd_app_banner_normal;

                homeBanner.setIndicator(new DrawableIndicator(ActivityCache.getApplication(),
                        defaultColor, R.mipmap.ydd_app_banner_selected));
                // 自动轮播
                homeBanner.isAutoLoop(true);
                // 设置圆角
                homeBanner.setBannerRound(AppHelper.dpToPxFromApp(5));
                homeBanner.setIndicatorGravity(2);
                homeBanner.setAdapter(dynamicBannerAdapter);
                homeBanner.start();
                LogUtil.print("DynamicTabAdapter_BannerBean load 3");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.print("DynamicTabAdapter_BannerBean load 4:" + e.getMessage());
        }
    }

    /**
     * Releases the shared PersonaHomePageData through its onDestroy.
     */
    public void onDestroyPage() {
        PersonaHomePageData.getInstance().onDestroy();
    }

    /**
     * Light holder that resolves a view by id on every findView call instead of caching views.
     */
    public static class DynamicViewHolder extends RecyclerView.ViewHolder {
        private View itemRoot;

        private Banner homeBanner;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            homeBanner = itemView.findViewById(R.id.home_banner);
        }

        public View findView(int id) {
            return itemRoot.findViewById(id);
        }
    }

    /**
     * Sets the all-stories link, then fetches the topic list. A null result or an empty list hides
     * the grid and collapses the background to height 0; a non-empty list fills a two-column grid
     * and lets the background wrap its content.
     */
    public void loadTopicAndStory(final DynamicViewHolder viewHolder) {
        // Allows one run per 180 seconds per adapter. The first call always passes because the
        // timestamp starts at 0. Integer division means 180.9 s counts as 180 and is still
        // blocked, while 181 s passes.
        if ((System.currentTimeMillis() - lastTopicLoadTime) / 1000 > 180) {
            lastTopicLoadTime = System.currentTimeMillis();
        } else {
            return;
        }
        final RecyclerView topicEnterRl = (RecyclerView) viewHolder.findView(R.id.topicEnterRl);
        final LinearLayout topicEnterTopBg = (LinearLayout) viewHolder.findView(R.id.dynamicTopBg);
        View allStoryTv = viewHolder.findView(R.id.allStoryTv);
        allStoryTv.setOnClickListener(v -> onStoryAllClick(v));
        ApiRequests.getTopicList(1, new ApiCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int apiType) {
                super.onSuccess(object, msg, code, apiType);
                if (object == null) {
                    topicEnterRl.setVisibility(View.GONE);
                    setLayoutHeight(topicEnterTopBg, 0);
                    return;
                }
                // A result of any other type leaves the views as they were.
                if (!(object instanceof TopicSquareList)) {
                    return;
                }
                TopicSquareList data = (TopicSquareList) object;
                if (data.getA() == null || data.getA().size() <= 0) {
                    topicEnterRl.setVisibility(View.GONE);
                    setLayoutHeight(topicEnterTopBg, 0);
                    return;
                }
                if (topicEnterRl == null) {
                    topicEnterRl.setVisibility(View.GONE);
                    setLayoutHeight(topicEnterTopBg, 0);
                } else {
                    topicEnterRl.setVisibility(View.VISIBLE);
                    setLayoutHeight(topicEnterTopBg, LinearLayout.LayoutParams.WRAP_CONTENT); // WRAP_CONTENT

                    int margin = AppUtil.dip2px(activity, 10);
                    int spacing = AppUtil.dip2px(activity, 10);
                    int spanCount = 2; // 列数
                    GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false);
                    topicEnterRl.setNestedScrollingEnabled(false);
                    topicEnterRl.setLayoutManager(layoutManager);
                    TopicListAdapter adapter = new TopicListAdapter();
                    adapter.setList(data.getA());
                    adapter.setOnItemClickListener((adp, v, pos) -> {
                        Object item = adapter.getItem(pos);
                        if (item instanceof TopicSquareData) { // 跳转话题详情页
                            // Opens topic details from the top activity, not from this adapter's
                            // activity.
                            MFGT.gotoTopicDetailsAt(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), (TopicSquareData) item);
                        }
                    });
                    topicEnterRl.setAdapter(adapter);
                    topicEnterRl.setHasFixedSize(true);
                }
            }
        });
    }

    /**
     * The params are cast to RecyclerView.LayoutParams, so the view must be laid out directly in a
     * RecyclerView; any other params type throws ClassCastException.
     */
    private void setLayoutHeight(LinearLayout view, int height) {
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    private static void onStoryAllClick(View v) {
        MFGT.INSTANCE.gotoTopicSquareAt(ActivityCache.getMainActivity());
    }

    /**
     * Combined header: the love-story area is shown and loaded only when HomeInit allows it, and
     * the throttled topic list is requested on every bind.
     */
    public void bindHeaderSection(final DynamicViewHolder viewHolder) {
        View loveStoryBg = viewHolder.findView(R.id.loveStoryBg);
        LogUtil.log("DynamicTabAdapter_加载话题和爱情故事_爱情故事开关= " + HomeInit.getInstance().showLoveStory());
        // 加载爱情故事和话题
        if (HomeInit.getInstance().showLoveStory()) {
            loveStoryBg.setVisibility(View.VISIBLE);
            loadLoveStory(viewHolder);
        } else {
            loveStoryBg.setVisibility(View.GONE);
        }
        loadTopicAndStory(viewHolder);
    }

    /**
     * Loads once per adapter: once loveStoryAdapter exists, further calls return.
     * onLoveStoryLoaded repeats the check because several binds may request data before the first
     * response arrives.
     */
    public void loadLoveStory(final DynamicViewHolder viewHolder) {
        if (loveStoryAdapter != null) { // 避免重复加载
            return;

        }
        LoveStoryEnterData.getInstance().getData(result -> onLoveStoryLoaded(viewHolder, result));
    }

    private void onLoveStoryLoaded(final DynamicViewHolder viewHolder, Object result) {
        if (result == null) {
            return;
        }
        if (!(result instanceof LoveStoryEnterInfoRespond)) return;
        if (loveStoryAdapter != null) { // 避免重复加载
            return;
        }
        LoveStoryEnterInfoRespond data = (LoveStoryEnterInfoRespond) result;
        List<LoveStoryEnterInfoDetail> details = data.getB();
        loveStoryBanner = (Banner) viewHolder.findView(R.id.bannerLoveStory);
        // The story list from getB() goes to the adapter as is; the banner does not auto-loop, and
        // true is passed to Banner.setAdapter.
        loveStoryAdapter = new LoveStoryBannerAdapter(details);
        loveStoryBanner.isAutoLoop(false);
        loveStoryBanner.setAdapter(loveStoryAdapter, true);
        loveStoryBanner.setBannerRound(AppHelper.dpToPxFromApp(10));
    }

    /**
     * Banner state: showBanner records whether a non-empty banner list has arrived,
     * bannerRequested lets the request happen once per adapter, and bannerList holds the copied
     * results for bindBanner.
     */
    private boolean showBanner = false;
    private boolean bannerRequested = false; // 标记是否已请求接口
    private HomeBannerAdapter dynamicBannerAdapter;
    private List bannerList;

    /**
     * The first call from a tab other than 3, 4 and 5 starts the banner request and returns false.
     * Later calls return the cached result. getItemCount reaches this only when the topic and
     * love-story checks fail, so the request starts on the first layout pass in that case.
     */
    public boolean shouldShowBanner() {
        if (tabType == typeLoveStoryEnter || tabType == typeTopicEnter || tabType == typeBottomEmpty) return false;
        if (!bannerRequested) { // 只在第一次调用时请求
            showBanner = false;
            bannerRequested = true;
            BannerInitData.getInstance().getBannerInfo(BannerLocation.DYNAMIC, result -> loadBannerList(result));
        }
        LogUtil.print("DynamicTabAdapter_是否展示横幅：" + showBanner);
        return showBanner;
    }

    /**
     * Replaces the contents of bannerList and refreshes the whole list only when visibility flips;
     * going from false to true adds the header row. The notify is posted so it runs after the
     * current call instead of inside it.
     */
    private void loadBannerList(List result) {
        final boolean wasShown = showBanner;
        if (result != null && result.size()>0) {
            showBanner = true;
            if (bannerList == null) {
                bannerList = new ArrayList();
            } else {
                bannerList.clear();
            }
            bannerList.addAll(result);
        } else {
            showBanner = false;
        }
        if (wasShown != showBanner) {
            recyclerView.post(this::notifyDataSetChanged);
        }
    }

    @Override
    public int getItemViewType(int position) {
        LogUtil.log("DynamicTabAdapter_getItemViewType");
        if (position == 0) {
            if (shouldShowTopicEnter()) return typeTopicEnter;
            if (shouldShowLoveStory()) return typeLoveStoryEnter;
            if (shouldShowBanner()) return typeBanner;
        }
        if (position == itemCount - 1) {
            return typeBottomEmpty;
        }
        return typeNormal;
    }

    @Override
    public int getItemCount() {
        // Tab 2 with no posts shows nothing, not even a header or a footer; other tabs still show
        // a header and a footer row.
        if (tabType == 2 && (items == null || items.size() == 0)) {
            return 0;
        }

        itemCount = 0;
        if (shouldShowTopicEnter()) {
            itemCount++;
        } else if (shouldShowLoveStory()) {
            itemCount++;
        } else if (shouldShowBanner()) {
            itemCount++;
        }
        if (items != null) {
            // The +1 is the footer row. For example a header and 10 posts give 12 rows: header at
            // 0, posts at 1 to 10, footer at 11.
            itemCount += items.size() + 1;
        }
        return itemCount;
    }

    /**
     * Tabs 3, 4 and 5 never show the love-story header; otherwise HomeInit's switch decides.
     */
    public boolean shouldShowLoveStory() {
        LogUtil.print("DynamicTabAdapter_展示的类型："+tabType+"_");
        if (tabType == typeLoveStoryEnter || tabType == typeTopicEnter || tabType == typeBottomEmpty) {
            return false;
        }
        return HomeInit.getInstance().showLoveStory();
    }

    /**
     * Tabs 3, 4 and 5 never show a header. This check runs before shouldShowLoveStory, so when
     * both are on, position 0 is the combined topic section, which loads the love story itself.
     */
    public boolean shouldShowTopicEnter() {
        LogUtil.print("DynamicTabAdapter_展示的类型："+tabType+"_");
        if (tabType == typeLoveStoryEnter || tabType == typeTopicEnter || tabType == typeBottomEmpty) {
            return false;
        }
        return HomeInit.getInstance().showTopicEnter();
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List getDataList() {
        return items;
    }

    public void bindClickView(final DynamicViewHolder viewHolder, final PersonaDynamicRespond info) {
        final View clickView = viewHolder.findView(R.id.dynamicTabClickView);
        clickView.setOnClickListener(v -> onItemBlankClick(info, viewHolder, v));
    }

    /**
     * Taps on the blank area do nothing on tab 5. On tab 3 the keyboard check and the profile
     * callback are skipped, so the tap always opens the detail screen.
     */
    private void onItemBlankClick(final PersonaDynamicRespond info, DynamicViewHolder viewHolder, View view) {
        if(tabType == typeBottomEmpty) {
            return;
        }
        LogUtil.print("DynamicTabAdapter_点击空白部分内容");
        if (tabType != 3) {
            if (SoftKeyboardManager.isShowRequested()) {
                SoftKeyboardManager.hideKeyboard(activity, commentInput);
                return;
            }
            PersonaHomePageData.getInstance().setHomeCallback(type -> onDetailReturn(info, viewHolder, type));
        }
        LogUtil.log("DynamicTabAdapter_跳转动态详情页");
        DynamicDetailPageData.getInstance().setLikeCommentBack((commentNum, likeText, liked) -> applyLikeCommentBack(info, viewHolder, commentNum, likeText, liked));
        openDetail(info);
    }

    /**
     * Clears the accost flag and rebinds the greeting button once the profile screen reports back,
     * then releases the shared page data.
     */
    private void onDetailReturn(PersonaDynamicRespond info, DynamicViewHolder viewHolder, int type) {
        info.setAccost(false);
        bindHelloButton(viewHolder, info);
        PersonaHomePageData.getInstance().onDestroy();
    }
}
