package com.rennolio.itaxer.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Result implements Serializable {
    private static final long serialVersionUID = -57389735420429550L;

    /**
     * -- 输出格式 --
     * [说 明] 输出JSON数据格式, 需经格式化(方便阅读), 具体类型参考输入参数说明。
     * [输 出] {
     * "request": "请求的网址",
     * "error": "错误信息",
     * "error_code": "错误代码"
     * }
     * [成功输出] {
     * "success": "OK"
     * }
     */
    private String request;
    private String errorMessage;
    private String errorCode;
    private String success;

    /**
     * 根据解析到的JSON字符串,解析成返回结果错误还是正确
     */
    public static Result parseJson(String jsonStr) {
        Result result = new Result();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // isNull is true for a missing key and for a JSON null, and both count as success.
            if (jsonObject.isNull("error_code")) {
                result.setSuccess(jsonObject.optString("success"));
            } else {
                result.setRequest(jsonObject.optString("request"));
                result.setErrorMessage(jsonObject.optString("error"));
                result.setErrorCode(jsonObject.optString("error_code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True when the reply was parsed as a success (no error_code), or when error_code was present but empty.
     */
    public boolean isOK() {
        return success != null || "".equals(errorCode);
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * There is no getter; success is only read by isOK.
     */
    public void setSuccess(String success) {
        this.success = success;
    }
}
