/*
 * Carries one taxpayer binding as string fields with getters and setters and builds the CREATE
 * TABLE statement for a TAXPERSONBEAN table with matching columns plus an auto-increment key.
 * Nothing here runs the statement or copies values between bean and table.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;

public class TaxPersonBean implements Serializable{
    /**
     * Kept as a string although the ID column is an auto-incremented INTEGER.
     */
    private String id;
    /**
     * IF NOT EXISTS makes repeat runs harmless; each fragment ends with a comma except the last
     * column, since the closing parenthesis follows.
     */
    public static String createTaxPersonBeanTable(){
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS TAXPERSONBEAN(");
        sb.append("  ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("  BINDID  VARCHAR(32),");
        sb.append("  PAYERTYPEID  VARCHAR(32),");
        sb.append("  COMPANYNAME  VARCHAR(32),");
        sb.append("  IDENTITY  VARCHAR(32),");
        sb.append("  REALNAME  VARCHAR(32),");
        sb.append("  PAYERTYPE  VARCHAR(32),");
        sb.append("  USERSERVERID  VARCHAR(32)");
        sb.append(")");
        return sb.toString();
    }
    private String bindId;
    private String payerTypeid;
    private String companyName;
    private String identity;
    /**
     * Capitalised unlike its siblings; setRealName assigns it without this. because Java names are
     * case-sensitive, so the parameter realName does not hide it.
     */
    private String RealName;
    private String payerType;
    private String userServerId;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getPayerTypeid() {
        return payerTypeid;
    }

    public void setPayerTypeid(String payerTypeid) {
        this.payerTypeid = payerTypeid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getPayerType() {
        return payerType;
    }

    public void setPayerType(String payerType) {
        this.payerType = payerType;
    }

    public String getUserServerId() {
        return userServerId;
    }

    public void setUserServerId(String userServerId) {
        this.userServerId = userServerId;
    }
}
