package com.valrerix.kanshijie.entity;

/**
 * One day of a date strip: date as yyyy-MM-dd, day of month as dd, weekday name, and whether it is selected.
 */
public class DateBean {
    private String date;
    private String monthofday;
    private String weekday;
    private boolean select;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonthofday() {
        return monthofday;
    }

    public void setMonthofday(String monthofday) {
        this.monthofday = monthofday;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
