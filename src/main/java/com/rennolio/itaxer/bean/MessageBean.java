/*
 * Carries one message record as plain fields with getters and setters, and builds the CREATE TABLE
 * statement for a MESSAGEBEAN table. The class holds no shared state and needs no call order
 * beyond running the statement before rows are written.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;

public class MessageBean implements Serializable{
    private String messageBindingTaxPerson;
    /**
     * Primitive int, so an unset count reads as 0 rather than null, unlike every other field here.
     */
    private int messageCount;
    private String messageTitle;
    private String messageDescription;
    private String messageTime;
    private String messageFlag;
    /**
     * Held as text although the ID column is an auto-incremented INTEGER, so a key taken from that
     * column has to become a string before setId.
     */
    private String id;
    private String taxpayer_id;


    /**
     * Joins the fragments into one statement; IF NOT EXISTS lets it run on every start without
     * failing on an existing table, and the last column has no trailing comma because the closing
     * parenthesis follows.
     */
    public static String createMessageBeanTable(){
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS MESSAGEBEAN(");
        sb.append("  ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("  USERSERVERID  VARCHAR(32),");
        sb.append("  MESSAGEBINDINGTAXPERSON  VARCHAR(32),");
        sb.append("  MESSAGECOUNT  INTEGER,");
        sb.append("  MESSAGETITLE  VARCHAR(32),");
        sb.append("  MESSAGEDESCRIPTION  VARCHAR(32),");
        sb.append("  MESSAGETIME  VARCHAR(32),");
        sb.append("  MESSAGEFLAG  VARCHAR(32)");
        sb.append(")");
        return sb.toString();
    }

    public String getId() {
        return id;
    }

    public String getMessageBindingTaxPerson() {
        return messageBindingTaxPerson;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getMessageDescription() {
        return messageDescription;
    }

    public String getMessageFlag() {
        return messageFlag;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getTaxpayer_id() {
        return taxpayer_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageBindingTaxPerson(String messageBindingTaxPerson) {
        this.messageBindingTaxPerson = messageBindingTaxPerson;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMessageDescription(String messageDescription) {
        this.messageDescription = messageDescription;
    }

    public void setMessageFlag(String messageFlag) {
        this.messageFlag = messageFlag;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setTaxpayer_id(String taxpayer_id) {
        this.taxpayer_id = taxpayer_id;
    }
}
