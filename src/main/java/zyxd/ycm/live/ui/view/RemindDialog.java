/*
 * Shows a two-button reminder using the ydd_remind_system_dialog layout inflated by
 * BaseLayoutDialog. bindData fills the title, content and button texts, highlights one button and
 * attaches the click handlers. A click records which side was chosen and reports 1 for left or 2
 * for right to the callback. Clicking does not change the highlight or close the dialog; the
 * caller decides that.
 */
package zyxd.ycm.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talvevio.ydd.R;

import callback.ResultCallback;

public class RemindDialog extends BaseLayoutDialog {
    private ResultCallback callback;
    /**
     * True when the left button is the highlighted one; bindData sets it and each click overwrites
     * it.
     */
    private boolean leftSelected;

    public RemindDialog(Context context) {
        super(context, R.layout.ydd_remind_system_dialog);
    }

    /**
     * Does not dismiss the dialog; with no callback a click only updates the flag.
     */
    private void onLeftClicked(View v) {
        leftSelected = true;
        if (callback != null) {
            callback.onResult(1);
        }
    }

    private void onRightClicked(View v) {
        leftSelected = false;
        if (callback != null) {
            callback.onResult(2);
        }
    }

    /**
     * The selected side gets white text on the red background, the other gray #B8B8B8 text on the
     * white background.
     */
    private void updateButtonStyle(TextView leftTxt, TextView rightTxt) {
        if (leftSelected) {
            leftTxt.setTextColor(Color.WHITE);
            rightTxt.setTextColor(Color.parseColor("#B8B8B8"));
            leftTxt.setBackgroundResource(R.drawable.ydd_circle_coner_red_one_bg);
            rightTxt.setBackgroundResource(R.drawable.ydd_circle_corner_white_bg_one);
        } else {
            leftTxt.setTextColor(Color.parseColor("#B8B8B8"));
            rightTxt.setTextColor(Color.WHITE);
            leftTxt.setBackgroundResource(R.drawable.ydd_circle_corner_white_bg_one);
            rightTxt.setBackgroundResource(R.drawable.ydd_circle_coner_red_one_bg);
        }
    }

    /**
     * Views come from BaseLayoutDialog's lookup, so this works only while the inflated view is
     * held, that is before onDismiss.
     */
    public void bindData(String title, String content, String leftTxt, String rightTxt, boolean leftSelected) {
        TextView title1 = (TextView) getItemView(R.id.remindDialogTitle);
        TextView content1 = (TextView) getItemView(R.id.remindDialogContent);
        TextView leftTxt1 = (TextView) getItemView(R.id.remindDialogButtonLeft);
        TextView rightTxt1 = (TextView) getItemView(R.id.remindDialogButtonRight);
        title1.setText(title);
        content1.setText(content);
        leftTxt1.setText(leftTxt);
        rightTxt1.setText(rightTxt);
        this.leftSelected = leftSelected;
        updateButtonStyle(leftTxt1, rightTxt1);
        leftTxt1.setOnClickListener(this::onLeftClicked);
        rightTxt1.setOnClickListener(this::onRightClicked);
    }

    /**
     * The handlers read this field at click time, so it may be set before or after bindData.
     */
    public void setCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }
}
