/*
 * Builds three NumberPicker wheels in the shared picker layout and sets their ranges and start
 * values from parsed date strings. The day wheel's maximum always matches the length of the chosen
 * month, because the year and month listeners recompute it on every change. The confirm button,
 * the cancel button and the root all go through report, which reads the wheels at tap time.
 */
package zyxd.ycm.live.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvevio.ydd.R;

import java.util.Calendar;
import java.util.Locale;

import zyxd.ycm.live.utils.AppInit;

/**
 * Full-screen birthday picker that PickerDialogHelper adds over the page: year / month / day wheels
 * between AppInit's earliest and latest birthday, starting at the date in the target text (else the
 * default birthday). The callback gets {year, month, day} with event 4 on confirm, 0 on cancel or
 * a tap outside; the helper removes the view either way.
 */
public class DatePickerView extends FrameLayout {

    public interface DateCallback {
        void onDate(int[] dateValues, int eventType);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private DateCallback callback;

    public DatePickerView(Activity activity, TextView target) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.ydd_view_picker_panel, this, true);
        ((TextView) findViewById(R.id.pickerTitle)).setText("选择生日");
        LinearLayout wheels = findViewById(R.id.pickerWheels);
        yearPicker = new NumberPicker(activity);
        monthPicker = new NumberPicker(activity);
        dayPicker = new NumberPicker(activity);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        wheels.addView(dayPicker);

        AppInit init = AppInit.getInstance();
        // A null or unreadable birthdayEarly() falls back to year 1950, month 1, day 1.
        int[] early = parse(init.birthdayEarly(), new int[]{1950, 1, 1});
        // The fallback upper bound is December 31 of the current year minus 18.
        int[] late = parse(init.birthdayLate(), new int[]{Calendar.getInstance().get(Calendar.YEAR) - 18, 12, 31});
        // The start value is taken from the first of these that parses: the target's text,
        // birthdayDefault(), then the late bound. For example, a text with only two numbers falls
        // through to the next one.
        int[] start = parse(target == null ? null : target.getText().toString(), parse(init.birthdayDefault(), late));
        yearPicker.setMinValue(early[0]);
        // Taking the larger year keeps the range valid even when the late year comes before the
        // early one.
        yearPicker.setMaxValue(Math.max(early[0], late[0]));
        yearPicker.setValue(clamp(start[0], yearPicker.getMinValue(), yearPicker.getMaxValue()));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(clamp(start[1], 1, 12));
        dayPicker.setMinValue(1);
        // The month's length must be known before the day is set. For example, a start day of 31
        // in February of a leap year is clamped to 29.
        updateDays();
        dayPicker.setValue(clamp(start[2], 1, dayPicker.getMaxValue()));
        // When a new maximum is below the current day, NumberPicker lowers the day to it.
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());

        findViewById(R.id.pickerSure).setOnClickListener(v -> report(4));
        findViewById(R.id.pickerCancel).setOnClickListener(v -> report(0));
        findViewById(R.id.pickerRoot).setOnClickListener(v -> report(0));
    }

    public void setDateCallback(DateCallback callback) {
        this.callback = callback;
    }

    /** yyyy-MM-dd of {year, month, day}. */
    public String getDateString(int[] dateValues) {
        // The fixed locale keeps the digits ASCII, and zero padding turns month 3 and day 7 into
        // "03" and "07".
        return String.format(Locale.CHINA, "%04d-%02d-%02d", dateValues[0], dateValues[1], dateValues[2]);
    }

    private void report(int eventType) {
        if (callback != null) {
            callback.onDate(new int[]{yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()}, eventType);
        }
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // The wheel counts months from 1 while Calendar counts from 0. Setting day 1 keeps the
        // date from rolling into the next month.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Year, month, day of a date written with any separators (1995/01/01, 1995-1-1); else fallback. */
    private static int[] parse(String date, int[] fallback) {
        if (date == null) return fallback;
        // Splitting on runs of non-digits accepts any separator and ignores parts after the third.
        // A leading separator gives an empty first part, which fails parseInt and returns the
        // fallback.
        String[] parts = date.trim().split("\\D+");
        if (parts.length < 3) return fallback;
        try {
            // The parsed values are not range-checked here; the constructor clamps them with
            // clamp.
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
