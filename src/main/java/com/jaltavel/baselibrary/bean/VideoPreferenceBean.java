/*
 * Describes one video card: the user's id, name, age and icon, the video's id, thumb and play url,
 * and its price, status, follow status, free flag and like state. canLike tells whether a new like
 * may be given, isLike tells whether the viewer currently likes the video, and like holds the
 * count. updateFavor and updateStatus change that state in place, so a card already on screen can
 * be redrawn from the same object.
 */
package com.jaltavel.baselibrary.bean;

public class VideoPreferenceBean {
    private long userId;
    private long videoId;
    private String icon;
    private String thumb;
    private String name;
    /**
     * isLike and canLike are separate. updateStatus flips only isLike, and updateFavor clears only
     * canLike, so each action has to call its own method.
     */
    private boolean isLike;
    private int status;
    private int price;
    private int age;
    private boolean canLike;
    private int like;
    /** The video's play url. */
    private String video;
    /** Whether a call with this user is free; null when the server does not say. */
    private Boolean free;
    private int followStatus;

    public VideoPreferenceBean() {
    }

    /**
     * Sets eleven fields. video and free stay null, and followStatus stays 0, until their setters
     * run. status, price and age are neighbouring ints, so swapping them still compiles.
     */
    public VideoPreferenceBean(long userId, long videoId, String icon, String thumb, String name, boolean isLike, int status, int price, int age, boolean canLike, int like) {
        this.userId = userId;
        this.videoId = videoId;
        this.icon = icon;
        this.thumb = thumb;
        this.name = name;
        this.isLike = isLike;
        this.status = status;
        this.price = price;
        this.age = age;
        this.canLike = canLike;
        this.like = like;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean getCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    /** Counts the like just given: one more like, and no second like allowed. */
    public void updateFavor() {
            // There is no guard on canLike. With like 5 and canLike true, one call gives 6 and
            // false; a second call would give 7. Checking canLike first is up to the caller.
            like++;
            canLike = false;
        }
    
        /** Flips the liked state after a successful like or unlike. */
        public void updateStatus() {
            // A second call restores the original value, so it should run exactly once per
            // confirmed action.
            isLike = !isLike;
        }
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * The boxed value is returned as is, so it can be null; assigning it to a boolean unboxes it
     * and throws NullPointerException when it is null.
     */
    public Boolean getFree() {
        return free;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    @Override
    public String toString() {
        // Prints only the eleven constructor fields and leaves out video, free and followStatus.
        return "VideoPreferenceBean(" + "userId=" + userId + ", " + "videoId=" + videoId + ", " + "icon=" + icon + ", " + "thumb=" + thumb + ", " + "name=" + name + ", " + "isLike=" + isLike + ", " + "status=" + status + ", " + "price=" + price + ", " + "age=" + age + ", " + "canLike=" + canLike + ", " + "like=" + like + ")";
    }
}
