/*
 * Handles the reply to the detail request that PersonaInfoManager starts, sharing that manager's
 * retry counter, listener and in-progress flag. A failure is retried 3 seconds later through
 * RetryFetchTask. A success caches the data as JSON and moves on to the manager's second fetch.
 */
package app.chat;

import com.google.gson.Gson;

import app.api.ApiCallback;

import app.util.ActivityCache;
import app.util.SpCache;

class PersonaFetchCallback extends ApiCallback {
    final PersonaInfoManager manager;
    final long userId;

    PersonaFetchCallback(final PersonaInfoManager manager, long userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void onFail(String msg, int code, int type) {
        super.onFail(msg, code, type);
        // retryCount is 0 before the first request, so failures 1 to 6 are retried and the seventh
        // ends the run, clears the flag and informs the listener once.
        if (manager.retryCount > 5) {
            PersonaInfoManager.fetchInProgress = false;
            if (manager.listener != null) {
                manager.listener.onFail(msg, code, type);
                manager.listener = null;
            }
            return;
        }
        manager.retryCount++;
        ActivityCache.mainHandler.postDelayed(new RetryFetchTask(this), 3000);
    }

    @Override
    public void onSuccess(Object data, String msg, int code, int type) {
        super.onSuccess(data, msg, code, type);
        manager.retryCount = 0;
        Gson gson = new Gson();
        // After the detail JSON is stored, scheduleFetch starts the base-info fetch whose result
        // reaches PersonaInfoManager.onSuccess.
        String json = gson.toJson(data);
        SpCache.getInstance().putString(PersonaInfoManager.detailInfoCacheKey, json);
        manager.scheduleFetch(userId);
    }
}
