/*
 * Carries one likeable item: a head image url, whether it may still be liked, its id and its like
 * count.
 */
package com.jaltavel.baselibrary.bean;

public class VideoImageLikeInfo {
    private String headUrl;
    /**
     * canLike and like are independent here: no method raises the count or clears the flag, so
     * each one has to be set on its own.
     */
    private boolean canLike;
    private long id;
    private int like;

    public VideoImageLikeInfo() {
    }

    /**
     * The parameters all differ in type, so swapping any two arguments fails to compile.
     */
    public VideoImageLikeInfo(String headUrl, boolean canLike, long id, int like) {
        this.headUrl = headUrl;
        this.canLike = canLike;
        this.id = id;
        this.like = like;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean getCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    @Override
    public String toString() {
        return "VideoImageLikeInfo(" + "headUrl=" + headUrl + ", " + "canLike=" + canLike + ", " + "id=" + id + ", " + "like=" + like + ")";
    }
}
