/*
 * Shows a bottom-sheet birthday picker with three linked wheels (year, month, day) and reports the
 * chosen date as a "year/month/day" string through a CallbackString. show() builds the year list
 * first, because buildYearList loads the starting date and the earliest and latest allowed dates
 * into fields. buildMonthList and buildDayList then read those fields and clamp the selected month
 * and day into range. Selection listeners write the picked values back into the same fields and
 * rebuild the lists that depend on them. Confirm returns the fields joined by slashes; cancel
 * returns an empty string.
 */
package zyxd.ycm.live.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.callback.CallbackString;
import com.jaltavel.baselibrary.widget.datepicker.widget.WheelView;

import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import dialog.CommonDialog;

import com.jaltavel.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;

import zyxd.ycm.live.utils.AppInit;
import zyxd.ycm.live.utils.AppUtil;

/**
 * 生日日期选择弹窗：确定/取消按钮 + 三个 WheelView（年、月、日）
 */
public class BirthdayPickerDialog {

    // 当前选中的年、月、日
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    // 允许的最早和最晚年份/日期
    private int maxYear;
    private int minYear;

    private int maxYearMonth;   // 允许的最晚年份的最大月份
    private int maxDay;         // 允许的最晚日期
    private int minYearMonth;
    private int minDay;

    // 弹窗中的三个滚轮
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private boolean pendingInit = true;

    // 列表索引（当前默认选中的位置）
    private int yearPosition;
    /**
     * Each position is an index into a list built newest first, so index 0 is the highest value;
     * the build methods set them and setSelection / resetData read them right after.
     */
    private int monthPosition;
    private int dayPosition;

    // 当前的月份列表和日期列表
    private List monthList;
    /**
     * These lists are replaced whole by the build methods rather than edited in place; the year
     * listener checks monthList's size to tell whether the last build was for a boundary year.
     */
    private List dayList;

    // 回调，返回用户选择的日期字符串
    private CallbackString callback;

    /**
     * 显示生日选择弹窗
     *
     * @param activity Activity 上下文
     * @param date     初始日期字符串（格式：yyyy/MM/dd）
     * @param callback 回调接口，返回用户选择的生日字符串
     */
    public void show(Activity activity, String date, CallbackString callback) {
        // The callback is kept in a field because the button handlers run later; with a null
        // callback the buttons only dismiss the dialog.
        this.callback = callback;

        // 1. 创建对话框
        Dialog dialog = new CommonDialog.DialogBuilder(activity)
                .setContentView(R.layout.ydd_date_dialog_view)
                .setCancelable(true)
                .showAtBottom()
                .setCanceledOnTouchOutside(true)
                .matchParentWidth()
                .build();

        // 2. 绑定按钮事件
        bindCancelClick(activity, dialog);
        bindConfirmClick(activity, dialog);

        // 3. 初始化滚轮控件
        setupYearWheel(activity, dialog, date);
        // The month wheel comes before the day wheel because buildMonthList may clamp
        // selectedMonth, and buildDayList uses that month to pick the month length.
        setupMonthWheel(activity, dialog);
        setupDayWheel(activity, dialog);

        // 4. 显示弹窗
        dialog.show();
    }

    /**
     * 绑定取消按钮点击事件
     */
    private void bindCancelClick(Activity activity, Dialog dialog) {
        dialog.findViewById(R.id.dateViewCancel).setOnClickListener(v -> {
            onCancel(activity, dialog, v);
        });
    }

    /**
     * 绑定确认按钮点击事件
     */
    private void bindConfirmClick(Activity activity, Dialog dialog) {
        dialog.findViewById(R.id.dateViewConfirm).setOnClickListener(v -> {
            onConfirm(activity, dialog, v);
        });
    }

    /**
     * 初始化年份滚轮
     */
    private void setupYearWheel(Activity activity, Dialog dialog, String date) {
        List yearList = buildYearList(date);

        yearWheel = dialog.findViewById(R.id.dateViewYear);
        yearWheel.setSkin(WheelView.Skin.Holo);
        yearWheel.setWheelSize(5);
        yearWheel.setWheelClickable(true);
        yearWheel.setWheelData(yearList);
        yearWheel.setSelection(yearPosition);
        yearWheel.setVisibility(View.VISIBLE);

        // 设置滚轮样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;

        yearWheel.setWheelBg(Color.parseColor("#ffffff"));
        yearWheel.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        yearWheel.setStyle(style);
        yearWheel.setWheelAdapter(new ArrayWheelAdapter(activity));
    }

    /**
     * 初始化月份滚轮
     */
    private void setupMonthWheel(Activity activity, Dialog dialog) {
        monthList = buildMonthList();

        monthWheel = dialog.findViewById(R.id.dateViewMonth);
        monthWheel.setSkin(WheelView.Skin.Holo);
        monthWheel.setWheelSize(5);
        monthWheel.setWheelClickable(true);
        monthWheel.setWheelData(monthList);
        monthWheel.setSelection(monthPosition);
        monthWheel.setVisibility(View.VISIBLE);

        // 设置滚轮样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;

        monthWheel.setWheelBg(Color.parseColor("#ffffff"));
        monthWheel.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        monthWheel.setStyle(style);
        monthWheel.setWheelAdapter(new ArrayWheelAdapter(activity));
    }

    /**
     * 初始化日期滚轮
     */
    private void setupDayWheel(Activity activity, Dialog dialog) {
        dayList = buildDayList();

        dayWheel = dialog.findViewById(R.id.dateViewDay);
        dayWheel.setSkin(WheelView.Skin.Holo);
        dayWheel.setWheelSize(5);
        dayWheel.setWheelClickable(true);
        dayWheel.setWheelData(dayList);
        dayWheel.setSelection(dayPosition);
        dayWheel.setVisibility(View.VISIBLE);

        // 设置滚轮样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#333333");
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#E6E6E6");
        style.selectedTextSize = 18;

        dayWheel.setWheelBg(Color.parseColor("#ffffff"));
        dayWheel.setWheelSkinHoloBg(Color.parseColor("#ffffff"));
        dayWheel.setStyle(style);
        dayWheel.setWheelAdapter(new ArrayWheelAdapter(activity));
        // 绑定选择监听
        ActivityCache.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Selection listeners attach on the next pass of the main loop, so turning a wheel
                // right after the dialog opens updates the selected fields and the lists.
                bindYearListener(activity);
                bindMonthListener(activity);
                bindDayListener(activity);
            }
        });
    }

    /**
     * 取消按钮点击回调
     */
    private void onCancel(Activity activity, Dialog dialog, View v) {
        AppUtil.trackEvent(activity, "click_CancelBT_birthday_inRegisterPage_Style2_UI4");
        dialog.dismiss();
        // Cancel reports an empty string, which getSelectedDate never returns because its result
        // always contains two slashes.
        if (callback != null) {
            callback.onBack("");
        }
    }

    /**
     * 确认按钮点击回调
     */
    private void onConfirm(Activity activity, Dialog dialog, View v) {
        AppUtil.trackEvent(activity, "click_SureBT_birthday_inRegisterPage_Style2_UI4");
        dialog.dismiss();
        if (callback != null) {
            // The date is read from the fields as last written by the listeners and the clamping
            // in the build methods, not from the wheels directly.
            callback.onBack(getSelectedDate());
        }
    }

    private void bindYearListener(Activity activity) {
        yearWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object value) {
                onYearSelected((String) value, position);
            }
            private void onYearSelected(String item, int position) {
                // Wheel items carry a year suffix, so "1990年" splits to "1990" before parsing.
                String[] split = item.split("年");
                selectedYear = AppHelper.parseIntOrZero(split[0]);
                LogUtil.log("当前生日选择 年份：" + selectedYear+"_"+maxYear+"_"+minYear);
                // In a boundary year the month range shrinks, so both lists are rebuilt;
                // buildMonthList clamps selectedMonth before buildDayList reads it to size the
                // days.
                if(selectedYear==maxYear){
                    //更新月份和日期
                    monthList = buildMonthList();
                    monthWheel.resetData(monthList);
                    monthWheel.setSelection(monthPosition);

                    //更新日期
                    dayList = buildDayList();
                    if (dayWheel != null) {
                        dayWheel.resetData(dayList);
                        dayWheel.setSelection(dayPosition);
                    }
                    // These returns skip the log and tracking event at the end of the method, so
                    // only middle years reach them.
                    return;
                }else if(selectedYear==minYear){
                    //更新月份和日期
                    monthList = buildMonthList();
                    monthWheel.resetData(monthList);
                    monthWheel.setSelection(monthPosition);

                    //更新日期
                    dayList = buildDayList();
                    if (dayWheel != null) {
                        dayWheel.resetData(dayList);
                        dayWheel.setSelection(dayPosition);
                    }
                    return;
                }else{
                    // A list of other than 12 entries was last built for a boundary year, and a
                    // middle year needs all twelve months back. The day list is rebuilt here
                    // because the month length depends on the year.
                    if (monthList != null && monthList.size() != 12) {
                        monthList=buildMonthList();
                        monthWheel.resetData(monthList);
                        monthWheel.setSelection(monthPosition);
                    }
                    //更新日期
                    dayList = buildDayList();
                    if (dayWheel != null) {
                        dayWheel.resetData(dayList);
                        dayWheel.setSelection(dayPosition);
                    }
                }
                LogUtil.log("当前生日选择 年份：" + item);
                AppUtil.trackEvent(activity, "click_YearBT_birthday_inRegisterPage_Style2_UI4");
            }
        });
    }

    private void onDaySelected(Activity activity, int position, String value) {
        // A null or empty value leaves the previous selectedDay in place; the tracking event is
        // sent either way.
        if(value!=null&&!value.equals("")){
            String[] split = value.split("日");
            selectedDay = AppHelper.parseIntOrZero(split[0]);
        }
        AppUtil.trackEvent(activity, "click_DayBT_birthday_inRegisterPage_Style2_UI4");
    }

    private void bindDayListener(Activity activity) {
        dayWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object value) {
                onDaySelected(activity, position, (String) value);
            }
        });
    }

    private void bindMonthListener(Activity activity) {
        monthWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object value) {
                onMonthSelected(position, (String) value);
            }

            public void onMonthSelected(int position, String value) {
                try {
                    LogUtil.log("当前生日选择 月份：" + value);
                    // An empty value returns before parsing, so selectedMonth, the day list and
                    // the tracking event are left untouched.
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    // 提取月份数字（如 "1月" -> 1）
                    String[] split = value.split("月");
                    selectedMonth = AppHelper.parseIntOrZero(split[0]);

                    // Months have different lengths, so the day list is rebuilt; buildDayList also
                    // clamps selectedDay, e.g. 31 becomes 30 when moving to a 30-day month.
                    dayList = buildDayList();
                    if (dayWheel != null) {
                        dayWheel.resetData(dayList);
                        dayWheel.setSelection(dayPosition);
                    }
                    AppUtil.trackEvent(activity, "click_MonthBT_birthday_inRegisterPage_Style2_UI4");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //==========初始化日期选择器年份的数据===========
    private List buildYearList(String date) {
        List yearList = new ArrayList();

        // An empty starting date falls back to the app's default birthday; parseDate does the same
        // for its own input.
        if (TextUtils.isEmpty(date)) {
            date = AppInit.getInstance().birthdayDefault();
        }
        List parseBirthday = parseDate(date);
        this.selectedYear = (Integer) parseBirthday.get(0);
        this.selectedMonth = (Integer) parseBirthday.get(1);
        this.selectedDay = (Integer) parseBirthday.get(2);
        String yearString = "";
        //设置正确的最大日期和最小日期
        List parseLateBirthday = parseDate(AppInit.getInstance().birthdayLate());
        this.maxYear = (Integer) parseLateBirthday.get(0); //最大年份
        this.maxYearMonth = (Integer) parseLateBirthday.get(1); //最大月份
        this.maxDay = (Integer) parseLateBirthday.get(2); //最晚日期

        List parseEarlyBirthday = parseDate(AppInit.getInstance().birthdayEarly());
        this.minYear = (Integer) parseEarlyBirthday.get(0); //最小年份
        this.minYearMonth = (Integer) parseEarlyBirthday.get(1); //最小月份
        this.minDay = (Integer) parseEarlyBirthday.get(2); //最早日期
        LogUtil.log("日期的最大年份：" + this.maxYear + "_最小年份：" + this.minYear + "_选中年份：" + this.selectedYear);
        //创建年份列表
        for (int i = this.maxYear; i >= this.minYear; i--) {
            String yearItem = i + "年";
            //添加到年份列表
            yearList.add(yearItem);
            if (i == this.selectedYear) {
                yearString = yearItem;
            }
        }
        // If the starting year is outside the range, no item matches and yearPosition keeps its
        // earlier value, which is 0 on a new instance.
        if (!TextUtils.isEmpty(yearString)) {
            this.yearPosition = yearList.indexOf(yearString);
        }
        return yearList;
    }

    //==========初始化日期选择器月份的数据===========
    private List buildMonthList() {
        String monthString = "";
        List monthList = new ArrayList();
        LogUtil.log("当前的年份：" + this.selectedYear + "_" + "选中月份" + this.selectedMonth + "_maxYear:" + this.maxYear + "_maxYearMonth:" + this.maxYearMonth);
        // 初始化月份列表
        int maxMonth = this.selectedYear == this.maxYear ? this.maxYearMonth : 12;//可选的最大月份
        // Clamping here keeps the selected month inside the list; for example, with maxYearMonth 5
        // a selected 8 becomes 5, which sits at index 0 of "5月".."1月".
        if (this.selectedYear == this.maxYear && this.selectedMonth > this.maxYearMonth) {
            this.selectedMonth = this.maxYearMonth;
        }

        if (this.selectedYear == this.maxYear || this.selectedYear != this.minYear) {
            for (int i = maxMonth; i >= 1; i--) {
                String monthItem = i + "月";
                //添加到月份列表
                monthList.add(monthItem);
                //找到当前选中月份
                if (i == this.selectedMonth) {
                    monthString = monthItem;
                }
            }
        }
        if (this.selectedYear == this.minYear) {//选择的年份和允许的最小年份相同
            //如果当前选择的月份早于允许的最小时间，重置到最小时间
            if (this.selectedMonth < this.minYearMonth) {
                this.selectedMonth = this.minYearMonth;
            }
            // In the earliest year the list stops at minYearMonth; for example, with minYearMonth
            // 3 the list runs "12月" down to "3月", and a selected 1 is first raised to 3, the last
            // index (9).
            for (int i = maxMonth; i >= this.minYearMonth; i--) {
                String monthItem = i + "月";
                //添加到月份列表
                monthList.add(monthItem);
                //找到当前选中月份
                if (i == this.selectedMonth) {
                    monthString = monthItem;
                }
            }
        }
        // Months are listed newest first, so index 0 is the highest month; selectedMonth is clamped
        // above, so it is always listed and monthPosition matches it.
        if (!TextUtils.isEmpty(monthString)) {
            this.monthPosition = monthList.indexOf(monthString);
        } else {
            this.monthPosition = 0;
        }
        return monthList;
    }

    //==========初始化日期选择器日期的数据===========
    private List buildDayList() {
        String dayString = "";

        // This local maxDay is the length of the selected month and hides the field this.maxDay,
        // which is the latest allowed day in the latest month.
        int maxDay=AppUtil.getMonthMaxDay(this.selectedYear,this.selectedMonth);
        // Clamping to the month length first means a day carried over from a longer month still
        // matches a list entry.
        if (this.selectedDay > maxDay) {
            this.selectedDay = maxDay;
        }
        List dayList = new ArrayList();
        //显示日期的可选数据
        LogUtil.log("当前的年份：" + this.selectedYear + "_" + "选中月份" + this.selectedMonth + "_maxYear:" + this.maxYear + "_maxYearMonth:" + this.maxYearMonth);
        // 初始化日期列表
        if (this.selectedYear == this.maxYear && this.selectedMonth == this.maxYearMonth) {
            LogUtil.log("当前生日选择 日期 位置信息xx：1");
            if (this.selectedDay > this.maxDay) {
                LogUtil.log("当前生日选择 日期 位置信息xx：2");
                this.selectedDay = this.maxDay;
            }

            for (int i = this.maxDay; i >= 1; i--) {
                String dayItem = i + "日";
                dayList.add(dayItem);
                //找到当前选中日期
                if (i == this.selectedDay) {
                    dayString = dayItem;
                }
            }
        } else if (this.selectedYear == this.minYear && this.selectedMonth == this.minYearMonth) {
            LogUtil.log("当前生日选择 日期 选中日期：3A");
            if (this.selectedDay < this.minDay) {
                this.selectedDay = this.minDay;
            }
            for (int i = maxDay; i >= this.minDay; i--) {
                String dayItem = i + "日";
                dayList.add(dayItem);
                //找到当前选中日期
                if (i == this.selectedDay) {
                    dayString = dayItem;
                }
            }
        } else {
            LogUtil.log("当前生日选择 日期 选中日期：3A:" + this.selectedDay);
            for (int i = maxDay; i >= 1; i--) {
                String dayItem = i + "日";
                //添加到日期列表
                dayList.add(dayItem);
                //找到当前选中日期
                if (i == this.selectedDay) {
                    LogUtil.log("当前生日选择 日期 选中日期：3A重置:" + this.selectedDay);
                    dayString = dayItem;
                }
            }
        }
        LogUtil.log("当前生日选择 日期 位置 选中日期：" + dayString + "_" + this.selectedDay + "_" + maxDay);
        // Because days run newest first from the top value, the index is that top value minus
        // selectedDay, e.g. 30 − 12 = 18 in a 30-day month.
        if (!TextUtils.isEmpty(dayString)) {
            this.dayPosition = dayList.indexOf(dayString);
            LogUtil.log("当前生日选择 日期 选中日期：" + dayString + "_日期位置：" + dayPosition + "_size:" + dayList.size());
        } else {
            this.dayPosition = 0;
            LogUtil.log("当前生日选择 日期 选中日期：重置：" + dayString + "_日期位置：" + dayPosition + "_size:" + dayList.size());
        }

        return dayList;
    }

    /**
     * 解析日期字符串（格式：yyyy/MM/dd），无法解析时返回 1998/1/1
     */
    private List parseDate(String date) {
        List dateList = new ArrayList();
        int year = 0;
        int month = 0;
        int day = 0;
        if (TextUtils.isEmpty(date)) {
            date = AppInit.getInstance().birthdayDefault();
        }

        // Only a string with exactly three slash-separated parts is parsed; anything else leaves
        // the list empty and falls through to the fixed fallback below.
        if (date.contains("/")) {
            String[] dateBys = date.split("/");
            if (dateBys.length == 3) {
                year = AppUtil.toInt(dateBys[0]);
                month = AppUtil.toInt(dateBys[1]);
                day = AppUtil.toInt(dateBys[2]);
                dateList.add(year);
                dateList.add(month);
                dateList.add(day);
            }
        }
        // The fallback guarantees three entries, so callers can read indexes 0 to 2 without
        // checking the size.
        if (dateList.size() == 0) {
            dateList.add(1998);
            dateList.add(1);
            dateList.add(1);
        }
        return dateList;
    }


    /**
     * 获取拼接好的日期字符串
     */
    private String getSelectedDate() {
        // Parts are joined without zero padding, so 1 March 1998 comes out as "1998/3/1", the same
        // shape parseDate accepts.
        return selectedYear + "/" + selectedMonth + "/" + selectedDay;
    }

}
