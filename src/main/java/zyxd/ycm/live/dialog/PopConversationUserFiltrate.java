/*
 * A dimmed overlay that holds three white rows, stacked vertically, one for each filter type; it
 * starts hidden and nothing in this class makes it visible. The constructor gives the rows no
 * text. Labels and highlight come from setFiltrateUserType, which the host calls before showing
 * the overlay and which onRowClick calls again after a pick. Row taps and overlay taps each hide
 * the overlay first and then report to the single listener, if one is set.
 */
package zyxd.ycm.live.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CacheHelper;

/**
 * 会话管理页的筛选弹层：三项可选，1 不活跃（N 天前亲密度不足 M）、2 亲密度为 0、3 全部。
 * 点选一项后弹层隐藏并回调 onFiltrateClick(类型, 文案)；点在选项外隐藏并回调 onCancel。
 */
public class PopConversationUserFiltrate extends LinearLayout {

    public interface OnFiltrateClickListener {
        void onFiltrateClick(int type, String content);

        void onCancel();
    }

    /**
     * Type codes in row order: rows[i] belongs to TYPES[i], so both arrays must keep the same
     * length and order.
     */
    private static final int[] TYPES = {1, 2, 3};

    private OnFiltrateClickListener listener;
    private final TextView[] rows = new TextView[TYPES.length];

    public PopConversationUserFiltrate(Context context) {
        this(context, null);
    }

    public PopConversationUserFiltrate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        setBackgroundColor(Color.parseColor("#80000000"));
        for (int i = 0; i < TYPES.length; i++) {
            int type = TYPES[i];
            TextView row = new TextView(context);
            row.setBackgroundColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            // The lambda captures this row's type and reads the row's text at click time, so the
            // reported label is whatever setFiltrateUserType wrote last.
            row.setOnClickListener(v -> onRowClick(type, row.getText().toString()));
            rows[i] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Rows have their own click listeners and take their own taps, so only a tap on the dimmed
        // area outside them reaches this cancel path.
        setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setOnFiltrateClickListener(OnFiltrateClickListener listener) {
        this.listener = listener;
    }

    /** Marks the current filter type. */
    public void setFiltrateUserType(int type) {
        // Every label is rebuilt on each call, so row 1 shows the current CacheHelper values. A
        // type outside TYPES leaves all rows in the plain color.
        for (int i = 0; i < TYPES.length; i++) {
            rows[i].setText(labelOf(TYPES[i]));
            rows[i].setTextColor(TYPES[i] == type ? Color.parseColor("#FF5A7D") : Color.parseColor("#333333"));
        }
    }

    private void onRowClick(int type, String content) {
        // The chosen row is highlighted before the overlay hides, so the next time it is shown it
        // already marks this choice.
        setFiltrateUserType(type);
        setVisibility(GONE);
        if (listener != null) {
            listener.onFiltrateClick(type, content);
        }
    }

    /**
     * Any type other than 1 or 2 gives "全部". With check days 7 and limit 10, type 1 gives
     * "7天前亲密度不足10".
     */
    private static String labelOf(int type) {
        if (type == 1) {
            return CacheHelper.getIntimacyCheckDays() + "天前亲密度不足" + CacheHelper.getIntimacyLimit();
        } else if (type == 2) {
            return "亲密度为0";
        }
        return "全部";
    }
}
