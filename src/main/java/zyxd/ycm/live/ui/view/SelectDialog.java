package zyxd.ycm.live.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talvevio.ydd.R;

import java.util.List;

/**
 * Full-screen single-choice wheel that PickerDialogHelper adds over a page (profile fields with a
 * fixed list of values). It starts at the entry equal to the current text, else at defaultIndex.
 * setShowCount keeps the wheel to that many visible rows (NumberPicker shows 3; a larger count
 * only makes it taller). The callback gets the chosen value with event 4 on confirm, "" with 0 on
 * cancel or a tap outside.
 */
public class SelectDialog extends FrameLayout {

    public interface SelectCallback {
        void onSelect(String value, int eventType);
    }

    private final NumberPicker picker;
    private final String[] values;
    private SelectCallback callback;

    public SelectDialog(Activity activity, List selectList, String current, int defaultIndex) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.ydd_view_picker_panel, this, true);
        values = new String[Math.max(1, selectList == null ? 0 : selectList.size())];
        values[0] = "";
        if (selectList != null) {
            for (int i = 0; i < selectList.size(); i++) {
                values[i] = String.valueOf(selectList.get(i));
            }
        }
        picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        int start = Math.max(0, Math.min(values.length - 1, defaultIndex));
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) {
                start = i;
                break;
            }
        }
        picker.setValue(start);
        ((LinearLayout) findViewById(R.id.pickerWheels)).addView(picker);
        findViewById(R.id.pickerSure).setOnClickListener(v -> report(values[picker.getValue()], 4));
        findViewById(R.id.pickerCancel).setOnClickListener(v -> report("", 0));
        findViewById(R.id.pickerRoot).setOnClickListener(v -> report("", 0));
    }

    public void setShowCount(int showCount) {
        if (showCount > 3) {
            float density = getResources().getDisplayMetrics().density;
            picker.setMinimumHeight((int) (showCount * 40 * density));
        }
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    private void report(String value, int eventType) {
        if (callback != null) {
            callback.onSelect(value, eventType);
        }
    }
}
