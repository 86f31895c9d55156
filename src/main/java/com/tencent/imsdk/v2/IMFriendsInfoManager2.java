/*
 * Caches per-user talk, video, VIP and SVIP flags read from custom friend and profile fields,
 * fetching them from RelationshipManager in batches of at most 50 ids. getFriendsInfoList queues
 * ids in totalFriendUserIdList, and startGetFriendsInfo moves the first 50 into
 * updateFriendsUserIdList and requests them. A successful result is parsed into friendsInfoMap and
 * then calls startGetFriendsInfo again, so batches chain until the queue is empty. A failure
 * clears the queue, which ends the chain. A list that arrives while ids are still queued waits in
 * newTaskFriendUserIdList and replaces the rest of the queue at the next batch step. recycle
 * resets all of this state, including both callbacks.
 */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.relationship.FriendInfo;
import com.tencent.imsdk.relationship.FriendInfoResult;
import com.tencent.imsdk.relationship.RelationshipManager;
import com.tencent.imsdk.relationship.UserInfo;

import app.util.AppHelper;
import app.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import zyxd.ycm.live.utils.AppUtil;

public class IMFriendsInfoManager2 {

    /**
     * Keyed by user id; a key may map to null when a result carried neither custom map, and
     * getFriendInfo returns null for such a key as well as for an unknown one.
     */
    private static Map<String, IMFriendsInfo> friendsInfoMap = new HashMap<>();

    private static boolean hasNewTask = false;

    private static CopyOnWriteArrayList<String> totalFriendUserIdList = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<String> newTaskFriendUserIdList = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<String> updateFriendsUserIdList = new CopyOnWriteArrayList<>();

    private static V2TIMValueCallback<List<FriendInfoResult>> v2Callback;
    private static IMCallback<List<FriendInfoResult>> imCallback;

    /**
     * Scans a copy of the map so that parsing on a callback thread cannot change the entries
     * during the loop; the cost grows with the size of the cache.
     */
    public static IMFriendsInfo getFriendInfo(String userId){
        Map<String, IMFriendsInfo> tempMap = new HashMap<>();
        tempMap.putAll(friendsInfoMap);
        for(Map.Entry<String, IMFriendsInfo> entry: tempMap.entrySet()){
            if(entry == null){
                continue;
            }
            if(entry.getKey().equals(userId)){
                return entry.getValue();
            }
        }
        return null;
    }

    public static void getFriendsInfoList(CopyOnWriteArrayList<String> userIdList){
        // userIdList must be non-null, because size() is called on it directly.
        if(userIdList.size() <= 0){
            return;
        }
        LogUtil.log("更新好友信息 开始：" + userIdList.size());
        // Ids still queued mean a chain is running, so this list is parked instead. It replaces
        // any list parked earlier rather than being merged with it.
        if(totalFriendUserIdList.size() > 0){
            hasNewTask = true;
            newTaskFriendUserIdList.clear();
            newTaskFriendUserIdList.addAll(userIdList);
            return;
        }
        hasNewTask = false;
        totalFriendUserIdList.addAll(userIdList);

        // Clearing happens after addAll. When startGetFriendsInfo passes newTaskFriendUserIdList
        // itself as userIdList, the ids have already been copied into the queue by this point.
        newTaskFriendUserIdList.clear();
        startGetFriendsInfo();
    }

    /**
     * Creates the V2 callback once and reuses it for every batch; it ignores both outcomes,
     * because the overrides in imCallback do the work.
     */
    private static void initCallBack(){
        if(v2Callback != null){
            return;
        }
        v2Callback = new V2TIMValueCallback<List<FriendInfoResult>>() {
            @Override
            public void onSuccess(List<FriendInfoResult> friendInfoResults) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
    }
    /**
     * The success override does not call super and does nothing but parse and request the next
     * batch. Both fail overrides empty the queue before delegating, so no further batch is
     * requested after an error.
     */
    private static void initIMCallback(){
        if(imCallback != null){
            return;
        }
        imCallback = new IMCallback<List<FriendInfoResult>>(v2Callback) {
            @Override
            public void fail(int code, String msg) {
                totalFriendUserIdList.clear();
                super.fail(code, msg);
            }

            @Override
            public void success(List<FriendInfoResult> result) {
                // Results are stored before the next batch starts, so a pending replacement list
                // cannot begin before this batch is cached.
                updateFriendsList(result);
                startGetFriendsInfo();
            }

            @Override
            public void fail(int code, String msg, List<FriendInfoResult> result) {
                totalFriendUserIdList.clear();
                super.fail(code, msg, result);
            }
        };
    }

    private static void parseFriendsInfo(String userId, String key, String value){
        // Only an existing entry, including one that holds null, is passed on for update;
        // otherwise a new object is built and is stored only if the key is one of the four handled
        // ones.
        for(Map.Entry<String, IMFriendsInfo> entry: friendsInfoMap.entrySet()){
            if(entry.getKey().equals(userId)){
                updateFriendsInfoMap(entry.getValue(), userId, key, value);
                return;
            }
        }
        // A fresh object reaches friendsInfoMap only when its key is known; see
        // updateFriendsInfoMap.
        updateFriendsInfoMap(new IMFriendsInfo(), userId, key, value);
    }

    private static void parseFriendsInfoCustom(HashMap<String, byte[]> tempMap, String userId){
        for(Map.Entry<String, byte[]> entry: tempMap.entrySet()){
            if(entry == null){
                continue;
            }
            LogUtil.log("更新好友信息 标签：" + userId + "_" + entry.getKey() );
            if(entry.getValue() != null){
                // Bytes are decoded with the platform default charset, and null values are
                // skipped.
                String value = new String(entry.getValue());
                parseFriendsInfo(userId, entry.getKey(), value);
            }
        }
    }

    public static void recycle(){
        friendsInfoMap.clear();

        hasNewTask = false;
        imCallback = null;
        v2Callback = null;

        totalFriendUserIdList.clear();
        newTaskFriendUserIdList.clear();
        updateFriendsUserIdList.clear();
    }

    private static void startGetFriendsInfo(){
        // A parked list takes priority over the ids still queued. Clearing the queue first makes
        // getFriendsInfoList take its start path instead of parking the list again.
        if(hasNewTask && newTaskFriendUserIdList.size() > 0){
            LogUtil.log("更新好友信息 重新更新");
            totalFriendUserIdList.clear();
            getFriendsInfoList(newTaskFriendUserIdList);
            return;
        }
        // The same batch list is reused for every request, so it is emptied before being refilled.
        updateFriendsUserIdList.clear();
        if(totalFriendUserIdList.size() <= 0){
            LogUtil.log("更新好友信息完毕");
            return;
        }
        int total = totalFriendUserIdList.size();
        // at most 50 ids per request
        for(int i = 0; i < total; i ++){
            if(i < 50){
                updateFriendsUserIdList.add(totalFriendUserIdList.get(i));
            }
        }
        int size = updateFriendsUserIdList.size();
        if(size <= 0){
            return;
        }
        if(size < 50){
            totalFriendUserIdList.clear();
        }else{
            // Removes the first size ids from the front; because size is at most total, i < total
            // always holds here.
            for(int i = 0; i < size; i ++){
                if(i < total){
                    totalFriendUserIdList.remove(0);
                }
            }
        }

        initCallBack();
        initIMCallback();

        LogUtil.log("更新好友信息 更新：" + size);

        // The shared updateFriendsUserIdList itself is passed on, not a copy.
        RelationshipManager.getInstance().getFriendsInfo(updateFriendsUserIdList, imCallback);
    }

    /**
     * Talk, Video, VipTime and SvipTime change its fields and put the object into
     * friendsInfoMap; other keys are ignored. A VIP flag is true only when the stored time
     * is later than the server timestamp.
     */
    private static void updateFriendsInfoMap(IMFriendsInfo friendsInfo, String userId, String key, String value){
        if(friendsInfo == null){
            friendsInfo = new IMFriendsInfo();
        }
        if("Talk".equals(key)){
            friendsInfo.setHasTalk(AppUtil.toBoolean(value));
            friendsInfoMap.put(userId, friendsInfo);
        }else if("Video".equals(key)){
            friendsInfo.setHasVideo(AppUtil.toBoolean(value));
            friendsInfoMap.put(userId, friendsInfo);
            LogUtil.log("更新好友信息 video：" + userId );
        }else if("VipTime".equals(key)){
            long time = AppHelper.parseLongSafely(value);
            LogUtil.log("更新好友信息 vip：" + time);
            // A stored time equal to the server timestamp counts as expired; for example, VipTime
            // 1000 against a server time of 1000 gives false.
            if(time > AppUtil.getServerTimeStamp()){
                friendsInfo.setVip(true);
            }else{
                friendsInfo.setVip(false);
            }
            friendsInfoMap.put(userId, friendsInfo);
        }else if("SvipTime".equals(key)){
            long time = AppHelper.parseLongSafely(value);
            LogUtil.log("更新好友信息 sVip：" + time);
            if(time > AppUtil.getServerTimeStamp()){
                friendsInfo.setSVip(true);
            }else{
                friendsInfo.setSVip(false);
            }
            friendsInfoMap.put(userId, friendsInfo);
        }
    }

    private static void updateFriendsList(List<FriendInfoResult> list){
        // An empty or null result list leaves the cache unchanged.
        if(list == null || list.size() <= 0){
            return;
        }
        for(FriendInfoResult friendInfoResult: list){
            if(friendInfoResult == null){
                continue;
            }
            String userId = friendInfoResult.getUserID();
            if(TextUtils.isEmpty(userId)){
                continue;
            }

            FriendInfo friendInfo = friendInfoResult.getFriendInfo();
            if(friendInfo == null){
                continue;
            }

            //map 用来解析标签
            HashMap<String, byte[]> friendsInfoMap = friendInfo.getFriendCustomInfo();
            HashMap<String, byte[]> usersInfoMap = null;
            UserInfo userInfo = friendInfo.getUserInfo();
            if(userInfo != null){
                usersInfoMap = userInfo.getCustomUserInfoString();
            }
            // Storing null records that this user was fetched but had no custom fields.
            if(friendsInfoMap == null && usersInfoMap == null){
                IMFriendsInfoManager2.friendsInfoMap.put(userId, null);
                continue;
            }

            if(friendsInfoMap != null && friendsInfoMap.size() > 0){
                parseFriendsInfoCustom(friendsInfoMap, userId);
            }
            // Profile fields are parsed after friend fields, so when both maps carry the same key,
            // the profile value is the one that stays.
            if(usersInfoMap != null && usersInfoMap.size() > 0){
                parseFriendsInfoCustom(usersInfoMap, userId);
            }
        }
    }
}
