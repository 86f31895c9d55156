/*
 * Holds one voice config: an int color, a title, a content text and a singer name.
 */
package com.jaltavel.baselibrary.bean;

public class VoiceConfig {
    /**
     * color is a plain int that this class does not interpret; it is 0 after the no-argument
     * constructor.
     */
    private int color;
    private String title;
    private String content;
    private String singer;

    public VoiceConfig() {
    }

    /**
     * Three String parameters follow color, so swapping title, content or singer still compiles.
     */
    public VoiceConfig(int color, String title, String content, String singer) {
        this.color = color;
        this.title = title;
        this.content = content;
        this.singer = singer;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    @Override
    public String toString() {
        return "VoiceConfig(" + "color=" + color + ", " + "title=" + title + ", " + "content=" + content + ", " + "singer=" + singer + ")";
    }
}
