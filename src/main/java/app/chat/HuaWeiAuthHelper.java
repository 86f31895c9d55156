/*
 * Manages a one-time consent prompt about being recommended to female users, shown on the channel
 * that ChannelFeatures.isHuaweiChannel selects. showHuaWeiAuthDialog decides whether to prompt,
 * and a refusal may pass through a confirmation dialog first. Each final answer goes to the server
 * through sendAuthRequest, whose success closes the prompt and records the answer. Answers are
 * kept in CacheData as a comma-separated list of userId_authType entries, one per user, which
 * hasHuaWeiAuth searches so that a user who already answered is not asked again.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ErrorToast;
import app.util.LogUtil;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.view.RemindDialog;
import zyxd.ycm.live.ui.view.BaseLayoutDialog;

/**
 * 华为渠道消息授权辅助类
 * 负责华为渠道授权管理：
 * - 检查是否已授权
 * - 展示授权说明弹框
 * - 展示取消授权确认弹框
 * - 通过 API 上报授权状态（同意/拒绝均通知服务端）
 */
public abstract class HuaWeiAuthHelper {

    // ────────── 私有静态工具方法 ──────────

    /**
     * 更新本地缓存的授权状态：
     * - 先从缓存中移除当前用户旧记录，再追加新记录
     * - authType: 1=同意, 其他=拒绝
     */
    private static void saveHuaWeiAuthInfo(int authType) {
        // Replaces this user's entry and keeps every other user's. Example: cache "5_1,7_0", user
        // 7, authType 1; the loop keeps only "5_1", and the result is "5_1,7_1".
        CacheData cacheData = CacheData.INSTANCE;
        long mUserId = cacheData.getMUserId();
        String authorInfo = cacheData.getShowHuaWeiAuthorInfo();
        String result = "";
        if (!TextUtils.isEmpty(authorInfo)) {
            String[] split = authorInfo.split(",");
            String arrayStr = "";
            // 过滤掉当前用户已有的授权记录，只保留其他用户的记录
            for (String item : split) {
                if (!TextUtils.isEmpty(item)) {
                    if (!item.equals(mUserId + "_1") && !item.equals(mUserId + "_0")) {
                        if (TextUtils.isEmpty(arrayStr)) {
                            arrayStr = item;
                        } else {
                            arrayStr = arrayStr + "," + item;
                        }
                    }
                }
            }
            result = arrayStr + "," + mUserId + "_" + authType;
        } else {
            result = mUserId + "_" + authType;
        }
        LogUtil.d("华为授权状态,缓存：" + result);
        CacheData.INSTANCE.setShowHuaWeiAuthorInfo(result);
    }

    /**
     * 检查当前用户是否已上报过华为授权状态（通过 showHuaWeiAuthorInfo 缓存匹配）
     */
    private static boolean hasHuaWeiAuth() {
        CacheData tmpCache = CacheData.INSTANCE;
        String authInfo = tmpCache.getShowHuaWeiAuthorInfo();
        long mUserId = tmpCache.getMUserId();
        // Wrapping both sides in commas makes each entry match exactly. For user 7, ",17_1," does
        // not contain ",7_1,", while ",5_1,7_0," does contain ",7_0,". Either answer, 1 or 0,
        // counts as already asked.
        return !TextUtils.isEmpty(authInfo) && (("," + authInfo + ",").contains("," + mUserId + "_1,")
                || ("," + authInfo + ",").contains("," + mUserId + "_0,"));
    }

    // ────────── 授权结果处理 ──────────

    /**
     * 华为授权弹框结果回调：
     * - code=2（同意）→ 回调 1，上报授权状态为1
     * - 其他：满足渠道条件时回调 0 并上报授权状态为0，否则显示二次确认弹框
     */
    private static void onHuaWeiAuthResult(CallbackInt callback, RemindDialog dialog, Activity activity, int code) {
        LogUtil.d("h华为授权：" + code);
        // The callback fires at once, without waiting for the server reply; the prompt itself is
        // dismissed only when the report succeeds.
        if (code == 2) {
            if (callback != null) {
                callback.onBack(1);
            }
            sendAuthRequest(1, dialog);
        } else if (ChannelFeatures.isDirectRejectChannel()) {
            // 直接拒绝授权，不显示二次确认
            if (callback != null) {
                callback.onBack(0);
            }
            sendAuthRequest(0, dialog);
        } else {
            // 显示二次确认弹框
            showCancelAuthDialog(activity, dialog, callback);
        }
    }

    /**
     * 取消授权二次确认结果处理：
     * - code=2 → 仅关闭确认弹框，不上报授权状态
     * - 其他 → 关闭确认弹框，回调 0，上报授权状态为0（成功后关闭主弹框）
     */
    private static void onCancelAuthResult(RemindDialog dialog, CallbackInt callback, BaseLayoutDialog authDialog, int code) {
        // Code 2 only dismisses the confirmation: nothing is sent and the callback is not called.
        if (code == 2) {
            try {
                dialog.dismiss();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            dialog.dismiss();
            if (callback != null) {
                callback.onBack(0);
            }
            // authDialog is the first prompt; sendAuthRequest closes it once the server accepts
            // the refusal.
            sendAuthRequest(0, authDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ────────── 公共授权入口 ──────────

    /**
     * 上报是否把用户推荐给女用户。
     * 直接调用 API 上报授权状态，展示对应的 toast 提示：
     * - authType=1 → "系统已将你推荐给女用户"
     * - 其他 → "系统将不再把你推荐给女用户"
     */
    public static void setRecommendToFemale(int authType) {
        // Unlike sendAuthRequest, there is no dialog to close here. On success the cache and the
        // message-auth setting are updated and a toast confirms the choice; on failure only the
        // server error is shown.
        ApiRequests.sendHuaWeiAuthorization(authType, null, new ApiCallback() {
            @Override
            public void onFail(String err, int code, int type) {
                super.onFail(err, code, type);
                ErrorToast.showError(err);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                saveHuaWeiAuthInfo(authType);
                CacheData.INSTANCE.setMsgAuth(authType);
                if (authType == 1) {
                    ErrorToast.showError("系统已将你推荐给女用户");
                } else {
                    ErrorToast.showError("系统将不再把你推荐给女用户");
                }
            }
        });
    }

    /**
     * 上报授权状态，成功后关闭弹框并更新本地缓存。
     */
    private static void sendAuthRequest(int authType, BaseLayoutDialog dialog) {
        ApiRequests.sendHuaWeiAuthorization(authType, null, new ApiCallback() {
            @Override
            public void onFail(String err, int code, int type) {
                super.onFail(err, code, type);
                ErrorToast.showError(err);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                try {
                    // The cache is written only after a successful report, so a failed request
                    // leaves the user unrecorded and hasHuaWeiAuth lets the prompt appear again.
                    dialog.dismiss();
                    saveHuaWeiAuthInfo(authType);
                    CacheData.INSTANCE.setMsgAuth(authType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 弹出华为授权说明弹框（首页入口）。
     * 渠道条件满足且 splash 可用时直接返回，不回调。
     * 以下情况直接回调 code=1：
     * - 性别为 0
     * - 非华为渠道
     * - 已授权过
     */
    public static void showHuaWeiAuthDialog(Activity activity, CallbackInt callback) {
        if (ChannelFeatures.isHuaweiChannelAlt()) {
            if (SplashManager.getInstance().isAvailable()) {
                LogUtil.d("首页地理位置授权弹框不显示");
                return;
            }
        }
        if (CacheData.INSTANCE.getMSex() == 0) {
            if (callback != null) {
                callback.onBack(1);
            }
            return;
        }
        if (!ChannelFeatures.isHuaweiChannel()) {
            if (callback != null) {
                callback.onBack(1);
            }
            return;
        }
        if (hasHuaWeiAuth()) {
            if (callback != null) {
                callback.onBack(1);
            }
            return;
        }
        // 展示华为渠道授权说明弹框
        RemindDialog dialog = new RemindDialog(activity);
        dialog.bindData("欢迎来到示例社交", "系统会把你推荐给女用户\n你将获得更多曝光，交友成功率可提高300%", "不同意", "同意", false);
        dialog.show();
        // code=2 同意授权，其他走拒绝流程
        dialog.setCallback(code -> onHuaWeiAuthResult(callback, dialog, activity, code));
    }

    /**
     * 展示取消授权二次确认弹框，提示不授权的后果：
     * - code=2 → 仅关闭确认弹框
     * - 其他 → 关闭确认弹框并上报拒绝授权
     */
    public static void showCancelAuthDialog(Activity activity, BaseLayoutDialog authDialog, CallbackInt callback) {
        RemindDialog dialog = new RemindDialog(activity);
        dialog.bindData("温馨提示", "确定不要系统把你推荐给女用户吗？\n你将不会出现在女用户的推荐列表中，不利于你交友哦", "确定", "取消", false);
        // The confirmation slides in from the bottom. The first prompt's reference is passed along
        // so the refusal path can close it.
        dialog.fromBottom();
        dialog.show();
        dialog.setCallback(code -> onCancelAuthResult(dialog, callback, authDialog, code));
    }
}
