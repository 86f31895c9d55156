package app.changenet;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltavel.baselibrary.bean.FamilyAddRequest;
import com.jaltavel.baselibrary.bean.FamilySquareResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.dialog2.FamilyApplyDialog;
import app.util.LogUtil;
import app.util.UserConfig;
import chat.ui.ListCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Family join requests of a page (the family chat page, the H5 page).
 * requestInput applies to one family (chat page event 65) and reports the result to the page's callback with the
 * request code as its type. initMessage (event 71) loads the families the user may apply to (familyGroupAddList) and
 * shows them in a FamilyApplyDialog; its apply button hands their ids to the page's ListCallback, which sends them back
 * (event 72) to sendMessageList. checkFamilyGroup asks the server (familyAddPre) whether the user may apply to the family
 * of a master before joinFamilyGroup applies.
 */
public class ChatMessageSender {
    private final Activity activity;
    private final ListCallback listCallback;
    private final ApiCallback callback;

    public ChatMessageSender(Activity activity, ListCallback listCallback, ApiCallback callback) {
        this.activity = activity;
        this.listCallback = listCallback;
        this.callback = callback;
    }

    /**
     * Applies to join family familyId. The result goes to the page's callback with requestCode as its type;
     * with showTips the server's message is also toasted.
     */
    public void requestInput(long familyId, int requestCode, boolean showTips) {
        List<Long> ids = new ArrayList<>();
        ids.add(familyId);
        ApiRequests.addFamilyGroup(new FamilyAddRequest(UserConfig.INSTANCE.getMUserId(), ids, ""), new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                if (showTips && !TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                if (callback != null) {
                    callback.onSuccess(data, msg, code, requestCode);
                }
            }

            @Override
            public void onFail(String msg, int code, int type) {
                if (showTips && !TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                if (callback != null) {
                    callback.onFail(msg, code, requestCode);
                }
            }
        });
    }

    /**
     * Loads the families the user may apply to and shows them; an empty list shows nothing.
     */
    public void initMessage() {
        ApiRequests.requestFamilyGroupAddList(new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                if (data == null || activity == null || activity.isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                List<FamilySquareResponse> list = null;
                try {
                    list = gson.fromJson(gson.toJson(data), new TypeToken<List<FamilySquareResponse>>() {
                    }.getType());
                } catch (Exception e) {
                    LogUtil.info("家族申请列表解析失败：" + e.getMessage());
                }
                if (list == null || list.isEmpty()) {
                    return;
                }
                new FamilyApplyDialog(activity, msg, list, listCallback).show();
            }
        });
    }

    /**
     * Applies to every family of familyIds (the ids the apply dialog handed back).
     */
    public void sendMessageList(List familyIds, String content, Function0<Unit> onJoined) {
        joinFamilyGroup(familyIds, content, onJoined);
    }

    /**
     * Asks whether the user may apply to the family of masterId; onAllowed runs only when the server says yes
     * (code 0), otherwise its message is toasted.
     */
    public void checkFamilyGroup(long masterId, Function0<Unit> onAllowed) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserConfig.INSTANCE.getMUserId());
        map.put("masterId", masterId);
        ApiRequests.familyAddPre(map, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                if (onAllowed != null) {
                    onAllowed.invoke();
                }
            }

            @Override
            public void onFail(String msg, int code, int type) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Applies to join the families of familyIds with an optional apply text. The server's message is toasted;
     * onJoined runs after a successful apply.
     */
    public void joinFamilyGroup(List familyIds, String content, Function0<Unit> onJoined) {
        List<Long> ids = new ArrayList<>();
        if (familyIds != null) {
            for (Object id : familyIds) {
                if (id instanceof Number) {
                    ids.add(((Number) id).longValue());
                }
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        ApiRequests.addFamilyGroup(new FamilyAddRequest(UserConfig.INSTANCE.getMUserId(), ids, content), new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                if (onJoined != null) {
                    onJoined.invoke();
                }
            }

            @Override
            public void onFail(String msg, int code, int type) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }
}
