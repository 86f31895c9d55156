/*
 * Edits the nickname passed in the "editNickName" extra. The starting value is kept in sign and
 * the live text in newSign, which the TextWatcher updates on every change and which also drives
 * the save button styling. Save stores newSign in AppConstants.nickNameText and submits it as
 * field "b" only when it differs from the start value, and it refuses to clear an existing
 * nickname.
 */
package zyxd.ycm.live.ui.activity;

import android.content.Intent;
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

import app.util.AppConstants;
import app.util.AppHelper;

import app.chat.EditInfoManager;

import zyxd.ycm.live.base.MyBaseActivity;
import zyxd.ycm.live.utils.AppUtil;

public class EditNickNameActivity extends MyBaseActivity {
    /**
     * Nickname received in the intent; null or empty when none was passed.
     */
    private String sign;
    /**
     * Current field text; starts equal to sign so that saving without editing counts as unchanged.
     */
    private String newSign;

    /**
     * Clears both values before finishing the screen.
     */
    private void back() {
        sign = null;
        newSign = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_edit_nick_name_view);
        Intent intent = getIntent();
        sign = intent.getStringExtra("editNickName");

        initTopView();
        initContentView();
    }

    private void initTopView() {
        AppHelper.setTransparentStatusBar(this);
        LinearLayout mTopBarLayout = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopBarLayout.getLayoutParams();
        layoutParams.height = AppHelper.getStatusBarHeightCached(this);
        mTopBarLayout.setLayoutParams(layoutParams);
    }

    private void initContentView() {
        RelativeLayout mBack = findViewById(R.id.editBack);
        mBack.setOnClickListener(v -> back());
        RelativeLayout mSave = findViewById(R.id.editSave);
        mSave.setOnClickListener(v -> {
            // With no starting nickname, a non-empty entry is submitted and an empty one just
            // closes the screen.
            if (TextUtils.isEmpty(sign)) {
                if (!TextUtils.isEmpty(newSign)) {
                    AppConstants.nickNameText = newSign;
                    EditInfoManager.getInstance().submitSingleField(EditNickNameActivity.this, "b", newSign, -1);
                }
                back();
            } else {
                // equals is also false when newSign is null, so that case reaches the empty check
                // and shows a toast instead of saving.
                if (!sign.equals(newSign)) {
                    if (TextUtils.isEmpty(newSign)) {
                        AppUtil.showToast("请填写昵称");
                        return;
                    }
                    AppConstants.nickNameText = newSign;
                    EditInfoManager.getInstance().submitSingleField(EditNickNameActivity.this, "b", newSign, -1);
                }
                back();
            }
        });
        TextView mCount = findViewById(R.id.editSignCount);
        TextView mSaveTv = findViewById(R.id.editSaveTv);
        final EditText mSign = findViewById(R.id.editSignEdit);
        if (!TextUtils.isEmpty(sign)) {
            mSign.setText(sign);
            // The counter shows length over a limit of 10; for example, "Tom" shows "3/10".
            mCount.setText(sign.length() + "/10");
            // 未编辑时保存视为未修改
            newSign = sign;
        }
        TextWatcher watcher = getTextChangeListener(mSign, mCount, mSave, mSaveTv);
        mSign.addTextChangedListener(watcher);

        ImageView mSignClear = findViewById(R.id.editSignClear);
        // Setting empty text fires the watcher, so newSign becomes empty and the save button turns
        // grey.
        mSignClear.setOnClickListener(v -> {
            mSign.setText("");
            mSign.setHint("在此写下您的昵称～");
        });
    }

    private TextWatcher getTextChangeListener(final EditText mSign, final TextView mCount, final RelativeLayout mSave, final TextView mSaveTv) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mCount.setText(count + "/10");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCount.setText(count + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter set in the two earlier callbacks is overwritten here with the real
                // text length. The save button is grey when the text is empty or equal to the
                // starting nickname, and highlighted otherwise.
                String sign = AppUtil.getEditText(mSign);
                newSign = sign;
                if (TextUtils.isEmpty(sign)) {
                    mCount.setText("0" + "/10");
                    mSaveTv.setTextColor(Color.parseColor("#999999"));
                    mSave.setBackgroundResource(R.drawable.ydd_ui1_radius40_d6d6d6_bg);
                } else {
                    mCount.setText(sign.length() + "/10");
                    if (!sign.equals(EditNickNameActivity.this.sign)) {
                        mSaveTv.setTextColor(Color.WHITE);
                        mSave.setBackgroundResource(R.drawable.ydd_login_button_bg_phone);
                    } else {
                        mSaveTv.setTextColor(Color.parseColor("#999999"));
                        mSave.setBackgroundResource(R.drawable.ydd_ui1_radius40_d6d6d6_bg);
                    }
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then clears the fields through back().
        super.onBackPressed();
        back();
    }

}
