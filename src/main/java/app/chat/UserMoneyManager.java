/*
 * Caches the user's latest UserMoney. fetchUserMoney starts a new thread that sends the package
 * request. On success it replaces the cache and copies the timestamp, balance, chat tag and
 * free-video values into AppConstants, CacheHelper, UserState, CacheData and UserConfig. It then
 * posts UserMoneyChangedEvent so subscribers can read the new values. getUserMoney starts a fetch
 * when nothing is cached but returns at once, so callers get null until a fetch succeeds.
 */
package app.chat;

import org.greenrobot.eventbus.EventBus;

import com.jaltavel.baselibrary.bean.UserMoney;

import event.UserMoneyChangedEvent;

import app.api.ApiCallback;

import app.api.ApiRequests;

import app.util.AppConstants;
import app.util.CacheHelper;
import app.util.LogUtil;
import app.util.UserConfig;
import app.util.UserState;

import zyxd.ycm.live.data.CacheData;

public class UserMoneyManager {
    /**
     * volatile, together with the second null check inside the lock, makes concurrent first calls
     * share one instance.
     */
    private static volatile UserMoneyManager instance;
    private UserMoney userMoney;

    private UserMoneyManager() {

    }

    public static UserMoneyManager getInstance() {
        if (instance == null) {
            synchronized (UserMoneyManager.class) {
                if (instance == null) {
                    instance = new UserMoneyManager();
                }
            }
        }
        return instance;
    }

    public UserMoney getUserMoney() {
        if (userMoney == null) {
            fetchUserMoney();
        }
        return userMoney;
    }

    public void setUserMoney(UserMoney userMoney) {
        this.userMoney = userMoney;
    }

    public void fetchUserMoney() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only success is handled; a failed request leaves the cached value and the copied
                // fields as they were.
                ApiRequests.requestUserPackage(null, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, int code, int from) {
                        super.onSuccess(data, msg, code, from);
                        LogUtil.log("UserPkgInfoManager_获取当前背包信息：" + data.toString());
                        userMoney = (UserMoney) data;

                        AppConstants.timestamp = userMoney.getTimestamp();
                        CacheHelper.setCoins(userMoney.getBalance());
                        UserState.INSTANCE.setTimestamp(userMoney.getTimestamp());

                        CacheData.INSTANCE.setIschattag(userMoney.getIschattag());

                        UserConfig userConfig = UserConfig.INSTANCE;
                        userConfig.setFreeVideoTime(userMoney.getFreeVideoTime());
                        userConfig.setFreeVideoGold(userMoney.getFreeVideoGold());

                        EventBus.getDefault().post(new UserMoneyChangedEvent());
                    }
                });
            }
        }).start();
    }
}
