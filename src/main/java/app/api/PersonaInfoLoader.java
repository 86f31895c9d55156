/*
 * Requests one user's profile page data through FindPresenter and passes the result to a
 * DeleteResultListener, allowing one request at a time. fetchPersona sets the static loading flag
 * before calling requestPersona, and the callback clears it. A flag older than 10 seconds is
 * treated as stale, so a reply that never arrives blocks later calls for at most that long.
 */
package app.api;

import com.jaltavel.baselibrary.bean.PersonaRequest;

import app.util.LogUtil;

import listener.DeleteResultListener;

import zyxd.ycm.live.mvp.presenter.FindPresenter;

/**
 * description 获取个人主页信息
 */
public class PersonaInfoLoader {

    private long lastRequestTime;
    /**
     * Static, so it is shared by every instance, while lastRequestTime belongs to each instance.
     */
    private static boolean loading;

    /**
     * A new instance has lastRequestTime 0, so its first check is always true.
     */
    private boolean isRequestExpired() {
        return System.currentTimeMillis() - lastRequestTime >= 10000L;
    }

    /**
     * 去获取个人主页信息
     */
    private void requestPersona(long myUid, long taUid, final DeleteResultListener listener) {
        FindPresenter findPresenter = new FindPresenter();
        PersonaRequest req = new PersonaRequest(myUid, taUid);
        findPresenter.getPersonaInfo(req, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int soure) {
                super.onFail(msg, code, soure);
                loading = false;
                if (listener != null) {
                    // The source value passed on is always 0, whatever soure was received.
                    listener.onFail(msg, code, 0);
                }
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int source) {
                super.onSuccess(object, msg, code, source);
                loading = false;
                if (listener != null) {
                    listener.onSuccess(object, msg, code, 0);
                }
            }
        });
    }


    /**
     * 调用获取个人主页
     * myUid，当前用户id
     * taUid，要获取主页的用户id
     */
    public synchronized void fetchPersona(long myUid, long taUid, final DeleteResultListener listener) {
        synchronized (GiftHelper.class) {
            // With either uid at 0 or below, nothing is sent and the listener is never called.
            if (myUid > 0 && taUid > 0) {
                if (isRequestExpired()) {
                    loading = false;
                }
                if (loading) {
                    LogUtil.log("正在获取个人主页信息");
                    return;
                }
                lastRequestTime = System.currentTimeMillis();
                loading = true;
                requestPersona(myUid, taUid, listener);
            }
        }
    }
}
