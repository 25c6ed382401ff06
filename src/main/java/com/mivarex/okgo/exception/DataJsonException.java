/*
 * Exception that keeps only the message; strCode is accepted but never stored, so it cannot be
 * read back.
 */
package com.mivarex.okgo.exception;

/**
 * 服务器返回错误码或数据无法解析时抛出，getStrMsg 是给用户看的提示信息。
 */
public class DataJsonException extends Exception {

    /** strCode 是服务器或本地的错误码，只用来区分来源，不显示 */
    public DataJsonException(String strCode, String strMsg) {
        super(strMsg);
    }

    public String getStrMsg() {
        return getMessage();
    }
}
