// Stand-in for the Tencent IM SDK (not served by Maven Central): internal relationship manager (friend info queries), answered on a worker thread as the SDK does.
package com.tencent.imsdk.relationship;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class RelationshipManager {
    private static final RelationshipManager INSTANCE = new RelationshipManager();

    public static RelationshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub gets its answer by calling the public V2TIM friendship manager and copying each
     * result into the internal types. That runs the other way from the SDK, where this internal
     * manager sits beneath that public API. It also starts a new thread for each success or
     * failure.
     */
    public void getFriendsInfo(List<String> userIDList, IMCallback<List<FriendInfoResult>> callback) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(new ArrayList<>(userIDList),
                new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> results) {
                        List<FriendInfoResult> list = new ArrayList<>();
                        for (V2TIMFriendInfoResult r : results) {
                            V2TIMFriendInfo v2 = r.getFriendInfo();
                            FriendInfo info = new FriendInfo();
                            info.setUserID(v2.getUserID());
                            info.setFriendRemark(v2.getFriendRemark());
                            info.getFriendCustomInfo().putAll(v2.getFriendCustomInfo());
                            info.getUserInfo().setNickname(v2.getUserProfile().getNickName());
                            info.getUserInfo().setFaceUrl(v2.getUserProfile().getFaceUrl());
                            list.add(new FriendInfoResult(v2.getUserID(), r.getRelation(), info));
                        }
                        new Thread(() -> callback.success(list), "im-standin-relationship").start();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        new Thread(() -> callback.fail(code, desc), "im-standin-relationship").start();
                    }
                });
    }
}
