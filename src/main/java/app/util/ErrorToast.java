/*
 * Shows a request error as a short toast. Null, empty or any-case "success" text is skipped, and
 * any message containing 504 is replaced by a fixed friendlier one.
 */
package app.util;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 错误消息工具类
 */
public abstract class ErrorToast {
   //网络请求的错误
    public static void showError(String error) {

        if (error == null || error.isEmpty() || error.equalsIgnoreCase("success")) return;

        //504网关超时 504 Gateway Timeout
         if (error.contains("504")) {
             ToastUtils.showShort("网络好像有点问题哦");
             return;
        }

        ToastUtils.showShort(error);
    }
}
