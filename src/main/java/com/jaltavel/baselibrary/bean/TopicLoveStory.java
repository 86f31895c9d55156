/*
 * Describes one love-story entry in a topic list: a left image, a title and subtitle, and a url.
 * It implements the MultiItemEntity interface of BaseRecyclerViewAdapterHelper, so a multi-type
 * adapter can place it in the same list as other kinds of entry.
 */
package com.jaltavel.baselibrary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
public class TopicLoveStory implements MultiItemEntity {
    private String leftImg;
    private String subTitle;
    private String title;
    private String url;

    public TopicLoveStory() {
    }

    public TopicLoveStory(String leftImg, String subTitle, String title, String url) {
        this.leftImg = leftImg;
        this.subTitle = subTitle;
        this.title = title;
        this.url = url;
    }

    public String getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(String leftImg) {
        this.leftImg = leftImg;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "TopicLoveStory(" + "leftImg=" + leftImg + ", " + "subTitle=" + subTitle + ", " + "title=" + title + ", " + "url=" + url + ")";
    }
    /**
     * Always returns 2 as this entry's view type. TopicSquareData returns 1, so the two can share
     * one list while each is drawn with its own layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
