package com.jaltavel.baselibrary.bean;

/**
 * Body of inviteVerify: a = my user id, b = the invited user's id, c = verify type (3 = real name).
 */
public class InviteVerifyRequest {
    private long a;
    private long b;
    private int c;

    public InviteVerifyRequest(long a, long b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public String toString() {
        return "InviteVerifyRequest(a=" + a + ", b=" + b + ", c=" + c + ")";
    }
}
