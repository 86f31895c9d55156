/*
 * Binds the pages of a carousel of story entries; each page has a large cover, two small images,
 * text, a title, a progress line and a page label. Every image is first looked up by its url in
 * BannerInitData's story image cache and is only loaded through ImageLoader2 on a miss. The cover
 * is loaded with rounded corners of 10 on all sides, and the small images go through the rectangle
 * loader. One click listener is created lazily and shared by every page.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvevio.ydd.R;
import com.youth.banner.adapter.BannerAdapter;
import com.jaltavel.baselibrary.bean.LoveStoryEnterInfoDetail;

import app.util.ActivityCache;
import app.util.CornerType;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.List;

import zyxd.ycm.live.data.BannerInitData;

public class LoveStoryBannerAdapter extends BannerAdapter {

    /**
     * Created on the first bind and reused for every later page.
     */
    private View.OnClickListener clickListener;

    public LoveStoryBannerAdapter(List mData) {
        super(mData);
    }

    private static void onStoryClick(View itemView) {
    }


    public void bindStory(LoveStoryViewHolder holder, LoveStoryEnterInfoDetail loveStoryEnterInfoDetail, int position, int pageSize) {
        LogUtil.log("现在正在选中的 holder:" + position);
        String url = loveStoryEnterInfoDetail.getJ();

        // Hidden first so a recycled page does not keep the video marker from an earlier entry.
        holder.videoIcon.setVisibility(View.GONE);
        if (TextUtils.isEmpty(url)) {// 默认封面为空，使用视频
            url = loveStoryEnterInfoDetail.getI();
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
        // The cover lookup uses the resolved url, so in the fallback case it looks for the getI()
        // value rather than getJ().
        Bitmap cacheImage = BannerInitData.getInstance().getLoveStoryImage(url);
        Bitmap cacheSmallImage1 = BannerInitData.getInstance().getLoveStoryImage(loveStoryEnterInfoDetail.getB());
        Bitmap cacheSmallImage2 = BannerInitData.getInstance().getLoveStoryImage(loveStoryEnterInfoDetail.getC());

        if (cacheImage != null) {
            LogUtil.logWarn("爱情故事入口 缓存1");
            holder.icon.setImageBitmap(cacheImage);
        } else {
            ImageLoader2.loadCornerImage(holder.icon, url, CornerType.ALL, 10);
        }
        if (cacheSmallImage1 != null) {
            LogUtil.logWarn("爱情故事入口 缓存2");
            holder.iconSmall1.setImageBitmap(cacheSmallImage1);
        } else {
            ImageLoader2.loadBoyRectImage(holder.iconSmall1, loveStoryEnterInfoDetail.getB());
        }
        if (cacheSmallImage2 != null) {
            LogUtil.logWarn("爱情故事入口 缓存3");
            holder.iconSmall2.setImageBitmap(cacheSmallImage2);
        } else {
            ImageLoader2.loadBoyRectImage(holder.iconSmall2, loveStoryEnterInfoDetail.getC());
        }
        holder.content.setText(loveStoryEnterInfoDetail.getH());

        if (clickListener == null) {
            clickListener = v -> onStoryClick(v);
        }
        holder.parent.setOnClickListener(clickListener);
        // The page position is stored both as the label's tag and in its text, for example 第3页 at
        // position 3; the label counts from whatever position the banner passes in.
        holder.pageTag.setTag(position);
        holder.pageTag.setText("第" + position + "页");

        holder.title.setText(loveStoryEnterInfoDetail.getO());
        holder.progress.setText(loveStoryEnterInfoDetail.getG());
    }

    @Override
    public LoveStoryViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ActivityCache.getApplication()).inflate(R.layout.ydd_love_story_enter_view, parent, false);

        return new LoveStoryViewHolder(view);
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int pageSize) {
        bindStory((LoveStoryViewHolder) holder, (LoveStoryEnterInfoDetail) data, position, pageSize);
    }

    /**
     * Holds the page's views, found once at creation; bindStory writes to them directly, so every
     * id must exist in the layout.
     */
    public static class LoveStoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView videoIcon;
        public ImageView iconSmall1;

        public ImageView iconSmall2;
        public TextView content;
        public TextView title;
        public TextView progress;
        public TextView pageTag;
        public FrameLayout parent;

        public LoveStoryViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.loveStoryEnterIcon);
            iconSmall1 = view.findViewById(R.id.loveStoryEnterIconSmall1);
            iconSmall2 = view.findViewById(R.id.loveStoryEnterIconSmall2);
            content = view.findViewById(R.id.loveStoryEnterContent);
            parent = view.findViewById(R.id.loveStoryEnterParent);
            videoIcon = view.findViewById(R.id.loveStoryEnterVideoIcon);
            pageTag = view.findViewById(R.id.loveStoryPageTag);
            progress = view.findViewById(R.id.loveStoryEnterProgress);
            title = view.findViewById(R.id.loveStoryEnterTitle);
        }
    }
}
