/*
 * Toggles the shared AppConstants.blacklisted flag after a blacklist request and shows a toast
 * whose text depends on that flag's value before the change.
 */
package app.chat;

import app.api.ApiCallback;

import app.util.AppConstants;

import zyxd.ycm.live.utils.AppUtil;

class BlacklistCallback extends ApiCallback {
    final PersonaHelper helper;

    BlacklistCallback(PersonaHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Object data, String msg, int code, int type) {
        super.onSuccess(data, msg, code, type);
        // The flag still holds the state from before the request, so 0 means the user was just
        // added.
        if (AppConstants.blacklisted == 0) {
            AppConstants.blacklisted = 1;
            AppUtil.showToast("已成功加入黑名单");
        } else {
            AppConstants.blacklisted = 0;
            AppUtil.showToast("已解除黑名单");
        }
    }

    @Override
    public void onFail(String msg, int code, int type) {
        super.onFail(msg, code, type);
        // On failure the flag is left as it was.
        if (AppConstants.blacklisted == 0) {
            AppUtil.showToast("加黑名单失败");
        } else {
            AppUtil.showToast("解除黑名单失败");
        }
    }

}
