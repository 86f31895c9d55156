/*
 * Wraps one IM Conversation for the list; the conversation may be null, and the adapter checks for
 * that on head rows. The IM getters delegate to it and fall back to null, 0 or false when it is
 * missing, so callers need no null check of their own. lastTimeStamp and isSender are cached from
 * it and refreshed by update, which setConversation calls. Every other field is app data set from
 * outside and read back unchanged.
 */
package com.tencent.imsdk.conversation;

import com.jaltavel.baselibrary.bean.IntimacyLevelInfo;
import com.tencent.imsdk.message.Message;

/**
 * A row of the conversation list: the IM conversation plus what the app adds from its backend
 * (intimacy, online, VIP, guard ...) and list state (header type, delete tick).
 */
public class IMConversation {
    private Conversation conversation;
    /**
     * ConversationFraAdapter draws any item with a non-null type as a head row.
     */
    private ConversationHeadType headType;
    private boolean headConversation;
    /**
     * Taken from the last message by update; ConversationFraAdapter reads it as seconds, and 0 (no
     * last message) shows no time.
     */
    private long lastTimeStamp;
    /**
     * Used as the family head row's subtitle when non-empty.
     */
    private String content;
    /** 0 not known yet, 1 the last message is mine, 2 it is the peer's. */
    private int isSender;
    private boolean checkDelete;

    private long intimacyNum;
    private String intimacyName;
    private int guardState;
    /**
     * Shown as the row's online dot.
     */
    private boolean online;
    private String userCoverIcon;
    /**
     * The adapter prefers this over the IM face URL when non-empty, and prefers nickname over the
     * IM nickname in the same way.
     */
    private String avatar;
    private String nickname;
    private boolean vip;
    private boolean sVip;
    private boolean hasTalk;
    private boolean hasVideo;
    private boolean hasVideoShow;
    private int isHide;
    private boolean sameCity;
    /** The intimacy info last applied by ConversationUtil.updateConversation (null when none). */
    private IntimacyLevelInfo intimacyLevelInfo;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        // Keeps lastTimeStamp and isSender in step with the new conversation; if the same object
        // changes in place, call update instead.
        update();
    }

    /** Re-reads what is derived from the IM conversation after it changed. */
    public void update() {
        // e.g. no conversation, or no last message, gives lastTimeStamp 0.
        Message last = getLastMessage();
        lastTimeStamp = last == null ? 0 : last.getTimestamp();
        // Reset to unknown because the last message may have changed.
        isSender = 0;
    }

    public ConversationKey getConversationKey() {
        // null without a conversation; ConversationAppHelper.getConversationId turns that into an
        // empty id.
        return conversation == null ? null : conversation.getConversationKey();
    }

    public int getConversationType() {
        return conversation == null ? 0 : conversation.getConversationType();
    }

    public String getC2cUserID() {
        return conversation == null ? null : conversation.getC2cUserID();
    }

    public String getC2cNickname() {
        return conversation == null ? null : conversation.getC2cNickname();
    }

    public String getC2cFaceUrl() {
        return conversation == null ? null : conversation.getC2cFaceUrl();
    }

    public String getGroupID() {
        // null without a conversation; ConversationAppHelper.getAllFamilyIds skips empty values.
        return conversation == null ? null : conversation.getGroupID();
    }

    public Message getLastMessage() {
        return conversation == null ? null : conversation.getLastMessage();
    }

    /**
     * 0 without a conversation; the adapter caps the number it shows at 99+.
     */
    public long getUnreadMessageCount() {
        return conversation == null ? 0 : conversation.getUnreadMessageCount();
    }

    public int getUnreadCount() {
        // Narrowing cast: counts above Integer.MAX_VALUE would wrap.
        return (int) getUnreadMessageCount();
    }

    public long getOrderKey() {
        return conversation == null ? 0 : conversation.getOrderKey();
    }

    public boolean isPinned() {
        // false without a conversation; ConversationAppHelper.checkPinnedStatus and the adapter's
        // row colour both read it.
        return conversation != null && conversation.isPinned();
    }

    public ConversationHeadType getHeadType() {
        return headType;
    }

    public void setHeadType(ConversationHeadType headType) {
        this.headType = headType;
    }

    public boolean isHeadConversation() {
        return headConversation;
    }

    public void setHeadConversation(boolean headConversation) {
        this.headConversation = headConversation;
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsSender() {
        return isSender;
    }

    public void setIsSender(int isSender) {
        this.isSender = isSender;
    }

    public boolean isCheckDelete() {
        return checkDelete;
    }

    public void setCheckDelete(boolean checkDelete) {
        this.checkDelete = checkDelete;
    }

    public long getIntimacyNum() {
        return intimacyNum;
    }

    public void setIntimacyNum(long intimacyNum) {
        this.intimacyNum = intimacyNum;
    }

    public String getIntimacyName() {
        return intimacyName;
    }

    public void setIntimacyName(String intimacyName) {
        this.intimacyName = intimacyName;
    }

    public int getGuardState() {
        return guardState;
    }

    public void setGuardState(int guardState) {
        this.guardState = guardState;
    }

    public void setIntimacyLevelInfo(IntimacyLevelInfo intimacyLevelInfo) {
        this.intimacyLevelInfo = intimacyLevelInfo;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getUserCoverIcon() {
        return userCoverIcon;
    }

    public void setUserCoverIcon(String userCoverIcon) {
        this.userCoverIcon = userCoverIcon;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isSVip() {
        return sVip;
    }

    public void setSVip(boolean sVip) {
        this.sVip = sVip;
    }

    public boolean isHasTalk() {
        return hasTalk;
    }

    public void setHasTalk(boolean hasTalk) {
        this.hasTalk = hasTalk;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasVideoShow() {
        return hasVideoShow;
    }

    public void setHasVideoShow(boolean hasVideoShow) {
        this.hasVideoShow = hasVideoShow;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }
}
