package app.adapter;

import android.widget.ImageView;

import com.talvevio.ydd.R;
import com.zhpan.bannerview.a_2;

import banner.BannerViewHolder;

import app.util.ImageLoader2;

/**
 * Banner 适配器，负责把图片地址交给图片加载工具。
 */
public final class BannerImageAdapter extends a_2 {

    @Override
    public void b(BannerViewHolder holder, Object data, int position, int pageSize) {
        loadBannerImage(holder, (String) data, position, pageSize);
    }

    @Override
    public int d(int itemType) {
        return R.layout.ydd_banner_item;
    }

    protected void loadBannerImage(BannerViewHolder holder, String data, int position, int pageSize) {
        // A null holder yields a null view, which is passed on as is.
        ImageView imageView = holder != null ? (ImageView) holder.findView(R.id.banner_img) : null;
        ImageLoader2.loadBoyRectImage(imageView, data);
    }
}
