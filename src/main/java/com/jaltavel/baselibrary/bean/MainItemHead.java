/*
 * A row of a multi-type list that holds a banner list and a TvResInfoItem together, so both are
 * bound as one head item.
 */
package com.jaltavel.baselibrary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class MainItemHead implements MultiItemEntity {
    private List<BannerBean> bannerList;
    /**
     * May be null, because neither constructor requires it and the no-arg constructor leaves both
     * fields unset.
     */
    private TvResInfoItem currentTvWallData;

    public MainItemHead() {
    }

    public MainItemHead(List<BannerBean> bannerList, TvResInfoItem currentTvWallData) {
        this.bannerList = bannerList;
        this.currentTvWallData = currentTvWallData;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public TvResInfoItem getCurrentTvWallData() {
        return currentTvWallData;
    }

    public void setCurrentTvWallData(TvResInfoItem currentTvWallData) {
        this.currentTvWallData = currentTvWallData;
    }

    @Override
    public String toString() {
        return "MainItemHead(" + "bannerList=" + bannerList + ", " + "currentTvWallData=" + currentTvWallData + ")";
    }
    /**
     * Type 0 marks this as the head row. It must differ from the 2 used by MainItemBanner, or the
     * adapter would bind both rows with the same layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
