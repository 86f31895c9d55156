/*
 * Binds the pages of a banner carousel: each page shows an image and, when the banner has a target
 * url, opens that target on tap. An image comes straight from BannerInitData's bitmap cache when
 * present; otherwise ImageLoader2 loads it as a circle image.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvevio.ydd.R;
import com.youth.banner.adapter.BannerAdapter;
import com.jaltavel.baselibrary.bean.BannerBean;

import app.chat.family.WebNavigator;
import app.util.ActivityCache;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.List;

import zyxd.ycm.live.data.BannerInitData;
import zyxd.ycm.live.utils.AppUtil;

public class HomeBannerAdapter extends BannerAdapter {
    private final String logTag = "HomeBannerAdapter_";

    /**
     * Records a click_Banner event against the main activity, then navigates using the banner's
     * jump type and url.
     */
    private static void onBannerClick(BannerBean data, View v) {
        AppUtil.trackEvent(ActivityCache.getMainActivity(), "click_Banner");
        String title = "";
        if (!TextUtils.isEmpty(data.getTitle())) {
            title = data.getTitle();
        }
        WebNavigator.navigate(data.getJumpType(), data.getUrl(), null, null, null, null);
    }

    private int bannerType;

    public HomeBannerAdapter(List mData, int bannerType) {
        super(mData);
        this.bannerType = bannerType;
    }

    /**
     * Returns early when the layout has no image view. Banners with an empty url get their
     * listener cleared, so a recycled holder does not keep the previous banner's tap target.
     */
    public void bindBanner(BannerViewHolder holder, BannerBean bannerInfo, int position, int pageSize) {
        LogUtil.logMessage("刷新banner：" + position);

        final ImageView iv = holder.image;
        if(iv == null){
            return;
        }

        final String url = bannerInfo.getImg();
        // A bitmap cached under the same image url is shown directly, skipping the loader.
        Bitmap bitmap = BannerInitData.getInstance().getImage(url);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            ImageLoader2.loadCircleImage(iv, url);
        }
        if (!TextUtils.isEmpty(bannerInfo.getUrl())) {
            iv.setOnClickListener(v -> {
                onBannerClick(bannerInfo, v);
            });
        } else {
            iv.setOnClickListener(null);
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ActivityCache.getApplication()).inflate(R.layout.ydd_find_banner_view, parent, false);

        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int pageSize) {
        bindBanner((BannerViewHolder) holder, (BannerBean) data, position, pageSize);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.find_home_banner);
        }
    }
}
