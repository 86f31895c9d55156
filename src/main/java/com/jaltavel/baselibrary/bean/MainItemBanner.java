/*
 * A list row for a multi-type adapter that carries only a list of banners.
 */
package com.jaltavel.baselibrary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class MainItemBanner implements MultiItemEntity {
    private List<BannerBean> bannerList;

    public MainItemBanner() {
    }

    public MainItemBanner(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public String toString() {
        return "MainItemBanner(" + "bannerList=" + bannerList + ")";
    }
    /**
     * The adapter picks this row's layout from this constant. The 2 must stay distinct from the 0
     * that MainItemHead returns and from any other row type registered with the adapter.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
