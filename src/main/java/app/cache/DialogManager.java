package app.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.util.LogUtil;

/**
 * <p>弹窗管理</p>
 */
public class DialogManager {

    /**
     * 单例引用
     */
    private static DialogManager instance;

    private final String tag = "DialogManger_";

    /**
     * 获取DialogManager实例
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                instance = new DialogManager();
            }
        }
        return instance;
    }

    /**
     * 关闭指定弹窗
     *
     * @param dialog 弹窗
     */
    public void dismissDialog(Dialog dialog) {
        // Every step is wrapped so that no Exception from the dismiss reaches the caller.
        try {
            LogUtil.info(tag + "dismiss1");
            if (dialog == null) {
                return;
            }
            LogUtil.info(tag + "dismiss2");
            if (dialog.isShowing()) {
                LogUtil.info(tag + "dismiss3");
                Context context = dialog.getContext();
                LogUtil.info(tag + "dismiss4");
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    LogUtil.info(tag + "dismiss5");
                    // Dialogs whose Activity is finishing or destroyed are left alone, because
                    // their window may already be gone.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        LogUtil.info(tag + "dismiss6");
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (context != null) {
                    try {
                        LogUtil.info(tag + "dismiss7");
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DialogManager() {

    }

}
