/*
 * Holds the reward-page task answer: a SignInfo b, a VideoGiftPackInfo d, three flags, two
 * strings, three TaskGroup sections and an ordering list n. Each TaskGroup wraps one list of
 * TaskInfo. n names the section order by key. The class itself does not link n to the sections or
 * check that each key has a matching section.
 */
package com.jaltavel.baselibrary.bean;

public class TaskResponds {
    private SignInfo b;
    private VideoGiftPackInfo d;
    private boolean h;
    private boolean i;
    private boolean j;
    private String k;
    private String l;

    public TaskResponds() {
    }

    public TaskResponds(SignInfo b, VideoGiftPackInfo d, boolean h, boolean i, boolean j, String k, String l) {
        this.b = b;
        this.d = d;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }

    public SignInfo getB() {
        return b;
    }

    public void setB(SignInfo b) {
        this.b = b;
    }

    public VideoGiftPackInfo getD() {
        return d;
    }

    public void setD(VideoGiftPackInfo d) {
        this.d = d;
    }

    /**
     * Boolean getters use the get prefix rather than is; h, i and j read false until set.
     */
    public boolean getH() {
        return h;
    }

    public void setH(boolean h) {
        this.h = h;
    }

    public boolean getI() {
        return i;
    }

    public void setI(boolean i) {
        this.i = i;
    }

    public boolean getJ() {
        return j;
    }

    public void setJ(boolean j) {
        this.j = j;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    /** Same value as getB(). */
    public SignInfo getSignInfo() {
            return b;
        }
    /** 每日任务 (c), 新手任务 (e), 亲密任务 (m): each section's tasks in b. */
    private TaskGroup c;
    private TaskGroup e;
    private TaskGroup m;
    /** Order of the sections on the reward page, by key ("b" sign-in, "m", "e", "c"). */
    private java.util.List<String> n;

    /**
     * c, e, m and n have getters only, and no method here writes them, so they read null on
     * objects made through these constructors.
     */
    public TaskGroup getC() {
        return c;
    }

    public TaskGroup getE() {
        return e;
    }

    public TaskGroup getM() {
        return m;
    }

    public java.util.List<String> getN() {
        return n;
    }

    /** One task section: its tasks in b. */
    public static class TaskGroup {
        private java.util.List<TaskInfo> b;

        public java.util.List<TaskInfo> getB() {
            return b;
        }
    }

    @Override
    public String toString() {
        // Prints b, d, the flags and the two strings; the task groups and n are not shown.
        return "TaskResponds(" + "b=" + b + ", " + "d=" + d + ", " + "h=" + h + ", " + "i=" + i + ", " + "j=" + j + ", " + "k=" + k + ", " + "l=" + l + ")";
    }
}
