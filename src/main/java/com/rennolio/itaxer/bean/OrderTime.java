/*
 * Describes one time slot of an OrderDay: a time label plus left, exists and isReserve, all stored
 * as strings with no parsing or checks, so callers compare text, and each is null until set.
 */
package com.rennolio.itaxer.bean;

public class OrderTime {
    private String time;
    private String left;
    private String exists;

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExists() {
        return exists;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    private String isReserve;

    public void setExists(String exists) {

        this.exists = exists;
    }
}
