/*
 * Shows a list of dynamics as rows built in code, with one of two row types chosen per item: a
 * picture grid or a video box. The page and this adapter share one piece of state,
 * playingPosition. The page sets it through startPlay and stopPlay, and binding reads it so that
 * recycling does not reset the row being played. Taps go out through two callbacks: the video box
 * hands its player and URL to videoCallback, while the like area flips the bean's liked flag and
 * count, rebinds the row, then reports to commonView.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.callback.MyVideoCallback;
import com.jaltavel.baselibrary.widget.FixedTextureVideoView;
import com.talvevio.ydd.R;

import java.util.List;

import app.util.AppHelper;
import app.util.ImageLoader2;
import callback.CommonView;
import zyxd.ycm.live.utils.DataUtil;

/**
 * One user's dynamics (DynamicPersonActivity): publish time, text, up to nine pictures, or for a
 * video dynamic (type 3) its cover over a player, then the like and comment counts.
 * Only video rows carry the views R.id.dynamicPersonVideoIv and R.id.dynamicPersonVideoBgContainer,
 * which the page's scroll listener looks up to choose the row whose video plays; the page plays it
 * itself and tells this adapter which position is playing.
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.Holder> {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_VIDEO = 1;

    /**
     * Owned by the page; the adapter reads it and updates the like state of its items in place.
     */
    private final List<PersonaDynamicRespond> dataList;
    private final String ossPath;
    private final MyVideoCallback videoCallback;
    private final Activity activity;
    private final CommonView commonView;
    private final int contentWidth;
    private final int videoWidth;
    private final int videoHeight;
    /** Position whose video the page last started; -1 when none plays. */
    private int playingPosition = -1;

    /**
     * userId is the owner of the listed dynamics; every row is theirs, so binding does not need it.
     */
    public DynamicAdapter(List<PersonaDynamicRespond> dataList, long userId, String ossPath, MyVideoCallback videoCallback, Activity activity, CommonView commonView) {
        this.dataList = dataList;
        this.ossPath = ossPath;
        this.videoCallback = videoCallback;
        this.activity = activity;
        this.commonView = commonView;
        // Subtracts the 16dp padding that Holder puts on each side of a row. On a 1080px screen at
        // density 3 that is 1080 - 96 = 984px.
        contentWidth = AppHelper.getScreenWidth(activity) - AppHelper.dp2px(32);
        // Video box: the full content width at 16:9.
        videoWidth = contentWidth;
        // Integer division: 984 * 9 / 16 = 8856 / 16 = 553, with the .5 dropped.
        videoHeight = contentWidth * 9 / 16;
    }

    /** Width and height the page gives the player of a row. */
    public int[] getVideoSize() {
        // A new array is built on each call.
        return new int[]{videoWidth, videoHeight};
    }

    public boolean isVideoPlaying(int position) {
        // -1 never counts as playing, whatever position is asked about.
        return playingPosition != -1 && playingPosition == position;
    }

    public void startPlay(int position) {
        playingPosition = position;
    }

    public void stopPlay(int position) {
        // Only the playing position clears the mark, so a late stop for a row that has scrolled
        // away does not end a newer play.
        if (playingPosition == position) {
            playingPosition = -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps getItemViewType and binding from running
        // on it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        PersonaDynamicRespond info = dataList.get(position);
        List<String> media = info.getD();
        // A type 3 dynamic with no media keys falls back to the normal row, which is why bindVideo
        // can take the first key without a size check.
        return info.getB() == 3 && media != null && !media.isEmpty() ? TYPE_VIDEO : TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type fixes the row's structure once; RecyclerView reuses a holder only for
        // items of the same type.
        return new Holder(activity, viewType == TYPE_VIDEO, videoWidth, videoHeight);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PersonaDynamicRespond info = dataList.get(position);
        holder.time.setText(info.getO());
        String content = info.getC();
        holder.content.setText(content);
        // Empty or null text hides the view, so the row has no blank gap.
        holder.content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // A non-null player is what marks a video holder.
        if (holder.player != null) {
            bindVideo(holder, info, position);
        } else {
            bindPictures(holder, info.getD());
        }
        bindLike(holder, info);
        // The comment count is numeric and converted here; the like count from getH is already a
        // string.
        holder.commentCount.setText(String.valueOf(info.getJ()));
    }

    private String mediaUrl(String key) {
        // Plain concatenation: no separator is added, so the prefix must end where the key begins.
        String base = TextUtils.isEmpty(ossPath) ? DataUtil.getSourceDomain(activity) : ossPath;
        return base + key;
    }

    /**
     * A row that is not the playing one shows its cover with the player hidden; the playing row is
     * left as the page set it.
     */
    private void bindVideo(Holder holder, PersonaDynamicRespond info, int position) {
        String url = mediaUrl(info.getD().get(0));
        ImageLoader2.loadImage(holder.cover, url);
        // A recycled holder can arrive with the player showing from an earlier play, so every row
        // other than the playing one gets its cover back.
        if (position != playingPosition) {
            holder.player.setVisibility(View.GONE);
            holder.videoBg.setVisibility(View.VISIBLE);
        }
        // Set on every bind, because the URL changes with the item.
        holder.videoBox.setOnClickListener(v -> {
            if (videoCallback != null) {
                // getAdapterPosition is read at tap time rather than taken from the bound
                // position, so the page gets the row's current place after inserts or moves.
                videoCallback.onCallback(holder.player, url, holder.getAdapterPosition());
            }
        });
    }

    /** Up to nine pictures, three to a row; a dynamic without pictures shows none. */
    private void bindPictures(Holder holder, List<String> pictures) {
        // Holders are recycled, so the previous item's images are cleared before the new ones are
        // added.
        holder.pictures.removeAllViews();
        if (pictures == null || pictures.isEmpty()) {
            holder.pictures.setVisibility(View.GONE);
            return;
        }
        holder.pictures.setVisibility(View.VISIBLE);
        int gap = AppHelper.dp2px(4);
        // Three equal squares with two gaps between them: with contentWidth 984 and a 12px gap at
        // density 3, (984 - 24) / 3 = 320px.
        int size = (contentWidth - gap * 2) / 3;
        // Pictures past the ninth are not shown.
        int count = Math.min(pictures.size(), 9);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at every multiple of three, so five pictures give a row of three
            // and a row of two.
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Gaps go only between rows and between pictures in a row, never at the outer
                // edges.
                if (i > 0) rowParams.topMargin = gap;
                holder.pictures.addView(row, rowParams);
            }
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i % 3 > 0) params.leftMargin = gap;
            row.addView(image, params);
            ImageLoader2.loadImage(image, mediaUrl(pictures.get(i)));
        }
    }

    private void bindLike(Holder holder, PersonaDynamicRespond info) {
        holder.likeCount.setText(info.getH());
        // The icon follows getN, the liked flag.
        holder.likeIcon.setBackgroundResource(info.getN() ? R.mipmap.ydd_like_dynamic_icon : R.mipmap.ydd_lib_unlike_dynamic_icon);
        // Set again on every call, so the listener always captures the current holder and bean.
        holder.likeParent.setOnClickListener(v -> onLikeClick(holder, info));
    }

    /**
     * The page sends the like (1) or the unlike (2) for the dynamic id; the row shows the new state
     * at once, moving a numeric count by one (a text count such as "1.2w" is kept).
     */
    private void onLikeClick(Holder holder, PersonaDynamicRespond info) {
        // The tag comes from the state before the flip: a liked dynamic sends 2 and an unliked one
        // sends 1.
        int likeTag = info.getN() ? 2 : 1;
        info.setN(!info.getN());
        // -1 from the parse means the count is not a plain number, and the text is left as it is.
        int count = AppHelper.parseIntSafely(info.getH());
        if (count != -1) {
            // With "5" and a new like the count becomes "6"; on unlike it drops by one but never
            // below 0.
            info.setH(String.valueOf(info.getN() ? count + 1 : Math.max(count - 1, 0)));
        }
        // Redraws only this row's like views, not the whole list.
        bindLike(holder, info);
        if (commonView != null) {
            // Passes the dynamic id twice, once parsed to a long and once as its original string.
            commonView.onUpdate(AppHelper.parseLongSafely(info.getA()), info.getA(), likeTag);
        }
    }

    /**
     * Builds the whole row tree in code. The fields belonging to the other row type stay null,
     * which is how binding tells the two apart.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView content;
        final LinearLayout pictures;
        final FrameLayout videoBox;
        final FrameLayout videoBg;
        final ImageView cover;
        final FixedTextureVideoView player;
        final View likeParent;
        final ImageView likeIcon;
        final TextView likeCount;
        final TextView commentCount;

        Holder(Activity activity, boolean video, int videoWidth, int videoHeight) {
            super(new LinearLayout(activity));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = AppHelper.dp2px(16);
            // The 16dp on each side here is the padding that the adapter's contentWidth subtracts.
            root.setPadding(pad, pad / 2, pad, pad / 2);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            time = new TextView(activity);
            time.setTextSize(12);
            root.addView(time);
            content = new TextView(activity);
            content.setTextSize(15);
            content.setPadding(0, AppHelper.dp2px(6), 0, AppHelper.dp2px(6));
            root.addView(content);

            if (video) {
                pictures = null;
                videoBox = new FrameLayout(activity);
                player = new FixedTextureVideoView(activity);
                // These ids let the page find the player and the cover container in a row; picture
                // rows have neither.
                player.setId(R.id.dynamicPersonVideoIv);
                // Hidden until the page starts playing this row.
                player.setVisibility(View.GONE);
                videoBox.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoBg = new FrameLayout(activity);
                videoBg.setId(R.id.dynamicPersonVideoBgContainer);
                cover = new ImageView(activity);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                videoBg.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Added after the player, so the cover container draws over it inside the box.
                videoBox.addView(videoBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Fixed at the adapter's 16:9 size, the same values getVideoSize returns.
                root.addView(videoBox, new LinearLayout.LayoutParams(videoWidth, videoHeight));
            } else {
                videoBox = null;
                videoBg = null;
                cover = null;
                player = null;
                pictures = new LinearLayout(activity);
                pictures.setOrientation(LinearLayout.VERTICAL);
                root.addView(pictures);
            }

            LinearLayout bottom = new LinearLayout(activity);
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            bottom.setGravity(Gravity.CENTER_VERTICAL);
            bottom.setPadding(0, AppHelper.dp2px(8), 0, 0);
            LinearLayout like = new LinearLayout(activity);
            like.setOrientation(LinearLayout.HORIZONTAL);
            like.setGravity(Gravity.CENTER_VERTICAL);
            likeIcon = new ImageView(activity);
            int icon = AppHelper.dp2px(18);
            like.addView(likeIcon, new LinearLayout.LayoutParams(icon, icon));
            likeCount = new TextView(activity);
            likeCount.setPadding(AppHelper.dp2px(4), 0, AppHelper.dp2px(24), 0);
            like.addView(likeCount);
            // The whole icon-and-count group is the tap target for liking.
            likeParent = like;
            bottom.addView(like);
            TextView commentLabel = new TextView(activity);
            commentLabel.setText("评论 ");
            bottom.addView(commentLabel);
            commentCount = new TextView(activity);
            bottom.addView(commentCount);
            root.addView(bottom);
        }
    }
}
