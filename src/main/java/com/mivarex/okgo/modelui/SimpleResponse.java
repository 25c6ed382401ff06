/*
 * Plain holder for a code and two message fields; toLzyResponse copies all three into a new
 * LzyMlResponse whose data type is Void.
 */
package com.mivarex.okgo.modelui;

import com.ixnobex.cfgov.util.httputils.LzyMlResponse;

import java.io.Serializable;

/**
 * 不带数据的返回（Void），只有 code 和提示信息。
 */
public class SimpleResponse implements Serializable {

    public String code;
    public String message;
    public String msg;

    public LzyMlResponse<Void> toLzyResponse() {
        LzyMlResponse<Void> lzyResponse = new LzyMlResponse<>();
        lzyResponse.code = code;
        lzyResponse.message = message;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
