/*
 * Generic response bean that Gson fills from the server's JSON. Every scalar is a String, and
 * fields absent from a given reply stay null. JsonCallback reads code, message and msg to decide
 * success or failure, while the typed payload arrives in body or object.
 */
package com.ixnobex.cfgov.util.httputils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ================================================
 * 描    述：示例的json数据格式
 * ================================================
 */
public class LzyMlResponse<T> implements Serializable {
    /**
     * Compared as text by JsonCallback: "200" or "1" succeed, and "0" fails with message or msg.
     */
    public String code;
    public String message;
    public String msg;
    public String statue;
    public String status;
    public String newHeader;
    public String now;
    public String objId;
    public String platform;
    public String vcode;
    public String avatar;
    // 七牛token
    public String QNUrl;
    public String QiniuToken;
    public String addselfId;
    public String comment_count;
    //  总个数
    public String total;
    public String total_today_transportation;
    //  每页条数
    public String per_page;
    //  下一页URL
    public String next_page_url;
    //  上一页URL
    public String prev_page_url;
    public String excavaInfo;
    public String repairId;
    public String bisiness_id;
    public String examination_id;
    public String isPay;
    public String pushCount;
    public String cruise_id;
    public String coupon_url;
    public String result;
    public String status_code;

    public ErrorParam error;
    /**
     * Maps the hyphenated JSON key api-token, which cannot be a Java identifier.
     */
    @SerializedName("api-token")
    public String apitoken;
    /**
     * body and object hold the payload; their element type is known to Gson only when JsonCallback
     * parses with an explicit m_jsonType.
     */
    public T body;
    public T object;

    /**
     * Nested error object; toString prints all three fields for logging.
     */
    public static class ErrorParam implements Serializable{
        public String code;
        public String message;
        public String msg;

        @Override
        public String toString() {
            return "ErrorParam{" +
                    "code='" + code + '\'' +
                    ", message='" + message + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }
}
