/*
 * Shows a two-level job picker. The category map from JobCategoryProvider fills a column of
 * category tabs, and tapping a tab fills a second column with that category's jobs. Tapping a job
 * submits field "o" through EditInfoManager when the job differs from AppConstants.careerText,
 * stores it there, then closes the screen. The two TextView fields point at the selected tab's
 * checked and unchecked labels so the next tab tap can revert them. Orientation is locked to
 * portrait, and ActivityCache is pointed at this screen on create and on each resume.
 */
package zyxd.ycm.live.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;

import app.chat.EditInfoManager;
import app.chat.JobCategoryProvider;
import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.AppHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zyxd.ycm.live.base.MyBaseActivity;
import zyxd.ycm.live.utils.AppUtil;

public class ActivityProfession extends MyBaseActivity {
    /**
     * Checked label of the currently selected category tab. It stays null until a tab matches the
     * initial selection or is tapped.
     */
    private TextView clickCheckTv = null;
    private TextView clickUnCheckTv = null;

    /**
     * Drops the tab references before finishing. It is reached from the top-bar back action, from
     * a job tap and from onBackPressed.
     */
    private void back() {
        if (clickCheckTv != null) {
            clickCheckTv = null;
        }
        if (clickUnCheckTv != null) {
            clickUnCheckTv = null;
        }
        this.finish();
    }

    private void initTopView() {
        AppHelper.setTransparentStatusBar(this);
        LinearLayout linearLayout = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        linearParams.height = AppHelper.getStatusBarHeightCached(this);
        linearLayout.setLayoutParams(linearParams);
        // Sets the title in the shared top bar. Its back action goes through back(), like every
        // other exit.
        AppUtil.initBackView(this, "请选择职业", 0, false,
                action -> back());
    }

    private void loadData() {
        LinkedHashMap<String, List<String>> linkedHashMap = JobCategoryProvider.getInstance().getCategoryMap();
        // "不限" is the initial selection, so a category with exactly that key starts checked and
        // its jobs are listed. If no key matches, no tab starts checked and the job column stays
        // empty.
        loadProfessionType(linkedHashMap, "不限");
    }

    private void loadProfession(List<String> list, String type) {
        if (list == null) {
            return;

        }
        LinearLayout linearLayout = findViewById(R.id.professionNameParent);
        // Clears the previous category's jobs, so each tab tap replaces the list instead of
        // appending to it.
        linearLayout.removeAllViews();
        for (String job : list) {
            View v = this.getLayoutInflater().inflate(R.layout.ydd_profession_name_item_view, null, false);
            TextView textView = v.findViewById(R.id.professionName);
            textView.setText(job);
            linearLayout.addView(v);
            View.OnClickListener onClickListener = v1 -> {
                // A "不限" job stands for the whole category, so the category name (type) is stored
                // instead of the literal text. For example, "不限" under a category "IT" submits
                // "IT".
                if ("不限".equals(job)) {
                    // Submits only on a change, so picking the current value again just closes the
                    // screen without a request.
                    if (!type.equals(AppConstants.careerText)) {
                        EditInfoManager.getInstance().submitSingleField(ActivityProfession.this, "o", type, -1);
                    }
                    AppConstants.careerText = type;
                } else {
                    if (!job.equals(AppConstants.careerText)) {
                        EditInfoManager.getInstance().submitSingleField(ActivityProfession.this, "o", job, -1);
                    }
                    AppConstants.careerText = job;
                }
                back();
            };
            textView.setOnClickListener(onClickListener);
        }
    }

    private void loadProfessionType(LinkedHashMap<String, List<String>> map, String select) {
        LinearLayout linearLayout = findViewById(R.id.professionTypeParent);
        Set<Map.Entry<String, List<String>>> entries = map.entrySet();
        // LinkedHashMap iteration keeps the provider's insertion order for the tabs.
        for (Iterator<Map.Entry<String, List<String>>> iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, List<String>> entry = iterator.next();
            View v = this.getLayoutInflater().inflate(R.layout.ydd_profession_type_item_view, null, false);
            TextView checkTv = v.findViewById(R.id.professionTypeCheck);
            TextView unCheckTv = v.findViewById(R.id.professionTypeUnCheck);
            String key = entry.getKey();
            checkTv.setText(key);
            unCheckTv.setText(key);

            if (key.equals(select)) {
                clickCheckTv = checkTv;
                clickUnCheckTv = unCheckTv;
                loadProfession(entry.getValue(), key);
                unCheckTv.setVisibility(View.GONE);
                checkTv.setVisibility(View.VISIBLE);
            } else {
                unCheckTv.setVisibility(View.VISIBLE);
                checkTv.setVisibility(View.GONE);
            }

            View.OnClickListener onClickListener = v1 -> {
                // Reverts the previously selected tab, if there is one, before the tapped tab
                // becomes current.
                if (clickCheckTv != null) {
                    clickCheckTv.setVisibility(View.GONE);
                }

                if (clickUnCheckTv != null) {
                    clickUnCheckTv.setVisibility(View.VISIBLE);
                }
                loadProfession(entry.getValue(), key);

                clickCheckTv = checkTv;
                clickUnCheckTv = unCheckTv;
                checkTv.setVisibility(View.VISIBLE);
                unCheckTv.setVisibility(View.GONE);
            };
            // Only the unchecked label is clickable. It is GONE while its tab is selected, so
            // tapping the current tab does nothing.
            unCheckTv.setOnClickListener(onClickListener);
            linearLayout.addView(v);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.ydd_profession_layout);
        ActivityCache.setMainActivity(this);
        initTopView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCache.setMainActivity(this);
    }
}
