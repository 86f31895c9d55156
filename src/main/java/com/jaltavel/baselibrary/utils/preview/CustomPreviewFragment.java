/*
 * Adds a like counter and a like button to each page of the picture-selector preview pager.
 * newInstance stores the owner id in the arguments, and onCreate reads it back. onViewCreated then
 * wires the like views, but only when that id is non-zero. Each page keeps its like state as JSON
 * in its LocalMedia custom data: page changes redraw the views from that JSON, and a tap sends a
 * request whose LikeRequestCallback rewrites the JSON, refreshes the views and sets liked, which
 * makes onStop post an EventMessage.
 */
package com.jaltavel.baselibrary.utils.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.opensource.svgaplayer.SVGAImageView;
import com.jaltavel.baselibrary.R;
import com.jaltavel.baselibrary.bean.VideoImageLikeInfo;

import org.greenrobot.eventbus.EventBus;

import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.GsonHelper;
import app.util.LikeRepository;
import app.util.LogUtil;
import app.util.UserConfig;

import app.schedule.UserSession;

import com.luck.picture.lib.entity.LocalMedia;

import event.EventMessage;

/**
 * Preview fragment that adds a like button and a like count for the media shown. Both are driven
 * by the JSON info stored on each LocalMedia.
 */
public class CustomPreviewFragment extends PictureSelectorPreviewFragment {

    FrameLayout likeContainer;
    LinearLayout likeLayout;
    ImageView likeHeartView;
    TextView likeCountView;

    /**
     * Owner of the shown media, read from the "userId" argument. It stays 0 when no arguments were
     * set, and 0 turns the whole like feature off.
     */
    long userId;

    public static CustomPreviewFragment newInstance(long userId) {
        CustomPreviewFragment fragment = new CustomPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The early return leaves the like view fields null and the page callback unregistered, so
     * updateLikeView is only reached when userId is non-zero.
     */
    private void initLikeView(View rootView) {
        if (userId == 0) {
            return;
        }

        viewPager.registerOnPageChangeCallback(pageChangeListener);

        likeContainer = rootView.findViewById(R.id.fl_like_container);
        likeLayout = rootView.findViewById(R.id.like_container);
        likeCountView = rootView.findViewById(R.id.tv_like_count);
        likeHeartView = rootView.findViewById(R.id.iv_like_heart);

        SVGAImageView likeView = rootView.findViewById(R.id.like_svg);

        if (UserSession.isCurrentUser(userId)) {
            View receivedLikeView = rootView.findViewById(R.id.received_like);
            receivedLikeView.setVisibility(View.VISIBLE);
        } else {
            likeContainer.setOnClickListener(v -> onLikeClick(likeView, v));
        }

        // Draws the opening page; pageChangeListener draws later pages. The size check skips this
        // when curPosition is past the end of mData.
        int size = mData.size();
        if (size > curPosition) {
            LocalMedia localMedia = mData.get(curPosition);
            updateLikeView(localMedia.getCustomData());
        }
    }

    /**
     * A tap is dropped when AppHelper.passedIntervalI(1000) returns false. Otherwise the current
     * page's JSON is parsed again, so its latest state decides. A null parse or getCanLike() false
     * gives an error toast instead of a request.
     */
    private void onLikeClick(SVGAImageView likeView, View v) {
        if (!AppHelper.passedIntervalI(1000)) {
            return;
        }

        try {
            int size = mData.size();
            if (size <= curPosition) {
                return;
            }
            LocalMedia localMedia = mData.get(curPosition);
            VideoImageLikeInfo info = GsonHelper.INSTANCE.fromJsonLenient(localMedia.getCustomData(), VideoImageLikeInfo.class);
            if (info != null && info.getCanLike()) {
                // Id 0 is sent as type 2 with a null key; any other id, say 57, goes as type 3
                // with key "57".
                int type = info.getId() == 0 ? 2 : 3;
                String videoKey = info.getId() == 0 ? null : info.getId() + "";
                LikeRepository.INSTANCE.like(UserConfig.INSTANCE.getMUserId(), userId, type, videoKey, new LikeRequestCallback(
                        CustomPreviewFragment.this, info, localMedia, likeView));
            } else {
                ErrorToast.showError("今天你已经对这照片点过赞了");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String getFragmentTag() {
        return CustomPreviewFragment.class.getSimpleName();
    }

    @Override
    public int getResourceId() {
        return R.layout.ydd_fragment_custom_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong("userId");
        }
    }

    @Override
    public void onDestroy() {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        super.onDestroy();
    }

    /**
     * Set only by LikeRequestCallback after a successful like while the activity is alive. Nothing
     * in this class resets it, so every later onStop posts the event again.
     */
    boolean liked = false;

    @Override
    public void onStop() {
        super.onStop();
        if (liked) {
            EventBus.getDefault().post(new EventMessage(0, true));
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        initLikeView(rootView);
    }

    /**
     * When the pager settles on a page, redraws the like views from that page's own JSON, so each
     * page shows its own count.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (mData.size() > position) {
                LocalMedia media = mData.get(position);
                updateLikeView(media.getCustomData());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    /**
     * Package-visible so LikeRequestCallback can refresh after a like. A null string or a null
     * parse leaves the views unchanged. If getHeadUrl() equals the fixed marker text, the like
     * area is hidden. Otherwise selected means already liked: getCanLike() false with getLike() 4
     * shows a selected heart and "4".
     */
    final void updateLikeView(String infoJson) {
        if (infoJson == null) {
            return;
        }
        try {
            VideoImageLikeInfo info = GsonHelper.INSTANCE.fromJsonLenient(infoJson, VideoImageLikeInfo.class);
            if (info == null) {
                return;
            }
            if (TextUtils.equals("审核中", info.getHeadUrl())) {
                likeContainer.setVisibility(View.GONE);
            } else {
                likeContainer.setVisibility(View.VISIBLE);
                likeLayout.setSelected(!info.getCanLike());
                likeCountView.setText(info.getLike() + "");
            }
        } catch (Exception e) {
            LogUtil.log("updateLikeView error");
        }
    }

}
