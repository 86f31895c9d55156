package zyxd.ycm.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvevio.ydd.R;

import callback.ResultCallback;

/**
 * One-button tip of the real-person verification H5 (its saveQRCode call): the page cannot be
 * saved by the app, so the user is told to keep the QR code with a screenshot and scan it in
 * WeChat. The button reports 1 to the callback, which closes the dialog.
 */
public class DialogTypeTwo extends Dialog {
    private ResultCallback callback;

    public DialogTypeTwo(Context context) {
        super(context);
        setContentView(R.layout.ydd_dialog_type_tip);
        ((TextView) findViewById(R.id.tipDialogTitle)).setText("保存二维码");
        ((TextView) findViewById(R.id.tipDialogContent)).setText("请截屏保存二维码图片，再打开微信扫一扫识别");
        findViewById(R.id.tipDialogCancel).setVisibility(View.GONE);
        TextView sure = findViewById(R.id.tipDialogSure);
        sure.setText("我知道了");
        sure.setOnClickListener(v -> {
            if (callback != null) {
                callback.onResult(1);
            } else {
                dismissDialog();
            }
        });
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
