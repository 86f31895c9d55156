/*
 * Carries a single int authTag, 0 by default under the no-arg constructor, with a getter, setter
 * and toString.
 */
package com.jaltavel.baselibrary.bean;

public class PerfectRespond {
    private int authTag;

    public PerfectRespond() {
    }

    public PerfectRespond(int authTag) {
        this.authTag = authTag;
    }

    public int getAuthTag() {
        return authTag;
    }

    public void setAuthTag(int authTag) {
        this.authTag = authTag;
    }

    @Override
    public String toString() {
        return "PerfectRespond(" + "authTag=" + authTag + ")";
    }
}
