/*
 * Binds BannerBean items into a BaseQuickAdapter list. convert casts each item and passes it to
 * convertBanner. convertBanner loads the banner image into the find_banner view and sets a click
 * that logs an event and opens the item's URL in the app's web page. Binding stops early when no
 * main activity is cached, the image URL is empty, or the view is missing.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.BannerBean;

import app.util.ActivityCache;
import app.util.CornerType;
import app.util.ImageLoader2;

import java.util.List;

import zyxd.ycm.live.utils.AppUtil;

public class BannerBeanAdapter extends BaseQuickAdapter {
    public BannerBeanAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Each early return leaves the recycled view with whatever image and click listener it held
     * from an earlier item.
     */
    protected void convertBanner(BaseViewHolder holder, BannerBean info) {
        Activity activity = ActivityCache.getMainActivity();
        if (activity == null) {
            return;
        }
        String imageUrl = info.getImg();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageView imageView = holder.getView(R.id.find_banner);
        if (imageView == null) {
            return;
        }
        ImageLoader2.loadTopHomeImage(imageView, imageUrl, CornerType.ALL, 8);
        // The listener uses the activity fetched when the row was bound, not the one current at
        // click time.
        imageView.setOnClickListener(clickView -> onBannerClick(activity, info, clickView));
    }

    private static void onBannerClick(Activity activity, BannerBean info, View clickView) {
        AppUtil.trackEvent(activity,"click_OperatingPosition_InMsgListpage");
        AppUtil.jumpToMyWebPage(activity,info.getUrl(),info.getTitle(),false);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The cast throws ClassCastException if the list holds anything other than a BannerBean.
        convertBanner(holder, (BannerBean) item);
    }
}
