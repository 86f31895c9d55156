/*
 * Carries a single int day with a getter, setter and toString; the no-arg constructor leaves day
 * at 0, printed as LogReportEvent(day=0).
 */
package com.jaltavel.baselibrary.bean;

public class LogReportEvent {
    private int day;

    public LogReportEvent() {
    }

    public LogReportEvent(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return "LogReportEvent(" + "day=" + day + ")";
    }
}
