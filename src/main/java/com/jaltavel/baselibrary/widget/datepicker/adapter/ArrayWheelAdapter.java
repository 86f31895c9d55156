/*
 * Turns one wheel item into its display text: toString for an item, and an empty string for null.
 */
package com.jaltavel.baselibrary.widget.datepicker.adapter;

import android.content.Context;

/**
 * 滚轮的文字适配器：把数据列表中的一项显示为它的 toString()。
 */
public class ArrayWheelAdapter {

    protected final Context context;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public String getItemText(Object item) {
        return item == null ? "" : item.toString();
    }
}
