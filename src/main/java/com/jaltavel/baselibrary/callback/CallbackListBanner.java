package com.jaltavel.baselibrary.callback;

import java.util.List;

import com.jaltavel.baselibrary.bean.BannerBean;

/**
 * Hands back the banner list of one banner location.
 */
public interface CallbackListBanner {
    void onBack(List<BannerBean> list);
}
