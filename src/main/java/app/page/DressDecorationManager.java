/*
 * Maps a numeric chat box type (0 to 5) to the background drawable, icon, title drawable, name and
 * level label that show a dress-up style, and talks to the server to load or save the user's
 * current dress. The lookup methods keep no state and rebuild their table on each call. Types
 * outside 0-5 fall back to 0, an empty string or the default label. loadCurrentDress hands the
 * server result to the caller's callback. saveDress stores the icon background ID in a static
 * field and then asks DressBubbleHelper to reload dress data.
 */
package app.page;

import android.app.Activity;
import android.text.TextUtils;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.callback.CallBackObj;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 装扮装饰管理类
 */
public class DressDecorationManager {

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static DressDecorationManager instance;

    private DressDecorationManager() {
    }

    /**
     * Returns the shared instance, creating it when the field is still null.
     */
    public static DressDecorationManager getInstance() {
        if (instance == null) {
            synchronized (DressDecorationManager.class) {
                instance = new DressDecorationManager();
            }
        }
        return instance;
    }


    // 保存最近一次更新的图标背景ID
    private static String selectedBgId;


    /**
     * Types 1 and 2 share the VIP background, 3 and 4 share the SVIP one, and 5 uses the guard
     * one. Any other type, for example 7, finds no entry and yields 0, which is not a resource ID,
     * so callers must check for it.
     */
    public int getBgDrawable(int chatBoxType) {
        Map<Integer, Integer> resourceMap = new HashMap<>(6);
        resourceMap.put(0, R.drawable.ydd_dress_show_message_bg_default);
        resourceMap.put(1, R.drawable.ydd_dress_show_message_bg_vip);
        resourceMap.put(2, R.drawable.ydd_dress_show_message_bg_vip);
        resourceMap.put(3, R.drawable.ydd_dress_show_message_bg_s_vip);
        resourceMap.put(4, R.drawable.ydd_dress_show_message_bg_s_vip);
        resourceMap.put(5, R.drawable.ydd_dress_show_message_bg_guard);

        // get returns null for an unmapped type, and the check below avoids unboxing that null
        // into an int.
        Integer resId = resourceMap.get(chatBoxType);
        return resId != null ? resId : 0;
    }


    /**
     * 加载当前的装扮信息
     */
    public void loadCurrentDress(CallBackObj callback) {
        LogUtil.debug("当前的装扮信息：1");
        // The result arrives asynchronously. On failure the failure is only logged and the
        // callback is never called, so a caller waiting on it gets no signal.
        ApiRequests.getMyDressShow(null, 0, new ApiCallback() {
            @Override
            public void onFail(String error, int errorCode, int reqTag) {
                super.onFail(error, errorCode, reqTag);
                LogUtil.debug("当前的装扮信息：onFail");
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int reqTag) {
                super.onSuccess(result, msg, code, reqTag);
                LogUtil.debug("当前的装扮信息：" + result);
                if (callback != null) {
                    // The callback receives the raw result object exactly as the request returned
                    // it.
                    callback.onBack(result);
                }

            }
        });
    }

    /**
     * 获取icon图标
     *
     * @return 图标
     */
    public int getIconRes(int chatBoxType) {
        // Unlike the background and title, each of types 1-4 has its own icon. Unknown types
        // return 0.
        Map<Integer, Integer> resourceMap = new HashMap<>(6);
        resourceMap.put(0, R.mipmap.ydd_lib_dress_show_message_bg_icon_default);
        resourceMap.put(1, R.mipmap.ydd_lib_dress_show_message_bg_icon_vip_1);
        resourceMap.put(2, R.mipmap.ydd_lib_dress_show_message_bg_icon_vip_2);
        resourceMap.put(3, R.mipmap.ydd_lib_dress_show_message_bg_icon_vip_s_1);
        resourceMap.put(4, R.mipmap.ydd_lib_dress_show_message_bg_icon_vip_s_2);
        resourceMap.put(5, R.mipmap.ydd_lib_dress_show_message_bg_icon_guard);

        Integer resId = resourceMap.get(chatBoxType);
        return resId != null ? resId : 0;
    }

    /**
     * Gives the name that isDressMatch compares with a chat box name; for example, type 3 gives
     * svip_chatbox_01. Unknown types give an empty string.
     */
    public String getChatboxName(int chatBoxType) {
        Map<Integer, String> resourceMap = new HashMap<>(6);
        resourceMap.put(0, "default");
        resourceMap.put(1, "vip_chatbox_01");
        resourceMap.put(2, "vip_chatbox_02");
        resourceMap.put(3, "svip_chatbox_01");
        resourceMap.put(4, "svip_chatbox_02");
        resourceMap.put(5, "guard_chatbox_01");
        if (resourceMap.containsKey(chatBoxType)) {
            return resourceMap.get(chatBoxType);
        }
        return "";
    }

    /**
     * Uses the same grouping as getBgDrawable: 1-2 VIP, 3-4 SVIP, 5 guard, 0 default, anything
     * else 0.
     */
    public int getTitleRes(int chatBoxType) {
        Map<Integer, Integer> resourceMap = new HashMap<>(6);
        resourceMap.put(0, R.drawable.ydd_dress_show_message_title_default);
        resourceMap.put(1, R.drawable.ydd_dress_show_message_title_vip);
        resourceMap.put(2, R.drawable.ydd_dress_show_message_title_vip);
        resourceMap.put(3, R.drawable.ydd_dress_show_message_title_s_vip);
        resourceMap.put(4, R.drawable.ydd_dress_show_message_title_s_vip);
        resourceMap.put(5, R.drawable.ydd_dress_show_message_title_guard);

        Integer resId = resourceMap.get(chatBoxType);
        return resId != null ? resId : 0;
    }

    /**
     * Unlike the other lookups, an unknown type falls back to the default label rather than to an
     * empty value.
     */
    public String getLevelName(int chatBoxType) {
        Map<Integer, String> resourceMap = new HashMap<>(6);
        resourceMap.put(0, "默认");
        resourceMap.put(1, "VIP");
        resourceMap.put(2, "VIP");
        resourceMap.put(3, "SVIP");
        resourceMap.put(4, "SVIP");
        resourceMap.put(5, "活动");
        String name = resourceMap.get(chatBoxType);
        return name != null ? name : "默认";
    }


    /**
     * Type 0 maps to the name "default", so without the early return an empty name would not match
     * type 0. With it, both ("", 0) and ("default", 0) return true, while ("vip_chatbox_02", 2)
     * matches through the name lookup.
     */
    public boolean isDressMatch(String chatBoxName, int chatBoxType) {
        if (TextUtils.isEmpty(chatBoxName) && chatBoxType == 0) {
            return true;
        }
        return TextUtils.equals(getChatboxName(chatBoxType), chatBoxName);
    }

    /**
     * Resets the stored ID to an empty string, not to null.
     */
    public void clearSelectedBg() {
        selectedBgId = "";
    }

    /**
     * 保存当前的选中样式
     */
    public void saveDress(Activity activity, String iconBgId, String msgBgId) {
        LogUtil.info("编辑我的装扮--装扮按钮点击--更新--iconBgId= " + iconBgId + "--msgBgId= " + msgBgId);
        // The null and 0 arguments are passed to the request unchanged. Success and failure both
        // arrive asynchronously in the callback below.
        ApiRequests.editMyDressShow2(iconBgId, msgBgId, null, 0, new ApiCallback() {
            @Override
            public void onFail(String error, int errorCode, int reqTag) {
                super.onFail(error, errorCode, reqTag);
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int reqTag) {
                super.onSuccess(result, msg, code, reqTag);
                // An empty iconBgId keeps the previously stored ID. The dress data reload still
                // runs, so a change to the message background alone still refreshes the bubbles.
                if (!TextUtils.isEmpty(iconBgId)) {
                    selectedBgId = iconBgId;
                }
                //刷新装扮数据
                DressBubbleHelper.getInstance().loadDressData(activity);
            }
        });

    }


}
