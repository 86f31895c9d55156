package app.api;

import com.jaltavel.baselibrary.bean.DeleteDynamicRequest;

import listener.DeleteResultListener;

/**
 * Requests on the user's own dynamics. Deleting one sends the user id and the dynamic id, and the
 * listener gets the server's answer.
 */
public class DynamicRepository {
    private static DynamicRepository instance;

    private DynamicRepository() {
    }

    public static DynamicRepository getInstance() {
        if (instance == null) {
            synchronized (DynamicRepository.class) {
                instance = new DynamicRepository();
            }
        }
        return instance;
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(long userId, String dynamicId, final DeleteResultListener listener) {
        ApiRequests.deleteDynamic(new DeleteDynamicRequest(userId, dynamicId), new ApiCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int type) {
                super.onSuccess(object, msg, code, type);
                listener.onSuccess(object, msg, code, type);
            }

            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                listener.onFail(msg, code, type);
            }
        });
    }
}
