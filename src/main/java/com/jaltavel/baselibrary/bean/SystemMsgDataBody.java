/*
 * Holds the details of one system message: read state, time, id, title, text, an image with its
 * jump link, two lists of link entries and a ReportContent. Values come in through the setters,
 * the no-argument constructor, or the twelve-argument constructor, which keeps only its first nine
 * arguments. Getters return the stored references themselves, so changing a returned list changes
 * this object's list too.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class SystemMsgDataBody {
    /**
     * Boxed so it can be null when no read state was given; unboxing a null value into an int
     * throws NullPointerException.
     */
    private Integer unReadState;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private long timeStamp;
    private String msgId;
    private String pushTitle;
    private String content;
    private String imgUrl;
    private String imgJumpUrl;
    private List<TipsHrefListBean> bannerHrefList;
    /** Links inside content: page type and the span they cover in the parsed text. */
    private List<TipsHrefListBean> contentHrefList;
    private ReportContent reportContent;

    public SystemMsgDataBody() {
    }

    public Integer getUnReadState() {
        return unReadState;
    }

    public void setUnReadState(Integer unReadState) {
        this.unReadState = unReadState;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgJumpUrl() {
        return imgJumpUrl;
    }

    public void setImgJumpUrl(String imgJumpUrl) {
        this.imgJumpUrl = imgJumpUrl;
    }

    public List<TipsHrefListBean> getBannerHrefList() {
        return bannerHrefList;
    }

    public void setBannerHrefList(List<TipsHrefListBean> bannerHrefList) {
        this.bannerHrefList = bannerHrefList;
    }

    /**
     * No method in this class assigns contentHrefList, so on an object built only through these
     * constructors and setters it reads null.
     */
    public List<TipsHrefListBean> getContentHrefList() {
        return contentHrefList;
    }

    public ReportContent getReportContent() {
        return reportContent;
    }

    public void setReportContent(ReportContent reportContent) {
        this.reportContent = reportContent;
    }

    /**
     * Local system message. Slots 1-9 are the fields above in order; slots 10-12 carry the summary
     * text and two server-only values a locally built message leaves empty, and are not stored.
     */
    public SystemMsgDataBody(Integer unReadState, long timeStamp, String msgId, String pushTitle, String content,
                String imgUrl, String imgJumpUrl, List<TipsHrefListBean> bannerHrefList, ReportContent reportContent,
                Object slot10, String slot11, Object slot12) {
            // Arguments are assigned in parameter order. slot10, slot11 and slot12 are never read,
            // so passing null for them changes nothing, and contentHrefList stays unset.
            this.unReadState = unReadState;
            this.timeStamp = timeStamp;
            this.msgId = msgId;
            this.pushTitle = pushTitle;
            this.content = content;
            this.imgUrl = imgUrl;
            this.imgJumpUrl = imgJumpUrl;
            this.bannerHrefList = bannerHrefList;
            this.reportContent = reportContent;
        }
    @Override
    public String toString() {
        // Lists every field except contentHrefList; list entries print through
        // TipsHrefListBean.toString.
        return "SystemMsgDataBody(" + "unReadState=" + unReadState + ", " + "timeStamp=" + timeStamp + ", " + "msgId=" + msgId + ", " + "pushTitle=" + pushTitle + ", " + "content=" + content + ", " + "imgUrl=" + imgUrl + ", " + "imgJumpUrl=" + imgJumpUrl + ", " + "bannerHrefList=" + bannerHrefList + ", " + "reportContent=" + reportContent + ")";
    }
}
