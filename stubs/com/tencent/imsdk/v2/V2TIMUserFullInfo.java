// Stand-in for the Tencent IM SDK (not served by Maven Central): user profile.
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo {
    public static final int V2TIM_GENDER_UNKNOWN = 0;
    public static final int V2TIM_GENDER_MALE = 1;
    public static final int V2TIM_GENDER_FEMALE = 2;

    String userID;
    String nickName;
    String faceUrl;
    int role;
    int gender;
    HashMap<String, byte[]> customInfo = new HashMap<>();

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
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

    /**
     * There is no setGender here, unlike the SDK's profile class, so gender stays as set within
     * this package, 0 by default.
     */
    public int getGender() {
        return gender;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
