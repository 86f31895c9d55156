package com.jaltavel.baselibrary.bean;

/**
 * Love-story submission (uploadLoveStoryInfo, StoryEditActivity): a = the user, b = the story
 * (0 for a new one), c = the entry type from the H5 page, d = the story text.
 */
public class LoveStoryRequest {
    private long a;
    private long b;
    private int c;
    private String d;

    public LoveStoryRequest() {
    }

    public LoveStoryRequest(long a, long b, int c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public long getA() {
        return a;
    }

    public long getB() {
        return b;
    }

    public int getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    @Override
    public String toString() {
        return "LoveStoryRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
