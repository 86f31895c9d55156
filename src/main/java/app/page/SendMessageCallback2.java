/*
 * Reports the result of a message-send request for userId: success shows the returned message as a
 * toast, and failure is routed by its code in onFail.
 */
package app.page;

import android.app.Activity;

import app.api.ApiCallback;

import app.dialog.DialogHelper2;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.chat.data.bean.MsgSendDealErrorEvent;
import zyxd.ycm.live.utils.AppUtil;

class SendMessageCallback2 extends ApiCallback {
    final PersonaCentreHelper helper;
    final Activity activity;
    /**
     * Read by RetryCallback through its outer reference when the dialog answers with choice 1.
     */
    final String userId;

    SendMessageCallback2(PersonaCentreHelper helper, Activity activity, String userId) {
        this.helper = helper;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onFail(String msg, int code, int type) {
        super.onFail(msg, code, type);
        // Code 1 offers a retry choice dialog, and any other code
        // goes out as a MsgSendDealErrorEvent.
        if (code == 1) {
            // Passing this lets RetryCallback reach userId without copying it.
            DialogHelper2.getInstance().showConfirmDialog(activity, msg, "晚点再测", "去测试", new RetryCallback(this));
        } else {
            EventBus.getDefault().post(new MsgSendDealErrorEvent(code, msg));
        }
    }

    @Override
    public void onSuccess(Object object, String msg, int code, int type) {
        super.onSuccess(object, msg, code, type);
        AppUtil.showToast(msg);
    }
}
