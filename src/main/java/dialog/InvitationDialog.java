package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ErrorToast;

/**
 * 填写邀请码 (mine page menu): an input for the inviter's code and a confirm button. The page keeps
 * the dialog and dismisses it once the code is bound.
 */
public class InvitationDialog {

    /** Gets the entered code when the user confirms. */
    public interface Callback {
        void onCodeEntered(String content);
    }

    private final Activity activity;
    private Dialog dialog;

    public InvitationDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the dialog; null when the page is gone. An empty code is refused with a toast.
     */
    public Dialog build(Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText("填写邀请码");
        title.setGravity(Gravity.CENTER);
        EditText input = new EditText(activity);
        input.setHint("请输入邀请码");
        input.setSingleLine(true);
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            String code = input.getText() == null ? "" : input.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ErrorToast.showError("请输入邀请码");
                return;
            }
            if (callback != null) {
                callback.onCodeEntered(code);
            }
        });
        root.addView(title);
        root.addView(input);
        root.addView(confirm);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
