// Stand-in for the Tencent IM SDK (not served by Maven Central): internal user profile.
package com.tencent.imsdk.relationship;

import java.util.HashMap;

public class UserInfo {
    private String userID;
    private String nickname;
    private String faceUrl;
    private int role;
    private int gender;
    private final HashMap<String, byte[]> customUserInfoString = new HashMap<>();

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public HashMap<String, byte[]> getCustomUserInfoString() {
        return customUserInfoString;
    }
}
