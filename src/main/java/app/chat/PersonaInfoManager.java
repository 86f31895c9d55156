/*
 * Loads the current user's profile in two steps and caches both results as JSON in SpCache.
 * requestPersona starts a detail request whose callback stores the detail and hands the same user
 * id to the loader, which reports back to this object's onSuccess or onFail. A static in-progress
 * flag stops overlapping runs, but a run older than 10 seconds counts as stale. The retry counter
 * and listener are package fields shared with that callback.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.baselibrary.bean.EditUserDetailRequest;
import com.jaltavel.baselibrary.bean.PersonaRespond;

import app.api.ApiRequests;
import app.api.PersonaInfoLoader;

import listener.DeleteResultListener;
import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.LogUtil;
import app.util.SpCache;

public class PersonaInfoManager implements DeleteResultListener {


    private PersonaInfoManager() {
    }

    /**
     * Start time of the latest run; 0 before the first, so the first call always counts as
     * expired.
     */
    private long lastFetchTime;
    private static PersonaInfoManager instance;
    private long currentUserId = 0;
    private final PersonaInfoLoader scheduler = new PersonaInfoLoader();
    /**
     * Guarded by the class lock in requestFetch; cleared by success, by a final failure or by
     * expiry.
     */
    static boolean fetchInProgress;
    static String detailInfoCacheKey = "editDetailInfoKey";
    private static String baseInfoCacheKey = "editBaseInfoKey";
    int retryCount;
    /**
     * Receives the final outcome; kept after success and dropped only by clearListener or a final
     * failure.
     */
    DeleteResultListener listener;

    public static PersonaInfoManager getInstance() {
        if (instance == null) {
            synchronized (PersonaInfoManager.class) {
                instance = new PersonaInfoManager();
            }
        }
        return instance;
    }

    /**
     * 重新请求当前用户信息
     */
    private void refetchCurrent() {
        scheduleFetch(currentUserId);
    }

    /**
     * 过期10秒
     */
    private boolean isCacheExpired() {
        // Example: a run started at 12000 ms and now 22000 ms gives 10000, so the old run no
        // longer blocks a new one.
        return System.currentTimeMillis() - lastFetchTime >= 10000;
    }

    private synchronized void requestFetch(long currentUserId, DeleteResultListener listener) {
        // A null listener keeps the stored one, so a caller without a listener does not remove
        // another caller's.
        if (listener != null) this.listener = listener;
        synchronized (PersonaInfoManager.class) {
            // Nothing is fetched unless the global refresh flag is set; onSuccess clears it after
            // a full run.
            if (!AppConstants.needRefreshPersona) {
                return;
            }
            if (isCacheExpired()) fetchInProgress = false;
            if (fetchInProgress) {
                return;
            }
            // Each new run starts with a fresh retry budget.
            retryCount = 0;
            fetchInProgress = true;
            this.lastFetchTime = System.currentTimeMillis();
            fetchUserDetail(currentUserId);
        }
    }

    final void scheduleFetch(long currentUserId) {
        // Kept so refetchCurrent can repeat the loader call for the same user.
        this.currentUserId = currentUserId;
        scheduler.fetchPersona(currentUserId, currentUserId, this);
    }

    final void fetchUserDetail(long currentUserId) {
        EditUserDetailRequest request = new EditUserDetailRequest(currentUserId);
        // Each request gets its own callback carrying the user id, so RetryFetchTask can repeat
        // the same request.
        ApiRequests.fetchEditUserDetail(request, null, new PersonaFetchCallback(this, currentUserId));
    }

    /**
     * 解析用户基本信息，为空时读取缓存
     *
     * @param context 处理请求
     * @param editBaseInfo 用户基本信息
     */
    public PersonaRespond parsePersonaRespond(Context context, String editBaseInfo) {
        // Empty input falls back to the cached base info; an empty cache or a parse error gives
        // null.
        if (TextUtils.isEmpty(editBaseInfo))
            editBaseInfo = SpCache.getInstance().getString(baseInfoCacheKey);
        PersonaRespond personaRespond = null;
        if (!TextUtils.isEmpty(editBaseInfo)) {
            try {
                Gson gson = new Gson();
                personaRespond = gson.fromJson(editBaseInfo, PersonaRespond.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return personaRespond;
    }

    public void requestPersona(long currentUserId) {
        requestFetch(currentUserId, null);
    }

    @Override
    public void onFail(String msg, int code, int type) {
        // Same budget as the detail step: retries while retryCount is 0 to 5, each 3 seconds later
        // through refetchCurrent.
        if (retryCount > 5) {
            fetchInProgress = false;
            if (listener != null) {
                listener.onFail(msg, code, type);
                listener = null;
            }
        } else {
            retryCount++;
            ActivityCache.mainHandler.postDelayed(this::refetchCurrent, 3000);
        }
    }

    @Override
    public void onSuccess(Object data, String msg, int code, int type) {
        LogUtil.debug("请求用户 requestEditBase--" + code + "---" + data);
        retryCount = 0;
        fetchInProgress = false;
        // Clearing the global flag makes later requestPersona calls return early until it is set
        // again.
        AppConstants.needRefreshPersona = false;
        Gson gson = new Gson();
        String json = gson.toJson(data);
        SpCache.getInstance().putString(baseInfoCacheKey, json);
        if (listener != null) {
            // The listener only learns that the run finished; the data is read back with
            // parsePersonaRespond.
            listener.onSuccess(null, "", 1, 0);
        }
    }

    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    public void clearCache() {
        // Empty strings count as absent, so parsePersonaRespond then returns null.
        SpCache.getInstance().putString(baseInfoCacheKey, "");
        SpCache.getInstance().putString(detailInfoCacheKey, "");
    }
}
