/*
 * Keeps one shared instance that starts the app's startup call. start resets the retry count, sets
 * the stage and flag back to 1, and sends the startup request for the cached user. A failed
 * request calls requestAppInit again until the retry limit is reached.
 */
package app.chat;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.LogUtil;

import zyxd.ycm.live.data.CacheData;

/*
 *
 * 应用启动初始化
 * */
public class AppInitManager {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AppInitManager instance;

    /**
     * Failures counted since the last start. start resets it to 0, so each start gets its own set
     * of retries.
     */
    private int retryCount;
    //阶段
    private int initStage = 1;
    //标示
    private int initFlag = 1;

    private AppInitManager() {

    }

    public static AppInitManager getInstance() {
        if (instance == null) {
            synchronized (AppInitManager.class) {
                instance = new AppInitManager();
            }
        }
        return instance;
    }

    /**
     * 启动状态
     */
    private void initApp(String tag) {
        LogUtil.log("应用启动初始化 " + tag);
        setInitStage(1);
        setInitFlag(1);
    }

    /**
     * 请求启动接口，失败时最多重试3次
     */
    private void requestAppInit() {
        // A cached user id of 0 sends nothing. Retries come back through here and read the id
        // again, so a retry also stops if the id has become 0.
        long mUserId = CacheData.INSTANCE.getMUserId();
        if (mUserId == 0) {
            return;
        }
        ApiRequests.startAppInit(mUserId, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                LogUtil.log("应用启动初始化失败：" + retryCount);
                retryCount++;
                // The count goes up before this check, so the first call plus three retries gives
                // at most four requests: the fourth failure makes it 4 and ends the loop.
                if (retryCount > 3) {
                    return;
                }
                LogUtil.log("应用启动初始化失败重试：" + retryCount);
                requestAppInit();
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int requestCode) {
                super.onSuccess(result, msg, code, requestCode);
                LogUtil.log("应用启动初始化成功");
            }
        });

    }

    public int getInitStage() {
        return initStage;
    }

    /**
     * 开始启动
     *
     * @param tag 启动标签，可在方法中区分调用的地方
     * */
    public synchronized void start(String tag) {
        // The count is reset before the request, so failures left over from an earlier start do
        // not use up this start's retries.
        synchronized (AppInitManager.class) {
            retryCount = 0;
            initApp(tag);
            // 请求：启动接口
            requestAppInit();
        }
    }


    public void setInitStage(int initStage) {
        this.initStage = initStage;
    }

    public void setInitFlag(int initFlag) {
        this.initFlag = initFlag;
    }
}
