/*
 * Edits a text whose length is shown against 40, starting from the "editSign" intent extra held in
 * sign. A TextWatcher copies every edit into newSign and restyles the save button: white text on
 * the highlighted background when saving would change something, grey otherwise. Tapping save
 * submits field "f" through EditInfoManager and stores the value in AppConstants.trueLoveText when
 * it changed, then closes. The back view, system back and save all leave through back().
 */
package zyxd.ycm.live.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;

import app.chat.EditInfoManager;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

import zyxd.ycm.live.base.MyBaseActivity;
import zyxd.ycm.live.utils.AppUtil;

public class ActivitySignTrueLove extends MyBaseActivity {
    /**
     * Text received through the "editSign" extra. It may be null or empty when nothing was set.
     */
    private String sign;
    /**
     * Latest edited text. It stays null until the watcher first fires, and the save handler relies
     * on that to tell an untouched field from a cleared one.
     */
    private String newSign;
    private String TAG = "真爱宣言编辑";

    private void back() {
        sign = null;
        newSign = null;
        this.finish();
    }

    private TextWatcher getTextChangeListener(EditText editText, TextView count, RelativeLayout layout, TextView saveTv) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count1, int after) {
                // Shows the count argument of the change event. afterTextChanged runs after both
                // of these callbacks and overwrites this label with the full text length.
                count.setText("" + count1 + "/40");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count1) {
                count.setText("" + count1 + "/40");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field instead of the change arguments, so newSign always matches
                // the complete current text.
                String data = AppUtil.getEditText(editText);
                newSign = data;
                LogUtil.log(TAG, "afterTextChanged--data= " + data + "--newSign= " + newSign);

                // Empty text still highlights save when an old text exists, because saving would
                // clear it. With no old text there is nothing to save.
                if (TextUtils.isEmpty(data)) {
                    count.setText("" + 0 + "/40");
                    if (!TextUtils.isEmpty(sign)) {
                        saveTv.setTextColor(Color.parseColor("#ffffff"));
                        layout.setBackgroundResource(R.drawable.ydd_login_button_bg_phone);
                    } else {
                        saveTv.setTextColor(Color.parseColor("#999999"));
                        layout.setBackgroundResource(R.drawable.ydd_ui1_radius40_d6d6d6_bg);
                    }
                    return;
                } else {
                    count.setText("" + data.length() + "/40");
                    // Highlights save only when the text differs from the original. For example,
                    // sign "hi" and data "hi" leave the button grey.
                    if (!data.equals(sign)) {
                        saveTv.setTextColor(Color.parseColor("#ffffff"));
                        layout.setBackgroundResource(R.drawable.ydd_login_button_bg_phone);
                    } else {
                        saveTv.setTextColor(Color.parseColor("#999999"));
                        layout.setBackgroundResource(R.drawable.ydd_ui1_radius40_d6d6d6_bg);
                    }
                }
            }
        };
    }

    private void initContentView() {
        RelativeLayout back = findViewById(R.id.editBack);
        back.setOnClickListener(value -> {
            back();
        });
        RelativeLayout saveLayout = findViewById(R.id.editSave);
        saveLayout.setOnClickListener(value -> {
            AppConstants.infoEdited = true;
            // Field "f" is submitted only when newSign was edited and differs from sign. An
            // empty newSign is sent only to clear an existing text. infoEdited is set on every
            // tap, even when nothing is submitted.
            if (TextUtils.isEmpty(sign)) {
                LogUtil.log(TAG, "旧等于空，旧内容= " + sign);
                if (!TextUtils.isEmpty(newSign)) {
                    LogUtil.log(TAG, "新不为空，存新内容到接口= " + sign);
                    AppConstants.trueLoveText = newSign;
                    EditInfoManager.getInstance().submitSingleField(ActivitySignTrueLove.this, "f", newSign, -1);
                }
                // 退出
                back();
                return;
            } else {
                // newSign is null when the field was never edited, so an untouched screen submits
                // nothing.
                if (newSign != null && !sign.equals(newSign)) {
                    LogUtil.log(TAG, "旧等于新，--旧内容= " + sign + "--新内容= " + newSign);
                    AppConstants.trueLoveText = newSign;
                    EditInfoManager.getInstance().submitSingleField(ActivitySignTrueLove.this, "f", newSign, -1);
                }
                // 退出
                back();
            }
            // Only the else branch reaches this line, because the empty-sign branch returns first.
            // Event type 1 is therefore posted only when an old text existed.
            EventBus.getDefault().post(new EventMessage(1, false));
        });
        TextView count = findViewById(R.id.editSignCount);
        TextView saveTV = findViewById(R.id.editSaveTv);
        EditText editText = findViewById(R.id.editSignEdit);
        if (!TextUtils.isEmpty(sign)) {
            // Prefilling happens before the watcher is attached, so it neither sets newSign nor
            // restyles the save button.
            editText.setText(sign);
            count.setText(sign.length() + "/40");
        }
        TextWatcher textWatcher = getTextChangeListener(editText, count, saveLayout, saveTV);
        editText.addTextChangedListener(textWatcher);

        ImageView clearIv = findViewById(R.id.editSignClear);
        clearIv.setOnClickListener(value -> {
            // Setting "" fires the watcher, which sets newSign to "" and updates the counter and
            // the button.
            editText.setText("");
            editText.setHint("在此写下您的真爱宣言～");
        });
    }

    private void initTopView() {
        AppHelper.setTransparentStatusBar(this);
        LinearLayout linearLayout = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        linearParams.height = AppHelper.getStatusBarHeightCached(this);
        linearLayout.setLayoutParams(linearParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ydd_sign_true_love_view);
        sign = getIntent().getStringExtra("editSign");
        initTopView();
        initContentView();
    }
}
