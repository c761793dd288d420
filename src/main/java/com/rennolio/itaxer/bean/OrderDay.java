/*
 * Groups one day's date and day labels with its OrderTime slots; every field is a plain string or
 * list reference with no checks, and time_slot stays null until set.
 */
package com.rennolio.itaxer.bean;

import java.util.List;

public class OrderDay {
    private String date;
    private String day;

    public List<OrderTime> getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(List<OrderTime> time_slot) {
        this.time_slot = time_slot;
    }

    private List<OrderTime> time_slot;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
