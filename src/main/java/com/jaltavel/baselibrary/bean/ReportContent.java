/*
 * Bundles fourteen display values: a date string, two icon strings and a url string for promotion,
 * three LevelInfo objects levelInfo1 to levelInfo3, six more strings from yesterdayAward to
 * systemVideoAvgTime, and a list of tips. Each field is set either by the fourteen-argument
 * constructor or by its own setter, and is read back unchanged. The rate and time fields are
 * String-typed, so this class does no parsing, arithmetic or formatting of them.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class ReportContent {
    /**
     * Kept as a string, so the date is not parsed or validated here.
     */
    private String dateStr;
    private String promoteIcon;
    private String videoPromoteIcon;
    private String promoteUrl;
    private LevelInfo levelInfo1;
    private LevelInfo levelInfo2;
    private LevelInfo levelInfo3;
    private String yesterdayAward;
    private String online;
    private String replyRateShow;
    private String systemReplyRate;
    private String videoTime;
    private String systemVideoAvgTime;
    /**
     * Null until set; the no-argument constructor assigns nothing.
     */
    private List<String> tipList;

    /**
     * Leaves every field null; each can then be filled independently through its setter.
     */
    public ReportContent() {
    }

    /**
     * Takes fourteen arguments in field order; ten of them are strings, so two adjacent strings
     * passed in the wrong order still compile and land in the wrong fields.
     */
    public ReportContent(String dateStr, String promoteIcon, String videoPromoteIcon, String promoteUrl, LevelInfo levelInfo1, LevelInfo levelInfo2, LevelInfo levelInfo3, String yesterdayAward, String online, String replyRateShow, String systemReplyRate, String videoTime, String systemVideoAvgTime, List<String> tipList) {
        this.dateStr = dateStr;
        this.promoteIcon = promoteIcon;
        this.videoPromoteIcon = videoPromoteIcon;
        this.promoteUrl = promoteUrl;
        // The three LevelInfo slots are independent; nothing here requires all three to be
        // present, and any of them can be null.
        this.levelInfo1 = levelInfo1;
        this.levelInfo2 = levelInfo2;
        this.levelInfo3 = levelInfo3;
        this.yesterdayAward = yesterdayAward;
        this.online = online;
        this.replyRateShow = replyRateShow;
        this.systemReplyRate = systemReplyRate;
        this.videoTime = videoTime;
        this.systemVideoAvgTime = systemVideoAvgTime;
        // The tip list is stored by reference, so later changes to the caller's list show through
        // getTipList.
        this.tipList = tipList;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getPromoteIcon() {
        return promoteIcon;
    }

    public void setPromoteIcon(String promoteIcon) {
        this.promoteIcon = promoteIcon;
    }

    public String getVideoPromoteIcon() {
        return videoPromoteIcon;
    }

    public void setVideoPromoteIcon(String videoPromoteIcon) {
        this.videoPromoteIcon = videoPromoteIcon;
    }

    public String getPromoteUrl() {
        return promoteUrl;
    }

    public void setPromoteUrl(String promoteUrl) {
        this.promoteUrl = promoteUrl;
    }

    public LevelInfo getLevelInfo1() {
        return levelInfo1;
    }

    public void setLevelInfo1(LevelInfo levelInfo1) {
        this.levelInfo1 = levelInfo1;
    }

    public LevelInfo getLevelInfo2() {
        return levelInfo2;
    }

    public void setLevelInfo2(LevelInfo levelInfo2) {
        this.levelInfo2 = levelInfo2;
    }

    public LevelInfo getLevelInfo3() {
        return levelInfo3;
    }

    public void setLevelInfo3(LevelInfo levelInfo3) {
        this.levelInfo3 = levelInfo3;
    }

    public String getYesterdayAward() {
        return yesterdayAward;
    }

    public void setYesterdayAward(String yesterdayAward) {
        this.yesterdayAward = yesterdayAward;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getReplyRateShow() {
        return replyRateShow;
    }

    public void setReplyRateShow(String replyRateShow) {
        this.replyRateShow = replyRateShow;
    }

    public String getSystemReplyRate() {
        return systemReplyRate;
    }

    public void setSystemReplyRate(String systemReplyRate) {
        this.systemReplyRate = systemReplyRate;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getSystemVideoAvgTime() {
        return systemVideoAvgTime;
    }

    public void setSystemVideoAvgTime(String systemVideoAvgTime) {
        this.systemVideoAvgTime = systemVideoAvgTime;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so a caller that iterates it
     * must handle the null case.
     */
    public List<String> getTipList() {
        return tipList;
    }

    public void setTipList(List<String> tipList) {
        this.tipList = tipList;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields in declaration order; each LevelInfo goes through its own
        // toString, and a null one prints as null.
        return "ReportContent(" + "dateStr=" + dateStr + ", " + "promoteIcon=" + promoteIcon + ", " + "videoPromoteIcon=" + videoPromoteIcon + ", " + "promoteUrl=" + promoteUrl + ", " + "levelInfo1=" + levelInfo1 + ", " + "levelInfo2=" + levelInfo2 + ", " + "levelInfo3=" + levelInfo3 + ", " + "yesterdayAward=" + yesterdayAward + ", " + "online=" + online + ", " + "replyRateShow=" + replyRateShow + ", " + "systemReplyRate=" + systemReplyRate + ", " + "videoTime=" + videoTime + ", " + "systemVideoAvgTime=" + systemVideoAvgTime + ", " + "tipList=" + tipList + ")";
    }
}
