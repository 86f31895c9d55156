package zyxd.ycm.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talvevio.ydd.R;

import app.util.LogUtil;
import callback.ResultCallback;

/**
 * Coins-too-low notice shown before the recharge offer on the alternate channel
 * (DialogUtil.showRechargeDialogByAcceptPhone). "去充值" reports 1 (the caller then opens the
 * recharge offer), "取消" 0; the caller closes the dialog either way. from is the entry that
 * asked for it, only logged.
 */
public class RechargeCoinsDialog extends Dialog {
    private ResultCallback callback;

    public RechargeCoinsDialog(Activity activity, String from) {
        super(activity);
        LogUtil.info("RechargeCoinsDialog", "金币不足弹窗 from= " + from);
        setContentView(R.layout.ydd_dialog_type_tip);
        setCancelable(false);
        ((TextView) findViewById(R.id.tipDialogTitle)).setText("金币不足");
        ((TextView) findViewById(R.id.tipDialogContent)).setText("您的金币余额不足，充值后即可继续");
        ((TextView) findViewById(R.id.tipDialogSure)).setText("去充值");
        findViewById(R.id.tipDialogSure).setOnClickListener(v -> report(1));
        findViewById(R.id.tipDialogCancel).setOnClickListener(v -> report(0));
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    private void report(int result) {
        if (callback != null) {
            callback.onResult(result);
        } else {
            dismiss();
        }
    }
}
