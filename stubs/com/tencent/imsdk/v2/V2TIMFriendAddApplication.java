// Stand-in for the Tencent IM SDK (not served by Maven Central): a friend request.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    private String userID;
    private String friendRemark;
    private String addWording;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    /**
     * In this stub addWording can be set but not read back, unlike the SDK class, which has
     * getAddWording.
     */
    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    @Override
    public String toString() {
        return "V2TIMFriendAddApplication{userID=" + userID + ", friendRemark=" + friendRemark + "}";
    }
}
