/*
 * Holds a report result as flat fields: a long id, three int status codes, a score kept as a
 * String, two URL strings, two icon strings and one nested CharacterReport. CharacterReport pairs
 * a list of UserCoReportItemRes rows with a single CharacterTop headline. Both nested classes
 * declare getters only and never assign their private fields. A newly made instance therefore
 * returns null from each getter until something writes the fields directly, for example by
 * reflection.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class UserCoReportRes {
    private long tagUserId;
    private int userStatus;
    private int tagUserStatus;
    private int coStatus;
    /**
     * Kept as a String, not a number, so any rounding or formatting arrives with the value and is
     * not applied here.
     */
    private String avgScore;
    private String h5Url;
    /**
     * A second URL string, independent of h5Url; nothing in this class picks one over the other.
     */
    private String h5Url1;
    private String tagUserIcon;
    private String userIcon;
    private CharacterReport userCharacterReport;

    public UserCoReportRes() {
    }

    /**
     * Takes all ten fields in declaration order. userStatus, tagUserStatus and coStatus are three
     * adjacent ints, so swapped arguments compile without error.
     */
    public UserCoReportRes(long tagUserId, int userStatus, int tagUserStatus, int coStatus, String avgScore, String h5Url, String h5Url1, String tagUserIcon, String userIcon, CharacterReport userCharacterReport) {
        this.tagUserId = tagUserId;
        this.userStatus = userStatus;
        this.tagUserStatus = tagUserStatus;
        this.coStatus = coStatus;
        this.avgScore = avgScore;
        this.h5Url = h5Url;
        this.h5Url1 = h5Url1;
        this.tagUserIcon = tagUserIcon;
        this.userIcon = userIcon;
        this.userCharacterReport = userCharacterReport;
    }

    public long getTagUserId() {
        return tagUserId;
    }

    public void setTagUserId(long tagUserId) {
        this.tagUserId = tagUserId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getTagUserStatus() {
        return tagUserStatus;
    }

    public void setTagUserStatus(int tagUserStatus) {
        this.tagUserStatus = tagUserStatus;
    }

    public int getCoStatus() {
        return coStatus;
    }

    public void setCoStatus(int coStatus) {
        this.coStatus = coStatus;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Url1() {
        return h5Url1;
    }

    public void setH5Url1(String h5Url1) {
        this.h5Url1 = h5Url1;
    }

    public String getTagUserIcon() {
        return tagUserIcon;
    }

    public void setTagUserIcon(String tagUserIcon) {
        this.tagUserIcon = tagUserIcon;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public CharacterReport getUserCharacterReport() {
        return userCharacterReport;
    }

    public void setUserCharacterReport(CharacterReport userCharacterReport) {
        this.userCharacterReport = userCharacterReport;
    }

    /** The viewed user's character report: the trait rows and the headline type. */
    public static class CharacterReport {
        /**
         * Null unless filled from outside, since no constructor or setter here creates the list;
         * code that walks it should expect null as well as an empty list.
         */
        private List<UserCoReportItemRes> characterInfoList;
        private CharacterTop characterTop;

        public List<UserCoReportItemRes> getCharacterInfoList() {
            return characterInfoList;
        }

        public CharacterTop getCharacterTop() {
            return characterTop;
        }
    }

    /** Headline of a character report: picture, type name and short description. */
    public static class CharacterTop {
        private String url;
        private String type;
        private String brieflyDesc;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getBrieflyDesc() {
            return brieflyDesc;
        }
    }

    @Override
    public String toString() {
        // userCharacterReport is printed through Object.toString, since CharacterReport does not
        // override it. The output shows a class name and hash code rather than the rows.
        return "UserCoReportRes(" + "tagUserId=" + tagUserId + ", " + "userStatus=" + userStatus + ", " + "tagUserStatus=" + tagUserStatus + ", " + "coStatus=" + coStatus + ", " + "avgScore=" + avgScore + ", " + "h5Url=" + h5Url + ", " + "h5Url1=" + h5Url1 + ", " + "tagUserIcon=" + tagUserIcon + ", " + "userIcon=" + userIcon + ", " + "userCharacterReport=" + userCharacterReport + ")";
    }
}
