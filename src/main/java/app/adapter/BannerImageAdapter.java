/*
 * Gives the bannerview library one layout for every page, whatever the item type. Each page is
 * bound by passing its image URL string into the banner_img view through
 * ImageLoader2.loadBoyRectImage.
 */
package app.adapter;

import android.widget.ImageView;

import com.talvevio.ydd.R;
import com.zhpan.bannerview.BaseBannerAdapter;

import com.zhpan.bannerview.BaseViewHolder;

import app.util.ImageLoader2;

/**
 * Banner 适配器，负责把图片地址交给图片加载工具。
 */
public final class BannerImageAdapter extends BaseBannerAdapter<String> {

    @Override
    public void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        loadBannerImage(holder, data, position, pageSize);
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.ydd_banner_item;
    }

    protected void loadBannerImage(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        // A null holder gives a null view, and that null view is still handed to the loader along
        // with the URL.
        ImageView imageView = holder != null ? (ImageView) holder.findView(R.id.banner_img) : null;
        ImageLoader2.loadBoyRectImage(imageView, data);
    }
}
