// Stand-in for the Tencent IM SDK (not served by Maven Central): friendship manager; friends are kept locally in ImStandInStore.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    private final ImStandInStore store = ImStandInStore.get();

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> results = new ArrayList<>();
        if (userIDList != null) {
            for (String id : userIDList) {
                V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
                r.relation = store.friendRelation(id);
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.setUserID(id);
                info.setFriendRemark(store.friendRemark(id));
                info.userProfile.nickName = store.nickNameOf(id);
                info.userProfile.faceUrl = store.faceUrlOf(id);
                r.friendInfo = info;
                results.add(r);
            }
        }
        store.post(() -> callback.onSuccess(results));
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        store.addFriend(application.getUserID(), application.getFriendRemark());
        V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
        r.userID = application.getUserID();
        store.post(() -> callback.onSuccess(r));
    }

    /**
     * checkType is ignored in this stub, unlike the real SDK, where it chooses a one-way or a
     * two-way relation check.
     */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        List<V2TIMFriendCheckResult> results = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMFriendCheckResult r = new V2TIMFriendCheckResult();
            r.userID = id;
            r.resultType = store.friendRelation(id);
            results.add(r);
        }
        store.post(() -> callback.onSuccess(results));
    }

    /**
     * deleteType is ignored in this stub, unlike the real SDK, where it chooses whether the friend
     * is removed one way or both ways.
     */
    public void deleteFromFriendList(List<String> userIDList, int deleteType,
                                     V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        for (String id : userIDList) {
            store.deleteFriend(id);
            V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
            r.userID = id;
            results.add(r);
        }
        store.post(() -> callback.onSuccess(results));
    }

    /** Sets the remark of an existing friend; 30001 when userID is not a friend. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        if (store.setFriendRemark(info.getUserID(), info.getFriendRemark())) {
            store.post(callback::onSuccess);
        } else {
            store.post(() -> callback.onError(30001, "not a friend"));
        }
    }
}
