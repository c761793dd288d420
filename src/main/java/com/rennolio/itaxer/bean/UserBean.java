/*
 * Carries a user's telephone, name, sex, server id, password, token and expiry as strings, and
 * builds the CREATE TABLE statement for a USERBEAN table with one column per field plus an
 * auto-increment ID. The bean itself has no id field, so the table key is not held here.
 */
package com.rennolio.itaxer.bean;

import java.io.Serializable;

public class UserBean implements Serializable{
    private String userTelephone;
    /**
     * Declared between fields, it still needs no instance; IF NOT EXISTS lets it run repeatedly,
     * and only the final column lacks a trailing comma before the closing parenthesis.
     */
    public static String createUserBeanTable(){
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS USERBEAN(");
        sb.append("  ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("  USERTELEPHONE  VARCHAR(32),");
        sb.append("  USERNAME  VARCHAR(32),");
        sb.append("  USERSEX  VARCHAR(32),");
        sb.append("  USERSERVERID  VARCHAR(32),");
        sb.append("  USERPASSWORD  VARCHAR(32),");
        sb.append("  USERTOKEN  VARCHAR(32),");
        sb.append("  USEREXPIRES  VARCHAR(32)");
        sb.append(")");
        return sb.toString();
    }
    private String userName;
    private String userSex;
    private String userServerId;
    private String userPassword;
    private String userToken;
    /**
     * Expiry is text, so compare or parse it before treating it as a time.
     */
    private String userExpires;

    public String getUserTelephone() {
        return userTelephone;
    }

    public void setUserTelephone(String userTelephone) {
        this.userTelephone = userTelephone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserServerId() {
        return userServerId;
    }

    public void setUserServerId(String userServerId) {
        this.userServerId = userServerId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserExpires() {
        return userExpires;
    }

    public void setUserExpires(String userExpires) {
        this.userExpires = userExpires;
    }
}
