/*
 * Describes one voice entry and its owner: the entry id and user id, the user's name, icon, sex
 * and age, the voice type, config name and signer, a color, the like count, a check status and
 * four flags. Every field has a getter and a setter, and the full constructor takes all sixteen in
 * declaration order. No method ties the fields together, so a like or a status change is recorded
 * by setting each affected field.
 */
package com.jaltavel.baselibrary.bean;

public class VoiceVoRes {
    private long id;
    private long userId;
    private String name;
    private String icon;
    private int color;
    private int sex;
    private int age;
    /**
     * likeNum and canLike are independent: setting one leaves the other unchanged, so a new like
     * needs both setLikeNum and setCanLike.
     */
    private int likeNum;
    private String voiceType;
    /**
     * The boolean getters use the get prefix, for example getUserAuth, rather than is.
     */
    private boolean userAuth;
    private String voiceConfigName;
    private String voiceConfigSigner;
    /**
     * checkStatus is a plain int; this class gives its values no meaning, and it is 0 by default.
     */
    private int checkStatus;
    private boolean interact;
    private boolean voiceSign;
    private boolean canLike;

    public VoiceVoRes() {
    }

    /**
     * Arguments of the same type sit side by side: id and userId are longs; color, sex, age and
     * likeNum are ints; the two config strings follow voiceType; and interact, voiceSign and
     * canLike are booleans. A swap within any of these groups still compiles.
     */
    public VoiceVoRes(long id, long userId, String name, String icon, int color, int sex, int age, int likeNum, String voiceType, boolean userAuth, String voiceConfigName, String voiceConfigSigner, int checkStatus, boolean interact, boolean voiceSign, boolean canLike) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.sex = sex;
        this.age = age;
        this.likeNum = likeNum;
        this.voiceType = voiceType;
        this.userAuth = userAuth;
        this.voiceConfigName = voiceConfigName;
        this.voiceConfigSigner = voiceConfigSigner;
        this.checkStatus = checkStatus;
        this.interact = interact;
        this.voiceSign = voiceSign;
        this.canLike = canLike;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public boolean getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(boolean userAuth) {
        this.userAuth = userAuth;
    }

    public String getVoiceConfigName() {
        return voiceConfigName;
    }

    public void setVoiceConfigName(String voiceConfigName) {
        this.voiceConfigName = voiceConfigName;
    }

    public String getVoiceConfigSigner() {
        return voiceConfigSigner;
    }

    public void setVoiceConfigSigner(String voiceConfigSigner) {
        this.voiceConfigSigner = voiceConfigSigner;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public boolean getInteract() {
        return interact;
    }

    public void setInteract(boolean interact) {
        this.interact = interact;
    }

    public boolean getVoiceSign() {
        return voiceSign;
    }

    public void setVoiceSign(boolean voiceSign) {
        this.voiceSign = voiceSign;
    }

    public boolean getCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order.
        return "VoiceVoRes(" + "id=" + id + ", " + "userId=" + userId + ", " + "name=" + name + ", " + "icon=" + icon + ", " + "color=" + color + ", " + "sex=" + sex + ", " + "age=" + age + ", " + "likeNum=" + likeNum + ", " + "voiceType=" + voiceType + ", " + "userAuth=" + userAuth + ", " + "voiceConfigName=" + voiceConfigName + ", " + "voiceConfigSigner=" + voiceConfigSigner + ", " + "checkStatus=" + checkStatus + ", " + "interact=" + interact + ", " + "voiceSign=" + voiceSign + ", " + "canLike=" + canLike + ")";
    }
}
