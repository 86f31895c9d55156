/*
 * Holds one secretary-style message: a title, content, a time, an image with its jump link, and
 * highlight data given both as a list of strings and as a string-to-string map. The class only
 * stores values. It does not check that the list and the map agree, or that a highlighted string
 * appears in msgContent.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;
import java.util.Map;

public class SystemSecretaryRes {
    private String imgJumpUrl;
    private long timeStamp;
    private String msgTitle;
    private String msgContent;
    /**
     * Plain list, so it may hold duplicates and keeps the order it was given in.
     */
    private List<String> highlightText;
    /**
     * Keyed by string, so a repeated key keeps a single value, as in any Map.
     */
    private Map<String,String> highlightTextMap;
    private String imgUrl;

    public SystemSecretaryRes() {
    }

    /**
     * Stores each argument by reference, in parameter order, with no null checks and no copying of
     * the list or map.
     */
    public SystemSecretaryRes(String imgJumpUrl, long timeStamp, String msgTitle, String msgContent, List<String> highlightText, Map<String,String> highlightTextMap, String imgUrl) {
        this.imgJumpUrl = imgJumpUrl;
        this.timeStamp = timeStamp;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.highlightText = highlightText;
        this.highlightTextMap = highlightTextMap;
        this.imgUrl = imgUrl;
    }

    public String getImgJumpUrl() {
        return imgJumpUrl;
    }

    public void setImgJumpUrl(String imgJumpUrl) {
        this.imgJumpUrl = imgJumpUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public List<String> getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(List<String> highlightText) {
        this.highlightText = highlightText;
    }

    public Map<String,String> getHighlightTextMap() {
        return highlightTextMap;
    }

    public void setHighlightTextMap(Map<String,String> highlightTextMap) {
        this.highlightTextMap = highlightTextMap;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        // Prints the list and the map through their own toString, so a null one shows as the word
        // null.
        return "SystemSecretaryRes(" + "imgJumpUrl=" + imgJumpUrl + ", " + "timeStamp=" + timeStamp + ", " + "msgTitle=" + msgTitle + ", " + "msgContent=" + msgContent + ", " + "highlightText=" + highlightText + ", " + "highlightTextMap=" + highlightTextMap + ", " + "imgUrl=" + imgUrl + ")";
    }
}
