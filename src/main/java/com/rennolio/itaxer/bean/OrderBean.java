/*
 * Carries one order-related record as a serializable set of independent properties, each a private
 * field with a getter and setter and no logic between them. Beyond the order itself it holds
 * morning and afternoon counts and statuses, taxpayer details, article text, a list of OrderItem
 * entries, map coordinates and a list position, so a given instance may leave most fields null. No
 * field depends on another and the setters may be called in any order; numbers that arrive as text
 * stay strings, while coordinates, distance and position are primitives that default to 0.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    /**
     * Pinned to 1 so the serialized form does not get a computed id that shifts whenever fields
     * are added or reordered.
     */
    private static final long serialVersionUID = 1L;

    private List<OrderItem> events;// 各项事项名称和编号
    private String url;// 预约流程图链接地址
    private String dateStatus;
    private String orderNo;
    private String orderRemainComments;
    private String orderLinkMan;
    private String orderTaxer;
    private String orderTelephone;
    /**
     * orderTime and orderWeek are separate strings; setting the time does not derive the weekday.
     */
    private String orderTime;
    private String orderWeek;
    private String orderService;
    private String orderServiceId;
    private String orderState;
    private String orderTimebook;
    /**
     * Counts kept as String, e.g. "3", so callers parse them before adding or comparing;
     * Integer.parseInt on null or empty text throws.
     */
    private String orderAmNum;
    private String orderPmNum;
    private String id;

    public String getOrderState() {
        return orderState;
    }

    /**
     * Plain accessor like every other pair here; no validation, so any text, including null, is
     * accepted and returned as is.
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * anum, pnum, amstatus and pmstatus are separate from orderAmNum and orderPmNum; setting one
     * pair leaves the other untouched.
     */
    private String anum;
    private String pnum;
    private String amstatus;
    private String pmstatus;
    private String tax_id;
    private String tax_name;
    /**
     * Kept as a String, so leading zeros or letters in the number survive unchanged.
     */
    private String taxpayer_number;
    private String taxpayers;
    private String reservationId;//事项预约专用


    private String orderImageUrl;


    public String getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Article fields share the bean with the order fields; content here is separate from
     * orderRemainComments and nothing copies one into the other.
     */
    private String categoryTitle;
    private String articleTitle;
    private String content;
    private String category_id;
    private String article_id;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getTax_id() {
        return tax_id;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
    }

    public String getTax_name() {
        return tax_name;
    }

    public void setTax_name(String tax_name) {
        this.tax_name = tax_name;
    }

    public String getTaxpayer_number() {
        return taxpayer_number;
    }

    public void setTaxpayer_number(String taxpayer_number) {
        this.taxpayer_number = taxpayer_number;
    }

    public String getTaxpayers() {
        return taxpayers;
    }

    public void setTaxpayers(String taxpayers) {
        this.taxpayers = taxpayers;
    }

    /**
     * Same name as the USERSERVERID column that MessageBean, TaxPersonBean and UserBean declare in
     * their table statements, but this class builds no table of its own.
     */
    private String userServerId;

    public String getUserServerId() {
        return userServerId;
    }

    public void setUserServerId(String userServerId) {
        this.userServerId = userServerId;
    }

    /**
     * isRead and setRead follow the JavaBeans rule for a boolean property, so bean introspection
     * reports the property as read, not isRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Primitive boolean, so a bean nobody marked starts as false, that is unread.
     */
    private boolean isRead;//是否阅读过本条记录

    public String getOrderImageUrl() {
        return orderImageUrl;
    }

    public void setOrderImageUrl(String orderImageUrl) {
        this.orderImageUrl = orderImageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderRemainComments() {
        return orderRemainComments;
    }

    public void setOrderRemainComments(String orderRemainComments) {
        this.orderRemainComments = orderRemainComments;
    }

    public String getOrderLinkMan() {
        return orderLinkMan;
    }

    public void setOrderLinkMan(String orderLinkMan) {
        this.orderLinkMan = orderLinkMan;
    }

    public String getOrderTaxer() {
        return orderTaxer;
    }

    public void setOrderTaxer(String orderTaxer) {
        this.orderTaxer = orderTaxer;
    }

    public String getOrderTelephone() {
        return orderTelephone;
    }

    public void setOrderTelephone(String orderTelephone) {
        this.orderTelephone = orderTelephone;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderWeek() {
        return orderWeek;
    }

    public void setOrderWeek(String orderWeek) {
        this.orderWeek = orderWeek;
    }

    public String getOrderService() {
        return orderService;
    }

    public void setOrderService(String orderService) {
        this.orderService = orderService;
    }

    public String getOrderServiceId() {
        return orderServiceId;
    }

    public void setOrderServiceId(String orderServiceId) {
        this.orderServiceId = orderServiceId;
    }

    public String getOrderTimebook() {
        return orderTimebook;
    }

    public void setOrderTimebook(String orderTimebook) {
        this.orderTimebook = orderTimebook;
    }

    public String getOrderAmNum() {
        return orderAmNum;
    }

    public void setOrderAmNum(String orderAmNum) {
        this.orderAmNum = orderAmNum;
    }

    public String getOrderPmNum() {
        return orderPmNum;
    }

    public void setOrderPmNum(String orderPmNum) {
        this.orderPmNum = orderPmNum;
    }

    public String getOrderRemindTitle() {
        return orderRemindTitle;
    }

    public void setOrderRemindTitle(String orderRemindTitle) {
        this.orderRemindTitle = orderRemindTitle;
    }

    private String orderRemindTitle;

    public String getOrderRemindStatus() {
        return orderRemindStatus;
    }

    public void setOrderRemindStatus(String orderRemindStatus) {
        this.orderRemindStatus = orderRemindStatus;
    }

    private String orderRemindStatus;


    public String getOrderFailureReason() {
        return orderFailureReason;
    }

    public void setOrderFailureReason(String orderFailureReason) {
        this.orderFailureReason = orderFailureReason;
    }

    private String orderFailureReason;

    public String getOrderRemindId() {
        return orderRemindId;
    }

    public void setOrderRemindId(String orderRemindId) {
        this.orderRemindId = orderRemindId;
    }

    private String orderRemindId;

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    private String orderItemId;

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    private String nowTime;
    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this bean's
     * events; may be null until setEvents runs.
     */
    public List<OrderItem> getEvents() {
        return events;
    }

    /**
     * Keeps the caller's list reference without copying; for the whole bean to serialize, the list
     * passed in must itself be serializable, as ArrayList is.
     */
    public void setEvents(List<OrderItem> events) {
        this.events = events;
    }

    public String getAnum() {
        return anum;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public String getAmstatus() {
        return amstatus;
    }

    public void setAmstatus(String amstatus) {
        this.amstatus = amstatus;
    }

    public String getPmstatus() {
        return pmstatus;
    }

    public void setPmstatus(String pmstatus) {
        this.pmstatus = pmstatus;
    }

    //显示多个事项的预约
    public String getHas_child() {
        return has_child;
    }

    public void setHas_child(String has_child) {
        this.has_child = has_child;
    }

    private String has_child;

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    private String lsh;//多个事项预约专用
    public String getEvent_can_reservation() {
        return event_can_reservation;
    }

    public void setEvent_can_reservation(String event_can_reservation) {
        this.event_can_reservation = event_can_reservation;
    }

    private String event_can_reservation;//多个事项预约专用

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Stores whatever is given; nothing here computes distance from longitude and latitude, so the
     * three stay consistent only if the caller keeps them so.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * longitude, latitude and distance are primitive doubles, so an unset value reads 0.0, which
     * is indistinguishable from a real zero.
     */
    private double longitude;

    private double latitude;

    private double distance;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String address;

    /**
     * Text status; evaluate_status is independent of orderState, so one can change without the
     * other.
     */
    public String getEvaluate_status() {
        return evaluate_status;
    }

    public void setEvaluate_status(String evaluate_status) {
        this.evaluate_status = evaluate_status;
    }

    private String evaluate_status;//判断已完成的订单是否点评过


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * int defaulting to 0, so a bean whose position was never set looks the same as one set to 0.
     */
    private int position;
}
