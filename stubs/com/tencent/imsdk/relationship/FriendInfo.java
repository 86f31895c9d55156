// Stand-in for the Tencent IM SDK (not served by Maven Central): internal friend record.
package com.tencent.imsdk.relationship;

import java.util.HashMap;

public class FriendInfo {
    private String userID;
    private String friendRemark;
    private final HashMap<String, byte[]> friendCustomInfo = new HashMap<>();
    private UserInfo userInfo = new UserInfo();

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
        userInfo.setUserID(userID);
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public HashMap<String, byte[]> getFriendCustomInfo() {
        return friendCustomInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
