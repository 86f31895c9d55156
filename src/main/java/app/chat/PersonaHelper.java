/*
 * Formats a user's profile for display and sends blacklist and accost ("pat") requests.
 * basicInfoMap and personalInfoMap turn EditUserBaseInfo fields into labelled strings, with
 * missing values replaced by a placeholder. showBlacklistDialog opens a dialog whose callback
 * issues the blacklist request, and BlacklistCallback then flips AppConstants.blacklisted.
 * sendAccost checks its inputs and sets global AppConstants flags from accostType and the cached
 * sex. It then sends the request and reports 0 or 1 through ResultCallback.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.jaltavel.baselibrary.bean.AccostRequest;
import com.jaltavel.baselibrary.bean.EditUserBaseInfo;
import com.jaltavel.baselibrary.bean.PaiResult;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.callback.CallBackObj;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ErrorToast;

import app.schedule.RxTasks;

import callback.ResultCallback;

import kotlin.Unit;

import java.util.LinkedHashMap;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DialogHelper;

public class PersonaHelper {
    private String reportSource = "";

    /**
     * Empty values (as judged by AppHelper.isNullString) and "0" both become the placeholder, so a
     * stored height of 0 shows as unfilled while 170 shows as "170".
     */
    private String formatValue(String value) {
        return (AppHelper.isNullString(value) || "0".equals(value)) ? "未填写" : value;
    }

    /**
     * Code 0 maps to yes, 1 to no, and any other code to the placeholder; for example, 2 shows as
     * unfilled.
     */
    private String formatAcceptMeet(EditUserBaseInfo info) {
        int code = info.getM();
        if (code != 0) return code != 1 ? "未填写" : "否";
        return "是";
    }

    /**
     * Same scheme as formatAcceptMeet, with 0 meaning no children and 1 meaning has children.
     */
    private String formatHasChildren(EditUserBaseInfo info) {
        int code = info.getO();
        if (code != 0) return code != 1 ? "未填写" : "有";
        return "没有";
    }

    /**
     * Returns null to satisfy the Unit-returning lambda given to RxTasks.runOnIo; it only shows an
     * error and cannot stop the caller.
     */
    private Unit checkNetwork() {
        if (!NetworkUtils.isConnected()) ErrorToast.showError("网络异常，请稍后重试！");
        return null;
    }

    /**
     * The dialog's data argument is not forwarded, and null goes in its place.
     */
    private void blacklistRequest(Activity activity, long myUserId, long targetUserId, Object data) {
        ApiRequests.addToBlacklist(activity, myUserId, targetUserId, null,
                new BlacklistCallback(this));
    }

    public void showBlacklistDialog(Activity activity, long targetUserId, PersonaRespond persona) {
        long myUserId = CacheData.INSTANCE.getMUserId();
        // The analytics event depends on the current state: add when not blacklisted, remove
        // otherwise.
        if (AppConstants.blacklisted == 0) {
            AppUtil.trackEvent(activity, "click_AddToBlacklist_InMsgPage");
        } else {
            AppUtil.trackEvent(activity, "click_RemoveBlacklist_InPersonalHomepage");
        }
        // The dialog opens only when AppHelper.passedIntervalI(3000) allows it.
        if (AppHelper.passedIntervalI(3000)) {
            CallBackObj callback = data -> blacklistRequest(activity, myUserId, targetUserId, data);
            new DialogHelper().showReportDialog(activity, myUserId, callback, AppConstants.blacklisted, targetUserId, reportSource, persona);
        }
    }

    public LinkedHashMap basicInfoMap(PersonaRespond persona) {
        LinkedHashMap map = new LinkedHashMap();
        EditUserBaseInfo info = persona.getBase();
        map.put("情感状况", formatValue(info.getA()));
        // Numeric fields are stringified first, so a zero becomes "0" and then the placeholder.
        map.put("身高", formatValue(String.valueOf(info.getB())));
        map.put("体重", formatValue(String.valueOf(info.getC())));
        map.put("月收入", formatValue(info.getD()));
        map.put("学历", formatValue(info.getE()));
        map.put("家乡", formatValue(info.getI()));
        map.put("职业", formatValue(info.getJ()));
        map.put("体型", formatValue(info.getK()));
        return map;
    }

    public LinkedHashMap personalInfoMap(PersonaRespond persona) {
        LinkedHashMap map = new LinkedHashMap();
        EditUserBaseInfo info = persona.getBase();
        map.put("接受约会", formatAcceptMeet(info));
        map.put("居住情况", formatValue(info.getN()));
        map.put("有无子女", formatHasChildren(info));
        map.put("是否购房", formatValue(info.getP()));
        map.put("是否购车", formatValue(info.getQ()));
        map.put("饮酒情况", formatValue(info.getR()));
        map.put("抽烟情况", formatValue(info.getS()));
        map.put("厨艺水平", formatValue(info.getT()));
        map.put("对另一半的要求", formatValue(info.getU()));
        map.put("交友目的", formatValue(info.getV()));
        return map;
    }

    public void sendAccost(Activity activity, long targetUserId, int accostType, int source,
                    ResultCallback result) {
        // The network check runs asynchronously, so this method carries on even when offline.
        RxTasks.INSTANCE.runOnIo(() -> checkNetwork());
        // With a null result the method returns silently; with only a null activity it reports 0.
        if (activity == null || result == null) {
            if (result != null) result.onResult(0);
            return;
        }
        // Non-positive ids are rejected, and the toast wording depends on whether the cached sex
        // is 0.
        if (targetUserId <= 0L) {
            AppUtil.showToast(CacheData.INSTANCE.getMSex() == 0 ? "请选择拍一拍对象" : "请选择搭讪对象");
            result.onResult(0);
            return;
        }
        LogUtil.info("男女用户搭讪或拍一拍请求用户id：" + targetUserId);
        // These global flags are set before the request and are not cleared in onFail.
        if (accostType == 1 && CacheData.INSTANCE.getMSex() == 0) {
            AppConstants.m1 = true;
        }
        if (accostType == 1 && CacheData.INSTANCE.getMSex() == 1) {
            AppConstants.f1 = true;
        }
        if (accostType == 0) {
            AppConstants.call = true;
        }
        if (accostType == 2) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                AppConstants.accost = true;
            } else {
                AppConstants.cardClick = true;
            }
        }
        // Recorded before sending; onFail resets it to 0, and onSuccess sets it again.
        AppConstants.lastAccostUserId = targetUserId;
        ApiRequests.sendInteract(activity, new AccostRequest(CacheData.INSTANCE.getMUserId(), targetUserId, source), new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                LogUtil.log("搭讪或拍一拍结果_失败_" + msg + code + type);
                AppConstants.lastAccostUserId = 0L;
                if (!TextUtils.isEmpty(msg)) AppUtil.showToast(msg);
                result.onResult(0);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                AppConstants.lastAccostUserId = targetUserId;
                LogUtil.debug("搭讪或拍一拍结果成功2222");
                LogUtil.log("搭讪或拍一拍结果结果_成功_" + msg + code + type + "_object_" + data);
                if (!TextUtils.isEmpty(msg)) {
                    AppUtil.showToast(msg);
                }
                // The success payload is cast to PaiResult, and result receives 1 only inside this
                // branch.
                if (data != null) {
                    PaiResult paiResult = (PaiResult) data;
                    LogUtil.log("搭讪或拍一拍奖励= " + data);
                    if (activity != null) {
                        AppConstants.rewardInfo = paiResult.getF();
                        LogUtil.log("搭讪或拍一拍--开始展示红包");
                        if (paiResult.getA() > 0) {
                            TextUtils.isEmpty(paiResult.getB());
                        }
                        // A non-empty e field is passed as the text of a VipDialogHelper dialog.
                        if (!TextUtils.isEmpty(paiResult.getE())) {
                            new VipDialogHelper().showCancelHideDialog(activity, paiResult.getE());
                        }
                    }
                    result.onResult(1);
                }
            }
        });
    }
}
