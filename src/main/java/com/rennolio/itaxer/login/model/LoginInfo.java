/*
 * Holds the values of one login report, set once through the constructor and read back through
 * getters.
 */
package com.rennolio.itaxer.login.model;

/**
 * The fields of one login report sent by LoginApi.
 */
public class LoginInfo {

    private String userName;
    private String sex;
    private String accountNumber;
    private String deviceToken;
    /**
     * clientType and flag are ints and the rest are text. There are no setters, so the values are
     * fixed after construction.
     */
    private int clientType;
    private String cityId;
    private int flag;
    private String verificationCode;

    /**
     * Values are stored as passed, with no null or range checks.
     */
    public LoginInfo(String userName, String sex, String accountNumber, String password,
            String deviceToken, int clientType, String cityId, int flag,
            String verificationCode, int areaCode) {
        this.userName = userName;
        this.sex = sex;
        this.accountNumber = accountNumber;
        this.deviceToken = deviceToken;
        this.clientType = clientType;
        this.cityId = cityId;
        this.flag = flag;
        this.verificationCode = verificationCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getClientType() {
        return clientType;
    }

    public String getCityId() {
        return cityId;
    }

    public int getFlag() {
        return flag;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
