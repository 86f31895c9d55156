// Stand-in for the Tencent IM SDK (not served by Maven Central): internal friend query result.
package com.tencent.imsdk.relationship;

public class FriendInfoResult {
    private final String userID;
    private final int relationType;
    private final FriendInfo friendInfo;

    public FriendInfoResult(String userID, int relationType, FriendInfo friendInfo) {
        this.userID = userID;
        this.relationType = relationType;
        this.friendInfo = friendInfo;
    }

    public String getUserID() {
        return userID;
    }

    public int getRelationType() {
        return relationType;
    }

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }
}
