/*
 * Holds one company message for display: numeric id and end marker, a notification id, title,
 * description, company name, time text and an unread marker kept as an int. It is Serializable, so
 * it can travel inside an Intent or Bundle. The class has no logic beyond its accessors.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;

public class CompanyBean implements  Serializable{
    /** id */
    private int id;
    /** isend */
    private int isend;
    /** notify_id */
    private String notify_id;
    /** 消息标题 */
    private String messageTitle;
    /** 消息描述 */
    private String messageDescription;
    /** 公司名称 */
    private String companyName;
    /** 消息时间 */
    private String messageTime;
    /** 是否未读*/
    private int is_unread;

    public String getCompanyName() {
        return companyName;
    }

    public int getId() {
        return id;
    }

    /**
     * Unread state is an int rather than a boolean, so callers must compare it against the values
     * the server sends.
     */
    public int getIs_unread() {
        return is_unread;
    }

    public int getIsend() {
        return isend;
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getNotify_id() {
        return notify_id;
    }

    /**
     * The accessors for messageDescription and messageTitle use a lower-case m after get and set,
     * so any code that looks up properties by name must use exactly these spellings.
     */
    public String getmessageDescription() {
        return messageDescription;
    }

    public String getmessageTitle() {
        return messageTitle;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_unread(int is_unread) {
        this.is_unread = is_unread;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public void setmessageDescription(String messageDescription) {
        this.messageDescription = messageDescription;
    }

    public void setmessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

}
