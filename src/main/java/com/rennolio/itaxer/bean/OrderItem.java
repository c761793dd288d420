/*
 * Holds one bookable item's id, name and four counters as strings, serializable so a list of them
 * can travel inside an OrderBean's events.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;

public class OrderItem implements Serializable {
    /**
     *  "item_id": "9",
     "reservation_name": "资格认定管理"
     "dealnum": "1",
     "waitnum": "3",
     "winnum": "2",
     "leftnum": "5"
     */
    private String item_id;
    private String reservation_name;
    /**
     * The four counters stay strings as in the sample above, so arithmetic needs Integer.parseInt
     * first, which throws on null or non-numeric text; nothing here keeps them consistent with
     * each other.
     */
    private String dealnum;
    private String waitnum;
    private String winnum;
    private String leftnum;
    public String getItem_id() {
        return item_id;
    }
    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
    public String getReservation_name() {
        return reservation_name;
    }
    public void setReservation_name(String reservation_name) {
        this.reservation_name = reservation_name;
    }
    public String getDealnum() {
        return dealnum;
    }
    public void setDealnum(String dealnum) {
        this.dealnum = dealnum;
    }
    public String getWaitnum() {
        return waitnum;
    }
    public void setWaitnum(String waitnum) {
        this.waitnum = waitnum;
    }
    public String getWinnum() {
        return winnum;
    }
    public void setWinnum(String winnum) {
        this.winnum = winnum;
    }
    public String getLeftnum() {
        return leftnum;
    }
    public void setLeftnum(String leftnum) {
        this.leftnum = leftnum;
    }

}
