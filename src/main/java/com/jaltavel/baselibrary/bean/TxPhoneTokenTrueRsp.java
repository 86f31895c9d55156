/*
 * Wraps one token string, set by the constructor or setToken; toString prints it in full, so
 * logging the object shows the token.
 */
package com.jaltavel.baselibrary.bean;

public class TxPhoneTokenTrueRsp {
    private String token;

    public TxPhoneTokenTrueRsp() {
    }

    public TxPhoneTokenTrueRsp(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "TxPhoneTokenTrueRsp(" + "token=" + token + ")";
    }
}
