package app.api;

import com.jaltavel.baselibrary.bean.PersonaDynamicRequest;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespondList;

import app.util.LogUtil;

import listener.DeleteResultListener;

import zyxd.ycm.live.mvp.presenter.FindPresenter;

/**
 *获取用户动态
 */
public class UserDynamicLoader {
    private long lastRequestTime;
    private PersonaDynamicRespondList dynamicList;
    private static boolean loading;
    private static UserDynamicLoader instance;
    /**
     * One listener is held. A non-null listener passed to a fetchDynamics call that is sent
     * replaces it, and a null one keeps the previous listener, which then gets this call's result.
     */
    private DeleteResultListener listener;

    private UserDynamicLoader() {
    }

    public static UserDynamicLoader getInstance() {
        if (instance == null) {
            synchronized (UserDynamicLoader.class) {
                instance = new UserDynamicLoader();
            }
        }
        return instance;
    }

    private boolean isRequestExpired() {
        return System.currentTimeMillis() - lastRequestTime >= 10000L;
    }

    /**
     * 去获取用户动态
     */
    private void requestDynamics(PersonaDynamicRequest req) {
        FindPresenter findPresenter = new FindPresenter();
        // Results go to whichever listener is stored when the response arrives, not necessarily
        // the one that started the request.
        findPresenter.getPersonaDynamic(req, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int soure) {
                super.onFail(msg, code, soure);
                loading = false;
                if (listener != null) {
                    listener.onFail(msg, code, soure);
                }
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int source) {
                super.onSuccess(object, msg, code, source);
                LogUtil.log("用户动态信息:" + object.toString());
                loading = false;
                if (listener != null) {
                    listener.onSuccess(object, msg, code, source);
                }
                // Keeps the last successful response. The cast runs after the listener has already
                // been notified.
                dynamicList = (PersonaDynamicRespondList) object;
            }
        });
    }


    /**
     * 调用获取用户动态
     */
    public synchronized void fetchDynamics(long myUid, long taUid, int page, final DeleteResultListener listener) {
        synchronized (UserDynamicLoader.class) {
            // A flag left set for 10000 ms or more is cleared here, so one lost response blocks
            // new requests for at most 10 seconds.
            if (isRequestExpired()) {
                loading = false;
            }
            if (loading) {
                LogUtil.log("正在加载在线用户,请稍后");
                return;
            }

            // Calls made before a callback or expiry clears this flag are dropped with a log line
            // and never reach the listener; the pending request's listener keeps its results.
            if (listener != null) {
                this.listener = listener;
            }
            loading = true;
            lastRequestTime = System.currentTimeMillis();
            requestDynamics(new PersonaDynamicRequest(myUid, taUid, page));
        }
    }

}
