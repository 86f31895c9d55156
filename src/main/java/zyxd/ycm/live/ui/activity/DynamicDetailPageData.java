/*
 * Holds the post detail page's state in one process-wide object: the post id, the poster id, the
 * post model and the callbacks registered by the page and by the screen that opened it. load sends
 * the detail request; on success it posts a CommentCountEvent and passes the response to the
 * registered callback. recycle clears every field.
 */
package zyxd.ycm.live.ui.activity;

import com.jaltavel.baselibrary.bean.DynamicDetailDynamicInfo;
import com.jaltavel.baselibrary.bean.DynamicDetailRequest;
import com.jaltavel.baselibrary.bean.DynamicDetailRespond;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.utils.http.CallbackIntStringBoolean;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.util.AppHelper;
import app.util.ErrorToast;
import app.util.LogUtil;

import event.CommentCountEvent;

public class DynamicDetailPageData {
    private final String TAG = "DynamicDetailPageData_";
    /**
     * Created lazily on first use and kept for the life of the process, so one page's state
     * survives until recycle is called.
     */
    private static DynamicDetailPageData ourInstance;
    private Long userId;
    private String dynamicId;
    private PersonaDynamicRespond dynamicRespond;
    private CallBackObj callback;
    private CallbackIntStringBoolean likeCommentBack;
    //动态评论回调
    private CallbackInt dynamicCommentCallback;

    public CallBackObj getCallback() {
        return callback;
    }

    private DynamicDetailPageData() {
    }

    public static DynamicDetailPageData getInstance() {
        if (ourInstance == null) {
            synchronized (DynamicDetailPageData.class) {
                ourInstance = new DynamicDetailPageData();
            }
        }
        return ourInstance;
    }

    public CallbackInt getDynamicCommentCallback() {
        return dynamicCommentCallback;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public PersonaDynamicRespond getDynamicRespond() {
        return dynamicRespond;
    }

    public CallbackIntStringBoolean getLikeCommentBack() {
        return likeCommentBack;
    }

    public Long getUserId() {
        return userId;
    }

    public void load(long userId, String dynamicId) {
        // Builds the request from the cached signed-in user id and the post id parsed as a long,
        // so dynamicId must be numeric: "123" becomes 123, while a non-numeric or null id makes
        // Long.parseLong throw. A failed request shows the server message as a toast.
        DynamicDetailRequest request = new DynamicDetailRequest(AppHelper.getCachedUserId(), Long.parseLong(dynamicId));
        ApiRequests.requestDynamicDetail(request, new ApiCallback() {
            @Override
            public void onFail(String msg, int errType, int errCode) {
                super.onFail(msg, errType, errCode);
                ErrorToast.showError(msg);
            }

            @Override
            public void onSuccess(Object dataObj, String data, int errType, int errCode) {
                super.onSuccess(dataObj, data, errType, errCode);
                LogUtil.log(TAG + "刷新评论数据 拉取数据成功");
                //回传数据，更新界面
                if (dataObj != null && dataObj instanceof DynamicDetailRespond) {
                    if (callback == null) {
                        return;
                    }
                    DynamicDetailRespond detailRespond = (DynamicDetailRespond) dataObj;
                    DynamicDetailDynamicInfo info = detailRespond.getB();
                    //通知主界面事件
                    if (info != null) {
                        // The event carries the stored dynamicId field, not the method parameter,
                        // together with the comment count G, so other screens can update their
                        // counters.
                        CommentCountEvent event = new CommentCountEvent(dynamicId, info.getG());
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    }
                    LogUtil.log(TAG + "刷新评论数据 回调刷新");
                    callback.onBack(dataObj);
                }
            }
        });
    }

    /**
     * Resets every field, including the three callbacks, so no listener from a closed page is
     * called later.
     */
    public void recycle() {
        userId = 0L;
        dynamicId = null;
        dynamicRespond = null;
        callback = null;
        likeCommentBack = null;
        dynamicCommentCallback = null;
    }

    public void setCallback(CallBackObj backObj) {
        this.callback = backObj;
    }

    public void setDynamicCommentCallback(CallbackInt callback) {
        dynamicCommentCallback = callback;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicRespond(PersonaDynamicRespond dynamicRespond) {
        this.dynamicRespond = dynamicRespond;
    }

    public void setLikeCommentBack(CallbackIntStringBoolean likeCommentBack) {
        this.likeCommentBack = likeCommentBack;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
